package com.bea.ld;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBObject;

/** Interface to a server that accepts SQL query requests. */

public interface SQLServer extends EJBObject
{
    /**
     * Raw Set; this interface fixes no element type.
     */
    public Set getSources()
        throws MetadataException, RemoteException;

    public Set getProcedures()
        throws MetadataException, RemoteException;
}
