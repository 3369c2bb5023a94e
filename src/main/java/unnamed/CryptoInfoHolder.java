/*
 * Mutable holder pairing one reusable MediaCodec.CryptoInfo with block, offset, subsample and flag
 * values.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public int blockCount;
    public long offset;
    public int subsampleCount;
    public int flags;
}
