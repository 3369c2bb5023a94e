/*
 * Wraps the shimmer container found under a given root view, starting or stopping its shimmer
 * together with its visibility. On construction it gives each child of the inner shimmer layout a
 * rounded background in the default theme's tertiary body colour. If the root has no shimmer
 * container, every call only updates isShowing.
 */
package com.syrabex.create.mvvm.util

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.facebook.shimmer.ShimmerFrameLayout

import laola1.wrc.R

class ShimmeringUtil(view: View) {

    private var rootView: View = view


    /**
     * Looked up once, at construction, and null when the root view lacks this id.
     */
    private var mShimmerViewContainer: ShimmerFrameLayout? =
        rootView.findViewById(R.id.shimmer_view_container)

    /**
     * Only the start and stop methods change this; hide and show leave it as it is.
     */
    var isShowing: Boolean = false

    init {
        setTheme()
    }

    fun starAnimation() {
        mShimmerViewContainer?.startShimmer()
        isShowing = true
        show()
    }

    fun stopShimmerAnimation() {
        mShimmerViewContainer?.stopShimmer()
        isShowing = false
        hide()
    }

    fun hide() {
        mShimmerViewContainer?.visibility = (View.GONE)
    }

    fun show() {
        mShimmerViewContainer?.visibility = (View.VISIBLE)
    }

    private fun setTheme() {
        val staticPageTheme =
            ThemeEngine.getInstance().getStaticPageTheme("default_component")
        val totalCount = mShimmerViewContainer?.findViewById<ConstraintLayout>(R.id.shimmer_layout)
            ?.childCount
        if (totalCount != null) {
            // The range includes childCount itself, and getChildAt returns null for that index, so
            // ?.let skips it.
            for (i in 0..totalCount) {
                mShimmerViewContainer?.findViewById<ConstraintLayout>(R.id.shimmer_layout)?.getChildAt(i)
                    ?.let { childView ->
                        val background = GradientDrawable()
                        background.cornerRadius = 4.0f
                        background.setColor(ThemeEngine.getColor(staticPageTheme.body.background.tertiaryColor.code))
                        childView.background = background
                    }
            }
        }

    }
}
