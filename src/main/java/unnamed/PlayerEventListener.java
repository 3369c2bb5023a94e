/*
 * Routes player callbacks to separate event collections. Error codes and messages become
 * ProtoPartD records, which dispatchEvent wraps and sends to the EventSink. Pause, end, flush and
 * buffering callbacks push flag or event objects into the state and bandwidth collections. The
 * release callbacks release their collections, and several callbacks do nothing.
 */
package unnamed;

public class PlayerEventListener extends BaseEventListener {
    public final AdsLoader adsLoader;
    public final PlaybackEvents playbackEvents;
    public final AudioEvents audioEvents;
    public final VideoEvents videoEvents;
    public final ErrorEvents errorEvents;
    public final MetadataEvents metadataEvents;
    public final TrackEvents trackEvents;
    public final BandwidthEvents bandwidthEvents;
    public final SetView stateEvents;
    public final EventSink eventSink;

    public PlayerEventListener(AdsLoader adsLoader, PlaybackEvents playbackEvents, AudioEvents audioEvents, VideoEvents videoEvents, ErrorEvents errorEvents, MetadataEvents metadataEvents, TrackEvents trackEvents, BandwidthEvents bandwidthEvents, SetView stateEvents, EventSink eventSink) {
        this.adsLoader = adsLoader;
        this.playbackEvents = playbackEvents;
        this.audioEvents = audioEvents;
        this.videoEvents = videoEvents;
        this.errorEvents = errorEvents;
        this.metadataEvents = metadataEvents;
        this.trackEvents = trackEvents;
        this.bandwidthEvents = bandwidthEvents;
        this.stateEvents = stateEvents;
        this.eventSink = eventSink;
    }

    @Override
    public final void onProtoPart(ProtoPartD partD) {

    }

    @Override
    public final void onErrorCode(int bridgeHandle) {
        // An error code goes out with an empty message, while onMessage sends code 0 with the
        // text; both fill the rest with "undefined" and nulls.
        ProtoPartD partD = new ProtoPartD(bridgeHandle, "", "undefined", null, null);
        dispatchEvent(partD);
    }

    @Override
    public void onPause() {
        // Audio events are stopped before the pause flag is added to the state events.
        audioEvents.stop();
        stateEvents.add(new ConfigFlag((byte) 13));
    }

    @Override
    public final void onMetadata(String bridgeKey, String bridgeValue) {
        metadataEvents.put(bridgeKey, bridgeValue);
    }

    @Override
    public final void onEnd() {
        // Track events are flushed before the end flag is added to the state events.
        trackEvents.flush();
        stateEvents.add(new StateFlag((byte) 13));
    }

    @Override
    public void onStart() {}

    @Override
    public final void onMessage(String bridgeString) {
        ProtoPartD partD = new ProtoPartD(0, bridgeString, "undefined", null, null);
        dispatchEvent(partD);
    }

    @Override
    public void onStop() {

    }

    @Override
    public final void onStatus(int bridgeHandle, String bridgeString) {
    }

    @Override
    public final void releaseResources() {
        videoEvents.release();
    }

    @Override
    public void onTrackInfo(TrackInfo bridgeTrackInfo) {}

    @Override
    public final void releaseEncoder() {
        errorEvents.release();
    }

    @Override
    public final void onBandwidth() {
        bandwidthEvents.add(new ConfigFlag((byte) 17));
    }

    @Override
    public final void onStateReset() {
        BandwidthEvents events = this.bandwidthEvents;
        // Locking on the bandwidth events makes the started check and both adds atomic with
        // respect to onBufferStart. For example, the first call adds Begin then Continue, and
        // later calls add only Continue.
        synchronized (events) {
            // The begin event is posted only once per listener.
            if (!events.started) {
                events.add(new BeginEvent((byte) 17));
                events.started = true;
            }
            events.add(new ContinueEvent((byte) 17));
        }
    }

    @Override
    public final void onServiceEvent(RemoteAuthService authService, String type) {}

    @Override
    public void onFlush() {
        bandwidthEvents.add(new SignalEvent((byte) 17));
    }

    @Override
    public final void dispatchEvent(ProtoPartD partD) {
        // Each record is wrapped with code 8 before it reaches the sink.
        final var e = HttpMethod.withCode(8, partD);
        eventSink.dispatch(e);
    }

    @Override
    public void onBufferStart() {
        BandwidthEvents events = this.bandwidthEvents;
        synchronized (events) {
            // Adds a BeginEvent even if one was already posted, and marks started so onStateReset
            // then adds only its ContinueEvent.
            events.add(new BeginEvent((byte) 17));
            events.started = true;
        }
    }

    @Override
    public void onBufferUpdate(BufferInfo bufferInfo) {}

    @Override
    public final void onMetricsEvent(int type) {
    }

    @Override
    public final void onAdsComplete() {
        // The ads loader is released before the playback events.
        adsLoader.release();
        playbackEvents.release();
    }

    @Override
    public final void onTrackRelease() {
        trackEvents.setState(4);
    }
}
