/*
 * Shows the login screen: an email and password form plus Apple, Facebook and Google buttons, each
 * hidden when the user-management config does not list its method. onCreateView finds the views
 * first, then fills texts, sets listeners and applies the login theme, so setViews must run before
 * the rest. Text watchers keep the email and password fields in step with the typed text and
 * switch the login button between its enabled and disabled look. A sign-in sends the credentials
 * through TrustedAuthUtil, which reports back through this fragment's TrustedAuthCallback methods.
 * On success, local user data is refreshed, the subscription is checked, a user-change broadcast
 * is sent and the host activity is finished. Social buttons only pass a provider name to the
 * static callback set by newInstance.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexBackgroundDrawable;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.PaymentHelper;
import com.syrabex.create.mvvm.helpers.UserListHelper;
import com.syrabex.create.mvvm.interfaces.SocialLoginCallback;
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.Login;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.ForgotPasswordActivity;
import com.syrabex.create.mvvm.views.activities.SignUpActivity;
import com.syrabex.create.mvvm.views.models.products.EntitlementBody;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.util.List;
import java.util.Objects;

import laola1.wrc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also implements the forgot-password listener, whose three methods are empty here, and
 * TrustedAuthCallback, whose success and failure methods drive navigation after a login attempt.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, TrustedAuthCallback, ForgotPasswordFragment.OnFragmentInteractionListener {

    /**
     * Application context stored by newInstance and used in redirectToHome for the local
     * broadcast. Being static, it is shared by every instance and holds whatever the last
     * newInstance call passed; a null context leaves it null.
     */
    private static Context mContext;
    private CustomTextView appleCustomTextView;
    private CustomTextView facebookSignUpTextView;

    private ThemableImageView appleSigninImage;
    private View appleSignUpButton;
    private View facebookSignUpButton;
    private View googleSignUpButton;
    private View errorToast;

    private String email;
    private CustomTextView forgotPassword;
    private CustomTextView firstorView;
    private CustomTextView secondorView;
    private CustomTextView loginTitle;
    private CustomTextView loginDescription;
    private View rootView;
    private TrustedAuthUtil trustedAuthUtil;
    /**
     * Static receiver for social login clicks, replaced on each newInstance call. When null, the
     * Apple, Facebook and Google buttons do nothing.
     */
    private static SocialLoginCallback socialLoginCallback;

    /**
     * Starts false to match the masking transformation set in init; hideShowPassword flips it
     * together with the eye icon.
     */
    private boolean isPasswordShown = false;
    private boolean checkEmailValidation = false;

    /**
     * Kept in step with the password field by its text watcher, untrimmed, and passed to doLogin;
     * stays null until the user types.
     */
    private String password;
    private InputValidationUtil inputValidationUtil;
    private CustomTextView loginButton;
    private CustomTextView orSeparator;
    private CustomTextInputLayout passwordTextInputLayout;
    private Theme pageTheme;
    private CustomTextView signUpButton;
    private CustomTextInputLayout emailTextInputLayout;
    private LinearLayout inAppLoginView;
    private LinearLayout socialLoginView;
    private CustomTextView dontHaveAccount;
    private ThemableImageView showHide;
    /**
     * Filled lazily by getPage.
     */
    private Page page;

    /**
     * Nothing goes into the fragment's arguments, so the context and callback live only in the
     * static fields. The application context is taken so no activity is held past its lifetime.
     */
    public static LoginFragment newInstance(SocialLoginCallback loginMethodFragment, Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
        socialLoginCallback = loginMethodFragment;
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Must exist before setLoginMethods, which reads the enabled login methods from it.
        inputValidationUtil = new InputValidationUtil();
        if (rootView != null) {
            // Read before setViews because setTheme and both text watchers depend on it; a null
            // theme skips all theming and leaves the login button's look unchanged while typing.
            pageTheme = getPageTheme();
            setViews(rootView);

            /*
             * Set login methods, depending on which methods are enabled
             * in feature_user_management
             * */
            setLoginMethods();
            setTexts();
            // Runs after setViews because it needs the password layout found there.
            init();
            setListeners();

            if (pageTheme != null) {
                setTheme();
            }
            setPageTitle();
        }

        return rootView;
    }

    private void setLoginMethods() {
        // Hides any method the list does not name and never shows a view again. Example: with
        // ["mpx", "apple"] the form and separators stay, and the Facebook and Google buttons go.
        // The social view also goes, because it is hidden whenever neither Facebook nor Google is
        // listed; the Apple button is left as it was. Either "mpx" or "cognito" keeps the email
        // and password form.
        List<String> loginMethods = inputValidationUtil.featureUserManagement.getLoginMethods();
        if (!(loginMethods.contains("mpx") || loginMethods.contains("cognito"))) {
            inAppLoginView.setVisibility(View.GONE);
            orSeparator.setVisibility(View.GONE);
            firstorView.setVisibility(View.GONE);
            secondorView.setVisibility(View.GONE);
        }
        if (!loginMethods.contains("apple")) {
            appleSignUpButton.setVisibility(View.GONE);
        }
        if (!loginMethods.contains("facebook")) {
            facebookSignUpButton.setVisibility(View.GONE);
        }
        if (!loginMethods.contains("google")) {
            googleSignUpButton.setVisibility(View.GONE);
        }
        if (!(loginMethods.contains("facebook") || loginMethods.contains("google")))
            socialLoginView.setVisibility(View.GONE);

    }

    /**
     * The title is only set when the host activity is a BaseActivity. Without a page config it
     * falls back to an empty title, the logo shown, the title hidden and center alignment.
     */
    private void setPageTitle() {
        if (getActivity() instanceof BaseActivity) {
            if (getPage() != null) {
                ((BaseActivity) getActivity()).setPageTitleAndAppLogo(getPage().getTitle(),
                        getPage().isShowAppLogo(), getPage().isShowTitle(), getPage().getTitleAlignment());
            } else ((BaseActivity) getActivity()).setPageTitleAndAppLogo("", true, false, "center");
        }
    }

    /**
     * Every label comes from AppMessages by key, so the visible wording is set in message config,
     * not in layout resources.
     */
    private void setTexts() {
        forgotPassword.setText(AppMessages.get("label_log_in_forgot_password"));
        loginTitle.setText(AppMessages.get("label_log_in_page_title"));
        loginDescription.setText(AppMessages.get("label_login_subtitle_description"));
        loginButton.setText(AppMessages.get("label_sign_up_login"));
        orSeparator.setText(AppMessages.get("label_sign_up_or"));
        facebookSignUpTextView.setText(AppMessages.get("label_log_in_sign_in_with_facebook"));
        appleCustomTextView.setText(AppMessages.get("label_log_in_sign_in_with_apple"));
        googleSignUpTextView.setText(AppMessages.get("label_log_in_sign_in_with_google"));
        dontHaveAccount.setText(AppMessages.get("label_log_in_account"));
        signUpButton.setText(AppMessages.get("label_button_sign_up"));
        emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
        passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));

        // The sign-up label is set again as a SpannableString with an UnderlineSpan over its whole
        // length, replacing the plain text set just above.
        String string = AppMessages.get("label_button_sign_up");
        SpannableString content = new SpannableString(string);
        content.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        signUpButton.setText(content);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The theme comes from the user-management feature config, not from the page; it may be null,
     * which onCreateView checks.
     */
    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getLoginTheme();
    }

    /**
     * Looks up "page_login" once and caches it; if the lookup returns null, the next call tries
     * again.
     */
    private Page getPage() {
        if (page == null) {
            page = ThemeEngine.getInstance().getPageFromIdExt("page_login");
        }
        return page;
    }

    /**
     * Initialize all view components .
     **/

    private CustomTextView googleSignUpTextView;

    private void setViews(View rootView) {
        inAppLoginView = rootView.findViewById(R.id.inapp_login);

        loginTitle = rootView.findViewById(R.id.login_title);

        loginDescription = rootView.findViewById(R.id.login_description);
        inAppLoginView = rootView.findViewById(R.id.inapp_login);
        socialLoginView = rootView.findViewById(R.id.social_login_view);
        orSeparator = rootView.findViewById(R.id.separator_or);
        firstorView = rootView.findViewById(R.id.separator_first);
        secondorView = rootView.findViewById(R.id.separator_second);
        emailTextInputLayout = rootView.findViewById(R.id.email_ti);
        passwordTextInputLayout = rootView.findViewById(R.id.password_ti);

        loginButton = rootView.findViewById(R.id.login_bt);

        facebookSignUpButton = rootView.findViewById(R.id.facebookSignUp_bt);
        facebookSignUpTextView = rootView.findViewById(R.id.facebookSignUp_tv);

        appleSigninImage = rootView.findViewById(R.id.apple_sign_in_image);
        appleSignUpButton = rootView.findViewById(R.id.appleSignUp_bt);
        appleCustomTextView = rootView.findViewById(R.id.appleSignUp_tv);

        googleSignUpButton = rootView.findViewById(R.id.googleSignUp_bt);
        googleSignUpTextView = rootView.findViewById(R.id.googleSignUp_tv);
        signUpButton = rootView.findViewById(R.id.signUp_bt);
        forgotPassword = rootView.findViewById(R.id.forgotPassword_bt);
        errorToast = rootView.findViewById(R.id.errorToast);
        dontHaveAccount = rootView.findViewById(R.id.dontHaveAccount_tv);
        showHide = rootView.findViewById(R.id.showHide_iv);
        // Text class with the password variation, so the keyboard treats the field as a password.
        if (passwordTextInputLayout.getEditText() != null) {
            passwordTextInputLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            if (emailTextInputLayout.getEditText() != null) {
                // Copies the email field's typeface after the input type change so both fields
                // render in the same font.
                passwordTextInputLayout.getEditText().setTypeface(emailTextInputLayout.getEditText().getTypeface());
            }
        }

    }

    private void init() {
        // Masks the typed characters; hideShowPassword swaps this transformation with null and
        // back.
        if (passwordTextInputLayout.getEditText() != null)
            passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
    }


    /**
     * Sets required onClick listeners.
     **/
    private void setListeners() {
        // Every button and the eye icon share onClick, which dispatches by view id.
        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        facebookSignUpButton.setOnClickListener(this);
        appleSignUpButton.setOnClickListener(this);
        googleSignUpButton.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        setTextWatcher();
        setFocusChangedListener(emailTextInputLayout, AppMessages.get("label_sign_up_email"));
        setFocusChangedListener(passwordTextInputLayout, AppMessages.get("label_sign_up_password"));
        // Both fields start not valid; doSignIn reads these flags to decide which field gets error
        // hints and red borders.
        emailTextInputLayout.setFieldValid(false);
        passwordTextInputLayout.setFieldValid(false);
        showHide.setOnClickListener(this);
    }

    /**
     * Sets Theme data to views
     **/
    private void setTheme() {
        // Runs first so the login button starts in its disabled look until both fields hold text.
        setButtonStyle();

        loginTitle.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
        loginDescription.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
        dontHaveAccount.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
        signUpButton.setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
        forgotPassword.setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));

        rootView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
        // Stroke width 0 sets the error colour as the border but draws no border; doSignIn later
        // uses width 2 to show it.
        emailTextInputLayout.setBackground(getThemedGradient(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), 0));
        emailTextInputLayout.getBackground().setTint(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));

        passwordTextInputLayout.setBackground(getThemedGradient(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), 0));
        passwordTextInputLayout.getBackground().setTint(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));

        // The three social buttons get white fill and white border regardless of theme.
        facebookSignUpButton.setBackground(getThemedGradient(getResources().getColor(R.color.white), getResources().getColor(R.color.white), 0));
        appleSignUpButton.setBackground(getThemedGradient(getResources().getColor(R.color.white), getResources().getColor(R.color.white), 0));
        googleSignUpButton.setBackground(getThemedGradient(getResources().getColor(R.color.white), getResources().getColor(R.color.white), 0));
        if (appleSigninImage != null) appleSigninImage.setTint(R.color.black);
        // The tertiary and primary input-box text colours are passed as the hint colours.
        emailTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        if (emailTextInputLayout.getEditText() != null) {
            emailTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
            // Keeps the email on one line so Enter does not add a line break to the address.
            emailTextInputLayout.getEditText().setMaxLines(1);
            emailTextInputLayout.getEditText().setSingleLine(true);
        }


        passwordTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        if (passwordTextInputLayout.getEditText() != null)
            passwordTextInputLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
        orSeparator.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
        // The two separator lines beside the "or" label use the secondary text colour as their
        // fill.
        firstorView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
        secondorView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
    }

    /**
     * Gives the login button its disabled look. The casts assume a fixed drawable structure: a
     * SyrabexBackgroundDrawable whose layer 0 is a LayerDrawable, whose own layer 0 is a
     * LayerDrawable holding the shadow and background ids. Any other structure throws
     * ClassCastException. Only clickability is cleared here.
     */
    private void setButtonStyle() {
        LayerDrawable layerDrawable = (LayerDrawable) ((SyrabexBackgroundDrawable) loginButton.getBackground()).getDrawable(0);
        Drawable drawable = layerDrawable.getDrawable(0);
        layerDrawable = (LayerDrawable) drawable;
        GradientDrawable btnShadow = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable np_bg = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background);
        // The same disabled colour is set as both gradient ends, so the button looks flat.
        np_bg.setColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()));
        np_bg.setColors(new int[]{ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode())});
        // Corner radius is the theme's edge radius times 50; for example, 0.5 gives 25 pixels, and
        // the shadow gets the same radius so their outlines match.
        np_bg.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50.0F);
        btnShadow.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50.0F);
        btnShadow.setColor(Color.TRANSPARENT);
        loginButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getTextColor());
        loginButton.setClickable(false);
    }

    /**
     * Loads the round-corner state list, takes its first child and returns only that child, so
     * other states of the list are not kept. mutate() gives the child its own state, so the colour
     * and stroke changes do not reach other drawables loaded from the same resource. The stroke
     * width is in pixels; 0 hides the border.
     */
    private GradientDrawable getThemedGradient(int solidColor, int borderColor, int strokeWidth) {
        StateListDrawable drawable = (StateListDrawable) ContextCompat.getDrawable(requireActivity(), R.drawable.input_layout_round_corners);
        DrawableContainer.DrawableContainerState drawableContainerState = drawable != null ? (DrawableContainer.DrawableContainerState) drawable.getConstantState() : null;
        Drawable[] children = drawableContainerState != null ? drawableContainerState.getChildren() : new Drawable[0];
        GradientDrawable gradientDrawable = (GradientDrawable) children[0].mutate();
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setStroke(strokeWidth, borderColor);
        return gradientDrawable;
    }

    private void setTextWatcher() {
        // requireNonNull throws at setup if the layout has no EditText, so both watchers depend on
        // the layout providing one.
        Objects.requireNonNull(emailTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                email = null;
                email = s.toString();
                // Resetting the hint on each change clears any error message doSignIn put there.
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
                // Editing removes the red error border.
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                // The selected state marks the field as non-empty; the focus listener and doSignIn
                // read it to decide on hints.
                setSelectorsForEditText(emailTextInputLayout, s.toString());
                if (pageTheme == null) return;
                // Only emptiness decides the button look here; format checks happen on sign-in.
                if (checkFields()) {
                    enableLoginUpButton();
                } else {
                    setButtonStyle();
                }
            }
        });

        Objects.requireNonNull(passwordTextInputLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password is kept as typed, spaces included, unlike the email.
                password = s.toString();
                passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
                if (StringUtil.isEmpty(s.toString())) {
                    passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
                    passwordTextInputLayout.setFieldValid(false);
                }
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
                setSelectorsForEditText(passwordTextInputLayout, s.toString());
                if (pageTheme == null) return;
                if (checkFields()) {
                    enableLoginUpButton();
                } else {
                    setButtonStyle();
                }
            }
        });

    }

    /**
     * On focus loss with an empty field, the plain label hint is restored. Gaining focus, or
     * losing it while the field holds text, shows the soft keyboard.
     */
    private void setFocusChangedListener(CustomTextInputLayout editText, String hintText) {
        if (editText.getEditText() != null) {
            editText.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && !editText.isSelected()) {
                    editText.setHint(hintText);
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText.getEditText(), 0);
                }
            });
        }
    }

    private void setSelectorsForEditText(CustomTextInputLayout editText, String value) {
        if (StringUtil.isEmpty(value)) {
            editText.setSelected(false);
        } else {
            editText.setSelected(true);
        }

    }

    /**
     * Width 0 removes the visible border and 2 draws it in the theme's error colour; without a
     * theme nothing changes.
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout editText, int width) {
        if (pageTheme != null) {
            editText.setBackground(getThemedGradient(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()), width));
        }

    }

    /**
     * checkEmail and checkPassword return null when the input passes and an error message
     * otherwise. The email is checked first, so an email error ends the check without testing the
     * password.
     */
    private boolean isAllFieldsAreValid() {
        boolean valid;
        String emailErrorMsg, passwordErrorMsg;
        emailErrorMsg = inputValidationUtil.checkEmail(emailTextInputLayout.getEditText());
        if (emailErrorMsg != null) {
            return false;
        }
        passwordErrorMsg = inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText());
        valid = passwordErrorMsg == null;
        return valid;
    }

    /**
     * Tests only that both fields hold text, not their format; a missing EditText counts as
     * filled. Example: email "x" and password "1" return true even if "x" is not a valid address.
     */
    private boolean checkFields() {
        if (emailTextInputLayout.getEditText() != null) {
            if (emailTextInputLayout.getEditText().getText().toString().isEmpty())
                return false;
        }
        return passwordTextInputLayout.getEditText() == null || !passwordTextInputLayout.getEditText().getText().toString().isEmpty();
    }

    private void enableLoginUpButton() {
        // Uses the same layer structure as setButtonStyle, so the same ClassCastException applies
        // if the background changes.
        LayerDrawable layerDrawable = (LayerDrawable) ((SyrabexBackgroundDrawable) loginButton.getBackground()).getDrawable(0);
        Drawable drawable = layerDrawable.getDrawable(0);
        layerDrawable = (LayerDrawable) drawable;
        GradientDrawable btnShadow = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable np_bg = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background);
        // Color.parseColor is used directly instead of ThemeEngine.getColor, so these codes must
        // be colour strings such as "#RRGGBB"; otherwise parseColor throws
        // IllegalArgumentException.
        np_bg.setColor(Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        // The gradient runs from the normal to the selected background colour.
        np_bg.setColors(new int[]{Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()), Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getSelected().getBackgroundColor().getCode())});
        np_bg.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50.0F);
        btnShadow.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * 50.0F);
        btnShadow.setColor(Color.TRANSPARENT);
        loginButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        // Both enabled and clickable are set; setButtonStyle clears only clickable, so the button
        // can stay enabled while looking disabled.
        loginButton.setEnabled(true);
        loginButton.setClickable(true);
    }

    /*
     * Click handlers for all the views in the fragments
     * */
    @Override
    public void onClick(View view) {
        // Ids not listed fall through to default and are ignored.
        switch (view.getId()) {
            case R.id.login_bt:
                doSignIn();
                break;
            case R.id.signUp_bt:
                loadSignUpActivity();
                break;
            case R.id.facebookSignUp_bt:
                facebookLogin();
                break;
            case R.id.appleSignUp_bt:
                appleSignUpButton();
                break;
            case R.id.googleSignUp_bt:
                googleSignIn();
                break;
            case R.id.showHide_iv:
                hideShowPassword();
                break;
            case R.id.forgotPassword_bt:
                loadForgotPasswordActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Clicking while hidden shows the plain text with the hide icon; clicking again masks it with
     * the show icon. The cursor is moved to the end after each swap so typing continues where the
     * text ends.
     */
    private void hideShowPassword() {
        if (passwordTextInputLayout.getEditText() != null) {
            if (isPasswordShown) {
                passwordTextInputLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                passwordTextInputLayout.getEditText().setSelection(passwordTextInputLayout.getEditText().getText().length());
                isPasswordShown = false;
                showHide.setImageResource(R.drawable.ic_show);
            } else {
                passwordTextInputLayout.getEditText().setTransformationMethod(null);
                passwordTextInputLayout.getEditText().setSelection(passwordTextInputLayout.getEditText().getText().length());
                isPasswordShown = true;
                showHide.setImageResource(R.drawable.ic_hide);
            }
        }
    }

    /**
     * The host activity is kept, so back returns to this screen.
     */
    private void loadForgotPasswordActivity() {
        startActivity(new Intent(getContext(), ForgotPasswordActivity.class));
    }

    /**
     * The three forgot-password listener methods are no-ops here.
     */
    @Override
    public void onMailSendSuccess(String email) {

    }

    @Override
    public void onWebViewStatusChanged(boolean status) {

    }

    @Override
    public void goToLogin() {

    }

    private void loadSignUpActivity() {
        // The host activity is finished after starting sign-up, so back from sign-up does not
        // return to this login screen.
        startActivity(new Intent(getContext(), SignUpActivity.class));
        getActivity().finish();
    }

    /**
     * Shows an error toast into the errorToast view, not a Snackbar. It is skipped when the
     * fragment is detached.
     */
    private void showSnackBar(String message) {
        if (getContext() != null) {
            MessageUtils.Companion.showToast(message, errorToast, getContext(), false, MessageUtils.ToastType.ERROR);
        }
    }

    /**
     * Performs the sign in using the provided
     * username and password.
     **/
    private void doSignIn() {
        // Full format validation runs here; if it fails, the else branch marks the failing fields
        // instead of sending anything.
        if (isAllFieldsAreValid()) {
            Login loginParams = new Login();
            loginParams.setUsername(email);
            loginParams.setPassword(password);

            showProgress();
            // The identity provider comes from the first auth configuration in the user-management
            // config.
            String idp = ContentfulUtil.Companion.getFeatureUserManagement().getAuthConfigurations().get(0).getIdentityProvider();
            // email and password come from the text watchers, so they match what the fields showed
            // on the last edit.
            getTrustedAuthUtil().doLogin(email, password, idp, new TrustedAuthUtil.LoginListener() {

                @Override
                public void onLoginFailed() {
                    dismissProgress();
                    showSnackBar(AppMessages.get("error_something_wrong"));
                }

                @Override
                public void onLoginFailedWithMessage(String errorMessage, String mwErrorCode) {

                    dismissProgress();
                    // A non-empty middleware code is first offered to ErrorUtil. The given message
                    // is shown only when ErrorUtil reports it had no entry for that code, or when
                    // there was no code.
                    if (!mwErrorCode.isEmpty() && getContext() != null) {
                        ErrorUtil errorUtil = new ErrorUtil(getContext());
                        errorUtil.showErrorWithMiddleWareErrorCode("", mwErrorCode);
                        if (!errorUtil.hasMwErrorCode()) {
                            showSnackBar(errorMessage);
                        }
                    } else {
                        showSnackBar(errorMessage);
                    }


                }

                @Override
                public void onLoginSuccess() {
                    // Only the progress is dismissed here; the refresh, broadcast and navigation
                    // after a login happen in onTrustedLoginSuccess.
                    dismissProgress();
                }
            });
        } else {
            // The password is handled before the email. When both are empty, both request focus in
            // turn, so focus ends on the email field.
            if (!passwordTextInputLayout.getFieldValid() && passwordTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(passwordTextInputLayout.getEditText())) {
                    if (!passwordTextInputLayout.isSelected()) {
                        passwordTextInputLayout.requestFocus();
                        // This hint is replaced just below whenever checkPassword also returns a
                        // message, so it shows only when checkPassword accepts the empty field.
                        passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_please_enter_password"));
                    }
                }
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);
                if (inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()) != null) {
                    // The validator's message becomes the hint and the border stays red; this
                    // branch never marks the password valid.
                    passwordTextInputLayout.setHint(inputValidationUtil.checkPassword(passwordTextInputLayout.getEditText()));
                    passwordTextInputLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);
                    passwordTextInputLayout.setHint(AppMessages.get("label_sign_up_password"));
                }
            } else {
                setEditTextBoxBackgroundWithStroke(passwordTextInputLayout, 0);

            }
            checkEmailValidation = true;
            // Unlike the password, a passing email is marked valid here, which skips this block on
            // later failed attempts until the watcher clears the flag on an empty field.
            if (!emailTextInputLayout.getFieldValid() && emailTextInputLayout.getEditText() != null) {
                if (inputValidationUtil.isEmpty(emailTextInputLayout.getEditText())) {
                    if (!emailTextInputLayout.isSelected()) {
                        emailTextInputLayout.requestFocus();
                        // For an empty, unselected email, the hint shows checkEmail's message.
                        emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                    }
                }
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
                    emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
                    emailTextInputLayout.setFieldValid(false);
                } else {
                    emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
                    setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
                    emailTextInputLayout.setFieldValid(true);
                }
            } else {
                setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
            }
        }
    }

    private TrustedAuthUtil getTrustedAuthUtil() {
        // Created once and reused, with this fragment as its callback; requireActivity throws if
        // the fragment is detached on first use.
        if (trustedAuthUtil != null) {
            return trustedAuthUtil;
        }
        trustedAuthUtil = new TrustedAuthUtil(getContext(), requireActivity().getApplication(), this);
        return trustedAuthUtil;
    }


    /**
     * The provider names "google", "facebook" and "apple" are the values the social callback
     * receives.
     */
    private void googleSignIn() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("google");
        }
    }

    private void facebookLogin() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("facebook");
        }
    }

    private void appleSignUpButton() {
        if (socialLoginCallback != null) {
            socialLoginCallback.onSocialLoginClicked("apple");
        }
    }

    /**
     * No-op; login clicks are handled in onClick.
     */
    @Override
    public void onLoginButtonClicked(boolean isSocialLogin) {

    }

    /**
     * Handle progress for the sign in process.
     **/
    private void showProgress() {
        // Assumes the host is a BaseActivity; another host type causes a ClassCastException.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    /**
     * Dismisses both the fragment's own progress from BaseFragment and the host activity's.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }


    private void redirectToHome() {
        // Returns early when detached, so a late subscription response after the screen closed
        // does nothing.
        if (getContext() == null || getActivity() == null) return;
        LogglyAttributes logglyAttributes = new LogglyAttributes();
        logglyAttributes.setEvent("_user.login");
        logglyAttributes.setLevel(Loggly.LogglyType.INFO);
        logglyAttributes.setMessage("Login success");
        logglyAttributes.setModule("Authentication");
        Loggly.log(logglyAttributes);
        // Marking first-run as done and storing the build version happen before the broadcast, so
        // receivers see the updated preferences.
        PreferencesHelper helper = new PreferencesHelper();
        helper.saveFirstTime(false);
        helper.saveBuildVersion(getContext());
        dismissProgress();
        // Sent on the static application context to "action_user_change" receivers registered with
        // LocalBroadcastManager, then the host activity is finished.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("action_user_change"));
        dismissProgress();
        getActivity().finish();
    }


    /**
     * Logs the session-expired code and runs a logout with the application context; both logout
     * results are ignored.
     */
    @Override
    public void onLogoutExtendPeriodReached(String errorCode) {
        Loggly.log("_user.login", Loggly.LogglyType.INFO, ErrorCodes.LOGIN_SESSION_EXPIRE.getValue(), "Authentication");
        new AppLogoutUtil(false, CreateApp.getsInstance().getApplicationContext(), new AppLogoutUtil.LogoutCallback() {
            @Override
            public void onLogoutFailed() {

            }

            @Override
            public void onLogoutSuccess() {
            }
        }).performLogout();

    }

    @Override
    public void onTrustedLoginSuccess(boolean isPopup) {
        // Local user data is cleared and refreshed, then recent watch items are saved, before the
        // subscription request starts.
        UserListHelper.init(CreateApp.getsInstance().getApplicationContext()).clearAndUpdateLocalDbData();
        UserListHelper.init(CreateApp.getsInstance().getApplicationContext()).saveRecentlyWatchItems(null, 1, 100);
        // Both the response and the failure lead to redirectToHome, so a failed subscription
        // lookup does not block the login; only a response is passed to PaymentHelper.
        MpxApi.getInstance().isSubscribe(new Callback<EntitlementBody>() {
            @Override
            public void onResponse(Call<EntitlementBody> call, Response<EntitlementBody> response) {
                new PaymentHelper().saveSubscriptionType(response);
                redirectToHome();
            }

            @Override
            public void onFailure(Call<EntitlementBody> call, Throwable t) {
                redirectToHome();
            }
        });
    }

    @Override
    public void onTrustedAuthLoginFailed() {
        // When detached, it returns before dismissing progress or showing the error.
        if (getContext() == null) return;
        dismissProgress();
        new ErrorUtil(getContext()).showError(ErrorCodes.USER_LOGIN_FAILED.getValue());
    }

    @Override
    public void onTrustedAuthLoginFailed(Integer error, String errorMessage) {
        // error is unboxed for these comparisons, so values are compared, not Integer identities.
        // Codes 2001 to 2003 open the verification screen; every other code goes to ErrorUtil with
        // the login-failed fallback.
        if (error == 2001 || error == 2002 || error == 2003) {
            dismissProgress();
            // Posting to the main looper runs the fragment transaction on the main thread whatever
            // thread delivered this callback.
            new Handler(Looper.getMainLooper()).post(() -> performFragmentTransaction(error));
        } else {
            if (getContext() == null) return;
            dismissProgress();
            new ErrorUtil(getContext()).showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.getValue(), error.toString());
        }
    }

    private void performFragmentTransaction(Integer error) {
        // The verification screen gets the login theme, the error code as text, the email from the
        // last edit, and this fragment as its listener.
        VerifyUserFragment verifyUserFragment = new VerifyUserFragment(pageTheme, error.toString(), email, this);
        // Replaces whatever login_holder holds in the parent fragment manager.
        // commitAllowingStateLoss lets the commit go through after state is saved, at the cost
        // that the change can be lost if the activity is restored.
        getParentFragmentManager().beginTransaction().replace(R.id.login_holder, verifyUserFragment).commitAllowingStateLoss();
    }

    /**
     * These remaining TrustedAuthCallback methods are no-ops in this fragment.
     */
    @Override
    public void onTokenStillValid(String accessToken) {

    }

    @Override
    public void onTokenRefreshSuccess(String accessToken) {

    }

    @Override
    public void onWebViewLoadFailed(String error) {

    }

    @Override
    public void redirectToExternal(String url) {

    }

}
