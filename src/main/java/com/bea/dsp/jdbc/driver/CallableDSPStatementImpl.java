/*
 * Runs stored-procedure calls through the data services platform and sends input values only:
 * every registerOutParameter form and every output getter throws after the closed check. Values
 * set by parameter name go into a name-keyed map as Pairs built by the parent's set helpers. At
 * execute time, updateWithNamedParameters parses the call string and looks up the matching
 * procedure in a set that is fetched once from the server and then cached. It then moves each
 * named value to the procedure's 1-based position for that name and removes it from the map.
 * executeStoredProc sends the call string, values and types to a result bean created from the
 * connection's result home and wraps the reply in a DSPResultSetImpl. Most methods print any
 * exception to the optional log writer before rethrowing it.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.dsp.jdbc.util.Pair;
import com.bea.ld.MetadataException;
import com.bea.ld.QueryException;
import com.bea.ld.SQLResultHome;
import com.bea.ld.SQLServer;
import com.bea.ld.sql.api.SQLCallRequest;
import com.bea.ld.sql.metadata.StoredProcedure;
import com.bea.ld.sql.types.ValueType;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

/**
 * Callable statement that supports named parameters by mapping each parameter name to its ordinal
 * position, using the parameter names of the called stored procedure as known to the data services platform.
 * Output parameters are not supported.
 */

public class CallableDSPStatementImpl extends PreparedDSPStatementImpl implements CallableStatement
{
	// parameter name -> Pair built by the set helpers
	Map       m_paramNamePairMap = new HashMap();
	/**
	 * Procedures known to the server. getProcedures fills this on the first execute and reuses it
	 * for the rest of this statement's life, so it stays null until then.
	 */
	Set       m_procedures       = null;
	
	
	/**
	 * Constructs a CallableDSPStatementImpl.
	 *
	 * @param connection	the connection the query will be executed on.
	 * @param query			the callable query.
	 * @param logFile		the output stream to log exceptions to.
	 */
	CallableDSPStatementImpl(DSPConnectionImpl connection, String query, PrintWriter logFile)
	{
		// Nothing is parsed here, so a malformed call string is only reported at execute time,
		// when parseCallableStatement runs.
		super(connection, query, logFile);
	}
	
	/**
	 * Clears the parent's positional values and then drops every value set by name, so the next
	 * execute only resolves names set after this call.
	 */
	public void clearParameters() throws SQLException
	{
		super.clearParameters();
		m_paramNamePairMap = new java.util.HashMap();
	}
	
	/**
	 * The closed state is checked first, so a closed statement reports STATEMENT_CLOSED rather
	 * than the unsupported-feature error. On an open statement this always throws
	 * OUT_PARAMETER_NOT_SUPPORTED, because no output values are ever read back.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The scale argument is never read, because the registration is refused before it could be
	 * used.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * No output parameter can ever be registered, so there is no fetched value whose nullness
	 * could be reported, and this throws like the getters.
	 */
	public boolean wasNull() throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * This and every other index-based getter below check the closed state and then throw the same
	 * out-parameter error. The index is never range checked, so even index 0 gets that error
	 * rather than a position error.
	 */
	public String getString(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * No default such as false is ever returned, so a caller cannot mistake the refusal for a real
	 * value.
	 */
	public boolean getBoolean(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public byte getByte(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public short getShort(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Nothing is read from the result of the call either, so output values have to come back as
	 * rows of the returned ResultSet, if the procedure returns any.
	 */
	public int getInt(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public long getLong(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public float getFloat(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public double getDouble(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The scale form is refused in the same way, and the scale is ignored.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public byte[] getBytes(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Date, time and timestamp getters, with or without a Calendar, all end in the same error.
	 */
	public java.sql.Date getDate(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Time getTime(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Timestamp getTimestamp(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * getObject is refused like the typed getters, so there is no generic way to fetch an output
	 * value either.
	 */
	public Object getObject(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The type map is never consulted, because the method throws before it could be used.
	 */
	public Object getObject(int parameterIndex, Map map) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Ref getRef(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Blob getBlob(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Clob getClob(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Array getArray(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The Calendar is not touched, so passing null here makes no difference to the outcome.
	 */
	public java.sql.Date getDate(int parameterIndex, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Time getTime(int parameterIndex, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Registration for user-defined types is refused like the other registerOutParameter forms,
	 * whatever the type name.
	 */
	public void registerOutParameter(int paramIndex, int sqlType, String typeName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The name is refused without being checked against the procedure's parameters, so an unknown
	 * name gets the same error as a valid one.
	 */
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * This is the last registerOutParameter form, and it ends the same way as the rest.
	 */
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * URL output is refused with the out-parameter error, while the setter for URL input further
	 * down gives a type error instead.
	 */
	public URL getURL(int parameterIndex) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Unlike the other name-based setters, this refuses URL values with TYPE_NOT_SUPPORTED, so
	 * nothing is added to the name map.
	 */
	public void setURL(String parameterName, URL val) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, "URL");
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Stores the Pair from setNullHelper under the given name, and the value only gets a position
	 * when the statement executes. Setting the same name twice keeps the later value, because the
	 * map replaces the earlier entry.
	 */
	public void setNull(String parameterName, int sqlType) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			// The name is the map key exactly as given. updateWithNamedParameters later looks it
			// up with the procedure's own parameter names, so upper and lower case must match
			// those names exactly.
			m_paramNamePairMap.put(parameterName, setNullHelper(sqlType));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Any error from the helper's conversion is raised here, at set time, and logged, rather than
	 * at execute.
	 */
	public void setBoolean(String parameterName, boolean x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setBooleanHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setByte(String parameterName, byte x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setByteHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setShort(String parameterName, short x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setShortHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setInt(String parameterName, int x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			// An int is passed to setIntegerHelper, and the resulting Pair is stored like any
			// other named value.
			m_paramNamePairMap.put(parameterName, setIntegerHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setLong(String parameterName, long x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setLongHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setFloat(String parameterName, float x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setFloatHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setDouble(String parameterName, double x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setDoubleHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The BigDecimal goes to the helper as given, with no scale change. Use the four-argument
	 * setObject with DECIMAL or NUMERIC to round it.
	 */
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setBigDecimalHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * An earlier value stored under the same name is overwritten here too, even if it had a
	 * different type.
	 */
	public void setString(String parameterName, String x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setStringHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The array is passed to setBytesHelper, and what the stored Pair holds is decided by that
	 * helper.
	 */
	public void setBytes(String parameterName, byte[] x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setBytesHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The Calendar-free form uses setDateHelper with the value alone. The three-argument form
	 * further down also hands the helper a Calendar.
	 */
	public void setDate(String parameterName, java.sql.Date x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setDateHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setTime(String parameterName, java.sql.Time x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setTimeHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setTimestamp(String parameterName, java.sql.Timestamp x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setTimestampHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * A negative length is rejected before the stream is handed on, while a length of zero is
	 * passed through to the helper.
	 */
	public void setAsciiStream(String parameterName, java.io.InputStream x, int length) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			// The error names the argument "length" and carries the rejected value, for example
			// -1.
			if(length < 0)
				throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE, "length", new Integer(length));
			m_paramNamePairMap.put(parameterName, setAsciiStreamHelper(x, length));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Binary streams are refused with SET_NOT_SUPPORTED whatever the length, and nothing is
	 * stored.
	 */
	public void setBinaryStream(String parameterName, java.io.InputStream x, int length) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Binary Stream");
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Only DECIMAL and NUMERIC targets use the scale, and any other target type ignores it and
	 * stores x as given.
	 */
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			// The value is rebuilt from its string form and rounded away from zero. For example,
			// 1.231 at scale 2 becomes 1.24, -1.231 becomes -1.24, and 5 at scale 2 becomes 5.00.
			// A null x fails with a NullPointerException from toString, which the runtime catch
			// logs and rethrows.
			if(targetSqlType == java.sql.Types.DECIMAL || targetSqlType == java.sql.Types.NUMERIC)
				x = new BigDecimal(x.toString()).setScale(scale, BigDecimal.ROUND_UP);
			// Delegating repeats the closed check and stores the Pair under the name, so with
			// DECIMAL or NUMERIC the scaled BigDecimal is the value recorded.
			setObject(parameterName, x, targetSqlType);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Conversion toward targetSqlType is left to setObjectHelper. This form does no rounding,
	 * which is why the four-argument form scales the value before calling here.
	 */
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setObjectHelper(x, targetSqlType));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * With no target type, the helper is given x alone.
	 */
	public void setObject(String parameterName, Object x) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setObjectHelper(x));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The same length rule as for ASCII streams applies: negative lengths fail here and zero is
	 * allowed.
	 */
	public void setCharacterStream(String parameterName, java.io.Reader reader, int length) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			if(length < 0)
				throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE, "length", new Integer(length));
			m_paramNamePairMap.put(parameterName, setCharacterStreamHelper(reader, length));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The Calendar goes to the helper together with the value, and the stored Pair is whatever
	 * that helper builds from them.
	 */
	public void setDate(String parameterName, java.sql.Date x, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setDateHelper(x, cal));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The Calendar-taking setters share one shape: closed check, then one map put, with the helper
	 * doing any conversion.
	 */
	public void setTime(String parameterName, java.sql.Time x, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setTimeHelper(x, cal));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public void setTimestamp(String parameterName, java.sql.Timestamp x, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			m_paramNamePairMap.put(parameterName, setTimestampHelper(x, cal));
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The type-name form of setNull is refused as "UDF", so a null for a named type can't be sent
	 * by name. The plain setNull(name, sqlType) still stores a null.
	 */
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "UDF");
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * The name-based getters mirror the index-based ones: closed check, then the out-parameter
	 * error, and the name is never looked up.
	 */
	public String getString(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public boolean getBoolean(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public byte getByte(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public short getShort(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Even a name that was set as an input value can't be read back, because the name map is never
	 * consulted here.
	 */
	public int getInt(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public long getLong(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public float getFloat(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public double getDouble(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public byte[] getBytes(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Date getDate(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Time getTime(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Timestamp getTimestamp(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Refused like the typed name-based getters, so there is no generic path to an output value by
	 * name.
	 */
	public Object getObject(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public BigDecimal getBigDecimal(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Object getObject(String parameterName, Map map) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Ref getRef(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Blob getBlob(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public Clob getClob(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Arrays are refused by name just as they are by index.
	 */
	public Array getArray(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Date getDate(String parameterName, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Time getTime(String parameterName, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	public java.sql.Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * This is the last name-based getter, and it throws the same way as the rest.
	 */
	public URL getURL(String parameterName) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED);
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Named values are resolved into positions first, so the value and type arrays built for the
	 * call include them. The two lists must stay in the same order, because index i of one
	 * describes index i of the other.
	 */
	public ResultSet executeQuery() throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			// Parsing overwrites m_query with the call string stripped of its braces. An unknown
			// procedure or parameter name throws here, before any request is built.
			updateWithNamedParameters(m_query);
			// The arguments are evaluated before executeStoredProc starts. Its own
			// updateWithNamedParameters call therefore finds the matched names already removed by
			// this first pass and places nothing again, though it still parses the query and
			// searches the procedures again.
			return executeStoredProc(m_query, m_parameterTypes.toArray(new ValueType[m_parameterTypes.size()]), m_parameters.toArray());
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Runs the given call string instead of the stored one. Because parsing stores the stripped
	 * sql into m_query, a later executeQuery() without arguments runs this string too.
	 */
	public ResultSet executeQuery(String sql) throws SQLException
	{
		try {
			if(m_isClosed)
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			updateWithNamedParameters(sql);
			return executeStoredProc(sql, m_parameterTypes.toArray(new ValueType[m_parameterTypes.size()]), m_parameters.toArray());
		}
		catch(RuntimeException r) {
			if(m_logFile != null) r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e) {
			if(m_logFile != null) e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	/**
	 * Sends one stored-procedure call and returns the new result set, which is also kept in
	 * m_result. The value and type arrays are built by the caller, so named values must already be
	 * in the positional lists before this is entered.
	 */
	protected ResultSet executeStoredProc(String query,
		                                  ValueType[] type,
		                                  Object[] parameters)
	throws SQLException
	{
		// Checked before the context class loader is changed, so a closed statement leaves the
		// thread's loader untouched.
		if(m_isClosed)
			throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);

		// Saved so that the finally block can put the caller's loader back whether the call
		// succeeds or throws.
		ClassLoader savedClassLoader = Thread.currentThread().getContextClassLoader();
		try {
			// While the call runs, any class lookup through the thread's context loader uses the
			// loader that loaded this driver class.
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
            // The query here is the one passed in, so with executeQuery() it is m_query and with
            // executeQuery(String) it is that string.
            updateWithNamedParameters(query);
			SQLResultHome rh = m_connection.getResultHome();
			// The previous result set is closed and forgotten before the new bean is created. If
			// creating or executing the new one fails, the statement is therefore left without an
			// already-closed result set in m_result.
			if(m_result != null) {
				m_result.close();
				m_result = null;
			}
			try {
				// m_resultBean is replaced on every call, and the result set created below reads
				// from this bean.
				m_resultBean = rh.create();
				SQLCallRequest sqlCallRequest = new SQLCallRequest();
				// The connection's current catalog and schema travel with the request, alongside
				// the call string, which may name neither.
				sqlCallRequest.setDefaultCatalog(m_connection.getCatalog());
				sqlCallRequest.setDefaultSchema(m_connection.getSchema());
				sqlCallRequest.setCallString(query);
				// Values and types go as parallel arrays. For two named values placed at positions
				// 1 and 2, index 0 of each array describes position 1.
				sqlCallRequest.setParameters(parameters, type);
				// The connection's default time zone is sent with the request, so the date and
				// time values above are paired with that zone.
				sqlCallRequest.setClientTimeZone(m_connection.getDefaultTimezone());

				m_resultBean.executeProcedure(sqlCallRequest);
				// The result set reads the reply through an adapter that holds the bean, this
				// statement and the log writer, and it shares the connection and log writer.
				m_result = new DSPResultSetImpl( new DSPBlockStreamInputAdapter(m_resultBean, this, m_logFile),
										   m_connection, m_logFile);
				// The row limit is copied onto each new result set, so changing the limit later
				// does not affect a result set that was already returned.
				m_result.setMaxRows(m_maxRows);
			}
			catch(CreateException ce) {
				if(m_logFile != null) ce.printStackTrace(m_logFile);
				SQLException s = new SQLException(ce.getMessage());
				s.initCause(ce);
				throw s;
			}
			catch(RemoteException re) {
				if(m_logFile != null) re.printStackTrace(m_logFile);
				SQLException s = new SQLException(re.getMessage());
				s.initCause(re);
				throw s;
			}
			catch(QueryException qe) {
				if(m_logFile != null) qe.printStackTrace(m_logFile);
				SQLException s = new SQLException(qe.getMessage());
				s.initCause(qe);
				throw s;
			}
		}
		finally {
			// restore the context class loader that was set before the call
			Thread.currentThread().setContextClassLoader(savedClassLoader);
		}
		// This is reached only when the call succeeded, so it returns the result set just built.
		return m_result;
	}
	/**
	 * This method resolves the named parameters of the callable statement.  It looks up the called stored procedure
	 * among the procedures known to the DSP and adds each value in <code>m_paramNamePairMap</code> to the parameter
	 * list at the ordinal position of the procedure parameter with the same name.
	 * <p>
	 * The specified callable string has the form:
	 * <p>
	 * { call [[catalog.]schema.]stored_procedure_name[(?, ?)] }
	 * <p>
	 *
	 * @param sql the specified SQL statement.
	 *
	 * @throws SQLException thrown if the specified call string couldn't be parsed, the procedure wasn't found or a
	 * named parameter doesn't belong to the procedure.
	 */
	private void updateWithNamedParameters(String sql) throws SQLException
	{
		// The procedure list is fetched first, so the server is asked for procedures (once per
		// statement) even before the call string is checked.
		Set procedureSet = getProcedures();
		// The list holds name, schema and catalog in that order, and any part not written in the
		// call string comes back as an empty string.
		List storedProcName  = parseCallableStatement(sql);
		String storedProcSource = ((String)storedProcName.get(0)).trim();
		String storedProcSchema = ((String)storedProcName.get(1)).trim();
		String storedProcCatalog = ((String)storedProcName.get(2)).trim();

		// check to see if the current storedProcCatalog is case sensitive
		boolean catalogCS = false;
		// A part wrapped in double quotes is matched case-sensitively once the quotes are removed,
		// while an unquoted part may also match ignoring case. For example, "Sales" must equal the
		// procedure's catalog exactly, while Sales also matches SALES.
		if(storedProcCatalog.length() > 0 &&
		   storedProcCatalog.charAt(0) == '\"' &&
		   storedProcCatalog.charAt(storedProcCatalog.length() - 1) == '\"') {
			catalogCS = true;
			storedProcCatalog = storedProcCatalog.substring(1, storedProcCatalog.length() - 1);
		}
		// check to see if the current schemaName is case sensitive
		boolean schemaCS = false;
		// Same quote rule for the schema. The flag is kept separately, so a quoted schema can sit
		// next to an unquoted catalog.
		if(storedProcSchema.length() > 0 &&
		   storedProcSchema.charAt(0) == '\"' &&
		   storedProcSchema.charAt(storedProcSchema.length() - 1) == '\"') {
			schemaCS = true;
			storedProcSchema = storedProcSchema.substring(1, storedProcSchema.length() - 1);
		}
		// check to see if the current stored procedure name is case sensitive
		boolean sourceCS = false;
		// Same rule for the procedure name. Unlike catalog and schema, an empty name is not a
		// wildcard and must equal the procedure's entity name.
		if(storedProcSource.length() > 0 &&
		   storedProcSource.charAt(0) == '\"' &&
		   storedProcSource.charAt(storedProcSource.length() - 1) == '\"') {
			sourceCS = true;
			storedProcSource = storedProcSource.substring(1, storedProcSource.length() - 1);
		}
		// search through all of the stored procedures for the called one
		boolean found = false;
		// The search stops at the first procedure that matches, and an empty catalog or schema
		// matches any. So with call getOrders and two procedures of that name in different
		// schemas, whichever one the set yields first is used.
		Iterator procedureSetIt = procedureSet.iterator();
		while(procedureSetIt.hasNext()) {
			StoredProcedure curSP = (StoredProcedure)procedureSetIt.next();
			if(
			   (
			    (
			     storedProcCatalog.equals("") ||
				 storedProcCatalog.equals(curSP.getCatalogName()) ||
				 (!catalogCS && storedProcCatalog.equalsIgnoreCase(curSP.getCatalogName()))
			    ) &&
			    (
			     storedProcSchema.equals("") ||
				 storedProcSchema.equals(curSP.getSchemaName()) ||
				 (!schemaCS && storedProcSchema.equalsIgnoreCase(curSP.getSchemaName()))
			    ) &&
				(storedProcSource.equals(curSP.getEntityName()) ||
				 (!sourceCS && storedProcSource.equalsIgnoreCase(curSP.getEntityName()))
			    )
			   )
			  )
			{
				// get the parameter names from the stored procedure to verify the arguments and get the indices.
				String[] parameters = curSP.getParameterNames();
				// When the procedure reports no parameter names, named values are neither placed
				// nor checked, and they stay in the map.
				if(parameters != null) { // cover the case where we don't have any arguments to verify.
					// paramIdx counts the declared names from 0, and positions are passed on from
					// 1. With declared names (id, qty), a value set under qty goes to position 2.
					for(int paramIdx = 0; paramIdx < parameters.length; paramIdx++) {
						String curParamName = parameters[paramIdx];
						// The lookup is an exact, case-sensitive match of the declared name
						// against the keys given to the setters.
						Pair curParam = (Pair)m_paramNamePairMap.get(curParamName);
						if(curParam != null) {
							addParamToList(curParam, paramIdx + 1);
						}
						// Each declared name is removed whether or not a value was set, so
						// afterwards the map holds only names the procedure does not declare.
						m_paramNamePairMap.remove(curParamName);
					}

					// Any name left over is an error. The one reported is the first the HashMap
					// iterator yields, so when several names are unknown, which one appears is not
					// fixed.
					if(m_paramNamePairMap.size() > 0) {
						Iterator paramIt = m_paramNamePairMap.keySet().iterator();
						String curParamName = (String)paramIt.next();
						throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_INPUT_PARAM_NAME, curParamName);
					}
				}
				found = true;
				break;
			}
		}

		// The error shows the catalog, schema and name with any surrounding quotes already
		// removed.
		if(!found) {
			throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_STORED_PROC_REF, storedProcCatalog, storedProcSchema, storedProcSource);
		}
	}

	/**
	 * This method parses the callable statement to get the procedure name, schema and catalog.
	 *
	 * @param stmt the specified callable statement string
	 *
	 * @return a <code>List</code> containing the procedure name, schema and catalog in the following order.
	 * @throws SQLException thrown if there is a syntax error in the called callable statement.
	 */
	private List parseCallableStatement(String stmt) throws SQLException {
		java.util.List stmtArgs = new java.util.ArrayList();
		// An empty or blank string passes the brace checks untouched and then fails the
		// call-keyword check with "Keyword call not found."
		stmt = stmt.trim();

        // A leading brace is removed only when it is the first character after trimming, and a
        // trailing brace only when it is the last, so "{ call p(?) }" becomes "call p(?)" after
        // the second trim.
        if(stmt.indexOf("{") != -1 &&
		     stmt.charAt(0) == '{') {
			stmt = stmt.substring(1);
		}
		if(stmt.indexOf("}") != -1 &&
           stmt.charAt(stmt.length()-1) == '}') {
			stmt = stmt.substring(0, stmt.length()-1);
		}
		stmt = stmt.trim();
		// m_query is overwritten with this stripped form every time a call string is parsed,
		// including strings passed to executeQuery(String).
		m_query = stmt;

		// - make sure the string starts with the call keyword
		if(stmt.toLowerCase().indexOf("call") == -1)
			throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CALLABLE_STATEMENT, "Keyword call not found.");
		else if(stmt.toLowerCase().indexOf("call") != 0)
			throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_CALLABLE_STATEMENT, "Keyword call found but is not the first word.");

		// - now strip off the call keyword and take the name in front of the paren.
		// 4 => "call".length()
		stmt = stmt.substring(4);
		// The name is the text after the call keyword up to the first "(", or the whole rest if
		// there is none, trimmed. For "call cat.sch.proc(?, ?)" that is "cat.sch.proc".
		String stmtName = stmt.indexOf("(") == -1 ? stmt.trim() : stmt.substring(0, stmt.indexOf("(")).trim();

		// catalog.schema.procedure
		String procName = stmtName;
		// The last dot always separates the procedure, so for "a.b.c.d" the procedure is "d".
		int dotIdx = stmtName.lastIndexOf(".");		// procedure
		if (dotIdx != -1)
			procName = stmtName.substring(dotIdx+1);

		String procSchema = "";
		// This finds the dot before the last one. For "cat.sch.proc", dotIdx is 7 and the search
		// from index 6 finds the dot at 3. The procedure is "proc", the schema is the text from 4
		// up to 7 ("sch") and the catalog is the text from 0 up to 3 ("cat"). With one dot, as in
		// "sch.proc", there is no second dot and the schema is the text before the dot. With no
		// dot, both indexes are -1 and schema and catalog stay empty.
		int secondDotIdx = 	stmtName.lastIndexOf(".", dotIdx-1);	// schema
		// With four parts, as in "a.b.c.d", the second-last dot is at index 3, so the schema is
		// "c" and everything before that dot, "a.b", becomes the catalog.
		if (dotIdx != -1)
			procSchema = stmtName.substring(secondDotIdx+1, dotIdx);

		String procCatalog = "";
		if (secondDotIdx != -1)
			procCatalog = stmtName.substring(0, secondDotIdx);							// catalog

		// The order is name, schema, catalog, which updateWithNamedParameters reads back as
		// indexes 0, 1 and 2.
		stmtArgs.add(procName);
		stmtArgs.add(procSchema);
		stmtArgs.add(procCatalog);
		return stmtArgs;
	}

	/**
	 * This method lazily loads the available procedures.
	 *
	 * @throws SQLException thrown by the underlying SQLServer.
	 */
	private synchronized Set getProcedures() throws SQLException
	{
		// Because the method is synchronized, the first executes on this statement fetch the set
		// only once, even when they overlap. After that the cached set is returned, so procedures
		// added on the server later are not seen by this statement.
		if(m_procedures == null) {
			SQLServer server = null;
			try {
				// A new SQLServer is created just for this lookup and removed in the finally block
				// below.
				server = m_connection.createSQLServer();
			}
			catch(CreateException ce) {
				if(m_logFile != null) ce.printStackTrace(m_logFile);
				SQLException s = new SQLException(ce.getMessage());
				s.initCause(ce);
				throw s;
			}
			catch(RemoteException re) {
				if(m_logFile != null) re.printStackTrace(m_logFile);
				SQLException s = new SQLException(re.getMessage());
				s.initCause(re);
				throw s;
			}

			try {
				// The returned set is cached as is and iterated again by every later
				// updateWithNamedParameters call.
				m_procedures = server.getProcedures();
			}
			catch(MetadataException me) {
				if(m_logFile != null) me.printStackTrace(m_logFile);
				SQLException s = new SQLException(me.getMessage());
				s.initCause(me);
				throw s;
			}
			catch(RemoteException re) {
				if(m_logFile != null) re.printStackTrace(m_logFile);
				SQLException s = new SQLException(re.getMessage());
				s.initCause(re);
				throw s;
			}
			finally {
				// remove runs whether or not the fetch succeeded. If remove itself throws, its
				// SQLException replaces any exception already raised by the fetch, by the usual
				// finally rules of Java.
				try {
					server.remove();
				}
				catch(RemoteException re) {
					if(m_logFile != null) re.printStackTrace(m_logFile);
					SQLException s = new SQLException(re.getMessage());
					s.initCause(re);
					throw s;
				}
				catch(RemoveException re) {
					if(m_logFile != null) re.printStackTrace(m_logFile);
					SQLException s = new SQLException(re.getMessage());
					s.initCause(re);
					throw s;
				}
			}
		}
		return m_procedures;
	}

	// JDBC 4 methods: output getters fail like the others, the long lengths go to the int forms,
	// a Blob is stored like a positional one, and the rest are refused like the other unsupported
	// setters.
	public java.sql.RowId getRowId(int parameterIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	/**
	 * These one-line forms throw directly and skip both the closed check and the log writer, so on
	 * a closed statement they report the unsupported-feature error.
	 */
	public java.sql.RowId getRowId(String parameterName) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.sql.NClob getNClob(int parameterIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.sql.NClob getNClob(String parameterName) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public String getNString(int parameterIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public String getNString(String parameterName) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.io.Reader getNCharacterStream(String parameterName) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public java.io.Reader getCharacterStream(String parameterName) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	/**
	 * The Class-typed getObject forms are refused for both index and name.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.OUT_PARAMETER_NOT_SUPPORTED); }
	/**
	 * The long length is narrowed with a plain int cast before the range check. 3000000000 becomes
	 * -1294967296 and is rejected as negative, while 4294967301 becomes 5 and is accepted as
	 * length 5.
	 */
	public void setAsciiStream(String parameterName, java.io.InputStream x, long length) throws SQLException { setAsciiStream(parameterName, x, (int) length); }
	/**
	 * Same narrowing as the ASCII form, and the resulting int goes through the same
	 * negative-length check.
	 */
	public void setCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException { setCharacterStream(parameterName, reader, (int) length); }
	/**
	 * The Pair from setBlobHelper is stored under the name without a closed check or log output,
	 * unlike the older named setters.
	 */
	public void setBlob(String parameterName, Blob x) throws SQLException { m_paramNamePairMap.put(parameterName, setBlobHelper(x)); }
	public void setRowId(String parameterName, java.sql.RowId x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "RowId"); }
	public void setNString(String parameterName, String value) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NString"); }
	public void setNCharacterStream(String parameterName, java.io.Reader value, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NCharacterStream"); }
	public void setNClob(String parameterName, java.sql.NClob value) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NClob"); }
	/**
	 * Clob values are refused in every form, whether as a Reader with or without a length or as a
	 * Clob object.
	 */
	public void setClob(String parameterName, java.io.Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Clob"); }
	public void setBlob(String parameterName, java.io.InputStream inputStream, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Blob"); }
	public void setNClob(String parameterName, java.io.Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NClob"); }
	public void setSQLXML(String parameterName, java.sql.SQLXML xmlObject) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "SQLXML"); }
	public void setClob(String parameterName, Clob x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Clob"); }
	/**
	 * Binary streams are refused for every length type, matching the int-length form above.
	 */
	public void setBinaryStream(String parameterName, java.io.InputStream x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Binary Stream"); }
	/**
	 * The forms without a length are refused even for ASCII and character streams, which the
	 * length-taking forms accept.
	 */
	public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Ascii Stream"); }
	public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Binary Stream"); }
	public void setCharacterStream(String parameterName, java.io.Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Character Stream"); }
	public void setNCharacterStream(String parameterName, java.io.Reader value) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NCharacterStream"); }
	public void setClob(String parameterName, java.io.Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Clob"); }
	public void setBlob(String parameterName, java.io.InputStream inputStream) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Blob"); }
	/**
	 * Like the other NClob forms, this refuses the value without storing anything under the name.
	 */
	public void setNClob(String parameterName, java.io.Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NClob"); }
}
