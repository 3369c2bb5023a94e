/*
 * Reports a selected track with its type, or a close click for a given track type.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;

public interface TrackSelectorCallBack {
    void onTrackSelected(Track track, TrackInfo.Type type);

    void onCloseClicked(TrackInfo.Type type);

}
