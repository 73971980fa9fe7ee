/*
 * Part of the server stand-in in stubs/: reads the rows of a table parameter, whose
 * Row.getObject is package-private.
 */
package com.bea.ld.sql.data;

import java.util.List;

public class TableParameterValues {

  /**
   * The values of the first column, one per row.
   */
  public static Object[] firstColumn(TableParameter parameter) {
    List rows = parameter.getRows();
    Object[] values = new Object[rows.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = ((TableParameter.Row) rows.get(i)).getObject(1);
    }
    return values;
  }
}
