/*
 * Produces a one-column result listing catalog names. The constructor gathers the catalog names of
 * all relational sources and stored procedures into a set, so a name shared by several appears
 * once, sorts them in natural order and keeps an iterator over them; nextTuple hands out one name
 * per call until the iterator is exhausted.
 */
package com.bea.dsp.jdbc.driver;

import com.bea.ld.sql.metadata.RelationalSource;
import com.bea.ld.sql.metadata.StoredProcedure;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DSPCatalogRSInputAdapter extends DSPResultSetInputAdapter {

  private Iterator m_results;

  public DSPCatalogRSInputAdapter(Set relSources, Set storedProcs) throws SQLException {
    Set relSourceRS = new HashSet();
    Iterator relSourceIt = relSources.iterator();
    
    while (relSourceIt.hasNext()) {
      RelationalSource curSource = (RelationalSource) relSourceIt.next();
      relSourceRS.add(curSource.getCatalogName());
    }

    Iterator storedProcIt = storedProcs.iterator();

    while (storedProcIt.hasNext()) {
      StoredProcedure curSource = (StoredProcedure) storedProcIt.next();
      relSourceRS.add(curSource.getCatalogName());
    }
    
    Object[] relSourceArray = relSourceRS.toArray();
    Arrays.sort(relSourceArray);
    m_results = Arrays.asList(relSourceArray).iterator();   
  }
  
  public Object[] allocateTuple() {
    return new Object[1]; // just 1 column for catalog
  }

  public boolean nextTuple(Object[] tuple) throws SQLException {
    if (m_results.hasNext()) {
      // Only slot 0 is written, which matches the single slot from allocateTuple.
      tuple[0]=m_results.next();
      return true;
    }
    else {
      return false;
    }
  }

  public RelationalSchema getRelationalSchema() {
    // A new schema is built on each call: one VARCHAR column named TABLE_CAT, with the leading
    // three arguments left null.
    List columns = new ArrayList();
    // get all datasource names as catalogs
    columns.add(new RelationalSchema.Column(null, null, null, "TABLE_CAT",
      ValueType.VARCHAR_TYPE));
    return new RelationalSchema(columns);
  }
  
}
