/*
 * Shows a paged rail of media items in a RecyclerView, choosing each row's layout from the subtype
 * in the item dimensions and handing the actual field binding to RailDataBindingUtil. The
 * constructor fixes one DimensionUtil margin from the hosting context and subtype.
 * onCreateViewHolder then inflates a row layout, and onBindViewHolder wires the item tap, the
 * favourites delete control and, for replay lists, the download controls before binding the base
 * data. The edit and clickable flags are read inside the click listeners when a tap happens, not
 * when the row is bound. Every download state path goes through updateProgressIcon to set the icon
 * drawable, its size and the progress text.
 */
package com.syrabex.create.mvvm.views.railcomponent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DimensionUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.views.SearchActivity
import com.syrabex.downloadmanager.constants.Download
import laola1.wrc.R

/**
 * itemDimensions may be null. In that case rows are still inflated with the sports layout, but
 * onBindViewHolder binds nothing into them, not even a click listener.
 */
class RailComponentPagingAdapter(
    private val itemDimensions: Dimensions?,
    private val pageComponentTheme: Theme,
    private val mediaViewConfig: MediaViewConfig,
    private val mediaItemListener: MediaItemListener?,
    private val mContext: Context,
    private var isClickable: Boolean
) : PagingDataAdapter<MediaItem, RecyclerView.ViewHolder>(PassengersComparator) {

    /**
     * Starts false. When true, item taps do nothing and each row bound from then on shows the
     * favourites delete control.
     */
    private var isEdit: Boolean = false

    /**
     * Assigned once in init and passed to every bindBaseData call. It is public and mutable, so a
     * replacement only affects rows bound afterwards.
     */
    var dimensionUtil: DimensionUtil

    /**
     * Keyed by adapter position. An entry is written only the first time a position is bound, so a
     * later bind of a different item at that position leaves the first item in place.
     */
    private val visibleItems: MutableMap<Int, MediaItem> = HashMap()

    init {
        // Hosting in SearchActivity takes precedence over any subtype: the search padding is used
        // whatever itemDimensions holds.
        dimensionUtil = if (mContext is SearchActivity) {
            DimensionUtil(
                mContext, itemDimensions,
                mContext.resources.getDimensionPixelSize(R.dimen.search_result_layout_margin_padding)
            )
        } else if ("episodeList" == itemDimensions?.subType) {
            // Episode lists use the grid margin only when layoutType is GRID. Any other layout
            // type, including null, gets the portrait margin.
            DimensionUtil(
                mContext, itemDimensions,
                if (Dimensions.LayoutType.GRID == itemDimensions?.layoutType) mContext.resources.getDimensionPixelSize(
                    R.dimen.episode_margin) else mContext.resources.getDimensionPixelSize(
                    R.dimen.episode_margin_portrait)
            )
        } else if ("epg" == itemDimensions?.subType) {
            // EPG rails get item padding only in GRID layout. For example, a vertical-list EPG
            // rail passes a margin of 0.
            DimensionUtil(
                mContext, itemDimensions,
                if (Dimensions.LayoutType.GRID == itemDimensions?.layoutType) mContext.resources.getDimensionPixelSize(
                    R.dimen.epg_rail_item_padding) else 0
            )
        } else {
            // Every remaining case, including null itemDimensions, passes a margin of 0.
            DimensionUtil(mContext, itemDimensions, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Tests run in order and ignore case, so "sport" and "epg" always stop here. Only
        // episodeList with VERTICAL_LIST gets the listing layout, and only ecommerce gets the shop
        // layout. Every other subtype, and null dimensions, inflate the sports layout. viewType is
        // not read, so every row in an adapter whose dimensions don't change gets the same layout.
        return if (itemDimensions != null && ("sport".equals(
                itemDimensions?.subType,
                true
            ) || "epg".equals(itemDimensions?.subType, true))
        ) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            RailItemViewHolder(view)
        } else if (itemDimensions != null && "episodeList".equals(
                itemDimensions?.subType,
                true
            ) && Dimensions.LayoutType.VERTICAL_LIST == itemDimensions?.layoutType
        ) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_list_media_items_sports_listing, parent, false)
            RailItemViewHolder(view)
        } else if (itemDimensions != null && "episodeList".equals(
                itemDimensions?.subType,
                true
            )
        ) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            RailItemViewHolder(view)
        } else if (itemDimensions != null && "ecommerce".equals(itemDimensions?.subType, true)) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_shop, parent, false)
            RailItemViewHolder(view)
        } else if (itemDimensions != null && "searchResults".equals(itemDimensions?.subType, true)) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            RailItemViewHolder(view)
        } else if (itemDimensions != null && "epg".equals(itemDimensions?.subType, true)) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            RailItemViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            RailItemViewHolder(view)
        }
    }

    /**
     * Paging diffs treat two items as the same entry when their ids match. A change in contents is
     * judged by MediaItem's own equals, so what counts as changed depends on that type.
     */
    object PassengersComparator : DiffUtil.ItemCallback<MediaItem>() {
        override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for paging placeholders. Such rows are skipped, and a reused holder
        // keeps whatever its views last showed.
        val item = getItem(position)
        item?.let {
            // Only this branch can show download controls, and only when otherType is
            // "replayList". Any other non-null subtype falls to the second branch, which binds
            // everything else the same way.
            if (itemDimensions != null && ("sport".equals(
                    itemDimensions?.subType,
                    true
                ) || "ecommerce".equals(itemDimensions?.subType, true) || "episodeList".equals(
                    itemDimensions?.subType,
                    true
                ) || "recentlyWatched".equals(
                    itemDimensions?.subType,
                    true
                ) || "searchResults".equals(itemDimensions?.subType, true)
                        || "epg".equals(itemDimensions?.subType, true))
            ) {
                // The cast holds because onCreateViewHolder only ever creates RailItemViewHolder.
                val railHolder: RailItemViewHolder = holder as RailItemViewHolder
                // This branch honours both edit mode and isClickable, as does the branch below.
                railHolder.root.setOnClickListener {
                    if (!isEdit && isClickable)
                        // The image view is looked up in the holder's view on each tap and passed
                        // to the listener together with the bound item.
                        mediaItemListener?.onMediaItemDetailsSelected(
                            item, holder.itemView.findViewById<ThemableImageView>(
                                R.id.imageView
                            )
                        )
                }
                // The root view's id becomes the bound position; for example, the third row gets
                // id 2.
                railHolder.root.id = position

                if (visibleItems.isEmpty() || !visibleItems.containsKey(position)) {
                    visibleItems.put(position, item)
                }

                // otherType is matched ignoring case.
                if ("replayList".equals(itemDimensions?.otherType, true)) {
                    setDownloadLayout(railHolder, item, position)
                }

                setFavoritesLayout(railHolder, item, position)

                RailDataBindingUtil.bindBaseData(
                    item,
                    railHolder,
                    itemDimensions,
                    pageComponentTheme,
                    mediaViewConfig,
                    dimensionUtil
                )
            } else if (itemDimensions != null) {
                val railHolder: RailItemViewHolder = holder as RailItemViewHolder
                railHolder.root.setOnClickListener {
                    if (!isEdit && isClickable) {
                        mediaItemListener?.onMediaItemDetailsSelected(
                            item, holder.itemView.findViewById<ThemableImageView>(
                                R.id.imageView
                            )
                        )
                    }
                }
                railHolder.root.id = position
                if (visibleItems.isEmpty() || !visibleItems.containsKey(position)) {
                    visibleItems.put(position, item)
                }
                setFavoritesLayout(railHolder, item, position)
                RailDataBindingUtil.bindBaseData(
                    item,
                    railHolder,
                    itemDimensions,
                    pageComponentTheme,
                    mediaViewConfig,
                    dimensionUtil
                )
            }
        }
    }

    /**
     * When not editing, the listener is cleared as well as hidden. A recycled holder therefore
     * cannot keep the delete action of an item it showed earlier.
     */
    private fun setFavoritesLayout(holder: RailItemViewHolder, item: MediaItem, position: Int) {
        if (isEdit) {
            holder.deleteFavoritesView?.visibility = View.VISIBLE
            holder.deleteFavoritesView?.setOnClickListener {
                if (mediaItemListener != null) {
                    // itemCount is read at click time, before the list is reloaded. The
                    // position is the one captured when this holder was bound.
                    mediaItemListener.onRemoveFavoriteClicked(item, itemCount)
                    // Runs only after the listener has been told of the removal, so the reload
                    // below follows the listener's handling of the click.
                    onItemRemoved(item,position)
                }
            }
        } else {
            holder.deleteFavoritesView?.visibility = View.GONE
            holder.deleteFavoritesView?.setOnClickListener(null)
        }
    }
    /**
     * A null item does nothing. Otherwise the whole paged list reloads, and the row disappears
     * only if the source no longer returns the item.
     */
    private fun onItemRemoved(mediaItem: MediaItem?, position: Int) {
        mediaItem?.let {
            // The paging data still holds the item: reload it from the source rather than
            // signal a removal the data does not show.
            refresh()
        }
    }

    /**
     * Controls show only when a download configuration exists, the item is downloadable and the
     * user is subscribed. Otherwise both icon views are hidden, so a recycled row cannot keep
     * another item's controls.
     */
    private fun setDownloadLayout(holder: RailItemViewHolder, item: MediaItem, position: Int) {
        if (ContentfulUtil.getDownloadConfiguration() != null && item.isDownloadable && CreateApp.isSubscribed()) {
            if (holder.downloadLayout != null) {
                holder.downloadLayout?.visibility = View.VISIBLE
            }

            holder.downloadIcon?.visibility = View.VISIBLE
            holder.downloadIconLayout.visibility = View.VISIBLE
            // Clear any running animation before the state is applied
            holder.downloadIcon?.clearAnimation()

            // Loaded fresh on each bind from the application context. fillAfter keeps the last
            // rotation frame in place when the animation ends.
            val rotate = AnimationUtils.loadAnimation(CreateApp.getsInstance().applicationContext, R.anim.rotate)
            rotate.fillAfter = true
            when (item.downloadStatus) {
                // Idle, expired, paused-by-system and error states all show the plain download
                // icon with no progress text.
                Download.STATE.NONE, Download.STATE.EXPIRED_PENDING_CLEANUP, Download.STATE.DATA_RESTRICTED, Download.STATE.SYSTEM_PAUSED, Download.STATE.RECOVERABLE_ERROR, Download.STATE.EXPIRED, Download.STATE.ERROR -> {
                    updateProgressIcon(holder, null, false, false)
                    holder.downloadProgressLayout.visibility = View.GONE
                }

                // A queued item shows the downloading icon at progress size, without text or
                // spinning.
                Download.STATE.QUEUE -> {
                    updateProgressIcon(holder, null, true, false)
                    holder.downloadProgressLayout.visibility = View.GONE
                }

                Download.STATE.PREPARING,
                Download.STATE.PREPARING_COMPLETE -> {
                    updateProgressIcon(holder, null, true, false)
                    holder.downloadProgressLayout.visibility = View.GONE
                    // Started after updateProgressIcon because that method clears any running
                    // animation. Reversing the order would stop the spin at once.
                    holder.downloadIcon?.startAnimation(rotate)
                }

                Download.STATE.DOWNLOADING -> {
                    // A downloadProgressValue of 42 shows "42%" beside a spinning downloading
                    // icon.
                    updateProgressIcon(holder, "${item.downloadProgressValue}%", true, true)
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadIcon?.startAnimation(rotate)
                }

                Download.STATE.USER_PAUSED -> {
                    updateProgressIcon(holder, null, false, false)
                    holder.downloadProgressLayout.visibility = View.GONE
                }

                Download.STATE.COMPLETED -> {
                    // isCompleted with isDownloading false selects the completed icon at
                    // download-icon size.
                    updateProgressIcon(holder, null, false, true)
                    holder.downloadProgressLayout.visibility = View.GONE
                }

                Download.STATE.PAUSING, Download.STATE.RESUMING, Download.STATE.REMOVING,
                Download.STATE.STOPPING -> {
                    // These transitional states leave downloadProgressLayout at whatever
                    // visibility it already had.
                    updateProgressIcon(holder, null, false, false)
                }

                else -> {
                    updateProgressIcon(holder, null, false, false)
                    holder.downloadProgressLayout.visibility = View.GONE
                }
            }

            // The listener reads the item captured at bind time. When the item's status is NONE,
            // the progress layout is shown immediately, before the listener hears of the tap.
            holder.downloadIconLayout.setOnClickListener {
                if (mediaItemListener != null) {
                    if (item.downloadStatus == Download.STATE.NONE) {
                        updateProgressIcon(holder, null, false, false)
                        holder.downloadProgressLayout.visibility = View.VISIBLE
                    }
                    // The position is read at tap time rather than captured at bind. If the holder
                    // is no longer bound, the call is skipped; for example, a row removed between
                    // bind and tap reports NO_POSITION.
                    val currentPosition = holder.bindingAdapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        mediaItemListener.onDownloadIconClicked(item, currentPosition)
                    }
                }
            }
        } else {
            holder.downloadIcon?.visibility = View.GONE
            holder.downloadIconLayout.visibility = View.GONE
        }
    }
    /**
     * isDownloading takes priority, so passing both flags true gives the downloading icon.
     * getDimension returns float pixels, and toInt truncates them toward zero.
     */
    private fun updateProgressIcon(holder: RailItemViewHolder, progress: String?, isDownloading: Boolean, isCompleted: Boolean) {
        var params: ViewGroup.LayoutParams? = null
        if (isDownloading) {
            holder.downloadIcon?.setImageResource(R.drawable.ic_downloading)
            params = holder.downloadIcon?.layoutParams
            params?.width = mContext.resources.getDimension(R.dimen.progress_icon).toInt()
            params?.height = mContext.resources.getDimension(R.dimen.progress_icon).toInt()
            holder.downloadIcon?.layoutParams = params
        } else {
            if (isCompleted) {
                holder.downloadIcon?.setImageResource(R.drawable.ic_download_complete)
            } else {
                holder.downloadIcon?.setImageResource(R.drawable.ic_download)
            }
            params = holder.downloadIcon?.layoutParams
            params?.width = mContext.resources.getDimension(R.dimen.download_icon).toInt()
            params?.height = mContext.resources.getDimension(R.dimen.download_icon).toInt()
            holder.downloadIcon?.layoutParams = params
        }
        //Clear any running animation
        holder.downloadIcon?.clearAnimation()
        // Hidden first so that a null progress also clears text left on a reused row.
        holder.downloadProgressText.visibility = View.GONE
        if (progress != null) {
            holder.downloadProgressText.visibility = View.VISIBLE
            holder.downloadProgressText.text = progress
        }
    }
}
