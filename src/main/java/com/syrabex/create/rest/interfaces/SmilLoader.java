/*
 * Declares a single callback that receives a Media object once one has been produced.
 */
package com.syrabex.create.rest.interfaces;

import com.syrabex.create.rest.models.Media;

public interface SmilLoader {
    void onMediaResponse(Media media);
}
