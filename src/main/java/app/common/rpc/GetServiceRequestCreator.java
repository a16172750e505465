/*
 * Rebuilds a GetServiceRequest from a SafeParcel-encoded Parcel. createFromParcel reads the object
 * header to learn where the object ends. It then reads tagged fields in whatever order they appear
 * until it reaches that position. Finally it passes everything it collected to the
 * GetServiceRequest constructor.
 */
package app.common.rpc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class  GetServiceRequestCreator
    implements Parcelable.Creator
{

    public GetServiceRequestCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // end is the parcel position just past this object; the loop stops there, leaving any data
        // that follows for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field absent from the parcel keeps its default here: zero, false or null.
        int version = 0;
        int serviceId = 0;
        int clientVersion = 0;
        boolean supportsConnectionInfo = false;
        String callingPackage = null;
        IBinder accessorBinder = null;
        Scope scopes[] = null;
        Bundle bundle = null;
        Account account = null;
        Feature defaultFeatures[] = null;
        Feature apiFeatures[] = null;
        while(parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            // Unknown ids, including 9, which has no case, are skipped using the size in their
            // header, so the loop carries on to the next field.
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                break;

            case 1:
                version = SafeParcelReader.readInt(parcel, header);
                break;

            case 2:
                serviceId = SafeParcelReader.readInt(parcel, header);
                break;

            case 3:
                clientVersion = SafeParcelReader.readInt(parcel, header);
                break;

            case 4:
                callingPackage = SafeParcelReader.createString(parcel, header);
                break;

            case 5:
                accessorBinder = SafeParcelReader.readIBinder(parcel, header);
                break;

            case 6:
                scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                break;

            case 7:
                bundle = SafeParcelReader.createBundle(parcel, header);
                break;

            case 8:
                account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                break;

            case 10:
                defaultFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                break;

            case 11:
                apiFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                break;

            case 12:
                supportsConnectionInfo = SafeParcelReader.readBoolean(parcel, header);
                break;
            }
        }
        // Checks that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, accessorBinder, scopes, bundle, account, defaultFeatures, apiFeatures, supportsConnectionInfo);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Required by Parcelable.Creator for typed arrays; the elements start as null.
        return new GetServiceRequest[size];
    }
}
