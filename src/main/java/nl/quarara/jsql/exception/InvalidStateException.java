package nl.quarara.jsql.exception;

/**
 * Thrown when a business object is used in a state that does not allow it, such as deleted.
 */
public class InvalidStateException extends JSQLException
{
	public InvalidStateException(String message)
	{
		super(message);
	}

	public InvalidStateException(int code, String message)
	{
		// No SQL state; code becomes the vendor code that getErrorCode returns.
		super(message, null, code);
	}
}
