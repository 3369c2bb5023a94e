package com.syrabex.create.rest.models;

import com.syrabex.create.mvvm.views.models.view.MediaImage;

/**
 * One image of a hotspot: its source address, taken from a catalogue image or a media image.
 */
public class HotspotImage {
    private final String source;

    public HotspotImage(com.syrabex.create.mvvm.rest.models.mpx.filter.Image image) {
        this.source = image != null ? image.getUrl() : null;
    }

    public HotspotImage(MediaImage image) {
        this.source = image != null ? image.getUri() : null;
    }

    public String getSource() {
        return source;
    }
}
