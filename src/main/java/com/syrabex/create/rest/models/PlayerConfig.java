/*
 * Player settings read from JSON, where subtitle_font_size holds an android list of subtitle
 * fonts.
 */
package com.syrabex.create.rest.models;

import com.syrabex.create.rest.models2.SubtitleFont;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerConfig {

    @SerializedName("subtitle_font_size")
    private SubtitleFontSize subtitleFontSize;

    /**
     * Needs subtitleFontSize to be present; the nested object exposes only its android list.
     */
    public List<SubtitleFont> getSubtitleFonts() {
        return subtitleFontSize.getSubtitleFonts();
    }

    private class SubtitleFontSize {

        @SerializedName("android")
        private List<SubtitleFont> subtitleFonts;

        List<SubtitleFont> getSubtitleFonts() {
            return subtitleFonts;
        }
    }
}
