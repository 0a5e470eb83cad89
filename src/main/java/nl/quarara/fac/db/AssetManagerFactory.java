/*
 * Static entry point returning AssetManager_Impl's instance, either the no-argument one or one
 * tied to the given DBData.
 */
package nl.quarara.fac.db;

import nl.quarara.fac.db.impl.AssetManager_Impl;
import nl.quarara.jsql.DBData;

public class AssetManagerFactory {
  public static AssetManager getInstance() { return AssetManager_Impl.getInstance(); }
  public static AssetManager getInstance(DBData dbData) { return AssetManager_Impl.getInstance(dbData); }
}
