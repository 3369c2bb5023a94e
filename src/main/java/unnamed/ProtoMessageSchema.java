/*
 * Per-type operations on protobuf-style messages: creating, clearing, merging, comparing, hashing,
 * checking initialization, sizing, parsing from a byte range and writing. Parse and write failures
 * surface as the checked exceptions zzgc and zzfa.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzgc;

public interface ProtoMessageSchema {

    public abstract boolean isEqual(ProtoMessage message, ProtoMessage other);

    public abstract void clearMessage(Object message);

    public abstract ProtoMessage newInstance();

    public abstract int getSerializedSize(MessageSizer sizer);

    public abstract boolean isInitialized(Object message);

    public abstract void mergeFrom(Object message, Object other);

    public abstract void parseFrom(Object message, byte[] data, int offset, int length, PlaybackPosition registry) throws zzgc;

    public abstract void writeTo(Object message, ProtoWriter writer) throws zzfa;

    public abstract int hashCode(ProtoMessage message);


}
