/*
 * Lets Room store an Asset in a single text column as Gson JSON.
 */
package com.syrabex.create.mvvm.database.typeconverter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;

/**
 * Object Converter for RoomDB to manage Asset object
 */
public class AssetConverter {

    @TypeConverter
    public static Asset stringToObject(String data) {
        // Null maps to null in both directions, so an empty column stays empty and Gson is never
        // handed null.
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data, Asset.class);
    }

    @TypeConverter
    public static String objectToString(Asset asset) {
        if (asset == null) {
            return null;
        }
        return new Gson().toJson(asset);
    }
}
