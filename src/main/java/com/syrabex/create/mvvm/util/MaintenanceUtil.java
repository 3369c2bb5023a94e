/*
 * Decides from the maintenance configuration whether the app must stop for maintenance or a forced
 * update. It shows the matching error through ErrorUtil after logging the event to Loggly and
 * notifying a callback. Both configurations are fetched lazily and kept once non-null.
 * hasMaintenanceOrUpdate checks for missing configuration, while showErrorDialog reads it without
 * checks, so it needs a loaded configuration. updateApp opens the URL that showForceUpdateDialog
 * stored.
 */
package com.syrabex.create.mvvm.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.BaseConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.MaintenanceConfiguration;
import com.syrabex.create.utils.L;

public class MaintenanceUtil {

    /**
     * Finishes the stored activity when clicked.
     */
    private View.OnClickListener errorCloseClickListener = v -> this.activity.finish();

    private Activity activity;
    private Context context;
    private MaintenanceConfiguration maintenanceConfiguration;
    private BaseConfiguration baseConfiguration;

    private MaintenanceCallback maintenanceCallback;
    private String forceUpdateUrl;
    private ErrorUtil errorUtil;

    /**
     * context serves the package lookup and the update intent, while activity goes to ErrorUtil
     * and the state checks.
     */
    public MaintenanceUtil(MaintenanceCallback maintenanceCallback, Context context, Activity activity, View rootView, ErrorButtonClickListener errorButtonClickListener) {
        this.context = context;
        this.activity = activity;
        this.maintenanceCallback = maintenanceCallback;
        errorUtil = new ErrorUtil(activity, rootView, errorButtonClickListener);
    }

    /**
     * The maintenance message takes precedence; the force-update check runs only without it. A
     * missing base or maintenance configuration gives false.
     */
    public boolean hasMaintenanceOrUpdate() {
        boolean hasMaintenanceOrUpdate = false;
        if (getBaseConfiguration() != null && getMaintenanceConfiguration() != null) {
                if (getMaintenanceConfiguration().getShowMaintenanceMessage()) {
                    hasMaintenanceOrUpdate = true;
                } else {
                    hasMaintenanceOrUpdate = checkForUpdate(getMaintenanceConfiguration().getShowForceUpdate(), getMaintenanceConfiguration().getMinimumBuildNumber());
                }
        }
        return hasMaintenanceOrUpdate;
    }

    /**
     * True only when the force-update flag is set and the installed version code is below
     * minBuild, e.g. 41 < 42. An unset flag or a failed package lookup gives false.
     */
    private boolean checkForUpdate(Boolean showForceUpdate, int minBuild) {
        if (showForceUpdate != null && showForceUpdate) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                // getLongVersionCode needs API level 28; the int cast keeps its low 32 bits.
                int currentVersionCode = (int) pInfo.getLongVersionCode();
                return currentVersionCode < minBuild;
            } catch (PackageManager.NameNotFoundException e) {
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Uses the same precedence as hasMaintenanceOrUpdate, but the force-update branch runs on the
     * flag alone, without comparing build numbers.
     */
    public void showErrorDialog() {
        if (getMaintenanceConfiguration().getShowMaintenanceMessage()) {
            showMaintenanceDialog();
        } else if (getMaintenanceConfiguration().getShowForceUpdate()) {
            showForceUpdateDialog(getMaintenanceConfiguration().getFoceUpdateUrl(), getMaintenanceConfiguration().getForceUpdateMessage());
        }
    }

    private void showMaintenanceDialog() {
        showAndLockErrorDialog();
        LogglyAttributes logglyAttributes = new LogglyAttributes();
        logglyAttributes.setEvent("app_maintenance");
        logglyAttributes.setErrorType(ErrorCodes.APP_MAINTENANCE);
        logglyAttributes.setModule("General");
        logglyAttributes.setLevel(Loggly.LogglyType.INFO);
        Loggly.log(logglyAttributes);

        errorUtil.showError(ErrorCodes.APP_MAINTENANCE.getValue());
    }

    /**
     * Notifies the callback and logs whether the activity is alive; it returns normally either
     * way, so the caller goes on to show the error.
     */
    private void showAndLockErrorDialog() {

        if (maintenanceCallback != null) {
            maintenanceCallback.onMaintenanceDialogShown();
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            L.e("activity is alive");
        } else {
            L.e("activity isFinishing or destroyed");
        }
    }

    /**
     * The callback fires once, in showAndLockErrorDialog. The error is shown only when a message
     * is present.
     */
    private void showForceUpdateDialog(String forceUpdateUrl, String forceUpdateMsg) {
        showAndLockErrorDialog();
        if (forceUpdateMsg != null) {
            LogglyAttributes logglyAttributes = new LogglyAttributes();
            logglyAttributes.setEvent("app_update");
            logglyAttributes.setErrorType(ErrorCodes.APP_FORCE_UPDATE);
            logglyAttributes.setModule("General");
            logglyAttributes.setLevel(Loggly.LogglyType.INFO);
            Loggly.log(logglyAttributes);

            errorUtil.showError(ErrorCodes.APP_FORCE_UPDATE.getValue());
        }

        // A null URL keeps any URL stored earlier, and updateApp then opens that one.
        if (forceUpdateUrl != null) {
            this.forceUpdateUrl = forceUpdateUrl;
        }
    }

    /**
     * The returned listener calls updateApp, which opens the forceUpdateUrl field rather than this
     * argument.
     */
    private View.OnClickListener updateClickListener(String forceUpdateUrl) {
        return v -> updateApp();
    }

    /**
     * Opens the stored URL with a VIEW intent; when no app can handle it, the
     * ActivityNotFoundException is swallowed.
     */
    public void updateApp() {
        try {
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(forceUpdateUrl));
            context.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Relies on getBaseConfiguration returning non-null; a null result is not kept, so it is
     * fetched again on the next call.
     */
    private MaintenanceConfiguration getMaintenanceConfiguration() {
        if (maintenanceConfiguration != null) {
            return maintenanceConfiguration;
        }
        return maintenanceConfiguration = getBaseConfiguration().getMaintenanceConfig();
    }

    private BaseConfiguration getBaseConfiguration() {
        if (baseConfiguration != null) {
            return baseConfiguration;
        }
        // Kept once non-null; until then, each call asks ContentfulUtil again.
        return baseConfiguration = ContentfulUtil.Companion.getBaseConfiguration();
    }

    public interface MaintenanceCallback {
        void onMaintenanceDialogShown();
    }
}
