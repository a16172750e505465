/*
 * Collects permission names and two callbacks; start then checks each name and asks the system
 * only for those not yet granted. The system request goes through a RequestFragment with no UI,
 * which calls requestPermissions in its onCreate. Its result handler passes the denied names back
 * to the same PermissionRequest and then removes the fragment. deliver is the single exit point,
 * and an empty denied list means success.
 */
package lib.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: PermissionRequest.with(activity).permission(...).onGranted(...)
 * .onDenied(...).start(). When everything is granted already, onGranted runs at once; otherwise
 * the system dialog is shown through a hidden fragment and onGranted (all granted) or onDenied
 * (with the denied ones) follows.
 */
public class PermissionRequest {

    private static final String TAG = "lib.permission.request";
    /**
     * Tags the fragment's own request, so results carrying any other request code are ignored.
     */
    private static final int REQUEST_CODE = 0x5045;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback granted;
    private PermissionCallback denied;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public PermissionRequest onGranted(PermissionCallback callback) {
        this.granted = callback;
        return this;
    }

    public PermissionRequest onDenied(PermissionCallback callback) {
        this.denied = callback;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When nothing is missing, the granted callback runs synchronously on the caller's
            // thread and no fragment is added.
            deliver(new ArrayList<String>());
            return;
        }
        // Without a FragmentActivity there is nowhere to host the fragment, so the missing
        // permissions are reported as denied straight away.
        if (!(activity instanceof FragmentActivity)) {
            deliver(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fragment holds this request only in a field, so a recreated fragment has no request,
        // which its onCreate handles.
        fragment.request = this;
        fragment.names = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    private void deliver(List<String> deniedNames) {
        if (deniedNames.isEmpty()) {
            if (granted != null) {
                // onGranted receives a copy of every requested name, including names that were
                // already granted before start.
                granted.onResult(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            denied.onResult(deniedNames);
        }
    }

    /**
     * Hidden fragment that receives the permission result.
     */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] names;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated after process death without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            List<String> deniedNames = new ArrayList<>();
            // Empty result arrays mean the request was interrupted, so every requested name counts
            // as denied.
            if (permissions.length == 0) {
                deniedNames.addAll(Arrays.asList(names));
            }
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant entry counts as denied, so a result array shorter than the names
                // cannot push the loop out of bounds.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedNames.add(permissions[i]);
                }
            }
            request.deliver(deniedNames);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
