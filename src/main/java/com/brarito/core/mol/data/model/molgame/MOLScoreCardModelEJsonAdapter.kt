/*
 * Converts MOLScoreCardModelE to and from a JSON object with Moshi, using three delegates built
 * once from the constructor's Moshi. Two keys, attemptpoint and totalpoint, use a Double delegate,
 * mlmaskid and formatname use a String delegate, and the other nine use a nullable Int delegate.
 * fromJson dispatches on each key's index in the option list, skips unknown keys and builds the
 * model at the end of the object. toJson writes all thirteen keys back in the same fixed order.
 */
package com.brarito.core.mol.data.model.molgame

import unnamed.Errors
import unnamed.HashUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class MOLScoreCardModelEJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MOLScoreCardModelE>() {
    /**
     * The position of each name is its branch number in fromJson, so order here and the when cases
     * must change together.
     */
    private val options: Options = Options.of("attemptpoint", "bestscore", "maxdayattempt",
            "mlmaskid", "outofscore", "pctl", "rank", "remainnigattempt", "rightans", "totalpoint",
            "userattemptcnt", "formatid", "formatname")

    /**
     * Only the point totals go through this delegate, so a fractional value such as 12.5 fits
     * there. An Int field given 12.5 makes the Int delegate fail, because JsonReader.nextInt
     * accepts only values that are exactly an int.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "attemptpoint")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "bestscore")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "mlmaskid")

    /**
     * Locals start null so that a key missing from the input reaches the constructor as null.
     */
    override fun fromJson(reader: JsonReader): MOLScoreCardModelE {
        var attemptPoint: Double? = null
        var bestScore: Int? = null
        var maxDayAttempt: Int? = null
        var mlMaskId: String? = null
        var outOfScore: Int? = null
        var pctl: Int? = null
        var rank: Int? = null
        var remainingAttempt: Int? = null
        var rightAns: Int? = null
        var totalPoint: Double? = null
        var userAttemptCount: Int? = null
        var formatId: Int? = null
        var formatName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"rank":4,"totalpoint":87.5,"pctl":90} sets rank from index 6, totalPoint
            // from index 9 and pctl from index 5. The other ten fields stay null; a key seen twice
            // keeps its later value.
            when (reader.selectName(this.options)) {
                0 -> attemptPoint = this.doubleAdapter.fromJson(reader)
                1 -> bestScore = this.nullableIntAdapter.fromJson(reader)
                2 -> maxDayAttempt = this.nullableIntAdapter.fromJson(reader)
                3 -> mlMaskId = this.stringAdapter.fromJson(reader)
                4 -> outOfScore = this.nullableIntAdapter.fromJson(reader)
                5 -> pctl = this.nullableIntAdapter.fromJson(reader)
                6 -> rank = this.nullableIntAdapter.fromJson(reader)
                7 -> remainingAttempt = this.nullableIntAdapter.fromJson(reader)
                8 -> rightAns = this.nullableIntAdapter.fromJson(reader)
                9 -> totalPoint = this.doubleAdapter.fromJson(reader)
                10 -> userAttemptCount = this.nullableIntAdapter.fromJson(reader)
                11 -> formatId = this.nullableIntAdapter.fromJson(reader)
                12 -> formatName = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // The unread unknown name is skipped before its value so that the reader stays
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments follow the constructor's parameter order, which is also the option order.
        // Keeping the two alike makes positional mistakes easier to spot.
        return MOLScoreCardModelE(attemptPoint, bestScore, maxDayAttempt, mlMaskId, outOfScore,
                pctl, rank, remainingAttempt, rightAns, totalPoint, userAttemptCount, formatId, formatName)
    }

    override fun toJson(writer: JsonWriter, value_: MOLScoreCardModelE?) {
        if (value_ == null) {
            // No output is produced for a null model. The return guards against throwNullValue
            // returning normally.
            Errors.throwNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("attemptpoint")
        // Each name call is followed by exactly one value write. Dropping the value after a name
        // would leave the writer expecting one.
        doubleAdapter.toJson(writer, value_.attemptpoint)
        writer.name("bestscore")
        nullableIntAdapter.toJson(writer, value_.bestscore)
        writer.name("maxdayattempt")
        nullableIntAdapter.toJson(writer, value_.maxdayattempt)
        writer.name("mlmaskid")
        stringAdapter.toJson(writer, value_.mlmaskid)
        writer.name("outofscore")
        nullableIntAdapter.toJson(writer, value_.outofscore)
        writer.name("pctl")
        nullableIntAdapter.toJson(writer, value_.pctl)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("remainnigattempt")
        nullableIntAdapter.toJson(writer, value_.remainnigattempt)
        writer.name("rightans")
        nullableIntAdapter.toJson(writer, value_.rightans)
        writer.name("totalpoint")
        doubleAdapter.toJson(writer, value_.totalpoint)
        writer.name("userattemptcnt")
        nullableIntAdapter.toJson(writer, value_.userattemptcnt)
        writer.name("formatid")
        nullableIntAdapter.toJson(writer, value_.formatId)
        writer.name("formatname")
        stringAdapter.toJson(writer, value_.formatName)
        writer.endObject()
    }

    override fun toString(): String = HashUtils.generatedName(40,
            "GeneratedJsonAdapter(MOLScoreCardModelE)")
}
