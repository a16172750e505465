package app.ads.intents;

/** Search intent constants.
 *
 * <p>To search: {@link #SEARCH_ACTION}
 */
public class SearchIntents {
    /**
     * Key for accessing the query string from an #SEARCH_ACTION intent.
     */
    public static final String QUERY_KEY = "query";

    /**
     * The search action/intent.
     */
    public static final String SEARCH_ACTION = "com.google.android.gms.actions.SEARCH_ACTION";
}
