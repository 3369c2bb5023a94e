/*
 * Routes audio pipeline events by the kind byte fixed at construction: kinds 7 to 10 take a
 * SinkListener, and any other kind takes a PipelineCallback. The static helpers that follow build
 * a message and throw the matching exception, or read and write single fields of Android types.
 * Most audio branches first check that the event's listener is still the pipeline's
 * activeListener, so events from a replaced sink are dropped. Results reach the renderer's
 * EventDispatcher by posting an EventRunnable to its handler, and a null handler means nothing is
 * posted.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioDescriptor;
import android.media.AudioFocusRequest;
import android.os.Handler;
import android.os.SystemClock;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.CancellationHandle;
import androidx.compose.ui.unit.LayoutDirection;

import java.io.EOFException;
import java.util.ConcurrentModificationException;

public final class Dispatcher implements Arrangement.SpacingAlignmentCalculator, Invokable, CancellationHandle {
    public Dispatcher(byte kind) {
        this.kind = kind;
    }

    public final byte kind;

    @Override
    public int align(int space, LayoutDirection layoutDirection) {
        return Arrangement.e(space, layoutDirection);
    }

    @Override
    public void cancel() {
        CancellationHandle.Companion.a();
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    /**
     * The cast of v depends on kind, so a Dispatcher built with kind 7 to 10 must only be given
     * SinkListener values, and any other kind only PipelineCallback values; a mismatch fails with
     * ClassCastException.
     */
    @Override
    public void invoke(Object v) {
        switch (this.kind) {
            case 7: {
                SinkListener sinkListener = (SinkListener) v;
                AudioPipeline pipeline = sinkListener.owner;
                // Requires both that this listener is the active one and that a renderer listener
                // is attached; otherwise the event is ignored.
                if (sinkListener == pipeline.activeListener && pipeline.listener != null) {
                    OutputConfig outputConfig = pipeline.outputConfig;
                    int i = outputConfig.bytesPerFrame;
                    int i2 = ((BufferSettings) outputConfig.buffer).bufferSize;
                    long j = -9223372036854775807L;
                    // With bytesPerFrame known, the buffer size in bytes is divided by it to get
                    // whole frames, e.g. 19200 / 4 = 4800 frames, which go with the track's sample
                    // rate to framesToDurationUs. If bytesPerFrame is -1, j keeps its initial
                    // value and is still converted and posted.
                    if (i != -1) {
                        long j2 = ((BufferSettings) outputConfig.buffer).bufferSize;
                        TrackHolder trackHolder = pipeline.track;
                        trackHolder.getClass();
                        j = AtomTypes.framesToDurationUs(trackHolder.audioTrack.getSampleRate(), j2 / i);
                    }
                    // Time since pipeline.lastEventTime, measured on the elapsedRealtime clock so
                    // wall-clock changes do not affect it.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - pipeline.lastEventTime;
                    RendererListener rendererListener = pipeline.listener;
                    long j3 = AtomTypes.usToMs(j);
                    EventDispatcher events = ((AudioRenderer) rendererListener.renderer).eventDispatcher;
                    Handler handler = events.handler;
                    if (handler != null) {
                        handler.post(new EventRunnable(events, i2, j3, elapsedRealtime));
                    }
                }
                break;
            }
            // Unlike the other sink cases, this one skips the activeListener check and posts
            // whenever a renderer listener exists.
            case 8: {
                SinkListener sinkListener = (SinkListener) v;
                AudioPipeline pipeline = sinkListener.owner;
                RendererListener rendererListener = pipeline.listener;
                if (rendererListener != null) {
                    EventPayload payload = new EventPayload((byte) 14);
                    EventDispatcher events = ((AudioRenderer) rendererListener.renderer).eventDispatcher;
                    Handler handler = events.handler;
                    if (handler != null) {
                        handler.post(new EventRunnable(events, payload, (byte) 3));
                    }
                }
                break;
            }
            case 9: {
                SinkListener sinkListener = (SinkListener) v;
                AudioPipeline pipeline = sinkListener.owner;
                // The wakeup fires only when notifyOnEvent is set and the renderer has a
                // wakeupListener.
                if (sinkListener == pipeline.activeListener && pipeline.listener != null && pipeline.notifyOnEvent) {
                    WakeupListener wakeupListener = ((AudioRenderer) pipeline.listener.renderer).wakeupListener;
                    if (wakeupListener != null) {
                        wakeupListener.onWakeup();
                    }
                }
                break;
            }
            case 10: {
                SinkListener sinkListener = (SinkListener) v;
                AudioPipeline pipeline = sinkListener.owner;
                // Sets dataReceived only while awaitingData is true, so events outside that window
                // leave the flag alone.
                if (sinkListener == pipeline.activeListener && pipeline.awaitingData) {
                    pipeline.dataReceived = true;
                }
                break;
            }
            default: {
                PipelineCallback pipelineCallback = (PipelineCallback) v;
                AudioPipeline pipeline = (AudioPipeline) pipelineCallback.owner;
                RendererListener rendererListener = pipeline.listener;
                if (rendererListener != null) {
                    AudioRenderer renderer = (AudioRenderer) rendererListener.renderer;
                    RendererParams params;
                    // playbackParams is read under renderer.lock so the reference is taken
                    // consistently with code that sets it under the same lock.
                    synchronized (renderer.lock) {
                        params = renderer.playbackParams;
                    }

                    if (params != null) {
                        params.target.getClass();
                    }
                }
                break;
            }
        }
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwArgumentCountMismatch(int count1, int count2) {
        String str = "Callable expects " + count1 + " arguments, but " + count2 + " were provided.";
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentWithIndex(int index, StringBuilder stringBuilder) {
        stringBuilder.append(index);
        String str = stringBuilder.toString();
        throw new IllegalArgumentException(str.toString());
    }

    public static AudioDescriptor asAudioDescriptor(Object obj) {
        return (AudioDescriptor) obj;
    }

    public static AudioFocusRequest asAudioFocusRequest(Object obj) {
        return (AudioFocusRequest) obj;
    }

    public static Bitmap.Config getOutConfig(BitmapFactory.Options options) {
        return options.outConfig;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void throwIllegalArgument(Object obj) {
        throw new IllegalArgumentException(obj.toString());
    }

    /**
     * Joins the parts in the order str, num1, obj, num2, then a closing parenthesis, e.g. "a", 1,
     * "b", 2 gives "a1b2)".
     */
    public static void throwIllegalArgumentIndexed(Object obj, int num1, int num2, String str) {
        String concat = new StringBuilder(str).append(num1).append(obj).append(num2).append(')').toString();
        throw new IllegalArgumentException(concat.toString());
    }

    public static void throwIllegalArgumentSeparated(Object obj, Object obj2, Object obj3, String str) {
        String str2 = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalArgumentException(str2);
    }

    public static void throwIllegalState(Object obj, String str, Object obj2) {
        String str2 = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalStateException(str2);
    }

    public static void throwIllegalArgumentWithBuilder(Object obj, StringBuilder stringBuilder) {
        stringBuilder.append(obj);
        String str = stringBuilder.toString();
        throw new IllegalArgumentException(str);
    }

    public static void throwIndexOutOfBounds(String s) {
        throw new IndexOutOfBoundsException(s);
    }

    public static void throwIllegalArgumentWithCause(String s, Object obj, Object obj2, Throwable th) {
        String msg = new StringBuilder(s).append(obj).append((Object) ": ").append(obj2).toString();
        throw new IllegalArgumentException(msg, th);
    }

    /**
     * EOFException is checked, so it is thrown through sneakyThrow, letting this method raise it
     * without declaring throws.
     */
    public static void throwEndOfFile() {
        try {
            throw new EOFException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void throwNumberFormat(String s) {
        throw new NumberFormatException(s);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t), and no value
        // is ever returned.
        throw (T) thrown;
    }

}
