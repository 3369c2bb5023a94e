/*
 * Logs a message tagged with the class name when a value is null; it never throws or returns
 * anything.
 */
package com.lansano.otpublishers.headless.cmp.constants;

import com.lansano.otpublishers.headless.Internal.Helper.LogHelper;

public final class SafeUnwrapUtil {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            LogHelper.logMessage("Null value detected: ", message, "SafeUnWrapUtil");
        }
    }
}
