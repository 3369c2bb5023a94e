package com.brarito.core.mol.data.remote.model.response

import java.lang.reflect.Type
import unnamed.bs5
import unnamed.dk7
import unnamed.gw4
import unnamed.py5
import unnamed.qy5

class DataJsonAdapter<T : Any>(
  moshi: dk7, types: Array<Type>
) : bs5<Data<T>>() {
  /**
   * Exactly one type argument is required, and types[0] picks the adapter for Value.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: gw4 = gw4.v("FeedTime", "Value")

  private val nullableTimeAdapter: bs5<Time?> = moshi.a(Time::class.java,
      emptySet(), "feedTime")

  /**
   * Value is read with whatever adapter types[0] resolves to. A null or missing Value is kept as
   * null.
   */
  private val nullableTAdapter: bs5<T?> = moshi.a(types[0], emptySet(),
      "value")

  override fun a(reader: py5): Data<T> {
    var nullableTime: Time? = null
    var nullableT: T? = null
    reader.h()
    while (reader.X()) {
      when(reader.C0(options)) {
        0 -> {
          nullableTime = nullableTimeAdapter.a(reader)
        }
        1 -> {
          nullableT = nullableTAdapter.a(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.D0()
          reader.F0()
        }
      }
    }
    reader.F()
    return Data(
        feedTime = nullableTime,
        value = nullableT
    )
  }

  override fun d(writer: qy5, value: Data<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.r()
    writer.G("FeedTime")
    nullableTimeAdapter.d(writer, value.feedTime)
    writer.G("Value")
    nullableTAdapter.d(writer, value.value)
    writer.D()
  }

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Data").append(')')
  }
}
