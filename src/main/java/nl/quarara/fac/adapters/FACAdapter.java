package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.RedirectAction;

/**
 * Base adapter for FAC-specific adapters.
 */
public abstract class FACAdapter extends Adapter {
	protected static final String SHOW = "show";
	
	protected Action cancel = new Action("Button.Cancel", this, SHOW);
	protected Action back = new Action("Button.Back", this, SHOW);
	protected Action finish = new Action("Button.Exit", this, "finish");

	public FACAdapter(DataObject dataObject) throws Exception {
		super(dataObject);
		// Adapters are singletons and old messages are cleared on each construction.
		setSingleton(true);
		dataObject.removeMessages();
	}

	public DataObject finish(DataObject dataObject) throws Exception {
		// Destroys the adapter before redirecting, so its state is gone once the main page shows.
		destroyAdapter(dataObject);
		return showMainPage(dataObject);
	}

	/**
	 * Redirects to the FAC main page.
	 */
	public DataObject showMainPage(DataObject dataObject) throws Exception {
		dataObject.addUIObject(new RedirectAction("nl.quarara.fac.adapters.MainProcess:nl.quarara.fac.adapters.MainAdapter", SHOW));
		
		return dataObject;
	}

	public String getDefaultAction() {
		return SHOW;
	}
	
	/**
	 * Returns the page identifier of the help-page that is
	 * associated with the adapter.
	 * An empty string means that no help is supplied.
	 */
	protected String getHelpPageName() {
		return "";
	}
}
