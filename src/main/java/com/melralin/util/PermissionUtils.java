package com.melralin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.lifecycle.LifecycleRegistry;

import java.lang.ref.WeakReference;

/**
 * Runtime permissions: checks, requests, the rationale shown before a request
 * (displayPermissionRationale) and the dialog shown after a denial (displayCanNotContinue).
 * Only one of these dialogs is shown at a time; pendingDialog holds it, and its listeners clear it.
 * The request codes are the callers': the result reaches the activity's onRequestPermissionsResult
 * (the fragment's, for a rationale given one).
 * Several callers know the same calls under other names; those names are kept below and lead to
 * the same code.
 */
public final class PermissionUtils {

    static WeakReference<android.support.v7.app.AlertDialog> pendingDialog = new WeakReference<>(null);

    /** Follow-up of a denial dialog that needs no action. */
    public static final Callback DEFAULT_ON_DENIED = new NoOpFinishCallback();
    public static final Callback rationaleCallback = new NoOpFinishCallback();

    // Request codes of the camera capture and of the group calendar and contacts permissions, as
    // MainActivity reads them in onRequestPermissionsResult.
    private static final int REQUEST_CAMERA = 23;
    private static final int REQUEST_CAMERA_STORAGE = 29;
    private static final int REQUEST_CONTACTS = 15;
    private static final int REQUEST_CONTACTS_AGAIN = 16;
    private static final int REQUEST_CALENDAR = 17;
    private static final int REQUEST_CALENDAR_AGAIN = 18;

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For a camera capture: true when the camera and storage permissions are both held. Otherwise
     * the first one missing is requested (23 for the camera, 29 for storage) and false returned.
     */
    public static boolean hasPermission(Activity activity) {
        if (!hasPermission(activity, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return false;
        }
        if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * True when there is at least one result and every result is granted. An empty result means
     * the request was interrupted.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For the log: each permission with its result, e.g. "[android.permission.CAMERA=granted]".
     */
    public static String describeResults(String[] permissions, int[] grantResults) {
        StringBuilder sb = new StringBuilder("[");
        int count = permissions == null ? 0 : permissions.length;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(permissions[i]).append('=');
            if (grantResults == null || i >= grantResults.length) {
                sb.append("unknown");
            } else {
                sb.append(grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
            }
        }
        return sb.append(']').toString();
    }

    public static boolean checkOrRequest(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId, new NoOpFinishCallback());
    }

    /**
     * True when the permission is held. Otherwise false: when the user has denied it before, the
     * rationale is shown first and the request is made from its positive button (onCancel runs
     * if the user backs out); else the permission is requested at once.
     */
    public static boolean checkOrRequest(Activity activity, String permission, int requestCode, int rationaleResId, Callback onCancel) {
        if (hasPermission(activity, permission)) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            displayPermissionRationale(activity, null, activity.getString(rationaleResId), permission, requestCode, null, onCancel);
        } else {
            AppLog.logDebug("PermissionsUtil: requesting " + permission + " requestCode=" + requestCode);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    /**
     * displayPermissionRationale: the rationale with a button that makes the request (from the
     * fragment when one is given) and a neutral button that runs onCancel, as cancelling does.
     */
    public static void requestWithRationale(Activity activity, String title, String message, String permission, int requestCode, Fragment fragment, Callback onCancel) {
        displayPermissionRationale(activity, title, message, permission, requestCode, fragment, onCancel);
    }

    private static void displayPermissionRationale(Activity activity, String title, String message, String permission, int requestCode, Fragment fragment, Callback onCancel) {
        if (isDialogPending() || activity.isFinishing()) {
            return;
        }
        AppLog.logDebug("PermissionsUtil.displayPermissionRationale: " + permission);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, new PermissionRequestListener(permission, requestCode, activity, fragment))
                .setNeutralButton(R.string.cancel, new RationaleNeutralListener(onCancel));
        builder.setOnCancelListener(new RationaleCancelListener(onCancel));
        if (title != null) {
            builder.setTitle(title);
        }
        showDialog(activity, builder.show());
    }

    /**
     * displayCanNotContinue: after a denial, tells the user what can't be done without the
     * permission. While the system may still ask, a retry button asks again with the same request
     * code; the neutral button and cancelling run onDone.
     */
    public static void showDeniedRationale(Activity activity, String permission, int messageResId, int requestCode, Callback onDone) {
        if (isDialogPending() || activity.isFinishing()) {
            return;
        }
        AppLog.logDebug("PermissionsUtil.displayCanNotContinue: " + permission);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
        builder.setMessage(messageResId)
                .setNeutralButton(R.string.ok, new NeutralFinishListener(onDone));
        builder.setOnCancelListener(new CancelFinishListener(onDone));
        if (requestCode >= 0 && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            builder.setPositiveButton(R.string.retry, new PermissionRetryListener(activity, permission, requestCode));
        }
        showDialog(activity, builder.show());
    }

    /**
     * Holds the shown dialog; a screen with lifecycle listeners closes it when it next resumes,
     * stops, is left or ends.
     */
    private static void showDialog(Activity activity, android.support.v7.app.AlertDialog dialog) {
        pendingDialog = new WeakReference<>(dialog);
        if (activity instanceof LifecycleRegistry) {
            ((LifecycleRegistry) activity).addListener2(new DialogCloser(dialog, (LifecycleRegistry) activity));
        }
    }

    /**
     * displayCanNotContinue with nothing to do afterwards and no retry.
     */
    public static void showRationale(Activity activity, String permission, int messageResId) {
        showDeniedRationale(activity, permission, messageResId, -1, new NoOpFinishCallback());
    }

    /**
     * The group calendar permission, asked for with 17, or 18 when asking again. True when held.
     */
    public static boolean checkCalendarPermission(Activity activity, boolean askAgain) {
        if (hasPermission(activity, Manifest.permission.WRITE_CALENDAR)
                && hasPermission(activity, Manifest.permission.READ_CALENDAR)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                askAgain ? REQUEST_CALENDAR_AGAIN : REQUEST_CALENDAR);
        return false;
    }

    /**
     * The contacts permission, asked for with 15, or 16 when asking again. True when held.
     */
    public static boolean checkContactsPermission(Activity activity, boolean askAgain) {
        if (hasPermission(activity, Manifest.permission.READ_CONTACTS)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS},
                askAgain ? REQUEST_CONTACTS_AGAIN : REQUEST_CONTACTS);
        return false;
    }

    private static boolean isDialogPending() {
        AlertDialog dialog = pendingDialog.get();
        return dialog != null && dialog.isShowing();
    }

    // The same calls under the names other callers use.

    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean isAllGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean areAllGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean isGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static String describePermissions(String[] permissions, int[] grantResults) {
        return describeResults(permissions, grantResults);
    }

    public static String describe(String[] permissions, int[] grantResults) {
        return describeResults(permissions, grantResults);
    }

    public static boolean checkPermission(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId);
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId);
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode, int rationaleResId, Callback onCancel) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId, onCancel);
    }

    public static boolean ensurePermission(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId);
    }

    public static boolean ensurePermission(Activity activity, boolean askAgain) {
        return checkCalendarPermission(activity, askAgain);
    }

    public static boolean requestIfMissing(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId);
    }

    public static boolean requestIfNeeded(Activity activity, String permission, int requestCode, int rationaleResId, Callback onCancel) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId, onCancel);
    }

    public static boolean requestPermissionIfNeeded(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId);
    }

    public static boolean requestPermissionOrRationale(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId);
    }

    public static boolean checkOrRequestPermission(Activity activity, String permission, int requestCode, int rationaleResId) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId);
    }

    public static boolean checkOrRequestPermission(Activity activity, String permission, int requestCode, int rationaleResId, Callback onCancel) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId, onCancel);
    }

    public static boolean requestWithRationale(Activity activity, String permission, int requestCode, int rationaleResId, Callback onCancel) {
        return checkOrRequest(activity, permission, requestCode, rationaleResId, onCancel);
    }

    public static void showPermissionDeniedDialog(Activity activity, String permission, int messageResId, int requestCode, Callback onDone) {
        showDeniedRationale(activity, permission, messageResId, requestCode, onDone);
    }

    public static void showBlockedDialog(Activity activity, String permission, int messageResId, int requestCode, Callback onDone) {
        showDeniedRationale(activity, permission, messageResId, requestCode, onDone);
    }

    public static void requestAfterDenial(Activity activity, String permission, int messageResId, int requestCode, Callback onDone) {
        showDeniedRationale(activity, permission, messageResId, requestCode, onDone);
    }

    public static void showPermissionRationale(Activity activity, String permission, int messageResId, int requestCode, Callback onDone) {
        showDeniedRationale(activity, permission, messageResId, requestCode, onDone);
    }

    public static void showPermissionRationale(Activity activity, String permission, int messageResId) {
        showRationale(activity, permission, messageResId);
    }

    public static void showPermissionDenied(Activity activity, String permission, int messageResId) {
        showRationale(activity, permission, messageResId);
    }

    public static void showDeniedRationale(Activity activity, String permission, int messageResId) {
        showRationale(activity, permission, messageResId);
    }
}
