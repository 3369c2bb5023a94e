/*
 * A RecyclerView adapter that shows a rail of MediaItem cards and sends user actions to a
 * MediaItemListener. The layout each card gets depends only on the subtype and layout type in
 * itemDimensions. Binding stores each card's position as its root view id, and the click handler
 * uses that id to look the item up again. The isEdit flag is set through showRemoveIcon and
 * hideRemoveIcon, and each call rebinds every card. This switches the favourite-delete control on
 * or off and stops item clicks while it is on. The init block builds the DimensionUtil used by
 * every bind and, for episode lists, reports the first list to the listener.
 */
package com.syrabex.create.mvvm.views.railcomponent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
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
import java.util.HashMap

/**
 * mContext is a plain constructor parameter, not a property, so it can only be used in the init
 * block and in property initialisers.
 */
class RailComponentAdapter(mContext: Context,
                           private var mediaItems: MutableList<MediaItem>?,
                           private val itemDimensions: Dimensions?,
                           private val pageComponentTheme: Theme,
                           private val mediaViewConfig: MediaViewConfig,
                           private val mediaItemListener: MediaItemListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        View.OnClickListener {
    /**
     * While this is true, onClick ignores taps on cards and setFavoritesLayout shows the delete
     * control. It only changes through showRemoveIcon and hideRemoveIcon.
     */
    private var isEdit = false
    /**
     * It is assigned once in init and is passed to every RailDataBindingUtil.bindBaseData call, so
     * every card is sized with the same margin.
     */
    var dimensionUtil: DimensionUtil
    /**
     * The list is swapped without any notify call, so the caller must trigger a refresh for the
     * RecyclerView to show the new items.
     */
    fun setItems(mediaItems: MutableList<MediaItem>?) {
        this.mediaItems = mediaItems
    }

    /*
    *  In the adapter class we handle the click for media item here, and callback to the listener.
    */
    override fun onClick(v: View) {
        if (!isEdit) {
            // v.id is the adapter position written onto the root view during binding, so the item
            // lookup depends on that id still matching the list index.
            mediaItemListener?.onMediaItemDetailsSelected(mediaItems!![v.id], v.findViewById<ThemableImageView>(R.id.imageView))
        }
    }

    /**
     * Returns the ordinal of the item's type enum, or 0 when the list is null or the position is
     * past its end. onCreateViewHolder ignores viewType, so every type gets the same holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mediaItems != null) {
            if (mediaItems!!.size > position) {
                mediaItems!![position].type!!.ordinal
            } else 0
        } else 0
    }

    /**
     * creating view holders with respect to the dimensions subtype
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View
        // The layout is chosen from the subtype with case-insensitive matching. For example,
        // "EPISODELIST" with a VERTICAL_LIST layout type gets the listing layout and "ecommerce"
        // gets the shop layout. Every other subtype, and null dimensions, falls back to the sports
        // layout.
        if (itemDimensions != null && ("sport".equals(itemDimensions.subType, ignoreCase = true) || "epg".equals(itemDimensions.subType, ignoreCase = true))) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            return RailItemViewHolder(view)
        } else if (itemDimensions != null && "episodeList".equals(itemDimensions.subType, ignoreCase = true) && Dimensions.LayoutType.VERTICAL_LIST == itemDimensions.layoutType) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports_listing, parent, false)
            return RailItemViewHolder(view)
        } else if (itemDimensions != null && "episodeList".equals(itemDimensions.subType, ignoreCase = true)) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            return RailItemViewHolder(view)
        } else if (itemDimensions != null && "ecommerce".equals(itemDimensions.subType, ignoreCase = true)) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_shop, parent, false)
            return RailItemViewHolder(view)
        } else if (itemDimensions != null && "searchResults".equals(itemDimensions.subType, ignoreCase = true)) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            return RailItemViewHolder(view)
        } else if (itemDimensions != null && "epg".equals(itemDimensions.subType, ignoreCase = true)) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
            return RailItemViewHolder(view)
        }
        view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
        return RailItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item: MediaItem
        // mediaItems must be non-null here. Positions outside the list bind nothing, and the
        // recycled view keeps its old content.
        if (position >= 0 && position < mediaItems!!.size) {
            item = mediaItems!![position]
            // Cards with these subtypes have their download area reset before anything is shown.
            // Other non-null subtypes skip download handling completely, and null dimensions bind
            // nothing at all.
            if (itemDimensions != null && ("sport".equals(itemDimensions.subType, ignoreCase = true)
                            || "ecommerce".equals(itemDimensions.subType, ignoreCase = true)
                            || "episodeList".equals(itemDimensions.subType, ignoreCase = true)
                            || "recentlyWatched".equals(itemDimensions.subType, ignoreCase = true)
                            || "searchResults".equals(itemDimensions.subType, ignoreCase = true)
                            || "epg".equals(itemDimensions.subType, ignoreCase = true))) {
                val holder1 = holder as RailItemViewHolder

                holder1.root.setOnClickListener(this)
                // onClick relies on this id to find the item, so it has to be rewritten on every
                // bind because holders are recycled across positions.
                holder1.root.id = position
                /*
                *  Track bound items by position; an item is added only the first time its position is bound.
                */
                if (visibleItems.isEmpty() || !visibleItems.containsKey(position)) {
                    visibleItems[position] = item
                }
                // The download area is hidden first because a recycled holder may still show it
                // from an earlier episode card. Only the episodeList path below can make it
                // visible again.
                if (holder1.downloadLayout != null && holder1.downloadLayout != null) {
                    holder1.downloadLayout!!.visibility = View.GONE
                }
                if ("episodeList".equals(itemDimensions.subType, ignoreCase = true)) {
                    setDownloadLayout(holder1, item, position)
                }
                setFavoritesLayout(holder1, item)
                RailDataBindingUtil.bindBaseData(item, holder1, itemDimensions, pageComponentTheme, mediaViewConfig, dimensionUtil)
            } else if (itemDimensions != null) {
                val holder1 = holder as RailItemViewHolder

                holder1.root.setOnClickListener(this)
                holder1.root.id = position
                /*
                *  Track bound items by position; an item is added only the first time its position is bound.
                */
                if (visibleItems.isEmpty() || !visibleItems.containsKey(position)) {
                    visibleItems[position] = item
                }
                setFavoritesLayout(holder1, item)
                RailDataBindingUtil.bindBaseData(item, holder1, itemDimensions, pageComponentTheme, mediaViewConfig, dimensionUtil)
            }

        }
    }

    override fun getItemCount(): Int {
        return mediaItems?.size ?: 0
    }

    fun showRemoveIcon() {
        isEdit = true
        notifyDataSetChanged()
    }

    fun hideRemoveIcon() {
        isEdit = false
        notifyDataSetChanged()
    }

    private fun setDownloadLayout(holder: RailItemViewHolder, item: MediaItem, position: Int) {
        // Download controls appear only when a download configuration exists, the item is
        // downloadable and the user is logged in. Otherwise the icon and its touch area are
        // hidden.
        if (ContentfulUtil.getDownloadConfiguration() != null && item.isDownloadable() && CreateApp.isLoggedIn()) {
            if (holder.downloadLayout != null) {
                holder.downloadLayout!!.visibility = View.VISIBLE
            }

            holder.downloadIcon?.visibility = View.VISIBLE

            holder.downloadIconLayout.visibility = View.VISIBLE

            if (holder.downloadIcon != null) {
                // A recycled holder may still be spinning from a PREPARING or DOWNLOADING bind, so
                // any running animation is cleared before the new state is applied.
                holder.downloadIcon!!.clearAnimation()
            }

            // fillAfter keeps the rotated end frame after the animation ends. The animation is
            // only started for the PREPARING, PREPARING_COMPLETE and DOWNLOADING states.
            val animation = AnimationUtils.loadAnimation(CreateApp.getsInstance()!!.applicationContext, R.anim.rotate)
            animation.fillAfter = true

            // Idle, error and expired states show the plain download icon. Queued, preparing and
            // downloading states show the downloading icon. Transitional states swap the icon for
            // the progress layout.
            when (item.downloadStatus) {
                Download.STATE.NONE, Download.STATE.EXPIRED_PENDING_CLEANUP, Download.STATE.DATA_RESTRICTED, Download.STATE.SYSTEM_PAUSED, Download.STATE.RECOVERABLE_ERROR, Download.STATE.EXPIRED, Download.STATE.ERROR -> {
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.setImageResource(R.drawable.ic_download)
                        holder.downloadIcon!!.visibility = View.VISIBLE
                    }
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                }
                Download.STATE.QUEUE -> {
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.setImageResource(R.drawable.ic_downloading)
                        holder.downloadIcon!!.visibility = View.VISIBLE
                    }

                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                }
                Download.STATE.PREPARING, Download.STATE.PREPARING_COMPLETE -> {
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.setImageResource(R.drawable.ic_downloading)
                        holder.downloadIcon!!.visibility = View.VISIBLE
                    }

                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.startAnimation(animation)
                    }
                }
                Download.STATE.DOWNLOADING -> {
                    if (item.downloadProgressValue != null) {
                        if (item.downloadProgressValue!!.isNotEmpty()) {
                            // The "%%" in the format string becomes a literal percent sign, so a
                            // progress value of "42" is shown as "42%". Null or empty values hide
                            // the text and clear it.
                            holder.downloadProgressText.text = String.format("%s%%", item.downloadProgressValue)
                            holder.downloadProgressText.visibility = View.VISIBLE
                        } else {
                            holder.downloadProgressText.visibility = View.GONE
                            holder.downloadProgressText.text = ""
                        }
                    } else {
                        holder.downloadProgressText.visibility = View.GONE
                        holder.downloadProgressText.text = ""
                    }

                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.setImageResource(R.drawable.ic_downloading)
                        holder.downloadIcon!!.visibility = View.VISIBLE
                    }

                    holder.downloadProgressLayout.visibility = View.GONE
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.startAnimation(animation)
                    }
                }
                Download.STATE.USER_PAUSED -> {
                    holder.downloadProgressText.visibility = View.GONE
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.setImageResource(R.drawable.ic_download)
                        holder.downloadIcon!!.visibility = View.VISIBLE
                    }
                    holder.downloadProgressLayout.visibility = View.GONE
                }
                Download.STATE.COMPLETED -> {
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.setImageResource(R.drawable.ic_download_complete)
                    }
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                }
                // While a pause, resume, removal or stop is in progress, the icon and text are
                // hidden and only the progress layout is visible.
                Download.STATE.PAUSING, Download.STATE.RESUMING, Download.STATE.REMOVING, Download.STATE.STOPPING -> {
                    holder.downloadIcon?.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                    holder.downloadProgressLayout.visibility = View.VISIBLE
                }
                else -> {
                    if (holder.downloadIcon != null) {
                        holder.downloadIcon!!.setImageResource(R.drawable.ic_download)
                        holder.downloadIcon!!.visibility = View.VISIBLE
                    }

                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                }
            }
            // A new listener replaces the old one on each bind and captures this bind's item and
            // position. For an item in NONE state, the downloading look is shown right away,
            // before the listener callback runs.
            holder.downloadIconLayout.setOnClickListener {
                if (mediaItemListener != null) {
                    if (item.downloadStatus == Download.STATE.NONE) {
                        if (holder.downloadIcon != null) {
                            holder.downloadIcon!!.setImageResource(R.drawable.ic_downloading)

                            holder.downloadIcon!!.visibility = View.VISIBLE
                        }

                        holder.downloadProgressLayout.visibility = View.VISIBLE
                        holder.downloadProgressText.visibility = View.GONE
                    }
                    mediaItemListener.onDownloadIconClicked(item, position)
                }
            }
        } else {
            holder.downloadIcon?.visibility = View.GONE
            holder.downloadIconLayout.visibility = View.GONE
        }
    }

    private fun setFavoritesLayout(holder: RailItemViewHolder, item: MediaItem) {
        // The favourites control is updated on every bind so that recycled holders follow the
        // current isEdit value. Leaving edit mode also removes the click listener.
        if (isEdit) {
            if (holder.deleteFavoritesView != null)
                holder.deleteFavoritesView!!.visibility = View.VISIBLE

            if (holder.deleteFavoritesView != null) {
                holder.deleteFavoritesView!!.setOnClickListener {
                    // The contains check stops a second tap on the same card from removing it
                    // twice. The size passed is taken before removal, so with 3 items the listener
                    // receives 3 and the list then drops to 2.
                    if (mediaItemListener != null && mediaItems!!.contains(item)) {
                        mediaItemListener.onRemoveFavoriteClicked(item, mediaItems!!.size)
                        onItemRemoved(item)
                    }
                }
            }
        } else {
            if (holder.deleteFavoritesView != null)
                holder.deleteFavoritesView!!.visibility = View.GONE
            if (holder.deleteFavoritesView != null) {
                holder.deleteFavoritesView!!.setOnClickListener(null)
            }
        }
    }

    /**
     * The index is read before the item is removed, so notifyItemRemoved animates the row that
     * held it. Null input or a null list leaves everything unchanged.
     */
    private fun onItemRemoved(mediaItem: MediaItem?) {
        if (mediaItems != null) {
            if (mediaItem != null) {
                val position = mediaItems!!.indexOf(mediaItem)
                mediaItems!!.remove(mediaItem)
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Maps an adapter position to the item first bound there. Later binds of the same position do
     * not overwrite the entry, even when setItems has replaced the list.
     */
    private val visibleItems: MutableMap<Int, MediaItem> = HashMap()

    init {
        // The margin given to DimensionUtil depends on the host and the subtype. Search screens
        // use the search margin. episodeList uses episode_margin for GRID and
        // episode_margin_portrait otherwise. epg uses its padding only for GRID, and everything
        // else uses 0. Unlike the rest of the class, these subtype checks are case-sensitive.
        dimensionUtil = if (mContext is SearchActivity) {
            DimensionUtil(mContext, itemDimensions, mContext.getResources().getDimensionPixelSize(R.dimen.search_result_layout_margin_padding))
        } else if ("episodeList" == itemDimensions?.subType) {
            DimensionUtil(mContext, itemDimensions, if (Dimensions.LayoutType.GRID == itemDimensions.layoutType) mContext.getResources().getDimensionPixelSize(R.dimen.episode_margin) else mContext.getResources().getDimensionPixelSize(R.dimen.episode_margin_portrait))
        } else if ("epg" == itemDimensions?.subType) {
            DimensionUtil(mContext, itemDimensions, if (Dimensions.LayoutType.GRID == itemDimensions.layoutType) mContext.getResources().getDimensionPixelSize(R.dimen.epg_rail_item_padding) else 0)
        } else {
            DimensionUtil(mContext, itemDimensions, 0)
        }
        // onEpisodeListLoaded is called once, at construction, and only with a non-empty list and
        // a listener present. setItems does not call it again.
        if (itemDimensions != null && "episodeList".equals(itemDimensions.subType, ignoreCase = true)) {
            if (mediaItems != null && !mediaItems!!.isEmpty() && null != mediaItemListener) {
                mediaItemListener.onEpisodeListLoaded(mediaItems!!)
            }
        }
    }
}
