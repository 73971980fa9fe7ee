/*
 * Stand-in for the application server's JNDI: the initial-context factory that the driver names.
 * Its context answers com.bea.ld.apps.<application>.sqlserver and .sqlresult with homes whose
 * beans run the SQL on the application's H2 database (see dspstub.H2Bean); any other name is not
 * found. The provider URL and the credentials are not used.
 */
package weblogic.jndi;

import dspstub.SQLResultStubHome;
import dspstub.SQLServerStubHome;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

  private static final String PREFIX = "com.bea.ld.apps.";
  private static final String SERVER_SUFFIX = ".sqlserver";
  private static final String RESULT_SUFFIX = ".sqlresult";

  /**
   * Builds a local context with no server connection, unlike WebLogic's factory, which contacts
   * the server named by the provider URL.
   */
  public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
    return new StubContext();
  }

  /**
   * Only lookup(String) and close() work; the other Context methods find no default context.
   */
  private static class StubContext extends InitialContext {
    StubContext() throws NamingException {
      super(true);
    }

    public Object lookup(String name) throws NamingException {
      if (name.startsWith(PREFIX) && name.endsWith(SERVER_SUFFIX)) {
        return new SQLServerStubHome(name.substring(PREFIX.length(), name.length() - SERVER_SUFFIX.length()));
      }
      if (name.startsWith(PREFIX) && name.endsWith(RESULT_SUFFIX)) {
        return new SQLResultStubHome(name.substring(PREFIX.length(), name.length() - RESULT_SUFFIX.length()));
      }
      throw new NameNotFoundException(name);
    }

    public void close() {
    }
  }
}
