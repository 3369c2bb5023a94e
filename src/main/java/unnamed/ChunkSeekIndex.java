/*
 * Indexes a stream for seeking with two parallel arrays, sizes and timesUs, both allocated at 512
 * slots, and turns a target time into a pair of seek points. The constructor checks the stream
 * kind, derives header, packetHeader and durationUs from the kind and the stream format, and
 * copies the format's rate into bytesPerSecond. getSeekPoints scales the time by durationUs /
 * bytesPerSecond into the units stored in sizes and searches for that value. It builds each point
 * through getSeekPoint, which scales a stored size back the other way and attaches the matching
 * time.
 */
package unnamed;

import java.math.RoundingMode;

public final class ChunkSeekIndex {
    public int cursor;
    public int seekCount;
    public final StreamFormat format;
    public final ChunkSource source;
    public int entryCount;
    public int currentIndex;
    public final boolean littleEndian;

    public long lastPositionUs;
    public final int packetHeader;
    public final int header;
    public final long durationUs;
    public int firstIndex;
    public int[] sizes;
    public long[] timesUs;
    public int bytesPerSecond;

    public ChunkSeekIndex(int version, StreamFormat streamFormat, ChunkSource chunkSource, boolean littleEndian) {
        int alternativeHeader;
        int mBitsPerSample = streamFormat.rate;
        this.format = streamFormat;
        this.littleEndian = littleEndian;
        int kind = streamFormat.kind();
        // Only kinds 1 and 2 pass. Kind 2 selects the other chunk constant and gets a
        // packetHeader; kind 1 leaves packetHeader at -1.
        Preconditions2.checkArgument(kind == 1 || kind == 2);
        boolean isWave64 = (kind == 2);
        int chunkType;
        if (isWave64) {
            chunkType = 1667497984;
        } else {
            chunkType = 1651965952;
        }
        // Two ASCII digits of the stream number, low digit in the high byte.
        int streamIdDigits = (((version % 10) + '0') << 8) | ((version / 10) + '0');
        this.header = chunkType | streamIdDigits;
        long mDataStartOffset = streamFormat.seconds * 1000000L;
        long mDataByteSize = streamFormat.frames;
        String tag = AudioEncodingUtil.TAG;
        this.durationUs = AudioEncodingUtil.scaleTime(mBitsPerSample, mDataStartOffset, mDataByteSize, RoundingMode.DOWN);
        this.source = chunkSource;
        if (isWave64) {
            streamIdDigits |= 0x62640000;
            alternativeHeader = streamIdDigits;
        } else {
            alternativeHeader = -1;
        }
        this.packetHeader = alternativeHeader;

        // Stays -1 until a position is recorded; while seekCount is 0, getSeekPoints returns this
        // as the time of its single start point.
        this.lastPositionUs = -1L;

        timesUs = new long[512];
        sizes = new int[512];
        bytesPerSecond = mBitsPerSample;
    }

    public final SeekTime getSeekPoint(int index) {
        long mDataByteOffset = sizes[index];
        long mDataByteSize = bytesPerSecond;
        // The division comes first, so it truncates: durationUs 10,000,000 over bytesPerSecond 3
        // gives 3,333,333, and a stored size of 4 then gives 13,333,332.
        long byteOffset = (durationUs / mDataByteSize) * mDataByteOffset;
        return new SeekTime(byteOffset, timesUs[index]);
    }

    public final SeekPointPair getSeekPoints(long timeUs) {
        if (seekCount == 0) {
            SeekTime start = new SeekTime(0L, lastPositionUs);
            return new SeekPointPair(start, start);
        }

        int mDataByteOffset = bytesPerSecond;
        long bytesPerSecond2 = durationUs / mDataByteOffset;
        int bufDataSize =
                (int) (timeUs / bytesPerSecond2);
        int[] mCompressedDataSizes = sizes;
        int nextIndex =
                AudioEncodingUtil.binarySearch(
                        mCompressedDataSizes, bufDataSize, true, true);

        SeekTime seekPoint = getSeekPoint(nextIndex);
        // An exact hit, or a hit in the last array slot, has no second point to pair with, so the
        // same point fills both ends.
        if (mCompressedDataSizes[nextIndex] == bufDataSize || nextIndex + 1 >= timesUs.length) {
            return new SeekPointPair(seekPoint, seekPoint);
        } else {
            return new SeekPointPair(seekPoint, getSeekPoint(nextIndex + 1));
        }
    }
}
