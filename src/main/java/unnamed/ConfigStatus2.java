/*
 * Three status values; their ordinals follow declaration order, OK being 0.
 */
package unnamed;

public enum ConfigStatus2 {
    OK,
    BAD_CONFIG,
    AUTH_ERROR;
}
