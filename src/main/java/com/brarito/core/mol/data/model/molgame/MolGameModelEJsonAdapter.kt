/*
 * Reads and writes MolGameModelE as a flat JSON object with one key per property. The constructor
 * fetches one delegate adapter per property type from Moshi, and each delegate is shared by every
 * property of that type. fromJson hands each known key's value to its delegate and records which
 * keys appeared in a bit mask. That mask then picks either the data class's plain constructor or
 * its synthetic defaults constructor. toJson emits all seventeen keys in a fixed order.
 */
package com.brarito.core.mol.data.model.molgame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class MolGameModelEJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MolGameModelE>() {
  /**
   * A key's position here is both the index selectName returns and the bit fromJson clears, so
   * index 3, "gametimer", clears bit value 8. Adding or reordering a key means changing the when
   * branches, the bit values, the all-present mask and the constructor signature together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attemptid", "gametype",
      "gamedescription", "gametimer", "basecard", "questioncard", "streaktotal", "totalpoint",
      "totalquestions", "perquestionpoint", "islastanscorrect", "isattemptends", "lastplayervalue",
      "skipboosterused", "addedtimeused", "attemptpoint", "high_score")

  /**
   * One Int? adapter serves all twelve integer properties.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "attemptId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gameType")

  private val playerCardEAdapter: JsonAdapter<PlayerCardE?> =
      moshi.adapter(PlayerCardE::class.java, emptySet(), "baseCard")

  private val questionCardEAdapter: JsonAdapter<QuestionCardE?> =
      moshi.adapter(QuestionCardE::class.java, emptySet(), "questionCard")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "highScore")

  @Volatile
  private var constructor: Constructor<MolGameModelE>? = null

  /**
   * Expects the reader to be at the start of an object. Every path returns a built instance, and
   * exceptions from the delegates propagate, for example when a string arrives where an Int is
   * expected.
   */
  public override fun fromJson(reader: JsonReader): MolGameModelE? {
    val result: MolGameModelE
    // Each bit still set marks a property that was absent from the JSON.
    var bitCache = -1
    // Locals that are never assigned stay null, the same as every property's default.
    var attemptId: Int? = null
    var gameType: String? = null
    var gameDescription: String? = null
    var gameTimer: Int? = null
    var baseCard: PlayerCardE? = null
    var questionCard: QuestionCardE? = null
    var streakTotal: Int? = null
    var totalPoint: Int? = null
    var totalQuestions: Int? = null
    var perQuestionPoint: Int? = null
    var isLastAnsCorrect: Int? = null
    var isAttemptEnds: Int? = null
    var lastPlayerValue: Int? = null
    var skipBoosterUsed: Int? = null
    var addedTimeUsed: Int? = null
    var attemptPoint: Int? = null
    var highScore: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is not one of the seventeen, so its name and its whole value,
      // nested objects included, are skipped. A repeated key is read again, and its later value
      // wins.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          attemptId = this.intAdapter.fromJson(reader)
          // The bit is cleared only after the delegate returns, so it records that the key was
          // read, whatever value it held.
          bitCache = bitCache and 1.inv()
        }
        1 -> {
          gameType = this.stringAdapter.fromJson(reader)
          bitCache = bitCache and 2.inv()
        }
        2 -> {
          gameDescription = this.stringAdapter.fromJson(reader)
          bitCache = bitCache and 4.inv()
        }
        3 -> {
          gameTimer = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 8.inv()
        }
        4 -> {
          baseCard = this.playerCardEAdapter.fromJson(reader)
          bitCache = bitCache and 16.inv()
        }
        5 -> {
          questionCard = this.questionCardEAdapter.fromJson(reader)
          bitCache = bitCache and 32.inv()
        }
        6 -> {
          streakTotal = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 64.inv()
        }
        7 -> {
          totalPoint = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 128.inv()
        }
        8 -> {
          totalQuestions = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 256.inv()
        }
        9 -> {
          perQuestionPoint = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 512.inv()
        }
        10 -> {
          isLastAnsCorrect = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 1024.inv()
        }
        11 -> {
          isAttemptEnds = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 2048.inv()
        }
        12 -> {
          lastPlayerValue = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 4096.inv()
        }
        13 -> {
          skipBoosterUsed = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 8192.inv()
        }
        14 -> {
          addedTimeUsed = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 16384.inv()
        }
        15 -> {
          attemptPoint = this.intAdapter.fromJson(reader)
          bitCache = bitCache and 32768.inv()
        }
        16 -> {
          highScore = this.nullableDoubleAdapter.fromJson(reader)
          bitCache = bitCache and 65536.inv()
        }
        else -> continue
      }
    }
    reader.endObject()
    // Seventeen properties use bits 0 to 16, so when all were read the mask is -1 with its low 17
    // bits cleared, which is -131072. If "high_score" was missing, bit 16 stays set, the value is
    // -65536, and the else branch runs.
    if (bitCache == -131072) {
      return MolGameModelE(
          attemptId = attemptId,
          gameType = gameType,
          gameDescription = gameDescription,
          gameTimer = gameTimer,
          baseCard = baseCard,
          questionCard = questionCard,
          streakTotal = streakTotal,
          totalPoint = totalPoint,
          totalQuestions = totalQuestions,
          perQuestionPoint = perQuestionPoint,
          isLastAnsCorrect = isLastAnsCorrect,
          isAttemptEnds = isAttemptEnds,
          lastPlayerValue = lastPlayerValue,
          skipBoosterUsed = skipBoosterUsed,
          addedTimeUsed = addedTimeUsed,
          attemptPoint = attemptPoint,
          highScore = highScore)
    } else {
      // Some properties were absent; the synthetic defaults constructor fills them in.
      val localConstructor: Constructor<MolGameModelE> = this.constructor
          ?: MolGameModelE::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType,
          PlayerCardE::class.java, QuestionCardE::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructor =
          it }
      // The lookup lists the seventeen property types in declaration order, then an Int mask and
      // the marker class. Set bits in bitCache tell the constructor which parameters take their
      // declared defaults, and the trailing null fills the marker slot. Because every default is
      // null, the result equals what the direct constructor would build.
      result = localConstructor.newInstance(attemptId, gameType, gameDescription, gameTimer,
          baseCard, questionCard, streakTotal, totalPoint, totalQuestions, perQuestionPoint,
          isLastAnsCorrect, isAttemptEnds, lastPlayerValue, skipBoosterUsed, addedTimeUsed,
          attemptPoint, highScore, bitCache, null)
      return result
    }
  }

  /**
   * Null properties still go to their delegates, and whether they appear in the output depends on
   * the writer's serializeNulls setting. A null value itself throws IllegalArgumentException, so
   * nullable writes need nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: MolGameModelE?) {
    requireNotNull(value) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("attemptid")
    this.intAdapter.toJson(writer, value.attemptId)
    writer.name("gametype")
    this.stringAdapter.toJson(writer, value.gameType)
    writer.name("gamedescription")
    this.stringAdapter.toJson(writer, value.gameDescription)
    writer.name("gametimer")
    this.intAdapter.toJson(writer, value.gameTimer)
    writer.name("basecard")
    this.playerCardEAdapter.toJson(writer, value.baseCard)
    writer.name("questioncard")
    this.questionCardEAdapter.toJson(writer, value.questionCard)
    writer.name("streaktotal")
    this.intAdapter.toJson(writer, value.streakTotal)
    writer.name("totalpoint")
    this.intAdapter.toJson(writer, value.totalPoint)
    writer.name("totalquestions")
    this.intAdapter.toJson(writer, value.totalQuestions)
    writer.name("perquestionpoint")
    this.intAdapter.toJson(writer, value.perQuestionPoint)
    writer.name("islastanscorrect")
    this.intAdapter.toJson(writer, value.isLastAnsCorrect)
    writer.name("isattemptends")
    this.intAdapter.toJson(writer, value.isAttemptEnds)
    writer.name("lastplayervalue")
    this.intAdapter.toJson(writer, value.lastPlayerValue)
    writer.name("skipboosterused")
    this.intAdapter.toJson(writer, value.skipBoosterUsed)
    writer.name("addedtimeused")
    this.intAdapter.toJson(writer, value.addedTimeUsed)
    writer.name("attemptpoint")
    this.intAdapter.toJson(writer, value.attemptPoint)
    writer.name("high_score")
    this.nullableDoubleAdapter.toJson(writer, value.highScore)
    writer.endObject()
  }

  /**
   * A capacity of 35 is the exact length: 21 characters of "GeneratedJsonAdapter(", 13 of the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("MolGameModelE").append(')')
  }
}
