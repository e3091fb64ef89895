/*
 * Runs the TV startup sequence on an IO coroutine and reports each step through startupState. It
 * ends app initialization, may check for an update, then, while holding mutex, requires loaded
 * settings before it marks startup finished. Any failure is logged, reported to analytics with the
 * elapsed time, and shown as an INIT error.
 */
package com.velnemex.ethanol.startup.viewmodel

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.farkit.startup.AppInitializer
import com.velnemex.farkit.usecase.IUseCaseScheduler
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class StartupViewModelTV @Inject constructor(
    appContainer: CommonSharedAppContainer,
    val useCaseScheduler: IUseCaseScheduler,
    val loginWithPasswordUseCase: LoginWithPasswordUseCase
) : StartupViewModel(
    appContainer
) {

    override fun doStartup(activity: ComponentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            // postValue is used because this block runs on Dispatchers.IO, off the main thread.
            startupState.postValue(StartupState(Step.STARTUP, State.IN_PROGRESS))
            // terminating app init
            startupState.postValue(StartupState(Step.INIT, State.IN_PROGRESS))
            try {
                AppInitializer.getInstance(activity).terminateInitialization()
                // When updateAlreadyCanceled is true, the update check is skipped and startup goes
                // straight to the settings check.
                if (!updateAlreadyCanceled) {
                    checkUpdate(activity)
                }
                // startupFinished is set only after settings are confirmed loaded, and this check
                // runs while mutex is held.
                mutex.withLock {
                    if (!appContainer.settingsLoaded) {
                        throw StartupFailedException("Settings loading failed")
                    }

                    startupState.postValue(StartupState(Step.INIT, State.FINISH))
                    // Elapsed time is in wall-clock milliseconds: a start at 1000 that reaches
                    // this line at 1450 reports 450.
                    appContainer.analyticsManager.notifyStartupFinished(System.currentTimeMillis() - startTime)
                    appContainer.startupFinished = true
                    startupState.postValue(StartupState(Step.STARTUP, State.FINISH))
                }
            } catch (t: Throwable) {
                Log.w(TAG, "Exception", t)
                appContainer.analyticsManager.notifyStartupFailed(
                    System.currentTimeMillis() - startTime,
                    "error_access_api"
                )
                // Only INIT is marked ERROR, carrying the caught Throwable, which includes the
                // settings failure thrown above.
                startupState.postValue(StartupState(Step.INIT, State.ERROR(t)))
            }
        }
    }
}
