/*
 * Supplies the rows of a type-information result, one per value type listed in the constructor.
 * The constructor builds a two-element list for each type, holding its JDBC type code and its
 * ValueType. It sorts these lists with DSPListComparator(1) and keeps an iterator over them. Each
 * nextTuple call consumes one list and fills an 18-slot tuple, and getRelationalSchema declares
 * the 18 columns in that same slot order. The iterator is never reset, so an instance yields its
 * rows once.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DSPTypeInfoInputAdapter extends DSPResultSetInputAdapter
{

  /**
   * Created once in the constructor after sorting; nextTuple advances it.
   */
  private Iterator m_results;

  /**
   * Index 0 of the new list is the boxed JDBC type code and index 1 is the ValueType. nextTuple
   * reads both back by these positions, so their order must not change.
   */
  private void addType(List    addToList,
                       byte    valueType)
  {
    List curType = new ArrayList();

    ValueType curValueType = ValueType.getType(valueType, ValueType.QUANTIFIER_ONE);
    curType.add(new Integer(curValueType.getJDBCType()));
    curType.add(curValueType);

    addToList.add(curType);
  }

  public DSPTypeInfoInputAdapter()
    throws SQLException
  {
    List sqlTypes = new ArrayList();

    // Adding or removing a type here changes which type rows appear.
    addType(sqlTypes, ValueType.SMALLINT);
    addType(sqlTypes, ValueType.INTEGER);
    addType(sqlTypes, ValueType.BIGINT);
    addType(sqlTypes, ValueType.REAL);
    addType(sqlTypes, ValueType.DOUBLE);
    addType(sqlTypes, ValueType.DECIMAL);
    addType(sqlTypes, ValueType.DECIMAL_0);
    addType(sqlTypes, ValueType.VARCHAR);
    addType(sqlTypes, ValueType.DATE);
    addType(sqlTypes, ValueType.TIME);
    addType(sqlTypes, ValueType.TIMESTAMP);
    addType(sqlTypes, ValueType.BLOB);
    addType(sqlTypes, ValueType.BOOLEAN);
    addType(sqlTypes, ValueType.YMINTERVAL);
    addType(sqlTypes, ValueType.DTINTERVAL);
    addType(sqlTypes, ValueType.INTERVAL);
    addType(sqlTypes, ValueType.NULL);

    //Sort the collected type entries
    //before handing them out
    Collections.sort(sqlTypes, new DSPListComparator(1));
    // Taken after the sort, so rows come out in sorted order rather than in the order the types
    // were added.
    m_results = sqlTypes.iterator();
  }

  @Override
  public Object[] allocateTuple()
  {
    // One slot per column declared in getRelationalSchema; nextTuple writes indexes 0 through 17.
    return new Object[18];
  }

  @Override
  public boolean nextTuple(Object[] tuple)
    throws SQLException
  {
    // Returns false once every type list has been consumed, which ends the result.
    if(m_results.hasNext())
    {
      List    typeList    = (List)m_results.next();
      ValueType curType   = (ValueType)typeList.get(1);
      // Each '?' in the type's string form becomes a space and the ends are trimmed; for example,
      // "X?" becomes "X".
      tuple[0]            = curType.toString().replace('?', ' ').trim();
      tuple[1]            = typeList.get(0);
      // Precision comes from DSPTypeHelper for this ValueType rather than from a fixed table here.
      tuple[2]            = new Integer(DSPTypeHelper.valueTypePrecision(curType));
      // Only VARCHAR gets a single-quote literal prefix and suffix; every other type gets null.
      tuple[3]            = curType.getOrdinalValue() == ValueType.VARCHAR ? "'" : null;
      tuple[4]            = curType.getOrdinalValue() == ValueType.VARCHAR ? "'" : null;
      tuple[5]            = null;
      // Every type is reported as nullable.
      tuple[6]            = new Short((short)DatabaseMetaData.typeNullable);
      tuple[7]            = new Boolean(true);
      // Every type reports typePredChar as its searchability.
      tuple[8]            = new Integer(DatabaseMetaData.typePredChar);
      tuple[9]            = new Boolean(false);
      tuple[10]           = new Boolean(true);
      tuple[11]           = new Boolean(false);
      // Local type name is an empty string and both minimum and maximum scale are 0 for all types.
      tuple[12]           = "";
      tuple[13]           = new Integer(0);
      tuple[14]           = new Integer(0);
      tuple[15]           = null;
      tuple[16]           = null;
      // Numeric radix is 10 for every type, numeric or not.
      tuple[17]           = new Integer(10);

      return true;
    }
    else
      return false;

  }

  @Override
  public RelationalSchema getRelationalSchema()
  {
    // Column order must match the tuple slots written in nextTuple, from TYPE_NAME at slot 0 to
    // NUM_PREC_RADIX at slot 17.
    List columns = new ArrayList();
    columns.add(new RelationalSchema.Column(null, null, null, "TYPE_NAME", ValueType.VARCHAR_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "DATA_TYPE", ValueType.INTEGER_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "PRECISION", ValueType.INTEGER_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "LITERAL_PREFIX", ValueType.OPTIONAL_VARCHAR_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "LITERAL_SUFFIX", ValueType.OPTIONAL_VARCHAR_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "CREATE_PARAMS", ValueType.OPTIONAL_VARCHAR_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "NULLABLE", ValueType.SMALLINT_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "CASE_SENSITIVE", ValueType.BOOLEAN_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "SEARCHABLE", ValueType.SMALLINT_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "UNSIGNED_ATTRIBUTE", ValueType.BOOLEAN_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "FIXED_PREC_SCALE", ValueType.BOOLEAN_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "AUTO_INCREMENT", ValueType.BOOLEAN_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "LOCAL_TYPE_NAME", ValueType.OPTIONAL_VARCHAR_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "MINIMUM_SCALE", ValueType.SMALLINT_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "MAXIMUM_SCALE", ValueType.SMALLINT_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "SQL_DATA_TYPE", ValueType.OPTIONAL_VARCHAR_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "SQL_DATETIME_SUB", ValueType.OPTIONAL_VARCHAR_TYPE));
    columns.add(new RelationalSchema.Column(null, null, null, "NUM_PREC_RADIX", ValueType.INTEGER_TYPE));
    return new RelationalSchema(columns);
  }

}
