package com.cylerex.rate

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment(fragmentActivity: FragmentActivity) : DialogFragment() {

    private val fm: FragmentManager

    private val baseDialogViewModel: BaseDialogViewModel

    abstract fun getFragmentTag(): String

    init {
        baseDialogViewModel = BaseDialogViewModel(fragmentActivity.application)
        fm = fragmentActivity.supportFragmentManager

        // Observed on the activity's lifecycle, so a show or dismiss request only runs while the
        // activity is at least started.
        baseDialogViewModel.getDialogLiveData().observe(fragmentActivity, {
            if (it == null) {
                return@observe
            }

            val tag = getFragmentTag()
            val f = fm.findFragmentByTag(tag)

            // Shows only if no fragment with this tag is already attached, so repeated requests
            // add no duplicate and keep the shown one. A dismiss request stops observing, and
            // later showDialog calls on this instance do nothing.
            if (it) {
                if (f == null) show(fm, tag)
            } else {
                baseDialogViewModel.getDialogLiveData().removeObservers(fragmentActivity)
                if (f != null) {
                    dismiss()
                }
            }
        })
    }

    fun showDialog() {
        baseDialogViewModel.getDialogLiveData().value = true
    }

    fun dismissDialog() {
        baseDialogViewModel.getDialogLiveData().value = false
    }
}
