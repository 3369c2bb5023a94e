/*
 * Lays items out in a grid through a GridLayoutManager that every constructor creates. After each
 * measure pass, it sets the span count to the measured width divided by a column width, but only
 * when that column width is positive.
 */
package com.syrabex.create.mvvm.views.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class ChipView : RecyclerView {
    private var manager: GridLayoutManager? = null
    /**
     * While this is -1 or any value up to zero, onMeasure leaves the span count unchanged.
     */
    private var columnWidth = -1

    private fun init(context: Context, attrs: AttributeSet?) {
        // Starts with one span. Because every constructor calls init, manager is set before
        // onMeasure dereferences it.
        manager = GridLayoutManager(getContext(), 1)
        layoutManager = manager
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        if (columnWidth > 0) {
            // For example, 1000 px with 300 px columns gives 3 spans, and a width narrower than
            // one column still gets 1.
            val spanCount = max(1, measuredWidth / columnWidth)
            manager!!.spanCount = spanCount
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }


    enum class ChipType {
        GENRE, ACTOR, DIRECTOR, SCORE
    }
}
