package com.syrabex.create.start

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syrabex.create.CreateApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import rbak.start.AppStart

/**
 * The start command of the second program (README "Start of the second program"): boots
 * com.syrabex.create.CreateApp under Robolectric, starts its first screen (SplashActivity) by name,
 * takes the user's steps from -Dsteps (the steps of [AppStart]: wait:SECONDS, tap:TEXT, type:TEXT,
 * back, key:NAME) and prints the screen and saves a screenshot after each (in `<build folder>/start`).
 * -Dcreate.log=true also prints the program's log.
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
        prepareDevice()
        System.setProperty("start.activity", "com.syrabex.create.views.SplashActivity")
        val start = AppStart()
        try {
            start.launch().run(System.getProperty("steps", "wait:10"))
        } finally {
            start.finish()
        }
    }
}

/**
 * The device the second program starts on, and what the app's own build would have set up before its first screen:
 * see the comments below. Called before the first activity starts.
 */
internal fun prepareDevice() {
    val application = RuntimeEnvironment.getApplication()
    if (System.getProperty("create.log") == "true") ShadowLog.stream = System.out
    // The device: online over Wi-Fi (the program checks that the network is validated).
    val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    // While the device is offline (the `offline` step, until `online`), the program's requests get no answer: the
    // stand-in drops them (-Dcreate.standin.offline), as they would not leave a device without a network.
    System.clearProperty("create.standin.offline")
    @Suppress("DEPRECATION") val connectivityChange = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    application.registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) System.setProperty("create.standin.offline", "true")
            else System.clearProperty("create.standin.offline")
        }
    }, connectivityChange, Context.RECEIVER_EXPORTED)
    // A crash of one of the program's background threads is printed, as the device's log would show it (on the
    // device the process would end); the start goes on.
    Thread.setDefaultUncaughtExceptionHandler { thread, error ->
        println("[start] FATAL EXCEPTION in thread ${thread.name}: $error")
        error.printStackTrace(System.out)
    }
    // The app's Firebase configuration, which the real app's build generates from its services file and
    // Firebase's init provider applies before the first screen: placeholder ids (no Firebase server is reached).
    if (FirebaseApp.getApps(application).isEmpty()) FirebaseApp.initializeApp(
        application,
        FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000")
            .setApiKey("create-stand-in")
            .setProjectId("create-stand-in")
            .build()
    )
    // The program's own manifest keeps androidx.startup's WorkManager initializer, which the shared manifest
    // leaves out (the main program configures WorkManager itself): its default setup, done here.
    if (!WorkManager.isInitialized()) WorkManager.initialize(application, Configuration.Builder().build())
}
