/*
 * Supplies carousel items to a ViewPager2-backed RecyclerView and makes it appear endless by
 * rotating the item list as the pager nears either end. The caller passes a list that is already
 * repeated a number of times and calls updateListInterval with that multiplier. showStroke records
 * one highlighted position, and each bind schedules an animation that is flagged true only for
 * that position.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import laola1.wrc.R

class InfiniteRecyclerAdapter(
    var context: Context,
    var mViewPager2: ViewPager2,
    var res: Resources,
    wrapperList: List<MediaItem>,
    var isInfinite: Boolean,
    var listener: MediaItemListener,
    var theme: Theme,
    var dimensions: Dimensions,
    private var isCurated: Boolean,
    var showItemTopLabel: Boolean?,
    var loginCallback: PageFragment.LoginCallback?
) : RecyclerView.Adapter<InfiniteViewHolderNew>() {
    private var newList: List<MediaItem>
    var prevPos: String? = null
    var selectedStroke = NO_STROKE
    var strokeEnabled = false
    override fun getItemCount(): Int {
        return newList.size
    }

    override fun onBindViewHolder(holder: InfiniteViewHolderNew, position: Int) {
        // A fresh wrapper is built over the recycled item view on every bind, so the item's state
        // comes from newList and the constructor arguments, not from the holder that was passed
        // in.
        val ivhn = InfiniteViewHolderNew(holder.itemView, context)
        ivhn.setMediaItem(newList[position])
        ivhn.bindView(
            dimensions,
            theme,
            isCurated,
            listener,
            loginCallback
        )
        // The animation runs on the main thread 50 ms after binding, with true for the highlighted
        // position and false for every other position.
        if (selectedStroke == position) {
            Handler(Looper.getMainLooper()).postDelayed(
                { ivhn.initAnimation(true, position) },
                50
            )
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                { ivhn.initAnimation(false, position) },
                50
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfiniteViewHolderNew {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_carousel_item, parent, false)
        return InfiniteViewHolderNew(v, context)
    }

    // Rotates the extended list when the current position nears either end.
    fun updateListInterval(currentPosition: Int, extendedListMultiplier: Int) {
        // This is integer division: 12 items with a multiplier of 3 give a listPart of 4, which is
        // one copy of the original items.
        val listPart = newList.size / extendedListMultiplier
        when (extendedListMultiplier) {
            // With two copies, rotating by one copy in either direction is the same half swap: 10
            // items near position 1 become items 5 to 9 followed by items 0 to 4.
            2 -> {
                val size = newList.size
                if (currentPosition in 0..2) {
                    val firstHalf = newList.subList(0, listPart)
                    val secondHalf = newList.subList(listPart, size)
                    newList = secondHalf + firstHalf
                }
                if (currentPosition in newList.size - 3..newList.size) {
                    val firstHalf = newList.subList(0, listPart)
                    val secondHalf = newList.subList(listPart, size)
                    newList = secondHalf + firstHalf
                }
            }
            3 -> {
                // Near the start, the last copy moves to the front: 12 items with a listPart of 4
                // become items 8 to 11 followed by items 0 to 7.
                if (currentPosition in 0..2) {
                    val thirdOfList = (extendedListMultiplier - 1) * listPart
                    val size = newList.size
                    val lastPart = newList.subList(thirdOfList, size)
                    val firstPart = newList.subList(0, thirdOfList)
                    newList = lastPart + firstPart
                }
                // Near the end, the first copy moves to the back, giving items 4 to 11 followed by
                // items 0 to 3.
                if (currentPosition in newList.size - 3..newList.size) {
                    val size = newList.size
                    val firstPart = newList.subList(0, listPart)
                    val lastPart = newList.subList(listPart, size)
                    newList = lastPart + firstPart
                }
            }
        }
        // This runs for every multiplier, including multipliers with no branch, and rebinds all
        // items because any position may have shifted.
        notifyDataSetChanged()
    }

    fun showStroke(position: Int) {
        val previous = selectedStroke
        // Reselecting the current position does nothing. Otherwise both the old and new positions
        // are rebound so that their animation flags update. With an empty list, only the field
        // changes.
        if (position == previous) return
        selectedStroke = position
        if (!newList.isEmpty()) {
            if (previous != NO_STROKE) {
                notifyItemChanged(previous)
            }
            notifyItemChanged(position)
        }
    }

    companion object {
        /**
         * Marks that no item is highlighted. Adapter positions are never negative, so no bind
         * matches it.
         */
        private const val NO_STROKE = -1
    }

    init {
        newList = wrapperList
    }
}
