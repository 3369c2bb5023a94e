/*
 * Shows a page component's media items in a RecyclerView, choosing each row's layout from the
 * case-insensitive subType of itemDimensions and from whether the device is a tablet or TV. Rows
 * are bound through MediaDataBindingUtil, and the adapter is also the shared click and long-click
 * handler, finding the item from the row's view id, which holds its position. Bound sporting
 * events are recorded by position so the adapter can track which upcoming events start soonest.
 * showRemoveIcon and hideRemoveIcon switch an edit mode in which list-style rows show a delete
 * control that removes the item locally and tells the listener. Episode lists are sorted once at
 * construction and handed to the listener.
 */
package com.syrabex.create.mvvm.adapters

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.CreateApp
import com.syrabex.create.models.FeatureDownload
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaDataBindingUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.downloadmanager.constants.Download

import laola1.wrc.R

class PageComponentAdapter(
        private var mediaItems: MutableList<MediaItem>?,
        private val itemDimensions: Dimensions?,
        private val pageComponentTheme: Theme,
        private val mediaViewConfig: MediaViewConfig,
        private val mediaItemListener: MediaItemListener?
) : RecyclerView.Adapter<MediaItemViewHolder>(), View.OnClickListener, View.OnLongClickListener {

    /**
     * Nullable but read with !!; only showRemoveIcon and hideRemoveIcon change it, and both set a
     * non-null value.
     */
    private var isEdit: Boolean? = false
    /**
     * Time from SystemClock.elapsedRealtime at the last accepted click, used to drop clicks that
     * follow within 2000 ms.
     */
    private var mLastClickTime: Long = 0
    /**
     * Broadcast start time of the nearest upcoming event found so far, written only by
     * updateNearBroadCastStartDate.
     */
    private var nearestEpochTime: Long? = null
    private val featureDownload: FeatureDownload?
    private val checked: MutableList<Int>
    /**
     * Smallest positive gap in milliseconds found so far; starting at Long.MAX_VALUE lets any
     * positive gap replace it, and it is never reset, so it can only shrink.
     */
    private var currentMinimum = Long.MAX_VALUE
    /**
     * Fixed when the adapter is created; every "upcoming" test compares against this moment, not
     * against the time of binding.
     */
    private val epochTimeNow = System.currentTimeMillis()
    /**
     * Sporting-event items by adapter position, filled as rows are bound; entries are never
     * removed.
     */
    private val visibleItems: MutableMap<Int, MediaItem>
    /**
     * Every position whose gap equals currentMinimum, so ties are all kept.
     */
    private val nearestEpochTimePositions: MutableList<Int>

    init {
        featureDownload = ContentfulUtil.getDownloadConfiguration()
        checked = ArrayList()
        visibleItems = HashMap()
        nearestEpochTimePositions = ArrayList()
        // Sorting runs before any row is bound, so positions and the list given to
        // onEpisodeListLoaded both follow the items' natural ordering.
        if(itemDimensions != null && "episodeList".equals(itemDimensions.subType, ignoreCase = true)
         && mediaItems != null && mediaItems!!.isNotEmpty()) {
            java.util.Collections.sort(mediaItems)
            mediaItemListener?.onEpisodeListLoaded(mediaItems)
        }
    }



    /**
     * Ignored in edit mode. Debounce example: an accepted click at 10000 ms, then one at 11500 ms
     * is dropped (1500 < 2000), and one at 12100 ms is accepted.
     */
    override fun onClick(v: View) {
        if (mediaItemListener != null && !isEdit!!) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            // v.id is the position stored in onBindViewHolder; the image view is looked up inside
            // the clicked row.
            mediaItemListener.onMediaItemDetailsSelected(mediaItems!![v.id], v.findViewById<ThemableImageView>(R.id.imageView))
        }
    }

    /**
     * The view type is the ordinal of the item's TYPE, and 0 when the list is null or the position
     * is past its end. onCreateViewHolder does not use it to pick a layout, but it still keeps
     * holders of different types apart when recycling.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mediaItems != null && mediaItems!!.size > position) {
            mediaItems!![position].type.ordinal
        } else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {

        val view: View
        // Phone-only episode lists get their own layout; TV and tablet episode lists fall through
        // to the next branch.
        if (itemDimensions != null && "episodeList".equals(itemDimensions.subType, ignoreCase = true)
                && !CreateApp.getsInstance().isTablet && !CreateApp.getsInstance().isTV) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_episodes_item, parent, false)
        } else if (itemDimensions != null && ("episodeList".equals(itemDimensions.subType, ignoreCase = true) && (CreateApp.getsInstance().isTablet || CreateApp.getsInstance().isTV)
                        || "recentlyWatched".equals(itemDimensions.subType, ignoreCase = true)
                        || "favorites".equals(itemDimensions.subType, ignoreCase = true)
                        || "epg".equals(itemDimensions.subType, ignoreCase = true))) {
            // Among the list-style subtypes only epg uses the TV media-item layout.
            view = if ("epg".equals(itemDimensions.subType, ignoreCase = true)) {
                LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_item_tv, parent, false)
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_item, parent, false)
            }
        } else if (itemDimensions != null && "sport".equals(itemDimensions.subType, ignoreCase = true)) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_sports, parent, false)
        } else {
            // Any other subtype, or no itemDimensions at all, uses the default grid item layout.
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_media_items_new, parent, false)
        }

        return MediaItemViewHolder(parent, pageComponentTheme, view)
    }

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {

        // mediaItems!! is reached only when getItemCount is non-zero, which requires a non-null
        // list.
        if (position >= 0 && position < mediaItems!!.size) {
            val mediaItem = mediaItems!![position]
            // Storing the position as the root id lets the single onClick and onLongClick handlers
            // find the item for any row.
            holder.root.id= position
            holder.root.setOnClickListener(this)
            holder.root.setOnLongClickListener(this)
            // These list-style subtypes get info, favorite and shadow handling and are bound with
            // bindData; every other subtype is bound with bindDataGrid.
            if ((itemDimensions != null && ("episodeList".equals(itemDimensions.subType, ignoreCase = true)
                            || "recentlyWatched".equals(itemDimensions.subType, ignoreCase = true)
                            || "favorites".equals(itemDimensions.subType, ignoreCase = true)
                            || "epg".equals(itemDimensions.subType, ignoreCase = true)))) {

                // Uses !!, so every layout inflated for these subtypes must contain the info icon
                // layout.
                holder.infoIconLayout!!.setOnClickListener(View.OnClickListener { _ ->
                    mediaItemListener?.onInfoIconClicked(mediaItem)
                })
                // Hidden first so a recycled holder does not keep download UI; only episode lists
                // show it again.
                holder.downloadLayout?.visibility = View.GONE
                if("episodeList".equals(itemDimensions.subType, ignoreCase = true)) {
                    setDownloadLayout(holder, mediaItem, position)
                }
                setFavoritesLayout(holder, mediaItem)
                setBottonShadowView(holder, mediaItem)
                MediaDataBindingUtil.bindData(mediaItem, holder, itemDimensions,
                        pageComponentTheme, mediaViewConfig)

                if(mediaItem.type == MediaItem.TYPE.SPORTING_EVENT) {
                    // Only the first bind of a position stores its item, so later rebinds of that
                    // position keep the earlier item.
                    if (visibleItems.isEmpty() || !visibleItems.containsKey(position))
                        visibleItems[position] = mediaItem
                    updateNearBroadCastStartDate()
                }
            } else if(mediaItem.type == MediaItem.TYPE.SPORTING_EVENT) {
                if (visibleItems.isEmpty() || !visibleItems.containsKey(position))
                    visibleItems[position] = mediaItem
                updateNearBroadCastStartDate()
                MediaDataBindingUtil.bindDataGrid(mediaItem, holder, itemDimensions, pageComponentTheme,
                        mediaViewConfig)
            } else {
                MediaDataBindingUtil.bindDataGrid(mediaItem, holder, itemDimensions, pageComponentTheme,
                        mediaViewConfig)
            }

        }
        // Runs even when the position failed the range check, so such a position is still marked
        // as faded.
        if (!checked.contains(position)) {
            setFadeAnimation(holder.root)
            checked.add(position)
        }
    }


    private fun setFadeAnimation(view: View) {
        // Fades from half to full opacity over FADE_DURATION milliseconds.
        val anim = AlphaAnimation(0.5f, 1.0f)
        anim.duration = FADE_DURATION.toLong()
        view.startAnimation(anim)
    }

    private fun setDownloadLayout(holder: MediaItemViewHolder, mediaItem: MediaItem, position: Int) {
        // Download UI appears only when a download configuration exists and the item is
        // downloadable; otherwise the icon and its layout are hidden.
        if (ContentfulUtil.getDownloadConfiguration() != null && mediaItem.isDownloadable()) {
            holder.downloadLayout?.visibility = View.VISIBLE
            holder.downloadIcon!!.visibility = View.VISIBLE
            holder.downloadIconLayout!!.visibility = View.VISIBLE
            // Clearing first stops a spin left over from a recycled row; the rotation is loaded
            // fresh and fillAfter keeps its final transform.
            holder.downloadIcon!!.clearAnimation()
            val rotation = AnimationUtils.loadAnimation(CreateApp.getsInstance().applicationContext, R.anim.rotate)
            rotation.fillAfter = true
            val queueingState = mediaItem.downloadStatus
            // Idle and error states show the plain download icon, queueing shows the downloading
            // icon without spinning, preparing and downloading spin it, transitional states swap
            // the icon for the progress layout, and USER_PAUSED shows a pause icon with the
            // percentage.
            when (queueingState) {
                Download.STATE.EXPIRED_PENDING_CLEANUP, Download.STATE.DATA_RESTRICTED, Download.STATE.SYSTEM_PAUSED, Download.STATE.RECOVERABLE_ERROR, Download.STATE.EXPIRED, Download.STATE.ERROR, Download.STATE.NONE -> {
                    holder.downloadIcon?.setImageResource(R.drawable.ic_download)
                    holder.downloadIcon?.visibility = View.VISIBLE
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                }
                Download.STATE.QUEUE -> {
                    holder.downloadIcon?.setImageResource(R.drawable.ic_downloading)
                    holder.downloadIcon?.visibility = View.VISIBLE
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                }
                Download.STATE.PREPARING_COMPLETE, Download.STATE.PREPARING -> {
                    holder.downloadIcon?.setImageResource(R.drawable.ic_downloading)
                    holder.downloadIcon?.visibility = View.VISIBLE
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                    holder.downloadIcon!!.startAnimation(rotation)
                }
                Download.STATE.DOWNLOADING -> {
                    val percentage = mediaItem.downloadProgressValue
                    if (percentage != null && !percentage.isEmpty()) {
                        // The %% yields a literal percent sign, so a progress value of "42" is
                        // shown as "42%".
                        holder.downloadProgressText.text = String.format("%s%%", percentage)
                        holder.downloadProgressText.visibility = View.VISIBLE
                    } else {
                        holder.downloadProgressText.visibility = View.GONE
                        holder.downloadProgressText.text = ""
                    }
                    holder.downloadIcon!!.setImageResource(R.drawable.ic_downloading)
                    holder.downloadIcon!!.visibility = View.VISIBLE
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadIcon!!.startAnimation(rotation)
                }
                Download.STATE.PAUSING, Download.STATE.RESUMING, Download.STATE.REMOVING -> {
                    holder.downloadIcon!!.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                    holder.downloadProgressLayout.visibility = View.VISIBLE
                }
                // Visibility is not set here; the icon stays visible from the earlier setting at
                // the top of this method.
                Download.STATE.COMPLETED -> {
                    holder.downloadIcon?.setImageResource(R.drawable.ic_download_complete)
                    holder.downloadProgressLayout.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                }
                Download.STATE.USER_PAUSED -> {
                    val progresPercent = mediaItem.downloadProgressValue
                    if (holder.downloadProgressText != null) {
                        if (progresPercent != null && !progresPercent.isEmpty()) {
                            holder.downloadProgressText.text = String.format("%s%%", progresPercent)
                            holder.downloadProgressText.visibility = View.VISIBLE
                        } else {
                            holder.downloadProgressText.text = ""
                            holder.downloadProgressText.visibility = View.GONE
                        }
                    }
                    holder.downloadIcon!!.setImageResource(R.drawable.cast_ic_mini_controller_pause_large)
                    holder.downloadIcon!!.visibility = View.VISIBLE
                    holder.downloadProgressLayout.visibility = View.GONE
                }
                Download.STATE.STOPPING -> {
                    holder.downloadIcon!!.visibility = View.GONE
                    holder.downloadProgressText.visibility = View.GONE
                    holder.downloadProgressLayout.visibility = View.VISIBLE
                }
                else -> {
                }
            }

            // For an item in state NONE the icon switches to downloading at once, before the
            // listener acts. The position passed on is the one captured at bind time.
            holder.downloadIconLayout!!.setOnClickListener(View.OnClickListener { _ ->
                if (mediaItemListener != null) {
                    if (mediaItem.downloadStatus === Download.STATE.NONE) {
                        holder.downloadIcon?.setImageResource(R.drawable.ic_downloading)
                        holder.downloadIcon?.visibility = View.VISIBLE
                        holder.downloadProgressLayout.visibility = View.GONE
                        holder.downloadProgressText.visibility = View.GONE
                    }
                    mediaItemListener.onDownloadIconClicked(mediaItem, position)
                }
            })
        } else {
            holder.downloadIcon!!.visibility = View.GONE
            holder.downloadIconLayout!!.visibility = View.GONE
        }
    }


    private fun setFavoritesLayout(holder: MediaItemViewHolder, mediaItem: MediaItem) {
        // Uses !!, so list-style layouts must provide deleteFavoritesView.
        if (isEdit!!) {
            holder.deleteFavoritesView!!.visibility = View.VISIBLE
            holder.deleteFavoritesView!!.setOnClickListener(View.OnClickListener { _ ->
                if (mediaItemListener != null) {
                    // The size passed is the list size before this item is removed, because
                    // onItemRemoved runs after the listener call.
                    mediaItemListener.onRemoveFavoriteClicked(mediaItem, mediaItems!!.size)
                    onItemRemoved(mediaItem)
                }
            })
        } else {
            holder.deleteFavoritesView!!.visibility = View.GONE
            // Clearing the listener stops a recycled row from deleting once edit mode is off.
            holder.deleteFavoritesView!!.setOnClickListener(null)
        }
    }


    private fun setBottonShadowView(holder: MediaItemViewHolder, mediaItem: MediaItem) {
        // itemDimensions!! holds because this is called only from the bind branch that has already
        // checked it for null.
        if (holder.bottomShadow != null && itemDimensions!!.subType != null
                && "recentlyWatched".equals(itemDimensions.subType, ignoreCase = true)) {
            // A recently watched item without an id hides its shadow and info controls; one with
            // an id shows them.
            if (mediaItem.id == null) {
                holder.bottomShadow!!.visibility = View.GONE
                holder.infoIcon!!.visibility = View.GONE
                holder.infoIconLayout!!.visibility = View.GONE
            } else {
                holder.bottomShadow!!.visibility = View.VISIBLE
                holder.infoIcon!!.visibility = View.VISIBLE
                holder.infoIconLayout!!.visibility = View.VISIBLE
            }
        }
        if (holder.bottomShadow != null && itemDimensions!!.subType != null
                && "episodeList".equals(itemDimensions.subType, ignoreCase = true) && CreateApp.getsInstance().isTablet) {
            if (mediaItem.id == null) {
                holder.bottomShadow!!.visibility = View.GONE
            } else {
                holder.bottomShadow!!.visibility = View.VISIBLE
            }
        }
    }


    // Keeps the positions of the upcoming events with the nearest broadcast start time
    private fun updateNearBroadCastStartDate() {
        // Every call rescans all recorded items. Example: with epochTimeNow 1000, starts of 1600
        // at position 2, 1300 at position 5 and 1300 at position 7 give gaps of 600, 300 and 300.
        // Position 2 first becomes the minimum, position 5 then replaces it, and position 7 ties
        // with it, leaving positions 5 and 7.
        for ((key, value) in visibleItems) {
            val position: Int = key
            val mediaItem = value
            if (mediaItem.broadcastStartTime != null) {
                if (epochTimeNow < mediaItem.broadcastStartTime!!) {
                    val diffTime = (mediaItem.broadcastStartTime!!.minus(epochTimeNow))
                    // The range excludes currentMinimum itself, so an equal gap falls to the tie
                    // branch instead of clearing the list.
                    if(diffTime in 1 until currentMinimum) {
                        nearestEpochTimePositions.clear()
                        nearestEpochTimePositions.add(position)
                        currentMinimum = diffTime
                        nearestEpochTime = mediaItem.broadcastStartTime
                    } else if(diffTime==currentMinimum && !nearestEpochTimePositions.contains(position)) {
                        nearestEpochTimePositions.add(position)
                    }
                }
            }
        }
    }

    /**
     * Replaces the list without calling any notify method, and checked and visibleItems keep their
     * old positions; the caller has to trigger a refresh.
     */
    fun setItems(items: MutableList<MediaItem>?) {
        mediaItems =items
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is bound.
        return mediaItems?.size?:0
    }

    private fun onItemRemoved(item: MediaItem?) {
        val mediaItemList = mediaItems
        if (mediaItemList != null && item != null) {
            // The index is taken before removal because the item can no longer be found
            // afterwards; notifyItemRemoved animates only that row.
            val itemPosition = mediaItemList.indexOf(item)
            mediaItemList.remove(item)
            notifyItemRemoved(itemPosition)
        }
    }

    /**
     * Rebinding every row shows the delete control on all visible list-style rows.
     */
    fun showRemoveIcon() {
        isEdit = true
        notifyDataSetChanged()
    }

    /**
     * Rebinding every row hides the delete controls and clears their listeners.
     */
    fun hideRemoveIcon() {
        isEdit = false
        notifyDataSetChanged()
    }

    companion object {
        /**
         * In milliseconds.
         */
        private const val FADE_DURATION = 500
    }

    /**
     * Shows the item's title as a long toast when it is non-empty. Any exception, such as an id
     * outside the list, is swallowed. Returning true consumes the long press, so onClick does not
     * also fire.
     */
    override fun onLongClick(v: View): Boolean {
        try {
            val edtV = mediaItems?.get(v.id)?.title
            if(edtV != null && edtV.isNotEmpty()) {
                Toast.makeText(v.context, edtV, Toast.LENGTH_LONG).show()
            }
        } catch(e: Exception) {
        }
        return true
    }
}
