/*
 * Reads and writes Data<T>, which holds a "FeedTime" Time and a "Value" whose type is the single
 * type argument in types. Both keys are optional: a missing key leaves its field null, and unknown
 * keys are skipped. The value adapter is built from types[0], so the caller that builds this
 * adapter decides what shape the payload has.
 */
package com.brarito.core.mol.data.remote.model.response

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class DataJsonAdapter<T : Any>(
  moshi: Moshi, types: Array<Type>
) : JsonAdapter<Data<T>>() {
  init {
    // This count check runs before the property initializers below, which index types[0].
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("FeedTime", "Value")

  private val nullableTimeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java,
      emptySet(), "feedTime")

  private val nullableTAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(),
      "value")

  override fun fromJson(reader: JsonReader): Data<T> {
    var nullableTime: Time? = null
    var nullableT: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          nullableTime = nullableTimeAdapter.fromJson(reader)
        }
        1 -> {
          nullableT = nullableTAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"Value":5} with types[0] set to Int, this yields feedTime null and value 5.
    return Data(
        feedTime = nullableTime,
        value = nullableT
    )
  }

  override fun toJson(writer: JsonWriter, value: Data<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("FeedTime")
    nullableTimeAdapter.toJson(writer, value.feedTime)
    writer.name("Value")
    nullableTAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  /**
   * The capacity 26 is 21 + 4 + 1 characters.
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Data").append(')')
  }
}
