/*
 * Keeps one analysis-code row (company id, sequence number, code and description) in memory and
 * writes it back to its database table by itself. Setters record a change and then insert or
 * update the row at once, unless updates are held, deferred to an atomic transaction, or the
 * object is still being built. Each write compares against a DBImage of the last known row values,
 * and a TransactionImage snapshot lets rollback restore fields and flags. Getters and relation
 * lookups go through manager singletons, and an optional per-object map caches the related objects
 * they find.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.AnalysisCode;
import nl.quarara.fac.db.AnalysisCodeDataBean;
import nl.quarara.fac.db.AnalysisCodePK;
import nl.quarara.fac.db.AnalysisGroupPK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.Query;
import nl.quarara.jsql.QueryFactory;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.impl.QueryImplementation;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.DocumentFragment;

/**
 * The primary key is companyId, seqNr and code; equals and hashCode use these plus the database
 * id, and ignore description. Most getters call assureStorage, so reading an object that has never
 * been stored can insert it.
 */
public class AnalysisCode_Impl implements AnalysisCode,
		BusinessObject_Impl, DBTransactionListener
{
	private static final String APPLICATION = "fac";
	/**
	 * Maps the logical attribute names "CompanyId", "SeqNr", "Code" and "Description" to the table
	 * and column names of each provider.
	 */
	private static final PersistenceMetaData pmd = PersistenceMetaDataAnalysisCode.getInstance();
	private static final AttributeAccessor generalAccessor = new AttributeAccessor();;
	protected static final boolean verbose = Log.debug();
	protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();

	// Attribute cdmf flags - ONLINE / OFFLINE handling
	protected static final boolean autoUpdate = true;

	// FLAGS
	protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
	/**
	 * When the configuration enables this, changes made inside an atomic transaction are
	 * registered with the transaction instead of being written at once.
	 */
	protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
	/**
	 * True once this object has been registered with the transaction as deferred; save, commit and
	 * rollback clear it.
	 */
	protected boolean updateDefered;
	/**
	 * Set by set(bean) so its four setters do not each trigger a save; the one autoUpdate at the
	 * end of set saves them together.
	 */
	protected boolean holdUpdate; // When doing multiple sets, no intermediate save is needed..
	protected boolean dirty; // CDMF: Changed on next write to DB
	/**
	 * True when the row is believed to exist in the database; it decides between insert and update
	 * in save.
	 */
	protected boolean stored;
	protected boolean deleted;
	/**
	 * While true, setters skip preSet and autoUpdate, so constructors only fill fields and never
	 * touch the database.
	 */
	protected boolean underConstruction;
	/**
	 * True while registered as a listener of the current atomic transaction, so the listener is
	 * added only once.
	 */
	protected boolean participatingInTransaction;
	/**
	 * Cached hash; 0 means not yet computed.
	 */
	protected int hashCode = 0;

	// OBJECT VERSIONS
	protected transient HashMap relationalCache;
	/**
	 * Snapshot of the DB image and the stored and deleted flags taken at the start of an atomic
	 * transaction or at commit; rollback restores from it.
	 */
	private TransactionImage transactionImage;
	/**
	 * Column values as last read from or written to the database; update uses them in its WHERE
	 * clause to detect rows changed by others. Stays null for a new object until insert.
	 */
	private DBImage currentDBImage;

	// Instance attributes
	protected DBData dbd;
	protected String companyId;
	protected int seqNr;
	protected String code;
	protected String description;

	/**
	 * Uses the default database data of the "fac" application.
	 */
	protected AnalysisCode_Impl() throws Exception
	{
		this(DBData.getDefaultDBData(APPLICATION));
	}

	/**
	 * All fields start from the defaults of initializeTheImplementationClass; nothing is written
	 * until a setter or getter runs outside construction.
	 */
	protected AnalysisCode_Impl(DBData _dbd) throws Exception
	{
		dbd = _dbd;
		initializeTheImplementationClass();
	}

	/**
	 * The key setters run with underConstruction set, so the new object is not saved here; it is
	 * inserted later by the first getter or setter call made outside construction.
	 */
	protected AnalysisCode_Impl(DBData _dbd, String _companyId, int _seqNr, String _code) throws Exception
	{
		dbd = _dbd;

		initializeTheImplementationClass();
		try
		{
			underConstruction = true;

			setCompanyId(_companyId);
			setSeqNr(_seqNr);
			setCode(_code);
		}
		finally
		{
			underConstruction = false;
		}
	}

	protected AnalysisCode_Impl(DBData _dbd, AnalysisCodeDataBean bean) throws Exception
	{
		dbd = _dbd;
		// Only the exact bean class is accepted, so even a subclass of AnalysisCodeDataBean is
		// rejected.
		if (!bean.getClass().getName().equals("nl.quarara.fac.db.AnalysisCodeDataBean"))
		{
			throw new IllegalArgumentException("JSQL: Tried to instantiate AnalysisCode with " + bean.getClass().getName() + "!! Use nl.quarara.fac.db.AnalysisCodeDataBean instead !");
		}

		initializeTheImplementationClass();
		try
		{
			underConstruction = true;

			setCompanyId(bean.getCompanyId());
			setSeqNr(bean.getSeqNr());
			setCode(bean.getCode());
			setDescription(bean.getDescription());
		}
		finally
		{
			underConstruction = false;
		}
	}

	/**
	 * For rows just read from a query: the fields come from the result set and the object counts
	 * as stored, but no DB image exists until the first preSet.
	 */
	public AnalysisCode_Impl(DBData _dbd, ResultSet rs) throws Exception
	{
		dbd = _dbd;
		// We know we have just read it from the database...
		loadData(rs);
		stored = true;
	}

	/**
	 * Reads the current row of the result set by column names resolved for this object's provider.
	 * A SQL NULL in a string column yields null rather than the default empty string.
	 */
	public void loadData(ResultSet rs) throws Exception
	{
		initializeTheImplementationClass();
		ConnectionProvider provider = getConnectionProvider();
		companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
		seqNr = rs.getInt(pmd.getFieldName("SeqNr", provider));
		code = rs.getString(pmd.getFieldName("Code", provider));
		description = rs.getString(pmd.getFieldName("Description", provider));

		// An existing image is set to the loaded values, so commit and rollback still find it.
		if (currentDBImage != null)
		{
			updateDBImage();
		}
	}

	protected ConnectionProvider getConnectionProvider() throws Exception
	{
		// The provider depends on this object's DBData, so it can be an atomic transaction for one
		// database and a plain pool for another.
		return DBPersistenceManager.getConnectionProvider(dbd);
	}

	
	/**
	 * Builds a new key on each call; because it uses the getters, calling it on an object that is
	 * neither stored nor deferred inserts the object first.
	 */
	public Object getPrimaryKey() throws Exception
	{
		AnalysisCodePK key = new AnalysisCodePK();
		key.setCompanyId(getCompanyId());
		key.setSeqNr(getSeqNr());
		key.setCode(getCode());
		return key;
	}


	
	public String getCompanyId() throws Exception
	{
		// Makes sure the row exists before the value is handed out; see assureStorage.
		assureStorage();
		return companyId;
	}

	
	public int getSeqNr() throws Exception
	{
		assureStorage();
		return seqNr;
	}

	
	public String getCode() throws Exception
	{
		assureStorage();
		return code;
	}

	
	/**
	 * Unlike the key getters, this one does not call assureStorage.
	 */
	public String getDescription() throws Exception
	{
		return description;
	}

	/**
	 * Returns the owning company, caching it on success. A FinderException gives null and nothing
	 * is cached, so the next call queries again. If the cached company was deleted, the cache
	 * lookup yields null without a new query.
	 */
	public nl.quarara.fac.db.Company getOwnedByCompanyAsAnalysisCodes() throws Exception
	{
		if (isCachedRelation("ownedByCompanyAsAnalysisCodes"))
		{
			return (nl.quarara.fac.db.Company) getCachedRelationObject("ownedByCompanyAsAnalysisCodes");
		}
		if (getCompanyId() == null)
		{
			return null;
		}

		try
		{
			return (nl.quarara.fac.db.Company) addCachedRelationObject("ownedByCompanyAsAnalysisCodes", ((CompanyManager_Impl) CompanyManager_Impl.getInstance(dbd)).findByPrimaryKey(getCompanyId()));
		}
		catch (FinderException fe)
		{	
			return null;
		}
	}

	/**
	 * Looks up the owning analysis group by companyId and seqNr, the first two parts of this
	 * object's key; a missing group gives null and is not cached.
	 */
	public nl.quarara.fac.db.AnalysisGroup getOwnedByAnalysisGroupAsCodes() throws Exception
	{
		if (isCachedRelation("ownedByAnalysisGroupAsCodes"))
		{
			return (nl.quarara.fac.db.AnalysisGroup) getCachedRelationObject("ownedByAnalysisGroupAsCodes");
		}

		AnalysisGroupPK primaryKey = new AnalysisGroupPK();
		primaryKey.setCompanyId(getCompanyId());
		primaryKey.setSeqNr(getSeqNr());

		try
		{
			return (nl.quarara.fac.db.AnalysisGroup) addCachedRelationObject("ownedByAnalysisGroupAsCodes", ((AnalysisGroupManager_Impl) AnalysisGroupManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
		}
		catch (FinderException fe)
		{	
			return null;
		}
	}

	/**
	 * Tries the company first and the analysis group second; returns null when neither is found.
	 */
	public BusinessObject ownedByBusinessObject() throws Exception
	{
		BusinessObject owningBusinessObject = null;
		if ((owningBusinessObject = getOwnedByCompanyAsAnalysisCodes()) != null)
		{
			return owningBusinessObject;
		}

		if ((owningBusinessObject = getOwnedByAnalysisGroupAsCodes()) != null)
		{
			return owningBusinessObject;
		}
		return owningBusinessObject;
	}

	/**
	 * Returns null for an object that is not stored, without a query. Otherwise the filter binds
	 * analysisGroupCompanyId to this object's companyId, plus seqNr and code, and the first
	 * matching asset code is fetched.
	 */
	public nl.quarara.fac.db.AssetAnalysisCode getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeObject(Query query) throws Exception
	{
		if (!stored)
		{
			return null;
		}
		final String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr AND code = ?code";

		// A null query means no extra conditions; a caller-supplied query is changed in place,
		// since its parameters and relation filter are overwritten.
		if (query == null)
		{
			query = QueryFactory.create();
		}

		// The cast needs the query to be a QueryImplementation, as QueryFactory creates; any other
		// Query type throws a ClassCastException.
		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId", getCompanyId());
		queryImpl.setParameter("seqNr", getSeqNr());
		queryImpl.setParameter("code", getCode());
		queryImpl.setRelationFilter(relationFilter);

		return AssetAnalysisCodeManager_Impl.getInstance(dbd).getFirstObject(query);
	}

	/**
	 * Same filter as the single-object lookup, but all matches are returned; an unstored object
	 * gives an empty list.
	 */
	public java.util.Collection getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeCollection(Query query) throws Exception
	{
		if (!stored)
		{
			return new ArrayList();
		}
		final String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr AND code = ?code";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId", getCompanyId());
		queryImpl.setParameter("seqNr", getSeqNr());
		queryImpl.setParameter("code", getCode());
		queryImpl.setRelationFilter(relationFilter);

		return AssetAnalysisCodeManager_Impl.getInstance(dbd).getCollection(query);
	}

	/**
	 * An unstored object gets an empty document with a "data" root element instead of a query
	 * result.
	 */
	public org.w3c.dom.Document getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeDocument(Query query) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null);
		}

		final String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr AND code = ?code";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId", getCompanyId());
		queryImpl.setParameter("seqNr", getSeqNr());
		queryImpl.setParameter("code", getCode());
		queryImpl.setRelationFilter(relationFilter);

		return AssetAnalysisCodeManager_Impl.getInstance(dbd).getDocument(query);
	}

	/**
	 * An unstored object gets an empty fragment from a fresh "data" document.
	 */
	public DocumentFragment getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeDocumentFragment(Query query) throws Exception
	{
		if (!stored)
		{
			return domImplementation.createDocument("", "data", null).createDocumentFragment();
		}

		final String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr AND code = ?code";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId", getCompanyId());
		queryImpl.setParameter("seqNr", getSeqNr());
		queryImpl.setParameter("code", getCode());
		queryImpl.setRelationFilter(relationFilter);

		return AssetAnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragment(query);
	}

	/**
	 * An unstored object gets an empty list; otherwise the manager returns one fragment per
	 * matching asset code.
	 */
	public java.util.ArrayList getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeDocumentFragmentArrayList(Query query) throws Exception
	{
		if (!stored)
		{
			return new ArrayList();
		}

		final String relationFilter = "analysisGroupCompanyId = ?analysisGroupCompanyId AND seqNr = ?seqNr AND code = ?code";

		if (query == null)
		{
			query = QueryFactory.create();
		}

		QueryImplementation queryImpl = (QueryImplementation) query;
		queryImpl.setParameter("analysisGroupCompanyId", getCompanyId());
		queryImpl.setParameter("seqNr", getSeqNr());
		queryImpl.setParameter("code", getCode());
		queryImpl.setRelationFilter(relationFilter);

		return AssetAnalysisCodeManager_Impl.getInstance(dbd).getDocumentFragmentArrayList(query);
	}

	/**
	 * Only asset analysis codes are counted as referencing this object; the list is empty until
	 * the object is stored.
	 */
	public java.util.Collection referencedByBusinessObjects() throws Exception
	{
		java.util.ArrayList list = new java.util.ArrayList();

		list.addAll(getAssetAnalysisCodesReferencingAnalysisCodeAsAnalysisCodeCollection(null));
		return list;
	}

	
	/**
	 * A null id is stored as the empty string, so setting null on an object whose id is already ""
	 * changes nothing and saves nothing. A real change goes preSet, assign, autoUpdate, in that
	 * order, so the DB image keeps the old value for the update's WHERE clause.
	 */
	public void setCompanyId(String _companyId) throws Exception
	{
		if (_companyId == null)
		{
			_companyId = "";
		}
		if (_companyId.equals(getCompanyId()))
		{
			return;
		}

		preSet();
		companyId = _companyId;
		autoUpdate();
	}

	
	/**
	 * Returns early when the value is unchanged, so no write and no dirty flag follow.
	 */
	public void setSeqNr(int _seqNr) throws Exception
	{
		if (_seqNr == getSeqNr())
		{
			return;
		}

		preSet();
		seqNr = _seqNr;
		autoUpdate();
	}

	
	/**
	 * Null becomes the empty string, as for the company id.
	 */
	public void setCode(String _code) throws Exception
	{
		if (_code == null)
		{
			_code = "";
		}
		if (_code.equals(getCode()))
		{
			return;
		}

		preSet();
		code = _code;
		autoUpdate();
	}

	
	/**
	 * Null becomes the empty string; an equal value causes no write.
	 */
	public void setDescription(String _description) throws Exception
	{
		if (_description == null)
		{
			_description = "";
		}
		if (_description.equals(getDescription()))
		{
			return;
		}

		preSet();
		description = _description;
		autoUpdate();
	}

	/**
	 * Key and description default to "" and seqNr to 0, the values a new object has before its
	 * setters run.
	 */
	private void initializeTheImplementationClass() throws Exception
	{
		companyId = "";
		seqNr = 0;
		code = "";
		description = "";
	}

	/**
	 * Creates the image on first use and copies all four fields into it, so it always reflects the
	 * values just written or read.
	 */
	protected void updateDBImage() throws Exception
	{
		if (currentDBImage == null)
		{
			currentDBImage = new DBImage();
		}

		currentDBImage.companyId = companyId;

		currentDBImage.seqNr = seqNr;

		currentDBImage.code = code;

		currentDBImage.description = description;

		// Because currentDBImages is dynamic and could now be identical to the transactionimage..
		updateTransactionImage();
	}

	/**
	 * Order matters: construction skips everything, a deleted object refuses any change, and only
	 * then is the object marked dirty. It is saved at once unless the update was deferred to a
	 * transaction or is held by set(bean).
	 */
	private void autoUpdate() throws Exception
	{
		if (underConstruction)
		{
			return;
		}

		if (deleted)
		{
			throw new InvalidStateException
					("AnalysisCode is deleted!");
		}
		
		dirty = true; ;

		if (!deferUpdate())
		{
			if (autoUpdate)
			{
				if (!holdUpdate)
				{
					save();
				}
			}
		}
	}

	
	/**
	 * Inserts an object that has never been stored by forcing a save even while set(bean) holds
	 * updates, then restores the hold flag. Nothing happens when the object is already stored,
	 * when its update is deferred, or during construction.
	 */
	public void assureStorage() throws Exception
	{
		if (!stored && !updateDefered)
		{
			boolean pre = holdUpdate;
			holdUpdate = false;
			autoUpdate();
			holdUpdate = pre;
		}
	}

	/*
	   * DELETE DOES NOT DO...
	   * AUTOREFRESH --> YOU ALWAYS HAVE THE CORRECT OBJECT TO DELETE.. FOR THE MOMENT..
	   * REFRESHDATA
	   * AUTOSAVE --> SAME AS AUTOREFRESH
	   * SAVE
	   */
	public void delete() throws Exception
	{
		// Deleting twice is a no-op.
		if (deleted)
		{
			return;
		}

		// An unstored object is only flagged deleted; there is no row to remove.
		if (stored)
		{
			ConnectionProvider provider = getConnectionProvider();
			// Inside an atomic transaction the object first snapshots its image and registers as a
			// listener, so a rollback can bring back the row state and the deleted flag.
			if (!participatingInTransaction)
			{
				if (provider instanceof AtomicDBTransaction)
				{
					if (currentDBImage == null)
					{
						updateDBImage();
					}
					updateTransactionImage();
					((AtomicDBTransaction) provider).addListener(this);
					participatingInTransaction = true;
					
					updateDefered = false;
				}
			}

			AnalysisCodePK key = new AnalysisCodePK();
			key.setCompanyId(getCompanyId());
			key.setSeqNr(getSeqNr());
			key.setCode(getCode());

			//DELETE YOURSELF..
			((AnalysisCodeManager_Impl) AnalysisCodeManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
		}
		// Once set, save and autoUpdate throw InvalidStateException.
		deleted = true;
		return;
	}

	
	/**
	 * Pending changes are saved first, which also throws if the object was deleted. The relation
	 * cache is then dropped and all fields are reloaded by primary key. If the row no longer
	 * exists, a DeletedException is thrown.
	 */
	public void refreshData() throws Exception
	{
		save();

		relationalCache = null;

		ResultSet rs = null;
		try
		{
			rs = ((AnalysisCodeManager_Impl) AnalysisCodeManager_Impl.getInstance(dbd)).getResultSet((AnalysisCodePK) getPrimaryKey());
			loadData(rs);
		}
		catch (FinderException e)
		{
			throw new DeletedException("Deleted by other user");
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (Exception e)
				{
					Log.error(e.getMessage());
				}
			}
		}
	}

	/**
	 * Uses the raw fields rather than the getters, so computing the hash never triggers an insert.
	 */
	public int hashCode()
	{
		// The hash is computed once and kept. Changing key fields afterwards does not change it,
		// so do not change them while the object sits in a hashed collection. For dbId 3,
		// companyId "A", seqNr 7 and code "X", the hash is taken from "1109723631_3", "A", "7" and
		// "X" joined by NUL characters. A string whose hash is 0 is recomputed on every call.
		if (hashCode == 0)
		{
			try
			{
				hashCode = new String("1109723631_" + dbd.getDBId() + "\0" + companyId + "\0" + seqNr + "\0" + code).hashCode();
			}
			catch (Exception e)
			{
				// hashCode cannot throw checked exceptions, so failures are rethrown unchecked.
				throw new RuntimeException(e.getMessage());
			}
		}
		return hashCode;
	}

	
	/**
	 * Returns a new bean holding the current values; the getters may insert an unstored object
	 * first.
	 */
	public AnalysisCodeDataBean getDataBean() throws Exception
	{
		return getDataBean(null);
	}

	
	public AnalysisCodeDataBean getAnalysisCodeDataBean() throws Exception
	{
		return getDataBean(null);
	}

	private AnalysisCodeDataBean getDataBean(AnalysisCodeDataBean bean) throws Exception
	{
		if (bean == null)
		{
			bean = new AnalysisCodeDataBean();
		}

		bean.setCompanyId(getCompanyId());
		bean.setSeqNr(getSeqNr());
		bean.setCode(getCode());
		bean.setDescription(getDescription());

		return bean;
	}

	/**
	 * Equal means same companyId, seqNr and code, same concrete class and same database id;
	 * description is not compared. The getters can insert either object if it is not stored, and
	 * any checked exception becomes a RuntimeException.
	 */
	public boolean equals(Object object)
	{
		try
		{
			if (object == null)
			{
				return false;
			}
			if (!(object instanceof AnalysisCode_Impl))
			{
				return false;
			}

			AnalysisCode_Impl bo = (AnalysisCode_Impl) object;

			if (bo.getCompanyId() == null)
			{
				if (getCompanyId() != null)
				{
					return false;
				}
			}
			else
			{
				if (!bo.getCompanyId().equals(getCompanyId()))
				{
					return false;
				}
			}

			if (bo.getSeqNr()!=getSeqNr()) {
				return false;
			}

			if (bo.getCode() == null)
			{
				if (getCode() != null)
				{
					return false;
				}
			}
			else
			{
				if (!bo.getCode().equals(getCode()))
				{
					return false;
				}
			}

			if (bo.getClass() != this.getClass())
			{
				return false;
			}

			if (bo.getDBId() == getDBId())
			{
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	
	public void update(AnalysisCodeDataBean bean) throws Exception
	{
		set(bean);
	}

	
	/**
	 * Copies all four values with one save at the end instead of one per setter. On an object that
	 * is not yet stored, the first getter inside the setters still inserts the current values
	 * through assureStorage; the held changes are then written by the final autoUpdate. The old
	 * hold flag is restored even when a setter throws.
	 */
	public void set(AnalysisCodeDataBean bean) throws Exception
	{
		preSet();
		boolean pre = holdUpdate;
		try
		{
			holdUpdate = true;

			setCompanyId(bean.getCompanyId());
			setSeqNr(bean.getSeqNr());
			setCode(bean.getCode());
			setDescription(bean.getDescription());
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			holdUpdate = pre;
		}

		autoUpdate();
	}

	/**
	 * Inserts a new object, or updates a stored one only when it is dirty. In both cases the
	 * deferred flag is cleared so later changes can be deferred again.
	 */
	public void save() throws Exception
	{
		if (deleted)
		{
			throw new InvalidStateException
					(-1, "AnalysisCode is deleted!");

		}

		if (!stored)
		{
			insert();
		}
		else
		{
			if (dirty)
			{
				update();
			}
		}
		// When insert or update is done.. reset deferupdate..
		updateDefered = false;
	}

	/**
	 * Optimistic update: the SET part writes the current fields and the WHERE part matches every
	 * column against the DB image, description included. It relies on preSet or insert having
	 * created the DB image.
	 */
	private void update() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();

		DBConnection dbc = null;
		if (provider instanceof AtomicDBTransaction)
		{
			// In an atomic transaction the connection comes from the transaction, so this write is
			// part of it.
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc = provider.getConnection();
		}

		DBImage image = currentDBImage;

		StringBuffer key = new StringBuffer("nl.quarara.fac.db.AnalysisCode.save");
		try
		{

			// The statement is cached on the connection under a fixed key and only built on the
			// first call.
			PreparedStatement prep = dbc.getPreparedStatement(key.toString());
			if (prep == null)
			{
				prep = dbc.getPreparedStatement(key.toString(), " UPDATE " + provider.getPrefix() + pmd.getTableName(provider) +
						" SET " +
						pmd.getFieldName("CompanyId", provider) +
						" = ? " + ", " +
						pmd.getFieldName("SeqNr", provider) +
						" = ? " + ", " +
						pmd.getFieldName("Code", provider) +
						" = ? " + ", " +
						pmd.getFieldName("Description", provider) +
						" = ? " +
						" WHERE " +
						pmd.getFieldName("CompanyId", provider) +
						" = ? " + " AND  " +
						pmd.getFieldName("SeqNr", provider) +
						" = ? " + " AND  " +
						pmd.getFieldName("Code", provider) +
						" = ? " + " AND  " +
						pmd.getFieldName("Description", provider) +
						" = ? ");
			}

			int parmIndex = 1;
			prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));

			prep.setObject(parmIndex++, new Integer(seqNr), mapping.getJDBCTypeFor("int"));

			prep.setObject(parmIndex++, code, mapping.getJDBCTypeFor("String"));

			prep.setObject(parmIndex++, description, mapping.getJDBCTypeFor("String"));

			prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));

			prep.setObject(parmIndex++, new Integer(image.seqNr), mapping.getJDBCTypeFor("int"));

			prep.setObject(parmIndex++, image.code, mapping.getJDBCTypeFor("String"));

			prep.setObject(parmIndex++, image.description, mapping.getJDBCTypeFor("String"));

			// Example: the image holds description "A", another user has changed it to "B", so no
			// row matches and n is 0. Fields are then restored from the transaction image and an
			// UpdateException is thrown.
			int n = prep.executeUpdate();
			if (n == 0)
			{
				rollback(true);
				throw new UpdateException
						("AnalysisCode modified by other user!", this);
			}
			// The image now matches the row just written, so the next update compares against
			// these values.
			updateDBImage();
			dirty = false;
			stored = true;

			// Registers once per transaction so commit or rollback is called back on this object.
			if (provider instanceof AtomicDBTransaction)
			{
				if (!participatingInTransaction)
				{
					((AtomicDBTransaction) provider).addListener(this);
					participatingInTransaction = true;
				}
			}
		}
		catch (Exception e)
		{
			if (!(e instanceof JSQLException))
			{
				Log.error(e.getMessage());
			}
			throw e;
		}
		finally
		{
			// The connection goes back to the provider on every path, including failures.
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Writes all four columns in one INSERT. Stored is set before the statement and reset to false
	 * on any failure, so a failed insert is tried again by the next save.
	 */
	private void insert() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		DBMapping mapping = provider.getDBMapping();

		DBConnection dbc = null;
		if (provider instanceof AtomicDBTransaction)
		{
			dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
		}
		else
		{
			dbc = provider.getConnection();
		}
		stored = true;

		try
		{
			PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.AnalysisCode.insert");
			if (prep == null)
			{
				prep = dbc.getPreparedStatement("nl.quarara.fac.db.AnalysisCode.insert", "INSERT INTO " +
						provider.getPrefix() +
						pmd.getTableName(provider) +
						" ( " +
						pmd.getFieldName("CompanyId", provider) + ", " +
						pmd.getFieldName("SeqNr", provider) + ", " +
						pmd.getFieldName("Code", provider) + ", " +
						pmd.getFieldName("Description", provider) +
						") VALUES (?,?,?,?)");
			}

			prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));

			prep.setObject(2, new Integer(seqNr), mapping.getJDBCTypeFor("int"));

			prep.setObject(3, code, mapping.getJDBCTypeFor("String"));

			prep.setObject(4, description, mapping.getJDBCTypeFor("String"));

			prep.executeUpdate();

			// The image is taken only after a successful INSERT, so a later update's WHERE clause
			// matches the row just written.
			// The transaction image records the state from before this insert.
			stored = false;
			updateDBImage();
			stored = true;
			dirty = false;

			// Added to the persistence manager's cache only after the row exists; rollback removes
			// it again when the insert is undone.
			DBPersistenceManager.cache(this);

			if (provider instanceof AtomicDBTransaction)
			{
				if (!participatingInTransaction)
				{
					((AtomicDBTransaction) provider).addListener(this);
					participatingInTransaction = true;
				}
			}
		}
		catch (CreateException e)
		{
			stored = false;
			throw e;
		}
		catch (Exception e)
		{
			stored = false;
			Log.error(e.getMessage());
			throw e;
		}
		finally
		{
			provider.returnConnection(dbc);
		}
	}

	/**
	 * Runs before any field changes. It refuses changes when the transaction of an atomic provider
	 * is no longer active, and for a stored object it captures the DB image while it still holds
	 * the old values. New objects keep a null image until insert.
	 */
	public void preSet() throws Exception
	{
		if (underConstruction)
		{
			return;
		}

		validateProvider();

		if (currentDBImage == null)
		{
			/*
			 * Stored check ensures
			 * that a new Business Object has null DBImages
			 */
			if (stored)
			{
				updateDBImage();
			}
		}

		dirty = true;
	}

	/**
	 * Only atomic transaction providers are checked; other providers are always accepted.
	 */
	private void validateProvider() throws Exception
	{
		ConnectionProvider provider = getConnectionProvider();
		/*
		 *  Check only validity of atomic provider
		 *  for transactions.. Set is done using
		 *  the provider transactionalAtomic is referencing.
		 *             
		 *  Do we have a current transaction set but it is NO
		 *  LONGER VALID..?
		 */
		if (provider instanceof AtomicDBTransaction)
		{
			if (!((AtomicDBTransaction) provider).isActive())
			{
				throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
			}
		}
	}

	/**
	 * Takes a snapshot only when none exists yet, so the first snapshot of a transaction is kept.
	 */
	protected void updateTransactionImage() throws Exception
	{
		updateTransactionImage(false);
	}

	/**
	 * Only atomic transactions keep snapshots; with other providers nothing is recorded and
	 * rollback later does nothing. The DB image must already exist when this is called.
	 */
	protected void updateTransactionImage(boolean forse) throws Exception
	{
		// Only refreshes an existing transaction image when forced.
		ConnectionProvider provider = getConnectionProvider();
		if (transactionImage == null || forse)
		{
			// Only if Atomic provider we keep a set of maybe!not! needed transaction images...
			if (provider instanceof AtomicDBTransaction)
			{
				if (transactionImage == null)
				{
					transactionImage = new TransactionImage();
				}

				if (transactionImage.dbImage == null)
				{
					transactionImage.dbImage = new DBImage();
				}

				transactionImage.dbImage.companyId = currentDBImage.companyId;

				transactionImage.dbImage.seqNr = currentDBImage.seqNr;

				transactionImage.dbImage.code = currentDBImage.code;

				transactionImage.dbImage.description = currentDBImage.description;

				transactionImage.stored = stored;
				transactionImage.deleted = deleted;
			}
		}
	}

	/**
	 * Called by the transaction, and by update when no row matched. The relation cache and the
	 * deferred flag are always cleared; without a snapshot nothing else changes. With
	 * includeBOFields the fields are also reset, otherwise only the DB image, stored and deleted
	 * flags are restored.
	 */
	public void rollback(boolean includeBOFields) throws Exception
	{
		if (relationalCache != null)
		{
			relationalCache.clear();
		}

		updateDefered = false;
		if (transactionImage == null)
		{
			return;
		}

		currentDBImage.companyId = transactionImage.dbImage.companyId;

		currentDBImage.seqNr = transactionImage.dbImage.seqNr;

		currentDBImage.code = transactionImage.dbImage.code;

		currentDBImage.description = transactionImage.dbImage.description;


		// Should we also reset the BO fields
		if (includeBOFields)
		{

			companyId = transactionImage.dbImage.companyId;

			seqNr = transactionImage.dbImage.seqNr;

			code = transactionImage.dbImage.code;

			description = transactionImage.dbImage.description;

		}

		stored = transactionImage.stored;
		deleted = transactionImage.deleted;
		participatingInTransaction = false;

		// An object whose insert was rolled back counts as new again, so it leaves the persistence
		// cache and the next save inserts it.
		if (!stored)
		{
			DBPersistenceManager.removeFromCache(this);
		}
	}

	/**
	 * A deleted object leaves the persistence cache. Otherwise the snapshot is overwritten with
	 * the current image, so a later rollback returns to the committed state. In both cases the
	 * object stops being a transaction participant.
	 */
	public void commit() throws Exception
	{
		if (deleted)
		{
			DBPersistenceManager.removeFromCache(this);
		}
		else
		{
			updateTransactionImage(true);
		}
		participatingInTransaction = false;
		updateDefered = false;
	}

	/**
	 * <p>
	 * Returns the persistence meta data associated with this BusinessObject.
	 * @return the persistence meta data associated with this Object.
	 */
	public PersistenceMetaData getPersistenceMetaData()
	{
		return pmd;
	}

	/**
	 * <p>
	 * Returns true when this BusinessObject has been deleted.
	 * @return true when this BusinessObject has been deleted.
	 */
	public boolean isDeleted()
	{
		return deleted;
	}

	
	public int getDBId()
	{
		return dbd.getDBId();
	}

	
	public DBData getDBData()
	{
		return dbd;
	}

	/**
	 * Returns false when deferring is disabled in the configuration. With a non-atomic provider
	 * the flag stays false, so changes are saved at once; with an atomic one the object registers
	 * as deferred once and then keeps returning true.
	 */
	protected boolean deferUpdate() throws Exception
	{
		if (!deferUpdates)
		{
			return false;
		}

		// Only defer of we are currently not set
		if (!updateDefered)
		{
			ConnectionProvider provider = getConnectionProvider();
			// When dataObject is from other transaction.. dont update
			if (provider instanceof AtomicDBTransaction)
			{
				((AtomicDBTransaction) provider).setDeferedForUpdate(this);
				updateDefered = true;
			}
		}
		return updateDefered;
	}

	// Relational caching implemented BO
	protected boolean isCachedRelation(String relation)
	{
		// True for any key that was stored, even if the cached object has since been deleted.
		return relationalCache == null ? false : relationalCache.containsKey(relation);
	}

	/**
	 * With relation caching off the object is passed through unchanged, so callers can always wrap
	 * a lookup in this call.
	 */
	public Object addCachedRelationObject(String relation, Object object)
	{
		if (!cacheRelations)
		{
			return object;
		}
		if (relationalCache == null)
		{
			relationalCache = new HashMap();
		}

		// If the object is a collection of objects.. fixate it so we have a hard cache...
		if (object instanceof ArrayListImpl)
		{
			((ArrayListImpl) object).fixate();
		}

		relationalCache.put(relation, object);
		return object;
	}

	/**
	 * Deleted objects never come back from the cache: a deleted single object reads as null, and
	 * lists are returned as copies without deleted members.
	 */
	protected Object getCachedRelationObject(String relation)
	{
		if (relationalCache == null)
		{
			return null;
		}
		Object o = relationalCache.get(relation);
		if (o instanceof BusinessObject_Impl)
		{
			return (((BusinessObject_Impl) o).isDeleted() ? null : o);
		}
		if (o instanceof ArrayListImpl)
		{
			ArrayList list = ((ArrayListImpl) o).getBaseCopy();
			for (int x = 0; x < list.size(); x++)
			{
				if (((BusinessObject_Impl) list.get(x)).isDeleted())
				{
					// Decrementing x re-checks the element that moved into the removed slot. For
					// example, with [a, deleted b, deleted c], both b and c are dropped.
					list.remove(x--);
				}
			}
			return list;
		}
		return o;
	}

	public void clearCachedRelation(String relation)
	{
		if (relationalCache != null)
		{
			relationalCache.remove(relation);
		}
	}

	// Inner class for data image purposes
	final private static class DBImage implements Serializable
	{
		private String companyId;
		private int seqNr;
		private String code;
		private String description;
	}

	/**
	 * Snapshot used by rollback; it records whether the object existed and was deleted when the
	 * snapshot was taken.
	 */
	final private static class TransactionImage implements Serializable
	{
		private DBImage dbImage;
		boolean stored;
		boolean deleted;
	}
}
