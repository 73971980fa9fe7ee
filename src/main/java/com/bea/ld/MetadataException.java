/*
 * Checked exception with a message-only and a message-plus-cause constructor;
 * DSPDatabaseMetaDataImpl.getMetadata catches it from SQLServer and turns it into an SQLException
 * with the same message and this exception as cause.
 */
package com.bea.ld;

/**
 * An exception that occurs while the server gathers table or procedure metadata.
 */
public class MetadataException
        extends Exception
{
    /**
     * Construct a new metadata exception with a specified detail message.
     *
     * @param message the detail message
     */
    public MetadataException(String message)
    {
        super(message);
    }

    /**
     * Construct a new metadata exception wrapping a root cause exception.
     *
     * @param message message for this exception
     * @param cause the root cause exception
     */
    public MetadataException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
