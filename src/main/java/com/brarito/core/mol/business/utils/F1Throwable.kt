/*
 * A Throwable that carries a nullable code, and the message-only constructor sets that code to 0.
 */
package com.brarito.core.mol.business.utils

open class F1Throwable(
  val code: Int?,
  message: String?
) : Throwable(message) {
  constructor(message: String?) : this(
    code = 0,
    message = message
  )
}
