/*
 * Lists four interaction methods implementing the analytics InteractionMethod type, each returning
 * a fixed display string from getValue.
 */
package unnamed;

import com.dorrilix.analytics.models.InteractionMethod;

public enum InteractionAction implements InteractionMethod {
    /**
     * getValue returns the constructor string, not the constant name, so renaming a constant keeps
     * its reported text.
     */
    GO_TO_DETAILS("go to details"),
    ADD_FAVORITES("add to favorites"),
    REMOVE_FAVORITES("remove from favorites"),
    SHARE("share");

    private static final EntryList ENTRIES = new EnumEntriesList(values());
    private final String value;

    InteractionAction(String value) {
        this.value = value;
    }

    @Override // com.dorrilix.analytics.models.InteractionMethod
    public final String getValue() {
        return this.value;
    }
}
