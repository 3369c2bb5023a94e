/*
 * Decides whether a track format can be played with offloaded audio on this device, and returns
 * NOT_SUPPORTED as soon as one check fails: API level, sample rate, encoding, channel mask or
 * building the AudioFormat. On API 31 and above the platform returns a graded answer, and gapless
 * support can be reported from it. On API 29 and 30 the answer is only yes or no. The
 * variable-rate flag comes from an audio manager parameter that is read once and then kept in
 * cachedOffloadSupport.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

public final class AudioOffloadSupportChecker {

    public final Context context;

    /**
     * Null until the first query that gets past the sample-rate check. After that it holds the
     * variable-rate answer for the life of the instance, and holds false when there is no context.
     */
    public Boolean cachedOffloadSupport;

    public AudioOffloadSupportChecker(Context context) {
        // Only the application context is kept, not the context passed in. A null context stays
        // null, which later makes variable-rate support read as false.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public final OffloadSupport queryOffloadSupport(AudioAttributes3 audioAttributes, TrackFormat format) {
        // Releases below API 29 always get NOT_SUPPORTED, before any format field is read.
        if (Build.VERSION.SDK_INT < 29) {
            return OffloadSupport.NOT_SUPPORTED;
        }

        int sampleRate = format.sampleRate;
        // A sample rate of -1 cannot go into the AudioFormat built below, so the format is
        // rejected at once.
        if (sampleRate == -1) {
            return OffloadSupport.NOT_SUPPORTED;
        }

        boolean booleanValue;
        // The parameter is read at most once per instance. It is cached even when this format is
        // rejected by a later check.
        if (cachedOffloadSupport != null) {
            booleanValue = cachedOffloadSupport;
        } else {
            if (context != null) {
                String value = AudioManagers.getAudioManager(context).getParameters("offloadVariableRateSupported");
                // Only the exact reply "offloadVariableRateSupported=1" counts as support. A null
                // reply or any other text gives false.
                booleanValue = value != null && value.equals("offloadVariableRateSupported=1");
                cachedOffloadSupport = booleanValue;
            } else {
                booleanValue = false;
                cachedOffloadSupport = false;
            }
        }

        int encoding = EncodingResolver.getEncoding(format.sampleMimeType, format.codecs);
        // Rejects formats whose mime type and codecs resolve to no encoding, and encodings that
        // need a newer API level than the device runs.
        if (encoding == AudioFormat.ENCODING_INVALID || Build.VERSION.SDK_INT < AudioUtil.getMinSdkForEncoding(encoding)) {
            return OffloadSupport.NOT_SUPPORTED;
        }

        // An invalid channel mask skips the platform query and falls through to the final
        // NOT_SUPPORTED.
        int channelMask = AudioUtil.getChannelMask(format.channelCount);
        if (channelMask != AudioFormat.CHANNEL_INVALID) {
            AudioFormat audioFormat;
            try {
                audioFormat = new AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setChannelMask(channelMask)
                        .setEncoding(encoding)
                        .build();
            } catch (IllegalArgumentException e) {
                // The builder rejects some combinations of rate, mask and encoding by throwing
                // IllegalArgumentException, and those combinations count as unsupported.
                return OffloadSupport.NOT_SUPPORTED;
            }

            if (Build.VERSION.SDK_INT >= 31) {
                int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(
                        audioFormat,
                        audioAttributes.platformAttributes().audioAttributes);
                if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
                    return OffloadSupport.NOT_SUPPORTED;
                }
                AudioOffloadSupportBuilder builder = new AudioOffloadSupportBuilder();
                boolean offloadSupported = false;
                // Gapless is reported only above API 32, and only for
                // PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED. On API 31 and 32 it stays false even when
                // the platform reports gapless support.
                if (Build.VERSION.SDK_INT > 32 && playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED) {
                    offloadSupported = true;
                }
                builder.supported = true;
                builder.gaplessSupported = offloadSupported;
                builder.variableRateSupported = booleanValue;
                return builder.build();
            } else if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes.platformAttributes().audioAttributes)) {
                return OffloadSupport.NOT_SUPPORTED;
            } else {
                // API 29 and 30 give only a yes or no, so gaplessSupported is never set on this
                // path.
                AudioOffloadSupportBuilder builder = new AudioOffloadSupportBuilder();
                builder.supported = true;
                builder.variableRateSupported = booleanValue;
                return builder.build();
            }
        }

        return OffloadSupport.NOT_SUPPORTED;
    }
}
