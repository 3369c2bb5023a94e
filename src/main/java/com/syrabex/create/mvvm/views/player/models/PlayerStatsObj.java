/*
 * Collects diagnostic details about the current playback into one object and renders them as text.
 * The constructor records a fixed player version and the screen size. setMediaObj fills an
 * insertion-ordered map with content, stream, DRM and filmstrip details and sets the playback
 * source. setPlaybackStats copies counters from ExoPlayer's PlaybackStats, along with live player
 * state, bandwidth, buffering and network type, into public fields. getPrettyString then joins the
 * map entries, those fields and both error histories into a multi-line string, so it shows
 * whatever the latest calls left; values that have not been filled print as null or zero.
 */
package com.syrabex.create.mvvm.views.player.models;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.player.Exoplayer;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.models.DRM;
import com.syrabex.create.rest.models.Stream;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.network.DownloadNetworkHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.PlaybackStats;
import com.google.android.exoplayer2.analytics.PlaybackStats.EventTimeAndException;
import com.google.android.exoplayer2.analytics.PlaybackStats.EventTimeAndFormat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class PlayerStatsObj {

    public String networkStatus;
    public String playbackSource;

    public String playerState;
    public String videoTrackInfo;
    public String audioTrackInfo;
    public String textTrackInfo;
    public String trackHistory;
    public float rebufferRate;
    public float droppedFramesRate;
    public long totalDroppedFrames;
    public int currentBandwidth;
    public int meanVideoFormatBitrate;
    public int bufferedPercentage;
    public int fatalErrorCount;
    public int nonFatalErrorCount;
    public long totalBufferedDuration;
    /**
     * Divisor used by getMbps, 1024*1024 = 1,048,576, so 2,097,152 bits prints as "2.000Mbps".
     */
    public static final int BIT_TO_MEGA_BIT = (1024 * 1024);
    public int deviceWidth;
    public int deviceHeight;
    /**
     * Kept from the last setPlaybackStats so that getPrettyString can list the error histories;
     * while it is null, both history sections print as empty braces.
     */
    private PlaybackStats playbackStats;


    /**
     * Holds a LinkedHashMap, so getPrettyString lists keys in insertion order; putting an existing
     * key again replaces the value but keeps its original position.
     */
    private HashMap<String, String> moreInfoMap = new LinkedHashMap<>();

    public PlayerStatsObj() {
        moreInfoMap.put("Exoplayer Version", "2.18.1");
        // The screen size is read once at construction, with null as the argument, and is not
        // updated afterwards.
        deviceWidth = DisplayUtil.getScreenWidth(null);
        deviceHeight = DisplayUtil.getScreenHeight(null);
    }

    public void setMediaObj(MediaObj mediaObj) {
        // Returns without touching the map, so earlier entries and playbackSource keep their
        // values.
        if (mediaObj == null || mediaObj.getMediaId() == null) {
            return;
        }
        // The "" + value concatenation turns a null into the text "null" instead of leaving the
        // entry out.
        moreInfoMap.put("Content ID", "" + mediaObj.getContentId());
        moreInfoMap.put("Content Title", "" + mediaObj.getTitle());
        // The release URL is rebuilt through UrlUtil for fullscreen mode, using the trailer flag
        // and no extra argument.
        moreInfoMap.put("Release URL", "" + UrlUtil.constructStreamUrl(PlayerSize.Mode.FULLSCREEN, mediaObj.getMediaUrl(), null,false, mediaObj.isTrailer()));

        Stream stream = mediaObj.getStream();
        if (stream != null) {
            moreInfoMap.put("Stream ID", "" + stream.getId());
            moreInfoMap.put("Stream URL", "" + stream.getSrc());
            DRM drm = stream.getDrm();
            if (drm != null) {
                // This label is fixed text, written whenever the stream has any DRM object.
                moreInfoMap.put("DRM provider", "Widevine");
                String licenceUrlWithoutAuth = drm.getLicenceUrlWithoutAuth();
                moreInfoMap.put("License URL", "" + licenceUrlWithoutAuth);
            }
        }

        moreInfoMap.put("Filmstrip URL", "" + mediaObj.getThumbnailUrl());

        // For offline media, playbackSource is set only when both an account id and a download
        // record are found; otherwise it keeps its previous value, which is null on a new object.
        // A local trick-play URI replaces the filmstrip URL under the same key, so it keeps its
        // place in the output.
        if(mediaObj.isOfflineObject()){
            if (MediaContentUtil.Companion.getAccountId() != null) {
                DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaObj.getMediaId());
                if (downloadItem != null) {
                    playbackSource = downloadItem.getSdcard() ? "SD Card" : "Internal Storage";
                    if (downloadItem.getTrickPlayLocalUri() != null) {
                        moreInfoMap.put("Filmstrip URL", "" + downloadItem.getTrickPlayLocalUri());
                    }
                }
            }
        }else{
            playbackSource = "Online";
        }

    }

    public void setPlaybackStats(Exoplayer exoplayer, PlaybackStats playbackStats) {
        // A null stats object is ignored, and all previous values remain.
        if (playbackStats == null) return;
        this.playbackStats = playbackStats;
        // The bandwidth estimate is cast to int; when exoplayer is null, this value and every
        // player-dependent field below keep their old values.
        if (exoplayer != null) currentBandwidth = (int) exoplayer.getBandWidthMeter().getBitrateEstimate();
        fatalErrorCount = playbackStats.fatalErrorCount;
        nonFatalErrorCount = playbackStats.nonFatalErrorCount;
        totalDroppedFrames = playbackStats.totalDroppedFrames;
        droppedFramesRate = playbackStats.getDroppedFramesRate();
        rebufferRate = playbackStats.getRebufferRate();
        meanVideoFormatBitrate = playbackStats.getMeanVideoFormatBitrate();

        if (exoplayer != null) {
            playerState = getExoplayerState(exoplayer);
            Format textFormat = exoplayer.getCurrentTrackFormat(C.TRACK_TYPE_TEXT);
            // A null text format is reported as "None"; a format whose language is null still
            // stores null.
            if (textFormat != null) {
                textTrackInfo = textFormat.language;
            } else {
                textTrackInfo = "None";
            }

            if (exoplayer.getPlayer() != null) {
                bufferedPercentage = exoplayer.getPlayer().getBufferedPercentage();
                totalBufferedDuration = exoplayer.getPlayer().getTotalBufferedDuration();

            }
        }
        // Queried fresh on each call, and stored as the network object's string form.
        networkStatus = DownloadNetworkHelper.getCurrentNetwork(CreateApp.getsInstance()).toString();

        //videoFormatHistory
        if (playbackStats.videoFormatHistory.size() > 0) {
            // The last history entry describes the current video format. Each entry with a format
            // adds a line of the form "<br>realtimeMs WxH | bitrate", so an entry at 5000 ms with
            // 1280x720 at 3,145,728 bits gives "<br>5000 1280x720 | 3.000Mbps". Entries without a
            // format are skipped.
            EventTimeAndFormat lastEvents = playbackStats.videoFormatHistory.get(playbackStats.videoFormatHistory.size() - 1);
            StringBuilder builder = new StringBuilder();
            for (EventTimeAndFormat event : playbackStats.videoFormatHistory) {
                Format format = event.format;
                if (format != null) {
                    builder.append("<br>")
                            .append(event.eventTime.realtimeMs).append(" ")
                            .append(format.width).append("x")
                            .append(format.height).append(" | ")
                            .append(getMbps(format.bitrate));
                }
            }
            trackHistory = builder.toString();
            Format format = lastEvents.format;

            // If the latest entry has no format, videoTrackInfo keeps its previous value.
            if (format != null) {
                videoTrackInfo = format.width + "x" + format.height + "@" + format.frameRate + "fps, Bitrate: " + getMbps(format.bitrate);
            }
        }

        if (playbackStats.audioFormatHistory.size() > 0) {
            // Only the latest audio format is reported; audio gets no history string.
            EventTimeAndFormat lastEvent = playbackStats.audioFormatHistory.get(playbackStats.audioFormatHistory.size() - 1);
            Format format = lastEvent.format;
            if (format != null) {
                audioTrackInfo = format.language + ", Bitrate: " + getMbps(format.bitrate);
            }
        }
    }

    public static String getMbps(int bits) {
        // Locale.ENGLISH keeps the decimal separator a dot on every device locale, with three
        // decimals.
        return String.format(Locale.ENGLISH, "%.3fMbps", bits / (1.0f * BIT_TO_MEGA_BIT));
    }

    /**
     * Uses only stored state and calls nothing on the player; every key and value pair ends with
     * ",\n".
     */
    public String getPrettyString() {
        StringBuilder builder = new StringBuilder();
        for (String key : moreInfoMap.keySet()) {
            builder.append(key).append(":").append(moreInfoMap.get(key)).append(",\n");
        }

        builder.append("networkStatus:").append(networkStatus)
                .append(",\nplaybackSource:");
        builder.append(playbackSource).append(",\nplayerState:");
        builder.append(playerState).append(",\nvideoTrackInfo:");
        builder.append(videoTrackInfo).append(",\naudioTrackInfo:");
        builder.append(audioTrackInfo).append(",\ntextTrackInfo:");
        builder.append(textTrackInfo).append(",\nCurrentBandwidth:");
        builder.append(getMbps(currentBandwidth)).append(",\nvideoTrackHistory:");
        builder.append(trackHistory).append(",\nnonFatalErrorCount:");
        builder.append(nonFatalErrorCount).append(",\nfatalErrorCount:");
        builder.append(fatalErrorCount).append(",\ntotalDroppedFrames:");
        builder.append(totalDroppedFrames).append("fps,\ndroppedFramesRate:");
        builder.append(droppedFramesRate).append(",\nrebufferRate:");
        builder.append(rebufferRate).append(",\nmeanVideoFormatBitrate:");
        builder.append(getMbps(meanVideoFormatBitrate)).append(",\nbufferedPercentage:");
        builder.append(bufferedPercentage).append(",\ndeviceWidth:");
        builder.append(deviceWidth).append(",\ndeviceHeight:");
        builder.append(deviceHeight).append(",\ntotalBufferedDuration:");
        builder.append(totalBufferedDuration).append("s,\nnonFatalErrorHistory: {");

        if (playbackStats != null) {
            // Each entry prints the event time's string form and the exception message, which may
            // itself be null.
            for (EventTimeAndException eventTimeAndException : playbackStats.nonFatalErrorHistory) {
                builder.append(eventTimeAndException.eventTime).append(":").append(eventTimeAndException.exception.getMessage()).append(",\n");
            }
        }
        builder.append("},\nfatalErrorHistory: {");
        if (playbackStats != null) {
            for (EventTimeAndException eventTimeAndException : playbackStats.fatalErrorHistory) {
                builder.append(eventTimeAndException.eventTime).append(":").append(eventTimeAndException.exception.getMessage()).append(",\n");
            }
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller appear in getPrettyString.
     */
    public HashMap<String, String> getMoreInfoMap() {
        return moreInfoMap;
    }

    private String getExoplayerState(Exoplayer exoplayer) {
        // The READY state is split by playWhenReady into PLAYING or PAUSED; unrecognised state
        // codes give "UNKNOWN".
        int state = exoplayer.getPlaybackState();
        switch (state) {
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return exoplayer.getPlayWhenReady() ? "PLAYING" : "PAUSED";
            case Player.STATE_ENDED:
                return "ENDED";
            case Player.STATE_IDLE:
                return "IDLE";
            default:
                return "UNKNOWN";
        }
    }
}
