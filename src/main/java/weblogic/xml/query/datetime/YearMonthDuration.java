/*
 * Holds a duration as a signed total number of months in a BigInteger, and derives years and
 * months from it by dividing by twelve. Arithmetic returns new instances, with divide and multiply
 * rounding back to whole months. toString prints the magnitude as years and months after an
 * optional '-'.
 */
package weblogic.xml.query.datetime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Duration as defined by the XML Schema type
 * xdt:yearMonthDuration.
 */
public final class YearMonthDuration implements Serializable {

    /**
     * Used by Duration when only a day-time part is given.
     */
    public static final YearMonthDuration ZERO =
        new YearMonthDuration(BigInteger.ZERO);

    private static final BigInteger MONTHS_PER_YEAR =
        BigInteger.valueOf(12);

    private BigInteger m_value;

    public YearMonthDuration(BigInteger value) {
        m_value = value;
    }

    /**
     * @param   years      Number of years
     * @param   months     Number of months
     */
    public YearMonthDuration(int years, int months) {
        // Summed in int arithmetic, so months need not be below 12: (1, 14) gives 26, printed
        // P2Y2M.
        this(BigInteger.valueOf(years * 12 + months));
    }

    public BigInteger getYears() {
        // BigInteger division truncates toward zero, so -14 months give -1 here and -2 from
        // getMonths.
        return m_value.divide(MONTHS_PER_YEAR);
    }

    public BigInteger getMonths() {
        return m_value.remainder(MONTHS_PER_YEAR);
    }

    public BigInteger getIntegerValue() {
        return m_value;
    }

    public final int compareTo(YearMonthDuration that) {
        return m_value.compareTo(that.m_value);
    }

    public final boolean equals(Object that) {
        return that instanceof YearMonthDuration
            && compareTo((YearMonthDuration) that) == 0;
    }

    public YearMonthDuration add(YearMonthDuration that) {
        return new YearMonthDuration(m_value.add(that.m_value));
    }

    public YearMonthDuration divide(BigDecimal dec) {
        BigDecimal value = new BigDecimal(m_value);
        // Rounds half up to whole months: 7 / 2 = 3.5 gives 4, and -3.5 gives -4. A zero divisor
        // throws ArithmeticException.
        value = value.divide(dec, 0, BigDecimal.ROUND_HALF_UP);
        return new YearMonthDuration(value.toBigInteger());
    }

    public YearMonthDuration multiply(BigDecimal dec) {
        BigDecimal value = new BigDecimal(m_value);
        value = value.multiply(dec);
        // Cut to tenths first, then rounded half up to whole months, which rounds the product
        // once. For example, 2.45 becomes 2.4 and then 2, and 2.5 gives 3.
        value = value.setScale(1, BigDecimal.ROUND_DOWN);
        value = value.setScale(0, BigDecimal.ROUND_HALF_UP);
        // Negative products round as the mirror of positive ones: -2.45 becomes -2.4 and then -2.
        return new YearMonthDuration(value.toBigInteger());
    }

    public YearMonthDuration subtract(YearMonthDuration that) {
        return new YearMonthDuration(m_value.subtract(that.m_value));
    }

    public YearMonthDuration negate() {
        return new YearMonthDuration(m_value.negate());
    }

    public boolean isNegative() {
        return m_value.compareTo(BigInteger.ZERO) < 0;
    }

    public String toString() {
        StringBuffer message = new StringBuffer(10);

        int cmp = m_value.compareTo(BigInteger.ZERO);
        BigInteger value = m_value;
        // Zero prints as P0M rather than a bare P.
        if (cmp == 0) {
            return "P0M";
        }

        if (cmp < 0) {
            message.append('-');
            value = value.negate();
        }

        message.append('P');
        // The magnitude is split, so 14 prints P1Y2M, 12 prints P1Y and -3 prints -P3M.
        BigInteger[] yearsMonths =
            value.divideAndRemainder(MONTHS_PER_YEAR);

        if (yearsMonths[0].compareTo(BigInteger.ZERO) != 0) {
            message.append(yearsMonths[0]);
            message.append('Y');
        }
        if (yearsMonths[1].compareTo(BigInteger.ZERO) != 0) {
            message.append(yearsMonths[1]);
            message.append('M');
        }
        return message.toString();
    }

    /**
     * Equal month totals give equal hashes, matching equals.
     */
    public int hashCode() { return m_value.intValue(); }
}
