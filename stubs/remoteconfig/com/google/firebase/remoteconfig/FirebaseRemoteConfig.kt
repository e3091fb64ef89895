// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, not served here), in the
// current API's shape (Kotlin extensions in the main module, on com.google.firebase.Firebase). It
// keeps its settings (minimum fetch interval, 12 h unless set) and its defaults, and takes its
// fetched values from the app's backend stand-in: fetchAndActivate GETs `<BFF base URL>remote-config`
// on a worker thread (a JSON object of key to value, under "entries" as the backend serves it), keeps
// them as the fetched values (a fetch inside the minimum interval reuses the last ones) and
// activates them: its Task answers true when the active values changed. getString/getBoolean read
// the active value, else the default, else ""/false. The BFF base URL is the app's string resource
// auvio_bff_base_url when the app has it, else the system property backend.bff.url, else
// http://127.0.0.1:18080/bff/.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {

    @Volatile
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set
    private var defaults: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var fetchedAtMillis = 0L
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this) { this.defaults = defaults.mapValues { it.value.toString() } }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.call(worker) {
        val values = synchronized(this) {
            val last = fetched
            val fresh = System.currentTimeMillis() - fetchedAtMillis < settings.minimumFetchIntervalInSeconds * 1000
            if (last != null && fresh) last else null
        } ?: fetch().also { synchronized(this) { fetched = it; fetchedAtMillis = System.currentTimeMillis() } }
        synchronized(this) { (values != active).also { active = values } }
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: defaults[key] ?: DEFAULT_VALUE_FOR_STRING

    /**
     * Only strings and booleans can be read here; the library also offers getLong, getDouble,
     * getValue and getAll.
     */
    fun getBoolean(key: String): Boolean = getString(key).trim().lowercase() in TRUE_VALUES

    private fun fetch(): Map<String, String> {
        val request = Request.Builder().url(baseUrl().trimEnd('/') + "/remote-config").build()
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Remote Config fetch failed: HTTP ${response.code}")
            val body = JSONObject(response.body?.string().orEmpty())
            val entries = body.optJSONObject("entries") ?: body
            return entries.keys().asSequence().associateWith { entries.get(it).toString() }
        }
    }

    private fun baseUrl(): String {
        val context = runCatching { FirebaseApp.getInstance().applicationContext }.getOrNull()
        if (context != null) {
            val id = context.resources.getIdentifier("auvio_bff_base_url", "string", context.packageName)
            if (id != 0) return context.getString(id)
        }
        return System.getProperty("backend.bff.url") ?: "http://127.0.0.1:18080/bff/"
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "remote-config").apply { isDaemon = true } }
        private val http = OkHttpClient()
        /**
         * The instance is made with the class, so getInstance works with no FirebaseApp
         * initialized; the library's getInstance throws IllegalStateException when the default app
         * is not initialized.
         */
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    /**
     * No fetch timeout can be set, unlike the library's builder, so a fetch waits as long as
     * OkHttp's default timeouts allow.
     */
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
