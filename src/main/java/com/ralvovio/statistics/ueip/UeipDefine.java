/*
 * Holds the constants shared by the statistics code. These are the JSON key names that
 * UeipConfigParams uses to build its configuration, the platform values that UeipHelper and
 * ueipAdded write, the module, page and action names for event payloads, and the integer commands
 * that UeipAnalytics passes to the native component. The server addresses and the URLs derived
 * from them are mutable package statics, so UeipHelper.updateAddress can rewrite them and the next
 * configuration built reads the new values.
 */
package com.ralvovio.statistics.ueip;

/**
 * ueip常量定义
 */

public class UeipDefine {

    // 参与ueip设置
    static boolean isTakePartInUeip = true;

    // ueip按天周期发送开关
    final static boolean UEIP_PER_DAY = false;

    // ueip初始化与握手URL
    static String UEIP_INIT_ADDRESS = "203.0.113.10";
    static String UEIP_CONFIG_ADDRESS = "203.0.113.10";
    /**
     * These initializers read the address fields above, so the URLs are computed once at class
     * load and go stale if an address field alone is reassigned; UeipHelper.updateAddress sets the
     * addresses and the URLs together.
     */
    static String UEIP_INIT_URL = initUrl(UEIP_INIT_ADDRESS);
    static String UEIP_CONFIG_URL = configUrl(UEIP_CONFIG_ADDRESS);

    static String initUrl(String address) {
        return "http://" + address + ":7881/mx5/enc";
    }

    static String configUrl(String address) {
        return "http://" + address + ":7882/mx5/config";
    }

    // ueip配置json字段名称
    public final static String KEY_USERNAME = "username";
    /**
     * UeipConfigParams.toString writes these strings verbatim as configuration keys, so editing a
     * string changes the key that is sent, whatever the constant is called.
     */
    public final static String KEY_TAKE_PART_IN_UEIP = "is_enable_ueip";
    public final static String KEY_DEVICE_ID = "device_id";
    public final static String KEY_LANGUAGE = "language";
    public final static String KEY_SCREEN = "screen";
    public final static String KEY_VERSION = "version";
    public final static String KEY_OS_VERSION = "os_version";
    public final static String KEY_PRODUCT_NUMBER = "pn";
    public final static String KEY_USER_ID = "uid";
    public final static String KEY_DB_FOLDER = "db_folder";
    public final static String KEY_SET_URL = "set_url";
    public final static String KEY_HANDE_SHAKE_URL = "hande_shake_url";
    public final static String KEY_UEIP_MAX_LENGTH = "max_length";
    /**
     * The key name is direct, while its value comes from mUeipSendType, which is a boolean.
     */
    public final static String KEY_UEIP_MESSAGE_SEND_TYPE = "direct";
    public final static String KEY_USER_OPTIONS = "ueip_user_options";
    public final static String KEY_DEVICE_NAME = "device_Name";
    public final static String KEY_IP_ADDRESS = "ip_address";
    public final static String KEY_CURRENT_DATE = "currentDate";
    public final static String KEY_NETWORK="network";
    public final static String KEY_SALE_USER="saleuser";

    // pad兼容模块数据接口
    public final static String KEY_PLATFORM = "platform";
    public final static String KEY_EXTEND_DATA = "extend_data";

    // uiep自定义参数
    public final static String PLATFORM_ANDROID_PAD = "anpad";
    /**
     * ueipAdded writes this value into p when an event has none, and getUeipPlatform returns it
     * for the platform key of the configuration.
     */
    public final static String PLATFORM_ANDROID_PHONE = "anphone";

    // 手机和pad版本的设备型号
    public final static String D_ANDROID_PHONE = "75f80000";
    public final static String D_ANDROID_PAD = "4ee80000";

    // 时间段做区间必须使用的连接符
    public final static String TIME_DURATION_SEPARATOR = ":";

    // ueip用到的module
    public final static String MODULE_APPPSPLUS = "appsplus";
    public final static String MODULE_BASE_DATA = "base_data";
    public final static String MODULE_MAIN = "main";
    public final static String MODULE_SETTING = "settings";
    public final static String MODULE_HISTORY = "history";
    public final static String MODULE_DOWNLOAD = "download";
    // 9宫格
    public final static String MODULE_QUICKDIAL = "quickdial";
    public final static String MODULE_WEBVIEW = "webview";
    public final static String MODULE_MOLE_BOX = "molebox";
    public final static String MODULE_OPENLASTSESSION = "openlastsession";
    //更多站点
    public final static String MODULE_MORE_SITES = "moresites";
    //常用站点
    public final static String MODULE_TOPSITE = "topsite";
    // 全局扩展信息，特别是各个模块都会用到的模块
    public final static String PT_GLOBAL = "global";
    public final static String PT_REGISTER_LOGIN = "Registerlogin";
    // 资讯页面得ueip统计内容
    public final static String PT_NEWS= "news";

    // 账户体系的module
    public final static String MODULE_ACCOUNT = "account";
    public final static String MODULE_ACCOUNT_SPLASH = "splashscreen";
    public final static String MODULE_ACCOUNT_SWIPEPAGE = "swipepage";

    // 资讯页面#created
    public final static String DATA_FROM_CONTENT = "content";
    public final static String DATA_FROM_USER = "users";
    public final static String DATA_FROM_UI = "ui";
    public final static String DATA_ENTER_SECOND_QUICKDIAL = "enter_second_quickdial";
    //资讯页面的跳转事件
    public final static String DATA_NEWS_ENTER= "news_enter";
    //数据统计退出的跳转
    public final static String DATA_LEAVE_HOMEBACK ="homeback";
    public final static String DATA_LEAVE_ACTIVITY_CHANGED="activity_changed";

    // 托帅页面#created
    public final static String MODULE_APP_LIST = "app_list";

    // 账户Tab#created
    public final static String MODULE_MAIN_HOMEPAGE = "homepage";
    public final static String MODULE_MAIN_USERCENTER = "usercenter";
    public final static String MODULE_MAIN_NOTE = "note";
    public final static String MODULE_MAIN_WEBPAGE = "webpage";

    // native与js交互数据字段
    // ueip的action字段
    public final static String M_ACTION_BROWSER_INFO = "browser_info";
    public final static String M_ACTION_ENTER = "enter";
    public final static String M_ACTION_LEAVE = "leave";
    public final static String M_ACTION_SEARCH = "search";
    public final static String M_ACTION_SESSION = "session";

    // ueip发送数据接口
    public static final int UEIP_ACTION_SET = 1;
    /**
     * Codes 1 to 4 are the actionType passed to MxUeipRunCommand. 1 is the default for logEvent, 2
     * is sent by reconfig and 4 by commitCacheInstantly, and 3 is used when a caller passes it to
     * logEvent(JSONObject, int).
     */
    public static final int UEIP_ACTION_UPDATE_CONFIG = 2;
    public static final int UEIP_ACTION_DIRECT_SET = 3;
    public static final int UEIP_ACTION_SEND_ALL_IMMEDIATELY = 4;
}
