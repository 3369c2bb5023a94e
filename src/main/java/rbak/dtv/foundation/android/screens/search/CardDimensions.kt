package rbak.dtv.foundation.android.screens.search

import rbak.theme.android.extensions.Size

/**
 * Width and height are kept separately, each as a Size.
 */
data class CardDimensions(
    val width: Size,
    val height: Size
)
