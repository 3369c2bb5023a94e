/*
 * Per-message-type strategy for protobuf messages. It creates instances, reads and writes their
 * wire form, merges, freezes and checks initialization, and computes size, hash and equality. Each
 * operation takes the message it acts on as an argument.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void mergeFrom(Object message, Object other);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    androidx.datastore.preferences.protobuf.f newInstance();

    void readFrom(Object message, androidx.datastore.preferences.protobuf.d input, ExtensionRegistry extensionRegistry) throws IOException;

    void writeTo(Object message, ActionDispatcher writer) throws IOException;

    int getSerializedSize(androidx.datastore.preferences.protobuf.f message);

    int computeHashCode(androidx.datastore.preferences.protobuf.f message);

    boolean equalsMessage(androidx.datastore.preferences.protobuf.f message, androidx.datastore.preferences.protobuf.f other);
}
