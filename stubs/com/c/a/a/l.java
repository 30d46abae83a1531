// Stands for the Dropbox Chooser's result types (DbxChooser.ResultType, shortened name).
package com.c.a.a;

public enum l {
    PREVIEW_LINK,
    DIRECT_LINK,
    FILE_CONTENT
}
