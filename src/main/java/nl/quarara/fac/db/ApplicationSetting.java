/*
 * Declares one setting as a BusinessObject with a read-only name and a settable value, which can
 * be copied to or updated from an ApplicationSettingDataBean, or deleted.
 */
package nl.quarara.fac.db;

import nl.quarara.jsql.BusinessObject;

public interface ApplicationSetting extends BusinessObject
{
    public static final String NAME = "name";
    public static final String VALUE = "value";

    public String getName() throws Exception;
    public String getValue() throws Exception;

    public void setValue(String value) throws Exception;

    public ApplicationSettingDataBean getDataBean() throws Exception;

    public ApplicationSettingDataBean getApplicationSettingDataBean() throws Exception;

    public void delete() throws Exception;

    public void update(ApplicationSettingDataBean dataBean) throws Exception;
}
