/*
 * Shows a Cast mini controller bar whose visibility follows the media session, with a play/pause
 * toggle, a progress bar, a tap-to-open expanded controller, a thumbnail, a title and "casting to"
 * route texts, all tinted from a theme. onCreateView creates the UIMediaController and
 * MediaRouter, then init looks up the views, binds them and fills them from the connected
 * session's metadata. A RemoteMediaClientListener attached to the controller reacts to status,
 * metadata, preload and request events. It toggles a loading overlay, sets app-wide flags on
 * CreateApp and AppConstants, and reruns the metadata and binding steps. After init, a handler
 * runnable refreshes the texts and metadata a few more times at one-second intervals.
 */
package com.syrabex.create.player.chromecast.ui

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.mediarouter.media.MediaRouter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrabex.create.CreateApp
import com.syrabex.create.constants.AppConstants
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.chromecast.utils.CastUtil
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.cast.framework.media.widget.ControlButtonsContainer
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.images.WebImage

import kotlin.math.abs

import laola1.wrc.R

import org.json.JSONObject

class CustomMiniControllerFragment : Fragment(), ControlButtonsContainer, RemoteMediaClient.MediaChannelResult, RemoteMediaClient.ProgressListener {
    private var uiMediaController: UIMediaController? = null
    private var parentView: View? = null
    private var btnPlayPause: ImageView? = null
    private var mRouter: MediaRouter? = null
    private var mHandler: Handler? = null
    private var contentView: RelativeLayout? = null
    private var thumbnail: ThemableImageView? = null
    private var progressBarCast: ProgressBar? = null
    private var castingRoute: CustomTextView? = null
    private var castingToText: CustomTextView? = null
    /**
     * Falls back to the "default_popup" static page theme whenever the value is null, and stores
     * the result in the backing field so later reads reuse it. This covers a cast configuration
     * that supplies no controller theme.
     */
    private var controllerTheme: Theme? = null
        get() {
            if (field == null) {
                field = ThemeEngine.getInstance().getStaticPageTheme("default_popup")
            }
            return field
        }
    /**
     * Counts runs of updateTimerThread and is reset by init. Tracing from 0, the runnable updates
     * at counts 0, 1, 2 and 3 and reposts each time. The fifth run sees 4, does nothing and stops
     * the cycle.
     */
    var retryCount = 0
    private var customHandler: Handler? = null
    private var overlayLoading: View? = null
    /**
     * Refreshes the subtitle on every resume so it shows the route currently selected in
     * MediaRouter.
     */
    override fun onResume() {
        super.onResume()
        castingRoute = parentView?.findViewById<CustomTextView>(R.id.subtitle_view)
        castingRoute?.text = AppMessages.get("label_chromecast_casting_to") + " " + mRouter?.selectedRoute?.name
    }

    /**
     * The layout is inflated without attaching and starts GONE. bindViewVisibilityToMediaSession
     * then shows it only while a media session exists and hides it with GONE otherwise. The
     * controller and router must exist before init, because init binds views to the controller and
     * reads the route name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.e("minicontroller_onCreate", true.toString())
        parentView = inflater.inflate(R.layout.cast_mini_controller, container, false)
        if (parentView != null) {
            parentView?.visibility = View.GONE
        }
        mHandler = Handler(Looper.myLooper()!!)
        val castControlConfig = ContentfulUtil.getCastConfiguration().getcastConfigControl()
        controllerTheme = castControlConfig.controllerTheme
        mRouter = MediaRouter.getInstance(requireContext())
        uiMediaController = UIMediaController(requireActivity() as Activity)
        if (parentView != null) {
            uiMediaController!!.bindViewVisibilityToMediaSession(parentView!!, View.GONE)
        }
        mRouter = MediaRouter.getInstance((requireActivity() as Context))
        init()
        return parentView
    }

    /**
     * Runs from onCreateView and again from onPreloadStatusUpdated. Each call resets retryCount,
     * rebinds the views and posts the refresh timer again.
     */
    private fun init() {
        retryCount = 0
        contentView = parentView?.findViewById<RelativeLayout>(R.id.container_current)
        thumbnail = parentView?.findViewById(R.id.icon_view)
        val fadeInAnimation = AnimationUtils.loadAnimation(CreateApp.getsInstance().applicationContext, R.anim.cast_placeholder_animation)
        // The placeholder animation runs until the Glide request in updateMetaDataViews either
        // succeeds or fails, and both outcomes clear it.
        thumbnail?.startAnimation(fadeInAnimation)
        castingToText = parentView?.findViewById<CustomTextView>(R.id.castingToText)
        if (castingToText != null) {
            castingToText?.setTextColor(ThemeEngine.getColor(controllerTheme?.body?.text?.primaryColor?.code))
        }
        if (castingToText != null) {
            castingToText?.text = AppMessages.get("label_chromecast_start_cast") + " " + mRouter?.selectedRoute?.name
        }
        // Must run before the overlay tint below, because bindButton is what assigns
        // overlayLoading. It also sets the live secondary progress, which depends on the
        // isCastLinear value left by an earlier updateMetaDataViews call.
        bindButton()
        updateMetaDataViews()
        // Registers the listener that receives RemoteMediaClient callbacks through the
        // UIMediaController.
        uiMediaController?.setPostRemoteMediaClientListener(mProgressListener)
        if (contentView != null) {
            contentView?.setBackgroundColor(ThemeEngine.getColor(controllerTheme?.body?.background?.primaryColor?.code))
        }
        if (overlayLoading != null) {
            overlayLoading?.setBackgroundColor(ThemeEngine.getColor(controllerTheme?.body?.background?.primaryColor?.code))
        }
        if (contentView != null) {
            // Binding this view to launch the expanded controller installs a click listener. The
            // setOnClickListener call that follows replaces it with onClick, which can block taps
            // while the loading overlay is visible.
            uiMediaController?.bindViewToLaunchExpandedController(contentView!!)
        }
        if (contentView != null) {
            contentView?.setOnClickListener { onClick() }
        }
        customHandler = Handler(Looper.myLooper()!!)
        // A delay of 0 runs the first refresh on the next pass of this looper, not inside init.
        customHandler?.postDelayed(updateTimerThread, 0)
    }

    /**
     * Theme colors are applied before the early returns, so they apply even without a session.
     * With a connected session and media info, the method either loads the thumbnail and title
     * (metadata present) or shows the loading overlay and "starting cast" texts (metadata absent).
     */
    private fun updateMetaDataViews() {
        val remoteMediaClient = remoteMediaClient
        val titleView = parentView?.findViewById<TextView>(R.id.title_view)
        castingRoute = parentView?.findViewById<CustomTextView>(R.id.subtitle_view)
        if (castingRoute != null) {
            castingRoute?.setTextColor(ThemeEngine.getColor(controllerTheme?.body?.text?.disabledColor?.code))
        }
        if (titleView != null) {
            titleView.setTextColor(ThemeEngine.getColor(controllerTheme?.body?.text?.primaryColor?.code))
        }
        if (remoteMediaClient == null || !remoteMediaClient.hasMediaSession()) {
            return
        }
        val mediaInfo = remoteMediaClient.mediaInfo
        // A global flag read by bindButton and onProgressUpdated. It becomes false when there is
        // no media info as well as for non-live streams.
        AppConstants.isCastLinear = mediaInfo != null && mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE
        if (mediaInfo == null) {
            return
        }
        val metadata = mediaInfo.metadata
        if (metadata != null) {
            // Marks the cast as connecting whenever metadata is present. onMetadataUpdated and
            // onSendingRemoteMediaRequest read this flag to choose their loading branch.
            CreateApp.setIsCastConnecting(true)
            val imageUrl = metadata.getImages()
            // Picks the 16:9 image closest to 160x90, or the first image when none matches.
            val image = getCastMediaImage(imageUrl)
            if (image != null) {
                if (thumbnail != null) {
                    thumbnail!!.clearAnimation()
                    try {
                        // Loads at the WebImage's own size with rounded corners: radius 7 on
                        // tablets, 14 otherwise. Both listener methods return false, so Glide
                        // still applies the result or the placeholder to the view itself.
                        Glide.with(CreateApp.getsInstance().applicationContext)
                                .load(image.url)
                                .placeholder(R.drawable.rounded_corners)
                                .override(image.width, image.height)
                                .transform(RoundedCorners(if (CreateApp.getsInstance().isTablet) 7 else 14))
                                .listener(object : RequestListener<Drawable?> {
                                    override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any,
                                            target: Target<Drawable?>,
                                            b: Boolean,
                                    ): Boolean {
                                        thumbnail?.clearAnimation()
                                        return false
                                    }

                                    override fun onResourceReady(
                                            resource: Drawable?,
                                            model: Any,
                                            target: Target<Drawable?>,
                                            dataSource: DataSource,
                                            b: Boolean,
                                    ): Boolean {
                                        thumbnail?.clearAnimation()
                                        return false
                                    }
                                })
                                .into(thumbnail!!)
                    } catch (e: Exception) {
                        // Clears the animation if starting the request throws, so the placeholder
                        // does not animate forever.
                        thumbnail?.clearAnimation()
                    }
                }
            }
            // The series title takes priority, with "|" turned into "•"; for example "Rally |
            // Stage 3" becomes "Rally • Stage 3". A plain title is used only when it is non-empty;
            // otherwise the view keeps its previous text.
            if (metadata.getString(MediaMetadata.KEY_SERIES_TITLE) != null) {
                var title = metadata.getString(MediaMetadata.KEY_SERIES_TITLE)
                if (title != null) {
                    title = title.replace("|", "•")
                }
                if (titleView != null) {
                    titleView.text = title
                }
            } else if (metadata.getString(MediaMetadata.KEY_TITLE) != null &&
                    metadata.getString(MediaMetadata.KEY_TITLE) != "" &&
                    titleView != null) {
                titleView.text = metadata.getString(MediaMetadata.KEY_TITLE)
            }
        } else {
            // loader
            if (overlayLoading != null) {
                overlayLoading?.visibility = View.VISIBLE
            }
            val startingCast = AppMessages.get("label_chromecast_start_cast") + " " + mRouter?.selectedRoute?.name
            val castingTo = AppMessages.get("label_chromecast_casting_to") + " " + mRouter?.selectedRoute?.name
            if (castingToText != null) {
                castingToText?.text = startingCast
            }
            if (castingRoute != null) {
                castingRoute?.text = castingTo
            }
        }
    }

    private fun bindButton() {
        // Views are looked up inside contentView, so they stay null if the container is not found.
        btnPlayPause = contentView?.findViewById<ImageView>(R.id.button_play_pause_toggle)
        btnPlayPause = contentView?.findViewById<ImageView>(R.id.button_play_pause_toggle)
        overlayLoading = contentView?.findViewById<View>(R.id.overlayLoading)
        val loadingView = parentView?.findViewById<ProgressBar>(R.id.loading_view)
        if (loadingView?.indeterminateDrawable != null) {
            // The spinner is tinted with the header's secondary text color, and the toggle with
            // the body accent color.
            loadingView.indeterminateDrawable.setColorFilter(ThemeEngine.getColor(controllerTheme?.header?.text?.secondaryColor?.code), PorterDuff.Mode.SRC_IN)
        }
        if (btnPlayPause != null) {
            btnPlayPause!!.setColorFilter(ThemeEngine.getColor(controllerTheme?.body?.accent?.primaryColor?.code))
        }
        val imgPlay = ContextCompat.getDrawable(requireContext(), R.drawable.ic_controller_play_fill)
        val imgStop = ContextCompat.getDrawable(requireContext(), R.drawable.ic_controller_pause)
        btnPlayPause?.setImageDrawable(imgStop)
        if (imgPlay != null && imgStop != null && btnPlayPause != null) {
            // The pause drawable serves for both the pause and stop states. No loading view is
            // passed, so the toggle keeps its drawable while loading. Binding is skipped if either
            // drawable fails to resolve.
            uiMediaController?.bindImageViewToPlayPauseToggle(btnPlayPause!!, imgPlay, imgStop, imgStop, null, false)
        }

        // progress bar
        progressBarCast = if (contentView != null) contentView!!.findViewById<ProgressBar>(R.id.progressCast) else null
        if (progressBarCast != null) {
            uiMediaController?.bindProgressBar(progressBarCast!!)
        }
        // isCastLinear based on the Stream type selection make the SecondaryProgress visible
        if (AppConstants.isCastLinear) {
            if (progressBarCast != null) {
                // onProgressUpdated repeats this on every tick, so the value is reapplied for as
                // long as the stream is live.
                progressBarCast!!.secondaryProgress = 10000000
            }
        }
    }

    /**
     * Re-queried on every read and null unless the current cast session is connected. Callers copy
     * it into a local val before testing and using it.
     */
    private val remoteMediaClient: RemoteMediaClient?
        get() {
            var remoteMediaClient: RemoteMediaClient? = null
            val castContext = CastUtil.getCastContext(CreateApp.getsInstance().applicationContext)
            if (castContext != null) {
                val castSession = castContext.sessionManager.currentCastSession
                if (castSession != null && castSession.isConnected) {
                    remoteMediaClient = castSession.remoteMediaClient
                }
            }
            return remoteMediaClient
        }

    /**
     * Disposing releases every binding made through the controller. Setting it to null makes
     * getUIMediaController return null afterwards.
     */
    override fun onDestroy() {
        Log.e("minicontroller_showing", false.toString())
        if (uiMediaController != null) {
            if (uiMediaController != null) {
                uiMediaController!!.dispose()
            }
            uiMediaController = null
        }
        super.onDestroy()
    }

    /**
     * Exposes a single button slot to the Cast framework. Slot 0 is the play/pause toggle and any
     * other index is empty.
     */
    override fun getButtonSlotCount(): Int {
        return 1
    }

    override fun getButtonTypeAt(i: Int): Int {
        return if (i == 0) {
            R.id.cast_button_type_play_pause_toggle
        } else R.id.cast_button_type_empty
    }

    /**
     * Throws if the framework asks for the slot before bindButton has found the toggle view.
     */
    override fun getButtonImageViewAt(i: Int): ImageView {
        return btnPlayPause
                ?: throw NullPointerException("null cannot be cast to non-null type android.widget.ImageView")
    }

    override fun getUIMediaController(): UIMediaController? {
        return uiMediaController
    }

    /**
     * The MediaChannelResult members return null for custom data, status and error alike.
     */
    override fun getCustomData(): JSONObject? {
        return null
    }

    override fun getStatus(): Status? {
        return null
    }

    override fun getMediaError(): MediaError? {
        return null
    }

    /**
     * Asks for progress ticks every 1000 ms on the current client. It is called from
     * onMetadataUpdated and removed in onDestroyView.
     */
    private fun bindProgress() {
        if (remoteMediaClient != null) {
            remoteMediaClient?.addProgressListener(this, 1000L)
        }
    }

    /**
     * Called on each progress tick. When the client is loading the next queue item,
     * mPostNextRunnable is posted after NEXT_LOAD_DELAY.
     */
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        if (AppConstants.isCastLinear) {
            if (progressBarCast != null) {
                progressBarCast!!.secondaryProgress = 10000000
            }
        }
        if (remoteMediaClient == null) {
            return
        }
        val client = remoteMediaClient
        if (client != null && client.isLoadingNextItem) {
            mHandler?.postDelayed(mPostNextRunnable, NEXT_LOAD_DELAY)
        }
        handleFwdRevEnableState()
    }

    private fun handleFwdRevEnableState() {
    }

    private val mPostNextRunnable = Runnable {
    }
    private val mProgressListener: RemoteMediaClient.Listener = RemoteMediaClientListener()

    /**
     * Created as a field initializer during fragment construction, before any view exists.
     */
    private inner class RemoteMediaClientListener : RemoteMediaClient.Listener {
        // Sets the app-wide mini controller flag to true for playing, paused, buffering and
        // loading states. A null status or any other state sets it to false.
        override fun onStatusUpdated() {
            if (remoteMediaClient == null) {
                return
            }
            val status = remoteMediaClient?.mediaStatus
            // Each alternative repeats the null check, so a null status falls through to false.
            if (((status != null && status.playerState == MediaStatus.PLAYER_STATE_PLAYING
                            || status != null && status.playerState == MediaStatus.PLAYER_STATE_PAUSED))
                    || status != null && status.playerState == MediaStatus.PLAYER_STATE_BUFFERING
                    || status != null && status.playerState == MediaStatus.PLAYER_STATE_LOADING) {
                CreateApp.setIsMinicontrollerShowing(true)
            } else {
                CreateApp.setIsMinicontrollerShowing(false)
            }
        }

        // While connecting and neither playing nor paused, the texts, metadata and button bindings
        // are refreshed. Otherwise progress ticks are registered and only the metadata is
        // refreshed.
        override fun onMetadataUpdated() {
            Log.e("minicontroller", "onMetadataUpdated")
            val remoteMediaClient = remoteMediaClient
            if (CreateApp.getIsCastConnecting() &&
                    remoteMediaClient != null && !remoteMediaClient.isPlaying && !remoteMediaClient.isPaused) {
                if (castingToText != null) {
                    castingToText?.text = AppMessages.get("label_chromecast_start_cast") + " " + mRouter?.selectedRoute?.name
                }
                if (castingRoute != null) {
                    castingRoute?.text = AppMessages.get("label_chromecast_casting_to") + " " + mRouter?.selectedRoute?.name
                }
                updateMetaDataViews()
                bindButton()
            } else {
                bindProgress()
                updateMetaDataViews()
            }
        }

        override fun onQueueStatusUpdated() {
            Log.e("minicontroller", "onQueueStatusUpdated")
        }

        // Hides the overlay, then reruns init, which rebinds everything and restarts the refresh
        // timer with retryCount at 0.
        override fun onPreloadStatusUpdated() {
            if (overlayLoading != null) {
                overlayLoading?.visibility = View.GONE
            }
            Log.e("minicontroller", "onPreloadStatusUpdated")
            init()
        }

        // Shows the overlay on every outgoing request. It hides it again unless casting is
        // connecting and the client is neither playing nor paused; a null client counts as
        // neither.
        override fun onSendingRemoteMediaRequest() {
            Log.e("minicontroller", "onSendingRemoteMediaRequest")
            if (overlayLoading != null) {
                overlayLoading?.visibility = View.VISIBLE
            }
            val remoteMediaClient = remoteMediaClient
            if (CreateApp.getIsCastConnecting() &&
                    (remoteMediaClient == null || !remoteMediaClient.isPlaying)
                    && (remoteMediaClient == null || !remoteMediaClient.isPaused)) {
                // loader
                if (overlayLoading != null) {
                    overlayLoading?.visibility = View.VISIBLE
                }
                if (castingToText != null) {
                    castingToText?.text = AppMessages.get("label_chromecast_start_cast") + " " + mRouter?.selectedRoute?.name
                }
                if (castingRoute != null) {
                    castingRoute?.text = AppMessages.get("label_chromecast_casting_to") + " " + mRouter?.selectedRoute?.name
                }
            } else {
                if (overlayLoading != null) {
                    overlayLoading?.visibility = View.GONE
                }
            }
        }

        override fun onAdBreakStatusUpdated() {
        }

        init {
            // overlayLoading is still null when this runs at construction, so in practice only the
            // log line executes.
            if (overlayLoading != null) {
                overlayLoading?.visibility = View.VISIBLE
            }
            Log.e("minicontroller", "RemoteMediaClientListener")
        }
    }

    /**
     * Stops the refresh timer and detaches the progress listener, so neither can touch views after
     * they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("minicontroller_showing", false.toString())
        if (customHandler != null && customHandler != null) {
            customHandler?.removeCallbacks(updateTimerThread)
        }
        if (remoteMediaClient != null) {
            remoteMediaClient?.removeProgressListener(this)
        }
    }

    /**
     * Refreshes only while the application reports a connection. It keeps rescheduling, connected
     * or not, until retryCount passes 3.
     */
    private val updateTimerThread: Runnable = object : Runnable {
        override fun run() {
            if (CreateApp.getIsApplicationConnected() && retryCount <= 3) {
                if (castingRoute != null) {
                    castingRoute?.text = AppMessages.get("label_chromecast_casting_to") + " " + mRouter?.selectedRoute?.name
                }
                updateMetaDataViews()
            }
            if (retryCount <= 3) {
                retryCount++
                if (customHandler != null) {
                    // Delay 1 sec.
                    customHandler?.postDelayed(this, 1000L)
                }
            }
        }
    }

    /**
     * Ignores taps while the loading overlay is visible. Otherwise it removes the custom listener,
     * rebinds the expanded-controller launch and fires a click through that binding.
     */
    private fun onClick() {
        if (overlayLoading != null && overlayLoading?.visibility == View.VISIBLE) {
            return
        }
        if (contentView != null) {
            contentView!!.setOnClickListener(null)
        }
        if (contentView != null) {
            uiMediaController?.bindViewToLaunchExpandedController(contentView!!)
        }
        if (contentView != null) {
            contentView!!.performClick()
        }
    }

    /**
     * Considers only non-null images whose width is at least their height and whose shape passes
     * checkCastAspectRatio. The score is the larger of the width and height distances from 160x90,
     * and the smallest score wins, with the earlier image kept on ties. For example, 320x180
     * scores max(160, 90) = 160 and beats 1280x720 at 1120. A 200x200 image fails the ratio check.
     */
    private fun getCastMediaImage(images: List<WebImage?>?): WebImage? {
        val imageWidth = 160f
        val imageHight = 90f
        var webImage: WebImage? = null
        var resultWebImage: WebImage? = null
        var approxDelta = 9999999f
        if (images != null) {
            for (image in images) {
                // safety first
                if (image != null &&
                        (image.height == image.width ||
                        image.height <= image.width)) {
                    val delta = Math.max(abs(imageWidth - image.width), abs(imageHight - image.height))
                    if (delta < approxDelta &&
                            checkCastAspectRatio(image.width, image.height)) {
                        approxDelta = delta
                        webImage = image
                    }
                }
            }
            resultWebImage = webImage
        }
        // With no qualifying image, the first list entry is used even if it is null. A null or
        // empty list yields null.
        if (resultWebImage == null) {
            resultWebImage = if (images != null && !images.isEmpty()) {
                images[0]
            } else {
                null
            }
        }
        if (resultWebImage != null) {
            return resultWebImage
        }
        return null
    }

    /**
     * Accepts ratios from 1.67 to 1.87: 16:9 gives 1.778 and passes, 4:3 gives 1.333 and fails. A
     * height of 0 yields Infinity or NaN, which fails both comparisons.
     */
    private fun checkCastAspectRatio(width: Int, height: Int): Boolean {
        val ratio = 1.77f
        val aspectRatio = (width.toFloat() / height).toDouble()
        return aspectRatio >= (ratio - 0.1) && aspectRatio <= (ratio + 0.1)
    }

    companion object {
        const val PLAYER_STATE_PLAYING = 2
        const val PLAYER_STATE_PAUSED = 3
        const val PLAYER_STATE_BUFFERING = 4
        const val PLAYER_STATE_LOADING = 5
        /**
         * Delay in milliseconds before mPostNextRunnable runs once the next item starts loading.
         */
        private const val NEXT_LOAD_DELAY: Long = 1000
    }
}
