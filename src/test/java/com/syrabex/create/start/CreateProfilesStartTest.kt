package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.CreateProfileActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Profiles, signed in: choosing a profile leads home (the stand-in's answer to the choice read as the program reads
 * it), and a new profile, with its avatar and name, is created and listed.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the text fields and buttons get their real sizes
class CreateProfilesStartTest {
    @Test
    fun aChosenProfileLeadsHomeAndANewProfileIsListed() {
        val start = startOnHome().signIn()
        try {
            start.run("tap:More;tap:Profiles")
            start.waitFor("Rally")
            start.step("tap:Rally")
            start.backOnHome()
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
            start.run("tap:More;tap:Profiles")
            start.waitFor("Rally")
            start.run("tap:create_profile_btn;tap:circleImageView")
            assertEquals(CreateProfileActivity::class.java, start.activity?.javaClass)
            start.run("tap:name_edit_text;type:Codriver;tap:create_profile_btn;wait:2")
            // Back on a new profile screen (CLEAR_TOP in the standard launch mode), whose list, asked again, has the new one.
            assertEquals(ProfileSelectionActivity::class.java, start.activity?.javaClass)
            val texts = start.waitFor("Codriver")
            assertTrue(texts.toString(), texts.containsAll(listOf("Rally", "Codriver")))
        } finally {
            start.end()
        }
    }
}
