/*
 * Reads and writes TeamNameParam as a JSON object with one field, teamname, using the same options
 * table and stringAdapter in both directions.
 */
package com.brarito.core.mol.business.domain.model.teamname

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TeamNameParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TeamNameParam>() {
  /**
   * selectName returns 0 for teamname and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("teamname")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "teamname")

  override fun fromJson(reader: JsonReader): TeamNameParam {
    // Stays null if the object has no teamname key, and if the key repeats, the last value read
    // wins.
    var teamname: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> teamname = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TeamNameParam(
        teamname = teamname
    )
  }

  /**
   * Always emits the teamname name, then passes the property value to stringAdapter.
   */
  override fun toJson(writer: JsonWriter, value: TeamNameParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teamname")
    stringAdapter.toJson(writer, value.teamname)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter").append('(').append("TeamNameParam").append(')') }
}
