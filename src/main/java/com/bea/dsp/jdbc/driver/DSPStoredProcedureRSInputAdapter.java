/*
 * Produces the rows of a stored-procedure listing from a set of StoredProcedure objects, keeping
 * only those whose catalog, schema and name match the given patterns. The constructor filters and
 * sorts the matches once and holds an iterator over them. Each nextTuple call then fills an
 * eight-slot array with one procedure, and getRelationalSchema declares the eight columns in the
 * same order as those slots.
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

/**
 return sequence of procedures, ORDER BY TABLE_SCHEM, PROCEDURE_NAME
                Columns
                PROCEDURE_CAT String 
                PROCEDURE_SCHEM String 
                PROCEDURE_NAME String 
                NULL 
                NULL 
                NULL 
                REMARKS String 
                PROCEDURE_TYPE short 
 */

public class DSPStoredProcedureRSInputAdapter extends DSPResultSetInputAdapter
{
    /**
     * Iterator over the filtered, sorted entries. Each entry is a list of schema name, procedure
     * name and the procedure itself.
     */
    private Iterator m_results;

    public DSPStoredProcedureRSInputAdapter(
            Set storedProcs,
            String catalog,
            String schema,
            String name)
        throws SQLException {
        Iterator storedProcsIt;

        // Create iterator for underlying result set
        storedProcsIt = storedProcs.iterator();
        List storedProcsRS = new ArrayList();
        
        // A null catalog, schema or name skips that test, so passing all three as null keeps every
        // procedure. Otherwise DSPWildcardMatcher matches the value as a pattern against the
        // procedure's own catalog, schema or name.
        while(storedProcsIt.hasNext()) {
            StoredProcedure curSource = (StoredProcedure)storedProcsIt.next();

            // See if catalog, schema and name are ok
            if((catalog != null && !DSPWildcardMatcher.equals(catalog, curSource.getCatalogName())) ||
                (schema != null && !DSPWildcardMatcher.equals(schema, curSource.getSchemaName())) ||
                (name != null && !DSPWildcardMatcher.equals(name, curSource.getEntityName()))) {
                    continue;
            }
            // Schema and name lead the entry ahead of the procedure object. The procedure is kept
            // third so nextTuple can read its catalog and comment later.
            List storedProcInfo = new ArrayList();
            storedProcInfo.add(curSource.getSchemaName());
            storedProcInfo.add(curSource.getEntityName());
            storedProcInfo.add(curSource);
            storedProcsRS.add(storedProcInfo);
        }        
        // Sorts with DSPListComparator(2), which gives the schema-then-name order that the class
        // comment describes.
        Collections.sort(storedProcsRS, new DSPListComparator(2));
        m_results = storedProcsRS.iterator();
    }

    public Object[] allocateTuple() {
        return new Object[8];
    }
    
    public boolean nextTuple(Object[] tuple) throws SQLException {
        if(m_results.hasNext()) {
            List curTuple = (List)m_results.next();
            // Every value in the row comes from the stored procedure object; the two leading
            // entries are not read here.
            StoredProcedure curSource = (StoredProcedure)curTuple.get(2);
            
            tuple[0] = curSource.getCatalogName();
            tuple[1] = curSource.getSchemaName();
            tuple[2] = curSource.getEntityName();
            // Slots 3 to 5 are always null; they line up with the three columns named NULL in
            // getRelationalSchema.
            tuple[3] = null;
            tuple[4] = null;
            tuple[5] = null;
            tuple[6] = curSource.getComment();
            // PROCEDURE_TYPE is always procedureNoResult, whatever the procedure.
            tuple[7] = new Short((short)DatabaseMetaData.procedureNoResult);            
            return true;
        }
        else {
            return false;
        }
    }

    public RelationalSchema getRelationalSchema() {
        // The order of these columns must stay in step with the slot indexes written by nextTuple,
        // because a row is read by position.
        List columns = new ArrayList(8);
        columns.add(new RelationalSchema.Column(null, null, null,
                "PROCEDURE_CAT",    ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "PROCEDURE_SCHEM",  ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "PROCEDURE_NAME",   ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "NULL",             ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "NULL",             ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "NULL",             ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "REMARKS",          ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "PROCEDURE_TYPE",   ValueType.SMALLINT_TYPE));
        return new RelationalSchema(columns);
    }
}
