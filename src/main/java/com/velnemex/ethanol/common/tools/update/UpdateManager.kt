/*
 * Turns the versions config into an update status. An activity must be assigned first, and the
 * first one creates the Play update manager. getUpdateManagerStatus then reads the installed
 * version code, gets a strategy from getUpdateStrategy and maps it to a Status. Any exception
 * thrown during that check becomes TechnicalError.
 */
package com.velnemex.ethanol.common.tools.update

import android.content.Context
import androidx.activity.ComponentActivity
import com.velnemex.ethanol.common.tools.CommonTools
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

class UpdateManager(private val versionsConfig: VersionsConfig) {
    private val TAG = "UpdateManager"
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Only the first activity is used, and later assignments keep the existing manager.
     */
    var activity: ComponentActivity? = null
        set(activity) {
            field = activity
            if (appUpdateManager == null && activity != null) {
                appUpdateManager = AppUpdateManagerFactory.create(activity)
            }
        }
    /**
     * Renamed on the JVM because the property setter already compiles to setActivity with the same
     * parameter type.
     */
    @JvmName("updateActivity")
    fun setActivity(activity: ComponentActivity) {
        this.activity = activity
    }

    fun getUpdateManagerStatus(context: Context): Status = when {

        // Thrown outside the try, so a missing activity reaches the caller instead of becoming
        // TechnicalError.
        appUpdateManager == null -> throw RuntimeException("Activity not set")

        else -> try {
            // A missing version code counts as 0, which is below any positive minVersion and so
            // yields ImmediateUpdate.
            when (val strategy = versionsConfig.getUpdateStrategy(appVersion = CommonTools.appVersionCode(context) ?: 0)) {
                is UpdateStrategy.UpToDate -> Status.UpToDate
                is UpdateStrategy.UpdateAvailable -> when {
                    strategy.isRequired -> Status.ImmediateUpdate
                    else -> Status.OptionalUpdate
                }
            }

        } catch (e: Exception) {
            Status.TechnicalError(e)
        }
    }


    sealed interface Status {
        object UpToDate : Status
        object ImmediateUpdate : Status
        object OptionalUpdate : Status
        data class TechnicalError(val throwable: Throwable) : Status
    }
}
