/*
 * Audio track entry for a selector list: holds an id and a language set through the chained
 * setLanguage, and shows the shared off label or the language as its text.
 */
package com.syrabex.create.mvvm.views.player.models.track;

public class AudioTrack extends Track {
    private String id;
    private String language;

    public AudioTrack(String id) {
        this.id = id;
    }

    @Override
    public String getText() {
        if (KEY_SUBTITLE_OFF.equalsIgnoreCase(id)) {
            return KEY_SUBTITLE_OFF;
        }
        return language;
    }

    @Override
    public String getTrackId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public AudioTrack setLanguage(String language) {
        this.language = language;
        return this;
    }
}
