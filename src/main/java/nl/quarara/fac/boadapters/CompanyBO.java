/*
 * Static business operations on companies: listing, lookup, creation, update and deletion, plus
 * upkeep of each company's current transaction batch and its linked analysis groups. Lookups hand
 * back a two-slot array: slot 0 holds the object and slot 1 an error message key. Updates and
 * deletes return that key directly, or null on success. create and update map a form onto a
 * company the same way. When a data set is chosen, the period counts become -1 and the first five
 * financial dimensions are cleared. Usage entries 5 to 10 switch six analysis groups on or off.
 * Both ensure a current batch through createCurrentBatch before the transaction is committed.
 */
package nl.quarara.fac.boadapters;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyDataBean;
import nl.quarara.fac.db.CompanyManager;
import nl.quarara.fac.db.CompanyManagerFactory;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchManager;
import nl.quarara.fac.db.TransactionBatchManagerFactory;
import nl.quarara.fac.db.TransactionBatchPK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;

/**
 * Abstract and made only of static members, so it is used through the class name. The unqualified
 * helpers it calls, such as beginTransaction, commitTransaction, investigate, addFilterTerm and
 * addOrdering, are resolved through BOAdapter.
 */
public abstract class CompanyBO extends BOAdapter{
	
	//filter names
	public static final String
		FROMID            = "FromCompany",
		TOID              = "ToCompany";


	/**
	 * Reads the optional FROMID and TOID keys from the request map as bounds on company id and
	 * returns the matching companies ordered by id unless the request asks otherwise. A missing or
	 * empty bound adds no filter term; for example, FromCompany "A10" with ToCompany "" yields
	 * only "id >= ?_fromId" with _fromId bound to "A10".
	 */
	public static Collection getCompanies(Map request)
	throws Exception {
			
		if (Log.debug())
			Log.debug("getCollection");

		// Marked cacheable, as in hasCompanies, while the data-set check in isUsedAsDataSet leaves
		// its query uncached.
		ExecutableQuery query = QueryFactory.create(Company.class);
		query.setCacheable(true);
		// With a null request no filter or parameters are set at all, so every company is
		// returned, but the null map is still handed to addOrdering and getDBData below.
		if(request != null) {
			Map<String, String> queryParameters = new HashMap<String, String>();
			// The filter starts as null so that addFilterTerm receives no previous term for the
			// first condition; when neither bound is given it stays null and is set as such.
			String filter = null;
     		String fromId = (String)request.get(FROMID);
			if(fromId != null && fromId.length() > 0) {
				filter = addFilterTerm(filter, "id >= ?_fromId");
				queryParameters.put("_fromId", fromId);
			}
			String toId = (String)request.get(TOID);
			if(toId != null && toId.length() > 0) {
				filter = addFilterTerm(filter, "id <= ?_toId");
				queryParameters.put("_toId", toId);
			}
			if(Log.debug()){
				Log.debug("Filter: " + filter);
				Log.debug("Parameters: " + queryParameters);
			}
			query.setFilter(filter);
			query.setParameters(queryParameters);
		}
		// The sort request is resolved from the same map with "id" as the fallback column, and
		// this happens whether or not a filter was built.
		addOrdering(query, request, "id");

		// The request map also selects the database connection data, which is why
		// updateExternalAnalysisGroups can call this method with a map that holds only a library
		// entry.
		CompanyManager sm = CompanyManagerFactory.getInstance(BOAdapter.getDBData(request));
		Collection results = sm.getCollection(query);

		return results;

	}
	
	/**
	 * Runs an unfiltered, cacheable query and asks only for the first row, so it reports true as
	 * soon as any company exists for the given connection data.
	 */
	public static boolean hasCompanies(DBData data)
	throws Exception {
		
		ExecutableQuery query = QueryFactory.create(Company.class);
		query.setCacheable(true);
		CompanyManager cm = CompanyManagerFactory.getInstance(data);
		if((cm.getFirstObject(query)) != null)
			return true;
		
		return false;
	}
	
	/**
	 * Looks a company up by primary key. On success slot 0 holds the company and slot 1 stays
	 * null; a FinderException leaves slot 0 null and sets "key_not_found". Any other exception
	 * propagates to the caller.
	 */
	public static Object[] get(DBData data, String id)
	throws Exception {

		Object[] result = new Object[2];

		try{
			CompanyManager cm = CompanyManagerFactory.getInstance(data);
			result[0] = cm.findByPrimaryKey(id);
		}catch(FinderException e){
			result[1] = "key_not_found";
		}

		return result;


	}

    /**
     * Builds a CompanyDataBean from form values, creates any requested analysis groups, then
     * persists the company and its first current batch. Returns [company, null] on success or an
     * error key in slot 1. usageFinDims needs at least 11 entries, and finDimFrom and finDimTo
     * need at least 5; these arrays are written to in place, so the caller sees cleared entries
     * afterwards.
     */
    public static Object[] create(DBData       data,
                                  String       id,
                                  String       description,
                                  int          initialBookYear,
                                  int          currentBookYear,
                                  String       dataSetId,
                                  int          numberOfPeriods,
                                  int          numberOfCorrectionPeriods,
                                  String       famMemberPrefix,
                                  String       assetIdType,
                                  int          assetIdLength,
                                  boolean      assetIdAuto,
                                  int          assetIdStartValue,
                                  String       creditIdType,
                                  int          creditIdLength,
                                  boolean      creditIdAuto,
                                  int          creditIdStartValue,
                                  int[]        usageFinDims,
                                  String[]     finDimFrom,
                                  String[]     finDimTo,
                                  int          accountingPrinciple2Usage,
                                  String       userId)
    throws Exception {

        // Slot 0 is filled only once cm.create succeeds, so any early return leaves it null.
        Object[] result = new Object[2];

        CompanyManager cm = CompanyManagerFactory.getInstance(data);
        CompanyDataBean cb = new CompanyDataBean();
        cb.setId(id);cb.setDescription(description);cb.setInitialBookYear(initialBookYear);
        cb.setCurrentBookYear(currentBookYear);
        // An empty data-set id from a form counts as no data set, so the branches below and the
        // stored value treat "" exactly like null.
        if(dataSetId!=null && dataSetId.length()==0)dataSetId=null;
        cb.setDataSetId(dataSetId);
        // A company linked to a data set keeps no period settings of its own: all three fields are
        // stored as -1 instead of the passed values.
        if(dataSetId==null){
            cb.setNumberOfPeriods(numberOfPeriods);
            cb.setAccountingPrinciple2Usage(accountingPrinciple2Usage);
            cb.setNumberOfCorrectionPeriods(numberOfCorrectionPeriods);
        }else{
            cb.setNumberOfPeriods(-1);
            cb.setAccountingPrinciple2Usage(-1);
            cb.setNumberOfCorrectionPeriods(-1);
        }
        cb.setFamMemberPrefix(famMemberPrefix);
        cb.setAssetIdType(assetIdType);cb.setAssetIdLength(assetIdLength);cb.setAssetIdAuto(assetIdAuto);
        // A start value is checked only for automatic numbering; a negative value returns
        // "value_must_be_positive" before any analysis group or company is written. Manual
        // numbering always stores 0 whatever was passed.
        if(assetIdAuto){
            if(assetIdStartValue<0){result[1] = "value_must_be_positive"; return result;}
            cb.setAssetIdStartValue(assetIdStartValue);
        }else cb.setAssetIdStartValue(0);
        // A null credit id type is stored as an empty string; update has no such substitution.
        if(creditIdType==null)creditIdType="";
        cb.setCreditIdType(creditIdType);cb.setCreditIdLength(creditIdLength);cb.setCreditIdAuto(creditIdAuto);
        if(creditIdAuto){
            if(creditIdStartValue<0){result[1] = "value_must_be_positive"; return result;}
            cb.setCreditIdStartValue(creditIdStartValue);
        }else cb.setCreditIdStartValue(0);
        // For the first five financial dimensions, a data set forces usage to 0, and any unused
        // dimension gets empty from/to bounds. For example, with no data set and usageFinDims[2]
        // == 0, finDimFrom[2] and finDimTo[2] become "".
        for(int i=0;i<5;i++){
            if(dataSetId!=null)usageFinDims[i]=0;
            if(usageFinDims[i]==0) {finDimFrom[i]=""; finDimTo[i]="";}
         }
        cb.setFinancialDimension1Usage(usageFinDims[0]);
        cb.setFinancialDimension2Usage(usageFinDims[1]);
        cb.setFinancialDimension3Usage(usageFinDims[2]);
        cb.setFinancialDimension4Usage(usageFinDims[3]);
        cb.setFinancialDimension5Usage(usageFinDims[4]);
        cb.setFD1From(finDimFrom[0]);cb.setFD2From(finDimFrom[1]);cb.setFD3From(finDimFrom[2]);cb.setFD4From(finDimFrom[3]);cb.setFD5From(finDimFrom[4]);
        cb.setFD1To(finDimTo[0]);cb.setFD2To(finDimTo[1]);cb.setFD3To(finDimTo[2]);cb.setFD4To(finDimTo[3]);cb.setFD5To(finDimTo[4]);
        // The environment for this connection's name supplies the default names and short names of
        // the analysis groups created below. Slot 0 of the returned array is cast without checking
        // slot 1.
        Object[] obs = EnvironmentBO.get(data.getName());
        Environment e = (Environment)obs[0];
        // Entries 5 to 10 of usageFinDims switch six analysis groups, and i-4 maps them to cases 1
        // to 6; for example, usageFinDims[7] != 0 gives case 3, the relations group. The data-set
        // clearing above does not reach these entries. These creations run before
        // beginTransaction, so an exception here propagates directly instead of going through
        // investigate.
        for(int i=5;i<11;i++){
            if(usageFinDims[i]!=0){
                AnalysisGroup ag;
                // Debtors, creditors and relations pass 3 as the fourth argument and the three CMS
                // dimensions pass 4. The group's sequence number is stored on the bean so that
                // update can later disable or re-enable that same group.
                switch(i-4){
                    case 1: //debtors
                        ag = (AnalysisGroup)(AnalysisGroupBO.create(data,id,0,3,e.getNameDebtor(),e.getShortNameDebtor(),"",0,0,false,0))[0];
                        cb.setAGDebtorUsed(true);
                        cb.setAGDebtorSequenceNbr(ag.getSeqNr());
                        break;
                    case 2: //creditors
                        ag = (AnalysisGroup)(AnalysisGroupBO.create(data,id,0,3,e.getNameCreditor(),e.getShortNameCreditor(),"",0,0,false,0))[0];
                        cb.setAGCreditorUsed(true);
                        cb.setAGCreditorSequenceNbr(ag.getSeqNr());
                        break;
                    case 3: //relations
                        ag = (AnalysisGroup)(AnalysisGroupBO.create(data,id,0,3,e.getNameRelation(),e.getShortNameRelation(),"",0,0,false,0))[0];
                        cb.setAGRelationUsed(true);
                        cb.setAGRelationSequenceNbr(ag.getSeqNr());
                        break;
                    case 4: //cms dimension 1
                        ag = (AnalysisGroup)(AnalysisGroupBO.create(data,id,0,4,e.getCMSName1(),e.getCMSShortName1(),"",0,0,false,0))[0];
                        cb.setCMSDimension1Used(true);
                        cb.setAGCMSDimension1SequenceNbr(ag.getSeqNr());
                        break;
                    case 5: //cms dimension 2
                        ag = (AnalysisGroup)(AnalysisGroupBO.create(data,id,0,4,e.getCMSName2(),e.getCMSShortName2(),"",0,0,false,0))[0];
                        cb.setCMSDimension2Used(true);
                        cb.setAGCMSDimension2SequenceNbr(ag.getSeqNr());
                        break;
                    case 6: //cms dimension 3
                        ag = (AnalysisGroup)(AnalysisGroupBO.create(data,id,0,4,e.getCMSName3(),e.getCMSShortName3(),"",0,0,false,0))[0];
                        cb.setCMSDimension3Used(true);
                        cb.setAGCMSDimension3SequenceNbr(ag.getSeqNr());
                        break;
                }
            }
        }
        
        // The flag from beginTransaction is handed back to commitTransaction, and the current
        // transaction is captured so that investigate can be given it on failure.
        boolean active = beginTransaction();
        DBTransaction tr = DBPersistenceManager.getCurrentTransaction();
        try{
            Company sb = cm.create(cb);
            result[0] = sb;
            // The new company needs a current batch before the transaction commits; a returned
            // error key is reported in slot 1 while slot 0 still holds the created company.
            String batchError = createCurrentBatch(sb,userId);
            if(batchError!=null){
                investigate(null,tr);
                result[1] = batchError;
                return result;
            }
            commitTransaction(active);
        }catch (Exception ex){
            // Any exception from creating the company or its batch is turned into a message key by
            // investigate, which becomes slot 1.
            result[1] = investigate(ex,tr);
        }

        return result;
    }

    /**
     * <p>Update a given company.</p>
     * <p>Returns <code>null</code> on success, otherwise an error message key.</p>
     */

    public static String update(Company      co,
                               String       description,
                               int          initialBookYear,
                               int          currentBookYear,
                               Company      dataSet,
                               int          numberOfPeriods,
                               int          numberOfCorrectionPeriods,
                               String       famMemberPrefix,
                               String       assetIdType,
                               int          assetIdLength,
                               boolean      assetIdAuto,
                               int          assetIdStartValue,
                               String       creditIdType,
                               int          creditIdLength,
                               boolean      creditIdAuto,
                               int          creditIdStartValue,
                               int[]        usageFinDims,
                               String[]     finDimFrom,
                               String[]     finDimTo,
                               int          accountingPrinciple2Usage,
                               String       userId,
                               int[]        seqNr,
                               boolean[]    seqNrMandatory,
                               String[]     defaults)
            throws Exception {

        // Both start-value checks run before beginTransaction, so a negative start value with
        // automatic numbering returns "value_must_be_positive" without touching the company.
        // update requires usageFinDims of at least 11 entries, finDimFrom and finDimTo of at least
        // 5, and seqNr, seqNrMandatory and defaults of at least 6.
        if(assetIdAuto){
            if(assetIdStartValue<0){ return "value_must_be_positive"; }
        }
        if(creditIdAuto){
            if(creditIdStartValue<0){ return "value_must_be_positive"; }
        }

        boolean active = beginTransaction();
        DBTransaction tr = DBPersistenceManager.getCurrentTransaction();
        try{
            co.setDescription(description);
            co.setInitialBookYear(initialBookYear);
            co.setCurrentBookYear(currentBookYear);
            co.setDataSet(dataSet);
            // Same rule as in create: a linked data set replaces the company's own period and
            // accounting-principle settings with -1.
            if(dataSet==null){
                co.setNumberOfPeriods(numberOfPeriods);
                co.setAccountingPrinciple2Usage(accountingPrinciple2Usage);
                co.setNumberOfCorrectionPeriods(numberOfCorrectionPeriods);
            }else{
                co.setNumberOfPeriods(-1);
                co.setAccountingPrinciple2Usage(-1);
                co.setNumberOfCorrectionPeriods(-1);
            }
            co.setFamMemberPrefix(famMemberPrefix);
            co.setAssetIdType(assetIdType);co.setAssetIdLength(assetIdLength);co.setAssetIdAuto(assetIdAuto);
            if(assetIdAuto)co.setAssetIdStartValue(assetIdStartValue);
            else           co.setAssetIdStartValue(0);
            co.setCreditIdType(creditIdType);co.setCreditIdLength(creditIdLength);co.setCreditIdAuto(creditIdAuto);
            if(creditIdAuto)co.setCreditIdStartValue(creditIdStartValue);
            else            co.setCreditIdStartValue(0);
            // The first five dimension usages are forced to 0 when a data set is set, and unused
            // dimensions get empty bounds, mirroring create. The caller's arrays are modified in
            // place.
            for(int i=0;i<5;i++){
                if(dataSet!=null)usageFinDims[i]=0;
                if(usageFinDims[i]==0) {finDimFrom[i]=""; finDimTo[i]="";}
            }
            co.setFinancialDimension1Usage(usageFinDims[0]);
            co.setFinancialDimension2Usage(usageFinDims[1]);
            co.setFinancialDimension3Usage(usageFinDims[2]);
            co.setFinancialDimension4Usage(usageFinDims[3]);
            co.setFinancialDimension5Usage(usageFinDims[4]);
            co.setFD1From(finDimFrom[0]);co.setFD2From(finDimFrom[1]);co.setFD3From(finDimFrom[2]);co.setFD4From(finDimFrom[3]);co.setFD5From(finDimFrom[4]);
            co.setFD1To(finDimTo[0]);co.setFD2To(finDimTo[1]);co.setFD3To(finDimTo[2]);co.setFD4To(finDimTo[3]);co.setFD5To(finDimTo[4]);
            // Six mandatory flags and six default analysis codes are copied position by position,
            // one per analysis group slot, so indexes 0 to 5 must be present.
            co.setSeqNr1Mandatory(seqNrMandatory[0]);co.setSeqNr2Mandatory(seqNrMandatory[1]);co.setSeqNr3Mandatory(seqNrMandatory[2]);co.setSeqNr4Mandatory(seqNrMandatory[3]);co.setSeqNr5Mandatory(seqNrMandatory[4]);co.setSeqNr6Mandatory(seqNrMandatory[5]);
            co.setDefaultAnalysisCode1(defaults[0]);co.setDefaultAnalysisCode2(defaults[1]);co.setDefaultAnalysisCode3(defaults[2]);co.setDefaultAnalysisCode4(defaults[3]);co.setDefaultAnalysisCode5(defaults[4]);co.setDefaultAnalysisCode6(defaults[5]);
            Object[] obs = EnvironmentBO.get(co.getDBData().getName());
            Environment e = (Environment)obs[0];
            // Reconciles each of the six analysis groups with usage entries 5 to 10, where i-4
            // gives the case number. A usage of 0 disables the group only if it is currently
            // marked used. Any other value turns on a group that is not yet used: it is re-enabled
            // by its stored sequence number, or created when none is stored. An already used group
            // is left as it is.
            for(int i=5;i<11;i++){
                if(usageFinDims[i]==0){
                    switch(i-4){
                        case 1: //debtors
                            if(co.getAGDebtorUsed()){
                                AnalysisGroupBO.disableAnalysisGroup(co.getDBData(),co.getId(),co.getAGDebtorSequenceNbr());
                                co.setAGDebtorUsed(false);
                            }
                            break;
                        case 2: //creditors
                            if(co.getAGCreditorUsed()){
                                AnalysisGroupBO.disableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCreditorSequenceNbr());
                                co.setAGCreditorUsed(false);
                            }
                            break;
                        case 3: //relations
                            if(co.getAGRelationUsed()){
                                AnalysisGroupBO.disableAnalysisGroup(co.getDBData(),co.getId(),co.getAGRelationSequenceNbr());
                                co.setAGRelationUsed(false);
                            }
                            break;
                        case 4: //cms dimension 1
                            if(co.getCMSDimension1Used()){
                                AnalysisGroupBO.disableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCMSDimension1SequenceNbr());
                                co.setCMSDimension1Used(false);
                            }
                            break;
                        case 5: //cms dimension 2
                            if(co.getCMSDimension2Used()){
                                AnalysisGroupBO.disableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCMSDimension2SequenceNbr());
                                co.setCMSDimension2Used(false);
                            }
                            break;
                        case 6: //cms dimension 3
                            if(co.getCMSDimension3Used()){
                                AnalysisGroupBO.disableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCMSDimension3SequenceNbr());
                                co.setCMSDimension3Used(false);
                            }
                            break;
                    }
                }else{
                    // A stored sequence number above 0 means a group was created earlier and only
                    // disabled, so it is re-enabled rather than duplicated. For example, creditors
                    // not used with stored number 4 calls enableAnalysisGroup with 4 and then
                    // marks creditors used; with stored number 0 a new group is created and its
                    // number saved.
                    AnalysisGroup ag;
                    switch(i-4){
                        case 1: //debtors
                            if(co.getAGDebtorUsed()==false){
                                if(co.getAGDebtorSequenceNbr()>0)AnalysisGroupBO.enableAnalysisGroup(co.getDBData(),co.getId(),co.getAGDebtorSequenceNbr());
                                else {
                                    ag = (AnalysisGroup)(AnalysisGroupBO.create(co.getDBData(),co.getId(),0,3,e.getNameDebtor(),e.getShortNameDebtor(),"",0,0,false,0))[0];
                                    co.setAGDebtorSequenceNbr(ag.getSeqNr());
                                }
                                co.setAGDebtorUsed(true);
                            }
                            break;
                        case 2: //creditors
                            if(co.getAGCreditorUsed()==false){
                                if(co.getAGCreditorSequenceNbr()>0)AnalysisGroupBO.enableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCreditorSequenceNbr());
                                else {
                                    ag = (AnalysisGroup)(AnalysisGroupBO.create(co.getDBData(),co.getId(),0,3,e.getNameCreditor(),e.getShortNameCreditor(),"",0,0,false,0))[0];
                                    co.setAGCreditorSequenceNbr(ag.getSeqNr());
                                }
                                co.setAGCreditorUsed(true);
                            }
                            break;
                        case 3: //relations
                            if(co.getAGRelationUsed()==false){
                                if(co.getAGRelationSequenceNbr()>0)AnalysisGroupBO.enableAnalysisGroup(co.getDBData(),co.getId(),co.getAGRelationSequenceNbr());
                                else {
                                    ag = (AnalysisGroup)(AnalysisGroupBO.create(co.getDBData(),co.getId(),0,3,e.getNameRelation(),e.getShortNameRelation(),"",0,0,false,0))[0];
                                    co.setAGRelationSequenceNbr(ag.getSeqNr());
                                }
                                co.setAGRelationUsed(true);
                            }
                            break;
                        case 4: //cms dimension 1
                            if(co.getCMSDimension1Used()==false){
                                if(co.getAGCMSDimension1SequenceNbr()>0)AnalysisGroupBO.enableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCMSDimension1SequenceNbr());
                                else {
                                    ag =  (AnalysisGroup)(AnalysisGroupBO.create(co.getDBData(),co.getId(),0,4,e.getCMSName1(),e.getCMSShortName1(),"",0,0,false,0))[0];
                                    co.setAGCMSDimension1SequenceNbr(ag.getSeqNr());
                                }
                                co.setCMSDimension1Used(true);
                            }
                            break;
                        case 5: //cms dimension 2
                            if(co.getCMSDimension2Used()==false){
                                if(co.getAGCMSDimension2SequenceNbr()>0)AnalysisGroupBO.enableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCMSDimension2SequenceNbr());
                                else {
                                    ag =  (AnalysisGroup)(AnalysisGroupBO.create(co.getDBData(),co.getId(),0,4,e.getCMSName2(),e.getCMSShortName2(),"",0,0,false,0))[0];
                                    co.setAGCMSDimension2SequenceNbr(ag.getSeqNr());
                                }
                                co.setCMSDimension2Used(true);
                            }
                            break;
                        case 6: //cms dimension 3
                            if(co.getCMSDimension3Used()==false){
                                if(co.getAGCMSDimension3SequenceNbr()>0)AnalysisGroupBO.enableAnalysisGroup(co.getDBData(),co.getId(),co.getAGCMSDimension3SequenceNbr());
                                else {
                                    ag =  (AnalysisGroup)(AnalysisGroupBO.create(co.getDBData(),co.getId(),0,4,e.getCMSName3(),e.getCMSShortName3(),"",0,0,false,0))[0];
                                    co.setAGCMSDimension3SequenceNbr(ag.getSeqNr());
                                }
                                co.setCMSDimension3Used(true);
                            }
                            break;
                    }
                }
            }
            // Only a company without a current batch gets a new one. A failure returns the batch
            // error key after passing the transaction to investigate, without committing.
            if(co.getCurrentBatchId()==null){
                String result = createCurrentBatch(co,userId);
                if(result!=null){
                    investigate(null,tr);
                    return result;
                }
            }
            // The six sequence numbers are written to the bean from getCompanyDataBean instead of
            // through setters on the company, and that bean is then passed to co.update. A 0 in
            // seqNr is stored as null; for example, seqNr[2] == 0 leaves SeqNr3 null.
            CompanyDataBean cd = co.getCompanyDataBean();
            cd.setSeqNr1(seqNr[0]==0?null:new Integer(seqNr[0]));
            cd.setSeqNr2(seqNr[1]==0?null:new Integer(seqNr[1]));
            cd.setSeqNr3(seqNr[2]==0?null:new Integer(seqNr[2]));
            cd.setSeqNr4(seqNr[3]==0?null:new Integer(seqNr[3]));
            cd.setSeqNr5(seqNr[4]==0?null:new Integer(seqNr[4]));
            cd.setSeqNr6(seqNr[5]==0?null:new Integer(seqNr[5]));
            co.update(cd);
            commitTransaction(active);
        }catch (Exception ex){
            // Any exception during the update is turned into the message key returned by
            // investigate; null is returned only after the commit.
            return investigate(ex,tr);
        }

        return null;
    }

    /**
     * Pushes a new name and short name to one analysis group type in every company returned by
     * getCompanies for the environment's library map. agtype must be 1 to 6, matching the case
     * numbers used in create and update: 1 debtors, 2 creditors, 3 relations, 4 to 6 CMS
     * dimensions 1 to 3.
     */
    static void updateExternalAnalysisGroups(Environment e,int agtype,String name,String shortName)
    throws Exception {
        Map<String, String> info = new HashMap<String, String>();
        info.put("facLib",e.getFacLib());
        Collection co = getCompanies(info);
        Iterator ci = co.iterator();
        // Index 0 is never filled, so agtype indexes the array directly. The array is reused for
        // every company, and each pass overwrites all six used entries.
        int[] storedSequenceNbrs = new int[7];
        while(ci.hasNext()){
            Company c = (Company)ci.next();
            storedSequenceNbrs[1] = c.getAGDebtorSequenceNbr();
            storedSequenceNbrs[2] = c.getAGCreditorSequenceNbr();
            storedSequenceNbrs[3] = c.getAGRelationSequenceNbr();
            storedSequenceNbrs[4] = c.getAGCMSDimension1SequenceNbr();
            storedSequenceNbrs[5] = c.getAGCMSDimension2SequenceNbr();
            storedSequenceNbrs[6] = c.getAGCMSDimension3SequenceNbr();
            // A stored sequence number of 0 means the company never created that group, so it is
            // skipped; for example, agtype 2 with a creditor number of 5 updates group 5.
            if(storedSequenceNbrs[agtype]>0)AnalysisGroupBO.updateExternalAnalysisGroup(e,storedSequenceNbrs[agtype],name,shortName);
        }
    }

    /**
     * Finds the batch whose key combines the company id with the company's current batch id. The
     * company is cast from slot 0 of get and dereferenced, so it must exist. A missing batch
     * yields "key_not_found" in slot 1.
     */
    public static Object[] getCurrentBatch(DBData data, String id)
    throws Exception {
        Object[] result = new Object[2];
        Company company = (Company)(get(data,id))[0];
        TransactionBatchManager tm = TransactionBatchManagerFactory.getInstance(data);
        TransactionBatchPK key = new TransactionBatchPK();
        key.setCompanyId(id);
        key.setBatchId(company.getCurrentBatchId());
        try{
            result[0] = tm.findByPrimaryKey(key);
        }catch(FinderException e){
            result[1] = "key_not_found";
        }
        return result;
    }

    /**
     * Creates a new transaction batch for the company and records its batch id as the company's
     * current batch. Returns null on success or an error key. It opens its own transaction through
     * beginTransaction and is also called inside the transactions of create and update.
     */
    public static String createCurrentBatch(Company company, String userId)
    throws Exception {
        boolean active = beginTransaction();
        DBTransaction tr = DBPersistenceManager.getCurrentTransaction();
        try{
            // The 0 passed as the last argument is forwarded unchanged to
            // TransactionBatchBO.create.
            Object[] obs = TransactionBatchBO.create(company.getDBData(),
                                                    company.getId(),
                                                    userId,0);
            // An error key from the batch creation is returned as is after the transaction is
            // passed to investigate, so the company's current batch id stays unchanged.
            if(obs[1]!=null){
                investigate(null,tr);
                return (String)obs[1];
            }
            TransactionBatch tb = (TransactionBatch)obs[0];
            // The batch id is boxed because the current batch id is an Integer, and update treats
            // null there as having no batch.
            company.setCurrentBatchId(new Integer(tb.getBatchId()));
            commitTransaction(active);
        }catch (Exception ex){
            return investigate(ex,tr);
        }
        return null;
    }


    /**
     * Refuses with "company_is_used_as_dataset" while another company still names this one as its
     * data set. Otherwise it deletes the company and returns null, or returns the message key from
     * investigate, which is given no transaction here.
     */
    public static String delete(Company company) throws Exception {

		try{
			if(isUsedAsDataSet(company))
				return "company_is_used_as_dataset";
			company.delete();
		}catch(Exception e){
			return investigate(e, null);
		}

		return null;

	}
    
    /**
     * Looks for any company whose dataSetId equals this company's id, using the company's own
     * connection data, and returns true on the first match.
     */
    public static boolean isUsedAsDataSet(Company company) throws Exception {

    	ExecutableQuery query = QueryFactory.create(Company.class);
		// The company id is bound as the _dataSetId parameter rather than placed in the filter
		// text itself.
		query.setFilter("dataSetId = ?_dataSetId");
		Map<String, String> queryParameters = new HashMap<String, String>();
		queryParameters.put("_dataSetId", company.getId());
		query.setParameters(queryParameters);

    	CompanyManager cm = CompanyManagerFactory.getInstance(company.getDBData());
    	if(cm.getFirstObject(query) != null)
    		return true;
    	
		return false;
	}



}
