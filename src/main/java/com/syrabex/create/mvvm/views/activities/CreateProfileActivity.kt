/*
 * Collects a new profile's name, avatar, kids-mode, exit-PIN and push settings, and sends them
 * through CreateProfileViewModel to create the profile. onCreate themes the screen with setContent
 * and registers the LiveData observers with setSubscribers. It then attaches listeners that keep
 * their choices in the fields isKidsProfile, requireExitPin, enablePushNotifications and avatar.
 * The create button packs those fields into a CreateProfileRequest once validateName and
 * checkSameProfileName pass. The result arrives through createProfileLiveData: success opens
 * ProfileSelectionActivity with the new profile, and failure shows an error and sets
 * openNewSelectionListPage, which changes what back and the navigation icon do.
 */
package com.syrabex.create.mvvm.views.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.profile.CreateProfileRequest
import com.syrabex.create.mvvm.util.AvatarSelectorUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.KidsPinUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.viewModel.CreateProfileViewModel
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.rest.models2.ProfilesResponse
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.views.base.BaseActivity

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_create_profile.*

import laola1.wrc.R

/**
 * Also receives error-button callbacks from the ErrorUtil built in getErrorUtil, whose handlers
 * below do nothing.
 */
class CreateProfileActivity : BaseActivity(), ErrorButtonClickListener {

    companion object {
        const val CREATE_PROFILE_RESULT_CODE = 14212
        const val CREATE_PROFILE_REQUEST_CODE = 12341

        /**
         * Intent key under which the created UserProfile is passed, as a Parcelable, to
         * ProfileSelectionActivity.
         */
        const val NEW_PROFILE_EXTRA = "new_profile"
        const val CURRENT_PROFILES = "list_profile"
    }

    /**
     * Replaced with a new instance before each analytics event, so it holds no state between
     * events.
     */
    private var analyticHelper: AnalyticHelper? = null
    private var profileLists: ArrayList<String>? = null
    /**
     * Set by the kids toggle, but sent negated in the request: a kids profile produces the string
     * "false".
     */
    private var isKidsProfile = false
    private var enablePushNotifications: Boolean = false
    /**
     * Set by the exit-PIN toggle. Cleared when the kids toggle is turned off, when the PIN dialog
     * is cancelled, or when the PIN update fails. Set true again when the PIN update succeeds.
     */
    private var requireExitPin = false
    private lateinit var createProfileViewModel: CreateProfileViewModel
    private lateinit var featureProfileManagement: FeatureProfileManagement
    /**
     * Starts empty and is filled from the "avatar" extra, from onActivityResult or from the tablet
     * dialog. It is sent as it stands, so it is still empty in the request if nothing was picked.
     */
    private var avatar = ""
    /**
     * Captured in the PIN dialog's verify callback so that the profilePinLiveData observer can
     * dismiss that dialog and show the "created" dialog. Both fields stay null until the user has
     * verified a PIN.
     */
    private var kidsPinUtil: KidsPinUtil? = null
    private var kidsDialog: Dialog? = null
    /**
     * Holds this activity for the anonymous PIN listener. Inside that listener, the parameter
     * named kidsPinUtil shadows the field of the same name. It is assigned in onCreate before any
     * listener can fire.
     */
    private lateinit var context: CreateProfileActivity

    private var errorUtil: ErrorUtil? = null

    /**
     * Becomes true after a failed create. From then on, back and the navigation icon relaunch
     * ProfileSelectionActivity instead of only finishing.
     */
    private var openNewSelectionListPage = false

    /**
     * On tablets the orientation is forced to landscape, which this lint suppression allows.
     * featureProfileManagement must be loaded before setContent and the listeners, because they
     * read its theme, name limits and feature flags.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (CreateApp().isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        setContentView(R.layout.activity_create_profile)

        // AndroidViewModelFactory.create builds a new instance on every onCreate rather than one
        // kept in the activity's ViewModelStore.
        createProfileViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
                .create(CreateProfileViewModel::class.java)
        featureProfileManagement =
            ContentfulUtil.getFeatureProfileManagement()
        setContent()
        // The observers are registered before the create button can send a request.
        setSubscribers()
        // An avatar passed in by the caller is shown straight away and becomes the default for the
        // request.
        val imagesPath = intent.getStringExtra("avatar")
        if (imagesPath != null) {
            avatar = imagesPath
            loadAvatar(avatar)
        }

        context = this

        // Mirrors backPressed, so the two must be kept in step.
        navigation_icon.setOnClickListener {
            if (openNewSelectionListPage) {
                val intent = Intent(this, ProfileSelectionActivity::class.java)
                // "on_login" is added only while no profile has been selected yet.
                if (!PreferencesHelper().didSelectProfile()) {
                    intent.putExtra("on_login", true)
                }
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        }

        // Tablets pick the avatar in an in-place dialog. Phones open SelectAvatarActivity with
        // request code 123, which onActivityResult checks, and pass the kids flag and the current
        // avatar.
        tick_view.setOnClickListener {
            if (CreateApp.getsInstance().isTablet) {
                showAvatarSelectionDialog()
            } else {
                val intent = Intent(this, SelectAvatarActivity::class.java)
                if (kids_profile_toggle.isChecked) {
                    intent.putExtra("isKidsProfileExtra", true)
                }
                intent.putExtra("avatar_url", avatar)
                startActivityForResult(intent, 123)
            }
        }

        create_profile_btn.setOnClickListener {
            // Whitespace is stripped at both ends, so "  Ann " is checked and sent as "Ann".
            val profileName = name_edit_text.text.toString().trimEnd().trimStart()
            // validateName(true) shows a toast when it fails. Because && short-circuits, the
            // duplicate-name check only runs on a name that is already valid.
            if (validateName(true) && checkSameProfileName(profileName)) {
                // This trace is stopped in the createProfileLiveData observer: with the new
                // profile id on success, or with null on error.
                FirebasePerformanceHelper.startCreateProfileTrace(isKidsProfile)
                // The arguments, in order, are name, push flag, avatar, negated kids flag and
                // exit-PIN flag, with every flag as a string. For example, a kids profile with
                // exit PIN on and push off sends "false", avatar, "false", "true".
                val createProfileRequest = CreateProfileRequest(
                    profileName, enablePushNotifications.toString(), avatar,
                    (!isKidsProfile).toString(), requireExitPin.toString()
                )
                createProfileViewModel.createProfile(
                    PreferencesHelper().loadAccessToken(),
                    PreferencesHelper().userId,
                    createProfileRequest
                )

                showCreateProgress()
                // The button stays disabled until the observer re-enables it, whatever the
                // response is.
                create_profile_btn.isEnabled = false
            }
        }

        cancel_button?.setOnClickListener {
            finish()
        }

        // With kids mode off, the toggle is hidden, so isKidsProfile and requireExitPin keep their
        // false defaults.
        if (featureProfileManagement.enableKidsMode) {
            kids_profile_toggle?.visibility = View.VISIBLE
            kids_settings_parent?.visibility = View.VISIBLE
        } else {
            kids_profile_toggle?.visibility = View.GONE
            kids_settings_parent?.visibility = View.GONE
        }

        // When requireKidsPin is off, checking the toggle only sets isKidsProfile, and
        // kids_settings_view stays hidden, so the exit-PIN option cannot be reached. Unchecking
        // resets everything that depends on kids mode.
        kids_profile_toggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!featureProfileManagement.requireKidsPin) {
                    isKidsProfile = isChecked
                } else {
                    isKidsProfile = true
                    kids_settings_view.visibility = View.VISIBLE
                }
                kids_profile_text.visibility = View.VISIBLE
            } else {
                isKidsProfile = false
                kids_settings_view.visibility = View.GONE
                requireExitPin = false
                // Unchecking an already-checked toggle fires its listener with false, which clears
                // requireExitPin a second time.
                require_kids_pin_toggle.isChecked = false
                kids_profile_text.visibility = View.INVISIBLE
            }
        }

        // The create-PIN dialog opens only when no PIN is stored. requireExitPin follows the
        // toggle at once, before the dialog finishes; cancelling the dialog or a failed update
        // resets it.
        require_kids_pin_toggle.setOnCheckedChangeListener { _, isChecked ->
            val pin = PreferencesHelper().profilePin
            if (pin.isNullOrEmpty() && isChecked) {
                showCreatePinDialog()
            }
            requireExitPin = isChecked
        }

        enable_push_notifications.setOnCheckedChangeListener { _, isChecked ->
            enablePushNotifications = isChecked
        }

        // The length filter caps typing at profileNameMaxChars. A name at exactly the limit
        // therefore shows the max-length message in validateName, yet it can still pass
        // validation.
        name_edit_text.filters = arrayOf(
            InputFilter.LengthFilter(
                featureProfileManagement.profileNameMaxChars
            )
        )
        name_edit_text.setLines(1)
        name_edit_text.isSingleLine = true

        // Every keystroke re-runs validation silently, updating only max_text and blurView.
        name_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateName(false)
            }
        })

        // Hidden until the kids toggle is checked while requireKidsPin is on.
        kids_settings_view.visibility = View.GONE

        // When the push feature is on, both the switch and the field default to true. Otherwise
        // the section is hidden and the request sends "false".
        if (featureProfileManagement.enablePushNotification) {
            enable_push_notifications.isChecked = true
            enablePushNotifications = true
            notification_parent.visibility = View.VISIBLE
        } else {
            notification_parent.visibility = View.GONE
        }
    }

    /**
     * Rejects a name that matches any entry of CreateApp.getProfileList() while ignoring case. For
     * example, the entry "anna---x" blocks "Anna" and shows the same-name toast. A null list skips
     * the check.
     */
    private fun checkSameProfileName(profileName: String): Boolean {
        if (CreateApp.getProfileList() != null) {
            val profileList = CreateApp.getProfileList()
            for (listData in profileList) {
                // The profile name is the part before the first "---"
                val profileName1 = listData.split("---")
                if (profileName1.isNotEmpty()) {
                    if (profileName1[0].equals(profileName, true)) {
                        showError(AppMessages.get("label_profile_enter_same_username_error"))
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * The first if/else only decides which limit message max_text shows. The second block decides
     * validity: the trimmed name must be non-empty, within the min/max bounds, and matched in full
     * (matches(), not find) by profileNameValidationRegex. With min 3, "ab" fails and shows
     * blurView, and with didShowError it also toasts the label, the number 3 and a second label.
     * When the regex fails and didShowError is true, blurView keeps whatever state it had before.
     * The pattern is recompiled on every call.
     */
    private fun validateName(didShowError: Boolean): Boolean {
        val profileName = name_edit_text.text.toString().trimEnd().trimStart()
        if (profileName.length >= featureProfileManagement.profileNameMaxChars) {
            max_text.visibility = View.VISIBLE
            max_text.text = AppMessages.get("label_profile_max_character_description")
        } else if (profileName.length < featureProfileManagement.profileNameMinChars) {
            max_text.text = AppMessages.get("label_profile_min_character_description")
            max_text.visibility = View.VISIBLE
        } else {
            max_text.visibility = View.GONE
        }
        if (profileName.isNotEmpty()
            && profileName.length >= featureProfileManagement.profileNameMinChars
            && profileName.length <= featureProfileManagement.profileNameMaxChars
        ) {
            val pattern = Pattern.compile(featureProfileManagement.profileNameValidationRegex)
            val matcher = pattern.matcher(profileName)
            if (matcher.matches()) {
                blurView.visibility = View.GONE
                return true
            } else {
                if (didShowError) {
                    showError(AppMessages.get("label_profile_enter_valid_username"))
                    return false
                } else {
                    blurView.visibility = View.VISIBLE
                    return false
                }
            }
        } else {
            if (didShowError) {
                showError("${AppMessages.get("label_profile_Username_value")} ${featureProfileManagement.profileNameMinChars} ${AppMessages.get("label_profile_characters")}")
            }
            blurView.visibility = View.VISIBLE
            return false
        }
    }

    /**
     * Every colour string goes through Color.parseColor or ThemeEngine.getColor. parseColor throws
     * IllegalArgumentException on a string it cannot parse. The toolbar items and the progress bar
     * take themeProfileList's primary button background, while the buttons and text use
     * themeProfileDetails.
     */
    private fun setContent() {
        val themeProfileDetails = featureProfileManagement.themeProfileDetails
        val compositeStyle = themeProfileDetails.compositeStyle

        editable_mode_cancel_btn.setTint(
            Color.parseColor(
                featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )

        navigation_icon.setTint(
            Color.parseColor(
                featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )


        toolbar_delete.setTint(
            Color.parseColor(
                featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        toolbar_edit.setTint(
            Color.parseColor(
                featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )

        toolbar_title.setTextColor(
            Color.parseColor(
                featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )

        // MULTIPLY tints the spinner's indeterminate drawable with the theme colour.
        progress_bar.indeterminateDrawable.setColorFilter(
            Color.parseColor(
                featureProfileManagement.themeProfileList.compositeStyle.primaryButton.normal.backgroundColor.code
            ), PorterDuff.Mode.MULTIPLY
        )

        tick_view.setCardBackgroundColor(Color.parseColor(compositeStyle.tertiaryButton.normal.image.code))
        // The layout backgrounds must be GradientDrawable instances. Any other drawable type makes
        // these casts throw ClassCastException.
        create_profile_btn.apply {
            val createDrawableBtn = background as GradientDrawable
            createDrawableBtn.setStroke(
                2,
                Color.parseColor(compositeStyle.primaryButton.normal.strokeColor.code)
            )
            createDrawableBtn.setColor(
                Color.parseColor(
                    compositeStyle.primaryButton.normal.backgroundColor.code
                )
            )
            setTextColor(Color.parseColor(compositeStyle.primaryButton.normal.textColor.code))
        }
        cancel_button?.let {
            val cancelDrawableBtn = cancel_button.background as GradientDrawable
            cancelDrawableBtn.setStroke(
                2,
                Color.parseColor(compositeStyle.secondaryButton.normal.strokeColor.code)
            )
            cancelDrawableBtn.setColor(Color.parseColor(compositeStyle.secondaryButton.normal.backgroundColor.code))
            cancel_button.setTextColor(Color.parseColor(compositeStyle.secondaryButton.normal.textColor.code))
        }

        // The stroke and the fill use the same colour, so the input box shows no visible border.
        name_edit_text?.apply {
            val background = background as GradientDrawable
            background.setStroke(
                1,
                ThemeEngine.getColor(compositeStyle.inputBox.background.primaryColor.code)
            )
            background.setColor(
                ThemeEngine.getColor(
                    compositeStyle.inputBox.background.primaryColor.code
                )
            )
            setTextColor(ThemeEngine.getColor(compositeStyle.inputBox.text.primaryColor.code))
        }

        // Titles use the primary text colour, descriptions the secondary, and the kids avatar
        // caption the tertiary.
        require_pin_title_view.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        push_notification_title_view.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        kids_profile_text_title.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        kids_profile_text.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.tertiaryColor.code
            )
        )
        textView.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.primaryColor.code
            )
        )
        require_pin_text_view.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.secondaryColor.code
            )
        )
        push_notification_text_view.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.secondaryColor.code
            )
        )
        kids_profile_text_view.setTextColor(
            ThemeEngine.getColor(
                featureProfileManagement.themeProfileDetails.body.text.secondaryColor.code
            )
        )

        // Every label comes from AppMessages by key, replacing the text set in the layout.
        toolbar_title?.text = AppMessages.get("label_profile_create_profile_create_profile")
        kids_profile_text.text = AppMessages.get("label_profile_create_profile_avatar_kids")
        kids_profile_text_title.text = AppMessages.get("label_profile_create_profile_kids_profile")
        kids_profile_text_view.text =
            AppMessages.get("label_profile_create_profile_kids_profile_description")
        require_pin_title_view.text =
            AppMessages.get("label_profile_create_profile_require_pin_profile_exit")
        require_pin_text_view.text =
            AppMessages.get("label_profile_create_profile_require_pin_profile_exit_description")
        push_notification_title_view.text =
            AppMessages.get("label_profile_create_profile_push_notification")
        push_notification_text_view.text =
            AppMessages.get("label_profile_create_profile_push_notification_description")
        create_profile_btn.text =
            AppMessages.get("label_profile_create_profile_button_create_profile")
        textView.text = AppMessages.get("label_profile_create_profile_profile_name")
        cancel_button?.text = AppMessages.get("label_profile_create_profile_button_cancel")
    }

    /**
     * Only request code 123 together with the literal result code 1321 is handled. A missing or
     * empty "avatar_extra" leaves the current avatar unchanged.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == 1321) {
            val imagesPath = data?.getStringExtra("avatar_extra")
            if (imagesPath != null && imagesPath.isNotEmpty()) {
                avatar = imagesPath
                loadAvatar(avatar)
            }
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle. Each one reacts to one kind of
     * wrapper that carries either response or error.
     */
    private fun setSubscribers() {
        createProfileViewModel.createProfileLiveData.observe(this, Observer { response ->
            if
                    (response.response != null && response.response is UserProfile) {
                    val profile = response.response as UserProfile
                // Stops the trace started by the create button, this time with the new profile's
                // id.
                FirebasePerformanceHelper.stopCreateProfileTrace(profile.profileId)
                // The event records the new profile's id and type together with the currently
                // active profile id read from preferences.
                analyticHelper = AnalyticHelper()
                analyticHelper!!.logEvent(
                    Attributes().setProfileId(profile.profileId)
                        .setProfileType(profile.profileType)
                        .setCurrentProfileId(PreferencesHelper().loadProfileId())
                        .setAction("create"),
                    "_user.profile"
                )
                val createProfileResponse = response.response as UserProfile
                val intent = Intent(this, ProfileSelectionActivity::class.java)
                intent.putExtra(NEW_PROFILE_EXTRA, createProfileResponse as Parcelable)
                if (!PreferencesHelper().didSelectProfile()) {
                    intent.putExtra("on_login", true)
                }
                // CLEAR_TOP finishes a ProfileSelectionActivity already in the back stack and the
                // activities above it; a new one (standard launch mode) fetches the list.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()

            } else if (response.error != null) {
                // A wrapper that carries neither a UserProfile nor an error falls through both
                // branches. The button is still re-enabled and the progress view hidden.
                FirebasePerformanceHelper.stopCreateProfileTrace(null)
                getErrorUtil().showError(ErrorCodes.PROFILE_CREATION_FAILED.value)
                // From here on, back and the navigation icon route to ProfileSelectionActivity.
                openNewSelectionListPage = true
            }
            // On success this still runs after finish() has been called.
            create_profile_btn.isEnabled = true
            hideProgress()
        })

        // On success the PIN is saved to preferences, so a later toggle no longer opens the create
        // dialog. On error the toggle is unchecked and the flag cleared. The PIN dialog is
        // dismissed in every case, and the "created" dialog is shown only on success.
        createProfileViewModel.profilePinLiveData.observe(this, Observer { updatePin ->
            if (updatePin?.response != null) {
                if (updatePin.response is ProfilesResponse) {
                    val profilePinResponse = updatePin.response as ProfilesResponse
                    analyticHelper = AnalyticHelper()
                    // Profile type and id come from preferences, describing the active profile,
                    // not the one being created.
                    analyticHelper!!.logEvent(
                        Attributes().setProfileType(PreferencesHelper().profileType)
                            .setProfileId(PreferencesHelper().loadProfileId())
                            .setAction("pinChange"),
                        "_user.profile"
                    )
                    PreferencesHelper().savePin(profilePinResponse.pin)
                    requireExitPin = true
                }
            } else if (updatePin?.error != null) {
                getErrorUtil().showError(ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value)
                require_kids_pin_toggle.isChecked = false
                requireExitPin = false
            }
            kidsDialog?.dismiss()
            if (updatePin?.response is ProfilesResponse) {
                kidsPinUtil?.showCreatedDialog()
            }
        })
    }

    /**
     * Glide shows the avatar3 placeholder until the image at path loads into circleImageView.
     */
    private fun loadAvatar(path: String) {
        Glide.with(this)
            .load(path)
            .placeholder(R.drawable.avatar3)
            .into(circleImageView)
    }

    /**
     * Shows message as an error-type toast inside the errorToast view.
     */
    private fun showError(message: String) {
        val messageUtils = MessageUtils
        messageUtils.showToast(
            message,
            errorToast,
            this,
            false,
            MessageUtils.ToastType.ERROR
        )
    }

    /**
     * BaseActivity's back hook; it must stay in step with the navigation icon handler in onCreate.
     */
    override fun backPressed() {
        if (openNewSelectionListPage) {
            val intent = Intent(this, ProfileSelectionActivity::class.java)
            if (!PreferencesHelper().didSelectProfile()) {
                intent.putExtra("on_login", true)
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shown when a create request is sent, and hidden by the observer on any response.
     */
    private fun showCreateProgress() {
        profile_progress_view.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        profile_progress_view.visibility = View.GONE
    }

    /**
     * Builds a KidsPinUtil dialog from AppMessages labels for the create step, the confirm step
     * and the final alert. The verified PIN goes to updatePin, and the dialog and util are stored
     * for the profilePinLiveData observer. Cancelling unchecks the exit-PIN toggle.
     */
    private fun showCreatePinDialog() {
        KidsPinUtil().setTitleOne(AppMessages.get("label_profile_popup_create_kids_pin_popup_title"))
            .setTitleTwo(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_title"))
            .setAlertTitle(AppMessages.get("label_profile_popup_new_pin_created_popup_title"))
            .setAlertMessage(AppMessages.get("label_profile_popup_new_pin_created_popup_description"))
            .setDescOne(AppMessages.get("label_profile_popup_create_kids_pin_popup_description"))
            .setDescTwo(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_description"))
            .setOnUpdateListener(object : KidsPinUtil.OnUpdateListener {
                override fun onVerifiedListener(
                    profilePin: String,
                    kidsPinUtil: KidsPinUtil,
                    dialog: Dialog
                ) {

                    with(createProfileViewModel) {
                        updatePin(PreferencesHelper().loadAccessToken(),
                            PreferencesHelper().userId,
                            profilePin
                        )
                    }

                    // The context. qualifier is needed because the kidsPinUtil parameter shadows
                    // the field.
                    context.kidsPinUtil = kidsPinUtil
                    // The progress indicator runs until the PIN observer dismisses the dialog.
                    kidsPinUtil.showProgress()
                    kidsDialog = dialog
                }

                override fun onDialogCancelled() {
                    require_kids_pin_toggle.isChecked = false
                    requireExitPin = false
                }
            }).build(context)
    }

    /**
     * Used on tablets only. The current avatar is passed as the preselected one, and a pick
     * replaces the avatar field and reloads the image.
     */
    private fun showAvatarSelectionDialog() {
        AvatarSelectorUtil().setClickListener(object : AvatarSelectorUtil.AvatarSelectorClickListener {
            override fun onAvatarSelected(url: String) {
                avatar = url
                loadAvatar(avatar)
            }
        }).selectedAvatar(avatar).build(this)
    }

    /**
     * Does nothing on this screen.
     */
    override fun openDrawer() {
    }

    /**
     * Builds the ErrorUtil once, on first use, and caches it. Inside apply, this refers to the new
     * ErrorUtil, which is why errorUtil = this stores it, while the constructor's arguments still
     * refer to the activity.
     */
    private fun getErrorUtil(): ErrorUtil {
        return errorUtil ?: ErrorUtil(this, findViewById(R.id.root_view), this).apply {
            errorUtil = this
            setToastLayout(errorToast)
        }
    }

    /**
     * Error button clicks are ignored here, as is the secondary handler below.
     */
    override fun onPrimaryOuterClickListener(errorType: String) {
    }

    override fun onSecondaryOuterClickListener(errorType: String) {
    }

}
