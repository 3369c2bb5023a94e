/*
 * Persists app settings and session state in two Android SharedPreferences files held in static
 * fields. The default file holds session data: tokens, profile ids, deep-link and notification
 * hand-offs, and cached JSON models. The private "perma_settings" file holds settings that outlive
 * a logout, such as language, download and streaming choices, provider info and the guest id. init
 * must run before any other call, because every instance method reads those static fields, so all
 * instances share one state. Most writes use apply, while saveBool and set use commit, and
 * removeLogout clears only the default file.
 */
package com.syrabex.create.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.CastBingeView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.Logout;
import com.syrabex.create.mvvm.views.models.products.CommitOrder;
import com.syrabex.create.rest.models.LocalizedStrings;
import com.syrabex.create.rest.models2.ProviderInfo;
import com.syrabex.create.rest.models2.UserProfile;
import com.syrabex.create.utils.L;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no instance state: every method works on the two static SharedPreferences, so creating
 * several instances changes nothing.
 */
public class PreferencesHelper {

    /**
     * Each string value below is the literal key name written to disk, so changing a value (such
     * as the mixed-case "KEY_PROVIDER_SUBSCRIBEd_URL") leaves previously saved data under the old
     * name where no method reads it.
     */
    private static final String GUEST_UUID = "GUEST_UUID";
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_ADMIN_ACCESS_TOKEN = "KEY_ADMIN_ACCESS_TOKEN";
    private static final String KEY_PROFILE_TOKEN = "KEY_PROFILE_TOKEN";
    private static final String KEY_ACCESS_CONTENTFUL = "KEY_ACCESS_CONTENTFUL";
    private static final String KEY_USER_PROFILE = "KEY_USER_PROFILE";
    private static final String KEY_PROFILE_LIST = "KEY_PROFILE_LIST";
    private static final String KEY_RESET_PROFILE_ID = "KEY_RESET_PROFILE_ID";
    private static final String KEY_PROFILE_ID = "KEY_PROFILE_ID";
    private static final String KEY_ADMIN_PROFILE_ID = "KEY_ADMIN_PROFILE_ID";
    private static final String KEY_PROVIDER_NAME = "KEY_PROVIDER_NAME";
    private static final String KEY_PROVIDER_SIGNUP_URL = "KEY_PROVIDER_SIGNUP_URL";
    private static final String KEY_PROVIDER_ACTIVATE_URL = "KEY_PROVIDER_ACTIVATE_URL";
    private static final String KEY_PROVIDER_SUBSCRIBE_URL = "KEY_PROVIDER_SUBSCRIBEd_URL";
    private static final String KEY_PROVIDER_REMEMBER_DAYS = "KEY_PROVIDER_REMEMBER_DAYS";
    /**
     * Name of the second preferences file; its values are not affected by removeLogout, which
     * clears only the default file.
     */
    private static final String PERMANENT_CONFIG = "perma_settings";
    private static final String KEY_UUID = "KEY_UUID";
    private static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";
    private static final String KEY_LOGGED_IN_ONCE = "KEY_LOGGED_IN_ONCE";
    private static final String KEY_ACCOUNT_DETAILS = "KEY_ACCOUNT_DETAILS";
    private static final String KEY_DOWNLOAD_USE_MOBILE = "KEY_DOWNLOAD_USE_MOBILE";
    private static final String KEY_DOWNLOAD_QUALITY = "KEY_DOWNLOAD_QUALITY";
    private static final String KEY_DOWNLOAD_LOCATION = "KEY_DOWNLOAD_LOCATION";
    private static final String KEY_STREAM_QUALITY = "KEY_STREAM_QUALITY";
    private static final String KEY_PROFILE_NOTIFICATION = "KEY_PROFILE_NOTIFICATION";
    private static final String KEY_PUSH_NOTIFICATION = "KEY_PUSH_NOTIFICATION";
    private static final String KEY_DOWNLOAD_HD = "KEY_DOWNLOAD_HD";
    private static final String KEY_STREAM_USE_MOBILE_DATA = "KEY_STREAM_USE_MOBILE_DATA";
    private static final String KEY_AUTO_PLAY_NEXT_EPISODE = "KEY_AUTO_PLAY_NEXT_EPISODE";
    private static final String KEY_APPVERSION = "KEY_APPVERSION";
    private static final String KEY_FIRSTTIME = "KEY_FIRSTTIME";
    private static final String KEY_PIN = "KEY_PIN";
    private static final String DID_SELECT_PROFILE = "DID_SELECT_PROFILE";
    private static final String KEY_PAGE_FRAGMENT_THEME = "KEY_PAGE_FRAGMENT_THEME";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    private static final String KEY_DETAILS_OBJECT = "KEY_DETAILS_OBJECT";
    private static final String KEY_PAGE_OBJECT = "KEY_PAGE_OBJECT";
    private static final String KEY_GENDER = "KEY_GENDER";
    private static final String KEY_AGE = "KEY_AGE";
    private static final String KEY_DEPPLINK_MEDIA_ID = "KEY_DEPPLINK_MEDIA_ID";
    private static final String KEY_DEPPLINK_SEASON_NUMBER = "KEY_DEPPLINK_SEASON_NUMBER";
    private static final String KEY_DEPPLINK_CONFIRM_CODE = "KEY_DEPPLINK_CONFIRM_CODE";
    private static final String KEY_DEPPLINK_CONFIRM_TYPE = "KEY_DEPPLINK_CONFIRM_TYPE";
    private static final String KEY_DEPPLINK_EMAIL = "KEY_DEPPLINK_EMAIL";
    private static final String KEY_DEPPLINK_MEDIA_TYPE = "KEY_DEPPLINK_MEDIA_TYPE";
    private static final String KEY_DEPPLINK_MENU_TYPE = "KEY_DEPPLINK_MENU_TYPE";
    private static final String PROFILE_AVATAR = "PROFILE_AVATAR";
    private static final String PLAYER_CURRENT_QUALITY = "PLAYER_CURRENT_QUALITY";
    private static final String PREV_QUALITY_MAP_MODE = "PREV_QUALITY_MAP_MODE";
    private static final String KEY_PLAYER_CURRENT_AUDIO = "KEY_PLAYER_CURRENT_AUDIO";
    private static final String KEY_PROFILE_NAME = "KEY_PROFILE_NAME";
    private static final String KEY_PROFILE_TYPE = "KEY_PROFILE_TYPE";
    private static final String KEY_PROMO_ID = "KEY_PROMO_ID";
    private static final String PLAYER_CURRENT_SUBTITLE = "PLAYER_CURRENT_SUBTITLE";
    private static final String KEY_REFRESH_INTERVAL = "KEY_REFRESH_INTERVAL";
    private static final String KEY_LAST_LOGGED_IN_TIMESTAMP = "KEY_LAST_LOGGED_IN_TIMESTAMP";
    /**
     * Sentinel that loadInt treats as "no value", so a stored -1 reads back as null, just like a
     * missing key.
     */
    private static final int INVALID = -1;
    private static final String KEY_LOGOUT_EXTEND_PERIOD = "KEY_LOGOUT_EXTEND_PERIOD";
    private static final String KEY_IDENTITY_PROVIDER = "KEY_IDENTITY_PROVIDER";
    private static final String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    private static final String KEY_SECOND_NAME = "KEY_SECOND_NAME";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_HIDE_SCORE = "KEY_HIDE_SCORE";
    private static final String KEY_PAUSE_DOWNLOAD_WIFI = "KEY_PAUSE_DOWNLOAD_WIFI";
    private static final String KEY_IS_SUBSCRIBED = "KEY_IS_SUBSCRIBED";
    private static final String KEY_IS_COUNTRY = "KEY_IS_COUNTRY";
    private static final String PIN_RESET_REQUEST = "PIN_RESET_REQUEST";
    private static final String FIRST_TIME_PROFILE_SELECTION = "FIRST_TIME_PROFILE_SELECTION";
    private static final String PIN_RESET_ID = "PIN_RESET_USER_ID";
    private static final String PIMUC_TOKEN = "PIMUC_TOKEN";
    private static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    private static final String NOTIFICATION_MEDIA_ID = "NOTIFICATION_MEDIA_ID";
    private static final String NOTIFICATION_MEDIA_TYPE = "NOTIFICATION_MEDIA_TYPE";
    private static final String USER_SETTINGS_FLAG = "USER_SETTINGS_FLAG";
    private static final String KEY_NEXT_REFRESH_TIME_STAMP = "KEY_NEXT_REFRESH_TIME_STAMP";
    private static final String KEY_PROMO_CODE = "KEY_PROMO_CODE";
    private static final String KEY_TRUSTED_AUTH_INFO = "KEY_TRUSTED_AUTH_INFO";
    private static final String KEY_CONSUMER_TOKEN = "KEY_CONSUMER_TOKEN";
    private static final String KEY_CAST_START_TIME = "KEY_CAST_START_TIME";
    private static final String KEY_FORCE_SWITCH_PROFILE = "KEY_FORCE_SWITCH_PROFILE";
    private static final String KEY_CONTENTFUL_CACHE = "KEY_CONTENTFUL_CACHE";
    private static final String KEY_COMMIT_ORDER_DETAILS = "KEY_COMMIT_ORDER_DETAILS";
    private static final String KEY_CAST_BINGE_DATA = "KEY_CAST_BINGE_DATA";
    private static final String KEY_HAS_TIME_MODIFICATION = "KEY_HAS_TIME_MODIFICATION";
    /**
     * Default preferences file; stays null until init runs, and any read or write before that
     * throws a NullPointerException.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences prefsPerma;

    /**
     * @param context - use app context.
     */
    public static void init(Context context) {
        // The application context is used so the static field does not keep an Activity alive.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Files from getSharedPreferences are per app and per name, so the passed context gives
        // the same file whatever component it belongs to.
        prefsPerma = context.getSharedPreferences(PERMANENT_CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * Stores the language preferred by the user in the permanent preference file.
     *
     * @param language Language preferred by the user; en-US is stored when null.
     */
    public void saveLanguage(String language) {
        // A null language is replaced by "en-US" and logged, so KEY_LANGUAGE never stores null
        // through this method.
        if (language == null) {
            L.e("Language saved was null; saved english");
            language = "en-US";
        }
        prefsPerma.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public String loadLanguage(String defaultLang) {
        // Returns defaultLang only when no language was ever saved; any stored value, even an
        // empty string, wins.
        String printableLanguage = prefsPerma.getString(KEY_LANGUAGE, null);
        if (printableLanguage == null) return defaultLang;
        return printableLanguage;
    }

    public String loadLanguage() {
        // When nothing is saved, the literal "en-Us" is returned exactly as written here.
        return prefsPerma.getString(KEY_LANGUAGE, "en-Us");
    }
    /**
     * Raw string stored in the permanent file, so it survives removeLogout; null when never saved.
     */
    public String loadMedia() {
        return prefsPerma.getString(KEY_DETAILS_OBJECT, null);
    }

    public void saveMedia(String media) {
        prefsPerma.edit().putString(KEY_DETAILS_OBJECT, media).apply();
    }

    /**
     * Same pattern as loadMedia but under KEY_PAGE_OBJECT; the string is returned without parsing.
     */
    public String loadListPage() {
        return prefsPerma.getString(KEY_PAGE_OBJECT, null);
    }

    public void saveListPage(String media) {
        prefsPerma.edit().putString(KEY_PAGE_OBJECT, media).apply();
    }

    /**
     * Gender and age go to the default file through saveString, so removeLogout erases them.
     */
    public void setGender(String gender) {
        saveString(KEY_GENDER, gender);
    }

    public void setAge(String age) {
        saveString(KEY_AGE, age);
    }

    public String loadGender() {
        return loadString(KEY_GENDER);
    }


    /**
     * The promo id lives in the default file and is cleared on logout, while the promo code below
     * is kept in the permanent file.
     */
    public void savePromoId(String promo) {
        saveString(KEY_PROMO_ID, promo);
    }
    public void savePromoCode(String promo) {
        prefsPerma.edit().putString(KEY_PROMO_CODE, promo).apply();
    }

    /**
     * Goes through saveBool, so this flag is committed synchronously rather than applied in the
     * background.
     */
    public void saveForceLoadProfile(boolean forceSwitchProfile) {
        saveBool(KEY_FORCE_SWITCH_PROFILE, forceSwitchProfile);
    }
    public String loadAge() {
        return loadString(KEY_AGE);
    }

    /**
     * Read back by loadCastPlayStartTime, which returns 0 when nothing was stored.
     */
    public void saveCastPlayStartTime(long startTime) {
        prefs.edit().putLong(KEY_CAST_START_TIME, startTime).apply();
    }

    public void saveNextRefreshTimeStamp(long nextRefreshTimeStamp) {
        prefs.edit().putLong(KEY_NEXT_REFRESH_TIME_STAMP, nextRefreshTimeStamp).apply();
    }

    /**
     * Boxed from getLong with default 0, so it is never null and 0 means the value was never saved
     * or was cleared by removeLogout.
     */
    public Long getNextRefreshTimeStamp() {
        return prefs.getLong(KEY_NEXT_REFRESH_TIME_STAMP, 0);
    }


    public void saveTrustedAuthInfo(String trustedAuthInfo) {
        prefs.edit().putString(KEY_TRUSTED_AUTH_INFO, trustedAuthInfo).apply();
    }
    public String getTrustedAuthInfo() {
        return loadString(KEY_TRUSTED_AUTH_INFO);
    }
    public void saveconsumerToken(String authToken) {
        prefs.edit().putString(KEY_CONSUMER_TOKEN, authToken).apply();
    }
    /**
     * Autoboxes loadBool, which defaults to false when the key is missing.
     */
    public Boolean getIsSubscribed(){
       return loadBool(KEY_IS_SUBSCRIBED);
    }
    public void saveIsSubscribed(boolean getIsSubscribed){
        prefs.edit().putBoolean(KEY_IS_SUBSCRIBED,getIsSubscribed).apply();
    }
    public void saveCountryCode(String countryCode){
        prefsPerma.edit().putString(KEY_IS_COUNTRY,countryCode).apply();
    }
    public String getCountryCode(){
        // Defaults to an empty string, so callers get "" rather than null before any country code
        // is saved.
        return prefsPerma.getString(KEY_IS_COUNTRY,"");
    }
    public String getConsumerToken(){
        return loadString(KEY_CONSUMER_TOKEN);
    }



    public void saveRefreshInterval(long interval) {
        prefs.edit().putLong(KEY_REFRESH_INTERVAL, interval).apply();
    }

    public Long getRefreshInterval() {
        // Returns 0 when no interval was saved.
        return prefs.getLong(KEY_REFRESH_INTERVAL, 0);
    }

    public void saveLastLoggedInTimeStamp(long currentTimeStamp) {
        prefs.edit().putLong(KEY_LAST_LOGGED_IN_TIMESTAMP, currentTimeStamp).apply();
    }

    public Long getLastLoggedInTimeStamp() {
        // Returns 0 when no login time was saved.
        return prefs.getLong(KEY_LAST_LOGGED_IN_TIMESTAMP, 0);
    }

    public void saveLogoutExtendPeriod(long extPeriod) {
        prefs.edit().putLong(KEY_LOGOUT_EXTEND_PERIOD, extPeriod).apply();
    }
    /**
     * The parameter is named extPeriod but holds the identity provider string read back by
     * getIdentityProvider.
     */
    public void saveIdentityProvider(String extPeriod) {
        prefs.edit().putString(KEY_IDENTITY_PROVIDER, extPeriod).apply();
    }
    /**
     * First and last names are stored under separate keys and read back with a null default
     * through loadString.
     */
    public void saveFirstName(String extPeriod) {
        prefs.edit().putString(KEY_FIRST_NAME, extPeriod).apply();
    }

    public String getFirstName() {
      return loadString(KEY_FIRST_NAME);
    }

    public void saveLastName(String extPeriod) {
        prefs.edit().putString(KEY_SECOND_NAME, extPeriod).apply();
    }

    public String getLastName() {
        return loadString(KEY_SECOND_NAME);
    }


    public void saveUserName(String extPeriod) {
        prefs.edit().putString(KEY_USER_NAME, extPeriod).apply();
    }

    public void saveUserId(String userId) {
        prefs.edit().putString(KEY_USER_ID, userId).apply();
    }
    public String getUserName() {
        return loadString(KEY_USER_NAME);
    }

    public String getUserId() {
        return loadString(KEY_USER_ID);
    }
    public String getIdentityProvider() {
        return loadString(KEY_IDENTITY_PROVIDER);
    }
    public Long getLogoutExtendPeriod() {
        return prefs.getLong(KEY_LOGOUT_EXTEND_PERIOD, 0);
    }

    public long loadCastPlayStartTime() {
        return prefs.getLong(KEY_CAST_START_TIME, 0);
    }

    /**
     * Helper method to store strings into default preference file.
     */
    private void saveString(String key, String data) {
        // apply updates the in-memory map at once and writes to disk asynchronously, so a
        // following load sees the new value even before the write finishes.
        prefs.edit().putString(key, data).apply();
    }

    /**
     * Helper method to get string from default preference file.
     */
    private String loadString(String key) {
        // Delegates with a null default, so a missing key yields null.
        return loadString(key, null);
    }

    /**
     * Helper method to get string from default preference file.
     * Allows to set default value.
     */
    private String loadString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    /**
     * Helper method to store an {@link Integer} into default preference file.
     */
    private void saveInt(String key, Integer data) {
        // A null Integer removes the key instead of storing anything, so a later loadInt returns
        // null.
        if (data == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putInt(key, data).apply();
        }
    }

    /**
     * Helper method to get an {@link Integer} from default preference file.
     */
    private Integer loadInt(String key) {
        // Stored 5 returns 5; a missing key returns the -1 default, which is mapped to null; a
        // stored -1 also returns null.
        Integer i = prefs.getInt(key, INVALID);
        if (i == INVALID) {
            return null;
        } else {
            return i;
        }
    }

    /**
     * Helper method to get an {@link Integer} from default preference file.
     * Allows to set default value.
     */
    private Integer loadInt(String key, int defaultVal) {
        // Unlike the one-argument overload, this returns the raw int, including -1, without
        // mapping anything to null.
        return prefs.getInt(key, defaultVal);
    }

    /**
     * Helper method to store an {@link Boolean} into default preference file
     * using commit(), instead of apply();
     */
    private void saveBool(String key, boolean data) {
        // commit blocks until the write reaches disk; its success result is ignored.
        prefs.edit().putBoolean(key, data).commit();
    }

    /**
     * Helper method to get an {@link Boolean} from default preference file
     */
    private boolean loadBool(String key) {
        // Missing keys read as false.
        return loadBool(key, false);
    }

    /**
     * Helper method to get an {@link Boolean} from default preference file.
     * Allows to set default value.
     */
    private boolean loadBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }


    /**
     * remove {@link #KEY_UUID},
     * {@link #KEY_ACCOUNT_ID} and
     * {@link #KEY_PROFILE_ID}
     */
    private static void wipe() {
        // All three removals share one editor, so they are applied together in a single write.
        prefs.edit()
                .remove(KEY_UUID)
                .remove(KEY_ACCOUNT_ID)
                .remove(KEY_PROFILE_ID)
                .apply();
    }

    /**
     * @return TRUE if NONE of the items are NULL.
     * FALSE if ANY of the items are NULL.
     */
    private static boolean notNull(Object... objects) {
        // Returns true for an empty argument list; stops at the first null found.
        for (Object o : objects) {
            if (o == null) return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------------------------
    // standard user pref getter/setter

    public String loadAccessToken() {
        // Null when absent; the token is dropped by removeAccessToken or by the full clear in
        // removeLogout.
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    public void saveAccessToken(String info) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, info).apply();
    }

    public String loadProfileToken() {
        return prefs.getString(KEY_PROFILE_TOKEN, null);
    }

    public void saveProfileToken(String info) {
        prefs.edit().putString(KEY_PROFILE_TOKEN, info).apply();
    }

    public String loadAdminAccessToken() {
        return prefs.getString(KEY_ADMIN_ACCESS_TOKEN, null);
    }


    public void saveAdminAccessToken(String info) {
        prefs.edit().putString(KEY_ADMIN_ACCESS_TOKEN, info).apply();
    }

    /**
     * Reads the same key as loadDownloadOnMobileData, so both report the flag written by
     * saveDownloadUseMobile.
     */
    public boolean loadDownloadUseMobile() {
        return prefsPerma.getBoolean(KEY_DOWNLOAD_USE_MOBILE, false);
    }

    public void saveDownloadUseMobile(boolean useMobile) {
        prefsPerma.edit().putBoolean(KEY_DOWNLOAD_USE_MOBILE, useMobile).apply();
    }

    public void saveDownloadQuality(boolean isHD) {
        prefsPerma.edit().putBoolean(KEY_DOWNLOAD_QUALITY, isHD).apply();
    }

    /**
     * Defaults to true, so downloads count as HD until false is explicitly saved.
     */
    public boolean loadDownloadQuality() {
        return prefsPerma.getBoolean(KEY_DOWNLOAD_QUALITY, true);
    }

    public void saveDownloadLocation(boolean isSdCard) {
        prefsPerma.edit().putBoolean(KEY_DOWNLOAD_LOCATION, isSdCard).apply();
    }


    public boolean isFirstTimeProfileSelection() {
        // Reports true until firstTimeProfileSelection(false) is saved; kept in the permanent
        // file, so a logout does not reset it.
        return prefsPerma.getBoolean(FIRST_TIME_PROFILE_SELECTION, true);
    }

    public void firstTimeProfileSelection(boolean isFirstTime) {
        prefsPerma.edit().putBoolean(FIRST_TIME_PROFILE_SELECTION, isFirstTime).apply();
    }

    /**
     * Defaults to false when no location choice was saved.
     */
    public boolean loadDownloadLocation() {
        return prefsPerma.getBoolean(KEY_DOWNLOAD_LOCATION, false);
    }


    public void saveStreamQuality(boolean isHD) {
        prefsPerma.edit().putBoolean(KEY_STREAM_QUALITY, isHD).apply();
    }

    public boolean loadStreamQuality() {
        // Defaults to false, unlike the download quality above, which defaults to true.
        return prefsPerma.getBoolean(KEY_STREAM_QUALITY, false);
    }


    public boolean loadPushNotifications() {
        // Stored under KEY_PROFILE_NOTIFICATION; the KEY_PUSH_NOTIFICATION constant is not used by
        // this pair.
        return prefsPerma.getBoolean(KEY_PROFILE_NOTIFICATION, false);
    }

    public void savePushNotifications(boolean showNotifications) {
        prefsPerma.edit().putBoolean(KEY_PROFILE_NOTIFICATION, showNotifications).apply();
    }


    public boolean loadDownloadHD() {
        return prefsPerma.getBoolean(KEY_DOWNLOAD_HD, false);
    }

    public void saveDownloadHD(boolean useMobile) {
        // Stores whatever boolean is passed; the parameter name useMobile does not change which
        // key is written.
        prefsPerma.edit().putBoolean(KEY_DOWNLOAD_HD, useMobile).apply();
    }

    public void saveStreamOnMobileData(boolean useMobileData) {
        prefsPerma.edit().putBoolean(KEY_STREAM_USE_MOBILE_DATA, useMobileData).apply();
    }

    public boolean loadStreamOnMobileData() {
        // Defaults to false until saveStreamOnMobileData stores a choice.
        return prefsPerma.getBoolean(KEY_STREAM_USE_MOBILE_DATA, false);
    }

    public boolean loadDownloadOnMobileData() {
        return prefsPerma.getBoolean(KEY_DOWNLOAD_USE_MOBILE, false);
    }



    public void saveAutoPlayNextEpisode(boolean autoPlay) {
        prefsPerma.edit().putBoolean(KEY_AUTO_PLAY_NEXT_EPISODE, autoPlay).apply();
    }

    public boolean loadAutoPlayNextEpisode() {
        // Defaults to true, so the next episode plays automatically unless disabled.
        return prefsPerma.getBoolean(KEY_AUTO_PLAY_NEXT_EPISODE, true);
    }

    public String loadProfileId() {
        // The profile id is also written by saveLogout, read by loadLogout, and removed by wipe
        // and removeLogout.
        return loadString(KEY_PROFILE_ID, null);
    }

    public void saveProfileId(String info) {
        saveString(KEY_PROFILE_ID, info);
    }
    public String loadResetProfileId() {
        // Separate key from the active profile id, so storing a reset id does not change
        // loadProfileId.
        return loadString(KEY_RESET_PROFILE_ID, null);
    }

    public void saveResetProfileId(String info) {
        saveString(KEY_RESET_PROFILE_ID, info);
    }

    public String loadAdminProfileId() {
        // Admin profile id stored apart from the active profile id; null until saved.
        return loadString(KEY_ADMIN_PROFILE_ID, null);
    }

    public void saveAdminProfileId(String info) {
        saveString(KEY_ADMIN_PROFILE_ID, info);
    }

    public void saveProfileName(String profileName) {
        saveString(KEY_PROFILE_NAME, profileName);
    }

    public String getProfileName() {
        // Defaults to an empty string rather than null.
        return loadString(KEY_PROFILE_NAME,"");
    }

    public void saveProfileType(String profileType) {
        saveString(KEY_PROFILE_TYPE, profileType);
    }

    public String getProfileType() {
        // Defaults to an empty string rather than null.
        return loadString(KEY_PROFILE_TYPE,"");
    }


    public ProviderInfo getProviderInfo() {
        // Builds a new ProviderInfo on every call: the name is null if unsaved, each URL map is
        // empty if unsaved, and remember days default to 1.
        ProviderInfo info = new ProviderInfo();
        info.setProvider(prefsPerma.getString(KEY_PROVIDER_NAME, null));
        info.setRegisterUrl(new LocalizedStrings(loadMap(KEY_PROVIDER_SIGNUP_URL)));
        info.setActivateUrl(new LocalizedStrings(loadMap(KEY_PROVIDER_ACTIVATE_URL)));
        info.setSubscribeUrl(new LocalizedStrings(loadMap(KEY_PROVIDER_SUBSCRIBE_URL)));
        info.setRememberDays(prefsPerma.getInt(KEY_PROVIDER_REMEMBER_DAYS, 1));
        return info;
    }

    public UserProfile getUserProfile() {
        // Gson returns null for a null string, so a missing profile yields null; malformed stored
        // JSON throws a JsonSyntaxException, which is not caught here.
        final Gson gson = new Gson();
        String json = prefs.getString(KEY_USER_PROFILE, null);
        return gson.fromJson(json, UserProfile.class);
    }


    public void saveUserProfile(UserProfile profile) {
        final Gson gson = new Gson();
        // Gson turns a null profile into the text "null", which getUserProfile parses back to
        // null.
        String json = gson.toJson(profile);
        prefs.edit().putString(KEY_USER_PROFILE, json).apply();
    }


    private void saveMap(String key, Map<String, String> inputMap) {
        // Serializes the map as one JSON object string; the values must be strings to round-trip
        // through loadMap.
        JSONObject jsonObject = new JSONObject(inputMap);
        String jsonString = jsonObject.toString();
        // The old entry is removed with a blocking commit before the new string is applied, so the
        // final stored value is always the new JSON.
        prefsPerma.edit().remove(key).commit();
        prefsPerma.edit().putString(key, jsonString).apply();
    }

    public static void set(String key, String value) {
        // Writes any key to the default file synchronously, bypassing the key constants of this
        // class.
        prefs.edit().putString(key, value).commit();
    }

    private Map<String, String> loadMap(String pref) {
        Map<String, String> outputMap = new HashMap<String, String>();
        try {
            // A missing key falls back to "{}", so it parses to an empty map instead of throwing.
            String jsonString = prefsPerma.getString(pref, (new JSONObject()).toString());
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                // getString turns each JSON value into its string form, so the result is always a
                // String-to-String map.
                String value = jsonObject.getString(key);
                outputMap.put(key, value);
            }
        } catch (Exception e) {
            // On any parse failure the error is printed, and whatever entries were copied before
            // it are returned; the result is never null.
            e.printStackTrace();
        }
        return outputMap;
    }


    public void saveCurrentPlayerQuality(String quality) {
        prefs.edit()
                .putString(PLAYER_CURRENT_QUALITY, quality)
                .apply();
    }

    public String getCurrentPlayerQuality() {
        // Null until a quality is saved.
        return prefs.getString(PLAYER_CURRENT_QUALITY, null);
    }


    public void savePrevQualityMappingMode(String mode) {
        prefs.edit()
                .putString(PREV_QUALITY_MAP_MODE, mode)
                .apply();
    }

    public String getPrevQualityMappingMode() {
        // Defaults to an empty string.
        return prefs.getString(PREV_QUALITY_MAP_MODE, "");
    }


    public void saveCurrentPlayerSubtitle(String subTitle) {
        prefs.edit()
                .putString(PLAYER_CURRENT_SUBTITLE, subTitle)
                .apply();
    }

    public void saveCurrentPlayerAudio(String audioTxt) {
        prefs.edit()
                .putString(KEY_PLAYER_CURRENT_AUDIO, audioTxt)
                .apply();
    }

    public String getCurrentPlayerAudio() {
        // Defaults to "en" when no audio track was saved.
        return prefs.getString(KEY_PLAYER_CURRENT_AUDIO, "en");
    }

    public String getCurrentPlayerSubtitle() {
        // The default is looked up from AppMessages on each call, so it follows the current label
        // text whenever no subtitle was saved.
        return prefs.getString(PLAYER_CURRENT_SUBTITLE, AppMessages.get("label_player_off"));
    }


    public void saveLogout(Logout data) {
        // Splits the Logout into the three ids that loadLogout needs and marks the account as
        // having logged in; data must not be null.
        saveUuid(data.getDevice_id());
        saveAccountId(data.getAccount_id());
        saveProfileId(data.getProfile_id());
        saveLoggedInAtLeastOnce();
    }

    public void saveUuid(String UUID) {
        saveString(KEY_UUID, UUID);
    }

    private String loadUuid() {
        // Null when absent, which makes loadLogout return null.
        return loadString(KEY_UUID);
    }

    private void saveAccountId(String accountId) {
        saveString(KEY_ACCOUNT_ID, accountId);
    }

    private String loadAccountId() {
        return loadString(KEY_ACCOUNT_ID);
    }


    private void saveLoggedInAtLeastOnce() {
        // Only ever sets true; removeLogout's clear is what removes the flag.
        prefs.edit().putBoolean(KEY_LOGGED_IN_ONCE, true).apply();
    }

    public Logout loadLogout() {
        String uuid = loadUuid();
        String accountId = loadAccountId();
        String profileId = loadProfileId();
        // All three ids must be present; for example, if wipe has run, every id is missing and
        // null is returned.
        if (notNull(uuid, accountId, profileId)) {
            Logout output = new Logout();
            output.setDevice_id(uuid);
            output.setAccount_id(accountId);
            output.setProfile_id(profileId);
            return output;
        }
        return null;
    }


    public void removeLogout() {
        // Clears every key in the default file, including tokens, profile data, deep-link and
        // notification values; the permanent file is untouched.
        prefs.edit().clear().apply();
    }

    public void removeAccessToken() {
        prefs.edit()
                .remove(KEY_ACCESS_TOKEN)
                .apply();
    }

    public void saveDeepLinkMediaId(String deepLinkMediaId) {
        prefs.edit().putString(KEY_DEPPLINK_MEDIA_ID, deepLinkMediaId).apply();
    }

    public String getDeepLinkMediaId() {
        return prefs.getString(KEY_DEPPLINK_MEDIA_ID, null);
    }
    public void saveDeepLinkSeasonNumberId(String deepLinkSeasonNumberId) {
        prefs.edit().putString(KEY_DEPPLINK_SEASON_NUMBER, deepLinkSeasonNumberId).apply();
    }
    public String getDeepLinkMediaType() {
        String mediaType = prefs.getString(KEY_DEPPLINK_MEDIA_TYPE, null);
        // Expands the stored single-letter code: "e" gives "episode", "s" "series", "m" "movie",
        // "a" "article", "c" "calendar"; any other code, or none, gives null.
        if (mediaType == null) {
            return null;
        } else if (mediaType.equals("e")) {
            return "episode";
        } else if (mediaType.equals("s")) {
            return "series";
        } else if (mediaType.equals("m")) {
            return "movie";
        } else if (mediaType.equals("a")) {
            return "article";
        } else if (mediaType.equals("c")) {
            return "calendar";
        }
        return null;
    }
    public String getDeepLinkMenuType() {
        // Maps the stored menu slug to a page identifier, for example "terms-of-use" to
        // "tos_page"; unknown or missing slugs return null.
        String mediaType = prefs.getString(KEY_DEPPLINK_MENU_TYPE, null);
        if (mediaType == null) {
            return null;
        }
        else if (mediaType.equals("contact-us")){
            return "contact_page";
        } else if (mediaType.equals("privacy-policy")) {
            return "pp_page";
        } else if (mediaType.equals("legal-notice")) {
            return "legal_notice_page";
        } else if (mediaType.equals("terms-of-use")) {
            return "tos_page";
        }
        return null;
    }

    public void saveDeepLinkMenuType(String menuType) {
        prefs.edit().putString(KEY_DEPPLINK_MENU_TYPE, menuType).apply();
    }
    public void removeDeepLinkMenuType() {
        // Removing the key makes getDeepLinkMenuType return null.
        prefs.edit().remove(KEY_DEPPLINK_MENU_TYPE).apply();
    }

    public void saveDeepLinkMediaType(String deepLinkMediaType) {
        // Store the short code here, because getDeepLinkMediaType only recognises the five single
        // letters.
        prefs.edit().putString(KEY_DEPPLINK_MEDIA_TYPE, deepLinkMediaType).apply();
    }

    public String getDeepLinkSeasonNumber() {
        // Null when absent; the season number is not removed by removeDeepLinkMediaId.
        return prefs.getString(KEY_DEPPLINK_SEASON_NUMBER, null);
    }


    public void removeDeepLinkMediaId() {
        // Two separate editors each apply one removal; the season number key is left in place.
        prefs.edit().remove(KEY_DEPPLINK_MEDIA_ID).apply();
        prefs.edit().remove(KEY_DEPPLINK_MEDIA_TYPE).apply();
    }

    public void removeDeepLinkChangePass() {
        // Clears the three values set by saveDeepLinkConfirmType, saveDeepLinkConfirmCode and
        // saveDeepLinkEmail.
        prefs.edit().remove(KEY_DEPPLINK_CONFIRM_TYPE).apply();
        prefs.edit().remove(KEY_DEPPLINK_CONFIRM_CODE).apply();
        prefs.edit().remove(KEY_DEPPLINK_EMAIL).apply();
    }

    public AccountDetailsResponse getAccountDetailsResponse() {
        final Gson gson = new Gson();
        String json = prefs.getString(KEY_ACCOUNT_DETAILS, null);
        // Null when nothing is saved; malformed JSON throws, as in getUserProfile.
        return gson.fromJson(json, AccountDetailsResponse.class);
    }

    public void saveAccountDetails(AccountDetailsResponse adinfo) {
        final Gson gson = new Gson();
        String json = gson.toJson(adinfo);
        prefs.edit().putString(KEY_ACCOUNT_DETAILS, json).apply();
    }


    public String getBuildVersion() {
        try {
            // getString throws ClassCastException if a non-string is stored under this key; that
            // case, like a missing key, yields "".
            return prefsPerma.getString(KEY_APPVERSION, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void saveBuildVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo;
            // If the package lookup fails, the catch below swallows the error and the stored
            // version stays unchanged.
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String myVersionName = pInfo.versionName;
            String myVersionCode = Integer.toString(pInfo.versionCode);
            // Name and code are joined with no separator: versionName "2.1" and versionCode 45
            // give "2.145".
            prefsPerma.edit().putString(KEY_APPVERSION, myVersionName + myVersionCode).apply();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }


    public Boolean getFirstTime() {
        try {
            // Defaults to true, and a ClassCastException from a non-boolean value also yields
            // true.
            return prefsPerma.getBoolean(KEY_FIRSTTIME, true);
        } catch (Exception e) {
            return true;
        }
    }

    public void saveFirstTime(Boolean firstTimeLogin) {
        prefsPerma.edit().putBoolean(KEY_FIRSTTIME, firstTimeLogin).apply();
    }

    public void savePin(String pin) {
        // The PIN goes to the default file, so removeLogout erases it; getProfilePin then returns
        // "".
        prefs.edit()
                .putString(KEY_PIN, pin)
                .apply();
    }

    public String getProfilePin() {
        return loadString(KEY_PIN, "");
    }

    public void didSelectProfile(boolean didSelectProfile) {
        // The setter and getter share the name didSelectProfile and differ only by the boolean
        // parameter.
        prefs.edit().putBoolean(DID_SELECT_PROFILE, didSelectProfile).apply();
    }

    public boolean didSelectProfile() {
        // False when the flag was never saved or was cleared.
        return loadBool(DID_SELECT_PROFILE);
    }

    public void saveAvatar(String avatarPath) {
        prefs.edit().putString(PROFILE_AVATAR, avatarPath).apply();
    }

    public String getProfileAvatar() {
        // Null when no avatar path was saved.
        return loadString(PROFILE_AVATAR);
    }


    public Theme getPageFragmentTheme() {
        try {
            final Gson gson = new Gson();
            String json = prefs.getString(KEY_PAGE_FRAGMENT_THEME, null);
            // Unlike the other Gson readers, malformed JSON here is caught and returns null, as
            // does a missing key.
            return gson.fromJson(json, Theme.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setPageFragmentTheme(Theme pageFragmentTheme) {
        final Gson gson = new Gson();
        String json = gson.toJson(pageFragmentTheme);
        prefs.edit().putString(KEY_PAGE_FRAGMENT_THEME, json).apply();
    }

    public void removeAccountDetails() {
        // Only the account details key is removed; other account data stays.
        prefs.edit().remove(KEY_ACCOUNT_DETAILS).apply();

    }

    public void setPinResetRequest(boolean pinResetRequest, String userId) {
        // The flag and the id are written by separate applies, so the flag change is applied
        // first.
        prefs.edit().putBoolean(PIN_RESET_REQUEST, pinResetRequest).apply();
        if(pinResetRequest){
            prefs.edit().putString(PIN_RESET_ID, userId).apply();
        }
        else{
            // Storing null through putString removes the key, so getPinResetRequestID returns null
            // after a reset request is turned off.
            prefs.edit().putString(PIN_RESET_ID, null).apply();
        }
    }

    public String getPinResetRequestID() {
        return loadString(PIN_RESET_ID);
    }

    public boolean getPinResetRequest() {
        return loadBool(PIN_RESET_REQUEST, false);
    }

    /**
     * Declared here rather than with the other keys, but it is stored in the same default file.
     */
    private static final String SHOW_SELECTION_ON_START = "SHOW_SELECTION_ON_START";

	public void showSelectionOnStart(boolean show){
        prefs.edit().putBoolean(SHOW_SELECTION_ON_START, show).apply();
    }

    public boolean getSelectionOnStart(){
        // Defaults to false.
        return prefs.getBoolean(SHOW_SELECTION_ON_START, false);
    }

    public void saveGuestUUID(String uuid) {
        // Kept in the permanent file, so the guest id survives removeLogout.
        prefsPerma.edit().putString(GUEST_UUID, uuid).apply();
    }

    public String getGuestUUID() {
        return prefsPerma.getString(GUEST_UUID, null);
    }


    public boolean isHideScore() {
        return prefsPerma.getBoolean(KEY_HIDE_SCORE, false);
    }

    /**
     * The parameter is named show, but true is stored as the hide flag, making isHideScore return
     * true.
     */
    public void saveHideScore(boolean show) {
        prefsPerma.edit().putBoolean(KEY_HIDE_SCORE, show).apply();
    }


    public void savePimucToken(String token){
        // The token lives in the default file and is removed by removePimucToken or by
        // removeLogout.
        prefs.edit().putString(PIMUC_TOKEN,token).apply();
    }

    public String getPimucToken(){
        return loadString(PIMUC_TOKEN);
    }

    public void removePimucToken() {
        prefs.edit().remove(PIMUC_TOKEN).apply();
    }


    public String getNotificationType(){
        return loadString(NOTIFICATION_TYPE);
    }

    public String getNotificationMediaId(){
        return loadString(NOTIFICATION_MEDIA_ID);
    }

    public String getNotificationMediaType(){
        return loadString(NOTIFICATION_MEDIA_TYPE);
    }

    public void saveNotificationType(String type){
        // Notification type, media id and media type are saved one by one and removed together by
        // clearNotificationData.
        prefs.edit().putString(NOTIFICATION_TYPE,type).apply();
    }

    public void saveNotificationMediaId(String mediaId){
        prefs.edit().putString(NOTIFICATION_MEDIA_ID,mediaId).apply();
    }

    public void saveNotificationMediaType(String mediaType){
        prefs.edit().putString(NOTIFICATION_MEDIA_TYPE,mediaType).apply();
    }

    public void clearNotificationData(){
        // Each removal uses its own editor and apply; after all three, every notification getter
        // returns null.
        prefs.edit().remove(NOTIFICATION_TYPE).apply();
        prefs.edit().remove(NOTIFICATION_MEDIA_ID).apply();
        prefs.edit().remove(NOTIFICATION_MEDIA_TYPE).apply();
    }

    public void saveUserSettingFlag(Boolean flag){
        prefs.edit().putBoolean(USER_SETTINGS_FLAG,flag).apply();
    }

    public Boolean getUserSettingFlag(){
        // Defaults to false.
        return prefs.getBoolean(USER_SETTINGS_FLAG,false);
    }

    // Deeplinking preferences
    public void saveDeepLinkConfirmType(String type) {
        prefs.edit().putString(KEY_DEPPLINK_CONFIRM_TYPE, type).apply();
    }

    public String getDeepLinkConfirmType() {
        // Null when absent or after removeDeepLinkChangePass.
        return prefs.getString(KEY_DEPPLINK_CONFIRM_TYPE,null);
    }

    public void saveDeepLinkConfirmCode(String data) {
        prefs.edit().putString(KEY_DEPPLINK_CONFIRM_CODE, data).apply();
    }

    public String getDeepLinkConfirmCode() {
        return prefs.getString(KEY_DEPPLINK_CONFIRM_CODE,null);
    }


    public void saveDeepLinkEmail(String data) {
        prefs.edit().putString(KEY_DEPPLINK_EMAIL, data).apply();
    }

    public String getDeepLinkEmail() {
        return prefs.getString(KEY_DEPPLINK_EMAIL,null);
    }
    public void saveContentfulCache(Boolean isContentfulCached) {
        // Boxed argument is unboxed by putBoolean, so passing null throws a NullPointerException.
        prefs.edit().putBoolean(KEY_CONTENTFUL_CACHE, isContentfulCached).apply();
    }

    public Boolean getContentfulCache() {
        // Defaults to false.
        return prefs.getBoolean(KEY_CONTENTFUL_CACHE,false);
    }
    public CommitOrder getCommitOrderDetails() {
        final Gson gson = new Gson();
        String json = prefs.getString(KEY_COMMIT_ORDER_DETAILS, null);
        // Null when no order was saved; removeCommitOrderDetails deletes the key.
        return gson.fromJson(json, CommitOrder.class);
    }

    public void saveCommitOrderDetails(CommitOrder adinfo) {
        final Gson gson = new Gson();
        String json = gson.toJson(adinfo);
        prefs.edit().putString(KEY_COMMIT_ORDER_DETAILS, json).apply();
    }

    public CastBingeView getCastBingeData() {
        final Gson gson = new Gson();
        String json = prefs.getString(KEY_CAST_BINGE_DATA, null);
        // The stored string comes from saveCastBingeData without checks, so it must be valid
        // CastBingeView JSON or parsing throws.
        return gson.fromJson(json, CastBingeView.class);
    }

    public void saveCastBingeData(String data) {
        // Stores the raw string as given; only getCastBingeData parses it.
        prefs.edit().putString(KEY_CAST_BINGE_DATA, data).apply();
    }



    public void removeCommitOrderDetails() {
        prefs.edit().remove(KEY_COMMIT_ORDER_DETAILS).apply();
    }

    public Boolean getHasTimeDifference() {
        // Defaults to false when nothing was saved.
        return loadBool(KEY_HAS_TIME_MODIFICATION);
    }

    public void saveHasTimeDifference(boolean hasTimeDifference) {
        prefs.edit().putBoolean(KEY_HAS_TIME_MODIFICATION, hasTimeDifference).apply();
    }
}
