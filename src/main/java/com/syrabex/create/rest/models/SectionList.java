/*
 * One section of a layout, with its view type, order, external id, media list and nested Elements,
 * all filled by Gson from exposed fields. hotspot is not exposed, so it is set only through
 * setHotspot.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SectionList {
    /**
     * Starts as an empty list, so getMedia returns a non-null list unless deserialization replaces
     * it.
     */
    @Expose
    private List<Media> media = new ArrayList<>();
    @Expose
    private String view_type;
    @Expose
    private int order;
    @Expose
    private String external_id;
    @Expose
    private Elements elements;

    private Hotspot hotspot;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Elements getElements() {
        return elements;
    }

    public void setElements(Elements elements) {
        this.elements = elements;
    }

    public String getViewType() {
        return view_type;
    }

    public String getExternalId() {
        return external_id;
    }

    public List<Media> getMedia() {
        return media;
    }

    public void setViewType(String view_type) {
        this.view_type = view_type;
    }

    public Hotspot getHotspot() {
        return hotspot;
    }

    public void setHotspot(Hotspot hotspotItem) {
        this.hotspot = hotspotItem;
    }
}
