/*
 * Holds a string recoded to one char per ISO-8859-1 byte, a read position, and an output buffer,
 * and tracks a pending symbol size chosen by capacity and shape mode. The constructor rejects
 * input that the encoder had to replace with '?'.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class Iso88591Scanner {
  public byte tailLength;
  public ShapeHint mode;
  public SymbolSize pending;

  public final StringBuilder output;

  public final String text;
  public int position;
  public int mark;

  public Iso88591Scanner(String input) {
    byte[] bytes = input.getBytes(StandardCharsets.ISO_8859_1);
    StringBuilder in = new StringBuilder(bytes.length);
    int len = bytes.length;
    for (int i = 0; i < len; i++) {
      // Masking with 0xFF maps each signed byte to a char from 0 to 255.
      char c = (char) (bytes[i] & 0xFF);

      // A '?' byte where the input char is not '?' marks a char that ISO-8859-1 cannot encode.
      if (c == '?' && input.charAt(i) != '?') {
        Errors.fail("Message contains characters outside ISO-8859-1 encoding.");
        throw null;
      }
      in.append(c);
    }

    text = in.toString();
    mode = ShapeHint.FORCE_NONE;
    output = new StringBuilder(input.length());
    // A mark of -1 means no position is marked.
    mark = -1;
  }

  public final char currentChar() {
    return text.charAt(position);
  }

  public final boolean hasRemaining() {
    // The last tailLength chars are not counted; with length 10 and tailLength 2, this is true
    // only while position is below 8.
    return position < text.length() - tailLength;
  }

  public final void allocate(int capacity) {
    // A new size is looked up only when none is pending or the current one is too small, so
    // smaller requests keep the larger size.
    if (pending == null || capacity > pending.dataCapacity) {
      pending = SymbolSize.lookup(capacity, mode);
    }
  }

  public final void append(char c) {
    output.append(c);
  }
}
