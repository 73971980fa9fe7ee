package com.bea.ld.sql.api;

import com.bea.ld.sql.types.ValueType;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * Sent to the EJB server by serialization, so every added field must be serializable or transient.
 * Subclasses supply the cache key.
 */
public abstract class SQLExecutableRequest implements Serializable
{
// Public API ================================================

    /**
     * The catalog to use for unqualified table references.
     */
    public String getDefaultCatalog()
    {
        return m_defaultCatalog;
    }

    /**
     * The schema to use for unqualified table references.
     */
    public String getDefaultSchema()
    {
        return m_defaultSchema;
    }

    /**
     * Parameter types necessary to prepare the query, including
     * input, input/output and output parameters. The array index
     * starts at zero whereas JDBC parameter index starts with 1.
     */
    public ValueType[] getParameterTypes()
    {
        return m_parameterTypes;
    }

    /**
       Input and input/output parameter values.
     */
    public Object[] getParameters()
    {
        return m_parameters;
    }

    /**
     * The catalog to use for unqualified table references.
     */
    public void setDefaultCatalog(String defaultCatalog)
    {
        m_defaultCatalog = defaultCatalog;
    }

    /**
     * The schema to use for unqualified table references.
     */
    public void setDefaultSchema(String defaultSchema)
    {
        m_defaultSchema = defaultSchema;
    }

    /**
     * Sets the parameter values in the order of the parameter numbers (not types).
     * The array index starts with 0 whereas JDBC parameter index starts with 1.
     * Both the values and types may not be null themselves, but elements
     * may be null depending on the particular values passed.
     */
    public void setParameters(Object[] parameters, ValueType[] parameterTypes)
    {
        // Both arrays are stored by reference. Later changes by the caller show up in this request
        // and in its cache key.
        m_parameters = parameters;
        // Values and types are set together so their positions line up. Nothing here checks that
        // the lengths match.
        m_parameterTypes = parameterTypes;
    }

    /**
     * The client time zone.
     * @see #setClientTimeZone(java.util.TimeZone)
     */
    public TimeZone getClientTimeZone()
    {
        return m_clientTimeZone;
    }

    /**
     * The client time zone represents the time zone of a client making
     * a request to the server. This client id is used to perform date time comparisons
     * in cases where the server and the client time zones are different. If the
     * time zone field is not set, the default time zone of the server is used.
     *
     * @param clientTimeZone
     */
    public void setClientTimeZone(TimeZone clientTimeZone)
    {
        this.m_clientTimeZone = clientTimeZone;
    }


    /**
     * returns a key to be used for caching metadata
     */
    public abstract String getCacheKey();

// Protected ================================================

    protected SQLExecutableRequest()
    {
    }

    protected String m_defaultCatalog;
    protected String m_defaultSchema;
    /**
     * Element i describes JDBC parameter i+1.
     */
    protected ValueType[] m_parameterTypes;
    protected Object [] m_parameters;
    protected java.util.TimeZone m_clientTimeZone;
}
