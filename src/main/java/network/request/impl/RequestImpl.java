/*
 * Holds the settings of one outgoing request as plain mutable fields behind the Request interface.
 * Every constructor sets GET, two retries and utf-8. Timeouts stay 0 until they are set. Getters
 * return the stored lists and maps themselves, so objects passed to setters stay shared with the
 * caller. URL and URI objects are parsed lazily from urlString and cached. Cookie control lives in
 * the extra-property map under EnableCookie. Headers can be replaced as a whole list, appended to,
 * looked up ignoring case, or replaced by name.
 */
package network.request.impl;

import android.text.TextUtils;

import anet.channel.request.BodyEntry;
import anet.channel.util.ALog;

import anetwork.channel.IBodyHandler;
import anetwork.channel.Header;
import anetwork.channel.Param;
import anetwork.channel.Request;

import anetwork.channel.entity.BasicHeader;
import anetwork.channel.entity.BodyHandlerEntry;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestImpl implements Request {

    public boolean autoRedirect = true;
    public String charset;
    public int connectTimeout;
    /**
     * Stays null until the first setExtProperty call with a non-empty key.
     */
    public Map<String, String> extParams;
    /**
     * Stays null until setHeaders, addHeader or setHeader supplies a list.
     */
    public List<Header> headers;
    @Deprecated
    public URI cachedUri;
    @Deprecated
    public URL cachedUrl;
    public String method;
    public List<Param> params;
    public int readTimeout;
    /**
     * Kept as a string; the int overload stores its decimal form.
     */
    public String seqNo;
    /**
     * Holds either a caller's BodyEntry or a BodyHandlerEntry wrapping a handler. Null means no
     * body.
     */
    public BodyEntry body;
    public int retryTimes;
    /**
     * Backs the bizId getters and setters, and is passed to the log calls in getURL and getURI.
     */
    public String tag;
    public String urlString;

    /**
     * urlString stays null, so getURL and getURI return null until a URL is supplied.
     */
    public RequestImpl() {
        this.method = "GET";
        this.retryTimes = 2;
        this.charset = "utf-8";
        this.body = null;
    }

    @Deprecated
    public RequestImpl(URI uri) {
        this.method = "GET";
        this.retryTimes = 2;
        this.charset = "utf-8";
        this.body = null;
        this.cachedUri = uri;
        this.urlString = uri.toString();
    }

    @Deprecated
    public RequestImpl(URL url) {
        this.method = "GET";
        this.retryTimes = 2;
        this.charset = "utf-8";
        this.body = null;
        this.cachedUrl = url;
        this.urlString = url.toString();
    }

    public RequestImpl(String urlString) {
        this.method = "GET";
        this.retryTimes = 2;
        this.charset = "utf-8";
        this.body = null;
        this.urlString = urlString;
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    @Override
    public BodyEntry getBodyEntry() {
        return this.body;
    }

    @Override
    @Deprecated
    public IBodyHandler getBodyHandler() {
        // Returns null even after setBodyHandler, because the handler is reachable only inside the
        // entry returned by getBodyEntry.
        return null;
    }

    @Override
    public List<Header> getHeaders() {
        return this.headers;
    }

    @Override
    public String getMethod() {
        return this.method;
    }

    @Override
    public List<Param> getParams() {
        return this.params;
    }

    @Override
    public int getReadTimeout() {
        return this.readTimeout;
    }

    @Override
    public int getRetryTime() {
        return this.retryTimes;
    }

    @Override
    public String getSeqNo() {
        return this.seqNo;
    }

    @Override
    @Deprecated
    public URL getURL() {
        // Parses urlString once and caches the result. A malformed string is logged with the tag
        // and yields null. Because nothing is cached on failure, the parse is tried again on the
        // next call.
        if (this.cachedUrl != null) {
            return this.cachedUrl;
        }
        if (this.urlString != null) {
            try {
                this.cachedUrl = new URL(this.urlString);
            } catch (Exception e) {
                ALog.e("anet.RequestImpl", "url error", this.tag, e, new Object[0]);
                return this.cachedUrl;
            }
        }
        return this.cachedUrl;
    }

    @Override
    public String getUrlString() {
        return this.urlString;
    }

    @Override
    @Deprecated
    public URI getURI() {
        // Same lazy scheme as getURL, but using URI parsing. The two parsers accept different
        // strings, so one of the two getters can return null while the other succeeds.
        if (this.cachedUri != null) {
            return this.cachedUri;
        }
        if (this.urlString != null) {
            try {
                this.cachedUri = new URI(this.urlString);
            } catch (Exception e) {
                ALog.e("anet.RequestImpl", "uri error", this.tag, e, new Object[0]);
                return this.cachedUri;
            }
        }
        return this.cachedUri;
    }

    @Override
    public boolean getFollowRedirects() {
        return this.autoRedirect;
    }

    @Override
    @Deprecated
    public boolean isCookieEnabled() {
        // Only the exact value "false" disables cookies. A missing map, a missing key or any other
        // value counts as enabled.
        return !"false".equals(getExtProperty("EnableCookie"));
    }

    @Override
    public void setFollowRedirects(boolean autoRedirect2) {
        this.autoRedirect = autoRedirect2;
    }

    @Override
    public void setBodyEntry(BodyEntry body2) {
        this.body = body2;
    }

    @Override
    public void setBodyHandler(IBodyHandler bodyHandler) {
        // Overwrites any BodyEntry set earlier, since both setters share the body field.
        this.body = new BodyHandlerEntry(bodyHandler);
    }

    @Override
    public void setCharset(String charset2) {
        this.charset = charset2;
    }

    @Override
    public void setConnectTimeout(int connectTimeout2) {
        this.connectTimeout = connectTimeout2;
    }

    @Override
    @Deprecated
    public void setCookieEnabled(boolean enabled) {
        setExtProperty("EnableCookie", enabled ? "true" : "false");
    }

    @Override
    public void setHeaders(List<Header> headers2) {
        this.headers = headers2;
    }

    @Override
    public void setMethod(String method2) {
        this.method = method2;
    }

    @Override
    public void setParams(List<Param> params2) {
        this.params = params2;
    }

    @Override
    public void setReadTimeout(int readTimeout2) {
        this.readTimeout = readTimeout2;
    }

    @Override
    public void setRetryTime(int retryTimes2) {
        this.retryTimes = retryTimes2;
    }

    @Override
    public void setSeqNo(String seqNo2) {
        this.seqNo = seqNo2;
    }

    @Deprecated
    public void setSeqNo(int seqNo2) {
        this.seqNo = String.valueOf(seqNo2);
    }

    @Override
    @Deprecated
    public void setUri(URI uri) {
        // Only the cached URI changes; urlString and cachedUrl keep their old values.
        this.cachedUri = uri;
    }

    @Deprecated
    public void setUrl(URL url) {
        // urlString follows the new URL, but a cachedUri built from the old string is still
        // returned by getURI.
        this.cachedUrl = url;
        this.urlString = url.toString();
    }

    @Override
    public String getBizId() {
        return this.tag;
    }

    @Override
    public void setBizId(String tag2) {
        this.tag = tag2;
    }

    @Override
    public void setBizId(int bizId) {
        this.tag = String.valueOf(bizId);
    }

    @Override
    public Map<String, String> getExtProperties() {
        return this.extParams;
    }

    @Override
    public void setExtProperty(String key, String value) {
        // Null or empty keys are ignored. The map is created on first use, and HashMap accepts a
        // null value.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (this.extParams == null) {
            this.extParams = new HashMap();
        }
        this.extParams.put(key, value);
    }

    @Override
    public String getExtProperty(String key) {
        if (this.extParams == null) {
            return null;
        }
        return this.extParams.get(key);
    }

    @Override
    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            if (this.headers == null) {
                this.headers = new ArrayList();
            }
            BasicHeader header = new BasicHeader(name, value);
            this.headers.add(header);
        }
    }

    @Override
    public Header[] getHeaders(String name) {
        // Collects every header whose name matches ignoring case, skipping null entries and null
        // names. Returns null rather than an empty array when nothing matches or no list exists.
        if (name == null) {
            return null;
        }
        List<Header> hs = new ArrayList<>();
        if (this.headers != null) {
            for (int i = 0; i < this.headers.size(); i++) {
                if (!(this.headers.get(i) == null || this.headers.get(i).getName() == null || !this.headers.get(i).getName().equalsIgnoreCase(name))) {
                    hs.add(this.headers.get(i));
                }
            }
            if (hs.size() > 0) {
                Header[] handers = new Header[hs.size()];
                hs.toArray(handers);
                return handers;
            }
        }
        return null;
    }

    @Override
    public void setHeader(Header hd) {
        if (hd == null) {
            return;
        }
        if (this.headers == null) {
            this.headers = new ArrayList();
        }
        // Only the first case-insensitive match is replaced; later duplicates added by addHeader
        // remain. Example: with [A, B], setting b replaces index 1 and stops with i=1, below size
        // 2, so nothing is appended. Setting C runs i to 2 and appends.
        int index = this.headers.size();
        int i = 0;
        while (true) {
            if (i >= index) {
                break;
            }
            String name = this.headers.get(i).getName();
            if (hd.getName().equalsIgnoreCase(name)) {
                this.headers.set(i, hd);
                break;
            }
            i++;
        }
        // 未找到同名 header 时追加
        if (i >= this.headers.size()) {
            this.headers.add(hd);
        }
    }

    @Override
    public void removeHeader(Header header) {
        if (this.headers != null) {
            // Removes the first element equal to header under Header's own equals. It does nothing
            // when no list was ever created.
            this.headers.remove(header);
        }
    }
}
