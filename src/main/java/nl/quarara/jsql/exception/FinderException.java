package nl.quarara.jsql.exception;

/**
 * Thrown when no row has the requested key.
 */
public class FinderException extends JSQLException
{
	public FinderException(String message)
	{
		super(message);
	}
}
