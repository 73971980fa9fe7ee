package com.bea.ld;

import com.bea.ld.sql.api.SQLCallRequest;
import com.bea.ld.sql.api.SQLQueryRequest;
import com.bea.ld.sql.types.RelationalSchema;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Stateful remote bean. Call executeQuery or executeProcedure first. Then call getResultSchema and
 * getNextBlock, which rely on that previous execution. End with close to free statements and
 * pending results. Any call may also fail with RemoteException from the transport.
 */
public interface SQLResult extends EJBObject
{

    /**
     * This function executes a sql query and returns the result set
     * in a series of byte blocks.
     * @param query request
     * @throws QueryException if the query raised an exception
     * @throws java.rmi.RemoteException if there is a fundamental problem with the EJB transport
     */
    void executeQuery(SQLQueryRequest query)
            throws QueryException, RemoteException;

    /**
     * This function executes a stored procedure call and stores the result
     * so that client can retrieve as a series of byte blocks.
     * @param procedure request
     * @throws QueryException if the query raised an exception
     * @throws java.rmi.RemoteException if there is a fundamental problem with the EJB transport
     */
    void executeProcedure(SQLCallRequest procedure)
            throws QueryException, RemoteException;

    /**
     * Returns a schema corresponding to the results of the query last executed.
     *
     * @return a schema of the query result
     * @throws QueryException if there is no previous successful query
     * @throws java.rmi.RemoteException if there is a fundamental problem with the EJB transport
     */
    RelationalSchema getResultSchema()
            throws QueryException, RemoteException;

    /**
     * This function returns the next block of SQL query output.
     * @return the next byte block of SQL output
     * @throws QueryException if the query queue has been exhausted, or if there was no
     * preceding query
     * @throws java.rmi.RemoteException if there is a fundamental problem with the EJB transport
     */
    byte[] getNextBlock()
            throws QueryException, RemoteException;

    /**
     * Frees associated resources including the prepared statement and
     * any outstanding query results.
     * @throws com.bea.ld.QueryException if any errors occur during the close
     * @throws java.rmi.RemoteException if there is a fundamental problem with the EJB transport
     */
    void close() throws QueryException, RemoteException;
}
