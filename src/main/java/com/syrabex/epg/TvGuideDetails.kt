/*
 * Shows a pop-up dialog with the details of one TV guide listing and decides what the user may do
 * with it. onCreate runs a fixed sequence: it loads the EPG theme, finds the views, sets labels,
 * fills in the program data, applies theme colours and sets the close listeners. The listing, the
 * date and the host activity are passed to the constructor and shared by every later step. The
 * play button goes through purchase mode, login and subscription checks, then through a
 * mobile-data check, before playback starts. The live-timing button closes the dialog and opens
 * the EPG details screen for the program's championship.
 */
package com.syrabex.epg

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.epg.helper.EpgHelper
import com.syrabex.epg.model.network.Listings
import com.syrabex.epg.util.EPGLabels
import com.syrabex.epg.util.PGHelper
import com.syrabex.epg.utils.EpgWrapper

import laola1.wrc.R

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Acts as its own ErrorButtonClickListener, so taps on error dialogs shown from here come back to
 * onPrimaryOuterClickListener.
 */
class TvGuideDetails : Dialog, ErrorButtonClickListener {

    /**
     * Used for resources, Glide, pop-ups and starting playback; set by both constructors before
     * anything else runs.
     */
    internal lateinit var mContext: Context

    private var root: ConstraintLayout? = null
    private var rootView: View? = null
    private var titleTextView: CustomTextView? = null
    private var localRallyTimeTextView: CustomTextView? = null
    private var durationTextView: CustomTextView? = null
    private var dotAfterDuration: CustomTextView? = null
    private var closeIcon: ThemableImageView? = null
    private var seriesTitleTextView: CustomTextView? = null
    private var playLayout: View? = null
    private var liveTimingTextView: CustomTextView? = null
    private var playButtonText: CustomTextView? = null
    private var playButtonIcon: ThemableImageView? = null
    private var championLogo: ThemableImageView? = null
    private var liveTag: CustomTextView? = null
    /**
     * Filled by getMetaTheme in onCreate; setTheme dereferences it with !!, so it must not be null
     * by then.
     */
    private var theme: Theme? = null
    private var liveTimingLayout: ConstraintLayout? = null
    private var startEndTimeTextview: CustomTextView? = null
    private var upNextTag: CustomTextView? = null
    private var purchaseTypeIcon: ThemableImageView? = null
    private var playButtonLayout: ConstraintLayout? = null
    /**
     * Created at the end of onCreate, after the views are bound; it is used only from click
     * handlers, which cannot fire before that.
     */
    lateinit var errorUtil: ErrorUtil
    /**
     * Must be non-null before the dialog is shown: setLabels, setData and setTheme all dereference
     * it with !!.
     */
    var listings: Listings? = null
    private lateinit var popUpDialog: PopUpDialog
    var date: Date? = null
    /**
     * doLogin dereferences this to reach the Application, so login needs the four-argument
     * constructor.
     */
    var activity: FragmentActivity? = null

    /**
     * Leaves listings, date and activity null, so the caller must set listings and date before
     * show(), because onCreate dereferences both.
     */
    constructor(context: Context) : super(context, R.style.popUpTheme) {
        mContext = context
        if (window != null)
            // Sets the window animation at construction, so it applies from the first show.
            window!!.setWindowAnimations(R.style.PopUpDialogAnimation)
    }

    constructor(context: Context, listings: Listings, date: Date, activity: FragmentActivity) : super(context, R.style.popUpTheme) {
        mContext = context
        this.listings = listings
        this.date = date
        this.activity = activity
        if (window != null)
            window!!.setWindowAnimations(R.style.PopUpDialogAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.tv_guide_details_view)
        // The order matters: setViews must run before the later steps, which read the bound views
        // with !!. getMetaTheme must run before setTheme, which needs the theme.
        getMetaTheme()
        setViews()
        setLabels()
        setData()
        setTheme()
        setListeners()
        errorUtil = ErrorUtil(context, this)
    }

    private fun getMetaTheme(): Theme? {
        theme = ContentfulUtil.getEpgTheme()
        return theme
    }

    private fun setViews() {
        root = findViewById(R.id.root)
        rootView = findViewById(R.id.information_view)
        titleTextView = findViewById(R.id.title_text_view)
        localRallyTimeTextView = findViewById(R.id.local_rally_time_text)
        durationTextView = findViewById(R.id.duration)
        dotAfterDuration = findViewById(R.id.dot_after_duration)
        closeIcon = findViewById(R.id.info_close_icon)
        seriesTitleTextView = findViewById(R.id.series_title_tablet)
        playLayout = findViewById(R.id.action_play)
        liveTimingTextView = findViewById(R.id.play_button_episode_text)
        playButtonText = findViewById(R.id.icon_play_text)
        playButtonIcon = findViewById(R.id.icon_play)
        championLogo = findViewById(R.id.champion_logo)
        liveTag = findViewById(R.id.live_tag)
        upNextTag = findViewById(R.id.upnext_tag)
        liveTimingLayout = findViewById(R.id.listing_layout)
        playButtonLayout = findViewById(R.id.play_button_layout)
        // Every view here is looked up in the content set in onCreate, so this only works after
        // setContentView.
        startEndTimeTextview = findViewById<CustomTextView>(R.id.start_end_time)
        purchaseTypeIcon = findViewById(R.id.purchase_type_icon)
    }

    private fun setLabels() {
        playButtonText!!.text = AppMessages.get("label_details_play")
        liveTimingTextView!!.text = AppMessages.get("label_epg_button_live_mapping")

        // The live and up-next tags keep their layout visibility unless the listing flags them.
        // Both can be shown when both flags are true.
        if (listings!!.isLive) {
            liveTag!!.visibility = View.VISIBLE
            liveTag!!.text = AppMessages.get("label_component_live")
        }

        if (listings!!.isUpNext) {
            upNextTag!!.visibility = View.VISIBLE
            upNextTag!!.text = AppMessages.get("label_component_up_next")
        }
    }

    private fun setTheme() {
        // Nothing is tinted when the information view is missing from the layout. The theme must
        // be non-null here, because each colour lookup dereferences it.
        if (rootView != null) {
            if (closeIcon != null)
                closeIcon!!.setTint(ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            setTextViewTextColor(titleTextView, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            setTextViewTextColor(localRallyTimeTextView, ThemeEngine.getColor(theme!!.body.text.tertiaryColor.code))
            setTextViewTextColor(durationTextView, ThemeEngine.getColor(theme!!.body.text.tertiaryColor.code))
            setTextViewTextColor(dotAfterDuration, ThemeEngine.getColor(theme!!.body.text.tertiaryColor.code))
            setTextViewTextColor(playButtonText, ThemeEngine.getColor(theme!!.compositeStyle.primaryButton.focussed.textColor.code))
            setTextViewTextColor(liveTimingTextView, ThemeEngine.getColor(theme!!.compositeStyle.primaryButton.normal.textColor.code))
            setTextViewTextColor(liveTag, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            setTextViewTextColor(upNextTag, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            tintIcon(playButtonIcon, theme!!.compositeStyle.primaryButton.focussed.textColor.code)
            rootView!!.background.setTint(ThemeEngine.getColor(theme!!.body.background.secondaryColor.code))

            // mutate() gives this dialog its own copy of the drawable state, so the colour, radius
            // and stroke set below do not leak into other places that load the same resource. The
            // cast throws if the resource is missing or is not a layer list.
            val shape = ResourcesCompat.getDrawable(mContext.resources, R.drawable.play_trailer_rounded_corners, null)?.mutate() as LayerDrawable
            val gradientDrawable = shape.findDrawableByLayerId(com.syrabex.epg.R.id.gradientDrawble) as GradientDrawable

            gradientDrawable.setColor(ThemeEngine.getColor(theme!!.body.background.secondaryColor.code))
            // The radius is in pixels, and the stroke width of 1 is also in pixels.
            // GradientDrawable does not scale these values for screen density.
            gradientDrawable.cornerRadius = 5F
            gradientDrawable.setStroke(1, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            liveTimingLayout!!.background = gradientDrawable

            if (listings!!.isLive) {
                // The live and up-next tags load the same background resource but are tinted with
                // different theme colours: the secondary text colour for live and the secondary
                // button background for up-next.
                val gradientDrawableLive = ContextCompat.getDrawable(mContext, R.drawable.details_pop_live_bg) as GradientDrawable
                gradientDrawableLive.setColor(ThemeEngine.getColor(theme!!.body.text.secondaryColor.code))
                liveTag!!.background = gradientDrawableLive
            }
            if (listings!!.isUpNext) {
                val gradientDrawableUpNext = ContextCompat.getDrawable(mContext, R.drawable.details_pop_live_bg) as GradientDrawable
                gradientDrawableUpNext.setColor(ThemeEngine.getColor(theme!!.compositeStyle.secondaryButton.normal.backgroundColor.code))
                upNextTag!!.background = gradientDrawableUpNext
            }
        }
    }

    /**
     * Views that are not TextViews, and null views, are left unchanged, so missing layout elements
     * do not throw here.
     */
    private fun setTextViewTextColor(textView: View?, color: Int) {
        if (textView is TextView) {
            textView.setTextColor(color)
        }
    }

    private fun setListeners() {
        if (closeIcon != null) {
            closeIcon!!.setOnClickListener {
                dismiss()
            }
        }
        // A tap on the root layout also dismisses the dialog, in the same way as the close icon.
        root!!.setOnClickListener {
            dismiss()
        }
    }

    private fun tintIcon(view: View?, color: String?) {
        // The colour code is resolved through ThemeEngine. The view must also be a
        // ThemableImageView, because the cast after the ImageView check would otherwise throw.
        if (view is ImageView && color != null)
            (view as ThemableImageView).setTint(ThemeEngine.getColor(color))
    }

    /**
     * Fills the dialog from the listing. Each label string comes from the EPG label map, and every
     * label lookup is cast to String, so a missing key throws here. The championship logo uses the
     * first logo entry, so an empty logo list throws.
     */
    fun setData() {
        val pgHelper = PGHelper()
        val labelLocallyRallyTimeMap = EpgWrapper().fetchEpgLabel()
        Glide.with(mContext).load(this.listings!!.program!!.championshipLogo.get(0).url).into(championLogo as ImageView)

        if (titleTextView != null) {
            titleTextView!!.text = listings!!.program!!.title
        }

        // A localTime of 0 means the listing has no local rally time. In that case the line is
        // hidden and the live-timing button below stays hidden as well.
        if (listings!!.localTime != 0L) {
            val local = (labelLocallyRallyTimeMap[EPGLabels.LABEL_EPG_TEXT_LOCALLYRALLYTIME.name] as String) + " - " + PGHelper().convertMillisecondsToLocalTime(this.listings!!.localTime, labelLocallyRallyTimeMap)
            if (localRallyTimeTextView != null) {
                localRallyTimeTextView!!.text = local
            }
            localRallyTimeTextView?.visibility = View.VISIBLE
        } else {
            localRallyTimeTextView?.visibility = View.GONE
        }

        // The duration is worked out from the start and end timestamps, using the hour and minute
        // labels from the map.
        val durationText: String = (pgHelper.getDuration(listings!!.startTime, listings!!.endTime, labelLocallyRallyTimeMap[EPGLabels.LABEL_EPG_DURATION_HR.name] as String, labelLocallyRallyTimeMap[EPGLabels.LABEL_EPG_DURATION_MIN.name] as String)).toString()
        durationTextView!!.text = durationText

        val dateText = pgHelper.formatToDayStringFull(date!!, labelLocallyRallyTimeMap)
        val startTime = pgHelper.convertMillisToTime(listings!!.startTime, labelLocallyRallyTimeMap.get(EPGLabels.LABEL_EPG_TIME_PM.name) as String, labelLocallyRallyTimeMap.get(EPGLabels.LABEL_EPG_TIME_AM.name) as String)
        val endTime = pgHelper.convertMillisToTime(listings!!.endTime, labelLocallyRallyTimeMap.get(EPGLabels.LABEL_EPG_TIME_PM.name) as String, labelLocallyRallyTimeMap.get(EPGLabels.LABEL_EPG_TIME_AM.name) as String)
        // Produces text such as "<day>, <start> - <end>", where the day comes from the dialog's
        // date and the times come from the listing timestamps using the AM/PM labels.
        startEndTimeTextview!!.text = "$dateText, $startTime - $endTime"

        // Subscribers never see the purchase icon. For other users it is hidden for free programs
        // and shown for register and paid programs. Any other purchase mode leaves the icon at its
        // layout visibility.
        if (CreateApp.isSubscribed()) {
            purchaseTypeIcon!!.visibility = View.GONE
        } else {
            if (listings!!.program!!.purchaseMode.equals("free", true)) {
                purchaseTypeIcon!!.visibility = View.GONE
            } else if (listings!!.program!!.purchaseMode.equals("register", true)) {
                purchaseTypeIcon!!.visibility = View.VISIBLE
            } else if (listings!!.program!!.purchaseMode.equals("paid", true)) {
                purchaseTypeIcon!!.visibility = View.VISIBLE
            }
        }

        val currentTime = System.currentTimeMillis()
        // The live-timing button needs two things: the current time must fall inside the listing's
        // live window as judged by PGHelper, and the listing must have a non-zero local time.
        if (pgHelper.isBetweenLiveTime(currentTime, listings!!.startTime, listings!!.endTime)) {
            if (listings!!.localTime != 0L) {
                liveTimingLayout!!.visibility = View.VISIBLE
            } else {
                liveTimingLayout!!.visibility = View.GONE
            }
        } else {
            liveTimingLayout!!.visibility = View.GONE
        }

        if (listings != null) {
            // The play button depends only on the catch-up window, not on the purchase mode. The
            // purchase mode is checked when the button is tapped.
            if (isCatchUpValid(listings!!)) {
                playButtonLayout!!.visibility = View.VISIBLE
            } else {
                playButtonLayout!!.visibility = View.GONE
            }
        }

        playButtonLayout!!.setOnClickListener {
            playButtonClick()
        }
        liveTimingLayout!!.setOnClickListener {
            dismiss()
            // The dialog is dismissed before the EPG details screen is started with the program's
            // championship.
            context.startActivity(DetailsViewActivity.getEpgIntent(context, true, listings!!.program.championship))
        }

    }

    // Catch-up is offered only for programs that started within the last day.
    private fun isCatchUpValid(listings: Listings): Boolean {
        val currentTimeInMills = System.currentTimeMillis()
        val dayInMills = TimeUnit.DAYS.toMillis(1)
        // Both ends of the window are inclusive. For example, a program that started 23 hours ago
        // passes, one that started 25 hours ago fails, and one that starts in the future fails
        // because its startTime is greater than the current time.
        return currentTimeInMills - dayInMills <= listings.startTime && listings.startTime <= currentTimeInMills
    }

    /**
     * Each branch dismisses the dialog before going on. Register programs need only a login before
     * playback. Paid programs need both a login and a subscription: logged-out users go to login
     * with the subscription flag set, and logged-in users without a subscription get the
     * purchase-required error. Purchase modes that match no branch do nothing.
     */
    private fun playButtonClick() {
        if (listings!!.program.purchaseMode.equals("free", true)) {
            dismiss()
            errorUtil.showError(ErrorCodes.PURCHASE_REQUIRED.value)
        } else if (listings!!.program.purchaseMode.equals("register", true)) {
            dismiss()
            if (!CreateApp.isLoggedIn()) {
                doLogin(false)
            } else {
                checkIsMediaPlayable(EpgHelper().getMediaItemFromListing(listings!!))
            }
        } else if (listings!!.program.purchaseMode.equals("paid", true)) {
            dismiss()
            if (CreateApp.isLoggedIn()) {
                if (CreateApp.isSubscribed()) {
                    checkIsMediaPlayable(EpgHelper().getMediaItemFromListing(listings!!))
                } else {
                    ErrorUtil(this.context, this as ErrorButtonClickListener).showError(ErrorCodes.PURCHASE_REQUIRED.value)
                }
            } else {
                doLogin(true)
            }
        }
    }

    internal fun checkIsMediaPlayable(mediaItem: MediaItem) {
        // For an episode, its own uid and title are copied into the series fields, so the player
        // gets series data.
        if (mediaItem.type == MediaItem.TYPE.EPISODE) {
            mediaItem.seriesUid = mediaItem.uid
            mediaItem.seriesTitle = mediaItem.title
        }
        // Playback is held back only when the device is on mobile data and streaming on mobile
        // data is not allowed. In that case a debug event is logged and the user is asked before
        // anything plays.
        if (CreateApp.isStreamingOnMobileData() && !CreateApp.canStreamOnMobileData()) {
            val logglyAttributes = LogglyAttributes()
            logglyAttributes.event = "_content.playback"
            logglyAttributes.level = Loggly.LogglyType.DEBUG
            logglyAttributes.mediaObj = MediaObj(mediaItem)
            logglyAttributes.errorType = ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI
            logglyAttributes.action = "play"
            logglyAttributes.module = "Player"
            Loggly.log(logglyAttributes)
            showNetworkPopup(mediaItem)
        } else {
            playMedia(mediaItem)
        }
    }

    private fun playMedia(mediaItem: MediaItem?) {
        if (mediaItem != null) {
            val mediaObj = MediaObj(mediaItem)
            // Progress is set to 0, so playback always starts from the beginning. The info log is
            // written after playback has been handed to OpenItemHelper.
            mediaObj.progress = 0L
            OpenItemHelper.playMedia(mContext, mediaObj, null)
            val logglyAttributes = LogglyAttributes()
            logglyAttributes.event = "_content.playback"
            logglyAttributes.level = Loggly.LogglyType.INFO
            logglyAttributes.mediaObj = MediaObj(mediaItem)
            logglyAttributes.action = "play"
            logglyAttributes.module = "Player"
            Loggly.log(logglyAttributes)
        }
    }

    private fun showNetworkPopup(mediaItem: MediaItem) {
        // The loop does not stop at the first match, so the last configuration whose type matches
        // the Wi-Fi restriction code wins. If none matches, the pop-up gets null title and
        // description.
        val errorConfigurationList = ContentfulUtil.getFeatureSupport().errorConfiguration!!
        var errorConfiguration: ErrorConfiguration? = null
        for (configuration in errorConfigurationList) {
            if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value.equals(configuration.type, ignoreCase = true)) {
                errorConfiguration = configuration
            }
        }

        // popUpDialog is assigned before any button can be tapped, so the click lambdas that call
        // popUpDialog.dismiss() can use the lateinit field.
        popUpDialog = PopUpDialog(mContext, false, false)
                .setSecondaryText(null)
                .setTitleText(errorConfiguration?.title)
                .setDescriptionText(errorConfiguration?.description)
                .setPositiveButtonText(AppMessages.get("button_cancel")) { popUpDialog.dismiss() }
                .setNegativeButtonText(AppMessages.get("label_details_play")) {
                    // Choosing play starts playback and saves the preference to stream on mobile
                    // data, so the check in checkIsMediaPlayable lets later playback through.
                    playMedia(mediaItem)
                    popUpDialog.dismiss()
                    PreferencesHelper().saveStreamOnMobileData(true)
                }

        // The pop-up can only be closed with one of its two buttons.
        popUpDialog.setCancelable(false)
        popUpDialog.show()

    }

    /**
     * Starts the trusted-auth login flow. Only a successful login has an effect. It refreshes the
     * user's local list data, then either shows the purchase-required error (when isSubscription
     * is true) or runs the mobile-data check and plays the listing. The other callbacks do
     * nothing.
     */
    private fun doLogin(isSubscription: Boolean) {
        TrustedAuthUtil(mContext, this.activity!!.application,
                object : TrustedAuthCallback {
                    override fun onTrustedAuthLoginFailed() {

                    }

                    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
                        // The local user data is cleared and updated before any playback decision
                        // is made after the login.
                        UserListHelper.init(CreateApp.getsInstance()!!.applicationContext).clearAndUpdateLocalDbData()
                        UserListHelper.init(CreateApp.getsInstance()!!.applicationContext).saveRecentlyWatchItems(null, 1, 100)
                        if (isSubscription) {
                            ErrorUtil(this@TvGuideDetails.mContext).showError(ErrorCodes.PURCHASE_REQUIRED.value)
                        } else {
                            checkIsMediaPlayable(EpgHelper().getMediaItemFromListing(listings!!))
                        }
                    }

                    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {

                    }

                    override fun onWebViewLoadFailed(errorMessage: String) {

                    }

                    override fun onLoginButtonClicked(clicked: Boolean) {

                    }

                    override fun onLogoutExtendPeriodReached(errorCode: String) {

                    }

                    override fun redirectToExternal(externalUrl: String) {

                    }

                    override fun onTokenRefreshSuccess(accessToken: String) {

                    }

                    override fun onTokenStillValid(accessToken: String) {

                    }

                    override fun onTrustedAuthLoginFailed(errocode: Int, errorMessage: String) {

                    }

                }).doRegistrationOrLogin(false, mContext, ownerActivity, true, false)
    }

    /**
     * Only the purchase-required error type is handled, and the comparison is case-sensitive. It
     * dismisses the error and opens the subscription screen; other error types are ignored.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        if (errorType.equals(ErrorCodes.PURCHASE_REQUIRED.value, ignoreCase = false)) {
            errorUtil.dismiss()
            val intent = Intent(context, SubscriptionActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Taps on the secondary error button have no effect.
     */
    override fun onSecondaryOuterClickListener(errorType: String?) {

    }

}
