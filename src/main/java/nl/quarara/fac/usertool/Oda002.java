/*
 * Copies each asset listed in ids to a new asset whose id is the entry of inv at the same index
 * with a leading "0", reading the description, state, type, parent, dates, financial dimensions
 * and other attributes from the original. Then it sets the first main account of the original
 * asset's valuation main-account record to that new id. setInvoker must run first, because execute
 * reads the company, its id and its DBData from the stored adapter. The tool takes no parameters,
 * and its descriptive methods return null.
 */
package nl.quarara.fac.usertool;

import nl.quarara.esp.uiobjects.FieldGroup;
import nl.quarara.fac.boadapters.AssetBO;
import nl.quarara.fac.boadapters.ValuationBO;
import nl.quarara.fac.boadapters.ValuationMainAccountBO;
import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Company;
import nl.quarara.fac.db.Valuation;
import nl.quarara.fac.db.ValuationMainAccount;
import nl.quarara.jsql.DBData;

public class Oda002 implements FACUserTool{

	// Activa; inv bevat op dezelfde index de bijbehorende grootboekrekening
	private int[] ids = new int[]{1101000,1101001,1101002,1102000,1102002,1102003,1102004,1102005,1103000,
								  1103001,1103002,1103003,1103004,1103005,1103006,1104000,1104001,1104002,
								  1104003,1104004,1105000,1105001,1105002,1105004,1105005,1106000,1106001,
								  1106002,1106003,1106004,1106005,1107000,1107001,1107002,1108000,1108001,
								  1108002,1108003,1108004,1108005,1108006,1108007,1108008,1108009,1109000,
								  1109001,1109003,1109004,1109006,1110000,1110001,1110002,1111000,1111001,
								  1112000,1112001,1113000,1113001,1113002,1114000,1114001,1115001,1115002,
								  1115003,1115004,1115005,1116001,1116002,1116003,1117000,1117001,1117002,
								  1117003,1117004,1117005,1117006,1117007,1118001,1201000,1201001,1201002,
								  1202000,1202001,1202002,1202003,1202004,1202005,1202006,1202007,1202008,
								  1202009,1202010,1202011,1202012,1202013,1202014,1202015,1202016,1202017,
								  1202018,1202019,1202020,1202021,1202022,1202023,1202024,1202025,1202026,
								  1203000,1203001,1203002,1301001,1301002,1301003,1301004,1301005,1301007,
								  1301008,1301009,1301010,1401000,1401001,1401002,1401003,1402000,1402002,
								  1403000,1403002,1403003,1403004,1403005,1403006,1403007,1403008,1403009,
								  1403010,1403011,1403012,1403013,1403016,1403020,1403022,1404000,1405002,
								  1405003,1405004,1501000,1501001,1501002,1502000,1502001,1502002,1502003,
								  1503000,1503001,1504000,1504001,1504002,1505000,1506001,1506002,1506003,
								  1506004,1506005,1507000,1507001,1601000,1601001,1601002,1601003,1601004};
	
	/**
	 * execute reads this array at the same index i as ids, so it must hold at least as many
	 * entries as ids, or the loop throws ArrayIndexOutOfBoundsException. Entries are used only as
	 * text.
	 */
	private int[] inv = new int[]{22000102,22004102,22004102,22100102,22106102,22108102,22090102,22112102,22122102,
			 					  22124102,22126102,22130102,22134102,22136102,26008102,22150102,22152102,22154102,
 								  22158102,22160102,22180102,22182102,22184102,22186102,22188102,22210102,22212102,
 								  22216102,22218102,22222102,22224102,22244102,22246102,22248102,22250102,22252102,
 								  22258102,22268102,22260102,22263102,22266102,22264102,22292102,22270102,22272102,
 								  22274102,22280102,22286102,22290102,22320102,22322102,22324102,22400102,22402102,
 								  22320102,22424102,21002102,21006102,21008102,22500102,22502102,22526102,22534102,
 								  22530102,22532102,22110102,22644102,22646102,22648102,22700102,22702102,22710102,
 								  22712102,22714102,22718102,22721102,22716102,22254102,23070102,23072102,23074102,
 								  23110102,23112102,23114102,23116102,23120102,23118102,23138102,23140102,23142102,
 								  23108102,23122102,23124102,23126102,23128102,23136102,23106102,23104102,23144102,
 								  23146102,23148102,23150102,23152102,23154102,23157102,23155102,23160102,23162102,
 								  23130102,23134102,23132102,24032102,24034102,24036102,24038102,24040102,24044102,
 								  24046102,24050102,24048102,25134102,25136102,25138102,25140102,25202102,25206102,
 								  25258102,25278102,25266102,25268102,25264102,25262102,25284102,25290102,25292102,
 								  25270102,25286102,25274102,25276102,25280102,25282102,25272102,25260102,25318102,
 								  25320102,25322102,26120102,26122102,26124102,26126102,26128102,26110102,26112102,
 								  26132102,26134102,26206102,26208102,26210102,26220102,26246102,26248102,26250102,
 								  26254102,26252102,26340102,26342102,32009102,32000102,32005102,32011102,32100102};
	
	
	/**
	 * Stays null until setInvoker is called, and execute dereferences it on its first line.
	 */
	FACUserToolInvokeAdapter invokeAdapter;
	
	@Override
	public void execute(String[] parameterValues) throws Exception {
		// Only a null company id stops the run. The id is also passed as the owner of every new
		// asset and to each valuation lookup.
		String companyId = invokeAdapter.getCompanyId();
		if (invokeAdapter.getCompanyId() == null)
			throw new IllegalArgumentException("Er is geen bedrijf actief !");
		DBData dbData = invokeAdapter.getDBData();
		Company company = invokeAdapter.getCompany();

		// An index whose source asset is not found is skipped without error, so a company missing
		// some of these assets is processed for the rest.
		for (int i = 0; i < ids.length; i++) {
			// AssetBO.get returns an array whose element 0 is the asset or null.
			Asset asset = (Asset)AssetBO.get(company, String.valueOf(ids[i]), false)[0];
			if (asset != null) {
				// The target id is built by string concatenation, so 22000102 becomes "022000102".
				Asset newAsset = (Asset)AssetBO.create(dbData, companyId, "0"+inv[i], asset.getDescription(), asset.getState(), asset.getTypeCompanyId(),
													   asset.getTypeId(), asset.getParentId(), asset.getParentAsset(), asset.getSubAsset(),
													   asset.getCredit(), asset.getLoan(), asset.getCurrentCapitalization(), 
													   asset.getNegativeInvestment(), asset.getHasMemo(), asset.getAcquisitionDate(),  
													   asset.getStartUsePeriod(), asset.getStartUseYear(), asset.getHistoricalPeriod(), 
													   asset.getHistoricalYear(), asset.getIncomingFinancialTransactionId(), asset.getFinDimId1(),
													   asset.getFinDimId2(), asset.getFinDimId3(), asset.getFinDimId4(), 
													   asset.getFinDimId5(), asset.getCreditState(), asset.getCouncilDecision(), asset.getCouncilDecisionDate(), asset.getOriginId())[0];
				// A null from create ends the work for this index, so no main account is changed
				// for an asset that was not copied.
				if (newAsset != null) {
					// The valuation of kind "A", number 1, is fetched only to check that it
					// exists. Its value is not used further.
					Valuation valuation = (Valuation)ValuationBO.get(dbData, companyId, "A", String.valueOf(ids[i]), 1)[0];
					if (valuation != null) {
						// The lookup uses the source asset's own id with the fixed arguments
						// shown, and only its first main account is changed.
						ValuationMainAccount vma = ValuationMainAccountBO.getValuationMainAccountToUse(dbData, companyId, "A", asset.getId(), 1, 2012, 1);
						if (vma != null) {
							vma.setMainAccountId1("0"+inv[i]);
						}
					}
				}
			}
		}
		
	}

	@Override
	public FieldGroup getFieldGroup() throws Exception {
		return null;
	}

	@Override
	public String[] validate() throws Exception {
		return null;
	}

	@Override
	public String[] getParameterDescriptions() throws Exception {
		return null;
	}

	@Override
	public String getProgramDescription() throws Exception {
		return null;
	}

	@Override
	public String getCompletionMessage() throws Exception {
		return null;
	}

	@Override
	public boolean getAS400WriterNeeded() throws Exception {
		return false;
	}

	/**
	 * Overwrites the adapter on each call, and the stored adapter is then used by every later
	 * execute.
	 */
	@Override
	public void setInvoker(FACUserToolInvokeAdapter invokeAdapter) throws Exception {
		this.invokeAdapter = invokeAdapter;
	}
}
