package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;

/**
 * Contract between the invoker and a user tool. setInvoker is called right after the tool is
 * created, getAS400WriterNeeded before execute, and getCompletionMessage after it. Tools that take
 * no parameters return null from getFieldGroup, validate, getParameterDescriptions and
 * getProgramDescription. Any use of the invoke adapter inside these methods relies on setInvoker
 * having run first.
 */
public interface FACUserTool {

    /**
     * This method is called to retrieve the parameters. 
     * The program is responsible to define and order the required parameters.
     * Optionally the parameter values are passed as arguments in the execute method.
     * @return The parameter descriptions
     * @throws Exception
     */
    public FieldGroup getFieldGroup() throws Exception;

    /**
     * This method is called to validate the parameters, when the combination of parameters is important.
     * @return possible error messages
     * @throws Exception
     */
    public String[] validate() throws Exception;

    /**
     * This method is called to retrieve the parameter descriptions.
     * The program is responsible to define and order the required parameters.
     * Optionally the parameter values are passed as arguments in the execute method.
     * @return The parameter descriptions
     * @throws Exception
     */
    public String[] getParameterDescriptions() throws Exception;
    
    /**
     * This method is called to retrieve the program description, after the user tool is selected.
     * @return program description
     * @throws Exception
     */
    public String getProgramDescription() throws Exception;
    
    /**
     * This method is called to actually run the user tool.
     * @param parameterValues The parameter values (corresponding with the descriptions from the getParameterDescriptions() method) 
     * @throws Exception
     */
    public void execute(String[] parameterValues) throws Exception;


    /**
     * This method is called after the tool is executed to display an additional final Message
     * in case of additional parameterless user tools.
     * @return the completion message
     * @throws Exception
     */
    public String getCompletionMessage() throws Exception;

    /**
     * This method is called before the actual tool is executed. If true is returned,
     * the class FACUserToolWrittter will be injected. 
     * just before the actual tool is executed.
     * @return true for injecting FACUserToolWrittter, false if not
     * @throws Exception
     */
    public boolean getAS400WriterNeeded() throws Exception;

    /**
     * This method is called right after the user tool is instatiated 
     * so that the invoker can be known to the user tool.
     * @param invokeAdapter invoker servicing stuff from caller
     * @throws Exception
     */
    public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception;

}
