/*
 * Turns result-listener callbacks into events posted to a sink: start and stop post handler
 * objects tagged with kind 9, and a result posts a media request of kind 24 carrying a result
 * state and two texts. The tracker's result and texts are read once in the constructor, so later
 * reassignment of those tracker fields is not seen here.
 */
package unnamed;

public final class DownloadStateAdapter implements ResultListener {
    public final EventSink sink;
    public final ResultInfo overrideResult;
    public final String primaryText;
    public final String secondaryText;

    public DownloadStateAdapter(EventSink eventSink, Tracker tracker) {
        this.sink = eventSink;
        this.overrideResult = tracker.result;
        this.primaryText = tracker.primaryText;
        this.secondaryText = tracker.secondaryText;
    }

    @Override
    public final void onStart() {
        this.sink.post(new FlagCallbackHandler((byte) 9));
    }

    @Override
    public final void onStop() {
        this.sink.post(new CompletionHandler((byte) 9));
    }

    @Override
    public final void onResult(ResultInfo resultInfo) {
        ResultState state;
        // A result supplied by the tracker takes precedence
        if (this.overrideResult != null) {
            resultInfo = this.overrideResult;
        }
        if (resultInfo != null) {
            state = new ResultState(resultInfo.text, resultInfo.code);
        } else {
            // With no result from either the tracker or the caller, an empty text with code 1 is
            // sent, so the sink still receives a state.
            state = new ResultState("", 1);
        }
        EventTarget target = this.sink;
        target.post(new MediaRequest(state, this.primaryText, this.secondaryText, (byte) 24));
    }
}
