package app.availability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The availability check: no Play services, and a Play services that isn't Google-signed. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityCheckTest {

    @Test
    public void missingPlayServicesIsServiceMissing() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(ConnectionResult.SERVICE_MISSING,
                PlayServicesUtil.getGmsAvailabilityCode(context, false, PlayServicesUtil.googlePlayServicesVersion));
    }

    @Test
    public void unsignedPlayServicesIsRefusedByTheCertificateCheck() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = PlayServicesUtil.GMS_PACKAGE;
        gms.versionCode = PlayServicesUtil.googlePlayServicesVersion + 1;
        gms.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = PlayServicesUtil.GMS_PACKAGE;
        gms.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(gms);

        assertEquals(ConnectionResult.SERVICE_INVALID,
                PlayServicesUtil.getGmsAvailabilityCode(context, false, PlayServicesUtil.googlePlayServicesVersion));
    }
}
