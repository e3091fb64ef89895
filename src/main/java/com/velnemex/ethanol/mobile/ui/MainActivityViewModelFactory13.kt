/*
 * Wraps an activity as a no-argument function, so a caller reads its factory only when it invokes
 * it, not at construction.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default [ViewModelProvider.Factory].
 */
@Suppress("unused")
public class MainActivityViewModelFactory13(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
