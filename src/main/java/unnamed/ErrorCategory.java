/*
 * Fixed set of error categories, each carrying a display string. toAttribute wraps that string in
 * a new AttributeValue on every call, and getJsonValue returns it.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCategory {
    ANR("ANR"),
    APP_HANG("App Hang"),
    EXCEPTION("Exception"),
    WATCHDOG_TERMINATION("Watchdog Termination"),
    MEMORY_WARNING("Memory Warning"),
    NETWORK("Network");

    public static final ErrorCategoryCompanion Companion = new ErrorCategoryCompanion();
    /**
     * Built from values() once when the class loads, so getEntries returns the same object on
     * every call, in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String jsonValue;

    ErrorCategory(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final AttributeValue toAttribute() {
        return new AttributeValue(jsonValue);
    }

    /**
     * Static rather than instance, so the category is passed in explicitly; passing null throws
     * NullPointerException.
     */
    public static final String getJsonValue(ErrorCategory category) {
        return category.jsonValue;
    }
}
