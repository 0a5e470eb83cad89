/*
 * Turns the values entered in an AssetPanels form into stored asset records. create and update
 * copy panel state into an asset, then save its analysis codes and free values, one valuation per
 * accounting-principle tab, an investment or current-capitalization transaction and, for create,
 * optional main accounts, all inside one BOAdapter transaction. Every step reports failure as a
 * non-null message string; the first such message sends the transaction to BOAdapter.investigate
 * and is returned instead of committing. The instance helpers read the asset field, so create,
 * update or setAsset must set it before saveDimensions or saveValuationMainAccount run on their
 * own.
 */
package nl.quarara.fac.bp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;

import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.adapters.AssetDimensionPanels;
import nl.quarara.fac.adapters.AssetPanels;
import nl.quarara.fac.boadapters.AssetAnalysisCodeBO;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.AssetValueBO;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.boadapters.CompanyBO;
import nl.quarara.fac.boadapters.TransactionBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.AssetAnalysisCode;
import nl.quarara.fac.db.AssetValue;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.Transaction;
import nl.quarara.fac.db.Valuation;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;

public class AssetBP implements Serializable {
	private static final long serialVersionUID = -1597233480625841171L;

	private AssetPanels assetPanels;
	private AssetDimensionPanels dimensionPanels;
	private LoginHelper loginHelper;
	private Company company;
	private int numberOfPeriods;
	private Asset asset;
	/**
	 * Both flags are recomputed by handleParentOrSubAsset at the start of every create and update
	 * call.
	 */
	private boolean isSubAsset;
	private boolean isParentAsset;
	/**
	 * The five ids are reset to empty and refilled from the dimension panels on each create and
	 * update, so values from an earlier call never carry over.
	 */
	private String finDimId1 = ""; // Formatted id of a financial dimension
	private String finDimId2 = ""; // Formatted id of a financial dimension
	private String finDimId3 = ""; // Formatted id of a financial dimension
	private String finDimId4 = ""; // Formatted id of a financial dimension
	private String finDimId5 = ""; // Formatted id of a financial dimension

	/**
	 * Keeps references to the panels and their helpers; panel field values are read later, when
	 * create or update runs, while numberOfPeriods is copied once here.
	 */
	public AssetBP(AssetPanels assetPanels) {
		this.assetPanels = assetPanels;
		this.dimensionPanels = assetPanels.dimensionPanels;
		this.loginHelper = assetPanels.loginHelper;
		company = assetPanels.company;
		numberOfPeriods = assetPanels.numberOfPeriods;
	}

	/**
	 * Only a non-parent asset supplies the investment book year; a parent asset passes 0, which is
	 * harmless because parent assets commit before main accounts would be saved.
	 */
	public Object[] create(IncomingFinancialTransaction incomingFinancialTransaction, Credit credit, boolean activate) throws Exception {
		int bookYear = 0;
		if (!assetPanels.isParent) {
			bookYear = assetPanels.investmentYP.getBookYear().getIntValue();
		}
		return create(incomingFinancialTransaction, credit, activate, bookYear);
	}

	/**
	 * Returns a two-element array: the created Asset at index 0 and an error message, or null on
	 * success, at index 1.
	 */
	public Object[] create(IncomingFinancialTransaction incomingFinancialTransaction, Credit credit, boolean activate, int year) throws Exception {
		Object[] result = new Object[2];
		handleParentOrSubAsset();
		handleFinancialDimensions();
		int startUsePeriod = 0;
		int startUseYear = 0;
		if (!assetPanels.isParent) {
			startUsePeriod = assetPanels.investmentYP.getPeriod().getIntValue();
			startUseYear = assetPanels.investmentYP.getBookYear().getIntValue();
		}
		int historicalPeriod = 0;
		int historicalYear = 0;
		if (assetPanels.historicalYP != null) {
			historicalPeriod = assetPanels.historicalYP.getPeriod().getIntValue();
			historicalYear = assetPanels.historicalYP.getBookYear().getIntValue();
		}
		String iftId = null;
		if (incomingFinancialTransaction != null) {
			iftId = incomingFinancialTransaction.getId();
		}
		// The flag returned here is handed back to commitTransaction on the success paths at the
		// end of this method.
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		String message;
		try {
			result = AssetBO.create(assetPanels.company.getDBData(), assetPanels.company.getId(), assetPanels.id.getValue().trim(),
					assetPanels.description.getValue().trim(), 0, assetPanels.companyOrDataSetId, assetPanels.type.getValue().trim(),
					assetPanels.parent.getValue().trim(), isParentAsset, isSubAsset, false, assetPanels.assetType.getIs3rdPartyLoan(),
					assetPanels.currentCapitalization, assetPanels.negativeInvestment.getValueAsBoolean(), false,
					assetPanels.acquisitionDate.getValueAsDate(), startUsePeriod, startUseYear, historicalPeriod, historicalYear, iftId,
					finDimId1, finDimId2, finDimId3, finDimId4, finDimId5, 0, "", null, "");
			// A null message from AssetBO.create means the asset exists and the dependent records
			// can be saved against it.
			if (result[1] == null) {
				asset = (Asset) result[0];
				if (credit != null) {
					asset.setCreditId(credit.getId());
				}
				// The pay-off amount is copied only for loans with a non-zero value; an entry of
				// 0.00 leaves the asset's own value untouched.
				if (asset.getLoan() && assetPanels.payOffYearAmount.getBigDecimal().doubleValue() != 0.0) {
					asset.setPayOffYearAmount(assetPanels.payOffYearAmount.getBigDecimal());
				}
				message = saveDimensions();
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					result[1] = message;
					return result;
				}
				// A parent asset carries no valuations or transactions, so its work ends once the
				// dimensions are saved.
				if (assetPanels.isParent) {
					BOAdapter.commitTransaction(alreadyActive);
					return result;
				}
				// The bound is inclusive because apTabCountMax is the last tab index: with
				// apTabCountMax 1, tabs 0 and 1 are both saved.
				for (int i = 0; i <= assetPanels.apTabCountMax; ++i) {
					message = saveValuation(i);
					if (message != null) {
						BOAdapter.investigate(null, dbTransaction);
						result[1] = message;
						return result;
					}
				}
				if (assetPanels.currentCapitalization) {
					message = saveCurrentCapitalization(credit);
				} else {
					message = saveInvestment(incomingFinancialTransaction);
				}
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					result[1] = message;
					return result;
				}
				// Main accounts are written only when the panel supplied ids, using the year
				// passed by the caller.
				if (assetPanels.mainAccountIds != null) {
					message = saveValuationMainAccount(year);
					if (message != null) {
						BOAdapter.investigate(null, dbTransaction);
						result[1] = message;
						return result;
					}
				}
			} else {
				// AssetBO.create already put its message in result[1], so the array goes back
				// unchanged after the transaction is investigated.
				BOAdapter.investigate(null, dbTransaction);
				return result;
			}
			// Activation runs after every save step and before the commit, so a failure here also
			// abandons everything created above.
			if (activate) {
				message =  AssetBP.activate(asset);
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					result[1] = message;
					return result;
				}
			}
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			result[1] = BOAdapter.investigate(e, dbTransaction);
		}
		return result;
	}

	/**
	 * Returns null without changes unless the asset is in state 0. Each transaction not yet in
	 * state 1 gets the company's current batch id and state 1; for main transaction type 1 the
	 * posted acquisition balance of the matching valuation is updated first. The asset finally
	 * moves to state 2.
	 */
	public static String activate(Asset asset) throws Exception {
		if (asset.getState() != 0) {
			return null;
		}
		// The company is loaded from storage so the batch id assigned below is its current one.
		Company company = (Company)CompanyBO.get(asset.getDBData(), asset.getCompanyId())[0];
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try {
			Iterator<Transaction> it = TransactionBO.getTransactions(asset).iterator();
			while (it.hasNext()) {
				Transaction transaction = it.next();
				if (transaction.getState() != 1) {
					// The valuation is looked up per transaction by its accounting principle, so
					// transactions of different principles update different valuations.
					Valuation valuation = (Valuation)ValuationBO.getValuation(asset.getDBData(), asset.getCompanyId(), asset.getCora(), asset.getId(), transaction.getAccountingPrinciple())[0];
					if (transaction.getMainTransactionType() == 1) {
						GenericTransactionBP.updatePostedAcquisitionBalance(asset, valuation, transaction, true);
					}
					transaction.setBatchId(company.getCurrentBatchId());
					transaction.setState(1);
				}
			}
			// For current capitalization, each valuation with an interest calculation method sets
			// its previous book value to posted acquisition minus posted depreciation, e.g. 10000
			// - 2500 = 7500.
			if (asset.getCurrentCapitalization()) {
				Iterator vi = asset.getValuationsCollection(null).iterator();
				while (vi.hasNext()) {
					Valuation valuation = (Valuation)vi.next();
					if (valuation.getInterestCalculationMethod() != 0) {
						valuation.setPreviousBookvalueBalance(valuation.getPostedAcquisitionBalance().subtract(valuation.getPostedDepreciationBalance()));
					}
				}
			}
			asset.setState(2);
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			return BOAdapter.investigate(e, dbTransaction);
		}

		return null;
	}

	/**
	 * Follows the same save sequence as create but through AssetBO.update, without main accounts
	 * or activation; returns null on success or the first message.
	 */
	public String update(Asset asset) throws Exception {
		this.asset = asset;
		handleParentOrSubAsset();
		handleFinancialDimensions();
		int startUsePeriod = 0;
		int startUseYear = 0;
		if (!assetPanels.isParent) {
			startUsePeriod = assetPanels.investmentYP.getPeriod().getIntValue();
			startUseYear = assetPanels.investmentYP.getBookYear().getIntValue();
		}
		int historicalPeriod = 0;
		int historicalYear = 0;
		if (assetPanels.historicalYP != null) {
			historicalPeriod = assetPanels.historicalYP.getPeriod().getIntValue();
			historicalYear = assetPanels.historicalYP.getBookYear().getIntValue();
		}
		boolean alreadyActive = BOAdapter.beginTransaction();
		DBTransaction dbTransaction = DBPersistenceManager.getCurrentTransaction();
		String message;
		try {
			message = AssetBO.update(asset, assetPanels.description.getValue().trim(), assetPanels.assetType, assetPanels.parentAsset, isParentAsset, isSubAsset,
					assetPanels.acquisitionDate.getValueAsDate(), startUsePeriod, startUseYear, historicalPeriod, historicalYear, finDimId1, finDimId2, finDimId3,
					finDimId4, finDimId5, assetPanels.payOffYearAmount.getBigDecimal());
			if (message != null) {
				BOAdapter.investigate(null, dbTransaction);
				return message;
			}
			message = saveDimensions();
			if (message != null) {
				BOAdapter.investigate(null, dbTransaction);
				return message;
			}
			if (assetPanels.isParent) {
				BOAdapter.commitTransaction();
				return null;
			}
			for (int i = 0; i <= assetPanels.apTabCountMax; ++i) {
				message = saveValuation(i);
				if (message != null) {
					BOAdapter.investigate(null, dbTransaction);
					return message;
				}
			}
			// Current capitalization is resaved without a credit; otherwise the investment is only
			// resaved while the asset is still in state 0, so an activated asset keeps its
			// investment transaction as it is.
			if (assetPanels.currentCapitalization) {
				message = saveCurrentCapitalization(null);
			} else {
				if (asset.getState() == 0) {
					message = saveInvestment(asset.getIncomingFinancialTransaction());
				}
			}
			if (message != null) {
				BOAdapter.investigate(null, dbTransaction);
				return message;
			}
			BOAdapter.commitTransaction(alreadyActive);
		} catch (Exception e) {
			return BOAdapter.investigate(e, dbTransaction);
		}
		return null;
	}

	/**
	 * In the parent form the asset is a parent and never a sub-asset. Otherwise isSubAsset is
	 * always true and isParentAsset becomes true only when the trimmed parent field is empty, e.g.
	 * a parent field of "  " sets both flags.
	 */
	private void handleParentOrSubAsset() throws Exception {
		isParentAsset = assetPanels.isParent;
		if (!isParentAsset) {
			isParentAsset = assetPanels.parent.getValue().trim().length() == 0;
			isSubAsset = true;
		} else {
			isSubAsset = false;
		}
	}

	/**
	 * Each slot falls back to an empty id when its financial dimension panel entry is null.
	 */
	private void handleFinancialDimensions () throws Exception {
		finDimId1 = "";
		if (dimensionPanels.financialDimension[0] != null) {
			finDimId1 = dimensionPanels.financialDimension[0].getFormattedId();
		}
		finDimId2 = "";
		if (dimensionPanels.financialDimension[1] != null) {
			finDimId2 = dimensionPanels.financialDimension[1].getFormattedId();
		}
		finDimId3 = "";
		if (dimensionPanels.financialDimension[2] != null) {
			finDimId3 = dimensionPanels.financialDimension[2].getFormattedId();
		}
		finDimId4 = "";
		if (dimensionPanels.financialDimension[3] != null) {
			finDimId4 = dimensionPanels.financialDimension[3].getFormattedId();
		}
		finDimId5 = "";
		if (dimensionPanels.financialDimension[4] != null) {
			finDimId5 = dimensionPanels.financialDimension[4].getFormattedId();
		}
	}

	/**
	 * Walks the ten analysis dimensions, then the ten free dimensions. A missing record is created
	 * when a group and a non-blank value exist, an existing one is updated when they still exist,
	 * and deleted otherwise. Created records are stored back into the panel arrays, so a repeated
	 * save updates instead of creating duplicates. The first non-null message stops the walk.
	 */
	public String saveDimensions() throws Exception {
		String message = null;
		for (int i = 0; i < 10; i++) {
			if (dimensionPanels.dimension[i] != null) {
				if (dimensionPanels.assetAnalysisCode[i] == null) {
					if (dimensionPanels.analysisGroup[i] != null && dimensionPanels.dimension[i].getValue().trim().length() > 0) {
						Object[] object = AssetAnalysisCodeBO.create(company.getDBData(), company.getId(), asset.getCora(), asset.getId(),
								dimensionPanels.analysisGroup[i], dimensionPanels.dimension[i].getValue().trim());
						dimensionPanels.assetAnalysisCode[i] = (AssetAnalysisCode)object[0];
						message = (String)object[1];
					}
				} else {
					if (dimensionPanels.analysisGroup[i] != null && dimensionPanels.dimension[i].getValue().trim().length() > 0) {
						message = AssetAnalysisCodeBO.update(dimensionPanels.assetAnalysisCode[i], dimensionPanels.analysisGroup[i], dimensionPanels.dimension[i].getValue().trim());
					} else {
						message = AssetAnalysisCodeBO.delete(dimensionPanels.assetAnalysisCode[i]);
					}
				}
				if (message != null) {
					return message;
				}
			}
		}
		for (int i = 0; i < 10; i++) {
			if (dimensionPanels.freeDimension[i] != null) {
				String value = dimensionPanels.getFreeDimensionValue(i);
				if (dimensionPanels.assetValue[i] == null) {
					if (value.length() > 0) {
						// The free value is stored under the analysis group of the same index i.
						Object[] object = AssetValueBO.create(company.getDBData(), company.getId(), asset.getCora(), asset.getId(), dimensionPanels.analysisGroup[i], value);
						dimensionPanels.assetValue[i] = (AssetValue)object[0];
						message = (String)object[1];
					}
				} else {
					if (value.length() > 0) {
						message = AssetValueBO.update(dimensionPanels.assetValue[i], value);
					} else {
						message = AssetValueBO.delete(dimensionPanels.assetValue[i]);
					}
				}
				if (message != null) {
					return message;
				}
			}
		}
		return message;
	}

	/**
	 * Saves the valuation of one accounting-principle tab: updating it when the panel already
	 * holds one, otherwise creating it. The asset's book value is recomputed from its valuations
	 * afterwards in every case, including when the tab was skipped.
	 */
	private String saveValuation(int i) throws Exception {
		String message = null;
		// For current capitalization the depreciated period count is derived before it is read
		// below, e.g. a depreciable life of 60 and remaining life of 45 gives 15.
		if (assetPanels.currentCapitalization) {
			assetPanels.nbrOfDeprPers[i].setValue(assetPanels.depreciatableLife[i].getIntValue() - assetPanels.remainingLife[i].getIntValue());
		}
		if (assetPanels.valuation[i] != null) {
			message = ValuationBO.update(company.getDBData(), assetPanels.valuation[i], assetPanels.currentCapitalization,
					assetPanels.deprTotal[i].getBigDecimal(),
					assetPanels.nbrOfDeprPers[i].getIntValue(), Integer.parseInt(assetPanels.depreciationMethod[i].getValue()),
					assetPanels.degressivePercentage[i].getBigDecimal(),
					assetPanels.annuityInterestTableId[i].getValue(), assetPanels.annuityPercentage[i].getBigDecimal(),
					assetPanels.yearPercentageTableId[i].getValue(),
					Integer.parseInt(assetPanels.startPeriodHandlingMethod[i].getValue()),
					assetPanels.startDepreciation[i].getBookYear().getIntValue(), assetPanels.startDepreciation[i].getPeriod().getIntValue(),
					assetPanels.depreciatableLife[i].getIntValue(),
					assetPanels.residualValue[i].getBigDecimal(), assetPanels.residualPercentage[i].getBigDecimal(),
					assetPanels.depreciationPaused[i].getValueAsBoolean(),
					Integer.parseInt(assetPanels.interestCalculationMethod[i].getValue()), assetPanels.interestTableId[i].getValue(),
					numberOfPeriods, assetPanels.interestPercentage[i].getBigDecimal(),
					assetPanels.startInterest[i].getBookYear().getIntValue(), assetPanels.startInterest[i].getPeriod().getIntValue(),
					assetPanels.beyondEconomicLifePercentage[i].getBigDecimal()
			);
		} else {
			// A new valuation is created for every principle except 2, which is created only when
			// useAccountingPrinciple2 is set.
			if ((assetPanels.ap[i] != 2 || assetPanels.useAccountingPrinciple2)) {
				Object[] result = null;
				result = ValuationBO.create(company.getDBData(), company.getId(), asset.getCora(), asset.getId(), assetPanels.ap[i],
						Integer.parseInt(assetPanels.depreciationMethod[i].getValue()), assetPanels.degressivePercentage[i].getBigDecimal(), assetPanels.annuityInterestTableId[i].getValue(),
						assetPanels.annuityPercentage[i].getBigDecimal(), assetPanels.yearPercentageTableId[i].getValue(),
						Integer.parseInt(assetPanels.startPeriodHandlingMethod[i].getValue()), assetPanels.startDepreciation[i].getBookYear().getIntValue(),
						assetPanels.startDepreciation[i].getPeriod().getIntValue(), assetPanels.depreciatableLife[i].getIntValue(),
						assetPanels.residualValue[i].getBigDecimal(), assetPanels.residualPercentage[i].getBigDecimal(),
						assetPanels.depreciationPaused[i].getValueAsBoolean(), Integer.parseInt(assetPanels.interestCalculationMethod[i].getValue()),
						assetPanels.interestTableId[i].getValue(), assetPanels.interestPercentage[i].getBigDecimal(), assetPanels.nbrOfDeprPers[i].getIntValue(), 0, 0, assetPanels.deprTotal[i].getBigDecimal(),
						new BigDecimal(0), new BigDecimal(0), new BigDecimal(0), assetPanels.startInterest[i].getBookYear().getIntValue(), assetPanels.startInterest[i].getPeriod().getIntValue(),
						assetPanels.beyondEconomicLifePercentage[i].getBigDecimal());
				assetPanels.valuation[i] = (Valuation)result[0];
				// The beyond-economic-life depreciation balance is not a parameter of create, so
				// it is set on the new valuation afterwards.
				assetPanels.valuation[i].setPostedDepreciationBalanceBeyondEconomicLife(assetPanels.deprTotalBEL[i].getBigDecimal());
				message = (String)result[1];
			}
		}
		asset.setBookValue(ValuationBO.getBookValue(asset));
		return message;
	}

	/**
	 * Saves one current-capitalization transaction per tab, updating an existing one or creating a
	 * new one. The walk ends with null at the first tab without a valuation, such as a skipped
	 * principle 2.
	 */
	private String saveCurrentCapitalization(Credit credit) throws Exception {
		String message = null;
		int documentNr = 0;
		int seqNr = 0;
		for (int i = 0; i <= assetPanels.apTabCountMax; ++i) {
			if (assetPanels.valuation[i] == null) {
				return null;
			}
			if (assetPanels.transactions[i] != null) {
				// Updates use the panel's acquisitionValue and the valuation's posted
				// depreciation, while newly created transactions use the tab's acquTotal.
				message = CurrentCapitalizationBP.updateCurrentCapitalizationInvestment(assetPanels.transactions[i], assetPanels.investmentYP.getBookYear().getIntValue(),
						assetPanels.investmentYP.getPeriod().getIntValue(), assetPanels.bookYP.getBookYear().getIntValue(), assetPanels.bookYP.getPeriod().getIntValue(),
						assetPanels.acquisitionValue.getBigDecimal(), assetPanels.valuation[i].getPostedDepreciationBalance());
				if (message != null) {
					return message;
				}
			} else {
				CurrentCapitalizationBP bp = new CurrentCapitalizationBP(company);
				// seqNr counts created transactions from 1, and documentNr starts at 0 and then
				// carries the document number of the previous created transaction, so later ones
				// pass the number given to the earlier one.
				seqNr = seqNr + 1;
				Object[] result = bp.createCurrentCapitalizationInvestment(documentNr, seqNr, "", asset, assetPanels.investmentYP.getBookYear().getIntValue(), assetPanels.investmentYP.getPeriod().getIntValue(),
								assetPanels.bookYP.getBookYear().getIntValue(), assetPanels.bookYP.getPeriod().getIntValue(), assetPanels.acquTotal[i].getBigDecimal(), assetPanels.valuation[i], loginHelper.getUser());
				if (result[1] != null) {
					message = (String)result[1];
					return message;
				}
				Transaction transaction = (Transaction)result[0];
				// A transaction paid from a credit is relabelled with the credit id, transaction
				// type 120 and journaling state 1.
				if (credit != null) {
					transaction.setDescription("Afsl. krediet " + credit.getId());
					transaction.setCreditId(credit.getId());
					transaction.setTransactionType(120);
					transaction.setJournalingState(1);
					// The credit's allocated amounts grow only from tab 0, so with several
					// principles an acquTotal of 5000 is added once, not once per tab.
					if (i == 0) {
						credit.setAllocatedValue(credit.getAllocatedValue().add(assetPanels.acquTotal[i].getBigDecimal()));
						credit.setAllocatedDepreciationValue(credit.getAllocatedDepreciationValue().add(assetPanels.deprTotal[i].getBigDecimal()));
					}
				}
				documentNr = transaction.getDocumentNr();
			}
		}
		return message;
	}

	/**
	 * Updates the existing investment transaction, or creates one and returns null, since the
	 * result of createInvestment is not inspected.
	 */
	private String saveInvestment(IncomingFinancialTransaction incomingFinancialTransaction) throws Exception {
		String message = null;
		if (assetPanels.transaction != null) {
			message = InvestmentBP.updateInvestment(assetPanels.transaction, assetPanels.investmentYP.getBookYear().getIntValue(),
					assetPanels.investmentYP.getPeriod().getIntValue(), assetPanels.bookYP.getBookYear().getIntValue(), assetPanels.bookYP.getPeriod().getIntValue(),
					assetPanels.acquisitionValue.getBigDecimal());
		} else {
			// A manually entered investment is posted and marked as originating from "FAC"; one
			// coming from an incoming financial transaction is not posted and is marked "FIN".
			boolean post = false;
			if (incomingFinancialTransaction == null) {
				post = true;
			}
			String originatingFrom = "FAC";
			if (incomingFinancialTransaction != null) {
				originatingFrom = "FIN";
			}
			InvestmentBP bp = new InvestmentBP(company, numberOfPeriods, originatingFrom);
			bp.createInvestment(asset, true, assetPanels.investmentYP.getBookYear().getIntValue(), assetPanels.investmentYP.getPeriod().getIntValue(),
					assetPanels.bookYP.getBookYear().getIntValue(), assetPanels.bookYP.getPeriod().getIntValue(), "Oorspr. investering", assetPanels.acquisitionValue.getBigDecimal(),
					incomingFinancialTransaction, post, loginHelper.getUser(), false, null, 0, -1);
		}
		return message;
	}

	/**
	 * Creates one main-account record for the asset and year from the nine ids at indexes 0 to 8
	 * of mainAccountIds, and returns the message at index 1 of the result.
	 */
	public String saveValuationMainAccount(int year) throws Exception {
		Object[] result = ValuationMainAccountBO.create(company.getDBData(), company.getId(), asset.getCora(), asset.getId(),
				1, year, 1, assetPanels.mainAccountIds[0], assetPanels.mainAccountIds[1], assetPanels.mainAccountIds[2],
				assetPanels.mainAccountIds[3], assetPanels.mainAccountIds[4], assetPanels.mainAccountIds[5],
				assetPanels.mainAccountIds[6], assetPanels.mainAccountIds[7], assetPanels.mainAccountIds[8]);
		return (String)result[1];
	}

	/**
	 * Lets a caller point saveDimensions and saveValuationMainAccount at an existing asset without
	 * going through update.
	 */
	public void setAsset(Asset asset) {
		this.asset = asset;
	}
}
