package com.syrabex.create.start

import java.time.Duration
import rbak.start.AppStart

/**
 * The second program from its start, for the job tests (one start per test class): boots it as [CreateStart] does,
 * lets the splash sign in as a guest and open the home screen, and closes the device's "Google Play services"
 * notices, so that the steps begin on the home screen.
 */
internal fun startOnHome(): AppStart {
    prepareDevice()
    System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
    val start = AppStart(out = {})
    start.launch()
    start.settle(Duration.ofSeconds(5))
    while (start.texts().contains("OK")) start.step("tap:OK")
    return start
}

/** Ends the start of [startOnHome]. */
internal fun AppStart.end() {
    finish()
    System.clearProperty("start.activity")
}
