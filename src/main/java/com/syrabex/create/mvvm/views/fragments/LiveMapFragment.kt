/*
 * Shows a live map or onboards web page for a Page, gated on login and subscription. The first
 * time the fragment is menu-visible with its views bound, checkLoginCondition does one of two
 * things. It either shows an error page with action buttons, or it gets a token, cached or
 * fetched, and builds a CustomLiveWebView from the first page component's data URL with that token
 * filled in. Each load also logs one analytics event and one Loggly event. Error-page buttons lead
 * to sign-up, login, subscription or a retry, and full-screen toggles are forwarded through
 * LiveFragmentCallback.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.helpers.PimucTokenHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.LiveFragmentCallback
import com.syrabex.create.mvvm.interfaces.MapViewClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.activities.SignUpActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.CustomLiveWebView
import com.syrabex.create.views.base.BaseActivity

import laola1.wrc.R

class LiveMapFragment : BaseFragment, ErrorButtonClickListener, MapViewClickListener {

    /**
     * Token put into the data URL and passed to the web view; generateToken sets it from
     * preferences or from a fresh fetch.
     */
    var tk: String = ""
    var page: Page = Page()
    /**
     * Marks that the login check has run; after that, visibility changes only hide the host's edit
     * control.
     */
    var isVisited = false
    var mContext: Context? = null
    var fragment: CustomLiveWebView? = null
    private lateinit var fragmentView: View
    lateinit var rootView: ConstraintLayout
    lateinit var preferencesHelper: PreferencesHelper
    private lateinit var llLayout: FrameLayout
    lateinit var errorLayout: ConstraintLayout
    lateinit var commonLayout: View
    private lateinit var onboardsLayout: ConstraintLayout
    lateinit var scrollView: ScrollView
    private var liveFragmentCallback: LiveFragmentCallback? = null

    constructor() : super()

    constructor(mPage: Page, mContext: Context?) : super() {
        page = mPage
        if (mContext != null) {
            this.mContext = mContext
        }
    }

    /**
     * Data URL of the first page component with the token filled in.
     */
    fun getUrl(): String? {
        // Example: a data URL a/{token_id}/b with tk abc gives a/abc/b; with no components, or a
        // null data URL, the result is null.
        val pageComponents = page.getPageComponents()
        return if (pageComponents != null && pageComponents.isNotEmpty())
            page.getPageComponents()[0].getPlaylist().getDataUrl()?.replace("{token_id}", tk)
        else
            null
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_live_map, container, false)
        preferencesHelper = PreferencesHelper()
        // Views must be bound before setMenuVisibility, which checks scrollView and then changes
        // the layouts.
        initViews(fragmentView)
        initTheme()
        // Covers the fragment becoming menu-visible before its view existed, when
        // setMenuVisibility skipped the check.
        if (isMenuVisible && isVisited.not()) {
            setMenuVisibility(true)
        }
        return fragmentView
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        // Runs the login check once and only after initViews; isVisited is set first, so a check
        // that throws is not repeated here.
        if (visible && isVisited.not() && ::scrollView.isInitialized) {
            try {
                isVisited = true
                checkLoginCondition()
                (mContext as BaseActivity).setEditVisible(false)
            } catch (ignored: Exception) {
            }
        } else if (isVisited) {
            // On any later call, visible or not, the host's edit control is hidden; the cast only
            // succeeds when mContext is a BaseActivity.
            try {
                (mContext as BaseActivity).setEditVisible(false)
            } catch (ignored: Exception) {
            }
        }
    }

    private fun initViews(view: View) {
        llLayout = view.findViewById(R.id.ll_layout)
        commonLayout = view.findViewById(R.id.error_page)
        rootView = view.findViewById(R.id.rootView)
        errorLayout = view.findViewById(R.id.errorLayout)
        onboardsLayout = view.findViewById(R.id.onboardsLayout)
        scrollView = view.findViewById(R.id.scrollView)
    }

    private fun initTheme() {
        rootView.setBackgroundColor(ThemeEngine.getColor("#282828"))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (mContext == null) {
            mContext = context
        }
        // Full-screen toggles are forwarded only when the host is DetailsViewActivity.
        if (liveFragmentCallback == null && context is DetailsViewActivity) {
            liveFragmentCallback = context as LiveFragmentCallback
        }
    }

    fun loadWebViewFragment() {
        // getUrl is read here, so tk must already hold the token; the two events below are logged
        // even when mContext is null and no web view is made.
        fragment = mContext?.let { CustomLiveWebView.getInstance(it, getUrl(), tk) }
        fragment?.initialize(this)
        fragment?.let { llLayout.addView(fragment) }
        analyticsEvent()
        logglyEvent()
    }

    private fun checkLoginCondition() {
        // Login is checked before subscription, so a logged-out user sees the login error even
        // when also unsubscribed; scrollView holds the error page and onboardsLayout holds the web
        // view.
        if (CreateApp.isLoggedIn().not()) {
            scrollView.visibility = View.VISIBLE
            onboardsLayout.visibility = View.GONE
            val errorUtil = mContext?.let { ErrorUtil(it, errorLayout, this) }
            errorUtil?.showError(ErrorCodes.NEED_TO_LOGIN_TYPE.value)

        } else if (CreateApp.isSubscribed().not()) {
            scrollView.visibility = View.VISIBLE
            onboardsLayout.visibility = View.GONE
            val errorUtil = mContext?.let { ErrorUtil(it, errorLayout, this) }
            errorUtil?.showCustomPageError(ErrorCodes.PURCHASE_REQUIRED.value)
        } else {
            scrollView.visibility = View.GONE
            onboardsLayout.visibility = View.VISIBLE
            generateToken()
        }
    }

    private fun generateToken() {
        // A stored token skips the request; otherwise a successful fetch sets tk before loading,
        // and a failure shows an error page whose primary button runs checkLoginCondition again.
        if (preferencesHelper.getPimucToken() == null) {
            mContext?.let { context ->
                PimucTokenHelper().generateToken(object : PimucTokenHelper.PimucTokenListener {
                    override fun onSuccess(token: String) {
                        tk = token
                        loadWebViewFragment()
                    }

                    override fun onError(t: Throwable?) {
                        ErrorUtil(context, errorLayout, this@LiveMapFragment).showError(
                            ErrorCodes.PIMUC_TOKEN_FAILURE_ONBOARDS.value)
                    }
                }, context)
            }
        } else {
            tk = preferencesHelper.getPimucToken()
            loadWebViewFragment()
        }
    }

    /**
     * Primary button: purchase errors open the subscription screen, login errors open sign-up, and
     * a token failure reruns the login check; other types do nothing.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        var intent: Intent? = null
        if (errorType == ErrorCodes.PURCHASE_REQUIRED.value) {
            intent = mContext?.let { Intent(it, SubscriptionActivity::class.java) }
            mContext?.startActivity(intent)
        } else if (errorType == ErrorCodes.NEED_TO_LOGIN_TYPE.value) {
            intent = mContext?.let { Intent(it, SignUpActivity::class.java) }
            mContext?.startActivity(intent)
        } else if (errorType == ErrorCodes.PIMUC_TOKEN_FAILURE_ONBOARDS.value) {
            checkLoginCondition()
        }
    }

    /**
     * Only the login error has a secondary action, which opens the login screen.
     */
    override fun onSecondaryOuterClickListener(errorType: String?) {
        var intent: Intent? = null
        if (errorType == ErrorCodes.NEED_TO_LOGIN_TYPE.value) {
            intent = mContext?.let { Intent(it, LoginActivity::class.java) }
            mContext?.startActivity(intent)
        }
    }

    private fun logglyEvent() {
        val logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("_content.rallySelected")
        logglyAttributes.setLevel(Loggly.LogglyType.INFO)
        // A page whose identifier is onboards_page is logged under module onboards, and every
        // other page under liveMaps.
        val module = if ("onboards_page" == page.getIdentifierExt()) {
            "onboards"
        } else {
            "liveMaps"
        }
        logglyAttributes.setModule(module)
        Loggly.log(logglyAttributes)
    }

    private fun analyticsEvent() {
        val attributes = Attributes()
            .setRallyType(page.getTitle())
            .setTimestamp(System.currentTimeMillis())
        // Same split as the Loggly module: onboards_page maps to _content.onboards and anything
        // else to _content.live_maps, with the page title as rally type.
        val event = if ("onboards_page" == page.getIdentifierExt()) {
            "_content.onboards"
        } else
            "_content.live_maps"
        AnalyticHelper().logEvent(attributes, event)
    }

    override fun onFullScreenClick(fullScreen: Boolean, instance: CustomLiveWebView?) {
        // Entering full screen empties the container before the host takes the instance; leaving
        // re-adds the instance after the host releases it.
        if (fullScreen) {
            llLayout.removeAllViews()
            liveFragmentCallback?.onFullScreenClick(true, instance)
        } else {
            liveFragmentCallback?.onFullScreenClick(false, instance)
            llLayout.addView(instance)
        }
    }

    fun updateView(customLiveWebView: CustomLiveWebView?) {
        // Refreshes the handed-in web view's clickability, then puts it back into the container.
        customLiveWebView?.updateClickable()
        llLayout.addView(customLiveWebView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view only when the fragment itself is destroyed.
        fragment?.destroyEverything()
    }
}
