/*
 * Orders File entries for the file picker adapters. A directory is placed ahead of a file. Two
 * entries of the same kind are compared by the field chosen through
 * SortModeSwitchMap.values[sortMode - 1], and the result is negated when ascending is false.
 */
package com.melralin.ui.activities;

import com.google.common.io.Files;

import java.io.File;
import java.util.Comparator;

final class FileComparator
        implements Comparator
{
    final FilePickerListAdapter adapter;
    private final int sortMode;
    private final boolean ascending;

    public final int compare(Object first, Object second)
    {
        File file = (File)first;
        File file1 = (File)second;
        // Directories always come before files, regardless of the sort direction
        if(file.isDirectory() && file1.isFile())
        {
            return -1;
        }
        if(file.isFile() && file1.isDirectory())
        {
            return 1;
        }

        int i = 0;
        // sortMode is 1-based here: sortMode 1 reads values[0]. Case 1 compares names ignoring
        // case, 2 the last-modified time, 3 the extension ignoring case, and 4 the length. Any
        // other value leaves i at 0, so the pair counts as equal.
        switch(SortModeSwitchMap.values[sortMode - 1])
        {
            case 1:
                i = file.getName().compareToIgnoreCase(file1.getName());
                break;

            case 2:
                i = Long.valueOf(file.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
                break;

            case 3:
                i = Files.getFileExtension(file.getName()).compareToIgnoreCase(Files.getFileExtension(file1.getName()));
                break;

            case 4:
                i = Long.valueOf(file.length()).compareTo(Long.valueOf(file1.length()));
                break;

            default:
                break;
        }
        // Example: for names "a" and "b", compareToIgnoreCase is negative; negated, it becomes
        // positive, so "b" sorts first in descending order.
        if(!ascending)
        {
            i = -i;
        }

        return i;
    }

    public FileComparator(FilePickerListAdapter filepickerlistadapter, int sortMode, boolean ascending)
    {
        adapter = filepickerlistadapter;
        this.sortMode = sortMode;
        this.ascending = ascending;
    }
}
