package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * One callback class shared by three logging kinds. The constants below are the instances used,
 * one per kind.
 */
public final class TrackResultLogger implements ResultCallback3 {
    public final byte kind;

    public static final TrackResultLogger AUDIO_TRACKS = new TrackResultLogger((byte) 0);
    public static final TrackResultLogger SUBTITLE_TRACKS = new TrackResultLogger((byte) 1);
    public static final TrackResultLogger CUSTOM_MESSAGE = new TrackResultLogger((byte) 2);

    public TrackResultLogger(byte b) {
        this.kind = b;
    }

    @Override
    public final void onEvent(Event2 event2) {
        // Kinds 0 and 1 differ only in their log label. Default covers kind 2 and any other byte,
        // and it casts the event to Status, so passing a TrackResult there throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                TrackResult trackResult = (TrackResult) event2;
                trackResult.getClass();
                // getStatus().b() being true logs info. Otherwise the status's b field is appended
                // to the error text.
                if (trackResult.getStatus().b()) {
                    AppLogger.logger.info("Active tracks updated (audio).");
                } else {
                    AppLogger.logger.error(ComposeNodeHelper.format("Failed to set active tracks (audio): ", trackResult.getStatus().b));
                }
                return;
            case 1:
                trackResult = (TrackResult) event2;
                trackResult.getClass();
                if (trackResult.getStatus().b()) {
                    AppLogger.logger.info("Active tracks updated (subtitle).");
                } else {
                    // The prefix itself contains a newline and indentation, and both end up in the
                    // log line.
                    AppLogger.logger.error(ComposeNodeHelper.format("Failed to set active tracks (subtitle): \n                    ", trackResult.getStatus().b));
                }
                return;
            default:
                Status status = (Status) event2;
                status.getClass();
                if (status.b()) {
                    AppLogger.logger.info(" CustomMessageManager Custom message sent successfully");
                } else {
                    // Here status.a is passed first and the prefix second, the reverse of the two
                    // track kinds.
                    AppLogger.logger.error(ComposeErrors.format(status.a, " CustomMessageManager Failed to send custom message: "));
                }
                return;
        }
    }
}
