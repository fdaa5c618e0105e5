/*
 * Shows a star-rating prompt as a dialog fragment and reports the user's choice. The content comes
 * from a view binding. The fragment listens to its own rate button and rating bar. Each rating
 * change stores the value in mRating and swaps the two text lines and the face picture. In the
 * Normal version the picture is a static drawable, and in other versions it is a played animation.
 * Pressing the button reports the stored rating, writes a good or bad result under one KeyValue
 * key, notifies the rate listener and dismisses. The inherited mStrategy must be non-null by
 * onViewCreated, and listeners must be set before then to receive the show events.
 */
package com.cylerex.rate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.cylerex.rate.controller.ReviewController
import com.cylerex.rate.databinding.RateFragmentLayoutBinding
import com.cylerex.rate.ratebar.BaseRatingBar
import com.cylerex.rate.strategy.data.VersionType

/**
 * The fragment is both the click listener and the rating-change listener, so both callbacks read
 * and write the same mRating field.
 */
open class RateFragment(fragmentActivity: FragmentActivity) : CancelableFragment(fragmentActivity), View.OnClickListener, BaseRatingBar.OnRatingChangeListener {
    private lateinit var binding: RateFragmentLayoutBinding
    private var mRateListener: RateListener? = null
    private var mEventListener: ReviewController.EventListener? = null

    override fun getFragmentTag(): String = "RateFragment"

    /**
     * Stays 0 until the bar reports a change, so pressing the button without touching the stars
     * reports 0 and records a bad result.
     */
    private var mRating: Float = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Gives the dialog window a transparent background so only the inflated layout draws
        // behind the content; with no dialog the call is skipped.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = RateFragmentLayoutBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rateButton.setOnClickListener(this)
        binding.materialRatingBar.setOnRatingChangeListener(this)
        // Throws if mStrategy was never set; the same version type decides the guidance widgets
        // and the show events.
        val versionType = mStrategy!!.getVersionType()
        // Only the Guidance version reveals the guidance text and widget; other versions keep the
        // layout's default visibility.
        if (versionType == VersionType.Guidance) {
            binding.materialRatingBar.showGuidanceText()
            binding.guideWidget.visibility = View.VISIBLE
        }
        // Both show events fire every time the view is created, each with the same version type.
        mEventListener?.onShowRateDialog(versionType)
        mEventListener?.onShow5Stars(versionType)
    }

    fun setRateListener(rateListener: RateListener?) {
        mRateListener = rateListener
    }

    fun setEventListener(eventListener: ReviewController.EventListener?) {
        mEventListener = eventListener
    }

    /**
     * Both marks write the same key, so each button press overwrites the previous result.
     */
    fun markFavorableReception() {
        KeyValue.put("key_rate_result", "rate_result_good")
    }

    fun markNegativeReception() {
        KeyValue.put("key_rate_result", "rate_result_bad")
    }

    override fun onResume() {
        // Throws if there is no dialog; runs on every resume, so the width and height are
        // reapplied after each return to the foreground.
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what makes the window apply the changed width and
        // height.
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rate_button -> {
                mEventListener?.onRateEvent(mStrategy!!.getVersionType(), mRating)
                // The threshold is strict, so 4.0 counts as negative while 4.5 or 5.0 counts as
                // favorable.
                if (mRating > 4) {
                    markFavorableReception()
                } else {
                    markNegativeReception()
                }
                // The listener is called before dismiss, while the fragment is still attached.
                mRateListener?.onUserRate(mRating, mStrategy!!)
                dismiss()
            }
        }
    }

    /**
     * Chooses a band by the first upper bound the rating fits under, so 2.5 falls in the "<= 3"
     * band and 4.5 falls in the else band.
     */
    override fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean) {
        mRating = rating
        if (mStrategy!!.getVersionType() == VersionType.Normal) {
            when {
                // At zero or below, the five-star second-line string is shown as the only line.
                // INVISIBLE hides the second line but keeps its space, so the layout does not
                // jump.
                mRating <= 0 -> {
                    binding.firstLine.setText(R.string.normal_five_stars_second_line)
                    binding.firstLine.visibility = View.VISIBLE
                    binding.secondLine.visibility = View.INVISIBLE
                    binding.face.setImageResource(R.drawable.recommend_us)
                }
                mRating <= 1 -> {
                    binding.firstLine.setText(R.string.normal_one_star_first_line)
                    binding.secondLine.setText(R.string.normal_one_star_second_line)
                    binding.face.setImageResource(R.drawable.normal_first_rate_img)
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                mRating <= 2 -> {
                    binding.firstLine.setText(R.string.normal_two_stars_first_line)
                    binding.secondLine.setText(R.string.normal_two_stars_second_line)
                    binding.face.setImageResource(R.drawable.normal_second_rate_img)
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                mRating <= 3 -> {
                    binding.firstLine.setText(R.string.normal_three_stars_first_line)
                    binding.secondLine.setText(R.string.normal_three_stars_second_line)
                    binding.face.setImageResource(R.drawable.normal_third_rate_img)
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                mRating <= 4 -> {
                    binding.firstLine.setText(R.string.normal_four_stars_first_line)
                    binding.secondLine.setText(R.string.normal_four_stars_second_line)
                    binding.face.setImageResource(R.drawable.normal_fourth_rate_img)
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                else -> {
                    binding.firstLine.setText(R.string.normal_five_stars_first_line)
                    binding.secondLine.setText(R.string.normal_five_stars_second_line)
                    binding.face.setImageResource(R.drawable.normal_fifth_rate_img)
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
            }
        } else {
            // Clears the face image before loading a band's animation or, at zero, the static
            // drawable.
            binding.face.setImageResource(0)
            when {
                mRating <= 0 -> {
                    binding.firstLine.setText(R.string.normal_five_stars_second_line)
                    binding.firstLine.visibility = View.VISIBLE
                    binding.secondLine.visibility = View.INVISIBLE
                    binding.face.setImageResource(R.drawable.recommend_us)
                }
                mRating <= 1 -> {
                    binding.firstLine.setText(R.string.normal_one_star_first_line)
                    binding.secondLine.setText(R.string.normal_one_star_second_line)
                    // Each band loads its named animation asset and starts it at once, so moving
                    // between bands replaces the running animation.
                    binding.face.setAnimation("one_star_anim.json")
                    binding.face.playAnimation()
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                mRating <= 2 -> {
                    binding.firstLine.setText(R.string.normal_two_stars_first_line)
                    binding.secondLine.setText(R.string.normal_two_stars_second_line)
                    binding.face.setAnimation("two_stars_anim.json")
                    binding.face.playAnimation()
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                mRating <= 3 -> {
                    binding.firstLine.setText(R.string.normal_three_stars_first_line)
                    binding.secondLine.setText(R.string.normal_three_stars_second_line)
                    binding.face.setAnimation("three_stars_anim.json")
                    binding.face.playAnimation()
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                mRating <= 4 -> {
                    binding.firstLine.setText(R.string.normal_four_stars_first_line)
                    binding.secondLine.setText(R.string.normal_four_stars_second_line)
                    binding.face.setAnimation("four_stars_anim.json")
                    binding.face.playAnimation()
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
                else -> {
                    binding.firstLine.setText(R.string.normal_five_stars_first_line)
                    binding.secondLine.setText(R.string.normal_five_stars_second_line)
                    binding.face.setAnimation("five_stars_anim.json")
                    binding.face.playAnimation()
                    binding.secondLine.visibility = View.VISIBLE
                    binding.firstLine.visibility = View.VISIBLE
                }
            }
        }
    }
}
