/*
 * Stand-in for the application server's SQLServer bean: the tables, views and function aliases of
 * the application's H2 database, read from H2's own DatabaseMetaData.
 */
package dspstub;

import com.bea.ld.MetadataException;
import com.bea.ld.SQLServer;
import com.bea.ld.sql.metadata.RelationalSource;
import com.bea.ld.sql.metadata.StoredProcedure;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each call opens its own connection to the application's H2 database and closes it before
 * returning, so an instance keeps no state between calls. Metadata is read in two passes: columns
 * are first grouped by table key or by procedure specific name, then joined to the rows of
 * getTables or getProcedures, and any SQLException surfaces as a MetadataException.
 */
class H2SQLServer extends H2Bean implements SQLServer {

  private static final byte TABLE = 1;

  H2SQLServer(String application) {
    super(application);
  }

  /**
   * One RelationalSource (kind 1, a table) per user table and view, with its remarks and columns.
   */
  public Set getSources() throws MetadataException {
    try (Connection connection = connect()) {
      DatabaseMetaData md = connection.getMetaData();
      Map<List<String>, List<RelationalSchema.Column>> columns = new HashMap<>();
      try (ResultSet rs = md.getColumns(null, null, null, null)) {
        while (rs.next()) {
          List<String> table = Arrays.asList(rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"));
          ValueType type = valueType(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"),
              rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
          columns.computeIfAbsent(table, t -> new ArrayList<>())
              .add(new RelationalSchema.Column(table.get(0), table.get(1), table.get(2), rs.getString("COLUMN_NAME"), type));
        }
      }
      Set sources = new HashSet();
      try (ResultSet rs = md.getTables(null, null, null, new String[] {"BASE TABLE", "VIEW"})) {
        while (rs.next()) {
          List<String> table = Arrays.asList(rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"));
          if ("INFORMATION_SCHEMA".equals(table.get(1))) continue;
          sources.add(new RelationalSource(table.get(0), table.get(1), table.get(2), rs.getString("REMARKS"), TABLE,
              new RelationalSchema(new ArrayList(columns.getOrDefault(table, new ArrayList<>())))));
        }
      }
      return sources;
    } catch (SQLException e) {
      throw new MetadataException(e.getMessage(), e);
    }
  }

  /**
   * One StoredProcedure per function alias (per overload), with its parameters and, as a simple
   * return type, the return column that H2 reports for a scalar function; any other results as a
   * schema.
   */
  public Set getProcedures() throws MetadataException {
    try (Connection connection = connect()) {
      DatabaseMetaData md = connection.getMetaData();
      Map<String, List<String>> names = new HashMap<>();
      Map<String, List<ValueType>> types = new HashMap<>();
      Map<String, List<RelationalSchema.Column>> results = new HashMap<>();
      Map<String, Object> returns = new HashMap<>();
      try (ResultSet rs = md.getProcedureColumns(null, null, null, null)) {
        while (rs.next()) {
          String procedure = rs.getString("SPECIFIC_NAME");
          ValueType type = valueType(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"),
              rs.getInt("NULLABLE") != DatabaseMetaData.procedureNoNulls);
          if (rs.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnIn) {
            names.computeIfAbsent(procedure, p -> new ArrayList<>()).add(rs.getString("COLUMN_NAME"));
            types.computeIfAbsent(procedure, p -> new ArrayList<>()).add(type);
          } else if (rs.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnReturn) {
            returns.put(procedure, new RelationalSchema.Column(null, rs.getString("COLUMN_NAME"), type));
          } else {
            results.computeIfAbsent(procedure, p -> new ArrayList<>())
                .add(new RelationalSchema.Column(null, rs.getString("COLUMN_NAME"), type));
          }
        }
      }
      Set procedures = new HashSet();
      try (ResultSet rs = md.getProcedures(null, null, null)) {
        while (rs.next()) {
          String procedure = rs.getString("SPECIFIC_NAME");
          procedures.add(new StoredProcedure(rs.getString("PROCEDURE_CAT"), rs.getString("PROCEDURE_SCHEM"),
              rs.getString("PROCEDURE_NAME"), rs.getString("REMARKS"),
              names.getOrDefault(procedure, new ArrayList<>()).toArray(new String[0]),
              types.getOrDefault(procedure, new ArrayList<>()).toArray(new ValueType[0]),
              returns.getOrDefault(procedure, new RelationalSchema(new ArrayList(results.getOrDefault(procedure, new ArrayList<>()))))));
        }
      }
      return procedures;
    } catch (SQLException e) {
      throw new MetadataException(e.getMessage(), e);
    }
  }

  /**
   * Does nothing here, whereas EJBObject.remove() on a real bean removes the bean instance; this
   * object holds no resources to release.
   */
  public void remove() {
  }
}
