/*
 * Immutable pair of icon dimensions in dp, used for the navigation icon sizes.
 */
package rbak.dtv.foundation.android.models.brand

data class BrandIconSize(val widthInDp: Int, val heightInDp: Int)
