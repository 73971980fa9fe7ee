package com.bea.ld;

import java.util.List;

/**
 * DataServiceAudit contains methods for the auditing of data services.
 */
public interface DataServiceAudit
{
    /**
     * Interface constants are implicitly public static final, so every implementer shares this
     * value.
     */
    String VERSION = "2.1";

    /** Retrieve all audit records from the execution of the query OR other service. */

    List getAllRecords();

    /**
     * Retrieve key/value pairs with a key of name.
     * @param name name of a type of audit record
     * @return a List of key/value pairs from all audit records with key name.
     */
    List getRecords(String name);

    /**
     * Retrieve all key/value pairs with a key of name.
     * @param name name of a type of audit record
     * @return an Object[] of all values from audit records with a key name
     */
    Object[] getProperty(String name);

    /**
     * Return version of DataServiceAudit records.
     * @return String representation of the version number.
     */
    String getVersion();

}
