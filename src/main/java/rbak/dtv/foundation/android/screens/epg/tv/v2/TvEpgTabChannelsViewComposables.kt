/*
 * Spacer list item for the TV EPG channels tab.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import unnamed.DimensionsHolder

/**
 * The LazyItemScope receiver limits it to lazy-list item blocks, where it draws only empty space.
 */
@Composable
fun LazyItemScope.channelsSpacerItem() {
    Spacer(modifier = Modifier.height(DimensionsHolder.instance.forDevice(185).value))
}
