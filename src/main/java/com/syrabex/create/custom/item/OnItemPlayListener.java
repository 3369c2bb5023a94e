/*
 * Callbacks to play an asset, to play media from a start position, or to show an asset's
 * description.
 */
package com.syrabex.create.custom.item;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.models.Media;

public interface OnItemPlayListener {
    void playAsset(Asset asset);

    void playMedia(Media media, Long startFrom);

    void showAssetDescription(Asset asset);
}
