/*
 * A carousel view that loads a page component's media items and shows them in a ViewPager2 that
 * seems to scroll without end, with an auto-advancing tab indicator below it. bindComponent reads
 * the component's dimensions and theme, configures the circle indicator, may start a Firebase
 * performance trace and calls getApiData. Items come either straight from a curated playlist or
 * later through pageComponentItemCallback, and both paths end in initHeroUi, which trims the list,
 * sets visibility and height, and builds the adapter. The real list is repeated several times, and
 * a page-change callback moves the pager back into the middle copies whenever it settles near
 * either end. A main-thread handler runs the auto scroll loop; a touch pauses it and a second
 * runnable resumes it after a separate delay.
 */
package com.syrabex.create.mvvm.views.views

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.adapters.InfiniteRecyclerAdapter
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.UrlUtil
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.transformers.ZoomOutPageTransformer
import com.syrabex.create.utils.L
import com.google.android.material.tabs.TabLayout
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import laola1.wrc.R

import kotlin.math.roundToInt

/**
 * pageName is only used to name the load trace, and loginCallback is handed to every adapter this
 * view creates.
 */
class HeroSliderViewKotlin(context: Context, pageName: String?, private var loginCallback: PageFragment.LoginCallback) :
    ComponentView(context) {
    private val currentPage = 0
    private var mPageComponent: PageComponent? = null
    /**
     * Last list delivered by the fetch callback, kept so that a later delivery equal to it does
     * not rebuild the pager.
     */
    var mediaItems: List<MediaItem?>? = null
    private var mPager: ViewPager2? = null
    private var pagerIndicator: TabLayout
    private val mCircleIndicator: CircleIndicator?
    private var showCircleIndicator = true
    private val carouselRoot: ConstraintLayout?
    private var enableHotspotRotate = true
    private var topShadowVisibility: Boolean? = null
    private var bottomShadowVisibility: Boolean? = null
    private var infiniteRecyclerAdapter: InfiniteRecyclerAdapter? = null
    private val mediaContentUtil: MediaContentUtil
    private var hotspotRotateInterval = 5000L
    /**
     * True when the playlist carries its own entries rather than being fetched; passed on to the
     * adapters.
     */
    private var isCuratedData = false
    private var listener: MediaItemListener? = null
    /**
     * Position in the repeated adapter list, not an index into sampleList; onPageScrolled and the
     * end jumps keep it in step with the pager.
     */
    var currentPos = 0
    private var mPageName: String? = null
    private var heroRailLoadTrace: Trace? = null
    private var mHandler: Handler? = null
    /**
     * Set once the first fetch result arrives; after that, bindComponent no longer starts a
     * first-time load with placeholders.
     */
    private var loaded = false
    /**
     * Main-thread handler that carries both auto scroll runnables, so removeCallbacks on it
     * cancels any pending scroll or resume.
     */
    private val aHandler = Handler(Looper.getMainLooper())
    /**
     * Items shown before repetition; its size drives the copy count, start position and tab count.
     * While loading it holds three null placeholders.
     */
    private var sampleList: MutableList<MediaItem?> = mutableListOf()
    /**
     * Held so the previous callback can be unregistered before a new one is registered, leaving at
     * most one at a time.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Set on touch and cleared by autoScrollAfterInteraction. While true, auto scroll does not
     * post, the page transformer and select animation are skipped, and the indicator shows static
     * images.
     */
    private var isViewPagerClicked = false
    private var showItemTopLabel: Boolean? = false
    /**
     * Receives fetched items. The pager is rebuilt only when the new list differs by equals from
     * the previous one, while a null list goes through initHeroUi and hides the view.
     */
    private val pageComponentItemCallback =
        PageComponentItemCallback { channelItems: List<MediaItem>?, totalItems: Int? ->
            loaded = true
            // Ends the load trace on the first delivery, whether or not the list changed.
            stopTrace()
            if (channelItems != null) {
                if (mediaItems != null) {
                    if (mediaItems != channelItems) {
                        mediaItems = channelItems
                        initHeroUi(mediaItems, isCuratedData, false)
                    }
                } else {
                    mediaItems = channelItems
                    initHeroUi(mediaItems, isCuratedData, false)
                }
            } else {
                initHeroUi(null, isCuratedData, false)
            }
        }

    /**
     * Advances one page with animation and re-posts itself through startAutoScroll, forming a loop
     * that runs until removed or until a touch sets the flag.
     */
    private val autoScrollRunnable = Runnable {
        mPager?.setCurrentItem(currentPos + 1, true)
        startAutoScroll()
    }

    /**
     * Runs once the after-interaction delay has passed since the last touch; clears the flag,
     * redraws the stroke and tabs for the current page, then restarts the loop.
     */
    private val autoScrollAfterInteraction = Runnable {
        isViewPagerClicked = false
        infiniteRecyclerAdapter?.showStroke(currentPos)
        selectedPagerTab(currentPos)
        restartAutoScroll()
    }

    /**
     * Inflates partial_carousel into this view and looks up the pager, both indicators and the
     * root; pagerIndicator is non-null, so that id must exist in the layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.partial_carousel, this)
        mPager = findViewById(R.id.carousel_pager)
        pagerIndicator = findViewById(R.id.pagerIndicator)
        mCircleIndicator = findViewById(R.id.indicator)
        carouselRoot = findViewById(R.id.carousel_root)
        mediaContentUtil = MediaContentUtil(context)
        mPageName = pageName
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mHandler = Handler(Looper.getMainLooper())
        // check throws IllegalStateException when the host context does not implement
        // MediaItemListener.
        check(context is MediaItemListener) { "Host activity must implement OnItemOpenListener!" }
        listener = context as MediaItemListener
        // Resumes only with real data: placeholder lists are made of nulls, so contains(null)
        // means items are still loading.
        if (mPageComponent?.dimensions?.autoScrollEnabled == true && sampleList.isNotEmpty() && !sampleList.contains(null)) {
            aHandler.post(autoScrollAfterInteraction)
        }
    }

    /**
     * Cancels both pending runnables so neither fires after detach, and drops the listener.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
        stopAutoScrollAfterInteraction()
        mHandler = null
        listener = null
    }

    override fun bindComponent(component: PageComponent) {
        mPageComponent = component
        if (mPageComponent != null) {
            // Everything below runs only when identifierExt is present; otherwise binding just
            // stores the component.
            if (mPageComponent!!.identifierExt != null) {
                // The trace is created only when a page name was given, and is named after it with
                // a _carousel_load suffix.
                if (mPageName != null) {
                    heroRailLoadTrace =
                        FirebasePerformance.getInstance().newTrace(mPageName + "_carousel_load")
                    heroRailLoadTrace!!.putAttribute("carouselId", mPageComponent!!.identifierExt)
                    heroRailLoadTrace!!.putAttribute("sessionId", UrlUtil.generateRandomUuid())
                    heroRailLoadTrace!!.start()
                }
                L.e("carousel_load_hero")
                // Copies the dimension settings; when dimensions are absent the field defaults
                // stay in place.
                if (mPageComponent!!.dimensions != null) {
                    hotspotRotateInterval = mPageComponent!!.dimensions.autoscrollDelay
                    enableHotspotRotate = mPageComponent!!.dimensions.autoScrollEnabled
                    showCircleIndicator = mPageComponent!!.dimensions.showItemCountIndicator
                }
                showItemTopLabel = mPageComponent?.theme?.compositeStyle?.showItemTopLabel
                val indicatorWidth = resources.getDimensionPixelSize(R.dimen.carousel_indicator_width)
                val indicatorHeight =
                    resources.getDimensionPixelSize(R.dimen.carousel_indicator_height)
                // Uses the component's slider indicator style when set, otherwise the local
                // theme's primary button background for the same state.
                val selectedColor: Int =
                    if (mPageComponent!!.theme.compositeStyle.sliderIndicator?.selected != null) {
                        ThemeEngine.getColor(mPageComponent!!.theme.compositeStyle.sliderIndicator.selected.backgroundColor.getCode())
                    } else {
                        ThemeEngine.getColor(
                            ThemeEngine.getInstance().getLocalTheme()
                                .compositeStyle.primaryButton.selected.backgroundColor.getCode()
                        )
                    }
                val normalColor: Int =
                    if (mPageComponent!!.theme.compositeStyle.sliderIndicator?.normal != null) {
                        ThemeEngine.getColor(mPageComponent!!.theme.compositeStyle.sliderIndicator.normal.backgroundColor.getCode())
                    } else {
                        ThemeEngine.getColor(
                            ThemeEngine.getInstance()
                                .getLocalTheme().compositeStyle.primaryButton.normal.backgroundColor.getCode()
                        )
                    }
                // The indicator sizes come from dimension resources and its colours from the two
                // values chosen above.
                mCircleIndicator!!.configureIndicator(
                    indicatorWidth,
                    indicatorHeight,
                    -1,
                    R.animator.no_animator,
                    0,
                    selectedColor,
                    normalColor
                )
                // INVISIBLE rather than GONE keeps the indicator's space in the layout.
                mCircleIndicator.setVisibility(if (showCircleIndicator) View.VISIBLE else View.INVISIBLE)
                // Only the first bind, before any delivery, loads with placeholder pages.
                if (!loaded) getApiData(true)
            }
        }
    }

    /**
     * On becoming visible, data is fetched again without placeholders, but only if items were
     * delivered before; going invisible ends the trace.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            onResume()
            if (mediaItems != null) {
                getApiData(false)
            }
        } else {
            onPause()
        }
    }

    /**
     * onResume has an empty body, so only losing focus has an effect here, ending the trace.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            onResume()
        } else {
            onPause()
        }
    }

    override fun onPause() {
        stopTrace()
    }

    override fun onResume() {
    }

    private fun getApiData(firstTimeLoading: Boolean) {
        // Without a playlist nothing is loaded and the view keeps its current state.
        if (mPageComponent!!.playlist == null) {
            return
        }
        // Playlists of type other (any case) that carry entries are shown directly as curated data
        // with no fetch; without entries they are fetched like any other type.
        if ("other".equals(mPageComponent!!.playlist.type, ignoreCase = true)) {
            if (mPageComponent!!.playlist.entries != null) {
                isCuratedData = true
                initHeroUi(mPageComponent!!.playlist.entries as List<MediaItem?>, true, false)
            } else {
                if (firstTimeLoading) {
                    //Initialising ui for loading items in viewPager
                    val tempArrayList: MutableList<MediaItem?> = ArrayList()
                    // Three null placeholders give the loading pager three pages to display.
                    tempArrayList.add(null)
                    tempArrayList.add(null)
                    tempArrayList.add(null)
                    isCuratedData = false
                    initHeroUi(tempArrayList, false, true)
                }
                mediaContentUtil.getGridListItems(
                    mPageComponent!!.playlist,
                    1,
                    10,
                    pageComponentItemCallback,
                    mPageComponent!!,
                    null
                )
            }
            // For other playlists the trace ends here even if a fetch is still pending; the later
            // callback's stopTrace then finds it null and does nothing.
            stopTrace()
        } else {
            if (firstTimeLoading) {
                //Initialising ui for loading items in viewPager
                val tempArrayList: MutableList<MediaItem?> = ArrayList()
                tempArrayList.add(null)
                tempArrayList.add(null)
                tempArrayList.add(null)
                isCuratedData = false
                initHeroUi(tempArrayList, false, true)
            }
            mediaContentUtil.getGridListItems(
                mPageComponent!!.playlist,
                1,
                10,
                pageComponentItemCallback,
                mPageComponent!!,
                null
            )
        }
    }

    private fun initHeroUi(
        dataList: List<MediaItem?>?,
        isCurateData: Boolean,
        isShimmer: Boolean
    ) {
        var dataList: List<MediaItem?>? = dataList
        // Reads the listener again because this can run before attach, and the adapters are only
        // created when a listener exists.
        if (context is MediaItemListener) listener = context as MediaItemListener?
        if (dataList != null && mPageComponent != null) dataList =
            getMediaItemsToShow(mPageComponent!!.maxItems, dataList)
        // Visibility is decided before the pager is built, so a null or empty list collapses the
        // view first.
        initPagerVisibility(dataList)
        initPagerHeight()
        if (isShimmer) {
            initShimmerViewPager(dataList, isCurateData)
        } else {
            initViewPager(dataList, isCurateData)
        }
    }

    /**
     * Null or empty data collapses the view to zero height and GONE; if no layout params exist
     * yet, full-width, zero-height LinearLayout params are created.
     */
    private fun initPagerVisibility(dataList: List<MediaItem?>?) {
        if (dataList == null || dataList.isEmpty()) {
            val layoutParams = getLayoutParams()
            if (layoutParams == null) {
                val layoutParams1: LinearLayout.LayoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, 0
                ))
                setLayoutParams(layoutParams1)
            } else {
                layoutParams.height = 0
            }
            setVisibility(View.GONE)
        } else {
            setVisibility(View.VISIBLE)
        }
    }

    /**
     * Height follows the screen width: a tablet 1000 px wide gets 1000 / 2.5 = 400 px, a phone 700
     * px wide gets 700 / 0.7 = 1000 px. The first assignment is always overwritten.
     */
    private fun initPagerHeight() {
        val screenWidth = DisplayUtil.getScreenWidth(context)
        mPager!!.layoutParams.height = screenWidth
        if (CreateApp.getsInstance().isTablet()) {
            mPager!!.layoutParams.height = (screenWidth / 2.5).toInt()
        } else {
            mPager!!.layoutParams.height = (screenWidth / 0.7).toInt()
        }
    }

    private fun initShimmerViewPager(
        dataList: List<MediaItem?>?,
        isCurateData: Boolean
    ) {
        // The placeholder list is cast to a mutable list and shown as it is, without repetition.
        sampleList = dataList as MutableList<MediaItem?>
        // Clears the stroke on the old adapter before it is replaced.
        infiniteRecyclerAdapter?.selectedStroke = -1
        infiniteRecyclerAdapter =
            if (listener != null) InfiniteRecyclerAdapter(
                context,
                mPager!!,
                resources,
                sampleList as MutableList<MediaItem>,
                true,
                listener!!,
                mPageComponent!!.theme,
                mPageComponent!!.dimensions,
                isCurateData,
                null,
                loginCallback = loginCallback
            ) else null
        mPager?.setAdapter(infiniteRecyclerAdapter)
        // Starts on the middle of the three placeholder pages, with strokes turned off.
        mPager?.setCurrentItem(1)
        fadeOutTransformerAnimation()

        infiniteRecyclerAdapter?.strokeEnabled = false
    }

    private fun initViewPager(
        dataList: List<MediaItem?>?,
        isCurateData: Boolean
    ) {
        // An empty or null list returns early, leaving whatever adapter was already set.
        sampleList = if (dataList != null && dataList.isNotEmpty()) {
            dataList as MutableList<MediaItem?>
        } else {
            return

        }
        infiniteRecyclerAdapter?.strokeEnabled = true
        // The adapter gets the repeated list; for three items that is nine pages, and
        // initialPosition 3 is the first item of the second copy, leaving a full copy on each
        // side.
        val extendedList = getExtendedList(sampleList as MutableList<MediaItem>)
        infiniteRecyclerAdapter =
            if (listener != null) InfiniteRecyclerAdapter(
                context, mPager!!, resources, extendedList,
                true, listener!!, mPageComponent!!.theme,
                mPageComponent!!.dimensions, isCurateData,
                showItemTopLabel = showItemTopLabel,
                loginCallback = loginCallback
            ) else null
        mPager?.setAdapter(infiniteRecyclerAdapter)
        fadeOutTransformerAnimation()
        currentPos = initialPosition
        mPager?.setCurrentItem(currentPos, false)

        infiniteRecyclerAdapter?.selectedStroke = initialPosition
        // The page-change callback is attached a second later with the repeated list size, after
        // the pager has been placed on initialPosition.
        Handler(Looper.getMainLooper()).postDelayed(
            { onInfinitePageChangeCallback(extendedListSize) },
            1000
        )

        if (mPageComponent?.dimensions?.autoScrollEnabled == true) {
            if (mPageComponent?.dimensions?.autoscrollDelay != null) {
                // The delay lives in the companion object, so setting it changes the auto scroll
                // delay for every instance of this view.
                AUTO_SCROLL_DELAY = (mPageComponent?.dimensions?.autoscrollDelay)!!
            }
            startAutoScroll()
        }

        if (mPageComponent?.dimensions?.autoScrollEnabled == true) {
            // The resume delay is likewise shared by all instances.
            if (mPageComponent?.dimensions?.autoscrollDelayAfterInteraction != null) AUTO_SCROLL_DELAY_AFTER_INTERACTION =
                mPageComponent?.dimensions?.autoscrollDelayAfterInteraction!!
            startAutoScroll()
        }
        // Tabs are built only when the item count indicator is enabled; otherwise the tab row is
        // removed from the layout.
        if (mPageComponent?.dimensions?.showItemCountIndicator == true) {
            pagerIndicator.visibility = VISIBLE
            if (CreateApp.getsInstance().isTablet()) {
                pagerIndicator.tabMode = TabLayout.MODE_FIXED
            } else {
                pagerIndicator.tabMode = TabLayout.MODE_FIXED
            }
            selectedPagerTab(currentPos)
        } else {
            pagerIndicator.visibility = GONE
        }

        if (mPager?.getChildAt(0) != null) {
            // The touch listener goes on the pager's first child and returns false, so swipes
            // still reach the pager; each touch sets the flag and pushes the resume back by the
            // full delay.
            mPager?.getChildAt(0)!!.setOnTouchListener { v, event ->
                isViewPagerClicked = true
                restartAutoScrollAfterInteraction()
                false
            }
        }
    }

    /**
     * To handle the page transformation
     */
    private fun fadeOutTransformerAnimation() {
        // The zoom-out transform is applied only while the pager is not being touched, so dragged
        // pages are left untransformed.
        val animator = ZoomOutPageTransformer()
        mPager?.setPageTransformer { page, position ->
            if (!isViewPagerClicked) {
                animator.transformPage(page, position)
                page.animate().setInterpolator(AccelerateDecelerateInterpolator())
                ViewCompat.postInvalidateOnAnimation(mPager!!)
            }

        }
        // Keeps two pages on each side of the current one laid out.
        mPager?.offscreenPageLimit = 2
        mPager?.isUserInputEnabled = true
    }

    private fun initViewPagerAnimation() {
    }

    /**
     * To handle static padding
     */
    private fun calculatePadding() {
        mPager?.setPadding(200, 0, 200, 0)
    }

    private fun setDynamicPadding() {
        val screenWidth = DisplayUtil.getScreenWidth(context)
        // Pads each side by 15% of the screen width, e.g. 162 px on a 1080 px screen.
        val dynamicPadding = (screenWidth.toDouble() * 0.15).toInt()
        mPager?.setPadding(dynamicPadding, 0, dynamicPadding, 0)
    }


    /**
     * To handle auto scrolling of the viewPager
     */
    private fun startAutoScroll() {
        // Does nothing while touched, so the loop stops until autoScrollAfterInteraction restarts
        // it.
        if (!isViewPagerClicked)
            aHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY)
    }

    private fun stopAutoScroll() {
        aHandler.removeCallbacks(autoScrollRunnable)
    }

    fun restartAutoScroll() {
        // Removing before posting leaves at most one pending scroll from this path, timed from
        // now.
        stopAutoScroll()
        startAutoScroll()
    }

    /**
     * To handle auto scrolling after viewPager Click
     */
    private fun startAutoScrollAfterInteraction() {
        // Posts only after a touch; restarting on every touch means the delay counts from the last
        // one.
        if (isViewPagerClicked)
            aHandler.postDelayed(autoScrollAfterInteraction, AUTO_SCROLL_DELAY_AFTER_INTERACTION)
    }

    private fun stopAutoScrollAfterInteraction() {
        aHandler.removeCallbacks(autoScrollAfterInteraction)
    }

    private fun restartAutoScrollAfterInteraction() {
        stopAutoScrollAfterInteraction()
        startAutoScrollAfterInteraction()
    }

    private fun getMediaItemsToShow(
        maxItems: Int?,
        dataList: List<MediaItem?>
    ): List<MediaItem?> {
        var dataList = dataList
        // A null limit, an empty list or a limit not below the size returns the list unchanged.
        // Otherwise the first maxItems are copied: with maxItems 3 and five items, the first three
        // are kept. A limit of 0 gives an empty list, which hides the view.
        if (maxItems == null || dataList.isEmpty() || maxItems >= dataList.size) return dataList
        val mediaItems: MutableList<MediaItem?> = ArrayList()
        for (i in 0 until maxItems) {
            mediaItems.add(dataList.get(i))
        }
        dataList = mediaItems
        return dataList
    }

    /**
     * Stores the shadow flags; the getters below treat null as false.
     */
    fun setShadowVisibility(showTopShadow: Boolean?, showBottomShadow: Boolean?) {
        this.topShadowVisibility = showTopShadow
        this.bottomShadowVisibility = showBottomShadow
    }

    private fun getTopShadowVisibility(): Boolean {
        return topShadowVisibility ?: false
    }

    private fun getBottomShadowVisibility(): Boolean {
        return bottomShadowVisibility ?: false
    }

    /**
     * Nulls the trace after stopping it, so repeated calls are harmless.
     */
    private fun stopTrace() {
        if (heroRailLoadTrace != null) {
            heroRailLoadTrace!!.stop()
            heroRailLoadTrace = null
        }
    }


    /**
     * Replaces any earlier callback, so only one set of jump rules is active. listSize is the
     * repeated list size.
     */
    private fun onInfinitePageChangeCallback(listSize: Int) {
        pageChangeCallback?.let { mPager?.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Jumps are made only when scrolling has settled, and without animation, so the
                // switch to another copy of the same item is not seen.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (currentPos >= 0 && currentPos < 3) {
                        infiniteRecyclerAdapter?.updateListInterval(
                            currentPos,
                            extendedListMultiplier
                        )
                        // Moves ahead by half the copies, at least one. For three items (multiplier
                        // 3, listSize 9) this gives 0 -> 3, 1 -> 4 and 2 -> 5, so the same item is
                        // shown one copy further on.
                        currentPos =
                            currentPos + listSize / extendedListMultiplier * (extendedListMultiplier / 2)
                        mPager?.setCurrentItem(currentPos, false)
                    } else if ((listSize - 2 <= currentPos) && (currentPos <= listSize)) {
                        infiniteRecyclerAdapter?.updateListInterval(
                            currentPos,
                            extendedListMultiplier
                        )
                        currentPos =
                            (listSize / extendedListMultiplier * (extendedListMultiplier - 1)) - (getOffsetValue(
                                currentPos,
                                listSize
                            ) + 3)
                        mPager?.setCurrentItem(currentPos, false)
                    }
                    // After every settle, jump or not, the loop restarts from now and the stroke
                    // and tabs follow the new position.
                    restartAutoScroll()
                    infiniteRecyclerAdapter?.showStroke(currentPos)
                    if (!CreateApp.getsInstance().isTablet()) {
                        selectedPagerTab(currentPos)
                    } else {
                        selectedPagerTab(currentPos)
                    }
                }

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Keeps currentPos following the pager during drags and animated scrolls.
                if (position != currentPos) {
                    currentPos = position
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Plays the hero slider animation on each selection that was not caused by a
                // touch.
                if (!isViewPagerClicked) {
                    val animation: Animation =
                        AnimationUtils.loadAnimation(context, R.anim.hero_slider_anim)
                    mPager?.startAnimation(animation)
                    ViewCompat.postInvalidateOnAnimation(mPager!!)
                }
            }
        }
        mPager?.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    /**
     * For the two last positions this returns -1 and -2, which the end-jump formula turns into the
     * matching item in an earlier copy; other inputs map to fixed small offsets that depend on the
     * copy count.
     */
    fun getOffsetValue(currentPos: Int, listSize: Int): Int {
        if (currentPos == listSize - 2)
            return -1
        else if (currentPos == listSize - 1)
            return -2
        else if (currentPos == 0 && (extendedListMultiplier == 2))
            return 2
        else if (currentPos == 0 && (extendedListMultiplier == 3))
            return 1
        else if (currentPos == 1 && (extendedListMultiplier == 2))
            return 3
        else if (currentPos == 1 && (extendedListMultiplier == 3))
            return 2
        else
            return 0
    }


    /**
     * Repeats the list so there are copies on both sides: one item nine times, two items six
     * times, three or four items three times, five or more twice. For example, four items become
     * twelve pages.
     */
    private fun getExtendedList(sampleList: MutableList<MediaItem>): List<MediaItem> {
        return if (sampleList.size == 1) {
            sampleList + sampleList + sampleList + sampleList + sampleList + sampleList + sampleList + sampleList + sampleList
        } else if (sampleList.size == 2) {
            sampleList + sampleList + sampleList + sampleList + sampleList + sampleList
        } else if (sampleList.size < 5) {
            (sampleList + sampleList + sampleList)
        } else
            (sampleList + sampleList)
    }

    /**
     * Must match getExtendedList's size for the same sampleList, since the jump rules rely on it.
     */
    private val extendedListSize: Int
        get() = if (sampleList.size == 1) {
            sampleList.size * 9
        } else if (sampleList.size == 2) {
            sampleList.size * 6
        } else if (sampleList.size < 5) {
            sampleList.size * 3
        } else {
            sampleList.size * 2
        }


    /**
     * Number of copies in the repeated list; the jump formulas divide listSize by it to get the
     * item count.
     */
    private val extendedListMultiplier: Int
        get() = if (sampleList.size == 1) {
            9
        } else if (sampleList.size == 2) {
            6
        } else if (sampleList.size < 5) {
            3
        } else {
            2
        }

    /**
     * Start position: 4 for one item, 3 for two, and otherwise the item count, which is the first
     * item of the second copy.
     */
    private val initialPosition: Int
        get() = if (sampleList.size == 1) {
            4
        } else if (sampleList.size == 2) {
            3
        } else {
            sampleList.size
        }

    fun selectTab() {
        if (CreateApp.getsInstance().isTablet()) {
            // On tablets currentPos is used as the tab index as it is; on phones it is reduced
            // modulo the item count, e.g. position 7 with three items selects tab 1.
            val tab = pagerIndicator.getTabAt(currentPos)
            tab?.select()
        } else {
            val itm = (currentPos % sampleList.size)
            val tab = pagerIndicator.getTabAt(itm)
            tab?.select()
        }
    }

    private fun selectedPagerTab(index: Int) {
        if (sampleList.isNotEmpty()) {
            // Maps the repeated-list position to an item, e.g. 7 with three items gives 1. All
            // tabs are removed and rebuilt on every call.
            val realPosition = index % sampleList.size
            pagerIndicator.removeAllTabs()
            for (i in 0 until sampleList.size) {
                if (i == realPosition) {
                    val customLayout = pagerIndicator.newTab()
                    customLayout.setCustomView(R.layout.hero_slider_tab_layout_item)
                    val progress: ProgressBar? =
                        customLayout.customView?.findViewById(R.id.progressbar)

                    val tabItemImg: ThemableImageView? =
                        customLayout.customView?.findViewById(R.id.tabItem)

                    progress?.progressTintList = ColorStateList.valueOf(
                        resources.getColor(
                            R.color.carousel_indicator_selected,
                            null
                        )
                    )
                    // After a touch the selected tab shows a static image; otherwise its progress
                    // bar fills over the auto scroll delay in whole seconds.
                    if (isViewPagerClicked) {
                        tabItemImg?.setImageResource(R.drawable.carousel_indicator_normal_selected)
                    } else {
                        progress?.let { startProgressBar((AUTO_SCROLL_DELAY / 1000).toInt(), it) }
                    }

                    if (isViewPagerClicked) {
                        progress?.visibility = View.GONE
                        tabItemImg?.visibility = View.VISIBLE
                    } else {
                        progress?.visibility = View.VISIBLE
                        tabItemImg?.visibility = GONE
                    }
                    pagerIndicator.addTab(customLayout)
                } else {
                    val customLayout = pagerIndicator.newTab()
                    customLayout.setCustomView(R.layout.hero_slider_tab_layout_item)
                    val progress: ProgressBar? =
                        customLayout.customView?.findViewById(R.id.progressbar)
                    val tabItem: ThemableImageView? =
                        customLayout.customView?.findViewById(R.id.tabItem)
                    // Unselected tabs always show an image, whose drawable depends on whether the
                    // pager was touched.
                    if (isViewPagerClicked) {
                        tabItem?.setImageResource(R.drawable.carousel_indicator_normal_nonselected)
                    } else {
                        tabItem?.setImageResource(R.drawable.carousel_indicator_selected)
                    }
                    tabItem?.visibility = View.VISIBLE
                    progress?.visibility = View.GONE
                    pagerIndicator.addTab(customLayout)
                }
            }

            //Adding width to tabs and tabs icon
            pagerIndicator.apply {
                val tabLayout = pagerIndicator.getChildAt(0) as ViewGroup
                // Custom widths are set only when not touched: the selected tab is 300 dp on
                // tablets and 150 dp on phones, the rest 50 px, each with a 10 px start margin and
                // no weight.
                if (!isViewPagerClicked) {
                    for (i in 0 until tabLayout.childCount) {
                        val tab = tabLayout.getChildAt(i)
                        val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
                        layoutParams.weight = 0f
                        layoutParams.marginEnd = 0
                        if (isViewPagerClicked) {
                            layoutParams.marginStart = (0)
                            layoutParams.width = (50)
                        } else {
                            layoutParams.marginStart = (10)

                            if (i == realPosition) {
                                if (CreateApp.getsInstance().isTablet()) {
                                    layoutParams.width = dpToPx(300)
                                } else {
                                    layoutParams.width = dpToPx(150)
                                }
                            } else {
                                layoutParams.width = (50)
                            }
                        }
                        tab.layoutParams = layoutParams
                    }
                }
                requestLayout()
            }
        }
    }

    fun dpToPx(dp: Int): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // Converts using the horizontal physical dpi over the 160 baseline rather than the display
        // density, e.g. xdpi 320 turns 150 dp into 300 px.
        return (dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }


    /**
     * To animate ProgressBar
     */
    private fun startProgressBar(durationInSeconds: Int, progressBar: ProgressBar) {
        // Adds 200 ms on tablets. The caller passes whole seconds, so a 3500 ms delay becomes 3 s.
        val duration =
            ((durationInSeconds * 1000) + (if (CreateApp.getsInstance().isTablet()) 200 else 0)).toLong()
        val countDownTimer = object : CountDownTimer(duration, 100) {
            override fun onTick(millisUntilFinished: Long) {
                val elapsedTime = duration - millisUntilFinished
                // Ticks every 100 ms; with a 3000 ms duration and 1500 ms remaining, progress is
                // 1500 * 100 / 3000 = 50.
                val progress = (elapsedTime * 100 / duration).toInt()
                progressBar.setProgress(progress, true)
            }

            override fun onFinish() {
                // Sets 100 at the end, since the last tick may fall short of it.
                progressBar.setProgress(100)
            }
        }
        countDownTimer.start()
    }

    /**
     * Delays in milliseconds shared by every instance; initViewPager overwrites them from each
     * component's dimensions.
     */
    companion object {
        private var AUTO_SCROLL_DELAY = 3000L
        private var AUTO_SCROLL_DELAY_AFTER_INTERACTION = 5000L
    }
}
