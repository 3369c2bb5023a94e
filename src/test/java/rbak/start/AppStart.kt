package rbak.start

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.input.InputManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.os.SystemClock
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.InputDevice
import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.toOffset
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.IdentityHashMap
import java.util.WeakHashMap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWebView
import unnamed.FeatureFlagRegistry

/**
 * The start: launches the program's launcher activity the way Android does (the launch intent of the package, then
 * create, start, resume, visible), follows the activities it starts and finishes, takes the user's steps, and after
 * each step prints what the screen shows (the texts, fields, descriptions and test tags of the Compose semantics
 * trees and of the plain views of every window) and saves a PNG screenshot.
 *
 * Steps, separated by `;`: `wait:SECONDS`, `tap:TEXT_OR_TAG`, `type:TEXT`, `back`, `key:KEYCODE_NAME`
 * (e.g. `key:DPAD_DOWN`), `swipe:left|right|up|down[:TEXT]`, `offline`, `online`, `allow`, `deny`, `travel:COUNTRY`,
 * `bridge:METHOD ARGUMENTS` (a web page's script calls the program's script bridge), `pip:expand`, `pip:close` (the
 * picture-in-picture window's controls). A tap hits the
 * middle of the first node on screen whose text, field text, content description or test tag is TEXT (else contains
 * it, ignoring case; of several, the one that shows, on top; one that is covered is not touched).
 * Typing goes where the keys go: to the focused text field of the focused window (else its first one), else nowhere.
 *
 * Runs inside a Robolectric test ([StartRunner]); the main looper is paused, and every step lets both the clock and
 * real time run (the program's network calls run on real threads). Frames come as the clock advances (the
 * choreographer is paused too), so an endless animation can't keep a step from ending. As a device does, the start
 * loads the pages of the program's web views, has a web browser ([Browser]), shows the system's permission dialog
 * over the program (it takes the taps and keys until `allow` or `deny` answers it), runs the jobs the program
 * schedules when they are due and puts an activity that asks for picture-in-picture into that mode.
 */
class AppStart(private val out: (String) -> Unit = ::println) {
    private val application = RuntimeEnvironment.getApplication()
    private val activities = ArrayDeque<ActivityController<out Activity>>()
    private var stepNumber = 0
    private val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val toldCallbacks = mutableSetOf<ConnectivityManager.NetworkCallback>()
    private val transcript = StringBuilder()
    private val browser = Browser(::say) { link -> handOn(link) }
    private val startedPages = WeakHashMap<WebView, String>()
    private val loadingPages = WeakHashMap<WebView, String>()
    private val webPages = WeakHashMap<WebView, WebPage>()
    private val heardScripts = WeakHashMap<WebView, String>()
    /** The field of a shown web page that a tap focused (typing fills it), and its web view. */
    private var webFocus: Pair<WebView, WebPage.Field>? = null
    private var online = true
    private var onlineInfo: NetworkInfo? = null
    private val answeredRequests = mutableListOf<ShadowActivity.PermissionsRequest>()
    private val jobsSeen = IdentityHashMap<JobInfo, Long>()
    private val jobServices = mutableListOf<ServiceController<out JobService>>()
    /** The activities started for a result: the one that asked and its request code. */
    private val resultRequests = IdentityHashMap<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Int>>()
    /** Whether a `travel` step took the device abroad, and the stand-in's country before it (null: its default). */
    private var travelled = false
    private var homeCountry: String? = null
    /** Whether the program's task went to the background (moveTaskToBack), until `launch` opens it again. */
    private var inBackground = false
    /** The activity in the system's picture-in-picture window (a small window over the others), if one is. */
    private var pip: ActivityController<out Activity>? = null
    /** The activity each controller held at the last look: a controller that recreated its activity holds a new one. */
    private val instances = IdentityHashMap<ActivityController<out Activity>, Activity>()

    /** Where the screenshots and the transcript go: `<build folder>/start`. */
    val outputDir: File = buildFolder().resolve("start").apply {
        mkdirs()
        listFiles()?.forEach { it.delete() }
    }

    /** The activity on top, or null once the program has none left. */
    val activity: Activity? get() = activities.lastOrNull()?.get()

    /** Launches the launcher activity (or -Dstart.activity) and shows the first screen. */
    fun launch(): AppStart {
        // Frames come as the clock advances (a device's display draws 60 a second), not at once each time one is asked
        // for: an endless animation (a spinner, a blinking cursor) would otherwise keep a step from ever ending.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        installBrowser()
        // The TV stand-ins' lines go to the transcript too, on the main thread (the program writes on its worker threads).
        rbak.tvplatform.TvPlatformDevice.log = { line -> android.os.Handler(Looper.getMainLooper()).post { say(line) } }
        val intent = launchIntent()
        say("[start] Application: ${application.javaClass.name}")
        // The app runs in its own process, named after its package as Android names it (Robolectric leaves the name
        // unset, and WorkManager then takes the app for a secondary process that runs no work).
        if (application.applicationInfo.processName == null) application.applicationInfo.processName = application.packageName
        // A TV has no touch screen: it starts out of touch mode, so its screens focus a control and the D-pad moves it.
        val uiModeType = application.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        if (uiModeType == Configuration.UI_MODE_TYPE_TELEVISION) InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        goOnline()
        // A device binds the app's own services (the player's session controller binds PlaybackService): Robolectric
        // creates the real service and hands on its binder.
        System.setProperty("robolectric.bindRealServices", "true")
        if (intent == null) {
            say(System.getProperty("start.uri")?.takeIf { it.isNotBlank() }
                ?.let { "[start] no activity of ${application.packageName} takes the link $it" }
                ?: "[start] the package ${application.packageName} has no launcher activity")
        } else if (!start(intent)) {
            say("[start] the launcher activity ${intent.component?.className} is not in the build (see LEFT-OUT.txt)")
        }
        settle(Duration.ofSeconds(2))
        show("launch")
        return this
    }

    /**
     * `launch`: the user opens the program again from its icon. Its process still runs (the Application stays): its
     * task in the background comes back on top, else its launcher activity starts anew.
     */
    private fun relaunch() {
        val top = activities.lastOrNull()
        if (inBackground && top != null) {
            inBackground = false
            activities.forEach {
                ShadowActivity::class.java.getDeclaredField("isTaskMovedToBack").apply { isAccessible = true }.setBoolean(shadowOf(it.get()), false)
            }
            show(top)
            runCatching { top.topActivityResumed(true) }
            say("[start] the program is opened again from its icon")
            return
        }
        val intent = launchIntent() ?: error("the package ${application.packageName} has no launcher activity")
        if (!start(intent)) say("[start] the launcher activity ${intent.component?.className} is not in the build (see LEFT-OUT.txt)")
    }

    /**
     * The device is online over Wi-Fi, as a device is: the network is validated, and each network callback the program
     * registers (WorkManager's network constraint, ...) hears of it at once, as Android tells a new callback.
     */
    private fun goOnline() {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // What a home Wi-Fi network offers (a network request asks for some of these by default).
        listOf(
            NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
            NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
            NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
            NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
        ).forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        tellNetworkCallbacks()
    }

    private fun tellNetworkCallbacks() {
        val network = connectivity.activeNetwork ?: return
        val capabilities = connectivity.getNetworkCapabilities(network) ?: return
        val registered = shadowOf(connectivity).networkCallbacks
        toldCallbacks.retainAll(registered)
        // WorkManager's shared callback unregisters and registers again whenever new work waits for the network, which
        // may fall between two looks: it is told again each time, as Android tells each registration.
        toldCallbacks.removeAll { it.javaClass.name.startsWith("androidx.work.") }
        for (callback in registered.filter { it !in toldCallbacks }) {
            toldCallbacks += callback
            callback.onAvailable(network)
            callback.onCapabilitiesChanged(network, capabilities)
            callback.onBlockedStatusChanged(network, false)
        }
    }

    /** Runs the steps of a `;`-separated list (see the class comment), showing the screen after each. */
    fun run(steps: String): AppStart {
        for (step in steps.split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // A step that fails ends the start: its reason ends the transcript, after the last screen.
            try {
                step(step)
            } catch (e: Throwable) {
                say("[start] the step \"$step\" failed: ${e.message ?: e}")
                throw e
            }
        }
        return this
    }

    /** Runs one step and shows the screen. */
    fun step(step: String): AppStart {
        val name = step.substringBefore(':').trim().lowercase()
        val argument = step.substringAfter(':', "").trim()
        if (inBackground && name in listOf("tap", "type", "back", "key", "swipe")) {
            say("[start] the program is in the background: $step does not reach it (launch opens it again)")
            show(step)
            return this
        }
        when (name) {
            "wait" -> settle(Duration.ofMillis(((argument.toDoubleOrNull() ?: 1.0) * 1000).toLong()))
            "tap" -> if (!browser.tap(argument) && !permissionTap(argument) && !webTap(argument)) tap(argument)
            "type" -> if (!browser.type(argument) && !webType(argument)) type(argument)
            "back" -> if (browser.isOpen) {
                if (!browser.back()) activities.lastOrNull()?.let { show(it) }
            } else if (pendingPermissionRequest() != null) {
                // The system's permission dialog takes Back as its answer: denied.
                answerPermission(false)
            } else {
                key(KeyEvent.KEYCODE_BACK)
            }
            "voice" -> rbak.tvplatform.VoiceAgent.step(application, argument)
            "key" -> {
                val code = KeyEvent.keyCodeFromString(if (argument.startsWith("KEYCODE_")) argument else "KEYCODE_$argument")
                    .takeIf { it != KeyEvent.KEYCODE_UNKNOWN } ?: error("unknown key \"$argument\"")
                when {
                    browser.isOpen && code == KeyEvent.KEYCODE_ENTER -> browser.enter()
                    browser.isOpen && code == KeyEvent.KEYCODE_DEL -> browser.delete()
                    code == KeyEvent.KEYCODE_DEL && webDelete() -> Unit
                    else -> key(code)
                }
            }
            "swipe" -> swipe(argument.substringBefore(':').trim(), argument.substringAfter(':', "").trim())
            "offline" -> network(false)
            "online" -> network(true)
            "allow" -> answerPermission(true)
            "deny" -> answerPermission(false)
            "travel" -> travel(argument)
            "bridge" -> bridge(argument)
            "push" -> push(argument)
            "notification" -> openNotification(argument)
            "link" -> openLink(argument)
            "launch" -> relaunch()
            "pip" -> when (argument) {
                "expand" -> expandPictureInPicture()
                "close" -> closePictureInPicture()
                else -> error("unknown step \"$step\": use pip:expand or pip:close")
            }
            else -> error("unknown step \"$step\": use wait:SECONDS, tap:TEXT, type:TEXT, back, key:NAME, " +
                "swipe:DIRECTION[:TEXT], offline, online, allow, deny, travel:COUNTRY, voice:NAME PAYLOAD, bridge:METHOD ARGUMENTS, " +
                "push:JSON, notification:TEXT, launch, pip:expand or pip:close")
        }
        if (name != "wait") settle(Duration.ofSeconds(1))
        show(step)
        return this
    }

    /** What the screen shows now: one line per text, field, description or test tag, windows in z-order. */
    fun screen(): List<String> {
        val lines = mutableListOf<String>()
        if (roots().isEmpty() && !browser.isOpen) lines += "(no window: the program shows nothing)"
        val global = WindowManagerGlobal.getInstance()
        for (name in global.viewRootNames.sortedBy { zOrder(global.getRootView(it)) }) {
            val root = global.getRootView(name)?.takeIf { it.isAttachedToWindow && it.visibility == View.VISIBLE } ?: continue
            val owner = (activities + listOfNotNull(pip)).map { it.get() }.firstOrNull { it.window?.peekDecorView() === root }
            lines += "[window ${owner?.javaClass?.name ?: name.substringBefore('/')}${if (root === pipRoot()) " (picture-in-picture)" else ""}]"
            describeViews(root, 1, lines)
        }
        pendingPermissionRequest()?.let { (_, request) ->
            lines += "[window permission request: ${request.requestedPermissions.joinToString()}]"
            lines += "  \"${permissionQuestion(request)}\""
            lines += "  \"Allow\" * (step: allow)"
            lines += "  \"Don't allow\" * (step: deny)"
        }
        lines += browser.lines()
        return lines
    }

    /** All texts on screen (Compose texts, field texts and descriptions, and view texts), for a test to check. */
    fun texts(): List<String> = composeNodes().flatMap { (_, node) -> nodeTexts(node) } + viewTexts() +
        browser.page?.texts().orEmpty()

    /** Saves a PNG of all windows, the last on top. */
    fun screenshot(name: String): File {
        val metrics = application.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (root in roots()) {
            // A floating window (a dialog) lies over the dimmed windows below.
            val params = root.layoutParams as? WindowManager.LayoutParams
            if (aboveBase(root) && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val frame = frame(root)
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            root.draw(canvas)
            drawWebPages(root, canvas, metrics.density)
            canvas.restore()
        }
        drawPermissionDialog(canvas, metrics.density)
        browser.draw(canvas, metrics.density)
        val file = outputDir.resolve(name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Draws each shown web view's page where it lies: its lines, wrapped at its width, as the browser draws its page.
     * The host's web view draws nothing and is laid out at no size, so the page takes the size the web view was
     * measured to. The views drawn after the web view (its later siblings, and its parents') lie above the page: they
     * are drawn again over it.
     */
    private fun drawWebPages(root: View, canvas: Canvas, density: Float) {
        for (view in allViews(root).filterIsInstance<WebView>().filter { it.isShown && it.measuredWidth > 0 && it.measuredHeight > 0 }) {
            val page = webPages[view] ?: continue
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            canvas.save()
            canvas.clipRect(at[0], at[1], at[0] + view.measuredWidth, at[1] + view.measuredHeight)
            canvas.drawColor(Color.WHITE)
            val paint = TextPaint().apply { color = Color.rgb(32, 32, 32); textSize = 14 * density; isAntiAlias = true }
            var y = at[1] + 24 * density
            for (line in wrap(page.lines(webFocus?.takeIf { it.first === view }?.second), paint, (view.measuredWidth - 16 * density).toInt())) {
                canvas.drawText(line, at[0] + 8 * density, y, paint)
                y += 22 * density
            }
            canvas.restore()
            var child: View = view
            while (child !== root) {
                val parent = child.parent as? ViewGroup ?: break
                val drawn = (0 until parent.childCount).map { parent.getChildAt(it) }.sortedBy { it.z }
                for (above in drawn.drop(drawn.indexOf(child) + 1).filter { it.isShown }) {
                    val location = IntArray(2).also { above.getLocationInWindow(it) }
                    canvas.save()
                    canvas.translate((location[0] - above.scrollX).toFloat(), (location[1] - above.scrollY).toFloat())
                    canvas.clipRect(above.scrollX, above.scrollY, above.scrollX + above.width, above.scrollY + above.height)
                    above.draw(canvas)
                    canvas.restore()
                }
                child = parent
            }
        }
    }

    /**
     * Lets the program run for the given time: the main looper's clock and real time both advance by at least that
     * much. The clock keeps pace with real time (a few steps at most per turn), so a busy machine's slow turns
     * don't leave the program's own delays and animations short of the time a step gives them.
     */
    fun settle(duration: Duration) {
        var last = System.nanoTime()
        val end = last + duration.toNanos()
        var advanced = 0L
        do {
            val now = System.nanoTime()
            val step = ((now - last) / 1_000_000).coerceIn(STEP_MS, 4 * STEP_MS)
            last = now
            runTasks { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step)) }
            // A frame's drawing moves each scrolling view on (View.draw calls its computeScroll): nothing draws here.
            roots().forEach { root -> allViews(root).forEach { it.computeScroll() } }
            advanced += step
            followActivities()
            followPictureInPicture()
            tellNetworkCallbacks()
            loadWebPages()
            runDueJobs()
            Thread.sleep(STEP_MS)
        } while (System.nanoTime() < end || advanced < duration.toMillis())
        idleNow()
        followActivities()
    }

    /**
     * Runs the main looper's tasks that are due now, for at most a few seconds of real time (a task that posts
     * itself again at once would otherwise keep the step from ending).
     */
    private fun idleNow() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.nanoTime() + Duration.ofSeconds(5).toNanos()
        while (!looper.isIdle && System.nanoTime() < end) runTasks { looper.runOneTask() }
    }

    /**
     * Runs main-looper tasks. An activity's recreate() (ShadowActivity posts its controller's recreate) destroys it and
     * makes it anew, then focuses the new window, which is attached only at its first frame, which here comes as the
     * clock advances: that last part fails, and [followActivities] gives the focus once the frame has come.
     */
    private fun runTasks(tasks: () -> Unit) {
        try {
            tasks()
        } catch (e: NullPointerException) {
            val frames = e.stackTrace.drop(1).take(2).map { "${it.className}.${it.methodName}" }
            val controller = ActivityController::class.java.name
            if (frames != listOf("$controller.windowFocusChanged", "$controller.recreate")) throw e
        }
    }

    /** Destroys the remaining activities. */
    fun finish() {
        jobServices.forEach { runCatching { it.destroy() } }
        pip?.let { runCatching { it.stop().destroy() } }
        pip = null
        while (activities.isNotEmpty()) {
            val controller = activities.removeLast()
            runCatching { controller.pause().stop().destroy() }
        }
        // WorkManager's instance would outlive this application (the next start's would get it): gone with it.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // WorkManager's network callback is shared by the process: registered once, with this start's connectivity.
        Class.forName("androidx.work.impl.constraints.SharedNetworkCallback", true, javaClass.classLoader).let { type ->
            (type.getDeclaredField("requests").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            type.getDeclaredField("capabilitiesInitialized").apply { isAccessible = true }.setBoolean(null, false)
            listOf("isBlocked", "cachedCapabilities").forEach { type.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        }
        // The program sets its flag registry once per process: the next start is a new process.
        FeatureFlagRegistry.provider = FeatureFlagRegistry.DEFAULT_PROVIDER
        System.clearProperty("robolectric.bindRealServices")
        // The country a `travel` step set: the next start is at home again.
        if (travelled) {
            if (homeCountry != null) System.setProperty("standin.country", homeCountry!!) else System.clearProperty("standin.country")
        }
        outputDir.resolve("start.txt").writeText(transcript.toString())
    }

    // ---- launching and following activities ------------------------------------------------------------------

    private fun launchIntent(): Intent? {
        val packageManager = application.packageManager
        // A link, as a user opens it: the activity of the program whose manifest filter takes it gets the VIEW intent.
        System.getProperty("start.uri")?.takeIf { it.isNotBlank() }?.let { link ->
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(application.packageName)
            val activity = packageManager.queryIntentActivities(view, 0).firstOrNull()?.activityInfo ?: return null
            say("[start] the link $link goes to ${activity.name}")
            return view.setClassName(activity.packageName, activity.name)
        }
        val chosen = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
        if (chosen != null) {
            return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(application, chosen)
        }
        return (packageManager.getLaunchIntentForPackage(application.packageName)
            ?: packageManager.getLeanbackLaunchIntentForPackage(application.packageName))
    }

    /** Starts the activity of the intent on top of the others; false when its class is not in the build. */
    private fun start(intent: Intent): Boolean {
        val className = intent.component?.className ?: return false
        val type = try {
            Class.forName(className, false, javaClass.classLoader)
        } catch (e: ClassNotFoundException) {
            return false
        }
        activities.lastOrNull()?.let { hide(it) }
        // An intent that clears the task (NEW_TASK with CLEAR_TASK) finishes the task's other activities.
        val cleared = if (clearsTask(intent)) activities.toList() else emptyList()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(type as Class<out Activity>, intent)
        // The first activity of the task is its root; one started above another is not (Robolectric takes each for one).
        shadowOf(controller.get()).setIsTaskRoot(activities.isEmpty() || cleared.isNotEmpty())
        activities.addLast(controller)
        controller.setup()
        // The window is attached at its first frame, which comes as the clock advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
        controller.windowFocusChanged(true)
        say("[start] started ${type.name}")
        for (old in cleared) {
            activities.remove(old)
            destroy(old)
            say("[start] ${old.get().javaClass.name} finished")
        }
        return true
    }

    private fun clearsTask(intent: Intent): Boolean {
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent.flags and flags == flags
    }

    /** Starts the activities that the program started, and drops those that finished. */
    private fun followActivities() {
        val shadowApplication = shadowOf(application)
        while (true) {
            val next = shadowApplication.nextStartedActivity ?: break
            // Its request code, from Robolectric's list of the starts (the same intent), and the one that asked.
            val caller = activities.lastOrNull()
            val requestCode = caller?.let { asking ->
                generateSequence { shadowOf(asking.get()).nextStartedActivityForResult }.firstOrNull { it.intent === next }?.requestCode
            } ?: -1
            // The system's permission dialog: the step allow or deny answers it (see screen()).
            if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                say("[start] the program asks for permission: ${next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.joinToString()}")
                continue
            }
            if (next.action == Intent.ACTION_CHOOSER) {
                shareSheet(next)
                continue
            }
            val resolved = next.component ?: application.packageManager.resolveActivity(next, 0)?.activityInfo
                ?.let { ComponentName(it.packageName, it.name) }
            // The browser app also opens the link of an intent that names it through its selector (its main activity).
            val link = next.data?.takeIf {
                (next.action == Intent.ACTION_VIEW && it.scheme in listOf("http", "https")) || resolved?.packageName == BROWSER_PACKAGE
            }
            if (link != null && resolved?.packageName != application.packageName) {
                // A web page outside the program (a link, a Custom Tab): the browser shows it over the program.
                say("[start] the program opened $link in the browser")
                activities.lastOrNull()?.let { hide(it) }
                browser.open(link.toString())
                continue
            }
            if (resolved != null && resolved.packageName == application.packageName && browser.isOpen) {
                browser.close()
                say("[browser] goes behind the program")
            }
            if (resolved != null && bringToTop(Intent(next).setComponent(resolved))) continue
            if (resolved == null || resolved.packageName != application.packageName ||
                !start(Intent(next).setComponent(resolved))
            ) {
                say("[start] the program opened outside itself: $next")
            } else if (caller != null && requestCode >= 0) {
                resultRequests[activities.last()] = caller to requestCode
            }
        }
        for (finished in activities.filter { it.get().isFinishing }) {
            val wasOnTop = finished === activities.last()
            activities.remove(finished)
            runCatching { if (wasOnTop) finished.pause().stop() }
            destroy(finished)
            say("[start] ${finished.get().javaClass.name} finished")
            // As Android does, the one that asked gets the result (onActivityResult) before it comes back on top.
            resultRequests.remove(finished)?.let { (asking, requestCode) ->
                val result = shadowOf(finished.get())
                if (asking in activities) shadowOf(asking.get()).callOnActivityResult(requestCode, result.resultCode, result.resultIntent)
            }
            if (wasOnTop) activities.lastOrNull()?.let { show(it) }
        }
        // An activity that called recreate() was destroyed and made anew (same intent, saved state handed on), as
        // ActivityThread relaunches it: its dialogs went with the old one, and its new window is shown as the old one was.
        instances.keys.retainAll(activities)
        for (controller in activities.toList()) {
            val old = instances.put(controller, controller.get())?.takeIf { it !== controller.get() } ?: continue
            old.activityToken?.let { WindowManagerGlobal.getInstance().closeAll(it, old.javaClass.name, "Activity") }
            shadowOf(controller.get()).setIsTaskRoot(old.isTaskRoot)
            runTasks { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS)) }
            if (old.window?.peekDecorView()?.visibility != View.VISIBLE) hide(controller)
            else runCatching { controller.windowFocusChanged(true).topActivityResumed(true) }
            say("[start] ${old.javaClass.name} recreated")
        }
        // A task moved to the back (moveTaskToBack) goes to the background, as on a device: its window hides, and keys
        // and taps reach it no more until `launch` opens it again.
        if (!inBackground && activities.any { shadowOf(it.get()).isTaskMovedToBack }) {
            inBackground = true
            runCatching { activities.last().topActivityResumed(false) }
            hide(activities.last())
            say("[start] the program is in the background (moveTaskToBack): launch opens it again")
        }
    }

    /** The system's share sheet (a chooser): prints its title and the intent it was handed to share. */
    private fun shareSheet(chooser: Intent) {
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        say("[share sheet] \"${chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)}\": ${shared?.action} ${shared?.type}, " +
            "subject \"${shared?.getStringExtra(Intent.EXTRA_SUBJECT)}\", text \"${shared?.getStringExtra(Intent.EXTRA_TEXT)}\"")
    }

    /**
     * An intent for an activity already in the stack, by Android's rule: with FLAG_ACTIVITY_CLEAR_TOP (or a singleTask
     * launch mode) the activities above it finish; with FLAG_ACTIVITY_SINGLE_TOP or a launch mode other than the
     * standard one it gets the intent (onNewIntent) and comes back on top, else it finishes too and a new one takes the
     * intent. False when the intent starts a new one on top of the others (also one that clears the task).
     */
    private fun bringToTop(intent: Intent): Boolean {
        if (clearsTask(intent)) return false
        val target = activities.lastOrNull { it.get().javaClass.name == intent.component?.className && !it.get().isFinishing }
            ?: return false
        val launchMode = application.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE
        if (!clearTop && !singleTop) return false
        if (!clearTop && target !== activities.last()) return false
        if (!singleTop) {
            // The new one comes on top first; then the old one and those above it finish.
            start(intent)
            val created = activities.removeLast()
            do {
                val above = activities.removeLast()
                destroy(above)
                say("[start] ${above.get().javaClass.name} finished")
            } while (above !== target)
            activities.addLast(created)
            return true
        }
        while (activities.last() !== target) {
            val above = activities.removeLast()
            runCatching { above.pause().stop() }
            destroy(above)
            say("[start] ${above.get().javaClass.name} finished")
        }
        target.newIntent(intent)
        show(target)
        say("[start] ${target.get().javaClass.name} got a new intent")
        return true
    }

    /** Destroys the activity; its other windows (its dialogs and popups) go with it, as ActivityThread removes them. */
    private fun destroy(controller: ActivityController<out Activity>) {
        runCatching { controller.destroy() }
        controller.get().activityToken?.let { WindowManagerGlobal.getInstance().closeAll(it, controller.get().javaClass.name, "Activity") }
    }

    /** The activity goes below another: paused, stopped and its window hidden, as ActivityThread does. */
    private fun hide(controller: ActivityController<out Activity>) {
        runCatching { controller.windowFocusChanged(false).pause().stop() }
        controller.get().window?.peekDecorView()?.visibility = View.INVISIBLE
    }

    /** The activity comes back on top: restarted, resumed, its window shown and focused. */
    private fun show(controller: ActivityController<out Activity>) {
        controller.get().window?.peekDecorView()?.visibility = View.VISIBLE
        runCatching { controller.restart().resume().windowFocusChanged(true) }
    }

    // ---- steps ------------------------------------------------------------------------------------------------

    private fun tap(target: String) {
        // What the stand-in's answers bring may show some seconds later on a busy machine: wait for it, as a user would.
        repeat(TAP_WAIT_S) { if (findNode(target) == null && findView(target) == null) settle(Duration.ofSeconds(1)) }
        val node = findNode(target)
        if (node != null) {
            val root = node.first
            var semantics = node.second
            // A node below the edge is scrolled to first by the lists that hold it (its rail, then the page's list), as a
            // user scrolls: each by the least that brings the node within what of the list shows. A node read before a
            // scroll keeps its old place: each is read anew.
            if (!semantics.boundsInWindow.contains(semantics.positionInWindow + semantics.size.center.toOffset())) {
                fun now(id: Int) = composeNodes(clipped = true).firstOrNull { it.second.id == id }?.second
                    ?: error("nothing on screen shows \"$target\"")
                val lists = generateSequence(semantics.parent) { it.parent }.filter { it.config.contains(SemanticsActions.ScrollBy) }
                lists.map { it.id }.toList().forEach { id ->
                    val (list, at) = now(id) to now(semantics.id)
                    val shown = list.boundsInWindow
                    list.config[SemanticsActions.ScrollBy].action?.invoke(beyond(at.positionInWindow.x, at.size.width, shown.left, shown.right),
                        beyond(at.positionInWindow.y, at.size.height, shown.top, shown.bottom))
                    settle(Duration.ofMillis(500))
                }
                semantics = now(semantics.id)
            }
            val bounds = semantics.boundsInWindow
            touch(root.view.rootView, bounds.center.x, bounds.center.y)
            return
        }
        val view = findView(target) ?: if (touchBesideDialog(target)) return else error("nothing on screen shows \"$target\"")
        // A word of a text with links (a ClickableSpan covers it) that no view reads whole: its link is followed, as the
        // text view's LinkMovementMethod does on a tap.
        if (labels(view).none { it == target }) findLink(target)?.let { (text, link) ->
            link.onClick(text)
            idleNow()
            return
        }
        // A control below the screen is scrolled to first (its scrolling parents bring it in), as a user scrolls.
        val shown = Rect()
        if (!view.getLocalVisibleRect(shown) || !shown.contains(view.width / 2, view.height / 2)) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            idleNow()
        }
        val location = IntArray(2)
        view.getLocationInWindow(location)
        touch(view.rootView, location[0] + view.width / 2f, location[1] + view.height / 2f)
    }

    /** How far a list scrolls to bring [start] (of [length]) within [from]..[to]: the least, else to its start. */
    private fun beyond(start: Float, length: Int, from: Float, to: Float): Float =
        if (start < from) start - from else minOf(maxOf(start + length - to, 0f), start - from)

    /**
     * What reads TARGET lies beside a touch-modal window above it (a dialog's): the touch goes to that window, as the
     * system hands it every touch (a dialog that closes on a touch outside closes), not to what lies below. False when
     * nothing reads TARGET on the screen under such a window.
     */
    private fun touchBesideDialog(target: String): Boolean {
        val windows = roots().filter { it !== pipRoot() }
        val points = composeNodes().filter { (_, node) -> nodeTexts(node).any { it.equals(target, ignoreCase = true) } }
            .map { (root, node) -> root.view.rootView to node.boundsInWindow.center.let { it.x to it.y } } +
            windows.flatMap { allViews(it) }.filter { view -> view.isShown && labels(view).any { it.equals(target, ignoreCase = true) } }
                .map { view -> IntArray(2).also { view.getLocationInWindow(it) }.let { view.rootView to (it[0] + view.width / 2f to it[1] + view.height / 2f) } }
        for ((root, point) in points) {
            val (x, y) = frame(root).let { it.left + point.first.toInt() to it.top + point.second.toInt() }
            val metrics = application.resources.displayMetrics
            if (x !in 0 until metrics.widthPixels || y !in 0 until metrics.heightPixels) continue
            val modal = windows.drop(windows.indexOf(root) + 1).lastOrNull { takesTouch(it, x, y) } ?: continue
            val frame = frame(modal)
            if (frame.contains(x, y)) continue
            say("[start] \"$target\" lies beside a dialog: the dialog's window takes the touch")
            touch(modal, (x - frame.left).toFloat(), (y - frame.top).toFloat())
            return true
        }
        return false
    }

    /** A finger down and up at (x, y) of the window, delivered through the window's input queue as a device's are. */
    private fun touch(root: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        deliver(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
        deliver(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)
            .apply { source = InputDevice.SOURCE_TOUCHSCREEN })
    }

    /** Hands the event to the window's ViewRootImpl (touch mode, focus moves and back handling as on a device). */
    private fun deliver(root: View, event: InputEvent) {
        // The system's permission dialog, on top, takes the touches and keys until it is answered.
        if (pendingPermissionRequest() != null) return
        // As on a device, the window on top has the input focus.
        for (window in roots()) {
            if (window.hasWindowFocus() != (window === root)) window.viewRootImpl.windowFocusChanged(window === root)
        }
        idleNow()
        root.viewRootImpl.dispatchInputEvent(event)
        idleNow()
    }

    private fun type(text: String) {
        // The text goes where the keys go: a field of the window that has the focus (the top one that takes it, not a
        // not-focusable popup such as a text field's cursor handle), else nowhere.
        if (pendingPermissionRequest() != null) error("the system's permission dialog is on top: the typed text goes nowhere")
        val focused = roots().lastOrNull { it !== pipRoot() &&
            ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        } ?: error("no window on screen")
        val fields = composeNodes().filter { (root, node) ->
            (root as View).rootView === focused && node.config.contains(SemanticsActions.SetText)
        }
        val field = fields.firstOrNull { (_, node) -> node.config.getOrNull(SemanticsProperties.Focused) == true }
            ?: fields.firstOrNull()
        if (field != null) {
            val config = field.second.config
            if (config.getOrNull(SemanticsProperties.Focused) != true) {
                config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
                idleNow()
            }
            val insert = config.getOrNull(SemanticsActions.InsertTextAtCursor)?.action
            if (insert != null) {
                insert(AnnotatedString(text))
            } else {
                val current = config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
                config[SemanticsActions.SetText].action?.invoke(AnnotatedString(current + text))
            }
            return
        }
        val views = allViews(focused).filterIsInstance<EditText>().filter { it.isShown }
        val editText = views.firstOrNull { it.isFocused } ?: views.firstOrNull()
            ?: error("no text field in the focused window: the typed text goes nowhere")
        editText.requestFocus()
        editText.text.append(text)
    }

    /** The keys come from a remote: a D-pad device (not virtual), as a TV remote's keys do. */
    private val remote: InputDevice by lazy {
        InputDevice.Builder().setId(1).setName("remote").setExternal(true)
            .setSources(InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD)
            .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC).build()
            .also { shadowOf(application.getSystemService(InputManager::class.java)).addInputDevice(it) }
    }

    private fun key(code: Int) {
        // The keys go where the typed text goes (see [type]): the picture-in-picture window and a popup that takes no
        // focus (a text field's cursor handle) take none.
        val root = roots().lastOrNull { it !== pipRoot() &&
            ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        } ?: error("no window on screen")
        val time = SystemClock.uptimeMillis()
        val source = if (code in KeyEvent.KEYCODE_DPAD_UP..KeyEvent.KEYCODE_DPAD_CENTER) InputDevice.SOURCE_DPAD else InputDevice.SOURCE_KEYBOARD
        for (event in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val keyEvent = KeyEvent(time, SystemClock.uptimeMillis(), event, code, 0, 0, remote.id, 0, 0, source)
            shadowOf(keyEvent).setDevice(remote)
            deliver(root, keyEvent)
        }
    }

    /**
     * A swipe: a finger down, moved across the window (left, right, up or down) over a few frames, then still, and up;
     * from the middle of what reads TARGET (else of the window on top). A swipe left shows what lies to the right.
     */
    private fun swipe(direction: String, target: String) {
        val root: View
        var x: Float
        var y: Float
        val node = target.takeIf { it.isNotEmpty() }?.let { findNode(it) }?.takeIf { shows(it) }
        if (node != null) {
            root = node.first.view.rootView
            x = node.second.boundsInWindow.center.x
            y = node.second.boundsInWindow.center.y
        } else if (target.isNotEmpty()) {
            // As a tap, the swipe takes what shows, not a view beside the window or one covered.
            val view = findView(target)?.takeIf { shows(it) } ?: error("nothing on screen shows \"$target\"")
            val location = IntArray(2)
            view.getLocationInWindow(location)
            root = view.rootView
            x = location[0] + view.width / 2f
            y = location[1] + view.height / 2f
        } else {
            root = roots().lastOrNull { it !== pipRoot() } ?: error("no window on screen")
            x = root.width / 2f
            y = root.height / 2f
        }
        val (dx, dy) = when (direction.lowercase()) {
            "left" -> -0.6f * root.width to 0f
            "right" -> 0.6f * root.width to 0f
            "up" -> 0f to -0.5f * root.height
            "down" -> 0f to 0.5f * root.height
            else -> error("unknown swipe \"$direction\": use swipe:left, swipe:right, swipe:up or swipe:down (then :TEXT)")
        }
        // The finger crosses the point, within the window.
        x = (x - dx / 2).coerceIn(1f, root.width - 1f)
        y = (y - dy / 2).coerceIn(1f, root.height - 1f)
        val endX = (x + dx).coerceIn(1f, root.width - 1f)
        val endY = (y + dy).coerceIn(1f, root.height - 1f)
        val down = SystemClock.uptimeMillis()
        fun event(action: Int, atX: Float, atY: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, atX, atY, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
        deliver(root, event(MotionEvent.ACTION_DOWN, x, y))
        val moves = 12
        for (i in 1..moves + 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            val done = minOf(i, moves) / moves.toFloat()
            deliver(root, event(MotionEvent.ACTION_MOVE, x + (endX - x) * done, y + (endY - y) * done))
        }
        deliver(root, event(MotionEvent.ACTION_UP, endX, endY))
    }

    /**
     * The device goes off line (`offline`: no active network, each registered network callback hears that it is lost,
     * and the connectivity broadcast goes out) or back on line (`online`: as at the start).
     */
    private fun network(on: Boolean) {
        if (on == online) return
        val shadow = shadowOf(connectivity)
        if (!on) {
            val network: Network? = connectivity.activeNetwork
            onlineInfo = connectivity.activeNetworkInfo
            shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
            shadow.setDefaultNetworkActive(false)
            online = false
            toldCallbacks.clear()
            if (network != null) shadow.networkCallbacks.toList().forEach { it.onLost(network) }
        } else {
            shadow.setActiveNetworkInfo(onlineInfo)
            shadow.setDefaultNetworkActive(true)
            online = true
            tellNetworkCallbacks()
        }
        say("[start] the device is ${if (on) "online" else "offline"}")
        @Suppress("DEPRECATION")
        application.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on))
    }

    /**
     * `travel:CC`: the user leaves the program (it goes to the background), travels to the country CC (ISO code), where
     * the service (the stand-in) locates the device from then on, and opens the program again from its icon: its
     * activity comes back on top (onTopResumedActivityChanged), as after a trip.
     */
    private fun travel(country: String) {
        require(country.matches(Regex("[A-Za-z]{2}"))) { "travel:COUNTRY takes a two-letter country code, not \"$country\"" }
        val controller = activities.lastOrNull() ?: error("no activity to leave")
        runCatching { controller.topActivityResumed(false) }
        hide(controller)
        if (!travelled) homeCountry = System.getProperty("standin.country")
        travelled = true
        System.setProperty("standin.country", country.uppercase())
        say("[start] the program is in the background; the device is now in ${country.uppercase()}")
        settle(Duration.ofSeconds(6))
        show(controller)
        runCatching { controller.topActivityResumed(true) }
        say("[start] the program is opened again from its icon")
    }

    /**
     * The system's part of picture-in-picture (Robolectric's enterPictureInPictureMode only records the request): when
     * the activity on top asked for it, the system puts it into the small window as a device does. It is paused and
     * told of the mode with the small window's configuration (onPictureInPictureModeChanged, onConfigurationChanged
     * where its manifest takes such changes), and the activity below it comes back on top under the window. The system
     * refuses an activity whose manifest does not support picture-in-picture. An activity in the window that finishes
     * is gone with it.
     */
    private fun followPictureInPicture() {
        pip?.takeIf { it.get().isFinishing }?.let { finished ->
            pip = null
            runCatching { finished.stop() }
            destroy(finished)
            say("[start] ${finished.get().javaClass.name} finished (the picture-in-picture window closes)")
        }
        val asking = activities.lastOrNull()?.takeIf { it.get().isInPictureInPictureMode && !it.get().isFinishing } ?: return
        val activity = asking.get()
        if (!application.packageManager.getActivityInfo(activity.componentName, 0).supportsPictureInPicture()) {
            setPictureInPicture(activity, false)
            say("[picture-in-picture] refused: ${activity.javaClass.name} does not support picture-in-picture (its manifest)")
            return
        }
        // One activity at a time: another one's window closes.
        if (pip != null) closePictureInPicture()
        activities.removeLast()
        pip = asking
        runCatching { asking.windowFocusChanged(false).pause() }
        // The window is small (16:9, a part of the screen's width): the activity lays out in it.
        val width = (application.resources.displayMetrics.widthPixels * PIP_SCALE).toInt()
        activity.window.setLayout(width, width * 9 / 16)
        pictureInPictureChanged(activity, true)
        say("[picture-in-picture] ${activity.javaClass.name} is in picture-in-picture: a small window over the screen " +
            "(pip:expand brings it back, pip:close closes it)")
        activities.lastOrNull()?.let { show(it) }
    }

    /** `pip:expand`: the user expands the picture-in-picture window: its activity is full screen again, on top. */
    private fun expandPictureInPicture() {
        val window = pip ?: error("no activity is in picture-in-picture")
        pip = null
        activities.lastOrNull()?.let { hide(it) }
        activities.addLast(window)
        window.get().window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pictureInPictureChanged(window.get(), false)
        runCatching { window.resume().windowFocusChanged(true) }
        say("[picture-in-picture] expanded: ${window.get().javaClass.name} is full screen again")
    }

    /**
     * `pip:close`: the user closes the picture-in-picture window: its activity is stopped, told that it left the mode,
     * and its task is removed (the activity is destroyed), as the system does.
     */
    private fun closePictureInPicture() {
        val window = pip ?: error("no activity is in picture-in-picture")
        pip = null
        runCatching { window.stop() }
        pictureInPictureChanged(window.get(), false)
        destroy(window)
        say("[picture-in-picture] closed: ${window.get().javaClass.name} finished")
    }

    /**
     * Tells the activity that it entered or left picture-in-picture, as the system does (Activity's
     * dispatchPictureInPictureModeChanged: its fragments, its window, onPictureInPictureModeChanged), with the
     * configuration of the small window (16:9) or of the full screen; onConfigurationChanged follows where the
     * activity's manifest takes the change (else a device would recreate it, which the start does not).
     */
    private fun pictureInPictureChanged(activity: Activity, inPictureInPicture: Boolean) {
        setPictureInPicture(activity, inPictureInPicture)
        val config = Configuration(activity.resources.configuration)
        if (inPictureInPicture) {
            config.screenWidthDp = (config.screenWidthDp * PIP_SCALE).toInt()
            config.screenHeightDp = config.screenWidthDp * 9 / 16
            config.smallestScreenWidthDp = config.screenHeightDp
            config.orientation = Configuration.ORIENTATION_LANDSCAPE
        }
        try {
            Activity::class.java.getDeclaredMethod("dispatchPictureInPictureModeChanged", Boolean::class.javaPrimitiveType, Configuration::class.java)
                .apply { isAccessible = true }.invoke(activity, inPictureInPicture, config)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
        val sizeChanges = ActivityInfo.CONFIG_SCREEN_SIZE or ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE or
            ActivityInfo.CONFIG_SCREEN_LAYOUT or ActivityInfo.CONFIG_ORIENTATION
        if (application.packageManager.getActivityInfo(activity.componentName, 0).configChanges and sizeChanges == sizeChanges) {
            activity.onConfigurationChanged(config)
        }
    }

    /** Sets what Activity.isInPictureInPictureMode answers (Robolectric's record of the mode). */
    private fun setPictureInPicture(activity: Activity, inPictureInPicture: Boolean) {
        ShadowActivity::class.java.getDeclaredField("isInPictureInPictureMode").apply { isAccessible = true }
            .setBoolean(shadowOf(activity), inPictureInPicture)
    }

    /** The open runtime permission request of an activity (the system's dialog), if one waits for an answer. */
    private fun pendingPermissionRequest(): Pair<Activity, ShadowActivity.PermissionsRequest>? {
        for (controller in activities.asReversed()) {
            val request = shadowOf(controller.get()).lastRequestedPermission ?: continue
            if (answeredRequests.none { it === request }) return controller.get() to request
        }
        return null
    }

    /** The question of the system's permission dialog. */
    private fun permissionQuestion(request: ShadowActivity.PermissionsRequest) =
        "Allow ${application.applicationInfo.loadLabel(application.packageManager)} to use ${
            request.requestedPermissions.joinToString { it.substringAfterLast('.') }}?"

    /**
     * A tap while the system's permission dialog is open reaches the dialog, which lies over the program: its "Allow" or
     * "Don't allow" answers it. False when no dialog is open.
     */
    private fun permissionTap(target: String): Boolean {
        pendingPermissionRequest() ?: return false
        val buttons = listOf("Allow" to true, "Don't allow" to false)
        val (_, allow) = buttons.firstOrNull { it.first.equals(target, ignoreCase = true) }
            ?: buttons.firstOrNull { it.first.contains(target, ignoreCase = true) }
            ?: error("nothing on screen shows \"$target\": the system's permission dialog is on top (allow or deny answers it)")
        answerPermission(allow)
        return true
    }

    /** Draws the system's permission dialog over the program (dimmed): its question and its two buttons. */
    private fun drawPermissionDialog(canvas: Canvas, density: Float) {
        val request = pendingPermissionRequest()?.second ?: return
        canvas.drawColor(Color.argb(153, 0, 0, 0))
        val paint = TextPaint().apply { color = Color.rgb(32, 32, 32); isAntiAlias = true; textSize = 14 * density }
        val width = minOf(canvas.width - 32 * density, 360 * density)
        val question = permissionQuestion(request)
            .let { StaticLayout.Builder.obtain(it, 0, it.length, paint, (width - 32 * density).toInt()).build() }
        val left = (canvas.width - width) / 2
        val height = question.height + 112 * density
        val top = (canvas.height - height) / 2
        canvas.drawRoundRect(left, top, left + width, top + height, 16 * density, 16 * density, Paint().apply { color = Color.WHITE })
        canvas.save()
        canvas.translate(left + 16 * density, top + 20 * density)
        question.draw(canvas)
        canvas.restore()
        paint.color = Color.rgb(26, 115, 232)
        canvas.drawText("Allow", left + 16 * density, top + question.height + 60 * density, paint)
        canvas.drawText("Don't allow", left + 16 * density, top + question.height + 96 * density, paint)
    }

    /** The user answers the system's permission dialog: the permissions are granted (or denied) and the activity told. */
    private fun answerPermission(allow: Boolean) {
        // The program may ask some seconds later on a busy machine: the user waits for the dialog, as for a tap's control.
        repeat(TAP_WAIT_S) { if (pendingPermissionRequest() == null) settle(Duration.ofSeconds(1)) }
        val (activity, request) = pendingPermissionRequest() ?: error("no permission request is open")
        answeredRequests += request
        val permissions = request.requestedPermissions
        if (allow) shadowOf(application).grantPermissions(*permissions) else shadowOf(application).denyPermissions(*permissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        say("[start] ${if (allow) "allowed" else "denied"}: ${permissions.joinToString()}")
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    }

    /**
     * The device has a web browser app (it takes http and https links, and is the app of the browser category,
     * `Intent.CATEGORY_APP_BROWSER`; it offers no Custom Tabs service, so a Custom Tab opens in the browser itself).
     */
    private fun installBrowser() {
        val packages = shadowOf(application.packageManager)
        val browser = ComponentName(BROWSER_PACKAGE, "$BROWSER_PACKAGE.Browser")
        packages.installPackage(PackageInfo().apply {
            packageName = BROWSER_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = BROWSER_PACKAGE }
        })
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_APP_BROWSER)
        })
        shadowOf(application).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
    }

    /**
     * A link the user opens with the program while it runs (`link:URL`, e.g. from a mail, choosing the program as the
     * app for it): a VIEW intent for the program's activity whose filter takes it, as -Dstart.uri sends it at the start.
     */
    private fun openLink(link: String) {
        application.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(application.packageName))
        followActivities()
    }

    /** A link the browser hands on (a redirect to the app's own scheme): a VIEW intent, as a browser starts it. */
    private fun handOn(link: Uri) {
        application.startActivity(Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        followActivities()
        // No activity took it: the program comes back as it was.
        activities.lastOrNull()?.takeIf { it.get().window?.peekDecorView()?.visibility != View.VISIBLE }?.let { show(it) }
    }

    /**
     * As a device's web engine does for each web view the program shows: a new url is fetched from its server (the
     * API stand-in), the web view's client hears that the page started, then (a moment later) that it loaded and
     * finished; the page's texts show in the transcript.
     */
    private fun loadWebPages() {
        // Also the web views the program has not shown yet (StartWebView keeps them, where the start installs it).
        val webViews = (roots().flatMap { allViews(it) }.filterIsInstance<WebView>() + StartWebView.loading).distinct()
        for (webView in webViews) {
            val shadow = shadowOf(webView)
            val loading = loadingPages.remove(webView)
            if (loading != null) {
                loadWebPage(webView, loading, "GET", null)
                continue
            }
            // What the program runs in the page (its script bridge's answers: the player's state, its position).
            shadow.lastEvaluatedJavascript?.takeIf { it != heardScripts[webView] }?.let {
                heardScripts[webView] = it
                say("[web page script] $it")
            }
            val url = shadow.lastLoadedUrl?.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: continue
            if (startedPages[webView] == url) continue
            startedPages[webView] = url
            loadingPages[webView] = url
            shadow.webViewClient?.onPageStarted(webView, url, null)
            shadow.webChromeClient?.onProgressChanged(webView, 10)
        }
    }

    /**
     * Fetches a page for the web view and tells its client as the web engine does: a redirect is first offered to the
     * client (`shouldOverrideUrlLoading`; a client that takes it, e.g. a redirect to the app's own scheme, ends the
     * load), then the page becomes visible (`onPageCommitVisible`) and finishes; a page that can't be reached is an error.
     */
    private fun loadWebPage(webView: WebView, start: String, method: String, body: String?) {
        val shadow = shadowOf(webView)
        var page: WebPage? = null
        var failure: Exception? = null
        var url = start
        var nextMethod = method
        var nextBody = body
        try {
            for (hop in 0 until 5) {
                val response = Browser.fetch(url, nextMethod, nextBody)
                val location = response.location
                if (response.status !in 300..399 || location == null) {
                    page = WebPage(url, response.status, response.body)
                    break
                }
                url = java.net.URI(url).resolve(location).toString()
                nextMethod = "GET"
                nextBody = null
                if (shadow.webViewClient?.shouldOverrideUrlLoading(webView, RedirectRequest(url)) == true) {
                    say("[start] the web view's page sent it to $url: the program took it")
                    return
                }
            }
        } catch (e: Exception) {
            failure = e
            @Suppress("DEPRECATION")
            shadow.webViewClient?.onReceivedError(webView, WebViewClient.ERROR_CONNECT, e.toString(), url)
        }
        page?.let { webPages[webView] = it }
        say("[start] the web view loaded $start${page?.let { " (HTTP ${it.status})" } ?: ": not reached ($failure)"}")
        shadow.webChromeClient?.onProgressChanged(webView, 100)
        if (page != null) shadow.webViewClient?.onPageCommitVisible(webView, url)
        shadow.webViewClient?.onPageFinished(webView, url)
    }

    /** The request of a redirect, as the web engine offers it to the client. */
    private class RedirectRequest(private val url: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * A tap on a control of a shown web view's page (read by its label or a field's name): a field takes the focus, a
     * button submits its form (the page it leads to loads in the web view), a link is followed. False when none reads it.
     */
    private fun webTap(target: String): Boolean {
        webFocus = null
        for (webView in roots().flatMap { allViews(it) }.filterIsInstance<WebView>().filter { it.isShown }) {
            val page = webPages[webView] ?: continue
            when (val part = page.control(target) ?: continue) {
                is WebPage.Field -> webFocus = webView to part
                is WebPage.Button -> part.form?.let { form ->
                    val fields = page.parts.filterIsInstance<WebPage.Field>().filter { it.form === form && it.name.isNotEmpty() }
                    val body = fields.joinToString("&") { java.net.URLEncoder.encode(it.name, "UTF-8") + "=" + java.net.URLEncoder.encode(it.value, "UTF-8") }
                    val action = java.net.URI(page.url).resolve(form.action.ifEmpty { page.url }).toString()
                    shadowOf(webView).webViewClient?.onPageStarted(webView, action, null)
                    if (form.method.equals("post", ignoreCase = true)) loadWebPage(webView, action, "POST", body)
                    else loadWebPage(webView, action.substringBefore('?') + "?" + body, "GET", null)
                }
                is WebPage.Link -> loadWebPage(webView, java.net.URI(page.url).resolve(part.href).toString(), "GET", null)
                is WebPage.Text -> Unit
            }
            return true
        }
        return false
    }

    /** Typing into the web page's field that a tap focused; false when none is. */
    private fun webType(text: String): Boolean {
        val (webView, field) = webFocus ?: return false
        if (!webView.isShown || webPages[webView]?.parts?.contains(field) != true) return false
        field.value += text
        return true
    }

    /** DEL in the web page's field that a tap focused: its last character goes; false when none is focused. */
    private fun webDelete(): Boolean {
        val (webView, field) = webFocus ?: return false
        if (!webView.isShown || webPages[webView]?.parts?.contains(field) != true) return false
        field.value = field.value.dropLast(1)
        return true
    }

    /**
     * A web page's script calls the program's script bridge, as the web engine hands such a call on: the method named
     * METHOD (or NAME.METHOD) of an object the program added to a shown web view with addJavascriptInterface, on the
     * engine's own thread (not the main thread), with the ARGUMENTS the script passes (the rest of the step: one text
     * for a method that takes one text, else values separated by spaces). Prints what the method returns.
     */
    private fun bridge(call: String) {
        val target = call.substringBefore(' ').trim()
        val arguments = call.substringAfter(' ', "").trim()
        val interfaceName = target.substringBeforeLast('.', "")
        val methodName = target.substringAfterLast('.')
        val found = roots().flatMap { allViews(it) }.filterIsInstance<WebView>().flatMap { webView ->
            @Suppress("UNCHECKED_CAST")
            val objects = ShadowWebView::class.java.getDeclaredField("javascriptInterfaces")
                .apply { isAccessible = true }.get(shadowOf(webView)) as Map<String, Any>
            objects.filterKeys { interfaceName.isEmpty() || it == interfaceName }.entries
        }.flatMap { (name, bridge) ->
            bridge.javaClass.methods.filter { it.name == methodName && it.isAnnotationPresent(android.webkit.JavascriptInterface::class.java) }
                .map { Triple(name, bridge, it) }
        }
        val values = if (arguments.isEmpty()) emptyList() else arguments.split(Regex("\\s+"))
        val (name, bridge, method) = found.firstOrNull { (_, _, method) ->
            method.parameterCount == values.size || (method.parameterCount == 1 && method.parameterTypes[0] == String::class.java && values.isNotEmpty())
        } ?: error("no script bridge of a shown web view has a method \"$target\" that takes \"$arguments\"")
        val parameters: List<Any> = if (method.parameterCount == 1 && method.parameterTypes[0] == String::class.java) listOf(arguments)
            else values.zip(method.parameterTypes).map { (value, type) ->
                when (type) {
                    Int::class.javaPrimitiveType -> value.toIntOrNull()
                    Long::class.javaPrimitiveType -> value.toLongOrNull()
                    Boolean::class.javaPrimitiveType -> value.toBooleanStrictOrNull()
                    Double::class.javaPrimitiveType -> value.toDoubleOrNull()
                    Float::class.javaPrimitiveType -> value.toFloatOrNull()
                    else -> value
                } ?: error("the bridge's $methodName takes a ${type.simpleName} where the step gives \"$value\"")
            }
        var result: Result<Any?> = Result.failure(IllegalStateException("no answer within 10 s"))
        val engine = Thread({
            result = runCatching { method.invoke(bridge, *parameters.toTypedArray()) }
                .recoverCatching { throw (it as? java.lang.reflect.InvocationTargetException)?.targetException ?: it }
        }, "JavaBridge")
        engine.start()
        engine.join(10_000)
        val shown = "$name.$methodName(${parameters.joinToString { if (it is String) "\"$it\"" else it.toString() }})"
        result.fold(
            { say("[bridge] $shown returned ${if (method.returnType == Void.TYPE) "nothing" else if (it is String) "\"$it\"" else it.toString()}") },
            { say("[bridge] $shown threw $it") },
        )
    }

    /**
     * `push:{"title":...,"body":...,"type":...,"action":...}`: Firebase's messaging server sends the app a message (a
     * notification with the title and body, and the other fields as its data), as the device's Firebase service hands it
     * on: the app's messaging service (the manifest's service of `com.google.firebase.MESSAGING_EVENT`) gets it in
     * onMessageReceived. Prints each notification the app posts then.
     */
    private fun push(json: String) {
        val fields = org.json.JSONObject(json)
        val message = Bundle()
        message.putString("from", "stand-in-sender")
        message.putString("gcm.n.e", "1")
        fields.keys().forEach { key ->
            val value = fields.get(key).toString()
            if (key == "title" || key == "body") message.putString("gcm.n.$key", value) else message.putString(key, value)
        }
        val service = application.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.packageName), 0,
        ).firstOrNull()?.serviceInfo ?: error("the app has no messaging service")
        say("[push] a message for ${service.name}: $json")
        val notifications = shadowOf(application.getSystemService(android.app.NotificationManager::class.java))
        val before = notifications.allNotifications.toSet()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(service.name) as Class<out android.app.Service>).create()
        (controller.get() as com.google.firebase.messaging.FirebaseMessagingService)
            .onMessageReceived(com.google.firebase.messaging.RemoteMessage(message))
        controller.destroy()
        val posted = notifications.allNotifications.filter { it !in before }
        if (posted.isEmpty()) say("[notification] none posted")
        posted.forEach { say("[notification] posted: ${notificationText(it)}") }
    }

    private fun notificationText(notification: android.app.Notification) =
        "\"${notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)}\" " +
            "\"${notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)}\""

    /**
     * `notification:TEXT`: the user opens the shade and taps the newest notification whose title or text holds TEXT
     * (empty: the newest): its content intent is sent, and an auto-cancel one goes away, as the system does.
     */
    private fun openNotification(text: String) {
        val manager = application.getSystemService(android.app.NotificationManager::class.java)
        val shown = manager.activeNotifications.reversed()
        val tapped = shown.firstOrNull { notificationText(it.notification).contains(text, ignoreCase = true) }
            ?: error("no notification shows \"$text\"")
        say("[notification] tapped: ${notificationText(tapped.notification)}")
        if (tapped.notification.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(tapped.tag, tapped.id)
        tapped.notification.contentIntent?.send()
    }

    /**
     * The jobs the program scheduled with JobScheduler run when due, as the system runs them: a job's service is
     * created and its onStartJob called, once its delay has passed (a periodic job: each period), with a network when it
     * needs one. A one-off job is then no longer pending.
     */
    private fun runDueJobs() {
        val scheduler = application.getSystemService(JobScheduler::class.java) ?: return
        val now = SystemClock.elapsedRealtime()
        for (job in scheduler.allPendingJobs) {
            val seen = jobsSeen.getOrPut(job) { now }
            val due = seen + if (job.isPeriodic) job.intervalMillis - job.flexMillis else job.minLatencyMillis
            @Suppress("DEPRECATION")
            if (now < due || (job.networkType != JobInfo.NETWORK_TYPE_NONE && !online)) continue
            if (job.isPeriodic) jobsSeen[job] = now + job.flexMillis else scheduler.cancel(job.id)
            val type = try {
                Class.forName(job.service.className, false, javaClass.classLoader)
            } catch (e: ClassNotFoundException) {
                say("[start] job ${job.id}: its service ${job.service.className} is not in the build")
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildService(type as Class<JobService>).create()
            jobServices += controller
            say("[start] job ${job.id} runs: ${type.name}")
            controller.get().onStartJob(jobParameters(job))
        }
    }

    /** The parameters the system hands a job (its id and extras, the network). */
    private fun jobParameters(job: JobInfo): JobParameters {
        val constructor = JobParameters::class.java.constructors.maxBy { it.parameterCount }
        var ints = 0
        val arguments = constructor.parameterTypes.map { type ->
            when (type) {
                Int::class.javaPrimitiveType -> if (ints++ == 0) job.id else 0
                Boolean::class.javaPrimitiveType -> false
                PersistableBundle::class.java -> job.extras
                Bundle::class.java -> job.transientExtras
                Network::class.java -> connectivity.activeNetwork
                else -> null
            }
        }
        return constructor.newInstance(*arguments.toTypedArray()) as JobParameters
    }

    // ---- what the screen shows --------------------------------------------------------------------------------

    private fun show(step: String) {
        stepNumber++
        say("== step ${stepNumber - 1}: $step")
        screen().forEach { say(it) }
        val file = screenshot("%02d-%s.png".format(stepNumber - 1, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        say("[screenshot] $file")
    }

    private fun say(line: String) {
        out(line)
        transcript.append(line).append('\n')
    }

    /** The shown windows in z-order, the bottom one first. */
    private fun roots(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }
            .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
            .sortedBy { zOrder(it) }
    }

    /**
     * Where the window stacks: each activity's window, the activity's dialogs and popups above it and below the
     * activities started after it (a window of no activity above them all), the picture-in-picture window on top.
     */
    private fun zOrder(root: View?): Int {
        if (root != null && root === pipRoot()) return 2 * activities.size + 2
        val token = (root?.layoutParams as? WindowManager.LayoutParams)?.token
        val owner = activities.indexOfFirst {
            token != null && (it.get().activityToken === token || it.get().window?.peekDecorView()?.windowToken === token)
        }.takeIf { it >= 0 } ?: activities.size
        return 2 * owner + if (aboveBase(root)) 1 else 0
    }

    /**
     * Where the window lies on the screen, as the window manager lays it out on a device: the picture-in-picture window
     * in the lower right corner, above the navigation; a floating window (a dialog) where its gravity puts it (centred
     * by default).
     */
    private fun frame(root: View): Rect {
        val metrics = application.resources.displayMetrics
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        val params = root.layoutParams as? WindowManager.LayoutParams
        if (root === pipRoot()) {
            location[0] = (metrics.widthPixels - root.width - 8 * metrics.density).toInt()
            location[1] = (metrics.heightPixels - root.height - 64 * metrics.density).toInt()
        } else if (params != null && params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && location[0] == 0 && location[1] == 0) {
            val frame = Rect()
            Gravity.apply(if (params.gravity == 0) Gravity.CENTER else params.gravity, root.width, root.height,
                Rect(0, 0, metrics.widthPixels, metrics.heightPixels), frame)
            return frame
        }
        return Rect(location[0], location[1], location[0] + root.width, location[1] + root.height)
    }

    /** The window of the activity in picture-in-picture (the system keeps it above all others). */
    private fun pipRoot(): View? = pip?.get()?.window?.peekDecorView()

    /**
     * Whether the window lies above the activity windows: the window manager stacks a dialog or popup over the
     * activity's own window, although an activity that shows one in onResume adds it before its own window.
     */
    private fun aboveBase(root: View?): Boolean =
        (root?.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION

    /** The window's views in the order they are drawn (a parent before its children, a child with a higher Z later). */
    private fun allViews(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).map { view.getChildAt(it) }.sortedBy { it.z }.flatMap { allViews(it) }
        else listOf(view)

    private fun describeViews(view: View, depth: Int, lines: MutableList<String>) {
        if (!view.isShown) return
        if (view is ViewRootForTest) {
            // What is on screen is what the next frame draws: a pending layout is done first (as drawing does).
            view.measureAndLayoutForTest()
            describeNode(view.semanticsOwner.unmergedRootSemanticsNode, depth, lines)
            // The plain views it shows (AndroidView: a web view, a player) are no part of its semantics.
            if (view is ViewGroup) for (i in 0 until view.childCount) describeViews(view.getChildAt(i), depth, lines)
            return
        }
        if (view is WebView) {
            val page = webPages[view]
            lines += "  ".repeat(depth) + "[web page ${page?.url ?: shadowOf(view).lastLoadedUrl ?: ""}${if (view in loadingPages) " (loading)" else ""}]"
            page?.lines(webFocus?.takeIf { it.first === view }?.second)?.forEach { lines += "  ".repeat(depth + 1) + it }
            return
        }
        var childDepth = depth
        val parts = mutableListOf<String>()
        if (view is EditText) parts += "[field \"${view.text}\"]" else if (view is TextView && view.text.isNotEmpty()) parts += "\"${view.text}\""
        view.contentDescription?.takeIf { it.isNotEmpty() }?.let { parts += "(description: $it)" }
        if (view is CompoundButton && parts.isNotEmpty()) parts += if (view.isChecked) "(checked)" else "(not checked)"
        if (parts.isNotEmpty()) {
            if (view.id != View.NO_ID) runCatching { parts += "#" + view.resources.getResourceEntryName(view.id) }
            if (view.isClickable) parts += "*"
            lines += "  ".repeat(depth) + parts.joinToString(" ")
            childDepth++
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describeViews(view.getChildAt(i), childDepth, lines)
    }

    private fun describeNode(node: SemanticsNode, depth: Int, lines: MutableList<String>) {
        var childDepth = depth
        if (onScreen(node)) {
            val config = node.config
            val parts = mutableListOf<String>()
            config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }?.takeIf { it.isNotEmpty() }
                ?.let { parts += "\"$it\"" }
            config.getOrNull(SemanticsProperties.EditableText)?.let { parts += "[field \"${it.text}\"]" }
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.takeIf { it.isNotEmpty() }
                ?.let { parts += "(description: $it)" }
            config.getOrNull(SemanticsProperties.TestTag)?.let { parts += "#$it" }
            if (parts.isNotEmpty()) {
                if (config.contains(SemanticsActions.OnClick)) parts += "*"
                if (config.getOrNull(SemanticsProperties.Focused) == true) parts += "(focused)"
                lines += "  ".repeat(depth) + parts.joinToString(" ")
                childDepth++
            }
        }
        node.children.forEach { describeNode(it, childDepth, lines) }
    }

    private fun onScreen(node: SemanticsNode): Boolean {
        val bounds = node.boundsInWindow
        return bounds.width > 0f && bounds.height > 0f
    }

    /** The nodes on screen; with [clipped], also those its lists clip (below their edge) that have a size. */
    private fun composeNodes(clipped: Boolean = false): List<Pair<ViewRootForTest, SemanticsNode>> {
        val result = mutableListOf<Pair<ViewRootForTest, SemanticsNode>>()
        fun walk(root: ViewRootForTest, node: SemanticsNode) {
            if (onScreen(node) || (clipped && node.size.width > 0 && node.size.height > 0)) result += root to node
            node.children.forEach { walk(root, it) }
        }
        // The window on top first, as a tap reaches it first.
        for (root in roots().asReversed()) {
            allViews(root).filterIsInstance<ViewRootForTest>().filter { (it as View).isShown }
                .forEach {
                    it.measureAndLayoutForTest()
                    walk(it, it.semanticsOwner.unmergedRootSemanticsNode)
                }
        }
        return result
    }

    private fun nodeTexts(node: SemanticsNode): List<String> {
        val config = node.config
        return listOfNotNull(
            config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            config.getOrNull(SemanticsProperties.EditableText)?.text,
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        ).filter { it.isNotEmpty() }
    }

    private fun viewTexts(): List<String> = roots().flatMap { allViews(it) }.filter { it.isShown && it !is ViewRootForTest }
        .flatMap { listOfNotNull((it as? TextView)?.text?.toString(), it.contentDescription?.toString()) + (it as? WebView)?.let { view -> webPages[view]?.texts() }.orEmpty() }
        .filter { it.isNotEmpty() }

    private fun findNode(target: String): Pair<ViewRootForTest, SemanticsNode>? {
        // A touch on the picture-in-picture window reaches the system's controls (pip:expand, pip:close), not the program.
        val nodes = composeNodes(clipped = true).filter { (root, _) -> root.view.rootView !== pipRoot() }
        fun labels(node: SemanticsNode) = nodeTexts(node) + listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag))
        // A user taps the control that reads TARGET: of equal matches, one that shows comes first, then one that can be
        // clicked (itself or what holds it; a dialog's title and its button may read the same).
        fun clickable(node: SemanticsNode): Boolean =
            node.config.contains(SemanticsActions.OnClick) || (node.parent?.let { clickable(it) } ?: false)
        return nodes.filter { (_, node) -> labels(node).any { it == target } }.sortedBy { !clickable(it.second) }.onTop(::shows, ::scrollsIn)
            ?: nodes.filter { (_, node) -> labels(node).any { it.equals(target, ignoreCase = true) } }.onTop(::shows, ::scrollsIn)
            ?: nodes.filter { (_, node) -> labels(node).any { it.contains(target, ignoreCase = true) } }.onTop(::shows, ::scrollsIn)
    }

    /** Whether a list that holds the node (its rail, or the page's list) shows: a tap scrolls it in (see [tap]). */
    private fun scrollsIn(node: Pair<ViewRootForTest, SemanticsNode>): Boolean = generateSequence(node.second.parent) { it.parent }
        .any { it.config.contains(SemanticsActions.ScrollBy) && shows(node.first to it) }

    /**
     * Of several that read the same, the one that shows (not covered: the one on top) comes first, as a user touches it,
     * then one that a scroll brings in ([scrollsIn]), then one that the list holding its rail brings in; one that neither
     * shows nor scrolls in is none a user can touch.
     */
    private fun <T> List<T>.onTop(shows: (T) -> Boolean, scrollsIn: (T) -> Boolean = { false },
                                  holderScrollsIn: (T) -> Boolean = { false }): T? =
        firstOrNull(shows) ?: firstOrNull(scrollsIn) ?: firstOrNull(holderScrollsIn)

    /**
     * Whether what reads [text] (found as `tap:` finds it) shows to a user: its visible part lies on the screen with a
     * size, and no window or view above covers its middle (a touch there would reach it). A dialog's own views show;
     * the activity's views under the dialog's window are covered.
     */
    fun shows(text: String): Boolean = findNode(text)?.let { shows(it) } == true || findView(text)?.let { shows(it) } == true

    private fun shows(node: Pair<ViewRootForTest, SemanticsNode>): Boolean {
        val (root, semantics) = node
        if (!onScreen(semantics)) return false
        val middle = semantics.boundsInWindow.center
        // A node drawn later that takes a touch (a clickable one, not this one's own parent or child) covers it.
        val later = composeNodes().filter { it.first === root }.map { it.second }.dropWhile { it.id != semantics.id }.drop(1)
        return root.view.isShown && !covered(root.view, middle.x, middle.y) && later.none { other ->
            other.config.contains(SemanticsActions.OnClick) && other.boundsInWindow.contains(middle) &&
                generateSequence(other) { it.parent }.none { it.id == semantics.id }
        }
    }

    private fun shows(view: View): Boolean {
        val shown = Rect()
        return view.isShown && view.getGlobalVisibleRect(shown) && !covered(view, shown.exactCenterX(), shown.exactCenterY())
    }

    /**
     * Whether the point (x, y) of [view]'s window, where it lies, is off the screen or covered: its window takes no touch
     * there, or a window above takes it ([takesTouch]), or a view of its window drawn after it (not its own parent or
     * child) would take a touch there (a clickable or long-clickable one; one that takes none, as a veil, covers nothing).
     */
    private fun covered(view: View, x: Float, y: Float): Boolean {
        val root = view.rootView
        val frame = frame(root)
        val metrics = application.resources.displayMetrics
        val (atX, atY) = frame.left + x.toInt() to frame.top + y.toInt()
        if (atX !in 0 until metrics.widthPixels || atY !in 0 until metrics.heightPixels) return true
        val windows = roots()
        if (!takesTouch(root, atX, atY) || windows.drop(windows.indexOf(root) + 1).any { takesTouch(it, atX, atY) }) return true
        val at = Rect()
        return allViews(root).dropWhile { it !== view }.drop(1).any { other ->
            other.isShown && (other.isClickable || other.isLongClickable) && other.getGlobalVisibleRect(at) &&
                at.contains(x.toInt(), y.toInt()) && generateSequence(other.parent) { it.parent }.none { it === view }
        }
    }

    /**
     * Whether the window takes a touch at the screen's point (x, y), as the system's input dispatch decides: one that is
     * not touchable (FLAG_NOT_TOUCHABLE) takes none; one that is touch modal (neither FLAG_NOT_TOUCH_MODAL nor
     * FLAG_NOT_FOCUSABLE, as a dialog's or a focusable popup's) takes every touch, also outside its frame; another, and
     * the picture-in-picture window (alone in its small task), takes those within its frame.
     */
    private fun takesTouch(root: View, x: Int, y: Int): Boolean {
        val flags = (root.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0
        if (flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0) return false
        val modal = flags and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0
        return (modal && root !== pipRoot()) || frame(root).contains(x, y)
    }

    // A text field also reads as its hint (e.g. "Password").
    private fun labels(view: View) = listOfNotNull((view as? TextView)?.text?.toString(), view.contentDescription?.toString(),
        runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull(), (view as? EditText)?.hint?.toString())

    private fun findView(target: String): View? {
        val views = roots().asReversed().filter { it !== pipRoot() }.flatMap { allViews(it) }.filter { it.isShown && it !is ViewRootForTest }
        // What reads TARGET whole but is covered is none a user can touch: no other view that holds TARGET stands for it.
        val whole = views.filter { view -> labels(view).any { it == target } }
        return whole.onTop(::shows, ::scrollsIn, ::holderScrollsIn)
            ?: if (whole.isNotEmpty()) null
            else views.filter { view -> labels(view).any { it.contains(target, ignoreCase = true) } }
                .onTop(::shows, ::scrollsIn, ::holderScrollsIn)
    }

    /** Whether the view's scrolling parent (a list below whose edge it lies) shows: a tap scrolls it in (see [tap]). */
    private fun scrollsIn(view: View): Boolean = scrollingParents(view).firstOrNull()?.let { shows(it) } == true

    /** Whether a list that holds the view's scrolling parent shows (the page's list, where the card's rail lies below its edge). */
    private fun holderScrollsIn(view: View): Boolean = scrollingParents(view).drop(1).any { shows(it) }

    private fun scrollingParents(view: View) = generateSequence(view.parent as? View) { it.parent as? View }
        .filter { parent -> listOf(-1, 1).any { parent.canScrollVertically(it) || parent.canScrollHorizontally(it) } }

    /**
     * The first shown text view that follows its links on a tap (its movement method is a LinkMovementMethod) and whose
     * text holds TARGET (ignoring case) under a ClickableSpan, and that span.
     */
    private fun findLink(target: String): Pair<TextView, ClickableSpan>? {
        for (view in roots().asReversed().flatMap { allViews(it) }.filter { it.isShown }.filterIsInstance<TextView>()) {
            if (view.movementMethod !is LinkMovementMethod) continue
            val text = view.text as? Spanned ?: continue
            var at = text.indexOf(target, ignoreCase = true)
            while (at >= 0) {
                val end = at + target.length
                text.getSpans(at, end, ClickableSpan::class.java)
                    .firstOrNull { text.getSpanStart(it) <= at && text.getSpanEnd(it) >= end }?.let { return view to it }
                at = text.indexOf(target, at + 1, ignoreCase = true)
            }
        }
        return null
    }

    private fun buildFolder(): File {
        val config = javaClass.classLoader.getResource("com/android/tools/test_config.properties")
        // <build folder>/test-classes/com/android/tools/test_config.properties
        return config?.takeIf { it.protocol == "file" }?.let { File(it.toURI()).parentFile.parentFile.parentFile.parentFile.parentFile }
            ?: File("target")
    }

    private companion object {
        const val STEP_MS = 50L
        const val TAP_WAIT_S = 20
        const val BROWSER_PACKAGE = "com.android.chrome"
        /** The picture-in-picture window's width: a part of the screen's. */
        const val PIP_SCALE = 0.5f
    }
}
