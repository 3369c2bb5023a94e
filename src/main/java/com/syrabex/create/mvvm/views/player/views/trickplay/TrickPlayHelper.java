/*
 * Shows a thumbnail preview above a seek bar while the user drags it. updateMedia loads a list of
 * base64 thumbnail images, from a downloaded item's local JSON file when there is one and
 * otherwise over the network, into a static list shared by every instance. The three tracking
 * callbacks map the seek position to a thumbnail index, decode and show that image, and slide the
 * previewer so it stays centred on the thumb but inside the bar. onStartTracking has to run first
 * in each drag, since it records the bar's width and position and the maximum progress.
 */
package com.syrabex.create.mvvm.views.player.views.trickplay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.stream.ThumbImages;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import laola1.wrc.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrickPlayHelper {

    private ThemableImageView mPreviewer;
    private ViewGroup mPreviewerWrapper;
    private long maxProgress;
    private int seekBarLeft;
    private int previewerWidth;
    private int previewerHalfWidth;
    private int seekBarWidth;
    private String url;
    /**
     * Static, so the thumbnail list and media id are shared by every instance and hold whatever
     * was loaded last.
     */
    private static List<String> thumbImages;
    private static String mediaId;
    private RestFunctions restFunctions;
    private boolean showPreview = true;
    /**
     * Identity of the newest request; latestOnly drops replies that carry any older token.
     */
    private Object requestToken;
    private Callback<ThumbImages> callback = new Callback<ThumbImages>() {
        @Override
        public void onResponse(Call<ThumbImages> call, Response<ThumbImages> response) {
            // An empty or missing body leaves the list as it was, which downloadPreviewImages has
            // already set to null, so the placeholder shows.
            if (response.body() != null && (response.body().getThumbnails().size() > 0)) {
                thumbImages = (response.body().getThumbnails());
            }
        }

        @Override
        public void onFailure(Call<ThumbImages> call, Throwable t) {
            // After a failure, showThumbnail hides the previewer wrapper instead of showing the
            // placeholder, until setthumbImages turns previews back on.
            thumbImages = null;
            showPreview = false;
        }
    };

    public TrickPlayHelper(@NonNull View previewer) {
        mPreviewerWrapper = (ViewGroup) previewer;
        mPreviewer = mPreviewerWrapper.findViewById(R.id.preview_view);
        mPreviewerWrapper.setVisibility(View.INVISIBLE);
        // Starts at 1 so the progress ratios never divide by zero before onStartTracking supplies
        // the real maximum.
        maxProgress = 1;

        restFunctions = new RestFunctions();
    }

    /**
     * Creates a helper with no previewer view; the tracking callbacks use mPreviewer and
     * mPreviewerWrapper, which only the other constructor sets.
     */
    public TrickPlayHelper() {
        maxProgress = 1;
        restFunctions = new RestFunctions();
    }

    public void updateMedia(String url, String mediaId) {
        // The id is stored before loading because the local download lookup reads the static
        // field, not the parameter.
        TrickPlayHelper.mediaId = mediaId;
        downloadPreviewImages(url, mediaId);
    }

    public void onTrackingProgressChanged(View view, final long progress) {
        if (view == null) {
            return;
        }
        showPreviewer(progress);
    }

    public void onStartTracking(View view, long progress, long maxProgress) {
        // A maximum below 1 is ignored, which keeps a positive divisor in showPreviewer and
        // updatePosition.
        if (view == null || maxProgress < 1) {
            return;
        }
        this.maxProgress = maxProgress;
        seekBarWidth = view.getWidth();
        int[] p = new int[2];
        // Window coordinates give the bar's left edge, which becomes the base for the previewer's
        // left margin.
        view.getLocationInWindow(p);
        seekBarLeft = p[0];
        previewerWidth = mPreviewerWrapper.getWidth();
        previewerHalfWidth = previewerWidth / 2;
        showPreviewer(progress);
        mPreviewerWrapper.setVisibility(View.VISIBLE);
    }

    public void onStopTracking(View view, long progress) {
        if (view == null) {
            return;
        }
        showPreviewer(progress);
        mPreviewerWrapper.setVisibility(View.INVISIBLE);
    }

    private void downloadPreviewImages(final String url, final String mediaId) {
        thumbImages = null;
        // A fresh token here makes any network reply still in flight stale, even when the local
        // file supplies the thumbnails.
        requestToken = new Object();
        this.url = url;
        // Local lookup needs an account id; without one, or without a stored item or file, the
        // thumbnails come from the network if a url is given.
        if (MediaContentUtil.Companion.getAccountId() != null) {

            DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), TrickPlayHelper.mediaId);
            Log.e("Download", "TrickplayhelperL " + downloadItem);

            if (downloadItem != null && downloadItem.getTrickPlayLocalUri() != null) {
                File trickPlayFile = new File(downloadItem.getTrickPlayLocalUri());
                if (trickPlayFile.exists()) {
                    try {
                        FileInputStream fis = new FileInputStream(trickPlayFile);
                        String jsonData = convertStreamToString(fis);
                        fis.close();
                        ThumbImages data = new Gson().fromJson(jsonData, ThumbImages.class);
                        // If the JSON parses to null, no network request follows and the list
                        // stays null.
                        if (data != null) {
                            thumbImages = data.getThumbnails();
                        }
                    } catch (final Exception e) {

                        Log.e("Download", "TrickplayhelperL ", e);
                        LogglyAttributes loggyyAttributes = new LogglyAttributes();

                        loggyyAttributes.setEvent("_content.download");
                        loggyyAttributes.setAction("onTrickPlay");
                        loggyyAttributes.setLevel(Loggly.LogglyType.DEBUG);
                        loggyyAttributes.setCustomErrorMessage(e.getMessage());
                        loggyyAttributes.setMessage("downloadPreview error: " + downloadItem);
                        loggyyAttributes.setModule("Download");
                        Loggly.log(loggyyAttributes);

                        // Any error while reading or parsing the local file falls back to the
                        // network, after logging.
                        if (url != null) {
                            restFunctions.getThumbImages(url, latestOnly());
                        }
                    }

                } else {
                    if (url != null) {
                        restFunctions.getThumbImages(url, latestOnly());
                    }
                }
            } else {
                if (url != null) {
                    restFunctions.getThumbImages(url, latestOnly());
                }
            }

        } else {
            if (url != null) {
                restFunctions.getThumbImages(url, latestOnly());
            }
        }
    }

    /**
     * Each call swaps in a new token, so only the most recently issued request passes its reply on
     * to callback.
     */
    private Callback<ThumbImages> latestOnly() {
        final Object token = new Object();
        requestToken = token;
        return new Callback<ThumbImages>() {
            @Override
            public void onResponse(Call<ThumbImages> call, Response<ThumbImages> response) {
                if (token == requestToken) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ThumbImages> call, Throwable t) {
                if (token == requestToken) {
                    callback.onFailure(call, t);
                }
            }
        };
    }

    /**
     * Joins the lines with "\n", which leaves a trailing newline; the text is decoded with the
     * platform's default charset.
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    private void showPreviewer(long progress) {
        // For example, progress 30 of 120 with 10 thumbnails gives 0.25 × 10 = 2.5, which
        // truncates to index 2. At full progress the index equals the count, and showThumbnail
        // then takes the placeholder branch.
        int thumbId = (int) (((float) progress / (float) maxProgress) * getThumbCount());
        showThumbnail(thumbId);
        updatePosition(progress);
    }

    private void updatePosition(long progress) {
        float sizeScale = ((float) progress / (float) maxProgress);
        int deltaX = (int) (sizeScale * (float) seekBarWidth);
        // Centres the previewer on the thumb, then clamps it inside the bar. With the bar at 40, a
        // width of 1000 and a previewer 200 wide, 50% gives 500 − 100 = 400 and a left of 440,
        // while 5% gives 50 − 100, which clamps to 0 and a left of 40.
        int realLeft = seekBarLeft + Math.min(Math.max(deltaX - previewerHalfWidth, 0), seekBarWidth - previewerWidth);

        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mPreviewerWrapper.getLayoutParams();
        // Width and height come from dimension resources on each update, while the clamp above
        // uses the width measured in onStartTracking.
        relativeLayoutParams.width = (int) CreateApp.getsInstance().getResources().getDimension(R.dimen.trick_play_width);
        relativeLayoutParams.height = (int) CreateApp.getsInstance().getResources().getDimension(R.dimen.trick_play_height);
        relativeLayoutParams.leftMargin = realLeft;
        relativeLayoutParams.setMarginStart(realLeft);
        mPreviewerWrapper.setLayoutParams(relativeLayoutParams);
    }

    private int getThumbCount() {
        if (thumbImages == null) {
            return 0;
        } else {
            return thumbImages.size();
        }
    }

    private void showThumbnail(int id) {
        if (thumbImages != null && id < thumbImages.size() && thumbImages.get(id) != null) {

            String base64Image = thumbImages.get(id);
            // Drops everything up to the first comma, such as a data URI header. With no comma,
            // indexOf gives -1 and the whole string is kept.
            String image = base64Image.substring(base64Image.indexOf(",") + 1);

            try {
                byte[] imageByte = Base64.decode(image, Base64.DEFAULT);
                Glide.with(mPreviewer.getContext())
                        .asBitmap()
                        .load(imageByte)
                        .into(new CustomViewTarget<ImageView, Bitmap>(mPreviewer) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // A recycled bitmap is skipped, so the previous image stays in
                                // place.
                                if (!resource.isRecycled()) {
                                    mPreviewer.setImageBitmap(resource);
                                }
                            }

                            @Override
                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                            }
                        });

            } catch (Exception e) {

            }

        } else {
            // With no usable image, the placeholder shows while previews are on; after a network
            // failure the wrapper is hidden instead.
            if (showPreview) {
                Glide.with(mPreviewer.getContext())
                        .load(R.drawable.placeholder_detail_page)
                        .into(mPreviewer);
            } else if (!showPreview) {
                if (mPreviewerWrapper != null) {
                    mPreviewerWrapper.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Supplies thumbnails directly instead of loading them, re-enables previews, and replaces the
     * static list for every instance.
     */
    public void setthumbImages(List<String> thumbImages) {
        url = null;
        showPreview = true;
        TrickPlayHelper.thumbImages = thumbImages;
    }

}
