package app.core;

/**
 * 应用配置。服务器地址与各平台的 key 由 WrapperApplication.loadMetaData 从 manifest 的
 * meta-data 读入；其余为固定值
 */
public class AppConfig {

    public static String DEVELOP_BASE_URL;//正式服务器地址，以 / 结尾（HOST）
    public static String TEST_BASE_URL;//测试服务器地址（HOST_TEST）
    public static String BASE_URL_CONCAT;//DEVELOP_BASE_URL + OSS_STS_TOKEN_PATH
    public static String MAP_API_KEY;//BUGLY_ID
    public static String TENCENT_SECRET;//UMENT_KEY
    public static String WX_SECRET_B;//UMENG_MESSAGE_SECRET
    public static String WX_APP_ID;
    public static String WX_APP_SECRET;
    public static String QQ_APP_ID;
    public static String QQ_APP_KEY;
    public static String TENCENT_KEY;//LICENCE_KEY
    public static String LICENSE_URL;//LICENCE_URL
    public static String DEFAULT_CATEGORY_IDS;//MAIN_TABLE_BAR

    /**
     * OSS 临时凭证（STS）的接口路径
     */
    public static final String OSS_STS_TOKEN_PATH = ApiEndpoints.ossConfigPath;

    /**
     * 网络日志目录
     */
    public static final String LOG_DIR = "log";

    public static final long TWO_DAYS_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * 权限被拒绝后，再次申请前至少间隔的时间
     */
    public static final long PERMISSION_REQUEST_INTERVAL = TWO_DAYS_MILLIS;

    /**
     * 权限被拒绝后，再次提示去设置前至少间隔的时间
     */
    public static final long PERMISSION_RETRY_INTERVAL = TWO_DAYS_MILLIS;
}
