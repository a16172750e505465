// Stand-in for Google Play services (play-services-basement): Status, the outcome code of an API
// call, with the members the project calls under the names it calls them. It is itself a result
// (api.client.internal.ApiResult), as the project's PendingResult<Status> needs.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import api.client.internal.ApiResult;
import api.client.internal.StatusCreator;

public final class Status implements ApiResult, SafeParcelable {
    /** The success status. */
    public static final Status OooOooO = new Status(0);
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    private final int versionCode;
    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent pendingIntent;

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public Status(int statusCode) {
        this(statusCode, (String) null);
    }

    public Status(int statusCode, String statusMessage) {
        this(1, statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this(1, statusCode, statusMessage, pendingIntent);
    }

    public Status(ConnectionResult result) {
        this(1, result.getErrorCode(), result.getErrorMessage(), result.getResolution());
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public PendingIntent getResolution() {
        return pendingIntent;
    }

    public boolean hasResolution() {
        return pendingIntent != null;
    }

    /** Codes 0 and below are successes (-1 is "success, cached"). */
    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public boolean isCanceled() {
        return statusCode == 16;
    }

    public boolean isInterrupted() {
        return statusCode == 14;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    /** isSuccess under the name some callers use. */
    public boolean o0ooOoO() {
        return isSuccess();
    }

    /** getStatusCode under the name some callers use. */
    public int OoooOOo() {
        return getStatusCode();
    }

    /** hasResolution under the name some callers use. */
    public boolean OooooOO() {
        return hasResolution();
    }

    /** isCanceled under the name some callers use. */
    public boolean Ooooooo() {
        return isCanceled();
    }

    /** startResolutionForResult under the name some callers use. */
    public void oo0o0Oo(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        startResolutionForResult(activity, requestCode);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Status)) {
            return false;
        }
        Status other = (Status) o;
        return versionCode == other.versionCode && statusCode == other.statusCode
                && java.util.Objects.equals(statusMessage, other.statusMessage)
                && java.util.Objects.equals(pendingIntent, other.pendingIntent);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(versionCode, statusCode, statusMessage, pendingIntent);
    }

    @Override
    public String toString() {
        // This prints the numeric code beside the message. The library's Status prints a single
        // statusCode entry instead: the message if there is one, otherwise the code's name from
        // CommonStatusCodes.
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + ", resolution=" + pendingIntent + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, statusCode);
        SafeParcelWriter.writeString(dest, 2, statusMessage);
        SafeParcelWriter.writeParcelable(dest, 3, pendingIntent, flags);
        SafeParcelWriter.writeInt(dest, 1000, versionCode);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
