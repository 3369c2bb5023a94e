/*
 * Error dialog for a lost network whose button label comes from app messages or, failing that, a
 * bundled retry string.
 */
package com.syrabex.create.mvvm.views.dialoges;

import android.app.Activity;

import com.syrabex.create.custom.ErrorDialog;
import com.syrabex.create.models.AppMessages;

import laola1.wrc.R;

public class NetworkErrorDialog extends ErrorDialog {
    public NetworkErrorDialog(Activity context) {
        super(context);
        AppMessages.get("error_no_network_desc").equals("error_no_network_desc");

        // A lookup that returns its own key counts as missing; otherwise the found message is
        // upper-cased.
        if (AppMessages.get("button_retry").equals("button_retry")) {
            setButtonText(context.getString(R.string.offline_error_retry));
        } else {
            setButtonText(AppMessages.get("button_retry").toUpperCase());
        }
    }
}
