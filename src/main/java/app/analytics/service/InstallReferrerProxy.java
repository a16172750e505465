package app.analytics.service;

import android.os.IBinder;

/** Proxy of the install-referrer service in another process. */
public final class InstallReferrerProxy extends BinderProxy implements InstallReferrerService {
    public InstallReferrerProxy(IBinder binder) {
        super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }
}
