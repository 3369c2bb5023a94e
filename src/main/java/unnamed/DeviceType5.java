/*
 * Device categories whose toString returns a lowercase label instead of the constant name.
 */
package unnamed;

public enum DeviceType5 {
    CTV("ctv"),
    MOBILE("mobile"),
    OTHER("other");

    private final String label;

    DeviceType5(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
