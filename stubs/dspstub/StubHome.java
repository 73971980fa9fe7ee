/*
 * Stand-in for the application server's EJB homes: a plain object, so the EJBHome methods the
 * driver never calls throw.
 */
package dspstub;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

abstract class StubHome implements EJBHome {

  final String m_application;

  StubHome(String application) {
    m_application = application;
  }

  public void remove(Handle handle) {
    throw new UnsupportedOperationException();
  }

  public void remove(Object primaryKey) {
    throw new UnsupportedOperationException();
  }

  public EJBMetaData getEJBMetaData() {
    throw new UnsupportedOperationException();
  }

  public HomeHandle getHomeHandle() {
    throw new UnsupportedOperationException();
  }
}
