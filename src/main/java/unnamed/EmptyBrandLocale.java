/*
 * Supplies a shared brand locale whose language list holds exactly one entry and whose fallback is
 * a fixed constant; both getters return the same static objects on every call.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import rbak.dtv.foundation.android.interfaces.BrandLocaleInterface;

public final class EmptyBrandLocale implements BrandLocaleInterface {
    public static final EmptyBrandLocale instance = new EmptyBrandLocale();
    public static final List availableLanguages = Collections.singletonList("");
    public static final String fallbackLanguage = "";

    @Override
    public final List getAvailableLanguages() {
        return availableLanguages;
    }

    @Override
    public final String getFallbackLanguage() {
        return fallbackLanguage;
    }
}
