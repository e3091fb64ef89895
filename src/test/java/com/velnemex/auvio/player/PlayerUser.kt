package com.velnemex.auvio.player

import android.app.Service
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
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
import org.robolectric.android.controller.ServiceController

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

    /**
     * [email]'s user signed in earlier (a new one for each start); null: nobody signed in. With
     * [pinAndRating], that user chose a parental control PIN and rating (as "-12") earlier.
     */
    fun start(email: String? = "lou${++users}@example.com", pinAndRating: Pair<String, String>? = null): PlayerUser {
        if (email != null) runBlocking {
            val gigya = GigyaService(RuntimeEnvironment.getApplication())
            gigya.register("Lou", "Peeters", email, "secret1", "1000", 2, 3, 1990)
            Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
            gigya.login(email, "secret1")
            pinAndRating?.let { gigya.updateUser(pinCode = it.first, parentalControl = it.second) }
        }
        // The notifications prompt was answered on an earlier run too (it would cover the page).
        runBlocking {
            EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CommonSharedAppContainerEntryPoint::class.java)
                .appContainer().userPreferencesManager.storeIncentiveValidated(true)
        }
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        container = EntryPointAccessors.fromApplication(host.application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        if (email != null) assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value != null })
        return this
    }

    /** Opens the media's page from its link and taps its play button ("Regarder" or "Reprendre"). */
    fun playMedia(mediaId: String): PlayerUser {
        host.openLink(Uri.parse("auvio://page" + mediaPath(backend.catalog.media(mediaId)!!)))
        val play = listOf(text(R.string.start), text(R.string.resume))
        assertTrue("play button in ${host.screenTexts()} (windows ${host.windowRoots()}, finishing ${host.activity.isFinishing}, destroyed ${host.activity.isDestroyed})",
            host.waitUntil(20_000) { host.screenTexts().any { it in play } })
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

    /** What a control without text or description sends when tapped (to the player's state, or the sticky player's). */
    fun send(message: PlayerStateViewModel.InterfaceMessage, to: PlayerStateViewModel = state) {
        to.messagePipelineFromInterface.postValue(message)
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

    private val services = HashMap<String, ServiceController<out Service>>()

    /** Android runs the services the app starts: created once, then told each start. */
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(host.application).nextStartedService ?: return
            val name = intent.component?.className ?: continue
            val running = services[name]
            if (running != null) {
                running.withIntent(intent).startCommand(0, 0)
            } else {
                @Suppress("UNCHECKED_CAST")
                services[name] = Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create().startCommand(0, 0)
            }
        }
    }

    /** Scrolls the page (top window first) until [description] shows, and taps it. */
    fun scrollToAndTap(description: String) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun nodes(): List<SemanticsNode> = mutableListOf<SemanticsNode>().also { out ->
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is ViewRootForTest) out += v.semanticsOwner.unmergedRootSemanticsNode.all().filter { it.layoutInfo.isPlaced }
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            host.windowRoots().forEach { walk(it) }
        }
        fun shown() = nodes().any { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        repeat(10) {
            if (shown()) return host.tap(description)
            nodes().firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null && it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f) }
            host.settle(500)
        }
        error("no \"$description\" on ${host.screenTexts()}")
    }

    fun text(id: Int, vararg args: Any): String = host.application.getString(id, *args)

    fun see(text: String, timeoutMs: Long = 20_000) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(timeoutMs) { text in host.screenTexts() })
}
