/*
 * Two static helpers cast the callbacks object to an EventSink and emit a SpacerEvent carrying
 * SpacerType.ZERO, wrapped either as a latest value or as a duration value.
 */
package unnamed;

public interface DurationCallbacks extends MessageListener {
    static void emitLatestZero(DurationCallbacks callbacks) {
        SpacerType zero = SpacerType.ZERO;
        EventSink sink = (EventSink) callbacks;
        sink.emit(new SpacerEvent(new LatestSpacerValue(zero)));
    }

    static void emitZeroDuration(DurationCallbacks callbacks) {
        SpacerType zero = SpacerType.ZERO;
        EventSink sink = (EventSink) callbacks;
        sink.emit(new SpacerEvent(new DurationSpacerValue(zero)));
    }
}
