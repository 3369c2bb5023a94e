/*
 * Checks that an input box set by a composite style keeps the parent theme's background colour for
 * what it leaves unset. The parent theme is read from the app's theme.json asset. A list of items
 * links theme to style to input box by sys ids, and getTheme builds the theme over that parent.
 */
package com.syrabex.create.mvvm.rest.models.contentful

import com.google.gson.Gson
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

/** A theme whose composite style sets its own input box: the box is layered over the parent theme's input box. */
class ContentfulDataThemeTest {
    @Test
    fun anInputBoxOfACompositeStyleKeepsTheParentInputBoxColours() {
        // The relative path is resolved against the working directory, so the test must run from
        // the module root.
        val parent = Gson().fromJson(File("src/main/assets/theme.json").readText(), Theme::class.java)
        // Each link names another item's sys id (theme, then style, then input); the input item
        // sets only curvedEdges.
        val data = Gson().fromJson(
            """{"items": [
                {"sys": {"id": "theme"}, "fields": {"compositeStyle": {"sys": {"id": "style"}}}},
                {"sys": {"id": "style"}, "fields": {"inputBox": {"sys": {"id": "input"}}}},
                {"sys": {"id": "input"}, "fields": {"curvedEdges": false}}]}""",
            ContentfulData::class.java
        )

        val inputBox = data.getTheme("theme", parent).getCompositeStyle().getInputBox()

        assertEquals(
            parent.getCompositeStyle().getInputBox().getBackground().getPrimaryColor().getCode(),
            inputBox.getBackground().getPrimaryColor().getCode()
        )
    }
}
