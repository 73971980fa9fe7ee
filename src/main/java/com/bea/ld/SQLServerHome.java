package com.bea.ld;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Home interface of the {@link SQLServer} bean. */

public interface SQLServerHome extends EJBHome
{
    /**
     * Each call asks the container for a SQLServer bean.
     */
    SQLServer create() 
        throws CreateException, RemoteException;
}
