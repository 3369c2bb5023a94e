package unnamed

/** A corner bug icon's width and height in dp. */
data class BugSize(val width: Int, val height: Int)

/** A corner bug icon's size on a phone, a tablet and a TV, in each orientation. */
data class IconSize(
    val phone: BugSize,
    val tabletPortrait: BugSize,
    val tabletLandscape: BugSize,
    val tvPortrait: BugSize,
    val tvLandscape: BugSize,
)
