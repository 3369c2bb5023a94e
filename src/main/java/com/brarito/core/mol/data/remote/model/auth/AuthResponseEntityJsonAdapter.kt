package com.brarito.core.mol.data.remote.model.auth

import unnamed.bs5
import unnamed.dk7
import unnamed.gw4
import unnamed.py5
import unnamed.qy5

/**
 * Maps the snake_case JSON keys onto AuthResponseEntity. Every field is nullable, so an absent key
 * or a JSON null leaves that field null rather than failing.
 */
class AuthResponseEntityJsonAdapter(
  moshi: dk7
) : bs5<AuthResponseEntity>() {
  /**
   * Order matters. Each name's position is the branch number in the read loop, so inserting a name
   * shifts every later index.
   */
  private val options: gw4 = gw4.v(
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
   * Shared by user_id, team_id and fav_team_id. The "userId" label comes only from the first field
   * that uses it.
   */
  private val userIdAdapter: bs5<Long?> = moshi.a(Long::class.javaObjectType,
      emptySet(), "userId")

  /**
   * One String adapter serves all six string fields.
   */
  private val stringAdapter: bs5<String?> = moshi.a(String::class.java,
      emptySet(), "socialId")

  private val hasTeamAdapter: bs5<Int?> = moshi.a(Int::class.javaObjectType,
      emptySet(), "hasTeam")

  override fun a(reader: py5): AuthResponseEntity {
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
    reader.h()
    while (reader.X()) {
      when(reader.C0(options)) {
        0 -> {
          userId = userIdAdapter.a(reader)
        }
        1 -> {
          socialId = stringAdapter.a(reader)
        }
        2 -> {
          firstName = stringAdapter.a(reader)
        }
        3 -> {
          lastName = stringAdapter.a(reader)
        }
        4 -> {
          teamName = stringAdapter.a(reader)
        }
        5 -> {
          guid = stringAdapter.a(reader)
        }
        6 -> {
          teamId = userIdAdapter.a(reader)
        }
        7 -> {
          favTeamId = userIdAdapter.a(reader)
        }
        8 -> {
          hasTeam = hasTeamAdapter.a(reader)
        }
        9 -> {
          gameSessionToken = stringAdapter.a(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.D0()
          reader.F0()
        }
      }
    }
    reader.F()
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

  /**
   * Writes every key in the same order as options, including keys whose value is null.
   */
  override fun d(writer: qy5, value: AuthResponseEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.r()
    writer.G("user_id")
    userIdAdapter.d(writer, value.userId)
    writer.G("social_id")
    stringAdapter.d(writer, value.socialId)
    writer.G("first_name")
    stringAdapter.d(writer, value.firstName)
    writer.G("last_name")
    stringAdapter.d(writer, value.lastName)
    writer.G("team_name")
    stringAdapter.d(writer, value.teamName)
    writer.G("guid")
    stringAdapter.d(writer, value.guid)
    writer.G("team_id")
    userIdAdapter.d(writer, value.teamId)
    writer.G("fav_team_id")
    userIdAdapter.d(writer, value.favTeamId)
    writer.G("has_team")
    hasTeamAdapter.d(writer, value.hasTeam)
    writer.G("game_session_token")
    stringAdapter.d(writer, value.gameSessionToken)
    writer.D()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("AuthResponseEntity").append(')')
  }
}
