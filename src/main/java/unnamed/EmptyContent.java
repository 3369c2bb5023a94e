/*
 * Singleton metadata provider that reports zero duration.
 */
package unnamed;

public final class EmptyContent extends DefaultMetadataProvider {
    public static final EmptyContent INSTANCE = new EmptyContent();

    @Override
    public Long getDurationMillis() {
        return 0L;
    }

    /**
     * Any EmptyContent argument returns true from both branches, so equality depends on type
     * alone.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EmptyContent)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int hashCode() {
        // A fixed value keeps hashCode consistent with equality by type alone.
        return 1450860306;
    }

    public String toString() {
        return "EmptyContent";
    }
}
