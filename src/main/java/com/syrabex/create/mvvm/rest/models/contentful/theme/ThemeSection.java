/*
 * Describes one area of a theme through three ColorPalette objects for accent, background and
 * text, plus a curved-edges flag. Palette getters return the local palette or recurse into the
 * parent ThemeSection through getParentTheme, so a section can inherit any palette it leaves
 * unset. The flag is a primitive, so it defaults to false and is never inherited.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ThemeSection extends Item {

    private String name;
    private ColorPalette accent;
    private ColorPalette background;
    private ColorPalette text;
    private ThemeSection parentThemeSection;
    private boolean curvedEdges;

    /**
     * This is the only constructor, so every instance is created with a parent section passed in;
     * setParentTheme can change it later.
     */
    public ThemeSection(@NonNull ThemeSection parent) {
        this.parentThemeSection = parent;
    }

    public ThemeSection getParentTheme() {
        return parentThemeSection;
    }

    public void setParentTheme(ThemeSection parentTheme) {
        this.parentThemeSection = parentTheme;
    }

    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    /**
     * Example: a section that sets only accent returns it here but gets background and text from
     * its parent.
     */
    @NonNull
    public ColorPalette getAccent() {
        if (accent != null)
            return accent;
        else
            return getParentTheme().getAccent();
    }

    public void setAccent(@NonNull ColorPalette accent) {
        this.accent = accent;
    }

    @NonNull
    public ColorPalette getBackground() {
        if (background != null)
            return background;
        else
            return getParentTheme().getBackground();
    }

    public void setBackground(@NonNull ColorPalette background) {
        this.background = background;
    }

    @NonNull
    public ColorPalette getText() {
        if (text != null)
            return text;
        else
            return getParentTheme().getText();
    }

    public void setText(@NonNull ColorPalette text) {
        this.text = text;
    }

    public boolean isCurvedEdges() {
        return curvedEdges;
    }

    public void setCurvedEdges(boolean curvedEdges) {
        this.curvedEdges = curvedEdges;
    }
}
