/*
 * Reads and writes QuestionCardE as a JSON object whose seven keys are listed in options. fromJson
 * collects the values into locals, tracks which keys were seen in a bit mask, and then builds the
 * object one of two ways. It uses the primary constructor when all seven were seen, and otherwise
 * a reflective defaults constructor that it looks up once and keeps in constructorRef. toJson
 * writes all seven keys in the same fixed order.
 */
package com.brarito.core.mol.data.model.molgame

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuestionCardEJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuestionCardE>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("qno", "question", "playername",
      "playerimg", "playerid", "values", "player_skill")

  /**
   * One adapter serves all three Int properties; the name argument names only the first of them.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "qNo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "question")

  @Volatile
  private var constructorRef: Constructor<QuestionCardE>? = null

  /**
   * If a key appears twice, the later value replaces the earlier one. A key with an explicit JSON
   * null still counts as read and clears its bit.
   */
  override fun fromJson(reader: JsonReader): QuestionCardE {
    var qNo: Int? = null
    var question: String? = null
    var playerName: String? = null
    var playerImg: String? = null
    var playerId: Int? = null
    var values: Int? = null
    var playerSkill: String? = null
    // Each bit still set marks a property that was not read and keeps its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and the value of that name is then
      // discarded.
      when (reader.selectName(options)) {
        0 -> {
          qNo = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          question = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          playerName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          playerImg = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          playerId = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          values = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          playerSkill = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 (all bits set), clearing the seven low bits 0x1 to 0x40 leaves -128. For
    // example, if only "values" is missing, bit 0x20 stays set, the mask is -96, and the defaults
    // constructor is used instead.
    if (mask == -128) {
      // Every property was read, so the primary constructor can be called directly.
      return QuestionCardE(
          qNo = qNo,
          question = question,
          playerName = playerName,
          playerImg = playerImg,
          playerId = playerId,
          values = values,
          playerSkill = playerSkill
      )
    }
    // Let the synthetic defaults constructor fill in the missing properties.
    val constructor: Constructor<QuestionCardE> = constructorRef
        ?: QuestionCardE::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The mask tells the constructor which arguments to replace with their declared defaults, and
    // the trailing null fills the marker parameter.
    return constructor.newInstance(qNo, question, playerName, playerImg, playerId, values,
        playerSkill, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: QuestionCardE?) {
    // A null card cannot be written directly; only a nullSafe wrapper around this adapter can
    // write it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, and the nullable adapters decide how that
    // null appears.
    writer.beginObject()
    writer.name("qno")
    nullableIntAdapter.toJson(writer, value.qNo)

    writer.name("question")
    nullableStringAdapter.toJson(writer, value.question)

    writer.name("playername")
    nullableStringAdapter.toJson(writer, value.playerName)

    writer.name("playerimg")
    nullableStringAdapter.toJson(writer, value.playerImg)

    writer.name("playerid")
    nullableIntAdapter.toJson(writer, value.playerId)

    writer.name("values")
    nullableIntAdapter.toJson(writer, value.values)

    writer.name("player_skill")
    nullableStringAdapter.toJson(writer, value.playerSkill)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(QuestionCardE)"
}
