/*
 * Adds an SQL query string to the shared catalog, schema, parameter and time-zone fields, and
 * builds a metadata cache key from them.
 */
package com.bea.ld.sql.api;

public class SQLQueryRequest extends SQLExecutableRequest
{
// Public API ================================================

    public String getQueryString()
    {
        return m_queryString;
    }

    public void setQueryString(String queryString)
    {
        m_queryString = queryString;
    }

    public String getCacheKey()
    {
        StringBuffer buf = new StringBuffer();
        // The key is pipe-delimited: catalog, schema, query, then each parameter type. For
        // example, a null catalog, schema S, query Q and no types give "||S|Q|". A null catalog
        // and an empty catalog give the same key.
        buf.append('|');
        buf.append(m_defaultCatalog == null ? "" : m_defaultCatalog);
        buf.append('|');
        buf.append(m_defaultSchema == null ? "" : m_defaultSchema);
        buf.append('|');
        buf.append(m_queryString);
        buf.append('|');
        if (m_parameterTypes != null)
        {
            for (int i = 0; i < m_parameterTypes.length; i++)
            {
                buf.append(m_parameterTypes[i]);
                buf.append('|');
            }
        }
        return buf.toString();
    }

// Protected ================================================

    protected String m_queryString;

}
