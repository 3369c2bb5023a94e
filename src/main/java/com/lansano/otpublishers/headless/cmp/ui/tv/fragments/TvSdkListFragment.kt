package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.EventListenerHolder
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Helper.SdkConsentHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Network.ConnectivityUtils
import com.lansano.otpublishers.headless.Internal.Network.NetworkUtils
import com.lansano.otpublishers.headless.Internal.Preferences.CmpProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceStore
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.DialogHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.KeyHelper
import com.lansano.otpublishers.headless.UI.Helper.SdkListRecyclerHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvDataUtils
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvUIState
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SdkListUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TvUIProperty
import com.lansano.otpublishers.headless.UI.extensions.ImageLoaderExtensions
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.CmpFlags
import com.lansano.otpublishers.headless.cmp.TvUIPropertyDataLoader
import com.lansano.otpublishers.headless.cmp.ui.ItemColorScheme
import com.lansano.otpublishers.headless.cmp.ui.datamodels.TvThemeData
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout
import com.lansano.otpublishers.headless.cmp.ui.tv.TvDataStore
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.TvSdkListAdapter

import java.net.MalformedURLException
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

import unnamed.LifecycleCallbackObserver
import unnamed.LifecycleEvent
import unnamed.LifecycleHost
import unnamed.LogHelper
import unnamed.ModalDialogFragment
import unnamed.SheetDialog
import unnamed.ThemedContextWrapper
import unnamed.ViewAccessibilityHelper

/**
 * A dialog fragment that also acts as the shared key and focus listener for its own controls.
 * lastFocusSection and isSDKDetailsPopulated together record where focus was last, and the bridge
 * views use them to decide where focus goes next.
 */
@Suppress("DEPRECATION")
class TvSdkListFragment : ModalDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {

    /**
     * Provides the drawable used as the logo in offline modes in checkSdkCloseBtnProperties. When
     * it or its pcLogo is null, those offline branches leave the logo view as it was.
     */
    var otConfiguration: OTConfiguration? = null
    /**
     * Set to true in onCreateView only when uiProperty.buttonLayoutPosition is "bottom". It
     * chooses the bottom or side button row, which key action leaves the buttons in onKey (25 or
     * 24), which bridge wiring focusRedirectSetup applies, and whether detail fragments get a
     * back-navigation target.
     */
    var isBottomApplicable: Boolean = false
    lateinit var sdkCloseIconLabel: TextView
    lateinit var sdkCloseIcon: ImageButton
    lateinit var btnClose: Button
    lateinit var buttonDivider: View
    /**
     * Focus bridges are hidden unless AccessibilityUtils.needsFocusBridges is true. Each one does
     * nothing itself and only reacts when it gains focus, through the listeners installed in
     * focusRedirectSetup.
     */
    lateinit var focusRedirectorViewForRVItems: View
    lateinit var rightFocusRedirectorViewForDetailsPage: View
    lateinit var leftFocusRedirectorViewForDetailsPage: View
    lateinit var filterFocusRedirectorView: View
    lateinit var downFocusRedirectorViewFromRVItems: View
    /**
     * Nullable because it comes from findViewById. Used only when isBottomApplicable is true, and
     * then the side layout pcButtonLyt is hidden.
     */
    var tvSdkBtnListLayoutBottom: LinearLayout? = null
    var tvSdkBtnListLayoutBottomDivider: View? = null
    var sdkDetailsContainer: FrameLayout? = null
    /**
     * Row restored by scrollToLastFocusedItem and focusRvItemAtPosition. Nothing in this class
     * writes it after the initial 0, so code outside this class must keep it current if focus is
     * to return to any row other than the first.
     */
    var lastFocusedRvItemPosition = 0
    var sdkListUIProperty: SdkListUIProperty? = null
    /**
     * Captured in onCreate. When it is null, onCreateView returns the bare inflated layout without
     * finding views or styling anything, and the accessibility checks here treat accessibility as
     * off.
     */
    var hostActivity: FragmentActivity? = null
    /**
     * When set, handleButtonClick passes the action code to it instead of dismissing with an event
     * name.
     */
    var actionHandler: SdkListActionHandler? = null
    lateinit var sdkList: RecyclerView
    lateinit var sdkMainLyt: RelativeLayout
    lateinit var pcButtonLyt: LinearLayout
    lateinit var sdkListBack: ImageButton
    var pcLogo: ImageView? = null
    var backButtonContainer: RelativeLayout? = null
    var tvSdkListView: View? = null
    /**
     * Created in setLogoAndTitle, and left null if hostActivity or uiProperty is null. In that
     * case every list refresh, filter and detail step guarded by ?. does nothing.
     */
    var sdkListAdapter: TvSdkListAdapter? = null
    lateinit var sdkListTitle: TextView
    /**
     * Replaced on every inflateVendorDetails call, so it always refers to the detail fragment
     * created most recently.
     */
    var vendorDetailFragment: VendorDetailFragment? = null
    lateinit var btnSdkListConfirm: Button
    lateinit var btnSdkListAccept: Button
    lateinit var btnSdkListReject: Button
    lateinit var filterAlphabetAF: Button
    lateinit var filterAlphabetGL: Button
    lateinit var filterAlphabetMR: Button
    lateinit var filterAlphabetSZ: Button
    lateinit var sdkListFilter: ImageButton

    // Selected alphabet ranges ("A_F", "G_L", ...)
    var filterSelectedList: ArrayList<String>? = null

    // Last selected alphabet range
    var sdkApiLabel: String? = null
    /**
     * Needed for consent saving when back or confirm is pressed with action 21. If it is null, no
     * consent is saved, but the dialog still dismisses or handles the click.
     */
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var otSharedPreferenceUtils: EventListenerHolder? = null
    /**
     * True while focus is taken to belong to the detail pane. The buttons' exit key and the right
     * bridge use it to choose between focusing the detail fragment and refreshing the list.
     */
    var isSDKDetailsPopulated = false
    /**
     * Group filter handed back through updateList. An empty list counts as "no filter":
     * checkFilter then reports the filter icon unselected, and consent is saved for TvDataUtils'
     * full filter groups instead.
     */
    var selectedFilterGroups: ArrayList<String>? = ArrayList()
    /**
     * BUTTONS once any button, close control or back control gains focus; reset to OTHER by
     * scrollToLastFocusedItem. onButtonSectionFocus reads it.
     */
    var lastFocusSection = FocusSection.OTHER

    /**
     * Static state shared with other fragments. uiProperty drives nearly all styling here, and
     * every null read of it falls back to defaults or skips the styling.
     */
    companion object {
        @JvmField
        var uiProperty: TvUIProperty? = null

        @JvmField
        var isDialogShown: Boolean = false

        @JvmField
        var themeData: TvThemeData? = null

        // helper function to set/unset focus property [Accessibility]
        @JvmStatic
        fun focusAndAnnounce(view: View) {
            // Sends both the focused and accessibility-focused events after the request, so a
            // screen reader follows the input focus. focusLastFilter calls this 300 ms after
            // marking the button important for accessibility.
            view.requestFocus()
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    /**
     * Listener target of the left bridge on the detail page. It acts only when focus is gained:
     * scrollToLastFocusedItem resets lastFocusSection and later moves focus back to the remembered
     * list row. Losing focus does nothing.
     */
    private fun forwardFocusToLastRvItem(hasFocus: Boolean) {
        if (hasFocus) {
            OTLogger.a(
                "TV_PC_CONTENT",
                3,
                "Forwarding focus to last RV item, called from details and subgroup list items."
            )
            scrollToLastFocusedItem()
        }
    }

    /**
     * Restyles a filter control in one of three states: focused, unfocused but selected
     * (checkFilter true), or unfocused and unselected. When the confirm property has a focusStyle,
     * all three states are delegated to KeyHelper.applyFilterButtonStyle with matching focused and
     * selected flags. Otherwise the background is tinted and the text colour or icon tint is set.
     * For example, an unfocused alphabet button whose range is in filterSelectedList takes
     * listItemProperty's selected colours, with Color.GREEN and Color.GRAY passed as defaults to
     * ItemColorScheme.parseColor.
     */
    fun updateFilterButtonStyle(hasFocus: Boolean, view: View, buttonProperty: ButtonProperty) {
        val activity = hostActivity
        // The description is rebuilt on every focus change so the screen reader hears the current
        // focused and selected state. For the filter icon, "selected" means a group filter is
        // applied.
        if (activity != null && AccessibilityUtils.isScreenReaderActive(activity)) {
            if (view is Button) {
                view.contentDescription = AccessibilityUtils.buildFilterDescription(
                    uiProperty?.alphabetFilterDescription ?: "",
                    view.text.toString(),
                    true,
                    hasFocus,
                    checkFilter(view),
                    uiProperty?.selectedStateLabel ?: "Selected"
                )
            } else if (view is ImageButton) {
                view.contentDescription = AccessibilityUtils.buildIconDescription(
                    uiProperty?.filterIconDescription ?: "",
                    true,
                    hasFocus,
                    checkFilter(sdkListFilter),
                    uiProperty?.selectedStateLabel ?: "Selected"
                )
            }
        }
        if (hasFocus) {
            if (!CommonUtils.isNullOrEmpty(buttonProperty.focusStyle)) {
                KeyHelper.applyFilterButtonStyle(
                    true, view, false,
                    uiProperty?.confirmButtonProperty, uiProperty?.listItemProperty
                )
                return
            }
            // Both focus colours are required. If either is empty, a focused control keeps
            // whatever look it had before.
            if (!CommonUtils.isNullOrEmpty(buttonProperty.focusBackgroundColor) &&
                !CommonUtils.isNullOrEmpty(buttonProperty.focusTextColor)
            ) {
                view.background?.setTint(Color.parseColor(buttonProperty.focusBackgroundColor))
                if (view is Button) {
                    view.setTextColor(Color.parseColor(buttonProperty.focusTextColor))
                    return
                }
                if (view is ImageButton) {
                    view.imageTintList =
                        ColorStateList.valueOf(Color.parseColor(buttonProperty.focusTextColor))
                    return
                }
            }
        } else if (checkFilter(view)) {
            // The selected, unfocused state reuses the list item's selected colours rather than
            // the button property's own colours.
            if (!CommonUtils.isNullOrEmpty(buttonProperty.focusStyle)) {
                KeyHelper.applyFilterButtonStyle(
                    false, view, true,
                    uiProperty?.confirmButtonProperty, uiProperty?.listItemProperty
                )
                return
            }
            view.background.setTint(
                ItemColorScheme.parseColor(
                    Color.GREEN,
                    uiProperty?.listItemProperty?.selectedBackgroundColor
                )
            )
            if (view is Button) {
                view.setTextColor(
                    ItemColorScheme.parseColor(
                        Color.GRAY,
                        uiProperty?.listItemProperty?.selectedTextColor
                    )
                )
                return
            }
            if (view is ImageButton) {
                view.imageTintList = ColorStateList.valueOf(
                    ItemColorScheme.parseColor(Color.GRAY, uiProperty?.listItemProperty?.selectedTextColor)
                )
                return
            }
        } else {
            // Unselected and unfocused: the control returns to the button property's normal
            // background and text colour.
            if (!CommonUtils.isNullOrEmpty(buttonProperty.focusStyle)) {
                KeyHelper.applyFilterButtonStyle(
                    false, view, false,
                    uiProperty?.confirmButtonProperty, uiProperty?.listItemProperty
                )
                return
            }
            view.background.setTint(
                ItemColorScheme.parseColor(Color.GREEN, buttonProperty.backgroundColor)
            )
            if (view is Button) {
                view.setTextColor(ItemColorScheme.parseColor(Color.GRAY, buttonProperty.textColor()))
                return
            }
            if (view is ImageButton) {
                view.imageTintList = ColorStateList.valueOf(
                    ItemColorScheme.parseColor(Color.GRAY, buttonProperty.textColor())
                )
            }
        }
    }

    /**
     * Wires key and focus handling and must run after the views are found and isBottomApplicable
     * is set, which is the order used in onCreateView. Every back, button, filter, alphabet and
     * close control gets this fragment as its listener, so onKey and onFocusChange see them all
     * and tell them apart by id. Each bridge view gets its own forwarding listener.
     */
    fun focusRedirectSetup() {
        // Accessibility focus bridges between list, details, filter and buttons
        val activity = hostActivity
        // With the side layout, moving left from any of the three buttons lands on the right
        // bridge. With the bottom layout, moving up does, and the down bridge below the list rows
        // is shown as well.
        if (activity != null && AccessibilityUtils.needsFocusBridges(activity)) {
            focusRedirectorViewForRVItems.visibility = View.VISIBLE
            rightFocusRedirectorViewForDetailsPage.visibility = View.VISIBLE
            leftFocusRedirectorViewForDetailsPage.visibility = View.VISIBLE
            filterFocusRedirectorView.visibility = View.VISIBLE
            if (!isBottomApplicable) {
                FocusHelper.setNextFocusLeft(btnSdkListConfirm, R.id.sdk_list_accessibility_focus_bridge_right)
                FocusHelper.setNextFocusLeft(btnSdkListAccept, R.id.sdk_list_accessibility_focus_bridge_right)
                FocusHelper.setNextFocusLeft(btnSdkListReject, R.id.sdk_list_accessibility_focus_bridge_right)
            } else {
                downFocusRedirectorViewFromRVItems.visibility = View.VISIBLE
                btnSdkListAccept.nextFocusUpId = R.id.sdk_list_accessibility_focus_bridge_right
                btnSdkListReject.nextFocusUpId = R.id.sdk_list_accessibility_focus_bridge_right
                btnSdkListConfirm.nextFocusUpId = R.id.sdk_list_accessibility_focus_bridge_right
            }
        }

        sdkListBack.setOnKeyListener(this@TvSdkListFragment)
        btnSdkListReject.setOnKeyListener(this@TvSdkListFragment)
        btnSdkListAccept.setOnKeyListener(this@TvSdkListFragment)
        btnSdkListConfirm.setOnKeyListener(this@TvSdkListFragment)
        sdkListFilter.setOnKeyListener(this@TvSdkListFragment)
        filterAlphabetAF.setOnKeyListener(this@TvSdkListFragment)
        filterAlphabetGL.setOnKeyListener(this@TvSdkListFragment)
        filterAlphabetMR.setOnKeyListener(this@TvSdkListFragment)
        filterAlphabetSZ.setOnKeyListener(this@TvSdkListFragment)

        sdkListBack.onFocusChangeListener = this@TvSdkListFragment
        btnSdkListReject.onFocusChangeListener = this@TvSdkListFragment
        btnSdkListAccept.onFocusChangeListener = this@TvSdkListFragment
        btnSdkListConfirm.onFocusChangeListener = this@TvSdkListFragment
        sdkListFilter.onFocusChangeListener = this@TvSdkListFragment
        filterAlphabetAF.onFocusChangeListener = this@TvSdkListFragment
        filterAlphabetGL.onFocusChangeListener = this@TvSdkListFragment
        filterAlphabetMR.onFocusChangeListener = this@TvSdkListFragment
        filterAlphabetSZ.onFocusChangeListener = this@TvSdkListFragment

        btnClose.onFocusChangeListener = this@TvSdkListFragment
        btnClose.setOnKeyListener(this@TvSdkListFragment)
        sdkCloseIcon.setOnKeyListener(this@TvSdkListFragment)
        sdkCloseIcon.onFocusChangeListener = this@TvSdkListFragment

        // Bridge routing: the list bridge and the right bridge lead into the detail pane or the
        // list, the left bridge leads back to the last list row, the filter bridge leads to the
        // last alphabet range, and the down bridge leads to the buttons.
        focusRedirectorViewForRVItems.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                onRvItemFocusChange(hasFocus)
            }

        rightFocusRedirectorViewForDetailsPage.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                onButtonSectionFocus(hasFocus)
            }

        leftFocusRedirectorViewForDetailsPage.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                forwardFocusToLastRvItem(hasFocus)
            }

        filterFocusRedirectorView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                onFilterSectionFocus(hasFocus)
            }

        downFocusRedirectorViewFromRVItems.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                onFocusForwardToButtons(hasFocus)
            }

        sdkList.i(SdkListRecyclerHelper())
    }

    /**
     * Focuses the alphabet button matching sdkApiLabel. Any label other than the four known ranges
     * focuses nothing. For example, after "M_R" was picked last, focus goes to filterAlphabetMR.
     * The button is marked important for accessibility at once, and focus plus announcement follow
     * 300 ms later.
     */
    fun focusLastFilter() {
        val alphaButton = when (sdkApiLabel) {
            "A_F" -> filterAlphabetAF
            "G_L" -> filterAlphabetGL
            "M_R" -> filterAlphabetMR
            "S_Z" -> filterAlphabetSZ
            else -> null
        }
        alphaButton?.run {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            postDelayed({
                focusAndAnnounce(this)
            }, 300L)
        }
    }

    /**
     * Finishes the header and builds the list, and must run after checkSdkCloseBtnProperties
     * because it reads pcLogo's visibility. It places the logo after the back control, or centres
     * it when back is gone. It then splits the navigation row by weight: with a logo, back 26 and
     * title 50; without a logo but with a title, back wraps its content, title 75 and the close
     * container (third child of the navigation layer) 25; with an empty title, the title is hidden
     * and back 77 and close 23. Finally it creates the adapter and opens the first filtered SDK in
     * detail.
     */
    fun setLogoAndTitle() {
        sdkListTitle.text = sdkListUIProperty?.title

        // Logo and title arrangement
        val logoLayoutParams = pcLogo?.layoutParams as? RelativeLayout.LayoutParams
        logoLayoutParams?.run {
            if (sdkListBack.visibility == View.GONE) {
                removeRule(RelativeLayout.END_OF)
                removeRule(RelativeLayout.ALIGN_BOTTOM)
                removeRule(RelativeLayout.ALIGN_TOP)
                removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                removeRule(RelativeLayout.ALIGN_PARENT_START)
                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                topMargin = 0
                pcLogo?.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                removeRule(RelativeLayout.ALIGN_PARENT_START)
                removeRule(RelativeLayout.ALIGN_BOTTOM)
                removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                removeRule(RelativeLayout.CENTER_IN_PARENT)
                addRule(RelativeLayout.END_OF, R.id.ot_sdk_back)
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                topMargin = 0
                pcLogo?.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            pcLogo?.layoutParams = this
        }
        val spacing = resources.getDimensionPixelSize(R.dimen.ot_margin_small)
        // This weight pass runs before the title check below, which overrides the title weight of
        // 77 with 75 when no logo shows.
        if (pcLogo?.visibility == View.VISIBLE) {
            (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.run {
                weight = 26f
                backButtonContainer?.layoutParams = this
            }
            (sdkListTitle.layoutParams as? LinearLayout.LayoutParams)?.run {
                weight = 50f
                marginStart = 0
                marginEnd = resources.getDimensionPixelSize(R.dimen.ot_tv_margin_medium)
                val padding = resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)
                sdkListTitle.setPaddingRelative(padding, 0, spacing, 0)
                sdkListTitle.layoutParams = this
            }
        } else {
            (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.run {
                weight = 0f
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                backButtonContainer?.layoutParams = this
            }
            (sdkListTitle.layoutParams as? LinearLayout.LayoutParams)?.run {
                weight = 77f
                marginStart = (10f * resources.displayMetrics.density).toInt()
                marginEnd = resources.getDimensionPixelSize(R.dimen.ot_margin_small)
                sdkListTitle.layoutParams = this
            }
        }

        // isNullOrEmpty here sees the text just copied from sdkListUIProperty.title. A null title
        // reads as empty and takes the hidden-title branch.
        if (!CommonUtils.isNullOrEmpty(sdkListTitle.text?.toString())) {
            sdkListTitle.visibility = View.VISIBLE
            if (pcLogo?.visibility != View.VISIBLE) {
                (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.run {
                    weight = 0f
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    backButtonContainer?.layoutParams = this
                }
                (sdkListTitle.layoutParams as? LinearLayout.LayoutParams)?.run {
                    weight = 75f
                    sdkListTitle.layoutParams = this
                }
                (tvSdkListView?.findViewById<LinearLayout>(R.id.ot_tv_sdk_navigation_layer)
                    ?.getChildAt(2) as? RelativeLayout)?.let { closeContainer ->
                    (closeContainer.layoutParams as? LinearLayout.LayoutParams)?.run {
                        weight = 25f
                        closeContainer.layoutParams = this
                    }
                }
                val padding = resources.getDimensionPixelSize(R.dimen.ot_tv_icon_padding)
                sdkCloseIcon.setPaddingRelative(padding, padding, padding, padding)
            }
        } else {
            // Text is also cleared so that nothing stale remains on the hidden title.
            sdkListTitle.visibility = View.GONE
            sdkListTitle.text = ""
            (backButtonContainer?.layoutParams as? LinearLayout.LayoutParams)?.run {
                weight = 77f
                width = 0
                backButtonContainer?.layoutParams = this
            }
            (tvSdkListView?.findViewById<LinearLayout>(R.id.ot_tv_sdk_navigation_layer)
                ?.getChildAt(2) as? RelativeLayout)?.let { closeContainer ->
                (closeContainer.layoutParams as? LinearLayout.LayoutParams)?.run {
                    weight = 23f
                    closeContainer.layoutParams = this
                }
            }
        }
        sdkListBack.nextFocusUpId = R.id.ot_sdk_back
        val activity = hostActivity
        val tvUiProperty = uiProperty
        // The adapter receives selectedFilterGroups and isBottomApplicable as they are at this
        // moment. Later filter changes reach it through its filterGroups and selectedAlphabets
        // properties.
        sdkListAdapter = if (activity != null && tvUiProperty != null) {
            TvSdkListAdapter(
                activity,
                this@TvSdkListFragment,
                selectedFilterGroups,
                tvUiProperty,
                isBottomApplicable
            )
        } else null

        val sdkRVList = sdkListAdapter?.getFilteredSdks()
        sdkList.adapter = sdkListAdapter

        // Hidden only when onCreateView set the filter icon to GONE from showFilterIcon. A null
        // sdkListUIProperty leaves the icon visible.
        if (sdkListUIProperty?.filterIcon?.visibility == View.GONE) {
            sdkListFilter.visibility = View.GONE
        } else {
            sdkListFilter.visibility = View.VISIBLE
        }
        // With no SDKs, or no adapter, no detail fragment is created and the detail container
        // stays empty.
        if (!sdkRVList.isNullOrEmpty()) inflateVendorDetails(sdkRVList[0])
    }

    /**
     * Resets lastFocusSection to OTHER and then, after 500 ms, focuses the row at
     * lastFocusedRvItemPosition. findViewByPosition gives null for a row with no view yet, and in
     * that case focusRvItemAtPosition does nothing.
     */
    fun scrollToLastFocusedItem() {
        lastFocusSection = FocusSection.OTHER
        sdkList.g0(lastFocusedRvItemPosition)
        sdkList.postDelayed({ focusRvItemAtPosition() }, 500L)
    }

    // calling fragmentManager filter
    fun launchFilter() {
        // The current group selection is handed both to the new instance and to
        // VendorFilterFragment's static selectedFilters. A null selection leaves both as
        // VendorFilterFragment sets them. This fragment is registered as callBackHandler, and the
        // shared UI properties are assigned statically before show.
        val vendorFilterSdkList = selectedFilterGroups
        val filterFragment = VendorFilterFragment()
        val bundle = Bundle()
        bundle.putString("TV_PC_CONTENT", "OT_SDK_FILTER")
        filterFragment.arguments = bundle
        if (vendorFilterSdkList != null) {
            filterFragment.filterApplied = vendorFilterSdkList
        }
        if (vendorFilterSdkList != null) {
            VendorFilterFragment.selectedFilters = vendorFilterSdkList
        }
        filterFragment.callBackHandler = this@TvSdkListFragment
        VendorFilterFragment.filterUIProperty = uiProperty
        VendorFilterFragment.listUIProperty = sdkListUIProperty
        filterFragment.show(childFragmentManager, "OT_VENDOR_FILTER")
    }

    /**
     * Resets alphabet state on each creation: an empty range list and sdkApiLabel "A_F", which is
     * also the range focusLastFilter falls back to after every range has been deselected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = activity
        filterSelectedList = ArrayList()
        sdkApiLabel = "A_F"
    }

    /**
     * The hardware back key closes the dialog on ACTION_UP only. Returning true consumes it, and
     * ACTION_DOWN returns false. This path dismisses without saving consent, unlike action 21 on
     * the on-screen back control in onKey.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            onDialogShown(dialogInterface)
        }
        dialog.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                sdkListBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                dismiss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    /**
     * The superclass's dialog must be a SheetDialog for this cast. Cancel and outside-touch
     * dismissal are turned off, so only the back key, the on-screen controls and handleButtonClick
     * close the dialog.
     */
    private fun onDialogShown(dialogInterface: DialogInterface) {
        val sheetDialog = dialogInterface as SheetDialog
        if (MobileDataUtils.isDialogReady(activity, "OT_SDK_LISTonCreateDialog")) {
            DialogHelper.applyDialogLayout(requireActivity(), sheetDialog)
        }
        sheetDialog.setCancelable(false)
        sheetDialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Builds the whole screen in a fixed order: inflate; load TvDataStore data and parse it into
     * sdkListUIProperty; choose the preferences holding the vendor JSON; find every view; set
     * isBottomApplicable and wire focus; style buttons, filters, icons and colours; load the logo;
     * lay out the buttons side or bottom; set horizontal focus links; and last, setLogoAndTitle,
     * which needs the logo visibility and the found views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Without a host activity, none of the lateinit views are assigned. Any later method that
        // touches them would then fail, so the rest of the class relies on hostActivity being
        // present.
        val activityContext = hostActivity
            ?: return inflater.inflate(R.layout.ot_sdk_list_tvfragment, container, false)

        val tvSdkListTemplate = R.layout.ot_sdk_list_tvfragment
        // An AppCompat-themed wrapper is used only when CommonUtils.shouldUseAppCompatTheme says
        // the activity needs it. Otherwise the given inflater is used unchanged.
        val inflaterSDK = if (CommonUtils.shouldUseAppCompatTheme(activityContext)) {
            inflater.cloneInContext(
                ThemedContextWrapper(activityContext, R.style.Theme_AppCompat_Light_NoActionBar)
            ).inflate(tvSdkListTemplate, container, false)
        } else {
            inflater.inflate(tvSdkListTemplate, container, false)
        }

        val tvDataStore = TvDataStore.loadUIData(activityContext)
        // With no stored TV data, sdkListUIProperty becomes null, and the title, filter icon and
        // list background then fall back to defaults.
        val otTvUIProperty = if (tvDataStore != null) {
            TvUIPropertyDataLoader(22, activityContext).parse(tvDataStore)
        } else null

        // Resolve the preferences of the active profile when multi profile is enabled
        var prefs: SharedPreferences = activityContext.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            Context.MODE_PRIVATE
        )
        var cmpProfilePrefs: SharedPreferences? = null
        var profilePrefs: SharedPreferences? = null
        var isMultiProfile = false
        // Multi-profile is read from the CMP or the OTT default-user store, with false as the
        // default. The first branch adds the CMP-mode requirement, so with the flag on, CMP mode
        // gets CmpProfilePreferences and other modes get ProfilePreferences. Both use the stored
        // OT_ACTIVE_PROFILE_ID, which defaults to "".
        if (CmpFlags.isCmpMode && PreferenceHelper.readBoolean(
                false,
                (if (CmpFlags.isCmpMode) PreferenceStore(activityContext, ".OT_CMP_DEFAULT_USER", 0)
                else PreferenceStore(activityContext, "OTT_DEFAULT_USER", 0)).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.a("OTCMP", 3, "activeprofileId = $profileId")
            cmpProfilePrefs = CmpProfilePreferences(activityContext, prefs, profileId)
            isMultiProfile = true
        } else if (PreferenceHelper.readBoolean(
                false,
                (if (CmpFlags.isCmpMode) PreferenceStore(activityContext, ".OT_CMP_DEFAULT_USER", 0)
                else PreferenceStore(activityContext, "OTT_DEFAULT_USER", 0)).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePrefs = ProfilePreferences(activityContext, prefs, profileId)
            isMultiProfile = true
        }
        // isMultiProfile becomes true only in the branch that also assigned the matching
        // preference object, so each non-null assertion meets the object set alongside the flag.
        if (CmpFlags.isCmpMode && isMultiProfile) {
            prefs = cmpProfilePrefs!!
        } else if (isMultiProfile) {
            prefs = profilePrefs!!
        }
        // A missing entry reads as "{}" and a parse failure is logged and replaced by an empty
        // object, so the lookups below see missing keys rather than throwing.
        val preferenceCenterData = prefs.getString("OT_CMP_VENDOR_DATA", "{}")
        val vendorDataUiObj: JSONObject = if (!preferenceCenterData.isNullOrEmpty()) {
            try {
                JSONObject(preferenceCenterData)
            } catch (e: Exception) {
                OTLogger.a("OTCMP", 6, "Error parsing Vendor json")
                JSONObject()
            }
        } else {
            JSONObject()
        }
        // Only an explicit false hides the filter icon. If vendorListUIData or general is absent,
        // the chain gives null and the icon shows. If general exists but lacks showFilterIcon,
        // optBoolean returns false and the icon is hidden.
        val isFilterAllowed = vendorDataUiObj.optJSONObject("vendorListUIData")
            ?.optJSONObject("general")
            ?.optBoolean("showFilterIcon")
        val filterBtnVisibility = if (isFilterAllowed == false) View.GONE else View.VISIBLE
        otTvUIProperty?.filterIcon?.visibility = filterBtnVisibility

        sdkListUIProperty = otTvUIProperty
        tvSdkListView = inflaterSDK

        sdkList = inflaterSDK.findViewById(R.id.tv_sdk_list)
        // Fixed size tells RecyclerView that adapter changes will not resize the list view itself.
        sdkList.setHasFixedSize(true)
        sdkList.layoutManager = LinearLayoutManager(activity)

        sdkMainLyt = inflaterSDK.findViewById(R.id.tv_sdk_main_lyt)
        pcButtonLyt = inflaterSDK.findViewById(R.id.tv_btn_sdk_layout)
        sdkListBack = inflaterSDK.findViewById(R.id.ot_sdk_back)
        pcLogo = inflaterSDK.findViewById(R.id.ot_tv_sdk_logo)
        backButtonContainer = inflaterSDK.findViewById(R.id.ot_sdk_back_button_container)
        sdkListTitle = inflaterSDK.findViewById(R.id.tv_sdk_title)
        btnSdkListConfirm = inflaterSDK.findViewById(R.id.tv_btn_sdk_confirm)
        btnSdkListAccept = inflaterSDK.findViewById(R.id.tv_btn_sdk_accept)
        btnSdkListReject = inflaterSDK.findViewById(R.id.tv_btn_sdk_reject)
        sdkListFilter = inflaterSDK.findViewById(R.id.ot_sdk_tv_filter)
        filterAlphabetAF = inflaterSDK.findViewById(R.id.ot_tv_alphabet_a_f_sdk)
        filterAlphabetGL = inflaterSDK.findViewById(R.id.ot_tv_alphabet_g_l_sdk)
        filterAlphabetMR = inflaterSDK.findViewById(R.id.ot_tv_alphabet_m_r_sdk)
        filterAlphabetSZ = inflaterSDK.findViewById(R.id.ot_tv_alphabet_s_z_sdk)
        buttonDivider = inflaterSDK.findViewById(R.id.ot_sdk_button_div)
        btnClose = inflaterSDK.findViewById(R.id.ot_tv_sdk_close_button)
        sdkCloseIcon = inflaterSDK.findViewById(R.id.ot_tv_sdk_close)
        sdkCloseIconLabel = inflaterSDK.findViewById(R.id.ot_tv_close_icon_text)
        focusRedirectorViewForRVItems = inflaterSDK.findViewById(R.id.sdk_list_focus_redirector)
        rightFocusRedirectorViewForDetailsPage =
            inflaterSDK.findViewById(R.id.sdk_list_accessibility_focus_bridge_right)
        leftFocusRedirectorViewForDetailsPage =
            inflaterSDK.findViewById(R.id.sdk_list_accessibility_focus_bridge_left)
        filterFocusRedirectorView =
            inflaterSDK.findViewById(R.id.sdk_list_filter_accessibility_focus_bridge)
        downFocusRedirectorViewFromRVItems =
            inflaterSDK.findViewById(R.id.sdk_list_accessibility_focus_bridge_down)

        tvSdkBtnListLayoutBottom = inflaterSDK.findViewById(R.id.tv_btn_sdk_layout_bottom)
        tvSdkBtnListLayoutBottomDivider =
            inflaterSDK.findViewById(R.id.sdk_list_button_layout_bottom_divider)
        sdkDetailsContainer = inflaterSDK.findViewById(R.id.ot_sdk_detail_container)

        // Each edge control is given its own id as the next focus in the outward direction through
        // FocusHelper.
        FocusHelper.setNextFocusRight(sdkListFilter, R.id.ot_sdk_tv_filter)
        FocusHelper.setNextFocusLeft(sdkListBack, R.id.ot_sdk_back)
        FocusHelper.setNextFocusRight(sdkCloseIcon, R.id.ot_tv_sdk_close)
        // Must be set before focusRedirectSetup and before the button layout below, since both
        // branch on it.
        if (uiProperty?.buttonLayoutPosition == "bottom") {
            isBottomApplicable = true
        }
        focusRedirectSetup()

        val vendorListUIProperty = sdkListUIProperty?.backgroundColor
        val listTextColor = uiProperty?.generalTextProperty?.textColor

        // Alphabet and filter controls use KeyHelper.applyFilterButtonStyle when the confirm
        // property defines a focusStyle, and checkFilterProps with the confirm colours otherwise.
        // Only the filter icon's first styling depends on checkFilter, which here reflects
        // whatever selectedFilterGroups already holds.
        uiProperty?.let { tvUiProperty ->
            val confirmProperty = tvUiProperty.confirmButtonProperty
            val confirmBackground = confirmProperty.backgroundColor
            val confirmFontColor = confirmProperty.textColor()
            KeyHelper.applyButtonStyle(confirmProperty, btnSdkListConfirm)
            KeyHelper.applyButtonStyle(tvUiProperty.acceptButtonProperty, btnSdkListAccept)
            KeyHelper.applyButtonStyle(tvUiProperty.rejectButtonProperty, btnSdkListReject)

            val listItemProperty = tvUiProperty.listItemProperty
            val focusStyle = confirmProperty.focusStyle
            if (!focusStyle.isNullOrEmpty()) {
                KeyHelper.applyFilterButtonStyle(false, filterAlphabetAF, false, confirmProperty, listItemProperty)
                KeyHelper.applyFilterButtonStyle(false, filterAlphabetGL, false, confirmProperty, listItemProperty)
                KeyHelper.applyFilterButtonStyle(false, filterAlphabetMR, false, confirmProperty, listItemProperty)
                KeyHelper.applyFilterButtonStyle(false, filterAlphabetSZ, false, confirmProperty, listItemProperty)
                KeyHelper.applyFilterButtonStyle(
                    false, sdkListFilter, checkFilter(sdkListFilter), confirmProperty, listItemProperty
                )
            } else {
                checkFilterProps(confirmBackground, confirmFontColor, filterAlphabetAF, tvUiProperty)
                checkFilterProps(confirmBackground, confirmFontColor, filterAlphabetGL, tvUiProperty)
                checkFilterProps(confirmBackground, confirmFontColor, filterAlphabetMR, tvUiProperty)
                checkFilterProps(confirmBackground, confirmFontColor, filterAlphabetSZ, tvUiProperty)
                checkFilterProps(confirmBackground, confirmFontColor, sdkListFilter, tvUiProperty)
            }
            KeyHelper.applyIconFocusStyle(false, confirmProperty, sdkListBack, listTextColor)
            KeyHelper.applyIconFocusStyle(false, confirmProperty, sdkCloseIcon, listTextColor)
        }

        sdkListBack.contentDescription = uiProperty?.backButtonProperty?.description()
        sdkMainLyt.setBackgroundColor(ItemColorScheme.parseColor(Color.BLACK, vendorListUIProperty))
        pcButtonLyt.setBackgroundColor(ItemColorScheme.parseColor(Color.BLACK, vendorListUIProperty))
        sdkList.setBackgroundColor(
            ItemColorScheme.parseColor(Color.BLACK, uiProperty?.listItemProperty?.backgroundColor)
        )
        sdkListTitle.setTextColor(ItemColorScheme.parseColor(Color.GRAY, listTextColor))
        buttonDivider.setBackgroundColor(ItemColorScheme.parseColor(Color.GRAY, listTextColor))

        // The close icon and its text label share one visibility. A missing close property hides
        // both, and the description is applied only when the icon shows and has text.
        val closeProperty = uiProperty?.closeButtonProperty
        sdkCloseIcon.visibility =
            if (closeProperty != null) closeProperty.closeIcon.visibility else View.GONE
        sdkCloseIconLabel.visibility = sdkCloseIcon.visibility
        val closeBtnText = if (closeProperty != null) closeProperty.closeIcon.description() else null
        if (sdkCloseIcon.visibility == View.VISIBLE && !closeBtnText.isNullOrEmpty()) {
            sdkCloseIcon.contentDescription = closeBtnText
            sdkCloseIconLabel.text = closeBtnText
        }
        sdkCloseIconLabel.setTextColor(ItemColorScheme.parseColor(Color.GRAY, listTextColor))
        // Sets pcLogo's image and visibility, which setLogoAndTitle reads at the end of this
        // method.
        checkSdkCloseBtnProperties(uiProperty)

        // The text close button appears only when its text is non-empty. Link style right-aligns
        // it with KeyHelper.applyLinkButtonStyle; otherwise it gets the standard button style.
        val closeButtonText = closeProperty?.closeButton?.text()
        if (!CommonUtils.isNullOrEmpty(closeButtonText)) {
            btnClose.text = closeButtonText
            btnClose.visibility = View.VISIBLE
            if (closeProperty != null && closeProperty.isLinkStyle) {
                val focusBackground = closeProperty.closeButton?.textColor()
                KeyHelper.applyLinkButtonStyle(btnClose, focusBackground, vendorListUIProperty)
                btnClose.gravity = Gravity.END
            } else if (closeProperty != null) {
                closeProperty.closeButton?.let { closeBtnProp ->
                    KeyHelper.applyButtonStyle(closeBtnProp, btnClose)
                }
            }
        }
        // Forced visible here; setLogoAndTitle hides it again if the title turns out to be empty.
        sdkListTitle.visibility = View.VISIBLE
        val accessibilityManager =
            requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val isA11YEnabled = accessibilityManager.isEnabled

        // Initial focus goes to the first visible close control. The title is chosen only when
        // accessibility is enabled, and otherwise the icon is used even if it is hidden. The
        // choice is passed only to the side-layout arrangement.
        val initialFocusView: View = when {
            sdkCloseIcon.visibility == View.VISIBLE -> sdkCloseIcon
            btnClose.visibility == View.VISIBLE -> btnClose
            isA11YEnabled && sdkListTitle.visibility == View.VISIBLE -> sdkListTitle
            else -> sdkCloseIcon
        }
        // Bottom layout: the three buttons are detached from their current parents and handed to
        // TvButtonLayout.arrangeBottomButtons, and the detail container gets weight 75 in its row.
        if (isBottomApplicable) {
            val bottomLayout = tvSdkBtnListLayoutBottom
            pcButtonLyt.visibility = View.GONE
            tvSdkBtnListLayoutBottom?.visibility = View.VISIBLE
            tvSdkBtnListLayoutBottomDivider?.visibility = View.VISIBLE
            tvSdkBtnListLayoutBottomDivider?.setBackgroundColor(
                ItemColorScheme.parseColor(Color.GRAY, uiProperty?.generalTextProperty?.textColor)
            )
            (btnSdkListConfirm.parent as? ViewGroup)?.removeView(btnSdkListConfirm)
            (btnSdkListAccept.parent as? ViewGroup)?.removeView(btnSdkListAccept)
            (btnSdkListReject.parent as? ViewGroup)?.removeView(btnSdkListReject)
            if (bottomLayout != null) {
                TvButtonLayout.arrangeBottomButtons(
                    bottomLayout,
                    btnSdkListConfirm,
                    btnSdkListAccept,
                    btnSdkListReject,
                    uiProperty,
                    resources
                )
            }
            sdkDetailsContainer?.let {
                val sdkDetailContLayoutParams = it.layoutParams as? LinearLayout.LayoutParams
                sdkDetailContLayoutParams?.weight = 75f
                it.layoutParams = sdkDetailContLayoutParams
            }
        } else {
            pcButtonLyt.visibility = View.VISIBLE
            tvSdkBtnListLayoutBottom?.visibility = View.GONE
            tvSdkBtnListLayoutBottomDivider?.visibility = View.GONE
            TvButtonLayout.arrangeButtons(
                pcButtonLyt,
                btnSdkListConfirm, btnSdkListAccept, btnSdkListReject, initialFocusView,
                buttonDivider, uiProperty, resources
            )
        }
        // Back and close controls are linked left and right only when accessibility is off. When
        // no close control is visible, back's right target is itself.
        if (!isA11YEnabled) {
            FocusHelper.setNextFocusRight(
                sdkListBack, when {
                    sdkCloseIcon.visibility == View.VISIBLE -> sdkCloseIcon.id
                    btnClose.visibility == View.VISIBLE -> btnClose.id
                    else -> sdkListBack.id
                }
            )
            if (sdkCloseIcon.visibility == View.VISIBLE) {
                FocusHelper.setNextFocusLeft(sdkCloseIcon, sdkListBack.id)
            }
            if (btnClose.visibility == View.VISIBLE) {
                FocusHelper.setNextFocusLeft(btnClose, sdkListBack.id)
            }
        }
        // Runs last because it reads the logo visibility set by checkSdkCloseBtnProperties and
        // needs sdkList and the other views found above.
        setLogoAndTitle()
        return inflaterSDK
    }

    /**
     * Restyles whichever control changed focus, branching on view id. Every control except the
     * text close button is styled from confirmButtonProperty, and that styling is skipped when the
     * property is null. The text close button is handled independently of that null check.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Only gaining focus marks the button section. Losing focus leaves lastFocusSection as it
        // was.
        if (hasFocus && (view.id == R.id.tv_btn_sdk_confirm || view.id == R.id.tv_btn_sdk_accept ||
                    view.id == R.id.tv_btn_sdk_reject || view.id == R.id.ot_tv_sdk_close_button ||
                    view.id == R.id.ot_tv_sdk_close || view.id == R.id.ot_sdk_back)
        ) {
            lastFocusSection = FocusSection.BUTTONS
        }
        val buttonProperty = uiProperty?.confirmButtonProperty
        if (buttonProperty != null) {
            if (view.id == R.id.tv_btn_sdk_confirm) {
                KeyHelper.applyButtonFocusStyle(hasFocus, btnSdkListConfirm, buttonProperty)
            }
            if (view.id == R.id.tv_btn_sdk_reject) {
                KeyHelper.applyButtonFocusStyle(hasFocus, btnSdkListReject, buttonProperty)
            }
            if (view.id == R.id.tv_btn_sdk_accept) {
                KeyHelper.applyButtonFocusStyle(hasFocus, btnSdkListAccept, buttonProperty)
            }
            if (view.id == R.id.ot_tv_alphabet_a_f_sdk) {
                updateFilterButtonStyle(hasFocus, filterAlphabetAF, buttonProperty)
            }
            if (view.id == R.id.ot_tv_alphabet_g_l_sdk) {
                updateFilterButtonStyle(hasFocus, filterAlphabetGL, buttonProperty)
            }
            if (view.id == R.id.ot_tv_alphabet_m_r_sdk) {
                updateFilterButtonStyle(hasFocus, filterAlphabetMR, buttonProperty)
            }
            if (view.id == R.id.ot_tv_alphabet_s_z_sdk) {
                updateFilterButtonStyle(hasFocus, filterAlphabetSZ, buttonProperty)
            }
            if (view.id == R.id.ot_sdk_tv_filter) {
                updateFilterButtonStyle(hasFocus, sdkListFilter, buttonProperty)
            }
            if (view.id == R.id.ot_sdk_back) {
                KeyHelper.applyIconFocusStyle(
                    hasFocus, buttonProperty, sdkListBack,
                    uiProperty?.generalTextProperty?.textColor
                )
            }
            if (view.id == R.id.ot_tv_sdk_close) {
                KeyHelper.applyIconFocusStyle(
                    hasFocus, buttonProperty, sdkCloseIcon,
                    uiProperty?.generalTextProperty?.textColor
                )
            }
        }
        // In link style the focus style may change spacing, so padding and margins are captured
        // first and restored after it, and gravity is reset to END. The return skips the standard
        // button focus style.
        if (view.id == R.id.ot_tv_sdk_close_button) {
            val tvUiProperty = uiProperty
            val closeButtonProperty = tvUiProperty?.closeButtonProperty?.closeButton
            if (tvUiProperty != null && tvUiProperty.closeButtonProperty?.isLinkStyle == true) {
                if (closeButtonProperty != null) {
                    // Keep padding and margins unchanged while the focus style is applied
                    val paddingStart = btnClose.paddingStart
                    val paddingTop = btnClose.paddingTop
                    val paddingEnd = btnClose.paddingEnd
                    val paddingBottom = btnClose.paddingBottom
                    val marginStart =
                        (btnClose.layoutParams as? RelativeLayout.LayoutParams)?.marginStart ?: 0
                    val marginTop =
                        (btnClose.layoutParams as? RelativeLayout.LayoutParams)?.topMargin ?: 0
                    val marginEnd =
                        (btnClose.layoutParams as? RelativeLayout.LayoutParams)?.marginEnd ?: 0
                    val marginBottom =
                        (btnClose.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin ?: 0
                    KeyHelper.applyLinkButtonFocusStyle(
                        hasFocus, btnClose, closeButtonProperty,
                        closeButtonProperty.textColor(), uiProperty?.backgroundColor
                    )
                    btnClose.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
                    (btnClose.layoutParams as? RelativeLayout.LayoutParams)?.let {
                        it.setMargins(marginStart, marginTop, marginEnd, marginBottom)
                        btnClose.layoutParams = it
                    }
                    btnClose.gravity = Gravity.END
                }
                return
            }
            KeyHelper.applyButtonFocusStyle(hasFocus, btnClose, closeButtonProperty)
        }
    }

    /**
     * Maps each key through KeyHelper.mapKeyAction and compares the result with fixed action
     * codes. Action 21 triggers each control's own action. For the three buttons, 24 (side layout)
     * or 25 (bottom layout) leaves the button section. Only the section exit and the two close
     * controls consume the event. Every other case returns false, so default key handling
     * continues.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (view.id == R.id.ot_sdk_back && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            // An empty or null group selection means consent is saved for the full group list from
            // TvDataUtils. For example, with no filter applied, every group is passed to
            // SdkConsentHelper.saveConsent. Consent is saved before dismiss.
            val groups = selectedFilterGroups
            val filterList = if (groups != null && groups.isNotEmpty()) selectedFilterGroups
            else TvDataUtils.getInstance().getFilterGroups(hostActivity)
            otPublishersHeadlessSDK?.let {
                SdkConsentHelper(requireContext()).saveConsent(filterList, it)
            }
            sdkListBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            dismiss()
        }
        if (view.id == R.id.tv_btn_sdk_confirm && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            val groups = selectedFilterGroups
            // Confirm saves consent the same way as back and then passes action 43 through
            // handleButtonClick, so an actionHandler still sees it after the save.
            val filterList = if (groups != null && groups.isNotEmpty()) selectedFilterGroups
            else TvDataUtils.getInstance().getFilterGroups(hostActivity)
            otPublishersHeadlessSDK?.let {
                SdkConsentHelper(requireContext()).saveConsent(filterList, it)
            }
            handleButtonClick(43, "SDKList - Confirm")
        }
        // Leaving the button section towards the details or the list
        val isButton = view.id == R.id.tv_btn_sdk_accept || view.id == R.id.tv_btn_sdk_reject ||
                view.id == R.id.tv_btn_sdk_confirm
        // Focus goes to the detail fragment if details were last populated. Otherwise only the
        // list adapter is refreshed. Returning true stops the default focus search.
        if (isButton && ((KeyHelper.mapKeyAction(keyCode, event) == 24 && !isBottomApplicable) ||
                    (KeyHelper.mapKeyAction(keyCode, event) == 25 && isBottomApplicable))
        ) {
            if (isSDKDetailsPopulated) {
                vendorDetailFragment?.requestDetailFocus(false)
            } else {
                sdkListAdapter?.notifyDataSetChanged()
            }
            return true
        }
        if (view.id == R.id.tv_btn_sdk_accept && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            handleButtonClick(41, "SDKList - Allow All")
        }
        if (view.id == R.id.tv_btn_sdk_reject && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            handleButtonClick(12, "SDKList - Reject All")
        }
        if (view.id == R.id.ot_sdk_tv_filter && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            launchFilter()
        }
        // Each alphabet button toggles its own range label. The labels must match those in
        // focusLastFilter and checkFilter.
        if (view.id == R.id.ot_tv_alphabet_a_f_sdk && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            onAlphabetFilterClicked("A_F", filterAlphabetAF)
        }
        if (view.id == R.id.ot_tv_alphabet_g_l_sdk && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            onAlphabetFilterClicked("G_L", filterAlphabetGL)
        }
        if (view.id == R.id.ot_tv_alphabet_m_r_sdk && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            onAlphabetFilterClicked("M_R", filterAlphabetMR)
        }
        if (view.id == R.id.ot_tv_alphabet_s_z_sdk && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            onAlphabetFilterClicked("S_Z", filterAlphabetSZ)
        }
        // The two close controls dismiss through KeyHelper with different event names, and neither
        // saves consent here.
        if (view.id == R.id.ot_tv_sdk_close_button && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            KeyHelper.dismissWithAction(
                activity, otPublishersHeadlessSDK, otSharedPreferenceUtils,
                "SDK_LIST_CONTINUE_WITHOUT_ACCEPTING", TvUIState.get()
            )
            return true
        }
        if (view.id == R.id.ot_tv_sdk_close && KeyHelper.mapKeyAction(keyCode, event) == 21) {
            KeyHelper.dismissWithAction(
                activity, otPublishersHeadlessSDK, otSharedPreferenceUtils,
                "SDK_LIST_CLOSE", TvUIState.get()
            )
            return true
        }
        return false
    }

    /**
     * Expands the dialog window to the full screen with END gravity and a right-side animation,
     * and paints the decor with the resolved background colour if one is set.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.END
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setWindowAnimations(R.style.OTRightDialogAnimation)
        uiProperty?.backgroundColor?.let {
            window.decorView.setBackgroundColor(
                ItemColorScheme.parseColor(Color.BLACK, KeyHelper.resolveColor(it))
            )
        }
    }

    /**
     * Sets up accessibility once the view exists. If AccessibilityUtils returns no accessibility
     * manager, the method stops before the title heading, descriptions and delegates are set. Each
     * alphabet description carries its range label, focus state and selected state, and every
     * button and filter control gets its own delegate built with this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyHelper.applyViewSettings(view, hostActivity)
        val activity = hostActivity
        val isAccessibilityActive = if (activity != null) {
            if (AccessibilityUtils.getAccessibilityManager(activity as Context) == null) {
                return
            }
            AccessibilityUtils.isAccessibilityActive(activity)
        } else {
            false
        }
        ViewAccessibilityHelper.setHeading(sdkListTitle, true)
        val alphabetDescription = uiProperty?.alphabetFilterDescription ?: ""
        val selectedLabel = uiProperty?.selectedStateLabel ?: "Selected"
        filterAlphabetAF.contentDescription = AccessibilityUtils.buildFilterDescription(
            alphabetDescription, "A_F", isAccessibilityActive,
            filterAlphabetAF.isFocused, checkFilter(filterAlphabetAF), selectedLabel
        )
        filterAlphabetGL.contentDescription = AccessibilityUtils.buildFilterDescription(
            alphabetDescription, "G_L", isAccessibilityActive,
            filterAlphabetGL.isFocused, checkFilter(filterAlphabetGL), selectedLabel
        )
        filterAlphabetMR.contentDescription = AccessibilityUtils.buildFilterDescription(
            alphabetDescription, "M_R", isAccessibilityActive,
            filterAlphabetMR.isFocused, checkFilter(filterAlphabetMR), selectedLabel
        )
        filterAlphabetSZ.contentDescription = AccessibilityUtils.buildFilterDescription(
            alphabetDescription, "S_Z", isAccessibilityActive,
            filterAlphabetSZ.isFocused, checkFilter(filterAlphabetSZ), selectedLabel
        )
        setupBackButtonAccessibility()
        // The filter icon's selected state mirrors whether any group filter is applied; updateList
        // refreshes it later.
        sdkListFilter.isSelected = checkFilter(sdkListFilter)
        sdkListFilter.contentDescription = AccessibilityUtils.buildIconDescription(
            uiProperty?.filterIconDescription ?: "",
            isAccessibilityActive,
            sdkListFilter.isFocused,
            checkFilter(sdkListFilter),
            selectedLabel
        )
        btnSdkListAccept.accessibilityDelegate = AcceptButtonAccessibilityDelegate(this)
        btnSdkListReject.accessibilityDelegate = RejectButtonAccessibilityDelegate(this)
        btnSdkListConfirm.accessibilityDelegate = ConfirmButtonAccessibilityDelegate(this)
        btnClose.accessibilityDelegate = CloseButtonAccessibilityDelegate(this)
        sdkCloseIcon.accessibilityDelegate = CloseIconAccessibilityDelegate(this)
        filterAlphabetAF.accessibilityDelegate = FilterAFAccessibilityDelegate(this)
        filterAlphabetGL.accessibilityDelegate = FilterGLAccessibilityDelegate(this)
        filterAlphabetMR.accessibilityDelegate = FilterMRAccessibilityDelegate(this)
        filterAlphabetSZ.accessibilityDelegate = FilterSZAccessibilityDelegate(this)
        sdkListFilter.accessibilityDelegate = FilterIconAccessibilityDelegate(this)

        // Announce the title on Amazon TV devices when accessibility is on
        val hostContext = hostActivity
        if (hostContext != null) {
            val uiModeManager = hostContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION &&
                Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
            ) {
                val manager = (hostContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
                    .takeIf { it.isEnabled }
                if (manager != null) {
                    // The announcement is the title text, ". ", then uiProperty's
                    // sdkListAnnouncement. It is sent only on a television UI mode, for the
                    // matching manufacturer, with accessibility enabled.
                    val event = AccessibilityEvent.obtain()
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    val builder = StringBuilder()
                    ViewAccessibilityHelper.setHeading(sdkListTitle, true)
                    builder.append(sdkListTitle.text)
                    builder.append(". ")
                    builder.append(uiProperty?.sdkListAnnouncement)
                    event.contentDescription = builder
                    event.text.add(builder)
                    manager.sendAccessibilityEvent(event)
                }
            }
        }
    }

    /**
     * Reached from the down bridge. It clears isSDKDetailsPopulated, returns focus to the buttons
     * through TvButtonLayout.restoreFocus, and marks the button section as last focused.
     */
    fun focusLastButton() {
        isSDKDetailsPopulated = false
        TvButtonLayout.restoreFocus(TvButtonLayout.buttons)
        lastFocusSection = FocusSection.BUTTONS
    }

    /**
     * Right-bridge target. If details are not populated and focus last sat on the buttons, only
     * the list is refreshed. Otherwise details are marked populated and focus goes to the detail
     * fragment's last item. For example, coming left from confirm with an empty detail state
     * refreshes the list rather than entering the details.
     */
    private fun onButtonSectionFocus(hasFocus: Boolean) {
        if (hasFocus) {
            OTLogger.a(
                "TV_PC_CONTENT",
                3,
                "Forwarding focus to last focused item, called from Button section."
            )
            if (!isSDKDetailsPopulated && lastFocusSection == FocusSection.BUTTONS) {
                sdkListAdapter?.notifyDataSetChanged()
            } else {
                isSDKDetailsPopulated = true
                vendorDetailFragment?.focusLastItem()
            }
        }
    }

    /**
     * Importance is raised on a later pass of the message queue, not at once. A click action from
     * the screen reader dismisses without saving consent, and the super result is still returned.
     */
    fun setupBackButtonAccessibility() {
        sdkListBack.post {
            sdkListBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        sdkListBack.contentDescription = uiProperty?.backButtonProperty?.description()
        sdkListBack.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
            }

            override fun performAccessibilityAction(
                host: View,
                action: Int,
                args: Bundle?
            ): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    dismiss()
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }
    }

    /**
     * Filter-bridge target: on gaining focus, jumps to the alphabet button for sdkApiLabel.
     */
    private fun onFilterSectionFocus(hasFocus: Boolean) {
        if (hasFocus) {
            OTLogger.a(
                "TV_PC_CONTENT",
                3,
                "Forwarding focus to last focused item in filter section."
            )
            focusLastFilter()
        }
    }

    /**
     * Applies colours only when both are non-null; otherwise the view is left as it was. A Button
     * gets the given text colour without regard to its selection. An ImageButton switches to
     * listItemProperty's selected background and text colours while any group filter is applied.
     */
    fun checkFilterProps(backgroundColor: String?, textColor: String?, view: View, property: TvUIProperty) {
        if (backgroundColor != null && textColor != null) {
            view.background.setTint(ItemColorScheme.parseColor(Color.BLACK, backgroundColor))
            if (view is Button) {
                view.setTextColor(ItemColorScheme.parseColor(Color.GRAY, textColor))
                return
            }
            if (view is ImageButton) {
                var tintColor: String? = textColor
                if (checkFilter(view)) {
                    val listItemProperty = property.listItemProperty
                    tintColor = listItemProperty.selectedTextColor
                    view.background.setTint(
                        ItemColorScheme.parseColor(Color.BLACK, listItemProperty.selectedBackgroundColor)
                    )
                }
                view.imageTintList =
                    ColorStateList.valueOf(ItemColorScheme.parseColor(Color.GRAY, tintColor))
            }
        }
    }

    /**
     * An actionHandler, when present, receives only the numeric action and the dialog is not
     * dismissed here. Without one, KeyHelper dismisses using the event name and the current
     * TvUIState.
     */
    fun handleButtonClick(action: Int, eventName: String) {
        val handler = actionHandler
        if (handler != null) {
            handler.handleAction(action)
            return
        }
        KeyHelper.dismissWithAction(
            activity, otPublishersHeadlessSDK, otSharedPreferenceUtils, eventName, TvUIState.get()
        )
    }

    /**
     * Toggles one range and re-filters. On deselect, sdkApiLabel falls back to the last remaining
     * label, or to "A_F" when none remain. For example, with ["A_F","M_R"] and label "M_R",
     * deselecting M_R leaves ["A_F"] and sets sdkApiLabel to "A_F". On select, the label is
     * appended and becomes sdkApiLabel. An empty result shows the empty state and no detail;
     * otherwise the first row is selected and opened.
     */
    fun onAlphabetFilterClicked(label: String, button: Button) {
        button.isSelected = !button.isSelected
        if (!button.isSelected) {
            filterSelectedList?.remove(label)
            val tvUiProperty = uiProperty
            updateAlphabetButtonStyle(
                button, false,
                tvUiProperty?.listItemProperty?.selectedBackgroundColor,
                tvUiProperty?.listItemProperty?.selectedTextColor
            )
            // The non-null assertions rely on onCreate having created filterSelectedList before
            // any key reaches this method.
            if (filterSelectedList!!.size == 0) {
                sdkApiLabel = "A_F"
            } else if (sdkApiLabel !in filterSelectedList!!) {
                sdkApiLabel = filterSelectedList!![filterSelectedList!!.size - 1]
            }
        } else {
            sdkApiLabel = label
            filterSelectedList?.add(label)
            val tvUiProperty = uiProperty
            updateAlphabetButtonStyle(
                button, true,
                tvUiProperty?.listItemProperty?.selectedBackgroundColor,
                tvUiProperty?.listItemProperty?.selectedTextColor
            )
        }
        // The range list is pushed into the adapter before getFilteredSdks, so the result reflects
        // the new selection.
        filterSelectedList?.let { sdkListAdapter?.selectedAlphabets = it }
        val listItems = sdkListAdapter?.getFilteredSdks()
        if (listItems != null && listItems.isEmpty()) {
            showEmptyState(listItems)
            return
        }
        val adapter = sdkListAdapter
        adapter?.selectedPosition = 0
        adapter?.notifyDataSetChanged()
        if (!listItems.isNullOrEmpty()) {
            inflateVendorDetails(listItems[0])
        }
    }

    /**
     * Uses the focus-style path with the given selected flag when the confirm property has a
     * focusStyle. Otherwise it uses checkFilterProps with the passed colours, which for a Button
     * does not take selection into account.
     */
    fun updateAlphabetButtonStyle(button: Button, isSelected: Boolean, backgroundColor: String?, textColor: String?) {
        val focusStyle = uiProperty?.confirmButtonProperty?.focusStyle
        if (!focusStyle.isNullOrEmpty()) {
            KeyHelper.applyFilterButtonStyle(
                false, button, isSelected,
                uiProperty?.confirmButtonProperty, uiProperty?.listItemProperty
            )
            return
        }
        uiProperty?.let { checkFilterProps(backgroundColor, textColor, button, it) }
    }

    /**
     * Builds a new detail fragment for each SDK and hands over the listener, SDK and layout flag
     * as instance fields. It sets VendorDetailFragment's static UI properties before the
     * transaction so the new fragment can read them. In the bottom layout, back navigation targets
     * the visible close icon, else the visible close button, else nothing.
     */
    fun inflateVendorDetails(vendorDetails: JSONObject) {
        val eventListener = otSharedPreferenceUtils
        val allGroups = otPublishersHeadlessSDK
        val bottomAligned = isBottomApplicable
        val detailFragment = VendorDetailFragment()
        val bundle = Bundle()
        bundle.putString("FRAGMENT_TAG", "OT_SDK_DETAIL_FRAGMENT")
        detailFragment.arguments = bundle
        detailFragment.callBackHandler = this
        detailFragment.detailsObj = vendorDetails
        detailFragment.eventListener = eventListener
        detailFragment.otPublishersHeadlessSDK = allGroups
        detailFragment.isBottompAlignedView = bottomAligned
        vendorDetailFragment = detailFragment
        VendorDetailFragment.uiProperty = uiProperty
        VendorDetailFragment.listUIProperty = sdkListUIProperty
        VendorDetailFragment.isDialogShown = isDialogShown
        VendorDetailFragment.themeData = themeData
        inflateVendorDetailsFragment(detailFragment)
        if (isBottomApplicable) {
            // pass the close control id as default back navigation target to the details page
            detailFragment.defaultBackBtnNavDestinationId = when {
                sdkCloseIcon.visibility == View.VISIBLE -> sdkCloseIcon.id
                btnClose.visibility == View.VISIBLE -> btnClose.id
                else -> null
            }
            // If the detail view already exists, its back navigation is refreshed at once.
            // Otherwise only the target field is set.
            if (detailFragment.isViewReady) {
                detailFragment.updateBackNavigation()
            }
        }
    }

    /**
     * Replaces whatever is in the detail container, adds the transaction to the back stack, and
     * registers a lifecycle observer on the new fragment so its resume event reaches
     * onDetailLifecycleChange.
     */
    fun inflateVendorDetailsFragment(vdr: VendorDetailFragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.ot_sdk_detail_container, vdr)
        transaction.addToBackStack(null)
        transaction.commit()
        vdr.lifecycle.addObserver(
            LifecycleCallbackObserver { source: LifecycleHost, event: LifecycleEvent ->
                onDetailLifecycleChange(vdr, source, event)
            }
        )
    }

    /**
     * On the detail fragment's resume, clears focus from the three buttons. In the bottom layout
     * it also points down-navigation from the visible close controls at the first visible detail
     * card (consent-or-on card, then off card, then description), or else at TvButtonLayout's
     * focus target. A result of -1 from both leaves the links unchanged.
     */
    private fun onDetailLifecycleChange(
        fragment: Fragment,
        source: LifecycleHost, event: LifecycleEvent
    ) {
        if (event.compareTo(LifecycleEvent.ON_RESUME) == 0) {
            btnSdkListReject.clearFocus()
            btnSdkListAccept.clearFocus()
            btnSdkListConfirm.clearFocus()
            if (isBottomApplicable && fragment is VendorDetailFragment) {
                val lastDetailId =
                    if (fragment.isViewReady) {
                        fragment.consentOrOnCard
                            ?.takeIf { card -> card.visibility == View.VISIBLE }?.id
                            ?: fragment.offCard
                                ?.takeIf { card -> card.visibility == View.VISIBLE }?.id
                            ?: fragment.sdkDesc
                                ?.takeIf { desc -> desc.visibility == View.VISIBLE }?.id
                            ?: -1
                    } else -1
                val btnId = TvButtonLayout.getFocusTargetId()

                val firstId = if (lastDetailId != -1) lastDetailId else btnId
                if (firstId != -1) {
                    if (sdkCloseIcon.visibility == View.VISIBLE) {
                        sdkCloseIcon.nextFocusDownId = firstId
                    }
                    if (btnClose.visibility == View.VISIBLE) {
                        btnClose.nextFocusDownId = firstId
                    }
                }
            }
        }
    }

    /**
     * Action 24 refreshes the list. Action 22 in the side layout, or 26 in the bottom layout,
     * moves focus to the buttons and marks details populated, so leaving the buttons later goes to
     * the detail pane.
     */
    fun onListItemNavigation(keyAction: Int) {
        if (keyAction == 24) {
            sdkListAdapter?.notifyDataSetChanged()
        }
        if ((keyAction == 22 && !isBottomApplicable) || (isBottomApplicable && keyAction == 26)) {
            isSDKDetailsPopulated = true
            TvButtonLayout.restoreFocus(TvButtonLayout.buttons)
            lastFocusSection = FocusSection.BUTTONS
        }
    }

    /**
     * Does nothing when the row at lastFocusedRvItemPosition has no view, for example when it is
     * not laid out.
     */
    fun focusRvItemAtPosition() {
        sdkList.layoutManager?.findViewByPosition(lastFocusedRvItemPosition)
            ?.run {
                requestFocus()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
    }

    /**
     * Applies a new group filter from the filter dialog. The filter icon is restyled as unfocused;
     * the list is re-filtered, with an empty result showing the empty state; otherwise the first
     * row is selected and shown in detail. The icon's selected state and screen-reader description
     * are then updated.
     */
    fun updateList(filter: ArrayList<String>) {
        selectedFilterGroups = filter
        sdkListAdapter?.filterGroups = filter
        val buttonProperty = uiProperty?.confirmButtonProperty
        if (buttonProperty != null) {
            updateFilterButtonStyle(false, sdkListFilter, buttonProperty)
        }
        val listItems = sdkListAdapter?.getFilteredSdks()
        if (listItems != null && listItems.isEmpty()) {
            showEmptyState(listItems)
        } else {
            val adapter = sdkListAdapter
            adapter?.selectedPosition = 0
            adapter?.notifyDataSetChanged()
            if (!listItems.isNullOrEmpty()) {
                inflateVendorDetails(listItems[0])
            }
        }
        sdkListFilter.isSelected = checkFilter(sdkListFilter)
        // Handle Talkback for filter icon
        val activity = hostActivity
        if (activity != null && AccessibilityUtils.isScreenReaderActive(activity)) {
            sdkListFilter.contentDescription = AccessibilityUtils.buildIconDescription(
                uiProperty?.filterIconDescription ?: "",
                true,
                sdkListFilter.isFocused,
                checkFilter(sdkListFilter),
                uiProperty?.selectedStateLabel ?: "Selected"
            )
        }
    }

    /**
     * Down-bridge target; acts only when focus is gained.
     */
    private fun onFocusForwardToButtons(hasFocus: Boolean) {
        if (hasFocus) focusLastButton()
    }

    /**
     * Adds one placeholder row to the list passed in, which callers get from getFilteredSdks. The
     * row holds the empty-state text under "Name" and IS_EMPTY_OBJECT true. A JSON failure is
     * logged and the partly filled object is still added.
     */
    fun showEmptyState(sdkItems: ArrayList<JSONObject>) {
        val emptyItem = JSONObject()
        try {
            emptyItem.put("Name", sdkListUIProperty?.emptyStateProperty()?.text())
            emptyItem.put("IS_EMPTY_OBJECT", true)
        } catch (e: JSONException) {
            OTLogger.a("TvSDKListFilter", "JSONException : $e")
        }
        sdkItems.add(emptyItem)
        sdkListAdapter?.refreshList()
        sdkListAdapter?.notifyDataSetChanged()
    }

    // Sets up the preference center logo
    fun checkSdkCloseBtnProperties(property: TvUIProperty?) {
        // With no logo property or isShowLogo false, the logo is hidden. In offline mode, or with
        // offline data and no network, the configured drawable is shown if present. Otherwise the
        // logo URL is loaded through ImageLoaderExtensions with R.drawable.ic_ot, using the proxy
        // URL from OTCustomConfigurator when the URL parses. A malformed URL is logged and
        // proxyUrl stays null.
        val logoProperty = property?.logoProperty()
        if (logoProperty == null) {
            pcLogo?.visibility = View.GONE
            return
        }
        if (logoProperty.isShowLogo()) {
            if (NetworkUtils.isOfflineMode(hostActivity)) {
                if (otConfiguration?.pcLogo != null) {
                    pcLogo?.setImageDrawable(otConfiguration?.pcLogo)
                    pcLogo?.visibility = View.VISIBLE
                }
            } else if (NetworkUtils.hasOfflineData(hostActivity) &&
                !ConnectivityUtils.isNetworkAvailable(hostActivity!!)
            ) {
                if (otConfiguration?.pcLogo != null) {
                    pcLogo?.setImageDrawable(otConfiguration!!.pcLogo)
                    pcLogo?.visibility = View.VISIBLE
                }
            } else {
                val logoUrl = logoProperty.logoUrl()
                var proxyUrl: String? = null
                try {
                    proxyUrl = OTCustomConfigurator.getProxyDomainURLString(
                        OTProxyType.PCLogo(URL(logoUrl))
                    )
                } catch (e: MalformedURLException) {
                    LogHelper.log(
                        "Error while fetching SDK List Logo using proxy: ",
                        e.message,
                        "TV_SDK_LIST"
                    )
                }
                pcLogo?.let {
                    ImageLoaderExtensions.loadLogo(
                        R.drawable.ic_ot, 10000, it, proxyUrl, logoUrl, "Preference Center"
                    )
                }
                pcLogo?.visibility = View.VISIBLE
                pcLogo?.contentDescription = logoProperty.logoDescription()
            }
        } else {
            pcLogo?.visibility = View.GONE
        }
    }

    /**
     * For the filter icon or any other non-Button, "selected" means a group filter is applied. For
     * a Button it means its range label is in filterSelectedList and its text starts with that
     * range's first letter. For example, with ["G_L"], a button whose text starts with "G" is
     * selected, while one starting with "A" is not.
     */
    fun checkFilter(view: View): Boolean {
        if (view !is Button) {
            val groups = selectedFilterGroups
            return groups != null && groups.isNotEmpty()
        }
        return isAlphabetSelected(view, "A_F", "A") || isAlphabetSelected(view, "G_L", "G") ||
                isAlphabetSelected(view, "M_R", "M") || isAlphabetSelected(view, "S_Z", "S")
    }

    /**
     * The prefix check is case-sensitive. A null filterSelectedList counts as nothing selected.
     */
    fun isAlphabetSelected(button: Button, label: String, prefix: String): Boolean {
        val labels = filterSelectedList
        return labels != null && labels.contains(label) &&
                button.text.toString().startsWith(prefix, false)
    }

    /**
     * List-bridge target: on gaining focus, marks details populated and moves focus to the detail
     * fragment's last item.
     */
    private fun onRvItemFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            OTLogger.a(
                "TV_PC_CONTENT",
                3,
                "Forwarding focus to last focused item, called from RV item section."
            )
            isSDKDetailsPopulated = true
            vendorDetailFragment?.focusLastItem()
        }
    }

    /**
     * Two states only. Any focus on a button, close control or back control sets BUTTONS, and
     * returning to the list row sets OTHER.
     */
    enum class FocusSection {
        BUTTONS,
        OTHER
    }
}
