/*
 * Checks each permission, asks only for the missing ones and reports the outcome to a
 * PermissionListener. When none are missing, onGranted runs at once. Otherwise a view-less
 * RequestFragment is added to the activity; it makes the request, receives the result, removes
 * itself and sorts the denials by whether the system still offers a rationale. The activity must
 * be a FragmentActivity for the cast to hold.
 */
package com.garvavia.network.mywork.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionListener. The request runs
 * through a view-less fragment so the result comes back here, not to the activity.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    private final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        // commitNow attaches the fragment before the next line, because requestPermissions needs
        // an attached fragment. Allowing state loss lets this run even after the activity state is
        // saved.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class RequestFragment extends Fragment {
        /**
         * A plain field that is not saved with the fragment, so it is null for a fragment the
         * system recreates, and the result is then dropped.
         */
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> neverAsk = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        denied.add(permissions[i]);
                    } else {
                        neverAsk.add(permissions[i]);
                    }
                }
            }
            // Removed before any callback runs, so the fragment is gone even if a listener throws.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            // One result can fire several callbacks. Example: one permission denied with a
            // rationale and one without gives onDenied and then onShouldShowRationale. An empty
            // result counts as all granted.
            if (denied.isEmpty() && neverAsk.isEmpty()) {
                listener.onGranted();
            }
            if (!denied.isEmpty()) {
                listener.onDenied(denied);
            }
            if (!neverAsk.isEmpty()) {
                listener.onShouldShowRationale(neverAsk);
            }
        }
    }
}
