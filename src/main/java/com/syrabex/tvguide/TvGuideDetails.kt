/*
 * Shows a pop-up dialog with the details of one TV-guide listing and lets the user start playback
 * or open the live view from it. The four-argument constructor stores the listing, date and
 * activity. onCreate then inflates the layout and fetches the theme. It binds the views, fills
 * labels and data, applies colours and attaches the close listeners, in that order. A tap on the
 * play button goes to playButtonClick, which branches on the listing's access string. That branch
 * can pass through doLogin before checkIsMediaPlayable, which either plays at once or asks first
 * through a confirmation popup. Every path that reaches playback also logs the event.
 */
package com.syrabex.tvguide

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.Log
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
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.Season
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
import com.syrabex.tvguide.tvGuide.entity.ProgramGuideSchedule

import d.e.a.b.b_2
import d.e.a.e.y
import d.e.a.f.p
import d.e.a.f.r
import d.e.a.h.f_2
import d.e.d.h.a_2
import d.e.d.j.e.e_2

import java.util.Date

import laola1.wrc.R

/**
 * Passes itself to ErrorUtil in onCreate and playButtonClick, so PURCHASE_REQUIRED errors shown
 * that way can lead to onPrimaryOuterClickListener, which opens SubscriptionActivity.
 */
class TvGuideDetails : Dialog, ErrorButtonClickListener {
    private var playButtonLayout: ConstraintLayout? = null
    private var playButtonText: CustomTextView? = null
    private var seriesTitleTextView: CustomTextView? = null
    private var liveTag: CustomTextView? = null
    private var upNextTag: CustomTextView? = null
    private var liveTimingLayout: ConstraintLayout? = null
    private var playLayout: View? = null
    private var liveTimingTextView: CustomTextView? = null
    private var playButtonIcon: ThemableImageView? = null
    /**
     * Must be non-null before onCreate runs, because setLabels, setTheme, setData and
     * playButtonClick all dereference it with !!. Only the four-argument constructor assigns it.
     */
    var listings: e_2? = null
    private var closeIcon: ThemableImageView? = null
    private var championLogo: ThemableImageView? = null
    private var localRallyTimeTextView: CustomTextView? = null
    private var durationTextView: CustomTextView? = null
    private var dotAfterDuration: CustomTextView? = null
    private var rootView: View? = null
    private var startEndTimeTextview: CustomTextView? = null
    private var root: ConstraintLayout? = null
    private var purchaseTypeIcon: ThemableImageView? = null
    /**
     * Set by both constructors. It is used for image loading, drawable lookups, playback, login
     * and the network popup.
     */
    lateinit var mContext: Context
    /**
     * Assigned as the last step of onCreate, so the "free" branch of playButtonClick depends on
     * onCreate having finished.
     */
    lateinit var errorUtil: ErrorUtil
    /**
     * Read with !! in setData, where format.i turns it into the first part of the start/end text.
     */
    var date: Date? = null
    /**
     * Filled through the metaTheme getter. setTheme reads every colour from it with !!.
     */
    private var theme: Theme? = null
    /**
     * doLogin takes its application with !!, so the login paths need the four-argument
     * constructor.
     */
    var activity: FragmentActivity? = null
    private var titleTextView: CustomTextView? = null
    /**
     * Assigned in showNetworkPopup before the dialog is shown, so its button lambdas can dismiss
     * it by reading this field.
     */
    private lateinit var popUpDialog: y


    /**
     * An EPISODE item has its own uid and title copied into the series fields before playback.
     * When !CreateApp.U() || CreateApp.d() holds, playback starts directly. Otherwise a DEBUG
     * event tagged PLAYBACK_RESTRICTED_TO_WIFI is logged and the user must confirm in
     * showNetworkPopup.
     */
    fun checkIsMediaPlayable(item: MediaItem) {
        if (item.type == MediaItem.TYPE.EPISODE) {
            item.seriesUid = item.uid
            item.seriesTitle = item.title
        }
        if (!CreateApp.U() || CreateApp.d()) {
            playMedia(item)
        } else {
            // The builder is filled inside apply and handed to Loggly.m in also, so the event is
            // logged before the popup is shown.
            b_2().apply {
                M("_content.playback")
                O(Loggly.c.DEBUG)
                R(f_2(item))
                K(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI)
                D("play")
                V("Player")
            }.also {
                Loggly.m(it)
            }
            showNetworkPopup(item)
        }
    }

    /**
     * Of all the callbacks, only onTrustedLoginSuccess acts; the others are left empty. On success
     * with isSubscription true it shows PURCHASE_REQUIRED without a click listener. Otherwise it
     * rebuilds the MediaItem from listings and re-enters checkIsMediaPlayable, the same path a
     * logged-in "register" listing takes.
     */
    private fun doLogin(isSubscription: Boolean) {
        TrustedAuthUtil(mContext, activity!!.application, object : TrustedAuthCallback {
            override fun onLoginButtonClicked(isLogin: Boolean) {
            }

            override fun onWebViewStatusChanged(status: Boolean) {
            }

            override fun onTrustedLoginSuccess(loginSuccess: Boolean) {
                if (isSubscription) {
                    ErrorUtil(mContext).showError(ErrorCodes.PURCHASE_REQUIRED.value)
                } else {
                    checkIsMediaPlayable(a_2().i(listings!!))
                }
            }

            override fun onTrustedAuthLoginFailed() {
            }

            override fun onTrustedAuthLoginFailed(errorCode: Int, errorMessage: String) {
            }

            override fun onWebViewLoadFailed(errorMessage: String) {}

            override fun onLogoutExtendPeriodReached() {
            }


            override fun onTokenRefreshSuccess(accessToken: String) {
            }

            override fun onTokenStillValid(accessToken: String) {
            }

            override fun redirectToExternal(externalUrl: String) {
            }

        }).doRegistrationOrLogin(false, mContext, ownerActivity, true, false)

    }

    /**
     * Each read fetches the EPG theme again and overwrites the theme field as a side effect.
     * onCreate reads it once, before setTheme.
     */
    private val metaTheme: Theme?
        get() {
            theme = ContentfulUtil.getEpgTheme()
            return theme
        }

    // Catch-up is only offered for programs that started within the last 24 hours
    private fun isCatchUpValid(listings: e_2): Boolean {
        // Example: with now = 100,000,000 ms the window runs from 13,600,000 to 100,000,000. A C()
        // value of 50,000,000 passes, while any value later than now fails, as does anything more
        // than 86,400,000 ms older than now.
        val now = System.currentTimeMillis()
        val catchUpExpiresTime = listings.C()
        return now - 86400000 <= catchUpExpiresTime && catchUpExpiresTime <= now
    }

    /**
     * Compares A().D() without regard to case, so "PAID" and "paid" behave the same. Each known
     * branch dismisses the dialog first, then logs in, plays or shows an error. Any other string
     * does nothing and leaves the dialog open. Example: "paid" with CreateApp.P() and
     * CreateApp.V() both true leads to checkIsMediaPlayable; with V() false it shows
     * PURCHASE_REQUIRED.
     */
    private fun playButtonClick() {
        if (listings!!.A().D().equals("free", ignoreCase = true)) {
            dismiss()
            errorUtil.showError(ErrorCodes.PURCHASE_REQUIRED.value)
        } else if (listings!!.A().D().equals("register", ignoreCase = true)) {
            dismiss()
            // With CreateApp.P() false, doLogin(false) runs, and a successful login resumes
            // playback through checkIsMediaPlayable.
            if (!CreateApp.P()) {
                doLogin(false)
            } else {
                val mediaItem = a_2().i(listings!!)
                checkIsMediaPlayable(mediaItem)
            }
        } else if (listings!!.A().D().equals("paid", ignoreCase = true)) {
            dismiss()
            if (!CreateApp.P()) {
                doLogin(true)
            } else {
                if (CreateApp.V()) {
                    val mediaItem = a_2().i(listings!!)
                    checkIsMediaPlayable(mediaItem)
                } else {
                    // Built with this as listener, so the primary button of this error reaches
                    // onPrimaryOuterClickListener.
                    ErrorUtil(context, this).showError(ErrorCodes.PURCHASE_REQUIRED.value)
                }
            }
        }
    }

    fun setData(program: ProgramGuideSchedule<Program>, season: Season?) {}


    /**
     * A null item does nothing. Two separate f_2 objects are built: one, after m0(0), goes to p.L
     * for playback, and the other goes into the INFO log event.
     */
    private fun playMedia(item: MediaItem?) {
        item?.run {
            val playerItem = f_2(this)
            playerItem.m0(0);
            p.L(mContext, playerItem, null)
            val builder = b_2()
            builder.M("_content.playback")
            builder.O(Loggly.c.INFO)
            builder.R(f_2(this))
            builder.D("play")
            builder.V("Player")
            Loggly.m(builder)
        }
    }

    /**
     * The live and up-next tags are only ever made visible here, never hidden. Their visibility
     * when E() or F() is false is whatever the layout sets.
     */
    private fun setLabels() {
        playButtonText!!.text = AppMessages.get("label_details_play")
        liveTimingTextView!!.text = AppMessages.get("label_epg_button_live_mapping")
        if (listings!!.E()) {
            liveTag!!.visibility = View.VISIBLE
            liveTag!!.text = AppMessages.get("label_component_live")
        }
        if (listings!!.F()) {
            upNextTag!!.visibility = View.VISIBLE
            upNextTag!!.text = AppMessages.get("label_component_up_next")
        }
    }

    /**
     * Tapping the outer root or the optional close icon both dismiss the dialog. The null check
     * lets layouts without info_close_icon work.
     */
    private fun setListeners() {
        if (closeIcon != null) {
            closeIcon!!.setOnClickListener { v: View? ->
                dismiss()
            }
        }
        root!!.setOnClickListener {
            dismiss()
        }


    }

    /**
     * Views that are not TextViews, including null, are skipped without error.
     */
    private fun setTextViewTextColor(view: View?, color: Int) {
        if (view is TextView) {
            view.setTextColor(color)
        }
    }

    /**
     * Nothing is themed if the layout lacks information_view. primaryButton, and secondaryButton
     * when F() is true, are dereferenced with !!, so the theme must define them.
     */
    private fun setTheme() {
        if (rootView != null) {
            if (closeIcon != null) {
                closeIcon!!.setTint(ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            }
            setTextViewTextColor(titleTextView, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            setTextViewTextColor(localRallyTimeTextView, ThemeEngine.getColor(theme!!.body.text.tertiaryColor.code))
            setTextViewTextColor(durationTextView, ThemeEngine.getColor(theme!!.body.text.tertiaryColor.code))
            setTextViewTextColor(dotAfterDuration, ThemeEngine.getColor(theme!!.body.text.tertiaryColor.code))
            setTextViewTextColor(playButtonText, ThemeEngine.getColor(theme!!.compositeStyle.primaryButton!!.focussed.textColor.code))
            setTextViewTextColor(liveTimingTextView, ThemeEngine.getColor(theme!!.compositeStyle.primaryButton!!.normal.textColor.code))
            setTextViewTextColor(liveTag, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            setTextViewTextColor(upNextTag, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            tintIcon(playButtonIcon, theme!!.compositeStyle.primaryButton!!.focussed.textColor.code)
            val background = rootView!!.background
            background.setTint(ThemeEngine.getColor(theme!!.body.background.secondaryColor.code))
            // Only the gradient layer of this layer drawable is recoloured. That layer becomes the
            // live timing button background, with a 5 px corner radius and a 1 px stroke in the
            // primary text colour.
            val layer_drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.play_trailer_rounded_corners, null) as LayerDrawable?
            val gradientDrawable = layer_drawable!!.findDrawableByLayerId(R.id.gradientDrawble)
            val gDrawable = gradientDrawable as GradientDrawable
            gDrawable.setColor(ThemeEngine.getColor(theme!!.body.background.secondaryColor.code))
            gDrawable.cornerRadius = 5F
            gDrawable.setStroke(1, ThemeEngine.getColor(theme!!.body.text.primaryColor.code))
            liveTimingLayout!!.background = gDrawable
            // Both tags use the details_pop_live_bg shape. The live tag takes the secondary text
            // colour; the up-next tag takes the secondary button background.
            if (listings!!.E()) {
                val liveBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.details_pop_live_bg) as GradientDrawable
                liveBgDrawable.setColor(ThemeEngine.getColor(theme!!.body.text.secondaryColor.code))
                liveTag!!.background = liveBgDrawable
            }
            if (listings!!.F()) {
                val liveBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.details_pop_live_bg) as GradientDrawable
                liveBgDrawable.setColor(ThemeEngine.getColor(theme!!.compositeStyle.secondaryButton!!.normal.backgroundColor.code))
                upNextTag!!.background = liveBgDrawable
            }

        }
    }

    /**
     * Has to run right after setContentView and before setLabels, setData and setTheme, since
     * those dereference these fields with !!.
     */
    private fun setViews() {
        root = findViewById(R.id.root)
        rootView = findViewById(R.id.information_view)
        championLogo = findViewById(R.id.champion_logo)
        liveTag = findViewById(R.id.live_tag)
        upNextTag = findViewById(R.id.upnext_tag)
        titleTextView = findViewById(R.id.title_text_view)
        localRallyTimeTextView = findViewById(R.id.local_rally_time_text)
        durationTextView = findViewById(R.id.duration)
        purchaseTypeIcon = findViewById(R.id.purchase_type_icon)
        dotAfterDuration = findViewById(R.id.dot_after_duration)
        closeIcon = findViewById(R.id.info_close_icon)
        seriesTitleTextView = findViewById(R.id.series_title_tablet)
        playLayout = findViewById(R.id.action_play)
        liveTimingTextView = findViewById(R.id.play_button_episode_text)
        playButtonText = findViewById(R.id.icon_play_text)
        playButtonIcon = findViewById(R.id.icon_play)
        liveTimingLayout = findViewById(R.id.listing_layout)
        playButtonLayout = findViewById(R.id.play_button_layout)
        startEndTimeTextview = findViewById(R.id.start_end_time)


    }

    /**
     * Scans the whole errorConfiguration list, so the last entry whose type matches
     * PLAYBACK_RESTRICTED_TO_WIFI wins. At least one match is required because of
     * errorConfiguration!!. The popup cannot be cancelled by back or by an outside tap. Cancel
     * only dismisses it. Play starts playback, dismisses the popup and then calls r().Z1(true).
     */
    private fun showNetworkPopup(item: MediaItem) {
        var errorConfiguration: ErrorConfiguration? = null
        for (data in ContentfulUtil.getFeatureSupport().errorConfiguration!!) {
            if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value.equals(data.type, ignoreCase = true)) {
                errorConfiguration = data
            }
        }
        popUpDialog = y(mContext, false, false)
                .u(null)
                .x(errorConfiguration!!.title)
                .m(errorConfiguration.description)
                .t(AppMessages.get("button_cancel")) {
                    popUpDialog.dismiss()
                }
                .q(AppMessages.get("label_details_play")) {
                    playMedia(item)
                    popUpDialog.dismiss()
                    r().Z1(true)
                }
        popUpDialog.setCancelable(false)
        popUpDialog.show()
    }

    /**
     * Skips null colours and non-ImageViews. Any ImageView passed in must also be a
     * ThemableImageView, or the cast fails.
     */
    private fun tintIcon(view: View?, color: String?) {
        if (view is ImageView && color != null) {
            (view as ThemableImageView).setTint(ThemeEngine.getColor(color))
        }
    }

    /**
     * Leaves listings, date and activity null, so onCreate, which needs listings, cannot complete
     * with a dialog built this way.
     */
    constructor(context: Context) : super(context, R.style.popUpTheme) {
        mContext = context
        val window = getWindow()
        window?.setWindowAnimations(R.style.PopUpDialogAnimation)
    }

    /**
     * Order matters: views first, then the labels and data that fill them, then the colours, then
     * the listeners. errorUtil comes last and is therefore only valid once onCreate has returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.tv_guide_details_view)
        theme = metaTheme
        setViews()
        setLabels()
        setData()
        setTheme()
        setListeners()
        errorUtil = ErrorUtil(context, this)
    }

    /**
     * Supplies everything onCreate and the login paths need. Both constructors apply the same
     * popup style and window animation.
     */
    constructor(context: Context, listings: e_2, date: Date, activity: FragmentActivity) : super(context, R.style.popUpTheme) {
        mContext = context
        this.listings = listings
        this.date = date
        this.activity = activity
        val window = getWindow()
        window?.setWindowAnimations(R.style.PopUpDialogAnimation)
    }

    /**
     * Unlike the access-string checks, this comparison is case-sensitive. On PURCHASE_REQUIRED it
     * dismisses the error dialog held in errorUtil and opens SubscriptionActivity; other error
     * types are ignored.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        if (errorType.equals(ErrorCodes.PURCHASE_REQUIRED.value, false)) {
            errorUtil.dismiss()
            val intent = Intent(context, SubscriptionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onSecondaryOuterClickListener(errorType: String?) {
    }

    /**
     * The channel logo comes from the first element of A().v(), which therefore must not be empty.
     * The local rally line is shown only when y() is non-zero. Duration comes from format.m, using
     * the C() and u() values with the hour and minute labels.
     */
    fun setData() {
        val format = d.e.d.k.e_2()
        val localisedMessages = d.e.d.l.a_2().c()
        Glide.with(mContext).load(listings!!.A().v()[0].i()).into(championLogo!!)
        titleTextView?.text = listings!!.A().J()
        Log.e("asdfasdf", "local rally time: ${listings!!.y()}")
        if (listings!!.y() != 0L) {
            var localRallyTime = "${localisedMessages[d.e.d.k.b_2.LABEL_EPG_TEXT_LOCALLYRALLYTIME.name]}"
            localRallyTime += " - " + d.e.d.k.e_2().g(listings!!.y(), localisedMessages)
            localRallyTimeTextView?.text = localRallyTime
            if (localRallyTimeTextView != null) {
                localRallyTimeTextView!!.visibility = View.VISIBLE
            }
        } else {
            if (localRallyTimeTextView != null) {
                localRallyTimeTextView!!.visibility = View.GONE
            }
        }

        var duration = ""
        duration += format.m(listings!!.C(), listings!!.u(), localisedMessages[d.e.d.k.b_2.LABEL_EPG_DURATION_HR.name] as String?, localisedMessages[d.e.d.k.b_2.LABEL_EPG_DURATION_MIN.name] as String?)
        durationTextView!!.text = duration

        // Example: if format.i returns D and format.f returns S for C() and E for u(), the text
        // reads "D, S - E".
        var tittlenduration = format.i(date!!, localisedMessages)
        var days = format.f(listings!!.C(), localisedMessages[d.e.d.k.b_2.LABEL_EPG_TIME_PM.name] as String?, localisedMessages[d.e.d.k.b_2.LABEL_EPG_TIME_AM.name] as String?)
        var hours = format.f(listings!!.u(), localisedMessages[d.e.d.k.b_2.LABEL_EPG_TIME_PM.name] as String?, localisedMessages[d.e.d.k.b_2.LABEL_EPG_TIME_AM.name] as String?)
        tittlenduration = "$tittlenduration, $days - $hours"
        startEndTimeTextview!!.text = tittlenduration

        // When CreateApp.V() is true the purchase icon is always hidden. Otherwise "free" hides
        // it, while "register" and "paid" show it. An unknown access string leaves the layout's
        // default visibility.
        if (!CreateApp.V()) {
            if (listings!!.A().D().equals("free", ignoreCase = true)) {
                purchaseTypeIcon!!.visibility = View.GONE
            } else if (listings!!.A().D().equals("register", ignoreCase = true)) {
                purchaseTypeIcon!!.visibility = View.VISIBLE
            } else if (listings!!.A().D().equals("paid", ignoreCase = true)) {
                purchaseTypeIcon!!.visibility = View.VISIBLE
            }
        } else {
            purchaseTypeIcon!!.visibility = View.GONE
        }
        // The live timing button appears only when both checks pass. Example: q(...) true with y()
        // = 0 hides it, and q(...) false hides it whatever y() is.
        if (d.e.d.k.e_2().q(System.currentTimeMillis(), listings!!.C(), listings!!.u())) {
            if (listings!!.y() != 0L) {
                liveTimingLayout!!.visibility = View.VISIBLE
            } else {
                liveTimingLayout!!.visibility = View.GONE
            }
        } else {
            liveTimingLayout!!.visibility = View.GONE
        }
        // The play button is visible only inside the catch-up window tested by isCatchUpValid.
        if (listings != null) {
            if (isCatchUpValid(listings!!)) {
                playButtonLayout!!.visibility = View.VISIBLE
            } else {
                playButtonLayout!!.visibility = View.GONE
            }
        }

        playButtonLayout!!.setOnClickListener { v: View? ->
            playButtonClick()
        }

        // Dismisses the dialog before opening DetailsViewActivity through getEpgIntent, passing
        // true and the listing's A().u() value.
        liveTimingLayout!!.setOnClickListener { v ->
            dismiss()
            context.startActivity(DetailsViewActivity.getEpgIntent(getContext(), true, listings!!.A().u()))
        }

    }

}
