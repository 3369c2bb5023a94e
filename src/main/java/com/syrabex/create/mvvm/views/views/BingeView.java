/*
 * A LinearLayout that polls the player every 400 ms through a TimeCallback. Once the whole seconds
 * left in the current item fall within the countdown window, it shows an "up next" card for the
 * next MediaObj with its image, series title, title and a countdown line. updateMedia binds the
 * next item and arms the timerTick runnable, which calls updateProgress and re-posts itself until
 * stopTimer or detaching removes it. The userClosed flag is set by the close button, or when the
 * countdown leaves its window while the card is shown, and keeps the card hidden until updateMedia
 * or updateCastBingeView clears it. updateCastBingeView is a separate path that shows the card at
 * once with a remote-play action instead of a countdown.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.mediarouter.media.MediaRouter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureCatalog;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.io.File;

import laola1.wrc.R;

/**
 * Shows an "up next" view with a countdown shortly before the current content finishes. This is for
 * the purpose of binge functionality.
 *
 */
public class BingeView extends LinearLayout {

    /**
     * Default countdown window in seconds, returned by getBingeCountdownDuration when no duration
     * has been set.
     */
    private static final int VISIBLE_TIME_DIFF = 5;

    /**
     * Both values are divided by 1000 in updateProgress, so they are read as milliseconds.
     */
    public interface TimeCallback {
        long getDuration();

        int getCurrentPosition();
    }

    /**
     * Receives the bound item when the play button is pressed during an active countdown.
     */
    public interface BingeActionCallback {
        void onBingePlayClicked(MediaObj playableData);
    }

    private View rootView;

    private ThemableImageView mMediaImageView;

    private TextView mLine1;

    private TextView mLine2;

    private TextView mLine3;

    private TextView topTitle;

    private CustomTextView bingePlayText;

    private ThemableImageView buttonClose;

    private View buttonPlay;

    private View bingeActionPlay;

    private Handler mHandler;

    private TimeCallback timeCallback;

    private BingeActionCallback bingeActionCallback;

    private MediaObj mediaObj;

    /**
     * While true, showAndUpdateView still records remainingSeconds but leaves the text and
     * visibility alone, so the card stays hidden.
     */
    private boolean userClosed;

    /**
     * Null means the window falls back to VISIBLE_TIME_DIFF.
     */
    private Integer bingeCountdownDuration;

    /**
     * Last computed seconds left; the play button does nothing unless this is above zero.
     */
    private int remainingSeconds;

    /**
     * Asset from the last updateCastBingeView call, read by the cast play listener for its uid and
     * type.
     */
    Asset assets;

    /**
     * Cached theme, filled lazily by getSelectorTheme.
     */
    private Theme selectorTheme;

    /**
     * When true, the card is kept hidden even inside the countdown window.
     */
    private boolean isPipMod = false;

    private FeatureCatalog featureCatalog;

    /**
     * Each tick polls and then re-posts itself, so polling goes on until the callback is removed
     * from the handler.
     */
    private final Runnable timerTick = () -> {
        updateProgress();
        resetTicker();
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Removing the pending tick ends the self-re-posting loop, so it does not keep polling
            // while the view is off the window.
            mHandler.removeCallbacks(timerTick);
        }
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void setTimeCallback(TimeCallback timeCallback, BingeActionCallback bingeActionCallback) {
        this.timeCallback = timeCallback;
        this.bingeActionCallback = bingeActionCallback;
    }

    public void updateMedia(MediaObj mediaObj, String seriesTitle) {
        this.mediaObj = mediaObj;
        // A null item stops polling and returns without changing the card's visibility.
        if (this.mediaObj == null) {
            stopTimer();
            return;
        }
        // The cast-only action is hidden, and the play button is re-enabled because its listener
        // disables it after a click.
        bingeActionPlay.setVisibility(View.GONE);
        buttonPlay.setClickable(true);
        MediaContentUtil.Companion mediaContentUtil = MediaContentUtil.Companion;
        MediaItem mediaContent = mediaContentUtil.getMediaItem(mediaObj.getAsset());
        // Clearing userClosed and hiding the card lets the next tick decide afresh whether to show
        // it for this item.
        userClosed = false;
        setVisibility(View.GONE);
        // Offline items take their thumbnail from the download record; a missing record, a missing
        // file or any exception shows the placeholder instead.
        if (mediaObj.isOfflineObject()) {
            try {
                DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(mediaContentUtil.getUserId(), mediaObj.getMediaId());
                if (downloadItem != null) {
                    File file = new File(downloadItem.getThumbnailLocalUri());
                    if (file.exists()) {
                        Glide.with(getContext().getApplicationContext()).load(file.getAbsolutePath()).into(mMediaImageView);
                    } else {
                        mMediaImageView.setImageDrawable(ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.placeholder_download_small));
                    }
                } else {
                    mMediaImageView.setImageDrawable(ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.placeholder_download_small));
                }
            } catch (Exception e) {
                mMediaImageView.setImageDrawable(ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.placeholder_download_small));
            }
        } else {
            // Asks for an image binge_width pixels wide and 0.56 of that high with ratio 1.77; a
            // width of 320 gives a height of 179.2.
            MediaImage mediaImage = mediaContent.getImage(getResources().getDimensionPixelSize(R.dimen.binge_width), getResources().getDimensionPixelSize(R.dimen.binge_width) * 0.56f, 1.77f);
            loadFallbackImage(mediaImage);
        }

        if (seriesTitle != null) {
            mLine1.setVisibility(VISIBLE);
            mLine1.setText(seriesTitle);
        } else {
            mLine1.setVisibility(GONE);
        }
        mLine2.setText(mediaObj.getTitle());

        // Starts polling for this item; a tick that is already pending is replaced rather than
        // doubled.
        resetTicker();
    }

    /**
     * Removes the pending tick. The handler is kept, so resetTicker starts polling again, for
     * example from updateMedia with the next item.
     */
    private void stopTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(timerTick);
        }
    }

    public void setBingeCountdownDuration(Integer bingeCountdownDuration) {
        this.bingeCountdownDuration = bingeCountdownDuration;
    }

    private Integer getBingeCountdownDuration() {
        if (bingeCountdownDuration != null) {
            return this.bingeCountdownDuration;
        }
        return VISIBLE_TIME_DIFF;
    }

    /**
     * Loads the image sized binge_width by 0.56 of it, truncated to int (320 gives 179); a null
     * mediaImage loads the placeholder drawable. Any exception is swallowed and the current image
     * stays.
     */
    private void loadFallbackImage(MediaImage mediaImage) {
        try {
            Glide.with(getContext().getApplicationContext())
                    .applyDefaultRequestOptions(new RequestOptions().override(getResources().getDimensionPixelSize(R.dimen.binge_width), (int) (getResources().getDimensionPixelSize(R.dimen.binge_width) * 0.56f)))
                    .load(mediaImage != null ? mediaImage.getUri() : ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.placeholder_download_small))
                    .into(mMediaImageView);
        } catch (Exception ignored) {
        }
    }

    private void resetTicker() {
        if (mHandler != null) {
            // Removing before posting keeps at most one tick pending, so repeated calls never
            // raise the polling rate.
            mHandler.removeCallbacks(timerTick);
            mHandler.postDelayed(timerTick, 400);
        }
    }

    public void setPipMode(boolean isPipMode) {
        this.isPipMod = isPipMode;
    }

    /**
     * Each value is converted to whole seconds before subtracting: a duration of 600500 ms and a
     * position of 596900 ms give 600 - 596 = 4. With the default window of 5, the card is shown.
     * Without a timeCallback, total stays 0 and the card never shows.
     */
    public void updateProgress() {
        int remaining = 0;
        long total = 0;
        if (timeCallback != null) {
            total = timeCallback.getDuration();
            remaining = (int) (total / 1000 - timeCallback.getCurrentPosition() / 1000);
        }

        // total > 0 rules out an unknown or zero duration, and remaining >= 0 rules out a position
        // past the end.
        if (remaining <= getBingeCountdownDuration() && remaining >= 0 && total > 0) {
            showAndUpdateView(remaining);
        } else if (getVisibility() == View.VISIBLE) {
            userClosed = true;
            setVisibility(GONE);
        }
    }

    /**
     * Always stores the seconds left, even when closed, so the play button's check stays current.
     */
    private void showAndUpdateView(int remaining) {
        remainingSeconds = remaining;
        if (userClosed) {
            return;
        }
        // At zero or below it shows the "starting now" message; otherwise it joins three messages
        // around the number, as in the label, 3, then the seconds label.
        mLine3.setText(remaining <= 0 ? AppMessages.get("binge_starting_now") : (AppMessages.get("label_binge_starting_in") + " " + remaining + " " + AppMessages.get("label_binge_seconds")));
        // In PiP mode the card is forced hidden. Otherwise it is only made visible if it is not
        // already, so later ticks just update the text.
        if (getVisibility() != View.VISIBLE && !isPipMod) {
            setVisibility(VISIBLE);
        } else if (isPipMod) {
            setVisibility(GONE);
        }
    }

    public BingeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BingeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BingeView(Context context) {
        super(context);
        init();
    }

    /**
     * Called by every constructor. The handler is bound to the looper of the constructing thread,
     * so ticks run on that thread.
     */
    private void init() {
        mHandler = new Handler(Looper.myLooper());
        // Inflates into this view, so it must come before the findViewById calls below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_binge, this);
        buttonClose = findViewById(R.id.close);
        rootView = findViewById(R.id.bing_root);
        buttonPlay = findViewById(R.id.play);
        mLine1 = findViewById(com.braze.R.id.line1);
        mLine2 = findViewById(R.id.line2);
        mLine3 = findViewById(com.braze.R.id.line3);
        topTitle = findViewById(com.braze.R.id.title);
        bingeActionPlay = findViewById(R.id.binge_action_play);
        bingePlayText = findViewById(R.id.binge_icon_play_text);
        setLabelTexts();
        // Selecting the text views lets them scroll when the layout gives them marquee
        // ellipsizing.
        mLine1.setSelected(true);
        mLine2.setSelected(true);
        mMediaImageView = findViewById(R.id.thumbnail);
        buttonPlay.setOnClickListener(view -> {
            // Acts only during an active countdown with a bound item, and disables itself against
            // repeat clicks until updateMedia re-enables it.
            if (mediaObj != null && remainingSeconds > 0) {
                buttonPlay.setClickable(false);
                bingeActionCallback.onBingePlayClicked(mediaObj);
            }
        });
        if (buttonClose != null) {
            buttonClose.setOnClickListener(view -> {
                setVisibility(GONE);
                // Setting userClosed stops the following ticks from showing the card again.
                userClosed = true;
            });
        }
        // Must be read before getSelectorTheme, which checks featureCatalog to choose its theme
        // source.
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        setTheme(getSelectorTheme());
    }

    private void setLabelTexts() {
        topTitle.setText(AppMessages.get("label_binge_up_next"));
    }

    public void setTheme(Theme selectorTheme) {
        // A null theme is ignored, and the current colours stay.
        if (selectorTheme == null) return;
        if (rootView != null) {
            rootView.setBackground(getThemedGradient(selectorTheme));
        }
        tintIcon(buttonPlay, selectorTheme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(buttonClose, selectorTheme.getHeader().getAccent().getPrimaryColor().getCode());
        if (topTitle != null) {
            topTitle.setBackgroundColor(ThemeEngine.getColor(selectorTheme.getHeader().getBackground().getSecondaryColor().getCode()));
            topTitle.setTextColor(ThemeEngine.getColor(selectorTheme.getHeader().getText().getPrimaryColor().getCode()));
        }
        setTextViewTextColor(mLine1, ThemeEngine.getColor(selectorTheme.getBody().getText().getSecondaryColor().getCode()));
        setTextViewTextColor(mLine2, ThemeEngine.getColor(selectorTheme.getBody().getText().getPrimaryColor().getCode()));
        setTextViewTextColor(mLine3, ThemeEngine.getColor(selectorTheme.getBody().getText().getTertiaryColor().getCode()));
        setTextViewTextColor(bingePlayText, ThemeEngine.getColor(selectorTheme.getBody().getText().getPrimaryColor().getCode()));
    }

    private GradientDrawable getThemedGradient(Theme selectorTheme) {
        // mutate() gives this view its own copy, so recolouring does not affect other users of the
        // same drawable resource. The method returns only the gradient layer, or null if the layer
        // or drawable is missing.
        LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.rounded_corners);
        GradientDrawable gradientDrawable = null;
        if (layerDrawable != null) {
            layerDrawable = (LayerDrawable) layerDrawable.mutate();
            gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        }
        if (gradientDrawable != null) {
            gradientDrawable.setColor(ThemeEngine.getColor(selectorTheme.getBody().getBackground().getSecondaryColor().getCode()));
        }
        return gradientDrawable;
    }

    private void setTextViewTextColor(View view, int color) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(color);
        }
    }

    private void tintIcon(View view, String code) {
        // Only image views are tinted, so buttonPlay is tinted only if the layout makes it one.
        if (view instanceof ImageView) {
            ThemableImageView imageView = (ThemableImageView) view;
            imageView.setTint(ThemeEngine.getColor(code));
        }
    }

    /**
     * Shows the card at once, with no countdown. It hides the play button and the countdown line,
     * and shows the remote-play action. The header names the selected cast route.
     */
    public void updateCastBingeView(Asset asset, CastActivity castContext) {
        Log.d("onMessageReceived", "start updateCastBingeView");
        assets = asset;
        MediaRouter mediaRouter = MediaRouter.getInstance(getContext());
        topTitle.setTextSize(16.0f);
        String line0 = AppMessages.get("label_binge_up_next_on") + " " + mediaRouter.getSelectedRoute().getName();
        topTitle.setText(line0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.cast_binge_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        buttonPlay.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);
        bingeActionPlay.setVisibility(View.VISIBLE);
        MediaContentUtil.Companion mediaContentUtil = MediaContentUtil.Companion;
        MediaItem mediaContent = mediaContentUtil.getMediaItem(asset);
        // Clears any earlier close so the card can show now.
        userClosed = false;
        setVisibility(VISIBLE);
        // Uses ratio 1.7 here. The image is loaded only when one exists, so otherwise the previous
        // image remains.
        MediaImage mediaImage = mediaContent.getImage(getResources().getDimensionPixelSize(R.dimen.binge_width), getResources().getDimensionPixelSize(R.dimen.binge_width) * 0.56f, 1.7f);
        if (mediaImage != null) {
            loadFallbackImage(mediaImage);
        }
        bingePlayText.setText(AppMessages.get("label_binge_now_playing"));
        mLine2.setTextSize(16.0f);
        mLine2.setText(mediaContent.getTitle());

        buttonClose.setColorFilter(ThemeEngine.getColor(getSelectorTheme().getHeader().getText().getPrimaryColor().getCode()), PorterDuff.Mode.SRC_IN);

        setTextViewTextColor(mLine1, ThemeEngine.getColor(getSelectorTheme().getHeader().getText().getSecondaryColor().getCode()));
        setTextViewTextColor(bingePlayText, ThemeEngine.getColor(getSelectorTheme().getHeader().getText().getPrimaryColor().getCode()));

        // The action's background comes from the theme's primary button style and edge radius.
        bingeActionPlay.setBackground(ThemeDrawable.setBackground(getSelectorTheme().getCompositeStyle().getPrimaryButton().getNormal(), getSelectorTheme().getCompositeStyle().getPrimaryButton().getEdgeRadius()));

        if (bingeActionPlay != null) {
            bingeActionPlay.setOnClickListener(view -> {
                // Asks the cast activity to play the item remotely, passing the asset uid twice
                // and its type, then hides the card and marks it closed.
                castContext.playRemote(new MediaObj(mediaContent), assets.getUid(), false, assets.getUid(), false, null, assets.getType());
                setVisibility(GONE);
                userClosed = true;
            });

        }
        Log.d("onMessageReceived", "updateCastBingeView");
    }

    private Theme getSelectorTheme() {
        // The cast configuration is read on every call, even when the cached theme is returned.
        PlayerControlConfig playerControlConfig = ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl();
        if (selectorTheme != null) {
            return selectorTheme;
        } else if (featureCatalog != null) {
            // The theme from the cast configuration is cached. The static page theme below is not
            // cached, so it is looked up again on each call.
            return selectorTheme = playerControlConfig.getSelectorTheme();
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
        }
    }
}
