/*
 * Formats a long as sixteen hex digits in either case and builds lookup tables for hex characters.
 * The two-character table packs both digits of a byte into one int, and the long table turns a
 * character back into its digit value.
 */
package unnamed;

public abstract class HexCodec {
  private static final String hexNumbers = "0123456789abcdef";
  private static final String HEX_NUMBERS = "0123456789ABCDEF";
  // Two hex characters per byte value, the high digit in the upper 8 bits.
  public static final int[] HEX_DIGITS = generateHexDigits(hexNumbers);
  private static final int[] HEX_ALL_DIGITS = generateHexDigits(HEX_NUMBERS);
  public static final long[] HEX_DIGITS_LONG = generateHexDigitsLong();

  /**
   * Always yields sixteen digits with leading zeros, most significant nibble first; 255 in lower
   * case gives 00000000000000ff, and -1 gives ffffffffffffffff because the mask keeps four bits
   * after the sign-filling shift.
   */
  public static final String toHex(long value, HexStyle style) {
    boolean upperCase = style.upperCase;
    String digits;
    if (upperCase) {
      digits = HEX_NUMBERS;
    } else {
      digits = hexNumbers;
    }

    char[] chars;
    if (style.numberStyle.plainDigits) {
      chars = new char[]{digits.charAt((int) (value >> 60 & (long) 15)), digits.charAt((int) (value >> 56 & (long) 15)), digits.charAt((int) (value >> 52 & (long) 15)), digits.charAt((int) (value >> 48 & (long) 15)), digits.charAt((int) (value >> 44 & (long) 15)), digits.charAt((int) (value >> 40 & (long) 15)), digits.charAt((int) (value >> 36 & (long) 15)), digits.charAt((int) (value >> 32 & (long) 15)), digits.charAt((int) (value >> 28 & (long) 15)), digits.charAt((int) (value >> 24 & (long) 15)), digits.charAt((int) (value >> 20 & (long) 15)), digits.charAt((int) (value >> 16 & (long) 15)), digits.charAt((int) (value >> 12 & (long) 15)), digits.charAt((int) (value >> 8 & (long) 15)), digits.charAt((int) (value >> 4 & (long) 15)), digits.charAt((int) (value & (long) 15))};
      return new String(chars);
    } else {
      chars = new char[16];
      int index = 0;
      // Shift starts at 64 and drops by four before each read, so the first read takes bits 60 to
      // 63 and the last takes bits 0 to 3.
      int shift = 64;

      String result;
      while (index < 16) {
        result = digits;
        shift -= 4;
        chars[index] = digits.charAt((int) (value >> shift & (long) 15));
        ++index;
        digits = result;
      }

      if (index == 16) {
        result = new String(chars);
      } else {
        result = StringUtils2.copyToString(chars, 0, index);
      }

      return result;
    }
  }

  private static final int[] generateHexDigits(String digits) {
    int[] table = new int[256];

    for (int index = 0; index < 256; ++index) {
      // Index 167 (0xa7) gives 'a' shifted left by 8 (24832) ORed with '7' (55), so 24887.
      table[index] = digits.charAt(index >> 4) << 8 | digits.charAt(index & 15);
    }
    return table;
  }

  // Maps each hex character of either case to its value, every other character to -1.
  private static final long[] generateHexDigitsLong() {
    long[] table = new long[256];
    for (int index = 0; index < 256; ++index) {
      table[index] = -1L;
    }

    for (int index = 0; index < hexNumbers.length(); ++index) {
      // Upper-case letters are filled afterwards, so both 'a' and 'A' map to 10, while digits are
      // simply written twice with the same value.
      table[hexNumbers.charAt(index)] = index;
    }

    for (int index = 0; index < HEX_NUMBERS.length(); ++index) {
      table[HEX_NUMBERS.charAt(index)] = index;
    }
    return table;
  }


}
