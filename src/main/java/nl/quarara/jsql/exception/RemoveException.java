package nl.quarara.jsql.exception;

/**
 * Thrown when a row to remove is not found.
 */
public class RemoveException extends JSQLException
{
	public RemoveException(String message)
	{
		super(message);
	}
}
