/*
 * Stream that hands out one format and then at most one sample, both taken from the owning
 * TrackSource. Field a tracks progress: 0 before the format is given and 1 after it. It becomes 2
 * once the sample is consumed or skipped, or when loading finished with no data. Field b records
 * that the format event was sent, so b() fires it only once.
 */
package unnamed;

public final class SampleStreamImpl implements SampleStream {
    public byte a;
    public boolean b;
    public final TrackSource c;

    public SampleStreamImpl(TrackSource owner) {
        this.c = owner;
    }

    // reports the sample format once
    public final void b() {
        TrackSource trackSource = this.c;
        TrackFormat format = trackSource.format;
        if (!this.b) {
            trackSource.events.formatChanged(MediaUtils.trackTypeOf(format.mimeType), format, 0, null, 0L);
            this.b = true;
        }
    }

    @Override
    public final void d() {
    }

    /**
     * Every read first triggers the one-time format event. Checks run in this order: the state-2
     * result, then a format read when flag bit 2 is set or the state is 0, then a wait result
     * while not loaded, and finally a copy of sampleSize bytes unless bit 4 is set. With bit 1
     * set, the state stays at 1, so the same sample can be read again.
     */
    @Override
    public final int i(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags) {
        int readFlags = flags;
        b();
        TrackSource trackSource = this.c;
        boolean loaded = trackSource.loaded;
        if (loaded && trackSource.sampleData == null) {
            this.a = 2;
        }
        int current = this.a;
        if (current == 2) {
            buffer.d(4);
            return -4;
        }
        if ((readFlags & 2) != 0 || current == 0) {
            formatHolder.c = trackSource.format;
            this.a = 1;
            return -5;
        }
        if (!loaded) {
            return -3;
        }
        trackSource.sampleData.getClass();
        buffer.d(1);
        buffer.h = 0L;
        if ((readFlags & 4) == 0) {
            buffer.p(trackSource.sampleSize);
            buffer.f.put(trackSource.sampleData, 0, trackSource.sampleSize);
        }
        if ((readFlags & 1) == 0) {
            this.a = 2;
        }
        return -4;
    }

    @Override
    public final boolean isReady() {
        return this.c.loaded;
    }

    /**
     * Skipping any positive amount moves to state 2 and returns 1. A zero or negative amount, or a
     * stream already in state 2, returns 0.
     */
    @Override
    public final int p(long amount) {
        b();
        if (amount <= 0 || this.a == 2) {
            return 0;
        }
        this.a = 2;
        return 1;
    }
}
