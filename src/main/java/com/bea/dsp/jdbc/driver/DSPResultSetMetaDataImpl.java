/*
 * Answers JDBC ResultSetMetaData queries from a RelationalSchema, mapping JDBC's 1-based column
 * numbers onto the schema's 0-based columns. Every method except unwrap and isWrapperFor first
 * rejects use after close(), and the per-column methods then reject numbers outside
 * 1..getColumnCount(). They then read the column's name, location or type, ask DSPTypeHelper, or
 * return a fixed answer. Each of these methods catches any exception, prints its stack trace to
 * the optional log writer and rethrows it unchanged. Errors raised by its own checks are therefore
 * logged too.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.sql.types.RelationalSchema;

import java.io.PrintWriter;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class DSPResultSetMetaDataImpl implements ResultSetMetaData
{
    /**
     * Column descriptions in JDBC order, where index 0 is JDBC column 1. It is not null-checked,
     * so a null schema shows up as a NullPointerException that is logged and rethrown by the catch
     * blocks.
     */
    private RelationalSchema m_schema;
    private boolean m_isClosed;
    /**
     * Optional sink for stack traces; when it is null, exceptions propagate without being printed.
     * Unlike the other fields it is package-visible.
     */
    PrintWriter m_logFile;

    public DSPResultSetMetaDataImpl(RelationalSchema relSchema, PrintWriter logFile)
    {
        m_schema = relSchema;
        m_isClosed = false;
        m_logFile = logFile;
    }

    /**
     * One-way: nothing resets m_isClosed, and the schema stays referenced. After this call every
     * column method and getColumnCount fail, while unwrap and isWrapperFor still answer.
     */
    public void close()
    {
        m_isClosed = true;
    }

    public int getColumnCount() throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        return m_schema.getColumnCount();
	    }
    	catch(RuntimeException r)
    	{
    		// The closed and range checks throw inside the try, so their SQLExceptions reach the
    		// second catch and are printed as well. Exceptions from the schema or its columns take
    		// this first catch. Both are rethrown as the same object, so callers see the original
    		// type and message.
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public boolean isAutoIncrement(int column) throws SQLException
    {
    	try
    	{
	        // The closed check comes before the range check, so after close() even an invalid
	        // column such as 0 reports RESULT_SET_METADATA_CLOSED rather than an index error.
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        // Valid numbers are 1..getColumnCount(); with 3 columns, 0 and 4 raise
	        // COLUMN_INDEX_OUT_OF_BOUNDS carrying the rejected number. An empty schema rejects
	        // every column.
	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // XXX Hardcoded
	        return false;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}

    }

    public boolean isCaseSensitive(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // XXX Hardcoded
	        return true;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public boolean isSearchable(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // XXX Hardcoded
	        return true;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public boolean isCurrency(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // XXX Hardcoded
	        return false;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public int isNullable(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // Only two outcomes are possible, and columnNullableUnknown is never returned: a
	        // nullable ValueType maps to columnNullable, any other to columnNoNulls. The column -
	        // 1 converts the JDBC number, so column 1 reads schema column 0.
	        if (!m_schema.getColumn(column - 1).getType().isNullable())
	            return java.sql.ResultSetMetaData.columnNoNulls;
	        else
	            return java.sql.ResultSetMetaData.columnNullable;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public boolean isSigned(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // Signedness is decided by DSPTypeHelper from the column's ValueType alone, not from
	        // any stored value.
	        return DSPTypeHelper.valueTypeSigned(m_schema.getColumn(column - 1).getType());
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public int getColumnDisplaySize(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // XXX Hardcoded
	        return 255;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public String getColumnLabel(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // getColumnLabel and getColumnName return the identical schema column name for the
	        // same column.
	        return m_schema.getColumn(column - 1).getName();
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public String getColumnName(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        return m_schema.getColumn(column - 1).getName();
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public String getSchemaName(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        String schemaName = m_schema.getColumn(column - 1).getSchemaName();

	        // A column without a schema name yields an empty string instead of null. getTableName
	        // and getCatalogName below apply the same rule to their values.
	        if (schemaName == null)
	        	return "";
	        else
	        	return schemaName;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public int getPrecision(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // Precision here, and scale in getScale, come from DSPTypeHelper applied to the
	        // column's ValueType. DSPSPColumnsRSInputAdapter uses the same helpers for its
	        // PRECISION and SCALE values.
	        return DSPTypeHelper.valueTypePrecision(m_schema.getColumn(column - 1).getType());
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public int getScale(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        return DSPTypeHelper.valueTypeScale(m_schema.getColumn(column - 1).getType());
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public String getTableName(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        String tableName = m_schema.getColumn(column - 1).getTableName();
	        if (tableName == null)
	        	return "";
	        else
	        	return tableName;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public String getCatalogName(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        String catalogName = m_schema.getColumn(column - 1).getCatalogName();
	        if (catalogName == null)
	        	return "";
	        else
	        	return catalogName;
    	}
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public int getColumnType(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // The ValueType supplies the java.sql.Types code directly; getColumnTypeName derives
	        // its text from the same type object.
	        return m_schema.getColumn(column - 1).getType().getJDBCType();
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public String getColumnTypeName(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // Every '?' is removed and surrounding whitespace is trimmed, so a type string such as
	        // "VARCHAR?" becomes "VARCHAR". DSPSPColumnsRSInputAdapter replaces '?' with a space
	        // instead, which gives a different result only when a '?' sits between other
	        // characters.
	        return m_schema.getColumn(column - 1).getType().toString().replaceAll("\\?", "").trim();
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public boolean isReadOnly(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));
	        // Every valid column is reported read-only, and isWritable and isDefinitelyWritable
	        // below both return false, so the three answers agree for every column.
	        return true;
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public boolean isWritable(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));
	        return false;
    	}
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public boolean isDefinitelyWritable(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));
	        return false;
    	}
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    public String getColumnClassName(int column) throws SQLException
    {
    	try
    	{
	        if (m_isClosed)
	            throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_METADATA_CLOSED);

	        if (column < 1 || column > m_schema.getColumnCount())
	            throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(column));

	        // The Java class name is derived by DSPTypeHelper from the column's ValueType, the
	        // same type object used by getColumnType.
	        return DSPTypeHelper.valueToJavaType(m_schema.getColumn(column - 1).getType());
	    }
    	catch(RuntimeException r)
    	{
    		if (null != m_logFile)
    			r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e)
    	{
    		if (null != m_logFile)
    			e.printStackTrace(m_logFile);
    		throw e;
    	}
    }

    /**
     * Succeeds for ResultSetMetaData and any of its supertypes. Any other interface, such as
     * java.sql.ResultSet, raises TYPE_NOT_SUPPORTED naming that interface; this exception is
     * neither logged nor preceded by the closed check.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) return iface.cast(this);
        throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, iface.getName());
    }

    /**
     * Returns true in exactly the cases where unwrap succeeds, and it also works after close().
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
}
