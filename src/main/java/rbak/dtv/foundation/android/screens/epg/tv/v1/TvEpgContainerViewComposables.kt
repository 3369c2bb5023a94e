/*
 * Composable list items for the TV EPG container: a fixed-height spacer row and the padded screen
 * title.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v1

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder

/**
 * The LazyItemScope receiver means it is called from a lazy list's item block, where it draws only
 * empty vertical space.
 */
@Composable
fun LazyItemScope.spacerItem() {
    Spacer(
        modifier = Modifier.height(DimensionsHolder.instance.forDevice(172).value)
    )
}

/**
 * The AnimatedVisibilityScope receiver means it can only be called inside AnimatedVisibility
 * content.
 */
@Composable
fun AnimatedVisibilityScope.titleItem() {
    CommonTextView(
        Modifier.padding(horizontal = DimensionsHolder.instance.forDevice(80).value),
        stringResource(R.string.epg_title),
        Theme.instance.typography.h1,
        Theme.instance.colors.white1
    )
}
