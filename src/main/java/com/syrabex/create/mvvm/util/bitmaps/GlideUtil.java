/*
 * Builds the Glide request options used for media images. A shared base sets automatic disk
 * caching, no animation or transformation, a grey placeholder, PNG encoding and the default decode
 * format. The view config's scale type can then set the transformation, and a circle orientation
 * adds a circle crop. The no-argument overload passes nulls, so only the base applies.
 */
package com.syrabex.create.mvvm.util.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;

public class GlideUtil {

    public static RequestOptions getRequestOption(Dimensions orientation, MediaViewConfig mediaViewConfig) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .placeholder(new ColorDrawable(Color.parseColor("#484848")))
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .format(DecodeFormat.DEFAULT);
        // A null config keeps the base options. Glide applies its options in call order, so a
        // scale type chosen here takes effect after the base's crop and dontTransform calls.
        if (mediaViewConfig != null) {
            switch (mediaViewConfig.getImageScaleType()) {
                case FIT_CENTER:
                    requestOptions = requestOptions.fitCenter();
                    break;
                case CENTER_CROP:
                    requestOptions = requestOptions.centerCrop();
                    break;
                case CENTER_INSIDE:
                    requestOptions = requestOptions.centerInside();
                    break;
            }
        }

        // Circle crop is applied last, after any scale-type choice, and only when the orientation
        // is CIRCLE.
        if (orientation != null && orientation.getOrientation() == Dimensions.Orientation.CIRCLE)
            requestOptions = requestOptions.circleCrop();

        return requestOptions;
    }


    public static RequestOptions getRequestOption() {
        return getRequestOption(null,null);
    }

}
