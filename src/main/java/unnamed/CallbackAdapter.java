/*
 * Bridges stub callbacks to an SDK callback: each result is completed on the wrapped callback with
 * a null error, and completion is forwarded to the Completion notifier.
 */
package unnamed;

public final class CallbackAdapter extends StubCallback {
    public final SignalSdkCallback callback;
    public final Completion completion;

    public CallbackAdapter(SignalSdkCallback callback, Completion completion) {
        this.callback = callback;
        this.completion = completion;
    }

    @Override // unnamed.StubCallback
    public final void onResult(CallbackArgs callbackArgs) {
        CoroutineHelper.completeTask(callbackArgs.result, null, this.callback);
    }

    @Override // unnamed.StubCallback
    public final void onComplete() {
        this.completion.notifyComplete();
    }
}
