/*
 * Parses decimal text into a BigDecimal, from either a CharSequence prefix or a char-array slice.
 * Each parse method reads an optional sign, skips leading zeros, and finds the integer digits, an
 * optional '.' with fraction digits, and an optional e/E exponent. It passes the scan result to
 * NumberScanner.validateSyntax and then to its matching build method. The build methods combine
 * the digit runs into one unscaled BigInteger and take the scale from the combined exponent. Digit
 * runs longer than 400 characters go through a recursive parse backed by a power-of-ten cache.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.TreeMap;

public final class BigDecimalParser extends NumberScanner {

    /**
     * Reads the first size characters of str. Malformed input is routed to
     * Dispatcher.throwNumberFormat or to validateSyntax. Example "12.50e3": the integer digits
     * span 0..2, the point is at 2 and the fraction spans 3..5. The exponent is 2 - 5 + 1 + 3 = 1
     * and digitCount is 4, so buildDecimal yields unscaled 1250 with scale -1, which is 12500.
     */
    public static BigDecimal parseDecimal(int size, CharSequence str) {
        char ch = NumberScanner.peekChar(str, 0, size);
        boolean negative;
        if (ch == '-') {
            negative = true;
        } else {
            negative = false;
        }
        int signLength;
        // signLength is the index where the digits begin: 0, or 1 after '+' or '-'. A sign with
        // nothing after it (peekChar gives '\0') is rejected.
        if (!negative && ch != '+') {
            signLength = 0;
        } else {
            ch = NumberScanner.peekChar(str, 1, size);
            if (ch == '\0') {
                Dispatcher.throwNumberFormat("illegal syntax");
                return null;
            }
            signLength = 1;
        }
        // limit keeps every eight-character block in bounds, because a block that starts below
        // size - 8 ends at index size - 2 at the latest. With fewer than nine characters no block
        // runs, and the single-character loops do all the work.
        int limit = Math.min(size - 8, 1073741824);
        // skip leading zeros, eight at a time while possible
        int integerStart;
        for (integerStart = signLength; integerStart < limit; integerStart += 8) {
            boolean eightZero = true;
            for (int j = 0; j < 8; j++) {
                eightZero &= '0' == str.charAt(j + integerStart);
            }
            if (!eightZero) {
                break;
            }
        }
        // Finishes zero skipping one character at a time. An all-zero integer part such as "000"
        // leaves integerStart at the end of the run, so the integer part is empty and builds as
        // zero.
        while (integerStart < size && str.charAt(integerStart) == '0') {
            integerStart++;
        }
        int digitsEnd;
        for (digitsEnd = integerStart; digitsEnd < limit; digitsEnd += 8) {
            boolean eightDigits = true;
            for (int j = 0; j < 8; j++) {
                eightDigits &= CommonUtils.isDigit(str.charAt(j + digitsEnd));
            }
            if (!eightDigits) {
                break;
            }
        }
        // After this loop, ch holds the first non-digit, which decides between fraction, exponent
        // or end. If the loop reads nothing, as with input "0", ch keeps the '0' read at the
        // start, so neither branch below fires.
        while (digitsEnd < size) {
            ch = str.charAt(digitsEnd);
            if (!CommonUtils.isDigit(ch)) {
                break;
            }
            digitsEnd++;
        }
        int fracStart;
        int decimalPoint;
        if (ch == '.') {
            // Leading fraction zeros are skipped in the same way. They are not parsed as digits
            // but still count through decimalPoint, so "1.05" parses the fraction "5" with
            // fractionLen 2.
            for (fracStart = digitsEnd + 1; fracStart < limit; fracStart += 8) {
                boolean fracZero = true;
                for (int j = 0; j < 8; j++) {
                    fracZero &= '0' == str.charAt(j + fracStart);
                }
                if (!fracZero) {
                    break;
                }
            }
            while (fracStart < size && str.charAt(fracStart) == '0') {
                fracStart++;
            }
            int fracEnd;
            for (fracEnd = fracStart; fracEnd < limit; fracEnd += 8) {
                boolean fracDigit = true;
                for (int j = 0; j < 8; j++) {
                    fracDigit &= CommonUtils.isDigit(str.charAt(j + fracEnd));
                }
                if (!fracDigit) {
                    break;
                }
            }
            while (fracEnd < size) {
                ch = str.charAt(fracEnd);
                if (!CommonUtils.isDigit(ch)) {
                    break;
                }
                fracEnd++;
            }
            // From here on, decimalPoint is the '.' index and digitsEnd marks the end of the
            // fraction digits.
            decimalPoint = digitsEnd;
            digitsEnd = fracEnd;
        } else {
            fracStart = -1;
            decimalPoint = -1;
        }
        long expValue = 0L;
        int digitCount;
        long exponent;
        // Without a point, decimalPoint and fracStart both sit at the end of the digits, so the
        // build step sees an empty fraction. With a point, the exponent starts at minus the count
        // of fraction characters: "1.05" gives 1 - 4 + 1 = -2.
        if (decimalPoint < 0) {
            digitCount = digitsEnd - integerStart;
            exponent = 0L;
            fracStart = digitsEnd;
            decimalPoint = fracStart;
        } else {
            exponent = decimalPoint - digitsEnd + 1;
            // digitCount counts significant digits. When the integer part is empty or all zeros,
            // only the fraction digits after its leading zeros count, so "0.005" gives 5 - 4 = 1.
            // Otherwise the '.' is subtracted from the span.
            digitCount = integerStart == decimalPoint ? digitsEnd - fracStart : digitsEnd - integerStart - 1;
        }
        boolean expError;
        int pos;
        // OR-ing with 0x20 makes 'E' compare equal to 'e'.
        if ((ch | 0x20) == 'e') {
            pos = digitsEnd + 1;
            int expChar = NumberScanner.peekChar(str, pos, size);
            boolean expNegative = expChar == '-';
            if (expNegative || expChar == '+') {
                pos = digitsEnd + 2;
                expChar = NumberScanner.peekChar(str, pos, size);
            }
            // Subtracting '0' and casting to char turns any character below '0' into a large
            // unsigned value, so the single < 10 test rejects non-digits on both sides. expError
            // is set when no digit follows the e and its optional sign.
            char digit = (char) (expChar - '0');
            expError = digit >= 10;
            do {
                // stop accumulating once the exponent no longer fits an int
                if (expValue < 2147483647L) {
                    expValue = expValue * 10L + digit;
                }
                // Digits past the cap are still consumed, so pos ends after the whole exponent.
                pos++;
                digit = (char) (NumberScanner.peekChar(str, pos, size) - '0');
            } while (digit < 10);
            exponent += expNegative ? -expValue : expValue;
        } else {
            // Without an exponent, the scan position is where the digits stopped, and digitsEnd is
            // reset to size.
            pos = digitsEnd;
            expError = false;
            digitsEnd = size;
        }
        // The first flag is true when nothing lies between the sign and the exponent or the end,
        // as in "e5", "-e5" or empty input, where signLength, decimalPoint and digitsEnd are
        // equal.
        NumberScanner.validateSyntax((signLength == decimalPoint && decimalPoint == digitsEnd) | expError, pos, size, digitCount, exponent);
        return buildDecimal(str, integerStart, decimalPoint, fracStart, digitsEnd, negative, (int) exponent);
    }

    /**
     * Runs the same scan as parseDecimal over chars from offset to offset + len. Here offset
     * itself is advanced past a sign, so the empty-mantissa test compares decimalPoint with
     * offset, and every position handed on is an absolute array index.
     */
    public static BigDecimal parseDecimalChars(char[] chars, int offset, int len) {
        int end = offset + len;
        char ch = NumberScanner.peekCharArray(chars, offset, end);
        boolean negative;
        if (ch == '-') {
            negative = true;
        } else {
            negative = false;
        }
        if (negative || ch == '+') {
            offset++;
            ch = NumberScanner.peekCharArray(chars, offset, end);
            if (ch == '\0') {
                Dispatcher.throwNumberFormat("illegal syntax");
                return null;
            }
        }
        int limit = Math.min(end - 8, 1073741824);
        int integerStart;
        // The empty-bodied loops advance in eight-character steps while the CommonUtils block
        // checks hold. The while loops that follow finish one character at a time.
        for (integerStart = offset; integerStart < limit && CommonUtils.isEightZeroDigits(integerStart, chars); integerStart += 8) {
        }
        while (integerStart < end && chars[integerStart] == '0') {
            integerStart++;
        }
        int digitsEnd;
        for (digitsEnd = integerStart; digitsEnd < limit && CommonUtils.isEightDigitsAt(digitsEnd, chars); digitsEnd += 8) {
        }
        while (digitsEnd < end) {
            ch = chars[digitsEnd];
            if (!CommonUtils.isDigit(ch)) {
                break;
            }
            digitsEnd++;
        }
        int decimalPoint;
        int fracStart;
        if (ch == '.') {
            for (fracStart = digitsEnd + 1; fracStart < limit && CommonUtils.isEightZeroDigits(fracStart, chars); fracStart += 8) {
            }
            while (fracStart < end && chars[fracStart] == '0') {
                fracStart++;
            }
            int fracEnd;
            for (fracEnd = fracStart; fracEnd < limit && CommonUtils.isEightDigitsAt(fracEnd, chars); fracEnd += 8) {
            }
            while (fracEnd < end) {
                ch = chars[fracEnd];
                if (!CommonUtils.isDigit(ch)) {
                    break;
                }
                fracEnd++;
            }
            decimalPoint = digitsEnd;
            digitsEnd = fracEnd;
        } else {
            decimalPoint = -1;
            fracStart = -1;
        }
        long expValue = 0L;
        int digitCount;
        long exponent;
        if (decimalPoint < 0) {
            digitCount = digitsEnd - integerStart;
            fracStart = digitsEnd;
            decimalPoint = digitsEnd;
            exponent = 0L;
        } else {
            exponent = decimalPoint - digitsEnd + 1;
            digitCount = integerStart == decimalPoint ? digitsEnd - fracStart : digitsEnd - integerStart - 1;
        }
        int pos;
        boolean expError;
        if ((ch | 0x20) == 'e') {
            pos = digitsEnd + 1;
            int expChar = NumberScanner.peekCharArray(chars, pos, end);
            boolean expNegative = expChar == '-';
            if (expNegative || expChar == '+') {
                pos = digitsEnd + 2;
                expChar = NumberScanner.peekCharArray(chars, pos, end);
            }
            char digit = (char) (expChar - '0');
            expError = digit >= 10;
            do {
                if (expValue < 2147483647L) {
                    expValue = expValue * 10L + digit;
                }
                pos++;
                digit = (char) (NumberScanner.peekCharArray(chars, pos, end) - '0');
            } while (digit < 10);
            exponent += expNegative ? -expValue : expValue;
        } else {
            pos = digitsEnd;
            expError = false;
            digitsEnd = end;
        }
        NumberScanner.validateSyntax(expError | (offset == decimalPoint && decimalPoint == digitsEnd), pos, end, digitCount, exponent);
        return buildDecimalChars(chars, integerStart, decimalPoint, fracStart, digitsEnd, negative, (int) exponent);
    }

    /**
     * Builds the unscaled value as the integer digits times 10^fractionLen plus the fraction
     * digits, then applies scale -exponent. fracEnd is the end of the whole digit run. For
     * "12.50e3": integer 12, fraction 50 and fractionLen 2 give unscaled 1250, and exponent 1
     * gives new BigDecimal(1250, -1) = 12500.
     */
    public static BigDecimal buildDecimal(CharSequence str, int integerStart, int decimalPoint, int fracStart, int fracEnd, boolean negative, int exponent) {
        int fractionLen = (fracEnd - decimalPoint) - 1;
        int fractionNumberLen = fracEnd - fracStart;
        int integerLen = decimalPoint - integerStart;
        // powerCache is created only when a run exceeds 400 digits. It is then shared by the
        // integer and fraction parts, and each part fills it for its own range.
        TreeMap powerCache = null;
        BigInteger bigInt;
        if (integerLen > 0) {
            // long digit runs are parsed recursively with cached powers of ten
            if (integerLen > 400) {
                powerCache = PowerCache.createCache();
                PowerCache.fillPowersOfTen(powerCache, integerStart, decimalPoint);
                bigInt = SharedUtils.parseBigIntegerRecursive(str, integerStart, decimalPoint, powerCache);
            } else {
                bigInt = SharedUtils.parseBigInteger(str, integerStart, decimalPoint);
            }
        } else {
            bigInt = BigInteger.ZERO;
        }
        if (fractionLen > 0) {
            BigInteger fraction;
            if (fractionNumberLen > 400) {
                if (powerCache == null) {
                    powerCache = PowerCache.createCache();
                }
                PowerCache.fillPowersOfTen(powerCache, fracStart, fracEnd);
                fraction = SharedUtils.parseBigIntegerRecursive(str, fracStart, fracEnd, powerCache);
            } else {
                fraction = SharedUtils.parseBigInteger(str, fracStart, fracEnd);
            }
            // When the integer part is zero, the fraction alone is the unscaled value and no
            // multiply happens. fractionLen includes the skipped fraction zeros, so "1.05" gives 1
            // * 100 + 5 = 105.
            bigInt = bigInt.signum() != 0 ? BigMath.multiply(bigInt, PowerCache.powerOfTen(powerCache, fractionLen)).add(fraction) : fraction;
        }
        // Scale is -exponent, so 105 with exponent -2 becomes 1.05.
        return new BigDecimal(negative ? bigInt.negate() : bigInt, -exponent);
    }

    /**
     * Same construction as buildDecimal, reading the digits from a char array through
     * CharArrayDigits.
     */
    public static BigDecimal buildDecimalChars(char[] str, int integerStart, int decimalPoint, int fracStart, int fracEnd, boolean negative, int exponent) {
        int fractionLen = (fracEnd - decimalPoint) - 1;
        int fractionNumberLen = fracEnd - fracStart;
        int integerLen = decimalPoint - integerStart;
        TreeMap powerCache = null;
        BigInteger bigInt;
        if (integerLen > 0) {
            if (integerLen > 400) {
                powerCache = PowerCache.createCache();
                PowerCache.fillPowersOfTen(powerCache, integerStart, decimalPoint);
                bigInt = CharArrayDigits.parseBigIntegerRecursive(str, integerStart, decimalPoint, powerCache);
            } else {
                bigInt = CharArrayDigits.parseBigInteger(str, integerStart, decimalPoint);
            }
        } else {
            bigInt = BigInteger.ZERO;
        }
        if (fractionLen > 0) {
            BigInteger fraction;
            if (fractionNumberLen > 400) {
                if (powerCache == null) {
                    powerCache = PowerCache.createCache();
                }
                PowerCache.fillPowersOfTen(powerCache, fracStart, fracEnd);
                fraction = CharArrayDigits.parseBigIntegerRecursive(str, fracStart, fracEnd, powerCache);
            } else {
                fraction = CharArrayDigits.parseBigInteger(str, fracStart, fracEnd);
            }
            bigInt = bigInt.signum() != 0 ? BigMath.multiply(bigInt, PowerCache.powerOfTen(powerCache, fractionLen)).add(fraction) : fraction;
        }
        return new BigDecimal(negative ? bigInt.negate() : bigInt, -exponent);
    }
}
