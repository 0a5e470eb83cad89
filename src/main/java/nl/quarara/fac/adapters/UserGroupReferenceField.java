/*
 * A form field that holds a user group id and looks groups up through UserGroupQuery. The
 * constructor sets up the lookup table with id and description columns, with id as both the value
 * and the key and description shown next to the value. setValue and validate both fetch the group
 * through UserGroupBO.get, which returns the group at index 0 and an error message at index 1, and
 * they keep it in userGroup for getUserGroup.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.ODBQueryReferenceField;
import nl.quarara.esp.uiobjects.UserErrorMessage;
import nl.quarara.fac.boadapters.UserGroupBO;
import nl.quarara.fac.db.UserGroup;
import nl.quarara.fac.queries.UserGroupQuery;

public class UserGroupReferenceField extends ODBQueryReferenceField {
   
	private static final long serialVersionUID = 5568231208451162567L;
	
	private static final String NAMES[] = {"id", "description"};
	private static final String LABELS[] = {"Label.Id", "Label.Description"};
	private UserGroup userGroup;
	
    public UserGroupReferenceField() throws Exception {
        super("Label.UserGroup", "upper", new UserGroupQuery(), UserGroup.class);
        
        setName(this.getClass().getName());
        setTableFields(NAMES);
        setTableHeaderLabels(LABELS);
        setValueField(NAMES[0]);
        setDescriptionField(NAMES[1]);
        setTableKeys(new String[]{NAMES[0]});
        setTableHeaderSizes(new short[]{100, 500}); 
        setLength(10);
        setMaxLength(10);
        setDescriptionLength(40);
        setSearchFields(NAMES);
        setSearchFieldLabels(LABELS);
    }
    
    /**
     * A null value clears both the value and the description. For any other value a failed lookup
     * is swallowed, so setting a value never throws; userGroup then stays null and the previous
     * description remains.
     */
    @Override
    public Field setValue(String value) {
    	if (value == null)  {
    		super.setValue();
    		setDescription("");
    	} else {
    		super.setValue(value);
    		userGroup = null;
    		try { 
    			userGroup = (UserGroup)UserGroupBO.get(value)[0];
    			if (userGroup != null) setDescription(userGroup.getDescription());
    		} catch (Exception e) { } 
    	}
        return this;    	
    }

    @Override
    public void validate() throws Exception {
        super.validate();
        
        if (getValue().trim().length() == 0) {
        	setDescription("");
        	return;
        }
		Object[] result = UserGroupBO.get(getValue().trim());
		if (result[1] != null) {
			setInvalidTag();
			throw new UserErrorMessage((String)result[1]);
		}
		userGroup = (UserGroup)result[0];
		setDescription(userGroup.getDescription());
    }
    
    public UserGroup getUserGroup() {
    	return userGroup;
    }
}
