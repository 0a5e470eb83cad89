package nl.quarara.fac.db;

/**
 * Transfer object of an application setting (name and value); fields default to empty strings.
 */
public class ApplicationSettingDataBean implements java.io.Serializable {
	protected String name = "";
	protected String value = "";

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Setters store null as given, so the empty default holds only until set.
	 */
	public void setName(String _name) {
		this.name = _name;
	}

	public void setValue(String _value) {
		this.value = _value;
	}
}
