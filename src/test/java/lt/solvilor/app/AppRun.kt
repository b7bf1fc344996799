package lt.solvilor.app

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.WeakHashMap
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/**
 * Runs the app under Robolectric the way Android would: starts an activity from an intent, starts
 * the activities the app starts in turn (pausing the one below, delivering results, clearing the
 * task when asked), answers the binding of the app's own services, loads the pages its WebViews are
 * told to load, lets the main looper, the app's timers and its network replies run, and reads what
 * the windows on screen show.
 */
class AppRun(launch: Intent) {
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?, val requestCode: Int)

    private val stack = mutableListOf<Entry>()

    /** Every activity started so far, in order, by class name. */
    val started = mutableListOf<String>()

    val current: Activity get() = stack.last().controller.get()

    /** The page each WebView was last told to load, once it has been loaded. */
    private val loaded = WeakHashMap<WebView, String>()

    companion object {
        // Each test has its own Application; the providers start once for each.
        private var providersStartedFor: Any? = null

        /** Starts the app from its launcher, optionally with a stored session, the intent's data and string extras. */
        fun fromLauncher(token: String? = null, data: String? = null, extras: Map<String, String> = emptyMap()): AppRun {
            val app = RuntimeEnvironment.getApplication()
            token?.let { App.component.prefs().userToken = it }
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            data?.let { intent.data = Uri.parse(it) }
            extras.forEach { (k, v) -> intent.putExtra(k, v) }
            return AppRun(intent)
        }

        init {
            // Android creates the manifest's service that the app binds and hands its binder to
            // the connection; Robolectric does so for the app's own services when asked.
            System.setProperty("robolectric.bindRealServices", "true")
            // Retrofit picks its platform from java.vm.name once: on Android ("Dalvik") it hands
            // the app's callbacks to the main thread, as the app expects; on the JVM it would call
            // them on OkHttp's threads.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform", true, AppRun::class.java.classLoader)
            } finally {
                System.setProperty("java.vm.name", vm)
            }
        }
    }

    init {
        // Frames come with the clock, as on a device; unpaused, Robolectric would draw the next
        // frame of an endless animation (a progress spinner) at once, for ever.
        ShadowChoreographer.setPaused(true)
        resumeComposeFrames()
        startContentProviders()
        start(launch, null, -1)
        settle()
    }

    /**
     * Compose's main-thread dispatcher is a static that outlives a test, and Robolectric drops the
     * frame and the message it had asked for when it resets the looper between tests; a process
     * starts with it idle, so it starts idle here too (else no later test would recompose).
     */
    private fun resumeComposeFrames() {
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.getField<MutableCollection<*>>(ui, "toRunOnFrame").clear()
        ReflectionHelpers.getField<MutableCollection<*>>(ui, "toRunTrampolined").clear()
        ReflectionHelpers.setField(ui, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(ui, "scheduledTrampolineDispatch", false)
    }

    /**
     * Android creates the manifest's content providers (Firebase's and Facebook's initializers,
     * androidx.startup) when the process starts; Robolectric leaves them to the test.
     */
    private fun startContentProviders() {
        val app = RuntimeEnvironment.getApplication()
        if (providersStartedFor === app) return
        providersStartedFor = app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            ?.sortedByDescending { it.initOrder }
            ?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
    }

    /** Builds the top activity again from its saved state and fragments, as after a rotation or a restart of the process. */
    fun recreate() {
        val top = stack.removeAt(stack.size - 1)
        val state = Bundle()
        top.controller.pause().stop().saveInstanceState(state).destroy()
        stack += Entry(Robolectric.buildActivity(top.controller.get().javaClass, top.intent).setup(state), top.intent, top.caller, top.requestCode)
        settle()
    }

    /** Lets queued work, up to [millis] of app time and the network replies run. */
    fun settle(millis: Long = 3000) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            left -= 100
        }
    }

    /** Lets the app run, [step] ms at a time, until [done] holds or for at most [millis]. */
    fun settleUntil(millis: Long, step: Long = 500, done: () -> Boolean) {
        var left = millis
        while (!done() && left > 0) {
            settle(step)
            left -= step
        }
    }

    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val caller = stack.lastOrNull()?.controller?.get()
            val forResult = caller?.let { shadowOf(it).peekNextStartedActivityForResult() }
                ?.takeIf { it.intent.filterEquals(intent) }
            if (forResult != null) shadowOf(caller).nextStartedActivityForResult
            start(intent, caller, forResult?.requestCode ?: -1)
        }
        // Finished activities go, and the one below comes back to the front with any result.
        var changed = false
        for (entry in stack.toList()) {
            val activity = entry.controller.get()
            if (!activity.isFinishing) continue
            val top = entry == stack.last()
            stack.remove(entry)
            if (top) entry.controller.pause()
            entry.controller.stop().destroy()
            if (entry.caller != null && entry.requestCode >= 0) {
                shadowOf(entry.caller).receiveResult(entry.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            }
            changed = changed || top
        }
        if (changed && stack.isNotEmpty()) stack.last().controller.restart().resume()
        loadPages()
    }

    /**
     * Robolectric's WebView loads nothing: each page a WebView on screen is told to load is fetched
     * here as a browser would, and its redirect is followed.
     */
    private fun loadPages() {
        for (view in windows().flatMap { webViews(it) }) {
            val page = shadowOf(view).lastLoadedUrl?.takeIf { it.startsWith("http") && loaded[view] != it } ?: continue
            loaded[view] = page
            val connection = URL(page).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            val location = try { connection.getHeaderField("Location") } finally { connection.disconnect() }
            location?.let { navigate(view, it) }
        }
    }

    /** The current screen's WebView goes to [url], as when its page redirects there. */
    fun navigate(url: String) {
        navigate(webViews(current.window.decorView).first(), url)
        settle()
    }

    /** A navigation of the WebView's main frame to [url]: the app's WebViewClient may take it over, else the page loads. */
    private fun navigate(view: WebView, url: String) {
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        if (!shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request)) view.loadUrl(url)
    }

    private fun start(intent: Intent, caller: Activity?, requestCode: Int) {
        val name = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: return
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.reversed().forEach { it.controller.pause().stop().destroy() }
            stack.clear()
        } else {
            stack.lastOrNull()?.controller?.pause()?.stop()
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        started += cls.simpleName
        stack += Entry(Robolectric.buildActivity(cls, intent).setup(), intent, caller, requestCode)
    }

    /** The root views of the windows on screen (the activity, then dialogs and pop-ups above it). */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { it.isShown }
    }

    /** The texts the screen shows, window by window, Views and Compose alike. */
    fun texts(): List<String> = windows().flatMap { texts(it) }

    /** The texts of the current activity and of the dialogs and sheets above it ([texts] also reads the activities below it). */
    fun shown(): List<String> {
        val windows = windows()
        return windows.drop(windows.indexOf(current.window.decorView).coerceAtLeast(0)).flatMap { texts(it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> semantics(view).flatMap { node ->
            listOfNotNull(
                node.config.getOrNull(SemanticsProperties.EditableText)?.text,
                node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
            )
        }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The semantics nodes of a Compose view, in layout order. */
    internal fun semantics(view: ViewRootForTest): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach { walk(it) } }
        walk(view.semanticsOwner.unmergedRootSemanticsNode)
        return nodes
    }

    /** Clicks the top-most View or Compose element showing [text] (or the clickable element around it). */
    fun click(text: String) {
        for (root in windows().reversed()) {
            if (clickIn(root, text)) {
                settle()
                return
            }
        }
        throw AssertionError("Nothing shows \"$text\"; the screen shows ${texts()}")
    }

    private fun clickIn(view: View, text: String): Boolean {
        if (!view.isShown) return false
        if (view is ViewRootForTest) {
            val node = semantics(view).firstOrNull { it.shows(text) } ?: return false
            val target = clickable(node)
            if (target != null) return target.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() != null
            // Elements that take taps through pointerInput have no click action: tap their middle, as a finger does.
            return tap(view as View, node.boundsInWindow.center.x, node.boundsInWindow.center.y)
        }
        if (view is TextView && view.text?.toString() == text) {
            var target: View? = view
            while (target != null && !target.isClickable) target = target.parent as? View
            // performClick is false for a view without a listener (a CheckBox still toggles).
            return target?.let { it.performClick(); true } == true
        }
        return view is ViewGroup && (0 until view.childCount).any { clickIn(view.getChildAt(it), text) }
    }

    private fun tap(view: View, x: Float, y: Float): Boolean {
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
        val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0)
        val root = view.rootView
        root.dispatchTouchEvent(down)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        root.dispatchTouchEvent(up)
        down.recycle()
        up.recycle()
        return true
    }

    /** Types [value] into the EditText with id [id] of the current activity. */
    fun type(id: Int, value: String) {
        current.findViewById<EditText>(id).setText(value)
    }

    /** Types [value] into the Compose text field labelled or showing [label]. */
    fun typeInto(label: String, value: String) {
        for (root in windows().reversed().flatMap { composeRoots(it) }) {
            val nodes = semantics(root)
            val field = nodes.firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.SetText) != null &&
                    (node.shows(label) || node.config.getOrNull(SemanticsProperties.EditableText)?.text == label)
            } // else the first field after a label drawn beside it
                ?: nodes.drop(nodes.indexOfFirst { it.shows(label) }.takeIf { it >= 0 } ?: continue)
                    .firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
                ?: continue
            field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
            settle(500)
            return
        }
        throw AssertionError("No text field \"$label\"; the screen shows ${texts()}")
    }

    /** The Compose views in [view] and below it. */
    internal fun composeRoots(view: View): List<ViewRootForTest> = viewsOf(view, ViewRootForTest::class.java)

    private fun webViews(view: View): List<WebView> = viewsOf(view, WebView::class.java)

    /** The views of [type] in [view] and below it, not looking inside one. */
    private fun <T> viewsOf(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { viewsOf(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Saves the top-most window as a PNG. */
    fun screenshot(file: File) {
        val view = windows().last()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Whether one of the node's own texts is [text]. */
internal fun SemanticsNode.shows(text: String): Boolean = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

/** [node] or the nearest node around it that takes a click. */
internal fun clickable(node: SemanticsNode): SemanticsNode? =
    generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
