package com.syrabex.create.start

import org.junit.Test
import org.junit.runner.RunWith
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syrabex.create.CreateApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart

/**
 * The start command of the second program (README "Start of the second program"): boots
 * com.syrabex.create.CreateApp under Robolectric, starts its first screen (SplashActivity) by name,
 * takes the user's steps from -Dsteps (the steps of [AppStart]: wait:SECONDS, tap:TEXT, type:TEXT,
 * back, key:NAME) and prints the screen and saves a screenshot after each.
 *
 *     mvn -B verify -Dtest=CreateStart -Dsteps="wait:10"
 *
 * Not part of the normal test run (its name matches no test pattern); -Dtest=CreateStart picks it.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateStart {
    @Test
    fun start() {
        System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
        // The app's Firebase configuration, which the real app's build generates from its services file and
        // Firebase's init provider applies before the first screen: placeholder ids (no Firebase server is reached).
        FirebaseApp.initializeApp(
            RuntimeEnvironment.getApplication(),
            FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("create-stand-in")
                .setProjectId("create-stand-in")
                .build()
        )
        Runtime.getRuntime().addShutdownHook(Thread {
            for ((t, st) in Thread.getAllStackTraces()) {
                if (st.any { it.className.contains("Shutdown") || it.methodName == "exit" || it.methodName == "halt" }) {
                    System.err.println("DEBUG-EXIT " + t.name); st.forEach { System.err.println("DEBUG-EXIT   at " + it) }
                }
            }
        })
        val start = AppStart()
        try {
            start.launch().run(System.getProperty("steps", "wait:10"))
        } finally {
            start.finish()
        }
    }
}
