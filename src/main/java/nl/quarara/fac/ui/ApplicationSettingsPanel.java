/*
 * Builds a settings screen holding one mail field group whose fields are bound to a key-value
 * settings store. Each field's name doubles as its settings key. initialize loads any stored value
 * for that key into the field, then registers a change listener that writes the field's current
 * value back under the same key. Edits on the screen therefore flow straight into the store.
 */
package nl.quarara.fac.ui;

import java.util.Map;

import nl.quarara.esp.event.EventListener;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.InputComponent;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.esp.uiobjects.UIObject;

public class ApplicationSettingsPanel extends Panel {

	private static final long serialVersionUID = 1622398663740429185L;
	private ApplicationSettings applicationSettings;	
	//----------Mail
	private Field report;
	private Field mailserver;
	private Field mailport;
	private Field defaultMail;
		
	public ApplicationSettingsPanel(final Map settings) throws Exception {
		// Adapts a plain map to the settings interface. Non-null map values are turned into text
		// with String.valueOf, a missing key reads as null, and writes put the string straight
		// into the map.
		this("Settings", new ApplicationSettings() {
			private static final long serialVersionUID = -7630892858850759557L;

			@Override
			public String getValue(String name) {
				Object value = settings.get(name);
				return value == null ? null : String.valueOf(value);
			}

			@Override
			public void setValue(String name, String value) {
				settings.put(name, value);
			}
			
		});
	}
	
	public ApplicationSettingsPanel(String headerLabel, ApplicationSettings applicationSettings) throws Exception {
		this.applicationSettings = applicationSettings;
		
		// A null or blank label skips the header, so the mail group becomes the first object
		// added.
		if (headerLabel != null && headerLabel.trim().length() > 0) {
			addUIObject(new Header(headerLabel,"screen_name"));
		}
		
		addUIObject(createMailfieldGroup());		
	}
	
	private FieldGroup createMailfieldGroup() throws Exception {
		FieldGroup mailFieldGroup= new FieldGroup("mail");
		
		//----------defaultMail
		defaultMail = new Field("defaultMail");
		defaultMail.setName("defaultMail");
		defaultMail.setLength(50);
		defaultMail.setMaxLength(50);
		mailFieldGroup.add(defaultMail);
		initialize(defaultMail);
		
		//----------mailserver
		mailserver = new Field("mailserver");
		mailserver.setName("mailserver");		
		mailFieldGroup.add(mailserver);
		initialize(mailserver);
		
		//----------mailport
		mailport = new Field("mailport","number");
		mailport.setName("mailport");
		mailport.setLength(5);		
		mailport.setMaxLength(5);
		// The default of 25 is set before initialize runs, so a non-blank stored value replaces
		// it, while a missing or blank one leaves 25 in place.
		mailport.setValue("25");		
		mailFieldGroup.add(mailport);
		initialize(mailport);
		
		return mailFieldGroup;
	}
	
	/**
	 * Uses the component's name as the settings key, so setName must be called before this.
	 */
	private void initialize(InputComponent inputComponent) {
		String value = applicationSettings.getValue(inputComponent.getName());
		// Blank stored values are ignored, keeping whatever value the field already held.
		if (value != null && value.trim().length() > 0) {
			inputComponent.setValueAsString(value);
		}
		inputComponent.addOnChangeListener(new EventListener() {

			private static final long serialVersionUID = 1L;

			public void event(UIObject object, String eventString) throws Exception {
				// Writes back under the firing object's name, the same key used for loading.
				applicationSettings.setValue(object.getName(), ((InputComponent)object).getValue());
			}
			
		});
	}
}
