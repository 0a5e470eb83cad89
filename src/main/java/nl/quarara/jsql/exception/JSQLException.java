package nl.quarara.jsql.exception;

/**
 * Base of the persistence layer's own errors; a kind of SQLException so callers can tell them apart.
 */
public class JSQLException extends java.sql.SQLException
{
	public JSQLException(String message)
	{
		super(message);
	}

	public JSQLException(String message, String sqlState, int code)
	{
		// code is the vendor error code that getErrorCode returns.
		super(message, sqlState, code);
	}
}
