package unnamed;

import android.media.MediaFormat;

/**
 * A no-op frame metadata listener that also acts as a message target.
 */
public final class FrameRenderListener implements FrameMetadataListener, MessageTarget {
    public final byte variant;

    public FrameRenderListener(byte b) {
        this.variant = b;
    }

    private final void onFrameForFirstVariant(long presentationTime, long releaseTime, TrackFormat format, MediaFormat mediaFormat) {}

    private final void onFrameForOtherVariant(long presentationTime, long releaseTime, TrackFormat format, MediaFormat mediaFormat) {}

    /**
     * Called before a frame is rendered; does nothing for any variant.
     */
    @Override
    public final void onFrameAboutToBeRendered(long presentationTime, long releaseTime, TrackFormat format, MediaFormat mediaFormat) {
        switch (this.variant) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(int i, Object message) {
        throw null;
    }
}
