/*
 * Lets the user pick media from a grid and returns the chosen file paths to the caller. onCreate
 * reads the single_selection and include_video extras. onResume asks for storage permission and,
 * once access is present, builds the adapter, grid, toolbar and mode spinner a single time, then
 * starts SelectionTask, which copies the selection count into selectedCount and calls updateUi.
 * onPause stops that task and saves the spinner position, and onDestroy cancels the adapter's
 * pending AsyncTasks and empties its collections. The listener classes keep a reference to this
 * activity and work through its package-visible spinner, adapter and selectedCount fields.
 */
package com.melralin.util.imagepicker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.bali.ui.toolbar.ToolbarDisplayOption;
import com.melralin.util.ActivityFinishCallback;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageOptions;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class ImagePickerActivity extends ChildActivity implements AdapterView.OnItemSelectedListener
{
	private ButtonToolbar toolbar;
	private TextView titleView;
	private TextView subtitleView;
	private GridView gridView;
	private String currentTitle;
	private boolean initialized;
	private SharedPreferences preferences;
	/**
	 * Spinner position loaded at setup; onPause writes the preference only when the current
	 * position differs from it.
	 */
	private int savedMode;
	Spinner spinner;
	ImagePickerAdapter adapter;
	int selectedCount;
	private boolean includeVideo = false;
	/**
	 * Selection limit passed to the adapter; it drops to 1 when single_selection is true, which
	 * also turns multiSelect off.
	 */
	private int maxSelection = 10;
	private ObservableMonitor selectionTask = new SelectionTask(this);
	private View.OnClickListener confirmListener = new ShareClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imagepicker);
		Intent intent = this.getIntent();
		if(intent != null)
		{
			if(intent.hasExtra("single_selection"))
			{
				boolean single_selection = intent.getBooleanExtra("single_selection", false);
				// A missing or false single_selection extra keeps the default limit of 10.
				if(single_selection) this.maxSelection = 1;
			}
			// Below SDK 18 the include_video extra is ignored and includeVideo stays false.
			if(CommonUtils.isSdk18OrLater() && intent.hasExtra("include_video"))
			{
				this.includeVideo = intent.getBooleanExtra("include_video", false);
			}
		}
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		AppLog.logDebug("ImagePickerActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Empty result arrays are only logged and nothing else is done.
		if(permissions.length == 0 && grantResults.length == 0)
		{
			AppLog.logWarning("empty permissions and/or grantResults");
		}
		else if(requestCode == 34)
		{
			// 34 is the request code onResume passes to checkOrRequest; if any permission was
			// denied, the denied rationale is shown with an ActivityFinishCallback for this
			// activity.
			boolean canContinueSharing = PermissionUtils.allGranted(grantResults);
			if(!canContinueSharing) PermissionUtils.showDeniedRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.rationale_write_external_storage_denied, 34, new ActivityFinishCallback(this));
		}
	}
	
	@Override
	public final void onBackPressed() {
		// Before setup the adapter is null, so back leaves normally; after setup
		// resetSelection(false) runs first, and the activity only goes back when it returns false.
		if(this.adapter == null || !this.adapter.resetSelection(false)) super.onBackPressed();
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// Without access nothing below runs, so no views are bound and SelectionTask stays stopped
		// until a later resume finds access.
		boolean hasFileAccess = PermissionUtils.checkOrRequest(this, "android.permission.WRITE_EXTERNAL_STORAGE", 34, R.string.rationale_write_external_storage, new ActivityFinishCallback(this));
		if(hasFileAccess)
		{
			// initialized limits view and adapter setup to the first resume with access; later
			// resumes only restart the selection task.
			if(!this.initialized)
			{
				ImageOptions options = new ImageOptions();
				options.setFraction(0.125f);
				BitmapPool pool = BitmapPool.create(options, this);
				this.adapter = new ImagePickerAdapter(this, this.maxSelection, pool, this.includeVideo);
				this.adapter.multiSelect = this.maxSelection > 1;
				this.gridView = (GridView)this.findViewById(R.id.gridGallery);
				this.gridView.setOnItemClickListener(this.itemClickListener);
				this.gridView.setAdapter(this.adapter);
				View emptyView = this.findViewById(R.id.empty_view);
				this.gridView.setEmptyView(emptyView);
				this.subtitleView = (TextView)this.findViewById(R.id.toolbar_subtitle);
				this.toolbar = (ButtonToolbar)this.findViewById(R.id.button_toolbar);
				this.toolbar.setPositiveButtonLabel(this.getResources().getString(R.string.send));
				this.toolbar.setPositiveButtonEnabled(false);
				// The negative button clears the selection through SendClickListener, and the
				// positive one returns the picked paths through ShareClickListener.
				this.toolbar.setNegativeButtonOnClickListener(new SendClickListener(this));
				this.toolbar.setPositiveButtonOnClickListener(this.confirmListener);
				this.setupToolbarDefault(this.toolbar);
				this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
				this.spinner = (Spinner)this.findViewById(R.id.imagepicker_spinner);
				// Index 0 is the albums mode and index 1 is all images; the imagepicker_mode
				// preference stores this index.
				ArrayList dataList = new ArrayList(2);
				dataList.add(0, Alaskaki.getInstance().getString(R.string.Albums));
				dataList.add(1, Alaskaki.getInstance().getString(R.string.all_images));
				ArrayAdapter<String> adapter = new TitleSpinnerAdapter(this, this, dataList);
				adapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
				this.spinner.setAdapter(adapter);
				this.spinner.setOnItemSelectedListener(this);
				this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
				this.savedMode = this.preferences == null ? 0 : this.preferences.getInt("imagepicker_mode", 0);
				// A stored value outside 0..1, such as 5 or -1, is clamped back to 0; a null
				// preferences object also yields 0.
				if(this.savedMode < 0 || this.savedMode >= dataList.size()) this.savedMode = 0;
				// Selecting the saved position leads to onItemSelected, which sets the adapter's
				// album mode to match.
				this.spinner.setSelection(this.savedMode);
				this.titleView = this.toolbar.getTitleView();
				// TitleSpinnerAdapter blanks the spinner's own label, so the toolbar title shows
				// the mode name and clicking it opens the spinner.
				if(this.titleView != null) this.titleView.setOnClickListener(new SpinnerClickListener(this));
				this.currentTitle = Alaskaki.getInstance().getString(R.string.Albums);
				this.updateUi(false);
				this.initialized = true;
			}
			this.selectionTask.start();
		}
	}
	
	@Override
	public final void onPause()
	{
		this.selectionTask.stop();
		// Both are null when setup never ran because access was missing, so nothing is saved.
		if(this.preferences != null && this.spinner != null)
		{
			int position = this.spinner.getSelectedItemPosition();
			if(this.savedMode != position)
			{
				SharedPreferences.Editor editor = this.preferences.edit();
				editor.putInt("imagepicker_mode", position);
				editor.apply();
			}
		}
		super.onPause();
	}
	
	@Override
	public final void onDestroy()
	{
		if(this.gridView != null) this.gridView.setAdapter(null);
		if(this.adapter != null)
		{
			ImagePickerAdapter adapter = this.adapter;
			AppLog.logDebug("ImagePickerAdapter.clear: have " + adapter.pendingTasks.size() + " tasks in map to clear");
			// Each pending AsyncTask that is not already cancelled is cancelled with interruption
			// allowed; the map is cleared once the iterator is exhausted.
			if(adapter.pendingTasks.size() > 0)
			{
				Iterator tasks = adapter.pendingTasks.values().iterator();
				while(true)
				{
					if(!tasks.hasNext())
					{
						adapter.pendingTasks.clear();
						break;
					}
					AsyncTask task = (AsyncTask)tasks.next();
					if(task != null && !task.isCancelled())
					{
						AppLog.logVerbose("ImagePickerAdapter.clear: will cancel task=" + task);
						task.cancel(true);
					}
					else
					{
						AppLog.logVerbose("ImagePickerAdapter.clear: already cancelled task=" + task);
					}
				}
			}
			// Empties the thumbnails, the albums and the visible and selected lists, then notifies
			// the adapter's observers of the empty data set.
			adapter.thumbnailCache.clear();
			adapter.albums.clear();
			if(adapter.visibleItems != null) adapter.visibleItems.clear();
			if(adapter.selectedItems != null) adapter.selectedItems.clear();
			adapter.notifyDataSetChanged();
		}
		super.onDestroy();
	}
	
	final void updateUi(boolean inAlbumMode)
	{
		// A positive count is shown in the subtitle, formatted through StringUtils.formatNumber
		// with the locale's NumberFormat; zero hides the subtitle.
		if(this.selectedCount > 0)
		{
			NumberFormat nf = NumberFormat.getNumberInstance();
			String title = String.valueOf(this.selectedCount);
			this.subtitleView.setText(StringUtils.formatNumber(title, nf));
			this.subtitleView.setVisibility(View.VISIBLE);
		}
		else
		{
			this.subtitleView.setVisibility(View.GONE);
		}
		// Inside an album the spinner is hidden and the title is the first visible item's album
		// name; outside an album the title is the current mode name.
		this.spinner.setVisibility(inAlbumMode ? View.GONE : View.VISIBLE);
		String title = null;
		if(inAlbumMode) title = this.adapter.visibleItems == null ? null : this.adapter.visibleItems.get(0).albumName;
		else title = this.currentTitle;
		this.toolbar.setTitle(title);
		// Example: 2 items selected outside an album give the BUTTONS layout, an enabled positive
		// button labelled send and no up arrow; exactly 1 selected switches the label to attach.
		boolean isDefaultToolbar = inAlbumMode || this.selectedCount <= 0;
		this.toolbar.setPositiveButtonEnabled(this.selectedCount > 0);
		this.toolbar.setDisplayOption(isDefaultToolbar ? ToolbarDisplayOption.DEFAULT : ToolbarDisplayOption.BUTTONS);
		this.toolbar.setPositiveButtonLabel(this.selectedCount == 1 ? this.getResources().getString(R.string.attach) : this.getResources().getString(R.string.send));
		if(this.titleView != null) this.titleView.setClickable(!inAlbumMode);
		if(super.getDelegate().getSupportActionBar() != null) super.getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(isDefaultToolbar);
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapter, View view, int position, long rowId)
	{
		if(view != null)
		{
			// The mode is chosen by comparing the selected item's text with the two resource
			// strings, not by position; any other text leaves the album mode unchanged.
			String selectedMode = String.valueOf(this.spinner.getSelectedItem());
			if(selectedMode.equals(Alaskaki.getInstance().getString(R.string.Albums)))
			{
				this.currentTitle = Alaskaki.getInstance().getString(R.string.Albums);
				this.adapter.setAlbumMode(true);
			}
			else if(selectedMode.equals(Alaskaki.getInstance().getString(R.string.all_images)))
			{
				this.currentTitle = Alaskaki.getInstance().getString(R.string.all_images);
				this.adapter.setAlbumMode(false);
			}
			this.toolbar.setTitle(this.currentTitle);
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> adapter) {
	}
}
