/*
 * Adapts a Hotspot to DisplayItem and can be built from a MediaItem or from an existing Hotspot.
 * The MediaItem path creates the Hotspot itself and picks one image sized to the screen, using it
 * for both poster and landscape. The Hotspot path uses the hotspot's thumbnail for both. Opening
 * passes the hotspot to openHotspot.
 */
package com.syrabex.create.custom.item;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.utils.DataUtils;

import java.io.Serializable;

public class HotspotWrapper implements DisplayItem, Serializable {
    private String imageUrl = null;
    private String landscapeUrl;
    private Hotspot hotspot;

    public HotspotWrapper(final MediaItem mediaItem) {
        // A null MediaItem returns early, leaving the hotspot and both URLs null.
        if (mediaItem == null) {
            return;
        }
        this.hotspot = new Hotspot(mediaItem);
        if (mediaItem.getImages() != null && mediaItem.getImages().size() > 0) {
            // On a phone the requested image is a full-width square; on a tablet the width is
            // divided by 2.5 and the height is that width divided by 2.3. For a 1000-pixel screen,
            // a phone gets 1000x1000 and a tablet gets 400x173.
            int portraitWidth = (int) (DisplayUtil.getScreenWidth(null) / (CreateApp.getsInstance().isTablet() ? 2.5f : 1f));
            int portraitHeight = portraitWidth;
            if (CreateApp.getsInstance().isTablet()) {
                portraitHeight = (int) ((float) portraitWidth / 2.3f);
            }
            MediaImage mediaImage = ImageUtil.getMediaImage(mediaItem.getImages(), portraitWidth, portraitHeight, 0.0f, false);
            if (mediaImage != null) {
                imageUrl = mediaImage.getUri();
            }
            // Copied even when no image matched, so both URLs stay null together.
            landscapeUrl = imageUrl;
        }
    }

    public HotspotWrapper(Hotspot hotspot) {
        this.hotspot = hotspot;
        this.imageUrl = DataUtils.getThumbImage(hotspot);
        this.landscapeUrl = DataUtils.getThumbImage(hotspot);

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
        // Hotspots show no plain title; only the carousel title comes from the hotspot.
        return "";
    }

    @Override
    public String getCarouselTitle() {
        return getHotspot().getCarouselTitle();
    }

    @Override
    public void callListener(OnItemOpenListener listener) {
        // A null listener is ignored, unlike AssetWrapper, which calls the listener directly.
        if (listener != null) {
            listener.openHotspot(hotspot);
        }
    }

    public Object getExtra() {
        return null;
    }

    public Hotspot getHotspot() {
        return hotspot;
    }

}
