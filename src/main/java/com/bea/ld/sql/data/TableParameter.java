/*
 * Holds the rows of a table-valued parameter. The column types given at construction set each
 * row's width, createRow appends a new row whose values all start as null and returns it for
 * filling, and rows take 1-based column indexes, as in JDBC.
 */
package com.bea.ld.sql.data;

import com.bea.ld.sql.types.ValueType;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableParameter implements Serializable
{
    public TableParameter(ValueType[] schema)
    {
        m_schema = schema;
        m_rows = new ArrayList();
    }

    public Row createRow()
    {
        Row newRow = new Row();
        // The row joins the list before it is filled, so getRows lists it even while its values
        // are still null.
        m_rows.add(newRow);
        return newRow;
    }

    public List getRows()
    {
        return m_rows;
    }

    public ValueType[] getSchema()
    {
        return m_schema;
    }

    public class Row implements Serializable
    {
        private Row()
        {
            // Row is an inner class, so it reads the enclosing table's schema length for its
            // width.
            m_rowValue = new Object[m_schema.length];
        }

        public void setObject(int colIdx, Object val) throws SQLException
        {
            // Valid indexes run from 1 to the width; with 3 columns, 0 and 4 are rejected.
            if (colIdx<1 || colIdx>m_rowValue.length)
            {
                throw new SQLException("Invalid column reference. " + colIdx + " is out of bounds.");
            }

            m_rowValue[colIdx-1] = val;
        }

        /** return the value at the given index. Array index starts with 0,
         * but colIdx value starts with 1, same as JDBC. */
        Object getObject(int colIdx)
        {
            return m_rowValue[colIdx-1];
        }

        Object[] m_rowValue;
    }

    /** Package-private --------------------------------- */

    ValueType[] m_schema;
    List        m_rows;
}
