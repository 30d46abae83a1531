package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.ListHeaderView;
import com.melralin.util.image.ImageFetcher;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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

        searchRootPath = Environment.getExternalStorageDirectory().getPath();
        openDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            searchTask.cancel(true);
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
