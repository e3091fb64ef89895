/*
 * Hosts the app's single-activity shell: it wires the navigation controller to a custom fragment
 * navigator, the sticky and fullscreen Compose player hosts, and analytics hooks for fragments and
 * input. Every destination change passes through one listener that redirects to startup until it
 * is finished, then runs one-shot login and notification incentive checks, and replays a deep link
 * held back from the launch intent. Menu slugs from MenuViewModel drive most navigation, and deep
 * links and back presses often resolve to a slug rather than a direct navigate call. Kids mode
 * records a back stack entry and a fragment back stack count, and back handling, titles and kids
 * home navigation compare against them. The flag ignoreNextSlugUpdate is shared between the
 * destination listener and the slug observer so that one slug change does not trigger a second
 * navigation.
 */
package com.velnemex.ethanol.mobile.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.velnemex.auvio.player.ChromecastHelper
import com.velnemex.auvio.player.ui.EnigmaHelper
import com.velnemex.auvio.player.ui.IEnigmaHelperCallback
import com.velnemex.auvio.player.ui.mobile.InterfacePodcastWithError
import com.velnemex.auvio.player.ui.mobile.StickyCompose
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.auvio.player.viewmodel.SocketChannelViewModel
import com.velnemex.ethanol.common.kids.KidsModeHelper
import com.velnemex.ethanol.common.model.InternalBuildConfig
import com.velnemex.ethanol.common.ui.NotificationHelper
import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel
import com.velnemex.ethanol.mobile.R
import com.velnemex.ethanol.mobile.SharedAppContainer
import com.velnemex.ethanol.mobile.databinding.ActivityMainBinding
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel
import com.velnemex.ethanol.user.ui.mobile.util.openMenuProfile
import com.velnemex.farkit.analytics.AnalyticsManager
import com.velnemex.farkit.log.Log
import com.lanrerix.enigma.cast.manager.EnigmaCastManager
import com.urbanairship.UAirship
import dagger.hilt.android.AndroidEntryPoint
import io.didomi.sdk.Didomi
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Filled by Hilt field injection during super.onCreate, so it is usable from the first line
     * after that call in onCreate.
     */
    @Inject
    lateinit var appContainer: SharedAppContainer

    private lateinit var binding: ActivityMainBinding

    /**
     * Assigned in onCreate from the nav host; any read before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var navController: NavController
    private lateinit var navHostFragment: Fragment
    /**
     * Entry that was current when kids mode turned on; used as the pop target for kids home and to
     * detect a return to it. Null outside kids mode.
     */
    private var kidsHomeBackStackEntry: NavBackStackEntry? = null
    /**
     * Child fragment back stack size captured the first time kids mode turns on in a session, and
     * cleared when it turns off. Equality with the live count means the user is on kids home.
     */
    private var kidsModeBackStackEntryCount: Int? = null
    /**
     * One-shot flag: the destination listener sets it just before setting the kids slug, so the
     * slug observer swallows that update instead of navigating a second time.
     */
    private var ignoreNextSlugUpdate: Boolean = false

    internal val TAG = "MainActivity"

    private val viewModel: StartupViewModel by viewModels()
    internal val topBarViewModel: TopBarViewModel by viewModels()
    internal val menuViewModel: MenuViewModel by viewModels()

    private val playerSessionViewModel: PlayerSessionViewModel by viewModels()

    private val playerStateViewModel: PlayerStateViewModel by viewModels()
    private val stickyPlayerViewModel: StickyPlayerViewModel by viewModels()
    private val playerPreferencesViewModel: PlayerPreferencesViewModel by viewModels()
    private val socketChannelViewModel: SocketChannelViewModel by viewModels()
    private val editAccountViewModel: EditAccountViewModel by viewModels()
    internal val parentalControlViewModel: ParentalControlViewModel by viewModels()
    private val notificationsViewModel: NotificationsViewModel by viewModels()

    private lateinit var stickyPlayer: EnigmaHelper

    /**
     * Reports each resumed and paused fragment class to analytics; registered with recursive true,
     * so fragments nested inside the nav host are reported too.
     */
    private val fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fragmentManager, fragment)
                (appContainer.analyticsManager as AnalyticsManager).notifyOnEnterFragment(fragment.javaClass)
            }

            override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentPaused(fragmentManager, fragment)
                (appContainer.analyticsManager as AnalyticsManager).notifyOnLeaveFragment(fragment.javaClass)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The build config is overwritten with fixed values on every onCreate, including
        // recreations.
        appContainer.buildConfig = InternalBuildConfig(
            false,
            "release",
            "user",
            1300050,
            "3.0.50",
            "f526a08",
            "v1.14"
        )
        appContainer.chromecastHelper =
            ChromecastHelper(applicationContext, playerSessionViewModel)
        editAccountViewModel.autoLoginUpdateProfile()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val callback = MainActivityPlaybackCallback()
        // The sticky player helper shares the same activity-scoped view models that the Compose
        // player hosts read, so state set through it is visible to both hosts.
        stickyPlayer = EnigmaHelper(
            applicationContext,
            playerSessionViewModel,
            playerStateViewModel,
            stickyPlayerViewModel,
            socketChannelViewModel,
            playerPreferencesViewModel = playerPreferencesViewModel,
            enigmaHelperCallback = callback
        )

        // Paired with the unregister call in onDestroy so a destroyed activity leaves no callbacks
        // on the fragment manager.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)

        binding.stickyPlayer.setContent {
            // observeAsState starts at false, so nothing is drawn until the service's isRunning
            // emits true; a later change recomposes and shows or hides the sticky bar.
            val stickyPlayerVisible = (appContainer.stickyPlayerService.isRunning
                .observeAsState(false)).value
            if (stickyPlayerVisible) {
                StickyCompose(Modifier, playerStateViewModel)
            }
        }

        binding.fullscreenPlayer.setContent {
            val stickyPlayerVisible = (appContainer.stickyPlayerService.isRunning
                .observeAsState(false)).value
            // The fullscreen host also draws while the player has an error message, even when the
            // sticky service is not running.
            if (stickyPlayerVisible ||
                playerStateViewModel.errorMessage.value != null
            ) {
                InterfacePodcastWithError(
                    playerStateViewModel,
                    stickyPlayerViewModel,
                    appContainer
                )
            }
        }

        appContainer.stickyPlayerService.startAssetId.observe(this) {
            // An empty asset id means no asset is requested; any other id starts audio-only
            // playback.
            if (it != "") {
                startAudioOnlyContent(it)
            }
        }

        navController = findNavController(R.id.nav_host_fragment)
        // The !! throws if the layout has no fragment with this id; its child fragment manager is
        // what the custom navigator commits to.
        navHostFragment = this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fixedNavHostFragmentManager = navHostFragment.childFragmentManager

        val mainFragmentNavigator = MainFragmentNavigator(
            this,
            fixedNavHostFragmentManager
        )
        // Registered under its own navigator name and again under "fragment", so destinations of
        // both kinds in the graph go through it.
        navController.navigatorProvider.addNavigator(mainFragmentNavigator)
        // Also in place of NavHostFragment's FragmentNavigator, which would reject the back stack
        // entries this one commits on the same fragment manager.
        navController.navigatorProvider.addNavigator("fragment", mainFragmentNavigator)

        var deeplink: Uri? = null
        val i = intent
        // resolveActivity returns null when nothing can handle the intent, and then its data is
        // ignored.
        if (i != null && i.resolveActivity(packageManager) != null) {
            val data = i.data
            if (data != null) {
                deeplink = data
                // Replacing the intent means later reads of getIntent no longer see the deep link,
                // which is kept only in the local variable.
                setIntent(Intent())
            }
        }

        // The graph is set only after both navigators are registered, because setGraph immediately
        // navigates to the start destination with whatever navigator is registered for it.
        navController.setGraph(R.navigation.navigation)

        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            Log.d(TAG, "onDestinationChangedListener(controller: $controller, destination: $destination, arguments: $arguments)")
            try {
                // Example traces: login or register gives false and false, so only the consent UI
                // is set up; the notification incentive screen gives true and false, so only the
                // login check runs; any other screen gives true and true.
                val isPopupContainerVisible = !(destination.id == R.id.nav_login || destination.id == R.id.nav_register)
                val showTabBar = !(
                    destination.id == R.id.nav_login || destination.id == R.id.nav_register ||
                        destination.id == R.id.nav_notifications_incentive
                    )
                // Until startup finishes, every destination change, including the initial start
                // destination, is redirected to the startup screen.
                if (!appContainer.startupFinished) {
                    showStartup(controller)
                } else if (isPopupContainerVisible) {
                    showLoginCentive(this, showTabBar, controller)
                } else if (showTabBar) {
                    showNotificationIncentive(this, controller)
                } else {
                    val didomi = Didomi.getInstance()
                    didomi.setupUI(this)
                }
                // The pending deeplink is only handled once the startup is finished
                if (appContainer.startupFinished &&
                    deeplink != null
                ) {
                    // The variable is cleared before handling, so the link is replayed only once
                    // even though this listener runs on every later destination change.
                    val activityIntentUri = deeplink
                    deeplink = null
                    handleIntentUri(activityIntentUri)
                }
                // Returning to the recorded kids home entry, for example after a back press, sets
                // the flag first so the kids slug below updates the menu without navigating again.
                if (controller.currentBackStackEntry == kidsHomeBackStackEntry) {
                    ignoreNextSlugUpdate = true
                    menuViewModel.setSlug(appContainer.settings.kidsMenuItems.first().slug)
                }
            } catch (e: Exception) {
                // do nothing for now
            }
        }

        // When the container already reports startup as finished, the top bar and menus are set up
        // at once. Otherwise this waits for a state equal, by equals, to STARTUP with FINISH.
        if (appContainer.startupFinished) {
            startupDone(this)
        } else {
            viewModel.startupState.observe(this) { startupState ->
                Log.v(TAG, "StartupState = $startupState")
                if (startupState == StartupViewModel.StartupState(
                        StartupViewModel.Step.STARTUP,
                        StartupViewModel.State.FINISH
                    )
                ) {
                    startupDone(this)
                }
            }
        }

        menuViewModel.slug.observe(this) { slug ->
            if (ignoreNextSlugUpdate) {
                ignoreNextSlugUpdate = false
                return@observe
            }
            // In kids mode only slugs from the kids menu are handled; first() elsewhere throws
            // NoSuchElementException if that list is empty.
            if (appContainer.kidsModeHelper.kidsMode.value == true) {
                // Only take into account entrypoints from kids menu.
                // This has the undesirable (though tolerable) effect to ignore updates coming from unsupported
                // entrypoint for kids mode (e.g deeplinks).
                val menuItem = appContainer.settings.kidsMenuItems
                    .find { it.slug == slug }
                    ?: return@observe

                // When navigating to kids home, instead of navigating, we pop the backstack
                // until we see the kids home entry again.
                if (slug == "kids" && kidsHomeBackStackEntry != null) {
                    // Pops one entry per iteration until the recorded kids home entry is on top,
                    // instead of pushing a new copy of kids home.
                    while (kidsHomeBackStackEntry != navController.currentBackStackEntry) {
                        navController.popBackStack()
                    }
                    return@observe
                }

                // The stack is kept here, so back steps through the kids screens visited before.
                navigateToUrl(menuItem.url, resetStack = false)
            } else {
                val menuItem = appContainer.settings.menuItems
                    .find { it.slug == slug }

                // A slug not found in the menu items is ignored. For any slug other than kids, the
                // back stack is cleared up to and including the start destination.
                if (menuItem != null) {
                    // The stack is kept when navigating to kids
                    navigateToUrl(menuItem.url, slug != "kids")
                }
            }
        }

        if ("user" == "dev") {
            val root = binding.root
            val debugView = ComposeView(this).apply {
                setContent {
                    AppVersionText(this).text()
                }
            }
            val layoutParam = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = binding.root.id
                topToTop = binding.root.id
            }

            root.addView(debugView, layoutParam)
        }

        appContainer.kidsModeHelper.kidsMode.observe(this) { kidsMode ->
            Log.v(TAG, "kidsMode changed -> $kidsMode")
            Log.v(TAG, "kidsMode state -> ${appContainer.kidsModeHelper.state.value}")
            // Setting the kids slug navigates through the slug observer. The count is captured
            // only once per kids session, and the entry is re-read on each true emission.
            if (kidsMode) {
                menuViewModel.setSlug(appContainer.settings.kidsMenuItems.first().slug)
                if (kidsModeBackStackEntryCount == null) {
                    kidsModeBackStackEntryCount = navHostFragment.childFragmentManager.backStackEntryCount
                }
                kidsHomeBackStackEntry = navController.currentBackStackEntry
            } else {
                // Leaving kids mode clears both markers, so onBackPressed and onTitleChanged stop
                // treating any count as kids home.
                kidsModeBackStackEntryCount = null
                kidsHomeBackStackEntry = null
            }
        }
        appContainer.kidsModeHelper.state.observe(this) {
            // The state is reset to Idle before switching to home, so the same confirmation is not
            // handled again on a later emission.
            if (it is KidsModeHelper.State.LeaveSpaceConfirmed) {
                appContainer.kidsModeHelper.setState(KidsModeHelper.State.Idle)
                menuViewModel.setSlug("home")
            }
        }
    }

    private fun showStartup(controller: NavController) {
        Log.i("mainActivity", "appContainer part 1")
        controller.navigate(R.id.navigation_startup)
    }

    private fun showNotificationIncentive(
        activity: MainActivity,
        controller: NavController
    ) {
        // One-shot check: after the first emitted value, every observer this activity has on that
        // LiveData is removed. Each destination change therefore registers a fresh observer
        // instead of stacking them.
        activity.appContainer.shouldShowNotificationIncentive.observe(activity) { showIncentive ->
            Log.i("mainActivity", "appContainer part 3 $showIncentive")
            if (showIncentive == true) {
                controller.navigate(
                    R.id.navigation_notifications_incentive
                )
            }
            // This is needed, to unsuscribe to the observer that is no longer needed.
            activity.appContainer.shouldShowNotificationIncentive.removeObservers(activity)
        }
    }

    private fun showLoginCentive(
        activity: MainActivity,
        showTabBar: Boolean,
        controller: NavController
    ) {
        // Same one-shot pattern as above. The notification incentive is only considered when login
        // is not shown and the tab bar is visible.
        activity.appContainer.shouldShowLoginCentiveState.observe(activity) { shouldShowLogin ->
            Log.i("mainActivity", "appContainer part 2 $shouldShowLogin $showTabBar")
            if (shouldShowLogin == true) {
                controller.navigate(R.id.navigation_login)
            } else if (showTabBar) {
                showNotificationIncentive(activity, controller)
            }
            // This is needed, to unsuscribe to the observer that is no longer needed.
            activity.appContainer.shouldShowLoginCentiveState.removeObservers(activity)
        }
    }

    /**
     * Reads the stored incentive flag, display count and last display date, using
     * NotificationHelper defaults until each emits. It publishes the view model's decision into
     * the LiveData that showNotificationIncentive reads.
     */
    @Composable
    internal fun SetupShowIncentive(activity: MainActivity) {
        val isincentiveValidated: Boolean? by activity.notificationsViewModel.currentIncentiveValidated.observeAsState(
            NotificationHelper.DEFAULT_INCENTIVE_VALIDATED
        )
        val numberOfDisplay by activity.notificationsViewModel.currentIncentiveNumberOfDisplay.observeAsState(
            NotificationHelper.DEFAULT_INCENTIVE_NUMBER_OF_DISPLAY
        )
        val lastDisplayDate by activity.notificationsViewModel.currentIncentiveDateLastDisplay.observeAsState(
            Date(NotificationHelper.DEFAULT_INCENTIVE_DATE_LAST_DISPLAY)
        )

        val displayIncentive = activity.notificationsViewModel.shouldDisplayIncentive(
            isincentiveValidated,
            numberOfDisplay,
            lastDisplayDate
        )

        activity.appContainer.shouldShowNotificationIncentive.value = displayIncentive
    }

    private fun startupDone(activity: MainActivity) {
        // Gives the update manager this activity instance; the three Compose hosts get their
        // startup-dependent content only at this point.
        activity.appContainer.updateManager.activity = activity
        activity.binding.topBar.setContent(StartupContent(activity).content)
        activity.binding.bottomMenu.setContent(StartupMenuContent(activity).content)
        activity.binding.popupContainer.setContent(StartupKidsContent(activity).content)
    }

    /**
     * Example: url "/" becomes the page/home path under the app scheme, "/podcasts" becomes
     * page/podcasts, and a url already using the app scheme is parsed as is.
     */
    private fun navigateToUrl(url: String, resetStack: Boolean = true) {
        try {
            val uri = if (url.startsWith("auvio://")) {
                Uri.parse(url)
            } else {
                Uri.parse("auvio://page${if (url == "/") "/home" else url}")
            }
            Log.v(TAG, "navigate to $uri")
            val navOptionsBuilder = NavOptions.Builder()
            if (resetStack) {
                // Inclusive pop to the start destination clears the whole stack, so the new
                // destination becomes the only entry and back then leaves the screen.
                navOptionsBuilder.setPopUpTo(navController.graph.startDestinationId, true)
            }
            navController.navigate(uri, navOptionsBuilder.build())
        } catch (e: Exception) {
            // Navigation errors, such as an IllegalArgumentException when no destination has a
            // matching deep link, are logged rather than thrown.
            Log.w(TAG, "Unable to navigate", e)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val mainNavHost = findNavController(R.id.nav_host_fragment)
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                try {
                    // A URI matching a graph deep link is navigated to directly; otherwise
                    // navigate throws IllegalArgumentException, and the slug and page mapping
                    // below is tried.
                    mainNavHost.navigate(data)
                } catch (e: IllegalArgumentException) {
                    this.handleIntentUri(data)
                }
            }
        }
    }

    private fun handleIntentUri(uri: Uri?) {
        // The query is dropped before matching, so a link carrying parameters still hits the exact
        // cases below; a null uri returns at once.
        val uriString = uri?.buildUpon()?.clearQuery()?.toString() ?: return
        if (uriString.startsWith("https://auvio.rtbf.be/")) {
            // The website prefix is rewritten to the app scheme and handled again. The rewritten
            // string no longer starts with that prefix, so the recursion goes only one level deep.
            handleIntentUri(
                Uri.parse(
                    uriString.replace(
                        "https://auvio.rtbf.be/",
                        "auvio://"
                    )
                )
            )
            return
        }

        // Top-level paths map to menu slugs, so the slug observer performs the navigation and the
        // stack reset; settings opens the profile menu instead.
        when (uriString) {
            "auvio://" -> {
                menuViewModel.setSlug("home")
                return
            }
            "auvio://recherche" -> {
                menuViewModel.setSlug("explorer")
                return
            }
            "auvio://podcasts" -> {
                menuViewModel.setSlug("podcasts")
                return
            }
            "auvio://direct" -> {
                menuViewModel.setSlug("direct")
                return
            }
            "auvio://mon-auvio",
            "auvio://favorites"
            -> {
                menuViewModel.setSlug("mon-auvio")
                return
            }
            "auvio://settings" -> {
                navController.openMenuProfile()
                return
            }
        }

        // Any other path is moved under page/; for example program/12 becomes page/program/12.
        val dest = if (uriString.startsWith("auvio://page/")) {
            Uri.parse(uriString)
        } else {
            Uri.parse(uriString.replace("auvio://", "auvio://page/"))
        }

        // Only the graph's direct children are checked for a matching deep link; with no match,
        // nothing happens instead of navigate throwing.
        val matchingDest: NavDestination? = navController.graph.find { destination -> destination.hasDeepLink(dest) }
        if (matchingDest != null) {
            navController.navigate(dest)
        }
    }

    override fun onResume() {
        super.onResume()

        // With a cast session connected, sticky data is reset rather than rebuilt; otherwise a
        // running sticky service gets its player reattached to this activity.
        if (EnigmaCastManager.getSharedInstance(applicationContext).isConnected) {
            // In cast mode, the sticky player data is reset
            appContainer.stickyPlayerService.resetData()
        } else if (appContainer.stickyPlayerService.isRunning.value == true) {
            stickyPlayer.initNewStickyIfNeeded(this, appContainer)
        }
    }

    override fun onStart() {
        super.onStart()
        setUpPushSetting()
    }

    fun setUpPushSetting() {
        // Every onStart clears all notifications posted by this app, then keeps push enabling in
        // sync with the stored preference.
        NotificationManagerCompat.from(applicationContext).cancelAll()

        appContainer.userPreferencesManager.currentReceiveAllNotifications.asLiveData().observe(this) {
            // On each emission the push SDK is taken off before its push manager is read, and
            // notifications are enabled only when the value is exactly true.
            UAirship.takeOff(application)
            UAirship.shared().pushManager.userNotificationsEnabled = it == true
            Log.e(TAG, "isPushNotification enable : ${it == true}")
        }
    }

    private fun startAudioOnlyContent(assetId: String) {
        // Audio-only content is refused during a cast session, with a long toast shown to the
        // user.
        if (EnigmaCastManager.getSharedInstance(applicationContext).isConnected) {
            Toast.makeText(
                this,
                "Une session Chromecast est active. Actuellement ce type de contenu n'est pas supporté.",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // A restart plays from the beginning instead of the bookmark, once: the same id handed
        // again to a new activity's observer resumes.
        if (appContainer.stickyPlayerService.startFromBeginning) stickyPlayer.isRestart = true
        // The restart flag is consumed here, so only this start plays from the beginning.
        appContainer.stickyPlayerService.startFromBeginning = false
        stickyPlayer.initNewStickyIfNeeded(
            this@MainActivity,
            appContainer,
            assetId,
            appContainer.stickyPlayerService.startAssetType.id
        )

        // postValue applies the collapse on the main thread later, not during this call.
        playerStateViewModel.isStickyExpanded.postValue(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        try {
            // Zero child entries means the user is on a root screen. Example: with a recorded kids
            // count of 2, a live count of 2 clears the title, while 3 sets it.
            val isOnRoot = navHostFragment.childFragmentManager.run { this.backStackEntryCount == 0 }

            val isOnKidsHome = navHostFragment.childFragmentManager.run {
                kidsModeBackStackEntryCount?.let { this.backStackEntryCount == it } ?: false
            }

            // A null title clears the bar. Plain text, including null, is wrapped into an
            // AnnotatedString, with null becoming an empty string.
            if (isOnRoot || isOnKidsHome) topBarViewModel.title.postValue(null)
            else topBarViewModel.setTitle(
                when (title) {
                    is AnnotatedString -> title
                    else -> AnnotatedString.Builder(title?.toString() ?: "").toAnnotatedString()
                }
            )
        } catch (e: Exception) {
            // do nothing for now
        }
    }

    override fun onBackPressed() {
        // Example: with a recorded count of 2 and a live count of 2, back asks to leave kids mode.
        // It switches to home only when onLeaveKidsMode returns true; otherwise back does nothing.
        val isOnKidsHome = navHostFragment.childFragmentManager.run {
            kidsModeBackStackEntryCount?.let { this.backStackEntryCount == it } ?: false
        }
        val isOnRoot = navHostFragment.childFragmentManager.run { this.backStackEntryCount == 0 }
        when {
            // User tapped on back from home in Kids Mode
            isOnKidsHome -> {
                if (appContainer.kidsModeHelper.onLeaveKidsMode()) {
                    menuViewModel.setSlug("home")
                }
            }
            // User tapped on back from a root screen other than home
            isOnRoot && menuViewModel.slug.value != "home" -> {
                menuViewModel.setSlug("home")
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            // Only ACTION_DOWN is reported, so a gesture counts once, and the event is always
            // passed on to normal dispatch.
            if (action == MotionEvent.ACTION_DOWN) {
                (appContainer.analyticsManager as AnalyticsManager).notifyInteracted(
                    AnalyticsManager.InteractionDevice.fromInputDevice(device, source)
                )
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        event?.apply {
            // Key repeats also arrive as ACTION_DOWN, so a held key reports an interaction for
            // each repeat.
            if (action == KeyEvent.ACTION_DOWN) {
                (appContainer.analyticsManager as AnalyticsManager).notifyInteracted(
                    AnalyticsManager.InteractionDevice.fromInputDevice(device, source)
                )
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
