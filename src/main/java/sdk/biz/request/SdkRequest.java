package sdk.biz.request;

import app.util2.RandomUtils;
import app.util2.SdkLogger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container for a single SDK request.
 *
 * <p>Handles biz-context normalization, token generation, and basic diagnostics.</p>
 */
public class SdkRequest
{
    public static final String quotedBizContextKey = "bizcontext=\"";
    public static final String bizContextKey = "bizcontext=";
    public static final String quote = "\"";
    public static final String paramSeparator = "&";
    public static final String bizContextSuffix = "\"&";
    public static final String appKeyParam = "appkey";
    public static final String typeParam = "ty";
    public static final String appNameParam = "an";
    public static final String sdkVersionParam = "sv";
    public static final String settingMarker = "setting";
    public static final String actInfoParam = "act_info";
    public static final String sdkStartTimeParam = "sdk_start_time";
    public static final String appVersionParam = "av";
    public static final String extInfoParam = "extInfo";
    public static final String apLinkTokenParam = "ap_link_token";
    public static final String utf8Charset = "UTF-8";

    /**
     * Static hand-off tables for requests passed through an Intent or by key; every lookup removes
     * the entry, so each request can be taken once.
     */
    public static final class PendingRegistry
    {
        public static final String extraKey = "i_uuid_b_c";
        public static final HashMap<UUID, SdkRequest> byUuid = new HashMap<>();
        public static final HashMap<String, SdkRequest> byKey = new HashMap<>();

        public static SdkRequest take(Intent intent)
        {
            if (intent == null)
            {
                return null;
            }

            Serializable id = intent.getSerializableExtra(extraKey);
            if (id instanceof UUID)
            {
                // A second take with the same intent returns null because the entry was removed.
                return byUuid.remove((UUID) id);
            }
            return null;
        }

        public static SdkRequest takeByKey(String key)
        {
            if (TextUtils.isEmpty(key))
            {
                return null;
            }
            return byKey.remove(key);
        }

        public static void attach(SdkRequest request, Intent intent)
        {
            if (request != null && intent != null)
            {
                // A fresh UUID per call, so attaching the same request twice leaves two entries,
                // each held until taken.
                UUID id = UUID.randomUUID();
                byUuid.put(id, request);
                intent.putExtra(extraKey, id);
            }
        }

        public static void register(SdkRequest request, String key)
        {
            if (request != null && !TextUtils.isEmpty(key))
            {
                // A later request registered under the same key replaces the earlier one.
                byKey.put(key, request);
            }
        }
    }

    public final sdk.cashier.core.monitor.stat.ReportSession session;
    public final int sessionId;
    public final String token;
    public final ActivityInfo activityInfo;
    public final String callType;
    public final long startTime;

    public String appVersion = "";
    public String appName = "";
    public Context appContext = null;

    /**
     * Builds a request container, captures host metadata, and optionally emits biz statistics.
     *
     * @param context    host context used for statistics
     * @param entryKey   short identifier of the entry point
     * @param callType   high level type of call; statistics are only emitted when it is not empty
     */
    public SdkRequest(Context context, String entryKey, String callType)
    {
        // isLog is true when callType is empty, and every statistics call below is skipped then.
        boolean isLog = TextUtils.isEmpty(callType);
        session = new sdk.cashier.core.monitor.stat.ReportSession(context, isLog);
        this.token = generateToken(entryKey, appName);
        // Time since boot, not wall-clock time; it is reported as ts_api_invoke.
        this.startTime = SystemClock.elapsedRealtime();
        this.sessionId = RandomUtils.getSessionId();

        this.activityInfo = RandomUtils.getActivityInfo(context);
        this.callType = callType;

        if (!isLog)
        {
            sdk.cashier.core.monitor.stat.StatFacade.logInfo(this, "biz", "eptyp", callType + "|" + this.token);
            sdk.cashier.core.monitor.stat.StatFacade.logInfo(this, "biz", "actInfo", activityInfo != null ? activityInfo.name + "|" + activityInfo.launchMode : "null");
            sdk.cashier.core.monitor.stat.StatFacade.logInfo(this, "biz", "sys", RandomUtils.getSystemInfo(this));
        }

        // If this fails, appVersion and appName keep their empty defaults.
        try
        {
            this.appContext = context.getApplicationContext();
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
            appName = pi.packageName;
        }
        catch (Exception e)
        {
            SdkLogger.logThrowable(e);
        }

        if (!isLog)
        {
            sdk.cashier.core.monitor.stat.StatFacade.logDebug(this, "biz", "u" + RandomUtils.getSessionId());
            sdk.cashier.core.monitor.stat.StatFacade.logInfo(this, "biz", "PgApiInvoke", "" + SystemClock.elapsedRealtime());
            sdk.cashier.core.monitor.stat.StatFacade.dispatch(context, this, entryKey, token);
        }

        // Runs after the package lookup, so appContext, appName and appVersion are already filled
        // when possible.
        if (!isLog && sdk.cashier.core.config.ConfigManager.getInstance().isEnabled())
        {
            sdk.cashier.core.config.ConfigManager.getInstance().onRequest(this, appContext);
        }
    }

    /**
     * Builds a request token from the entry key, the app name, the current time and a random UUID.
     *
     * @param entryKey the base entry key
     * @param appName  host app name
     * @return formatted token, or {@code "-"} if it could not be built
     */
    public static String generateToken(String entryKey, String appName)
    {
        String token = "-";
        try
        {
            String appendStr = String.format(Locale.getDefault(), "%s%s%d%s",
                entryKey == null ? "" : entryKey,
                appName == null ? "" : appName,
                System.currentTimeMillis(),
                UUID.randomUUID().toString());
            // The result has the form EP1<digest>_<millis>, and the digested input includes a
            // random UUID. Any Throwable leaves the token as "-".
            token = String.format("EP%s%s_%s",
                "1",
                RandomUtils.digest(appendStr),
                System.currentTimeMillis());
        }
        catch (Throwable e)
        {
        }
        return token;
    }

    public static SdkRequest getCurrent()
    {
        return null;
    }

    /**
     * Ensures the biz context payload contains required default fields, keeping its quotes.
     *
     * @param ctxString context string including optional prefix/suffix
     * @param ctxKey    prefix that identifies the biz context field
     * @param ctxSuffix optional suffix appended to the field
     * @param isQuoted  not used
     * @return the adjusted context string
     * @throws JSONException               if the existing context is malformed and cannot be augmented
     * @throws UnsupportedEncodingException declared but not thrown here
     */
    private String fillDefaultParams(String ctxString, String ctxKey, String ctxSuffix, boolean isQuoted) throws JSONException,
            UnsupportedEncodingException
    {
        // ctxString must start with ctxKey and end with ctxSuffix, since both are cut off by
        // length; e.g. bizcontext="{}" with key bizcontext=" and suffix " leaves {}.
        String ctxStr = ctxString.substring(ctxKey.length());
        ctxStr = ctxStr.substring(0, ctxStr.length() - ctxSuffix.length());
        boolean isModify = false;
        JSONObject ctxJson = null;
        // A value still wrapped in quotes, as in the unquoted-key form bizcontext="{...}", is
        // unwrapped for parsing and wrapped again below. A value that is not JSON throws
        // JSONException.
        if (ctxStr.length() >= 2 && ctxStr.startsWith(quote) && ctxStr.endsWith(quote))
        {
            isModify = true;
            ctxJson = new JSONObject(ctxStr.substring(1, ctxStr.length() - 1));
        }
        else
        {
            ctxJson = new JSONObject(ctxStr);
        }

        // Defaults are added only for absent keys, so values from the caller win. Unlike
        // buildRequestBody, act_info is not added here.
        if (!ctxJson.has(appKeyParam))
        {
            ctxJson.put(appKeyParam, "2014052600006128");
        }
        if (!ctxJson.has(typeParam))
        {
            ctxJson.put(typeParam, "and_lite");
        }
        if (!ctxJson.has(sdkVersionParam))
        {
            ctxJson.put(sdkVersionParam, "h.a.3.8.00");
        }
        if (!ctxJson.has(appNameParam))
        {
            // The app name is left out for a system app whose package name contains "setting".
            boolean isSetting = appName.contains(settingMarker) && RandomUtils.isSystemApp(appContext);
            if (!isSetting)
            {
                ctxJson.put(appNameParam, appName);
            }
        }
        if (!ctxJson.has(appVersionParam))
        {
            ctxJson.put(appVersionParam, appVersion);
        }
        if (!ctxJson.has(sdkStartTimeParam))
        {
            ctxJson.put(sdkStartTimeParam, System.currentTimeMillis());
        }
        if (!ctxJson.has(extInfoParam))
        {
            ctxJson.put(extInfoParam, buildExtInfo());
        }

        String newCtxStr = ctxJson.toString();
        if (isModify)
        {
            newCtxStr = quote + newCtxStr + quote;
        }
        String newCtxKey = ctxKey + newCtxStr + ctxSuffix;
        return newCtxKey;
    }

    /**
     * Creates a new biz context field with defaults when the payload did not supply one.
     *
     * @param ctxKey    key prefix that identifies the biz context field
     * @param ctxSuffix suffix appended to the json entry
     * @return full biz context block ready to append to the payload
     */
    private String wrapWithDefaults(String ctxKey, String ctxSuffix) throws JSONException, UnsupportedEncodingException
    {
        String ctxStr = buildRequestBody("", "");
        ctxStr = ctxKey + ctxStr + ctxSuffix;
        return ctxStr;
    }

    /**
     * Merges or inserts the unquoted biz context segment separated by ampersands.
     *
     * @param name original payload
     * @return adjusted payload with biz context guaranteed to be present
     */
    private String addUnquotedBizContext(String name)
    {
        try
        {
            String ctxKey = bizContextKey;
            String ctxSplit = paramSeparator;
            String ctxSuffix = "";
            String ctxPattern = findSegment(name, ctxSplit, ctxKey);
            if (TextUtils.isEmpty(ctxPattern))
            {
                // No segment found: a fresh bizcontext=<json> is appended after '&'.
                ctxPattern = wrapWithDefaults(ctxKey, ctxSuffix);
                name = name + ctxSplit + ctxPattern;
            }
            else
            {
                // indexOf takes the first occurrence of the segment text. Any exception returns
                // the payload unmodified.
                int index = name.indexOf(ctxPattern);
                String prevQuery = name.substring(0, index);
                String nextQuery = name.substring(index + ctxPattern.length());
                ctxPattern = fillDefaultParams(ctxPattern, ctxKey, ctxSuffix, true);
                name = prevQuery + ctxPattern + nextQuery;
            }
        }
        catch (Throwable e)
        {
        }
        return name;
    }

    /**
     * Inserts or merges a quoted biz context JSON object into the caller's payload.
     *
     * @param name original payload string.
     * @return updated payload with quoted biz context.
     */
    private String addQuotedBizContext(String name)
    {
        try
        {
            String ctxKey = quotedBizContextKey;
            String ctxSplit = bizContextSuffix;
            String ctxSuffix = quote;
            String ctxPattern = findSegment(name, ctxSplit, ctxKey);
            if (TextUtils.isEmpty(ctxPattern))
            {
                ctxPattern = wrapWithDefaults(ctxKey, ctxSuffix);
                name = name + paramSeparator + ctxPattern;
            }
            else
            {
                // Splitting on "& consumes the closing quote of every segment but the last; e.g.
                // x="1"&bizcontext="{}"&y="2" yields bizcontext="{}. The quote is restored so
                // indexOf matches the full segment and fillDefaultParams can strip the suffix.
                if (!ctxPattern.endsWith(quote))
                {
                    ctxPattern = ctxPattern + quote;
                }

                int index = name.indexOf(ctxPattern);
                String prevQuery = name.substring(0, index);
                String nextQuery = name.substring(index + ctxPattern.length());
                ctxPattern = fillDefaultParams(ctxPattern, ctxKey, ctxSuffix, false);
                name = prevQuery + ctxPattern + nextQuery;
            }
        }
        catch (Throwable e)
        {
        }
        return name;
    }

    /**
     * Scans a query string for the first segment that matches the provided prefix.
     *
     * @param name         original query string.
     * @param ctxSplit     delimiter used to split query segments.
     * @param ctxKeyPrefix prefix that identifies relevant segments.
     * @return the first matching segment or {@code null} if nothing matched.
     */
    private String findSegment(String name, String ctxSplit, String ctxKeyPrefix)
    {
        if (TextUtils.isEmpty(name))
        {
            return null;
        }

        String ctxPattern = null;
        // String.split treats ctxSplit as a regex; the separators passed here hold no special
        // characters. A segment matches only when the prefix starts right at a split boundary.
        String[] querys = name.split(ctxSplit);
        for (int i = 0; i < querys.length; i++)
        {
            if (!TextUtils.isEmpty(querys[i]) && querys[i].startsWith(ctxKeyPrefix))
            {
                ctxPattern = querys[i];
                break;
            }
        }
        return ctxPattern;
    }

    /**
     * Checks whether the payload contains an unquoted biz context that should be rewritten.
     *
     * @param name original biz context payload.
     * @return true if the payload uses the unquoted form.
     */
    private boolean lacksQuotedBizContext(String name)
    {
        // Any "& in the payload selects the quoted form, not only one after bizcontext; e.g.
        // a="1"&b=2 takes the quoted path.
        return !name.contains("\"&");
    }

    /**
     * Normalizes biz context fields inside the inbound payload and ensures the required metadata
     * (token, version, app name, etc.) is present.
     *
     * @param name raw biz context string.
     * @return rewritten payload with defaults applied.
     */
    public String processBizContext(String name)
    {
        if (TextUtils.isEmpty(name))
        {
            return name;
        }

        String prefix = "new_external_info==";
        // Payloads starting with this prefix are returned untouched.
        if (name.startsWith(prefix))
        {
            return name;
        }

        if (lacksQuotedBizContext(name))
        {
            return addUnquotedBizContext(name);
        }
        else
        {
            return addQuotedBizContext(name);
        }
    }

    /**
     * Builds the JSON string with SDK metadata.
     *
     * @param extraKey optional extra key appended to the envelope.
     * @param extraVal value for {@code extraKey}.
     * @return JSON string with SDK metadata, or an empty string on failure.
     */
    public String buildRequestBody(String extraKey, String extraVal)
    {
        try
        {
            JSONObject config = new JSONObject();
            config.put(appKeyParam, "2014052600006128");
            config.put(typeParam, "and_lite");
            config.put(sdkVersionParam, "h.a.3.8.00");
            // Same system-app exclusion as in fillDefaultParams.
            if (!appName.contains(settingMarker) || !RandomUtils.isSystemApp(appContext))
            {
                config.put(appNameParam, appName);
            }
            config.put(appVersionParam, appVersion);
            config.put(sdkStartTimeParam, System.currentTimeMillis());
            config.put(extInfoParam, buildExtInfo());
            // Activity name and launch mode joined by '|', or the literal string null when no
            // activity info was found.
            config.put(actInfoParam, activityInfo != null ? activityInfo.name + "|" + activityInfo.launchMode : "null");

            if (!TextUtils.isEmpty(extraKey))
            {
                config.put(extraKey, extraVal);
            }

            return config.toString();
        }
        catch (Throwable e)
        {
            SdkLogger.logThrowable(e);
        }

        // The empty result makes wrapWithDefaults produce a biz context key with no value.
        return "";
    }

    /**
     * Collects the extInfo values, currently the link token.
     */
    private JSONObject buildExtInfo()
    {
        JSONObject ext = new JSONObject();
        try
        {
            ext.put(apLinkTokenParam, this.token);
        }
        catch (Throwable e)
        {

        }
        return ext;
    }

    public static HashMap<String, String> buildTrackingParams(SdkRequest session)
    {
        HashMap<String, String> params = new HashMap<>();
        // A null session gives an empty map.
        if (session != null)
        {
            params.put("sdk_ver", "15.8.00");
            params.put("app_name", session.appName);
            params.put("token", session.token);
            params.put("call_type", session.callType);
            params.put("ts_api_invoke", String.valueOf(session.startTime));
        }
        return params;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public Context getAppContext()
    {
        return appContext;
    }
}
