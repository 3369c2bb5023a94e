/*
 * Groups the primary, secondary, tertiary, disabled and error colors of a theme area, each both as
 * a solid Color and as a ColorGradient. Getters return the local value or recurse through parent
 * palettes, so a derived palette can override a few entries. Most getters call the parent without
 * checking it, so they need a parent whenever their field is unset. getDisabled is the one getter
 * that reads only its own field.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ColorPalette extends Item {

    private String name;

    /**
     * Parent palette consulted for unset entries; it can be replaced or cleared through setParent.
     */
    @Nullable
    private ColorPalette parentColorPalette;

    private ColorGradient primary;
    private ColorGradient secondary;
    private ColorGradient tertiary;

    private Color primaryColor;
    private Color secondaryColor;
    private Color tertiaryColor;

    private Color disabledColor;
    private Color errorColor;
    private ColorGradient disabled;
    private ColorGradient error;

    public ColorPalette() {
    }

    /**
     * Starts with every entry unset, so all lookups go to parent until setters fill them in.
     */
    public ColorPalette(@NonNull ColorPalette parent) {
        this.parentColorPalette = parent;
    }

    @Nullable
    public ColorPalette getParent() {
        return parentColorPalette;
    }

    public void setParent(@Nullable ColorPalette parent) {
        this.parentColorPalette = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    /**
     * Example: a palette that sets only primaryColor returns its own Color from getPrimaryColor
     * but forwards getPrimary to the parent, because solid and gradient entries are stored and
     * inherited separately.
     */
    @NonNull
    public ColorGradient getPrimary() {
        if (primary != null)
            return primary;
        else
            return getParent().getPrimary();
    }

    public void setPrimary(@NonNull ColorGradient primary) {
        this.primary = primary;
    }

    @NonNull
    public ColorGradient getSecondary() {
        if (secondary != null)
            return secondary;
        else
            return getParent().getSecondary();
    }

    public void setSecondary(@NonNull ColorGradient secondary) {
        this.secondary = secondary;
    }

    @NonNull
    public ColorGradient getTertiary() {
        if (tertiary != null)
            return tertiary;
        else
            return getParent().getTertiary();
    }

    public void setTertiary(@NonNull ColorGradient tertiary) {
        this.tertiary = tertiary;
    }

    @NonNull
    public Color getPrimaryColor() {
        if (primaryColor != null)
            return primaryColor;
        else
            return getParent().getPrimaryColor();
    }

    public void setPrimaryColor(@NonNull Color primaryColor) {
        this.primaryColor = primaryColor;
    }

    @NonNull
    public Color getSecondaryColor() {
        if (secondaryColor != null)
            return secondaryColor;
        else
            return getParent().getSecondaryColor();
    }

    public void setSecondaryColor(@NonNull Color secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    @NonNull
    public Color getTertiaryColor() {
        if (tertiaryColor != null)
            return tertiaryColor;
        else
            return getParent().getTertiaryColor();
    }

    public void setTertiaryColor(@NonNull Color tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    /**
     * No fallback: returns null when this palette has no disabled gradient, whatever the parent
     * holds.
     */
    @Nullable
    public ColorGradient getDisabled() {
        return disabled;
    }

    public void setDisabled(@NonNull ColorGradient disabled) {
        this.disabled = disabled;
    }

    /**
     * Recurses to the parent whenever disabledColor is unset, the same as the NonNull getters.
     */
    @Nullable
    public Color getDisabledColor() {
        if (disabledColor != null)
            return disabledColor;
        return getParent().getDisabledColor();
    }

    public void setDisabledColor(@NonNull Color disabledColor) {
        this.disabledColor = disabledColor;
    }

    /**
     * The error gradient and error color are inherited independently, like the other gradient and
     * solid pairs.
     */
    @Nullable
    public ColorGradient getError() {
        if (error != null)
            return error;
        else
            return getParent().getError();
    }

    public void setError(@NonNull ColorGradient error) {
        this.error = error;
    }

    @Nullable
    public Color getErrorColor() {

        if (errorColor != null)
            return errorColor;
        else
            return getParent().getErrorColor();
    }

    public void setErrorColor(@NonNull Color errorColor) {
        this.errorColor = errorColor;
    }
}
