/*
 * Saves and loads the signed-in user's account details through MpxApi and reports each outcome to
 * one of two listener interfaces. Both public methods send their request from the callback handed
 * to TokenRefreshHelper.init, and neither blocks: results arrive later through Retrofit callbacks.
 * An HTTP error is logged to Loggly and reported as onError(null). A transport or conversion
 * failure is reported as onError with the Retrofit throwable, so a listener can tell the two apart
 * by whether the argument is null.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse;
import com.syrabex.create.mvvm.rest.models.mpx.login.SignUpDetails;
import com.syrabex.create.rest.RestFunctions;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoHelper {

    private Context context;

    public AccountInfoHelper(Context context) {
        this.context = context;
    }

    public void saveAccountInfo(final SignUpDetails account, final AccountInfoSaveListener accountInfoSaveListener) {
        // The caller's SignUpDetails object is changed in place: a missing email is filled from
        // the user name stored in PreferencesHelper before the request is built.
        if (account.getEmail() == null) {
            account.setEmail(new PreferencesHelper().getUserName());
        }
      // The token passed to this lambda is not read here.
      TokenRefreshHelper.init(context, token -> {
            MpxApi.getInstance(context).saveAccount(account, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        accountInfoSaveListener.onAccountSaved();
                    } else {
                        // On a non-2xx status this logs, with the middleware cid when the
                        // error body parses and null otherwise, then reports a null throwable.
                        ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                        Loggly.log("apiError", Loggly.LogglyType.ERROR, response.raw(), ErrorCodes.API_ERROR.getValue(), "saveMyAccount", "General", errorResponse != null ? errorResponse.getMiddlewareCid() : null);
                        accountInfoSaveListener.onError(null);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    accountInfoSaveListener.onError(t);
                }
            });
        });
    }

    public void loadAccountInfo(final AccountInfoLoadListener accountInfoLoadListener) {
       // The identity provider is read from preferences when the token callback runs, not when
       // loadAccountInfo is called.
       TokenRefreshHelper.init(context, token -> MpxApi.getInstance(context).loadAccountDetails(new PreferencesHelper().getIdentityProvider(), new Callback<AccountDetailsResponse>() {

           @Override
           public void onResponse(Call<AccountDetailsResponse> call, Response<AccountDetailsResponse> response) {
               // A 2xx status with an empty body counts as a failure, so onMyAccountLoaded never
               // receives null.
               if (response.isSuccessful() && response.body() != null) {
                   accountInfoLoadListener.onMyAccountLoaded(response.body());
               } else {
                   // Unlike saveAccountInfo, this writes a Loggly entry only when an error body
                   // exists; a 2xx response with no body reaches onError(null) without logging.
                   if (response.errorBody() != null) {
                       ErrorResponse errorResponse = RestFunctions.convertToErrorResponse(response.errorBody());
                       Loggly.log("apiError", Loggly.LogglyType.ERROR, response.raw(), ErrorCodes.API_ERROR.getValue(), "getMultiAccount", "General", errorResponse != null ? errorResponse.getMiddlewareCid() : null);
                   }
                   accountInfoLoadListener.onError(null);
               }
           }

           @Override
           public void onFailure(Call<AccountDetailsResponse> call, Throwable t) {
               accountInfoLoadListener.onError(t);
           }
       }));
    }

    public interface AccountInfoSaveListener {
        void onAccountSaved();

        void onError(Throwable throwable);
    }

    public interface AccountInfoLoadListener {
        void onMyAccountLoaded(AccountDetailsResponse accountDetailsResponse);

        void onError(Throwable throwable);
    }
}
