package com.bea.ld.sql.io;

import com.bea.ld.QueryException;

/**
 * Whenever {@link #getNextBlock} is called a next block of binary data is returned.
 */

public interface BlockIterator
{
    /**
     * @return the next block of binary data
     */
    byte[] getNextBlock() throws QueryException;
}
