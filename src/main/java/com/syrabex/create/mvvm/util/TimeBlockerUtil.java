/*
 * Detects a device clock that differs from server time by more than an allowed gap, and reports
 * the result across the app. checkTimeModification fetches the server timestamp through MpxApi and
 * compares it with the device clock. It then stores the result in CreateApp's check flag and in
 * PreferencesHelper, and broadcasts ACTION_TIME_MODIFICATION with the HAS_TIME_MODIFICATION
 * boolean over LocalBroadcastManager. showTimeModificationErrorDialog later reads the stored
 * preference to show an ErrorUtil dialog and log the timing values. The dialog's buttons and
 * dismissTimeModification close the dialog and start a new check.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.rest.models2.TimeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeBlockerUtil implements ErrorButtonClickListener {
    public static final String ACTION_TIME_MODIFICATION = "ACTION_TIME_MODIFICATION";
    public static final String HAS_TIME_MODIFICATION = "HAS_TIME_MODIFICATION";
    private Context mContext;
    private ErrorUtil errorUtil;
    /**
     * Defaults to a one-hour gap and is replaced by the configured value, given in seconds,
     * whenever a check runs with configuration loaded.
     */
    private long allowedTimeDifference = 60 * 60 * 1000; // converted from 1 hour to milliseconds
    /**
     * The device time read when the server reply arrives, the server timestamp from the latest
     * non-null reply, and their difference are kept as fields so that the error log can report
     * them.
     */
    private long initialDeviceTime;
    private long initialServerTime;
    private long deltaTime;
    private final PreferencesHelper preferencesHelper = new PreferencesHelper();
    /**
     * Is only ever called with false here: when the check is turned off, when the request fails,
     * or when no server time has arrived yet.
     */
    private TimeBlockerCallBack timeBlocker;

    public TimeBlockerUtil(Context context, TimeBlockerCallBack timeBlocker) {
        mContext = context;
        this.timeBlocker = timeBlocker;
    }

    /**
     * Does nothing before a dialog has been created; otherwise it closes the dialog and checks
     * again.
     */
    public void dismissTimeModification(){
        if(errorUtil!=null){
            errorUtil.dismiss();
            checkTimeModification();
        }
    }

    /**
     * Creates the shared ErrorUtil on first use, with this object as its button listener.
     */
    public void checkTimeModification() {
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(mContext, this);
        }

        // When offline, any open dialog is closed and nothing is reported to the callback or
        // broadcast.
        if (!NetworkHelper.isInternetAvailable()) {
            errorUtil.dismiss();
            return;
        }

        // The request runs only while CreateApp's flag is true; a check that finds the clock in
        // range clears the flag, so later calls return at once until a button handler sets it
        // again.
        if (!CreateApp.isCheckTimeModification()) {
            timeBlocker.timeBlockerCallBack(false);
            return;
        }
        if (ContentfulUtil.Companion.getBaseConfiguration() != null) {
            // The configured value is in seconds: 300 becomes 300,000 ms.
            allowedTimeDifference = ContentfulUtil.Companion.getBaseConfiguration().getAllowedTimeDifference() * 1000L;
        }
        MpxApi.getInstance(mContext).getServerTime(new Callback<TimeResponse>() {
            @Override
            public void onResponse(Call<TimeResponse> call, Response<TimeResponse> response) {
                TimeResponse timeResponse = response.body();
                // The device time is read when the reply arrives, so the request's round trip is
                // not counted in the difference.
                initialDeviceTime = System.currentTimeMillis();
                if(timeResponse != null) {
                    initialServerTime = timeResponse.getTimestamp();
                    PreferencesHelper preferencesHelper1 = new PreferencesHelper();
                    preferencesHelper1.saveCountryCode(timeResponse.getCountryCode());
                }
                if (initialServerTime == 0) {
                    // No server time has been received yet, so this is reported as no error.
                    timeBlocker.timeBlockerCallBack(false);
                    return;
                }
                // With a null body, the previous server time is kept.
                deltaTime = initialServerTime - initialDeviceTime;
                // For example, a server time of 1,000,400,000 and a device time of 1,000,000,000
                // give a delta of 400,000 ms, which exceeds a 300,000 ms limit; the sign is
                // ignored, so a clock that is ahead or behind counts the same.
                if (Math.abs(deltaTime) > allowedTimeDifference) {
                    if (timeBlocker != null) {
                        // Leaving the flag true lets the next check run again, and the saved
                        // preference is what showTimeModificationErrorDialog reads.
                        CreateApp.setCheckTimeModification(true);
                        preferencesHelper.saveHasTimeDifference(true);
                        LocalBroadcastManager.getInstance(mContext)
                                .sendBroadcast(new Intent(ACTION_TIME_MODIFICATION)
                                        .putExtra(HAS_TIME_MODIFICATION, true));
                    }
                } else {
                    CreateApp.setCheckTimeModification(false);
                    preferencesHelper.saveHasTimeDifference(false);
                    LocalBroadcastManager.getInstance(mContext)
                            .sendBroadcast(new Intent(ACTION_TIME_MODIFICATION)
                                    .putExtra(HAS_TIME_MODIFICATION, false));
                }
            }

            @Override
            public void onFailure(Call<TimeResponse> call, Throwable t) {
                // A failed request is reported as no error and leaves the flag and the preference
                // unchanged.
                timeBlocker.timeBlockerCallBack(false);
            }
        });
    }

    @Override
    public void onPrimaryOuterClickListener(String error) {
        if (error.equalsIgnoreCase(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.getValue())) {
            errorUtil.dismiss();
            CreateApp.setCheckTimeModification(true);
            checkTimeModification();
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String error) {
        if (error.equalsIgnoreCase(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.getValue())) {
            errorUtil.dismiss();
            CreateApp.setCheckTimeModification(true);
            checkTimeModification();
        }
    }

    /**
     * Shows the dialog only when the device is online, the dialog is not already showing and the
     * last stored check found a gap; each showing also logs the allowed gap, the delta and both
     * times to Loggly.
     */
    public void showTimeModificationErrorDialog() {
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(mContext, this);
        }
        if (!NetworkHelper.isInternetAvailable()) {
            errorUtil.dismiss();
            return;
        }
        if (!errorUtil.isShowing() && preferencesHelper.getHasTimeDifference()) {
            errorUtil.showError(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.getValue());
            String timeInfo = "";
            try {
                timeInfo = "allowedTimeDifference:" +
                        allowedTimeDifference + ",\n" +
                        "deltaTime:" + deltaTime + ",\n" +
                        "currentDeviceTime:" + initialDeviceTime + ",\n" +
                        "currentServerTime:" + initialServerTime + ",\n";
            } catch (Exception ignore) {
            }
            LogglyAttributes logglyAttributes = new LogglyAttributes();
            logglyAttributes.setEvent("time modification");
            logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
            logglyAttributes.setMessage("time modification");
            logglyAttributes.setCustomErrorMessage(timeInfo);
            logglyAttributes.setErrorType(ErrorCodes.TIME_DIFFERENCE_EXCEEDED);
            logglyAttributes.setModule("General");
            Loggly.log(logglyAttributes);
        }
    }

    public void dismissTimeModificationErrorDialog() {
        if (errorUtil != null) {
            errorUtil.dismiss();
        }
    }

    /**
     * The default no-op body lets implementers leave the method out.
     */
    public interface TimeBlockerCallBack {
        default void timeBlockerCallBack(Boolean hasError) {

        }
    }
}
