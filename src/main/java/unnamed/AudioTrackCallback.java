/*
 * Relays AudioTrack stream events to an owner found through a CallbackHolder, treating that owner
 * by kind. With kind 0 the owner is a Controller, and each event becomes a ListenerEvent posted
 * through its dispatcher. With any other kind the owner is an OffloadAudioSink, and only
 * presentation end changes its state.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackCallback extends AudioTrack.StreamEventCallback {
    public final byte kind;
    public final Object holder;

    public AudioTrackCallback(Object holder, byte kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onDataRequest(AudioTrack audioTrack, int i) {
        switch (kind) {
            case 0:
                ((Controller) ((CallbackHolder) holder).owner).dispatcher.post(-1, new ListenerEvent((byte) 9));
                return;
            default:
                audioTrack.equals(((OffloadAudioSink) ((CallbackHolder) holder).owner).audioTrack);
                return;
        }
    }

    @Override
    public final void onPresentationEnded(AudioTrack audioTrack) {
        switch (kind) {
            case 0:
                ((Controller) ((CallbackHolder) holder).owner).dispatcher.post(-1, new ListenerEvent((byte) 10));
                return;
            default:
                OffloadAudioSink sink = (OffloadAudioSink) ((CallbackHolder) holder).owner;
                // The equality check ignores events from any track other than the sink's current
                // one, so such a track cannot set the flag.
                if (audioTrack.equals(sink.audioTrack)) {
                    sink.presentationEnded = true;
                }
                return;
        }
    }

    @Override
    public final void onTearDown(AudioTrack audioTrack) {
        switch (kind) {
            case 0:
                ((Controller) ((CallbackHolder) holder).owner).dispatcher.post(-1, new ListenerEvent((byte) 9));
                return;
            default:
                audioTrack.equals(((OffloadAudioSink) ((CallbackHolder) holder).owner).audioTrack);
                return;
        }
    }
}
