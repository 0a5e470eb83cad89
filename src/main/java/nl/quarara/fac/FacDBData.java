/*
 * Creates DBData records for the fixed assets application by fixing the first constructor argument
 * to fac and passing everything else through unchanged. The three constructors differ only in
 * which automatic table and column flags they supply.
 */
package nl.quarara.fac;

import nl.quarara.jsql.DBData;

public class FacDBData extends DBData
{
  private static final long serialVersionUID = 1L;
  
  public FacDBData(String _name, String _driver, String _url, String _schema, String _user, String _password)
  {
    super("fac", _name, _driver, _url, _schema, _user, _password);
  }

  public FacDBData(String _name, String _driver, String _url, String _schema, String _user, String _password, boolean _autoCreateTables, boolean _autoAddColumns, boolean _autoModifyColumns, boolean _autoDropColumns)
  {
    super("fac", _name, _driver, _url, _schema, _user, _password, _autoCreateTables, _autoAddColumns, _autoModifyColumns, _autoDropColumns);
  }

  public FacDBData(String _name, String _driver, String _url, String _schema, String _user, String _password, boolean _autoCreateTables, boolean _autoAddColumns)
  {
    super("fac", _name, _driver, _url, _schema, _user, _password, _autoCreateTables, _autoAddColumns);
  }
}
