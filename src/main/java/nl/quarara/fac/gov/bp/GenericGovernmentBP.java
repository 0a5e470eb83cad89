package nl.quarara.fac.gov.bp;

import java.io.Serializable;

import nl.quarara.esp.uiobjects.Field;
import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.JournalingsTermEnum;
import nl.quarara.fac.LoginHelper;
import nl.quarara.fac.adapters.FMSReferenceField;
import nl.quarara.fac.adapters.FinancialReferenceField;
import nl.quarara.fac.boadapters.CompanyAccountingPrincipleDefaultBO;
import nl.quarara.fac.boadapters.MainAccountSchemeBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.AssetType;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.CompanyAccountingPrincipleDefault;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.MainAccountScheme;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.util.NameValuePair;

/**
 * BP Class for the main account field groups in Government.
 */
public class GenericGovernmentBP implements Serializable {
    private static final long serialVersionUID = -6121701904151010164L;

    private Company                            company;

    private Object[]                           journalingTerms        = null;
    private FinancialReferenceField[]          mainAccounts           = null;
    private FieldGroup                         maFieldGroup;
    private FMSReferenceField                  mainAccount;
    private NameValuePair                      pair;

    /**
     * Constructor.
     *
     * @param company the Company to use.
     */
    public GenericGovernmentBP(Company company) {
        this.company = company;
    }

    /**
     * Create the initial main accounts field group.
     *
     * @param loginHelper         the login helper to use.
     * @param assetType           the AssetType to retrieve schemes from.
     * @param accountingPrinciple the accounting principle to retrieve schemes for.
     * @param year                the year to retrieve schemes for.
     * @param period              the period to retrieve schemes for.
     * @return the FieldGroup including fields and their labels.
     * @throws Exception when a dbms error occurs.
     */
    public FieldGroup getInitialMainAccountFieldGroup(LoginHelper loginHelper, AssetType assetType,
            int accountingPrinciple, int year, int period) throws Exception {
        // The journaling terms are loaded once and kept for later calls and for
        // getFormattedMainAccountIds.
        if (journalingTerms == null) {
            journalingTerms = JournalingsTermEnum.getCollection().toArray();
        }
        maFieldGroup = new FieldGroup("Label.MainAccounts");
        // The array is sized to all terms, but indexes 9 and 10 stay null because they are
        // skipped.
        mainAccounts = new FinancialReferenceField[journalingTerms.length];

        // An asset type takes precedence; without one the company defaults for the principle are
        // used.
        if (assetType != null) {
            return getInitialMainAccountFieldGroupFromAssetType(loginHelper, assetType, accountingPrinciple, year, period);
        }
        return getInitialMainAccountFieldGroupFromCompany(loginHelper, accountingPrinciple);
    }

    /**
     * Create the initial main accounts field group from the asset type.
     *
     * @param loginHelper         the login helper to use.
     * @param assetType           the AssetType to retrieve schemes from.
     * @param accountingPrinciple the accounting principle to retrieve schemes for.
     * @param year                the year to retrieve schemes for.
     * @param period              the period to retrieve schemes for.
     * @return the FieldGroup including fields and their labels.
     * @throws Exception when a dbms error occurs.
     */
    private FieldGroup getInitialMainAccountFieldGroupFromAssetType(LoginHelper loginHelper, AssetType assetType,
            int accountingPrinciple, int year, int period) throws Exception {

        MainAccountScheme masToUse = MainAccountSchemeBO.getMainAccountSchemeToUse(assetType, accountingPrinciple, year, period);

        for (int index = 0; index < journalingTerms.length; index++) {
            // Indexes 9 and 10 are skipped, so their fields are never created or added to the
            // group.
            if ((index == 9) ||
                    (index == 10)) {
                // Unused
                continue;
            }
            pair = (NameValuePair) journalingTerms[index];
            mainAccount = new FMSReferenceField(loginHelper, pair.getValue(), 0, true);
            if (masToUse != null) {
                // Term names are parsed as numbers; a name that is not in the switch leaves the
                // field empty, and a name that is not numeric throws.
                switch (Integer.parseInt(pair.getName())) {
                    case 10:
                        mainAccount.setValue(masToUse.getMainAccountId1());
                        break;
                    case 20:
                        mainAccount.setValue(masToUse.getMainAccountId2());
                        break;
                    case 30:
                        mainAccount.setValue(masToUse.getMainAccountId3());
                        break;
                    case 40:
                        mainAccount.setValue(masToUse.getMainAccountId4());
                        break;
                    case 50:
                        mainAccount.setValue(masToUse.getMainAccountId5());
                        break;
                    case 60:
                        mainAccount.setValue(masToUse.getMainAccountId6());
                        break;
                    case 70:
                        mainAccount.setValue(masToUse.getMainAccountId7());
                        break;
                    case 80:
                        mainAccount.setValue(masToUse.getMainAccountId8());
                        break;
                    case 90:
                        mainAccount.setValue(masToUse.getMainAccountId9());
                        break;
                }
            }
            maFieldGroup.add((Field) mainAccount);
            mainAccounts[index] = mainAccount;
        }
        // Index 8 is hidden in every asset type group, and this assumes at least nine terms.
        mainAccounts[8].setHidden(true);
        // For a third party loan the first two fields are relabelled and the third is hidden.
        if (assetType.getIs3rdPartyLoan()) {
            mainAccounts[0].setLabel("Label.LoanAmount");
            mainAccounts[1].setLabel("Label.PayOffs");
            mainAccounts[2].setHidden(true);
        }
        return maFieldGroup;
    }

    /**
     * Create the initial main accounts field group from the company.
     *
     * @param loginHelper         the login helper to use.
     * @param accountingPrinciple the accounting principle to retrieve defaults for.
     * @return the FieldGroup including fields and their labels.
     * @throws Exception when a dbms error occurs.
     */
    private FieldGroup getInitialMainAccountFieldGroupFromCompany(LoginHelper loginHelper, int accountingPrinciple)
            throws Exception {

        // Only the first default record is used; an empty result array would throw here.
        CompanyAccountingPrincipleDefault capd =
                (CompanyAccountingPrincipleDefault) CompanyAccountingPrincipleDefaultBO
                        .get(company.getDBData(), company.getId(), accountingPrinciple)[0];

        for (int index = 0; index < journalingTerms.length; index++) {
            if ((index == 9) ||
                    (index == 10)) {
                // Unused
                continue;
            }
            pair = (NameValuePair) journalingTerms[index];
            mainAccount = new FMSReferenceField(loginHelper, pair.getValue(), 0, true);
            if (capd != null) {
                // With company defaults, terms 10, 50, 60 and 90 are hidden and the others take
                // the default accounts.
                switch (Integer.parseInt(pair.getName())) {
                    case 10:
                        mainAccount.setHidden(true);
                        break;
                    case 20:
                        mainAccount.setValue(capd.getMainAccountId2());
                        break;
                    case 30:
                        mainAccount.setValue(capd.getMainAccountId3());
                        break;
                    case 40:
                        mainAccount.setValue(capd.getMainAccountId4());
                        break;
                    case 50:
                        mainAccount.setHidden(true);
                        break;
                    case 60:
                        mainAccount.setHidden(true);
                        break;
                    case 70:
                        mainAccount.setValue(capd.getMainAccountId7());
                        break;
                    case 80:
                        mainAccount.setValue(capd.getMainAccountId8());
                        break;
                    case 90:
                        mainAccount.setHidden(true);
                        break;
                }
            }
            maFieldGroup.add((Field) mainAccount);
            mainAccounts[index] = mainAccount;
        }
        return maFieldGroup;
    }

    /**
     * Create the main accounts field group for closing a credit.
     *
     * @param loginHelper the login helper to use.
     * @param assetType   the AssetType to retrieve schemes from.
     * @param year        the year to retrieve schemes for.
     * @param period      the period to retrieve schemes for.
     * @param credit      the credit to set the field group up for.
     * @return the FieldGroup including fields and their labels.
     * @throws Exception when a dbms error occurs.
     */
    public FieldGroup getMainAccountFieldGroupForCreditClosing(LoginHelper loginHelper, AssetType assetType, int year,
            int period, Credit credit) throws Exception {
        if (journalingTerms == null) {
            journalingTerms = JournalingsTermEnum.getCollection().toArray();
        }
        maFieldGroup = new FieldGroup("Label.MainAccounts");
        mainAccounts = new FinancialReferenceField[journalingTerms.length];

        // Closing a credit always uses scheme principle 1, while the valuation accounts use
        // principle 3.
        int accountingPrinciple = 1;
        MainAccountScheme mas = MainAccountSchemeBO.getMainAccountSchemeToUse(assetType, accountingPrinciple, year, period);

        ValuationMainAccount vma = ValuationMainAccountBO.getValuationMainAccountToUse(credit.getDBData(),
                credit.getCompanyId(), "C", credit.getId(),
                3, year, period);

        for (int index = 0; index < journalingTerms.length; index++) {
            if ((index == 9) ||
                    (index == 10)) {
                continue;
            }
            pair = (NameValuePair) journalingTerms[index];

            mainAccount = new FMSReferenceField(loginHelper, pair.getValue(), 0, true);
            // Both the scheme and the valuation account must exist; if either is missing, all
            // fields stay empty.
            if ((mas != null) && (vma != null)) {
                switch (Integer.parseInt(pair.getName())) {
                    case 10:
                        mainAccount.setValue(mas.getMainAccountId1());
                        break;
                    case 20:
                        mainAccount.setValue(mas.getMainAccountId2());
                        // The scheme account wins; the valuation account only fills a field the
                        // scheme left blank.
                        updateMainAccountRF(mainAccount, vma.getMainAccountId2());
                        break;
                    case 30:
                        mainAccount.setValue(mas.getMainAccountId3());
                        updateMainAccountRF(mainAccount, vma.getMainAccountId3());
                        break;
                    case 40:
                        mainAccount.setValue(mas.getMainAccountId4());
                        updateMainAccountRF(mainAccount, vma.getMainAccountId4());
                        break;
                    case 50:
                        mainAccount.setValue(mas.getMainAccountId5());
                        break;
                    case 60:
                        mainAccount.setValue(mas.getMainAccountId6());
                        break;
                    case 70:
                        mainAccount.setValue(mas.getMainAccountId7());
                        updateMainAccountRF(mainAccount, vma.getMainAccountId7());
                        break;
                    case 80:
                        mainAccount.setValue(mas.getMainAccountId8());
                        updateMainAccountRF(mainAccount, vma.getMainAccountId8());
                        break;
                    case 90:
                        mainAccount.setValue(mas.getMainAccountId9());
                        break;
                }
            }
            maFieldGroup.add((Field) mainAccount);
            mainAccounts[index] = mainAccount;
        }

        return maFieldGroup;

    }

    /**
     * Fill the reference field with the given main account when it is still empty.
     */
    private void updateMainAccountRF(FMSReferenceField mainAccountRF, String mainAccount) throws Exception {
        // Assumes the field value and mainAccount are not null, since both are trimmed without a
        // check.
        if (mainAccountRF.getValue().trim().length() > 0) {
            // Already filled from scheme
            return;
        }
        if ((mainAccount.trim().length() <= 0)) {
            // Nothing to put in there now
            return;
        }
        mainAccountRF.setValue(mainAccount);
    }

    /**
     * Return the main accounts.
     *
     * @return an array of the main accounts ids in the correct format
     * @throws Exception when a dbms error occurs.
     */
    public String[] getFormattedMainAccountIds() throws Exception {

        // Returns null until one of the field group methods has loaded the terms.
        if (journalingTerms == null) {
            return null;
        }
        String[] mainAccountIds = new String[journalingTerms.length];

        for (int index = 0; index < journalingTerms.length; index++) {
            if ((index == 9) ||
                    (index == 10)) {
                continue;
            }
            // Entries 9 and 10 stay null in the result, matching the skipped fields.
            mainAccountIds[index] = mainAccounts[index].getFormattedId();
        }
        return mainAccountIds;
    }

}
