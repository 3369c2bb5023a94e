/*
 * Delivers a list of media items along with a total count.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.List;

public interface PageComponentItemCallback {
    void onMediaItemsAvailable(List<MediaItem> mediaItems, Integer total);
}
