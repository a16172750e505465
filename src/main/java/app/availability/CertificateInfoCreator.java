/*
 * Rebuilds a zzk from a safe-parcel stream. validateObjectHeader gives the end position, and the
 * loop reads field headers until it reaches that position. Ids 1 to 4 fill the name, the binder
 * and the two flags. Any other id is skipped, so extra fields do not stop the read, and
 * ensureAtEnd checks that the reader finished exactly at the end.
 */
package app.availability;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzk;

public final class CertificateInfoCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Fields missing from the parcel keep these defaults: null, null, false, false.
    String name = null;
    IBinder caller = null;
    boolean isDebug = false;
    boolean isTrusted = false;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          caller = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 3:
          isDebug = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 4:
          isTrusted = SafeParcelReader.readBoolean(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzk(name, caller, isDebug, isTrusted);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array so callers can hold zzk elements without casting.
    return new zzk[size];
  }
}
