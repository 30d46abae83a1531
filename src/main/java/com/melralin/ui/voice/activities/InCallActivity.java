/*
 * Runs the in-call screen for a call held by CallManager, for the remote user whose URI arrives in
 * the intent or in saved state. onCreate binds the views and click listeners and picks a proximity
 * lock. It then chooses between the fullscreen video layout and the voice layout with its
 * layout-change listeners. onResume starts the nine ObservableMonitor updaters and registers the
 * call and audio listeners; onPause stops them and pauses a local camera that is sending. Static
 * helpers let the listener classes switch layouts through animateToVideo or restoreVoiceLayout,
 * open the rating dialog, and report a rating once per CallTermination; the shared isFullscreen
 * and callActive flags decide which layout path runs.
 */
package com.melralin.ui.voice.activities;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.telemetry.MetricName;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;
import com.melralin.call.CallManager;
import com.melralin.call.CallTermination;
import com.melralin.call.CallStateListener;
import com.melralin.call.LocalCameraOffCallback;
import com.melralin.model.UserDataModel;
import com.melralin.ui.AvatarView;
import com.melralin.ui.FloatingActionButton;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.dateofbirth.ChoiceClickListener;
import com.melralin.ui.dateofbirth.ThemedDialogBuilder;
import com.melralin.ui.dateofbirth.VoiceCallRatingAdapter;
import com.melralin.ui.dateofbirth.VoiceCallRatingItem;
import com.melralin.ui.notification.PendingIntents;
import com.melralin.ui.voice.PictureInPictureView;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.ProximityScreenDimmer;
import com.melralin.util.WakeLockControl;
import com.melralin.util.WakeLockFactory;
import com.melralin.util.WakeLockHandle;
import com.brarovia.bbm.AudioDeviceListener;
import com.brarovia.bbm.AudioRouter;
import com.brarovia.bbm.BbmMediaCallService;
import com.brarovia.bbm.BbmPlatformVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child activity that holds every view reference and flag of the call screen; each listener and
 * updater object below receives this activity in its constructor.
 */
public class InCallActivity
        extends com.melralin.bali.ui.main.base.ChildActivity {

    /**
     * Key under which the user URI is read from the intent and written by onSaveInstanceState;
     * onCreate passes a null or empty value as a failed condition to CommonUtils.finishIfFailed.
     */
    private static final String EXTRA_USER_URI = "user_uri";

    /**
     * Saved-state key for whether the picture-in-picture window is at its small size; it is
     * written from pipView.smallSize and restored through setSmallSize.
     */
    public static final String EXTRA_PIP_WINDOW = "pip_window_size";

    /**
     * Tracks whether the activity window is attached: onAttachedToWindow sets it true and
     * onDetachedFromWindow sets it false, each before calling super.
     */
    ObservableVar<Boolean> attachedState = new ObservableVar<Boolean>(false);
    /**
     * Main-thread handler; updateAvatarHeight posts the new avatar layout params through it, so
     * the change is applied in a later main-thread message.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on CallManager in onResume but cleared only in onDestroy, so it stays registered while
     * the activity is paused.
     */
    private final CallStateListener callEventListener = new CallEventListener(this);
    /**
     * Added to voiceRoot when the screen starts in the voice layout, and removed in animateToVideo
     * once the video transition begins.
     */
    final View.OnLayoutChangeListener layoutChangeListener = new PreviewLayoutListener(this);
    private View.OnClickListener rootClickListener = new HideChromeClickListener(this);
    Runnable pendingRunnable;
    private View.OnClickListener enableCameraClickListener = new CameraEnableClickListener(this);
    /**
     * Receives the result when a granted camera permission request turns the camera on through
     * CallManager.setCameraEnabled.
     */
    BbmMediaCallService.CameraOperationCallback cameraOperationCallback = new CameraEnableCallback(this);
    private View.OnClickListener cameraToggleClickListener = new SwitchCameraClickListener(this);
    private View.OnClickListener pipClickListener = new PipClickListener(this);
    private View.OnClickListener subtitleClickListener = new SecureCallInfoClickListener(this);
    private View.OnClickListener qualityClickListener = new CallQualityClickListener(this);
    private View.OnClickListener muteClickListener = new MuteClickListener(this);
    private View.OnClickListener audioSelectorClickListener = new AudioSelectorClickListener(this);
    private View.OnClickListener endCallClickListener = new HangupClickListener2(this);

    /**
     * Nine monitors that are started together in onResume and stopped together in onPause, so they
     * only react while the activity is resumed.
     */
    private final ObservableMonitor callStateListener = new SecurityIconTask(this);
    private final ObservableMonitor audioStateListener = new CallQualityTask(this);
    private final ObservableMonitor videoStateListener = new CallStatusUpdater(this);
    private final ObservableMonitor mediaStateListener = new VideoButtonUpdater(this);
    private final ObservableMonitor networkListener = new AudioControlUpdater(this);
    private final ObservableMonitor cameraListener = new RemoteViewUpdater(this);
    private final ObservableMonitor qualityListener = new PreviewViewUpdater(this);
    private final ObservableMonitor sessionListener = new LocalVideoUpdater(this);
    private final ObservableMonitor stateChangeListener = new AutoVideoStarter(this);

    /**
     * Last rating dialog shown; onResume dismisses it if it is still showing.
     */
    android.support.v7.app.AlertDialog ratingDialog;

    private AudioDeviceListener mediaCallback = new AudioDeviceStateListener(this);
    /**
     * Either a WakeLockHandle around a proximity wake lock or a ProximityScreenDimmer driven by
     * the proximity sensor; it stays null when neither is available, so every use checks for null.
     */
    WakeLockControl proximityLock;

    UserDataModel callSession;
    String userUri;
    /**
     * True once the video layout has been chosen; animateToVideo reads it to skip the transition
     * animation, and restoreVoiceLayout clears it.
     */
    boolean isFullscreen;
    ViewGroup voiceRoot;
    /**
     * Seeded in onCreate from the call state and set true by onCallStopped; it gates
     * animateToVideo and the outgoing-video padding in onConfigurationChanged.
     */
    boolean callActive;
    android.widget.TextView callTitleView;
    android.widget.TextView callSubtitleView;
    android.widget.ImageButton speakerButton;
    com.melralin.ui.FloatingActionButton muteButton;
    InlineImageTextView voiceTitleView;
    TextView voiceSubtitleView;
    android.widget.FrameLayout callVideoContainer;
    android.widget.ImageView audioDropDown;
    com.melralin.ui.FloatingActionButton enableCameraButton;
    ImageButton cameraToggleButton;
    PictureInPictureView pipView;
    AvatarView callerAvatar;
    View callDetailsHeader;
    GLSurfaceView videoSurface;
    Space outgoingVideoSpace;
    Space outgoingVideoSpaceLandscape;
    ProgressBar videoProgressBar;
    InlineImageTextView callerNotSharingText;
    View noIncomingVideoLayout;
    AvatarView noVideoAvatar;
    /**
     * Render viewports for local and remote video; animateToVideo needs at least one of them
     * non-null, and resetVideoLayout hands localViewport to pipView.
     */
    BbmPlatformVideo.RenderViewport localViewport;
    BbmPlatformVideo.RenderViewport remoteViewport;

    public InCallActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow();
        // These flags turn the display on, show the call over the lock screen and dismiss the
        // keyguard; onDestroy clears only FLAG_KEEP_SCREEN_ON.
        this.getWindow().addFlags((android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        this.getWindow().requestFeature(9);

        super.onCreate(savedInstanceState);
        CallManager callService = CallManager.getInstance(this);

        // isTaskRoot limits the Chats redirect to the case where closing this activity would leave
        // the task empty; otherwise finish alone returns to the activity below.
        if (!callService.isInCall()) {
            if (isTaskRoot()) {
                // No call is running: open the Chats list before finishing.
                PendingIntent chatsListIntent = PendingIntents.createSectionIntent(this,
                        R.id.slide_menu_item_main_chats);
                try {
                    chatsListIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent is only logged, and finish still runs.
                    BbmLog.logError(e);
                }
            }
            finish();
        }

        this.setContentView(R.layout.activity_in_call);
        // Lays the content out behind the status and navigation bars with stable insets, so
        // showing or hiding the system UI does not reflow the call views.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        callSession = Alaskaki.getAdsModel();

        // Prefer the user URI saved with the instance state over the one from the intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_USER_URI)) {
            userUri = savedInstanceState.getString(EXTRA_USER_URI);
        } else {
            userUri = getIntent().getStringExtra(EXTRA_USER_URI);
        }

        // The condition handed to finishIfFailed is that the URI is present; all view setup below
        // runs only when the call returns false.
        if (!CommonUtils.finishIfFailed(this, userUri != null && !userUri.isEmpty(),
                "InCallActivity invoked without user uri")) {

            // use the call toolbar as the action bar
            Toolbar toolbar = (Toolbar) findViewById(R.id.call_toolbar);
            setSupportActionBar(toolbar);

            android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
            // The custom action bar view holds the speaker, audio drop-down, camera toggle, title
            // and subtitle, so those views are looked up under customActionView and not in the
            // activity content.
            actionBar.setCustomView(R.layout.view_actionbar_call);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            View customActionView = actionBar.getCustomView();
            FloatingActionButton endCallButton = (FloatingActionButton) findViewById(R.id.end_call);
            muteButton = (FloatingActionButton) findViewById(R.id.call_screen_mute);
            enableCameraButton = (FloatingActionButton) findViewById(R.id.call_screen_enable_camera);
            speakerButton = (android.widget.ImageButton) customActionView
                    .findViewById(R.id.call_screen_speaker);
            audioDropDown = (android.widget.ImageView) customActionView
                    .findViewById(R.id.call_screen_audio_drop_down);
            cameraToggleButton = (android.widget.ImageButton) customActionView
                    .findViewById(R.id.call_screen_camera_toggle);
            callTitleView = (android.widget.TextView) customActionView
                    .findViewById(R.id.call_title);
            callSubtitleView = (android.widget.TextView) customActionView
                    .findViewById(R.id.call_subtitle);
            voiceTitleView = (InlineImageTextView) findViewById(R.id.voice_mode_call_title);
            voiceSubtitleView = (TextView) findViewById(R.id.voice_mode_call_subtitle);
            callerAvatar = (AvatarView) findViewById(R.id.caller_avatar_view);
            callDetailsHeader = findViewById(R.id.call_details_header);
            pipView = (PictureInPictureView) findViewById(R.id.call_pip_placeholder);
            callVideoContainer = (android.widget.FrameLayout) findViewById(
                    R.id.call_video_contents);
            outgoingVideoSpace = (Space) findViewById(R.id.outgoing_call_video_contents);
            outgoingVideoSpaceLandscape = (Space) findViewById(R.id.outgoing_call_video_contents_landscape);
            noIncomingVideoLayout = findViewById(R.id.no_incoming_video_layout);
            callerNotSharingText = (InlineImageTextView) findViewById(R.id.caller_not_sharing_video_text);
            noVideoAvatar = (AvatarView) findViewById(R.id.no_video_avatar_view);
            videoProgressBar = (ProgressBar) findViewById(R.id.video_button_progress_bar);

            videoProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.MULTIPLY);

            // pipView acts as the drag listener of the video container, so drag events over the
            // container go to the picture-in-picture view.
            callVideoContainer.setOnDragListener(pipView);

            // A proximity wake lock is preferred. Only when the factory returns null does the code
            // fall back to the proximity sensor, and with no sensor manager or sensor
            // proximityLock stays null.
            PowerManager.WakeLock proximityWakeLock = WakeLockFactory.createProximityWakeLock(
                    (PowerManager) getSystemService(POWER_SERVICE));
            if (proximityWakeLock != null) {
                proximityLock = new WakeLockHandle(proximityWakeLock);
            } else {
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                if (sensorManager != null) {
                    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                    if (sensor != null) {
                        proximityLock = new ProximityScreenDimmer(this, sensorManager, sensor);
                    }
                }
            }

            // The picture-in-picture size is restored only when it was saved; otherwise pipView
            // keeps its default size.
            if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_PIP_WINDOW)) {
                boolean smallPip = savedInstanceState.getBoolean(EXTRA_PIP_WINDOW);
                pipView.setSmallSize(smallPip);
            }

            muteButton.setOnClickListener(muteClickListener);
            endCallButton.setOnClickListener(endCallClickListener);
            customActionView.findViewById(R.id.call_screen_audio_selector)
                    .setOnClickListener(audioSelectorClickListener);
            // Both subtitle views share one listener; showFullscreenVideo makes the action-bar
            // subtitle visible and hides the voice-mode one.
            callSubtitleView.setOnClickListener(subtitleClickListener);
            voiceSubtitleView.setOnClickListener(subtitleClickListener);
            findViewById(R.id.call_quality_text).setOnClickListener(qualityClickListener);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                    new SystemUiVisibilityListener(this));

            cameraToggleButton.setOnClickListener(cameraToggleClickListener);
            enableCameraButton.setOnClickListener(enableCameraClickListener);
            pipView.setOnClickListener(pipClickListener);

            voiceRoot = (android.view.ViewGroup) findViewById(R.id.voice_root);
            voiceRoot.setOnClickListener(rootClickListener);
            // The state is compared with 4 directly; the result seeds callActive, which picks
            // between the two layout paths below.
            callActive = callService.getCallState() == 4;

            boolean isVideo = callService.hasVideo();
            // An active call with video goes straight to fullscreen video; any other call starts
            // in the voice layout and gets its two layout-change listeners here, of which only
            // layoutChangeListener is later removed by animateToVideo.
            if (isVideo && callActive) {
                if (callService.hasVideo()) {
                    showFullscreenVideo();
                }
            } else {
                voiceRoot.addOnLayoutChangeListener(layoutChangeListener);
                voiceRoot.addOnLayoutChangeListener(new CallLayoutChangeListener(this));
            }

            AudioRouter router = AudioRouter.getInstance(this);
            router.addListener(mediaCallback);
        }
    }

    @Override
    public void onDestroy() {
        CallManager callService = CallManager.getInstance(this);
        callService.clearListener(callEventListener);

        // The null check covers an onCreate that finished early, before any view was bound.
        if (callVideoContainer != null) callVideoContainer.removeAllViews();

        // Only FLAG_KEEP_SCREEN_ON is cleared; the other window flags set in onCreate are left in
        // place.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Released here as well as in onUserLeaveHint.
        if (proximityLock != null) {
            proximityLock.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mediaStateListener.start();
        this.videoStateListener.start();
        this.networkListener.start();
        this.callStateListener.start();
        this.audioStateListener.start();
        this.cameraListener.start();
        this.sessionListener.start();
        this.qualityListener.start();
        this.stateChangeListener.start();

        // A GLSurfaceView must be resumed and paused along with its activity so its render thread
        // follows the lifecycle; videoSurface may be null, hence the check.
        if (videoSurface != null) {
            videoSurface.onResume();
        }

        CallManager callService = CallManager.getInstance(this);
        callService.setListener(callEventListener);
        // Removed again in onPause.
        AudioRouter.getInstance(this).addListener(mediaCallback);

        // A rating dialog still showing when the activity resumes is dismissed instead of being
        // left over the call screen.
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
        }

    }

    @Override
    protected void onPause() {
        this.mediaStateListener.stop();
        this.videoStateListener.stop();
        this.networkListener.stop();
        this.callStateListener.stop();
        this.audioStateListener.stop();
        this.cameraListener.stop();
        this.sessionListener.stop();
        this.qualityListener.stop();
        this.stateChangeListener.stop();

        if (videoSurface != null) {
            videoSurface.onPause();
        }

        final CallManager callService = CallManager.getInstance(this);
        // The camera is paused only when the call is sending local video; cameraOn is set before
        // the request, so it is already true whenever LocalCameraOffCallback runs.
        if (callService.hasLocalVideo()) {
            callService.cameraOn = true;
            BbmLog.logDebugFor("Camera pause requested", CallManager.class);
            callService.service.get().setCameraEnabled(false, new LocalCameraOffCallback(callService));
        }

        AudioRouter router = AudioRouter.getInstance(this);
        // Unregisters the audio device listener before super.onPause, pairing with the
        // registration in onResume.
        router.removeListener(mediaCallback);
        super.onPause();

    }

    @Override
    public void onAttachedToWindow() {
        this.attachedState.setValue(true);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        this.attachedState.setValue(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onUserLeaveHint() {
        // Releases the proximity lock as soon as the user navigates away, ahead of onPause;
        // onDestroy releases it again.
        super.onUserLeaveHint();
        if (proximityLock != null) {
            proximityLock.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // userUri and the small-pip flag are saved so onCreate can restore them after recreation;
        // pipView must already be bound when this runs.
        outState.putString(EXTRA_USER_URI, userUri);
        outState.putBoolean(EXTRA_PIP_WINDOW, pipView.smallSize);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout differs only for a call that has video but is not yet active: there the
        // landscape outgoing-video space takes one side of the screen and the header is padded
        // away from it.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (CallManager.getInstance(this).hasVideo() && !callActive) {
            if (isLandscape) {
                outgoingVideoSpace.setVisibility(View.GONE);
                int paddingEnd = 0;
                int paddingStart = 0;
                // In RTL the start padding equals the landscape space's right edge; in LTR the end
                // padding is the distance from the space's left edge to the root's right edge.
                // Example: a root width of 1920 and a space left edge of 1400 give paddingEnd 520.
                if (CommonUtils.isDefaultLocaleRtl()) {
                    paddingStart = outgoingVideoSpaceLandscape.getRight();
                } else {
                    paddingEnd = voiceRoot.getMeasuredWidth()
                            - outgoingVideoSpaceLandscape.getLeft();
                }
                callDetailsHeader.setPadding(paddingStart, 0, paddingEnd,
                        callDetailsHeader.getPaddingBottom());
            } else {
                outgoingVideoSpace.setVisibility(View.VISIBLE);
                callDetailsHeader.setPadding(0, 0, 0, callDetailsHeader.getPaddingBottom());
            }
        } else {
            // In every other case the portrait outgoing-video space shows only in portrait, and
            // the header padding is reset while its bottom padding is kept.
            outgoingVideoSpace.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            callDetailsHeader.setPadding(0, 0, 0, callDetailsHeader.getPaddingBottom());
        }

        // The dimensions are read as pixel sizes, so COMPLEX_UNIT_PX keeps them from being scaled
        // a second time as sp.
        voiceSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                isLandscape ? R.dimen.in_call_secondary_text_size_landscape : R.dimen.in_call_secondary_text_size));
        voiceTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(
                isLandscape ? R.dimen.in_call_primary_text_size_landscape : R.dimen.in_call_primary_text_size));

        // Only a visible picture-in-picture window is told about the new orientation.
        if (pipView.getVisibility() == View.VISIBLE) {
            pipView.setOrientation(newConfig.orientation);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Enables the camera again once a camera permission request has been granted.
     *
     * @param requestCode  The request code from the operation request.
     * @param permissions  The list of permissions.
     * @param grantResults Results of the request for each permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        BbmLog.logDebug("InCallActivity.onRequestPermissionsResult: requestCode=" + requestCode + " "
                + PermissionUtils.describeResults(permissions, grantResults));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If request is empty/cancelled, only log it.
        if (permissions.length == 0 && grantResults.length == 0) {
            BbmLog.logWarning("empty permissions and/or grantResults");
        } else {
            // granted camera permission requests enable the camera
            switch (requestCode) {
                // Codes 23 and 24 are handled the same way and any other code is ignored here; the
                // camera turns on only if every entry in grantResults is granted, and its result
                // goes to cameraOperationCallback.
                case 23:
                    // Fall-through intended
                case 24:
                    if (PermissionUtils.allGranted(grantResults)) {
                        CallManager.getInstance(this).setCameraEnabled(true, this.cameraOperationCallback);
                    }
                    break;
            }
        }
    }

    /**
     * Used by onKeyDown for hardware mute keys; the toggle goes straight to CallManager.
     */
    final void toggleMuteFromKey() {
        CallManager.getInstance(this).toggleMute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation only finishes the activity; nothing in this path or in onDestroy
                // ends the call.
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // KEYCODE_MUTE and KEYCODE_HEADSETHOOK always toggle mute; KEYCODE_VOLUME_MUTE does so
        // only when CommonUtils.isBlackBerryDevice returns true, and every other key gets the
        // default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_MUTE
                || keyCode == android.view.KeyEvent.KEYCODE_HEADSETHOOK
                || (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_MUTE && CommonUtils.isBlackBerryDevice())) {
            BbmLog.logDebugFor("Hardware mute keyDown.", InCallActivity.class);
            this.toggleMuteFromKey();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Show local and remote videos in fullscreen mode.
     */
    final void showFullscreenVideo() {
        // isFullscreen is set first, so later calls to animateToVideo take the direct path back
        // into this method.
        isFullscreen = true;

        // The container is reset to fill its parent with zero margins before it is shown, so it
        // appears at full size whatever height or margins it had before.
        resetVideoLayout();

        callVideoContainer
                .setVisibility(android.view.View.VISIBLE);

        callDetailsHeader
                .setVisibility(android.view.View.GONE);

        outgoingVideoSpaceLandscape.setVisibility(android.view.View.GONE);

        // In video mode the titles move to the action bar: its title and subtitle become visible,
        // and the voice-mode ones become INVISIBLE but keep their space in the layout.
        callSubtitleView.setVisibility(android.view.View.VISIBLE);
        callTitleView.setVisibility(android.view.View.VISIBLE);
        voiceSubtitleView.setVisibility(android.view.View.INVISIBLE);
        voiceTitleView.setVisibility(android.view.View.INVISIBLE);

        android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            // The action bar takes the call color at once here, whereas animateToVideo fades it in
            // from primaryColor.
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.call_action_bar)));
        }

        // Once video is fullscreen, rotation follows the user's setting.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Edits the container's current layout params to MATCH_PARENT with zero left, right and top
     * margins, then hands pipView the local viewport and surface, either of which may be null.
     */
    final void resetVideoLayout() {
        android.widget.FrameLayout.LayoutParams params =
                (android.widget.FrameLayout.LayoutParams) callVideoContainer
                        .getLayoutParams();
        params.height = android.widget.FrameLayout.LayoutParams.MATCH_PARENT;
        params.width = android.widget.FrameLayout.LayoutParams.MATCH_PARENT;
        params.rightMargin = 0;
        params.leftMargin = 0;
        params.topMargin = 0;

        pipView.setViewport(localViewport, videoSurface);
    }

    /**
     * Animates from the voice layout to the video layout once a video stream is available.
     */
    private void animateToVideo() {
        // The switch needs three things: an active call, at least one viewport, and CallManager
        // reporting video ready; without them the method does nothing.
        if (callActive && (remoteViewport != null || localViewport != null)
                && CallManager.getInstance(this).isVideoReady()) {
            // When the video layout was already chosen, it is reapplied without animation.
            if (isFullscreen) {
                showFullscreenVideo();
            } else {
                isFullscreen = true;
                // layoutChangeListener is detached once the video transition starts, so it no
                // longer runs on voiceRoot layout changes.
                voiceRoot.removeOnLayoutChangeListener(layoutChangeListener);
                int fromColor = getResources().getColor(R.color.primaryColor);
                int toColor = getResources().getColor(R.color.call_action_bar);
                // Three animators are built but not started here: the action bar color from
                // primaryColor to call_action_bar, the title color from primaryColor to
                // listItemTitle, and a height from the avatar's measured height to voiceRoot's,
                // which feeds both height listeners.
                ValueAnimator actionBarAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
                ColorDrawable actionBarBackground = new ColorDrawable(fromColor);
                actionBarAnimator.addUpdateListener(new ActionBarColorListener(this, actionBarBackground));
                ValueAnimator titleAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor,
                        getResources().getColor(R.color.listItemTitle));
                titleAnimator.addUpdateListener(new TitleColorUpdater(this));
                ValueAnimator avatarAnimator = ValueAnimator.ofInt(callerAvatar.getMeasuredHeight(),
                        voiceRoot.getMeasuredHeight());
                avatarAnimator.addUpdateListener(new CallViewHeightListener(this));
                avatarAnimator.addUpdateListener(new ContainerHeightListener(this));
                // TransitionEndListener is attached to the DISAPPEARING animator of voiceRoot's
                // layout transition and gets all three animators; hiding the header and the
                // container below is what makes views disappear. voiceRoot must have a
                // LayoutTransition for this call to work.
                voiceRoot.getLayoutTransition().getAnimator(LayoutTransition.DISAPPEARING)
                        .addListener(new TransitionEndListener(this, actionBarAnimator, avatarAnimator, titleAnimator));
                callDetailsHeader.setVisibility(View.GONE);
                callVideoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns from the video layout to the voice layout.
     */
    private void restoreVoiceLayout() {
        // isFullscreen is cleared even when nothing else changes, so the next animateToVideo runs
        // the full transition again.
        isFullscreen = false;
        // Only a video container that is showing is swapped out, and never while finishing;
        // VoiceLayoutRestoreListener is added before the views change, so it sees the layout pass
        // they cause.
        if (!isFinishing() && callVideoContainer.getVisibility() == View.VISIBLE) {
            voiceRoot.addOnLayoutChangeListener(new VoiceLayoutRestoreListener(this));
            // disableTransitionType needs Jelly Bean or later; turning off APPEARING makes the
            // header show at once without the appear animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                voiceRoot.getLayoutTransition().disableTransitionType(LayoutTransition.APPEARING);
            }
            callVideoContainer.setVisibility(View.GONE);
            // The header padding is reset, dropping any side padding set for the landscape
            // outgoing preview.
            callDetailsHeader.setPadding(0, 0, 0, callDetailsHeader.getPaddingBottom());
            callDetailsHeader.setVisibility(View.VISIBLE);
            callSubtitleView.setVisibility(View.INVISIBLE);
            callTitleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the call rating event once per rating.
     */
    /** Shows the video layout while the call has video, the voice layout otherwise. */
    static void updateVideoLayout(InCallActivity activity) {
        // Having video only picks the path; animateToVideo may still do nothing when the call is
        // not active or no viewport or video is ready.
        if (CallManager.getInstance(activity).hasVideo()) {
            activity.animateToVideo();
        } else {
            activity.restoreVoiceLayout();
        }
    }

    /** The call connected: it is now active. */
    static void onCallStopped(InCallActivity activity) {
        // callActive only ever becomes true after onCreate; nothing in this class sets it back to
        // false.
        activity.callActive = true;
    }

    /** Asks the user to rate the call that just ended with this result. */
    static void onCallResult(InCallActivity activity, int callId, int callResult) {
        // The numeric call id is turned into its decimal string for the rating; for example 42
        // becomes "42".
        activity.showRatingDialog(String.valueOf(callId), callResult);
    }

    /**
     * Takes the CallTermination shared by the rating options and the cancel listener, reads the
     * call id, end reason, survey action and star count from it, sends them as one
     * CallRatingEvent, and logs the same JSON with the tracker's distinct id.
     */
    static void finishRating(CallTermination rating) {
        // ended is set before anything is sent, so each CallTermination is reported at most once.
        // This holds even when building the JSON fails.
        if (!rating.ended) {
            rating.ended = true;
            EventTracker tracker = Alaskaki.getEventTracker();
            String callId = rating.name;
            String endReason = rating.description;
            String surveyAction = rating.status;
            int stars = rating.rating;
            // If a put throws, trackEvent and the report log are both skipped and only an error
            // message is logged.
            try {
                JSONObject event = new JSONObject();
                event.put(MetricName.CallRatingEventCallID.toString(), callId);
                event.put(MetricName.CallRatingEventCallEndReason.toString(), endReason);
                event.put(MetricName.CallRatingEventCallSurveyAction.toString(), surveyAction);
                event.put(MetricName.CallRatingEventCallRatingInStars.toString(), stars);
                tracker.trackEvent(AnalyticsEvent.CallRatingEvent, event);
                BbmLog.logMixpanelReport(event, tracker.distinctId, AnalyticsEvent.CallRatingEvent.toString());
            } catch (JSONException e) {
                BbmLog.logErrorMessage("EventTracker.trackVoiceCallRating() JSONException - " + e.getMessage());
            }
        }
    }

    /**
     * Stretches the caller avatar over the space below the call details header.
     */
    final void updateAvatarHeight() {
        // The avatar fills the space from the header's bottom edge to voiceRoot's measured height;
        // for example, a 1800 px root with the header ending at 600 gives 1200. New params are
        // posted only when the height differs, so repeated calls with the same size queue no extra
        // layout updates.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) callerAvatar.getLayoutParams();
        int height = voiceRoot.getMeasuredHeight() - callDetailsHeader.getBottom();
        if (params.height != height) {
            params.height = height;
            mainHandler.post(new CallIconLayoutRunnable(this, params));
        }
    }

    /**
     * Asks the user to rate the call that just ended.
     */
    private void showRatingDialog(String callId, int reasonCode) {
        // The options run from excellent (5 stars) down to bad (1 star), so the list shows the
        // best rating first.
        List<VoiceCallRatingItem> options = new ArrayList<>();
        // A single CallTermination is shared by every option and by the cancel listener, so whichever
        // fires first is the one tracked.
        CallTermination rating = new CallTermination(callId, reasonCode);
        options.add(new VoiceCallRatingItem(R.string.voice_rating_excellent, 5, new CallState5Action(this, rating)));
        options.add(new VoiceCallRatingItem(R.string.voice_rating_good, 4, new CallState4Action(this, rating)));
        options.add(new VoiceCallRatingItem(R.string.voice_rating_fair, 3, new CallState3Action(this, rating)));
        options.add(new VoiceCallRatingItem(R.string.voice_rating_poor, 2, new CallState2Action(this, rating)));
        options.add(new VoiceCallRatingItem(R.string.voice_rating_bad, 1, new CallState1Action(this, rating)));
        CallCancelListener cancelListener = new CallCancelListener(this, rating);
        ThemedDialogBuilder dialogBuilder = new ThemedDialogBuilder(this);
        String title = getResources().getString(R.string.prompted_before_rate_call);
        dialogBuilder.builder.setTitle(title);
        // The adapter and ChoiceClickListener both receive the same options list.
        dialogBuilder.builder.setAdapter(new VoiceCallRatingAdapter(dialogBuilder.context, options),
                new ChoiceClickListener(dialogBuilder, options));
        // A back press cancels the dialog and reaches cancelListener; touches outside it do not,
        // because of setCanceledOnTouchOutside(false) below.
        dialogBuilder.builder.setOnCancelListener(cancelListener);
        // ratingDialog keeps this dialog so onResume can dismiss it later; each new rating prompt
        // replaces the reference.
        ratingDialog = dialogBuilder.builder.create();
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.show();
    }
}
