/*
 * Implements a JDBC connection that reaches a remote query service through JNDI rather than
 * opening a socket to a database. The constructor turns the caller's host, port and user
 * properties into a JNDI environment. It then looks up two remote homes under names built from the
 * application-name property and keeps them for the statements it creates, which reach them through
 * the package-private getters and createSQLServer. Every statement factory adds its result to a
 * shared set that close() drains, so statements are expected to leave that set through
 * removeActiveStatement when closed. The connection is fixed as read-only, auto-commit,
 * forward-only and without transactions, so most setters either accept only those values or throw.
 * Most public methods first reject a closed connection, then write any SQLException or
 * RuntimeException to the optional log writer before rethrowing it.
 */
package com.bea.dsp.jdbc.driver;

import bci.BCILoggable;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.SQLResultHome;
import com.bea.ld.SQLServer;
import com.bea.ld.SQLServerHome;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Satisfies BCILoggable through isLoggable and getLogPrintWriter, both keyed on whether a log
 * writer was given at construction.
 */
public class DSPConnectionImpl implements Connection, BCILoggable {

  /**
   * JNDI environment built by populateConnectionProperties: initial context factory, provider URL,
   * principal and credentials.
   */
  private Hashtable m_connectionProperties;

  /**
   * Context opened in the constructor and closed once by close(); both homes below were looked up
   * through it.
   */
  private Context m_jndiCtx;

  /**
   * Remote home from which createSQLServer makes a new server object on each call.
   */
  private SQLServerHome m_serverHome;

  /**
   * Remote home handed to package code through getResultHome; this class makes no calls on it.
   */
  private SQLResultHome m_resultHome;

  /**
   * Holds the caller's Properties as defaults, so lookups fall through to them, but puts made here
   * do not change the caller's object.
   */
  private Properties m_userProperties;

  /**
   * Statements created here and not yet closed; close() empties it by closing each one, and
   * statements leave it through removeActiveStatement.
   */
  private Set m_activeStatements;

  /**
   * Set to false only at the end of a successful constructor and to true only in close(); once
   * true, most public methods throw CONNECTION_CLOSED.
   */
  private boolean m_isClosed;

  /**
   * Optional log sink; when null, all the stack-trace logging in this class is skipped.
   */
  private PrintWriter m_logFile;

  /**
   * Returned by getCatalog and replaced by setCatalog without any check.
   */
  private String m_defaultCatalog;

  /**
   * Fixed at construction: setSchema ignores its argument, so getSchema returns this value for the
   * life of the connection.
   */
  private String m_defaultSchema;

  private String m_host;

  private int m_port;

  /**
   * Time zone passed in by the creator and exposed to package code through getDefaultTimezone;
   * nothing in this class reads it otherwise.
   */
  private TimeZone m_timezone;

  /**
   * Returns the live table itself, not a copy.
   */
  Hashtable getConnectionProperties() {
    return m_connectionProperties;
  }

  Properties getUserProperties() {
    return m_userProperties;
  }

  String getHost() {
    return m_host;
  }

  int getPort() {
    return m_port;
  }

  TimeZone getDefaultTimezone() {
    return m_timezone;
  }

  /**
   * Builds the JNDI environment, then looks up the server and result homes; a NamingException
   * becomes an SQLException and no object is returned, so a caller never holds a connection whose
   * lookups failed.
   */
  DSPConnectionImpl(
    String defaultCatalog,
    String defaultSchema,
    String host,
    int port,
    Properties userProperties,
    TimeZone defaultTimeZone,
    PrintWriter logFile)
    throws SQLException {
    // initialize the connection specific fields
    m_logFile = logFile;
    m_host = host;
    m_port = port;
    m_timezone = defaultTimeZone;
    m_defaultCatalog = defaultCatalog;
    m_defaultSchema = defaultSchema;
    // Must be set before populateConnectionProperties, which reads the user name and password from
    // it.
    m_userProperties = new Properties(userProperties);
    populateConnectionProperties(host, port);

    // Forms the middle of both JNDI names as prefix + appName + suffix; if the property is absent,
    // appName is null and string concatenation inserts the text "null".
    String appName = m_userProperties.getProperty(DSPJDBCDriver.Constants.APPLICATION_NAME_PROPERTY);
    // Saved so the finally block can restore the caller's context loader whether the lookups
    // succeed, fail or throw.
    ClassLoader savedClassLoader = Thread.currentThread().getContextClassLoader();
    try {
      // do a JNDI lookup to get the SQLServerHome and SQLResultHome
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
      m_jndiCtx = new InitialContext(m_connectionProperties);
      Object serverHomeObj =
        m_jndiCtx.lookup(DSPJDBCDriver.Constants.JNDI_NAME_PREFIX + appName + DSPJDBCDriver.Constants.SQLSERVER_HOME_JNDI_SUFFIX);
      // narrow converts the looked-up remote stub to the home interface in the portable RMI way,
      // instead of a plain cast.
      m_serverHome = (SQLServerHome) PortableRemoteObject.narrow(serverHomeObj, SQLServerHome.class);
      Object resultHomeObj =
        m_jndiCtx.lookup(DSPJDBCDriver.Constants.JNDI_NAME_PREFIX + appName + DSPJDBCDriver.Constants.SQLRESULT_HOME_JNDI_SUFFIX);
      m_resultHome = (SQLResultHome) PortableRemoteObject.narrow(resultHomeObj, SQLResultHome.class);
    } catch (NamingException ne) {
      if (m_logFile != null) {
        ne.printStackTrace(m_logFile);
      }
      // A context made before a failed lookup is closed, since no connection will close it.
      if (m_jndiCtx != null) {
        try {
          m_jndiCtx.close();
        } catch (NamingException ce) {
          if (m_logFile != null) {
            ce.printStackTrace(m_logFile);
          }
        }
      }
      // Wraps the naming failure in the driver's SQLException with the NAMING_EXCEPTION code,
      // attaching the lookup error as its cause.
      SQLException s = DSPExceptionFactory.create(DSPExceptionFactory.NAMING_EXCEPTION, ne);
      s.initCause(ne);
      throw s;
    } catch (RuntimeException re) {
      if (m_logFile != null) {
        re.printStackTrace(m_logFile);
      }
      throw re;
    } finally {
      Thread.currentThread().setContextClassLoader(savedClassLoader);
    }

    // Created only after both lookups succeed; no statement can be made earlier because the object
    // has not yet been returned.
    m_activeStatements = new HashSet();

    m_isClosed = false;
  }

  public boolean isLoggable() {
    return m_logFile != null;
  }

  public PrintWriter getLogPrintWriter() {
    return m_logFile;
  }

  private void populateConnectionProperties(String host, int port) throws SQLException {
    m_connectionProperties = new Hashtable();

    m_connectionProperties.put(
      Context.INITIAL_CONTEXT_FACTORY,
      DSPJDBCDriver.Constants.WLS_JNDI_FACTORY_NAME);

    String url = new StringBuffer().append("t3://").append(host).append(":").append(port).toString();
    m_connectionProperties.put(Context.PROVIDER_URL, url);

    String userName = m_userProperties.getProperty(DSPJDBCDriver.Constants.USER_PROPERTY);
    if (userName == null) {
      userName = m_userProperties.getProperty(DSPJDBCDriver.Constants.USERNAME_PROPERTY);
    }
    m_connectionProperties.put(Context.SECURITY_PRINCIPAL, userName);

    String password = m_userProperties.getProperty(DSPJDBCDriver.Constants.PASSWORD_PROPERTY);
    m_connectionProperties.put(Context.SECURITY_CREDENTIALS, password);
  }

  SQLServerHome getServerHome() {
    return m_serverHome;
  }

  /**
   * Each call asks the remote home for a new server object; CreateException and RemoteException
   * pass through as they are, not as SQLException.
   */
  SQLServer createSQLServer() throws CreateException, RemoteException {
    return m_serverHome.create();
  }

  SQLResultHome getResultHome() {
    return m_resultHome;
  }

  /**
   * Called by statements as they close; removing a statement not in the set does nothing. The loop
   * in close() ends only if each statement's close removes it through this method.
   */
  void removeActiveStatement(Statement s) {
    m_activeStatements.remove(s);
  }

  /**
   * The new statement is registered before it is returned so close() can close it later; if its
   * constructor throws, nothing is registered. The two catch blocks only write the exception to
   * the log and rethrow it, so callers see the original exception type, a pattern repeated in most
   * methods below.
   */
  public Statement createStatement() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      Statement createdStatement = new DSPStatementImpl(this, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Hands sql to the statement as given; this method neither parses nor checks it.
   */
  public PreparedStatement prepareStatement(String sql) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      PreparedStatement createdStatement = new PreparedDSPStatementImpl(this, sql, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public CallableStatement prepareCall(String sql) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      CallableStatement createdStatement = new CallableDSPStatementImpl(this, sql, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * No translation to a native dialect is done, so the input comes back unchanged, null included.
   */
  public String nativeSQL(String sql) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return sql;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Accepts either value and stores nothing, so getAutoCommit still reports true after
   * setAutoCommit(false).
   */
  public void setAutoCommit(boolean autoCommit) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean getAutoCommit() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return true;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Does nothing on an open connection, in line with the auto-commit mode getAutoCommit reports.
   */
  public void commit() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Cannot succeed: a closed connection gives CONNECTION_CLOSED, an open one
   * ROLLBACK_NOT_SUPPORTED.
   */
  public void rollback() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      throw DSPExceptionFactory.create(DSPExceptionFactory.ROLLBACK_NOT_SUPPORTED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * A second call sees m_isClosed and does nothing. Statements are closed first, then the JNDI
   * context; a failure closing the context is logged and the connection is still marked closed. If
   * a statement's close throws, the exception is logged and rethrown with the flag still false, so
   * a later close() retries the remaining statements.
   */
  public void close() throws SQLException {
    try {
      if (!m_isClosed) {
        while (m_activeStatements.size() > 0) {
          // Takes any remaining element by copying the set to an array on each pass instead of
          // iterating, because curStatement.close() removes the statement from the set, which
          // would make an iterator throw ConcurrentModificationException.
          Statement curStatement = (Statement) m_activeStatements.toArray()[0];
          curStatement.close();
        }
        try {
          m_jndiCtx.close();
        } catch (NamingException ne) {
          if (m_logFile != null) {
            ne.printStackTrace(m_logFile);
          }
        }
        m_isClosed = true;
      }
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Reads the flag without the closed check, so it keeps working after close().
   */
  public boolean isClosed() throws SQLException {
    return m_isClosed;
  }

  /**
   * Returns a new metadata object per call; it is not added to the active set, so close() does not
   * touch it.
   */
  public DatabaseMetaData getMetaData() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return new DSPDatabaseMetaDataImpl(this, m_logFile);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Only true is accepted and nothing is stored; false throws INVALID_READ_PERMISSION because the
   * connection cannot become writable.
   */
  public void setReadOnly(boolean readOnly) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (!readOnly) throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_READ_PERMISSION);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean isReadOnly() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      // DSP connections always stay read only
      return true;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Stores the name as given, null included, without asking the server whether it exists.
   */
  public void setCatalog(String catalog) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      m_defaultCatalog = catalog;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public String getCatalog() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return m_defaultCatalog;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public String getSchema() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return m_defaultSchema;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * No level is accepted, not even TRANSACTION_NONE, the value getTransactionIsolation reports.
   */
  public void setTransactionIsolation(int level) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      // no transactions are enabled, so this always throws an exception
      throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TRANSACTION_LEVEL);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getTransactionIsolation() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      // because there are no transactions, and the connection is read only
      // nothing can change while this driver is running
      return Connection.TRANSACTION_NONE;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public SQLWarning getWarnings() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      // this code is not meant to generate warnings, or store them
      return null;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void clearWarnings() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      // Will always result in a no op. Because no warnings can be generated, there is
      // nothing to clear.
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * resultSetType is checked before concurrency, so a call with both wrong reports
   * INVALID_FETCH_DIR.
   */
  public Statement createStatement(int resultSetType, int resultSetConcurrency)
    throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_FETCH_DIR);
      } else if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CONCURRENCY_MODE);
      }
      // Unlike createStatement(), this builds a PreparedDSPStatementImpl with null SQL and returns
      // it typed as a plain Statement.
      Statement createdStatement = new PreparedDSPStatementImpl(this, null, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Same argument checks as createStatement(int, int), then the same kind of object that
   * prepareStatement(sql) creates.
   */
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
    throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_FETCH_DIR);
      } else if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CONCURRENCY_MODE);
      }
      PreparedStatement createdStatement = new PreparedDSPStatementImpl(this, sql, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * A type other than forward-only gives CURSOR_NOT_SUPPORTED here, not the INVALID_FETCH_DIR used
   * by the statement factories.
   */
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
    throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);
      } else if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CONCURRENCY_MODE);
      }
      CallableDSPStatementImpl createdStatement = new CallableDSPStatementImpl(this, sql, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Returns a new empty map on each call, so entries a caller adds to it are never seen by the
   * driver.
   */
  public Map getTypeMap() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return new HashMap();
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Rejects every map, an empty one included, with TYPE_MAPPING_NOT_SUPPORTED.
   */
  public void setTypeMap(Map map) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_MAPPING_NOT_SUPPORTED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Accepts only HOLD_CURSORS_OVER_COMMIT, the one value getHoldability reports;
   * CLOSE_CURSORS_AT_COMMIT throws INVALID_HOLDABILITY.
   */
  public void setHoldability(int holdability) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_HOLDABILITY);
      }
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getHoldability() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return ResultSet.HOLD_CURSORS_OVER_COMMIT;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Savepoints need transactions, which this connection lacks, so both setSavepoint overloads and
   * releaseSavepoint throw SAVEPOINT_NOT_SUPPORTED on an open connection.
   */
  public Savepoint setSavepoint() throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      throw DSPExceptionFactory.create(DSPExceptionFactory.SAVEPOINT_NOT_SUPPORTED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public Savepoint setSavepoint(String name) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      throw DSPExceptionFactory.create(DSPExceptionFactory.SAVEPOINT_NOT_SUPPORTED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Gives the same ROLLBACK_NOT_SUPPORTED error as rollback(), whatever savepoint is passed, null
   * included.
   */
  public void rollback(Savepoint savepoint) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      throw DSPExceptionFactory.create(DSPExceptionFactory.ROLLBACK_NOT_SUPPORTED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      throw DSPExceptionFactory.create(DSPExceptionFactory.SAVEPOINT_NOT_SUPPORTED);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Holdability is checked last; with several wrong arguments the first failing check in type,
   * concurrency, holdability order decides the error.
   */
  public Statement createStatement(
    int resultSetType,
    int resultSetConcurrency,
    int resultSetHoldability)
    throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_FETCH_DIR);
      } else if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CONCURRENCY_MODE);
      } else if (resultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_HOLDABILITY);
      }
      Statement createdStatement = new PreparedDSPStatementImpl(this, null, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Same three checks in the same order as the statement factory above, returning a prepared
   * statement registered in the active set.
   */
  public PreparedStatement prepareStatement(
    String sql,
    int resultSetType,
    int resultSetConcurrency,
    int resultSetHoldability)
    throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_FETCH_DIR);
      } else if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CONCURRENCY_MODE);
      } else if (resultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_HOLDABILITY);
      }
      PreparedDSPStatementImpl createdStatement = new PreparedDSPStatementImpl(this, sql, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Type failures again give CURSOR_NOT_SUPPORTED, as in the three-argument prepareCall.
   */
  public CallableStatement prepareCall(
    String sql,
    int resultSetType,
    int resultSetConcurrency,
    int resultSetHoldability)
    throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      if (resultSetType != ResultSet.TYPE_FORWARD_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);
      } else if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CONCURRENCY_MODE);
      } else if (resultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_HOLDABILITY);
      }
      CallableDSPStatementImpl createdStatement =
        new CallableDSPStatementImpl(this, sql, m_logFile);
      m_activeStatements.add(createdStatement);
      return createdStatement;
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return prepareStatement(sql);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * columnIndexes is ignored; the delegate's failures are logged both there and here.
   */
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    //This method is defaulted to the prepareStatement method
    try {
      if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      return prepareStatement(sql);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * columnNames is ignored. With no try block here, a closed-connection error from this method's
   * own check is thrown without being logged, while failures inside the delegate are logged there.
   */
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    //This method is defaulted to the prepareStatement method

    if (m_isClosed) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
    return prepareStatement(sql);
  }

  // JDBC 4 methods. The new value types are refused like the other unsupported types.

  public java.sql.Clob createClob() throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Clob"); }
  /**
   * These creators skip the closed check and throw even on an open connection, passing the refused
   * type's name to the exception factory.
   */
  public java.sql.Blob createBlob() throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Blob"); }
  public java.sql.NClob createNClob() throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NClob"); }
  public java.sql.SQLXML createSQLXML() throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "SQLXML"); }
  public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Array"); }
  public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Struct"); }

  /**
   * Ignores the timeout and contacts nothing; it reports only the local closed flag, so it stays
   * true after the server becomes unreachable until close() is called.
   */
  public boolean isValid(int timeout) throws SQLException {
    return !m_isClosed;
  }

  /**
   * Refuses any client info with an SQLClientInfoException built with no arguments, even on a
   * closed connection.
   */
  public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException {
    throw new java.sql.SQLClientInfoException();
  }

  /**
   * Refuses a whole Properties object the same way as the single-name form.
   */
  public void setClientInfo(Properties properties) throws java.sql.SQLClientInfoException {
    throw new java.sql.SQLClientInfoException();
  }

  /**
   * Returns null for any name, since no client info is ever stored.
   */
  public String getClientInfo(String name) throws SQLException {
    return null;
  }

  /**
   * A new empty Properties on each call, consistent with client info never being stored.
   */
  public Properties getClientInfo() throws SQLException {
    return new Properties();
  }

  /**
   * Ignored, like a driver without schemas: the schema can be set only through the URL.
   */
  public void setSchema(String schema) throws SQLException {
  }

  /**
   * Ignores the executor and closes on the calling thread, so it has exactly close()'s behavior,
   * including logging and rethrowing statement-close failures.
   */
  public void abort(java.util.concurrent.Executor executor) throws SQLException {
    close();
  }

  /**
   * Network timeouts cannot be set; this throws whatever the arguments and whether or not the
   * connection is open.
   */
  public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException {
    throw new java.sql.SQLFeatureNotSupportedException();
  }

  /**
   * Zero means no timeout under JDBC, matching the refusal in setNetworkTimeout to set one.
   */
  public int getNetworkTimeout() throws SQLException {
    return 0;
  }

  /**
   * Succeeds only for types this object already is, such as Connection or BCILoggable, returning
   * this object itself; any other type throws TYPE_NOT_SUPPORTED with the requested type's name.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this)) return iface.cast(this);
    throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, iface.getName());
  }

  /**
   * True exactly when unwrap would succeed; a null iface throws NullPointerException from the
   * isInstance call.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
