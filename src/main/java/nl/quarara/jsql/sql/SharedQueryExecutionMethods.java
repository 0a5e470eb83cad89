/*
 * Declares the result accessors a query exposes: the first object, a list iterator, a collection,
 * a DOM Document, a DOM DocumentFragment or a list of fragments, and any of them may throw any
 * Exception. Every accessor except the first object also has an overload limited by a start number
 * and a maximum count.
 */
package nl.quarara.jsql.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

public interface SharedQueryExecutionMethods extends Serializable {
    Object getFirstObject() throws Exception;

    ListIterator getListIterator() throws Exception;

    Collection getCollection() throws Exception;

    Document getDocument() throws Exception;

    DocumentFragment getDocumentFragment() throws Exception;

    ArrayList getDocumentFragmentArrayList() throws Exception;

    ListIterator getListIterator(int startnr, int maxObjects) throws Exception;

    Collection getCollection(int startnr, int maxObjects) throws Exception;

    Document getDocument(int startnr, int maxObjects) throws Exception;

    DocumentFragment getDocumentFragment(int startnr, int maxObjects) throws Exception;

    ArrayList getDocumentFragmentArrayList(int startnr, int maxObjects) throws Exception;
}
