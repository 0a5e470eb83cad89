/*
 * Static helpers for the per-asset-type, per-accounting-principle defaults for depreciation,
 * annuity and interest. Create builds a data bean from raw ids and runs inside the caller's
 * transaction. Update sets resolved table objects on an existing record within its own
 * begin/commit pair. Delete also runs without its own transaction and reports failures through
 * investigate with a null transaction. Results use the two-slot array or message-key convention of
 * BOAdapter.
 */
package nl.quarara.fac.boadapters;

import java.math.BigDecimal;

import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefault;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultDataBean;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultManager;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultManagerFactory;
import nl.quarara.fac.db.AssetTypeAccountingPrincipleDefaultPK;
import nl.quarara.fac.db.InterestTable;
import nl.quarara.fac.db.YearPercentageTable;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

public abstract class AssetTypeAccountingPrincipleDefaultBO extends BOAdapter
{
	/**
	 * The key is company, type id and accounting principle; a missing row yields "key_not_found"
	 * in slot 1.
	 */
	public static Object[]	get( DBData dbData, String companyId, String typeId, int accountingPrinciple )
		throws Exception
	{
		Object[]										result = new Object[2];
		AssetTypeAccountingPrincipleDefaultPK			key;
		
		key = new AssetTypeAccountingPrincipleDefaultPK();
		key.setCompanyId( companyId );
		key.setTypeId( typeId );
		key.setAccountingPrinciple( accountingPrinciple );
		try
		{
			result[0] = AssetTypeAccountingPrincipleDefaultManagerFactory.getInstance( dbData ).findByPrimaryKey( key );
		}
		catch( FinderException e )
		{
			result[1] = "key_not_found";
		}
		return result;
	}

	/**
	 * The three table ids are stored as ids on the bean, with an empty string turned into null. A
	 * blank of spaces is kept as given. Creation failures become a message key in slot 1 rather
	 * than an exception.
	 */
	public static Object[]	create( DBData dbData, String companyId, String typeId, int accountingPrinciple,
			                        boolean calculateDepreciation, int depreciationMethod,
			                        String yearPercentageTableId, BigDecimal degressivePercentage,
			                        String annuityInterestTableId, BigDecimal annuityPercentage,
			                        int startPeriodHandlingMethod, int depreciatableLife, BigDecimal residualValue,
			                        BigDecimal residualPercentage, boolean calculateInterest,
			                        int interestCalculationMethod, String interestTableId,
			                        BigDecimal interestPercentage, BigDecimal beyondEconomicLifePercentage )
		throws Exception
	{
		Object[]										result = new Object[2];
		AssetTypeAccountingPrincipleDefaultManager		manager;
		AssetTypeAccountingPrincipleDefaultDataBean		dataBean;

		// ## Now create the bean ...
		manager = AssetTypeAccountingPrincipleDefaultManagerFactory.getInstance( dbData );
		dataBean = new AssetTypeAccountingPrincipleDefaultDataBean();
		dataBean.setCompanyId( companyId );
		dataBean.setTypeId( typeId );
		dataBean.setAccountingPrinciple( accountingPrinciple );
		dataBean.setCalculateDepreciation( calculateDepreciation );
		dataBean.setDepreciationMethod( depreciationMethod );
		if( ( yearPercentageTableId != null ) && ( yearPercentageTableId.length() == 0 ) )
		{
			yearPercentageTableId = null;
		}
		dataBean.setYearPercentageTableId( yearPercentageTableId );
		dataBean.setDegressivePercentage( degressivePercentage );
		dataBean.setAnnuityPercentage( annuityPercentage );
		if( ( annuityInterestTableId != null ) && ( annuityInterestTableId.length() == 0 ) )
		{
			annuityInterestTableId = null;
		}
		dataBean.setAnnuityInterestTableId( annuityInterestTableId );
		dataBean.setStartPeriodHandlingMethod( startPeriodHandlingMethod );
		dataBean.setDepreciatableLife( depreciatableLife );
		dataBean.setResidualValue( residualValue );
		dataBean.setResidualPercentage( residualPercentage );
		dataBean.setBeyondEconomicLifePercentage( beyondEconomicLifePercentage );
		dataBean.setCalculateInterest( calculateInterest );
		dataBean.setInterestCalculationMethod( interestCalculationMethod );
		if( ( interestTableId != null ) && ( interestTableId.length() == 0 ) )
		{
			interestTableId = null;
		}
		dataBean.setInterestTableId( interestTableId );
		dataBean.setInterestPercentage( interestPercentage );

		// Runs in the caller's transaction, no own transaction is started here.
		try
		{
			result[0] = manager.create( dataBean );
		}
		catch( Exception e )
		{
			result[1] = investigate( e, null );
		}
		return( result );
	}

	/**
	 * Unlike create, table ids are turned into table objects through YearPercentageTableBO and
	 * InterestTableBO before being set. numberOfPeriods is passed as the second part of each
	 * interest table lookup.
	 */
	public static String update( DBData dbData, AssetTypeAccountingPrincipleDefault accountingPrincipleDefault,
	                             boolean calculateDepreciation, int depreciationMethod,
			                     String yearPercentageTableId, BigDecimal degressivePercentage,
			                     String annuityInterestTableId, BigDecimal annuityPercentage,
			                     int startPeriodHandlingMethod, int depreciatableLife, BigDecimal residualValue,
			                     BigDecimal residualPercentage, boolean calculateInterest,
			                     int interestCalculationMethod, String interestTableId,
			                     int numberOfPeriods,
			                     BigDecimal interestPercentage, BigDecimal beyondEconomicLifePercentage )
		throws Exception
	{
		DBTransaction	dbTransaction;

		boolean alreadyActive = beginTransaction();
		dbTransaction = DBPersistenceManager.getCurrentTransaction();
		try
		{
			accountingPrincipleDefault.setCalculateDepreciation( calculateDepreciation );
			accountingPrincipleDefault.setDepreciationMethod( depreciationMethod );
			
	        YearPercentageTable yearPercentageTable = null;
			// The year table id counts as empty after trimming, while the two interest table ids
			// below count as empty only at length 0. In either case an empty id clears the table
			// on the record.
			if( yearPercentageTableId != null  && yearPercentageTableId.trim().length() > 0 )
			{
				yearPercentageTable = (YearPercentageTable)YearPercentageTableBO.get( dbData, yearPercentageTableId )[0];
			}
			accountingPrincipleDefault.setYearPercentageTable( yearPercentageTable );
			accountingPrincipleDefault.setDegressivePercentage( degressivePercentage );
			
			accountingPrincipleDefault.setAnnuityPercentage( annuityPercentage );
		  
			InterestTable interestTable = null;
			if( annuityInterestTableId != null  && annuityInterestTableId.length() > 0 )
			{
				interestTable = (InterestTable)InterestTableBO.get( dbData, annuityInterestTableId, numberOfPeriods )[0];
			}
			accountingPrincipleDefault.setAnnuityInterestTable( interestTable );
			accountingPrincipleDefault.setStartPeriodHandlingMethod( startPeriodHandlingMethod );
			accountingPrincipleDefault.setDepreciatableLife( depreciatableLife );
			accountingPrincipleDefault.setResidualValue( residualValue );
			accountingPrincipleDefault.setResidualPercentage( residualPercentage );
			accountingPrincipleDefault.setBeyondEconomicLifePercentage( beyondEconomicLifePercentage );
			accountingPrincipleDefault.setCalculateInterest( calculateInterest );
			accountingPrincipleDefault.setInterestCalculationMethod( interestCalculationMethod );
			
			// The variable is reset so that the annuity table found above is not carried over to
			// the interest table when interestTableId is empty.
			interestTable = null;
			if( interestTableId != null  && interestTableId.length() > 0 )
			{
				interestTable = (InterestTable)InterestTableBO.get( dbData, interestTableId, numberOfPeriods )[0];
			}
			accountingPrincipleDefault.setInterestTable( interestTable );
			accountingPrincipleDefault.setInterestPercentage( interestPercentage );

			commitTransaction( alreadyActive );
		}
		catch( Exception e )
		{
			return( investigate( e, dbTransaction ) );
		}
		return( null );
	}
	
	/**
	 * Any exception from delete is turned into investigate's message key with no transaction
	 * passed, and null means the row was deleted.
	 */
	public static String	delete( AssetTypeAccountingPrincipleDefault accountingPrincipleDefault )
		throws Exception
	{
		try
		{
			accountingPrincipleDefault.delete();
		}
		catch( Exception e )
		{
			return( investigate( e, null ) );
		}
		return( null );
	}
}
