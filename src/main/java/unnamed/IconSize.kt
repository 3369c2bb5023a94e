package unnamed

/** A corner bug icon's width and height in dp. */
data class IconDimension(val width: Float, val height: Float)

/** A corner bug icon's size on a phone, a tablet and a TV, in each orientation. */
data class IconSize(
    val phone: IconDimension,
    val tabletPortrait: IconDimension,
    val tabletLandscape: IconDimension,
    val tvPortrait: IconDimension,
    val tvLandscape: IconDimension,
)
