/*
 * Shows the pictures of one conversation in a swipeable pager, with a conversation toolbar and
 * share, save and set-as menu actions that work on currentPicture. onCreate takes the conversation
 * uri, the starting picture key and the share and read-only flags from the saved state or, failing
 * that, the intent, and finishes early when the uri or key is missing. It then builds the picture
 * loaders and seeds the pager adapter with a copy of the key map. The conversation monitor and the
 * toolbar's picture updater run only between onResume and onPause, and onDestroy disposes what
 * onCreate created.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.main.bbmds.ConversationPictureViewerToolbar;
import com.melralin.messaging.MessagePicturePair;
import com.melralin.d.lists.ListLoader;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.lifecycle.Refreshable;
import com.melralin.ui.pager.PicturePageTransformer;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableValue;
import com.melralin.util.image.ImageUtil;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Map;

public final class ConversationPictureViewerActivity extends ChildActivity implements Refreshable {

    String groupUri;

    ProgressBar progressBar;

    ViewPager pager;
    PicturePagerAdapter pagerAdapter;

    boolean pagerReady = false;
    boolean pictureLoaded = false;
    boolean singleLine = true;
    private boolean controlsVisible = true;
    private boolean readOnly;

    /**
     * Key of the picture being shown. It starts as the empty string so the isEmpty checks in
     * onCreate can tell whether a saved or intent value arrived.
     */
    final ObservableValue<String> pictureKey = new ObservableValue<>("");

    /**
     * Absent means not yet resolved. onCreate fills it from the saved bundle first and from the
     * intent extra otherwise, with false as the default in both cases.
     */
    private Optional<Boolean> shareDisabled = Optional.absent();

    // Picture the menu actions apply to
    MessagePicturePair currentPicture;

    private View lowerLayout;
    InlineImageTextView dateAddedText;
    InlineImageTextView captionText;

    ConversationPictureViewerToolbar toolbar;

    private final android.support.v4.view.ViewPager.SimpleOnPageChangeListener pageChangeListener = new PictureViewerPageListener(this);
    /**
     * Created along with the activity, started in onResume and stopped in onPause, so it only runs
     * while the screen is in the foreground.
     */
    private final ObservableMonitor conversationListener = new PictureViewerLoadTask(this);

    /**
     * Cached channel for groupUri, fetched in onCreate and disposed in onDestroy together with the
     * two computed values below, which are built on this activity.
     */
    ListLoader<MessagePicturePair> groupPictureSource;
    Computed<BiMap<Integer, String>> pictureKeyObservable;
    Computed<Map<String, MessagePicturePair>> groupPictureObservable;


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation_picture_viewer);

        // Load last state
        if (savedInstanceState != null) {
            groupUri = savedInstanceState.getString("groupUri");
            pictureKey.setValue(savedInstanceState.getString("pictureKey"));
            // Wrapping the restored flag in Optional.of marks it as resolved, so the intent's
            // disableShare extra is not read after a recreation.
            shareDisabled = Optional.of(savedInstanceState.getBoolean("disableShare",
                    Boolean.FALSE.booleanValue()));
        }

        final Intent intent = getIntent();

        // Populate the group uri from a previous state or from the intent
        if (TextUtils.isEmpty(groupUri)) {
            groupUri = intent.getStringExtra("groupUri");
            // When this returns true, onCreate stops before any loader or view is set up and
            // toolbar stays null; onDestroy relies on that null to skip its cleanup.
            if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(this.groupUri),
                    "ConversationPictureViewerActivity invoked without conversation uri")) {
                return;
            }
        }

        // Populate the picture key from the last state or from the intent
        if (TextUtils.isEmpty(pictureKey.get())) {
            if (intent.hasExtra("pictureKey")) {
                pictureKey.setValue(intent.getStringExtra("pictureKey"));
            }
            // The same early exit applies when neither the bundle nor the intent supplied a
            // starting picture key.
            if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(pictureKey.get()),
                    "ConversationPictureViewerActivity invoked without initial group picture key")) {
                return;
            }
        }

        if (savedInstanceState != null) {
            // The intent extra is the fallback when the bundle holds no readOnly entry.
            readOnly = savedInstanceState.getBoolean("readOnly",
                    getIntent().getBooleanExtra("readOnly", false));
        } else {
            readOnly = getIntent().getBooleanExtra("readOnly", false);
        }

        if (!shareDisabled.isPresent()) {
            shareDisabled = Optional.of(
                    intent.getBooleanExtra("disableShare", false));
        }

        // FLAG_SECURE blocks screenshots and display on non-secure screens whenever sharing is
        // disabled or the viewer is read-only, the same cases in which onPrepareOptionsMenu hides
        // the share, save and set-as items.
        if (shareDisabled.get()|| readOnly) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        groupPictureSource = Alaskaki.getAdsModel().getCachedChannel(groupUri);
        groupPictureObservable = new PictureMapLoader(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        pager = (ViewPager) findViewById(R.id.pager);
        lowerLayout = findViewById(R.id.conversation_picture_viewer_lower_layout);
        dateAddedText = (InlineImageTextView) findViewById(R.id.pic_date_added_text);
        captionText = (InlineImageTextView) findViewById(R.id.pic_caption_text);

        toolbar = (ConversationPictureViewerToolbar) findViewById(R.id.conversation_picture_viewer_toolbar);
        setupToolbar(toolbar, "");

        toolbar.setConversationUri(groupUri);

        // Built before the adapter because the adapter is seeded from its current value.
        // HashBiMap.create copies that map, so the adapter starts from a snapshot rather than the
        // computed value itself.
        pictureKeyObservable = new PictureSparseLoader(this);

        pagerAdapter = new PicturePagerAdapter(this, this.getSupportFragmentManager(),
                HashBiMap.create(pictureKeyObservable.getValue()));

        // Passing false keeps the normal child drawing order while PicturePageTransformer animates
        // page changes.
        pager.setPageTransformer(false, new PicturePageTransformer());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        // toolbar is assigned after every early return in onCreate, so a null here means setup did
        // not finish and there is nothing below to dispose.
        if (toolbar == null) {
            return;
        }
        groupPictureSource.dispose();

        pictureKeyObservable.dispose();
        groupPictureObservable.dispose();

        // The toolbar's avatar is cleared, its two loaders are disposed and its updater is stopped
        // before the field is set to null.
        final ConversationPictureViewerToolbar toolbar = this.toolbar;
        if (toolbar.conversationIcon != null) {
            toolbar.conversationIcon.clearAvatar();
            toolbar.conversationIcon.removeAllViewsInLayout();
            toolbar.conversationIcon = null;
        }
        toolbar.conversationLoader.dispose();
        toolbar.participantsLoader.dispose();
        toolbar.pictureUpdater.stop();
        toolbar.removeAllViewsInLayout();
        this.toolbar = null;
    }

    @Override
    protected final void onResume() {
        super.onResume();

        conversationListener.start();

        toolbar.pictureUpdater.start();
    }

    @Override
    protected final void onPause() {
        // Both are stopped before super.onPause, which mirrors onResume, where they start after
        // super.onResume.
        conversationListener.stop();

        toolbar.pictureUpdater.stop();

        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Saved so that a recreated activity restores the same conversation, picture and share
        // flag instead of reading the intent again.
        outState.putString("groupUri", groupUri);
        outState.putString("pictureKey", pictureKey.get());

        // Save the share disabled state
        outState.putBoolean("disableShare",
                shareDisabled.get().booleanValue());

        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        // Share, save and set-as are shown only when sharing is not disabled and the viewer is not
        // read-only. For example, shareDisabled false with readOnly true still hides all three.
        boolean v = false;
        if (!shareDisabled.isPresent()|| !shareDisabled.get().booleanValue()) {
            v = true;
        }

        if (readOnly) {
            v = false;
        }
        // Each item is null-checked, so a menu that lacks one of these entries is left as it is.
        final MenuItem item1 = menu.findItem(R.id.picture_share_menu);
        if (item1 != null) {
            item1.setVisible(v);
        }
        final MenuItem item2 = menu.findItem(R.id.picture_save_menu);
        if (item2 != null) {
            item2.setVisible(v);
        }
        final MenuItem item3 = menu.findItem(R.id.picture_set_as_menu);
        if (item3 != null) {
            item3.setVisible(v);
        }

        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.conversation_picture_viewer_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Nothing is done and false is returned unless there is a current picture with a non-empty
        // largest path.
        if (currentPicture != null && menuItem != null) {
            final String path = currentPicture.picture.largestPicturePath;
            if (path != null && !path.isEmpty()) {
                switch (menuItem.getItemId()) {
                    case R.id.picture_share_menu:
                        // A TIFF file gets a toast instead of being shared; the set-as case below
                        // makes the same check.
                        if (ImageUtil.isTiffFile(currentPicture.picture.largestPicturePath)) {
                            CommonUtils.showAppToast(Alaskaki.getInstance()
                                    .getString(R.string.tiff_not_supported));
                        } else {
                            ImageViewerActivity.shareImage(this, path);
                        }

                        return true;

                    case R.id.picture_set_as_menu:
                        if (ImageUtil.isTiffFile(currentPicture.picture.largestPicturePath)) {
                            CommonUtils.showAppToast(Alaskaki.getInstance()
                                    .getString(R.string.tiff_not_supported));
                        } else {
                            // SetAsActivity receives the file path in the extra_image_path extra.
                            final Intent intent = new Intent(this, SetAsActivity.class);
                            intent.putExtra("extra_image_path", path);
                            this.startActivity(intent);
                        }
                        return true;

                    case R.id.picture_save_menu:
                        // Saving happens only while external storage is mounted; otherwise the
                        // item is still reported as handled, with no feedback to the user.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            ImageUtil.saveToGallery(path, this,
                                    ImageUtil.getMimeTypeFromPath(path));
                        }
                        return true;
                }
            }
        }

        return false;
    }

    @Override
    public final void refresh() {
        // Each call flips the visibility of the action bar and the lower caption area together.
        // The stored flag changes only when an action bar exists, so without one the state is left
        // as it was.
        final boolean controlsVisible = !this.controlsVisible;

        final android.support.v7.app.ActionBar actionBar = this.getDelegate().getSupportActionBar();

        if (actionBar != null) {
            this.controlsVisible = controlsVisible;
            if (this.controlsVisible) {
                actionBar.show();
                lowerLayout.setVisibility(View.VISIBLE);
            } else {
                actionBar.hide();
                lowerLayout.setVisibility(View.GONE);
            }
        }
    }

}
