/*
 * Implements a JDBC prepared statement that records each parameter's value together with a
 * ValueType under its 1-based index. At execution it passes both lists, with the stored query
 * text, to the inherited executeQuery. Each public setter checks the closed flag, then calls a
 * protected helper that turns the Java value into a Pair of value and type, and addParamToList
 * stores that pair, padding with nulls where needed. Public methods that have a try block print
 * any RuntimeException or SQLException to the log writer, when one is set, and rethrow it.
 * getParameterMetaData takes a snapshot of the current types and records each metadata object, so
 * that close can close them after the statement itself.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.dsp.jdbc.util.Pair;
import com.bea.ld.sql.data.TableParameter;
import com.bea.ld.sql.types.ValueType;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.Duration;
import weblogic.xml.query.datetime.YearMonthDuration;

/**
 * Parameter state lives in two parallel lists, values and types, which addParamToList keeps at the
 * same length. Slot i-1 of each list holds parameter i, and a slot that was never set holds null
 * in both lists.
 */
public class PreparedDSPStatementImpl extends AbstractDSPStatementImpl
	implements PreparedStatement
{
	protected ParameterMetaData m_parameterMetadata;
	protected List<Object> m_parameters = new ArrayList<Object>();//parameter values
	protected List<ValueType> m_parameterTypes = new ArrayList<ValueType>();//parameter types
	//paramMetadata objects that have not yet been closed.
	protected Set<DSPParameterMetadataImpl> m_openParamMetadata;
	/**
	 * Set once by the constructor and never reassigned here. The no-argument executeQuery, and
	 * execute through it, always run this text.
	 */
	protected String m_query;
	//Add a value and type to their respective lists.
	protected void addParamToList(Pair param,int paramIdx)
		throws SQLException
	{
		// Indexes are 1-based as in JDBC. Zero or a negative index is rejected before either list
		// changes, so a failed call leaves earlier bindings untouched.
		if(paramIdx <= 0) {
			throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_SET_PARAM_INDEX);
		}
		Object paramObj = param.first();
		// The helpers in this class always build the Pair with a ValueType second, so this cast
		// holds for every caller shown here.
		ValueType paramType = (ValueType)param.second();
		//ensure the list is big enough for the given index.
		while(m_parameters.size() < paramIdx){
			m_parameters.add(null);
			m_parameterTypes.add(null);
		}
		// Example: setting index 3 on empty lists appends three null slots to each list and then
		// overwrites slot 2. Slots 0 and 1 stay null and are passed as nulls at execution. Setting
		// the same index again replaces both the value and the type.
		m_parameters.set(paramIdx-1,paramObj);
		m_parameterTypes.set(paramIdx-1,paramType);
	}
	/**
	 * The metadata set is created here rather than lazily, so close can always iterate it, even
	 * when getParameterMetaData was never called.
	 */
	protected PreparedDSPStatementImpl(DSPConnectionImpl connection,
			String query,PrintWriter logFile)
	{
		super(connection,logFile);
		m_query = query;
		m_openParamMetadata = new HashSet<DSPParameterMetadataImpl>();
	}

	/**
	 * The arrays are built from the lists at call time. They reflect exactly the values bound when
	 * the call is made, gaps included as nulls.
	 */
	public ResultSet executeQuery() throws SQLException
	{
		try{
			if (m_isClosed) {
            	throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
         	}

			return executeQuery(m_query,
					m_parameterTypes.toArray(new ValueType[m_parameterTypes.size()]),
					m_parameters.toArray());
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}

	}
	
	/**
	 * Runs the caller's text in place of the prepared query, but still uses whatever parameters
	 * are currently bound on this statement.
	 */
	public ResultSet executeQuery(String sql) throws SQLException
	{
    	try{
    		if (m_isClosed) {
    			throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
    		}
    		return executeQuery(sql,
    				m_parameterTypes.toArray(new ValueType[m_parameterTypes.size()]),
    				m_parameters.toArray());
    	}
    	catch(RuntimeException r){
    		if(m_logFile != null)
				r.printStackTrace(m_logFile);
    		throw r;
    	}
    	catch(SQLException e){
    		if(m_logFile != null)
				e.printStackTrace(m_logFile);
    		throw e;
    	}
	}
	
	/**
	 * Always throws. The closed check comes first, so a closed statement reports the closed error
	 * rather than the unsupported-operation error.
	 */
	public int executeUpdate()
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			//INSERT/UPDATE/DELETE are not supported.
			throw DSPExceptionFactory.create(DSPExceptionFactory.INSERTDELETEUPDATE_NOT_SUPPORTED);
		}catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public void setNull(int parameterIndex,int sqlType)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// Whatever sqlType is given, the stored pair carries NULL_TYPE. sqlType only passes
			// through the check in setNullHelper.
			addParamToList(setNullHelper(sqlType),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	}
	//Return (value,type) pair as a Pair instance, with value=null and type=NULL_TYPE.
	protected Pair setNullHelper(int sqlType)
		throws SQLException
	{
		//validate the SQL type unless it is OTHER
		if(sqlType != Types.OTHER){
			// The mapped type returned here is not kept; the pair below is typed NULL_TYPE in
			// every case.
			DSPTypeHelper.sqlToValueType(sqlType,true);
		}
		return new Pair(null,ValueType.NULL_TYPE);
	}
	
	public void setBoolean(int parameterIndex,boolean x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// The boolean is boxed and typed BOOLEAN_TYPE; unlike setObject, a false value does
			// not get an optional type.
			addParamToList(setBooleanHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setBooleanHelper(boolean x)
		throws SQLException
	{
		return new Pair(new Boolean(x),ValueType.BOOLEAN_TYPE);
	}

	public void setByte(int parameterIndex,byte x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setByteHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	}
	
	protected Pair setByteHelper(byte x)
		throws SQLException
	{
		// A byte is stored boxed as Byte but typed SMALLINT, the same type that setShort uses.
		return new Pair(new Byte(x),ValueType.SMALLINT_TYPE);
	}

	public void setShort(int parameterIndex,short x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setShortHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setShortHelper(short x)
		throws SQLException
	{
		return new Pair(new Short(x),ValueType.SMALLINT_TYPE);
	}

	public void setInt(int parameterIndex,int x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// An int always maps to INTEGER_TYPE here, zero included. Only setObject chooses the
			// optional form for zero.
			addParamToList(setIntegerHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	protected Pair setIntegerHelper(int x)
		throws SQLException
	{
		return new Pair(new Integer(x),ValueType.INTEGER_TYPE);
	}

	public void setLong(int parameterIndex,long x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setLongHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	}
	
	protected Pair setLongHelper(long x)
		throws SQLException
	{
		// Longs map to BIGINT_TYPE, floats to REAL_TYPE and doubles to DOUBLE_TYPE in these
		// fixed-type helpers.
		return new Pair(new Long(x),ValueType.BIGINT_TYPE);
	}

	public void setFloat(int parameterIndex,float x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setFloatHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	}

	protected Pair setFloatHelper(float x)
		throws SQLException
	{
		return new Pair(new Float(x),ValueType.REAL_TYPE);
	}

	public void setDouble(int parameterIndex,double x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setDoubleHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	
	}

	protected Pair setDoubleHelper(double x)
		throws SQLException
	{
		return new Pair(new Double(x),ValueType.DOUBLE_TYPE);
	}

	public void setBigDecimal(int parameterIndex,BigDecimal x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setBigDecimalHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw  e;
		}
	}

	protected Pair setBigDecimalHelper(BigDecimal x)
		throws SQLException
	{
		// A null BigDecimal is stored as a null value that is still typed DECIMAL_TYPE. setNull,
		// by contrast, types it NULL_TYPE. The same holds for null strings, byte arrays, dates,
		// times and timestamps in the helpers below.
		return new Pair(x,ValueType.DECIMAL_TYPE);
	}

	public void setString(int parameterIndex,String x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setStringHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setStringHelper(String x)
		throws SQLException
	{
		// Strings are bound as VARCHAR_TYPE with no length limit applied here.
		return new Pair(x,ValueType.VARCHAR_TYPE);
	}

	public void setBytes(int parameterIndex,byte[] x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setBytesHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	
	}

	protected Pair setBytesHelper(byte[] x)
		throws SQLException
	{
		// A byte array is typed BLOB_TYPE; setBlob converts its Blob into the same form.
		return new Pair(x,ValueType.BLOB_TYPE);
	}

	public void setDate(int parameterIndex,Date x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setDateHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	protected Pair setDateHelper(Date x)
		throws SQLException
	{
		return new Pair(x,ValueType.DATE_TYPE);
	}

	public void setTime(int parameterIndex,Time x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setTimeHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setTimeHelper(Time x)
		throws SQLException
	{
		return new Pair(x,ValueType.TIME_TYPE);
	}

	public void setTimestamp(int parameterIndex,Timestamp x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setTimestampHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	protected Pair setTimestampHelper(Timestamp x)
		throws SQLException
	{
		return new Pair(x,ValueType.TIMESTAMP_TYPE);
	}

	public void setAsciiStream(int parameterIndex,java.io.InputStream x,int length)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// A negative length must be refused here, because the helper allocates a byte array of
			// that size, and a negative size would fail there with a runtime exception instead.
			if(length<0){
				throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE,"length",new Integer(length));
			}
			addParamToList(setAsciiStreamHelper(x,length),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setAsciiStreamHelper(java.io.InputStream x,int length)
		throws SQLException
	{
		// The stream is read until length bytes or its end; only the bytes read are decoded. A
		// length of 0 yields an empty string.
		byte[] bytes = new byte[length];
		try{
			int read = x.readNBytes(bytes, 0, length);
			// Bytes outside the ASCII range do not fail; the String constructor replaces each one
			// with the replacement character.
			return new Pair(new String(bytes,0,read,"US-ASCII"),ValueType.VARCHAR_TYPE);
		}
		catch(IOException e){
			// Only the message of the IOException is carried into the SQLException.
			throw DSPExceptionFactory.create(DSPExceptionFactory.IO_EXCEPTION,e.getMessage());
		}
	}

	public void setUnicodeStream(int parameterIndex,InputStream x,int length)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			if(length < 0)
				throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE,"length",new Integer(length));
			// The same negative-length guard as setAsciiStream, for the same byte-array allocation
			// in the helper.
			addParamToList(setUnicodeStreamHelper(x,length),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	protected Pair setUnicodeStreamHelper(InputStream x,int length)
		throws SQLException
	{
		byte[] bytes = new byte[length];
		try{
			// Reads until length bytes are read or the stream ends, so a short stream gives fewer
			// characters than length suggests.
			int read = x.readNBytes(bytes, 0, length);
			// The bytes read are decoded as UTF-16BE, two bytes per character. For example, a
			// length of 6 gives 3 characters.
			return new Pair(new String(bytes,0,read,"UTF-16BE"),ValueType.VARCHAR_TYPE);
		}
		catch(IOException e){
			// As in the ASCII helper, only the IOException's message is passed on.
			throw DSPExceptionFactory.create(DSPExceptionFactory.IO_EXCEPTION,e.getMessage());
		}
	}

	public void setBinaryStream(int parameterIndex,InputStream x,int length)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// Throws after the closed check, so binary streams are never bound.
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED,"Binary Stream");
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public void clearParameters()
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			//re-initialize to 0-length lists
			m_parameters = new ArrayList<Object>();
			m_parameterTypes = new ArrayList<ValueType>();
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public void setObject(int parameterIndex,Object x,int targetSqlType,int scale)
		throws SQLException
	{
		try{
			// For DECIMAL or NUMERIC the value is cast to BigDecimal and rounded away from zero at
			// the given scale. For example, 1.231 at scale 2 becomes 1.24 and -1.231 becomes
			// -1.24. For every other target type, scale is ignored.
			if(targetSqlType == Types.DECIMAL || targetSqlType == Types.NUMERIC){
				x = ((BigDecimal)x).setScale(scale,BigDecimal.ROUND_UP);
			}
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// After the rescale, the three-argument overload does the closed check and the
			// storing.
			setObject(parameterIndex,x,targetSqlType);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public void setObject(int parameterIndex,Object x,int targetSqlType)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setObjectHelper(x,targetSqlType),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	protected Pair setObjectHelper(Object x,int targetSqlType)
		throws SQLException
	{
		// Nullable is requested for null, for an Integer equal to zero, and for the Boolean.FALSE
		// instance. Example: Integer 0 asks for the nullable form, but Long 0 does not, because
		// Integer.valueOf(0).equals of a Long is false.
		boolean nullable = false;
		if (x == null || Integer.valueOf(0).equals(x) || x == Boolean.FALSE)
			nullable = true;
		// The type comes from the caller's targetSqlType, not from the class of x, so the value is
		// stored as given even if its class differs.
		return new Pair(x,DSPTypeHelper.sqlToValueType(targetSqlType,nullable));
	}

	public void setObject(int parameterIndex,Object x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			else if (x == null){
				throw DSPExceptionFactory.create(DSPExceptionFactory.AMBIGUOUS_INPUT_TYPE);
			}
			else{
				addParamToList(setObjectHelper(x),parameterIndex);
			}
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	//This method assumes the parameter object is non-null.
	protected Pair setObjectHelper(Object x)
		throws SQLException
	{
		// paramType stays null until a branch matches; an unmatched class reaches the final check
		// and is rejected.
		ValueType paramType = null;
		if(x instanceof Short){
			// Each numeric class gets its base type, and a zero value gets the OPTIONAL_ form of
			// that type. For example, Short 0 gives OPTIONAL_SMALLINT_TYPE and Short 7 gives
			// SMALLINT_TYPE.
			if((((Short)x).shortValue()) == 0){
				paramType = ValueType.OPTIONAL_SMALLINT_TYPE;
			}
			else{
				paramType = ValueType.SMALLINT_TYPE;
			}
		}
		if(x instanceof Byte){
			if((((Byte)x).intValue()) == 0){
				paramType = ValueType.OPTIONAL_SMALLINT_TYPE;
			}
			else{
				paramType = ValueType.SMALLINT_TYPE;
			}
		}
		else if(x instanceof Integer){
			if((((Integer)x).intValue()) == 0){
				paramType = ValueType.OPTIONAL_INTEGER_TYPE;
			}
			else{
				paramType = ValueType.INTEGER_TYPE;
			}
		}
		else if(x instanceof Long){
			if((((Long)x).longValue()) == 0){
				paramType = ValueType.OPTIONAL_BIGINT_TYPE;
			}
			else{
				paramType = ValueType.BIGINT_TYPE;
			}	
		}
		else if(x instanceof Float){
			// Negative zero compares equal to 0, so -0.0f also takes OPTIONAL_REAL_TYPE. The
			// Double branch below behaves the same way.
			if((((Float)x).floatValue()) == 0){
				paramType = ValueType.OPTIONAL_REAL_TYPE;
			}
			else{
				paramType = ValueType.REAL_TYPE;
			}
		}
		else if(x instanceof Double){
			if((((Double)x).doubleValue()) == 0){
				paramType = ValueType.OPTIONAL_DOUBLE_TYPE;
			}
			else{
				paramType = ValueType.DOUBLE_TYPE;
			}
		}
		else if(x instanceof BigDecimal){
			// BigDecimal has no optional variant here; zero and non-zero decimals both get
			// DECIMAL_TYPE.
			paramType = ValueType.DECIMAL_TYPE;
		}
	
		else if(x instanceof Boolean){
			// Both Boolean.FALSE and any other Boolean holding false match through equals and get
			// OPTIONAL_BOOLEAN_TYPE. True gets BOOLEAN_TYPE.
			if(x.equals(Boolean.FALSE)){
				paramType = ValueType.OPTIONAL_BOOLEAN_TYPE;
			}
			else{
				paramType = ValueType.BOOLEAN_TYPE;
			}
		}
		else if(x instanceof String){
			paramType = ValueType.VARCHAR_TYPE;
		}
		else if(x instanceof Date){
			paramType = ValueType.DATE_TYPE;
		}
		else if(x instanceof Time){
			paramType = ValueType.TIME_TYPE;
		}
		else if(x instanceof Timestamp){
			paramType = ValueType.TIMESTAMP_TYPE;
		}
		else if(x instanceof YearMonthDuration){
			paramType = ValueType.YMINTERVAL_TYPE;
		}
		else if(x instanceof DayTimeDuration){
			paramType = ValueType.DTINTERVAL_TYPE;
		}
		else if(x instanceof Duration) {
			paramType = ValueType.INTERVAL_TYPE;
		}
		else if(x instanceof byte[]){
			paramType = ValueType.BLOB_TYPE;
		}
		else if(x instanceof TableParameter) {
			//the table parameter's schema must hold exactly one column type
			TableParameter tableParam = (TableParameter)x;
			ValueType[] schema = tableParam.getSchema();
			// A null schema or a column count other than one gives error 41. A column whose
			// quantifier is not REPEATING gives error 45. Otherwise the column's own type becomes
			// the parameter type.
			if (schema == null || schema.length != 1){
				throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TABLE_PARAMETER_SIZE);
			}
			else if(schema[0].getQuantifier() != ValueType.QUANTIFIER_REPEATING){
				throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TABLE_PARAMETER_TYPE);
			}
			else{
				// The column's own ValueType, including its repeating quantifier, becomes the
				// parameter type, and the TableParameter itself is stored as the value.
				paramType = schema[0];
			}
		}
		if(paramType != null){
			return new Pair(x,paramType);
		}
		else{
			// Reached for any class not listed above, for example a java.util.Date that is none of
			// the java.sql date types.
			throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_TYPE_SPECIFIED_SET_OBJECT);
		}
	}

	public boolean execute()
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
		// Returns true whenever executeQuery hands back a result set and false for a null return.
		// Any failure propagates instead.
		return (executeQuery() != null);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	/**
	 * Only checks the closed flag; no parameters are recorded for a batch.
	 */
	public void addBatch() throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// A negative length must be refused here, because the helper allocates a char array of
			// that size.
			if(length < 0){
				throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE,"length",new Integer(length));
			}
			addParamToList(setCharacterStreamHelper(reader,length),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	protected Pair setCharacterStreamHelper(Reader reader,int length)
		throws SQLException
	{
		// The buffer is sized to length up front, so a length of 0 skips the read loop and binds
		// an empty string.
		char[] bytes = new char[length];
		int read = 0;
		int n;
		try{
			// A reader may hand out fewer characters a call, so it is read until length or its end.
			while(read < length && (n = reader.read(bytes, read, length - read)) != -1)
				read += n;
		}
		catch(IOException e){
			throw DSPExceptionFactory.create(DSPExceptionFactory.IO_EXCEPTION,e.getMessage());
		}
		// Only the characters actually read are kept. For example, length 10 with a reader that
		// ends after 4 characters gives a 4-character string.
		return new Pair(new String(bytes,0,read),ValueType.VARCHAR_TYPE);
	}
	
	public void setRef(int parameterIndex,Ref x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// Refs are refused; the message names the unsupported kind.
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED,"Ref");
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}		
	}

	public void setBlob(int parameterIndex,Blob x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setBlobHelper(x),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	protected Pair setBlobHelper(Blob x)
		throws SQLException
	{
		// The whole Blob is read in one call starting at position 1, which is JDBC's first byte.
		// It is stored as a byte array typed BLOB_TYPE, the same form that setBytes produces.
		return new Pair(x.getBytes(1,(int)x.length()),ValueType.BLOB_TYPE);	
	}

	public void setClob(int parameterIndex,Clob x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED,"Clob");
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public void setArray(int parameterIndex,Array x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED,"Array");
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public ResultSetMetaData getMetaData()
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// Metadata comes from m_result, the last result held by this statement. Before any
			// query has run, the method returns null rather than describing the prepared query.
			return (m_result == null) ? null : m_result.getMetaData();
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}	
	}

	public void setDate(int parameterIndex,Date x,Calendar cal)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setDateHelper(x,cal),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setDateHelper(Date x,Calendar cal)
		throws SQLException
	{
		// Stays 0 when the connection has no default zone, so only the calendar offset is applied.
		long defaulttzoffset = 0;
		TimeZone defaultTimeZone = m_connection.getDefaultTimezone();
		if(defaultTimeZone != null)
			defaulttzoffset = defaultTimeZone.getOffset(x.getTime());
		// Moves the instant from the calendar's zone into the connection's default zone. Both
		// offsets are the ones in force at x, so summer time counts only where x lies in it. For
		// example, a default zone of +1h with summer time adds 3,600,000 ms for a January x. A
		// calendar at -5h with no DST subtracts -18,000,000 ms. The net shift is +21,600,000 ms.
		// With no default zone, only the calendar offset is subtracted.
		x = new Date(x.getTime()+defaulttzoffset-cal.getTimeZone().getOffset(x.getTime()));
		return new Pair(x,ValueType.DATE_TYPE);
	}

	public void setTime(int parameterIndex,Time x,Calendar cal)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setTimeHelper(x,cal),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setTimeHelper(Time x,Calendar cal)
		throws SQLException
	{
		long defaulttzoffset = 0;
		TimeZone defaultTimeZone = m_connection.getDefaultTimezone();
		if(defaultTimeZone != null)
			defaulttzoffset = defaultTimeZone.getOffset(x.getTime());
		// Same offset arithmetic as setDateHelper. For example, with a default zone at +2h for x
		// and a UTC calendar, 7,200,000 ms are added.
		x = new Time(x.getTime()+defaulttzoffset-cal.getTimeZone().getOffset(x.getTime()));
		return new Pair(x,ValueType.TIME_TYPE);
	}

	public void setTimestamp(int parameterIndex,Timestamp x,Calendar cal)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			addParamToList(setTimestampHelper(x,cal),parameterIndex);
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	
	protected Pair setTimestampHelper(Timestamp x,Calendar cal)
		throws SQLException
	{
		long defaulttzoffset = 0;
		TimeZone defaultTimeZone = m_connection.getDefaultTimezone();
		if(defaultTimeZone != null)
			defaulttzoffset = defaultTimeZone.getOffset(x.getTime());
		// Same offset arithmetic as setDateHelper. The offsets are whole seconds, so the nanos of
		// x are kept.
		int nanos = x.getNanos();
		x = new Timestamp(x.getTime()+defaulttzoffset-cal.getTimeZone().getOffset(x.getTime()));
		// The Timestamp constructor derives nanos from the millisecond remainder alone. Restoring
		// the saved value keeps any precision below the millisecond.
		x.setNanos(nanos);
		return new Pair(x,ValueType.TIMESTAMP_TYPE);
	}

	public void setNull(int paramIndex,int sqlType,String typeName)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// The typeName form is refused for every sqlType, including plain ones that the
			// two-argument setNull accepts.
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED,"UDF");
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public void setURL(int parameterIndex,URL x)
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// URLs are refused after the closed check.
			throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED,"URL");
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	public ParameterMetaData getParameterMetaData()
		throws SQLException
	{
		try{
			if (m_isClosed) {
				throw DSPExceptionFactory.create(DSPExceptionFactory.STATEMENT_CLOSED);
			}
			// The types array is copied from the current bindings, so the metadata describes only
			// the parameters set so far, with null entries for gaps, and reports every one of them
			// as IN mode.
			DSPParameterMetadataImpl paramMetadata = new DSPParameterMetadataImpl(
					m_parameterTypes.toArray(new ValueType[m_parameterTypes.size()]),
					DSPParameterMetadataImpl.parameterModeIn,
					m_logFile);
			// Recorded so that close can close it. The set keeps every metadata object returned by
			// this method.
			m_openParamMetadata.add(paramMetadata);
			return paramMetadata;
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}
	//Close not just the statement, but the statement's parameterMetadata objects as well.
	public void close()
		throws SQLException
	{
		try{
			// The statement itself is closed first. An exception from super.close skips the loop
			// below, so the metadata objects are not closed in that case.
			super.close();
			Iterator paramIt = m_openParamMetadata.iterator();
			while(paramIt.hasNext()){
				DSPParameterMetadataImpl curParam = (DSPParameterMetadataImpl)paramIt.next();
				curParam.close();
			}
		}
		catch(RuntimeException r){
			if(m_logFile != null)
				r.printStackTrace(m_logFile);
			throw r;
		}
		catch(SQLException e){
			if(m_logFile != null)
				e.printStackTrace(m_logFile);
			throw e;
		}
	}

	// JDBC 4 setters: the long lengths go to the int forms, the rest are refused like the other
	// unsupported setters.
	public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "RowId"); }
	/**
	 * These one-line setters throw directly, without the closed check or the log output used by
	 * the older setters.
	 */
	public void setNString(int parameterIndex, String value) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NString"); }
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NCharacterStream"); }
	public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NClob"); }
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Clob"); }
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Blob"); }
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NClob"); }
	public void setSQLXML(int parameterIndex, java.sql.SQLXML xmlObject) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "SQLXML"); }
	/**
	 * The cast keeps the low 32 bits of length. For example, 2,147,483,648 becomes negative and
	 * fails the length check, while small lengths pass through unchanged.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { setAsciiStream(parameterIndex, x, (int) length); }
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Binary Stream"); }
	/**
	 * Routed through the int overload, which applies the closed check, the negative-length check
	 * and the logging.
	 */
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { setCharacterStream(parameterIndex, reader, (int) length); }
	/**
	 * Without a length there is no buffer size to read into, and this form is refused, unlike the
	 * lengthed ASCII forms.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Ascii Stream"); }
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Binary Stream"); }
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Character Stream"); }
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NCharacterStream"); }
	public void setClob(int parameterIndex, Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Clob"); }
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "Blob"); }
	public void setNClob(int parameterIndex, Reader reader) throws SQLException { throw DSPExceptionFactory.create(DSPExceptionFactory.SET_NOT_SUPPORTED, "NClob"); }
}
