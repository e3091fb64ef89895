// Stand-in for the Didomi consent SDK (io.didomi.sdk, not served here), written from the app's calls.
// It keeps the user's consent in memory: which purposes are enabled and which disabled, and when the
// choice was made. initialize records the API key and the TV flag and makes the SDK ready; onReady
// runs its callback at once when ready, else when initialize ends. showPreferences opens a plain
// dialog whose buttons agree or disagree to all PURPOSES; setUserStatus sets the same choice from
// code. userStatus reads the current choice, its consentString encodes it (version, time, enabled
// and disabled purposes, base64url). setupUI only records the activity that hosts the notice.
package io.didomi.sdk

import android.app.AlertDialog
import android.app.Application
import android.util.Base64
import androidx.fragment.app.FragmentActivity

/** What initialize is given; the named arguments are the app's. */
data class DidomiInitializeParameters(
    val apiKey: String,
    val isTv: Boolean = false,
)

class Didomi private constructor() {

    var application: Application? = null
        private set
    var parameters: DidomiInitializeParameters? = null
        private set
    var logLevel: Int = android.util.Log.WARN
        private set
    var isReady: Boolean = false
        private set
    /** The activity last given to setupUI, and how many times preferences were shown. */
    var uiActivity: FragmentActivity? = null
        private set
    var preferencesShown: Int = 0
        private set

    private val readyCallbacks = mutableListOf<() -> Unit>()
    private var enabled: Set<String> = emptySet()
    private var disabled: Set<String> = emptySet()
    private var updated: Long = 0L

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        require(parameters.apiKey.isNotBlank()) { "Didomi: an API key is required" }
        val callbacks = synchronized(this) {
            this.application = application
            this.parameters = parameters
            isReady = true
            readyCallbacks.toList().also { readyCallbacks.clear() }
        }
        callbacks.forEach { it() }
    }

    fun onReady(callback: () -> Unit) {
        val now = synchronized(this) { isReady.also { if (!it) readyCallbacks += callback } }
        if (now) callback()
    }

    fun setupUI(activity: FragmentActivity?) {
        uiActivity = activity
    }

    fun showPreferences(activity: FragmentActivity) {
        preferencesShown++
        AlertDialog.Builder(activity)
            .setTitle("Consent preferences")
            .setMessage(PURPOSES.joinToString("\n"))
            .setPositiveButton("Agree to all") { _, _ -> setUserStatus(PURPOSES.toSet(), emptySet()) }
            .setNegativeButton("Disagree to all") { _, _ -> setUserStatus(emptySet(), PURPOSES.toSet()) }
            .show()
    }

    /** Records the user's choice (a purpose in both sets counts as disabled). */
    @Synchronized
    fun setUserStatus(enabledPurposes: Set<String>, disabledPurposes: Set<String>) {
        disabled = disabledPurposes.toSet()
        enabled = enabledPurposes - disabled
        updated = System.currentTimeMillis()
    }

    val userStatus: UserStatus
        @Synchronized get() = UserStatus(
            UserStatus.Purposes(UserStatus.Ids(enabled, disabled)),
            consentString(),
        )

    private fun consentString(): String {
        if (updated == 0L) return ""
        val text = "1|$updated|${enabled.sorted().joinToString(",")}|${disabled.sorted().joinToString(",")}"
        return Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        /** The purposes the preferences dialog asks about (the IAB TCF v2 purposes, by short name). */
        val PURPOSES = listOf(
            "cookies", "select_basic_ads", "create_ads_profile", "select_personalized_ads",
            "create_content_profile", "select_personalized_content", "measure_ad_performance",
            "measure_content_performance", "market_research", "improve_products",
        )

        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}

/** A snapshot of the consent: purposes.global.enabled/disabled and the encoded consent string. */
data class UserStatus(val purposes: Purposes, val consentString: String) {
    data class Purposes(val global: Ids)
    data class Ids(val enabled: Set<String>, val disabled: Set<String>)
}
