/*
 * Lays out a row of five star images above a hidden guidance line. Each star's click handler
 * passes its 1-based position to setRating, which redraws every star and then reports the value to
 * the one stored listener.
 */
package com.cylerex.rate.ratebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cylerex.rate.R

/**
 * Five stars in a row: a tap on star n sets the rating to n, fills stars 1 to n and tells the
 * listener. The guidance line below the stars stays hidden until showGuidanceText().
 */
open class BaseRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: BaseRatingBar, rating: Float, fromUser: Boolean)
    }

    private val stars = LinearLayout(context)
    private val guidanceText = TextView(context)
    private var mListener: OnRatingChangeListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The value of star is captured separately by each click handler, so the star at child
        // index i reports i + 1.
        for (star in 1..5) {
            stars.addView(ImageView(context).apply {
                setImageResource(android.R.drawable.btn_star_big_off)
                setOnClickListener { setRating(star) }
            })
        }
        // The star row is added first, so it is child 0 and the guidance text is child 1. Callers
        // reach a star through getChildAt(0).
        addView(stars)
        guidanceText.setText(R.string.rate_guidance_text)
        guidanceText.visibility = GONE
        addView(guidanceText)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        mListener = listener
    }

    fun showGuidanceText() {
        guidanceText.visibility = VISIBLE
    }

    private fun setRating(rating: Int) {
        // Stars below index rating light up and the rest go dark. For example, rating 3 fills
        // indices 0 to 2 and clears 3 and 4, so tapping a lower star un-fills the higher ones.
        for (i in 0 until stars.childCount) {
            (stars.getChildAt(i) as ImageView).setImageResource(
                if (i < rating) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
            )
        }
        // Only star clicks reach this point, so fromUser is always true. With no listener set, the
        // stars are still redrawn.
        mListener?.onRatingChange(this, rating.toFloat(), true)
    }
}
