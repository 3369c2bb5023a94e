/*
 * CharSequence whose text is stored in the encoding of one propagation style, whichever style
 * created it, and converted lazily to other styles on request. Conversions are cached in the
 * values array, indexed by style ordinal. create checks the bounds and builds values through a
 * shared cache object, passing mapper objects chosen by whether the style is W3C. equals compares
 * the stored text of two values, first checking the hash and length, and maps characters back when
 * the two were stored in different styles.
 */
package unnamed;

public final class TraceStateValue extends StyledCharSequence {

  /**
   * create passes every new value through this shared object's getOrCreate.
   */
  public static final BitmapCacheBuilder EMPTY_ESCAPE_TABLE =
      new BitmapCacheBuilder((byte) 6, 128);
  /**
   * Cached ordinal that index is compared against to tell Datadog-stored values from the rest.
   */
  public static final int DATADOG_INDEX = TracePropagationStyle.DATADOG.ordinal();

  /**
   * ';', ',' and '~' become '_', and '=' becomes '~'. For example, "a=b;c" becomes "a~b_c".
   */
  public static char escapeChar(char c) {
    switch (c) {
      case ';':
      case ',':
      case '~':
        return '_';
      case '=':
        return '~';
      default:
        return c;
    }
  }

  /**
   * Reverses only the '=' to '~' step, so "a~b" reads back as "a=b".
   */
  public static char unescapeChar(char c) {
    if (c == '~') {
      return '=';
    } else {
      return c;
    }
  }

  public final int index; // never changes so non-volatile
  public final int hash; // never changes so non-volatile
  public final CharSequence[] values;

  /**
   * Returns null instead of throwing on bad input, before any cache lookup.
   */
  public static TraceStateValue create(
      TracePropagationStyle style, CharSequence seq, int from, int until) {

    // A null sequence, a negative start, an end of zero or less, or an end past the sequence
    // length are all rejected.
    if (seq == null || from < 0 || until <= 0 || seq.length() < until) {
      return null;
    }

    if (style == TracePropagationStyle.W3C) {
      return (TraceStateValue)
          EMPTY_ESCAPE_TABLE.getOrCreate(
              seq,
              from,
              until,
              new HapticEffects((byte) 19),
              new HapticEffects((byte) 20),
              new HapticEffects((byte) 21));
    } else {
      return (TraceStateValue)
          EMPTY_ESCAPE_TABLE.getOrCreate(
              seq,
              from,
              until,
              new HapticEffects((byte) 22),
              new HapticEffects((byte) 23),
              new HapticEffects((byte) 24));
    }
  }

  /**
   * For a null sequence, -1 is passed for both bounds, and create returns null because the
   * sequence is null.
   */
  public static TraceStateValue of(CharSequence seq) {
    return create(TracePropagationStyle.DATADOG, seq, seq == null ? -1 : 0, seq == null ? -1 : seq.length());
  }

  public TraceStateValue(TracePropagationStyle style, int hash, CharSequence seq, int from, int until) {
    this.values = new CharSequence[TracePropagationStyle.getNumValues()];
    this.index = style.ordinal();
    this.hash = hash;
    CharSequence val;
    // The whole sequence is kept as given, and any other range is copied. For example, "abcdefg"
    // from 2 until 5 stores "cde".
    if (from == 0 && until == seq.length()) {
      val = seq;
    } else {
      val = new StringBuilder(until - from).append(seq, from, until).toString();
    }
    this.values[this.index] = val;
  }

  @Override
  public CharSequence forStyle(TracePropagationStyle style) {
    final int i = style.ordinal();
    CharSequence s = this.values[i];
    // Conversion runs only on the first request for a style, and the result is cached in the
    // array.
    if (s == null) {
      final int k = this.index;
      final CharSequence orig = this.values[this.index];
      final int n = orig.length();
      final HapticEffects escapeM = k == DATADOG_INDEX
          ? new HapticEffects((byte) 27)
          : new HapticEffects((byte) 26);
      StringBuilder modifiedV = null;
      for (int x = 0; x < n; x++) {
        final char origX = orig.charAt(x);
        final char modX = escapeM.mapChar(origX);
        // The builder is created only at the first character the mapper changes. If that character
        // is at x = 3, characters 0 to 2 are copied once, and if nothing changes, the original is
        // reused.
        if (modX != origX && modifiedV == null) {
          modifiedV = new StringBuilder(n);
          modifiedV.append(orig, 0, x);
        }
        if (modifiedV != null) {
          modifiedV.append(modX);
        }
      }
      s = modifiedV != null ? modifiedV.toString() : orig;
      this.values[i] = s;
    }
    return s;
  }

  @Override
  public char charAt(int index) {
    final int k = this.index;
    // Datadog-stored text is returned as stored, while text stored in another style reads '~' as
    // '='. length, subSequence and toString use the stored form directly.
    return k == DATADOG_INDEX
        ? this.values[k].charAt(index)
        : unescapeChar(this.values[k].charAt(index));
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || TraceStateValue.class != other.getClass()) {
      return false;
    }
    final TraceStateValue otherTSV = (TraceStateValue) other;
    final int otherIdx = otherTSV.index;
    // Different hashes end the check before any characters are compared.
    if (this.hash != otherTSV.hash) {
      return false;
    }
    final CharSequence componentSequence = this.values[this.index];
    final CharSequence otherComponentSequence = otherTSV.values[otherIdx];
    final int length = componentSequence.length();
    if (length != otherComponentSequence.length()) {
      return false;
    }
    // Values stored in the same style compare their raw characters directly.
    if (this.index == otherIdx) {
      // same parsing - fast check
      for (int i = 0; i < length; i++) {
        if (componentSequence.charAt(i) != otherComponentSequence.charAt(i)) {
          return false;
        }
      }
    } else {
      // different parsing - need to unparse and compare
      final HapticEffects unescape1 = this.index == DATADOG_INDEX
          ? new HapticEffects((byte) 25)
          : new HapticEffects((byte) 26);
      final HapticEffects unescape2 = otherIdx == DATADOG_INDEX
          ? new HapticEffects((byte) 25)
          : new HapticEffects((byte) 26);

      // Each side's character is first mapped through the unescape mapper for its own storage
      // style, then the two are compared.
      for (int i = 0; i < length; i++) {
        final char s1Char = componentSequence.charAt(i);
        final char u1 = unescape1.mapChar(s1Char);
        final char s2Char = otherComponentSequence.charAt(i);
        final char u2 = unescape2.mapChar(s2Char);
        if (u1 != u2) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return this.hash;
  }

  @Override
  public int length() {
    return this.values[this.index].length();
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    return this.values[this.index].subSequence(start, end);
  }

  @Override
  public String toString() {
    return this.values[this.index].toString();
  }
}
