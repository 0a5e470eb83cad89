package nl.quarara.jsql.exception;

/**
 * Thrown when a business object cannot be created.
 */
public class CreateException extends JSQLException
{
	public CreateException(String message)
	{
		super(message);
	}
}
