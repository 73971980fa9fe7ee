/*
 * Sets up an H2 database named edges once for all tests, with a plusOne function aliased in schema
 * S and in PUBLIC and a table of five integers, and each test opens its own connection with
 * dsp("edges"). The tests cover procedure-name resolution, numeric reads of a boolean type-info
 * column, duration text, next() past the end with and without a row limit, and DSPBlob.position.
 */
package com.bea.dsp.jdbc.driver;

import static com.bea.dsp.jdbc.driver.TestDatabase.dsp;
import static com.bea.dsp.jdbc.driver.TestDatabase.h2;
import static com.bea.dsp.jdbc.driver.TestDatabase.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.Duration;
import weblogic.xml.query.datetime.YearMonthDuration;

/**
 * Good input at the edges of the rules: call names with and without catalog and schema, booleans
 * read as numbers, the type info's scale, interval text, next() after the end and overlapping blob
 * matches, each through the classes that hold it.
 */
public class EdgeCasesTest {

  private static Connection s_h2;

  /**
   * Public and static so the CREATE ALIAS statements can bind it by class and method name; every
   * call test passes 41 in and expects 42 back.
   */
  public static int plusOne(int value) {
    return value + 1;
  }

  @BeforeAll
  static void data() throws SQLException {
    s_h2 = h2("edges");
    run(s_h2, "CREATE SCHEMA S");
    // The same Java method is registered twice, once in schema S and once in PUBLIC, so resolution
    // with and without a schema can be told apart.
    run(s_h2, "CREATE ALIAS S.P FOR 'com.bea.dsp.jdbc.driver.EdgeCasesTest.plusOne'");
    run(s_h2, "CREATE ALIAS PUBLIC.Q FOR 'com.bea.dsp.jdbc.driver.EdgeCasesTest.plusOne'");
    run(s_h2, "CREATE TABLE FIVE(N INT)");
    // Rows 1 to 5, each inserted with a bound parameter, feed the row-limit test.
    for (int i = 1; i <= 5; i++) run(s_h2, "INSERT INTO FIVE VALUES (?)", i);
  }

  /**
   * Binds 41 as the only parameter and returns the first column of the first row; assertTrue makes
   * a call that yields no row fail the test.
   */
  private static int call(Connection connection, String sql) throws SQLException {
    CallableStatement call = connection.prepareCall(sql);
    call.setInt(1, 41);
    ResultSet rs = call.executeQuery();
    assertTrue(rs.next());
    return rs.getInt(1);
  }

  @Test
  void callSplitsCatalogSchemaAndProcedure() throws Exception {
    try (Connection connection = dsp("edges")) {
      // An unqualified name finds Q, which exists only in PUBLIC; a schema-qualified name and a
      // fully qualified name with catalog EDGES both find S.P.
      assertEquals(42, call(connection, "{call Q(?)}"));
      assertEquals(42, call(connection, "{call S.P(?)}"));
      assertEquals(42, call(connection, "{call EDGES.S.P(?)}"));
      // A named schema is kept, so a procedure of that name elsewhere is not taken.
      SQLException e = assertThrows(SQLException.class, () -> call(connection, "{call NOSUCH.Q(?)}"));
      // With only a schema and a name given, the catalog part of the message is empty, which
      // leaves a double space.
      assertEquals("No procedure Q found in catalog  and schema NOSUCH.", e.getMessage());
      e = assertThrows(SQLException.class, () -> call(connection, "{call OTHER.S.P(?)}"));
      // A three-part name with an unknown catalog fails even though S.P exists, so the catalog is
      // checked too.
      assertEquals("No procedure P found in catalog OTHER and schema S.", e.getMessage());
    }
  }

  @Test
  void numericGettersReadAnyTrueBooleanAsOne() throws Exception {
    try (Connection connection = dsp("edges")) {
      // Only the first row of type info is read, whatever type it describes.
      ResultSet rs = connection.getMetaData().getTypeInfo();
      assertTrue(rs.next());
      assertTrue(rs.getBoolean("CASE_SENSITIVE"));
      // The same true value read as int, long, double and BigDecimal gives 1 each time; compareTo
      // is used so that the BigDecimal's scale does not matter.
      assertEquals(1, rs.getInt("CASE_SENSITIVE"));
      assertEquals(1L, rs.getLong("CASE_SENSITIVE"));
      assertEquals(1.0, rs.getDouble("CASE_SENSITIVE"));
      assertEquals(0, BigDecimal.ONE.compareTo(rs.getBigDecimal("CASE_SENSITIVE")));
    }
  }

  @Test
  void typeInfoNamesMinimumScale() throws Exception {
    try (Connection connection = dsp("edges")) {
      ResultSet rs = connection.getMetaData().getTypeInfo();
      assertTrue(rs.next());
      assertEquals(0, rs.getShort("MINIMUM_SCALE"));
    }
  }

  @Test
  void dayTimeDurationsPrintTheirTAndSplitNegativeFractions() throws Exception {
    assertEquals("PT3S", new DayTimeDuration(new BigDecimal("3")).toString());
    // 86403 seconds is 86400 plus 3, that is one day and three seconds, and the T appears because
    // a time part follows.
    assertEquals("P1DT3S", new DayTimeDuration(new BigDecimal("86403")).toString());
    // 12 months print as one year, joined to the day-time part.
    assertEquals("P1YT3S", new Duration(new YearMonthDuration(BigInteger.valueOf(12)), new DayTimeDuration(new BigDecimal("3"))).toString());
    assertEquals("-PT59.5S", new DayTimeDuration(new BigDecimal("-59.5")).toString());
    // -3599.75 seconds is 59 minutes and 59.75 seconds, so the sign goes in front and both parts
    // print without a sign.
    assertEquals("-PT59M59.75S", new DayTimeDuration(new BigDecimal("-3599.75")).toString());
    try (Connection connection = dsp("edges")) {
      ResultSet rs = connection.createStatement().executeQuery("SELECT INTERVAL '-59.5' SECOND");
      assertTrue(rs.next());
      // Read through the driver, the same interval prints as the day followed by
      // hours:minutes:seconds, with a zero day and unpadded fields.
      assertEquals("-0 0:0:59.5", rs.getString(1));
    }
  }

  @Test
  void nextStaysFalseAfterTheEnd() throws Exception {
    try (Connection connection = dsp("edges")) {
      Statement statement = connection.createStatement();
      // Only 4 and 5 pass the filter, so the third next() reaches the end and the fourth must
      // still be false.
      ResultSet rs = statement.executeQuery("SELECT N FROM FIVE WHERE N > 3");
      assertTrue(rs.next());
      assertTrue(rs.next());
      assertFalse(rs.next());
      assertFalse(rs.next());
      // The limit applies to the next execution: the ordered rows 1 to 5 are cut to 1 and 2, and
      // three calls past the end all give false.
      statement.setMaxRows(2);
      rs = statement.executeQuery("SELECT N FROM FIVE ORDER BY N");
      assertTrue(rs.next());
      assertTrue(rs.next());
      assertFalse(rs.next());
      assertFalse(rs.next());
      assertFalse(rs.next());
    }
  }

  @Test
  void blobPositionFindsMatchesOverlappingAPartialOne() throws SQLException {
    // Positions are 1-based. The match starting at byte 1 breaks at the third byte, and the search
    // must restart at byte 2, not after the failed bytes, to find 1,1,2.
    assertEquals(2, new DSPBlob(new byte[] {1, 1, 1, 2}).position(new byte[] {1, 1, 2}, 1));
    assertEquals(3, new DSPBlob("xaaab".getBytes()).position("aab".getBytes(), 1));
    // The same search with a Blob pattern and a start of 2 still finds position 3.
    assertEquals(3, new DSPBlob("xaaab".getBytes()).position(new DSPBlob("aab".getBytes()), 2));
    // When there is no match, the result is -1.
    assertEquals(-1, new DSPBlob("xaaab".getBytes()).position("aac".getBytes(), 1));
  }
}
