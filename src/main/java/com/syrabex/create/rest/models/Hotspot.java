/*
 * A promotional hotspot built either from a HotspotItem or from a MediaItem, copying images, a
 * link and either a location or a title and type into this model. Each constructor converts the
 * source images one by one into HotspotImage entries and wraps the link data in a HotspotLink.
 * Neither constructor sets order or descriptions, so objects built this way keep 0 and null for
 * them.
 */
package com.syrabex.create.rest.models;

import com.syrabex.create.mvvm.rest.models.mpx.hotspot.HotspotItem;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.utils.DataUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Hotspot implements Serializable {

    @Expose
    private Map<String, String> descriptions;
    @Expose
    private int order;
    @Expose
    private List<HotspotImage> images;
    @Expose
    private HotspotLink link;
    @Expose
    private String location;
    private String carouselTitle;
    private MediaItem.TYPE type;
    private MediaItem mediaItem;

    // CHECKSTYLE:OFF CyclomaticComplexity
    public Hotspot(HotspotItem hotspotItem) {
        // A null item returns early, leaving every field at its default, including a null link and
        // a null image list.
        if (hotspotItem == null) {
            return;
        }
        List<com.syrabex.create.mvvm.rest.models.mpx.filter.Image> imageList = hotspotItem.getImages();
        // images stays null when the source has no image list, rather than becoming an empty list.
        if (imageList != null) {
            images = new ArrayList<>();
            for (com.syrabex.create.mvvm.rest.models.mpx.filter.Image image : imageList) {
                images.add(new HotspotImage(image));
            }
        }
        this.location = hotspotItem.getLocation();

        // A HotspotLink is always created here, even when the item's link is null; in that case
        // its type and uri are both null.
        this.link = new HotspotLink(hotspotItem.getLink());
    }
    // CHECKSTYLE:ON

    public Hotspot(MediaItem mediaItem) {

        if (mediaItem == null) {
            return;
        }
        this.mediaItem = mediaItem;
        List<MediaImage> imageList = mediaItem.getImages();
        if (imageList != null) {
            images = new ArrayList<>();
            for (MediaImage image : imageList) {
                images.add(new HotspotImage(image));
            }
        }
        this.carouselTitle = mediaItem.getTitle();
        this.type = mediaItem.getType();
        // The link type is the enum's string form followed by a comma, so a type that prints as
        // VIDEO gives "VIDEO,"; the uri is the media URL.
        this.link = new HotspotLink(mediaItem.getType() + ",", mediaItem.getMediaUrl());
    }

    public HotspotLink getLink() {
        return link;
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public int getOrder() {
        return order;
    }

    public List<HotspotImage> getImages() {
        return images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return DataUtils.getDescription(this);
    }

    public Object getExtra() {
        return null;
    }

    public String getCarouselTitle() {
        return carouselTitle;
    }

    public void setCarouselTitle(String carouselTitle) {
        this.carouselTitle = carouselTitle;
    }

    public MediaItem.TYPE getType() {
        return type;
    }

    public void setType(MediaItem.TYPE type) {
        this.type = type;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
