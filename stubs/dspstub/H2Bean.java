/*
 * Stand-in for the application server's query service: the base of the SQLServer and SQLResult
 * beans, which hand the driver's SQL to the application's H2 database. The database is
 * jdbc:h2:mem:<application>;DB_CLOSE_DELAY=-1 unless the system property
 * dsp.h2.url.<application> names another H2 URL. The beans are plain objects, so the EJBObject
 * methods the driver never calls throw.
 */
package dspstub;

import com.bea.dsp.jdbc.driver.DSPTypeHelper;
import com.bea.ld.sql.types.ValueType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

abstract class H2Bean implements EJBObject {

  final String m_application;

  H2Bean(String application) {
    m_application = application;
  }

  Connection connect() throws SQLException {
    return DriverManager.getConnection(System.getProperty("dsp.h2.url." + m_application,
        "jdbc:h2:mem:" + m_application + ";DB_CLOSE_DELAY=-1"));
  }

  /**
   * The value type of an H2 column: intervals by their type name, the other types through the
   * driver's own JDBC mapping, and what it does not know as text.
   */
  static ValueType valueType(int sqlType, String typeName, boolean nullable) {
    byte quantifier = nullable ? ValueType.QUANTIFIER_OPTIONAL : ValueType.QUANTIFIER_ONE;
    if (typeName.startsWith("INTERVAL")) {
      boolean yearMonth = typeName.contains("YEAR") || typeName.contains("MONTH");
      return ValueType.getType(yearMonth ? ValueType.YMINTERVAL : ValueType.DTINTERVAL, quantifier);
    }
    switch (sqlType) {
      case Types.FLOAT:
        sqlType = Types.DOUBLE;
        break;
      case Types.TIME_WITH_TIMEZONE:
        sqlType = Types.TIME;
        break;
      case Types.TIMESTAMP_WITH_TIMEZONE:
        sqlType = Types.TIMESTAMP;
        break;
    }
    try {
      return DSPTypeHelper.sqlToValueType(sqlType, nullable);
    } catch (SQLException unknown) {
      return ValueType.getType(ValueType.VARCHAR, quantifier);
    }
  }

  public EJBHome getEJBHome() {
    throw new UnsupportedOperationException();
  }

  public Object getPrimaryKey() {
    throw new UnsupportedOperationException();
  }

  public Handle getHandle() {
    throw new UnsupportedOperationException();
  }

  public boolean isIdentical(EJBObject other) {
    return other == this;
  }
}
