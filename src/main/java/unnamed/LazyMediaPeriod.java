/*
 * Stands in for a media period that periodFactory creates later, so a callback and a pending seek
 * position can be attached before the real period exists. Whichever of createPeriod and c runs
 * second starts preparation, with this wrapper as the callback. Callbacks from the inner period
 * are passed on with the wrapper as their source, and most other calls go straight to the inner
 * period.
 */
package unnamed;

public final class LazyMediaPeriod implements u7h, MediaPeriodCallback {

    public final long startPositionUs; // Used when no pending position is set
    public final w7h id;

    public final qfh allocator;
    /**
     * Must be set before createPeriod, which throws NullPointerException when it is null.
     */
    public PeriodFactory periodFactory;
    public u7h period;
    public MediaPeriodCallback callback;
    /**
     * Holds the unset sentinel unless a caller assigns a position; i() reads this value and then
     * clears it.
     */
    public long pendingSeekUs;

    /**
     * Create a new wrapper for a media period.
     *
     * @param id An identifier for the media period.
     * @param allocator The allocator passed on when the wrapped period is
     *     {@link #createPeriod(w7h) created}.
     * @param startPositionUs The position used when the wrapped period is
     *     {@link #createPeriod(w7h) created} and no pending position is set.
     */
    public LazyMediaPeriod(w7h id, qfh allocator, long startPositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9223372036854775807L; // unset
    }

    @Override
    public final long zzc() {
        // Plain delegates like this one need createPeriod to have run first, because period is
        // dereferenced without a null check.
        return period.zzc();
    }

    @Override
    public final long zzd() {
        return period.zzd();
    }

    @Override
    public final void f(long positionUs) {
        period.f(positionUs);
    }

    @Override
    public final void onPeriodPrepared(u7h mediaPeriod) {
        // Reports the wrapper rather than the inner period, so the listener sees this object.
        callback.onPeriodPrepared(this);
    }


    @Override
    public final boolean e(LoadingState loadingState) {
        u7h mediaPeriod = period;
        // Before createPeriod there is no period, so this returns false instead of failing.
        return mediaPeriod != null && mediaPeriod.e(loadingState);
    }

    @Override
    public final void zzj() {
        u7h mediaPeriod = period;
        if (mediaPeriod != null) {
            mediaPeriod.zzj();
        } else {
            // Without a period, errors are checked on the factory if one is set; with neither
            // present, the call does nothing.
            PeriodFactory periodFactory = this.periodFactory;
            if (periodFactory != null) {
                periodFactory.checkError();
            }
        }
    }

    @Override
    public final void onLoadRequested(ContinuousLoader loader) {
        callback.onLoadRequested(this);
    }

    public final void createPeriod(w7h mediaPeriodId) {
        long positionUs = this.pendingSeekUs;
        if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
        }
        PeriodFactory periodFactory = this.periodFactory;
        periodFactory.getClass();
        this.period = periodFactory.createPeriod(mediaPeriodId, allocator, positionUs);
        u7h mediaPeriod = this.period;
        // If c() already supplied a callback, preparation starts now; otherwise it waits for c().
        if (this.callback != null) {
            mediaPeriod.c(this, positionUs);
        }
    }

    @Override
    public final TrackGroupList zzg() {
        return period.zzg();
    }

    @Override
    public final void g(long positionUs) {
        period.g(positionUs);
    }

    @Override
    public final boolean zzp() {
        u7h mediaPeriod = period;
        return mediaPeriod != null && mediaPeriod.zzp();
    }

    @Override
    public final long a() {
        return period.a();
    }

    @Override
    public final long b(long positionUs) {
        return period.b(positionUs);
    }

    @Override
    public final void c(MediaPeriodCallback mediaPeriodCallback, long positionUs) {
        this.callback = mediaPeriodCallback;
        u7h mediaPeriod = this.period;
        if (mediaPeriod != null) {
            long pending = this.pendingSeekUs;
            mediaPeriod.c(this, pending == -9223372036854775807L ? this.startPositionUs : pending);
        }
    }

    @Override
    public final long h(long positionUs, SeekSettings seekSettings) {
        return period.h(positionUs, seekSettings);
    }

    @Override
    public final long i(TrackSelectionItem[] selections, boolean[] retainFlags, SampleReader[] streams,
            boolean[] resetFlags, long positionUs) {
        long max;
        long pending = this.pendingSeekUs;
        // A pending seek replaces positionUs only when the request equals startPositionUs: with
        // start 0 and pending 5000000, a request of 0 passes 5000000, while a request of 2000000
        // passes 2000000.
        if (pending != -9223372036854775807L) max = positionUs == this.startPositionUs ? pending : positionUs;
        else max = positionUs;
        // Cleared in both cases, so a pending position is applied at most once.
        this.pendingSeekUs = -9223372036854775807L;

        return period.i(selections, retainFlags, streams, resetFlags, max);
    }
}
