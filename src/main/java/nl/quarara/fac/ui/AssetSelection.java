/*
 * Holds the criteria for an asset or credit listing: from-to ranges on asset, asset type and up to
 * five financial dimensions, a set of yes/no options, and the chosen sort order and level breaks.
 * The state comes from the active session or from an "index=value;" string. Either way, init then
 * loads the company and records which dimensions it uses. getSelectionPanel builds a filter table
 * and checkboxes seeded from the stored values, and getScreenValues copies the user's edits back,
 * so the panel must exist before getScreenValues, save or getStringRepresentation run. The
 * criteria then drive getCollection, which queries assets and/or credits, and toString, which
 * writes a readable summary.
 */
package nl.quarara.fac.ui;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.esp.layout.ESPGridLayout;
import nl.quarara.esp.uiobjects.CheckBox;
import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.esp.uiobjects.FilterTable;
import nl.quarara.esp.uiobjects.FloatBar;
import nl.quarara.esp.uiobjects.Panel;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.adapters.AssetReferenceField;
import nl.quarara.fac.adapters.AssetTypeReferenceField;
import nl.quarara.fac.adapters.FISReferenceField;
import nl.quarara.fac.adapters.FMSReferenceField;
import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.fis.FISHelper;
import nl.quarara.fac.fms.FMSHelper;
import nl.quarara.fac.gov.boadapters.CreditBO;
import nl.quarara.fac.language.LanguageHelper;
import nl.quarara.jsql.DBData;

public class AssetSelection implements Serializable {
    private static final long                 serialVersionUID   = 7579546489571469531L;

    /**
     * Column names for the filter table when all five dimensions are offered. The position of each
     * name matters: typeId sits at row index 5 and id at 6, which getSelectionPanel relies on when
     * it adds the type and asset rows.
     */
    private static final String[]             FIELDNAMESFIS      = { "finDimId1",
            "finDimId2",
            "finDimId3",
            "finDimId4",
            "finDimId5",
            "typeId",
            "id"          };

    /**
     * Shorter column list without the fifth dimension, used only for FMS when descriptions are
     * shown. Its length of six is also how getLevelBreakFields recognises a levels string built
     * from this list.
     */
    private static final String[]             FIELDNAMESFMS      = { "finDimId1",
            "finDimId2",
            "finDimId3",
            "finDimId4",
            "typeId",
            "id"          };

    public static final String                ASSETSELECTION     = AssetSelection.class.getName();

    public static final String                PRINT_TRANSACTIONS = "PrintTransactions";

    
    /**
     * The index constants from here to _exclBookValueZero are the keys written before "=" in the
     * string representation. split reads them back by position in an array sized MAX, so each
     * value must stay below MAX.
     */
    private final int                               _finApp               = 0;

    private static final int                        _library              = 1;

    private static final int                        _dimText0             = 2;

    private static final int                        _dimText1             = 3;

    private static final int                        _dimText2             = 4;

    private static final int                        _dimText3             = 5;

    private static final int                        _dimText4             = 6;

    private static final int                        _companyId            = 7;

    private static final int                        _bookYear             = 8;

    public static final int                         _assetFROM            = 9;

    public static final int                         _assetTO              = 10;

    public static final int                         _typeFROM             = 11;

    public static final int                         _typeTO               = 12;

    public static final int                         _dimFROM0             = 13;

    public static final int                         _dimTO0               = 14;

    public static final int                         _dimFROM1             = 15;

    public static final int                         _dimTO1               = 16;

    public static final int                         _dimFROM2             = 17;

    public static final int                         _dimTO2               = 18;

    public static final int                         _dimFROM3             = 19;

    public static final int                         _dimTO3               = 20;

    public static final int                         _dimFROM4             = 21;

    public static final int                         _dimTO4               = 22;

    private static final int                        _credit               = 23;

    public static final int                         _parent               = 24;

    public static final int                         _curcap               = 25;

    public static final int                         _inclDisinvested      = 26;

    public static final int                         _inclTransactions     = 27;

    public static final int                         _justTotals           = 28;

    public static final int                         _grandTotal           = 29;

    public static final int                         _sortering            = 30;

    public static final int                         _levels               = 31;

    public static final int                         _description          = 32;

    public static final int                         _exclBookValueZero    = 33;

    private static final int                        MAX                   = 34;

    /**
     * Display flags set by setDisplayAttributes; they only decide whether getSelectionPanel shows
     * a row or checkbox, not the stored selection value.
     */
    private boolean                                 dspatr_showAsset;

    private boolean                                 dspatr_showType;

    private boolean                                 dspatr_showDim;

    private boolean                                 dspatr_showParent;

    private boolean                                 dspatr_showCurCap;

    private boolean                                 dspatr_showIncl;

    private boolean                                 dspatr_showInclTrans;

    private boolean                                 dspatr_showJustTotals;

    private boolean                                 dspatr_showGrandTotal;

    private boolean                                 dspatr_showSortable;

    private boolean                                 dspatr_showTotalizable;

    private boolean                                 dspatr_description;

    private boolean                                 dspatr_exclBookValueZero;
    
    private boolean                                 parent                = true;

    private boolean                                 curcap                = false;

    private boolean                                 credit                = false;

    private boolean                                 inclDisinvested       = true;

    private boolean                                 exclBookValueZero     = false;

    private boolean                                 inclTransactions      = false;

    private boolean                                 justTotals            = false;

    private boolean                                 grandTotal            = false;

    /**
     * Whether each of the five financial dimensions is in use for the company's data set. It
     * starts as all true and is overwritten in init from the dimension usage codes, where any
     * non-zero code means in use.
     */
    private boolean[]                               used                  = { true,
            true,
            true,
            true,
            true       };

    /**
     * Either "FIS" or "FMS" when built from the session. It chooses the dimension field type and
     * the column list in getSelectionPanel.
     */
    private String                                  finApp                = null;

    private String                                  library               = null;

    private Company                                 company               = null;

    private String                                  companyId             = null;

    private String                                  bookYear              = null;

    private DBData                                  dbData                = null;

    private String                                  SEPARATOR             = ";";

    private String                                  assetFROM             = "";

    private String                                  assetTO               = "";

    private String                                  typeFROM              = "";

    private String                                  typeTO                = "";

    private String                                  sortering             = "";

    private String                                  levels                = "";

    private String                                  description           = "";

    /**
     * Display names indexed like the level and sort numbers: 0 General, 1 MainAccount, 2 to 6 the
     * five dimension names, 7 Type and 8 Asset.
     */
    private String[]                                levelName             = new String[9];

    private String[]                                dimText               = { "",
            "",
            "",
            "",
            ""         };

    private String[]                                dimFROM               = { "",
            "",
            "",
            "",
            ""         };

    private String[]                                dimTO                 = { "",
            "",
            "",
            "",
            ""         };

    private AssetReferenceField                     fldAssetFROM          = null;

    private AssetReferenceField                     fldAssetTO            = null;

    private AssetTypeReferenceField                 fldTypeFROM           = null;

    private AssetTypeReferenceField                 fldTypeTO             = null;

    private FinancialReferenceField[]               fldDimFROM            = new FinancialReferenceField[5];

    private FinancialReferenceField[]               fldDimTO              = new FinancialReferenceField[5];

    public CheckBox                          fldJustTotals;

    public CheckBox                          fldGrandTotal;

    private CheckBox                         fldParent;

    private CheckBox                         fldCurCap;

    public CheckBox                          fldInclDisinvested;

    private CheckBox                         fldInclTransactions;

    public CheckBox                          fldExclBookValueZero;

    /**
     * Shared buffer that append, getLevelBreakFieldsAsString and getOrderByAsString each replace
     * with a new instance before they use it.
     */
    private StringBuffer                            sb                    = new StringBuffer();

    private FilterTable                             table;

    private FieldGroup                              screen;

    private Environment                             environment;

    /**
     * Company whose dimension settings apply. It is the company's data set if one exists,
     * otherwise the company itself.
     */
    private Company                                 dataSet;

    public boolean                         hideFieldGroup;

    public boolean                         governmentActivated;

    /**
     * When governmentActivated is set, getCollection uses this to choose the source: below 3
     * assets only, exactly 3 credits only, above 3 both.
     */
    public int  ap;

    /**
     * Builds the selection from the active session, which must hold an Environment under
     * "ActiveEnvironment"; otherwise the first environment call fails with a null dereference.
     */
    public AssetSelection( DataObject object, boolean credit ) throws Exception {
        environment = ( Environment ) object.getSessionAttribute( "ActiveEnvironment" );
        companyId = (String) object.getSessionAttribute( "ActiveCompany" );
        bookYear = (String) object.getSessionAttribute( "ActiveBookYear" );
        this.credit = credit;
        // An empty operation area selects FIS; any non-empty value selects FMS.
        finApp = environment.getOperationArea().length() == 0 ? "FIS" : "FMS";
        library = environment.getFacLib();
        dimText[0] = environment.getName1();
        dimText[1] = environment.getName2();
        dimText[2] = environment.getName3();
        dimText[3] = environment.getName4();
        dimText[4] = environment.getName5();
        init();
    }

    /**
     * Rebuilds a selection from the string produced by getStringRepresentation. split must run
     * first because init needs the library and company id it restores.
     */
    public AssetSelection( String stringRepresentation ) throws Exception {
        split( stringRepresentation );
        init();
    }

    /**
     * Looks up the company in the library's database and takes the first element of the lookup
     * result, so an unknown company id fails here rather than later.
     */
    private void init() throws Exception {
        dbData = BOAdapter.getDBData( library );
        company = ( Company ) CompanyBO.get( dbData, companyId )[0];
        dataSet = company.getDataSet();
        if ( dataSet == null ) {
            dataSet = company;
        }
        // A dimension whose usage code is 0 gets no row in the filter table and is skipped by
        // getScreenValues.
        used[0] = dataSet.getFinancialDimension1Usage() != 0;
        used[1] = dataSet.getFinancialDimension2Usage() != 0;
        used[2] = dataSet.getFinancialDimension3Usage() != 0;
        used[3] = dataSet.getFinancialDimension4Usage() != 0;
        used[4] = dataSet.getFinancialDimension5Usage() != 0;

        // Level names 2 to 6 reuse the environment's dimension labels, so the summaries show the
        // same names as the table rows.
        levelName[0] = LanguageHelper.getString( "nl.quarara.fac.language", "General" );
        levelName[1] = LanguageHelper.getString( "nl.quarara.fac.language", "MainAccount" );
        levelName[2] = dimText[0];
        levelName[3] = dimText[1];
        levelName[4] = dimText[2];
        levelName[5] = dimText[3];
        levelName[6] = dimText[4];
        levelName[7] = LanguageHelper.getString( "nl.quarara.fac.language", "Type" );
        levelName[8] = LanguageHelper.getString( "nl.quarara.fac.language", "Asset" );
    }

    /**
     * Reads the current panel values back into the fields. Every field it reads is created in
     * getSelectionPanel, so calling it before that throws a null dereference. Dimension values are
     * read only for dimensions in use, so unused ones keep their earlier values.
     */
    public void getScreenValues() {
        assetFROM = fldAssetFROM.getValue().trim();
        assetTO = fldAssetTO.getValue().trim();
        typeFROM = fldTypeFROM.getValue().trim();
        typeTO = fldTypeTO.getValue().trim();

        for ( int i = 0; i < 5; i++ ) {
            if ( used[i] ) {
                dimFROM[i] = fldDimFROM[i].getFormattedId();
                dimTO[i] = fldDimTO[i].getFormattedId();
            }
        }
        parent = fldParent.getBoolean();
        curcap = fldCurCap.getBoolean();
        inclDisinvested = fldInclDisinvested.getBoolean();
        inclTransactions = fldInclTransactions.getBoolean();
        exclBookValueZero = fldExclBookValueZero.getBoolean();
        justTotals = fldJustTotals.getBoolean();
        grandTotal = fldGrandTotal.getBoolean();
        // The sort columns, level flags and description come from the filter table as strings;
        // getOrderBy and getLevelBreakFields parse them later.
        sortering = table.getOrderBy();
        levels = table.getLevels();
        description = table.getDescription();
    }

    /**
     * Stores which parts of the panel are shown. It must be called before getSelectionPanel, which
     * reads these flags while it builds the rows.
     */
    public void setDisplayAttributes(
            boolean showAsset, boolean showType, boolean showDim, boolean showJustTotals, boolean showParent, boolean showCurCap, boolean showIncl,
            boolean showInclTrans, boolean showGrandTotal, boolean showSortable, boolean showTotalizable, boolean showDescription, boolean showExclBookValueZero )
            throws Exception {
        dspatr_showAsset = showAsset;
        dspatr_showType = showType;
        dspatr_showDim = showDim;
        dspatr_showParent = showParent;
        dspatr_showCurCap = showCurCap;
        dspatr_showIncl = showIncl;
        dspatr_showInclTrans = showInclTrans;
        dspatr_showJustTotals = showJustTotals;
        dspatr_showGrandTotal = showGrandTotal;
        dspatr_showSortable = showSortable;
        dspatr_showTotalizable = showTotalizable;
        dspatr_description = showDescription;
        dspatr_exclBookValueZero = showExclBookValueZero;
    }

    /**
     * Presets one stored value by its index key before the panel is built. Keys without a case,
     * such as _library, _companyId or _description, are ignored by the default branch.
     */
    public void setSelectionAttribute( int key, String value ) throws Exception {
        switch ( key ) {
            case _assetFROM:
                assetFROM = value;
                break;
            case _assetTO:
                assetTO = value;
                break;
            case _typeFROM:
                typeFROM = value;
                break;
            case _typeTO:
                typeTO = value;
                break;
            case _dimFROM0:
                dimFROM[0] = value;
                break;
            case _dimTO0:
                dimTO[0] = value;
                break;
            case _dimFROM1:
                dimFROM[1] = value;
                break;
            case _dimTO1:
                dimTO[1] = value;
                break;
            case _dimFROM2:
                dimFROM[2] = value;
                break;
            case _dimTO2:
                dimTO[2] = value;
                break;
            case _dimFROM3:
                dimFROM[3] = value;
                break;
            case _dimTO3:
                dimTO[3] = value;
                break;
            case _dimFROM4:
                dimFROM[4] = value;
                break;
            case _dimTO4:
                dimTO[4] = value;
                break;
            // Boolean.valueOf gives true only for "true" in any letter case. Any other text, or
            // null, gives false.
            case _parent:
                parent = Boolean.valueOf( value );
                break;
            case _curcap:
                curcap = Boolean.valueOf( value );
                break;
            case _inclDisinvested:
                inclDisinvested = Boolean.valueOf( value );
                break;
            case _inclTransactions:
                inclTransactions = Boolean.valueOf( value );
                break;
            case _justTotals:
                justTotals = Boolean.valueOf( value );
                break;
            case _grandTotal:
                grandTotal = Boolean.valueOf( value );
                break;
            // These three keys set the display flags for sorting, totalling and the book-value
            // checkbox rather than the stored sort, levels or exclusion value.
            case _sortering:
                dspatr_showSortable = Boolean.valueOf( value );
                break;
            case _levels:
                dspatr_showTotalizable = Boolean.valueOf( value );
                break;
            case _exclBookValueZero:
                dspatr_exclBookValueZero = Boolean.valueOf( value );
                break;
            default:
                break;
        }
    }

    /**
     * Creates new field objects on every call and stores them in the fields, so values are read
     * from the latest panel. The returned panel holds the filter group and, unless hideFieldGroup
     * is set, the options group.
     */
    public Panel getSelectionPanel( LoginHelper loginHelper ) throws Exception {
        Panel screen = new Panel();
        FieldGroup fg = new FieldGroup( LanguageHelper.getString( "nl.quarara.fac.language", "SelectSort" ) );
        ESPGridLayout grid = new ESPGridLayout();
        // Uses the five-dimension column list unless the environment is FMS and descriptions are
        // shown. The same test picks the row indexes for type and asset further down.
        if ( finApp.equals( "FIS" ) || !dspatr_description ) {
            table = new FilterTable( FIELDNAMESFIS, dspatr_showSortable, dspatr_showTotalizable, dspatr_description, 100 );
        } else {
            table = new FilterTable( FIELDNAMESFMS, dspatr_showSortable, dspatr_showTotalizable, dspatr_description, 100 );
        }
        table.setName( "AssetSelection" );
        // A dimension field pair is created only when that dimension has a non-empty label. Those
        // labelled but unused still get fields but no visible row.
        for ( int index = 0; index < dimText.length; index++ ) {
            if ( dimText[index].length() != 0 ) {
                if ( finApp.equals( "FIS" ) ) {
                    fldDimFROM[index] = new FISReferenceField( loginHelper, dimText[index], index + 1, dataSet );
                    fldDimTO[index] = new FISReferenceField( loginHelper, dimText[index], index + 1, dataSet );
                } else {
                    fldDimFROM[index] = new FMSReferenceField( loginHelper, dimText[index], index + 1, dataSet );
                    fldDimTO[index] = new FMSReferenceField( loginHelper, dimText[index], index + 1, dataSet );
                }
                // Seeds both fields with the stored range, so a selection restored from a string
                // reappears on screen.
                fldDimFROM[index].setValue( dimFROM[index] );
                fldDimTO[index].setValue( dimTO[index] );
                if ( dspatr_showDim ) {
                    if ( used[index] ) {
                        table.addRow( index, fldDimFROM[index], fldDimTO[index] );
                    } else if ( dspatr_description ) {
                        Field field2 = new Field();
                        field2.setHidden( true );
                        table.addRow( index, field2, field2 );
                    }
                }
            }
        }

        // Asset types belong to the data set when the company has one, otherwise to the company
        // itself.
        String companyOrDataSetId = company.getId();
        String dataSetId = company.getDataSetId();
        if ( dataSetId != null ) {
            companyOrDataSetId = dataSetId;
        }

        fldTypeFROM = new AssetTypeReferenceField( dbData, companyOrDataSetId );
        fldTypeFROM.setValue( typeFROM );
        fldTypeTO = new AssetTypeReferenceField( dbData, companyOrDataSetId );
        fldTypeTO.setValue( typeTO );

        // The row index matches the position of typeId in the active column list: 5 in the FIS
        // list, 4 in the FMS list.
        if ( dspatr_showType ) {
            if ( finApp.equals( "FIS" ) || !dspatr_description ) {
                table.addRow( 5, fldTypeFROM, fldTypeTO );
            } else {
                table.addRow( 4, fldTypeFROM, fldTypeTO );
            }
        }

        // The last constructor argument makes the reference field look up credits instead of
        // assets; only the from-field gets a label.
        fldAssetFROM = new AssetReferenceField( company, null, Boolean.TRUE, true, credit );
        fldAssetFROM.setValue( assetFROM );
        fldAssetFROM.setLabel( credit ? "Label.Credit" : "Label.Asset" );
        fldAssetTO = new AssetReferenceField( company, null, Boolean.TRUE, true, credit );
        fldAssetTO.setValue( assetTO );

        if ( dspatr_showAsset ) {
            if ( finApp.equals( "FIS" ) || !dspatr_description ) {
                table.addRow( 6, fldAssetFROM, fldAssetTO );
            } else {
                table.addRow( 5, fldAssetFROM, fldAssetTO );
            }
        }

        // Reload runs after every row is added so the table reflects the complete set of rows.
        table.reload();
        grid.add( table, 0, 1 );
        FloatBar fb = new FloatBar();
        fb.alignment( 1 );
        fb.addAction( table.getClearAction() );
        grid.add( fb, 1, 1 );
        fg.add( grid );
        screen.addUIObject( fg );

        fg = new FieldGroup( LanguageHelper.getString( "nl.quarara.fac.language", "Miscellaneous" ) );

        // Each checkbox is created and seeded even when it is not shown, because getScreenValues
        // reads all of them regardless of display flags.
        fldJustTotals = new CheckBox( LanguageHelper.getString( "nl.quarara.fac.language", "JustTotals" ) );
        fldJustTotals.setValue( justTotals );
        if ( dspatr_showJustTotals ) {
            fg.add( fldJustTotals );
        }

        fldGrandTotal = new CheckBox( LanguageHelper.getString( "nl.quarara.fac.language", "PrintGrandTotal" ) );
        fldGrandTotal.setValue( grandTotal );
        if ( dspatr_showGrandTotal ) {
            fg.add( fldGrandTotal );
        }

        fldParent = new CheckBox( LanguageHelper.getString( "nl.quarara.fac.language", "ParentAssets" ) );
        fldParent.setValue( parent );
        if ( dspatr_showParent ) {
            fg.add( fldParent );
        }

        fldCurCap = new CheckBox( LanguageHelper.getString( "nl.quarara.fac.language", "CurrentCapitalizations" ) );
        fldCurCap.setValue( curcap );
        if ( dspatr_showCurCap ) {
            fg.add( fldCurCap );
        }

        fldInclDisinvested = new CheckBox( LanguageHelper.getString( "nl.quarara.fac.language", "IncludeDisinvested" ) );
        fldInclDisinvested.setValue( inclDisinvested );
        if ( dspatr_showIncl ) {
            fg.add( fldInclDisinvested );
        }
        
        fldExclBookValueZero = new CheckBox( LanguageHelper.getString( "nl.quarara.fac.language", "ExclBookValueZero" ) );
        fldExclBookValueZero.setValue( exclBookValueZero );
        if ( dspatr_exclBookValueZero ) {
            fg.add( fldExclBookValueZero );
        }

        fldInclTransactions = new CheckBox( LanguageHelper.getString( "nl.quarara.fac.language", "IncludeTransactions" ) );
        fldInclTransactions.setValue( inclTransactions );
        if ( dspatr_showInclTrans ) {
            fg.add( fldInclTransactions );
        }

        // When hideFieldGroup is set, the options group is left off the panel. Its checkboxes are
        // still built and read, so they keep their seeded values.
        if ( !hideFieldGroup ) {
            screen.addUIObject( fg );
        }
        return screen;
    }

    /**
     * Converts the levels string into nine flags indexed like levelName, where true means a
     * subtotal break at that level.
     */
    public boolean[] getLevelBreakFields() {
        boolean[] lvl = new boolean[9];
        // Slot 0 (General) reflects the grand total option rather than the levels string.
        lvl[0] = grandTotal;
        // Character i of levels corresponds to levelName[i + 2], starting at the first financial
        // dimension. For example, "0100000" sets lvl[3], the second dimension. When the four
        // dimension FMS column list is used (six characters), characters from index 4 map to
        // levelName[i + 3]. Index 1
        // (MainAccount) is never set from levels. A levels string longer than 7 characters
        // overflows lvl.
        for ( int i = 0; i < levels.length(); i++ ) {
            if ( levels.charAt( i ) != '0' ) {
                lvl[i + ( i >= 4 && levels.length() == FIELDNAMESFMS.length ? 3 : 2 )] = true;
            }
        }
        return lvl;
    }

    /**
     * Joins the names of the set level flags with ", ". The loop starts at 1, so the grand total
     * flag in slot 0 is never listed. For example, levels "0100000" gives lvl[3] and so the second
     * dimension's name.
     */
    public String getLevelBreakFieldsAsString() {
        sb = new StringBuffer();
        boolean[] lvl = getLevelBreakFields();
        for ( int i = 1; i < lvl.length; i++ ) {
            if ( lvl[i] ) {
                if ( sb.length() > 0 ) {
                    sb.append( ", " );
                }
                sb.append( levelName[i] );
            }
        }
        return sb.toString();
    }

    /**
     * Turns the comma-separated sort columns into up to nine levelName indexes in sort order, with
     * -1 filling unused slots. For example, "finDimId2, id" gives 3, 8 and then seven -1 values.
     */
    public int[] getOrderBy() {
        int[] result = new int[9];
        for ( int i = 0; i < result.length; i++ ) {
            result[i] = -1;
        }
        int nr = 0;
        // An empty sortering splits into one empty token that matches nothing, so the result stays
        // all -1. Unknown names are skipped without taking a slot, and more than nine recognised
        // names would run past the array.
        String[] orderBy = sortering.split( "," );
        String s = null;
        for ( int i = 0; i < orderBy.length; i++ ) {
            s = orderBy[i].trim().toLowerCase();
            if ( s.equals( "mainaccount" ) ) {
                result[nr++] = 1;
            } else if ( s.equals( "findimid1" ) ) {
                result[nr++] = 2;
            } else if ( s.equals( "findimid2" ) ) {
                result[nr++] = 3;
            } else if ( s.equals( "findimid3" ) ) {
                result[nr++] = 4;
            } else if ( s.equals( "findimid4" ) ) {
                result[nr++] = 5;
            } else if ( s.equals( "findimid5" ) ) {
                result[nr++] = 6;
            } else if ( s.equals( "typeid" ) ) {
                result[nr++] = 7;
            } else if ( s.equals( "id" ) ) {
                result[nr++] = 8;
            }
        }
        return result;
    }

    /**
     * Lists the levelName for each positive sort index in order; the -1 fill values are skipped.
     */
    public String getOrderByAsString() {
        sb = new StringBuffer();
        int[] orderBy = getOrderBy();
        int x = 0;
        for ( int i = 0; i < orderBy.length; i++ ) {
            x = orderBy[i];
            if ( x > 0 ) {
                if ( sb.length() > 0 ) {
                    sb.append( ", " );
                }
                sb.append( levelName[x] );
            }
        }
        return sb.toString();
    }

    /**
     * Once the panel exists, the live checkbox value wins over the stored one, so the answer can
     * change before getScreenValues runs.
     */
    public boolean getIncludeTransactions() {
        if ( fldInclTransactions == null ) {
            return inclTransactions;
        }
        return fldInclTransactions.getBoolean();
    }

    public boolean getJustTotals() {
        return justTotals;
    }

    public boolean getIncludeDisinvested() {
        return inclDisinvested;
    }
    
    public boolean getExcludeBookValueZero() {
        return exclBookValueZero;
    }

    public boolean getGrandTotal() {
        return grandTotal;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Builds the filter map from the stored values, not the screen, so getScreenValues must run
     * first if edits should count. All five dimension ranges are always passed, empty when unset.
     */
    public Collection getCollection() throws Exception {
        final Map<String, String> map = new HashMap<String, String>();
        final Collection returnCollection;
        
		map.put( "facLib", library );
        map.put( "Company", companyId );
        if ( credit ) {
            // Credits
            map.put( "FromCredit", assetFROM );
            map.put( "ToCredit", assetTO );
        } else {
            // Assets
            map.put( "FromAsset", assetFROM );
            map.put( "ToAsset", assetTO );
        }
        // Current capitalization is signalled by the key being present; its value is left empty.
        if ( curcap ) {
            map.put( "currentCapitalization", "" );
        }
        map.put( "FromType", typeFROM );
        map.put( "ToType", typeTO );
        map.put( "FromFinDimId1", dimFROM[0] );
        map.put( "ToFinDimId1", dimTO[0] );
        map.put( "FromFinDimId2", dimFROM[1] );
        map.put( "ToFinDimId2", dimTO[1] );
        map.put( "FromFinDimId3", dimFROM[2] );
        map.put( "ToFinDimId3", dimTO[2] );
        map.put( "FromFinDimId4", dimFROM[3] );
        map.put( "ToFinDimId4", dimTO[3] );
        map.put( "FromFinDimId5", dimFROM[4] );
        map.put( "ToFinDimId5", dimTO[4] );
        map.put( "isSubsset", "true" );
        map.put( "includeDisinvested", Boolean.toString( inclDisinvested ) );
        map.put( PRINT_TRANSACTIONS, Boolean.toString( inclTransactions  ) );
        map.put( "orderBy", sortering );
        
        // Without the government package, ap is ignored and the assets query uses the credit flag
        // as passed.
        if ( ! governmentActivated ) {
        	// government package not active
        	return AssetBO.getAssets( map, credit );
        } else if ( ap < 3 ) {
        	// Assets only
        	return AssetBO.getAssets( map, credit );
        } else if ( ap == 3 ) {
        	// Credits only
        	return CreditBO.getCredits( map );
        } else {
        	// Both    	
        	returnCollection = AssetBO.getAssets( map, credit );
        	// Adds credits to the assets result, which only works if the collection returned by
        	// getAssets accepts additions.
        	returnCollection.addAll( CreditBO.getCredits( map ) );
        	return returnCollection;
                }
	}

    /**
     * Persists the filter table's state. The table is created in getSelectionPanel, so this fails
     * before the panel is built.
     */
    public void save() throws Exception {
        table.save();
    }

    /**
     * Encodes the selection as "index=value;" pairs and returns them in two parts. The first part
     * holds up to 256 characters and the second the rest, so a 300-character encoding yields 256
     * and 44 characters.
     */
    public String[] getStringRepresentation() throws Exception {
        // Refreshes from the screen first, so the encoding reflects current edits and the panel
        // must already exist.
        getScreenValues();
        sb = new StringBuffer();
        append( _library, library );
        append( _dimText0, dimText[0] );
        append( _dimText1, dimText[1] );
        append( _dimText2, dimText[2] );
        append( _dimText3, dimText[3] );
        append( _dimText4, dimText[4] );
        append( _companyId, companyId );
        append( _bookYear, bookYear );
        append( _assetFROM, assetFROM );
        append( _assetTO, assetTO );
        append( _typeFROM, typeFROM );
        append( _typeTO, typeTO );
        append( _dimFROM0, dimFROM[0] );
        append( _dimTO0, dimTO[0] );
        append( _dimFROM1, dimFROM[1] );
        append( _dimTO1, dimTO[1] );
        append( _dimFROM2, dimFROM[2] );
        append( _dimTO2, dimTO[2] );
        append( _dimFROM3, dimFROM[3] );
        append( _dimTO3, dimTO[3] );
        append( _dimFROM4, dimFROM[4] );
        append( _dimTO4, dimTO[4] );
        append( _credit, Boolean.toString( credit ) );
        append( _justTotals, Boolean.toString( justTotals ) );
        append( _grandTotal, Boolean.toString( grandTotal ) );
        append( _parent, Boolean.toString( parent ) );
        append( _curcap, Boolean.toString( curcap ) );
        append( _inclDisinvested, Boolean.toString( inclDisinvested ) );
        append( _inclTransactions, Boolean.toString( inclTransactions  ) );
        append( _sortering, sortering );
        append( _levels, levels );
        append( _description, description );
        append( _exclBookValueZero, Boolean.toString( exclBookValueZero ) );

        String[] result = new String[2];
        String s = sb.toString();
        if ( s.length() > 256 ) {
            result[0] = s.substring( 0, 256 );
            result[1] = s.substring( 256 );
        } else {
            result[0] = s;
            result[1] = "";
        }
        return result;
    }

    /**
     * Adds one "index=value;" pair. Null or empty values are skipped, which split later reads back
     * as "" or as the stated default.
     */
    private void append( int i, String s ) {
        if ( s == null ) {
            s = "";
        }
        // Boolean values are always written because "true" and "false" are never empty. For
        // example, a library of "LIB" becomes "1=LIB;".
        if ( s.length() > 0 ) {
            sb.append( i );
            sb.append( "=" );
            sb.append( s );
            sb.append( SEPARATOR );
        }
    }

    /**
     * Parses the pairs back into fields, taking indexes from the text, so an index of MAX or more
     * raises an index error. An empty string cannot be parsed because its single empty token is
     * not a number.
     */
    private void split( String stringRepresentation ) throws Exception {
        // The separator is used as a regular expression; ";" has no special meaning there, so it
        // splits literally.
        String[] tokens = stringRepresentation.split( SEPARATOR );
        String[] val = new String[MAX];
        String[] nameValuePair = ( String[] ) null;
        int fld = 0;
        for ( int i = 0; i < tokens.length; i++ ) {
            nameValuePair = tokens[i].split( "=" );
            fld = Integer.parseInt( nameValuePair[0] );
            // Only the text between the first and second "=" is kept, so a value containing "="
            // comes back cut short.
            val[fld] = nameValuePair[1];
        }
        finApp = val[0] == null ? "" : val[0];
        library = val[1] == null ? "" : val[1];
        dimText[0] = val[2] == null ? "" : val[2];
        dimText[1] = val[3] == null ? "" : val[3];
        dimText[2] = val[4] == null ? "" : val[4];
        dimText[3] = val[5] == null ? "" : val[5];
        dimText[4] = val[6] == null ? "" : val[6];
        companyId = val[7] == null ? "" : val[7];
        bookYear = val[8] == null ? "" : val[8];
        assetFROM = val[9] == null ? "" : val[9];
        assetTO = val[10] == null ? "" : val[10];
        typeFROM = val[11] == null ? "" : val[11];
        typeTO = val[12] == null ? "" : val[12];
        dimFROM[0] = val[13] == null ? "" : val[13];
        dimTO[0] = val[14] == null ? "" : val[14];
        dimFROM[1] = val[15] == null ? "" : val[15];
        dimTO[1] = val[16] == null ? "" : val[16];
        dimFROM[2] = val[17] == null ? "" : val[17];
        dimTO[2] = val[18] == null ? "" : val[18];
        dimFROM[3] = val[19] == null ? "" : val[19];
        dimTO[3] = val[20] == null ? "" : val[20];
        dimFROM[4] = val[21] == null ? "" : val[21];
        dimTO[4] = val[22] == null ? "" : val[22];
        // A missing boolean key gives false through Boolean.valueOf(null), even for fields whose
        // initial value is true.
        credit = Boolean.valueOf( val[23] ).booleanValue();
        justTotals = Boolean.valueOf( val[28] ).booleanValue();
        grandTotal = Boolean.valueOf( val[29] ).booleanValue();
        parent = Boolean.valueOf( val[24] ).booleanValue();
        curcap = Boolean.valueOf( val[25] ).booleanValue();
        inclDisinvested = Boolean.valueOf( val[26] ).booleanValue();
        inclTransactions = Boolean.valueOf( val[27] ).booleanValue();
        sortering = val[30] == null ? "" : val[30];
        // With no levels key the default is seven zeros, which matches the five-dimension column
        // list and sets no level breaks.
        levels = val[31] == null ? "0000000" : val[31];
        description = val[32] == null ? "" : val[32];
        exclBookValueZero = Boolean.valueOf(val[33]).booleanValue();
    }

    /**
     * Builds a readable summary of the ranges, followed by one line for each option. Dimension
     * values are converted with whichever helper is passed: with both, both forms are appended,
     * and with neither only the label appears.
     */
    public String toString( FISHelper fisHelper, FMSHelper fmsHelper ) throws Exception {
        // Refreshes from the screen only when the screen field is set; otherwise the stored values
        // are used as they are.
        if ( screen != null ) {
            getScreenValues();
        }
        StringBuffer bf = new StringBuffer();
        boolean first = true;
        if ( assetFROM.length() > 0 || assetTO.length() > 0 ) {
            first = false;
            bf.append( credit ? LanguageHelper.getString( "nl.quarara.fac.language", "Credit" ) + ": " : 
                                LanguageHelper.getString( "nl.quarara.fac.language", "Asset" ) + ": " );
            bf.append( assetFROM );
            bf.append( "-" );
            bf.append( assetTO );
        }
        if ( typeFROM.length() > 0 || typeTO.length() > 0 ) {
            if ( first ) {
                first = false;
            } else {
                bf.append( ", " );
            }
            bf.append( "Type: " );
            bf.append( typeFROM );
            bf.append( "-" );
            bf.append( typeTO );
        }
        for ( int i = 0; i < 5; i++ ) {
            if ( dimFROM[i].length() > 0 || dimTO[i].length() > 0 ) {
                if ( first ) {
                    first = false;
                } else {
                    bf.append( ", " );
                }
                bf.append( dimText[i] + ": " );
                if ( fisHelper != null ) {
                    bf.append( FISHelper.unFormatId( dimFROM[i] ) );
                    bf.append( "-" );
                    bf.append( FISHelper.unFormatId( dimTO[i] ) );
                }
                if ( fmsHelper != null ) {
                    bf.append( fmsHelper.unFormatId( dimFROM[i], i + 1 ) );
                    bf.append( "-" );
                    bf.append( fmsHelper.unFormatId( dimTO[i], i + 1 ) );
                }
            }
        }
        // These option labels are fixed literal texts, unlike the translated range labels above;
        // only the yes or no value goes through LanguageHelper.
        bf.append( "\nHoofdact.: " );
        bf.append( LanguageHelper.getString( parent ) );
        if ( inclDisinvested ) {
            bf.append( "\nIncl. gedesinv.: " );
            bf.append( LanguageHelper.getString( inclDisinvested ) );
        }
        if ( inclTransactions ) {
            bf.append( "\nIncl. transacties: " );
            bf.append( LanguageHelper.getString( inclTransactions ) );
        }
        if ( getOrderByAsString().trim().length() > 0 ) {
            bf.append( "\nSorteren op: " );
            bf.append( getOrderByAsString() );
        }
        if ( getLevelBreakFieldsAsString().trim().length() > 0 ) {
            bf.append( "\nTotaliseren op: " );
            bf.append( getLevelBreakFieldsAsString() );
        }
        if ( justTotals ) {
            bf.append( "\nAlleen totalen: " );
            bf.append( LanguageHelper.getString( justTotals ) );
        }
        // The grand total line depends on levels being non-blank, not on the grand total flag
        // itself.
        if ( levels.trim().length() > 0 ) {
            bf.append( "\nAfdrukken tot.generaal: " );
            bf.append( LanguageHelper.getString( grandTotal ) );
        }
        return bf.toString();
    }
}
