/*
 * Validates sign-up and account form fields against limits and regular expressions from the
 * FeatureUserManagement configuration, which the constructor reads once. Each public check method
 * tests its rules in a fixed order and returns the localized message for the first rule that
 * fails, or null when the input passes. The checks and the date helpers read featureUserManagement
 * directly, so they rely on the configuration having been available at construction. getGenderList
 * alone checks it for null.
 */
package com.syrabex.create.utils;

import android.widget.EditText;
import android.widget.TextView;

import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureUserManagement;
import com.syrabex.create.mvvm.rest.models.contentful.Gender;
import com.syrabex.create.mvvm.util.ContentfulUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidationUtil {

    /**
     * Left null when ContentfulUtil has no user-management configuration at construction time.
     */
    public FeatureUserManagement featureUserManagement;

    public InputValidationUtil() {
        if (ContentfulUtil.Companion.getFeatureUserManagement() != null)
            featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();
    }

    public String getText(TextView editText) {
        return editText.getText().toString();
    }

    /**
     * Treats null text and "" alike as empty. Every check method tests this first, so later rules
     * never see empty input.
     */
    public boolean isEmpty(TextView editText) {
        return editText.getText() == null || editText.getText().toString().isEmpty();
    }

    /**
     * Limits are inclusive: a password whose length equals the configured maximum passes, and one
     * char more fails.
     */
    private boolean isPasswordTooLong(EditText passwordInput) {
        return (getText(passwordInput).length() > featureUserManagement.getMaxPasswordChars());
    }

    private boolean isPasswordTooShort(EditText passwordInput) {
        return (getText(passwordInput).length() < featureUserManagement.getMinPasswordChars());
    }

    /**
     * This limit is fixed in code rather than configured: 128 chars pass, 129 fail.
     */
    private boolean isEmailTooLong(EditText emailInput) {
        int maxLength = 128;
        return (getText(emailInput).length() > maxLength);
    }

    /**
     * find() accepts a match anywhere in the text, so only an anchored configured regex constrains
     * the whole address. The pattern is compiled on every call.
     */
    private boolean isValidEmail(EditText emailInput) {
        Pattern pattern = Pattern.compile(featureUserManagement.getEmailValidationRegex());
        Matcher matcher = pattern.matcher(getText(emailInput));
        return matcher.find();
    }

    private boolean isValidPassword(EditText passwordInput) {
        Pattern pattern = Pattern.compile(featureUserManagement.getPasswordRegex());
        Matcher matcher = pattern.matcher(getText(passwordInput));
        return matcher.find();
    }

    /**
     * Order is empty, regex, too short, too long. The min and max messages append the configured
     * limit with no separating space, e.g. message + "2".
     */
    public String checkFirstName(EditText firstName) {
        if (isEmpty(firstName)) {
            return AppMessages.get("label_sign_up_enter_first_name");
        }
        if (!isValidFirstName(firstName)) {
            return AppMessages.get("label_account_info_first_name_invalid");
        }
        if (isFirstNameTooShort(firstName)) {
            return AppMessages.get("label_sign_up_error_minimum_first_name_character") + featureUserManagement.getFirstNameMinChars();
        }
        if (isFirstNameTooLong(firstName)) {
            return AppMessages.get("label_sign_up_error_maximum_first_name_character") + featureUserManagement.getFirstNameMaxChars();
        }
        return null;
    }

    public String checkLastName(EditText lastName) {
        if (isEmpty(lastName)) {
            return AppMessages.get("label_sign_up_enter_last_name");
        }
        if (!isValidLastName(lastName)) {
            return AppMessages.get("label_account_info_last_name_invalid");
        }
        if (isLastNameTooShort(lastName)) {
            return AppMessages.get("label_sign_up_error_minimum_last_name_character") + featureUserManagement.getLastNameMinChars();
        }
        if (isLastNameTooLong(lastName)) {
            return AppMessages.get("label_sign_up_error_maximum_last_name_character") + featureUserManagement.getLastNameMaxChars();
        }
        return null;
    }

    private boolean isLastNameTooShort(EditText LastName) {
        return (getText(LastName).length() < featureUserManagement.getLastNameMinChars());
    }

    private boolean isLastNameTooLong(EditText LastName) {
        return (getText(LastName).length() > featureUserManagement.getLastNameMaxChars());
    }

    private boolean isFirstNameTooShort(EditText firstName) {
        return (getText(firstName).length() < featureUserManagement.getFirstNameMinChars());
    }

    private boolean isFirstNameTooLong(EditText firstName) {
        return (getText(firstName).length() > featureUserManagement.getFirstNameMaxChars());
    }

    private boolean isValidFirstName(EditText firstNameInput) {
        Pattern pattern = Pattern.compile(featureUserManagement.getFirstNameValidationRegex());
        Matcher matcher = pattern.matcher(getText(firstNameInput));
        return matcher.find();
    }

    private boolean isValidLastName(EditText lastNameInput) {
        Pattern pattern = Pattern.compile(featureUserManagement.getLastNameValidationRegex());
        Matcher matcher = pattern.matcher(getText(lastNameInput));
        return matcher.find();
    }

    /**
     * Parses the input with the configured display format and the bounds with yyyy-MM-dd, all in
     * the English locale. Any parse failure yields false.
     */
    private boolean isDateOfBirthValid(String dob) {
        String dateFormat = featureUserManagement.getDobDisplayFormat();
        SimpleDateFormat contentfulDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat userInputDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        // Strict parsing rejects values such as month 13 instead of rolling them into the next
        // year.
        userInputDateFormat.setLenient(false);

        try {
            Date date = userInputDateFormat.parse(dob);
            L.e("Dob picker maximum date " + featureUserManagement.getDobPickerMinimumDate());
            Date minDate = contentfulDateFormat.parse(featureUserManagement.getDobPickerMinimumDate());
            Date maxDate = contentfulDateFormat.parse(featureUserManagement.getDobPickerMaxDate());
            // Both bounds are inclusive: a birth date equal to the minimum or maximum date passes.
            return (date.compareTo(minDate) >= 0) && (date.compareTo(maxDate) <= 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns epoch milliseconds for the start of the minimum date in the default time zone. It
     * returns 0 when parsing fails, which callers cannot tell apart from the epoch itself.
     */
    public long getMinDateInMilli() {
        SimpleDateFormat contentfulDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date minDate = contentfulDateFormat.parse(featureUserManagement.getDobPickerMinimumDate());
            if (minDate != null) {
                return minDate.getTime();
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return 0;
    }

    /**
     * Mirrors getMinDateInMilli for the maximum date, with the same 0 fallback.
     */
    public long getMaxDateInMilli() {
        SimpleDateFormat contentfulDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date maxDate = contentfulDateFormat.parse(featureUserManagement.getDobPickerMaxDate());
            if (maxDate != null) {
                return maxDate.getTime();
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return 0;
    }

    /**
     * The length check comes before the regex, so overlong addresses get the length message and
     * never reach the pattern.
     */
    public String checkEmail(EditText emailInput) {
        if (isEmpty(emailInput)) {
            return AppMessages.get("label_sign_up_please_enter_email");
        }
        if (isEmailTooLong(emailInput)) {
            return AppMessages.get("label_sign_up_error_email_too_long");
        }
        if (!isValidEmail(emailInput)) {
            return AppMessages.get("label_sign_up_error_enter_valid_email");
        }
        return null;
    }

    /**
     * Order is empty, too short, regex, too long; unlike the name checks, the limit is appended
     * after a space.
     */
    public String checkPassword(EditText passwordInput) {
        if (isEmpty(passwordInput)) {
            return AppMessages.get("label_sign_up_please_enter_password");
        }
        if (isPasswordTooShort(passwordInput)) {
            return AppMessages.get("label_sign_up_error_minimum_password_character") + " " + featureUserManagement.getMinPasswordChars();
        }
        if (!isValidPassword(passwordInput)) {
            return AppMessages.get("label_sign_up_enter_valid_password");
        }
        if (isPasswordTooLong(passwordInput)) {
            return AppMessages.get("label_sign_up_error_maximum_password_character") + " " + featureUserManagement.getMaxPasswordChars();
        }
        return null;
    }

    /**
     * Length limits are checked on the confirmation field only. Equality is checked before the
     * regex, so the final regex test on the first field also covers the confirmation.
     */
    public String checkPasswordSet(EditText passwordInput, EditText confirmPasswordInput) {
        if (isEmpty(passwordInput)) {
            return AppMessages.get("label_sign_up_please_enter_password");
        }
        if (isEmpty(confirmPasswordInput)) {
            return AppMessages.get("label_sign_up_error_password_missmatch_confirm_password");
        }
        if (isPasswordTooShort(confirmPasswordInput)) {
            return AppMessages.get("label_sign_up_error_minimum_password_character") + " " + featureUserManagement.getMinPasswordChars();
        }
        if (isPasswordTooLong(confirmPasswordInput)) {
            return AppMessages.get("label_sign_up_error_maximum_password_character") + " " + featureUserManagement.getMaxPasswordChars();
        }
        if (!getText(passwordInput).equals(getText(confirmPasswordInput))) {
            return AppMessages.get("label_sign_up_error_password_missmatch_confirm_password");
        }
        if (!isValidPassword(passwordInput)) {
            return AppMessages.get("label_sign_up_enter_valid_password");
        }
        return null;
    }

    /**
     * Returns true when the two fields match.
     */
    public boolean checkConfirmPasswordMismatch(EditText passwordInput, EditText confirmPasswordInput) {
        return getText(passwordInput).equals(getText(confirmPasswordInput));
    }

    /**
     * Returns null rather than an empty list when no configuration was loaded.
     */
    public List<Gender> getGenderList() {
        if (featureUserManagement != null) {
            return featureUserManagement.getGenderList();
        } else {
            return null;
        }
    }

    /**
     * Non-empty input is passed to isDateOfBirthValid, which checks both its format and the
     * configured date range.
     */
    public String checkDateOfBirth(EditText dob) {
        if (isEmpty(dob)) {
            return AppMessages.get("label_sign_up_please_enter_date_of_birth");
        }

        if (!isDateOfBirthValid(getText(dob))) {
            return AppMessages.get("label_sign_up_enter_valid_date_of_birth");
        }
        return null;
    }
}
