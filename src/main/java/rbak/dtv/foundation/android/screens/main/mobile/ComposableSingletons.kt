/*
 * Holds composable lambdas that render MobileMainView with preview screen data. Each preview
 * filters a preview screen list, wraps it with rememberMainViewTabs and passes it to
 * MobileMainView with 0, an empty callback and its own content lambda. Three previews read
 * previewScreenDataList and two read previewStvScreenDataList. Every content lambda ignores the
 * callback it receives and draws only an empty full-size Box.
 */
package rbak.dtv.foundation.android.screens.main.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.previews.previewScreenDataList
import rbak.dtv.foundation.android.previews.previewStvScreenDataList
import rbak.dtv.foundation.android.screens.main.rememberMainViewTabs

import kotlinx.collections.immutable.toPersistentList

internal object ComposableSingletons {

    /**
     * Holds five preview and content pairs; they differ only in which data list they read and
     * which content lambda they pass.
     */
    internal object MobileMainViewPreviews {

        // Placeholder content that fills the whole screen
        internal val mobileMainPreviewContent: @Composable ((Boolean) -> Unit) -> Unit = { _ ->
            Box(Modifier.fillMaxSize())
        }

        /**
         * The filter keeps a screen whose showMenuItem is null as well as one that is true, so
         * only an explicit false drops it. The filtered screens then go to rememberMainViewTabs as
         * a persistent list.
         */
        internal val mobileMainPreview: @Composable () -> Unit = {
            // Screens are kept unless explicitly hidden from the menu
            val tabs = rememberMainViewTabs(
                previewScreenDataList()
                    .filter { it.showMenuItem != false }
                    .toPersistentList()
            )
            MobileMainView(tabs, 0, { }, mobileMainPreviewContent)
        }

        /**
         * The received callback is discarded, so nothing drawn here can call back through it.
         */
        internal val mobileMainSecondPreviewContent: @Composable ((Boolean) -> Unit) -> Unit = { _ ->
            Box(Modifier.fillMaxSize())
        }

        /**
         * Builds the same tabs from the same list as mobileMainPreview, paired with its own
         * content lambda.
         */
        internal val mobileMainSecondPreview: @Composable () -> Unit = {
            val tabs = rememberMainViewTabs(
                previewScreenDataList()
                    .filter { it.showMenuItem != false }
                    .toPersistentList()
            )
            MobileMainView(tabs, 0, { }, mobileMainSecondPreviewContent)
        }

        internal val mobileMainStvPreviewContent: @Composable ((Boolean) -> Unit) -> Unit = { _ ->
            Box(Modifier.fillMaxSize())
        }

        /**
         * Reads previewStvScreenDataList instead of the standard list, with the same showMenuItem
         * filter.
         */
        internal val mobileMainStvPreview: @Composable () -> Unit = {
            val tabs = rememberMainViewTabs(
                previewStvScreenDataList()
                    .filter { it.showMenuItem != false }
                    .toPersistentList()
            )
            MobileMainView(tabs, 0, { }, mobileMainStvPreviewContent)
        }

        internal val mobileMainSecondStvPreviewContent: @Composable ((Boolean) -> Unit) -> Unit = { _ ->
            Box(Modifier.fillMaxSize())
        }

        /**
         * Identical to mobileMainStvPreview apart from the content lambda it passes.
         */
        internal val mobileMainSecondStvPreview: @Composable () -> Unit = {
            val tabs = rememberMainViewTabs(
                previewStvScreenDataList()
                    .filter { it.showMenuItem != false }
                    .toPersistentList()
            )
            MobileMainView(tabs, 0, { }, mobileMainSecondStvPreviewContent)
        }

        internal val mobileMainThirdPreviewContent: @Composable ((Boolean) -> Unit) -> Unit = { _ ->
            Box(Modifier.fillMaxSize())
        }

        /**
         * Repeats mobileMainPreview with the standard list and its own content lambda.
         */
        internal val mobileMainThirdPreview: @Composable () -> Unit = {
            val tabs = rememberMainViewTabs(
                previewScreenDataList()
                    .filter { it.showMenuItem != false }
                    .toPersistentList()
            )
            MobileMainView(tabs, 0, { }, mobileMainThirdPreviewContent)
        }
    }
}
