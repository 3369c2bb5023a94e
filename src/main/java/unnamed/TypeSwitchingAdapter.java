/*
 * Wraps a FieldAdapter together with a payload of classes: a Class[] for kind 0 or a single Class
 * for kind 1. The start, end and both write calls forward to the delegate the same way for either
 * kind, and the writes first throw NullPointerException on a null serializerContext. bindScope is
 * the only step that depends on kind: it binds the delegate and wraps the result in a new adapter
 * with the same payload and kind.
 */
package unnamed;

import java.io.Serializable;

public final class TypeSwitchingAdapter extends FieldAdapter {
    public final FieldAdapter delegate;
    /**
     * Serializable because it holds either a Class or a Class[], both of which are Serializable.
     */
    public final Serializable payload;
    public final byte kind;

    public TypeSwitchingAdapter(FieldAdapter delegate, Serializable payload, byte kind) {
        super(delegate);
        this.kind = kind;
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override // unnamed.FieldAdapter
    public final void visitStart(TypeWriter typeWriter) {
        switch (this.kind) {
            case 0:
                this.delegate.visitStart(typeWriter);
                return;
            default:
                this.delegate.visitStart(typeWriter);
                return;
        }
    }

    @Override // unnamed.FieldAdapter
    public final void visitEnd(TypeWriter typeWriter) {
        switch (this.kind) {
            case 0:
                this.delegate.visitEnd(typeWriter);
                return;
            default:
                this.delegate.visitEnd(typeWriter);
                return;
        }
    }

    @Override // unnamed.FieldAdapter
    public final FieldAdapter bindScope(ScopeResolver scopeResolver) {
        byte b = this.kind;
        Serializable serializable = this.payload;
        FieldAdapter fieldAdapter = this.delegate;
        switch (b) {
            case 0:
                // For kind 0 the payload must be a Class[], or this cast throws
                // ClassCastException.
                return new TypeSwitchingAdapter(fieldAdapter.bindScope(scopeResolver), (Class[]) serializable, (byte) 0);
            default:
                // Any kind other than 0 is rebuilt as kind 1, so a bound adapter always has kind 0
                // or 1.
                return new TypeSwitchingAdapter(fieldAdapter.bindScope(scopeResolver), (Class) serializable, (byte) 1);
        }
    }

    @Override // unnamed.FieldAdapter
    public final void writeFields(Object value, ReaderContext readerContext, SerializerContext serializerContext) {
        byte b = this.kind;
        FieldAdapter fieldAdapter = this.delegate;
        switch (b) {
            case 0:
                // getClass() serves as a null check before the delegate is called.
                serializerContext.getClass();
                fieldAdapter.writeFields(value, readerContext, serializerContext);
                return;
            default:
                serializerContext.getClass();
                fieldAdapter.writeFields(value, readerContext, serializerContext);
                return;
        }
    }

    @Override // unnamed.FieldAdapter
    public final void writeAll(Object value, ReaderContext readerContext, SerializerContext serializerContext) {
        byte b = this.kind;
        FieldAdapter fieldAdapter = this.delegate;
        switch (b) {
            case 0:
                serializerContext.getClass();
                fieldAdapter.writeAll(value, readerContext, serializerContext);
                return;
            default:
                serializerContext.getClass();
                fieldAdapter.writeAll(value, readerContext, serializerContext);
                return;
        }
    }
}
