/*
 * Checks and requests runtime permissions for one activity, reporting either all requested
 * permissions as granted or the denied subset to a callback. request answers at once when nothing
 * is missing; otherwise the system's answer reaches the activity, which must forward it to
 * onRequestPermissionsResult. The last request code and permissions are kept so
 * handleActivityResult can recheck them later.
 */
package com.alvavia.cointrade.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to the callback.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private final Activity activity;
    private final PermissionCallback callback;
    /**
     * Set on each request call; only the most recent request can be rechecked.
     */
    private int lastRequestCode;
    private String[] lastPermissions;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Reports at once when every perm is granted; else toasts the rationale (if any) and asks
     * the system, whose answer comes through onRequestPermissionsResult.
     */
    public void request(int requestCode, String rationale, String... perms) {
        lastRequestCode = requestCode;
        lastPermissions = perms;
        // An empty perms array has nothing denied, so it reports granted with an empty list.
        if (deniedOf(perms).isEmpty()) {
            callback.onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(perms)));
            return;
        }
        if (rationale != null) {
            ToastUtils.show(rationale);
        }
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Does not compare requestCode with the last request; it reports whatever arrays the system
     * passed, pairing permissions[i] with grantResults[i].
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        report(requestCode, permissions, denied);
    }

    /**
     * Back from elsewhere (e.g. the settings screen): checks the last requested permissions again.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored; the current grant state decides.
        if (lastPermissions != null && requestCode == lastRequestCode) {
            report(requestCode, lastPermissions, deniedOf(lastPermissions));
        }
    }

    private List<String> deniedOf(String[] perms) {
        List<String> denied = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        return denied;
    }

    /**
     * On success the whole requested list is passed, as a fresh copy; on failure only the denied
     * ones.
     */
    private void report(int requestCode, String[] perms, List<String> denied) {
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(perms)));
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }
}
