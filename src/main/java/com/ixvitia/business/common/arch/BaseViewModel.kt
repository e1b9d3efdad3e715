/*
 * ViewModel base class that holds a private loading flag as LiveData.
 */
package com.ixvitia.business.common.arch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    private val loading = MutableLiveData<Boolean>()

}
