/*
 * Holds how a media item's image is scaled and how it reacts to focus, defaulting to CENTER_CROP
 * and no focus effect. The setters return the same instance so settings can be chained.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.widget.ImageView;

public class MediaViewConfig {
    private ImageView.ScaleType imageScaleType;
    private FocusStyle focusStyle;

    public MediaViewConfig() {
        imageScaleType = ImageView.ScaleType.CENTER_CROP;
        focusStyle = FocusStyle.NONE;
    }

    public FocusStyle getFocusStyle() {
        return this.focusStyle;
    }

    public ImageView.ScaleType getImageScaleType() {
        return this.imageScaleType;
    }

    /**
     * Stores the argument as given, including null; no validation happens here.
     */
    public MediaViewConfig setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
        return this;
    }

    public MediaViewConfig setFocusStyle(FocusStyle focusStyle) {
        this.focusStyle = focusStyle;
        return this;
    }

    public enum FocusStyle {
        NONE,
        ZOOM
    }
}
