/*
 * Polynomial over a GenericGF field, with coefficients stored from the highest degree down to the
 * constant term. The constructor strips leading zero coefficients, so the degree is the array
 * length minus one and only the zero polynomial starts with 0. isZero and getDegree both rely on
 * that rule. Addition XORs coefficients aligned at the constant end, and toString prints each
 * coefficient as a power of alpha using the field's log table.
 */
package unnamed;

public final class GenericGFPoly {
    public final int[] coefficients;
    public final GenericGF field;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        // An empty array is rejected. reportInvalidArgument is followed by throw null, so
        // construction never completes.
        if (coefficients.length == 0) {
            ExceptionLogger.reportInvalidArgument();
            throw null;
        }
        this.field = field;
        int length = coefficients.length;
        int i = 1;
        // A single coefficient, or a nonzero leading one, needs no trimming, and the given array
        // itself is stored.
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        // i stops at the first nonzero coefficient. For example, {0,0,3,5} gives i=2 and the
        // stored array {3,5}.
        while (i < length && coefficients[i] == 0) {
            i++;
        }
        // If every coefficient is zero, the result collapses to the canonical zero polynomial {0}.
        if (i == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int newLength = length - i;
        int[] trimmed = new int[newLength];
        this.coefficients = trimmed;
        System.arraycopy(coefficients, i, trimmed, 0, newLength);
    }

    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    /**
     * In this field, addition and subtraction are both coefficient-wise XOR, so one method serves
     * both. Zero operands return the other polynomial unchanged.
     */
    public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        GenericGF otherField = other.field;
        GenericGF ownField = this.field;
        if (!ownField.equals(otherField)) {
            Errors.raiseIllegalArgument("GenericGFPolys do not have same GenericGF field");
            return null;
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            // The shorter array is aligned with the low-degree end of the longer one. For example,
            // {1,2,3} plus {4,5} gives {1, 2^4, 3^5}.
            int[] larger = other.coefficients;
            int[] smaller = this.coefficients;
            if (smaller.length > larger.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            // The constructor trims any leading zeros the XOR produces, such as when equal top
            // coefficients cancel.
            return new GenericGFPoly(ownField, sum);
        }
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int[] coefficients = this.coefficients;
            // Because the highest degree sits at index 0, a degree maps to slot length-1-degree.
            // For example, degree 0 of {3,5} reads 5.
            int coefficient = coefficients[(coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(degree == getDegree() ? "-" : " - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is omitted except in the constant term. Other coefficients
                // print as their log-table power of alpha, so a log of 3 prints as a^3.
                if (degree == 0 || coefficient != 1) {
                    GenericGF gf = this.field;
                    if (coefficient == 0) {
                        gf.getClass();
                        ExceptionLogger.reportInvalidArgument();
                        return null;
                    }
                    int alphaPower = gf.logTable[coefficient];
                    if (alphaPower == 0) {
                        sb.append('1');
                    } else if (alphaPower == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
