/*
 * Common view of a listable item: two image URLs, two titles, and a way to hand the wrapped item
 * to an open listener.
 */
package com.syrabex.create.custom.item;

import java.io.Serializable;

public interface DisplayItem extends Serializable {
    String getPosterImageUrl();
    String getLandscapeImageUrl();
    String getTitle();
    String getCarouselTitle();

    void callListener(OnItemOpenListener listener);
}
