/*
 * Cookie store contract that can also wipe every stored cookie.
 */
package app.net.http;

import app.sdk.kit.httpcore.CookieStore;

public interface ClearableCookieStore extends CookieStore {

    void clearAll();
}
