/*
 * Shows the user's own avatar in a larger view. The avatar monitor, created once with the
 * activity, runs only between onResume and onPause. The options menu either opens
 * ProfileIconSourceActivity to replace the picture or registers a change-avatar request with an
 * empty string in the store returned by Alaskaki.getAdsModel.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.ObservingImageView;

public final class AvatarViewerActivity extends ChildActivity {
    ObservingImageView avatarImage;
    /**
     * One monitor instance is reused across every resume/pause cycle, so start and stop always
     * pair on the same object.
     */
    private final ObservableMonitor avatarSubscription = new AvatarLoadTask(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_avatar_viewer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.activity_replace_display_picture));
        avatarImage = (ObservingImageView) findViewById( R.id.show_own_larger_avatar_image);
        this.avatarImage.setLimitedLengthAnimation(false);

        avatarImage.setDrawingCacheEnabled(true);
        avatarImage.buildDrawingCache(true);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Starting here and stopping in onPause keeps the monitor active only while the screen is
        // in the foreground.
        avatarSubscription.start();
    }

    @Override
    protected final void onPause() {
        avatarSubscription.stop();
        super.onPause();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.own_avatar_menu, menu);
        // The superclass result is returned after inflating, so any items it adds are kept.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.avatar_replace:
                startActivity(new Intent(this, ProfileIconSourceActivity.class));
                return true;
            case R.id.avatar_remove:
                ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestChangeAvatar(""));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
