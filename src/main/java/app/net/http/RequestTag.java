package app.net.http;

/**
 * The log prefix of one request, carried as its tag so the log interceptor can print it.
 */
public class RequestTag {

    public final String prefix;

    public RequestTag(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
