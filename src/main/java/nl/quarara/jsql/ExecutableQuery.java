package nl.quarara.jsql;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;

import nl.quarara.jsql.sql.SharedQueryExecutionMethods;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Query that can be run and returns its result in several forms: first object, collection,
 * iterator or XML.
 */
public interface ExecutableQuery extends Query, SharedQueryExecutionMethods, nl.quarara.vegas.ExecutableQuery {
	public Object getFirstObject() throws Exception;

	/***********************TYPE ***********************/
	// TYPE : short int type: -1: Collection, -2: ListIterator, -3: Document, -4: DocumentFragment, -5: ArrayList of DocumentFragments
	public ListIterator getListIterator() throws Exception;
	public Collection getCollection() throws Exception;
	public Document getDocument() throws Exception;
	public DocumentFragment getDocumentFragment() throws Exception;
	public ArrayList getDocumentFragmentArrayList() throws Exception;

	/**
	 * Same as non range methods, but limit the result to the given index range.
	 * @throws Exception
	 */
	public ListIterator getListIterator(int beginIndex, int endIndex) throws Exception;
	public Collection getCollection(int beginIndex, int endIndex) throws Exception;
	public Document getDocument(int beginIndex, int endIndex) throws Exception;
	public DocumentFragment getDocumentFragment(int beginIndex, int endIndex) throws Exception;
	public ArrayList getDocumentFragmentArrayList(int beginIndex, int endIndex) throws Exception;
}
