package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.fac.boadapters.EnvironmentBO;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.queries.EnvironmentQuery;

/**
 * Lookup field for an environment (its FAC library), showing the environment's description.
 */
public class EnvironmentReferenceField extends ODBQueryReferenceField {
	private static final long serialVersionUID = 1L;

	private static final String[] NAMES = {Environment.FAC_LIB, Environment.DESCRIPTION};
	private static final String[] LABELS = {"Label.Environment", "Label.Description"};

	private Environment environment;

	public EnvironmentReferenceField() throws Exception {
		// The first label also serves as the field's own label.
		super(LABELS[0], "upper", new EnvironmentQuery(), Environment.class);

		setName(getClass().getName());
		setTableFields(NAMES);
		setTableHeaderLabels(LABELS);
		setValueField(NAMES[0]);
		setDescriptionField(NAMES[1]);
		// Only the FAC library is the key; the description is shown but never matched on.
		setTableKeys(new String[]{NAMES[0]});
		setTableHeaderSizes(new short[]{100, 500});
		setLength(Environment.FAC_LIB_LENGTH);
		setMaxLength(Environment.FAC_LIB_LENGTH);
		setDescriptionLength(40);
		setSearchFields(NAMES);
		setSearchFieldLabels(LABELS);
	}

	/**
	 * Shows the environment; null clears the field.
	 */
	public Field setValue(Environment environment) throws Exception {
		this.environment = environment;
		if (environment == null) {
			setValue();
			setDescription("");
			return this;
		}
		setDescription(environment.getDescription());
		return super.setValue(environment.getFacLib());
	}

	/**
	 * An empty value is accepted; otherwise the library must be an environment.
	 */
	public void validate() throws Exception {
		super.validate();
		if (getValue().trim().length() == 0) {
			setDescription("");
			return;
		}
		Object[] result = EnvironmentBO.get(getValue().trim());
		// A non-null second element is the error text; otherwise the first element holds the
		// environment.
		if (result[1] != null) {
			setInvalidTag();
			throw new UserErrorMessage((String)result[1]);
		}
		// Cached so that getEnvironment can skip a lookup while the value still names this
		// library.
		environment = (Environment)result[0];
		setDescription(environment.getDescription());
	}

	/**
	 * @return the chosen environment, or null when the field is empty or holds no environment
	 */
	public Environment getEnvironment() throws Exception {
		String facLib = getValue() == null ? "" : getValue().trim();
		if (facLib.length() == 0)
			return null;
		// The cached environment is reused only while its library equals the trimmed value;
		// otherwise it is fetched again, and the fetch may give null.
		if (environment == null || !facLib.equals(environment.getFacLib()))
			environment = (Environment)EnvironmentBO.get(facLib)[0];
		return environment;
	}
}
