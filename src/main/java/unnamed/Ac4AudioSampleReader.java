/*
 * Detects and reads an AC-4 audio stream stored as raw sync frames. Method b peeks past any
 * leading ID3 tags, then accepts the input only if it finds four consecutive sync frames within
 * 8192 start offsets of the tag end. Method a reads 16384-byte chunks into one reusable buffer and
 * passes each chunk to the AC-4 payload reader. The started flag makes the first chunk after
 * construction, or after c, restart the reader's timestamp at zero.
 */
package unnamed;

public final class Ac4AudioSampleReader implements ContainerExtractor {
    public final AudioPayloadReader ac4Reader;
    public final ParsableBuffer scratchBuffer;
    /**
     * False until the first chunk after construction or after c; while it is false, a zeroes the
     * reader's timestamp before consuming.
     */
    public boolean started;

    public Ac4AudioSampleReader() {
        ac4Reader = new AudioPayloadReader((byte) 1, 0, null, "audio/ac4");
        this.scratchBuffer = new ParsableBuffer(16384);
    }

    @Override
    public final int a(ExtractorInput extractorInput, RetryScope retryScope) {
        ParsableBuffer buffer = this.scratchBuffer;
        byte[] data = buffer.data;
        int bytesRead = extractorInput.read(data, 0, 16384);
        if (bytesRead == -1) {
            // End of input is returned to the caller as -1; every other read returns 0, so the
            // caller keeps reading.
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        boolean wasStarted = this.started;
        AudioPayloadReader reader = this.ac4Reader;
        if (!wasStarted) {
            reader.timeUs = 0L;
            this.started = true;
        }
        reader.consume(buffer);
        return 0;
    }

    @Override
    public final boolean b(ExtractorInput extractorInput) {
        ParsableBuffer buffer = new ParsableBuffer(10);
        int startPosition = 0;
        // Skip leading ID3 tags
        while (true) {
            BufferedExtractorInput input = (BufferedExtractorInput) extractorInput;
            byte[] data = buffer.data;
            input.peekFully(data, 0, 10, false);
            buffer.setPosition(0);
            // Each ten-byte tag header starts with a three-byte marker; when the marker is absent,
            // the peek is rewound to just past the tags counted so far.
            if (buffer.readUnsignedInt24() != 4801587) {
                input.peekPosition = 0;
                input.advancePeekPosition(startPosition, false);
                break;
            }
            buffer.skipBytes(3);
            // The tag size is a synch-safe integer after three skipped bytes; a 1000-byte tag body
            // moves startPosition by 1010, which covers its header too.
            int length = buffer.readSynchSafeInt();
            startPosition += length + 10;
            input.advancePeekPosition(length, false);
        }
        // Look for four consecutive AC-4 sync frames
        int syncCount = 0;
        int position = startPosition;
        while (true) {
            boolean isSyncWord = true;
            BufferedExtractorInput input = (BufferedExtractorInput) extractorInput;
            byte[] data = buffer.data;
            input.peekFully(data, 0, 7, false);
            buffer.setPosition(0);
            int syncWord = buffer.readUnsignedShort();
            if (syncWord != 44096) {
                if (syncWord != 44097) {
                    isSyncWord = false;
                }
            }
            if (isSyncWord) {
                syncCount++;
                if (syncCount >= 4) {
                    return true;
                }
                byte[] header = buffer.data;
                int headerLength = header.length;
                int frameSize = -1;
                if (headerLength >= 7) {
                    int sizeHigh = (header[2] & 255) << 8;
                    int sizeLow = header[3] & 255;
                    int frameBodySize = sizeHigh | sizeLow;
                    int headerSize = 7;
                    // A 16-bit size of 65535 is an escape value: the size then comes from the next
                    // three bytes, and the header is seven bytes long instead of four.
                    if (frameBodySize != 65535) {
                        headerSize = 4;
                    } else {
                        int sizeByte1 = (header[4] & 255) << 16;
                        int sizeByte2 = (header[5] & 255) << 8;
                        int sizeByte3 = header[6] & 255;
                        frameBodySize = sizeByte1 | sizeByte2 | sizeByte3;
                    }
                    // The second sync word adds a two-byte checksum
                    if (syncWord == 44097) {
                        headerSize += 2;
                    }
                    // Example: size bytes 0x01 0x00 give 256, so the frame is 260 bytes with the
                    // first sync word and 262 with the second.
                    frameSize = frameBodySize + headerSize;
                }
                if (frameSize == -1) {
                    return false;
                }
                // Seven header bytes are already peeked, so only the rest of the frame is skipped
                // to reach the next expected sync word.
                input.advancePeekPosition(frameSize - 7, false);
                continue;
            }
            // On a mismatch the scan restarts one byte further on with the count cleared, so the
            // four frames must be back to back.
            input.peekPosition = 0;
            position++;
            if (position - startPosition >= 8192) {
                return false;
            }
            input.advancePeekPosition(position, false);
            syncCount = 0;
        }
    }

    @Override
    public final void c(long position, long timeUs) {
        // Clearing the flag makes the next call to a reset the reader's timestamp; position and
        // timeUs are not used.
        this.started = false;
        this.ac4Reader.seek();
    }

    @Override
    public final void e(OutputSink output) {
        TrackIdGenerator idGenerator = new TrackIdGenerator(0, 1);
        this.ac4Reader.createTracks(output, idGenerator);
        output.endTracks();
        output.seekMap(new UnseekableMap(-9223372036854775807L));
    }

    @Override
    public final void release() {
    }
}
