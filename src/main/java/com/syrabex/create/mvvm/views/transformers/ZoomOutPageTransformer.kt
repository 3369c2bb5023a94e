/*
 * Shrinks and fades each ViewPager2 page as it leaves the centre, and shifts it sideways by half
 * the width lost to scaling.
 */
package com.syrabex.create.mvvm.views.transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

private const val MIN_SCALE = 0.85f
private const val MIN_ALPHA = 0f
class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        // At position 0.1 the scale is 0.9 and the shift is 0.05 of the page width. From
        // |position| 0.15 upward the scale stays at 0.85.
        val scaleFactor = max(MIN_SCALE, 1 - abs(position))
        val verticalMargin = pageWidth * (1 - scaleFactor) / 2

        val horizontalMargin = when {
            position < 0 -> -verticalMargin
            else -> verticalMargin
        }

        view.translationX = horizontalMargin
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor

        view.alpha = calculateAlpha(scaleFactor)
    }

    /**
     * Maps scale 0.85..1 linearly onto alpha 0..1, so scale 0.9 gives about 0.33.
     */
    private fun calculateAlpha(scaleFactor: Float) =
            if (MIN_SCALE >= 1f) 1f
            else ((scaleFactor - MIN_SCALE) * (1f - MIN_ALPHA) / (1f - MIN_SCALE) + MIN_ALPHA)
}
