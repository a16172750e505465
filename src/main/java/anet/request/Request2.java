package anet.request;

import anet.channel.request.BodyEntry;
import anetwork.channel.Header;
import anetwork.channel.IBodyHandler;
import anetwork.channel.Param;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Describes one HTTP request through getters and setters: method, headers, params, body, charset,
 * encoding, timeouts, redirect and retry settings.
 */
public interface Request2 {

    /**
     * Gets the HTTP request method.
     */
    String getMethod();

    /**
     * Sets the HTTP request method of this connection.
     *
     * @param method the HTTP request method
     */
    void setMethod(String method);

    /**
     * 设置读超时时间
     */
    void setReadTimeout(int readTimeout);

    /**
     * get requst readtimeout
     */
    int getReadTimeout();

    /**
     * 设置connect超时时间
     */
    void setConnectTimeout(int connectTimeout);

    /**
     * get requst connect timeout
     */
    int getConnectTimeout();

    /**
     * Return request headers associate with the connection
     *
     * @return request headers
     */
    List<Header> getHeaders();

    /**
     * get all parma object of the request
     */
    List<Param> getParams();

    /**
     * Append this header to original request headers.
     *
     * @param header the header to be appended
     */
    void addHeader(Header header);

    /**
     * Counterpart of addHeader(Header).
     */
    void removeHeader(Header header);

    /**
     * Add a pair of header field name and header value.
     *
     * @param name  a string field name of HTTP header
     * @param value a string header value of HTTP header
     */
    void addHeader(String name, String value);

    /**
     * set http headers to the request
     */
    void setHeaders(List<Header> headers);

    /**
     * Sets the request header field to the string value specified.
     *
     * @param name  a String specifying the header field
     * @param value a String specifying the header value
     */
    void setHeader(String name, String value);

    /**
     * get the header of the http request
     *
     * @param name a String specifying the header key
     * @return the header of the http request
     */
    String getHeader(String name);

    /**
     * get the headerfields of the http request
     *
     * @param name a String specifying the header key
     * @return the header of the http request
     */
    Header[] getHeaders(String name);

    /**
     * Sets the parameter to this request
     *
     * @param param Proceed parameter
     */
    void setParams(List<Param> param);

    /**
     * set bizId
     *
     * @param bizId bizId string
     */
    void setBizId(String bizId);

    /**
     * get bizid
     */
    String getBizId();

    /**
     * set the charset to this request
     *
     * @param charset charset
     */
    void setCharset(String charset);

    /**
     * get the charset of request
     */
    String getCharset();

    /**
     * get url
     */
    String getUrlString();

    /**
     * get the url location of http request
     *
     * @return @see {@link URL}
     */
    @Deprecated
    URL getURL();

    /**
     * Deprecated together with getURL and setURI. getUrlString is the accessor here that is not
     * deprecated.
     */
    @Deprecated
    URI getURI();

    /**
     * set the request uri
     *
     * @param uri {@link URI}
     */
    @Deprecated
    void setURI(URI uri);

    /**
     * get Body entry of the request
     */
    BodyEntry getBodyEntry();

    /**
     * set Body entry of the request
     */
    void setBodyEntry(BodyEntry bodyEntry);

    /**
     * get body handler
     */
    @Deprecated
    IBodyHandler getBodyHandler();

    /**
     * set body handler
     */
    @Deprecated
    void setBodyHandler(IBodyHandler bodyHandler);

    /**
     * get retry times
     */
    int getRetryTimes();

    /**
     * set retry times
     *
     * @param retryTimes
     */
    @Deprecated
    void setRetryTimes(int retryTimes);

    /**
     * get extend property of this request
     */
    Map<String, String> getExtProperties();

    /**
     * set request timeout
     */
    void setRequestTimeout(int requestTimeout);

    /**
     * set auto redirect
     */
    @Deprecated
    void setFollowRedirects(boolean followRedirects);

    /**
     * 设置内容编码
     */
    void setContentEncoding(String contentEncoding);

    /**
     * 获取内容编码
     */
    String getContentEncoding();

    /**
     * 设置是否重定向
     */
    void setRedirectEnable(boolean isRedirect);

    /**
     * 是否开启重定向
     */
    boolean isRedirectEnable();

    /**
     * 是否开启连接重试
     */
    @Deprecated
    boolean isRetryEnable();
}
