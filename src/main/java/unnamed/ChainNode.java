/*
 * Holds one shared node instance and a public, mutable link to a following node.
 */
package unnamed;

public final class ChainNode {
    public static final ChainNode INSTANCE = new ChainNode();
    public ChainNode next;
}
