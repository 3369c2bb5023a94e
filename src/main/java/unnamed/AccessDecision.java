/*
 * Access outcomes: allow, undecided, or block inaccessible items or everything.
 */
package unnamed;

public enum AccessDecision {
    ALLOW,
    INDECISIVE,
    BLOCK_INACCESSIBLE,
    BLOCK_ALL
}
