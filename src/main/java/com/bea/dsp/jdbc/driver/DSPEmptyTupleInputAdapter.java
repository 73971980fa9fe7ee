/*
 * Stands for a result that has the given schema but no rows: nextTuple returns false on the first
 * call, and allocateTuple still sizes tuples by the schema's column count.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.types.RelationalSchema;

import java.sql.SQLException;

public class DSPEmptyTupleInputAdapter extends DSPResultSetInputAdapter {

  RelationalSchema m_schema;

  public DSPEmptyTupleInputAdapter(RelationalSchema schema) {
    m_schema = schema;
  }
  
  @Override
  public Object[] allocateTuple() {
    return new Object[m_schema.getColumnCount()];
  }

  @Override
  public boolean nextTuple(Object[] tuple) throws SQLException {
    return false;
  }

  @Override
  public RelationalSchema getRelationalSchema() {
    return m_schema;
  }
  
}
