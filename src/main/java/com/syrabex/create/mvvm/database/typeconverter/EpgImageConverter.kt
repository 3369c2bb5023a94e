/*
 * Lets Room keep a list of EPG Image objects as one JSON string column, converting with Gson in
 * both directions. A null value passes through as null either way.
 */
package com.syrabex.create.mvvm.database.typeconverter

import androidx.room.TypeConverter
import com.syrabex.epg.model.network.Image
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * List Converter for RoomDB to manage EPG Image list object
 */
class EpgImageConverter {

    @TypeConverter
    fun fromCountryLangList(countryLang: List<Image>?): String? {
        if (countryLang == null) {
            return null
        }
        val gson = Gson()
        // The TypeToken keeps the generic List<Image> type, which a plain class literal would lose
        // to erasure.
        val type = object : TypeToken<List<Image>>() {
        }.type
        return gson.toJson(countryLang, type)
    }

    @TypeConverter
    fun toCountryLangList(countryLangString: String?): List<Image>? {
        if (countryLangString == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<Image>>() {
        }.type
        return gson.fromJson<List<Image>>(countryLangString, type)
    }
}
