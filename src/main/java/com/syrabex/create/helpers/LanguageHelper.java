/*
 * Keeps the app's current Locale in a static field and resolves locale codes. init loads the saved
 * code through PreferencesHelper and parses "xx_YY" or "xx-YY" into a Locale. setLocale makes that
 * locale the default and broadcasts ACTION_LOCALE_CHANGED locally. updateConfig and
 * getLanguageContext then apply the stored locale to a context. getMatchingLocaleString chooses
 * one code from a Contentful list by the preferred locale, then the system locale, then "en_US".
 */
package com.syrabex.create.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.rest.models2.ContentfulLocale;
import com.syrabex.create.utils.LocaleContextWrapper;

import java.util.List;
import java.util.Locale;

public class LanguageHelper {

    private static final Locale ENGLISH_LOCALE = new Locale("en");
    public static final String ACTION_LOCALE_CHANGED = "action_locale_changed";
    public static final String ENGLISH = "en";

    public static String getMatchingLocaleString(List<ContentfulLocale> localeNames, final String preferredLocale) {

        String safeLocale = null;
        Locale systemLocale = LanguageHelper.getSystemLocale();

        if (localeNames != null && preferredLocale != null) {

            // Tries an underscore first and falls back to a hyphen when that gives one part, so
            // "en-GB" becomes ["en","GB"].
            String[] localeParts = preferredLocale.split("_");
            if (localeParts.length < 2) {
                localeParts = localeParts[0].split("-");
            }

            String preferredLanguage = localeParts[0];
            String preferredCountry = localeParts.length > 1 ? localeParts[1] : null;

            for (ContentfulLocale locale : localeNames) {
                // Each code starting with the language becomes the candidate. The loop stops at
                // the first code that also ends with the country, or at the first language match
                // when no country was given. With preferred "de_AT" and codes ["de-DE","de-AT"],
                // "de-DE" is kept but skipped, and "de-AT" ends the loop. Without a country match,
                // the last language match remains.
                if (locale != null && locale.getCode() != null && locale.getCode().toLowerCase().startsWith(preferredLanguage.toLowerCase())) {
                    safeLocale = locale.getCode();
                    if (preferredCountry != null && !locale.getCode().toUpperCase().endsWith(preferredCountry)) {
                        continue;
                    }
                    break;
                }
            }


        }

        // Runs only when the preferred pass found nothing, including when preferredLocale is null.
        // It keeps the last language match unless one ends with the system country.
        if (safeLocale == null && localeNames != null && systemLocale != null) {

            String systemLanguage = systemLocale.getLanguage();
            String systemCountry = systemLocale.getCountry();
            if (systemLanguage == null || systemCountry == null) {
                return null;
            }
            for (ContentfulLocale locale : localeNames) {
                if (locale != null && locale.getCode() != null && locale.getCode().toLowerCase().startsWith(systemLanguage.toLowerCase())) {
                    safeLocale = locale.getCode();
                    if (locale.getCode().toUpperCase().endsWith(systemCountry)) {
                        break;
                    }
                }
            }
        }

        // Also reached when localeNames is null.
        if (safeLocale == null) {
            safeLocale = "en_US";
        }

        return safeLocale;
    }

    /**
     * Takes the first entry of the system configuration's locale list.
     */
    private static Locale getSystemLocale() {
        if (Resources.getSystem() != null && Resources.getSystem().getConfiguration() != null) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return null;
    }

    public static String getSelectedLanguageOnly() {

        PreferencesHelper preferencesHelper = new PreferencesHelper();
        String lang = preferencesHelper.loadLanguage();
        // Keeps only the language part, so "pt_BR" and "pt-BR" both give "pt".
        String[] preferredLanguageCode = lang.split("_");
        if (preferredLanguageCode.length < 2) {
            preferredLanguageCode = preferredLanguageCode[0].split("-");
        }
        return preferredLanguageCode[0];
    }

    public static final String ACTION_USER_CHANGE = "action_user_change";
    public static final String ACTION_PHONE_STATE_RINGING = "action_phone_state_ring";
    private static Locale locale;

    private LanguageHelper() {
        // All static methods
    }

    public static void init(Context context) {
        PreferencesHelper.init(context);
        Locale defaultLocale = getLocaleFromLanguageCode(new PreferencesHelper().loadLanguage());
        setLocale(context, defaultLocale);
    }

    public static void setLanguageCode(Context context, String language) {
        setLocale(context, getLocaleFromLanguageCode(language));
    }

    private static Locale getLocaleFromLanguageCode(String language) {

        if (language != null) {

            String[] languages = language.split("_");
            if (languages.length < 2) {
                languages = language.split("-");
            }
            if (languages.length > 1) {
                return new Locale(languages[0], languages[1]);
            } else {
                return new Locale(languages[0]);
            }
        }
        return ENGLISH_LOCALE;
    }

    public static boolean isEnglish() {
        // True only when the stored locale is exactly "en" with no country: Locale("en","US") is
        // not equal, and the result is false before init.
        return LanguageHelper.ENGLISH_LOCALE.equals(LanguageHelper.locale);
    }

    private static void setLocale(Context context, Locale newLocale) {
        // A null locale is ignored. The field and the default are updated even without a context;
        // only the broadcast needs one.
        if (newLocale != null) {
            LanguageHelper.locale = newLocale;
            Locale.setDefault(locale);
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(LanguageHelper.ACTION_LOCALE_CHANGED));
            }
        }
    }

    public static void updateConfig(ContextThemeWrapper wrapper) {
        // applyOverrideConfiguration throws IllegalStateException once the wrapper's resources
        // exist, so the exception is logged and nothing is applied.
        try {
            if (locale != null) {
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                configuration.setLocale(locale);
                wrapper.applyOverrideConfiguration(configuration);
            }
        } catch (IllegalStateException e) {
            Log.e("LanguageHelper", "updateConfig", e);
        }
    }


    public static Context getLanguageContext(Context context){
        // Returns the context unchanged until a locale has been set.
        if (locale != null) {
            context = LocaleContextWrapper.wrap(context, locale.getLanguage());
        }
        return context;
    }

    /**
     * Needs init or setLanguageCode to have run first, because the locale field is dereferenced;
     * getDefaultLocaleLanguageCode below does the same.
     */
    public static String getLanguageCode() {
        return locale.getLanguage();
    }

    public static String getEnglishLangCode() {
        return ENGLISH_LOCALE.getLanguage();
    }

    public static String getDefaultLocaleLanguageCode() {
        return locale.getLanguage();
    }

}
