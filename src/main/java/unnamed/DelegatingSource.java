/*
 * Pairs an UpstreamSource with a SourceBase built from the given DelegateConfig.
 */
package unnamed;

public final class DelegatingSource extends SourceBase {
    public final UpstreamSource source;

    public DelegatingSource(UpstreamSource source, DelegateConfig drmGuard) {
        super(drmGuard);
        this.source = source;
    }

}
