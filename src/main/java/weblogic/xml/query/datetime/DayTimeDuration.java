/*
 * Holds a day-to-second duration as whole seconds in a BigInteger plus an optional BigDecimal
 * fraction, where null stands for a zero fraction. Arithmetic turns both operands into one
 * BigDecimal through getDecimalValue, computes, and rebuilds through the BigDecimal constructor,
 * which splits the result again. The day, hour, minute and second fields are derived on demand by
 * getComponents. The getters, toString and asTimezone all share it: toString yields the lexical
 * duration form and asTimezone a signed hours:minutes offset.
 */
package weblogic.xml.query.datetime;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class DayTimeDuration implements Serializable {

    /**
     * Built by the minutes constructor, so its fraction is null; Duration.toString tests for this
     * exact instance by identity.
     */
    public static DayTimeDuration ZERO = new DayTimeDuration(0);

    /**
     * Returned by toString for a zero duration; Duration.toString compares against it to leave out
     * an empty day-time part.
     */
    static final String ZERO_STR = "PT0S";
    
    /**
     * Indexed by DAY through SEC: components arrays are sized from it and toString appends the
     * matching marker after each field.
     */
    private static final char[] markers = {'D', 'H', 'M', 'S'};
    private static final int DAY = 0;
    private static final int HOUR = 1;
    private static final int MIN = 2;
    private static final int SEC = 3;

    private static final BigDecimal DECIMAL_ZERO = BigDecimal.valueOf(0);
    /**
     * Divisors between adjacent units: FACTORS[i - 1] converts unit i into unit i - 1, so
     * FACTORS[0] is hours per day.
     */
    private static final BigInteger[] FACTORS =
        { BigInteger.valueOf(24),
          BigInteger.valueOf(60),
          BigInteger.valueOf(60) };

    private BigInteger m_secs;
    private BigDecimal m_fracs;

    public DayTimeDuration(BigInteger secs, BigDecimal fracs) {
        m_secs = secs;
        // A zero fraction of any scale is stored as null, so the other methods only test for null;
        // any other fraction is kept as given.
        m_fracs = fracs == null
            ? null
            : fracs.compareTo(DECIMAL_ZERO) == 0 ? null : fracs;
    }

    public DayTimeDuration(BigDecimal secs) {
        // the integral part is floored, so the fraction is never negative
        BigDecimal int_secs = secs.setScale(0, BigDecimal.ROUND_FLOOR);
        m_secs = int_secs.toBigInteger();
        // Example: 2.25 stores 2 and 0.25, -1.25 floors to -2 and stores 0.75, and 3.0 compares
        // equal to 3 so the fraction stays null.
        m_fracs =
            secs.compareTo(int_secs) == 0 ? null : secs.subtract(int_secs);
    }

    public DayTimeDuration(int days, int hours, int minutes, int seconds,
                           int millis) {
        // The fields are summed into seconds in int arithmetic before widening: 1 day 2 hours 3
        // minutes 4 seconds gives 93784, and millis 250 become 0.250.
        this(BigInteger.valueOf((((days * 24 + hours) * 60
                                  + minutes) * 60 + seconds)),
             BigDecimal.valueOf(millis, 3));
    }

    public DayTimeDuration(int days, int hours, int minutes, int seconds,
                           BigDecimal fracSecs) {
        this(BigInteger.valueOf((((days * 24 + hours) * 60
                                  + minutes) * 60 + seconds)), fracSecs);
    }

    public DayTimeDuration(int hours, int minutes) {
        this(hours * 60 + minutes);
    }

    public DayTimeDuration(int minutes) {
        // Leaves m_fracs null; 90 minutes store 5400 seconds.
        m_secs = BigInteger.valueOf(minutes * 60);
    }

    public BigInteger getDays() {
        // Each getter splits the whole seconds afresh; for a negative duration the fields come out
        // negative, because BigInteger division truncates toward zero.
        BigInteger[] components = new BigInteger[markers.length];
        getComponents(m_secs, components);
        return components[DAY];
    }

    public BigInteger getHours() {
        BigInteger[] components = new BigInteger[markers.length];
        getComponents(m_secs, components);
        return components[HOUR];
    }

    public BigInteger getMinutes() {
        BigInteger[] components = new BigInteger[markers.length];
        getComponents(m_secs, components);
        return components[MIN];
    }

    public BigDecimal getSeconds() {
        BigInteger[] components = new BigInteger[markers.length];
        getComponents(m_secs, components);
        BigDecimal secs = new BigDecimal(components[SEC]);
        // The fraction belongs to the seconds field, so for 61.5 this returns 1.5.
        return m_fracs != null ? m_fracs.add(secs) : secs;
    }
    
    public BigDecimal getDecimalValue() {
        BigDecimal secs = new BigDecimal(m_secs);
        return m_fracs != null ? m_fracs.add(secs) : secs;
    }
    
    public final int compareTo(DayTimeDuration that) {
        // Whole seconds decide first; only on a tie are the fractions compared, with a null
        // fraction counting as zero.
        int cmp = m_secs.compareTo(that.m_secs);
        if (cmp != 0) {
            return cmp;
        }
        if (m_fracs == null) {
            if (that.m_fracs == null) {
                return 0;
            }
            else {
                return DECIMAL_ZERO.compareTo(that.m_fracs);
            }
        }
        else if(that.m_fracs == null) {
            return m_fracs.compareTo(DECIMAL_ZERO);
        }
        else {
            return m_fracs.compareTo(that.m_fracs);
        }
    }

    public final boolean equals(Object that) {
        // Goes through compareTo, so scale does not matter: fractions 0.5 and 0.50 are equal.
        return that instanceof DayTimeDuration
            && compareTo((DayTimeDuration)that) == 0;
    }

    public DayTimeDuration add(DayTimeDuration that) {
        // Works on the combined decimal values, and the result is split again: 0.75 + 0.5 = 1.25
        // stores 1 and 0.25.
        return new DayTimeDuration(getDecimalValue().add(that.getDecimalValue()));
    }

    /**
     * Divides the duration, rounding half up to seven fractional digits.
     */
    public DayTimeDuration divide(BigDecimal dec) {
        // A zero divisor makes BigDecimal.divide throw ArithmeticException.
        return new DayTimeDuration(getDecimalValue().divide(dec, 7, BigDecimal.ROUND_HALF_UP));
    }

    public DayTimeDuration multiply(BigDecimal dec) {
        // The product keeps the full scale of both operands, unlike divide.
        return new DayTimeDuration(getDecimalValue().multiply(dec));
    }

    public DayTimeDuration subtract(DayTimeDuration that) {
        return new DayTimeDuration(getDecimalValue().subtract(that.getDecimalValue()));
    }

    public DayTimeDuration negate() {
        return new DayTimeDuration(getDecimalValue().negate());
    }

    public boolean isNegative() {
        // The duration counts as negative if either part is below zero.
        return m_secs.compareTo(BigInteger.ZERO) < 0
            || (m_fracs == null
                ? 0 : m_fracs.compareTo(DECIMAL_ZERO)) < 0;
    }
    
    public String toString() {
        StringBuffer message = new StringBuffer(30);
        
        int cmpSecs = m_secs.compareTo(BigInteger.ZERO);
        // A null fraction counts as zero, so only a duration with no seconds and no fraction
        // prints ZERO_STR.
        int cmpFracs = m_fracs == null
            ? 0 : m_fracs.compareTo(DECIMAL_ZERO);
        
        if (cmpSecs == 0 && cmpFracs == 0) {
            return ZERO_STR;
        }

        boolean negative = cmpSecs < 0 || cmpFracs < 0;

        // The magnitude is printed after the sign, split from its own whole seconds, so -59.5
        // gives "-PT59.5S".
        if (negative) {
            return "-" + negate().toString();
        }
        
        message.append('P');

        boolean tAppended = false;
        BigInteger[] components = null;
        // 1. append days, hours and minutes
        if (cmpSecs != 0) {
            components = new BigInteger[markers.length];
            getComponents(m_secs, components);
            // Days never get a 'T'; the first non-zero hour or minute is preceded by it, so 93784
            // seconds print as P1DT2H3M4S and 86400 as P1D.
            for (int i = 0; i <= MIN; i++) {
                if (components[i].compareTo(BigInteger.ZERO) != 0) {
                    if (!tAppended && i > 0) {
                        message.append('T');
                        tAppended = true;
                    }
                    message.append(components[i]);
                    message.append(markers[i]);
                }
            }
        }
        // 2. append seconds, including any fraction
        if (m_fracs == null) {
            // Here cmpSecs is non-zero, since a zero total with a null fraction has already
            // returned ZERO_STR, so components has been filled.
            if (components[SEC].compareTo(BigInteger.ZERO) != 0) {
                if (!tAppended) {
                    message.append('T');
                }
                message.append(components[SEC]);
                message.append(markers[SEC]);
            }
        } else {
            // The seconds with their fraction: 61.5 gives "PT1M1.5S".
            BigDecimal fracs = m_fracs;
            // With no whole seconds, components stays null and the fraction alone is printed, so
            // 0.5 gives PT0.5S.
            if (cmpSecs != 0) {
                fracs = fracs.add(new BigDecimal(components[SEC]));
            }
            if (fracs.compareTo(DECIMAL_ZERO) != 0) {
                if (!tAppended) {
                    message.append('T');
                }
                // The BigDecimal is printed with its scale, so a fraction 0.50 with 1 whole second
                // prints as 1.50S.
                message.append(fracs);
                message.append('S');
            }
        }
        return message.toString();
    }

    public String asTimezone() {
        int cmpSecs = m_secs.compareTo(BigInteger.ZERO);

        // Only whole seconds form an offset; any fraction is rejected.
        if (m_fracs != null) {
            throw new IllegalArgumentException();
        }

        if (cmpSecs == 0) {
            return "00:00";
        }

        StringBuffer message = new StringBuffer(6);
        BigInteger[] components = new BigInteger[markers.length];
        // The magnitude is split, so every field is non-negative after the sign.
        if (cmpSecs < 0) {
            message.append('-');
            getComponents(m_secs.negate(), components);
        }
        else {
            message.append('+');
            getComponents(m_secs, components);
        }
        // Accepted only for a whole number of minutes below one day: -19800 splits into 0 days, 5
        // hours, 30 minutes and 0 seconds, so 5 and 30 go to Util.append2 after '-'. 86400 has one
        // day and falls through to the exception.
        if (components[DAY].compareTo(BigInteger.ZERO) == 0 &&
            components[SEC].compareTo(BigInteger.ZERO) == 0) {
            
            int hour = components[HOUR].intValue();
            int min = components[MIN].intValue();
            Util.append2(message, hour);
            message.append(':');
            Util.append2(message, min);
            return message.toString();
        }
        throw new IllegalArgumentException();
    }
       
    private static void getComponents(BigInteger inValue,
                                      BigInteger[] outComponents) {
        // Peels units off upward from seconds: 93784 divided by 60 leaves 4 seconds, 1563 by 60
        // leaves 3 minutes, 26 by 24 leaves 2 hours, and the final quotient 1 is the days.
        for (int i = SEC; i > DAY; i--) {
            BigInteger[] divAndRest =
                inValue.divideAndRemainder(FACTORS[i - 1]);
            inValue = divAndRest[0];
            outComponents[i] = divAndRest[1];
        }
        outComponents[DAY] = inValue;
    }

    /**
     * Equal durations share m_secs, so hashing on the whole seconds alone agrees with equals.
     */
    public int hashCode() { return m_secs.intValue(); }
}
