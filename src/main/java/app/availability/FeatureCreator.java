/*
 * Rebuilds a Feature from a safe-parcel stream. The end position comes from the object header, and
 * fields are read until it is reached. Id 1 is a string, 2 an int and 3 a long. Other ids are
 * skipped, and ensureAtEnd verifies the final position.
 */
package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String videoName = null;
    // Stays -1 when field 3 is absent, while the int defaults to 0.
    long videoViews = -1;
    int videoMaxWidth = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          videoName = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          videoMaxWidth = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          videoViews = SafeParcelReader.readLong(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The int read from field 2 is passed second, before the long.
    return new Feature(videoName, videoMaxWidth, videoViews);
  }

  @Override
  public final Object[] newArray(int size) {
    return new Feature[size];
  }
}
