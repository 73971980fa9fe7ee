package com.bea.ld;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Home interface of the {@link SQLResult} bean. */

public interface SQLResultHome extends EJBHome
{
    /**
     * Each call asks the container for a SQLResult bean.
     */
    SQLResult create()
        throws CreateException, RemoteException;
}
