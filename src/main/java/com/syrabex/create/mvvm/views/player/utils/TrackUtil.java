/*
 * Builds the VideoTrack entries of the player's quality menu from ExoPlayer Formats, labelling and
 * capping them through a quality mapping, an ABR mode and a mapping mode. These three settings are
 * read lazily from the player configuration returned by ContentfulUtil and cached in static
 * fields. Mapping keys come in three shapes, each used by different lookups: exact numbers such as
 * "720", ranges written "upper-lower" such as "1080-721", and height-index keys such as "720[0]";
 * each value is the label to show. getFormats gathers the Formats of one renderer type,
 * getVideoTrack and the range or index builders turn them into tracks, and the remaining helpers
 * test for ranges and duplicates.
 */
package com.syrabex.create.mvvm.views.player.utils;

import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.track.AudioTrack;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.models.track.VideoTrack;
import com.syrabex.create.utils.L;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TrackUtil {


    /**
     * Cached configuration values; once non-null they are never reloaded for the life of the
     * process.
     */
    private static String mAbrMode;
    private static String mQualityMappingMode;
    /**
     * Shared by every caller, so a change made through getQualityMapping's result is seen
     * everywhere.
     */
    private static HashMap<String, String> qualityMapping;

    /**
     * Builds the menu only from "height[index]" keys, and every index is looked up under the first
     * format's height.
     */
    public static TrackInfo getVideoTracksForHeightBitrateIndex(ArrayList<Format> mFormats) {
        TrackInfo tracks = new TrackInfo(TrackInfo.Type.QUALITY);
        TrackInfo retTrackInfo = new TrackInfo(TrackInfo.Type.QUALITY);
        if (mFormats != null && mFormats.size() > 0) {
            int height = mFormats.get(0).height;
            // Null when no mapping is configured, which leaves the menu holding only the Auto
            // entry.
            HashMap<String, String> qualityMapsContainsHeightTracks = getFilteredMapping(height);
            if (qualityMapsContainsHeightTracks != null && qualityMapsContainsHeightTracks.size() > 0) {
                for (int i = 0; i < mFormats.size(); i++) {
                    // Example: with three formats of height 720 and keys "720[0]" and "720[2]",
                    // only formats 0 and 2 get tracks.
                    if (qualityMapsContainsHeightTracks.containsKey(height + "[" + i + "]")) {
                        String qualityMappedText = qualityMapsContainsHeightTracks.get(height + "[" + i + "]");
                        VideoTrack videoTracksForHeightBitrateIndex = new VideoTrack(mFormats.get(i).id)
                                .setBitrate(mFormats.get(i).bitrate)
                                .setWidth(mFormats.get(i).width)
                                .setMaxWidth(mFormats.get(i).width)
                                .setHeight(mFormats.get(i).height)
                                .setMaxHeight(mFormats.get(i).height)
                                .setAbrMode(getAbrMode())
                                .setQualityMappingMode(QUALITY_MAPPING_MODE.HEIGHT_BITRATE_INDEX)
                                .setQualityMappedText(qualityMappedText);

                        tracks.add(videoTracksForHeightBitrateIndex);

                    }
                }
            }
        }
        // Auto always comes first, then the matched tracks in reverse order, so the example above
        // yields Auto, format 2, format 0.
        retTrackInfo.add(new VideoTrack(Track.KEY_AUTO));
        //add reverse
        if (tracks.size() > 0) {
            for (int i = tracks.size() - 1; i >= 0; i--) {
                retTrackInfo.add(tracks.get(i));
            }
        }
        return retTrackInfo;
    }

    /**
     * Keeps the keys whose text contains the number followed by "[", such as "720[1]" for 720.
     */
    private static HashMap<String, String> getFilteredMapping(int key) {
        HashMap<String, String> qualityMapsContainsHeightTracks = new HashMap<>();
        if (getQualityMapping() != null) {
            for (String s : getQualityMapping().keySet()) {
                if (s.contains(key + "[")) {
                    qualityMapsContainsHeightTracks.put(s, getQualityMapping().get(s));
                }
            }
        } else {
            return null;
        }

        return qualityMapsContainsHeightTracks;
    }

    /**
     * Replaces a track with the same label (ignoring case) and a lower bitrate by the new one,
     * appended at the end; otherwise the new track is appended as well, even when an equal-label
     * track with a higher or equal bitrate exists.
     */
    public static TrackInfo removeDuplicateHeightItems(TrackInfo retTrackInfo, VideoTrack videoTrack) {
        boolean isFound = false;
        // A null or empty list is returned unchanged, so the new track is added only when the list
        // already holds an entry.
        if (null != videoTrack && retTrackInfo != null && !retTrackInfo.isEmpty()) {
            for (int k = 0; k < retTrackInfo.size(); k++) {
                if (((VideoTrack) retTrackInfo.get(k)).getText().equalsIgnoreCase(videoTrack.getText()) && ((VideoTrack) retTrackInfo.get(k)).getBitrate() < videoTrack.getBitrate()) {
                    retTrackInfo.remove(k);
                    retTrackInfo.add(videoTrack);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                retTrackInfo.add(videoTrack);
            }
        }
        return retTrackInfo;
    }

    /**
     * Same steps as removeDuplicateHeightItems: a lower-bitrate track with the same label is
     * swapped for the new one at the end, otherwise the new track is appended.
     */
    public static TrackInfo removeDuplicateBitrateItems(TrackInfo retTrackInfo, VideoTrack videoTrack) {
        boolean isFound = false;
        if (null != videoTrack && retTrackInfo != null && !retTrackInfo.isEmpty()) {
            for (int k = 0; k < retTrackInfo.size(); k++) {
                if (((VideoTrack) retTrackInfo.get(k)).getText().equalsIgnoreCase(videoTrack.getText()) && ((VideoTrack) retTrackInfo.get(k)).getBitrate() < videoTrack.getBitrate()) {
                    retTrackInfo.remove(k);
                    retTrackInfo.add(videoTrack);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                retTrackInfo.add(videoTrack);
            }
        }

        return retTrackInfo;
    }

    /**
     * Removes from the cached shared mapping each "upper-lower" key whose range contains no
     * format's bitrate, so later lookups no longer see it.
     */
    private HashMap<String, String> getQualityMapsContainsBitrateTracks(ArrayList<Format> mFormats) {
        HashMap<String, String> qualityMapping = getQualityMapping();
        if (null != qualityMapping && !qualityMapping.isEmpty()) {
            for (String key : qualityMapping.keySet()) {
                boolean isFound = false;
                if (key != null && !key.trim().isEmpty() && key.contains("-")) {
                    List<String> stringList = Arrays.asList(key.split("-"));
                    // Only keys that split into exactly two parts count; the first number is the
                    // upper bound and the second the lower bound.
                    if (stringList.size() == 2) {
                        String max = stringList.get(0).trim();
                        String min = stringList.get(1).trim();
                        try {
                            int minInt = Integer.parseInt(max);
                            int maxInt = Integer.parseInt(min);

                            for (Format format : mFormats) {
                                // A range counts only when the first number is greater than the
                                // second; "5000000-2000000" is kept when some format has bitrate
                                // 3000000.
                                if (minInt > maxInt && minInt >= format.bitrate && format.bitrate >= maxInt) {
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                qualityMapping.remove(key);
                            }
                        } catch (Exception e) {
                            //NOP
                        }
                    }
                }
            }
        }
        return qualityMapping;
    }

    /**
     * True when a plain numeric key, such as "720", equals key; range keys are skipped and
     * non-numeric ones such as "720[0]" fail to parse and are passed over.
     */
    public static boolean containsTheExactValue(int key) {
        if (getQualityMapping() != null) {
            for (String tempKey : qualityMapping.keySet()) {
                if (tempKey != null && !tempKey.trim().isEmpty() && !StringUtil.contains(tempKey, "-")) {
                    try {
                        if (key == Integer.parseInt(tempKey)) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Caps height and width at the upper bounds of the ranges that contain them, both looked up in
     * the same mapping, and labels the track by its height.
     */
    public static VideoTrack getVideoTrackForHeightRange(Format format) {
        Integer maxHeight = getQualityMappingRangeMax(format.height);
        Integer maxWidth = getQualityMappingRangeMax(format.width);
        String qualityMappedText = getQualityMappingText(format.height);
        L.e("qualityMappedText " + qualityMappedText);
        // Both bounds must be found to keep the configured ABR mode; otherwise the format's own
        // size becomes its maximum and the mode is forced to ABR.
        if (null != maxHeight && null != maxWidth) {
            return new VideoTrack(format.id)
                    .setBitrate(format.bitrate)
                    .setMaxWidth(maxWidth)
                    .setWidth(format.width)
                    .setMaxHeight(maxHeight)
                    .setHeight(format.height)
                    .setAbrMode(getAbrMode())
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);
        } else {
            return new VideoTrack(format.id)
                    .setBitrate(format.bitrate)
                    .setMaxWidth(format.width)
                    .setWidth(format.width)
                    .setMaxHeight(format.height)
                    .setHeight(format.height)
                    .setAbrMode(ABR_MODE.ABR)
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);
        }
    }

    /**
     * Sets the track's bitrate to the upper bound of the range holding the format's bitrate, or to
     * the format's own bitrate when no range holds it; the mode is ABR either way.
     */
    public static VideoTrack getVideoTrackForBitrateRange(Format format) {
        Integer maxBitrate = getQualityMappingRangeMax(format.bitrate);
        String qualityMappedText = getQualityMappingText(format.bitrate);
        if (null != maxBitrate) {
            return new VideoTrack(format.id)
                    .setBitrate(maxBitrate)
                    .setAbrMode(ABR_MODE.ABR)
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);
        } else {
            return new VideoTrack(format.id)
                    .setBitrate(format.bitrate)
                    .setAbrMode(ABR_MODE.ABR)
                    .setQualityMappingMode(getQualityMappingMode())
                    .setQualityMappedText(qualityMappedText);
        }
    }

    /**
     * Names of the mapping modes; getVideoTrack tests whether they mention "height" and "Map"
     * rather than matching them exactly.
     */
    public static final class QUALITY_MAPPING_MODE {
        public static final String BITRATE_MAP = "bitrateMap";
        public static final String HEIGHT_MAP = "heightMap";
        public static final String HEIGHT_RANGE = "heightRange";
        public static final String BITRATE_RANGE = "bitrateRange";
        public static final String HEIGHT = "height";
        public static final String HEIGHT_BITRATE_INDEX = "heightBitrateIndex";
    }

    /**
     * ABR modes handled by getVideoTrack; an unknown mode takes its default branch.
     */
    public static final class ABR_MODE {
        public static final String ABSOLUTE = "absolute";
        public static final String CAPPING = "capping";
        public static final String ABR = "abr";
    }

    /**
     * Returns from every branch, so no case falls through; a null abrMode throws
     * NullPointerException from the string switch.
     */
    public static VideoTrack getVideoTrack(String abrMode, String qualityMappingMode, Format format) {
        switch (abrMode) {
            case ABR_MODE.CAPPING:
                // Height modes cap by size, and all other modes cap by bitrate.
                if (StringUtil.contains(qualityMappingMode, "height", true)) {
                    Integer maxHeight = format.height;
                    Integer maxWidth = format.width;
                    // Map modes replace the format's own size with range upper bounds; with
                    // "1080-721" and "1920-1081", a 1600x900 format gets a maximum of 1920x1080.
                    if (StringUtil.contains(qualityMappingMode, "Map", true)) {
                        maxHeight = getQualityMappingRangeMax(format.height);
                        maxWidth = getQualityMappingRangeMax(format.width);
                    }
                    String qualityMappedText = getQualityMappingText(format.height);
                    // If either range lookup failed, the track falls back to capping at its own
                    // size.
                    if (null != maxHeight && null != maxWidth) {
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxWidth(maxWidth)
                                .setWidth(format.width)
                                .setMaxHeight(maxHeight)
                                .setHeight(format.height)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);
                    } else {
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxWidth(format.width)
                                .setWidth(format.width)
                                .setMaxHeight(format.height)
                                .setHeight(format.height)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);
                    }

                } else {
                    Integer maxBitrate = format.bitrate;
                    // Map modes take the upper bound of the range holding the bitrate, which is
                    // null when no range holds it and leads to the fallback below.
                    if (StringUtil.contains(qualityMappingMode, "Map", true)) {
                        maxBitrate = getQualityMappingRangeMax(format.bitrate);
                    }
                    String qualityMappedText = getQualityMappingText(format.bitrate);
                    if (null != maxBitrate) {
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxBitrate(maxBitrate)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);
                    } else {
                        return new VideoTrack(format.id)
                                .setBitrate(format.bitrate)
                                .setMaxBitrate(format.bitrate)
                                .setAbrMode(abrMode)
                                .setQualityMappingMode(qualityMappingMode)
                                .setQualityMappedText(qualityMappedText);
                    }
                }
            // Absolute tracks carry exact size and bitrate with no maximums; only the label source
            // differs between height and bitrate modes.
            case ABR_MODE.ABSOLUTE:
                if (StringUtil.contains(qualityMappingMode, "height", true)) {
                    String qualityMappedText = getQualityMappingText(format.height);
                    return new VideoTrack(format.id)
                            .setBitrate(format.bitrate)
                            .setWidth(format.width)
                            .setHeight(format.height)
                            .setAbrMode(abrMode)
                            .setQualityMappingMode(qualityMappingMode)
                            .setQualityMappedText(qualityMappedText);
                } else {
                    String qualityMappedText = getQualityMappingText(format.bitrate);
                    return new VideoTrack(format.id)
                            .setBitrate(format.bitrate)
                            .setWidth(format.width)
                            .setHeight(format.height)
                            .setAbrMode(abrMode)
                            .setQualityMappingMode(qualityMappingMode)
                            .setQualityMappedText(qualityMappedText);
                }
            // Any other mode yields an unlabelled track.
            default:
                return new VideoTrack(format.id)
                        .setBitrate(format.bitrate)
                        .setWidth(format.width)
                        .setHeight(format.height)
                        .setAbrMode(abrMode)
                        .setQualityMappingMode(qualityMappingMode);
        }
    }

    /**
     * Returns the second, lower number of the range holding key, or null when no range holds it or
     * the bound does not parse.
     */
    private Integer getQualityMappingRangeMin(int key) {
        String qualityMappingRange = getQualityMappingRange(key);
        if (null != qualityMappingRange) {
            List<String> stringList = Arrays.asList(qualityMappingRange.split("-"));
            if (stringList.size() == 2) {
                String max = stringList.get(1);

                try {
                    return Integer.parseInt(max);
                } catch (Exception e) {
                    return null;
                }

            }
        }
        return null;
    }

    /**
     * Returns the first, upper number of the range holding key, or null when no range holds it or
     * that part does not parse.
     */
    private static Integer getQualityMappingRangeMax(int key) {
        String qualityMappingRange = getQualityMappingRange(key);
        if (null != qualityMappingRange) {
            List<String> stringList = Arrays.asList(qualityMappingRange.split("-"));
            if (stringList.size() == 2) {
                String max = stringList.get(0);

                try {
                    return Integer.parseInt(max);
                } catch (Exception e) {
                    return null;
                }

            }
        }
        return null;
    }

    /**
     * Finds the first "upper-lower" key whose bounds include key at both ends; with "1080-721",
     * both 900 and 1080 match, while "721-1080" never matches.
     */
    private static String getQualityMappingRange(int key) {
        String foundKey = null;
        if (getQualityMapping() != null) {
            for (String tempKey : getQualityMapping().keySet()) {
                // Among overlapping ranges, HashMap iteration order decides which one wins, not
                // the order in the configuration.
                if (tempKey != null && !tempKey.trim().isEmpty() && tempKey.contains("-")) {
                    List<String> stringList = Arrays.asList(tempKey.split("-"));
                    if (stringList.size() == 2) {
                        String max = stringList.get(0).trim();
                        String min = stringList.get(1).trim();
                        try {
                            int minInt = Integer.parseInt(max);
                            int maxInt = Integer.parseInt(min);

                            if (minInt > maxInt && minInt >= key && key >= maxInt) {
                                foundKey = tempKey;
                                break;
                            }
                        } catch (Exception e) {
                            // Keys whose parts are not numbers are logged and skipped.
                            L.e("isWithInRange " + e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
        return foundKey;
    }

    /**
     * Despite the method name, the match is on track height, and every track must be a VideoTrack
     * for the cast to succeed.
     */
    public static boolean containsTrackWithSameBitrate(int key, TrackInfo trackInfo) {
        boolean containsTrackWithSameBitrate = false;
        for (Track track : trackInfo) {
            VideoTrack videoTrack = (VideoTrack) track;
            if (videoTrack.getHeight() == key) {
                containsTrackWithSameBitrate = true;
                break;
            }
        }
        return containsTrackWithSameBitrate;
    }

    /**
     * True when some range key includes key.
     */
    public static boolean isWithInRange(int key) {
        String qualityMappingRange = getQualityMappingRange(key);
        return qualityMappingRange != null;
    }


    /**
     * Fetches the mapping on first use and then serves the cached map; while the configuration
     * yields null, it is fetched again on every call.
     */
    private static HashMap<String, String> getQualityMapping() {
        if (null != qualityMapping) {
            return qualityMapping;
        }
        qualityMapping = ContentfulUtil.Companion.getPlayerConfiguration().getQualityMapping();
        return qualityMapping;
    }

    /**
     * Every entry must be a SubtitleTrack; null entries are skipped, and the language comparison
     * is exact.
     */
    public static boolean containsTrackWithSameLanguage(String language, TrackInfo trackInfo) {
        boolean containsTrackWithSameLanguage = false;
        for (Track track : trackInfo) {
            SubtitleTrack subtitleTrack = (SubtitleTrack) track;
            if (subtitleTrack != null) {
                if (subtitleTrack.getLanguage().equals(language)) {
                    containsTrackWithSameLanguage = true;
                    break;
                }
            }
        }
        return containsTrackWithSameLanguage;
    }


    /**
     * Every entry must be an AudioTrack; the comparison is on the track's language.
     */
    public static boolean containsTrackWithSameAudio(String audio, TrackInfo trackInfo) {
        boolean containsTrackWithSameAudio = false;
        for (Track track : trackInfo) {
            AudioTrack audioTrack = (AudioTrack) track;
            if (audioTrack != null) {
                if (audioTrack.getLanguage().equals(audio)) {
                    containsTrackWithSameAudio = true;
                    break;
                }
            }
        }
        return containsTrackWithSameAudio;
    }

    /**
     * Collects the group's non-null Formats in index order; a null group gives an empty list.
     */
    public static ArrayList<Format> getFormats(TrackGroup group) {
        ArrayList<Format> formats = new ArrayList<>();
        if (group != null) {
            for (int i = 0; i < group.length; i++) {
                Format format = group.getFormat(i);
                if (format != null) {
                    formats.add(format);
                }
            }
        }
        return formats;
    }

    /**
     * Merges the Formats of every track group on each renderer whose type equals renderingType, in
     * renderer order.
     */
    public static ArrayList<Format> getFormats(int renderingType, ExoPlayer player, DefaultTrackSelector mTrackSelector) {
        if (mTrackSelector == null) {
            return new ArrayList<>();
        }
        ArrayList<Format> formats = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        // The mapped info is null until the selector has mapped tracks, so an empty list comes
        // back in that case too.
        if (mappedTrackInfo == null || player == null) {
            return formats;
        }

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);
            // Renderers with no track groups are skipped before their type is checked.
            if (trackGroupArray.length == 0) {
                continue;
            }
            if (player.getRendererType(i) == renderingType) {
                TrackGroup group;
                for (int j = 0; j < trackGroupArray.length; j++) {
                    group = trackGroupArray.get(j);
                    formats.addAll(getFormats(group));
                }
            }
        }
        return formats;
    }

    /**
     * A configured value is cached; when none is set, HEIGHT is returned without caching and the
     * configuration is asked again next time.
     */
    public static String getQualityMappingMode() {
        if (null != mQualityMappingMode) {
            return mQualityMappingMode;
        }
        mQualityMappingMode = ContentfulUtil.Companion.getPlayerConfiguration().getQualityMappingMode();
        if (null != mQualityMappingMode) {
            return mQualityMappingMode;
        } else {
            return QUALITY_MAPPING_MODE.HEIGHT;
        }
    }


    /**
     * A configured value is cached; when none is set, ABSOLUTE is returned without caching.
     */
    public static String getAbrMode() {
        if (null != mAbrMode) {
            return mAbrMode;
        }
        mAbrMode = ContentfulUtil.Companion.getPlayerConfiguration().getAbrMode();
        if (null != mAbrMode) {
            return mAbrMode;
        } else {
            return ABR_MODE.ABSOLUTE;
        }
    }


    /**
     * Returns the label for key, or null when no key matches or no mapping is configured.
     */
    public static String getQualityMappingText(int key) {

        L.e("quality value " + key);
        if (getQualityMapping() != null) {
            for (String tempKey : qualityMapping.keySet()) {
                if (null != tempKey && !tempKey.trim().isEmpty()) {
                    // Range modes look only at "upper-lower" keys, and every other mode looks only
                    // at exact numeric keys.
                    if (StringUtil.contains(getQualityMappingMode(), "range", true)) {
                        if (tempKey.contains("-")) {
                            List<String> stringList = Arrays.asList(tempKey.split("-"));
                            if (stringList.size() == 2) {
                                L.e("quality value " + stringList);
                                String max = stringList.get(0).trim();
                                String min = stringList.get(1).trim();
                                try {
                                    int minInt = Integer.parseInt(max);
                                    int maxInt = Integer.parseInt(min);

                                    // In heightRange mode with "1080-721" mapped to "HD", key 900
                                    // returns "HD".
                                    if (minInt > maxInt && minInt >= key && key >= maxInt) {
                                        return qualityMapping.get(tempKey);
                                    }
                                } catch (NumberFormatException e) {
                                    L.e("getQualityMappingValue Exception " + e.getLocalizedMessage());
                                }
                            }
                        }

                    } else {
                        // Non-numeric keys such as "720[0]" fail to parse here; each one is logged
                        // and skipped.
                        try {
                            if (Integer.parseInt(tempKey) == key) {
                                return qualityMapping.get(tempKey);
                            }
                        } catch (NumberFormatException e) {
                            L.e("getQualityMappingValue Exception " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return null;
    }

}
