package com.syrabex.create.start

import android.app.NotificationManager
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.ForgotPasswordActivity
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.activities.WebViewActivity
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart

/**
 * Links and push messages: an item's shared link opens the program on the item's page, the mailed reset link sets a
 * new password (a link with a wrong code is refused), signing in before the e-mail's confirmation shows the code's
 * verification screen, and a push message posts a notification whose tap opens, on a device with Google Play services,
 * the item it names.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateLinksStartTest {
    @Test
    fun anItemsLinkOpensItsPage() = withLink("https://www.streaming.example/s/label_type_s/gravel-stories_Gravel-Stories") { start ->
        repeat(20) { if (start.activity !is DetailsViewActivity) start.step("wait:1") }
        assertEquals(DetailsViewActivity::class.java, start.activity?.javaClass)
        assertTrue(start.texts().toString(), start.waitFor("Sardinia").containsAll(listOf("Gravel Stories", "Portugal")))
    }

    @Test
    fun aSeriesLinkWithASeasonListsThatSeasonsEpisodes() = withLink("https://www.streaming.example/s/label_type_s/gravel-stories_Gravel-Stories?seasonNumber=2") { start ->
        repeat(20) { if (start.activity !is DetailsViewActivity) start.step("wait:1") }
        val texts = start.waitFor("Acropolis")
        // The season's episodes (above "More like this", whose rail may show other episodes).
        val episodes = texts.drop(texts.indexOf("Episodes")).takeWhile { it != "More like this" }
        assertTrue(texts.toString(), "Acropolis" in episodes && "Portugal" !in episodes)
    }

    @Test
    fun aResetLinkWithAWrongCodeIsRefused() = withLink("https://www.streaming.example/resetpassword/000000000000?e=driver@rally.example") { start ->
        start.run("tap:Password;type:gravel-2027;tap:Confirm new password;type:gravel-2027;tap:Save changes")
        assertTrue(start.texts().toString(), start.waitFor("The link doesn't work").contains("The link doesn't work"))
    }

    @Test
    fun theResetLinkSetsANewPassword() = withLink(RESET_LINK) { start ->
        repeat(10) { if (start.activity !is ForgotPasswordActivity) start.step("wait:1") }
        assertEquals(ForgotPasswordActivity::class.java, start.activity?.javaClass)
        // Too short: the form refuses it; the rest of the password is then added to both fields.
        start.run("tap:Password;type:grave;tap:Confirm new password;type:grave;tap:Save changes")
        assertTrue(start.texts().toString(), start.activity is ForgotPasswordActivity)
        start.run("tap:Shortest password;type:l-2027;tap:Shortest password;type:l-2027;tap:Save changes")
        repeat(10) { if (start.activity !is LoginActivity) start.step("wait:1") }
        assertTrue(start.texts().toString(), start.texts().contains("Your password has been updated."))
        start.run("tap:E-mail;type:driver@rally.example;tap:Password;type:gravel-2026;tap:Log in")
        assertTrue(start.texts().toString(), start.waitFor("Wrong e-mail address or password").contains("Wrong e-mail address or password"))
        start.run("key:DEL;type:7;tap:Log in")
        repeat(20) { if (start.activity is LoginActivity) start.step("wait:1") }
        assertTrue(start.texts().toString(), start.activity !is LoginActivity)
    }

    @Test
    fun theConfirmationLinkSetsThePasswordAndSignsIn() = withLink("https://www.streaming.example/emailconfirmation/6f108eb62590?e=driver@rally.example") { start ->
        repeat(10) { if (start.activity !is ForgotPasswordActivity) start.step("wait:1") }
        assertTrue(start.texts().toString(), start.texts().contains("Set your password"))
        start.run("tap:Password;type:gravel-2027;tap:Confirm new password;type:gravel-2027;tap:Save")
        repeat(20) { if (start.activity is ForgotPasswordActivity) start.step("wait:1") }
        assertTrue(start.texts().toString(), start.activity !is ForgotPasswordActivity && CreateApp.isLoggedIn())
    }

    @Test
    fun signingInBeforeTheLinkShowsTheVerificationScreen() {
        val start = startOnHome()
        try {
            // The data set's account that waits for its confirmation link: 2001 (the link is mailed again).
            start.openSignIn().run("type:new.driver@rally.example;tap:Password;type:tarmac-2026;tap:Log in")
            var texts = start.waitFor("We already sent you a link. Check your e-mail.")
            assertTrue(texts.toString(), "Check your e-mail" in texts && texts.any { it.startsWith("Send again in") })
            // Its link older than linkSeconds: 2003, a new link.
            System.setProperty("create.standin.linkSeconds", "0")
            start.run("back;wait:2;tap:Select;tap:positive_bt;type:new.driver@rally.example;tap:Password;type:tarmac-2026;tap:Log in")
            texts = start.waitFor("We sent a link to set a new password to new.driver@rally.example")
            assertTrue(texts.toString(), "Still no e-mail? Please contact us." in texts)
            // A migrated account: 2002, a new password to set.
            start.run("back;wait:2;tap:Select;tap:positive_bt;type:old.driver@rally.example;tap:Password;type:gravel-2019;tap:Log in")
            texts = start.waitFor("Set a new password")
            assertTrue(texts.toString(), "We have moved to a new system. Please set a new password to go on." in texts)
        } finally {
            System.clearProperty("create.standin.linkSeconds")
            start.end()
        }
    }

    @Test
    fun anArticlesLinkOpensTheArticle() = withLink("https://www.streaming.example/a/label_type_a/article-finland-preview_Rally-Finland-Preview") { start ->
        repeat(10) { if (start.activity !is WebViewActivity) start.step("wait:1") }
        assertTrue(start.screen().toString(), start.screen().any { it.contains("/articles/article-finland-preview") })
    }

    @Test
    fun aFooterLinkOpensItsPage() = withLink("https://www.streaming.example/footer/pages/terms-of-use") { start ->
        repeat(10) { if (start.activity !is WebViewActivity) start.step("wait:1") }
        assertTrue(start.screen().toString(), start.screen().any { it.contains("/web/terms") })
    }

    @Test
    fun aPushMessagesNotificationOpensWhatItNames() {
        // A device with Google Play services, on which the splash that the tap starts goes on to Home.
        System.setProperty("start.playServices", "true")
        val start = startOnHome()
        try {
            val shade = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
            // A guest has no profile whose notifications are on: nothing is posted.
            start.run(PUSH)
            assertEquals(0, shade.activeNotifications.size)
            start.signIn()
            start.openMore().run("tap:Profiles;wait:2;tap:Rally;wait:3").backOnHome()
            start.openMore().run("tap:Profiles;wait:2;tap:toolbar_edit;tap:edit_btn;wait:2;tap:push_notification_toggle;tap:save_btn;wait:3;back")
            start.run(PUSH)
            assertEquals("Stage 1 is live", shade.activeNotifications.single().notification.extras.getString("android.title"))
            start.run("notification:Stage 1 is live")
            assertEquals(0, shade.activeNotifications.size)
            repeat(20) { if (start.activity !is DetailsViewActivity) start.step("wait:1") }
            assertEquals(DetailsViewActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.waitFor("Rally Sweden: Stage 1").contains("Rally Sweden: Stage 1"))
        } finally {
            start.end()
            System.clearProperty("start.playServices")
        }
    }

    /** The stand-in serves the whole JVM: the reset test's new password is set back (through the new password's link) for the later tests. */
    @After
    fun setThePasswordBack() {
        val reset = URL(System.getProperty("create.standin.url") + "password/reset").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        reset.requestMethod = "POST"
        reset.doOutput = true
        reset.setRequestProperty("Authorization", "gravel-2026")
        reset.outputStream.use { it.write("{\"ConfirmationCode\":\"7f95933333ba\"}".toByteArray()) }
        reset.responseCode
    }

    /**
     * Starts the program from [link] (as -Dstart.uri does), allows the notifications Home asks for, closes the device's
     * notices and hands the start to [job].
     */
    private fun withLink(link: String, job: (AppStart) -> Unit) {
        prepareDevice()
        System.setProperty("start.uri", link)
        val start = if (System.getProperty("create.transcript") == "true") AppStart() else AppStart(out = {})
        try {
            start.launch()
            start.settle(Duration.ofSeconds(8))
            start.step("allow")
            while (start.texts().contains("OK") && start.shows("OK")) start.step("tap:OK")
            job(start)
        } finally {
            System.clearProperty("start.uri")
            start.finish()
        }
    }

    private companion object {
        /** The link the stand-in mails for the data set's account (its code is made from the address and the password). */
        const val RESET_LINK = "https://www.streaming.example/resetpassword/6f108eb62590?e=driver@rally.example"
        const val PUSH = """push:{"title":"Stage 1 is live","body":"Rally Sweden","type":"MEDIA","action":"media~rally-sweden-ss1"}"""
    }
}
