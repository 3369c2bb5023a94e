/*
 * List of tracks tagged with the one selector Type fixed at construction: quality, audio, subtitle
 * language or subtitle size.
 */
package com.syrabex.create.mvvm.views.player.models.track;

import java.util.ArrayList;

public class TrackInfo extends ArrayList<Track> {

    public static enum Type {
        QUALITY,
        AUDIO_LANGUAGE,
        SUBTITLE_LANGUAGE,
        SUBTITLE_SIZE
    }

    private Type trackType;

    public Type getTrackType() {
        return trackType;
    }

    public TrackInfo(Type type) {
        this.trackType = type;
    }
}
