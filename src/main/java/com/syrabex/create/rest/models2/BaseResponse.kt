/*
 * Holds the result of a network call: either a response payload or error details.
 */
package com.syrabex.create.rest.models2

open class BaseResponse {
    var error: Error? = null

    var response: Any? = null

    data class Error(
        var message: String,
        var errorMessageWithUrl: String,
        var erroBody: String?
    )
}
