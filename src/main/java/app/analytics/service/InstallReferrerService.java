package app.analytics.service;

import android.os.IInterface;

/**
 * Binder interface of the store's install-referrer service
 * (com.google.android.finsky.externalreferrer.IGetInstallReferrerService).
 */
public interface InstallReferrerService extends IInterface {
}
