/*
 * SampleOutput that forwards sample metadata and data to one of two outputs, chosen on every call
 * by an AtomicBoolean. Calls go to the wrapped SampleQueueOutput while the flag is false and to a
 * DiscardingOutput while it is true. Format changes bypass the switch and always reach the wrapped
 * output, and timestamp offsets are dropped.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SwitchingTrackOutput implements SampleOutput {
    public final SampleQueueOutput defaultDelegate;
    public final DiscardingOutput fallbackSink = new DiscardingOutput();
    public final SampleQueueOutput primary;
    /**
     * Starts false, so samples reach the wrapped output until the flag is set. Because each call
     * reads the flag anew, a change applies from the next call on.
     */
    public final AtomicBoolean useFallback;

    public SwitchingTrackOutput(SampleQueueOutput output) {
        this.primary = output;
        // primary and defaultDelegate both refer to the same wrapped output. primary receives
        // formats, and defaultDelegate is the sample route.
        this.defaultDelegate = output;
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        this.useFallback = atomicBoolean;
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
        currentDelegate().sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }

    @Override
    public final void sampleData(ParsableByteArray parsableByteArray, int length, int part) {
        currentDelegate().sampleData(parsableByteArray, length, part);
    }

    @Override
    public final int sampleFromInput(DataSourceInput input, int length, boolean allowEndOfInput) {
        return currentDelegate().sampleFromInput(input, length, allowEndOfInput);
    }

    @Override
    public final int sampleFromReader(DataSourceInput input, int length, boolean allowEndOfInput) {
        return currentDelegate().sampleFromReader(input, length, allowEndOfInput);
    }

    @Override
    public final void setTimestampOffset(long offset) {
    }

    @Override
    public final void sampleBytes(int length, ParsableByteArray parsableByteArray) {
        currentDelegate().sampleBytes(length, parsableByteArray);
    }

    @Override
    public final void format(Format format) {
        // Sent to primary even while samples are being discarded, so the wrapped output keeps its
        // format up to date.
        this.primary.format(format);
    }

    public final SampleOutput currentDelegate() {
        return this.useFallback.get() ? this.fallbackSink : this.defaultDelegate;
    }
}
