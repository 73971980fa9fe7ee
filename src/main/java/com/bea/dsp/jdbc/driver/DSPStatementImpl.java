package com.bea.dsp.jdbc.driver;

import java.io.PrintWriter;

/**
 *
 * Implementation of the Statement interface.
 * This class delegates everything to AbstractDSPStatementImpl
 *
 */

public class DSPStatementImpl  extends AbstractDSPStatementImpl
{


    /**
     * Package-private, so only code inside the driver package can create statements.
     */
    DSPStatementImpl(DSPConnectionImpl connection, PrintWriter logFile) {
		super(connection, logFile);
	}


}
