/*
 * Builds playback request URLs and inspects media URLs. constructStreamUrl strips any existing
 * query and appends the SMIL format and tracking parameters, an optional auth token, a client id
 * and a formats list, then puts the original query parameters back at the end. The formats list
 * comes from getFormats, which picks a player control configuration from ContentfulUtil by player
 * mode and cast state, and reads its preview or playback format through getAssetFormat. The client
 * id is generated once and cached in a static field, so every URL built in the process carries the
 * same value.
 */
package com.syrabex.create.mvvm.util;

import android.net.Uri;
import android.text.TextUtils;

import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.utils.L;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UrlUtil {

    private static String PLAYBACK_ASSET_FORMAT = "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4";

    private static String uniqueId;

    /**
     * For "base?foo=1" with auth "t" and a mode set, the result is
     * "base?format=SMIL&tracking=true&auth=t&clientId=<id>&formats=<list>&foo=1". A null streamUrl
     * is returned unchanged as null.
     */
    public static String constructStreamUrl(PlayerSize.Mode pMode, String streamUrl, String authentication, boolean isCast, boolean isTrailer) {

        if (streamUrl != null) {
            Map<String, String> queryMap = queryMap(streamUrl);
            L.e("UrlUtil queryMap " + queryMap);
            // The regex "[?]" matches a literal question mark, so the first piece is everything
            // before the first one.
            String str = "[?]";
            if (queryMap != null && !queryMap.isEmpty() && streamUrl.contains("?")) {
                L.e("UrlUtil mediaUrl has query ");
                List<String> listNew = Arrays.asList(streamUrl.split(str));
                if (!listNew.isEmpty()) {
                    streamUrl = listNew.get(0);
                }
            }
            L.e("UrlUtil mediaUrl after split " + streamUrl);
            if (!TextUtils.isEmpty(streamUrl) && !streamUrl.endsWith("?format=SMIL&tracking=true")) {
                streamUrl = streamUrl + "?format=SMIL&tracking=true";
            }

            streamUrl = "" + streamUrl;

            if (authentication != null && !authentication.isEmpty()) {
                streamUrl = streamUrl + "&auth=" + authentication;
            }

            // Every call gets the same id, taken from generateRandomUuid's cache.
            String id = generateRandomUuid();

            streamUrl = streamUrl + "&clientId=" + id;

            // With no mode, the formats parameter is left out entirely, even though getFormats can
            // handle a null mode.
            if (pMode != null) {
                String formats = getFormats(pMode, isTrailer, isCast);
                streamUrl = streamUrl + "&formats=" + formats;
            }

            // Parameters are re-appended in HashMap order, not their original order. Values come
            // back already decoded and are encoded again when appended.
            if (queryMap != null && !queryMap.isEmpty()) {
                StringBuilder query = new StringBuilder();
                for (String key : queryMap.keySet()) {
                    query.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(queryMap.get(key)));
                }
                streamUrl = streamUrl + query;
            }
        }


        L.e("UrlUtil mediaUrl after split " + streamUrl);
        return streamUrl;
    }

    /**
     * Returns the pieces after the first "?", split on "&": "a?x=1&y=2" gives ["x=1","y=2"], and
     * text after a second "?" is dropped. Null input, input without "?", and input with nothing
     * after it ("a?") give null, since split drops the trailing empty piece.
     */
    public static List<String> getQueryParams(String qry) {
        if (qry != null && qry.contains("?")) {
            List<String> listNew = Arrays.asList(qry.split("\\?"));
            if (listNew.size() > 1) {
                List<String> params = Arrays.asList(listNew.get(1).split("&"));
                if (!params.isEmpty()) {
                    return params;
                }
                return listNew;
            }
            return null;
        }
        return null;
    }

    /**
     * Reads each parameter name once with its decoded value, so a repeated name keeps only its
     * first value. A URL with no parameters gives null rather than an empty map.
     */
    private static Map<String, String> queryMap(String mrl) {
        Uri uriMurl = Uri.parse(mrl);
        if (uriMurl != null) {
            Set<String> queryNames = uriMurl.getQueryParameterNames();
            if (queryNames == null || queryNames.isEmpty()) {
                return null;
            } else {
                Map<String, String> query_pairs = new HashMap<>();
                for (String key : queryNames) {
                    query_pairs.put(key, uriMurl.getQueryParameter(key));
                }
                return query_pairs;
            }
        }
        return null;
    }

    /**
     * isLoggedIn is fixed at false, so the logged-out variant of each control set is always
     * requested. A null mode uses the fullscreen controls, modes other than portrait and
     * fullscreen get the built-in PLAYBACK_ASSET_FORMAT, and casting uses the cast controls
     * whatever the mode.
     */
    public static String getFormats(PlayerSize.Mode pMode, boolean isTrailer, boolean isCast) {
        boolean isLoggedIn = false;
        String formats;
        if (pMode != null) {
            if (!isCast) {
                switch (pMode) {
                    case PORTRAIT:
                        formats = getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getPortraitPlayerControls(isLoggedIn), isTrailer);
                        break;
                    case FULLSCREEN:
                        formats = getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getFullScreenPlayerControls(isLoggedIn), isTrailer);
                        break;
                    default:
                        formats = PLAYBACK_ASSET_FORMAT;
                }
            } else {
                formats = getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getcastConfigControl(), isTrailer);
            }
        } else {
            if (!isCast)
                formats = getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getFullScreenPlayerControls(isLoggedIn), isTrailer);
            else
                formats = getAssetFormat(ContentfulUtil.Companion.getPlayerConfiguration().getcastConfigControl(), isTrailer);
        }
        return formats;
    }

    /**
     * isPreview carries the trailer flag from getFormats, so trailers get the preview format.
     */
    public static String getAssetFormat(PlayerControlConfig playerControl, boolean isPreview) {
        if (isPreview) {
            return playerControl.getPreviewAssetFormat();
        } else {
            return playerControl.getPlaybackAssetFormat();
        }
    }

    /**
     * Looks only at the URL path, tests substrings in a fixed order and returns the first match:
     * "/v/a.mp4" gives "mp4" and "/mpeg-dash/x" gives "mpd". A path with none of them, or a parse
     * failure, gives an empty string.
     */
    public static String getUrlMediaType(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            if (uri != null) {
                String urlPathString = uri.getPath();
                if (urlPathString != null) {
                    if (urlPathString.contains(".mp4")) {
                        return "mp4";
                    }
                    if (urlPathString.contains(".mpd")) {
                        return "mpd";
                    }
                    if (urlPathString.contains(".m3u8")) {
                        return "m3u8";
                    }
                    if (urlPathString.contains("mpeg-dash")) {
                        return "mpd";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * The id is generated on the first call and reused for the life of the process, since it is
     * kept in a static field.
     */
    public static String generateRandomUuid() {

        if (uniqueId == null) {
            UUID uuid = UUID.randomUUID();
            uniqueId = uuid.toString();
        }
        L.e("random uuid in UrlUtil " + uniqueId);
        return uniqueId;

    }


}
