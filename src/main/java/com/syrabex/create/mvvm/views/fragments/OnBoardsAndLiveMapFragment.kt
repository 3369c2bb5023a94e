/*
 * Shows a page's navigation entries as tabs over a ViewPager2 of web-content fragments, but only
 * for a logged-in, subscribed user. onCreateView restores the page and context, builds the tabs
 * (which fills mSecondaryMenu), applies colours and the title, and then checks access. If access
 * is refused it shows an error layout; otherwise it gets a token, either cached or fetched
 * asynchronously, and only then builds the pager, putting the token into each page's URL. Tabs and
 * pager keep each other in step, and each page change updates the title and logs analytics and
 * Loggly events.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.MenuItem
import com.syrabex.create.mvvm.adapters.OnBoardsAdapter
import com.syrabex.create.mvvm.helpers.PimucTokenHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.views.activities.LoginActivity
import com.syrabex.create.mvvm.views.activities.SignUpActivity
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.GoogleAnalyticsUtils
import com.google.android.material.tabs.TabLayout

import laola1.wrc.R

/**
 * The buttons of the error layout call back into this fragment through ErrorButtonClickListener.
 */
class OnBoardsAndLiveMapFragment : Fragment, ErrorButtonClickListener {
    /**
     * Holds the target page of each navigation entry in tab order, so index i is tab i and, once
     * built, fragmentList[i].
     */
    private val mSecondaryMenu = java.util.ArrayList<Page>()
    /**
     * Stays empty until a token is available and initViewPager runs.
     */
    private val fragmentList = java.util.ArrayList<Fragment>()
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var commonLayout: View
    lateinit var rootView: ConstraintLayout
    /**
     * Token that getUrl puts in place of {token_id}; it stays empty until generateToken sets it.
     */
    var tk = ""
    var page: Page? = null
    lateinit var errorLayout: ConstraintLayout
    private lateinit var onboardsLayout: ConstraintLayout
    private lateinit var tabLayoutHolder: ConstraintLayout
    private lateinit var titleError: CustomTextView
    lateinit var scrollView: ScrollView
    lateinit var preferencesHelper: PreferencesHelper
    var mContext: Context? = null

    /**
     * mContext is kept only when non-null. The page is kept in the arguments too: with the
     * no-argument constructor (the system recreating the fragment) onCreateView takes the page
     * back from them and mContext from the host.
     */
    constructor(page: Page?, mContext: Context?) {
        this.page = page
        if (mContext != null) {
            this.mContext = mContext
        }
        arguments = Bundle().apply { putParcelable("page", page) }
    }

    constructor()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The views must be bound before initMenu, initTheme and initLabels, which use the
        // lateinit fields.
        val view = inflater.inflate(R.layout.fragment_on_boards, container, false)
        if (page == null) page = arguments?.getParcelable("page")
        if (mContext == null) mContext = context
        preferencesHelper = PreferencesHelper()
        initViews(view)
        // Both lists are cleared because they belong to the fragment instance and outlive its
        // view; without this, recreating the view would append a second copy of each page.
        mSecondaryMenu.clear()
        fragmentList.clear()
        initMenu()
        initTheme()
        initLabels(0)
        // Runs last, because building the pager reads mSecondaryMenu, which initMenu has just
        // filled.
        checkLoginCondition()
        mContext?.let { context ->
            GoogleAnalyticsUtils.logScreenView(context, "screenview", "on_boards")
        }

        return view
    }

    private fun initViews(view: View) {
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
        commonLayout = view.findViewById(R.id.error_page)
        rootView = view.findViewById(R.id.rootView)
        errorLayout = view.findViewById(R.id.errorLayout)
        onboardsLayout = view.findViewById(R.id.onboardsLayout)
        tabLayoutHolder = view.findViewById(R.id.tablayoutHolder)
        scrollView = view.findViewById(R.id.scrollView)
        titleError = view.findViewById(R.id.titleError)
    }

    /**
     * Builds "<entry title> <page title>"; for example, entry "Stage 1" with page title "Maps"
     * gives "Stage 1 Maps". A null part prints as "null", and an out-of-range pos throws, which is
     * caught so the title stays unchanged.
     */
    private fun initLabels(pos: Int) {
        try {
            titleError.text = "${page?.navigation?.get(pos)?.title} ${page?.title}"
        } catch (e: Exception) {
            //do nothing
        }
    }

    /**
     * The background colours are fixed. Tab text uses the default_page header theme: the primary
     * colour for unselected tabs, and the secondary colour for the selected tab and its indicator.
     */
    private fun initTheme() {
        val pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page")
        tabLayout.setBackgroundColor(ThemeEngine.getColor("#313131"))
        tabLayoutHolder.setBackgroundColor(ThemeEngine.getColor("#313131"))
        rootView.setBackgroundColor(ThemeEngine.getColor("#282828"))
        tabLayout.setTabTextColors(
            ThemeEngine.getColor(pageTheme.header.text.primaryColor.code),
            ThemeEngine.getColor(pageTheme.header.text.secondaryColor.code)
        )
        tabLayout.setSelectedTabIndicatorColor(
            ThemeEngine.getColor(
                pageTheme.header.text.secondaryColor.code
            )
        )
    }

    private fun initMenu() {
        // With no navigation, no tabs or listener are added and mSecondaryMenu stays empty, so the
        // pager later gets no pages.
        if (page?.navigation != null) {
            setTabItems(page?.navigation)

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    initLabels(tab.position)
                    // This jumps without smooth scrolling. The pager's onPageSelected then finds
                    // this tab already selected, so the two listeners do not call each other in a
                    // loop.
                    viewPager.setCurrentItem(tab.position, false)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        }
    }

    /**
     * Adds one tab and one target page per menu item, in order, so both keep the same indices.
     */
    private fun setTabItems(menu: ArrayList<MenuItem>?) {
        menu?.let {
            for (item: MenuItem in it) {
                tabLayout.newTab().text = item.title
                tabLayout.addTab(tabLayout.newTab().setText(item.title))
                mSecondaryMenu.add(item.page)
            }
        }

        // If the tabs are wider than the screen, only side padding is added. Otherwise the layout
        // params are replaced with full width, a fixed height and side margins.
        if (isTabLayoutWidthGreaterThanScreenWidth(tabLayout)) {
            var padding = resources.getDimensionPixelSize(R.dimen.secondary_menu_padding)
            tabLayout.setPadding(padding, 0, padding, 0)

        } else {

            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.secondary_menu_height)
            )
            params.setMargins(
                resources.getDimensionPixelSize(R.dimen.secondary_menu_padding),
                0,
                resources.getDimensionPixelSize(R.dimen.secondary_menu_padding),
                0
            )
            tabLayout.layoutParams = params
        }
    }


    /**
     * Compares the tabs' natural width, measured with no constraint, against the display width. If
     * there is no activity, the metrics stay at zero width, so any measured width above zero
     * returns true.
     */
    private fun isTabLayoutWidthGreaterThanScreenWidth(tabLayout: TabLayout): Boolean {
        val displayMetrics = DisplayMetrics()
        val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.display
        } else {
            activity?.windowManager?.defaultDisplay
        }
        if (activity != null) {
            // On API 30 and later the real display metrics are read; on earlier versions
            // getMetrics is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display?.getRealMetrics(displayMetrics)
            } else {
                display?.getMetrics(displayMetrics)
            }
        }
        val screenWidthInPixels: Int = displayMetrics.widthPixels
        tabLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val tabLayoutWidthInPixels = tabLayout.measuredWidth
        return tabLayoutWidthInPixels > screenWidthInPixels
    }

    fun initViewPager() {
        // Pages without a URL get a fragment with an empty URL, so fragment positions always
        // match tab positions.
        for (i in 0 until mSecondaryMenu.size) {
            if (getUrl(i) != null) {
                fragmentList.add(CustomOnBoardsFragment(getUrl(i)!!, tk, mContext))
            } else {
                fragmentList.add(CustomOnBoardsFragment("", tk, mContext))
            }
        }
        viewPager.adapter = OnBoardsAdapter(childFragmentManager, fragmentList, lifecycle)
        // Keeps up to two pages on each side of the current one alive. User swiping is disabled,
        // so the selected tab is the only way to change pages.
        viewPager.offscreenPageLimit = 2
        viewPager.isUserInputEnabled = false
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selects the tab only when it differs, which avoids firing onTabSelected again
                // for a change that came from a tab.
                if (tabLayout.selectedTabPosition != position) {
                    tabLayout.selectTab(tabLayout.getTabAt(position))
                }
                // getFragment reads this value.
                currentViewPagerPosition = position
                initLabels(position)
                analyticsEvent(position)
                logglyEvent()
            }
        })
    }

    /**
     * Handles three cases: not logged in shows the login error, logged in but not subscribed shows
     * the purchase error, and otherwise the content is shown and the token is obtained.
     */
    private fun checkLoginCondition() {
        val loggedIn = CreateApp.isLoggedIn()
        if (!loggedIn) {
            scrollView.visibility = View.VISIBLE
            onboardsLayout.visibility = View.GONE
            // requireActivity throws if the fragment is not attached when this runs.
            val errorUtil = ErrorUtil(requireActivity(), errorLayout, this)
            errorUtil.showError(ErrorCodes.NEED_TO_LOGIN_TYPE.value)
        } else if (!CreateApp.isSubscribed()) {
            scrollView.visibility = View.VISIBLE
            onboardsLayout.visibility = View.GONE
            val errorUtil = ErrorUtil(requireActivity(), errorLayout, this)
            errorUtil.showCustomPageError(ErrorCodes.PURCHASE_REQUIRED.value)
        } else {
            scrollView.visibility = View.GONE
            onboardsLayout.visibility = View.VISIBLE
            generateToken()
        }
    }

    private fun generateToken() {
        // A cached token builds the pager straight away; without one, the token is fetched and the
        // pager is built in the callback.
        if (preferencesHelper.pimucToken == null) {
            mContext?.let { context ->
                PimucTokenHelper().generateToken(object : PimucTokenHelper.PimucTokenListener {
                    override fun onSuccess(token: String) {
                        tk = token
                        // The token is stored even if the view is already gone, but the pager is
                        // not built then, because initViewPager touches views that no longer
                        // exist.
                        if (this@OnBoardsAndLiveMapFragment.view == null) return
                        initViewPager()
                    }

                    override fun onError(error: Throwable?) {
                        // The primary button of this error reruns checkLoginCondition, which
                        // retries the token request.
                        ErrorUtil(
                            requireActivity(),
                            errorLayout,
                            this@OnBoardsAndLiveMapFragment
                        ).showError(ErrorCodes.PIMUC_TOKEN_FAILURE_ONBOARDS.value)
                    }
                }, context)
            }
        } else {
            tk = preferencesHelper.pimucToken
            initViewPager()
        }
    }

    /**
     * Routes by error type: a purchase-required error opens the subscription screen, a login error
     * opens sign-up, and a token failure retries the checks.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        if (errorType == (ErrorCodes.PURCHASE_REQUIRED.value)) {
            val intent = Intent(mContext, SubscriptionActivity::class.java)
            mContext?.startActivity(intent)

        } else if (errorType == ErrorCodes.NEED_TO_LOGIN_TYPE.value) {
            val intent = Intent(mContext, SignUpActivity::class.java)
            mContext?.startActivity(intent)
        } else if (errorType == ErrorCodes.PIMUC_TOKEN_FAILURE_ONBOARDS.value) {
            checkLoginCondition()
        }
    }

    /**
     * Only the login error has a secondary action, which opens the login screen.
     */
    override fun onSecondaryOuterClickListener(errorType: String?) {
        if (errorType == ErrorCodes.NEED_TO_LOGIN_TYPE.value) {
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext?.startActivity(intent)
        }
    }

    fun getUrl(pos: Int): String? {
        // Only the first page component's first content entry is used. A missing component, entry
        // or data yields null.
        return if (mSecondaryMenu[pos].pageComponents?.getOrNull(0)?.content != null) {
            val data = mSecondaryMenu[pos].pageComponents?.getOrNull(0)?.content?.getOrNull(0)?.fields?.data
            // Every {token_id} is replaced; for example, "map?id={token_id}" with tk "abc" becomes
            // "map?id=abc". If tk is empty, the placeholder is simply removed.
            data?.replace("{token_id}", tk)
        } else {
            null
        }
    }

    /**
     * Starts at 0 and is updated only by the pager's onPageSelected.
     */
    var currentViewPagerPosition = 0
    fun logglyEvent() {
        val logglyAttributes = LogglyAttributes()
        logglyAttributes.event = "_content.rallySelected"
        logglyAttributes.level = Loggly.LogglyType.INFO
        // The module is "onboards" when the page identifier is onboards_page, and "liveMaps" for
        // any other page.
        logglyAttributes.module = if ("onboards_page" == page?.identifierExt) "onboards" else "liveMaps"
        Loggly.log(logglyAttributes)
    }
    /**
     * Logs the title of the navigation entry at position with the current time in milliseconds,
     * under an event name chosen by the page identifier in the same way as logglyEvent.
     */
    fun analyticsEvent(position: Int) {
        if (page?.navigation?.isNotEmpty() == true) {
            val analyticEvents = AnalyticHelper()
            val attributes = Attributes()
                .setRallyType(page?.navigation?.get(position)?.title)
                .setTimestamp(System.currentTimeMillis())
            analyticEvents.logEvent(
                attributes,
                if ("onboards_page" == page?.identifierExt) "_content.onboards" else "_content.live_maps"
            )

        }
    }

    /**
     * Returns the fragment for the current page. Until initViewPager has filled fragmentList, this
     * index is out of range and throws.
     */
    fun getFragment(): Fragment {
        return fragmentList[currentViewPagerPosition]
    }
}
