/*
 * Bundles the ButtonStyle objects for the main control kinds (primary, secondary and tertiary
 * buttons, toggles, slider indicator, selector and dropdown). It also holds ThemeSection objects
 * for toasts and input boxes. Each of those getters returns the local value or recurses into the
 * parent CompositeStyle, so a child style overrides only the controls it sets. The
 * showItemTopLabel flag is stored and returned directly, with no fallback, and stays null when
 * never set.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class CompositeStyle extends Item {
    private ButtonStyle primaryButton;
    private ButtonStyle primaryToggle;
    private ButtonStyle secondaryButton;
    private ButtonStyle secondaryToggle;
    private ButtonStyle tertiaryButton;
    private ButtonStyle sliderIndicator;
    @Nullable
    private ButtonStyle selectorStyle;
    @Nullable
    private ButtonStyle dropdownStyle;
    @Nullable
    private ThemeSection toastTheme;
    @Nullable
    private ThemeSection inputBox;
    /**
     * Parent consulted for every unset control style. It is set through the parent-taking
     * constructor or setParentCompositeStyle, which also accepts null.
     */
    @Nullable
    private CompositeStyle parentCompositeStyle;
    /**
     * Boxed, so it has three states: true, false, or null when never set.
     */
    private Boolean showItemTopLabel;

    public CompositeStyle() {
    }

    /**
     * New instances start empty and defer every lookup to parent until setters override them.
     */
    public CompositeStyle(@NonNull CompositeStyle parent) {
        this.parentCompositeStyle = parent;
    }

    /**
     * Private helper used by the fallback getters. It returns the field unchanged, the same field
     * that the public getParentCompositeStyle reads.
     */
    @NonNull
    private CompositeStyle getParent() {
        return parentCompositeStyle;
    }

    /**
     * Recursion stops at the first ancestor with a non-null primaryButton. For example, if the
     * child and parent are both unset and the grandparent is set, the call resolves to the
     * grandparent's style after two calls. The same steps apply to every getter below that
     * forwards to getParent.
     */
    @Nullable
    public ButtonStyle getPrimaryButton() {
        if (primaryButton != null)
            return primaryButton;
        else
            return getParent().getPrimaryButton();
    }

    public void setPrimaryButton(@Nullable ButtonStyle primaryButton) {
        this.primaryButton = primaryButton;
    }

    @Nullable
    public ButtonStyle getPrimaryToggle() {
        if (primaryToggle != null)
            return primaryToggle;
        else
            return getParent().getPrimaryToggle();
    }

    public void setPrimaryToggle(@Nullable ButtonStyle primaryToggle) {
        this.primaryToggle = primaryToggle;
    }

    public ButtonStyle getSecondaryButton() {
        if (secondaryButton != null)
            return secondaryButton;
        else
            return getParent().getSecondaryButton();
    }

    @Nullable
    public CompositeStyle getParentCompositeStyle() {
        return parentCompositeStyle;
    }

    public void setParentCompositeStyle(@Nullable CompositeStyle parentCompositeStyle) {
        this.parentCompositeStyle = parentCompositeStyle;
    }

    /**
     * Passing null clears the local override, so the next getSecondaryButton call falls back to
     * the parent again.
     */
    public void setSecondaryButton(@Nullable ButtonStyle secondaryButton) {
        this.secondaryButton = secondaryButton;
    }

    @Nullable
    public ButtonStyle getSecondaryToggle() {
        if (secondaryToggle != null)
            return secondaryToggle;
        else
            return getParent().getSecondaryToggle();
    }

    public void setSecondaryToggle(@Nullable ButtonStyle secondaryToggle) {
        this.secondaryToggle = secondaryToggle;
    }

    @Nullable
    public ButtonStyle getTertiaryButton() {
        if (tertiaryButton != null)
            return tertiaryButton;
        else
            return getParent().getTertiaryButton();
    }

    public void setTertiaryButton(@Nullable ButtonStyle tertiaryButton) {
        this.tertiaryButton = tertiaryButton;
    }

    @Nullable
    public ButtonStyle getSliderIndicator() {
        if (sliderIndicator != null)
            return sliderIndicator;
        else
            return getParent().getSliderIndicator();
    }

    public void setSliderIndicator(@Nullable ButtonStyle sliderIndicator) {
        this.sliderIndicator = sliderIndicator;
    }

    @Nullable
    public ButtonStyle getSelectorStyle() {
        if (selectorStyle != null)
            return selectorStyle;
        else
            return getParent().getSelectorStyle();
    }

    public void setSelectorStyle(@Nullable ButtonStyle selectorStyle) {
        this.selectorStyle = selectorStyle;
    }

    @Nullable
    public ButtonStyle getDropdownStyle() {
        if (dropdownStyle != null)
            return dropdownStyle;
        else
            return getParent().getDropdownStyle();
    }

    public void setDropdownStyle(@Nullable ButtonStyle dropdownStyle) {
        this.dropdownStyle = dropdownStyle;
    }

    @Nullable
    public ThemeSection getToastTheme() {
        if (toastTheme != null)
            return toastTheme;
        else
            return getParent().getToastTheme();
    }

    public void setToastTheme(@Nullable ThemeSection toastTheme) {
        this.toastTheme = toastTheme;
    }

    @Nullable
    public ThemeSection getInputBox() {
        if (inputBox != null)
            return inputBox;
        else
            return getParent().getInputBox();
    }

    public void setInputBox(@Nullable ThemeSection inputBox) {
        this.inputBox = inputBox;
    }

    public Boolean getShowItemTopLabel() {
        return showItemTopLabel;
    }

    public void setShowItemTopLabel(Boolean showItemTopLabel) {
        this.showItemTopLabel = showItemTopLabel;
    }
}
