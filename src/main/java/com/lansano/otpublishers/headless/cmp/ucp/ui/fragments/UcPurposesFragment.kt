/*
 * Shows the UC purposes as a bottom sheet dialog, listing purpose groups through
 * PurposeGroupAdapter, with a save button and a close icon. onCreate builds the SDK and takes its
 * UCP handler as the ConsentHelper. onCreateView then inflates and styles the layout from
 * UcUiPropertyProvider, and it attaches the list adapter only when that handler exists. When the
 * dialog appears, onDialogShow captures it, applies the theme and makes it non-cancelable. After
 * that, dismissal comes only from save, close, releasing the back key, or onPurposeUpdate with the
 * value 1.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.Internal.StringUtils2
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.EventHelper
import com.lansano.otpublishers.headless.UI.PurposeUiCallback
import com.lansano.otpublishers.headless.UI.TVUI.fragments.DialogShowListener
import com.lansano.otpublishers.headless.UI.TVUI.fragments.DialogKeyListener2
import com.lansano.otpublishers.headless.UI.UIProperty.UcTextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UcUiProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.UcUiPropertyProvider
import com.lansano.otpublishers.headless.cmp.ucp.ui.adapters.PurposeGroupAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.FragmentClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as ModalDialogFragment
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper

class UcPurposesFragment : ModalDialogFragment(),
    View.OnClickListener, PurposeUiCallback {

    private lateinit var recyclerView: RecyclerView
    private lateinit var title: TextView
    private lateinit var mainText: TextView
    private lateinit var mainInfoText: TextView
    private lateinit var headerDivider: View
    private lateinit var saveConsentPreferences: Button
    private lateinit var closeConsentPref: ImageView
    private lateinit var otPoweredByLogo: TextView

    /**
     * Set in onCreateView; while it is null, only the plain layout is returned and no views are
     * bound.
     */
    private var context: Context? = null

    /**
     * Created in onCreate only if still null; with retainInstance set, an existing instance is
     * kept across recreation.
     */
    private var sdk: OTPublishersHeadlessSDK? = null

    /**
     * Stays null when no SDK exists, and in that case the list gets no adapter.
     */
    private var consentHelper: ConsentHelper? = null

    /**
     * Assigned in onDialogShow, so it is null until the dialog has been shown.
     */
    private var consentDialog: BottomSheetDialog? = null

    private var uiProperty: UcUiProperty? = null
    /**
     * Only tested for non-null before the static EventHelper calls.
     */
    private var uiHelper: EventHelper? = null

    private fun bindViews(root: View) {
        recyclerView = root.findViewById(R.id.consent_preferences_list)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        title = root.findViewById(R.id.title)
        saveConsentPreferences = root.findViewById(R.id.btn_save_consent_preferences)
        mainText = root.findViewById(R.id.consent_preferences_title)
        mainInfoText = root.findViewById(R.id.consent_preferences_description)
        closeConsentPref = root.findViewById(R.id.close_cp)
        headerDivider = root.findViewById(R.id.header_rv_divider)

        // onCreateView later replaces this listener with the fragment itself, because it calls
        // bindViews before setting its own listeners.
        closeConsentPref.setOnClickListener(FragmentClickListener(this, 9))
        otPoweredByLogo = root.findViewById(R.id.view_powered_by_logo)
    }

    /**
     * Save persists consent with this source label before closing, which requires that onCreate
     * produced an SDK. Close only dismisses the dialog.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_save_consent_preferences -> {
                sdk!!.saveConsent("UC Preference Center - Confirm")
                dismiss()
            }
            R.id.close_cp -> {
                dismiss()
            }
        }
    }

    /**
     * The dialog theme is reapplied after a configuration change such as a rotation or a
     * night-mode switch.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (uiHelper != null) {
            EventHelper.setDialogTheme(activity, consentDialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        retainInstance = true

        val hostContext = getContext()
        if (hostContext != null && sdk == null) {
            sdk = OTPublishersHeadlessSDK(hostContext)
        }
        // consentHelper is filled only when an SDK exists, whether it was created just now or kept
        // from a retained instance.
        sdk?.let { consentHelper = it.getUcpHandler() }

        uiHelper = EventHelper()
        MobileDataUtils.setupPage(
            this,
            activity,
            "OT_UC_PURPOSES" )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The show listener defers the dialog setup to onDialogShow, after the dialog exists.
        dialog.setOnShowListener(DialogShowListener(this, 21))
        return dialog
    }

    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun onDialogShow(fragment: UcPurposesFragment, dialogInterface: DialogInterface?) {
            fragment.consentDialog = dialogInterface as BottomSheetDialog?

            if (fragment.uiHelper != null) {
                EventHelper.setDialogTheme(fragment.activity, fragment.consentDialog)
            }
            // Back-press cancel and outside taps are disabled, leaving the back key to the key
            // listener set next.
            fragment.consentDialog?.setCancelable(false)
            fragment.consentDialog?.setCanceledOnTouchOutside(false)
            fragment.consentDialog?.setOnKeyListener(DialogKeyListener2(fragment, 19))
        }

        @JvmStatic
        fun onCloseClick(fragment: UcPurposesFragment, view: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun onKeyDismiss(
            fragment: UcPurposesFragment,
            dialog: DialogInterface?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only releasing the back key dismisses the dialog. Returning true for every key
            // consumes all key events, including the back key press.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                fragment.dismiss()
            }
            return true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        context = getContext()
        // Without a context, the layout is returned unstyled and bindViews is skipped, so the
        // lateinit views stay unset.
        if (context == null) {
            return inflater.inflate(R.layout.fragment_ot_uc_purposes, container, false)
        }

        // In night mode the layout is inflated through a light AppCompat theme, so the sheet still
        // renders light.
        val root = if (StringUtils2.isNightModeOn(context!!)) {
            val contextThemeWrapper: Context = ThemedContextWrapper(context!!, R.style.Theme_AppCompat_Light_NoActionBar)
            val cloneInContext = inflater.cloneInContext(contextThemeWrapper)
            cloneInContext.inflate(R.layout.fragment_ot_uc_purposes, container, false)
        } else {
            inflater.inflate(R.layout.fragment_ot_uc_purposes, container, false)
        }
        EventHelper.setDialogTheme(context, null)
        bindViews(root)

        saveConsentPreferences.setOnClickListener(this)
        closeConsentPref.setOnClickListener(this)

        // Reused first for the main text and then for the info text.
        var txtResource: UcTextProperty? = null

        // Get ui config
        uiProperty = UcUiPropertyProvider.getUiProperty(context!!)
        title.text = uiProperty?.title

        // Set title color
        title.setTextColor(Color.DKGRAY)

        // Get main text config
        txtResource = uiProperty?.mainText
        // The text is shown only when visible equals "true", ignoring case; a missing property or
        // any other value hides it.
        if (txtResource != null && "true".equals(txtResource.visible, ignoreCase = true)) {
            mainText.visibility = View.VISIBLE
        } else {
            mainText.visibility = View.GONE
        }

        // Set main text color
        mainText.setTextColor(Color.DKGRAY)
        if (uiHelper != null) {
            EventHelper.setTextStyle(context!!, mainText, txtResource?.fontFamily)
        }

        // Set the main info text
        txtResource = uiProperty?.mainInfoText
        if (txtResource != null && "true".equals(txtResource.visible, ignoreCase = true)) {
            mainInfoText.visibility = View.VISIBLE
        } else {
            mainInfoText.visibility = View.GONE
        }

        // Set main info text color
        mainInfoText.setTextColor(Color.DKGRAY)
        if (uiHelper != null) {
            EventHelper.setTextStyle(context!!, mainInfoText, txtResource?.fontFamily)
        }

        // Show or hide powered by logo
        otPoweredByLogo.visibility = if (uiProperty?.showPoweredBy != true) View.GONE else View.VISIBLE
        val ot_powered_by_one_trust = requireContext().getString(R.string.ot_powered_by_one_trust)
        otPoweredByLogo.text = ot_powered_by_one_trust

        // The divider is hidden only for a non-null, empty purposes list; a null list keeps it
        // visible.
        if (uiProperty?.purposes != null && uiProperty?.purposes!!.isEmpty()) {
            headerDivider.visibility = View.GONE
        }

        // Add adapter
        val groupAdapter = consentHelper?.let {
            PurposeGroupAdapter(
                context!!,
                uiProperty, this, it
            )
        }
        recyclerView.adapter = groupAdapter

        // Set button color
        saveConsentPreferences.background.setTint(resources.getColor(R.color.colorPrimaryOT))
        saveConsentPreferences.setTextColor(resources.getColor(R.color.whiteOT))
        saveConsentPreferences.text = "Save My Choices"

        return root
    }

    /**
     * Only the value 1 closes the dialog; other values are ignored.
     */
    override fun onPurposeUpdate(position: Int) {
        if (position == 1) {
            dismiss()
        }
    }
}
