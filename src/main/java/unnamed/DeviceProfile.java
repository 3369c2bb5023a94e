/*
 * Probes the device once, in the constructor, and stores the results in final fields that the
 * interface getters just return. Package manager features, the Build manufacturer, brand and model
 * strings, the screen layout and the Play Services status are the inputs, and every string match
 * ignores case. The device type follows a fixed priority: Horizon OS or standalone VR features,
 * then the spatial XR feature, then television features, and only then the screen size decides
 * between tablet and mobile.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.text.StringsKt;

public final class DeviceProfile implements DeviceInfoProvider {
    public final Context context;
    public final DeviceType deviceType;
    public final boolean hasPlayServices;
    public final boolean amazonDevice;
    public final boolean brandedModel;
    public final boolean amazonTelevision;
    public final boolean hotelTelevision;
    public final boolean operatorTelevision;
    public final boolean hingeSensor;
    public final boolean hecvModel;

    public DeviceProfile(Context context) {
        this.context = context;
        // Checked first, so a VR headset that also reports the XR or television features is still
        // classed as HORIZON_OS.
        if (context.getPackageManager().hasSystemFeature("horizonos.software.horizon_os") || context.getPackageManager().hasSystemFeature("oculus.hardware.standalone_vr")) {
            this.deviceType = DeviceType.HORIZON_OS;
        } else if (context.getPackageManager().hasSystemFeature("android.software.xr.api.spatial")) {
            this.deviceType = DeviceType.XR;
        } else if (isTelevision()) {
            this.deviceType = DeviceType.TV;
        } else {
            // The low four bits are the screen size class: 3 (large) or 4 (xlarge) give TABLET,
            // while 1 (small) or 2 (normal) give MOBILE.
            this.deviceType = (context.getResources().getConfiguration().screenLayout & 15) >= 3 ? DeviceType.TABLET : DeviceType.MOBILE;
        }
        int playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Only status 0 counts as available; any other code from Play Services, such as a missing
        // or outdated install, leaves this false.
        this.hasPlayServices = playServicesStatus == 0;
        this.amazonDevice = isAmazonDevice();
        String manufacturer = Build.MANUFACTURER;
        // Matches hilton anywhere in the manufacturer string, ignoring case; this local feeds only
        // hecvModel below.
        boolean hotelManufacturer = StringsKt.equals(manufacturer, "hilton", true)
                || StringsKt.contains(manufacturer, "hilton", true);
        // The results of the following checks are not used.
        isOperatorDevice();
        if (!StringsKt.equals(manufacturer, "sony", true)) {
            StringsKt.contains(manufacturer, "sony", true);
        }
        if (!StringsKt.equals(manufacturer, "xiaomi", true)) {
            StringsKt.contains(manufacturer, "xiaomi", true);
        }
        String model = Build.MODEL;
        // Exact model match, ignoring case.
        this.brandedModel = StringsKt.equals(model, "RBTV23", true);
        // Requires both Amazon detection and a television feature, so an Amazon tablet without
        // leanback or television features stays false.
        this.amazonTelevision = isAmazonDevice() && isTelevision();
        this.hotelTelevision = (StringsKt.equals(manufacturer, "hilton", true)
                || StringsKt.contains(manufacturer, "hilton", true)) && isTelevision();
        this.operatorTelevision = isOperatorDevice() && isTelevision();
        if (StringsKt.equals(manufacturer, "sony", true) || StringsKt.contains(manufacturer, "sony", true)) {
            isTelevision();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // The hinge feature is queried only on SDK 30 and later; older devices always report
        // false.
        this.hingeSensor = sdkInt >= 30 ? context.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle") : false;
        // True only on SDK 28 with model HECV1 from a manufacturer containing hilton.
        this.hecvModel = sdkInt == 28 && StringsKt.equals(model, "HECV1", true) && hotelManufacturer;
    }

    /**
     * Static and reads only Build fields, so it needs no Context; any one of the four
     * case-insensitive model, manufacturer or brand checks makes it true.
     */
    public static boolean isOperatorDevice() {
        return StringsKt.equals(Build.MODEL, "DV6067Y-T", true) || StringsKt.contains(Build.MODEL, "MagentaTV", true) || StringsKt.contains(Build.MANUFACTURER, "Magenta", true) || StringsKt.contains(Build.BRAND, "Magenta", true);
    }

    @Override
    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    @Override
    public final boolean isAmazon() {
        return this.amazonDevice;
    }

    @Override
    public final boolean hasGooglePlayServices() {
        return this.hasPlayServices;
    }

    @Override
    public final boolean isBrandedModel() {
        return this.brandedModel;
    }

    @Override
    public final boolean isHotelTelevision() {
        return this.hotelTelevision;
    }

    @Override
    public final boolean hasHingeAngleSensor() {
        return this.hingeSensor;
    }

    @Override
    public final boolean isOperatorTelevision() {
        return this.operatorTelevision;
    }

    @Override
    public final boolean hasAmazonTv() {
        return this.amazonTelevision;
    }

    /**
     * Returns the same field as isAmazon.
     */
    @Override
    public final boolean getAmazonDeviceFlag() {
        return this.amazonDevice;
    }

    /**
     * True if the Fire TV feature is present, the manufacturer or brand equals Amazon, or the
     * model starts with AFT, all ignoring case.
     */
    public final boolean isAmazonDevice() {
        return this.context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv") || StringsKt.equals(Build.MANUFACTURER, "Amazon", true) || StringsKt.equals(Build.BRAND, "Amazon", true) || StringsKt.startsWith(Build.MODEL, "AFT", true);
    }

    /**
     * Either the leanback software feature or the television hardware feature is enough.
     */
    public final boolean isTelevision() {
        PackageManager packageManager = this.context.getPackageManager();
        boolean leanback = packageManager.hasSystemFeature("android.software.leanback");
        boolean television = packageManager.hasSystemFeature("android.hardware.type.television");
        return leanback || television;
    }
}
