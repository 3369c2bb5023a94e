/*
 * Binds one carousel card in a RecyclerView: it shows a MediaItem's picture, title, theme colours,
 * shadows and an optional bottom label, and it routes taps to a MediaItemListener. The item is not
 * passed to bindView; it is read from the mData field, so setMediaItem must run before bindView.
 * The picture comes from one of two sources. Glide loads a URI picked by ImageUtil to fit the card
 * size. GraphicsRepo is used instead when the item carries a graphicsId. bindView also stores the
 * listener and the curated flag, which onClick reads later. The private gradient helpers paint a
 * themed diagonal gradient into a bitmap-backed drawable.
 */
package com.syrabex.create.mvvm.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaImage
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.theme.ThemeDrawable
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import laola1.wrc.R

/**
 * Child views are looked up once, in init; the constructor's context is used for Glide, for the
 * screen width and for listener calls.
 */
class InfiniteViewHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView) {
    /**
     * Stays null if the layout has no R.id.carousel_image, and most uses below assert it with !!,
     * so that id is required.
     */
    var carouselImageView: ThemableImageView? = null

    private var carouselLabel: CustomTextView? = null
    private var bottomShadow: View? = null
    private var cardLayout: CardView? = null
    private var carouselBottomLabel: CustomTextView? = null
    private var topShadow: View? = null
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds; it starts at 0,
     * so the first tap passes once the device has been up for more than two seconds.
     */
    private var mLastClickTime: Long = 0

    /**
     * The item currently shown; written by setMediaItem and read by both bindView and onClick.
     */
    private var mData: MediaItem? = null
    private var currentMediaItem: MediaItem? = null

    private var isCurateData = false
    private var rootCardView: CardView? = null
    private var dimensions: Dimensions? = null
    private var mtheme: Theme? = null
    private var onItemOpenListener: MediaItemListener? = null
    /**
     * Nullable flags; the matching getters read null as false.
     */
    private var bottomShadowVisible: Boolean? = null
    private var topShadowVisible: Boolean? = null

    /**
     * Any id missing from the layout leaves its field null, and the !! calls in bindView then
     * throw.
     */
    init {
        carouselImageView = itemView.findViewById(R.id.carousel_image)
        carouselLabel = itemView.findViewById(R.id.carousel_label)
        bottomShadow = itemView.findViewById(R.id.bottom_shadow)
        carouselBottomLabel = itemView.findViewById(R.id.bottom_label)
        topShadow = itemView.findViewById(R.id.top_shadow)
    }

    /**
     * If mData is null, the only visible effect is the image view's width, so empty slots keep the
     * same width as filled cards.
     */
    fun bindView(
        dimensions: Dimensions, theme: Theme,
        isCurated: Boolean, listener: MediaItemListener, showItemTopLabel: Boolean?
    ) {
        this.dimensions = dimensions
        mtheme = theme
        this.isCurateData = isCurated
        this.onItemOpenListener = listener

        // The click lambda reads the fields when the tap happens, so the listener and curated flag
        // from the most recent bind are the ones used.
        itemView.setOnClickListener { onClick() }

        // The tertiary colour is a placeholder behind the image while it loads; the Glide
        // callbacks below reset it.
        if (mtheme != null) carouselImageView!!.setBackgroundColor(
            ThemeEngine.getColor(mtheme!!.body?.background?.tertiaryColor?.code)
        )
        // The top shadow is hidden on every bind, and a later setTopShadowVisibility call can show
        // it again.
        topShadow!!.visibility = View.GONE
        val item = mData
        if (this.dimensions != null) {
            // showItemTitle drives the title and the bottom shadow together, so the shadow only
            // appears under a visible title.
            val itemVisibility =
                if (dimensions.showItemTitle) View.VISIBLE else View.GONE
            bottomShadow!!.visibility = itemVisibility
            carouselLabel!!.visibility = itemVisibility
            if (item != null) {
                showBottomLabel(dimensions, item)
            }
        }
        // With no item, the bottom shadow is forced off even if showItemTitle just made it
        // visible.
        if (item != null) carouselLabel!!.text = item.title else bottomShadow!!.visibility =
            View.GONE
        if (mtheme != null) carouselLabel!!.setTextColor(
            ThemeEngine.getColor(
                mtheme!!.body.text.primaryColor.code
            )
        )
        if (mData != null) {
            if (mData!!.images != null) {
                if (mData!!.images.size > 0) {
                    // Glide handles only items without a graphicsId; items that have one take the
                    // GraphicsRepo branch further down.
                    if (mData!!.graphicsId == null) {
                        // Radius in pixels for RoundedCorners: 14 on tablets and 1 on phones.
                        val cornerRadius = if (CreateApp.getsInstance()
                                .isTablet
                        ) 14 else 1

                        val roundedCorners = RoundedCorners(cornerRadius)
                        val screenWidth = DisplayUtil.getScreenWidth(context)
                        // Phone cards take 70 percent of the screen width, e.g. 1080 px gives 756.
                        val imageWidth = (0.7 * screenWidth).toInt()
                        val mediaImage: MediaImage? = if (CreateApp.getsInstance()
                                .isTablet
                        ) {
                            // Width divided by the multiplier works as the target height. For
                            // example, a 1080 px width with a multiplier of 2 gives 540, and 1080
                            // / 540 = 2 is passed as the last size argument.
                            val aspectRatio = screenWidth / this.dimensions?.getHeroSliderMultiplier()!!
                            ImageUtil.getMediaImage(
                                mData!!.images,
                                screenWidth.toFloat(),
                                aspectRatio.toInt().toFloat(),
                                (screenWidth / aspectRatio.toInt()).toFloat(),
                                false
                            )
                        } else {
                            // Same sizing on the 70 percent width. A 756 px width with a
                            // multiplier of 1.5 gives 504, and the integer division 756 / 504
                            // yields 1.
                            val aspectRatio = imageWidth / this.dimensions?.getHeroSliderMultiplier()!!
                            ImageUtil.getMediaImage(
                                mData!!.images,
                                imageWidth.toFloat(),
                                aspectRatio.toInt().toFloat(),
                                (imageWidth / aspectRatio.toInt()).toFloat(),
                                false
                            )
                        }
                        // When no image fits, only the animation is cleared and the placeholder
                        // colour stays.
                        if (mediaImage != null) {
                            if (carouselImageView != null) {
                                // CenterCrop runs before the rounded corners so the crop fills the
                                // card before it is rounded; override decodes at the chosen
                                // image's size.
                                Glide.with(context)
                                    .load(mediaImage.uri)
                                    .transform(CenterCrop(), roundedCorners)
                                    .override(mediaImage.width, mediaImage.height)
                                    .listener(object : RequestListener<Drawable?> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable?>?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Restores the placeholder colour; returning false
                                            // lets Glide continue its normal failure handling on
                                            // the target.
                                            carouselImageView!!.clearAnimation()
                                            carouselImageView!!.setBackgroundColor(
                                                ThemeEngine.getColor(mtheme?.body?.background?.tertiaryColor?.code)
                                            )
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable?,
                                            model: Any,
                                            target: Target<Drawable?>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Clears the placeholder so nothing shows behind the
                                            // rounded corners; returning false lets Glide set the
                                            // drawable into the view.
                                            carouselImageView!!.clearAnimation()
                                            carouselImageView!!.setBackgroundColor(Color.TRANSPARENT)
                                            return false
                                        }
                                    })
                                    .into(carouselImageView!!)
                            }
                        } else {
                            carouselImageView!!.clearAnimation()
                        }
                    }
                }
            }
            if (mData!!.graphicsId != null) {
                if (mData!!.graphicsId != null) {
                    // The !! throws if the contentful data has no entry for this graphicsId; the
                    // entry's fields.id is what GraphicsRepo receives.
                    val graphicsItem =
                        CreateApp.getsInstance().contentfulData.getItem(mData!!.graphicsId)!!
                    val imageUrl = graphicsItem.fields.id

                    // FIT_CENTER can scale a small graphic up to fill a tablet card, while
                    // CENTER_INSIDE only scales down, so phone graphics never grow past their own
                    // size.
                    if (CreateApp.getsInstance().isTablet) {
                        GraphicsRepo.applyGraphicsImage(
                            carouselImageView,
                            imageUrl,
                            ImageView.ScaleType.FIT_CENTER
                        )
                    } else {
                        GraphicsRepo.applyGraphicsImage(
                            carouselImageView,
                            imageUrl,
                            ImageView.ScaleType.CENTER_INSIDE
                        )
                    }
                }
            }
        } else {
            // The placeholder widths match the loaded-card widths above: the full screen on
            // tablets and 70 percent on phones.
            val screenWidth = DisplayUtil.getScreenWidth(context)
            val imageWidth = (0.7 * screenWidth).toInt()
            if (CreateApp.getsInstance().isTablet) {
                val params = carouselImageView?.layoutParams

                if (params != null) {
                    params.width = screenWidth
                }
            } else {
                val params = carouselImageView?.layoutParams

                if (params != null) {
                    params.width = imageWidth
                }
            }
        }


    }

    /**
     * The label is shown only for items that are not free. For a free item with
     * showItemBottomLabel set, its visibility is left as the previous bind of this recycled holder
     * set it.
     */
    private fun showBottomLabel(dimensions: Dimensions, mediaItem: MediaItem) {
        if (dimensions.showItemBottomLabel) {
            if (!checkItsFreeContent(mediaItem)) {
                // Equal min and max line counts give every label the same height, so cards line
                // up.
                carouselBottomLabel!!.maxLines = dimensions.maxItemBottomLabelLines
                carouselBottomLabel!!.minLines = dimensions.maxItemBottomLabelLines
                carouselBottomLabel!!.visibility = View.VISIBLE
                ThemeDrawable.setBackground(
                    carouselBottomLabel,
                    mtheme?.footer?.background?.primary
                )
                // The message key comes from the first tag only, e.g. tags ["premium", "live"]
                // give "tag_premium".
                var tag = ""
                if (mediaItem.tags != null && mediaItem.tags.isNotEmpty()) {
                    tag = "tag_" + mediaItem.tags[0]
                }
                carouselBottomLabel!!.text = AppMessages.get(tag)
            }
        } else {
            carouselBottomLabel?.visibility = View.GONE
        }
    }

    /**
     * An item counts as free when it is null, when purchaseMode is null, or when purchaseMode
     * equals "free" in any case. So "FREE" gives true and "premium" gives false.
     */
    private fun checkItsFreeContent(mediaItem: MediaItem?): Boolean {
        return if (mediaItem != null && mediaItem.purchaseMode != null) "free".equals(
            mediaItem.purchaseMode,
            ignoreCase = true
        ) else true
    }

    private fun isBottomShadowVisible(): Boolean =
        if (bottomShadowVisible == null) false else bottomShadowVisible!!

    /**
     * Stores the flag and applies it at once; bindView later forces the top shadow off but
     * recomputes the bottom one from dimensions.
     */
    fun setBottomShadowVisibility(bottomShadowVisible: Boolean) {
        this.bottomShadowVisible = bottomShadowVisible
        bottomShadow!!.visibility = if (bottomShadowVisible) View.VISIBLE else View.GONE
    }

    fun setCurrentMediaItem(currentMediaItem: MediaItem?) {
        this.currentMediaItem = currentMediaItem
    }

    /**
     * The !! throws if null is passed.
     */
    fun setIsCurateData(isCurateData: Boolean?) {
        this.isCurateData = isCurateData!!
    }

    private fun isTopShadowVisible(): Boolean =
        if (topShadowVisible == null) false else topShadowVisible!!

    fun setTopShadowVisibility(topShadowVisible: Boolean) {
        this.topShadowVisible = topShadowVisible
        topShadow!!.visibility = if (topShadowVisible) View.VISIBLE else View.GONE
    }

    fun setMediaItem(mData: MediaItem?) {
        this.mData = mData
    }

    /**
     * Does nothing until bindView has stored a listener and an item is set.
     */
    fun onClick() {
        if (onItemOpenListener != null && mData != null) {
            // Preventing multiple clicks, using threshold of 2 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return
            }
            // The time is updated only for accepted taps. Taps within two seconds of the last
            // accepted tap are dropped and do not push the window further out.
            mLastClickTime = SystemClock.elapsedRealtime()
            val data = mData

            // Curated "match", "externalUri", "product" and "channel" items all open the curated
            // component with data.data. Type names are compared ignoring case.
            if ("match".equals(
                    data!!.stringType,
                    ignoreCase = true
                ) && isCurateData 
            ) {
                onItemOpenListener!!.openCuratedDataComponent(
                    data.data, data.stringType, data.title,
                    context
                )
            } else if ("listing".equals(
                    data.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                // Curated "listing" items are the one case that passes data.params instead of
                // data.data.
                onItemOpenListener!!.openCuratedDataComponent(
                    data.params, data.stringType, data.title,
                    context
                )
            } else if ("externalUri".equals(
                    data.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                onItemOpenListener!!.openCuratedDataComponent(
                    data.data, data.stringType, data.title,
                    context
                )
            } else if ("product".equals(
                    data.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                onItemOpenListener!!.openCuratedDataComponent(
                    data.data, data.stringType, data.title,
                    context
                )
            } else if ("channel".equals(
                    data.stringType,
                    ignoreCase = true
                ) && isCurateData
            ) {
                onItemOpenListener!!.openCuratedDataComponent(
                    data.data, data.stringType, data.title,
                    context
                )
            } else if (data.id != null) {
                onItemOpenListener!!.onMediaItemDetailsSelected(mData, null)
            } else if (data.data != null) {
                // Last fallback: an item with neither a matching curated type nor an id still
                // opens with its data payload, and without data the tap does nothing.
                onItemOpenListener!!.openCuratedDataComponent(
                    data.data, data.stringType, data.title,
                    context
                )
            }
        }
    }

    private fun createGradientDrawable(
        context: Context,
        width: Int,
        height: Int,
        themeSectionTags: ThemeSection
    ): Drawable {
        val gradientBitmap = createGradientBitmap(context, width, height, themeSectionTags)
        // The single gradient bitmap is wrapped as the only layer of a LayerDrawable.
        return LayerDrawable(arrayOf<Drawable>(gradientBitmap))
    }

    private fun createGradientBitmap(
        context: Context,
        width: Int,
        height: Int,
        themeSection: ThemeSection
    ): BitmapDrawable {
        // Width and height must both be positive, or Bitmap.createBitmap throws.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Create gradient shader from the start, center and end colors
        val colors = listOfNotNull(
            ThemeEngine.getColor(themeSection.background.primary.startColor.code),
            ThemeEngine.getColor(themeSection.background.primary.centerColor.code),
            ThemeEngine.getColor(themeSection.background.primary.endColor.code)
        )
            .take(3) // Take up to 3 colors
            .toIntArray()

        // The number of stop positions must equal the number of colours. Two colours sit at the
        // ends; three put the centre colour halfway along.
        val positions = when (colors.size) {
            1 -> floatArrayOf(0.5f)
            2 -> floatArrayOf( 0f, 1f)
            else -> floatArrayOf(0f, 0.5f, 1f)
        }

        // The gradient runs diagonally from the top-left corner to the bottom-right, and CLAMP
        // repeats the end colours past those points.
        val shader = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),  // Start and end points
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        paint.setShader(shader)

        // Draw rounded rectangle
        val cornerRadius = 20f
        // Draw the gradient

        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)

        // Both the rectangle and the rounded path cover the full bitmap and use the same shader
        // paint.
        val rectF = RectF(
            0f,
            0f,
            bitmap.width.toFloat(),
            bitmap.height.toFloat()
        )

        val path= Path()
        // Adds a rounded rectangle with a 20 px radius on both axes, drawn clockwise.
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.drawPath(path, paint)
        // Passing the resources gives the drawable the context's screen density.
        return BitmapDrawable(context.resources, bitmap)
    }
}
