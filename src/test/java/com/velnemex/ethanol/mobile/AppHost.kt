package com.velnemex.ethanol.mobile

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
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
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The part of Android that Robolectric leaves out when the app starts, and what a user does on
 * the screen, for the start command and the tests. It names no class of the app: the
 * application is the manifest's (Robolectric creates it), the content providers and the launcher
 * activity are read from the manifest, as Android reads them.
 */
class AppHost(val application: Application = RuntimeEnvironment.getApplication()) {

    lateinit var controller: ActivityController<out Activity>
        private set
    val activity: Activity get() = controller.get()

    /**
     * Creates the manifest's content providers as Android does before the first activity: all of
     * them, highest initOrder first, then in manifest order. Robolectric only builds a provider
     * when a resolver first asks for its authority, so none of them has run its onCreate yet.
     */
    fun createContentProviders() {
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        (info.providers ?: emptyArray()).withIndex()
            .sortedWith(compareByDescending<IndexedValue<android.content.pm.ProviderInfo>> { it.value.initOrder }.thenBy { it.index })
            .forEach { (_, provider) ->
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(provider.name) as Class<out ContentProvider>
                Robolectric.setupContentProvider(type, provider.authority.split(";").first())
            }
    }

    /**
     * Starts the launcher activity with its launcher intent, as the home screen does; [link] is a
     * deep link that opens the app instead (ACTION_VIEW on the same activity).
     */
    fun launch(link: Uri? = null): AppHost {
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)
            ?: error("the manifest has no launcher activity")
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
        controller = Robolectric.buildActivity(type, intent).setup()
        settle(100)
        return this
    }

    /** The application, its providers and the launcher activity, in Android's order. */
    fun start(link: Uri? = null): AppHost {
        createContentProviders()
        return launch(link)
    }

    /**
     * Lets [ms] of time pass: the main looper runs its tasks and frames on its clock while the
     * background threads (network, database) run in real time.
     */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            step()
        } while (System.currentTimeMillis() < end)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // On a device a Compose view measures and places what changed in it when its window draws
        // the frame; Robolectric's windows don't draw, so the host does that part of the frame.
        composeRoots().forEach { if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest() }
        Thread.sleep(4)
    }

    /** Runs until [condition] holds; false when [timeoutMs] went by first. */
    fun waitUntil(timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (runCatching(condition).getOrDefault(false)) return true
            step()
        }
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
        val done = waitUntil(timeoutMs) {
            currentDestination().let { it != null && it != R.id.navigation_startup }
        }
        settle(thenMs)
        return done
    }

    /** Root views of the windows on screen, bottom to top (the activity, then its dialogs). */
    fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
    }

    /** The texts on screen as a user reads them, top window last, one a line. */
    fun screenTexts(): List<String> = mutableListOf<String>().also { out ->
        windowRoots().forEach { collectTexts(it, out) }
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is ViewRootForTest -> collectTexts(view.semanticsOwner.unmergedRootSemanticsNode, out)
            is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
        }
    }

    private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
        if (!node.layoutInfo.isPlaced) return
        node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotBlank() }?.let { out += it }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.children.forEach { collectTexts(it, out) }
    }

    private fun composeRoots(): List<ViewRootForTest> = mutableListOf<ViewRootForTest>().also { out ->
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) out += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windowRoots().forEach { walk(it) }
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Taps what shows [text] (on the top window first): its clickable node, or clickable view. */
    fun tap(text: String) {
        for (root in composeRoots().reversed()) {
            val node = root.semanticsOwner.unmergedRootSemanticsNode.all()
                .filter { it.layoutInfo.isPlaced }
                .firstOrNull { n -> n.texts().any { it == text } }
                ?: continue
            var clickable: SemanticsNode? = node
            while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) {
                clickable = clickable.parent
            }
            val action = clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action
                ?: error("\"$text\" can't be tapped")
            action.invoke()
            settle(500)
            return
        }
        for (root in windowRoots().reversed()) {
            val view = findTextView(root, text) ?: continue
            var clickable: View? = view
            while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
            (clickable ?: view).performClick()
            settle(500)
            return
        }
        error("no \"$text\" on screen in ${screenTexts()}")
    }

    private fun findTextView(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findTextView(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Types [text] into the text field labelled (or already holding) [label]. */
    fun type(label: String, text: String) {
        for (root in composeRoots().reversed()) {
            val field = root.semanticsOwner.rootSemanticsNode.all()
                .filter { it.layoutInfo.isPlaced && it.config.getOrNull(SemanticsActions.SetText) != null }
                .firstOrNull { n ->
                    n.texts().any { it == label } || n.config.getOrNull(SemanticsProperties.EditableText)?.text == label
                } ?: continue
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
        val root = windowRoots().last()
        if (root === activity.window.decorView) {
            activity.onBackPressed()
            settle(500)
            return
        }
        val now = SystemClock.uptimeMillis()
        root.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))
        root.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0))
        settle(500)
    }

    /** Opens [link] in the running app, as a link tapped elsewhere does (the activity is singleTask). */
    fun openLink(link: Uri) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, link).setPackage(application.packageName))
        settle(1_000)
    }

    /** Draws the windows on screen, bottom to top, into a PNG. */
    fun screenshot(file: File) {
        val roots = windowRoots()
        val metrics = application.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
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
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
