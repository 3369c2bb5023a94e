/*
 * Edits one user profile passed in through the intent: its name, kids mode, exit-PIN requirement,
 * push notifications and avatar, and it can delete the profile. onCreate reads the profile and
 * loads the feature config, then themes the views, fills the controls, attaches listeners and
 * subscribes to three LiveData streams of EditProfileViewModel. Saving validates the name and
 * checks it against the other profiles, then sends ProfileProperties through updateUserInfo. The
 * update, PIN and delete observers log analytics, may copy the profile into PreferencesHelper, and
 * finish with a result code and extras for the caller. The profile, the kids and push flags, and
 * the PIN dialog state are fields shared by the listeners and observers.
 */
package com.syrabex.create.mvvm.views.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.SwitchButton
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.theme.CompositeStyle
import com.syrabex.create.mvvm.rest.models.mpx.profile.PROFILE_TYPE
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileProperties
import com.syrabex.create.mvvm.util.AvatarSelectorUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.KidsPinUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.viewModel.EditProfileViewModel
import com.syrabex.create.mvvm.viewModel.ProfileSelectionViewModel
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.rest.models2.ProfilesResponse
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.createv2.R

import de.hdodenhof.circleimageview.CircleImageView

import java.util.regex.Pattern

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ErrorButtonClickListener with empty callbacks so that getErrorUtil can pass this
 * activity to ErrorUtil as its listener.
 */
class EditProfileActivity : BaseActivity(), ErrorButtonClickListener {
    /**
     * Feature config from ContentfulUtil, giving name length limits, the name regex, theme colours
     * and feature flags. It is lateinit and set in onCreate before setContent, so any method that
     * reads it earlier throws.
     */
    private lateinit var profileManagement: FeatureProfileManagement
    /**
     * Type of the profile as it was received. Toggling kids mode does not change it, so the update
     * observer compares it with the type the server returns to tell whether the type changed.
     */
    private lateinit var profileType: PROFILE_TYPE
    /**
     * Seeded from the profile in setProfile and updated by the push toggle. saveUserData sends it
     * as "true" or "false".
     */
    private var enablePushNotifications: Boolean = false
    private var chaneSelectedAdminToKid: Boolean = false
    /**
     * Mirrors the kids toggle. saveUserData turns it into the "Kid"/"Adult" type string and the
     * inverted enableAds value.
     */
    private var isKidsProfile: Boolean = false
    /**
     * Set to true when the profile to delete is the one stored as currently selected. The delete
     * observer returns it under IS_SELECTED_ADMIN. Nothing in this class sets it back to false.
     */
    private var deleteSelectedAdmin: Boolean = false
    private var prof: List<String>? = CreateApp.getProfileList()
    /**
     * Assigned to this in onCreate. The dialog builders and the PIN callback use it, where a
     * parameter name shadows the field.
     */
    private lateinit var context: EditProfileActivity
    private lateinit var profileSelectionViewModel: ProfileSelectionViewModel
    /**
     * Recreated on every showDeleteDialog call. It is lateinit and first assigned when the delete
     * confirmation opens.
     */
    private lateinit var deleteDialog: Dialog
    private lateinit var changeAdultProfileDialog: Dialog
    /**
     * Dialog handed back by KidsPinUtil when a new PIN is verified. It is kept so the PIN observer
     * can dismiss it once the server answers.
     */
    private var kidsDialog: Dialog? = null
    /**
     * Created lazily by getErrorUtil on the first server error.
     */
    private var errorUtil: ErrorUtil? = null
    /**
     * Profile being edited. avatar and isRequireExitPin are changed in place before saving, so the
     * avatar sent by saveUserData is whatever was last picked.
     */
    private lateinit var profile: UserProfile
    /**
     * Read from the "edit_profile_home_page" extra. When true, the delete icon is hidden and
     * switching to kids mode is refused.
     */
    private var isEditFromHomePage = false
    private lateinit var editProfileViewModel: EditProfileViewModel
    private lateinit var analyticHelper: AnalyticHelper
    /**
     * Kept from the PIN callback so that the PIN observer can call showCreatedDialog after a
     * successful update.
     */
    private var kidsPinUtil: KidsPinUtil? = null

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(laola1.wrc.R.layout.activity_edit_profile)
        // Without a UserProfile extra the activity finishes and returns before any lateinit field
        // is assigned, so no later code runs with an uninitialised profile.
        if (intent != null) {
            intent.getParcelableExtra<UserProfile>("user_profile")?.let {
                profile = it
                profileType = it.type
            } ?: run {
                finish()
                return
            }
            // Defaults to false when the extra is absent, which leaves delete and kids switching
            // available.
            isEditFromHomePage = intent.getBooleanExtra("edit_profile_home_page", false)
        } else {
            finish()
            return
        }
        // Must run before setContent, because setContent and every listener below read theme
        // colours, limits and flags from profileManagement.
        profileManagement = ContentfulUtil.getFeatureProfileManagement()
        setContent()
        context = this
        // The delete icon is shown by default. Below it is hidden again when the screen was opened
        // from the home page.
        findViewById<ThemableImageView>(R.id.toolbar_delete).visibility = VISIBLE
        findViewById<ThemableImageView>(R.id.navigation_icon).setOnClickListener { finish() }
        // Taken from this activity's ViewModelStore, so the instance survives configuration
        // changes.
        editProfileViewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                .get(EditProfileViewModel::class.java)
        // The switch states are set here before their checked-change listeners are attached
        // further down, so these initial values do not run those listeners or open the PIN dialog.
        setProfile()
        // Needs editProfileViewModel, which is assigned just above.
        setSubscribers()
        if (isEditFromHomePage) {
            findViewById<ThemableImageView>(R.id.toolbar_delete).visibility =
                View.GONE
        }

        // Delete outcomes: a deletable profile or a kid profile opens the confirmation, unless the
        // screen came from the home page, which shows a switch-profile error. A non-deletable
        // adult always gets an error. For example, a non-deletable adult opened from the profile
        // list gets label_profile_delete_admin_last_description.
        findViewById<ThemableImageView>(R.id.toolbar_delete).setOnClickListener {
            if (profile.isDeleteEnabled) {
                if (isEditFromHomePage) {
                    showError(AppMessages.get("label_switch_profile_before_delete_this"))
                } else {
                    // Marks that the profile being deleted is the one stored as selected, so the
                    // caller learns this through IS_SELECTED_ADMIN.
                    if (profile.profileId == PreferencesHelper().loadProfileId())
                        deleteSelectedAdmin = true
                    showDeleteDialog()
                }
            } else {
                when (profile.type) {
                    PROFILE_TYPE.KID -> {
                        if (isEditFromHomePage) {
                            showError(AppMessages.get("label_switch_profile_before_delete_this"))
                        } else {
                            if (profile.profileId == PreferencesHelper().loadProfileId())
                                deleteSelectedAdmin = true
                            showDeleteDialog()
                        }
                    }
                    else -> {
                        if (isEditFromHomePage) {
                            showError(AppMessages.get("label_switch_profile_before_delete_this"))
                        } else {
                            showError(AppMessages.get("label_profile_delete_admin_last_description"))
                        }
                    }
                }
            }
        }
        // Tablets pick the avatar in a dialog inside this screen. Phones start
        // SelectAvatarActivity with request code 123, whose answer arrives in onActivityResult.
        findViewById<CardView>(R.id.tick_view).setOnClickListener {
            if (CreateApp.getsInstance().isTablet) {
                showAvatarSelectionDialog()
            } else {
                val intent = Intent(this, SelectAvatarActivity::class.java)
                // The kids flag comes from the toggle's current state, not the saved type, so a
                // profile being switched to kids mode is offered kids avatars.
                if (findViewById<SwitchButton>(R.id.kids_profile_toggle).isChecked) {
                    intent.putExtra("isKidsProfileExtra", true)
                }
                // Passes the current avatar so the picker can show it as selected.
                intent.putExtra("avatar_url", profile.avatar)
                startActivityForResult(
                    intent,
                    123
                )
            }
        }
        findViewById<Button>(R.id.cancel_changes_btn).setOnClickListener {
            finish()
        }
        // Runs on the user's click, before the checked-change listener below. From the home page,
        // turning kids mode on is reverted with an error. A deletable adult turning it on gets the
        // warning dialog. A non-deletable adult is reverted with an error. Turning kids mode off
        // is not checked here.
        findViewById<SwitchButton>(R.id.kids_profile_toggle).setOnChangeClickListener {
            if (isEditFromHomePage) {
                if (findViewById<SwitchButton>(R.id.kids_profile_toggle).isChecked) {
                    // toggle(false) reverts the switch, and isKidsProfile is reset as well so
                    // saveUserData sends "Adult".
                    findViewById<SwitchButton>(R.id.kids_profile_toggle).toggle(false)
                    showError(AppMessages.get("label_profile_admin_change_to_kids_error_description"))
                    isKidsProfile = false
                    return@setOnChangeClickListener
                }
            }
            if (profile.isDeleteEnabled) {
                if (profile.type == PROFILE_TYPE.ADULT) {
                    if (findViewById<SwitchButton>(R.id.kids_profile_toggle).isChecked) {
                        changeAdultProfileDialog()
                    }
                }
            } else {
                when (profile.type) {
                    PROFILE_TYPE.ADULT -> {
                        if (findViewById<SwitchButton>(R.id.kids_profile_toggle).isChecked) {
                            findViewById<SwitchButton>(R.id.kids_profile_toggle).toggle(false)
                            showError(AppMessages.get("label_profile_change_adult_to_kids_description"))
                            isKidsProfile = false
                            return@setOnChangeClickListener
                        }
                    }
                    else -> {}
                }
            }
        }

        // Turning kids mode on shows the kids settings only when the config requires a kids PIN.
        // Turning it off hides them and clears the require-PIN switch, so saveUserData sends
        // requirePin "false" for an adult.
        findViewById<SwitchButton>(R.id.kids_profile_toggle).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (profileManagement.requireKidsPin) {
                    findViewById<LinearLayout>(R.id.kids_settings_view).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.kids_profile_text).visibility = VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.kids_settings_view).visibility =
                    View.GONE
                findViewById<SwitchButton>(R.id.require_kids_pin_toggle).isChecked =
                    false
                findViewById<TextView>(R.id.kids_profile_text).visibility = View.GONE
            }
            isKidsProfile = isChecked
        }
        // Turning the switch on with no stored profile PIN (null or empty) opens the create-PIN
        // dialog, and cancelling that dialog turns the switch back off. saveUserData sends the
        // switch state itself; profile.isRequireExitPin is written only in the checked branch.
        findViewById<SwitchButton>(R.id.require_kids_pin_toggle).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val pref = PreferencesHelper().profilePin
                if (pref.isNullOrEmpty()) {
                    showCreatePinDialog()
                }
                profile.isRequireExitPin = isChecked
            }
        }

        findViewById<SwitchButton>(R.id.push_notification_toggle).setOnCheckedChangeListener { _, isChecked ->
            enablePushNotifications = isChecked
        }
        // The length filter stops input at profileNameMaxChars characters, so validateName's
        // "greater than max" branch is rarely reached by typing.
        findViewById<EditText>(R.id.name_edit_text).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(profileManagement.profileNameMaxChars))
        findViewById<EditText>(R.id.name_edit_text).setLines(1)
        findViewById<EditText>(R.id.name_edit_text).isSingleLine = true
        // Each edit re-validates without toasts, which only enables or disables save and shows or
        // hides the blur view.
        findViewById<EditText>(R.id.name_edit_text).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateName(false)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The name is trimmed at both ends the same way saveUserData trims it. Because &&
        // short-circuits, the duplicate-name check runs only after validateName passes.
        findViewById<Button>(R.id.save_btn).setOnClickListener {
            val name= findViewById<EditText>(R.id.name_edit_text).text.toString()
                    .trimEnd()
                .trimStart()
            if (validateName(true) && checkSameProfileName(name)) {
                saveUserData()
            }
        }
        // When kids mode is disabled in the config, both kids sections are hidden. The safe call
        // lets a layout without kids_settings_parent pass without a crash.
        if (!profileManagement.enableKidsMode) {
            findViewById<LinearLayout>(R.id.kids_settings_view).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.kids_settings_parent)?.visibility =
                View.GONE
        }
        // The hint under the avatar follows the saved type at start; the kids toggle listener
        // updates it afterwards.
        if (profile.type == PROFILE_TYPE.KID) {
            findViewById<TextView>(R.id.kids_profile_text).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.kids_profile_text).visibility = View.GONE
        }
        if (profileManagement.enablePushNotification) {
            findViewById<LinearLayout>(R.id.notification_parent).visibility = VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.notification_parent).visibility = View.GONE
        }
        // Runs once on the main thread, 50 ms after onCreate, to set the save button and blur view
        // from the prefilled name. lifecycleScope cancels it if the activity is destroyed first.
        lifecycleScope.launch {
            delay(50)
            validateName(false)
        }
    }

    /**
     * Returns false and shows an error when another profile already uses the name, ignoring case.
     * Keeping the profile's own name is allowed. For example, with entries ["Anna---p1"], entering
     * "anna" while editing p2 fails, while editing p1 passes.
     */
    private fun checkSameProfileName(profileName: String?): Boolean {
        if (CreateApp.getProfileList() != null){
            for (name in CreateApp.getProfileList()){
                // Entries are stored as "<name>---<profileId>"
                val list  = name.split("---")
                // split always yields at least one element, so this check passes for every entry.
                // The profile id is read from the part after the separator.
                if(list.isNotEmpty()) {
                    val name = (list[0])
                    if (name.equals(profileName, true)) {
                        val profileId = (list[1])
                        // A matching name that belongs to this same profile is not a conflict.
                        if (profileId != profile.profileId) {
                            showError(AppMessages.get("label_profile_enter_same_username_error"))
                            return false
                        }
                    }
                }
            }
            return true
        }
        if(CreateApp.getProfileList() != null){
            for (name in CreateApp.getProfileList()){
                profileName?.let {
                    if (it.contains(name, true)){
                        showError(AppMessages.get("label_profile_enter_same_username_error"))
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Builds the two-step create-PIN dialog from AppMessages texts. After the user verifies a PIN,
     * the PIN is sent to the server and the dialog stays open with progress until the
     * profilePinLiveData observer dismisses it.
     */
    private fun showCreatePinDialog() {
        KidsPinUtil()
            .setTitleOne(AppMessages.get("label_profile_popup_create_kids_pin_popup_title"))
            .setTitleTwo(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_title"))
            .setAlertTitle(AppMessages.get("label_profile_popup_new_pin_created_popup_title"))
            .setAlertMessage(AppMessages.get("label_profile_popup_new_pin_created_popup_description"))
            .setDescOne(AppMessages.get("label_profile_popup_create_kids_pin_popup_description"))
            .setDescTwo(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_description"))
            .setOnUpdateListener(object : KidsPinUtil.OnUpdateListener {
                override fun onVerifiedListener(
                    pin: String,
                    kidsPinUtil: KidsPinUtil,
                    dialog: Dialog
                ) {
                    // The server answer arrives in the profilePinLiveData observer set up in
                    // setSubscribers.
                    editProfileViewModel.updatePin(
                        PreferencesHelper().loadAccessToken(), PreferencesHelper().userId, pin
                    )
                    // The callback parameter shadows the field, so the field is reached through
                    // context.
                    context.kidsPinUtil = kidsPinUtil
                    kidsPinUtil.showProgress()
                    kidsDialog = dialog
                }

                // Cancelling without creating a PIN turns the require-PIN switch back off.
                override fun onDialogCancelled() {
                    findViewById<SwitchButton>(R.id.require_kids_pin_toggle).isChecked =
                        false
                }
            }).build(context)
    }


    /**
     * Applies theme colours and texts. Toolbar icons, title and progress bar take the primary
     * button background from themeProfileList. Buttons, body text and the name box use
     * themeProfileDetails, and all labels come from AppMessages.
     */
    private fun setContent() {
        val themeProfileDetails: CompositeStyle = profileManagement.themeProfileDetails.compositeStyle
        findViewById<TextView>(R.id.kids_profile_text)
            .setTextColor(ThemeEngine.getColor(profileManagement.themeProfileDetails.body.text.tertiaryColor.code))
        findViewById<ThemableImageView>(R.id.editable_mode_cancel_btn).setTint(
            ThemeEngine.getColor(
                profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        findViewById<ThemableImageView>(R.id.navigation_icon).setTint(
            ThemeEngine.getColor(
                profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        findViewById<ThemableImageView>(R.id.toolbar_delete).setTint(
            ThemeEngine.getColor(
                profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        findViewById<ThemableImageView>(R.id.toolbar_edit).setTint(
            ThemeEngine.getColor(
                profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        findViewById<CustomTextView>(R.id.toolbar_title).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        // MULTIPLY tints the spinner drawable with the theme colour.
        findViewById<ProgressBar>(R.id.progress_bar).indeterminateDrawable.setColorFilter(
            ThemeEngine.getColor(profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code),
            PorterDuff.Mode.MULTIPLY
        )
        findViewById<CardView>(R.id.tick_view).setCardBackgroundColor(
            ThemeEngine.getColor(
                themeProfileDetails.tertiaryButton.normal.image.code
            )
        )
        // The cast requires the button background to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        val drawable = findViewById<Button>(R.id.cancel_changes_btn).background as GradientDrawable
        drawable.setStroke(
            2,
            ThemeEngine.getColor(themeProfileDetails.secondaryButton.normal.strokeColor.code)
        )
        drawable.setColor(
            ThemeEngine.getColor(
                themeProfileDetails.secondaryButton.normal.backgroundColor.code
            )
        )
        findViewById<Button>(R.id.cancel_changes_btn).setTextColor(
            ThemeEngine.getColor(
                themeProfileDetails.secondaryButton.normal.textColor.code
            )
        )
        val drawable1 = findViewById<Button>(R.id.save_btn).background as GradientDrawable
        drawable1.setStroke(
            2,
            ThemeEngine.getColor(themeProfileDetails.primaryButton.normal.strokeColor.code)
        )
        drawable1.setColor(
            ThemeEngine.getColor(
                themeProfileDetails.primaryButton.normal.backgroundColor.code
            )
        )
        findViewById<Button>(R.id.save_btn).setTextColor(
            ThemeEngine.getColor(
                themeProfileDetails.primaryButton.normal.textColor.code
            )
        )
        findViewById<TextView>(R.id.require_pin_title_view).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        findViewById<TextView>(R.id.push_notification_title_view).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        findViewById<TextView>(R.id.kids_profile_text_title).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        findViewById<TextView>(R.id.textView).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        findViewById<TextView>(R.id.require_pin_text_view).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileDetails.body.text.secondaryColor.code
            )
        )
        findViewById<TextView>(R.id.push_notification_text_view).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileDetails.body.text.secondaryColor.code
            )
        )
        findViewById<TextView>(R.id.kids_profile_text_view).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfileDetails.body.text.secondaryColor.code
            )
        )
        // Stroke and fill use the same colour, so the name box shows no separate border colour.
        val drawable2 =
            findViewById<EditText>(R.id.name_edit_text).background as GradientDrawable
        drawable2.setStroke(
            1,
            ThemeEngine.getColor(themeProfileDetails.inputBox.background.primaryColor.code)
        )
        drawable2.setColor(
            ThemeEngine.getColor(
                themeProfileDetails.inputBox.background.primaryColor.code
            )
        )
        findViewById<EditText>(R.id.name_edit_text).setTextColor(
            ThemeEngine.getColor(
                themeProfileDetails.inputBox.text.primaryColor.code
            )
        )
        // Texts are set here, after the colours, and do not depend on the profile.
        findViewById<TextView>(R.id.kids_profile_text).text =
            AppMessages.get("label_profile_edit_profile_avatar_kids")
        findViewById<TextView>(R.id.kids_profile_text_title).text =
            AppMessages.get("label_profile_edit_profile_kids_profile")
        findViewById<TextView>(R.id.kids_profile_text_view).text =
            AppMessages.get("label_profile_edit_profile_kids_profile_description")
        findViewById<TextView>(R.id.require_pin_title_view).text =
            AppMessages.get("label_profile_edit_profile_require_pin_profile_exit")
        findViewById<TextView>(R.id.require_pin_text_view).text =
            AppMessages.get("label_profile_edit_profile_require_pin_profile_exit_description")
        findViewById<TextView>(R.id.push_notification_title_view).text =
            AppMessages.get("label_profile_edit_profile_push_notification")
        findViewById<TextView>(R.id.push_notification_text_view).text =
            AppMessages.get("label_profile_edit_profile_push_notification_description")
        findViewById<Button>(R.id.save_btn).text =
            AppMessages.get("label_profile_edit_profile_button_save_changes")
        findViewById<Button>(R.id.cancel_changes_btn).text =
            AppMessages.get("label_profile_edit_profile_button_cancel")
        findViewById<TextView>(R.id.textView).text =
            AppMessages.get("label_profile_edit_profile_name")
        findViewById<CustomTextView>(R.id.toolbar_title).text =
            AppMessages.get("label_profile_edit_profile_edit_profile")
    }

    /**
     * Returns true only for a trimmed name of min to max characters that fully matches the
     * configured regex. For example, with min 2 and max 20, "A" shows the min hint, and with
     * shouldShowError it toasts "<label_profile_Username_value> 2 <label_profile_characters>". The
     * save button and blur view are set to match the result.
     */
    private fun validateName(shouldShowError: Boolean): Boolean {
        val nameEditField = findViewById<EditText>(R.id.name_edit_text).text.toString().trim()
        // This first pass only picks the hint. A name of exactly max characters shows the max hint
        // yet can still pass the check below, which allows length equal to max.
        if (nameEditField.length >= profileManagement.profileNameMaxChars) {
            findViewById<TextView>(R.id.max_text).text =
                AppMessages.get("label_profile_max_character_description")
            findViewById<TextView>(R.id.max_text).visibility = VISIBLE
        } else if (nameEditField.length < profileManagement.profileNameMinChars) {
            findViewById<TextView>(R.id.max_text).text =
                AppMessages.get("label_profile_min_character_description")
            findViewById<TextView>(R.id.max_text).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.max_text).visibility = View.GONE
        }
        // This second pass decides validity. An empty name fails here and leads to the min-length
        // message below.
        if (nameEditField.isNotEmpty()
            && nameEditField.length >= profileManagement.profileNameMinChars && nameEditField.length <= profileManagement.profileNameMaxChars
        ) {
            // matches() needs the whole trimmed name to fit the pattern, not just a part of it.
            val pattern = Pattern.compile(profileManagement.profileNameValidationRegex)
            if (pattern.matcher(nameEditField).matches()
            ) {

                // Save is enabled and the blur overlay hidden only in this success branch; every
                // other path falls through to disable them.
                findViewById<Button>(R.id.save_btn).isEnabled = true
                findViewById<Button>(laola1.wrc.R.id.blurView).visibility = View.INVISIBLE
                return true
            } else {
                if (shouldShowError) {
                    showError(AppMessages.get("label_profile_enter_valid_username"))
                }

            }
        } else {
            if (shouldShowError) {
                // Over max shows the "greater" message; everything else here, including an empty
                // name, shows the minimum-length message.
                if (nameEditField.length > profileManagement.profileNameMaxChars) {
                    showError(
                        AppMessages.get("label_profile_username_value_greater") + " " + profileManagement.profileNameMaxChars + " " + AppMessages.get(
                            "label_profile_characters"
                        )
                    )
                } else {
                    showError(
                        AppMessages.get("label_profile_Username_value") + " " + profileManagement.profileNameMinChars + " " + AppMessages.get(
                            "label_profile_characters"
                        )
                    )
                }
            }
        }
        findViewById<Button>(R.id.save_btn).isEnabled = false
        findViewById<Button>(laola1.wrc.R.id.blurView).visibility = VISIBLE
        return false
    }

    /**
     * Shows the message as an error toast in the errorToast view of this layout.
     */
    private fun showError(message: String) {
        MessageUtils.showToast(
            message,
            findViewById(R.id.errorToast),
            this,
            false,
            MessageUtils.ToastType.ERROR
        )
    }

    /**
     * Registers three observers bound to this activity's lifecycle, for profile update, PIN update
     * and profile delete results.
     */
    private fun setSubscribers() {
        // When the update succeeds, it logs an analytics event, may save the profile locally,
        // returns it to the caller and finishes. When it fails, it shows the error. Either way,
        // save is re-enabled and the progress hidden at the end.
        editProfileViewModel.profileUpdateResponseLiveData.observe(this) { responseData ->
            FirebasePerformanceHelper.stopUpdateProfileTrace()
            when {
                responseData.response is UserProfile -> {
                    // This local profile holds the server's version and shadows the field;
                    // this.profile still refers to the profile as received.
                    val profile = responseData.response as UserProfile
                    val analyticHelper = AnalyticHelper()
                    this.analyticHelper= analyticHelper
                    analyticHelper.logEvent(
                        Attributes()
                            .setProfileType(this.profile.profileType)
                            .setProfileId(this.profile.profileId)
                            .setCurrentProfileId(PreferencesHelper().loadProfileId())
                            .setAction("update"), "_user.profile"
                    )
                    // The returned profile is written to preferences only when it is the active
                    // one: opened from the home page, or matching the stored profile id.
                    if (isEditFromHomePage) {
                        saveUserDetails(profile)
                    } else {
                        if (PreferencesHelper().loadProfileId() == profile.profileId) {
                            saveUserDetails(profile)
                        }
                    }
                    val intent = Intent()
                    intent.putExtra(
                        EDIT_PROFILE_EXTRA, profile
                    )
                    // On first-time profile selection the flag only tells whether the edited
                    // profile is the stored admin profile.
                    if (PreferencesHelper().isFirstTimeProfileSelection) {
                        if (this.profile.profileId == PreferencesHelper().loadAdminProfileId()) {
                            intent.putExtra(IS_SELECTED_ADMIN, true)
                        } else {
                            intent.putExtra(IS_SELECTED_ADMIN, false)
                        }
                    } else {
                        if (isEditFromHomePage) {
                            saveUserDetails(profile)
                        } else {
                            if (PreferencesHelper().loadProfileId() == profile.profileId) {
                                saveUserDetails(profile)
                            }
                        }
                        // Outside first-time selection the flag is true only for an adult whose
                        // type changed and who is the stored selected profile. For example, ADULT
                        // received, KID returned and the same id stored gives true.
                        intent.putExtra(
                            IS_SELECTED_ADMIN,
                            if (profileType == PROFILE_TYPE.ADULT) {
                                if (profileType == profile.type) {
                                    false
                                } else {
                                    this.profile.profileId == PreferencesHelper().loadProfileId()
                                }
                            } else {
                                false
                            }
                        )

                    }
                    // The caller reads EDIT_PROFILE_EXTRA and IS_SELECTED_ADMIN after
                    // EDIT_PROFILE_RESULT_CODE.
                    setResult(EDIT_PROFILE_RESULT_CODE, intent)
                    finish()
                }
                // When neither a UserProfile nor an error arrives, nothing is shown; the screen
                // stays open with save re-enabled.
                responseData.error != null -> {
                    getErrorUtil().showError(ErrorCodes.PROFILE_UPDATE_FAILED.value)
                }
            }
            findViewById<Button>(R.id.save_btn).isEnabled = true
            hideProgress()
        }

        // Handles the answer to the PIN update sent from showCreatePinDialog. Success stores the
        // PIN locally, keeps the require-PIN switch on, closes the PIN dialog and shows the
        // confirmation. Failure turns the switch off and shows the error.
        editProfileViewModel.profilePinLiveData.observe(this) { responseData ->
            when {
                responseData.response != null -> {
                    if (responseData.response is ProfilesResponse) {
                        val analyticHelper = AnalyticHelper()
                        this.analyticHelper= analyticHelper
                        analyticHelper.logEvent(
                            Attributes()
                                .setProfileType(profile.profileType)
                                .setProfileId(profile.profileId)
                                .setAction("pinChange"), "_user.profile"
                        )
                        // The PIN is saved before the switch is set, so should the switch's
                        // listener run, it finds a stored PIN and opens no new create-PIN dialog.
                        PreferencesHelper().savePin((responseData.response as ProfilesResponse).pin)
                        findViewById<SwitchButton>(R.id.require_kids_pin_toggle).isChecked =
                            true
                        kidsDialog?.dismiss()
                        // Uses the KidsPinUtil kept from the verify callback; it is null if no PIN
                        // was verified in this screen.
                        kidsPinUtil?.showCreatedDialog()
                    }
                }
                // The switch is reset because without a stored PIN a required exit PIN could not
                // be entered.
                responseData.error != null -> {
                    findViewById<SwitchButton>(R.id.require_kids_pin_toggle).isChecked =
                        false
                    getErrorUtil().showError(ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value)
                    kidsDialog?.dismiss()
                }
                else -> kidsDialog?.dismiss()
            }
        }

        // Handles the delete request sent from the confirmation dialog. Success logs a "remove"
        // event and returns the deleted id and deleteSelectedAdmin under
        // DELETE_PROFILE_RESULT_CODE, then finishes. Failure shows the error. Progress is hidden
        // in both cases.
        editProfileViewModel.profileDeleteResponseLiveData.observe(this) { responseData ->
            FirebasePerformanceHelper.stopDeleteProfileTrace()
            if (responseData.response != null) {
                val analyticHelper = AnalyticHelper()
                this.analyticHelper= analyticHelper
                analyticHelper.logEvent(
                    Attributes()
                        .setProfileType(profile.profileType)
                        .setProfileId(profile.profileId)
                        .setCurrentProfileId(PreferencesHelper().loadProfileId())
                        .setAction("remove"), "_user.profile"
                )
                val intent = Intent()
                intent.putExtra(DELETE_PROFILE_EXTRA, profile.profileId)
                intent.putExtra(IS_SELECTED_ADMIN, deleteSelectedAdmin)
                setResult(DELETE_PROFILE_RESULT_CODE, intent)
                finish()
            } else if (responseData.error != null) {
                getErrorUtil().showError(ErrorCodes.PROFILE_DELETION_FAILED.value)
            }
            hideProgress()
            findViewById<Button>(R.id.save_btn).isEnabled = true
        }
    }

    /**
     * Collects the form into ProfileProperties as strings and sends the update. For example, kids
     * on, push off and require-PIN on give ("name", "false", "Kid", "false", "true", avatar). Save
     * stays disabled until the update observer re-enables it.
     */
    private fun saveUserData() {
        val profileTypeValue = if (isKidsProfile) "Kid" else "Adult"
        val profileName = findViewById<EditText>(R.id.name_edit_text).text.toString()
                .trimEnd()
            .trimStart()
        // Ads are turned off exactly when the profile is a kids profile.
        val enableAds = (!isKidsProfile).toString()
        val enablePushNotification = enablePushNotifications.toString()
        // Reads the switch rather than profile.isRequireExitPin, so turning kids mode off, which
        // clears the switch, sends "false".
        val profileIsRequirePin =
            findViewById<SwitchButton>(R.id.require_kids_pin_toggle).isChecked.toString()
        val avatar = profile.avatar
        val profileDeleteResponse = ProfileProperties(
            profileName,
            enableAds,
            profileTypeValue,
            enablePushNotification,
            profileIsRequirePin,
            avatar
        )
        // Started here and stopped at the top of the update observer.
        FirebasePerformanceHelper.startUpdateProfileTrace(profile.profileId, isKidsProfile)

        editProfileViewModel.updateUserInfo(
            PreferencesHelper().loadAccessToken(),
            PreferencesHelper().userId, profileDeleteResponse, profile.profileId
        )
        showProgress()
        findViewById<Button>(R.id.save_btn).isEnabled = false
    }

    /**
     * Delegates to dismissProgress, which pairs with the showProgress calls made before each
     * request.
     */
    private fun hideProgress() {
        dismissProgress()
    }

    /**
     * Fills the form from the received profile. The require-PIN switch is set only for kid
     * profiles, so an adult starts with it in the layout's default state.
     */
    private fun setProfile() {
        findViewById<EditText>(R.id.name_edit_text).setText(
            profile.name)
        isKidsProfile = profile.type == PROFILE_TYPE.KID
        enablePushNotifications = profile.enablePushNotifications
        findViewById<SwitchButton>(R.id.kids_profile_toggle).isChecked =
            isKidsProfile
        if (isKidsProfile) {
            if (profileManagement.requireKidsPin) {
                findViewById<LinearLayout>(R.id.kids_settings_view).visibility =
                    View.VISIBLE
            }
            findViewById<SwitchButton>(R.id.require_kids_pin_toggle).isChecked =
                profile.isRequireExitPin
        }

        // An empty avatar is replaced with the first configured avatar and written into the
        // profile, so saving sends that avatar unless the user picks another.
        if (profile.avatar.isEmpty()) {
            profile.avatar =
                ContentfulUtil.getFeatureProfileManagement().avatars[0] as String
        }
        loadAvatar(profile.avatar)
        findViewById<SwitchButton>(R.id.push_notification_toggle).isChecked =
            enablePushNotifications
    }

    /**
     * Accepts only request code 123 from the avatar screen with result code 1321. A missing or
     * empty "avatar_extra" keeps the current avatar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == 1321) {
            data?.getStringExtra("avatar_extra")?.let {
                if (it.isNotEmpty()) {
                    profile.avatar = it
                    loadAvatar(profile.avatar)
                }

            }
        }
    }

    /**
     * Glide.with(this) ties the load to this activity's lifecycle. The placeholder is shown until
     * the image loads.
     */
    private fun loadAvatar(avatarUrl: String) {
        Glide.with(this).load(avatarUrl)
            .placeholder(ContextCompat.getDrawable(this, laola1.wrc.R.drawable.avatar3))
            .into(findViewById<CircleImageView>(R.id.circleImageView))
    }

    /**
     * Tablet avatar picker with the current avatar preselected. A pick updates both the image and
     * profile.avatar, which saveUserData sends later.
     */
    private fun showAvatarSelectionDialog() {
        AvatarSelectorUtil().setClickListener(object : AvatarSelectorUtil.AvatarSelectorClickListener {
            override fun onAvatarSelected(imageUrl: String) {
                loadAvatar(imageUrl)
                profile.avatar = imageUrl
            }
        }).selectedAvatar(profile.avatar).build(this)
    }


    /**
     * Tablets, detected through the is_tablet bool resource, inflate delete_profile_dialog, and
     * phones inflate confirmation_dialog. Both layouts need the ids used below and in
     * setDialogTheme. Confirming starts the delete request, whose answer arrives in
     * profileDeleteResponseLiveData.
     */
    private fun showDeleteDialog() {
        deleteDialog =
            Dialog(this)
        var view = LayoutInflater.from(context).inflate(laola1.wrc.R.layout.confirmation_dialog, null, false)
        if (resources.getBoolean(laola1.wrc.R.bool.is_tablet)) {
            view = LayoutInflater.from(context)
                .inflate(laola1.wrc.R.layout.delete_profile_dialog, null, false)
        }
        val dialogTitle: TextView = view.findViewById(R.id.dialog_title)
        // The title reads "<label_profile_delete> <name> ?".
        dialogTitle.text =
            AppMessages.get("label_profile_delete") + " " + profile.name + " ?"
        val dialogMessage: TextView = view.findViewById(R.id.dialog_message)
        dialogMessage.text =
            AppMessages.get("label_profile_edit_profile_delete_popup_description")
        val confirmButton: Button = view.findViewById(R.id.okay_button)
        confirmButton.text =
            AppMessages.get("label_profile_edit_profile_delete_popup_button_confirm")
        val cancelButton: Button = view.findViewById(R.id.cancel_button)
        cancelButton.text =
            AppMessages.get("label_profile_edit_profile_delete_popup_button_cancel")
        setDialogTheme(view)
        deleteDialog.setContentView(view)
        // A transparent window background lets the shape background of dialog_parent, coloured in
        // setDialogTheme, show as the dialog's outline.
        deleteDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        cancelButton.setOnClickListener {
            deleteDialog.dismiss()
        }
        // The dialog closes before the request, and the screen-level progress covers the wait.
        confirmButton.setOnClickListener {
            deleteDialog.dismiss()
            showProgress()
            FirebasePerformanceHelper.startDeleteProfileTrace(profile.profileId, isKidsProfile)
            editProfileViewModel.deleteProfile(
                PreferencesHelper().loadAccessToken(), PreferencesHelper().userId, profile.profileId
            )
        }
        // Color.parseColor throws IllegalArgumentException if the theme code is not a colour
        // string it can parse.
        view.findViewById<ProgressBar>(R.id.progress_bar).indeterminateDrawable.setColorFilter(
            Color.parseColor(profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor
                .code),
            PorterDuff.Mode.MULTIPLY
        )
        view.findViewById<CircleImageView>(R.id.circleImageView).visibility = VISIBLE
        Glide.with(context).load(profile.avatar).placeholder(laola1.wrc.R.drawable.avatar3)
            .into(view.findViewById<CircleImageView>(R.id.circleImageView))
        deleteDialog.show()
    }

    /**
     * Warns a deletable adult who turns kids mode on. Confirm only closes the dialog and keeps the
     * toggle on. Cancel turns the toggle off and resets isKidsProfile so the profile is saved as
     * an adult.
     */
    private fun changeAdultProfileDialog() {
        changeAdultProfileDialog =
            Dialog(this)
        val view = LayoutInflater.from(context).inflate(laola1.wrc.R.layout.confirmation_dialog, null, false)
        val dialogTitle: TextView = view.findViewById(R.id.dialog_title)
        dialogTitle.text = AppMessages.get("label_normal_kids_warning_popup_title")
        val dialogMessage: TextView = view.findViewById(R.id.dialog_message)
        dialogMessage.text = AppMessages.get("label_normal_kids_warning_popup_desc")
        val confirmButton: Button = view.findViewById(R.id.okay_button)
        confirmButton.text = AppMessages.get("label_normal_kids_warning_popup_confirm")
        val cancelButton: Button = view.findViewById(R.id.cancel_button)
        cancelButton.text = AppMessages.get("label_normal_kids_warning_popup_close")
        setDialogTheme(view)
        changeAdultProfileDialog.setContentView(view)
        changeAdultProfileDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        cancelButton.setOnClickListener {
            changeAdultProfileDialog.dismiss()
            findViewById<SwitchButton>(R.id.kids_profile_toggle).toggle(false)
            isKidsProfile = false
        }
        confirmButton.setOnClickListener {
            changeAdultProfileDialog.dismiss()
        }
        view.findViewById<ProgressBar>(R.id.progress_bar).indeterminateDrawable.setColorFilter(
            Color.parseColor(profileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor
                .code),
            PorterDuff.Mode.MULTIPLY
        )
        view.findViewById<CircleImageView>(R.id.circleImageView).visibility = VISIBLE
        view.findViewById<CircleImageView>(R.id.circleImageView).visibility = View.GONE
        changeAdultProfileDialog.show()
    }

    /**
     * Themes a confirmation dialog from themeProfilePopUp. The cancel button takes the primary
     * button colours and the okay button the secondary ones. The button and dialog_parent
     * backgrounds must be GradientDrawables for the casts to succeed.
     */
    private fun setDialogTheme(view: View) {
        val dialogTitle: TextView = view.findViewById(R.id.dialog_title)
        dialogTitle.setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.header.text.primaryColor.code
            )
        )
        val dialogMessage: TextView = view.findViewById(R.id.dialog_message)
        dialogMessage.setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.body.text.primaryColor.code
            )
        )

        val background = view.findViewById<Button>(R.id.cancel_button).background as GradientDrawable
        background.setColor(
            ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        background.setStroke(
            2, ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.strokeColor.code
            )
        )
        view.findViewById<Button>(R.id.cancel_button).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.compositeStyle.primaryButton.normal.textColor.code
            )
        )
        view.findViewById<Button>(R.id.okay_button).setTextColor(
            ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.textColor.code
            )
        )
        val background1 = view.findViewById<Button>(R.id.okay_button).background as GradientDrawable
        background1.setColor(
            ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.backgroundColor.code
            )
        )
        background1.setStroke(
            2,
            ThemeEngine.getColor(profileManagement.themeProfilePopUp.compositeStyle.secondaryButton.normal.strokeColor.code)
        )
        val imageBackground = view.findViewById<LinearLayout>(R.id.dialog_parent).background as GradientDrawable
        imageBackground.setColor(
            ThemeEngine.getColor(
                profileManagement.themeProfilePopUp.body.background.primaryColor.code
            )
        )
    }

    /**
     * Error buttons lead to no follow-up action on this screen.
     */
    override fun onPrimaryOuterClickListener(errorType: String) {
        // Do nothing.
    }

    override fun onSecondaryOuterClickListener(errorType: String) {
        // Do nothing.
    }

    /**
     * Built once, on the first server error, over root_view with the errorToast layout, and reused
     * for later errors.
     */
    private fun getErrorUtil(): ErrorUtil {
        if (errorUtil == null) {
            errorUtil = ErrorUtil(this, findViewById(laola1.wrc.R.id.root_view), this)
            errorUtil!!.setToastLayout(findViewById(R.id.errorToast))
        }
        return errorUtil!!
    }

    /**
     * Stores the server's version of the profile as the active profile's name, type, avatar, id,
     * full object and push setting.
     */
    private fun saveUserDetails(profile: UserProfile) {
        val helper = PreferencesHelper()
        helper.saveProfileName(profile.name)
        helper.saveProfileType(profile.profileType)
        helper.saveAvatar(profile.avatar)
        helper.saveProfileId(profile.profileId)
        helper.saveUserProfile(profile)
        PreferencesHelper().savePushNotifications(profile.enablePushNotifications)
    }


    /**
     * Left empty; this class adds nothing when the base class calls backPressed or openDrawer.
     */
    override fun backPressed() {
    }

    override fun openDrawer() {
    }

    /**
     * Extra keys and result codes passed back through setResult. EDIT_PROFILE_RESULT_CODE comes
     * with EDIT_PROFILE_EXTRA and IS_SELECTED_ADMIN, and DELETE_PROFILE_RESULT_CODE comes with
     * DELETE_PROFILE_EXTRA and IS_SELECTED_ADMIN.
     */
    companion object {
        const val EDIT_PROFILE_EXTRA = "edit_profile_extra"
        const val DELETE_PROFILE_EXTRA = "delete_profile_extra"
        const val IS_SELECTED_ADMIN = "is_selected_admin"
        const val EDIT_PROFILE_RESULT_CODE = 231
        const val DELETE_PROFILE_RESULT_CODE = 2312
        const val PROFILE_UPDATE_REQUEST_CODE = 132
    }
}
