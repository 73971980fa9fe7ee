/*
 * Produces one table-privilege row for each relational source that passes the catalog, schema and
 * table-name filter. The constructor captures each source's schema, name and catalog, sorts these
 * entries, and keeps an iterator. nextTuple writes one entry into a seven-slot array with the
 * catalog moved first, and getRelationalSchema declares the seven columns in that slot order.
 * Every row grants SELECT and marks it as grantable.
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

    /**
     *---TABLE_CAT String => table catalog (may be null)
     *---TABLE_SCHEM String => table schema (may be null)
 *---TABLE_NAME String => table name
     *---GRANTOR String => grantor of access (may be null)
 *---GRANTEE String => grantee of access
     *---PRIVILEGE String => name of access (SELECT, INSERT, UPDATE, REFRENCES, ...)
     *---IS_GRANTABLE String => "YES" if grantee is permitted to grant to others; "NO" if not; null if unknown
 */

public class DSPTablePrivilegeRSInputAdapter extends DSPResultSetInputAdapter
{
    /**
     * Iterator over entries of schema name, table name and catalog name, sorted in the constructor
     * and read once from front to back.
     */
    private Iterator m_results;

    public DSPTablePrivilegeRSInputAdapter(
            Set relSources,
            String catalog,
            String schema,
            String name)
        throws SQLException {
        Iterator relSourceIt;
        DSPRelationalSourceInputAdapterFilter relSourceFilter;

        // Create iterator for underlying result set
        relSourceIt = relSources.iterator();
        relSourceFilter = new DSPRelationalSourceInputAdapterFilter(catalog, schema, name, (byte)1);

        List relSourceRS = new ArrayList();
        while(relSourceIt.hasNext()) {
            RelationalSource curSource = (RelationalSource)relSourceIt.next();

			// A rejected source adds no row, and an accepted one adds exactly one.
			if(!relSourceFilter.accept(curSource)) continue;

            List relSourceInfo = new ArrayList();
            // Schema and table name come first, ahead of the catalog, which is stored third even
            // though it is emitted first.
            relSourceInfo.add(curSource.getSchemaName());
            relSourceInfo.add(curSource.getSourceName());
            relSourceInfo.add(curSource.getCatalogName());
            relSourceRS.add(relSourceInfo);
        }        
        // Sorting happens once here, so nextTuple only walks the finished list.
        Collections.sort(relSourceRS, new DSPListComparator(3));
        m_results = relSourceRS.iterator();
    }

    public Object[] allocateTuple() {
        return new Object[7];
    }
    
    public boolean nextTuple(Object[] tuple) throws SQLException {
        if(m_results.hasNext()) {
            List curTuple = (List)m_results.next();
            // The entry order is schema, name, catalog, while the output order is catalog, schema,
            // name. For an entry [S, T, C] the row begins C, S, T.
            tuple[0] = curTuple.get(2);
            tuple[1] = curTuple.get(0);
            tuple[2] = curTuple.get(1);
            tuple[3] = null; // not available
            // GRANTEE is null as well, so only PRIVILEGE and IS_GRANTABLE carry values.
            tuple[4] = null;
            tuple[5] = "SELECT";
            tuple[6] = "YES";
            return true;
        }
        else {
            return false;
        }
    }

    public RelationalSchema getRelationalSchema() {
        // The column order here must match the slot indexes in nextTuple.
        List columns = new ArrayList(7);
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_CAT",  ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_SCHEM",  ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_NAME",  ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "GRANTOR",  ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "GRANTEE",  ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "PRIVILEGE", ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "IS_GRANTABLE",ValueType.OPTIONAL_VARCHAR_TYPE));
        return new RelationalSchema(columns);
    }
}
