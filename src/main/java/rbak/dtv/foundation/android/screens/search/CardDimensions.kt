package rbak.dtv.foundation.android.screens.search

import unnamed.DimensionsHolder

/**
 * Width and height are kept separately, each as a DimensionsHolder.
 */
data class CardDimensions(
    val width: DimensionsHolder,
    val height: DimensionsHolder
)
