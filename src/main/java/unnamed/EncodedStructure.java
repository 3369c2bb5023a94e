/*
 * Holds a default message instance with an info string and an object array, and decodes a flags
 * value from the leading characters of info; getSyntaxKind then reads two of its bits.
 */
package unnamed;

public final class EncodedStructure {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public EncodedStructure(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        char firstChar = info.charAt(0);
        // 55296 is U+D800, and a first char below it is the whole value; for example 0xD801 then
        // 0x0002 gives 1 | (2 << 13) = 16385. info must be non-empty and end the sequence, or
        // charAt throws.
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        // Values from U+D800 upwards carry 13 bits each; the first char below U+D800 ends the value.
        int result = firstChar & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int next = index + 1;
            char nextChar = info.charAt(index);
            if (nextChar < 55296) {
                this.flags = result | (nextChar << shift);
                return;
            } else {
                result |= (nextChar & 8191) << shift;
                shift += 13;
                index = next;
            }
        }
    }

    /**
     * Bit 0 set gives 1, otherwise bit 2 set gives 3, else 2; so flags 5 gives 1 and flags 4 gives
     * 3.
     */
    public final int getSyntaxKind() {
        int flags = this.flags;
        if ((flags & 1) != 0) {
            return 1;
        }
        return (flags & 4) == 4 ? 3 : 2;
    }
}
