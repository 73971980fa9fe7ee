/*
 * Adapts a forward-only, read-only stream of rows from a DSPResultSetInputAdapter to the
 * java.sql.ResultSet interface. The constructor builds the metadata and a lower-cased
 * name-to-index map from the adapter's RelationalSchema. next() has the adapter fill one shared
 * tuple array, and each typed getter reads a slot of that array, converts it by the column's
 * ValueType ordinal and records whether the slot was null, for wasNull(). Name-based getters
 * resolve the name through the map and delegate to the index-based ones; the Calendar getters
 * delegate and then shift the result from the connection's default time zone to the calendar's
 * zone. Scrolling, updates and several value types are refused with SQLExceptions built by
 * DSPExceptionFactory, and nearly every public method first rejects use after close() and prints
 * any exception to the log writer before rethrowing it.
 */
package com.bea.dsp.jdbc.driver;

import bci.BCILoggable;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.Duration;
import weblogic.xml.query.datetime.YearMonthDuration;

/**
 * <p>JDBC implementation of ResultSet interface.  Most of what you see inside
 * of the <b> try { } catch (RuntimeException r) { throw r } catch (SQLException e)
 * { throw e }</b> is actually for logging.</p>
 *
 * @see    DSPConnectionImpl
 *
 **/
public class DSPResultSetImpl
    implements ResultSet, BCILoggable {

    // A buffer used for the get* methods.  Before calling those methods, the
    // client calls next(), which fills up the array.  At this point, this
    // buffer isn't modified again until the client calls next() again.
    private Object[] m_currentTuple;        

    // Maps column names to indices for convenience.
    private Map m_columnNameToIndexMap;

    // Used to get more metadata and tuples
    private DSPResultSetInputAdapter m_inputAdapter;
    
    /**
     * Value stored by setFetchSize() once it passes the range check against m_maxRows; it starts
     * at 0.
     */
    private int m_preferredFetchSize;

    // Caches whether or not the previous column read was null; to support the
    // wasNull() method.
    private Boolean m_lastColumnReadIsNull;

    /**
     * 1-based number of the row most recently returned by next(), and the count that is compared
     * with m_maxRows. It is 0 before the first row and goes back to 0 once next() returns false,
     * and getRow() reports it in both states.
     */
    private int m_currentRowNumber;

    /**
     * Set once next() has returned false; every later next() returns false too.
     */
    private boolean m_afterLast;

    /**
     * Set by close(). Nearly every public method tests it first, so on a closed result set
     * RESULT_SET_CLOSED wins over any other error, such as a bad column index or a null name.
     */
    private boolean m_isClosed;

    /**
     * Built once in the constructor from the adapter's schema, and getMetaData() returns this same
     * instance each time. close() closes it together with the adapter.
     */
    private DSPResultSetMetaDataImpl m_metadata;

    // Used for logging; passed in at construction.
    private PrintWriter m_logFile;

    /**
     * Row limit pushed in through setMaxRows(). next() stops once m_currentRowNumber reaches it
     * and setFetchSize() rejects sizes above it; for both, 0 means no limit.
     */
    private int m_maxRows;

    /**
     * Connection's default zone, read once in the constructor. The Calendar getters subtract its
     * offset from each value, and when it is null they subtract nothing.
     */
    private TimeZone m_defaultTimeZone;
    
    /**
     * @param inputAdapter -
     * @param pConnection - we need to find out properties from here
     * @param logFile - logFile for the connection
     * @throws SQLException -
     */
    public DSPResultSetImpl(DSPResultSetInputAdapter inputAdapter, DSPConnectionImpl pConnection, PrintWriter logFile)
        throws SQLException {
        // Only the log writer, the adapter and the default zone are kept. pConnection is read here
        // but not stored, so a later change of the connection's zone does not reach this result
        // set, and a null pConnection throws NullPointerException.
        m_logFile = logFile;
        m_inputAdapter = inputAdapter;
        m_defaultTimeZone = pConnection.getDefaultTimezone();
        // The metadata and the name map below come from the same RelationalSchema, so a column's
        // position in getMetaData() matches the index that the getters and findColumn() use.
        m_metadata = new DSPResultSetMetaDataImpl(m_inputAdapter.getRelationalSchema(), m_logFile);        

        RelationalSchema schema = inputAdapter.getRelationalSchema();

        // The tuple is allocated on the first call to next()
        m_currentTuple = null;

        // Keys are lower-cased names and values are 1-based Integer indexes. With duplicate names
        // the later column overwrites the earlier key: columns "ID" and "id" at positions 1 and 2
        // leave "id" mapped to 2, and column 1 can then be reached only by index.
        m_columnNameToIndexMap = new HashMap();

        List columns = schema.getColumns();
        for (int colIdx=0; colIdx < columns.size(); colIdx++) {
            RelationalSchema.Column curCol = (RelationalSchema.Column) columns.get(colIdx);
            // colIdx walks the schema list from 0, and the stored value adds 1, so the map already
            // holds the JDBC column number that the index-based getters expect.
            m_columnNameToIndexMap.put(curCol.getName().toLowerCase(), new Integer(colIdx+1));
        }

        // defaults here
        m_preferredFetchSize = 0;
        m_currentRowNumber  = 0;
        m_lastColumnReadIsNull = null;
        // maxRows of 0 means no row limit
        m_maxRows = 0;
        // m_afterLast is not set here and keeps its field default of false, so the first next()
        // goes to the adapter.
        m_isClosed = false;
    }

    // BCILoggable methods; logging is enabled when a log writer is present.
    public boolean isLoggable() {
        return (m_logFile != null);
    }

    /**
     * This is the writer every catch block prints stack traces to. It is null when logging is off,
     * and each catch tests for that before printing.
     */
    public PrintWriter getLogPrintWriter() {
        return m_logFile;
    }

    /**
     * <p>Not part of the JDBC interface.  Passes down the (possibly changed)
     * value of max rows.</p>
     *
     * @param maxRows -
     */
    public void setMaxRows(int maxRows) {
        // No range check is made. The new limit is compared with the rows already counted on the
        // next call to next(): with 5 rows read and the limit set to 3, that call returns false
        // and ends the cursor for good.
        m_maxRows = maxRows;
    }
    
    // ResultSet methods; these implement generic ResultSet methods.  Read methods
    // need the column types so they can tell what field in each row is
    // convertable to what Java type.
    public boolean next()
        throws SQLException
    {
        // Each call asks the adapter to fill the single tuple array in place, and the getters read
        // whatever it then holds. The try block only adds logging: a RuntimeException or
        // SQLException is printed to m_logFile when one is set, and the same object is rethrown.
        try
        {
            // The closed test comes before the allocation, so a closed result set never asks the
            // adapter for a tuple or a row.
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            // The array is allocated once and reused for every row. Its length, as chosen by the
            // adapter, is what every getter's column bounds check uses, and from this point on the
            // getters no longer report INVALID_CURRENT_TUPLE.
            if (m_currentTuple == null) {
                // only allocate a new tuple if first call to next()
                m_currentTuple = m_inputAdapter.allocateTuple();
            }

            m_lastColumnReadIsNull = null;  // have not yet checked a column on this row

            // Once next() has returned false the cursor stays after the last row.
            if (m_afterLast)
                return false;

            // Stop once maxRows rows have been returned (0 means no limit).
            if (m_inputAdapter.nextTuple(m_currentTuple)
                && ((m_maxRows == 0) || (m_currentRowNumber < m_maxRows)))
            {
                // Trace with m_maxRows 2 and three rows available: the first two calls fill the
                // tuple and count 1 and 2. The third call still has the adapter fill a row,
                // because nextTuple() is evaluated first in the condition; then 2 < 2 fails and
                // the else branch ends the cursor. With m_maxRows 0 the count is never compared.
                m_currentRowNumber++;
                return true;
            }
            else
            {
                // Back to 0 so getRow() reports no current row after the end.
                m_currentRowNumber = 0;
                // From now on every call returns false before reaching the adapter, even if
                // setMaxRows() later raises the limit.
                m_afterLast = true;
                return false;
            }
        }
        catch (RuntimeException r)
        {
            // printStackTrace only writes the trace. The rethrow below passes the same exception
            // object on, so the caller sees its original class and message. The same pattern
            // closes nearly every method in the class.
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Calling it twice is harmless: the second call finds m_isClosed set and does nothing. If the
     * adapter's close() throws, the metadata is not closed and the flag stays false, so a later
     * close() attempts both again.
     */
    public void close()
        throws SQLException
    {
        try
        {
            if (!m_isClosed)
            {
                // With no adapter there is nothing to release and the metadata is left alone; only
                // the flag is set.
                if (m_inputAdapter != null) 
                {
                    m_inputAdapter.close();
                    m_metadata.close();
                }
                m_isClosed = true;
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Answers for the last column read on the current row. next() resets the stored value to null,
     * so calling wasNull() right after next() throws INVALID_WAS_NULL_CALL instead of returning
     * false. Getters that fail before reading the slot, such as on a bad index, leave the stored
     * value as it was.
     */
    public boolean wasNull()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
            {
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            }
            if (m_lastColumnReadIsNull == null)
            {
            	// A null stored value means no getter has read a slot since the last next(), or
            	// since construction if next() has never been called.
            	throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_WAS_NULL_CALL);
            }
            else
            {
            	return m_lastColumnReadIsNull.booleanValue();
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * A null slot returns null for every column type. Byte arrays and the three interval types get
     * a text form built here, and any other type returns the stored object's toString().
     */
    public String getString(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            // m_currentTuple stays null until the first next(), so a read before that gives
            // INVALID_CURRENT_TUPLE instead of a NullPointerException on the array.
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            // Columns are 1-based: for a 3-column tuple, 0 and 4 are rejected, while 1 to 3 map to
            // slots 0 to 2.
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
            // The null test comes before the type switch, so a null value never reaches the casts
            // below.
            if (m_currentTuple[columnIndex-1] == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            // Recorded before the switch, so if a cast or conversion below fails, wasNull() still
            // reports false for this column.
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            // The cases compare the int ordinal of the column's declared ValueType, so the branch
            // taken depends on the schema. Each cast below relies on the adapter having stored the
            // matching Java class in that slot.
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.BLOB: // byte array
            {
                // Concatenate the decimal values of the bytes.
                byte[] bytes
                    = (byte[]) m_currentTuple[columnIndex-1];
                // Each byte is appended as a signed decimal with no separator, so the bytes 1, -2
                // and 10 give "1-210", and an empty array gives "".
                StringBuffer byteBuffer = new StringBuffer();
                for (int byteIdx=0; byteIdx < bytes.length; byteIdx++)
                    byteBuffer.append(bytes[byteIdx]);
                return byteBuffer.toString();
            }
            case ValueType.YMINTERVAL: // year-month interval
            {
                // Format as [-]Y-M
                YearMonthDuration ymInterval
                    = (YearMonthDuration) m_currentTuple[columnIndex-1];

                // The sign comes from isNegative(), and both parts are made positive with abs(),
                // so a negative interval of 1 year and 2 months prints "-1-2". Each part appears
                // as its own toString() gives it, without padding.
                return new StringBuffer()
                    .append( ymInterval.isNegative() ? "-" : "")
                    .append(ymInterval.getYears().abs()).append("-")
                    .append(ymInterval.getMonths().abs()).toString();
            }
            case ValueType.DTINTERVAL: // day-time interval
            {
                // Format as [-]D H:M:S
                DayTimeDuration dtInterval
                    = (DayTimeDuration) m_currentTuple[columnIndex-1];
                // The parts are split from the magnitude, so -59.5 s is 59.5 s, not 1 m less 0.5 s.
                DayTimeDuration dtMagnitude = dtInterval.isNegative() ? dtInterval.negate() : dtInterval;

                // A negative interval of 1 day, 2 hours and 3 minutes prints "-1 2:3:" followed by
                // its seconds. Every part is read from the magnitude, so only the leading sign
                // shows that the interval is negative.
                return new StringBuffer()
                    .append(dtInterval.isNegative() ? "-" : "")
                    .append(dtMagnitude.getDays()).append(" ")
                    .append(dtMagnitude.getHours()).append(":")
                    .append(dtMagnitude.getMinutes()).append(":")
                    .append(dtMagnitude.getSeconds()).toString();
            }
            case ValueType.INTERVAL: // duration
            {
                // Format as [-]Y-M D H:M:S
                Duration interval
                    = (Duration) m_currentTuple[columnIndex-1];

                // A general duration is split into its year-month and day-time halves. A single
                // leading sign is taken from the whole duration and each half contributes only
                // magnitudes, so a negative 1 year 2 months 3 days 4 hours 5 minutes prints "-1-2
                // 3 4:5:" and then the seconds.
                YearMonthDuration ymInterval = interval.getYearMonth();

                DayTimeDuration dtInterval = interval.getDayTime();
                // The year-month half is made positive part by part through abs(), while the
                // day-time half is negated as a whole, because its getters are called directly.
                DayTimeDuration dtMagnitude = dtInterval.isNegative() ? dtInterval.negate() : dtInterval;

                return new StringBuffer()
                    .append(interval.isNegative() ? "-" : "")
                    .append(ymInterval.getYears().abs()).append("-")
                    .append(ymInterval.getMonths().abs()).append(" ")
                    .append(dtMagnitude.getDays()).append(" ")
                    .append(dtMagnitude.getHours()).append(":")
                    .append(dtMagnitude.getMinutes()).append(":")
                    .append(dtMagnitude.getSeconds()).toString();
            }
            default: // Assume string.
                // Covers every type without its own case, numbers, dates and times included. A
                // BOOLEAN slot, which holds a Boolean, gives "true" or "false".
                return m_currentTuple[columnIndex-1].toString();
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * BOOLEAN slots return the stored Boolean, numbers are true when non-zero, VARCHAR text is
     * parsed, and any other type gives INVALID_CAST. A null slot returns false, which only
     * wasNull() can tell apart from a stored false.
     */
    public boolean getBoolean(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return false;
            }
            // Set before the conversion, so after a failed conversion wasNull() still reports
            // false for this slot.
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.BOOLEAN:
                return ((Boolean) curValue).booleanValue();
	        
            case ValueType.SMALLINT: // numeric types
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0: {
                // Going through toString() treats every numeric wrapper alike. compareTo ignores
                // scale, so "0.00" counts as zero and gives false, while "0.001" gives true. Text
                // that BigDecimal cannot read, such as "NaN", throws NumberFormatException; this
                // method has no handler of its own for it, so it reaches the caller unchanged
                // through the RuntimeException branch.
                BigDecimal curValueAsBigDecimal
                    = new BigDecimal(curValue.toString());
                return (curValueAsBigDecimal.compareTo(new BigDecimal(0.0)) != 0);
            }
	        
            case ValueType.VARCHAR: // string
                // Boolean(String) is true only for "true" in any letter case. "TRUE" gives true,
                // while "1", "yes" or "t" give false rather than an error.
                return (new Boolean(curValue.toString()).booleanValue());
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "BOOLEAN");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Numeric and VARCHAR slots are read as BigDecimal text, cut toward zero and range-checked by
     * Byte; BOOLEAN maps to 1 or 0, and other types give INVALID_CAST. A null slot returns 0, the
     * same as a stored zero, so callers need wasNull() to tell the two apart.
     */
    public byte getByte(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return 0;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                // Trace: "12.7" is read as 12.7, toBigInteger() drops the fraction to 12, and Byte
                // parses "12". "-1.9" gives -1. "300" fails Byte's range with
                // NumberFormatException, and so does text such as "abc" at the BigDecimal step.
                return (new Byte(
                    new BigDecimal(curValue.toString()).
                    toBigInteger().toString())).byteValue();
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                // Boolean columns map to 1 for true and to 0 for false.
                return (value.booleanValue() ? (byte) 1 : (byte) 0);
            }
	        
            default:
                // DATE, TIME, TIMESTAMP, BLOB and the interval types have no byte form and give
                // INVALID_CAST with the column number and the target "BYTE".
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "BYTE");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            // The NumberFormatException catch must come before the RuntimeException one, since it
            // is a subclass. The SQLException thrown here is not caught by the sibling catch
            // below, so it is logged only once. Reading the slot for the message cannot hit a null
            // tuple or a bad index, because parsing only runs after those checks have passed.
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT,
                "Byte", m_currentTuple[columnIndex-1], n.getMessage());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Takes the same path as getByte, with Short's range: "32767.9" is cut to 32767 and passes,
     * while "40000" raises NumberFormatException, which is reported as INVALID_NUMBER_FORMAT with
     * "Short" and the raw slot value.
     */
    public short getShort(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return 0;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                // The BigDecimal step accepts a leading sign and an exponent, so "+5" gives 5 and
                // "5E1" gives 50 before Short checks the range.
                return (new Short(
                    new BigDecimal(curValue.toString()).
                    toBigInteger().toString())).shortValue();
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                return (value.booleanValue() ? (short) 1 : (short) 0);
            }
	        
            // DATE, TIME, BLOB, the intervals and any other type without a case here fall through
            // to INVALID_CAST, naming the target "SHORT".
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "SHORT");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            // The raw slot value goes into the message, so the text that did not fit, such as
            // "40000", is visible to the caller.
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT,
                "Short", m_currentTuple[columnIndex-1], n.getMessage());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * The text goes through BigDecimal first, so fractions and exponents are accepted: "1e3" gives
     * 1000 and "7.99" gives 7, both of which Integer would reject on its own. Values outside the
     * int range, such as "2147483648", end as INVALID_NUMBER_FORMAT rather than wrapping around.
     */
    public int getInt(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE); 
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return 0;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                // Integer receives the digits of a BigInteger, so the only failure left at this
                // step is a value outside the int range.
                return (new Integer(
                    new BigDecimal(curValue.toString()).
                    toBigInteger().toString())).intValue();
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                return (value.booleanValue() ? 1 : 0);
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "INTEGER");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            // The exception names the target as "Int" and carries the slot value and the parser's
            // own message.
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT, "Int", m_currentTuple[columnIndex-1], n.getMessage());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Works like getInt, with the long range. A DOUBLE slot whose text is "1.0E20" becomes the
     * 21-digit integer 100000000000000000000 after toBigInteger(), which Long cannot parse, so the
     * result is INVALID_NUMBER_FORMAT rather than a clipped value.
     */
    public long getLong(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return 0;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                // Truncation again goes toward zero: "-9.99" gives -9 and not -10.
                return (new Long(
                    new BigDecimal(curValue.toString()).
                    toBigInteger().toString())).longValue();
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                return (value.booleanValue() ? 1 : 0);
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "LONG");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT, "Long", m_currentTuple[columnIndex-1], n.getMessage());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Unlike the integer getters, the slot text goes straight to Float, so nothing is cut: "2.5"
     * stays 2.5 and "1e3" gives 1000.0. Float also accepts "NaN", "Infinity" and "1.5f", and a
     * value beyond the float range, such as "1e40", gives infinity rather than an error. Text such
     * as "abc" becomes INVALID_NUMBER_FORMAT.
     */
    public float getFloat(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return 0;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                // Float parsing also allows leading and trailing spaces, which the BigDecimal path
                // in the integer getters rejects.
                return (new Float(curValue.toString()).floatValue());
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                // The int 1 or 0 from the conditional is widened to 1.0f or 0.0f on return.
                return (value.booleanValue() ? 1 : 0);
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "FLOAT");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT, "Float", m_currentTuple[columnIndex-1], n.getMessage());
        }
        
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Same rules as getFloat, at double precision. Because the text is parsed as a double, a
     * BIGINT whose text is 9007199254740993 comes back as 9007199254740992.0, the nearest double.
     */
    public double getDouble(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return 0;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                // A REAL slot goes through its text, so a stored 0.1f, whose text is "0.1",
                // becomes the double 0.1 rather than 0.10000000149011612.
                return (new Double(curValue.toString()).doubleValue());
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                return (value.booleanValue() ? 1 : 0);
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "DOUBLE");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT, "Double", m_currentTuple[columnIndex-1], n.getMessage());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * The result is rescaled with ROUND_HALF_UP: at scale 2, "2.345" gives 2.35, "-2.345" gives
     * -2.35 and "7" gives 7.00. A negative scale rounds to tens or hundreds, so "1250" at scale -2
     * gives 1.3E+3.
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                return (new BigDecimal(curValue.toString()).setScale(scale, BigDecimal.ROUND_HALF_UP));
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                // The BOOLEAN branch ignores scale: new BigDecimal(1.0) is 1 with scale 0,
                // whatever scale was asked for.
                return (value.booleanValue()
                    ? new BigDecimal(1.0) : new BigDecimal(0.0));
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "BIGDECIMAL");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT, "BigDecimal", m_currentTuple[columnIndex-1], n.getMessage());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Only BLOB slots are accepted, and the byte[] returned is the array object held in the tuple
     * slot itself. VARCHAR and every other type give INVALID_CAST.
     */
    public byte[] getBytes(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            if (m_currentTuple[columnIndex-1] == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.BLOB: // byte array
                return ((byte[]) m_currentTuple[columnIndex-1]);

            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "BYTEARRAY");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * DATE slots are returned as stored, TIMESTAMP slots are rewrapped with the same millisecond
     * value, and VARCHAR text is parsed by Date.valueOf; any other type gives INVALID_CAST.
     */
    public Date getDate(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.DATE:
                // Returned as the same object the tuple holds, with no new Date made.
                return ((Date) curValue);
	        
            case ValueType.TIMESTAMP: { // datetime
                Timestamp value = (Timestamp) curValue;
                // java.sql.Date keeps the whole millisecond value, so the Timestamp's time of day
                // is carried into the Date rather than cut to midnight, and nanos below one
                // millisecond are dropped.
                return new Date(value.getTime());
            }
	        
            case ValueType.VARCHAR: { // string
                // Date.valueOf accepts only year-month-day text joined by hyphens. Other text
                // throws IllegalArgumentException, a RuntimeException, which reaches the caller
                // unchanged and not as an SQLException.
                return (Date.valueOf(curValue.toString()));
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "DATE");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * TIME slots are returned as stored, TIMESTAMP slots keep their whole millisecond value inside
     * a Time, and VARCHAR text goes through Time.valueOf.
     */
    public Time getTime(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.TIME:
                return ((Time) curValue);
	        
            case ValueType.TIMESTAMP: { // datetime
                Timestamp value = (Timestamp) curValue;
                // The date part is not removed: the Time holds the same instant, and only its
                // toString() shows just the clock time.
                return new Time(value.getTime());
            }
	        
            case ValueType.VARCHAR: { // string
                // Time.valueOf needs hours, minutes and seconds joined by colons, so "10:15"
                // without seconds throws IllegalArgumentException, which passes out unconverted.
                return (Time.valueOf(curValue.toString()));
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "TIME");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * DATE and TIME slots become Timestamps with the same millisecond value, so no part is zeroed
     * or filled in; TIMESTAMP slots are returned as stored.
     */
    public Timestamp getTimestamp(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.TIMESTAMP: // datetime
                // The tuple's own Timestamp is returned, so its nanos are intact.
                return ((Timestamp) curValue);
	        
            case ValueType.DATE: {
                Date value = (Date) curValue;
                // The Date's millisecond value carries over as it is, including any time of day it
                // holds.
                return new Timestamp(value.getTime());
            }
	        
            case ValueType.TIME: {
                Time value = (Time) curValue;
                return new Timestamp(value.getTime());
            }
	        
            case ValueType.VARCHAR: { // string
                // Timestamp.valueOf wants a date, a space and a time, with up to nine digits of
                // fractional seconds; date-only text throws IllegalArgumentException.
                return (Timestamp.valueOf(curValue.toString()));
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "TIMESTAMP");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * VARCHAR only. The whole text is encoded to US-ASCII bytes up front and wrapped in a
     * ByteArrayInputStream, so the stream does not change when later next() calls refill the
     * tuple.
     */
    public InputStream getAsciiStream(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            if (m_currentTuple[columnIndex-1] == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            // This inner catch turns every exception in the block into INVALID_CAST: an encoding
            // failure from getBytes, and also the default branch's own SQLException, which is
            // replaced by another INVALID_CAST for the same column.
            try {
                switch (curColumn.getType().getOrdinalValue()) {
                case ValueType.VARCHAR: // string
                    return (new ByteArrayInputStream(
                        m_currentTuple[columnIndex-1].toString().getBytes("US-ASCII")));
                default:
                    throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "ASCIISTREAM");
                }
            } catch (Exception e) {
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "ASCIISTREAM");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * VARCHAR text is encoded as UTF-16BE without a byte-order mark: "A" becomes the bytes 0x00
     * and 0x41, and a character outside the Basic Multilingual Plane takes four bytes as a
     * surrogate pair.
     */
    public InputStream getUnicodeStream(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);
	    
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
	    
            if (m_currentTuple[columnIndex-1] == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            try {
                switch (curColumn.getType().getOrdinalValue()) {
                case ValueType.VARCHAR: // string
                    return (new ByteArrayInputStream(
                        m_currentTuple[columnIndex-1].toString().getBytes("UTF-16BE")));
                default:
                    throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "UNICODESTREAM");
                }
            } catch (Exception e) {
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "UNICODESTREAM");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Checks the state and the index, then refuses with TYPE_NOT_SUPPORTED, so the error seen
     * follows that order: closed first, then no row yet, then a bad index, and only then the
     * unsupported type. The wasNull() state is left untouched.
     */
    public InputStream getBinaryStream(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
            
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Binary Stream");

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Resolves the name case-insensitively through the map built in the constructor and delegates,
     * so "Name", "NAME" and "name" reach the same column. An exception raised inside
     * getString(int) is printed there, and again by this method's handler, before it reaches the
     * caller.
     */
    public String getString(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            // Tested before toLowerCase(), so a null name yields INVALID_COLUMN_REF rather than a
            // NullPointerException; the older name-based methods below do the same.
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            // toLowerCase() uses the default locale both here and in the constructor, so keys and
            // lookups are folded the same way.
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            // The index from the map then goes through the same closed, tuple and bounds checks
            // inside getString(int).
            return getString(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * The name lookup happens before the current-row check in getBoolean(int), so an unknown name
     * is reported as INVALID_COLUMN_REF even before the first next().
     */
    public boolean getBoolean(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            return getBoolean(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getByte(int). A value outside the byte range is reported by the delegate as
     * INVALID_NUMBER_FORMAT and printed by both methods.
     */
    public byte getByte(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            return getByte(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getShort(int). The index stored in the map is already 1-based, so it is passed
     * on without adjustment.
     */
    public short getShort(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getShort(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getInt(int). findColumn() reads the same map, so findColumn(name) gives exactly
     * the index this method reads.
     */
    public int getInt(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            return getInt(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getLong(int). A null slot still returns 0 through the delegate, and wasNull()
     * reflects it.
     */
    public long getLong(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getLong(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getFloat(int), with the same direct Float parse of the slot text.
     */
    public float getFloat(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getFloat(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getDouble(int). The closed check is repeated here, so a closed result set fails
     * before the name lookup.
     */
    public double getDouble(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getDouble(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of the scaled getBigDecimal. The scale is passed through unchanged and applied by
     * the delegate with ROUND_HALF_UP.
     */
    public BigDecimal getBigDecimal(String columnName, int scale)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getBigDecimal(((Integer) colId).intValue(), scale);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getBytes(int), returning the tuple's own array for a BLOB column.
     */
    public byte[] getBytes(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getBytes(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getDate(int). A malformed VARCHAR date surfaces as IllegalArgumentException and
     * is printed by both handlers.
     */
    public Date getDate(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getDate(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getTime(int). The name is matched case-insensitively, and the index form does
     * all the type handling.
     */
    public Time getTime(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getTime(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getTimestamp(int). The delegate accepts TIMESTAMP, DATE, TIME and VARCHAR
     * columns.
     */
    public Timestamp getTimestamp(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getTimestamp(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getAsciiStream(int). A non-VARCHAR column gives INVALID_CAST from the delegate.
     */
    public InputStream getAsciiStream(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getAsciiStream(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getUnicodeStream(int), producing the same UTF-16BE bytes.
     */
    public InputStream getUnicodeStream(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);           

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getUnicodeStream(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Does not look the name up, so every non-null name, known or unknown, gets
     * TYPE_NOT_SUPPORTED, and no row needs to be current.
     */
    public InputStream getBinaryStream(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Binary Stream");

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Warnings are never collected, so an open result set always answers null.
     */
    public SQLWarning getWarnings()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            // no warnings are kept
            return null;
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Only the closed check can fail here, so only SQLException is caught for logging.
     */
    public void clearWarnings()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            // nothing to clear
        }
        catch (SQLException e) {
        	if (m_logFile != null)
        		e.printStackTrace(m_logFile);
        	throw e;
        }
    }
    
    /**
     * Throws on every call: RESULT_SET_CLOSED on a closed result set, CURSOR_NOT_SUPPORTED
     * otherwise.
     */
    public String getCursorName()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

        	// DSP does not support positioned updates
            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Returns the single instance built at construction; once close() has run, it is no longer
     * handed out.
     */
    public ResultSetMetaData getMetaData()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            return m_metadata;

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Returns the stored object with no conversion, so its class is whatever the adapter put in
     * the tuple: a Boolean for BOOLEAN, the tuple's own byte[] for BLOB, and for the interval
     * types the duration objects that getString() formats.
     */
    public Object getObject(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);
            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
            if (m_currentTuple[columnIndex-1] == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
            // A non-null slot records false before it is returned, matching the typed getters.
            return m_currentTuple[columnIndex-1];
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getObject(int), returning the same unconverted object.
     */
    public Object getObject(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            return getObject(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Needs no current row, so it answers even before the first next(). With duplicate names it
     * returns the later column's index, because that is how the map was built.
     */
    public int findColumn(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return ((Integer) colId).intValue();
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * VARCHAR only. The text is wrapped in a StringReader over a String that does not change when
     * later next() calls refill the tuple.
     */
    public Reader getCharacterStream(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));

            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if (m_currentTuple[columnIndex-1] == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.VARCHAR: // string
                return (new StringReader(
                    m_currentTuple[columnIndex-1].toString()));
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "CHARACTERSTREAM");
            }
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getCharacterStream(int), with the name folded to lower case for the lookup.
     */
    public Reader getCharacterStream(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getCharacterStream(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Works like the scaled version without rounding, so the value keeps the scale of its text:
     * "2.50" gives 2.50 with scale 2, and "1e3" gives 1E+3 with scale -3.
     */
    public BigDecimal getBigDecimal(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));

            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(columnIndex-1);

            Object curValue = m_currentTuple[columnIndex-1];
            if (curValue == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;
	    
            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.SMALLINT: // numeric types and string
            case ValueType.INTEGER:
            case ValueType.BIGINT:
            case ValueType.REAL:
            case ValueType.DOUBLE:
            case ValueType.DECIMAL:
            case ValueType.DECIMAL_0:
            case ValueType.VARCHAR:
                return (new BigDecimal(curValue.toString()));
	        
            case ValueType.BOOLEAN:
            {
                Boolean value = (Boolean) curValue;
                // BOOLEAN gives 1 or 0 from the double constructor, both with scale 0.
                return (value.booleanValue()
                    ? new BigDecimal(1.0) : new BigDecimal(0.0));
            }
	        
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(columnIndex), "BIGDECIMAL");
            }
        }
        catch (NumberFormatException n)
        {
            if (m_logFile != null)
                n.printStackTrace(m_logFile);
            throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_NUMBER_FORMAT, "BigDecimal", m_currentTuple[columnIndex-1], n.getMessage());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Name form of getBigDecimal(int), keeping the value's own scale.
     */
    public BigDecimal getBigDecimal(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
	    
            return getBigDecimal(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * On an open result set, this method and the position and movement methods below all answer
     * CURSOR_NOT_SUPPORTED; the only other outcome is the closed error.
     */
    public boolean isBeforeFirst()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused like isBeforeFirst(); the end of the data shows only as next() returning false.
     */
    public boolean isAfterLast()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused the same way, without reading m_currentRowNumber.
     */
    public boolean isFirst()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused with CURSOR_NOT_SUPPORTED. Telling whether another row follows would need another
     * nextTuple() call, and only next() makes that call.
     */
    public boolean isLast()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; the cursor is never moved back before its first row.
     */
    public void beforeFirst()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused, even though reading on with next() reaches the same end state.
     */
    public void afterLast()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused with no effect on the row count or the current tuple.
     */
    public boolean first()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; the tuple and the row count are unchanged.
     */
    public boolean last()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Returns the count kept by next(): 1 on the first row, and 0 both before the first next() and
     * after next() has returned false.
     */
    public int getRow()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            return m_currentRowNumber;

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused for any row value, positive, negative or zero; the cursor stays where next() left
     * it.
     */
    public boolean absolute(int row)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused for any offset, so even relative(0) throws rather than returning.
     */
    public boolean relative(int rows)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; the tuple holds only the current row.
     */
    public boolean previous()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            throw DSPExceptionFactory.create(DSPExceptionFactory.CURSOR_NOT_SUPPORTED);

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * FETCH_FORWARD is accepted and nothing is stored, since getFetchDirection() always answers
     * FETCH_FORWARD. FETCH_REVERSE and FETCH_UNKNOWN give INVALID_FETCH_DIR.
     */
    public void setFetchDirection(int direction)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (direction != ResultSet.FETCH_FORWARD) {
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_FETCH_DIR);
            }

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * A constant answer on an open result set, matching the only direction setFetchDirection()
     * accepts.
     */
    public int getFetchDirection()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            return(ResultSet.FETCH_FORWARD);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * With m_maxRows 100, sizes 0 to 100 are stored, while 101 or -1 give INVALID_VARIABLE_RANGE;
     * with m_maxRows 0, every non-negative size is stored. The check uses the limit in force at
     * the time of the call.
     */
    public void setFetchSize(int rows)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            // rows must be non-negative and may not exceed maxRows when a limit is set
            if ((rows < 0) || ((m_maxRows != 0) && (rows > m_maxRows)))
            {
                // The rejected value is passed to the factory together with the parameter name
                // "rows" for the message.
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE, "rows", new Integer(rows));
            }

            m_preferredFetchSize  = rows;

        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public int getFetchSize()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            // always reports 0
            return 0;
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * TYPE_FORWARD_ONLY matches next() being the only movement method that works.
     */
    public int getType()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            return ResultSet.TYPE_FORWARD_ONLY;
            
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Only ResultSet.CONCUR_READ_ONLY supported.
     * @return ResultSet.CONCUR_READ_ONLY
     * @throws SQLException if ResultSet is closed
     */
    public int getConcurrency()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
            return ResultSet.CONCUR_READ_ONLY;
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * The row change queries share the update refusal, so on an open result set they throw
     * INSERTDELETEUPDATE_NOT_SUPPORTED instead of returning false.
     */
    public boolean rowUpdated()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
	    
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Same refusal as rowUpdated().
     */
    public boolean rowInserted()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
	    
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Same refusal as rowUpdated().
     */
    public boolean rowDeleted()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
	    
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Every index-based update method fails the same way: RESULT_SET_CLOSED when closed, otherwise
     * INSERTDELETEUPDATE_NOT_SUPPORTED. The index and the value are never examined, so even index
     * 0 gives the update error.
     */
    public void updateNull(int columnIndex)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }

    }
    
    /**
     * Refused; x is not read and the tuple keeps its values.
     */
    public void updateBoolean(int columnIndex, boolean x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateByte(int columnIndex, byte x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateShort(int columnIndex, short x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused like the other index-based updates; getInt() on the same column still reads the
     * unchanged stored value afterwards.
     */
    public void updateInt(int columnIndex, int x)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateLong(int columnIndex, long x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateFloat(int columnIndex, float x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateDouble(int columnIndex, double x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; a null BigDecimal is handled no differently from any other value.
     */
    public void updateBigDecimal(int columnIndex, BigDecimal x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; a null string is handled no differently from any other value.
     */
    public void updateString(int columnIndex, String x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateBytes(int columnIndex, byte[] x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; the Date is neither converted nor stored.
     */
    public void updateDate(int columnIndex, Date x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateTime(int columnIndex, Time x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateTimestamp(int columnIndex, Timestamp x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; the stream is neither read nor closed, and length has no effect.
     */
    public void updateAsciiStream(int columnIndex, InputStream x, int length)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateBinaryStream(int columnIndex, InputStream x, int length)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Same for a Reader: it is neither read nor closed.
     */
    public void updateCharacterStream(int columnIndex, Reader x, int length)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; scale has no effect.
     */
    public void updateObject(int columnIndex, Object x, int scale)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateObject(int columnIndex, Object x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * The name-based update methods add only a null-name test, which gives INVALID_COLUMN_REF. A
     * non-null name is not looked up, so an unknown name also ends in
     * INSERTDELETEUPDATE_NOT_SUPPORTED.
     */
    public void updateNull(String columnName)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateBoolean(String columnName, boolean x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateByte(String columnName, byte x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateShort(String columnName, short x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused after the null-name test; the column name is not resolved.
     */
    public void updateInt(String columnName, int x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateLong(String columnName, long x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateFloat(String columnName, float x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateDouble(String columnName, double x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateBigDecimal(String columnName, BigDecimal x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; neither the name nor x is checked beyond the name's null test.
     */
    public void updateString(String columnName, String x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateBytes(String columnName, byte[] x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateDate(String columnName, Date x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateTime(String columnName, Time x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateTimestamp(String columnName, Timestamp x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; the stream is neither read nor closed.
     */
    public void updateAsciiStream(String columnName, InputStream x, int length)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateBinaryStream(String columnName, InputStream x, int length)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateCharacterStream(String columnName, Reader reader, int length)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateObject(String columnName, Object x, int scale)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    public void updateObject(String columnName, Object x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; moveToInsertRow() is refused too, so there is no insert row to write.
     */
    public void insertRow()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused like the single-column updates.
     */
    public void updateRow()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused; the adapter's rows are never changed through this class.
     */
    public void deleteRow()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Uses its own code, REFRESH_NOT_SUPPORTED, instead of the update refusal; the current tuple
     * is not reloaded.
     */
    public void refreshRow()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.REFRESH_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused, even though no update can be pending.
     */
    public void cancelRowUpdates()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused, so the insert row can never be reached.
     */
    public void moveToInsertRow()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused like moveToInsertRow().
     */
    public void moveToCurrentRow()
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Delegates to the adapter, so the Statement is whatever the adapter reports; only the closed
     * check happens here.
     */
    public Statement getStatement()
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            return m_inputAdapter.getSQLStatement();
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused with TYPE_MAPPING_NOT_SUPPORTED for any map, empty or null, and the index is not
     * checked.
     */
    public Object getObject(int i, Map map)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_MAPPING_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused with TYPE_NOT_SUPPORTED naming "Ref"; the index is not checked.
     */
    public Ref getRef(int i)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	   
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Ref");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * BLOB slots are wrapped in a new DSPBlob on every call, and other types, VARCHAR included,
     * give INVALID_CAST. A null slot returns null and is recorded for wasNull().
     */
    public Blob getBlob(int i)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((i < 1) || (i > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(i));
	    
            // The internal values don't line up exactly with the JDBC types so
            // we'll have to do some extra steps here.
            RelationalSchema.Column curColumn
                = m_inputAdapter.getRelationalSchema().getColumn(i-1);
	    
            if (m_currentTuple[i-1] == null) {
                m_lastColumnReadIsNull = Boolean.TRUE;
                return null;
            }
            m_lastColumnReadIsNull = Boolean.FALSE;

            switch (curColumn.getType().getOrdinalValue()) {
            case ValueType.BLOB: // byte array
                // A new wrapper is made on each call, so two calls on the same row give two
                // distinct DSPBlob objects.
                return new DSPBlob((byte[]) m_currentTuple[i-1]);
    
            default:
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CAST, new Integer(i), "BLOB");
            }			 
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused with TYPE_NOT_SUPPORTED naming "Clob"; text columns can be read through getString()
     * or getCharacterStream() instead.
     */
    public Clob getClob(int i)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Clob");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused with TYPE_NOT_SUPPORTED naming "Array".
     */
    public Array getArray(int i)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Array");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    
    /**
     * Refused after the null-name test; the name is not looked up.
     */
    public Object getObject(String colName, Map map)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	   
            if (colName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, colName);
            
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_MAPPING_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }
    
    /**
     * Refused after the null-name test, without looking the name up.
     */
    public Ref getRef(String colName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            if (colName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, colName);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Ref");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Unlike the name forms of the refused getters, this one resolves the name and delegates,
     * since getBlob(int) does return values.
     */
    public Blob getBlob(String colName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    
            if (colName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, colName);
            Object colId = m_columnNameToIndexMap.get(colName.toLowerCase());

            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, colName);

            return getBlob(((Integer) colId).intValue());
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Refused after the null-name test; the name is not resolved.
     */
    public Clob getClob(String colName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    
            if (colName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, colName);
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Clob");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Same as getClob(String), naming "Array".
     */
    public Array getArray(String colName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    
            if (colName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, colName);
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "Array");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Reads the value through getDate(int), then moves it from the connection's default zone to
     * the calendar's zone. Only the calendar's TimeZone is used, and the Calendar object itself is
     * not changed.
     */
    public Date getDate(int columnIndex, Calendar cal)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            // These checks repeat those inside getDate(int) and raise the same codes before
            // delegation.
            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));
	    
            // Delegating applies getDate(int)'s type rules and also records the null flag, so
            // wasNull() works after the Calendar form.
            Date curDate = getDate(columnIndex);
            // A null value returns here before cal is used, so a null calendar fails only for
            // non-null values.
            if (curDate == null)
                return null;

            // Subtract the connection's default zone offset, then add the
            // offset of the application-requested calendar.
            long defaulttzoffset=0;
            // Both offsets are the ones in force at the column value, so summer time counts only
            // where the value lies in it. A null cal throws NullPointerException.
            if (m_defaultTimeZone!=null)
                defaulttzoffset = m_defaultTimeZone.getOffset(curDate.getTime());
            // Moves the value from the connection's zone to the zone of cal. Example: a default
            // zone at +1 h with summer time gives defaulttzoffset 7,200,000 ms for a value in
            // summer time and 3,600,000 ms for one outside it. A cal at -5 h outside summer time
            // gives -18,000,000 ms. A stored 86,400,000 ms (in January) then becomes 86,400,000 -
            // 3,600,000 - 18,000,000 = 64,800,000 ms, which is 6 hours earlier.
            return new Date(curDate.getTime() - defaulttzoffset + cal.getTimeZone().getOffset(curDate.getTime()));
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Name form of getDate(int, Calendar); the calendar is passed on unchanged.
     */
    public Date getDate(String columnName, Calendar cal)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            return getDate(((Integer) colId).intValue(), cal);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * The same zone shift as getDate with a Calendar, applied to the value that getTime(int)
     * returns.
     */
    public Time getTime(int columnIndex, Calendar cal)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));

            Time curTime = getTime(columnIndex);
            if (curTime == null)
                return null;
            // Subtract the connection's default zone offset, then add the
            // offset of the application-requested calendar.
            long defaulttzoffset=0;
            if (m_defaultTimeZone!=null)
                defaulttzoffset = m_defaultTimeZone.getOffset(curTime.getTime());
            // Example: with a default zone fixed at +1 h the offset is 3,600,000 ms, and a
            // calendar in UTC adds 0, so a stored 36,000,000 ms becomes 32,400,000 ms, one hour
            // earlier. A null cal throws NullPointerException only for a non-null value.
            return new Time(curTime.getTime() - defaulttzoffset + cal.getTimeZone().getOffset(curTime.getTime()));
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Name form of getTime(int, Calendar).
     */
    public Time getTime(String columnName, Calendar cal)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());

            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            return getTime(((Integer) colId).intValue(), cal);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * The same zone shift, applied to the value from getTimestamp(int), with the original nanos
     * put back afterwards.
     */
    public Timestamp getTimestamp(int columnIndex, Calendar cal)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);

            if (m_currentTuple == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CURRENT_TUPLE);

            if ((columnIndex < 1) || (columnIndex > m_currentTuple.length))
                throw DSPExceptionFactory.create(DSPExceptionFactory.COLUMN_INDEX_OUT_OF_BOUNDS, new Integer(columnIndex));

            Timestamp curTimestamp = getTimestamp(columnIndex);
            if (curTimestamp == null)
                return null;
            // Subtract the connection's default zone offset, then add the
            // offset of the application-requested calendar.
            long defaulttzoffset=0;
            if (m_defaultTimeZone!=null)
            	defaulttzoffset = m_defaultTimeZone.getOffset(curTimestamp.getTime());
            // Same zone shift as getDate with a Calendar. The offsets are whole seconds, so the
            // nanos of the original value are kept.
            Timestamp shifted = new Timestamp(curTimestamp.getTime() - defaulttzoffset + cal.getTimeZone().getOffset(curTimestamp.getTime()));
            // new Timestamp(long) keeps only whole milliseconds, so without this call a value with
            // nanos 123,456,789 would come back with 123,000,000.
            shifted.setNanos(curTimestamp.getNanos());
            return shifted;
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Name form of getTimestamp(int, Calendar).
     */
    public Timestamp getTimestamp(String columnName, Calendar cal)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            Object colId = m_columnNameToIndexMap.get(columnName.toLowerCase());
            if (colId == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            return getTimestamp(((Integer) colId).intValue(), cal);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }

    }

    /**
     * Refused with TYPE_NOT_SUPPORTED naming "URL"; no column is read.
     */
    public URL getURL(int columnIndex)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);
	    
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "URL");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Refused after the null-name test.
     */
    public URL getURL(String columnName)
        throws SQLException
    {
        try
        {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    
            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);
            throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "URL");
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Refused; the Ref is not read.
     */
    public void updateRef(int columnIndex, Ref x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    public void updateRef(String columnName, Ref x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Refused; the Blob's bytes are not read.
     */
    public void updateBlob(int columnIndex, Blob x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    public void updateBlob(String columnName, Blob x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Refused; the Clob is not read.
     */
    public void updateClob(int columnIndex, Clob x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    public void updateClob(String columnName, Clob x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    /**
     * Refused like the other updates.
     */
    public void updateArray(int columnIndex, Array x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }

    public void updateArray(String columnName, Array x)
        throws SQLException
    {
        try {
            if (m_isClosed)
                throw DSPExceptionFactory.create(DSPExceptionFactory.RESULT_SET_CLOSED);	    

            if (columnName == null)
                throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_COLUMN_REF, columnName);

            throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
        }
        catch (RuntimeException r)
        {
            if (m_logFile != null)
                r.printStackTrace(m_logFile);
            throw r;
        }
        catch (SQLException e)
        {
            if (m_logFile != null)
                e.printStackTrace(m_logFile);
            throw e;
        }
    }


    // JDBC 4 methods: updates are refused like the other update methods, and the new value types
    // like the other unsupported getters.

    public boolean isClosed() throws SQLException { return m_isClosed; }
    /**
     * A constant answer; nothing in this class depends on commits.
     */
    public int getHoldability() throws SQLException { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }

    /**
     * Returns this for any type the object is an instance of, such as ResultSet, BCILoggable or
     * DSPResultSetImpl. Any other type gets TYPE_NOT_SUPPORTED naming the class, and a null iface
     * throws NullPointerException.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) return iface.cast(this);
        throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, iface.getName());
    }

    /**
     * Uses the same isInstance test as unwrap(), so it is true exactly when unwrap() would return
     * this.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

    /**
     * These JDBC 4 getters throw TYPE_NOT_SUPPORTED naming the type, without checking the closed
     * flag, reading a slot or writing to the log.
     */
    public java.sql.RowId getRowId(int columnIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "RowId"); }
    public java.sql.RowId getRowId(String columnLabel) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "RowId"); }
    public java.sql.NClob getNClob(int columnIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "NClob"); }
    public java.sql.NClob getNClob(String columnLabel) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "NClob"); }
    public java.sql.SQLXML getSQLXML(int columnIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "SQLXML"); }
    public java.sql.SQLXML getSQLXML(String columnLabel) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "SQLXML"); }
    public String getNString(int columnIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "NString"); }
    public String getNString(String columnLabel) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "NString"); }
    public Reader getNCharacterStream(int columnIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "NCharacterStream"); }
    public Reader getNCharacterStream(String columnLabel) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "NCharacterStream"); }
    /**
     * type.getName() is used to build the message, so a null type throws NullPointerException
     * instead of the SQLException.
     */
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, type.getName()); }
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, type.getName()); }

    /**
     * Like those getters, these updates skip the closed check and the logging, so they give
     * INSERTDELETEUPDATE_NOT_SUPPORTED even after close().
     */
    public void updateRowId(int columnIndex, java.sql.RowId x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNString(int columnIndex, String nString) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNClob(int columnIndex, java.sql.NClob nClob) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateSQLXML(int columnIndex, java.sql.SQLXML xmlObject) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    /**
     * The overloads without a length are refused the same way as those with one; the stream or
     * reader is neither read nor closed.
     */
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateClob(int columnIndex, Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNClob(int columnIndex, Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    /**
     * The label forms do not test the label for null, unlike the older name-based updates, so a
     * null label also gives INSERTDELETEUPDATE_NOT_SUPPORTED.
     */
    public void updateRowId(String columnLabel, java.sql.RowId x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNString(String columnLabel, String nString) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNClob(String columnLabel, java.sql.NClob nClob) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateSQLXML(String columnLabel, java.sql.SQLXML xmlObject) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateClob(String columnLabel, Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
    public void updateNClob(String columnLabel, Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED); }
}
