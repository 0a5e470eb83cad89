/*
 * A single-adapter process that opens CalculatorAdapter with its show action. getStartPage builds
 * the start address from the process and adapter page names. getDescription translates its key,
 * while getShortDescription returns the key untranslated, and the icon is a fixed image name.
 */
package nl.quarara.fac.adapters;

import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;

public class CalculatorProcess
    extends FACProcess
{
    private static final long serialVersionUID = 7618382713404643787L;
    public static final String PAGE = CalculatorProcess.class.getName();
    public static final String START_PAGE = CalculatorAdapter.PAGE;
    public static final String START_ACTION = "show";

    public CalculatorProcess(DataObject dataObject)
        throws Exception
    {
        super(dataObject);
        // CalculatorAdapter is the only adapter in this process, so the start page always resolves
        // to it.
        addAdapter(new CalculatorAdapter(this, dataObject));
    }

    public static String getStartPage()
    {
        return ESPProcess.getProcessAdapterName(PAGE, START_PAGE);
    }

    @Override
    public String getProcessPageName()
    {
        return PAGE;
    }

    @Override
    public String getDefaultAction()
    {
        return START_ACTION;
    }

    @Override
    public String getDescription()
    {
        return this.translate("Process.Calculator");
    }

    @Override
    public String getShortDescription()
    {
        return "Process.Calculator.short";
    }

    @Override
    public String getProcessIconUrl()
    {
        return "calculator.png";
    }
}
