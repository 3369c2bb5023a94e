package com.syrabex.create.mvvm.database.typeconverter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrabex.create.mvvm.views.models.view.MediaImage;

import java.lang.reflect.Type;
import java.util.List;

/**
 * List Converter for RoomDB to manage MediaImage list object. Both pairs of names store the same
 * JSON form, so a column written by one is read by the other.
 */
public class ImageConverter {
    private static final Type LIST_TYPE = new TypeToken<List<MediaImage>>() {
    }.getType();

    @TypeConverter
    public static List<MediaImage> stringToList(String data) {
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data, LIST_TYPE);
    }

    @TypeConverter
    public static String listToString(List<MediaImage> images) {
        if (images == null) {
            return null;
        }
        return new Gson().toJson(images, LIST_TYPE);
    }

    public static List<MediaImage> toCountryLangList(String data) {
        return stringToList(data);
    }

    public static String fromCountryLangList(List<MediaImage> images) {
        return listToString(images);
    }
}
