package nl.quarara.esp.uiobjects;

/**
 * Called for each row a table creates, to give the row its own context menu.
 */
public interface TableRowMethod {

    /**
     * Called once for each created row, and may throw. rowActions are the actions offered for that
     * row's menu.
     */
    void postprocesCreatedRow(TableRow row, ContextAction[] rowActions) throws Exception;
}
