/*
 * Produces one column-description row for each column of each relational source that passes the
 * catalog, schema and table filter and whose name matches the column pattern. The constructor
 * collects the matches with their one-based position in the source, sorts them, and keeps an
 * iterator. nextTuple turns one match into a 22-slot array, deriving the type code, type name,
 * scale and nullability from the column's ValueType. getRelationalSchema names those 22 slots in
 * order. Sizes, radix and several descriptive fields are fixed values or null rather than read
 * from the source.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.metadata.RelationalSource;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DSPTableColumnRSInputAdapter extends DSPResultSetInputAdapter
{
    /**
     * Iterator over entries of schema name, source name, ordinal position, source and column,
     * sorted in the constructor.
     */
    private Iterator m_results;

    public DSPTableColumnRSInputAdapter(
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

			// A source rejected by the filter contributes no columns.
			if(!relSourceFilter.accept(curSource)) continue;

            List columns = curSource.getSchema().getColumns();

            for(int colIdx = 0; colIdx < columns.size(); colIdx++) {
                RelationalSchema.Column curCol = (RelationalSchema.Column)columns.get(colIdx);

				// A null column pattern keeps every column; otherwise DSPWildcardMatcher decides
				// for each column name.
				if(colName != null && !DSPWildcardMatcher.equals(colName, curCol.getName())) continue;

                // Schema, table name and ordinal lead the entry, ahead of the source and column
                // objects that DSPListComparator(3) sorts over. The objects are carried along so
                // nextTuple can read them.
                List relSourceInfo = new ArrayList();
                relSourceInfo.add(curSource.getSchemaName());
                relSourceInfo.add(curSource.getSourceName());
                // The ordinal is one-based: the first column, colIdx 0, is stored as 1 and later
                // returned as ORDINAL_POSITION.
                relSourceInfo.add(new Integer(colIdx + 1));
                relSourceInfo.add(curSource);
                relSourceInfo.add(curCol);
                relSourceRS.add(relSourceInfo);
            }
        }
        Collections.sort(relSourceRS, new DSPListComparator(3));
        m_results = relSourceRS.iterator();
    }

    public Object[] allocateTuple() {
        return new Object[22];
    }

    public boolean nextTuple(Object[] tuple) throws SQLException {
        if(m_results.hasNext()) {
            List curTuple = (List)m_results.next();
            RelationalSource curSource = (RelationalSource)curTuple.get(3);
            RelationalSchema.Column curCol = (RelationalSchema.Column)curTuple.get(4);

            tuple[0] = curSource.getCatalogName();
            tuple[1] = curSource.getSchemaName();
            tuple[2] = curSource.getSourceName();
            tuple[3] = curCol.getName();
            // DATA_TYPE is the JDBC type code reported by the column's ValueType.
            tuple[4] = new Integer(curCol.getType().getJDBCType());
            // TYPE_NAME is the type's string form with each '?' turned into a space and the ends
            // trimmed. For example, a type whose string is "T?" gives "T", while a '?' in the
            // middle would remain as an inner space.
            tuple[5] = curCol.getType().toString().replace('?', ' ').trim();
            // COLUMN_SIZE is fixed at 255 for every type, and CHAR_OCTET_LENGTH below uses the
            // same figure.
            tuple[6] = new Integer(255);
            tuple[7] = null;
            // DECIMAL_DIGITS comes from DSPTypeHelper.valueTypeScale for the column's type;
            // NUM_PREC_RADIX next is always 10.
            tuple[8] = new Integer(DSPTypeHelper.valueTypeScale(curCol.getType()));
            tuple[9] = new Integer(10);
            // NULLABLE uses the JDBC codes: columnNullable for a nullable type, and columnNoNulls
            // otherwise. IS_NULLABLE below gives the same answer as YES or NO.
            tuple[10] = (curCol.getType().isNullable() ? new Integer(DatabaseMetaData.columnNullable) : new Integer(DatabaseMetaData.columnNoNulls));
            // REMARKS, COLUMN_DEF, SQL_DATA_TYPE and SQL_DATETIME_SUB are left null.
            tuple[11] = null;
            tuple[12] = null;
            tuple[13] = null;
            tuple[14] = null;
            tuple[15] = new Integer(255);
            // ORDINAL_POSITION is taken from the entry rather than recomputed, so it reflects the
            // column's place in the source's column list.
            tuple[16] = curTuple.get(2);
            tuple[17] = curCol.getType().isNullable() ? "YES" : "NO";
            // The three scope columns and SOURCE_DATA_TYPE are always null.
            tuple[18] = null;
            tuple[19] = null;
            tuple[20] = null;
            tuple[21] = null;
            return true;
        }
        else {
            return false;
        }
    }

    public RelationalSchema getRelationalSchema() {
        // The column order here must match the slot indexes in nextTuple. A row is read by
        // position, so inserting a column means shifting every later slot.
        List columns = new ArrayList(22);
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_CAT",            ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_SCHEM",          ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TABLE_NAME",           ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "COLUMN_NAME",          ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "DATA_TYPE",            ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "TYPE_NAME",            ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "COLUMN_SIZE",          ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "BUFFER_LENGTH",        ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "DECIMAL_DIGITS",       ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "NUM_PREC_RADIX",       ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "NULLABLE",             ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "REMARKS",              ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "COLUMN_DEF",           ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "SQL_DATA_TYPE",        ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "SQL_DATETIME_SUB",     ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "CHAR_OCTET_LENGTH",    ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "ORDINAL_POSITION",     ValueType.INTEGER_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "IS_NULLABLE",          ValueType.VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "SCOPE_CATALOG",        ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "SCOPE_SCHEMA",         ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "SCOPE_TABLE",          ValueType.OPTIONAL_VARCHAR_TYPE));
        columns.add(new RelationalSchema.Column(null, null, null,
                "SOURCE_DATA_TYPE"  ,    ValueType.OPTIONAL_SMALLINT_TYPE));
        return new RelationalSchema(columns);
    }
}
