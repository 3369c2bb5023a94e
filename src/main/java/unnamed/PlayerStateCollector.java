/*
 * Reads one piece of state from an ExoPlayer held in the reporter's playerHolder, as a coroutine
 * body whose kind byte picks which value. invoke makes a fresh instance of the same kind through
 * create and runs invokeSuspend with c8c.a. Most branches query the player inside try/catch. A
 * failure is wrapped in an eu9, its message is logged under the state's name, and a fixed fallback
 * is returned in its place. Kinds 1, 3 and 9 go to playerHolder.isPlayWhenReady, and kinds 6 to 8
 * return fixed labels or the player's hash in hex.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerStateCollector extends ccb implements ap4 {
    /**
     * Selects the branch in invokeSuspend. create copies it to new instances but maps any value
     * outside 0 to 16, negatives included, to 17, which takes the same default branch.
     */
    public final byte kind;
    /**
     * Shared source of the player; playerHolder.primary must be an ExoPlayer that is also a b34,
     * since most branches cast it to both.
     */
    public final PlaybackReporter adapter;

    public PlayerStateCollector(byte b, j92 continuation, PlaybackReporter playbackReporter) {
        super(2, continuation);
        this.kind = b;
        this.adapter = playbackReporter;
    }

    @Override
    public final j92 create(Object value, j92 continuation) {
        // Each case rebuilds a collector with the same kind and adapter, bound to the new
        // continuation; the value argument is not kept.
        switch (this.kind) {
            case 0:
                return new PlayerStateCollector((byte) 0, continuation, this.adapter);
            case 1:
                return new PlayerStateCollector((byte) 1, continuation, this.adapter);
            case 2:
                return new PlayerStateCollector((byte) 2, continuation, this.adapter);
            case 3:
                return new PlayerStateCollector((byte) 3, continuation, this.adapter);
            case 4:
                return new PlayerStateCollector((byte) 4, continuation, this.adapter);
            case 5:
                return new PlayerStateCollector((byte) 5, continuation, this.adapter);
            case 6:
                return new PlayerStateCollector((byte) 6, continuation, this.adapter);
            case 7:
                return new PlayerStateCollector((byte) 7, continuation, this.adapter);
            case 8:
                return new PlayerStateCollector((byte) 8, continuation, this.adapter);
            case 9:
                return new PlayerStateCollector((byte) 9, continuation, this.adapter);
            case 10:
                return new PlayerStateCollector((byte) 10, continuation, this.adapter);
            case 11:
                return new PlayerStateCollector((byte) 11, continuation, this.adapter);
            case 12:
                return new PlayerStateCollector((byte) 12, continuation, this.adapter);
            case 13:
                return new PlayerStateCollector((byte) 13, continuation, this.adapter);
            case 14:
                return new PlayerStateCollector((byte) 14, continuation, this.adapter);
            case 15:
                return new PlayerStateCollector((byte) 15, continuation, this.adapter);
            case 16:
                return new PlayerStateCollector((byte) 16, continuation, this.adapter);
            default:
                return new PlayerStateCollector((byte) 17, continuation, this.adapter);
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Lower bound for the durations in kinds 13 and 14.
        long zero = 0L;
        // bitrate and found are shared by the branches. In kinds 5 and 15, found is set only when
        // a format exists. In the default branch found stays null and serves as the result on
        // failure.
        Integer bitrate = null;
        Object found = null;
        PlaybackReporter reporter = this.adapter;
        switch (this.kind) {
            case 0: {
                // Every branch calls npg.A on the incoming value before doing anything else.
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    result = ((b34) (ExoPlayer) playerHolder.primary).q0();
                } catch (Throwable e) {
                    // The catch turns any throwable into an eu9 holding it, so no exception leaves
                    // this branch; fu9.a then yields that throwable, or null for a normal result.
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("trackIndex error: " + error.getMessage());
                }
                Integer fallback = 0;
                // On failure the fallback 0 is used; otherwise the player's result is read as an
                // int and boxed again.
                int intValue = ((Number) (result instanceof eu9 ? fallback : result)).intValue();
                return new Integer(intValue);
            }
            case 1:
                npg.A(value);
                return reporter.playerHolder.isPlayWhenReady();
            case 2: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    result = ((b34) (ExoPlayer) playerHolder.primary).P0();
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("isLive error: " + error.getMessage());
                }
                Boolean fallback = Boolean.FALSE;
                // On failure this returns FALSE; otherwise it returns P0's Boolean result as-is.
                return (Boolean) (result instanceof eu9 ? fallback : result);
            }
            case 3:
                npg.A(value);
                return reporter.playerHolder.isPlayWhenReady();
            case 4: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    ((b34) (ExoPlayer) playerHolder.primary).v1();
                    result = Boolean.FALSE;
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("isMuted error: " + error.getMessage());
                }
                Boolean fallback = Boolean.FALSE;
                return (Boolean) (result instanceof eu9 ? fallback : result);
            }
            case 5: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    b34 player = (b34) (ExoPlayer) playerHolder.primary;
                    player.v1();
                    // Reads format U after v1; a missing format leaves found null, so the result
                    // is 0.
                    uk4 format = player.U;
                    if (format != null) {
                        bitrate = format.k;
                        found = bitrate;
                    }
                    // The bitrate is divided by 1024 with integer division: 128000 gives 125, and
                    // 1000 gives 0. A null or non-positive bitrate gives 0.
                    result = found != null && bitrate.intValue() > 0 ? bitrate.intValue() / 1024 : 0;
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("audioBitrate error: " + error.getMessage());
                }
                Integer fallback = 0;
                int intValue = ((Number) (result instanceof eu9 ? fallback : result)).intValue();
                return new Integer(intValue);
            }
            case 6:
                npg.A(value);
                // Kinds 6 and 7 return fixed label strings and never touch the player.
                return "Media3 ExoPlayer";
            case 7:
                npg.A(value);
                return "1.0.8";
            case 8: {
                npg.A(value);
                // The hash is written in hex, so 255 gives "ff". There is no try/catch here, so a
                // failed cast leaves the method as an exception.
                String hexString = Integer.toHexString(((ExoPlayer) reporter.playerHolder.primary).hashCode());
                return hexString;
            }
            case 9:
                npg.A(value);
                return reporter.playerHolder.isPlayWhenReady();
            case 10: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    // The speed is field a of the object returned by c(); on failure it falls back
                    // to 1.0.
                    result = ((b34) (ExoPlayer) playerHolder.primary).c().a;
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("speed error: " + error.getMessage());
                }
                Float fallback = 1.0F;
                float floatValue = ((Number) (result instanceof eu9 ? fallback : result)).floatValue();
                return new Float(floatValue);
            }
            case 11: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    // g() supplies the playing flag; failures give FALSE.
                    result = ((b34) (ExoPlayer) playerHolder.primary).g();
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("isPlaying error: " + error.getMessage());
                }
                Boolean fallback = Boolean.FALSE;
                return (Boolean) (result instanceof eu9 ? fallback : result);
            }
            case 12: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    result = ((b34) (ExoPlayer) playerHolder.primary).getCurrentPosition();
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("currentPosition error: " + error.getMessage());
                }
                Long fallback = 0L;
                // The position comes back as a long, or 0 on failure.
                long longValue = ((Number) (result instanceof eu9 ? fallback : result)).longValue();
                return new Long(longValue);
            }
            case 13: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    result = ((b34) (ExoPlayer) playerHolder.primary).b0();
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("contentDuration error: " + error.getMessage());
                }
                Long fallback = 0L;
                long longValue = ((Number) (result instanceof eu9 ? fallback : result)).longValue();
                // Negative values are clamped to zero, so -9 gives 0; a failure also gives 0.
                long duration = longValue >= 0L ? longValue : zero;
                return new Long(duration);
            }
            case 14: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    result = ((b34) (ExoPlayer) playerHolder.primary).h();
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("bufferDuration error: " + error.getMessage());
                }
                Long fallback = 0L;
                long longValue = ((Number) (result instanceof eu9 ? fallback : result)).longValue();
                // The same clamping as kind 13, applied to the value from h().
                long duration = longValue >= 0L ? longValue : zero;
                return new Long(duration);
            }
            case 15: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    b34 player = (b34) (ExoPlayer) playerHolder.primary;
                    player.v1();
                    // Same computation as kind 5, but reads format T instead of U.
                    uk4 format = player.T;
                    if (format != null) {
                        bitrate = format.k;
                        found = bitrate;
                    }
                    result = found != null && bitrate.intValue() > 0 ? bitrate.intValue() / 1024 : 0;
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("bitrate error: " + error.getMessage());
                }
                Integer fallback = 0;
                int intValue = ((Number) (result instanceof eu9 ? fallback : result)).intValue();
                return new Integer(intValue);
            }
            case 16: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    b34 player = (b34) (ExoPlayer) playerHolder.primary;
                    player.v1();
                    // f0 is scaled by 100 and truncated toward zero: 0.5 gives 50, and 0.999 gives
                    // 99.
                    result = (int) (player.f0 * 100);
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("volume error: " + error.getMessage());
                }
                Integer fallback = 0;
                int intValue = ((Number) (result instanceof eu9 ? fallback : result)).intValue();
                return new Integer(intValue);
            }
            default: {
                npg.A(value);
                ObjectHolder2 playerHolder = reporter.playerHolder;
                Object result;
                try {
                    // When H0 returns null, the result is null and no warning is logged.
                    xx6 formatItem = ((b34) (ExoPlayer) playerHolder.primary).H0();
                    if (formatItem != null) {
                        sy6 metadata = formatItem.d;
                        sx6 source = formatItem.b;
                        CharSequence charSequence = metadata.a;
                        // Title comes from metadata.a and artist from metadata.f, each null when
                        // that field is absent.
                        String title = charSequence != null ? charSequence.toString() : null;
                        CharSequence charSequence2 = metadata.f;
                        String artist = charSequence2 != null ? charSequence2.toString() : null;
                        Uri uri;
                        String uriString;
                        // The URI string needs both a source and its Uri; otherwise it stays null.
                        if (source != null && (uri = source.a) != null) {
                            uriString = uri.toString();
                        } else {
                            uriString = null;
                        }
                        ce5 audioConfig;
                        wx6 audioProfile;
                        String codec;
                        // The codec is read from the result of cm1.N0 on source.g. It is null
                        // unless source, source.g and that result are all non-null.
                        if (source != null && (audioConfig = source.g) != null
                                && (audioProfile = (wx6) cm1.N0(audioConfig)) != null) {
                            codec = audioProfile.c;
                        } else {
                            codec = null;
                        }
                        // The MIME type is source.b, and the id is the item's own field a.
                        String mimeType = source != null ? source.b : null;
                        String id = formatItem.a;
                        result = new MediaInfo2(title, artist, uriString, codec, mimeType, id);
                    } else {
                        result = null;
                    }
                } catch (Throwable e) {
                    result = new eu9(e);
                }
                Throwable error = fu9.a(result);
                if (error != null) {
                    Logger3.logger.warn("currentMediaItem error: " + error.getMessage());
                }
                // On failure this returns found, which is still null in this branch, so an error
                // and a missing item both give null.
                return (MediaInfo2) (!(result instanceof eu9) ? result : found);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every case does the same thing: it casts the arguments to fc2 and j92, builds a new
        // collector of this kind through create, and runs its body with c8c.a. Arguments of other
        // types fail with ClassCastException.
        c8c unit = c8c.a;
        switch (this.kind) {
            case 0:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 1:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 2:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 3:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 4:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 5:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 6:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 7:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 8:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 9:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 10:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 11:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 12:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 13:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 14:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 15:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            case 16:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
            default:
                return ((PlayerStateCollector) create((fc2) scope, (j92) continuation)).invokeSuspend(unit);
        }
    }
}
