/*
 * Converts TeamNameE to and from a JSON object for Moshi. fromJson matches each key against one
 * option table, fills four nullable locals and builds the object only after the closing brace.
 * toJson writes the four keys in fixed order. Both field adapters are taken from the Moshi
 * instance once, at construction.
 */
package com.brarito.core.mol.data.model.teamname

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TeamNameEJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TeamNameE>() {
  /**
   * Positions here are the indexes the when branches in fromJson match, so userid is 0 and message
   * is 3.
   */
  private val options: Options = Options.of("userid", "socialid", "teamname", "message")

  private val userIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userid")

  /**
   * One String adapter serves socialid, teamname and message; the last argument only names the
   * field in lookup errors.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "socialid")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TeamNameE").append(')') }

  public override fun fromJson(reader: JsonReader): TeamNameE {
    var userid: Long? = null
    var socialid: String? = null
    var teamname: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps the later value.
      when (reader.selectName(options)) {
        0 -> userid = userIdAdapter.fromJson(reader)

        1 -> socialid = stringAdapter.fromJson(reader)

        2 -> teamname = stringAdapter.fromJson(reader)

        3 -> message = stringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Keys never seen stay null, so an empty object {} yields TeamNameE(null, null, null, null).
    reader.endObject()
    return TeamNameE(
        userid = userid,
        socialid = socialid,
        teamname = teamname,
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value: TeamNameE?) {
    if (value == null) {
      // Only the top-level value is checked; null fields are still handed to the field adapters.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userid")
    userIdAdapter.toJson(writer, value.userid)
    writer.name("socialid")
    stringAdapter.toJson(writer, value.socialid)
    writer.name("teamname")
    stringAdapter.toJson(writer, value.teamname)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
