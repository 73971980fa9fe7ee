/*
 * Sets the wire protocol's version tag, the fixed integer widths in bytes (2, 4 and 8), and the
 * text encoding.
 */
package com.bea.ld.sql.io;

/**
 * Holds all data transfer protocol related constants
 */

public interface ProtocolConstants
{
    public final static int VERSION_1_0 = 0x00010000;

    public final static int SIZEOF_SHORT = Short.SIZE / 8;
    public final static int SIZEOF_INT = Integer.SIZE / 8;
    public final static int SIZEOF_LONG = Long.SIZE / 8;

    public final static String STRING_ENCODING = "UTF-8";
}
