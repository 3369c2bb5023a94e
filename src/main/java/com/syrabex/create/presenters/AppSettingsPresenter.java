/*
 * Exposes the app's settings for mobile-data downloads, HD downloads, push notifications and
 * language as paired getters and savers. Each one delegates straight to a PreferencesHelper
 * created with the presenter. No setting values are held in this class itself.
 */
package com.syrabex.create.presenters;

import android.content.Context;

import com.syrabex.create.helpers.PreferencesHelper;

public class AppSettingsPresenter extends BasePresenter {

    private PreferencesHelper prefs;

    public AppSettingsPresenter(Context context) {
        super(context);
        // The context argument goes only to BasePresenter; the preferences helper is built without
        // one.
        this.prefs = new PreferencesHelper();
    }

    public boolean getDownloadUseMobile() {
        return prefs.loadDownloadUseMobile();
    }

    public void saveDownloadUseMobile(boolean value) {
        prefs.saveDownloadUseMobile(value);
    }

    public boolean getDownloadHD() {
        return prefs.loadDownloadHD();
    }

    public void saveDownloadHD(boolean value) {
        prefs.saveDownloadHD(value);
    }

    public boolean getNotifications() {
        return prefs.loadPushNotifications();
    }

    public void saveNotifications(boolean value) {
        prefs.savePushNotifications(value);
    }

    public void saveLanguage(String language) {
        prefs.saveLanguage(language);
    }

    public String loadLanguage() {
        return prefs.loadLanguage();
    }
}
