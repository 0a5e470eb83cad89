/*
 * Keeps one table row in memory as a business object: fifty column values keyed by facLib, plus
 * flags for whether the row exists, holds unsaved changes or was deleted. Each setter returns
 * early when the value is unchanged; otherwise it calls preSet (checks the transaction, takes the
 * first snapshot), assigns the value and calls autoUpdate, which saves at once unless the save is
 * held or left to the transaction. save either inserts the row or runs an optimistic update whose
 * WHERE clause matches every column's last known value, kept in a DBImage. When the
 * ConnectionProvider is an AtomicDBTransaction, the object registers as a listener and keeps a
 * TransactionImage so commit and rollback can move its state.
 */
package nl.quarara.fac.db.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.EnvironmentDataBean;
import nl.quarara.jeelog.Log;
import nl.quarara.jsql.AtomicDBTransaction;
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
 * Holds the data and also writes it: update and insert run prepared statements cached per
 * connection, and the DBTransactionListener side receives commit and rollback from the
 * AtomicDBTransaction it registered with. The public ResultSet constructor builds objects read
 * from the table; the protected constructors build objects that are not yet stored. The fields,
 * the DBImage and the TransactionImage carry the same fifty attributes, so a new column has to be
 * added to each copy loop, to both SQL statements and to loadData.
 */
public class Environment_Impl implements Environment, BusinessObject_Impl, DBTransactionListener
{

    /**
     * Application name passed to DBData.getDefaultDBData by the no-argument constructor to pick
     * the default database settings.
     */
    private static final String APPLICATION = "fac";

    /**
     * Gives the table name and the column name for each logical attribute name, resolved per
     * ConnectionProvider. loadData, update and insert pass the same logical names; a name that
     * differs in one of them makes that statement read or write another column, or fail.
     */
    private static final PersistenceMetaData pmd = PersistenceMetaDataEnvironment.getInstance();

    private static final AttributeAccessor generalAccessor =
        new AttributeAccessor();

    protected static final boolean verbose = Log.debug();

    // XML dom implementation
    protected static final DOMImplementation domImplementation = DBConfig.getDOMImplementation();

    protected static final boolean autoUpdate = true;

    /**
     * Read once from DBConfig when the class loads. When false, addCachedRelationObject returns
     * the object without storing it, so isCachedRelation stays false and getCachedRelationObject
     * returns null.
     */
    protected static final boolean cacheRelations = DBConfig.getCacheObjectRelations();
    /**
     * Also read once from DBConfig. When false, deferUpdate returns false at once, so autoUpdate
     * saves on each change unless holdUpdate is set.
     */
    protected static final boolean deferUpdates = DBConfig.getDeferUpdates();

    /**
     * True after deferUpdate has registered this object with the transaction through
     * setDeferedForUpdate, which leaves the write for later. save, commit, rollback and a delete
     * that joins a transaction clear it. While it is true, assureStorage does not force an insert.
     */
    protected boolean       updateDefered;
    /**
     * Raised by set(bean) while it copies fields, so each setter's autoUpdate marks the object
     * dirty without saving; set then saves once at the end. assureStorage lowers it for the length
     * of its own call to force an insert.
     */
    protected boolean       holdUpdate;
    /**
     * Marks changes not yet written. preSet and autoUpdate raise it and a successful insert or
     * update clears it; save runs an update for a stored object only while this is true.
     */
    protected boolean       dirty;
    /**
     * True while the row is believed to exist in the table; save uses it to choose between insert
     * and update. The ResultSet constructor and insert set it, and rollback restores it from the
     * transaction image.
     */
    protected boolean       stored;
    /**
     * Once true, autoUpdate and save throw InvalidStateException, so no setter can change the
     * object any more. Rollback can reset it from the transaction image, which delete records
     * before it raises this flag.
     */
    protected boolean       deleted;
    /**
     * True only inside the protected constructors while they copy values through the setters.
     * While it is set, preSet and autoUpdate return at once, so construction neither checks the
     * transaction nor takes an image nor saves.
     */
    protected boolean       underConstruction;
    /**
     * Keeps insert, update and delete from calling addListener more than once per transaction;
     * commit and rollback clear it.
     */
    protected boolean       participatingInTransaction;

    /**
     * Cached result of hashCode; zero means not yet computed.
     */
    protected int 			hashCode;
    /**
     * Related objects keyed by relation name. It is transient, so it is not serialized with the
     * object. It stays null until the first addCachedRelationObject; refreshData drops it and
     * rollback empties it.
     */
    protected transient HashMap   relationalCache;

    /**
     * Rollback point for the current transaction: a copy of the DBImage plus the stored and
     * deleted flags. It is created only when the provider is an AtomicDBTransaction, filled by the
     * first updateTransactionImage and overwritten by the forced copy in commit.
     */
    private TransactionImage transactionImage;
    /**
     * Values the database row is believed to hold. Update uses them as its optimistic-lock
     * condition. An object read from a row has none until preSet or updateDBImage creates it.
     */
    private DBImage currentDBImage;

    // For accessing database
    protected DBData dbd;

    // Business Object data
    protected String facLib ;
    protected String description ;
    protected String operationArea ;
    protected String dataLib ;
    protected String programLib ;
    protected String name1 ;
    protected String shortName1 ;
    protected String name2 ;
    protected String shortName2 ;
    protected String name3 ;
    protected String shortName3 ;
    protected String name4 ;
    protected String shortName4 ;
    protected String name5 ;
    protected String shortName5 ;
    protected String nameDebtor ;
    protected String shortNameDebtor ;
    protected String nameCreditor ;
    protected String shortNameCreditor ;
    protected String nameRelation ;
    protected String shortNameRelation ;
    protected boolean accountingPrinciple2IsUsed ;
    protected String aPName1 ;
    protected String aPShortName1 ;
    protected String aPName2 ;
    protected String aPShortName2 ;
    protected String aPName3 ;
    protected String aPShortName3 ;
    protected String aPName4 ;
    protected String aPShortName4 ;
    protected String cMSName1 ;
    protected String cMSShortName1 ;
    protected String cMSName2 ;
    protected String cMSShortName2 ;
    protected String cMSName3 ;
    protected String cMSShortName3 ;
    protected boolean governmentActivated ;
    protected String bespokeWorkLib ;
    protected String dIRCName0 ;
    protected String dIRCShort0 ;
    protected String dIRCName1 ;
    protected String dIRCShort1 ;
    protected String dIRCName2 ;
    protected String dIRCShort2 ;
    protected String dIRCName3 ;
    protected String dIRCShort3 ;
    protected String dIRCName4 ;
    protected String dIRCShort4 ;
    protected String dIRCName5 ;
    protected String dIRCShort5 ;


    /**
     * Constructor without arguments, using the default DBData of the application.
     */
    protected Environment_Impl() throws Exception
    {
        // Delegates with the application's default DBData, which binds the object to that database
        // for its whole life; getDBId, equals and hashCode depend on it.
        this(DBData.getDefaultDBData(APPLICATION));
    }


    /**
     * Empty constructor
     * Creates a new Environment which is not yet persistent.
     * Persistency is activated by using the save() method.
     */
    protected Environment_Impl(DBData _dbd) throws Exception
    {
        dbd = _dbd;

        // Leaves the object unstored and not dirty, holding default values. Nothing is written
        // until a setter, getFacLib, getPrimaryKey or save reaches the database.
        initializeTheImplementationClass();
    }


    /**
     * Almost empty constructor
     * Primary key is set. The other fields keep their default values.
     */
    protected Environment_Impl(DBData _dbd, String _facLib) throws Exception
    {
        dbd = _dbd;

        initializeTheImplementationClass();

        try
        {
            // Keeps setFacLib away from storage. Trace: setFacLib("X") calls getFacLib, whose
            // assureStorage sees an unstored object and calls autoUpdate, which returns because of
            // this flag. preSet returns as well, the field becomes "X" and the final autoUpdate
            // returns too, so no insert runs.
            underConstruction = true;
            setFacLib(_facLib);
        }
        finally
        {
            // Cleared in finally, so a setter that throws here cannot leave the flag set; a flag
            // left true would make later setters skip preSet and autoUpdate and never save.
            underConstruction = false;
        }
    }


    /**
     * Extensive constructor
     * Copies all values from the given bean. The new Environment is not yet persistent.
     */
    protected Environment_Impl(DBData _dbd, EnvironmentDataBean bean) throws Exception
    {
        dbd = _dbd;

        // Compares the exact class name, so a subclass of EnvironmentDataBean is rejected with
        // IllegalArgumentException before any field is set. A null bean fails on getClass with a
        // NullPointerException.
        if (!bean.getClass().getName().equals("nl.quarara.fac.db.EnvironmentDataBean"))
        {
            throw new IllegalArgumentException(
                new StringBuilder("JSQL: Tried to instantiate Environment with ").append(bean.getClass().getName())
                                                                              .append("!! Use nl.quarara.fac.db.EnvironmentDataBean instead !")
                                                                              .toString());
        }

        // Defaults are set before the copy because each setter compares against the current field,
        // and for a null bean value it substitutes the same default.
        initializeTheImplementationClass();

        try
        {
            // The copies run through the setters so their null handling applies: a bean whose
            // APName2 is null yields the setter's default text, not null. Because
            // underConstruction is set, none of these calls checks the transaction or saves.
            underConstruction = true;
            setFacLib(bean.getFacLib());
            setDescription(bean.getDescription());
            setOperationArea(bean.getOperationArea());
            setDataLib(bean.getDataLib());
            setProgramLib(bean.getProgramLib());
            setName1(bean.getName1());
            setShortName1(bean.getShortName1());
            setName2(bean.getName2());
            setShortName2(bean.getShortName2());
            setName3(bean.getName3());
            setShortName3(bean.getShortName3());
            setName4(bean.getName4());
            setShortName4(bean.getShortName4());
            setName5(bean.getName5());
            setShortName5(bean.getShortName5());
            setNameDebtor(bean.getNameDebtor());
            setShortNameDebtor(bean.getShortNameDebtor());
            setNameCreditor(bean.getNameCreditor());
            setShortNameCreditor(bean.getShortNameCreditor());
            setNameRelation(bean.getNameRelation());
            setShortNameRelation(bean.getShortNameRelation());
            setAccountingPrinciple2IsUsed(bean.getAccountingPrinciple2IsUsed());
            setAPName1(bean.getAPName1());
            setAPShortName1(bean.getAPShortName1());
            setAPName2(bean.getAPName2());
            setAPShortName2(bean.getAPShortName2());
            setAPName3(bean.getAPName3());
            setAPShortName3(bean.getAPShortName3());
            setAPName4(bean.getAPName4());
            setAPShortName4(bean.getAPShortName4());
            setCMSName1(bean.getCMSName1());
            setCMSShortName1(bean.getCMSShortName1());
            setCMSName2(bean.getCMSName2());
            setCMSShortName2(bean.getCMSShortName2());
            setCMSName3(bean.getCMSName3());
            setCMSShortName3(bean.getCMSShortName3());
            setGovernmentActivated(bean.getGovernmentActivated());
            setBespokeWorkLib(bean.getBespokeWorkLib());
            setDIRCName0(bean.getDIRCName0());
            setDIRCShort0(bean.getDIRCShort0());
            setDIRCName1(bean.getDIRCName1());
            setDIRCShort1(bean.getDIRCShort1());
            setDIRCName2(bean.getDIRCName2());
            setDIRCShort2(bean.getDIRCShort2());
            setDIRCName3(bean.getDIRCName3());
            setDIRCShort3(bean.getDIRCShort3());
            setDIRCName4(bean.getDIRCName4());
            setDIRCShort4(bean.getDIRCShort4());
            setDIRCName5(bean.getDIRCName5());
            setDIRCShort5(bean.getDIRCShort5());
        }
        finally
        {
            underConstruction = false;
        }
    }

    /**
     * Constructor for JSQL Factory
     */
    public Environment_Impl(DBData _dbd, ResultSet rs) throws Exception
    {
        dbd = _dbd;

        // The row is read before stored is raised. No DBImage exists at this point, so the
        // optimistic-lock image is taken later, by preSet on the first change.
        loadData(rs);
        // Marks the object as existing, so save issues an update rather than an insert. dirty
        // stays false, so save does nothing until a setter runs.
        stored = true;
    }

    /**
     * Fill this Environment_Impl row with the values from this ResultSet row
     */
    public void loadData(ResultSet rs) throws Exception
    {
        // Resets each attribute to its default before the row values replace it. No flag or image
        // is touched, so a refresh keeps stored, dirty and the transaction state.
        initializeTheImplementationClass();

        // Fetched once for all the column lookups below; pmd may give different column names for
        // different providers.
        ConnectionProvider provider = this.getConnectionProvider();

        // ResultSet.getString returns null for an SQL NULL, so loaded string fields can be null,
        // whereas the setters turn null into a default text.
        facLib = rs.getString(pmd.getFieldName("FacLib", provider));
        description = rs.getString(pmd.getFieldName("Description", provider));
        operationArea = rs.getString(pmd.getFieldName("OperationArea", provider));
        dataLib = rs.getString(pmd.getFieldName("DataLib", provider));
        programLib = rs.getString(pmd.getFieldName("ProgramLib", provider));
        name1 = rs.getString(pmd.getFieldName("Name1", provider));
        shortName1 = rs.getString(pmd.getFieldName("ShortName1", provider));
        name2 = rs.getString(pmd.getFieldName("Name2", provider));
        shortName2 = rs.getString(pmd.getFieldName("ShortName2", provider));
        name3 = rs.getString(pmd.getFieldName("Name3", provider));
        shortName3 = rs.getString(pmd.getFieldName("ShortName3", provider));
        name4 = rs.getString(pmd.getFieldName("Name4", provider));
        shortName4 = rs.getString(pmd.getFieldName("ShortName4", provider));
        name5 = rs.getString(pmd.getFieldName("Name5", provider));
        shortName5 = rs.getString(pmd.getFieldName("ShortName5", provider));
        nameDebtor = rs.getString(pmd.getFieldName("NameDebtor", provider));
        shortNameDebtor = rs.getString(pmd.getFieldName("ShortNameDebtor", provider));
        nameCreditor = rs.getString(pmd.getFieldName("NameCreditor", provider));
        shortNameCreditor = rs.getString(pmd.getFieldName("ShortNameCreditor", provider));
        nameRelation = rs.getString(pmd.getFieldName("NameRelation", provider));
        shortNameRelation = rs.getString(pmd.getFieldName("ShortNameRelation", provider));
        // ResultSet.getBoolean returns false for an SQL NULL, so such a column reads as not set.
        accountingPrinciple2IsUsed = rs.getBoolean(pmd.getFieldName("AccountingPrinciple2IsUsed", provider));
        aPName1 = rs.getString(pmd.getFieldName("APName1", provider));
        aPShortName1 = rs.getString(pmd.getFieldName("APShortName1", provider));
        aPName2 = rs.getString(pmd.getFieldName("APName2", provider));
        aPShortName2 = rs.getString(pmd.getFieldName("APShortName2", provider));
        aPName3 = rs.getString(pmd.getFieldName("APName3", provider));
        aPShortName3 = rs.getString(pmd.getFieldName("APShortName3", provider));
        aPName4 = rs.getString(pmd.getFieldName("APName4", provider));
        aPShortName4 = rs.getString(pmd.getFieldName("APShortName4", provider));
        cMSName1 = rs.getString(pmd.getFieldName("CMSName1", provider));
        cMSShortName1 = rs.getString(pmd.getFieldName("CMSShortName1", provider));
        cMSName2 = rs.getString(pmd.getFieldName("CMSName2", provider));
        cMSShortName2 = rs.getString(pmd.getFieldName("CMSShortName2", provider));
        cMSName3 = rs.getString(pmd.getFieldName("CMSName3", provider));
        cMSShortName3 = rs.getString(pmd.getFieldName("CMSShortName3", provider));
        governmentActivated = rs.getBoolean(pmd.getFieldName("GovernmentActivated", provider));
        bespokeWorkLib = rs.getString(pmd.getFieldName("BespokeWorkLib", provider));
        dIRCName0 = rs.getString(pmd.getFieldName("DIRCName0", provider));
        dIRCShort0 = rs.getString(pmd.getFieldName("DIRCShort0", provider));
        dIRCName1 = rs.getString(pmd.getFieldName("DIRCName1", provider));
        dIRCShort1 = rs.getString(pmd.getFieldName("DIRCShort1", provider));
        dIRCName2 = rs.getString(pmd.getFieldName("DIRCName2", provider));
        dIRCShort2 = rs.getString(pmd.getFieldName("DIRCShort2", provider));
        dIRCName3 = rs.getString(pmd.getFieldName("DIRCName3", provider));
        dIRCShort3 = rs.getString(pmd.getFieldName("DIRCShort3", provider));
        dIRCName4 = rs.getString(pmd.getFieldName("DIRCName4", provider));
        dIRCShort4 = rs.getString(pmd.getFieldName("DIRCShort4", provider));
        dIRCName5 = rs.getString(pmd.getFieldName("DIRCName5", provider));
        dIRCShort5 = rs.getString(pmd.getFieldName("DIRCShort5", provider));

        // in refresh situation, an existing currentDBImage is set to the loaded
        // values, because datafields may have changed by other user.
        // Without one, it will be created by next state change.
        if (currentDBImage != null)
        {
            updateDBImage();
        }
    }

    /*
     * Standard persistent methods
     */

    protected ConnectionProvider getConnectionProvider() throws Exception
    {
     // Looked up again on each call, so each persistence step uses whatever provider
     // DBPersistenceManager holds for dbd at that moment, including an AtomicDBTransaction started
     // after the object was built.
     return DBPersistenceManager.getConnectionProvider(dbd);
    }

    /**
     * Get the primary key.
     */
    public Object getPrimaryKey() throws Exception
    {
        // Goes through getFacLib, so asking an unstored object for its key can insert it first.
        return getFacLib();
    }

    /**
     * Get the primary key value; an unstored object is saved first.
     */
    public String getFacLib() throws Exception
    {
        // For a new object outside construction, this writes the row before the key is returned:
        // assureStorage forces autoUpdate, which saves unless the save is deferred to a
        // transaction. For an unstored object that has been deleted, it throws
        // InvalidStateException.
        assureStorage();

        return facLib;
    }

    public String getDescription() throws Exception
    {
        // Unlike getFacLib, plain getters such as this one read the field without touching
        // storage; values loaded from the table may be null.
        return description;
    }

    public String getOperationArea() throws Exception
    {
        return operationArea;
    }

    public String getDataLib() throws Exception
    {
        return dataLib;
    }

    public String getProgramLib() throws Exception
    {
        return programLib;
    }

    public String getName1() throws Exception
    {
        return name1;
    }

    public String getShortName1() throws Exception
    {
        return shortName1;
    }

    public String getName2() throws Exception
    {
        return name2;
    }

    public String getShortName2() throws Exception
    {
        return shortName2;
    }

    public String getName3() throws Exception
    {
        return name3;
    }

    public String getShortName3() throws Exception
    {
        return shortName3;
    }

    public String getName4() throws Exception
    {
        return name4;
    }

    public String getShortName4() throws Exception
    {
        return shortName4;
    }

    public String getName5() throws Exception
    {
        return name5;
    }

    public String getShortName5() throws Exception
    {
        return shortName5;
    }

    public String getNameDebtor() throws Exception
    {
        return nameDebtor;
    }

    public String getShortNameDebtor() throws Exception
    {
        return shortNameDebtor;
    }

    public String getNameCreditor() throws Exception
    {
        return nameCreditor;
    }

    public String getShortNameCreditor() throws Exception
    {
        return shortNameCreditor;
    }

    public String getNameRelation() throws Exception
    {
        return nameRelation;
    }

    public String getShortNameRelation() throws Exception
    {
        return shortNameRelation;
    }

    public boolean getAccountingPrinciple2IsUsed() throws Exception
    {
        return accountingPrinciple2IsUsed;
    }

    public String getAPName1() throws Exception
    {
        return aPName1;
    }

    public String getAPShortName1() throws Exception
    {
        return aPShortName1;
    }

    public String getAPName2() throws Exception
    {
        return aPName2;
    }

    public String getAPShortName2() throws Exception
    {
        return aPShortName2;
    }

    public String getAPName3() throws Exception
    {
        return aPName3;
    }

    public String getAPShortName3() throws Exception
    {
        return aPShortName3;
    }

    public String getAPName4() throws Exception
    {
        return aPName4;
    }

    public String getAPShortName4() throws Exception
    {
        return aPShortName4;
    }

    public String getCMSName1() throws Exception
    {
        return cMSName1;
    }

    public String getCMSShortName1() throws Exception
    {
        return cMSShortName1;
    }

    public String getCMSName2() throws Exception
    {
        return cMSName2;
    }

    public String getCMSShortName2() throws Exception
    {
        return cMSShortName2;
    }

    public String getCMSName3() throws Exception
    {
        return cMSName3;
    }

    public String getCMSShortName3() throws Exception
    {
        return cMSShortName3;
    }

    public boolean getGovernmentActivated() throws Exception
    {
        return governmentActivated;
    }

    public String getBespokeWorkLib() throws Exception
    {
        return bespokeWorkLib;
    }

    public String getDIRCName0() throws Exception
    {
        return dIRCName0;
    }

    public String getDIRCShort0() throws Exception
    {
        return dIRCShort0;
    }

    public String getDIRCName1() throws Exception
    {
        return dIRCName1;
    }

    public String getDIRCShort1() throws Exception
    {
        return dIRCShort1;
    }

    public String getDIRCName2() throws Exception
    {
        return dIRCName2;
    }

    public String getDIRCShort2() throws Exception
    {
        return dIRCShort2;
    }

    public String getDIRCName3() throws Exception
    {
        return dIRCName3;
    }

    public String getDIRCShort3() throws Exception
    {
        return dIRCShort3;
    }

    public String getDIRCName4() throws Exception
    {
        return dIRCName4;
    }

    public String getDIRCShort4() throws Exception
    {
        return dIRCShort4;
    }

    public String getDIRCName5() throws Exception
    {
        return dIRCName5;
    }

    public String getDIRCShort5() throws Exception
    {
        return dIRCShort5;
    }

    public void setFacLib(String _facLib) throws Exception
    {
        // Null becomes the empty string, the default that initializeTheImplementationClass also
        // uses.
        if (_facLib == null) _facLib = "";
        // The comparison calls getFacLib, so on a new object outside construction the row is first
        // inserted with the old key, unless the write is deferred. Trace: setFacLib("B") on a new
        // object; getFacLib inserts with facLib "" and the insert leaves "" in the DBImage; facLib
        // becomes "B"; autoUpdate saves with SET facLib "B" WHERE facLib "".
        if (_facLib.equals(getFacLib())) return;

        // preSet runs before the assignment so that, on the first change of a stored object, the
        // DBImage captures the old value the row still holds; the update's WHERE clause depends on
        // it.
        preSet();
        facLib = _facLib;

        // Saves at once unless the object is under construction, holdUpdate is set or the save was
        // deferred to the transaction. If the object is deleted, this throws.
        autoUpdate();
    }

    public void setDescription(String _description) throws Exception
    {
        // An equal value returns before preSet, so setting an unchanged value neither checks the
        // transaction nor marks the object dirty. Trace: description is "" and
        // setDescription(null) turns null into "", which is equal, so the method returns here.
        if (_description == null) _description = "";
        if (_description.equals(getDescription())) return;

        preSet();
        description = _description;

        autoUpdate();
    }

    public void setOperationArea(String _operationArea) throws Exception
    {
        if (_operationArea == null) _operationArea = "";
        if (_operationArea.equals(getOperationArea())) return;

        preSet();
        operationArea = _operationArea;

        autoUpdate();
    }

    public void setDataLib(String _dataLib) throws Exception
    {
        if (_dataLib == null) _dataLib = "";
        if (_dataLib.equals(getDataLib())) return;

        preSet();
        dataLib = _dataLib;

        autoUpdate();
    }

    public void setProgramLib(String _programLib) throws Exception
    {
        if (_programLib == null) _programLib = "";
        if (_programLib.equals(getProgramLib())) return;

        preSet();
        programLib = _programLib;

        autoUpdate();
    }

    public void setName1(String _name1) throws Exception
    {
        if (_name1 == null) _name1 = "";
        if (_name1.equals(getName1())) return;

        preSet();
        name1 = _name1;

        autoUpdate();
    }

    public void setShortName1(String _shortName1) throws Exception
    {
        if (_shortName1 == null) _shortName1 = "";
        if (_shortName1.equals(getShortName1())) return;

        preSet();
        shortName1 = _shortName1;

        autoUpdate();
    }

    public void setName2(String _name2) throws Exception
    {
        if (_name2 == null) _name2 = "";
        if (_name2.equals(getName2())) return;

        preSet();
        name2 = _name2;

        autoUpdate();
    }

    public void setShortName2(String _shortName2) throws Exception
    {
        if (_shortName2 == null) _shortName2 = "";
        if (_shortName2.equals(getShortName2())) return;

        preSet();
        shortName2 = _shortName2;

        autoUpdate();
    }

    public void setName3(String _name3) throws Exception
    {
        if (_name3 == null) _name3 = "";
        if (_name3.equals(getName3())) return;

        preSet();
        name3 = _name3;

        autoUpdate();
    }

    public void setShortName3(String _shortName3) throws Exception
    {
        if (_shortName3 == null) _shortName3 = "";
        if (_shortName3.equals(getShortName3())) return;

        preSet();
        shortName3 = _shortName3;

        autoUpdate();
    }

    public void setName4(String _name4) throws Exception
    {
        if (_name4 == null) _name4 = "";
        if (_name4.equals(getName4())) return;

        preSet();
        name4 = _name4;

        autoUpdate();
    }

    public void setShortName4(String _shortName4) throws Exception
    {
        if (_shortName4 == null) _shortName4 = "";
        if (_shortName4.equals(getShortName4())) return;

        preSet();
        shortName4 = _shortName4;

        autoUpdate();
    }

    public void setName5(String _name5) throws Exception
    {
        if (_name5 == null) _name5 = "";
        if (_name5.equals(getName5())) return;

        preSet();
        name5 = _name5;

        autoUpdate();
    }

    public void setShortName5(String _shortName5) throws Exception
    {
        if (_shortName5 == null) _shortName5 = "";
        if (_shortName5.equals(getShortName5())) return;

        preSet();
        shortName5 = _shortName5;

        autoUpdate();
    }

    public void setNameDebtor(String _nameDebtor) throws Exception
    {
        if (_nameDebtor == null) _nameDebtor = "";
        if (_nameDebtor.equals(getNameDebtor())) return;

        preSet();
        nameDebtor = _nameDebtor;

        autoUpdate();
    }

    public void setShortNameDebtor(String _shortNameDebtor) throws Exception
    {
        if (_shortNameDebtor == null) _shortNameDebtor = "";
        if (_shortNameDebtor.equals(getShortNameDebtor())) return;

        preSet();
        shortNameDebtor = _shortNameDebtor;

        autoUpdate();
    }

    public void setNameCreditor(String _nameCreditor) throws Exception
    {
        if (_nameCreditor == null) _nameCreditor = "";
        if (_nameCreditor.equals(getNameCreditor())) return;

        preSet();
        nameCreditor = _nameCreditor;

        autoUpdate();
    }

    public void setShortNameCreditor(String _shortNameCreditor) throws Exception
    {
        if (_shortNameCreditor == null) _shortNameCreditor = "";
        if (_shortNameCreditor.equals(getShortNameCreditor())) return;

        preSet();
        shortNameCreditor = _shortNameCreditor;

        autoUpdate();
    }

    public void setNameRelation(String _nameRelation) throws Exception
    {
        if (_nameRelation == null) _nameRelation = "";
        if (_nameRelation.equals(getNameRelation())) return;

        preSet();
        nameRelation = _nameRelation;

        autoUpdate();
    }

    public void setShortNameRelation(String _shortNameRelation) throws Exception
    {
        if (_shortNameRelation == null) _shortNameRelation = "";
        if (_shortNameRelation.equals(getShortNameRelation())) return;

        preSet();
        shortNameRelation = _shortNameRelation;

        autoUpdate();
    }

    public void setAccountingPrinciple2IsUsed(boolean _accountingPrinciple2IsUsed) throws Exception
    {
        // Booleans have no null case. As in the string setters, an unchanged value returns before
        // preSet.
        if (_accountingPrinciple2IsUsed == (getAccountingPrinciple2IsUsed())) return;

        preSet();
        accountingPrinciple2IsUsed = _accountingPrinciple2IsUsed;

        autoUpdate();
    }

    public void setAPName1(String _aPName1) throws Exception
    {
        // Null maps to the same default text that initializeTheImplementationClass assigns to
        // aPName1, so a null from a bean keeps the initial value; the two literals have to be
        // changed together.
        if (_aPName1 == null) _aPName1 = "Fiscaal";
        if (_aPName1.equals(getAPName1())) return;

        preSet();
        aPName1 = _aPName1;

        autoUpdate();
    }

    public void setAPShortName1(String _aPShortName1) throws Exception
    {
        if (_aPShortName1 == null) _aPShortName1 = "Fiscaal";
        if (_aPShortName1.equals(getAPShortName1())) return;

        preSet();
        aPShortName1 = _aPShortName1;

        autoUpdate();
    }

    public void setAPName2(String _aPName2) throws Exception
    {
        if (_aPName2 == null) _aPName2 = "Bedrijfseconomisch";
        if (_aPName2.equals(getAPName2())) return;

        preSet();
        aPName2 = _aPName2;

        autoUpdate();
    }

    public void setAPShortName2(String _aPShortName2) throws Exception
    {
        // The default for the short field is a different literal from the one in setAPName2; each
        // setter carries its own default, which must match the initializer.
        if (_aPShortName2 == null) _aPShortName2 = "Bedr.econ.";
        if (_aPShortName2.equals(getAPShortName2())) return;

        preSet();
        aPShortName2 = _aPShortName2;

        autoUpdate();
    }

    public void setAPName3(String _aPName3) throws Exception
    {
        if (_aPName3 == null) _aPName3 = "Budget";
        if (_aPName3.equals(getAPName3())) return;

        preSet();
        aPName3 = _aPName3;

        autoUpdate();
    }

    public void setAPShortName3(String _aPShortName3) throws Exception
    {
        if (_aPShortName3 == null) _aPShortName3 = "Budget";
        if (_aPShortName3.equals(getAPShortName3())) return;

        preSet();
        aPShortName3 = _aPShortName3;

        autoUpdate();
    }

    public void setAPName4(String _aPName4) throws Exception
    {
        if (_aPName4 == null) _aPName4 = "Werkelijk";
        if (_aPName4.equals(getAPName4())) return;

        preSet();
        aPName4 = _aPName4;

        autoUpdate();
    }

    public void setAPShortName4(String _aPShortName4) throws Exception
    {
        if (_aPShortName4 == null) _aPShortName4 = "Werkelijk";
        if (_aPShortName4.equals(getAPShortName4())) return;

        preSet();
        aPShortName4 = _aPShortName4;

        autoUpdate();
    }

    public void setCMSName1(String _cMSName1) throws Exception
    {
        if (_cMSName1 == null) _cMSName1 = "";
        if (_cMSName1.equals(getCMSName1())) return;

        preSet();
        cMSName1 = _cMSName1;

        autoUpdate();
    }

    public void setCMSShortName1(String _cMSShortName1) throws Exception
    {
        if (_cMSShortName1 == null) _cMSShortName1 = "";
        if (_cMSShortName1.equals(getCMSShortName1())) return;

        preSet();
        cMSShortName1 = _cMSShortName1;

        autoUpdate();
    }

    public void setCMSName2(String _cMSName2) throws Exception
    {
        if (_cMSName2 == null) _cMSName2 = "";
        if (_cMSName2.equals(getCMSName2())) return;

        preSet();
        cMSName2 = _cMSName2;

        autoUpdate();
    }

    public void setCMSShortName2(String _cMSShortName2) throws Exception
    {
        if (_cMSShortName2 == null) _cMSShortName2 = "";
        if (_cMSShortName2.equals(getCMSShortName2())) return;

        preSet();
        cMSShortName2 = _cMSShortName2;

        autoUpdate();
    }

    public void setCMSName3(String _cMSName3) throws Exception
    {
        if (_cMSName3 == null) _cMSName3 = "";
        if (_cMSName3.equals(getCMSName3())) return;

        preSet();
        cMSName3 = _cMSName3;

        autoUpdate();
    }

    public void setCMSShortName3(String _cMSShortName3) throws Exception
    {
        if (_cMSShortName3 == null) _cMSShortName3 = "";
        if (_cMSShortName3.equals(getCMSShortName3())) return;

        preSet();
        cMSShortName3 = _cMSShortName3;

        autoUpdate();
    }

    public void setGovernmentActivated(boolean _governmentActivated) throws Exception
    {
        if (_governmentActivated == (getGovernmentActivated())) return;

        preSet();
        governmentActivated = _governmentActivated;

        autoUpdate();
    }

    public void setBespokeWorkLib(String _bespokeWorkLib) throws Exception
    {
        if (_bespokeWorkLib == null) _bespokeWorkLib = "";
        if (_bespokeWorkLib.equals(getBespokeWorkLib())) return;

        preSet();
        bespokeWorkLib = _bespokeWorkLib;

        autoUpdate();
    }

    public void setDIRCName0(String _dIRCName0) throws Exception
    {
        // Like the aP fields, this index-0 field has a non-empty default shared with the
        // initializer.
        if (_dIRCName0 == null) _dIRCName0 = "Verkoop";
        if (_dIRCName0.equals(getDIRCName0())) return;

        preSet();
        dIRCName0 = _dIRCName0;

        autoUpdate();
    }

    public void setDIRCShort0(String _dIRCShort0) throws Exception
    {
        if (_dIRCShort0 == null) _dIRCShort0 = "Verkoop";
        if (_dIRCShort0.equals(getDIRCShort0())) return;

        preSet();
        dIRCShort0 = _dIRCShort0;

        autoUpdate();
    }

    public void setDIRCName1(String _dIRCName1) throws Exception
    {
        // The higher-numbered dIRC fields, unlike index 0, default to the empty string.
        if (_dIRCName1 == null) _dIRCName1 = "";
        if (_dIRCName1.equals(getDIRCName1())) return;

        preSet();
        dIRCName1 = _dIRCName1;

        autoUpdate();
    }

    public void setDIRCShort1(String _dIRCShort1) throws Exception
    {
        if (_dIRCShort1 == null) _dIRCShort1 = "";
        if (_dIRCShort1.equals(getDIRCShort1())) return;

        preSet();
        dIRCShort1 = _dIRCShort1;

        autoUpdate();
    }

    public void setDIRCName2(String _dIRCName2) throws Exception
    {
        if (_dIRCName2 == null) _dIRCName2 = "";
        if (_dIRCName2.equals(getDIRCName2())) return;

        preSet();
        dIRCName2 = _dIRCName2;

        autoUpdate();
    }

    public void setDIRCShort2(String _dIRCShort2) throws Exception
    {
        if (_dIRCShort2 == null) _dIRCShort2 = "";
        if (_dIRCShort2.equals(getDIRCShort2())) return;

        preSet();
        dIRCShort2 = _dIRCShort2;

        autoUpdate();
    }

    public void setDIRCName3(String _dIRCName3) throws Exception
    {
        if (_dIRCName3 == null) _dIRCName3 = "";
        if (_dIRCName3.equals(getDIRCName3())) return;

        preSet();
        dIRCName3 = _dIRCName3;

        autoUpdate();
    }

    public void setDIRCShort3(String _dIRCShort3) throws Exception
    {
        if (_dIRCShort3 == null) _dIRCShort3 = "";
        if (_dIRCShort3.equals(getDIRCShort3())) return;

        preSet();
        dIRCShort3 = _dIRCShort3;

        autoUpdate();
    }

    public void setDIRCName4(String _dIRCName4) throws Exception
    {
        if (_dIRCName4 == null) _dIRCName4 = "";
        if (_dIRCName4.equals(getDIRCName4())) return;

        preSet();
        dIRCName4 = _dIRCName4;

        autoUpdate();
    }

    public void setDIRCShort4(String _dIRCShort4) throws Exception
    {
        if (_dIRCShort4 == null) _dIRCShort4 = "";
        if (_dIRCShort4.equals(getDIRCShort4())) return;

        preSet();
        dIRCShort4 = _dIRCShort4;

        autoUpdate();
    }

    public void setDIRCName5(String _dIRCName5) throws Exception
    {
        if (_dIRCName5 == null) _dIRCName5 = "";
        if (_dIRCName5.equals(getDIRCName5())) return;

        preSet();
        dIRCName5 = _dIRCName5;

        autoUpdate();
    }

    public void setDIRCShort5(String _dIRCShort5) throws Exception
    {
        if (_dIRCShort5 == null) _dIRCShort5 = "";
        if (_dIRCShort5.equals(getDIRCShort5())) return;

        preSet();
        dIRCShort5 = _dIRCShort5;

        autoUpdate();
    }

    /**
     * Assigns the defaults for a fresh or reloaded object. These literals match the null
     * replacements in the setters, so a null passed for a field still at its default compares
     * equal and is not written again. Flags, images and the relational cache are left untouched.
     */
    private void initializeTheImplementationClass() throws Exception{
        facLib = "";
        description = "";
        operationArea = "";
        dataLib = "";
        programLib = "";
        name1 = "";
        shortName1 = "";
        name2 = "";
        shortName2 = "";
        name3 = "";
        shortName3 = "";
        name4 = "";
        shortName4 = "";
        name5 = "";
        shortName5 = "";
        nameDebtor = "";
        shortNameDebtor = "";
        nameCreditor = "";
        shortNameCreditor = "";
        nameRelation = "";
        shortNameRelation = "";
        accountingPrinciple2IsUsed = false;
        aPName1 = "Fiscaal";
        aPShortName1 = "Fiscaal";
        aPName2 = "Bedrijfseconomisch";
        aPShortName2 = "Bedr.econ.";
        aPName3 = "Budget";
        aPShortName3 = "Budget";
        aPName4 = "Werkelijk";
        aPShortName4 = "Werkelijk";
        cMSName1 = "";
        cMSShortName1 = "";
        cMSName2 = "";
        cMSShortName2 = "";
        cMSName3 = "";
        cMSShortName3 = "";
        governmentActivated = false;
        bespokeWorkLib = "";
        dIRCName0 = "Verkoop";
        dIRCShort0 = "Verkoop";
        dIRCName1 = "";
        dIRCShort1 = "";
        dIRCName2 = "";
        dIRCShort2 = "";
        dIRCName3 = "";
        dIRCShort3 = "";
        dIRCName4 = "";
        dIRCShort4 = "";
        dIRCName5 = "";
        dIRCShort5 = "";



    }

    /**
     * Copies the current field values into the image of what the database holds. On the first call
     * within a transaction this copy also becomes the transaction rollback point. The image is
     * created on demand because an object read from a row has none yet.
     */
    protected void updateDBImage() throws Exception{
        // Created here when missing; later calls overwrite the same instance, which update has
        // already read into a local before it calls this method.
        if(currentDBImage==null){
            currentDBImage = new DBImage();
        }
        // Copies the current field values. The image therefore has to be taken before a setter
        // assigns its new value, and after a successful insert or update it records what was
        // written.
        currentDBImage.facLib = facLib;
        currentDBImage.description = description;
        currentDBImage.operationArea = operationArea;
        currentDBImage.dataLib = dataLib;
        currentDBImage.programLib = programLib;
        currentDBImage.name1 = name1;
        currentDBImage.shortName1 = shortName1;
        currentDBImage.name2 = name2;
        currentDBImage.shortName2 = shortName2;
        currentDBImage.name3 = name3;
        currentDBImage.shortName3 = shortName3;
        currentDBImage.name4 = name4;
        currentDBImage.shortName4 = shortName4;
        currentDBImage.name5 = name5;
        currentDBImage.shortName5 = shortName5;
        currentDBImage.nameDebtor = nameDebtor;
        currentDBImage.shortNameDebtor = shortNameDebtor;
        currentDBImage.nameCreditor = nameCreditor;
        currentDBImage.shortNameCreditor = shortNameCreditor;
        currentDBImage.nameRelation = nameRelation;
        currentDBImage.shortNameRelation = shortNameRelation;
        currentDBImage.accountingPrinciple2IsUsed = accountingPrinciple2IsUsed;
        currentDBImage.aPName1 = aPName1;
        currentDBImage.aPShortName1 = aPShortName1;
        currentDBImage.aPName2 = aPName2;
        currentDBImage.aPShortName2 = aPShortName2;
        currentDBImage.aPName3 = aPName3;
        currentDBImage.aPShortName3 = aPShortName3;
        currentDBImage.aPName4 = aPName4;
        currentDBImage.aPShortName4 = aPShortName4;
        currentDBImage.cMSName1 = cMSName1;
        currentDBImage.cMSShortName1 = cMSShortName1;
        currentDBImage.cMSName2 = cMSName2;
        currentDBImage.cMSShortName2 = cMSShortName2;
        currentDBImage.cMSName3 = cMSName3;
        currentDBImage.cMSShortName3 = cMSShortName3;
        currentDBImage.governmentActivated = governmentActivated;
        currentDBImage.bespokeWorkLib = bespokeWorkLib;
        currentDBImage.dIRCName0 = dIRCName0;
        currentDBImage.dIRCShort0 = dIRCShort0;
        currentDBImage.dIRCName1 = dIRCName1;
        currentDBImage.dIRCShort1 = dIRCShort1;
        currentDBImage.dIRCName2 = dIRCName2;
        currentDBImage.dIRCShort2 = dIRCShort2;
        currentDBImage.dIRCName3 = dIRCName3;
        currentDBImage.dIRCShort3 = dIRCShort3;
        currentDBImage.dIRCName4 = dIRCName4;
        currentDBImage.dIRCShort4 = dIRCShort4;
        currentDBImage.dIRCName5 = dIRCName5;
        currentDBImage.dIRCShort5 = dIRCShort5;

        // Until commit forces a copy, later calls in the same transaction leave the rollback point
        // alone. Trace: image A is taken, then an update writes B and calls this again; the
        // transaction image still holds A, so a rollback restores A.
        updateTransactionImage();
    }

    /**
     * Shared last step of every setter, of set(bean) and of assureStorage; decides whether a
     * change is written now.
     */
    private void autoUpdate() throws Exception
    {
        // During construction the change is neither marked dirty nor saved, so the object stays
        // new until something later saves it.
        if(underConstruction) return;

        // A deleted object rejects any further change.
        if (deleted) throw new InvalidStateException("Environment is deleted!");
        dirty = true;

        // deferUpdate is evaluated first, so with deferred updates enabled and an
        // AtomicDBTransaction as provider, the object is registered for a later write even while
        // holdUpdate is set. With neither deferral nor hold, save runs now: an insert for a new
        // object, otherwise an update.
        if (!deferUpdate() && !holdUpdate) save();
    }

    /**
     * Makes sure a new object has a row by going through autoUpdate. getFacLib calls it, so a key
     * that has been handed out refers to a stored row, unless the write was deferred.
     */
    public void assureStorage() throws Exception
    {
        // Does nothing for a stored object or for one already queued with the transaction.
        if (!stored && !updateDefered){
            // holdUpdate is dropped for this call so that a running set(bean) cannot stop the
            // insert, and is then restored so that the rest of set still holds back its saves.
            boolean pre = holdUpdate;
            holdUpdate = false;
            autoUpdate();
            holdUpdate = pre;
        }
    }


    /**
     * Mark this member for deletion in the persistence layer.
     */
    public void delete() throws Exception
    {
        // A second delete does nothing.
        if (deleted) return;

        // Only a stored object has a row to remove. An unstored one is just flagged, after which
        // save and the setters throw.
        if (stored)
        {
            ConnectionProvider provider = this.getConnectionProvider();

            // On the object's first transactional step, it joins the transaction before the row is
            // removed, so a rollback can restore it.
            if (   !participatingInTransaction
                && provider instanceof AtomicDBTransaction )
            {
                // An object read from a row may have no image yet. updateDBImage creates one from
                // the current fields, and updateTransactionImage copies from that image, so the
                // image must exist first.
                if (currentDBImage == null)
                {
                    updateDBImage();
                }
                // When no transaction image exists yet, this records stored as true and deleted as
                // false. deleted is raised only afterwards, so a rollback brings the object back
                // to not deleted.
                updateTransactionImage();
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
                // Joining as a listener replaces any deferred write, so updateDefered is cleared.
                updateDefered = false;
            }

            ((EnvironmentManager_Impl) EnvironmentManager_Impl.getInstance(dbd)).removeByPrimaryKey(getFacLib());
        }

        // Set after the row removal, so a removeByPrimaryKey that throws leaves the object
        // undeleted.
        deleted = true;
    }

    /**
     * Retrieve data from persistent storage
     */
    public void refreshData() throws Exception
    {
        // Pending changes are written first, inserting a new object or updating a dirty one, so
        // the reload reads what was just saved. On a deleted object this throws
        // InvalidStateException.
        save();

        // Related objects may be out of date after the reload, so the cache is dropped.
        relationalCache = null;

        ResultSet rs=null;

        try
        {
            // The key is read after save, so it is the key of the row just written.
            rs = ((EnvironmentManager_Impl) EnvironmentManager_Impl.getInstance(dbd)).getResultSet((String)getPrimaryKey());
            loadData(rs);
        }
        catch (FinderException e)
        {
            // A FinderException from the manager is reported as DeletedException, since no row
            // with this key exists any more.
            throw new DeletedException("Deleted by other user");
        }
        finally
        {
            // The result set is closed on every path; a failure to close is only logged, so it
            // does not hide the outcome of the load.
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
     * Computed once and kept. The same DB id and key give the same string and so the same hash, in
     * line with the values equals compares.
     */
    public int hashCode()
    {
        // Zero marks the value as not computed, so a string whose hash is zero is recomputed on
        // each call.
        if(hashCode==0){
            try{
                // Reads the facLib field directly rather than through getFacLib, so hashing does
                // not trigger an insert. Trace: DB id 3 and key "L1" hash the fixed prefix
                // followed by "3" and "L1".
                hashCode = new String("6305357_"+dbd.getDBId()+facLib).hashCode();
            }catch(Exception e){
                // hashCode cannot throw checked exceptions, so a failure from getDBId is rethrown
                // unchecked with its message.
                throw new RuntimeException(e.getMessage());
            }
        }
        return hashCode;
    }

    /**
     * Return a image of all attribute values
     */
    public EnvironmentDataBean getDataBean() throws Exception
    {
        // Returns a new bean filled from the current values. The key is read through getFacLib, so
        // a new object may be inserted first.
        return getDataBean(null);
    }

    /**
     * Return a image of all attribute values
     */
    public EnvironmentDataBean getEnvironmentDataBean() throws Exception
    {
        // Same result as getDataBean().
        return getDataBean(null);
    }

    /**
     * Fills the given bean, or a new one when null is passed; both public variants pass null.
     */
    private EnvironmentDataBean getDataBean(EnvironmentDataBean bean) throws Exception
    {
        if (bean == null) {
            bean = new EnvironmentDataBean();

        }
        // getFacLib runs first and may write a new object to the table before any value is copied.
        bean.setFacLib(getFacLib());
        bean.setDescription(getDescription());
        bean.setOperationArea(getOperationArea());
        bean.setDataLib(getDataLib());
        bean.setProgramLib(getProgramLib());
        bean.setName1(getName1());
        bean.setShortName1(getShortName1());
        bean.setName2(getName2());
        bean.setShortName2(getShortName2());
        bean.setName3(getName3());
        bean.setShortName3(getShortName3());
        bean.setName4(getName4());
        bean.setShortName4(getShortName4());
        bean.setName5(getName5());
        bean.setShortName5(getShortName5());
        bean.setNameDebtor(getNameDebtor());
        bean.setShortNameDebtor(getShortNameDebtor());
        bean.setNameCreditor(getNameCreditor());
        bean.setShortNameCreditor(getShortNameCreditor());
        bean.setNameRelation(getNameRelation());
        bean.setShortNameRelation(getShortNameRelation());
        bean.setAccountingPrinciple2IsUsed(getAccountingPrinciple2IsUsed());
        bean.setAPName1(getAPName1());
        bean.setAPShortName1(getAPShortName1());
        bean.setAPName2(getAPName2());
        bean.setAPShortName2(getAPShortName2());
        bean.setAPName3(getAPName3());
        bean.setAPShortName3(getAPShortName3());
        bean.setAPName4(getAPName4());
        bean.setAPShortName4(getAPShortName4());
        bean.setCMSName1(getCMSName1());
        bean.setCMSShortName1(getCMSShortName1());
        bean.setCMSName2(getCMSName2());
        bean.setCMSShortName2(getCMSShortName2());
        bean.setCMSName3(getCMSName3());
        bean.setCMSShortName3(getCMSShortName3());
        bean.setGovernmentActivated(getGovernmentActivated());
        bean.setBespokeWorkLib(getBespokeWorkLib());
        bean.setDIRCName0(getDIRCName0());
        bean.setDIRCShort0(getDIRCShort0());
        bean.setDIRCName1(getDIRCName1());
        bean.setDIRCShort1(getDIRCShort1());
        bean.setDIRCName2(getDIRCName2());
        bean.setDIRCShort2(getDIRCShort2());
        bean.setDIRCName3(getDIRCName3());
        bean.setDIRCShort3(getDIRCShort3());
        bean.setDIRCName4(getDIRCName4());
        bean.setDIRCShort4(getDIRCShort4());
        bean.setDIRCName5(getDIRCName5());
        bean.setDIRCShort5(getDIRCShort5());

        return bean;
    }

    /**
     * Compare two JSQL objects. They are equal, if they are the same type of JSQL class and their DBId and primary key are the same.
     * @param object Object with which to compare
     * @return true if same type, same primary key and same DBId
     */
    public boolean equals(Object object){
        // Exceptions from the key getters are rethrown as RuntimeException, because equals cannot
        // declare them.
        try{
            // Rejects null and foreign types before any getter runs.
            if((object == null) || !(object instanceof Environment_Impl)) return(false);

            Environment_Impl bo = (Environment_Impl) object;
            // Both keys are read through getFacLib, so comparing an unstored object, on either
            // side, can insert it.
            if (bo.getFacLib() == null) {if (this.getFacLib() != null) return false;}
            else if (!bo.getFacLib().equals(this.getFacLib())) return false;

            // Requires an exact class match, so a subclass instance with the same key and DB id is
            // not equal.
            if(bo.getClass()!=this.getClass()) return(false);

            // DB ids are ints compared by value. The same key in two databases gives two unequal
            // objects, in line with hashCode, which also mixes in the DB id.
            if(bo.getDBId() == this.getDBId()) return(true);
            else return(false);
        }catch(Exception e){
              throw new RuntimeException(e.getMessage());
        }
    }



    /**
     * Same as set(bean).
     */
    public void update(EnvironmentDataBean bean) throws Exception
    {
        set(bean);
    }
    /**
     * Copies each attribute from the bean through its setter and saves at most once at the end,
     * instead of once per changed field.
     */
    public void set(EnvironmentDataBean bean) throws Exception
    {
        // Runs even when no value differs. It throws outside an active transaction, takes the
        // first DBImage of a stored object before any field changes, and marks the object dirty.
        preSet();

        // The previous hold state is kept so that a nested call leaves an outer hold in place.
        boolean pre = holdUpdate;

        try
        {
            // While the hold is on, each setter's autoUpdate only marks the object dirty.
            // setFacLib is the exception: it reads getFacLib, whose assureStorage lifts the hold,
            // so on a new object the row is inserted with the old key before the copies go on.
            holdUpdate = true;

            setFacLib(bean.getFacLib());
            setDescription(bean.getDescription());
            setOperationArea(bean.getOperationArea());
            setDataLib(bean.getDataLib());
            setProgramLib(bean.getProgramLib());
            setName1(bean.getName1());
            setShortName1(bean.getShortName1());
            setName2(bean.getName2());
            setShortName2(bean.getShortName2());
            setName3(bean.getName3());
            setShortName3(bean.getShortName3());
            setName4(bean.getName4());
            setShortName4(bean.getShortName4());
            setName5(bean.getName5());
            setShortName5(bean.getShortName5());
            setNameDebtor(bean.getNameDebtor());
            setShortNameDebtor(bean.getShortNameDebtor());
            setNameCreditor(bean.getNameCreditor());
            setShortNameCreditor(bean.getShortNameCreditor());
            setNameRelation(bean.getNameRelation());
            setShortNameRelation(bean.getShortNameRelation());
            setAccountingPrinciple2IsUsed(bean.getAccountingPrinciple2IsUsed());
            setAPName1(bean.getAPName1());
            setAPShortName1(bean.getAPShortName1());
            setAPName2(bean.getAPName2());
            setAPShortName2(bean.getAPShortName2());
            setAPName3(bean.getAPName3());
            setAPShortName3(bean.getAPShortName3());
            setAPName4(bean.getAPName4());
            setAPShortName4(bean.getAPShortName4());
            setCMSName1(bean.getCMSName1());
            setCMSShortName1(bean.getCMSShortName1());
            setCMSName2(bean.getCMSName2());
            setCMSShortName2(bean.getCMSShortName2());
            setCMSName3(bean.getCMSName3());
            setCMSShortName3(bean.getCMSShortName3());
            setGovernmentActivated(bean.getGovernmentActivated());
            setBespokeWorkLib(bean.getBespokeWorkLib());
            setDIRCName0(bean.getDIRCName0());
            setDIRCShort0(bean.getDIRCShort0());
            setDIRCName1(bean.getDIRCName1());
            setDIRCShort1(bean.getDIRCShort1());
            setDIRCName2(bean.getDIRCName2());
            setDIRCShort2(bean.getDIRCShort2());
            setDIRCName3(bean.getDIRCName3());
            setDIRCShort3(bean.getDIRCShort3());
            setDIRCName4(bean.getDIRCName4());
            setDIRCShort4(bean.getDIRCShort4());
            setDIRCName5(bean.getDIRCName5());
            setDIRCShort5(bean.getDIRCShort5());

        }
        catch (java.lang.Exception e)
        {
            // Rethrown unchanged. The finally block restores holdUpdate and the final autoUpdate
            // is skipped, so fields copied before the failure stay changed but unsaved.
            throw e;
        }
        finally
        {
            holdUpdate = pre;
        }

        // One save for all copied fields, unless it is deferred to the transaction or an outer
        // hold is still active; preSet has already set dirty.
        autoUpdate();
    }



    /**
     * Writes the object's state: an insert when it has no row, an update when it has one and is
     * dirty, and nothing otherwise.
     */
    public void save() throws Exception
    {
        // A deleted object cannot be written.
        if (deleted) throw new InvalidStateException(-1,"Environment is deleted!");

        // The stored flag decides the path, so a new object is inserted with all its values
        // whether or not dirty is set.
        if (!stored) {
            insert();
        } else if (dirty) {
            update();
        }

        // Clears the defer mark so that the next change can register with the transaction again.
        updateDefered = false;
    }
    /**
     * Optimistic update: writes all fifty columns and matches the row on all fifty values last
     * known to be in the table, so a row that anyone has changed since then matches nothing.
     */
    private void update() throws Exception
    {
        ConnectionProvider provider = this.getConnectionProvider();
        DBMapping mapping = provider.getDBMapping();
        DBConnection dbc = null;
        // Inside a transaction, the transaction supplies the connection for this object, so the
        // write becomes part of its work. Otherwise a plain connection is borrowed and returned in
        // finally.
        if (provider instanceof AtomicDBTransaction)
        {
            dbc = ((AtomicDBTransaction) provider).getConnectionForUpdate(this);
        }
        else
        {
            dbc = provider.getConnection();
        }

        // Read once into a local, so the WHERE values bound below are those from before this
        // update, even though updateDBImage overwrites the image afterwards.
        DBImage image = currentDBImage; //invariant to rollback
        // Cache key for the prepared statement on this connection; the SQL is built only when the
        // connection has nothing under this key.
        StringBuffer key = new StringBuffer("nl.quarara.fac.db.Environment.save");

        try
        {
            // Get the prepared statement from the connection
            PreparedStatement prep = dbc.getPreparedStatement(key.toString());

            // If not already in use, prepare a new one
            if (prep == null)
            {
                // Builds UPDATE prefix+table SET c1 = ?, ..., c50 = ? WHERE c1 = ? AND ... AND c50
                // = ?, listing the columns in the same order in both halves; the binding below
                // relies on that order.
                prep = dbc.getPreparedStatement(key.toString(),
                        new StringBuilder(" UPDATE ")
                            .append(provider.getPrefix())
                            .append(pmd.getTableName(provider))
                .append(" SET ")

                     .append(pmd.getFieldName("FacLib", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("Description", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("OperationArea", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DataLib", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ProgramLib", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("Name1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortName1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("Name2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortName2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("Name3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortName3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("Name4", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortName4", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("Name5", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortName5", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("NameDebtor", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortNameDebtor", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("NameCreditor", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortNameCreditor", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("NameRelation", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("ShortNameRelation", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("AccountingPrinciple2IsUsed", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APName1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APShortName1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APName2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APShortName2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APName3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APShortName3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APName4", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("APShortName4", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("CMSName1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("CMSShortName1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("CMSName2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("CMSShortName2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("CMSName3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("CMSShortName3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("GovernmentActivated", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("BespokeWorkLib", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCName0", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCShort0", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCName1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCShort1", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCName2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCShort2", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCName3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCShort3", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCName4", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCShort4", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCName5", provider))
                     .append(" = ? ")
                    .append(", ")
                       .append(pmd.getFieldName("DIRCShort5", provider))
                     .append(" = ? ")

                .append(" WHERE ")
                    .append(pmd.getFieldName("FacLib", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("Description", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("OperationArea", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DataLib", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ProgramLib", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("Name1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortName1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("Name2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortName2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("Name3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortName3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("Name4", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortName4", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("Name5", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortName5", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("NameDebtor", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortNameDebtor", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("NameCreditor", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortNameCreditor", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("NameRelation", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("ShortNameRelation", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("AccountingPrinciple2IsUsed", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APName1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APShortName1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APName2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APShortName2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APName3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APShortName3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APName4", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("APShortName4", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("CMSName1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("CMSShortName1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("CMSName2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("CMSShortName2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("CMSName3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("CMSShortName3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("GovernmentActivated", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("BespokeWorkLib", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCName0", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCShort0", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCName1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCShort1", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCName2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCShort2", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCName3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCShort3", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCName4", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCShort4", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCName5", provider))
                     .append(" = ? ")
                    .append(" AND  ")
                    .append(pmd.getFieldName("DIRCShort5", provider))
                     .append(" = ? ")

                .toString());
            }

            // Bind input parms: new values first, then the last known DB image for the WHERE clause
            int parmIndex = 1; // jdbc parms start at 1
            // Positions 1 to 50 and 51 to 100 follow the same column order. Example: description
            // is bound at 2 with the new text and at 52 with the text last known in the row.
            // Booleans are boxed and typed through the DBMapping entry for boolean, and strings
            // through the entry for String.
            prep.setObject(parmIndex++,facLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,description, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,operationArea, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dataLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,programLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,name1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,name2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,name3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,name4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,name5, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortName5, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,nameDebtor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortNameDebtor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,nameCreditor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortNameCreditor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,nameRelation, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,shortNameRelation, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,new Boolean(accountingPrinciple2IsUsed), mapping.getJDBCTypeFor("boolean"));        prep.setObject(parmIndex++,aPName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,aPShortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,aPName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,aPShortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,aPName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,aPShortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,aPName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,aPShortName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,cMSName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,cMSShortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,cMSName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,cMSShortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,cMSName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,cMSShortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,new Boolean(governmentActivated), mapping.getJDBCTypeFor("boolean"));        prep.setObject(parmIndex++,bespokeWorkLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCName0, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCShort0, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCShort1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCShort2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCShort3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCShort4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCName5, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,dIRCShort5, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.facLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.description, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.operationArea, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dataLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.programLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.name1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.name2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.name3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.name4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.name5, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortName5, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.nameDebtor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortNameDebtor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.nameCreditor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortNameCreditor, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.nameRelation, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.shortNameRelation, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,new Boolean(image.accountingPrinciple2IsUsed), mapping.getJDBCTypeFor("boolean"));        prep.setObject(parmIndex++,image.aPName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.aPShortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.aPName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.aPShortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.aPName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.aPShortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.aPName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.aPShortName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.cMSName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.cMSShortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.cMSName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.cMSShortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.cMSName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.cMSShortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,new Boolean(image.governmentActivated), mapping.getJDBCTypeFor("boolean"));        prep.setObject(parmIndex++,image.bespokeWorkLib, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCName0, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCShort0, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCName1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCShort1, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCName2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCShort2, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCName3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCShort3, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCName4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCShort4, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCName5, mapping.getJDBCTypeFor("String"));        prep.setObject(parmIndex++,image.dIRCShort5, mapping.getJDBCTypeFor("String"));

            // Execute the statement
            int n = prep.executeUpdate();

            // Zero matched rows leads to rollback(true), which resets the fields and the image to
            // the transaction image, when one exists, before the exception is thrown.
            if (n == 0)
            {
                // No row matched the last known DB image: changed by someone else
                rollback(true);
                throw new UpdateException("Environment modified by other user!", this);
            }

            // The values just written become the new image, so the next update matches on them.
            updateDBImage();

            // Cleared only after a successful write. An exception above leaves dirty set, so a
            // later save tries again.
            dirty = false;
            stored = true;

            // Registers for commit and rollback the first time this object writes within the
            // transaction.
            if (   provider instanceof AtomicDBTransaction
                && !participatingInTransaction)
            {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
            }
        }
        catch (Exception e)
        {
            // JSQL exceptions such as UpdateException pass through without logging; any other
            // exception is logged, then rethrown.
            if(!(e instanceof JSQLException)) Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            // The connection goes back to the provider whether or not the update succeeded.
            provider.returnConnection(dbc);
        }
    }


    /**
     * Inserts all fifty columns. On success it takes the DBImage from the inserted values, adds
     * the object to the persistence cache and registers with the transaction.
     */
    private void insert() throws Exception
    {
        ConnectionProvider provider = this.getConnectionProvider();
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
        // stored is raised before the statement runs and lowered again in both catch blocks, so a
        // failed insert leaves the object new.
        stored = true;


        try
        {
            // The prepared statement is cached per connection under its own key and built here on
            // first use.
            PreparedStatement prep = dbc.getPreparedStatement("nl.quarara.fac.db.Environment.insert");

            if(prep == null)
            {
                // The column list follows the bound positions 1 to 50, with fifty placeholders,
                // one per attribute.
                prep=dbc.getPreparedStatement("nl.quarara.fac.db.Environment.insert",new StringBuilder("INSERT INTO ")
                            .append(provider.getPrefix())
                            .append(pmd.getTableName(provider))
                            .append(" ( ")
            .append(pmd.getFieldName("FacLib",provider))
            .append(", ")
            .append(pmd.getFieldName("Description",provider))
            .append(", ")
            .append(pmd.getFieldName("OperationArea",provider))
            .append(", ")
            .append(pmd.getFieldName("DataLib",provider))
            .append(", ")
            .append(pmd.getFieldName("ProgramLib",provider))
            .append(", ")
            .append(pmd.getFieldName("Name1",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortName1",provider))
            .append(", ")
            .append(pmd.getFieldName("Name2",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortName2",provider))
            .append(", ")
            .append(pmd.getFieldName("Name3",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortName3",provider))
            .append(", ")
            .append(pmd.getFieldName("Name4",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortName4",provider))
            .append(", ")
            .append(pmd.getFieldName("Name5",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortName5",provider))
            .append(", ")
            .append(pmd.getFieldName("NameDebtor",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortNameDebtor",provider))
            .append(", ")
            .append(pmd.getFieldName("NameCreditor",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortNameCreditor",provider))
            .append(", ")
            .append(pmd.getFieldName("NameRelation",provider))
            .append(", ")
            .append(pmd.getFieldName("ShortNameRelation",provider))
            .append(", ")
            .append(pmd.getFieldName("AccountingPrinciple2IsUsed",provider))
            .append(", ")
            .append(pmd.getFieldName("APName1",provider))
            .append(", ")
            .append(pmd.getFieldName("APShortName1",provider))
            .append(", ")
            .append(pmd.getFieldName("APName2",provider))
            .append(", ")
            .append(pmd.getFieldName("APShortName2",provider))
            .append(", ")
            .append(pmd.getFieldName("APName3",provider))
            .append(", ")
            .append(pmd.getFieldName("APShortName3",provider))
            .append(", ")
            .append(pmd.getFieldName("APName4",provider))
            .append(", ")
            .append(pmd.getFieldName("APShortName4",provider))
            .append(", ")
            .append(pmd.getFieldName("CMSName1",provider))
            .append(", ")
            .append(pmd.getFieldName("CMSShortName1",provider))
            .append(", ")
            .append(pmd.getFieldName("CMSName2",provider))
            .append(", ")
            .append(pmd.getFieldName("CMSShortName2",provider))
            .append(", ")
            .append(pmd.getFieldName("CMSName3",provider))
            .append(", ")
            .append(pmd.getFieldName("CMSShortName3",provider))
            .append(", ")
            .append(pmd.getFieldName("GovernmentActivated",provider))
            .append(", ")
            .append(pmd.getFieldName("BespokeWorkLib",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCName0",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCShort0",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCName1",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCShort1",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCName2",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCShort2",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCName3",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCShort3",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCName4",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCShort4",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCName5",provider))
            .append(", ")
            .append(pmd.getFieldName("DIRCShort5",provider))
                            .append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
                            .toString());
            }

            //Bind Input Parms Here
            prep.setObject(1,facLib, mapping.getJDBCTypeFor("String"));        prep.setObject(2,description, mapping.getJDBCTypeFor("String"));        prep.setObject(3,operationArea, mapping.getJDBCTypeFor("String"));        prep.setObject(4,dataLib, mapping.getJDBCTypeFor("String"));        prep.setObject(5,programLib, mapping.getJDBCTypeFor("String"));        prep.setObject(6,name1, mapping.getJDBCTypeFor("String"));        prep.setObject(7,shortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(8,name2, mapping.getJDBCTypeFor("String"));        prep.setObject(9,shortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(10,name3, mapping.getJDBCTypeFor("String"));        prep.setObject(11,shortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(12,name4, mapping.getJDBCTypeFor("String"));        prep.setObject(13,shortName4, mapping.getJDBCTypeFor("String"));        prep.setObject(14,name5, mapping.getJDBCTypeFor("String"));        prep.setObject(15,shortName5, mapping.getJDBCTypeFor("String"));        prep.setObject(16,nameDebtor, mapping.getJDBCTypeFor("String"));        prep.setObject(17,shortNameDebtor, mapping.getJDBCTypeFor("String"));        prep.setObject(18,nameCreditor, mapping.getJDBCTypeFor("String"));        prep.setObject(19,shortNameCreditor, mapping.getJDBCTypeFor("String"));        prep.setObject(20,nameRelation, mapping.getJDBCTypeFor("String"));        prep.setObject(21,shortNameRelation, mapping.getJDBCTypeFor("String"));        prep.setObject(22,new Boolean(accountingPrinciple2IsUsed), mapping.getJDBCTypeFor("boolean"));        prep.setObject(23,aPName1, mapping.getJDBCTypeFor("String"));        prep.setObject(24,aPShortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(25,aPName2, mapping.getJDBCTypeFor("String"));        prep.setObject(26,aPShortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(27,aPName3, mapping.getJDBCTypeFor("String"));        prep.setObject(28,aPShortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(29,aPName4, mapping.getJDBCTypeFor("String"));        prep.setObject(30,aPShortName4, mapping.getJDBCTypeFor("String"));        prep.setObject(31,cMSName1, mapping.getJDBCTypeFor("String"));        prep.setObject(32,cMSShortName1, mapping.getJDBCTypeFor("String"));        prep.setObject(33,cMSName2, mapping.getJDBCTypeFor("String"));        prep.setObject(34,cMSShortName2, mapping.getJDBCTypeFor("String"));        prep.setObject(35,cMSName3, mapping.getJDBCTypeFor("String"));        prep.setObject(36,cMSShortName3, mapping.getJDBCTypeFor("String"));        prep.setObject(37,new Boolean(governmentActivated), mapping.getJDBCTypeFor("boolean"));        prep.setObject(38,bespokeWorkLib, mapping.getJDBCTypeFor("String"));        prep.setObject(39,dIRCName0, mapping.getJDBCTypeFor("String"));        prep.setObject(40,dIRCShort0, mapping.getJDBCTypeFor("String"));        prep.setObject(41,dIRCName1, mapping.getJDBCTypeFor("String"));        prep.setObject(42,dIRCShort1, mapping.getJDBCTypeFor("String"));        prep.setObject(43,dIRCName2, mapping.getJDBCTypeFor("String"));        prep.setObject(44,dIRCShort2, mapping.getJDBCTypeFor("String"));        prep.setObject(45,dIRCName3, mapping.getJDBCTypeFor("String"));        prep.setObject(46,dIRCShort3, mapping.getJDBCTypeFor("String"));        prep.setObject(47,dIRCName4, mapping.getJDBCTypeFor("String"));        prep.setObject(48,dIRCShort4, mapping.getJDBCTypeFor("String"));        prep.setObject(49,dIRCName5, mapping.getJDBCTypeFor("String"));        prep.setObject(50,dIRCShort5, mapping.getJDBCTypeFor("String"));
            // A rejected insert arrives as an exception and is handled by the catch blocks below.
            prep.executeUpdate();

            // The image is taken from the values just inserted, so a later update's WHERE clause
            // matches the new row. The transaction image records the unstored state before the
            // insert, so rollback returns the object to unstored.
            stored = false;
            updateDBImage();
            stored = true;
            dirty = false;
            // Adds the object to the persistence manager's cache; rollback takes it out again when
            // the restored state is unstored.
            DBPersistenceManager.cache(this);

            // Joins the transaction as a listener after the first write.
            if (   provider instanceof AtomicDBTransaction
                && !participatingInTransaction)
            {
                ((AtomicDBTransaction) provider).addListener(this);
                participatingInTransaction = true;
            }
        }
        catch (CreateException e)
        {
            // A CreateException is rethrown without logging, and the object stays new.
            stored = false;
            throw e;
        }
        catch (Exception e)
        {
            // Any other failure is logged and rethrown; stored is lowered so that a later save
            // tries the insert again.
            stored = false;
            Log.error(e.getMessage());
            throw e;
        }
        finally
        {
            // The connection is returned on every path.
            provider.returnConnection(dbc);
        }
    }


    /**
     * Must run before a field changes. Every setter calls it after its equality check, and
     * set(bean) calls it once at the start.
     */
    public void preSet() throws Exception
    {
        // Constructors copy values without transaction checks or images.
        if (underConstruction) return;

        // Throws when the provider is a transaction that is not active, before any field is
        // touched.
        validateProvider();

        // Only a stored object needs an image, because it holds the row values the update must
        // match. Trace: a row is read with name1 "A"; setName1("B") arrives here with no image and
        // copies "A" into one; the setter then assigns "B", and the update binds "B" to SET and
        // "A" to WHERE. A new object gets its image from insert.
        if (   currentDBImage == null
            && stored)
        {
            // First modification; relevant object data should be backupped during
            // server session and committed transaction.
            updateDBImage();
        }

        // Marks a pending change even if the setter then fails before saving.
        dirty = true;
    }

    /**
     * Guards changes to objects bound to a transaction; any other provider type passes.
     */
    private void validateProvider() throws Exception
    {
        ConnectionProvider provider = this.getConnectionProvider();

        // An AtomicDBTransaction must be active; changing an object under an inactive one throws a
        // plain Exception.
        if (  provider instanceof AtomicDBTransaction
            && !((AtomicDBTransaction) provider).isActive())
        {
            throw new Exception(
                "Current transaction set but not active! Start transaction before modifying BusinessObjects!");
        }
    }

    /**
     * Non-forced form: sets the rollback point only if none exists.
     */
    protected void updateTransactionImage() throws Exception
    {
        updateTransactionImage(false);
    }

    /**
     * Copies the DBImage, not the current fields, plus stored and deleted. It does so only when
     * the provider is an AtomicDBTransaction and either no transaction image exists or forse is
     * true; otherwise nothing happens.
     */
    protected void updateTransactionImage(boolean forse) throws Exception
    {
        ConnectionProvider provider = this.getConnectionProvider();

        if (   (transactionImage == null || forse)
            && provider instanceof AtomicDBTransaction)
        {
            // On a forced refresh the existing holders are reused, so commit overwrites the
            // previous rollback point in place.
            if (transactionImage == null)
                transactionImage = new TransactionImage();

            if (transactionImage.dbImage == null)
                transactionImage.dbImage = new DBImage();

            // Requires currentDBImage to be set. updateDBImage and delete create it first, and
            // commit follows a write that has made it.
            transactionImage.dbImage.facLib = currentDBImage.facLib;
            transactionImage.dbImage.description = currentDBImage.description;
            transactionImage.dbImage.operationArea = currentDBImage.operationArea;
            transactionImage.dbImage.dataLib = currentDBImage.dataLib;
            transactionImage.dbImage.programLib = currentDBImage.programLib;
            transactionImage.dbImage.name1 = currentDBImage.name1;
            transactionImage.dbImage.shortName1 = currentDBImage.shortName1;
            transactionImage.dbImage.name2 = currentDBImage.name2;
            transactionImage.dbImage.shortName2 = currentDBImage.shortName2;
            transactionImage.dbImage.name3 = currentDBImage.name3;
            transactionImage.dbImage.shortName3 = currentDBImage.shortName3;
            transactionImage.dbImage.name4 = currentDBImage.name4;
            transactionImage.dbImage.shortName4 = currentDBImage.shortName4;
            transactionImage.dbImage.name5 = currentDBImage.name5;
            transactionImage.dbImage.shortName5 = currentDBImage.shortName5;
            transactionImage.dbImage.nameDebtor = currentDBImage.nameDebtor;
            transactionImage.dbImage.shortNameDebtor = currentDBImage.shortNameDebtor;
            transactionImage.dbImage.nameCreditor = currentDBImage.nameCreditor;
            transactionImage.dbImage.shortNameCreditor = currentDBImage.shortNameCreditor;
            transactionImage.dbImage.nameRelation = currentDBImage.nameRelation;
            transactionImage.dbImage.shortNameRelation = currentDBImage.shortNameRelation;
            transactionImage.dbImage.accountingPrinciple2IsUsed = currentDBImage.accountingPrinciple2IsUsed;
            transactionImage.dbImage.aPName1 = currentDBImage.aPName1;
            transactionImage.dbImage.aPShortName1 = currentDBImage.aPShortName1;
            transactionImage.dbImage.aPName2 = currentDBImage.aPName2;
            transactionImage.dbImage.aPShortName2 = currentDBImage.aPShortName2;
            transactionImage.dbImage.aPName3 = currentDBImage.aPName3;
            transactionImage.dbImage.aPShortName3 = currentDBImage.aPShortName3;
            transactionImage.dbImage.aPName4 = currentDBImage.aPName4;
            transactionImage.dbImage.aPShortName4 = currentDBImage.aPShortName4;
            transactionImage.dbImage.cMSName1 = currentDBImage.cMSName1;
            transactionImage.dbImage.cMSShortName1 = currentDBImage.cMSShortName1;
            transactionImage.dbImage.cMSName2 = currentDBImage.cMSName2;
            transactionImage.dbImage.cMSShortName2 = currentDBImage.cMSShortName2;
            transactionImage.dbImage.cMSName3 = currentDBImage.cMSName3;
            transactionImage.dbImage.cMSShortName3 = currentDBImage.cMSShortName3;
            transactionImage.dbImage.governmentActivated = currentDBImage.governmentActivated;
            transactionImage.dbImage.bespokeWorkLib = currentDBImage.bespokeWorkLib;
            transactionImage.dbImage.dIRCName0 = currentDBImage.dIRCName0;
            transactionImage.dbImage.dIRCShort0 = currentDBImage.dIRCShort0;
            transactionImage.dbImage.dIRCName1 = currentDBImage.dIRCName1;
            transactionImage.dbImage.dIRCShort1 = currentDBImage.dIRCShort1;
            transactionImage.dbImage.dIRCName2 = currentDBImage.dIRCName2;
            transactionImage.dbImage.dIRCShort2 = currentDBImage.dIRCShort2;
            transactionImage.dbImage.dIRCName3 = currentDBImage.dIRCName3;
            transactionImage.dbImage.dIRCShort3 = currentDBImage.dIRCShort3;
            transactionImage.dbImage.dIRCName4 = currentDBImage.dIRCName4;
            transactionImage.dbImage.dIRCShort4 = currentDBImage.dIRCShort4;
            transactionImage.dbImage.dIRCName5 = currentDBImage.dIRCName5;
            transactionImage.dbImage.dIRCShort5 = currentDBImage.dIRCShort5;
            // The flags are recorded as they are at this moment: insert reaches here with stored
            // still false, and delete before deleted is raised.
            transactionImage.stored = stored;
            transactionImage.deleted = deleted;
        }
    }



    /**
     * Roll back to this member's transaction image
     */
    public void rollback(boolean includeBOFields) throws Exception
    {
        // Cached relations may refer to objects changed in the transaction, so they are dropped
        // first, and any deferred write is abandoned.
        if(relationalCache!=null) relationalCache.clear();
        updateDefered = false;

        // Without a transaction image there is nothing to restore; fields, image and flags stay as
        // they are.
        if (transactionImage == null) return;

        // The DBImage goes back to the row values at the rollback point, so the next update
        // matches the row as the database restored it.
        currentDBImage.facLib = transactionImage.dbImage.facLib;
        currentDBImage.description = transactionImage.dbImage.description;
        currentDBImage.operationArea = transactionImage.dbImage.operationArea;
        currentDBImage.dataLib = transactionImage.dbImage.dataLib;
        currentDBImage.programLib = transactionImage.dbImage.programLib;
        currentDBImage.name1 = transactionImage.dbImage.name1;
        currentDBImage.shortName1 = transactionImage.dbImage.shortName1;
        currentDBImage.name2 = transactionImage.dbImage.name2;
        currentDBImage.shortName2 = transactionImage.dbImage.shortName2;
        currentDBImage.name3 = transactionImage.dbImage.name3;
        currentDBImage.shortName3 = transactionImage.dbImage.shortName3;
        currentDBImage.name4 = transactionImage.dbImage.name4;
        currentDBImage.shortName4 = transactionImage.dbImage.shortName4;
        currentDBImage.name5 = transactionImage.dbImage.name5;
        currentDBImage.shortName5 = transactionImage.dbImage.shortName5;
        currentDBImage.nameDebtor = transactionImage.dbImage.nameDebtor;
        currentDBImage.shortNameDebtor = transactionImage.dbImage.shortNameDebtor;
        currentDBImage.nameCreditor = transactionImage.dbImage.nameCreditor;
        currentDBImage.shortNameCreditor = transactionImage.dbImage.shortNameCreditor;
        currentDBImage.nameRelation = transactionImage.dbImage.nameRelation;
        currentDBImage.shortNameRelation = transactionImage.dbImage.shortNameRelation;
        currentDBImage.accountingPrinciple2IsUsed = transactionImage.dbImage.accountingPrinciple2IsUsed;
        currentDBImage.aPName1 = transactionImage.dbImage.aPName1;
        currentDBImage.aPShortName1 = transactionImage.dbImage.aPShortName1;
        currentDBImage.aPName2 = transactionImage.dbImage.aPName2;
        currentDBImage.aPShortName2 = transactionImage.dbImage.aPShortName2;
        currentDBImage.aPName3 = transactionImage.dbImage.aPName3;
        currentDBImage.aPShortName3 = transactionImage.dbImage.aPShortName3;
        currentDBImage.aPName4 = transactionImage.dbImage.aPName4;
        currentDBImage.aPShortName4 = transactionImage.dbImage.aPShortName4;
        currentDBImage.cMSName1 = transactionImage.dbImage.cMSName1;
        currentDBImage.cMSShortName1 = transactionImage.dbImage.cMSShortName1;
        currentDBImage.cMSName2 = transactionImage.dbImage.cMSName2;
        currentDBImage.cMSShortName2 = transactionImage.dbImage.cMSShortName2;
        currentDBImage.cMSName3 = transactionImage.dbImage.cMSName3;
        currentDBImage.cMSShortName3 = transactionImage.dbImage.cMSShortName3;
        currentDBImage.governmentActivated = transactionImage.dbImage.governmentActivated;
        currentDBImage.bespokeWorkLib = transactionImage.dbImage.bespokeWorkLib;
        currentDBImage.dIRCName0 = transactionImage.dbImage.dIRCName0;
        currentDBImage.dIRCShort0 = transactionImage.dbImage.dIRCShort0;
        currentDBImage.dIRCName1 = transactionImage.dbImage.dIRCName1;
        currentDBImage.dIRCShort1 = transactionImage.dbImage.dIRCShort1;
        currentDBImage.dIRCName2 = transactionImage.dbImage.dIRCName2;
        currentDBImage.dIRCShort2 = transactionImage.dbImage.dIRCShort2;
        currentDBImage.dIRCName3 = transactionImage.dbImage.dIRCName3;
        currentDBImage.dIRCShort3 = transactionImage.dbImage.dIRCShort3;
        currentDBImage.dIRCName4 = transactionImage.dbImage.dIRCName4;
        currentDBImage.dIRCShort4 = transactionImage.dbImage.dIRCShort4;
        currentDBImage.dIRCName5 = transactionImage.dbImage.dIRCName5;
        currentDBImage.dIRCShort5 = transactionImage.dbImage.dIRCShort5;

        // With true, the visible fields are reset as well, discarding unsaved and rolled-back
        // changes; update passes true after a failed optimistic match.
        if (includeBOFields)
        {
            this.facLib = transactionImage.dbImage.facLib;
            this.description = transactionImage.dbImage.description;
            this.operationArea = transactionImage.dbImage.operationArea;
            this.dataLib = transactionImage.dbImage.dataLib;
            this.programLib = transactionImage.dbImage.programLib;
            this.name1 = transactionImage.dbImage.name1;
            this.shortName1 = transactionImage.dbImage.shortName1;
            this.name2 = transactionImage.dbImage.name2;
            this.shortName2 = transactionImage.dbImage.shortName2;
            this.name3 = transactionImage.dbImage.name3;
            this.shortName3 = transactionImage.dbImage.shortName3;
            this.name4 = transactionImage.dbImage.name4;
            this.shortName4 = transactionImage.dbImage.shortName4;
            this.name5 = transactionImage.dbImage.name5;
            this.shortName5 = transactionImage.dbImage.shortName5;
            this.nameDebtor = transactionImage.dbImage.nameDebtor;
            this.shortNameDebtor = transactionImage.dbImage.shortNameDebtor;
            this.nameCreditor = transactionImage.dbImage.nameCreditor;
            this.shortNameCreditor = transactionImage.dbImage.shortNameCreditor;
            this.nameRelation = transactionImage.dbImage.nameRelation;
            this.shortNameRelation = transactionImage.dbImage.shortNameRelation;
            this.accountingPrinciple2IsUsed = transactionImage.dbImage.accountingPrinciple2IsUsed;
            this.aPName1 = transactionImage.dbImage.aPName1;
            this.aPShortName1 = transactionImage.dbImage.aPShortName1;
            this.aPName2 = transactionImage.dbImage.aPName2;
            this.aPShortName2 = transactionImage.dbImage.aPShortName2;
            this.aPName3 = transactionImage.dbImage.aPName3;
            this.aPShortName3 = transactionImage.dbImage.aPShortName3;
            this.aPName4 = transactionImage.dbImage.aPName4;
            this.aPShortName4 = transactionImage.dbImage.aPShortName4;
            this.cMSName1 = transactionImage.dbImage.cMSName1;
            this.cMSShortName1 = transactionImage.dbImage.cMSShortName1;
            this.cMSName2 = transactionImage.dbImage.cMSName2;
            this.cMSShortName2 = transactionImage.dbImage.cMSShortName2;
            this.cMSName3 = transactionImage.dbImage.cMSName3;
            this.cMSShortName3 = transactionImage.dbImage.cMSShortName3;
            this.governmentActivated = transactionImage.dbImage.governmentActivated;
            this.bespokeWorkLib = transactionImage.dbImage.bespokeWorkLib;
            this.dIRCName0 = transactionImage.dbImage.dIRCName0;
            this.dIRCShort0 = transactionImage.dbImage.dIRCShort0;
            this.dIRCName1 = transactionImage.dbImage.dIRCName1;
            this.dIRCShort1 = transactionImage.dbImage.dIRCShort1;
            this.dIRCName2 = transactionImage.dbImage.dIRCName2;
            this.dIRCShort2 = transactionImage.dbImage.dIRCShort2;
            this.dIRCName3 = transactionImage.dbImage.dIRCName3;
            this.dIRCShort3 = transactionImage.dbImage.dIRCShort3;
            this.dIRCName4 = transactionImage.dbImage.dIRCName4;
            this.dIRCShort4 = transactionImage.dbImage.dIRCShort4;
            this.dIRCName5 = transactionImage.dbImage.dIRCName5;
            this.dIRCShort5 = transactionImage.dbImage.dIRCShort5;

        }
        // Restores the flags: an object inserted in this transaction becomes new again, and one
        // deleted in it becomes undeleted.
        stored = transactionImage.stored;
        deleted = transactionImage.deleted;

        // The object must register again on its next write; dirty is left unchanged here.
        participatingInTransaction = false;

        // An object whose insert was rolled back leaves the persistence manager's cache.
        if(!this.stored) DBPersistenceManager.removeFromCache(this);
    }

    /**
     * After a succesfull commit in the transaction, this method is called on this member
     */
    public void commit() throws Exception
    {
        // A committed delete removes the object from the cache; its transaction image is kept but
        // not refreshed.
        if(this.deleted) {
            DBPersistenceManager.removeFromCache(this);
        }else {
            // Forced copy: the committed DBImage becomes the rollback point for the next
            // transaction, replacing the one from the start of this transaction.
            updateTransactionImage(true);
        }
        // Listener registration and deferral end with the transaction.
        participatingInTransaction = false;
        updateDefered = false;
    }

    public PersistenceMetaData getPersistenceMetaData()
    {
        return pmd;
    }


    public boolean isDeleted(){return deleted;}

    /**
     * DB id of the database this object belongs to; equals and hashCode use it.
     */
    public int getDBId(){
        return dbd.getDBId();
    }

    public DBData getDBData(){
        return dbd;
    }



    /**
     * Decides whether autoUpdate may leave the write to the transaction. It registers at most once
     * until updateDefered is cleared.
     */
    protected boolean deferUpdate() throws Exception
    {
        // Deferral is disabled in the configuration, so the write happens now.
        if (!deferUpdates) return false;

// see if we can defer updates until the end of update loop

        if(!updateDefered)
        {
            ConnectionProvider provider = getConnectionProvider();

            // Only a transaction can defer. With any other provider updateDefered stays false and
            // the change is saved at once.
            if(provider instanceof AtomicDBTransaction)
            {
                ((AtomicDBTransaction)provider).setDeferedForUpdate(this);
                updateDefered=true;
            }
        }

        // Returns the flag rather than the outcome of this call, so an object already registered
        // reports true without calling the transaction again.
        return updateDefered;
    }

    /**
     * True when a value is stored under the relation name, even when that value is null or refers
     * to a deleted object.
     */
    protected boolean isCachedRelation(String relation) {
        return (relationalCache == null) ? false : relationalCache.containsKey(relation);
    }

    /**
     * Stores a related object or list under the relation name and returns it, so a caller can
     * cache and return in one expression.
     */
    public Object addCachedRelationObject(String relation, Object object) {
        if(!cacheRelations) return object;

        if (relationalCache == null) {
            relationalCache = new HashMap();
        }
        // fixate is called on an ArrayListImpl before it is stored; getCachedRelationObject later
        // reads it through getBaseCopy.
        if(object instanceof ArrayListImpl) ((ArrayListImpl) object).fixate();
        relationalCache.put(relation, object);
        return object;
    }

    /**
     * Returns the cached value with deleted objects filtered out. Returns null when nothing is
     * cached or when the single cached object is deleted.
     */
    protected Object getCachedRelationObject(String relation) {
        if(relationalCache == null) return null;

        Object o = relationalCache.get(relation);


        // check deleted singular object
        if(o instanceof BusinessObject_Impl) return (((BusinessObject_Impl)o).isDeleted()?null:o);

        // check deleted list members
        if(o instanceof ArrayListImpl) {
            // Works on the list from getBaseCopy and returns that plain ArrayList, not the cached
            // ArrayListImpl.
            ArrayList list = ((ArrayListImpl)o).getBaseCopy();

            // Decrementing x after a removal checks again the index that the next element moved
            // into. Trace: for [a deleted, b deleted, c], x=0 removes a, x is back at 0 and
            // removes b, x is back at 0 and keeps c; the result is [c].
            for(int x=0; x<list.size(); x++) {
                if(((BusinessObject_Impl)list.get(x)).isDeleted()) {
                    list.remove(x--);
                }
            }
            return list;
        }
        // Any other value is returned as stored, including null.
        return o;
    }

    /**
     * Removes one relation so that the next lookup loads it again; does nothing when the cache was
     * never created.
     */
    public void clearCachedRelation(String relation) {
        if(relationalCache != null) relationalCache.remove(relation);
    }


    /**
     * Hold a image of the DBFields of this Business Object
     * that can be maintained in the Server cache.
     */
    private final static class DBImage implements Serializable
    {
    /**
     * Same fifty attributes as the outer class, in the same order. update binds these as the WHERE
     * values, and rollback copies them back.
     */
    private String facLib;
    private String description;
    private String operationArea;
    private String dataLib;
    private String programLib;
    private String name1;
    private String shortName1;
    private String name2;
    private String shortName2;
    private String name3;
    private String shortName3;
    private String name4;
    private String shortName4;
    private String name5;
    private String shortName5;
    private String nameDebtor;
    private String shortNameDebtor;
    private String nameCreditor;
    private String shortNameCreditor;
    private String nameRelation;
    private String shortNameRelation;
    private boolean accountingPrinciple2IsUsed;
    private String aPName1;
    private String aPShortName1;
    private String aPName2;
    private String aPShortName2;
    private String aPName3;
    private String aPShortName3;
    private String aPName4;
    private String aPShortName4;
    private String cMSName1;
    private String cMSShortName1;
    private String cMSName2;
    private String cMSShortName2;
    private String cMSName3;
    private String cMSShortName3;
    private boolean governmentActivated;
    private String bespokeWorkLib;
    private String dIRCName0;
    private String dIRCShort0;
    private String dIRCName1;
    private String dIRCShort1;
    private String dIRCName2;
    private String dIRCShort2;
    private String dIRCName3;
    private String dIRCShort3;
    private String dIRCName4;
    private String dIRCShort4;
    private String dIRCName5;
    private String dIRCShort5;

    }
    /**
     * Per-transaction rollback point: the DBImage from the first image taken in the transaction,
     * together with the stored and deleted flags at that moment.
     */
    private final static class TransactionImage implements Serializable
    {
        /**
         * Hold a image of the DBFields of this Business Object
         * that should be maintained in the current DB transaction.
         */
        private DBImage dbImage;
        /**
         * Hold a image of the stored property of this BusinessObject
         * that should be maintained in the current DB transaction.
         */
        boolean stored;

        /**
         * Hold a image of the deleted property of this BusinessObject
         * that should be maintained in the current DB transaction.
         */
        boolean deleted;
    }



    /**
     * Returns the trimmed operationArea when it has any non-blank text, otherwise the trimmed
     * dataLib. Example: operationArea "  " with dataLib " LIB1 " gives "LIB1".
     */
    public String getId() throws Exception
    {
  //get the Environmentid
        if(getOperationArea().trim().length()>0)
        {
            return getOperationArea().trim();
        }
        else
        {
            return getDataLib().trim();
        }
    }


}
