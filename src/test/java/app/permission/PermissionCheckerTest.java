/*
 * Checks, under Robolectric, the shared permission checker. The same object comes back for a
 * context and for its application context. Its self-permission answer follows what the shadow
 * application grants. Its uid lookup accepts this app's package for the app's own uid and refuses
 * another package name. It reports that the caller is not an instant app.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared checker: the app's permissions, which uid a package belongs to, instant-app state. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void checkerAnswersForThisAppAndRefusesAForeignPackageForItsUid() {
        Context context = RuntimeEnvironment.getApplication();
        PermissionChecker checker = PermissionCheckerHolder.getInstance(context);
        // Both lookups must yield one object, so code holding either context shares a single
        // checker.
        assertSame(checker, PermissionCheckerHolder.getInstance(context.getApplicationContext()));

        // Until the user grants the camera, the check answers denied.
        assertEquals(PackageManager.PERMISSION_DENIED, checker.checkSelfPermission(Manifest.permission.CAMERA));
        // The checker was obtained before this grant, so the next assertion shows it reads the
        // permission again at each call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED, checker.checkSelfPermission(Manifest.permission.CAMERA));
        assertTrue(checker.isPackageOfUid(Process.myUid(), context.getPackageName()));
        // A package name other than this app's must be refused for the app's own uid.
        assertFalse(checker.isPackageOfUid(Process.myUid(), "com.google.android.gms"));
        assertFalse(checker.isCallerInstantApp());
    }
}
