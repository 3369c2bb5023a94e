/*
 * Receives start, optional progress, failure and finish callbacks for an IoLifecycle, each with
 * startMs and durationMs. onFailure also gets the error count and returns a FailureAction.
 */
package unnamed;

import java.io.IOException;

public interface TransferEventListener {
    void onFinished(IoLifecycle lifecycle, long startMs, long durationMs, boolean canceled);

    FailureAction onFailure(IoLifecycle lifecycle, long startMs, long durationMs, IOException error, int errorCount);

    void onStart(IoLifecycle lifecycle, long startMs, long durationMs);

    default void onProgress(IoLifecycle lifecycle, long startMs, long durationMs, int count) {
    }
}
