/*
 * Marker interface that adds no members to MessageTarget.
 */
package unnamed;

public interface MessageSink extends MessageTarget {}
