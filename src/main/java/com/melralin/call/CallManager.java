/*
 * Holds the state of one voice or video call at a time and connects callers in the app to the
 * media call service. Callers use startCall, answerCall, rejectCall, hangUp, toggleMute and
 * setCameraEnabled; these ask the service to act and set the observable callState. Later
 * transitions come from the service listener callbacks (onIncomingCall, onCallStateChange,
 * onMediaStateChange, onVideoAdded, onVideoRemoved), which drive ringtones, notifications and the
 * duration timer. AudioRouter callbacks keep the device list and active device current and
 * re-route audio when a device joins or leaves. resetCallState returns the call fields to their
 * idle values and runs on hang-up, on failure and when the service reports its ending state.
 */
package com.melralin.call;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.receiver.MediaButtonReceiver;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.notification.BbmNotificationManager;
import com.melralin.ui.voice.activities.IncomingCallActivity;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.google.common.base.Optional;
import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioDeviceListener;
import com.brarovia.bbm.AudioRouter;
import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.BbmMediaCallService.CallData;
import com.brarovia.bbm.BbmMediaCallService.CameraOperationCallback;
import com.brarovia.bbm.BbmMediaCallService.IMediaCallListener;
import com.brarovia.bbm.BbmMediaCallService.MakeCallResult;
import com.brarovia.bbm.BbmPlatformVideo.RenderViewport;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CallManager implements IMediaCallListener, AudioDeviceListener {

    /**
     * Created by the first getInstance call and then reused for the rest of the process.
     */
    static CallManager instance = null;

    /**
     * File URI of the looping ringback played while an outgoing call rings, built once at class
     * load from the external storage ringtones folder.
     */
    public static final String outgoingRingtoneUri = "file://"
            + Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_RINGTONES + File.separator
            + "bbm_outgoing_call.wav";
    public static final String incomingRingtoneUri = "file://"
            + Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_RINGTONES + File.separator
            + "bbm_incoming_call.wav";
    /**
     * File URI of the one-shot beep played after a call started here ends.
     */
    public static final String endRingtoneUri = "file://"
            + Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_RINGTONES + File.separator
            + "bbm_end_call.wav";
    /**
     * The pending duration Runnable is kept so that stopCallTimer can remove exactly this one from
     * the handler.
     */
    private Runnable callTimer;
    /**
     * Local call state as this class sets it: 0 idle, 1 incoming call pending, 2 set by startCall
     * while dialing, 3 set by answerCall, 4 connected. These values are not the same as the
     * service's data.callState codes.
     */
    ObservableVar<Integer> callState = new ObservableVar<Integer>(0);
    ObservableVar<Long> callDuration = new ObservableVar<Long>(0L);
    /**
     * Holds the peer of the current call, or null when idle; isCurrentPeer compares against it
     * ignoring case.
     */
    ObservableVar<String> peerAddress = new ObservableVar<String>();
    ObservableVar<Boolean> muted = new ObservableVar<Boolean>(false);
    /**
     * Set from answerCall's withCamera argument and cleared before every camera toggle and on
     * reset; hasVideo and hasLocalVideo count it as video.
     */
    public boolean cameraOn;
    private ObservableVar<AudioDevice> audioDevice = new ObservableVar<AudioDevice>(
            AudioDevice.DEFAULT);
    /**
     * Copied from the incoming call data; it is passed to the incoming screen and decides speaker
     * routing when the call is answered.
     */
    boolean videoOffered;
    /**
     * Filled from data.secureCall by updateVideoState. isLocalCameraOn checks for 1,
     * isRemoteVideoOn for 2 and isSecureCall for any non-zero value.
     */
    private ObservableVar<Integer> videoState = new ObservableVar<Integer>(0);
    public ObservableVar<Integer> callQuality = new ObservableVar<Integer>(0);
    private ObservableVar<Boolean> videoSupported = new ObservableVar<Boolean>(
            false);
    // First Video source we know about
    private ObservableVar<RenderViewport> localViewport = new ObservableVar<RenderViewport>();
    /**
     * Viewport shown for the peer: the first one added, and after its removal the oldest remaining
     * entry of remoteViewports.
     */
    private ObservableVar<RenderViewport> remoteViewport = new ObservableVar<RenderViewport>();

    public ObservableVar<GLSurfaceView> videoSurface = new ObservableVar<GLSurfaceView>();

    /**
     * True while the service reports media state 6 and false again once it reports the active
     * state 2.
     */
    private ObservableVar<Boolean> recovering = new ObservableVar<Boolean>(
            false);
    /**
     * Keyed by source id and kept in insertion order, so that when the shown viewport goes away
     * the oldest remaining one replaces it.
     */
    private LinkedHashMap<Integer, RenderViewport> localViewports = new LinkedHashMap<Integer, RenderViewport>();
    private LinkedHashMap<Integer, RenderViewport> remoteViewports = new LinkedHashMap<Integer, RenderViewport>();

    /**
     * Weak reference, so a registered screen can still be collected if it never calls
     * clearListener; every use null-checks it.
     */
    private WeakReference<CallStateListener> listener = new WeakReference<CallStateListener>(
            null);

    Context context;
    /**
     * -1 means the service has not given an id, in which case hangUp and rejectCall only reset
     * local state.
     */
    public int callId = -1;
    public long callStartTime = 0;
    /**
     * Set to false only by startCall and back to true after the ending state, so the end beep only
     * plays for calls started through startCall.
     */
    public boolean idle = true;
    public int localSrcId = -1;

    Handler handler;
    /**
     * Absent when the service singleton is null. Methods that call service.get() without checking
     * isPresent assume it is present.
     */
    public Optional<BbmMediaCallService> service = Optional.absent();
    /**
     * Tracks cellular call state: an active phone call blocks startCall with error 19 and
     * auto-rejects incoming calls.
     */
    com.melralin.util.CallStateListener phoneStateListener = null;
    /**
     * Headset profile proxy used by getConnectedBluetoothName and closed again in resetCallState.
     */
    BluetoothHeadset bluetoothHeadset = null;
    private ComponentName mediaButtonReceiver;
    private AudioManager audioManager;
    /**
     * Last connected-device list from AudioRouter; onDeviceStateChange diffs each new list against
     * it before replacing it.
     */
    private ArrayList<AudioDevice> audioDevices;

    /**
     * Plays the outgoing ringback and is null whenever nothing is loaded.
     */
    MediaPlayer ringtonePlayer = null;

    /**
     * Both monitors are started in the constructor, so they run for as long as the singleton
     * exists.
     */
    private final ObservableMonitor serviceCallback = new CallServiceMonitor(this);

    private final ObservableMonitor endCallTask = new EndCallTask(this);

    // Stores the caller and brings up the incoming call screen
    static void launchIncomingCallScreen(CallManager manager, String peerUri) {
        manager.peerAddress.setValue(peerUri);
        manager.showUriNotification(peerUri);
        Intent intent = new Intent(manager.context, IncomingCallActivity.class);
        intent.putExtra("com.melralin.voice.incoming.useruri", peerUri);
        intent.putExtra("com.melralin.voice.incoming.hasvideo", manager.videoOffered);
        // NEW_TASK is needed because the stored context is the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.context.startActivity(intent);
    }

    private CallManager(Context context) {
        // The service may be absent here; the settings push below is skipped in that case.
        service = Optional.fromNullable(BbmMediaCallService.getInstance());
        this.context = context.getApplicationContext();
        // The handler is bound to the constructing thread's looper, so the call timer runs on that
        // thread.
        handler = new Handler();
        phoneStateListener = new com.melralin.util.CallStateListener();
        ((TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        serviceCallback.start();
        endCallTask.start();

        if (service.isPresent()) {
            // Setting 0 is pushed from the "allow_mobile_calls" preference, which defaults to true
            // when it has never been stored.
            service.get().setSetting(
                    0,
                    PreferenceManager.getDefaultSharedPreferences(this.context)
                            .getBoolean(
                                    "allow_mobile_calls",
                                    true));
        }

        mediaButtonReceiver = new ComponentName(this.context,
                MediaButtonReceiver.class);
        audioManager = (AudioManager) this.context
                .getSystemService(Context.AUDIO_SERVICE);
        // Registers for device changes and seeds audioDevices, so the first change event has a
        // list to diff against.
        AudioRouter router = AudioRouter.getInstance(this.context);
        router.addListener(this);
        audioDevices = router.getConnectedDevices();
    }

    /**
     * Starts a watched task that shows the call notification for the peer; a null address is only
     * logged.
     */
    private void showPinNotification(String peerAddress) {
        if (peerAddress == null) {
            BbmLog.logDebugFor(
                    "Cannot display call notification for null PIN",
                    CallManager.class);
        } else {
            ConditionMonitor.watch(new PeerCheckTask(this, peerAddress));
        }
    }

    /**
     * Same as showPinNotification but with UserLoadTask; a null address is only logged and nothing
     * is shown.
     */
    final void showUriNotification(String peerAddress) {
        if (peerAddress == null) {
            BbmLog.logDebugFor(
                    "Cannot display call notification for null uri",
                    CallManager.class);
        } else {
            ConditionMonitor.watch(new UserLoadTask(this, peerAddress));
        }
    }

    public static CallManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Does nothing unless the record exists and its status is YES. Otherwise it sets state 2, asks
     * the service to dial, and on a non-zero error resets and shows a toast picked by the error
     * code. Codes without a case fall to the default, so error 7 shows
     * call_error_unable_to_connect filled with 7.
     */
    public final void startCall(Contact2 record,
            boolean videoOfferedMaybe) {
        if ((record != null) && (record.status == TriState.YES)) {
            int error;
            if (phoneStateListener.isInCall()) {
                error = 19;
            } else {
                // State 2 is set before makeCall, so observers see a call in progress while the
                // service dials.
                callState.setValue(2);
                this.peerAddress.setValue(record.uri);
                MakeCallResult result = service.get().makeCall(
                        MessageTextHelper.getFirstRecipient(record),
                        MessageTextHelper.getDisplayName(record),
                        videoOfferedMaybe);
                // callId is stored even when error is non-zero; resetCallState below then sets it
                // back to -1.
                callId = result.newCallId;
                error = result.error;
            }

            if (error != 0) {
                resetCallState();
                String errorMessage;
                switch (error) {
                case 2:
                case 3:
                case 4:
                case 16:
                    errorMessage = context.getString(
                            R.string.call_error_contact_is_unavailable,
                            MessageTextHelper.getDisplayName(record));
                    break;
                case 19:
                    errorMessage = context
                            .getString(R.string.call_error_other_phone_call_found);
                    break;
                case 5:
                    errorMessage = context
                            .getString(R.string.call_error_network_unavailable);
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 17:
                    errorMessage = context
                            .getString(R.string.call_error_service_unavailable);
                    break;
                case 8:
                    errorMessage = context
                            .getString(R.string.call_error_calling_over_cell_disabled_by_user);
                    break;
                case 9:
                    errorMessage = context
                            .getString(R.string.call_error_insufficient_network_coverage);
                    break;
                default:
                    errorMessage = context.getString(
                            R.string.call_error_unable_to_connect, error);
                }

                CommonUtils
                        .showToastWithGravity(context, errorMessage,
                                Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
            } else {
                // Audio is routed only after a successful dial, using the video flag to choose the
                // speaker when no headset is present.
                routeAudioOnConnect(videoOfferedMaybe);
            }
            // idle goes false after both success and failure, as long as the record was accepted
            // above.
            idle = false;
        }
    }

    /**
     * In states 2 to 4 with a known id it asks the service to end the call with reason 0 and waits
     * for the ending callback to reset. In any other state, including pending incoming state 1, it
     * only resets locally.
     */
    public final void hangUp() {
        switch (callState.get()) {
        case 2:
        case 3:
        case 4:
            if (callId != -1) {
                service.get().endCall(callId, 0);
                Alaskaki.getNotificationManager().clearMessageNotifications();
            } else {
                resetCallState();
            }
            break;
        default:
            resetCallState();
            break;
        }
    }

    /**
     * Only acts on a pending incoming call (state 1). The service ends it with reason 1, and with
     * no id the state is just reset.
     */
    public final void rejectCall() {
        if (callState.get() == 1) {
            if (callId != -1) {
                service.get().endCall(callId, 1);
                Alaskaki.getNotificationManager().clearMessageNotifications();
            } else {
                resetCallState();
            }
        }
    }

    /**
     * Returns true only when a pending incoming call was answered with service result 0. State 3
     * is set before the service call and reset on failure, while a toast shows the result code.
     */
    public final boolean answerCall(boolean withCamera) {
        if (callState.get() == 1) {
            cameraOn = withCamera;
            callState.setValue(3);

            int result = service.get().answerCall(callId);

            if (result == 0) {
                showUriNotification(this.peerAddress.get());
                routeAudioOnConnect(videoOffered);
                return true;
            } else {
                String errorMessage = context.getString(
                        R.string.call_error_unable_to_connect, result);
                CommonUtils.showToastWithGravity(context, errorMessage,
                        Gravity.CENTER, 0, 0, Toast.LENGTH_LONG);
                resetCallState();
            }
        }
        return false;
    }

    /**
     * Does not check callState; it forwards the current callId and returns the service's code,
     * with 0 meaning success.
     */
    public final int acceptCall() {
        int result = service.get().acceptCall(callId);
        if (result == 0) {
            BbmLog.logInfo("Call accepted " + callId);
        } else {
            BbmLog.logInfoFor("Error accepting call - " + result,
                    CallManager.class);
        }
        return result;
    }

    public final long getCallDuration() {
        return callDuration.get();
    }

    public final String getPeerAddress() throws ObservableException {
        return peerAddress.get();
    }

    /**
     * Only states 2 and 3, dialing or answering, count as active; a connected call (4) is matched
     * by isConnectedToContact instead.
     */
    public final boolean isActiveCallWithContact(Contact2 record) {
        int state = callState.get();
        return record != null && isCallingContact(record)
                && (state == 2 || state == 3);
    }

    public final boolean isActiveCallWithPeer(String peerPin) {
        int state = callState.get();
        return isCurrentPeer(peerPin)
                && (state == 2 || state == 3);
    }

    public final boolean isConnectedToPeer(String peerAddress) {
        return isCurrentPeer(peerAddress)
                && callState.get() == 4;
    }

    public final boolean isConnectedToContact(Contact2 record) {
        return record != null && isCallingContact(record)
                && callState.get() == 4;
    }

    public final boolean isIncomingCallPending() {
        return callState.get() == 1;
    }

    /**
     * True for any non-zero state, including a pending incoming call.
     */
    public final boolean isInCall() {
        return callState.get() != 0;
    }

    public final boolean isMediaRecovering() {
        return recovering.get();
    }

    public final boolean isVoiceServiceEnabled() {
        return service.isPresent()
                && service.get().isServiceEnabled(1);
    }

    public final boolean isVideoServiceEnabled() {
        return service.isPresent()
                && service.get().isServiceEnabled(3);
    }

    public final boolean isCameraServiceEnabled() {
        return service.isPresent()
                && service.get().isServiceEnabled(2);
    }

    public final boolean isVideoSupported() throws ObservableException {
        return videoSupported.get();
    }

    public final boolean hasCamera() throws ObservableException {
        return isCameraServiceEnabled() && getCameraCount() > 0;
    }

    /**
     * True if the camera flag is set or either viewport exists, which also drives speaker routing
     * when a device disappears.
     */
    public final boolean hasVideo() {
        boolean lv = (localViewport.get() != null);
        boolean rv = (remoteViewport.get() != null);
        return cameraOn || lv || rv;
    }

    /**
     * True while the current call is secured; the service reports this with each call state.
     */
    public final boolean isSecureCall() {
        return videoState.getValue() != 0;
    }

    /**
     * True when the policy turns secure calling on. Policy 0 is voice calling, 1 video calling and
     * 2 secure calling.
     */
    public final boolean isSecureCallEnabled() {
        return service.isPresent() && service.get().isPolicyEnabled(2);
    }

    /**
     * True once the video surface has been created.
     */
    public final boolean isVideoReady() {
        return videoSurface.getValue() != null;
    }

    public final boolean hasLocalVideo() {
        return (localViewport.get() != null) || cameraOn;
    }

    public final int getCameraCount() {
        return service.get().getCameraCount();
    }

    /**
     * False while no peer is stored; otherwise it compares ignoring case, so "ABC" matches "abc".
     */
    private boolean isCurrentPeer(String peerPin) {
        return peerAddress.hasValue()
                && peerAddress.get().equalsIgnoreCase(peerPin);
    }

    private boolean isCallingContact(Contact2 record) {
        return record != null && isCurrentPeer(record.uri);
    }

    public final void setListener(CallStateListener listener) {
        this.listener = new WeakReference<CallStateListener>(listener);
    }

    /**
     * Clears only when the same instance is passed, so a closing screen cannot drop a listener a
     * newer screen registered.
     */
    public final void clearListener(CallStateListener listener) {
        CallStateListener current = this.listener.get();
        if (current == listener) {
            this.listener = new WeakReference<CallStateListener>(null);
        }
    }

    public final boolean isMuted() {
        return muted.get();
    }

    /**
     * Only flips the flag when the service exists and a call id is known; otherwise it logs and
     * returns the unchanged value. While connected, the notification is refreshed so it shows the
     * new mute state.
     */
    public final boolean toggleMute() {
        boolean muteOn = !muted.get();

        if (service.isPresent() && callId != -1) {
            muted.setValue(muteOn);
            service.get().muteAudio(callId, muteOn);
        } else {
            BbmLog.logDebug("Mute requested while not in an active call");
        }

        if (callState.get() == 4
                && peerAddress.hasValue()) {
            showUriNotification(peerAddress.get());
        }
        return muted.get();
    }

    public final AudioDevice getAudioDevice() throws ObservableException {
        return audioDevice.get();
    }

    public final int getCallState() throws ObservableException {
        return callState.get();
    }

    /**
     * The old runnable is removed first so that only one timer is ever pending; the first tick
     * comes after 500 ms.
     */
    private void startCallTimer() {
        stopCallTimer();
        callTimer = new CallDurationUpdater(this);
        handler.postDelayed(callTimer, 500L);
    }

    private void stopCallTimer() {
        if (callTimer != null) {
            handler.removeCallbacks(callTimer);
            callTimer = null;
        }
    }

    public final boolean isLocalCameraOn() throws ObservableException {
        return videoState.get() == 1
                && isVideoServiceEnabled();
    }

    /**
     * Remote video also needs a peer address whose user passes the protection check;
     * getPeerAddress is read twice, once for the null test and once for the lookup.
     */
    public final boolean isRemoteVideoOn() throws ObservableException {
        return (videoState.get() == 2)
                && isVideoServiceEnabled()
                && getPeerAddress() != null
                && ProtectionUtils.isProtectionEnabled(Alaskaki.getAdsModel()
                        .getUser(getPeerAddress()));
    }

    public final RenderViewport getLocalViewport() throws ObservableException {
        return localViewport.get();
    }

    public final RenderViewport getRemoteViewport() throws ObservableException {
        return remoteViewport.get();
    }

    /**
     * Clears cameraOn before asking the service, so the flag stays false until the toggle callback
     * handles the result. When enabling without Bluetooth SCO, wired headset or speakerphone, it
     * lowers a playing ringback to quarter volume and, if a call exists, routes audio to the
     * speaker.
     */
    public final void setCameraEnabled(boolean enabled,
            CameraOperationCallback callback) {
        BbmLog.logGesture(enabled ? "Turn local camera on"
                : "Turn local camera off", CallManager.class);
        cameraOn = false;

        if (enabled
                && !(audioManager.isBluetoothScoOn()
                        || audioManager.isWiredHeadsetOn() || audioManager
                            .isSpeakerphoneOn())) {
            if ((ringtonePlayer != null) && ringtonePlayer.isPlaying()) {
                ringtonePlayer
                        .setVolume(0.25F, 0.25F);
            }
            if (service.isPresent() && callId != -1) {
                AudioRouter.getInstance(context).setDefaultDevice(
                        AudioDevice.SPEAKER);
            }
        }

        // Assumes the service is present; the callback receives the caller's callback and the
        // requested state.
        service.get().setCameraEnabled(enabled,
                new LocalCameraToggleCallback(this, callback, enabled));
    }

    /**
     * Puts every observable back to its idle value and clears both viewport maps. If a camera
     * exists it turns the camera off, then cancels notification 9000 and the message
     * notifications, tells the listener, and closes any Bluetooth headset proxy.
     */
    final void resetCallState() {
        cameraOn = false;
        videoOffered = false;
        stopCallTimer();
        peerAddress.setValue((String) null);
        callId = -1;
        callState.setValue(0);
        callDuration.setValue(0L);
        muted.setValue(false);
        audioDevice.setValue(AudioDevice.DEFAULT);
        callStartTime = 0;
        videoState.setValue(0);
        callQuality.setValue(0);
        videoSurface.setValue((GLSurfaceView) null);
        localViewport.setValue((RenderViewport) null);
        remoteViewport.setValue((RenderViewport) null);
        localViewports.clear();
        remoteViewports.clear();
        // hasCamera asks the service for a camera count, so resetting also assumes the service is
        // present once camera service is enabled.
        if (hasCamera()) {
            setCameraEnabled(false, (CameraOperationCallback) null);
        }
        BbmNotificationManager bbmNotificationManager = Alaskaki
                .getNotificationManager();
        bbmNotificationManager.notificationManager
                .cancel(9000);
        bbmNotificationManager.clearMessageNotifications();
        CallStateListener l = listener.get();
        if (l != null) {
            l.onStart();
        }
        if (bluetoothHeadset != null) {
            BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
            if (myDevice != null) {
                myDevice.closeProfileProxy(BluetoothProfile.HEADSET,
                        bluetoothHeadset);
            }
        }
    }

    /**
     * Releases the player only while it is playing; a player that is loaded but not playing stays
     * assigned.
     */
    private void stopRingtone() {
        if ((ringtonePlayer != null) && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    /**
     * Acts only when the value changes; while connected (4) with a peer set, it refreshes the
     * notification for the given address.
     */
    private void updateVideoState(int toState, String address) {
        if (videoState.getValue() != toState) {
            videoState.setValue(toState);
            if ((callState.getValue() == 4)
                    && (peerAddress.getValue() != null)) {
                showPinNotification(address);
            }
        }
    }

    /**
     * When video support is withdrawn while a local viewport is shown, the camera is turned off
     * with a callback dedicated to that case.
     */
    private void setVideoSupported(boolean value) {
        videoSupported.setValue(value);
        // If we no longer are capable of video
        if (!value && (localViewport.get() != null)) {
            // Remove local video if we have it.
            setCameraEnabled(false, new VideoEndCameraOffCallback(this));
        }
    }

    @Override
    public void onIncomingCall(int id, CallData data) {
        BbmLog.logInfo("OnIncomingCall " + id);
        // A cellular call in progress ends the incoming call with reason 4 without touching local
        // state.
        if (phoneStateListener.isInCall()) {
            // If there's another phone call, auto reject incoming call

            BbmLog.logInfo("Incoming call rejected, user is already on a phone call.");
            service.get().endCall(id, 4);
        } else {
            setVideoSupported(data.videoSupported);
            updateVideoState(data.secureCall, data.peerAddress);
            videoOffered = data.videoOfferedInIncomingCall;
            // State 1 is set before the validator task runs, so isIncomingCallPending is already
            // true while the call is checked.
            callState.setValue(1);
            ConditionMonitor.watch(new IncomingCallValidator(this, data));
        }
    }

    /**
     * Maps the service's data.callState onto local behaviour: 4 tells the listener it was
     * answered, 0 resets, 3 marks the call connected (local state 4), 5 starts the outgoing
     * ringback and 7 ends the call. For example, service state 3 while local state is 2 stops the
     * ringback, sets 4, stamps callStartTime and starts the timer.
     */
    @Override
    public void onCallStateChange(int id, CallData data) {
        setVideoSupported(data.videoSupported);
        updateVideoState(data.secureCall, data.peerAddress);
        // A non-zero failure reason is reported with the peer captured before any reset below
        // clears it.
        if (data.failureReason != 0) {
            String currentPeer = peerAddress.getValue();
            ConditionMonitor.watch(new CallFailureReporter(this, data,
                    currentPeer));
        }
        CallStateListener l = listener.get();
        switch (data.callState) {
        case 4:
            if (l != null) {
                l.onAnswer();
            }
            break;
        case 0:
            resetCallState();
            if (l != null) {
                l.onStart();
            }
            break;
        case 3:
            // Guarded because onMediaStateChange's active state does the same transition;
            // whichever arrives first starts the timer, and the other skips it.
            if (callState.getValue() != 4) {
                stopRingtone();
                callState.setValue(4);
                callStartTime = System.currentTimeMillis();
                showPinNotification(data.peerAddress);
                startCallTimer();
            }
            if (l != null) {
                l.onStop();
            }
            // Media button events are taken only while connected; case 7 unregisters them only if
            // the previous state was 4.
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            break;
        case 5:
            // Only one ringback player is created; repeated state 5 events reuse it.
            if (ringtonePlayer == null) {
                try {
                    ringtonePlayer = new MediaPlayer();
                    if (audioManager.isSpeakerphoneOn()) {
                        ringtonePlayer.setVolume(0.25F, 0.25F);
                    }
                    ringtonePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                    ringtonePlayer.setDataSource(context,
                            Uri.parse(outgoingRingtoneUri));
                    ringtonePlayer.setLooping(true);
                    ringtonePlayer
                            .setOnPreparedListener(new AudioPreparedListener(
                                    this));
                    // Prepared synchronously; on any failure the player is released and nulled, so
                    // a later state 5 event tries again.
                    ringtonePlayer.prepare();
                } catch (Exception e) {
                    BbmLog.logError(e,
                            "Error playing outgoing call ringtone",
                            new Object[] {});
                    if (ringtonePlayer != null) {
                        ringtonePlayer.release();
                    }
                    ringtonePlayer = null;
                }
            }
            showPinNotification(data.peerAddress);
            if (l != null) {
                l.onReject();
            }
            break;
        case 7: {
            stopRingtone();
            // Captured before resetCallState, which sets the state to 0.
            int previousCallState = callState.getValue();
            if (previousCallState == 4) {
                audioManager
                        .unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            }
            resetCallState();
            if (l != null) {
                l.onCameraChanged(data.rateCall, data.failureReason);
            }
            // The beep plays on the ring stream when the call was still an incoming pending one
            // and Bluetooth SCO is off, otherwise on the voice call stream. It is prepared
            // asynchronously and the attached listeners take over from there.
            if (!idle && (previousCallState != 0)) {
                MediaPlayer beep = null;
                try {
                    beep = new MediaPlayer();
                    beep.setAudioStreamType((previousCallState == 1)
                            && !audioManager
                                    .isBluetoothScoOn() ? AudioManager.STREAM_RING
                            : AudioManager.STREAM_VOICE_CALL);
                    beep.setDataSource(context, Uri.parse(endRingtoneUri));
                    beep.setLooping(false);
                    beep.setOnCompletionListener(new RingtoneCompletionListener(
                            this, beep));
                    beep.setOnPreparedListener(new RingtonePreparedListener(
                            this, previousCallState, beep));
                    beep.prepareAsync();

                } catch (Exception e) {
                    BbmLog.logError(e, "Error playing disconnected beep",
                            new Object[] {});
                    if (beep != null) {
                        beep.release();
                    }
                }
            }
            idle = true;
            // Non-blank telemetry text is sent as one analytics event property and also logged; a
            // JSON failure is only logged.
            if (!StringUtils.isBlank(data.telemetryData)) {
                EventTracker eventTracker = Alaskaki.getEventTracker();
                String callTelemetryData = data.telemetryData;
                try {
                    JSONObject property = new JSONObject();
                    property.put(
                            MetricName.CallTelemetryData.toString(),
                            callTelemetryData);
                    eventTracker.trackEvent(
                            AnalyticsEvent.CallTelemetryEvent, property);
                    BbmLog.logMixpanelReport(property,
                            eventTracker.distinctId,
                            AnalyticsEvent.CallTelemetryEvent.toString());

                } catch (JSONException je) {
                    BbmLog.logError(
                            "EventTracker.trackCallTelemetryData JSONException - "
                                    + je.getMessage(), new Object[0]);
                }
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Media updates may arrive in any call state; quality is written only when it changes, so
     * observers are not notified of equal values.
     */
    @Override
    public void onMediaStateChange(int id, CallData data) {
        listener.get();
        setVideoSupported(data.videoSupported);
        updateVideoState(data.secureCall, data.peerAddress);

        if (callQuality.getValue() != data.callQuality) {
            callQuality.setValue(data.callQuality);
        }
        switch (data.audioState) {
        case 2:
            BbmLog.logDebug("Call MediaState Active");
            // Reaching the active state ends recovery, and if the call was not yet connected it
            // performs the same transition as service state 3.
            recovering.setValue(false);
            if (callState.getValue() != 4) {
                stopRingtone();
                callState.setValue(4);
                callStartTime = System.currentTimeMillis();
                showPinNotification(data.peerAddress);
                startCallTimer();
            }
            break;
        case 6:
            BbmLog.logDebug("Call MediaState Recovery");
            recovering.setValue(true);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBluetoothEnabled(boolean enabled) {
    }

    @Override
    public void onVideoSurfaceCreated(GLSurfaceView view) {
        // A null view means the surface went away; isVideoReady then becomes false.
        if (view != null) {
            BbmLog.logInfo("GLSurface view created for video");
        } else {
            BbmLog.logInfo("GLSurface view removed");
        }
        videoSurface.setValue(view);
    }

    /**
     * The first viewport of each side becomes the shown one and later ones wait in the map.
     * localSrcId follows the most recently added local source even when that viewport is not
     * shown.
     */
    @Override
    public void onVideoAdded(int srcId, boolean isLocal, String hintText,
            RenderViewport viewport) {
        if (isLocal) {
            BbmLog.logInfo("Local video added with srcId" + srcId);
            localSrcId = srcId;
            localViewports.put(srcId, viewport);
            if (localViewport.getValue() == null) {
                localViewport.setValue(viewport);
            }
        } else {
            BbmLog.logInfo("Remote video added with srcId" + srcId);
            remoteViewports.put(srcId, viewport);
            if (remoteViewport.getValue() == null) {
                remoteViewport.setValue(viewport);
            }
        }

    }

    /**
     * Local ids are checked before remote ones. For example, with local sources 1, 2, 3 and 1
     * shown, removing 1 shows 2 and sets localSrcId to 2; removing the last one clears the
     * viewport.
     */
    @Override
    public void onVideoRemoved(int srcId) {
        if (localViewports.containsKey(srcId)) {
            RenderViewport v = localViewports.remove(srcId);
            BbmLog.logInfo("Local video removed with srcId" + srcId);
            if (localViewport.getValue() == v) {
                Set<Integer> keys = localViewports.keySet();
                if ((keys != null) && (keys.size() > 0)) {
                    Iterator<Integer> iterator = keys.iterator();
                    localSrcId = iterator.next();
                    localViewport.setValue(localViewports.get(localSrcId));
                } else {
                    localViewport.setValue((RenderViewport) null);
                }
            }
        } else if (remoteViewports.containsKey(srcId)) {
            RenderViewport v = remoteViewports.remove(srcId);
            BbmLog.logInfo("Remote video removed with srcId" + srcId);
            if (remoteViewport.getValue() == v) {
                Collection<RenderViewport> views = remoteViewports.values();
                if ((views != null) && (views.size() > 0)) {
                    Iterator<RenderViewport> iterator = views.iterator();
                    remoteViewport.setValue(iterator.next());
                } else {
                    remoteViewport.setValue((RenderViewport) null);
                }
            }
        } else {
            BbmLog.logInfo("onVideoRemoved - Unknown srcId");
        }
    }

    /**
     * Works only during a call and only when the device count changes. A grown list takes the
     * first added device and makes it the default if it is Bluetooth SCO or a headset. A shrunk
     * list takes the first removed device and re-routes only if it was the active one, e.g.
     * [DEFAULT, HEADSET] to [DEFAULT] with HEADSET active. The list is stored in every case.
     */
    @Override
    public void onDeviceStateChange(ArrayList<AudioDevice> currentDevices) {
        if (callState.get() != 0) {
            if (audioDevices.size() < currentDevices.size()) {
                @SuppressWarnings("unchecked")
                ArrayList<AudioDevice> ret = (ArrayList<AudioDevice>) currentDevices
                        .clone();
                ret.removeAll(audioDevices);
                AudioDevice newDevice = ret.get(0);
                if ((newDevice == AudioDevice.BTSCO || newDevice == AudioDevice.HEADSET)) {
                    AudioRouter.getInstance(context).setDefaultDevice(
                            newDevice);
                }
            } else if (currentDevices.size() < audioDevices.size()) {
                @SuppressWarnings("unchecked")
                ArrayList<AudioDevice> ret = (ArrayList<AudioDevice>) audioDevices
                        .clone();
                ret.removeAll(currentDevices);
                if (ret.get(0) == audioDevice.get()) {
                    routeAudioTo(hasVideo(), currentDevices);
                }
            }
        }
        audioDevices = currentDevices;
    }

    @Override
    public void onActiveDeviceChanged(AudioDevice activeDevice) {
        audioDevice.setValue(activeDevice);
    }

    /**
     * The headset proxy request returns asynchronously, so routing uses the cached device list
     * right away.
     */
    private void routeAudioOnConnect(boolean isVideo) {
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();

        if (myDevice != null) {
            myDevice.getProfileProxy(context, new BluetoothHeadsetListener(
                    this), BluetoothProfile.HEADSET);
        }
        routeAudioTo(isVideo, audioDevices);
    }

    /**
     * Order of preference: wired headset, then Bluetooth SCO, then speaker for video, then the
     * default device.
     */
    private void routeAudioTo(boolean isVideo,
            ArrayList<AudioDevice> devices) {
        if (devices.contains(AudioDevice.HEADSET)) {
            AudioRouter.getInstance(context).setDefaultDevice(
                    AudioDevice.HEADSET);
        } else if (devices.contains(AudioDevice.BTSCO)) {
            AudioRouter.getInstance(context).setDefaultDevice(AudioDevice.BTSCO);
        } else if (isVideo) {
            AudioRouter.getInstance(context).setDefaultDevice(
                    AudioDevice.SPEAKER);
        } else {
            AudioRouter.getInstance(context).setDefaultDevice(AudioDevice.DEFAULT);
        }
    }

    /**
     * Returns the name of the first headset device whose state is connected, or null when there is
     * no proxy or no such device.
     */
    public final String getConnectedBluetoothName() {
        if (bluetoothHeadset != null) {
            for (BluetoothDevice device : bluetoothHeadset
                    .getConnectedDevices()) {
                if (BluetoothHeadset.STATE_CONNECTED == bluetoothHeadset
                        .getConnectionState(device)) {
                    return device.getName();
                }
            }
        }
        return null;
    }

}
