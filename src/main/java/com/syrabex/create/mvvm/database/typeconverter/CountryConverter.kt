/*
 * Lets Room store a Country as JSON text in one column, reading it back with Gson. A null column
 * value reads back as a null Country.
 */
package com.syrabex.create.mvvm.database.typeconverter

import androidx.room.TypeConverter
import com.syrabex.create.mvvm.rest.models.mpx.asset.Country
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

/**
 * Object Converter for RoomDB to manage Country object
 */
open class CountryConverter {

    @TypeConverter
    fun stringToObject(data: String?): Country? {
        val gson = Gson()

        if (data == null) {
            return null
        }

        // The anonymous TypeToken subclass captures the Country type that Gson needs to build the
        // result.
        val objectType = object : TypeToken<Country>() {

        }.type

        return gson.fromJson<Country>(data, objectType)
    }

    @TypeConverter
    fun objectToString(myObjects: Country?): String? {
        return Gson().toJson(myObjects)
    }
}
