package unnamed

/** A corner bug icon's width and height in dp. */
data class BugSize(val width: Int, val height: Int)

/** A corner bug icon's size on a TV, and on a phone and a tablet in each orientation. */
data class IconSize(
    val tv: BugSize,
    val phonePortrait: BugSize,
    val phoneLandscape: BugSize,
    val tabletPortrait: BugSize,
    val tabletLandscape: BugSize,
)
