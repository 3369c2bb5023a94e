package com.syrabex.create.start

import com.syrabex.create.mvvm.views.activities.HomeActivity
import java.time.Duration
import org.junit.Assert.assertFalse
import rbak.start.AppStart

/**
 * The second program from its start, for the job tests (one start per test class): boots it as [CreateStart] does,
 * lets the splash sign in as a guest and open the home screen, and closes the device's "Google Play services"
 * notices, so that the steps begin on the home screen.
 */
internal fun startOnHome(): AppStart {
    prepareDevice()
    System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
    // -Dcreate.transcript=true prints each step's screen, as the start does.
    val start = if (System.getProperty("create.transcript") == "true") AppStart() else AppStart(out = {})
    start.launch()
    start.settle(Duration.ofSeconds(5))
    repeat(20) { if (start.activity !is HomeActivity) start.step("wait:1") }
    while (start.texts().contains("OK")) start.step("tap:OK")
    return start
}

/** Ends the start of [startOnHome]. */
internal fun AppStart.end() {
    finish()
    System.clearProperty("start.activity")
}

/** Waits, a second at a time and up to [seconds], until the screen shows [text] (the stand-in answers over the network). */
internal fun AppStart.waitFor(text: String, seconds: Int = 20): List<String> {
    repeat(seconds) { if (!texts().contains(text)) step("wait:1") }
    return texts()
}

/** Signs in from the home screen with the data set's account (More, "Sign in", e-mail, password, "Log in"); ends on the home screen. */
internal fun AppStart.signIn(password: String = "gravel-2026"): AppStart {
    run("tap:More;tap:Sign in;type:driver@rally.example;tap:Password;type:$password;tap:Log in")
    return backOnHome()
}

/** Waits until the home screen is on top again (after a sign-in or sign-out) and closes the device's notices. */
internal fun AppStart.backOnHome(): AppStart {
    repeat(20) { if (activity !is HomeActivity) step("wait:1") }
    while (texts().contains("OK")) step("tap:OK")
    return this
}

/** No cast button shows (the data set allows no casting): its description ("Cast. Disconnected") is not among the texts. */
internal fun AppStart.assertNoCastButton() = texts().let { assertFalse(it.toString(), it.any { text -> text.startsWith("Cast") }) }
