/*
 * One-off correction tool for the active company. It loads the asset with id FLOR2, a valuation of
 * that asset and a transaction, each chosen by fixed keys. It then subtracts 141375.06 from the
 * valuation's posted depreciation balance and from the transaction's amount2. Each lookup must
 * return a non-null first element or the tool stops with a message.
 */
package nl.quarara.fac.usertool;

import java.math.BigDecimal;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;

public class FLR001 implements FACUserTool {

    FACUserToolInvokeAdapter invokeAdapter;

    /**
     * @see nl.quarara.fac.usertool.FACUserTool#execute(String[])
     */
    @Override
    public void execute(String[] parameterValues) throws Exception {
        if (invokeAdapter.getCompanyId() == null) {
            throw new IllegalArgumentException("Er is geen bedrijf actief !");
        }
        // Each run subtracts this amount again, so running the tool twice takes it off twice.
        BigDecimal bd = new BigDecimal("141375.06");
        Company company = invokeAdapter.getCompany();
        // The first element of the returned array is used; a null there stops the tool before any
        // value is changed.
        Asset asset = (Asset) AssetBO.get(company, "FLOR2", false)[0];
        if (asset == null) {
            throw new IllegalArgumentException("Asset niet gevonden !");
        }
        // Looked up with the company data, the company id, "A", the id of the asset just found and
        // 1, so the valuation belongs to that asset.
        Valuation valuation = (Valuation) ValuationBO.get(company.getDBData(), company.getId(), "A", asset.getId(), 1)[0];
        if (valuation == null) {
            throw new IllegalArgumentException("Valuation niet gevonden !");
        }
        Transaction transaction = (Transaction) TransactionBO.get(company.getDBData(), company.getId(), 417, 1)[0];
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction niet gevonden !");
        }
        // Both amounts change only after all three lookups have succeeded, so a missing record
        // leaves every value unchanged.
        valuation.setPostedDepreciationBalance(valuation.getPostedDepreciationBalance().subtract(bd));
        transaction.setAmount2(transaction.getAmount2().subtract(bd));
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
        return false;
    }

}
