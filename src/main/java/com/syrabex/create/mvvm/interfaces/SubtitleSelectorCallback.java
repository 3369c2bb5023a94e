/*
 * Reports a chosen subtitle track with its track type, or that the selector closed.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;

public interface SubtitleSelectorCallback {
    void onSubTitleSelected(Track track, TrackInfo.Type type);

    void onSubtitleClosed();
}
