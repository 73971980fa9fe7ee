/*
 * Replaces any throwable with an exception of this one class that keeps the original class name,
 * message and stack trace, and prints them as "class: message". `disguise` converts each cause in
 * the chain the same way, recursively; it returns null for null and returns an already disguised
 * exception unchanged.
 */
package com.bea.dsp.exceptions;

public final class DisguisedException extends Exception {
  private static final long serialVersionUID = 1L;
  private final String original_class;

  private DisguisedException(String message,
                             String old_classname) {
    super(message);
    this.original_class = old_classname;
  }

  public String toString() {
    return original_class + ": " + getMessage();
  }

  public static Exception disguise(Throwable e) {
    if (e == null) {
      return null;
    } else if (e instanceof DisguisedException) {
      return (DisguisedException) e;
    } else {
      Exception retval = new DisguisedException(e.getMessage(), e.getClass().getName());
      Throwable cause = e.getCause();
      retval.initCause((cause == null) ? null : disguise(cause));
      retval.setStackTrace(e.getStackTrace());
      return (retval);
    }
  }
}
