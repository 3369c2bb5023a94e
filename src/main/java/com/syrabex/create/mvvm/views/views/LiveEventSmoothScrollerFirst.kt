/*
 * Smooth scroller that, when scrolling horizontally to a target, lines the target's start edge up
 * with the list's start.
 */
package com.syrabex.create.mvvm.views.views

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

internal class LiveEventSmoothScrollerFirst(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
