/*
 * Builds the rows of a two-column schema listing, schema name then catalog name, from a set of
 * relational sources and a set of stored procedures. The constructor gathers every pair into one
 * sorted set and keeps a single iterator over it. Each nextTuple call then copies one pair into a
 * caller-supplied array until the iterator runs out, and getRelationalSchema describes the same
 * two columns in the same order.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.metadata.RelationalSource;
import com.bea.ld.sql.metadata.StoredProcedure;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DSPSchemaRSInputAdapter extends DSPResultSetInputAdapter
{
    /**
     * Single pass over the sorted pairs. It is assigned only in the constructor and is not reset,
     * so reading the rows again needs a new adapter.
     */
    private Iterator m_results;

    public DSPSchemaRSInputAdapter(
            Set relSources,
            Set storedProcs)
        throws SQLException {
        // Create iterator for underlying result set
        TreeSet relSourceRS = new TreeSet(new DSPListComparator(2));

        // The rows live in a TreeSet, so a pair the comparator reports equal to one already
        // present is not added again. A schema shared by several sources and procedures therefore
        // yields a single row.
        Iterator relSourceIt = relSources.iterator();
        while(relSourceIt.hasNext()) {
            RelationalSource curSource = (RelationalSource)relSourceIt.next();

            String curSchema = curSource.getSchemaName();
            String curCatalog = curSource.getCatalogName();

            List relSourceInfo = new ArrayList();
            relSourceInfo.add(curSchema);
            relSourceInfo.add(curCatalog);
            relSourceRS.add(relSourceInfo);
        }

        // Procedures add their pairs to the same set, so a schema that holds only procedures still
        // appears.
        Iterator storedProcIt = storedProcs.iterator();
        while(storedProcIt.hasNext()) {
            StoredProcedure curSource = (StoredProcedure)storedProcIt.next();

            List relSourceInfo = new ArrayList();
            relSourceInfo.add(curSource.getSchemaName());
            relSourceInfo.add(curSource.getCatalogName());
            relSourceRS.add(relSourceInfo);
        }
        m_results = relSourceRS.iterator();
    }

    public Object[] allocateTuple() {
        return new Object[2];
    }

    public boolean nextTuple(Object[] tuple) throws SQLException {
        if(m_results.hasNext()) {
            List curTuple = (List)m_results.next();
            // Slot 0 is the schema and slot 1 the catalog, matching the column order in
            // getRelationalSchema.
            tuple[0] = curTuple.get(0);
            tuple[1] = curTuple.get(1);
            return true;
        }
        else {
            return false;
        }
    }

    public RelationalSchema getRelationalSchema() {
        List columns = new ArrayList();
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_SCHEM", ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_CATALOG", ValueType.OPTIONAL_VARCHAR_TYPE));
        return new RelationalSchema(columns);
    }
}
