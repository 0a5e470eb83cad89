/*
 * Empty FACUserTool implementation to copy for a new tool. It only stores the invoker; execute
 * does nothing, every descriptive hook returns null, and no AS400 writer is requested.
 */
package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;

/**
 * User Tool Template to be implemented.
 */
public class FACUserToolTemplate implements FACUserTool {

    /**
     * Filled by setInvoker; a tool built from this template reads company, environment and
     * database access through it inside execute.
     */
    FACUserToolInvokeAdapter invokeAdapter;

    /**
     * @see nl.quarara.fac.usertool.FACUserTool#execute(String[])
     */
    @Override
    public void execute(String[] parameterValues) throws Exception {
    }

    /**
     * @see nl.quarara.fac.usertool.FACUserTool#getFieldGroup()
     */
    @Override
    public FieldGroup getFieldGroup() throws Exception {
        return null;
    }

    /**
     * @see nl.quarara.fac.usertool.FACUserTool#validate()
     */
    @Override
    public String[] validate() throws Exception {
        return null;
    }

    /**
     * @see nl.quarara.fac.usertool.FACUserTool#getParameterDescriptions()
     */
    @Override
    public String[] getParameterDescriptions() throws Exception {
        return null;
    }

    /**
     * @see nl.quarara.fac.usertool.FACUserTool#getProgramDescription()
     */
    @Override
    public String getProgramDescription() throws Exception {
        return null;
    }

    /**
     * @see nl.quarara.fac.usertool.FACUserTool#setInvoker(nl.quarara.fac.usertool.FACUserToolInvokeAdapter)
     */
    @Override
    public void setInvoker(FACUserToolInvokeAdapter invoker) throws Exception {
        invokeAdapter = invoker;
    }


 
    @Override
    public String getCompletionMessage() throws Exception {
        return null;
    }

    @Override
    public boolean getAS400WriterNeeded() throws Exception {
        // Return true when the tool needs the AS400 writer injected before execute.
        return false;
    }

}
