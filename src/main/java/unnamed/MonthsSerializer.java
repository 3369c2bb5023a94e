/*
 * Serializes a MonthsValue as a structure with one int element, months, at index 0. The descriptor
 * is built lazily on first request and shared through the INSTANCE singleton. Decoding reads
 * elements until the decoder signals the end and fails if months never appeared.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MonthsSerializer implements KSerializer
{

    public static final LazySerializer descriptor;

    public static final MonthsSerializer INSTANCE;

    static {
        INSTANCE = new MonthsSerializer();
        descriptor = LazyFactory.lazy(LazyMode.PUBLICATION, new MonthsDescriptorFactory((byte) 17));
    }

    @Override
    public Object deserialize(Decoder decoder)
    {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.a(descriptor);
        int found = 0, months = 0;
        while (true) {
            MonthsSerializer monthsSerializer = INSTANCE;
            // Index -1 ends the loop. Index 0 is the only known element, so any other index aborts
            // decoding.
            int index = composite.nextIndex(monthsSerializer.getDescriptor());
            if (index == -1) {
                break;
            }
            if (index != 0) {
                FocusRequests.unexpectedIndex(index);
                throw null;
            }
            months = composite.readInt(monthsSerializer.getDescriptor(), 0);
            // If index 0 appears twice, the later value wins.
            found = 1;
        }
        composite.end(descriptor);
        if (found == 0) {
            // found records whether months was read at all, so a months value of zero still counts
            // as present.
            throw new MissingFieldException("months", getDescriptor().h());
        }
        return new MonthsValue(months);
    }

    @Override
    public SerialDescriptor getDescriptor()
    {
        return (SerialDescriptor) descriptor.getValue();
    }

    @Override
    public void serialize(Encoder encoder, Object value)
    {
            MonthsValue monthsValue = (MonthsValue) value;
            // These getClass calls throw NullPointerException if encoder or value is null.
            encoder.getClass();
            monthsValue.getClass();
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder composite = encoder.a(descriptor);
            MonthsSerializer monthsSerializer = INSTANCE;
            composite.writeInt(0, monthsValue.months, monthsSerializer.getDescriptor());
            composite.end(descriptor);
    }

}
