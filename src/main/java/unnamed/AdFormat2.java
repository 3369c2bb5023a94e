/*
 * Declares three ad format constants with no fields or behavior.
 */
package unnamed;

public enum AdFormat2 {
    Rewarded,
    Interstitial,
    AppOpen
}
