/*
 * Converts UserInfoE to and from a JSON object with Moshi. fromJson matches each key against a
 * fixed name list and hands the value to one of three delegate adapters, which are built once from
 * the constructor's Moshi. toJson writes the same seven keys back, in that fixed order, through
 * the same delegates.
 */
package com.brarito.core.mol.data.model.leaderboard

import unnamed.Errors
import unnamed.HashUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class UserInfoEJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfoE>() {
    /**
     * Positions here must line up with the when branches in fromJson, from quizid at 0 to
     * social_id at 6. Inserting or reordering a name shifts every branch after it.
     */
    private val options: Options = Options.of("quizid", "guid", "rank", "fullname",
            "overallpoints", "trend", "social_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "quizid")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "rank")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "social_id")

    override fun fromJson(reader: JsonReader): UserInfoE {
        var quizId: String? = null
        var guid: String? = null
        var rank: Int? = null
        var fullName: String? = null
        var overallPoints: Int? = null
        var trend: Int? = null
        var socialId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"rank":3,"x":true,"guid":"a"} gives 2, then -1 (skipped), then 1. The
            // result is UserInfoE(null, "a", 3, null, null, null, null). Absent keys stay null,
            // and a repeated key keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> quizId = this.stringAdapter.fromJson(reader)
                1 -> guid = this.stringAdapter.fromJson(reader)
                2 -> rank = this.nullableIntAdapter.fromJson(reader)
                3 -> fullName = this.stringAdapter.fromJson(reader)
                4 -> overallPoints = this.nullableIntAdapter.fromJson(reader)
                5 -> trend = this.nullableIntAdapter.fromJson(reader)
                6 -> socialId = this.nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped first and
                    // skipValue then drops that key's whole value. Unknown keys are ignored
                    // instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and must follow UserInfoE's constructor order, not the order of
        // keys in the input.
        return UserInfoE(quizId, guid, rank, fullName, overallPoints, trend, socialId)
    }

    override fun toJson(writer: JsonWriter, value_: UserInfoE?) {
        if (value_ == null) {
            // A null value goes to Errors.throwNullValue and nothing is written. The return stops
            // the object from being started if that call comes back.
            Errors.throwNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("quizid")
        stringAdapter.toJson(writer, value_.quizid)
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("fullname")
        stringAdapter.toJson(writer, value_.fullname)
        writer.name("overallpoints")
        nullableIntAdapter.toJson(writer, value_.overallpoints)
        writer.name("trend")
        nullableIntAdapter.toJson(writer, value_.trend)
        writer.name("social_id")
        nullableLongAdapter.toJson(writer, value_.social_id)
        writer.endObject()
    }

    override fun toString(): String = HashUtils.generatedName(31,
            "GeneratedJsonAdapter(UserInfoE)")
}
