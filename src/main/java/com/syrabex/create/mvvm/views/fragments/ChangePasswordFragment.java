/*
 * Runs a change-password screen with three masked password fields, a save button and an underlined
 * cancel link. onCreateView inflates the layout, finds the views, then applies labels, theme
 * colours and listeners in that order. Each keystroke updates the field's hint, border and
 * selected state, and switches the save button between a disabled style (setButtonStyle) and an
 * enabled style (enableChangePasswordButton), based only on whether all three fields are
 * non-empty. Tapping save runs doChangePassword. It either sends a ChangePassword request through
 * ChangePasswordHelper, whose answer comes back through onSuccess or one of the failure callbacks,
 * or marks the invalid fields with error hints and a 2-pixel border.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexBackgroundDrawable;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.ChangePasswordHelper;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.activities.MyAccountActivity;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.util.Objects;

import laola1.wrc.R;

/**
 * Serves as the save button's click listener and as the callback target of ChangePasswordHelper.
 * Every callback dismisses the progress indicator that doChangePassword shows before sending the
 * request.
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, ChangePasswordHelper.ChangePasswordListener {

    /**
     * Kept so setThemes can paint the page background after the views are wired.
     */
    private View rootView;

    /**
     * Passed to MessageUtils.showToast as the view that carries the error messages from the
     * failure callbacks.
     */
    private View errorToast;
    private CustomTextInputLayout currentPasswordEditTextLayout;
    private CustomTextInputLayout newPasswordEditTextLayout;
    private CustomTextInputLayout confirmNewPasswordEditTextLayout;
    private CustomTextView passwordChangeButton;
    private CustomTextView cancelButton;
    /**
     * Created in onCreateView. Its checkPassword returns null for an acceptable field and
     * otherwise a message, which this class shows as the field's hint.
     */
    private InputValidationUtil inputValidationUtil;
    /**
     * Updated by the text watchers with the latest text of the first two fields. doChangePassword
     * builds its request from the EditTexts directly, not from these fields.
     */
    private String currentPassword;
    private String newPassword;
    private ChangePasswordHelper changePasswordHelper;
    /**
     * Comes from the user-management feature's reset-password theme and may be null. In that case
     * every theming method here returns without changing anything.
     */
    private Theme pageTheme;
    /**
     * Set in onAttach and cleared in onDetach, so onSuccess notifies the host only while the
     * fragment is attached.
     */
    private OnChangePasswordFragmentInteractionListener mListener;


    /**
     * Returns a fresh fragment with an empty arguments bundle; nothing in this class reads
     * arguments back.
     */
    public ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * setViews must run first because setTexts, setThemes and setListeners all dereference the
     * view fields. setThemes runs after setTexts, so when a theme exists, its underlined cancel
     * label replaces the plain one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        inputValidationUtil = new InputValidationUtil();
        changePasswordHelper = new ChangePasswordHelper(getContext());
        // Loaded before the views are themed, because setThemes and the button-style methods all
        // read pageTheme.
        pageTheme = getPageTheme();
        if (rootView != null) {
            setViews(rootView);
            setPageTitle();
            setTexts();
            setThemes();
            setListeners();
        }
        // Logs one screen view each time the view is created while a context is available.
        if (getContext() != null) {
            GoogleAnalyticsUtils.Companion.logScreenView(getContext(), "screenview", "changePassword_page");
        }
        return rootView;
    }

    private Theme getPageTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getResetPasswordTheme();
    }

    /**
     * Sets the title only when the hosting context is a BaseActivity; any other host keeps its
     * current title.
     */
    private void setPageTitle() {
        if (getContext() != null && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).setPageTitle(AppMessages.get("label_account_recovery_change_password"));
        }
    }

    /**
     * The cancel action casts the activity to MyAccountActivity, so this fragment assumes that
     * host type. All three fields start out marked invalid. No code here ever marks the
     * current-password field valid, so a failed submit always re-checks it in doChangePassword.
     */
    private void setListeners() {
        setTextWatchers();
        cancelButton.setOnClickListener(view -> {
            if (getActivity() != null) {
                ((MyAccountActivity) getActivity()).backPressed();
            }

        });
        // Each field gets its own default label, which the focus listener restores when an empty
        // field loses focus.
        setFocusChangedListener(currentPasswordEditTextLayout, AppMessages.get("label_account_current_password"));
        setFocusChangedListener(newPasswordEditTextLayout, AppMessages.get("label_account_new_password"));
        setFocusChangedListener(confirmNewPasswordEditTextLayout, AppMessages.get("label_account_confirm_new_password"));
        currentPasswordEditTextLayout.setFieldValid(false);
        newPasswordEditTextLayout.setFieldValid(false);
        confirmNewPasswordEditTextLayout.setFieldValid(false);
        passwordChangeButton.setOnClickListener(this);
    }

    /**
     * Does nothing without a theme. Otherwise it colours the background, disables the save button,
     * gives each field a borderless themed box, and sets masked password input with themed text
     * and hint colours.
     */
    private void setThemes() {
        if (pageTheme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
            setButtonStyle();
            // A stroke width of 0 draws the box without the error border that doChangePassword
            // adds.
            currentPasswordEditTextLayout.setBackground(getThemedGradient(0));
            newPasswordEditTextLayout.setBackground(getThemedGradient(0));
            confirmNewPasswordEditTextLayout.setBackground(getThemedGradient(0));
            if (currentPasswordEditTextLayout.getEditText() != null) {
                // The password input type and PasswordTransformationMethod together make the field
                // show dots instead of typed characters.
                currentPasswordEditTextLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                currentPasswordEditTextLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                currentPasswordEditTextLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
                currentPasswordEditTextLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode())
                        , ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
            }
            if (newPasswordEditTextLayout.getEditText() != null) {
                newPasswordEditTextLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordEditTextLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                newPasswordEditTextLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
                newPasswordEditTextLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode())
                        , ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));

            }
            if (confirmNewPasswordEditTextLayout.getEditText() != null) {
                confirmNewPasswordEditTextLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmNewPasswordEditTextLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
                confirmNewPasswordEditTextLayout.getEditText().setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getPrimaryColor().getCode()));
                confirmNewPasswordEditTextLayout.setTextInputHintColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getTertiaryColor().getCode())
                        , ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()));
            }
            cancelButton.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getTertiaryColor().getCode()));

            // The span runs from 0 to the label's full length, so the whole cancel text is
            // underlined. Flags 0 sets no extra span behaviour.
            String cancelButtontext = AppMessages.get("label_profile_edit_accounts_cancel");
            SpannableString contentString = new SpannableString(cancelButtontext);
            contentString.setSpan(new UnderlineSpan(), 0, cancelButtontext.length(), 0);
            cancelButton.setText(contentString);
        }
    }


    /**
     * Gives the save button its disabled look and makes it unclickable, so onClick cannot fire
     * until enableChangePasswordButton runs. It is called once while theming and again whenever
     * checkFields fails after a keystroke.
     */
    private void setButtonStyle() {
        if (pageTheme == null) {
            return;
        }
        Drawable drawable = passwordChangeButton.getBackground();
        // The save button's background must be a SyrabexBackgroundDrawable whose first layer is a
        // LayerDrawable, and that layer's first child must be another LayerDrawable holding the
        // primary_btn_shadow and background layers. Any other background in the layout makes these
        // casts throw ClassCastException, both here and in enableChangePasswordButton.
        LayerDrawable layerDrawable = (LayerDrawable) ((LayerDrawable) ((SyrabexBackgroundDrawable) drawable).getDrawable(0)).getDrawable(0);

        // Both layers are looked up by layer id inside the nested LayerDrawable reached by the
        // casts above.
        GradientDrawable shade = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable back = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background);

        back.setColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()));
        // Both gradient colours are the same disabled colour, so the button looks flat. This call
        // overrides the solid colour set just before.
        back.setColors(new int[]{ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode()), ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getBackgroundColor().getCode())});

        // The radius scales the theme's edge radius by 50. For example, an edge radius of 0.5
        // gives 25 and 0 gives square corners.
        back.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * (50f));
        shade.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * (50f));
        // The shadow layer keeps its rounded shape but is drawn transparent, so no shadow shows.
        shade.setColor(Color.TRANSPARENT);
        passwordChangeButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getDisabled().getTextColor());
        passwordChangeButton.setClickable(false);
        passwordChangeButton.setEnabled(false);
    }

    /**
     * Mirrors setButtonStyle for the enabled state: a gradient from the normal to the selected
     * background colour, the normal text colour, and a clickable button. Unlike
     * ThemeEngine.getColor elsewhere, Color.parseColor is used here, and it throws
     * IllegalArgumentException if a theme colour code cannot be parsed.
     */
    private void enableChangePasswordButton() {
        if (pageTheme == null) {
            return;
        }
        Drawable drawable = passwordChangeButton.getBackground();
        LayerDrawable layerDrawable = (LayerDrawable) ((LayerDrawable) ((SyrabexBackgroundDrawable) drawable).getDrawable(0)).getDrawable(0);

        GradientDrawable shade = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.primary_btn_shadow);
        GradientDrawable back = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background);

        back.setColor(Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        back.setColors(new int[]{Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()), Color.parseColor(pageTheme.getCompositeStyle().getPrimaryButton().getSelected().getBackgroundColor().getCode())});
        back.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * (50f));
        shade.setCornerRadius(pageTheme.getCompositeStyle().getPrimaryButton().getEdgeRadius() * (50f));
        shade.setColor(Color.TRANSPARENT);
        passwordChangeButton.setTextColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        passwordChangeButton.setEnabled(true);
        passwordChangeButton.setClickable(true);
    }


    /**
     * Objects.requireNonNull throws NullPointerException if a layout has no EditText. Only
     * afterTextChanged does work. Each watcher also resets its field's border to width 0, so an
     * error border from a failed submit disappears as soon as the user types into that field.
     */
    private void setTextWatchers() {
        Objects.requireNonNull(currentPasswordEditTextLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentPassword = s.toString();
                // Resetting the hint on every change replaces any error message that
                // doChangePassword put there.
                currentPasswordEditTextLayout.setHint(AppMessages.get("label_account_current_password"));
                if (StringUtil.isEmpty(s.toString())) {
                    currentPasswordEditTextLayout.setHint(AppMessages.get("label_account_current_password"));
                    // An emptied field is marked invalid again, so the next submit re-checks it.
                    currentPasswordEditTextLayout.setFieldValid(false);
                }
                setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
                // The selected state records non-emptiness; the focus listener and
                // doChangePassword both read it through isSelected.
                setSelectorsForEditText(currentPasswordEditTextLayout, s.toString());
                // checkFields only tests for non-empty text. For example, "a", "b" and "c" enable
                // the button, and the real validation happens only on submit.
                if (checkFields()) {
                    enableChangePasswordButton();
                } else {
                    setButtonStyle();
                }
            }

        });
        Objects.requireNonNull(newPasswordEditTextLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString();
                // This field's hint after typing uses the sign-up password label, not the
                // new-password label that setTexts set at first.
                newPasswordEditTextLayout.setHint(AppMessages.get("label_sign_up_password"));
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
                if (StringUtil.isEmpty(s.toString())) {
                    newPasswordEditTextLayout.setHint(AppMessages.get("label_sign_up_password"));
                    newPasswordEditTextLayout.setFieldValid(false);
                }
                setSelectorsForEditText(newPasswordEditTextLayout, s.toString());
                if (checkFields()) {
                    enableChangePasswordButton();
                } else {
                    setButtonStyle();
                }
            }

        });
        Objects.requireNonNull(confirmNewPasswordEditTextLayout.getEditText()).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher does not store the text; the request reads the confirm field
                // directly.
                confirmNewPasswordEditTextLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
                if (StringUtil.isEmpty(s.toString())) {
                    confirmNewPasswordEditTextLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
                    confirmNewPasswordEditTextLayout.setFieldValid(false);
                }
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
                setSelectorsForEditText(confirmNewPasswordEditTextLayout, s.toString());
                if (checkFields()) {
                    enableChangePasswordButton();
                } else {
                    setButtonStyle();
                }
            }

        });
    }

    /**
     * checkPasswordSet returns null when the new/confirm pair is acceptable and otherwise a
     * message. On failure the message becomes the confirm hint, both fields are marked invalid and
     * the confirm box gets a 2-pixel error border. On success both fields are marked valid, both
     * borders are cleared and the hint is restored.
     */
    private void passwordAndConfirmPasswordCheck() {
        if (inputValidationUtil.checkPasswordSet(newPasswordEditTextLayout.getEditText(), confirmNewPasswordEditTextLayout.getEditText()) != null) {
            confirmNewPasswordEditTextLayout.setHint(inputValidationUtil.checkPasswordSet(newPasswordEditTextLayout.getEditText(), confirmNewPasswordEditTextLayout.getEditText()));
            newPasswordEditTextLayout.setFieldValid(false);
            confirmNewPasswordEditTextLayout.setFieldValid(false);
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 2);
        } else {
            confirmNewPasswordEditTextLayout.setHint(AppMessages.get("label_sign_up_confirm_password"));
            newPasswordEditTextLayout.setFieldValid(true);
            confirmNewPasswordEditTextLayout.setFieldValid(true);
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
        }
    }

    /**
     * Sets the initial labels. The save button label stays as set here, while the cancel label is
     * replaced by setThemes when a theme exists.
     */
    private void setTexts() {
        passwordChangeButton.setText(AppMessages.get("label_signup_save_changes"));
        cancelButton.setText(AppMessages.get("label_profile_edit_accounts_cancel"));
        currentPasswordEditTextLayout.setHint(AppMessages.get("label_account_current_password"));
        newPasswordEditTextLayout.setHint(AppMessages.get("label_account_new_password"));
        confirmNewPasswordEditTextLayout.setHint(AppMessages.get("label_account_confirm_new_password"));


    }

    /**
     * If an id is missing from the layout, the field stays null and later calls on it throw
     * NullPointerException.
     */
    private void setViews(View view) {
        errorToast = view.findViewById(R.id.errorToast);
        currentPasswordEditTextLayout = view.findViewById(R.id.current_password);
        newPasswordEditTextLayout = view.findViewById(R.id.new_password);
        confirmNewPasswordEditTextLayout = view.findViewById(R.id.confirm_new_password);
        passwordChangeButton = view.findViewById(R.id.password_reset_button);
        cancelButton = view.findViewById(R.id.cancel_button);
    }

    @Override
    public void onClick(View view) {
        // Only the save button registers this fragment as its click listener; the id check keeps
        // other views from triggering a request.
        if (view.getId() == R.id.password_reset_button) {
            doChangePassword();
        }

    }


    /**
     * A request is sent only when isAllFieldsAreValid passes and checkConfirmPasswordMismatch
     * returns true for the new and confirm fields. Because of short-circuiting, the mismatch check
     * runs only after the three single-field checks have passed.
     */
    private void doChangePassword() {
        if (isAllFieldsAreValid() && inputValidationUtil.checkConfirmPasswordMismatch(newPasswordEditTextLayout.getEditText(), confirmNewPasswordEditTextLayout.getEditText())) {
            // Shown before the request; each ChangePasswordHelper callback dismisses it again.
            showProgress();
            ChangePassword changePassword = new ChangePassword();
            if (currentPasswordEditTextLayout.getEditText() != null) {
                changePassword.setOldPassword(currentPasswordEditTextLayout.getEditText().getText().toString());
            }
            if (confirmNewPasswordEditTextLayout.getEditText() != null) {
                // The new password in the request is taken from the confirm field, which has just
                // passed checkConfirmPasswordMismatch against the new field.
                changePassword.setNewPassword(confirmNewPasswordEditTextLayout.getEditText().getText().toString());
            }
            // The identity provider comes from stored preferences.
            changePassword.setIdentityProvider(new PreferencesHelper().getIdentityProvider());
            proceedChangePassword(changePassword);
        } else {
            // Fields are checked in the order confirm, new, current, and each empty, unselected
            // field requests focus in turn. If all three are empty, focus ends on the
            // current-password field because its request comes last. The confirm box gets the
            // 2-pixel border after either sub-case.
            if (confirmNewPasswordEditTextLayout.getEditText() != null && !confirmNewPasswordEditTextLayout.getFieldValid()) {
                if (inputValidationUtil.isEmpty(confirmNewPasswordEditTextLayout.getEditText()) && !confirmNewPasswordEditTextLayout.isSelected()) {
                    confirmNewPasswordEditTextLayout.requestFocus();
                    confirmNewPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(confirmNewPasswordEditTextLayout.getEditText()));
                } else {
                    passwordAndConfirmPasswordCheck();
                }
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 2);
            } else {
                setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
            }
            // For the new field, the checkPassword message replaces the hint when the text is
            // rejected. When it is accepted and non-empty, the pair check against the confirm
            // field runs as well.
            if (newPasswordEditTextLayout.getEditText() != null && !newPasswordEditTextLayout.getFieldValid()) {
                if (inputValidationUtil.isEmpty(newPasswordEditTextLayout.getEditText()) && !newPasswordEditTextLayout.isSelected()) {
                    newPasswordEditTextLayout.requestFocus();
                    newPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(newPasswordEditTextLayout.getEditText()));
                }

                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 2);
                if (inputValidationUtil.checkPassword(newPasswordEditTextLayout.getEditText()) != null) {
                    newPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(newPasswordEditTextLayout.getEditText()));
                    newPasswordEditTextLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
                    newPasswordEditTextLayout.setHint(AppMessages.get("label_sign_up_password"));
                    if (newPasswordEditTextLayout.getEditText() != null) {
                        if (!inputValidationUtil.isEmpty(newPasswordEditTextLayout.getEditText())) {
                            passwordAndConfirmPasswordCheck();
                        }
                    }
                }

            } else {
                setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
            }
            // For an empty current field, the plain label is restored first. The checkPassword
            // message then overrides it if checkPassword rejects the field.
            if (currentPasswordEditTextLayout.getEditText() != null && !currentPasswordEditTextLayout.getFieldValid()) {
                if (inputValidationUtil.isEmpty(currentPasswordEditTextLayout.getEditText()) && !currentPasswordEditTextLayout.isSelected()) {
                    currentPasswordEditTextLayout.requestFocus();
                    currentPasswordEditTextLayout.setHint(AppMessages.get("label_account_current_password"));
                }
                setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 2);
                if (inputValidationUtil.checkPassword(currentPasswordEditTextLayout.getEditText()) != null) {
                    currentPasswordEditTextLayout.setHint(inputValidationUtil.checkPassword(currentPasswordEditTextLayout.getEditText()));
                    currentPasswordEditTextLayout.setFieldValid(false);
                    setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 2);
                } else {
                    setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
                    currentPasswordEditTextLayout.setHint(AppMessages.get("label_account_current_password"));
                }
            } else {
                setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
            }


        }
    }

    /**
     * ChangePasswordHelper reports the outcome through this fragment's listener methods.
     */
    private void proceedChangePassword(ChangePassword changePassword) {
        changePasswordHelper.proceedChangePassword(changePassword, this);
    }

    /**
     * The width is in pixels: 0 draws no visible border, and 2 is the error border used by
     * validation. Without a theme the background is left unchanged.
     */
    private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout editTextBox, int width) {
        if (pageTheme != null) {
            editTextBox.setBackground(getThemedGradient(width));
        }
    }

    /**
     * Marks the layout selected exactly when its text is non-empty, for example true for "x" and
     * false for "".
     */
    private void setSelectorsForEditText(CustomTextInputLayout editText, String string) {
        editText.setSelected(!StringUtil.isEmpty(string));
    }


    /**
     * Returns false as soon as the current or new field fails checkPassword. When both pass, it
     * clears all three borders and restores the default hints before it checks the confirm field.
     * As a result, a confirm failure returns false with cleared visuals, which the else branch of
     * doChangePassword then redraws.
     */
    private boolean isAllFieldsAreValid() {
        if (inputValidationUtil.checkPassword(currentPasswordEditTextLayout.getEditText()) != null) {
            return false;
        } else if (inputValidationUtil.checkPassword(newPasswordEditTextLayout.getEditText()) != null) {
            return false;
        } else {
            setEditTextBoxBackgroundWithStroke(currentPasswordEditTextLayout, 0);
            setEditTextBoxBackgroundWithStroke(confirmNewPasswordEditTextLayout, 0);
            setEditTextBoxBackgroundWithStroke(newPasswordEditTextLayout, 0);
            currentPasswordEditTextLayout.setHint(AppMessages.get("label_account_current_password"));
            newPasswordEditTextLayout.setHint(AppMessages.get("label_account_new_password"));
            confirmNewPasswordEditTextLayout.setHint(AppMessages.get("label_account_confirm_new_password"));
            return inputValidationUtil.checkPassword(confirmNewPasswordEditTextLayout.getEditText()) == null;
        }
    }

    /**
     * A layout without an EditText is skipped. The result is true only when every present field
     * holds at least one character.
     */
    private boolean checkFields() {
        if (currentPasswordEditTextLayout.getEditText() != null) {
            if (currentPasswordEditTextLayout.getEditText().getText().toString().isEmpty()) {
                return false;
            }
        }
        if (confirmNewPasswordEditTextLayout.getEditText() != null) {
            if (confirmNewPasswordEditTextLayout.getEditText().getText().toString().isEmpty()) {
                return false;
            }
        }
        if (newPasswordEditTextLayout.getEditText() != null) {
            return !newPasswordEditTextLayout.getEditText().getText().toString().isEmpty();
        }
        return true;
    }

    /**
     * Loads the rounded-corner state list drawable, takes its first child from the constant state
     * and mutates it before recolouring. It then fills it with the input-box secondary background
     * colour and strokes it in the error colour at the given width. If the drawable or its state
     * is null, the children array is empty and children[0] throws ArrayIndexOutOfBoundsException.
     * requireActivity throws if the fragment is detached, and pageTheme must be non-null.
     */
    private GradientDrawable getThemedGradient(int strokeWidth) {
        StateListDrawable stateListDrawable = (StateListDrawable) ContextCompat.getDrawable(requireActivity(), R.drawable.input_layout_round_corners);
        DrawableContainer.DrawableContainerState drawableContainerState;
        if (stateListDrawable != null) {
            drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
        } else {
            drawableContainerState = null;
        }
        Drawable[] children;
        if (drawableContainerState != null) {
            children = drawableContainerState.getChildren();
        } else {
            children = new Drawable[0];
        }
        GradientDrawable gradientDrawable = (GradientDrawable) children[0].mutate();
        gradientDrawable.setColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getBackground().getSecondaryColor().getCode()));
        gradientDrawable.setStroke(strokeWidth, ThemeEngine.getColor(pageTheme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()));
        return gradientDrawable;
    }

    /**
     * Method to check and replace hint based on focus
     *
     * @param layout input layout
     * @param hint   hint related to change
     */


    private void setFocusChangedListener(CustomTextInputLayout layout, String hint) {
        if (layout.getEditText() != null) {
            // The lambda's boolean is the new focus state. The keyboard is shown when the field
            // gains focus or already holds text. Losing focus on an empty field restores the
            // default label, replacing any error hint.
            layout.getEditText().setOnFocusChangeListener((view, b) -> {
                if (b || layout.isSelected()) {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(layout.getEditText(), 0);
                    }

                } else {
                    layout.setHint(hint);
                }
            });
        }
    }

    /**
     * The host context must implement OnChangePasswordFragmentInteractionListener; otherwise
     * attaching throws RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangePasswordFragmentInteractionListener) {
            mListener = (OnChangePasswordFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnChangePasswordFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Logs an info-level event, dismisses progress, notifies the host if still attached, then
     * closes the screen through the activity's back handling.
     */
    @Override
    public void onSuccess() {
        LogglyAttributes attributes = new LogglyAttributes();
        attributes.setEvent("_user.login");
        attributes.setModule("Profile");
        attributes.setLevel(Loggly.LogglyType.INFO);
        attributes.setMessage("Password change success");
        Loggly.log(attributes);
        dismissProgress();
        if (mListener != null) {
            mListener.onChangePasswordSuccess();
        }
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Each failure callback dismisses progress and shows a fixed English error message through
     * showSnackBar; the typed passwords stay in the fields.
     */
    @Override
    public void onMissingUserName() {
        dismissProgress();
        showSnackBar("User name is missing");

    }

    @Override
    public void onMissingOldPassword(){
        dismissProgress();
        showSnackBar("Old password is missing");
    }
    @Override
    public void onMissingNewPassword() {
        dismissProgress();
        showSnackBar("Missing new password");
    }

    /**
     * Reached when ChangePasswordHelper reports the password as unauthorized; the user can edit
     * the fields and submit again.
     */
    @Override
    public void onUnauthorizedPassword() {
        dismissProgress();
        showSnackBar("Incorrect password");
    }

    @Override
    public void onMissingSomething() {
        dismissProgress();
        showSnackBar("Something is missing");
    }

    /**
     * Shows an error toast through MessageUtils on errorToast instead of a snackbar, and skips it
     * when the fragment has no context.
     */
    private void showSnackBar(String message) {
        if (getContext() != null) {
            MessageUtils.Companion.showToast(message, errorToast, getContext(), true, MessageUtils.ToastType.ERROR);
        }
    }
    /**
     * Implemented by the host so it learns about a successful change before the fragment closes
     * the screen.
     */
    public interface OnChangePasswordFragmentInteractionListener {
        void onChangePasswordSuccess();
    }

    /**
     * Casts the activity to BaseActivity, so the host must extend it.
     */
    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    /**
     * Runs the base fragment's dismissal, then the activity's, so both progress indicators are
     * cleared.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

}
