/*
 * Picks the URL of the landscape image whose format best fits a requested pixel width. It ranks
 * the known format names with a comparator: the narrowest format at least as wide as the request
 * comes first, and narrower formats follow, widest first. It then returns the first image whose
 * format matches the highest-ranked name. Each width's ranked list is built once and kept in a
 * static map.
 */
package com.syrabex.create.utils;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUrlUtils {
    /**
     * Ranked format names per requested width, filled lazily by getVideoFrameImage, so sorting
     * runs once per distinct width.
     */
    private static final Map<Integer, List<String>> LANDSCAPE_SIZE_CACHE = new HashMap<>();
    private static final List<ImageFormat> LANDSCAPE_FORMATS = new ArrayList<>();

    static {
        // Each known format name paired with its pixel width; these widths are what the comparator
        // ranks.
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Frm", 300));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Frm-x2", 500));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Mov", 700));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-Web-Mov", 900));
        LANDSCAPE_FORMATS.add(new ImageFormat("a-iPad-Mov-x2", 1300));
    }

    private ImageUrlUtils() {
    }

    /**
     * A width of 0 hands off to DataUtils; otherwise the ranked names are tried in order. If no
     * image matches a name, the first image's URL is used, and null is returned for a null or
     * empty list.
     */
    public static String getVideoFrameImage(List<Image> images, int desiredWidth) {
        if (desiredWidth == 0) {
            return DataUtils.getVideoFrameImage(images);
        }

        List<String> qualityList = LANDSCAPE_SIZE_CACHE.get(desiredWidth);
        if (qualityList == null) {
            qualityList = createQualityListForWidth(desiredWidth);
            LANDSCAPE_SIZE_CACHE.put(desiredWidth, qualityList);
        }

        // The outer loop runs over ranked names, so the ranking decides the result regardless of
        // image list order.
        if (images != null) {
            for (String quality : qualityList) {
                for (Image image : images) {
                    if (quality.equals(image.getFormat())) {
                        return image.getUrl();
                    }
                }
            }
        }

        if (images != null && images.size() > 0) {
            return images.get(0).getUrl();
        }

        return null;
    }

    /**
     * Example for width 600: a-iPad-Mov (700), a-Web-Mov (900), a-iPad-Mov-x2 (1300), then
     * a-iPad-Frm-x2 (500) and a-iPad-Frm (300).
     */
    private static List<String> createQualityListForWidth(int desiredWidth) {
        ImageFormatSorter comparator = new ImageFormatSorter(desiredWidth);

        List<ImageFormat> sortedList = new ArrayList<>(LANDSCAPE_FORMATS);
        Collections.sort(sortedList, comparator);

        List<String> newList = new ArrayList<>();
        for (ImageFormat format : sortedList) {
            newList.add(format.name);
        }

        return newList;
    }

    private static class ImageFormatSorter implements Comparator<ImageFormat> {
        private final int width;

        private ImageFormatSorter(int width) {
            this.width = width;
        }

        @Override
        public int compare(ImageFormat lhs, ImageFormat rhs) {
            // Equal widths tie, so Collections.sort, which is stable, keeps their original order.
            if (lhs.width == rhs.width) {
                return 0;
            }

            boolean lhsBigger = isGreaterOrEqual(lhs);
            boolean rhsBigger = isGreaterOrEqual(rhs);

            // Formats at or above the target sort before smaller ones; within each group, larger
            // ones ascend and smaller ones descend.
            if (lhsBigger != rhsBigger) {
                return lhsBigger ? -1 : 1;
            } else if (lhsBigger) {
                return Integer.compare(lhs.width, rhs.width);
            } else {
                return Integer.compare(rhs.width, lhs.width);
            }
        }

        private boolean isGreaterOrEqual(ImageFormat lhs) {
            return lhs.width >= width;
        }
    }

    private static class ImageFormat {
        private final String name;
        private final int width;

        private ImageFormat(String name, int width) {
            this.name = name;
            this.width = width;
        }
    }
}
