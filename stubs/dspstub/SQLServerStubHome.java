/*
 * Stand-in for the application server's SQLServerHome: each create() gives a new H2SQLServer of
 * the application.
 */
package dspstub;

import com.bea.ld.SQLServer;
import com.bea.ld.SQLServerHome;

public class SQLServerStubHome extends StubHome implements SQLServerHome {

  public SQLServerStubHome(String application) {
    super(application);
  }

  public SQLServer create() {
    return new H2SQLServer(m_application);
  }
}
