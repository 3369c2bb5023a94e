/*
 * Sends a password change request through MpxApi and turns the outcome into one of the
 * ChangePasswordListener callbacks, logging each failure to Loggly. The request is sent from the
 * callback given to TokenRefreshHelper.init. A null ChangePassword sends nothing and notifies no
 * listener. Success depends on whether the response carries a converted body. Failures are sorted
 * by the numeric error code in the error body, and onMissingSomething covers every case that has
 * no callback of its own.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.mpx.login.ChangePassword;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.L;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordHelper {

    /**
     * Server error codes compared with ErrorResponse.getErrorCode(); for example, an error body
     * with code 1117 leads to onMissingNewPassword.
     */
    private static final int MISSING_USER_NAME = 1101;
    private static final int MISSING_OLD_PASSWORD = 1116;
    private static final int MISSING_NEW_PASSWORD = 1117;
    private static final int MISSING_UNAUTHORIZED_WRONG_PASSWORD = 8020;
    private Context context;
    private String RESPONSE_SUCCESS_CODE = "200";

    public ChangePasswordHelper(Context context) {
        this.context = context;
    }


    public void proceedChangePassword(final ChangePassword changePassword, final ChangePasswordListener changePasswordListener) {
        if (changePassword != null) {
          TokenRefreshHelper.init(context, token -> MpxApi.getInstance(context).proceedChangePassword(changePassword, new Callback<ErrorResponse>() {
                @Override
                public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                    // The HTTP status is not checked: any response with a converted body counts as
                    // success, and only a missing body goes on to error parsing.
                    if (response.body() != null) {
                        changePasswordListener.onSuccess();
                    } else {
                        ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                        if (errorResponse != null) {
                            int code = errorResponse.getErrorCode();
                            switch (code) {
                                case MISSING_NEW_PASSWORD:
                                    changePasswordListener.onMissingNewPassword();
                                    break;
                                case MISSING_OLD_PASSWORD:
                                    changePasswordListener.onMissingOldPassword();
                                    break;
                                case MISSING_UNAUTHORIZED_WRONG_PASSWORD:
                                    changePasswordListener.onUnauthorizedPassword();
                                    break;
                                default:
                                    changePasswordListener.onMissingSomething();
                                    break;
                            }
                            // Logging runs after the listener is notified, and only when the error
                            // body parsed; a body that does not parse just calls
                            // onMissingSomething and logs nothing.
                            setLoggly(errorResponse, response);
                        } else {
                            changePasswordListener.onMissingSomething();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ErrorResponse> call, Throwable t) {
                    L.e(" change password " + t);
                    // Both arguments are null on transport failure, so the entry carries only the
                    // fixed event, module, level and error type.
                    setLoggly(null, null);
                    changePasswordListener.onMissingSomething();
                }
            }));
        }
    }

    /**
     * Builds one error entry under the _user.login event in the Authentication module. The custom
     * message and request details are added only when a response is given. At both call sites a
     * non-null response also means a non-null errorResponse, so getMessage() has an object to
     * read.
     */
    private void setLoggly(ErrorResponse errorResponse, Response response) {
        LogglyAttributes logglyAttributes = new LogglyAttributes();
        logglyAttributes.setEvent("_user.login");
        logglyAttributes.setModule("Authentication");
        logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
        logglyAttributes.setErrorType(ErrorCodes.API_ERROR);
        if (errorResponse != null && errorResponse.getMiddlewareCid() != null) {
            logglyAttributes.setMiddlewareCid(errorResponse.getMiddlewareCid());
        }
        if (response != null) {
            logglyAttributes.setCustomErrorMessage(errorResponse.getMessage());
            // Any exception while reading the request URL, code or message is swallowed, so the
            // entry is still logged without request details.
            try {
                LogglyAttributes.ErrorRequest errorRequest = new LogglyAttributes.ErrorRequest();
                errorRequest = errorRequest.setRequest_url(response.raw().request().url().toString()).setResponse_code(response.code()).setResponse_message(response.message());
                logglyAttributes.setErrorRequest(errorRequest);
            } catch (Exception e) {

            }
        }
        Loggly.log(logglyAttributes);
    }

    public interface ChangePasswordListener {

        void onSuccess();

        void onMissingUserName();

        void onMissingOldPassword();

        void onMissingNewPassword();

        void onUnauthorizedPassword();

        void onMissingSomething();
    }
}
