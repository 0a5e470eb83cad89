package nl.quarara.fac;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.Test;

import nl.quarara.jsql.sql.ConnectionProvider;
import nl.quarara.jsql.sql.ExtendedPersistenceMetaData;
import nl.quarara.jsql.sql.PersistenceViewWrapper;

/** A view over a table takes the table's class name constraint, put on the view's columns. */
public class PersistenceViewWrapperTest {

	/** The view V over table T of library LIB, whose class name constraint is the one given. */
	private static String viewConstraint(final String constraint) {
		ClassLoader loader = PersistenceViewWrapperTest.class.getClassLoader();
		ExtendedPersistenceMetaData table = (ExtendedPersistenceMetaData) Proxy.newProxyInstance(loader,
				new Class[] { ExtendedPersistenceMetaData.class }, (proxy, method, args) -> method.getName().equals("getTableName") ? "T" : constraint);
		ConnectionProvider provider = (ConnectionProvider) Proxy.newProxyInstance(loader, new Class[] { ConnectionProvider.class },
				(proxy, method, args) -> "LIB.");
		return new PersistenceViewWrapper(table, "V").getClassNameConstraint(provider);
	}

	@Test
	public void constraintOnAClassNameIsPutOnTheView() {
		assertEquals("(LIB.V.CLASSNAME = 'nl.quarara.fac.db.impl.User_Impl')", viewConstraint("(LIB.T.CLASSNAME = 'nl.quarara.fac.db.impl.User_Impl')"));
		assertEquals("(CLASSNAME = 'User_Impl')", viewConstraint("(CLASSNAME = 'User_Impl')"));
	}
}
