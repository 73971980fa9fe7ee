/*
 * Produces a one-column result holding a single row with the table type "TABLE". The first
 * nextTuple call fills that row and returns true, and every later call returns false.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DSPTableTypeInputAdapter extends DSPResultSetInputAdapter
{
  /**
   * Set once the row has been produced and never reset, so each instance yields the row only once.
   */
  boolean m_returned = false;

  public DSPTableTypeInputAdapter()
    throws SQLException
  {
  }

  @Override
  public Object[] allocateTuple()
  {
    return new Object[1];
  }

  @Override
  public boolean nextTuple(  Object[] tuple)
    throws SQLException
  {
    if(!m_returned)
    {
      m_returned = true;
      tuple[0] = "TABLE";
      return true;
    }
    else
      return false;
  }

  @Override
  public RelationalSchema getRelationalSchema()
  {
    final List columns = new ArrayList();
    columns.add(new RelationalSchema.Column(null, null, null, "TABLE_TYPE", ValueType.VARCHAR_TYPE));
    return new RelationalSchema(columns);
  }

}
