/*
 * Keeps a playback concurrency lock alive against a remote lock service, then releases it when
 * playback stops or moves on. The constructor copies the initial lock into an update object;
 * onPlayBackStarted arms a one-shot timer whose finish sends an update request, and each
 * successful update stores the returned lock and calls onPlayBackStarted again, so the renewals
 * repeat every interval. onPlayBackEnded or onNextButtonClickForPlayback cancels the timer and
 * turns the latest lock into an unlock request. The isPlaybackStart flag is shared by all these
 * paths and decides whether late update responses still reach the caller's callback.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.callbacks.ConcurrencyCallback;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.player.ConcurrencyObj;
import com.syrabex.create.player.ConcurrencyUnlockObj;
import com.syrabex.create.player.ConcurrencyUpdateLockObj;
import com.syrabex.create.utils.L;

import java.net.URLEncoder;

import okhttp3.Response;

public class ConcurrencyUtil {

    /**
     * Path appended after a base service address, before "update?" or "unlock?".
     */
    private static final String METHOD_URL = "/web/Concurrency/";
    private ConcurrencyObj concurrencyObj;
    private String uniqueId = null;
    /**
     * Renewal period in milliseconds, derived from the lock's interval in seconds.
     */
    private int updateLockInterval;
    private CountDownTimer mCountDownTimer;
    /**
     * Base service address cached from the first lock seen; later update responses have their
     * update address overwritten with it.
     */
    private String concurrencyUpdateUrl = null;
    private String concurrencyUnlockUrl = null;
    private Context context;
    private ConcurrencyUtilCallback concurrencyUtilCallback;
    private ConcurrencyUpdateLockObj concurrencyUpdateLockObj;
    /**
     * True only between onPlayBackStarted and the next unlock; update callbacks check it so
     * results arriving after playback stopped are dropped.
     */
    private Boolean isPlaybackStart = false;
    private PlayerApi playerApi;

    public ConcurrencyUtil(ConcurrencyObj concurrencyObj, ConcurrencyUtilCallback concurrencyUtilCallback) {
        // With a null lock every field stays unset, so later calls find no lock object and send
        // nothing.
        if (concurrencyObj == null) {
            return;
        }
        context = CreateApp.getsInstance().getApplicationContext();
        this.concurrencyUtilCallback = concurrencyUtilCallback;
        this.concurrencyObj = concurrencyObj;
        // The interval arrives as a seconds string: "30" becomes 30000 ms; a non-numeric value
        // makes parseInt throw from the constructor.
        updateLockInterval = Integer.parseInt(concurrencyObj.getUpdateLockInterval()) * 1000;
        setConcurrencyUpdateObj(concurrencyObj);
        playerApi = PlayerApi.getInstance(context);
    }

    /**
     * Seeds the first renewal from the initial lock, using the concurrency service address as the
     * update base.
     */
    private void setConcurrencyUpdateObj(ConcurrencyObj concurrencyObj) {
        concurrencyUpdateLockObj = new ConcurrencyUpdateLockObj();
        concurrencyUpdateLockObj.setId(concurrencyObj.getLockId());
        concurrencyUpdateLockObj.setEncryptedLock(concurrencyObj.getLock());
        concurrencyUpdateLockObj.setSequenceToken(concurrencyObj.getLockSequenceToken());
        concurrencyUpdateLockObj.setUpdateUrl(concurrencyObj.getConcurrencyServiceUrl());
    }

    private void callConcurrencyUpdate(ConcurrencyUpdateLockObj concurrencyUpdateLockObj) {
        String updateUrl = constructConcurrencyUpdateUrl(concurrencyUpdateLockObj);
        L.e("LockInterval  " + updateLockInterval);
        // Nothing is sent when no base address is known or playback has already stopped.
        if (updateUrl == null || !isPlaybackStart) {
            return;
        }

        // The token refresh runs first, and the request is sent from its completion callback.
        TokenRefreshHelper.init(context, refreshed -> {
            PlayerApi playerApi = PlayerApi.getInstance(context);
            playerApi.callConcurrencyUpdate(updateUrl, new ConcurrencyCallback() {
                @Override
                public void onResponse(ConcurrencyUpdateLockObj concurrencyUpdateLockObj, String liveConcurrencyStatus) {
                    // A returned lock replaces the stored one, so the next renewal and the final
                    // unlock use its newest sequence token and encrypted lock.
                    if (concurrencyUpdateLockObj != null && isPlaybackStart) {
                        if (concurrencyUpdateUrl != null) {
                            concurrencyUpdateLockObj.setUpdateUrl(concurrencyUpdateUrl);
                        }
                        setConcurrencyUpdateLockObj(concurrencyUpdateLockObj);
                        // Re-arms the timer; this is what makes renewals repeat instead of
                        // happening once.
                        onPlayBackStarted();
                    } else {
                        // A missing lock while playback is still running is reported as no
                        // response, carrying the live status string.
                        if (isPlaybackStart) {
                            if (concurrencyUtilCallback != null && isPlaybackStart)
                                concurrencyUtilCallback.onConcurrencyNoResponse(liveConcurrencyStatus);
                        }
                    }
                }

                // Update requests are not expected to deliver an unlock result, so this variant
                // does nothing.
                @Override
                public void onResponse(ConcurrencyUnlockObj concurrencyUnlockObj, String liveConcurrencyStatus) {
                }

                @Override
                public void onConcurrencyLimitViolated(String errorMessage, Response response) {
                    if (concurrencyUtilCallback != null && isPlaybackStart)
                        concurrencyUtilCallback.onConcurrencyLimitViolated(errorMessage, response);
                }

                @Override
                public void onConcurrencyGeoBlocked(String errorMessage, Response response) {
                    if (concurrencyUtilCallback != null && isPlaybackStart)
                        concurrencyUtilCallback.onConcurrencyGeoBlocked(errorMessage, response);
                }

                @Override
                public void onResponseFailed(String errorMessage) {
                    if (concurrencyUtilCallback != null && isPlaybackStart)
                        concurrencyUtilCallback.onConcurrencyNoResponse(errorMessage);
                }
            });
        });

    }

    /**
     * Builds base +
     * "/web/Concurrency/update?_id=…&_clientId=…&_sequenceToken=…&_encryptedLock=…&form=json&schema=1.0",
     * URL-encoding each value as UTF-8; null id, token or lock values are left out.
     */
    private String constructConcurrencyUpdateUrl(ConcurrencyUpdateLockObj concurrencyUpdateLockObj) {
        if (concurrencyUpdateUrl == null) {
            concurrencyUpdateUrl = concurrencyUpdateLockObj.getUpdateUrl();
        }
        if (concurrencyUpdateUrl == null) {
            return null;
        }
        // The path is built from the lock object's own update address; the cached field only
        // decides whether a base is known at all.
        String url = getConcurrencyUpdateUrl(concurrencyUpdateLockObj);

        if (url == null) {
            return null;
        }
        try {
            if (concurrencyUpdateLockObj.getId() != null) {
                url = url + "_id=" + URLEncoder.encode(concurrencyUpdateLockObj.getId(), "utf-8");
            }
            // A new random client id is generated on every request.
            url = url + "&_clientId=" + URLEncoder.encode(UrlUtil.generateRandomUuid(), "utf-8");
            if (concurrencyUpdateLockObj.getSequenceToken() != null) {
                url = url + "&_sequenceToken=" + URLEncoder.encode(concurrencyUpdateLockObj.getSequenceToken(), "utf-8");
            }
            if (concurrencyUpdateLockObj.getEncryptedLock() != null) {
                url = url + "&_encryptedLock=" + URLEncoder.encode(concurrencyUpdateLockObj.getEncryptedLock(), "utf-8");
            }

            url = url + "&form=json";
            url = url + "&schema=1.0";

        } catch (Exception e) {
            url = null;
        }
        return url;
    }

    private String getConcurrencyUpdateUrl(ConcurrencyUpdateLockObj concurrencyUpdateLockObj) {
        if (concurrencyUpdateLockObj != null) {
            return concurrencyUpdateLockObj.getUpdateUrl() + METHOD_URL + "update?";
        }
        return null;
    }

    /**
     * isPlaybackStart is cleared before the request so update responses still in flight are
     * ignored. The callback gets onConcurrencyUnlockSuccess on either response type. Failure,
     * limit and geo errors are passed to the matching callback method.
     */
    private void callConcurrencyUnlock(ConcurrencyUnlockObj concurrencyUnlockObj, final ConcurrencyUtilCallback callback) {
        // This local variable hides the field of the same name; the field is only filled inside
        // constructConcurrencyUnlock.
        String concurrencyUnlockUrl = constructConcurrencyUnlock(concurrencyUnlockObj);
        isPlaybackStart = false;
        L.e("Url concurrencyUnlock " + concurrencyUnlockUrl);
        if (concurrencyUnlockUrl != null) {
            TokenRefreshHelper.init(context, refreshed -> {
                PlayerApi playerApi = PlayerApi.getInstance(context);
                playerApi.callConcurrencyUnlock(concurrencyUnlockUrl, new ConcurrencyCallback() {
                    @Override
                    public void onResponse(ConcurrencyUpdateLockObj concurrencyUpdateLockObj, String liveConcurrencyStatus) {
                        if (callback != null) {
                            callback.onConcurrencyUnlockSuccess();
                        }
                    }

                    @Override
                    public void onResponse(ConcurrencyUnlockObj concurrencyUpdateLockObj, String liveConcurrencyStatus) {
                        if (callback != null) {
                            callback.onConcurrencyUnlockSuccess();
                        }
                    }

                    @Override
                    public void onConcurrencyLimitViolated(String errorMessage, Response response) {
                        if (callback != null) {
                            callback.onConcurrencyLimitViolated(errorMessage, response);
                        }
                    }

                    @Override
                    public void onConcurrencyGeoBlocked(String errorMessage, Response response) {
                        if (callback != null) {
                            callback.onConcurrencyGeoBlocked(errorMessage, response);
                        }
                    }

                    @Override
                    public void onResponseFailed(String errorMessage) {
                        if (callback != null) {
                            callback.onConcurrencyNoResponse(errorMessage);
                        }
                    }
                });
            });

        } else {
            // With no unlock address the caller is told the unlock succeeded, so its follow-up
            // flow continues without a request.
            if (callback != null) {
                callback.onConcurrencyUnlockSuccess();
            }
        }
    }

    /**
     * Same query layout as the update address, but ending the path in "unlock?"; it returns null
     * if the base or the lock is missing or encoding fails.
     */
    private String constructConcurrencyUnlock(ConcurrencyUnlockObj concurrencyUnlockObj) {
        if (concurrencyUnlockUrl == null) {
            concurrencyUnlockUrl = concurrencyUnlockObj.getUnlockUrl();
        }
        String url = getConcurrencyUnlockUrl(concurrencyUnlockObj);

        if (url == null) {
            return null;
        }
        try {
            if (concurrencyUnlockObj.getId() != null) {
                url = url + "_id=" + URLEncoder.encode(concurrencyUnlockObj.getId(), "utf-8");
            }
            url = url + "&_clientId=" + URLEncoder.encode(UrlUtil.generateRandomUuid(), "utf-8");
            if (concurrencyUnlockObj.getSequenceToken() != null) {
                url = url + "&_sequenceToken=" + URLEncoder.encode(concurrencyUnlockObj.getSequenceToken(), "utf-8");
            }
            if (concurrencyUnlockObj.getEncryptedLock() != null) {
                url = url + "&_encryptedLock=" + URLEncoder.encode(concurrencyUnlockObj.getEncryptedLock(), "utf-8");
            }

            url = url + "&form=json";
            url = url + "&schema=1.0";

        } catch (Exception e) {
            url = null;
        }
        return url;

    }

    private String getConcurrencyUnlockUrl(ConcurrencyUnlockObj concurrencyUnlockObj) {
        // A null concurrencyObj means the constructor returned early, so no unlock is built.
        if (concurrencyObj == null || concurrencyUnlockObj == null || concurrencyUnlockObj.getUnlockUrl() == null) {
            return null;
        }
        return concurrencyUnlockObj.getUnlockUrl() + METHOD_URL + "unlock?";
    }

    /**
     * Clearing the flag first means any renewal already in flight has its result ignored.
     */
    public void onPlayBackEnded() {
        isPlaybackStart = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (concurrencyUpdateLockObj != null) {
            ConcurrencyUnlockObj concurrencyUnlockObj = new ConcurrencyUnlockObj();
            concurrencyUnlockObj.setId(concurrencyUpdateLockObj.getId());
            concurrencyUnlockObj.setEncryptedLock(concurrencyUpdateLockObj.getEncryptedLock());
            concurrencyUnlockObj.setSequenceToken(concurrencyUpdateLockObj.getSequenceToken());
            // The unlock goes to the same base address that renewals used.
            concurrencyUnlockObj.setUnlockUrl(concurrencyUpdateLockObj.getUpdateUrl());
            callConcurrencyUnlock(concurrencyUnlockObj, concurrencyUtilCallback);
        }

    }

    /**
     * Releases the current lock but reports the result to the given callback, so the caller
     * handling the next item learns when the release finished; the flag is cleared inside
     * callConcurrencyUnlock.
     */
    public void onNextButtonClickForPlayback(ConcurrencyUtilCallback nextCuncurrencyCallback) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (concurrencyUpdateLockObj != null) {
            ConcurrencyUnlockObj concurrencyUnlockObj = new ConcurrencyUnlockObj();
            concurrencyUnlockObj.setId(concurrencyUpdateLockObj.getId());
            concurrencyUnlockObj.setEncryptedLock(concurrencyUpdateLockObj.getEncryptedLock());
            concurrencyUnlockObj.setSequenceToken(concurrencyUpdateLockObj.getSequenceToken());
            concurrencyUnlockObj.setUnlockUrl(concurrencyUpdateLockObj.getUpdateUrl());
            callConcurrencyUnlock(concurrencyUnlockObj, nextCuncurrencyCallback);
        }
    }

    public void onPlayBackStarted() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        isPlaybackStart = true;

        // One countdown of interval + 1 ms; for 30000 ms it finishes after about 30001 ms and
        // onFinish sends the renewal.
        mCountDownTimer = new CountDownTimer(updateLockInterval + 1, updateLockInterval) {
            public void onTick(long millisUntilFinished) {
                L.e("Url getLockSequenceToken ");
            }

            public void onFinish() {
                if (concurrencyUpdateLockObj != null) {
                    callConcurrencyUpdate(concurrencyUpdateLockObj);
                }
            }
        }.start();

    }

    private void setConcurrencyUpdateLockObj(ConcurrencyUpdateLockObj concurrencyUpdateLockObj) {
        this.concurrencyUpdateLockObj = concurrencyUpdateLockObj;
    }

    /**
     * Results sent back to the player; unlock success is also reported when no unlock request
     * could be built.
     */
    public interface ConcurrencyUtilCallback {

        void onConcurrencyUnlockSuccess();

        void onConcurrencyLimitViolated(String errorMessage, Response response);

        void onConcurrencyGeoBlocked(String errorMessage, Response response);

        void onConcurrencyNoResponse(String errorMessage);
    }
}
