/*
 * Serializes java.util.Date values either as epoch-millisecond numbers or as formatted strings,
 * depending on whether the serializer context asks for timestamps.
 */
package unnamed;

import java.text.DateFormat;
import java.util.Date;

public final class DateSerializer extends BaseDateSerializer {
    /**
     * Shared default instance with no timestamp override and no date format.
     */
    public static final DateSerializer g = new DateSerializer(null, null);

    public DateSerializer(Boolean useTimestamp, DateFormat dateFormat) {
        super(Date.class, useTimestamp, dateFormat);
    }

    @Override
    public final BaseDateSerializer withFormat(Boolean useTimestamp, DateFormat dateFormat) {
        // Returns a new instance, so configured variants never change the shared default.
        return new DateSerializer(useTimestamp, dateFormat);
    }

    @Override
    public final void serialize(Object object, ReaderContext readerContext, SerializerContext serializerContext) {
        Date date = (Date)object;
        if (asTimestamp(serializerContext)) {
            // In timestamp mode a null date is written as 0.
            long timestamp = date == null ? 0L : date.getTime();
            readerContext.writeNumber(timestamp);
            return;
        }
        serializeAsString(date, readerContext, serializerContext);
    }
}
