/*
 * Declares the two constants OK and BAD_CONFIG, in that declaration order.
 */
package unnamed;

public enum ConfigStatus {
    OK,
    BAD_CONFIG
}
