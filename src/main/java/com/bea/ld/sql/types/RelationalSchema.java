package com.bea.ld.sql.types;

import java.io.Serializable;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Represents the schema of a process that returns data.  It is a special
 * version of a Schema that can contain names for the columns that are
 * not connected to any underlying datasource.
 */
public class RelationalSchema implements Serializable
{
  private static final long serialVersionUID = 1L;

  //
  // ivars
  //

  private List              m_columns;

  /**
   * A place for any initial pieces of a data stream that are not
   * columns, e.g. the spid status and proc return status of a stored
   * procedure.
   */
  private transient List    m_preamble;
  
  //
  // ctor
  //

  public RelationalSchema(List columns) 
  {
    // No preamble is kept, so toString prints only the column list.
    this(columns, null);
  }

  public RelationalSchema(List columns
                ,  List   preamble) 
  {
    // Both lists are stored as given, not copied, so later changes the caller makes to them show
    // through this schema.
    m_columns  = columns;
    m_preamble = preamble;
  }

  //
  // public methods
  //

  public List getColumns() { return m_columns; }
  /**
   * Needs a non-null column list; a schema built with null columns throws here.
   */
  public int getColumnCount() { return m_columns.size(); }
  /**
   * Each element must be a Column or the cast fails; List.get enforces the index range.
   */
  public Column getColumn(int colIdx) { return (Column)m_columns.get(colIdx); }
  /**
   * Null after deserialization even if a preamble was given, because m_preamble is transient.
   */
  public List getPreamble() { return m_preamble; } 

  public String toString()
  {
    // A preamble [a, b] with columns [c] prints as "[a, b]::[c]"; with no preamble it prints just
    // "[c]".
    return (m_preamble == null ? "" :  m_preamble + "::") + m_columns.toString();
  }
  
  //
  // Inner class Column
  //

  public static class Column implements Serializable
  {
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_tableName;
    private String m_schemaName;
    private String m_catalogName;
    /**
     * Transient, so it is null after deserialization, and toString then leaves out the path
     * prefix.
     */
    private transient List m_accessPath; // a List<AccessPathStep>
    private ValueType   m_type;
  
    public Column(String tableName, String name, ValueType type)
    {
      this(null, null, tableName, name, type, null);
    }
  
    public Column(String catalogName, String schemaName, String tableName, String name, ValueType type)
    {
      this(catalogName, schemaName, tableName, name, type, null);
    }
  
    /**
     * @param name  if tableName is null, then this is the column name.
     *              if tableName is non-null, then this is the column label.
     * @param type the type of the column
     * @param accessPath A list of namespaces + local names.  This is used to 
     *          give the XMLMarkup module some indication of where in the incoming
     *          xml we are working.
     */
    public Column(String catalogName, String schemaName, String tableName, String name, ValueType type, List accessPath)
    {
      m_name        = name;
      m_type        = type;
      m_tableName   = tableName;
      m_catalogName = catalogName;
      m_schemaName  = schemaName;
      m_accessPath  = accessPath;
    }

    public String getName()        { return m_name; }
    public ValueType getType()          { return m_type; }
    public String getTableName()   { return m_tableName; }
    public String getSchemaName()  { return m_schemaName; }
    public String getCatalogName() { return m_catalogName; }
    public List getAccessPath() { return m_accessPath; }

    /**
     * With path [element:x] and OPTIONAL_VARCHAR_TYPE this gives "[element:x]->name as VARCHAR?".
     */
    public String toString() {
      return (m_accessPath == null ? "" : m_accessPath + "->" ) + 
             m_name + " as " + m_type;
    } 

    public static class AccessPathStep implements Serializable
    {
      private static final long serialVersionUID = 1L;

      public static final char ELEMENT = 0;
      public static final char ATTRIBUTE = 1;
      private QName name;
      private char kind;

      public AccessPathStep(QName name, char kind)
      {
        // Only ELEMENT (0) and ATTRIBUTE (1) are accepted, which lets toString treat every other
        // kind as attribute; the message carries the rejected value as a number.
        if (kind != ELEMENT && kind != ATTRIBUTE)
          throw new IllegalArgumentException("" + (int) kind);
        this.name = name;
        this.kind = kind;
      }

      public QName getName() { return name; }
      public char getKind() { return kind; }
      public String toString() {
        return (kind == ELEMENT ? "element" : "attribute") + ":" + name;
      }
    }
      
  } // end inner class Column

} // end class RelationalSchema
