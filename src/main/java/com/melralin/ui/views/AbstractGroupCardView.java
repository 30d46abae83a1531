/*
 * Adds a group URI to the card base. The URI is kept in an ObservableValue that starts as an empty
 * string and is replaced by setGroupUri. pendingTasks holds posted row tasks, which subclasses
 * cancel before posting new ones.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melralin.AppLog;
import com.melralin.util.ObservableValue;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGroupCardView extends AbstractCardView {

    protected ObservableValue<String> groupUriHolder = new ObservableValue<String>("");
    protected List<Runnable> pendingTasks = new ArrayList<Runnable>();

    public AbstractGroupCardView(Context context) {
        super(context);
    }

    public AbstractGroupCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGroupCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets group uri to set the card data.
     */
    public void setGroupUri(String groupUri) {
        groupUriHolder.setValue(groupUri);
    }

    protected String getGroupUri() {
        // An empty or null result is only logged, not rejected, so callers get it back unchanged
        // and must cope with it.
        String retVal = groupUriHolder.get2();
        if (TextUtils.isEmpty(retVal)) {
            AppLog.logWarning("groupUri is empty");
        }
        return retVal;
    }
}
