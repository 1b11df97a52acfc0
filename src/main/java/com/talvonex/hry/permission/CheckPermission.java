package com.talvonex.hry.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for the permissions that belong to a request code and reports the outcome, without help
 * from the activity: a headless fragment added to the activity makes the request and receives the
 * answer.
 * <ul>
 * <li>103: location</li>
 * <li>111: camera and pictures</li>
 * </ul>
 */
public abstract class CheckPermission {

    /**
     * The tag lets later calls find the fragment already added to this activity instead of adding
     * another.
     */
    private static final String TAG = "com.talvonex.hry.permission.CheckPermission";

    private final Activity activity;

    public CheckPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * All the permissions of the request code are granted.
     */
    public abstract void permissionSuccess();

    /**
     * At least one of them was refused.
     */
    public void negativeButton() {
    }

    /**
     * Calls permissionSuccess at once when everything is granted already; otherwise asks, and the
     * answer calls permissionSuccess or negativeButton.
     */
    public void permission(int requestCode) {
        String[] permissions = permissionsOf(requestCode);
        boolean granted = true;
        for (String p : permissions) {
            // With &=, every permission is checked, and the result is true only when all of them
            // are granted.
            granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionSuccess();
            return;
        }
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            try {
                // commitNow attaches the fragment before requestPermissions runs, because a
                // fragment that is not attached cannot make the request.
                fm.beginTransaction().add(fragment, TAG).commitNow();
            } catch (IllegalStateException busy) {
                // Asked while the activity's fragments are being changed (from a page's onCreateView): ask once
                // that has run.
                new Handler(Looper.getMainLooper()).post(() -> permission(requestCode));
                return;
            }
        }
        // One fragment serves every caller, so only the latest CheckPermission receives the
        // answer.
        fragment.check = this;
        fragment.requestPermissions(permissions, requestCode);
    }

    private static String[] permissionsOf(int requestCode) {
        // Any code other than 103 gets the camera set.
        if (requestCode == 103) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        // From Android 13 (TIRAMISU), READ_MEDIA_IMAGES takes the place of WRITE_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Receives the answer to the request it made for the last CheckPermission.
     */
    public static class RequestFragment extends Fragment {
        CheckPermission check;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // check is a plain field, so a recreated fragment has none and the answer is dropped.
            if (check == null) {
                return;
            }
            // An empty result, as from an interrupted request, counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                check.permissionSuccess();
            } else {
                check.negativeButton();
            }
        }
    }
}
