/*
 * Shows a yearly archive of series for one championship as a scrolling list of page components,
 * with a year picker and an error panel. The first time the fragment becomes visible,
 * setMenuVisibility binds the views, applies the theme, takes the year list from the page's first
 * component and calls the archive API for the first year. A successful response goes to
 * setPageComponent, which builds one component per series from pageTemplate, fills in its playlist
 * params and replaces the page's component list. addPageFragment then attaches that list to the
 * RecyclerView. Choosing another year in YearListDialog calls the API again, and an empty or
 * failed response hides the list and shows ErrorUtil's message.
 */
package com.syrabex.create.mvvm.views.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.CreateApp
import com.syrabex.create.constants.AppConstants
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.YearListDialog
import com.syrabex.create.mvvm.adapters.PageComponentListAdapter
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.archive.AdditionalButton
import com.syrabex.create.mvvm.rest.models.mpx.archive.ArchiveSeriesList
import com.syrabex.create.mvvm.rest.models.mpx.archive.Content
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.util.CustomLayoutManager
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.SpaceItemDecoration
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.views.base.BaseActivity

import java.util.Objects

import laola1.wrc.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * onYearSelected is the YearListDialog callback; the two ErrorButtonClickListener callbacks at the
 * end do nothing.
 */
class CustomPageFragment : BaseFragment, YearListDialog.YearSelectedListener, ErrorButtonClickListener {
    constructor() : super()
    /**
     * The no-argument constructor leaves mPage and mContext null, so the getters fall back:
     * pageTitle gives "Archive Page" and championshipType gives "".
     */
    constructor(mPage: Page, mContext: Context) : this() {
        this.mPage = mPage
        this.mContext = mContext
    }
    var mPage: Page? = null
    var mContext: Context? = null
    private var rootRecyclerView: RecyclerView? = null
    var title:CustomTextView? = null
    private var yearLayout: ConstraintLayout? = null
    private var yearNo: CustomTextView? = null
    private var yearList: ArrayList<AdditionalButton>? = null
    private var yearListDialog: YearListDialog? = null
    private var currentYear: AdditionalButton? = null
    private var mPageComponentListAdapter: PageComponentListAdapter? = null
    var pageComponents: ArrayList<PageComponent>? = null
    var rootView: View? = null
    var seriesList: List<Content?>? = null
    /**
     * isVisited makes the setup in setMenuVisibility run once; later visibility changes do not
     * reload.
     */
    var isVisited = false
    var pageFragment: PageFragment? = null
    var errorHolder: FrameLayout? = null
    var errorUtil: ErrorUtil? = null
    var theme: Theme? = null
    /**
     * Holds the unfilled params string, with its {event_title} and {year} placeholders, from the
     * first original component. It is captured on the first load, before mPage's list is
     * overwritten, so later year changes still have placeholders to replace.
     */
    private var paramsFields: String? = null
    private var pageTemplate: PageComponent? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mPageComponent lives in the companion object, so every instance shares it; each instance
        // keeps its own template in pageTemplate, which its copies start from. It must be read
        // before setPageComponent replaces mPage's component list.
        mPageComponent = mPage?.pageComponents?.get(0)
        pageTemplate = mPage?.pageComponents?.get(0)
    }

    /**
     * Unchecks nothing if the same year is picked again: the dialog closes and only a different
     * value triggers a reload. currentYear is set before pageTitle is read, so the title shows the
     * new year.
     */
    override fun onYearSelected(year: AdditionalButton?) {
        yearListDialog?.setSelectedyear(year?.value)
        yearListDialog?.dismiss()
        if (year?.value != currentYear?.value) {
            currentYear = year
            title?.setText(pageTitle)
            yearNo?.text = currentYear?.value
            callArchiveApi(currentYear?.value,championshipType)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // isVisited is set before the steps run, so an exception thrown partway through is
        // swallowed and the remaining steps are not retried on the next show.
        if (menuVisible && !isVisited) {
            try {
                isVisited = true

                // Read only for its side effect: the getter copies mPage.theme into the theme
                // field.
                pageTheme
                setViews()
                setTheme()
                setPageFragment()
                setClickListener()
            } catch (exception: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_custom_page, container, false)
        return rootView
    }

    private fun setClickListener() {
        yearLayout?.setOnClickListener { showYearPopup() }
    }

    /**
     * Always starts with the first entry of the year list; an empty list makes get(0) throw, which
     * ends the setup inside setMenuVisibility's catch.
     */
    private fun setPageFragment() {
        yearList = getYearList()
        currentYear = yearList?.get(0)
        title?.text = pageTitle
        yearNo?.text = yearList?.get(0)?.value
        callArchiveApi(currentYear?.value,championshipType)
    }

    /**
     * Maps the page's identifierExt to the API's championship code, ignoring case; any other
     * identifier yields "".
     */
    private val championshipType: String
        get() {
            if (mPage?.identifierExt.equals(AppConstants.EXTRA.WRCARCHIVEPAGE, ignoreCase = true))
                return "wrc"
            else if (mPage?.identifierExt.equals(AppConstants.EXTRA.ERCARCHIVEPAGE, ignoreCase = true))
                return "erc"
            else if (mPage?.identifierExt.equals(AppConstants.EXTRA.WRXARCHIVEPAGE, ignoreCase = true))
                return "wrx"
            return ""
        }

    private fun callArchiveApi(year: String?, championshipType: String?) {
        showProgress()
        // Shows the progress indicator first; every outcome below dismisses it, the success path
        // doing so in addPageFragment.
        MpxApi.getInstance().getArchiveSeriesList(year, "series", championshipType,object : Callback<ArchiveSeriesList?> {

            override fun onResponse(call: Call<ArchiveSeriesList?>, response: Response<ArchiveSeriesList?>) {
                // Middleware error code read from the error body, left as "" when there is none or
                // parsing fails; it is passed along with the app's own error code.
                var errorCodeResponse = ""
                                try {
                                    if (response.errorBody() != null) {
                                        val errorResponse: ErrorResponse = Objects.requireNonNull(RestFunctions.convertToErrorResponse(response.errorBody()))
                                        errorCodeResponse = if (errorResponse.errorCode != null) {
                                            errorResponse.errorCode.toString()
                                        } else {
                                            ""
                                        }
                                    }
                                } catch (e: Exception) {
                                    errorCodeResponse = ""
                                }
                    // Only HTTP 200 counts as success; any other status, including other 2xx codes
                    // such as 204, shows API_ERROR.
                    if (response.code() == 200) { //success

                        seriesList = response.body()?.content
                        // A 200 with null or empty content shows GENERIC_NO_DATA instead of the
                        // list.
                        if (seriesList != null && seriesList?.size!! > 0) {
                            rootRecyclerView?.visibility = View.VISIBLE
                            errorHolder?.visibility = View.GONE
                            setPageComponent()
                        } else {
                            dismissProgress()
                            rootRecyclerView?.visibility= View.GONE
                            errorHolder?.visibility = View.VISIBLE
                            errorUtil?.showErrorWithMiddleWareErrorCode(ErrorCodes.GENERIC_NO_DATA.value, errorCodeResponse)
                        }
                    } else {
                        dismissProgress()
                        rootRecyclerView?.visibility = View.GONE
                        errorHolder?.visibility = View.VISIBLE
                        errorUtil?.showErrorWithMiddleWareErrorCode(ErrorCodes.API_ERROR.value, errorCodeResponse)
                    }

            }

            // Transport failures have no response body, so only the app error code is shown.
            override fun onFailure(call: Call<ArchiveSeriesList?>, t: Throwable) {
                dismissProgress()
                rootRecyclerView?.visibility = View.GONE
                errorHolder?.visibility = View.VISIBLE
                errorUtil?.showError(ErrorCodes.API_ERROR.value)

            }
        })
    }

    private fun setPageComponent() {
        var pageComponent: PageComponent ?
        val pageComponents:ArrayList<PageComponent> = ArrayList()
         if(paramsFields == null)
             paramsFields = mPage?.pageComponents?.get(0)?.playlist?.params
        if(seriesList!=null && seriesList!!.isNotEmpty()){
            for(i:Int in seriesList!!.indices) {
                // Each copy starts from pageTemplate rather than mPage's list, because that list
                // holds the previous year's generated components after the first load.
                pageComponent = PageComponent(pageTemplate)
                pageComponent.title  = seriesList!![i]?.title

                try {
                    // Example: params "q={event_title}&y={year}", series title "Rally One" and
                    // year "2019" give "q=Rally One&y=2019".
                    if (paramsFields!=null) {
                        pageComponent.playlist!!.params =
                                setPlaylistParams(paramsFields,seriesList!![i])
                    }else {
                        pageComponent.playlist!!.params =
                                setPlaylistParams(pageComponent.playlist!!.params,seriesList!![i])
                    }
                }catch (e : Exception){
                    pageComponent.playlist!!.params =
                            setPlaylistParams(pageComponent.playlist!!.params,seriesList!![i])
                }

                pageComponents.add(pageComponent)
            }
            // Replaces the contents of mPage's own list in place, so addPageFragment picks up the
            // new components through mPage.
            mPage?.pageComponents?.clear()
            mPage?.pageComponents?.addAll(pageComponents)
            addPageFragment()
        }
    }

    private fun addPageFragment() {
        if (mContext != null) {

            // Vertical scrolling is turned off only when the component list exists and is empty.
            val layoutManager: CustomLayoutManager = object : CustomLayoutManager(mContext!!) {
                override fun canScrollVertically(): Boolean {
                         if (pageComponents!=null && pageComponents!!.size < 1)
                             return false
                    else
                        return true
                }
            }
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rootRecyclerView?.layoutManager = layoutManager
            val mPage = mPage

            if (mPage != null) {
                val theme = mPage.theme
                if (theme != null)
                    rootRecyclerView?.setBackgroundColor(ThemeEngine.getColor(theme.body.background.primaryColor.code))
                // The RecyclerView id is derived from the page's hash.
                rootRecyclerView?.id = mPage.hashCode()
                pageComponents = mPage.pageComponents
                if (pageComponents != null) {
                    mPageComponentListAdapter = PageComponentListAdapter(activity as Context?, pageComponents, mPage.identifierExt, null, null)
                    rootRecyclerView?.adapter = mPageComponentListAdapter
                    dismissProgress()
                    // The spacing decoration is added only once, so reloading for another year
                    // does not stack gaps; 65 dp is converted to pixels, e.g. 130 px at density 2.
                    if (rootRecyclerView?.itemDecorationCount == 0) {
                        val spaceHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, mContext!!.resources.displayMetrics).toInt()
                        val spaceItemDecoration = SpaceItemDecoration(spaceHeight, 0)
                        rootRecyclerView?.addItemDecoration(spaceItemDecoration)
                    }
                }
            }
        }
    }

    // Fills the {event_title} and {year} placeholders; params without {event_title} yield null
    private fun setPlaylistParams(paramsFields: String?, seriesList: Content?): String? {
        // Replaces every occurrence of {event_title}; a null series title is inserted as the text
        // "null" by toString.
        var paramsFields = if (paramsFields != null && paramsFields.contains("{event_title}")) {
            paramsFields.replace("{event_title}", seriesList?.title.toString())
        } else {
            null
        }
        // {year} is filled only when a year is selected, otherwise the placeholder stays in the
        // string.
        if (paramsFields != null && paramsFields.contains("{year}") && currentYear != null) {
            paramsFields = paramsFields.replace("{year}", currentYear?.value.toString())
        }

        return paramsFields
    }

    private fun getYearList(): ArrayList<AdditionalButton>? {
        // The year options are the additionalButton entries of the page's first component.
        if (mPage != null) return mPage?.pageComponents?.get(0)?.additionalButton
        return null
    }

    private val pageTitle:String
    get() {
        if (mPage != null) return mPage?.title + " " + currentYear?.value
        return "Archive Page"
    }
    private fun setViews() {
        title = rootView?.findViewById(R.id.title)
        yearLayout = rootView?.findViewById(R.id.year_layout)
        yearNo = rootView?.findViewById(R.id.year)
        errorHolder = rootView?.findViewById(R.id.error_page)
        rootRecyclerView = rootView?.findViewById(R.id.custom_recycler_view)

        // ErrorUtil is created only when a context exists; it needs the error_page view from the
        // inflated layout.
        errorUtil = mContext?.let { ErrorUtil(it, errorHolder!!, this) }

    }

    private fun setTheme() {
        if (rootView != null) {
            rootView!!.setBackgroundColor(ThemeEngine.getColor(pageTheme?.body?.background?.primaryColor?.code))
        }
        // Expects yearLayout's background to be a LayerDrawable with at least two layers; layer 1
        // gets the header colour, while the root view gets the body colour.
        val background = yearLayout?.background as LayerDrawable
        val gradientDrawable = background.getDrawable(1)
        gradientDrawable.setTint(ThemeEngine.getColor(pageTheme?.header?.background?.primaryColor?.code))
    }

    /**
     * Returns the cached theme if one is set, otherwise copies it from mPage and caches it; it
     * stays null when neither is available.
     */
    val pageTheme: Theme?
        get() {
            var theme: Theme? = null
            if (this.theme != null) {
                theme = this.theme
            } else if (mPage != null) {
                theme = mPage?.theme
                this.theme = theme
            }
            return theme
        }

    private fun showYearPopup() {
        if (!yearList.isNullOrEmpty() && mContext != null) {
            // A new dialog is built on each tap. Its size is set after show(), and the current
            // year is marked after the list is loaded, so the selection refers to entries that
            // exist.
            yearListDialog = YearListDialog(mContext, "SELECT YEAR",this)
            yearListDialog?.setCanceledOnTouchOutside(true)
            yearListDialog?.show()
            yearListDialog?.let { getAdjustedDialogFitForWindow(it) }
            yearListDialog?.setYearsList(yearList)
            if (currentYear != null) {
                yearListDialog?.setSelectedyear(currentYear?.value)
            }
        }
    }

    /**
     * Phones get 7.5/9 of the screen width with wrap-content height, e.g. 1080 px wide gives 900
     * px. Tablets get 7.3/15 of the width and the full screen height, e.g. 1600 px gives 778 px.
     * Returns null only when the dialog has no window.
     */
    private fun getAdjustedDialogFitForWindow(dialog: Dialog): Dialog? {
        val displayMetrics = resources.displayMetrics
        val w = displayMetrics.widthPixels
        var width = 0
        if (dialog.window != null) {
            if (!CreateApp.getsInstance().isTablet) {
                if (dialog.window != null) {
                    width = (w * 7.5).toInt() / 9
                    dialog.window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                }
            } else {
                if (dialog.window != null) {
                    width = (w * 7.3).toInt() / 15
                    dialog.window!!.setLayout(width, displayMetrics.heightPixels)
                }
            }
        } else {
            return null
        }
        return dialog
    }

    private fun showProgress() {
        val baseActivity = activity as BaseActivity?
        baseActivity?.showProgress()
    }

    /**
     * Runs the base fragment's dismissal as well as the host BaseActivity's, so the indicator
     * started by showProgress is cleared.
     */
    override fun dismissProgress() {
        super.dismissProgress()
        val baseActivity = activity as BaseActivity?
        baseActivity?.dismissProgress()
    }

    /**
     * A single field shared by every instance of this fragment.
     */
    companion object {
        var mPageComponent: PageComponent? = null
    }

    /**
     * Error panel button taps are received but ignored, so no retry is offered from them.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
    }

    override fun onSecondaryOuterClickListener(errorType: String?) {
    }
}
