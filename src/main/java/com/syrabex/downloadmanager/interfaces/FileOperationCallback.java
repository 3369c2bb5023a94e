/*
 * Reports a file operation's result: onSuccess with the resulting File, oFailure with no details.
 */
package com.syrabex.downloadmanager.interfaces;

import java.io.File;

public interface FileOperationCallback {
    void onSuccess(File file);

    void oFailure();
}
