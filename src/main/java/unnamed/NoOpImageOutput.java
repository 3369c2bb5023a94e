package unnamed;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.ImageOutput;

/**
 * Image output that discards every bitmap it is handed.
 */
public final class NoOpImageOutput implements ImageOutput {

    @Override
    public final void onImageAvailable(long presentationTimeUs, Bitmap bitmap) {
        // no-op
    }
}
