/*
 * Drives a two-step screen that runs a user tool named by the user. show asks for a name; select
 * loads and creates the matching FACUserTool subclass and builds its parameter form; execute
 * validates, runs it and shows its printed output and a result message. The adapter is handed to
 * the tool as its invoker, and print and printLine collect text into the output buffers. The
 * chosen tool, its form and those buffers are instance state shared across the steps, and execute
 * falls back to the name screen when no tool has been selected.
 */
package nl.quarara.fac.usertool;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Header;
import nl.quarara.esp.uiobjects.Label;
import nl.quarara.esp.uiobjects.Message;
import nl.quarara.esp.uiobjects.TextArea;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.adapters.FACAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;

/**
 * Runs a user tool (FACUserTool) chosen by its name: shows its parameters, runs it with this
 * adapter as its invoker and shows what it printed.
 */
public class FACUserToolInvokeAdapter extends FACAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Prefix, ending in a dot, put before a name typed without any dot, so a short name resolves
     * to a class in FACUserTool's own package.
     */
    private static final String PACKAGE = FACUserTool.class.getPackage().getName() + ".";

    private Header header = new Header("Title.InvokeUserTool", "screen_name", null);

    private FieldGroup selection = new FieldGroup();
    private Field toolName = new Field("Label.UserTool");
    /**
     * fbSelect belongs to the name screen (Next, finish) and fbRun to the tool screen (OK, back,
     * finish).
     */
    private FloatBar fbSelect = new FloatBar();
    private FloatBar fbRun = new FloatBar();

    /**
     * Set by select, reset to null by show; execute uses null to know no tool is chosen.
     */
    private FACUserTool tool;
    private String programDescription;
    private FieldGroup parameters;
    /**
     * Fields of a form built from parameter descriptions, read by execute into the values; null
     * when the tool supplies its own FieldGroup, which makes execute pass an empty array.
     */
    private Field[] parameterFields;

    /**
     * What the tool printed: the finished lines and the line being built.
     */
    private StringBuilder output = new StringBuilder();
    /**
     * Text of the output line not yet ended by printLine; execute ends it after the run.
     */
    private StringBuilder line = new StringBuilder();

    private DBData dbData;
    private Environment environment;
    private String companyId;
    /**
     * Loaded on the first getCompany call and kept.
     */
    private Company company;
    private LoginHelper loginHelper;

    public FACUserToolInvokeAdapter(DataObject object) throws Exception {
        super(object);
        // Session values are read once here; tools reach them through the getters below.
        dbData = (DBData) object.getSessionAttribute("ActiveDBData");
        environment = (Environment) object.getSessionAttribute("ActiveEnvironment");
        companyId = (String) object.getSessionAttribute("ActiveCompany");
        loginHelper = (LoginHelper) object.getSessionAttribute(LoginHelper.LOGINHELPER);

        toolName.setMandatory(true);
        toolName.setLength(40);
        selection.add(toolName);

        Action select = new Action("Button.Next", this, "select");
        select.setDefault(true);
        select.setValidationEnabled(true);
        fbSelect.addAction(select);
        fbSelect.addAction(finish);

        Action run = new Action("Button.OK", this, "execute");
        run.setDefault(true);
        run.setValidationEnabled(true);
        fbRun.addAction(run);
        fbRun.addAction(back);
        fbRun.addAction(finish);
    }

    /**
     * Asks for the name of the user tool.
     */
    public DataObject show(DataObject object) throws Exception {
        // Forgets the previous tool and unlocks the name so another one can be chosen.
        tool = null;
        toolName.setReadonly(false);
        clearScreen(true, false, true);
        object.addUIObject(header);
        object.addUIObject(selection);
        object.addUIObject(fbSelect);
        return object;
    }

    /**
     * Creates the chosen user tool and shows its parameters.
     */
    public DataObject select(DataObject object) throws Exception {
        String name = toolName.getValue().trim();
        try {
            // Only classes that are user tools are created; a plain name is one of this package
            Class toolClass = Class.forName(name.indexOf('.') < 0 ? PACKAGE + name : name, false, getClass().getClassLoader());
            if (!FACUserTool.class.isAssignableFrom(toolClass)) {
                // A class that is not a FACUserTool is reported exactly like a missing one.
                throw new ClassNotFoundException(name);
            }
            // Needs a no-argument constructor; failures other than ClassNotFoundException
            // propagate out of select.
            tool = (FACUserTool) toolClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // show rebuilds the name screen first, then the field is marked and the error is added
            // on top.
            show(object);
            toolName.setInvalidTag();
            object.addUIObject(new Message("usertool_not_found", "error"));
            return object;
        }
        tool.setInvoker(this);
        programDescription = tool.getProgramDescription();
        parameters = tool.getFieldGroup();
        // Cleared so fields of an earlier tool are never read as this tool's values.
        parameterFields = null;
        if (parameters == null) {
            // Without a form of its own the tool gets one field per parameter description
            parameters = new FieldGroup();
            String[] descriptions = tool.getParameterDescriptions();
            // Null descriptions give an empty form and an empty value array.
            parameterFields = new Field[descriptions == null ? 0 : descriptions.length];
            for (int i = 0; i < parameterFields.length; i++) {
                parameterFields[i] = new Field(descriptions[i]);
                parameterFields[i].setLength(40);
                parameters.add(parameterFields[i]);
            }
        }
        // The name stays locked while the tool's form is shown; show unlocks it.
        toolName.setReadonly(true);
        return showTool(object);
    }

    /**
     * Rebuilds the tool screen; used after select, after failed validation and after a run.
     */
    private DataObject showTool(DataObject object) throws Exception {
        clearScreen(true, false, true);
        object.addUIObject(header);
        object.addUIObject(selection);
        if (programDescription != null) {
            object.addUIObject(new Label(programDescription));
        }
        object.addUIObject(parameters);
        object.addUIObject(fbRun);
        return object;
    }

    /**
     * Runs the tool with the given parameters and shows its output and completion message.
     */
    public DataObject execute(DataObject object) throws Exception {
        if (tool == null) {
            return show(object);
        }
        // Each validation message is shown as an error and the tool does not run.
        String[] errors = tool.validate();
        if (errors != null && errors.length > 0) {
            showTool(object);
            for (int i = 0; i < errors.length; i++) {
                object.addUIObject(new Message(errors[i], "error"));
            }
            return object;
        }
        String[] values = new String[parameterFields == null ? 0 : parameterFields.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = parameterFields[i].getValue();
        }
        // Emptied so text from a previous run does not mix in.
        output.setLength(0);
        line.setLength(0);
        Message result;
        try {
            // Anything passed to print and printLine during the run lands in the buffers.
            tool.execute(values);
            String completion = tool.getCompletionMessage();
            result = new Message(completion != null ? completion : "usertool_completed", "confirm");
        } catch (Exception e) {
            Log.error(e);
            // A null exception message becomes the text "null"; output printed before the failure
            // is still shown.
            result = new Message(String.valueOf(e.getMessage()), "error");
        }
        // A last line that was never ended is flushed here so it is not lost.
        if (line.length() > 0) {
            printLine();
        }
        showTool(object);
        // The read-only 120 by 20 text area appears only when something was printed.
        if (output.length() > 0) {
            TextArea text = new TextArea();
            text.setDiscardLabel(true);
            text.setReadonly(true);
            text.setLength(120);
            text.setHeight(20);
            text.setValueAsString(output.toString());
            object.addUIObject(text);
        }
        object.addUIObject(result);
        return object;
    }

    /**
     * Adds a value to the current output line in a column of the given width (numbers to the
     * right).
     */
    public void print(Object value, int width) {
        // Pads to the width and adds one separator space; longer text is not cut. print(42, 5)
        // gives "   42 ", print("ab", 4) gives "ab   ".
        String text = value == null ? "" : value.toString();
        boolean right = value instanceof Number;
        for (int i = text.length(); i < width; i++) {
            text = right ? " " + text : text + " ";
        }
        line.append(text).append(' ');
    }

    /**
     * Ends the current output line.
     */
    public void printLine() {
        // Trailing spaces, including the separator from print, are dropped: "ab    " becomes
        // "ab\n". An empty line still adds a newline.
        int end = line.length();
        while (end > 0 && line.charAt(end - 1) == ' ') {
            end--;
        }
        output.append(line, 0, end).append('\n');
        line.setLength(0);
    }

    /**
     * @return the active company, or null when none is active
     */
    public Company getCompany() throws Exception {
        // Stays null when no company is active.
        if (company == null && companyId != null) {
            company = (Company) CompanyBO.get(dbData, companyId)[0];
        }
        return company;
    }

    public String getCompanyId() {
        return companyId;
    }

    public DBData getDBData() {
        return dbData;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public LoginHelper getLoginHelper() {
        return loginHelper;
    }

    @Override
    public String getDescription() {
        return translate("Process.InvokeUserTool");
    }

    @Override
    public String getShortDescription() {
        // Returns the key itself, while getDescription translates its key.
        return "Process.InvokeUserTool.short";
    }

    @Override
    public String getProcessIconUrl() {
        return "brick_go.png";
    }
}
