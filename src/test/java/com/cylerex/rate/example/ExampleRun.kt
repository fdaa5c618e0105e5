/*
 * Each step drains the main looper, finds the fragment by tag, prints the text of every visible
 * TextView in it depth first, and then performs the step's action. A missing fragment prints
 * closed.
 */
package com.cylerex.rate.example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylerex.rate.R
import com.cylerex.rate.idle
import com.cylerex.rate.startApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Runs ExampleActivity as a user would: Good, the fifth star, Rate; prints what the library shows. */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {

    @Test
    fun run() {
        startApp()
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        fun step(tag: String, action: (View) -> Unit = {}) {
            idle()
            val view = activity.supportFragmentManager.findFragmentByTag(tag)?.view
            if (view == null) {
                println("$tag: closed")
                return
            }
            val texts = mutableListOf<String>()
            // A hidden view and everything under it are skipped, so hidden guidance text is not
            // printed.
            fun read(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView) texts += v.text.toString()
                if (v is ViewGroup) (0 until v.childCount).forEach { read(v.getChildAt(it)) }
            }
            read(view)
            println("$tag shows: ${texts.joinToString(" | ")}")
            action(view)
        }

        step("SimpleRateFragment") { it.findViewById<View>(R.id.rate_good_button)!!.performClick() }
        step("RateFragment") {
            val stars = it.findViewById<ViewGroup>(R.id.materialRatingBar)!!.getChildAt(0) as ViewGroup
            // Child 4 of the star row is the fifth star.
            stars.getChildAt(4).performClick()
        }
        step("RateFragment") { it.findViewById<View>(R.id.rate_button)!!.performClick() }
        // A final step with no action reports whether Rate closed the dialog.
        step("RateFragment")
    }
}
