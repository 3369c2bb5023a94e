/*
 * Binds one carousel card in a RecyclerView from a MediaItem and a Theme. It fills the image,
 * title, description, logo, purchase badge, and the play and more-info buttons, then routes taps
 * to a MediaItemListener, OpenItemHelper, DetailsViewActivity or the login callback. The item must
 * be given through setMediaItem before bindView runs, because bindView reads mData and copies it
 * into currentMediaItem. Card taps go through onClick, which reads currentMediaItem, isCurateData
 * and mLastClickTime. The play and more-info button listeners read mData when tapped, then call
 * onClick or loadDetails. The shadow setters must be called after bindView, since bindView sets
 * both shadows itself.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomButton
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.SyrabexBackgroundDrawable
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView

import laola1.wrc.R

/**
 * Holds the Context used for Glide requests and for starting activities. Most child views are
 * looked up once in init and reused each time the holder is rebound.
 */
class InfiniteViewHolderNew(itemView: View, private var context: Context) : RecyclerView.ViewHolder(itemView) {
    private var mTheme: Theme? = null
    private var carouselImageView: ThemableImageView? = null
    private var carouselLabel: CustomTextView? = null
    private var carouselDescription: CustomTextView? = null
    private var bottomShadow: View? = null
    private var topShadow: View? = null
    /**
     * Item set through setMediaItem. bindView reads it, and so do the play and more-info listeners
     * when they fire, so a later setMediaItem changes what those buttons act on.
     */
    private var mData: MediaItem? = null
    private var carouselRootView: CardView? = null
    private var onItemOpenListener: MediaItemListener? = null
    /**
     * Copy of mData taken in bindView. onClick and loadDetails read only this field, so a card tap
     * uses the item from the last bind, not a later setMediaItem.
     */
    private var currentMediaItem: MediaItem? = null
    /**
     * When true, the typed branches in onClick route taps to openCuratedDataComponent. It also
     * selects the graphics-repo path for the championship logo and the fetch-before-play path in
     * checkIsMediaPlayable.
     */
    private var isCurateData = false
    /**
     * Time from SystemClock.elapsedRealtime of the last tap onClick accepted. It starts at 0 and
     * is used for the 2-second debounce.
     */
    private var mLastClickTime: Long = 0
    /**
     * Image badge that shows the lock drawable. purchaseMode1 is the text badge. bindView shows at
     * most one of the two.
     */
    private var purchaseMode: ThemableImageView? = null
    private var purchaseMode1: CustomTextView? = null
    private var titleWrapperPlaceholder: View? = null
    private var playButton: CustomButton? = null
    private var moreInfoButton: TextView? = null
    private var moreInfoLayout: ConstraintLayout? = null
    private var motionLayout: MotionLayout? = null
    private var buttonLayout: ConstraintLayout? = null
    private var playButtonLayout: ConstraintLayout? = null
    private var playButtonText: CustomTextView? = null
    private var playButtonIcon: ThemableImageView? = null

    /**
     * Shared by the championship logo and the asset-type icon. bindView can load into it twice,
     * and the second load wins.
     */
    private var categoryLogo: ThemableImageView?=null

    fun getCarouselImageView(): ThemableImageView? {
        return carouselImageView
    }

    /**
     * Swaps the image view that later bindView calls load into. bindView dereferences it with !!,
     * so it must be non-null by then.
     */
    fun setCarouselImageView(carouselImageView: ThemableImageView?) {
        this.carouselImageView = carouselImageView
    }

    fun getCategoryLogo(): ThemableImageView? {
        return categoryLogo
    }

    fun setCategoryLogo(categoryLogo: ThemableImageView?) {
        this.categoryLogo = categoryLogo
    }

    fun getPurchaseMode(): ThemableImageView? {
        return purchaseMode
    }

    fun setPurchaseMode(purchaseMode: ThemableImageView?) {
        this.purchaseMode = purchaseMode
    }

    /**
     * findViewById returns null for ids the inflated layout lacks. bindView uses
     * carouselImageView, both shadows, carouselLabel, categoryLogo, both purchase badges and
     * titleWrapperPlaceholder with !!, so the layout must contain those. The other views are
     * null-checked before use.
     */
    init {
        carouselImageView = itemView.findViewById<ThemableImageView>(R.id.carousel_image)
        carouselLabel = itemView.findViewById<CustomTextView>(R.id.carousel_label)
        carouselDescription = itemView.findViewById<CustomTextView>(R.id.carousel_description)
        bottomShadow = itemView.findViewById<View>(R.id.bottom_shadow)
        topShadow = itemView.findViewById<View>(R.id.top_shadow)
        carouselRootView = itemView.findViewById<CardView>(R.id.carousel_rootview)
        categoryLogo = itemView.findViewById<ThemableImageView>(R.id.categoryLogo)
        purchaseMode = itemView.findViewById<ThemableImageView>(R.id.purchaseMode)
        purchaseMode1 = itemView.findViewById<CustomTextView>(R.id.purchaseMode2)
        titleWrapperPlaceholder = itemView.findViewById<View>(R.id.title_wrapper_placeholder)
        playButton = itemView.findViewById<CustomButton>(R.id.play_button)
        moreInfoButton = itemView.findViewById<TextView>(R.id.more_info_button)
        moreInfoLayout = itemView.findViewById<ConstraintLayout>(R.id.more_info_layout)
        motionLayout = itemView.findViewById<MotionLayout>(R.id.motionLayout)
        buttonLayout = itemView.findViewById<ConstraintLayout>(R.id.button_layout)
        playButtonLayout = itemView.findViewById<ConstraintLayout>(R.id.play_button_layout)
        playButtonText = itemView.findViewById<CustomTextView>(R.id.play_button_text)
        playButtonIcon = itemView.findViewById<ThemableImageView>(R.id.play_button_icon)
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Replaces the Context used by later Glide loads, activity starts and listener calls. It does
     * not affect requests already in flight.
     */
    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Only stores the item. Nothing is drawn until bindView runs, and bindView does not take the
     * item as a parameter.
     */
    fun setMediaItem(mData: MediaItem?) {
        this.mData = mData
    }

    /**
     * Stores the theme, flag and listener, then lays out the card in this order: background and
     * shadows, text and logos, purchase badge, theme colors and buttons, main image, and title
     * placeholder. A null mData skips the text part and loads a fixed placeholder image instead.
     */
    fun bindView(
        dimensions: Dimensions, theme: Theme, isCurateData: Boolean,
        onItemOpenListener: MediaItemListener, loginCallback: PageFragment.LoginCallback?
    ) {
        mTheme = theme
        this.isCurateData = isCurateData
        this.onItemOpenListener = onItemOpenListener
        // Snapshot read by onClick. Without it, card taps would be ignored, because onClick
        // returns early when currentMediaItem is null.
        currentMediaItem=mData
        // A tap anywhere on the card goes through the same debounced routing as the buttons that
        // call onClick.
        itemView.setOnClickListener { v: View? ->
            onClick()
        }
        // Disabled-color background shows while the image loads. The Glide listeners below replace
        // it with transparent or the tertiary color.
        carouselImageView!!.setBackgroundColor(ThemeEngine.getColor(theme.body.background.disabledColor.code))
        topShadow!!.visibility = View.GONE
        // The bottom shadow follows showItemTitle, which keeps the label readable over the image.
        // It is hidden again later when mData is null.
        bottomShadow!!.visibility = if (dimensions.showItemTitle) View.VISIBLE else View.GONE
        carouselLabel!!.visibility = if (dimensions.showItemTitle) View.VISIBLE else View.GONE
        if (mData != null) {
            carouselLabel!!.text = mData!!.title

            // The description is shown only on tablets
            if (CreateApp.getsInstance().isTablet) {
                // On tablets a null description hides the view. Otherwise the text is set and
                // shown.
                if (mData!!.description != null) {
                    if (carouselDescription != null) {
                        carouselDescription!!.text = mData!!.description
                    }
                    if (carouselDescription != null) {
                        carouselDescription!!.visibility = View.VISIBLE
                    }
                } else {
                    if (carouselDescription != null) {
                        carouselDescription!!.visibility = View.GONE
                    }
                }
            } else {
                //if mobile hide description
                if (carouselDescription != null) {
                    carouselDescription!!.visibility = View.GONE
                }
            }


            // Championship logo: a graphics item for curated data, otherwise loaded from its URL
            if (isCurateData && (mData!!.championshipLogo != null) && mData!!.championshipLogo.size > 0) {
                val contentName = mData!!.championshipLogo[0].uri
                val item = CreateApp.getsInstance().contentfulData.getItem(contentName)
                if (item != null) {
                    val value = item.fields.id
                    categoryLogo!!.visibility = View.VISIBLE
                    GraphicsRepo.applyGraphicsImage(categoryLogo, value, ImageView.ScaleType.FIT_CENTER)
                }
            } else if ((mData!!.championshipLogo != null) && mData!!.championshipLogo.size > 0) {
                categoryLogo!!.visibility = View.VISIBLE
                // Non-curated logos load straight from the first entry's uri. A failed load hides
                // the view, so no empty slot is left.
                Glide.with(context)
                    .load(mData!!.championshipLogo[0].uri)
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            categoryLogo!!.visibility = View.GONE
                            // Returning false lets Glide carry on with its normal failure handling
                            // after the view is hidden.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?, model: Any?, target: Target<Drawable?>?,
                            dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the drawable into the view as usual.
                            return false
                        }
                    }).into(categoryLogo!!)
            } else {
                categoryLogo!!.visibility = View.GONE
            }
            // The asset type icon replaces the category logo when enabled
            if (dimensions.showItemTypeImage) {
                // Loading into categoryLogo again replaces any championship logo request started
                // above. With showItemTypeImage on and an icon present, the icon is what shows.
                if ((mData!!.assetTypeIcon != null) && mData!!.assetTypeIcon.size > 0) {
                    categoryLogo!!.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(mData!!.assetTypeIcon[0].uri)
                        .into(categoryLogo!!)
                }
            }
            // The badge depends on purchaseMode, compared case-sensitively here, and on the
            // account state. For example, "free" while logged out shows the text badge; "paid"
            // without a subscription or "register" while logged out shows the lock. Every other
            // case, including countdown items and a null purchaseMode, hides both badges.
            if (mData!!.purchaseMode != null) {
                if (!mData!!.showCountDown()) {
                    Log.e("purchaseMode", mData!!.purchaseMode)
                    if ("free" == mData!!.purchaseMode && !CreateApp.isLoggedIn()) {
                        purchaseMode!!.visibility = View.GONE
                        purchaseMode1!!.visibility = View.VISIBLE
                    } else if ("paid" == mData!!.purchaseMode && !CreateApp.isSubscribed()) {
                        purchaseMode1!!.visibility = View.GONE
                        purchaseMode!!.visibility = View.VISIBLE
                        Glide.with(context)
                            .load(R.drawable.lock_logo_white)
                            .into(purchaseMode!!)
                    } else if ("register" == mData!!.purchaseMode && !CreateApp.isLoggedIn()) {
                        purchaseMode1!!.visibility = View.GONE
                        purchaseMode!!.visibility = View.VISIBLE
                        Glide.with(context)
                            .load(R.drawable.lock_logo_white)
                            .into(purchaseMode!!)
                    } else {
                        purchaseMode1!!.visibility = View.GONE
                        purchaseMode!!.visibility = View.GONE
                    }
                } else {
                    purchaseMode1!!.visibility = View.GONE
                    purchaseMode!!.visibility = View.GONE
                }
            } else {
                purchaseMode1!!.visibility = View.GONE
                purchaseMode!!.visibility = View.GONE
            }
        } else {
            // With no item there is no title, so the shadow that backs it is hidden.
            bottomShadow!!.visibility = View.GONE
        }
        // Sets the label color first, then configures both buttons. Those methods read mTheme and
        // mData, so they must run after both are set above.
        if (mTheme != null) {
            if (carouselLabel != null) {
                carouselLabel!!.setTextColor(ThemeEngine.getColor(mTheme?.body?.text?.primaryColor?.code))
            }
            setUpPlayButton(loginCallback)
            setUpMoreInfoButton()
        }
        if (mData == null) {
            // Height comes from screen width. On a 1000 px tablet, 1000 / 2.5 gives 400. On a 700
            // px phone, 700 / 0.7 gives 1000, a portrait frame.
            val screenWidth = DisplayUtil.getScreenWidth(context)
            val screenHeight =
                if (CreateApp.getsInstance().isTablet)
                    (screenWidth / 2.5).toInt() else
                    (screenWidth / 0.7).toInt()
            // With no item, a fixed remote image is loaded, center-cropped to the computed size.
            Glide.with(context)
                .load("https://i.gadgets360cdn.com/large/jpg_to_pdf_1591980583835.jpg")
                .transform(CenterCrop())
                .override(screenWidth, screenHeight)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the animation stops and the tertiary color fills the card in
                        // place of the disabled-color background set earlier.
                        carouselImageView!!.clearAnimation()
                        carouselImageView!!.setBackgroundColor(ThemeEngine.getColor(mTheme?.body?.background?.tertiaryColor?.code))
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?, model: Any?, target: Target<Drawable?>?,
                        dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        // On success the background turns transparent, so the disabled color does
                        // not show through any transparent pixels in the image.
                        carouselImageView!!.clearAnimation()
                        carouselImageView!!.setBackgroundColor(Color.TRANSPARENT)
                        return false
                    }
                })
                .into(carouselImageView!!)
        } else if (mData != null && mData!!.images != null && mData!!.images.size > 0 && mData!!.graphicsId == null) {
            val containerWidth = DisplayUtil.getScreenWidth(context)
            val containerHeight = DisplayUtil.getScreenHeight(context)
            val scale = if (CreateApp.getsInstance().isTablet) 2f else 0.8f
            // ImageUtil chooses an entry from the list using the screen size and a scale of 2 on
            // tablets or 0.8 on phones. A null result means no suitable entry was found.
            val mediaImage = ImageUtil.getMediaImage(
                mData!!.images,
                containerWidth.toFloat(),
                containerHeight.toFloat(),
                scale,
                false
            )
            if (mediaImage != null) {
                if (carouselImageView != null) {
                    // Center-crops to the chosen image's own width and height. The listeners
                    // handle success and failure the same way as the placeholder load.
                    Glide.with(context)
                        .load(if (mData != null) mediaImage.uri else null)
                        .transform(CenterCrop())
                        .override(mediaImage.width, mediaImage.height)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                carouselImageView!!.clearAnimation()
                                carouselImageView!!.setBackgroundColor(ThemeEngine.getColor(mTheme?.body?.background?.tertiaryColor?.code))
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                carouselImageView!!.clearAnimation()
                                carouselImageView!!.setBackgroundColor(Color.TRANSPARENT)
                                return false
                            }
                        })
                        .into(carouselImageView!!)
                }
            } else {
                // With no suitable image, only the animation stops. The view keeps the
                // disabled-color background set at the start of bindView.
                carouselImageView!!.clearAnimation()
            }
        } else if (mData != null && mData!!.graphicsId != null) {

            if (mData!!.graphicsId != null) {
                val contentName = mData!!.graphicsId
                // Resolves graphicsId through contentfulData. Tablets fit the graphic with
                // FIT_CENTER, phones with CENTER_INSIDE. A failed lookup leaves the image view
                // unchanged.
                val item = CreateApp.getsInstance().contentfulData.getItem(contentName)
                if (item != null) {
                    val value = item.fields.id
                    if (CreateApp.getsInstance().isTablet) {
                        GraphicsRepo.applyGraphicsImage(
                            carouselImageView,
                            value,
                            ImageView.ScaleType.FIT_CENTER
                        )
                    } else {
                        GraphicsRepo.applyGraphicsImage(
                            carouselImageView,
                            value,
                            ImageView.ScaleType.CENTER_INSIDE
                        )
                    }
                }
            }
        }
        // The title placeholder is shown, tinted, while the item has no id and no title
        if (mData != null && (mData!!.id != null || mData!!.title != null)) {
            // Either an id or a title is enough to count as real content. Only an empty item or a
            // null item shows the tinted placeholder.
            titleWrapperPlaceholder!!.visibility = View.GONE
        } else {
            titleWrapperPlaceholder!!.visibility = View.VISIBLE
            // Tints the placeholder background with the disabled color, matching the image
            // background set at the start of bindView.
            titleWrapperPlaceholder!!.background.setTint(
                ThemeEngine.getColor(
                    mTheme?.body?.background?.disabledColor?.code
                )
            )
            titleWrapperPlaceholder!!.visibility = View.VISIBLE
        }
    }

    /**
     * true runs the MotionLayout transition to its end state and false runs it back to the start.
     * The layout is made visible in both cases first.
     */
    fun initAnimation(animation: Boolean, pos: Int) {
        if (animation) {
            if (motionLayout != null) {
                motionLayout!!.visibility = View.VISIBLE
            }
            motionLayout!!.transitionToEnd()
        } else {
            if (motionLayout != null) {
                motionLayout!!.visibility = View.VISIBLE
            }
            motionLayout!!.transitionToStart()
        }
    }

    /**
     * Overrides the bottom-shadow choice made in bindView, so it only sticks if called after
     * bindView.
     */
    fun setBottomShadowVisibility(bottomShadowVisible: Boolean) {
        bottomShadow!!.visibility = if (bottomShadowVisible) View.VISIBLE else View.GONE
    }

    private fun setCurrentMediaItem(currentMediaItem: MediaItem?) {
        this.currentMediaItem = currentMediaItem
    }

    /**
     * A null argument throws from !!. bindView overwrites this flag, so a value set before
     * bindView is lost.
     */
    fun setIsCurateData(isCurateData: Boolean?) {
        this.isCurateData = isCurateData!!
    }

    /**
     * bindView always hides the top shadow, so call this after bindView to show it.
     */
    fun setTopShadowVisibility(topShadowVisible: Boolean) {
        topShadow!!.visibility = if (topShadowVisible) View.VISIBLE else View.GONE
    }

    /**
     * This requires the button background to be a SyrabexBackgroundDrawable whose layer 0 is a
     * LayerDrawable, whose layer 0 is another LayerDrawable containing a GradientDrawable with id
     * background. Any other background throws ClassCastException.
     */
    private fun setButtonTheme(button: CustomTextView, buttonStyle: ButtonStyle) {
        ((((button.background as SyrabexBackgroundDrawable).getDrawable(0) as LayerDrawable)
            .getDrawable(0) as LayerDrawable)
            .findDrawableByLayerId(R.id.background) as GradientDrawable)
            .apply {
                // setColor is followed by setColors with two equal entries, so what gets drawn is
                // a flat fill of the normal background color. The corner radius is set from
                // edgeRadiusInDP.
                val color = ThemeEngine.getColor(buttonStyle.normal.backgroundColor.code)
                setColor(color)
                val colors = intArrayOf(
                    ThemeEngine.getColor(buttonStyle.normal.backgroundColor.code),
                    ThemeEngine.getColor(buttonStyle.normal.backgroundColor.code)
                )
                this.apply {
                    setColors(colors)
                    cornerRadius = buttonStyle.edgeRadiusInDP.toFloat()
                }
            }
        // Text color is applied straight from the style's textColor, without going through
        // ThemeEngine.getColor.
        button.setTextColor(buttonStyle.normal.textColor)
    }

    /**
     * Same background rule as the CustomTextView overload, but the text color is left alone.
     * setUpPlayButton colors playButtonText separately.
     */
    private fun setButtonTheme(button: CustomButton, buttonStyle: ButtonStyle) {
        ((((button.background as SyrabexBackgroundDrawable).getDrawable(0) as LayerDrawable)
            .getDrawable(0) as LayerDrawable)
            .findDrawableByLayerId(R.id.background) as GradientDrawable)
            .apply {
                val color = ThemeEngine.getColor(buttonStyle.normal.backgroundColor.code)
                setColor(color)
                val colors = intArrayOf(
                    ThemeEngine.getColor(buttonStyle.normal.backgroundColor.code),
                    ThemeEngine.getColor(buttonStyle.normal.backgroundColor.code)
                )
                this.apply {
                    setColors(colors)
                    cornerRadius = buttonStyle.edgeRadiusInDP.toFloat()
                }
            }
    }


    /**
     * Does nothing until bindView has set both the listener and currentMediaItem. The click time
     * is recorded before routing, so even a tap that matches no branch starts the 2-second window.
     */
    fun onClick() {
        if (onItemOpenListener != null &&
            currentMediaItem != null
        ) {
            // Ignore repeated clicks within 2 seconds
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            // For curated items, the match, externalUri, product, channel, calendar, series,
            // movie, episode and news types all pass data to openCuratedDataComponent. Only
            // listing passes params. Types are matched ignoring case.
            if ("match".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.data,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            } else if ("listing".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.params,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            } else if ("externalUri".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.data,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            } else if ("product".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.data,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            } else if ("channel".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.data,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            } else if (("calendar".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) || "series".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) || "movie".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) || "episode".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                )) && isCurateData
            ) {

                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.data,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            } else if ("news".equals(
                    currentMediaItem!!.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.data,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            } else if (currentMediaItem!!.id != null) {
                if (currentMediaItem!!.legacyAsset != null) {
                    // Checking for series
                    if (currentMediaItem!!.legacyAsset!!.type == "series") {
                        // A legacy series opens through OpenItemHelper. Any other legacy asset
                        // goes to the listener's details callback.
                        OpenItemHelper.openAsset(
                            context!!,
                            currentMediaItem!!.legacyAsset,
                            true
                        )
                    } else {
                        if (onItemOpenListener != null) {
                            onItemOpenListener!!.onMediaItemDetailsSelected(
                                currentMediaItem!!,
                                null
                            )
                        }
                    }
                }
            } else if (currentMediaItem!!.data != null) {
                if (onItemOpenListener != null) {
                    onItemOpenListener!!.openCuratedDataComponent(
                        currentMediaItem!!.data,
                        currentMediaItem!!.stringType,
                        currentMediaItem!!.title,
                        context!!
                    )
                }
            }
        }
    }

    /**
     * Curated path: anything other than exact "series" or "calendar" returns early. Otherwise data
     * is copied into id on the shared MediaItem before DetailsViewActivity starts, and that change
     * stays on currentMediaItem afterwards.
     */
    private fun loadDetails(context: Context, showHighlights: Boolean) {
        if (isCurateData) {
            if ("series" != currentMediaItem?.stringType && "calendar" != currentMediaItem?.stringType) {
                return
            }
            currentMediaItem!!.id = currentMediaItem!!.data
            context.startActivity(
                DetailsViewActivity.getStartIntent(
                    context,
                    currentMediaItem,
                    true,
                    showHighlights
                )
            )
            // When launched from a details screen, that screen is finished, so the new details
            // screen replaces it instead of stacking on top.
            if (context is DetailsViewActivity) {
                context.finish()
            }
        } else {
            // Non-curated path follows onClick's legacy rule. A series is converted with
            // MediaContentUtil.getMediaItem before opening details. Other assets go to the
            // listener. An item without an id or legacyAsset does nothing.
            if (currentMediaItem!!.id != null) {
                if (currentMediaItem!!.legacyAsset != null) {
                    // Checking for series
                    if (currentMediaItem!!.legacyAsset!!.type == "series") {
                        context.startActivity(
                            DetailsViewActivity.getStartIntent(
                                context,
                                MediaContentUtil.getMediaItem(currentMediaItem!!.legacyAsset),
                                true,
                                showHighlights
                            )
                        )
                        if (context is DetailsViewActivity) {
                            context.finish()
                        }
                    } else {
                        if (onItemOpenListener != null) {
                            onItemOpenListener!!.onMediaItemDetailsSelected(currentMediaItem!!, null)
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns false only for a curated externalUri item, and true in every other case.
     */
    private fun buttonLayoutVisibility(): Boolean {
        return !"externalUri".equals(
            currentMediaItem!!.stringType,
            ignoreCase = true
        ) || !isCurateData
    }

    /**
     * An item with a mediaUrl plays at once. A curated item without one is fetched through
     * OpenItemHelper.getMediaDetails, and the item that comes back is played. A non-curated item
     * without a url does nothing.
     */
    private fun checkIsMediaPlayable(loginCallback: PageFragment.LoginCallback?) {
        if (mData?.mediaUrl == null) {
            if (isCurateData) {
                if (context != null) {
                    OpenItemHelper.getMediaDetails(
                        context,
                        mData?.data,
                        mData?.stringType
                    ) { mediaItem: MediaItem? ->
                        loginCallback?.playMediaItem(
                            mediaItem
                        )
                    }
                }
            }
        } else {
            loginCallback?.playMediaItem(mData)
        }
    }

    /**
     * Sets the label from the type and availability window, then the theme, then icon and layout
     * visibility, then the tap routing. Labels are assigned only in some branches, so a missing
     * case keeps the text from an earlier bind.
     */
    private fun setUpPlayButton(loginCallback: PageFragment.LoginCallback?) {
        if (playButtonText != null) {
            playButtonText!!.setTextColor(ThemeEngine.getColor(mTheme?.body?.text?.primaryColor?.code))
        }
        if (mData?.type == MediaItem.TYPE.SERIES || mData?.type == MediaItem.TYPE.CALENDAR) {
            // Example window: availableOn 1000, availableTill 2000. Now 500 gives info, 2500 gives
            // replay, and 1500 gives watch now. At exactly 1000 or 2000 no branch matches, and the
            // label is left unchanged.
            if (mData!!.availableOn != null) {
                val currentTime = System.currentTimeMillis()
                if (currentTime < mData!!.availableOn) {
                    if (playButtonText != null) {
                        playButtonText!!.text =
                            AppMessages.get("label_banner_component_info_button")
                    }
                } else if (currentTime > mData!!.availableTill) {
                    if (playButtonText != null) {
                        playButtonText!!.text =
                            AppMessages.get("label_banner_component_replay_button")
                    }
                } else if (currentTime > mData!!.availableOn && currentTime < mData!!.availableTill) {
                    if (playButtonText != null) {
                        playButtonText!!.text =
                            AppMessages.get("label_banner_component_watch_now_button")
                    }
                }
            }
        } else {
            // externalUri uses ctaData when present. news falls back to the info label. Every
            // other type gets the play label.
            if ("externalUri" == mData?.stringType) {
                if (mData!!.ctaData != null) {
                    if (playButtonText != null) {
                        playButtonText!!.text = mData!!.ctaData
                    }
                }
            } else if ("news" == mData?.stringType) {
                if (mData!!.ctaData != null) {
                    if (playButtonText != null) {
                        playButtonText!!.text = mData!!.ctaData
                    }
                } else {
                    if (playButtonText != null) {
                        playButtonText!!.text =
                            AppMessages.get("label_banner_component_info_button")
                    }
                }
            } else {
                if (playButtonText != null) {
                    playButtonText!!.text =
                        AppMessages.get("label_details_play")
                }
            }
        }
        // Applies the primary button background, then overrides the label color set at the top
        // with the button's normal textColor when one exists.
        if (playButtonText != null && mTheme != null) {
            if ((mTheme!!.compositeStyle != null) && (mTheme!!.compositeStyle.primaryButton != null)) {
                setButtonTheme(playButton!!, mTheme!!.compositeStyle.primaryButton)
            }
            if ((mTheme!!.compositeStyle != null) && (mTheme!!.compositeStyle.primaryButton != null) && (mTheme!!.compositeStyle.primaryButton.normal != null) && (mTheme!!.compositeStyle.primaryButton.normal.textColor != null)) {
                playButtonText!!.setTextColor(mTheme!!.compositeStyle.primaryButton.normal.textColor)
            }
        }

        // External links and news use a text-only play button
        if ("externalUri" == mData?.stringType || "news" == mData?.stringType) {
            // Text-only buttons drop the label margins and hide the icon. The cast assumes the
            // label's parent supplies margin layout params.
            val params =
                playButtonText?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            playButtonText?.layoutParams = params
            if (playButtonIcon != null) {
                playButtonIcon!!.visibility = View.GONE
            }
            // news always shows the button. externalUri shows it only when ctaData is present,
            // since ctaData is its only label.
            if ("news" == mData?.stringType) {
                if (playButtonLayout != null) {
                    playButtonLayout!!.visibility = View.VISIBLE
                }
            } else {
                if (mData?.ctaData == null) {
                    if (playButtonLayout != null) {
                        playButtonLayout!!.visibility = View.GONE
                    }
                } else {
                    if (playButtonLayout != null) {
                        playButtonLayout!!.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Before availableOn the layout is shown but the icon's visibility is not set. From
            // availableOn on, both are shown. A null availableOn leaves both as they were.
            if (mData?.type == MediaItem.TYPE.SERIES || mData?.type == MediaItem.TYPE.CALENDAR) {
                if (mData!!.availableOn != null) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime < mData!!.availableOn) {
                        if (playButtonLayout != null) {
                            playButtonLayout!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (playButtonIcon != null) {
                            playButtonIcon!!.visibility = View.VISIBLE
                        }
                        if (playButtonLayout != null) {
                            playButtonLayout!!.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                if (playButtonIcon != null) {
                    playButtonIcon!!.visibility = View.VISIBLE
                }
                if (playButtonLayout != null) {
                    playButtonLayout!!.visibility = View.VISIBLE
                }
            }
        }

        // play button click handling
        if (playButton != null) {
            // Routing reads mData when tapped. externalUri and news go through onClick's debounce.
            // series and calendar open details without highlights. Everything else is gated by
            // purchaseMode, matched ignoring case.
            playButton!!.setOnClickListener(View.OnClickListener {
                if ("externalUri" == mData?.stringType || "news" == mData?.stringType) {
                    onClick()
                } else if (mData?.type == MediaItem.TYPE.SERIES || mData?.type == MediaItem.TYPE.CALENDAR) {
                    loadDetails(context, false)
                } else {
                    // free plays directly. register asks logged-out users to log in, otherwise
                    // plays. paid sends logged-out users to login, shows the subscription popup to
                    // unsubscribed users, and otherwise plays. Any other purchaseMode, or null,
                    // does nothing.
                    if ("free".equals(mData?.purchaseMode, ignoreCase = true)) {
                        checkIsMediaPlayable(loginCallback)
                    } else if ("register".equals(mData?.purchaseMode, ignoreCase = true)) {
                        if (!CreateApp.isLoggedIn()) {
                            if (loginCallback != null) {
                                loginCallback.doRegistrationOrLogin()
                            }
                        } else {
                            checkIsMediaPlayable(loginCallback)
                        }
                    } else if ("paid".equals(mData?.purchaseMode, ignoreCase = true)) {
                        if (CreateApp.isLoggedIn()) {
                            if (CreateApp.isSubscribed()) {
                                checkIsMediaPlayable(loginCallback)
                            } else {
                                if (loginCallback != null) {
                                    loginCallback.showSubscriptionPopup()
                                }
                            }
                        } else {
                            if (loginCallback != null) {
                                loginCallback.doRegistrationOrLogin()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * The layout is hidden first, then shown again for every type except externalUri and news, so
     * a recycled holder starts from a known state.
     */
    private fun setUpMoreInfoButton() {
        if (moreInfoLayout != null) {
            moreInfoLayout!!.visibility = View.GONE
        }
        if (moreInfoButton != null) {
            moreInfoButton!!.setTextColor(ThemeEngine.getColor(mTheme?.body?.text?.primaryColor?.code))
        }
        // All three availability cases give the same secondary label. A null availableOn leaves
        // the text unchanged, and non-series types get the info label.
        if (mData?.type == MediaItem.TYPE.SERIES || mData?.type == MediaItem.TYPE.CALENDAR) {
            if (mData!!.availableOn != null) {
                val currentTime = System.currentTimeMillis()
                if (currentTime < mData!!.availableOn) {
                    if (moreInfoButton != null) {
                        moreInfoButton!!.text =
                            AppMessages.get("label_banner_component_secondary_button")
                    }
                } else if (currentTime > mData!!.availableTill) {
                    if (moreInfoButton != null) {
                        moreInfoButton!!.text =
                            AppMessages.get("label_banner_component_secondary_button")
                    }
                } else if (currentTime > mData!!.availableOn && currentTime < mData!!.availableTill) {
                    if (moreInfoButton != null) {
                        moreInfoButton!!.text =
                            AppMessages.get("label_banner_component_secondary_button")
                    }
                }
            }
        } else {
            if (moreInfoButton != null) {
                moreInfoButton!!.text =
                    AppMessages.get("label_banner_component_info_button")
            }
        }
        // externalUri and news rely on the play button alone, so both the button and its layout
        // are hidden.
        if ("externalUri" == mData?.stringType || "news" == mData?.stringType) {
            if (moreInfoButton != null) {
                moreInfoButton!!.visibility = View.GONE
            }
            if (moreInfoLayout != null) {
                moreInfoLayout!!.visibility = View.GONE
            }
        } else {
            // The three branches below all have the same outcome: button and layout shown.
            if (mData?.type == MediaItem.TYPE.SERIES || mData?.type == MediaItem.TYPE.CALENDAR) {
                if (moreInfoButton != null) {
                    moreInfoButton!!.visibility = View.VISIBLE
                }
                if (moreInfoLayout != null) {
                    moreInfoLayout!!.visibility = View.VISIBLE
                }
            } else if (mData?.type == null) {
                if (moreInfoButton != null) {
                    moreInfoButton!!.visibility = View.VISIBLE
                }
                if (moreInfoLayout != null) {
                    moreInfoLayout!!.visibility = View.VISIBLE
                }
            } else {
                if (moreInfoButton != null) {
                    moreInfoButton!!.visibility = View.VISIBLE
                }
                if (moreInfoLayout != null) {
                    moreInfoLayout!!.visibility = View.VISIBLE
                }
            }
        }


        // more info on click handling
        if (moreInfoLayout != null) {
            // series and calendar open details with highlights. Every other type goes through
            // onClick, the same way as a card tap.
            moreInfoLayout!!.setOnClickListener {
                if (mData?.type == MediaItem.TYPE.SERIES || mData?.type == MediaItem.TYPE.CALENDAR) {
                    loadDetails(context, true)
                } else {
                    onClick()
                }
            }
        }
    }

}
