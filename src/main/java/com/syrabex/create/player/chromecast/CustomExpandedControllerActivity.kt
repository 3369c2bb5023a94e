/*
 * Runs the full-screen Cast remote control screen. It finishes itself when there is no connected
 * Cast session; otherwise it builds a UIMediaController, binds and themes the layout views, and
 * wires play/pause, mute, skip-next, seeking and audio track selection to the current
 * RemoteMediaClient. Remote state arrives through three paths: RemoteMediaClientListener callbacks
 * (status, metadata, queue), position ticks in onProgressUpdated, and custom receiver messages in
 * onMessageReceived. These paths share the global AppConstants.isCastLinear flag, which picks the
 * live or on-demand layout, plus seekbarTouch, enableCurrentPosText and a single reused
 * MediaSeekOptions builder. The progress listener is registered in bindViews and again in
 * onResume, and removed in onPause together with the pending refresh runnable; the controller is
 * disposed in onDestroy.
 */
package com.syrabex.create.player.chromecast

import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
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
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack
import com.syrabex.create.mvvm.rest.models.CastBingeView
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.models.track.AudioTrack
import com.syrabex.create.mvvm.views.player.models.track.Track
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo
import com.syrabex.create.mvvm.views.player.utils.PlayerUtil
import com.syrabex.create.mvvm.views.player.utils.TrackUtil
import com.syrabex.create.mvvm.views.player.views.track.AudioSelectorView
import com.syrabex.create.mvvm.views.player.views.track.SubtitleSelectorView
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.utils.CastUtil
import com.syrabex.create.utils.L
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.google.android.gms.cast.framework.media.widget.ControlButtonsContainer
import com.google.android.gms.common.images.WebImage
import kotlin.math.abs
import kotlin.math.max
import laola1.wrc.R

/**
 * Acts as the ControlButtonsContainer that exposes four button slots, as the ProgressListener that
 * receives position ticks, as the TrackSelectorCallBack for the selector views, and as the
 * receiver of custom Cast messages.
 */
class CustomExpandedControllerActivity : CastActivity(), ControlButtonsContainer, RemoteMediaClient.ProgressListener, TrackSelectorCallBack,
    Cast.MessageReceivedCallback {
    private var mMediaRouteButton: MediaRouteButton? = null
    private var playerConfiguration: PlayerConfiguration? = null
    private var sessionManager: SessionManager? = null
    private var uiMediaController: UIMediaController? = null
    private var mProgressBar: ProgressBar? = null
    private var liveLabel: CustomTextView? = null
    private var seekBar: SeekBar? = null
    private var thumbnail: ThemableImageView? = null
    private var audioSelectionImage: ThemableImageView? = null
    private var castSubTitle: ThemableImageView? = null
    private var castResolution: ThemableImageView? = null
    private var revFrame: View? = null
    private var timeSection: View? = null
    private var fwdFrame: View? = null
    private var castSubTitleView: View? = null
    private var audioSelectionView: View? = null
    private var mPlayPause: ThemableImageView? = null
    private var tvProgress: TextView? = null
    private var tvDuration: TextView? = null
    private var playerControlConfig: PlayerControlConfig? = null
    private var progressbarLayout: View? = null
    private var subtitleSelectorView: SubtitleSelectorView? = null
    private var audioSelectorView: AudioSelectorView? = null
    private var liveView: View? = null
    private var subTitleView: TextView? = null
    private var titleView: TextView? = null
    private var subtitleText: CustomTextView? = null
    private var timeDivider: CustomTextView? = null
    private var castTheme: Theme? = null
    private var selectorTheme: Theme? = null
    /**
     * Created in onCreate on that thread's looper. It delays mPostNextRunnable while the next
     * queue item loads.
     */
    private var mHandler: Handler? = null
    private var expandedControllerBackground: View? = null
    private var layerDrawable: LayerDrawable? = null
    private var castControlConfig: PlayerControlConfig? = null
    private var back: ThemableImageView? = null
    /**
     * One builder is shared by every seek in this screen. Each seek sets a new position and then
     * calls build(), so the infinite-seek and resume-state settings made in onCreate carry over to
     * every seek.
     */
    private var mediaSeekOptions: MediaSeekOptions.Builder? = null
    /**
     * While false, onProgressUpdated shows position 0 and a visible spinner. It becomes false when
     * the next item starts loading, and true again through mPostNextRunnable or in onResume.
     */
    private var enableCurrentPosText = false
    /**
     * True from the start of a user drag until its end. onProgressUpdated returns early while it
     * is set, so remote ticks do not pull the thumb away from the user's finger.
     */
    private var seekbarTouch = false
    /**
     * One listener instance, registered in onCreate as the post listener of the UIMediaController
     * and detached in onDestroy.
     */
    private val remoteMediaClientListener: RemoteMediaClientListener = RemoteMediaClientListener()
    /**
     * The order must match the imageButtons slots filled in bindViews (0 mute, 1 rewind, 2 next, 3
     * forward). getButtonTypeAt and getButtonImageViewAt are read by the same index.
     */
    private val buttonTypes = intArrayOf(
        R.id.cast_button_type_mute_toggle,
        R.id.cast_button_type_rewind_30_seconds,
        R.id.cast_button_type_skip_next,
        R.id.cast_button_type_forward_30_seconds
    )
    /**
     * Stays all null until bindViews runs. Before that, getButtonImageViewAt throws on the
     * non-null assertion.
     */
    private val imageButtons = arrayOfNulls<ThemableImageView>(buttonTypes.size)
    /**
     * Runs NEXT_LOAD_DELAY after next-item loading was seen. It lets the real position show again
     * and re-evaluates which controls are enabled.
     */
    private val mPostNextRunnable = Runnable {
        enableCurrentPosText = true
        updateMediaStatusViews()
    }

    /**
     * Order matters: castTheme must be resolved before bindViews, which tints views from it, and
     * the UIMediaController must exist before bindViews binds views to it. finish() only schedules
     * closing, so the rest of setup still runs and every step must cope with a null remote client.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the calling thread has no looper. onCreate runs on the main thread, so the
        // handler posts there.
        mHandler = Handler(Looper.myLooper()!!)
        val mediaRouter = MediaRouter.getInstance(this.applicationContext)
        this.playerConfiguration = ContentfulUtil.getPlayerConfiguration()
        this.playerControlConfig = playerConfiguration?.getFullScreenPlayerControls(false)
        castTheme = getCastTheme()
        mediaSeekOptions = MediaSeekOptions.Builder()
            .setCustomData(null)
        if (mediaSeekOptions != null) {
            // A seek built from this never targets the live edge and keeps the current play/pause
            // state; the position 0 set here is overwritten before each seek.
            mediaSeekOptions!!.setIsSeekToInfinite(false)
            mediaSeekOptions!!.setPosition(0)
            mediaSeekOptions!!.setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
        }
        sessionManager =
            CastContext.getSharedInstance(CreateApp.getsInstance().applicationContext).sessionManager
        // Closes the screen when there is no session or when it is not connected. A session that
        // is still connecting is left open here, unlike the check in onResume.
        if (sessionManager?.currentCastSession != null) {
            if (sessionManager?.currentCastSession?.isConnected == false) {
                finish()
            }
        } else {
            finish()
        }
        // The post listener is called after the controller has updated its own bound views for
        // status, metadata and queue changes.
        uiMediaController = UIMediaController(this).also {
            it.setPostRemoteMediaClientListener(remoteMediaClientListener)
        }
        setContentView(R.layout.cast_expanded_controller)
        initChromecast()
        setCastEnabled(true)
        bindViews(uiMediaController)
        liveLabel = findViewById(R.id.live_label)
        liveView = findViewById(R.id.liveView)
        changeVisibility()
        updateMetaDataViews()
        val castDeviceName = findViewById<TextView>(R.id.customTextView)
        back = findViewById(R.id.back)
        // Appends the name of the route currently selected in MediaRouter to the localized
        // "casting to" label.
        castDeviceName?.text =
            AppMessages.get("label_chromecast_casting_to") + " " + mediaRouter.selectedRoute.name
        timeDivider = findViewById(R.id.timeDivider)
        val colorCode = castTheme?.body?.text?.secondaryColor?.code
        L.e("color for the text $colorCode")
        // The title takes the header secondary color and the episode line the header primary
        // color. setTextViewTextColor silently skips views that are not TextViews.
        setTextViewTextColor(titleView, ThemeEngine.getColor(castTheme?.header?.text?.secondaryColor?.code))
        setTextViewTextColor(subTitleView, ThemeEngine.getColor(castTheme?.header?.text?.primaryColor?.code))
        setTextViewTextColor(liveLabel, ThemeEngine.getColor(castTheme?.body?.text?.primaryColor?.code))
        setTextViewTextColor(castDeviceName, ThemeEngine.getColor(castTheme?.body?.text?.disabledColor?.code))
        liveLabel?.text = "LIVE"
        subtitleSelectorView = findViewById(R.id.subtitleSelectorView)
        audioSelectorView = findViewById(R.id.audioSelectorView)
        // Falls back to the lazily chosen popup theme in getSelectorTheme when the cast
        // configuration has no selector theme.
        castControlConfig = ContentfulUtil.getCastConfiguration().getcastConfigControl()
        castControlConfig?.selectorTheme?.let { setSelectorTheme(it) }

        val backArrowDrawable = ContextCompat.getDrawable(this, R.drawable.ic_back)
        back?.setImageDrawable(backArrowDrawable)
        back?.setOnClickListener {
            finish()
        }
        mMediaRouteButton = findViewById(R.id.media_route_button)
        mMediaRouteButton?.let {
            // Enlarges the route button by 20 percent on both axes without changing its layout
            // size.
            it.scaleX = 1.2f
            it.scaleY = 1.2f
        }

        expandedControllerBackground = findViewById(R.id.expanded_controller_background)
        expandedControllerBackground?.setBackgroundColor(ThemeEngine.getColor(castTheme?.body?.background?.primaryColor?.code))
        // A long press sends the debug overlay toggle. Returning false marks the long click as not
        // consumed.
        castDeviceName?.setOnLongClickListener {
            toggleDebugMode(); false
        }
        // Runs again from setUpToolBar whenever a toolbar theme replaces castTheme.
        setUpCastSelector()
    }

    /**
     * Loads the rounded_corners layer list, colors its gradientDrawble layer and removes that
     * layer's stroke. It returns only that layer, while the layerDrawable field keeps the whole
     * list. The casts throw if the resource or layer has a different type.
     */
    private fun getThemedGradient(bgColor: Int): GradientDrawable {
        layerDrawable = ContextCompat.getDrawable(
            this,
            R.drawable.rounded_corners
        ) as LayerDrawable
        val gradientDrawable =
            layerDrawable?.findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable
        gradientDrawable.setColor(bgColor)
        gradientDrawable.setStroke(0, 0)
        return gradientDrawable
    }


    /**
     * Live streams hide the duration and divider and show the live badge; on-demand streams do the
     * reverse. The seek bar, skip frames and time section stay visible in both cases. Runs first
     * with the previous flag value and again from updateMetaDataViews once isCastLinear is
     * recomputed.
     */
    private fun changeVisibility() {
        if (AppConstants.isCastLinear) {
            seekBar?.visibility = View.VISIBLE
            revFrame?.visibility = View.VISIBLE
            timeSection?.visibility = View.VISIBLE
            fwdFrame?.visibility = View.VISIBLE
            liveView?.visibility = View.VISIBLE
            tvDuration?.visibility = View.GONE
            timeDivider?.visibility = View.GONE
        } else {
            seekBar?.visibility = View.VISIBLE
            revFrame?.visibility = View.VISIBLE
            timeSection?.visibility = View.VISIBLE
            fwdFrame?.visibility = View.VISIBLE
            tvDuration?.visibility = View.VISIBLE
            timeDivider?.visibility = View.VISIBLE
            liveView?.visibility = View.GONE
        }
        castResolution?.visibility = View.GONE
    }

    /**
     * The first click builds a TrackInfo from the remote media tracks; later clicks only reshow
     * it, because trackInfo is then non-null. Tracks with language "unk" and repeated languages
     * are skipped, so the first track per language wins: tracks en(1), en(2), de(3) give entries
     * for ids 1 and 3. Here the raw language code is stored as the label.
     */
    private fun audioSelectorClicked() {
        if(audioSelectionView!=null){
            if (audioSelectorView?.trackInfo != null) {
                audioSelectorView?.visibility = View.VISIBLE
            } else {
                val mediaTrackList = getRemoteMediaClient()?.mediaInfo?.mediaTracks
                val trackInfo = TrackInfo(TrackInfo.Type.AUDIO_LANGUAGE)
                val languages: MutableList<String?> = arrayListOf()
                if (mediaTrackList != null) {
                    for (mediaObj in mediaTrackList) {

                        if (!mediaObj.language.equals("unk", ignoreCase = true) && !languages.contains(
                                mediaObj.language
                            )
                        ) {

                            if (AppMessages.get("audio_" + mediaObj.language).equals(
                                    "audio_" + mediaObj.language,
                                    ignoreCase = true
                                )
                            ) {
                                trackInfo.add(
                                    AudioTrack(mediaObj.id.toString()).setLanguage(
                                        mediaObj.language
                                    )
                                )
                            } else {
                                trackInfo.add(
                                    AudioTrack(mediaObj.id.toString()).setLanguage(
                                        mediaObj.language
                                    )
                                )
                            }
                            mediaObj.language?.let { languages.add(it) }
                        }
                    }
                }

                audioSelectorView?.setTheme(getSelectorTheme())
                audioSelectorView?.vertical = true
                // Passes this activity as the callback, so selections and closing come back to
                // onTrackSelected and onCloseClicked.
                audioSelectorView?.setTrackInfo(trackInfo, this, null, this)
                audioSelectorView?.visibility = View.VISIBLE
                audioSelectorView?.setSpanCount(PlayerSize.Mode.PORTRAIT)
                audioSelectorView?.setIsChromeCast(true)
            }
        }
    }


    private fun setSelectorTheme(selectorTheme: Theme) {
        this.selectorTheme = selectorTheme
    }

    /**
     * Caches the "default_popup" static page theme on first use when no cast selector theme was
     * configured.
     */
    fun getSelectorTheme(): Theme? {
        if (null == selectorTheme) {
            selectorTheme =
                ThemeEngine.getInstance().getStaticPageTheme("default_popup")
        }
        return selectorTheme
    }

    private fun setTextViewTextColor(textView: View?, color: Int) {
        if (textView is TextView) {
            textView.setTextColor(color)
        }
    }

    /**
     * The interval is in milliseconds. No listener is added while there is no connected client.
     */
    private fun bindProgress(interval: Long) {
        val client = getRemoteMediaClient()
        client?.addProgressListener(this, interval)
    }

    /**
     * Closes the screen when the session is gone or neither connected nor connecting. Otherwise it
     * restores the real position text, refreshes control state and subscribes to progress at
     * one-second ticks.
     */
    override fun onResume() {
        enableCurrentPosText = true
        val session = this.session
        if (session == null || !session.isConnected && !session.isConnecting) {
            finish()
        }
        updateMediaStatusViews()
        bindProgress(1000)
        super.onResume()
    }

    /**
     * Reads the current session directly from the shared CastContext. It returns null instead of
     * throwing when that lookup raises IllegalStateException or NullPointerException.
     */
    private val session: CastSession?
        get() {
            var session: CastSession? = null
            try {
                session =
                    CastContext.getSharedInstance(CreateApp.getsInstance().applicationContext).sessionManager.currentCastSession
            } catch (illegalStateException: IllegalStateException) {
            } catch (nullPointerException: NullPointerException) {
            }
            return session
        }

    /**
     * Sends the JSON debug-toggle message on the custom namespace only when debug mode is on in
     * the player configuration and a session exists.
     */
    private fun toggleDebugMode() {
        val isDebugEnabled = ContentfulUtil.getPlayerConfiguration().debugModeEnabled
        val session = this.session
        L.e("toggleDebugMode", "toggleDebugMode: $isDebugEnabled, ${session != null}")
        if (isDebugEnabled && (session != null)) {
            session.sendMessage("urn:x-cast:dg_custom", "{\"message\":\"debug_overlay_toggle\"}")
        }
    }



    /**
     * Replaces castTheme with the toolbar theme and rebuilds the route button indicator in those
     * colors.
     */
    override fun setUpToolBar(_toolbar: Toolbar, theme: Theme) {
        super.setUpToolBar(_toolbar, theme)
        castTheme = theme
        setUpCastSelector()
    }

    /**
     * Does nothing without a header theme. Otherwise it sets a themed remote indicator drawable
     * first and then lets CastButtonFactory attach the route selector to the button.
     */
    private fun setUpCastSelector() {
        val castSelector = CastSelector()
        val theme = castTheme
        if (theme == null || theme.header == null) {
            return
        }
        if (mMediaRouteButton != null) {
            mMediaRouteButton?.setRemoteIndicatorDrawable(
                castSelector.makeSelector(
                    this,
                    castTheme!!,
                    false
                )
            )
            CastButtonFactory.setUpMediaRouteButton(
                this.applicationContext,
                mMediaRouteButton!!
            )
        }
    }


    /**
     * Stops progress ticks and removes every pending mPostNextRunnable, so no delayed refresh runs
     * while the screen is not visible.
     */
    override fun onPause() {
        val client = getRemoteMediaClient()
        client?.removeProgressListener(this)
        mHandler?.removeCallbacks(mPostNextRunnable)
        super.onPause()
    }

    /**
     * Detaches the post listener before disposing, so no remote callback reaches this activity
     * while it is being destroyed.
     */
    override fun onDestroy() {
        val uiMediaController = uiMediaController
        uiMediaController?.setPostRemoteMediaClientListener(null)
        uiMediaController?.dispose()
        super.onDestroy()
    }

    /**
     * Every menu item counts as handled, because true is returned even for items other than home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Maps a slot index to its button type through buttonTypes; an index outside 0..3 throws.
     */
    override fun getButtonTypeAt(index: Int): Int {
        return buttonTypes[index]
    }

    override fun getButtonImageViewAt(index: Int): ThemableImageView {
        return imageButtons[index]!!
    }

    override fun getButtonSlotCount(): Int {
        return imageButtons.size
    }

    override fun getUIMediaController(): UIMediaController? {
        return uiMediaController
    }

    /**
     * Looks up the views, tints them from castTheme, and installs the seek handlers, the loading
     * observer and the seek bar listener. The text labels are found with non-null types, so the
     * layout must contain them.
     */
    private fun bindViews(mediaController: UIMediaController?) {
        castControlConfig = ContentfulUtil.getCastConfiguration().getcastConfigControl()
        mProgressBar = findViewById(R.id.progressbar1)
        progressbarLayout = findViewById(R.id.progressbarLayout)
        tvProgress = findViewById(R.id.start_text)
        tvDuration = findViewById(R.id.end_text)
        seekBar = findViewById(R.id.seekbar)
        revFrame = findViewById(R.id.revFrame)
        fwdFrame = findViewById(R.id.fwdFrame)
        audioSelectorView = findViewById(R.id.audioSelectorView)
        audioSelectionView = findViewById(R.id.audio_selection)
        audioSelectionImage = findViewById(R.id.audio_selection_Image)
        castSubTitle = findViewById(R.id.cast_subTitle_Image)
        castSubTitleView = findViewById(R.id.cast_subTitle)
        castResolution = findViewById(R.id.cast_subResolution_Image)
        titleView = findViewById(R.id.castExpanded_Title)
        subTitleView = findViewById(R.id.castExpanded_Episodetitle)
        thumbnail = findViewById(R.id.pageview)
        timeSection = findViewById(R.id.timeSectionCast)
        imageButtons[0] = findViewById(R.id.mute_button)
        imageButtons[1] = findViewById(R.id.rev)
        imageButtons[2] = findViewById(R.id.cast_next)
        imageButtons[3] = findViewById(R.id.fwd)
        val rewTextView: CustomTextView = findViewById(R.id.text_rew)
        val fwdTextView: CustomTextView = findViewById(R.id.text_fwd)
        mPlayPause = findViewById(R.id.play_pause_toggle)
        subtitleText = findViewById(R.id.subtitle_Text)
        mPlayPause?.setTint(ThemeEngine.getColor(castTheme?.body?.accent?.primaryColor?.code))
        mProgressBar?.indeterminateDrawable?.setColorFilter(
            ThemeEngine.getColor(castTheme?.body?.accent?.primaryColor?.code),
            PorterDuff.Mode.SRC_IN
        )
        imageButtons[1]?.setTint(ThemeEngine.getColor(castTheme?.body?.accent?.primaryColor?.code))
        imageButtons[2]?.setTint(ThemeEngine.getColor(castTheme?.body?.accent?.primaryColor?.code))
        imageButtons[3]?.setTint(ThemeEngine.getColor(castTheme?.body?.accent?.primaryColor?.code))
        castSubTitle?.setTint(ThemeEngine.getColor(castTheme?.header?.accent?.primaryColor?.code))
        audioSelectionImage?.setTint(ThemeEngine.getColor(castTheme?.header?.accent?.primaryColor?.code))
        castResolution?.setTint(ThemeEngine.getColor(castTheme?.header?.accent?.primaryColor?.code))
        rewTextView.setTextColor(ThemeEngine.getColor(castTheme?.body?.accent?.primaryColor?.code))
        fwdTextView.setTextColor(ThemeEngine.getColor(castTheme?.body?.accent?.primaryColor?.code))
        // Without configured durations the labels show 5, and the click handlers below also step
        // by 5 seconds.
        fwdTextView.text = castControlConfig?.fwdDurations?.toString() ?: "5"
        rewTextView.text = castControlConfig?.rewDurations?.toString() ?: "5"
        bindToController(R.id.play_pause_toggle, R.id.cast_button_type_play_pause_toggle, mediaController)
        val animationPlaceholder: Animation = AnimationUtils.loadAnimation(
            CreateApp.getsInstance().applicationContext,
            R.anim.cast_placeholder_animation
        )
        thumbnail?.startAnimation(animationPlaceholder)
        // The solid rounded-rectangle background stays behind the thumbnail while the placeholder
        // animation runs and the image loads.
        thumbnail?.background = getThemedGradient( ThemeEngine.getColor("#413F3F"))
        // Jumps ahead from the approximate position by the configured seconds: at 60 000 ms with
        // 10 configured, it seeks to 70 000 ms. There is no upper clamp. Without a client the
        // builder gets 0, but the seek call is skipped too.
        imageButtons[3]?.setOnClickListener(View.OnClickListener {
            mediaSeekOptions?.setPosition(
                getRemoteMediaClient()?.let { client ->
                    client.approximateStreamPosition + 1000 * (this.castControlConfig?.fwdDurations ?: 5)
                } ?: 0L
            )
            getRemoteMediaClient()?.seek(mediaSeekOptions!!.build())
        })

        // Steps back and clamps at zero: at 3 000 ms with the default 5 seconds, the result -2 000
        // becomes 0. Without a client the builder keeps its last position and no seek is sent.
        imageButtons[1]?.setOnClickListener(View.OnClickListener {
            val sec =
                getRemoteMediaClient()?.approximateStreamPosition?.minus(
                    1000 * (this.castControlConfig?.rewDurations ?: 5)
                )
            if (sec != null) {
                mediaSeekOptions?.setPosition(if (sec >= 0) sec else 0)
            }
            getRemoteMediaClient()?.seek(mediaSeekOptions!!.build())
        })

        // The tag holds the last seen visibility of the spinner. On each layout pass a change
        // flips the controls, so a visible spinner disables them and a hidden one enables them.
        mProgressBar?.tag = mProgressBar?.visibility
        mProgressBar?.viewTreeObserver?.addOnGlobalLayoutListener {
            val visibility = mProgressBar?.visibility
            val tag = mProgressBar?.tag as Int
            if (visibility == null || tag != visibility) {
                mProgressBar?.tag = mProgressBar?.visibility
                setEnabledPlayerControls(mProgressBar?.visibility != View.VISIBLE)
            }
        }
        // Starts 50 ms ticks during creation; onResume later registers the same listener with a 1
        // 000 ms interval.
        bindProgress(50)

        // The controller shows these views while media is loading. The spinner's visibility change
        // then disables the controls through the layout observer above.
        mediaController?.bindViewToLoadingIndicator(mProgressBar!!)
        mediaController?.bindViewToLoadingIndicator(progressbarLayout!!)

        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Treats the seek bar value as a percentage of the stream duration: 25 with a duration
            // of 200 000 ms gives a seek to 50 000 ms, and results at or past the duration are
            // clamped to it.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (getRemoteMediaClient() == null) {
                    return
                }
                seekbarTouch = false
                val duration = getRemoteMediaClient()?.streamDuration
                var progress: Int? =
                    getRemoteMediaClient()?.streamDuration?.times((seekBar.progress / 100.0f))
                    ?.toInt()
                if (progress != null) {
                    progress = if (progress >= getRemoteMediaClient()!!.streamDuration) {
                        getRemoteMediaClient()?.streamDuration?.toInt()
                    } else {
                        progress
                    }
                }
                progress?.toLong()?.let { mediaSeekOptions?.setPosition(it) }
                getRemoteMediaClient()?.seek(mediaSeekOptions!!.build())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekbarTouch = true
            }

            // Shows the tentative time while dragging, for on-demand streams only; the live time
            // text comes from onMessageReceived.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (getRemoteMediaClient() == null) {
                    return
                }
                val mPos: Int? =
                    getRemoteMediaClient()?.streamDuration?.times((progress / 100.0f))
                        ?.toInt()
                if (!AppConstants.isCastLinear) {
                    tvProgress?.setText(
                        if (mPos != null) PlayerUtil.stringForTime(
                            mPos.toLong(),
                        ) else null
                    )
                }
            }
        })
        val thumb = seekBar?.thumb
        thumb?.setColorFilter(ThemeEngine.getColor(castTheme?.body?.accent?.secondaryColor?.code), PorterDuff.Mode.SRC_IN)
        castSubTitle?.setOnClickListener { subtitleSelectorClicked() }
        audioSelectionImage?.setOnClickListener { audioSelectorClicked() }
    }

    // Intentionally empty.
    private fun subtitleSelectorClicked() {
    }

    /**
     * Disabled controls are dimmed to 35 percent opacity. The next button is only changed while
     * visible, so a hidden next button keeps its previous state.
     */
    private fun setEnabledPlayerControls(enabled: Boolean) {
        mPlayPause?.isEnabled = enabled
        mPlayPause?.alpha = if (enabled) 1.0f else 0.35f
        seekBar?.isEnabled = enabled
        seekBar?.alpha = if (enabled) 1.0f else 0.35f
        subtitleSelectorView?.isEnabled = enabled
        subtitleSelectorView?.alpha = if (enabled) 1.0f else 0.35f
        audioSelectorView?.isEnabled = enabled
        audioSelectorView?.alpha = if (enabled) 1.0f else 0.35f
        castSubTitle?.isEnabled = enabled
        castSubTitle?.alpha = if (enabled) 1.0f else 0.35f
        audioSelectionImage?.isEnabled = enabled
        audioSelectionImage?.alpha = if (enabled) 1.0f else 0.35f
        mMediaRouteButton?.isEnabled = enabled
        mMediaRouteButton?.alpha = if (enabled) 1.0f else 0.35f

        val rew = findViewById<View>(R.id.rev)
        val fwd = findViewById<View>(R.id.fwd)
        if (rew != null) {
            rew.isEnabled = enabled
            fwd?.isEnabled = enabled
            rew.alpha = if (enabled) 1.0f else 0.35f
            findViewById<View>(R.id.text_rew).alpha = if (enabled) 1.0f else 0.35f
            findViewById<View>(R.id.text_fwd).alpha = if (enabled) 1.0f else 0.35f
            fwd?.alpha = if (enabled) 1.0f else 0.35f
        }

        val nextBtn = imageButtons[2]
        if (nextBtn?.visibility == View.VISIBLE) {
            nextBtn.isEnabled = enabled
            nextBtn.alpha = if (enabled) 1.0f else 0.35f
        }
    }

    /**
     * Dispatches a button type to its binder. bindViews sends only the play/pause toggle through
     * here; rewind and forward use their own click listeners.
     */
    private fun bindToController(viewId: Int, buttonId: Int, mediaController: UIMediaController?) {
        val view = findViewById<ThemableImageView>(viewId)

        when (buttonId) {
            R.id.cast_button_type_play_pause_toggle -> bindPlayPause(view, mediaController)
            R.id.cast_button_type_skip_next -> {
                bindNext(view, mediaController)
            }
            R.id.cast_button_type_rewind_30_seconds -> bindRewind(view, mediaController)
            R.id.cast_button_type_forward_30_seconds -> bindForward(view, mediaController)
            R.id.cast_button_type_mute_toggle -> bindMute(view, mediaController)
            R.id.cast_button_type_custom ->  // Do nothing. In case the end developer has added a custom button using the
                // custom id, the framework should avoid binding any behavior/listener.
                return
            else ->// No default behavior for other button types.
                return
        }
    }

    /**
     * Per the UIMediaController contract, the filled play icon shows while paused, and the pause
     * icon shows for both the playing and stopped states. No loading view is given, and the button
     * is not hidden while loading.
     */
    private fun bindPlayPause(castPlayPauseBtn: ImageView, mediaController: UIMediaController?) {

        val stopDrawableId = ContextCompat.getDrawable(
            this,
            R.drawable.ic_controller_play_fill
        )
        val playDrawableId = ContextCompat.getDrawable(
            this,
            R.drawable.ic_controller_pause
        )
        if (stopDrawableId != null && playDrawableId != null) {
            mediaController?.bindImageViewToPlayPauseToggle(
                castPlayPauseBtn, stopDrawableId,
                playDrawableId, playDrawableId,
                null, false
            )
        }
    }

    /**
     * The 0 passed is View.VISIBLE, so the button stays shown when there is no next item. This
     * also replaces the registered post listener with a fresh listener instance.
     */
    private fun bindNext(castNextBtn: ImageView, mediaController: UIMediaController?) {
        castNextBtn.contentDescription = resources.getString(R.string.cast_skip_next)
        mediaController?.bindViewToSkipNext(castNextBtn, 0)
        mediaController?.setPostRemoteMediaClientListener(RemoteMediaClientListener())
    }

    /**
     * Converts the configured seconds to milliseconds. Without a configured value nothing is
     * bound.
     */
    private fun bindRewind(castRewBtn: ImageView, mediaController: UIMediaController?) {
        val castRew = this.castControlConfig?.rewDurations?.times(1000)
        if (castRew != null) {
            mediaController?.bindViewToRewind(castRewBtn, castRew.toLong())
        }
    }

    private fun bindForward(castFwdBtn: ImageView, mediaController: UIMediaController?) {
        val castFwd = this.castControlConfig?.fwdDurations?.times(1000)
        if (castFwd != null) {
            mediaController?.bindViewToForward(castFwdBtn, castFwd.toLong())
        }
    }

    private fun bindMute(muteToggle: ImageView, mediaController: UIMediaController?) {
        mediaController?.bindImageViewToMuteToggle(muteToggle)
    }

    /**
     * Returns a client only for a connected session, so every caller must handle null.
     */
    private fun getRemoteMediaClient(): RemoteMediaClient? {

        val castSession = sessionManager?.currentCastSession
        return if ((castSession != null) && castSession.isConnected) castSession.remoteMediaClient else null

    }

    /**
     * Recomputes isCastLinear from the stream type; missing media info counts as on-demand. The
     * series title (with "|" shown as a bullet) or else the subtitle goes to titleView, and TITLE
     * goes to subTitleView. With neither, only TITLE is shown and titleView is hidden.
     */
    private fun updateMetaDataViews() {

        val remoteMediaClient = getRemoteMediaClient()
        if ((remoteMediaClient == null) || !remoteMediaClient.hasMediaSession()) {
            return
        }
        val metadata = remoteMediaClient.mediaInfo
        AppConstants.isCastLinear =
            metadata != null && metadata.streamType == MediaInfo.STREAM_TYPE_LIVE

        changeVisibility()
        if (metadata != null && metadata.metadata != null) {
            val metadataLocal = metadata.metadata
            if (metadataLocal?.getString("com.google.android.gms.cast.metadata.SERIES_TITLE") != null) {
                var titleText =
                    metadataLocal.getString("com.google.android.gms.cast.metadata.SERIES_TITLE")
                titleText = titleText?.replace("|", "\u2022")
                titleView?.text = titleText
                subTitleView?.text =
                    metadataLocal.getString("com.google.android.gms.cast.metadata.TITLE")
                if (titleText != null && titleText.isNotEmpty()) {
                    titleView?.visibility = View.VISIBLE
                } else {
                    titleView?.visibility = View.GONE
                }
                subTitleView?.visibility = View.VISIBLE
            } else if (metadataLocal?.getString("com.google.android.gms.cast.metadata.SUBTITLE") != null) {
                val titleText =
                    metadataLocal.getString("com.google.android.gms.cast.metadata.SUBTITLE")
                titleView?.text = titleText
                subTitleView?.text =
                    metadataLocal.getString("com.google.android.gms.cast.metadata.TITLE")
                if (titleText != null && titleText.isNotEmpty()) {
                    titleView?.visibility = View.VISIBLE
                } else {
                    titleView?.visibility = View.GONE
                }
                subTitleView?.visibility = View.VISIBLE
            } else {
                if (metadataLocal?.getString("com.google.android.gms.cast.metadata.TITLE") != null) {
                    metadataLocal.getString("com.google.android.gms.cast.metadata.TITLE")
                        ?.let { subTitleView?.text = it }
                }
                titleView?.visibility = View.GONE
            }
            setThumbnail(metadataLocal)
        }
        val listType = TrackInfo.Type.AUDIO_LANGUAGE
        val trackList: MutableList<String?> = arrayListOf()
        if (remoteMediaClient.mediaInfo != null && remoteMediaClient.mediaInfo?.mediaTracks != null) {
            val MediaObjList = remoteMediaClient.mediaInfo!!.mediaTracks
            val trackInfo = TrackInfo(listType)
            if (MediaObjList != null) {
                for (mediaObj in MediaObjList) {
                    if (!mediaObj.language.equals(
                            "unk",
                            ignoreCase = true
                        ) && !trackList.contains(mediaObj.language)
                    ) {

                        // AppMessages returning the lookup key unchanged means there is no
                        // translation. In that case the raw language code becomes the label;
                        // otherwise the translated name is used.
                        if (AppMessages.get("audio_" + mediaObj.language).equals(
                                "audio_" + mediaObj.language,
                                ignoreCase = true
                            )
                        ) {
                            if (!TrackUtil.containsTrackWithSameAudio(
                                    mediaObj.language,
                                    trackInfo
                                )
                            ) {
                                trackInfo.add(
                                    AudioTrack(mediaObj.id.toString()).setLanguage(
                                        mediaObj.language
                                    )
                                )
                            }
                        } else {
                            if (!TrackUtil.containsTrackWithSameAudio(
                                    mediaObj.language,
                                    trackInfo
                                )
                            ) {
                                trackInfo.add(
                                    AudioTrack(mediaObj.id.toString()).setLanguage(
                                        AppMessages.get("audio_" + mediaObj.language)
                                    )
                                )
                            }
                        }
                        mediaObj.language?.let { trackList.add(it) }
                    }
                }
                // One track or none hides the audio button; several leave it visible.
                if (trackInfo.size <= 1) {
                    audioSelectionView?.visibility = View.GONE
                } else {
                    audioSelectionView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Asks for an image as wide as the screen with a height of width / 1.77. Corners are rounded
     * with radius 7 on tablets and 14 otherwise. With no usable image the placeholder animation
     * keeps running.
     */
    private fun setThumbnail(mediaMetadata: MediaMetadata?) {

        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x.toFloat()
        val webImage = getCastMediaImage(
            mediaMetadata?.images, width,
            width / 1.77f
        )
        if ((webImage != null) && (this.thumbnail != null)) {
            try {
                Glide.with(CreateApp.getsInstance().applicationContext)
                    .load(webImage.url)
                    .placeholder(R.drawable.rounded_corners)
                    .transform(RoundedCorners((if (CreateApp.getsInstance().isTablet) 7 else 14)))
                    .listener(object : RequestListener<Drawable> {

                        // Both Glide callbacks only stop the placeholder animation. Returning
                        // false lets Glide update the target as usual.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            thumbnail?.clearAnimation()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            thumbnail?.clearAnimation()
                            return false
                        }
                    })
                    .into(this.thumbnail!!)
            } catch (e: Exception) {
                thumbnail?.clearAnimation()
            }
        }
    }

    /**
     * Controls are enabled only while paused or playing. Buffering, idle and loading states
     * disable them, and then the next button is re-evaluated.
     */
    fun updateMediaStatusViews() {
        val status = getRemoteMediaClient()?.mediaStatus ?: return
        setEnabledPlayerControls(
            ((status.playerState == MediaStatus.PLAYER_STATE_PAUSED) || (status.playerState == MediaStatus.PLAYER_STATE_PAUSED) || (status.playerState == MediaStatus.PLAYER_STATE_PLAYING))
        )
        handleNextButtonVisibility()
    }

    private fun handleFwdRevEnableState() {
        val mediaStatus = getRemoteMediaClient()?.mediaStatus ?: return
        val playerState = mediaStatus.playerState
        if (playerState != MediaStatus.PLAYER_STATE_PAUSED) {
            mediaStatus.playerState
        }
    }

    /**
     * Takes the binge data held in CreateApp, or the saved preference copy when none is held.
     * Types "showNext" and "showBingePopup" (case-insensitive) show the next button. Each call
     * installs a new click listener that plays the captured next episode by its uid.
     */
    private fun handleNextButtonVisibility() {
        val castAsset: CastBingeView? =
            if (CreateApp.getcastAsset() != null) CreateApp.getcastAsset() else PreferencesHelper().getCastBingeData()

        if(castAsset?.type!=null && (castAsset.type.equals("showNext", ignoreCase = true) || castAsset.type.equals("showBingePopup", ignoreCase = true))) {
            imageButtons[2]?.visibility = View.VISIBLE
            imageButtons[2]?.setOnClickListener {
                if (castAsset.nextEpisode != null) {
                    val nextItem = MediaContentUtil.getMediaItem(castAsset.nextEpisode)
                    val item = nextItem?.let { MediaObj(it) }
                    this@CustomExpandedControllerActivity.playRemote(
                        item,
                        castAsset.nextEpisode?.uid,
                        false,
                        castAsset.nextEpisode?.uid,
                        false,
                        null,
                        castAsset.nextEpisode?.type
                    )
                }
            }
        } else {
            imageButtons[2]?.visibility = View.GONE
        }
        val mediaStatus = getRemoteMediaClient()?.mediaStatus
        val mediaInfo = getRemoteMediaClient()?.mediaInfo
        val metadata = mediaInfo?.metadata
        val showTitle = metadata?.getString(MediaMetadata.KEY_SERIES_TITLE)
    }

    /**
     * Computes the seek bar percentage from position and duration: 30 000 of 120 000 ms gives 25,
     * and a duration of 0 gives 0. While the next item loads, each tick posts another delayed
     * runnable.
     */
    override fun onProgressUpdated(currentPos: Long, duration: Long) {
        var mainText = currentPos
        if (seekbarTouch) {
            return
        }
        if (getRemoteMediaClient() == null) {
            return
        }
        var percent: Int =
            if (duration == 0L) 0 else (mainText.toFloat() / duration * 100).toInt()
        val isLoadingNext = getRemoteMediaClient()?.isLoadingNextItem ?: false
        if (isLoadingNext) {
            enableCurrentPosText = false
            mHandler?.postDelayed(mPostNextRunnable, NEXT_LOAD_DELAY)
        }

        if (!enableCurrentPosText) {
            mainText = 0
            percent = 0
            mProgressBar?.visibility = View.VISIBLE
        }

        // For live streams the bar is disabled and set to a huge value, which SeekBar clamps to
        // its maximum, so it appears full.
        if (!AppConstants.isCastLinear) {
            tvProgress?.text = PlayerUtil.stringForTime(mainText)
            tvDuration?.text = PlayerUtil.stringForTime(duration)
            timeDivider?.visibility = View.VISIBLE
            seekBar?.progress = percent
        } else {
            seekBar?.isEnabled = false
            seekBar?.progress = 1000000000
        }
        handleFwdRevEnableState()
    }

    /**
     * Saves the chosen label, then acts on the track id. An id equal to the localized "off" label
     * clears all active tracks. An audio id is parsed as a number and becomes the only active
     * track, replacing any other active track.
     */
    override fun onTrackSelected(selectedTrack: Track?, type: TrackInfo.Type) {
        if (selectedTrack != null) {
            val selectedTrackText = selectedTrack.text
            saveTrackToPref(selectedTrackText, type)
            val client = getRemoteMediaClient()
            val offTrackId = AppMessages.get("label_player_off")
            if (offTrackId == selectedTrack.trackId) {
                subtitleSelectorView!!.visibility = View.GONE
                client?.setActiveMediaTracks(longArrayOf())
            } else if (type == TrackInfo.Type.AUDIO_LANGUAGE && audioSelectorView != null) {
                val trackId = selectedTrack.trackId.toInt()
                audioSelectorView?.visibility = View.GONE
                client?.setActiveMediaTracks(longArrayOf(trackId.toLong()))
            }
        }
    }

    /**
     * Saves the label under quality, subtitle or audio according to the type; other types are not
     * stored.
     */
    private fun saveTrackToPref(selectedTrackText: String, type: TrackInfo.Type) {
        if (type == TrackInfo.Type.QUALITY) {
            val preferencesHelper = PreferencesHelper()
            preferencesHelper.saveCurrentPlayerQuality(selectedTrackText)
        }
        if (type == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            val preferencesHelper = PreferencesHelper()
            preferencesHelper.saveCurrentPlayerSubtitle(selectedTrackText)
        }
        if (type == TrackInfo.Type.AUDIO_LANGUAGE) {
            val preferencesHelper = PreferencesHelper()
            preferencesHelper.saveCurrentPlayerAudio(selectedTrackText)
        }
    }

    /**
     * Only the audio selector reacts to a close; other types are ignored.
     */
    override fun onCloseClicked(type: TrackInfo.Type) {
        if (type == TrackInfo.Type.AUDIO_LANGUAGE) {
            audioSelectorView?.visibility = View.GONE
        }
    }

    /**
     * Uses the full-screen player control theme, falling back to the "default_page" static page
     * theme.
     */
    private fun getCastTheme(): Theme? {
        var macroscreen = playerControlConfig?.theme
        if (null == macroscreen) {
            macroscreen =
                ThemeEngine.getInstance().getStaticPageTheme("default_page")
        }
        return macroscreen
    }

    /**
     * A "livePlayerTimeUI" message updates the position text only while a live stream plays. Every
     * message is still passed on to the base class.
     */
    override fun onMessageReceived(castDevice: CastDevice, namespace: String, castMessage: String) {
        val castAsset = CastUtil.CastBingeViewData(castMessage)
        if (castAsset.type.equals("livePlayerTimeUI",true)) {
            if (AppConstants.isCastLinear) {
                tvProgress?.text = castAsset.playerTime
            }
        }
        super.onMessageReceived(castDevice, namespace, castMessage)
    }

    /**
     * Keeps images whose orientation matches the target (square images always qualify) and whose
     * aspect ratio checkCastAspectRatio accepts. It picks the one with the smallest larger-axis
     * deviation. For a 1080 x 610 target, 1280x720 scores 200 and beats 1920x1080, which scores
     * 840. With no match it returns the first element.
     */
    private fun getCastMediaImage(
        images: List<WebImage?>?,
        minWidth: Float,
        minHeight: Float
    ): WebImage? {
        val isLandscape = minWidth >= minHeight
        var selectedImage: WebImage? = null
        var minDeltaSum = 9999999f
        if (images != null) {
            for ((count, image) in images.withIndex()) {
                if (image != null && (((image.height == image.width)) || (!isLandscape || (image.height <= image.width)) && (isLandscape || (image.height >= image.width)))) {
                    val deltaWidth = abs((minWidth - image.width))
                    val deltaHeight = abs((minHeight - image.height))
                    val deltaSum = max(deltaWidth, deltaHeight)
                    if (deltaSum < minDeltaSum && checkCastAspectRatio(
                            image.width,
                            image.height
                        )
                    ) {
                        selectedImage = image
                        minDeltaSum = deltaSum
                    }
                }
            }
        }
        return selectedImage ?: if (images != null && images.isNotEmpty()) images[0] else null
    }

    /**
     * Accepts width/height ratios within 0.1 of 1.77, which is about 1.67 to 1.87. 1280x720 (1.78)
     * passes and 4:3 (1.33) fails.
     */
    private fun checkCastAspectRatio(width: Int, height: Int): Boolean {
        val imageAspectRatio = (width.toFloat() / height).toDouble()
        val targetAspectRatio = 1.77f.toDouble()

        return (imageAspectRatio >= (targetAspectRatio - 0.1) && imageAspectRatio <= (targetAspectRatio + 0.1))
    }

    /**
     * Forwards remote changes to the view refresh methods.
     */
    private inner class RemoteMediaClientListener : RemoteMediaClient.Listener {
        override fun onAdBreakStatusUpdated() {
            // Ad breaks are not handled here.
        }

        /**
         * Without a media session it waits 2 seconds and finishes only if the client captured now
         * reports an idle player. A null client means the screen stays open.
         */
        override fun onStatusUpdated() {
            val remoteMediaClient = getRemoteMediaClient()
            if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) {
                updateMediaStatusViews()
            } else {
                val handler = Handler()
                val activity = this@CustomExpandedControllerActivity
                handler.postDelayed(Runnable {
                    if (remoteMediaClient?.mediaStatus?.playerState == MediaStatus.PLAYER_STATE_IDLE) {
                        activity.finish()
                    }
                }, 2000)
            }
        }

        override fun onMetadataUpdated() {
            updateMetaDataViews()
        }

        override fun onQueueStatusUpdated() {
            handleNextButtonVisibility()
        }

        override fun onPreloadStatusUpdated() {
            handleNextButtonVisibility()
        }

        /**
         * Each outgoing request shows the spinner, which disables the controls through the layout
         * observer until the loading binding hides it again.
         */
        override fun onSendingRemoteMediaRequest() {
            mProgressBar?.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val END_BUFFER_TIME: Long = 10000
        /**
         * The delay, in milliseconds, before the real position text returns after next-item
         * loading was seen.
         */
        private const val NEXT_LOAD_DELAY: Long = 10000
    }
}
