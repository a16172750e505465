// Stand-in for Google Play services (play-services-basement): Scope, one OAuth scope an API needs.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import api.client.internal.ScopeCreator;

public final class Scope implements SafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();

    private final int versionCode;
    private final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        // Whitespace-only scopeUri values are rejected here. The library's Scope rejects only null
        // or empty ones, because its check uses TextUtils.isEmpty, which does not trim.
        if (scopeUri == null || scopeUri.trim().isEmpty()) {
            throw new IllegalArgumentException("scopeUri must not be null or empty");
        }
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }

    public Scope(String scopeUri) {
        this(1, scopeUri);
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Scope && scopeUri.equals(((Scope) o).scopeUri);
    }

    @Override
    public int hashCode() {
        return scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return scopeUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeString(dest, 2, scopeUri);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
