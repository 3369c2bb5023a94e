package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A "register" item asks a guest to sign in and plays once signed in; a "paid" item is refused with the
 * purchase-required notice, whose "Subscribe" leads to Subscriptions (the store stand-in sells nothing).
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateLockedItemsStartTest {
    @Test
    fun aRegisterItemPlaysOnceSignedInAndAPaidItemIsRefused() {
        val start = startOnHome()
        try {
            start.run("tap:More;tap:Search;type:safari;wait:3;tap:Safari Onboards;wait:5")
            while (start.texts().contains("OK")) start.step("tap:OK")
            start.run("tap:Play;wait:2")
            assertTrue(start.texts().toString(), "Sign in or create an account to subscribe." in start.texts())
            start.run("tap:negative_bt;wait:2")
            assertEquals(LoginActivity::class.java, start.activity?.javaClass)
            start.run("type:driver@rally.example;tap:Password;type:gravel-2026;tap:Log in;wait:8;tap:Play;wait:5")
            assertEquals(FullscreenPlayerActivity::class.java, start.activity?.javaClass)
            while (start.texts().contains("OK")) start.step("tap:OK")
            start.run("back;wait:2")
            while (start.texts().contains("OK")) start.step("tap:OK")
            start.run("swipe:up;tap:Monte Carlo Night Stage;wait:5")
            while (start.texts().contains("OK")) start.step("tap:OK")
            start.run("tap:Play;wait:2")
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Subscription required", "Error code: PurchaseRequired")))
            start.run("tap:Subscribe;wait:3")
            assertEquals(SubscriptionActivity::class.java, start.activity?.javaClass)
        } finally {
            start.end()
        }
    }
}
