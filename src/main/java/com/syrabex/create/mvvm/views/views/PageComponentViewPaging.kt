package com.syrabex.create.mvvm.views.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.dataSource.PageComponentPagingSource
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DimensionUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.SpaceItemDecoration
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.models.view.Dimensions
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.railcomponent.RailComponentAdapter
import com.syrabex.create.mvvm.views.railcomponent.RailComponentPagingAdapter
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.ProgressContent
import com.syrabex.create.utils.L
import com.syrabex.downloadmanager.constants.Download
import com.syrabex.epg.interfaces.EPGNoProgramListener
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import java.util.Calendar

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

import laola1.wrc.R

class PageComponentViewPaging : ComponentView, CreateApp.MiniControllerListner {

    /**
     * Starts at 600, but each constructor replaces it with the feature catalog's apiInterval times
     * 1000; an apiInterval of 30 gives 30000. It is the delay before scheduleRunnable reloads the
     * list, and the fallback result of calHandlerDelayTimeNew.
     */
    private var delayTime: Long = 600
    /**
     * Logs and swallows any exception from the coroutines started in initFlows and
     * updateProgressOfEpisodes, so a failing load ends that coroutine without reaching the
     * thread's default handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.d(TAG, "coroutine got error: $throwable")
    }

    private val mContext: Context
    /**
     * Main-looper handler that owns scheduleRunnable and progressRunnable; removeCallbacks only
     * cancels what was posted through this same instance, which is why every post and removal of
     * those runnables goes through it.
     */
    var mHandler: Handler? = null
    internal lateinit var mDimensions: Dimensions
    /**
     * Ends the repeating runnable in runHandlerForUIUpdate and blocks onResume from restarting it;
     * within this class it is only ever set to true (on detach, in updateScheduleComponent and for
     * detail_fullreplay sources).
     */
    var stopHandler: Boolean = false
    /**
     * Set by onPause; onResume restarts the schedule loop only when this is true, so a view that
     * was never paused is not restarted twice.
     */
    var handlerPaused: Boolean = false
    /**
     * Becomes true after the first VISIBLE callback, and onRailRefresh runs before it is set, so
     * the first time the view is shown no refresh happens.
     */
    private var changeVisibilityFlag: Boolean = false
    /**
     * Guards the one-time handling of a successful refresh in the load-state listener; code that
     * needs that handling repeated (onResume for recentlyWatched, updateScheduleComponent) sets it
     * back to false before invalidating.
     */
    var load: Boolean = false
    private var mPageName: String? = null
    private var pageLimitReached = false

    private var mAddPadding = false
    private var mPageLoadLister: PageLoadLister? = null
    private var addMargin = false
    private var epgNoProgramListener: EPGNoProgramListener? = null
    private var epgNetworkType: String? = null
    private var mRecyclerView: ExpandableRecyclerView? = null
    private var mPageComponent: PageComponent? = null
    /**
     * Makes onEpisodeListLoaded fire once; only updateScheduleComponent clears it again.
     */
    private var callbackSent = false
    /**
     * False on the first pass of the runHandlerForUIUpdate loop, so that pass only arms the loop
     * without recomputing flags; onPause clears it.
     */
    var handlerLoadedOnce = false
    /**
     * Lets onResume restart the schedule timer and UI loop once for detail_schedule components,
     * not on every resume.
     */
    var resumeLoadedFirst = false
    private var spaceItemDecoration: SpaceItemDecoration? = null
    private var listingPage = false
    private var onLiveTv = false
    /**
     * Marks that first-attach setup has run; later attaches only restart the paging flow.
     */
    var loaded: Boolean = false
    private var isTraceAdded = false
    /**
     * Created in bindComponent and stopped and cleared by whichever comes first of the
     * placeholders being set, hideComponent or onPause; each of those checks for null, so the
     * trace is stopped at most once.
     */
    private var railLoadTrace: Trace? = null

    lateinit var titleView: TextView
    lateinit var more: CustomTextView
    private var mMediaItemListener: MediaItemListener? = null
    /**
     * Created once in initAdapter and kept across detach and reattach; its snapshot() is the item
     * list that scrolling, flag updates, download polling and progress updates read and modify in
     * place.
     */
    internal var mPageComponentAdapter: RailComponentPagingAdapter? = null
    /**
     * Placeholder adapter shown until the first non-empty refresh swaps in the paging adapter.
     */
    private var mSkeletonAdapter: RailComponentAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Set true once the first refresh has been handled, in both the empty and non-empty paths;
     * onResume uses it as the sign that a recentlyWatched rail has already loaded and may be
     * refetched.
     */
    private var shouldHideComponent: Boolean = false
    private var pageComponentTheme: Theme? = null

    private lateinit var syncCalendar: CustomTextView

    private lateinit var syncCalendarLayout: ConstraintLayout
    /**
     * Replaced every time the Pager asks PagingDataSource for a source, so it always holds the
     * newest one; reading it before the Pager has built any source throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagingSource: PageComponentPagingSource
    /**
     * The coroutine collecting the Pager flow; cancelled on detach, and a later attach starts a
     * new one when it is not active.
     */
    private var pagingJob: Job? = null

    companion object {
        private const val TAG = "PageComponentViewPaging"
        /**
         * Page size for non-grid layouts when the component does not cap it; grids use 30.
         */
        const val MIN_API_PAGE_SIZE = 20
    }

    /**
     * All three constructors set up the main-looper handler and delayTime and inflate
     * fragment_page_component into this view; this one also takes the title padding flag and a
     * listener told when the rail loads empty.
     */
    constructor(context: Context, addPadding: Boolean, pageName: String, pageLoadLister: PageLoadLister) : super(context) {
        mContext = context
        mHandler = Handler(Looper.getMainLooper())
        delayTime = ContentfulUtil.getFeatureCatalog().apiInterval * 1000
        mPageName = pageName
        mAddPadding = addPadding
        mPageLoadLister = pageLoadLister
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_page_component, this)
    }

    /**
     * Adds the grid margin flag, the EPG listener used by the "more" button, and the network type
     * passed to every paging source this view builds.
     */
    constructor(context: Context, addPadding: Boolean, pageName: String?, addMargin: Boolean, epgNoProgramListener: EPGNoProgramListener?, pageLoadLister: PageLoadLister?, epgNetworkType: String?) : super(context) {
        mContext = context
        mHandler = Handler(Looper.getMainLooper())
        delayTime = ContentfulUtil.getFeatureCatalog().apiInterval * 1000
        mPageName = pageName
        mAddPadding = addPadding
        this.addMargin = addMargin
        mPageLoadLister = pageLoadLister
        this.epgNoProgramListener = epgNoProgramListener
        this.epgNetworkType = epgNetworkType
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_page_component, this)
    }

    /**
     * Minimal form used by newInstance; padding, margins and listeners stay at their defaults.
     */
    constructor(context: Context, pageName: String?) : super(context) {
        mContext = context
        mHandler = Handler(Looper.getMainLooper())
        delayTime = ContentfulUtil.getFeatureCatalog().apiInterval * 1000
        mPageName = pageName
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_page_component, this)
    }

    /**
     * Called by CreateApp for listeners registered in onResume and setupRecyclerView.
     */
    override fun onMiniControllerVisibiltyChange(isVisible: Boolean?) {
        // A null visibility value throws here, since it is forced into a non-null Boolean.
        applyMiniControllerVisibility(isVisible!!)
    }

    /**
     * The new view shares only context and page name with this one; padding, margin, listener and
     * page-type flags are not carried over. A null component leaves it unbound, and it must be
     * bound before it is attached.
     */
    fun newInstance(pageComponent: PageComponent?): PageComponentViewPaging {
        val view = PageComponentViewPaging(mContext, mPageName)
        pageComponent?.let { view.bindComponent(pageComponent) }
        return view
    }

    /**
     * Must run before the first attach, because initComponent and initAdapter read the component
     * and the theme stored here. The trace is started once per view and only when identifierExt is
     * set: a "seeAll" page gives a "listing_page_load" trace, page "home" gives
     * "home_carousel_load", and a recentlyWatched rail is tagged "continue_watching" instead of
     * its identifier.
     */
    override fun bindComponent(component: PageComponent) {
        mPageComponent = component
        component.let {
            if (mPageComponent?.identifierExt != null && !isTraceAdded) {
                if ("seeAll".equals(mPageName, ignoreCase = true)) {
                    railLoadTrace = FirebasePerformance.getInstance().newTrace("listing_page_load")
                    railLoadTrace?.putAttribute("pageTitle", "seeAll")
                } else {
                    railLoadTrace = FirebasePerformance.getInstance().newTrace("${mPageName}_carousel_load")
                }
                if ("recentlyWatched".equals(mPageComponent?.identifierExt, ignoreCase = true)) {
                    railLoadTrace?.putAttribute("carouselId", "continue_watching")
                } else {
                    railLoadTrace?.putAttribute("carouselId", mPageComponent?.identifierExt)
                }
                isTraceAdded = true
                railLoadTrace?.putAttribute("sessionId", UrlUtil.generateRandomUuid())
                railLoadTrace?.start()
                L.e("carousel_load_page")
            }

            pageComponentTheme = mPageComponent?.theme
        }
    }

    /**
     * Also fires when an ancestor's visibility changes. VISIBLE resumes timers and may refresh the
     * rail; INVISIBLE and GONE both pause.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            onResume()
            onRailRefresh()
            changeVisibilityFlag = true
        } else {
            onPause()
        }
    }

    /**
     * Losing focus only pauses; regaining focus does not resume, which waits for the next VISIBLE
     * callback.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) {
            onPause()
        }
    }

    /**
     * Throws if no component was bound. A recentlyWatched rail that has already loaded is
     * refetched when the network is up and shouldRefreshFilter matches; clearing load first lets
     * the listener redo the swap and callbacks. A paused detail_schedule rail gets its reload
     * timer and UI loop restarted once.
     */
    override fun onResume() {
        CreateApp.addMiniControllerListner(this)
        if ("recentlyWatched".equals(mPageComponent!!.identifierExt, ignoreCase = true) && shouldHideComponent) {
            if (NetworkHelper.isInternetAvailable() && shouldRefreshFilter()) {
                load = false
                invalidatePagingSource()
            }
        }

        if (!stopHandler && handlerPaused) {
            if ("detail_schedule".equals(mPageComponent?.identifierExt, true) && !resumeLoadedFirst) {
                nextScheduleTick()
                val items = mPageComponentAdapter?.snapshot()?.items
                runHandlerForUIUpdate(items)
                resumeLoadedFirst = true
            }
        }
    }

    /**
     * Does nothing until the paging adapter exists and the view has been shown once before;
     * recentlyWatched rails are skipped, and for the others cache is set to "onRender".
     */
    private fun onRailRefresh() {
        mPageComponentAdapter?.let {
            if (changeVisibilityFlag) {
                if (!"recentlyWatched".equals(mPageComponent!!.identifierExt, ignoreCase = true)) {
                    mPageComponent?.cache = "onRender"
                    if (!mPageComponent?.cache.equals("onRender", true)) {
                        if (!mPageComponent?.cache.equals("Forever", ignoreCase = true)) {
                            invalidatePagingSource()
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // A context that is not a MediaItemListener makes this cast throw; the catch below
            // swallows it, so the listener stays null and view-all clicks, empty callbacks and
            // episode callbacks are skipped.
            mMediaItemListener = context as MediaItemListener
            if (context !is MediaItemListener) {
                throw RuntimeException(context.toString() + " must implement OnMediaItemInteractionListener")
            }
            mMediaItemListener = context as MediaItemListener
        } catch (e: Exception) {
            // the hosting context does not have to listen to media item events
        }
        // Setup runs only on the first attach; later attaches keep the existing adapter and restart
        // the paging flow. bindComponent must have run before this, because initComponent is what sets
        // mDimensions when a component is bound.
        if (!loaded) {
            loaded = true
            initViews()
            initComponent()
            setupRecyclerView()
            loadSkeletonAndFetchList()
        } else if (pagingJob?.isActive != true) {
            initFlows()
        }
    }

    /**
     * The lateinit views are assigned only here, so any method touching titleView, more or
     * syncCalendar before the first attach throws.
     */
    private fun initViews() {
        mRecyclerView = findViewById(R.id.recycler_view)
        titleView = findViewById(R.id.title)
        more = findViewById(R.id.more_container)
        syncCalendar = findViewById(R.id.sync_calendar_text)
        syncCalendarLayout = findViewById(R.id.sync_calendar_layout)
    }

    /**
     * Without a bound component nothing here runs and mDimensions stays unset. For
     * details_highlights, otherType is set to "highlightsList" before labels, layout and adapters
     * read the dimensions.
     */
    private fun initComponent() {
        if (mPageComponent != null) {
            mDimensions = mPageComponent!!.dimensions

            if ("details_highlights".equals(mPageComponent?.identifierExt, true)) {
                mDimensions.otherType = "highlightsList"
            }

            addPadding()
            addMarginForGridLayout()
            initLabels(mDimensions)
            initTheme()
            initMoreButton()
            titleView.text = mPageComponent!!.title
            changeTitleViewVisibility(titleView)
        }
    }

    private fun addMarginForGridLayout() {
        if (addMargin) {
            addMarginsForGridLayout()
        }
    }

    /**
     * Replaces the title's layout params with wrap-content ones that have a 16dp top margin; at
     * density 2.0 that is 32px.
     */
    private fun addPadding() {
        if (mAddPadding) {
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, padding, 0, 0)
            titleView.layoutParams = layoutParams
        }
    }

    /**
     * A component without a theme keeps the layout's colours. With view-all, "more" uses the
     * header accent colour; otherwise, when there is an additional button, "more" and the calendar
     * text use the body text colour. showViewAll is forced non-null and throws when it or the
     * dimensions are missing.
     */
    fun initTheme() {
        pageComponentTheme?.let {
            this.setBackgroundColor(ThemeEngine.getColor(it.body.background.primaryColor.code))
            titleView.setTextColor(ThemeEngine.getColor(it.header.text.primaryColor.code))
            val viewAll = mPageComponent?.dimensions?.showViewAll!!
            if (viewAll) {
                more.setTextColor(ThemeEngine.getColor(
                        it.header.accent.secondaryColor.code))
            } else {
                if (mPageComponent!!.getAdditionalButton() != null) {
                    more.setTextColor(ThemeEngine.getColor(
                            it.body.text.primaryColor.code))
                    syncCalendar.setTextColor(ThemeEngine.getColor(
                            it.body.text.primaryColor.code))
                }

            }
        }
    }

    /**
     * Picks one label in order: the TV guide label for the "epg" subtype, else the view-all label,
     * else the first additional button's value, shown in "more" on tablets and in the calendar
     * text on phones. A null identifierExt makes contains(...) == false fail, so such components
     * get no button label, the same as identifiers containing "archive".
     */
    fun initLabels(mDimensions: Dimensions) {
        if ("epg".equals(mDimensions.subType, ignoreCase = true)) {
            more.text = AppMessages.get("label_epg_view_full_tv_guide")
        } else {
            if (mDimensions.showViewAll) {
                more.text = AppMessages.get("label_component_view_all")
            } else {

                if (mPageComponent?.getAdditionalButton() != null &&
                        mPageComponent?.identifierExt?.contains("archive") == false) {
                    if (CreateApp.getsInstance().isTablet()) {
                        more.text = mPageComponent?.getAdditionalButton()?.get(0)?.value
                    } else {
                        syncCalendar.text = mPageComponent?.getAdditionalButton()?.get(0)?.value
                    }

                }


            }
        }
    }

    private fun initMoreButton() {
        // Click handling mirrors initLabels: EPG scrolls to the guide, view-all opens a grid copy
        // of the component, and anything else opens the first additional button's URL.
        more.setOnClickListener { v: View ->
            if ("epg".equals(mDimensions.subType, ignoreCase = true)) {
                epgNoProgramListener?.scrollToEpgPage()
            } else {
                if (mPageComponent?.dimensions?.showViewAll!!) {
                    if (mMediaItemListener != null) {
                        // Clearing maxItems makes apiPageSize fall back to the layout default,
                        // which is 30 here because the copy is switched to GRID; a missing
                        // showItemTitle becomes true.
                        val viewAllComponent = PageComponent(mPageComponent)
                        viewAllComponent.maxItems = null
                        viewAllComponent.dimensions?.showViewAll = false
                        if (mDimensions.showItemTitle != null) {
                            viewAllComponent.dimensions?.showItemTitle = mDimensions.showItemTitle
                        } else {
                            viewAllComponent.dimensions?.showItemTitle = true
                        }
                        viewAllComponent.dimensions?.showComponentTitle = false
                        viewAllComponent.dimensions?.layoutType = Dimensions.LayoutType.GRID
                        mMediaItemListener!!.onLoadComponent(viewAllComponent)
                    }
                } else {
                    if (mPageComponent?.getAdditionalButton() != null) {
                        try {
                            // Any exception from parsing the URL or starting the activity, such as
                            // no app handling ACTION_VIEW, is logged and ignored.
                            val uri = Uri.parse(mPageComponent?.getAdditionalButton()?.get(0)?.url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            context.startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            Log.e("syncCalendar", e.message.toString())
                        }

                    }
                }
            }
        }

        // Phones show the additional button in this calendar view instead of "more", with the same
        // URL action.
        syncCalendar.setOnClickListener { v: View ->
            if (mPageComponent?.getAdditionalButton() != null) {
                try {
                    val uri = Uri.parse(mPageComponent?.getAdditionalButton()?.get(0)?.url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } catch (e: java.lang.Exception) {
                    Log.e("syncCalendar", e.message.toString())
                }

            }
        }

        // Styles the additional button only when view-all is off, a button exists and the
        // identifier is not an archive. Tablets turn "more" into an outlined, right-aligned button
        // with a calendar icon; phones outline and show the calendar layout. Both call mutate() so
        // the stroke changes do not affect other users of the shared drawable, and both require a
        // theme.
        if (mPageComponent?.dimensions != null && mPageComponent?.dimensions?.showViewAll == false &&
                mPageComponent?.getAdditionalButton() != null && mPageComponent?.identifierExt?.contains("archive") == false) {
            if (CreateApp.getsInstance().isTablet()) {
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

                layoutParams.setMargins(0, padding, 0, 0)
                more.layoutParams = layoutParams
                more.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                        R.drawable.ic_baseline_calendar_today_24) as Drawable?, null, null, null)
                more.compoundDrawablePadding = 15

                val layerDrawable = ResourcesCompat.getDrawable(mContext.resources,
                        R.drawable.play_trailer_rounded_corners, null)?.mutate() as LayerDrawable
                val gradientDrawable: GradientDrawable = layerDrawable
                        .findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable

                gradientDrawable.cornerRadius = 5f
                gradientDrawable.setStroke(2, ThemeEngine.getColor(pageComponentTheme!!.body.text.primaryColor.code))
                if (CreateApp.getsInstance().isTablet()) {
                    more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                } else {
                    more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                }
                more.background = gradientDrawable
                more.setPadding(30, 10, 30, 10)
                more.gravity = Gravity.CENTER
            } else {
                val layerDrawable = ResourcesCompat.getDrawable(mContext.resources,
                        R.drawable.play_trailer_rounded_corners, null)?.mutate() as LayerDrawable
                val gradientDrawable: GradientDrawable = layerDrawable
                        .findDrawableByLayerId(R.id.gradientDrawble) as GradientDrawable

                gradientDrawable.cornerRadius = 5f
                gradientDrawable.setStroke(2, ThemeEngine.getColor(pageComponentTheme!!.body.text.primaryColor.code))
                syncCalendarLayout.background = gradientDrawable
                syncCalendarLayout.visibility = View.VISIBLE
            }

        }
        // "more" is shown for view-all, or on tablets for a non-archive component with an
        // additional button; on phones that button lives in the calendar layout instead.
        // showViewAll is cast to Boolean and throws when null.
        more.visibility = if ((mPageComponent?.dimensions?.showViewAll as Boolean) ||
                (mPageComponent?.getAdditionalButton() != null && CreateApp.getsInstance().isTablet() &&
                        mPageComponent?.identifierExt?.contains("archive") == false)) View.VISIBLE else View.GONE

    }

    private fun setCalendarLayoutParams(params: LinearLayout.LayoutParams, size: Int) {
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), resources.displayMetrics).toInt()
        params.setMargins(margin, margin, margin, margin)
    }

    /**
     * Used for EPG grid pages when addMargin is set. getDimension already returns pixels, and the
     * rail margin and header paddings are multiplied by density once more; an 8px rail margin at
     * density 2.0 becomes 16px.
     */
    private fun addMarginsForGridLayout() {
        //getting all the margins start and end here from xml resources
        val marginStart = mContext.resources.getDimension(R.dimen.epg_pageComponent_header_margin_start).toInt()
        val marginEnd = mContext.resources.getDimension(R.dimen.epg_pageComponent_header_margin_end).toInt()
        val RVmarginStart = mContext.resources.getDimension(R.dimen.epg_pageComponent_rv_margin_start).toInt()
        val RVmarginEnd = mContext.resources.getDimension(R.dimen.epg_pageComponent_rv_margin_end).toInt()

        val paddingTop = mContext.resources.getDimension(R.dimen.epg_pageComponent_header_padding_top).toInt()
        val paddingBottom = mContext.resources.getDimension(R.dimen.epg_pageComponent_header_padding_bottom).toInt()

        val scale = mContext.resources.displayMetrics.density
        val railMargin = (mContext.resources.getDimension(R.dimen.rail_margin) * scale).toInt()
        val headerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        headerParams.setMargins(marginStart, 0, marginEnd, 0)

        val rvParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rvParams.setMargins(RVmarginStart, 0, RVmarginEnd, 0)

        findViewById<View>(R.id.grid_layout).setPadding(railMargin, (paddingTop * scale).toInt(), railMargin, (paddingBottom * scale).toInt())
        findViewById<View>(R.id.grid_layout).layoutParams = headerParams
        findViewById<View>(R.id.recycler_view).layoutParams = rvParams

    }

    /**
     * A null showComponentTitle leaves the title's visibility as the layout set it.
     */
    private fun changeTitleViewVisibility(titleView: TextView) {
        if (mPageComponent!!.dimensions != null) {
            val dimensions = mPageComponent!!.dimensions
            if (dimensions!!.showComponentTitle != null) {
                val showTitle = dimensions.showComponentTitle
                titleView.visibility = if (showTitle as Boolean) VISIBLE else GONE
            }
        }
    }

    /**
     * Collapses the view by setting its height to 0 and requires the view to have layout params.
     * recentlyWatched rails only collapse; others also fade out over 600 ms and become GONE when
     * the animation ends.
     */
    private fun hideComponent() {
        if (railLoadTrace != null) {
            railLoadTrace!!.stop()
            railLoadTrace = null
        }

        layoutParams.height = 0
        if ("recentlyWatched".equals(mPageComponent!!.identifierExt, ignoreCase = true)) {
            layoutParams.height = 0
        } else {
            animate()
                    .translationZ(width.toFloat())
                    .alpha(0.0f)
                    .setDuration(600)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = GONE
                            layoutParams.height = 0
                        }
                    })
        }
    }

    /**
     * Read by setupRecyclerView and applyMiniControllerVisibility, so it must be set before the
     * first attach to take effect.
     */
    fun setListingPage(state: Boolean) {
        listingPage = state
    }

    /**
     * Live TV pages get an 80dp spacing decoration on linear layouts; must be set before the first
     * attach.
     */
    fun setOnLiveTvPage(state: Boolean) {
        onLiveTv = state
    }

    /**
     * Undoes hideComponent's height, visibility and alpha changes.
     */
    private fun showComponent() {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        visibility = VISIBLE
        alpha = 1.0f
    }

    /**
     * Builds a fresh list of three empty, non-live items on each read.
     */
    private val skeletonMediaItems: List<MediaItem?>
        get() {
            val items: MutableList<MediaItem?> = java.util.ArrayList<MediaItem?>()
            for (i in 0..2) {
                val item: MediaItem? = MediaItem(null)
                item?.isLive = false
                items.add(item)
            }
            return items
        }

    /**
     * Clearing both adapters first makes addComponentItems build a new placeholder adapter.
     * Landscape rails show two placeholders, others three. initAdapter must run before initFlows
     * so the first page has an adapter to go to.
     */
    private fun loadSkeletonAndFetchList() {
        pageLimitReached = false
        mPageComponentAdapter = null
        mSkeletonAdapter = null
        when (mDimensions.orientation) {
            Dimensions.Orientation.LANDSCAPE -> {
                addComponentItems(skeletonMediaItems.subList(0, 2))
            }
            else -> {
                addComponentItems(skeletonMediaItems)
            }
        }
        initAdapter()

        initFlows()
    }

    /**
     * The listener runs on every load-state change. The first block hides the view when a finished
     * refresh has no items; the second runs once per load reset when a finished refresh has items.
     * Because the paging adapter is only put on the RecyclerView in that second block, submitted
     * data stays invisible until then.
     */
    private fun initAdapter() {
        val config = MediaViewConfig().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFocusStyle(MediaViewConfig.FocusStyle.ZOOM)
        mPageComponentAdapter = RailComponentPagingAdapter(mDimensions, pageComponentTheme!!, config, mMediaItemListener, mContext, clickable())

        mPageComponentAdapter!!.addLoadStateListener {
            // Passing both checks means refresh is NotLoading, i.e. finished without error.
            if (it.refresh !is LoadState.Loading && it.refresh !is LoadState.Error) {
                if (it.refresh is LoadState.NotLoading) {
                    if (mPageComponentAdapter != null) {
                        if (mPageComponentAdapter!!.itemCount == 0) {
                            hideViewIfEmpty()
                            if (mPageLoadLister != null) {
                                mPageLoadLister?.onMediaItemsEmpty()
                            }
                            hideComponent()
                        }
                    }
                }
            }

            if (it.refresh is LoadState.NotLoading) {
                val noScheduleContent = mPageComponentAdapter?.snapshot()?.isEmpty() ?: false
                if (!noScheduleContent && !load) {
                    load = true
                    hideViewIfEmpty()
                    shouldHideComponent = true
                    // Replaces the placeholder adapter; passing true recycles the placeholder
                    // views instead of reusing them for the new adapter.
                    mRecyclerView?.swapAdapter(mPageComponentAdapter, true)
                    // For schedule rails the first load computes live and up-next flags at once,
                    // and the repeating UI loop then keeps them current.
                    if ("detail_schedule".equals(mPageComponent?.identifierExt, true)) {
                        if (!handlerLoadedOnce) {
                            val items = mPageComponentAdapter?.snapshot()?.items
                            checkForUIUpdate(items as List<MediaItem>?)
                        }
                        val items = mPageComponentAdapter?.snapshot()?.items
                        runHandlerForUIUpdate(items as List<MediaItem>?)
                    }
                    sendCallbackToListener()
                    // Starts the download poll: updateDownloadList reschedules itself through
                    // progressRunnable every 3 seconds until pause or detach removes it.
                    updateDownloadList(false, null)
                    // Uses its own handler, so onPause and onDetachedFromWindow do not cancel this
                    // delayed scroll.
                    val delayRecyclerViewWork = Handler(Looper.getMainLooper())
                    delayRecyclerViewWork.postDelayed({
                        scrollToLiveEvent()
                    }, 1000)

                }
            }
        }

    }

    /**
     * Only calendar playlists scroll. The target is the first item whose window from availableOn
     * minus 12 hours (43,200,000 ms) up to availableTill contains now, or the first live item; an
     * event from 20:00 to 22:00 matches at 09:00 because 08:00 <= 09:00 < 22:00. Failing that, it
     * takes the last item that has already started, found by id. The scroll snaps the target to
     * the start edge.
     */
    private fun scrollToLiveEvent() {
        if (mPageComponent?.playlist?.type == "calendar") {
            val snapshot = mPageComponentAdapter?.snapshot()

            val SMOOTH_SCROLL_DISTANCE = 60 * 60 * 12 * 1000
            if (snapshot != null && !snapshot.isEmpty()) {
                val detailsPageItem = snapshot
                var poSition = -1
                for (i in 0 until detailsPageItem.size) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val availableOn: Long? = detailsPageItem.get(i)?.availableOn?.minus(SMOOTH_SCROLL_DISTANCE)
                    val availableTill: Long? = detailsPageItem.get(i)?.availableTill
                    if (currentTimeMillis < availableTill?.toLong()!!
                            && availableOn != null && currentTimeMillis >= availableOn) {
                        poSition = i
                        break
                    }
                    if (detailsPageItem.get(i)?.isLive == true) {
                        poSition = i
                        break
                    }
                }
                if (poSition == -1) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val pastMediaItems = ArrayList<MediaItem?>()
                    for (i in 0 until detailsPageItem.size) {
                        if (detailsPageItem.get(i)?.availableOn != null && detailsPageItem.get(i)?.availableOn!! < currentTimeMillis) {
                            detailsPageItem.get(i)?.let { pastMediaItems.add(it) }
                        }
                    }
                    if (!pastMediaItems.isEmpty()) {
                        for (i in 0 until detailsPageItem.size) {
                            if (detailsPageItem.get(i)?.id == pastMediaItems.last()?.id) {
                                poSition = i
                                break
                            }
                        }
                    }
                }
                if (poSition != -1) {
                    if (CreateApp.getsInstance().isTablet()) {
                        val mSmoothScroller = object : LinearSmoothScroller(mContext) {
                            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
                        }
                        mSmoothScroller.targetPosition = poSition
                        layoutManager?.startSmoothScroll(mSmoothScroller)
                    } else {
                        val mSmoothScroller = object : LinearSmoothScroller(mContext) {
                            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
                        }
                        mSmoothScroller.targetPosition = poSition
                        layoutManager?.startSmoothScroll(mSmoothScroller)
                    }

                }

            }

        }
    }

    /**
     * A null list does nothing; flags are changed on the item objects themselves, so the whole
     * adapter is redrawn afterwards.
     */
    private fun checkForUIUpdate(items: List<MediaItem?>?) {
        if (items != null) {
            checkIsLive(items)
            checkUpNext(items)
            mPageComponentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Fires once for episodeList rails with a listener present, passing the loaded items of the
     * current snapshot.
     */
    private fun sendCallbackToListener() {
        if (!callbackSent) {
            if (mMediaItemListener != null) {
                if ("episodeList".equals(mDimensions.subType, ignoreCase = true)) {
                    callbackSent = true
                    if (mMediaItemListener != null) {
                        val items = mPageComponentAdapter?.snapshot()?.items
                        mMediaItemListener?.onEpisodeListLoaded(items)
                    }
                }
            }
        }
    }

    /**
     * The Pager calls this on start and after each invalidation; storing the new source lets
     * invalidatePagingSource reach it. For detail_schedule each build arms scheduleRunnable, which
     * invalidates after delayTime and leads here again, so the schedule reloads every delayTime
     * (30 s for an apiInterval of 30). detail_fullreplay cancels that timer and stops the UI loop.
     */
    internal val PagingDataSource: PageComponentPagingSource
        get() {
            pagingSource = PageComponentPagingSource(MediaContentUtil(mContext), MpxApi.getInstance(),
                    mPageComponent!!, apiPageSize, epgNetworkType)

            if ("detail_schedule".equals(mPageComponent?.identifierExt, true)) {
                nextScheduleTick()
            } else if ("detail_fullreplay".equals(mPageComponent?.identifierExt, true)) {
                mHandler?.removeCallbacks(scheduleRunnable)
                stopHandler = true
            }

            return pagingSource
        }

    /**
     * Removing before posting keeps at most one pending scheduleRunnable.
     */
    private fun nextScheduleTick() {
        if (mHandler != null) {
            mHandler?.removeCallbacks(scheduleRunnable)
            mHandler?.postDelayed(scheduleRunnable, delayTime)
        }
    }

    /**
     * Uses a scope not tied to any lifecycle, so only cancelling pagingJob stops it. collectLatest
     * abandons submitting an older PagingData when a newer one arrives.
     */
    private fun initFlows() {

        pagingJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            Pager(config = PagingConfig(pageSize = apiPageSize,
                    prefetchDistance = calculatePrefetch()),
                    pagingSourceFactory = {
                        PagingDataSource
                    }).flow
                    .map {
                        it
                    }
                    .collectLatest {
                        mPageComponentAdapter?.submitData(it)
                    }
        }


    }

    /**
     * Prefetch is half a page using integer division: 20 gives 10, 30 gives 15, 25 gives 12, and a
     * size of zero or less gives 0.
     */
    private fun calculatePrefetch(): Int {
        return if (apiPageSize > 0) {
            apiPageSize / 2
        }  else {
            0
        }

    }

    /**
     * Marks the current source invalid; the Pager then asks PagingDataSource for a new one and
     * reloads from it.
     */
    private fun invalidatePagingSource() {
        pagingSource.invalidate()
    }

    /**
     * When the playlist page size and maxItems are both set, the smaller one is used: maxItems 12
     * with page size 50 gives 12. Otherwise grids get 30 and other layouts MIN_API_PAGE_SIZE,
     * which needs mDimensions to be set.
     */
    private val apiPageSize: Int
        get() {
            mPageComponent?.let {
                if (it.playlist != null && it.playlist.apiPageSize != null
                        && (it.maxItems != null && it.playlist.apiPageSize != null)) {
                    return if (it.maxItems < it.playlist.apiPageSize)
                        it.maxItems else it.playlist.apiPageSize
                }
            }
            return if (mDimensions.layoutType === Dimensions.LayoutType.GRID) 30 else MIN_API_PAGE_SIZE
        }

    /**
     * Grids and vertical lists lay out at full height with nested scrolling, animations and item
     * animator turned off and a view cache of 5. Episode lists, related components and
     * recommendation playlists are also marked expanded.
     */
    private fun addComponentItems(mediaItems: List<MediaItem?>) {
        mDimensions.let { dimens ->
            if (dimens.layoutType === Dimensions.LayoutType.GRID || dimens.layoutType === Dimensions.LayoutType.VERTICAL_LIST) {
                mRecyclerView!!.isNestedScrollingEnabled = false
                mRecyclerView!!.setHasFixedSize(true)
                mRecyclerView!!.setAnimation(null)
                mRecyclerView!!.setItemAnimator(null)
                mRecyclerView!!.setItemViewCacheSize(5)
                mRecyclerView!!.setExpanded("episodeList".equals(mDimensions.subType, ignoreCase = true)
                        || ((mPageComponent != null && mPageComponent?.playlist != null) && ("related".equals(mPageComponent?.type, ignoreCase = true) || "recommendation".equals(mPageComponent?.playlist?.type, ignoreCase = true))))
                mRecyclerView!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        val config = MediaViewConfig().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFocusStyle(MediaViewConfig.FocusStyle.ZOOM)
        // Reused if already present; loadSkeletonAndFetchList clears it to force a new one.
        if (mSkeletonAdapter == null) {
            mSkeletonAdapter = RailComponentAdapter(mContext, mediaItems as MutableList<MediaItem>, mDimensions, pageComponentTheme!!, config, null)
        }
        mRecyclerView!!.adapter = mSkeletonAdapter
        // The load trace stops once the placeholders are set on the RecyclerView.
        if (railLoadTrace != null) {
            railLoadTrace!!.stop()
            railLoadTrace = null
        }
    }

    /**
     * Called from both branches of the load-state listener; an empty snapshot hides the view and
     * notifies the listener, otherwise the view is restored.
     */
    private fun hideViewIfEmpty() {
        if (mPageComponentAdapter?.snapshot()?.isEmpty() == true) {
            mMediaItemListener?.onMediaItemsEmpty()
            hideComponent()
            shouldHideComponent = true
        } else {
            showComponent()
        }
    }

    private fun isRecommendationComponent(): Boolean {
        return mPageComponent?.playlist != null && mPageComponent?.playlist?.recommendationRule != null
    }

    /**
     * Refetching on resume applies to recommendation rails, recentlyWatched subtypes, favorites
     * playlists, or a rail whose first item is a sporting event; && binds tighter than ||, so each
     * null check pairs only with its own comparison.
     */
    private fun shouldRefreshFilter(): Boolean {
        return isRecommendationComponent()
                || mPageComponent?.dimensions?.subType != null && "recentlyWatched".equals(mPageComponent?.dimensions?.subType, ignoreCase = true)
                || mPageComponent?.playlist?.type != null && "favorites".equals(mPageComponent?.playlist?.type, ignoreCase = true) || isLiveEvent()
    }

    /**
     * Treats the view type of position 0 as an index into MediaItem.TYPE; without an adapter the
     * answer is false.
     */
    private fun isLiveEvent(): Boolean {
        return mPageComponentAdapter?.let {
            MediaItem.TYPE.values()[it.getItemViewType(0)] === MediaItem.TYPE.SPORTING_EVENT
        } ?: false
    }

    /**
     * Needs initViews and initComponent to have run. Grids use DimensionUtil's span count; other
     * layouts are linear, vertical only for VERTICAL_LIST. Listing pages (65dp) and live TV linear
     * pages (80dp) get a spacing decoration and register for mini controller changes so it can be
     * swapped.
     */
    private fun setupRecyclerView() {
        when {
            mDimensions.layoutType === Dimensions.LayoutType.GRID -> {
                val fullScreenSpanCountForSize = DimensionUtil.getFullScreenSpanCountForSize(mDimensions, mContext)
                layoutManager = GridLayoutManager(mContext, fullScreenSpanCountForSize)
                if (listingPage) {
                    CreateApp.addMiniControllerListner(this)
                    val spaceInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, resources.displayMetrics).toInt()

                    val spanCount = DimensionUtil.getFullScreenSpanCountForSize(mDimensions, mContext)
                    spaceItemDecoration = SpaceItemDecoration(spaceInPixel, spanCount)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                }
            }
            else -> {
                layoutManager = LinearLayoutManager(context, if (mDimensions.layoutType === Dimensions.LayoutType.VERTICAL_LIST) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL, false)
                if (listingPage) {
                    CreateApp.addMiniControllerListner(this)
                    val spaceInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, resources.displayMetrics).toInt()
                    spaceItemDecoration = SpaceItemDecoration(spaceInPixel, 0)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                } else if (onLiveTv) {
                    CreateApp.addMiniControllerListner(this)
                    val spaceInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt()
                    spaceItemDecoration = SpaceItemDecoration(spaceInPixel, 0)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                }
            }
        }
        mRecyclerView!!.layoutManager = layoutManager
    }

    /**
     * Stops both timers, the paging collection and the UI loop, and drops the listener; the
     * adapter and loaded flag remain, so a reattach only restarts the flow.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CreateApp.removeMiniControllerListner(this)
        mHandler?.removeCallbacks(progressRunnable)
        mHandler?.removeCallbacks(scheduleRunnable)
        pagingJob?.cancel()
        stopHandler = true
        mMediaItemListener = null

    }

    /**
     * Each run calls updateDownloadList, which posts this runnable again after 3 seconds.
     */
    private val progressRunnable: Runnable = Runnable { updateDownloadList(false, null) }
    /**
     * Each run reloads the list; the source built for the reload re-arms it for schedule rails.
     */
    private val scheduleRunnable: Runnable = Runnable {
        callScheduleApi()
    }

    private fun callScheduleApi() {
        invalidatePagingSource()
    }

    /**
     * Removing first keeps at most one pending progressRunnable.
     */
    private fun nextProgressTick() {
        if (mHandler != null) {
            mHandler!!.removeCallbacks(progressRunnable)
            mHandler!!.postDelayed(progressRunnable, 3000)
        }
    }

    /**
     * Cancels both handler timers but not the UI loop from runHandlerForUIUpdate, which has its
     * own handler, and not the paging collection.
     */
    override fun onPause() {
        mHandler?.removeCallbacks(progressRunnable)
        mHandler?.removeCallbacks(scheduleRunnable)
        handlerLoadedOnce = false
        handlerPaused = true
        if (railLoadTrace != null) {
            railLoadTrace!!.stop()
            railLoadTrace = null
        }
    }

    /**
     * For episode lists it copies each item's download state and rounded progress from the
     * download manager, so progress 42.6 becomes "43", and redraws only changed rows; with
     * onResume true every row is refreshed, defaulting to NONE, 0 and "" when there is no
     * download. Without an account every row is reset. A given mediaItem resets the rows whose id
     * matches ignoring case. Both the success and the exception path schedule the next poll.
     */
    fun updateDownloadList(onResume: Boolean, mediaItem: MediaItem?) {
        val oldList: List<MediaItem?>? = mPageComponentAdapter?.snapshot()?.items
        try {
            if (mediaItem == null && oldList != null) {
                if ("episodeList".equals(mDimensions.subType, ignoreCase = true)) {
                    for ((i, item) in oldList.withIndex()) {
                        val accountId: String? = MediaContentUtil.accountId
                        if (accountId != null) {
                            val download = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.accountId, item!!.id)
                            if (download != null && (item.downloadStatus !== download.currentDownloadState ||
                                            download.progress.toDouble().roundToInt().toString() != item.downloadProgressValue)) {
                                item.downloadStatus = download.currentDownloadState
                                item.downloadProgress = download.progress.toInt()
                                item.downloadProgressValue = download.progress.toDouble().roundToInt().toString()

                                // Change animations are switched off before each row update; grids
                                // and vertical lists have no item animator, so the check skips
                                // them.
                                if (mRecyclerView?.getItemAnimator() != null) {
                                    (mRecyclerView?.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
                                }
                                mPageComponentAdapter!!.notifyItemChanged(i)
                            } else if (onResume) {
                                item.downloadStatus = if (download != null) download.currentDownloadState else Download.STATE.NONE
                                item.downloadProgress = if (download != null) download.progress.toInt() else 0
                                item.downloadProgressValue = if (download != null) download.progress.toDouble().roundToInt().toString() else ""

                                if (mRecyclerView?.itemAnimator != null) {
                                    (mRecyclerView?.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
                                }
                                mPageComponentAdapter!!.notifyItemChanged(i)
                            }
                        } else {
                            item!!.downloadStatus = Download.STATE.NONE
                            item.downloadProgress = 0
                            item.downloadProgressValue = ""
                            if (mRecyclerView?.getItemAnimator() != null) {
                                (mRecyclerView?.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
                            }
                            mPageComponentAdapter!!.notifyItemChanged(i)
                        }
                    }

                } else {
                    for ((i, item) in oldList.withIndex()) {
                        val mediaId = item!!.id
                        if (mediaId.equals(mediaItem!!.id, ignoreCase = true)) {
                            item.downloadProgress = 0
                            item.downloadStatus = Download.STATE.NONE
                            mPageComponentAdapter!!.notifyItemChanged(i)
                        }
                    }
                }
            } else if (oldList != null) {
                for ((i, item) in oldList.withIndex()) {
                    val mediaId = item!!.id
                    if (mediaId.equals(mediaItem!!.id, ignoreCase = true)) {
                        item.downloadProgress = 0
                        item.downloadStatus = Download.STATE.NONE
                        mPageComponentAdapter!!.notifyItemChanged(i)
                    }
                }
            }

            nextProgressTick()
        } catch (e: Exception) {
            nextProgressTick()
        }
    }

    /**
     * Only pages that set up a spacing decoration react. Showing the controller replaces the
     * decoration with a fresh one of the same size (65dp, or 80dp on live TV); hiding it removes
     * the decoration.
     */
    private fun applyMiniControllerVisibility(isVisible: Boolean) {

        if (isVisible) {

            if (mDimensions.layoutType === Dimensions.LayoutType.GRID) {
                if (listingPage) {
                    mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
                    val spaceInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, resources.displayMetrics).toInt()
                    val spanCount = DimensionUtil.getFullScreenSpanCountForSize(mDimensions, mContext)
                    spaceItemDecoration = SpaceItemDecoration(spaceInPixel, spanCount)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                }
            } else {
                if (listingPage) {
                    mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
                    val spaceInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, resources.displayMetrics).toInt()
                    spaceItemDecoration = SpaceItemDecoration(spaceInPixel, 0)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                } else if (onLiveTv) {
                    mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
                    val spaceInPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt()
                    spaceItemDecoration = SpaceItemDecoration(spaceInPixel, 0)
                    mRecyclerView!!.addItemDecoration(spaceItemDecoration!!)
                }
            }
        } else {

            if (listingPage && spaceItemDecoration != null) {
                mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
            } else if (onLiveTv && spaceItemDecoration != null && mRecyclerView != null) {
                mRecyclerView!!.removeItemDecoration(spaceItemDecoration!!)
            }

        }
    }

    /**
     * Redraws every row from the items already held, without reloading.
     */
    fun updateListPage() {
        if (mRecyclerView != null) {
            mPageComponentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The next source built by the Pager reads this new component. Clearing load and callbackSent
     * lets the listener redo the swap and the episode callback, while stopHandler keeps the UI
     * loop from restarting on resume.
     */
    fun updateScheduleComponent(pageComponent: PageComponent?) {
        mPageComponent = pageComponent
        mHandler?.removeCallbacks(scheduleRunnable)
        stopHandler = true
        callbackSent = false
        load = false
        invalidatePagingSource()
    }

    /**
     * Items in the current snapshot are changed in place on the main thread, and the adapter
     * is notified afterwards. Items with no progress and no duration fall back
     * to displayDuration.
     */
    fun updateProgressOfEpisodes(progressContents: List<ProgressContent>?) {

        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            val oldList = mPageComponentAdapter?.snapshot()?.items
            // Progress entries are matched to items by uid ignoring case; each pair is checked, so
            // n entries and m items cost n times m comparisons.
            progressContents?.forEachIndexed { _, resumeItem ->
                oldList?.forEachIndexed { _, mediaItem ->
                    if (resumeItem.uid.equals(mediaItem?.uid, ignoreCase = true)) {
                        if (resumeItem.playbackProgress != null) {
                            mediaItem?.progress = resumeItem.playbackProgress!!.progress.toLong()
                            mediaItem?.duration = resumeItem.playbackProgress!!.duration

                            if (mediaItem?.legacyAsset != null) {
                                mediaItem.legacyAsset.duration = resumeItem.playbackProgress!!.duration
                                mediaItem.legacyAsset.progress = resumeItem.playbackProgress!!.progress.toLong()
                            }
                        }
                    }
                    if (mediaItem?.progress == 0L && mediaItem.duration == 0L) {
                        mediaItem?.duration = mediaItem.displayDuration

                        if (mediaItem?.legacyAsset != null) {
                            mediaItem.legacyAsset.duration = mediaItem.displayDuration
                        }
                    }
                }
            }

            // The notify is posted rather than run directly, so it happens after this coroutine
            // has finished changing items; no list passed means no redraw.
            if (progressContents != null) {
                Handler(Looper.getMainLooper()).post {
                    mPageComponentAdapter?.notifyDataSetChanged()
                }
            }

        }

    }


    /**
     * Posts a self-repeating runnable on a new main handler, which onPause and
     * onDetachedFromWindow cannot remove; only stopHandler ends it. It keeps working on the list
     * passed at the start, which must not be null once the loop runs. The first run only arms the
     * loop, and later runs recompute flags and wait calHandlerDelayTimeNew milliseconds before the
     * next run.
     */
    private fun runHandlerForUIUpdate(items: List<MediaItem?>?) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                if (!stopHandler) {
                    if (handlerLoadedOnce && items != null) {
                        checkForUIUpdate(items)
                    }
                    handlerLoadedOnce = true
                    handler.postDelayed(this, calHandlerDelayTimeNew(items!!))
                }
            }
        })
    }

    /**
     * Picks the next time the schedule view needs refreshing. It uses the end of the first live
     * programme, or else the start of the last item flagged up next, because the loop does not
     * stop at an up-next item. The result is the distance from now in milliseconds; a live item
     * ending 45 minutes from now gives 2,700,000. With nothing live and nothing up next, the
     * delay falls back to delayTime.
     */
    fun calHandlerDelayTimeNew(programList: List<MediaItem?>): Long {
        val currentTime: Long
        currentTime = System.currentTimeMillis()
        var nextUp: Long = 0
        val livePrograms = ArrayList<Long>()
        for (programPosition in programList.indices) {
            // Every entry must be non-null.
            val liveProgramme = programList[programPosition]!!.isLive
            if (liveProgramme) {
                livePrograms.add(programList[programPosition]!!.availableTill)
                break
            } else if (programList[programPosition]!!.upNext) {
                nextUp = programList[programPosition]!!.availableOn.toLong()
            }
        }
        val timeDifference: Long
        if (livePrograms.isNotEmpty()) {
            // The loop stops at the first live item, so this list has at most one entry.
            val smallestPosition = livePrograms.size
            timeDifference = getSmallest(livePrograms, smallestPosition)
        } else if (nextUp != 0L) {
            timeDifference = nextUp
        } else {
            return delayTime
        }
        // The absolute difference also gives a positive wait for times in the past: an up-next
        // start at 14:30 with now 14:00 gives 1,800,000, and a live end 10 minutes ago gives
        // 600,000.
        return Math.abs(currentTime - timeDifference)
    }

    /**
     * Marks each item as schedule data, available once its start has passed, and live while now is
     * inside its window.
     */
    private fun checkIsLive(programList: List<MediaItem?>) {
        val currentTime = System.currentTimeMillis()
        for (i in programList.indices) {
            programList[i]!!.setScheduleData(true)
            programList[i]!!.setContentAvailable(programList[i]!!.availableOn.toLong() <= currentTime)
            programList[i]!!.isLive = isLive(programList[i]!!.availableOn.toLong(), programList[i]!!.availableTill)
        }
    }

    /**
     * Both ends are inclusive: with start 1000 and end 2000, a current time of 2000 still counts
     * as live.
     */
    private fun isLive(startTime: Long, endTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        return startTime <= currentTime && currentTime <= endTime
    }

    private fun checkUpNext(programList: List<MediaItem?>) {
        val currentTime = System.currentTimeMillis()
        // marks the earliest programme still to start today as up next
        val availableTime = ArrayList<Long>()
        for (position in programList.indices) {
            // Every flag is cleared first, so at most one item ends up flagged, and none when no
            // programme starts later today.
            programList[position]!!.upNext = false
            if (checkIfToday(programList[position]!!.availableOn.toLong())) {
                if (programList[position]!!.availableOn.toLong() > currentTime) {
                    availableTime.add(programList[position]!!.availableOn)
                }
            }
        }
        availableTime.sort()

        for (position in programList.indices) {
            // With two items sharing the earliest start, only the first in list order is flagged.
            if (availableTime.isNotEmpty() && availableTime[0] == programList[position]!!.availableOn) {
                programList[position]!!.upNext = true
                break
            }
        }
    }

    /**
     * DateUtils.isToday uses the device time zone. The fallback compares only day of month and
     * month, so the same calendar day in another year also counts as today.
     */
    private fun checkIfToday(startTime: Long): Boolean {
        var isToday = false
        try {
            isToday = DateUtils.isToday(startTime)

        } catch (e: Exception) {
            val programTime = Calendar.getInstance()
            val today = Calendar.getInstance()
            programTime.timeInMillis = startTime
            today.timeInMillis = System.currentTimeMillis()
            if (programTime.time.date == today.time.date && programTime.time.month == today.time.month) {
                isToday = true
            }
        }
        return isToday
    }

    /**
     * Sorts the first total entries of the list itself in ascending order and returns the first;
     * [30, 10, 20] with total 3 becomes [10, 20, 30] and returns 10. An empty list makes a[0]
     * throw, which callers avoid by checking isNotEmpty first.
     */
    private fun getSmallest(a: ArrayList<Long>, total: Int): Long {
        for (i in 0 until total - 1) {
            for (j in i + 1 until total) {
                if (a[i] > a[j]) {
                    val temp = a[i]
                    a[i] = a[j]
                    a[j] = temp
                }
            }
        }
        return a[0]
    }

    /**
     * Items are clickable unless the first content entry's type is "liveProgramme"; initAdapter
     * reads this once, so later content changes do not affect the adapter.
     */
    fun clickable(): Boolean {
        var isClickable = true
        mPageComponent?.let { pageComponent ->
            val mediaItem = pageComponent.content
            if (mediaItem != null && mediaItem.isNotEmpty() && mPageComponent?.content?.get(0)?.fields?.type != null) {
                val type = mPageComponent?.content?.get(0)?.fields?.type
                if (type == "liveProgramme") {
                    isClickable = false
                }
            }
        }
        return isClickable
    }

    /**
     * Tells the host page that the first finished refresh returned no items and the rail is being
     * hidden.
     */
    interface PageLoadLister {
        fun onMediaItemsEmpty()
    }
}
