/*
 * Starts a password reset for a user name through MpxApi and reports the outcome to a
 * ForgotPasswordListener. The request is sent directly, without TokenRefreshHelper. The identity
 * provider sent with the request comes from the Contentful feature configuration. Any error code
 * found in the response's error body is passed to onEmailNotFound as a string.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.models.FeatureUserManagement;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.mpx.login.EmailTokenResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ForgotPassword;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.InputValidationUtil;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordHelper {

    private Context context;
    private InputValidationUtil inputValidationUtil;
    private String RESPONSE_SUCCESS_CODE = "200";

    public ForgotPasswordHelper(Context context, InputValidationUtil inputValidationUtil) {
        this.context = context;
        this.inputValidationUtil = inputValidationUtil;
    }

    public void doForgotPassword(String userName, final ForgotPasswordListener forgotPasswordListener) {
        ForgotPassword forgotPassword = new ForgotPassword();
        forgotPassword.setUserName(userName);
        forgotPassword.setIdentityProvider(getIdentityProvider());
        MpxApi.getInstance(context).forgotPassword(forgotPassword, new Callback<EmailTokenResponse>() {
            @Override
            public void onResponse(Call<EmailTokenResponse> call, Response<EmailTokenResponse> response) {
                ResponseBody responseBody = response.errorBody();
                // errorCode stays empty when there is no error body, when the body does not parse
                // (requireNonNull throws and is caught), or when it holds no code; otherwise it is
                // the Integer code's toString text.
                String errorCode = "";
                if (responseBody != null) {
                    try {
                        ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                        errorCode = Objects.requireNonNull(errorResponse).getErrorCode() != null ? errorResponse.getErrorCode().toString() : "";
                    } catch (Exception e) {
                        errorCode = "";
                    }
                }
                // Only a body whose status equals "success", ignoring case, completes the flow; a
                // body with any other status and a missing body both go to onEmailNotFound, where
                // the code may be empty.
                if (response.body() != null) {
                    if ("success".equalsIgnoreCase(response.body().getStatus())) {
                        forgotPasswordListener.onCompleted();
                    } else {
                        forgotPasswordListener.onEmailNotFound(errorCode);
                    }
                } else {
                    forgotPasswordListener.onEmailNotFound(errorCode);
                }
            }

            @Override
            public void onFailure(Call<EmailTokenResponse> call, Throwable t) {
                forgotPasswordListener.onError();
            }
        });
    }

    /**
     * Returns the first auth configuration whose provider is cognito or mpx in any letter case,
     * keeping its stored spelling; with providers ["google", "Cognito"] it returns "Cognito". A
     * null or empty list, or no match, falls back to "mpx".
     */
    private String getIdentityProvider() {
        FeatureUserManagement featureUserManagement = ContentfulUtil.Companion.getFeatureUserManagement();

        if (featureUserManagement.getAuthConfigurations() != null && !featureUserManagement.getAuthConfigurations().isEmpty()) {
            for (AuthConfiguration authConfiguration : featureUserManagement.getAuthConfigurations()) {
                if (authConfiguration.getIdentityProvider() != null && ("cognito".equalsIgnoreCase(authConfiguration.getIdentityProvider()) || "mpx".equalsIgnoreCase(authConfiguration.getIdentityProvider()))) {
                    return authConfiguration.getIdentityProvider();
                }
            }
        }
        return "mpx";
    }

    public interface ForgotPasswordListener {

        void onCompleted();

        void onEmailNotFound(String errorCode);

        void onError();
    }
}
