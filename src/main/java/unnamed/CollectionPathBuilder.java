package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Builds the request path for a collection item.
 *
 * <p>The path is made of the collections segment, the API version, the
 * dataset, the subset, the optional parent id and the item id, in that
 * order. Only the parent id is left out when it is {@code null}; the item id
 * must not be {@code null}.</p>
 */
public final class CollectionPathBuilder implements PathProvider {
    public final String itemId;
    public final String dataset;
    public final String subset;
    public final String parentId;

    /**
     * Creates a new instance with the identifiers for building a
     * hierarchical collection path.
     *
     * @param itemID   the terminal item identifier (required)
     * @param dataset  the dataset segment
     * @param subset   the subset segment
     * @param parentId the parent segment, or {@code null} to omit it
     */
    public CollectionPathBuilder(
            String itemID,
            String dataset,
            String subset,
            String parentId
    ) {
        // Fails with NullPointerException at construction when itemID is null, rather than later
        // in path().
        itemID.getClass();
        this.itemId = itemID;
        this.dataset = dataset;
        this.subset = subset;
        this.parentId = parentId;
    }

    @Override
    public final Map parameters() {
        // No entries are added before building, so this request carries no query parameters of its
        // own.
        return java.util.Collections.emptyMap();
    }

    @Override
    public final String path() {
        // appendPath encodes each segment, so a slash inside an id is escaped instead of adding a
        // level. With dataset "ds", subset "sub", no parent and item "42", the path ends
        // "/ds/sub/42".
        Uri.Builder pathBuilder = new Uri.Builder();
        pathBuilder = pathBuilder.appendPath(ExperimentFlags.COLLECTIONS.getValue());
        pathBuilder = pathBuilder.appendPath(ApiVersion.V5_3.getValue());
        pathBuilder = pathBuilder.appendPath(this.dataset);
        pathBuilder = pathBuilder.appendPath(this.subset);
        if (this.parentId != null) {
            pathBuilder = pathBuilder.appendPath(this.parentId);
        }

        pathBuilder = pathBuilder.appendPath(this.itemId);
        String path = pathBuilder.toString();
        path.getClass();

        return path;
    }
}
