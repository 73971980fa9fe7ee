/*
 * Stand-in for the application server's SQLResult bean: runs a query or a procedure call on the
 * application's H2 database and answers its rows in the version 1.0 block format that
 * com.bea.ld.sql.io.BlockStreamReaderv1_0 reads.
 *
 * Block layout: each row is a null indicator of ceil((columns + 1) / 8) bytes, big-endian, with
 * bit (columns - 1 - k) set when column k is null, then the non-null values by their type. After
 * the last row comes the end-of-stream indicator, whose bit (columns) is set. A block holds whole
 * rows only (at least one, so a row larger than a block gets a block of its own) and ends with a
 * pad byte, so the reader moves to the next block at each block end. An empty result is one block:
 * the end-of-stream indicator and the pad.
 */
package dspstub;

import com.bea.ld.QueryException;
import com.bea.ld.SQLResult;
import com.bea.ld.sql.api.SQLCallRequest;
import com.bea.ld.sql.api.SQLExecutableRequest;
import com.bea.ld.sql.api.SQLQueryRequest;
import com.bea.ld.sql.data.TableParameter;
import com.bea.ld.sql.data.TableParameterValues;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Duration;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.YearMonthDuration;

class H2SQLResult extends H2Bean implements SQLResult {

  private static final int BLOCK_SIZE = 64 * 1024;

  private Connection m_connection;
  private PreparedStatement m_statement;
  private ResultSet m_result;
  private RelationalSchema m_schema;
  /** The next row or end-of-stream indicator, encoded but not yet placed in a block. */
  private byte[] m_pending;
  private boolean m_pendingIsEnd;
  private boolean m_endSent;

  H2SQLResult(String application) {
    super(application);
  }

  public void executeQuery(SQLQueryRequest query) throws QueryException {
    execute(query, query.getQueryString());
  }

  public void executeProcedure(SQLCallRequest procedure) throws QueryException {
    execute(procedure, procedure.getCallString());
  }

  private void execute(SQLExecutableRequest request, String sql) throws QueryException {
    try {
      m_connection = connect();
      if (request.getDefaultSchema() != null) {
        m_connection.setSchema(request.getDefaultSchema());
      }
      m_statement = m_connection.prepareStatement(sql);
      Object[] values = request.getParameters();
      ValueType[] types = request.getParameterTypes();
      for (int i = 0; values != null && i < values.length; i++) {
        bind(i + 1, values[i], types[i]);
      }
      m_result = m_statement.executeQuery();
      ResultSetMetaData md = m_result.getMetaData();
      List columns = new ArrayList();
      for (int i = 1; i <= md.getColumnCount(); i++) {
        columns.add(new RelationalSchema.Column(md.getCatalogName(i), md.getSchemaName(i), md.getTableName(i),
            md.getColumnLabel(i),
            valueType(md.getColumnType(i), md.getColumnTypeName(i), md.isNullable(i) != ResultSetMetaData.columnNoNulls)));
      }
      m_schema = new RelationalSchema(columns);
    } catch (SQLException e) {
      throw new QueryException(e.getMessage(), e);
    }
  }

  /**
   * Binds a value by its type: a table parameter as the array of its rows' single column,
   * durations as H2 intervals, the rest as the type's JDBC type.
   */
  private void bind(int index, Object value, ValueType type) throws SQLException {
    if (value == null) {
      m_statement.setNull(index, Types.NULL);
    } else if (value instanceof TableParameter) {
      m_statement.setObject(index, TableParameterValues.firstColumn((TableParameter) value));
    } else if (value instanceof YearMonthDuration) {
      m_statement.setObject(index, Period.ofMonths(((YearMonthDuration) value).getIntegerValue().intValueExact()).normalized());
    } else if (value instanceof DayTimeDuration) {
      BigDecimal seconds = ((DayTimeDuration) value).getDecimalValue();
      BigDecimal whole = seconds.setScale(0, RoundingMode.FLOOR);
      m_statement.setObject(index, Duration.ofSeconds(whole.longValueExact(), seconds.subtract(whole).movePointRight(9).intValue()));
    } else if (type.getJDBCType() == Types.OTHER) {
      throw new SQLException("A parameter of type " + type + " cannot be passed to H2.");
    } else {
      m_statement.setObject(index, value, type.getJDBCType());
    }
  }

  public RelationalSchema getResultSchema() throws QueryException {
    if (m_schema == null) throw new QueryException("No query has run.");
    return m_schema;
  }

  public byte[] getNextBlock() throws QueryException {
    if (m_result == null || m_endSent) throw new QueryException("No more blocks.");
    try {
      ByteArrayOutputStream block = new ByteArrayOutputStream();
      while (!m_endSent) {
        if (m_pending == null) {
          m_pendingIsEnd = !m_result.next();
          m_pending = m_pendingIsEnd ? endOfStream() : encodeRow();
        }
        if (block.size() > 0 && block.size() + m_pending.length + 1 > BLOCK_SIZE) break;
        block.write(m_pending);
        m_endSent = m_pendingIsEnd;
        m_pending = null;
      }
      block.write(0);
      return block.toByteArray();
    } catch (SQLException | IOException e) {
      throw new QueryException(e.getMessage(), e);
    }
  }

  private byte[] endOfStream() {
    byte[] indicator = nullIndicator();
    setBit(indicator, m_schema.getColumnCount());
    return indicator;
  }

  private byte[] nullIndicator() {
    return new byte[(m_schema.getColumnCount() + 1 + 7) / 8];
  }

  private static void setBit(byte[] indicator, int bit) {
    indicator[indicator.length - 1 - bit / 8] |= 1 << (bit % 8);
  }

  private byte[] encodeRow() throws SQLException, IOException {
    int count = m_schema.getColumnCount();
    byte[] indicator = nullIndicator();
    ByteArrayOutputStream values = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(values);
    for (int k = 0; k < count; k++) {
      int i = k + 1;
      if (m_result.getObject(i) == null) {
        setBit(indicator, count - 1 - k);
        continue;
      }
      switch (m_schema.getColumn(k).getType().getOrdinalValue()) {
        case ValueType.SMALLINT: out.writeShort(m_result.getShort(i)); break;
        case ValueType.INTEGER: out.writeInt(m_result.getInt(i)); break;
        case ValueType.BIGINT: out.writeLong(m_result.getLong(i)); break;
        case ValueType.REAL: out.writeInt(Float.floatToIntBits(m_result.getFloat(i))); break;
        case ValueType.DOUBLE: out.writeLong(Double.doubleToLongBits(m_result.getDouble(i))); break;
        case ValueType.DECIMAL:
        case ValueType.DECIMAL_0: writeChunks(out, m_result.getBigDecimal(i).toString().getBytes(StandardCharsets.UTF_8)); break;
        case ValueType.VARCHAR: writeChunks(out, m_result.getString(i).getBytes(StandardCharsets.UTF_8)); break;
        case ValueType.DATE: out.writeLong(m_result.getDate(i).getTime()); break;
        case ValueType.TIME: out.writeLong(m_result.getTime(i).getTime()); break;
        case ValueType.TIMESTAMP: {
          Timestamp timestamp = m_result.getTimestamp(i);
          out.writeLong(timestamp.getTime());
          out.writeInt(timestamp.getNanos());
          break;
        }
        case ValueType.BLOB: writeChunks(out, m_result.getBytes(i)); break;
        case ValueType.BOOLEAN: out.writeByte(m_result.getBoolean(i) ? 1 : 0); break;
        case ValueType.YMINTERVAL:
          writeChunks(out, Long.toString(m_result.getObject(i, Period.class).toTotalMonths()).getBytes(StandardCharsets.UTF_8));
          break;
        default: {
          Duration duration = m_result.getObject(i, Duration.class);
          BigDecimal seconds = BigDecimal.valueOf(duration.getSeconds()).add(BigDecimal.valueOf(duration.getNano(), 9));
          writeChunks(out, seconds.stripTrailingZeros().toPlainString().getBytes(StandardCharsets.UTF_8));
        }
      }
    }
    ByteArrayOutputStream row = new ByteArrayOutputStream();
    row.write(indicator);
    values.writeTo(row);
    return row.toByteArray();
  }

  /**
   * Bytes in chunks of up to 127, each after a length byte whose high bit says another follows.
   */
  private static void writeChunks(DataOutputStream out, byte[] bytes) throws IOException {
    int offset = 0;
    do {
      int length = Math.min(127, bytes.length - offset);
      boolean more = offset + length < bytes.length;
      out.writeByte(length | (more ? 0x80 : 0));
      out.write(bytes, offset, length);
      offset += length;
    } while (offset < bytes.length);
  }

  public void close() throws QueryException {
    try {
      if (m_connection != null) m_connection.close();
    } catch (SQLException e) {
      throw new QueryException(e.getMessage(), e);
    }
  }

  public void remove() throws javax.ejb.RemoveException {
    try {
      close();
    } catch (QueryException e) {
      throw new javax.ejb.RemoveException(e.getMessage());
    }
  }
}
