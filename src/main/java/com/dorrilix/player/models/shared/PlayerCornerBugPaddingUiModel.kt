package com.dorrilix.player.models.shared

import androidx.compose.runtime.Composable
import rbak.theme.android.extensions.pxToDp
import unnamed.UiModel

class PlayerCornerBugPaddingUiModel : UiModel {
    /**
     * Contains the padding distance used to center vertically the image
     */
    var verticalPadding: Float = 0F
        /**
         * Only calculatePadding writes this value.
         */
        private set

    /**
     * Contains the padding distance used to center horizontally the image
     */
    var horizontalPadding: Float = 0F
        private set

    /**
     * Calculates the image padding necessary to center the corner bug on the custom screen aspect ratio
     *
     * @param assetWidth: Real width of the player, or the video. Based on the correct aspect ratio
     * @param assetHeight: Real height of the player, or the video. Based on the correct aspect ratio
     * @param imageWidth: Real width of the image that we want to position. It includes the paddings already
     * @param imageHeight: Real height of the image that we want to position. It includes the paddings already
     *
     * @return Pair that contains horizontalPadding and verticalPadding in that order
     */
    @Composable
    fun calculatePadding(
        assetWidth: Float,
        assetHeight: Float,
        imageWidth: Float,
        imageHeight: Float,
        extraHorizontalPadding: Float = 0F,
        extraVerticalPadding: Float = 0F
    ): Pair<Float, Float> {
        // Reset on every call because the extra padding is added with +=, which would otherwise
        // pile onto the previous result.
        this.horizontalPadding = 0F
        // Padding applies only when the image is at least as wide as the asset; otherwise it stays
        // 0 before the extra is added. The pixel difference is converted to dp and then halved,
        // one half per side. For example, a 1200 px image over a 1000 px asset leaves a 200 px
        // gap, and each side gets half of its dp value.
        if (assetWidth <= imageWidth) {
            this.horizontalPadding = pxToDp(imageWidth - assetWidth).value / 2
        }
        // The extra is added after the dp conversion, so callers pass it in dp.
        this.horizontalPadding += extraHorizontalPadding
        this.verticalPadding = 0F
        if (assetHeight <= imageHeight) {
            this.verticalPadding = pxToDp(imageHeight - assetHeight).value / 2
        }
        this.verticalPadding += extraVerticalPadding

        return Pair(this.horizontalPadding, this.verticalPadding)
    }
}
