/*
 * Shows live timing as a web page inside a tab. The first time the tab is shown, it builds a URL
 * from the first page component's playlist and the media item, puts a WebViewFragment into the
 * ll_layout frame, and sends one analytics event and one log event. Page, mediaItem, championship
 * and uid come from the five-argument constructor or are read back from the arguments in
 * onCreateView. Views are bound only in onCreateView, so getFragmentRootView and
 * updateWebViewHeight work only after it has run.
 */
package com.syrabex.create.mvvm.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.views.base.BaseActivity
import laola1.wrc.R

class LiveTimingFragment : Fragment {

    var page: Page = Page()
    private lateinit var fragmentView: View
    var mediaItem: MediaItem? = null
    lateinit var rootView: ConstraintLayout
    var listener: LiveTimingInterface? = null
    private lateinit var llLayout: FrameLayout
    lateinit var commonLayout: View
    private lateinit var onboardsLayout: ConstraintLayout
    private lateinit var errorLayout: ConstraintLayout
    var championship: String? = null
    var uid: String? = null
    lateinit var scrollView: ScrollView
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Turns true only after a load finishes without throwing, so later showings do not rebuild the
     * web view.
     */
    private var isVisited = false
    /**
     * Passed unchanged as the second argument to WebViewFragment, and no method of this class
     * changes it.
     */
    private var tk = ""

    /**
     * Android needs the no-argument constructor to recreate the fragment. Fields then keep their
     * defaults until onCreateView takes them back from the arguments; the listener stays null.
     */
    constructor() : super()

    /**
     * Loading is lazy: it starts when the host marks this fragment's menu visible, not when the
     * view is created.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && !isVisited) {
            try {
                // This is set after loading, so a load that throws (e.g. before the fragment is
                // attached) is tried again on a later showing.
                loadWebViewFragment()
                isVisited = true
                if (context != null) {
                    (context as BaseActivity).setEditVisible(false)
                }
            } catch (e: Exception) {
                // ignored
            }
        } else if (isVisited) {
            // Reached on every later visibility change, hiding as well as showing, so the
            // activity's edit control is switched off each time.
            try {
                if (context != null) {
                    (context as BaseActivity).setEditVisible(false)
                }
            } catch (e: Exception) {
                // ignored
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        fragmentView = inflater.inflate(R.layout.fragment_live_timing, container, false)
        // A recreated fragment was built with the no-argument constructor: its page and item come
        // from the arguments.
        arguments?.let { args ->
            args.getParcelable<Page>("page")?.let { page = it }
            mediaItem = args.getParcelable("mediaItem")
            championship = args.getString("championship")
            uid = args.getString("uid")
        }
        preferencesHelper = PreferencesHelper()
        // Must run before initTheme, which reads the lateinit rootView that initViews sets.
        initViews(fragmentView)
        initTheme()
        return fragmentView
    }

    private fun initViews(view: View) {

        llLayout = view.findViewById(R.id.ll_layout)
        commonLayout = view.findViewById(R.id.error_page)
        rootView = view.findViewById(R.id.rootView)
        errorLayout = view.findViewById(R.id.errorLayout)
        onboardsLayout = view.findViewById<ConstraintLayout>(R.id.onboardsLayout)
        scrollView = view.findViewById<ScrollView>(R.id.scrollView)

    }

    constructor(
        page: Page,
        mediaItem: MediaItem,
        listener: LiveTimingInterface,
        championship: String,
        uid: String

    ) : this() {
        this.page = page
        this.mediaItem = mediaItem
        this.listener = listener
        this.championship = championship
        this.uid = uid
        // Kept in the arguments too, so a fragment the system recreates after a configuration
        // change or process death gets its page back.
        arguments = Bundle().apply {
            putParcelable("page", page)
            putParcelable("mediaItem", mediaItem)
            putString("championship", championship)
            putString("uid", uid)
        }
    }

    private fun initTheme() {
        rootView.setBackgroundColor(ThemeEngine.getColor("#282828"))
    }

    private fun loadWebViewFragment() {
        // The URL comes from the page and mediaItem set by the five-argument constructor (or taken
        // back from the arguments).
        var fragment = WebViewFragment(getUrl(), tk, listener, false)
        val transaction =
            childFragmentManager.beginTransaction()
        // A replace removes any child already in ll_layout. The commit is queued rather than run
        // at once, so the events below are logged before the web view appears.
        transaction.replace(R.id.ll_layout, fragment).commit()
        analyticsEvent()
        logglyEvent()

    }

    // Builds the live timing URL by filling the placeholders of the playlist params
    fun getUrl(): String {
        // Only the first component is read. An empty component list throws here, setMenuVisibility
        // swallows the error, and isVisited stays false.
        var url: String =
            (page.pageComponents.get(0) as PageComponent).playlist.dataUrl
        var params: String =
            (page.pageComponents.get(0) as PageComponent).playlist.params
        // Each placeholder is filled with the toString of the value. For example, params
        // "e={event_id}&c={championship}" with eventId 7 and championship "wrc", and dataUrl
        // "base", give "base?e=7&c=wrc".
        params = params.replace("{event_id}", mediaItem?.eventId.toString())
        params = params.replace("{availableOnTime}", mediaItem?.availableOn.toString())
        params = params.replace("{availableTillTime}", mediaItem?.availableTill.toString())
        params = params.replace("{rally_id}", mediaItem?.rallyId.toString())
        val uidParams: String? = uid?.let { params.replace("{uid}", it) }
        params = championship?.let { uidParams!!.replace("{championship}", it) }.toString()
        return "$url?$params"
    }


    /**
     * The listener is handed to WebViewFragment, which can report a tab height through it.
     */
    interface LiveTimingInterface {
        fun setTabHeight(height: Int?)
    }

    private fun logglyEvent() {
        var attributes: LogglyAttributes = LogglyAttributes()
        attributes.event = "_content.rallySelected"
        attributes.level = Loggly.LogglyType.INFO
        attributes.module = "liveTiming"
        Loggly.log(attributes)
    }

    private fun analyticsEvent() {
        AnalyticHelper().logEvent(
            Attributes()
                .setRallyType(page.title)
                .setTimestamp(System.currentTimeMillis()),
            if ("onboards_page" == page.identifierExt) "_content.onboards" else "_content.live_maps"
        )
    }

    /**
     * Throws if called before onCreateView, because fragmentView is lateinit.
     */
    fun getFragmentRootView(): View {
        return fragmentView
    }

    /**
     * A null height leaves the existing height as it is. The params are still assigned back, so
     * onboardsLayout is laid out again either way.
     */
    fun updateWebViewHeight(height: Int?) {
        val params: ViewGroup.LayoutParams? = onboardsLayout.layoutParams
        height?.let { params?.height = it }
        onboardsLayout.layoutParams = params
    }

}
