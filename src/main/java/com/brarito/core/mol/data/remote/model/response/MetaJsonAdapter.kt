package com.brarito.core.mol.data.remote.model.response

import unnamed.bdc
import unnamed.bs5
import unnamed.dk7
import unnamed.gw4
import unnamed.py5
import unnamed.qy5

class MetaJsonAdapter(moshi: dk7) : bs5<Meta>() {
  /**
   * Positions 0 to 3 match the branches in the read loop.
   */
  private val options: gw4 = gw4.v("Message", "RetVal", "Success",
      "Timestamp")

  private val nullableStringAdapter: bs5<String?> =
      moshi.a(String::class.java, emptySet(), "message")

  /**
   * Uses the primitive int type, yet reads are still null-checked below.
   */
  private val intAdapter: bs5<Int> =
      moshi.a(Int::class.javaPrimitiveType!!, emptySet(), "retVal")

  private val nullableBooleanAdapter: bs5<Boolean?> =
      moshi.a(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableTimeAdapter: bs5<Time?> = moshi.a(Time::class.java,
      emptySet(), "timestamp")

  override fun a(reader: py5): Meta {
    var nullableString: String? = null
    // Boxed so that "not seen yet" (null) stays distinct from a real 0.
    var retVal: Int? = null
    var nullableBoolean: Boolean? = null
    var nullableTime: Time? = null
    reader.h()
    while (reader.X()) {
      when(reader.C0(options)) {
        0 -> {
          nullableString = nullableStringAdapter.a(reader)
        }
        1 -> {
          // An explicit JSON null for RetVal fails here rather than defaulting to 0.
          retVal = intAdapter.a(reader) ?: throw bdc.j("retVal", "RetVal", reader)
        }
        2 -> {
          nullableBoolean = nullableBooleanAdapter.a(reader)
        }
        3 -> {
          nullableTime = nullableTimeAdapter.a(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.D0()
          reader.F0()
        }
      }
    }
    reader.F()
    return Meta(
        message = nullableString,
        retVal = retVal ?: throw bdc.e("retVal", "RetVal", reader),
        success = nullableBoolean,
        timestamp = nullableTime
    )
  }

  override fun d(writer: qy5, value: Meta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.r()
    writer.G("Message")
    nullableStringAdapter.d(writer, value.message)
    writer.G("RetVal")
    intAdapter.d(writer, value.retVal)
    writer.G("Success")
    nullableBooleanAdapter.d(writer, value.success)
    writer.G("Timestamp")
    nullableTimeAdapter.d(writer, value.timestamp)
    writer.D()
  }

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Meta").append(')')
  }
}
