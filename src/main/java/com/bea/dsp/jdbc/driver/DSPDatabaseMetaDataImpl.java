/*
 * Answers JDBC metadata questions for one DSP connection. A table or procedure query passes a
 * lambda to resultSet, which checks that the connection is open and only then runs the lambda. The
 * lambda calls getMetadata, which creates an SQLServer, fetches the sources or the procedures and
 * removes the server again. The resulting set goes to an adapter, and DSPResultSetImpl wraps that
 * adapter. Nothing is cached, so each such call fetches afresh and sees the server's current
 * metadata. The only state is the connection and log writer fixed at construction, and every
 * failure is printed to that writer, when there is one, before it reaches the caller.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;
import com.bea.ld.MetadataException;
import com.bea.ld.SQLServer;
import com.bea.ld.sql.metadata.RelationalSource;
import com.bea.ld.sql.metadata.StoredProcedure;
import com.bea.ld.sql.types.RelationalSchema;

import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.Context;

/**
 * Describes the driver and the data services it reaches. Table and procedure metadata come from a
 * SQLServer bean created for each call and removed after use; they are served by the metadata
 * adapters. Metadata without an adapter (keys, indexes, user-defined types, ...) is an empty
 * result set. The scalar answers come from DSPJDBCDriver.Constants and agree with the read-only,
 * forward-only, transactionless connection.
 */
public class DSPDatabaseMetaDataImpl implements DatabaseMetaData {

  /**
   * Supplies the closed state, the SQLServer beans, and the host, port and properties that getURL
   * and getUserName read; getConnection hands this same object back.
   */
  private DSPConnectionImpl m_connection;
  /**
   * May be null; every logging step checks for null first, so a null writer simply turns logging
   * off.
   */
  private PrintWriter m_logFile;

  /**
   * Package-private, so only classes in this package build it; neither argument is checked here.
   */
  DSPDatabaseMetaDataImpl(DSPConnectionImpl connection, PrintWriter logFile) {
    m_connection = connection;
    m_logFile = logFile;
  }

  /**
   * Builds the adapter of a metadata result set.
   */
  private interface AdapterSource {
    /**
     * Runs inside resultSet's try block after the closed check, so metadata is fetched only while
     * the connection is open, and any SQLException thrown here is logged there.
     */
    DSPResultSetInputAdapter get() throws SQLException;
  }

  /**
   * Every metadata result set comes through here: the closed check first, then the adapter, and any
   * exception logged to the log writer and rethrown.
   */
  private ResultSet resultSet(AdapterSource source) throws SQLException {
    // The adapter source is invoked inside the try, so failures from getMetadata and from adapter
    // construction both pass through the catch blocks below.
    try {
      // Checked before source.get(), so a closed connection never creates an SQLServer; this
      // exception is itself logged by the catch below.
      if (m_connection.isClosed()) throw DSPExceptionFactory.create(DSPExceptionFactory.CONNECTION_CLOSED);
      // The result set gets the same connection and writer, so it can check closure and log the
      // same way.
      return new DSPResultSetImpl(source.get(), m_connection, m_logFile);
    } catch (RuntimeException r) {
      if (m_logFile != null) {
        r.printStackTrace(m_logFile);
      }
      // Rethrown unchanged, so callers see the original runtime exception rather than an
      // SQLException wrapping it.
      throw r;
    } catch (SQLException e) {
      if (m_logFile != null) {
        e.printStackTrace(m_logFile);
      }
      // An exception already built by toSQLException was printed there and is printed again here,
      // so one failure can appear twice in the log.
      throw e;
    }
  }

  /**
   * A result set with no columns and no rows, as AbstractDSPStatementImpl.getGeneratedKeys gives.
   */
  private ResultSet emptyResultSet() throws SQLException {
    // An empty column list, so there are no columns as well as no rows; it still goes through
    // resultSet and therefore still fails on a closed connection.
    return resultSet(() -> new DSPEmptyTupleInputAdapter(new RelationalSchema(new ArrayList())));
  }

  private Set getSources() throws SQLException {
    return getMetadata(false);
  }

  private Set getStoredProcedures() throws SQLException {
    return getMetadata(true);
  }

  /**
   * Fetches the tables or the procedures from a new SQLServer, which is removed afterwards.
   */
  private Set getMetadata(boolean procedures) throws SQLException {
    SQLServer server;
    try {
      // Creation failures are converted before the try below, so a server that was never made is
      // never removed.
      server = m_connection.createSQLServer();
    } catch (CreateException | RemoteException e) {
      throw toSQLException(e);
    }
    try {
      // The flag picks which set comes back, returned as the server gives it; getSchemas casts its
      // elements to RelationalSource or StoredProcedure.
      return procedures ? server.getProcedures() : server.getSources();
    } catch (MetadataException | RemoteException e) {
      throw toSQLException(e);
    } finally {
      // Runs whether the fetch succeeded or failed, so each server created above is removed
      // exactly once.
      try {
        // An exception thrown here replaces any exception already raised above.
        server.remove();
      } catch (RemoteException | RemoveException e) {
        // The remove failure is logged by toSQLException like any other.
        throw toSQLException(e);
      }
    }
  }

  /**
   * Wraps a checked exception in a plain SQLException with the same message and the original as
   * cause, printing the original's stack trace first when a writer is set.
   */
  private SQLException toSQLException(Exception e) {
    if (m_logFile != null) e.printStackTrace(m_logFile);
    // If the original has no message, the SQLException gets a null reason.
    SQLException s = new SQLException(e.getMessage());
    // initCause is allowed because the SQLException(String) constructor leaves the cause unset;
    // calling it a second time would throw IllegalStateException.
    s.initCause(e);
    return s;
  }

  public ResultSet getCatalogs() throws SQLException {
    // Needs both sets, so one call creates and removes two SQLServer beans in turn, sources first
    // and then procedures, following Java's left-to-right argument order.
    return resultSet(() -> new DSPCatalogRSInputAdapter(getSources(), getStoredProcedures()));
  }

  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
    // Only the sources are fetched; catalog, schema, table and column pattern go to the adapter,
    // which does the matching.
    return resultSet(() -> new DSPTableColumnPrivilegeRSInputAdapter(getSources(), catalog, schema, table, columnNamePattern));
  }

  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    return resultSet(() -> new DSPTableColumnRSInputAdapter(getSources(), catalog, schemaPattern, tableNamePattern, columnNamePattern));
  }

  public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
    // Procedure columns come from the procedure set alone; the four filters go to the adapter
    // unchanged, nulls included.
    return resultSet(() -> new DSPSPColumnsRSInputAdapter(getStoredProcedures(), catalog, schemaPattern, procedureNamePattern, columnNamePattern));
  }

  public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
    return resultSet(() -> new DSPStoredProcedureRSInputAdapter(getStoredProcedures(), catalog, schemaPattern, procedureNamePattern));
  }

  public ResultSet getSchemas() throws SQLException {
    // Makes the same two fetches as getCatalogs and hands every source and procedure to the
    // adapter unfiltered.
    return resultSet(() -> new DSPSchemaRSInputAdapter(getSources(), getStoredProcedures()));
  }

  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    // Filters here rather than in the adapter. Both sets are fetched, each element is kept only
    // when inSchema accepts its catalog and schema, and the survivors go to the same adapter that
    // the no-argument getSchemas uses. With both arguments null every element is kept, so the
    // answer equals getSchemas().
    return resultSet(() -> {
      // RelationalSource and StoredProcedure do not override equals, so these sets never merge two
      // distinct objects; they only collect the survivors.
      Set sources = new HashSet();
      for (Object o : getSources()) {
        // An element of any other class fails this cast with ClassCastException, which resultSet
        // logs and rethrows.
        RelationalSource source = (RelationalSource) o;
        if (inSchema(source.getCatalogName(), source.getSchemaName(), catalog, schemaPattern)) sources.add(source);
      }
      Set procedures = new HashSet();
      for (Object o : getStoredProcedures()) {
        StoredProcedure procedure = (StoredProcedure) o;
        if (inSchema(procedure.getCatalogName(), procedure.getSchemaName(), catalog, schemaPattern)) procedures.add(procedure);
      }
      return new DSPSchemaRSInputAdapter(sources, procedures);
    });
  }

  /**
   * Whether a catalog and schema match getSchemas' catalog and schema pattern, a null argument
   * matching all.
   */
  private static boolean inSchema(String curCatalog, String curSchema, String catalog, String schemaPattern) {
    // Both tests call DSPWildcardMatcher.equals with the argument first and the element's name
    // second, so the catalog argument is matched in the same way as the schema pattern. A null
    // catalog short-circuits and accepts every element's catalog, even a null one.
    return (catalog == null || DSPWildcardMatcher.equals(catalog, curCatalog))
        && (schemaPattern == null || DSPWildcardMatcher.equals(schemaPattern, curSchema));
  }

  public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    // Table privileges come from the sources only.
    return resultSet(() -> new DSPTablePrivilegeRSInputAdapter(getSources(), catalog, schemaPattern, tableNamePattern));
  }

  public ResultSet getTableTypes() throws SQLException {
    // Neither metadata set is fetched here, so before the adapter runs, only the closed check can
    // fail.
    return resultSet(() -> new DSPTableTypeInputAdapter());
  }

  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    // The types array may be null and goes to the adapter as it is, together with the three name
    // filters.
    return resultSet(() -> new DSPTableRSInputAdapter(getSources(), catalog, schemaPattern, tableNamePattern, types));
  }

  public ResultSet getTypeInfo() throws SQLException {
    // Like getTableTypes, this fetches no metadata set; EdgeCasesTest reads the CASE_SENSITIVE and
    // MINIMUM_SCALE columns of its first row.
    return resultSet(() -> new DSPTypeInfoInputAdapter());
  }

  // No adapter serves these, so they answer an empty result set.

  public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException { return emptyResultSet(); }
  public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { return emptyResultSet(); }
  public ResultSet getClientInfoProperties() throws SQLException { return emptyResultSet(); }
  public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { return emptyResultSet(); }
  public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { return emptyResultSet(); }
  public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException { return emptyResultSet(); }
  public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { return emptyResultSet(); }
  public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { return emptyResultSet(); }
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { return emptyResultSet(); }
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { return emptyResultSet(); }
  public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { return emptyResultSet(); }
  public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { return emptyResultSet(); }
  public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { return emptyResultSet(); }
  public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { return emptyResultSet(); }
  public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { return emptyResultSet(); }

  /**
   * Returns the connection given to the constructor even after it is closed; only the result-set
   * methods check closure.
   */
  public Connection getConnection() throws SQLException {
    return m_connection;
  }

  /**
   * The address the connection was made with: host, port and application.
   */
  public String getURL() throws SQLException {
    // Built by concatenation: the prefix, the host, a colon, the port, a slash and the application
    // name from the user properties. Example: host h, port 7001 and application app give the
    // prefix followed by h:7001/app. With no application property, getProperty returns null and
    // the text null is appended.
    return DSPJDBCDriver.Constants.URL_PREFIX + m_connection.getHost() + ":" + m_connection.getPort()
      + "/" + m_connection.getUserProperties().getProperty(DSPJDBCDriver.Constants.APPLICATION_NAME_PROPERTY);
  }

  public String getUserName() throws SQLException {
    // Read from the connection properties, not the user properties, under the JNDI principal key;
    // the result is null when that key is absent.
    Hashtable properties = m_connection.getConnectionProperties();
    return (String) properties.get(Context.SECURITY_PRINCIPAL);
  }

  /**
   * Row ids are not offered at all.
   */
  public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }
  public String getCatalogSeparator() throws SQLException { return DSPJDBCDriver.Constants.CATALOG_TABLE_SEPARATOR; }
  public String getCatalogTerm() throws SQLException { return DSPJDBCDriver.Constants.CATALOG_TERM; }
  public String getDatabaseProductName() throws SQLException { return DSPJDBCDriver.Constants.PRODUCT_NAME; }
  public String getDatabaseProductVersion() throws SQLException { return DSPJDBCDriver.Constants.VERSION_STRING; }
  /**
   * The product name plus a fixed suffix; the driver reports the same version string as the
   * database.
   */
  public String getDriverName() throws SQLException { return DSPJDBCDriver.Constants.PRODUCT_NAME + " JDBC Driver"; }
  public String getDriverVersion() throws SQLException { return DSPJDBCDriver.Constants.VERSION_STRING; }
  public String getExtraNameCharacters() throws SQLException { return DSPJDBCDriver.Constants.EXTRA_NAME_CHARS; }
  public String getIdentifierQuoteString() throws SQLException { return DSPJDBCDriver.Constants.QUOTE_CHARACTER; }
  public String getNumericFunctions() throws SQLException { return DSPJDBCDriver.Constants.NUMERIC_FUNCTIONS; }
  public String getProcedureTerm() throws SQLException { return DSPJDBCDriver.Constants.PROCEDURE_TERM; }
  public String getSQLKeywords() throws SQLException { return DSPJDBCDriver.Constants.SQLKEYWORDS; }
  public String getSchemaTerm() throws SQLException { return DSPJDBCDriver.Constants.SCHEMA_TERM; }
  public String getSearchStringEscape() throws SQLException { return DSPJDBCDriver.Constants.WILDCARD_ESCAPE_CHARACTER; }
  public String getStringFunctions() throws SQLException { return DSPJDBCDriver.Constants.STRING_FUNCTIONS; }
  public String getSystemFunctions() throws SQLException { return DSPJDBCDriver.Constants.SYSTEM_FUNCTIONS; }
  public String getTimeDateFunctions() throws SQLException { return DSPJDBCDriver.Constants.TIME_DATE_FUNCTIONS; }
  public boolean allProceduresAreCallable() throws SQLException { return true; }
  public boolean allTablesAreSelectable() throws SQLException { return true; }
  public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
  public boolean deletesAreDetected(int type) throws SQLException { return false; }
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
  public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
  public boolean insertsAreDetected(int type) throws SQLException { return false; }
  public boolean isCatalogAtStart() throws SQLException { return true; }
  /**
   * Always true, in line with a connection that only runs queries.
   */
  public boolean isReadOnly() throws SQLException { return true; }
  public boolean locatorsUpdateCopy() throws SQLException { return false; }
  public boolean nullPlusNonNullIsNull() throws SQLException { return true; }
  public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
  public boolean nullsAreSortedAtStart() throws SQLException { return false; }
  public boolean nullsAreSortedHigh() throws SQLException { return false; }
  public boolean nullsAreSortedLow() throws SQLException { return false; }
  public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
  public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
  public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
  public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
  public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
  public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
  public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
  public boolean storesMixedCaseIdentifiers() throws SQLException { return true; }
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return true; }
  public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
  public boolean supportsANSI92EntryLevelSQL() throws SQLException { return true; }
  public boolean supportsANSI92FullSQL() throws SQLException { return false; }
  public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
  public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
  public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
  public boolean supportsBatchUpdates() throws SQLException { return false; }
  public boolean supportsCatalogsInDataManipulation() throws SQLException { return true; }
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
  public boolean supportsCatalogsInProcedureCalls() throws SQLException { return true; }
  public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
  public boolean supportsColumnAliasing() throws SQLException { return true; }
  public boolean supportsConvert() throws SQLException { return true; }
  /**
   * Apart from the result-set and isolation checks, this is the only answer that depends on its
   * arguments; DSPTypeHelper.isCastable decides it for the two java.sql.Types codes.
   */
  public boolean supportsConvert(int fromType, int toType) throws SQLException { return DSPTypeHelper.isCastable(fromType, toType); }
  public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
  public boolean supportsCorrelatedSubqueries() throws SQLException { return true; }
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
  public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
  public boolean supportsExpressionsInOrderBy() throws SQLException { return true; }
  public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
  public boolean supportsFullOuterJoins() throws SQLException { return false; }
  public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
  public boolean supportsGroupBy() throws SQLException { return true; }
  public boolean supportsGroupByBeyondSelect() throws SQLException { return true; }
  public boolean supportsGroupByUnrelated() throws SQLException { return true; }
  public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
  public boolean supportsLikeEscapeClause() throws SQLException { return true; }
  public boolean supportsLimitedOuterJoins() throws SQLException { return true; }
  public boolean supportsMinimumSQLGrammar() throws SQLException { return true; }
  public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return true; }
  public boolean supportsMultipleOpenResults() throws SQLException { return false; }
  public boolean supportsMultipleResultSets() throws SQLException { return false; }
  public boolean supportsMultipleTransactions() throws SQLException { return false; }
  public boolean supportsNamedParameters() throws SQLException { return true; }
  public boolean supportsNonNullableColumns() throws SQLException { return true; }
  /**
   * Cursors and statements survive a commit, which agrees with the HOLD_CURSORS_OVER_COMMIT answer
   * of getResultSetHoldability and supportsResultSetHoldability.
   */
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return true; }
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return true; }
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return false; }
  public boolean supportsOrderByUnrelated() throws SQLException { return true; }
  public boolean supportsOuterJoins() throws SQLException { return true; }
  public boolean supportsPositionedDelete() throws SQLException { return false; }
  public boolean supportsPositionedUpdate() throws SQLException { return false; }
  /**
   * Only the forward-only, read-only pair is true. Example: TYPE_SCROLL_INSENSITIVE with
   * CONCUR_READ_ONLY gives false, and so does TYPE_FORWARD_ONLY with CONCUR_UPDATABLE.
   */
  public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
  /**
   * Only HOLD_CURSORS_OVER_COMMIT passes; CLOSE_CURSORS_AT_COMMIT gives false.
   */
  public boolean supportsResultSetHoldability(int holdability) throws SQLException { return holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT; }
  public boolean supportsResultSetType(int type) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY; }
  public boolean supportsSavepoints() throws SQLException { return false; }
  public boolean supportsSchemasInDataManipulation() throws SQLException { return true; }
  public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
  public boolean supportsSchemasInProcedureCalls() throws SQLException { return true; }
  public boolean supportsSchemasInTableDefinitions() throws SQLException { return false; }
  public boolean supportsSelectForUpdate() throws SQLException { return false; }
  public boolean supportsStatementPooling() throws SQLException { return false; }
  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return true; }
  public boolean supportsStoredProcedures() throws SQLException { return true; }
  public boolean supportsSubqueriesInComparisons() throws SQLException { return true; }
  public boolean supportsSubqueriesInExists() throws SQLException { return true; }
  public boolean supportsSubqueriesInIns() throws SQLException { return true; }
  public boolean supportsSubqueriesInQuantifieds() throws SQLException { return true; }
  public boolean supportsTableCorrelationNames() throws SQLException { return true; }
  /**
   * Only TRANSACTION_NONE is true, the same level getDefaultTransactionIsolation reports,
   * consistent with supportsTransactions returning false.
   */
  public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return level == Connection.TRANSACTION_NONE; }
  public boolean supportsTransactions() throws SQLException { return false; }
  public boolean supportsUnion() throws SQLException { return true; }
  public boolean supportsUnionAll() throws SQLException { return true; }
  public boolean updatesAreDetected(int type) throws SQLException { return false; }
  public boolean usesLocalFilePerTable() throws SQLException { return false; }
  public boolean usesLocalFiles() throws SQLException { return false; }
  /**
   * The database and the driver report the same major and minor numbers.
   */
  public int getDatabaseMajorVersion() throws SQLException { return DSPJDBCDriver.Constants.MAJOR_VERSION; }
  public int getDatabaseMinorVersion() throws SQLException { return DSPJDBCDriver.Constants.MINOR_VERSION; }
  public int getDefaultTransactionIsolation() throws SQLException { return Connection.TRANSACTION_NONE; }
  public int getDriverMajorVersion() { return DSPJDBCDriver.Constants.MAJOR_VERSION; }
  public int getDriverMinorVersion() { return DSPJDBCDriver.Constants.MINOR_VERSION; }
  /**
   * JDBC 3.0 is reported as a fixed pair of numbers, independent of the driver constants.
   */
  public int getJDBCMajorVersion() throws SQLException { return 3; }
  public int getJDBCMinorVersion() throws SQLException { return 0; }
  /**
   * Every maximum from here on is zero, which JDBC reads as no limit or an unknown one.
   */
  public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
  public int getMaxCatalogNameLength() throws SQLException { return 0; }
  public int getMaxCharLiteralLength() throws SQLException { return 0; }
  public int getMaxColumnNameLength() throws SQLException { return 0; }
  public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
  public int getMaxColumnsInIndex() throws SQLException { return 0; }
  public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
  public int getMaxColumnsInSelect() throws SQLException { return 0; }
  public int getMaxColumnsInTable() throws SQLException { return 0; }
  public int getMaxConnections() throws SQLException { return 0; }
  public int getMaxCursorNameLength() throws SQLException { return 0; }
  public int getMaxIndexLength() throws SQLException { return 0; }
  public int getMaxProcedureNameLength() throws SQLException { return 0; }
  public int getMaxRowSize() throws SQLException { return 0; }
  public int getMaxSchemaNameLength() throws SQLException { return 0; }
  public int getMaxStatementLength() throws SQLException { return 0; }
  public int getMaxStatements() throws SQLException { return 0; }
  public int getMaxTableNameLength() throws SQLException { return 0; }
  public int getMaxTablesInSelect() throws SQLException { return 0; }
  public int getMaxUserNameLength() throws SQLException { return 0; }
  public int getResultSetHoldability() throws SQLException { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }
  /**
   * sqlStateSQL is the DatabaseMetaData constant for SQL-standard SQLSTATE values.
   */
  public int getSQLStateType() throws SQLException { return sqlStateSQL; }

  /**
   * Returns this object cast to iface when it is an instance, otherwise throws TYPE_NOT_SUPPORTED
   * carrying the class name. Example: DatabaseMetaData.class returns this, while Connection.class
   * throws. A null iface throws NullPointerException from isInstance.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this)) return iface.cast(this);
    throw DSPExceptionFactory.create(DSPExceptionFactory.TYPE_NOT_SUPPORTED, iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // Uses the same test as unwrap, so a true answer here means unwrap succeeds.
    return iface.isInstance(this);
  }
}
