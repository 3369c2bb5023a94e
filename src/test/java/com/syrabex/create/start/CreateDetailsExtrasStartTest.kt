package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The details page's share icon and "show more" (the data set allows sharing): the share sheet gets the item's title
 * and the link made from the share address; a long description is folded and "Show more" shows it whole.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the description's lines are measured
class CreateDetailsExtrasStartTest {
    @Test
    fun shareHandsTheLinkToTheShareSheetAndShowMoreUnfolds() {
        val lines = mutableListOf<String>()
        val start = startOnHome(lines)
        try {
            start.run("tap:More;tap:Search;type:safari;wait:3;tap:Safari Onboards;wait:5")
            assertEquals(DetailsViewActivity::class.java, start.activity?.javaClass)
            while (start.texts().contains("OK")) start.step("tap:OK")
            assertTrue(start.texts().toString(), "Show more" in start.texts())
            start.step("tap:Show more")
            assertTrue(start.texts().toString(), "Show less" in start.texts())
            start.step("tap:share_icon")
            assertTrue(lines.toString(), lines.any {
                it.startsWith("[share sheet]") && "subject \"Safari Onboards\"" in it &&
                    "text \"https://www.streaming.example/m/film/safari-onboards_Safari-Onboards\"" in it
            })
        } finally {
            start.end()
        }
    }
}
