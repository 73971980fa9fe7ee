/*
 * Produces the rows of a table listing from a set of relational sources, reporting each one that
 * passes the catalog, schema and name filter as type TABLE. The constructor first decides from the
 * requested types whether tables are wanted at all. It then collects and sorts the accepted
 * sources and keeps an iterator over them. nextTuple fills a ten-slot array per source, and
 * getRelationalSchema declares those ten columns in slot order.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.metadata.RelationalSource;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DSPTableRSInputAdapter extends DSPResultSetInputAdapter
{
    /**
     * Iterator over entries of schema, table name, catalog and comment, sorted in the constructor.
     */
    private Iterator m_results;

    public DSPTableRSInputAdapter(
            Set relSources,
            String catalog,
            String schema,
            String name,
            String[] itypes)
    	throws SQLException {
        boolean containsTableType = false;
		Iterator relSourceIt;
		DSPRelationalSourceInputAdapterFilter relSourceFilter;

        // Only the "table" type is supported; no types given means all types
		if(itypes != null) {
			// The comparison ignores case, so "TABLE" or "Table" also counts, and the first match
			// ends the scan.
			for (int typIdx = 0; typIdx < itypes.length; typIdx++){
				if(itypes[typIdx].toLowerCase().equals("table")) {
					containsTableType = true;
					break;
				}
			}
		}
		else {
		    containsTableType = true;
		}

		relSourceIt = relSources.iterator();
		relSourceFilter = new DSPRelationalSourceInputAdapterFilter(catalog, schema, name, (byte)1);

        List relSourceRS = new ArrayList();
        // An empty type array is not the same as null: it matches nothing, so this loop never runs
        // and no rows come back.
        while(containsTableType && relSourceIt.hasNext()) {
            RelationalSource curSource = (RelationalSource)relSourceIt.next();

			if(!relSourceFilter.accept(curSource)) continue;

            List relSourceInfo = new ArrayList();
            // Schema and table name lead the entry, ahead of the catalog and comment that
            // nextTuple needs later.
            relSourceInfo.add(curSource.getSchemaName());
            relSourceInfo.add(curSource.getSourceName());
            relSourceInfo.add(curSource.getCatalogName());
            relSourceInfo.add(curSource.getComment());
            relSourceRS.add(relSourceInfo);
        }
        Collections.sort(relSourceRS, new DSPListComparator(3));
        m_results = relSourceRS.iterator();
    }

    public Object[] allocateTuple() {
        return new Object[10];
    }
    
    public boolean nextTuple(Object[] tuple) throws SQLException {
		if(m_results.hasNext()) {
            List curTuple = (List)m_results.next();
            // The catalog, stored third, is emitted first. For an entry [S, T, C, R] the row
            // starts C, S, T, TABLE, R.
            tuple[0] = curTuple.get(2);
            tuple[1] = curTuple.get(0);
            tuple[2] = curTuple.get(1);
            tuple[3] = "TABLE";
			tuple[4] = curTuple.get(3);
			// The type and self-reference columns get empty strings rather than null.
			tuple[5] = "";
			tuple[6] = "";
			tuple[7] = "";
			tuple[8] = "";
			tuple[9] = "";
            return true;
		}
		else {
            return false;
        }
    }

    public RelationalSchema getRelationalSchema() {
        // The column order here must match the slot indexes in nextTuple.
        List columns = new ArrayList(10);
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_CAT",            ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_SCHEM",          ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_NAME",           ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_TYPE",           ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "REMARKS",              ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TYPE_CAT",             ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TYPE_SCHEM",           ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TYPE_NAME",            ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "SELF_REFERENCING_COL_NAME",ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "REF_GENERATION",       ValueType.OPTIONAL_VARCHAR_TYPE));
        return new RelationalSchema(columns);
    }
}
