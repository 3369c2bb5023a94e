/*
 * Coroutine frame that carries a timeout, e, in milliseconds. When run as a Runnable, it builds a
 * TimeoutCancellationException with a message naming the timeout and passes it to u. U() appends
 * the timeout to the parent's description. The message also names the coroutine when the context
 * holds a CoroutineName.
 */
package unnamed;

import kotlinx.coroutines.TimeoutCancellationException;

public final class TimeoutCoroutine extends ContinuationFrame implements Runnable {
    public final long e;

    public TimeoutCoroutine(long timeoutMillis, Continuation2 continuation) {
        super(continuation, continuation.getContext());
        this.e = timeoutMillis;
    }

    @Override
    public final String U() {
        StringBuilder sb = new StringBuilder(super.U());
        sb.append("(timeMillis=");
        return NodeSetter.appendAndFinish(sb, this.e, ')');
    }

    @Override
    public final void run() {
        CoroutineContext coroutineContext = this.c;
        ContextChecks.checkActive(coroutineContext);
        CoroutineName coroutineName = (CoroutineName) coroutineContext.get(CoroutineName.b);
        String name = coroutineName != null ? coroutineName.a : null;
        String message = DimensionSpacer.wrapNumber(this.e, "Timed out waiting for ", " ms");
        if (name != null) {
            StringBuilder concatStrings = PathShapes2.concatStrings("Coroutine \"", name, "\" ");
            // With a name present, the first letter is lowercased so the message reads as one
            // sentence after the prefix that quotes the name. The length check keeps an empty
            // message from failing at charAt(0).
            if (message.length() > 0) {
                message = Character.toLowerCase(message.charAt(0)) + message.substring(1);
            }
            concatStrings.append(message);
            message = concatStrings.toString();
        }
        u(new TimeoutCancellationException(message, this));
    }
}
