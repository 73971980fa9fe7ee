/*
 * A utility class with a private constructor and one static helper that puts a single leading zero
 * before a number below 10.
 */
package weblogic.xml.query.datetime;

/**
 * Formatting helpers for the date and time classes of this package.
 */
final class Util {

    private Util() {
    }

    /**
     * Appends the number as two digits, zero-padded: 5 gives "05" and 12 gives "12".
     */
    static void append2(StringBuffer buf, int value) {
        if (value < 10) {
            buf.append('0');
        }
        buf.append(value);
    }
}
