/*
 * Marker type that declares no members beyond those inherited from JobRef.
 */
package unnamed;

public interface AppCompatBackgroundSupport extends JobRef {
}
