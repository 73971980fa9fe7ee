/*
 * Defines a closed set of shared value-type instances, each pairing an ordinal from the constants
 * below with a java.sql.Types code and a quantifier. The constructor is private, so the only
 * instances are the static constants; getType maps an ordinal and quantifier back to the matching
 * constant. readResolve sends deserialized copies through getType as well, which lets isNullable
 * and callers compare types by identity. toString renders the ordinal name with a suffix that
 * marks the quantifier.
 */
package com.bea.ld.sql.types;

import java.io.Serializable;
import java.sql.Types;

/**
 * A value type combines 
 *    a type ordinal, 
 *    its JDBC type, 
 *    and a quantifier.
 *
 */
public class ValueType implements Serializable
{
  /**
   * The quantifier for exactly one value; it is the only quantifier that isNullable treats as
   * non-nullable, except for NULL_TYPE.
   */
  public static final byte QUANTIFIER_ONE = 0;

  /** 
   * Quantifiers directly model SQL Server reflection, but don't map
   * to SQL 2003, so don't really fit with this type lattice, which is
   * designed to map directly to SQL 2003.  They might need to move into 
   * Column to make it clear these have nothing to do with the lattice.
   */
  public static final byte QUANTIFIER_OPTIONAL  = 1;
  /**
   * Together with QUANTIFIER_ONE these are the only three quantifiers getType accepts; any other
   * byte makes it throw before the ordinal is looked at.
   */
  public static final byte QUANTIFIER_REPEATING = 2;

  //
  // Concrete types.
  //
  public static final byte SMALLINT = 0;
  /**
   * The ordinals run from 0 to 16 with no gaps, and getType and toString each handle every one of
   * them in their switch.
   */
  public static final byte INTEGER = 1;
  public static final byte BIGINT = 2;
  public static final byte REAL = 3;
  public static final byte DOUBLE = 4;
  public static final byte DECIMAL = 5;
  /**
   * DECIMAL_0 shares the JDBC code Types.DECIMAL with DECIMAL, so only the ordinal tells them
   * apart; the JDBC code alone cannot be mapped back to an ordinal.
   */
  public static final byte DECIMAL_0 = 6;

  public static final byte VARCHAR = 7;

  public static final byte DATE = 8;
  public static final byte TIME = 9;
  public static final byte TIMESTAMP = 10;

  public static final byte BLOB = 11;
  public static final byte BOOLEAN = 12;

  public static final byte YMINTERVAL = 13;
  public static final byte DTINTERVAL = 14;
  /**
   * INTERVAL, YMINTERVAL and DTINTERVAL all carry Types.OTHER, so they too differ only by ordinal.
   */
  public static final byte INTERVAL = 15; // declared type, instantiation must be a YMINTERVAL or DTINTERVAL

  public static final byte NULL = 16; // The type of the nullvalue only.  Not a part of the type hierarchy at all.

  /**
   * One past the largest ordinal (NULL = 16), so an array indexed by ordinal needs this many
   * slots, with NULL included.
   */
  public static final int TYPE_COUNT = 17;
  
  //   
  // Canonical types in the type lattice.
  //
  public static final ValueType SMALLINT_TYPE  = new ValueType(SMALLINT, Types.SMALLINT, QUANTIFIER_ONE);
  /**
   * Every non-null ordinal gets three constants (one, optional, repeating) with the same JDBC
   * code; getType must return exactly these objects for identity comparisons to work.
   */
  public static final ValueType OPTIONAL_SMALLINT_TYPE  = new ValueType(SMALLINT, Types.SMALLINT, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_SMALLINT_TYPE  = new ValueType(SMALLINT, Types.SMALLINT, QUANTIFIER_REPEATING);

  public static final ValueType INTEGER_TYPE  = new ValueType(INTEGER, Types.INTEGER, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_INTEGER_TYPE  = new ValueType(INTEGER, Types.INTEGER, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_INTEGER_TYPE  = new ValueType(INTEGER, Types.INTEGER, QUANTIFIER_REPEATING);

  public static final ValueType BIGINT_TYPE  = new ValueType(BIGINT, Types.BIGINT, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_BIGINT_TYPE  = new ValueType(BIGINT, Types.BIGINT, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_BIGINT_TYPE  = new ValueType(BIGINT, Types.BIGINT, QUANTIFIER_REPEATING);

  public static final ValueType REAL_TYPE  = new ValueType(REAL, Types.REAL, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_REAL_TYPE  = new ValueType(REAL, Types.REAL, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_REAL_TYPE  = new ValueType(REAL, Types.REAL, QUANTIFIER_REPEATING);

  public static final ValueType DOUBLE_TYPE  = new ValueType(DOUBLE, Types.DOUBLE, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_DOUBLE_TYPE  = new ValueType(DOUBLE, Types.DOUBLE, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_DOUBLE_TYPE  = new ValueType(DOUBLE, Types.DOUBLE, QUANTIFIER_REPEATING);

  public static final ValueType DECIMAL_TYPE  = new ValueType(DECIMAL, Types.DECIMAL, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_DECIMAL_TYPE  = new ValueType(DECIMAL, Types.DECIMAL, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_DECIMAL_TYPE  = new ValueType(DECIMAL, Types.DECIMAL, QUANTIFIER_REPEATING);

  public static final ValueType DECIMAL_0_TYPE  = new ValueType(DECIMAL_0, Types.DECIMAL, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_DECIMAL_0_TYPE  = new ValueType(DECIMAL_0, Types.DECIMAL, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_DECIMAL_0_TYPE  = new ValueType(DECIMAL_0, Types.DECIMAL, QUANTIFIER_REPEATING);

  public static final ValueType VARCHAR_TYPE  = new ValueType(VARCHAR, Types.VARCHAR, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_VARCHAR_TYPE  = new ValueType(VARCHAR, Types.VARCHAR, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_VARCHAR_TYPE  = new ValueType(VARCHAR, Types.VARCHAR, QUANTIFIER_REPEATING);

  public static final ValueType DATE_TYPE  = new ValueType(DATE, Types.DATE, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_DATE_TYPE  = new ValueType(DATE, Types.DATE, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_DATE_TYPE  = new ValueType(DATE, Types.DATE, QUANTIFIER_REPEATING);

  public static final ValueType TIME_TYPE  = new ValueType(TIME, Types.TIME, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_TIME_TYPE  = new ValueType(TIME, Types.TIME, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_TIME_TYPE  = new ValueType(TIME, Types.TIME, QUANTIFIER_REPEATING);

  public static final ValueType TIMESTAMP_TYPE  = new ValueType(TIMESTAMP, Types.TIMESTAMP, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_TIMESTAMP_TYPE  = new ValueType(TIMESTAMP, Types.TIMESTAMP, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_TIMESTAMP_TYPE  = new ValueType(TIMESTAMP, Types.TIMESTAMP, QUANTIFIER_REPEATING);

  public static final ValueType BLOB_TYPE  = new ValueType(BLOB, Types.BLOB, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_BLOB_TYPE  = new ValueType(BLOB, Types.BLOB, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_BLOB_TYPE  = new ValueType(BLOB, Types.BLOB, QUANTIFIER_REPEATING);

  public static final ValueType BOOLEAN_TYPE  = new ValueType(BOOLEAN, Types.BOOLEAN, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_BOOLEAN_TYPE  = new ValueType(BOOLEAN, Types.BOOLEAN, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_BOOLEAN_TYPE  = new ValueType(BOOLEAN, Types.BOOLEAN, QUANTIFIER_REPEATING);

  public static final ValueType YMINTERVAL_TYPE  = new ValueType(YMINTERVAL, Types.OTHER, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_YMINTERVAL_TYPE  = new ValueType(YMINTERVAL, Types.OTHER, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_YMINTERVAL_TYPE  = new ValueType(YMINTERVAL, Types.OTHER, QUANTIFIER_REPEATING);

  public static final ValueType DTINTERVAL_TYPE  = new ValueType(DTINTERVAL, Types.OTHER, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_DTINTERVAL_TYPE  = new ValueType(DTINTERVAL, Types.OTHER, QUANTIFIER_OPTIONAL);
  public static final ValueType REPEATING_DTINTERVAL_TYPE  = new ValueType(DTINTERVAL, Types.OTHER, QUANTIFIER_REPEATING);

  public static final ValueType INTERVAL_TYPE  = new ValueType(INTERVAL, Types.OTHER, QUANTIFIER_ONE);
  public static final ValueType OPTIONAL_INTERVAL_TYPE  = new ValueType(INTERVAL, Types.OTHER, QUANTIFIER_OPTIONAL);
  /**
   * NULL has no optional or repeating variant, so NULL_TYPE is its only constant.
   */
  public static final ValueType REPEATING_INTERVAL_TYPE  = new ValueType(INTERVAL, Types.OTHER, QUANTIFIER_REPEATING);

  // usually somebody's error
  public static final ValueType NULL_TYPE  = new ValueType(NULL, Types.NULL, QUANTIFIER_ONE);

  /**
   * Returns the shared constant for the pair and never builds a new instance. For example,
   * (VARCHAR, QUANTIFIER_OPTIONAL), that is (7, 1), gives OPTIONAL_VARCHAR_TYPE.
   */
  public static ValueType getType(byte ordinalValue, byte quantifier)
  {
    // Checking the quantifier first means a bad quantifier throws even when the ordinal is NULL,
    // which would otherwise ignore it.
    if (quantifier != QUANTIFIER_ONE && quantifier != QUANTIFIER_OPTIONAL && quantifier != QUANTIFIER_REPEATING)
      throw new IllegalArgumentException();

    switch (ordinalValue) {
      // In each case the repeating test comes first, then optional, and anything left falls
      // through to the plain constant; this is correct only because the check above limits what
      // can reach this point.
      case SMALLINT: return quantifier == QUANTIFIER_REPEATING ? REPEATING_SMALLINT_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_SMALLINT_TYPE : SMALLINT_TYPE;
      case INTEGER: return quantifier == QUANTIFIER_REPEATING ? REPEATING_INTEGER_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_INTEGER_TYPE : INTEGER_TYPE;
      case BIGINT: return quantifier == QUANTIFIER_REPEATING ? REPEATING_BIGINT_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_BIGINT_TYPE : BIGINT_TYPE;
      case REAL: return quantifier == QUANTIFIER_REPEATING ? REPEATING_REAL_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_REAL_TYPE : REAL_TYPE;
      case DOUBLE: return quantifier == QUANTIFIER_REPEATING ? REPEATING_DOUBLE_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_DOUBLE_TYPE : DOUBLE_TYPE;
      case DECIMAL: return quantifier == QUANTIFIER_REPEATING ? REPEATING_DECIMAL_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_DECIMAL_TYPE : DECIMAL_TYPE;
      case DECIMAL_0: return quantifier == QUANTIFIER_REPEATING ? REPEATING_DECIMAL_0_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_DECIMAL_0_TYPE : DECIMAL_0_TYPE;
      case VARCHAR: return quantifier == QUANTIFIER_REPEATING ? REPEATING_VARCHAR_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_VARCHAR_TYPE : VARCHAR_TYPE;
      case DATE: return quantifier == QUANTIFIER_REPEATING ? REPEATING_DATE_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_DATE_TYPE : DATE_TYPE;
      case TIME: return quantifier == QUANTIFIER_REPEATING ? REPEATING_TIME_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_TIME_TYPE : TIME_TYPE;
      case TIMESTAMP: return quantifier == QUANTIFIER_REPEATING ? REPEATING_TIMESTAMP_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_TIMESTAMP_TYPE : TIMESTAMP_TYPE;
      case BLOB: return quantifier == QUANTIFIER_REPEATING ? REPEATING_BLOB_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_BLOB_TYPE : BLOB_TYPE;
      case BOOLEAN: return quantifier == QUANTIFIER_REPEATING ? REPEATING_BOOLEAN_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_BOOLEAN_TYPE : BOOLEAN_TYPE;
      case YMINTERVAL: return quantifier == QUANTIFIER_REPEATING ? REPEATING_YMINTERVAL_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_YMINTERVAL_TYPE : YMINTERVAL_TYPE;
      case DTINTERVAL: return quantifier == QUANTIFIER_REPEATING ? REPEATING_DTINTERVAL_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_DTINTERVAL_TYPE : DTINTERVAL_TYPE;
      case INTERVAL: return quantifier == QUANTIFIER_REPEATING ? REPEATING_INTERVAL_TYPE : 
                            quantifier == QUANTIFIER_OPTIONAL ? OPTIONAL_INTERVAL_TYPE : INTERVAL_TYPE;
      // Any valid quantifier gives NULL_TYPE, so a NULL type read back from a stream always
      // resolves to this one object.
      case NULL: return NULL_TYPE;
    }
    // Reached only for an ordinal outside 0..16, such as 17 or a negative byte.
    throw new IllegalArgumentException();
  }

  //
  // Private instance data
  //
  private byte m_ordinalValue;
  /**
   * Holds a java.sql.Types code, which is an int rather than a byte like the other two fields.
   */
  private int m_jdbcType;
  private byte m_quantifier;
  
  //
  // Constructor and public methods
  // 
  private ValueType(byte ordinalValue, int jdbcType, byte quantifier)
  {
    // Called only from the static constant initializers, so each field combination here matches
    // one getType case.
    m_ordinalValue = ordinalValue;
    m_jdbcType = jdbcType;
    m_quantifier = quantifier;
  }

  public byte getOrdinalValue() { return m_ordinalValue; }
  
  public int getJDBCType() { return m_jdbcType; }
  
  public byte getQuantifier() { return m_quantifier; }

  /**
   * A deserialized value type is replaced by its shared constant, so identity with the constants
   * holds after a remote call too.
   */
  private Object readResolve()
  {
    // Relies on getType covering every ordinal and quantifier the constants use; an instance with
    // a pair it does not know would fail to deserialize with IllegalArgumentException.
    return getType(m_ordinalValue, m_quantifier);
  }

  /**
   * Optional and repeating values admit null; the type of the null value itself is also nullable
   * even though its quantifier is QUANTIFIER_ONE.
   */
  public boolean isNullable()
  {
    // equals is not overridden in this class, so this is an identity test; it works because
    // readResolve maps deserialized instances to NULL_TYPE. For example, REPEATING_DATE_TYPE
    // returns true through its quantifier, while DATE_TYPE returns false.
    return m_quantifier == QUANTIFIER_OPTIONAL || m_quantifier == QUANTIFIER_REPEATING || equals(NULL_TYPE);
  }

  public String toString()
  {
    // Every ordinal a constant can carry has a case below, so result is always set before the
    // return.
    String result = null;
    switch (m_ordinalValue) {
      case SMALLINT: result = "SMALLINT"; break;
      case INTEGER: result = "INTEGER"; break;
      case BIGINT: result = "BIGINT"; break;
      case REAL: result = "REAL"; break;
      case DOUBLE: result = "DOUBLE"; break;
      case DECIMAL: result = "DECIMAL"; break;
      case DECIMAL_0: result = "DECIMAL_0"; break;
      case VARCHAR: result = "VARCHAR"; break;
      case DATE: result = "DATE"; break;
      case TIME: result = "TIME"; break;
      case TIMESTAMP: result = "TIMESTAMP"; break;
      case BLOB: result = "BLOB"; break;
      case BOOLEAN: result = "BOOLEAN"; break;
      case YMINTERVAL: result = "YMINTERVAL"; break;
      case DTINTERVAL: result = "DTINTERVAL"; break;
      case INTERVAL: result = "INTERVAL"; break;
      case NULL: result = "NULL"; break;
    }
    // Optional adds "?" and repeating adds "*", so OPTIONAL_VARCHAR_TYPE prints "VARCHAR?",
    // REPEATING_INTEGER_TYPE prints "INTEGER*" and BIGINT_TYPE prints "BIGINT".
    return m_quantifier == QUANTIFIER_OPTIONAL ? result + "?" : m_quantifier == QUANTIFIER_REPEATING ? result + "*" : result;
  }
}
