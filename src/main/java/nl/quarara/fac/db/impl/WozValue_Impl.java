/*
 * Maps one WozValue table row, keyed by company id, cora, asset id, value year and value period,
 * to an object that writes itself back as its fields change. Outside construction, each setter
 * that changes a value runs preSet, which checks that an attached transaction is active and
 * snapshots the persisted values into currentDBImage, then assigns and calls autoUpdate, which
 * saves unless deferred to the transaction or held by set(bean). save inserts an unstored row, or
 * updates with a WHERE clause matching every column against currentDBImage, so a row changed
 * elsewhere raises UpdateException. As transaction listener the object keeps a TransactionImage
 * that commit refreshes and rollback restores.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetPK;
import nl.quarara.fac.db.WozValue;
import nl.quarara.fac.db.WozValueDataBean;
import nl.quarara.fac.db.WozValuePK;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
import nl.quarara.jsql.BusinessObject;
import nl.quarara.jsql.BusinessObject_Impl;
import nl.quarara.jsql.DBConfig;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransactionListener;
import nl.quarara.jsql.exception.CreateException;
import nl.quarara.jsql.exception.DeletedException;
import nl.quarara.jsql.exception.FinderException;
import nl.quarara.jsql.exception.InvalidStateException;
import nl.quarara.jsql.exception.JSQLException;
import nl.quarara.jsql.exception.UpdateException;
import nl.quarara.jsql.impl.ArrayListImpl;
import nl.quarara.jsql.sql.AttributeAccessor;
import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.DBConnection;
import nl.quarara.jsql.sql.DBMapping;
import nl.quarara.jsql.sql.PersistenceMetaData;

import org.w3c.dom.DOMImplementation;

/**
 * Added as listener to an AtomicDBTransaction by insert, update and delete, so the transaction can
 * call commit and rollback on it.
 */
public class WozValue_Impl implements  WozValue, BusinessObject_Impl, DBTransactionListener
{
   private static final String APPLICATION = "fac";
   /**
    * Supplies the table and column names, per connection provider, that loadData, insert and
    * update use to build their SQL.
    */
   private static final PersistenceMetaData pmd = PersistenceMetaDataWozValue.getInstance();
   private static final AttributeAccessor generalAccessor = new AttributeAccessor();
   protected static final boolean verbose = Log.debug();
   protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();
   protected static final boolean autoUpdate = true;
   /**
    * When false, addCachedRelationObject stores nothing, so getOwnedByAssetAsWoz queries the asset
    * manager on every call.
    */
   protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
   /**
    * When true, autoUpdate inside an AtomicDBTransaction registers the object for a deferred
    * update instead of saving at once; see deferUpdate.
    */
   protected static final boolean deferUpdates = DBConfig.getDeferUpdates();
   /**
    * Set once deferUpdate has registered this object with the transaction; cleared by save,
    * commit, rollback, and by delete when it joins a transaction. While set, assureStorage does
    * not force an insert.
    */
   protected boolean updateDefered;
   /**
    * Set by set(bean) around its per-field setters so that only one save runs at the end;
    * assureStorage lifts it briefly.
    */
   protected boolean holdUpdate;
   /**
    * Marks unsaved changes; save sends no SQL update for a stored object while this is false.
    */
   protected boolean dirty;
   /**
    * True once the row exists in the database, after a successful insert or when built from a
    * ResultSet; save uses it to choose between insert and update.
    */
   protected boolean stored;
   protected boolean deleted;
   /**
    * While true, setters only assign: preSet and autoUpdate return at once, so constructors
    * neither validate the transaction nor write to the database.
    */
   protected boolean underConstruction;
   /**
    * Keeps this object from being added as a transaction listener more than once.
    */
   protected boolean participatingInTransaction;
   /**
    * Cached by hashCode(); 0 means not yet computed.
    */
   protected int hashCode;
   /**
    * Relation name to cached related object; dropped by refreshData and cleared by rollback.
    */
   protected transient HashMap relationalCache;
   /**
    * State as of the start of the current transaction, restored by rollback; only created when the
    * provider is an AtomicDBTransaction.
    */
   private TransactionImage transactionImage;
   /**
    * Column values last written to or read from the database; update matches on them in its WHERE
    * clause for optimistic locking. Null until the first snapshot.
    */
   private DBImage currentDBImage;
   protected DBData dbd;
   protected String companyId;
   protected String cora;
   protected String assetId;
   protected int wOZValueYear;
   protected int wOZValuePeriod;
   protected BigDecimal wOZAmount;
   protected BigDecimal limitValuePercentage;
   protected int limitValueYear1;
   protected int limitValuePeriod1;
   protected BigDecimal limitAmount1;
   protected int limitValueYear2;
   protected int limitValuePeriod2;
   protected BigDecimal limitAmount2;

   /**
    * Uses the default DBData of the fac application.
    */
   protected WozValue_Impl() throws Exception
   {
      this(DBData.getDefaultDBData(APPLICATION));
   }

   /**
    * Leaves the object unstored with the defaults from initializeTheImplementationClass; the first
    * key getter call then runs assureStorage, which inserts the row unless the update is deferred.
    */
   protected WozValue_Impl(DBData _dbd) throws Exception
   {
      this.dbd = _dbd;
      initializeTheImplementationClass();
   }

   /**
    * Sets only the five key fields; the rest keep their defaults. The row is written later, by the
    * first key getter or by save.
    */
   protected WozValue_Impl(DBData _dbd, String _companyId, String _cora, String _assetId, int _wOZValueYear,
         int _wOZValuePeriod)
         throws Exception
   {
      this.dbd = _dbd;
      initializeTheImplementationClass();
      try
      {
         // Set before the setters so their getter comparisons and autoUpdate calls write nothing;
         // the finally clears it even if a setter throws.
         underConstruction = true;
         setCompanyId(_companyId);
         setCora(_cora);
         setAssetId(_assetId);
         setWOZValueYear(_wOZValueYear);
         setWOZValuePeriod(_wOZValuePeriod);
      }
      finally
      {
         underConstruction = false;
      }
   }

   protected WozValue_Impl(DBData _dbd, WozValueDataBean bean)  throws Exception
   {
      this.dbd = _dbd;
      
      // Only the exact WozValueDataBean class is accepted; an instance of any subclass fails with
      // IllegalArgumentException before any field is set.
      if (!bean.getClass().getName().equals("nl.quarara.fac.db.WozValueDataBean") ) {
         throw new IllegalArgumentException( "JSQL: Tried to instantiate WozValue with " + bean.getClass().getName() +
         "!! Use nl.quarara.fac.db.WozValueDataBean instead !" );
      } 
       
      initializeTheImplementationClass();
      try
      {
         underConstruction = true;
         setCompanyId(bean.getCompanyId());
         setCora(bean.getCora());
         setAssetId(bean.getAssetId());
         setWOZValueYear(bean.getWOZValueYear());
         setWOZValuePeriod(bean.getWOZValuePeriod());
         setWOZAmount(bean.getWOZAmount());
         setLimitValuePercentage(bean.getLimitValuePercentage());
         setLimitValueYear1(bean.getLimitValueYear1());
         setLimitValuePeriod1(bean.getLimitValuePeriod1());
         setLimitAmount1(bean.getLimitAmount1());
         setLimitValueYear2(bean.getLimitValueYear2());
         setLimitValuePeriod2(bean.getLimitValuePeriod2());
         setLimitAmount2(bean.getLimitAmount2());
      }
      finally
      {
         underConstruction = false;
      }
   }

   /**
    * Wraps a row already read from the database, so the object counts as stored and save will
    * update rather than insert.
    */
   public WozValue_Impl(DBData _dbd, ResultSet rs) throws Exception
   {
      this.dbd = _dbd;
      loadData(rs);
      stored = true;
   }

   public void loadData(ResultSet rs) throws Exception
   {
      // Resets every field to its default first, so the values read below fully replace the
      // earlier state.
      initializeTheImplementationClass();
      ConnectionProvider provider = getConnectionProvider();
      // A SQL NULL yields null for the string and BigDecimal columns and 0 for the int columns,
      // unlike the setters, which turn null into an empty string or 0.00.
      companyId = rs.getString(pmd.getFieldName("CompanyId", provider));
      cora = rs.getString(pmd.getFieldName("Cora", provider));
      assetId = rs.getString(pmd.getFieldName("AssetId", provider));
      wOZValueYear = rs.getInt(pmd.getFieldName("WOZValueYear", provider));
      wOZValuePeriod = rs.getInt(pmd.getFieldName("WOZValuePeriod", provider));
      wOZAmount = rs.getBigDecimal(pmd.getFieldName("WOZAmount", provider));
      limitValuePercentage = rs.getBigDecimal(pmd.getFieldName("LimitValuePercentage", provider));
      limitValueYear1 = rs.getInt(pmd.getFieldName("LimitValueYear1", provider));
      limitValuePeriod1 = rs.getInt(pmd.getFieldName("LimitValuePeriod1", provider));
      limitAmount1 = rs.getBigDecimal(pmd.getFieldName("LimitAmount1", provider));
      limitValueYear2 = rs.getInt(pmd.getFieldName("LimitValueYear2", provider));
      limitValuePeriod2 = rs.getInt(pmd.getFieldName("LimitValuePeriod2", provider));
      limitAmount2 = rs.getBigDecimal(pmd.getFieldName("LimitAmount2", provider));
      // An existing image is moved to the freshly loaded values; without one, the next
      // modification snapshots them.
      if (currentDBImage != null) updateDBImage();
   }



   protected ConnectionProvider getConnectionProvider() throws Exception
   {
      return DBPersistenceManager.getConnectionProvider(dbd);
   }

   /**
    * Built through the key getters, so on an unstored object this can insert the row via
    * assureStorage first.
    */
   public Object getPrimaryKey() throws Exception
   {
      WozValuePK key = new WozValuePK();
      key.setCompanyId(getCompanyId());
      key.setCora(getCora());
      key.setAssetId(getAssetId());
      key.setWOZValueYear(getWOZValueYear());
      key.setWOZValuePeriod(getWOZValuePeriod());
      return key;
   }

   public String getCompanyId() throws Exception
   {
       // Key getters call assureStorage, so reading a key of an unstored, non-deferred object
       // inserts its row; the non-key getters below return the field directly.
       assureStorage();
      return companyId;
   }

   public String getCora() throws Exception
   {
       assureStorage();
      return cora;
   }

   public String getAssetId() throws Exception
   {
       assureStorage();
      return assetId;
   }

   public int getWOZValueYear() throws Exception
   {
       assureStorage();
      return wOZValueYear;
   }

   public int getWOZValuePeriod() throws Exception
   {
       assureStorage();
      return wOZValuePeriod;
   }

   public BigDecimal getWOZAmount() throws Exception
   {
      return wOZAmount;
   }

   public BigDecimal getLimitValuePercentage() throws Exception
   {
      return limitValuePercentage;
   }

   public int getLimitValueYear1() throws Exception
   {
      return limitValueYear1;
   }

   public int getLimitValuePeriod1() throws Exception
   {
      return limitValuePeriod1;
   }

   public BigDecimal getLimitAmount1() throws Exception
   {
      return limitAmount1;
   }

   public int getLimitValueYear2() throws Exception
   {
      return limitValueYear2;
   }

   public int getLimitValuePeriod2() throws Exception
   {
      return limitValuePeriod2;
   }

   public BigDecimal getLimitAmount2() throws Exception
   {
      return limitAmount2;
   }

   /**
    * @returns the Asset which owns this WozValue as FAC Asset via Asset ownedByAssetAsWoz (inverse of Association ownedByAsset_asWoz)
    **/
   public Asset getOwnedByAssetAsWoz() throws Exception
   {
      // A cached entry whose asset has since been deleted comes back as null from
      // getCachedRelationObject and is returned as such, without a new lookup.
      if ( isCachedRelation("ownedByAssetAsWoz") ) {
           return (Asset) getCachedRelationObject("ownedByAssetAsWoz");
      }

      // The asset's key reuses this row's company id and cora, with assetId as the asset's id.
      AssetPK primaryKey = new AssetPK();
      primaryKey.setCompanyId(getCompanyId());
      primaryKey.setCora(getCora());
      primaryKey.setId(getAssetId());

      try {
         // addCachedRelationObject hands back the found asset whether or not relation caching is
         // on; a FinderException from the lookup leaves the method returning null.
         return (Asset) addCachedRelationObject("ownedByAssetAsWoz", ((AssetManager_Impl) AssetManager_Impl.getInstance(dbd)).findByPrimaryKey(primaryKey));
       } catch (FinderException fe) {
           /* target deleted ? */
      }
      return null;
   }

   /**
    * @returns the business object that owns this business object and is the starting point
    * of the aggregation
    */
   public BusinessObject ownedByBusinessObject() throws Exception {
      // The owning asset is the only owner checked; the result is null when there is none.
      BusinessObject owningBusinessObject = null;
      if ((owningBusinessObject = getOwnedByAssetAsWoz()) != null) {
         return owningBusinessObject;
      }
      return owningBusinessObject;
   } 
   public void setCompanyId(String _companyId) throws Exception
   {
      // null becomes an empty string, so this setter never stores a null key string.
      if (_companyId == null)
          _companyId = "";

      // An unchanged value returns before preSet, so it neither marks the object dirty nor saves.
      // Outside construction the getter here can itself insert an unstored row via assureStorage.
      if (_companyId.equals(getCompanyId())) return;
      preSet();
      companyId = _companyId;
      autoUpdate();
   }

   public void setCora(String _cora) throws Exception
   {
      if (_cora == null)
          _cora = "";

      if (_cora.equals(getCora())) return;
      preSet();
      cora = _cora;
      autoUpdate();
   }

   public void setAssetId(String _assetId) throws Exception
   {
      if (_assetId == null)
          _assetId = "";

      if (_assetId.equals(getAssetId())) return;
      preSet();
      assetId = _assetId;
      autoUpdate();
   }

   public void setWOZValueYear(int _wOZValueYear) throws Exception
   {
      // Same flow for int fields: an equal value returns early; otherwise preSet snapshots, the
      // field is assigned and autoUpdate saves or defers.
      if (_wOZValueYear == getWOZValueYear()) return;
      preSet();
      wOZValueYear = _wOZValueYear;
      autoUpdate();
   }

   public void setWOZValuePeriod(int _wOZValuePeriod) throws Exception
   {
      if (_wOZValuePeriod == getWOZValuePeriod()) return;
      preSet();
      wOZValuePeriod = _wOZValuePeriod;
      autoUpdate();
   }

   public void setWOZAmount(BigDecimal _wOZAmount) throws Exception
   {
      // null becomes 0.00 at scale 2, matching the default set by
      // initializeTheImplementationClass.
      if (_wOZAmount == null)
          _wOZAmount = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);

      // BigDecimal.equals also compares scale, so passing 1.0 when the field holds 1.00 counts as
      // a change and triggers preSet and a save.
      if (_wOZAmount.equals(getWOZAmount())) return;
      preSet();
      wOZAmount = _wOZAmount;
      autoUpdate();
   }

   public void setLimitValuePercentage(BigDecimal _limitValuePercentage) throws Exception
   {
      if (_limitValuePercentage == null)
          _limitValuePercentage = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);

      if (_limitValuePercentage.equals(getLimitValuePercentage())) return;
      preSet();
      limitValuePercentage = _limitValuePercentage;
      autoUpdate();
   }

   public void setLimitValueYear1(int _limitValueYear1) throws Exception
   {
      if (_limitValueYear1 == getLimitValueYear1()) return;
      preSet();
      limitValueYear1 = _limitValueYear1;
      autoUpdate();
   }

   public void setLimitValuePeriod1(int _limitValuePeriod1) throws Exception
   {
      if (_limitValuePeriod1 == getLimitValuePeriod1()) return;
      preSet();
      limitValuePeriod1 = _limitValuePeriod1;
      autoUpdate();
   }

   public void setLimitAmount1(BigDecimal _limitAmount1) throws Exception
   {
      if (_limitAmount1 == null)
          _limitAmount1 = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);

      if (_limitAmount1.equals(getLimitAmount1())) return;
      preSet();
      limitAmount1 = _limitAmount1;
      autoUpdate();
   }

   public void setLimitValueYear2(int _limitValueYear2) throws Exception
   {
      if (_limitValueYear2 == getLimitValueYear2()) return;
      preSet();
      limitValueYear2 = _limitValueYear2;
      autoUpdate();
   }

   public void setLimitValuePeriod2(int _limitValuePeriod2) throws Exception
   {
      if (_limitValuePeriod2 == getLimitValuePeriod2()) return;
      preSet();
      limitValuePeriod2 = _limitValuePeriod2;
      autoUpdate();
   }

   public void setLimitAmount2(BigDecimal _limitAmount2) throws Exception
   {
      if (_limitAmount2 == null)
          _limitAmount2 = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);

      if (_limitAmount2.equals(getLimitAmount2())) return;
      preSet();
      limitAmount2 = _limitAmount2;
      autoUpdate();
   }




   /**
    * Defaults are empty strings, zero ints and 0.00 at scale 2 for amounts; every constructor path
    * and loadData run this before assigning real values.
    */
   private void initializeTheImplementationClass() throws Exception
   {
      companyId = "";
      cora = "";
      assetId = "";
      wOZValueYear = 0;
      wOZValuePeriod = 0;
      wOZAmount = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);
      limitValuePercentage = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);
      limitValueYear1 = 0;
      limitValuePeriod1 = 0;
      limitAmount1 = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);
      limitValueYear2 = 0;
      limitValuePeriod2 = 0;
      limitAmount2 = new BigDecimal("0.00").setScale(2,BigDecimal.ROUND_HALF_EVEN);
   }

   /**
    * Copies the current fields into currentDBImage, creating it on first use, so it becomes the
    * baseline for the next optimistic update. The chained updateTransactionImage only fills the
    * transaction image when none exists yet, so the first snapshot in a transaction is the one
    * rollback returns to.
    */
   protected void updateDBImage() throws Exception
   {
      if (currentDBImage == null)
      {
         currentDBImage = new DBImage();
      }
      currentDBImage.companyId = companyId;
      currentDBImage.cora = cora;
      currentDBImage.assetId = assetId;
      currentDBImage.wOZValueYear = wOZValueYear;
      currentDBImage.wOZValuePeriod = wOZValuePeriod;
      currentDBImage.wOZAmount = wOZAmount;
      currentDBImage.limitValuePercentage = limitValuePercentage;
      currentDBImage.limitValueYear1 = limitValueYear1;
      currentDBImage.limitValuePeriod1 = limitValuePeriod1;
      currentDBImage.limitAmount1 = limitAmount1;
      currentDBImage.limitValueYear2 = limitValueYear2;
      currentDBImage.limitValuePeriod2 = limitValuePeriod2;
      currentDBImage.limitAmount2 = limitAmount2;
      updateTransactionImage();
   }

   private void autoUpdate() throws Exception
   {
   // Constructors assign through the setters; returning here keeps them from saving a half-built
   // object.
   if ( underConstruction )
   return;

   // Changing a deleted object is refused.
   if (deleted) throw new InvalidStateException("WozValue is deleted!");
   dirty=true;
   // deferUpdate runs first and may register the object with the transaction even when holdUpdate
   // is set; without a transaction, or with deferral off, it returns false and the save happens
   // now.
   if ( !deferUpdate() &&!holdUpdate ) save(); 	
   }

   public void assureStorage() throws Exception
   {
	   // Forces an insert only for an object that is neither stored nor already deferred to the
	   // transaction.
	   if ( !stored && !this.updateDefered ) {
		   // holdUpdate is lifted so the insert happens even inside set(bean), then restored;
		   // deferUpdate may still defer it.
		   boolean pre = holdUpdate;
		   holdUpdate = false;
		   autoUpdate();
		   holdUpdate = pre;
	   }
   }

   /**
    *  deletes this persistent representation of WozValue
    **/
   public void delete() throws Exception
   {
      // A second delete does nothing.
      if (deleted) return;
      // An unstored object has no row, so it is only flagged deleted.
      if (stored)
      {
         ConnectionProvider provider = getConnectionProvider();
         // Joins an AtomicDBTransaction as listener so commit can drop the object from the
         // persistence cache and rollback can restore the flags; updateDefered is cleared.
         if (!participatingInTransaction && provider instanceof AtomicDBTransaction)
         {
            ( (AtomicDBTransaction) provider).addListener(this);
            participatingInTransaction = true;
            updateDefered = false;
         }
         // A snapshot must exist before the row goes; if no transaction image exists yet, it
         // records the object as stored and not deleted, which rollback restores.
         if (currentDBImage == null) updateDBImage(); else updateTransactionImage();
        WozValuePK key = new WozValuePK();
        key.setCompanyId(getCompanyId());
        key.setCora(getCora());
        key.setAssetId(getAssetId());
        key.setWOZValueYear(getWOZValueYear());
        key.setWOZValuePeriod(getWOZValuePeriod());

       ((WozValueManager_Impl)WozValueManager_Impl.getInstance(dbd)).removeByPrimaryKey(key);
      }
      // Set even when the row was never stored; afterwards save and any value-changing setter
      // throw InvalidStateException.
      deleted = true;
   }

   public void refreshData() throws Exception
   {
      // Pending changes are written first; this throws if the object is deleted.
      save();
      relationalCache = null;
      ResultSet rs = null;
      try
      {
         // The key comes from the current fields, not from currentDBImage.
         rs = ((WozValueManager_Impl)WozValueManager_Impl.getInstance(dbd)).getResultSet((WozValuePK) getPrimaryKey());
         loadData(rs);
      }
      catch (FinderException e)
            {
                // A missing row is reported as DeletedException.
                throw new DeletedException("Deleted by other user");
        }
        finally
        {
            if ( rs != null )
            {
                try
                {
                    // Close failures are only logged, so they do not hide the outcome of the load.
                    rs.close();
                }
                catch (Exception e)
                {
                    Log.error(e.getMessage());
                }
            }
        }
    }

    public int hashCode() {
    // Computed once from the database id and the five key fields, read directly without
    // assureStorage and joined with a NUL separator so that cora "ab" with asset "c" differs from
    // cora "a" with asset "bc". Later key changes leave the cached value as is, and a computed
    // hash of 0 is recomputed on every call.
    if ( hashCode == 0 ) {
         try{
            hashCode = new String(
            "-2121244683_" + dbd.getDBId() +"\0" +companyId +"\0" +cora +"\0" +assetId +"\0" +wOZValueYear +"\0" +wOZValuePeriod).
            hashCode();}
         catch (Exception e) {
             // Any exception is rethrown unchecked because hashCode cannot declare checked ones.
             throw new RuntimeException(e.getMessage());
         }
      }
      return hashCode;
    }

   /**
    * Returns a data bean containing all the WozValue attributes
    */
   public WozValueDataBean getDataBean() throws Exception
   {
      // Returns a new bean filled through the getters; the key getters may insert an unstored row
      // first.
      return getDataBean(null);
   }

   /**
    * Returns a data bean containing all the WozValue attributes
    */
   public WozValueDataBean getWozValueDataBean() throws Exception
   {
    return getDataBean(null);
   }

   /**
    * Fills the given bean, or a new one when null, through the getters in column order.
    */
   private WozValueDataBean getDataBean(WozValueDataBean bean) throws Exception
   {
      if (bean == null)
         bean = new WozValueDataBean();
      bean.setCompanyId(getCompanyId());
      bean.setCora(getCora());
      bean.setAssetId(getAssetId());
      bean.setWOZValueYear(getWOZValueYear());
      bean.setWOZValuePeriod(getWOZValuePeriod());
      bean.setWOZAmount(getWOZAmount());
      bean.setLimitValuePercentage(getLimitValuePercentage());
      bean.setLimitValueYear1(getLimitValueYear1());
      bean.setLimitValuePeriod1(getLimitValuePeriod1());
      bean.setLimitAmount1(getLimitAmount1());
      bean.setLimitValueYear2(getLimitValueYear2());
      bean.setLimitValuePeriod2(getLimitValuePeriod2());
      bean.setLimitAmount2(getLimitAmount2());
      return bean;
   }

   /**
    * Two persistent representations of the same WozValue are equal i.e. they have the same key
    * together with the same persistent manager
    */
   public boolean equals(Object object) {
       // Equal means same class, same key fields and same database id; non-key fields are ignored.
       // The key getters run assureStorage on both objects.
       try {
       if (object == null)
        return false;
       if (!(object instanceof WozValue_Impl))
        return false;

       WozValue_Impl bo = (WozValue_Impl) object;
          // Key strings can be null only after loadData reads a NULL column; two nulls match.
          if (bo.getCompanyId() == null) {
          if (getCompanyId() != null) return false;
          }
          else if (! bo.getCompanyId().equals(getCompanyId()))  {
          return false;
          }

          if (bo.getCora() == null) {
          if (getCora() != null) return false;
          }
          else if (!bo.getCora().equals(getCora()))  {
          return false;
          }

          if (bo.getAssetId() == null) {
          if (getAssetId() != null) return false;
          }
          else if (! bo.getAssetId().equals(getAssetId()))  {
          return false;
          }

         if (bo.getWOZValueYear() != getWOZValueYear()) return false;
         if (bo.getWOZValuePeriod() != getWOZValuePeriod()) return false;
         // An instance of a subclass is never equal to this class, even though it passes the
         // instanceof check.
         if ( bo.getClass() != this.getClass()) return false;
         // Different database ids fall through to false.
         if ( bo.getDBId() == this.getDBId()) return true;
        }
        catch (Exception e) {
        throw new RuntimeException(e.getMessage());
        }
    return  false;
    }





   /**
    * Updates the WozValue with the WozValue data from the bean
    * @param bean The bean to set the data with
    * @throws exception if an transaction problem occured
    */
   public void update(WozValueDataBean bean) throws Exception
   {
      set(bean);
   }

   /**
    * Sets the WozValue with the WozValue data from the bean
    * All values are updated, including the null values
    * @param bean The bean to set the data with
    * @throws exception if an transaction problem occured
    */
   public void set(WozValueDataBean bean) throws Exception
   {
      // preSet runs once up front and marks the object dirty, so the final autoUpdate saves even
      // if the bean matches every field.
      preSet();
      boolean pre = holdUpdate;
      try {
      // Held so each field setter only assigns; the previous value is restored in finally, which
      // keeps an outer hold intact.
      holdUpdate = true;
      setCompanyId(bean.getCompanyId());
      setCora(bean.getCora());
      setAssetId(bean.getAssetId());
      setWOZValueYear(bean.getWOZValueYear());
      setWOZValuePeriod(bean.getWOZValuePeriod());
      setWOZAmount(bean.getWOZAmount());
      setLimitValuePercentage(bean.getLimitValuePercentage());
      setLimitValueYear1(bean.getLimitValueYear1());
      setLimitValuePeriod1(bean.getLimitValuePeriod1());
      setLimitAmount1(bean.getLimitAmount1());
      setLimitValueYear2(bean.getLimitValueYear2());
      setLimitValuePeriod2(bean.getLimitValuePeriod2());
      setLimitAmount2(bean.getLimitAmount2());
      }
      catch (Exception e) {
      throw e;
      }
      finally {
      holdUpdate = pre;
      }
      // Reached only if every setter succeeded; performs the single save or deferral for the whole
      // bean.
      autoUpdate();
   }

   /**
    *  persists the data of this object
    */
   public void save() throws Exception
   {
      // A deleted object cannot be saved.
      if (deleted) throw new InvalidStateException(-1,"WozValue is deleted!");
      if (!stored)
      {
         insert();
      }
      else
      {
         // A stored but clean object sends no SQL.
         if (dirty)
         {
            update();
         }
      }
      // Clearing the flag lets a later change register the object for deferral again.
      updateDefered = false;
   }

   /**
    * Optimistic update: SET takes the current fields and WHERE the values in currentDBImage, so
    * the statement matches only if the row is unchanged since this object last wrote or read it.
    * Needs currentDBImage, which preSet creates on the first change of a stored object.
    */
   private void update() throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      DBMapping mapping = provider.getDBMapping();
      DBConnection dbc;
      // Inside an AtomicDBTransaction the transaction's connection for this object is used, so the
      // update joins that transaction.
      if (provider instanceof AtomicDBTransaction)
      {
         dbc = ( (AtomicDBTransaction) provider).getConnectionForUpdate(this);
      }
      else
      {
         dbc = provider.getConnection();
      }
      int n = 0;
      DBImage image = currentDBImage;
      // Cache key of the prepared statement; the SQL text is built only when the connection has no
      // statement cached under it.
      StringBuffer key = new StringBuffer("nl.quarara.fac.db.WozValue");
      key.append(".save");

      try
      {
         PreparedStatement prep = dbc.getPreparedStatement(key.toString());
         if (prep == null)
         {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append(" UPDATE ");
            strbuf.append(provider.getPrefix());
            strbuf.append(pmd.getTableName(provider));
            strbuf.append(" SET ");
            strbuf.append(pmd.getFieldName("CompanyId",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("Cora",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("AssetId",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("WOZValueYear",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("WOZValuePeriod",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("WOZAmount",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("LimitValuePercentage",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("LimitValueYear1",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("LimitValuePeriod1",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("LimitAmount1",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("LimitValueYear2",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("LimitValuePeriod2",provider)).append(" = ? ");
            strbuf.append(", ");
            strbuf.append(pmd.getFieldName("LimitAmount2",provider)).append(" = ? ");
            // Every column, not only the key, is compared, so a change to any value by another
            // user makes the update match nothing.
            strbuf.append(" WHERE ");
            strbuf.append(pmd.getFieldName("CompanyId",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("Cora",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("AssetId",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("WOZValueYear",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("WOZValuePeriod",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("WOZAmount",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("LimitValuePercentage",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("LimitValueYear1",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("LimitValuePeriod1",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("LimitAmount1",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("LimitValueYear2",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("LimitValuePeriod2",provider)).append(" = ? ");
            strbuf.append(" AND  ");
            strbuf.append(pmd.getFieldName("LimitAmount2",provider)).append(" = ? ");
            prep = dbc.getPreparedStatement(key.toString(), strbuf.toString());
         }

            // Parameters 1 to 13 are the new values for SET; amounts are passed with scale 2.
            int parmIndex = 1;
         prep.setObject(parmIndex++, companyId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, cora, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, assetId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, new Integer(wOZValueYear), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(wOZValuePeriod), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, wOZAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(parmIndex++, limitValuePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(parmIndex++, new Integer(limitValueYear1), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(limitValuePeriod1), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, limitAmount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(parmIndex++, new Integer(limitValueYear2), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(limitValuePeriod2), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, limitAmount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
         // Parameters 14 to 26 are the baseline values for WHERE, in the same column order.
         prep.setObject(parmIndex++, image.companyId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, image.cora, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, image.assetId, mapping.getJDBCTypeFor("String"));
         prep.setObject(parmIndex++, new Integer(image.wOZValueYear), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(image.wOZValuePeriod), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, image.wOZAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(parmIndex++, image.limitValuePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(parmIndex++, new Integer(image.limitValueYear1), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(image.limitValuePeriod1), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, image.limitAmount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(parmIndex++, new Integer(image.limitValueYear2), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, new Integer(image.limitValuePeriod2), mapping.getJDBCTypeFor("int"));
         prep.setObject(parmIndex++, image.limitAmount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
         n = prep.executeUpdate();

         // Zero rows means no row still holds the snapshot values.
         if (n == 0)
         {
            // Restores fields, baseline and flags from the transaction image before reporting the
            // conflict; without a transaction image only the relation cache and deferral flag are
            // reset.
            rollback(true);
            throw new UpdateException("WozValue modified by other user!", this);
         }
         // The values just written become the baseline for the next update.
         updateDBImage();
         dirty = false;
         stored = true;
         // Registering once as listener lets the transaction call commit or rollback on this
         // object.
         if (provider instanceof AtomicDBTransaction)
         {
            if (!participatingInTransaction)
            {
               ( (AtomicDBTransaction) provider).addListener(this);
               participatingInTransaction = true;
            }
         }
      }
      catch (Exception e)
      {
             // JSQL exceptions, such as the conflict above, are rethrown without logging; all
             // others are logged first.
             if ( !(e instanceof JSQLException) )
             {
                Log.error(e.getMessage());
      }
         throw e;
      }
      finally
      {
         // The connection goes back to the provider on success and failure alike.
         provider.returnConnection(dbc);
      }

   }

   /**
    * Writes all 13 columns, then snapshots, marks the object stored and clean, and puts it in the
    * persistence cache, from which rollback removes it if it ends up unstored and commit if it
    * ends up deleted.
    */
   private void insert() throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      DBMapping mapping = provider.getDBMapping();
      // stored is set only after the insert and the snapshot, so the snapshot records the object
      // as unstored. Both catch blocks reset it to false when the insert fails.
      DBConnection dbc;
      if (provider instanceof AtomicDBTransaction)
      {
         dbc = ( (AtomicDBTransaction) provider).getConnectionForUpdate(this);
      }
      else
      {
         dbc = provider.getConnection();
      }
      try
      {
         // Reuses the statement cached on the connection under this key; the SQL is built only on
         // a miss.
         PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.WozValue.insert");
         if (prep == null)
         {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("INSERT INTO ");
            strbuf.append(provider.getPrefix());
            strbuf.append(pmd.getTableName(provider));
            strbuf.append(" ( ");
            strbuf.append(pmd.getFieldName("CompanyId",provider)).append(", ");
            strbuf.append(pmd.getFieldName("Cora",provider)).append(", ");
            strbuf.append(pmd.getFieldName("AssetId",provider)).append(", ");
            strbuf.append(pmd.getFieldName("WOZValueYear",provider)).append(", ");
            strbuf.append(pmd.getFieldName("WOZValuePeriod",provider)).append(", ");
            strbuf.append(pmd.getFieldName("WOZAmount",provider)).append(", ");
            strbuf.append(pmd.getFieldName("LimitValuePercentage",provider)).append(", ");
            strbuf.append(pmd.getFieldName("LimitValueYear1",provider)).append(", ");
            strbuf.append(pmd.getFieldName("LimitValuePeriod1",provider)).append(", ");
            strbuf.append(pmd.getFieldName("LimitAmount1",provider)).append(", ");
            strbuf.append(pmd.getFieldName("LimitValueYear2",provider)).append(", ");
            strbuf.append(pmd.getFieldName("LimitValuePeriod2",provider)).append(", ");
            strbuf.append(pmd.getFieldName("LimitAmount2",provider));
            strbuf.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)");
            prep = dbc.getPreparedStatement("nl.quarara.fac.db.WozValue.insert", strbuf.toString());
         }
         prep.setObject(1, companyId, mapping.getJDBCTypeFor("String"));
         prep.setObject(2, cora, mapping.getJDBCTypeFor("String"));
         prep.setObject(3, assetId, mapping.getJDBCTypeFor("String"));
         prep.setObject(4, new Integer(wOZValueYear), mapping.getJDBCTypeFor("int"));
         prep.setObject(5, new Integer(wOZValuePeriod), mapping.getJDBCTypeFor("int"));
         prep.setObject(6, wOZAmount, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(7, limitValuePercentage, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(8, new Integer(limitValueYear1), mapping.getJDBCTypeFor("int"));
         prep.setObject(9, new Integer(limitValuePeriod1), mapping.getJDBCTypeFor("int"));
         prep.setObject(10, limitAmount1, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.setObject(11, new Integer(limitValueYear2), mapping.getJDBCTypeFor("int"));
         prep.setObject(12, new Integer(limitValuePeriod2), mapping.getJDBCTypeFor("int"));
         prep.setObject(13, limitAmount2, mapping.getJDBCTypeFor("BigDecimal"), 2);
         prep.executeUpdate();
         updateDBImage();
         stored = true;
         dirty = false;
         // Only a successfully inserted object enters the persistence cache.
         DBPersistenceManager.cache(this);
         if (provider instanceof AtomicDBTransaction)
         {
            if (!participatingInTransaction)
            {
               ( (AtomicDBTransaction) provider).addListener(this);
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

   public void preSet() throws Exception
   {
      // Constructors skip validation and snapshotting.
      if (underConstruction) return;
      // Fails before any field changes when an attached transaction has not been started.
      validateProvider();
      // The baseline is taken only on the first change of a stored object; later changes keep it,
      // so it still holds the database values. An unstored object gets one when insert succeeds.
      if (currentDBImage == null)
      {
         if (stored) updateDBImage();
      }
      dirty = true;

   }

   private void validateProvider() throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      // Providers other than AtomicDBTransaction are not checked.
      if (provider instanceof AtomicDBTransaction)
      {
         if (!( (AtomicDBTransaction) provider).isActive()) throw new Exception("Current transaction set but not active! Start transaction before modifying BusinessObjects!");
      }
   }

   protected void updateTransactionImage() throws Exception
   {
      updateTransactionImage(false);
   }

   /**
    * Copies currentDBImage plus the stored and deleted flags into the transaction image. Without
    * forse it writes only when no transaction image exists, keeping the state from the start of
    * the transaction; commit passes true to move that point forward. Requires currentDBImage to be
    * set.
    */
   protected void updateTransactionImage(boolean forse) throws Exception
   {
      ConnectionProvider provider = getConnectionProvider();
      if ( (transactionImage == null || forse) && provider instanceof AtomicDBTransaction)
      {
         if (transactionImage == null) transactionImage = new TransactionImage();
         if (transactionImage.dbImage == null) transactionImage.dbImage = new DBImage();
         transactionImage.dbImage.companyId = currentDBImage.companyId;
         transactionImage.dbImage.cora = currentDBImage.cora;
         transactionImage.dbImage.assetId = currentDBImage.assetId;
         transactionImage.dbImage.wOZValueYear = currentDBImage.wOZValueYear;
         transactionImage.dbImage.wOZValuePeriod = currentDBImage.wOZValuePeriod;
         transactionImage.dbImage.wOZAmount = currentDBImage.wOZAmount;
         transactionImage.dbImage.limitValuePercentage = currentDBImage.limitValuePercentage;
         transactionImage.dbImage.limitValueYear1 = currentDBImage.limitValueYear1;
         transactionImage.dbImage.limitValuePeriod1 = currentDBImage.limitValuePeriod1;
         transactionImage.dbImage.limitAmount1 = currentDBImage.limitAmount1;
         transactionImage.dbImage.limitValueYear2 = currentDBImage.limitValueYear2;
         transactionImage.dbImage.limitValuePeriod2 = currentDBImage.limitValuePeriod2;
         transactionImage.dbImage.limitAmount2 = currentDBImage.limitAmount2;
         transactionImage.stored = stored;
         transactionImage.deleted = deleted;
      }
   }

   /**
    * Undoes the transaction's effect on this object: the baseline always, the field values only
    * when includeBOFields is true, plus stored and deleted. The relation cache and deferral flag
    * are reset even when there is no transaction image.
    */
   public void rollback(boolean includeBOFields) throws Exception
   {
      if (relationalCache != null) relationalCache.clear();
      updateDefered = false;
      if (transactionImage == null) return;
      currentDBImage.companyId = transactionImage.dbImage.companyId;
      currentDBImage.cora = transactionImage.dbImage.cora;
      currentDBImage.assetId = transactionImage.dbImage.assetId;
      currentDBImage.wOZValueYear = transactionImage.dbImage.wOZValueYear;
      currentDBImage.wOZValuePeriod = transactionImage.dbImage.wOZValuePeriod;
      currentDBImage.wOZAmount = transactionImage.dbImage.wOZAmount;
      currentDBImage.limitValuePercentage = transactionImage.dbImage.limitValuePercentage;
      currentDBImage.limitValueYear1 = transactionImage.dbImage.limitValueYear1;
      currentDBImage.limitValuePeriod1 = transactionImage.dbImage.limitValuePeriod1;
      currentDBImage.limitAmount1 = transactionImage.dbImage.limitAmount1;
      currentDBImage.limitValueYear2 = transactionImage.dbImage.limitValueYear2;
      currentDBImage.limitValuePeriod2 = transactionImage.dbImage.limitValuePeriod2;
      currentDBImage.limitAmount2 = transactionImage.dbImage.limitAmount2;
      if (includeBOFields)
      {
      companyId = transactionImage.dbImage.companyId;
      cora = transactionImage.dbImage.cora;
      assetId = transactionImage.dbImage.assetId;
      wOZValueYear = transactionImage.dbImage.wOZValueYear;
      wOZValuePeriod = transactionImage.dbImage.wOZValuePeriod;
      wOZAmount = transactionImage.dbImage.wOZAmount;
      limitValuePercentage = transactionImage.dbImage.limitValuePercentage;
      limitValueYear1 = transactionImage.dbImage.limitValueYear1;
      limitValuePeriod1 = transactionImage.dbImage.limitValuePeriod1;
      limitAmount1 = transactionImage.dbImage.limitAmount1;
      limitValueYear2 = transactionImage.dbImage.limitValueYear2;
      limitValuePeriod2 = transactionImage.dbImage.limitValuePeriod2;
      limitAmount2 = transactionImage.dbImage.limitAmount2;
      }
      // When stored comes back false, for instance because the first snapshot of the transaction
      // was taken by an insert, the object is also dropped from the persistence cache below.
      stored = transactionImage.stored;
      deleted = transactionImage.deleted;
      participatingInTransaction = false;
      if (!stored) DBPersistenceManager.removeFromCache(this);

   }

   public void commit() throws Exception
   {
      // A deleted object leaves the persistence cache; otherwise the committed baseline becomes
      // the new rollback point.
      if (deleted)
         DBPersistenceManager.removeFromCache(this);
      else
         updateTransactionImage(true);
      participatingInTransaction = false;
      updateDefered = false;
   }

   public PersistenceMetaData getPersistenceMetaData()
   {
      return pmd;
   }

   public boolean isDeleted()
   {
      return deleted;
   }
   
   public int getDBId() {
    return dbd.getDBId();
    }
   public DBData getDBData()
   {
      return dbd;
   }

   /**
    * Returns true while the object is registered for deferred update with an AtomicDBTransaction,
    * registering it on the first call; with deferral off or a plain provider it returns false and
    * autoUpdate saves at once.
    */
   protected boolean deferUpdate() throws Exception
   {
      if (!deferUpdates) return false;
      if (!updateDefered)
      {
         ConnectionProvider provider = getConnectionProvider();
         if (provider instanceof AtomicDBTransaction)
         {
            ( (AtomicDBTransaction) provider).setDeferedForUpdate(this);
            updateDefered = true;
         }
      }
      return updateDefered;
   }

   protected boolean isCachedRelation(String relation)
   {
      return relationalCache == null? false : relationalCache.containsKey(relation);
   }

   public Object addCachedRelationObject(String relation, Object object)
   {
      // With relation caching off the object is returned uncached.
      if (!cacheRelations)  return object;

      if (relationalCache == null)
      {
         relationalCache = new HashMap();
      }
      if (object instanceof ArrayListImpl)
      {
         ( (ArrayListImpl) object).fixate();
      }
      relationalCache.put(relation, object);
      return object;
   }

   /**
    * Hides deleted objects: a deleted business object comes back as null and deleted entries are
    * dropped from a cached list; a missing entry also yields null.
    */
   protected Object getCachedRelationObject(String relation)
   {
      if (relationalCache == null) return null;
      Object o = relationalCache.get(relation);
      if (o instanceof BusinessObject_Impl)
      {
         return ( (BusinessObject_Impl) o).isDeleted() ? null : o;
      }
      else if (o instanceof ArrayListImpl)
      {
         ArrayList list = ( (ArrayListImpl) o).getBaseCopy();
         for (int x = 0; x < list.size(); x++)
         {
            if ( ( (BusinessObject_Impl) list.get(x)).isDeleted())
            {
               // x-- keeps the index on the element that moved into the removed slot; for A,
               // deleted B, C, removing B at 1 sets x to 0, the loop raises it to 1 and C is
               // checked.
               list.remove(x--);
            }
         }
         return list;
      }
      else return o;
   }
   
   public void clearCachedRelation(String relation) {
        if (relationalCache != null)
        {
            relationalCache.remove(relation);
        }
    }
    

   /**
    * Snapshot of all 13 column values, used as the optimistic-locking baseline and inside
    * TransactionImage.
    */
   private final static class DBImage implements Serializable
   {
      private String companyId;
      private String cora;
      private String assetId;
      private int wOZValueYear;
      private int wOZValuePeriod;
      private BigDecimal wOZAmount;
      private BigDecimal limitValuePercentage;
      private int limitValueYear1;
      private int limitValuePeriod1;
      private BigDecimal limitAmount1;
      private int limitValueYear2;
      private int limitValuePeriod2;
      private BigDecimal limitAmount2;
   }

   /**
    * Snapshot of the baseline and of the stored and deleted flags as of the start of the current
    * transaction.
    */
   private final static class TransactionImage implements Serializable
   {
      private WozValue_Impl.DBImage dbImage;
      boolean stored;
      boolean deleted;
	}

	/**
	 * Formats year, dash and a two-digit period: year 5 with period 3 gives "5-03", with period 12
	 * gives "5-12"; year 0 gives an empty string whatever the period. The key getters may insert
	 * an unstored row first.
	 */
	public String getWOZYearAndPeriod() throws Exception {
		if ( getWOZValueYear() == 0)
			return "";
		
		String zero = "";
		if ( getWOZValuePeriod() < 10 ) 
			zero = "0";
		return getWOZValueYear() + "-" + zero +  getWOZValuePeriod();
	}

}
