/*
 * Drives app startup as a ViewModel that publishes progress through startupState as Step and State
 * pairs. Subclasses implement doStartup. When an update is offered, checkUpdate locks the shared
 * mutex, so a later mutex.withLock in a subclass suspends until updateAppLater unlocks it.
 * updateAppNow instead opens the store page and ends the process.
 */
package com.velnemex.ethanol.startup.viewmodel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.update.UpdateManager
import com.velnemex.farkit.startup.AppInitializer

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

open class StartupViewModel @Inject constructor(
    val appContainer: CommonSharedAppContainer,
) : ViewModel() {

    val TAG = "StartupViewModel"

    class StartupFailedException(message: String) : RuntimeException(message)

    /**
     * Written with postValue from background coroutines, so main-thread observers may see only the
     * latest of several quick posts.
     */
    val startupState = MutableLiveData<StartupState>()

    protected val mutex = Mutex()
    /**
     * Set once the user defers an update, so a retry can skip checkUpdate and the mutex is not
     * locked a second time.
     */
    protected var updateAlreadyCanceled = false

    open fun doStartup(activity: ComponentActivity) {

    }

    /**
     * Re-runs library initialization on the IO dispatcher, then calls doStartup, which in the
     * mobile subclass launches its own coroutine.
     */
    fun retryStartup(activity: ComponentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            AppInitializer.getInstance(activity).discoverAndInitialize()
            doStartup(activity)
        }
    }

    // Locks the mutex when an update is available, so startup waits until the user decides
    protected suspend fun checkUpdate(activity: ComponentActivity) {
        appContainer.updateManager.activity = activity
        val status = appContainer.updateManager.getUpdateManagerStatus(activity)
        Log.v(TAG, "update status : $status")
        if (status == UpdateManager.Status.OptionalUpdate) {
            startupState.postValue(StartupState(Step.UPDATE_APP_OPTIONAL, State.IN_PROGRESS))
            mutex.lock()
        } else if (status == UpdateManager.Status.ImmediateUpdate) {
            startupState.postValue(StartupState(Step.UPDATE_APP_IMMEDIATE, State.IN_PROGRESS))
            mutex.lock()
        }
    }

    fun updateAppNow(activity: ComponentActivity) {
        val appPackageName: String = activity.packageName
        try {
            activity.startActivity( Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
        }
        // Ends the process right after starting the store activity, so startup never resumes and
        // the locked mutex is never released.
        Runtime.getRuntime().exit(0)
    }

    fun updateAppLater(activity: ComponentActivity) {
        updateAlreadyCanceled = true
        mutex.unlock()
    }

    enum class Step {
        INIT,
        STARTUP,
        UPDATE_APP_IMMEDIATE,
        UPDATE_APP_OPTIONAL
    }

    sealed class State {
        object IN_PROGRESS : State()
        object FINISH : State()
        class ERROR(val error : Throwable) : State()
    }

    data class StartupState(val step : Step, val state : State)

}
