/*
 * Rebuilds a zaj from a Parcel. A loop reads field headers until the position reaches the end
 * value read first, keeping field 1 as an int, field 2 as a ConnectionResult and field 3 as a
 * ResolveAccountResponse, each through its own CREATOR. The three values are then passed to the
 * zaj constructor.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaj;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Defaults for absent fields are version 0 and null for both nested objects.
		int versionCode = 0;
		ConnectionResult connectionResult = null;
		ResolveAccountResponse resolveAccountResponse = null;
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
					connectionResult = SafeParcelReader.OooOoo(parcel, fieldId,
							ConnectionResult.CREATOR);
					break;
				}
				case 3: {
					resolveAccountResponse = SafeParcelReader.OooOoo(parcel, fieldId,
							ResolveAccountResponse.CREATOR);
					break;
				}
				default: {
					// Field numbers outside 1 to 3 land here and are not stored.
					SafeParcelReader.Oooooo0(parcel, fieldId);
					break;
				}
			}
		}
		SafeParcelReader.Oooo0oO(parcel, length);
		return new zaj(versionCode, connectionResult, resolveAccountResponse);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zaj[size];
	}

}
