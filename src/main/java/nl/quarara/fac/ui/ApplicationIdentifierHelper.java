/*
 * Builds the identifying string for the session from the active environment, company and book
 * year, or clears it when no DBData is active.
 */
package nl.quarara.fac.ui;

import nl.quarara.esp.dataobject.DataObject;
import nl.quarara.fac.boadapters.BOAdapter;
import nl.quarara.fac.db.Environment;
import nl.quarara.jsql.DBData;

public abstract class ApplicationIdentifierHelper extends BOAdapter {

	public static void update(DataObject dataObject) throws Exception {
		DBData dbData = (DBData) dataObject
				.getSessionAttribute("ActiveDBData");
		if (dbData == null) {
			dataObject.setApplicationIdentifyingString("");
			return;
		}
		String applId = "";

		// Example: fac library "FAC ", operation area "OA", empty data library, company "01" and
		// book year "B1" give "FAC-OA/01/B1"; only the fac library is trimmed. The environment
		// getters must not return null, since each result is trimmed.
		Environment env = (Environment) dataObject
				.getSessionAttribute("ActiveEnvironment");
		if (env != null) {
			String faclib = env.getFacLib();
			applId = faclib.trim();

			String operationArea = env.getOperationArea();
			if (operationArea.trim().length() > 0) {
				applId += '-' + operationArea;
			}

			String dataLib = env.getDataLib();
			if (dataLib.trim().length() > 0) {
				applId += '-' + dataLib;
			}
		}

		String companyId = (String) dataObject
				.getSessionAttribute("ActiveCompany");
		if (companyId != null && companyId.trim().length() > 0) {
			applId += '/' + companyId;
			String activeBookYear = (String) dataObject
					.getSessionAttribute("ActiveBookYear");
			// The book year is only added after a company, so without a company it is dropped.
			if (activeBookYear != null && activeBookYear.trim().length() > 0) {
				applId += '/' + activeBookYear;
			}
		}
		dataObject.setApplicationIdentifyingString(applId);
	}

}
