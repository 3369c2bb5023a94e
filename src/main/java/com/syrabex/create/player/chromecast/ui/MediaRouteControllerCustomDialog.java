/*
 * Customizes the media router's controller dialog for a Cast route. On creation it colors the
 * route name and stop button with the theme's header accent color, swaps in a tinted close icon, a
 * layered background and an unmute icon, and replaces the stock title with its own two-line
 * TextView. setTitleInDialog fills that view from the connected Cast session's remote media
 * client, and a Handler loop re-runs it about once a second. onDetachedFromWindow removes the
 * pending callback so the loop ends with the window.
 */
package com.syrabex.create.player.chromecast.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.media.MediaRouter;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureCatalog;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import laola1.wrc.R;

public class MediaRouteControllerCustomDialog extends MediaRouteControllerDialog {

    SeekBar mVolumeSlider;

    /**
     * Id used to find the stop-casting button in the inherited dialog layout.
     */
    static final int BUTTON_STOP_RES_ID = android.R.id.button1;

    private ImageButton mPlaybackControlButton;
    private ImageButton mCloseButton;
    private Button mStopCastingButton;
    private MediaRouter.RouteInfo mRoute;
    private MediaRouter mRouter;

    private LinearLayout mrControlTitleContainer;
    private LinearLayout mDialogAreaLayout;
    private FeatureCatalog featureCatalog;
    private Theme theme;

    /**
     * Only delegates to the base class; the fragment calls it with true before the dialog is
     * shown.
     */
    @Override
    public void setVolumeControlEnabled(boolean enable) {
        super.setVolumeControlEnabled(enable);
    }

    /**
     * Title view created in onCreate to replace the stock title; setTitleInDialog is the only
     * writer of its text.
     */
    private TextView newTextVIew;
    /**
     * The handler and runnable form the title refresh loop that onDetachedFromWindow cancels.
     */
    private Handler handler;
    private Runnable chechTitleRunnable;
    /**
     * Null when the CastContext could not be obtained, which makes getRemoteMediaClient return
     * null and the title show the no-media message.
     */
    private SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRouter = MediaRouter.getInstance(getContext());
        mRoute = mRouter.getSelectedRoute();
        // featureCatalog must be assigned before the next line, because getPageTheme reads it to
        // choose the theme.
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();

        int labelColor = ThemeEngine.getColor(this.getPageTheme().getHeader().getAccent().getPrimaryColor().getCode());

        TextView label = findViewById(R.id.mr_name);
        // Each view lookup is null-checked, so a missing id skips that styling instead of failing.
        if (label != null) {
            label.setTextColor(labelColor);
            label.setText(mRoute.getName());
        }

        mStopCastingButton = findViewById(BUTTON_STOP_RES_ID);
        if (mStopCastingButton != null) {
            mStopCastingButton.setText(AppMessages.get("label_player_stop_casting"));
            mStopCastingButton.setTypeface(mStopCastingButton.getTypeface(), Typeface.BOLD);
            mStopCastingButton.setTextColor(labelColor);
            mStopCastingButton.setTextSize(12);

        }
        mrControlTitleContainer = findViewById(R.id.mr_control_title_container);
        if (mrControlTitleContainer != null) {
            mrControlTitleContainer.setVisibility(View.VISIBLE);
        }
        // The cast requires ic_close to be a bitmap resource. It is scaled to 50x50 pixels on
        // phones and 40x40 on tablets.
        BitmapDrawable d = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.ic_close);
        Bitmap bitmap = d.getBitmap();
        BitmapDrawable closeDrawable = null;
        if (!CreateApp.getsInstance().isTablet())
            closeDrawable = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(bitmap, 50, 50, true));
        else
            closeDrawable = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(bitmap, 40, 40, true));
        // Tints closeDrawable in place, and the same instance is later given to both the playback
        // button and the close button, so both show the tinted icon.
        getDrawable(labelColor, closeDrawable);
        // Setup the play/pause button.
        mPlaybackControlButton = findViewById(R.id.mr_control_playback_ctrl);
        if (mPlaybackControlButton != null) {
            // The playback control button shows the close icon rather than a play/pause image.
            mPlaybackControlButton.setImageDrawable(closeDrawable);
        }

        mDialogAreaLayout = findViewById(R.id.mr_dialog_area);
        // The cast requires the background resource to be a layer-list drawable.
        LayerDrawable layer = (LayerDrawable) CreateApp.getsInstance().getApplicationContext().getResources().getDrawable(R.drawable.cast_volume_controller_background);
        if (mDialogAreaLayout != null) {
            mDialogAreaLayout.setBackground(layer);
        }
        mCloseButton = findViewById(R.id.mr_close);
        mVolumeSlider = findViewById(R.id.mr_volume_slider);

        Drawable unMute = getContext().getResources().getDrawable(R.drawable.ic_unmute);
        LinearLayout linearLayout = findViewById(R.id.mr_volume_control);
        // Only child 0 of the volume row gets the unmute icon; the cast fails if that child is not
        // an AppCompatImageView.
        int size = linearLayout != null ? linearLayout.getChildCount() : 0;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                View buttonLocal = linearLayout.getChildAt(i);

                AppCompatImageView localImageButton = (AppCompatImageView) buttonLocal;
                localImageButton.setImageDrawable(unMute);
            }
        }
        // getSharedInstance can throw when the Cast framework is unavailable; the dialog then
        // carries on without a session manager.
        try {
            sessionManager = CastContext.getSharedInstance(CreateApp.getsInstance().getApplicationContext()).getSessionManager();
        } catch (Exception e) {
            sessionManager = null;
        }
        // This client is used for the initial title. The periodic refresh looks the client up again
        // on every run, so a later or replaced session is picked up.
        RemoteMediaClient remoteMediaClient = this.getRemoteMediaClient();

        AppCompatTextView titleControl = findViewById(R.id.mr_control_title);

        // The stock title is hidden and the container emptied so the custom TextView is its only
        // child.
        if (titleControl != null) {
            titleControl.setVisibility(View.GONE);
        }
        if (mrControlTitleContainer != null) {
            mrControlTitleContainer.removeAllViews();
        }
        newTextVIew = new TextView(CreateApp.getsInstance().getApplicationContext());
        newTextVIew.setText("");
        newTextVIew.setMaxLines(2);
        newTextVIew.setEllipsize(TextUtils.TruncateAt.END);
        newTextVIew.setTextSize(15);
        newTextVIew.setTextColor(CreateApp.getsInstance().getApplicationContext().getResources().getColor(R.color.white));
        // The text is set before the view is added, so the dialog opens with a title or the
        // no-media message.
        setTitleInDialog(remoteMediaClient);

        if (mrControlTitleContainer != null) {
            mrControlTitleContainer.addView(newTextVIew);
        }

        mCloseButton = findViewById(R.id.mr_close);
        if (mCloseButton != null)
            mCloseButton.setImageDrawable(closeDrawable);

        // A Handler created without a looper binds to the calling thread's looper, here the thread
        // running onCreate.
        handler = new Handler();
        // A one-element array lets the anonymous Runnable change the delay. Trace: the first run
        // comes at 1000 ms and reposts with 0, then delay becomes 1000; the second run follows at
        // once and reposts with 1000, and every later run uses 1000 ms.
        final Integer[] delay = {0};
        chechTitleRunnable = new Runnable() {
            @Override
            public void run() {
                // Fetching the client again on each run picks up a session that connects or
                // changes while the dialog is open.
                setTitleInDialog(getRemoteMediaClient());
                handler.postDelayed(this, delay[0]);
                if (delay[0] == 0) {
                    delay[0] += 1000;
                }
            }
        };

        handler.postDelayed(chechTitleRunnable, 1000);
    }

    /**
     * Precedence: a finished idle reason gives the no-media message, then a non-null series title
     * (even an empty one), then a non-empty title. If metadata has neither, the text keeps its
     * previous value. Any exception is swallowed, which also leaves the previous text.
     */
    private void setTitleInDialog(RemoteMediaClient remoteMediaClient) {
        try {

            if (remoteMediaClient != null) {
                MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
                if (remoteMediaClient.getMediaStatus() != null && remoteMediaClient.getMediaStatus().getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                    newTextVIew.setText(AppMessages.get("label_no_media_selected"));
                    return;
                }
                if (mediaInfo != null) {
                    MediaMetadata metaData = mediaInfo.getMetadata();
                    if (metaData != null) {
                        if (metaData.getString(MediaMetadata.KEY_SERIES_TITLE) != null) {
                            String playingTitle = metaData.getString(MediaMetadata.KEY_SERIES_TITLE);
                            newTextVIew.setText(playingTitle);
                        } else if (metaData.getString(MediaMetadata.KEY_TITLE) != null && !metaData.getString(MediaMetadata.KEY_TITLE).equals("")) {
                            newTextVIew.setText(metaData.getString(MediaMetadata.KEY_TITLE));
                        }
                    } else {
                        newTextVIew.setText(AppMessages.get("label_no_media_selected"));
                    }
                } else {
                    newTextVIew.setText(AppMessages.get("label_no_media_selected"));
                }
            } else {
                newTextVIew.setText(AppMessages.get("label_no_media_selected"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a client only for a current, connected session; otherwise null.
     */
    private RemoteMediaClient getRemoteMediaClient() {
        if (sessionManager != null) {
            CastSession castSession = sessionManager.getCurrentCastSession();
            if (castSession != null && castSession.isConnected()) {
                return castSession.getRemoteMediaClient();
            }
        }
        return null;
    }

    /**
     * SRC_ATOP keeps the icon's alpha shape and replaces its colors with labelColor.
     */
    private void getDrawable(int labelColor, Drawable closeDrawable) {
        if (closeDrawable != null)
            closeDrawable.setColorFilter(labelColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Order: the cached theme, then the catalog's meta theme, which is cached, then the static
     * media-details page theme, which is not cached and is looked up on each call.
     */
    private Theme getPageTheme() {
        if (this.theme != null) {
            return this.theme;
        } else if (this.featureCatalog != null) {
            return this.theme = featureCatalog.getMetaTheme();
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
        }
    }

    @Override
    public MediaSessionCompat.Token getMediaSession() {
        return super.getMediaSession();
    }

    /**
     * Package-private, so it is built through the custom fragment; the custom style themes the
     * base dialog.
     */
    MediaRouteControllerCustomDialog(Context context) {
        super(context, R.style.Theme_MediaRouter_Custom);
    }

    @Override
    public void onDetachedFromWindow() {
        // The runnable reposts itself, so without this removal it would keep running after the
        // dialog is dismissed.
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(chechTitleRunnable);
        }
    }
}
