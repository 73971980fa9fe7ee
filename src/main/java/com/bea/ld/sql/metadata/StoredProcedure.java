/*
 * Carries one procedure's catalog, schema, name, comment, parameters and return type, all set only
 * by the constructor. The return type is held as Object because it is either one column or a whole
 * schema, and hasSimpleReturnType tells which by instanceof, so a null return type counts as not
 * simple. DSPDatabaseMetaDataImpl.getSchemas reads the catalog and schema names to filter
 * procedures.
 */
package com.bea.ld.sql.metadata;

import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.io.Serializable;

/**
 * A procedure known to the server, as returned by SQLServer.getProcedures(). Parameter names and
 * types are in parameter order.
 */
public class StoredProcedure implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_catalogName;
  private String m_schemaName;
  private String m_entityName;
  private String m_comment;
  private String[] m_parameterNames;
  private ValueType[] m_parameterTypes;
  private Object m_returnType;

  /**
   * @param returnType a RelationalSchema.Column for a simple return type, else a RelationalSchema
   */
  public StoredProcedure(String catalogName, String schemaName, String entityName, String comment,
                         String[] parameterNames, ValueType[] parameterTypes, Object returnType)
  {
    m_catalogName = catalogName;
    m_schemaName = schemaName;
    m_entityName = entityName;
    m_comment = comment;
    // Both arrays are stored by reference, so later changes by the caller show through the
    // getters, and nothing here checks that their lengths match.
    m_parameterNames = parameterNames;
    m_parameterTypes = parameterTypes;
    m_returnType = returnType;
  }

  public String getCatalogName() { return m_catalogName; }
  public String getSchemaName() { return m_schemaName; }
  public String getEntityName() { return m_entityName; }
  public String getComment() { return m_comment; }
  public String[] getParameterNames() { return m_parameterNames; }
  public ValueType[] getParameterTypes() { return m_parameterTypes; }
  public boolean hasSimpleReturnType() { return m_returnType instanceof RelationalSchema.Column; }
  /**
   * A RelationalSchema.Column when hasSimpleReturnType(), else a RelationalSchema.
   */
  public Object getReturnType() { return m_returnType; }
}
