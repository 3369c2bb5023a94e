/*
 * Reads and writes Meta, the status block nested in the response envelopes. Only "RetVal" is
 * required: message, success and timestamp may be absent or null, but RetVal must appear with a
 * non-null integer. fromJson keeps RetVal in a nullable local so it can tell a key it never saw
 * from a real value. It checks that RetVal was present after the object closes.
 */
package com.brarito.core.mol.data.remote.model.response

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Message", "RetVal", "Success",
      "Timestamp")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Uses the primitive int class, which matches the non-null retVal property.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "retVal")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableTimeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java,
      emptySet(), "timestamp")

  override fun fromJson(reader: JsonReader): Meta {
    var nullableString: String? = null
    // Nullable only to record whether RetVal was seen; the constructor call below rejects it if it
    // is still null.
    var retVal: Int? = null
    var nullableBoolean: Boolean? = null
    var nullableTime: Time? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          nullableString = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // A JSON null for RetVal throws here, before the rest of the object is read.
          retVal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retVal", "RetVal", reader)
        }
        2 -> {
          nullableBoolean = nullableBooleanAdapter.fromJson(reader)
        }
        3 -> {
          nullableTime = nullableTimeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"Message":"ok","Success":true} this throws missingProperty for retVal, while
    // {"RetVal":0} gives message, success and timestamp null.
    return Meta(
        message = nullableString,
        retVal = retVal ?: throw Util.missingProperty("retVal", "RetVal", reader),
        success = nullableBoolean,
        timestamp = nullableTime
    )
  }

  override fun toJson(writer: JsonWriter, value: Meta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("RetVal")
    intAdapter.toJson(writer, value.retVal)
    writer.name("Success")
    nullableBooleanAdapter.toJson(writer, value.success)
    writer.name("Timestamp")
    nullableTimeAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  /**
   * The capacity 26 is 21 + 4 + 1, the lengths of the appended pieces.
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Meta").append(')')
  }
}
