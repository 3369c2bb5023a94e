/*
 * Lets an implementer supply the SnapshotState returned as its fully drawn reporter.
 */
package unnamed;

public interface DrawnReporterOwner {
    SnapshotState getFullyDrawnReporter();
}
