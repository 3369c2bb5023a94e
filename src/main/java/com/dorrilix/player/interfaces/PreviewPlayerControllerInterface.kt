/*
 * Declares one composable that shows a preview player within the caller's modifier.
 */
package com.dorrilix.player.interfaces

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface PreviewPlayerControllerInterface {

    @Composable
    fun GetPreviewPlayer(modifier: Modifier)
}
