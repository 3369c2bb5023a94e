/*
 * Reads and writes the BaseResponse envelope, whose "Data" payload type comes from the single type
 * argument in types. The Data adapter is built for Data<T> from types[0], and Meta uses its own
 * adapter. "Data" may be absent or null, but "Meta" must be present and non-null or fromJson
 * throws.
 */
package com.brarito.core.mol.data.remote.model.response

import java.lang.reflect.Type
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class BaseResponseJsonAdapter<T : Any>(
  moshi: Moshi, types: Array<Type>
) : JsonAdapter<BaseResponse<T>>() {
  init {
    // Exactly one type is needed because types[0] is used to parameterize Data; any other count
    // fails when the adapter is built.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("Data", "Meta")

  private val nullableDataTAdapter: JsonAdapter<Data<T>?> =
      moshi.adapter(Types.newParameterizedType(Data::class.java, types[0]), emptySet(), "data")

  private val metaAdapter: JsonAdapter<Meta> = moshi.adapter(Meta::class.java, emptySet(),
      "meta")

  override fun fromJson(reader: JsonReader): BaseResponse<T> {
    var nullableDataT: Data<T>? = null
    var meta: Meta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          nullableDataT = nullableDataTAdapter.fromJson(reader)
        }
        1 -> {
          // A JSON null for "Meta" fails here at once, while a missing "Meta" key fails only after
          // the object ends.
          meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "Meta", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"Meta":{"RetVal":0}} gives data null, while {"Data":{}} throws missingProperty
    // for meta.
    return BaseResponse(
        data = nullableDataT,
        meta = meta ?: throw Util.missingProperty("meta", "Meta", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Data")
    nullableDataTAdapter.toJson(writer, value.data)
    writer.name("Meta")
    metaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("BaseResponse").append(')')
  }
}
