/*
 * Converts between a JSON object with snake_case keys and AuthResponseEntity, reading and writing
 * all ten fields. fromJson walks the object key by key and matches each name against the options
 * table. It hands each value to one of three shared value adapters (Long, String, Int). Every
 * field is optional, so an absent key leaves its field null. toJson writes the same ten keys in a
 * fixed order through the same adapters.
 */
package com.brarito.core.mol.data.remote.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class AuthResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthResponseEntity>() {
  /**
   * The position of each key here is the index that selectName returns, so this order must match
   * the when branches in fromJson; a new key needs a new branch with its index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "user_id", 
      "social_id", 
      "first_name", 
      "last_name", 
      "team_name", 
      "guid", 
      "team_id", 
      "fav_team_id", 
      "has_team", 
      "game_session_token"
      )

  /**
   * Shared by user_id, team_id and fav_team_id, which are all read as nullable Long.
   */
  private val userIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  /**
   * Reused for all five string fields, not only social_id.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "socialId")

  private val hasTeamAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hasTeam")

  override fun fromJson(reader: JsonReader): AuthResponseEntity {
    var userId: Long? = null
    var socialId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var teamName: String? = null
    var guid: String? = null
    var teamId: Long? = null
    var favTeamId: Long? = null
    var hasTeam: Int? = null
    var gameSessionToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A result of -1 means the key is not in the
      // table, and skipping both its name and its value leaves the reader on the next key.
      when(reader.selectName(options)) {
        0 -> {
          userId = userIdAdapter.fromJson(reader)
        }
        1 -> {
          socialId = stringAdapter.fromJson(reader)
        }
        2 -> {
          firstName = stringAdapter.fromJson(reader)
        }
        3 -> {
          lastName = stringAdapter.fromJson(reader)
        }
        4 -> {
          teamName = stringAdapter.fromJson(reader)
        }
        5 -> {
          guid = stringAdapter.fromJson(reader)
        }
        6 -> {
          teamId = userIdAdapter.fromJson(reader)
        }
        7 -> {
          favTeamId = userIdAdapter.fromJson(reader)
        }
        8 -> {
          hasTeam = hasTeamAdapter.fromJson(reader)
        }
        9 -> {
          gameSessionToken = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked for presence, so an empty object {} yields an entity with all ten fields
    // null.
    return AuthResponseEntity(
        userId = userId,
        socialId = socialId,
        firstName = firstName,
        lastName = lastName,
        teamName = teamName,
        guid = guid,
        teamId = teamId,
        favTeamId = favTeamId,
        hasTeam = hasTeam,
        gameSessionToken = gameSessionToken
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthResponseEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    // Null fields are passed to the adapter as null; whether they appear in the output depends on
    // the writer's serializeNulls setting.
    userIdAdapter.toJson(writer, value.userId)
    writer.name("social_id")
    stringAdapter.toJson(writer, value.socialId)
    writer.name("first_name")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("team_name")
    stringAdapter.toJson(writer, value.teamName)
    writer.name("guid")
    stringAdapter.toJson(writer, value.guid)
    writer.name("team_id")
    userIdAdapter.toJson(writer, value.teamId)
    writer.name("fav_team_id")
    userIdAdapter.toJson(writer, value.favTeamId)
    writer.name("has_team")
    hasTeamAdapter.toJson(writer, value.hasTeam)
    writer.name("game_session_token")
    stringAdapter.toJson(writer, value.gameSessionToken)
    writer.endObject()
  }

  /**
   * The capacity 40 is 21 + 18 + 1, the lengths of the three appended pieces, so the builder never
   * has to grow.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AuthResponseEntity").append(')')
  }
}
