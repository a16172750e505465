/*
 * Rebuilds a zaa from a Parcel. A loop reads each field header until the position reaches the end
 * value read first. Fields 1 and 2 are stored as ints and field 3 is read through Intent.CREATOR,
 * and then zaa is built from the three values.
 */
package app.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaa;

public final class IntentResultCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Absent fields keep these defaults, so a parcel without field 3 gives zaa a null Intent.
		int versionCode = 0;
		int type = 0;
		Intent intent = null;
		int fieldId;
		int length = SafeParcelReader.Oooooo(parcel);
		while (parcel.dataPosition() < length) {
			fieldId = SafeParcelReader.OoooOOo(parcel);
			switch (SafeParcelReader.Oooo0oo(fieldId)) {
				case 1: {
					versionCode = SafeParcelReader.OoooOoO(parcel, fieldId);
					break;
				}
				case 2: {
					type = SafeParcelReader.OoooOoO(parcel, fieldId);
					break;
				}
				case 3: {
					intent = SafeParcelReader.OooOoo(parcel, fieldId,
							Intent.CREATOR);
					break;
				}
				default: {
					SafeParcelReader.Oooooo0(parcel, fieldId);
					break;
				}
			}
		}
		SafeParcelReader.Oooo0oO(parcel, length);
		return new zaa(versionCode, type, intent);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zaa[size];
	}

}
