/*
 * Shows a two-button rating dialog with a full-width window and passes the user's choice to a
 * listener, along with a version type read from the fragment arguments. The Guidance type also
 * shows extra guide text. Cancelling is handled by the parent class. The listener must be set
 * before the view is created, or the show callback is missed.
 */
package com.cylerex.rate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.cylerex.rate.databinding.RateSimpleFragmentLayoutBinding
import com.cylerex.rate.strategy.data.VersionType

@Keep
class SimpleRateFragment(fragmentActivity: FragmentActivity) : CancelableFragment(fragmentActivity), View.OnClickListener {

    companion object {

        const val EXTRA_VERSION_TYPE = "extra_version_type"

    }

    override fun getFragmentTag(): String = "SimpleRateFragment"

    private lateinit var binding: RateSimpleFragmentLayoutBinding
    private lateinit var versionType: VersionType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments, or a value of another type, fall back to Normal.
        versionType = arguments?.get(EXTRA_VERSION_TYPE) as? VersionType ?: VersionType.Normal

    }

    private var mSimpleRateListener: SimpleRateListener? = null

    interface SimpleRateListener {

        fun onRateGood(dialogFragment: BaseDialogFragment, versionType: VersionType)

        fun onRateNotGood(dialogFragment: BaseDialogFragment, versionType: VersionType)

        fun onFirstRateShow(dialogFragment: BaseDialogFragment, versionType: VersionType)

    }

    fun setSimpleRateListener(simpleRateListener: SimpleRateListener) {
        this.mSimpleRateListener = simpleRateListener
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = RateSimpleFragmentLayoutBinding.inflate(layoutInflater, container, false).apply {
            rateGoodButton.setOnClickListener(this@SimpleRateFragment)
            rateNotGoodButton.setOnClickListener(this@SimpleRateFragment)

            // Any other VersionType leaves guideText with its visibility from the layout.
            when(versionType) {
                VersionType.Normal -> guideText.visibility = View.GONE
                VersionType.Guidance -> guideText.visibility = View.VISIBLE
                else -> {}
            }
        }

        // Runs each time the view is created, not only the first time.
        mSimpleRateListener?.onFirstRateShow(this, versionType)
        return binding.root
    }

    /**
     * The window exists only once the dialog is built, so its size is set here. It becomes
     * match-parent wide and wraps its content vertically. The !! calls throw if the fragment has
     * no dialog window.
     */
    override fun onResume() {
        val lp = dialog!!.window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog!!.window!!.attributes = lp
        super.onResume()
    }

    /**
     * The dialog is not dismissed here, so the listener decides whether to close it, for example
     * through dismissDialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rate_good_button -> {
                mSimpleRateListener?.onRateGood(this, versionType)
            }
            R.id.rate_not_good_button -> {
                mSimpleRateListener?.onRateNotGood(this, versionType)
            }
        }
    }

}
