/*
 * Runs a file search for FilePickerActivity, started with the search prefix as the first string
 * parameter. onPreExecute shows the search header with a searching label. doInBackground walks
 * activity.searchRootPath recursively. onPostExecute shows the match count and loads the matches
 * into both the list and grid adapters. The results list is a field that each doInBackground run
 * clears and refills.
 */
package com.melralin.ui.activities;

import android.os.AsyncTask;
import android.view.View;

import com.melralin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileSearchTask extends AsyncTask
{
    final FilePickerActivity activity;
    private final List results;

    // Recursively collects all files whose names start with the given prefix
    private void collectMatches(File file, String prefix, List list)
    {
        if(file != null) {
            File children[] = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Matching lowercases both sides, so it ignores case. Both files and folders
                    // can match, and every folder is searched whether or not its own name matched.
                    // A null or unlistable folder adds nothing.
                    if (child.getName().toLowerCase().startsWith(prefix.toLowerCase())) {
                        list.add(child);
                    }
                    if (child.isDirectory()) {
                        collectMatches(child, prefix, list);
                    }
                }
            }
        }
    }

    private FileSearchTask(FilePickerActivity filepickeractivity)
    {
        activity = filepickeractivity;
        results = new ArrayList();
    }


    FileSearchTask(FilePickerActivity filepickeractivity, byte marker)
    {
        this(filepickeractivity);
    }

    protected final Object doInBackground(Object[] params)
    {
        // Only queries[0] is read, so params must be a String array with at least one element.
        String queries[] = (String[])params;
        results.clear();
        collectMatches(new File(activity.searchRootPath), queries[0], results);
        return results;
    }

    protected final void onPostExecute(Object result)
    {
        List list = (List)result;
        super.onPostExecute(list);
        activity.searchHeader.setRightLabel(activity.getString(R.string.file_search_result, new Object[] {
                Integer.valueOf(list.size())
        }));
        // Both adapters receive the same list. Each copies it and sorts it in the default order,
        // so matches appear sorted rather than in the order the walk found them.
        FilePickerActivity.listAdapter.replaceFiles(list);
        FilePickerActivity.gridAdapter.replaceFiles(list);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.searchHeader.setVisibility(View.VISIBLE);
        View view = activity.findViewById(R.id.type_filter);
        if(view != null) {
            view.setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.type_filter).setVisibility(View.GONE);
        activity.searchHeader.setRightLabel(activity.getString(R.string.file_search_searching));
    }
}
