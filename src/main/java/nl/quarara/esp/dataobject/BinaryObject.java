package nl.quarara.esp.dataobject;

/**
 * Content an adapter method returns instead of a screen: the controller sends the bytes with
 * their content type, as a download when openSaveAsDialog named a file.
 */
public class BinaryObject extends DataObject
{
	private static final long serialVersionUID = 1L;

	private byte[] content;
	private String contentType;
	private String fileName;

	public BinaryObject(byte[] content, String contentType, DataObject dataObject)
	{
		// Shares the request and screen of dataObject; a redirect or executed action set there is
		// not carried over.
		super(dataObject);
		this.content = content;
		this.contentType = contentType;
	}

	/** Sends the content as an attachment named <i>fileName</i>. */
	public void openSaveAsDialog(String fileName)
	{
		// Until this is called the file name is null and the content is not sent as a download.
		this.fileName = fileName;
	}

	public byte[] getContent()
	{
		return content;
	}

	public String getContentType()
	{
		return contentType;
	}

	public String getFileName()
	{
		return fileName;
	}
}
