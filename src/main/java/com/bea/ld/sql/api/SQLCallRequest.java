package com.bea.ld.sql.api;

/**
 * This call memento stores the arguments necessary to call a database stored procedure
 * or user defined database function. This memento is passed to the EJB server
 * for execution.
 */

public class SQLCallRequest extends SQLExecutableRequest
{
// Public API -----------------------------------------------------

    /**
     * returns the call string of the procedure
     */
    public String getCallString()
    {
        return m_callString;
    }

    public void setCallString(String callString)
    {
        m_callString = callString;
    }

    /**
     * returns a key to be used for caching call metadata
     */
    public String getCacheKey()
    {
        // Key layout is |catalog|schema|call|type1|type2|... A null catalog or schema becomes
        // empty, but a null call string appends "null". Example: schema "S", call "{call p(?)}",
        // one type T gives "||S|{call p(?)}|T|".
        StringBuffer buf = new StringBuffer();
        buf.append('|');
        buf.append(m_defaultCatalog == null ? "" : m_defaultCatalog);
        buf.append('|');
        buf.append(m_defaultSchema == null ? "" : m_defaultSchema);
        buf.append('|');
        buf.append(m_callString);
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

//  Protected ##################################################

    protected String m_callString;
}
