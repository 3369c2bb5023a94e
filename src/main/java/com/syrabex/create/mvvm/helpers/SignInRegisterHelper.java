/*
 * Sends account-registration requests through MpxApi and turns each outcome into one call on a
 * SignInRegisterListener: onCompleted with the request's credentials and the server's success
 * code, or onError with a display message and the error code as text. doRegister reads the code
 * straight from the JSON error body, while doMultiProfileRegister parses it with RestFunctions and
 * also reports problems to Loggly through setLoggly. Only onCompleted and onError are called from
 * this class.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.RegistrationRequest;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models2.UserProfile;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInRegisterHelper {
    private Context context;

    public SignInRegisterHelper(Context context) {
        this.context = context;
    }

    /**
     * Error code 1302 in the error body gets the localized user-exists message, any other code
     * gets the general registration error, and an unreadable body gets that error with an empty
     * code. A body that is present but not successful reports the HTTP status message, and a
     * network failure reports the popup response error.
     */
    public void doRegister(final RegistrationRequest registrationRequest, final SignInRegisterListener signInRegisterListener) {
        MpxApi.getInstance(context).postAccount(registrationRequest, new Callback<AccountResponse>() {

            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (response.body() == null) {
                    try {
                        // A missing body means a non-2xx reply, so the errorCode field is read
                        // from the raw error JSON.
                        String errorCodeBody = new JSONObject(response.errorBody().string()).get("errorCode").toString();
                        Integer errorCode = Integer.parseInt(errorCodeBody);
                        if (errorCode == 1302) {
                            signInRegisterListener.onError(AppMessages.get("label_signup_failed_user_exist"), errorCode.toString());
                        } else {
                            signInRegisterListener.onError(AppMessages.get("label_error_registration"), errorCode.toString());
                        }
                        return;
                    } catch (JSONException | IOException e) {
                        if (signInRegisterListener != null) {
                            signInRegisterListener.onError(AppMessages.get("label_error_registration"), "");
                        }
                        return;
                    }
                }
                if (response.body().isSuccess()) {
                    // Passes empty strings for the digital right id and OAuth token and no
                    // profile; the success code fills the userId slot and the identity provider
                    // fills appPushId.
                    signInRegisterListener.onCompleted(registrationRequest.getUserName(), registrationRequest.getPassword(), response.body().getSuccessCode(), registrationRequest.getIdentityProvider(), "", "", null);
                } else {
                    signInRegisterListener.onError(response.message(), "");
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                signInRegisterListener.onError(AppMessages.get("app_popup_response_error_message"), "");
            }
        });
    }

    /**
     * Any non-null body counts as success here; there is no isSuccess check as in doRegister.
     * Error codes map to messages: 3001 and 8012 give the generic error, 8014 missing parameters,
     * 8024 the fixed text "Incorrect Email" with no logging, and 3002 user-exists, logged only at
     * INFO level; any other code passes the server's message through.
     */
    public void doMultiProfileRegister(final RegistrationRequest registrationRequest, SignUpDetails signUpDetails, final SignInRegisterListener signInRegisterListener) {
        MpxApi.getInstance(context).mpxPostAccount(registrationRequest, signUpDetails, new Callback<AccountResponse>() {

            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (response.body() != null) {
                    signInRegisterListener.onCompleted(registrationRequest.getUserName(), registrationRequest.getPassword(), response.body().getSuccessCode(), registrationRequest.getIdentityProvider(), null, null, null);
                } else {
                    ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                    if ((errorResponse != null)) {
                        Integer errorCode = errorResponse.getErrorCode();
                        String errorMessage = errorResponse.getErrorMessage();
                        String middlewareCid = errorResponse.getMiddlewareCid();
                        switch (errorCode) {
                            case 3001:
                            case 8012:
                                signInRegisterListener.onError(AppMessages.get("error_something_wrong"), errorCode.toString());
                                setLoggly(Loggly.LogglyType.ERROR, response, errorMessage, middlewareCid);
                                break;
                            case 8014:
                                signInRegisterListener.onError(AppMessages.get("label_missing_params"), errorCode.toString());
                                setLoggly(Loggly.LogglyType.ERROR, response, errorMessage, middlewareCid);
                                break;
                            case 8024:
                                signInRegisterListener.onError("Incorrect Email", errorCode.toString());
                                break;
                            case 3002:
                                signInRegisterListener.onError(AppMessages.get("label_signup_failed_user_exist"), errorCode.toString());
                                setLoggly(Loggly.LogglyType.INFO, response, errorMessage, middlewareCid);
                                break;
                            default:
                                signInRegisterListener.onError(errorMessage, errorCode.toString());
                                setLoggly(Loggly.LogglyType.ERROR, response, errorMessage, middlewareCid);
                        }
                    } else {
                        // The error body could not be parsed, so the code is empty and the log
                        // entry has no middleware id.
                        signInRegisterListener.onError(AppMessages.get("error_something_wrong"), "");
                        setLoggly(Loggly.LogglyType.ERROR, response, "", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                // With a null response, building the request details in setLoggly throws, and its
                // catch drops them, so the entry is sent without URL or status.
                setLoggly(Loggly.LogglyType.ERROR, null, "", null);
                signInRegisterListener.onError(AppMessages.get("error_something_wrong"), "");
            }
        });
    }

    /**
     * All entries use the "_user.login" event in the Authentication module. INFO entries carry
     * only the fixed user-exists message; every other level gets API_ERROR, the given message and,
     * when they can be read, the request URL, status code and status message.
     */
    private void setLoggly(Loggly.LogglyType level, Response response, String errorMessage, String middlewareCid) {
        LogglyAttributes loggingAttribute = new LogglyAttributes();
        loggingAttribute.setEvent("_user.login");
        loggingAttribute.setModule("Authentication");
        loggingAttribute.setLevel(level);
        if (middlewareCid != null) {
            loggingAttribute.setMiddlewareCid(middlewareCid);
        }
        if (level.equals(Loggly.LogglyType.INFO)) {
            loggingAttribute.setMessage("User already exist");
        } else {
            loggingAttribute.setErrorType(ErrorCodes.API_ERROR);
            loggingAttribute.setCustomErrorMessage(errorMessage);
            // The empty catch keeps logging from interrupting the registration flow when the
            // response or its raw request is missing.
            try {
                loggingAttribute.setErrorRequest(new LogglyAttributes.ErrorRequest().setRequest_url(response.raw().request().url().toString()).setResponse_code(response.code()).setResponse_message(response.message()));
            } catch (Exception ignored) {
            }
        }
        Loggly.log(loggingAttribute);
    }

    /**
     * Results of the registration calls; onLoginError and onEmailExistError are part of the
     * contract but are not called from this class.
     */
    public interface SignInRegisterListener {
        void onCompleted(String username, String password, String userId, String appPushId, String digitalRightId, String oAuthToken, UserProfile userProfileModel);

        void onLoginError(ErrorResponse errorResponse);

        void onEmailExistError();

        void onError(String errorText, String errorCode);
    }
}
