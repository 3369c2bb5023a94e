package rbak.start

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The device's audio output, for a start whose program plays sound through its own player (`@Config(shadows =
 * [DeviceAudioTrack::class])`): a track plays what it was given at its sample rate while it plays, and takes no
 * more than its buffer holds beyond what it played, as a device's does. Robolectric's own track counts each sample as
 * played the moment it is written and takes any amount, so a player that follows the track's position (ExoPlayer
 * does) would reach the end of a stream at once.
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
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int {
        val frameSize = track.channelCount * when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            AudioFormat.ENCODING_PCM_FLOAT, AudioFormat.ENCODING_PCM_32BIT -> 4
            else -> 2
        }
        val bufferFrames = track.bufferSizeInFrames.takeIf { it > 0 } ?: (track.sampleRate / 2)
        val room = (bufferFrames - (super.getPlaybackHeadPosition() - getPlaybackHeadPosition())) * frameSize
        if (room < frameSize) return 0
        return super.native_write_native_bytes(audioData, positionInBytes, minOf(sizeInBytes, room - room % frameSize), format, isBlocking)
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
