package nl.quarara.fac.boadapters;

import nl.quarara.fac.db.Asset;
import nl.quarara.fac.db.Credit;
import nl.quarara.fac.db.Memo;
import nl.quarara.fac.db.MemoDataBean;
import nl.quarara.fac.db.MemoManager;
import nl.quarara.fac.db.MemoManagerFactory;
import nl.quarara.fac.db.MemoPK;
import nl.quarara.fac.db.TotalEstimationTransaction;
import nl.quarara.jsql.DBPersistenceManager;
import nl.quarara.jsql.DBTransaction;
import nl.quarara.jsql.exception.FinderException;

/**
 * Provides business functions on {@link Memo}.
 */
public abstract class MemoBO extends BOAdapter {

	/**
	 * @param asset
	 *            The asset for which the memo must be returned.
	 * @return memo[0]: The Memo object. memo[1]: The error string. If this parameter is null, the method has returned
	 *         successfully.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] get(Asset asset) throws Exception {
		Object[] result = new Object[2];

		MemoPK memoPK = new MemoPK();
		memoPK.setCompanyId(asset.getCompanyId());
		// For an asset, the memo key uses the asset's own cora value. Transaction number 0 marks
		// the memo of the asset itself.
		memoPK.setCora(asset.getCora());
		memoPK.setAssetId(asset.getId());
		memoPK.setTransactionNumber(0);
		try {
			result[0] = MemoManagerFactory.getInstance(asset.getDBData()).findByPrimaryKey(memoPK);
		} catch (FinderException e) {
			result[1] = "key_not_found";
		}

		return result;
	}

	/**
	 * @param credit
	 *            The credit for which the memo must be returned.
	 * @return memo[0]: The Memo object. memo[1]: The error string. If this parameter is null, the method has returned
	 *         successfully.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] get(Credit credit) throws Exception {
		Object[] result = new Object[2];

		MemoPK memoPK = new MemoPK();
		memoPK.setCompanyId(credit.getCompanyId());
		// Credits are keyed with cora "C" and the credit id in the asset id field, so they share
		// the memo key space with assets.
		memoPK.setCora("C");
		memoPK.setAssetId(credit.getId());
		memoPK.setTransactionNumber(0);
		try {
			result[0] = MemoManagerFactory.getInstance(credit.getDBData()).findByPrimaryKey(memoPK);
		} catch (FinderException e) {
			result[1] = "key_not_found";
		}

		return result;
	}

	/**
	 * @param transaction
	 *            The TotalEstimationTransaction for which the memo must be returned.
	 * @return memo[0]: The Memo object. memo[1]: The error string. If this parameter is null, the method has returned
	 *         successfully.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] get(TotalEstimationTransaction transaction) throws Exception {
		Object[] result = new Object[2];

		MemoPK memoPK = new MemoPK();
		memoPK.setCompanyId(transaction.getCompanyId());
		memoPK.setCora("C");
		memoPK.setAssetId(transaction.getCreditId());
		// A total estimation transaction's memo is keyed under its credit, with the transaction's
		// internal number telling it apart from the credit's own memo, which uses 0.
		memoPK.setTransactionNumber(transaction.getInternalNumber());
		try {
			result[0] = MemoManagerFactory.getInstance(transaction.getDBData()).findByPrimaryKey(memoPK);
		} catch (FinderException e) {
			result[1] = "key_not_found";
		}

		return result;
	}

	/**
	 * @param asset
	 *            The asset for which this memo must be created.
	 * @param memo
	 *            The memo text that must be saved.
	 * @return memo[0]: The Memo object. memo[1]: The error string. If this parameter is null, the method has returned
	 *         successfully.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] create(Asset asset, String memo) throws Exception {
		Object[] result = new Object[2];

		MemoManager memoManager = MemoManagerFactory.getInstance(asset.getDBData());
		MemoDataBean memoDataBean = new MemoDataBean();

		memoDataBean.setCompanyId(asset.getCompanyId());
		memoDataBean.setCora(asset.getCora());
		memoDataBean.setAssetId(asset.getId());
		memoDataBean.setTransactionNumber(0);
		memoDataBean.setMemo(memo);
		// The memo row and the hasMemo flag on the owner are changed in one transaction, so the
		// flag stays in step with the memo's existence.
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			result[0] = memoManager.create(memoDataBean);
			asset.setHasMemo(true);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			result[1] = investigate(e, trans);
		}

		return result;
	}

	/**
	 * @param credit
	 *            The credit for which this memo must be created.
	 * @param memo
	 *            The memo text that must be saved.
	 * @return memo[0]: The Memo object. memo[1]: The error string. If this parameter is null, the method has returned
	 *         successfully.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] create(Credit credit, String memo) throws Exception {
		Object[] result = new Object[2];

		MemoManager memoManager = MemoManagerFactory.getInstance(credit.getDBData());
		MemoDataBean memoDataBean = new MemoDataBean();

		memoDataBean.setCompanyId(credit.getCompanyId());
		memoDataBean.setCora("C");
		memoDataBean.setAssetId(credit.getId());
		memoDataBean.setTransactionNumber(0);
		memoDataBean.setMemo(memo);
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			result[0] = memoManager.create(memoDataBean);
			credit.setHasMemo(true);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			result[1] = investigate(e, trans);
		}

		return result;
	}

	/**
	 * @param transaction
	 *            The TotalEstimationTransaction for which this memo must be created.
	 * @param memo
	 *            The memo text that must be saved.
	 * @return memo[0]: The Memo object. memo[1]: The error string. If this parameter is null, the method has returned
	 *         successfully.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static Object[] create(TotalEstimationTransaction transaction, String memo) throws Exception {
		Object[] result = new Object[2];

		MemoManager memoManager = MemoManagerFactory.getInstance(transaction.getDBData());
		MemoDataBean memoDataBean = new MemoDataBean();

		memoDataBean.setCompanyId(transaction.getCompanyId());
		memoDataBean.setCora("C");
		memoDataBean.setAssetId(transaction.getCreditId());
		memoDataBean.setTransactionNumber(transaction.getInternalNumber());
		memoDataBean.setMemo(memo);
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			result[0] = memoManager.create(memoDataBean);
			transaction.setHasMemo(true);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			result[1] = investigate(e, trans);
		}

		return result;
	}

	/**
	 * @param asset
	 *            The asset for which the memo must be updated.
	 * @param memo
	 *            The memo object to be updated.
	 * @param memoText
	 *            The new memo, replacing the old one.
	 * @return An error string. If this parameter is null, the update has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String update(Asset asset, Memo memo, String memoText) throws Exception {
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			// hasMemo is set to true again on update, so the flag is repaired if it was out of
			// step.
			memo.setMemo(memoText);
			asset.setHasMemo(true);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			return investigate(e, trans);
		}
		return null;
	}

	/**
	 * @param credit
	 *            The credit for which the memo must be updated.
	 * @param memo
	 *            The memo object to be updated.
	 * @param memoText
	 *            The new memo, replacing the old one.
	 * @return An error string. If this parameter is null, the update has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String update(Credit credit, Memo memo, String memoText) throws Exception {
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			memo.setMemo(memoText);
			credit.setHasMemo(true);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			return investigate(e, trans);
		}
		return null;
	}

	/**
	 * @param transaction
	 *            The TotalEstimationTransaction for which the memo must be updated.
	 * @param memo
	 *            The memo object to be updated.
	 * @param memoText
	 *            The new memo, replacing the old one.
	 * @return An error string. If this parameter is null, the update has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String update(TotalEstimationTransaction transaction, Memo memo, String memoText) throws Exception {
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			memo.setMemo(memoText);
			transaction.setHasMemo(true);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			return investigate(e, trans);
		}
		return null;
	}

	/**
	 * @param asset
	 *            The asset for which the memo must be deleted.
	 * @param memo
	 *            The memo object to be deleted.
	 * @return An error string. If this parameter is null, the delete has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String delete(Asset asset, Memo memo) throws Exception {
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			// The memo is deleted and hasMemo is cleared in one transaction. If the delete fails,
			// the flag is left unchanged through the rollback.
			memo.delete();
			asset.setHasMemo(false);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			return investigate(e, trans);
		}
		return null;
	}

	/**
	 * @param credit
	 *            The credit for which the memo must be deleted.
	 * @param memo
	 *            The memo object to be deleted.
	 * @return An error string. If this parameter is null, the delete has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String delete(Credit credit, Memo memo) throws Exception {
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			memo.delete();
			credit.setHasMemo(false);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			return investigate(e, trans);
		}
		return null;
	}

	/**
	 * @param transaction
	 *            The TotalEstimationTransaction for which the memo must be deleted.
	 * @param memo
	 *            The memo object to be deleted.
	 * @return An error string. If this parameter is null, the delete has succeeded.
	 * @throws Exception
	 *             An unexpected exception occurred during the execution of this business method.
	 */
	public static String delete(TotalEstimationTransaction transaction, Memo memo) throws Exception {
		boolean autoCommit = beginTransaction();
		DBTransaction trans = DBPersistenceManager.getCurrentTransaction();
		try {
			memo.delete();
			transaction.setHasMemo(false);
			commitTransaction(autoCommit);
		} catch (Exception e) {
			return investigate(e, trans);
		}
		return null;
	}
}
