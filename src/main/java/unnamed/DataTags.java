/*
 * Holds the tag Timber.tagFor returns for "Data", computed once when the class loads.
 */
package unnamed;

import timber.log.Timber;

public abstract class DataTags {
    public static final String dataTag;

    static {
        dataTag = Timber.tagFor("Data");
    }
}
