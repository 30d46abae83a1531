package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.HeadedSpinnerAdapter;
import com.melralin.ui.ItemPickListener;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.SpinnerSelectionListener;
import com.melralin.ui.dateofbirth.InputDialogFragment;
import com.melralin.util.image.ImageFetcher;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picks where a received file is saved. It is opened for a result with "extra_save_mode",
 * "extra_save_suggested_filename", "extra_active_file_transfert_id" and "extra_conversation_uri";
 * the chosen path comes back in "extra_selected_file_path" with the transfer id.
 */
public class FilePickerActivity extends ChildActivity {
    /**
     * The conversation the file came from; the cancel button returns to it.
     */
    static String conversationUri;
    static FilePickerListAdapter listAdapter;
    static FilePickerGridAdapter gridAdapter;
    static ImageFetcher listImageLoader;
    static ImageFetcher gridImageLoader;
    static int gridItemHeight;
    static SortType sortType = SortType.NAME;
    static boolean sortAscending = true;

    String currentPath;
    String searchRootPath;
    ListView fileList;
    EditText fileNameInput;
    ListHeaderView searchHeader;
    FileSearchTask searchTask;
    boolean refreshOnSortType = true;
    boolean refreshOnSortOrder = true;
    private String transferId;

    public FilePickerActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        Intent intent = getIntent();
        conversationUri = intent.getStringExtra("extra_conversation_uri");
        transferId = intent.getStringExtra("extra_active_file_transfert_id");
        int iconSize = getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_size);
        listImageLoader = new ImageFetcher(this, iconSize);
        gridImageLoader = new ImageFetcher(this, iconSize);
        gridItemHeight = iconSize;
        listAdapter = new FilePickerListAdapter(this);
        gridAdapter = new FilePickerGridAdapter(this, this);

        searchHeader = (ListHeaderView) findViewById(R.id.file_picker_search_header);
        searchHeader.setVisibility(View.GONE);
        fileList = (ListView) findViewById(R.id.file_picker_list);
        fileList.setAdapter(listAdapter);
        fileList.setOnItemClickListener(new FileItemClickListener(this));
        fileNameInput = (EditText) findViewById(R.id.file_picker_file_name);
        String suggestedName = intent.getStringExtra("extra_save_suggested_filename");
        if (!TextUtils.isEmpty(suggestedName)) {
            fileNameInput.setText(suggestedName);
        }
        boolean saveMode = intent.getBooleanExtra("extra_save_mode", false);
        findViewById(R.id.file_picker_save_row).setVisibility(saveMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.file_picker_save).setOnClickListener(new SaveButtonClickListener(this));
        findViewById(R.id.file_picker_cancel).setOnClickListener(new CancelButtonClickListener(this));

        // The folders to pick from, the first (opened below) selected.
        LinkedHashMap<String, String> directories = new LinkedHashMap<String, String>();
        for (String name : new String[] {Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS,
                Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_MOVIES}) {
            directories.put(name, Environment.getExternalStoragePublicDirectory(name).getPath());
        }
        ArrayList<String> names = new ArrayList<String>(directories.keySet());
        setupSpinner(R.id.file_picker_directory, R.string.file_picker_folder, names, 0, new FilePickerDirectoryListener(this, directories, names));
        setupSpinner(R.id.file_picker_sort_type, R.string.sort_by, Arrays.asList(getResources().getStringArray(R.array.file_picker_sort_types)),
                sortType.ordinal(), new SortTypeListener(this));
        setupSpinner(R.id.file_picker_sort_order, R.string.file_picker_order, Arrays.asList(getResources().getStringArray(R.array.file_picker_sort_orders)),
                sortAscending ? 0 : 1, new SortOrderListener(this));

        searchRootPath = Environment.getExternalStorageDirectory().getPath();
        openDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
    }

    private void setupSpinner(int spinnerId, int headId, List<String> items, int selected, ItemPickListener listener) {
        HeadedSpinnerAdapter adapter = new HeadedSpinnerAdapter(this, getString(headId), items);
        adapter.selectedPosition = selected;
        Spinner spinner = (Spinner) findViewById(spinnerId);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(adapter, listener));
        spinner.setAdapter(adapter);
        spinner.setSelection(selected);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_file_picker, menu);
        MenuItem searchItem = menu.findItem(R.id.file_picker_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchQueryListener(this));
        searchItem.setOnActionExpandListener(new SearchActionListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.file_picker_new_folder) {
            return super.onOptionsItemSelected(item);
        }
        InputDialogFragment dialog = InputDialogFragment.newInputDialog().setHintRes(R.string.file_picker_folder_name_hint);
        dialog.setTitleRes(R.string.file_picker_new_folder);
        dialog.setNegativeButtonRes(R.string.cancel).setPositiveButtonRes(R.string.ok);
        dialog.positiveListener = new CreateFolderClickListener(this, dialog);
        dialog.showDialog(this);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (fileList != null && fileList.getAdapter() == listAdapter) {
            listAdapter = null;
            gridAdapter = null;
            listImageLoader = null;
            gridImageLoader = null;
        }
    }

    /**
     * Shows the files of a folder, sorted as chosen.
     */
    final void openDirectory(String path) {
        File directory = new File(path);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        currentPath = directory.getPath();
        setTitle(directory.getName());
        reloadFiles();
    }

    /**
     * Reads the current folder again, leaving any search.
     */
    final void reloadFiles() {
        searchHeader.setVisibility(View.GONE);
        findViewById(R.id.type_filter).setVisibility(View.VISIBLE);
        File[] children = currentPath != null ? new File(currentPath).listFiles() : null;
        List<File> files = children != null ? new ArrayList<File>(Arrays.asList(children)) : new ArrayList<File>();
        listAdapter.replaceFiles(files);
        gridAdapter.replaceFiles(files);
        applySort();
    }

    final void refreshList() {
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    final void applySort() {
        listAdapter.sortFiles(sortType.ordinal() + 1, sortAscending);
        gridAdapter.sortFiles(sortType.ordinal() + 1, sortAscending);
    }

    final void applySortOrder() {
        applySort();
    }

    /**
     * Returns the chosen path to the caller.
     */
    final void selectFile(String path) {
        Intent data = new Intent();
        data.putExtra("extra_selected_file_path", path);
        data.putExtra("extra_active_file_transfert_id", transferId);
        setResult(RESULT_OK, data);
        finish();
    }
}
