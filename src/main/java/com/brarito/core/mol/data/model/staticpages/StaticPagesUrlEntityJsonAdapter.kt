/*
 * Reads and writes StaticPagesUrlEntity as a JSON object whose only known key is "moreOrLess". It
 * passes that value to a MoreOrLess adapter taken from moshi and skips every other key. The key is
 * required: an explicit null or its absence makes fromJson throw.
 */
package com.brarito.core.mol.data.model.staticpages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticPagesUrlEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StaticPagesUrlEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moreOrLess")

  /**
   * Errors from inside the nested object, such as a missing "terms" key, come from this adapter
   * and stop the outer read.
   */
  private val moreOrLessAdapter: JsonAdapter<StaticPagesUrlEntity.MoreOrLess> =
      moshi.adapter(StaticPagesUrlEntity.MoreOrLess::class.java, emptySet(), "moreOrLess")

  override fun fromJson(reader: JsonReader): StaticPagesUrlEntity {
    var moreOrLess: StaticPagesUrlEntity.MoreOrLess? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "moreOrLess" appears more than once, the last non-null object is kept.
        0 -> moreOrLess = moreOrLessAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moreOrLess",
            "moreOrLess", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing check runs only after the whole object has been read.
    return StaticPagesUrlEntity(
        moreOrLess = moreOrLess ?: throw Util.missingProperty("moreOrLess", "moreOrLess", reader)
    )
  }

  /**
   * Writes a single key whose nested object is produced by moreOrLessAdapter.
   */
  override fun toJson(writer: JsonWriter, value: StaticPagesUrlEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moreOrLess")
    moreOrLessAdapter.toJson(writer, value.moreOrLess)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StaticPagesUrlEntity)"
}
