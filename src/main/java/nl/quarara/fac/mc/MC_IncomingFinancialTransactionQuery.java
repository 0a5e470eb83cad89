/*
 * Supplies rows to a table by querying IncomingFinancialTransaction records through a manager
 * bound to the given database. A confirmed flag fixed at construction is always part of the
 * filter; fetchData combines it with an optional caller filter, parameters, a row limit and an
 * optional ordering. The same query object is reused and its filter is set again on every call.
 */
package nl.quarara.fac.mc;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nl.quarara.esp.uiobjects.ODBQuery;
import nl.quarara.fac.db.IncomingFinancialTransaction;
import nl.quarara.fac.db.IncomingFinancialTransactionManager;
import nl.quarara.fac.db.IncomingFinancialTransactionManagerFactory;
import nl.quarara.jsql.DBData;
import nl.quarara.jsql.ExecutableQuery;
import nl.quarara.jsql.QueryFactory;

public class MC_IncomingFinancialTransactionQuery implements ODBQuery
{
   private static final long serialVersionUID = -8847529249354729712L;

   private IncomingFinancialTransactionManager manager;
   private ExecutableQuery qry;
   private String sql;

   public MC_IncomingFinancialTransactionQuery( DBData dbData, boolean confirmed ) throws Exception
   {
      manager = IncomingFinancialTransactionManagerFactory.getInstance( dbData );
      // Created with "companyId, id" as its ordering.
      qry = QueryFactory.create( IncomingFinancialTransaction.class, null, "companyId, id" );
      qry.setCacheable( true );
      // The boolean becomes quoted text, e.g. false gives "confirmed = 'false'".
      sql = "confirmed = '" + confirmed + "'";
   }

   @Override
   public Collection fetchData( String filter, String order, Map parameters, int maxObjects ) throws Exception
   {
      if ( filter != null )
      {
         // A caller filter is ANDed with the confirmed condition, e.g. "period = 3" gives
         // "confirmed = 'false' AND period = 3".
         qry.setFilter( sql + " AND " + filter );
      }
      else
      {
         qry.setFilter( sql );
      }
      // A null parameter map is replaced with an empty one before it is passed to the query.
      parameters = ( parameters == null ) ? new HashMap() : parameters;
      qry.setParameters( parameters );

      qry.setMaxObjects( maxObjects );
      // The ordering changes only when one is given.
      if ( order != null )
      {
         qry.setOrdering( order );
      }
      return manager.getCollection( qry );
   }
}
