package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.types.RelationalSchema;

import java.sql.SQLException;
import java.sql.Statement;

public abstract class DSPResultSetInputAdapter
{
	/**
	 *  Describes the tuples produced by nextTuple; the tuple values are in the order of the
	 *  RelationalSchema's columns.
	 *
	 * @return RelationalSchema of the produced tuples.
	 */
    abstract public RelationalSchema getRelationalSchema();

    abstract public Object[] allocateTuple();

    /**
     * Fills the caller's array in place, in the order of getRelationalSchema's columns. Returns
     * false once no more tuples remain.
     */
    abstract public boolean nextTuple(Object[] tuple) throws SQLException;

    /**
     * The default null means the adapter has no underlying JDBC statement.
     */
    public Statement getSQLStatement() { return null;}

    public void close() throws SQLException {
    }

}
