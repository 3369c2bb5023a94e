/*
 * A failure type built on F1Throwable. EMPTY is a single shared instance with code 0, created when
 * the companion object initializes.
 */
package com.brarito.core.mol.business.domain.resource

import com.brarito.core.mol.business.utils.F1Throwable

class NullDataException(
  code: Int?,
  message: String?
) : F1Throwable(
    code = code,
    message = message
) {
  companion object {
    @JvmField
    val EMPTY: NullDataException = NullDataException(
        code = 0,
        message = ""
    )
  }
}
