/*
 * Tees a byte source into a sink. Every chunk read is copied into the sink, end of stream closes
 * the sink, and a failed read or an undrained close aborts the failure handler. read and close
 * share the closed flag, so closing the sink or aborting happens at most once per instance.
 */
package unnamed;

import java.io.IOException;
import java.util.TimeZone;

public final class CloseOnErrorSource
    implements ByteSource
{

        public final CacheWriteRequest failureHandler;
        public boolean closed;
        public final BufferedByteSource source;
        public final BufferedByteSink sink;

        @Override
        public final long read(SegmentBuffer buffer, long l)
        {
            // Checked exceptions from the wrapped source and sink are passed on undeclared.
            try {
                buffer.getClass();
                long l1;
                try {
                    l1 = source.read(buffer, l);
                } catch (Exception e) {
                    // Only an IOException triggers the abort, and only while closed is still
                    // false; other exceptions pass through without touching the handler.
                    if (e instanceof IOException && !closed) {
                        closed = true;
                        ((CacheEntryWriter) failureHandler).abort();
                    }
                    throw e;
                }
                BufferedByteSink sink = this.sink;
                if (l1 == -1L)
                {
                    if (!closed)
                    {
                        closed = true;
                        sink.close();
                    }
                    return -1L;
                }
                // Copies the last l1 bytes of the buffer. With 10 bytes already there and 5 read,
                // size is 15 and the copy starts at offset 10.
                buffer.copyTo(sink.buffer(), buffer.size - l1, l1);
                sink.emitCompleteSegments();
                return l1;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final void close() throws IOException {
            if (!closed) {
                TimeZone utc = HttpUtils.UTC;
                boolean flag = false;
                try {
                    // Tries to drain the rest of the stream with a limit of 100. A false result or
                    // an IOException both count as failure and abort the handler, while other
                    // exceptions propagate before the source is closed.
                    flag = HttpUtils.discard(this, 100);
                } catch (Exception e) {
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                }
                if (!flag) {
                    this.closed = true;
                    ((CacheEntryWriter) this.failureHandler).abort();
                }
            }
            this.source.close();
        }

        @Override
        public final TimeoutPolicy timeout() {
            return this.source.timeout();
        }

        public CloseOnErrorSource(BufferedByteSource bufferedsource, CacheWriteRequest request, BufferedByteSink bufferedsink)
        {
            source = bufferedsource;
            failureHandler = request;
            sink = bufferedsink;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
}
