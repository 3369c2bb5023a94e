/*
 * Default stream handling: headers are only checked for null, and incoming streams are refused by
 * resetting them with REFUSED_STREAM.
 */
package unnamed;

public abstract class StreamResetHandler {

    public static final NoOpStreamResetHandler defaultHandler = new NoOpStreamResetHandler();

    public void onHeaders(StreamConnection connection, HeaderBlock headers) {
        headers.getClass();
    }

    /** Refuses an incoming stream. */
    public void refuseStream(StreamHandle stream) {
        stream.reset(ErrorCode.REFUSED_STREAM, null);
    }
}
