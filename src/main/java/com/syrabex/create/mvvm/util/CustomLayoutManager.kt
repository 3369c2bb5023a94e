package com.syrabex.create.mvvm.util

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Lays out extra space beyond the visible area
open class CustomLayoutManager(context: Context?) : LinearLayoutManager(context) {
    /**
     * Lays out items 2000 pixels beyond the visible area before they scroll in.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return 2000
    }
}
