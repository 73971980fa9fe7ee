package com.bea.dsp.jdbc.driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The two ends of the tests: the application's H2 database, which the server stand-in in stubs/
 * serves, and a driver connection to that application.
 */
final class TestDatabase {

  private TestDatabase() {
  }

  static Connection h2(String application) throws SQLException {
    // DB_CLOSE_DELAY=-1 keeps the in-memory data after its last connection closes, so rows set up
    // here survive until the driver reads them.
    return DriverManager.getConnection("jdbc:h2:mem:" + application + ";DB_CLOSE_DELAY=-1");
  }

  static Connection dsp(String application) throws Exception {
    Class.forName("com.bea.dsp.jdbc.driver.DSPJDBCDriver");
    return DriverManager.getConnection("jdbc:dsp@localhost:7001/" + application + ";user=u;password=p");
  }

  /** Runs one statement on H2 with its values as parameters. */
  static void run(Connection h2, String sql, Object... values) throws SQLException {
    try (PreparedStatement statement = h2.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        // JDBC parameters count from 1.
        statement.setObject(i + 1, values[i]);
      }
      statement.execute();
    }
  }
}
