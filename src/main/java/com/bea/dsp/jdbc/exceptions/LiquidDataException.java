/*
 * An SQLException subtype that declares no members of its own.
 */
package com.bea.dsp.jdbc.exceptions;

import java.sql.SQLException;

public class LiquidDataException extends SQLException
{
}
