package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The screens' labels come from the data set: the sign-up page reads its texts, none shows a label's key. */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateLabelsStartTest {
    @Test
    fun theSignUpPageShowsItsTextsAndNoKeys() {
        val start = startOnHome()
        try {
            start.openSignIn().run("tap:Create account")
            val texts = start.waitFor("Create your account")
            assertTrue(texts.toString(), texts.contains("Create your account"))
            assertEquals(emptyList<String>(), texts.filter { it.matches(Regex("[a-z]+(_[a-zA-Z0-9]+)+:?.*")) })
        } finally {
            start.end()
        }
    }
}
