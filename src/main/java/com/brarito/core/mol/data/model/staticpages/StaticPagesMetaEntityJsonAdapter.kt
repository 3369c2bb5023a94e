/*
 * Reads and writes StaticPagesMetaEntity as a JSON object with the keys "afterBody" and "head".
 * Both keys are required and must hold non-null strings. fromJson collects them into nullable
 * locals and fails with an unexpected-null error on an explicit null, or with a missing-property
 * error when a key never appears.
 */
package com.brarito.core.mol.data.model.staticpages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticPagesMetaEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StaticPagesMetaEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("afterBody", "head")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "afterBody")

  override fun fromJson(reader: JsonReader): StaticPagesMetaEntity {
    var afterBody: String? = null
    var head: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails right away, before the rest of the object is read.
        0 -> afterBody = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("afterBody",
            "afterBody", reader)
        1 -> head = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("head", "head",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing checks run only after endObject, so an object with neither key fails on
    // afterBody first.
    return StaticPagesMetaEntity(
        afterBody = afterBody ?: throw Util.missingProperty("afterBody", "afterBody", reader),
        head = head ?: throw Util.missingProperty("head", "head", reader)
    )
  }

  /**
   * Both keys are always written, in the order afterBody then head.
   */
  override fun toJson(writer: JsonWriter, value: StaticPagesMetaEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("afterBody")
    stringAdapter.toJson(writer, value.afterBody)

    writer.name("head")
    stringAdapter.toJson(writer, value.head)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StaticPagesMetaEntity)"
}
