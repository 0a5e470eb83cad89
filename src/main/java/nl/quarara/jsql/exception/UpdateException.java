package nl.quarara.jsql.exception;

/**
 * Thrown when an update finds the row changed by another user.
 */
public class UpdateException extends JSQLException
{
	public UpdateException(String message)
	{
		super(message);
	}

	public UpdateException(String message, nl.quarara.jsql.BusinessObject_Impl businessObject)
	{
		super(message);
	}
}
