package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Defines a Driver implementation that can create JDBC Connections which in turn
 * will communicate with the Driver Service
 */
public class DSPJDBCDriver implements Driver {

  /**
   * Fixed names, prefixes and capability lists used across the driver.
   */
  interface Constants {
    public static final String JNDI_NAME_PREFIX = "com.bea.ld.apps.";
    public static final String SQLSERVER_HOME_JNDI_SUFFIX = ".sqlserver";
    public static final String SQLRESULT_HOME_JNDI_SUFFIX = ".sqlresult";
    
    public static final String WLS_JNDI_FACTORY_NAME =
      "weblogic.jndi.WLInitialContextFactory";
    
    // property that signifies the username to be used to connect
    // to the DSP server
    public static final String USER_PROPERTY = "user";
    public static final String USERNAME_PROPERTY = "username";
    
    
    // property that specifies the password to be used to connect
    // to the DSP server
    public static final String PASSWORD_PROPERTY = "password";
    
    // property that specifies the dsp application to connect to
    public static final String APPLICATION_NAME_PROPERTY = "application";
    
    
    // SQL Keywords implemented in the Driver
    public static final String SQLKEYWORDS = "";
    
    // Numeric Functions supported by the Driver
    public static final String NUMERIC_FUNCTIONS =
    	"abs,ceiling,floor,mod,power,round,sign,sqrt,truncate";
    
    // String Functions supported by the Driver
    public static final String STRING_FUNCTIONS =
      "concat,lcase,lower,left,length,repeat,replace,right,rtrim," + 
      "space,substring,ltrim,trim,ucase,upper";
    
    // System Functions supported by the Driver
    public static final String SYSTEM_FUNCTIONS =
      "ifnull,user";
    
    // Time and Date Functions supported by the Driver
    public static final String TIME_DATE_FUNCTIONS =
      "curdate,curtime,dayofmonth,hour,minute,month,now,second,timestampadd," +
      "timestampdiff,year";
    
    // Extra Characters that can be used in an unquoted identifier
    public static final String EXTRA_NAME_CHARS = "";
    
    // Major Version of the JDBC Driver
    public static final int MAJOR_VERSION = 2;
    
    // Minor Version of the JDBC Driver
    public static final int MINOR_VERSION = 5;

    // Version Number String of the Driver
    public static final String VERSION_STRING = MAJOR_VERSION + "." + MINOR_VERSION;
    
    // The product name of the JDBC Driver
    public static final String PRODUCT_NAME =
      "Aqualogic Data Services Platform";
    
    // The URL of the currently implemented driver
    public static final String URL_PREFIX = "jdbc:dsp@";
    
    // The quote character for quoted identifiers
    public static final String QUOTE_CHARACTER = "\"";

    // The default escape character for wildcards
    public static final String WILDCARD_ESCAPE_CHARACTER = "%";
         
    public static final String SCHEMA_TERM = "schema";
    public static final String PROCEDURE_TERM = "procedure";
    public static final String CATALOG_TERM = "catalog";
    public static final String CATALOG_TABLE_SEPARATOR = ".";
  }

  public DSPJDBCDriver() {
  }

  /**
   * Registers the driver with the DriverManager when the class is loaded
   */
  static {
    try {
      // Loading the class is enough to make the driver available to DriverManager.
      DriverManager.registerDriver(new DSPJDBCDriver());
    }
    catch (SQLException e) {
      // Failed to register the driver.
      // Cannot throw an exception from here anyway, so just swallow
      // the exception and move on.
    }
  }

  /**
   * Creates a {@link DSPConnectionImpl DSPConnectionImpl} object
   * based on the url. URL is the
   * jdbc connect url of the form jdbc:dsp@hostname:port.
   *
   * @return a DSPConnection object
   *
   * @throws SQLException
   *           This is thrown if the server encountered an
   *           error while trying to create the DSPConnection
   */
  public Connection connect(String url, Properties info) throws SQLException {
    // just return null if the URL is not understood
    if (!acceptsURL(url)) {
      // Returning null lets DriverManager try other drivers for URLs of another kind.
      return null;
    }
    
    // get everything between jdbc:dsp@ and the first instance of ;
    // if there is one.  Parse host & port out of this
    int urlEnd = url.length();
    
    // Text up to the first ';' is the address; everything after it is a ';'-separated property
    // list. "jdbc:dsp@h:7001/app/cat;user=a" gives "h:7001/app/cat" and "user=a".
    if (url.indexOf(';') != -1) {
      urlEnd = url.indexOf(';');
    }
    
    String actualURL = url.substring(Constants.URL_PREFIX.length(),urlEnd);
    
    String propertySpecs;
    
    // Left empty when there is no ';' or when ';' is the last character.
    if (urlEnd + 1 < url.length()) {
      propertySpecs = url.substring(urlEnd + 1,url.length());
    }
    else {
      propertySpecs = "";
    }
    
    // The whole address, path included, must hold exactly one ':'. A ':' in the application name
    // is therefore rejected too.
    if (actualURL.indexOf(":") == -1) {
      throw DSPExceptionFactory.create(
        DSPExceptionFactory.INCORRECT_URL_EXCEPTION,"Missing : following " + Constants.URL_PREFIX + "host. No port specified?");
    }
    if (actualURL.indexOf(":") != actualURL.lastIndexOf(":")) {
      throw DSPExceptionFactory.create(
        DSPExceptionFactory.INCORRECT_URL_EXCEPTION,"More than one : found after " + "jdbc:dsp" + ".");
    }
    
    String hostName = actualURL.substring(0, actualURL.indexOf(":"));
    String port = actualURL.substring(actualURL.indexOf(":") + 1,
      actualURL.length());
    // With a path, the port ends at the first '/' and the rest becomes "app(/catalog)?(/schema)?".
    if (actualURL.indexOf("/") != -1) {
      port = actualURL.substring(actualURL.indexOf(":") + 1, actualURL.indexOf("/"));
      actualURL = actualURL.substring(actualURL.indexOf("/") + 1, actualURL.length());
      try {
        // Groups 1, 4 and 7 are the application, catalog and schema segments. "//" stands for a
        // literal '/', so "my//app/cat" gives application "my/app" and catalog "cat".
        Pattern p = Pattern.compile("((//|[^/])*)(/((//|[^/])*))?(/((//|[^/])*))?");
        Matcher m = p.matcher(actualURL);
        // The result is not checked. If the path does not match, for example with a fourth
        // segment, the group calls throw IllegalStateException, handled below.
        m.matches();
        // Blank segments are skipped. Values are written into the caller's info object.
        if (m.group(1) != null && !(m.group(1).trim().equals(""))) {
          info.setProperty(Constants.APPLICATION_NAME_PROPERTY,
            m.group(1).replaceAll("//", "/"));
        }
        if (m.group(4) != null && !(m.group(4).trim().equals(""))) {
          info.setProperty("default_catalog",
            m.group(4).replaceAll("//", "/"));
        }
        if (m.group(7) != null && !(m.group(7).trim().equals(""))) {
          info.setProperty("default_schema",
            m.group(7).replaceAll("//", "/"));
        }
      }
      catch (IllegalStateException e) {
        throw DSPExceptionFactory.create(
          DSPExceptionFactory.INCORRECT_URL_EXCEPTION,"The application name, default catalog, and/or default" +
              " schema format is incorrect. Make sure it is of form" + 
              " " + "/appName(/defaultCatalog)?(/defaultSchema)?" +
            " with " + "/" + " as the escape character.");
      }
    }
    
    StringTokenizer propertySpecsTokenizer =
      new StringTokenizer(propertySpecs,";");
    
    // Properties after ';' are applied last, so they override path values and the caller's own.
    // StringTokenizer skips empty tokens such as ";;".
    while (propertySpecsTokenizer.hasMoreTokens()) {
      String propertyField = propertySpecsTokenizer.nextToken();
      if (propertyField.indexOf('=') == -1) {
        throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_PROPERTY_SPEC);
      }
      // The name ends at the first '='; the value may itself contain '='.
      String propertyName = propertyField.substring(0,propertyField.indexOf('='));
      String propertyValue = propertyField.substring(propertyField.indexOf('=') + 1,
        propertyField.length());
      info.setProperty(propertyName,propertyValue);
    }
    // Either "user" or "username" satisfies this check.
    if ((info.getProperty(Constants.USER_PROPERTY) == null) && 
            (info.getProperty(Constants.USERNAME_PROPERTY) == null)) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.USER_NAME_NOT_SPECIFIED);
    }
    if (info.getProperty(Constants.PASSWORD_PROPERTY) == null) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.PASSWORD_NOT_SPECIFIED);
    }
    // The application may come from the path, the property list or info, but it must end up
    // non-empty.
    if (info.getProperty(Constants.APPLICATION_NAME_PROPERTY) == null ||
        info.getProperty(Constants.APPLICATION_NAME_PROPERTY).equals("")) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.APP_NAME_NOT_SPECIFIED);
    }
    PrintWriter p = null;
    try {
      String logFile = info.getProperty("logFile");
      String default_cat = info.getProperty("default_catalog");
      String default_schema = info.getProperty("default_schema");
      // The log file is opened, overwriting any existing file, with autoflush on. This happens
      // before the port is parsed, so a bad port still creates the file; it is closed again when
      // no connection is made.
      p = (logFile == null ? 
          null : new PrintWriter(new FileOutputStream(logFile),true));
      return new DSPConnectionImpl(default_cat,default_schema,
              hostName,Integer.parseInt(port),
        info,TimeZone.getDefault(), p);
    }
    catch (NumberFormatException e) {
      if (p != null) p.close();
      throw DSPExceptionFactory.create(
        DSPExceptionFactory.INCORRECT_URL_EXCEPTION,"Specified port is not an integer.");
    }
    catch (SQLException e) {
      if (p != null) p.close();
      throw e;
    }
    catch (FileNotFoundException f) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_LOG_FILE);
    }
  }

  /**
   * @return boolean True if the driver understands the format of the url,
   * else false.
   */
  public boolean acceptsURL(String url) throws SQLException {
    // A case-sensitive prefix check only; the rest of the URL is checked in connect.
    return url.startsWith(Constants.URL_PREFIX);
  }

  /**
   * Gets an array of DriverPropertyInfo objects that are useful for
   * manipulating Driver properties before actually connecting the Driver
   * to the database. This could be given the jdbcConnectURL string, a list,
   * of properties, or both, and will attempted to then return a set of properties
   * that will connect to the database.
   * @param url the url that the user passed in
   * @param info a set of properties the user passed in
   * @return an array of DriverPropertyInfo objects describing possible properties.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url,Properties info)
      throws SQLException {
    // Always six entries in this fixed order. Each value comes from info, or is "" when info is
    // null or the key is absent.
    DriverPropertyInfo[] defaultProperty = new DriverPropertyInfo[6];
    String application = "";
    if (info != null && info.getProperty("application") != null) {
      application = info.getProperty("application");
    }
    defaultProperty[0] = new DriverPropertyInfo("application",application);
    
    String default_catalog = "";
    if (info != null && info.getProperty("default_catalog") != null) {
      default_catalog = info.getProperty("default_catalog");
    }
    defaultProperty[1] = new DriverPropertyInfo("default_catalog",default_catalog);
    

    String default_schema = "";
    if (info != null && info.getProperty("default_schema") != null) {
      default_schema = info.getProperty("default_schema");
    }
    defaultProperty[2] = new DriverPropertyInfo("default_schema",default_schema);
    
    String userName = "";
    if (info != null && info.getProperty("user") != null) {
      userName = info.getProperty("user");
    }
    defaultProperty[3] = new DriverPropertyInfo("user",userName);    
    
    String password = "";
    if (info != null && info.getProperty("password") != null) {
      password = info.getProperty("password");
    }
    defaultProperty[4] = new DriverPropertyInfo("password",password);
    
    String logFile = "";
    if (info != null && info.getProperty("logFile") != null) {
      logFile = info.getProperty("logFile");
    }
    defaultProperty[5] = new DriverPropertyInfo("logFile",logFile);
    
    return defaultProperty;
  }

  /**
   * @return int The major version of the JDBC Driver
   */
  public int getMajorVersion() {
    return Constants.MAJOR_VERSION;
  }

  /**
   * @return int The minor version of the JDBC Driver
   */
  public int getMinorVersion() {
    return Constants.MINOR_VERSION;
  }

  /**
   * @return boolean whether the driver is JDBC compliant
   */
  public boolean jdbcCompliant() {
    return false;
  }

  /**
   * The driver logs to the writer given by the logFile property, not through java.util.logging.
   */
  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }

}
