/*
 * Turns binary token values into ByteBuffer objects. Without a target, it wraps the bytes the
 * parser decodes with the default variant. When a buffer is supplied, it reads into that buffer
 * through a ScopeFunction, using the variant from the context's settings, and returns the same
 * buffer.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferConverter extends ScalarDeserializer {
    public ByteBufferConverter(Class cls) {
        super(cls);
    }

    @Override
    public final TypeCategory logicalType() {
        return TypeCategory.Binary;
    }

    @Override
    public final Object deserialize(TokenParser parser, DeserializerContext context) {
        return ByteBuffer.wrap(parser.getBinary(BinaryVariants.DEFAULT));
    }

    @Override
    public final Object deserialize(TokenParser parser, DeserializerContext context, Object obj) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        ScopeFunction scopeFunction = new ScopeFunction(byteBuffer, false, (byte) 1);
        parser.readBinary(context.config.settings.variant, scopeFunction);
        scopeFunction.close();
        return byteBuffer;
    }
}
