/*
 * Container for the lists a section carries (media, series, episodes and hotspots) plus a total
 * count, all filled by Gson from exposed fields. media and series start as empty lists; hotspots
 * and episodes stay null when they are absent.
 */
package com.syrabex.create.rest.models;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Elements {

    @Expose
    private List<Media> media = new ArrayList<>();
    @Expose
    private List<Hotspot> hotspots;
    @Expose
    private List<Media> series = new ArrayList<>();
    @Expose
    private Integer count;
    @Expose
    private List<Media> episodes;

    public List<Media> getMedia() {
        return media;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public List<Hotspot> getHotspots() {
        // Sorts the stored list in place by ascending order on every call, so hotspots must be
        // non-null; orders 3, 1, 2 come back as 1, 2, 3.
        Collections.sort(hotspots, (hotspot1, hotspot2) -> Integer.compare(hotspot1.getOrder(), hotspot2.getOrder()));
        return hotspots;
    }

    public void setSeries(List<Media> series) {
        this.series = series;
    }

    public List<Media> getSeries() {
        return series;
    }

    public Integer getCount() {
        return count;
    }

    public List<Media> getEpisodes() {
        return episodes;
    }
}
