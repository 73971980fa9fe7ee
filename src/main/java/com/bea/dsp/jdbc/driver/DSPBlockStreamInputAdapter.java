/*
 * Reads the rows of a query result by pulling byte blocks from the SQLResult and decoding them
 * into tuples with a block stream reader. The constructor creates a version 1.0 reader, fetches
 * the result schema and gives the reader an iterator that calls back into m_result for each block.
 * nextTuple then fills tuples sized by allocateTuple from that schema. Errors from the query layer
 * or remote calls are printed to the optional log writer and rethrown as SQLException, with the
 * original as cause. close closes the result and then, in a finally block, removes it.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.QueryException;
import com.bea.ld.SQLResult;
import com.bea.ld.sql.io.BlockIterator;
import com.bea.ld.sql.io.BlockStreamReader;
import com.bea.ld.sql.io.ProtocolConstants;
import com.bea.ld.sql.io.UnsupportedVersionException;
import com.bea.ld.sql.types.RelationalSchema;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.RemoveException;

public class DSPBlockStreamInputAdapter extends DSPResultSetInputAdapter {
  private BlockStreamReader m_resultReader;
  private Statement m_statement;
  private SQLResult m_result;
  private RelationalSchema m_schema;
  PrintWriter m_logFile;

  public DSPBlockStreamInputAdapter(SQLResult result, Statement sqlStatement, PrintWriter logFile) 
      throws SQLException {
    m_result = result;
    m_logFile = logFile;
    try {
      // The reader of the block protocol version 1.0.
      m_resultReader = BlockStreamReader.newInstance(ProtocolConstants.VERSION_1_0);
      m_schema = m_result.getResultSchema();
      // ResultBlockIterator is an inner class that reads m_result, so m_result must already be
      // assigned above before the reader can pull blocks through it.
      m_resultReader.init(new ResultBlockIterator(),m_schema);
    }
    catch (UnsupportedVersionException e) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_PROTOCOL_VERSION);
    }
    catch (QueryException qe) {
      if (m_logFile != null) {
        qe.printStackTrace(m_logFile);
      }
      SQLException s = new SQLException(qe.getMessage());
      s.initCause(qe);
      throw s;
    }
    catch (RemoteException re) {
      if (m_logFile != null) {
        re.printStackTrace(m_logFile);
      }
      SQLException s = new SQLException(re.getMessage());
      s.initCause(re);
      throw s;
    }

    m_statement = sqlStatement;
  }

  public boolean nextTuple(Object[] tuple) throws SQLException {
    try {
      // The tuple should come from allocateTuple so that its length matches the schema's column
      // count.
      return m_resultReader.fillTuple(tuple);
    }
    catch (QueryException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      SQLException s = new SQLException(e.getMessage());
      s.initCause(e);
      throw s;
    }
  }

  public void setFetchDirection(int fetchDir) throws SQLException {
    // Only forward fetching is accepted, and it changes nothing; any other direction throws.
    if (fetchDir != ResultSet.FETCH_FORWARD) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_FETCH_DIR);
    }
  }

  public RelationalSchema getRelationalSchema() {
    return m_schema;
  }

  @Override
  public Object[] allocateTuple() {
    return new Object[m_schema.getColumns().size()];
  }

  public Statement getSQLStatement() {
    return m_statement;
  }

  public void close() throws SQLException {
    try {
      // The finally block removes the result even when close throws; if remove also throws, its
      // exception replaces the one from close.
      try {
        m_result.close();
      }
      catch (QueryException qe) {
        if (m_logFile != null) {
          qe.printStackTrace(m_logFile);
        }
        SQLException s = new SQLException(qe.getMessage());
        s.initCause(qe);
        throw s;
      }
      catch (RemoteException re) {
        if (m_logFile != null) {
          re.printStackTrace(m_logFile);
        }
        SQLException s = new SQLException(re.getMessage());
        s.initCause(re);
        throw s;
      }
    }
    finally {
      try {
        m_result.remove();
      }
      catch (RemoteException re) {
        if (m_logFile != null) {
          re.printStackTrace(m_logFile);
        }
        SQLException s = new SQLException(re.getMessage());
        s.initCause(re);
        throw s;
      }
      catch (RemoveException re) {
        if (m_logFile != null) {
          re.printStackTrace(m_logFile);
        }
        SQLException s = new SQLException(re.getMessage());
        s.initCause(re);
        throw s;
      }
    }
  }

  /**
   * This class is non-static, so it uses the enclosing adapter's m_result and m_logFile.
   */
  public class ResultBlockIterator implements BlockIterator {
    public byte[] getNextBlock() throws QueryException {
      ClassLoader savedClassLoader =
          Thread.currentThread().getContextClassLoader();
      try {
        // The getNextBlock call runs with this class's loader as the thread's context loader; the
        // finally block restores the caller's loader even when the call fails.
        Thread.currentThread().setContextClassLoader(
            this.getClass().getClassLoader());
        return m_result.getNextBlock();
      }
      catch (RemoteException re) {
        if (m_logFile != null) {
          re.printStackTrace(m_logFile);
        }
        // getNextBlock declares only QueryException, so a RemoteException is converted here;
        // nextTuple later wraps it again as an SQLException.
        throw new QueryException(re.getMessage());
      }
      finally {
        Thread.currentThread().setContextClassLoader(savedClassLoader);
      }
    }
  }
}
