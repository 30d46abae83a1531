package com.melralin.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

public final class GroupUriResolver
{

    // Reads the group uri from the intent, falling back to the saved state
    public static String getGroupUri(Activity activity, Bundle bundle)
    {
        String groupUri = null;
        if(activity.getIntent() != null)
            groupUri = activity.getIntent().getStringExtra("groupUri");
        // An empty or missing intent extra falls back to the saved state. The result can still be
        // null.
        if(TextUtils.isEmpty(groupUri) && bundle != null)
        {
            String savedUri = bundle.getString("groupUri");
            groupUri = savedUri;
        }
        return groupUri;
    }
}
