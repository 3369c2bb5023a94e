/*
 * Lets Room store a source type as its constant name and turn that text back into the constant.
 */
package com.syrabex.create.mvvm.database.typeconverter;

import androidx.room.TypeConverter;

import com.syrabex.create.mvvm.views.models.view.MediaItem;

/**
 * Converter for RoomDB to store a media item's source type by its name.
 */
public class SourceTypeConverter {

    @TypeConverter
    public static MediaItem.SOURCE_TYPE toState(String name) {
        if (name == null) {
            return null;
        }
        try {
            // valueOf needs the exact, case-sensitive name; any other stored text, such as a
            // lowercase name, reads back as DEFAULT instead of throwing.
            return MediaItem.SOURCE_TYPE.valueOf(name);
        } catch (IllegalArgumentException e) {
            return MediaItem.SOURCE_TYPE.DEFAULT;
        }
    }

    @TypeConverter
    public static String fromState(MediaItem.SOURCE_TYPE sourceType) {
        return sourceType == null ? null : sourceType.name();
    }
}
