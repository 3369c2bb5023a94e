package unnamed;

import androidx.media3.common.ParserException;

public interface PayloadConsumer {

    /**
     * onStart and onEnd default to doing nothing; the other callbacks must be implemented.
     */
    default void onStart() {}

    default void onEnd() {}

    void onPrepared();

    void onSeek(int referenceId, long targetTimeMs);

    /**
     * @throws ParserException if the data being parsed is malformed.
     */
    void onFormat(ai8 data) throws ParserException;

    void onPacket(u54 data, pyb context);
}
