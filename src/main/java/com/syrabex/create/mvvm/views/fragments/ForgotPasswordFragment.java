/*
 * Drives a screen where the user enters an email address to request a password-reset mail.
 * onCreateView inflates the layout, looks up its views, applies the reset-password theme when one
 * is configured, fills in localized texts and wires listeners. Typing in the email field toggles
 * the send button's style and the field's valid flag. Tapping send validates the address and, if
 * it passes, shows progress and hands the email to ForgotPasswordHelper, whose callbacks dismiss
 * progress and then report success to the host, mark the field with an error stroke, or show a
 * snackbar. The host activity must implement OnFragmentInteractionListener.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.ForgotPasswordHelper;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.google.android.material.snackbar.Snackbar;

import laola1.wrc.R;

/**
 * Class is Fragment of Forgot/Reset Password
 */
public class ForgotPasswordFragment extends BaseFragment {
	/**
	 * Static, so it is shared by every instance of this fragment; a later newInstance or onAttach
	 * overwrites it for all of them.
	 */
	private static Context mContext;
	/**
	 * newInstance assigns mContext before calling the constructor, so this initializer receives
	 * the context passed to newInstance. onAttach replaces it with one built on the attached context.
	 */
	private ErrorUtil errorUtil = new ErrorUtil(mContext);
	/**
	 * Last text typed into the email field, set by afterTextChanged; it stays null until the user
	 * types, and doForgotPassword skips the request while it is null.
	 */
	private String email;
	private OnFragmentInteractionListener onFragmentInteractionListener;
	private CustomTextView headerTextView;
	private CustomTextView subHeadingTextView;
	private CustomTextInputLayout emailTextInputLayout;
	private CustomTextView sendEmailButton;
	private CustomTextView footerDescription;
	private CustomTextView logInTextView;
	private ForgotPasswordHelper forgotPasswordHelper;
	private InputValidationUtil inputValidationUtil;
	private Theme theme;
	/**
	 * Built in setListener during onCreateView and passed to each request that doForgotPassword
	 * makes.
	 */
	private ForgotPasswordHelper.ForgotPasswordListener forgotPasswordListener;
	private View rootView;

	/**
	 * The context goes into a static field that onCreate, the errorUtil initializer and
	 * getThemedGradient all read. onAttach sets it to the attached context and onDetach clears it.
	 */
	public static ForgotPasswordFragment newInstance(Context context) {
		mContext = context;
		return new ForgotPasswordFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputValidationUtil = new InputValidationUtil();
		// onCreate follows onAttach in the fragment lifecycle, so the static context read here is
		// normally the attached one.
		forgotPasswordHelper = new ForgotPasswordHelper(mContext, inputValidationUtil);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
		// setViews must run first because theming, texts and listeners all use the views it looks
		// up; the theme field is set before setListener so the button-style helpers called from
		// its listeners can read it.
		if (rootView != null) {
			setViews();
			theme = getTheme();
			// With no theme the views keep their layout styling, and the button and background
			// helpers change only clickability or nothing.
			if (theme != null) {
				setThemeToViews();
			}
			setTexts();
			setListener();
			setPageTitle();
		}
		return rootView;
	}

	private void setViews() {
		headerTextView = rootView.findViewById(R.id.title_textView);
		subHeadingTextView = rootView.findViewById(R.id.subTitle_textView);
		emailTextInputLayout = rootView.findViewById(R.id.email_input);
		sendEmailButton = rootView.findViewById(R.id.forgot_password_email_sent_button);
		footerDescription = rootView.findViewById(R.id.footer_textBox);
		logInTextView = rootView.findViewById(R.id.log_in_button);
	}

	private void setPageTitle() {
		// Reads the static context rather than getActivity(); the title is set only when that
		// context is a BaseActivity.
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).setPageTitle(AppMessages.get("label_forgot_password"));
		}
	}

	/**
	 * method to get the reset password theme
	 *
	 * @return theme : theme contains the info of color ,edge radius ,styles of buttons
	 */
	private Theme getTheme() {
		return ContentfulUtil.Companion.getFeatureUserManagement().getResetPasswordTheme();
	}

	private void setThemeToViews() {
		rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
		setButtonStyle();
		headerTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
		subHeadingTextView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
		// The first colour passed is the primary button's normal background and the second is the
		// secondary body text colour; how each is applied is up to CustomTextInputLayout.
		emailTextInputLayout.setTextInputHintColor(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton()
						.getNormal().getBackgroundColor().getCode()),
				ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
		if (emailTextInputLayout.getEditText() != null) {
			emailTextInputLayout.getEditText()
					.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText()
							.getPrimaryColor().getCode()));
			emailTextInputLayout.getEditText().setMaxLines(1);
			emailTextInputLayout.getEditText().setSingleLine(true);
		}

		// Stroke width 0 gives the field its themed fill with no visible border; width 2 is used
		// elsewhere to flag an invalid email.
		emailTextInputLayout.setBackground(getThemedGradient(0));
		emailTextInputLayout.getEditText().setMaxLines(1);
		footerDescription.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
		// ORs in the underline flag so the paint flags already set on the view are kept.
		logInTextView.setPaintFlags(logInTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		logInTextView.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getPrimaryButton().getNormal()
				.getBackgroundColor().getCode()));
	}

	private void setListener() {
		// The field starts invalid because it is empty when the view is created.
		emailTextInputLayout.setFieldValid(false);
		if (emailTextInputLayout.getEditText() != null) {
			emailTextInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit first resets the field to no error stroke, the default hint and
					// the disabled button style; non-empty text then re-enables the button. Typing
					// "a" makes the button clickable and the field valid although it is not a full
					// address, since the real check happens on tap.
					email = s.toString();
					setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 0);
					emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
					setButtonStyle();
					if (StringUtil.isEmpty(s.toString())) {
						emailTextInputLayout.setFieldValid(false);
					} else {
						enableSendMailButton();
						emailTextInputLayout.setFieldValid(true);
					}
				}
			});
			setFocusChangedListener(emailTextInputLayout, AppMessages.get("label_sign_up_email"));
		}
		sendEmailButton.setOnClickListener(view -> {
			// On failure the validator is called again to get its message, which becomes the hint,
			// together with a 2-pixel error stroke and focus on the field.
			if (checkEmail()) {
				doForgotPassword();
			} else {
				setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
				emailTextInputLayout.setHint(inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()));
				emailTextInputLayout.requestFocus();
			}
		});
		logInTextView.setOnClickListener(view -> onFragmentInteractionListener.goToLogin());
		forgotPasswordListener = new ForgotPasswordHelper.ForgotPasswordListener() {
			@Override
			public void onCompleted() {
				dismissProgress();
				// Progress is dismissed in every case, but success is reported only when an email
				// was typed and a host is still attached.
				if (email != null && onFragmentInteractionListener != null) {
					onFragmentInteractionListener.onMailSendSuccess(email);
				}
			}

			@Override
			public void onEmailNotFound(String mwErrorCode) {
				dismissProgress();
				// A non-empty middleware code goes to errorUtil first; the field's own
				// not-registered hint and stroke appear only when hasMwErrorCode() then returns
				// false, or when the code is empty.
				if (!mwErrorCode.isEmpty()) {
					errorUtil.showErrorWithMiddleWareErrorCode("", mwErrorCode);
					if (!errorUtil.hasMwErrorCode()) {
						setErrorInEditText();
					}
				} else {
					setErrorInEditText();
				}
			}

			@Override
			public void onError() {
				dismissProgress();
				// Any other failure ends with a generic snackbar attached to the root view.
				showSnackBar();
			}
		};
	}

	/**
	 * method to check the email field
	 *
	 * @return isEmailValid : Boolean
	 */
	public Boolean checkEmail() {
		// Valid means the validator returned no message: a null result gives true and any non-null
		// message gives false.
		Boolean isEmailValid = true;
		if (inputValidationUtil.checkEmail(emailTextInputLayout.getEditText()) != null) {
			isEmailValid = false;
		}
		return isEmailValid;
	}

	/**
	 * applies the disabled style to the send button and makes it not clickable
	 */
	private void setButtonStyle() {
		if (theme != null) {
			sendEmailButton.setBackground(theme.getCompositeStyle().getPrimaryButton().getDisabled());
			sendEmailButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getDisabled().getTextColor());
			sendEmailButton.setRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue());
		}
		// Clickability changes even with no theme, so after the field is cleared the button
		// ignores taps until text is typed again.
		sendEmailButton.setClickable(false);
	}

	/**
	 * method to set error in edit text box
	 */
	private void setErrorInEditText() {
		// The info-level authentication event is logged before the layout check, so it is recorded
		// even when the view is gone.
		LogglyAttributes attributes = new LogglyAttributes();
		attributes.setEvent("_user.login");
		attributes.setLevel(Loggly.LogglyType.INFO);
		attributes.setMessage("User doesn't exist");
		attributes.setModule("Authentication");
		Loggly.log(attributes);
		if (emailTextInputLayout != null) {
			emailTextInputLayout.setHint(AppMessages.get("label_forgot_password_email_not_registered"));
			setEditTextBoxBackgroundWithStroke(emailTextInputLayout, 2);
		}
	}

	/**
	 * method to request the forgot password mail
	 */
	private void doForgotPassword() {
		// Progress is shown before the email check; it is dismissed only in the helper's
		// callbacks.
		showProgress();
		if (email != null) {
			forgotPasswordHelper.doForgotPassword(email, forgotPasswordListener);
		}
	}

	/**
	 * applies the normal style to the send button and makes it clickable
	 */
	private void enableSendMailButton() {
		if (theme != null) {
			sendEmailButton.setBackground(theme.getCompositeStyle().getPrimaryButton().getNormal());
			sendEmailButton.setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
			sendEmailButton.setRadius(theme.getCompositeStyle().getPrimaryButton().getEdgeRadius().floatValue());
		}
		sendEmailButton.setClickable(true);
	}

	/**
	 * Takes the first child of the input_layout_round_corners state list, fills it with the input
	 * box's secondary background colour and strokes it with the error colour at the given width.
	 * It reads theme and the static context without null checks; callers reach it only while theme
	 * is non-null.
	 */
	private GradientDrawable getThemedGradient(int strokeWidth) {
		DrawableContainer.DrawableContainerState drawableContainerState;
		StateListDrawable stateListDrawable =
						(StateListDrawable) ContextCompat.getDrawable(mContext, R.drawable.input_layout_round_corners);
		if (stateListDrawable != null) {
			drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
		} else {
			drawableContainerState = null;
		}
		Drawable[] children = drawableContainerState != null ? drawableContainerState.getChildren() : new Drawable[0];
		GradientDrawable gradientDrawable = (GradientDrawable) children[0];
		gradientDrawable.setColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground()
				.getSecondaryColor().getCode()));
		gradientDrawable.setStroke(strokeWidth,
				ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getAccent().getErrorColor().getCode()));
		return gradientDrawable;
	}

	private void setTexts() {
		headerTextView.setText(AppMessages.get("label_forgot_password_it_is_alright"));
		subHeadingTextView.setText(AppMessages.get("label_forgot_password_email"));
		// This hint is the default that afterTextChanged and the focus listener restore after an
		// error message replaced it.
		emailTextInputLayout.setHint(AppMessages.get("label_sign_up_email"));
		sendEmailButton.setText(AppMessages.get("label_forgot_password_send_email"));
		footerDescription.setText(AppMessages.get("label_forgot_password_remember_now"));
		logInTextView.setText(AppMessages.get("customer_care_contact_us_title"));
	}

	private void setEditTextBoxBackgroundWithStroke(CustomTextInputLayout editText, int strokeWidth) {
		if (theme != null) {
			editText.setBackground(getThemedGradient(strokeWidth));
		}
	}

	/**
	 * Method to attach the context as OnFragmentInteractionListener when this Fragment is attached
	 *
	 * @param context Context.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Replaces whatever newInstance supplied with the attached context and rebuilds errorUtil
		// on it.
		mContext = context;
		errorUtil = new ErrorUtil(context);
		// Any host that does not implement the listener fails at attach time with a
		// RuntimeException.
		if (context instanceof OnFragmentInteractionListener) {
			onFragmentInteractionListener = (OnFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context + " must implement OnChangePasswordFragmentInteractionListener");
		}
	}

	/**
	 * Method to detach the OnFragmentInteractionListener when this fragment is detached
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// With the listener cleared, onCompleted skips its success callback after detach; the
		// static reference to the host is dropped as well.
		onFragmentInteractionListener = null;
		mContext = null;
	}

	private void setFocusChangedListener(CustomTextInputLayout textInputLayout, String textToShow) {
		if (textInputLayout.getEditText() != null) {
			textInputLayout.getEditText().setOnFocusChangeListener((view, hasFocus) -> {
				// When an unselected field loses focus it gets its default hint back, replacing
				// any error message shown as the hint.
				if (!hasFocus && !textInputLayout.isSelected()) {
					textInputLayout.setHint(textToShow);
				}
			});
		}
	}

	/**
	 * to show the progress bar
	 */
	private void showProgress() {
		// Casts the host to BaseActivity and does nothing when the fragment has no activity.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).showProgress();
		}
	}

	/**
	 * Method to remove the progress bar
	 */
	@Override
	public void dismissProgress() {
		// Runs the base implementation, then the host activity's dismissProgress when an activity
		// is attached.
		super.dismissProgress();
		if (getActivity() != null) {
			((BaseActivity) getActivity()).dismissProgress();
		}
	}

	private void showSnackBar() {
		Snackbar.make(rootView, "Some thing went wrong", Snackbar.LENGTH_LONG).show();
	}

	/**
	 * The host is checked for this interface in onAttach; goToLogin is called from the login link
	 * and onMailSendSuccess receives the typed email after a completed request.
	 */
	public interface OnFragmentInteractionListener {
		/**
		 * Method to call on fragment interaction
		 * to load the login Screen
		 */
		void goToLogin();

		/**
		 * Method to call on fragment interaction
		 * when send email to user success
		 */
		void onMailSendSuccess(String email);
	}


}
