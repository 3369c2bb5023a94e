package com.syrabex.create.mvvm.views.activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.SeasonsListDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.PlayerApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.fragments.ProductsComponentFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.products.ProductsComponent
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.interfaces.PlayBackStatusInterface
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil
import com.syrabex.create.mvvm.views.player.views.PlayerFragment
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.rest.models.Media
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener

class DetailsActivity : CastActivity(),
    MediaItemListener,
    CountDownState,
    PlayBackStatusInterface,
    SeasonsListDialog.SeasonSelectedListener,
    MediaDetailsApiCallback,
    CustomSnackbarUtil.ActionButtonClickListener,
    MediaActionListener,
    View.OnClickListener,
    SeriesDetailsApiCallback,
    TrustedAuthCallback, ErrorButtonClickListener, ConcurrencyUtil.ConcurrencyUtilCallback, DownloadStatusListener, CreateApp.MiniControllerListner {
    /**
     * Set when channel playback starts and cleared by openCast.
     */
    private var isPlaying: Boolean = false
    private var mediaItemForPlay: MediaItem? = null
    private var playerFragment: PlayerFragment? = null
    private var playButton: ThemableImageView? = null
    private var mediaImage: ThemableImageView? = null
    private var channelMediaObj: MediaObj? = null
    private var playerHolder: FrameLayout? = null
    private var mediaItem: MediaItem? = null
    private var playerApi: PlayerApi? = null
    /**
     * Set once a channel response has replaced mediaItem.
     */
    private var isMediaItemUpdated: Boolean = false
    private var streamFormat: String? = null
    private var playBackImageUpdated: Boolean = false
    private var portraitPlayerSize: PlayerSize? = null
    private var errorUtil: ErrorUtil? = null
    private var featureCatalog: FeatureCatalog? = null

    /**
     * A null id or a null or empty response shows the error. Otherwise only the first channel in
     * the response is used.
     */
    private fun getChannelDetails(channelId: String?) {
        if (channelId == null) {
            showError()
        } else {
            MediaContentUtil(this).getChannel(channelId) { body, error ->
                if (body.isNullOrEmpty() || body.size <= 0) {
                    showError()
                } else {
                    val asset = body[0].legacyAsset
                    val media = Media()
                    // Only the SMIL URL is copied into a fresh Media, which is enough for
                    // loadStream to resolve the stream.
                    media.smilUrl = asset.smilUrl
                    RestFunctions<Media>().loadStream(media) { stream: Media ->
                        val channelMediaObj = MediaObj(mediaAsset = asset, stream = stream)
                        channelMediaObj.type = MediaItem.TYPE.CHANNEL
                        // mediaItem is assigned before setContents so the contents are built from
                        // the new channel. setContents is skipped while the UI is not safe to
                        // touch.
                        isMediaItemUpdated = true
                        mediaItem = body[0]
                        mediaItemForPlay = body[0]
                        if (isUiSafe)
                            setContents()
                        // The local object shadows the field, so it is stored here explicitly
                        // before the access check starts.
                        this.channelMediaObj = channelMediaObj
                        // Checks access as a live channel, with the stream format computed lazily
                        // on first use. Results come back to this activity through its callbacks.
                        MediaContentUtil(this).checkHasAccessToPlayMedia(
                            channelMediaObj,
                            isLiveChannel = true,
                            callByInfoTab = false,
                            playerApi,
                            getStreamFormat(),
                            this
                        )
                    }
                }
            }
        }
    }

    /**
     * Throws if playerHolder or playButton is still null. The orientation switch is turned off in
     * the portrait controls only before the first player fragment exists.
     */
    private fun startPlaybackForChannel(channelMediaObj: MediaObj?) {
        playerHolder!!.visibility = View.VISIBLE
        if (playerFragment == null) {
            ContentfulUtil.getPlayerConfiguration()?.getPortraitPlayerControls(true)
                ?.setShowOrientationSwitch(false)
        }
        playButton!!.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the image's space in the layout.
        mediaImage?.visibility = View.INVISIBLE
        isPlaying = true
    }

    private fun startPlayback() {
    }

    private fun initPlayer() {
    }

    /**
     * Does nothing unless playing. Playback is ended here before the media is handed to
     * OpenItemHelper, and mediaItemForPlay must be non-null at that point.
     */
    fun openCast() {
        if (isPlaying) {
            isPlaying = false
            onPlayBackStatusEnded()
            OpenItemHelper.playMedia(this, MediaObj(mediaItemForPlay!!), null)
        }
    }

    override fun onRemoveFavoriteClicked(mediaItem: MediaItem, totalCount: Int) {
    }

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {
    }

    override fun onChangePlayerSize(mode: PlayerSize.Mode, isPip: Boolean) {}

    private fun createAvailableProductListingFragment(
        products: List<Product?>?,
        title: String?
    ): ProductsComponentFragment {
        // The list is cast to non-null Product elements, and passing false to setPurchasedList
        // marks the listing as not purchased.
        return ProductsComponentFragment.newInstance(
            this,
            ProductsComponent().setProductList(products as List<Product>)
                .setComponentTitle(title).setPurchasedList(false),
            this
        )
    }

    /**
     * Computed on the first call and cached, so the cast state read then is the one that counts
     * for the rest of the activity.
     */
    private fun getStreamFormat(): String? {
        if (streamFormat == null) {
            streamFormat = UrlUtil.getFormats(
                PlayerSize.Mode.PORTRAIT,
                false, isCastConnectedOrConnecting
            )
        }
        return streamFormat
    }

    override fun onPipButtonClick(enablePipMode: Boolean) {
    }

    private fun setPlayBackImage(mediaItem: MediaItem?) {
        if (!playBackImageUpdated) {
            // Runs at most once per successful image: the flag is set only when the item had an
            // image URI, so a load that fell back to the theme colour can be retried by a later
            // call. Throws if mediaItem or portraitPlayerSize is null.
            val mediaImage = mediaItem!!.getImage(
                portraitPlayerSize!!.width,
                portraitPlayerSize!!.height, 1.77f, true
            )
            Log.d("glideglide", "start")
            if (isUiSafe) {
                if (CreateApp.getsInstance().isTablet()) {
                    // Tablet path: a missing URI loads a plain drawable of the theme's tertiary
                    // background colour, with rounded corners and no disk caching.
                    Glide.with(this).load(mediaImage?.uri ?: ColorDrawable(
                        ThemeEngine.getColor(
                            pageTheme?.body?.background?.tertiaryColor?.code
                        )
                    ))
                        .placeholder(
                            ColorDrawable(
                                ThemeEngine.getColor(
                                    pageTheme?.body?.background?.tertiaryColor?.code
                                )
                            )
                        )
                        .transform(RoundedCorners(14))
                        .diskCacheStrategy(
                            DiskCacheStrategy.NONE
                        )
                        .into(this.mediaImage!!)
                } else {
                    // Phone path caches automatically on disk and runs at immediate priority;
                    // cached encodes are written as PNG.
                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .dontAnimate()
                        .dontTransform()
                        .priority(Priority.IMMEDIATE)
                        .encodeFormat(Bitmap.CompressFormat.PNG)
                        .format(DecodeFormat.DEFAULT)
                    Glide.with(this).load(mediaImage?.uri ?: ColorDrawable(
                        ThemeEngine.getColor(
                            pageTheme?.body?.background?.tertiaryColor?.code
                        )
                    )).apply(requestOptions)
                        .placeholder(
                            ColorDrawable(
                                ThemeEngine.getColor(
                                    pageTheme?.body?.background?.tertiaryColor?.code
                                )
                            )
                        )
                        .listener(object : RequestListener<Drawable> {
                            // Glide handles the target itself in both cases
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean = false

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(this.mediaImage!!)
                }
            }
            // Set whether or not isUiSafe allowed the Glide request above, so a URI present while
            // the UI was unsafe is never loaded by a later call.
            if (mediaImage?.uri != null) {
                playBackImageUpdated = true
            }
        }
    }

    override fun onMediaItemFocus(mediaItem: MediaItem) {}


    override fun onCastDownload() {
    }

    override fun onPlayerClosed() {
    }

    private fun showPopUpError() {
        // Requires errorUtil to have been set; otherwise this throws.
        errorUtil!!.showError(ErrorCodes.PURCHASE_REQUIRED.value)
    }

    /**
     * Picks the feature catalog list by media type: episode and series use seriesMetadata,
     * sporting event and channel use sportsVodMetadata, and any other type, including a null type,
     * uses movieMetadata. A null or empty list hides every field.
     */
    private fun checkFieldsVisibility(value: String): Boolean {
        // Fetched once and kept; if ContentfulUtil returns null, the !! below throws.
        if (featureCatalog == null) {
            featureCatalog = ContentfulUtil.getFeatureCatalog()
        }
        var list: List<String>?
        if (mediaItem?.type != null && mediaItem?.type == MediaItem.TYPE.EPISODE) {
            list = featureCatalog!!.seriesMetadata
            return !list.isNullOrEmpty() && list.contains(value)
        } else if (mediaItem?.type == MediaItem.TYPE.SERIES) {
            list = featureCatalog!!.seriesMetadata
        } else if (mediaItem?.type != null && mediaItem?.type == MediaItem.TYPE.SPORTING_EVENT) {
            list = featureCatalog!!.sportsVodMetadata
        } else {
            // A null type also lands here and is treated as a movie.
            list = if (mediaItem?.type != MediaItem.TYPE.CHANNEL) {
                featureCatalog!!.movieMetadata
            } else {
                featureCatalog!!.sportsVodMetadata
            }
        }
        return !list.isNullOrEmpty() && list.contains(value)
    }

    override fun onLoadComponent(pageComponent: PageComponent) {
    }

    override fun onMediaItemPlaySelected(mediaItem: MediaItem) {
    }

    override fun showPlayerErrorOnPortraitMode(
        messageCode: String?,
        isFullscreen: Boolean
    ) {
    }

    override fun openCuratedDataComponent(
        data: String,
        type: String,
        title: String,
        context: Context
    ) {
    }

    override fun redirectToExternal(externalUrl: String) {
    }

    override fun onTokenRefreshSuccess(accessToken: String?) {
    }

    override fun onTokenStillValid(accessToken: String?) {
    }

    override fun onHideFullScreenProgress() {
        // Do Nothing
    }

    override fun onConcurrencyLimitViolated(errorMessage: String?, response: okhttp3.Response?) {
    }

    override fun onConcurrencyGeoBlocked(errorMessage: String?, response: okhttp3.Response?) {
    }

    override fun onConcurrencyNoResponse(errorMessage: String?) {
    }

    override fun onConcurrencyUnlockSuccess() {
    }

    companion object
}
