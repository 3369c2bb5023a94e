/*
 * Builds a message from an immutable default instance by working on a separate message object.
 * buildPartial freezes that message when f reports it as mutable, and ensureMutable swaps an
 * immutable message for a fresh copy merged from it. build adds a check that all required fields
 * are initialised.
 */
package unnamed;

import com.google.protobuf.UninitializedMessageException;

public abstract class ProtoBuilder2 implements Cloneable {
    public final zq4 defaultInstance;
    public zq4 message;

    public ProtoBuilder2(zq4 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A default instance that f reports as mutable is refused, since the working message is
        // taken from it.
        if (defaultInstance.f()) {
            Errors.fail("Default instance must be immutable.");
            throw null;
        }
        this.message = defaultInstance.g();
    }

    /**
     * Build a partially initialized proto instance that may not initialize all required fields
     */
    public zq4 buildPartial() {
        if (!message.f()) {
            return message;
        }

        zq4 msg = message;
        l89 factory = l89.c;
        factory.a(msg.getClass()).b(msg);
        // Clear the mutable bit
        msg.b &= 0x7fffffff;
        return message;
    }

    /**
     * Replaces an immutable message with a mutable copy of it.
     */
    public void ensureMutable() {
        if (message.f()) return;

        zq4 old = message;
        zq4 fresh = defaultInstance.g();

        l89 factory = l89.c;
        // Merges the old message's contents into the fresh one before it replaces the field.
        factory.a(fresh.getClass()).a(fresh, old);

        this.message = fresh;
    }

    @Override
    public Object clone() {
        ProtoBuilder2 builder = (ProtoBuilder2) defaultInstance.a(xq4.NEW_BUILDER);
        // buildPartial freezes the current message first, so the clone and this builder share one
        // immutable instance.
        builder.message = buildPartial();
        return builder;
    }

    public zq4 build() {
        zq4 result = buildPartial();
        if (!zq4.e(result, true)) {
            throw new UninitializedMessageException();
        }
        return result;
    }
}
