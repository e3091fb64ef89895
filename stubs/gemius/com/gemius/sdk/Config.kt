// Stand-in for the Gemius SDK's global settings (com.gemius.sdk, not served here), written from the
// app's calls: it keeps the app name and version it is given (getAppInfo is null until then) and the
// logging flag. The hits themselves are recorded by audience.AudienceEvent and stream.Player.
package com.gemius.sdk

object Config {
    const val SDK_VERSION = "stand-in-1"

    data class AppInfo(val name: String, val version: String?)

    @Volatile
    private var appInfo: AppInfo? = null

    @Volatile
    var loggingEnabled: Boolean = false
        private set

    @JvmStatic
    fun getSdkVersion(): String = SDK_VERSION

    @JvmStatic
    fun getAppInfo(): AppInfo? = appInfo

    @JvmStatic
    fun setAppInfo(name: String, version: String?) {
        appInfo = AppInfo(name, version)
    }

    @JvmStatic
    fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
    }
}
