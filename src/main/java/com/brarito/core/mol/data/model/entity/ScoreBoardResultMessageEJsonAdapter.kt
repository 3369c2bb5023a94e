/*
 * Converts between a JSON object and ScoreBoardResultMessageE. fromJson matches each key against
 * the fixed options list, decodes its value with one of three adapters obtained once from the
 * Moshi instance, and builds the entity after the object ends. toJson writes the same five keys
 * back in a fixed order, and any key absent from the input stays null.
 */
package com.brarito.core.mol.data.model.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScoreBoardResultMessageEJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScoreBoardResultMessageE>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "heading",
        "maxScore", "minScore", "showConfetti")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null can be read into the
     * nullable Int fields; this one adapter serves both maxScore and minScore.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "maxScore")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showConfetti")

    override fun fromJson(reader: JsonReader): ScoreBoardResultMessageE {
        reader.beginObject()
        var description: String? = null
        var heading: String? = null
        var maxScore: Int? = null
        var minScore: Int? = null
        var showConfetti: Boolean? = null
        while (reader.hasNext()) {
            // Unrecognised names give -1 and are skipped along with their value; a repeated key
            // overwrites the earlier one, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = stringAdapter.fromJson(reader)
                1 -> heading = stringAdapter.fromJson(reader)
                2 -> maxScore = integerAdapter.fromJson(reader)
                3 -> minScore = integerAdapter.fromJson(reader)
                4 -> showConfetti = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ScoreBoardResultMessageE(
            description = description,
            heading = heading,
            maxScore = maxScore,
            minScore = minScore,
            showConfetti = showConfetti
        )
    }

    override fun toJson(writer: JsonWriter, value: ScoreBoardResultMessageE?): Unit {
        if (value == null) {
            // Only a null entity is rejected here; null fields inside it are handed to the
            // delegate adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("heading")
        stringAdapter.toJson(writer, value.heading)
        writer.name("maxScore")
        integerAdapter.toJson(writer, value.maxScore)
        writer.name("minScore")
        integerAdapter.toJson(writer, value.minScore)
        writer.name("showConfetti")
        booleanAdapter.toJson(writer, value.showConfetti)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScoreBoardResultMessageE)"
}
