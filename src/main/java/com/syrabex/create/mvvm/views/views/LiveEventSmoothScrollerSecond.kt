/*
 * Smooth scroller that aligns a horizontally scrolled target's start edge with the start of the
 * list.
 */
package com.syrabex.create.mvvm.views.views

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

internal class LiveEventSmoothScrollerSecond(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
