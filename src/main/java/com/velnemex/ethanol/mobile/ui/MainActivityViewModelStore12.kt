/*
 * Wraps an activity as a no-argument function, so a caller reads its store only when it invokes
 * it, not earlier.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's [ViewModelStore].
 */
@Suppress("unused")
public class MainActivityViewModelStore12(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
