package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class RunLengthDecoder
{
    public long startTime;
    public long endTime;
    public final int[] palette;
    public int selectedIndex;
    public int lastIndex;
    public Rect bounds;
    public int[] cache;
    public boolean hasFocus;
    public boolean isDirty;
    public int offset;
    public int frameCount;

    public RunLengthDecoder()
    {
        // Both times start at Long.MIN_VALUE + 1.
        startTime = -9223372036854775807L;
        endTime = -9223372036854775807L;
        palette = new int[4];
        selectedIndex = -1;
        lastIndex = -1;
    }

    /**
     * Keeps the low 24 bits of i and puts j * 17 in the top byte. For example, makeKey(0x123456,
     * 1) is 0x11123456, and j = 15 gives 0xFF in the top byte.
     */
    public static int makeKey(int i, int j)
    {
        return i & 0xffffff | j * 17 << 24;
    }

    public final void decode(ByteChunkBuffer bytechunkbuffer, boolean flag, Rect rect, int ai[])
    {
        int width = rect.width();
        int height = rect.height();
        int line = !flag ? 1 : 0;
        int outIndex = line * width;
        while (true)
        {
            int x = 0;
            while (true)
            {
                // A run code is read nibble by nibble: the low two bits pick the color,
                // the rest give the run length; a length of zero fills the rest of the line.
                int test = 1;
                int value = 0;
                int colorIndex;
                int runLength;
                while (true)
                {
                    // The thresholds 1, 4, 16 and 64 stop as soon as a code is long enough. For
                    // example, a first nibble of 5 meets 4, giving color 1 and length 1.
                    if (value >= test || test > 64)
                    {
                        colorIndex = value & 3;
                        runLength = value < 4 ? width : value >> 2;
                        break;
                    }
                    if (bytechunkbuffer.bitsLeft() < 4)
                    {
                        // With fewer than four bits left, the length is zero, so nothing is filled
                        // and the palette is never read with index -1; decoding then stops.
                        colorIndex = -1;
                        runLength = 0;
                        break;
                    }
                    value = value << 4 | bytechunkbuffer.readBits(4);
                    test <<= 2;
                }
                int length = Math.min(runLength, width - x);
                if (length > 0)
                {
                    int end = outIndex + length;
                    Arrays.fill(ai, outIndex, end, palette[colorIndex]);
                    x += length;
                    outIndex = end;
                }
                if (colorIndex < 0)
                {
                    // The input ran out before the line was filled.
                    return;
                }
                if (x >= width)
                {
                    // Lines are interlaced, so the next line of this field is two lines down.
                    line += 2;
                    if (line >= height)
                    {
                        return;
                    }
                    outIndex = line * width;
                    // Every line starts on a byte boundary of the input.
                    bytechunkbuffer.byteAlign();
                    break;
                }
            }
        }
    }

    /**
     * Any index out of range falls back to ai[0]. An empty array still throws.
     */
    public static int safeGet(int i, int ai[])
    {
        if (i >= 0 && i < ai.length)
        {
            return ai[i];
        } else
        {
            return ai[0];
        }
    }
}
