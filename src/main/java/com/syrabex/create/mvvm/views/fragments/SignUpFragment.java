/*
 * Runs the registration screen: it collects an email, a password and its confirmation, shows or
 * hides the social sign-up buttons according to feature configuration, and submits a multi-profile
 * registration. onCreateView binds the views, hides unsupported methods, applies the optional
 * registration theme, and then sets texts and listeners. Each text watcher and the terms checkbox
 * re-run checkFields to switch the sign-up button between its enabled and disabled styles.
 * doSignUp either sends the request through SignInRegisterHelper or marks failing fields with hint
 * messages and error outlines. After registration, a returned password leads to a trusted login,
 * then an entitlement check and a redirect; without one, VerifyUserFragment replaces this screen.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomCheckBox;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexBackgroundDrawable;
import com.syrabex.create.custom.MetaDataSpanBuilder;
import com.syrabex.create.custom.MetadataSpan;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.PaymentHelper;
import com.syrabex.create.mvvm.helpers.SignInRegisterHelper;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.AccountsInfoActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.models.products.EntitlementBody;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import laola1.wrc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as TrustedAuthCallback to receive the outcome of the login started after registration, and
 * as MetadataClickListener to receive taps on the terms and privacy spans built in
 * setTermsAndCondition.
 */
public class SignUpFragment extends BaseFragment implements TrustedAuthCallback, MetadataSpan.MetadataClickListener {
    /**
     * Static, so newInstance fills it before the fragment exists and every instance shares the
     * last value passed; if newInstance was never called it stays null and the social click
     * handlers do nothing.
     */
    private static SocialLoginCallback socialLoginCallback;
    private InputValidationUtil inputValidationUtil;
    private CustomTextInputLayout emailTextInputLayout, passwordTextInputLayout, confirmPasswordTextInputLayout;
    private FrameLayout passwordLayout;
    private CustomTextView primaryTitle, secondaryTitle, signUpButton,
            orView, promotionalMessageTextView, footerTextBox,
            termsAndConditionTextView, logInButton, facebookSignUpText,
            appleSignUpTextView, googleSignUpText, firstOrView, secondOrView;
    private LinearLayout inAppRegistrationView;
    private CustomCheckBox checkBoxPromotion, checkBoxTermsAndCondition;
    /**
     * Starts false and is set to true by doSignUp in its error branch.
     */
    private boolean checkEmailValidation = false;
    private TrustedAuthUtil trustedAuthUtil;
    private Theme theme;
    private View facebookSignUp;
    private View googleSignUp;
    private View appleSignUpButton;
    private View orSeperator;
    /**
     * Created in onCreate with the fragment's context; doSignUp sends the registration through it
     * and results come back to registerErrorListener.
     */
    private SignInRegisterHelper registerHelper;
    /**
     * Copy of the email text kept by the email watcher, already trimmed; doSignUp builds the
     * request from this field rather than reading the EditText again.
     */
    private String email;
    /**
     * Raw password text kept by the password watcher; it stays null when the password field is
     * hidden, and doSignUp then sends an empty string instead.
     */
    private String password;
    /**
     * Held as a field because onCompleted puts it into the VerifyUserFragment arguments after the
     * registration call returns.
     */
    private SignUpDetails signUpDetails;
    private View rootView;
    /**
     * Lazily filled by getPage; null until the first lookup succeeds.
     */
    private Page page;
    private View errorToast;
    private ThemableImageView showHide;
    /**
     * Tracks whether the first password field shows plain text; false matches the
     * PasswordTransformationMethod that setViews installs.
     */
    private boolean isPasswordShown = false;
    /**
     * Stores the callback in the shared static field and returns a new fragment without arguments,
     * so nothing about the callback survives in a saved bundle.
     */
    public static SignUpFragment newInstance(SocialLoginCallback socialLoginCallback1) {
        socialLoginCallback = socialLoginCallback1;
        return new SignUpFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helpers are created here, before onCreateView, because setRegistrationMethods and
        // setLoginMethods read inputValidationUtil.featureUserManagement and doSignUp uses
        // registerHelper.
        super.onCreate(savedInstanceState);
        registerHelper = new SignInRegisterHelper(getContext());
        inputValidationUtil = new InputValidationUtil();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // The order matters: setViews must run first because every later step dereferences the
        // fields it assigns, and setLoginMethods runs after setRegistrationMethods so both can
        // hide views. Neither one ever shows a view, so a social button stays visible only when
        // its key is in both lists.
        if (rootView != null) {
            setViews();
            setRegistrationMethods();
            // The theme can be null; setTheme is then skipped, and setButtonStyle and
            // enableSignUpButton only toggle the enabled state and leave the layout's own look.
            theme = getTheme();
            if (theme != null) {
                setTheme();
            }
            setTexts();
            setListeners();
            setPageTitle();
            setLoginMethods();
        }
        return rootView;
    }

    /**
     * Hides views for methods missing from the configured login-method list and only ever sets
     * GONE.
     */
    private void setLoginMethods() {
        List<String> loginmethods = inputValidationUtil.featureUserManagement.getLoginMethods();
        // With email verification on, registration needs only an email, so both password fields
        // are hidden; checkFields and isAllFieldsAreValid skip them in the same case.
        if (inputValidationUtil.featureUserManagement.getEmailVerification()) {
            passwordLayout.setVisibility(View.GONE);
            confirmPasswordTextInputLayout.setVisibility(View.GONE);
        }
        // The two separator lines go only when neither of the in-app provider keys is a login
        // method.
        if (!loginmethods.contains("mpx") && !loginmethods.contains("cognito")) {
            firstOrView.setVisibility(View.GONE);
            secondOrView.setVisibility(View.GONE);
        }
        if (!loginmethods.contains("apple")) {
            appleSignUpButton.setVisibility(View.GONE);
        }
        if (!loginmethods.contains("facebook")) {
            facebookSignUp.setVisibility(View.GONE);
        }
        if (!loginmethods.contains("google")) {
            googleSignUp.setVisibility(View.GONE);
        }
    }

    private void setPageTitle() {
        // Only a BaseActivity host can take the title; any other host gets no title change.
        if (getContext() instanceof BaseActivity) {
            if (getPage() != null) {
                ((BaseActivity) getContext()).setPageTitleAndAppLogo(getPage().getTitle(), getPage().isShowAppLogo(),
                        getPage().isShowTitle(), getPage().getTitleAlignment());
            } else {
                ((BaseActivity) getContext()).setPageTitleAndAppLogo("", true, false, "center");
            }
        }
    }

    private Page getPage() {
        // The lookup runs again on every call while it keeps returning null, because only a
        // non-null result is cached.
        if (page == null) {
            page = ThemeEngine.getInstance().getPageFromIdExt("page_register");
        }
        return page;
    }

    /**
     * This Method will get all the social login with in-app register methods
     * and show/hide the buttons and layouts accordingly.
     */
    private void setRegistrationMethods() {
        // The in-app form and the separator to the social buttons are hidden when neither in-app
        // provider key is among the registration methods.
        List<String> signUpMethods = inputValidationUtil.featureUserManagement.getRegistrationMethods();
        if (!signUpMethods.contains("mpx") && !signUpMethods.contains("cognito")) {
            inAppRegistrationView.setVisibility(View.GONE);
            orSeperator.setVisibility(View.GONE);
        }
        // Each social button is hidden on its own when its key is missing from the registration
        // list.
        if (!signUpMethods.contains("apple")) {
            appleSignUpButton.setVisibility(View.GONE);
        }
        if (!signUpMethods.contains("facebook")) {
            facebookSignUp.setVisibility(View.GONE);
        }
        if (!signUpMethods.contains("google")) {
            googleSignUp.setVisibility(View.GONE);
        }
        // Hides both remaining social buttons and the separator when neither Facebook nor Google
        // is offered. For example, a list with the in-app keys and "apple" hides the Facebook and
        // Google buttons and the separator but keeps the Apple button.
        if (!signUpMethods.contains("facebook") && !signUpMethods.contains("google")) {
            facebookSignUp.setVisibility(View.GONE);
            googleSignUp.setVisibility(View.GONE);
            orSeperator.setVisibility(View.GONE);
        }
    }

    private void setViews() {
        // Every lookup assumes the inflated layout contains the id; findViewById returns null
        // otherwise and later calls on that field would throw.
        emailTextInputLayout = rootView.findViewById(R.id.email_input);
        passwordTextInputLayout = rootView.findViewById(R.id.password_input);
        passwordLayout = rootView.findViewById(R.id.password_layout);
        confirmPasswordTextInputLayout = rootView.findViewById(R.id.password_confirm_input);
        primaryTitle = rootView.findViewById(R.id.title_textView);
        secondaryTitle = rootView.findViewById(R.id.subTitle_textView);
        signUpButton = rootView.findViewById(R.id.sign_up_textView);
        errorToast = rootView.findViewById(R.id.errorToast);
        orView = rootView.findViewById(R.id.separator_or);
        firstOrView = rootView.findViewById(R.id.separator_first);
        secondOrView = rootView.findViewById(R.id.separator_second);
        orSeperator = rootView.findViewById(R.id.social_login_link_separator);
        promotionalMessageTextView = rootView.findViewById(R.id.promotional_message_check_box_description);
        termsAndConditionTextView = rootView.findViewById(R.id.terms_and_condition_check_box_description);
        footerTextBox = rootView.findViewById(R.id.footer_textBox);
        logInButton = rootView.findViewById(R.id.log_in_button);
        checkBoxPromotion = rootView.findViewById(R.id.promotional_message_check_box);
        checkBoxTermsAndCondition = rootView.findViewById(R.id.terms_and_condition_check_box);
        facebookSignUpText = rootView.findViewById(R.id.facebookSignUp_tv);
        appleSignUpButton = rootView.findViewById(R.id.appleSignUp_bt);
        appleSignUpTextView = rootView.findViewById(R.id.appleSignUp_tv);
        googleSignUpText = rootView.findViewById(R.id.googleSignUp_tv);
        facebookSignUp = rootView.findViewById(R.id.facebookSignUp_bt);
        googleSignUp = rootView.findViewById(R.id.googleSignUp_bt);
        inAppRegistrationView = rootView.findViewById(R.id.inapp_registartion);
        showHide = rootView.findViewById(R.id.showHide_iv);
        // Both password fields start masked; hideShowPassword later toggles only the first one.
        if (passwordTextInputLayout.getEditText() != null) {
            passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        }
        if (confirmPasswordTextInputLayout.getEditText() != null) {
            confirmPasswordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        }

    }

    private void setTexts() {
        // All visible labels come from AppMessages by key, so the wording is whatever that message
        // store returns for each key.
        primaryTitle.setText(AppMessages.get("label_sign_up_page_header"));
        secondaryTitle.setText(AppMessages.get("label_sign_up_page_description"));
        facebookSignUpText.setText(AppMessages.get("label_sign_up_sign_up_with_facebook"));
        appleSignUpTextView.setText(AppMessages.get("label_sign_up_sign_up_with_apple"));
        googleSignUpText.setText(AppMessages.get("label_sign_up_sign_up_with_google"));
        orView.setText(AppMessages.get("label_sign_up_or"));
        promotionalMessageTextView.setText(AppMessages.get("label_sign_up_receive_promotional_messages"));
        signUpButton.setText(AppMessages.get("label_button_sign_up"));
        // Line-break markers in the message are turned into newlines because the text view is
        // given plain text. The pattern has no regex metacharacters, so replaceAll matches it
        // literally.
        String footerText = AppMessages.get("label_sign_up_already_account").replaceAll("<br>", "\n");
        footerTextBox.setText(footerText);
        emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
        passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
        confirmPasswordTextInputLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
        // Runs after the texts above and reads theme colours when a theme exists; onCreateView has
        // already set the theme field by then.
        setTermsAndCondition();
        String logIn = AppMessages.get("label_sign_up_login");
        SpannableString content = new SpannableString(logIn);
        // The underline spans the whole label, from 0 to its length, so the login text reads as a
        // link.
        content.setSpan(new UnderlineSpan(), 0, logIn.length(), 0);
        logInButton.setText(content);
    }

    private void setTermsAndCondition() {
        // The spans come from MetaDataSpanBuilder with this fragment as listener, so taps on the
        // terms or privacy parts arrive in onClick.
        final MovementMethod movementMethod = LinkMovementMethod.getInstance();
        // Without a theme, the span colours are copied from the subtitle and login button as the
        // layout styles them, because setTheme has not recoloured them.
        int textColor = theme != null ? ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode())
                : secondaryTitle.getCurrentTextColor();
        int linkColor = theme != null ? ThemeEngine.getColor(theme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode())
                : logInButton.getCurrentTextColor();
        SpannableStringBuilder finalSpan = new MetaDataSpanBuilder().getTOSnPrivacy(this, textColor, linkColor);
        if (termsAndConditionTextView != null && finalSpan != null) {
            termsAndConditionTextView.setText(finalSpan);
            // LinkMovementMethod is needed for the clickable spans to receive touch events;
            // without it the text would show but not react.
            termsAndConditionTextView.setMovementMethod(movementMethod);
            termsAndConditionTextView.setText(finalSpan);
        }
    }

    private Theme getTheme() {
        // May return null when no registration theme is configured; onCreateView checks before
        // calling setTheme.
        return ContentfulUtil.Companion.getFeatureUserManagement().getRegistrationTheme();
    }

    private void setTheme() {
        // Requires a non-null theme; every colour is read through a chain of getters, so a missing
        // node anywhere in the theme throws here.
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        // The email field passes the primary input-text colour as the second hint colour, while
        // both password fields pass the secondary colour.
        emailTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode())
                , ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        if (emailTextInputLayout.getEditText() != null) {
            emailTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
            // Limits the email field to one line so the return key cannot add a newline to the
            // address.
            emailTextInputLayout.getEditText().setMaxLines(1);
            emailTextInputLayout.getEditText().setSingleLine(true);
        }
        passwordTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
        if (passwordTextInputLayout.getEditText() != null) {
            passwordTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        }
        confirmPasswordTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode())
                , ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
        if (confirmPasswordTextInputLayout.getEditText() != null) {
            confirmPasswordTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        }
        emailTextInputLayout.getBackground().setTint(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));

        // A stroke width of 0 gives the plain box; the error colour is already set but becomes
        // visible only when setEditTextBoxBackgroundWithStroke later uses width 2.
        emailTextInputLayout.setBackground(getThemedGradient(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), 0));

        passwordTextInputLayout.setBackground(getThemedGradient(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), 0));

        confirmPasswordTextInputLayout.setBackground(getThemedGradient(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), 0));
        primaryTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        secondaryTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        orView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        firstOrView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        secondOrView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        promotionalMessageTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        termsAndConditionTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        footerTextBox.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
        logInButton.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
        // Puts the button in its disabled style at build time; the watchers switch it to the
        // enabled style once checkFields passes.
        setButtonStyle();
        // Both checkboxes use the selected and normal toggle background colours, with 0.25f as the
        // third argument to setStateSelectors.
        checkBoxPromotion.setStateSelectors(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getSelected().getBackgroundColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getNormal().getBackgroundColor().getCode()), 0.25f);
        checkBoxTermsAndCondition.setStateSelectors(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getSelected().getBackgroundColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryToggle().getNormal().getBackgroundColor().getCode()), 0.25f);
        // Both boxes start unchecked on every view build, so when agreement is required the terms
        // box must be ticked again before the button can be enabled.
        checkBoxPromotion.setChecked(false);
        checkBoxTermsAndCondition.setChecked(false);
        // The social buttons ignore the theme and get a white fill with a zero-width stroke.
        facebookSignUp.setBackground(getThemedGradient(getResources().getColor(R.color.white, null), getResources().getColor(R.color.white, null), 0));
        appleSignUpButton.setBackground(getThemedGradient(getResources().getColor(R.color.white, null), getResources().getColor(R.color.white, null), 0));
        googleSignUp.setBackground(getThemedGradient(getResources().getColor(R.color.white, null), getResources().getColor(R.color.white, null), 0));

    }

    private void setButtonStyle() {
        // This assumes a fixed background structure. The background is a SyrabexBackgroundDrawable
        // whose layer 0 is a LayerDrawable, whose own layer 0 is a LayerDrawable holding the
        // primary_btn_shadow and background ids. Any other background shape throws
        // ClassCastException or NullPointerException here.
        if (theme == null) {
            // Without a theme the button is only disabled, and it keeps its layout-defined look.
            signUpButton.setClickable(false);
            signUpButton.setEnabled(false);
            return;
        }
        SyrabexBackgroundDrawable submitBackground = (SyrabexBackgroundDrawable) signUpButton.getBackground();
        LayerDrawable submitBackgroundLayer = ((LayerDrawable) submitBackground.getDrawable(0));
        LayerDrawable layerDrawable = ((LayerDrawable) submitBackgroundLayer.getDrawable(0));
        GradientDrawable shadow = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow));
        GradientDrawable background = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background));
        // setColors replaces the solid colour set just before it; both gradient stops use the
        // disabled colour, so the fill looks flat.
        background.setColor(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()));
        background.setColors(new int[]{
                ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()),
                ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode())
        });
        // The configured edge radius is multiplied by 50 to give the corner radius in pixels, so
        // an edge radius of 1 gives 50-pixel corners; the shadow layer gets the same radius so
        // their outlines match.
        background.setCornerRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50);
        shadow.setCornerRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50);
        // The shadow is kept transparent, so only the background layer shows.
        shadow.setColor(Color.TRANSPARENT);
        signUpButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getDisabled().getTextColor());
        signUpButton.setClickable(false);
        // Disabling the button also keeps doSignUp from running until enableSignUpButton turns it
        // back on.
        signUpButton.setEnabled(false);
    }

    /**
     * Fill and stroke colour come from backgroundColor and strokeColor. A strokeWidth of 0 gives
     * the plain box and 2 the error outline. The
     * resource must load as a StateListDrawable with at least one child, because child 0 is cast
     * to GradientDrawable.
     */
    private GradientDrawable getThemedGradient(int backgroundColor, int strokeColor, int strokeWidth) {
        // A fresh drawable is loaded from the resource on each call, so every input box gets its
        // own background object.
        StateListDrawable drawable = (StateListDrawable) ContextCompat.getDrawable(requireActivity(),
                R.drawable.input_layout_round_corners);
        DrawableContainer.DrawableContainerState drawableContainerState = null;
        if (drawable != null) {
            drawableContainerState = (DrawableContainer.DrawableContainerState) drawable.getConstantState();
        }
        // When the drawable or its constant state is null, the empty array makes index 0 throw
        // ArrayIndexOutOfBoundsException, so the resource must always load.
        Drawable drawableLayer = (drawableContainerState != null ? drawableContainerState.getChildren() : new Drawable[0])[0];
        // mutate() gives the child its own state, so the colour and stroke set below apply to this
        // background and not to the state shared by other users of the resource.
        GradientDrawable gradientDrawable = (GradientDrawable) drawableLayer.mutate();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }


    private void setListeners() {
        // The watchers have to be attached before the valid flags are reset below.
        setTextWatcher();
        signUpButton.setOnClickListener(v -> doSignUp());
        logInButton.setOnClickListener(v -> loadLoginActivity());
        facebookSignUp.setOnClickListener(v -> facebookSignUp());
        googleSignUp.setOnClickListener(v -> googleSignUp());
        appleSignUpButton.setOnClickListener(v -> appleSignUp());
        showHide.setOnClickListener(v -> hideShowPassword());
        // Each field gets its default label as the hint to restore when it loses focus while
        // empty.
        setFocusChangedListener(emailTextInputLayout, AppMessages.get("label_sign_up_email"));
        setFocusChangedListener(passwordTextInputLayout, AppMessages.get("label_sign_up_password"));
        setFocusChangedListener(confirmPasswordTextInputLayout, AppMessages.get("label_sign_up_confirm_password"));
        // The fields start with their valid flag false; doSignUp's error branch inspects only
        // fields whose flag is false and sets it to true once a field passes.
        emailTextInputLayout.setFieldValid(false);
        passwordTextInputLayout.setFieldValid(false);
        passwordTextInputLayout.setFieldValid(false);
        // Tapping the promotional description toggles its checkbox, so the text works as part of
        // the control.
        promotionalMessageTextView.setOnClickListener(v -> checkBoxPromotion.doClick());
    }

    /**
     * Sets text watcher to all edit text boxes.
     */
    private void setTextWatcher() {
        // requireNonNull throws at view build if a layout has no EditText, which guarantees the
        // watchers below always attach.
        Objects.requireNonNull(emailTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field copy is refreshed on every edit and may be trimmed just below.
                email = s.toString();
                // Any edit first restores the default label, which clears an error message that
                // doSignUp or the listener put in the hint.
                emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
                if (StringUtil.isEmpty(s.toString())) {
                    emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
                    emailTextInputLayout.setFieldValid(false);
                }
                if (!email.equals(email.trim())) {
                    email = email.trim();
                    emailTextInputLayout.getEditText().setText(email);
                    emailTextInputLayout.getEditText().setSelection(email.length());
                }
                // Editing clears the red error outline, so an error shows only until the user
                // changes the field.
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                setSelectorsForEditText(emailTextInputLayout, s.toString());
                // The button state is recomputed from all fields on each change, not just this
                // one.
                if (checkFields()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }

            }
        });
        Objects.requireNonNull(passwordTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the email, the password is not trimmed, so spaces count as characters.
                password = s.toString();
                passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
                if (StringUtil.isEmpty(s.toString())) {
                    passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
                    passwordTextInputLayout.setFieldValid(false);
                }
                // Any edit clears the error outline until the next validation.
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
                setSelectorsForEditText(passwordTextInputLayout, s.toString());
                if (checkFields()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }
            }
        });
        Objects.requireNonNull(confirmPasswordTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This watcher keeps no copy; InputValidationUtil reads the confirmation straight
                // from its EditText.
                confirmPasswordTextInputLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
                if (StringUtil.isEmpty(s.toString())) {
                    confirmPasswordTextInputLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
                    confirmPasswordTextInputLayout.setFieldValid(false);
                }

                // The confirmation's error outline is also cleared on any edit.
                setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 0);

                setSelectorsForEditText(confirmPasswordTextInputLayout, s.toString());
                if (checkFields()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }
            }
        });

        // The promotional box is optional, so changing it does not affect the button state.
        checkBoxPromotion.onCheckBoxClickedListener = isChecked -> {
        };
        // Unchecking always disables the button. Checking enables it only when checkFields passes,
        // and checkFields reads this same checkbox.
        checkBoxTermsAndCondition.onCheckBoxClickedListener = isChecked -> {
            if (isChecked) {
                if (checkFields()) {
                    enableSignUpButton();
                } else {
                    setButtonStyle();
                }
            } else {
                setButtonStyle();
            }
        };
    }


    private void passwordAndConfirmPasswordCheck() {
        // checkPasswordSet returns null when the two entries agree and a message otherwise; the
        // message is shown as the confirmation hint and both fields are marked invalid.
        if (inputValidationUtil.checkPasswordSet(passwordTextInputLayout.getEditText(), confirmPasswordTextInputLayout.getEditText()) != null) {
            confirmPasswordTextInputLayout.setHint(inputValidationUtil.checkPasswordSet
                    (passwordTextInputLayout.getEditText(), confirmPasswordTextInputLayout.getEditText()));
            passwordTextInputLayout.setFieldValid(false);
            confirmPasswordTextInputLayout.setFieldValid(false);
            setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 2);
        } else {
            // On a match, both fields are marked valid and their outlines cleared, so doSignUp's
            // error branch skips them on the next attempt.
            confirmPasswordTextInputLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
            passwordTextInputLayout.setFieldValid(true);
            confirmPasswordTextInputLayout.setFieldValid(true);
            setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 0);
            setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);

        }
    }

    /**
     * Marks the input layout as selected when its text is not empty.
     *
     * @param customTextInputLayout {@link CustomTextInputLayout}
     */
    private void setSelectorsForEditText(CustomTextInputLayout customTextInputLayout, String string) {
        // A field counts as selected whenever it holds text; the focus listener and doSignUp's
        // error branch read this state to tell empty fields from filled ones.
        boolean isEmptyString = StringUtil.isEmpty(string);
        customTextInputLayout.setSelected(!isEmptyString);
    }

    /**
     * Applies the themed background with the given stroke width to the {@link CustomTextInputLayout}.
     *
     * @param customTextInputLayout {@link CustomTextInputLayout}
     * @param strokeWidth           width of the error stroke
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout customTextInputLayout, int strokeWidth) {
        // Does nothing without a theme, so unthemed input boxes never show the error outline.
        if (theme != null) {
            customTextInputLayout.setBackground(getThemedGradient(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()),
                    ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), strokeWidth));
        }
    }

    /**
     * To check all fields are valid or not, based on that the registration is started.
     *
     * @return true is all fields are valid {@link Boolean}
     */
    private boolean isAllFieldsAreValid() {
        // Each InputValidationUtil check returns null on success and a message on failure, so a
        // non-null result means the field fails.
        if (!inputValidationUtil.featureUserManagement.getEmailVerification()) {
            // Without email verification the order is email format, password rule, password match,
            // then terms; the first failure returns false.
            if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
                return false;
            }
            if (inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()) != null) {
                return false;
            }
            if (inputValidationUtil.checkPasswordSet(passwordTextInputLayout.getEditText(), confirmPasswordTextInputLayout.getEditText()) != null) {
                return false;
            }
            // When neither agreement is optional, the result is the checkbox state. This path
            // returns directly, so the hint reset at the end is skipped.
            if (!inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutTosAgreement() && !inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutPrivacyAgreement()) {
                return checkBoxTermsAndCondition.isChecked();
            }

        }else{
            // With email verification on, only the email and, when required, the terms box are
            // checked, because the password fields are hidden.
            if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
                return false;
            }
            if (!inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutTosAgreement() && !inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutPrivacyAgreement() && !checkBoxTermsAndCondition.isChecked()) {
                return checkBoxTermsAndCondition.isChecked();
            }
        }
        // Reached only on the paths that do not return early; the hints are reset to their default
        // labels before registration starts.
        emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
        passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
        confirmPasswordTextInputLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
        return true;
    }

    /**
     * To check all fields are filled or not, based on that sign up button enabled and disabled.
     *
     * @return true if all required fields are filled {@link Boolean}
     */
    private boolean checkFields() {
        // Checks only that fields are non-empty, not their format; a layout with no EditText
        // counts as filled. For example, a filled email and password with an empty confirmation
        // returns false.
        if (!inputValidationUtil.featureUserManagement.getEmailVerification()) {
            if (emailTextInputLayout.getEditText() != null && emailTextInputLayout.getEditText().getText().toString().isEmpty()) {
                return false;
            }
            if (passwordTextInputLayout.getEditText() != null && passwordTextInputLayout.getEditText().getText().toString().isEmpty()) {
                return false;
            }
            if (confirmPasswordTextInputLayout.getEditText() != null && confirmPasswordTextInputLayout.getEditText().getText().toString().isEmpty()) {
                return false;
            }
            // When neither agreement is optional, the result is the checkbox state; otherwise
            // filled fields are enough.
            if (!inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutTosAgreement() && !inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutPrivacyAgreement()) {
                return checkBoxTermsAndCondition.isChecked();
            }
        }else{
            // In email-verification mode only the email has to be non-empty, matching the hidden
            // password fields.
            if (emailTextInputLayout.getEditText() != null && emailTextInputLayout.getEditText().getText().toString().isEmpty()) {
                return false;
            }
            if (!inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutTosAgreement() && !inputValidationUtil.featureUserManagement.isAllowRegistrationWithoutPrivacyAgreement()) {
                return checkBoxTermsAndCondition.isChecked();
            }
        }
        return true;
    }

    /**
     * Detects focus change and change the hint of the edit text box.
     *
     * @param customTextInputLayout TextInputLayout {@link CustomTextInputLayout}
     * @param hint                  hintName {@link String}
     */
    private void setFocusChangedListener(CustomTextInputLayout customTextInputLayout, String hint) {
        // No listener is added when the layout has no EditText.
        if (customTextInputLayout.getEditText() != null) {
            customTextInputLayout.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                // The keyboard is requested when the field gains focus or holds text. Otherwise
                // the field has lost focus while empty, and its hint goes back to the default
                // label, clearing any error message shown there.
                if (hasFocus || customTextInputLayout.isSelected()) {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(customTextInputLayout.getEditText(), 0);
                    }
                } else {
                    customTextInputLayout.setHint(hint);
                }
            });
        }
    }

    /**
     * Redirects the user to the accounts info page.
     */
    private void redirectToEditAccount() {
        if (getContext() != null) {
            // NEW_TASK with CLEAR_TASK removes the existing back stack, so back cannot return to
            // this screen; the host is also finished.
            Intent accountsIntent = new Intent(getContext(), AccountsInfoActivity.class);
            accountsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(accountsIntent);
            if (getActivity() != null) {

                getActivity().finish();
            }
        }
    }

    /**
     * Enables the sign up button once all required fields are filled.
     */
    private void enableSignUpButton() {
        // Without a theme the button is enabled with its layout look, mirroring setButtonStyle.
        if (theme == null) {
            signUpButton.setEnabled(true);
            signUpButton.setClickable(true);
            return;
        }
        // Walks the same drawable structure as setButtonStyle, so the same background layout is
        // required.
        SyrabexBackgroundDrawable submitBackground = (SyrabexBackgroundDrawable) signUpButton.getBackground();
        LayerDrawable submitBackgroundLayer = ((LayerDrawable) submitBackground.getDrawable(0));
        LayerDrawable layerDrawable = ((LayerDrawable) submitBackgroundLayer.getDrawable(0));
        GradientDrawable shadow = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow));
        GradientDrawable background = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background));
        // Unlike setButtonStyle, these colours go through Color.parseColor directly, which throws
        // IllegalArgumentException for any code it cannot parse.
        background.setColor(Color.parseColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        // The gradient runs from the normal colour to the selected colour of the primary button.
        background.setColors(new int[]{
                Color.parseColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()),
                Color.parseColor(theme.getCompositeStyle().getPrimaryButton().getSelected().getBackgroundColor().getCode())
        });
        // Uses the same radius scale as setButtonStyle, so switching between the two styles keeps
        // the button shape.
        background.setCornerRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50);
        shadow.setCornerRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50);
        shadow.setColor(Color.TRANSPARENT);
        signUpButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        signUpButton.setEnabled(true);
        signUpButton.setClickable(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only the first password field is toggled; the confirmation stays masked.
     */
    private void hideShowPassword() {
        if (passwordTextInputLayout.getEditText() != null) {
            if (isPasswordShown) {
                passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                // The cursor is put back at the end of the text after the change.
                passwordTextInputLayout.getEditText().setSelection(passwordTextInputLayout.getEditText().getText().length());
                isPasswordShown = false;
                showHide.setImageResource(R.drawable.ic_show);
            } else {
                // A null transformation shows the characters as typed.
                passwordTextInputLayout.getEditText().setTransformationMethod(null);
                passwordTextInputLayout.getEditText().setSelection(passwordTextInputLayout.getEditText().getText().length());
                showHide.setImageResource(R.drawable.ic_hide);
                isPasswordShown = true;
            }
        }
    }

    private void googleSignUp() {
        // Only the provider key is sent to the shared callback; the host handles the social flow.
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("google");
        }
    }

    private void facebookSignUp() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("facebook");
        }
    }

    private void appleSignUp() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("apple");
        }
    }

    private void doSignUp() {
        // Only fully valid input reaches the network; any failure goes to the field-by-field error
        // marking below.
        if (isAllFieldsAreValid()) {
            // The email comes from the watcher's trimmed copy, and a null password becomes an
            // empty string when the password field is hidden in email-verification mode.
            RegistrationRequest registrationRequest = new RegistrationRequest().setUserName(email).setPassword(password == null ? "" : password).setIdentityProvider("mpx");
            showProgress();
            signUpDetails = new SignUpDetails();
            signUpDetails.setIdentityProvider("mpx");
            // The profile limit, platform and language are fixed here: 5 profiles, "android" and
            // "en".
            signUpDetails.setMaxProfiles(5);
            signUpDetails.setPlatform("android");
            signUpDetails.getDetails().setAcceptedTos(checkBoxTermsAndCondition.isChecked());
            signUpDetails.getDetails().setEnablePromotions(checkBoxPromotion.isChecked());
            // Push notifications follow the promotional checkbox, so one tick enables both.
            signUpDetails.getDetails().setEnablePushNotifications(checkBoxPromotion.isChecked());
            signUpDetails.getDetails().setPreferredLanguage("en");
            signUpDetails.getDetails().setEmail(registrationRequest.getUserName());
            signUpDetails.setPersonas(true);
            signUpDetails.getProfile().setEnablePushNotifications("true");
            signUpDetails.getProfile().setName("Default User");
            signUpDetails.getProfile().setAvatar("");
            signUpDetails.getProfile().setPreferredLanguage("en");
            signUpDetails.getProfile().setPersonas(true);
            // The outcome comes back through registerErrorListener; progress stays visible until
            // one of its callbacks runs.
            registerHelper.doMultiProfileRegister(registrationRequest, signUpDetails, registerErrorListener);
        } else {
            // Records whether a field error was flagged, so the terms toast shows only when
            // nothing else is wrong.
            boolean isAnyErrors = false;

            // confirm password check
            if (!confirmPasswordTextInputLayout.getFieldValid() && confirmPasswordTextInputLayout.getEditText() != null) {
                // A field that is empty and not selected gets a request for input. The fields are
                // checked as confirmation, password, then email, so when several are empty the
                // last requestFocus wins.
                if (inputValidationUtil.isEmpty(confirmPasswordTextInputLayout.getEditText()) && !confirmPasswordTextInputLayout.isSelected()) {
                    confirmPasswordTextInputLayout.requestFocus();
                    confirmPasswordTextInputLayout.setHint(AppMessages.get("label_sign_up_please_enter_password"));
                    isAnyErrors = true;
                } else {
                    // A non-empty confirmation is checked against the password instead.
                    passwordAndConfirmPasswordCheck();
                }
                // Set after both branches, so the confirmation ends with the error outline
                // whenever its valid flag was false on entry, even if the match check cleared it.
                setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 2);
            } else {
                setEditTextBoxBackgroundWithStroke(confirmPasswordTextInputLayout, 0);
            }

            // password check
            if (!passwordTextInputLayout.getFieldValid() && passwordTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(passwordTextInputLayout.getEditText()) && !passwordTextInputLayout.isSelected()) {
                    passwordTextInputLayout.requestFocus();
                    passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_please_enter_password"));
                    isAnyErrors = true;
                }
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);
                // checkPassword returns the rule message when the password fails, and that message
                // replaces the hint.
                if (inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()) != null) {
                    passwordTextInputLayout.setHint(inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()));
                    passwordTextInputLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
                    passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
                    // When the password passes and a confirmation exists, the match is checked
                    // again so both fields get a final state.
                    if (confirmPasswordTextInputLayout.getEditText() != null && !inputValidationUtil.isEmpty(confirmPasswordTextInputLayout.getEditText())) {
                        passwordAndConfirmPasswordCheck();
                    }
                }
            } else {
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
            }

            // Email Check
            checkEmailValidation = true;
            // The email field is validated only while its valid flag is false; a passing email is
            // marked valid here.
            if (!emailTextInputLayout.getFieldValid() && emailTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(emailTextInputLayout.getEditText()) && !emailTextInputLayout.isSelected()) {
                    emailTextInputLayout.requestFocus();
                    // For an empty email, the hint shows the message checkEmail returns for it.
                    emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                }
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
                    emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                    emailTextInputLayout.setFieldValid(false);
                    isAnyErrors = true;
                } else {
                    emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                    emailTextInputLayout.setFieldValid(true);
                }
            } else {
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
            }
            // The toast about the terms shows only when the box is unchecked and no field error
            // was flagged, so at most one kind of error is shown at a time.
            if (!checkBoxTermsAndCondition.isChecked()) {
                if (!isAnyErrors && getContext() != null) {
                    MessageUtils.Companion.showToast("Please accept Terms of Use & Privacy Policy.", errorToast, getContext(), false, MessageUtils.ToastType.ERROR);
                }
            }
        }
    }

    private void showProgress() {
        // The cast assumes the host is a BaseActivity; any other host would throw
        // ClassCastException.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * Every callback dismisses the progress that doSignUp showed, so the screen is never left
     * blocked after a result.
     */
    private final SignInRegisterHelper.SignInRegisterListener registerErrorListener = new SignInRegisterHelper.SignInRegisterListener() {
        @Override
        public void onEmailExistError() {
            // The duplicate-email message goes into the hint with an error outline and is also
            // shown as a toast.
            emailTextInputLayout.setHint(AppMessages.get("label_sign_up_error_email_already_registered"));
            setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
            dismissProgress();
            SignUpFragment.this.showSnackBar(AppMessages.get("label_sign_up_error_email_already_registered"));
        }

        @Override
        public void onError(String error, String mwErrorCode) {
            // With a middleware error code, ErrorUtil shows its own message; the raw error text is
            // shown only when ErrorUtil reports no mapped code.
            if (mwErrorCode != null && !mwErrorCode.isEmpty()) {
                ErrorUtil errorUtil = new ErrorUtil(getContext());
                errorUtil.showErrorWithMiddleWareErrorCode("", mwErrorCode);
                if (!errorUtil.hasMwErrorCode()) {
                    SignUpFragment.this.showSnackBar(error);
                }
            } else {
                SignUpFragment.this.showSnackBar(error);
            }
            dismissProgress();
        }

        @Override
        public void onLoginError(ErrorResponse error) {
            SignUpFragment.this.showSnackBar(error.getMessage());
            dismissProgress();
        }

        @Override
        public void onCompleted(String userName, String password, String successCode, String identityProvider, String authInfo, String userId, UserProfile profile) {
            dismissProgress();
            // A returned password leads to an immediate trusted login, whose result arrives
            // through the TrustedAuthCallback methods below.
            if (password != null && !password.isEmpty())
                getTrustedAuthUtil().doLogin(userName, password, identityProvider, null);
            else {
                Bundle bundle = new Bundle();
                // Without a password, verification is needed. The fragment's trimmed email field
                // is passed along with the success code, and signUpDetails goes into the
                // arguments.
                VerifyUserFragment verifyUserFragment = new VerifyUserFragment(theme, successCode, email, null);
                bundle.putParcelable("signUpDetails", signUpDetails);
                verifyUserFragment.setArguments(bundle);
                // Replaces the content of the contentHolder container in the host layout, so the
                // host must provide it.
                getParentFragmentManager().beginTransaction().replace(R.id.contentHolder, verifyUserFragment).commit();
            }
        }
    };

    private void loadLoginActivity() {
        // Adds only NEW_TASK, not CLEAR_TASK, and finishes the host; getActivity() is assumed
        // non-null here.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }


    private void showSnackBar(String string) {
        // Shows the message in the errorToast view through MessageUtils; it does nothing when the
        // fragment is detached.
        if (getContext() != null) {
            MessageUtils.Companion.showToast(string, errorToast, getContext(), true, MessageUtils.ToastType.ERROR);
        }
    }

    private TrustedAuthUtil getTrustedAuthUtil() {
        // Created once and reused, with this fragment as its callback.
        if (trustedAuthUtil != null) {
            return trustedAuthUtil;
        }
        // requireActivity() throws if the fragment is detached when the first login starts.
        trustedAuthUtil = new TrustedAuthUtil(getContext(), requireActivity().getApplication(), this);
        return trustedAuthUtil;
    }

    @Override
    public void onTokenRefreshSuccess(String newValidToken) {
        dismissProgress();
    }

    @Override
    public void onTokenStillValid(String currentValidToken) {
        dismissProgress();
    }

    @Override
    public void onLoginButtonClicked(boolean isClicked) {

    }

    @Override
    public void onLogoutExtendPeriodReached(String errorCode) {
        // The logout runs with the application context and empty callbacks, so it does not depend
        // on this fragment staying attached.
        new AppLogoutUtil(false, CreateApp.getsInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
            @Override
            public void onLogoutFailed() {

            }

            @Override
            public void onLogoutSuccess() {

            }
        }).performLogout();
        dismissProgress();
    }

    @Override
    public void onTrustedLoginSuccess(boolean showMyAccountsPage) {
        // Local user data is cleared and the recently-watched list reloaded before the entitlement
        // check.
        UserListHelper.init(CreateApp.getsInstance().getApplicationContext()).clearAndUpdateLocalDbData();
        UserListHelper.init(CreateApp.getsInstance().getApplicationContext()).saveRecentlyWatchItems(null, 1, 100);
        // redirection runs in both outcomes, so a failed entitlement request still moves the user
        // on; the subscription type is saved only when a body arrives.
        MpxApi.getInstance().isSubscribe(new Callback<EntitlementBody>() {
            @Override
            public void onResponse(Call<EntitlementBody> call, Response<EntitlementBody> response) {
                if (response.body() != null) {
                    PaymentHelper paymentHelper = new PaymentHelper();
                    paymentHelper.saveSubscriptionType(response);
                }
                redirection();
            }

            @Override
            public void onFailure(Call<EntitlementBody> call, Throwable t) {
                redirection();
            }
        });
    }

    public void redirection() {
        dismissProgress();
        // A configured maximum profile count sends the user to the accounts screen to pick or edit
        // a profile; otherwise they go straight to home.
        if (ContentfulUtil.Companion.getFeatureProfileManagement().getMaximumProfiles() != null) {
            redirectToEditAccount();
        } else {
            redirectToHome();
        }
    }


    @Override
    public void onTrustedAuthLoginFailed(Integer translatedErrorCode, String error) {

    }

    /**
     * This variant is always reported to the user as an existing-account failure.
     */
    @Override
    public void onTrustedAuthLoginFailed() {
        dismissProgress();
        showSnackBar(AppMessages.get("label_signup_failed_user_exist"));
    }
    /**
     * Redirects to home page.
     */
    private void redirectToHome() {
        // The login event is logged before navigation, even if the fragment is detached and no
        // navigation follows.
        LogglyAttributes attributes = new LogglyAttributes();
        attributes.setEvent("_user.login");
        attributes.setMessage("Login success");
        attributes.setModule("Authentication");
        attributes.setLevel(Loggly.LogglyType.INFO);
        Loggly.log(attributes);
        if (getContext() != null && getActivity() != null) {
            Intent homeActivity = new Intent(getContext(), HomeActivity.class);
            // CLEAR_TASK with NEW_TASK removes the sign-up and login screens from the back stack;
            // the extra tells HomeActivity that it starts after a successful login.
            homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            homeActivity.putExtra("is_launching_on_login_success", true);
            dismissProgress();
            startActivity(homeActivity);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(String type, String value, String displayValue) {
        // The "none" type toggles the terms checkbox, so tapping plain text in the span acts like
        // tapping the box.
        if ("none".equals(type)) {
            checkBoxTermsAndCondition.doClick();
        } else {
            // Both "component_tos" and "withdrawal" open the terms page; every other type opens
            // the privacy page.
            Page page = ThemeEngine.getInstance().getPageFromIdExt("component_tos".equals(type)||"withdrawal".equals(type) ? "terms_page" : "privacy_page");
            if (page != null) {
                openExternalLink(page);
            }
        }
    }

    @Override
    public void onWebViewStatusChanged(boolean isWebViewAttached) {

    }

    @Override
    public void redirectToExternal(String externalUrl) {

    }

    @Override
    public void onWebViewLoadFailed(String errorMessage) {

    }

    public void openExternalLink(Page page) {
        // The URL is taken from the first component's playlist data; an empty list, missing data
        // or an empty string opens nothing.
        ArrayList<PageComponent> components = page.getPageComponents();
        if (components != null && !components.isEmpty()) {
            PageComponent component = components.get(0);
            if (component != null && component.getPlaylist() != null && component.getPlaylist().getData() != null) {
                String url = component.getPlaylist().getData();
                if (!url.isEmpty()) {
                    try {
                        // The selector with a bare http URI restricts resolution to browser
                        // activities, while actionIntent still carries the real URL, so the link
                        // opens in a browser rather than an app that claims the address.
                        Intent intent = new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.fromParts("http", "", null));

                        Intent actionIntent = new Intent()
                                .setAction(Intent.ACTION_VIEW);
                        actionIntent.setSelector(intent);
                        actionIntent.setData(Uri.parse(url));
                        actionIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // NEW_TASK is required because the start goes through the application
                        // context, not an activity.
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (actionIntent.resolveActivity(CreateApp.getsInstance().getPackageManager()) != null) {
                            CreateApp.getsInstance().startActivity(actionIntent);
                        } else {
                            CreateApp.getsInstance().startActivity(actionIntent);
                        }
                    } catch (ActivityNotFoundException exp) {
                        // When no activity can handle the link, startActivity throws
                        // ActivityNotFoundException and a localized toast is shown instead.
                        Toast.makeText(CreateApp.getsInstance(), AppMessages.get("label_footer_redirection_error"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

}
