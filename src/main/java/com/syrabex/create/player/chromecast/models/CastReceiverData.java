package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class
 */
public class CastReceiverData {
    /**
     * Gson fills this from the top-level "data" object. When that key is absent it stays null, and
     * the getters below then return null, 0 or a default object.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * This method tries to extract the active audio language from the given Json and returns it
     *
     * @return activeAudioLanguage
     */

    public String getActiveAudioLang() {
        // Returns the language of the first audio stream marked active. Any later active audio
        // streams are ignored.
        if (data != null && data.getStreams() != null) {
            for (Stream stream : data.getStreams()) {
                if (stream != null && stream.getMimeType() != null) {
                    if (stream.getMimeType().toLowerCase().startsWith("audio") && stream.getIsActive()) {
                        String name = stream.getName();
                        // getName yields the text "null" for a missing name, so that case falls
                        // back to the stream language.
                        if (name == null || name.equalsIgnoreCase("null")) {
                            return stream.getLanguage();
                        }
                        return stream.getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method tries to extract audio tracks from the given JSon and returns it as a List
     *
     * @return audioTracks
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public List<Track> getAudioTracks() {
        List<Track> audioTracks = new ArrayList<>();
        // Returns null when there is no stream list at all. Returns an empty list when streams
        // exist but none of them is audio.
        if (data != null && data.getStreams() != null) {
            for (Stream stream : data.getStreams()) {
                if (stream != null && stream.getMimeType() != null && stream.getMimeType().toLowerCase().startsWith("audio")) {
                    Track track = new Track();
                    track.setLanguage(stream.getLanguage());
                    track.setName(stream.getName());
                    track.setType("audio");
                    audioTracks.add(track);
                }
            }
            return audioTracks;
        }
        return null;
    }

    /**
     * This method tries to extract subtitle tracks from the given jSon and returns it.
     *
     * @return subtitleTracks
     */

    @SuppressWarnings({"unused", "WeakerAccess"})
    public List<Track> geSubtitleTracks() {
        if (data == null) return null;
        return data.getTracks();
    }

    /**
     * This method tries to extract active Subtitle language from the given JSon
     *
     * @return language
     */

    public String getActiveSubtitleLang() {
        if (data != null && data.getTracks() != null) {
            // The first active track in list order wins.
            for (Track track : data.getTracks()) {
                if (track != null && track.isActive()) {
                    return track.getLanguage();
                }
            }
        }
        return null;
    }

    /**
     * This method returns CastSenderData from the given JSOn
     *
     * @return CastSenderData
     */
    public CastSenderData getSelectionData() {
        CastSenderData castSenderData = new CastSenderData();
        // Without data the sender object keeps its defaults: bitrate index -1 and both languages
        // null.
        if (data == null) {
            return castSenderData;
        }
        castSenderData.setSelectedBitrateIndex(data.getQuality());
        castSenderData.setSelectedAudioLang(getActiveAudioLang());
        castSenderData.setSelectedSubtitleLang(getActiveSubtitleLang());
        return castSenderData;
    }

    /**
     * Method to get Request Code from the given JSOn
     *
     * @return requestCode
     */
    @SuppressWarnings("WeakerAccess")
    public int getRequestCode() {
        if (data == null) {
            return 0;
        }
        return data.getRequestCode();
    }

}
