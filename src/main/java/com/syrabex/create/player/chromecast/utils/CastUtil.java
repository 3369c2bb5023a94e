/*
 * Static helpers for the Cast feature: Gson conversion of custom data, sender messages, receiver
 * responses and binge view data; choosing a poster URL; building language and subtitle-size string
 * lists; building image type-to-format maps; and obtaining a CastContext only when Play services
 * report success. Each Gson call creates a new Gson instance.
 */
package com.syrabex.create.player.chromecast.utils;

import android.content.Context;
import android.net.Uri;

import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.mvvm.rest.models.CastBingeView;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.player.chromecast.CastCustomData;
import com.syrabex.create.player.chromecast.models.CastReceiverData;
import com.syrabex.create.player.chromecast.models.CastSenderData;
import com.syrabex.create.player.chromecast.models.Track;
import com.syrabex.create.rest.models2.SubtitleFont;
import com.syrabex.create.utils.DataUtils;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CastUtil {

    /**
     * The JSON object is re-serialized to a string before Gson maps it; a null argument throws
     * NullPointerException.
     */
    public static CastCustomData getCastCustomData(JSONObject jsonObject) {
        return new Gson().fromJson(jsonObject.toString(), CastCustomData.class);
    }

    public static String getCastSenderMessage(CastSenderData castSenderData) {
        return new Gson().toJson(castSenderData);
    }

    public static CastReceiverData getReceiverData(String response) {
        return new Gson().fromJson(response, CastReceiverData.class);
    }

    /**
     * With one image, that image is returned on phone and tablet alike. With two or more, tablets
     * get index 0 and phones index 1. A null or empty list gives null.
     */
    public static Uri getPosterImage(List<WebImage> images, boolean isTablet) {
        Uri url = null;
        if (images != null && images.size() >= 1) {
            if (images.size() == 1)
                return images.get(0).getUrl();
            return images.get(isTablet ? 0 : 1).getUrl();
        }
        return url;
    }

    /**
     * Types are compared case-insensitively, so "audio" matches "AUDIO". Duplicates are kept in
     * track order, a null list gives an empty list, and a track with a null type throws.
     */
    public static List<String> getLanguageStringList(List<Track> trackList, String type) {
        List<String> languages = new ArrayList<String>();
        if (trackList == null)
            return languages;
        for (int i = 0; i < trackList.size(); i++) {
            Track track = trackList.get(i);
            if (track.getType().equalsIgnoreCase(type)) {
                languages.add(track.getLanguage());
            }
        }
        return languages;
    }

    /**
     * A null list throws in the for-each loop; titles are returned in font order.
     */
    public static List<String> getSubtitleSizeStrings(List<SubtitleFont> subtitleFonts) {
        List<String> strings = new ArrayList<String>();
        for (SubtitleFont subtitleFont : subtitleFonts) {
            strings.add(subtitleFont.getTitle());
        }
        return strings;
    }

    private static Image getImage(List<Image> imagelist, String type) {
        return DataUtils.getImageObjByFormat(imagelist, type);
    }

    /**
     * Returns two single-entry maps, landscape first and poster second, each mapping type to
     * format. If the lookup yields null for either kind, the getType call throws.
     */
    public static List<Map<String, String>> getImageMetaData(List<Image> imagelist) {
        List<Map<String, String>> images = new ArrayList<Map<String, String>>();
        Image landscape = getImage(imagelist, AppConstants.IMAGE_TYPE.LANDSCAPE);
        Map<String, String> landscapeMap = new HashMap<String, String>();
        landscapeMap.put(landscape.getType(), landscape.getFormat());
        images.add(landscapeMap);
        Image poster = getImage(imagelist, AppConstants.IMAGE_TYPE.POSTER);
        Map<String, String> posterMap = new HashMap<>();
        posterMap.put(poster.getType(), poster.getFormat());
        images.add(posterMap);
        return images;
    }

    public static CastBingeView CastBingeViewData(String response) {
        return new Gson().fromJson(response, CastBingeView.class);
    }

    /**
     * Returns null when Play services are not ready or the shared instance fails to initialize, so
     * callers must check for null.
     */
    public static CastContext getCastContext(Context context) {
        CastContext castContext = null;
        if (checkPlayServices(context)) {
            try {
                castContext = CastContext.getSharedInstance(context);
            } catch (Exception ex) {
                // Error init
            }
        }
        return castContext;
    }

    private static boolean checkPlayServices(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any result other than SUCCESS, including one that only needs an update, counts as
        // unavailable.
        return result == ConnectionResult.SUCCESS;
    }
}
