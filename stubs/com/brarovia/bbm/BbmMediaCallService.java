// Stands in for the device's voice and video call engine (a native library, not on this machine): a
// plain stand-in that lets the app's call code run. It carries no audio, and draws no video.
package com.brarovia.bbm;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Voice and video call service. The media engine behind it is a device library that is not
 * part of this build: this stand-in keeps the settings and the calls' peers, and reports the
 * calls' states to its listener on the main thread, as the engine does. makeCall gives a new call
 * id and reports the peer ringing (5), answering (4) and the call connected (3); answerCall
 * reports the call answered and connected; endCall reports it ended (7) and asks for its rating.
 * A call placed with video gets, once connected, the video surface and the peer's video source
 * (nothing is drawn on it). The device's audio is active (AudioRouter) from the call's connecting
 * to its end. No audio is carried and no camera is opened.
 */
public final class BbmMediaCallService {

	/** makeCall error: the calling service is not available. */
	static final int ERROR_SERVICE_UNAVAILABLE = 17;

	private static BbmMediaCallService instance;

	private IMediaCallListener listener;
	private Context context;
	private boolean started;
	private Handler handler;
	private final SparseBooleanArray settings = new SparseBooleanArray();
	private final SparseBooleanArray policies = new SparseBooleanArray();
	private final SparseArray<String> peers = new SparseArray<String>();
	private int nextCallId = 1;
	private int lastCallId = -1;
	private int lastCallResult = 0;

	private BbmMediaCallService() {
	}

	public static synchronized BbmMediaCallService getInstance() {
		if (instance == null) {
			instance = new BbmMediaCallService();
		}
		return instance;
	}

	/**
	 * Keeps the listener that would receive call events; returns true once the service accepts
	 * requests.
	 */
	public synchronized boolean start(IMediaCallListener listener, String logDir, Context context) {
		this.listener = listener;
		this.context = context;
		this.started = true;
		this.handler = new Handler(Looper.getMainLooper());
		BbmMediaCallService$Ln.i("Media call service started without a media engine; calls carry no audio or video. Log dir: " + logDir);
		return true;
	}

	/** Drops the listener; returns false when the service was not started. */
	public synchronized boolean stop() {
		if (!started) {
			return false;
		}
		started = false;
		listener = null;
		context = null;
		return true;
	}

	/** Setting 0 is "allow calls over mobile data". */
	public synchronized void setSetting(int setting, boolean value) {
		settings.put(setting, value);
	}

	public synchronized boolean isServiceEnabled(int service) {
		return started;
	}

	public synchronized boolean isPolicyEnabled(int policy) {
		return policies.get(policy, false);
	}

	/** Answers "service unavailable" (17) while the service is not started. */
	public synchronized MakeCallResult makeCall(String peerAddress, String displayName, boolean videoOffered) {
		if (!started) {
			BbmMediaCallService$Ln.e("makeCall to " + peerAddress + ": service not started");
			return new MakeCallResult(-1, ERROR_SERVICE_UNAVAILABLE);
		}
		int callId = nextCallId++;
		BbmMediaCallService$Ln.i("makeCall " + callId + " to " + peerAddress);
		peers.put(callId, peerAddress);
		report(callId, 5);
		report(callId, 4);
		report(callId, 3);
		if (videoOffered) {
			final IMediaCallListener to = listener;
			handler.post(new Runnable() {
				@Override
				public void run() {
					to.onVideoSurfaceCreated(new GLSurfaceView(context));
					to.onVideoAdded(1, false, "", new BbmPlatformVideo.RenderViewport());
				}
			});
		}
		return new MakeCallResult(callId, 0);
	}

	public synchronized void endCall(int callId, int reason) {
		BbmMediaCallService$Ln.i("endCall " + callId + " reason " + reason);
		lastCallId = callId;
		lastCallResult = reason;
		report(callId, 7);
		peers.remove(callId);
	}

	public synchronized int answerCall(int callId) {
		BbmMediaCallService$Ln.i("answerCall " + callId);
		report(callId, 4);
		report(callId, 3);
		return 0;
	}

	public synchronized int acceptCall(int callId) {
		BbmMediaCallService$Ln.i("acceptCall " + callId);
		return 0;
	}

	/** Tells the listener the call's new state once the current request has returned. */
	private void report(final int callId, int callState) {
		final IMediaCallListener to = listener;
		final CallData data = new CallData();
		data.callID = callId;
		data.peerAddress = peers.get(callId);
		data.callState = callState;
		data.rateCall = callState == 7;
		if (to != null) {
			if (callState == 3 || callState == 7) {
				// The engine's audio runs while the call is connected, and stops when it ends.
				AudioRouter.getInstance(context).setAudioActive(callState == 3);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					to.onCallStateChange(callId, data);
				}
			});
		}
	}

	public synchronized void muteAudio(int callId, boolean mute) {
		BbmMediaCallService$Ln.i("muteAudio " + callId + " " + mute);
	}

	public int getCameraCount() {
		return Camera.getNumberOfCameras();
	}

	/** Turning the camera off always succeeds; turning it on fails, there is no video engine. */
	public void setCameraEnabled(boolean enabled, CameraOperationCallback callback) {
		if (callback == null) {
			return;
		}
		if (enabled) {
			callback.onError();
		} else {
			callback.onSuccess(0);
		}
	}

	public void switchCamera(int callId, CameraOperationCallback callback) {
		if (callback != null) {
			callback.onError();
		}
	}

	public synchronized void getLastCallInfo(BbmMediaCallService$CallResultDetails details) {
		details.callID = lastCallId;
		details.callResult = lastCallResult;
	}

	/**
	 * State of one call as the engine reports it to IMediaCallListener.
	 */
	public static class CallData {
		public int callID = -1;
		public String peerAddress;
		public int callState;
		public int audioState;
		public int failureReason;
		public int callQuality;
		public int secureCall;
		public boolean videoSupported;
		public boolean videoOfferedInIncomingCall;
		public boolean rateCall;
		public String telemetryData;
	}

	public static final class MakeCallResult {
		public final int newCallId;
		public final int error;

		MakeCallResult(int newCallId, int error) {
			this.newCallId = newCallId;
			this.error = error;
		}
	}

	public interface CameraOperationCallback {
		void onSuccess(int cameraFacing);

		void onError();
	}

	public interface IMediaCallListener {
		void onIncomingCall(int id, CallData data);

		void onCallStateChange(int id, CallData data);

		void onMediaStateChange(int id, CallData data);

		void onBluetoothEnabled(boolean enabled);

		void onVideoSurfaceCreated(GLSurfaceView view);

		void onVideoAdded(int srcId, boolean isLocal, String hintText, BbmPlatformVideo.RenderViewport viewport);

		void onVideoRemoved(int srcId);
	}
}
