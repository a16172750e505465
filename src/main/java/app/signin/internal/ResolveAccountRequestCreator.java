/*
 * Rebuilds a zah from a Parcel by reading field headers until the position reaches the end value
 * read first. Field 1 is taken as an int version code and field 2 through
 * ResolveAccountRequest.CREATOR, and zah is then constructed from both.
 */
package app.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zah;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int versionCode = 0;
		// Stays null if field 2 is absent, and zah receives it as is.
		ResolveAccountRequest resolveAccountRequest = null;
		int fieldId;
		int length = SafeParcelReader.Oooooo(parcel);
		while (parcel.dataPosition() < length) {
			fieldId = SafeParcelReader.OoooOOo(parcel);
			// Field numbers other than 1 and 2 are handed to Oooooo0 with their header rather than
			// stored.
			switch (SafeParcelReader.Oooo0oo(fieldId)) {
				case 1: {
					versionCode = SafeParcelReader.OoooOoO(parcel, fieldId);
					break;
				}
				case 2: {
					resolveAccountRequest = SafeParcelReader.OooOoo(parcel, fieldId,
							ResolveAccountRequest.CREATOR);
					break;
				}
				default: {
					SafeParcelReader.Oooooo0(parcel, fieldId);
					break;
				}
			}
		}
		SafeParcelReader.Oooo0oO(parcel, length);
		return new zah(versionCode, resolveAccountRequest);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zah[size];
	}

}
