package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.sql.types.ValueType;

import java.sql.SQLException;

/**
 * Static helpers that translate between JDBC type codes (java.sql.Types values), ValueType and
 * Java class names, and decide which argument types may be bound to which parameter types.
 */
public class DSPTypeHelper {
  /**
   * Row is the argument type and column is the parameter type, both indexed through
   * supportsSQLType; the matrix is not symmetric. Cells never assigned stay false. This
   * initializer must stay above the static block or the block would index a null array.
   */
  private static final boolean[][] CAST_MATRIX = new boolean[20][20];
  static Class shortClass;
  static Class integerClass;
  static Class longClass;
  static Class floatClass;
  static Class doubleClass;
  static Class bigDecimalClass;
  static Class stringClass;
  static Class sqlDateClass;
  static Class sqlTimeClass;
  static Class sqlTimestampClass;
  static Class byteArrayClass;
  static Class booleanClass;
  static Class yearMonthDurationClass;
  static Class dayTimeDurationClass;
  static Class durationClass;

  static {
    // Any code used here must be known to supportsSQLType. An unknown code yields index -1, which
    // throws ArrayIndexOutOfBoundsException and fails class initialization. The explicit false
    // entries only restate the default.
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(5)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(4)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(-5)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(7)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(8)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(3)][supportsSQLType(0)] = false;
    // isCastable rewrites TINYINT (-6) to SMALLINT (5) before the lookup, so this row is never
    // read through isCastable.
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(-6)][supportsSQLType(0)] = false;
    // VARCHAR is the only non-NULL source allowed into DATE, TIME and TIMESTAMP, and it is still
    // refused for BLOB.
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(91)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(92)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(93)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(12)][supportsSQLType(0)] = false;
    // DATE widens to TIMESTAMP but not to TIME. TIME likewise reaches TIMESTAMP but not DATE,
    // while TIMESTAMP reaches both.
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(5)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(4)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(-5)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(7)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(8)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(3)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(91)] = true;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(93)] = true;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(16)] = false;
    CAST_MATRIX[supportsSQLType(91)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(5)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(4)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(-5)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(7)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(8)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(3)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(92)] = true;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(93)] = true;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(16)] = false;
    CAST_MATRIX[supportsSQLType(92)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(5)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(4)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(-5)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(7)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(8)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(3)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(91)] = true;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(92)] = true;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(93)] = true;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(16)] = false;
    CAST_MATRIX[supportsSQLType(93)][supportsSQLType(0)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(5)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(4)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(-5)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(7)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(8)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(3)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(2004)] = true;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(16)] = false;
    CAST_MATRIX[supportsSQLType(2004)][supportsSQLType(0)] = false;
    // Numeric types may be cast to BOOLEAN, but BOOLEAN only goes to VARCHAR or itself.
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(5)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(4)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(-5)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(7)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(8)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(3)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(91)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(92)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(93)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(2004)] = false;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(16)][supportsSQLType(0)] = false;
    // A NULL argument fits every supported parameter, while the NULL column accepts nothing except
    // NULL.
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(5)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(4)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(-5)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(7)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(8)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(3)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(12)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(91)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(92)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(93)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(2004)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(16)] = true;
    CAST_MATRIX[supportsSQLType(0)][supportsSQLType(0)] = true;
  }

  /**
   * Returns whether an argument of JDBC type argType may be bound to a parameter of paramType.
   * Unknown codes give false rather than an exception. For example, CHAR (1) to DATE (91): CHAR
   * becomes VARCHAR (12), giving index 9, DATE is index 13, and CAST_MATRIX[9][13] is true.
   */
  public static boolean isCastable(int argType, int paramType) {
    // Aliases are folded before the index lookup. The binary codes collapse to BLOB (2004), as in
    // sqlToValueType, so BINARY, VARBINARY and LONGVARBINARY use the BLOB row and column.
    switch (argType) {
    case -4:
    case -3:
    case -2:
      argType = 2004;
      break;
    case -1:
    case 1:
      argType = 12;
      break;
    case 2:
      argType = 3;
      break;
    case -6:
      argType = 5;
      break;
    }

    // Same folding as for argType, so both sides use one representative per family.
    switch (paramType) {
    case -4:
    case -3:
    case -2:
      paramType = 2004;
      break;
    case -1:
    case 1:
      paramType = 12;
      break;
    case 2:
      paramType = 3;
      break;
    case -6:
      paramType = 5;
      break;
    }

    argType = supportsSQLType(argType);

    paramType = supportsSQLType(paramType);

    // Must run before indexing, since -1 would throw ArrayIndexOutOfBoundsException.
    if ((argType == -1) || (paramType == -1)) {
      return false;
    }

    return CAST_MATRIX[argType][paramType];
  }

  // Maps a JDBC type code to its CAST_MATRIX index, or -1 if unsupported.
  private static int supportsSQLType(int sqltype) {
    switch (sqltype) {
    case -6:
      return 6;
    case -5:
      return 0;
    case -2:
      return 15;
    case -3:
      return 16;
    case -4:
      return 17;
    case -1:
      return 10;
    case 1:
      return 11;
    case 0:
      return 18;
    case 4:
      return 2;
    case 12:
      return 9;
    case 3:
      return 5;
    case 8:
      return 1;
    case 7:
      return 3;
    case 16:
      return 8;
    case 91:
      return 13;
    case 93:
      return 14;
    case 92:
      return 12;
    case 2:
      return 7;
    case 2004:
      return 19;
    case 5:
      return 4;
    }

    // -1 marks an unsupported code; isCastable relies on this sentinel.
    return -1;
  }

  /**
   * Maps a ValueType ordinal to the fully qualified Java class name of its values. Ordinals 5 and
   * 6 share BigDecimal, and an unknown ordinal raises SQLException code 13.
   */
  public static String valueToJavaType(ValueType valueType)
    throws SQLException
  {
    // Each Class is loaded on first use and cached in a static field without synchronization.
    // Concurrent first calls may each load it, which yields the same name. A missing class
    // surfaces as NoClassDefFoundError from classForName, not as SQLException.
    switch (valueType.getOrdinalValue())
    {
    case 0:
      return (shortClass != null ? shortClass : (shortClass = classForName("java.lang.Short"))).getName();
    case 1:
      return (integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))).getName();
    case 2:
      return (longClass != null ? longClass : (longClass = classForName("java.lang.Long"))).getName();
    case 3:
      return (floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float"))).getName();
    case 4:
      return (doubleClass != null ? doubleClass : (doubleClass = classForName("java.lang.Double"))).getName();
    case 5:
    case 6:
      return (bigDecimalClass != null ? bigDecimalClass : (bigDecimalClass = classForName("java.math.BigDecimal"))).getName();
    case 7:
      return (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))).getName();
    case 8:
      return (sqlDateClass != null ? sqlDateClass : (sqlDateClass = classForName("java.sql.Date"))).getName();
    case 9:
      return (sqlTimeClass != null ? sqlTimeClass : (sqlTimeClass = classForName("java.sql.Time"))).getName();
    case 10:
      return (sqlTimestampClass != null ? sqlTimestampClass : (sqlTimestampClass = classForName("java.sql.Timestamp"))).getName();
    case 11:
      // "[B" is the JVM binary name of byte[], and getName returns that same string.
      return (byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B"))).getName();
    case 12:
      return (booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))).getName();
    case 13:
      return (yearMonthDurationClass != null ? yearMonthDurationClass : (yearMonthDurationClass = classForName("weblogic.xml.query.datetime.YearMonthDuration"))).getName();
    case 14:
      return (dayTimeDurationClass != null ? dayTimeDurationClass : (dayTimeDurationClass = classForName("weblogic.xml.query.datetime.DayTimeDuration"))).getName();
    case 15:
      return (durationClass != null ? durationClass : (durationClass = classForName("weblogic.xml.query.datetime.Duration"))).getName();
    }
    throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED);
  }

  /**
   * Maps a JDBC type code to a ValueType, choosing the OPTIONAL_ variant when mayBeNull is true.
   * CHAR, VARCHAR and LONGVARCHAR share one type, as do TINYINT and SMALLINT, NUMERIC and DECIMAL,
   * and all binary codes with BLOB. Codes not listed, including FLOAT (6), raise SQLException code
   * 33 carrying the offending code.
   */
  public static ValueType sqlToValueType(int sqlType, boolean mayBeNull)
    throws SQLException
  {
    switch (sqlType)
    {
    case 1:
    case 12:
    case -1:
      return mayBeNull ? ValueType.OPTIONAL_VARCHAR_TYPE : ValueType.VARCHAR_TYPE;
    case -6:
    case 5:
      return mayBeNull ? ValueType.OPTIONAL_SMALLINT_TYPE : ValueType.SMALLINT_TYPE;
    case 4:
      return mayBeNull ? ValueType.OPTIONAL_INTEGER_TYPE : ValueType.INTEGER_TYPE;
    case -5:
      return mayBeNull ? ValueType.OPTIONAL_BIGINT_TYPE : ValueType.BIGINT_TYPE;
    case 3:
    case 2:
      return mayBeNull ? ValueType.OPTIONAL_DECIMAL_TYPE : ValueType.DECIMAL_TYPE;
    case 7:
      return mayBeNull ? ValueType.OPTIONAL_REAL_TYPE : ValueType.REAL_TYPE;
    case 8:
      return mayBeNull ? ValueType.OPTIONAL_DOUBLE_TYPE : ValueType.DOUBLE_TYPE;
    case 16:
      return mayBeNull ? ValueType.OPTIONAL_BOOLEAN_TYPE : ValueType.BOOLEAN_TYPE;
    case 2004:
    case -2:
    case -4:
    case -3:
      return mayBeNull ? ValueType.OPTIONAL_BLOB_TYPE : ValueType.BLOB_TYPE;
    case 91:
      return mayBeNull ? ValueType.OPTIONAL_DATE_TYPE : ValueType.DATE_TYPE;
    case 92:
      return mayBeNull ? ValueType.OPTIONAL_TIME_TYPE : ValueType.TIME_TYPE;
    case 93:
      return mayBeNull ? ValueType.OPTIONAL_TIMESTAMP_TYPE : ValueType.TIMESTAMP_TYPE;
    case 0:
      // The NULL type ignores mayBeNull.
      return ValueType.NULL_TYPE;
    }
    throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TYPE_SPECIFIED, new Integer(sqlType));
  }

  /**
   * Keyed by the same ordinals as valueToJavaType: 3 is Float, 4 is Double and 5 is BigDecimal.
   * Every other ordinal, including 6, reports scale 0.
   */
  public static int valueTypeScale(ValueType type) {
    switch (type.getOrdinalValue()) {
    case 3:
      return 126;
    case 4:
      return 1023;
    case 5:
      return 255;
    }
    return 0;
  }

  /**
   * Digit counts by ordinal. For example, Short.MAX_VALUE 32767 has 5 digits and Integer.MAX_VALUE
   * 2147483647 has 10. Non-numeric ordinals report 0.
   */
  public static int valueTypePrecision(ValueType type)
  {
    switch (type.getOrdinalValue()) {
    case 0:
      return 5;
    case 1:
      return 10;
    case 2:
      return 19;
    case 3:
      return 7;
    case 4:
      return 16;
    case 5:
    case 6:
      return 255;
    }
    return 0;
  }

  public static boolean valueTypeSigned(ValueType valueType) {
    // Unlike the two methods above, this switches on the JDBC code rather than the ordinal, so
    // FLOAT (6) counts as signed here. BOOLEAN, character, date/time and binary types report
    // unsigned.
    switch (valueType.getJDBCType()) {
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 2:
    case 3:
    case -5:
    case -6:
      return true;
    }
    return false;
  }

  /**
   * Value that stands in for SQL NULL of the given JDBC type. Reference-like types get null and
   * BOOLEAN gets FALSE. Unlisted codes such as FLOAT (6) raise SQLException code 33 without the
   * code attached.
   */
  public static Object nullValue(int sqlType) throws SQLException {
    switch (sqlType) {
    case -1:
    case 0:
    case 1:
    case 12:
    case 91:
    case 92:
    case 93:
    case -4:
    case -3:
    case -2:
    case 2004:
      return null;
    case 16:
      return Boolean.FALSE;
    // Every numeric code yields an Integer 0, even DOUBLE or DECIMAL, so callers must not cast the
    // result to the column's own wrapper class.
    case -6:
    case -5:
    case 2:
    case 3:
    case 4:
    case 5:
    case 7:
    case 8:
      return new Integer(0);
    }
    throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TYPE_SPECIFIED);
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
   * original as the cause, so the lazy loads in valueToJavaType need no throws clause for it.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
