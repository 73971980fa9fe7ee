/*
 * Implements the JDBC Statement for read-only queries that run on a remote SQL result bean. Each
 * JDBC method except the JDBC 4 group first checks m_isClosed and raises STATEMENT_CLOSED. Any
 * RuntimeException or SQLException is printed to the log writer, when one is set, and rethrown
 * unchanged. Query text goes to the protected executeQuery, which fills an SQLQueryRequest from
 * the connection's defaults, runs it on a new bean from the connection's home, and wraps that bean
 * in a DSPResultSetImpl kept in m_result. That result set is closed when the next query starts or
 * when the statement closes; update, batch, cursor and escape calls always throw.
 */
package com.bea.dsp.jdbc.driver;

import bci.BCILoggable;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.QueryException;
import com.bea.ld.SQLResult;
import com.bea.ld.SQLResultHome;
import com.bea.ld.sql.api.SQLQueryRequest;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;

import javax.ejb.CreateException;

public abstract class AbstractDSPStatementImpl implements Statement, BCILoggable {

  /**
   * Owning connection. It supplies the result home, the default catalog, schema and time zone, and
   * it holds the active-statement list that close removes this statement from.
   */
  protected DSPConnectionImpl m_connection;

  /**
   * Bean used by the latest query, replaced on each run of executeQuery. On a RemoteException or
   * QueryException it is closed and removed before the SQLException is thrown.
   */
  protected SQLResult m_resultBean;

  /**
   * Result set of the latest successful query, or null before the first one. It is closed and
   * cleared at the start of the next query and closed by close.
   */
  protected DSPResultSetImpl m_result;

  /**
   * Seconds kept for getQueryTimeout; setQueryTimeout stores the value as given, with no range
   * check.
   */
  private int m_queryTimeout;
  private int m_fetchSize;
  /**
   * Once true, every JDBC method outside the JDBC 4 group throws STATEMENT_CLOSED, except close,
   * which then does nothing.
   */
  protected boolean m_isClosed;
  /**
   * A null writer turns off all stack-trace logging. The same writer is handed to each result set
   * and input adapter built here.
   */
  protected PrintWriter m_logFile;
  /**
   * Zero means no limit: setFetchSize only applies an upper bound when this is non-zero.
   */
  protected int m_maxRows;

  /**
   * Starts open, with all limits at zero and no result set; logFile may be null.
   */
  protected AbstractDSPStatementImpl(DSPConnectionImpl connectionObject, PrintWriter logFile) {
    m_connection = connectionObject;
    m_queryTimeout = 0;
    m_fetchSize = 0;
    m_maxRows = 0;
    m_result=null;
    m_isClosed = false;
    m_logFile = logFile;
  }

  /**
   * @return boolean true if the object is loggable.
   */
  public boolean isLoggable() {
    return m_logFile != null;
  }

  /**
   * @return PrintWriter the printwriter of the object to which logging
   * 			is done.
   */
  public PrintWriter getLogPrintWriter() {
    return m_logFile;
  }

  public ResultSet executeQuery(String sql) throws SQLException {
    try {
      if (m_isClosed) {
	       throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
	     }
      // Plain queries go through the parameterised overload with empty type and value arrays, so
      // both arrays pair up at length zero.
      return executeQuery(sql,new ValueType[0],new Object[0]);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int executeUpdate(String sql) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Always throws, but the closed check comes first, so a closed statement reports
      // STATEMENT_CLOSED rather than INSERTDELETEUPDATE_NOT_SUPPORTED.
      throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void close() throws SQLException {
    try {
      // Calling close twice is allowed: the second call does nothing. The result set is closed
      // before the flag is set. If that close throws, m_isClosed stays false and the statement
      // stays registered, so close can be called again.
      if (!m_isClosed) {
        if(m_result!=null)
          m_result.close();
        m_isClosed = true;
        m_connection.removeActiveStatement(this);

      }
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getMaxFieldSize() throws SQLException {
    try {
      if (m_isClosed) {
	       throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Always reports 0, and setMaxFieldSize accepts any value but stores nothing.
      return 0;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void setMaxFieldSize(int max) throws SQLException {
    try {
      if (m_isClosed) {
	     throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
	    if(m_logFile !=null){
	      e.printStackTrace(m_logFile);
	    }
      throw e;
    }
  }

  public int getMaxRows() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      return m_maxRows;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void setMaxRows(int max) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Zero passes this check and removes the limit; only negative values are rejected.
      if(max <0){
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_MAX_ROWS_SIZE);
      }
      // The value is stored for later queries, because executeQuery copies m_maxRows into each new
      // result set. It is also pushed to the current result set so the limit applies there too.
      m_maxRows = max;
      if(m_result!=null){
        m_result.setMaxRows(m_maxRows);
      }
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void setEscapeProcessing(boolean enable) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Throws even when escape processing is being disabled.
      throw DSPExceptionFactory.create(DSPExceptionFactory.ESCAPE_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getQueryTimeout() throws SQLException {
    try {
      if (m_isClosed) {
	throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      return m_queryTimeout;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void setQueryTimeout(int seconds) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      m_queryTimeout = seconds;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void cancel() throws SQLException {
    try {
      if (m_isClosed) {
	      throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Cancelling closes the statement and its current result set; later calls then fail with
      // STATEMENT_CLOSED. Unlike close, cancel on an already closed statement throws.
      close();
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public SQLWarning getWarnings() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
	    if(m_logFile !=null){
	      e.printStackTrace(m_logFile);
	    }
      throw e;
    }
    // No warnings are ever collected, so an open statement always reports null.
    return null;
  }

  public void clearWarnings() throws SQLException {
    try {
      if(m_isClosed){
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
    }
    catch(RuntimeException r) {
	    if(m_logFile !=null){
	      r.printStackTrace(m_logFile);
	    }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void setCursorName(String name) throws SQLException {
    try {
      if(m_isClosed){
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean execute(String sql) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // The protected executeQuery either returns the non-null result set it just stored or
      // throws. A query that completes therefore always yields true.
      return executeQuery(sql)!=null;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public ResultSet getResultSet() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Null until a query has run successfully, and also null after a query fails, since the old
      // result set is cleared before the new one is built.
      return m_result;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getUpdateCount() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Statements here never produce update counts, so -1 signals that the current result is not
      // a count.
      return -1;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean getMoreResults() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Only one result set exists per query. This call returns false without closing m_result.
      return false;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void setFetchDirection(int direction) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Only FETCH_FORWARD is accepted. Nothing is stored, because getFetchDirection always
      // reports forward.
      if (direction != ResultSet.FETCH_FORWARD) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_FETCH_DIR);
      }
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getFetchDirection() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      return ResultSet.FETCH_FORWARD;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void setFetchSize(int rows) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // The range is 0..maxRows when maxRows is non-zero. With maxRows 100, rows 150 throws
      // INVALID_VARIABLE_RANGE and rows 50 is stored; with maxRows 0, any non-negative value is
      // accepted. A later, lower setMaxRows does not check the stored size again.
      if ((rows<0)||((getMaxRows()!=0)&&(rows>getMaxRows()))) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE, "rows", new Integer(rows));
      }
      m_fetchSize = rows;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getFetchSize() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      return 0;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getResultSetConcurrency() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Result sets from this statement are read-only and forward-only.
      return ResultSet.CONCUR_READ_ONLY;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getResultSetType() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      return ResultSet.TYPE_FORWARD_ONLY;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void addBatch(String sql) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // All three batch methods throw BATCH_NOT_SUPPORTED once the statement is known to be open.
      throw DSPExceptionFactory.create(DSPExceptionFactory.BATCH_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public void clearBatch() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      throw DSPExceptionFactory.create(DSPExceptionFactory.BATCH_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int[] executeBatch() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      throw DSPExceptionFactory.create(DSPExceptionFactory.BATCH_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public Connection getConnection() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Returns the connection passed to the constructor, typed as the JDBC interface.
      return m_connection;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean getMoreResults(int current) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // The current-result flag is ignored; there is never a further result.
      return false;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public ResultSet getGeneratedKeys() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Builds a fresh result set over an empty tuple adapter whose schema has no columns, and
      // returns it instead of null. It is not stored in m_result, so closing the statement does
      // not close it.
      DSPEmptyTupleInputAdapter inputAdapter = new DSPEmptyTupleInputAdapter(new RelationalSchema(new ArrayList()));
      return new DSPResultSetImpl(inputAdapter,m_connection,m_logFile);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int executeUpdate(String sql,int autoGeneratedKeys) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Every executeUpdate overload fails the same way, whatever key or column arguments are
      // given.
      throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean execute(String sql,int autoGeneratedKeys) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // The generated-key argument is ignored and the call is passed to execute(String); the
      // column-index and column-name overloads below do the same.
      return execute(sql);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean execute(String sql, int[] columnIndexes) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      return execute(sql);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public boolean execute(String sql, String[] columnNames) throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      return execute(sql);
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  public int getResultSetHoldability() throws SQLException {
    try {
      if (m_isClosed) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
      }
      // Reports HOLD_CURSORS_OVER_COMMIT as a fixed value.
      return ResultSet.HOLD_CURSORS_OVER_COMMIT;
    }
    catch(RuntimeException r) {
      if(m_logFile !=null){
        r.printStackTrace(m_logFile);
      }
      throw r;
    }
    catch(SQLException e) {
      if(m_logFile !=null){
        e.printStackTrace(m_logFile);
      }
      throw e;
    }
  }

  /**
   * Runs one query and replaces m_result with its result set. The type and parameter arrays go to
   * the request together as one set of parameters, so they should have the same length. Bean and
   * query failures come back as SQLException with the original as cause; the caller's context
   * class loader is restored on every path.
   */
  protected ResultSet executeQuery(String query, ValueType[] type, Object[] parameters) throws SQLException {
    if (m_isClosed) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
    }
    // run with this driver's class loader as context loader, restored afterwards
    ClassLoader savedClassLoader = Thread.currentThread().getContextClassLoader();
    try {
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
      SQLResultHome resultHome = m_connection.getResultHome();
      // The previous result set is closed and cleared first. If any later step throws,
      // getResultSet then returns null rather than a closed set.
      if(m_result!=null){
        m_result.close();
        m_result = null;
      }
      try{
        // Each query gets its own bean from the connection's home.
        m_resultBean = resultHome.create();
        SQLQueryRequest request = new SQLQueryRequest();
        request.setDefaultCatalog(m_connection.getCatalog());
        request.setDefaultSchema(m_connection.getSchema());
        request.setQueryString(query);
        // Default catalog, schema and client time zone come from the connection on every run, so
        // changes to them take effect on the next query.
        request.setParameters(parameters, type);
        request.setClientTimeZone(m_connection.getDefaultTimezone());
        m_resultBean.executeQuery(request);
        // The result set reads from the bean through a block-stream adapter, which is also given
        // this statement and the log writer.
        m_result = new DSPResultSetImpl(new DSPBlockStreamInputAdapter(m_resultBean, this, m_logFile), m_connection, m_logFile);
        // The current row limit is applied to each new result set, so a setMaxRows call made
        // earlier carries over.
        m_result.setMaxRows(m_maxRows);
      }
      catch(CreateException ce){
        if(m_logFile != null)
          ce.printStackTrace(m_logFile);
        // Keeps the message and chains the CreateException as cause; no bean release is attempted
        // on this path.
        SQLException s =  new SQLException(ce.getMessage());
        s.initCause(ce);
        throw s;
      }
      catch(RemoteException re){
        // best-effort release of the result bean
        try{
          // Close and remove each swallow any Throwable, so a failed cleanup cannot replace the
          // RemoteException. Because remove sits in a finally block, it runs even when close
          // fails.
          m_resultBean.close();
        }
        catch(Throwable t){
        }
        finally{
          try{
            m_resultBean.remove();
          }
          catch(Throwable tt){
          }
        }
        if(m_logFile != null)
          re.printStackTrace(m_logFile);
        SQLException s = new SQLException(re.getMessage());
        s.initCause(re);
        throw s;
      }
      catch(QueryException qe){
        // Same cleanup as for RemoteException: close, then remove in a finally block, with any
        // Throwable from either ignored.
        try{
          m_resultBean.close();
        }
        catch(Throwable t){
        }
        finally{
          try{
            m_resultBean.remove();
          }
          catch(Throwable tt){
          }
        }
        if(m_logFile != null)
          qe.printStackTrace(m_logFile);
        SQLException s = new SQLException(qe.getMessage());
        s.initCause(qe);
        throw s;
      }
    }
    finally {
      // Runs on success and on every exception path, including the STATEMENT_CLOSED-free failures
      // above.
      Thread.currentThread().setContextClassLoader(savedClassLoader);
    }
    // The same object is now held in m_result, so getResultSet returns it until the next query or
    // close.
    return m_result;
  }

  // JDBC 4 methods.

  public boolean isClosed() throws SQLException {
    // Unlike the methods above, the JDBC 4 methods neither check the closed flag nor log
    // exceptions.
    return m_isClosed;
  }

  /**
   * A hint only; statements are never pooled.
   */
  public void setPoolable(boolean poolable) throws SQLException {
  }

  public boolean isPoolable() throws SQLException {
    return false;
  }

  public void closeOnCompletion() throws SQLException {
    // Thrown directly, not through DSPExceptionFactory, and not logged.
    throw new java.sql.SQLFeatureNotSupportedException();
  }

  public boolean isCloseOnCompletion() throws SQLException {
    return false;
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Only this object can be unwrapped. For example, unwrap(Statement.class) returns this, while
    // an interface this class does not implement throws TYPE_NOT_SUPPORTED with that interface's
    // name.
    if (iface.isInstance(this)) return iface.cast(this);
    throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // True exactly when unwrap would succeed for the same interface.
    return iface.isInstance(this);
  }
}
