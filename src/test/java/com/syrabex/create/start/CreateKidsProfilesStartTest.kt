package com.syrabex.create.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import laola1.wrc.R
import rbak.start.AppStart

/**
 * Kids profiles (the data set's enableKidsMode and requireKidsPin): a kids profile is created with a new PIN asked
 * twice; leaving it for the adult profile asks for the PIN (a wrong one is refused, the right one switches), and
 * "Forgot PIN?" signs in again on the web sign-in page, after which a new PIN is set.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateKidsProfilesStartTest {
    @Test
    fun aKidsProfileAsksForItsPinToLeave() {
        val start = kidsProfileChosen()
        try {
            start.openMore().run("tap:Profiles").waitFor("Rally")
            start.run("tap:Rally;wait:1")
            assertTrue(start.texts().toString(), "Leave the kids profile" in start.texts())
            // Each box, the card and the buttons show as the code colours them: a box's fill #1D1D1D and its 4px
            // stroke, #535353 once it holds a digit (else #363636); the card and buttons in the pop-up theme's colours.
            val dialog = ShadowDialog.getLatestDialog()
            fun drawn(id: Int, x: (View) -> Int): Int = dialog.findViewById<View>(id).let { view ->
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.background.draw(Canvas(it)) }
                    .getPixel(x(view), view.height / 2)
            }
            start.run("tap:input_1;type:9")
            val popUp = ContentfulUtil.getFeatureProfileManagement().themeProfilePopUp
            val expected = listOf(0xFF1D1D1D, 0xFF535353, 0xFF1D1D1D, 0xFF363636).map { it.toInt() } +
                listOf(popUp.body.background.primaryColor.code, popUp.compositeStyle.secondaryButton.normal.backgroundColor.code,
                    popUp.compositeStyle.primaryButton.normal.backgroundColor.code).map { ThemeEngine.getColor(it) }
            val shown = listOf(drawn(R.id.input_1) { it.width / 2 }, drawn(R.id.input_1) { 1 }, drawn(R.id.input_2) { it.width / 2 },
                drawn(R.id.input_2) { 1 }, drawn(R.id.parent_view) { it.width / 2 }, drawn(R.id.cancel_dialog_btn) { it.width / 2 },
                drawn(R.id.next_btn) { it.width / 2 })
            assertEquals(expected.map(Integer::toHexString), shown.map(Integer::toHexString))
            start.run("type:9;type:9;type:9;tap:next_btn")
            assertTrue(start.texts().toString(), "Wrong PIN" in start.texts())
            start.run(pin("1234") + ";tap:next_btn;wait:3").backOnHome()
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
        } finally {
            start.end()
        }
    }

    @Test
    fun aForgottenPinIsSetAgainAfterTheWebSignIn() {
        val start = kidsProfileChosen()
        try {
            start.openMore().run("tap:Profiles").waitFor("Rally")
            start.run("tap:Rally;wait:1;tap:forgot_pin_btn;tap:Reset PIN;wait:5")
            assertTrue(start.texts().toString(), start.texts().any { it.contains("stands in for the web sign-in") })
            start.run("tap:email;type:driver@rally.example;tap:password;type:gravel-2026;tap:Sign in").waitFor("New PIN")
            assertEquals(ProfileSelectionActivity::class.java, start.activity?.javaClass)
            start.run(pin("5678") + ";tap:next_btn;" + pin("5678") + ";tap:next_btn").waitFor("PIN changed")
            assertTrue(start.texts().toString(), "PIN changed" in start.texts())
            // One "New PIN" prompt only: none is left open behind the confirmation.
            assertFalse(start.texts().toString(), "New PIN" in start.texts())
        } finally {
            start.end()
        }
    }

    @Test
    fun aKidsToggleTurnedOffAgainCreatesAnAdultProfile() {
        val start = startOnHome().signIn()
        try {
            start.openMore().run("tap:Profiles").waitFor("Rally")
            start.step("tap:Rally")
            start.backOnHome().openMore().run("tap:Profiles").waitFor("Rally")
            start.run("tap:create_profile_btn;tap:circleImageView;tap:name_edit_text;type:Kiddo;tap:kids_profile_toggle;tap:kids_profile_toggle;tap:create_profile_btn").waitFor("Kiddo")
            val login = call("POST", "auth/login", null, "{}", "Basic " + Base64.getEncoder().encodeToString("driver@rally.example:gravel-2026".toByteArray()))
            val profiles = call("GET", "profiles", Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(login)!!.groupValues[1], null)
            assertTrue(profiles, Regex("\"isAdmin\"\\s*:\\s*true\\s*,\\s*\"name\"\\s*:\\s*\"Kiddo\"").containsMatchIn(profiles))
        } finally {
            start.end()
        }
    }

    /** The stand-in keeps its state for the JVM's later tests: the kids profile goes and the PIN is cleared. */
    @After
    fun removeTheKidsProfileAndPin() {
        val login = call("POST", "auth/login", null, "{}", "Basic " + Base64.getEncoder().encodeToString("driver@rally.example:gravel-2026".toByteArray()))
        val token = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(login)!!.groupValues[1]
        val profiles = call("GET", "profiles", token, null)
        Regex("\"profileId\"\\s*:\\s*\"([^\"]+)\"[^}]*\"name\"\\s*:\\s*\"Kiddo\"").findAll(profiles)
            .forEach { call("DELETE", "profiles/" + it.groupValues[1], token, null) }
        call("PUT", "profiles/pin", token, "{\"profilePin\":\"\"}")
    }

    private fun call(method: String, path: String, token: String?, body: String?, authorization: String? = null): String {
        val connection = URL(System.getProperty("create.standin.url") + path).openConnection(Proxy.NO_PROXY) as HttpURLConnection
        connection.requestMethod = method
        if (token != null) connection.setRequestProperty("dgsession", token)
        if (authorization != null) connection.setRequestProperty("Authorization", authorization)
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).use { String(it.readBytes()) }
    }

    /** Signed in, "Rally" chosen; a kids profile "Kiddo" with the PIN 1234 is created and chosen. */
    private fun kidsProfileChosen(): AppStart {
        val start = startOnHome().signIn()
        start.openMore().run("tap:Profiles").waitFor("Rally")
        start.step("tap:Rally")
        start.backOnHome().openMore().run("tap:Profiles").waitFor("Rally")
        start.run("tap:create_profile_btn;tap:circleImageView;tap:name_edit_text;type:Kiddo;tap:kids_profile_toggle;tap:require_kids_pin_toggle")
        assertTrue(start.texts().toString(), "Create a PIN" in start.texts())
        start.run(pin("1234") + ";tap:next_btn;" + pin("1234") + ";tap:next_btn").waitFor("PIN created")
        start.run("tap:okay_button;tap:create_profile_btn").waitFor("Kiddo")
        start.step("tap:Kiddo")
        return start.backOnHome()
    }

    /** The PIN's four boxes, a digit each (a filled box hands the focus on). */
    private fun pin(digits: String) = "tap:input_1;" + digits.map { "type:$it" }.joinToString(";")
}
