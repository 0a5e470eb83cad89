package nl.quarara.vegas.meta;

/**
 * Description of a kind of business object: its keys, attributes and texts.
 */
public interface ObjectMeta
{
	public String[] getKeyNames();

	public AttributeMeta[] getAttributes();

	public AttributeMeta getAttribute(String name);

	public Class getClassType();

	public String getNameField();

	public String getDescriptionField();

	public String getTextKey();

	public String getTextKeyShort();

	public String getTextKeyDescription();
}
