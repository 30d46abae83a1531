/*
 * Shows a QR code with a PIN label and scans barcodes with the camera through ZXing, on one
 * screen. onCreate reads the barcode type and a channel, user or group URI from the intent; for
 * group barcodes it sends a group request and registers a GroupQrCodeHandler as a listener.
 * showQrCode draws a code and loadUserPin or showChannelPin fill the PIN label. onResume asks for
 * camera permission, builds a CameraManager and picks a scan mode from the intent; initCamera then
 * opens the camera and creates the DecodeThread handler. Decoded results go through
 * handleDecodeResult as messages to that handler, and onPause releases the handler and camera so
 * each resume starts fresh.
 */
package com.melralin.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.BbmLog;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.model.BarcodeScreenState;
import com.melralin.model.Contact2;
import com.melralin.model.MessageFactory;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.responses.GroupQrCodeHandler;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableValue;
import com.melralin.util.PermissionUtils;
import com.melralin.util.PinShareUtil;
import com.melralin.util.StringUtils;
import com.melralin.util.capture.CaptureCallback;
import com.melralin.util.capture.DecodeState;
import com.melralin.util.capture.DecodeThread;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.IntentSource;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.history.HistoryManager;
import com.google.zxing.client.android.result.ResultHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class CaptureBarcodeActivity extends WatchedActivity implements
		SurfaceHolder.Callback, CaptureCallback {
	/**
	 * Log tag used by the surface and camera warnings below.
	 */
	private static final String tag = CaptureBarcodeActivity.class.getSimpleName();

	private boolean hasCamera;
	public String returnUrl;
	private boolean rawResult;

	public Result lastResult;
	private boolean permissionMissing;
	private boolean cameraGranted;

	public HistoryManager beepManager;
	private String characterSet;
	public InactivityTimer inactivityTimer;
	private Collection<BarcodeFormat> decodeFormats;
	public ViewfinderView viewfinderView;
	private SurfaceView previewView;
	private SurfaceHolder surfaceHolder;
	private DecodeThread decodeThread;
	private String sourceUrl;
	/**
	 * One of the IntentSource values; onResume sets it and it decides both how the back key
	 * behaves and what handleDecodeResult does with a decoded result.
	 */
	public int scanMode;
	private GroupQrCodeHandler barcodeRequest;

	private static final String[] scanPrefixes = { "http://zxing.appspot.com/scan", "zxing://scan/" };
	/**
	 * barcodeType comes from the "BARCODE_TYPE" extra with a default of 1000, so when the extra is
	 * absent only isChatBarcode returns true.
	 */
	final boolean isGroupBarcode() {
		return barcodeType == 10022;
	}

	boolean isChatBarcode() {
		return barcodeType == 1000;
	}

	boolean isContactBarcode() {
		return barcodeType == 1001;
	}

	// Eight hex digits built from four random values in 0x10..0xFF
	static String randomHexString() {
		String result = "";
		for (int i = 0; i < 4; i++) {
			// Math.random() is in [0, 1), so the cast yields 16..255 and each value always
			// converts to exactly two hex digits.
			int value = (int) (Math.random() * 240.0 + 16.0);
			String hex;
			if (value == 0) {
				hex = "0";
			} else {
				hex = "";
				// Builds the digits from least to most significant by prepending; for example 171
				// gives 171 % 16 = 11 ('B'), then 10 % 16 = 10 ('A'), producing "AB".
				for (; value > 0; value /= 16) {
					hex = "0123456789ABCDEF".charAt(value % 16) + hex;
				}
			}
			result = result + hex;
		}
		return result;
	}

	// Shows the channel PIN when there is one, otherwise falls back to the user's PIN
	void showChannelPin() throws ObservableException {
		if (!StringUtils.isBlank(pinObserver.get())) {
			// pinObserver.get() is read twice and may throw ObservableException, which the caller
			// must handle; Locale.US keeps upper-casing independent of the device language.
			pinTextView.setText(pinObserver.get().toUpperCase(Locale.US));
		} else {
			loadUserPin();
		}
	}

	@Override
	public final Handler getDecodeHandler() {
		// Null until initCamera creates the handler and again after onPause, so callers of this
		// getter must cope with null.
		return decodeThread;
	}

	@Override
	public final CameraManager getCameraManager() {
		return cameraManager;
	}

	public CaptureBarcodeActivity() {
		addListener2(new BottomUpActivityTransition());
		addListener2(new VolumeControlFragment());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_barcode);

		// Prepare the scan history
		beepManager = new HistoryManager(this);
		beepManager.a();
		inactivityTimer = new InactivityTimer(this);

		hasCamera = CommonUtils.hasCameraFeature((Context) this);

		//Ensure the default configuration is present in the app
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		if (!hasCamera) {
			View noCamView = findViewById(R.id.no_cam_textview);
			viewfinderView.setVisibility(View.GONE);
			noCamView.setVisibility(View.VISIBLE);
		}

		// Compares the flags for exact equality, so an intent carrying this flag together with any
		// other flag still gets the bottom-to-up animation.
		if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NO_ANIMATION) {
			overridePendingTransition(0, 0);
		} else {
			overridePendingTransition(R.anim.bottom_to_up, R.anim.zoom_out);
		}

		// 1000 is the fallback type when the caller sends none; isGroupBarcode, isChatBarcode and
		// isContactBarcode all read this value.
		barcodeType = getIntent().getIntExtra("BARCODE_TYPE", 1000);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.invite_to_bbm_scan_barcode));

		// Bind UI widgets
		infoTextView = (TextView) findViewById(R.id.capture_info_text_view);
		qrImageView = (ImageView) findViewById(R.id.barcode_qr);
		pinTextView = (TextView) findViewById(R.id.barcode_pin_right);


		avatarView = (AvatarView) findViewById(R.id.banner_avatar);
		bannerNameView = (TextView) findViewById(R.id.banner_name);
		bannerDescriptionView = (TextView) findViewById(R.id.banner_description);

		Intent intent = getIntent();
		// Only the first present extra among "channel_uri", "user_uri" and "groupUri" is read. A
		// blank value falls back to the saved state, under the same keys onSaveInstanceState
		// writes, so a recreated screen keeps its target.
		if (intent.hasExtra("channel_uri")) {
			channelUri = intent.getStringExtra("channel_uri");
			if (StringUtils.isBlank(channelUri) && savedInstanceState != null && !savedInstanceState.isEmpty()) {
				channelUri = savedInstanceState.getString("channel_uri");
			}
			// When the check fails, onCreate returns at once, so the group request, delayed
			// runnable and surface callback below are not set up.
			if (CommonUtils.finishIfFailed(this, !StringUtils.isBlank(channelUri), "Channel uri can not be null or blank")) {
				return;
			}
		}
		else if (intent.hasExtra("user_uri")) {

			if (intent.hasExtra("user_uri")) {
				userUri = intent.getStringExtra("user_uri");
				if (StringUtils.isBlank(userUri) && savedInstanceState != null && !savedInstanceState.isEmpty()) {
					userUri = savedInstanceState.getString("user_uri");
				}
				if (CommonUtils.finishIfFailed(this, !StringUtils.isBlank(userUri), "User uri can not be null or blank")) {
					return;
				}
			}
		}
		else if (intent.hasExtra("groupUri")) {
			// The group URI is resolved by GroupUriResolver from this activity and the saved state
			// instead of read directly from the extra.
			groupUri = GroupUriResolver.getGroupUri(this, savedInstanceState);
			if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(groupUri), "No group URI specified in Intent")) {
				return;
			}
		}

		if (isGroupBarcode()) {
			// A fresh id per screen goes both to the handler and, as a cookie, onto the outgoing
			// group request. The listener is added before send so a fast reply is not missed;
			// onDestroy removes it again.
			String requestId = UUID.randomUUID().toString();
			BbmLog.logDebugFor("request GroupBarCode => QRCode: %s", getClass(), requestId);
			barcodeRequest = new GroupQrCodeHandler(this, requestId);

			connectionManager.groups.connection.addListener(barcodeRequest);

			((GroupService) connectionManager.groups).send(GroupsSupport.getGroup(groupUri).withCookie(requestId));
		}

		if (isGroupBarcode()) {
			// Group barcodes carry no PIN, so the PIN label is hidden.
			pinTextView.setVisibility(View.GONE);
		}

		if (intent.getFlags() == Intent.FLAG_ACTIVITY_NO_ANIMATION) {
			overridePendingTransition(0, 0);
		}

		// Runs HideViewRunnable once, 10000 ms after creation, on the thread that called onCreate.
		new Handler().postDelayed(new HideViewRunnable(this), 10000L);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		previewView  = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = previewView.getHolder();

		// Registering this activity as the surface callback is what makes surfaceCreated call
		// initCamera once the preview surface exists.
		surfaceHolder.addCallback(this);
		// Push buffers were required for camera previews on early Android; later platform versions
		// set the type on their own.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.invites_common, menu);
		return true;
	}

	@Override public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.copy_pin_menu) {
			copyPinAction.activate();
			return true;
		} else if (item.getItemId() == R.id.share_pin_menu) {

			// A non-empty nameHolder, set only by loadUserPin when a vanity or profile value
			// exists, selects sharing; otherwise the plain PIN is shown.
			if (!TextUtils.isEmpty(nameHolder.get())) {
				PinShareUtil.shareMyPin(this);
			} else {
				PinShareUtil.showMyPin(this);
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public final void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Activated from the copy PIN menu item.
	 */
	private final ConditionMonitor copyPinAction= new CopyPinAction(this);

	final void loadUserPin() throws ObservableException {
		// Throws ObservableException when the observed user data is not yet available, leaving the
		// label as it was.
		Contact2 contact = userManager.getUser(userUri);

		// pinHolder always receives the plain PIN, even when the label below shows a vanity value
		// instead.
		pinHolder.setValue(MessageTextHelper.getFirstRecipient(contact));

		// Show the vanity PIN when one is set, otherwise the plain PIN
		if (contact.equals(userManager.getCurrentUser())) {
			final String myName = userManager.getCurrentProfileImage();
			if (myName != null && !myName.isEmpty()) {
				nameHolder.setValue(myName);
				showPinLabel(nameHolder.get());
			} else {
				showPinLabel(pinHolder.get().toUpperCase(Locale.US));
			}
		} else if (contact.vanityPin != null && !contact.vanityPin.isEmpty()) {
			nameHolder.setValue(contact.vanityPin);
			showPinLabel(nameHolder.get());
		} else {
			showPinLabel(pinHolder.get().toUpperCase(Locale.US));
		}
	}

	private void showPinLabel(String pin) {
		// The PIN is formatted into the localized label resource rather than shown bare.
		String pinLabelText = getResources().getString(R.string.profile_pin_barcode_label, pin);
		pinTextView.setText(pinLabelText);
	}

	/**
	 * Activated in onResume and disposed in onPause, together with secondaryLifecycleBinder, so
	 * neither runs while the screen is paused.
	 */
	private final ObservableMonitor lifecycleBinder= new ShareUpdateTask(this);

	String userUri;
	String channelUri;
	String groupUri;
	TextView infoTextView;
	private ImageView qrImageView;
	TextView pinTextView;

	AvatarView avatarView;
	TextView bannerNameView;
	TextView bannerDescriptionView;

	/**
	 * Shared app-wide models fetched once when the activity object is built.
	 */
	final UserDataModel userManager= Alaskaki.getAdsModel();
	final ContentHub connectionManager= Alaskaki.getContentHub();
	final GroupRepository sessionManager= Alaskaki.getGroupRepository();

	/**
	 * Each holder starts as an empty string, so get() returns "" rather than null before anything
	 * is stored.
	 */
	final ObservableValue<String> pinHolder = new ObservableValue<String>("");
	final ObservableValue<String> nameHolder = new ObservableValue<String>("");
	final ObservableValue<String> channelHolder = new ObservableValue<String>("");
	final ObservableValue<String> statusHolder = new ObservableValue<String>("");

	/**
	 * Supplies the channel PIN read by showChannelPin; a blank value there makes it fall back to
	 * the user's PIN.
	 */
	protected final Computed<String> pinObserver = new ChannelPinSupplier(this);

	int barcodeType;

	private final ObservableMonitor secondaryLifecycleBinder= new RefreshDisplayTask(this);

	/**
	 * Writes the three URIs under the keys onCreate falls back to when an intent extra is blank;
	 * null values are stored as-is.
	 */
	@Override protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("user_uri", userUri);
		outState.putString("channel_uri", channelUri);
		outState.putString("groupUri", groupUri);
	}

	@Override protected final void onPostResume() {
		BbmLog.logLifecycle("onPostResume", CaptureBarcodeActivity.class);
		// A new PinLinkCondition is watched on every resume, after the subclass work and before
		// the superclass call.
		ConditionMonitor.watch(new PinLinkCondition(this));

		super.onPostResume();
	}

	private CameraManager cameraManager;

	public final void showQrCode(final String qrText) throws ObservableException {
		try {
			final QRCodeWriter qrEncoder = new QRCodeWriter();
			final int qrSize = 200;
			// Encodes the text into a 200 by 200 module matrix; ZXing reports failures as
			// WriterException or IllegalArgumentException, both caught below.
			BitMatrix bitMatrix = qrEncoder.encode(qrText, BarcodeFormat.QR_CODE, qrSize, qrSize);

			final int width = bitMatrix.getWidth();
			final int height = bitMatrix.getHeight();
			final int[] pixels = new int[width * height];
			int colorBlack = 0xFF000000;
			int colorWhite = 0xFFFFFFFF;

			for (int y = 0; y < height; y++) {
				// Pixels are stored row by row, so with width 200 the module at x = 3, y = 2 lands
				// at index 2 * 200 + 3 = 403.
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = bitMatrix.get(x, y) ? colorBlack : colorWhite;
				}
			}

			// RGB_565 holds no alpha, which is enough because every pixel is opaque black or
			// white.
			Bitmap qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

			qrImageView.setImageBitmap(qrBitmap);
			if (!isGroupBarcode()) {
				// Group barcodes skip this; for the others the Visible state is registered here
				// and the matching Closed state in onPause.
				userManager.register(MessageFactory.barcodeScreenState(statusHolder.get(), BarcodeScreenState.Visible));
			}
		} catch (WriterException | IllegalArgumentException e) {
			// On failure the previous image stays in the view and the error is only logged.
			BbmLog.logError(e);
		}
	}


	@Override public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		BbmLog.logDebug("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describe(permissions, grantResults));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Android can deliver empty arrays when the permission dialog is interrupted; that case is
		// only logged and cameraGranted is left unchanged.
		if (permissions.length == 0 && grantResults.length == 0) {
			BbmLog.logWarning("empty permissions and/or grantResults");
		} else if (requestCode == 23) {
			// Stored so the next onResume can open the camera directly.
			cameraGranted = PermissionUtils.allGranted(grantResults);

			if (!cameraGranted) {
				PermissionUtils.showDeniedRationale(this, Manifest.permission.CAMERA, R.string.rationale_camera_denied, 23, PermissionUtils.rationaleCallback);
			}
		}
	}

	@Override protected final void onResume() {
		super.onResume();

		lifecycleBinder.activate();
		secondaryLifecycleBinder.activate();
		// inactivityTimer.c() is called on every resume; onPause calls b() on the same timer.
		inactivityTimer.c();

		// A false result means the permission is still missing and a request was issued, so no
		// camera manager is created on this resume.
		if (!PermissionUtils.requestIfMissing(this, Manifest.permission.CAMERA, 23, R.string.rationale_camera)) {
			permissionMissing = true;
		} else if (hasCamera) {

			// A new manager is built on each resume because onPause releases the previous one and
			// sets it to null.
			cameraManager = new CameraManager(this);

			viewfinderView.setCameraManager(cameraManager);

			// Clears state from any earlier session; the decode handler is recreated by
			// initCamera.
			decodeThread = null;
			lastResult = null;
			resetViewfinder();

			Intent intent = getIntent();
			scanMode = IntentSource.NONE;
			decodeFormats = null;
			characterSet = null;

			if (intent != null) {
				String action = intent.getAction();
				String dataString = intent.getDataString();

				// Intent from another app asking for a scan: its formats and optional framing size
				// are honored and the result is returned to it.
				if ("com.google.zxing.client.android.SCAN".equals(action)) {
					scanMode = IntentSource.NATIVE_APP_INTENT;
					decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);

					if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
						int width = intent.getIntExtra("SCAN_WIDTH", 0);
						int height = intent.getIntExtra("SCAN_HEIGHT", 0);
						// The manual framing rectangle is applied only when both dimensions are
						// present and positive; 0 from a missing value leaves the default.
						if (width > 0 && height > 0) {
							cameraManager.setManualFramingRect(width, height);
						}
					}
				} else if (dataString != null
					&& dataString.contains("http://www.google")
					&& dataString.contains("/m/products/scan")) {

					scanMode = IntentSource.PRODUCT_SEARCH_LINK;
					sourceUrl = dataString;
					decodeFormats = DecodeFormatManager.PRODUCT_FORMATS;

				} else {
					boolean matchFound = false;
					if (dataString != null) {
						// Only the two zxing scan prefixes count as a scan link; any other data
						// leaves scanMode at NONE.
						for (String prefix : scanPrefixes) {
							if (dataString.startsWith(prefix)) {
								matchFound = true;
								break;
							}
						}
					}
					if (matchFound) {
						scanMode = IntentSource.ZXING_LINK;
						sourceUrl = dataString;
						Uri inputUri = Uri.parse(sourceUrl);
						// "ret" is the return URL holding a {CODE} placeholder filled by
						// handleDecodeResult; "raw" only needs to be present to select the
						// unformatted text.
						returnUrl = inputUri.getQueryParameter("ret");
						rawResult = inputUri.getQueryParameter("raw") != null;
						decodeFormats = DecodeFormatManager.parseDecodeFormats(inputUri);
					}
				}

				// Read for every intent, whatever the scan mode.
				characterSet = intent.getStringExtra("CHARACTER_SET");
			}

			// Permission was granted after an earlier refusal: set the camera up now
			if (CommonUtils.isSdk23OrLater() && permissionMissing && cameraGranted) {
				// surfaceCreated may have already run while cameraManager was still null, and it
				// does not fire again for the same surface, so the camera is opened here instead.
				initCamera(surfaceHolder);
			}
		}
	}

	@Override protected final void onPause() {
		super.onPause();

		lifecycleBinder.dispose();
		secondaryLifecycleBinder.dispose();

		((GroupService) Alaskaki.getGroupRepository()).send(GroupsSupport.withFlag(false));

		try {
			// Pairs with the Visible state from showQrCode; a failure to register is ignored so
			// the teardown below still runs.
			userManager.register(MessageFactory.barcodeScreenState(statusHolder.get(), BarcodeScreenState.Closed));
		} catch (ObservableException x) {
			// ignored
		}

		// Stop the decode worker and drop pending results
		if (this.decodeThread != null) {
			DecodeThread handler = this.decodeThread;
			// Marked DONE before the quit message, so any message already queued on the handler
			// sees the finished state.
			handler.state = DecodeState.DONE;
			handler.cameraManager.d();
			Message.obtain(handler.thread.getHandler(), R.id.quit).sendToTarget();
			try {
				// Waits at most 500 ms for the worker thread; if it has not ended, teardown
				// continues anyway.
				handler.thread.join(500L);
			} catch (InterruptedException e) {
				// ignored
			}
			// Drops decode results still queued so none reach the handler after pause; nulling the
			// field then makes saveResult hold results instead of sending them.
			handler.removeMessages(R.id.decode_succeeded);
			handler.removeMessages(R.id.decode_failed);
			this.decodeThread = null;
		}

		if (hasCamera && cameraManager != null) {
			cameraManager.b();
			// Nulled so initCamera does nothing until onResume builds a fresh manager.
			cameraManager = null;
		}

		inactivityTimer.b();

	}

	@Override protected final void onDestroy() {
		super.onDestroy();

		inactivityTimer.d();
		// Removes the listener added in onCreate for group barcodes; other types never set
		// barcodeRequest.
		if(barcodeRequest != null) {
			connectionManager.groups.connection.removeListener(barcodeRequest);
			barcodeRequest = null;
		}

		viewfinderView = null;
		previewView = null;

		if (surfaceHolder != null) {
			surfaceHolder.removeCallback(this);
		}
	}

	@Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// A calling app gets a cancelled result and the screen closes.
				if (scanMode == IntentSource.NATIVE_APP_INTENT) {
					setResult(RESULT_CANCELED);
					finish();
					return true;
				}

				// With a result on screen, back restarts the preview instead of leaving; with no
				// result it falls through to the default back handling.
				if ((scanMode == IntentSource.NONE
					|| (scanMode == IntentSource.ZXING_LINK)) && lastResult != null) {

					restartPreviewAfter(0L);
					return true;
				}
				break;
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				// Consume camera and focus keys
				return true;
			// Use volume up/down to turn on light
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Volume keys are always consumed, so they never change the volume here, even
				// without a camera manager.
				if (cameraManager != null) {
					cameraManager.setTorch(false);
				}
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (cameraManager != null) {
					cameraManager.setTorch(true);
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 47820 is the request code whose reply carries a history position in "ITEM_NUMBER".
		if (resultCode == RESULT_OK && requestCode == 47820) {
			int itemNumber = intent.getIntExtra("ITEM_NUMBER", -1);
			// The default -1 marks a missing position, and such replies are ignored.
			if (itemNumber >= 0) {
				saveResult(beepManager.buildHistoryItem(itemNumber).result);
			}
		}
	}

	private Result savedResult;

	private void saveResult(Result result) {
		// Without a decode handler the result is kept for later; initCamera calls saveResult(null)
		// after creating the handler, which sends the kept result as decode_succeeded and clears
		// it.
		if (decodeThread == null) {
			savedResult = result;
		} else {
			// A null argument keeps any previously saved result, so saveResult(null) only flushes
			// what was stored earlier.
			if (result != null) {
				savedResult = result;
			}
			if (savedResult != null) {
				Message message = Message.obtain(decodeThread, R.id.decode_succeeded, savedResult);
				decodeThread.sendMessage(message);
			}
			savedResult = null;
		}
	}

	@Override public final void surfaceCreated(SurfaceHolder holder) {

		if (holder == null) {
			BbmLog.logError(tag, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}

		// Opens the camera from the surfaceHolder field set in onCreate.
		initCamera(surfaceHolder);
	}

	@Override public final void surfaceDestroyed(SurfaceHolder holder) {
		if (holder == null) {
			BbmLog.logDebug(tag, "*** WARNING *** surfaceDestroyed() gave us a null surface!");
		}
	}

	@Override public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder == null) {
			BbmLog.logDebug(tag, "*** WARNING *** surfaceChanged() gave us a null surface!");
		}
	}

	public static void drawResultLine(Canvas barcode, Paint paint, ResultPoint a, ResultPoint b) {
		// Draws a straight segment between two decoded result points with the given paint.
		barcode.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
	}

	public final void handleDecodeResult(Result result, ResultHandler resultHandler, Bitmap barcode) {
		if (barcode != null) {
			viewfinderView.drawResultBitmap(barcode);
		}

		long delayMillis;
		// The display delay comes from "RESULT_DISPLAY_DURATION_MS" and defaults to 0, meaning the
		// message is sent at once.
		if (getIntent() == null) {
			delayMillis = 0L;
		} else {
			delayMillis = getIntent().getLongExtra("RESULT_DISPLAY_DURATION_MS",
				0L);
		}

		if (scanMode == IntentSource.NATIVE_APP_INTENT) {
			Intent intent;
			if (getIntent() != null && getIntent().getAction() != null) {
				// The reply reuses the caller's action when there is one, with the scan action as
				// fallback.
				intent = new Intent(getIntent().getAction());
			} else {
				intent = new Intent("com.google.zxing.client.android.SCAN");
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra("SCAN_RESULT", result.toString());
			intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
			byte[] rawBytes = result.getRawBytes();
			if (rawBytes != null && rawBytes.length > 0) {
				intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
			}
			Map<ResultMetadataType, Object> metaData = result.getResultMetadata();
			if (metaData != null) {
				if (metaData.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
					intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION",
						metaData.get(ResultMetadataType.UPC_EAN_EXTENSION).toString());
				}
				Integer orientation = (Integer) metaData.get(ResultMetadataType.ORIENTATION);
				if (orientation != null) {
					intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
				}
				String ecLevel = (String) metaData.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
				if (ecLevel != null) {
					intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
				}
				Iterable<byte[]> byteSegments =
					(Iterable<byte[]>) metaData.get(ResultMetadataType.BYTE_SEGMENTS);
				if (byteSegments != null) {
					int i = 0;
					// Segments are numbered from zero, giving extras SCAN_RESULT_BYTE_SEGMENTS_0,
					// SCAN_RESULT_BYTE_SEGMENTS_1 and so on.
					for (byte[] byteSegment : byteSegments) {
						intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, byteSegment);
						i++;
					}
				}
			}

			sendMessageWithDelay(R.id.return_scan_result, intent, delayMillis);
		} else if (scanMode == IntentSource.PRODUCT_SEARCH_LINK) {
			// For a source ending in /m/products/scan, the text before "/scan" is kept, giving
			// /m/products?q=<contents>&source=zxing.
			int lastSlashIndex = sourceUrl.lastIndexOf("/scan");

			// Replace the trailing "/scan" of the source URL with a product query
			sendMessageWithDelay(R.id.launch_product_query, sourceUrl.substring(0, lastSlashIndex) +
				"?q=" + resultHandler.getDisplayContents() + "&source=zxing", delayMillis);
		} else if (scanMode == IntentSource.ZXING_LINK && returnUrl != null) {

			CharSequence displayContent;

			if (rawResult) {
				displayContent = result.getText();
			} else {
				displayContent = resultHandler.getDisplayContents();
			}

			try {
				// URL-encoded so the contents fit in the return URL; "a b" becomes "a+b". If
				// encoding fails, the unencoded contents are used. In NONE mode no message is sent
				// at all.
				displayContent = URLEncoder.encode(displayContent.toString(), "UTF-8");
			} catch (UnsupportedEncodingException x) {
				//ignored
			}

			sendMessageWithDelay(R.id.launch_product_query, returnUrl.replace("{CODE}", displayContent), delayMillis);
		}
	}

	/**
	 * Requires decodeThread to be set; a delay of zero or less sends immediately.
	 */
	private void sendMessageWithDelay(int what, Object obj, long delayInMillis) {
		Message message = Message.obtain(decodeThread, what, obj);
		if (delayInMillis > 0L) {
			decodeThread.sendMessageDelayed(message, delayInMillis);
		} else {
			decodeThread.sendMessage(message);
		}
	}

	private void initCamera(SurfaceHolder holder) {
		// Callers pass the activity's surfaceHolder, so this only fires if that field was never
		// set.
		if (holder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}

		// With no camera manager, because the permission is missing or there is no camera, nothing
		// is opened and no handler is created.
		if (cameraManager != null) {
			if (cameraManager.isOpen()) {
				BbmLog.logWarning(tag,
					"setupCamera() while already open -- late SurfaceView callback?");
			} else {
				try {
					cameraManager.openDriver(holder);
					if (decodeThread == null) {
						// An existing handler is reused; onPause nulls it, so a new one is built
						// after each resume.
						decodeThread = new DecodeThread(this, decodeFormats, characterSet, cameraManager);
					}

					saveResult(null);

				} catch (IOException | RuntimeException ioe) {
					BbmLog.logWarning(tag, ioe);
					// Opening failures show a dialog whose button and cancel both close the screen
					// through FinishListener.
					new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.msg_camera_framework_bug))
					.setPositiveButton(R.string.button_ok, new FinishListener(this))
					.setOnCancelListener(new FinishListener(this))
					.show();
				}
			}
		}
	}

	public final void restartPreviewAfter(long delayMS) {
		if (decodeThread != null) {
			// The restart is queued only when a decode handler exists; the viewfinder is reset
			// either way.
			decodeThread.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
		resetViewfinder();
	}

	private void resetViewfinder() {
		viewfinderView.setVisibility(View.VISIBLE);
		// Clearing lastResult also makes the next back press leave the screen instead of
		// restarting the preview.
		lastResult = null;
	}
}
