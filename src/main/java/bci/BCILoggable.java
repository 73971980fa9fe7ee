package bci;

import java.io.PrintWriter;

/**
 * Objects that can log; use the writer only when isLoggable holds.
 */
public interface BCILoggable {
	/**
	 * @return boolean true if the object is loggable.
	 */
	public abstract boolean isLoggable();

	/**
	 * @return PrintWriter the printwriter of the object to which logging
	 * 			is done.
	 */
	public abstract PrintWriter getLogPrintWriter();
}
