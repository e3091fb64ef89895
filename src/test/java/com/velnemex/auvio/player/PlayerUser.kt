/*
 * Scripts a user's path into the player on top of AppHost. start signs a user in through the Gigya
 * service and marks the notifications prompt as answered before the app starts, then waits for
 * startup and sign-in. playMedia and playLive open a page by link, tap its play control and follow
 * to the PlayerActivity. player holds the last activity followed, and fragment and state are read
 * from it on every access, so they always refer to the current player. The waiting helpers wrap
 * host.waitUntil in assertions whose message carries what was seen.
 */
package com.velnemex.auvio.player

import android.net.Uri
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
import org.robolectric.RuntimeEnvironment

/**
 * What a user of the player does, from the app's start: a user signed in on an earlier run (the
 * sign-in service keeps the session, the app's start signs in again with it), opens a content page
 * from a link and taps play, which starts the player activity as Android does.
 */
class PlayerUser(private val backend: BackendServer) {
    private companion object {
        /**
         * Counts the starts in this process, so each default email differs and each start
         * registers a new account.
         */
        var users = 0
    }

    lateinit var host: AppHost
    lateinit var container: CommonSharedAppContainer
    /**
     * Null until followToPlayer runs, and each later follow replaces it with the newer activity.
     */
    var player: PlayerActivity? = null

    /**
     * [email]'s user signed in earlier (a new one for each start); null: nobody signed in. With
     * [pinAndRating], that user chose a parental control PIN and rating (as "-12") earlier.
     */
    fun start(email: String? = "lou${++users}@example.com", pinAndRating: Pair<String, String>? = null): PlayerUser {
        // With a null email none of this runs, and the sign-in wait after startup is skipped as
        // well.
        if (email != null) runBlocking {
            val gigya = GigyaService(RuntimeEnvironment.getApplication())
            gigya.register("Lou", "Peeters", email, "secret1", "1000", 2, 3, 1990)
            Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
            // Login comes before updateUser writes the PIN and rating, and all of it happens
            // before the app starts, so the app reads them at its own sign-in.
            gigya.login(email, "secret1")
            pinAndRating?.let { gigya.updateUser(pinCode = it.first, parentalControl = it.second) }
        }
        // The notifications prompt was answered on an earlier run too (it would cover the page).
        runBlocking {
            // The container is fetched from the Robolectric application before AppHost starts, so
            // the preference is already stored when the app first reads it.
            EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CommonSharedAppContainerEntryPoint::class.java)
                .appContainer().userPreferencesManager.storeIncentiveValidated(true)
        }
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        // The container is fetched again, this time from host.application, the one the started app
        // uses.
        container = EntryPointAccessors.fromApplication(host.application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        // Sign-in ends after startup, so the current user gets its own wait of up to 20 s.
        if (email != null) assertTrue("signed in", host.waitUntil(20_000) { container.currentUser.value != null })
        return this
    }

    /** Opens the media's page from its link and taps its play button ("Regarder" or "Reprendre"). */
    fun playMedia(mediaId: String): PlayerUser {
        host.openLink(Uri.parse("auvio://page" + mediaPath(backend.catalog.media(mediaId)!!)))
        // Either label counts, since the page shows the resume label instead of the start label
        // for a media that was partly watched.
        val play = listOf(text(R.string.start), text(R.string.resume))
        // The failure message lists the screen texts, the window roots and the activity's state to
        // show why no play button appeared.
        assertTrue("play button in ${host.screenTexts()} (windows ${host.windowRoots()}, finishing ${host.activity.isFinishing}, destroyed ${host.activity.isDestroyed})",
            host.waitUntil(20_000) { host.screenTexts().any { it in play } })
        // Taps the first screen text that matches either label.
        host.tap(host.screenTexts().first { it in play })
        return followToPlayer()
    }

    /** Opens what the channel airs now from its link and taps the play picture ("Reprendre"). */
    fun playLive(channelId: String): PlayerUser {
        // Opens the page of the slot the catalog has on air now on that channel.
        host.openLink(Uri.parse("auvio://page" + slotPath(backend.catalog.onAir(backend.catalog.channel(channelId)!!).slot)))
        host.settle(3_000)
        host.tap(text(R.string.resume))
        return followToPlayer()
    }

    /** The player that the host shows when the app starts it. */
    fun followToPlayer(): PlayerUser {
        // The identity check skips a PlayerActivity that was already followed, so after a close
        // and a restart the new one is awaited.
        waitFor("the player on screen") { host.top is PlayerActivity && host.top !== player }
        player = host.top as PlayerActivity
        // A short settle lets the new activity run its pending main-thread work before callers
        // read fragment or state.
        host.settle(500)
        return this
    }

    /**
     * This throws if no player was followed or if the tag finds no PlayerFragment.
     */
    val fragment get() = player!!.supportFragmentManager.findFragmentByTag("player_fragment") as PlayerFragment

    /** The player's state, as its controls read and write it. */
    val state get() = ViewModelProvider(fragment)[PlayerStateViewModel::class.java]

    /** What a control without text or description sends when tapped (to the player's state, or the sticky player's). */
    fun send(message: PlayerStateViewModel.InterfaceMessage, to: PlayerStateViewModel = state) {
        // postValue delivers on the main looper, so the settle that follows lets the message reach
        // the player.
        to.messagePipelineFromInterface.postValue(message)
        host.settle(300)
    }

    /**
     * The description is the assertion's message, so callers put the values they saw in it.
     */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) =
        assertTrue(what, host.waitUntil(timeoutMs, condition))

    /** The texts of the player's window. */
    fun playerTexts(): List<String> = host.screenTexts()

    fun seeInPlayer(text: String, timeoutMs: Long = 20_000) =
        assertTrue("\"$text\" in ${playerTexts()}", host.waitUntil(timeoutMs) { text in playerTexts() })

    /** Scrolls the page until [description] shows, and taps it. */
    fun scrollToAndTap(description: String) {
        // The page is scrolled up to ten times; screenTexts lists a description in brackets, which
        // is the form looked for, while tap takes it without them.
        repeat(10) {
            if ("[$description]" in host.screenTexts()) return host.tap(description)
            host.scroll()
        }
        // Fails with the last screen texts when ten scrolls did not bring the description into
        // view.
        error("no \"$description\" on ${host.screenTexts()}")
    }

    /**
     * Resolves the resource through the started app's resources, so expected texts match what the
     * app shows.
     */
    fun text(id: Int, vararg args: Any): String = host.application.getString(id, *args)

    fun see(text: String, timeoutMs: Long = 20_000) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(timeoutMs) { text in host.screenTexts() })
}
