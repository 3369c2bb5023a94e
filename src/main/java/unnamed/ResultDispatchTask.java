/*
 * Task that stores a host, tag, listener and payload, then hands them back to the host. dispatch
 * passes the listener, tag and payload to dispatchResult. handleMessage passes the host's
 * description of the message plus the payload to onMessage.
 */
package unnamed;

public final class ResultDispatchTask extends TaskCallback {
    public final DispatchHost owner;
    public final String payload;
    public final String tag;
    public final ResultListener listener;

    public ResultDispatchTask(DispatchHost owner, String tag, ResultListener listener, String payload) {
        this.tag = tag;
        this.listener = listener;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void dispatch() {
        this.owner.dispatchResult(this.listener, this.tag, this.payload);
    }

    @Override
    public final void handleMessage(MessageData messageData) {
        String message = DispatchHost.describe(messageData);
        String str = this.payload;
        this.owner.onMessage(message, str);
    }
}
