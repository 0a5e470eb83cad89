package nl.quarara.vegas;

import java.util.Collection;

/**
 * Query whose result can be read as rows of values or as filled objects of a class.
 */
public interface ExecutableQuery
{
	public Object[][] getResultArray() throws Exception;

	/**
	 * The range narrows the rows read; the meaning of from and until is defined by each
	 * implementation.
	 */
	public Object[][] getResultArray(int from, int until) throws Exception;

	public Collection getResultCollection(Class clss) throws Exception;

	/**
	 * Each row fills a new object of the class. The variables narrow which result values are used.
	 */
	public Collection getResultCollection(Class clss, String[] variables) throws Exception;

	public Collection getResultCollection(Class clss, int from, int until) throws Exception;

	public Collection getResultCollection(Class clss, String[] variables, int from, int until) throws Exception;
}
