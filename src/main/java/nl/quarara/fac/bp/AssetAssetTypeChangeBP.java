/*
 * Checks whether an asset's type may be changed, checks the chosen booking period and target type,
 * and then rewrites the asset under a new type. changeAssetType sets the inherited run fields
 * (asset, periods, user, document and sequence numbers) and then does everything in one database
 * transaction. It updates the asset, its dimensions, valuations and main accounts, and then works
 * through each valuation. For each one it writes a marker transaction that holds the old type,
 * reverses and re-posts the existing transactions, and rebuilds depreciation. The private helpers
 * read those fields, so they only work after changeAssetType has filled them.
 */
package nl.quarara.fac.bp;

import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.fac.PeriodHelper;
import nl.quarara.fac.adapters.AssetPanels;
import nl.quarara.fac.boadapters.AssetAnalysisCodeBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.BookYearBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.fac.db.ValuationManagerFactory;
import nl.quarara.fac.db.ValuationPK;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class AssetAssetTypeChangeBP extends GenericTransactionBP
{
    private   static final long   serialVersionUID = 4122477805617250210L;

    /**
     * Text put on every transaction of one run: the localized change-type label followed by
     * facYear/facPeriod.
     */
    private String description = "";
    /**
     * Passed as the batch id of the marker transaction and reset to -1 at the start of each run.
     */
    private int batchId;
    /**
     * Screen data for the current run; handleFinancialDimensions and the valuation loop read it,
     * so it must be set before either runs.
     */
    private AssetPanels panels;

    /**
     * Id of the asset type before the change, kept because asset.setAssetType overwrites it before
     * the marker transactions are written.
     */
    private String typeOld;
    //Constructor
    public AssetAssetTypeChangeBP(Company company,int numberOfPeriods) throws Exception
    {
        super(company,numberOfPeriods);
    }
    /*
     * Controleert of het activatype van de activa gewijzigd mag worden:
     * - het jaar van ingebruikname ligt niet voor het jaar van de laatste afschrijvingsrun
     * - de activa heeft alleen transacties van de typen 70, 10, 20, 120 en 80
     * - de lopende transactiebatch bevat geen transacties van de activa.
     */
    public boolean validateForChangeType(Asset asset) throws Exception
    {
        // A start-use year lower than the company's last depreciation run year blocks the change;
        // an equal year passes.
        if(asset.getStartUseYear()<company.getLastDepreciationRunYear())
        {
            return false;
        }
        // Any single transaction with a type outside the five allowed codes is enough to refuse
        // the change.
        Iterator i = TransactionBO.getTransactions(asset).iterator();
        while(i.hasNext())
        {
            Transaction tr = (Transaction)i.next();
            int type = tr.getTransactionType();
            if(type!=70 &&
               type!=10 &&
               type!=20 &&
               type!=120 &&
               type!=80)
            {
                return false;
            }
        }
        // An asset that already has a transaction in the open batch is also refused, so the change
        // never mixes with unposted work.
        i = TransactionBO.getTransactions(company.getCurrentTransactionBatch()).iterator();
        while(i.hasNext())
        {
            Transaction tr = (Transaction)i.next();
            if(asset.getId().equals(tr.getAssetId()))
            {
                return false;
            }
        }
        return true;
    }
    /**
     * Builds four strings: start-use year, start-use period, then either the same pair again or
     * two blanks. For start use in year Y, period 5, the result is {Y,"5",Y,"5"} when the process
     * parameter asks for a default book period, else {Y,"5","",""}.
     */
    public String[] retrieveYearsAndPeriods(Asset asset) throws Exception
    {
        String[] yps = new String[4];
        yps[0] = asset.getStartUseYear()+"";
        yps[1] = asset.getStartUsePeriod()+"";
        if(!processParameters.getDefaultValueInBookPeriod())
        {
            yps[2] = "";
            yps[3] = "";
        }
        else
        {
            yps[2] = yps[0];
            yps[3] = yps[1];
        }
        return yps;
    }
    /**
     * Returns up to two message keys, or null when the period is acceptable. The asset check is
     * skipped for a null asset, and status 0 and 1 exclude each other, so two slots are enough.
     */
    public String[] validateFACYearAndPeriod(Asset asset,int facYear,int facPeriod) throws Exception
    {
        String[] message = new String[2];
        int index = 0;
        if(asset!=null)
        {
            int theYear   = asset.getStartUseYear();
            int thePeriod = asset.getStartUsePeriod();
            // A period earlier than the asset's start-use period is rejected; the same period
            // passes.
            if(PeriodHelper.isBefore(facYear,facPeriod,theYear,thePeriod))
            {
                message[index] = "FACPeriodBeforeStartUsePeriod";
                index++;
            }
        }
        int status = BookYearBO.getPeriodStatus(company,facYear,facPeriod);
        if(status==0)
        {
            message[index] = "bookYear_not_found";
            index++;
        }
        if(status==1)
        {
            message[index] = "FACPeriodBlockedForManualTransactions";
            index++;
        }
        if(index==0)
        {
            message = null;
        }
        return message;
    }

    /**
     * Returns message keys or null. The two principle-2 checks exclude each other, so at most two
     * keys fit: for example, an identical type that uses principle 2 on both sides gives only
     * types_equal.
     */
    public String[] validateTypeTo(AssetType typeFrom,AssetType typeTo) throws Exception
    {
        String[] message = new String[2];
        int index = 0;
        if(typeFrom.getId().equals(typeTo.getId()))
        {
            message[index] = "types_equal";
            index++;
        }
        if(typeFrom.getAccountingPrinciple2IsUsed() && !typeTo.getAccountingPrinciple2IsUsed())
        {
            message[index] = "type_has_noaccountingprinciple2";
            index++;
        }
        if(!typeFrom.getAccountingPrinciple2IsUsed() && typeTo.getAccountingPrinciple2IsUsed())
        {
            message[index] = "type_has_accountingprinciple2";
            index++;
        }
        if(index==0)
        {
            message = null;
        }
        return message;
    }
    /*
     * Wijzig het activatype
     */
    public String changeAssetType(Asset asset,AssetPanels panels,AssetType assetType,int facYear,int facPeriod,int finYear,int finPeriod,BigDecimal investmentValue,String user,int journalingState) throws Exception
    {
        // Every value below is stored in inherited or own fields because the helpers called later
        // read them from there instead of taking parameters.
        String message = null;
        this.asset    = asset;
        this.panels   = panels;
        this.facYear  = facYear;
        this.facPeriod = facPeriod;
        this.finYear  = finYear;
        this.finPeriod = finPeriod;
        this.user     = user;
        post          = true;
        // documentNr starts at 0 and is replaced by the number of the first created transaction,
        // so later copies share that document and count seqNr up 1, 2, 3.
        batchId       = -1;
        documentNr    = 0;
        seqNr         = 0;
        description   = LanguageHelper.getString("nl.quarara.fac.language","ChangeType");
        description   = description + " "+facYear+"/"+facPeriod;
        // Captured before any change so createAnonymousTransaction can record the old type.
        typeOld = asset.getAssetType().getId();
        // The flag from beginTransaction is handed back to commitTransaction. Each early error
        // return below calls investigate and leaves without committing.
        boolean alreadyActive = BOAdapter.beginTransaction();
        DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
        try
        {
            // Must run before AssetBO.update because it fills the five finDimId fields that update
            // receives.
            handleFinancialDimensions();
            message = AssetBO.update(asset,finDimId1,finDimId2,finDimId3,finDimId4,finDimId5);
            if(message!=null)
            {
                BOAdapter.investigate(null,dbTransaction);
                return message;
            }
            AssetBP assetBP = new AssetBP(panels);
            assetBP.setAsset(asset);
            assetBP.saveDimensions();
            // Removes stored asset values that match none of the values on the panels; an empty
            // panel array deletes them all.
            Iterator i = AssetValueBO.getCollection(company.getDBData(),company.getId(),asset.getId()).iterator();
            while(i.hasNext())
            {
                AssetValue a = (AssetValue)i.next();
                boolean delete = true;
                for(int x=0;x<panels.dimensionPanels.assetValue.length;x++)
                {
                    if(a.equals(panels.dimensionPanels.assetValue[x]))
                    {
                        delete = false;
                        break;
                    }
                }
                if(delete)
                {
                    a.delete();
                }
            }
            // Same pruning for analysis codes, matched by equals against the panel entries.
            i = AssetAnalysisCodeBO.getCollection(company.getDBData(),company.getId(),asset.getId()).iterator();
            while(i.hasNext())
            {
                AssetAnalysisCode a = (AssetAnalysisCode)i.next();
                boolean delete = true;
                for(int x=0;x<panels.dimensionPanels.assetAnalysisCode.length;x++)
                {
                    if(a.equals(panels.dimensionPanels.assetAnalysisCode[x]))
                    {
                        delete = false;
                        break;
                    }
                }
                if(delete)
                {
                    a.delete();
                }
            }
            // The bound is inclusive, so apTabCountMax 1 updates tabs 0 and 1.
            for(int x=0;x<=panels.apTabCountMax;x++)
            {
                message = ValuationBO.update(company.getDBData(),panels.valuation[x],  panels.currentCapitalization,
                                                       panels.deprTotal[x].getBigDecimal(),
                                                       panels.nbrOfDeprPers[x].getIntValue(),
                                                       Integer.parseInt(panels.depreciationMethod[x].getValue()),
                                                       panels.degressivePercentage[x].getBigDecimal(),
                                                       panels.annuityInterestTableId[x].getValue(),
                                                       panels.annuityPercentage[x].getBigDecimal(),
                                                       panels.yearPercentageTableId[x].getValue(),
                                                       Integer.parseInt(panels.startPeriodHandlingMethod[x].getValue()),
                                                       panels.startDepreciation[x].getBookYear().getIntValue(),
                                                       panels.startDepreciation[x].getPeriod().getIntValue(),
                                                       panels.depreciatableLife[x].getIntValue(),
                                                       panels.residualValue[x].getBigDecimal(),
                                                       panels.residualPercentage[x].getBigDecimal(),
                                                       panels.depreciationPaused[x].getValueAsBoolean(),
                                                       Integer.parseInt(panels.interestCalculationMethod[x].getValue()),
                                                       panels.interestTableId[x].getValue(),
                                                       this.numberOfPeriods,
                                                       panels.interestPercentage[x].getBigDecimal(),
                                                       panels.startInterest[x].getBookYear().getIntValue(),
                                                       panels.startInterest[x].getPeriod().getIntValue(),
                                                       panels.beyondEconomicLifePercentage[x].getBigDecimal());
                if(message!=null)
                {
                    BOAdapter.investigate(null,dbTransaction);
                    return message;
                }
                // Each valuation's depreciation start is moved to the change period after the
                // update, overriding the panel value passed in just above.
                panels.valuation[x].setStartDepreciationBookYear(facYear);
                panels.valuation[x].setStartDepreciationPeriod(facPeriod);
            }
            // Existing main-account links are deleted before saveValuationMainAccount writes new
            // ones for the investment book year, so old and new sets never mix.
            if(panels.mainAccountIds!=null)
            {
                i = ValuationMainAccountBO.getCollection(company.getDBData(),company.getId(),asset.getCora(),asset.getId(),1).iterator();
                while(i.hasNext())
                {
                    ValuationMainAccount vma = (ValuationMainAccount)i.next();
                    vma.delete();
                }
                message = assetBP.saveValuationMainAccount(panels.investmentYP.getBookYear().getIntValue());
                if(message!=null)
                {
                    BOAdapter.investigate(null,dbTransaction);
                    return message;
                }
            }
            // The type, start use and book value are set before the per-valuation loop, because
            // the helpers take the asset type id and financial dimensions from the asset.
            asset.setAssetType(assetType);
            asset.setStartUseYear(facYear);
            asset.setStartUsePeriod(facPeriod);
            asset.setBookValue(ValuationBO.getBookValue(asset));
            // For each valuation, the order is: marker transaction, reversals and copies, then
            // rebuilt depreciation. Any message stops the whole run.
            for(i=asset.getValuationsCollection(null).iterator();i.hasNext();)
            {
                Valuation valuation = (Valuation)i.next();
                message = createAnonymousTransaction(valuation);
                if(message!=null)
                {
                    BOAdapter.investigate(null,dbTransaction);
                    return message;
                }
                message = createReversingAndNewInvestmentTransactions(valuation);
                if(message!=null)
                {
                    BOAdapter.investigate(null,dbTransaction);
                    return message;
                }
                // Only valuations that were ever depreciated (year above 0) get their depreciation
                // rebuilt.
                if(valuation.getLastDepreciationBookYear()>0)
                {
                    // The last depreciated year and period are saved before the reloaded record's
                    // fields are set to 0. createAdditionalDepreciationTransactions then receives
                    // them as the period to rebuild up to.
                    int[] yearPeriod = new int[2];
                    yearPeriod[0] = valuation.getLastDepreciationBookYear();
                    yearPeriod[1] = valuation.getLastDepreciationPeriod();
                    ValuationPK key = new ValuationPK();
                    key.setAccountingPrinciple(valuation.getAccountingPrinciple());
                    key.setAssetId(valuation.getAssetId());
                    key.setCompanyId(valuation.getCompanyId());
                    key.setCora(valuation.getCora());
                    // Reloads the valuation by company, cora, asset and accounting principle
                    // instead of using the object from the iteration.
                    valuation = ValuationManagerFactory.getInstance(valuation.getDBData()).findByPrimaryKey(key);
                    valuation.setLastDepreciationBookYear(0);
                    valuation.setLastDepreciationPeriod(0);
                    message = createAdditionalDepreciationTransactions(valuation,yearPeriod,description,-1,null,null);
                    if(message!=null)
                    {
                        BOAdapter.investigate(null,dbTransaction);
                        return message;
                    }
                }
            }
            BOAdapter.commitTransaction(alreadyActive);
        }
        catch(Exception e)
        {
            // Any exception is passed to investigate together with the transaction, and its result
            // becomes the returned message.
            message = BOAdapter.investigate(e,dbTransaction);
        }
        return message;
    }

    /**
     * Copies the formatted ids of the five financial dimension panels into finDimId1 to finDimId5,
     * using an empty string for each empty slot. It reads the panels field, so changeAssetType
     * must set that field first.
     */
    public void handleFinancialDimensions() throws Exception
    {
        finDimId1 = "";
        if(panels.dimensionPanels.financialDimension[0]!=null)
        {
            finDimId1 = panels.dimensionPanels.financialDimension[0].getFormattedId();
        }
        finDimId2 = "";
        if(panels.dimensionPanels.financialDimension[1]!=null)
        {
            finDimId2 = panels.dimensionPanels.financialDimension[1].getFormattedId();
        }
        finDimId3 = "";
        if(panels.dimensionPanels.financialDimension[2]!=null)
        {
            finDimId3 = panels.dimensionPanels.financialDimension[2].getFormattedId();
        }
        finDimId4 = "";
        if(panels.dimensionPanels.financialDimension[3]!=null)
        {
            finDimId4 = panels.dimensionPanels.financialDimension[3].getFormattedId();
        }
        finDimId5 = "";
        if(panels.dimensionPanels.financialDimension[4]!=null)
        {
            finDimId5 = panels.dimensionPanels.financialDimension[4].getFormattedId();
        }
    }

    /**
     * Writes one zero-amount transaction with main type 9 and type 100 per valuation and marks it
     * with state 1. Its main account fields hold the old type id.
     */
    private String createAnonymousTransaction(Valuation valuation) throws Exception
    {
        // A financial year of 0 means the financial period follows the fac period; otherwise the
        // given financial year and period are used.
        if(finYear==0)
        {
            finBookYear   = facYear;
            finBookPeriod = facPeriod;
        }
        else
        {
            finBookYear   = finYear;
            finBookPeriod = finPeriod;
        }
        // objects[1] holds an error message when creation fails, and objects[0] holds the new
        // transaction.
        Object objects[] = TransactionBO.create(company.getDBData(),company.getId(),documentNr,++seqNr,description,asset.getCora(),asset.getId(),valuation.getAccountingPrinciple(),9,100,facYear,facPeriod,finBookYear,finBookPeriod,new BigDecimal("0"),new BigDecimal("0"),new BigDecimal("0"),null,finDimId1,finDimId2,finDimId3,finDimId4,finDimId5,0,0,batchId,user,asset.getTypeId());
        if(objects[1]!=null)
        {
            String message = (String)objects[1];
            return message;
        }
        Transaction transaction = (Transaction)objects[0];
        // The first marker transaction of a run fixes the document number that all later records
        // of the run reuse.
        documentNr = transaction.getDocumentNr();
        // Het oude activatype wordt over maximaal twee hoofdrekeningvelden van 9 posities verdeeld
        if(typeOld.length()>9)
        {
            // A 12-character id gives its first 9 characters to MainAccount1 and the remaining 3
            // to MainAccount2.
            transaction.setMainAccount1(typeOld.substring(0,9));
            transaction.setMainAccount2(typeOld.substring(9));
        }
        else
        {
            transaction.setMainAccount1(typeOld);
        }
        transaction.setState(1);
        return null;
    }

    /**
     * Reverses every transaction of the valuation except main type 9. Codes 70 and 80 are only
     * reversed; all other types are also re-created as a copy under the new type.
     */
    private String createReversingAndNewInvestmentTransactions(Valuation valuation) throws Exception
    {
        for(Iterator i=TransactionBO.getTransactions(valuation,true).iterator();i.hasNext();)
        {
            Transaction trCurrent = (Transaction)i.next();
            if(trCurrent.getMainTransactionType()==9)
            {
                // Main type 9 is the value the marker transaction uses, so the marker written just
                // before is not reversed itself.
                continue;
            }

            Object objects[] = createReversingTransaction(trCurrent,description,-1);
            if(objects[1]!=null)
            {
                String message = (String)objects[1];
                return message;
            }

            Transaction transaction = (Transaction)objects[0];
            transaction.setState(1);
            // The reversal takes its main accounts and journaling terms from the original
            // transaction and is flagged as having them set.
            transaction.setMainAccount1(trCurrent.getMainAccount1());
            transaction.setMainAccount2(trCurrent.getMainAccount2());
            transaction.setMainAccount3(trCurrent.getMainAccount3());
            transaction.setMainAccount4(trCurrent.getMainAccount4());
            transaction.setJournalingTerm1(trCurrent.getJournalingTerm1());
            transaction.setJournalingTerm2(trCurrent.getJournalingTerm2());
            transaction.setJournalingTerm3(trCurrent.getJournalingTerm3());
            transaction.setJournalingTerm4(trCurrent.getJournalingTerm4());
            transaction.setJournalingTerm5(trCurrent.getJournalingTerm5());
            transaction.setMainAccountsSet(true);
            
            if(transaction.getTransactionType()==70 ||
               transaction.getTransactionType()==80)
            {
                // Codes 70 and 80 adjust the posted depreciation balance. Each reversed code 70
                // also lowers the depreciated-period count by one, so three of them lower it by
                // three.
                updatePostedDepreciationBalance(asset,valuation,transaction,false);
                if(transaction.getTransactionType()==70)
                {
                    valuation.setNumberOfDepreciatedPeriods(valuation.getNumberOfDepreciatedPeriods()-1);
                }
            }
            else
            {
                Object[] transactionCopies = createTransactionCopy(trCurrent,-1);
                // Unlike the reversal, a failed copy is detected by an empty objects[0], with the
                // message in objects[1].
                if(transactionCopies[0]==null)
                {
                    String message = (String)transactionCopies[1];
                    return message;
                }
                Transaction transactionNew = (Transaction)transactionCopies[0];
                transactionNew.setState(1);
                // When the original is the valuation's recorded first transaction, the reloaded
                // valuation is pointed at the copy's document and sequence number. The later steps
                // of this loop then use that reloaded record.
                if(trCurrent.getDocumentNr()==valuation.getDocumentNr1stTransaction() && trCurrent.getSeqNr()==valuation.getSeqNr1stTransaction())
                {
                    ValuationPK key = new ValuationPK();
                    key.setAccountingPrinciple(valuation.getAccountingPrinciple());
                    key.setAssetId(valuation.getAssetId());
                    key.setCompanyId(valuation.getCompanyId());
                    key.setCora(valuation.getCora());
                    valuation = ValuationManagerFactory.getInstance(valuation.getDBData()).findByPrimaryKey(key);
                    valuation.setDocumentNr1stTransaction(transactionNew.getDocumentNr());
                    valuation.setSeqNr1stTransaction(transactionNew.getSeqNr());
                    // In the first-transaction case the previous book value is only updated for a
                    // type 10 copy with a non-zero amount1; other copies need only a non-zero
                    // amount1.
                    if(transactionNew.getTransactionType()==10 && transactionNew.getAmount1().doubleValue()!=0)
                    {
                        updatePreviousBookValueBalance(valuation,transaction);
                    }
                }
                else if(transactionNew.getAmount1().doubleValue()!=0)
                {
                    updatePreviousBookValueBalance(valuation,transaction);
                }
            }
        }
        return null;
    }

    /**
     * Creates a copy that keeps the original's book year, period, amounts and types. It takes the
     * run's financial period, the asset's current financial dimensions and type id, and a
     * journaling state looked up from the accounting principle and main type.
     */
    private Object[] createTransactionCopy(Transaction trCurrent,int batchId) throws Exception
    {
        if(this.finYear==0)
        {
            finBookYear   = facYear;
            finBookPeriod = facPeriod;
        }
        else
        {
            finBookYear   = this.finYear;
            finBookPeriod = this.finPeriod;
        }
        // seqNr is incremented before the call, so each copy gets the next sequence number under
        // the run's shared documentNr.
        Object objects[] = TransactionBO.create(company.getDBData(),company.getId(),documentNr,++seqNr,description,trCurrent.getCora(),trCurrent.getAssetId(),trCurrent.getAccountingPrinciple(),trCurrent.getMainTransactionType(),trCurrent.getTransactionType(),trCurrent.getBookYear(),trCurrent.getPeriod(),finBookYear,finBookPeriod,trCurrent.getAmount1(),trCurrent.getAmount2(),trCurrent.getAmount3(),null,asset.getFinDimId1(),asset.getFinDimId2(),asset.getFinDimId3(),asset.getFinDimId4(),asset.getFinDimId5(),retrieveJournalingState(trCurrent.getAccountingPrinciple(),trCurrent.getMainTransactionType()),0,batchId,user,asset.getAssetType().getId());
        return objects;
    }
}
