/*
 * Reads and writes PlayerCardE as a JSON object with five keys, one String? adapter shared by
 * three properties and one Int? adapter shared by two. fromJson tracks which keys appeared in a
 * bit mask, skips unknown keys, and builds through the plain constructor only when all five were
 * present. Otherwise it uses the cached synthetic defaults constructor. toJson writes the keys in
 * a fixed order.
 */
package com.brarito.core.mol.data.model.molgame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class PlayerCardEJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlayerCardE>() {
  /**
   * A key's index here matches its when branch and its bit, so "player_skill" at index 4 clears
   * bit value 16.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("playername", "playerimg", "values", "playerid", "player_skill")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "playerName")

  /**
   * Shared by value, read from "values", and by playerId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "value")

  @Volatile
  private var constructor: Constructor<PlayerCardE>? = null

  public override fun fromJson(reader: JsonReader): PlayerCardE? {
    val result: PlayerCardE
    // Each bit still set marks a property that was absent from the JSON.
    var bitCache = -1
    var playerName: String? = null
    var playerImg: String? = null
    var value: Int? = null
    var playerId: Int? = null
    var playerSkill: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          playerName = this.stringAdapter.fromJson(reader)
          bitCache = bitCache and 1.inv()
        }
        1 -> {
          playerImg = this.stringAdapter.fromJson(reader)
          bitCache = bitCache and 2.inv()
        }
        2 -> {
          value = this.nullableIntAdapter.fromJson(reader)
          bitCache = bitCache and 4.inv()
        }
        3 -> {
          playerId = this.nullableIntAdapter.fromJson(reader)
          bitCache = bitCache and 8.inv()
        }
        4 -> {
          playerSkill = this.stringAdapter.fromJson(reader)
          bitCache = bitCache and 16.inv()
        }
        else -> continue
      }
    }
    reader.endObject()
    // Five properties use bits 0 to 4, so when all are present the mask is -1 with those bits
    // cleared, which is -32. A card without "player_skill" keeps bit 4 and gives -16, taking the
    // defaults path.
    if (bitCache == -32) {
      return PlayerCardE(
          playerName = playerName,
          playerImg = playerImg,
          value = value,
          playerId = playerId,
          playerSkill = playerSkill)
    } else {
      // Some properties were absent; the synthetic defaults constructor fills them in.
      val localConstructor: Constructor<PlayerCardE> = this.constructor
          ?: PlayerCardE::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructor =
          it }
      // The mask makes missing properties take their null defaults, and the trailing null fills
      // the DefaultConstructorMarker parameter.
      result = localConstructor.newInstance(playerName, playerImg, value, playerId, playerSkill,
          bitCache, null)
      return result
    }
  }

  /**
   * A null card throws IllegalArgumentException instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: PlayerCardE?) {
    requireNotNull(value) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("playername")
    this.stringAdapter.toJson(writer, value.playerName)
    writer.name("playerimg")
    this.stringAdapter.toJson(writer, value.playerImg)
    writer.name("values")
    this.nullableIntAdapter.toJson(writer, value.value)
    writer.name("playerid")
    this.nullableIntAdapter.toJson(writer, value.playerId)
    writer.name("player_skill")
    this.stringAdapter.toJson(writer, value.playerSkill)
    writer.endObject()
  }

  /**
   * A capacity of 33 is 21 characters of "GeneratedJsonAdapter(", 11 of "PlayerCardE" and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PlayerCardE").append(')')
  }
}
