/*
 * Reads and writes StaticPagesUrlEntity.MoreOrLess as a JSON object with five required string
 * keys. Three of the JSON keys differ from the property names: "how-to-play" maps to howToPlay and
 * "faqs" maps to faq. fromJson fills nullable locals in any key order and then builds the object,
 * throwing on the first explicit null or missing key. toJson always writes the five keys in a
 * fixed order.
 */
package com.brarito.core.mol.data.model.staticpages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticPagesUrlEntity_MoreOrLessJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StaticPagesUrlEntity.MoreOrLess>() {
  /**
   * The index of each name here matches the branch numbers in fromJson, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("how-to-play", "prizes", "faqs",
      "rules", "terms")

  /**
   * One non-null String adapter serves all five properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "howToPlay")

  override fun fromJson(reader: JsonReader): StaticPagesUrlEntity.MoreOrLess {
    var howToPlay: String? = null
    var prizes: String? = null
    var faq: String? = null
    var rules: String? = null
    var terms: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error helpers take the property name first and the JSON key second, so messages can show
        // both, for example faq and "faqs".
        0 -> howToPlay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("howToPlay",
            "how-to-play", reader)
        1 -> prizes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizes", "prizes",
            reader)
        2 -> faq = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("faq", "faqs", reader)
        3 -> rules = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules", "rules",
            reader)
        4 -> terms = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms", "terms",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The properties are checked in declaration order, so an empty object fails on howToPlay
    // first.
    return StaticPagesUrlEntity.MoreOrLess(
        howToPlay = howToPlay ?: throw Util.missingProperty("howToPlay", "how-to-play", reader),
        prizes = prizes ?: throw Util.missingProperty("prizes", "prizes", reader),
        faq = faq ?: throw Util.missingProperty("faq", "faqs", reader),
        rules = rules ?: throw Util.missingProperty("rules", "rules", reader),
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
    )
  }

  /**
   * The keys are written under their JSON names, not the property names, so output read back
   * through fromJson maps to the same properties.
   */
  override fun toJson(writer: JsonWriter, value: StaticPagesUrlEntity.MoreOrLess?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("how-to-play")
    stringAdapter.toJson(writer, value.howToPlay)

    writer.name("prizes")
    stringAdapter.toJson(writer, value.prizes)

    writer.name("faqs")
    stringAdapter.toJson(writer, value.faq)

    writer.name("rules")
    stringAdapter.toJson(writer, value.rules)

    writer.name("terms")
    stringAdapter.toJson(writer, value.terms)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StaticPagesUrlEntity.MoreOrLess)"
}
