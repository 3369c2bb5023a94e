/*
 * Holds the injected icon provider so the corner logo composable can read it through Hilt.
 */
package com.dorrilix.player.views.shared

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.VideoTypeIconProvider

@HiltViewModel
class PlayerCornerBugViewModel @Inject constructor(
    val cornerBugConfig: VideoTypeIconProvider,
) : ViewModel() {
}
