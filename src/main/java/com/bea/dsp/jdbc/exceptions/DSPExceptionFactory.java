/*
 * Builds SQLExceptions whose message text comes from a resource bundle keyed by numeric error
 * codes. Each create overload packs its arguments into an Object array and passes it to
 * processMessage. processMessage looks up the key "DSPx" followed by the code and fills the
 * message's placeholders using MessageFormat. The bundle is loaded once, when the class is
 * initialized.
 */
package com.bea.dsp.jdbc.exceptions;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DSPExceptionFactory
{
  /**
   * Error codes: value n is looked up under the bundle key "DSPx" + n, so INVALID_CAST selects
   * "DSPx2". These values must stay in step with the keys in the bundle.
   */
  public static final int INVALID_CURRENT_TUPLE = 1;
  public static final int INVALID_CAST = 2;
  public static final int INVALID_COLUMN_REF = 3;
  public static final int INVALID_PROTOCOL_VERSION = 4;
  public static final int CURSOR_NOT_SUPPORTED = 5;
  public static final int INVALID_FETCH_DIR = 6;
  public static final int INSERTDELETEUPDATE_NOT_SUPPORTED = 7;
  public static final int REFRESH_NOT_SUPPORTED = 8;
  public static final int INVALID_TRANSACTION_LEVEL = 9;
  public static final int SAVEPOINT_NOT_SUPPORTED = 10;
  public static final int ROLLBACK_NOT_SUPPORTED = 11;
  public static final int TYPE_MAPPING_NOT_SUPPORTED = 12;
  public static final int TYPE_NOT_SUPPORTED = 13;
  public static final int INVALID_READ_PERMISSION = 14;
  public static final int INVALID_AUTOCOMMIT_MODE = 15;
  public static final int INVALID_COMMIT_CALL = 16;
  public static final int INVALID_HOLDABILITY = 17;
  public static final int INVALID_MAX_ROWS_VALUE = 18;
  public static final int COLUMN_INDEX_OUT_OF_BOUNDS = 19;
  public static final int INVALID_CONCURRENCY_MODE = 20;
  public static final int IO_EXCEPTION = 21;
  public static final int ESCAPE_NOT_SUPPORTED = 22;
  public static final int RESULT_SET_CLOSED = 23;
  public static final int RESULT_SET_METADATA_CLOSED = 24;
  public static final int STATEMENT_CLOSED = 25;
  public static final int CONNECTION_CLOSED = 26;
  public static final int BATCH_NOT_SUPPORTED = 27;
  public static final int INVALID_WAS_NULL_CALL = 28;
  public static final int APP_NAME_NOT_SPECIFIED = 29;
  public static final int USER_NAME_NOT_SPECIFIED = 30;
  public static final int PASSWORD_NOT_SPECIFIED = 31;
  public static final int INCORRECT_URL_EXCEPTION = 32;
  public static final int INVALID_TYPE_SPECIFIED = 33;
  public static final int PARAMETER_METADATA_CLOSED = 34;
  public static final int INVALID_TYPE_SPECIFIED_SET_OBJECT = 35;
  public static final int AMBIGUOUS_INPUT_TYPE = 36;
  public static final int OUT_PARAMETER_NOT_SUPPORTED = 37;
  public static final int INVALID_CALLABLE_STATEMENT = 38;
  public static final int INVALID_LOG_FILE = 39;
  public static final int INVALID_PROPERTY_SPEC = 40;
  public static final int INVALID_TABLE_PARAMETER_SIZE = 41;
  public static final int INVALID_SET_PARAM_INDEX = 42;
  public static final int PREPARED_STATEMENT_METADATA_NOT_SUPPORTED = 43;
  public static final int INVALID_NUMBER_FORMAT = 44;
  public static final int INVALID_TABLE_PARAMETER_TYPE = 45;
  public static final int INVALID_MAX_ROWS_SIZE = 46;
  public static final int INVALID_INPUT_PARAM_NAME = 47;
  public static final int SET_NOT_SUPPORTED = 48;
  public static final int INVALID_VARIABLE_RANGE = 49;
  public static final int INVALID_STORED_PROC_REF = 50;
  public static final int NAMING_EXCEPTION = 51;
  public static final int BLOB_SET_NOT_SUPPORTED = 52;

  /**
   * Loaded during class initialization; if the bundle cannot be found, getBundle throws
   * MissingResourceException and the class fails to initialize.
   */
  private static final ResourceBundle m_messageBundle = ResourceBundle.getBundle("com.bea.dsp.jdbc.exceptions.DSPExceptionMessages");

  public static SQLException create(final int errCode, final Object[] params)
    throws IllegalArgumentException
  {
    // The formatted message becomes the exception's reason; no SQLState or vendor code is set.
    return new SQLException(processMessage(errCode, params));
  }

  public static SQLException create(final int errCode)
    throws IllegalArgumentException
  {
    // With an empty argument array, any placeholders such as {0} remain in the message as literal
    // text.
    return new SQLException(processMessage(errCode, new Object[]{}));
  }

  /**
   * The single argument fills placeholder {0}; the two- and three-argument forms likewise fill {0}
   * through {1} or {2}.
   */
  public static SQLException create(final int errCode, Object param)
    throws IllegalArgumentException
  {
    Object[] paramArray = new Object[1];
    paramArray[0] = param;

    return new SQLException(processMessage(errCode, paramArray));
  }

  public static SQLException create(final int errCode, Object param1, Object param2)
    throws IllegalArgumentException
  {
    Object[] paramArray = new Object[2];
    paramArray[0] = param1;
    paramArray[1] = param2;

    return new SQLException(processMessage(errCode, paramArray));
  }

  public static SQLException create(final int errCode, Object param1, Object param2, Object param3)
    throws IllegalArgumentException
  {
    Object[] paramArray = new Object[3];
    paramArray[0] = param1;
    paramArray[1] = param2;
    paramArray[2] = param3;

    return new SQLException(processMessage(errCode, paramArray));
  }


  private static String processMessage(int errCode, Object[] params)
    throws IllegalArgumentException
  {
    // If the key is absent, getString throws MissingResourceException instead of returning. An
    // entry whose text is empty is rejected just below with IllegalArgumentException.
    String errorMsg = m_messageBundle.getString("DSPx" + errCode);

    if(errorMsg == null || errorMsg.equals(""))
    {
      throw new IllegalArgumentException("Cannot find error code " + 
                                         errCode +
                                         " for DSPExceptionFactory.");
    }

    // Placeholders {0}, {1} and so on take the params in order. For example, "Column {0} not
    // found" with params ["X"] gives "Column X not found". Single quotes in the bundle text are
    // treated as MessageFormat quoting.
    return MessageFormat.format(errorMsg, params);
  }




}
