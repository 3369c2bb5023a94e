/*
 * Sends password reset and set-password requests to MpxApi and turns each outcome into one call on
 * a ResetPasswordListener. Both methods share the same flow. A null SetPassword sends nothing and
 * calls no listener method, and a response body means success. Otherwise the error body is parsed,
 * and its errorCode picks either an invalid-code callback or a localized error message. Transport
 * failures become an error call without any response objects.
 */
package com.syrabex.create.mvvm.helpers

import android.content.Context

import com.syrabex.create.models.AppMessages
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.rest.models.mpx.login.SetPassword
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.L

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The nullable context is passed straight to MpxApi.getInstance.
 */
class ResetPasswordHelper(val context: Context?) {
    /**
     * The header is sent alongside setPassword to the reset endpoint. Exactly one listener method
     * runs for each request that is sent.
     */
    fun proceedResetPassword(
        setPassword: SetPassword?,
        header: String,
        resetPasswordListener: ResetPasswordListener
    ) {
        if (setPassword != null) {
            MpxApi.getInstance(context)
                .proceedResetPassword(setPassword,header, object : Callback<ErrorResponse> {
                    override fun onResponse(
                        call: Call<ErrorResponse>,
                        response: Response<ErrorResponse>
                    ) {
                        // Any non-null body, even one typed as ErrorResponse, counts as success
                        // and shows the password-updated text.
                        if (response.body() != null) {
                            resetPasswordListener.onSuccess(AppMessages.get("label_password_updated_description"))
                        } else {
                            val errorResponse =
                                RestFunctions.convertToErrorResponse(response.errorBody())
                            if (errorResponse != null) {
                                when {
                                    // Code 3003 goes to onInvalidCode as the string "3003" rather
                                    // than to error.
                                    errorResponse.errorCode == 3003 ->{
                                        resetPasswordListener.onInvalidCode(errorResponse.errorCode.toString())
                                    }

                                    // Code 8014 and any unlisted code both show the generic
                                    // message, but still pass on the parsed error and the raw
                                    // response.
                                    errorResponse.errorCode == 8014 ->{
                                        resetPasswordListener.error(
                                            AppMessages.get("error_something_wrong"), errorResponse, response
                                        )
                                    }

                                    // Code 8012 is the only one that shows the missing-parameters
                                    // message.
                                    errorResponse.errorCode == 8012 ->{
                                        resetPasswordListener.error(
                                            AppMessages.get("label_missing_params"), errorResponse, response
                                        )
                                    }

                                    else -> {
                                        resetPasswordListener.error(
                                            AppMessages.get("error_something_wrong"), errorResponse, response
                                        )
                                    }
                                }



                            } else {
                                // Without a parsed error body, the listener gets only the raw
                                // response.
                                resetPasswordListener.error(AppMessages.get("error_something_wrong"), null, response)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ErrorResponse>, t: Throwable) {
                        L.e(" change password $t")
                        // A throwable with no message yields the text "null" here.
                        resetPasswordListener.error(t.message.toString(), null, null)
                    }
                })
        }

    }

    /**
     * Same flow as proceedResetPassword, but calls MpxApi's set-password endpoint. The error-code
     * mapping and messages are identical.
     */
    fun proceedSetPassword(
        setPassword: SetPassword?,
        header: String,
        resetPasswordListener: ResetPasswordListener
    ) {
        // A null setPassword again sends nothing and leaves the listener uncalled.
        if (setPassword != null) {
            MpxApi.getInstance(context)
                .proceedSetPassword(setPassword,header, object : Callback<ErrorResponse> {
                    override fun onResponse(
                        call: Call<ErrorResponse>,
                        response: Response<ErrorResponse>
                    ) {
                        if (response.body() != null) {
                            resetPasswordListener.onSuccess(AppMessages.get("label_password_updated_description"))
                        } else {
                            val errorResponse =
                                RestFunctions.convertToErrorResponse(response.errorBody())
                            if (errorResponse != null) {
                                when {
                                    // As above, 3003 goes to onInvalidCode and 8012 to the
                                    // missing-parameters message. Every other code gets the
                                    // generic error.
                                    errorResponse.errorCode == 3003 ->{
                                        resetPasswordListener.onInvalidCode(errorResponse.errorCode.toString())
                                    }

                                    errorResponse.errorCode == 8014 ->{
                                        resetPasswordListener.error(
                                            AppMessages.get("error_something_wrong"), errorResponse, response
                                        )
                                    }

                                    errorResponse.errorCode == 8012 ->{
                                        resetPasswordListener.error(
                                            AppMessages.get("label_missing_params"), errorResponse, response
                                        )
                                    }

                                    else -> {
                                        resetPasswordListener.error(
                                            AppMessages.get("error_something_wrong"), errorResponse, response
                                        )
                                    }
                                }



                            } else {
                                resetPasswordListener.error(AppMessages.get("error_something_wrong"), null, response)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ErrorResponse>, t: Throwable) {
                        // Both endpoints log failures the same way and pass on only the
                        // throwable's message.
                        L.e(" change password $t")
                        resetPasswordListener.error(t.message.toString(), null, null)
                    }
                })
        }

    }

    /**
     * Receives the single outcome of each request that is sent.
     */
    interface ResetPasswordListener {
        fun onSuccess(message: String)
        /**
         * The second argument is the parsed error body and the third is the raw Retrofit response.
         * Both are null on a transport failure, and the second is also null when the error body
         * cannot be parsed.
         */
        fun error(
            message: String,
            response: ErrorResponse?,
            errorResponse: Response<ErrorResponse>?
        )
        fun onInvalidCode(errorCode: String)
    }
}
