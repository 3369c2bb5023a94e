package com.brarito.core.mol.data.remote.model.response

import java.lang.reflect.Type
import unnamed.bdc
import unnamed.bs5
import unnamed.dk7
import unnamed.gw4
import unnamed.py5
import unnamed.qy5
import unnamed.ttb

class BaseResponseJsonAdapter<T : Any>(
  moshi: dk7, types: Array<Type>
) : bs5<BaseResponse<T>>() {
  /**
   * The single type argument fills T inside Data. Any other count is rejected when the adapter is
   * built.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: gw4 = gw4.v("Data", "Meta")

  private val nullableDataTAdapter: bs5<Data<T>?> =
      moshi.a(ttb.x(Data::class.java, types[0]), emptySet(), "data")

  private val metaAdapter: bs5<Meta> = moshi.a(Meta::class.java, emptySet(),
      "meta")

  override fun a(reader: py5): BaseResponse<T> {
    var nullableDataT: Data<T>? = null
    var meta: Meta? = null
    reader.h()
    while (reader.X()) {
      when(reader.C0(options)) {
        0 -> {
          nullableDataT = nullableDataTAdapter.a(reader)
        }
        1 -> {
          // An explicit null for "Meta" fails here, naming the JSON key.
          meta = metaAdapter.a(reader) ?: throw bdc.j("meta", "Meta", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.D0()
          reader.F0()
        }
      }
    }
    reader.F()
    return BaseResponse(
        data = nullableDataT,
        meta = meta ?: throw bdc.e("meta", "Meta", reader)
    )
  }

  override fun d(writer: qy5, value: BaseResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.r()
    writer.G("Data")
    nullableDataTAdapter.d(writer, value.data)
    writer.G("Meta")
    metaAdapter.d(writer, value.meta)
    writer.D()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("BaseResponse").append(')')
  }
}
