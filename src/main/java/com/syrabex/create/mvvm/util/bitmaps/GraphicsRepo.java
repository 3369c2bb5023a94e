/*
 * Loads named app graphics into ImageViews with Glide. For a key, it looks up a Graphics entry in
 * the app's loaded Contentful data and takes that entry's URL and scale type. It also stores the
 * URL in private shared preferences. When no Contentful data is loaded, it reads the last stored
 * URL back instead. A bundled drawable with the same name as the key serves as Glide's fallback
 * and error image. Separately, it can resolve a locally cached file for a key, and the nested
 * Image class holds key constants and the graphics cache folder name.
 */
package com.syrabex.create.mvvm.util.bitmaps;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.util.CacheUtil;

import java.io.File;

public class GraphicsRepo {

    private static SharedPreferences prefs;
    /**
     * One preferences entry per key, e.g. key "app_splash" is stored as "graphics_app_splash".
     */
    private static final String KEY_GRAPHICS_PREFIX = "graphics_";
    private static final String KEY_GRAPHICS_MAP = "graphics.map";

    /**
     * Going through the application context gives every caller the same private preferences file,
     * named graphics.map.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(KEY_GRAPHICS_MAP, Context.MODE_PRIVATE);
    }

    public static void applyGraphicsImage(ImageView imageView, String key) {
        applyGraphicsImage(imageView, key, null);
    }

    /**
     * Returns without loading when the view, its context or the key is null. A null defaultValue
     * becomes FIT_CENTER before it is handed to the Graphics entry.
     */
    public static void applyGraphicsImage(ImageView imageView, String key, ImageView.ScaleType defaultValue) {
        if (imageView == null || imageView.getContext() == null || key == null) {
            return;
        }

        if (defaultValue == null) {
            defaultValue = ImageView.ScaleType.FIT_CENTER;
        }

        // getIdentifier returns 0 when no drawable is named exactly like the key.
        int drawableId = imageView.getResources().getIdentifier(key, "drawable", imageView.getContext().getPackageName());  // Bundled drawable used as fallback/error image
        String graphicsUrl = null;

        // On the preferences path only the URL is stored, so the scale type stays FIT_CENTER there
        // whatever defaultValue is.
        ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_CENTER;

        ContentfulData appContentfulData = CreateApp.getsInstance().getContentfulData();

        //Update sharedPreference, when contentful data is available
        if (appContentfulData != null) {
            //fetch graphics object
            Graphics graphics = CreateApp.getsInstance().getContentfulData().getGraphics(key);
            // With data loaded but no entry for the key, the URL stays null and the stored
            // preference is left untouched.
            if (graphics != null) {
                graphicsUrl = graphics.getImageUrl();
                imageScaleType = graphics.getScaleType(defaultValue);

                //Update the url reference
                getPrefs(imageView.getContext()).edit().putString(KEY_GRAPHICS_PREFIX + key, graphicsUrl).apply();
            }
        } else {// No contentful data, read url from sharedPreference
            graphicsUrl = getPrefs(imageView.getContext()).getString(KEY_GRAPHICS_PREFIX + key, null);
        }

        // Assigning scaleType
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(drawableId)
                .error(drawableId)
                .dontAnimate()
                .dontTransform();

        // Scale types other than CENTER_INSIDE and CENTER_CROP, such as FIT_XY, fall through to
        // fitCenter.
        switch (imageScaleType) {
            case CENTER_INSIDE:
                requestOptions = requestOptions.centerInside();
                break;

            case CENTER_CROP:
                requestOptions = requestOptions.centerCrop();
                break;

            case FIT_CENTER:
            default:
                requestOptions = requestOptions.fitCenter();
                break;
        }

        // Loads image
        if (isSafeContext(imageView.getContext())) {
            // A request is made only for a live Activity. With a null URL Glide shows the bundled
            // fallback drawable.
            RequestManager glideReference = Glide.with(imageView.getContext());
            glideReference.load(graphicsUrl).apply(requestOptions).into(imageView);
        }
    }

    /**
     * Only a non-finishing, non-destroyed Activity passes. An application context or any other
     * non-Activity Context returns false, so no image is loaded at all.
     */
    private static boolean isSafeContext(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Returns a file only when Contentful data is loaded and has an entry for the key. The entry's
     * updatedAt value goes to CacheUtil with the key and the graphics folder name. Otherwise it
     * returns null.
     */
    public static File getImageIfAvailableLocally(Context context, String key) {
        if (CreateApp.getsInstance().getContentfulData() != null) {
            Graphics graphics = CreateApp.getsInstance().getContentfulData().getGraphics(key);
            CacheUtil cacheUtil = new CacheUtil(context);
            if (graphics != null) {
                return cacheUtil.getFileFromCache(key, graphics.getUpdatedAt(), Image.GRAPHICS_FOLDER_NAME);
            }
        }
        return null;
    }

    public static class Image {
        public static final String KEY_APP_HEADER_LOGO = "app_header_logo_mobile";
        public static final String KEY_APP_SPLASH = "app_splash";
        public static final String KEY_APP_MENU_LOGO = "app_menu_logo";
        public static final String KEY_APP_POPUP_LOGO = "app_popup_logo";

        public static final String RIGHT_ARROW = "right_arrow";
        public static final String INTRO_1 = "intro_1_graphics";
        public static final String INTRO_2 = "intro_2_graphics";
        public static final String INTRO_3 = "intro_3_graphics";

        public static final String APP_PLACEHOLDER_IMAGE = "app_placeholder_graphics";     // Default placeholder

        public static final String GRAPHICS_FOLDER_NAME = "graphics";

    }
}
