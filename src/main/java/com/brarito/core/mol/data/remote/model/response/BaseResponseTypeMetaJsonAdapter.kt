package com.brarito.core.mol.data.remote.model.response

import unnamed.bs5
import unnamed.dk7
import unnamed.gw4
import unnamed.py5
import unnamed.qy5

/**
 * Unlike BaseResponse, "Meta" is optional here. A missing or null value yields meta = null instead
 * of an error.
 */
class BaseResponseTypeMetaJsonAdapter(
  moshi: dk7
) : bs5<BaseResponseTypeMeta>() {
  private val options: gw4 = gw4.v("Meta")

  private val nullableMetaAdapter: bs5<Meta?> = moshi.a(Meta::class.java,
      emptySet(), "meta")

  override fun a(reader: py5): BaseResponseTypeMeta {
    var nullableMeta: Meta? = null
    reader.h()
    while (reader.X()) {
      when(reader.C0(options)) {
        0 -> {
          nullableMeta = nullableMetaAdapter.a(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.D0()
          reader.F0()
        }
      }
    }
    reader.F()
    return BaseResponseTypeMeta(
        meta = nullableMeta
    )
  }

  override fun d(writer: qy5, value: BaseResponseTypeMeta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.r()
    // The key is written even when meta is null.
    writer.G("Meta")
    nullableMetaAdapter.d(writer, value.meta)
    writer.D()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("BaseResponseTypeMeta").append(')')
  }
}
