/*
 * Converts an input into a pending result by requesting signals from the renderer and transforming
 * them on its executor, the mode choosing click or impression signals.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class RenderSignalsFetcher implements ResponseConverter {
    public final byte mode;
    public final NativeAdRenderer renderer;

    public RenderSignalsFetcher(NativeAdRenderer renderer, byte mode) {
        this.mode = mode;
        this.renderer = renderer;
    }

    @Override
    public final r96 convert(Object input) {
        NativeAdRenderer renderer = this.renderer;
        byte mode = this.mode;
        // Mode 0 needs a Uri input and every other mode an ArrayList; a mismatch throws
        // ClassCastException.
        if (mode == 0) {
            Uri uri = (Uri) input;
            return qe2.M(renderer.requestSignals("google.afma.nativeAds.getPublisherCustomRenderedClickSignals"), new ClickSignalsTransform(renderer, uri), renderer.executor);
        }
        return qe2.M(renderer.requestSignals("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"), new ListSignalsTransform(renderer, (ArrayList) input, (byte) 0), renderer.executor);
    }
}
