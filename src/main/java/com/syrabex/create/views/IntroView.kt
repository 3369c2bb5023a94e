/*
 * Shows a swipeable, themed series of intro slides built from a feature intro and reports when the
 * user finishes or skips. The view inflates its layout and finds the pager at construction, but
 * nothing else happens until setIntro is called. setIntro loads the feature intro and then runs
 * bindViews, applyThemeToControls and initIntroUi in that order; each later step relies on views
 * or state set by the earlier ones. Colours come from metaTheme, which is the feature intro's
 * theme or, failing that, a default popup theme cached in introTheme. While the user swipes, a
 * page listener switches between the skip/next controls and the get-started button.
 */
package com.syrabex.create.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureIntro
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.IntroCallBack
import com.syrabex.create.mvvm.rest.models.contentful.Graphics
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.CircleIndicator
import com.syrabex.create.mvvm.views.views.CustomSwipeViewPager
import com.syrabex.create.mvvm.views.views.ThemableImageView

import laola1.wrc.R

class IntroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The pager is found in init, so it exists before setIntro; every other view field stays null
     * until bindViews assigns it.
     */
    private var mPager: CustomSwipeViewPager? = null
    private var mCircleIndicator: CircleIndicator? = null
    private var skipButton: CustomTextView? = null
    private var getStart: CustomTextView? = null
    private var nextLayout: ConstraintLayout? = null
    private var nextButton: CustomTextView? = null
    private var nextArrow: ThemableImageView? = null
    private var featureIntro: FeatureIntro? = null
    private var introSelectorCallback: IntroCallBack? = null
    private var introBackground: ConstraintLayout? = null
    private var introTheme: Theme? = null
    /**
     * Null counts as "show" (see the visibility check in bindViews); only an explicit false hides
     * the indicator.
     */
    private var showCircleIndicator:Boolean?=true
    /**
     * Number of slides, set in initIntroUi; bindButtons treats listSize - 1 as the last page, so
     * with 3 slides page 2 shows the get-started button.
     */
    private var listSize = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.activity_intro, this)
        mPager = findViewById(R.id.intro_pager)
    }

    /**
     * Must run after featureIntro is assigned because it reads the progress-indicator flag, and it
     * may trigger metaTheme's fallback theme lookup.
     */
    private fun bindViews() {
        mCircleIndicator = findViewById(R.id.indicator)
        introBackground = findViewById(R.id.intro_background)
        showCircleIndicator = featureIntro?.isShowProgressIndicator
        val mCircleIndicator = mCircleIndicator
        if (mCircleIndicator != null) {
            val circle_width = this.getResources().getDimensionPixelSize(R.dimen.intro_indicator_width);
            val circle_height = this.getResources().getDimensionPixelSize(R.dimen.intro_indicator_height);
            // Uses the slider-indicator style when its selected state is set, otherwise the local
            // theme's primary button; the backgroundColor!! throws if the chosen state has no
            // colour.
            val sliderIndicator = if (metaTheme.compositeStyle.sliderIndicator.selected != null) {
                metaTheme.compositeStyle.sliderIndicator
            } else {
                ThemeEngine.getInstance().getLocalTheme().compositeStyle.primaryButton
            }
            val selectedBackgroundColor =
                ThemeEngine.getColor(sliderIndicator.selected.backgroundColor!!.code)


            // Same fallback as above, applied separately to the unselected state, so the two
            // states can come from different styles.
            val sliderNormal = if (metaTheme.compositeStyle.sliderIndicator.normal != null) {
                metaTheme.compositeStyle.sliderIndicator
            } else {
                ThemeEngine.getInstance().getLocalTheme().compositeStyle.primaryButton
            }
            val normalBackgroundColor =
                ThemeEngine.getColor(sliderNormal.normal.backgroundColor!!.code)
            mCircleIndicator.configureIndicator(
                circle_width,
                circle_height,
                -1,
                R.animator.no_animator,
                0,
                selectedBackgroundColor,
                normalBackgroundColor
            )
        }
        // Example: flag false gives GONE; flag true or null (no feature intro value) gives
        // VISIBLE.
        mCircleIndicator?.visibility= if (showCircleIndicator == true || showCircleIndicator==null) VISIBLE
        else GONE
        skipButton = findViewById(R.id.skipButton)
        skipButton?.text = AppMessages.get("label_intro_skip")
        // Skip and get-started both log "tutorial_complete" before calling back, so finishing
        // either way is counted the same.
        skipButton?.setOnClickListener {
            AnalyticHelper().logEvent(Attributes(), "tutorial_complete")
            introSelectorCallback?.onSkipClicked()
        }
        getStart = findViewById(R.id.get_start)
        getStart?.text = AppMessages.get("label_intro_get_started")
        getStart?.setOnClickListener {
            AnalyticHelper().logEvent(Attributes(), "tutorial_complete")
            introSelectorCallback?.onGetStartClicked()
        }
        nextLayout = findViewById(R.id.nextLayout)
        // Forced visible at bind time; bindButtons later hides it on the last page.
        nextLayout?.visibility=VISIBLE
        nextLayout?.setOnClickListener {
            if (mPager != null) {
                // Advances one page; a null current item is treated as page 0.
                mPager?.setCurrentItem((mPager?.currentItem ?: 0) + 1)
            }

        }

        nextButton = findViewById(R.id.nextButton)
        nextButton?.text = AppMessages.get("label_intro_next")

        nextArrow = findViewById(R.id.nextArrow)
    }

    /**
     * introView is the view made visible on success and may be a different instance from this one;
     * the callback is stored first so the no-intro branch can use it.
     */
    fun setIntro(activity: Activity, introCallBack: IntroCallBack, introView: IntroView) {
        AnalyticHelper().logEvent(Attributes(), "tutorial_begin")
        introSelectorCallback = introCallBack
        featureIntro = ContentfulUtil.getFeatureIntro()
        // The same flag is read again in bindViews, so its value is the same either way.
        showCircleIndicator=featureIntro?.isShowProgressIndicator
        // May be null here; metaTheme later fills it with the default popup theme.
        introTheme = featureIntro?.theme
        if (featureIntro != null) {
            bindViews()
            applyThemeToControls()
            initIntroUi(activity)
            introView.visibility = VISIBLE
        } else {
            // With no feature intro the intro is skipped at once, as if the user had pressed get
            // started.
            introSelectorCallback?.onGetStartClicked()
        }

    }

    private fun initIntroUi(activity: Activity) {
        // If the filtered list is null, no adapter or page listener is attached, so the pager
        // stays empty and bindButtons never runs.
        var filteredItems:List<Item>? = CreateApp.getsInstance()?.contentfulData?.getFilteredItems(featureIntro?.introContent)
        if (filteredItems != null) {
            listSize = filteredItems.size
            val adapter = SliderPagerAdapter(activity, filteredItems, metaTheme)
            mPager?.adapter = adapter
            // Back navigation is turned off only when the flag is explicitly false; otherwise
            // every swipe direction is allowed.
            if (featureIntro != null && featureIntro?.isAllowBackNavigation == false) {
                mPager?.allowedSwipeDirection = CustomSwipeViewPager.SwipeDirection.right
            } else {
                mPager?.allowedSwipeDirection = CustomSwipeViewPager.SwipeDirection.all
            }
            // onPageScrolled reports the leftmost visible page during drags, so while the user
            // drags from page 1 to page 2 the buttons stay in the "next" state until page 2
            // settles.
            mPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    bindButtons(position)
                }

                override fun onPageSelected(position: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
            // Attached after the adapter is set so the indicator can read the page count.
            mCircleIndicator?.setViewPager(mPager, false)
        }
    }

    /**
     * Lazy fallback: the first read with no feature-intro theme fetches "default_popup" and caches
     * it in introTheme, so every later read returns the same theme; the !! assumes the engine
     * returns a theme.
     */
    private val metaTheme: Theme
        get() {
            if (introTheme == null) {
                introTheme =
                    ThemeEngine.getInstance().getStaticPageTheme("default_popup")
            }
            return introTheme!!
        }

    /**
     * Relies on bindViews having assigned the views; any view still null is skipped by the safe
     * calls.
     */
    private fun applyThemeToControls() {
        introBackground?.setBackgroundColor(
            ThemeEngine.getColor(
                metaTheme.body.background.primaryColor.code
            )
        )
        skipButton?.setTextColor(
            ThemeEngine.getColor(
                metaTheme.compositeStyle.tertiaryButton.normal.textColor.code
            )
        )

        val sliderButton = metaTheme.compositeStyle.secondaryButton.normal.graphics
        nextButton?.text = AppMessages.get("label_intro_next")
        // Text colour, corner radius and arrow graphic are each applied only when the theme sets
        // them, so missing values leave the layout defaults.
        if (metaTheme.compositeStyle.secondaryButton.normal.textColor != null) {
            nextButton?.setTextColor(
                ThemeEngine.getColor(
                    metaTheme.compositeStyle.secondaryButton.normal.textColor!!.code
                )
            )
        }
        if (metaTheme.compositeStyle.secondaryButton.edgeRadius != null) {
            nextButton?.setRadius(metaTheme.compositeStyle.secondaryButton.edgeRadius!!)
        }
        // The arrow image comes from the secondary button's graphics id.
        if (metaTheme.compositeStyle.secondaryButton.normal.graphics != null) {
            nextArrow?.let {
                GraphicsRepo.applyGraphicsImage(
                    it,
                    metaTheme.compositeStyle.secondaryButton.normal.graphics!!.id
                )
            }
        }
        // The primary button's background colour object is passed straight to the button, not
        // resolved through ThemeEngine.getColor.
        getStart?.setBackground(metaTheme.compositeStyle.primaryButton.normal.backgroundColor)
        getStart?.text = AppMessages.get("label_intro_get_started")
        if (metaTheme.compositeStyle.primaryButton.normal.textColor != null) {
            getStart?.setTextColor(
                ThemeEngine.getColor(
                    metaTheme.compositeStyle.primaryButton.normal.textColor!!.code
                )
            )
        }
        if (metaTheme.compositeStyle.primaryButton.edgeRadius != null) {
            getStart?.setRadius(metaTheme.compositeStyle.primaryButton.edgeRadius!!)
        }
    }

    /**
     * Example with listSize 3: positions 0 and 1 show next (and skip only if the intro allows
     * skipping); position 2 hides both and shows get started.
     */
    private fun bindButtons(position: Int) {
        if (position < listSize - 1) {
            skipButton?.visibility =
                if (featureIntro != null && featureIntro!!.isAllowSkip) VISIBLE else GONE
            nextLayout?.visibility = VISIBLE
            getStart?.visibility = GONE
        } else {
            skipButton?.visibility = GONE
            nextLayout?.visibility = GONE
            getStart?.visibility = VISIBLE
        }
    }

    /**
     * Inner class so the adapter can reach the outer view; the theme is passed in at construction,
     * so it is fixed for all pages.
     */
    inner class SliderPagerAdapter(
        internal var activity: Activity,
        private val content_arraylist: List<Item>,
        var theme: Theme
    ) :
        PagerAdapter() {

        private var layoutInflater: LayoutInflater? = null
        override fun getCount(): Int {
            return content_arraylist.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Builds a fresh page view each call, adds it to the container and returns it as the page
         * key, which matches the identity check in isViewFromObject.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            layoutInflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater!!.inflate(R.layout.layout_slider, container, false)

            val imageView = view.findViewById<ImageView>(R.id.im_slider)
            // Screen width in pixels, halved on tablets: a 1600 px wide tablet gives 800.
            val displayMetrics = DisplayMetrics()
            val windowManager = CreateApp.getsInstance()?.applicationContext
                ?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val mWidth = if (CreateApp.getsInstance()?.isTablet() == true) width / 2 else width

            val title = view.findViewById<CustomTextView>(R.id.title)
            title.setTextColor(ThemeEngine.getColor(theme.body.text.primaryColor.code))
            title.text = content_arraylist[position].fields.title

            val description = view.findViewById<CustomTextView>(R.id.description)
            // On tablets the description is limited to half the screen width; the image view is
            // then asked to lay out again.
            if (CreateApp.getsInstance()?.isTablet() == true) {
                val params = description.layoutParams
                params?.width = mWidth

                imageView.requestLayout()
            }

            description.setTextColor(ThemeEngine.getColor(theme.body.text.secondaryColor.code))
            description.text = content_arraylist[position].fields.description

            // The slide's first graphics entry (throws if the list is empty) is looked up by its
            // sys id, and that item's fields.id is the graphic id passed to GraphicsRepo.
            val item = CreateApp.getsInstance()?.contentfulData?.getItem(
                (content_arraylist[position].fields.graphics.get(0) as Graphics).sys?.id
            ) as Item?

            val id: String? = item?.fields?.id

            // Tablets use FIT_CENTER, which can scale the image up; phones use CENTER_INSIDE,
            // which only scales it down.
            when {
                CreateApp.getsInstance()?.isTablet() == true -> {
                    GraphicsRepo.applyGraphicsImage(
                        imageView,
                        id,
                        ImageView.ScaleType.FIT_CENTER
                    )
                }
                else -> {
                    GraphicsRepo.applyGraphicsImage(
                        imageView,
                        id,
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                }
            }
            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same view that instantiateItem returned for this page.
            container.removeView(`object` as View)
        }
    }

}
