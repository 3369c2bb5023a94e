/*
 * Computes the factor for enlarging a video to cover its view, reading the video size and the view
 * width and height from Compose state on each invoke. Because the states are read inside invoke, a
 * change to any of them yields a new factor on the next call. The result is boxed as an Object.
 */
package unnamed;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class ScaleFactorProvider implements NodeFactory {
    /**
     * Selects a switch branch, but value 0 and every other value run the same arithmetic.
     */
    public final byte $ContentScale;
    public final MutableState<VideoSize> $videoSize$delegate;
    public final MutableIntState $viewWidth$delegate;
    public final MutableIntState $viewHeight$delegate;

    public ScaleFactorProvider(MutableState mutableState, MutableIntState mutableIntState, MutableIntState mutableIntState2, byte b) {
        this.$ContentScale = b;
        this.$videoSize$delegate = mutableState;
        this.$viewWidth$delegate = mutableIntState;
        this.$viewHeight$delegate = mutableIntState2;
    }

    // Returns the scale that makes the video cover the view, or 1 when the sizes are
    // unknown, the result is not finite or it would shrink the video.
    @Override
    public final Object invoke() {
        byte type = this.$ContentScale;
        float scale = 1.0f;
        IntState viewHeight = this.$viewHeight$delegate;
        IntState viewWidth = this.$viewWidth$delegate;
        State videoSize = this.$videoSize$delegate;
        switch (type) {
            case 0: {
                int videoWidth = ((VideoSize) videoSize.getValue()).width;
                int videoHeight = ((VideoSize) videoSize.getValue()).height;
                // All four sizes must be positive; otherwise the result stays 1.
                if (viewWidth.getIntValue() > 0 && viewHeight.getIntValue() > 0 && videoWidth > 0 && videoHeight > 0) {
                    // Taking the larger ratio makes the video cover both dimensions. For example,
                    // a 1080x1920 view over 1920x1080 video gives max(0.5625, 1.777…) ≈ 1.78, and
                    // 1920x1080 over 1280x720 gives 1.5.
                    float max = Math.max((float) viewWidth.getIntValue() / videoWidth, (float) viewHeight.getIntValue() / videoHeight);
                    // The abs check rejects infinity and NaN, since any comparison with NaN is
                    // false, and ratios below 1 are dropped so the factor never shrinks the video.
                    if (Math.abs(max) <= Float.MAX_VALUE && !(max < 1.0f)) {
                        scale = max;
                    }
                }
                return scale;
            }
            default: {
                int videoWidth = ((VideoSize) videoSize.getValue()).width;
                int videoHeight = ((VideoSize) videoSize.getValue()).height;
                if (viewWidth.getIntValue() > 0 && viewHeight.getIntValue() > 0 && videoWidth > 0 && videoHeight > 0) {
                    float max = Math.max((float) viewWidth.getIntValue() / videoWidth, (float) viewHeight.getIntValue() / videoHeight);
                    if (Math.abs(max) <= Float.MAX_VALUE && !(max < 1.0f)) {
                        scale = max;
                    }
                }
                return scale;
            }
        }
    }
}
