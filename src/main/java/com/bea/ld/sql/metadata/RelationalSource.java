/*
 * Holds one source's catalog, schema, name, comment, kind and column schema, each set only by the
 * constructor and read through plain getters. DSPDatabaseMetaDataImpl.getSchemas filters sources
 * on the catalog and schema names. With no equals or hashCode override, two sources with identical
 * names stay distinct in a HashSet.
 */
package com.bea.ld.sql.metadata;

import com.bea.ld.sql.types.RelationalSchema;

import java.io.Serializable;

/**
 * A table-like source known to the server, as returned by SQLServer.getSources(). Kind 1 is a
 * table.
 */
public class RelationalSource implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_catalogName;
  private String m_schemaName;
  private String m_sourceName;
  private String m_comment;
  private byte m_kind;
  private RelationalSchema m_schema;

  public RelationalSource(String catalogName, String schemaName, String sourceName,
                          String comment, byte kind, RelationalSchema schema)
  {
    m_catalogName = catalogName;
    m_schemaName = schemaName;
    m_sourceName = sourceName;
    m_comment = comment;
    m_kind = kind;
    m_schema = schema;
  }

  public String getCatalogName() { return m_catalogName; }
  public String getSchemaName() { return m_schemaName; }
  public String getSourceName() { return m_sourceName; }
  public String getComment() { return m_comment; }
  public byte getKind() { return m_kind; }
  /**
   * The columns of the source.
   */
  public RelationalSchema getSchema() { return m_schema; }
}
