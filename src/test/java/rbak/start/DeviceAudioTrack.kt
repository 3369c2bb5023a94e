package rbak.start

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The device's audio output, for a start whose program plays sound through its own player (`@Config(shadows =
 * [DeviceAudioTrack::class])`): a track plays what it was given at its sample rate while it plays, as a device's
 * does. Robolectric's own track counts each sample as played the moment it is written, so a player that follows the
 * track's position (ExoPlayer does) would reach the end of a stream at once.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var playedMs = 0.0
    private var lastLook = 0L

    @Implementation
    override fun play() {
        super.play()
        lastLook = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedMs = 0.0
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) playedMs += (now - lastLook).toDouble()
        lastLook = now
        // What was written is all it can play: when it runs dry, it waits for more.
        val written = super.getPlaybackHeadPosition()
        val frames = (playedMs * track.sampleRate / 1000).toLong()
        if (frames < written) return frames.toInt()
        playedMs = written * 1000.0 / track.sampleRate
        return written
    }
}
