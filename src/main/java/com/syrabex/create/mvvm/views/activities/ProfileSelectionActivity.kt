/*
 * Shows the account's profiles as a tappable list and lets the user switch, create, edit or delete
 * profiles and manage the kids PIN, then routes to HomeActivity after a switch. Requests go
 * through ProfileSelectionViewModel: fetchProfileList, selectProfile and updatePin each answer
 * through a LiveData observed in setSubscribers, which saves tokens and profile details to
 * PreferencesHelper and decides where to navigate. The profileList entries and the children of the
 * profile_listing layout stay aligned by index, and selectedIndex, isInEditMode and several flags
 * decide which toolbar buttons show. Leaving a kids profile may require the PIN through
 * ConfirmKidsPinUtil; a forgotten PIN can log the user out and open a web sign-in through
 * TrustedAuthUtil, after which the activity restarts on the reset path of onCreate.
 */
package com.syrabex.create.mvvm.views.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.ProfileSelectionView
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.helpers.analytics.Attributes
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.BaseApi
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.profile.PROFILE_TYPE
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileResponse
import com.syrabex.create.mvvm.util.AppLogoutUtil
import com.syrabex.create.mvvm.util.AvatarSelectorUtil
import com.syrabex.create.mvvm.util.ConfirmKidsPinUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.KidsPinUtil
import com.syrabex.create.mvvm.util.MessageUtils
import com.syrabex.create.mvvm.util.ResetKidsPinUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.viewModel.ProfileSelectionViewModel
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.rest.models2.ProfilesResponse
import com.syrabex.create.rest.models2.UserProfile
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.createv2.R as R2
import laola1.wrc.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the edit-click callback of ProfileSelectionView, the trusted sign-in callbacks used
 * after a forgot-PIN logout, and the error-button callbacks of ErrorUtil.
 */
class ProfileSelectionActivity : BaseActivity(), ProfileSelectionView.EditProfileClickListiner,
    TrustedAuthCallback, ErrorButtonClickListener {
    /**
     * Holds the PIN dialog that is waiting on an updatePin or selectProfile result. The pin
     * observer dismisses it once the result arrives, and onDestroy dismisses it as well.
     */
    var backgroundDialog: Dialog? = null
    lateinit var activity: ProfileSelectionActivity
    /**
     * One view per profile, in the same order as the children of profile_listing. Indexes into
     * this list are used as selectedIndex and are captured by the click listeners.
     */
    private var profileList = ArrayList<ProfileSelectionView>()
    lateinit var profileSelectionViewModel: ProfileSelectionViewModel
    private lateinit var featureProfileManagement: FeatureProfileManagement
    private var rootView: View? = null
    /**
     * Edit mode turns each profile tile into an editor entry point: a tap opens
     * EditProfileActivity instead of selecting the profile. The toolbar also switches to the
     * cancel icon.
     */
    var isInEditMode = false
    /**
     * Index in profileList of the highlighted profile; -1 means none is highlighted.
     */
    private var selectedIndex = -1
    private var profilePin = ""
    private var defaultProfile: UserProfile? = null
    /**
     * True while a selectProfile request started by a tap is in flight, so further taps are
     * ignored. It is cleared again on error or after navigating to HomeActivity.
     */
    private var isActive = false
    private var confirmKidsPinUtil: ConfirmKidsPinUtil? = null
    private var kidsPinUtil: KidsPinUtil? = null
    var resetKidsPinUtil: ResetKidsPinUtil? = null
    /**
     * Number of non-kid profiles. Delete is offered on adult tiles only while this is above 1, so
     * the last adult profile cannot be removed.
     */
    private var adminCount = 0
    /**
     * Wrong-PIN count handed to ConfirmKidsPinUtil so it survives across dialogs; it goes back to
     * 1 once the retry limit is hit.
     */
    private var incorrectPinCount = 1
    /**
     * When true, the next selectProfile response only refreshes the stored admin tokens and does
     * not navigate.
     */
    private var isAdminSelect = false
    /**
     * Nullable because it comes from getBooleanExtra on a nullable Intent. While true, back and
     * the navigation icon refuse to leave and show the select-avatar toast.
     */
    private var isAdminDelete: Boolean? = false
    /**
     * Set after the forgot-PIN reset flow has created a new PIN, so the next tap on the selected
     * profile goes straight to HomeActivity.
     */
    private var openHomeWithoutRefreash: Boolean = false
    /**
     * Set once a forgot-PIN logout has replaced the screen with the web sign-in. While true, back
     * is blocked, and the error buttons send the user to HomeActivity instead of restoring the
     * list.
     */
    var openLoginAfterLogout: Boolean? = false
    /**
     * Set when an edit turned the selected profile into a kids profile. Leaving the screen then
     * re-selects the profile first, so the session is refreshed.
     */
    private var refreshUserlist = false
    private var errorUtil: ErrorUtil? = null
    private var trustedAuthUtil: TrustedAuthUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_selection)

        rootView = findViewById(R.id.root_view)
        featureProfileManagement = ContentfulUtil.getFeatureProfileManagement()
        activity = this@ProfileSelectionActivity
        // The AndroidViewModelFactory is called directly, so each onCreate builds a fresh
        // ViewModel instead of reusing one kept by a ViewModelProvider store.
        profileSelectionViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(ProfileSelectionViewModel::class.java)
        // Observers must be attached before any request below is sent, so the first response is
        // delivered to them.
        setSubscribers()
        setContent()
        // A profile just created in another screen comes back as the "new_profile" extra, and its
        // name is shown in a success toast.
        if (intent != null && intent.getParcelableExtra<UserProfile?>("new_profile") != null) {
            showToast(
                intent.getParcelableExtra<UserProfile>("new_profile")?.name + " " + (AppMessages.get("label_profile_create_profile_profile_created_toast")),
                MessageUtils.ToastType.SUCCESS
            )
        }
        val profiles = intent.getParcelableArrayListExtra<UserProfile>(PROFILE_EXTRA)
        val profilesPin = PreferencesHelper().profilePin
        // Reset path: taken after a forgot-PIN sign-in restarts this activity with the old profile
        // list. It runs only when a PIN reset is pending for this same user. The list is shown at
        // once and refreshAdminDetails selects an adult profile to get fresh tokens. The select
        // observer then asks for the new PIN.
        if (profiles != null && PreferencesHelper().pinResetRequest && PreferencesHelper().userId == PreferencesHelper().pinResetRequestID) {
            selectedIndex = -1
            inflateProfiles(profiles.toList(), profilesPin)
            showProfileProgress()
            refreshAdminDetails()
            showViews()
        } else {
            // Normal path: hide the list and buttons behind the progress overlay until
            // fetchProfileList answers through profileResponseLiveData.
            showProfileProgress()
            hideViews()
            fetchProfileList()
        }
        // The cancel icon leaves edit mode and restores the toolbar and buttons that edit mode
        // hid.
        findViewById<ThemableImageView>(R2.id.editable_mode_cancel_btn).setOnClickListener {
            isInEditMode = false
            refreshEditMode()
            showEditFunction()
        }
        findViewById<ThemableImageView>(R2.id.navigation_icon).setOnClickListener {
            // The branches are checked in order. A pending admin delete and a finished logout both
            // keep the user here. A pending refresh re-selects the current profile, and its
            // response then navigates. Otherwise the screen just closes.
            when {
                isAdminDelete != null && isAdminDelete!! -> showToast(AppMessages.get("label_profile_select_avatar"), MessageUtils.ToastType.ERROR)

                refreshUserlist -> {
                    showProgress()
                    refreshUserlist = false
                    UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAll()
                    // The select response for this profile goes to selectProfileLiveData and ends
                    // in navigation to HomeActivity. selectedIndex must point at a valid entry
                    // here.
                    profileSelectionViewModel.selectProfile(
                            PreferencesHelper().trustedAuthInfo,
                            PreferencesHelper().consumerToken,
                        profileList[selectedIndex].getProfile().profileId,
                            PreferencesHelper().userId
                        )
                }

                openLoginAfterLogout == true -> {
                    showToast(AppMessages.get("label_profile_select_avatar"), MessageUtils.ToastType.ERROR)
                }

                else -> {
                    finish()
                }
            }
        }
        findViewById<Button>(R2.id.create_profile_btn).setOnClickListener {
            // At or above the configured maximum, a themed alert is shown instead of opening
            // profile creation. For example, with a maximum of 5 and 5 profiles listed, the alert
            // is shown.
            if (profileList.size >= featureProfileManagement.getMaximumProfiles()) {
                Loggly.log(
                    "user_profile", Loggly.LogglyType.DEBUG, "onClickCreateProfile","Reached maximum profile","Profile")

                // The dialog uses the inflated simple_alert_dialog layout. Its window background
                // is made transparent so the layout's own shape shows, and it is stretched to full
                // width.
                val popupDialog = Dialog(activity)
                val simpleAlertDialog = LayoutInflater.from(activity).inflate(R.layout.simple_alert_dialog, null, false)
                popupDialog.setContentView(simpleAlertDialog)

                popupDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupDialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                val dialogTitle = simpleAlertDialog.findViewById<TextView>(R2.id.dialog_title)
                dialogTitle.text = AppMessages.get("label_profile_popup_max_profiles_popup_title")

                val dialogMessage = simpleAlertDialog.findViewById<TextView>(R2.id.dialog_message)
                dialogMessage.text = AppMessages.get("label_profile_popup_max_profiles_popup_description")

                // OK button
                val okayButton = popupDialog.findViewById<Button>(R2.id.okay_button)
                okayButton.text = AppMessages.get("label_profile_popup_max_profiles_popup_button_ok")

                dialogTitle.setTextColor(ThemeEngine.getColor(featureProfileManagement.getThemeProfilePopUp().header.text.primaryColor.code))
                dialogMessage.setTextColor(ThemeEngine.getColor(featureProfileManagement.getThemeProfilePopUp().body.text.primaryColor.code))
                simpleAlertDialog.findViewById<Button>(R2.id.okay_button).setTextColor(ThemeEngine.getColor(featureProfileManagement.getThemeProfilePopUp().compositeStyle.primaryButton.normal.textColor.code))

                // The OK button's background must be a GradientDrawable for this cast to succeed.
                // Its fill and 2px stroke are then recoloured from the popup theme.
                val gradientDrawable = simpleAlertDialog.findViewById<Button>(R2.id.okay_button).background as GradientDrawable
                gradientDrawable.setColor(
                    ThemeEngine.getColor(
                    featureProfileManagement.getThemeProfilePopUp().compositeStyle.primaryButton.normal.backgroundColor.code
                ))
                gradientDrawable.setStroke(2, ThemeEngine.getColor(
                    featureProfileManagement.getThemeProfilePopUp().compositeStyle.primaryButton.normal.strokeColor.code
                ))

                popupDialog.findViewById<Button>(R2.id.okay_button).setOnClickListener { popupDialog.dismiss() }
                // The dialog cannot be cancelled, so OK is the only way to close it.
                popupDialog.setCancelable(false)

                popupDialog.show()
            } else {

                Loggly.log(
                    "user_profile", Loggly.LogglyType.DEBUG, "onClickCreateProfile","Show avatar profile","Profile")

                // Tablets pick the avatar in a dialog on this screen; phones open
                // SelectAvatarActivity marked as a new profile.
                if (CreateApp.getsInstance().isTablet) {
                    showAvatarDialog()
                } else {
                    val intent = Intent(activity, SelectAvatarActivity::class.java)
                    intent.putExtra("isNewProfile", true)
                    startActivity(intent)
                }
            }
        }
        findViewById<TextView>(R2.id.update_kids_pin_btn).setOnClickListener {

            Loggly.log(
                "user_profile", Loggly.LogglyType.DEBUG, "onClickUpdatePin","Show update pin","Profile")

            // Builds a three-step flow: verify the current PIN (profilePin), then enter and
            // confirm a new one. The text for each step and the closing alert comes from
            // AppMessages.
            ResetKidsPinUtil()
                .setTrustedAuth(getTrustedAuthUtil())
                .setOldPin(
                    profilePin
                )
                .setForgetPin(
                    true
                )
                .setTitleOne(AppMessages.get("label_profile_popup_verify_pin_popup_title"))
                .setTitleTwo(AppMessages.get("label_profile_popup_change_pin_popup_title"))
                .setTitleThree(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_title"))
                .setAlertMessage(AppMessages.get("label_profile_popup_change_pin_confirmation_popup_description"))
                .setAlertTitle(AppMessages.get("label_profile_popup_change_pin_confirmation_popup_title"))
                .setDescOne(AppMessages.get("label_profile_popup_verify_pin_popup_description"))
                .setDescTwo(AppMessages.get("label_profile_popup_change_pin_popup_description"))
                .setDescThree(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_description"))
                .setPinUpdateListener(object : ResetKidsPinUtil.PinUpdateListener {
                    // After the new PIN is confirmed, the helper and its dialog are kept.
                    // profilePinLiveData can then show the created message on this helper and
                    // close the dialog. The token falls back to the admin token when no access
                    // token is stored.
                    override fun onVerifiedListener(profilePin: String, resetKidsPinUtil: ResetKidsPinUtil, dialog: Dialog) {
                        this@ProfileSelectionActivity.resetKidsPinUtil = resetKidsPinUtil
                        backgroundDialog = dialog
                        profileSelectionViewModel.updatePin(
                            PreferencesHelper().loadAccessToken() ?: PreferencesHelper().loadAdminAccessToken(),
                            PreferencesHelper().userId,
                            profilePin
                        )
                    }
                })
                .build(
                    this
                )
        }
    }

    /**
     * Creates a first kids PIN when it is reset without signing in again. It uses the stored
     * access token, or the admin token if that is missing.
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

                override fun onVerifiedListener(profilePin: String, kidsPinUtil: KidsPinUtil, dialog: Dialog) {
                    if (PreferencesHelper().loadAccessToken() != null) {
                        profileSelectionViewModel.updatePin(
                            PreferencesHelper().loadAccessToken(),
                            PreferencesHelper().userId,
                            profilePin
                        )
                    } else {
                        profileSelectionViewModel.updatePin(
                            PreferencesHelper().loadAdminAccessToken(),
                            PreferencesHelper().userId,
                            profilePin
                        )
                    }
                    // These references let the profilePinLiveData observer show the created alert
                    // on this helper and dismiss the dialog when the server answers.
                    activity.kidsPinUtil = kidsPinUtil
                    backgroundDialog = dialog
                    kidsPinUtil.showProgress()
                }

                override fun onDialogCancelled() {
                }
            })
            .build(this)
    }

    /**
     * Used at the end of the forgot-PIN reset path. It closes any open PIN dialog and sets the new
     * PIN with the token returned by the matching select response, not with a stored token.
     */
    private fun showCreatePinDialog(
        profilesResponse: SelectProfileResponse
    ) {
        backgroundDialog?.dismiss()
        KidsPinUtil()
            .setTitleOne(AppMessages.get("label_profile_popup_change_pin_popup_title"))
            .setTitleTwo(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_title"))
            .setAlertTitle(AppMessages.get("label_profile_popup_change_pin_confirmation_popup_title"))
            .setAlertMessage(AppMessages.get("label_profile_popup_change_pin_confirmation_popup_description"))
            .setDescOne(AppMessages.get("label_profile_popup_change_pin_popup_description"))
            .setDescTwo(AppMessages.get("label_profile_popup_new_kids_pin_confirm_popup_description"))
            .setOnUpdateListener(object : KidsPinUtil.OnUpdateListener {
                override fun onDialogCancelled() {
                }

                override fun onVerifiedListener(profilePin: String, kidsPinUtil: KidsPinUtil, dialog: Dialog) {
                    profileSelectionViewModel.updatePin(
                        profilesResponse.token,
                        PreferencesHelper().userId,
                        profilePin
                    )
                    activity.kidsPinUtil = kidsPinUtil
                    backgroundDialog = dialog
                    kidsPinUtil.showProgress()
                }
            })
            .build(this)
    }

    /**
     * Dismisses a pending PIN dialog and drops the PIN helper references when the activity goes
     * away.
     */
    override fun onDestroy() {
        super.onDestroy()
        backgroundDialog?.dismiss()
        kidsPinUtil = null
        resetKidsPinUtil = null
    }

    /**
     * Applies one colour to the toolbar icons, the title, the create-profile button and the
     * loader. The colour is the primary button background of the profile list theme. Labels for
     * the PIN and create buttons come from AppMessages.
     */
    private fun setContent() {
        val navigationIcon = findViewById<ThemableImageView>(R2.id.editable_mode_cancel_btn)
        navigationIcon.setTint(
            ThemeEngine.getColor(
            featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code))

        val threeDotIcon = findViewById<ThemableImageView>(R2.id.navigation_icon)
        threeDotIcon.setTint(
            ThemeEngine.getColor(
            featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
        ))

        val deleteIcon = findViewById<ThemableImageView>(R2.id.toolbar_delete)
        deleteIcon.setTint(
            ThemeEngine.getColor(
            featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
        ))

        val editIcon = findViewById<ThemableImageView>(R2.id.toolbar_edit)
        editIcon.setTint(
            ThemeEngine.getColor(
            featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
        ))

        val toolbarTitle = findViewById<CustomTextView>(R2.id.toolbar_title)
        toolbarTitle.setTextColor(
            ThemeEngine.getColor(
            featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
        ))


        // The button background must be a GradientDrawable. It gets a 1px stroke and a fill in the
        // same colour.
        val createProfileDrawable = findViewById<Button>(R2.id.create_profile_btn).background as GradientDrawable
        createProfileDrawable.setStroke(
            1,
            ThemeEngine.getColor(
                featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
            )
        )
        createProfileDrawable.setColor(
            ThemeEngine.getColor(
        featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
        ))



        val loaderDrawable = findViewById<ProgressBar>(R2.id.profile_progress).indeterminateDrawable
        // MULTIPLY blends the theme colour into the indeterminate spinner drawable.
        loaderDrawable.setColorFilter(
            ThemeEngine.getColor(
            featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
        ), PorterDuff.Mode.MULTIPLY)



        val updateKidsPinBtn = findViewById<TextView>(R2.id.update_kids_pin_btn)
        updateKidsPinBtn.setTextColor(
            ThemeEngine.getColor(
        featureProfileManagement.getThemeProfileList().compositeStyle.primaryButton.normal.backgroundColor.code
        ))
        findViewById<TextView>(R2.id.update_kids_pin_btn).text = AppMessages.get("label_profile_update_pin")
        findViewById<Button>(R2.id.create_profile_btn).text = AppMessages.get("label_profile_new_profile")
    }

    /**
     * Used when edit mode starts, so edit, update-PIN and create-profile are hidden while tiles
     * are editable.
     */
    private fun hideEditFunction() {
        findViewById<ThemableImageView>(R2.id.toolbar_edit).visibility = View.GONE
        findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
        findViewById<Button>(R2.id.create_profile_btn).visibility = View.GONE
    }

    private fun showProfileProgress() {
        findViewById<FrameLayout>(R2.id.profile_progress_view).visibility = View.VISIBLE
    }

    private fun hideViews() {
        findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
        findViewById<Button>(R2.id.create_profile_btn).visibility = View.GONE
        findViewById<LinearLayout>(R2.id.profile_listing).visibility = View.GONE
    }

    private fun hideProgress() {
        findViewById<FrameLayout>(R2.id.profile_progress_view).visibility = View.GONE
    }

    /**
     * Sets the edit icon's listener each time it runs, which turns on edit mode. It then decides
     * which buttons show and reveals the list.
     */
    private fun showViews() {
        findViewById<ThemableImageView>(R2.id.toolbar_edit).setOnClickListener {
            isInEditMode = true
            refreshEditMode()
            hideEditFunction()
        }
        showEditFunction()
        findViewById<LinearLayout>(R2.id.profile_listing).visibility = View.VISIBLE
    }

    /**
     * Calls the ViewModel with the regular access token, or with the admin token if none is
     * stored. The answer arrives in profileResponseLiveData.
     */
    private fun fetchProfileList() {
        if (PreferencesHelper().loadAccessToken() != null) {
            profileSelectionViewModel.fetchProfileList(
                PreferencesHelper().loadAccessToken(),
                PreferencesHelper().userId
            )
        } else {
            profileSelectionViewModel.fetchProfileList(
                PreferencesHelper().loadAdminAccessToken(),
                PreferencesHelper().userId
            )
        }
    }

    /**
     * Management buttons show only when a profile id is stored and the stored type is not
     * PROFILE_KID. Update-PIN also needs a highlighted profile, no edit mode, the requireKidsPin
     * setting and a saved PIN. hideUpdatePin then applies the adult-profile rule on top.
     */
    fun showEditFunction() {
        if (!PreferencesHelper().loadProfileId().isNullOrEmpty() && PreferencesHelper().getProfileType() != PROFILE_KID) {
            findViewById<ThemableImageView>(R2.id.toolbar_edit).visibility = View.VISIBLE
            findViewById<Button>(R2.id.create_profile_btn).visibility = View.VISIBLE
            if (selectedIndex == -1 || isInEditMode) {
                findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
            } else {
                if (featureProfileManagement.requireKidsPin) {
                    if (PreferencesHelper().getProfilePin().isNullOrEmpty()) {
                        findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                }
            }
            hideUpdatePin()
        } else {
            findViewById<ThemableImageView>(R2.id.toolbar_edit).visibility = View.GONE
            findViewById<Button>(R2.id.create_profile_btn).visibility = View.GONE
            findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
        }
    }

    /**
     * Creates the helper on first use and reuses it afterwards, so every sign-in retry goes
     * through the same instance.
     */
    private fun getTrustedAuthUtil(): TrustedAuthUtil {
        return this.trustedAuthUtil ?: TrustedAuthUtil(this, application, this).also { this.trustedAuthUtil = it  }
    }

    private fun setSubscribers() {
        // The profile list response: only a non-empty list is shown. It resets the selection,
        // stores the account PIN and rebuilds the tiles. An empty list leaves the progress overlay
        // up.
        profileSelectionViewModel.profileResponseLiveData.observe(this) { it: BaseResponse ->
            if (it.response != null) {
                val profilesResponse = it.response as ProfilesResponse
                if (it.response is ProfilesResponse &&
                    !profilesResponse.profiles.isNullOrEmpty()
                ) {
                    showViews()
                    selectedIndex = -1
                    profilePin = profilesResponse.pin
                    PreferencesHelper().savePin(profilePin)
                    inflateProfiles(
                        profilesResponse.profiles,
                        profilesResponse.pin
                    )
                    hideProgress()
                    refreshPinStatus()
                    hideSelectionProfileLable(false)
                }
            } else if (it.error != null) {
                // Only this exact error message counts as an expired session. It logs out with
                // profileDeleted true, which then opens HomeActivity. Any other error shows the
                // profile error screen.
                if (it.error!!.message != null && it.error!!.message == "HTTP 401 Unauthorized") {
                    logoutUser(true)
                } else {
                    getErrorUtil().showError(ErrorCodes.PROFILE_ERROR.value)
                    hideProgress()
                }
            }
        }
        // The PIN update response: it logs a pinChange event, stores the new PIN and lets
        // whichever PIN helper is set show its created alert. The pending dialog is dismissed
        // whether the update worked or failed.
        profileSelectionViewModel.profilePinLiveData.observe(this) {
            if (it.response != null) {
                if (it.response is ProfilesResponse) {
                    val profilesResponse = it.response as ProfilesResponse
                    AnalyticHelper().logEvent(Attributes().setProfileType(PreferencesHelper().getProfileType()).setProfileId(PreferencesHelper().loadProfileId()).setCurrentProfileId(PreferencesHelper().loadProfileId()).setAction(
                        "pinChange"), "_user.profile")
                    PreferencesHelper().savePin(profilesResponse.pin)
                    profilePin = PreferencesHelper().getProfilePin()
                    refreshPinStatus()
                    resetKidsPinUtil?.showCreatedDialog()
                    kidsPinUtil?.showCreatedDialog()
                }
            } else if (it.error != null) {
                getErrorUtil().showError(ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value)
            }
            backgroundDialog?.dismiss()
        }
        profileSelectionViewModel.selectProfileLiveData.observe(this, {
                // Stops the trace started in addSelectAnalytics, for both success and error
                // responses.
                FirebasePerformanceHelper.stopSelectProfileTrace()
            if (it.response != null) {
                if (it.response is SelectProfileResponse) {
                    val response = it.response as SelectProfileResponse
                    // A pending PIN reset for this user is finished here. The selected profile's
                    // details are saved, the user lists are reloaded, and then the create-PIN
                    // dialog opens using this response's token. The reset flags are cleared right
                    // away, even before that dialog finishes.
                    if (PreferencesHelper().pinResetRequest) {
                        if (PreferencesHelper().pinResetRequestID == PreferencesHelper().userId) {
                            saveUserDetails(response)
                            UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAll()
                            UserListHelper.init(CreateApp.getsInstance().applicationContext)
                                .saveRecentlyWatchItems({ _, _ ->
                                    hideProgress()
                                    openHomeWithoutRefreash = true
                                    showCreatePinDialog(response)
                                }, 1, 100)
                        }

                        PreferencesHelper().saveResetProfileId(null)
                        PreferencesHelper().setPinResetRequest(false, "")
                    }
                    // The admin select started by refreshAdminDetails only stores the new token as
                    // both admin and access token, and records the first returned profile as
                    // admin. It then stops without navigating. On the reset path this runs after
                    // the block above for the same response.
                    if (isAdminSelect) {
                        PreferencesHelper().saveAdminAccessToken(response.token)
                        PreferencesHelper().saveAccessToken(response.token)
                        PreferencesHelper().saveAdminProfileId(response.profile[0].profileId)
                        BaseApi.setAccessToken(response.token)

                        isAdminSelect = false
                        hideProgress()
                    } else {
                        // A normal switch stores the profile session. Navigation waits until
                        // recently-watched items have been reloaded, and the (1, 100) arguments
                        // are passed to that reload.
                        saveUserDetails(response)
                        UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAll()
                        UserListHelper.init(CreateApp.getsInstance().applicationContext).saveRecentlyWatchItems({ _, _ ->
                            CreateApp.setSelectProfileFirstTime(true);
                            // When a detail page asked for a redirect, a kids profile goes home if
                            // the catalog has no content filter or the page's rating fails the
                            // filter. Any other profile just closes this screen and flags the
                            // detail page to reload.
                            if (CreateApp.isRedirectToHomePage()) {
                                val contentFilter = ContentfulUtil.getFeatureCatalog().contentFilter;
                                if (response.profile[0].type == PROFILE_TYPE.KID && (contentFilter == null ||
                                            getKidsFilteredParams(contentFilter, CreateApp.getCurrentDetailPageContentRating()) == false)) {
                                    CreateApp.setRedirectToHomePage(false);
                                    CreateApp.setReloadDetailPage(false);
                                    PreferencesHelper().firstTimeProfileSelection(false)
                                    val intent = Intent(this, HomeActivity::class.java)
                                    intent.putExtra(HomeActivity.IS_PROFILE_CHANGED, response.profile[0].name)
                                    // CLEAR_TASK with NEW_TASK makes HomeActivity the only
                                    // activity left, with the new profile name passed for its
                                    // notice.
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(intent)
                                    isActive = false
                                    hideProgress()
                                } else {
                                    CreateApp.setRedirectToHomePage(false);
                                    CreateApp.setReloadDetailPage(true);
                                    hideProgress()
                                    finish()
                                }
                            } else {
                                CreateApp.setRedirectToHomePage(false);
                                CreateApp.setReloadDetailPage(false);
                                PreferencesHelper().firstTimeProfileSelection(false)
                                val intent = Intent(this, HomeActivity::class.java)
                                intent.putExtra(HomeActivity.IS_PROFILE_CHANGED, response.profile[0].name)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                                isActive = false
                                hideProgress()
                            }
                        }, 1, 100)
                    }
                }
            } else if (it.error != null) {
                // A failed switch puts the highlight back on the stored profile, shows the
                // switch-failed error and allows new taps again.
                selectDefaultProfile()
                getErrorUtil().showError(ErrorCodes.PROFILE_SWITCH_FAILED.value)
                isActive = false
                hideProgress()
            }
        })
    }

    /**
     * Checks a content rating against a kids filter. params has two comma-separated key=value
     * parts: the first value lists facets and the second lists their values, both joined by "+",
     * with alternatives split by "|". rating is "rating~genre,genre". For example, params
     * "f=ratings+genre,v=PG|G+Kids|Family" with rating "PG~Kids,Animation" passes both checks and
     * returns true. A facet missing from params leaves its flag true. A null params gives false
     * and a null rating gives true.
     */
    fun getKidsFilteredParams(params: String?, rating: String?): Boolean {
        if (params == null) {
            return false
        } else if (rating == null) {
            return true
        } else {
            val ratings = rating.split("~")
            val adultParams = params.split(",")
            val param1 = adultParams[0].split("=")
            val param2 = adultParams[1].split("=")
            val facetsList = param1[1].split("+")
            val facetValuesList = param2[1].split("+")
            var ratingFlag: Boolean = true
            var genreFlag: Boolean = true;

            facetsList.forEachIndexed { index, facet ->
                if (facet.equals("ratings", ignoreCase = true)) {
                    ratingFlag = false
                    // The rating passes if the part before "~" equals any listed value, ignoring
                    // case.
                    facetValuesList.get(index).split("|").forEach { it ->
                        if (ratings[0].equals(it, ignoreCase = true)) {
                            ratingFlag = true
                        }
                    }
                }
                if (facet.equals("genre", ignoreCase = true)) {
                    // The genre check is a substring test. It passes when any genre after "~"
                    // contains any listed value: "Kids" inside "Kids,Animation" matches.
                    val ratingGenres: List<String> = ratings[1].split(",")
                    genreFlag = false
                    facetValuesList.get(index).split("|").forEach { it ->
                        ratingGenres.forEach { ratinggenre ->
                            if (ratinggenre.contains(it)) {
                                genreFlag = true
                            }
                        }
                    }
                }
            }

            return ratingFlag && genreFlag
        }
    }


    /**
     * Without a saved PIN, the update-PIN button is hidden. For a kids profile or without an
     * access token, nothing changes. Otherwise profilePin is refreshed and the button shows only
     * with a highlighted profile, outside edit mode, when requireKidsPin is set.
     */
    private fun refreshPinStatus() {
        if (PreferencesHelper().getProfilePin().isNullOrEmpty()) {
            findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
        } else {
            if (PreferencesHelper().getProfileType() == PROFILE_KID || PreferencesHelper().loadAccessToken() == null) {
                return
            }
            profilePin = PreferencesHelper().getProfilePin()!!
            if (selectedIndex == -1 || isInEditMode) {
                findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
            } else {
                if (featureProfileManagement.requireKidsPin) {
                    findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                }
            }
            hideUpdatePin()
        }
    }

    /**
     * Stores the session for the first profile in the response, then points BaseApi at its token
     * and reloads favourites.
     */
    private fun saveUserDetails(it: SelectProfileResponse) {
        val preferencesHelper = PreferencesHelper()
        preferencesHelper.didSelectProfile(true)
        preferencesHelper.saveProfileName(it.profile[0].name)
        preferencesHelper.saveAccessToken(it.token)
        preferencesHelper.saveProfileType(it.profile[0].profileType)
        preferencesHelper.saveAvatar(it.profile[0].avatar)
        preferencesHelper.saveProfileId(it.profile[0].profileId)
        // The next refresh time is in seconds: current epoch seconds plus the response duration.
        // For example, 1000 plus a duration of 3600 gives 4600. The duration must not be null.
        preferencesHelper.saveNextRefreshTimeStamp(System.currentTimeMillis() / 1000 + it.duration!!)
        preferencesHelper.saveForceLoadProfile(true)
        preferencesHelper.savePushNotifications(it.profile[0].enablePushNotifications)
        preferencesHelper.saveAccessToken(it.token)
        preferencesHelper.saveUserProfile(it.profile[0])


        BaseApi.setAccessToken(it.token)
        UserListHelper.init(CreateApp.getsInstance().applicationContext).saveFavoriteItems()
    }

    override fun onResume() {
        super.onResume()
        // Returning from edit or create screens re-applies edit mode and the stored selection. Pin
        // status is skipped until tiles exist.
        refreshEditMode()
        selectDefaultProfile()
        if (profileList.isNotEmpty()) {
            refreshPinStatus()
        }
    }

    /**
     * Rebuilds the tiles from scratch: the layout children and profileList are cleared together so
     * their indexes stay aligned. adminCount starts at the total and drops by one per kid.
     * Example: 3 profiles with 1 kid give 2, so both adult tiles can be deleted.
     */
    private fun inflateProfiles(profiles: List<UserProfile>, pin: String) {
        findViewById<LinearLayout>(R2.id.profile_listing).removeAllViews()
        profilePin = pin
        adminCount = profiles.size
        profileList.clear()
        for (profile in profiles) {
            val profileSelectionView = ProfileSelectionView(this)
            profileSelectionView.setProfile(profile)
            setProfileTheme(profileSelectionView)
            if (profile.type == PROFILE_TYPE.KID) {
                adminCount--
                profileSelectionView.setAsKidsProfile()
            }
            profileList.add(profileSelectionView)
            findViewById<LinearLayout>(R2.id.profile_listing).addView(profileSelectionView)
        }
        // This local list shadows the field and holds "name---profileId" strings, which are
        // published to CreateApp.
        val profileList = ArrayList<String>()
        for (pl in this.profileList) {
            if (pl.getProfile().type != PROFILE_TYPE.KID && adminCount > 1) {
                pl.setDeleteEnabled(true)
            } else {
                pl.setDeleteEnabled(false)
            }
            pl.setEditableListener(this)
            profileList.add(pl.getProfileName()!! + "---" + pl.getProfile().profileId)
        }
        CreateApp.setProfileList(profileList)
        refreshPinStatus()
        // Listeners are set after the list is complete. The highlight then follows the stored
        // profile id.
        refreshClickListener()
        selectDefaultProfile()
        hideUpdatePin()
    }

    /**
     * Each listener captures its position, so this must run again after any removal shifts the
     * indexes.
     */
    private fun refreshClickListener() {
        for ((index, profileSelectionView) in profileList.withIndex()) {
            profileSelectionView.setOnClickListener { setSelected(index) }
        }
    }

    /**
     * Missing theme values are passed on as null through the safe calls. The kids placeholder
     * colour and label are fixed.
     */
    private fun setProfileTheme(profileSelectionView: ProfileSelectionView) {
            profileSelectionView.setTextColor(
                featureProfileManagement.getThemeProfileList()?.compositeStyle?.selectorStyle?.normal?.textColor?.code)
            profileSelectionView.setStrokeColor(
                featureProfileManagement.getThemeProfileList()?.compositeStyle?.selectorStyle?.normal?.strokeColor?.code)
            profileSelectionView.setBackground(
                featureProfileManagement.getThemeProfileList()?.compositeStyle?.selectorStyle?.normal?.backgroundColor?.code)
            profileSelectionView.setEditImageTint(
                featureProfileManagement.getThemeProfileList()?.compositeStyle?.selectorStyle?.normal?.image?.code)

        profileSelectionView.setPlaceholderTextColor("#a6a6a6")
        profileSelectionView.setPlaceholderText(AppMessages.get("label_profile_kids_avatar_label"))
    }

    /**
     * Highlights the tile whose id matches the stored profile, but only once a profile was
     * selected; defaultProfile is set either way. If no tile matches, selectedIndex keeps its old
     * value. A kids selection hides the management buttons. Any exception is swallowed.
     */
    private fun selectDefaultProfile() {
        try {
            for ((index, profileSelectionView) in profileList.withIndex()) {
                if (profileSelectionView.getProfile().profileId == PreferencesHelper().loadProfileId()) {
                    if (PreferencesHelper().didSelectProfile()) {
                        profileSelectionView.setSelected()
                        selectedIndex = index
                    } else {
                        profileSelectionView.setUnSelected()
                    }
                    defaultProfile = profileSelectionView.getProfile()
                } else {
                    profileSelectionView.setUnSelected()
                }
            }
            if (selectedIndex != -1) {
                if (profileList[selectedIndex].getProfile().type == PROFILE_TYPE.KID) {
                    findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                    findViewById<Button>(R2.id.create_profile_btn).visibility = View.GONE
                    findViewById<ThemableImageView>(R2.id.toolbar_edit).visibility = View.GONE
                } else {
                    if (!isInEditMode) {
                        findViewById<ThemableImageView>(R2.id.toolbar_edit).visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from EditProfileActivity, which is opened with request code 132. The two
        // branches below read the edit and delete extras. The CreateApp profile list is rebuilt
        // after every result.
        if (requestCode == 132) {
            when (resultCode) {
                231 -> {
                    val editedUserProfile = data?.getParcelableExtra<UserProfile>("edit_profile_extra")
                    var editedIndex = -1
                    for ((index, profileSelectionView) in profileList.withIndex()) {
                        if (profileSelectionView.getProfile().profileId == editedUserProfile?.profileId) {
                            editedIndex = index
                        }
                    }
                   // In the first-time flow, the edited tile is updated and delete rights are
                   // recounted. If the edit concerned the selected profile, the token is refreshed
                   // and server and local recent searches are cleared. HomeActivity then opens
                   // whether clearing worked or failed.
                   if (PreferencesHelper().isFirstTimeProfileSelection()) {
                       if (editedIndex != -1) {
                           profileList[editedIndex].setProfile(editedUserProfile)
                       }
                       calculateAdminCount()
                       showToast(editedUserProfile?.name + " " + (AppMessages.get("label_profile_has_been_updated")), MessageUtils.ToastType.SUCCESS)
                       if (data?.getBooleanExtra("is_selected_admin", false) == true) {
                           showProfileProgress()
                           TokenRefreshHelper.init(this) { _ ->
                               MpxApi.getInstance(this).clearSearchList(object : Callback<Any?> {
                                   override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                                       UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).RecentSearchDao().deleteAll()
                                       isAdminSelect = true
                                       val intent = Intent(this@ProfileSelectionActivity, HomeActivity::class.java)
                                       hideProgress()
                                       intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                       startActivity(intent)
                                       finish()
                                   }
                                   override fun onFailure(call: Call<Any?>, t: Throwable) {
                                       UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).RecentSearchDao().deleteAll()
                                       isAdminSelect = true
                                       val intent = Intent(this@ProfileSelectionActivity, HomeActivity::class.java)
                                       hideProgress()
                                       intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                       startActivity(intent)
                                       finish()
                                   }
                               })
                           }
                       }
                   } else {
                       // Otherwise a matching tile is updated, and stored name, type and avatar
                       // are refreshed when it is the current profile. The buttons are
                       // recalculated and the list is shown again.
                       if (editedIndex != -1) {
                           profileList[editedIndex].setProfile(editedUserProfile)
                           refreshSharedPrefs(editedUserProfile)
                           calculateAdminCount()
                           refreshPinStatus()
                           showViews()
                           showToast(editedUserProfile?.name + " " + (AppMessages.get("label_profile_has_been_updated")), MessageUtils.ToastType.SUCCESS)
                           hideEditFunction()
                       }
                       // When the edited profile was the selected one, refreshUserlist makes
                       // leaving the screen re-select a profile. Local recent searches are cleared
                       // at once and the server list after a token refresh. The progress overlay
                       // is hidden only on failure.
                       if (data?.getBooleanExtra("is_selected_admin", false) == true) {
                           Loggly.log(
                               "user_profile", Loggly.LogglyType.DEBUG, "updateProfile","Change Adult to Kids","Profile")
                           refreshUserlist = true
                           selectedIndex = -1
                           showProfileProgress()
                           UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).RecentSearchDao().deleteAll()
                           TokenRefreshHelper.init(this) { _ ->
                               MpxApi.getInstance(this).clearSearchList(object : Callback<Any?> {
                                   override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                                   }

                                   override fun onFailure(call: Call<Any?>, t: Throwable) {
                                       hideProgress()
                                   }
                               })
                           }
                       }
                   }
                }
                2312 -> {
                    // Finds the deleted tile by id; a missing or unknown id leaves the list
                    // unchanged.
                    val deletedProfileId = data?.getStringExtra("delete_profile_extra") ?: ""
                    var deletedIndex = -1
                    for ((index, profileSelectionView) in profileList.withIndex()) {
                        if (profileSelectionView.getProfile().profileId == deletedProfileId) {
                            deletedIndex = index
                        }
                    }

                    if (deletedIndex != -1) {
                        removeViewFromIndex(deletedIndex)
                    }

                    isAdminDelete = data?.getBooleanExtra("is_selected_admin", false)

                    // Deleting the selected profile drops the selection and marks no profile as
                    // chosen. An adult profile is then selected again for a fresh admin token.
                    // Edit mode ends and the navigation icon is hidden, and with isAdminDelete set
                    // the user cannot leave until picking a profile.
                    if (isAdminDelete != null && isAdminDelete!!) {
                        Loggly.log(
                            "user_profile", Loggly.LogglyType.DEBUG, "deleteProfile","Delete selected profile","Profile")

                        CreateApp.setSelectProfileFirstTime(false)
                        selectedIndex = -1
                        PreferencesHelper().didSelectProfile(false)
                        showProfileProgress()
                        refreshAdminDetails()
                        isInEditMode = false
                        refreshEditMode()
                        showEditFunction()
                        findViewById<ThemableImageView>(R2.id.navigation_icon)?.visibility = View.GONE
                    }
                }
            }
            hideUpdatePin()
        }

        val profileList = ArrayList<String>()
        for (pl in this.profileList) {
            profileList.add(pl.getProfileName()!! + "---" + pl.getProfile().profileId)
        }
        CreateApp.setProfileList(profileList)
    }

    /**
     * Same exit rules as the navigation icon, checked in the same order.
     */
    override fun onBackPressed() {
        if (isAdminDelete != null && isAdminDelete!!) {
            showToast(AppMessages.get("label_profile_select_avatar"), MessageUtils.ToastType.ERROR)
        } else if (openLoginAfterLogout == true) {
            showToast(AppMessages.get("label_profile_select_avatar"), MessageUtils.ToastType.ERROR)
        } else if (refreshUserlist) {
            refreshUserlist = false
            // The select response for the current profile then leads to navigation, as in
            // selectProfileLiveData.
            UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAll()
            UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAll()
            profileSelectionViewModel.selectProfile(
                PreferencesHelper().trustedAuthInfo,
                PreferencesHelper().consumerToken,
                profileList[selectedIndex].getProfile().profileId,
                PreferencesHelper().userId
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Updates the stored name, type and avatar only when the edited profile is the current one.
     */
    private fun refreshSharedPrefs(userProfile: UserProfile?) {
        if (userProfile?.profileId == PreferencesHelper().loadProfileId()) {
            PreferencesHelper().saveProfileName(userProfile?.name)
            PreferencesHelper().saveProfileType(userProfile?.profileType)
            PreferencesHelper().saveAvatar(userProfile?.avatar)
        }
    }

    /**
     * Selects the last ADULT tile in the list with isAdminSelect set, so the response only
     * refreshes tokens. With tiles [Adult A, Kid, Adult B], B is chosen. Nothing is sent when no
     * adult is listed.
     */
    fun refreshAdminDetails() {
        var adminProfile: UserProfile? = null
        for (profileSelectionView in profileList) {
            if (profileSelectionView.getProfile().type == PROFILE_TYPE.ADULT) {
                adminProfile = profileSelectionView.getProfile()
            }
        }
        if (adminProfile != null) {
            isAdminSelect = true
            profileSelectionViewModel.selectProfile(
                PreferencesHelper().trustedAuthInfo,
                PreferencesHelper().consumerToken,
                adminProfile.profileId,
                PreferencesHelper().userId
            )
        }
    }

    /**
     * Same counting rule as inflateProfiles: non-kid count, and delete is allowed on non-kid tiles
     * only while that count is above 1.
     */
    private fun calculateAdminCount() {
        adminCount = profileList.size
        for (pl in profileList) {
            if (pl.getProfile().type == PROFILE_TYPE.KID) {
                adminCount--
            }
        }
        for (pl in profileList) {
            if (pl.getProfile().type != PROFILE_TYPE.KID && adminCount > 1) {
                pl.setDeleteEnabled(true)
            } else {
                pl.setDeleteEnabled(false)
            }
        }
    }

    /**
     * Removes the entry from both the list and the layout at the same index, then re-binds the
     * index-based listeners and delete rights.
     */
    private fun removeViewFromIndex(deletedIndex: Int) {
        profileList.removeAt(deletedIndex)
        findViewById<LinearLayout>(R2.id.profile_listing).removeViewAt(deletedIndex)
        refreshClickListener()
        calculateAdminCount()
    }

    private fun showAvatarDialog() {
        AvatarSelectorUtil().setIsNewProfile(true).build(this)
    }

    /**
     * Applies the edit flag to every tile and swaps the toolbar. The selection label is hidden in
     * edit mode or when there are no tiles.
     */
    fun refreshEditMode() {
        for (profileSelectionView in profileList) {
            if (isInEditMode) {
                profileSelectionView.setEditable(true)
            } else {
                profileSelectionView.setEditable(false)
            }
        }
        if (isInEditMode) {
            hideToolbar()
            hideSelectionProfileLable(true)
        } else {
                showToolbar()
            if (profileList.size == 0){
                hideSelectionProfileLable(true)
            } else {
                hideSelectionProfileLable(false)
            }
        }
    }

    private fun showToolbar() {
        // The back icon shows only when a profile was already chosen and another activity lies
        // beneath this one in the task.
        if (PreferencesHelper().didSelectProfile() && !isTaskRoot) {
            findViewById<ThemableImageView>(R2.id.navigation_icon).visibility = View.VISIBLE
        } else {
            findViewById<ThemableImageView>(R2.id.navigation_icon).visibility = View.GONE

        }
        findViewById<ThemableImageView>(R2.id.editable_mode_cancel_btn).visibility = View.GONE
        // The edit icon is made visible when an access token exists or the stored profile is
        // ADULT; this method never hides it.
        if (PreferencesHelper().loadAccessToken() != null || PROFILE_TYPE.ADULT == getSelectedProfileType()) {
            findViewById<ThemableImageView>(R2.id.toolbar_edit).visibility = View.VISIBLE
        }

        findViewById<CustomTextView>(R2.id.toolbar_title).text = AppMessages.get("label_profile_popup_title")
    }

    /**
     * Returns the type of the tile matching the stored profile id, or null if none matches.
     */
    private fun getSelectedProfileType(): PROFILE_TYPE? {
        for (profileSelectionView in profileList) {
            if (profileSelectionView.getProfile().profileId == PreferencesHelper().loadProfileId()) {
                return profileSelectionView.getProfile().type
            }
        }
        return null
    }

    private fun hideToolbar() {
        findViewById<ThemableImageView>(R2.id.navigation_icon).visibility = View.GONE
        findViewById<ThemableImageView>(R2.id.editable_mode_cancel_btn).visibility = View.VISIBLE
        findViewById<ThemableImageView>(R2.id.toolbar_edit).visibility = View.GONE

        findViewById<CustomTextView>(R2.id.toolbar_title).text = AppMessages.get("label_profile_popup_title_edit_profile")
    }

    /**
     * Safe calls allow layouts without the label or divider.
     */
    private fun hideSelectionProfileLable(hide: Boolean) {
        findViewById<CustomTextView>(R2.id.select_profile_label)?.text = AppMessages.get("label_profile_selection_description")
        findViewById<CustomTextView>(R2.id.select_profile_label)?.visibility = if (hide) View.GONE else View.VISIBLE
        findViewById<View>(R2.id.select_profile_label_divider)?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    private fun setSelected(index: Int) {
        // A second tap on the highlighted profile outside edit mode, with the first-time flag set
        // and no refresh pending, leaves without a new request. After a PIN reset, or when this is
        // the task root, HomeActivity opens as a fresh task; otherwise the screen just closes.
        if (!isInEditMode && index == selectedIndex && CreateApp.isSelectProfileFirstTime() && !refreshUserlist) {
            PreferencesHelper().firstTimeProfileSelection(false)
            if (!openHomeWithoutRefreash) {
                if (isTaskRoot) {
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra(HomeActivity.IS_PROFILE_CHANGED, profileList[selectedIndex].getProfileName())
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    isActive = false
                } else {
                    hideProgress()
                    finish()
                }
            } else {
                openHomeWithoutRefreash = false
                val intent = Intent(activity, HomeActivity::class.java)
                intent.putExtra(HomeActivity.IS_PROFILE_CHANGED, profileList[selectedIndex].getProfileName())
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                isActive = false
            }
        } else {
            // In edit mode a tap opens EditProfileActivity for request 132. Failures, such as a
            // bad index, are swallowed.
            if (isInEditMode) {
                try {
                    val intent = Intent(activity, EditProfileActivity::class.java)
                    intent.putExtra("user_profile", profileList?.get(index)?.getProfile())
                    startActivityForResult(intent, 132)
                } catch (ex: Exception) {
                }
            } else {
                // Taps are ignored while a selection is in flight. The old highlight moves to the
                // tapped tile, and the first tile is cleared when nothing was highlighted.
                if (!isActive) {
                    refreshUserlist = false

                    val isAlreadySelectedProfile = selectedIndex != -1

                    if (selectedIndex != -1) {
                        profileList[selectedIndex].setUnSelected()
                    } else {
                        profileList[0].setUnSelected()
                    }
                    profileList[index].setSelected()
                    selectedIndex = index
                    // The PIN is asked only when all of these hold: the current profile has
                    // requireExitPin set, kids PIN and kids mode are on, the tapped profile is a
                    // different one, and a profile was already highlighted. Otherwise the switch
                    // is sent directly.
                    if (requireExitPin() && featureProfileManagement.requireKidsPin
                        && featureProfileManagement.enableKidsMode &&
                        PreferencesHelper().loadProfileId() != profileList[selectedIndex].getProfile().profileId &&
                        isAlreadySelectedProfile
                    ) {
                        showPinDialog(profileList[selectedIndex].getProfile(), TAG_CHANGE)
                    } else {

                        profileSelectionViewModel.selectProfile(
                            PreferencesHelper().trustedAuthInfo,
                            PreferencesHelper().consumerToken,
                            profileList[selectedIndex].getProfile().profileId,
                            PreferencesHelper().userId
                        )
                        isActive = true
                        addSelectAnalytics(profileList[selectedIndex].getProfile())
                        showProfileProgress()
                    }
                }
            }
        }
    }

    /**
     * Starts the performance trace that the select observer stops, and logs a switch event with
     * the target and current profile ids. Any exception is swallowed.
     */
    fun addSelectAnalytics(userProfile: UserProfile) {
       try {
           FirebasePerformanceHelper.startSelectProfileTrace(userProfile.profileId,
               userProfile.type)
           AnalyticHelper().logEvent(Attributes().setProfileId(
               userProfile.profileId).setProfileType(userProfile.profileType).setCurrentProfileId(
               PreferencesHelper().loadProfileId())
               .setAction("switch"), "_user.profile")
       } catch (e: Exception) {
       }
    }

    /**
     * Acts only when the highlighted tile is ADULT. It hides update-PIN, then shows it again if
     * any kid tile exists and the usual conditions hold. With selectedIndex at -1 the lookup
     * throws, the catch swallows it, and nothing changes.
     */
    private fun hideUpdatePin() {
        try {
            if (profileList[selectedIndex].getProfile().type == PROFILE_TYPE.ADULT) {
                findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                for (profileSelectionView in profileList) {
                    if (profileSelectionView.getProfile().type == PROFILE_TYPE.KID) {
                        if (selectedIndex == -1 || isInEditMode) {
                            findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                        } else {
                            if (featureProfileManagement.requireKidsPin) {
                                if (PreferencesHelper().getProfilePin().isNullOrEmpty()) {
                                    findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                                } else {
                                    findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.VISIBLE
                                }
                            } else {
                                findViewById<TextView>(R2.id.update_kids_pin_btn).visibility = View.GONE
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the exit-PIN setting of the stored profile; returns false when that profile is not
     * listed.
     */
    private fun requireExitPin(): Boolean {
        for (profileSelectionView in profileList) {
            if (profileSelectionView.getProfile().profileId == PreferencesHelper().loadProfileId()) {
                return profileSelectionView.getProfile().requireExitPin
            }
        }
        return false
    }

    /**
     * Asks for the stored PIN before acting on a profile. TAG_CHANGE switches to it and TAG_EDIT
     * opens its editor. The builder is kept in confirmKidsPinUtil so the wrong-PIN callback can
     * reach it.
     */
    private fun showPinDialog(profile: UserProfile, action: String?) {
        ConfirmKidsPinUtil().also { confirmKidsPinUtil = it }
            .setDescOne(AppMessages.get("label_profile_popup_exit_kids_popup_description"))
            ?.setTitleOne(AppMessages.get("label_profile_popup_exit_kids_popup_title"))
            ?.setPin(PreferencesHelper().getProfilePin())
            ?.setUserProfile(profile)
            ?.setIncorrectPinCount(incorrectPinCount)
            ?.setOnForgetListener(object : ConfirmKidsPinUtil.OnForgetPasswordListener {
                override fun onResetDialog(dialog: Dialog, oldDialog: Dialog) {

                    // When re-login is required, the PIN dialogs are closed, the profile to reset
                    // is saved and the user is logged out into the web sign-in. Otherwise a new
                    // PIN is created right here.
                    if (featureProfileManagement.requireLoginToResetPin) {
                        if (oldDialog.isShowing || dialog.isShowing) {
                            oldDialog.dismiss()
                            dialog.dismiss()
                            backgroundDialog?.dismiss()
                        }
                        PreferencesHelper().saveResetProfileId(profile.profileId)
                        AnalyticHelper().logEvent(Attributes().setProfileType(profile.profileType).setProfileId(profile.profileId).setAction("pinForgot"), "_user.profile")
                        logoutUser(false)
                    } else {
                        showCreatePinDialog()
                    }
                }
            })
            ?.setOnUpdateListener(object : ConfirmKidsPinUtil.OnUpdateListener {
                // Cancelling puts the highlight back on the stored profile.
                override fun onDialogCancelled() {
                        selectDefaultProfile()
                }

                override fun onVerifiedListener(kidsPinUtil: ConfirmKidsPinUtil, dialog: Dialog) {
                    if (action == TAG_CHANGE) {
                        backgroundDialog = dialog
                        dialog.dismiss()
                        addSelectAnalytics(profile)
                        profileSelectionViewModel.selectProfile(
                            PreferencesHelper().trustedAuthInfo,
                            PreferencesHelper().consumerToken,
                            profile.profileId,
                            PreferencesHelper().userId
                        )
                        showProfileProgress()
                    } else if (action == TAG_EDIT) {
                        val mIntent = Intent(activity, EditProfileActivity::class.java)
                        mIntent.putExtra(USER_PROFILE, profile)
                        mIntent.putExtra(EDIT_PROFILE_HOME_PAGE, false)
                        startActivityForResult(
                            mIntent,
                            132
                        )
                    }
                }

                // Each wrong entry restores the highlight and shows an error. At the retry limit,
                // the count goes back to 1 and the forgot-PIN dialog opens. For example, with a
                // limit of 3, the third wrong entry opens it.
                override fun onWrongPin(wrongPinCount: Int, dialog: Dialog, dialogView: View) {
                    activity.incorrectPinCount = wrongPinCount
                    selectDefaultProfile()
                    confirmKidsPinUtil?.showError(AppMessages.get("label_profile_popup_verify_pin_popup_wrong_pin_toast"), dialogView, dialog)
                    if (wrongPinCount >= featureProfileManagement.inCorrectPinRetryCount) {
                        confirmKidsPinUtil?.resetIncorrectPinCount()
                        dialog.dismiss()
                        activity.incorrectPinCount = 1
                        confirmKidsPinUtil?.showForgotPinDialog(dialogView, dialog, "label_profile_popup_wrong_pin_popup_title",
                            "label_profile_popup_wrong_pin_popup_description",
                            "label_profile_popup_wrong_pin_popup_button_confirm", "label_profile_popup_wrong_pin_popup_button_cancel" )
                    }
                }
            })
            ?.build(this)
    }

    /**
     * Logs out. With profileDeleted true, HomeActivity opens as a fresh task and this screen
     * closes. Otherwise the screen is replaced with a loader and the trusted web sign-in opens,
     * which leads to onTrustedLoginSuccess. isForgetPinLogout is true exactly when profileDeleted
     * is false.
     */
    private fun logoutUser(profileDeleted: Boolean) {
        showProfileProgress()

        Loggly.log(
            "user_profile", Loggly.LogglyType.DEBUG, "logoutUser","Logout User $profileDeleted","Profile")

        AppLogoutUtil(false, CreateApp.getsInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
            override fun onLogoutSuccess() {
                val intent = Intent(activity, HomeActivity::class.java)
                hideProgress()
                // The extra is read only when profileDeleted is true, so it carries true on both
                // branches in practice.
                intent.putExtra("profile_deleted", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                if (profileDeleted) {
                    startActivity(intent)
                    finish()
                } else {
                    openLoginAfterLogout = true
                    activity.setContentView(R.layout.loader_layout)
                    showProgressGuarded("webViewLogin")
                    getTrustedAuthUtil().getWebView(false, this@ProfileSelectionActivity, this@ProfileSelectionActivity)
                }
            }

            override fun onLogoutFailed() {
                val intent = Intent(activity, HomeActivity::class.java)
                hideProgress()
                intent.putExtra("profile_deleted", profileDeleted)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                if (profileDeleted) {
                    startActivity(intent)
                    finish()
                } else {
                    openLoginAfterLogout = true
                    // On a failed logout the PIN reset request is recorded here for this user,
                    // which the sign-in success path and onCreate check.
                    PreferencesHelper().setPinResetRequest(true, PreferencesHelper().userId)
                    activity.setContentView(R.layout.loader_layout)
                    showProgressGuarded("webViewLogin")
                    getTrustedAuthUtil().getWebView(false, this@ProfileSelectionActivity, this@ProfileSelectionActivity)
                }
            }
        }).isForgetPinLogout(!profileDeleted).performLogout()
    }

    private fun showToast(message: String, toastType: MessageUtils.ToastType) {
        // Toasts are drawn in the errorToast layout, so they need the list layout, not the loader,
        // to be on screen.
        MessageUtils.showToast(message, findViewById<CoordinatorLayout>(R2.id.errorToast), this, false, toastType)
    }

    override fun onEditProfileClicked(profile: UserProfile) {
        val intent = Intent(activity, EditProfileActivity::class.java)
        intent.putExtra("user_profile", profile)
        startActivityForResult(intent, 132)
    }

    /**
     * Creates the error helper once, using the original root view. The toast layout is re-looked
     * up on every call because setContentView may have swapped in the loader layout.
     */
    private fun getErrorUtil(): ErrorUtil {
        val errorUtil = this.errorUtil
        if (errorUtil == null) {
            ErrorUtil(this, rootView!!, this).also { this.errorUtil = it }
                .setToastLayout(findViewById<CoordinatorLayout>(R2.id.errorToast))
        } else {
            errorUtil.setToastLayout(findViewById<CoordinatorLayout>(R2.id.errorToast))
        }
        return this.errorUtil!!
    }

    override fun onTrustedLoginSuccess(showMyAccountsPage: Boolean) {
        // After a forgot-PIN sign-in, local user data is rebuilt and recently-watched items are
        // reloaded with the (1, 20) arguments; the callback is empty.
        UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAndUpdateLocalDbData()
        UserListHelper.init(CreateApp.getsInstance().applicationContext).saveRecentlyWatchItems({ _, _ ->
        }, 1, 20)
        // After a forgot-PIN sign-in the screen opens again with the profiles it listed: onCreate's reset path.
        if (PreferencesHelper().pinResetRequest) {
            startActivity(Intent(this, ProfileSelectionActivity::class.java)
                .putParcelableArrayListExtra(PROFILE_EXTRA, ArrayList(profileList.map { it.getProfile() })))
            finish()
        }
    }

    override fun onLoginButtonClicked(clicked: Boolean) {}

    override fun onLogoutExtendPeriodReached(errorCode: String) {

    }

    override fun onTrustedAuthLoginFailed() {

    }

    /**
     * Closes the sign-in progress, then maps the failure code to an error screen. Codes 7001 and
     * 4010 first log out and show the error only if logout succeeds. 7002 to 7005 show and log a
     * specific error, and any other code shows a generic sign-in failure.
     */
    override fun onTrustedAuthLoginFailed(errocode: Int?, errorMessage:String?) {
        dismissProgressGuarded("trusted_login")
        when (errocode) {
            7001 -> {
                AppLogoutUtil(false, CreateApp.getsInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                    override fun onLogoutSuccess() {
                        getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_SESSION_EXPIRE.value, errocode.toString())
                    }

                    override fun onLogoutFailed() {

                    }
                }).performLogout()
            }
            7002 -> {
                getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, errocode.toString())
                Loggly.log(
                    "_user.login", Loggly.LogglyType.ERROR,null as MediaObj?,ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,"onTrustedAuthLoginFailed", errorMessage,"Authentication")
            }
            7003 -> {
                getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value, errocode.toString())
                Loggly.log(
                    "_user.login", Loggly.LogglyType.ERROR,null as MediaObj?,ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value,"onTrustedAuthLoginFailed", errorMessage,"Authentication")
            }
            7004 -> {
                getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.USER_PROFILE_SAVING_FAILED.value, errocode.toString())
                Loggly.log(
                    "_user.login", Loggly.LogglyType.ERROR,null as MediaObj?,ErrorCodes.USER_PROFILE_SAVING_FAILED.value,"onTrustedAuthLoginFailed", errorMessage,"Authentication")
            }
            7005 -> {
                Loggly.log(
                    "_user.login", Loggly.LogglyType.ERROR,null as MediaObj?, ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
                getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, errocode.toString())
            }
            4010 -> {
                AppLogoutUtil(false, CreateApp.getsInstance().applicationContext, object : AppLogoutUtil.LogoutCallback {
                    override fun onLogoutSuccess() {
                        getErrorUtil().showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.value, errocode.toString())
                    }

                    override fun onLogoutFailed() {

                    }
                }).performLogout()
            }
            else -> {
                getErrorUtil().showError(ErrorCodes.USER_LOGIN_FAILED.value)
            }
        }
    }

    override fun backPressed() {
    }

    private var isWebViewAttached: Boolean? = null

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {
        // Records whether the sign-in web view is attached; the error buttons reset it to false
        // before retrying.
        this.isWebViewAttached = isWebViewAttached
    }

    override fun onWebViewLoadFailed(errorMessage: String?) {
        Loggly.log(
            "_user.login", Loggly.LogglyType.INFO,null as MediaObj?,ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value,"onWebViewLoadFailed",errorMessage,"Profile")
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value)
    }

    override fun redirectToExternal(externalUrl: String?) {

    }

    override fun onTokenRefreshSuccess(accessToken: String?) {

    }

    override fun onTokenStillValid(accessToken: String?) {

    }

    override fun openDrawer() {

    }

    /**
     * Primary error button: sign-in and page-load failures retry the web sign-in. An unsupported
     * subscription opens the registration page of the first auth configuration in a browser.
     * Anything else goes home after a forgot-PIN logout, or dismisses the error and puts the list
     * layout back.
     */
    override fun onPrimaryOuterClickListener(errorType: String?) {
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) ||
            errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) ||
            errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, ignoreCase = true)
        ) {
            isWebViewAttached = false
            getErrorUtil().dismiss()
            showProgressGuarded("webViewLogin")
            getTrustedAuthUtil().getWebView(false, this, this)
        } else if (errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true)) {
            val webpage =
                Uri.parse(getTrustedAuthUtil().featureUserManagement.authConfigurations[0].registrationUri)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            startActivity(intent)
        } else {
            if (openLoginAfterLogout == true) {
                val intent = Intent(activity, HomeActivity::class.java)
                hideProgress()
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            } else {
                getErrorUtil().dismiss()
                setContentView(rootView!!)
            }
        }
    }

    /**
     * Secondary error button: the same as the primary one, except that an unsupported subscription
     * retries the web sign-in instead of opening the registration page.
     */
    override fun onSecondaryOuterClickListener(errorType: String?) {
        isWebViewAttached = false
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) ||
            errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) ||
            errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, ignoreCase = true)
        ) {
            isWebViewAttached = false
            getErrorUtil().dismiss()
            showProgressGuarded("webViewLogin")
            getTrustedAuthUtil().getWebView(false, this, this)
        } else if (errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true)) {
            getErrorUtil().dismiss()
            showProgressGuarded("webViewLogin")
            getTrustedAuthUtil().getWebView(false, this, this)
        } else {
            if (openLoginAfterLogout == true) {
                val intent = Intent(activity, HomeActivity::class.java)
                hideProgress()
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            } else {
                getErrorUtil().dismiss()
                setContentView(rootView!!)
            }
        }
    }

    /**
     * Keys and tags shared with other screens. PROFILE_EXTRA carries the profile list into the
     * reset path of onCreate, PROFILE_KID is matched against the stored profile type string, and
     * TAG_EDIT and TAG_CHANGE pick the action after the PIN check.
     */
    companion object {
        const val PIN_EXTRA = "pin_extra"
        const val PROFILE_EXTRA = "profile_extra"
        const val USER_PROFILE = "user_profile"
        const val PROFILE_KID = "Kid"
        const val TAG_EDIT = "tag_edit"
        const val TAG_CHANGE = "tag_change"
        const val EDIT_PROFILE_HOME_PAGE = "edit_profile_home_page"
        const val ON_LOGIN = "on_login"
        const val PROFILE_DELETED = "profile_deleted"
    }
}
