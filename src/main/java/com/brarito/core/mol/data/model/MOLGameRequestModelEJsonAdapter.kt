/*
 * Converts MOLGameRequestModelE to and from a JSON object with twelve named fields. fromJson
 * accepts names in any order, skips unknown ones, and records in mask0 which of the three
 * defaulted parameters appeared. If all three appeared, it calls the primary constructor.
 * Otherwise it calls the Kotlin default-argument constructor through reflection and caches that
 * constructor in constructorRef.
 */
package com.brarito.core.mol.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MOLGameRequestModelEJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MOLGameRequestModelE>() {
  /**
   * The position of each name in this list is what selectName returns, so the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mlMaskId",
      "attemptid",
      "formatid",
      "player1id",
      "player2id",
      "answer",
      "timetaken",
      "isskipped",
      "addedtime",
      "questfetchtime",
      "questsubmittime",
      "formatname")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "mlMaskId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "attemptId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "isSkipped")

  @Volatile
  private var constructorRef: Constructor<MOLGameRequestModelE>? = null

  override fun fromJson(reader: JsonReader): MOLGameRequestModelE {
    var mlMaskId: String? = null
    var attemptId: Int? = null
    var formatId: Int? = null
    var player1Id: Int? = null
    var player2Id: Int? = null
    var answer: Int? = null
    var timeTaken: Int? = null
    // Starts at the property default of 0 so the reflective path has a value to pass. When
    // isskipped is absent, bit 7 stays set and the constructor uses its own default instead.
    var isSkipped: Int? = 0
    var addedTime: Int? = null
    var questFetchTime: String? = null
    var questSubmitTime: String? = null
    var formatName: String? = null
    // A cleared bit marks a parameter with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mlMaskId = stringAdapter.fromJson(reader)
        1 -> attemptId = nullableIntAdapter.fromJson(reader)
        2 -> {
          formatId = nullableIntAdapter.fromJson(reader)
          // Clears bit 2 (value 4), which matches formatId's index 2 in the constructor parameter
          // list.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> player1Id = nullableIntAdapter.fromJson(reader)
        4 -> player2Id = nullableIntAdapter.fromJson(reader)
        5 -> answer = nullableIntAdapter.fromJson(reader)
        6 -> timeTaken = nullableIntAdapter.fromJson(reader)
        7 -> {
          // An explicit JSON null is rejected with the exception built by Util.unexpectedNull,
          // because isSkipped is a non-null Int.
          isSkipped = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSkipped",
              "isskipped", reader)
          // Clears bit 7 (value 128) for isSkipped at parameter index 7.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> addedTime = nullableIntAdapter.fromJson(reader)
        9 -> questFetchTime = stringAdapter.fromJson(reader)
        10 -> questSubmitTime = stringAdapter.fromJson(reader)
        11 -> {
          formatName = stringAdapter.fromJson(reader)
          // Clears bit 11 (value 2048) for formatName at parameter index 11.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff77b is -1 with bits 2, 7 and 11 cleared, so it matches only when formatid, isskipped
    // and formatname were all read. For example, a body with formatid and isskipped but no
    // formatname leaves 0xffffff7b, so it takes the reflective branch.
    return if (mask0 == 0xfffff77b.toInt()) {
      // isSkipped is non-null here, because reaching this branch means bit 7 was cleared, and that
      // happens only after a non-null read.
      MOLGameRequestModelE(
          mlMaskId = mlMaskId,
          attemptId = attemptId,
          formatId = formatId,
          player1Id = player1Id,
          player2Id = player2Id,
          answer = answer,
          timeTaken = timeTaken,
          isSkipped = isSkipped!!,
          addedTime = addedTime,
          questFetchTime = questFetchTime,
          questSubmitTime = questSubmitTime,
          formatName = formatName
      )
    } else {
      // The signature mirrors the default-argument constructor: the twelve properties (with
      // isSkipped as a primitive int), then the Int mask, then the DefaultConstructorMarker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MOLGameRequestModelE> =
          this.constructorRef ?: MOLGameRequestModelE::class.java.getDeclaredConstructor(
              String::class.java,Integer::class.java,Integer::class.java,Integer::class.java,
              Integer::class.java,Integer::class.java,Integer::class.java,Integer.TYPE,
              Integer::class.java,String::class.java,String::class.java,
              String::class.java,Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Each bit still set in mask0 makes the constructor use the declared default for that
      // parameter, so an absent formatId or formatName becomes null and an absent isSkipped
      // becomes 0. The trailing null fills the marker slot.
      localConstructor.newInstance(
          mlMaskId,
          attemptId,
          formatId,
          player1Id,
          player2Id,
          answer,
          timeTaken,
          isSkipped,
          addedTime,
          questFetchTime,
          questSubmitTime,
          formatName,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the names in the same order as options, and isskipped goes through intAdapter because
   * the property is a primitive Int.
   */
  override fun toJson(writer: JsonWriter, value: MOLGameRequestModelE?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mlMaskId")
    stringAdapter.toJson(writer, value.mlMaskId)
    writer.name("attemptid")
    nullableIntAdapter.toJson(writer, value.attemptId)
    writer.name("formatid")
    nullableIntAdapter.toJson(writer, value.formatId)
    writer.name("player1id")
    nullableIntAdapter.toJson(writer, value.player1Id)
    writer.name("player2id")
    nullableIntAdapter.toJson(writer, value.player2Id)
    writer.name("answer")
    nullableIntAdapter.toJson(writer, value.answer)
    writer.name("timetaken")
    nullableIntAdapter.toJson(writer, value.timeTaken)
    writer.name("isskipped")
    intAdapter.toJson(writer, value.isSkipped)
    writer.name("addedtime")
    nullableIntAdapter.toJson(writer, value.addedTime)
    writer.name("questfetchtime")
    stringAdapter.toJson(writer, value.questFetchTime)
    writer.name("questsubmittime")
    stringAdapter.toJson(writer, value.questSubmitTime)
    writer.name("formatname")
    stringAdapter.toJson(writer, value.formatName)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter").append('(').append("MOLGameRequestModelE").append(')') }
}
