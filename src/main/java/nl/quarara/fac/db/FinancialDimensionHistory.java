/*
 * Declares a persisted record keyed by companyId, cora, assetId, bookYear and period that carries
 * five finDimId values. It gives read access to all ten fields, setters for only the five finDimId
 * values, and links to an owning Asset and BusinessObject. The String constants name each field.
 * The bean returned by getDataBean or getFinancialDimensionHistoryDataBean has the same ten fields
 * and is the type that update accepts back.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

public interface FinancialDimensionHistory extends BusinessObject
{
	/**
	 * Each constant's text equals the field name used by the matching getter and by
	 * FinancialDimensionHistoryDataBean, and for the five key fields also by
	 * FinancialDimensionHistoryPK.
	 */
	public final static String COMPANY_ID = "companyId";
	public final static String CORA = "cora";
	public final static String ASSET_ID = "assetId";
	public final static String BOOK_YEAR = "bookYear";
	public final static String PERIOD = "period";
	public final static String FIN_DIM_ID1 = "finDimId1";
	public final static String FIN_DIM_ID2 = "finDimId2";
	public final static String FIN_DIM_ID3 = "finDimId3";
	public final static String FIN_DIM_ID4 = "finDimId4";
	public final static String FIN_DIM_ID5 = "finDimId5";

	public String getCompanyId() throws Exception;
	public String getCora() throws Exception;
	public String getAssetId() throws Exception;
	public int getBookYear() throws Exception;
	public int getPeriod() throws Exception;
	public String getFinDimId1() throws Exception;
	public String getFinDimId2() throws Exception;
	public String getFinDimId3() throws Exception;
	public String getFinDimId4() throws Exception;
	public String getFinDimId5() throws Exception;

	public Asset getOwnedByAssetAsFinancialDimensionHistory() throws Exception;

	public BusinessObject ownedByBusinessObject() throws Exception;

	public void setFinDimId1(String finDimId1) throws Exception;
	public void setFinDimId2(String finDimId2) throws Exception;
	public void setFinDimId3(String finDimId3) throws Exception;
	public void setFinDimId4(String finDimId4) throws Exception;
	public void setFinDimId5(String finDimId5) throws Exception;

	public FinancialDimensionHistoryDataBean getDataBean() throws Exception;
	public FinancialDimensionHistoryDataBean getFinancialDimensionHistoryDataBean() throws Exception;

	public void delete() throws Exception;
	public void update(FinancialDimensionHistoryDataBean dataBean) throws Exception;
} // End of FinancialDimensionHistory interface
