/*
 * Binds one media item onto a rail card's view holder, colouring the views from the page component
 * Theme through ThemeEngine. bindBaseData is the public entry point. It picks a DimensionUtil for
 * sizing, then runs private setters for the thumbnail, placeholder, price or titles, live badge,
 * tags and progress bar, and each setter writes into the holder's views. Live and upcoming items
 * are driven by CountDownTimer objects kept in holder.mCountDownTimer, so timer state travels with
 * the recycled holder. getCountdownValue cancels the previous timer before starting a countdown,
 * and the pre-start timer hands over to getOnLiveCountDown once the start time passes.
 */
package com.syrabex.create.mvvm.views.railcomponent

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.DimensionUtil
import com.syrabex.create.mvvm.util.bitmaps.GlideUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.Dimensions.LayoutType
import com.syrabex.create.mvvm.views.models.view.Dimensions.Size
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.SearchActivity
import laola1.wrc.R

/**
 * Holds only a companion object, so its functions are called on the class itself and no instance
 * is needed.
 */
class RailDataBindingUtil {

    companion object {
        /**
         * The DimensionUtil is resolved first because setThumbnail, the placeholder width and
         * setTitle2 all read its width and height. Ecommerce items take the price path and skip
         * setTag, while other items get titles, a live tag or third line, and tags. The
         * episode-list block runs last, so its badge and clickability settings win. For
         * episodeList items outside replay and highlights lists, isLive, upNext and
         * contentAvailable must be non-null because they are unwrapped with !!. upNext is only
         * read when isLive is false.
         */
        fun bindBaseData(item: MediaItem, holder: RailItemViewHolder, itemDimensions: Dimensions, mPageComponentTheme: Theme, mediaViewConfig: MediaViewConfig, dm: DimensionUtil?) {

            val context: Context = holder.root.context
            // The branches are checked in order, so a supplied dm always wins and a SearchActivity
            // context wins over any subType. The third constructor argument is a pixel size read
            // from a dimension resource. For example, an episodeList in GRID layout passes
            // episode_margin, in any other layout it passes episode_margin_portrait, and an epg
            // rail outside GRID passes 0.
            val dimensionUtil: DimensionUtil = when {
                dm != null -> {
                    dm
                }
                // The smart cast to SearchActivity lets its resources be read directly; search
                // results use their own margin/padding size whatever the subType.
                context is SearchActivity -> {
                    DimensionUtil(context, itemDimensions, context.getResources().getDimensionPixelSize(R.dimen.search_result_layout_margin_padding))
                }
                "episodeList" == itemDimensions.subType -> {
                    DimensionUtil(context, itemDimensions, if (LayoutType.GRID === itemDimensions.layoutType)
                        context.getResources().getDimensionPixelSize(R.dimen.episode_margin)
                    else
                        context.getResources().getDimensionPixelSize(R.dimen.episode_margin_portrait))
                }
                "epg" == itemDimensions.subType -> {
                    DimensionUtil(context, itemDimensions, if (LayoutType.GRID === itemDimensions.layoutType)
                        context.getResources().getDimensionPixelSize(R.dimen.epg_rail_item_padding)
                    else
                        0)
                }
                else -> {
                    DimensionUtil(context, itemDimensions, 0)
                }
            }


            // Only vertical-list episode rows get a transparent title area and the per-corner
            // thumbnail radius; every other layout uses the theme's tertiary background tint.
            if ("episodeList" == itemDimensions.subType && LayoutType.VERTICAL_LIST === itemDimensions.layoutType) {
                holder.titleWrapper.background.setTint(Color.TRANSPARENT)
                holder.thumbnailView.setRadius(0f, 0.5f, 0f, 0.5f);
            } else {
                holder.titleWrapper.background
                        .setTint(ThemeEngine.getColor(mPageComponentTheme.body.background.tertiaryColor.code))
            }

            // This tint only stays visible while the thumbnail keeps its current background;
            // setThumbnail replaces the background with rail_placeholder when the item has no
            // image.
            holder.thumbnailView.background
                    .setTint(ThemeEngine.getColor(mPageComponentTheme.body.background.tertiaryColor.code))

            // setThumbnail runs before the placeholder check, so even a skeleton card has its
            // thumbnail sized and filled with the disabled colour.
            setThumbnail(item, holder, itemDimensions, mPageComponentTheme, dimensionUtil, context, mediaViewConfig)

            // An item with neither id nor title is a loading skeleton. The placeholder blocks are
            // shown, sized to the card width, and tinted with the disabled colour. The tertiary
            // placeholder view may be absent from the layout, so it is tinted only when present.
            if (item.id == null && item.title == null) {
                holder.railPlaceholder.visibility = View.VISIBLE
                holder.railPlaceholder.layoutParams.width = dimensionUtil.width.toInt()

                if ("episodeList" == itemDimensions.subType && LayoutType.VERTICAL_LIST === itemDimensions.layoutType) {
                    holder.titleWrapper.background.setTint(Color.TRANSPARENT)
                } else {
                    holder.titleWrapper.background
                            .setTint(ThemeEngine.getColor(mPageComponentTheme.body.background.tertiaryColor.code))
                }

                holder.railPlaceholderPrimary.background
                        .setTint(ThemeEngine.getColor(mPageComponentTheme.body.background.disabledColor.code))
                holder.railPlaceholderSecondary.background
                        .setTint(ThemeEngine.getColor(mPageComponentTheme.body.background.disabledColor.code))
                holder.railPlaceholderTeritary?.let { it.background?.setTint(ThemeEngine.getColor(mPageComponentTheme.body.background.disabledColor.code)) }
            } else {
                // Hidden explicitly so a recycled holder that last showed a skeleton does not keep
                // it over real content.
                holder.railPlaceholder.visibility = View.GONE
            }

            // The tag icons are made INVISIBLE rather than GONE, so they keep their space; setTag
            // is not run for ecommerce cards.
            if ("ecommerce" == itemDimensions.subType) {
                setPrice(item, holder, itemDimensions, mPageComponentTheme)
                holder.tagBackground.visibility = View.INVISIBLE
                holder.tagImage2.visibility = View.INVISIBLE
                holder.tagImage1.visibility = View.INVISIBLE
            } else {
                setTitle1(item, holder, mPageComponentTheme, itemDimensions)
                setTitle2(item, holder, itemDimensions, mPageComponentTheme, dimensionUtil, context)
                // Only epg rails show the live/up-next tag here. Other rails hide it and show the
                // third text line, and setTitle3 may start a countdown that toggles the live views
                // again.
                if ("epg" == itemDimensions.subType) {
                    setLiveTag(item, holder, itemDimensions, mPageComponentTheme)
                } else {
                    holder.liveTextLayout.visibility = View.GONE
                    setTitle3(item, holder, itemDimensions, mPageComponentTheme)
                }
                setTag(item, holder, context, itemDimensions, mediaViewConfig)
            }
            // The bar is tinted for every card, but its visibility is only changed by the block
            // below. Cards outside those types keep whatever visibility the layout or a previous
            // bind left.
            setProgressBar(holder.currentProgress, mPageComponentTheme)
            // The subType checks ignore case but the replayList check does not. For example,
            // subType "EPG" with otherType "replayList" qualifies, while any card whose otherType
            // is "highlightsList" in any case is skipped.
            if ((itemDimensions.subType.equals("recentlyWatched", ignoreCase = true) || "replayList" == itemDimensions.otherType || "epg".equals(itemDimensions.subType, ignoreCase = true)) && !itemDimensions.otherType.equals("highlightsList", ignoreCase = true)) {

                // Max and progress are written only when the duration, truncated to Int, is
                // positive. For example, duration 3600 and progress 900 draw a quarter-full bar.
                if (item.progress > 0) {
                    holder.currentProgress.visibility = View.VISIBLE
                    if (item.duration.toInt() > 0) {
                        holder.currentProgress.max = item.duration.toInt()
                        holder.currentProgress.progress = item.progress.toInt()
                    }
                } else {
                    holder.currentProgress.visibility = View.GONE
                }
            }

            // This block runs after setTitle3, so the live or up-next state it sets replaces
            // whatever the countdown path showed for episode lists.
            if ("episodeList" == itemDimensions.subType && "replayList" != itemDimensions.otherType && "highlightsList" != itemDimensions.otherType) {

                if (itemDimensions.layoutType == LayoutType.VERTICAL_LIST) {
                    // Live takes precedence over up-next. Live also replaces the title area's
                    // drawable with a flat secondary background colour. liveStatus may be missing
                    // from the layout, hence the safe calls.
                    if (item.isLive!!) {
                        holder.liveStatus?.text = AppMessages.get("label_component_live")
                        holder.liveStatus?.background?.apply {
                            setTint(ThemeEngine.getColor(mPageComponentTheme.body.accent.primaryColor.code))
                        }
                        holder.titleWrapper.setBackgroundColor(ThemeEngine.getColor(mPageComponentTheme.body.background.secondaryColor.code))
                    } else if (item.upNext!!) {
                        holder.liveStatus?.text = AppMessages.get("label_component_up_next")
                        holder.liveStatus?.background?.apply {
                            setTint(ThemeEngine.getColor(mPageComponentTheme.body.accent.disabledColor.code))
                        }

                    }
                    // Shown when either flag is true. When both are false only the visibility
                    // changes, and the text and tint from an earlier bind stay set but hidden.
                    holder.liveStatus?.visibility = if (item.isLive!! || item.upNext!!) View.VISIBLE else View.GONE
                } else {
                    // Non-vertical layouts use liveText with freshly built badge drawables whose
                    // corners follow itemEdgeRadius, instead of tinting liveStatus.
                    if (item.isLive!!) {
                        holder.liveTextLayout.visibility = View.VISIBLE
                        holder.liveText.visibility = View.VISIBLE
                        holder.liveText.text = AppMessages.get("label_component_live")
                        holder.liveText.background = setLiveBadge(mPageComponentTheme, itemDimensions)
                        holder.liveText.setTextColor(ThemeEngine.getColor(mPageComponentTheme.body.text.tertiaryColor.code))
                        holder.titleWrapper.setBackgroundColor(ThemeEngine.getColor(mPageComponentTheme.body.background.secondaryColor.code))
                    } else if (item.upNext!!) {
                        holder.liveTextLayout.visibility = View.VISIBLE
                        holder.liveText.visibility = View.VISIBLE
                        holder.liveText.text = AppMessages.get("label_component_up_next")
                        holder.liveText.background = setUpNextBadge(mPageComponentTheme, itemDimensions)
                        holder.liveText.setTextColor(ThemeEngine.getColor(mPageComponentTheme.body.text.tertiaryColor.code))
                    } else {
                        holder.liveTextLayout.visibility = View.GONE
                    }
                }
                // Unavailable content gets the disable overlay and a non-clickable root, so taps
                // on the card are ignored.
                holder.disableLayout.visibility = if (item.contentAvailable!!) View.GONE else View.VISIBLE
                holder.root.isClickable = item.contentAvailable!!
            }
        }

        /**
         * Expects progressDrawable to be a LayerDrawable with at least two layers: layer 0 is the
         * track, tinted with the disabled colour, and layer 1 is the fill, tinted with the
         * secondary accent. A null theme leaves the bar untouched. Any other drawable type makes
         * the cast throw.
         */
        private fun setProgressBar(currentProgress: ProgressBar, pageComponentTheme: Theme?) {
            pageComponentTheme?.run {
                val progressDisabledColor: Int = ThemeEngine.getColor(body.background.disabledColor.code)
                val secondaryAccent: Int = ThemeEngine.getColor(body.accent.secondaryColor.code)
                val layerDrawable = currentProgress.progressDrawable as LayerDrawable
                val progressBackgroundDrawable = layerDrawable.getDrawable(0)
                val progressScaleDrawable = layerDrawable.getDrawable(1)
                progressBackgroundDrawable.setTint(progressDisabledColor)
                progressScaleDrawable.setTint(secondaryAccent)

            }
        }

        /**
         * The third line shows the duration only when startDate is set. A null isLive hides the
         * live row, true shows the live badge and repaints the title area, and false shows the
         * up-next badge. textView3's visibility is not changed here.
         */
        private fun setLiveTag(item: MediaItem, holder: RailItemViewHolder, itemDimensions: Dimensions, pageComponentTheme: Theme) {
            if (item.startDate != null) {
                // trim with it <= ' ' strips leading and trailing spaces and control characters
                // around the formatted duration.
                holder.textView3.text = RailComponentHelper.getAssetDuration(item.displayDuration).trim { it <= ' ' }
                holder.textView3.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.tertiaryColor.code))
            }

            if (item.isLive != null) {
                holder.liveTextLayout.visibility = View.VISIBLE
                if (item.isLive!!) {
                    holder.liveText.visibility = View.VISIBLE
                    holder.liveText.text = AppMessages.get("label_component_live")
                    holder.liveText.background = setLiveBadge(pageComponentTheme, itemDimensions)
                    holder.liveText.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.tertiaryColor.code))
                    holder.titleWrapper.setBackgroundColor(ThemeEngine.getColor(pageComponentTheme.body.background.secondaryColor.code))
                } else {
                    holder.liveText.visibility = View.VISIBLE
                    holder.liveText.text = AppMessages.get("label_component_up_next")
                    holder.liveText.background = setUpNextBadge(pageComponentTheme, itemDimensions)
                    holder.liveText.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.tertiaryColor.code))
                }
            } else {
                holder.liveTextLayout.visibility = View.GONE
            }
        }

        /**
         * Here textView1 carries the title and textView2 the price. Min and max lines are both
         * pinned to maxItemTitleLines so cards in a row stay the same height.
         */
        private fun setPrice(item: MediaItem, holder: RailItemViewHolder, itemDimensions: Dimensions, mPageComponentTheme: Theme) {
            holder.textView2.visibility = View.VISIBLE
            holder.textView1.visibility = View.VISIBLE

            holder.textView1.maxLines = itemDimensions.maxItemTitleLines
            holder.textView1.minLines = itemDimensions.maxItemTitleLines

            // Only the first price entry is used. The label prefix is looked up from the
            // lowercased currency code, so "EUR" reads label_component_currency_eur and the amount
            // is appended to it. A null or empty list blanks both lines.
            if (item.price != null && item.price!!.size > 0) {
                val currency: String = item.price!![0].currency

                val lowercaseCurrency: String = currency.lowercase()
                val price: String = AppMessages.get("label_component_currency_" + lowercaseCurrency) + item.price!![0].price
                holder.textView2.text = price
                holder.textView1.text = item.title
            } else {
                holder.textView2.text = ""
                holder.textView1.text = ""
            }

            holder.textView2.setTextColor(ThemeEngine.getColor(mPageComponentTheme.body.text.secondaryColor.code))
            holder.textView1.setTextColor(ThemeEngine.getColor(mPageComponentTheme.body.text.primaryColor.code))
        }

        /**
         * The line starts INVISIBLE, keeping its height, and becomes visible only when availableOn
         * is set. Countdown items replace the single date with a range, formatted as "EEE dd" of
         * the start, " - ", then "EEE dd MMM yyyy" of availableTill.
         */
        private fun setTitle1(item: MediaItem, holder: RailItemViewHolder, pageComponentTheme: Theme, itemDimensions: Dimensions) {
            holder.textView1.visibility = View.INVISIBLE
            if (item.availableOn != null) {
                holder.textView1.text = RailComponentHelper.getStartTimeFoAsset(item.availableOn!!, "EEE dd MMM yyyy")
                holder.textView1.visibility = View.VISIBLE

                if (item.showCountDown()) {
                    holder.textView1.text = RailComponentHelper.getStartTimeFoAsset(item.availableOn!!, "EEE dd") + " - " + RailComponentHelper.getStartTimeFoAsset(item.availableTill, "EEE dd MMM yyyy")
                    holder.subtextView1.visibility = View.GONE
                } else {
                    holder.subtextView1.visibility = View.GONE
                }
            }

            // Episode cards in non-replay episode lists require availableOn, which is unwrapped
            // with !!. The time goes in timeTextView and " | " is prepended to the date line, so
            // the pair reads as time | date.
            if (item.type != null && MediaItem.TYPE.EPISODE == item.type && "episodeList" == itemDimensions.subType && "replayList" != itemDimensions.otherType) {
                holder.timeTextView.visibility = View.VISIBLE
                holder.textView1.text = " | " + holder.textView1.text
                holder.timeTextView.setTextColor(pageComponentTheme.body.accent.secondaryColor)

                holder.timeTextView.text = RailComponentHelper.convertMillisToTime(item.availableOn!!)
            } else if (item.type != null && "epg" == itemDimensions.subType) {
                holder.timeTextView.visibility = View.VISIBLE
                holder.textView1.text = " | " + holder.textView1.text
                holder.timeTextView.setTextColor(pageComponentTheme.body.accent.secondaryColor)
                if (item.availableOn != null) holder.timeTextView.text = RailComponentHelper.convertMillisToTime(item.availableOn!!)
            } else {
                holder.timeTextView.visibility = View.GONE
            }

            holder.textView1.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.secondaryColor.code))
            holder.subtextView1.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.accent.secondaryColor.code))
        }

        /**
         * The countdown path returns early and skips the secondary colour below, because
         * getCountdownValue chooses the third line's colour or hides it itself.
         */
        private fun setTitle3(item: MediaItem, holder: RailItemViewHolder, itemDimensions: Dimensions, pageComponentTheme: Theme) {
            holder.textView3.visibility = View.VISIBLE
            if (item.showCountDown() && item.availableOn != null) {
                holder.textView3.text = RailComponentHelper.getAssetDuration(item.displayDuration).trim { it <= ' ' }
                getCountdownValue(item.availableOn!!, holder, pageComponentTheme, item, itemDimensions)
                return
            } else {
                // News cards show the description on at least two lines, at 12sp on tablets and
                // 11sp on phones. Other cards go back to one line at 12sp with the duration, which
                // undoes a recycled news layout.
                if (item.type != null && MediaItem.TYPE.NEWS == item.type) {
                    holder.textView3.text = item.description
                    holder.textView3.minLines = 2
                    holder.textView3.minLines = 2
                    if (CreateApp.getsInstance().isTablet) {
                        holder.textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    } else {
                        holder.textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                    }
                } else {
                    holder.textView3.minLines = 1
                    holder.textView3.minLines = 1
                    holder.textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    holder.textView3.text = RailComponentHelper.getAssetDuration(item.displayDuration).trim { it <= ' ' }
                }
            }
            holder.textView3.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.secondaryColor.code))
        }

        /**
         * The title line keeps its visibility unless showItemTitle is set. Its width follows the
         * card except in vertical lists. When maxItemTitleLines is 0 only maxLines is written, and
         * minLines keeps its previous value.
         */
        private fun setTitle2(item: MediaItem, holder: RailItemViewHolder, itemDimensions: Dimensions, mPageComponentTheme: Theme, dimensionUtil: DimensionUtil, context: Context) {
            holder.textView2.text = item.title
            holder.textView2.maxLines = itemDimensions.maxItemTitleLines
            if (itemDimensions.showItemTitle != null) {
                holder.textView2.visibility = if (java.lang.Boolean.TRUE == itemDimensions.showItemTitle) View.VISIBLE else View.GONE
            }
            if (LayoutType.VERTICAL_LIST != itemDimensions.layoutType) {
                holder.textView2.layoutParams.width = dimensionUtil.width.toInt()
            }
            if (itemDimensions.maxItemTitleLines != 0) {
                holder.textView2.maxLines = itemDimensions.maxItemTitleLines
                holder.textView2.minLines = itemDimensions.maxItemTitleLines
            }
            holder.textView2.setTextColor(ThemeEngine.getColor(mPageComponentTheme.body.text.primaryColor.code))
            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            if ("epg" == itemDimensions.subType && Dimensions.Size.LARGE == itemDimensions.size) {
                holder.textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_body_bold_l))
            }
        }

        /**
         * The thumbnail is sized, rounded and filled with a disabled-colour drawable before the
         * real image is chosen. The image then comes from one of four sources: the
         * rail_placeholder background when there is no image, a graphics asset when there is no
         * URI but a graphicsId, an inline drawable, or a Glide load.
         */
        private fun setThumbnail(item: MediaItem, holder: RailItemViewHolder, itemDimensions: Dimensions, mPageComponentTheme: Theme, dimensionUtil: DimensionUtil, context: Context, mediaViewConfig: MediaViewConfig) {
            if (LayoutType.VERTICAL_LIST != itemDimensions.layoutType) {
                holder.thumbWrapper.layoutParams.width = dimensionUtil.width.toInt()
                // Fill-width cards use the fixed hero_height instead of the computed height, but
                // still take the computed width.
                if (itemDimensions.size !== Size.FILL_WIDTH) holder.thumbWrapper.layoutParams.height = dimensionUtil.height.toInt() else holder.thumbWrapper.layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.hero_height)
            }

            // The radius is itemEdgeRadius scaled by 60; for example, 0.2 gives 12. The layout
            // view may be absent, in which case nothing is rounded.
            holder.layout?.setRadius(itemDimensions.itemEdgeRadius * 60)
            // The requested aspect ratio is width divided by height, so a 320 by 180 card asks for
            // about 1.78.
            val image: MediaImage? = item.getImage(dimensionUtil.width, dimensionUtil.height, dimensionUtil.width / dimensionUtil.height)
            val requestOption: RequestOptions = GlideUtil.getRequestOption(itemDimensions, mediaViewConfig)

            // The solid colour drawable replaces any image left from a recycled bind while the new
            // one loads. It falls back to the static "default_component" theme when this theme has
            // no body.
            if (mPageComponentTheme.body != null) {
                holder.thumbnailView.setImageDrawable(ColorDrawable(ThemeEngine.getColor(mPageComponentTheme.body.background.disabledColor.code)))
            } else {
                holder.thumbnailView.setImageDrawable(ColorDrawable(ThemeEngine.getColor(ThemeEngine.getInstance().getStaticPageTheme("default_component").body.background.disabledColor.code)))
            }

            if (image == null) {
                holder.thumbnailView.setBackgroundResource(R.drawable.rail_placeholder)
            } else {
                // Below, the local item shadows the parameter and holds the content entry looked
                // up by graphicsId; its fields id selects the graphic.
                if (image.getUri() == null && item.graphicsId != null) {
                    val item: Item? = CreateApp.getsInstance().getContentfulData().getItem(item.graphicsId)
                    val id: String? = item?.fields?.id
                    // The cast requires thumbnailView to be an ImageView. The graphic is centred
                    // inside the view without being cropped.
                    GraphicsRepo.applyGraphicsImage(holder.thumbnailView as ImageView, id, ImageView.ScaleType.CENTER_INSIDE)
                } else {
                    if (image.drawable != null) {
                        holder.thumbnailView.setImageDrawable(image.drawable)
                    } else {
                        // override decodes at the image's own declared width and height. The 500
                        // ms cross-fade softens the swap from the colour drawable, and a failed
                        // load shows rail_placeholder.
                        Glide.with(context)
                                .load(image.getUri())
                                .apply(requestOption)
                                .override(image.getWidth(), image.getHeight())
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .error(R.drawable.rail_placeholder)
                                .into(holder.thumbnailView as ImageView)
                    }
                }
            }
        }

        /**
         * Tags are only built for items with an id. tagImage1 can be fed by three sources in turn:
         * the championship logo, the country flag for countdown items, and the asset-type icon. A
         * later Glide load into the same view replaces the earlier request, so the last matching
         * source wins.
         */
        private fun setTag(item: MediaItem, holder: RailItemViewHolder, context: Context, itemDimensions: Dimensions, mediaViewConfig: MediaViewConfig) {
            if (item.id != null) {
                holder.tagBackground.visibility = View.GONE
                if (item.championshipLogo != null && item.championshipLogo!!.size > 0) {
                    holder.tagImage1.visibility = View.VISIBLE
                    holder.tagBackground.visibility = View.VISIBLE
                    val requestOption: RequestOptions = GlideUtil.getRequestOption(itemDimensions, mediaViewConfig)
                    Glide.with(context)
                            .load(item.championshipLogo!![0].getUri())
                            .apply(requestOption)
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .listener(object : RequestListener<Drawable?> {
                                // Returning false lets Glide carry on with its normal target
                                // handling; the listener only toggles the icon's visibility.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                                    holder.tagImage1.visibility = View.GONE
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    holder.tagImage1.visibility = View.VISIBLE
                                    return false
                                }
                            })
                            .into(holder.tagImage1 as ImageView)
                }
                if (item.showCountDown() && item.country != null && item.country!!.flag != null && item.country!!.flag!!.size > 0) {
                    holder.tagImage1.visibility = View.VISIBLE
                    holder.tagBackground.visibility = View.VISIBLE
                    Glide.with(context)
                            .load(item.country!!.flag!![0].getUrl())
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .into(holder.tagImage1 as ImageView)
                }
                if (java.lang.Boolean.TRUE == itemDimensions.showItemTypeImage && item.assetTypeIcon != null && item.assetTypeIcon!!.size > 0) {
                    holder.tagImage1.visibility = View.VISIBLE
                    holder.tagBackground.visibility = View.VISIBLE
                    Glide.with(context)
                            .load(item.assetTypeIcon!![0].getUri())
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .into(holder.tagImage1 as ImageView)
                }
                // Purchase icons are skipped for countdown items. Traced cases: "free" while
                // logged out shows the free logo; "paid" without a subscription shows the lock;
                // "register" while logged out shows the lock; "register" while logged in, or
                // "free" while logged in, hides both icons.
                if (item.getPurchaseMode() != null && !item.showCountDown()) {
                    holder.tagBackground.visibility = View.VISIBLE
                    holder.tagImage2.visibility = View.VISIBLE
                    holder.tagImage4.visibility = View.VISIBLE
                    if ("free" == item.getPurchaseMode()!! && !CreateApp.isLoggedIn()) {
                        Glide.with(context)
                                .load(R.drawable.free_logo)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .into(holder.tagImage4 as ImageView)
                        holder.tagImage2.visibility = View.GONE
                    } else if ((item.getPurchaseMode() != null && item.getPurchaseMode() != "register") || CreateApp.isLoggedIn()) {
                        if ((item.getPurchaseMode() == null || item.getPurchaseMode() == "paid") && !CreateApp.isSubscribed()) {
                            Glide.with(context)
                                    .load(R.drawable.lock_logo)
                                    .transition(DrawableTransitionOptions.withCrossFade(500))
                                    .into(holder.tagImage2 as ImageView)
                            holder.tagImage4.visibility = View.GONE
                        } else {
                            holder.tagImage4.visibility = View.GONE
                            holder.tagImage2.visibility = View.GONE
                        }
                    } else {
                        Glide.with(context)
                                .load(R.drawable.lock_logo)
                                .transition(DrawableTransitionOptions.withCrossFade(500))
                                .into(holder.tagImage2 as ImageView)
                        holder.tagImage4.visibility = View.GONE
                    }
                } else {
                    holder.tagImage2.visibility = View.GONE
                    holder.tagImage4.visibility = View.GONE
                }
            } else {
                // Skeleton items keep the tag strip visible but make its icons INVISIBLE, so the
                // strip keeps its size without showing stale images.
                holder.tagBackground.visibility = View.VISIBLE
                holder.tagImage2.visibility = View.INVISIBLE
                holder.tagImage4.visibility = View.INVISIBLE
                holder.tagImage1.visibility = View.INVISIBLE
            }
        }

        /**
         * startDate is the item's availableOn. Before it, a one-second timer counts down on the
         * third line. Between it and availableTill, the card is painted live and the live-window
         * timer starts. After availableTill, it shows the complete label. For example, a start 90
         * s away creates a 90000 ms timer.
         */
        private fun getCountdownValue(startDate: Long, holder: RailItemViewHolder, pageComponentTheme: Theme, item: MediaItem, itemDimensions: Dimensions) {
            val currentEpochTime: Long = System.currentTimeMillis()
            // Cancelling first stops a timer from an earlier bind of this recycled holder from
            // writing into a different item's views.
            holder.mCountDownTimer?.cancel()

            if (startDate > currentEpochTime) {
                holder.mCountDownTimer = object: CountDownTimer(startDate - currentEpochTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val updatedEpochTime: Long = System.currentTimeMillis()
                        // The text is recomputed from startDate and the wall clock on each tick,
                        // not from millisUntilFinished. The live row is kept hidden while counting
                        // down.
                        holder.textView3.text = RailComponentHelper.countDownTimeValue(startDate, true)
                        holder.liveTextLayout.visibility = View.GONE
                        holder.liveText.visibility = View.GONE
                        // Wall-clock check on each tick. Once startDate has passed, the card
                        // switches to the live look and this timer stops, without waiting for
                        // onFinish; the live-window timer then runs until availableTill.
                        if (startDate < updatedEpochTime) {
                            setCountDownText(holder, pageComponentTheme, itemDimensions)
                            holder.mCountDownTimer?.cancel()
                            getOnLiveCountDown(item.availableTill, updatedEpochTime, holder, pageComponentTheme, itemDimensions)
                        }
                    }

                    override fun onFinish() {
                        val currentEpochTime: Long = System.currentTimeMillis()
                        // onFinish re-reads the clock and switches to live only if startDate
                        // really has passed, then starts the live-window timer. A null timer
                        // reference means the card has been rebound, so nothing is drawn.
                        if (startDate <= currentEpochTime) {
                            if (holder.mCountDownTimer != null) {
                                setCountDownText(holder, pageComponentTheme, itemDimensions)
                                holder.mCountDownTimer?.cancel()
                                getOnLiveCountDown(item.availableTill, currentEpochTime, holder, pageComponentTheme, itemDimensions)
                                return
                            }
                        }
                        // Reached when the clock has not yet passed startDate or the holder holds
                        // no timer; the card is left showing its countdown text.
                        holder.mCountDownTimer?.cancel()
                    }
                }.start()
            }

            // Checked after the pre-start branch. An already-started item inside its window goes
            // straight to the live look and the live-window timer.
            if (startDate < currentEpochTime && item.availableTill > currentEpochTime) {
                setCountDownText(holder, pageComponentTheme, itemDimensions)
                holder.mCountDownTimer?.cancel()

                holder.liveTextLayout.visibility = View.VISIBLE
                holder.liveText.visibility = View.VISIBLE
                getOnLiveCountDown(item.availableTill, currentEpochTime, holder, pageComponentTheme, itemDimensions)
            } else {
                holder.liveTextLayout.visibility = View.GONE
                holder.liveText.visibility = View.GONE
                holder.textView3.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.tertiaryColor.code))
                // An item that has not started yet shows its countdown; only a past window is
                // complete.
                holder.textView3.text = if (startDate > currentEpochTime) RailComponentHelper.countDownTimeValue(startDate, true) else AppMessages.get("label_component_complete")
            }
        }

        /**
         * Runs a one-second timer for the rest of the live window. For example, availableTill 30
         * minutes from now gives 1800000 ms. The new timer overwrites holder.mCountDownTimer, so
         * callers cancel the previous one first. A window that has already ended gives a
         * non-positive duration, and CountDownTimer then calls onFinish at once from start.
         */
        private fun getOnLiveCountDown(endDate: Long, currentEpochTime: Long, holder: RailItemViewHolder, pageComponentTheme: Theme, itemDimensions: Dimensions) {
            holder.mCountDownTimer = object: CountDownTimer(endDate - currentEpochTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val updatedEpochTime: Long = System.currentTimeMillis()
                    // The wall clock is re-read on each tick so the card switches to complete as
                    // soon as endDate passes, without waiting for onFinish.
                    if (endDate <= updatedEpochTime) {
                        holder.mCountDownTimer?.cancel()

                        holder.liveTextLayout.visibility = View.GONE
                        holder.liveText.visibility = View.GONE
                        holder.textView3.visibility = View.VISIBLE
                        holder.textView3.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.tertiaryColor.code))
                        holder.textView3.text = AppMessages.get("label_component_complete")
                        // The title background goes back to the non-live look: transparent for
                        // vertical episode rows, and the tertiary background for every other
                        // layout.
                        if ("episodeList" == itemDimensions.subType && LayoutType.VERTICAL_LIST === itemDimensions.layoutType) {
                            holder.titleWrapper.background.setTint(Color.TRANSPARENT)
                        } else {
                            holder.titleWrapper.background.setTint(ThemeEngine.getColor(pageComponentTheme.body.background.tertiaryColor.code))
                        }
                    }
                }

                override fun onFinish() {
                    val currentEpochTime: Long = System.currentTimeMillis()
                    if (endDate <= currentEpochTime) {
                        if (holder.mCountDownTimer != null) {
                            holder.liveText.visibility = View.GONE
                            holder.liveTextLayout.visibility = View.GONE
                            holder.textView3.visibility = View.VISIBLE
                            holder.textView3.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.tertiaryColor.code))
                            holder.textView3.text = AppMessages.get("label_component_complete")

                            if ("episodeList" == itemDimensions.subType && LayoutType.VERTICAL_LIST === itemDimensions.layoutType) {
                                holder.titleWrapper.background.setTint(Color.TRANSPARENT)
                            } else {
                                holder.titleWrapper.background
                                        .setTint(ThemeEngine.getColor(pageComponentTheme.body.background.tertiaryColor.code))
                            }
                        }
                    }
                }
            }.start()
        }

        /**
         * Paints the live state shared by both countdown paths: the third line is hidden and the
         * live badge is shown. The title area is tinted with the accent tertiary colour, not the
         * background tertiary used elsewhere, except in vertical episode rows, where it stays
         * transparent.
         */
        fun setCountDownText(holder: RailItemViewHolder, pageComponentTheme: Theme, itemDimensions: Dimensions) {
            holder.textView3.visibility = View.GONE
            holder.liveText.visibility = View.VISIBLE
            holder.liveTextLayout.visibility = View.VISIBLE
            holder.liveText.text = AppMessages.get("label_component_live")
            holder.liveText.background = setLiveBadge(pageComponentTheme, itemDimensions)
            holder.liveText.setTextColor(ThemeEngine.getColor(pageComponentTheme.body.text.tertiaryColor.code))
            if ("episodeList" == itemDimensions.subType && LayoutType.VERTICAL_LIST === itemDimensions.layoutType) {
                holder.titleWrapper.background.setTint(Color.TRANSPARENT)
            } else {
                holder.titleWrapper.background.setTint(ThemeEngine.getColor(pageComponentTheme.body.accent.tertiaryColor.code))
            }
        }

        /**
         * Builds a new drawable on each call so badges are never shared between views. The eight
         * corner radii are x and y for each of the four corners, each set to itemEdgeRadius times
         * 28; for example, 0.5 gives 14 on every corner.
         */
        private fun setLiveBadge(pageComponentTheme: Theme, itemDimensions: Dimensions): GradientDrawable {
            val liveBg = GradientDrawable()
            liveBg.shape = GradientDrawable.RECTANGLE
            liveBg.setColor(ThemeEngine.getColor(pageComponentTheme.body.accent.secondaryColor.code))
            liveBg.cornerRadii = floatArrayOf(itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28)
            return liveBg
        }

        /**
         * Same rounded rectangle as the live badge, filled with the accent disabled colour to mark
         * items that are up next.
         */
        private fun setUpNextBadge(pageComponentTheme: Theme, itemDimensions: Dimensions): GradientDrawable {
            val upNextBg = GradientDrawable()
            upNextBg.shape = GradientDrawable.RECTANGLE
            upNextBg.setColor(ThemeEngine.getColor(pageComponentTheme.body.accent.disabledColor.code))
            upNextBg.cornerRadii = floatArrayOf(itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28, itemDimensions.itemEdgeRadius * 28)
            return upNextBg
        }
    }
}
