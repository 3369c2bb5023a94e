/*
 * Reads and writes LeaderBoardE as a JSON object with Moshi. Three delegate adapters are built
 * once in the constructor and shared by both directions: one for every string field, one for every
 * integer field, and one for the user list. fromJson collects values into locals while it walks
 * the object's keys, then builds the entity at the end; toJson emits all nine keys in a fixed
 * order, using the same JSON names that fromJson reads.
 */
package com.brarito.core.mol.data.model.leaderboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LeaderBoardEJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LeaderBoardE>() {
  
  /**
   * Each name's position is the index that selectName returns, so the when branches must keep this
   * order; "userInfo" at index 8 fills the userInfoE property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ga_title", "gametype",
      "lead_image", "leaderboardtitle", "leaderboardtype", "maxoffset", "quiztypeid", "totalplayer",
      "userInfo")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "gaTitle")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType ,
      emptySet(), "maxoffset")

  
  /**
   * A parameterized List<UserInfoE> type lets Moshi resolve the element adapter, so each entry in
   * the array is decoded as a UserInfoE.
   */
  private val userInfoListAdapter: JsonAdapter<List<UserInfoE?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserInfoE::class.java), emptySet(),
      "userInfoE")

  override fun toString(): String = "GeneratedJsonAdapter(LeaderBoardE)"

  override fun fromJson(reader: JsonReader): LeaderBoardE {
    reader.beginObject()
    var gaTitle: String? = null
    var gameType: String? = null
    var leadImage: String? = null
    var leaderBoardTitle: String? = null
    var leaderBoardType: String? = null
    var maxOffset: Int? = null
    var quizTypeId: Int? = null
    var totalPlayer: Int? = null
    var userInfoList: List<UserInfoE?>? = null
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped with their values; missing keys leave nulls. For
      // example, {"totalplayer":5,"x":1} yields totalplayer 5, with "x" skipped and every other
      // field null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> gaTitle = stringAdapter.fromJson(reader)
        1 -> gameType = stringAdapter.fromJson(reader)
        2 -> leadImage = stringAdapter.fromJson(reader)
        3 -> leaderBoardTitle = stringAdapter.fromJson(reader)
        4 -> leaderBoardType = stringAdapter.fromJson(reader)
        5 -> maxOffset = integerAdapter.fromJson(reader)
        6 -> quizTypeId = integerAdapter.fromJson(reader)
        7 -> totalPlayer = integerAdapter.fromJson(reader)
        8 -> userInfoList = userInfoListAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The local names differ in spelling and case from the constructor parameters, so named
    // arguments are what pair each value with its property.
    return LeaderBoardE(
      gaTitle = gaTitle,
      gametype = gameType,
      leadImage = leadImage,
      leaderboardtitle= leaderBoardTitle,
      leaderboardtype = leaderBoardType,
      maxoffset = maxOffset,
      quiztypeid = quizTypeId,
      totalplayer = totalPlayer,
      userInfoE = userInfoList
    )
  }

  override fun toJson(writer: JsonWriter, value: LeaderBoardE?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ga_title")
    stringAdapter.toJson(writer, value.gaTitle)
    writer.name("gametype")
    stringAdapter.toJson(writer, value.gametype)
    writer.name("lead_image")
    stringAdapter.toJson(writer, value.leadImage)
    writer.name("leaderboardtitle")
    stringAdapter.toJson(writer, value.leaderboardtitle)
    writer.name("leaderboardtype")
    stringAdapter.toJson(writer, value.leaderboardtype)
    writer.name("maxoffset")
    integerAdapter.toJson(writer, value.maxoffset)
    writer.name("quiztypeid")
    integerAdapter.toJson(writer, value.quiztypeid)
    writer.name("totalplayer")
    integerAdapter.toJson(writer, value.totalplayer)
    // The list is written under "userInfo", not the property name, so the output can be read back
    // by fromJson.
    writer.name("userInfo")
    userInfoListAdapter.toJson(writer, value.userInfoE)
    writer.endObject()
  }
}
