package com.velnemex.auvio.player

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import backend.BackendServer
import backend.mediaPath
import backend.slotPath
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What a user of the player does, from the app's start: a user signed in on an earlier run (the
 * sign-in service keeps the session, the app's start signs in again with it), opens a content page
 * from a link and taps play, which starts the player activity as Android does.
 */
class PlayerUser(private val backend: BackendServer) {
    private companion object {
        var users = 0
    }

    lateinit var host: AppHost
    lateinit var container: CommonSharedAppContainer
    var player: ActivityController<PlayerActivity>? = null

    /** [email]'s user signed in earlier (a new one for each start); null: nobody signed in. */
    fun start(email: String? = "lou${++users}@example.com"): PlayerUser {
        if (email != null) runBlocking {
            val gigya = GigyaService(RuntimeEnvironment.getApplication())
            gigya.register("Lou", "Peeters", email, "secret1", "1000", 2, 3, 1990)
            Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
            gigya.login(email, "secret1")
        }
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        container = EntryPointAccessors.fromApplication(host.application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        if (email != null) assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value != null })
        // The login prompt may show over the page: "later".
        val later = backend.catalog.settings.getJSONObject("loginInterstitiel").getString("cancelLabel")
        if (later in host.screenTexts()) host.tap(later)
        return this
    }

    /** Opens the media's page from its link and taps its play button ("Regarder" or "Reprendre"). */
    fun playMedia(mediaId: String): PlayerUser {
        host.openLink(Uri.parse("auvio://page" + mediaPath(backend.catalog.media(mediaId)!!)))
        val play = listOf(text(R.string.start), text(R.string.resume))
        if (!host.waitUntil(20_000) { host.screenTexts().any { it in play } }) { diag(); error("play button in ${host.screenTexts()}") }
        host.tap(host.screenTexts().first { it in play })
        return followToPlayer()
    }

    /** Opens what the channel airs now from its link and taps the play picture ("Reprendre"). */
    fun playLive(channelId: String): PlayerUser {
        host.openLink(Uri.parse("auvio://page" + slotPath(backend.catalog.onAir(backend.catalog.channel(channelId)!!).slot)))
        host.settle(3_000)
        host.tap(text(R.string.resume))
        return followToPlayer()
    }

    /** Android starts the activity the app asked for: here the player. */
    fun followToPlayer(): PlayerUser {
        val intent = shadowOf(host.application).nextStartedActivity ?: error("no activity started")
        player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        // Android's window manager shows the new activity's window; Robolectric leaves it hidden
        // from the app (its view root never lays it out again).
        val root = player!!.get().window.decorView.parent
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
        host.settle(500)
        return this
    }

    val fragment get() = player!!.get().supportFragmentManager.findFragmentByTag("player_fragment") as PlayerFragment

    /** The player's state, as its controls read and write it. */
    val state get() = ViewModelProvider(fragment)[PlayerStateViewModel::class.java]

    /** What a control without text or description sends when tapped. */
    fun send(message: PlayerStateViewModel.InterfaceMessage) {
        state.messagePipelineFromInterface.postValue(message)
        host.settle(300)
    }

    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) =
        assertTrue(what, host.waitUntil(timeoutMs, condition))

    /** The texts of the player's window. */
    fun playerTexts(): List<String> {
        val out = mutableListOf<String>()
        fun collect(n: SemanticsNode) {
            if (!n.layoutInfo.isPlaced) return
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
            n.children.forEach { collect(it) }
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(player!!.get().window.decorView)
        return out
    }

    fun seeInPlayer(text: String, timeoutMs: Long = 20_000) =
        assertTrue("\"$text\" in ${playerTexts()}", host.waitUntil(timeoutMs) { text in playerTexts() })

    fun diag() {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val roots = global.getDeclaredField("mRoots").apply { isAccessible = true }.get(instance) as List<*>
        views.forEachIndexed { i, v -> v as View
            val r = roots[i]!!
            fun f(n: String) = runCatching { r.javaClass.getDeclaredField(n).apply { isAccessible = true }.get(r) }.getOrNull()
            System.err.println("DIAG $v attached=${v.isAttachedToWindow} vis=${v.visibility} appVisible=${f("mAppVisible")} stopped=${f("mStopped")} sched=${f("mTraversalScheduled")} layoutReq=${v.isLayoutRequested}")
        }
        System.err.println("DIAG activity=${host.activity} finishing=${host.activity.isFinishing} decor=${host.activity.window.decorView}")
    }

    fun text(id: Int, vararg args: Any): String = host.application.getString(id, *args)

    fun see(text: String, timeoutMs: Long = 20_000) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(timeoutMs) { text in host.screenTexts() })
}
