/*
 * Defers a single load-event callback. The task captures the event arguments and, when run,
 * forwards them to the analytics listener held by the owner's host.
 */
package unnamed;

import android.util.Pair;

public final class MessageDispatchTask implements Runnable {
    /**
     * 0 reports load begin; any other value reports load end.
     */
    public final byte kind;
    public final ListenerForwarder owner;
    /**
     * When the task runs, first is cast to Integer and second to MediaPeriodId2, so other contents
     * fail at that point.
     */
    public final Pair args;

    public final LoadRequestInfo request;

    public final MediaDataInfo listener;

    public MessageDispatchTask(final ListenerForwarder owner, final Pair args, final LoadRequestInfo request, final MediaDataInfo listener, final byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.args = args;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        final MediaDataInfo listener = this.listener;
        final LoadRequestInfo request = this.request;
        final Pair args = this.args;
        final ListenerForwarder owner = this.owner;
        switch (kind) {
            case 0:
                ((PlayerAnalyticsListener) owner.host.eventListener).onLoadBegin((Integer) args.first, (MediaPeriodId2) args.second, request, listener);
                break;
            default:
                ((PlayerAnalyticsListener) owner.host.eventListener).onLoadEnd((Integer) args.first, (MediaPeriodId2) args.second, request, listener);
                break;
        }
    }
}
