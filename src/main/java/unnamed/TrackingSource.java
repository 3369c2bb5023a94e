package unnamed;

/**
 * Adds no members to SourceBase.
 */
public interface TrackingSource extends SourceBase {
}
