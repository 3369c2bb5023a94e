/*
 * Describes a button's corner radius and its colors for the normal, focussed, pressed, selected
 * and disabled states. Each state getter returns the local ButtonColor or recurses into the parent
 * ButtonStyle, so a style can override only some states. The radius getters use 0.5 when no value
 * is set.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ButtonStyle extends Item {

    @Nullable
    private ButtonStyle parentButtonStyle;
    private String name;

    private Float edgeRadius;
    private ButtonColor normal;
    private ButtonColor focussed;
    private ButtonColor pressed;
    private ButtonColor selected;
    private ButtonColor disabled;

    public ButtonStyle() {
    }

    public ButtonStyle(@NonNull ButtonStyle parent) {
        this.parentButtonStyle = parent;
    }

    @Nullable
    private ButtonStyle getParent() {
        return parentButtonStyle;
    }

    /**
     * On tablets the value is divided by the system display density, so 0.5 at density 2.0 gives
     * 0.25. Other devices get the raw value.
     */
    public Float getEdgeRadius() {
        if (CreateApp.getsInstance().isTablet()) {
            float scale = Resources.getSystem().getDisplayMetrics().density;
            return (edgeRadius != null ? edgeRadius : 0.5f) / scale;
        } else {
            return edgeRadius != null ? edgeRadius : 0.5f;
        }
    }

    /**
     * Scales the stored value by 28, so 0.5 becomes 14. When unset it returns 14, which matches
     * the 0.5 default.
     */
    public Float getEdgeRadiusInDP() {
       return edgeRadius != null?edgeRadius*28:14;
    }

    public void setEdgeRadius(Float edgeRadius) {
        this.edgeRadius = edgeRadius;
    }

    /**
     * Reads the parent without a null check, so a parent must exist whenever normal is unset.
     * Pressed, selected and disabled follow the same pattern.
     */
    @NonNull
    public ButtonColor getNormal() {
        if (normal != null)
            return normal;
        else
            return getParent().getNormal();
    }

    public void setNormal(@NonNull ButtonColor buttonColor) {
        normal = buttonColor;
    }

    /**
     * Only focussed checks for a missing parent, and it can return null at the end of the chain.
     */
    @Nullable
    public ButtonColor getFocussed() {
        if (focussed != null)
            return focussed;

        if (getParent() != null) {
            return getParent().getFocussed();
        }
        return null;
    }

    public void setFocussed(@NonNull ButtonColor focussed) {
        this.focussed = focussed;
    }

    @NonNull
    public ButtonColor getPressed() {
        if (pressed != null)
            return pressed;
        else
            return getParent().getPressed();
    }

    public void setPressed(@NonNull ButtonColor pressed) {
        this.pressed = pressed;
    }

    @NonNull
    public ButtonColor getSelected() {
        if (selected != null)
            return selected;
        else
            return getParent().getSelected();
    }

    public void setSelected(@NonNull ButtonColor selected) {
        this.selected = selected;
    }

    @NonNull
    public ButtonColor getDisabled() {
        if (disabled != null)
            return disabled;
        else
            return getParent().getDisabled();
    }

    public void setDisabled(@NonNull ButtonColor disabled) {
        this.disabled = disabled;
    }
}
