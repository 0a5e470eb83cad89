/*
 * Toggles the administrator menu, first offering to stop other running processes. show looks for
 * any active process that is not an admin or main one; if it finds one, it shows a confirmation
 * dialog whose answer goes to killActiveProcesses. Otherwise it flips the AdministratorMenu
 * session attribute, redraws the menu bar and finishes. killActiveProcesses removes the dialog,
 * then either kills the processes and reruns show, or destroys this adapter and resumes the
 * previous process.
 */
package nl.quarara.fac.adapters;

import java.util.Vector;

import nl.quarara.esp.adapter.Adapter;
import nl.quarara.esp.adapter.ESPProcess;
import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.uiobjects.Action;
import nl.quarara.esp.uiobjects.Dialog;
import nl.quarara.esp.uiobjects.Message;

public class AdminAdapter extends FACProcessAwareAdapter {
    private static final long serialVersionUID = 3542531098835427337L;

    public static final String PAGE = AdminAdapter.class.getName();

    private Dialog confirm;

    public AdminAdapter(ESPProcess aProcess, DataObject aDataObject) throws Exception {
        super(aProcess, aDataObject);
    }

    public DataObject show(DataObject aDataObject) throws Exception {
        // ask to kill the active processes when any other than admin or main processes are running
        Vector adapters = new Vector(aDataObject.getActiveProcesses().elements());
        // The first process that is not AdminProcess, MainAdapter or MainProcess stops the loop
        // and shows the dialog; the menu is then not toggled.
        for (int i = 0; i < adapters.size(); ++i) {
            Adapter adapter = (Adapter) adapters.get(i);
            if (!((Object) adapter instanceof AdminProcess) && !((Object) adapter instanceof MainAdapter)
                    && !((Object) adapter instanceof MainProcess)) {
                confirm = new Dialog(new Message("kill_active_processes?", "confirm"),
                        new Action("").setAdapter(getProcessAdapterPageName(PAGE)).setMethod("killActiveProcesses"));
                aDataObject.addUIObject(confirm);
                return aDataObject;
            }
        }

        // Whether the attribute exists is the flag: if present it is removed, if absent it is set
        // to an empty string, so each completed show flips it.
        String adminMenu = (String) aDataObject.getSessionAttribute("AdministratorMenu");
        if (adminMenu != null) {
            aDataObject.removeSessionAttribute("AdministratorMenu");
        } else {
            aDataObject.setSessionAttribute("AdministratorMenu", "");
        }

        setMenuBar(aDataObject);

        return finish(aDataObject);
    }

    public DataObject killActiveProcesses(DataObject aDataObject) throws Exception {
        // The dialog is removed first so it does not stay on screen whichever answer was given.
        aDataObject.getScreen().removeUIObject(confirm, false);
        // Only the exact answer "true" kills processes; any other answer, including null, leaves
        // them running.
        if ("true".equals(aDataObject.getDialogAnswer())) {
            killProcesses(aDataObject);
            return show(aDataObject);
        } else {
            getProcess().destroyAdapter(aDataObject);
            return destroyAndResumePreviousActiveProcess(aDataObject);
        }
    }
}
