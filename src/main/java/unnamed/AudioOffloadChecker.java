/*
 * Decides whether the platform can play an audio format with given attributes by offload,
 * returning q30.d when it cannot and otherwise a p30-built result whose a, b and c flags mean
 * offload, gapless and variable rate. The variable-rate answer is read from the audio manager
 * parameters once and cached in variableRateSupported for later calls. The context field is cast
 * to Context in a and to AnimatorDurationListener in removeDurationListener, so what is stored
 * there decides which of the two methods can run without a ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

public final class AudioOffloadChecker implements ew2 {

    /**
     * Null until the first offload check past the API and sample-rate tests, then a cached Boolean
     * that is never recomputed.
     */
    public Object variableRateSupported;
    public Object context;

    public AudioOffloadChecker() {
        super();
    }

    public AudioOffloadChecker(Context context) {
        super();

        // Keeps the application context, which outlives the one passed in; a null context stays
        // null and later makes variable-rate support false.
        this.context = context == null
            ? null
            : context.getApplicationContext();
    }

    public q30 a(
        y20 attributes,
        uk4 audioFormat
    ) {
        audioFormat.getClass();
        int l = audioFormat.L;
        attributes.getClass();

        // Below API 29, or when the sample rate L is unknown (-1), no platform query is made at
        // all.
        if (Build.VERSION.SDK_INT < 29 || l == -1) {
            return q30.d;
        }

        Context context = (Context) this.context;
        Boolean cached = (Boolean) this.variableRateSupported;
        boolean variableRateSupported;
        // With no context the cache is set to false, so a missing context never queries the audio
        // manager.
        if (cached != null) {
            variableRateSupported = cached;
        }
        else {
            Boolean supported;
            if (context != null) {
                String string = o30.c(context)
                    .getParameters("offloadVariableRateSupported");
                // Only the exact reply "offloadVariableRateSupported=1" counts as support; a null
                // or any other reply gives false.
                supported = string != null &&
                    string.equals("offloadVariableRateSupported=1");
                this.variableRateSupported = supported;
            }
            else {
                supported = Boolean.FALSE;
                this.variableRateSupported = supported;
            }
            variableRateSupported = supported;
        }

        String format = audioFormat.p;
        format.getClass();
        int encoding =
            o97.d(
                format,
                audioFormat.l
            );

        if (encoding == 0) {
            return q30.d;
        }

        // Rejects the encoding when the running API level is below the minimum that edc.t gives
        // for it.
        if (Build.VERSION.SDK_INT < edc.t(
            encoding
        )) {
            return q30.d;
        }

        int channelCount = audioFormat.K;
        // An unknown count (-1) is derived from J through edc.u; a result of 0 then ends the
        // check.
        if (channelCount == -1) {
            channelCount = edc.u(
                audioFormat.J
            );
        }
        if (channelCount == 0) {
            return q30.d;
        }
        AudioFormat platformFormat;
        // The builder throws IllegalArgumentException for values it rejects; that is reported as
        // no offload rather than passed to the caller.
        try {
            platformFormat = new AudioFormat.Builder()
                .setSampleRate(l)
                .setChannelMask(channelCount)
                .setEncoding(encoding)
                .build();
        }
        catch (IllegalArgumentException ignored1) {
            return q30.d;
        }
        // On API 33+ the answer is a bit set: the offload bit must be present, and gapless needs
        // its own bit as well.
        if (Build.VERSION.SDK_INT >= 33) {
            int support = AudioManager.getDirectPlaybackSupport(
                platformFormat,
                attributes.c()
            );
            if ((support & AudioManager.DIRECT_PLAYBACK_OFFLOAD_SUPPORTED) == 0) {
                return q30.d;
            }
            boolean gaplessSupported =
                (support & AudioManager.DIRECT_PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED) ==
                AudioManager.DIRECT_PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED;
            p30 builder = new p30();
            builder.a = true;
            builder.b = gaplessSupported;
            builder.c = variableRateSupported;
            return builder.a();
        }
        else if (Build.VERSION.SDK_INT >= 31) {
            int offloadSupport =
                AudioManager.getPlaybackOffloadSupport(
                    platformFormat,
                    attributes.c()
                );
            if (offloadSupport == 0) {
                return q30.d;
            }
            p30 builder = new p30();
            // Within this branch the API level is 31 or 32, so the test against S_V2 (32) leaves
            // gapless false.
            boolean gaplessSupported =
                Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 &&
                offloadSupport ==
                AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED;
            builder.a = true;
            builder.b = gaplessSupported;
            builder.c = variableRateSupported;
            return builder.a();
        }
        else {
            // Before API 31 the platform gives only yes or no, so b keeps whatever default p30
            // has.
            if (
                !AudioManager.isOffloadedPlaybackSupported(
                    platformFormat,
                    attributes.c()
                )
            ) {
                return q30.d;
            }

            p30 builder = new p30();
            builder.a = true;
            builder.c = variableRateSupported;
            return builder.a();
        }
    }

    /**
     * Returns what ValueAnimator reports for the unregister call, then clears the field either
     * way.
     */
    public boolean removeDurationListener() {
        AnimatorDurationListener listener = (AnimatorDurationListener) context;
        boolean removed = ValueAnimator.unregisterDurationScaleChangeListener(
            listener
        );
        context = null;
        return removed;
    }
}
