/*
 * Picks the best-fitting image from a list of renditions for a target size. Each variant keeps
 * only images whose orientation matches the target's; square images qualify for either. It scores
 * each candidate by the larger of its width gap and height gap to the target and keeps the lowest
 * score. Two variants also require the width/height ratio to lie within 0.1 of a positive target
 * ratio. Those two fall back to the first list element when nothing qualifies, while the two-size
 * variant returns null.
 */
package com.syrabex.create.mvvm.util.bitmaps;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.views.models.view.MediaImage;

import java.util.List;

public class ImageUtil {
    /**
     * Example: target 300x200 (landscape) with ratio 1.78 and images 320x240 and 640x360. 320x240
     * scores max(20,40)=40, but its ratio 1.33 lies outside 1.68–1.88. 640x360 scores
     * max(340,160)=340 with ratio 1.78, so it is chosen.
     */
    public static Image getImage(List<Image> images, float targetWidth, float targetHeight, float targetAspectRatio) {
        Image selectedImage = null;
        boolean isSquareOrLandscape = targetWidth >= targetHeight;
        // Start value for the running minimum; a candidate scoring 9999999 or more can never be
        // selected.
        float minNumberDiff = 9999999f;
        if(images != null) {
            for (Image image : images) {
                if ((image.getHeight() == image.getWidth() ||
                        (isSquareOrLandscape && image.getHeight() <= image.getWidth()) ||
                        (!isSquareOrLandscape && image.getHeight() >= image.getWidth()))) {
                    float difference = Math.max(Math.abs(targetWidth - image.getWidth()),
                            Math.abs(targetHeight - image.getHeight()));
                    // The strict comparison keeps the earlier image when two candidates score the
                    // same.
                    if (difference < minNumberDiff) {
                        if (checkAspectRatio(targetAspectRatio, image.getWidth(), image.getHeight())) {
                            minNumberDiff = difference;
                            selectedImage = image;
                        }
                    }
                }
            }
        }
        // Null for a null or empty list; otherwise the best candidate, or the first image when no
        // candidate passed.
        return (images != null && images.size() != 0) ? (selectedImage != null) ? selectedImage : images.get(0) : null;
    }
    /**
     * Same scoring with no ratio check and no fallback: returns null when the list is null, empty
     * or has no image of matching orientation.
     */
    public static Image getImage(List<Image> images, float targetWidth, float targetHeight) {
        Image selectedImage = null;
        boolean isSquareOrLandscape = targetWidth >= targetHeight;
        float minNumberDiff = 9999999f;
        if(images != null) {
            for (Image image : images) {
                if ((image.getHeight() == image.getWidth() ||
                        (isSquareOrLandscape && image.getHeight() <= image.getWidth()) ||
                        (!isSquareOrLandscape && image.getHeight() >= image.getWidth()))) {
                    float difference = Math.max(Math.abs(targetWidth - image.getWidth()), Math.abs(targetHeight - image.getHeight()));
                    if (difference < minNumberDiff) {
                        minNumberDiff = difference;
                        selectedImage = image;
                    }
                }
            }
        }
        return selectedImage;
    }

    public static MediaImage getMediaImage(List<MediaImage> images, float targetWidth, float targetHeight, float targetAspectRatio, boolean isDetailPage) {
        MediaImage selectedImage = null;
        boolean isSquareOrLandscape = targetWidth >= targetHeight;
        float minNumberDiff = 9999999f;
        if(images != null) {
            for (MediaImage image : images) {
                // Null entries are skipped in this variant only.
                if(image == null){
                    continue;
                }
                if ((image.getHeight() == image.getWidth() ||
                        (isSquareOrLandscape && image.getHeight() <= image.getWidth()) ||
                        (!isSquareOrLandscape && image.getHeight() >= image.getWidth()))) {
                    float difference = Math.max(Math.abs(targetWidth - image.getWidth()),
                            Math.abs(targetHeight - image.getHeight()));
                    if (difference < minNumberDiff) {
                        if (checkAspectRatio(targetAspectRatio, image.getWidth(), image.getHeight())) {
                            minNumberDiff = difference;
                            selectedImage = image;
                        }
                    }
                }
            }
        }
        // The fallback returns the first element as it stands, which can itself be null.
        return selectedImage != null ? selectedImage : images != null && images.size() > 0 ? images.get(0) : null;
    }

    /**
     * A target ratio of zero or less turns the check off. With height 0, the float division gives
     * Infinity or NaN, both of which fail the range test when the check is on.
     */
    private static boolean checkAspectRatio(float targetAspectRatio, int width, int height) {
        if(targetAspectRatio > 0){
            double ratio = (float)width / (float)height;
            //Tolerance set to 0.1
            if(ratio >= (targetAspectRatio - 0.1) && ratio <= (targetAspectRatio + 0.1)){
                return true;
            }else {
                return false;
            }
        }
        return true;
    }
}
