/*
 * Fetches graphics images with Glide, writes them to the local cache through CacheUtil and reports
 * progress to a DownloadCompleteListener. A single downloadImage call caches its bitmap, then runs
 * getOtherGraphicsFromContentful, which lists the graphics flagged for preload that have no local
 * file and passes their URLs to downloadMultitpleImages. When that batch has fully reported, it
 * caches the results, notifies the listener and starts a thread for
 * getNonPreloadedImagesGraphicsFromContentful. That method does the same scan for the other
 * graphics and hands them to downNonPreloadMultitpleImages. Each scan rebuilds the shared key and
 * timestamp lists, which the next batch reads by URL position.
 */
package com.syrabex.create.mvvm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.create.CreateApp;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.downloadmanager.utils.FileUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context and listener for one download chain; the two scans are synchronized on the
 * instance, so they never rebuild the shared lists at the same time.
 */
public class DownloadUtil {

    private Bitmap downloadedBitmap = null;
    /**
     * Scratch value: the graphics entry looked up for the key that a scan is currently checking.
     */
    private Graphics graphics;
    private CacheUtil cacheUtil;
    private Context context;

    private DownloadCompleteListener downloadCompleteListener;
    /**
     * Keys of the graphics to fetch, in the same order as the URL list the latest scan built, so
     * position i here belongs to URL i.
     */
    ArrayList<String> graphicsKeysToDownload;
    /**
     * UpdatedAt values parallel to graphicsKeysToDownload, passed with each bitmap to
     * saveBitmapToCache.
     */
    ArrayList<String> graphicsTimeStamps;
    /**
     * Scratch value: the local file found for the current key, or null when the image still has to
     * be fetched.
     */
    private File fileFromCache;


    public DownloadUtil() {}

    /**
     * Builds its own CacheUtil from the given context; the same context is later handed to Glide
     * and to GraphicsRepo.
     */
    public DownloadUtil(Context context, DownloadCompleteListener downloadCompleteListener) {

        this.context = context;
        this.downloadCompleteListener = downloadCompleteListener;
        cacheUtil = new CacheUtil(context);
    }

    /**
     * Reset to 0 each time a batch's success and failure counts add up to its URL count. Each
     * batch keeps its own failure count.
     */
    private int failedCount = 0;

    /**
     * Loads one image as a bitmap. On success with a non-null graphics entry, it caches the bitmap
     * under graphicsKey in folderName, starts the preload scan and reports the bitmap. With a null
     * imageGraphics, a successful load is dropped without caching, scanning or notifying.
     */
    public void downloadImage(final Graphics imageGraphics, String imageUrl, final String graphicsKey, final String folderName) {

        // Returns before asking Glide to load anything for an Activity that is already destroyed
        // or finishing.
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }


        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        if (imageGraphics != null) {
                            // The order is save, then scan, then notify, so the listener hears
                            // about this image only after the chain for the other graphics has
                            // started.
                            cacheUtil.saveBitmapToCache(graphicsKey, imageGraphics.getUpdatedAt(), resource, folderName);
                            getOtherGraphicsFromContentful();
                            if (downloadCompleteListener != null) {
                                downloadCompleteListener.onImageDownloadComplete(resource, graphicsKey, folderName);
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                        // A cleared load still starts the preload scan and reports a null bitmap,
                        // so listeners must accept null here.
                        getOtherGraphicsFromContentful();
                        if (downloadCompleteListener != null) {
                            downloadCompleteListener.onImageDownloadComplete(null, graphicsKey, folderName);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        String fallbackUrl = "https://images.ctfassets.net/szjgoexxof87/1nnGT7NGSofxnucAOxBJ8f/e9d303e367fcc79a50122d51bb7f9fa3/tap_splash_port.png";

                        // retry once with the default splash image
                        if (!fallbackUrl.equals(imageUrl)) {
                            // The equality check ends the retry chain: if the fallback load itself
                            // fails, imageUrl equals it and nothing more is loaded.
                            downloadImage(imageGraphics, fallbackUrl, graphicsKey, folderName);
                        }
                    }
                });
    }


    /**
     * Starts one Glide load per URL and waits, through counters captured by the callbacks, until
     * every URL has either succeeded or failed. Only then does it cache the successes, notify the
     * listener and start the non-preload scan. Precondition: graphicsKeysToDownload and
     * graphicsTimeStamps hold one entry per URL, in URL order, as getOtherGraphicsFromContentful
     * builds them. A null or empty list does nothing, and no callback fires.
     */
    public void downloadMultitpleImages(final ArrayList<String> imageUrls) {
        final ArrayList<Bitmap> downloadedBitmaps = new ArrayList<>();
        // Records the URL position of each bitmap in arrival order, since loads can finish in any
        // order; bitmap j belongs to URL downloadedIndexes.get(j).
        final ArrayList<Integer> downloadedIndexes = new ArrayList<>();
        // Local copies keep this batch's key and timestamp lists even if a later scan reassigns
        // the fields to new lists before the loads finish.
        final ArrayList<String> batchKeys = graphicsKeysToDownload;
        final ArrayList<String> batchTimeStamps = graphicsTimeStamps;
        // A one-element array, so the anonymous callbacks can increment a count captured from this
        // method.
        final int[] batchFailedCount = {0};
        if (imageUrls != null && imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                final int index = i;
                // Checked before each load; the loop ends once the Activity is destroyed or
                // finishing.
                if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                    return;
                }


                Glide.with(context)
                        .asBitmap()
                        .load(imageUrls.get(i))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                downloadedBitmaps.add(resource);
                                downloadedIndexes.add(index);
                                // Completion test, e.g. with 3 URLs: two successes and one failure
                                // give 2 + 1 == 3, and whichever callback comes last runs the
                                // block once.
                                if (downloadedBitmaps.size() + batchFailedCount[0] == imageUrls.size()) {
                                    failedCount = 0;
                                    if (cacheUtil != null) {
                                        for (int j = 0; j < downloadedBitmaps.size(); j++) {
                                            try {
                                                // Example: if URL 2 loaded before URL 0, bitmap 0
                                                // maps to index 2 and is saved with key 2 and
                                                // timestamp 2. A failed save is swallowed, and the
                                                // loop goes on to the next bitmap.
                                                cacheUtil.saveBitmapToCache(batchKeys.get(downloadedIndexes.get(j)), batchTimeStamps.get(downloadedIndexes.get(j)), downloadedBitmaps.get(j), "graphics");
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    if (downloadCompleteListener != null) {
                                        // Receives only the bitmaps that loaded, in arrival order,
                                        // so the list can be shorter than imageUrls and need not
                                        // follow URL order.
                                        downloadCompleteListener.onMultipleImagesDownloadComplete(downloadedBitmaps);
                                        // The non-preload scan runs on a new thread and only when
                                        // a listener is set; because the scan is synchronized, it
                                        // waits while another scan holds this instance.
                                        new Thread(() -> getNonPreloadedImagesGraphicsFromContentful()).start();
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                batchFailedCount[0] += 1;
                                // Same completion test as in onResourceReady. A failure can be the
                                // last callback, so this branch must also run the caching and
                                // notification; failed URLs are simply absent from the saved
                                // bitmaps.
                                if (downloadedBitmaps.size() + batchFailedCount[0] == imageUrls.size()) {
                                    failedCount = 0;
                                    if (cacheUtil != null) {
                                        for (int j = 0; j < downloadedBitmaps.size(); j++) {
                                            try {
                                                cacheUtil.saveBitmapToCache(batchKeys.get(downloadedIndexes.get(j)), batchTimeStamps.get(downloadedIndexes.get(j)), downloadedBitmaps.get(j), "graphics");
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    if (downloadCompleteListener != null) {
                                        downloadCompleteListener.onMultipleImagesDownloadComplete(downloadedBitmaps);
                                        new Thread(() -> getNonPreloadedImagesGraphicsFromContentful()).start();
                                    }
                                }
                            }

                            // Cleared loads are not counted; a batch completes only through
                            // successes and failures.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }

        }
    }

    /**
     * Uses the same counting scheme as downloadMultitpleImages, for graphics not flagged for
     * preload. On completion it only caches: the saves run on a new thread, the listener is not
     * notified and no further scan follows this batch.
     */
    public void downNonPreloadMultitpleImages(final ArrayList<String> imageUrls) {
        final ArrayList<Bitmap> downloadedBitmaps = new ArrayList<>();
        final ArrayList<Integer> downloadedIndexes = new ArrayList<>();
        final ArrayList<String> batchKeys = graphicsKeysToDownload;
        final ArrayList<String> batchTimeStamps = graphicsTimeStamps;
        final int[] batchFailedCount = {0};
        if (imageUrls != null && imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                final int index = i;
                if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                    return;
                }


                Glide.with(context)
                        .asBitmap()
                        .load(imageUrls.get(i))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                downloadedBitmaps.add(resource);
                                downloadedIndexes.add(index);
                                if (downloadedBitmaps.size() + batchFailedCount[0] == imageUrls.size()) {
                                    failedCount = 0;
                                    if (cacheUtil != null) {
                                        // Saving runs on its own thread rather than inside the
                                        // Glide callback.
                                        new Thread(() -> {
                                            // Each save has its own try, so an exception skips
                                            // only that bitmap.
                                            for (int j = 0; j < downloadedBitmaps.size(); j++) {
                                                try {
                                                    cacheUtil.saveBitmapToCache(batchKeys.get(downloadedIndexes.get(j)), batchTimeStamps.get(downloadedIndexes.get(j)), downloadedBitmaps.get(j), "graphics");
                                                } catch (Exception e) {
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                batchFailedCount[0] += 1;
                                if (downloadedBitmaps.size() + batchFailedCount[0] == imageUrls.size()) {
                                    failedCount = 0;
                                    if (cacheUtil != null) {
                                        new Thread(() -> {
                                            for (int j = 0; j < downloadedBitmaps.size(); j++) {
                                                try {
                                                    cacheUtil.saveBitmapToCache(batchKeys.get(downloadedIndexes.get(j)), batchTimeStamps.get(downloadedIndexes.get(j)), downloadedBitmaps.get(j), "graphics");
                                                } catch (Exception e) {
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            }

        }
    }

    /**
     * Scans all graphics except the one whose id is app_splash (in any case). It keeps those
     * flagged for preload that have no local image but do have a URL and an updatedAt value, and
     * passes their URLs to downloadMultitpleImages. It replaces graphicsKeysToDownload and
     * graphicsTimeStamps with new lists built in step with the URL list. When nothing qualifies,
     * onNoImagesToDownload is called instead.
     */
    public synchronized void getOtherGraphicsFromContentful() {

        ArrayList<String> listOfPreloadGraphicsKeys = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<>();
        graphicsKeysToDownload = new ArrayList<>();
        graphicsTimeStamps = new ArrayList<>();

        List<Graphics> allGraphics;
        // The static graphics list takes priority; the app's stored data is used only when that
        // list is null.
        if (ContentfulStaticUtil.getAllGraphics() != null) {
            allGraphics = ContentfulStaticUtil.getAllGraphics();
        } else {
            allGraphics = CreateApp.getsInstance().getContentfulData().getAllGraphics();
        }
        if (allGraphics != null && !allGraphics.isEmpty()) {
            for (Graphics singleGraphic : allGraphics) {
                if (singleGraphic != null && singleGraphic.getId() != null && !"app_splash".equalsIgnoreCase(singleGraphic.getId())) {
                    listOfPreloadGraphicsKeys.add(singleGraphic.getId());
                }
            }
        }

        for (int i = 0; i < listOfPreloadGraphicsKeys.size(); i++) {
            fileFromCache = null;
            graphics = CreateApp.getsInstance().getContentfulData().getGraphics(listOfPreloadGraphicsKeys.get(i));
            // A local file means the image is already present, so the key is skipped whatever its
            // flags say.
            fileFromCache = GraphicsRepo.getImageIfAvailableLocally(context, listOfPreloadGraphicsKeys.get(i));
            if (fileFromCache == null) {
                //next we will check if data exists in contentful or not
                if(graphics != null && graphics.getImageUrl() != null && graphics.getUpdatedAt() != null && graphics.getPreloadImage()) {
                    // The three adds stay together so that URL, timestamp and key share one index;
                    // an entry missing its URL or updatedAt is left out of all three.
                    imageUrls.add(graphics.getImageUrl());
                    graphicsTimeStamps.add(graphics.getUpdatedAt());
                    graphicsKeysToDownload.add(listOfPreloadGraphicsKeys.get(i));
                }
            }
        }
        if(imageUrls.size() > 0) {
            downloadMultitpleImages(imageUrls);
        } else {
            if (downloadCompleteListener != null) {
                downloadCompleteListener.onNoImagesToDownload();
            }
        }

    }


    /**
     * Mirrors getOtherGraphicsFromContentful for graphics whose preload flag is false and hands
     * them to downNonPreloadMultitpleImages. Any exception from the scan is swallowed, and no
     * listener method is called when nothing qualifies.
     */
    public synchronized void getNonPreloadedImagesGraphicsFromContentful() {
        try {


            ArrayList<String> listOfPreloadGraphicsKeys = new ArrayList<>();
            ArrayList<String> imageUrls = new ArrayList<>();
            graphicsKeysToDownload = new ArrayList<>();
            graphicsTimeStamps = new ArrayList<>();

            List<Graphics> allGraphics;
            if (ContentfulStaticUtil.getAllGraphics() != null) {
                allGraphics = ContentfulStaticUtil.getAllGraphics();
            } else {
                allGraphics = CreateApp.getsInstance().getContentfulData().getAllGraphics();
            }
            if (allGraphics != null && !allGraphics.isEmpty()) {
                for (Graphics singleGraphic : allGraphics) {
                    if (singleGraphic != null && singleGraphic.getId() != null && !"app_splash".equalsIgnoreCase(singleGraphic.getId())) {
                        listOfPreloadGraphicsKeys.add(singleGraphic.getId());
                    }
                }
            }

            for (int i = 0; i < listOfPreloadGraphicsKeys.size(); i++) {
                fileFromCache = null;
                graphics = CreateApp.getsInstance().getContentfulData().getGraphics(listOfPreloadGraphicsKeys.get(i));
                fileFromCache = GraphicsRepo.getImageIfAvailableLocally(context, listOfPreloadGraphicsKeys.get(i));
                if (fileFromCache == null) {
                    //next we will check if data exists in contentful or not
                    if(graphics != null && graphics.getImageUrl() != null && graphics.getUpdatedAt() != null && !graphics.getPreloadImage()) {

                        imageUrls.add(graphics.getImageUrl());
                        graphicsTimeStamps.add(graphics.getUpdatedAt());
                        graphicsKeysToDownload.add(listOfPreloadGraphicsKeys.get(i));
                    }
                }
            }
            if(imageUrls.size() > 0) {
                downNonPreloadMultitpleImages(imageUrls);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Scales a byte count to the largest 1024-based unit it fills; zero or negative sizes return
     * "0" with no unit. Example: for 1536 bytes, log10(1536)/log10(1024) ≈ 1.06 gives digitGroups
     * 1, and 1536/1024 = 1.5, so the result is "1.5" plus the KB label; 500 bytes gives
     * digitGroups 0 and "500 B".
     */
    public static String formatFileSize(long sizeAsBytes) {
        if (sizeAsBytes <= 0)
            return "0";

        // The middle three unit labels come from AppMessages, while B and TB are fixed.
        String[] units = {"B", AppMessages.get("label_download_kb"), AppMessages.get("label_download_mb"),
                AppMessages.get("label_download_gb"), "TB"};


        // The ratio of logarithms is the base-1024 logarithm; the int cast truncates it to the
        // exponent.
        int digitGroups = (int) (Math.log10(sizeAsBytes) / Math.log10(1024));

        // The units array stops at TB. Decimal commas in the formatted number become dots.
        return (new DecimalFormat("0.#").format(sizeAsBytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups]).replace(",", ".");
    }

    /**
     * True when FileUtil resolves an external storage path for the application context, false when
     * it returns null.
     */
    public static Boolean isSdCardAvailable() {
        java.io.File path = FileUtil.getExternalStoragePath(CreateApp.getsInstance().getApplicationContext());
        return path != null;
    }


    public interface DownloadCompleteListener {
        /**
         * resource is null when the single load was cleared instead of finished.
         */
        void onImageDownloadComplete(@Nullable Bitmap resource, String graphicsKey, String folderName);

        void onMultipleImagesDownloadComplete(ArrayList<Bitmap> downloadedBitmaps);

        /**
         * Called when the preload scan finds no graphic to fetch; the non-preload scan never calls
         * it.
         */
        void onNoImagesToDownload();
    }

}
