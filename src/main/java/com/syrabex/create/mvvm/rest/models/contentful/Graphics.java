/*
 * Image description extending Item. Its setters return this so calls can be chained, and its
 * getters normalize the URL and pick an Android scale type from the anchor.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import android.widget.ImageView;

public class Graphics extends Item {
    private String id;

    private String imageUrl;

    private String anchor;

    private Boolean preloadImage;

    private String updatedAt;

    /**
     * An anchor starting with left or right wins; for example, left-top gives FIT_START. Otherwise
     * only a local CENTER_CROP or FIT_CENTER is kept, and a null anchor or any other local type
     * gives CENTER_INSIDE.
     */
    public ImageView.ScaleType getScaleType(ImageView.ScaleType localScaleType) {
        if (anchor != null) {
            // startsWith is case-sensitive, so an anchor beginning with Left does not match.
            if (anchor.startsWith("left")) {
                return ImageView.ScaleType.FIT_START;
            } else if (anchor.startsWith("right")) {
                return ImageView.ScaleType.FIT_END;
            } else if (localScaleType == ImageView.ScaleType.CENTER_CROP) {
                return ImageView.ScaleType.CENTER_CROP;
            } else if (localScaleType == ImageView.ScaleType.FIT_CENTER) {
                return ImageView.ScaleType.FIT_CENTER;
            }
        }
        return ImageView.ScaleType.CENTER_INSIDE;
    }

    public String getImageUrl() {
        // A value starting with two slashes gets an https: prefix; any other value, including
        // null, is returned as stored.
        if (imageUrl != null && imageUrl.startsWith("//")) {
            return "https:" + imageUrl;
        }
        return imageUrl;
    }

    public Graphics setImageUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Graphics setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public Graphics setId(String id) {
        this.id = id;
        return this;
    }

    public Graphics setAnchor(String anchor) {
        this.anchor = anchor;
        return this;
    }

    @Override
    public String toString() {
        // Prints the raw imageUrl, without the https: prefix that getImageUrl adds.
        return "Graphics: " + id + ", " + anchor + ", " + imageUrl;
    }

    public Boolean getPreloadImage() {
        return preloadImage;
    }

    public Graphics setPreloadImage(Boolean preloadImage) {
        this.preloadImage = preloadImage;
        return this;
    }
}
