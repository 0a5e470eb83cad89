/*
 * User tool that fills in voucher data for incoming financial transactions whose voucherId is
 * still empty. Each record is passed to the AlabxfrAdapter program call with its company id, book
 * year and system item number. When the call returns a blank return code, the voucher id, document
 * id and internal invoice id it reports are set on the record. It needs an active FMS operation
 * area and requests the AS400 writer.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.api.fms.AlabxfrAdapter;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class FACIFT implements FACUserTool {

    private FACUserToolInvokeAdapter invokeAdapter;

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
     * @see nl.quarara.fac.usertool.FACUserTool#getProgramDescription()
     */
    @Override
    public String getProgramDescription() throws Exception {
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
     * @see nl.quarara.fac.usertool.FACUserTool#execute(String[])
     */
    @Override
    public void execute(String[] parameterValues) throws Exception {
        Environment env = invokeAdapter.getEnvironment();
        // Stops before any program call when no FMS environment, shown by an empty operation area,
        // is active.
        if (env.getOperationArea().length() == 0) {
            throw new IllegalArgumentException("Er is geen FMS omgeving actief !");
        }
        AlabxfrAdapter alabxfr = new AlabxfrAdapter(invokeAdapter.getLoginHelper().getAs400());
        ExecutableQuery query = QueryFactory.create(IncomingFinancialTransaction.class);
        // Only records with an empty voucherId are selected, so records that already have a
        // voucher are not sent again on a rerun.
        query.setFilter("voucherId = ''");
        Iterator<?> iterator = IncomingFinancialTransactionManagerFactory.getInstance(invokeAdapter.getDBData()).getCollection(query).iterator();
        while (iterator.hasNext()) {
            IncomingFinancialTransaction ift = (IncomingFinancialTransaction) iterator.next();
            alabxfr.setP1PARMP1AACD(ift.getCompanyId());
            // The book year is passed as text and the item number as a BigDecimal, matching the
            // types the adapter setters take.
            alabxfr.setP1PARMP1ABCD(""+ift.getBookYear());
            alabxfr.setP1PARMP1AQNB(new BigDecimal(ift.getSystemItemNumber()));
            // A failed call logs and throws its first message, ending the loop; records handled
            // earlier keep the values already set on them.
            boolean ok = alabxfr.execute();
            if (! ok) {
                Log.error(alabxfr.getFirstMessage());
                throw new IllegalArgumentException(alabxfr.getFirstMessage());
            }
            // A non-blank return code skips the record without an error, leaving its voucherId
            // empty so a later run selects it again.
            if (alabxfr.getP0RTN().trim().length() == 0) {
                ift.setVoucherId(alabxfr.getP1PARMP1HKTX());
                ift.setDocumentId(alabxfr.getP1PARMP1YHTK());
                ift.setInternalInvoiceId(alabxfr.getP1PARMP1LKNO().longValue());
            }
        }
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
        // Per the interface contract, returning true has the writer injected before execute runs.
        return true;
    }

}
