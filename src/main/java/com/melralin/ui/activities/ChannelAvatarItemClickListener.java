/*
 * Turns a tap on an attach option into an action chosen by the option's type. Type 1 starts an
 * image-pick intent for a result; any other type does nothing.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.util.CommonUtils;

final class ChannelAvatarItemClickListener implements AdapterView.OnItemClickListener {
    final SetChannelAvatarActivity activity;

    ChannelAvatarItemClickListener(SetChannelAvatarActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.activity.adapter.getAttach(position).type) {
            case 1:
                // Request code 0 is the code the activity's onActivityResult receives for this
                // pick.
                this.activity.startActivityForResult(CommonUtils.createImagePickIntent(this.activity), 0);
                break;
        }
        return;
    }
}
