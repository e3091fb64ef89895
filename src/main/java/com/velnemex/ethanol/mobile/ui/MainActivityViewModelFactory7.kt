/*
 * Returns the activity's default ViewModelProvider.Factory whenever invoked, reading it at call
 * time rather than caching it.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.activity.ComponentActivity

class MainActivityViewModelFactory7(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
