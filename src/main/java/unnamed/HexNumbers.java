/*
 * Builds hex lookup tables in its static initializer and offers two text helpers. The initializer
 * maps each character code 0–255 to its hex digit value and each nibble 0–15 to its lower-case
 * digit byte. caseInsensitiveHash hashes part of a CharSequence so that ASCII letter case does not
 * change the result. throwInvalidDigit always throws a NumberFormatException that names the text,
 * the offending character and its position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class HexNumbers {
    public static final int BASE = 0;

    static {
        List methods = HttpMethod.values;
        SemanticsLambdaSwitch secondary = new SemanticsLambdaSwitch((byte) 3);
        ListOps.apply(methods, new SwitchLambda((byte) 25), secondary);
        // Write position into hexBytes when the digit list is copied below.
        int ix = 0;

        // value of every char code 0..255 as a hex digit, -1 when it is none
        IntRangeBase charCodes = new IntStepRange(0, 255, 1);
        ArrayList digitValues = new ArrayList<>(CollectionSizes.sizeOrDefault(charCodes, 10));
        Iterator codeIterator = charCodes.iterator();
        while (((IntStepIterator) codeIterator).hasMore) {
            int i = ((IntIteratorBase) codeIterator).nextInt();
            long value;
            // Decimal digits: code 55 ('7') gives 55 − 48 = 7.
            if (48 <= i && i < 58) {
                value = (long) i - 48L;
            } else if ((long) i >= 97L && (long) i <= 102L) {
                value = (long) i - 87L;
            } else if ((long) i < 65L || (long) i > 70L) {
                value = -1L;
            } else {
                // Upper-case A–F: code 66 ('B') gives 66 − 55 = 11, the same as lower-case 'b'.
                value = (long) i - 55L;
            }

            digitValues.add(Long.valueOf(value));
        }
        ListConversions.toLongArray(digitValues);

        // lower-case hex digit characters '0'..'9', 'a'..'f'
        IntRangeBase nibbles = new IntStepRange(0, 15, 1);
        ArrayList digitChars = new ArrayList<>(CollectionSizes.sizeOrDefault(nibbles, 10));
        Iterator nibbleIterator = nibbles.iterator();
        while (((IntStepIterator) nibbleIterator).hasMore) {
            int nibble = ((IntIteratorBase) nibbleIterator).nextInt();
            // Nibble 11 takes the else branch: 11 + 97 − 10 = 98, the code for 'b'.
            if (nibble < 10) {
                nibble += 48;
            } else {
                nibble += 97;
                nibble = (char) ((char) nibble - 10);
            }
            digitChars.add(Byte.valueOf((byte) nibble));
        }
        byte[] hexBytes = new byte[digitChars.size()];
        Iterator byteIterator = digitChars.iterator();
        while (byteIterator.hasNext()) {
            hexBytes[ix] = ((Number) byteIterator.next()).byteValue();
            ix++;
        }
    }

    // Hash of the range [start, end) with ASCII upper-case letters folded to lower case.
    public static final int caseInsensitiveHash(CharSequence sequence, int start, int end) {
        int hash = 0;
        // An empty range, where start ≥ end, returns 0, and the int arithmetic wraps silently on
        // long input.
        for (; start < end; start++) {
            int charAt = sequence.charAt(start);
            // Only ASCII 65–90 are folded, so "Ab" and "ab" both hash to 97·31 + 98 = 3105, while
            // non-ASCII letters keep their case.
            if (65 <= charAt && charAt < 91) {
                charAt += 32;
            }
            hash = hash * 31 + charAt;
        }
        return hash;
    }

    public static final void throwInvalidDigit(TextBuffer text, int position) {
        throw new NumberFormatException("Invalid number: " + text + ", wrong digit: " + text.charAt(position) + " at position " + position);
    }
}
