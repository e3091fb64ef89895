/*
 * Restarts the app: it fetches this package's launch intent, starts it in a new cleared task, and
 * then exits the current process.
 */
package com.velnemex.ethanol.startup.viewmodel

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cv.a1_2
import kotlinx.coroutines.launch

open class OfflineHomeViewModel : ViewModel() {
    fun restartApplication(activity: ComponentActivity) {
        // If the package has no launch intent, the let block is skipped and nothing happens.
        viewModelScope.launch(a1_2.b()) {
            val packageManager = activity.packageManager
            val intent =
                packageManager.getLaunchIntentForPackage(activity.packageName)
            // Relaunch the app in a fresh task, then kill the current process
            intent?.let {
                // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they remove the
                // app's existing activities before the launcher activity starts.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(it)
                // The exit comes after startActivity has returned, so the relaunch has already
                // been requested when the process ends.
                Runtime.getRuntime().exit(0)
            }
        }
    }
}
