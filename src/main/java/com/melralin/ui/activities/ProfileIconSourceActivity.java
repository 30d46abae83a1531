/*
 * Lets the user choose a new profile picture and turns the choice into an avatar change request.
 * onCreate lists two sources, photo and default icon, whose clicks go to IconSourceClickListener,
 * and the options menu shows a camera item when the device has a camera. Results arrive in
 * onActivityResult by request code: gallery and camera images go through cropImage, the result for
 * code 4 carries a bitmap that is saved as JPEG and registered, and results carrying file paths
 * are registered or handed to ImageCropper directly. cameraUri is kept in the saved state so a
 * recreated instance can still fall back to it.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.ImageCropper;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.image.ImageUtil;
import com.teltavel.dp.giffer;
import com.teltavel.libs.Const;
import com.teltavel.libs.TTR;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileIconSourceActivity extends ChildActivity {

	private ListView sourceList;
	private boolean cameraAvailable;

	IconSourceAdapter sourceAdapter;
	final List<IconSourceOption> sourceItems = new ArrayList<IconSourceOption>();

	private Uri cameraUri = null;

	private final AdapterView.OnItemClickListener itemClickListener = new IconSourceClickListener(this);

	private TTR TR = new TTR(this);

	public ProfileIconSourceActivity() {
		super(ViewProfileActivity.class);
	}

	/**
	 * Starts at false and takes the stored boolean only when TR.FreshSharedVar(id) is false;
	 * cropImage treats true as skipping the cropper.
	 */
	public Boolean GetSwitchCrop() {
		Boolean NormallyChecked = false;
		String id = Const.CheckBoxNoCrop;

		if (!TR.FreshSharedVar(id)) NormallyChecked = TR.GetSharedBool(id);

		return NormallyChecked;
	}

	private void cropImage(final Uri selection) {
		try {
			final boolean NoCrop = this.GetSwitchCrop();

			final boolean raw_file = false;

			// On success the activity finishes at once; on failure or an IOException it stays open
			// so another source can be chosen.
			final boolean crop_success = NoCrop ? giffer.handleImageResult(this, 4, selection, raw_file)
					: ImageCropper.cropImage(this, 4, selection, raw_file);
			if (crop_success) {
				this.finish();
			}
		} catch (IOException e) {
			BbmLog.logError(e);

			CommonUtils.showToastWithDuration(getApplicationContext(),
					getResources().getString(R.string.avatar_file_not_support),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the capture URI saved in onSaveInstanceState, so the camera fallback in
		// onActivityResult still works after recreation.
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("cameraFileUri");
		}

		setContentView(R.layout.activity_profile_icon_source);

		// Checked once here; onPrepareOptionsMenu only reads the stored value.
		this.cameraAvailable = CommonUtils.hasCameraFeature(this);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		this.setupToolbar(toolbar, this.getResources().getString(R.string.select));

		this.sourceItems.add(new IconSourceOption(this, R.drawable.ic_attach_picture,
				this.getResources().getString(R.string.profile_icon_source_picture), IconSourceType.PHOTO));
		this.sourceItems.add(new IconSourceOption(this, R.drawable.ic_attach_contacts,
				this.getResources().getString(R.string.profile_icon_source_sample_picture), IconSourceType.DEFAULT_ICON));

		this.sourceAdapter = new IconSourceAdapter(this, this);
		this.sourceList = (ListView) this.findViewById(R.id.source_list);
		this.sourceList.setAdapter(this.sourceAdapter);
		this.sourceList.setOnItemClickListener(this.itemClickListener);
	}

	@Override
	protected final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraFileUri", this.cameraUri);
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.profile_icon_source_menu_items, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onPrepareOptionsMenu(final Menu menu) {
		if (menu != null) {
			final MenuItem cameraItem = menu.findItem(R.id.button_camera);
			if (cameraItem != null) {
				cameraItem.setVisible(this.cameraAvailable);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK is ignored
		if (resultCode == RESULT_OK) {
			Uri selection = null;
			String SelectedFile = null;
			switch (requestCode) {
			// Gallery
			case 1:
				// When data is null, selection stays null and nothing is cropped; otherwise it
				// becomes a file URI for the path TR.GetTempPicFile() returns, which is set on
				// data and read back.
				if (data != null) {
					SelectedFile = TR.GetGalleryFileName(data);
					TR.CopyFile(SelectedFile, TR.GetTempPicFile());

					final File cp = new File(TR.GetTempPicFile());
					selection = Uri.fromFile(cp);
					data.setData(selection);
					selection = data.getData();
				}

				if (selection != null) this.cropImage(selection);

				break;
			case 2:
				// The path from the "file" extra is registered as the avatar directly, skipping
				// the cropper, and the activity finishes.
				final String path = data.getStringExtra("file");
				((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestChangeAvatar(path));
				this.finish();
				break;
			// Camera
			case 3:
				// Without write-storage permission, the permission is requested with code 29 and
				// this result is dropped.
				if (!PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
					PermissionUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
							29, R.string.rationale_write_external_storage_denied);
					break;
				}
				// With a data URI, selection ends as a file URI for the TR.GetTempPicFile() path;
				// when data or its URI is missing, it falls back to the cameraUri stored when the
				// capture started, which stays null if nothing was stored.
				if (data != null && data.getData() != null) {
					SelectedFile = TR.GetGalleryFileName(data);
					TR.CopyFile(SelectedFile, TR.GetTempPicFile());
					final File tmp = new File(TR.GetTempPicFile());
					selection = Uri.fromFile(tmp);
					data.setData(selection);
					if (data.getData() != null) {
						SelectedFile = TR.GetGalleryFileName(data);
						TR.CopyFile(SelectedFile, TR.GetTempPicFile());
						final File cp = new File(TR.GetTempPicFile());
						selection = Uri.fromFile(cp);
						data.setData(selection);
						selection = data.getData();
					} else
						selection = cameraUri;
				} else selection = cameraUri;

				if (selection != null) this.cropImage(selection);

				break;
			case 4:
				// The bitmap in the "data" extra is written as JPEG to the transfer directory
				// under the current avatar hash (hash h1 gives <transfer dir>/h1.jpg) and
				// registered with setAutoDelete(true); a failure is only logged, and the activity
				// finishes in either case.
				final Bundle extras = data.getExtras();
				if (extras != null) {
					final Bitmap b = (Bitmap) extras.getParcelable("data");
					try {
						final String uri = TransferFileUtils.getTransferDirectory(this) + File.separator
								+ Alaskaki.getAdsModel().getCurrentAvatarHash() + ".jpg";
						ImageUtil.compressJpegImage(b, uri, false);
						((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestChangeAvatar(uri).setAutoDelete(true));
					} catch (Exception e) {
						BbmLog.logError(e);
					}
				}
				this.finish();

				break;
			case 5:
				if (data != null) {
					// Only a result with exactly one non-empty path in "all_path" goes to
					// ImageCropper.handleSharedFile; two paths or an empty one leave the screen
					// open.
					if ((data.getStringArrayExtra("all_path") != null)) {
						final String[] paths = data.getStringArrayExtra("all_path");
						if (paths != null && paths.length == 1 && !TextUtils.isEmpty(paths[0])) {
							final String filePath = paths[0];
							if (ImageCropper.handleSharedFile(this, filePath))
								this.finish();
						}
					}
				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.button_camera:
			// The returned URI is kept for the case 3 fallback when the camera result carries no
			// data.
			this.cameraUri = CommonUtils.startCameraCaptureWithInsert(this, 3);
			break;
		default:
			BbmLog.logError("Unexpected other menu selected");
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Log all permissions and results
		BbmLog.logDebug("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describePermissions(permissions, grantResults));

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// A result is only logged when both arrays are empty, as after an interrupted request.
		// Codes 23 and 29 both start a camera capture once every permission is granted, so a
		// storage grant after case 3 restarts the capture instead of reusing the dropped result;
		// on denial, each code shows its own rationale.
		if (permissions.length == 0 && grantResults.length == 0) {
			BbmLog.logWarning("empty permissions and/or grantResults");
		} else if (requestCode == 23 || requestCode == 29) {
			if (PermissionUtils.allGranted(grantResults)) {
				this.cameraUri = CommonUtils.startCameraCaptureWithInsert(this, 3);
			} else {
				if (requestCode == 23) {
					PermissionUtils.showPermissionRationale(this, "android.permission.CAMERA", R.string.rationale_camera_denied);
				} else {
					PermissionUtils.showPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE",
							R.string.rationale_write_external_storage_denied);
				}
			}
		}
	}
}
