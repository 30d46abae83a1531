// Stands in for the Dropbox Chooser SDK's result type (obfuscated com.c.a.a.l): which kind of link
// the chooser hands back for a picked file.
package com.c.a.a;

public enum l {
    PREVIEW_LINK, DIRECT_LINK, FILE_CONTENT
}
