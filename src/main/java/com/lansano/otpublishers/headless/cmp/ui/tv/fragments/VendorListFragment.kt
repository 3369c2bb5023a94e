/*
 * Shows the TV vendor list as a full-screen side dialog. onCreate loads the UI properties and the
 * stored vendor JSON for the active profile, and onCreateView binds the views, styles them and
 * builds either the iab or the google list adapter, according to filterKey. Picking a vendor opens
 * a VendorDetailFragment or GoogleVendorDetailFragment in the detail container. Every navigation,
 * filter and action view reports key presses to onKey and focus changes to onFocusChange, which
 * restyle it and route to toggleFilter, openFilterDialog, onButtonAction or close handling. The
 * fields detailFocused, focusTarget, lastPosition and filterKey record where D-pad focus last was,
 * so the invisible redirector views can send it back to the list, the details page or the buttons.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceLogHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Network.NetworkHelper
import com.lansano.otpublishers.headless.Internal.Network.OfflineDataHelper
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.PreferenceMigrator
import com.lansano.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences
import com.lansano.otpublishers.headless.Internal.profile.ProfileNameHelper
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.DialogHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.TvUIHelper
import com.lansano.otpublishers.headless.UI.Helper.VendorListItemHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvDataStore
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperties
import com.lansano.otpublishers.headless.UI.extensions.ImageExtensions
import com.lansano.otpublishers.headless.UI.mobiledatautils.DialogConfigHelper
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.CmpSettings
import com.lansano.otpublishers.headless.cmp.UIPropertyParser
import com.lansano.otpublishers.headless.cmp.ui.ColorUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonHelper
import com.lansano.otpublishers.headless.cmp.ui.tv.TvDataProvider
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.GoogleVendorListAdapter
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.IabVendorListAdapter
import org.json.JSONException
import org.json.JSONObject
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleEventObserver
import com.lansano.otpublishers.headless.Internal.Helper.LogHelper
import com.google.android.material.bottomsheet.BottomSheetDialog as ModalDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as ModalDialogFragment
import androidx.appcompat.view.ContextThemeWrapper as ThemeContextWrapper
import androidx.core.view.ViewCompat
import java.net.MalformedURLException
import java.net.URL

/**
 * Acts as the key listener, focus listener and vendor item listener itself, so a single instance
 * is registered on every navigation and filter view and is also handed as listener to the detail
 * and filter fragments it creates.
 */
class VendorListFragment :
    ModalDialogFragment(),
    View.OnKeyListener,
    OTVendorUtils.ItemListener,
    View.OnFocusChangeListener {
    /**
     * Keys of the alphabet ranges currently switched on, such as "A_F". toggleFilter adds and
     * removes entries and hands this same list to the active adapter as its selected alphabets.
     * onCreate creates it empty.
     */
    var vendorsSelected: ArrayList<String>? = null
    /**
     * Range key whose button gets focus when focus comes back to the filter row. It starts as
     * "A_F" and toggleFilter falls back to "A_F" when no range is left selected.
     */
    var selectedAlphabetKey: String? = null
    /**
     * True while D-pad focus should live in the detail fragment. The list redirector and the
     * action-button key handling read it to choose between returning focus to the details page and
     * refreshing the list.
     */
    var detailFocused = false
    var otConfiguration: OTConfiguration? = null
    lateinit var vlCloseIconLabel: TextView
    lateinit var vlCloseIcon: ImageButton
    lateinit var btnClose: Button
    var vlLogo: ImageView? = null
    var vlBackButtonContainer: RelativeLayout? = null
    var rootLayout: View? = null
    /**
     * Adapter position of the vendor last passed to showVendorDetail. restoreListFocus scrolls
     * back to this row and focuses it.
     */
    var lastPosition = 0
    /**
     * True when the UI config sets the button layout position to "bottom". It decides which layout
     * hosts the action buttons and which key actions move between the buttons and the content.
     */
    var isBottomButtons = false
    var bottomButtonLayout: LinearLayout? = null
    var bottomDivider: View? = null
    var bottomContainer: LinearLayout? = null
    var bottomFocusBridge: View? = null
    var detailContainer: FrameLayout? = null
    /**
     * Focus bridge views that setupFocusHandling makes visible only while touch exploration is
     * active. When one of them gains focus, its listener forwards focus to the list, the details
     * page or the filter row.
     */
    lateinit var focusRedirectorViewForRVItems: View
    lateinit var rightFocusRedirectorViewForDetailsPage: View
    lateinit var leftFocusRedirectorViewForDetailsPage: View
    lateinit var filterFocusRedirectorView: View
    var uiConfig: VendorListUIProperties? = null
    var vendorListProps: PcUIProperty? = null
    /**
     * Read from the profile preferences in onCreateView. When true, the filter icon is always
     * shown and the filter dialog result can switch between the iab and google lists.
     */
    var isGoogleEnabled = false
    private lateinit var context: FragmentActivity
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var childCallback: FragmentCallback? = null
    var eventListener: EventListener? = null
    lateinit var vendorList: RecyclerView
    var dataUtils: TvDataStore? = null
    lateinit var vlMainLyt: RelativeLayout
    lateinit var pcButtonLyt: LinearLayout
    lateinit var vlBack: ImageView
    /**
     * Purpose filter returned by the filter dialog. isFilterActive treats a null or empty map as
     * no filter on the filter icon.
     */
    var filterMap: HashMap<String, String>? = HashMap()
    /**
     * Set in applyVendorFilter to whether the last purpose filter was non-empty. setupIabList and
     * loadFirstVendor read it.
     */
    var isFilterApplied = false
    var vendorUtils: OTVendorUtils? = null
    var iabAdapter: IabVendorListAdapter? = null
    var googleAdapter: GoogleVendorListAdapter? = null
    lateinit var buttonDivider: View
    lateinit var vlTitle: TextView
    lateinit var vendorDetailTVFragment: VendorDetailFragment
    lateinit var googleVendorDetailTVFragment: GoogleVendorDetailFragment
    lateinit var btnVlConfirm: Button
    lateinit var btnVlAccept: Button
    lateinit var btnVlReject: Button
    lateinit var filterAlphabetAF: Button
    lateinit var filterAlphabetGL: Button
    lateinit var filterAlphabetMR: Button
    lateinit var filterAlphabetSZ: Button
    lateinit var vlFilter: ImageButton
    /**
     * Either "iab" or "google", always compared case-insensitively. It selects the adapter, the
     * detail fragment type and the title label.
     */
    var filterKey: String = "iab"
    /**
     * BUTTONS once one of the three action buttons gained focus or focus was sent to them. The
     * list redirector reads it and resets it to OTHER.
     */
    var focusTarget: FocusTarget = FocusTarget.OTHER

    enum class FocusTarget { BUTTONS, OTHER }

    /**
     * The body is empty, so an item click reported through this interface changes no state in this
     * class.
     */
    override fun onItemClick(
        vendorKey: String,
        isChecked: Boolean,
    ) {
    }

    /**
     * Runs after onCreateView, so every lateinit view is already bound. When an accessibility
     * manager is available, it marks the title as a heading, sets spoken descriptions on the four
     * range buttons and the filter icon, and installs an accessibility delegate on each action,
     * close and filter view.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        TvUIHelper.applyViewSettings(view, context)
        if (AccessibilityUtils.getAccessibilityManager(context) != null) {
            ViewCompat.setAccessibilityHeading(vlTitle, true)
            // Combines the television UI mode with a case-insensitive manufacturer match. The
            // result is passed into every description helper call below.
            val isAmazonTv =
                (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
                    Configuration.UI_MODE_TYPE_TELEVISION &&
                    Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
            val alphabetLabel = uiConfig?.alphabetLabel
            // Falls back to the literal "Selected" when no selected label is configured, so the
            // description helpers always get a non-null word for the active state.
            val selectedLabel = uiConfig?.selectedLabel ?: "Selected"
            // Range descriptions are set only when an alphabet label is configured. Each call
            // passes its own range key together with the button's current focus and selection, so
            // a range already in vendorsSelected is described as selected.
            if (alphabetLabel != null) {
                filterAlphabetAF.contentDescription =
                    AccessibilityUtils.getAlphabetContentDescription(
                        alphabetLabel,
                        "A_F",
                        isAmazonTv,
                        filterAlphabetAF.isFocused,
                        isFilterActive(filterAlphabetAF),
                        selectedLabel,
                    )
                filterAlphabetGL.contentDescription =
                    AccessibilityUtils.getAlphabetContentDescription(
                        alphabetLabel,
                        "G_L",
                        isAmazonTv,
                        filterAlphabetGL.isFocused,
                        isFilterActive(filterAlphabetGL),
                        selectedLabel,
                    )
                filterAlphabetMR.contentDescription =
                    AccessibilityUtils.getAlphabetContentDescription(
                        alphabetLabel,
                        "M_R",
                        isAmazonTv,
                        filterAlphabetMR.isFocused,
                        isFilterActive(filterAlphabetMR),
                        selectedLabel,
                    )
                filterAlphabetSZ.contentDescription =
                    AccessibilityUtils.getAlphabetContentDescription(
                        alphabetLabel,
                        "S_Z",
                        isAmazonTv,
                        filterAlphabetSZ.isFocused,
                        isFilterActive(filterAlphabetSZ),
                        selectedLabel,
                    )
            }
            // Stays null when no filter label is configured, and assigning null then clears any
            // description on the filter icon.
            val filterCD =
                uiConfig?.filterLabel?.let {
                    AccessibilityUtils.getFilterContentDescription(
                        it,
                        isAmazonTv,
                        vlFilter.isFocused,
                        isFilterActive(vlFilter),
                        selectedLabel,
                    )
                }
            vlFilter.contentDescription = filterCD
            // The filter icon shows as selected whenever filterMap is non-empty, matching what
            // isFilterActive reports for a non-Button view.
            vlFilter.isSelected = isFilterActive(vlFilter)
            setupBackAccessibility()
            // Each delegate receives this fragment, so it can reach the same actions that the key
            // handling in onKey uses.
            btnVlAccept.accessibilityDelegate = AcceptButtonAccessibilityDelegate(this)
            btnVlReject.accessibilityDelegate = RejectButtonAccessibilityDelegate(this)
            btnVlConfirm.accessibilityDelegate = ConfirmButtonAccessibilityDelegate(this)
            btnClose.accessibilityDelegate = CloseButtonAccessibilityDelegate(this)
            vlCloseIcon.accessibilityDelegate = CloseIconAccessibilityDelegate(this)
            filterAlphabetAF.accessibilityDelegate = AlphabetAFAccessibilityDelegate(this)
            filterAlphabetGL.accessibilityDelegate = AlphabetGLAccessibilityDelegate(this)
            filterAlphabetMR.accessibilityDelegate = AlphabetMRAccessibilityDelegate(this)
            filterAlphabetSZ.accessibilityDelegate = AlphabetSZAccessibilityDelegate(this)
            vlFilter.accessibilityDelegate = FilterAccessibilityDelegate(this)

            // On Amazon TV devices the page title is announced once the list is shown
            if ((context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
                Configuration.UI_MODE_TYPE_TELEVISION &&
                Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
            ) {
                // Title and page description are announced together, joined by ". ". A null page
                // description is left out.
                val accessibilityManager =
                    context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                // The announcement is sent only while an accessibility service is enabled.
                // Otherwise nothing is queued.
                if (accessibilityManager.isEnabled) {
                    // Built as a TYPE_ANNOUNCEMENT event. For example, a title "Vendors" with page
                    // description "Choose partners" is sent as "Vendors. Choose partners".
                    val event = AccessibilityEvent.obtain()
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    val eventText = StringBuilder()
                    ViewCompat.setAccessibilityHeading(vlTitle, true)
                    eventText.append(vlTitle.text)
                    uiConfig?.pageDescription?.let {
                        eventText.append(". ")
                        eventText.append(it)
                    }
                    event.contentDescription = eventText
                    event.text.add(eventText)
                    accessibilityManager.sendAccessibilityEvent(event)
                }
            }
        }
    }

    /**
     * Builds the base modal dialog and attaches two listeners. On show, it applies the dialog
     * configuration when required, blocks cancelling and sets a window title. On key, it dismisses
     * the dialog when TvUIHelper maps the key to action 23.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { dialogInterface ->
            val modalDialog = dialogInterface as ModalDialog
            // The configuration helper is called only when DialogConfigHelper reports it as
            // required for this tag, so repeated shows can skip reconfiguring.
            if (DialogConfigHelper.isConfigurationRequired(activity, "OT_VENDOR_LISTonCreateDialog")) {
                DialogHelper.configureDialog(requireActivity(), modalDialog)
            }
            // With cancelling off, neither the back key nor a touch outside closes the dialog. The
            // key, delegate and close handlers that call dismiss or handleCloseAction are the only
            // exits.
            modalDialog.setCancelable(false)
            modalDialog.setCanceledOnTouchOutside(false)
            val properties = vendorListProps
            val titleText = properties?.titleProperty?.title?.text
            // String.format prints a null argument as the text null, so a missing title gives for
            // example "null - Vendors". If vendorListProps is null, the result is "null - null".
            modalDialog.setTitle(String.format("%s - %s", titleText, properties?.iabVendorsLabel))
        }

        dialog.setOnKeyListener { _, key, event ->
            if (TvUIHelper.getKeyAction(key, event) == 23) {
                // The back icon is removed from accessibility before dismissing so it is not
                // announced while the dialog closes. Returning true consumes the key.
                vlBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                dismiss()
                true
            } else {
                false
            }
        }
        return dialog
    }

    /**
     * Registers an observer on the detail fragment for the active filterKey so that, at its next
     * resume, that fragment restores its own last focus. It then clears focus from the three
     * action buttons. Nothing is registered when the matching detail fragment was never created.
     */
    fun requestDetailFocus() {
        detailFocused = true
        if ("iab".equals(filterKey, ignoreCase = true)) {
            if (this::vendorDetailTVFragment.isInitialized) {
                vendorDetailTVFragment.lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == LifecycleEvent.ON_RESUME) {
                            vendorDetailTVFragment.restoreFocus()
                        }
                    },
                )
            }
        } else if ("google".equals(filterKey, ignoreCase = true)) {
            if (this::googleVendorDetailTVFragment.isInitialized) {
                googleVendorDetailTVFragment.lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == LifecycleEvent.ON_RESUME) {
                            googleVendorDetailTVFragment.restoreFocus()
                        }
                    },
                )
            }
        }
        btnVlReject.clearFocus()
        btnVlAccept.clearFocus()
        btnVlConfirm.clearFocus()
    }

    /**
     * Same flow as requestDetailFocus, but at resume the detail fragment takes its initial focus
     * instead of its restored one. The redirectors call it whenever focus should move into the
     * details page.
     */
    fun restoreDetailFocus() {
        detailFocused = true
        if ("iab".equals(filterKey, ignoreCase = true)) {
            if (this::vendorDetailTVFragment.isInitialized) {
                vendorDetailTVFragment.lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == LifecycleEvent.ON_RESUME) {
                            vendorDetailTVFragment.requestInitialFocus()
                        }
                    },
                )
            }
        } else if ("google".equals(filterKey, ignoreCase = true)) {
            if (this::googleVendorDetailTVFragment.isInitialized) {
                googleVendorDetailTVFragment.lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event == LifecycleEvent.ON_RESUME) {
                            googleVendorDetailTVFragment.requestInitialFocus()
                        }
                    },
                )
            }
        }
        btnVlReject.clearFocus()
        btnVlAccept.clearFocus()
        btnVlConfirm.clearFocus()
    }

    /**
     * Replaces whatever the detail container holds and records the change on the back stack, so
     * each opened vendor adds a back-stack entry. commit() runs asynchronously, which is why the
     * action buttons are cleared only when the new fragment reaches ON_RESUME.
     */
    fun addDetailFragment(newFragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.ot_vl_detail_container, newFragment)
        transaction.addToBackStack(null)
        transaction.commit()
        newFragment.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == LifecycleEvent.ON_RESUME) {
                    btnVlReject.clearFocus()
                    btnVlAccept.clearFocus()
                    btnVlConfirm.clearFocus()
                }
            },
        )
    }

    /**
     * Runs before any view exists. It resolves the host activity, reads the vendor list UI data,
     * chooses the preference store for the active profile, and parses the stored vendor data into
     * vendorListProps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            context = fragmentActivity
        } else {
            dismiss()
        }
        // uiConfig and vendorListProps stay null when TvDataProvider returns no data.
        // applyThemeColors then returns early without styling.
        uiConfig = TvDataProvider.getUIData(context)?.vendorListUIProperty
        val vlData = TvDataProvider.getVendorListData(context)
        val defaultUserPreferences =
            context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                Context.MODE_PRIVATE,
            )
        // The multi-profile flag is read from the store picked by isCmp. The first branch needs
        // isCmp. If isCmp is true and the flag is false, the second branch reads the same false
        // flag, so ProfileSharedPreferences is created only outside CMP mode with the flag on.
        var isMultiProfileEnabled = true
        var multiProfilePreferenceManager: SharedPreferences? = null
        var activePreferenceProfileManager: SharedPreferences? = null
        val isCmp = CmpSettings.isCmp
        if (isCmp &&
            PreferenceHelper.getBoolean(
                false,
                (
                    if (isCmp) {
                        DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                    } else {
                        DefaultPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)
                    }
                ).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE",
            )
        ) {
            // A missing active profile id becomes the empty string, which is what the profile
            // preference wrapper receives.
            val activeProfileId = defaultUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log("OTCMP", Log.DEBUG, "activeprofileId = $activeProfileId")
            multiProfilePreferenceManager = ActiveProfilePreferences(context, defaultUserPreferences, activeProfileId)
        } else if (
            PreferenceHelper.getBoolean(
                false,
                (
                    if (CmpSettings.isCmp) {
                        DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                    } else {
                        DefaultPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)
                    }
                ).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE",
            )
        ) {
            val activeProfileId = defaultUserPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            activePreferenceProfileManager = ProfileSharedPreferences(context, defaultUserPreferences, activeProfileId)
        } else {
            isMultiProfileEnabled = false
        }

        // Mirrors the branches above: CMP with multi-profile uses the active-profile wrapper,
        // non-CMP with multi-profile uses the profile wrapper, and otherwise the CMP default user
        // store is used directly.
        val preferenceManager: SharedPreferences? =
            when {
                CmpSettings.isCmp && isMultiProfileEnabled -> multiProfilePreferenceManager
                isMultiProfileEnabled -> activePreferenceProfileManager
                else -> defaultUserPreferences
            }
        // A missing key yields "{}", so the stored vendor data parses to an empty object rather
        // than failing.
        val vendorDataString = preferenceManager?.getString("OT_CMP_VENDOR_DATA", "{}")
        // Any parse failure is logged and replaced by an empty JSONObject, so vlDataObject is
        // never null when handed to the parser.
        val vlDataObject =
            if (!vendorDataString.isNullOrEmpty()) {
                try {
                    JSONObject(vendorDataString)
                } catch (e: Exception) {
                    OTLogger.log("OTCMP", Log.ERROR, "Error parsing Vendor json")
                    JSONObject()
                }
            } else {
                JSONObject()
            }
        // Left null when the vendor list data is missing. Every later reader uses safe calls or
        // returns early on null.
        vendorListProps =
            if (vlData != null) {
                UIPropertyParser(22, context).parseVendorListProperty(vlData, vlDataObject, false)
            } else {
                null
            }
        // Shared data store instance, passed on to TvUIHelper.handleCloseAction when the list is
        // closed.
        dataUtils = TvDataStore.getInstance()
        vendorsSelected = ArrayList()
        // The A-F range is the default focus target for the filter row until the user selects
        // another range.
        selectedAlphabetKey = "A_F"
    }

    /**
     * Inflates the layout, with an AppCompat light theme wrapper when CommonUtils asks for it. It
     * then reads the google-vendors flag, runs the profile preference migration and binds every
     * view. Focus wiring, theme colors and the first list follow in that order, because styling
     * reads isBottomButtons and the list setup needs the bound views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val layoutId = R.layout.ot_vendor_list_tvfragment
        val binding =
            if (CommonUtils.shouldApplyAppCompatTheme(context)) {
                inflater
                    .cloneInContext(ThemeContextWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar))
                    .inflate(layoutId, container, false)
            } else {
                inflater.inflate(layoutId, container, false)
            }
        rootLayout = binding
        // Reads the active profile id and the google flag from the "...preferenceOTT_DEFAULT_USER"
        // store, which is not the CMP default store used in onCreate.
        val sharedPreferences =
            context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                Context.MODE_PRIVATE,
            )
        // Three outcomes. CMP mode with the flag on uses the active-profile wrapper. The flag off
        // disables multi-profile. The remaining case, non-CMP with the flag on, uses the profile
        // wrapper.
        val isMultiProfileEnabled: Boolean
        var multiProfileDataProvider: SharedPreferences? = null
        var existingDataProvider: SharedPreferences? = null
        val isCmp = CmpSettings.isCmp
        if (isCmp &&
            PreferenceHelper.getBoolean(
                false,
                (
                    if (isCmp) {
                        DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                    } else {
                        DefaultPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)
                    }
                ).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE",
            )
        ) {
            val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log("OTCMP", Log.DEBUG, "activeprofileId = $activeProfileId")
            multiProfileDataProvider = ActiveProfilePreferences(context, sharedPreferences, activeProfileId)
            isMultiProfileEnabled = true
        } else if (
            !PreferenceHelper.getBoolean(
                false,
                (
                    if (CmpSettings.isCmp) {
                        DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                    } else {
                        DefaultPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)
                    }
                ).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE",
            )
        ) {
            isMultiProfileEnabled = false
        } else {
            val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            existingDataProvider = ProfileSharedPreferences(context, sharedPreferences, activeProfileId)
            isMultiProfileEnabled = true
        }

        // Migrates the stored user data into the active profile's preferences
        val cmpPreference =
            context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                Context.MODE_PRIVATE,
            )
        // Runs on every view creation. In CMP mode the target store name comes from the CMP user
        // prefix built by logAndCreateBuilder plus the profile identifier.
        val isCmpMigration = CmpSettings.isCmp
        if (isCmpMigration &&
            PreferenceHelper.getBoolean(
                false,
                (
                    if (isCmpMigration) {
                        DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                    } else {
                        DefaultPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)
                    }
                ).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE",
            )
        ) {
            val activeProfileId = cmpPreference.getString("OT_ACTIVE_PROFILE_ID", "")
            val preferenceName =
                PreferenceLogHelper.logAndCreateBuilder(
                    "activeprofileId = ",
                    activeProfileId,
                    Log.DEBUG,
                    "OTCMP",
                    "com.lansano.otpublishers.headless.preference.OT_CMP_USER.",
                )
            val profileNameHelper = ProfileNameHelper(context)
            val profileName = profileNameHelper.getProfileIdentifier(activeProfileId)
            // The migrator is created and not kept. Its source is the CMP default store, and its
            // target is the store named by the prefix plus the profile identifier, or the default
            // identifier when getProfileIdentifier returns null.
            PreferenceMigrator(
                cmpPreference,
                context.getSharedPreferences(
                    preferenceName.append(profileName ?: profileNameHelper.getDefaultProfileIdentifier()).toString(),
                    Context.MODE_PRIVATE,
                ),
            )
        } else if (
            PreferenceHelper.getBoolean(
                false,
                (
                    if (CmpSettings.isCmp) {
                        DefaultPreferences(context, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
                    } else {
                        DefaultPreferences(context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE)
                    }
                ).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE",
            )
        ) {
            val activeProfileId = cmpPreference.getString("OT_ACTIVE_PROFILE_ID", "")
            // Outside CMP mode the target is
            // "com.lansano.otpublishers.headless.preference.OTT_USER_" followed by the profile
            // identifier, or the default identifier when none maps to activeProfileId.
            val preferenceName = StringBuilder("com.lansano.otpublishers.headless.preference.OTT_USER_")
            val profileNameHelper = ProfileNameHelper(context)
            val profileName = profileNameHelper.getProfileIdentifier(activeProfileId)
            PreferenceMigrator(
                cmpPreference,
                context.getSharedPreferences(
                    preferenceName.append(profileName ?: profileNameHelper.getDefaultProfileIdentifier()).toString(),
                    Context.MODE_PRIVATE,
                ),
            )
        }
        // Uses the same provider choice as above. A null provider or a missing key both give
        // false. For example, in CMP mode with multi-profile on, the value comes from the
        // active-profile wrapper.
        isGoogleEnabled =
            (
                if (CmpSettings.isCmp && isMultiProfileEnabled) {
                    multiProfileDataProvider
                } else if (isMultiProfileEnabled) {
                    existingDataProvider
                } else {
                    sharedPreferences
                }
            )?.getBoolean("OT_GOOGLE_VENDORS_ENABLED_STATE", false) ?: false
        vendorList = binding.findViewById(R.id.tv_grp_list)

        // Fixed size lets RecyclerView skip re-measuring the list when adapter contents change.
        vendorList.setHasFixedSize(true)
        vendorList.layoutManager = LinearLayoutManager(activity)
        vlMainLyt = binding.findViewById(R.id.tv_vl_main_lyt)
        pcButtonLyt = binding.findViewById(R.id.tv_btn_vl_layout)
        vlBack = binding.findViewById(R.id.ot_vl_back)
        vlLogo = binding.findViewById(R.id.ot_tv_vl_logo)
        vlBackButtonContainer = binding.findViewById(R.id.ot_vl_back_button_container)
        vlTitle = binding.findViewById(R.id.tv_vl_title)
        btnVlConfirm = binding.findViewById(R.id.tv_btn_vl_confirm)
        btnVlAccept = binding.findViewById(R.id.tv_btn_vl_accept)
        btnVlReject = binding.findViewById(R.id.tv_btn_vl_reject)
        vlFilter = binding.findViewById(R.id.ot_vl_tv_filter)
        // With google vendors enabled, the icon is forced visible, because the filter dialog is
        // where the list type is chosen. Otherwise it uses the configured visibility, or VISIBLE
        // when no properties are loaded.
        vlFilter.visibility =
            if (!isGoogleEnabled) {
                vendorListProps?.filterIconProperty?.visibility ?: View.VISIBLE
            } else {
                View.VISIBLE
            }
        filterAlphabetAF = binding.findViewById(R.id.ot_tv_alphabet_a_f)
        filterAlphabetGL = binding.findViewById(R.id.ot_tv_alphabet_g_l)
        filterAlphabetMR = binding.findViewById(R.id.ot_tv_alphabet_m_r)
        filterAlphabetSZ = binding.findViewById(R.id.ot_tv_alphabet_s_z)
        buttonDivider = binding.findViewById(R.id.ot_vl_button_div)
        btnClose = binding.findViewById(R.id.ot_tv_vl_close_button)
        vlCloseIcon = binding.findViewById(R.id.ot_tv_vl_close)
        vlCloseIconLabel = binding.findViewById(R.id.ot_tv_close_icon_text)
        focusRedirectorViewForRVItems = binding.findViewById(R.id.vl_focus_redirector)
        leftFocusRedirectorViewForDetailsPage = binding.findViewById(R.id.vl_accessibility_focus_bridge_left)
        rightFocusRedirectorViewForDetailsPage = binding.findViewById(R.id.vl_accessibility_focus_bridge_right)
        filterFocusRedirectorView = binding.findViewById(R.id.vl_list_filter_accessibility_focus_bridge)
        bottomButtonLayout = binding.findViewById(R.id.tv_btn_vl_layout_bottom)
        bottomDivider = binding.findViewById(R.id.vl_button_layout_bottom_divider)
        bottomContainer = binding.findViewById(R.id.vl_bottom_container)
        bottomFocusBridge = binding.findViewById(R.id.vl_accessibility_focus_bridge_down)
        detailContainer = binding.findViewById(R.id.ot_vl_detail_container)

        // Sets each view's own id as its next focus in the given direction, so a D-pad move that
        // way stays on the icon.
        FocusHelper.setNextFocusRight(vlFilter, R.id.ot_vl_tv_filter)
        FocusHelper.setNextFocusLeft(vlBack, R.id.ot_vl_back)
        FocusHelper.setNextFocusRight(vlCloseIcon, R.id.ot_tv_vl_close)
        // Must be set before setupFocusHandling and applyThemeColors, which both branch on
        // isBottomButtons.
        uiConfig?.let { isBottomButtons = it.buttonLayoutPosition == "bottom" }
        setupFocusHandling()
        applyThemeColors()
        populateVendorFields()
        return binding
    }

    /**
     * Returns early, leaving the layout's default styling, when vendorListProps or uiConfig is
     * missing. Otherwise it styles buttons, icons and backgrounds, sizes the header, and places
     * the action buttons either beside or below the list.
     */
    private fun applyThemeColors() {
        val properties = vendorListProps ?: return
        val generalVendorUiProps = properties.backgroundColor
        val localUiConfig = uiConfig ?: return
        val buttonUIProperty = localUiConfig.confirmButtonProperty
        val storedState = buttonUIProperty.backgroundColor
        val storedTextColor = buttonUIProperty.getTextColor()
        TvUIHelper.applyButtonStyle(buttonUIProperty, btnVlConfirm)
        TvUIHelper.applyButtonStyle(localUiConfig.acceptButtonProperty, btnVlAccept)
        TvUIHelper.applyButtonStyle(localUiConfig.rejectButtonProperty, btnVlReject)
        // The filter row takes the confirm button property as its base style. With a border color,
        // the bordered filter style is used, and the icon is drawn as selected while a purpose
        // filter is active. Otherwise, the confirm background and text colors are tinted directly.
        val filterButtonProperty = localUiConfig.confirmButtonProperty
        val borderColor = filterButtonProperty.borderColor
        if (borderColor != null && borderColor.length != 0) {
            TvUIHelper.applyFilterButtonStyle(false, filterAlphabetAF, false, filterButtonProperty, localUiConfig.filterProperty)
            TvUIHelper.applyFilterButtonStyle(false, filterAlphabetGL, false, filterButtonProperty, localUiConfig.filterProperty)
            TvUIHelper.applyFilterButtonStyle(false, filterAlphabetMR, false, filterButtonProperty, localUiConfig.filterProperty)
            TvUIHelper.applyFilterButtonStyle(false, filterAlphabetSZ, false, filterButtonProperty, localUiConfig.filterProperty)
            TvUIHelper.applyFilterButtonStyle(
                false,
                vlFilter,
                isFilterActive(vlFilter),
                filterButtonProperty,
                localUiConfig.filterProperty,
            )
        } else {
            applyButtonColors(storedState, storedTextColor, filterAlphabetAF, localUiConfig)
            applyButtonColors(storedState, storedTextColor, filterAlphabetGL, localUiConfig)
            applyButtonColors(storedState, storedTextColor, filterAlphabetMR, localUiConfig)
            applyButtonColors(storedState, storedTextColor, filterAlphabetSZ, localUiConfig)
            applyButtonColors(storedState, storedTextColor, vlFilter, localUiConfig)
        }

        // Both panels and the list get their background through ColorUtils.parseColor, with
        // Color.BLACK passed alongside the configured string.
        vlMainLyt.setBackgroundColor(ColorUtils.parseColor(Color.BLACK, generalVendorUiProps))
        pcButtonLyt.setBackgroundColor(ColorUtils.parseColor(Color.BLACK, generalVendorUiProps))
        vendorList.setBackgroundColor(ColorUtils.parseColor(Color.BLACK, localUiConfig.filterProperty.listBackgroundColor))
        val localLabelsUiConfig = localUiConfig.navigationProperty
        val vendorTextColor = uiConfig?.titleTextProperty?.textColor
        vlTitle.setTextColor(ColorUtils.parseColor(Color.GRAY, vendorTextColor))
        buttonDivider.setBackgroundColor(ColorUtils.parseColor(Color.GRAY, vendorTextColor))
        TvUIHelper.applyIconStyle(false, buttonUIProperty, vlCloseIcon, vendorTextColor)
        // The close icon label always follows the close icon's visibility.
        vlCloseIcon.visibility = localLabelsUiConfig.closeIcon.visibility
        vlCloseIconLabel.visibility = vlCloseIcon.visibility
        val closeIconAltTxt = localLabelsUiConfig.closeIcon.getAltText()
        // Alt text replaces the icon description and label only when the icon is visible and the
        // text is non-empty. Otherwise the layout defaults stay.
        if (vlCloseIcon.visibility == View.VISIBLE && closeIconAltTxt != null && closeIconAltTxt.length != 0) {
            vlCloseIcon.contentDescription = closeIconAltTxt
            vlCloseIconLabel.text = closeIconAltTxt
        }
        TvUIHelper.applyIconStyle(false, buttonUIProperty, vlBack, vendorTextColor)
        // The back icon is forced visible here. Because of that, the updateLayoutWeights call
        // below always takes the branch that places the logo after the back icon.
        vlBack.visibility = View.VISIBLE
        vlBack.contentDescription = localUiConfig.backButtonProperty.getAltText()
        vlCloseIconLabel.setTextColor(ColorUtils.parseColor(Color.GRAY, vendorTextColor))
        val closeNoTxt = localLabelsUiConfig.closeButton.getText()
        // The close button is shown only when its text is non-empty. It is styled as a link or as
        // a button according to showAsLink.
        if (!CommonUtils.isNullOrEmpty(closeNoTxt)) {
            btnClose.text = closeNoTxt
            btnClose.visibility = View.VISIBLE
            val closeButtonProperty = localLabelsUiConfig.closeButton
            if (!localLabelsUiConfig.showAsLink) {
                TvUIHelper.applyButtonStyle(closeButtonProperty, btnClose)
            } else {
                TvUIHelper.applyLinkStyle(btnClose, closeButtonProperty.getTextColor(), generalVendorUiProps)
            }
        }
        vlTitle.visibility = View.VISIBLE
        // The logo must be loaded before updateLayoutWeights, because the weight split depends on
        // whether the logo ended up visible.
        loadVendorListLogo(localUiConfig)
        updateLayoutWeights()
        val accessibilityEnabled =
            (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled

        // View that takes the initial focus of the side button layout
        val initialFocusView: View =
            if (vlCloseIcon.visibility == View.VISIBLE) {
                vlCloseIcon
            } else if (btnClose.visibility == View.VISIBLE) {
                btnClose
            } else if (accessibilityEnabled && vlTitle.visibility == View.VISIBLE) {
                vlTitle
            } else {
                vlCloseIcon
            }

        // Without accessibility, left and right moves link the back icon to the first visible
        // close control. For example, with the icon gone and the close button shown, right from
        // back goes to btnClose and left from btnClose returns to back.
        if (!accessibilityEnabled) {
            val nextFocusId =
                if (vlCloseIcon.visibility == View.VISIBLE) {
                    vlCloseIcon.id
                } else if (btnClose.visibility == View.VISIBLE) {
                    btnClose.id
                } else {
                    vlBack.id
                }
            FocusHelper.setNextFocusRight(vlBack, nextFocusId)
            if (vlCloseIcon.visibility == View.VISIBLE) {
                FocusHelper.setNextFocusLeft(vlCloseIcon, vlBack.id)
            }
            if (btnClose.visibility == View.VISIBLE) {
                FocusHelper.setNextFocusLeft(btnClose, vlBack.id)
            }
        }

        // In the bottom layout, close controls move down into the detail card. The side button
        // panel is hidden, and the three buttons are detached from their current parents before
        // TvButtonHelper arranges them, since an Android view may have only one parent.
        if (isBottomButtons) {
            if (vlCloseIcon.visibility == View.VISIBLE) {
                vlCloseIcon.nextFocusDownId = R.id.tv_vd_card_consent
            }
            if (btnClose.visibility == View.VISIBLE) {
                btnClose.nextFocusDownId = R.id.tv_vd_card_consent
            }
            pcButtonLyt.visibility = View.GONE
            bottomContainer?.visibility = View.VISIBLE
            bottomDivider?.setBackgroundColor(ColorUtils.parseColor(Color.GRAY, vendorTextColor))
            (btnVlConfirm.parent as? ViewGroup)?.removeView(btnVlConfirm)
            (btnVlAccept.parent as? ViewGroup)?.removeView(btnVlAccept)
            (btnVlReject.parent as? ViewGroup)?.removeView(btnVlReject)
            bottomButtonLayout?.let {
                TvButtonHelper.arrangeBottomButtons(it, btnVlConfirm, btnVlAccept, btnVlReject, uiConfig, resources)
            }
            detailContainer?.let { containerView ->
                val params = containerView.layoutParams as? LinearLayout.LayoutParams
                if (params != null) {
                    // The detail container gets weight 75 in the bottom layout. The step is
                    // skipped when its params are not LinearLayout params.
                    params.weight = 75f
                }
                containerView.layoutParams = params
            }
        } else {
            pcButtonLyt.visibility = View.VISIBLE
            bottomContainer?.visibility = View.GONE
            // In the side layout, the buttons stay in pcButtonLyt, and initialFocusView and the
            // divider are handed to TvButtonHelper for arrangement.
            TvButtonHelper.arrangeButtons(
                pcButtonLyt,
                btnVlConfirm,
                btnVlAccept,
                btnVlReject,
                initialFocusView,
                buttonDivider,
                uiConfig,
                resources,
            )
        }
    }

    /**
     * Repositions the logo relative to the back icon, then splits the navigation row's weight
     * between the back container, the title and the close container. The split depends on whether
     * the logo and the title are shown. It is called again after each list setup, because that
     * changes the title text.
     */
    fun updateLayoutWeights() {
        val lp = vlLogo?.layoutParams as? RelativeLayout.LayoutParams
        if (lp != null) {
            // With the back icon gone, the logo drops its anchoring rules and is centred in its
            // parent.
            if (vlBack.visibility == View.GONE) {
                lp.removeRule(RelativeLayout.END_OF)
                lp.removeRule(RelativeLayout.ALIGN_BOTTOM)
                lp.removeRule(RelativeLayout.ALIGN_TOP)
                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                lp.topMargin = 0
                vlLogo?.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                // Back icon is visible, the logo is placed after it
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
                lp.removeRule(RelativeLayout.ALIGN_BOTTOM)
                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT)
                lp.addRule(RelativeLayout.END_OF, R.id.ot_vl_back)
                lp.addRule(RelativeLayout.CENTER_VERTICAL)
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                lp.topMargin = 0
                vlLogo?.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            vlLogo?.layoutParams = lp
        }
        val marginValue = resources.getDimensionPixelSize(R.dimen.ot_margin_small)
        val logo = vlLogo
        // With a visible logo, the back container gets weight 26 and the title 50, with a medium
        // end margin and secondary start padding.
        if (logo != null && logo.visibility == View.VISIBLE) {
            val vlBackParams = vlBackButtonContainer?.layoutParams as? LinearLayout.LayoutParams
            if (vlBackParams != null) {
                vlBackParams.weight = 26f
                vlBackButtonContainer?.layoutParams = vlBackParams
            }
            val params = vlTitle.layoutParams as? LinearLayout.LayoutParams
            if (params != null) {
                params.weight = 50f
                params.marginStart = 0
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.ot_tv_margin_medium)
                val paddingStart = resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)
                vlTitle.setPaddingRelative(paddingStart, 0, marginValue, 0)
                vlTitle.layoutParams = params
            }
        } else {
            // Without a logo, the back container wraps its content with weight 0. The title gets
            // weight 77 and a start margin of 10 dp converted to pixels, for example 20 px at
            // density 2.0.
            val vlBackParams = vlBackButtonContainer?.layoutParams as? LinearLayout.LayoutParams
            if (vlBackParams != null) {
                vlBackParams.weight = 0f
                vlBackParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                vlBackButtonContainer?.layoutParams = vlBackParams
            }
            val params = vlTitle.layoutParams as? LinearLayout.LayoutParams
            if (params != null) {
                params.weight = 77f
                params.marginStart = (10f * resources.displayMetrics.density).toInt()
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.ot_margin_small)
                vlTitle.layoutParams = params
            }
        }
        val title = vlTitle.text?.toString()
        val isTitleEmpty = CommonUtils.isNullOrEmpty(title)
        if (!isTitleEmpty) {
            vlTitle.visibility = View.VISIBLE
            val currentLogo = vlLogo
            // A non-empty title with no visible logo overrides the title weight to 75 and gives
            // the third child of the navigation layer weight 25, so title and close share 75 + 25
            // = 100 while back wraps its content.
            if (currentLogo == null || currentLogo.visibility != View.VISIBLE) {
                val vlBackParams = vlBackButtonContainer?.layoutParams as? LinearLayout.LayoutParams
                if (vlBackParams != null) {
                    vlBackParams.weight = 0f
                    vlBackParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    vlBackButtonContainer?.layoutParams = vlBackParams
                }

                val paramsTitle = vlTitle.layoutParams as? LinearLayout.LayoutParams
                if (paramsTitle != null) {
                    paramsTitle.weight = 75f
                    vlTitle.layoutParams = paramsTitle
                }

                val navContainer = rootLayout?.findViewById<LinearLayout>(R.id.ot_tv_vl_navigation_layer)
                // The close container is taken as child index 2 of the navigation layer. If that
                // child is missing or not a RelativeLayout, the cast yields null and the weight
                // step is skipped.
                val closeContainer = navContainer?.getChildAt(2) as? RelativeLayout
                if (closeContainer != null) {
                    val params = closeContainer.layoutParams as? LinearLayout.LayoutParams
                    if (params != null) {
                        params.weight = 25f
                        closeContainer.layoutParams = params
                    }
                }
                val padding = resources.getDimensionPixelSize(R.dimen.ot_tv_icon_padding)
                vlCloseIcon.setPaddingRelative(padding, padding, padding, padding)
                return
            }
        } else {
            // An empty or null title is hidden and cleared. The back container then takes weight
            // 77 at zero width and the close container 23, giving 77 + 23 = 100.
            vlTitle.visibility = View.GONE
            vlTitle.text = ""
            val closeCon = vlBackButtonContainer?.layoutParams as? LinearLayout.LayoutParams
            if (closeCon != null) {
                closeCon.weight = 77f
                closeCon.width = 0
                vlBackButtonContainer?.layoutParams = closeCon
            }

            val navContainer = rootLayout?.findViewById<LinearLayout>(R.id.ot_tv_vl_navigation_layer)
            val closeContainer = navContainer?.getChildAt(2) as? RelativeLayout
            if (closeContainer != null) {
                val params = closeContainer.layoutParams as? LinearLayout.LayoutParams
                if (params != null) {
                    params.weight = 23f
                    closeContainer.layoutParams = params
                }
            }
        }
    }

    /**
     * A missing logo property or a disabled logo hides the logo. Offline mode, or offline data
     * without a connection, uses the configured drawable. Otherwise the logo is loaded from its
     * URL.
     */
    fun loadVendorListLogo(properties: VendorListUIProperties?) {
        val logoProperty = properties?.getLogoProperty()
        if (logoProperty == null) {
            vlLogo?.visibility = View.GONE
            return
        }
        if (logoProperty.isShowLogo()) {
            if (OfflineDataHelper.isOfflineModeEnabled(context)) {
                val config = otConfiguration
                // Only a non-null configured drawable is shown. When there is none, the logo
                // visibility is left as it was, and no description is set on these offline paths.
                if (config != null && config.getPcLogo() != null) {
                    vlLogo?.setImageDrawable(otConfiguration?.getPcLogo())
                    vlLogo?.visibility = View.VISIBLE
                }
            } else if (OfflineDataHelper.hasOfflineData(context) && !NetworkHelper.isConnected(context)) {
                val config = otConfiguration
                if (config != null && config.getPcLogo() != null) {
                    vlLogo?.setImageDrawable(otConfiguration?.getPcLogo())
                    vlLogo?.visibility = View.VISIBLE
                }
            } else {
                val logoUrl = logoProperty.getUrl()
                var imageUrl: String? = null
                try {
                    // Wraps the configured URL in a PCLogo proxy type. A malformed URL is logged
                    // and leaves imageUrl null, while the original logoUrl is still passed to the
                    // loader.
                    imageUrl =
                        OTCustomConfigurator.Companion.getProxyDomainURLString(
                            OTProxyType.PCLogo(URL(logoUrl)),
                        )
                } catch (e: MalformedURLException) {
                    LogHelper.error("Error while fetching Vendor List Logo using proxy: ", e.message, "TVVendorList")
                }
                vlLogo?.let {
                    // Called with the placeholder drawable, the value 10000, the proxy URL and the
                    // original URL. The view is made visible and given its alt text right after
                    // the call is made.
                    ImageExtensions.loadLogo(
                        R.drawable.ic_ot,
                        10000,
                        it,
                        imageUrl,
                        logoUrl,
                        "Preference Center",
                    )
                }
                vlLogo?.visibility = View.VISIBLE
                vlLogo?.contentDescription = logoProperty.getAltText()
            }
        } else {
            vlLogo?.visibility = View.GONE
        }
    }

    /**
     * Records the position first, even when the id is empty and nothing is opened. It then builds
     * the detail fragment for the active filterKey, wires this fragment as its listener and shows
     * it in the detail container.
     */
    fun showVendorDetail(
        vendorPosition: Int,
        vendorId: String,
    ) {
        lastPosition = vendorPosition
        if (CommonUtils.isNullOrEmpty(vendorId)) {
            return
        }
        if ("iab".equals(filterKey, ignoreCase = true)) {
            // When the SDK has no details for this id, the vendor array is re-initialised once
            // before the detail fragment reads them again.
            if (otPublishersHeadlessSDK?.getVendorDetails("iab", vendorId) == null) {
                otPublishersHeadlessSDK?.reInitVendorArray()
            }
            val sdk = otPublishersHeadlessSDK ?: return
            // The detail fragment gets the id of whichever close control is visible, or -1 when
            // neither is.
            val closeIconId =
                when {
                    vlCloseIcon.visibility == View.VISIBLE -> vlCloseIcon.id
                    btnClose.visibility == View.VISIBLE -> btnClose.id
                    else -> -1
                }
            val detailFragment = VendorDetailFragment()
            val bundle = Bundle()
            bundle.putString("FRAGMENT_TAG", "OT_VENDOR_DETAILS")
            detailFragment.arguments = bundle
            detailFragment.listener = this
            detailFragment.otPublishersHeadlessSDK = sdk
            // iab vendor ids are read through toInt, so they must be numeric strings. The "0"
            // passed by toggleFilter for an empty result parses to 0.
            detailFragment.vendorDetails = detailFragment.otPublishersHeadlessSDK?.getVendorDetails(vendorId.toInt())
            detailFragment.eventListener = eventListener
            detailFragment.isBottomLayout = isBottomButtons
            detailFragment.closeButtonId = closeIconId
            vendorDetailTVFragment = detailFragment
            // uiProperty lives on the companion, so the value set here is shared by every
            // VendorDetailFragment instance.
            uiConfig?.let { VendorDetailFragment.uiProperty = it }
            addDetailFragment(detailFragment)
        } else if ("google".equals(filterKey, ignoreCase = true)) {
            if (otPublishersHeadlessSDK?.getVendorDetails("google", vendorId) == null) {
                otPublishersHeadlessSDK?.reInitVendorArray()
            }
            val sdk = otPublishersHeadlessSDK ?: return
            val closeIconId =
                when {
                    vlCloseIcon.visibility == View.VISIBLE -> vlCloseIcon.id
                    btnClose.visibility == View.VISIBLE -> btnClose.id
                    else -> -1
                }
            val detailFragment = GoogleVendorDetailFragment()
            val bundle = Bundle()
            bundle.putString("FRAGMENT_TAG", "OT_VENDOR_DETAILS")
            detailFragment.arguments = bundle
            detailFragment.listener = this
            detailFragment.otPublishersHeadlessSDK = sdk
            // Google vendor details are looked up by the string id, without numeric conversion.
            detailFragment.vendorDetails = detailFragment.otPublishersHeadlessSDK?.getVendorDetails("google", vendorId)
            detailFragment.eventListener = eventListener
            detailFragment.isBottomLayout = isBottomButtons
            detailFragment.closeButtonId = closeIconId
            googleVendorDetailTVFragment = detailFragment
            uiConfig?.let { GoogleVendorDetailFragment.uiProperty = it }
            addDetailFragment(detailFragment)
        }
    }

    /**
     * Under touch exploration, it reveals the focus bridges and points the action buttons' up or
     * left moves at the right bridge. It then registers this fragment as key and focus listener on
     * all eleven navigation, filter and action views, and wires each bridge to its forwarding
     * target.
     */
    fun setupFocusHandling() {
        if (AccessibilityUtils.isTouchExplorationActive(context)) {
            listOf(
                focusRedirectorViewForRVItems,
                rightFocusRedirectorViewForDetailsPage,
                leftFocusRedirectorViewForDetailsPage,
                filterFocusRedirectorView,
            ).forEach { it.visibility = View.VISIBLE }

            // In the bottom layout, moving up from a button reaches the right bridge. In the side
            // layout, moving left does.
            if (isBottomButtons) {
                bottomFocusBridge?.visibility = View.VISIBLE
                listOf(
                    btnVlConfirm,
                    btnVlAccept,
                    btnVlReject,
                ).forEach { it.nextFocusUpId = R.id.vl_accessibility_focus_bridge_right }
            } else {
                listOf(
                    btnVlConfirm,
                    btnVlAccept,
                    btnVlReject,
                ).forEach {
                    FocusHelper.setNextFocusLeft(it, R.id.vl_accessibility_focus_bridge_right)
                }
            }
        }
        listOf(
            vlBack,
            btnVlReject,
            btnVlAccept,
            btnVlConfirm,
            vlFilter,
            filterAlphabetAF,
            filterAlphabetGL,
            filterAlphabetMR,
            filterAlphabetSZ,
            btnClose,
            vlCloseIcon,
        ).forEach { it.setOnKeyListener(this) }
        listOf(
            vlBack,
            btnVlReject,
            btnVlAccept,
            btnVlConfirm,
            vlFilter,
            filterAlphabetAF,
            filterAlphabetGL,
            filterAlphabetMR,
            filterAlphabetSZ,
            btnClose,
            vlCloseIcon,
        ).forEach { it.onFocusChangeListener = this }
        focusRedirectorViewForRVItems.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    OTLogger.log(
                        "TVVendorList",
                        Log.DEBUG,
                        "Forwarding focus to last focused item, called from Button section.",
                    )
                    // Coming from the buttons with no detail focus, the active adapter is only
                    // refreshed. In every other case, focus is sent into the details page. Either
                    // way, focusTarget is reset to OTHER.
                    if (!detailFocused && focusTarget == FocusTarget.BUTTONS) {
                        if ("iab".equals(filterKey, ignoreCase = true)) {
                            iabAdapter?.notifyDataSetChanged()
                        }
                        if ("google".equals(filterKey, ignoreCase = true)) {
                            googleAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        detailFocused = true
                        restoreDetailFocus()
                    }
                    focusTarget = FocusTarget.OTHER
                }
            }

        rightFocusRedirectorViewForDetailsPage.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    OTLogger.log(
                        "TVVendorList",
                        Log.DEBUG,
                        "Forwarding focus to last focused item, called from RV item section.",
                    )
                    detailFocused = true
                    restoreDetailFocus()
                }
            }
        // Sends focus from the list to the last focused action button and records BUTTONS, so the
        // next return through the list redirector refreshes the list instead of entering the
        // details page.
        bottomFocusBridge?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    OTLogger.log("TVVendorList", Log.DEBUG, "Forwarding focus to bottom buttons from RV items.")
                    detailFocused = false
                    TvButtonHelper.focusLastButton(TvButtonHelper.buttons)
                    focusTarget = FocusTarget.BUTTONS
                }
            }

        // Returns focus to the list row at lastPosition through restoreListFocus.
        leftFocusRedirectorViewForDetailsPage.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    OTLogger.log(
                        "TVVendorList",
                        Log.DEBUG,
                        "Forwarding focus to last RV item, called from details and subgroup list items.",
                    )
                    restoreListFocus()
                }
            }

        filterFocusRedirectorView.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    OTLogger.log("TVVendorList", Log.DEBUG, "Forwarding focus to last focused item in filter section.")
                    onFilterFocus()
                }
            }
        // Adds the item decoration each time this runs. onCreateView calls it once per view.
        vendorList.addItemDecoration(VendorListItemHelper())
    }

    /**
     * An unknown or null key matches no branch, and no focus request is made.
     */
    fun focusSelectedAlphabet() {
        when (selectedAlphabetKey) {
            "A_F" -> filterAlphabetAF.requestFocus()
            "G_L" -> filterAlphabetGL.requestFocus()
            "M_R" -> filterAlphabetMR.requestFocus()
            "S_Z" -> filterAlphabetSZ.requestFocus()
        }
    }

    /**
     * Focuses the button of the current range after 300 ms, then sends both the focused and the
     * accessibility-focused events, so a screen reader moves with the D-pad focus. A null or
     * unknown key does nothing.
     */
    fun onFilterFocus() {
        val targetButton: Button? =
            when (selectedAlphabetKey) {
                "A_F" -> filterAlphabetAF
                "G_L" -> filterAlphabetGL
                "M_R" -> filterAlphabetMR
                "S_Z" -> filterAlphabetSZ
                else -> null
            }
        targetButton?.let { button ->
            button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            button.postDelayed(
                {
                    button.requestFocus()
                    button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                },
                300L,
            )
        }
    }

    /**
     * Scrolls with scrollToPosition and waits 500 ms for the row to be laid out. If the row at
     * lastPosition still has no view by then, nothing receives focus.
     */
    fun restoreListFocus() {
        // Resetting the target here means a later pass through the list redirector does not treat
        // the move as coming from the buttons.
        focusTarget = FocusTarget.OTHER
        val list = vendorList
        list.scrollToPosition(lastPosition)
        list.postDelayed(
            {
                list.layoutManager?.findViewByPosition(lastPosition)?.let { itemView ->
                    itemView.requestFocus()
                    itemView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            },
            500L,
        )
    }

    /**
     * Opens the purpose filter as a child dialog tagged "OT_VENDOR_FILTER". It passes the current
     * filterMap object, filterKey and the google flag, and sets the shared companion properties
     * before showing it. The result comes back through applyVendorFilter.
     */
    fun openFilterDialog() {
        val filterFragment = VendorFilterFragment()
        val bundle = Bundle()
        bundle.putString("TV_PC_CONTENT", "OT_VENDOR_FILTER")
        filterFragment.arguments = bundle
        filterFragment.listener = this
        filterFragment.filterMap = filterMap
        filterFragment.filterKey = filterKey
        filterFragment.isGoogleEnabled = isGoogleEnabled
        VendorFilterFragment.vendorListProperty = vendorListProps
        VendorFilterFragment.uiProperty = uiConfig
        filterFragment.show(childFragmentManager, "OT_VENDOR_FILTER")
    }

    /**
     * Stores the dialog result, restyles the filter icon and reloads the list. For example, an
     * empty map sets isFilterApplied to false and leaves the icon unselected.
     */
    fun applyVendorFilter(
        filterList: HashMap<String, String>,
        isSelectedKey: String,
    ) {
        isFilterApplied = !filterList.isEmpty()
        filterMap = filterList
        val filterButtonProperty = uiConfig?.getFilterButtonProperty()
        if (filterButtonProperty != null) {
            applyFilterColors(false, vlFilter, filterButtonProperty)
        }
        // With google vendors enabled, isSelectedKey picks the list. The iab path rebuilds the
        // adapter, with filterMap already updated above, before applying the purpose filter. The
        // google path applies no purpose filter.
        if (isGoogleEnabled) {
            if (isSelectedKey.equals("google", ignoreCase = true)) {
                filterKey = "google"
                setupGoogleList()
            } else {
                filterKey = "iab"
                setupIabList()
                iabAdapter?.setFilterApplied(!filterList.isEmpty())
                iabAdapter?.setPurposeFilter(filterList)
                iabAdapter?.filterVendors()
                iabAdapter?.notifyDataSetChanged()
            }
        } else {
            // Without google vendors, the existing iab adapter is filtered and refreshed in place,
            // and the first matching vendor is opened. A JSON failure while opening it is logged.
            iabAdapter?.setFilterApplied(!filterList.isEmpty())
            iabAdapter?.setPurposeFilter(filterList)
            iabAdapter?.filterVendors()
            iabAdapter?.refreshVendorList()
            iabAdapter?.notifyDataSetChanged()
            try {
                loadFirstVendor()
            } catch (e: JSONException) {
                OTLogger.logError("TVVendorList", "error while setting first vendor detail,err $e")
            }
        }
        vlFilter.isSelected = isFilterActive(vlFilter)
    }

    /**
     * Updates spoken descriptions and colors of a filter control for its focus and selection
     * state. Bordered styling returns early. Otherwise, it tints the focus colors, the selected
     * filter colors or the normal confirm colors.
     */
    fun applyFilterColors(
        focusHasChanged: Boolean,
        button: View?,
        buttonUIProperty: ButtonProperty,
    ) {
        if (AccessibilityUtils.isAccessibilityActive(context)) {
            if (button is Button) {
                val alphabetLabel = uiConfig?.alphabetLabel
                button.contentDescription =
                    if (alphabetLabel != null) {
                        // Passes true where onViewCreated passes its device check, so descriptions
                        // built here always use that form.
                        AccessibilityUtils.getAlphabetContentDescription(
                            alphabetLabel,
                            button.text.toString(),
                            true,
                            focusHasChanged,
                            isFilterActive(button),
                            uiConfig?.selectedLabel ?: "Selected",
                        )
                    } else {
                        null
                    }
            } else if (button is ImageButton) {
                val filterLabel = uiConfig?.filterLabel
                button.contentDescription =
                    if (filterLabel != null) {
                        AccessibilityUtils.getFilterContentDescription(
                            filterLabel,
                            true,
                            focusHasChanged,
                            isFilterActive(vlFilter),
                            uiConfig?.selectedLabel ?: "Selected",
                        )
                    } else {
                        null
                    }
            }
        }

        if (focusHasChanged) {
            // A focused control with a border color gets the bordered focus style and stops there.
            // Otherwise, focus colors are tinted only when both focus background and focus text
            // colors are configured.
            if (!CommonUtils.isNullOrEmpty(buttonUIProperty.borderColor) && button != null) {
                TvUIHelper.applyFilterButtonStyle(
                    true,
                    button,
                    false,
                    uiConfig?.confirmButtonProperty,
                    uiConfig?.filterProperty,
                )
                return
            }
            if (!CommonUtils.isNullOrEmpty(buttonUIProperty.focusBackgroundColor) &&
                !CommonUtils.isNullOrEmpty(buttonUIProperty.focusTextColor)
            ) {
                button?.background?.setTint(ColorUtils.parseColor(Color.GREEN, buttonUIProperty.focusBackgroundColor))
                if (button is Button) {
                    button.setTextColor(ColorUtils.parseColor(Color.GRAY, buttonUIProperty.focusTextColor))
                } else if (button is ImageButton) {
                    button.imageTintList =
                        ColorStateList.valueOf(
                            ColorUtils.parseColor(Color.GRAY, buttonUIProperty.focusTextColor),
                        )
                }
            }
        } else if (button != null) {
            // An unfocused active control takes the filter's selected colors. An inactive one
            // returns to the confirm button's background and text colors. With a border color,
            // both use the bordered style instead.
            if (isFilterActive(button)) {
                if (!CommonUtils.isNullOrEmpty(buttonUIProperty.borderColor)) {
                    TvUIHelper.applyFilterButtonStyle(
                        false,
                        button,
                        true,
                        uiConfig?.confirmButtonProperty,
                        uiConfig?.filterProperty,
                    )
                    return
                }
                button.background?.setTint(
                    ColorUtils.parseColor(Color.GREEN, uiConfig?.filterProperty?.selectedBackgroundColor),
                )
                if (button is Button) {
                    button.setTextColor(ColorUtils.parseColor(Color.GRAY, uiConfig?.filterProperty?.selectedTextColor))
                } else if (button is ImageButton) {
                    button.imageTintList =
                        ColorStateList.valueOf(
                            ColorUtils.parseColor(Color.GRAY, uiConfig?.filterProperty?.selectedTextColor),
                        )
                }
            } else {
                if (!CommonUtils.isNullOrEmpty(buttonUIProperty.borderColor)) {
                    TvUIHelper.applyFilterButtonStyle(
                        false,
                        button,
                        false,
                        uiConfig?.confirmButtonProperty,
                        uiConfig?.filterProperty,
                    )
                    return
                }
                button.background?.setTint(ColorUtils.parseColor(Color.GREEN, buttonUIProperty.backgroundColor))
                if (button is Button) {
                    button.setTextColor(ColorUtils.parseColor(Color.GRAY, buttonUIProperty.getTextColor()))
                } else if (button is ImageButton) {
                    button.imageTintList =
                        ColorStateList.valueOf(
                            ColorUtils.parseColor(Color.GRAY, buttonUIProperty.getTextColor()),
                        )
                }
            }
        }
    }

    /**
     * The filter icon is not a Button, so its state depends only on a non-empty filterMap. A range
     * button is active when its key is in vendorsSelected and its text starts with the range's
     * first letter. For example, text starting with "M" is active only while "M_R" is selected.
     */
    fun isFilterActive(button: View): Boolean {
        if (button !is Button) {
            val currentFilters = filterMap
            return currentFilters != null && !currentFilters.isEmpty()
        }
        return isAlphabetSelected(button, "A_F", "A") ||
            isAlphabetSelected(button, "G_L", "G") ||
            isAlphabetSelected(button, "M_R", "M") ||
            isAlphabetSelected(button, "S_Z", "S")
    }

    fun isAlphabetSelected(
        button: Button,
        key: String,
        prefix: String,
    ): Boolean {
        val selected = vendorsSelected
        // startsWith is called with ignoreCase false, so the letter match is case-sensitive.
        return selected != null && selected.contains(key) && button.text.toString().startsWith(prefix, false)
    }

    /**
     * Flips the range button's selection and keeps vendorsSelected and selectedAlphabetKey in
     * step. It then refilters the active adapter and resets its selected row to 0. An empty result
     * is replaced by a single placeholder row and opens vendor "0".
     */
    fun toggleFilter(
        key: String,
        button: Button,
    ) {
        button.isSelected = !button.isSelected
        if (!button.isSelected) {
            vendorsSelected?.remove(key)
            val uip = uiConfig?.confirmButtonProperty
            setFilterButtonState(button, false, uip?.backgroundColor, uip?.getTextColor())
            // If the focused range is deselected, focus falls back to the last range still
            // selected. For example, deselecting "M_R" from ["A_F", "M_R"] leaves ["A_F"] and sets
            // the key to "A_F". An empty list resets the key to "A_F".
            vendorsSelected?.let { selected ->
                if (selected.isEmpty()) {
                    selectedAlphabetKey = "A_F"
                } else if (!selected.contains(selectedAlphabetKey) && !selected.isEmpty()) {
                    selectedAlphabetKey = selected.last()
                }
            }
        } else {
            selectedAlphabetKey = key
            vendorsSelected?.add(key)
            val uip = uiConfig?.filterProperty
            setFilterButtonState(button, true, uip?.selectedBackgroundColor, uip?.selectedTextColor)
        }

        if ("iab".equals(filterKey, ignoreCase = true)) {
            // The adapter receives the same list object, so later changes to vendorsSelected are
            // visible to it.
            vendorsSelected?.let { iabAdapter?.selectedAlphabets = it }
            val vendorArray = iabAdapter?.filterVendors()
            if (vendorArray != null && vendorArray.isEmpty()) {
                addEmptyFilterObject(vendorArray)
                val adapter = iabAdapter
                adapter?.selectedPosition = 0
                adapter?.notifyDataSetChanged()
                showVendorDetail(0, "0")
                return
            }
            val adapter = iabAdapter
            adapter?.selectedPosition = 0
            adapter?.notifyDataSetChanged()
        } else if ("google".equals(filterKey, ignoreCase = true)) {
            vendorsSelected?.let { googleAdapter?.selectedAlphabets = it }
            val vendorArray = googleAdapter?.filterVendors()
            if (vendorArray != null && vendorArray.isEmpty()) {
                addEmptyFilterObject(vendorArray)
                val adapter = googleAdapter
                adapter?.selectedPosition = 0
                adapter?.notifyDataSetChanged()
                showVendorDetail(0, "0")
                return
            }
            val adapter = googleAdapter
            adapter?.selectedPosition = 0
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Appends a placeholder row carrying the no-result text and the IS_EMPTY_OBJECT flag. With no
     * text configured, JSONObject.put with a null value leaves "name" absent, and a JSON error is
     * only logged before the row is still appended.
     */
    fun addEmptyFilterObject(vendorArray: ArrayList<JSONObject>) {
        val emptyObject = JSONObject()
        try {
            emptyObject.put("name", vendorListProps?.getConfig()?.getNoResultText())
            emptyObject.put("IS_EMPTY_OBJECT", true)
        } catch (e: JSONException) {
            OTLogger.logMessage("TvSDKListFilter", "JSONException : $e")
        }
        vendorArray.add(emptyObject)
    }

    /**
     * With a border color on the confirm property, the bordered filter style is applied for the
     * given selection. Otherwise, the state and color strings are tinted through
     * applyButtonColors, and only when uiConfig is loaded.
     */
    fun setFilterButtonState(
        button: Button,
        isSelected: Boolean,
        state: String?,
        color: String?,
    ) {
        val borderColor = uiConfig?.confirmButtonProperty?.borderColor
        if (borderColor != null && borderColor.length > 0) {
            val localUiConfig = uiConfig
            TvUIHelper.applyFilterButtonStyle(
                false,
                button,
                isSelected,
                localUiConfig?.confirmButtonProperty,
                localUiConfig?.filterProperty,
            )
            return
        }
        uiConfig?.let { applyButtonColors(state, color, button, it) }
    }

    /**
     * Does nothing unless both color strings are non-null. A Button gets background and text tint.
     * An ImageButton swaps to the filter's selected colors while a purpose filter is active. The
     * view must have a background, since setTint is called on it directly.
     */
    fun applyButtonColors(
        state: String?,
        color: String?,
        btn: View,
        configProperties: VendorListUIProperties,
    ) {
        if (state != null && color != null) {
            btn.background.setTint(ColorUtils.parseColor(Color.BLACK, state))
            if (btn is Button) {
                btn.setTextColor(ColorUtils.parseColor(Color.GRAY, color))
                return
            }
            if (btn is ImageButton) {
                var tintColor: String? = color
                if (isFilterActive(btn)) {
                    val filterProperty = configProperties.filterProperty
                    tintColor = filterProperty.selectedTextColor
                    btn.background.setTint(ColorUtils.parseColor(Color.BLACK, filterProperty.selectedBackgroundColor))
                }
                btn.imageTintList = ColorStateList.valueOf(ColorUtils.parseColor(Color.GRAY, tintColor))
            }
        }
    }

    /**
     * The divider is hidden only when both accept and reject are gone. The list for the current
     * filterKey is then built, and a JSON failure during setup is logged.
     */
    fun populateVendorFields() {
        try {
            if (btnVlAccept.visibility == View.GONE && btnVlReject.visibility == View.GONE) {
                buttonDivider.visibility = View.GONE
            } else {
                buttonDivider.visibility = View.VISIBLE
            }
            vlBack.nextFocusUpId = R.id.ot_vl_back
            if ("iab".equals(filterKey, ignoreCase = true)) {
                setupIabList()
            }
            if ("google".equals(filterKey, ignoreCase = true)) {
                setupGoogleList()
            }
        } catch (e: JSONException) {
            LogHelper.error("error while populating VL fields", e.message, "TVVendorList")
        }
    }

    /**
     * Needs vendorUtils and otPublishersHeadlessSDK to be set beforehand. Otherwise it returns
     * silently and the list stays empty. Each call creates a fresh adapter with the current filter
     * state, sets the iab title, resizes the header and opens the first vendor. A JSONException
     * from loadFirstVendor propagates to the caller.
     */
    fun setupIabList() {
        val utils = vendorUtils ?: return
        val sdk = otPublishersHeadlessSDK ?: return
        val vendorLabel = vendorListProps?.vendorListConfig?.vendorLabel
        val iab =
            IabVendorListAdapter(
                utils,
                this,
                sdk,
                isFilterApplied,
                filterMap,
                context,
                vendorLabel,
            )
        iabAdapter = iab
        iab.vendorUtils = utils
        iab.uiProperty = uiConfig
        iab.isBottomLayout = isBottomButtons
        // Called by the adapter when focus leaves a row toward the buttons. It clears detail
        // focus, focuses the last button and records BUTTONS.
        iab.onFocusToButtons = {
            detailFocused = false
            TvButtonHelper.focusLastButton(TvButtonHelper.buttons)
            focusTarget = FocusTarget.BUTTONS
        }
        iabAdapter?.filterVendors()
        vendorList.adapter = iabAdapter

        vlTitle.text =
            String.format(
                "%s - %s",
                vendorListProps?.title,
                vendorListProps?.iabVendorsLabel,
            )
        updateLayoutWeights()
        loadFirstVendor()
    }

    /**
     * Builds a fresh google adapter with no purpose filter, sets the google title, resizes the
     * header and opens the first google vendor, which is the first name returned by names().
     * Nothing is opened when the google list is empty or missing.
     */
    fun setupGoogleList() {
        val utils = vendorUtils ?: return
        val sdk = otPublishersHeadlessSDK ?: return
        val adapter = GoogleVendorListAdapter(utils, this, sdk, context)
        googleAdapter = adapter
        adapter.vendorUtils = utils
        adapter.uiProperty = uiConfig
        adapter.isBottomLayout = isBottomButtons
        adapter.onFocusToButtons = {
            detailFocused = false
            TvButtonHelper.focusLastButton(TvButtonHelper.buttons)
            focusTarget = FocusTarget.BUTTONS
        }
        googleAdapter?.filterVendors()
        vendorList.adapter = googleAdapter

        vlTitle.text =
            String.format(
                "%s - %s",
                vendorListProps?.title,
                vendorListProps?.googleVendorsLabel,
            )
        updateLayoutWeights()

        val googleVendors = otPublishersHeadlessSDK?.getVendorListUI("google")
        if (googleVendors != null && googleVendors.length() > 0) {
            val firstVendor = googleVendors.names()!!.getString(0)
            showVendorDetail(0, firstVendor)
        }
    }

    /**
     * Always reads the iab list, narrowed by filterMap through getVendorsByPurpose while a filter
     * is applied, and opens its first vendor. When nothing matches, focus goes to the A-F range
     * button instead.
     */
    @Throws(JSONException::class)
    fun loadFirstVendor() {
        val vendorObject: JSONObject? =
            if (isFilterApplied) {
                vendorUtils?.getVendorsByPurpose(
                    filterMap ?: HashMap(),
                    otPublishersHeadlessSDK?.getVendorListUI("iab"),
                )
            } else {
                otPublishersHeadlessSDK?.getVendorListUI("iab")
            }

        if (vendorObject != null && vendorObject.length() > 0) {
            val allVendorIds = vendorObject.names()
            val firstVendorId = allVendorIds!!.getString(0)
            showVendorDetail(0, firstVendorId)
            return
        }
        filterAlphabetAF.requestFocus()
    }

    /**
     * A null key becomes "", so showVendorDetail records the position and opens nothing. The logo
     * is removed from accessibility after every selection.
     */
    fun selectVendor(
        previousFocusId: Int,
        key: String?,
    ) {
        detailFocused = false
        showVendorDetail(previousFocusId, key ?: "")
        vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Key action 24 refreshes the active adapter. Key action 22 in the side layout, or 26 in the
     * bottom layout, moves focus to the last action button. For example, 26 with isBottomButtons
     * false does nothing.
     */
    fun handleDetailKey(keyAction: Int) {
        if (keyAction == 24) {
            if ("iab".equals(filterKey, ignoreCase = true)) {
                iabAdapter?.notifyDataSetChanged()
            }
            if ("google".equals(filterKey, ignoreCase = true)) {
                googleAdapter?.notifyDataSetChanged()
            }
        }
        if ((keyAction == 22 && !isBottomButtons) || (isBottomButtons && keyAction == 26)) {
            detailFocused = true
            TvButtonHelper.focusLastButton(TvButtonHelper.buttons)
            focusTarget = FocusTarget.BUTTONS
        }
    }

    fun setupBackAccessibility() {
        // Posted so the back icon becomes important for accessibility after the current layout
        // pass instead of immediately.
        vlBack.post {
            vlBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        vlBack.contentDescription = uiConfig?.backButtonProperty?.getAltText()
        // Advertises a click action. Performing it hides the back icon from accessibility and
        // dismisses the dialog, while all other actions keep the default handling.
        vlBack.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    v: View,
                    info: AccessibilityNodeInfo,
                ) {
                    super.onInitializeAccessibilityNodeInfo(v, info)
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?,
                ): Boolean =
                    when (action) {
                        AccessibilityNodeInfo.ACTION_CLICK -> {
                            vlBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            dismiss()
                            true
                        }
                        else -> super.performAccessibilityAction(host, action, args)
                    }
            }
    }

    /**
     * A registered child callback takes precedence and receives only the view id. Without one, the
     * close action runs with the given event name.
     */
    fun onButtonAction(
        viewId: Int,
        event: String,
    ) {
        val callback = childCallback
        if (callback != null) {
            callback.onButtonClicked(viewId)
            return
        }
        TvUIHelper.handleCloseAction(activity, otPublishersHeadlessSDK, eventListener, event, dataUtils)
    }

    override fun onStart() {
        super.onStart()

        // Window attributes must be written back for the change to apply, so the modified params
        // are reassigned. The result is a full-screen window anchored to the end edge with the
        // right-side animation.
        dialog?.window?.run {
            attributes.apply {
                gravity = Gravity.END
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }.also {
                attributes = it
            }

            setWindowAnimations(R.style.OTRightDialogAnimation)

            // The decor background is set only when the UI config has a background color, resolved
            // through TvUIHelper first.
            uiConfig?.backgroundColor?.let {
                decorView.setBackgroundColor(ColorUtils.parseColor(Color.BLACK, TvUIHelper.resolveColor(it)))
            }
        }
    }

    /**
     * Restyles the view whose focus changed. Gaining focus on an action button records BUTTONS,
     * which is not reset when focus leaves. Filter controls hide the logo from accessibility when
     * they gain focus, and navigation controls make it important again.
     */
    override fun onFocusChange(
        view: View,
        hasFocus: Boolean,
    ) {
        if (hasFocus &&
            (
                view.id == R.id.tv_btn_vl_confirm ||
                    view.id == R.id.tv_btn_vl_accept ||
                    view.id == R.id.tv_btn_vl_reject
            )
        ) {
            focusTarget = FocusTarget.BUTTONS
        }
        if (view.id == R.id.tv_btn_vl_confirm) {
            TvUIHelper.applyButtonFocusStyle(hasFocus, btnVlConfirm, uiConfig?.confirmButtonProperty)
        }
        if (view.id == R.id.tv_btn_vl_reject) {
            TvUIHelper.applyButtonFocusStyle(hasFocus, btnVlReject, uiConfig?.rejectButtonProperty)
        }
        if (view.id == R.id.tv_btn_vl_accept) {
            TvUIHelper.applyButtonFocusStyle(hasFocus, btnVlAccept, uiConfig?.acceptButtonProperty)
        }
        if (view.id == R.id.ot_tv_alphabet_a_f) {
            uiConfig?.confirmButtonProperty?.let { applyFilterColors(hasFocus, filterAlphabetAF, it) }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        if (view.id == R.id.ot_tv_alphabet_g_l) {
            uiConfig?.confirmButtonProperty?.let { applyFilterColors(hasFocus, filterAlphabetGL, it) }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        if (view.id == R.id.ot_tv_alphabet_m_r) {
            uiConfig?.confirmButtonProperty?.let { applyFilterColors(hasFocus, filterAlphabetMR, it) }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        if (view.id == R.id.ot_tv_alphabet_s_z) {
            uiConfig?.confirmButtonProperty?.let { applyFilterColors(hasFocus, filterAlphabetSZ, it) }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        if (view.id == R.id.ot_vl_tv_filter) {
            uiConfig?.confirmButtonProperty?.let { applyFilterColors(hasFocus, vlFilter, it) }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        if (view.id == R.id.ot_vl_back) {
            uiConfig?.confirmButtonProperty?.let {
                TvUIHelper.applyIconStyle(hasFocus, it, vlBack, uiConfig?.titleTextProperty?.textColor)
            }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
        if (view.id == R.id.ot_tv_vl_close_button) {
            val localUiConfig = uiConfig
            val closeButtonProperty = localUiConfig?.navigationProperty?.closeButton
            // A close button shown as a link uses the link focus style over the UI background
            // color. Otherwise, it uses the normal button focus style.
            if (localUiConfig?.navigationProperty?.showAsLink == true) {
                if (closeButtonProperty != null) {
                    TvUIHelper.applyLinkFocusStyle(
                        hasFocus,
                        btnClose,
                        closeButtonProperty,
                        closeButtonProperty.getTextColor(),
                        uiConfig?.backgroundColor,
                    )
                }
            } else {
                TvUIHelper.applyButtonFocusStyle(hasFocus, btnClose, closeButtonProperty)
            }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
        if (view.id == R.id.ot_tv_vl_close) {
            uiConfig?.confirmButtonProperty?.let {
                TvUIHelper.applyIconStyle(hasFocus, it, vlCloseIcon, uiConfig?.titleTextProperty?.textColor)
            }
            if (hasFocus) {
                vlLogo?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }

    /**
     * Routes each key press by view id and TvUIHelper's key action. The order matters: confirm
     * with action 21 is handled before the move-back block that also covers confirm. Range toggles
     * do not consume the key, so they fall through to return false.
     */
    override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (view.id == R.id.ot_vl_back && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            vlBack.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            dismiss()
            return true
        }
        // Confirm, accept and reject pass the fixed ids 33, 31 and 32 to onButtonAction, each with
        // its own event name.
        if (view.id == R.id.tv_btn_vl_confirm && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            onButtonAction(33, "VendorList - Confirm")
            return true
        }
        val bottomButtons = isBottomButtons
        val isActionButton =
            view.id == R.id.tv_btn_vl_accept ||
                view.id == R.id.tv_btn_vl_reject ||
                view.id == R.id.tv_btn_vl_confirm
        // Moving from the action buttons back towards the list or the details page
        if (isActionButton &&
            (
                (TvUIHelper.getKeyAction(keyCode, event) == 24 && !bottomButtons) ||
                    (TvUIHelper.getKeyAction(keyCode, event) == 25 && bottomButtons)
            )
        ) {
            // With detail focus, the matching detail fragment restores its focus when it exists.
            // Otherwise, the active adapter is refreshed. The key is consumed in both cases.
            if (detailFocused) {
                if ("iab".equals(filterKey, ignoreCase = true) && this::vendorDetailTVFragment.isInitialized) {
                    vendorDetailTVFragment.restoreFocus()
                }
                if ("google".equals(filterKey, ignoreCase = true) && this::googleVendorDetailTVFragment.isInitialized) {
                    googleVendorDetailTVFragment.restoreFocus()
                }
            } else {
                if ("iab".equals(filterKey, ignoreCase = true)) {
                    iabAdapter?.notifyDataSetChanged()
                }
                if ("google".equals(filterKey, ignoreCase = true)) {
                    googleAdapter?.notifyDataSetChanged()
                }
            }
            return true
        }
        if (view.id == R.id.tv_btn_vl_accept && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            onButtonAction(31, "VendorList - Allow All")
            return true
        }
        if (view.id == R.id.tv_btn_vl_reject && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            onButtonAction(32, "VendorList - Reject All")
            return true
        }
        if (view.id == R.id.ot_vl_tv_filter && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            openFilterDialog()
            return true
        }
        // The text close button and the close icon both close through handleCloseAction, with
        // different event names.
        if (view.id == R.id.ot_tv_vl_close_button && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            TvUIHelper.handleCloseAction(
                activity,
                otPublishersHeadlessSDK,
                eventListener,
                "VENDOR_LIST_CONTINUE_WITHOUT_ACCEPTING",
                dataUtils,
            )
            return true
        }
        if (view.id == R.id.ot_tv_vl_close && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            TvUIHelper.handleCloseAction(activity, otPublishersHeadlessSDK, eventListener, "VENDOR_LIST_CLOSE", dataUtils)
            return true
        }
        if (view.id == R.id.ot_tv_alphabet_a_f && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            toggleFilter("A_F", filterAlphabetAF)
        }
        if (view.id == R.id.ot_tv_alphabet_g_l && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            toggleFilter("G_L", filterAlphabetGL)
        }
        if (view.id == R.id.ot_tv_alphabet_m_r && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            toggleFilter("M_R", filterAlphabetMR)
        }
        if (view.id == R.id.ot_tv_alphabet_s_z && TvUIHelper.getKeyAction(keyCode, event) == 21) {
            toggleFilter("S_Z", filterAlphabetSZ)
        }
        return false
    }
}
