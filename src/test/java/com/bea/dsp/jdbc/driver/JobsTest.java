/*
 * Runs each driver job end to end against a small catalog: data() fills the H2 database "jobs"
 * once, and every test then connects through the driver and checks the results, metadata and
 * refusals that a JDBC client sees. itemsOver and twice are public static so H2 can bind them as
 * procedures through CREATE ALIAS, and callAProcedure and browseProcedures reach them through the
 * driver. The helpers refused, column, inBerlin and inTwoReads hold the patterns the tests share.
 * Tests keep no state between them beyond the table data, which none of them changes, so they may
 * run in any order.
 */
package com.bea.dsp.jdbc.driver;

import static com.bea.dsp.jdbc.driver.TestDatabase.dsp;
import static com.bea.dsp.jdbc.driver.TestDatabase.h2;
import static com.bea.dsp.jdbc.driver.TestDatabase.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.ld.sql.data.TableParameter;
import com.bea.ld.sql.io.BlockStreamReader;
import com.bea.ld.sql.io.ProtocolConstants;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterReader;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Files;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.Duration;
import weblogic.xml.query.datetime.YearMonthDuration;

/**
 * One test per job of shared/JOBS.md, each the whole way a JDBC client goes: DriverManager, the
 * driver, the server stand-in in stubs/ and the application's H2 database, which holds the data
 * put there here.
 */
public class JobsTest {

  /**
   * Base URL of the form jdbc:dsp@host:port/application; connect() appends a /catalog/schema path
   * and ;key=value properties to it.
   */
  private static final String URL = "jdbc:dsp@localhost:7001/jobs";

  /** The items over a quantity: a table function for the procedure jobs. */
  public static ResultSet itemsOver(Connection connection, int quantity) throws SQLException {
    // H2 hands a function the caller's connection when its first parameter is a Connection, so
    // only quantity comes from SQL. Row 3 has QTY null, and NULL > 0 is not true, so itemsOver(0)
    // yields rows 1 and 2 only.
    PreparedStatement statement = connection.prepareStatement("SELECT ID, NAME FROM ITEM WHERE QTY > ? ORDER BY ID");
    statement.setInt(1, quantity);
    return statement.executeQuery();
  }

  /**
   * A scalar procedure: callAProcedure passes 21 and expects 42 back in the first column.
   */
  public static int twice(int value) {
    return 2 * value;
  }

  /**
   * Runs once before any test; DROP ALL OBJECTS clears what an earlier run left in the named
   * database, so the CREATE statements do not fail on existing objects.
   */
  @BeforeAll
  static void data() throws SQLException {
    Connection h2 = h2("jobs");
    run(h2, "DROP ALL OBJECTS");
    // One column per value type the read, parameter and interval tests use; ID is the primary key
    // and NAME is NOT NULL, which describeAResult and browseTablesAndColumns check through
    // metadata.
    run(h2, "CREATE TABLE ITEM(ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL, QTY SMALLINT, BIG BIGINT,"
        + " PRICE DECIMAL(10, 2), RATIO REAL, SCORE DOUBLE PRECISION, ADDED DATE, AT_TIME TIME, STAMP TIMESTAMP,"
        + " DATA VARBINARY(10), ACTIVE BOOLEAN, WAIT INTERVAL DAY TO SECOND, TERM INTERVAL YEAR TO MONTH)");
    // This remark comes back as the REMARKS column of getTables in browseTablesAndColumns.
    run(h2, "COMMENT ON TABLE ITEM IS 'Items'");
    String insert = "INSERT INTO ITEM VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    // The WAIT value is 90061.5 seconds = 86400 + 3600 + 60 + 1 + 0.5, that is 1 day 1:1:1.5, and
    // TERM is 14 months = 1 year 2 months; useIntervalValues expects exactly these.
    run(h2, insert, 1, "one", (short) 1, 10L, new BigDecimal("1.50"), 0.5f, 2.25, Date.valueOf("2024-01-02"),
        Time.valueOf("10:20:30"), Timestamp.valueOf("2024-01-02 10:20:30.123456"), new byte[] {1, 2, 3, 2, 3}, true,
        java.time.Duration.ofSeconds(90061, 500_000_000), Period.ofMonths(14));
    // Row 2 carries the negative intervals, -3 seconds and -1 month, and its values are the ones
    // queryWithParameters binds to match this row alone.
    run(h2, insert, 2, "two", (short) 2, 20L, new BigDecimal("2.50"), 1.5f, 3.5, Date.valueOf("2024-02-03"),
        Time.valueOf("11:00:00"), Timestamp.valueOf("2024-02-03 11:00:00"), new byte[] {9}, false,
        java.time.Duration.ofSeconds(-3), Period.ofMonths(-1));
    // Row 3 leaves every nullable column null, for the wasNull and null-object checks; NAME cannot
    // be null, so it still holds "three".
    run(h2, insert, 3, "three", null, null, null, null, null, null, null, null, null, null, null, null);
    // NOTE stays empty; it exists so table and column listings show a second table.
    run(h2, "CREATE TABLE NOTE(ID INT, TEXT VARCHAR(10))");
    // The alias names are what procedure calls and getProcedures see; the string after FOR must
    // name these public static methods.
    run(h2, "CREATE ALIAS ITEMS_OVER FOR 'com.bea.dsp.jdbc.driver.JobsTest.itemsOver'");
    run(h2, "CREATE ALIAS TWICE FOR 'com.bea.dsp.jdbc.driver.JobsTest.twice'");
  }

  /** Runs the action, which must fail with the driver's error of this text. */
  static void refused(String message, Executable action) {
    // assertThrows fails the test if nothing is thrown or if the exception is not an SQLException,
    // and the message is then compared in full, so a changed wording breaks the test.
    assertEquals(message, assertThrows(SQLException.class, action).getMessage());
  }

  /**
   * Reads the result set to its end and returns every value as a string, which is why callers
   * compare numbers as "1" or "2".
   */
  private static List<String> column(ResultSet rs, String name) throws SQLException {
    List<String> values = new ArrayList<>();
    while (rs.next()) values.add(rs.getString(name));
    return values;
  }

  /** A connection whose default zone, Berlin's, has summer time; the JVM's zone stays as it is. */
  private static Connection inBerlin() throws Exception {
    // The driver is expected to take its default zone when the connection is made, so the JVM
    // default is switched only around dsp and put back in finally, even if connecting throws,
    // leaving later tests in the JVM's own zone.
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    try {
      return dsp("jobs");
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  /** A stream that hands out its two parts in separate reads, as network streams may. */
  private static SequenceInputStream inTwoReads(String first, String second, String charset) throws IOException {
    // SequenceInputStream reads from only one of its streams per call, so a read never spans both
    // parts and the driver has to loop until it has the declared length.
    return new SequenceInputStream(new ByteArrayInputStream(first.getBytes(charset)), new ByteArrayInputStream(second.getBytes(charset)));
  }

  @Test
  void connect() throws Exception {
    // The /JOBS/PUBLIC path after the application sets the connection's catalog and schema; user
    // and password come as URL properties here.
    try (Connection connection = DriverManager.getConnection(URL + "/JOBS/PUBLIC;user=u;password=p")) {
      assertEquals("JOBS", connection.getCatalog());
      assertEquals("PUBLIC", connection.getSchema());
      ResultSet rs = connection.createStatement().executeQuery("SELECT COUNT(*) FROM ITEM");
      assertTrue(rs.next());
      assertEquals(3, rs.getInt(1));
    }
    // A fresh temporary file, so the log check below sees only what this connection wrote.
    File log = File.createTempFile("dsp", ".log");
    Properties info = new Properties();
    info.setProperty("username", "u");
    info.setProperty("password", "p");
    // The credentials come through Properties under the key username, and without a path the
    // catalog stays null.
    try (Connection connection = DriverManager.getConnection(URL + ";logFile=" + log, info)) {
      assertNull(connection.getCatalog());
      refused("Inserts, updates and deletes are not supported: the driver is read-only.",
          () -> connection.createStatement().executeUpdate("DELETE FROM ITEM"));
    }
    // The refused delete must have been written to the log with its exception class and message.
    assertTrue(Files.readString(log.toPath()).contains("java.sql.SQLException: Inserts, updates and deletes are not supported"));
    // A user without a password must fail while connecting, before any query is sent.
    refused("No password specified: give the password property.", () -> DriverManager.getConnection(URL + ";user=u"));
  }

  @Test
  void describeTheDriver() throws Exception {
    // Loads the driver class so DriverManager can find a driver for the jdbc:dsp URL.
    Class.forName("com.bea.dsp.jdbc.driver.DSPJDBCDriver");
    Driver driver = DriverManager.getDriver(URL);
    assertTrue(driver.acceptsURL(URL));
    assertFalse(driver.acceptsURL("jdbc:h2:mem:jobs"));
    // getPropertyInfo lists the connection properties in a fixed order, and logFile sits at index
    // 5.
    assertEquals("logFile", driver.getPropertyInfo(URL, new Properties())[5].name);
    assertEquals(2, driver.getMajorVersion());
    assertEquals(5, driver.getMinorVersion());
    assertFalse(driver.jdbcCompliant());
    // Opening the log fails because its parent directory does not exist, and connect must report
    // that as an SQLException rather than ignore it.
    refused("The log file cannot be opened.",
        () -> driver.connect(URL + ";user=u;password=p;logFile=" + new File("no-such-dir", "x.log"), new Properties()));
  }

  @Test
  void runAQuery() throws Exception {
    try (Connection connection = dsp("jobs")) {
      Statement statement = connection.createStatement();
      // The first result set is left open on purpose so the next execute can be seen to close it.
      ResultSet first = statement.executeQuery("SELECT ID, NAME FROM ITEM ORDER BY ID");
      assertEquals(List.of("one", "two", "three"), column(first, "NAME"));
      // Running a new query on the same Statement must close the result set that statement handed
      // out before.
      assertTrue(statement.execute("SELECT NAME FROM ITEM ORDER BY ID DESC"));
      assertTrue(first.isClosed());
      ResultSet second = statement.getResultSet();
      assertEquals(List.of("three", "two", "one"), column(second, "NAME"));
      // With max rows 2 the three-row query stops after IDs 1 and 2.
      statement.setMaxRows(2);
      assertEquals(List.of("one", "two"), column(statement.executeQuery("SELECT NAME FROM ITEM ORDER BY ID"), "NAME"));
      refused("Batches are not supported.", () -> statement.addBatch("SELECT 1"));
      refused("Inserts, updates and deletes are not supported: the driver is read-only.",
          () -> statement.executeUpdate("UPDATE ITEM SET QTY = 0"));
      // Only the start is compared because the rest of the message is H2's own text passed
      // through.
      SQLException rejected = assertThrows(SQLException.class, () -> statement.executeQuery("SELECT * FROM NO_SUCH_TABLE"));
      assertTrue(rejected.getMessage().startsWith("Table \"NO_SUCH_TABLE\" not found"));
      // Closing the statement must close its open result set too.
      ResultSet last = statement.executeQuery("SELECT 1");
      statement.close();
      assertTrue(last.isClosed());
    }
  }

  @Test
  void readValues() throws Exception {
    try (Connection connection = dsp("jobs")) {
      ResultSet rs = connection.createStatement().executeQuery("SELECT * FROM ITEM ORDER BY ID");
      assertTrue(rs.next());
      // Column names are matched without regard to case: "id" and "Name" find ID and NAME.
      assertEquals(1, rs.getInt("id"));
      assertEquals("one", rs.getString("Name"));
      assertEquals(1, rs.getShort("QTY"));
      assertEquals(10L, rs.getLong(4));
      assertEquals(new BigDecimal("1.50"), rs.getBigDecimal("PRICE"));
      assertEquals(0.5f, rs.getFloat("RATIO"));
      assertEquals(2.25, rs.getDouble("SCORE"));
      assertEquals(Date.valueOf("2024-01-02"), rs.getDate("ADDED"));
      assertEquals(Time.valueOf("10:20:30"), rs.getTime("AT_TIME"));
      assertEquals(Timestamp.valueOf("2024-01-02 10:20:30.123456"), rs.getTimestamp("STAMP"));
      assertArrayEquals(new byte[] {1, 2, 3, 2, 3}, rs.getBytes("DATA"));
      assertTrue(rs.getBoolean("ACTIVE"));
      assertEquals(Boolean.TRUE, rs.getObject("ACTIVE"));
      // Column 3 is QTY, declared SMALLINT, so getObject must return a Short, not an Integer.
      assertEquals(Short.valueOf((short) 1), rs.getObject(3));
      assertEquals("2.25", rs.getString("SCORE"));
      assertEquals("2024-01-02", rs.getString("ADDED"));
      // Conversions that DSPTypeHelper allows, and one it refuses.
      assertEquals("1", rs.getString("ID"));
      // PRICE 1.50 read as double gives 1.5, ADDED read as a timestamp gives midnight of that day,
      // and getBoolean on QTY 1 gives true.
      assertEquals(1.5, rs.getDouble("PRICE"));
      assertEquals(Timestamp.valueOf("2024-01-02 00:00:00"), rs.getTimestamp("ADDED"));
      assertTrue(rs.getBoolean("QTY"));
      // The error names the column by its index, 1, even though it was asked for by the label ID.
      refused("Column 1 cannot be converted to DATE.", () -> rs.getDate("ID"));
      Calendar plusTwo = Calendar.getInstance(TimeZone.getTimeZone("GMT+02:00"));
      Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
      // Reading the same value with a GMT+2 calendar must come out 2 × 3,600,000 ms later than
      // with a GMT calendar, for timestamps and dates alike.
      assertEquals(2 * 3600_000L, rs.getTimestamp("STAMP", plusTwo).getTime() - rs.getTimestamp("STAMP", utc).getTime());
      assertEquals(2 * 3600_000L, rs.getDate("ADDED", plusTwo).getTime() - rs.getDate("ADDED", utc).getTime());
      // NAME "one" must come back as three ASCII bytes and as three chars, the latter from a
      // single read into a buffer of exactly three.
      assertEquals("one", new String(rs.getAsciiStream("NAME").readAllBytes(), "US-ASCII"));
      char[] text = new char[3];
      assertEquals(3, rs.getCharacterStream("NAME").read(text));
      assertEquals("one", new String(text));
      // Blob positions start at 1: getBytes(2, 2) of {1, 2, 3, 2, 3} gives {2, 3}, and searching
      // for {2, 3} from position 3 skips the match at 2 and finds the one at 4.
      Blob blob = rs.getBlob("DATA");
      assertEquals(5, blob.length());
      assertArrayEquals(new byte[] {2, 3}, blob.getBytes(2, 2));
      assertEquals(4, blob.position(new byte[] {2, 3}, 3));
      assertArrayEquals(new byte[] {1, 2, 3, 2, 3}, blob.getBinaryStream().readAllBytes());
      assertTrue(rs.next());
      assertFalse(rs.getBoolean("ACTIVE"));
      assertTrue(rs.next());
      // Row 3: a null QTY reads as 0 and sets wasNull; the null PRICE, DATA and STAMP read as null
      // whether or not a calendar is given.
      assertEquals(0, rs.getInt("QTY"));
      assertTrue(rs.wasNull());
      assertNull(rs.getObject("PRICE"));
      assertNull(rs.getBlob("DATA"));
      assertNull(rs.getTimestamp("STAMP", utc));
      assertTrue(rs.wasNull());
      assertEquals("three", rs.getString("NAME"));
      // wasNull reports only the last column read, so the non-null NAME clears it.
      assertFalse(rs.wasNull());
      assertFalse(rs.next());
    }
    // Summer time counts only where the value lies in it, in the connection's zone and in cal's.
    try (Connection connection = inBerlin()) {
      // Literal values are used so that only the zone rules are tested: a January date and
      // timestamp, and a July timestamp in Berlin's summer time.
      ResultSet rs = connection.createStatement().executeQuery(
          "SELECT DATE '2024-01-02', TIMESTAMP '2024-01-02 10:20:30.123456', TIMESTAMP '2024-07-02 10:20:30'");
      assertTrue(rs.next());
      Calendar berlin = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
      // In January Berlin is one hour ahead of GMT, so the date read in the connection's zone is
      // 3,600,000 ms later than the same date read with a GMT calendar.
      assertEquals(rs.getDate(1).getTime() - 3600_000L, rs.getDate(1, Calendar.getInstance(TimeZone.getTimeZone("GMT"))).getTime());
      // A calendar in the connection's own zone must change nothing, in winter and in summer
      // alike.
      assertEquals(rs.getTimestamp(2), rs.getTimestamp(2, berlin));
      assertEquals(rs.getTimestamp(3), rs.getTimestamp(3, berlin));
    }
  }

  @Test
  void describeAResult() throws Exception {
    try (Connection connection = dsp("jobs")) {
      // The alias LABEL must replace NAME both as label and as column name, and the metadata must
      // still trace columns to table ITEM in PUBLIC and JOBS.
      ResultSetMetaData md = connection.createStatement().executeQuery("SELECT ID, NAME AS LABEL, PRICE, ACTIVE FROM ITEM").getMetaData();
      assertEquals(4, md.getColumnCount());
      assertEquals("LABEL", md.getColumnName(2));
      assertEquals("LABEL", md.getColumnLabel(2));
      assertEquals("ITEM", md.getTableName(1));
      assertEquals("PUBLIC", md.getSchemaName(1));
      assertEquals("JOBS", md.getCatalogName(1));
      assertEquals(Types.INTEGER, md.getColumnType(1));
      assertEquals("VARCHAR", md.getColumnTypeName(2));
      assertEquals("java.math.BigDecimal", md.getColumnClassName(3));
      assertEquals("java.lang.Boolean", md.getColumnClassName(4));
      // ID is the primary key and so reported as never null; PRICE allows nulls.
      assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
      assertEquals(ResultSetMetaData.columnNullable, md.isNullable(3));
      assertTrue(md.isSigned(1));
      assertFalse(md.isSigned(2));
      assertEquals(10, md.getPrecision(1));
      assertEquals(255, md.getScale(3));
      assertEquals(255, md.getColumnDisplaySize(2));
      // Columns are counted from 1, so with four columns index 5 is refused.
      refused("Index 5 is out of range.", () -> md.getColumnType(5));
    }
  }

  @Test
  void queryWithParameters() throws Exception {
    try (Connection connection = dsp("jobs")) {
      // Every condition matches only row 2, whose values are bound below, so exactly one ID must
      // come back.
      PreparedStatement statement = connection.prepareStatement(
          "SELECT ID FROM ITEM WHERE QTY = ? AND ID = ? AND BIG = ? AND RATIO = ? AND SCORE = ? AND PRICE = ? AND NAME = ?"
          + " AND ADDED = ? AND AT_TIME = ? AND STAMP = ? AND DATA = ? AND ACTIVE = ?");
      statement.setShort(1, (short) 2);
      statement.setInt(2, 2);
      statement.setLong(3, 20L);
      statement.setFloat(4, 1.5f);
      statement.setDouble(5, 3.5);
      statement.setBigDecimal(6, new BigDecimal("2.50"));
      statement.setString(7, "two");
      statement.setDate(8, Date.valueOf("2024-02-03"));
      statement.setTime(9, Time.valueOf("11:00:00"));
      statement.setTimestamp(10, Timestamp.valueOf("2024-02-03 11:00:00"));
      statement.setBytes(11, new byte[] {9});
      statement.setBoolean(12, false);
      assertEquals(List.of("2"), column(statement.executeQuery(), "ID"));
      ParameterMetaData parameters = statement.getParameterMetaData();
      // Parameter metadata must count all twelve markers and report the declared column types,
      // SMALLINT for QTY and String for NAME.
      assertEquals(12, parameters.getParameterCount());
      assertEquals(Types.SMALLINT, parameters.getParameterType(1));
      assertEquals("java.lang.String", parameters.getParameterClassName(7));
      assertEquals("ID", statement.getMetaData().getColumnName(1));

      PreparedStatement typed = connection.prepareStatement("SELECT ID FROM ITEM WHERE ID = ? OR NAME = ? OR QTY = ? ORDER BY ID");
      // The string "1" is converted to INTEGER before it is compared with ID.
      typed.setObject(1, "1", Types.INTEGER);
      typed.setObject(2, "three");
      typed.setNull(3, Types.SMALLINT);
      // QTY = NULL is never true, so only the ID and NAME conditions match: rows 1 and 3.
      assertEquals(List.of("1", "3"), column(typed.executeQuery(), "ID"));
      // clearParameters drops every binding, so all three are set again before the second run.
      typed.clearParameters();
      typed.setInt(1, 2);
      typed.setString(2, "none");
      typed.setObject(3, null, Types.SMALLINT);
      assertEquals(List.of("2"), column(typed.executeQuery(), "ID"));
      // A bare null gives no type to send, so setObject refuses it; a null with a target type, as
      // just before, is accepted.
      refused("setObject was given a null value without a target SQL type, so its type cannot be known.",
          () -> typed.setObject(1, null));

      // Streams that hand out their data over several reads.
      PreparedStatement streamed = connection.prepareStatement("SELECT ID FROM ITEM WHERE NAME IN (?, ?, ?) ORDER BY ID");
      // The lengths are in bytes: "one" is 3 bytes in US-ASCII and "two" is 6 in UTF-16BE, 2 per
      // char.
      streamed.setAsciiStream(1, inTwoReads("o", "ne", "US-ASCII"), 3);
      streamed.setUnicodeStream(2, inTwoReads("t", "wo", "UTF-16BE"), 6);
      // Caps every read at 2 chars, so "three" arrives as 2, 2 and 1 chars and the driver must
      // keep reading up to the 5 given.
      streamed.setCharacterStream(3, new FilterReader(new StringReader("three")) {
        @Override
        public int read(char[] buffer, int offset, int length) throws IOException {
          return super.read(buffer, offset, Math.min(length, 2));
        }
      }, 5);
      assertEquals(List.of("1", "2", "3"), column(streamed.executeQuery(), "ID"));
    }
    // Summer time counts only where the value lies in it, not where the calendar is set: in
    // January Berlin is one hour ahead.
    try (Connection connection = inBerlin()) {
      // The casts echo each bound value back, so what comes out shows how the calendars shifted
      // it.
      PreparedStatement shifted = connection.prepareStatement("SELECT CAST(? AS DATE), CAST(? AS TIME), CAST(? AS TIMESTAMP), CAST(? AS TIMESTAMP)");
      Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
      Calendar berlinInJanuary = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
      berlinInJanuary.setTimeInMillis(0);
      shifted.setDate(1, new Date(Timestamp.valueOf("2024-01-02 22:30:00").getTime()), utc);
      // A time of 10:00 in UTC reads back as 11:00 in the connection's Berlin zone, which is one
      // hour ahead in winter; the timestamp keeps its microseconds through the shift.
      shifted.setTime(2, Time.valueOf("10:00:00"), utc);
      shifted.setTimestamp(3, Timestamp.valueOf("2024-01-02 10:00:00.123456"), utc);
      // The calendar is set to January but the value lies in July, where Berlin's summer offset
      // applies just as in the connection's zone, so the value reads back unchanged.
      shifted.setTimestamp(4, Timestamp.valueOf("2024-07-02 10:00:00"), berlinInJanuary);
      ResultSet rs = shifted.executeQuery();
      assertTrue(rs.next());
      assertEquals(Date.valueOf("2024-01-02"), rs.getDate(1));
      assertEquals(Time.valueOf("11:00:00"), rs.getTime(2));
      assertEquals(Timestamp.valueOf("2024-01-02 11:00:00.123456"), rs.getTimestamp(3));
      assertEquals(Timestamp.valueOf("2024-07-02 10:00:00"), rs.getTimestamp(4));
    }
  }

  @Test
  void passAListAsATableParameter() throws Exception {
    try (Connection connection = dsp("jobs")) {
      // A one-column table parameter of a REPEATING type with two rows, holding IDs 1 and 3.
      TableParameter ids = new TableParameter(new ValueType[] {ValueType.REPEATING_INTEGER_TYPE});
      ids.createRow().setObject(1, 1);
      ids.createRow().setObject(1, 3);
      // ANY(?) compares ID with every row of the table parameter, so only IDs 1 and 3 match.
      PreparedStatement statement = connection.prepareStatement("SELECT NAME FROM ITEM WHERE ID = ANY(?) ORDER BY ID");
      statement.setObject(1, ids);
      assertEquals(List.of("one", "three"), column(statement.executeQuery(), "NAME"));
      // Both shapes are refused when bound: more than one column, or a column that is not of a
      // REPEATING type.
      refused("A table parameter must have exactly one column.", () -> statement.setObject(1,
          new TableParameter(new ValueType[] {ValueType.REPEATING_INTEGER_TYPE, ValueType.REPEATING_VARCHAR_TYPE})));
      refused("The column of a table parameter must be of a REPEATING type.",
          () -> statement.setObject(1, new TableParameter(new ValueType[] {ValueType.INTEGER_TYPE})));
    }
  }

  @Test
  void useIntervalValues() throws Exception {
    try (Connection connection = dsp("jobs")) {
      ResultSet rs = connection.createStatement().executeQuery("SELECT WAIT, TERM FROM ITEM ORDER BY ID");
      assertTrue(rs.next());
      // WAIT comes back as a duration of 90061.5 seconds, shown as P1DT1H1M1.5S by getObject and
      // as day hour:minute:second by getString.
      assertEquals(new DayTimeDuration(new BigDecimal("90061.5")), rs.getObject("WAIT"));
      assertEquals("P1DT1H1M1.5S", rs.getObject("WAIT").toString());
      assertEquals("1 1:1:1.5", rs.getString("WAIT"));
      assertEquals(new YearMonthDuration(1, 2), rs.getObject("TERM"));
      assertEquals("1-2", rs.getString("TERM"));
      assertTrue(rs.next());
      // Negative intervals put the sign in front and show zero for the missing leading fields: -3
      // seconds is "-0 0:0:3" and -1 month is "-0-1".
      assertEquals("-PT3S", rs.getObject("WAIT").toString());
      assertEquals("-0 0:0:3", rs.getString("WAIT"));
      assertEquals("-P1M", rs.getObject("TERM").toString());
      assertEquals("-0-1", rs.getString("TERM"));
      // Row 1 can only match through WAIT, since its TERM is 14 months, and row 2 only through
      // TERM, since its WAIT is -3 seconds; so both result rows show the duration objects being
      // bound as parameters.
      PreparedStatement statement = connection.prepareStatement("SELECT ID FROM ITEM WHERE WAIT = ? OR TERM = ? ORDER BY ID");
      statement.setObject(1, new DayTimeDuration(1, 1, 1, 1, 500));
      statement.setObject(2, new YearMonthDuration(0, -1));
      assertEquals(List.of("1", "2"), column(statement.executeQuery(), "ID"));
      // 1111 is Types.OTHER, which setObject does not accept as a target type even for a duration
      // value.
      refused("The SQL type 1111 is not supported.", () -> statement.setObject(1, new YearMonthDuration(0, 1), Types.OTHER));
    }
    // An INTERVAL value holds both parts; H2 has no such column, so it comes as the block reader
    // would read it: the year-month part (14 months), then the day-time part (3.5 seconds).
    List columns = new ArrayList();
    // A schema of one INTERVAL column, so the reader decodes the block into a combined Duration.
    columns.add(new RelationalSchema.Column("T", "I", ValueType.INTERVAL_TYPE));
    byte[][] blocks = {{0, 2, '1', '4', 3, '3', '.', '5', 2, 0}};
    // A one-element array gives the lambda a counter it can change, so each call to the supplier
    // hands out the next block.
    int[] next = {0};
    BlockStreamReader reader = BlockStreamReader.newInstance(ProtocolConstants.VERSION_1_0);
    reader.init(() -> blocks[next[0]++], new RelationalSchema(columns));
    Object[] tuple = new Object[1];
    // The first call fills the tuple with the decoded interval, and the second reports that no
    // tuple is left.
    assertTrue(reader.fillTuple(tuple));
    Duration interval = (Duration) tuple[0];
    assertEquals(new YearMonthDuration(BigInteger.valueOf(14)), interval.getYearMonth());
    assertEquals(new DayTimeDuration(new BigDecimal("3.5")), interval.getDayTime());
    assertEquals("P1Y2MT3.5S", interval.toString());
    assertFalse(reader.fillTuple(tuple));
  }

  @Test
  void callAProcedure() throws Exception {
    try (Connection connection = dsp("jobs")) {
      // The call escape with a positional parameter; quantity 0 leaves out row 3, whose QTY is
      // null.
      CallableStatement call = connection.prepareCall("{call ITEMS_OVER(?)}");
      call.setInt(1, 0);
      assertEquals(List.of("one", "two"), column(call.executeQuery(), "NAME"));
      // A procedure qualified by catalog and schema is found too, and its one parameter goes by
      // the name P1.
      CallableStatement named = connection.prepareCall("{call JOBS.PUBLIC.ITEMS_OVER(?)}");
      named.setInt("P1", 1);
      assertEquals(List.of("two"), column(named.executeQuery(), "NAME"));
      // The call keyword without braces is accepted as well, and a scalar procedure's value comes
      // back as a one-row result.
      CallableStatement scalar = connection.prepareCall("call TWICE(?)");
      scalar.setInt(1, 21);
      ResultSet rs = scalar.executeQuery();
      assertTrue(rs.next());
      assertEquals(42, rs.getInt(1));
      // With neither given in the call, the catalog and schema appear empty in the message, hence
      // the double space.
      refused("No procedure NOPE found in catalog  and schema .", () -> connection.prepareCall("{call NOPE(?)}").executeQuery());
      CallableStatement wrongName = connection.prepareCall("{call ITEMS_OVER(?)}");
      // Setting an unknown name succeeds; the name is checked only when the call is executed.
      wrongName.setInt("QUANTITY", 1);
      refused("The procedure has no parameter named QUANTITY.", wrongName::executeQuery);
      refused("Invalid callable statement: Keyword call not found.", () -> connection.prepareCall("{ITEMS_OVER(?)}").executeQuery());
      // Calls return results only through their result set, so registering an output parameter is
      // refused.
      refused("Output parameters are not supported.", () -> call.registerOutParameter(1, Types.INTEGER));
    }
  }

  @Test
  void browseTablesAndColumns() throws Exception {
    try (Connection connection = dsp("jobs")) {
      DatabaseMetaData md = connection.getMetaData();
      // The connection sees one catalog and one schema, and a schema pattern that matches none
      // gives an empty result, not an error.
      assertEquals(List.of("JOBS"), column(md.getCatalogs(), "TABLE_CAT"));
      assertEquals(List.of("PUBLIC"), column(md.getSchemas(), "TABLE_SCHEM"));
      assertEquals(List.of("PUBLIC"), column(md.getSchemas("JOBS", "PUBLIC"), "TABLE_SCHEM"));
      assertEquals(List.of(), column(md.getSchemas("JOBS", "X%"), "TABLE_SCHEM"));
      // LIKE patterns apply to the schema, and a null table-type array lists every type.
      assertEquals(List.of("ITEM", "NOTE"), column(md.getTables(null, "PUB%", "%", null), "TABLE_NAME"));
      // The underscore matches any one character, so IT_M finds ITEM and nothing else.
      ResultSet items = md.getTables("JOBS", "PUBLIC", "IT_M", new String[] {"TABLE"});
      assertTrue(items.next());
      assertEquals("Items", items.getString("REMARKS"));
      assertEquals("TABLE", items.getString("TABLE_TYPE"));
      assertFalse(items.next());
      // No views exist, so a filter on VIEW lists nothing.
      assertEquals(List.of(), column(md.getTables(null, null, "%", new String[] {"VIEW"}), "TABLE_NAME"));
      assertEquals(List.of("TABLE"), column(md.getTableTypes(), "TABLE_TYPE"));
      ResultSet columns = md.getColumns(null, null, "ITEM", "%");
      assertTrue(columns.next());
      assertEquals("ID", columns.getString("COLUMN_NAME"));
      assertEquals(Types.INTEGER, columns.getInt("DATA_TYPE"));
      assertEquals("NO", columns.getString("IS_NULLABLE"));
      assertEquals(1, columns.getInt("ORDINAL_POSITION"));
      assertTrue(columns.next());
      assertEquals("NAME", columns.getString("COLUMN_NAME"));
      // A null column pattern lists every column, in table order.
      assertEquals(List.of("ID", "TEXT"), column(md.getColumns(null, null, "NOTE", null), "COLUMN_NAME"));
      ResultSet privileges = md.getTablePrivileges(null, null, "ITEM");
      assertTrue(privileges.next());
      assertEquals("SELECT", privileges.getString("PRIVILEGE"));
      // Column privileges filter on the column name given.
      assertEquals(List.of("NAME"), column(md.getColumnPrivileges(null, null, "ITEM", "NAME"), "COLUMN_NAME"));
      // Metadata result sets refuse unknown column labels with the driver's own message.
      refused("Column TABLE_NAMES does not exist in this result set.", () -> items.getString("TABLE_NAMES"));
    }
  }

  @Test
  void browseProcedures() throws Exception {
    try (Connection connection = dsp("jobs")) {
      DatabaseMetaData md = connection.getMetaData();
      // Both aliases are listed, sorted by name.
      assertEquals(List.of("ITEMS_OVER", "TWICE"), column(md.getProcedures(null, null, "%"), "PROCEDURE_NAME"));
      // TWICE lists its input P1 and then its return value as RESULT, and nothing after that.
      ResultSet columns = md.getProcedureColumns(null, "PUBLIC", "TWICE", null);
      assertTrue(columns.next());
      assertEquals("P1", columns.getString("COLUMN_NAME"));
      assertEquals(DatabaseMetaData.procedureColumnIn, columns.getShort("COLUMN_TYPE"));
      assertEquals(Types.INTEGER, columns.getInt("DATA_TYPE"));
      assertTrue(columns.next());
      assertEquals("RESULT", columns.getString("COLUMN_NAME"));
      assertEquals(DatabaseMetaData.procedureColumnResult, columns.getShort("COLUMN_TYPE"));
      assertFalse(columns.next());
      // ITEMS_OVER lists only its input P1, with no RESULT row.
      assertEquals(List.of("P1"), column(md.getProcedureColumns(null, null, "ITEMS%", null), "COLUMN_NAME"));
      ResultSet procedures = md.getProcedures(null, null, "TWICE");
      assertTrue(procedures.next());
      SQLException e = assertThrows(SQLException.class, () -> procedures.getInt("PROCEDURE_NAME"));
      // Only the start is compared; the conversion error ends with text from the failed number
      // parse.
      assertTrue(e.getMessage().startsWith("Cannot convert TWICE to Int: "));
    }
  }

  @Test
  void describeTheServerAndItsTypes() throws Exception {
    // No try-with-resources, because the test closes the connection itself and then checks that
    // the metadata object refuses use.
    Connection connection = dsp("jobs");
    DatabaseMetaData md = connection.getMetaData();
    List<String> types = column(md.getTypeInfo(), "TYPE_NAME");
    // The type list has exactly 17 entries, among them BLOB and DTINTERVAL.
    assertEquals(17, types.size());
    assertTrue(types.containsAll(List.of("INTEGER", "VARCHAR", "BLOB", "DTINTERVAL")));
    assertEquals(DSPJDBCDriver.Constants.PRODUCT_NAME, md.getDatabaseProductName());
    assertEquals("2.5", md.getDriverVersion());
    assertEquals(2, md.getDriverMajorVersion());
    assertTrue(md.getStringFunctions().contains("substring"));
    assertEquals("\"", md.getIdentifierQuoteString());
    assertEquals("%", md.getSearchStringEscape());
    assertEquals("procedure", md.getProcedureTerm());
    assertEquals(".", md.getCatalogSeparator());
    assertEquals("jdbc:dsp@localhost:7001/jobs", md.getURL());
    assertEquals("u", md.getUserName());
    // The metadata hands back the very connection it came from.
    assertSame(connection, md.getConnection());
    // Read-only with no transactions: isolation is TRANSACTION_NONE, and the connection reports
    // that same level.
    assertTrue(md.isReadOnly() && connection.isReadOnly());
    assertFalse(md.supportsTransactions());
    assertEquals(Connection.TRANSACTION_NONE, md.getDefaultTransactionIsolation());
    assertEquals(connection.getTransactionIsolation(), md.getDefaultTransactionIsolation());
    assertTrue(md.supportsResultSetType(ResultSet.TYPE_FORWARD_ONLY));
    assertFalse(md.supportsResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE));
    assertFalse(md.supportsResultSetConcurrency(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE));
    assertFalse(md.supportsBatchUpdates() || md.supportsSavepoints() || md.supportsGetGeneratedKeys());
    assertTrue(md.supportsResultSetHoldability(connection.getHoldability()));
    // Conversions are reported per pair of SQL types, and DATE to INTEGER is not allowed.
    assertTrue(md.supportsConvert(Types.INTEGER, Types.VARCHAR));
    assertTrue(md.supportsConvert(Types.VARBINARY, Types.VARBINARY) && md.supportsConvert(Types.BINARY, Types.BLOB));
    assertFalse(md.supportsConvert(Types.DATE, Types.INTEGER));
    // No primary keys are reported, although ITEM declares one.
    assertFalse(md.getPrimaryKeys(null, null, "ITEM").next());
    connection.close();
    refused("The connection is closed.", md::getTypeInfo);
  }

  @Test
  void connectionSettings() throws Exception {
    // No try-with-resources, because closing is part of what this test checks.
    Connection connection = dsp("jobs");
    assertTrue(connection.isReadOnly());
    // Asking for read-only again is accepted; only making the connection writable is refused.
    connection.setReadOnly(true);
    refused("The connection is read-only and cannot be made writable.", () -> connection.setReadOnly(false));
    assertTrue(connection.getAutoCommit());
    // Commit is accepted under auto-commit, while rollback is refused below.
    connection.commit();
    connection.setCatalog("JOBS");
    assertEquals("JOBS", connection.getCatalog());
    assertEquals(ResultSet.HOLD_CURSORS_OVER_COMMIT, connection.getHoldability());
    refused("Only the holdability HOLD_CURSORS_OVER_COMMIT is supported.",
        () -> connection.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT));
    assertEquals("SELECT 1", connection.nativeSQL("SELECT 1"));
    refused("Rollback is not supported: the driver has no transactions.", connection::rollback);
    refused("Savepoints are not supported.", connection::setSavepoint);
    refused("Transaction isolation levels are not supported: the driver has no transactions.",
        () -> connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE));
    refused("Type maps are not supported.", () -> connection.setTypeMap(new java.util.HashMap<>()));
    refused("Only forward-only result sets that fetch forward are supported.",
        () -> connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY));
    // prepareCall refuses a scrollable type with a different message from createStatement's.
    refused("Cursor operation not supported: result sets are forward-only and have no named cursors.",
        () -> connection.prepareCall("{call TWICE(?)}", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY));
    refused("Only the concurrency CONCUR_READ_ONLY is supported.",
        () -> connection.prepareStatement("SELECT 1", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE));
    Statement statement = connection.createStatement();
    PreparedStatement prepared = connection.prepareStatement("SELECT 1");
    connection.close();
    // Closing the connection must close every statement it created.
    assertTrue(statement.isClosed() && prepared.isClosed() && connection.isClosed());
    refused("The connection is closed.", connection::createStatement);
  }

  @Test
  void statementAndResultSettings() throws Exception {
    try (Connection connection = dsp("jobs")) {
      // With ID > 0 all three rows match, so max rows alone cuts the result to IDs 1 and 2.
      PreparedStatement statement = connection.prepareStatement("SELECT ID FROM ITEM WHERE ID > ? ORDER BY ID");
      statement.setInt(1, 0);
      refused("Only forward-only result sets that fetch forward are supported.",
          () -> statement.setFetchDirection(ResultSet.FETCH_REVERSE));
      statement.setMaxRows(2);
      statement.setFetchSize(2);
      // The fetch size may not exceed the max rows of 2 set just before, so 3 is refused.
      refused("The value 3 of rows is out of range.", () -> statement.setFetchSize(3));
      refused("The maximum number of rows cannot be negative.", () -> statement.setMaxRows(-1));
      // The timeout is kept and read back, in seconds.
      statement.setQueryTimeout(5);
      assertEquals(5, statement.getQueryTimeout());
      refused("Escape processing cannot be changed.", () -> statement.setEscapeProcessing(false));
      refused("Cursor operation not supported: result sets are forward-only and have no named cursors.",
          () -> statement.setCursorName("C"));
      // getGeneratedKeys returns an empty result set rather than throwing.
      assertFalse(statement.getGeneratedKeys().next());
      assertNull(statement.getWarnings());
      ResultSet rs = statement.executeQuery();
      assertEquals(List.of("1", "2"), column(rs, "ID"));
      // The metadata objects are fetched before the close so the test can show that closing the
      // statement closes them as well.
      ResultSetMetaData rsMetaData = rs.getMetaData();
      ParameterMetaData parameters = statement.getParameterMetaData();
      assertNull(rs.getWarnings());
      // Closing the statement must close its result set, the result metadata and the parameter
      // metadata, each with its own message.
      statement.close();
      refused("The statement is closed.", statement::executeQuery);
      refused("The result set is closed.", rs::next);
      refused("The result set metadata is closed.", rsMetaData::getColumnCount);
      refused("The parameter metadata is closed.", parameters::getParameterCount);
    }
  }
}
