/*
 * Marker binder interface with no methods, implemented by StringProviderProxy.
 */
package app.analytics.service;

import android.os.IInterface;

public interface StringProvider extends IInterface {
}
