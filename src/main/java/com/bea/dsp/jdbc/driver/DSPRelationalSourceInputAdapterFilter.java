/*
 * Decides whether a RelationalSource passes an optional catalog, schema and name filter, each
 * compared through DSPWildcardMatcher.equals, plus an optional set of accepted kinds. A null
 * criterion is skipped, so a filter built with all nulls accepts every source.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.metadata.RelationalSource;

import java.util.HashSet;
import java.util.Set;

public class DSPRelationalSourceInputAdapterFilter
{
	private String m_catalogName;
	private String m_schemaName;
	private String m_sourceName;
	private Set    m_typesAccepted;

	public DSPRelationalSourceInputAdapterFilter(String catalog, String schema, String name, Set kind)
	{
		init(catalog, schema, name, kind);
	}

	public DSPRelationalSourceInputAdapterFilter(String catalog, String schema, String name, byte kind)
	{
		m_typesAccepted = new HashSet();
		m_typesAccepted.add(new Byte(kind));
		init(catalog, schema, name, m_typesAccepted);
	}

	public DSPRelationalSourceInputAdapterFilter(String catalog, String schema, String name)
	{
		init(catalog, schema, name, null);
	}

	private void init(String catalog, String schema, String name, Set kind)
	{
		m_catalogName = catalog;
		m_schemaName = schema;
		m_sourceName = name;
		m_typesAccepted = kind;
	}

	public boolean accept(RelationalSource relSource)
	{
		if (m_catalogName != null && !DSPWildcardMatcher.equals(m_catalogName, relSource.getCatalogName()))
                return false;
        if (m_schemaName != null && !DSPWildcardMatcher.equals(m_schemaName, relSource.getSchemaName()))
        	return false;
        if (m_sourceName != null && !DSPWildcardMatcher.equals(m_sourceName, relSource.getSourceName()))
        	return false;
        // The kind is boxed as a Byte, so a set given to the first constructor must hold Byte
        // values; a Byte never equals an Integer of the same number, so a set holding Integer 2
        // rejects kind 2.
        if (m_typesAccepted != null && !m_typesAccepted.contains(new Byte(relSource.getKind())))
        	return false;
        
        return true;
	}
}
