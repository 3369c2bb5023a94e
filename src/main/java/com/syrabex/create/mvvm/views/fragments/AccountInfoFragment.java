/*
 * Shows and saves a profile form with first name, last name, a read-only email and a promotions
 * checkbox, and offers account deletion. onCreateView wires everything in a fixed order, then
 * fills the form from preferences (new-profile mode) or from an account load through
 * AccountInfoHelper (edit mode). Text watchers revalidate both names on every change, keep the
 * firstName and lastName fields in step, and switch the save button between its disabled and
 * enabled looks. Saving posts a SignUpDetails, reloads the account into preferences and then
 * leaves the screen. Deletion runs through ErrorUtil dialogs: prompt, delete call, success dialog,
 * then logout and guest sign-in before HomeActivity restarts.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.adapters.SpinnerAdapter;
import com.syrabex.create.custom.CustomCheckBox;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexBackgroundDrawable;
import com.syrabex.create.custom.LanguageListView;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureUserManagement;
import com.syrabex.create.mvvm.helpers.AccountInfoHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.GuestAuthCallback;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.Gender;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TextUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.MyAccountActivity;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import laola1.wrc.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoFragment extends BaseFragment {

    /**
     * Bundle key for the edit flag. newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_ACCOUNTS_INFO = "isEdit";

    private ConstraintLayout deleteAccountLayout;
    private View rootView;
    private CustomTextView subTitle;
    private CustomTextView title;
    private CustomTextView startWatchingButton;
    private CustomTextView skipNow;
    private CustomTextView cancelButton;
    private CustomTextView accountDeleteText;
    private LinearLayout rootLayout;
    private CustomCheckBox checkBoxPromotion;
    private CustomTextView promotionalMessageTextView;
    private GradientDrawable gradientDrawable;
    private Theme pageTheme;
    private LayerDrawable layerDrawable;
    private InputValidationUtil inputValidationUtil;

    /**
     * firstName and lastName are what saveAccountInfo sends. They are written by the two prefill
     * methods and by the text watchers, and read only at save time.
     */
    private String firstName;
    private String lastName;
    private String dob;
    /**
     * Holds the raw gender key from the loaded account details, not its display value.
     */
    private String gender;
    private CustomTextInputLayout firstNameTextInputLayout;
    private CustomTextInputLayout lastNameTextInputLayout;
    private CustomTextInputLayout emailTextInputLayout;
    private CustomTextInputLayout dobTextInputLayout;
    private PopupWindow genderSelectorPopup;
    private SpinnerAdapter spinnerAdapter;
    private Calendar myCalendar;
    private List<String> spinnerList;
    private AccountInfoHelper accountInfoHelper;
    private FrameLayout emailFrameLayout;
    /**
     * Starts as true, but onCreate overwrites it whenever arguments exist, and newInstance always
     * supplies them.
     */
    private Boolean isEdit = true;
    private static Context mContext;
    private DatePickerDialog.OnDateSetListener date;
    private String selectedGender;
    /**
     * Row index highlighted in the gender adapter; -1 means no row is selected.
     */
    private int selectedIndex;
    private AdapterView.OnItemClickListener genderSelectorListener;
    /**
     * Cached key/value gender pairs from InputValidationUtil. getGenderList, getGenderValue or
     * getGenderKey fill it on first use.
     */
    private List<Gender> mainGenderList;

    private ThemableImageView lock;
    private LinearLayout accountInfoLayout;
    /**
     * Must be built before setTexts runs, because the delete-account click listener set there
     * calls errorUtil.showError.
     */
    private ErrorUtil errorUtil = null;
    private FeatureUserManagement featureUserManagement;


    /**
     * The application context goes into a static field, so every instance shares the context from
     * the most recent call. setPageTitle and the user-change broadcast in doGuestLogin do not read it.
     */
    public static AccountInfoFragment newInstance(Boolean isEdit, Context context) {
        AccountInfoFragment fragment = new AccountInfoFragment();
        mContext = context != null ? context.getApplicationContext() : null;
        Bundle args = new Bundle();
        // isEdit must be non-null. putBoolean takes a primitive, so unboxing a null Boolean throws
        // NullPointerException.
        args.putBoolean(ARG_ACCOUNTS_INFO, isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    public AccountInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The false default applies only when arguments exist but lack the key. With no
            // arguments at all, the field keeps its initial true.
            isEdit = getArguments().getBoolean(ARG_ACCOUNTS_INFO, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_account_info, container, false);
        // Created before the rootView check because init reads its gender list and setListeners
        // reads its feature config.
        inputValidationUtil = new InputValidationUtil();
        // The call order matters. setViews must run before anything touches the views. init
        // creates accountInfoHelper, which setTexts uses in edit mode. setListeners runs after
        // setTexts, so the preference prefill does not fire the text watchers. setTheme runs last
        // among the view steps: it underlines the cancel text already set and puts the save button
        // in its disabled look.
        if (rootView != null) {
            featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
            pageTheme = getPageTheme();
            initErrorUtils();
            setViews();
            init();
            setTexts();
            setListeners();
            if (pageTheme != null)
                setTheme();
            setPageTitle();
        }
        return rootView;
    }


    private void setPageTitle() {
        // The title is only set when the host activity is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            String pageTitle = isEdit ? AppMessages.get("label_account_edit_profile") : AppMessages.get("label_account_account_info");
            ((BaseActivity) getActivity()).setPageTitle(pageTitle);
        }
    }

    /**
     * Reads the profile theme from the same feature config that onCreateView keeps in
     * featureUserManagement.
     */
    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getProfileTheme();
    }

    /**
     * Only looks up views. The later steps dereference these fields, so the layout must contain
     * every id.
     */
    private void setViews() {
        dobTextInputLayout = rootView.findViewById(R.id.dob_ti);
        checkBoxPromotion = rootView.findViewById(R.id.promotional_message_check_box);
        promotionalMessageTextView = rootView.findViewById(R.id.promotional_message_check_box_description);
        rootLayout = rootView.findViewById(R.id.root_layout);
        deleteAccountLayout = rootView.findViewById(R.id.deleteAccountLayout);
        startWatchingButton = rootView.findViewById(R.id.startWatching_bt);
        emailFrameLayout = rootView.findViewById(R.id.email_fl);
        skipNow = rootView.findViewById(R.id.skipNow_tv);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        firstNameTextInputLayout = rootView.findViewById(R.id.firstName_ti);
        lastNameTextInputLayout = rootView.findViewById(R.id.lastName_ti);
        emailTextInputLayout = rootView.findViewById(R.id.email_ti);
        title = rootView.findViewById(R.id.title_tv);
        accountDeleteText = rootView.findViewById(R.id.accountDeleteTv);
        subTitle = rootView.findViewById(R.id.subtitle_tv);
        accountInfoLayout = rootView.findViewById(R.id.account_info_layout);
        lock = rootView.findViewById(R.id.lock);
    }

    private void setTexts() {
        title.setText(AppMessages.get("label_account_info_your_profile"));
        subTitle.setText(AppMessages.get("label_account_info_about_yourself"));
        startWatchingButton.setText(AppMessages.get("label_account_info_start_watching"));
        skipNow.setText(AppMessages.get("label_account_info_skip_for_now"));
        cancelButton.setText(AppMessages.get("label_profile_edit_accounts_cancel"));

        promotionalMessageTextView.setText(AppMessages.get("label_sign_up_receive_promotional_messages"));
        firstNameTextInputLayout.setHint(AppMessages.get("label_account_info_first_name"));
        lastNameTextInputLayout.setHint(AppMessages.get("label_account_info_last_name"));
        dobTextInputLayout.setHint(AppMessages.get("label_account_info_date_of_birth"));
        emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
        // Skip is shown here, and the edit-mode branch below hides it again.
        skipNow.setVisibility(View.VISIBLE);
        // Replaces the start-watching label set a few lines above, so both modes show the
        // save-changes label.
        startWatchingButton.setText(AppMessages.get("label_profile_edit_profile_button_save_changes"));

        // When deletion is enabled, the link takes the primary button's normal background color
        // and an underline. Tapping it opens the delete prompt, whose secondary button starts
        // deletion in initErrorUtils.
        if (featureUserManagement.getShowDeleteAccountButton()) {
            accountDeleteText.setTextColor(Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
            accountDeleteText.setPaintFlags(accountDeleteText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            deleteAccountLayout.setOnClickListener(view -> errorUtil.showError(ErrorCodes.DELETE_ACCOUNT_PROMPT.getValue()));
        } else {
            deleteAccountLayout.setVisibility(View.GONE);
            accountDeleteText.setVisibility(View.GONE);
        }

        // Starts unchecked. In edit mode, setAccountDetails later replaces this with the account's
        // promotion flag.
        checkBoxPromotion.setChecked(false);
        L.e("is edit " + isEdit);
        if (isEdit) {
            title.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);
            skipNow.setVisibility(View.GONE);

            // Title and subtitle are hidden in edit mode, so the form is pinned to the top with
            // full width and wrapped height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP;
            accountInfoLayout.setLayoutParams(layoutParams);


            startWatchingButton.setText(AppMessages.get("label_profile_edit_profile_button_save_changes"));

            // The progress shown here is dismissed by setAccountDetails when the response is
            // non-null, or by onError.
            showProgress();
            accountInfoHelper.loadAccountInfo(new AccountInfoHelper.AccountInfoLoadListener() {
                @Override
                public void onMyAccountLoaded(AccountDetailsResponse accountDetailsResponse) {
                    if (accountDetailsResponse != null) {
                        setAccountDetails(accountDetailsResponse);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    showSnackBar("Something went wrong!");
                    dismissProgress();
                    L.e("account info lost");
                }
            });
        }else {
            // This runs before setListeners attaches the text watchers. The prefilled names
            // therefore skip validation: firstName and lastName take the stored values and the
            // save button stays disabled until the user edits a field.
            setAccountDetailsFromPref();
        }
    }

    /**
     * Copies each stored name, and marks its layout selected, only when the stored value is
     * non-null and non-empty. Otherwise the field stays blank and unselected. saveAccountInfo
     * moves focus to an empty field only when it is unselected.
     */
    private void setAccountDetailsFromPref() {
        PreferencesHelper preferencesHelper = new PreferencesHelper();
        if (firstNameTextInputLayout.getEditText() != null &&
                preferencesHelper.getFirstName() != null && !preferencesHelper.getFirstName().isEmpty()) {
            firstNameTextInputLayout.getEditText().setText(preferencesHelper.getFirstName());
            firstName = preferencesHelper.getFirstName();
            firstNameTextInputLayout.setSelected(true);
        } else {
            firstNameTextInputLayout.setSelected(false);
        }

        if (lastNameTextInputLayout.getEditText() != null &&
                preferencesHelper.getLastName() != null && !preferencesHelper.getLastName().isEmpty()) {
            lastNameTextInputLayout.getEditText().setText(preferencesHelper.getLastName());
            lastName = preferencesHelper.getLastName();
            lastNameTextInputLayout.setSelected(true);
        } else {
            lastNameTextInputLayout.setSelected(false);
        }
        if (emailTextInputLayout.getEditText() != null) {
            // Any non-null stored user name shows the email row, even an empty one.
            // setAccountDetails, by contrast, hides the row for blank names.
            if (preferencesHelper.getUserName() != null) {
                emailFrameLayout.setVisibility(View.VISIBLE);
                emailTextInputLayout.getEditText().setText(preferencesHelper.getUserName());
            } else {
                emailFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies a loaded account into the fields and the form. If the load completes after
     * setListeners has run, each setText fires the name watchers. They revalidate the text,
     * reassign firstName or lastName, and set the save button's look.
     */
    private void setAccountDetails(AccountDetailsResponse accountDetailsResponse) {
        this.firstName = accountDetailsResponse.getFirstName();
        checkBoxPromotion.setChecked(accountDetailsResponse.getPromotionalEnabled());
        if (firstNameTextInputLayout.getEditText() != null) {
            // Both branches set the same text. Only the selected flag differs: true for a
            // non-empty name, false for null or empty.
            if (firstName != null && !firstName.isEmpty()) {
                firstNameTextInputLayout.getEditText().setText(accountDetailsResponse.getFirstName());
                firstNameTextInputLayout.setSelected(true);
            } else {
                firstNameTextInputLayout.getEditText().setText(accountDetailsResponse.getFirstName());
                firstNameTextInputLayout.setSelected(false);
            }
        }

        this.lastName = accountDetailsResponse.getLastName();

        if (lastNameTextInputLayout.getEditText() != null) {
            if (lastName != null && !lastName.isEmpty()) {
                lastNameTextInputLayout.getEditText().setText(accountDetailsResponse.getLastName());
                lastNameTextInputLayout.setSelected(true);
            } else {
                lastNameTextInputLayout.getEditText().setText(accountDetailsResponse.getLastName());
                lastNameTextInputLayout.setSelected(false);
            }
        }
        // A response without details gives an empty gender key rather than null.
        String genderKey = accountDetailsResponse.getDetails() == null ? "" : accountDetailsResponse.getDetails().getGender();
        gender = genderKey;
        getGenderValue(genderKey);

        if (emailTextInputLayout.getEditText() != null) {
            // The name is trimmed before the check. For example, "  " hides the email row, while
            // "a@b" shows it and fills the field.
            if (accountDetailsResponse.getUserName() != null && !accountDetailsResponse.getUserName().trim().isEmpty()) {
                emailFrameLayout.setVisibility(View.VISIBLE);
                emailTextInputLayout.getEditText().setText(accountDetailsResponse.getUserName());
            } else {
                emailFrameLayout.setVisibility(View.GONE);
            }
        }
        // Dismisses the progress shown in setTexts. It is reached only when the loaded response is
        // non-null.
        dismissProgress();
    }

    /**
     * Creates the helper used for loading and saving, then the date listener and the gender
     * adapter. initialiseGenderSpinner replaces the empty spinnerList assigned here.
     */
    private void init() {
        accountInfoHelper = new AccountInfoHelper(getContext());

        spinnerList = new ArrayList<>();
        initialiseDatePicker();
        initialiseGenderSpinner();
    }

    private void setListeners() {

        // Skip gets a click handler only when the config allows skipping. Otherwise it is visible
        // in new-profile mode but does nothing.
        if (inputValidationUtil.featureUserManagement.isAllowProfileInfoSkipping()) {
            skipNow.setOnClickListener(view -> loadHomeActivity());
        }

        // The cast requires the host activity to be a MyAccountActivity.
        cancelButton.setOnClickListener(view -> ((MyAccountActivity) getActivity()).backPressed());

        // Both names start invalid. The watchers flip these flags, and saveAccountInfo reads them
        // to decide which fields to highlight. The prefilled values do not set them.
        firstNameTextInputLayout.setFieldValid(false);
        lastNameTextInputLayout.setFieldValid(false);
        startWatchingButton.setOnClickListener(this::saveAccountInfo);
        setTextWatcher();

        setFocusChangedListener(firstNameTextInputLayout, AppMessages.get("label_account_info_first_name"));
        setFocusChangedListener(lastNameTextInputLayout, AppMessages.get("label_account_info_last_name"));
        // The email is display-only. Its text is still read into the save request.
        emailTextInputLayout.disableField();

        // Tapping the description toggles the checkbox through doClick, so label and box behave as
        // one control.
        promotionalMessageTextView.setOnClickListener(view -> checkBoxPromotion.doClick());
    }

    /**
     * In new-profile mode, HomeActivity starts as a new task that clears the old one, and the host
     * finishes. In edit mode, the screen returns through MyAccountActivity.backPressed, and
     * nothing happens for any other host.
     */
    private void loadHomeActivity() {
        if (!isEdit) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {

            if (getActivity() != null && getActivity() instanceof MyAccountActivity) {
                ((MyAccountActivity) getActivity()).backPressed();
            }
        }
    }

    /**
     * Invalid input only marks fields. Valid input saves, then reloads the account so preferences
     * hold the server's copy, and then navigates.
     */
    private void saveAccountInfo(View view) {
        // Do validation.

        if (!isAllFieldsAreValid()) {
            // Last name is handled before first name. When both are empty and unselected, first
            // name requests focus last and keeps it. A non-empty invalid value gets only the error
            // stroke, with no focus move or new hint.
            if (!lastNameTextInputLayout.getFieldValid() && lastNameTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(lastNameTextInputLayout.getEditText()) && !lastNameTextInputLayout.isSelected()) {
                    lastNameTextInputLayout.requestFocus();
                    lastNameTextInputLayout.setHint(inputValidationUtil.checkLastName(lastNameTextInputLayout.getEditText()));
                }
                // A stroke of 2 draws the input's error color around the box. A stroke of 0
                // removes the border (see getThemedGradient).
                setEditTextBoxBackgroundWithStroke(lastNameTextInputLayout, 2);
            } else
                setEditTextBoxBackgroundWithStroke(lastNameTextInputLayout, 0);

            if (!firstNameTextInputLayout.getFieldValid() && firstNameTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(firstNameTextInputLayout.getEditText()) && !firstNameTextInputLayout.isSelected()) {
                    firstNameTextInputLayout.requestFocus();
                    firstNameTextInputLayout.setHint(inputValidationUtil.checkFirstName(firstNameTextInputLayout.getEditText()));
                }
                setEditTextBoxBackgroundWithStroke(firstNameTextInputLayout, 2);
            } else
                setEditTextBoxBackgroundWithStroke(firstNameTextInputLayout, 0);


        } else {
            // Takes the identity provider from the first auth configuration, so at least one
            // configuration must exist.
            String identity = ContentfulUtil.Companion.getFeatureUserManagement().getAuthConfigurations().get(0).getIdentityProvider();
            SignUpDetails signUpDetails = new SignUpDetails();
            signUpDetails.setIdentityProvider(identity);
            // These come from the prefilled or loaded values, then from the text watchers, which
            // leave them non-null only when the last edit passed validation.
            signUpDetails.setFirstName(firstName);
            signUpDetails.setLastName(lastName);
            // Platform and preferred language are fixed values. Promotions and push notifications
            // both follow the single promotion checkbox.
            signUpDetails.setPlatform("android");
            signUpDetails.getDetails().setDob(dob);
            signUpDetails.getDetails().setEnablePromotions(checkBoxPromotion.isChecked());
            signUpDetails.getDetails().setEnablePushNotifications(checkBoxPromotion.isChecked());
            signUpDetails.getDetails().setPreferredLanguage("en");
            // Reads the email from the disabled field's text, which either prefill method may have
            // filled.
            signUpDetails.getDetails().setEmail(emailTextInputLayout.getEditText().getText().toString());
            showProgress();

            accountInfoHelper.saveAccountInfo(signUpDetails, new AccountInfoHelper.AccountInfoSaveListener() {
                @Override
                public void onAccountSaved() {
                    // The reload runs only after a successful save. Its response goes to
                    // preferences when non-null, and navigation happens either way.
                    accountInfoHelper.loadAccountInfo(new AccountInfoHelper.AccountInfoLoadListener() {
                        @Override
                        public void onMyAccountLoaded(AccountDetailsResponse accountDetailsResponse) {
                            dismissProgress();
                            if(accountDetailsResponse != null){
                                PreferencesHelper preferencesHelper = new PreferencesHelper();
                                preferencesHelper.saveAccountDetails(accountDetailsResponse);
                            }
                            loadHomeActivity();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            dismissProgress();
                            showSnackBar("Something went wrong!");
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissProgress();
                    showSnackBar("Something went wrong!");
                }
            });
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Applies the page theme's colors to the texts, checkbox, background and fields. The cancel
     * underline wraps the text setTexts already set, so this must run after setTexts.
     */
    private void setTheme() {

        setButtonStyle(pageTheme.getCompositeStyle().getPrimaryButton().getNormal());
        title.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
        subTitle.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
        skipNow.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
        cancelButton.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getTertiaryColor().getCode()));
        SpannableString spanString = new SpannableString(cancelButton.getText());
        spanString.setSpan(new UnderlineSpan(), 0,     cancelButton.getText().length(), 0);
        cancelButton.setText(spanString);

        // The lock icon takes the input's disabled accent color, matching the read-only email
        // field beside it.
        lock.setTint(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getDisabledColor().getCode()));

        checkBoxPromotion.setStateSelectors(ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryToggle().getSelected().getBackgroundColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryToggle().getNormal().getBackgroundColor().getCode()), 0.25f);

        rootView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
        promotionalMessageTextView.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));

        // The name fields start with no stroke. The email field gets the same gradient, and its
        // text and hint use the disabled text color below.
        firstNameTextInputLayout.setBackground(getThemedGradient(0, true));
        lastNameTextInputLayout.setBackground(getThemedGradient(0, true));

        emailTextInputLayout.setBackground(getThemedGradient(0, false));


        firstNameTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()),
                ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
        if (firstNameTextInputLayout.getEditText() != null)
            firstNameTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));

        lastNameTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()),
                ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));

        if (lastNameTextInputLayout.getEditText() != null)
            lastNameTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));

        emailTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getDisabledColor().getCode()),
                ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getDisabledColor().getCode()));
        if (emailTextInputLayout.getEditText() != null)
            emailTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getDisabledColor().getCode()));
    }

    /**
     * Puts the save button in its disabled look. Both gradient colors are the disabled background,
     * so the fill is flat. The corner radius is the theme's edge radius times 50, so 0.5 gives 25
     * px. The buttonColor argument is not read; every value comes from pageTheme.
     */
    private void setButtonStyle(ButtonColor buttonColor) {
        // This assumes the button background is a SyrabexBackgroundDrawable nested two
        // LayerDrawables deep, with layers primary_btn_shadow and background. Any other drawable
        // makes these casts throw.
        LayerDrawable buttonDrawable = (LayerDrawable) ((LayerDrawable) ((SyrabexBackgroundDrawable) startWatchingButton.getBackground()).getDrawable(0)).getDrawable(0);
        GradientDrawable shadowDrawable = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable mainDrawable = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.background);
        mainDrawable.setColor(Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()));
        mainDrawable.setColors(new int[]{Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()), Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode())});
        mainDrawable.setCornerRadius((pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius()) * 50);
        shadowDrawable.setCornerRadius((pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius()) * 50);
        shadowDrawable.setColor(Color.TRANSPARENT);

        startWatchingButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getTextColor());
        startWatchingButton.setEnabled(false);
        startWatchingButton.setClickable(false);
    }

    /**
     * The reverse of setButtonStyle. It uses the same drawable layers, but the gradient runs from
     * the normal to the selected background, the text takes the normal color, and clicks are
     * allowed. The watchers call it only when both names pass validation.
     */
    private void enableStartWatchingButton() {
        LayerDrawable buttonDrawable = (LayerDrawable) ((LayerDrawable) ((SyrabexBackgroundDrawable) startWatchingButton.getBackground()).getDrawable(0)).getDrawable(0);
        GradientDrawable shadowDrawable = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable mainDrawable = (GradientDrawable) buttonDrawable.findDrawableByLayerId(R.id.background);
        mainDrawable.setColor(Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        mainDrawable.setColors(new int[]{Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()), Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getSelected().getBackgroundColor().getCode())});
        mainDrawable.setCornerRadius((pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius()) * 50);
        shadowDrawable.setCornerRadius((pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius()) * 50);
        shadowDrawable.setColor(Color.TRANSPARENT);

        startWatchingButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        startWatchingButton.setEnabled(true);
        startWatchingButton.setClickable(true);
    }

    /**
     * Each call builds a fresh mutated copy of the resource, so fields do not share one drawable's
     * state. The fill is the input's secondary background and the stroke is the error color at the
     * given width. Only the inner gradient layer is returned. The layerDrawable and
     * gradientDrawable fields keep just the latest call's objects, and isFieldEnabled is not read.
     */
    private GradientDrawable getThemedGradient(int strokeWidth, boolean isFieldEnabled) {
        layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.rounded_corners).mutate();
        gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));
        gradientDrawable.setStroke(strokeWidth, ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()));
        return gradientDrawable;
    }

    private void showDatePicker(View anchorView) {
        if (getContext() != null) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
            if (inputValidationUtil != null && inputValidationUtil.getMaxDateInMilli() != 0) {
                datePickerDialog.getDatePicker().setMaxDate(inputValidationUtil.getMaxDateInMilli());
            }
            if (inputValidationUtil != null && inputValidationUtil.getMinDateInMilli() != 0) {
                datePickerDialog.getDatePicker().setMinDate(inputValidationUtil.getMinDateInMilli());
            }
            datePickerDialog.show();
        }
    }

    /**
     * The calendar starts at the current date. The listener writes the picked year, zero-based
     * month and day into it, then refreshes the field through updateDOB.
     */
    private void initialiseDatePicker() {
        myCalendar = Calendar.getInstance();

        date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDOB();
        };
    }

    /**
     * Builds the gender display list and adapter, and the click listener that records the chosen
     * row.
     */
    private void initialiseGenderSpinner() {
        selectedIndex = -1;
        selectedGender = "sdgsd";
        spinnerList = getGenderList();
        int i = 0;
        for (String string : spinnerList) {
            if (TextUtil.isEmpty(string)) {
                if (string.equalsIgnoreCase(selectedGender)) {
                    selectedIndex = i;
                }
            }
            i++;
        }

        // The cast holds because getGenderList always builds an ArrayList. requireContext needs
        // the fragment attached, which holds during onCreateView.
        spinnerAdapter = new SpinnerAdapter(requireContext(), (ArrayList<String>) spinnerList);

        // Dismisses the popup first. For an in-range position, the loop always matches at least
        // the entry itself, so selectedIndex becomes the clicked position and the adapter
        // highlights it.
        genderSelectorListener = (adapterView, view, position, rowId) -> {
            if (genderSelectorPopup != null)
                genderSelectorPopup.dismiss();
            if (position < spinnerList.size()) {
                for (String selectedList : spinnerList) {
                    String name = spinnerList.get(position);
                    if (name.equalsIgnoreCase(selectedList)) {
                        selectedIndex = position;
                        spinnerAdapter.setSelectedIndex(selectedIndex);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Maps each Gender to its display value in list order and caches the source list. Returns an
     * empty list when the util has none.
     */
    private List<String> getGenderList() {
        List<String> genders = new ArrayList<>();
        if (inputValidationUtil != null && inputValidationUtil.getGenderList() != null && !inputValidationUtil.getGenderList().isEmpty()) {
            mainGenderList = inputValidationUtil.getGenderList();
            for (Gender gender : inputValidationUtil.getGenderList()) {
                genders.add(gender.getValue());
            }
        }
        return genders;
    }

    /**
     * Case-insensitive lookup from key to display value, falling back to the key itself. With an
     * entry of key "k1" and value "One", "K1" gives "One", "zz" gives "zz", and null or "" come
     * back unchanged.
     */
    private String getGenderValue(String key) {
        String value = key;
        if(mainGenderList == null){
            if (inputValidationUtil != null && inputValidationUtil.getGenderList() != null && !inputValidationUtil.getGenderList().isEmpty()) {
                mainGenderList = inputValidationUtil.getGenderList();
            }else{
                return value;
            }
        }
        if (mainGenderList != null && key != null && !key.isEmpty()) {
            for (Gender gender : mainGenderList) {
                if (key.equalsIgnoreCase(gender.getKey())) {
                    value = gender.getValue();
                    break;
                }
            }
        }
        return value;
    }

    private String getGenderKey(String value) {
        String key = value;
        if(mainGenderList == null){
            if (inputValidationUtil != null && inputValidationUtil.getGenderList() != null && !inputValidationUtil.getGenderList().isEmpty()) {
                mainGenderList = inputValidationUtil.getGenderList();
            }else{
                return key;
            }
        }

        if (mainGenderList != null && value != null && !value.isEmpty()) {
            for (Gender gender : mainGenderList) {
                if (value.equalsIgnoreCase(gender.getValue())) {
                    key = gender.getKey();
                    break;
                }
            }
        }
        return key;
    }


    /**
     * Formats with the configured pattern in Locale.US, so digits and month names do not follow
     * the device locale. For example, "dd.MM.yyyy" for 5 March 1990 gives "05.03.1990".
     * requireNonNull throws if the layout has no EditText.
     */
    private void updateDOB() {
        // Update Dob in text box
        String dobDisplayFormat = inputValidationUtil.featureUserManagement.getDobDisplayFormat();
        SimpleDateFormat sdf = new SimpleDateFormat(dobDisplayFormat, Locale.US);
        Objects.requireNonNull(dobTextInputLayout.getEditText()).setText(sdf.format(myCalendar.getTime()));
    }

    private void showGenderList(View view) {
        if (genderSelectorPopup == null) {
            genderSelectorPopup = new PopupWindow(getContext());
            LanguageListView layout = new LanguageListView(getContext());
            layout.setAdapter(spinnerAdapter);
            layout.setOnItemClickListener(genderSelectorListener);

            genderSelectorPopup.setFocusable(true);
            genderSelectorPopup.setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
            genderSelectorPopup.setWidth(view.getWidth() + (int) DisplayUtil.dpToPx(requireContext(), 1));
            genderSelectorPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            genderSelectorPopup.setContentView(layout);

            genderSelectorPopup.showAsDropDown(view, 0, (int) DisplayUtil.dpToPx(requireContext(), 2), Gravity.BOTTOM);
        }

        spinnerAdapter.setSelectedIndex(selectedIndex);
        spinnerAdapter.notifyDataSetChanged();

        genderSelectorPopup.showAsDropDown(view, 0, (int) DisplayUtil.dpToPx(requireContext(), 2), Gravity.BOTTOM);
    }

    private void setButtonEnabled(View view) {
        ThemeDrawable.setBackground(view, pageTheme.getHeader().getAccent().getPrimary());
    }

    private void setTextWatcher() {

        if (firstNameTextInputLayout.getEditText() != null)
            firstNameTextInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    System.out.println(s + "");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {

                    // The field is cleared first, so it holds text only while the current text
                    // passes checkFirstName.
                    firstName = null;
                    // checkFirstName returns an error message, which becomes the hint, or null
                    // when the text is valid.
                    if (inputValidationUtil.checkFirstName(firstNameTextInputLayout.getEditText()) != null) {
                        firstNameTextInputLayout.setHint(inputValidationUtil.checkFirstName(firstNameTextInputLayout.getEditText()));
                        firstNameTextInputLayout.setFieldValid(false);
                        setEditTextBoxBackgroundWithStroke(firstNameTextInputLayout, 2);
                    } else {
                        firstNameTextInputLayout.setHint(AppMessages.get("label_account_info_first_name"));
                        firstNameTextInputLayout.setFieldValid(true);
                        setEditTextBoxBackgroundWithStroke(firstNameTextInputLayout, 0);
                        firstName = s.toString();
                    }

                    // Empty text overrides the result above: the field becomes invalid, the hint
                    // returns to the label and the stroke is removed. For example, typing "A" and
                    // deleting it leaves an invalid field with no red border.
                    if (StringUtil.isEmpty(s.toString())) {
                        firstNameTextInputLayout.setHint(AppMessages.get("label_account_info_first_name"));
                        firstNameTextInputLayout.setFieldValid(false);
                        setEditTextBoxBackgroundWithStroke(firstNameTextInputLayout, 0);
                    }


                    setSelectorsForEditText(firstNameTextInputLayout, s.toString());

                    // The button look is recomputed from both fields on every change to either of
                    // them.
                    if (isAllFieldsAreValid()) {
                        enableStartWatchingButton();
                    } else {
                        setButtonStyle(null);
                    }

                }
            });

        if (lastNameTextInputLayout.getEditText() != null)
            lastNameTextInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    System.out.println(s + "");
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Same steps as the first-name watcher, applied to lastName with checkLastName and
                // the last-name label.
                public void afterTextChanged(Editable s) {

                    lastName = null;
                    if (inputValidationUtil.checkLastName(lastNameTextInputLayout.getEditText()) != null) {
                        lastNameTextInputLayout.setHint(inputValidationUtil.checkLastName(lastNameTextInputLayout.getEditText()));
                        lastNameTextInputLayout.setFieldValid(false);
                        setEditTextBoxBackgroundWithStroke(lastNameTextInputLayout, 2);
                    } else {
                        lastNameTextInputLayout.setHint(AppMessages.get("label_account_info_last_name"));
                        lastNameTextInputLayout.setFieldValid(true);
                        setEditTextBoxBackgroundWithStroke(lastNameTextInputLayout, 0);
                        lastName = s.toString();
                    }

                    if (StringUtil.isEmpty(s.toString())) {
                        lastNameTextInputLayout.setHint(AppMessages.get("label_account_info_last_name"));
                        lastNameTextInputLayout.setFieldValid(false);
                        setEditTextBoxBackgroundWithStroke(lastNameTextInputLayout, 0);
                    }


                    setSelectorsForEditText(lastNameTextInputLayout, s.toString());

                    if (isAllFieldsAreValid()) {
                        enableStartWatchingButton();
                    } else {
                        setButtonStyle(null);
                    }

                }
            });
    }

    /**
     * With no page theme, the background is left as it is.
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout customTextInputLayout, int stroke) {
        if (pageTheme != null)
            customTextInputLayout.setBackground(getThemedGradient(stroke, false));
    }

    /**
     * The selected flag tracks whether the text is non-empty. Prefill, save-time focus and focus
     * handling all read it.
     */
    private void setSelectorsForEditText(CustomTextInputLayout customTextInputLayout, String string) {
        if (StringUtil.isEmpty(string)) {
            customTextInputLayout.isSelected();
            customTextInputLayout.setSelected(false);
        } else {
            customTextInputLayout.setSelected(true);
        }
    }

    /**
     * Returns true when first name passes checkFirstName (or has no EditText) and last name has an
     * EditText that passes checkLastName. A missing first-name EditText counts as valid; a missing
     * last-name one counts as invalid.
     */
    private boolean isAllFieldsAreValid() {

        if (firstNameTextInputLayout.getEditText() != null && inputValidationUtil.checkFirstName(firstNameTextInputLayout.getEditText()) != null) {
            return false;
        }

        return (lastNameTextInputLayout.getEditText() != null && inputValidationUtil.checkLastName(lastNameTextInputLayout.getEditText()) == null);
    }

    private void setFocusChangedListener(CustomTextInputLayout customTextInputLayout, String hint) {
        if (customTextInputLayout.getEditText() != null) {
            customTextInputLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
                // Focus, or a non-empty selected field, brings up the soft keyboard. Losing focus
                // on an empty field restores the label hint, clearing any error message shown
                // there.
                if (hasFocus || customTextInputLayout.isSelected()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(customTextInputLayout.getEditText(), 0);
                } else {
                    customTextInputLayout.setHint(hint);
                    StringUtil.isEmpty(customTextInputLayout.getEditText().getText().toString());
                }
            });
        }

    }

    /**
     * The host must be a BaseActivity. The cast runs whenever an activity is attached.
     */
    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        // Clears the base fragment's progress, then the host activity's.
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    private void showSnackBar(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The error dialogs drive deletion. The delete prompt's secondary button starts the delete
     * call. The success dialog's primary button logs out and signs in as a guest. Both handlers
     * ignore every other error type.
     */
    public void initErrorUtils() {
        errorUtil = new ErrorUtil(getActivity(), rootView, new ErrorButtonClickListener() {


            @Override
            public void onPrimaryOuterClickListener(String errorType) {
                if (errorType.equals(ErrorCodes.DELETE_ACCOUNT_SUCCESS.getValue())) {
                    errorUtil.dismiss();
                    showProgress();
                    doGuestLogin();
                }
            }

            @Override
            public void onSecondaryOuterClickListener(String errorType) {

                if (errorType.equals(ErrorCodes.DELETE_ACCOUNT_PROMPT.getValue())) {
                    errorUtil.dismiss();
                    showProgress();
                    callAccountDeleteApi();
                }
            }
        });
    }

    public void callAccountDeleteApi() {
        if (getContext() != null) {
            MpxApi.getInstance(getContext()).deleteAccount(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissProgress();
                    // The error code is parsed best-effort from the error body. Any parse failure
                    // leaves it empty.
                    String errorCode = "";
                    try {
                        if (response.errorBody() != null) {
                            final ErrorResponse errorResponse = Objects.requireNonNull(RestFunctions.convertToErrorResponse(response.errorBody()));
                            if (errorResponse.getErrorCode() != null) {
                                errorCode = errorResponse.getErrorCode().toString();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Success is decided by a non-null body. Retrofit fills errorBody only for
                    // non-2xx responses, where body is null, so the success dialog gets an empty
                    // error code and an error response ends in the snackbar.
                    if (response.body() != null) {
                        LogglyAttributes logglyAttributes = new LogglyAttributes();
                        logglyAttributes.setMessage("Account delete request completed successfully");
                        logglyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                        logglyAttributes.setModule("Profile");
                        Loggly.log(logglyAttributes);
                        errorUtil.showErrorWithMiddleWareErrorCode(ErrorCodes.DELETE_ACCOUNT_SUCCESS.getValue(), errorCode);
                    } else {
                        showSnackBar("Something went wrong!");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure also closes any open error dialog before showing the
                    // message.
                    errorUtil.dismiss();
                    dismissProgress();
                    showSnackBar("Something went wrong!");
                }
            });
        }

    }

    /**
     * Logs out first. After logout succeeds, a guest token is requested, and only its success
     * dismisses progress, broadcasts the user change and opens home. A failed logout dismisses
     * progress and shows the snackbar.
     */
    public void doGuestLogin() {
        if (getContext() != null) {
            new AppLogoutUtil(false, CreateApp.getsInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    TrustedAuthUtil trustedAuthUtil = new TrustedAuthUtil(getContext(), null, new GuestAuthCallback() {
                        @Override
                        public void onTokenRefreshSuccess(String authToken) {
                            dismissProgress();
                            // The broadcast goes through the application context.
                            LocalBroadcastManager.getInstance(CreateApp.getsInstance().getApplicationContext()).sendBroadcast(new Intent("action_user_change"));
                            redirectToHome();
                        }

                    });
                    trustedAuthUtil.doGuestAuthLogin();
                }

                @Override
                public void onLogoutFailed() {
                    dismissProgress();
                    showSnackBar("Something went wrong!");
                }
            }).performLogout();
        }
    }

    /**
     * The new-task and clear-task flags drop the current task, so this screen is not left on the
     * back stack.
     */
    public void redirectToHome() {
        if (getContext() != null) {
            getContext().startActivity(new Intent(getContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
