/*
 * Builds rows in the shape of JDBC procedure-column metadata for the stored procedures that match
 * the catalog, schema and name patterns, and hands them out one at a time through nextTuple. The
 * constructor does all of the filtering and collecting. Each parameter becomes a procedureColumnIn
 * row and each return column a procedureColumnResult row, and both are filtered by the column-name
 * pattern. Rows are kept as six-element lists and sorted once. nextTuple then expands each list
 * into the thirteen values that getRelationalSchema describes, in the same order.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.metadata.StoredProcedure;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DSPSPColumnsRSInputAdapter extends DSPResultSetInputAdapter
{
    /**
     * Iterator over the sorted row lists. Each list holds the schema name, procedure name,
     * StoredProcedure, ValueType, column name and Short column kind at indexes 0 to 5.
     */
    private Iterator m_results;

    public DSPSPColumnsRSInputAdapter(Set storedProcs, String catalog, String schema, String name, String colName) throws SQLException
    {
        Iterator storedProcsIt = storedProcs.iterator();
        List storedProcsRS = new ArrayList();

        while (storedProcsIt.hasNext())
        {
            StoredProcedure curSource = (StoredProcedure)storedProcsIt.next();

            // if catalog, schema or name don't match, move on to next object
            if ((catalog != null && !DSPWildcardMatcher.equals(catalog, curSource.getCatalogName())) ||
                (schema != null && !DSPWildcardMatcher.equals(schema, curSource.getSchemaName())) ||
                (name != null && !DSPWildcardMatcher.equals(name, curSource.getEntityName())))
                continue;

            RelationalSchema rschema = null;
            // A simple return type is wrapped as a one-column schema, so both kinds of return
            // share the result loop below.
            if (curSource.hasSimpleReturnType())
            {
            	List outputCols = new ArrayList();
            	outputCols.add(curSource.getReturnType());
            	rschema = new RelationalSchema(outputCols);
            }
            else
            	rschema = (RelationalSchema)curSource.getReturnType();

            ValueType[] inputTypes = curSource.getParameterTypes();
            // A procedure without parameter types adds no IN rows. Otherwise names are read by the
            // same index as types, so the names array must be at least as long as the types array.
            if (inputTypes != null)
            {
            	String[] inputNames = curSource.getParameterNames();
                for (int iptIdx = 0; iptIdx < inputTypes.length; iptIdx++)
                {
                    // If column matches (or no filter) then add this column to results
                	ValueType curType = inputTypes[iptIdx];
                	String curName = inputNames[iptIdx];
                    if (colName == null || DSPWildcardMatcher.equals(colName, curName))
                    {
                    	List relSourceInfo = new ArrayList();
                    	relSourceInfo.add(curSource.getSchemaName());
                    	relSourceInfo.add(curSource.getEntityName());
                    	relSourceInfo.add(curSource);
                    	relSourceInfo.add(curType);
                    	relSourceInfo.add(curName);
                    	relSourceInfo.add(new Short((short)DatabaseMetaData.procedureColumnIn));
                    	storedProcsRS.add(relSourceInfo);
                    }
                }
            }

            // rschema can be null only when a non-simple return type is null; such a procedure
            // contributes IN rows alone.
            if (rschema != null)
            {
                for (int colIdx = 0; colIdx < rschema.getColumnCount(); colIdx++)
                {
                    RelationalSchema.Column curCol = rschema.getColumn(colIdx);
                    String curColName = curCol.getName();
                    if (colName == null || DSPWildcardMatcher.equals(colName, curColName))
                    {
                    	List relSourceInfo = new ArrayList();
                    	relSourceInfo.add(curSource.getSchemaName());
                    	relSourceInfo.add(curSource.getEntityName());
                    	relSourceInfo.add(curSource);
                    	relSourceInfo.add(curCol.getType());
                    	relSourceInfo.add(curCol.getName());
                    	relSourceInfo.add(new Short((short)DatabaseMetaData.procedureColumnResult));
                    	storedProcsRS.add(relSourceInfo);
                    }
                }
            }
        }

        // Sorting happens only after every procedure has been collected, so the output order
        // follows this comparator and not the set's iteration order. Before sorting, each
        // procedure's IN rows precede its result rows.
        Collections.sort(storedProcsRS, new DSPListComparator(2));
        m_results = storedProcsRS.iterator();
    }

    public Object[] allocateTuple()
    {
        // Thirteen slots, one per column of getRelationalSchema. nextTuple overwrites every slot,
        // so the caller can reuse one array across calls.
        return new Object[13];
    }

    public boolean nextTuple(Object[] tuple) throws SQLException
    {
        if (m_results.hasNext())
        {
        	List curTuple = (List)m_results.next();
        	StoredProcedure curSource = (StoredProcedure)curTuple.get(2);
        	ValueType curType = (ValueType)curTuple.get(3);

            // Catalog, schema and procedure name are read back from the StoredProcedure at list
            // index 2. The column name and its kind come from indexes 4 and 5.
            tuple[0] = curSource.getCatalogName();
            tuple[1] = curSource.getSchemaName();
            tuple[2] = curSource.getEntityName();
        	tuple[3] = curTuple.get(4);
        	tuple[4] = curTuple.get(5);
            tuple[5] = new Integer(curType.getJDBCType());
            tuple[6] = curType.toString().replace('?', ' ').trim();
            tuple[7] = new Integer(DSPTypeHelper.valueTypePrecision(curType));
            // LENGTH is fixed at 255 and RADIX at 10 for every type. Scale is narrowed to a short
            // so that it fits the SMALLINT SCALE column.
            tuple[8] = new Integer(255);
            tuple[9] = new Short((short)DSPTypeHelper.valueTypeScale(curType));
            tuple[10] = new Short((short)10);
            // The result is either columnNullable or columnNoNulls, never unknown, and it follows
            // the ValueType's own flag.
            tuple[11] = curType.isNullable() ? new Short((short)DatabaseMetaData.columnNullable) : new Short((short)DatabaseMetaData.columnNoNulls);
            tuple[12] = "";

            return true;
        }
        else
        {
            // The iterator is never reset, so once it is exhausted every later call also returns
            // false.
            return false;
        }
    }

    public RelationalSchema getRelationalSchema()
    {
        // The schema is rebuilt on each call. PROCEDURE_CAT, PROCEDURE_SCHEM and REMARKS are the
        // only optional types, and nextTuple always writes an empty string to REMARKS.
        List columns = new ArrayList();
        columns.add(new RelationalSchema.Column(null, null, null, "PROCEDURE_CAT", ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "PROCEDURE_SCHEM", ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "PROCEDURE_NAME", ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "COLUMN_NAME", ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "COLUMN_TYPE", ValueType.SMALLINT_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "DATA_TYPE", ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "TYPE_NAME", ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "PRECISION", ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "LENGTH", ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "SCALE", ValueType.SMALLINT_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "RADIX", ValueType.SMALLINT_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "NULLABLE", ValueType.SMALLINT_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null, "REMARKS", ValueType.OPTIONAL_VARCHAR_TYPE));
        return new RelationalSchema(columns);
    }
}
