/*
 * Holds the user-management settings: login and registration methods, name, email and password
 * rules, date-of-birth picker bounds, agreement flags and screen themes. Most getters return the
 * stored field when it is non-null and otherwise a class constant or literal default, so a setting
 * left null falls back without any setup step. Setters store whatever they are given, and passing
 * null puts a defaulted setting back on its default. The themes, auth configurations and
 * password-reveal flag have no default and can come back null. Nothing here checks values, so a
 * min larger than its max or a bad pattern string is returned as stored.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.Gender;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureUserManagement {

    /**
     * Default password pattern: one or more characters, none of which is a newline. Length is
     * limited separately by the min and max password counts.
     */
    private static final String PASSWORD_VALIDATION_REGEX = "[^\\n]+";
    /**
     * Default name patterns accept only ASCII letters, digits and underscore, so a value such as
     * "Anne Marie" or "O'Neil" fails, while "Anne_Marie" passes.
     */
    private static final String LAST_NAME_VALIDATION_REGEX = "[A-Za-z0-9_]+";
    private static final String FIRST_NAME_VALIDATION_REGEX = "[A-Za-z0-9_]+";
    private static String EMAIL_VALIDATION_REGEX = "[a-zA-Z0-9\\.\\_]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,4})+";
    /**
     * Default password length bounds, returned by getMinPasswordChars and getMaxPasswordChars when
     * no value was set.
     */
    private static final int MIN_PASSWORD_CHARS = 6;
    private static final int MAX_PASSWORD_CHARS = 15;
    /**
     * Default first-name and last-name length bounds. The last name may be as short as one
     * character, while the first name needs at least three.
     */
    private static final int FIRST_NAME_MIN_CHARS = 3;
    private static final int FIRST_NAME_MAX_CHARS = 15;
    private static final int LAST_NAME_MIN_CHARS = 1;
    private static final int LAST_NAME_MAX_CHARS = 15;
    /**
     * Default age range in years, served by getAgeMinimumYears and getAgeMaxYears.
     */
    private static final int AGE_MINIMUM_YEARS = 8;
    private static final int AGE_MAX_YEARS = 103;
    /**
     * The picker bounds are written in the same year-month-day shape that DOB_DISPLAY_FORMAT
     * describes.
     */
    private static final String DOB_PICKER_MAX_DATE = "2018-12-31";
    private static final String DOB_DISPLAY_FORMAT = "yyyy-MM-dd";
    private static final String DOB_PICKER_MINIMUM_DATE = "1925-10-07";
    /**
     * The default lists are single static instances that the getters hand out directly when no
     * list was set, so every instance without its own list shares them.
     */
    private static final List<String> REGISTRATION_METHOD_LIST = new ArrayList<>(Arrays.asList("mpx", "cognito", "facebook", "google"));
    private static final List<String> LOGIN_METHOD_LIST = new ArrayList<>(Arrays.asList("mpx", "cognito", "facebook", "google"));
    /**
     * Three default gender entries, used when genderList is null.
     */
    private static final List<Gender> GENDER_LIST = new ArrayList<Gender>(Arrays.asList(new Gender("male", "Male"), new Gender("female", "Female"), new Gender("other", "Other")));
    /**
     * With these defaults, registration needs both agreements, and profile info cannot be skipped,
     * unless the matching field is set to true.
     */
    private static final boolean ALLOW_REGISTRATION_WITHOUT_TOS_AGREEMENT = false;
    private static final boolean ALLOW_REGISTRATION_WITHOUT_PRIVACY_AGREEMENT = false;
    private static final boolean ALLOW_PROFILE_INFO_SKIPPING = false;
    private static final String RESET_PASSWORD_HOST="http://staging.example";
    /**
     * Per-instance overrides. Null means use the default that the getter supplies.
     */
    private List<String> registrationMethods;
    private List<String> loginMethods;
    private List<AuthConfiguration> authConfigurations;
    private List<Gender> genderList;
    private Integer firstNameMinChars;
    private Integer firstNameMaxChars;
    private Integer lastNameMinChars;
    private Integer lastNameMaxChars;
    private Integer minPasswordChars;
    private Integer maxPasswordChars;
    private Integer ageMinimumYears;
    private Integer ageMaxYears;
    private String dobPickerMaxDate;
    private String dobDisplayFormat;
    private String dobPickerMinimumDate;
    private String resetPasswordHost;
    private String firstNameValidationRegex;
    private String lastNameValidationRegex;
    private String emailValidationRegex;
    private String passwordRegex;
    private Boolean allowRegistrationWithoutTosAgreement;
    private Boolean allowRegistrationWithoutPrivacyAgreement;
    private Boolean allowProfileInfoSkipping;
    /**
     * Has no default: getAllowPasswordReveal returns null when nothing is set.
     */
    private Boolean allowPasswordReveal;
    /**
     * Meant to hold one of the LOGIN_POPUP strings, and the getter falls back to
     * LOGIN_POPUP.NEVER.
     */
    private String showLoginPopup;
    private Theme loginTheme;
    private Theme registrationTheme;
    private Theme profileTheme;
    private Theme resetPasswordTheme;
    private Boolean emailVerification;
    private Boolean showDeleteAccountButton;
    /**
     * Read through getForgotPasswordCodeTimer, which falls back to 20. The unit is not stated
     * here.
     */
    private Long forgotPasswordCodeTimer;

    public List<String> getRegistrationMethods() {
        // Returns the override list itself when one was set, or the shared default list, not a
        // copy.
        return registrationMethods != null ? registrationMethods : REGISTRATION_METHOD_LIST;
    }

    public void setRegistrationMethods(List<String> registrationMethods) {
        this.registrationMethods = registrationMethods;
    }

    public List<String> getLoginMethods() {
        return loginMethods != null ? loginMethods : LOGIN_METHOD_LIST;
    }

    public void setLoginMethods(List<String> loginMethods) {
        this.loginMethods = loginMethods;
    }

    public Integer getFirstNameMinChars() {
        // Same null-fallback pattern as the getters below: a stored 0 is kept, and only null gives
        // way to the default.
        return firstNameMinChars != null ? firstNameMinChars : FIRST_NAME_MIN_CHARS;
    }

    public void setFirstNameMinChars(Integer firstNameMinChars) {
        this.firstNameMinChars = firstNameMinChars;
    }

    public Integer getFirstNameMaxChars() {
        return firstNameMaxChars != null ? firstNameMaxChars : FIRST_NAME_MAX_CHARS;
    }

    public void setFirstNameMaxChars(Integer firstNameMaxChars) {
        this.firstNameMaxChars = firstNameMaxChars;
    }

    public Integer getLastNameMinChars() {
        return lastNameMinChars != null ? lastNameMinChars : LAST_NAME_MIN_CHARS;
    }

    public void setLastNameMinChars(Integer lastNameMinChars) {
        this.lastNameMinChars = lastNameMinChars;
    }

    public Integer getLastNameMaxChars() {
        return lastNameMaxChars != null ? lastNameMaxChars : LAST_NAME_MAX_CHARS;
    }

    public void setLastNameMaxChars(Integer lastNameMaxChars) {
        this.lastNameMaxChars = lastNameMaxChars;
    }

    public Integer getMinPasswordChars() {
        return minPasswordChars != null ? minPasswordChars : MIN_PASSWORD_CHARS;
    }

    public void setMinPasswordChars(Integer minPasswordChars) {
        this.minPasswordChars = minPasswordChars;
    }

    public Integer getMaxPasswordChars() {
        return maxPasswordChars != null ? maxPasswordChars : MAX_PASSWORD_CHARS;
    }

    public void setMaxPasswordChars(Integer maxPasswordChars) {
        this.maxPasswordChars = maxPasswordChars;
    }

    public Integer getAgeMinimumYears() {
        return ageMinimumYears != null ?ageMinimumYears : AGE_MINIMUM_YEARS;
    }

    public void setAgeMinimumYears(Integer ageMinimumYears) {
        this.ageMinimumYears = ageMinimumYears;
    }

    public Integer getAgeMaxYears() {
        return ageMaxYears != null ? ageMaxYears : AGE_MAX_YEARS;
    }

    public void setAgeMaxYears(Integer ageMaxYears) {
        this.ageMaxYears = ageMaxYears;
    }

    public String getDobPickerMinimumDate() {
        return dobPickerMinimumDate != null ? dobPickerMinimumDate : DOB_PICKER_MINIMUM_DATE;
    }

    public void setDobPickerMinimumDate(String dobPickerMinimumDate) {
        this.dobPickerMinimumDate = dobPickerMinimumDate;
    }

    public String getDobPickerMaxDate() {
        return dobPickerMaxDate != null ? dobPickerMaxDate : DOB_PICKER_MAX_DATE;
    }

    public void setDobPickerMaxDate(String dobPickerMaxDate) {
        this.dobPickerMaxDate = dobPickerMaxDate;
    }

    public String getDobDisplayFormat() {
        return dobDisplayFormat != null ? dobDisplayFormat : DOB_DISPLAY_FORMAT;
    }

    public void setDobDisplayFormat(String dobDisplayFormat) {
        this.dobDisplayFormat = dobDisplayFormat;
    }

    public String getFirstNameValidationRegex() {
        return firstNameValidationRegex != null ? firstNameValidationRegex : FIRST_NAME_VALIDATION_REGEX;
    }

    public void setFirstNameValidationRegex(String firstNameValidationRegex) {
        this.firstNameValidationRegex = firstNameValidationRegex;
    }

    public String getLastNameValidationRegex() {
        return lastNameValidationRegex != null ? lastNameValidationRegex : LAST_NAME_VALIDATION_REGEX ;
    }

    public void setLastNameValidationRegex(String lastNameValidationRegex) {
        this.lastNameValidationRegex = lastNameValidationRegex;
    }

    /**
     * A stored empty string is returned as-is rather than replaced by the default, because only
     * null triggers the fallback.
     */
    public String getEmailValidationRegex() {
        return emailValidationRegex != null ? emailValidationRegex : EMAIL_VALIDATION_REGEX;
    }

    public void setEmailValidationRegex(String emailValidationRegex) {
        this.emailValidationRegex = emailValidationRegex;
    }

    public String getPasswordRegex() {
        return passwordRegex != null ? passwordRegex : PASSWORD_VALIDATION_REGEX;
    }

    public void setPasswordRegex(String passwordRegex) {
        this.passwordRegex = passwordRegex;
    }

    public List<Gender> getGenderList() {
        // Returns the shared GENDER_LIST whenever no list was set, including after
        // setGenderList(null).
        return genderList != null ? genderList : GENDER_LIST;
    }

    public void setGenderList(List<Gender> genderList) {
        this.genderList = genderList;
    }

    /**
     * Returns a primitive, so a stored Boolean is unboxed, and null resolves to the false constant
     * instead of throwing.
     */
    public boolean isAllowRegistrationWithoutTosAgreement() {
        return allowRegistrationWithoutTosAgreement != null ? allowRegistrationWithoutTosAgreement :  ALLOW_REGISTRATION_WITHOUT_TOS_AGREEMENT;
    }

    public void setAllowRegistrationWithoutTosAgreement(Boolean allowRegistrationWithoutTosAgreement) {
        this.allowRegistrationWithoutTosAgreement = allowRegistrationWithoutTosAgreement;
    }

    public boolean isAllowRegistrationWithoutPrivacyAgreement() {
        return allowRegistrationWithoutPrivacyAgreement != null ? allowRegistrationWithoutPrivacyAgreement :  ALLOW_REGISTRATION_WITHOUT_PRIVACY_AGREEMENT;
    }

    public void setAllowRegistrationWithoutPrivacyAgreement(Boolean allowRegistrationWithoutPrivacyAgreement) {
        this.allowRegistrationWithoutPrivacyAgreement = allowRegistrationWithoutPrivacyAgreement;
    }

    public boolean isAllowProfileInfoSkipping() {
        return allowProfileInfoSkipping != null ? allowProfileInfoSkipping :  ALLOW_PROFILE_INFO_SKIPPING;
    }

    public void setAllowProfileInfoSkipping(Boolean allowProfileInfoSkipping) {
        this.allowProfileInfoSkipping = allowProfileInfoSkipping;
    }

    public String getResetPasswordHost() {
        return resetPasswordHost != null ? resetPasswordHost : RESET_PASSWORD_HOST;
    }

    public void setResetPasswordHost(String resetPasswordHost) {
        this.resetPasswordHost = resetPasswordHost;
    }

    /**
     * Unlike the other flag getters, there is no fallback, so callers unboxing this must handle
     * null.
     */
    public Boolean getAllowPasswordReveal() {
        return allowPasswordReveal;
    }

    public void setAllowPasswordReveal(Boolean allowPasswordReveal) {
        this.allowPasswordReveal = allowPasswordReveal;
    }

    /**
     * No default list, so this is null until it is set.
     */
    public List<AuthConfiguration> getAuthConfigurations() {
        return authConfigurations;
    }

    public void setAuthConfigurations(List<AuthConfiguration> authConfigurations) {
        this.authConfigurations = authConfigurations;
    }

    public String getShowLoginPopup() {
        // The stored string is returned without checking it against the LOGIN_POPUP constants.
        // Only null is mapped to NEVER.
        return showLoginPopup != null ? showLoginPopup : LOGIN_POPUP.NEVER;
    }

    public void setShowLoginPopup(String showLoginPopup) {
        this.showLoginPopup = showLoginPopup;
    }

    /**
     * Theme getters have no default and return null when nothing was set.
     */
    public Theme getLoginTheme() {
        return loginTheme;
    }

    public void setLoginTheme(Theme loginTheme) {
        this.loginTheme = loginTheme;
    }

    public Theme getProfileTheme() {
        return profileTheme;
    }

    public void setProfileTheme(Theme profileTheme) {
        this.profileTheme = profileTheme;
    }

    public Theme getRegistrationTheme() {
        return registrationTheme;
    }

    public void setRegistrationTheme(Theme registrationTheme) {
        this.registrationTheme = registrationTheme;
    }

    public Theme getResetPasswordTheme() {
        return resetPasswordTheme;
    }

    public void setResetPasswordTheme(Theme resetPasswordTheme) {
        this.resetPasswordTheme = resetPasswordTheme;
    }

    public Boolean getEmailVerification() {
        // A null flag reads as false, so email verification is off unless it is set to true.
        return emailVerification == null ? false : emailVerification;
    }

    public void setEmailVerification(Boolean emailVerification) {
        this.emailVerification = emailVerification;
    }

    public Boolean getShowDeleteAccountButton() {
        // Null reads as false, the same as getEmailVerification.
        return showDeleteAccountButton == null ? false : showDeleteAccountButton;
    }

    public void setShowDeleteAccountButton(Boolean showDeleteAccountButton) {
        this.showDeleteAccountButton = showDeleteAccountButton;
    }

    public Long getForgotPasswordCodeTimer() {
        // The int literal 20 is promoted to long by the conditional and boxed, so the getter
        // yields 20L when the field is null.
        return forgotPasswordCodeTimer == null ? 20 : forgotPasswordCodeTimer;
    }

    public void setForgotPasswordCodeTimer(Long forgotPasswordCodeTimer) {
        this.forgotPasswordCodeTimer = forgotPasswordCodeTimer;
    }

    /**
     * The accepted showLoginPopup values are plain strings, so callers compare them with equals
     * against what getShowLoginPopup returns.
     */
    public static class LOGIN_POPUP {
        public static final String NEVER = "Never";
        public static final String ON_SPLASH = "OnSplash";
        public static final String ON_PLAYBACK = "OnPlayback";
        public static final String ON_PAID_PLAYBACK = "OnPaidPlayback";
    }
}
