/*
 * Declares the operations on AssetAnalysisCode records: creation from four key values or a data
 * bean, find, find-or-create and removal by AssetAnalysisCodePK, and Query-based reads in five
 * result shapes. It also has bulk update and delete driven by caller-supplied clause strings, each
 * returning an int.
 */
package nl.quarara.fac.db;

import java.util.ArrayList;
import java.util.Collection;

import nl.quarara.jsql.Query;
import nl.quarara.vegas.persistence.Manager;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface AssetAnalysisCodeManager extends Manager
{
/**
 * The four parameters are the fields AssetAnalysisCodePK holds, in the same order.
 */
public AssetAnalysisCode create(String companyId,String cora,String assetId,int seqNr) throws Exception;

public AssetAnalysisCode create(AssetAnalysisCodeDataBean dataBean) throws Exception;

public AssetAnalysisCode findOrCreate(AssetAnalysisCodePK primaryKey) throws Exception;

public int generalUpdate(String setClause,String whereClause) throws Exception;

public int generalDelete(String whereClause) throws Exception;

public void add(AssetAnalysisCodeDataBean dataBean) throws Exception;

public AssetAnalysisCode findByPrimaryKey(AssetAnalysisCodePK primaryKey) throws Exception;

public void removeByPrimaryKey(AssetAnalysisCodePK primaryKey) throws Exception;

public AssetAnalysisCode getFirstObject(Query query) throws Exception;

public Collection getCollection(Query query) throws Exception;

public Document getDocument(Query query)throws Exception;

public DocumentFragment getDocumentFragment(Query query) throws Exception;

public ArrayList getDocumentFragmentArrayList(Query query)throws Exception;
}
