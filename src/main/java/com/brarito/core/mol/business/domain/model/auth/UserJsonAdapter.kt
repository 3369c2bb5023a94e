/*
 * Moshi adapter for User. At construction it obtains one Long, one String and one Int delegate
 * from Moshi. fromJson matches each key against a fixed name table and hands the value to the
 * matching delegate. Unknown keys are skipped and absent keys leave the field null. toJson writes
 * all eleven keys in the same order as the table.
 */
package com.brarito.core.mol.business.domain.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.Errors
import unnamed.HashUtils

internal class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * Each name's position in this table must equal its branch number in fromJson; reordering it
     * would route values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "socialId",
        "firstName",
        "lastName",
        "teamName",
        "guid",
        "teamId",
        "favTeamId",
        "hasTeam",
        "appToken",
        "gameSessionToken"
    )

    /**
     * Shared by userId, teamId and favTeamId. javaObjectType gives the boxed Long, so a JSON null
     * can pass through as null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "userId"
    )

    /**
     * Shared by all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "socialId"
    )

    /**
     * Used only for hasTeam, which is stored as a nullable Int rather than a Boolean.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "hasTeam"
    )

    /**
     * Every local starts as null, so a key missing from the JSON leaves that property null. A key
     * that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): User {
        var userId: Long? = null
        var socialId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var teamName: String? = null
        var guid: String? = null
        var teamId: Long? = null
        var favTeamId: Long? = null
        var hasTeam: Int? = null
        var appToken: String? = null
        var gameSessionToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not in the
            // table.
            when (reader.selectName(options)) {
                0 -> userId = longAdapter.fromJson(reader)
                1 -> socialId = stringAdapter.fromJson(reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                4 -> teamName = stringAdapter.fromJson(reader)
                5 -> guid = stringAdapter.fromJson(reader)
                6 -> teamId = longAdapter.fromJson(reader)
                7 -> favTeamId = longAdapter.fromJson(reader)
                8 -> hasTeam = integerAdapter.fromJson(reader)
                9 -> appToken = stringAdapter.fromJson(reader)
                10 -> gameSessionToken = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return User(
            userId = userId,
            socialId = socialId,
            firstName = firstName,
            lastName = lastName,
            teamName = teamName,
            guid = guid,
            teamId = teamId,
            favTeamId = favTeamId,
            hasTeam = hasTeam,
            appToken = appToken,
            gameSessionToken = gameSessionToken
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: User?
    ) {
        // A null User is handed to Errors.fail, and the return ensures nothing is written to the
        // writer.
        if (value == null) {
            Errors.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // All keys are written regardless of their values; null properties are passed unchanged to
        // the delegate adapters.
        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value.userId)
        writer.name("socialId")
        stringAdapter.toJson(writer, value.socialId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("teamName")
        stringAdapter.toJson(writer, value.teamName)
        writer.name("guid")
        stringAdapter.toJson(writer, value.guid)
        writer.name("teamId")
        longAdapter.toJson(writer, value.teamId)
        writer.name("favTeamId")
        longAdapter.toJson(writer, value.favTeamId)
        writer.name("hasTeam")
        integerAdapter.toJson(writer, value.hasTeam)
        writer.name("appToken")
        stringAdapter.toJson(writer, value.appToken)
        writer.name("gameSessionToken")
        stringAdapter.toJson(writer, value.gameSessionToken)
        writer.endObject()
    }

    override fun toString(): String = HashUtils.generatedName(26, "GeneratedJsonAdapter(User)")
}
