package nl.quarara.jsql.exception;

/**
 * Thrown when a business object was deleted by another user.
 */
public class DeletedException extends JSQLException
{
	public DeletedException(String message)
	{
		super(message);
	}
}
