/*
 * Pairs a month count with a day-time duration; each constructor that takes only one part fills
 * the other with that type's ZERO. Ordering compares the year-month part first and only then the
 * day-time part, and toString joins the two parts' strings into one.
 */
package weblogic.xml.query.datetime;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Duration made of a year-month part and a day-time part.
 */
public final class Duration implements Serializable {

    private YearMonthDuration m_yearMonth;
    private DayTimeDuration m_dayTime;

    public Duration(YearMonthDuration yearMonth, DayTimeDuration dayTime) {
        m_yearMonth = yearMonth;
        m_dayTime = dayTime;
    }

    public Duration(YearMonthDuration yearMonth) {
        m_yearMonth = yearMonth;
        m_dayTime = DayTimeDuration.ZERO;
    }

    public Duration(DayTimeDuration dayTime) {
        m_yearMonth = YearMonthDuration.ZERO;
        m_dayTime = dayTime;
    }

    // accessors

    public DayTimeDuration getDayTime() {
        return m_dayTime;
    }

    public YearMonthDuration getYearMonth() {
        return m_yearMonth;
    }

    // methods on object

    public final int compareTo(Duration that) {
        // Months outrank days: P1M is greater than P40D because the month parts already differ.
        int ymComp = m_yearMonth.compareTo(that.m_yearMonth);
        if (ymComp != 0) {
            return ymComp;
        }
        return m_dayTime.compareTo(that.m_dayTime);
    }

    public final boolean equals(Object that) {
        return that instanceof Duration
            && compareTo((Duration) that) == 0;
    }

    public boolean isNegative() {
        return m_dayTime.isNegative() || m_yearMonth.isNegative();
    }

    public String toString() {
        // An identity test: only the shared ZERO instance leads straight to the year-month string.
        if (m_dayTime == DayTimeDuration.ZERO) {
            return m_yearMonth.toString();
        }

        if (m_yearMonth.getIntegerValue().compareTo(BigInteger.ZERO)
            == 0) {
            
            return m_dayTime.toString();
            
        }
        else {

            StringBuffer message = new StringBuffer(30);
            message.append(m_yearMonth.toString());
            String dtdStr = m_dayTime.toString();
            // The day-time string loses its leading 'P', or '-P' when negative, so P1Y2M and
            // P3DT4H join as P1Y2M3DT4H; a day-time part printing PT0S adds nothing.
            if (!dtdStr.equals(DayTimeDuration.ZERO_STR)) {
                if (dtdStr.charAt(0) == '-') {
                    message.append(dtdStr.substring(2));
                }
                else {
                    message.append(dtdStr.substring(1));
                }
            }
            return message.toString();
        }
    }

    public int hashCode() {
        // Built from the parts' numeric values, which durations equal under compareTo share, so it
        // stays consistent with equals.
        return m_yearMonth.getIntegerValue().intValue() << 14
            & m_dayTime.getDecimalValue().intValue();
    }
}
