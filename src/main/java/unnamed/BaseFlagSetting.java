/*
 * Abstract base that forwards its three strings and flag unchanged to OptionBase.
 */
package unnamed;

public abstract class BaseFlagSetting extends OptionBase {
    public BaseFlagSetting(String str, String str2, String str3, boolean z) {
        super(str, str2, str3, z);
    }
}
