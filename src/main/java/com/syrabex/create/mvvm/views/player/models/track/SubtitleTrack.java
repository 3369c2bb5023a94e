/*
 * Subtitle track entry: holds an id plus a language set through the chained setLanguage; getText
 * shows the shared off label when the id matches it ignoring case, else the language.
 */
package com.syrabex.create.mvvm.views.player.models.track;

public class SubtitleTrack extends Track {
    private String id;
    private String language;

    public SubtitleTrack(String id) {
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

    public SubtitleTrack setLanguage(String language) {
        this.language = language;
        return this;
    }
}
