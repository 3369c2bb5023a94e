package com.syrabex.downloadmanager.utils;

import android.webkit.URLUtil;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;

public class StreamUtil {

    /**
     * Uses the name's extension to pick DASH, HLS, SmoothStreaming or other.
     */
    public static int getStreamType(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);
        if (fileName == null) {
            return C.TYPE_OTHER;
        }
        int streamType = Util.inferContentType(fileName);
        if (streamType == C.TYPE_OTHER && fileName.contains("mpeg-dash")) {
            streamType = C.TYPE_DASH;
        }
        return streamType;
    }

    /**
     * Any type other than DASH, HLS or SmoothStreaming is reported as MP4.
     */
    public static String getDownloadRequestType(String url) {
        int streamType = getStreamType(url);
        switch (streamType) {
            case C.TYPE_DASH:
                return "application/dash+xml";
            case C.TYPE_HLS:
                return "application/x-mpegURL";
            case C.TYPE_SS:
                return "application/vnd.ms-sstr+xml";
            default:
                return "application/mp4";
        }
    }

    /**
     * Finds the bitrate in the list that is closest to a target bitrate. <br>
     * The target is the highest bitrate in the list scaled by the given <br>
     * fraction, or the player estimated bitrate when the fraction is zero.
     *
     * @param allBitrates     All possible bitrates choices.
     * @param playerEstimated Estimated highest value supported by player.
     * @param slide_fraction  Multiplier applied to the highest bitrate.
     * @return Value from the list which is closest to the target bitrate.
     */
    public static int getClosestBitrate(ArrayList<Integer> allBitrates, Integer playerEstimated, Float slide_fraction) {
        int minDiff = 0;
        int match = 0;
        int optimalBitrate;
        // The list must be non-empty and the fraction non-null. For example, [800, 1500, 3000]
        // with 0.5 gives a target of 1500 and returns 1500.
        if (slide_fraction != 0.0f) {
            optimalBitrate = (int) (Collections.max(allBitrates) * slide_fraction);
        } else {
            optimalBitrate = playerEstimated.intValue();
        }
        minDiff = Math.abs(allBitrates.get(0) - optimalBitrate);
        for (int i = 1; i < allBitrates.size(); i++) {
            int currentDifference = Math.abs(allBitrates.get(i) - optimalBitrate);
            // Strictly less keeps the earlier entry on ties, so with [1000, 2000] and a target of
            // 1500 this returns 1000.
            if (currentDifference < minDiff) {
                minDiff = currentDifference;
                match = i;
            }
        }
        return allBitrates.get(match);
    }

}
