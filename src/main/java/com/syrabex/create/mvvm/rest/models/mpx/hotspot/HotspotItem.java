/*
 * Describes one hotspot read from JSON: an id, location, type and link as plain fields, plus
 * titles keyed by language and a list of images. A title is resolved for a requested language,
 * falling back to a "default" entry. Images are converted on each read into the filter package's
 * Image type with a fixed size.
 */
package com.syrabex.create.mvvm.rest.models.mpx.hotspot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotspotItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("link")
    @Expose
    private Link link;
    /**
     * Maps a language key to a title. No method here sets it, so it is filled by deserialization.
     */
    @SerializedName("titles")
    @Expose
    private HashMap<String, String> titles;
    @SerializedName("images")
    @Expose
    private List<Image> images = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * Returns the title for lang, else the "default" entry, else null when the map is absent or
     * has neither key. For {"en":"Home","default":"Start"}, "en" gives "Home" and "fr" gives
     * "Start". A key that is present with a null value returns null without falling back, because
     * only containsKey is checked.
     */
    public String getTitle(String lang) {

        if (titles != null && titles.containsKey(lang)) {
            return titles.get(lang);
        } else if (titles != null && titles.containsKey("default")) {
            return titles.get("default");
        } else
            return null;


    }

    /**
     * Builds a new list on every call, with one filter Image per stored image. Each url comes from
     * getSource, and the size is always 1280 by 720. Changes to the returned list don't reach the
     * stored one. A null list stays null, and an empty list gives an empty list.
     */
    public List<com.syrabex.create.mvvm.rest.models.mpx.filter.Image> getImages() {
        if (images != null) {
            List<com.syrabex.create.mvvm.rest.models.mpx.filter.Image> item = new ArrayList<com.syrabex.create.mvvm.rest.models.mpx.filter.Image>(images.size());
            com.syrabex.create.mvvm.rest.models.mpx.filter.Image i = null;
            for (Image image : images) {
                i = new com.syrabex.create.mvvm.rest.models.mpx.filter.Image();
                i.setUrl(image.getSource());
                i.setWidth(1280);
                i.setHeight(720);
                item.add(i);
            }
            return item;
        }
        return null;


    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
