package com.syrabex.createtv.start

import com.syrabex.create.start.CreateStartRunner
import com.syrabex.createtv.CreateApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import rbak.start.DeviceAudioTrack

/**
 * The start command of the second program's TV app (README "Start of the second program"): boots
 * com.syrabex.createtv.CreateApp under Robolectric on a television (1080p, landscape), starts its one screen
 * (HomeActivity) by name, takes the user's steps from -Dsteps (the steps of [AppStart]) and prints the screen and
 * saves a screenshot after each (in `<build folder>/start`). The web app it loads (https://tv-app.example) is served
 * by the second program's stand-in (stubs/create-server, started by [CreateStartRunner]); Robolectric's web view runs
 * no script, so the step `bridge:METHOD ARGUMENTS` makes the page's calls of the app's script bridge.
 *
 *     mvn -B verify -Dtest=CreateTvStart -DredirectTestOutput=false -Dsteps="wait:2;bridge:stopSplashAnimation"
 *
 * Not part of the normal test run (its name matches no test pattern); -Dtest=CreateTvStart picks it.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class, qualifiers = "w960dp-h540dp-land-television", shadows = [DeviceAudioTrack::class])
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
