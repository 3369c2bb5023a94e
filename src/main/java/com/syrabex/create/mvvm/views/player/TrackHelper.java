/*
 * Wraps one ExoPlayer and its DefaultTrackSelector as a process-wide singleton that lists the
 * video quality, audio and subtitle choices and applies the user's pick. The list builders turn
 * formats fetched through TrackUtil into TrackInfo entries, filtered by the configured quality
 * mapping mode. Selections become selector parameter changes: per-renderer overrides, a preferred
 * audio language, or bitrate and size caps. Reading the current track goes back to the player's
 * live selections, and only while an override exists. The helper keeps shared state across these
 * calls: the last chosen video track, a cached starting profile and its bitrate, and a delayed
 * reset of forced bitrate on its Handler.
 */
package com.syrabex.create.mvvm.views.player;

import android.os.Handler;

import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.track.AudioTrack;
import com.syrabex.create.mvvm.views.player.models.track.SubtitleTrack;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.player.models.track.VideoTrack;
import com.syrabex.create.mvvm.views.player.utils.TrackUtil;
import com.syrabex.create.utils.L;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackHelper {
    /**
     * Last video choice made through setTrack or setVideoTrack; getCurrentTrack falls back to it
     * when no override is active.
     */
    private VideoTrack currentVideoTrack;
    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private Handler handler;
    /**
     * Lazily filled cache of the configured starting profile keys, read by getAbrStartingProfiles.
     */
    private List<String> mAbrStartingProfile;
    /**
     * Bitrate picked from a matching starting profile while building the quality list; stays null
     * until a profile matches or getAbrStartingProfile first reads it.
     */
    private Integer abrStartingProfile = null;
    /**
     * Defaults to a fresh configuration until the setter replaces it; setVideoTrack reads its
     * force-starting-profile flag.
     */
    private VideoPlayerConfiguration videoPlayerConfiguration = new VideoPlayerConfiguration();

    public VideoTrack getCurrentSelectedVideoTrack() {
        return currentVideoTrack;
    }

    /**
     * Builds a track from the format the player is playing now, which getCurrentTrackFormat
     * reports only while a selection override exists for that type. For QUALITY with no such
     * format, the stored currentVideoTrack is returned when the flag allows it. Subtitles have no
     * fallback, and any other type yields null.
     */
    Track getCurrentTrack(TrackInfo.Type trackType, boolean returnDefaultSelectedTrackIfApplicable) {

        if (trackType == TrackInfo.Type.QUALITY) {
            Format format = getCurrentTrackFormat(C.TRACK_TYPE_VIDEO);
            if (format != null) {
                return new VideoTrack(format.id)
                        .setBitrate(format.bitrate)
                        .setWidth(format.width)
                        .setHeight(format.height)
                        .setQualityMappedText(getQualityMappingText(format))
                        .setQualityMappingMode(TrackUtil.getQualityMappingMode())
                        .setAbrMode("heightBitrateIndex".equalsIgnoreCase(TrackUtil.getAbrMode()) ? "absolute" : TrackUtil.getAbrMode());
            } else if (returnDefaultSelectedTrackIfApplicable) {
                return currentVideoTrack;
            }
        } else if (trackType == TrackInfo.Type.SUBTITLE_LANGUAGE) {
            Format format = getCurrentTrackFormat(C.TRACK_TYPE_TEXT);
            if (format != null) {
                return new SubtitleTrack(format.id).setLanguage(format.language);
            }
        }
        return null;
    }

    /**
     * Chooses the label source by mapping mode: height modes map format.height, bitrate modes map
     * format.bitrate, heightBitrateIndex reads the stored quality, and any other mode gives the
     * auto key.
     */
    private String getQualityMappingText(Format format) {
        String currentAbrMode = TrackUtil.getQualityMappingMode();
        switch (currentAbrMode) {
            case "height":
            case "heightMap":
            case "heightRange":
                return TrackUtil.getQualityMappingText(format.height);

            case "bitrateMap":
            case "bitrateRange":
                return TrackUtil.getQualityMappingText(format.bitrate);
            case "heightBitrateIndex":
                return getTextForHeightBitrateIndex();

            default:
                return Track.KEY_AUTO;
        }
    }

    /**
     * The stored player quality is used only if the mode saved by the last getVideoQualityInfo run
     * was also heightBitrateIndex; otherwise, or when nothing is stored, the auto key is returned.
     */
    private String getTextForHeightBitrateIndex() {
        PreferencesHelper mPreferencesHelper = new PreferencesHelper();
        String previousAbrMode = mPreferencesHelper.getPrevQualityMappingMode();
        if ("heightBitrateIndex".equalsIgnoreCase(previousAbrMode)) {
            return new PreferencesHelper().getCurrentPlayerQuality() != null ? new PreferencesHelper().getCurrentPlayerQuality() : Track.KEY_AUTO;
        }
        return Track.KEY_AUTO;
    }

    /**
     * Fetches the profile keys from the remote player configuration once. Only a non-null result
     * is kept, so a null is fetched again on the next call.
     */
    private List<String> getAbrStartingProfiles() {
        if (mAbrStartingProfile != null) {
            return mAbrStartingProfile;
        } else {
            mAbrStartingProfile = ContentfulUtil.Companion.getPlayerConfiguration().getAbrStartingProfile();
            return mAbrStartingProfile;
        }
    }

    /**
     * An unset starting bitrate becomes -1 and stays so, so callers never receive null; setTrack
     * uses this value as the bitrate of the auto video track.
     */
    public Integer getAbrStartingProfile() {
        if (abrStartingProfile == null) {
            abrStartingProfile = -1;
        }
        return abrStartingProfile;
    }

    public void selectVideoTrack(Track track, String trackIdentifier) {
        setTrack(C.TRACK_TYPE_VIDEO, track, trackIdentifier);
    }

    public void selectSubtitleTrack(Track track, String trackIdentifier) {
        setTrack(C.TRACK_TYPE_TEXT, track, trackIdentifier);
    }

    /**
     * @param trackType one of ExoPlayer track types {@link C#TRACK_TYPE_VIDEO} {@link C#TRACK_TYPE_AUDIO} {@link C#TRACK_TYPE_TEXT}
     * @return the format of the current selected track, or null if there is none
     */
    public Format getCurrentTrackFormat(int trackType) {
        // With no player the result is null; with no override for the type it is also null, even
        // though the player may be playing a track it chose on its own.
        if (player != null) {
            if (!hasTrackOverrides(trackType)) {
                return null;
            }
            TrackSelectionArray trackSelections = player.getCurrentTrackSelections();

            // The first renderer whose type matches and that has a selection wins, and only format
            // index 0 of that selection is returned.
            for (int i = 0; i < trackSelections.length; i++) {
                if (player.getRendererType(i) == trackType && trackSelections.get(i) != null) {
                    TrackSelection selection = trackSelections.get(i);
                    if (selection != null) {
                        Format currentTrackFormat = selection.getFormat(0);
                        L.e("getCurrentTrack: " + currentTrackFormat.id + ", " + currentTrackFormat.height);
                        return currentTrackFormat;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lists one subtitle entry per distinct language; a missing language is stored as the empty
     * string, so all unlabelled formats collapse into one entry.
     */
    TrackInfo getSubtitleInfo() {
        TrackInfo trackInfo = new TrackInfo(TrackInfo.Type.SUBTITLE_LANGUAGE);
        List<Format> formats = TrackUtil.getFormats(C.TRACK_TYPE_TEXT, player, trackSelector);
        for (Format format : formats) {
            if (format != null) {
                if (format.language == null) {
                    if (!TrackUtil.containsTrackWithSameLanguage("", trackInfo)) {
                        trackInfo.add(new SubtitleTrack(format.id).setLanguage(""));
                    }
                } else {
                    if (!TrackUtil.containsTrackWithSameLanguage(format.language, trackInfo)) {
                        trackInfo.add(new SubtitleTrack(format.id).setLanguage(format.language));
                    }
                }
            }
        }
        // A final "off" entry uses the localized label as both id and language; setTrack
        // recognises that label and disables the text renderer.
        trackInfo.add(new SubtitleTrack(AppMessages.get("label_player_off")).setLanguage(AppMessages.get("label_player_off")));
        return trackInfo;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the first getInstance call must
     * happen on a thread that has one.
     */
    private TrackHelper() {
        handler = new Handler();
    }

    private static TrackHelper sTrackHelper;

    private TrackHelper(ExoPlayer player, DefaultTrackSelector trackSelector) {
        this();
        this.player = player;
        this.trackSelector = trackSelector;
    }

    /**
     * Only the first call's player and selector are stored; later arguments are ignored until
     * release clears the singleton.
     */
    static TrackHelper getInstance(ExoPlayer player, DefaultTrackSelector trackSelector) {
        if (sTrackHelper == null) {
            sTrackHelper = new TrackHelper(player, trackSelector);
        }
        return sTrackHelper;
    }

    /**
     * Clears the singleton and drops this instance's player and selector. Any caller still holding
     * this instance then gets null or auto-only results, and its selection calls do nothing.
     */
    void release() {
        sTrackHelper = null;
        player = null;
        trackSelector = null;
    }

    public TrackInfo getVideoQualityInfo(TrackGroup trackGroup) {
        return getVideoQualityInfo(TrackUtil.getFormats(trackGroup));
    }

    public TrackInfo getVideoQualityInfo() {
        return getVideoQualityInfo(TrackUtil.getFormats(C.TRACK_TYPE_VIDEO, player, trackSelector));
    }

    public TrackInfo getAudioInfo() {
        final TrackInfo trackInfo = new TrackInfo(TrackInfo.Type.AUDIO_LANGUAGE);
        List<Format> formats = TrackUtil.getFormats(C.TRACK_TYPE_AUDIO, player, trackSelector);
        for (Format format : formats) {
            if (format != null) {
                trackInfo.add(new AudioTrack(format.id).setLanguage(format.language));
            }
        }
        return trackInfo;
    }

    public void selectAudioTrack(Track track, String trackIdentifier) {
        setTrack(C.TRACK_TYPE_AUDIO, track, trackIdentifier);
    }

    /**
     * The auto entry is always first. If the player or selector is missing, only that entry is
     * returned.
     */
    TrackInfo getVideoQualityInfo(ArrayList<Format> formats) {
        TrackInfo trackInfo = new TrackInfo(TrackInfo.Type.QUALITY);
        trackInfo.add(new VideoTrack(Track.KEY_AUTO));

        if (player != null && trackSelector != null) {
            // Despite its name, this copy is ordered by descending bitrate. Index 0 is the
            // highest-bitrate format, and the starting-profile index counts down from it.
            ArrayList<Format> listSortedByHeight = new ArrayList<>(formats);
            Collections.sort(listSortedByHeight, (left, right) -> {
                if (left != null && right != null) {
                    return right.bitrate - left.bitrate;
                } else {
                    return 0;
                }
            });

            // Ascending bitrate order, so the mapped entries below are added from lowest to
            // highest bitrate.
            ArrayList<Format> listSortedByBitrate = new ArrayList<>(formats);
            Collections.sort(listSortedByBitrate, (left, right) -> {
                if (left != null && right != null) {
                    return left.bitrate - right.bitrate;
                } else {
                    return 0;
                }
            });

            if (!listSortedByHeight.isEmpty()) {
                int firstHeight = listSortedByHeight.get(0).height;
                List<String> profiles = getAbrStartingProfiles();
                if (profiles != null && !profiles.isEmpty()) {
                    // Profiles are keyed as "<height>[<index>]"; the index picks the starting bitrate
                    for (int i = 0; i < profiles.size(); i++) {
                        // Example: with firstHeight 720 and profiles ["1080[0]", "720[1]"], i=0
                        // misses and i=1 matches, so the starting bitrate is that of the
                        // second-highest format. Only indices below the profile count are tried.
                        if (profiles.contains(firstHeight + "[" + i + "]")) {
                            if (i < listSortedByHeight.size()) {
                                this.abrStartingProfile = listSortedByHeight.get(i).bitrate;
                                break;
                            }
                        }
                    }
                }
            }
            String currentAbrMode = TrackUtil.getQualityMappingMode();
            String abrTypeMode = TrackUtil.getAbrMode();
            PreferencesHelper mPreferencesHelper = new PreferencesHelper();
            // Records the mode in effect now; getTextForHeightBitrateIndex later compares against
            // this saved value.
            mPreferencesHelper.savePrevQualityMappingMode(currentAbrMode);

            if (currentAbrMode != null) {
                if (currentAbrMode.equals("heightBitrateIndex")) {
                    // This mode returns TrackUtil's list directly, so the auto entry added above
                    // is not part of the result.
                    return TrackUtil.getVideoTracksForHeightBitrateIndex(listSortedByHeight);
                } else {
                    for (Format format : listSortedByBitrate) {
                        if (format == null)
                            continue;
                        // Formats already represented, as judged by TrackUtil from the height, are
                        // skipped, so each value yields one entry in bitrate order.
                        if (TrackUtil.containsTrackWithSameBitrate(format.height, trackInfo)) {
                            continue;
                        }

                        switch (currentAbrMode) {

                            case "height":
                                //passing abrMode and qualityMappingMode for VideoTrack

                                if (abrTypeMode != null) {
                                    // Absolute tracks carry no max size. The other modes also set
                                    // max width and height to the format's own, for setVideoTrack
                                    // to use as caps.
                                    if (abrTypeMode.equalsIgnoreCase("absolute")) {
                                        trackInfo.add(new VideoTrack(format.id)
                                                .setBitrate(format.bitrate)
                                                .setWidth(format.width)
                                                .setHeight(format.height)
                                                .setAbrMode(abrTypeMode)
                                                .setQualityMappingMode(currentAbrMode)
                                                .setQualityMappedText(setQualityText(format.height))
                                        );
                                    } else {
                                        trackInfo.add(new VideoTrack(format.id)
                                                .setBitrate(format.bitrate)
                                                .setWidth(format.width)
                                                .setHeight(format.height)
                                                .setMaxWidth(format.width)
                                                .setMaxHeight(format.height)
                                                .setAbrMode(abrTypeMode)
                                                .setQualityMappingMode(currentAbrMode)
                                                .setQualityMappedText(setQualityText(format.height))
                                        );
                                    }
                                } else {
                                    //No ABR mode configured, so the track is marked as absolute.
                                    trackInfo.add(new VideoTrack(format.id)
                                            .setBitrate(format.bitrate)
                                            .setWidth(format.width)
                                            .setHeight(format.height)
                                            .setAbrMode("absolute")
                                            .setQualityMappingMode(currentAbrMode)
                                            .setQualityMappedText(setQualityText(format.height))
                                    );
                                }
                                // Example of the label: a 1080-high format is shown as "1080 HD"
                                // and a 720-high one as "720P".
                                break;

                            case "heightMap":
                                // Map modes keep only formats whose exact height (here) or bitrate
                                // (below) TrackUtil recognises.
                                if (TrackUtil.containsTheExactValue(format.height)) {
                                    trackInfo.add(TrackUtil.getVideoTrack(abrTypeMode, currentAbrMode, format));
                                }
                                break;

                            case "bitrateRange":
                                if (TrackUtil.isWithInRange(format.bitrate)) {
                                    VideoTrack bitrateRangeTrackInfo = TrackUtil.getVideoTrackForBitrateRange(format);
                                    // Range modes reassign trackInfo to TrackUtil's merged result,
                                    // letting the helper drop or replace entries that fall into
                                    // the same range.
                                    trackInfo = TrackUtil.removeDuplicateBitrateItems(trackInfo, bitrateRangeTrackInfo);
                                }
                                break;

                            case "bitrateMap":
                                if (TrackUtil.containsTheExactValue(format.bitrate)) {
                                    trackInfo.add(TrackUtil.getVideoTrack(abrTypeMode, currentAbrMode, format));
                                }
                                break;

                            case "heightRange":
                                if (TrackUtil.isWithInRange(format.height)) {
                                    VideoTrack heightRangeTrackInfo = TrackUtil.getVideoTrackForHeightRange(format);
                                    trackInfo = TrackUtil.removeDuplicateHeightItems(trackInfo, heightRangeTrackInfo);
                                }
                                break;

                            default:
                                // An unrecognised mode adds nothing, leaving just the auto entry.
                                break;
                        }
                    }
                }
            }

        }
        return trackInfo;
    }

    /**
     * Returns the selector's override flag for the first renderer of the given type that has at
     * least one non-null format. It is false without a selector, player or mapped info, and
     * renderers with no track groups are skipped.
     */
    private boolean hasTrackOverrides(int trackType) {
        if (trackSelector != null && player != null) {
            MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();

            if (info != null) {
                int rendererCount = info.getRendererCount();
                for (int i = 0; i < rendererCount; i++) {
                    TrackGroupArray trackGroupArray =
                            info.getTrackGroups(i);
                    if (trackGroupArray.length == 0) {
                        continue;
                    }

                    if (player.getRendererType(i) == trackType) {
                        for (int z = 0; z < trackGroupArray.length; z++) {
                            TrackGroup trackGroup = trackGroupArray.get(z);
                            if (trackGroup != null) {
                                for (int x = 0; x < trackGroup.length; x++) {
                                    Format format = trackGroup.getFormat(x);
                                    if (format != null) {
                                        if (trackSelector.getParameters() != null) {
                                            return trackSelector.getParameters().hasSelectionOverride(i, trackGroupArray);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Switches forced highest bitrate off again, so that after the forced start the selector is
     * free to adapt. Removing its own pending callbacks first ensures no duplicate run remains
     * queued.
     */
    private Runnable trackForceBitrateResetRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(trackForceBitrateResetRunnable);
            if (trackSelector != null) {
                trackSelector.setParameters(trackSelector
                        .buildUponParameters().setForceHighestSupportedBitrate(false));
            }
        }
    };

    /**
     * Labels 1080 as "1080 HD"; any other height gets a "P" suffix, for example 480 gives "480P".
     */
    private String setQualityText(int height) {
        if (height == 1080) {
            return height + " HD";
        } else {
            return height + "P";
        }
    }


    public void setVideoPlayerConfiguration(VideoPlayerConfiguration videoPlayerConfiguration) {
        this.videoPlayerConfiguration = videoPlayerConfiguration;
    }

    /**
     * Does nothing until an identifier, selector and player are all present.
     */
    private void setTrack(int trackType, Track track, String trackIdentifier) {
        if (trackIdentifier == null || trackSelector == null || player == null)
            return;

        if (C.TRACK_TYPE_AUDIO == trackType) {
            // Audio needs no override: the preferred language is set from the track's text and the
            // selector picks the matching track itself.
            trackSelector.setParameters(trackSelector
                    .getParameters().buildUpon()
                    .setPreferredAudioLanguage(track.getText()).build()
            );
            return;
        }

        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info != null) {
            int rendererCount = info.getRendererCount();
            for (int i = 0; i < rendererCount; i++) {
                TrackGroupArray trackGroupArray = info.getTrackGroups(i);
                if (trackGroupArray.length == 0) {
                    continue;
                }

                if (player.getRendererType(i) == trackType) {
                    for (int z = 0; z < trackGroupArray.length; z++) {
                        TrackGroup trackGroup = trackGroupArray.get(z);

                        if (trackGroup != null) {
                            for (int x = 0; x < trackGroup.length; x++) {
                                Format format = trackGroup.getFormat(x);
                                if (format != null) {
                                    // Subtitle match: same language ignoring case, or an empty
                                    // identifier for a format with no language. The renderer is
                                    // re-enabled in case the "off" choice disabled it.
                                    if (((C.TRACK_TYPE_AUDIO == trackType || C.TRACK_TYPE_TEXT == trackType) &&
                                            (trackIdentifier.equalsIgnoreCase(format.language) || (format.language == null && trackIdentifier.isEmpty())))) {
                                        trackSelector.setParameters(
                                                trackSelector.buildUponParameters()
                                                        .setRendererDisabled(i, false)
                                                        .setSelectionOverride(i, trackGroupArray,
                                                                new DefaultTrackSelector.SelectionOverride(z, x))
                                                        .build()
                                        );
                                        // break leaves only this group's format loop; later groups
                                        // and renderers of the same type are still visited and may
                                        // apply their own parameters.
                                        break;
                                    } else if (C.TRACK_TYPE_TEXT == trackType && AppMessages.get("label_player_off").equalsIgnoreCase(trackIdentifier)) {
                                        trackSelector.setParameters(
                                                trackSelector.buildUponParameters()
                                                        .setRendererDisabled(i, true)
                                                        .clearSelectionOverride(i, trackGroupArray)
                                                        .build()
                                        );
                                        break;
                                    } else if (C.TRACK_TYPE_VIDEO == trackType && track instanceof VideoTrack) {
                                        if (Track.KEY_AUTO.equalsIgnoreCase(trackIdentifier)) {
                                            L.e("setCurrentSelectedQuality AUTO MODE: " + getAbrStartingProfile());
                                            // Auto stores a placeholder track whose bitrate is the
                                            // starting profile, or -1, and lifts all size and
                                            // bitrate limits.
                                            currentVideoTrack = new VideoTrack(Track.KEY_AUTO).setBitrate(getAbrStartingProfile());
                                            trackSelector.setParameters(
                                                    trackSelector.buildUponParameters()
                                                            .clearVideoSizeConstraints()
                                                            .setMaxVideoBitrate(Integer.MAX_VALUE)
                                                            .build()
                                            );
                                            break;
                                        } else {

                                            // The stored track is replaced before any format
                                            // matches, so it changes even when no format equals
                                            // it.
                                            currentVideoTrack = (VideoTrack) track;

                                            // A format is applied only when both its bitrate and
                                            // its height equal the requested track's.
                                            if (trackGroupArray.get(z).getFormat(x).bitrate == currentVideoTrack.getBitrate() &&
                                                    trackGroupArray.get(z).getFormat(x).height == currentVideoTrack.getHeight()) {
                                                // Capping mode limits the selector through
                                                // setVideoTrack so it can still adapt below the cap;
                                                // other modes pin this exact format with an
                                                // override.
                                                if ("capping".equalsIgnoreCase(currentVideoTrack.getAbrMode())) {
                                                    setVideoTrack((VideoTrack) track);
                                                } else {
                                                    trackSelector.setParameters(
                                                            trackSelector.buildUponParameters()
                                                                    .setSelectionOverride(i, trackGroupArray, new DefaultTrackSelector.SelectionOverride(z, x))
                                                                    .build()
                                                    );
                                                }
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Non-auto tracks must carry a max bitrate and max width, since both are unboxed here; the max
     * height cap comes from getHeight.
     */
    public void setVideoTrack(VideoTrack track) {
        currentVideoTrack = track;
        if (trackSelector != null) {
            // Auto removes size constraints and sets max bitrate to Integer.MAX_VALUE, which
            // together allow any quality.
            if (Track.KEY_AUTO.equalsIgnoreCase(track.getTrackId())) {
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .clearVideoSizeConstraints()
                        .setMaxVideoBitrate(Integer.MAX_VALUE)
                        .build());
            } else {
                trackSelector.setParameters(trackSelector.
                        buildUponParameters()
                        .setMaxVideoBitrate(currentVideoTrack.getMaxBitrate().intValue())
                        .setForceHighestSupportedBitrate(videoPlayerConfiguration.getForceStaringProfileInAbr())
                        .setMaxVideoSize(currentVideoTrack.getMaxWidth().intValue(), currentVideoTrack.getHeight())
                        .build()

                );
                L.e("setCurrentSelectedQuality NEW TRACK SET: " + currentVideoTrack.getHeight() + ", " + currentVideoTrack.getBitrate());
                // When the configuration forces the starting profile, the reset runs 1000 ms
                // later. Removing a pending reset first restarts that window on repeated calls
                // instead of queuing several.
                if (videoPlayerConfiguration.getForceStaringProfileInAbr()) {
                    handler.removeCallbacks(trackForceBitrateResetRunnable);
                    handler.postDelayed(trackForceBitrateResetRunnable, 1000);
                }
            }
        }
    }

    public VideoPlayerConfiguration getVideoPlayerConfiguration() {
        return videoPlayerConfiguration;
    }
}
