/*
 * Offers sources for a channel's picture and returns the chosen path to the caller. The list holds
 * one gallery item, and ChannelAvatarItemClickListener handles taps on it. The picked image comes
 * back in onActivityResult under request code 0. The screen reuses the set-as list layout.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a channel's picture. It is opened for a result with the current picture in "imageUrl";
 * the chosen picture comes back in "imageUrl" with result code 10.
 */
public class SetChannelAvatarActivity extends ChildActivity {
    private static final int REQUEST_PICK_IMAGE = 0;
    /**
     * A custom result code that the caller receives instead of RESULT_OK.
     */
    private static final int RESULT_AVATAR_SET = 10;

    final List<ChannelAttachItem> sourceItems = new ArrayList<ChannelAttachItem>();
    ChannelAttachAdapter adapter;

    public SetChannelAvatarActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_as);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        sourceItems.add(new ChannelAttachItem(this, getString(R.string.add_from_gallery), 1));
        adapter = new ChannelAttachAdapter(this, this);
        ListView list = (ListView) findViewById(R.id.set_as_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ChannelAvatarItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK and data is handled; anything else leaves the
        // screen open.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            String[] paths = data.getStringArrayExtra("all_path");
            // The first entry of "all_path" is used when it has one; otherwise the single "path"
            // extra is used. For example, all_path {a, b} returns a.
            String path = paths != null && paths.length > 0 ? paths[0] : data.getStringExtra("path");
            // With no path at all, nothing is returned and the screen stays open.
            if (path != null) {
                Intent result = new Intent();
                result.putExtra("imageUrl", path);
                setResult(RESULT_AVATAR_SET, result);
                finish();
            }
        }
    }
}
