/*
 * Builds the two dimension sections of the asset form: up to five financial dimension fields, and
 * up to ten analysis code or free dimension fields. Which fields appear, and whether they are
 * mandatory, comes from the asset type (or the company, in getFINDimensions); their starting
 * values come from a stored asset, an incoming transaction or a credit. The constructor resolves
 * the data set and calls initialize, which sets the labels and creates both empty groups. The
 * panel methods empty and refill those groups, and keep each field in public arrays indexed by
 * slot for later validation and value reads.
 */
package nl.quarara.fac.adapters;

import java.io.Serializable;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.boadapters.AssetAnalysisCodeBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.db.AnalysisGroup;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Environment;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.jsql.DBData;

/**
	Helper presentation class for maintaining financial dimension and analysis code fields on the asset form.

 **/

public class AssetDimensionPanels implements Serializable {
	private static final long serialVersionUID = 861406354098066590L;

	private LoginHelper loginHelper;
	private DBData dbData = null;
	private Environment env = null;
	private Company company = null;
	/**
	 * Holds the company's data set when the company has a data set id, otherwise the company
	 * itself; only its creditor and relation sequence numbers are read.
	 */
	private Company dataSet = null;

	private boolean readOnly;

	// Used for the financial dimensions
	protected FieldGroup financialPanel;
	/**
	 * Labels for financial dimensions 1 to 5 from the environment; its length of five sets the
	 * loop count in both financial methods.
	 */
	protected String[] finTexts = new String[5];

	/**
	 * Slot i holds the field for financial dimension i + 1; a slot whose usage is 0 is not
	 * assigned by that call.
	 */
	public FinancialReferenceField[] financialDimension = new FinancialReferenceField[5];
	/**
	 * Set true as soon as one of the asset type's five dimensions has nonzero usage.
	 */
	public boolean assetHasFinancialDimensions;

	// Used for the analysis codes
	protected FieldGroup dimensionPanel;
	/**
	 * Index 0 to 9 matches the asset type's analysis groups 1 to 10; a null entry means that slot
	 * is unused.
	 */
	public AnalysisGroup[] analysisGroup = new AnalysisGroup[10];
	public AnalysisCodeReferenceField[] dimension = new AnalysisCodeReferenceField[10];
	/**
	 * Filled only for usage 1 groups when a stored code exists for the asset.
	 */
	public AssetAnalysisCode[] assetAnalysisCode = new AssetAnalysisCode[10];

	// Used for the free dimensions
	public Field[] freeDimension;
	/**
	 * Filled only for groups other than usage 1 when a stored value exists for the asset.
	 */
	public AssetValue[] assetValue = new AssetValue[10];

	public AssetDimensionPanels(LoginHelper loginHelper, DBData dbData, Environment env, Company company, boolean readOnly) throws Exception {
		this.loginHelper = loginHelper;
		this.dbData = dbData;
		this.env = env;
		this.company = company;

		dataSet = company;
		if(company.getDataSetId() != null)
			dataSet = company.getDataSet();

		this.readOnly = readOnly;
		// Must run before any panel method, since those read finTexts and the two groups created
		// here.
		initialize();
	}

/**
	Initialize fixed fields.
 **/
	private void initialize() throws Exception {
		finTexts[0] = env.getName1();
		finTexts[1] = env.getName2();
		finTexts[2] = env.getName3();
		finTexts[3] = env.getName4();
		finTexts[4] = env.getName5();

		financialPanel = new FieldGroup("Label.FinancialDimensions");
		dimensionPanel = new FieldGroup("Label.OtherDimensions");
	}

/**
	Initialize the financial dimension panel.
 **/
	protected FieldGroup initializeFINDimensionPanel(Asset asset, AssetType assetType, IncomingFinancialTransaction ift, Credit credit)
	throws Exception {
		// Emptying the group first lets repeated calls rebuild it without duplicate fields.
		financialPanel.removeAllChildUIObjects();

		assetHasFinancialDimensions = false;
		String value;
		int usage = 0;

		// Usage 0 hits continue, which skips the field entirely. The value is taken from the asset
		// if given, else the transaction, else the credit; dimension 5 has no credit source, so a
		// credit alone leaves it empty.
		for (int i = 0; i < finTexts.length; i++) {
			value = null;
			switch (i) {
				case 0:
					usage = assetType.getFinancialDimension1Usage();

					if (usage == 0)
						continue;

					if (asset != null)
						value = asset.getFinDimId1();
					else if (ift != null)
						value = ift.getFinDimId1();
					else if (credit != null)
						value = credit.getFinDimId1();
					break;

				case 1:
					usage = assetType.getFinancialDimension2Usage();

					if (usage == 0)
						continue;

					if (asset != null)
						value = asset.getFinDimId2();
					else if (ift != null)
						value = ift.getFinDimId2();
					else if (credit != null)
						value = credit.getFinDimId2();
					break;

				case 2:
					usage = assetType.getFinancialDimension3Usage();

					if (usage == 0)
						continue;

					if (asset != null)
						value = asset.getFinDimId3();
					else if (ift != null)
						value = ift.getFinDimId3();
					else if (credit != null)
						value = credit.getFinDimId3();
					break;

				case 3:
					usage = assetType.getFinancialDimension4Usage();

					if (usage == 0)
						continue;

					if (asset != null)
						value = asset.getFinDimId4();
					else if (ift != null)
						value = ift.getFinDimId4();
					else if (credit != null)
						value = credit.getFinDimId4();
					break;

				case 4:
					usage = assetType.getFinancialDimension5Usage();

					if (usage == 0)
						continue;

					if (asset != null)
						value = asset.getFinDimId5();
					else if (ift != null)
						value = ift.getFinDimId5();
					break;
			}

			// AssetType.getFinancialDimension() determines if a panel must be present.
			assetHasFinancialDimensions = true;

			// An empty operation area selects the FIS field, otherwise the FMS field; i + 1 passes
			// the dimension number, 1 to 5.
			if (env.getOperationArea().length() == 0)
				financialDimension[i] = new FISReferenceField(loginHelper, finTexts[i], i + 1, company);
			else
				financialDimension[i] = new FMSReferenceField(loginHelper, finTexts[i], i + 1, company);

			// The value stays null when no asset, transaction or credit supplies it.
			financialDimension[i].setValue(value);

			// The AssetType.getFinancialDimension is mandatory only if the assetTypeFinancialDimension is NECESSARY (2).
			financialDimension[i].setMandatory(usage == 2);
			financialDimension[i].setReadonly(readOnly);

			financialPanel.add((Field)financialDimension[i]);
		}

		return financialPanel;
	}

/**
	Initialize the free dimension and other dimension (analysis code) panels.
 **/
	protected FieldGroup initializeFACDimensionPanel(Asset asset, AssetType assetType, boolean facDimensionsReadOnly, Credit credit)
	throws Exception {
		// Cleared so a repeated call starts from an empty panel; freeDimension is also reallocated
		// just below.
		dimensionPanel.removeAllChildUIObjects();

		final int amountOfDimensions = 10;
		freeDimension = new Field[amountOfDimensions];
		boolean mandatory = false;
		String defaultCode = "";

		for (int i = 0; i < amountOfDimensions; i++) {
			// Determine the analysis group of this dimension
			switch (i) {
				case 0:
					analysisGroup[i] = assetType.getAnalysisGroup1();
					mandatory = assetType.getSeqNr1Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode1();
					break;
				case 1:
					analysisGroup[i] = assetType.getAnalysisGroup2();
					mandatory = assetType.getSeqNr2Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode2();
					break;
				case 2:
					analysisGroup[i] = assetType.getAnalysisGroup3();
					mandatory = assetType.getSeqNr3Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode3();
					break;
				case 3:
					analysisGroup[i] = assetType.getAnalysisGroup4();
					mandatory = assetType.getSeqNr4Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode4();
					break;
				case 4:
					analysisGroup[i] = assetType.getAnalysisGroup5();
					mandatory = assetType.getSeqNr5Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode5();
					break;
				case 5:
					analysisGroup[i] = assetType.getAnalysisGroup6();
					mandatory = assetType.getSeqNr6Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode6();
					break;
				case 6:
					analysisGroup[i] = assetType.getAnalysisGroup7();
					mandatory = assetType.getSeqNr7Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode7();
					break;
				case 7:
					analysisGroup[i] = assetType.getAnalysisGroup8();
					mandatory = assetType.getSeqNr8Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode8();
					break;
				case 8:
					analysisGroup[i] = assetType.getAnalysisGroup9();
					mandatory = assetType.getSeqNr9Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode9();
					break;
				case 9:
					analysisGroup[i] = assetType.getAnalysisGroup10();
					mandatory = assetType.getSeqNr10Mandatory();
					defaultCode = assetType.getDefaultAnalysisCode10();
					break;
			}

			if (analysisGroup[i] != null) {
				Field dimField;

				// Usage 1 gives an analysis code reference field; every other usage is treated as
				// a free dimension.
				if (analysisGroup[i].getUsage() == 1) {
					dimension[i] = new AnalysisCodeReferenceField(dbData, analysisGroup[i]);

					// Starting value comes from the stored code for an existing asset, else the
					// credit, else the type's default code; for an existing asset the default is
					// never applied, even when nothing is stored. Only element 0 of the lookup
					// result is used.
					if (asset != null) {
						// Is there already an analysis code for this dimension?
						AssetAnalysisCode code = (AssetAnalysisCode)AssetAnalysisCodeBO.get(dbData, company.getId(), analysisGroup[i]
								.getSeqNr(), asset.getCora(), asset.getId())[0];

						if (code != null) {
							assetAnalysisCode[i] = code;
							dimension[i].setValue(code);
						}
					}
					else if (credit != null) {
						String creditCode = retrieveCreditAnalysisCode(credit, analysisGroup[i].getSeqNr());

						// A blank credit code leaves the field empty; a filled one is validated
						// right after it is set.
						if (creditCode.trim().length() > 0) {
							dimension[i].setValue(creditCode);
							dimension[i].validate();
						}
					}

					else if (!"".equals(defaultCode.trim())) {
						dimension[i].setValue(defaultCode);
						dimension[i].validate();
					}

					dimField = dimension[i];
				}
				else {
					// Usage 3 creates a reference field whose index is 10, or 11 when the group's
					// sequence number equals the data set's creditor number; the FMS branch also
					// checks the relation number afterwards, so it wins. Example: seqNr 4 with
					// creditor and relation numbers both 4 gives 11 under FIS and 12 under FMS.
					// Other usages get a field from AnalysisFieldHelper.
					if (analysisGroup[i].getUsage() == 3) {
						if (env.getOperationArea().length() == 0) {
							int index = 10;

							if (analysisGroup[i].getSeqNr() == dataSet.getAGCreditorSequenceNbr())
								index = 11;
							freeDimension[i] = new FISReferenceField(loginHelper, analysisGroup[i].getName(), index, company);
						}
						else {
							int index = 10;

							if (analysisGroup[i].getSeqNr() == dataSet.getAGCreditorSequenceNbr())
								index = 11;

							if (analysisGroup[i].getSeqNr() == dataSet.getAGRelationSequenceNbr())
								index = 12;
							freeDimension[i] = new FMSReferenceField(loginHelper, analysisGroup[i].getName(), index, company);
						}
					}
					else
						freeDimension[i] = AnalysisFieldHelper.create(analysisGroup[i]);

					// A stored asset value is set as is, while a credit value is trimmed first.
					if (asset != null) {
						// Is there already a value for this dimension?
						AssetValue value = (AssetValue)AssetValueBO.get(dbData, company.getId(), analysisGroup[i].getSeqNr(), asset.getCora(),
								asset.getId())[0];

						if (value != null) {
							assetValue[i] = value;
							freeDimension[i].setValue(value.getValue());
						}
					}
					else if (credit != null) {
						String creditValue = retrieveCreditAnalysisCode(credit, analysisGroup[i].getSeqNr());

						if (creditValue.trim().length() > 0)
							freeDimension[i].setValue(creditValue.trim());
					}

					dimField = freeDimension[i];
				}

				// Read-only takes priority: the mandatory flag from the asset type is only applied
				// when the fields are editable.
				if (facDimensionsReadOnly)
					dimField.setReadonly(true);
				else
					dimField.setMandatory(mandatory);
				dimensionPanel.add(dimField);
			}
		}

		// Only show the dimension panel when it contains at least one dimension.
		dimensionPanel.setHidden(!dimensionPanel.hasUIObjects());

		// The panel is hidden when no slot produced a field.
		return dimensionPanel;
	}

/**
	Retrieve the analysis code to assign to this dimension.
 **/
	private String retrieveCreditAnalysisCode(Credit credit, int seqNr) throws Exception {
		// Returns an empty string when none of the company's six sequence numbers matches seqNr.
		// The checks run in order, so if seqNr1 and seqNr2 both equal seqNr, dimValue1 is used.
		String creditCode = "";

		if (company.getSeqNr1() != null && company.getSeqNr1().intValue() == seqNr)
			creditCode = credit.getDimValue1();
		else if (company.getSeqNr2() != null && company.getSeqNr2().intValue() == seqNr)
			creditCode = credit.getDimValue2();
		else if (company.getSeqNr3() != null && company.getSeqNr3().intValue() == seqNr)
			creditCode = credit.getDimValue3();
		else if (company.getSeqNr4() != null && company.getSeqNr4().intValue() == seqNr)
			creditCode = credit.getDimValue4();
		else if (company.getSeqNr5() != null && company.getSeqNr5().intValue() == seqNr)
			creditCode = credit.getDimValue5();
		else if (company.getSeqNr6() != null && company.getSeqNr6().intValue() == seqNr)
			creditCode = credit.getDimValue6();

		return creditCode;
	}

/**
	Validate the financial dimension panel and the analysis code fields.
 **/
	protected void validateDimensionForm() throws Exception {
		// Clears earlier invalid markings, then validates every field in the financial group.
		financialPanel.removeInvalidTags();
		financialPanel.validateAll();

		// Only usage 1 analysis code fields are validated here; free dimension fields are not.
		for (int i = 0; i < 10; i++)
			if (dimension[i] != null)
				dimension[i].validate();
	}

/**
	Get a free dimension value.

	@param i      The dimension number.

	@return       The dimension's value.
 **/
	public String getFreeDimensionValue(int i) throws Exception {
		// i is the zero-based slot, not the group sequence number. Reference fields return their
		// formatted id; other fields return their trimmed value.
		if (freeDimension[i] instanceof FinancialReferenceField)
			return ((FinancialReferenceField)freeDimension[i]).getFormattedId();
		else
			return freeDimension[i].getValue().trim();
	}

/**
	Create the financial dimension fields used by the company.

	@return       An array of financial dimension fields.
 **/
	protected FinancialReferenceField[] getFINDimensions() throws Exception {
		// Uses the company's usage settings instead of the asset type's, sets no values and adds
		// nothing to the panel. It writes into the same array, so slots already built by
		// initializeFINDimensionPanel are replaced.
		int usage = 0;
		for (int i = 0; i < finTexts.length; i++) {
			switch (i) {
				case 0:
					usage = company.getFinancialDimension1Usage();
					if (usage == 0)
						continue;
					break;

				case 1:
					usage = company.getFinancialDimension2Usage();
					if (usage == 0)
						continue;
					break;

				case 2:
					usage = company.getFinancialDimension3Usage();
					if (usage == 0)
						continue;
					break;

				case 3:
					usage = company.getFinancialDimension4Usage();
					if (usage == 0)
						continue;
					break;

				case 4:
					usage = company.getFinancialDimension5Usage();
					if (usage == 0)
						continue;
					break;
			}

			if (env.getOperationArea().length() == 0)
				financialDimension[i] = new FISReferenceField(loginHelper, finTexts[i], i + 1, company);
			else
				financialDimension[i] = new FMSReferenceField(loginHelper, finTexts[i], i + 1, company);

			// The company.getFinancialDimension is mandatory only if the companyFinancialDimension is NECESSARY (2).
			financialDimension[i].setMandatory(usage == 2);
			financialDimension[i].setReadonly(readOnly);
		}

		// The returned array is the shared field, so callers see and change the same fields this
		// object keeps.
		return financialDimension;
	}
}
