/*
 * Turns the names of the files in the app's private default_avatars folder into full paths, kept
 * in avatarPaths, and shows them in a grid whose item clicks go to IconFileSelectListener. The
 * paths are built before the layout and adapter are set up.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;

import java.io.File;

public final class ProfileDefaultIconActivity extends ChildActivity {

    String[] avatarPaths;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Collect the full paths of the default avatars
        final File defaultAvatarsDir = new File(getFilesDir(), "default_avatars");
        // File.list returns null when the folder is missing or unreadable, and an empty array then
        // gives an empty grid; it also returns names in no fixed order. Example: a file a.png
        // becomes <filesDir>/default_avatars/a.png.
        this.avatarPaths = defaultAvatarsDir.list();
        if (this.avatarPaths == null) {
            this.avatarPaths = new String[0];
        } else {
            final String fileSeparator = defaultAvatarsDir.getAbsolutePath() + File.separator;
            for (int i = 0; i < this.avatarPaths.length; i++) {
                this.avatarPaths[i] = fileSeparator + this.avatarPaths[i];
            }
        }

        setContentView(R.layout.activity_profile_icon);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.title_activity_profile_icon));

        final ProfileIconGridAdapter adapter = new ProfileIconGridAdapter(this, this);

        final GridView sampleAvatars = (GridView) findViewById(R.id.profile_icons_grid);
        sampleAvatars.setAdapter(adapter);
        sampleAvatars.setOnItemClickListener(new IconFileSelectListener(this));
    }

}
