/*
 * Adapts an Asset to the DisplayItem contract so lists can show it. Both image URLs are resolved
 * once, in the constructor, from the asset's images. The title and the carousel title both come
 * from the asset, and opening passes the asset to the listener's openAsset.
 */
package com.syrabex.create.custom.item;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.utils.DataUtils;

import java.io.Serializable;

public class AssetWrapper implements DisplayItem, Serializable {

    private final Asset asset;
    private final String imageUrl;
    private final String landscapeUrl;

    public Asset getAsset() {
        return asset;
    }

    /**
     * The asset must be non-null, because its images are read here.
     */
    public AssetWrapper(Asset asset) {
        this.asset = asset;
        imageUrl = DataUtils.getPosterImage(asset.getImages());
        landscapeUrl = DataUtils.getVideoFrameImage(asset.getImages());
    }

    @Override
    public String getPosterImageUrl() {
        return imageUrl;
    }

    @Override
    public String getLandscapeImageUrl() {
        return landscapeUrl;
    }

    @Override
    public String getTitle() {
        return asset.getTitle();
    }

    @Override
    public String getCarouselTitle() {
        return asset.getTitle();
    }

    @Override
    public void callListener(OnItemOpenListener listener) {
        listener.openAsset(asset);
    }
}
