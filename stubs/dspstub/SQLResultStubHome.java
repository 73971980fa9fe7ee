/*
 * Stand-in for the application server's SQLResultHome: each create() gives a new H2SQLResult of
 * the application.
 */
package dspstub;

import com.bea.ld.SQLResult;
import com.bea.ld.SQLResultHome;

public class SQLResultStubHome extends StubHome implements SQLResultHome {

  public SQLResultStubHome(String application) {
    super(application);
  }

  public SQLResult create() {
    return new H2SQLResult(m_application);
  }
}
