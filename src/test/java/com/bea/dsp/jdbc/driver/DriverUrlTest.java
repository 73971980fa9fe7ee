/*
 * Drives DSPJDBCDriver directly, with one driver instance shared by all tests. Each connect case
 * must end in null or an SQLException, and one checks what parsing has already written into the
 * caller's Properties. getPropertyInfo is checked for its fixed six-entry order and the values it
 * reports.
 */
package com.bea.dsp.jdbc.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The URL and property mistakes that DSPJDBCDriver.connect reports before any lookup, and
 * getPropertyInfo.
 */
class DriverUrlTest {

  private final DSPJDBCDriver m_driver = new DSPJDBCDriver();

  /**
   * Runs connect with empty properties, expects an SQLException and returns its message for the
   * prefix or exact checks below.
   */
  private String refusal(String url) {
    return assertThrows(SQLException.class, () -> m_driver.connect(url, new Properties())).getMessage();
  }

  @Test
  void urlMistakesAreRefusedBeforeAnyLookup() throws SQLException {
    // A URL with another prefix is answered with null rather than refused, so the driver leaves
    // URLs that are not its own alone.
    assertNull(m_driver.connect("jdbc:other://h:1/app", new Properties()));
    assertTrue(refusal("jdbc:dsp@host/app;user=u;password=p").startsWith("Incorrect URL: Missing :"));
    assertTrue(refusal("jdbc:dsp@host:1:2/app;user=u;password=p").startsWith("Incorrect URL: More than one :"));
    // This is the only exact message check: a non-numeric port gives a fixed text with nothing
    // appended.
    assertEquals("Incorrect URL: Specified port is not an integer.", refusal("jdbc:dsp@host:port/app;user=u;password=p"));
    // Four path segments are refused, while the next test shows that three segments map to
    // application, default catalog and default schema.
    assertTrue(refusal("jdbc:dsp@host:1/a/b/c/d;user=u;password=p").startsWith("Incorrect URL: The application name"));
    // A property with no equals sign is refused as invalid.
    assertTrue(refusal("jdbc:dsp@host:1/app;user").startsWith("Invalid property"));
    assertTrue(refusal("jdbc:dsp@host:1/app;password=p").startsWith("No user name"));
    assertTrue(refusal("jdbc:dsp@host:1/app;username=u").startsWith("No password"));
    // With no slash after the port, there is no application name at all.
    assertTrue(refusal("jdbc:dsp@host:1;user=u;password=p").startsWith("No application"));
  }

  @Test
  void pathSegmentsBecomePropertiesWithDoubleSlashForSlash() {
    Properties info = new Properties();
    info.setProperty("user", "from-info");
    // connect still throws, but by then the path has been split into info: a doubled slash stands
    // for one literal slash inside a segment, and the URL's user replaces the one already in info.
    assertThrows(SQLException.class, () -> m_driver.connect("jdbc:dsp@h:7001/my//app/cat/sch;user=u", info));
    assertEquals("my/app", info.getProperty("application"));
    assertEquals("cat", info.getProperty("default_catalog"));
    assertEquals("sch", info.getProperty("default_schema"));
    assertEquals("u", info.getProperty("user"));
  }

  @Test
  void propertyInfoListsTheSixPropertiesWithTheGivenValues() throws SQLException {
    Properties info = new Properties();
    info.setProperty("application", "app");
    info.setProperty("user", "u");
    DriverPropertyInfo[] props = m_driver.getPropertyInfo("jdbc:dsp@h:1/app", info);
    String[] names = {"application", "default_catalog", "default_schema", "user", "password", "logFile"};
    // Properties not set in info come back as empty strings, not null.
    String[] values = {"app", "", "", "u", "", ""};
    assertEquals(6, props.length);
    for (int i = 0; i < 6; i++) {
      assertEquals(names[i], props[i].name);
      assertEquals(values[i], props[i].value);
    }
    // A null info is accepted and gives an empty application value.
    assertEquals("", m_driver.getPropertyInfo("jdbc:dsp@h:1/app", null)[0].value);
  }
}
