/*
 * Press-and-hold voice note recorder. Holding the record button for 600 ms moves it to RECORDING,
 * which plays the start sound and starts the VoiceRecorder from that sound's ready callback.
 * Dragging off the button switches to PENDING_CANCEL, and dragging back returns to RECORDING.
 * Releasing on the button goes to IDLE, which stops and saves the recording; releasing off it goes
 * to CANCELLED, which deletes the file and plays an animation that ends in IDLE. Every change goes
 * through setState, and VoiceNoteEnabledTask runs from onResume to onPause.
 */
package com.melralin.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.thirdparty.android.widget.BbmViewFlipper;
import com.melralin.util.CommonUtils;
import com.melralin.util.RecordingListener;
import com.melralin.util.VoiceRecorder;
import com.melralin.util.ViewHitTest;

import java.io.File;

public final class VoiceNoteButton extends ListEntry {
    /**
     * Cue sounds are addressed as file URIs built from the external storage directory and its
     * ringtones folder.
     */
    private static final String startSoundUri = ("file://" + Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "voice_recording_start.wav");
    private static final String stopSoundUri = ("file://" + Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_RINGTONES + File.separator + "voice_recording_stop.wav");
    private VoiceNoteActionsListener actionsListener;
    private final ObservableMonitor enabledTask = new VoiceNoteEnabledTask(this);
    final Handler handler = new Handler();
    /**
     * Set on entering RECORDING and cleared only in the IDLE branch; touch handling uses it to
     * tell a hold from a tap.
     */
    private boolean holding = false;
    private ImageView recordButton;
    View recordButtonContainer;
    ImageView recordingStatusIcon;
    /**
     * Posted on ACTION_DOWN and removed on any other action except ACTION_MOVE, so only an
     * uninterrupted 600 ms hold starts recording.
     */
    private final Runnable longPressRunnable = new RecordStartRunnable(this);
    final Runnable amplitudeRunnable = new AmplitudeUpdateRunnable(this);
    private BbmViewFlipper labelFlipper;
    private final RecordingListener recorderListener = new VoiceNoteActionsAdapter(this);
    View deleteEffect;
    /**
     * Written by VoiceNoteEnabledTask; when false, onTouchEvent skips its own handling but still
     * passes the event to super.
     */
    boolean touchEnabled = true;
    /**
     * Holds a VoiceNoteState int constant, starting at IDLE.
     */
    private int state = VoiceNoteState.IDLE;
    VoiceRecorder recorder;

    /**
     * Gives the runnable, listener and monitor classes access to the private setState.
     */
    static void access$2400(VoiceNoteButton button, int newState, boolean isFromCall) {
        button.setState(newState, isFromCall);
    }

    private void setState(int newState, boolean isFromCall) {
        // Repeat requests are ignored: each ACTION_MOVE inside the button asks for RECORDING
        // again, but only a change from PENDING_CANCEL acts.
        if (this.state != newState) {
            // The state constant minus one indexes VoiceNoteStateMapping.cases, which yields the
            // branch number; for example IDLE maps to 1.
            switch (VoiceNoteStateMapping.cases[newState - 1]) {
                case 1: // idle
                    // Only leaving RECORDING stops the recorder, plays the stop sound and reports
                    // the file; arriving from CANCELLED at the end of the animation reports
                    // nothing.
                    if (this.state == VoiceNoteState.RECORDING) {
                        this.recorder.stopRecording();
                        playSound(stopSoundUri, null);
                        if (this.actionsListener != null) {
                            this.actionsListener.onRecordingSaved(this.recorder.outputFile);
                        }
                    }
                    // Stops amplitude polling.
                    this.handler.removeCallbacks(this.amplitudeRunnable);
                    // Flipper children as used by these branches: 0 idle, 1 pending cancel, 2
                    // recording, 3 disabled.
                    this.labelFlipper.setDisplayedChild(0);
                    View view = this.recordButtonContainer;
                    getResources().getColor(android.R.color.transparent);
                    this.recordButton.setImageResource(R.drawable.ic_vn_rec_voice_button);
                    this.holding = false;
                    this.recordingStatusIcon.setEnabled(false);
                    break;
                case 4: // recording
                    // The start sound, recorder and polling begin only from IDLE; returning from
                    // PENDING_CANCEL restores the recording visuals and keeps the running
                    // recording.
                    if (this.state == VoiceNoteState.IDLE) {
                        // RecorderStartCallback starts the recorder when the cue is prepared,
                        // before the cue starts playing, or at once if setting up the cue throws.
                        playSound(startSoundUri, new RecorderStartCallback(this));
                        if (this.actionsListener != null) {
                            this.actionsListener.onRecordingStarted();
                        }
                        // Polling starts at once; until the recorder Optional is present,
                        // AmplitudeUpdateRunnable reads the level as 0.
                        this.handler.post(this.amplitudeRunnable);
                    }
                    this.labelFlipper.setDisplayedChild(2);
                    this.recordingStatusIcon.setEnabled(true);
                    this.holding = true;
                    this.recordButton.setImageResource(R.drawable.ic_vn_rec_voice_button);
                    break;
                case 2: // cancelled
                    VoiceRecorder voiceRecorder = this.recorder;
                    // The file is deleted only when isFromCall is true, as on a release outside
                    // the button; onDetachedFromWindow passes false, so the file is kept.
                    if (isFromCall && voiceRecorder.outputFile.isPresent()) {
                        voiceRecorder.outputFile.get().delete();
                    }
                    // The recorder is released without calling stopRecording, and the flag is
                    // cleared here directly.
                    voiceRecorder.releaseRecorder();
                    voiceRecorder.recording = false;
                    if (this.actionsListener != null) {
                        this.actionsListener.onRecordingCancelled();
                    }
                    Animation removeEffectAnim = AnimationUtils.loadAnimation(getContext(), R.anim.voice_note_cancel_anim);
                    removeEffectAnim.setAnimationListener(new CancelAnimationListener(this));
                    // CancelAnimationListener moves the button to IDLE when this animation ends,
                    // after this.state has already become CANCELLED.
                    this.deleteEffect.startAnimation(removeEffectAnim);
                    break;
                case 3: // disabled
                    this.labelFlipper.setDisplayedChild(3);
                    this.recordButton.setImageResource(R.drawable.quick_share_voice_button_disabled);
                    break;
                case 5: // pending cancel
                    this.labelFlipper.setDisplayedChild(1);
                    this.recordButton.setImageResource(R.drawable.ic_vn_delete_circle_effect);
                    break;
                default:
                    break;
            }
            // Assigned after the switch, so the branches above compare against the previous state.
            this.state = newState;
        }
    }

    public VoiceNoteButton(Context context) {
        super(context, (byte) 0);
        // Each button owns its recorder; recorderListener makes a recorder timeout disable the
        // status icon.
        this.recorder = new VoiceRecorder(getContext());
        this.recorder.listener = this.recorderListener;
        setClickable(true);
        // attachToRoot is true, so the layout is added to this view and rootView is this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_quick_share_voicenote, this, true);
        this.recordButton = (ImageView) rootView.findViewById(R.id.record_button);
        this.recordButtonContainer = rootView.findViewById(R.id.record_button_container);
        this.deleteEffect = rootView.findViewById(R.id.delete_effect);
        this.labelFlipper = (BbmViewFlipper) rootView.findViewById(R.id.label_flipper);
        this.labelFlipper.setInAnimation(getContext(), R.anim.slide_in_bottom);
        this.labelFlipper.setOutAnimation(getContext(), R.anim.slide_out_top);
        this.recordingStatusIcon = (ImageView) rootView.findViewById(R.id.recording_status_icon);
        this.recordingStatusIcon.setEnabled(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.touchEnabled) {
            int action = event.getAction();
            // A listener can veto handling; ACTION_UP is passed as isActionUp.
            if (this.actionsListener == null || (this.actionsListener != null && this.actionsListener.shouldHandleTouch(action == MotionEvent.ACTION_UP))) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                int[] location = new int[2];
                this.recordButton.getLocationOnScreen(location);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A long press is armed only when the button is not already holding and
                        // the down lands inside the record button, tested with raw screen
                        // coordinates.
                        if (!this.holding && ViewHitTest.isPointInView(rawX, rawY, this.recordButton)) {
                            this.handler.postDelayed(this.longPressRunnable, 600);
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While holding, each move chooses PENDING_CANCEL outside the button and
                        // RECORDING inside it.
                        if (this.holding) {
                            if (!ViewHitTest.isPointInView(rawX, rawY, this.recordButton)) {
                                setState(VoiceNoteState.PENDING_CANCEL, false);
                                break;
                            } else {
                                setState(VoiceNoteState.RECORDING, false);
                                break;
                            }
                        }
                        break;
                    default:
                        // This covers ACTION_UP, ACTION_CANCEL and every other action except DOWN
                        // and MOVE, and always disarms a pending long press.
                        this.handler.removeCallbacks(this.longPressRunnable);
                        if (this.holding) {
                            if (!ViewHitTest.isPointInView(rawX, rawY, this.recordButton)) {
                                setState(VoiceNoteState.CANCELLED, true);
                                break;
                            } else {
                                setState(VoiceNoteState.IDLE, false);
                                break;
                            }
                        } else if (ViewHitTest.isPointInView(rawX, rawY, this.recordButton)) {
                            CommonUtils.showToastWithGravity(getContext(), getContext().getString(R.string.quick_share_voice_note_tost_message), 17, 0, 0, 0);
                            break;
                        }
                        break;
                }
            }
        }
        // super is always called, including when touch is disabled or vetoed.
        return super.onTouchEvent(event);
    }

    @Override
    public final void onResume() {
        // The enabled monitor runs only between onResume and onPause.
        this.enabledTask.start();
        super.onResume();
    }

    @Override
    public final void onPause() {
        this.enabledTask.stop();
        super.onPause();
    }

    public final void setVoiceNoteActionsListener(VoiceNoteActionsListener actionsListener) {
        this.actionsListener = actionsListener;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching forces CANCELLED with isFromCall false, which releases the recorder and keeps
        // the file; this branch also runs from IDLE, so the listener hears onRecordingCancelled
        // then too.
        setState(VoiceNoteState.CANCELLED, false);
    }

    /**
     * Prepares the sound asynchronously; PlayerPreparedListener runs readyCallback and then starts
     * playback, and PlayerCompletionListener stops and releases the player. If setup throws, the
     * player is released and readyCallback still runs, so a recording can start without its cue.
     */
    private void playSound(String soundUri, ReadyCallback readyCallback) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getContext(), Uri.parse(soundUri));
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this, mediaPlayer));
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this, readyCallback, mediaPlayer));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            BbmLog.logError(e, "Error playing voice recorder sound: " + soundUri, new Object[0]);
            if (readyCallback != null) {
                readyCallback.onReady();
            }
        }
    }
}
