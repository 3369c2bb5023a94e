/*
 * Builds a value on demand from a Context and a string: with id 0 it classifies the device as TV,
 * tablet, mobile or other, and otherwise it opens the SharedPreferences file named by the string.
 * The two constructors take the same arguments in swapped order, and that order alone picks the
 * id.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class DeviceTypeProvider implements NodeFactory {
    public final byte id;
    public final Context context;
    public final String name;

    /**
     * Name first gives id 0, device classification; context first gives id 1, preferences.
     */
    public DeviceTypeProvider(String name, Context context) {
        this.id = 0;
        this.name = name;
        this.context = context;
    }

    public DeviceTypeProvider(Context context, String name) {
        this.id = 1;
        this.context = context;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        byte b = this.id;
        String str = this.name;
        Context context = this.context;
        switch (b) {
            case 0:
                Object systemService = context.getSystemService("uimode");
                if (!(systemService instanceof UiModeManager)) {
                    systemService = null;
                }
                UiModeManager uiModeManager = (UiModeManager) systemService;
                // Mode type 4 from the UI mode service yields TV; a missing service, or one that
                // is not a UiModeManager, skips this check.
                if (uiModeManager != null && uiModeManager.getCurrentModeType() == 4) {
                    return DeviceType2.TV;
                }
                PackageManager packageManager = context.getPackageManager();
                // Either of these two system features also means TV, checked only after the mode
                // test fails.
                if (packageManager.hasSystemFeature("android.software.leanback") || packageManager.hasSystemFeature("com.google.android.tv")) {
                    return DeviceType2.TV;
                }
                Locale locale = Locale.US;
                String lowerCase = NodeSetter.format(locale, str, locale);
                // Tablet when the formatted name matches or the smallest screen width is at least
                // 800 dp: 800 qualifies, 799 does not.
                if (StringUtils2.contains(lowerCase, "tablet", false) || StringUtils2.contains(lowerCase, "", false) || context.getResources().getConfiguration().smallestScreenWidthDp >= 800) {
                    return DeviceType2.TABLET;
                }
                // Locale.US keeps the lowercasing independent of the device's default locale.
                String lowerCase2 = str.toLowerCase(Locale.US);
                lowerCase2.getClass();
                boolean isMobile = StringUtils2.contains(lowerCase2, "phone", false);
                // When the name mentions no phone, the telephony service decides, and an absent
                // service also counts as mobile.
                if (!isMobile) {
                    Object systemService2 = context.getSystemService("phone");
                    if (!(systemService2 instanceof TelephonyManager)) {
                        systemService2 = null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) systemService2;
                    // A telephony service without a phone radio means no mobile device
                    isMobile = telephonyManager == null || telephonyManager.getPhoneType() != 0;
                }
                return isMobile ? DeviceType2.MOBILE : DeviceType2.OTHER;
            default:
                // Any id other than 0 opens this preferences file with mode 0.
                SharedPreferences sharedPreferences = context.getSharedPreferences(str, 0);
                sharedPreferences.getClass();
                return sharedPreferences;
        }
    }
}
