/*
 * Base for PCM audio processors that tracks formats, output buffers and end-of-stream for
 * subclasses. configure stores the input format and lets the onConfigure hook pick an output
 * format, and the processor counts as active only while that output is not NOT_SET. A subclass
 * fills a buffer obtained from replaceOutputBuffer, and getOutput hands that buffer out once, then
 * leaves EMPTY_BUFFER in its place. The final flush, queueEndOfStream and reset methods update the
 * shared fields first and then call the matching empty hook.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcm;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioBufferProcessor {
    public boolean ended;
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;
    public PcmFormat inputFormat;
    public PcmFormat outputFormat;
    public PcmFormat pendingInputFormat;
    public PcmFormat pendingOutputFormat;

    public BaseAudioProcessor() {
        ByteBuffer byteBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        this.buffer = byteBuffer;
        this.outputBuffer = byteBuffer;
        PcmFormat notSet = PcmFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.pendingInputFormat = notSet;
        this.pendingOutputFormat = notSet;
    }

    @Override
    public final PcmFormat configure(PcmFormat format) throws zzcm {
        this.inputFormat = format;
        this.outputFormat = onConfigure(format);
        // An inactive processor, such as one given encoding 2, reports NOT_SET to the caller even
        // though inputFormat was stored.
        return isActive() ? this.outputFormat : PcmFormat.NOT_SET;
    }

    // Encoding 2 needs no processing; the other accepted encodings are converted to encoding 2.
    public PcmFormat onConfigure(PcmFormat format) throws zzcm {
        int encoding = format.encoding;
        if (encoding != 3) {
            if (encoding == 2) {
                return PcmFormat.NOT_SET;
            }
            // Encoding 3 skips this check and is converted too; any encoding not listed here
            // throws.
            if (encoding != 268435456 && encoding != 21 && encoding != 1342177280 && encoding != 22 && encoding != 1610612736 && encoding != 4) {
                throw new zzcm("Unhandled input format:", format);
            }
        }
        // For example, 44100 Hz, 2 channels and encoding 4 become PcmFormat(44100, 2, 2).
        return new PcmFormat(format.sampleRate, format.channelCount, 2);
    }

    // Reuses the current buffer when it is large enough.
    public final ByteBuffer replaceOutputBuffer(int i) {
        if (this.buffer.capacity() < i) {
            // A new buffer is direct and in native byte order. Clearing a reused buffer resets its
            // position and sets its limit to its capacity, which may exceed i.
            this.buffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            this.buffer.clear();
        }
        ByteBuffer byteBuffer = this.buffer;
        this.outputBuffer = byteBuffer;
        return byteBuffer;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        // Because the field is cleared, a second call before any new output returns EMPTY_BUFFER.
        this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public boolean isActive() {
        return this.outputFormat != PcmFormat.NOT_SET;
    }

    @Override
    public boolean isEnded() {
        // End is reported only after getOutput has taken the last output.
        return this.ended && this.outputBuffer == AudioBufferProcessor.EMPTY_BUFFER;
    }

    @Override
    public final void flush() {
        this.outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        this.ended = false;
        this.pendingInputFormat = this.inputFormat;
        this.pendingOutputFormat = this.outputFormat;
        onFlush();
    }

    @Override
    public final void queueEndOfStream() {
        this.ended = true;
        onQueueEndOfStream();
    }

    @Override
    public final void reset() {
        flush();
        this.buffer = AudioBufferProcessor.EMPTY_BUFFER;
        PcmFormat notSet = PcmFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.pendingInputFormat = notSet;
        this.pendingOutputFormat = notSet;
        onReset();
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }
}
