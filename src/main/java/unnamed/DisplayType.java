/*
 * Three display kinds whose toString returns a camelCase name, for example htmlDisplay for
 * HTML_DISPLAY.
 */
package unnamed;

public enum DisplayType {
    HTML_DISPLAY("htmlDisplay"),
    NATIVE_DISPLAY("nativeDisplay"),
    VIDEO("video");

    private final String displayName;

    DisplayType(String str) {
        this.displayName = str;
    }

    @Override
    public final String toString() {
        return this.displayName;
    }
}
