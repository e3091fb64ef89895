/*
 * Runs the phone and tablet startup on the IO dispatcher. It posts progress states, finishes
 * library initialization, optionally checks for an app update, and then, inside the mutex,
 * confirms that settings loaded before reporting completion. The mutex makes the success branch
 * wait while an offered update holds the lock until the user chooses later. Any throwable in the
 * sequence is logged, reported to analytics with the elapsed time, and posted as INIT with ERROR.
 */
package com.velnemex.ethanol.startup.viewmodel

import android.util.Log

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.farkit.startup.AppInitializer

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class StartupViewModelMobile @Inject constructor(appContainer: CommonSharedAppContainer) : StartupViewModel(appContainer) {

    override fun doStartup(activity: ComponentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            // Base for the elapsed-time figures; for example, a start at 1000 and a finish at 3500
            // report 2500 ms.
            val startTime = System.currentTimeMillis()

            try {
                startupState.postValue(
                    StartupViewModel.StartupState(
                        StartupViewModel.Step.STARTUP,
                        StartupViewModel.State.IN_PROGRESS
                    )
                )
                startupState.postValue(
                    StartupViewModel.StartupState(
                        StartupViewModel.Step.INIT,
                        StartupViewModel.State.IN_PROGRESS
                    )
                )
                AppInitializer.getInstance(context = activity).terminateInitialization()
                // Skipped once the user has deferred an update, so a retry goes straight to the
                // settings check.
                if (!updateAlreadyCanceled) {
                    checkUpdate(activity)
                }
                mutex.withLock {
                    if (!appContainer.settingsLoaded) {
                        // Caught below, so missing settings end as an INIT error rather than a
                        // finish.
                        throw StartupFailedException("Settings loading failed")
                    }

                    // Startup is only declared finished once settings are loaded
                    startupState.postValue(
                        StartupViewModel.StartupState(
                            StartupViewModel.Step.INIT,
                            StartupViewModel.State.FINISH
                        )
                    )

                    appContainer.analyticsManager.notifyStartupFinished(
                        System.currentTimeMillis() - startTime
                    )
                    // Set before the final STARTUP FINISH post, so the container already reads as
                    // started when observers get that state.
                    appContainer.startupFinished = true

                    startupState.postValue(
                        StartupViewModel.StartupState(
                            StartupViewModel.Step.STARTUP,
                            StartupViewModel.State.FINISH
                        )
                    )
                }
            } catch (t : Throwable) {
                Log.w(TAG, "Exception", t)
                appContainer.analyticsManager.notifyStartupFailed(
                    System.currentTimeMillis() - startTime, "error_access_api"
                )
                startupState.postValue(
                    StartupViewModel.StartupState(
                        StartupViewModel.Step.INIT,
                        StartupViewModel.State.ERROR(t)
                    )
                )
            }
        }
    }
}
