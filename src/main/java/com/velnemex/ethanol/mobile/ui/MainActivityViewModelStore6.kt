/*
 * Hands out the activity's ViewModelStore on each invoke, read at call time, not cached.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.activity.ComponentActivity

class MainActivityViewModelStore6(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
}
