package nl.quarara.esp.uiobjects;

import nl.quarara.esp.dataobject.DataObject;

/**
 * Window with a question and an ok and a cancel button. Ok closes the window and runs the given
 * action (its execute, then its adapter method); cancel only closes it.
 */
public class ConfirmationWindow extends Window {

    private static final long serialVersionUID = 1L;

    public ConfirmationWindow(final String label, final String question, final Action action) {
        // Uses a default width of 400.
        this(label, question, action, (short) 400);
    }

    public ConfirmationWindow(final String label, final String question, final Action action, final short width) {
        setLabel(label);
        setWidth(width);
        add(new Message(question, "confirm"));
        final FloatBar bar = new FloatBar();
        final Action ok = new Action("ok") {

            private static final long serialVersionUID = 1L;

            public boolean execute(final DataObject object) throws Exception {
                // The window closes before the action runs, so it is closed even when execute
                // throws.
                closeWindow(object);
                // A false from execute still counts as done when the action has no method set.
                return action.execute(object) || action.getMethod() == null;
            }
        };
        // Ok takes over the target of the given action.
        ok.copyTarget(action);
        bar.addAction(ok.setDefault(true));
        bar.addAction(cancel());
        add(bar);
    }

    private Action cancel() {
        final Action cancel = new CloseWindowAction(this, null, null);
        cancel.setLabel("cancel");
        cancel.setType(null);
        return cancel;
    }
}
