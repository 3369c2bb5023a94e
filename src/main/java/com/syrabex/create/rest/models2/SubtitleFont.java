/*
 * A subtitle font option read by Gson: a localized label and a FontSize that getFontSize consults
 * with a subtitle language.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.rest.models.LocalizedStrings;
import com.google.gson.annotations.Expose;

public class SubtitleFont {

    @Expose
    private LocalizedStrings text;

    @Expose
    private FontSize size;

    /**
     * getTitle and isEqual look the label up with the literal "en", while getEnglishTitle gets its
     * language code from LanguageHelper. All of these assume text is set, and getFontSize assumes
     * size is set.
     */
    public String getTitle() {
        return text.getTitle("en");
    }

    public int getFontSize(String subtitleLang) {
        return size.getFontSize(subtitleLang);
    }

    /**
     * A null argument returns false before text is read. Otherwise the comparison ignores case.
     */
    public boolean isEqual(String fontText) {
        if (fontText == null) {
            return false;
        }
        return fontText.equalsIgnoreCase(text.getTitle("en"));
    }

    public String getEnglishTitle() {
        return text.getTitle(LanguageHelper.getEnglishLangCode());
    }
}
