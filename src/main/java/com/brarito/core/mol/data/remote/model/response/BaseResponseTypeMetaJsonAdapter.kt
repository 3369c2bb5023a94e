/*
 * Reads and writes BaseResponseTypeMeta, an object that carries only a "Meta" key. Unlike the
 * BaseResponse adapter, this one treats Meta as optional. A missing key and a JSON null both give
 * meta null, and any other key is skipped.
 */
package com.brarito.core.mol.data.remote.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class BaseResponseTypeMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseResponseTypeMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Meta")

  private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
      emptySet(), "meta")

  override fun fromJson(reader: JsonReader): BaseResponseTypeMeta {
    var nullableMeta: Meta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          nullableMeta = nullableMetaAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"Other":1} the loop skips the unknown key and this returns meta null.
    return BaseResponseTypeMeta(
        meta = nullableMeta
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseResponseTypeMeta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Meta")
    nullableMetaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }

  /**
   * The capacity 42 is 21 + 20 + 1, the lengths of the appended pieces.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("BaseResponseTypeMeta").append(')')
  }
}
