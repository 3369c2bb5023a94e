/*
 * Callbacks a screen implements to open a selected item, one per item kind. The wrappers'
 * callListener methods call openAsset and openHotspot.
 */
package com.syrabex.create.custom.item;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.rest.models.Media;

public interface OnItemOpenListener {
    void openAsset(Asset asset);
    void openHotspot(Hotspot hotspot);
    void openMedia(Media media);
    void openPageComponent(PageComponent pageComponent);
}
