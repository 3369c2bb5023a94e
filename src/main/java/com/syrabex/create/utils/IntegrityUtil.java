/*
 * Collects signals about the installed app and reports suspicious ones to Loggly with the
 * APP_INTEGRITY_ERROR code. These signals are a hash of the signing certificate, the installer
 * package, and emulator heuristics over Build fields. The methods share no state and can be called
 * in any order; getAppSignature reads the package info through the CreateApp singleton.
 */
package com.syrabex.create.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;

import java.security.MessageDigest;
import java.util.Objects;

public class IntegrityUtil {

    private static final String PLAY_STORE_APP_ID = "com.android.vending";


    /**
     * Returns the Base64 SHA digest, without line breaks, of the first certificate's bytes. It
     * returns "INVALID_SIGNATURE" when no certificate is found or any exception occurs, and logs
     * only the exception case.
     */
    public static String getAppSignature() {
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = CreateApp.getsInstance().getPackageManager().getPackageInfo(CreateApp.getsInstance().getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures;
            // With several signers the current APK signers are used; otherwise the signing
            // certificate history is used. Either way, only index 0 is hashed.
            if (info.signingInfo.hasMultipleSigners()) {
                signatures = info.signingInfo.getApkContentsSigners();
            } else {
                signatures = info.signingInfo.getSigningCertificateHistory();
            }
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return Base64.encodeToString(md.digest(),
                        Base64.NO_WRAP);
            }

        } catch (Exception e) {
            Loggly.log("Failed to obtain app signature Hash :" + e.getMessage(), Loggly.LogglyType.WARNING, ErrorCodes.APP_INTEGRITY_ERROR.getValue(), "General");
        }
        return "INVALID_SIGNATURE";
    }

    /**
     * Accepts any installer name that starts with the store package id; a null installer name
     * counts as unknown. Every false result is logged.
     */
    public static boolean isAppDownloadedFromPlayStore(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        boolean result = installerPackageName != null && installerPackageName.startsWith(PLAY_STORE_APP_ID);
        if (!result)
            Loggly.log("Application downloaded from an unknown source :" + installerPackageName, Loggly.LogglyType.WARNING, ErrorCodes.APP_INTEGRITY_ERROR.getValue(), "General");
        return result;
    }

    /**
     * The return value comes only from logResult. The second check logs a broader generic-device
     * condition without affecting the result, and unlike the first check it does not exempt Sony
     * for the Build host prefix.
     */
    public static boolean isProbablyRunningOnEmulator() {
        boolean logResult = (Build.FINGERPRINT.startsWith("google/sdk_gphone_") && Build.FINGERPRINT.endsWith(":user/release-keys") && Objects.equals(Build.MANUFACTURER, "Google") && Build.PRODUCT.startsWith("sdk_gphone_") && Objects.equals(Build.BRAND, "google") && Build.MODEL.startsWith("sdk_gphone_")
                || Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                || (Build.HOST.startsWith("Build") && !"Sony".equalsIgnoreCase(Build.MANUFACTURER)) || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Objects.equals(Build.PRODUCT, "google_sdk"));


        // Device details are attached to both log calls so reports can be checked against real
        // hardware.
        String emulatorInfo2 = "FINGERPRINT :" + Build.FINGERPRINT + " MANUFACTURER:" + Build.MANUFACTURER + " PRODUCT:" + Build.PRODUCT + " BRAND:" + Build.BRAND + " MODEL: " + Build.MODEL + " HOST:" + Build.HOST + " BOARD:" + Build.BOARD + " DEVICE:" + Build.DEVICE;

        if (logResult) {
            Loggly.log("Application running on emulator :", Loggly.LogglyType.WARNING, null, ErrorCodes.APP_INTEGRITY_ERROR.getValue(), "APP_INTEGRITY_ERROR", emulatorInfo2, "General", emulatorInfo2);
        }
        if (Build.FINGERPRINT.startsWith("generic")
                || ("QC_Reference_Phone".equals(Build.BOARD) && !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER))
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.HOST.startsWith("Build")) {
            Loggly.log("Application running but falls under generic condition :", Loggly.LogglyType.WARNING, null, ErrorCodes.APP_INTEGRITY_ERROR.getValue(), "APP_INTEGRITY_ERROR", emulatorInfo2, "General", emulatorInfo2);

        }

        return logResult;
    }

    /**
     * True only for the exact string "error"; Objects.equals makes a null argument return false.
     */
    public static boolean isInvalidSignature(String signature) {
        return Objects.equals(signature, "error");
    }

    /**
     * Always returns false.
     */
    public static boolean isInternalBuild() {
        return false;
    }
}
