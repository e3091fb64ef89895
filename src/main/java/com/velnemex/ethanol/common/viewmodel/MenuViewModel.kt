/*
 * Holds a slug for observers; setSlug posts the value, so any thread may call it, and null is
 * passed on unchanged.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

class MenuViewModel @Inject constructor() : ViewModel() {

    private val TAG = MenuViewModel::class.java.simpleName

    val slug = MutableLiveData<String>()

    fun setSlug(slug: String?) {
        this.slug.postValue(slug)
    }
}
