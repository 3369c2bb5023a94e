/*
 * Converts GamerCardModelE to and from a JSON object with Moshi. All thirteen keys go through four
 * delegates, which are made once per adapter instance: strings, nullable Ints, lists of Int and
 * lists of String. fromJson walks the object, picks each field by its index in the option list and
 * builds the model once the object closes. toJson emits the keys in the same fixed order through
 * the same delegates. The key strings here must match the @Json names on the model.
 */
package com.brarito.core.mol.data.model.molgame

import unnamed.Errors
import unnamed.HashUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types

class GamerCardModelEJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GamerCardModelE>() {
    /**
     * Index order is the contract with fromJson's when branches, with socialid at 0, statsid at 7
     * and formatname at 12. The same strings are repeated literally in toJson, so a renamed key
     * has to change in both places.
     */
    private val options: Options = Options.of("socialid", "userid", "mlmaskid", "molmasterid",
            "maxqtntime", "gamedayid", "maxdayattempt", "statsid", "statsname", "userattemptcnt",
            "remainnigattempt", "formatid", "formatname")

    /**
     * The last argument names a property for Moshi's lookup messages only. The string adapter
     * still serves socialid, userid and mlmaskid alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "socialId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "molMasterId")

    /**
     * The list type is requested as MutableList<Integer> and cast to List<Int>; this one adapter
     * also reads and writes formatid.
     */
    private val intListAdapter: JsonAdapter<List<Int>> =
            moshi.adapter<Any?>(Types.newParameterizedType(MutableList::class.java,
            Int::class.javaObjectType), emptySet(), "statsId") as JsonAdapter<List<Int>>

    /**
     * This adapter is shared by statsname and formatname, and it yields lists of String built from
     * a JSON array.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter<Any?>(Types.newParameterizedType(MutableList::class.java,
            String::class.java), emptySet(), "statsName") as JsonAdapter<List<String>>

    override fun fromJson(reader: JsonReader): GamerCardModelE {
        var socialId: String? = null
        var userId: String? = null
        var mlMaskId: String? = null
        var molMasterId: Int? = null
        var maxQtnTime: Int? = null
        var gameDayId: Int? = null
        var maxDayAttempt: Int? = null
        var statsId: List<Int>? = null
        var statsName: List<String>? = null
        var userAttemptCnt: Int? = null
        var remainingAttempt: Int? = null
        var formatId: List<Int>? = null
        var formatName: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"statsid":[1,2],"statsname":["a","b"],"foo":{}} gives index 7, then 8,
            // then -1. The unknown foo is dropped with its nested object, and every other field
            // stays null.
            when (reader.selectName(this.options)) {
                0 -> socialId = this.stringAdapter.fromJson(reader)
                1 -> userId = this.stringAdapter.fromJson(reader)
                2 -> mlMaskId = this.stringAdapter.fromJson(reader)
                3 -> molMasterId = this.nullableIntAdapter.fromJson(reader)
                4 -> maxQtnTime = this.nullableIntAdapter.fromJson(reader)
                5 -> gameDayId = this.nullableIntAdapter.fromJson(reader)
                6 -> maxDayAttempt = this.nullableIntAdapter.fromJson(reader)
                7 -> statsId = this.intListAdapter.fromJson(reader)
                8 -> statsName = this.stringListAdapter.fromJson(reader)
                9 -> userAttemptCnt = this.nullableIntAdapter.fromJson(reader)
                10 -> remainingAttempt = this.nullableIntAdapter.fromJson(reader)
                11 -> formatId = this.intListAdapter.fromJson(reader)
                12 -> formatName = this.stringListAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is consumed first so that skipValue discards only its
                    // value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional arguments must keep the constructor's order. Several neighbours share a type
        // (seven Int? and four String?), so a swap would still compile.
        return GamerCardModelE(socialId, userId, mlMaskId, molMasterId, maxQtnTime, gameDayId,
                maxDayAttempt, statsId, statsName, userAttemptCnt, remainingAttempt, formatId, formatName)
    }

    override fun toJson(writer: JsonWriter, value_: GamerCardModelE?) {
        if (value_ == null) {
            // Nothing is written for a null model. The return keeps the object from being opened
            // if throwNullValue does not throw.
            Errors.throwNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        // Whether keys holding null appear in the output is up to the writer's serializeNulls
        // setting, not this method.
        writer.beginObject()
        writer.name("socialid")
        stringAdapter.toJson(writer, value_.socialId)
        writer.name("userid")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("mlmaskid")
        stringAdapter.toJson(writer, value_.mlMaskId)
        writer.name("molmasterid")
        nullableIntAdapter.toJson(writer, value_.molMasterId)
        writer.name("maxqtntime")
        nullableIntAdapter.toJson(writer, value_.maxQtnTime)
        writer.name("gamedayid")
        nullableIntAdapter.toJson(writer, value_.gameDayId)
        writer.name("maxdayattempt")
        nullableIntAdapter.toJson(writer, value_.maxDayAttempt)
        writer.name("statsid")
        intListAdapter.toJson(writer, value_.statsId)
        writer.name("statsname")
        stringListAdapter.toJson(writer, value_.statsName)
        writer.name("userattemptcnt")
        nullableIntAdapter.toJson(writer, value_.userAttemptCnt)
        writer.name("remainnigattempt")
        nullableIntAdapter.toJson(writer, value_.remainingAttempt)
        writer.name("formatid")
        intListAdapter.toJson(writer, value_.formatId)
        writer.name("formatname")
        stringListAdapter.toJson(writer, value_.formatName)
        writer.endObject()
    }

    override fun toString(): String = HashUtils.generatedName(37,
            "GeneratedJsonAdapter(GamerCardModelE)")
}
