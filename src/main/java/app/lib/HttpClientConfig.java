/*
 * Holds one process-wide network setup. The chained setters store the application and the
 * business, wxBaseUrl and log upload URLs, build checks that init came first, and initLogger
 * places the log directory under the app's files directory and sets file and console logging.
 */
package app.lib;

import android.app.Application;

import java.io.File;

/**
 * 网络配置：业务接口、微信接口与日志上报的地址，以及网络日志的写法。
 * 用法：getInstance().init(app).baseUrl(..).wxBaseUrl(..).logUrl(..).build().initLogger(..)
 */
public class HttpClientConfig {

    private static final HttpClientConfig INSTANCE = new HttpClientConfig();

    public Application application;
    public String baseUrl;
    public String wxBaseUrl;
    public String logUrl;
    /**
     * Set only by build, and no setter clears it.
     */
    public boolean built;
    /**
     * 网络日志目录，位于应用文件目录下
     */
    public File logDir;
    public boolean logToFile;
    public boolean logToConsole;

    public static HttpClientConfig getInstance() {
        return INSTANCE;
    }

    public HttpClientConfig init(Application application) {
        this.application = application;
        return this;
    }

    public HttpClientConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpClientConfig wxBaseUrl(String wxBaseUrl) {
        this.wxBaseUrl = wxBaseUrl;
        return this;
    }

    public HttpClientConfig logUrl(String logUrl) {
        this.logUrl = logUrl;
        return this;
    }

    /**
     * 需先调用 init
     */
    public HttpClientConfig build() {
        if (application == null) {
            throw new IllegalStateException("init(application) must be called first");
        }
        built = true;
        return this;
    }

    public HttpClientConfig initLogger(String dir, boolean logToFile, boolean logToConsole) {
        // Reads application, so init must run first; dir is relative, so net_log becomes
        // files/net_log.
        this.logDir = new File(application.getFilesDir(), dir);
        this.logToFile = logToFile;
        this.logToConsole = logToConsole;
        if (logToFile && !logDir.exists()) {
            // Created only when file logging is on; mkdirs also makes missing parent directories.
            logDir.mkdirs();
        }
        return this;
    }
}
