package nl.quarara.esp.adapter;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.servlet.ESP;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.LoginPanel;

/**
 * The login page: a LoginPanel with user and password fields and a submit action that calls main
 * again. Subclasses check the user in isValidUserPasswordCombination and isValidUser; a user that
 * both accept is signed on by completeLogin, which calls logonCompleted, and the controller then
 * shows the default page.
 */
public abstract class AbstractLoginAdapter extends Adapter
{
	private static final long serialVersionUID = 1L;

	private LoginPanel loginPanel = new LoginPanel();
	private Field userField = new Field("Label.User");
	private Field passwordField = new Field("Label.Password", "password");
	private Action submit;
	private boolean customized;

	public AbstractLoginAdapter(DataObject dataObject) throws Exception
	{
		super(dataObject);
		submit = new Action("Button.Login", this, "main");
		submit.setName("submit");
		submit.setDefault(true);
		loginPanel.addUIObject(userField);
		loginPanel.addUIObject(passwordField);
		loginPanel.addUIObject(submit);
	}

	/**
	 * Shows the login panel; when its submit action was executed, checks the user and password.
	 */
	public DataObject main(DataObject dataObject) throws Exception
	{
		if (!customized)
		{
			customize(loginPanel);
			customized = true;
		}
		clearScreen(true, true, true);
		// whoever sees the login page is signed off, also after a sign-off that redirects here
		dataObject.removeSessionAttribute(ESP.AUTHENTICATED);
		dataObject.addUIObject(loginPanel);
		if (dataObject.getExecutedActionObject() == submit)
		{
			String userId = userField.getValue() == null ? "" : userField.getValue().trim();
			String password = passwordField.getValue() == null ? "" : passwordField.getValue();
			if (userId.length() == 0 || password.length() == 0)
			{
				loginPanel.setMessage("Message.EnterUserAndPassword");
			}
			else if (!isValidUserPasswordCombination(userId, password))
			{
				loginPanel.setMessage("Message.InvalidUserOrPassword");
			}
			else if (isValidUser(userId))
			{
				completeLogin(userId);
			}
		}
		return dataObject;
	}

	/** Marks the user as signed on; the controller then shows the default page. */
	protected void logonCompleted()
	{
		dataObject.setSessionAttribute(ESP.AUTHENTICATED, Boolean.TRUE);
		dataObject.getActiveProcesses().elements().remove(this);
		dataObject.redirect(dataObject.getConfiguration().getDefaultPage(), dataObject.getConfiguration().getDefaultAction());
	}

	protected boolean isValidUserPasswordCombination(String userId, String password) throws Exception
	{
		return true;
	}

	protected boolean isValidUser(String userId) throws Exception
	{
		return true;
	}

	protected void completeLogin(String userId) throws Exception
	{
		logonCompleted();
	}

	protected void customize(LoginPanel loginPanel) throws Exception
	{
	}

	public void removeSessionAttributes(DataObject dataObject) throws Exception
	{
	}

	public LoginPanel getLoginPanel()
	{
		return loginPanel;
	}

	public Field getUserField()
	{
		return userField;
	}

	public Field getPasswordField()
	{
		return passwordField;
	}
}
