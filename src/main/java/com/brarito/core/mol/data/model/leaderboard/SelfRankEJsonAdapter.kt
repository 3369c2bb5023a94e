/*
 * Converts SelfRankE to and from a JSON object. fromJson walks the keys, decodes each one it
 * recognises with a shared string or boxed-integer adapter, and builds the entity after the object
 * closes. toJson writes all six keys in a fixed order under the same JSON names.
 */
package com.brarito.core.mol.data.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelfRankEJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SelfRankE>() {
  
  /**
   * Indices follow this order: "fullname" at 2 fills fullName, and "selfrank" at 3 is read
   * separately from "rank" at 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "rank", "fullname",
      "selfrank", "trend", "overallpoints")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "guid")

  /**
   * One boxed Integer adapter is shared by rank, selfrank, trend and overallpoints, so JSON nulls
   * are accepted for all four.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType ,
      emptySet(), "rank")


  override fun toString(): String = "GeneratedJsonAdapter(SelfRankE)"

  override fun fromJson(reader: JsonReader): SelfRankE {
    reader.beginObject()
    var guid: String? = null
    var rank: Int? = null
    var fullName: String? = null
    var selfRank: Int? = null
    var trend: Int? = null
    var overallPoints: Int? = null
    while (reader.hasNext()) {
      // For example, {"rank":3,"extra":1} gives rank 3, skips "extra" through the -1 branch, and
      // leaves every other field null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> guid = stringAdapter.fromJson(reader)
        1 -> rank = integerAdapter.fromJson(reader)
        2 -> fullName = stringAdapter.fromJson(reader)
        3 -> selfRank = integerAdapter.fromJson(reader)
        4 -> trend = integerAdapter.fromJson(reader)
        5 -> overallPoints = integerAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return SelfRankE(
      guid = guid,
      rank = rank,
      fullName = fullName,
      selfrank = selfRank,
      trend = trend,
      overallpoints = overallPoints
    )
  }

  override fun toJson(writer: JsonWriter, value: SelfRankE?) {
    // Only a null entity is refused; its null fields are still passed to the delegate adapters.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guid")
    stringAdapter.toJson(writer, value.guid)
    writer.name("rank")
    integerAdapter.toJson(writer, value.rank)
    writer.name("fullname")
    stringAdapter.toJson(writer, value.fullName)
    writer.name("selfrank")
    integerAdapter.toJson(writer, value.selfrank)
    writer.name("trend")
    integerAdapter.toJson(writer, value.trend)
    writer.name("overallpoints")
    integerAdapter.toJson(writer, value.overallpoints)
    writer.endObject()
  }
}
