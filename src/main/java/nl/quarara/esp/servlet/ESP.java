/*
 * Gathers public constants: string keys, most with an esp_ prefix, a few fixed values and paths,
 * an array of five skin directory paths and a two-name owner list. The class holds no state or
 * behaviour of its own, so code elsewhere reads its members statically, for example ESP.CONFIG_ID.
 * Because the String fields are compile-time constants, classes that read them embed the value, so
 * those classes must be recompiled after a value here changes.
 */
package nl.quarara.esp.servlet;

import java.util.Arrays;
import java.util.List;

public class ESP
{
    public static final String JDA_VERSION = "1.069";

    public static final String CONFIG_PACKAGE = "esp_config_package";
    public static final String ENCODE_DATA = "esp_encode_data";
    public static final String ESP_ID_GENERATOR = "esp_id_gnrtr";
    public static final String CONFIG = "esp_config";
    public static final String URLPARAMETERS = "esp_URLparameters";
    public static final String SHARED_MAINBAR = "esp_shared_mainBar";
    public static final String SHARED_MENUBAR = "esp_shared_menuBar";
    public static final String CONFIG_ID = "esp_cid";
    public static final String REQUEST_ID = "esp_rid";
    public static final String SCREEN_ID = "esp_sid";
    public static final String UIOBJECT_ID = "esp_oid";
    public static final String ACTION_ID = "esp_aid";
    public static final String RETURN_TYPE = "returntype";
    public static final String RETURN_NOTHING = "nothing";
    public static final String DEFAULT_CONFIG_FILE = "Configuration";
    public static final String EVENT_POST_ACTION = "post-action";

    public static final String INIT = "esp_init";
    public static final String STORED_QUERY_STRING = "esp_sqs";
    public static final String FORWARDED_REQUEST = "esp_frqst";
    public static final String SELF = "esp_self";
    public static final String REROUTE_TO_PAGE = "esp_reroute";
    public static final String INSERT_IN_PAGE = "esp_insert";
    public static final String TARGET_ACTION = "esp_action";
    public static final String TARGET_PAGE = "esp_page";
    public static final String SOURCE_ACTION = "esp_saction";
    public static final String SOURCE_PAGE = "esp_spage";
    public static final String NEW_ACTION = "esp_nwaction";
    public static final String NEW_PAGE = "esp_nwpage";
    public static final String CONTENT_AREA_SCROLL_TOP = "content-area_scrollTop";
    public static final String CONTENT_AREA_SCROLL_LEFT = "content-area_scrollLeft";
    public static final String WORK_BENCH_HEIGHT = "esp_workBench_height";
    public static final String FOCUS = "esp_focus";
    public static final String AUTHENTICATED = "esp_authenticated";
    public static final String REMOTE_USER = "esp_remote_user";

    /**
     * Begins with a slash, so it reads as a path rather than as a key like the neighbouring
     * constants.
     */
    public static final String CONTROLLER = "/controller";

    public static final String DATAOBJECT = "dataobject";
    public static final String PRE_LOGIN_REQUEST = "PreLoginRequest";
    public static final String USER_LOCALE = "UserLocale";
    public static final String SKIN = "esp_skin";
    public static final String LAST_ANIMATED_ID = "esp_last_animated_id";
    public static final String ACTION_RESUME = "resume";
    public static final String UPDATE_LOOK_AND_FEEL = "updateLookAndFeel";
    public static final String SETTINGS_STORE = "vgsttngsstr";
    /**
     * Equals the standard HTTP request header name, so it can be passed directly to a header
     * lookup.
     */
    public static final String USER_AGENT = "User-Agent";
    public static final String USER_AGENT_JAVA_ENABLED = "userAgentJavaEnabled";
    public static final String SCREEN = "esp_scr&8n%";
    public static final String MOBILE_DEVICE = "mobile-device";
    public static final String LOGON_TOKEN = "logonToken";
    public static final String REPORTFILE_BASEPATH = "reportfile-basepath";

    /**
     * The array reference is final, but Java arrays stay mutable, so any caller can still replace
     * one of the five elements.
     */
    public static final String[] skinPaths = {"ui/html/CSS", "skins/xp", "skins/vista", "skins/vista-gray", "skins/consist"};

    /**
     * Arrays.asList gives a fixed-size list: set works on it, but add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<String> owner = Arrays.asList(new String[] { "OwnerUserOne", "OwnerUserTwo" });

}
