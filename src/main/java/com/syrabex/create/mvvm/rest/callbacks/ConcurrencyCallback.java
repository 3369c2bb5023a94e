/*
 * Receives the outcomes of concurrency lock calls: an unlock or update-lock result with its URL, a
 * failure message, or a limit or geo-block with the OkHttp response.
 */
package com.syrabex.create.mvvm.rest.callbacks;

import com.syrabex.create.player.ConcurrencyUnlockObj;
import com.syrabex.create.player.ConcurrencyUpdateLockObj;

import okhttp3.Response;

public interface ConcurrencyCallback {
    void onResponse(ConcurrencyUnlockObj concurrencyUnlockObj, String url);

    void onResponse(ConcurrencyUpdateLockObj concurrencyUpdateLockObj, String url);

    void onResponseFailed(String message);

    void onConcurrencyLimitViolated(String url, Response response);

    void onConcurrencyGeoBlocked(String url, Response response);
}
