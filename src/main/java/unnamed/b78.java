/*
 * Parses Ogg page headers and scans for the next page start, in two parallel method families over
 * two input types. The variant byte passed to the constructor fixes the scratch buffer type: 1
 * gives a BinaryInput for the StreamExtractorInput methods, and any other value gives an ai8 for
 * the t54 methods. Calling the other family fails with ClassCastException. A successful
 * readPageHeader leaves the public fields and laceValues describing that page.
 */
package unnamed;

import androidx.media3.common.ParserException;

import com.google.android.gms.internal.ads.zzaz;

import java.io.EOFException;

public final class b78 {
    public int headerSize;
    public int payloadSize;
    public long granulePosition;
    public short pageSegmentCount;
    public short revision;
    public final Object scratchBuffer;
    /**
     * In the BinaryInput path the segment count is one unsigned byte, so 255 entries cover every
     * page.
     */
    public final int[] laceValues;

    public b78(byte variant) {
        switch (variant){
            case 1:
                laceValues = new int[255];
                scratchBuffer = new BinaryInput(255);
                break;
            default:
                laceValues = new int[255];
                scratchBuffer = new ai8(255);
        }
    }

    public boolean readPageHeader(t54 input, boolean quiet) throws ParserException, EOFException {
        // Fields are reset first, so a failed read leaves zeros rather than values from an earlier
        // page.
        revision = 0;
        granulePosition = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        payloadSize = 0;
        ai8 scratchBuffer = (ai8) this.scratchBuffer;
        scratchBuffer.K(27);
        boolean success = false;
        try {
            success = input.m(scratchBuffer.a, 0, 27, quiet);
        } catch (EOFException e) {
            // In quiet mode an end of input becomes a false return; otherwise the exception
            // propagates.
            if (!quiet) {
                throw e;
            }
        }
        // 0x4f676753 is the "OggS" capture pattern
        if (!success || scratchBuffer.C() != 0x4f676753) {
            return false;
        }
        // The byte after the capture pattern must be 0; any other value fails quietly or throws
        // ParserException.
        if (scratchBuffer.A() != 0x00) {
            if (quiet) return false;
            else throw ParserException.d("unsupported bit stream revision");
        }
        revision = (short) scratchBuffer.A();
        granulePosition = scratchBuffer.p();
        scratchBuffer.r();
        scratchBuffer.r();
        scratchBuffer.r();
        pageSegmentCount = (short) scratchBuffer.A();
        // The 27-byte fixed header plus one lacing byte per segment, so 3 segments give 30.
        headerSize = 27 + pageSegmentCount;
        scratchBuffer.K(pageSegmentCount);
        try {
            success = input.m(scratchBuffer.a, 0, pageSegmentCount, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            success = false;
        }
        if (!success) {
            return false;
        }
        // The lacing values add up to the payload size, so 255, 255 and 10 give 520.
        for (int i = 0; i < pageSegmentCount; i++) {
            int segmentLength = scratchBuffer.A();
            laceValues[i] = segmentLength;
            payloadSize += segmentLength;
        }
        return true;
    }

    public boolean skipToPageHeader(t54 input, long limit) {
        ai8 scratchBuffer = (ai8) this.scratchBuffer;
        PlaybackAssertions.checkState(input.getPosition() == input.D());
        scratchBuffer.K(4);
        // A limit of -1 means no limit; otherwise a four-byte window is tried only while it ends
        // before limit.
        while (limit == -1 || input.getPosition() + 4 < limit) {
            boolean success = false;
            try {
                success = input.m(scratchBuffer.a, 0, 4, true);
            } catch (EOFException ignored) {
            }
            if (!success) {
                break;
            }
            scratchBuffer.N(0);
            // 1332176723 is the decimal form of the capture pattern 0x4f676753 checked in
            // readPageHeader.
            if (scratchBuffer.C() == 1332176723) {
                input.v();
                return true;
            }
            input.I(1);
        }
        // When no page start is found, G(1) is called until it returns -1 or the position reaches
        // limit, and then false is returned.
        while (limit == -1 || input.getPosition() < limit) {
            if (input.G(1) == -1) {
                break;
            }
        }
        return false;
    }

    public boolean readPageHeader(StreamExtractorInput input, boolean quiet) throws zzaz {
        revision = 0;
        granulePosition = 0;
        pageSegmentCount = 0;
        headerSize = 0;
        payloadSize = 0;

        BinaryInput scratchBuffer = (BinaryInput) this.scratchBuffer;
        scratchBuffer.reset(27);
        boolean success = false;
        try {
            success = input.peekFully(scratchBuffer.data, 0, 27, quiet);
        } catch (EOFException e) {
            // Same quiet rule as above, but the EOFException is rethrown unchecked through
            // sneakyThrow, because this method declares only zzaz.
            if (!quiet) throw sneakyThrow(e);
        }
        if (success && scratchBuffer.readUnsignedInt() == 1332176723) {
            if (scratchBuffer.readUnsignedByte() != 0) {
                if (quiet) return false;
                else throw zzaz.b("unsupported bit stream revision");
            }

            revision = (short) scratchBuffer.readUnsignedByte();
            granulePosition = scratchBuffer.readLong();
            scratchBuffer.readInt();
            scratchBuffer.readInt();
            scratchBuffer.readInt();
            pageSegmentCount = (short) scratchBuffer.readUnsignedByte();
            headerSize = 27 + pageSegmentCount;
            scratchBuffer.reset(pageSegmentCount);
            boolean segmentsRead = false;
            try {
                segmentsRead = input.peekFully(scratchBuffer.data, 0, pageSegmentCount, quiet);
            } catch (EOFException e) {
                if (!quiet) throw sneakyThrow(e);
            }
            // A short lacing table ends the read with false, even though the header fields are
            // already set by then.
            if (!segmentsRead) return false;

            for (int i = 0; i < pageSegmentCount; i++) {
                int segmentLength = scratchBuffer.readUnsignedByte();
                laceValues[i] = segmentLength;
                payloadSize += segmentLength;
            }

            return true;
        }

        return false;
    }

    public boolean skipToPageHeader(StreamExtractorInput input, long limit) {
        // The read and peek positions must match on entry, so peeking starts exactly at the read
        // position.
        MediaUtil.checkState(input.getPosition() == input.getPeekPosition());
        BinaryInput scratchBuffer = (BinaryInput) this.scratchBuffer;
        scratchBuffer.reset(4);

        boolean peeked = false;
        while (true) {
            // With limit 100 and position 96 the window no longer fits, so the search stops and
            // the remaining bytes are skipped.
            if (limit == -1L || input.getPosition() + 4 < limit) {
                try {
                    peeked = input.peekFully(scratchBuffer.data, 0, 4, true);
                } catch (EOFException e) {
                    peeked = false;
                }

                if (peeked) {
                    scratchBuffer.setPosition(0);
                    // A mismatch skips one byte and retries, so every byte offset gets tested.
                    if (scratchBuffer.readUnsignedInt() != 1332176723L) input.skipFully(1);
                    else {
                        // Peeked bytes are discarded, so the input sits at the first byte of the
                        // capture pattern.
                        input.resetPeekPosition();
                        return true;
                    }
                    continue;
                }
            }

            while (limit == -1L || input.getPosition() < limit) {
                int byteLength = input.skipByte();
                if (byteLength == -1) break;
            }

            return false;
        }
    }

    // Rethrows a checked exception that the method signature does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
