/*
 * Answers whether the feature identified by an int is enabled.
 */
package unnamed;

public interface FeatureChecker {
    boolean isEnabled(int feature);
}
