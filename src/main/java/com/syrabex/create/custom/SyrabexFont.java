package com.syrabex.create.custom;

/**
 * The app's fonts. Each name is the font file in the assets (without extension); the order matches
 * the textFont attribute's values, so a layout's font index maps to a font.
 */
public enum SyrabexFont {
    GENERIC_FONT_REGULAR("Generic_Font_Regular"),
    GENERIC_FONT_MEDIUM("Generic_Font_Medium"),
    GENERIC_FONT_BOLD("Generic_Font_Bold");

    private final String fileName;

    SyrabexFont(String fileName) {
        this.fileName = fileName;
    }

    /**
     * An index outside the list gives the regular font.
     */
    public static String getFontNameFromIndex(int index) {
        SyrabexFont[] fonts = values();
        return (index >= 0 && index < fonts.length ? fonts[index] : GENERIC_FONT_REGULAR).toString();
    }

    @Override
    public String toString() {
        return fileName;
    }
}
