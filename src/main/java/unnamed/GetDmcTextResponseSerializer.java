/*
 * Converts GetDmcTextResponse values to and from a structured format with four string elements:
 * text, snippetTranslationId, policyTranslationId and policyUrl. A descriptor built once in the
 * static block fixes these element names and their indices 0 to 3. Both deserialize and serialize
 * use those indices. Decoding reads elements in whatever order the decoder reports them until it
 * signals the end. Encoding writes all four elements in index order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class GetDmcTextResponseSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before the static block, so it is already set when the block passes it
     * to the descriptor.
     */
    public static final GetDmcTextResponseSerializer INSTANCE = new GetDmcTextResponseSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The descriptor holds the serial name and four elements. Each j call adds the next
        // element, so "text" gets index 0 and "policyUrl" gets index 3.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("rbak.account.auth0.api.dmc.GetDmcTextResponse", INSTANCE, 4);
        pluginGeneratedSerialDescriptor.j("text", false);
        pluginGeneratedSerialDescriptor.j("snippetTranslationId", false);
        pluginGeneratedSerialDescriptor.j("policyTranslationId", false);
        pluginGeneratedSerialDescriptor.j("policyUrl", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // One serializer per element, listed in descriptor index order.
        return new KSerializer[]{BuiltinSerializers.n(stringSerializer), BuiltinSerializers.n(stringSerializer), BuiltinSerializers.n(stringSerializer), BuiltinSerializers.n(stringSerializer)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        // The composite decoder must be closed with b once the loop ends.
        CompositeDecoder input = decoder.a(serialDescriptor);
        boolean reading = true;
        String text = null;
        String snippetTranslationId = null;
        String policyTranslationId = null;
        String policyUrl = null;
        // bit set of the element indices that were read
        int seenMask = 0;
        while (reading) {
            // n returns the next element index, or -1 when there are none left. For example, an
            // input carrying only text and policyUrl yields 0, then 3, then -1, and the two
            // translation IDs stay null.
            int n = input.n(serialDescriptor);
            if (n == -1) {
                reading = false;
            } else if (n == 0) {
                // The current value is passed in, so a repeated index decodes again with the
                // earlier value supplied.
                text = (String) input.g(serialDescriptor, 0, StringSerializer.INSTANCE, text);
                seenMask |= 1;
            } else if (n == 1) {
                snippetTranslationId = (String) input.g(serialDescriptor, 1, StringSerializer.INSTANCE, snippetTranslationId);
                seenMask |= 2;
            } else if (n == 2) {
                policyTranslationId = (String) input.g(serialDescriptor, 2, StringSerializer.INSTANCE, policyTranslationId);
                seenMask |= 4;
            } else {
                // Any index outside 0 to 3 goes to SerializationErrors.j. The return null runs
                // only if that call returns, and in that case the decoder is not closed.
                if (n != 3) {
                    // unknown element index
                    SerializationErrors.j(n);
                    return null;
                }
                policyUrl = (String) input.g(serialDescriptor, 3, StringSerializer.INSTANCE, policyUrl);
                seenMask |= 8;
            }
        }
        input.b(serialDescriptor);
        // The four fields are passed in element index order.
        // Fields never read stay null.
        return new GetDmcTextResponse(text, snippetTranslationId, policyTranslationId, policyUrl);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        GetDmcTextResponse value = (GetDmcTextResponse) obj;
        SerialDescriptor serialDescriptor = descriptor;
        // All four elements are written unconditionally, including null fields, and then b closes
        // the structure.
        CompositeEncoder output = encoder.a(serialDescriptor);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.k(serialDescriptor, 0, stringSerializer, value.text);
        output.k(serialDescriptor, 1, stringSerializer, value.snippetTranslationId);
        output.k(serialDescriptor, 2, stringSerializer, value.policyTranslationId);
        output.k(serialDescriptor, 3, stringSerializer, value.policyUrl);
        output.b(serialDescriptor);
    }
}
