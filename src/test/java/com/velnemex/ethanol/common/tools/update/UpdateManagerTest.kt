/*
 * Checks that UpdateManager picks the right update strategy from a versions config. The real
 * remote config is fetched from the local backend, its "versions" JSON is parsed with Moshi into a
 * VersionsConfig, and the result is compared with the expected values. UpdateManager is then fed
 * configs built relative to the app's own version code, and the Status it returns is checked. The
 * status helper sets the activity before asking for the status, because a manager without an
 * activity throws.
 */
package com.velnemex.ethanol.common.tools.update

import androidx.activity.ComponentActivity
import backend.BackendServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velnemex.ethanol.common.tools.CommonTools
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateManagerTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Falls back to 0 when the version code can't be read, so every config below stays relative to
     * one known number.
     */
    private val appVersion = CommonTools.appVersionCode(activity) ?: 0

    private fun status(config: VersionsConfig) =
        UpdateManager(config).apply { activity = this@UpdateManagerTest.activity }.getUpdateManagerStatus(activity)

    @Test
    fun readsTheRemoteVersionsConfigAndPicksTheUpdateStrategy() {
        // The "versions" entry of the remote config, read as FirebaseRemoteConfigInitializer does.
        val backend = BackendServer().start(18080)
        // The try/finally shuts the backend down even if the request or the parsing fails, so port
        // 18080 is free for the next test.
        val entries = try {
            OkHttpClient().newCall(Request.Builder().url(backend.link("bff/remote-config")).build()).execute()
                .use { JSONObject(it.body!!.string()).getJSONObject("entries") }
        } finally {
            backend.shutdown()
        }
        val remote = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
            .adapter(VersionsConfig::class.java).fromJson(entries.getString("versions"))!!
        assertEquals(VersionsConfig(minVersion = 1, currentVersion = 1, blockedVersions = listOf()), remote)

        assertEquals(UpdateManager.Status.UpToDate, status(VersionsConfig(appVersion, appVersion, listOf())))
        // A current version above the app's one, with the minimum still met, offers the update
        // without forcing it.
        assertEquals(UpdateManager.Status.OptionalUpdate, status(VersionsConfig(appVersion, appVersion + 1, listOf())))
        // The minimum is one above the app's version, so the app is below the floor and the update
        // is forced.
        assertEquals(UpdateManager.Status.ImmediateUpdate, status(VersionsConfig(appVersion + 1, appVersion + 2, listOf())))
    }

    @Test
    fun aBlockedVersionForcesTheUpdateAndABadConfigIsATechnicalError() {
        // The app's own version being blocked forces the update even though it meets both the
        // minimum and the current version.
        assertEquals(UpdateManager.Status.ImmediateUpdate, status(VersionsConfig(appVersion, appVersion, listOf(appVersion))))
        // A minimum above the current version (app+2 against app+1) is reported as a
        // TechnicalError status rather than thrown.
        assertTrue(status(VersionsConfig(appVersion + 2, appVersion + 1, listOf())) is UpdateManager.Status.TechnicalError)
        // Here no activity is assigned, so getUpdateManagerStatus fails with the "Activity not
        // set" message.
        val noActivity = runCatching { UpdateManager(VersionsConfig(0, 0, listOf())).getUpdateManagerStatus(activity) }
        assertEquals("Activity not set", noActivity.exceptionOrNull()?.message)
    }
}
