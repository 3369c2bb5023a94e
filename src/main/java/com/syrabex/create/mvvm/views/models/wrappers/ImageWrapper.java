/*
 * Converts Image models into MediaImage view objects one for one, copying URL, type, format, width
 * and height in order. A null input list returns null.
 */
package com.syrabex.create.mvvm.views.models.wrappers;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.views.models.view.MediaImage;

import java.util.ArrayList;
import java.util.List;

public class ImageWrapper {
    public static List<MediaImage> getImages(List<Image> images) {
        try {
            if (images != null) {
                List<MediaImage> imageList = new ArrayList<>(images.size());
                for (Image image : images) {
                    imageList.add(new MediaImage(image.getUrl(), image.getType(), image.getFormat(),
                            image.getWidth(), image.getHeight())
                    );
                }
                return imageList;
            }
        } catch (Exception e) {
            // Any exception while copying discards the whole list and returns null, never a
            // partial list.
            return null;
        }
        return null;
    }
}
