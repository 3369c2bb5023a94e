/*
 * Static helpers that turn media, hotspot, profile and config models into values for display:
 * choosing image URLs from ranked format lists, choosing titles and descriptions with language
 * fallbacks, parsing tagged data strings with regexes, and formatting times and lists. The image
 * pickers share IMAGE_QUALITY_ORDER, filled once in the static block, which maps an image type to
 * format names ranked best first. For a type with no entry the ranking is skipped and the first
 * image is used. getTitle(Map) also writes into the translation map held by CreateApp.
 */
package com.syrabex.create.utils;

import android.net.Uri;
import android.view.View;

import com.syrabex.create.CreateApp;
import com.syrabex.create.constants.AppConstants.IMAGE_TYPE;
import com.syrabex.create.constants.AppConstants.URLS;
import com.syrabex.create.custom.item.AssetWrapper;
import com.syrabex.create.custom.item.DisplayItem;
import com.syrabex.create.custom.item.HotspotWrapper;
import com.syrabex.create.helpers.DateHelper;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.models.AppConfig;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.AssetDetail;
import com.syrabex.create.mvvm.rest.models.mpx.login.Profile;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.rest.models.HotspotImage;
import com.syrabex.create.rest.models.Image;
import com.syrabex.create.rest.models.LocalizedStrings;
import com.syrabex.create.rest.models.Media;
import com.syrabex.create.rest.models.SectionList;
import com.syrabex.create.rest.models2.Account;
import com.syrabex.create.rest.models2.OrderHistoryItem;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtils {

    /**
     * Prefix of search data strings, which have the form "search|query|profileId":
     * createSearchData builds them, and getSearchQuery and getSearchProfile split them apart.
     */
    private static final String SEARCH_HEAD = "search|";
    private static final String RECENTLY = "recently";

    /**
     * Format names ranked best first, so position sets priority: an image in "a-iPad-DVD-x2" beats
     * one in "original" whatever order the image list is in.
     */
    private static final String[] POSTER_ORDER = new String[]{
            "a-iPad-DVD-x2",
            "a-Web-DVD",
            "a-iPad-DVD",
            "original"
    };

    private static final String[] LANDSCAPE_ORDER = new String[]{
            "a-Web-Mov",
            "a-Web-Splash",
            "splash",
            "a-iPad-Mov",
            "a-iPad-Frm-x2",
            "a-Web-Tile",
            "a-iPad-Frm",
            "backend_large",
            "backend_small"
    };

    private static final String[] SQUARE_ORDER = new String[]{
            "SQ_600",
            "SQ_1200"
    };
    /**
     * Filled by the static block with one ranking per image type; looking up any other type gives
     * null, and callers then fall back to the first image.
     */
    private static final Map<String, String[]> IMAGE_QUALITY_ORDER = new HashMap<>();

    /**
     * Group 1 is whichever listed head the string starts with and group 2 is the rest; matches()
     * needs the whole string to fit, so a head must be at the very start.
     */
    private static final Pattern FILTER_PATTERN = Pattern.compile("(" + URLS.FILTER_DATA_HEAD + "|" +
            URLS.HOTSPOT_PROGRAMME_DATA_HEAD + "|" +
            URLS.HOTSPOT_SHOW_DATA_HEAD + "|" +
            URLS.HOTSPOT_SERIES_DATA_HEAD + "|" +
            URLS.HOTSPOT_MOVIE_DATA_HEAD + "|" +
            URLS.HOTSPOT_HTTP_DATA_HEAD + "|" +
            URLS.HOTSPOT_HTTPS_DATA_HEAD + ")" +
            "(.*)");

    private static final Pattern HOTSPOT_PATTERN = Pattern.compile(URLS.HOTSPOT_DATA_HEAD + "(.*)");
    private static final Pattern ENGLISH_TITLE = Pattern.compile("en:(.*)");
    /**
     * The greedy ".*" makes group 1 the text after the last hyphen, e.g. "aac-stereo-eng" gives
     * "eng"; a value with no hyphen does not match.
     */
    private static final Pattern AUDIO_NAME = Pattern.compile(".*-(.*)");

    static {
        // Runs once when the class loads, before any picker can read the map.
        IMAGE_QUALITY_ORDER.put(IMAGE_TYPE.POSTER, POSTER_ORDER);
        IMAGE_QUALITY_ORDER.put(IMAGE_TYPE.LANDSCAPE, LANDSCAPE_ORDER);
        IMAGE_QUALITY_ORDER.put(IMAGE_TYPE.SQUARE, SQUARE_ORDER);
    }

    /**
     * Removes every occurrence of the three prefixes anywhere in the id, not just at the start,
     * e.g. "series-42" gives "42"; null gives "".
     */
    public static String stripId(String uid) {
        if (uid == null) {
            return "";
        }
        return uid.replace("media-", "")
                .replace("series-", "")
                .replace("season-", "");
    }

    /**
     * images must be non-null. A landscape entry is ranked through getImageByFormatFromMap; a
     * landscape entry with no formats gives null, and the video frame is then not tried. Without a
     * landscape entry, only the "a-iPad-Frm-x2" format of the video frame is accepted.
     */
    public static String getThumbImage(final Map<String, Image> images) {
        if (images.size() != 0) {
            if (images.get(IMAGE_TYPE.LANDSCAPE) != null) {
                return getImageByFormatFromMap(images.get(IMAGE_TYPE.LANDSCAPE), IMAGE_TYPE.LANDSCAPE);
            } else {
                if (images.get(IMAGE_TYPE.VIDEO_FRAME) != null && images.get(IMAGE_TYPE.VIDEO_FRAME).getFormat() != null
                        && images.get(IMAGE_TYPE.VIDEO_FRAME).getFormat().size() > 0) {
                    if (images.get(IMAGE_TYPE.VIDEO_FRAME).getFormat().get("a-iPad-Frm-x2") != null) {
                        return images.get(IMAGE_TYPE.VIDEO_FRAME).getFormat().get("a-iPad-Frm-x2").getSource();
                    }
                }
            }
        }
        return null;
    }

    public static String getVideoFrameImage(List<com.syrabex.create.mvvm.rest.models.mpx.filter.Image> images) {
        return getImageByFormat(images, IMAGE_TYPE.LANDSCAPE);
    }

    public static String getPosterImage(List<com.syrabex.create.mvvm.rest.models.mpx.filter.Image> images) {
        return getImageByFormat(images, IMAGE_TYPE.POSTER);
    }

    /**
     * Returns the first image whose source contains "square" in any case; otherwise the first
     * image's source, which may itself be null.
     */
    public static String getThumbImage(Hotspot hotspot) {
        if (hotspot != null && hotspot.getImages() != null && hotspot.getImages().size() > 0) {
            for (HotspotImage image : hotspot.getImages()) {
                if (image != null && image.getSource() != null) {
                    if (image.getSource().toLowerCase().contains("square")) {
                        return image.getSource();
                    }
                }
            }
            if (hotspot.getImages().get(0) != null) {
                return hotspot.getImages().get(0).getSource();
            }
        }
        return null;
    }

    /**
     * Rank is the outer loop, so the best ranked format wins over list order, e.g. POSTER over
     * [original, a-Web-DVD] returns the a-Web-DVD image. No orientation check is made, and list
     * elements must be non-null.
     */
    public static com.syrabex.create.mvvm.rest.models.mpx.filter.Image getImageObjByFormat(List<com.syrabex.create.mvvm.rest.models.mpx.filter.Image> imageList, String type) {
        String[] quality = IMAGE_QUALITY_ORDER.get(type);
        if (quality != null && imageList != null) {
            for (String format : quality) {
                for (com.syrabex.create.mvvm.rest.models.mpx.filter.Image image : imageList) {
                    if (format.equals(image.getFormat())) {
                        return image;
                    }
                }
            }
        }

        if (imageList != null && imageList.size() > 0) {
            return imageList.get(0);
        }

        return null;
    }


    /**
     * Same ranking as getImageObjByFormat, but a match must also have the right shape: width below
     * height for POSTER, width above height for every other type. An image with equal width and
     * height passes neither check.
     */
    private static String getImageByFormat(List<com.syrabex.create.mvvm.rest.models.mpx.filter.Image> imageList, String type) {
        String[] quality = IMAGE_QUALITY_ORDER.get(type);
        if (quality != null && imageList != null) {
            for (String format : quality) {
                for (com.syrabex.create.mvvm.rest.models.mpx.filter.Image image : imageList) {
                    if (format.equals(image.getFormat())) {
                        if (IMAGE_TYPE.POSTER.equalsIgnoreCase(type)) {
                            if (image.getWidth() < image.getHeight()) { // vertical - Portrait
                                return image.getUrl();
                            }
                            // A poster in a ranked format that is not portrait skips to the next
                            // image instead of being tested as landscape.
                            continue;
                        }
                        if (image.getWidth() > image.getHeight()) { // horizontal - Landscape
                            return image.getUrl();
                        }
                    }
                }
            }
        }

        // Fallback ignores both format and shape and takes the first image's URL.
        if (imageList != null && imageList.size() > 0) {
            return imageList.get(0).getUrl();
        }

        return null;
    }

    /**
     * Formats are looked up by rank. When none matches, the first value of the format map is used,
     * so which one comes back depends on the map's iteration order.
     */
    private static String getImageByFormatFromMap(Image image, String type) {
        if (image == null || image.getFormat() == null || image.getFormat().size() == 0) {
            return null;
        }
        String[] quality = IMAGE_QUALITY_ORDER.get(type);
        if (quality != null) {
            for (String f : quality) {
                if (image.getFormat().get(f) != null) {
                    return image.getFormat().get(f).getSource();
                }
            }
        }
        // its all we have...
        return image.getFormat().values().iterator().next().getSource();
    }

    /**
     * The episode title is preferred, and the series-level title is used only when it is missing.
     */
    public static String getTitle(Asset mediaData) {
        if (mediaData != null) {
            if (mediaData.getEpisodeTitle() != null) {
                return mediaData.getEpisodeTitle();
            }
            return mediaData.getTitle();
        } else {
            return null;
        }
    }

    public static String getTitle(Media mediaData) {
        return null;
    }

    public static String getSubTitle(Asset mediaData) {
        if (mediaData != null) {
            if (mediaData.getSubTitle() != null) {
                return mediaData.getSubTitle();
            }
            return mediaData.getTitle();
        } else {
            return null;
        }
    }

    public static String getTitle(SectionList sectionData) {
        return null;
    }

    public static String getTitle(Hotspot hotspot) {
        return "";
    }

    /**
     * The key is the current language code. In English the value is returned as found, with no
     * fallback. In any other language, a missing or empty value is replaced by the "en" entry, and
     * the pair of shown text and English text is stored in the translation map. For example,
     * language "de" with {de:"", en:"News"} returns "News" and stores News→News.
     */
    public static String getTitle(Map<String, String> title) {
        if (title == null) {
            return null;
        }
        String value = title.get(LanguageHelper.getLanguageCode());
        if (!LanguageHelper.getEnglishLangCode().equalsIgnoreCase(LanguageHelper.getLanguageCode())) {
            if (value != null) {
                if (value.isEmpty()) {
                    value = title.get(LanguageHelper.getEnglishLangCode());
                }

                CreateApp.getTranslationMap().put(value, title.get(LanguageHelper.getEnglishLangCode()));
            } else {
                value = title.get(LanguageHelper.getEnglishLangCode());
                CreateApp.getTranslationMap().put(value, title.get(LanguageHelper.getEnglishLangCode()));
            }
        }
        return value;
    }

    public static String getDescription(Asset media) {
        // A null asset gives "", not null.
        return media != null ? media.getDescription() : "";
    }

    /**
     * media must be non-null, since it is read before any check. The fallback order is short, then
     * medium, then the full description.
     */
    public static String getShortDescription(Asset media) {
        if (!Strings.isNullOrEmpty(media.getShortDescription())) {
            return media.getShortDescription();
        } else if (!Strings.isNullOrEmpty(media.getMediumDescription())) {
            return media.getMediumDescription();
        } else {
            return getDescription(media);
        }
    }

    /**
     * Gives null when the hotspot has no entry for the current language code, and "" when the
     * hotspot or its map is null.
     */
    public static String getDescription(Hotspot hotspot) {
        if (hotspot != null && hotspot.getDescriptions() != null) {
            return hotspot.getDescriptions().get(LanguageHelper.getLanguageCode());
        } else {
            return "";
        }
    }

    /**
     * Only the first parental-control entry is read; the rating comes back upper-cased.
     */
    public static String getRating(Asset mediaData) {
        if (mediaData != null && mediaData.getParentalControl() != null && mediaData.getParentalControl().size() != 0
                && mediaData.getParentalControl().get(0).getRating() != null) {
            return mediaData.getParentalControl().get(0).getRating().toUpperCase();
        } else {
            return null;
        }
    }

    public static String getAge(String dob) {
        if (dob == null) {
            return null;
        }
        // Only the third element of the split is passed on to DateHelper.getAge; fewer than three
        // elements gives null.
        String[] split = DateHelper.split(dob);
        if (split.length < 3) {
            return null;
        }
        return DateHelper.getAge(split[2]);
    }

    /**
     * data must be non-null; see FILTER_PATTERN for which heads count.
     */
    public static boolean isFilterData(String data) {
        return FILTER_PATTERN.matcher(data).matches();
    }

    public static boolean isHotspotData(String data) {
        return HOTSPOT_PATTERN.matcher(data).matches();
    }

    public static boolean isSearchData(String data) {
        return data.startsWith(SEARCH_HEAD);
    }

    public static boolean isRecentlyWatched(String data) {
        return data.startsWith(RECENTLY);
    }

    /**
     * Returns the text after the matched head, e.g. the filter part of the URL, or null when no
     * head starts the string.
     */
    public static String getFilterDataUrlPart(String url) {
        Matcher matcher = FILTER_PATTERN.matcher(url);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return null;
    }

    public static String getHotspotDataUrlPart(String url) {
        Matcher matcher = HOTSPOT_PATTERN.matcher(url);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Index 1 of the pipe split, so "search|cats|p1" gives "cats". A query containing "|" shifts
     * the parts, and too few parts throw ArrayIndexOutOfBoundsException.
     */
    public static String getSearchQuery(String url) {
        String[] parts = url.split("\\|");
        return parts[1];
    }

    /**
     * Index 2 of the pipe split; an empty profile id makes this throw, because String.split drops
     * trailing empty parts.
     */
    public static String getSearchProfile(String url) {
        String[] parts = url.split("\\|");
        return parts[2];
    }

    public static String createSearchData(String query, String profileId) {
        StringBuilder sb = new StringBuilder();
        // Nothing is escaped, so a "|" inside query or profileId breaks the later split.
        sb.append(SEARCH_HEAD).append(query).append("|").append(profileId);
        return sb.toString();
    }

    /**
     * One wrapper per asset, in input order; the list must be non-null.
     */
    public static List<DisplayItem> convertAssetList(List<Asset> mediaListData) {
        List<DisplayItem> displayItems = new ArrayList<>();
        for (Asset mediaData : mediaListData) {
            displayItems.add(new AssetWrapper(mediaData));
        }
        return displayItems;
    }

    public static List<DisplayItem> convertHotspotList(List<Hotspot> hotspotList) {
        List<DisplayItem> displayItems = new ArrayList<>();
        for (Hotspot hotspot : hotspotList) {
            displayItems.add(new HotspotWrapper(hotspot));
        }
        return displayItems;
    }

    /**
     * Finds the first tag starting with "partner_" and removes every "partner_" in it, e.g.
     * "partner_acme" gives "acme". Tags must be non-null.
     */
    public static String getBrandKey(Asset asset) {
        if (asset != null) {
            List<String> tags = asset.getTags();
            if (tags != null && !tags.isEmpty()) {
                for (String tag : tags) {
                    if (tag.startsWith("partner_")) {
                        return tag.replace("partner_", "");
                    }
                }
            }

        }
        return null;
    }

    /*
    Retrieve distributor name from tags, else from field otherwise from stream
     */
    public static String getContentDistributor(Asset asset, Media media) {
        // asset must be non-null here: getBrandKey accepts null, but the next step reads the asset
        // directly.
        String distributorName = getBrandKey(asset);
        if (distributorName == null) {
            distributorName = asset.getDistributorName();
        }
        if (distributorName == null && media != null) {
            distributorName = media.getProviderName();
        }
        return distributorName;
    }

    /**
     * Only the URI path is tested, so query strings do not matter, e.g. "/v/index.m3u8?t=1" gives
     * "m3u8". A path containing "mpeg-dash" also counts as "mpd". Unknown types and parse failures
     * give "".
     */
    public static String getUrlMediaType(String url) {
        String mediaType = "";
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path != null) {
                if (path.endsWith(".mp4")) {
                    mediaType = "mp4";
                } else if (path.endsWith(".mpd")) {
                    mediaType = "mpd";
                } else if (path.endsWith(".m3u8")) {
                    mediaType = "m3u8";
                } else if (path.contains("mpeg-dash")) {
                    mediaType = "mpd";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaType;
    }

    public static int getMaximumLimit(AppConfig config) {
        return 2;
    }

    public static int getMinimumLimit(AppConfig config) {
        return 1;
    }

    private static boolean hasOrdersExpired(List<OrderHistoryItem> orders) {
        return true;
    }

    private static String getCampaignId(OrderHistoryItem order, boolean hasExpired) {
        return "-";
    }


    public static void sortSeasons(List<Asset> seasons, final boolean isAsc) {
        // Sorts the list in place by season number; the numbers must be non-null, and descending
        // order swaps the operands of compareTo.
        Collections.sort(seasons, (season, season1) -> {

            if (isAsc) {
                return season.getSeasonNumber().compareTo(season1.getSeasonNumber());
            } else {
                return season1.getSeasonNumber().compareTo(season.getSeasonNumber());
            }
        });
    }


    public static String getLanguageCode(Account account) {
        if (account == null) {
            return null;
        }
        return DataUtils.getLanguageCode(account.getProfile());
    }

    /**
     * Reads the "language_preference" detail; a missing profile, missing details map or missing
     * key all give null.
     */
    public static String getLanguageCode(Profile profile) {
        if (profile == null) {
            return null;
        }
        if (profile.getDetails() == null) {
            return null;
        }
        return profile.getDetails().get("language_preference");
    }

    /**
     * Null, empty and non-English input all give "". In English, only the first pipe segment is
     * kept, with a leading "en:" removed, e.g. "en:Hello|fr:Bonjour" gives "Hello".
     */
    public static String getLocalizedText(String original) {
        if (original == null) {
            return "";
        } else if (!original.isEmpty()) {
            if (LanguageHelper.isEnglish()) {
                return splitLocalizeLanguage(original);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns group 1 on a whole-string match, otherwise the input unchanged, so a segment without
     * "en:" passes through as is.
     */
    private static String matchWith(Pattern pattern, String toSplit) {
        Matcher matcher = pattern.matcher(toSplit);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return toSplit;
    }

    private static String splitLocalizeLanguage(String original) {
        // Only the first segment of the split is used; the rest are dropped.
        String[] split = original.split("\\|");
        if (LanguageHelper.isEnglish()) {
            original = matchWith(ENGLISH_TITLE, split[0]);
        } else {
            original = split[0];
        }
        return original;
    }

    public static String timeInSecondsToString(Integer timeInSeconds) {
        // null and 0 both become 0 and format as "00:00".
        if (timeInSeconds == null || timeInSeconds == 0) {
            timeInSeconds = 0;
        }
        int h, m, s;
        // One hour or more gives hh:mm:ss, e.g. 3725 gives "01:02:05"; less gives mm:ss, e.g. 125
        // gives "02:05". Locale.ENGLISH keeps the digits ASCII.
        if ((timeInSeconds / 3600) > 0) {
            h = timeInSeconds / 3600;
            m = (timeInSeconds % 3600) / 60;
            s = timeInSeconds % 60;
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);
        } else {
            m = (timeInSeconds % 3600) / 60;
            s = timeInSeconds % 60;
            return String.format(Locale.ENGLISH, "%02d:%02d", m, s);
        }
    }

    public static String getAudioValue(AssetDetail assetDetail) {
        // The detail's value must be non-null; when it has no hyphen, the detail's name is
        // returned instead.
        Matcher matcher = AUDIO_NAME.matcher(assetDetail.getValue());
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return assetDetail.getName();
    }

    /**
     * Returns the first non-null value starting with "ga_cat_", with every "ga_cat_" in it
     * removed; null when none matches.
     */
    public static String getContentCategory(List<String> values) {
        if (values == null) {
            return null;
        }
        String toCompare = "ga_cat_";
        for (String val : values) {
            if (val != null) {
                if (val.startsWith(toCompare)) {
                    return val.replace(toCompare, "");
                }
            }
        }
        return null;
    }

    /**
     * Joins with ", ", e.g. ["Drama","Comedy"] gives "Drama, Comedy"; an empty list gives "", and
     * null elements are written as "null".
     */
    public static String getGenresString(List<String> genres) {
        if (genres == null) {
            return null;
        }
        StringBuilder genresString = new StringBuilder();

        for (int i = 0; i < genres.size(); i++) {
            genresString.append(genres.get(i));
            if (i != genres.size() - 1) {
                genresString.append(", ");
            }
        }
        return genresString.toString();
    }


    public static LocalizedStrings createPageTitle(MenuItem menuItem) {
        LocalizedStrings localizedStrings = new LocalizedStrings();
        // Only the "en" title is copied; the result has no other language.
        localizedStrings.put("en", menuItem.getLocalizedTitle("en"));
        return localizedStrings;
    }

    /**
     * A null view is ignored; false always means VISIBLE, never INVISIBLE.
     */
    public static void setViewGone(View view, boolean isGone) {
        if (view == null) {
            return;
        }
        if (isGone) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
