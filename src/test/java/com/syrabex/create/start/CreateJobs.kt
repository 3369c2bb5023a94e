package com.syrabex.create.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import rbak.start.AppStart

/**
 * The second program from its start, for the job tests (one start per test class): boots it as [CreateStart] does,
 * lets the splash sign in as a guest and open the home screen, allows the notifications it asks for (the system's
 * dialog) and closes the device's "Google Play services" notices, so that the steps begin on the home screen. [lines], when given, gets the start's printed lines.
 */
internal fun startOnHome(lines: MutableList<String>? = null): AppStart {
    prepareDevice()
    System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
    // -Dcreate.transcript=true prints each step's screen, as the start does.
    val start = if (System.getProperty("create.transcript") == "true") AppStart() else AppStart(out = { lines?.add(it) })
    start.launch()
    start.settle(Duration.ofSeconds(5))
    repeat(20) { if (start.activity !is HomeActivity) start.step("wait:1") }
    start.step("allow")
    while (start.texts().contains("OK") && start.shows("OK")) start.step("tap:OK")
    return start
}

/** Runs [job] on a start of [startOnHome] and ends the start after it. */
internal fun onHome(job: (AppStart) -> Unit) {
    val start = startOnHome()
    try {
        job(start)
    } finally {
        start.end()
    }
}

/** Ends the start of [startOnHome]. */
internal fun AppStart.end() {
    finish()
    System.clearProperty("start.activity")
    System.clearProperty("create.standin.offline")
}

/** Waits, a second at a time and up to [seconds], until the screen shows [text] (the stand-in answers over the network). */
internal fun AppStart.waitFor(text: String, seconds: Int = 20): List<String> {
    repeat(seconds) { if (!texts().contains(text)) step("wait:1") }
    return texts()
}

/**
 * Opens the sign-in screen from the home screen as a guest reaches it: Subscriptions' "Select" asks a guest to sign in
 * first (the popup's button is tapped by its name, as the popup's title reads "Sign in" too).
 */
internal fun AppStart.openSignIn(): AppStart = run("tap:More;tap:Subscriptions;tap:Select;tap:positive_bt")

/** Signs in from the home screen with the data set's account ([openSignIn], e-mail, password, "Log in"); ends on the home screen. */
internal fun AppStart.signIn(password: String = "gravel-2026"): AppStart {
    openSignIn().run("type:driver@rally.example;tap:Password;type:$password;tap:Log in")
    return backFromSignIn()
}

/** After a sign-in on the screen of [openSignIn]: waits for it to close back to Subscriptions, lets that reload its list, and goes back home. */
internal fun AppStart.backFromSignIn(): AppStart {
    repeat(20) { if (activity !is SubscriptionActivity) step("wait:1") }
    return run("wait:5;back").backOnHome()
}

/** Waits until the home screen is on top again (after a sign-in or sign-out) and closes the device's notices. */
internal fun AppStart.backOnHome(): AppStart {
    repeat(20) { if (activity !is HomeActivity) step("wait:1") }
    while (texts().contains("OK") && shows("OK")) step("tap:OK")
    return this
}

/** Opens the More panel as a user does: its tab, unless the panel shows already (it stays open after a sign-in and when an entry's screen closes). */
internal fun AppStart.openMore(): AppStart = apply { if (!shows("more_rv")) step("tap:More") }

/** No cast button shows (the data set allows no casting): its description ("Cast. Disconnected") is not among the texts. */
internal fun AppStart.assertNoCastButton() = texts().let { assertFalse(it.toString(), it.any { text -> text.startsWith("Cast") }) }


/**
 * Swipes the page up (down once past it), as a user does, until the first view that reads [text] stands in the
 * window's middle part, where a tap reaches it (Home's rails stand below its hero slider).
 */
internal fun AppStart.swipeTo(text: String): AppStart {
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
    repeat(10) {
        val root = activity!!.window.decorView
        val view = views(root).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == text }
        val location = IntArray(2)
        view?.getLocationInWindow(location)
        val middle = location[1] + (view?.height ?: 0) / 2
        if (view != null && middle in root.height / 6..root.height * 3 / 4) return this
        // A tap while the list still moves only stops it: the swipe is let settle first.
        run(if (view != null && middle < root.height / 6) "swipe:down;wait:3" else "swipe:up;wait:3")
    }
    return this
}

/** Each of [texts] shows to a user ([AppStart.shows]: on the screen, with a size, not covered). */
internal fun AppStart.assertShows(vararg texts: String) =
    texts.filterNot { shows(it) }.let { assertTrue("not shown: $it in ${texts()}", it.isEmpty()) }
