/*
 * Answers JDBC parameter-metadata queries from an array of value types, one per parameter, with a
 * single mode shared by all parameters. Each query first rejects use after close, then checks the
 * 1-based index and reads the entry at param - 1. The answer comes from the value type itself or
 * from the DSPTypeHelper conversions. Any SQLException raised along the way is printed to the
 * optional log writer before it is rethrown. close only sets a flag.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.sql.types.ValueType;

import java.io.PrintWriter;
import java.sql.ParameterMetaData;
import java.sql.SQLException;

public class DSPParameterMetadataImpl implements ParameterMetaData {

  private ValueType[] m_paramArray;
  private int m_paramMode;
  /**
   * Set by close and never cleared; every query method checks it before anything else, but unwrap
   * and isWrapperFor do not.
   */
  private boolean m_isClosed;
  private PrintWriter m_logFile;

  DSPParameterMetadataImpl(
    ValueType[] paramArray,
    int paramMode, PrintWriter logFile) {
    // The array reference is kept as given, not copied, so later changes to the caller's array
    // show through here.
    m_paramArray = paramArray;
    m_paramMode = paramMode;
    m_isClosed = false;
    m_logFile = logFile;
  }

  public int getParameterCount() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      // Even this count throws once the object is closed.
      return m_paramArray.length;
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int isNullable(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      // Valid indexes run from 1 to the array length; with three parameters, 0 and 4 both throw,
      // using the column index code.
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      // Only nullable or no-nulls is returned; the unknown value is never produced.
      if (m_paramArray[param - 1].isNullable()) {
        return parameterNullable;
      }
      else {
        return parameterNoNulls;
      }
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean isSigned(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      return DSPTypeHelper.valueTypeSigned(m_paramArray[param - 1]);
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getPrecision(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      return DSPTypeHelper.valueTypePrecision(m_paramArray[param - 1]);
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getScale(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      return DSPTypeHelper.valueTypeScale(m_paramArray[param - 1]);
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getParameterType(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      return m_paramArray[param - 1].getJDBCType();
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public String getParameterTypeName(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      // Every '?' in the type's text becomes a space and the result is trimmed, so a type printing
      // as "T?" is named "T".
      return m_paramArray[param - 1].toString().replace('?',' ').trim();
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public String getParameterClassName(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      return DSPTypeHelper.valueToJavaType(m_paramArray[param - 1]);
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getParameterMode(int param) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.PARAMETER_METADATA_CLOSED);
      }
      if (param < 1 || param > m_paramArray.length) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS,new Integer(param));
      }
      // Every valid index gets the same mode, the one passed to the constructor.
      return m_paramMode;
    }
    catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void close() {
    m_isClosed = true;
  }

  /**
   * These class fields hide the inherited interface constants of the same names, so unqualified
   * uses such as in isNullable refer to them.
   */
  static int parameterNoNulls    = ParameterMetaData.parameterNoNulls;
  static int parameterNullable    = ParameterMetaData.parameterNullable;
  static int parameterNullableUnknown    = ParameterMetaData.parameterNullableUnknown;
  static int parameterModeUnknown    = ParameterMetaData.parameterModeUnknown;
  static int parameterModeIn    = ParameterMetaData.parameterModeIn;
  static int parameterModeInOut    = ParameterMetaData.parameterModeInOut;
  static int parameterModeOut    = ParameterMetaData.parameterModeOut;


    /**
     * Returns this object cast to iface when it implements iface, and otherwise throws
     * TYPE_NOT_SUPPORTED with the interface name; the closed flag is not checked.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) return iface.cast(this);
        throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }
}
