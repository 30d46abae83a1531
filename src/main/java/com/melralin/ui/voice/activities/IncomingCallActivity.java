/*
 * Shows an incoming call. onCreate registers with CallManager, reads the caller URI from the
 * intent or saved state, and wires the mute, answer, video-answer and ignore buttons. onResume
 * rings or vibrates according to the ringer mode, once per instance. Answering goes through
 * answerCall, which needs the microphone permission and, for video, the camera permission. Missing
 * permissions lead to requestCallPermissions or an unlock dialog, and onRequestPermissionsResult
 * resumes with request codes 20 and 23. The back key and leaving the screen reject the call.
 * stopRingback releases the player and vibrator from answer, reject, mute and onDestroy.
 */
package com.melralin.ui.voice.activities;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.call.CallManager;
import com.melralin.call.CallStateListener;
import com.melralin.model.UserDataModel;
import com.melralin.ui.AvatarView;
import com.melralin.ui.FloatingActionButton;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.notification.PendingIntents;
import com.melralin.util.Callback;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioRouter;

import java.util.ArrayList;

public class IncomingCallActivity extends WatchedActivity {
    /**
     * Caller URI taken from the intent extra, or from saved state when the activity is recreated.
     * It is also saved again in onSaveInstanceState.
     */
    String userUri;
    AvatarView avatarView;
    /**
     * Vibrator pattern of 1000 ms off then 1000 ms on. With repeat index 0 it loops until
     * cancelled.
     */
    private final long[] vibratePattern = new long[]{1000, 1000};
    /**
     * Read by answerCall and requestCallPermissions to decide whether the camera permission is
     * also needed.
     */
    boolean videoCall;
    final CallStateListener callStateListener;
    InlineImageTextView displayNameView;
    TextView callTypeText;
    ImageView secureStateIcon;
    private final int defaultFlags = 0;
    private ImageButton muteButton;
    /**
     * Makes onResume start ringing only once per instance, so returning from a permission dialog
     * does not ring again.
     */
    private boolean ringbackStarted = false;
    /**
     * Set by answerCall, so onUserLeaveHint does not reject a call that was already accepted.
     */
    private boolean callAnswered = false;
    /**
     * Set when checkOrRequest returns false, and cleared at the start of
     * onRequestPermissionsResult.
     */
    private boolean permissionRequested = false;
    /**
     * Saved in the instance state, so a recreated screen stays silent after the user muted it.
     */
    private boolean muted = false;
    UserDataModel callSession;
    Callback permissionCallback;
    private Vibrator vibrator;
    /**
     * Null whenever no ringtone is playing. stopRingback and the failure path in onResume reset
     * it.
     */
    MediaPlayer ringbackPlayer = null;
    /**
     * The two monitors are started in onResume and stopped in onPause, so they only run while the
     * screen is in the foreground.
     */
    private final ObservableMonitor callStateTask = new IncomingCallUpdater(this);
    private final ObservableMonitor connectionTask = new RingtoneUpdater(this);

    public IncomingCallActivity() {
        // These listeners need a reference to this activity, so they are created in the
        // constructor rather than in field initialisers.
        callStateListener = new IncomingCallStateListener(this);
        permissionCallback = new IncomingCancelListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finish unless the call is in the expected state
        CallManager callManager = CallManager.getInstance(this);
        // The listener is registered before the state check, and onDestroy removes it again.
        callManager.setListener(callStateListener);
        if (callManager.getCallState() != 1) {
            finish();
        }

        // Keep the screen on and show over the lock screen
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        callSession = Alaskaki.getAdsModel();
        // Get parameters
        userUri = getIntent().getStringExtra("com.melralin.voice.incoming.useruri");
        // The saved state is only used as a fallback when the launching intent has no URI.
        if (userUri == null) {
            if (savedInstanceState != null) {
                userUri = savedInstanceState.getString("com.melralin.voice.incoming.useruri");
            }
        }
        // A null or empty URI ends onCreate here, before any layout is inflated, when
        // finishIfFailed returns true.
        if (CommonUtils.finishIfFailed(this, userUri != null && !userUri.isEmpty(), "No URI specified in Intent")) {
            return;
        }

        setContentView(R.layout.activity_incoming_call);
        // Look up the views
        displayNameView = (InlineImageTextView) this.findViewById(R.id.incomingCallDisplayName);
        callTypeText = (TextView) this.findViewById(R.id.incomingCallTypeText);
        muteButton = (ImageButton) this.findViewById(R.id.muteButton);
        avatarView = (AvatarView) this.findViewById(R.id.incomingCallerAvatar);
        secureStateIcon = (ImageView) this.findViewById(R.id.incomingCallSecureState);
        muteButton.setOnClickListener(new IncomingAcceptClickListener(this));
        // The restored mute flag defaults to false on a fresh start.
        muted = savedInstanceState != null && savedInstanceState.getBoolean("com.melralin.voice.incoming.muted", false);

        // Mute if the ringer was muted before
        if (muted) {
            // mute touches muteButton, so it must run after the lookup above.
            mute();
        }

        // Initialize the answer button
        FloatingActionButton answerCallButton = (FloatingActionButton) this.findViewById(R.id.acceptCallButton);
        answerCallButton.setOnClickListener(new ClearFlagClickListener(this));

        // Initialize the video answer button
        FloatingActionButton answerCallVideoButton = (FloatingActionButton) this.findViewById(R.id.acceptCallWithVideoButton);
        answerCallVideoButton.setOnClickListener(new SetFlagClickListener(this));

        // Initialize the ignore call button
        View view = this.findViewById(R.id.ignoreCallButton);
        view.setOnClickListener(new HangupClickListener(this));

        // Assume voice
        this.setTitle(this.getString(R.string.incoming_call_type_voice));

        // Update the call type text and icon
        if (getIntent().getBooleanExtra("com.melralin.voice.incoming.hasvideo", false)) {
            this.callTypeText.setText(R.string.incoming_call_type_video);
            this.callTypeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_video_call),
                    null, null, null);
            answerCallVideoButton.setVisibility(View.VISIBLE);
        } else {
            this.callTypeText.setText(R.string.incoming_call_type_voice);
            this.callTypeText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.incoming_voice_call),
                    null, null, null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops CallManager from calling back into a destroyed screen. stopRingback
        // then releases any player or vibration left running.
        CallManager.getInstance(this).clearListener(callStateListener);
        stopRingback();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (userUri != null) {
            // A null URI is skipped, and onCreate then finishes on restore unless the intent
            // carries one.
            outState.putString("com.melralin.voice.incoming.useruri", userUri);
        }

        outState.putBoolean("com.melralin.voice.incoming.muted", muted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stops in onPause.
        callStateTask.start();
        connectionTask.start();
        // Marks the session as not idle while ringing. mute sets it back to true.
        CallManager.getInstance(this).idle = false;

        // Play a ringback if we have one
        if (!ringbackStarted && !muted) {
            ringbackStarted = true;
            BbmLog.logDebugFor("startRingback", IncomingCallActivity.class);

            boolean btDefault = false;
            AudioRouter router = AudioRouter.getInstance(this);
            ArrayList<AudioDevice> connected = router.getConnectedDevices();
            // For example, connected {BTSCO} routes the ringer to Bluetooth, while {BTSCO,
            // HEADSET} leaves the default device as it is.
            if (connected.contains(AudioDevice.BTSCO) && !connected.contains(AudioDevice.HEADSET)) {
                BbmLog.logDebugFor("Route ringer to bluetooth", IncomingCallActivity.class);
                btDefault = true;
                router.setDefaultDevice(AudioDevice.BTSCO);
            }
            AudioManager am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
            int ringermode = am.getRingerMode();

            // Then determine if we need to ring, or vibrate, or nothing
            if (AudioManager.RINGER_MODE_SILENT == ringermode) {
                // Can't use mute button we are already silent
                muteButton.setEnabled(false);
            } else if (AudioManager.RINGER_MODE_VIBRATE == ringermode) {
                // Vibration is only used in vibrate mode. Normal mode plays the ringtone without
                // vibrating.
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    // Repeat index 0 loops the pattern until stopRingback cancels it.
                    vibrator.vibrate(vibratePattern, 0);
                } else {
                    // Without a vibrator there is nothing to silence, so the mute button is
                    // disabled.
                    muteButton.setEnabled(false);
                }
            } else {
                try {
                    ringbackPlayer = new MediaPlayer();
                    // When the ringer goes to Bluetooth it plays on the voice-call stream.
                    // Otherwise it uses the ring stream.
                    ringbackPlayer.setAudioStreamType(btDefault ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_RING);
                    ringbackPlayer.setDataSource(this, Uri.parse(CallManager.incomingRingtoneUri));
                    ringbackPlayer.setLooping(true);
                    ringbackPlayer.setOnPreparedListener(new RingtonePreparedListener(this));

                    // prepare is synchronous. Any failure releases the half-built player and
                    // leaves the field null, so stopRingback skips it.
                    ringbackPlayer.prepare();
                } catch (Exception e) {
                    BbmLog.logError(e, "Error playing incoming call ringtone");
                    if (ringbackPlayer != null) {
                        ringbackPlayer.release();
                    }
                    ringbackPlayer = null;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BbmLog.logDebug("IncomingCallActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " +
                PermissionUtils.describeResults(permissions, grantResults));

        // Cleared before anything else, so onUserLeaveHint can reject again once the dialog is
        // gone.
        permissionRequested = false;

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty arrays when a request is interrupted, and then there is no result
        // to act on.
        if (permissions.length == 0 && grantResults.length == 0) {
            BbmLog.logWarning("empty permissions and/or grantResults");
            return;
        }

        // Microphone permission.
        if (requestCode == 20) {
            if (PermissionUtils.allGranted(grantResults)) {
                CallManager callMan = CallManager.getInstance(this);
                // The accept code decides the result: 0 continues to answerCall, and any other
                // value appears in the error toast.
                int code = callMan.acceptCall();
                if (code == 0) {
                    answerCall();
                } else {
                    CommonUtils.showAppToast(getString(R.string.call_error_unable_to_connect, code));
                }
            } else {
                // Request code 20 is passed again, tying the rationale back to the microphone
                // branch.
                PermissionUtils.showDeniedRationale(this, android.Manifest.permission.RECORD_AUDIO, R.string.rationale_record_audio_denied, 20, permissionCallback);
            }
        }

        // Camera permission.
        if (requestCode == 23) {
            if (PermissionUtils.allGranted(grantResults)) {
                // answerCall checks both permissions again before answering.
                answerCall();
            } else {
                PermissionUtils.showDeniedRationale(this, android.Manifest.permission.CAMERA, R.string.rationale_camera_denied, 23, permissionCallback);
            }
        }
    }

    @Override
    protected void onPause() {
        callStateTask.stop();
        connectionTask.stop();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_MUTE:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Returning true consumes the volume keys, so they never change the ringer volume,
                // and only non-cancelled presses mute.
                if (!event.isCanceled()) {
                    mute();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                BbmLog.logGesture("Call rejected, user dismissed activity.", IncomingCallActivity.class);
                // Back rejects through CallManager directly, and onDestroy then stops the
                // ringtone.
                CallManager.getInstance(this).rejectCall();
                finish();
                return true;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserLeaveHint() {
        // Don't reject if a permission dialog is showing, or if we already accepted the call
        if (!permissionRequested && !callAnswered) {
            BbmLog.logGesture("Call rejected, onUserLeaveHint", IncomingCallActivity.class);
            rejectCall();
        }
    }

    final void mute() {
        muted = true;
        BbmLog.logDebugFor("muteRingback", IncomingCallActivity.class);

        stopRingback();
        // The button is disabled and shown as activated, so muting cannot be undone on this
        // screen.
        muteButton.setEnabled(false);
        muteButton.setActivated(true);

        // We are now idle
        CallManager.getInstance(this).idle = true;
    }

    final void stopRingback() {
        if (ringbackPlayer != null) {
            BbmLog.logDebugFor("stopRingback", IncomingCallActivity.class);

            // stop is only valid on a playing player, but reset and release run whether it is
            // playing or not.
            if (ringbackPlayer.isPlaying()) {
                ringbackPlayer.stop();
            }

            ringbackPlayer.reset();
            ringbackPlayer.release();
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }

        // Nulling both fields means a second call finds nothing to release.
        ringbackPlayer = null;
        vibrator = null;
    }

    final void requestCallPermissions() {
        BbmLog.logGesture("onCallAccepted", IncomingCallActivity.class);
        // For example, with the microphone permission missing, code 20 is requested and the method
        // returns. The camera is checked only after that, and only for video calls.
        if (!PermissionUtils.checkOrRequest(this, Manifest.permission.RECORD_AUDIO, 20,
                R.string.rationale_record_audio, permissionCallback)) {
            permissionRequested = true;
            return;
        }

        if (videoCall) {
            if (!PermissionUtils.checkOrRequest(this, Manifest.permission.CAMERA, 23,
                    R.string.rationale_camera, permissionCallback)) {
                permissionRequested = true;
                return;
            }
        }
    }

    final void answerCall() {
        boolean mic = PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO);
        boolean camera = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        // For example, a voice call needs only the microphone, while a video call with no camera
        // permission goes to the else branch.
        if (mic && (!videoCall || camera)) {
            callAnswered = true;
            // callAnswered is set before stopping the ringtone, so a leave hint during answering
            // does not reject the call.
            stopRingback();

            CallManager mgr = CallManager.getInstance(this);
            // The call intent is only sent when answering succeeds, but the activity finishes in
            // both cases.
            if (mgr.answerCall(videoCall)) {
                try {
                    PendingIntent intent = PendingIntents.createCallIntent(this, userUri);
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    BbmLog.logError(e);
                }
            }
            finish();
        } else {
        // Try to provide the user a reason
            KeyguardManager kgMgr = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
            // On a locked screen a dialog asks the user to unlock instead of requesting
            // permissions.
            if (kgMgr.inKeyguardRestrictedInputMode()) {
                // When both permissions are missing, the microphone message is shown first.
                if (!mic) {
                    BbmLog.logInfoFor("Microphone permission required, device locked.", IncomingCallActivity.class);
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog);
                    builder.setMessage(R.string.unlock_for_microphone_permission);
                    builder.setPositiveButton(R.string.unlock_for_permission, new IncomingDialogOkListener(this));
                    builder.setNegativeButton(R.string.cancel, null);
                    // The dialog cannot be dismissed by tapping outside it, so one of its two
                    // buttons must be chosen.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    BbmLog.logInfoFor("Camera permission required, device locked.", IncomingCallActivity.class);
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog);
                    builder.setMessage(R.string.unlock_to_start_video_call);
                    builder.setPositiveButton(R.string.unlock_for_permission, new IncomingDialogCancelListener(this));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setCancelable(false);
                    builder.show();
                }
            } else {
                requestCallPermissions();
            }
        }
    }

    final void rejectCall() {
        // The ringtone is stopped before rejecting, and finish then closes the screen.
        BbmLog.logGesture("onCallRejected", IncomingCallActivity.class);
        stopRingback();
        CallManager.getInstance(this).rejectCall();
        finish();
    }
}
