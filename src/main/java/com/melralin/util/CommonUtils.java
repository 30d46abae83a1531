package com.melralin.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.ads.AdUtils;
import com.melralin.bali.ui.main.BbmTablayout;
import com.melralin.model.AppFeature;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessageFactory;
import com.melralin.model.MessageType;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.lists.StringCallback;
import com.melralin.ui.activities.DirectlyPostImageActivity;
import com.melralin.ui.dateofbirth.BottomSheetItem;
import com.melralin.ui.dateofbirth.BottomSheetMenu;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.briroto.BrirotoShareCache;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.imagepicker.ImagePickerActivity;
import com.briroto.android.a.af;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CommonUtils {
    /**
     * Copies a raw sound resource to the given path (unless it already exists and overwrite is false) and
     * registers it with the media store.
     */
    static void installSoundFile(Context context, int rawResId, String filePath, String title, boolean isRingtone,
            boolean isNotification, boolean overwrite) {
        FileOutputStream outputStream = null;
        // With overwrite, the old file is deleted first. A failed delete is only logged, because
        // the copy below still runs and FileOutputStream truncates the existing file.
        if (overwrite) {
            try {
                if (new File(filePath).delete()) {
                    BbmLog.logDebug("File deletion successful.");
                }
            } catch (Exception e) {
                BbmLog.logDebug("File deletion exception: ", e);
            }
        }
        InputStream inputStream = null;
        try {
            // Without overwrite, an existing file is kept as is, but it is still registered with
            // the media store below.
            if (!new File(filePath).exists() || overwrite) {
                inputStream = context.getResources().openRawResource(rawResId);
                outputStream = new FileOutputStream(filePath);
                byte[] buffer = new byte[1024];
                int read;
                // The copy loop stops at the first read that returns 0 or -1.
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException | IllegalArgumentException | Resources.NotFoundException e) {
            // A failed copy returns before the media store step, so a partial file is never
            // registered.
            BbmLog.logError("File copy failed.", e);
            return;
        } finally {
            IoUtils.closeQuietly((Closeable) inputStream);
            IoUtils.closeQuietly(outputStream);
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, Boolean.valueOf(isRingtone));
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, Boolean.valueOf(isNotification));
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, Boolean.valueOf(false));
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, Boolean.valueOf(false));
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
        ContentResolver contentResolver = context.getContentResolver();
        // Remove any earlier registration of the same file before inserting it again
        try {
            // Deleting any row with the same DATA path before inserting keeps repeated installs
            // from creating duplicate media entries.
            contentResolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
        } catch (Exception e) {
            BbmLog.logDebug("Registration removal failed.", e);
        }
        try {
            // Insert failures are logged and swallowed, so callers cannot tell whether
            // registration succeeded.
            contentResolver.insert(contentUri, values);
        } catch (Exception e) {
            BbmLog.logWarning("Failed to register sound %s: %s", title, e.toString());
        }
    }

    /**
     * Reads a raw resource into a string.
     *
     * @param context context
     * @param rawResId raw resource id
     * @return the resource content
     */
    public static String readRawResource(Context context, int rawResId) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            // The bytes are collected here and decoded once at the end with the platform default charset.
            builder.write(buffer, 0, read);
        }
        inputStream.close();
        return builder.toString();
    }

    public static boolean isSdk11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isSdk17OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isSdk18OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isSdkAtMost16() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isSdk19OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * From KitKat the web view is Chromium, which draws its box before the page is laid out: a
     * web view in a dialog then stays hidden behind a spinner until its page has loaded.
     */
    public static boolean shouldHideWebViewUntilLoaded() {
        return isSdk19OrLater();
    }

    public static boolean isSdk20OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isSdk21OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSdk22OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isSdk23OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSdkBelow16() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isHtcDevice() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("htc");
    }

    /**
     * This returns the sign without narrowing the value. For example, casting 4294967296L to int
     * gives 0 and would lose the sign.
     */
    public static int signum(long result) {
        if (result < 0) {
            return -1;
        }
        if (result > 0) {
            return 1;
        }

        return 0;
    }

    /**
     * Asks whether to send only the first 2000 characters of a message that is longer; the
     * listener hears the send (positive) and cancel buttons.
     */
    public static android.support.v7.app.AlertDialog createLongMessageDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setMessage(R.string.long_message_dialog_text)
                .setPositiveButton(R.string.send, listener)
                .setNegativeButton(R.string.cancel_narrowbutton, listener)
                .show();
    }

    /**
     * Shows the delete-message confirmation of buildDeleteDialog; the listener hears both buttons.
     */
    public static android.support.v7.app.AlertDialog createDeleteDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.context_menu_delete_message)
                .setMessage(Html.fromHtml(activity.getResources().getString(R.string.message_delete_info)))
                .setNegativeButton(R.string.cancel_narrowbutton, listener)
                .setPositiveButton(R.string.delete, listener)
                .show();
    }

    /**
     * Shows the recall (retract) confirmation of buildRecallDialog; the listener hears both buttons.
     */
    public static android.support.v7.app.AlertDialog createRetractDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.context_menu_recall_message)
                .setMessage(Html.fromHtml(activity.getResources().getString(R.string.message_retract_info)))
                .setNegativeButton(R.string.cancel_narrowbutton, listener)
                .setPositiveButton(R.string.positive_btn_delete_retract_confirmation, listener)
                .show();
    }

    public static void showToast(Context context, String message) {
        showCustomToast(context, message, null, -1, -1, -1, Toast.LENGTH_LONG, true);
    }

    public static void showToastUntracked(Context context, String message) {
        showCustomToast(context, message, null, -1, -1, -1, Toast.LENGTH_LONG, false);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        showCustomToast(context, message, null, -1, -1, -1, duration, true);
    }

    public static void showAppToast(String message) {
        showCustomToast(Alaskaki.getInstance(), message, null, -1, -1, -1, Toast.LENGTH_LONG, true);
    }

    public static void showToastResource(int messageRes) {
        showCustomToast(Alaskaki.getInstance(), Alaskaki.getInstance().getString(messageRes), null,
                -1, -1, -1, Toast.LENGTH_LONG, true);
    }

    public static void showToastResourceWithTitle(int messageRes, int titleRes) {
        showCustomToast(Alaskaki.getInstance(), Alaskaki.getInstance().getString(messageRes),
                Alaskaki.getInstance().getString(titleRes), -1, -1, -1, Toast.LENGTH_LONG, true);
    }

    public static void showToastWithGravity(Context context, String message, int gravity, int xOffset, int yOffset,
            int duration) {
        showCustomToast(context, message, null, gravity, xOffset, yOffset, duration, true);
    }

    /**
     * This method displays a custom toast on the screen
     * @param context activity context
     * @param message message to be displayed
     * @param title title to be displayed, or null for none
     * @param gravity gravity for the toast
     * @param xOffset x offset for toast position
     * @param yOffset y offset for toast position
     * @param duration duration for the toast
     * @param track toast reference will be tracked if the value is true.
     */
    private static void showCustomToast(Context context, String message, String title, int gravity, int xOffset,
            int yOffset, int duration, boolean track) {
        // Any tracked snackbar or toast is dismissed first, so a new message replaces the previous
        // one instead of queueing behind it.
        dismissAllMessages();
        // The application context is used for the toast and its view, so a toast outliving its
        // activity does not hold that activity.
        final Toast toast = new Toast(context.getApplicationContext());
        View toastView = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.view_custom_toast, null, false);
        if (title != null) {
            TextView titleView = (TextView) toastView.findViewById(R.id.view_custom_toast_title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        TextView messageView = (TextView) toastView.findViewById(R.id.view_custom_toast_label);
        messageView.setText(message);

        toast.setDuration(duration);
        // Callers pass -1 for all three to keep the platform default position. Gravity is applied
        // only when at least one value is positive.
        if (xOffset > 0 || yOffset > 0 || gravity > 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.setView(toastView);
        toast.show();
        // Untracked toasts are never cancelled by dismissAllMessages. They still cancel any
        // earlier tracked message, because the dismissal above runs regardless.
        if (track) {
            // A weak reference keeps this static field from holding the toast, and through its
            // view any resources, after it is gone.
            toastRef = new WeakReference<>(toast);
        }
    }

    /**
     * This method uses activity context to open the soft keyboard.
     *
     * @param curActivity which currently being displayed
     */
    public static void showSoftKeyboard(Activity curActivity) {
        if (curActivity != null && !curActivity.isFinishing()) {
            View view = curActivity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) curActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Nothing happens for a null or finishing activity, or when no view currently
                // holds focus.
                imm.showSoftInput(view, 0);
                imm.restartInput(view);
            }
        }
    }

    public static boolean isHardwareKeyboardAvailable(Context context) {
        // A keyboard counts only when the device reports one and it is not currently hidden.
        if (context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS && context
                .getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES) {
            return true;
        }
        return false;
    }

    public static boolean requestFocusIfAllowed(Context context, TextView view, boolean allowDpad) {
        boolean focusAllowed = Alaskaki.getSettings().keyboardAlwaysShowOnEnterConversation();
        // Focus is refused only when the setting disallows it, D-pad focus was not requested, and
        // no usable hardware keyboard is present. A null view is always refused.
        if (view == null || (!focusAllowed && !allowDpad && !isHardwareKeyboardAvailable(context))) {
            return false;
        }
        return view.requestFocus();
    }

    /**
     * This method uses activity context to hide the soft keyboard.
     *
     * @param curActivity  which currently being displayed
     * @param clearFocus - if true, call View.clearFocus after hiding keyboard
     */
    public static void hideSoftKeyboard(Activity curActivity, boolean clearFocus) {
        if (curActivity != null && !curActivity.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) curActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = curActivity.getCurrentFocus();
            if (view != null) {
                // Input is restarted on the focused view before the window token is used to hide
                // the keyboard. Nothing happens when no view has focus.
                imm.restartInput(view);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                if (clearFocus) {
                    view.clearFocus();
                }
            }
        }
    }

    /**
     * Logs the request object and finishes the given activity when the request did not succeed.
     *
     * @param aboutToFinishActivity the activity is going to finish.
     * @param success    the success value of the request
     * @param requestObj the request object to log
     * @return true if the request did not succeed, otherwise false.
     */
    public static boolean finishIfFailed(Activity aboutToFinishActivity, boolean success, Object requestObj) {
        boolean isError = false;
        if (!success) {
            isError = true;
            BbmLog.logJsonMessage(requestObj);

            // A null activity still gets the failure logged and true returned. Only the finish
            // call is skipped.
            if (aboutToFinishActivity != null) {
                aboutToFinishActivity.finish();
            }
        }
        return isError;
    }

    /**
     * Logs the request object when the request did not succeed.
     *
     * @param success    the success value of the request
     * @param requestObj the request object to log
     * @return true if the request did not succeed, otherwise false.
     */
    public static boolean logIfFailed(boolean success, Object requestObj) {
        boolean isError = false;
        if (!success) {
            isError = true;
            BbmLog.logJsonMessage(requestObj);
        }
        return isError;
    }

    /**
     * Checks if there is any app installed in phone to handle the given intent.
     *
     * @param intent intent to be verified.
     * @return true if there is an app to handle given intent else false.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        // A null context, intent or package manager gives false, and so does an empty query
        // result.
        if (context != null && intent != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
                return activities.size() > 0;
            }
        }

        return false;
    }

    /**
     * While busy, the activity keeps its current screen orientation, so a rotation does not
     * recreate it in the middle of the work; not busy releases the orientation again.
     */
    public static void setBusy(Activity activity, boolean busy) {
        activity.setRequestedOrientation(busy ? getScreenOrientation(activity)
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Returns screen orientation constant value: Landscape(0), Portrait(1), ReverseLandscape(8), ReversePortrait(9).
     *
     * @return constant screen orientation
     */
    public static int getScreenOrientation(Activity activity) {
        // The natural orientation is inferred from the current rotation and the measured size. For
        // example, 1080x1920 at ROTATION_0 means a portrait-natural device, while 1920x1200 at
        // ROTATION_0 means a landscape-natural one, where ROTATION_90 then maps to portrait.
        // Square displays fail both tests and take the landscape branch.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    BbmLog.logError("Unknown screen orientation. Defaulting to " + "portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    BbmLog.logError("Unknown screen orientation. Defaulting to " + "landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * Returns if the screen is square.
     *
     * @return true if it is square screen.
     */
    public static boolean isSquareScreen(Activity activity) {
        // Below API 20 this always reports false, even for a square display. The real size
        // includes system decorations.
        if (isSdk20OrLater()) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            return size.x == size.y;

        }
        return false;
    }

    /**
     * Sets a clipboard data wrapping setPrimaryClip, which may fail on Android 4.3 when multiple clipboard
     * observers are installed.
     *
     * @param context   context
     * @param clipData  ClipData to set
     */
    public static void setClipboardData(Context context, ClipData clipData) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Known issue with Android 4.3 when multiple clipboard observing applications installed
        // issue report: https://code.google.com/p/android/issues/detail?id=58043
        try {
            // Any exception from setPrimaryClip is logged and swallowed, so the clipboard may be
            // left unchanged without the caller knowing.
            clipboard.setPrimaryClip(clipData);
        } catch (Exception e) {
            BbmLog.logWarning(e, "Known issue with Android 4.3 when multiple clipboard observing "
                    + "applications installed issue report: https://code.google.com/p/android/issues/detail?id=58043");
        }
    }

     /**
     * Converts seconds into a string in the format h:mm:ss or m:ss
     *
     * @param seconds number of seconds to convert to string
     * @return a string in the format h:mm:ss or m:ss
     */
    public static String formatDurationSeconds(long seconds) {
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        // Only the minutes left over after whole hours are kept. For example, 3725 seconds gives
        // hours 1, minutes 62 - 60 = 2 and seconds 3725 - 62 * 60 = 5, so the result is "1:02:05".
        // Input 125 gives "2:05", and hours are not wrapped, so 90000 gives "25:00:00".
        minutes -= TimeUnit.HOURS.toMinutes(hours); // mod 60
        seconds -= TimeUnit.MINUTES.toSeconds(minutes + (hours * 60));

        // Apply the date format to get the short time format
        if (hours >= 1) {
            // The default locale is passed to the formatter, which may render the digits in that
            // locale's own numerals.
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
        }
    }

     /**
     * Converts milliseconds into a string in the format h:mm:ss or m:ss
     *
     * @param millis number of milliseconds to convert to string
     * @return a string in the format h:mm:ss or m:ss
     */
    public static String formatDurationMillis(long millis) {
        // Fractional seconds are truncated, not rounded, so 3725999 ms formats as "1:02:05", the
        // same as 3725 seconds.
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        minutes -= TimeUnit.HOURS.toMinutes(hours); // mod 60
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes + (hours * 60));

        // Apply the date format to get the short time format
        if (hours >= 1) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
        }
    }

    /**
     * Query the platform if using LTR or RTL layout.
     *
     * @return true if RTL layout is detected.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtlLayout() {

        // Below API 17 this is always false. The application configuration is used, so a
        // per-activity override is not seen.
        if (isSdk17OrLater()) {
            Configuration config = Alaskaki.getInstance().getApplicationContext().getResources().getConfiguration();
            if (config != null) {
                return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            }
        }

        return false;
    }

    /**
     * Force the tab layout to be LTR when the platform layout is RTL.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void forceTabLayoutLtr(BbmTablayout tabLayout) {
        if (isRtlLayout()) {
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Check if the display name of the default locale is RTL text.
     *
     * @return a boolean
     */
    public static boolean isDefaultLocaleRtl() {
        // The display name is written in the default locale's own language, so an RTL language
        // yields RTL script here.
        return CommonUtils.isRtlText(Locale.getDefault().getDisplayName());
    }

    public static boolean isRtlText(String message) {
        // With a forced left-to-right base direction, isLeftToRight is false as soon as any
        // right-to-left run is present, so one such character makes the whole text count as RTL.
        Bidi bidi = new Bidi(message, Bidi.DIRECTION_LEFT_TO_RIGHT);
        return !bidi.isLeftToRight();
    }

    /**
     * Check if a Configuration or the default locale has RTL direction.
     *
     * @return a boolean
     */
    public static boolean isRtlConfiguration(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later, either source being RTL is enough. Earlier versions can only
            // use the locale name.
            return isDefaultLocaleRtl() || configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return isDefaultLocaleRtl();
    }

    public static boolean isMixedDirectionText(String text) {
        Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        return bidi.isMixed();
    }

    public static boolean isFirstCharRtl(String text) {
        Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        // Under a default left-to-right base, a leading right-to-left character gets embedding
        // level 1. Higher levels from nested runs are not counted.
        return bidi.getLevelAt(0) == 1;
    }

    /**
     * Factory method to create {@link Intent} for picking images. On HTC devices with the always finish activities
     * setting enabled, a GET_CONTENT intent is used; otherwise an ACTION_PICK intent for external images.
     *
     * @param activity calling activity.
     * @return a chosen Intent.
     */
    public static Intent createImagePickIntent(Activity activity) {
        boolean needIntent = false;

        if (isHtcDevice()) {
            // The GET_CONTENT intent is used only when the manufacturer string contains "htc" and
            // the always-finish-activities setting is 1. The setting defaults to 0 when it is
            // absent.
            needIntent = Settings.System.getInt(
                    activity.getApplicationContext().getContentResolver(),
                    Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) == 1;
        }

        if (needIntent) {
            // This GET_CONTENT intent carries no MIME type or data uri.
            return new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            // Use typical way.
            return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
    }

    /**
     * Returns intent to launch ImagePickerActivity.
     *
     * @param activity calling activity.
     * @return {@link Intent} intent object.
     */
    public static Intent createImagePickerIntent(Activity activity) {
        return new Intent(activity, ImagePickerActivity.class);
    }

    /**
     * Checks if the device has a camera; assumes it has one when no package manager is available.
     */
    public static boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm == null || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Starts camera capture.
     *
     * @param activity    calling activity.
     * @param requestCode request code for onActivityResult.
     * @return uri.
     */
    public static Uri startCameraCapture(Activity activity, int requestCode) {
        Uri uri = null;
        // Nothing is started and null is returned when the activity is null, the request code is
        // negative, or the permission is missing. A negative request code would not deliver a
        // result to onActivityResult.
        if (activity != null && requestCode >= 0 && PermissionUtils.hasPermission(activity)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = ImageUtil.getNewPictureUri("image/jpeg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                BbmLog.logError(e);
            }
        }
        return uri;
    }

    /**
     * Starts camera capture with an output uri inserted into the external images media store.
     *
     * @param activity    calling activity.
     * @param requestCode request code for onActivityResult.
     * @return uri.
     */
    public static Uri startCameraCaptureWithInsert(Activity activity, int requestCode) {
        Uri uri = null;
        if (activity != null && requestCode >= 0 && PermissionUtils.hasPermission(activity)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // An empty row is inserted into the external images store before the launch, and its
            // uri becomes the capture output.
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                BbmLog.logError(e);
            }
        }
        return uri;
    }

    /**
     * Wrapping Locale.getISO3Language, it simply returns "eng" if it fails to retrieve.
     *
     * @param locale instance of locale
     * @return iso3 language code
     */
    public static String getIso3Language(Locale locale) {
        try {
            // Locales without a three-letter code make getISO3Language throw, and those return
            // "eng".
            return locale.getISO3Language();
        } catch (Exception e) {
            return defaultIso3Language;
        }
    }

    private static final String defaultIso3Language = "eng";

    /**
     * To check that text field empty or not
     *
     * @param text edit text field
     * @return true when text field empty
     */
    public static boolean isTextEmpty(EditText text) {
        // A null field counts as empty, and so does a field containing only whitespace.
        return text != null ? StringUtils.isBlank(text.getText().toString().trim()) : true;
    }

    /**
     * Check message type and show snackbar accordingly
     *
     * @return true if message can be recalled or retracted
     */
    public static boolean tryRecallMessage(Activity activity, boolean isRecallable, boolean isRetractable) {
        // The checks run in order: the entitlement check first, then the case where neither recall
        // nor retract is possible (false), then recall-only. Recall-only shows a notice but still
        // returns true.
        boolean returnVal = true;
        if (Alaskaki.getAdsModel().getFeatureEntitlement(AppFeature.EDIT.toString()).isActive()) {
            ProtectionUtils.showEntitlementError(activity, AppFeature.EDIT);
            return false;
        } else if (!isRetractable && !isRecallable) {
            showSnackbarNow(activity, Alaskaki.getInstance().getString(R.string.message_recall_toast_not_supported),
                    Snackbar.LENGTH_LONG);
            return false;
        } else if (!isRetractable) {
            showSnackbarNow(activity,
                    Alaskaki.getInstance().getString(R.string.message_recall_toast_not_supported_mpc),
                    Snackbar.LENGTH_LONG);
            return returnVal;
        }
        return returnVal;
    }

    public static AlertDialog buildRecallDialog(Activity activity,
            DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.context_menu_recall_message)
                .setMessage(Html.fromHtml(activity.getResources().getString(R.string.message_retract_info)))
                .setNegativeButton(R.string.cancel_narrowbutton, onClickListener)
                .setPositiveButton(R.string.positive_btn_delete_retract_confirmation, onClickListener)
                .create();
    }

    public static AlertDialog buildDeleteDialog(Activity activity,
            DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.context_menu_delete_message)
                .setMessage(Html.fromHtml(activity.getResources().getString(R.string.message_delete_info)))
                .setNegativeButton(R.string.cancel_narrowbutton, onClickListener)
                .setPositiveButton(R.string.delete, onClickListener)
                .create();
    }

    public static AlertDialog buildShortenedDialog(Activity activity,
                                                       DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
            .setMessage(R.string.message_shortened)
            .setNegativeButton(R.string.cancel_narrowbutton, onClickListener)
            .setPositiveButton(R.string.button_continue, onClickListener)
            .create();
    }

    /**
     * To determine the provided message can be recalled or not.
     * @param message message to check
     * @return true when message can recalled or retracted. False otherwise
     */
    public static boolean isMessageRecallable(final Message2 message) {
        boolean shouldShowMenu = false;
        // Incoming messages are never recallable. For outgoing messages, the listed types always
        // qualify, and other types qualify through their context content type or by being
        // ephemeral.
        if (!message.incoming) {
            if ((message.type == MessageType.Text) ||
                    (message.type == MessageType.Sticker) || (message.type == MessageType.PictureTransfer)
                    || (message.type == MessageType.ChannelInvitation)
                    || (message.type == MessageType.FileTransfer)) {

                shouldShowMenu = true;
            } else {
                boolean contextRecallable = false;
                if (message != null && !TextUtils.isEmpty(message.textMessageContextId)) {
                    final Message3 messageContext =
                            Alaskaki.getAppModels().objectStore.getTextMessageContext(message.textMessageContextId);
                    // A context whose existence is still MAYBE is treated as not recallable, even
                    // when its content type is in the list.
                    if (messageContext.status != TriState.MAYBE) {
                        switch (messageContext.type) {
                            case RealtimeLocation:
                            case Quote:
                            case SharedChannelPost:
                            case PartnerAppContent:
                            case SharedUrl:
                            case RealtimeLocationRequest:
                            case PersonalMessage:
                            case DisplayName:
                            case Avatar:
                            case NowPlayingMessage:
                            case SharedPhoto:
                            case LargeMessage:
                                contextRecallable = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
                shouldShowMenu = contextRecallable || MessageTextHelper.isEphemeral(message);
            }
        }
        return shouldShowMenu;
    }

    /**
     * Recalls the message and tracks it. A realtime location share attached to the message is
     * terminated first.
     *
     * @param bubbleMessage {@link Message2} to recall
     * @param text          the uri of the conversation that holds it
     */
    public static void updateMessageText(final Message2 bubbleMessage,
            final String text) {

        // Only a TextWithContext message whose realtime-location context exists and whose text is
        // non-empty reaches the share lookup. The text is used as the key into the share cache.
        if (bubbleMessage.type == MessageType.TextWithContext) {
            Message3 messageContext = Alaskaki.getAppModels().objectStore
                    .getTextMessageContext(bubbleMessage.textMessageContextId);
            if ((messageContext.status == TriState.YES)
                    && (messageContext.type == MessageContentType2.RealtimeLocation)
                    && !TextUtils.isEmpty(text)) {
                BrirotoShareCache shareCache = BrirotoManager.getInstance().shareCache;
                if (shareCache != null && !TextUtils.isEmpty(text) && shareCache.hasTicket(text)) {
                    String shareId = shareCache.getTicket(text);
                    if (!TextUtils.isEmpty(shareId)) {
                        af share = shareCache.getShare(shareId);
                        // An active share is terminated before the replacement message is
                        // registered below.
                        if (share != null && share.i()) {
                            share.x();
                            BrirotoManager.getInstance().briroto.w().c();
                            BbmLog.logInfo("Terminate briroto successfully");
                        }
                    }
                }
            }
        }

        Alaskaki.getAdsModel()
                .register(MessageFactory.recallMessage(text, bubbleMessage.messageId));
        Alaskaki.getEventTracker().recordRecallMessage(bubbleMessage);
    }

    /**
     * To invoke Snackbar with a msg and duration text.
     *
     * @param activity {@link android.app.Activity} reference
     * @param msg      message text to be displayed as snack bar
     * @param duration int value to hold the duration timeout  of the snack bar.
     */
    public static void showSnackbar(android.app.Activity activity, String msg, int duration) {
        if (activity != null && !activity.isFinishing()) {
            Snackbar snackbar;
            // The snackbar anchors to R.id.container when the layout has one, and otherwise to the
            // window content view.
            android.view.View containerView = activity.findViewById(R.id.container);
            if (containerView != null) {
                snackbar = Snackbar.make(containerView, msg, duration);
            } else {
                snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg, duration);
            }
            // This only creates the snackbar and stores it. It is not shown here; showSnackbarNow
            // and showSnackbarWithAction show it through this reference. When the activity is
            // finishing, the previous reference is left unchanged.
            snackbarRef = new WeakReference<>(snackbar);
        } else {
            BbmLog.logError("Calling show snackbar from non-activity or finished activity.");
        }
    }

    /**
     * To invoke Snackbar with a msg and duration text and show it right away.
     *
     * @param activity {@link android.app.Activity} reference
     * @param msg      message text to be displayed as snack bar
     * @param duration int value to hold the duration timeout  of the snack bar.
     */
    public static void showSnackbarNow(android.app.Activity activity, String msg, int duration) {
        showSnackbar(activity, msg, duration);
        // showSnackbar may not have created a snackbar, for example for a finishing activity, and
        // the weak referent may already be collected. Both cases are checked.
        if (activity != null && !activity.isFinishing() && snackbarRef != null && snackbarRef.get() != null) {
            snackbarRef.get().show();
        }
    }

    /**
     * To invoke Snackbar with a msg and action text.
     *
     * @param activity   {@link android.app.Activity} reference
     * @param msg        message text to be displayed as snack bar
     * @param actionText action text to be displayed on snack bar
     * @param onActionClickListener listener for the action
     */
    public static void showSnackbarWithAction(android.app.Activity activity, String msg,
                                              String actionText,
                                              android.view.View.OnClickListener onActionClickListener) {
        showSnackbar(activity, msg, Snackbar.LENGTH_LONG);
        if (activity != null && !activity.isFinishing() && snackbarRef != null && snackbarRef.get() != null) {
            android.support.design.widget.Snackbar snackbar = snackbarRef.get();
            android.widget.TextView actionView = ((android.support.design.widget.SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
            // An empty or null action text hides the action view and drops any listener left from
            // an earlier use.
            if (TextUtils.isEmpty(actionText)) {
                actionView.setVisibility(android.view.View.GONE);
                actionView.setOnClickListener(null);
            } else {
                actionView.setVisibility(android.view.View.VISIBLE);
                actionView.setText(actionText);
                actionView.setOnClickListener(
                        new android.support.design.widget.as(snackbar, onActionClickListener));
            }
            snackbarRef.get().show();
        }
    }

    public static void dismissAllMessages() {
        if (snackbarRef != null && snackbarRef.get() != null) {
            snackbarRef.get().dismiss();
            // The references are cleared after dismissal, so a second call does nothing until a
            // new message is tracked.
            snackbarRef.clear();
        }

        if (toastRef != null && toastRef.get() != null) {
            toastRef.get().cancel();
            toastRef.clear();
        }
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static boolean isBlackBerryDevice() {
        return "BlackBerry".equalsIgnoreCase(Build.BRAND);
    }

    static volatile Runnable pendingScanTask = null;
    public static WeakReference<Snackbar> snackbarRef;
    public static WeakReference<Toast> toastRef;

    /**
     * Schedules the sound task on the app task executor. Does nothing if it was already scheduled or the external
     * storage write permission is missing.
     *
     * @param context context
     */
    public static void scheduleMediaScan(Context context) {
        // The task is scheduled only while pendingScanTask is null. Nothing is rescheduled until
        // that field is set back to null. Without the write permission, nothing is scheduled and
        // the field stays null, so a later call can try again.
        if (context != null && pendingScanTask == null) {
            if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pendingScanTask = new RawSoundCopier(context);
                Alaskaki.getInstance().getTaskExecutor().execute(pendingScanTask);
            }

        }
    }

    /**
     * Checks the file uri is accessible by share intent; independent from if it exists.
     *
     * @param uri uri to check
     * @return boolean
     */
    public static boolean isSafeShareUri(Uri uri) {
        if (uri != null) {
            try {
                File saveAttempt = new File(uri.getPath());

                // Canonical paths resolve ".." segments and symbolic links before the prefix test,
                // so a path that reaches the app data directory indirectly is still rejected. The
                // test is a plain string prefix, so any path whose text begins with the data
                // directory path is rejected too.
                if (saveAttempt.getCanonicalPath().startsWith(
                        (new File(Alaskaki.getInstance().getApplicationContext().getApplicationInfo().dataDir))
                                .getCanonicalPath())) {
                    BbmLog.logWarning("Attachment URI illegal, violates privacy requirements");
                } else {
                    return true;
                }
            } catch (IOException e) {
                BbmLog.logError(e, "Error getting path for share URI");
            }
        }

        // A null uri, or an IOException while resolving the path, also yields false.
        return false;
    }

    /**
     * To update settings and refresh the data
     *
     * @param context   Context
     * @param needsSync whether a sync is needed
     */
    public static void updateSettingsAndRefresh(Context context, boolean needsSync) {
        // Ads are prefetched before the model callback is cleared.
        AdUtils.prefetchAds(context, needsSync);
        Alaskaki.getAdsModel().setCallback((StringCallback) null);
    }

    /**
     * Utility method that returns uri from intent data, or the given uri otherwise.
     *
     * @param data intent data has URI to return.
     * @param uri  fallback uri
     * @return Uri uri from intent data, if not exist the given one.
     */
    public static Uri getImageUriFromResult(Intent data, Uri uri) {
        // Intent data takes precedence over the given uri. The fallback covers results that carry
        // no data, which is usual when an output uri was supplied for a capture.
        if (data != null && data.getData() != null) {
            uri = data.getData();
        }
        // A null result is logged and still returned, so callers must handle null.
        if (uri == null) {
            BbmLog.logWarning("getImageUri result is null");
        }
        return uri;
    }

    /**
     * Display the image source options for postImage.
     *
     * @param context    context
     * @param postAction post image file from gallery
     * @param cameraMenuAction start camera capture
     */
    public static void showImageSourceMenu(Context context, MenuAction postAction,
            MenuAction cameraMenuAction) {
        if (context == null) {
            BbmLog.logError("context is null in showBottomSheetMenu");
            return;
        }
        final BottomSheetMenu bottomSheetMenu = new BottomSheetMenu();
        final List<BottomSheetItem> menuItems = new ArrayList<>();
        // Gallery is listed first and camera second. The actions are passed through unchanged and
        // may be null.
        menuItems.add(new BottomSheetItem(R.string.add_from_gallery, R.drawable.ic_menu_add_picture,
                postAction));

        menuItems.add(new BottomSheetItem(R.string.take_a_photo, R.drawable.ic_qs_camera, cameraMenuAction));
        BottomSheetMenu.showBottomSheet(context, menuItems, R.string.directly_post_title);
    }

    /**
     * Launching directly post picture Activity to let user edit image.
     *
     * @param context     the launch context
     * @param uri         the image uri
     * @param requestCode request code for onActivityResult
     * @param description optional image description
     */
    public static void launchDirectlyPostPicture(Context context, Uri uri, int requestCode, String description) {

        if (context == null) {
            BbmLog.logError("context is null in launchDirectlyPostPictureActivity");
            return;
        }
        String filePath = null;
        try {
            filePath = TransferFileUtils.resolveFilePath(context, uri);
        } catch (IOException e) {
            BbmLog.logError(e, "IOException in launchDirectlyPostPictureActivity");
        }

        // An unresolvable uri, including one whose resolution threw an IOException, leaves
        // filePath empty and produces the "not supported" toast instead of a launch.
        if (TextUtils.isEmpty(filePath)) {
            // not supported
            CommonUtils.showToastWithDuration(context,
                    context.getResources().getString(R.string.avatar_file_not_support),
                    Toast.LENGTH_SHORT);
        } else {
            Intent directlyPostIntent = new Intent(context, DirectlyPostImageActivity.class);
            directlyPostIntent.putExtra("image_path", filePath);
            // The description extra is added only when non-empty, so the receiving activity sees
            // it as absent otherwise.
            if(!TextUtils.isEmpty(description)) {
                directlyPostIntent.putExtra("image_description", description);
            }
            ((Activity) context).startActivityForResult(directlyPostIntent,
                    requestCode);
        }
    }
}
