/*
 * Shows a group's pictures in a grid with sticky section headers and lets the user add pictures
 * from the camera or a picker. Menu actions start the camera (request 2) or the picker (request
 * 1). onActivityResult turns either result into uploadPicturePaths, then resolves the group name
 * asynchronously and hands both to UploadCompletionRunnable. cameraFileUri and pending paths are
 * saved in onSaveInstanceState and restored in onCreate, so a recreated activity can still finish
 * a capture. Permission results for requests 23 and 29 restart the camera once everything is
 * granted. Opening the screen sends a clear-splat request for pictures, and while resumed it
 * ignores this group's picture notifications and times the visit.
 */
package com.melralin.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.ClearSplatType;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.ListAndValue;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.melralin.util.PermissionUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageOptions;
import com.melralin.util.image.ImageUtil;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListenableFuture;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class GroupPictureActivity extends GroupActivity {
    StickyGridHeadersGridView picturesGrid;
    private PictureAdapter pictureAdapter;
    LinearLayout emptyLayout;
    /**
     * Holds paths waiting for upload; they are saved only when the array is non-empty.
     */
    String[] uploadPicturePaths;
    ImageFetcher imageManager;
    /**
     * Read from resources in onCreate; it stays 0 until then.
     */
    int gridColumns = 0;
    private GroupsMainToolbar toolbar;

    private final ObservableMonitor listener = new PictureVisibilityUpdater(this);

    private ListLoader<ListAndValue<PictureItem, PictureSection>> picturesObserver = new PictureSectionsBuilder(this);

    /**
     * Set when the camera starts and read when the result returns, so it is saved across
     * recreation.
     */
    private Uri cameraFileUri;

    public GroupPictureActivity() {
        super(MainActivity.class);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so restoring it can give back null.
        outState.putParcelable("cameraFileUri", cameraFileUri);

        if (uploadPicturePaths != null && uploadPicturePaths.length > 0) {
            outState.putStringArray("uploadPicturePaths", uploadPicturePaths);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.group_picture_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case R.id.group_picture_menu_camera: {
            AppLog.logGesture("Group Picture Camera Clicked", GroupPictureActivity.class);
            // 2 is the camera case in onActivityResult.
            final int requestCode = 2;
            cameraFileUri = CommonUtils.startCameraCapture(this, requestCode);
            break;
        }
        case R.id.group_picture_menu_add_picture: {
            AppLog.logGesture("Group Picture Add Picture Clicked", GroupPictureActivity.class);
            final Intent intent = CommonUtils.createImagePickerIntent(this);
            // 1 is the picker case in onActivityResult, which reads the "all_path" extra.
            startActivityForResult(intent, 1);
            break;
        }
        case R.id.group_picture_menu_setting: {
            AppLog.logGesture("Group Picture Setting Clicked", GroupPictureActivity.class);
            GroupHelper.openGroupSettings(this, groupUri);
            break;
        }
        default:
            break;
        }
        // Returns true for every item, including ids not listed, so the superclass never sees
        // them.
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFileUri = savedInstanceState.getParcelable("cameraFileUri");
        }
        setContentView(R.layout.activity_group_picture);
        // Saved paths are restored only when none are set and the bundle has content; a missing
        // key gives null.
        if ((uploadPicturePaths == null || uploadPicturePaths.length == 0) && savedInstanceState != null && !savedInstanceState.isEmpty()) {
            uploadPicturePaths = savedInstanceState.getStringArray("uploadPicturePaths");
        }

        toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        toolbar.setup(groupUri);

        emptyLayout = (LinearLayout)findViewById(R.id.groupPicEmpty);

        gridColumns = getResources().getInteger(R.integer.group_picture_grid_columns_count);

        final ImageOptions options = new ImageOptions();
        // The image cache may use up to a tenth of the memory share passed through ImageOptions.
        options.setMemoryCacheFraction(0.1f);

        int imageSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        // Images are fetched at the avatar size in both dimensions, with no fade-in and no kept
        // aspect ratio.
        imageManager = new ImageFetcher(this, imageSize, imageSize);
        imageManager.fadeIn = false;
        imageManager.keepAspectRatio = false;
        imageManager.initImageCache(options);

        pictureAdapter = new PictureAdapter(this, this, picturesObserver);
        // The adapter is fully configured before the grid gets it: 200 ms item animation, no auto
        // refresh, no lazy loading, and headers from PlaceholderViewFactory.
        pictureAdapter.itemViewHelper.animationDuration = 200L;
        pictureAdapter.setMode(3);
        pictureAdapter.disableAutoRefresh();
        pictureAdapter.disableLazyLoading();
        pictureAdapter.setHeaderSpec(new PlaceholderViewFactory(this));
        picturesGrid = (StickyGridHeadersGridView) findViewById(R.id.pictures_grid);
        // If the layout has no grid, the adapter is never attached and no click listener is set.
        if (picturesGrid != null) {
            picturesGrid.setAdapter(pictureAdapter);
            picturesGrid.setOnItemClickListener(new PictureItemClickListener(this));
        }

        ((GroupService)Alaskaki.getAppModels().settings).send(GroupsSupport.clearSplat(groupUri,ClearSplatType.Pictures));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        AppLog.logDebug("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions,grantResults));

        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        // Handle special empty arrays indicating request cancellation
        if (permissions.length == 0 && grantResults.length == 0) {
            AppLog.logWarning("empty permissions and/or grantResults");

        } else if (requestCode == 23 ||
                requestCode == 29) {

            // Requests 23 and 29 both restart the camera when all are granted. On denial, 23 shows
            // the camera rationale and any other code shows the storage rationale.
            if (PermissionUtils.allGranted(grantResults)) {
                final int cameraRequestCode = 2;
                cameraFileUri = CommonUtils.startCameraCapture(this, cameraRequestCode);

            } else if (requestCode == 23) {
                PermissionUtils.showRationale(this,
                        Manifest.permission.CAMERA, R.string.rationale_camera_denied);

            } else {
                PermissionUtils.showRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_write_external_storage_denied);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer and notification key set here are undone in onPause, which also stops the
        // listener, refresher and adapter.
        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInGroupPhoto);
        Alaskaki.getNotificationManager().setIgnoreKey(GroupHelper.getGroupIgnoreNotificationKey(groupUri, "groupPictureList"));
        listener.start();
        toolbar.headerRefresher.start();
        pictureAdapter.onStart();
    }

    @Override
    protected void onPause() {
        listener.stop();
        toolbar.headerRefresher.stop();
        pictureAdapter.onStop();
        Alaskaki.getNotificationManager().setIgnoreKey(null);
        Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInGroupPhoto);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown runs after super.onDestroy, and each helper is dropped once it has been
        // released.
        picturesObserver.dispose();
        picturesObserver = null;

        if (toolbar != null) {
            toolbar.release();
            toolbar = null;
        }

        // The header spec is cleared before the adapter is stopped and destroyed.
        pictureAdapter.setHeaderSpec(null);
        pictureAdapter.onStop();
        pictureAdapter.destroy();
        pictureAdapter = null;
        picturesGrid.a();
        picturesGrid.removeAllViewsInLayout();
        picturesGrid = null;
        emptyLayout.removeAllViews();
        imageManager.detachActivity(this);
        imageManager = null;

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored entirely, so no upload is started.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
                if (data != null) {
                    // Only a non-empty "all_path" array replaces the current paths.
                    final String[] groupPictures = data.getStringArrayExtra("all_path");
                    if (groupPictures != null && groupPictures.length > 0) {
                        uploadPicturePaths = groupPictures;
                    }
                }
                break;
            case 2:
                // The captured file is first scanned into the media store, then resolved to a
                // one-element path array from cameraFileUri.
                ImageUtil.scanMediaFile(getApplicationContext(), cameraFileUri);
                if (cameraFileUri != null) {
                    uploadPicturePaths = TransferFileUtils.resolveFilePaths(this, new Uri[] {cameraFileUri});
                }
                break;
            default:
                // Do Nothing
                break;
            }

            // UploadCompletionRunnable runs once the group name future completes, through
            // MoreExecutors.directExecutor().
            if (uploadPicturePaths != null && uploadPicturePaths.length > 0) {
                // The paths stay in the field, so an OK result whose own case set nothing still
                // reuses earlier non-empty paths.
                final ListenableFuture<String> future = GroupHelper.resolveGroupNameAsync(groupUri);
                future.addListener(new UploadCompletionRunnable(this, future), MoreExecutors.directExecutor());
            }
        }
    }

}
