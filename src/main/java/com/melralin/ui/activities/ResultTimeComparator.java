/*
 * Orders search rows by getTimestamp ascending. Equal timestamps compare as 0, and
 * Collections.sort is stable, so such rows keep their order.
 */
package com.melralin.ui.activities;

import com.melralin.messaging.SyncTask;

import java.util.Comparator;

final class ResultTimeComparator extends Object implements Comparator {
    ResultTimeComparator(InAppSearchMessagesLoader loader) {
        this.loader = loader;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        int iRet = 0;
        SyncTask synctask_lhs = (SyncTask)lhs;
        SyncTask synctask_rhs = (SyncTask)rhs;
        long lvalue = synctask_lhs.getTimestamp();
        long rvalue = synctask_rhs.getTimestamp();
        // Comparing instead of subtracting keeps large gaps correct: a difference such as
        // 5000000000 would not fit in an int.
        boolean blGT = (lvalue > rvalue);
        if(blGT) iRet = 1;
        else {
            boolean blLT = (rvalue > lvalue);
            if(blLT) iRet = -1;
        }

        return iRet;
    }

    final InAppSearchMessagesLoader loader;
}
