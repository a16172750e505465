/*
 * Checks the availability code PlayServicesUtil gives when Play services is absent and when it is
 * installed with a certificate that fails the signature check. It also checks that AdFlags,
 * without Play services, answers every read with the caller's default.
 */
package app.availability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.google.android.gms.common.ConnectionResult;

import app.ads.flags.AdFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The availability check: no Play services, and a Play services that isn't Google-signed; the ads flags without it. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityCheckTest {

    @Test
    public void missingPlayServicesIsServiceMissing() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's package manager has no Play services package installed, so the check
        // reports SERVICE_MISSING.
        assertEquals(ConnectionResult.SERVICE_MISSING,
                PlayServicesUtil.getGmsAvailabilityCode(context, false, PlayServicesUtil.googlePlayServicesVersion));
        // Without Play services there are no ads flags either: a read answers the caller's default.
        AdFlags flags = new AdFlags(context);
        // The flag names are absent. The true and 0.5f that come back are only the defaults passed
        // in.
        assertEquals(true, flags.getBoolean("absent", true));
        assertEquals(0.5f, flags.getFloat("absent", 0.5f), 0f);
    }

    @Test
    public void unsignedPlayServicesIsRefusedByTheCertificateCheck() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = PlayServicesUtil.GMS_PACKAGE;
        // The version is one above the required version, so the version check passes and only the
        // signature can fail.
        gms.versionCode = PlayServicesUtil.googlePlayServicesVersion + 1;
        // Signs the package with arbitrary bytes that match no Google certificate.
        gms.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = PlayServicesUtil.GMS_PACKAGE;
        gms.applicationInfo.enabled = true;
        // Installing the package through the shadow makes it visible to the availability check.
        shadowOf(context.getPackageManager()).installPackage(gms);

        // Installed, enabled and new enough, but refused by the certificate check, it reports
        // SERVICE_INVALID.
        assertEquals(ConnectionResult.SERVICE_INVALID,
                PlayServicesUtil.getGmsAvailabilityCode(context, false, PlayServicesUtil.googlePlayServicesVersion));
    }
}
