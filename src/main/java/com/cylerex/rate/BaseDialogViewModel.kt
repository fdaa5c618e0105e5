/*
 * Holds one LiveData flag, empty until set, where true asks the observing dialog to show and false
 * to dismiss.
 */
package com.cylerex.rate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class BaseDialogViewModel(application: Application) : AndroidViewModel(application) {

    private var isDialogShow: MutableLiveData<Boolean> = MutableLiveData()

    fun getDialogLiveData() = isDialogShow

}
