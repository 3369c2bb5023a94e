/*
 * Reacts to a Status in one of two modes fixed by the constructor. Mode 0 settles a task source
 * from a pending result. Mode 1 removes the pending result from the set held in an r03's field a.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ResultCallback2
 {
    public final byte switching_field;
    public final BasePendingResult pendingResult;
    public final Object callback;

    /**
     * Mode 1. pendingResults must not be null, because requireNonNull throws before it is stored.
     */
    public ResultCallback2(r03 pendingResults, BasePendingResult basePendingResult) {
        this.switching_field = (byte) 1;
        this.pendingResult = basePendingResult;
        Objects.requireNonNull(pendingResults);
        this.callback = pendingResults;
    }

    public ResultCallback2(BasePendingResult basePendingResult, xgb taskCompletionSource) {
        this.switching_field = (byte) 0;
        this.pendingResult = basePendingResult;
        this.callback = taskCompletionSource;
    }

    /**
     * Mode 0, when status.b() is true, makes sure the pending result holds a value, consumes it
     * and completes the task with null. When it is false, the task fails with an exception built
     * from the status. Mode 1 ignores the status.
     */
    public final void deliverResult(Status status) {
        switch (switching_field) {
            case 0:
                xgb taskCompletionSource = (xgb) this.callback;
                if (status.b()) {
                    BasePendingResult basePendingResult = pendingResult;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    jy7.t("Result has already been consumed.", !basePendingResult.i);
                    try {
                        // A zero timeout only tests readiness and never blocks. If the result is
                        // not ready, it is settled with Status.h, and an interrupt settles it with
                        // Status.f.
                        if (!basePendingResult.c.await(0L, timeUnit)) {
                            basePendingResult.d(Status.h);
                        }
                    } catch (InterruptedException e) {
                        basePendingResult.d(Status.f);
                    }
                    jy7.t("Result is not ready.", basePendingResult.e());
                    // Runs only after both checks above, so the result is consumed once it is
                    // known to be present.
                    basePendingResult.h();
                    taskCompletionSource.d(null);
                    return;
                }
                taskCompletionSource.c(g08.C(status));
                return;
            default:
                ((r03) this.callback).a.remove(this.pendingResult);
                return;
        }
    }
}
