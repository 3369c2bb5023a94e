/*
 * Suspend lambda that writes a progress fraction into a Compose float state. The fraction is
 * elapsedMs divided by durationMs, with bounds 0 and 1 passed to ColorAlpha.clamp.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

public final class FloatStateUpdater extends SuspendLambda
implements Function2 {

    public final long durationMs;
    public final long elapsedMs;
    public final MutableFloatState progressState;

    public FloatStateUpdater(long durationMs, long elapsedMs, MutableFloatState progressState, Continuation continuation) {
        this.durationMs = durationMs;
        this.elapsedMs = elapsedMs;
        this.progressState = progressState;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object data, Continuation completion) {
        return new FloatStateUpdater(durationMs, elapsedMs, progressState, completion);
    }

    @Override
    public final Object invoke(Object data, Object continuation) {
        // Each invoke builds a fresh copy through create and runs it synchronously, returning Unit
        // whatever invokeSuspend returns.
        FloatStateUpdater updater = (FloatStateUpdater)this.create((CoroutineScope)data, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Results.throwOnFailure(object);

        // A zero or negative duration leaves the state untouched and avoids dividing by zero. For
        // example, elapsed 1500 over duration 6000 gives 0.25, while elapsed 7000 gives about 1.17
        // before clamping to 1.
        if (this.durationMs > 0L) {
            float f = (float)this.elapsedMs / (float)this.durationMs;
            final float progress = ColorAlpha.clamp(f, 0.0f, 1.0f);

            this.progressState.setFloatValue(progress);
        }

        return Unit.INSTANCE;
    }
}
