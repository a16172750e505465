// Stand-in for Google Play services (play-services-basement): ClientIdentity (uid and package of a
// caller); only the constructor the project's creator calls.
package com.google.android.gms.common.internal;

public class ClientIdentity {
    public final int uid;
    public final String packageName;

    public ClientIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }
}
