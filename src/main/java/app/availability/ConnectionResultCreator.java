/*
 * Rebuilds a ConnectionResult from a safe-parcel stream. The object header gives the end position,
 * and field headers are read until the parcel reaches it. Ids 1 and 2 are ints for the version and
 * status codes, 3 is a nested PendingIntent and 4 is the message. Any other id is skipped, and
 * ensureAtEnd confirms the read stopped exactly at the end.
 */
package app.availability;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    String message = null;
    PendingIntent pendingIntent = null;
    // Both codes stay 0, and the intent and message stay null, when their fields are absent.
    int statusCode = 0;
    int versionCode = 0;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          statusCode = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          // The nested PendingIntent is read from the same parcel with its own CREATOR.
          pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
          break;
        case 4:
          message = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionResult(versionCode, statusCode, pendingIntent, message);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array so callers get ConnectionResult elements.
    return new ConnectionResult[size];
  }
}
