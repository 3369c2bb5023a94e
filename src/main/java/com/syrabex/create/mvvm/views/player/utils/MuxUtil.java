/*
 * Sets up Mux playback analytics for an ExoPlayer instance and updates its metadata during
 * playback. setCustomerVideoAndPlayerData builds the viewer/player and video descriptions from the
 * app, the account and the media object, then creates the MuxStatsExoPlayer monitor and attaches
 * the view. setVideoProducer and setVideoStreamType later edit the stored video data and push both
 * data objects to that monitor. Everything depends on a non-empty Mux id from the app's content
 * data; without it no data or monitor is created, and the two update methods do nothing.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.player.MediaObj;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mux.stats.sdk.core.model.CustomerPlayerData;
import com.mux.stats.sdk.core.model.CustomerVideoData;
import com.mux.stats.sdk.muxstats.MuxStatsExoPlayer;

public class MuxUtil {

    private MuxStatsExoPlayer mMuxStatsExoPlayer;
    private final PreferencesHelper preferencesHelper = new PreferencesHelper();
    /**
     * Both data objects are kept so later updates can resend them together with
     * updateCustomerData.
     */
    CustomerPlayerData customerPlayerData;
    CustomerVideoData customerVideoData;

    public MuxUtil() {
    }

    public void setMuxStatsExoPlayer(MuxStatsExoPlayer muxStatsExoPlayer) {
        mMuxStatsExoPlayer = muxStatsExoPlayer;
    }

    public MuxStatsExoPlayer getMuxStatsExoPlayer() {
        return mMuxStatsExoPlayer;
    }

    public CustomerVideoData getCustomerVideoData() {
        return customerVideoData;
    }

    public void setCustomerVideoAndPlayerData(Context mContext, long startTime, MediaObj mediaObj, PlayerSize.Mode currentPlayerSizeMode, SimpleExoPlayer mExoPlayer, PlayerView mExoPlayerView) {

        String muxId = CreateApp.getsInstance().getContentfulData().getMuxId();
        // A null id fails the second test, so only non-empty ids continue.
        if (!"".equals(muxId) && muxId != null) {
            Resources resources = mContext.getResources();
            int appNameStringResId = resources.getIdentifier("app_name", "string", mContext.getPackageName());
            resources.getText(appNameStringResId);

            customerPlayerData = new CustomerPlayerData();
            customerPlayerData.setEnvironmentKey(muxId);// Mux environment key
            customerPlayerData.setViewerUserId(MediaContentUtil.Companion.getAccountId());  // String (optional)
            // Each setup gets a fresh random UUID as its page type.
            customerPlayerData.setPageType(UrlUtil.generateRandomUuid());  // String (optional)
            customerPlayerData.setExperimentName("");  // String (optional)
            customerPlayerData.setSubPropertyId("prod");  // String (optional)
            customerPlayerData.setPlayerName(Build.MODEL);
            // Version reads name plus code in brackets, for example "2.1(45)".
            customerPlayerData.setPlayerVersion(CreateApp.getAppVersionName() + "(" + CreateApp.getAppVersionCode() + ")");
            customerPlayerData.setPlayerInitTime(startTime);

            customerVideoData = new CustomerVideoData();
            customerVideoData.setVideoId(mediaObj.getContentId());// String (optional)
            customerVideoData.setVideoTitle(mediaObj.getTitle()); // String          (optional)
            // Series title is only sent when a type is known and the item is not a trailer.
            if (mediaObj.getStringType() != null && mediaObj.getType() != MediaItem.TYPE.TRAILER) {
                customerVideoData.setVideoSeries(mediaObj.getSeriesTitle()); // String          (optional)
            }
            customerVideoData.setVideoVariantName(""); // String          (optional)
            // The DRM release id is used as variant id only when the stream, its DRM block and
            // that id all exist.
            if (mediaObj.getStream() != null && mediaObj.getStream().getDrm() != null && mediaObj.getStream().getDrm().getReleasepid() != null) {
                customerVideoData.setVideoVariantId(mediaObj.getStream().getDrm().getReleasepid()); // String          (optional)
            }
            // Stored language preference, defaulting to "en".
            customerVideoData.setVideoLanguageCode(preferencesHelper.loadLanguage("en"));// String          (optional)
            if (mediaObj.getStringType() != null) {
                customerVideoData.setVideoContentType(mediaObj.getStringType());
            }
            customerVideoData.setVideoDuration(mediaObj.getDuration());// Long            (optional)
            // Encoding variant comes from the format string chosen for the current player size
            // mode.
            customerVideoData.setVideoEncodingVariant(UrlUtil.getFormats(currentPlayerSizeMode, false, false));// String          (optional)
            customerVideoData.setVideoCdn(""); // String          (optional)
            // ExoPlayer 2.x
            if (mediaObj.getStream() != null) {
                customerVideoData.setVideoSourceUrl(mediaObj.getStream().getSrc());

            }

            mMuxStatsExoPlayer = new MuxStatsExoPlayer(mContext, mExoPlayer, "Exoplayer", customerPlayerData, customerVideoData);


            // Only fullscreen reports a screen size, taken from the default display's pixel width
            // and height.
            if (currentPlayerSizeMode == PlayerSize.Mode.FULLSCREEN) {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) CreateApp.getsInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                int w = metrics.widthPixels;
                int h = metrics.heightPixels;
                mMuxStatsExoPlayer.setScreenSize(w, h);
            }

            mMuxStatsExoPlayer.setPlayerView(mExoPlayerView);

        }
    }

    public void setCustomerPlayerData() {

    }

    public CustomerPlayerData getCustomerPlayerData() {
        return customerPlayerData;
    }

    /**
     * Describes the current track as "width x height, bitrate, frameRate fps", e.g. "1280x720,
     * 2500000, 30.0fps"; ExoPlayer's unset fields appear as -1.
     */
    public void setVideoProducer(Format currentTrac) {
        CustomerVideoData customerVideoData = getCustomerVideoData();
        CustomerPlayerData customerPlayerData = getCustomerPlayerData();
        // Video data only exists after a successful setup, which also created the monitor used on
        // the next line.
        if (customerVideoData != null) {
            customerVideoData.setVideoProducer(currentTrac.width + "x" + currentTrac.height + ", " + currentTrac.bitrate + ", " + currentTrac.frameRate + "fps");
            mMuxStatsExoPlayer.updateCustomerData(customerPlayerData, customerVideoData);
        }

    }

    /**
     * Requires setup to have run; before that, or without a Mux id, the call does nothing.
     */
    public void setVideoStreamType(String videoStreamType) {
        CustomerVideoData customerVideoData = getCustomerVideoData();
        if (customerVideoData != null) {
            customerVideoData.setVideoStreamType(videoStreamType);
            CustomerPlayerData customerPlayerData = getCustomerPlayerData();
            mMuxStatsExoPlayer.updateCustomerData(customerPlayerData, customerVideoData);

        }
    }
}
