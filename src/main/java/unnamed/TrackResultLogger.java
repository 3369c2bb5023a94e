package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import timber.log.Timber;

/**
 * One callback class shared by three logging kinds. The constants below are the instances used,
 * one per kind.
 */
public final class TrackResultLogger implements ResultCallback<Result> {
    public final byte kind;

    public static final TrackResultLogger AUDIO_TRACKS = new TrackResultLogger((byte) 0);
    public static final TrackResultLogger SUBTITLE_TRACKS = new TrackResultLogger((byte) 1);
    public static final TrackResultLogger CUSTOM_MESSAGE = new TrackResultLogger((byte) 2);

    public TrackResultLogger(byte b) {
        this.kind = b;
    }

    @Override
    public final void onResult(Result event2) {
        // Kinds 0 and 1 differ only in their log label. Default covers kind 2 and any other byte,
        // and it casts the event to Status, so passing a MediaChannelResult there throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                MediaChannelResult trackResult = (MediaChannelResult) event2;
                trackResult.getClass();
                // A successful status logs info. Otherwise the status message is appended to the
                // error text.
                if (trackResult.getStatus().isSuccess()) {
                    Timber.i("Active tracks updated (audio).");
                } else {
                    Timber.e("Failed to set active tracks (audio): " + trackResult.getStatus().getStatusMessage());
                }
                return;
            case 1:
                trackResult = (MediaChannelResult) event2;
                trackResult.getClass();
                if (trackResult.getStatus().isSuccess()) {
                    Timber.i("Active tracks updated (subtitle).");
                } else {
                    // The prefix itself contains a newline and indentation, and both end up in the
                    // log line.
                    Timber.e("Failed to set active tracks (subtitle): \n                    " + trackResult.getStatus().getStatusMessage());
                }
                return;
            default:
                Status status = (Status) event2;
                status.getClass();
                if (status.isSuccess()) {
                    Timber.i(" CustomMessageManager Custom message sent successfully");
                } else {
                    // Here the status code comes first and the prefix second, the reverse of the two
                    // track kinds.
                    Timber.e(status.getStatusCode() + " CustomMessageManager Failed to send custom message: ");
                }
                return;
        }
    }
}
