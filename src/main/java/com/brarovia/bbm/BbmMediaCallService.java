package com.brarovia.bbm;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.SparseBooleanArray;

/**
 * Voice and video call service. The media engine behind it is a device library that is not
 * part of this build: this stand-in keeps the settings and answers every request, but it places
 * no call and opens no camera. makeCall answers "service unavailable" (17).
 */
public final class BbmMediaCallService {

	/** makeCall error: the calling service is not available. */
	static final int ERROR_SERVICE_UNAVAILABLE = 17;

	private static BbmMediaCallService instance;

	private IMediaCallListener listener;
	private Context context;
	private boolean started;
	private final SparseBooleanArray settings = new SparseBooleanArray();
	private final SparseBooleanArray policies = new SparseBooleanArray();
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
		BbmMediaCallService$Ln.i("Media call service started without a media engine; calls cannot be placed on this device. Log dir: " + logDir);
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

	public synchronized MakeCallResult makeCall(String peerAddress, String displayName, boolean videoOffered) {
		BbmMediaCallService$Ln.e("makeCall to " + peerAddress + ": no media engine on this device");
		lastCallId = -1;
		lastCallResult = ERROR_SERVICE_UNAVAILABLE;
		return new MakeCallResult(-1, ERROR_SERVICE_UNAVAILABLE);
	}

	/** There is never a call in progress, so there is nothing to end. */
	public synchronized void endCall(int callId, int reason) {
		BbmMediaCallService$Ln.i("endCall " + callId + " reason " + reason + ": no such call");
	}

	/** Returns non-zero: no incoming call exists to answer. */
	public synchronized int answerCall(int callId) {
		BbmMediaCallService$Ln.e("answerCall " + callId + ": no such call");
		return ERROR_SERVICE_UNAVAILABLE;
	}

	public synchronized int acceptCall(int callId) {
		BbmMediaCallService$Ln.e("acceptCall " + callId + ": no such call");
		return ERROR_SERVICE_UNAVAILABLE;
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
