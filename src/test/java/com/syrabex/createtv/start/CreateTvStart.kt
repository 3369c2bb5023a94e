package com.syrabex.createtv.start

import com.syrabex.createtv.CreateApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart

/**
 * The start command of the second program's TV app (README "Start of the second program"): boots
 * com.syrabex.createtv.CreateApp under Robolectric on a television (1080p, landscape), starts its one screen
 * (HomeActivity) by name, takes the user's steps from -Dsteps (the steps of [AppStart]) and prints the screen and
 * saves a screenshot after each (in `<build folder>/start`). The web app it loads (https://tv-app.example) is not
 * reached: Robolectric's web view loads no page.
 *
 *     mvn -B verify -Dtest=CreateTvStart -DredirectTestOutput=false -Dsteps="wait:2"
 *
 * Not part of the normal test run (its name matches no test pattern); -Dtest=CreateTvStart picks it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CreateApp::class, qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateTvStart {
    @Test
    fun start() {
        System.setProperty("start.activity", "com.syrabex.createtv.views.HomeActivity")
        val start = AppStart()
        try {
            start.launch().run(System.getProperty("steps", "wait:2"))
        } finally {
            start.finish()
            System.clearProperty("start.activity")
        }
    }
}
