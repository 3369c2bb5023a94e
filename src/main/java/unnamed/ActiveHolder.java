/*
 * Wraps the DataSource supplied at construction and exposes it through Incomplete, always
 * reporting itself as not active.
 */
package unnamed;

public final class ActiveHolder implements Incomplete {
    public final DataSource source;

    @Override // unnamed.Incomplete
    public final DataSource getSource() {
        return this.source;
    }

    @Override // unnamed.Incomplete
    public final boolean isActive() {
        return false;
    }

    public ActiveHolder(DataSource affinitySource) {
        this.source = affinitySource;
    }
}
