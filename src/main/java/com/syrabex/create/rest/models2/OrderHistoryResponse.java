/*
 * Holds one page of order history as Gson maps it: a count, a map of named links and a list of
 * order items. It also answers two questions from that list. subscribeAtLeastOnce checks whether
 * any order has ever reached a settled status. getActiveSubscription finds the order that is live
 * right now. Both treat a missing list as having no orders.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.rest.models.Link;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderHistoryResponse {

    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("_links")
    @Expose
    private Map<String, Link> links;

    @SerializedName("orders")
    @Expose
    private List<OrderHistoryItem> orders;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public List<OrderHistoryItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderHistoryItem> orders) {
        this.orders = orders;
    }

    /**
     * Returns true at the first item whose status is ok, closed or canceled, in any case. A null
     * or empty list, or a list where every status is something else such as pending, gives false.
     */
    public boolean subscribeAtLeastOnce() {
        if (orders == null) return false;
        for (OrderHistoryItem item : orders) {
            if ("ok".equalsIgnoreCase(item.getStatus())
                    || "closed".equalsIgnoreCase(item.getStatus())
                    || "canceled".equalsIgnoreCase(item.getStatus())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a single timestamp before the loop, so every item is tested against the same instant.
     * Returns the first match in list order, or null when nothing is active or the list is
     * missing.
     */
    public OrderHistoryItem getActiveSubscription() {
        if (orders == null) return null;
        Date now = new Date();
        for (OrderHistoryItem item : orders) {
            if (item.isActiveSubscription(now)) return item;
        }
        return null;
    }
}
