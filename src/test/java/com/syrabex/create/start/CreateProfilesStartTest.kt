package com.syrabex.create.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.CreateProfileActivity
import com.syrabex.create.mvvm.views.activities.EditProfileActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import laola1.wrc.R

/**
 * Profiles, signed in: choosing a profile leads home (the stand-in's answer to the choice read as the program reads
 * it), and a new profile, with its avatar and name, is created and listed, then renamed and deleted through the list's
 * edit mode and the edit form's icons.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the text fields and buttons get their real sizes
class CreateProfilesStartTest {
    @Test
    @Config(qualifiers = "w360dp-h800dp") // the form's "Create profile" stands on the screen
    fun aChosenProfileLeadsHomeAndANewProfileIsListed() {
        val start = startOnHome().signIn()
        try {
            start.openMore().run("tap:Profiles")
            start.waitFor("Rally")
            start.step("tap:Rally")
            start.backOnHome()
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
            start.openMore().run("tap:Profiles")
            start.waitFor("Rally")
            start.run("tap:create_profile_btn;tap:circleImageView")
            assertEquals(CreateProfileActivity::class.java, start.activity?.javaClass)
            // The name field is drawn in the theme's input box colour (#1E1E1E), apart from the page's (#121212).
            val page = start.activity!!
            val field = page.findViewById<View>(R.id.name_edit_text)
            val drawn = Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888).also { field.background.draw(Canvas(it)) }
            val middle = drawn.getPixel(field.width / 2, field.height / 2)
            assertEquals(Integer.toHexString(middle), 0xFF1E1E1E.toInt(), middle)
            // An empty name is refused: the veil over Create profile takes no touch, the button does; the message shows.
            start.run("tap:create_profile_btn")
            start.assertShows("Use at least 1 characters")
            // While the name is invalid (a hyphen) the blur lies over Create profile; a valid name lifts it.
            start.run("tap:name_edit_text;type:Codriver-")
            val button = page.findViewById<View>(R.id.create_profile_btn)
            val blur = page.findViewById<View>(R.id.blurView)
            assertTrue(blur.isShown && blur.parent === button.parent && blur.top <= button.top && blur.bottom >= button.bottom)
            // The user taps the field (its cursor handle shows, a popup that takes no keys) and deletes the hyphen.
            start.run("tap:name_edit_text;key:DEL")
            assertFalse(blur.isShown)
            start.run("tap:create_profile_btn;wait:2")
            // Back on a new profile screen (CLEAR_TOP in the standard launch mode), whose list, asked again, has the new one.
            assertEquals(ProfileSelectionActivity::class.java, start.activity?.javaClass)
            val texts = start.waitFor("Codriver")
            assertTrue(texts.toString(), texts.containsAll(listOf("Rally", "Codriver")))
            // Edit mode: the first row's edit icon opens Rally's form; its back icon returns to the list.
            start.run("tap:toolbar_edit;tap:edit_btn")
            assertEquals(EditProfileActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Edit profile", "Rally")))
            start.run("tap:navigation_icon")
            // Codriver's form (a row's tap in edit mode): Save sends the new name and the list shows it.
            start.run("tap:Codriver;type:2;tap:save_btn;wait:2")
            assertEquals(ProfileSelectionActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.waitFor("Codriver2").containsAll(listOf("Rally", "Codriver2")))
            // Its delete icon asks; the confirm deletes it on the stand-in and the list keeps Rally alone.
            start.run("tap:Codriver2;tap:toolbar_delete;tap:Delete;wait:2")
            assertEquals(ProfileSelectionActivity::class.java, start.activity?.javaClass)
            val left = start.texts()
            assertTrue(left.toString(), "Rally" in left && left.none { it.startsWith("Codriver") })
        } finally {
            start.end()
        }
    }

    /** On a tablet the form's delete icon asks with the tablet's prompt: Cancel keeps the profile, Delete deletes it. */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land-mdpi")
    fun onATabletTheDeletePromptKeepsOrDeletesTheProfile() {
        val start = startOnHome().signIn()
        try {
            start.openMore().run("tap:Profiles")
            start.waitFor("Rally")
            start.step("tap:Rally")
            start.backOnHome()
            start.openMore().run("tap:Profiles")
            start.waitFor("Rally")
            start.run("tap:create_profile_btn;tap:circleImageView;tap:name_edit_text;type:Codriver;tap:create_profile_btn;wait:2")
            start.waitFor("Codriver")
            start.run("tap:toolbar_edit;tap:Codriver;tap:toolbar_delete;tap:cancel_button")
            assertEquals(EditProfileActivity::class.java, start.activity?.javaClass)
            start.run("tap:toolbar_delete;tap:Delete;wait:2")
            assertEquals(ProfileSelectionActivity::class.java, start.activity?.javaClass)
            val left = start.texts()
            assertTrue(left.toString(), "Rally" in left && left.none { it.startsWith("Codriver") })
        } finally {
            start.end()
        }
    }
}
