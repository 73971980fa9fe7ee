package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.sql.types.ValueType;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.Duration;
import weblogic.xml.query.datetime.YearMonthDuration;

/**
 * Every member is static, so the class is used without instances and keeps no per-call state.
 */
public class DSPTypeHelper {
  /**
   * Indexed [argument][parameter] by the indices supportsSQLType returns; that method hands out
   * exactly the values 0 to 19, which is why each dimension is 20. Cells never assigned keep
   * Java's default false.
   */
  private static final boolean[][] CAST_MATRIX = new boolean[20][20];

  static {
    // The initializer writes one row per source type. Lines setting false restate the array
    // default, so leaving a cell out has the same effect as writing false. This SMALLINT row, and
    // the INTEGER, BIGINT, REAL, DOUBLE and DECIMAL rows below it, allow any numeric target plus
    // VARCHAR and BOOLEAN, and refuse DATE, TIME, TIMESTAMP, BLOB and NULL.
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.SMALLINT)][supportsSQLType(Types.NULL)] = false;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.INTEGER)][supportsSQLType(Types.NULL)] = false;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.BIGINT)][supportsSQLType(Types.NULL)] = false;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.REAL)][supportsSQLType(Types.NULL)] = false;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.DOUBLE)][supportsSQLType(Types.NULL)] = false;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.DECIMAL)][supportsSQLType(Types.NULL)] = false;
    // TINYINT gets the same row as the other numeric types; isCastable maps a TINYINT argument to
    // SMALLINT before the lookup, so its answer comes from the SMALLINT row, which holds the same
    // values.
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.TINYINT)][supportsSQLType(Types.NULL)] = false;
    // A string argument may go to every listed target except BLOB and NULL, including DATE, TIME,
    // TIMESTAMP and BOOLEAN.
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.DATE)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.TIME)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.TIMESTAMP)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.VARCHAR)][supportsSQLType(Types.NULL)] = false;
    // DATE may become VARCHAR, DATE or TIMESTAMP, but not TIME; the TIME row below mirrors this by
    // refusing DATE.
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.SMALLINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.INTEGER)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.BIGINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.REAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.DOUBLE)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.DECIMAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.DATE)] = true;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.TIMESTAMP)] = true;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.BOOLEAN)] = false;
    CAST_MATRIX[supportsSQLType(Types.DATE)][supportsSQLType(Types.NULL)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.SMALLINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.INTEGER)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.BIGINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.REAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.DOUBLE)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.DECIMAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.TIME)] = true;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.TIMESTAMP)] = true;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.BOOLEAN)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIME)][supportsSQLType(Types.NULL)] = false;
    // TIMESTAMP is the only temporal row that reaches all three of DATE, TIME and TIMESTAMP,
    // besides VARCHAR.
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.SMALLINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.INTEGER)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.BIGINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.REAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.DOUBLE)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.DECIMAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.DATE)] = true;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.TIME)] = true;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.TIMESTAMP)] = true;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.BOOLEAN)] = false;
    CAST_MATRIX[supportsSQLType(Types.TIMESTAMP)][supportsSQLType(Types.NULL)] = false;
    // A BLOB argument fits only a VARCHAR or BLOB parameter.
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.SMALLINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.INTEGER)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.BIGINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.REAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.DOUBLE)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.DECIMAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.BLOB)] = true;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.BOOLEAN)] = false;
    CAST_MATRIX[supportsSQLType(Types.BLOB)][supportsSQLType(Types.NULL)] = false;
    // The table is not symmetric: every numeric row allows BOOLEAN as a target, yet a BOOLEAN
    // argument fits only VARCHAR and BOOLEAN.
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.SMALLINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.INTEGER)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.BIGINT)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.REAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.DOUBLE)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.DECIMAL)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.DATE)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.TIME)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.TIMESTAMP)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.BLOB)] = false;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.BOOLEAN)][supportsSQLType(Types.NULL)] = false;
    // The whole NULL row is true, while the NULL column is false everywhere except NULL to NULL. A
    // NULL argument therefore fits any parameter, but no typed argument fits a NULL parameter.
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.SMALLINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.INTEGER)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.BIGINT)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.REAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.DOUBLE)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.DECIMAL)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.VARCHAR)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.DATE)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.TIME)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.TIMESTAMP)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.BLOB)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.BOOLEAN)] = true;
    CAST_MATRIX[supportsSQLType(Types.NULL)][supportsSQLType(Types.NULL)] = true;
  }

  /**
   * The argument type picks the row and the parameter type picks the column. Example:
   * isCastable(Types.CHAR, Types.DATE) folds CHAR to VARCHAR (index 9), DATE is index 13, and
   * CAST_MATRIX[9][13] is true. isCastable(Types.DATE, Types.INTEGER) reads [13][2], which is
   * false.
   */
  public static boolean isCastable(int argType, int paramType) {
    // Aliases are folded before the index lookup. The binary codes collapse to BLOB (2004), as in
    // sqlToValueType, so BINARY, VARBINARY and LONGVARBINARY use the BLOB row and column.
    switch (argType) {
    case Types.LONGVARBINARY:
    case Types.VARBINARY:
    case Types.BINARY:
      argType = Types.BLOB;
      break;
    // CHAR and LONGVARCHAR have their own indices, 11 and 10, but no row or column was filled for
    // them, so without this folding every cast involving them would read false.
    case Types.LONGVARCHAR:
    case Types.CHAR:
      argType = Types.VARCHAR;
      break;
    // The NUMERIC index 7 is likewise never filled; folding it to DECIMAL makes it use row and
    // column 5.
    case Types.NUMERIC:
      argType = Types.DECIMAL;
      break;
    case Types.TINYINT:
      argType = Types.SMALLINT;
      break;
    }

    // The same folding is repeated for the parameter, so an alias on either side gives the same
    // answer as its base type.
    switch (paramType) {
    case Types.LONGVARBINARY:
    case Types.VARBINARY:
    case Types.BINARY:
      paramType = Types.BLOB;
      break;
    case Types.LONGVARCHAR:
    case Types.CHAR:
      paramType = Types.VARCHAR;
      break;
    case Types.NUMERIC:
      paramType = Types.DECIMAL;
      break;
    case Types.TINYINT:
      paramType = Types.SMALLINT;
      break;
    }

    // Codes outside supportsSQLType's list become -1 here, for example Types.FLOAT or Types.CLOB;
    // FLOAT is not folded above, so it lands in this case.
    argType = supportsSQLType(argType);

    paramType = supportsSQLType(paramType);

    // Returning false for an unknown code means such a type reports "not castable" instead of
    // throwing, and it keeps a -1 index away from the array.
    if ((argType == -1) || (paramType == -1)) {
      return false;
    }

    // Example: isCastable(Types.NULL, Types.BLOB) reads [18][19], which is true;
    // isCastable(Types.BLOB, Types.NULL) reads [19][18], which is false.
    return CAST_MATRIX[argType][paramType];
  }

  // Maps a JDBC type code to its CAST_MATRIX index, or -1 if unsupported.
  private static int supportsSQLType(int sqltype) {
    // The indices do not follow the numeric order of the Types constants. Each of the twenty codes
    // gets a distinct index from 0 to 19, so adding a case with index 20 or higher would also need
    // a larger CAST_MATRIX.
    switch (sqltype) {
    case Types.TINYINT:
      return 6;
    case Types.BIGINT:
      return 0;
    case Types.BINARY:
      return 15;
    case Types.VARBINARY:
      return 16;
    case Types.LONGVARBINARY:
      return 17;
    case Types.LONGVARCHAR:
      return 10;
    case Types.CHAR:
      return 11;
    case Types.NULL:
      return 18;
    case Types.INTEGER:
      return 2;
    case Types.VARCHAR:
      return 9;
    case Types.DECIMAL:
      return 5;
    case Types.DOUBLE:
      return 1;
    case Types.REAL:
      return 3;
    case Types.BOOLEAN:
      return 8;
    case Types.DATE:
      return 13;
    case Types.TIMESTAMP:
      return 14;
    case Types.TIME:
      return 12;
    case Types.NUMERIC:
      return 7;
    case Types.BLOB:
      return 19;
    case Types.SMALLINT:
      return 4;
    }

    return -1;
  }

  /**
   * Maps a ValueType ordinal to the fully qualified Java class name of its values. DECIMAL and
   * DECIMAL_0 share BigDecimal, and an unknown ordinal raises SQLException code 13.
   */
  public static String valueToJavaType(ValueType valueType)
    throws SQLException
  {
    // The returned names come from Class.getName(), so for BLOB the result is "[B", the JVM name
    // for byte arrays, not "byte[]". The Date, Time and Timestamp results are the java.sql classes
    // named in the imports.
    switch (valueType.getOrdinalValue())
    {
    case ValueType.SMALLINT:
      return Short.class.getName();
    case ValueType.INTEGER:
      return Integer.class.getName();
    case ValueType.BIGINT:
      return Long.class.getName();
    case ValueType.REAL:
      return Float.class.getName();
    case ValueType.DOUBLE:
      return Double.class.getName();
    case ValueType.DECIMAL:
    case ValueType.DECIMAL_0:
      return BigDecimal.class.getName();
    case ValueType.VARCHAR:
      return String.class.getName();
    case ValueType.DATE:
      return Date.class.getName();
    case ValueType.TIME:
      return Time.class.getName();
    case ValueType.TIMESTAMP:
      return Timestamp.class.getName();
    case ValueType.BLOB:
      return byte[].class.getName();
    case ValueType.BOOLEAN:
      return Boolean.class.getName();
    // The three interval ordinals map to the duration classes of weblogic.xml.query.datetime;
    // sqlToValueType in this class never returns an interval type.
    case ValueType.YMINTERVAL:
      return YearMonthDuration.class.getName();
    case ValueType.DTINTERVAL:
      return DayTimeDuration.class.getName();
    case ValueType.INTERVAL:
      return Duration.class.getName();
    }
    // Any ordinal without a case above falls out of the switch to here, so this method never
    // returns null.
    throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED);
  }

  /**
   * The flag picks the OPTIONAL_ variant of each type. Aliases fold as in isCastable: CHAR and
   * LONGVARCHAR become VARCHAR, TINYINT becomes SMALLINT, NUMERIC becomes DECIMAL and the binary
   * codes become BLOB. Example: sqlToValueType(Types.NUMERIC, true) returns OPTIONAL_DECIMAL_TYPE,
   * and sqlToValueType(Types.TINYINT, false) returns SMALLINT_TYPE.
   */
  public static ValueType sqlToValueType(int sqlType, boolean mayBeNull)
    throws SQLException
  {
    switch (sqlType)
    {
    case Types.CHAR:
    case Types.VARCHAR:
    case Types.LONGVARCHAR:
      return mayBeNull ? ValueType.OPTIONAL_VARCHAR_TYPE : ValueType.VARCHAR_TYPE;
    case Types.TINYINT:
    case Types.SMALLINT:
      return mayBeNull ? ValueType.OPTIONAL_SMALLINT_TYPE : ValueType.SMALLINT_TYPE;
    case Types.INTEGER:
      return mayBeNull ? ValueType.OPTIONAL_INTEGER_TYPE : ValueType.INTEGER_TYPE;
    case Types.BIGINT:
      return mayBeNull ? ValueType.OPTIONAL_BIGINT_TYPE : ValueType.BIGINT_TYPE;
    case Types.DECIMAL:
    case Types.NUMERIC:
      return mayBeNull ? ValueType.OPTIONAL_DECIMAL_TYPE : ValueType.DECIMAL_TYPE;
    case Types.REAL:
      return mayBeNull ? ValueType.OPTIONAL_REAL_TYPE : ValueType.REAL_TYPE;
    case Types.DOUBLE:
      return mayBeNull ? ValueType.OPTIONAL_DOUBLE_TYPE : ValueType.DOUBLE_TYPE;
    case Types.BOOLEAN:
      return mayBeNull ? ValueType.OPTIONAL_BOOLEAN_TYPE : ValueType.BOOLEAN_TYPE;
    case Types.BLOB:
    case Types.BINARY:
    case Types.LONGVARBINARY:
    case Types.VARBINARY:
      return mayBeNull ? ValueType.OPTIONAL_BLOB_TYPE : ValueType.BLOB_TYPE;
    case Types.DATE:
      return mayBeNull ? ValueType.OPTIONAL_DATE_TYPE : ValueType.DATE_TYPE;
    case Types.TIME:
      return mayBeNull ? ValueType.OPTIONAL_TIME_TYPE : ValueType.TIME_TYPE;
    case Types.TIMESTAMP:
      return mayBeNull ? ValueType.OPTIONAL_TIMESTAMP_TYPE : ValueType.TIMESTAMP_TYPE;
    // NULL ignores mayBeNull and yields the same NULL_TYPE either way.
    case Types.NULL:
      return ValueType.NULL_TYPE;
    }
    // Codes not listed, for example Types.FLOAT or Types.CLOB, end up here, and the rejected code
    // is passed to the factory boxed as an Integer.
    throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TYPE_SPECIFIED, new Integer(sqlType));
  }

  /**
   * Keyed by the same ordinals as valueToJavaType: REAL, DOUBLE and DECIMAL. Every other ordinal,
   * including DECIMAL_0, reports scale 0.
   */
  public static int valueTypeScale(ValueType type) {
    // The results are fixed for each ordinal and do not depend on any particular column or value.
    switch (type.getOrdinalValue()) {
    case ValueType.REAL:
      return 126;
    case ValueType.DOUBLE:
      return 1023;
    case ValueType.DECIMAL:
      return 255;
    }
    return 0;
  }

  /**
   * The integer ordinals give 5, 10 and 19. DECIMAL and DECIMAL_0 both give 255, so together with
   * valueTypeScale, DECIMAL reports precision 255 and scale 255, while DECIMAL_0 reports precision
   * 255 and scale 0. Every other ordinal, such as VARCHAR or BOOLEAN, gives 0.
   */
  public static int valueTypePrecision(ValueType type)
  {
    switch (type.getOrdinalValue()) {
    case ValueType.SMALLINT:
      return 5;
    case ValueType.INTEGER:
      return 10;
    case ValueType.BIGINT:
      return 19;
    case ValueType.REAL:
      return 7;
    case ValueType.DOUBLE:
      return 16;
    case ValueType.DECIMAL:
    case ValueType.DECIMAL_0:
      return 255;
    }
    return 0;
  }

  /**
   * Unlike the other ValueType helpers, this one switches on the JDBC code from getJDBCType, not
   * on the ordinal. It answers true for the numeric codes, FLOAT included, and false for every
   * other code, such as VARCHAR, BOOLEAN or DATE.
   */
  public static boolean valueTypeSigned(ValueType valueType) {
    switch (valueType.getJDBCType()) {
    case Types.INTEGER:
    case Types.SMALLINT:
    case Types.FLOAT:
    case Types.REAL:
    case Types.DOUBLE:
    case Types.NUMERIC:
    case Types.DECIMAL:
    case Types.BIGINT:
    case Types.TINYINT:
      return true;
    }
    return false;
  }

  /**
   * Returns the Java object that stands for SQL NULL for a JDBC code, in three groups:
   * reference-like types give null, BOOLEAN gives false, and numeric types give zero.
   */
  public static Object nullValue(int sqlType) throws SQLException {
    switch (sqlType) {
    case Types.LONGVARCHAR:
    case Types.NULL:
    case Types.CHAR:
    case Types.VARCHAR:
    case Types.DATE:
    case Types.TIME:
    case Types.TIMESTAMP:
    case Types.LONGVARBINARY:
    case Types.VARBINARY:
    case Types.BINARY:
    case Types.BLOB:
      // Character, temporal, binary and NULL codes all give plain Java null.
      return null;
    case Types.BOOLEAN:
      // BOOLEAN gives the shared Boolean.FALSE constant, not null.
      return Boolean.FALSE;
    case Types.TINYINT:
    case Types.BIGINT:
    case Types.NUMERIC:
    case Types.DECIMAL:
    case Types.INTEGER:
    case Types.SMALLINT:
    case Types.REAL:
    case Types.DOUBLE:
      // Every numeric code gets an Integer, so nullValue(Types.DOUBLE) or nullValue(Types.DECIMAL)
      // yields an Integer 0, not a Double or BigDecimal. A new object is made on each call.
      return new Integer(0);
    }
    // Unlisted codes, such as Types.FLOAT, throw here; unlike sqlToValueType, the offending code
    // is not passed to the factory.
    throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TYPE_SPECIFIED);
  }
}
