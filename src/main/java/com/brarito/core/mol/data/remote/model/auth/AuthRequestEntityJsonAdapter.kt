/*
 * Reads and writes AuthRequestEntity as a JSON object for Moshi. Three field adapters, fetched
 * once from the Moshi instance, cover the Int, String and Any fields. fromJson collects values
 * into fourteen locals keyed by option index and builds the entity after the closing brace. toJson
 * emits all fourteen keys in declaration order.
 */
package com.brarito.core.mol.data.remote.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AuthRequestEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthRequestEntity>() {
  /**
   * Positions in this list are the indexes matched in fromJson, so inserting a name shifts every
   * later branch; for example userName is 13.
   */
  private val options: Options = Options.of("clientId", "favTeamId", "firstName", "fullName",
      "gameName", "lastName", "optType", "platformId", "profileURL", "socialId", "socialId2",
      "teamName", "userId", "userName")

  /**
   * The boxed Int type lets the adapter hold null; it is shared by clientId, favTeamId, optType
   * and platformId.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "clientId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * Used for profileURL and userId; decoding yields whatever plain value the JSON holds, so a
   * number arrives as Double, not Int or Long.
   */
  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "profileURL")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AuthRequestEntity").append(')') }

  public override fun fromJson(reader: JsonReader): AuthRequestEntity {
    var clientId: Int? = null
    var favTeamId: Int? = null
    var firstName: String? = null
    var fullName: String? = null
    var gameName: String? = null
    var lastName: String? = null
    var optType: Int? = null
    var platformId: Int? = null
    var profileURL: Any? = null
    var socialId: String? = null
    var socialId2: String? = null
    var teamName: String? = null
    var userId: Any? = null
    var userName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not listed, and the skip pair drops both name and value
      // so the reader stays on the next key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> clientId = intAdapter.fromJson(reader)
        1 -> favTeamId = intAdapter.fromJson(reader)
        2 -> firstName = stringAdapter.fromJson(reader)
        3 -> fullName = stringAdapter.fromJson(reader)
        4 -> gameName = stringAdapter.fromJson(reader)
        5 -> lastName = stringAdapter.fromJson(reader)
        6 -> optType = intAdapter.fromJson(reader)
        7 -> platformId = intAdapter.fromJson(reader)
        8 -> profileURL = anyAdapter.fromJson(reader)
        9 -> socialId = stringAdapter.fromJson(reader)
        10 -> socialId2 = stringAdapter.fromJson(reader)
        11 -> teamName = stringAdapter.fromJson(reader)
        // A numeric userId such as 42 comes back as 42.0 here, since anyAdapter reads numbers as
        // Double.
        12 -> userId = anyAdapter.fromJson(reader)
        13 -> userName = stringAdapter.fromJson(reader)
      }
    }
    // Absent keys leave their locals null; the entity is built only after the whole object is
    // consumed.
    reader.endObject()
    return AuthRequestEntity(
        clientId = clientId,
        favTeamId = favTeamId,
        firstName = firstName,
        fullName = fullName,
        gameName = gameName,
        lastName = lastName,
        optType = optType,
        platformId = platformId,
        profileURL = profileURL,
        socialId = socialId,
        socialId2 = socialId2,
        teamName = teamName,
        userId = userId,
        userName = userName
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthRequestEntity?) {
    if (value == null) {
      // A null entity is rejected; callers needing null support must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    intAdapter.toJson(writer, value.clientId)
    writer.name("favTeamId")
    intAdapter.toJson(writer, value.favTeamId)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("fullName")
    stringAdapter.toJson(writer, value.fullName)
    writer.name("gameName")
    stringAdapter.toJson(writer, value.gameName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("optType")
    intAdapter.toJson(writer, value.optType)
    writer.name("platformId")
    intAdapter.toJson(writer, value.platformId)
    writer.name("profileURL")
    // anyAdapter picks the adapter for the value's runtime class at write time.
    anyAdapter.toJson(writer, value.profileURL)
    writer.name("socialId")
    stringAdapter.toJson(writer, value.socialId)
    writer.name("socialId2")
    stringAdapter.toJson(writer, value.socialId2)
    writer.name("teamName")
    stringAdapter.toJson(writer, value.teamName)
    writer.name("userId")
    anyAdapter.toJson(writer, value.userId)
    writer.name("userName")
    stringAdapter.toJson(writer, value.userName)
    writer.endObject()
  }
}
