/*
 * Base track model whose getters return neutral defaults that subclasses override. Equality and
 * hashing are built from those getters, so a subclass changes both by overriding them.
 */
package com.syrabex.create.mvvm.views.player.models.track;

import com.syrabex.create.models.AppMessages;

import java.util.Objects;

public class Track implements Comparable {
    /**
     * Localized labels are looked up once, when the class loads; subclasses compare ids against
     * them to spot the auto and off entries.
     */
    public static final String KEY_AUTO = AppMessages.get("label_player_auto");
    public static final String KEY_SUBTITLE_OFF = AppMessages.get("label_player_off");

    public String getText() {
        return null;
    }

    public String getTrackId() {
        return null;
    }

    public Integer getMaxBitrate() {
        return -1;
    }

    public Integer getMaxHeight() {
        return -1;
    }

    public Integer getMaxWidth() {
        return null;
    }

    public String getAbrMode() {
        return "absolute";
    }

    public String getQualityMappingMode() {
        return null;
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public String toString() {
        return getText() + " | "  + getTrackId() + " | " + getQualityMappingMode() + " | " + getAbrMode() + " |  - " + getMaxBitrate() + " | " + getMaxHeight();
    }

    @Override
    public boolean equals(Object obj) {
        Track that = (Track) obj;
        // A null argument or a different track id falls back to Object identity; with equal ids,
        // the max height, ABR mode and max bitrate decide, while text and width are ignored.
        if (that == null || !Objects.equals(that.getTrackId(), this.getTrackId())) {
            return super.equals(obj);
        }

        if (Objects.equals(that.getMaxHeight(), this.getMaxHeight()) && Objects.equals(that.getAbrMode(), this.getAbrMode()) && Objects.equals(that.getMaxBitrate(), this.getMaxBitrate())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal tracks get equal hash codes.
        return Objects.hash(getTrackId(), getMaxHeight(), getAbrMode(), getMaxBitrate());
    }
}
