/*
 * Produces one column-privilege row for each column of each relational source that passes the
 * catalog, schema and table filter and whose name matches the column pattern. The constructor
 * builds and sorts all rows up front and keeps an iterator. nextTuple fills an eight-slot array
 * per row, and getRelationalSchema names those slots. Every row reports the SELECT privilege as
 * grantable, with grantor and grantee left null.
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

public class DSPTableColumnPrivilegeRSInputAdapter extends DSPResultSetInputAdapter
{
    /**
     * Iterator over entries of column name then source, sorted in the constructor.
     */
    private Iterator m_results;

    public DSPTableColumnPrivilegeRSInputAdapter(
            Set relSources,
            String catalog,
            String schema,
            String name,
            String colName)
        throws SQLException {
        Iterator relSourceIt;
        DSPRelationalSourceInputAdapterFilter relSourceFilter;

        // Create iterator for underlying result set
        relSourceIt = relSources.iterator();
        relSourceFilter = new DSPRelationalSourceInputAdapterFilter(catalog, schema, name, (byte)1);

        List relSourceRS = new ArrayList();
        while(relSourceIt.hasNext()) {
            RelationalSource curSource = (RelationalSource)relSourceIt.next();

			// A source rejected by the filter contributes no columns at all.
			if(!relSourceFilter.accept(curSource)) continue;

            List columns = curSource.getSchema().getColumns();
            for(int colIdx = 0; colIdx < columns.size(); colIdx++) {
                RelationalSchema.Column curCol = (RelationalSchema.Column)columns.get(colIdx);

				// A null column pattern keeps every column; otherwise DSPWildcardMatcher decides
				// for each column name.
				if(colName != null && !DSPWildcardMatcher.equals(colName, curCol.getName())) continue;

                List relSourceInfo = new ArrayList();
                // The column name goes first, ahead of the source object that is handed to
                // DSPListComparator(1) below. The source is kept to supply the catalog, schema and
                // table name when the row is fetched.
                relSourceInfo.add(curCol.getName());
                relSourceInfo.add(curSource);
                relSourceRS.add(relSourceInfo);
            }
        }
        // Rows are sorted once here, after filtering, so nextTuple only walks the finished list.
        Collections.sort(relSourceRS, new DSPListComparator(1));
        m_results = relSourceRS.iterator();
    }

    public Object[] allocateTuple() {
        return new Object[8];
    }
    
    public boolean nextTuple(Object[] tuple) throws SQLException {
        if(m_results.hasNext()) {
            List curTuple = (List)m_results.next();
            // Table details are read from the source object at fetch time; they are not copied
            // into the entry.
            RelationalSource curSource = (RelationalSource)curTuple.get(1);
            String curColName = (String)curTuple.get(0);

            tuple[0] = curSource.getCatalogName();
            tuple[1] = curSource.getSchemaName();
            tuple[2] = curSource.getSourceName();
            tuple[3] = curColName;
            tuple[4] = null;
            tuple[5] = null;
            // PRIVILEGE and IS_GRANTABLE are fixed strings, so every listed column is reported as
            // selectable and grantable.
            tuple[6] = "SELECT";
            tuple[7] = "YES";
            return true;
        }
        else {
            return false;
        }
    }

    public RelationalSchema getRelationalSchema() {
        List columns = new ArrayList(8);
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_CAT",        ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_SCHEM",      ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_NAME",       ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "COLUMN_NAME",      ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "GRANTOR",          ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "GRANTEE",          ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "PRIVILEGE",        ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "IS_GRANTABLE",     ValueType.VARCHAR_TYPE));
        return new RelationalSchema(columns);
    }
}
