/*
 * Three ways to dispatch a PlaybackEvent with a boolean flag: plain, with an int code, or tagged
 * with an EventOrigin.
 */
package unnamed;

public interface PlaybackEventSink {
    void dispatchFromOrigin(EventOrigin eventOrigin, PlaybackEvent playbackEvent, boolean z);

    void dispatchWithCode(PlaybackEvent playbackEvent, boolean z, int i);

    void dispatch(PlaybackEvent playbackEvent, boolean z);
}
