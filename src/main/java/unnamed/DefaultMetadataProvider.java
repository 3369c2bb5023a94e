/*
 * Base class whose defaults report no duration, media info or track info, and return nz4.b as the
 * default settings.
 */
package unnamed;

public abstract class DefaultMetadataProvider {
    public Long getDurationMillis() {
        return null;
    }

    public c82 getMediaInfo() {
        return null;
    }

    public pz4 getDefaultSettings() {
        pz4.a.getClass();
        return nz4.b;
    }

    public v85 getTrackInfo() {
        return null;
    }
}
