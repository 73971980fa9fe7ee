package com.bea.ld.sql.io;

/**
 * This exception is thrown if a protocol version without a matching reader is encountered.
 */

public class UnsupportedVersionException
        extends Exception
{
    UnsupportedVersionException(int version)
    {
        // The message is the version in decimal, so VERSION_1_0 shows as 65536.
        super(version + "");
    }
}
