/*
 * Single callback delivering a loaded media item.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

public interface MediaDetailsCallback {
    void onMediaDetailsAvailable(MediaItem mediaItem);
}
