package com.syrabex.create.mvvm.views.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A pager whose swiping can be limited to one direction (or none): "right" lets the user swipe only
 * forward to the next page, "left" only back.
 */
class CustomSwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    enum class SwipeDirection { all, left, right, none }

    var allowedSwipeDirection: SwipeDirection = SwipeDirection.all
    private var downX = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = allowed(ev) && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = allowed(ev) && super.onInterceptTouchEvent(ev)

    private fun allowed(ev: MotionEvent): Boolean {
        when (allowedSwipeDirection) {
            SwipeDirection.all -> return true
            SwipeDirection.none -> return false
            else -> {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    downX = ev.x
                    return true
                }
                if (ev.action == MotionEvent.ACTION_MOVE) {
                    val dx = ev.x - downX
                    // A finger moving left (dx < 0) turns to the next page.
                    return if (allowedSwipeDirection == SwipeDirection.right) dx <= 0 else dx >= 0
                }
                return true
            }
        }
    }
}
