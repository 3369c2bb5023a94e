/*
 * Top-level object that Gson fills from the hotspot response: the hotspot items, a list of API
 * mapping strings and a count.
 */
package com.syrabex.create.mvvm.rest.models.mpx.hotspot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hotspots {
    @SerializedName("hotspots")
    @Expose
    private List<HotspotItem> hotspots = null;
    @SerializedName("apiMapping")
    @Expose
    private List<String> apiMapping = null;

    /**
     * Stays 0 when the JSON omits it. The value is read as given and is not computed from the
     * hotspots list.
     */
    @SerializedName("count")
    @Expose
    private int count;

    public List<HotspotItem> getHotspots() {
        return hotspots;
    }

    public void setHotspots(List<HotspotItem> hotspots) {
        this.hotspots = hotspots;
    }

    public List<String> getApiMapping() {
        return apiMapping;
    }

    public void setApiMapping(List<String> apiMapping) {
        this.apiMapping = apiMapping;
    }
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count= count;
    }

}
