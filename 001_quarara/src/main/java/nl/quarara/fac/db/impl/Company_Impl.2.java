package nl.quarara.fac.db.impl;
import java.util.ArrayList;
import java.util.Collection;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.AnalysisGroupPK;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.CreditBalance;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.ProcessParameters;
import nl.quarara.fac.db.TransactionBatch;
import nl.quarara.fac.db.TransactionBatchPK;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.impl.QueryImplementation;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Persistent company record. Relations are resolved lazily and memoised under a string key per
 * relation. The key names must match between the isCachedRelation, getCachedRelationObject and
 * addCachedRelationObject calls, or a relation is re-read every time or returns another relation's
 * value.
 */
public class Company_Impl implements Company, BusinessObject_Impl, DBTransactionListener {
    /**
     * One DOM implementation is shared by all instances. It is used only to build the empty
     * documents returned for unstored companies.
     */
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
    /**
     * Tells whether this object exists in the database. Every owned-collection accessor
     * short-circuits to an empty or null result while it is false.
     */
    protected boolean stored;
    protected DBData dbd;
    protected boolean aggregationInProgress;
    /**
     * The six seqNr fields pair with getAnalysisGroup1 to getAnalysisGroup6. Each one is the
     * second half of that group's key.
     */
    protected Integer seqNr1;
    protected Integer seqNr2;
    protected Integer seqNr3;
    protected Integer seqNr4;
    protected Integer seqNr5;
    protected Integer seqNr6;
    protected boolean seqNr1Mandatory;
    protected boolean seqNr2Mandatory;
    protected boolean seqNr3Mandatory;
    protected boolean seqNr4Mandatory;
    protected boolean seqNr5Mandatory;
    protected boolean seqNr6Mandatory;
    protected String defaultAnalysisCode1;
    protected String defaultAnalysisCode2;
    protected String defaultAnalysisCode3;
    protected String defaultAnalysisCode4;
    protected String defaultAnalysisCode5;
    protected String defaultAnalysisCode6;
    protected boolean useValuationMainAccount;

    public boolean getAggregationInProgress() throws Exception {
        return aggregationInProgress;
    }

    public Integer getSeqNr1() throws Exception {
        return seqNr1;
    }

    public Integer getSeqNr2() throws Exception {
        return seqNr2;
    }

    public Integer getSeqNr3() throws Exception {
        return seqNr3;
    }

    public Integer getSeqNr4() throws Exception {
        return seqNr4;
    }

    public Integer getSeqNr5() throws Exception {
        return seqNr5;
    }

    public Integer getSeqNr6() throws Exception {
        return seqNr6;
    }

    public boolean getSeqNr1Mandatory() throws Exception {
        return seqNr1Mandatory;
    }

    public boolean getSeqNr2Mandatory() throws Exception {
        return seqNr2Mandatory;
    }

    public boolean getSeqNr3Mandatory() throws Exception {
        return seqNr3Mandatory;
    }

    public boolean getSeqNr4Mandatory() throws Exception {
        return seqNr4Mandatory;
    }

    public boolean getSeqNr5Mandatory() throws Exception {
        return seqNr5Mandatory;
    }

    public boolean getSeqNr6Mandatory() throws Exception {
        return seqNr6Mandatory;
    }

    public String getDefaultAnalysisCode1() throws Exception {
        return defaultAnalysisCode1;
    }

    public String getDefaultAnalysisCode2() throws Exception {
        return defaultAnalysisCode2;
    }

    public String getDefaultAnalysisCode3() throws Exception {
        return defaultAnalysisCode3;
    }

    public String getDefaultAnalysisCode4() throws Exception {
        return defaultAnalysisCode4;
    }

    public String getDefaultAnalysisCode5() throws Exception {
        return defaultAnalysisCode5;
    }

    public String getDefaultAnalysisCode6() throws Exception {
        return defaultAnalysisCode6;
    }

    public boolean getUseValuationMainAccount() throws Exception {
        return useValuationMainAccount;
    }

    /**
     * Self-relation resolved through the company manager using getDataSetId. A null id caches null
     * without a database call.
     */
    public Company getDataSet() throws Exception {
        // A cached null counts as resolved, so a null result is returned from the cache without a
        // new lookup.
        if (isCachedRelation("DataSet")) {
            return (Company) getCachedRelationObject("DataSet");
        } else {
            if (getDataSetId() == null) return (Company) addCachedRelationObject("DataSet", null);
            try {
                // When the lookup throws FinderException, null is returned but nothing is cached,
                // so every later call repeats the lookup. A null key, by contrast, caches null at
                // once.
                return (Company) addCachedRelationObject("DataSet", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getDataSetId()));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Resolves the current batch of this company from the composite key (company id, current batch
     * id).
     */
    public TransactionBatch getCurrentTransactionBatch() throws Exception {
        if (isCachedRelation("CurrentTransactionBatch")) {
            return (TransactionBatch) getCachedRelationObject("CurrentTransactionBatch");
        } else {
            TransactionBatchPK primaryKey = new TransactionBatchPK();
            // Both key parts must be present. A missing company id or batch id caches null, so the
            // batch is not looked up again until the cached relation is cleared.
            if (getId() == null) return (TransactionBatch) addCachedRelationObject("CurrentTransactionBatch", null);
            ((TransactionBatchPK) primaryKey).setCompanyId(getId());
            // The key is filled in two steps, company id first and then batch id. Returning at
            // either null leaves the half-filled key unused.
            if (getCurrentBatchId() == null) return (TransactionBatch) addCachedRelationObject("CurrentTransactionBatch", null);
            ((TransactionBatchPK) primaryKey).setBatchId(getCurrentBatchId());
            try {
                return (TransactionBatch) addCachedRelationObject("CurrentTransactionBatch", ((TransactionBatchManager_Impl) TransactionBatchManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * The six analysis-group accessors are identical apart from their slot number, cache key and
     * seqNr field. Change them together.
     */
    public AnalysisGroup getAnalysisGroup1() throws Exception {
        if (isCachedRelation("AnalysisGroup1")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup1");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            // The group is keyed by company id plus seqNr1. Either part being null caches null for
            // this relation slot.
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup1", null);
            ((AnalysisGroupPK) primaryKey).setCompanyId(getId());
            // A null seqNr1 means no group is linked in slot 1, and getSeqNr1Mandatory plays no
            // part in this lookup.
            if (getSeqNr1() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup1", null);
            ((AnalysisGroupPK) primaryKey).setSeqNr(getSeqNr1());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup1", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    public AnalysisGroup getAnalysisGroup2() throws Exception {
        if (isCachedRelation("AnalysisGroup2")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup2");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup2", null);
            ((AnalysisGroupPK) primaryKey).setCompanyId(getId());
            if (getSeqNr2() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup2", null);
            ((AnalysisGroupPK) primaryKey).setSeqNr(getSeqNr2());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup2", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    public AnalysisGroup getAnalysisGroup3() throws Exception {
        if (isCachedRelation("AnalysisGroup3")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup3");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup3", null);
            ((AnalysisGroupPK) primaryKey).setCompanyId(getId());
            if (getSeqNr3() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup3", null);
            ((AnalysisGroupPK) primaryKey).setSeqNr(getSeqNr3());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup3", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    public AnalysisGroup getAnalysisGroup4() throws Exception {
        if (isCachedRelation("AnalysisGroup4")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup4");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup4", null);
            ((AnalysisGroupPK) primaryKey).setCompanyId(getId());
            if (getSeqNr4() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup4", null);
            ((AnalysisGroupPK) primaryKey).setSeqNr(getSeqNr4());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup4", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    public AnalysisGroup getAnalysisGroup5() throws Exception {
        if (isCachedRelation("AnalysisGroup5")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup5");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup5", null);
            ((AnalysisGroupPK) primaryKey).setCompanyId(getId());
            if (getSeqNr5() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup5", null);
            ((AnalysisGroupPK) primaryKey).setSeqNr(getSeqNr5());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup5", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    public AnalysisGroup getAnalysisGroup6() throws Exception {
        if (isCachedRelation("AnalysisGroup6")) {
            return (AnalysisGroup) getCachedRelationObject("AnalysisGroup6");
        } else {
            AnalysisGroupPK primaryKey = new AnalysisGroupPK();
            if (getId() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup6", null);
            ((AnalysisGroupPK) primaryKey).setCompanyId(getId());
            if (getSeqNr6() == null) return (AnalysisGroup) addCachedRelationObject("AnalysisGroup6", null);
            ((AnalysisGroupPK) primaryKey).setSeqNr(getSeqNr6());
            try {
                return (AnalysisGroup) addCachedRelationObject("AnalysisGroup6", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
            } catch (FinderException fe) {
                return null;
            }
        }
    }

    /**
     * Owned one-to-one relation. At most one ProcessParameters row may reference this company.
     */
    public ProcessParameters getProcessParameters() throws Exception {
        if (isCachedRelation("ProcessParameters")) {
            return (ProcessParameters) getCachedRelationObject("ProcessParameters");
        } else {
            // An unstored company has no owned rows yet. The early return skips the cache, so once
            // the object is stored the first call looks the relation up for real.
            if (!(stored)) return null;
            // Only the first call after storing hits the database. An empty result is cached as
            // null, so later calls also return null without querying again. More than one owned
            // row is treated as corruption and nothing is cached, so every later call throws
            // again.
            Collection col = ((ProcessParametersManager_Impl) ProcessParametersManager_Impl.getInstance(dbd)).getOwnedProcessParameters(this);
            if (col.isEmpty())
                return (ProcessParameters) addCachedRelationObject("ProcessParameters", null);
            else if (col.size() == 1) return (ProcessParameters) addCachedRelationObject("ProcessParameters", col.toArray()[0]);
            else
                throw new Exception("Corrupted database: one to one owning relation ProcessParameters from Company to ProcessParameters has multiplicity one to many in database!!");
        }
    }

    /**
     * Returns the first asset matching the query within this company. The result is never cached.
     * With a null query, a new default query is built, so the result is simply any one of the
     * company's assets.
     */
    public Asset getAssetsObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = (Query) QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        // The manager decides which row counts as first. With no ordering on the query, the choice
        // is not fixed by this code.
        return (Asset) AssetManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Returns the company's assets. Without a query, the full list is memoised under
     * "AssetsCollection".
     */
    public Collection getAssetsCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        // The cache is consulted only when no query is given. Any explicit query always goes to
        // the database, even if a cached collection exists.
        if (nullQuery && isCachedRelation("AssetsCollection")) {
            return (Collection) getCachedRelationObject("AssetsCollection");
        } else {
            // An unstored company returns a fresh empty list and does not cache it, so a later
            // call after storing will query.
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            // Only the default, unfiltered query result is cached. A caller-supplied query may
            // narrow the rows, and caching it would hand the narrowed collection to later callers
            // that pass null.
            if (nullQuery)
                return (Collection) addCachedRelationObject("AssetsCollection", AssetManager_Impl.getInstance(dbd).getCollection(query));
            else
                return AssetManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    /**
     * An unstored company yields a new document whose only element is an empty root named "data".
     * Callers always get a document, never null.
     */
    public Document getAssetsDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return AssetManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

    /**
     * The empty fragment belongs to a new throwaway document. To insert it into another document,
     * callers must import or adopt it first.
     */
    public DocumentFragment getAssetsDocumentFragment(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return AssetManager_Impl.getInstance(dbd).getDocumentFragment(query);
        }
    }

    /**
     * An unstored company gives an empty list, not null. The list is never cached.
     */
    public ArrayList getAssetsDocumentFragmentArrayList(Query query) throws Exception {
        if (!(stored)) return new ArrayList();
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = (Query) QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return AssetManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    /**
     * Same contract as getAssetsObject, applied to memos.
     */
    public Memo getMemosObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = (Query) QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return (Memo) MemoManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Same caching rule as getAssetsCollection, under the key "MemosCollection".
     */
    public Collection getMemosCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        if (nullQuery && isCachedRelation("MemosCollection")) {
            return (Collection) getCachedRelationObject("MemosCollection");
        } else {
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            if (nullQuery)
                return (Collection) addCachedRelationObject("MemosCollection", MemoManager_Impl.getInstance(dbd).getCollection(query));
            else
                return MemoManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    /**
     * Same contract as getAssetsDocument, applied to memos.
     */
    public Document getMemosDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return MemoManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

    public DocumentFragment getMemosDocumentFragment(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return MemoManager_Impl.getInstance(dbd).getDocumentFragment(query);
        }
    }

    public ArrayList getMemosDocumentFragmentArrayList(Query query) throws Exception {
        if (!(stored)) return new ArrayList();
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = (Query) QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return MemoManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    /**
     * Same contract as getAssetsObject, applied to credits.
     */
    public Credit getCreditsObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = (Query) QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return (Credit) CreditManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Same caching rule as getAssetsCollection, under the key "CreditsCollection".
     */
    public Collection getCreditsCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        if (nullQuery && isCachedRelation("CreditsCollection")) {
            return (Collection) getCachedRelationObject("CreditsCollection");
        } else {
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            if (nullQuery)
                return (Collection) addCachedRelationObject("CreditsCollection", CreditManager_Impl.getInstance(dbd).getCollection(query));
            else
                return CreditManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    public Document getCreditsDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return CreditManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

    public DocumentFragment getCreditsDocumentFragment(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null).createDocumentFragment();
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return CreditManager_Impl.getInstance(dbd).getDocumentFragment(query);
        }
    }

    public ArrayList getCreditsDocumentFragmentArrayList(Query query) throws Exception {
        if (!(stored)) return new ArrayList();
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = (Query) QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return CreditManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
    }

    /**
     * Same contract as getAssetsObject, applied to credit balances.
     */
    public CreditBalance getCreditBalancesObject(Query query) throws Exception {
        if (!(stored)) return null;
        String relationFilter = "companyId = ?companyId";
        if (query == null) {
            query = (Query) QueryFactory.create();
        }
        ((QueryImplementation) query).setParameter("companyId", getId());
        ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
        return (CreditBalance) CreditBalanceManager_Impl.getInstance(dbd).getFirstObject(query);
    }

    /**
     * Same caching rule as getAssetsCollection, under the key "CreditBalancesCollection".
     */
    public Collection getCreditBalancesCollection(Query query) throws Exception {
        boolean nullQuery = query == null;
        if (nullQuery && isCachedRelation("CreditBalancesCollection")) {
            return (Collection) getCachedRelationObject("CreditBalancesCollection");
        } else {
            if (!(stored)) return new ArrayList();
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            if (nullQuery)
                return (Collection) addCachedRelationObject("CreditBalancesCollection", CreditBalanceManager_Impl.getInstance(dbd).getCollection(query));
            else
                return CreditBalanceManager_Impl.getInstance(dbd).getCollection(query);
        }
    }

    /**
     * Same contract as getAssetsDocument, applied to credit balances.
     */
    public Document getCreditBalancesDocument(Query query) throws Exception {
        if (!(stored))
            return domImplementation.createDocument("", "data", null);
        else {
            String relationFilter = "companyId = ?companyId";
            if (query == null) {
                query = (Query) QueryFactory.create();
            }
            ((QueryImplementation) query).setParameter("companyId", getId());
            ((QueryImplementation) query).setRelationFilter("companyId = ?companyId");
            return CreditBalanceManager_Impl.getInstance(dbd).getDocument(query);
        }
    }

}
