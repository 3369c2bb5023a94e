/*
 * Turns language codes into display names. It prefers the LocalizedStrings title in the app's
 * current language and otherwise falls back to the English name Java's Locale gives for the code.
 * It also provides a substring helper.
 */
package com.syrabex.create.utils;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.rest.models.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalizationUtil {

    /**
     * A code with an entry but an empty title is dropped rather than falling back to the Locale
     * name, so the result can be shorter than the input. A code without an entry, such as "de",
     * yields "German".
     */
    public static List<String> getLanguageNames(Map<String, LocalizedStrings> localizedStrings, List<String> languages) {
        List<String> langList = new ArrayList<>();
        for (String lang : languages) {
            LocalizedStrings localizedString = localizedStrings.get(lang);
            if (localizedString == null) {
                if (lang != null) {
                    langList.add(new Locale(lang).getDisplayName(Locale.ENGLISH));
                }
            } else {
                String title = localizedString.getTitle(LanguageHelper.getLanguageCode());
                if (title != null && !title.isEmpty()) {
                    langList.add(title);
                }
            }
        }
        return langList;
    }

    /**
     * Returns null for a null code, or for an entry whose title is null or empty.
     */
    public static String getLanguageName(Map<String, LocalizedStrings> localizedStrings, String language) {
        LocalizedStrings localizedString = localizedStrings.get(language);
        if (localizedString == null) {
            if (language != null) {
                return new Locale(language).getDisplayName(Locale.ENGLISH);
            }
        } else {
            String title = localizedString.getTitle(LanguageHelper.getLanguageCode());
            if (title != null && !title.isEmpty()) {
                return title;
            }
        }
        return null;
    }

    /**
     * Takes the text after the first `from` up to the next `to`, e.g. "a[b]c" with "[" and "]"
     * gives "b". A missing `to` makes substring throw StringIndexOutOfBoundsException.
     */
    public static String getBetweenStrings(String src, String from, String to) {
        String temp = src.substring(src.indexOf(from) + from.length());
        temp = temp.substring(0, temp.indexOf(to));
        return temp;
    }
}
