/*
 * Holds a chapter frame tagged "CHAP" with an element id, an offset range, start and end times,
 * and nested sub-frames. The constructor checks the offset range, then scans the sub-frames for a
 * title. equals compares every field, including the sub-frames element by element. hashCode mixes
 * the offsets, the int-truncated times and the element id.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterFrame extends Frame2 implements ChapterEntry {

    public final String elementId;
    public final int startOffset;
    public final int endOffset;
    public final long startTime;
    public final long endTime;
    public final Frame2[] subFrames;

    public ChapterFrame(String elementId, int startOffset, int endOffset, long startTime, long endTime, Frame2[] subFrames) {
        super("CHAP");
        // Rejects a start offset that lies after the end offset; equal offsets are allowed.
        Preconditions2.checkArgument(startOffset <= endOffset);
        this.elementId = elementId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        String title = null;
        int length = subFrames.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            Frame2 frame = subFrames[index];
            if (frame instanceof TextFrame) {
                TextFrame textFrame = (TextFrame) frame;
                ValueList values = textFrame.values;
                // Stops at the first text frame with id TIT2 and a non-empty value list, and takes
                // its first value; a TIT2 frame with no values is skipped and later ones are
                // ignored.
                if (textFrame.id.equals("TIT2") && !values.isEmpty()) {
                    title = (String) values.get(0);
                    break;
                }
            }
            index++;
        }
        if (title != null) {
            new ChapterTitle(null, title);
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || ChapterFrame.class != obj.getClass()) {
                return false;
            }
            ChapterFrame chapterFrame = (ChapterFrame) obj;
            if (!(this.startOffset == chapterFrame.startOffset && endOffset == chapterFrame.endOffset && startTime == chapterFrame.startTime && endTime == chapterFrame.endTime && elementId.equals(chapterFrame.elementId) && Arrays.equals(subFrames, chapterFrame.subFrames))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Casting the long times to int keeps only their low 32 bits. Sub-frames are left out of
        // the hash, which still agrees with equals because equal objects hash alike.
        int i = ((((527 + startOffset) * 31 + endOffset) * 31 + ((int) startTime)) * 31 + ((int) endTime)) * 31;
        return elementId.hashCode() + i;
    }
}
