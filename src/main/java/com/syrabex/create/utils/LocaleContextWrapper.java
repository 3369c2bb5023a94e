/*
 * Wraps a context whose resources use the given language. It also sets the process-wide default
 * Locale and the layout direction, so both formatting and RTL mirroring follow the language.
 */
package com.syrabex.create.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * A null context, null language code, or "" skips the locale change; the original context is
     * wrapped unchanged.
     */
    public static ContextWrapper wrap(Context context, String languageCode) {
        if(context != null && languageCode != null && context.getResources() != null && context.getResources() != null) {
            Configuration config = context.getResources().getConfiguration();
            if (!languageCode.equals("") && config != null) {
                Locale locale = new Locale(languageCode);
                // Locale.setDefault affects every later locale-sensitive call in the process, not
                // just this context.
                Locale.setDefault(locale);
                setSystemLocale(config, locale);
                config.setLayoutDirection(locale);
                // createConfigurationContext returns a new context, which is why the local
                // variable is reassigned before wrapping.
                context = context.createConfigurationContext(config);
            }
        }
        return new LocaleContextWrapper(context);
    }

    public static void setSystemLocale(Configuration config, Locale locale) {
        if (config != null && locale != null)
            config.setLocale(locale);
    }
}
