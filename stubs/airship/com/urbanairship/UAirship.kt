// Stand-in for Airship's UAirship (com.urbanairship, not served here), written from the app's calls.
// takeOff (the first time; later calls do nothing) builds the one instance for the application,
// creates the autopilot named by the manifest's `com.urbanairship.autopilot` meta-data (if that
// class is there) and calls its onAirshipReady, then registers the channel (AirshipChannel: a channel id kept in shared
// preferences, created once). It keeps the push manager (flag, token, listeners, messages) and the
// deep link listener it is given. shared() throws until takeOff.
package com.urbanairship

import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.push.PushManager

fun interface DeepLinkListener {
    /** True when the app handled the link. */
    fun onDeepLink(deepLink: String): Boolean
}

class UAirship private constructor(val application: Application) {
    val pushManager = PushManager(application)
    val channel = AirshipChannel(application)
    /** The autopilot takeOff built from the manifest, if one is named there. */
    var autopilot: Autopilot? = null
        private set
    private var deepLinkListener: DeepLinkListener? = null

    fun setDeepLinkListener(listener: DeepLinkListener?) {
        deepLinkListener = listener
    }

    fun getDeepLinkListener(): DeepLinkListener? = deepLinkListener

    companion object {
        const val AUTOPILOT_META_DATA = "com.urbanairship.autopilot"

        @Volatile
        private var instance: UAirship? = null

        @JvmStatic
        val isFlying: Boolean get() = instance != null

        @JvmStatic
        fun shared(): UAirship = instance ?: throw IllegalStateException("takeOff must be called first")

        @JvmStatic
        fun takeOff(application: Application) {
            // Unlike Airship, whose takeOff finishes on a background thread while shared() waits
            // for it, this stub does all of its work on the calling thread before returning.
            val airship = synchronized(this) {
                if (instance != null) return
                UAirship(application).also { instance = it }
            }
            airship.autopilot = createAutopilot(application)
            airship.autopilot?.onAirshipReady(airship)
            airship.channel.register()
        }

        private fun createAutopilot(application: Application): Autopilot? {
            val name = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(AUTOPILOT_META_DATA) ?: return null
            val type = try {
                Class.forName(name, true, application.classLoader)
            } catch (e: ClassNotFoundException) {
                Log.w("UAirship", "Autopilot $name not found, flying without it")
                return null
            }
            val constructor = type.getDeclaredConstructor()
            constructor.isAccessible = true
            return constructor.newInstance() as Autopilot
        }
    }
}
