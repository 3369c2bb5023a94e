/*
 * Map entry node that is also threaded into a circular doubly linked list through next and prev. A
 * header node has no key and links to itself. Every other node is spliced between given neighbours
 * when constructed and starts with height 1; left and right are not set here. Equality and hashing
 * follow the Map.Entry contract on key and value.
 */
package unnamed;

import java.util.Map;

public final class TreeNode implements Map.Entry {
    public TreeNode left;
    public TreeNode right;
    public Object value;
    public final Object key;
    public final boolean isHeader;
    public TreeNode next;
    public TreeNode prev;
    public TreeNode parent;
    public int height;

    /**
     * A header's next and prev point to itself, so an empty list is a single self-linked node.
     */
    public TreeNode(boolean isHeader) {
        this.key = null;
        this.isHeader = isHeader;
        this.next = this;
        this.prev = this;
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object ownKey = this.key;
            Object key = entry.getKey();
            // Null-safe comparison: two null keys match, and an entry of any Map.Entry
            // implementation can equal this node.
            if (ownKey != null ? ownKey.equals(key) : key == null) {
                Object value = entry.getValue();
                Object ownValue = this.value;
                if (ownValue != null ? ownValue.equals(value) : value == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Object key = this.key;
        int keyHash = key == null ? 0 : key.hashCode();
        Object value = this.value;
        // Key hash XOR value hash, with null counting as 0. A node with key k and a null value
        // hashes to k.hashCode().
        return keyHash ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object newValue) {
        // Null values are rejected on ordinary nodes but allowed on the header. The previous value
        // is returned.
        if (newValue != null || this.isHeader) {
            Object oldValue = this.value;
            this.value = newValue;
            return oldValue;
        }
        Errors.throwNullPointer("value == null");
        return null;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }

    /**
     * Inserts this node between prev and next. The neighbours' back-links are written last, once
     * this node's own links are set. With a lone header h passed as both prev and next, the result
     * is the ring h, node, h.
     */
    public TreeNode(boolean isHeader, TreeNode parent, Object key, TreeNode prev, TreeNode next) {
        this.parent = parent;
        this.key = key;
        this.isHeader = isHeader;
        this.height = 1;
        this.prev = prev;
        this.next = next;
        next.prev = this;
        prev.next = this;
    }
}
