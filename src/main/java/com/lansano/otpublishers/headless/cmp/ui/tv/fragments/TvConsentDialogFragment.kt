/*
 * Hosts the TV consent UI in a bottom sheet that fills the screen and cannot be cancelled. Its
 * child fragment manager swaps a banner and a preference center in the tv_main_lyt container and
 * shows vendor lists as separate dialogs. Child fragments report clicks through handleButtonClick,
 * which maps each button id either to a consent action (saved on a worker thread, then dismiss) or
 * to navigation that updates currentStep. currentStep records the screen that is showing and
 * decides which event is sent, and whether the back stack is popped, when the close button
 * arrives. screenMode, otConfiguration and the event listener are read in onCreate, so callers
 * must set them before the fragment is created.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.DefaultPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfileSharedPreferences
import com.lansano.otpublishers.headless.Internal.StringUtils2
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.EventHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvDataStore
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CmpFlags
import com.lansano.otpublishers.headless.cmp.api.ConsentApi
import com.lansano.otpublishers.headless.cmp.api.ConsentCallback


/**
 * Acts as the FragmentCallback for the banner, preference center and vendor list it creates, so
 * their button ids all arrive in handleButtonClick.
 */
class TvConsentDialogFragment : BottomSheetDialogFragment(), PreferenceCenterFragment.FragmentCallback {

    /**
     * DEFAULT_STATE is the starting value of currentStep, the banner step.
     */
    companion object {

        /**
         * Default state.
         */
        const val DEFAULT_STATE = 0

        /**
         * Ignore all the key events received by the TV dialog.
         * @param dialog the current TV dialog
         * @param code keycode that was pressed by user
         * @param event key up/down event
         * @return Whether the event was consumed by this method
         */
        @JvmStatic
        fun ignoreKeyEvent(
            dialog: DialogInterface,
            code: Int,
            event: KeyEvent
        ): Boolean {
            // Returning false leaves the event unconsumed, so the dialog goes on with its normal
            // key handling.
            return false
        }
    }

    /**
     * Set by the show listener and reused by onConfigurationChanged for resizing; it stays null
     * until the dialog is first shown.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var bottomSheetLayout: FrameLayout? = null

    /**
     * Configured once the sheet shows: not hideable, collapsed state skipped, and peek height
     * equal to the screen height.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Host activity captured in onCreate; the fetch success callback reads it to open preferences
     * and skips the preference write when it is null.
     */
    private var activity: FragmentActivity? = null

    /**
     * Created in onCreate only when an activity is attached; saveConsentInBackground and
     * showPreferenceCenter both dereference it with !!.
     */
    private var sdk: OTPublishersHeadlessSDK? = null

    private var eventListener: EventListener? = null

    /**
     * A value of 0 opens the banner first; any other value opens the preference center directly,
     * without a back button.
     */
    var screenMode = 0

    /**
     * Created in onCreateView; several sends are skipped while it is null, although every send
     * goes through the static EventHelper.sendEvent.
     */
    private var eventHelper: EventHelper? = null

    /**
     * Values set here: 0 for the banner, 1 for the preference center, 3 after button 15, 4 for the
     * Google vendor list and 5 for the IAB list; the close handling also checks 6.
     */
    private var currentStep = DEFAULT_STATE

    private var bannerFragment: BannerFragment? = null

    private var preferenceCenterFragment: PreferenceCenterFragment? = null

    var otConfiguration: OTConfiguration? = null

    /**
     * Re-applies the full-height sizing so the sheet follows the new screen height after rotation
     * or resize.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupFullHeight(bottomSheetDialog)
    }

    /**
     * Builds the first screen before any view exists and records screenMode in the shared data
     * store.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()

        if (activity != null && sdk == null) {
            this.sdk = OTPublishersHeadlessSDK(requireContext())
        }

        MobileDataUtils.setupContainer(
            this,
            getActivity(),
            "OT_TV_CONTAINER"
        )

        if (screenMode == 0) {
            currentStep = 0
            val configuration = otConfiguration
            val bannerFragment = BannerFragment()
            val args = Bundle()
            args.putString("OTBannerTVFragment", "OT_BANNER")
            bannerFragment.arguments = args
            bannerFragment.listener = this
            bannerFragment.otConfig = configuration
            this.bannerFragment = bannerFragment
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // Runs after this.bannerFragment and its arguments are assigned; if it ran earlier,
            // setFocusedButton would find no banner and store nothing.
            setFocusedButton(0)
            fragmentTransaction.replace(R.id.tv_main_lyt, bannerFragment)
            // The banner's back stack entry is the base that the close handling counts against.
            fragmentTransaction.addToBackStack("OT_BANNER")
            fragmentTransaction.commit()
        } else {
            // This path dereferences eventListener and sdk with !!, so setEventListener must be
            // called before onCreate when screenMode is not 0.
            showPreferenceCenter(false)
        }
        TvDataStore.getInstance().screenMode = screenMode
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet view exists only once the dialog is shown, so all configuration is deferred to
        // the show listener.
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { di: DialogInterface ->
            val d = di as BottomSheetDialog
            bottomSheetDialog = d
            setupFullHeight(d)
            bottomSheetLayout = d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetLayout != null) {
                bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheetLayout!!)
            }

            // Back presses and outside taps no longer dismiss the sheet; the dismiss() calls in
            // this class close it instead.
            d.setCancelable(false)
            d.setCanceledOnTouchOutside(false)

            bottomSheetBehavior!!.skipCollapsed = true
            bottomSheetBehavior!!.isHideable = false

            // Size the sheet to the full screen height
            val windowMetrics = DisplayMetrics()
            if (getActivity() != null) {
                requireActivity().windowManager.defaultDisplay.getMetrics(windowMetrics)
            } else {
                OTLogger.log("OneTrust",
                    Log.ERROR,
                    "TV: getActivity() returned null")
            }
            // If no activity is attached, the metrics keep their zero defaults and the peek height
            // becomes 0.
            bottomSheetBehavior!!.peekHeight = windowMetrics.heightPixels

            // Ignore all key events.
            d.setOnKeyListener { dialogInterface, keyCode, event -> ignoreKeyEvent(dialogInterface, keyCode, event) }
        }
        return dialog
    }

    /**
     * Every ConsentEvent raised here goes to this listener, and child fragments receive the same
     * listener.
     */
    fun setEventListener(eventListener: EventListener?) {
        Log.d("TV", "setEventListener: $eventListener")
        this.eventListener = eventListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        eventHelper = EventHelper()

        // Inflate custom fragment layout
        var tvInflater: LayoutInflater
        val requireContext = requireContext()
        // On TV devices the inflater is cloned with an AppCompat light theme wrapper, so the
        // layout resolves AppCompat attributes; other devices inflate the same layout with the
        // plain inflater.
        val rootView =
                if (StringUtils2.isTVDevice(requireContext)) {
                        val contextThemeWrapper = ContextThemeWrapper(requireContext, R.style.Theme_AppCompat_Light_NoActionBar)
                        tvInflater = inflater.cloneInContext(contextThemeWrapper)
                        tvInflater.inflate(R.layout.ot_pc_main_tvfragment, container, false)
                } else {
                        tvInflater = inflater
                        tvInflater.inflate(R.layout.ot_pc_main_tvfragment, container, false)
                }
        return rootView
    }

    /**
     * Stretches the sheet to the full screen height, makes it transparent and expands it, so it
     * covers the screen regardless of the peek height.
     */
    fun setupFullHeight(passedDialog: BottomSheetDialog?) {

        var dialog: BottomSheetDialog? = passedDialog
        // Recreate the bottom sheet dialog when no instance was passed
        if (getActivity() != null && dialog == null) {
            OTLogger.log("OTTV", Log.DEBUG, "setupFullHeight: null instance found, recreating bottomSheetDialog")
            dialog = BottomSheetDialog(requireActivity())
        }

        // If both the argument and the activity are null, dialog!! throws here.
        bottomSheetLayout = dialog!!.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (bottomSheetLayout != null) {
            bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheetLayout!!)
            val layoutParams = bottomSheetLayout!!.layoutParams

            val windowMetrics = DisplayMetrics()
            if (getActivity() != null) {
                requireActivity().windowManager.defaultDisplay.getMetrics(windowMetrics)
            } else {
                OTLogger.log("OneTrust", Log.ERROR, "TV: getActivity() returned null")
            }
            val height = windowMetrics.heightPixels
            layoutParams?.height = height
            bottomSheetLayout!!.layoutParams = layoutParams
            bottomSheetLayout!!.setBackgroundColor(Color.TRANSPARENT)
            // Forces the expanded state so the full height shows at once instead of the peek.
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Starts the save on a new thread and dismisses at once without waiting for it, so the save
     * and its events finish after the sheet is gone.
     */
    fun runConsentAction(consentActionType: Int, eventText: String) {
        Thread { saveConsentInBackground(eventText, consentActionType) }.start()
        this.dismiss()
    }

    /**
     * Opens the vendor list dialog, but only if it is not already added under the OT_VENDOR_LIST
     * tag, which makes repeated clicks harmless.
     */
    fun showVendorList(filtersList: HashMap<String, String>?, isFilterApplied: Boolean, isGoogleList: Boolean) {
        val oldVlFragment = childFragmentManager.findFragmentByTag("OT_VENDOR_LIST")
        if (oldVlFragment != null && oldVlFragment.isAdded) {
            OTLogger.log("OTCMP", Log.DEBUG, "Vendor list fragment already showing, ignoring duplicate request")
            return
        }

        // eventHelper only gates this send; event 12 is sent through the static helper.
        if (eventHelper != null) {
            val event = ConsentEvent(12)
            EventHelper.sendEvent(event, eventListener)
        }

        var listFragment: VendorListFragment? = null
        val sdkInstance = sdk
        // With no SDK instance, listFragment stays null and nothing is shown.
        if (sdkInstance != null) {
            val act = this.eventListener
            val config = this.otConfiguration
            val vendorList = VendorListFragment()

            val args = Bundle()
            args.putString("TV_PC_CONTENT", "OT_VENDOR_LIST")
            vendorList.arguments = args
            vendorList.eventListener = act
            vendorList.childCallback = this
            vendorList.otPublishersHeadlessSDK = sdkInstance
            vendorList.vendorUtils = sdkInstance.otVendorUtils
            // Filters and the applied flag are copied only when a map is passed; every internal
            // caller passes null.
            if (filtersList != null) {
                vendorList.isFilterApplied = isFilterApplied
                vendorList.filterMap = filtersList
            }

            vendorList.filterKey = "iab"
            vendorList.otConfiguration = config

            // filterKey starts as "iab" and becomes "google" when isGoogleList is true; both
            // branches return the same instance.
            listFragment = if(isGoogleList) {
                vendorList.filterKey = "google"
                vendorList
            } else {
                vendorList
            }
        }

        // Show the vendor list as a bottom sheet dialog fragment
        listFragment?.show(this.childFragmentManager, "OT_VENDOR_LIST")
    }

    /**
     * Without the CMP flag, navigates at once. With it, first fetches preference center data,
     * clears the fetch-required flag in the chosen preference store, and then navigates from the
     * success callback.
     */
    fun fetchPcDataAndShow(showPcOnDemand: Boolean) {
        val context = requireContext()
        if (CmpFlags.isCmpEnabled(context)) {
            val requiredCallback = object : OTCallback {
                override fun onSuccess(responseData: OTResponse) {
                    // Here activity resolves to this fragment's field, captured in onCreate.
                    val hostActivity = activity
                    if (hostActivity != null) {
                        var sharedPreferences: SharedPreferences? = hostActivity.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )
                        val multiProfileEnabled = CmpFlags.isMultiProfileEnabled
                        var isMultiProfileRequired = false
                        var activeProfilePreferences: SharedPreferences? = null
                        var profileSharedPreferences: SharedPreferences? = null

                        // Multiple profile
                        if (multiProfileEnabled && PreferenceHelper.getBooleanPref(
                                false,
                                DefaultPreferences(
                                    hostActivity,
                                    if (multiProfileEnabled) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER",
                                    Context.MODE_PRIVATE
                                ).sharedPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val activeProfileId = sharedPreferences!!.getString("OT_ACTIVE_PROFILE_ID", "")
                            OTLogger.log("OTCMP", Log.DEBUG, "activeprofileId = $activeProfileId")
                            activeProfilePreferences =
                                ActiveProfilePreferences(hostActivity, sharedPreferences, activeProfileId)
                            isMultiProfileRequired = true
                        } else if (PreferenceHelper.getBooleanPref(
                                false,
                                DefaultPreferences(
                                    hostActivity,
                                    if (CmpFlags.isMultiProfileEnabled) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER",
                                    Context.MODE_PRIVATE
                                ).sharedPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val activeProfileId = sharedPreferences!!.getString("OT_ACTIVE_PROFILE_ID", "")
                            profileSharedPreferences =
                                ProfileSharedPreferences(hostActivity, sharedPreferences, activeProfileId)
                            isMultiProfileRequired = true
                        }

                        // Mirrors the branches above. For example, with the flag off and the
                        // preference true, isMultiProfileRequired is true and the profile store
                        // replaces the default one.
                        if (CmpFlags.isMultiProfileEnabled && isMultiProfileRequired) {
                            sharedPreferences = activeProfilePreferences
                        } else if (isMultiProfileRequired) {
                            sharedPreferences = profileSharedPreferences
                        }
                        // Writes false to OT_CMP_PC_DATA_FETCH_REQUIRED in the chosen store
                        // through apply(), which persists asynchronously.
                        val spEditor = sharedPreferences!!.edit()
                        spEditor.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)
                        spEditor.apply()
                    }
                    // The progress bar is hidden on both success and failure, undoing the VISIBLE
                    // set before the request.
                    bannerFragment?.hideProgressBar()
                    // True opens the preference center with a back button and display reason 210;
                    // false opens the IAB vendor list.
                    if (showPcOnDemand) {
                        val reason = OTUIDisplayReason(
                            210,
                            OTUIDisplayReason.getResponseMessage(210)
                        )
                        val event = ConsentEvent(5)
                        event.reason = reason
                        if (eventHelper != null) {
                            EventHelper.sendEvent(
                                event,
                                eventListener
                            )
                        }
                        showPreferenceCenter(true)
                        setFocusedButton(1)
                    } else {
                        showVendorList(null, false, false)
                    }
                }

                override fun onFailure(responseData: OTResponse) {
                    bannerFragment?.hideProgressBar()
                    OTLogger.logError("OTCMP", "Failed to fetch PC Data : $responseData")
                }
            }
            val banner = bannerFragment
            if (banner != null) {
                // Only the banner shows progress; without a banner the fetch runs with no
                // indicator.
                banner.progressBar.visibility = View.VISIBLE
            }
            // The request is tied to viewLifecycleOwner, which throws if no view has been created
            // yet.
            ConsentApi(context)
                .apply {
                    fetchPcData(
                        context,
                        viewLifecycleOwner,
                        ConsentCallback(this, CmpFlags.cmpUrl, sdk, requiredCallback)
                    )
                }
        } else {
            // Same navigation as the success path, without a fetch or a preference write.
            if (showPcOnDemand) {
                val reason = OTUIDisplayReason(
                    210,
                    OTUIDisplayReason.getResponseMessage(210)
                )
                val event = ConsentEvent(5)
                event.reason = reason
                if (eventHelper != null) {
                    EventHelper.sendEvent(
                        event,
                        eventListener
                    )
                }
                showPreferenceCenter(true)
                setFocusedButton(1)
            } else {
                showVendorList(null, false, false)
            }
        }
    }

    /**
     * Each id is tested independently in sequence and every branch acts on a different id, so one
     * click runs exactly one branch. Consent ids pass an action code and a label to
     * runConsentAction.
     */
    override fun handleButtonClick(btnId: Int) {
        if(btnId == 14) {
            runConsentAction(10, "Preference Center - Confirm")
        }

        if(btnId == 11) {
            runConsentAction(3, "Banner - Allow All")
        }

        if(btnId == 12) {
            runConsentAction(4, "Banner - Reject All")
        }

        if(btnId == 21) {
            runConsentAction(8, "Preference Center - Allow All")
        }

        if(btnId == 22) {
            runConsentAction(9, "Preference Center - Reject All")
        }

        if(btnId == 13) {
            runConsentAction(2, "Banner - Close")
        }

        if(btnId == 16) {
            runConsentAction(2, "Banner - Continue Without Accepting")
        }

        // Records step 3, stores focus index 2 in the banner arguments, and fetches before showing
        // the IAB vendor list.
        if(btnId == 15) {
            currentStep = 3
            setFocusedButton(2)
            fetchPcDataAndShow(false)
        }

        if(btnId == 17) {
            currentStep = 5
            showVendorList(null, false, false)
        }

        if(btnId == 18) {
            currentStep = 4
            showVendorList(null, false, true)
        }

        if(btnId == 32) {
            runConsentAction(20, "VendorList - Reject All")
        }

        if(btnId == 31) {
                runConsentAction(19, "VendorList - Allow All")
        }

        if(btnId == 33) {
            runConsentAction(14, "VendorList - Confirm")
        }

        // Handles close for the current step. From the banner it sends event 2 and keeps the back
        // stack; from deeper steps it sends a step-specific event, moves currentStep back one
        // level and pops.
        if(btnId == 23) {
            var eventString = "Preference Center - Close"

            if(currentStep == 0) {
                val event = ConsentEvent(2)
                EventHelper.sendEvent(event, eventListener)

                eventString = "Banner - Close"
            }

            // The checks run in ascending order, so a step reset by one block (1 to 0, or 4 or 5
            // to 1) is never matched again by an earlier block.
            if(currentStep == 1) {
                val event = ConsentEvent(6)
                EventHelper.sendEvent(event, eventListener)
                currentStep = 0
            }

            if(currentStep == 3) {
                val event = ConsentEvent(13)
                EventHelper.sendEvent(event, eventListener)
                currentStep = 0
            }

            if(currentStep == 4 || currentStep == 5) {
                val event = ConsentEvent(13)
                EventHelper.sendEvent(event, eventListener)
                currentStep = 1
            }

            if(currentStep == 6) {
                val event = ConsentEvent(26)
                EventHelper.sendEvent(event, eventListener)
                currentStep = 1
            }

            if(eventString != "Banner - Close") { // Closing from the banner does not pop the back stack
                childFragmentManager.popBackStack()
            }

            // The count is read right after the pop is requested. At most one entry means the
            // sheet is closing: event 17 carries the close label and the dialog is dismissed,
            // except when closing from the banner.
            val count = childFragmentManager.backStackEntryCount
            if (count <= 1) {
                if(eventString != "Banner - Close") {
                    val event = ConsentEvent(17)
                    event.message = eventString
                    if (eventHelper != null) {
                        EventHelper.sendEvent(event, eventListener)
                    }

                    dismiss()
                }
            }
        }

        if(btnId == 42) {
            runConsentAction(22, "SDKList - Reject All")
        }

        if(btnId == 41) {
                runConsentAction(21, "SDKList - Allow All")
        }

        if(btnId == 43) {
            runConsentAction(23, "SDKList - Confirm")
        }
    }

    /**
     * Stores the focus index in the banner's arguments under OT_TV_FOCUSED_BTN; nothing happens
     * without a banner or arguments.
     */
    fun setFocusedButton(btnFocused: Int) {
        val args = bannerFragment?.arguments
        if(bannerFragment != null && args != null) {
            bannerFragment!!.requireArguments().putInt("OT_TV_FOCUSED_BTN", btnFocused)
        }
    }

    /**
     * Runs off the main thread. The label from runConsentAction goes to saveConsent, and the
     * action code becomes the first event's type; event 17 then repeats the label as its message.
     */
    fun saveConsentInBackground(consentType: String, eventType: Int) {
        OTLogger.log("OneTrust", Log.INFO, "Saving Consent on BG thread")
        sdk!!.saveConsent(consentType)
        val event = ConsentEvent(eventType)
        EventHelper.sendEvent(event, eventListener)
        val event2 = ConsentEvent(17)
        event2.message = consentType
        if (eventHelper != null) {
            EventHelper.sendEvent(event2, eventListener)
        }
    }

    /**
     * Replaces the container with a new preference center and pushes it under OT_PC, so a later
     * close pops back to the banner when one exists. Sets currentStep to 1 first and needs
     * eventListener and sdk to be non-null.
     */
    fun showPreferenceCenter(isBackBtnRequired: Boolean) {
        currentStep = 1
        val selectionListener = this.eventListener!!
        val sdkInstance = this.sdk!!
        val config = this.otConfiguration
        val pcFragment = PreferenceCenterFragment()
        val args = Bundle()
        args.putString("TV_PC_CONTENT", "OT_PC")
        pcFragment.arguments = args

        pcFragment.eventsListener = selectionListener
        pcFragment.fragmentCallback = this
        pcFragment.sdkInstance = sdkInstance
        pcFragment.otConfiguration = config
        pcFragment.showBackBtn = isBackBtnRequired
        this.preferenceCenterFragment = pcFragment
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.tv_main_lyt, pcFragment)
        fragmentTransaction.addToBackStack("OT_PC")
        fragmentTransaction.commit()
    }
}
