/*
 * Holds the colors a button shows in one state, read from content items. Background, text, stroke
 * and secondary text colors fall back along a chain of parent ButtonColor objects. Each of those
 * getters returns the local value if set, otherwise asks the parent, and returns null once the
 * chain ends. Gradient, image and graphics have no fallback and return only the local field.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ButtonColor extends Item {
    private String name;

    /**
     * Optional parent that supplies any fallback-aware color left unset here; set by the
     * parent-taking constructor or setParent.
     */
    @Nullable
    private ButtonColor parentButtonColor;
    private Color backgroundColor;
    private ColorGradient backgroundGradient;

    private Color text;

    @Nullable
    private Color image;

    private Color stroke;

    @Nullable
    private Graphics graphics;
    private Color secondaryText;

    public ButtonColor() {
    }

    /**
     * Creates an empty color set that inherits background, text, stroke and secondary text from
     * parent until those are set here.
     */
    public ButtonColor(@NonNull ButtonColor parent) {
        this.parentButtonColor = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public ButtonColor getParent() {
        return parentButtonColor;
    }

    public void setParent(@NonNull ButtonColor parent) {
        this.parentButtonColor = parent;
    }

    @Nullable
    public Color getBackgroundColor() {
        // Example: a child with no background, whose parent has none but whose grandparent has
        // one, returns the grandparent's color after two recursive calls.
        if (backgroundColor != null) {
            return backgroundColor;
        }

        if (getParent() != null) {
            return getParent().getBackgroundColor();
        }
        return null;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Not inherited: returns null when unset, even if the parent has a gradient.
     */
    public ColorGradient getBackgroundGradient() {
        return backgroundGradient;
    }

    public void setBackgroundGradient(ColorGradient backgroundGradient) {
        this.backgroundGradient = backgroundGradient;
    }

    @Nullable
    public Color getTextColor() {
        if (text != null) {
            return text;
        }

        if (getParent() != null) {
            return getParent().getTextColor();
        }
        return null;
    }

    public void setTextColor(Color text) {
        this.text = text;
    }

    @Nullable
    public Color getImage() {
        return image;
    }

    public void setImage(@Nullable Color image) {
        this.image = image;
    }

    @Nullable
    public Color getStrokeColor() {
        if (stroke != null) {
            return stroke;
        }

        if (getParent() != null) {
            return getParent().getStrokeColor();
        }
        return null;
    }

    public void setStrokeColor(Color strokeColor) {
        this.stroke = strokeColor;
    }

    @Nullable
    public Graphics getGraphics() {
        return graphics;
    }

    public void setGraphics(@Nullable Graphics graphics) {
        this.graphics = graphics;
    }

    @Nullable
    public Color getSecondaryText() {
        if (secondaryText != null) {
            return secondaryText;
        }

        if (getParent() != null) {
            return getParent().getSecondaryText();
        }
        return null;
    }

    public void setSecondaryText(Color secondaryText) {
        this.secondaryText = secondaryText;
    }
}
