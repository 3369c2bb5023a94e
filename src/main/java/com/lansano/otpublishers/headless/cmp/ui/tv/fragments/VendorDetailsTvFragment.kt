/*
 * Shows one vendor's details on a TV screen: its name, a privacy notice button and a consent card
 * with a checkbox, filled from the vendorDetails JSON and from UiDataProvider. onCreateView
 * inflates the layout and calls setupViews to bind views and set focus rules, then sets text,
 * colors and the initial consent state; onViewCreated adjusts a margin and, when accessibility is
 * on, adds accessibility delegates. Key presses on the consent card and the notice button reach
 * onKey: DPAD_LEFT toggles consent or opens a QR code dialog, while back, right and code 24 are
 * forwarded to navigator. Checkbox changes go through handleConsentToggle, which writes consent to
 * headlessSdk and, once sendEvents is true, reports a ConsentEvent to eventListener. Colors come
 * from the shared companion uiProperty and from vendorUiProperty, and onFocusChange swaps them as
 * focus moves.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment as m
import com.lansano.otpublishers.headless.Internal.Event.ConsentEvent
import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Internal.Helper.LayoutDirectionHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.StringUtils2
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.KeyHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.CheckBoxTintHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.VendorDetailUiProperty
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.UiDataProvider
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorDetailData
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout
import org.json.JSONObject
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper

/**
 * Serves as its own key and focus listener for the consent card and the notice button.
 * onCreateView and setupViews read vendorDetails, primaryLayout and upFocusId, so those take
 * effect only if they are set before the view is created.
 */
class VendorDetailsTvFragment : m(), View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var tvPolicyUrl: Button

    //vendor section
    lateinit var tvVendorName: TextView
    lateinit var vendorDetailLyt: RelativeLayout
    lateinit var nestedScrollView: ScrollView
    /**
     * Captured in onCreate; when it is null, onCreateView inflates a bare layout and skips all
     * setup.
     */
    var fragmentContext: Context? = null
    var headlessSdk: OTPublishersHeadlessSDK? = null

    /**
     * Vendor JSON read for id, name, consentStatus and policyUrl; null, an empty object or one
     * holding IS_EMPTY_OBJECT hides the detail layout.
     */
    var vendorDetails: JSONObject?  = null
    var navigator: VendorListFragment? = null
    var eventListener: EventListener? = null
    /**
     * Gates ConsentEvent reporting: onCreateView sets it false before applying the stored status,
     * so that initial check emits no event, and onKey sets it true before a user toggle; nothing
     * here resets it afterwards.
     */
    var sendEvents = true

    /**
     * Derived from the vendor background color and reused by onFocusChange to restore the consent
     * card when it loses focus.
     */
    var cardBackgroundColor: String? = null
    /**
     * Collected by setupViews so that focus rules can be applied to every bound view in one pass.
     */
    val focusableViews = ArrayList<View>()
    var vendorUiProperty: VendorDetailUiProperty? = null

    companion object {
        /**
         * Companion field, so it is shared by every instance and also handed to
         * ModalDialogFragment before the QR dialog opens.
         */
        var uiProperty: PcUIProperty? = PcUIProperty()
        /**
         * Sends both focus event types, so a screen reader announces the view as well as moving
         * input focus to it.
         */
        fun focusAndAnnounce(view: View) {
            view.run {
                requestFocus()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
        }

        /**
         * Runs for user toggles and for the initial programmatic check alike; an id such as "
         * 42\n" becomes "42", while a missing or blank id returns before any SDK write.
         */
        internal fun handleConsentToggle(
            fragment: VendorDetailsTvFragment,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // Trims control characters as well as spaces
            val vendorId = fragment.vendorDetails?.optString("id")?.trim { it <= ' ' }
            if (vendorId.isNullOrEmpty()) return

            // Consent is written to the SDK even when sendEvents is false; only event reporting
            // depends on that flag.
            fragment.headlessSdk?.updateVendorConsent("google", vendorId, isChecked)
            if (fragment.sendEvents) {
                val listener = fragment.eventListener
                if (listener != null) {
                    listener.onEvent(
                        ConsentEvent(15).apply {
                            this.vendorId = vendorId
                            this.status = if (isChecked) 1 else 0
                        }
                    )
                } else {
                    // Without a listener the event is dropped and only an error is logged.
                    OTLogger.log(
                        "OneTrust",
                        Log.ERROR,
                        "Error on sending UI events, listener set was found to be null." +
                                "This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
            }
        }
    }

    // Vendor section
    lateinit var consentToggleLabel: TextView
    lateinit var consentCheckbox: CheckBox
    lateinit var consentCard: LinearLayout

    var vendorData: VendorDetailData? = null

    // Layout to decide the flow which we are opting in
    var primaryLayout = false
    /**
     * Id that consentCard moves up to in the primary layout; -1 means unset, in which case moving
     * up from the card stays on the card.
     */
    var upFocusId = -1

    // UI Setup Methods
    private fun setupViews(view: View) {
        // Each view is added to focusableViews in the same order it is bound.
        tvVendorName = view.findViewById(R.id.vendor_name_tv)
        focusableViews.add(tvVendorName)
        tvPolicyUrl = view.findViewById(R.id.vendors_privacy_notice_tv)
        focusableViews.add(tvPolicyUrl)
        vendorDetailLyt = view.findViewById(R.id.vd_linearLyt_tv)
        focusableViews.add(vendorDetailLyt)
        consentCard = view.findViewById(R.id.tv_vd_card_consent)
        focusableViews.add(consentCard)
        consentToggleLabel = view.findViewById(R.id.vd_consent_label_tv)
        focusableViews.add(consentToggleLabel)
        consentCheckbox = view.findViewById(R.id.tv_vd_consent_cb)
        focusableViews.add(consentCheckbox)
        nestedScrollView = view.findViewById(R.id.bg_main)
        focusableViews.add(nestedScrollView)
        // Only when accessibility is active: in the primary layout each view's next focus target
        // is its own id; otherwise it is the first TvButtonLayout button, or the confirm button
        // when getFirstButtonId returns -1.
        if (fragmentContext?.let { AccessibilityUtils.isAccessibilityActive(it) } == true) {
            for (v in focusableViews) {
                if(primaryLayout) {
                    FocusHelper.setNextFocusTarget(v, v.id)
                } else {
                    val first = TvButtonLayout.getFirstButtonId()
                    FocusHelper.setNextFocusTarget(
                        v,
                        if (first != -1) first else R.id.tv_btn_vl_confirm
                    )
                }
            }
            // Redirectors are set in a second pass, after every next target has been assigned.
            for (v in focusableViews) {
                FocusHelper.setFocusRedirector(v, R.id.vl_focus_redirector)
            }
        }
        // Fires for both user and programmatic changes, so the sendEvents flag is what tells them
        // apart.
        consentCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            handleConsentToggle(this, buttonView, isChecked)
        }
        consentCard.setOnKeyListener(this)
        consentCard.setOnFocusChangeListener(this)
        tvPolicyUrl.setOnKeyListener(this)
        tvPolicyUrl.setOnFocusChangeListener(this)
        // The li notice, li card, purpose list and cookie duration sections of the layout are
        // hidden on this screen.
        view.findViewById<View>(R.id.ot_vendors_privacy_li_notice_tv_layout).visibility =
            View.GONE
        view.findViewById<View>(R.id.tv_vd_card_li).visibility = View.GONE
        view.findViewById<View>(R.id.vd_purpose_rv).visibility = View.GONE
        view.findViewById<View>(R.id.cookie_duration_RL).visibility = View.GONE
        // In the primary layout, moving down from the notice button goes to the first button;
        // otherwise it points at the notice button itself, so focus does not leave it downward.
        if (primaryLayout) {
            val first = TvButtonLayout.getFirstButtonId()
            tvPolicyUrl.nextFocusDownId =
                if (first != -1) first else R.id.tv_btn_vl_confirm
        } else {
            tvPolicyUrl.nextFocusDownId = R.id.vendors_privacy_notice_tv
        }
        // Moving up from the consent card uses upFocusId only in the primary layout with a set id;
        // otherwise focus stays on the card.
        if (primaryLayout && upFocusId != -1) {
            consentCard.nextFocusUpId = upFocusId
        } else {
            consentCard.nextFocusUpId = R.id.tv_vd_card_consent
        }
    }

    /**
     * Prefers the consent card, then the notice button if it has text; the chosen view is marked
     * important for accessibility, then focused and announced after 1000 ms. With neither, nothing
     * happens.
     */
    fun focusForAccessibility() {
        val target =
            when {
                consentCard.visibility == View.VISIBLE -> consentCard
                !StringUtils2.isNullOrEmpty(tvPolicyUrl.text.toString()) -> tvPolicyUrl
                else -> null
            }
        target?.let {
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            it.postDelayed({ focusAndAnnounce(it) }, 1000L)
        }
    }
    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored because onCreateView and onViewCreated read this field instead of calling context
        // again.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ctx = fragmentContext
        if (ctx != null) {
            // needsThemedContext decides whether the inflater is cloned with an AppCompat light
            // theme before inflating.
            val view = if (StringUtils2.needsThemedContext(ctx)) {
                inflater.cloneInContext(
                    ThemedContextWrapper(ctx, R.style.Theme_AppCompat_Light_NoActionBar)
                ).inflate(
                    R.layout.ot_vendor_details_tv_fragment,
                    container,
                    false
                )
            } else {
                inflater.inflate(
                    R.layout.ot_vendor_details_tv_fragment,
                    container,
                    false
                )
            }
             // vendorData or vendorUiProperty may be null, which leaves the policy text and the
             // consent label null.
             vendorData = UiDataProvider(22, ctx).load()
            vendorUiProperty = vendorData?.vendorDetailProperty
            // Must run before the field accesses below, because it initializes the lateinit views.
            setupViews(view)
            nestedScrollView.isSmoothScrollingEnabled = true
            tvVendorName.text = vendorDetails?.optString("name")
            if (LayoutDirectionHelper.isRtl(requireContext())) {
                tvVendorName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            tvPolicyUrl.text = vendorData?.vendorPolicyText
            val consentLabel =
                vendorUiProperty?.consentLabelProperty?.text
            consentToggleLabel.text = consentLabel
            consentCard.setVisibility(View.VISIBLE)

            // Must be false before the checkbox is set on the next lines, or that programmatic
            // check would emit an event.
            sendEvents = false

            // optInt gives 0 when consentStatus is missing, so only an explicit 1 checks the box;
            // a null vendorDetails yields null, which also leaves it unchecked.
            val isChecked = vendorDetails?.optInt("consentStatus")
            consentCheckbox.isChecked = isChecked == 1

            // Color.parseColor throws on a string it cannot parse, so a bad color here fails view
            // creation.
            vendorUiProperty?.backgroundColor?.let { bgColor ->
                cardBackgroundColor = KeyHelper.deriveCardColor(bgColor)
                vendorDetailLyt.setBackgroundColor(Color.parseColor(bgColor))
            }
            uiProperty?.let {
                // A non-empty description text color sets the name, notice and unfocused card
                // colors, plus the notice button's unfocused style.
                it.descriptionTextProperty.textColor?.takeIf(String::isNotEmpty)?.let { descColor ->
                    tvVendorName.setTextColor(Color.parseColor(descColor))
                    tvPolicyUrl.setTextColor(Color.parseColor(descColor))
                    applyColorScheme(descColor, cardBackgroundColor)
                    val focusProperties = it.focusProperty
                    KeyHelper.applyButtonFocusStyle(
                        false,
                        tvPolicyUrl,
                        focusProperties
                    )
                }
            }
            // Only the detail layout is hidden; the view is still returned.
            if (vendorDetails == null || vendorDetails?.has("IS_EMPTY_OBJECT")!! || vendorDetails?.length() == 0) {
                OTLogger.log("TV", Log.DEBUG, "vendorDetails is empty")
                view.findViewById<RelativeLayout>(R.id.vd_linearLyt_tv).visibility = View.GONE
            }
            return view
        }
        // Without a context no setup runs, so the lateinit views stay unset.
        return inflater.inflate(R.layout.ot_vendor_details_tv_fragment, container, false)
    }

    /**
     * The consent card switches between focused colors and the description color on the card
     * background; the notice button's styling is left to KeyHelper.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val focusProperties = uiProperty?.focusProperty
        if (v.id == R.id.tv_vd_card_consent) {
            if (hasFocus) { //on focus change
                applyColorScheme(
                    focusProperties?.focusedTextColor, focusProperties?.focusedBackgroundColor
                )
            } else {
                applyColorScheme(
                    uiProperty?.descriptionTextProperty?.textColor,
                    cardBackgroundColor
                )
            }
        }
        if (v.id == R.id.vendors_privacy_notice_tv) {
            KeyHelper.applyButtonFocusStyle(
                hasFocus,
                tvPolicyUrl,
                focusProperties
            )
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // DPAD_LEFT on the card toggles the checkbox with events enabled, then falls through to
        // the shared handling below instead of returning.
        if (v.id == R.id.tv_vd_card_consent) {
            if (KeyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                sendEvents = true
                consentCheckbox.isChecked = !consentCheckbox.isChecked
            }
        }
        // DPAD_LEFT on the notice button opens a ModalDialogFragment with the policy url and text
        // in the child fragment manager, and consumes the key.
        if (v.id == R.id.vendors_privacy_notice_tv) {
            if (KeyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                val policyUrl = vendorDetails?.optString("policyUrl")
                val policyText =
                    vendorData?.vendorPolicyText
                val qrCodeBottomSheet =
                    ModalDialogFragment()
                val args = Bundle().apply {
                    putString("OTTVQrCode", "QRCode")
                }
                qrCodeBottomSheet.arguments = args
                qrCodeBottomSheet.policyUrl = policyUrl
                qrCodeBottomSheet.policyText = policyText
                // Shared static property, set before show so the dialog uses the same colors.
                ModalDialogFragment.uiProperty =
                    uiProperty
                qrCodeBottomSheet.show(this@VendorDetailsTvFragment.childFragmentManager, "QRCode")
                return true
            }
        }
        // Back is handled only on ACTION_UP and sends 24 to navigator, as does a resolved code of
        // 24; DPAD_RIGHT is forwarded unchanged; any other key is not consumed.
        return when {
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                navigator?.handleDetailKey(24)
                true
            }

            KeyHelper.resolveKeyCode(keyCode, event) == 24 -> {
                navigator?.handleDetailKey(24)
                true
            }

            KeyHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                navigator?.handleDetailKey(KeyEvent.KEYCODE_DPAD_RIGHT)
                true
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyHelper.prepareRootView(view, fragmentContext)

        // Checked because vendorDetailLyt stays unset when onCreateView ran without a context.
        if (::vendorDetailLyt.isInitialized) {
            // The end margin is 0 in the primary layout and the secondary dimension otherwise.
            val startMargin = if (primaryLayout) 0 else resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)
            val params = vendorDetailLyt.layoutParams as? ViewGroup.MarginLayoutParams
            params?.marginEnd = startMargin
            vendorDetailLyt.layoutParams = params
        }
        // When the accessibility manager is disabled, the method returns here and attaches no
        // label or delegates.
        fragmentContext?.let {
            val accessibilityManager =
                it.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (!accessibilityManager.isEnabled) return
        }
        // Lets accessibility services read the label as the checkbox's label.
        consentToggleLabel.labelFor = consentCheckbox.id
        tvPolicyUrl.accessibilityDelegate = PolicyUrlAccessibilityDelegate(this)
        consentCard.accessibilityDelegate = ConsentCardAccessibilityDelegate(this)
    }

    /**
     * Uses the same order as focusForAccessibility but focuses at once, without an announcement;
     * with neither view, focus does not change.
     */
    fun requestInitialFocus() {
        when {
            consentCard.visibility == View.VISIBLE -> consentCard.requestFocus()
            !StringUtils2.isNullOrEmpty(tvPolicyUrl.text.toString()) -> tvPolicyUrl.requestFocus()
        }
    }

    /**
     * The checked and default states get the same text color, so the checkbox tint does not change
     * with its state.
     */
    fun applyColorScheme(textColor: String?, backgroundColor: String?) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        // A null or empty color leaves the current one untouched, and each argument is checked on
        // its own.
        if (!textColor.isNullOrEmpty()) {
            val colors = intArrayOf(
                Color.parseColor(textColor),
                Color.parseColor(textColor),
            )

            CheckBoxTintHelper.applyTint(states, colors, consentCheckbox)
            consentToggleLabel.setTextColor(Color.parseColor(textColor))
        }

        if (!backgroundColor.isNullOrEmpty()) {
            consentCard.setBackgroundColor(Color.parseColor(backgroundColor))
        }
    }
}
