/*
 * Results of a series request: a series media item, a failure, or a playback media item.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

public interface SeriesDetailsApiCallback {
    void onSeriesMediaItemsAvailable(MediaItem mediaItem);
    void onSeriesMediaItemsFailed();
    void onSeriesPlaybackEpisodeAvailable(MediaItem mediaItem);
}
