/*
 * Runs the components that the app's manifest declares the way the system would under Robolectric,
 * and gives tests a user's view of the screen. start creates the content providers, then the
 * launcher activity. Every later action (tap, type, scroll, push, back) ends in settle, whose
 * steps advance the main looper by real elapsed time and then call followApp. followApp turns the
 * activities and services the app asked for into built controllers on a back stack. The stack, the
 * list of every created activity and the service map are shared by windowRoots, owner and finish,
 * so starts and finishes must all go through this class to keep them in step.
 */
package com.velnemex.ethanol.mobile

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.service.notification.StatusBarNotification
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.Navigation
import com.google.firebase.messaging.FcmBroadcastProcessor
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The part of Android that Robolectric leaves out when the app starts, and what a user does on
 * the screen, for the start command and the tests. It names no class of the app: the
 * application is the manifest's (Robolectric creates it), the content providers and the launcher
 * activity are read from the manifest, as Android reads them. As Android does, it creates the
 * activities and services that the app starts in its own manifest, shows the top activity, and
 * tells what leaves the app.
 */
class AppHost(val application: Application = RuntimeEnvironment.getApplication()) {

    /**
     * This runs at construction, so both settings are in place before start builds any provider or
     * activity; the process name is only filled in when it is still null.
     */
    init {
        // Binding to a service of the app creates it and hands over its onBind binder, as Android does.
        System.setProperty("robolectric.bindRealServices", "true")
        // The app runs in its default process, which Android names after the package when the
        // manifest names none; Robolectric leaves it null, and WorkManager then runs no work here.
        application.applicationInfo.processName = application.applicationInfo.processName ?: application.packageName
    }

    /** The launcher activity (the app's MainActivity). */
    lateinit var controller: ActivityController<out Activity>
        /**
         * Only launch assigns it; reading it or activity before launch throws
         * UninitializedPropertyAccessException.
         */
        private set
    /**
     * This is always the launcher activity, even when another activity is on top of it; top gives
     * the one on screen.
     */
    val activity: Activity get() = controller.get()

    /**
     * Activities still running, bottom to top; finish removes them and startActivity appends them.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /**
     * Every activity ever built, finished ones included, so owner can still match a window to the
     * activity that made it.
     */
    private val created = mutableListOf<Activity>()
    /**
     * Keyed by service class name, so a second start of the same service reuses its controller
     * instead of creating it again.
     */
    private val services = HashMap<String, ServiceController<out Service>>()

    /** The activity on screen: the last of the app's activities (bottom to top) that runs. */
    val top: Activity? get() = stack.lastOrNull()?.get()

    /** The intents that no activity of the app resolves: they leave the app (store, browser, share, mail). */
    val startedOutside = mutableListOf<Intent>()

    /**
     * Creates the manifest's content providers as Android does before the first activity: all of
     * them, highest initOrder first, then in manifest order. Robolectric only builds a provider
     * when a resolver first asks for its authority, so none of them has run its onCreate yet.
     */
    fun createContentProviders() {
        // Without GET_PROVIDERS the providers array is null, a case the next line turns into an
        // empty array.
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        (info.providers ?: emptyArray()).withIndex()
            .sortedWith(compareByDescending<IndexedValue<android.content.pm.ProviderInfo>> { it.value.initOrder }.thenBy { it.index })
            .forEach { (_, provider) ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(provider.name) as Class<out ContentProvider>
                // An authority attribute may list several authorities separated by ';'; only the
                // first is used for registration. The sort above works like this: manifest order
                // A(initOrder 0), B(5), C(0) gives B, A, C, because withIndex keeps manifest
                // position as the tie-breaker.
                Robolectric.setupContentProvider(type, provider.authority.split(";").first())
            }
    }

    /**
     * Starts the launcher activity with its launcher intent, as the home screen does; [link] is a
     * deep link that opens the app instead (ACTION_VIEW on the same activity).
     */
    fun launch(link: Uri? = null): AppHost {
        // getLaunchIntentForPackage returns null when no activity has the launcher category, and
        // error turns that into an exception.
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)
            ?: error("the manifest has no launcher activity")
        // A deep link changes the action, category and data but keeps the component, so the same
        // activity receives it.
        if (link != null) {
            intent.action = Intent.ACTION_VIEW
            intent.removeCategory(Intent.CATEGORY_LAUNCHER)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = link
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // Frames come with the clock (settle), as on a device: left to itself, Robolectric moves
        // the clock on for each frame asked for, and an endless animation never lets it idle.
        ShadowChoreographer.setPaused(true)
        // setup drives the activity through create, start, postCreate, resume and visible before
        // it is pushed as the bottom of the stack.
        controller = Robolectric.buildActivity(type, intent).setup()
        stack += controller
        created += controller.get()
        settle(100)
        return this
    }

    /** The application, its providers and the launcher activity, in Android's order. */
    fun start(link: Uri? = null): AppHost {
        // The providers are created first, so their onCreate has run before the launcher
        // activity's.
        createContentProviders()
        return launch(link)
    }

    /**
     * Lets [ms] of time pass: the main looper runs its tasks and frames on its clock, which keeps
     * up with the real time in which the background threads (network, database) run.
     */
    fun settle(ms: Long) {
        // As a do-while loop it runs at least one step, even when ms is zero or negative.
        val end = System.currentTimeMillis() + ms
        do {
            step()
        } while (System.currentTimeMillis() < end)
    }

    /** When the last step ran, in real time. */
    private var lastStep = 0L

    @OptIn(ExperimentalComposeUiApi::class)
    private fun step() {
        // A frame, or the real time gone by since the last step when that is longer: the main
        // looper's clock keeps up with the real time that the background threads (and the app's
        // wall clock) see, as a device's does.
        val now = System.nanoTime()
        // If the step has never run, it advances one 16 ms frame. Otherwise it advances the real
        // time elapsed with a 16 ms floor: 50 ms gone by advances 50 ms, while 5 ms gone by still
        // advances 16 ms.
        val elapsed = if (lastStep == 0L) 16 else maxOf(16, (now - lastStep) / 1_000_000)
        lastStep = now
        // The choreographer is paused in launch, so frames only come from moving this clock;
        // idleFor runs every task and frame due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed))
        // followApp runs after idling, so activities and services requested by the tasks just run
        // are built in the same step.
        followApp()
        // On a device a Compose view measures and places what changed in it when its window draws
        // the frame; Robolectric's windows don't draw, so the host does that part of the frame.
        composeRoots().forEach { if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest() }
        // The short sleep gives background threads real time, so the next step sees at least 4 ms
        // elapsed.
        Thread.sleep(4)
    }

    /** Runs until [condition] holds; false when [timeoutMs] went by first. */
    fun waitUntil(timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // The condition is checked before each step, and one that throws counts as false, so a
            // query that fails while the screen is changing keeps waiting instead of aborting.
            if (runCatching(condition).getOrDefault(false)) return true
            step()
        }
        // The clock is checked before any step, so a timeout of zero returns false without
        // stepping.
        return false
    }

    /** The destination the app's navigation shows now (null before it has one). */
    fun currentDestination(): Int? =
        runCatching { Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id }.getOrNull()

    /**
     * Waits until the startup screen has finished (the app has left its startup destination),
     * then lets the first page load. False when startup still shows after [timeoutMs].
     */
    fun waitForStartup(timeoutMs: Long = 60_000, thenMs: Long = 3_000): Boolean {
        // A null destination counts as not finished, so the wait goes on until navigation has a
        // destination other than startup.
        val done = waitUntil(timeoutMs) {
            currentDestination().let { it != null && it != R.id.navigation_startup }
        }
        // settle runs even after a timeout, so the call always lasts at least thenMs; the result
        // only reflects the first wait.
        settle(thenMs)
        return done
    }

    /** Root views of the windows on screen, bottom to top (the top activity, then its dialogs). */
    fun windowRoots(): List<View> {
        // The root views are read by reflection from WindowManagerGlobal's private mViews list,
        // which holds every window root the process has added.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val shown = top
        // Roots whose owner cannot be found, such as windows not made from an activity context,
        // are kept whatever activity is on top.
        return views.filterIsInstance<View>()
            .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && owner(it).let { o -> o == null || o === shown } }
            // Android keeps an activity's own window under its dialogs, even those shown before it was resumed.
            .sortedBy { it !== shown?.window?.peekDecorView() }
    }

    /** The activity whose window [root] is, or in whose context its window was made (dialogs, popups). */
    private fun owner(root: View): Activity? {
        // Matching decor views against every created activity comes first; the context walk is for
        // dialogs and popups, whose root is not a decor view.
        created.firstOrNull { it.window?.peekDecorView() === root }?.let { return it }
        var context: Context? = root.context
        // An Activity is itself a ContextWrapper, so it is tested before unwrapping to its base
        // context.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /**
     * What Android does for what the app asked of it: it creates the activities that the app
     * starts (or hands the intent to a single-task one that runs), creates the services that it
     * starts and gives them each start, destroys those stopped, and takes finished activities off
     * the screen, showing the one below again.
     */
    private fun followApp() {
        val shadow = shadowOf(application)
        // generateSequence stops at the first null, and toList drains each queue before anything
        // is started, so requests made while starting are picked up in the next step.
        generateSequence { shadow.nextStartedActivity }.toList().forEach(::startActivity)
        generateSequence { shadow.nextStartedService }.toList().forEach(::startService)
        // Stopped services are destroyed by class name; an intent without a component is skipped.
        generateSequence { shadow.nextStoppedService }.toList().forEach { it.component?.className?.let(::destroyService) }
        // These are services that stopped themselves rather than being stopped by an intent.
        services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach(::destroyService)
        // filter makes a copy, so finish can remove entries from the stack while this loop runs.
        stack.filter { it.get().isFinishing }.forEach(::finish)
    }

    private fun startActivity(intent: Intent) {
        // A null here means nothing resolves the intent; an activity in another package also
        // counts as leaving the app.
        val info = application.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != application.packageName) {
            startedOutside += intent
            println("started outside the app: ${describe(intent)}")
            return
        }
        // Matching is by class name and takes the highest running instance; -1 means none is
        // running.
        val running = stack.indexOfLast { it.get().javaClass.name == info.name }
        // singleTask and singleInstance reuse any running instance, while singleTop or the flag
        // reuse one only when it is on top (&& binds before ||). For example, with the stack
        // [Main, Detail] and a singleTask Main, running is 0, Detail is finished and Main gets the
        // intent.
        val single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE ||
            running == stack.lastIndex && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        if (running >= 0 && single) {
            // The activities above are finished from the top down, so each is the top when finish
            // takes it off.
            stack.drop(running + 1).reversed().forEach { it.get().finish(); finish(it) }
            stack[running].newIntent(intent)
            return
        }
        // The current top is paused and stopped before the new activity is built, as it is when
        // another activity covers it.
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildActivity(Class.forName(info.name) as Class<out Activity>, intent).setup()
        // Android's window manager shows the new activity's window; Robolectric leaves it hidden
        // from the app (its view root never lays it out again).
        val root = started.get().window.decorView.parent
        // dispatchAppVisibility(true) is called by reflection on the decor view's parent, its view
        // root.
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
        stack += started
        created += started.get()
    }

    /** Takes a finished activity off the screen; the one below it, if it was the top, shows again. */
    private fun finish(finished: ActivityController<out Activity>) {
        // The comparison is made before removal, because after it the next activity would be the
        // last one.
        val wasTop = finished === stack.last()
        stack.remove(finished)
        // A top activity is still resumed and goes through pause and stop; one below it is already
        // stopped, so it is only destroyed.
        if (wasTop) finished.pause().stop().destroy() else finished.destroy()
        // The new top was stopped when it was covered, so it restarts and then resumes.
        if (wasTop) stack.lastOrNull()?.restart()?.resume()
    }

    private fun startService(intent: Intent) {
        val info = application.packageManager.resolveService(intent, 0)?.serviceInfo
        if (info == null || info.packageName != application.packageName) {
            println("started outside the app: ${describe(intent)}")
            return
        }
        @Suppress("UNCHECKED_CAST")
        services.getOrPut(info.name) { Robolectric.buildService(Class.forName(info.name) as Class<out Service>, intent).create() }
            .withIntent(intent).startCommand(0, ++startId)
    }

    /**
     * One counter serves all services and is never reset.
     */
    private var startId = 0

    private fun destroyService(name: String) {
        // remove returns null for a service that is not running, so stopping it does nothing.
        services.remove(name)?.destroy()
    }

    private fun describe(intent: Intent): String {
        @Suppress("DEPRECATION")
        val target = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { " (${describe(it)})" } ?: ""
        // listOfNotNull drops missing parts, so an intent with only an action prints just the
        // action.
        return listOfNotNull(intent.action, intent.dataString, intent.getStringExtra(Intent.EXTRA_TEXT)).joinToString(" ") + target
    }

    private val notificationManager get() = application.getSystemService(NotificationManager::class.java)!!

    /** The notifications that the app shows, as `notification: <title> — <text>`. */
    fun notificationTexts(): List<String> = notificationManager.activeNotifications.map(::line)

    /**
     * A missing title or text prints as empty, so a notification without a title reads
     * "notification:  — text".
     */
    private fun line(shown: StatusBarNotification): String = shown.notification.extras.let {
        "notification: ${it.getCharSequence(Notification.EXTRA_TITLE) ?: ""} — ${it.getCharSequence(Notification.EXTRA_TEXT) ?: ""}"
    }

    /** Sends the notification's content intent, as a tap on it does (an auto-cancel one goes). */
    private fun tap(shown: StatusBarNotification) {
        shown.notification.contentIntent.send()
        // The auto-cancel bit is tested with a bitwise and, and the notification is cancelled by
        // its own tag and id.
        if (shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager.cancel(shown.tag, shown.id)
        settle(500)
    }

    /**
     * Hands a message with [data] to the app's messaging service (the manifest's service for
     * `com.google.firebase.MESSAGING_EVENT`) as Firebase delivers an FCM message: its broadcast
     * processor binds to that service and sends it the message.
     */
    fun push(data: Map<String, String>) {
        // The message is addressed to the app's package, and its data goes in as string extras,
        // one extra per map entry.
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(application.packageName)
        data.forEach { (key, value) -> message.putExtra(key, value) }
        // The broadcast processor binds to the messaging service and delivers the message to it;
        // settle then lets that work run on the main looper.
        FcmBroadcastProcessor(application).process(message)
        settle(500)
    }

    /**
     * Swipes the top window's largest vertical list by a screen (its own height) down, or up when
     * [up]; false when there is none.
     */
    fun scroll(up: Boolean = false): Boolean {
        val window = windowRoots().lastOrNull() ?: return false
        // Only the top window's Compose roots are searched, and among its placed nodes the tallest
        // one with both a ScrollBy action and a vertical scroll range is picked.
        val list = composeRoots(listOf(window)).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .filter { it.layoutInfo.isPlaced && it.config.getOrNull(SemanticsActions.ScrollBy) != null && it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .maxByOrNull { it.size.height } ?: return false
        val by = list.size.height.toFloat()
        // A positive y moves toward later content; a list 1200 px tall scrolls by 1200, or by
        // -1200 when up is true.
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, if (up) -by else by)
        settle(500)
        return true
    }

    /** The texts on screen as a user reads them, top window last, one a line. */
    fun screenTexts(): List<String> = mutableListOf<String>().also { out ->
        windowRoots().forEach { collectTexts(it, out) }
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        // An invisible view is skipped together with everything inside it.
        if (view.visibility != View.VISIBLE) return
        // A Compose root contributes its semantics texts, a TextView its text, and any other view
        // its content description in brackets.
        when (view) {
            is ViewRootForTest -> collectTexts(view.semanticsOwner.unmergedRootSemanticsNode, out)
            is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
            else -> view.contentDescription?.takeIf { it.isNotBlank() }?.let { out += "[$it]" }
        }
        // Children are walked after the view's own text, so the output follows the order in which
        // the tree is laid out.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
        }
    }

    private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
        // An unplaced node is skipped together with its whole subtree.
        if (!node.layoutInfo.isPlaced) return
        // Editable text comes before the node's own texts, and content descriptions are bracketed
        // so they can be told apart from visible text.
        node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }?.let { out += it }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { if (it.isNotBlank()) out += "[$it]" }
        node.children.forEach { collectTexts(it, out) }
    }

    /**
     * All visible Compose roots are found, nested ones included; the default searches every window
     * on screen.
     */
    private fun composeRoots(windows: List<View> = windowRoots()): List<ViewRootForTest> = mutableListOf<ViewRootForTest>().also { out ->
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) out += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows.forEach { walk(it) }
    }

    /**
     * Content descriptions are returned without brackets here, so tap matches text and
     * descriptions by the same exact string.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /**
     * The traversal is pre-order, node before children, so firstOrNull finds an outer node before
     * the nodes inside it.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Taps what shows [text] (on the top window first): its clickable node, or clickable view,
     * unless disabled (as on a device, the tap then does nothing); else the notification with that
     * title. A notification's line as printed taps it first.
     */
    fun tap(text: String) {
        // A notification's printed line is checked first, so that exact line always taps the
        // notification even if the same text shows on screen.
        notificationManager.activeNotifications.firstOrNull { line(it) == text }?.let { return tap(it) }
        // The roots are reversed so that the top window's Compose roots are searched first.
        for (root in composeRoots().reversed()) {
            val node = root.semanticsOwner.unmergedRootSemanticsNode.all()
                .filter { it.layoutInfo.isPlaced }
                .firstOrNull { n -> n.texts().any { it == text } }
                ?: continue
            var clickable: SemanticsNode? = node
            // The search climbs to the nearest ancestor with an OnClick action; if none has one,
            // the error below is thrown.
            while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) {
                clickable = clickable.parent
            }
            val action = clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action
                ?: error("\"$text\" can't be tapped")
            // return println prints the message and returns Unit, leaving the disabled node
            // untapped.
            if (SemanticsProperties.Disabled in clickable.config) return println("\"$text\" is disabled")
            action.invoke()
            settle(500)
            return
        }
        // Plain views are searched only when no Compose node shows the text.
        for (root in windowRoots().reversed()) {
            val view = findTextView(root, text) ?: continue
            var clickable: View? = view
            // The search climbs to the nearest clickable ancestor; if there is none, the matched
            // view itself is clicked.
            while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
            if (!(clickable ?: view).isEnabled) return println("\"$text\" is disabled")
            (clickable ?: view).performClick()
            settle(500)
            return
        }
        notificationManager.activeNotifications
            .firstOrNull { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == text }?.let { return tap(it) }
        // The error message lists the current screen texts, so a failing test shows what was there
        // instead.
        error("no \"$text\" on screen in ${screenTexts()}")
    }

    private fun findTextView(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        // && binds before ||, so a content description matches on any view, while text only
        // matches on a TextView.
        if (view is TextView && view.text?.toString() == text || view.contentDescription?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findTextView(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Types [text] into the text field that shows the label [label] (inside it, as a Material
     * label, or as the title read just before it), else into the one that holds [label].
     */
    fun type(label: String, text: String) {
        for (root in composeRoots().reversed()) {
            // before holds the last text of the node visited just before the current one in
            // traversal order.
            var before: String? = null
            val field = root.semanticsOwner.unmergedRootSemanticsNode.all().filter { it.layoutInfo.isPlaced }.firstOrNull { n ->
                val found = n.config.getOrNull(SemanticsActions.SetText) != null && (
                    before == label || n.all().any { label in it.texts() } ||
                        n.config.getOrNull(SemanticsProperties.EditableText)?.text == label
                    )
                n.config.getOrNull(SemanticsProperties.Text)?.lastOrNull()?.let { before = it.text }
                found
            } ?: continue
            // SetText replaces the whole content of the field with the given text.
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            settle(300)
            return
        }
        error("no text field \"$label\" on screen")
    }

    /**
     * The back key on the top window: a dialog gets the key pressed and released; the activity's
     * window gets onBackPressed, what Android calls for it (Robolectric's window would already
     * act on the key press and again on its release).
     */
    @Suppress("DEPRECATION")
    fun back() {
        // last() throws when no window is on screen.
        val root = windowRoots().last()
        val top = top
        // The activity's own window is recognised by its decor view; any other root is treated as
        // a dialog.
        if (top != null && root === top.window.decorView) {
            top.onBackPressed()
            settle(500)
            return
        }
        val now = SystemClock.uptimeMillis()
        // The press and release share one timestamp, so they read as a single immediate press.
        root.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))
        root.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0))
        settle(500)
    }

    /** Opens [link] in the running app, as a link tapped elsewhere does (the activity is singleTask). */
    fun openLink(link: Uri) {
        // This calls startActivity directly, so the singleTask reuse happens at once instead of
        // waiting for followApp.
        startActivity(Intent(Intent.ACTION_VIEW, link).setPackage(application.packageName))
        settle(1_000)
    }

    /** Draws the windows on screen, bottom to top, into a PNG. */
    fun screenshot(file: File) {
        val roots = windowRoots()
        val metrics = application.resources.displayMetrics
        // The bitmap has the display's size, and each root is drawn at its offset on screen, so
        // windows stack as they are shown.
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Areas that no window draws stay black.
        canvas.drawColor(Color.BLACK)
        val location = IntArray(2)
        roots.forEach { root ->
            root.getLocationOnScreen(location)
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        // use closes the stream even when compression throws; PNG is lossless, so the quality of
        // 100 does not change the output.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
