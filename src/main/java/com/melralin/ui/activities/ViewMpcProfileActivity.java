package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;
import com.melralin.messaging.MessagePicturePair;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.d.lists.ListLoader;
import com.melralin.messaging.MessagePicturePair;
import com.melralin.ui.views.SettingCompoundButton;
import com.melralin.util.image.ImageFetcher;

/**
 * The profile of a multi-person chat: its subject, members, pictures and mute setting. It is
 * opened with the chat's URI in "MPCUri".
 */
public class ViewMpcProfileActivity extends ChildActivity {
    /**
     * Hours of each timed choice of the mute dialog; the last choice, mute until turned back on,
     * has none.
     */
    static final long[] defaultTypes = {1L, 8L, 24L, 168L};

    String mpcUri;
    Computed mpcSource;
    ParticipantsLoader contactsObserver;
    ListLoader<MessagePicturePair> participantsSource;
    String subject;
    boolean isAdmin;
    boolean scanEnabled;
    ScrollView scrollView;
    TextView subjectView;
    TextView descriptionView;
    TextView chatIconView;
    LinearLayout participantsContainer;
    TextView participantsCount;
    View viewMoreButton;
    SettingCompoundButton muteSwitch;
    MpcParticipantAdapter picturesAdapter;
    ImageFetcher imageFetcher;
    int pictureSize;
    private ObservableMonitor refreshMonitor;
    private ObservableMonitor participantsMonitor;
    private ObservableMonitor picturesMonitor;

    public ViewMpcProfileActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mpcUri = getIntent().getStringExtra("MPCUri");
        if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(mpcUri), "No MPC URI specified in Intent")) {
            return;
        }
        setContentView(R.layout.activity_view_mpc_profile);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        mpcSource = new MpcLoader(this);
        contactsObserver = new ParticipantsLoader(this);
        participantsSource = Alaskaki.getAdsModel().getCachedChannel(mpcUri);
        refreshMonitor = new MpcProfileRefreshTask(this, (byte) 0);
        participantsMonitor = new ParticipantsPreviewUpdater(this);
        picturesMonitor = new MpcPictureCardUpdater(this);
        pictureSize = getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_size);
        imageFetcher = new ImageFetcher(this, pictureSize);

        scrollView = (ScrollView) findViewById(R.id.mpc_profile_scroll);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollButtonVisibilityListener(this));
        subjectView = (TextView) findViewById(R.id.mpc_profile_subject);
        descriptionView = (TextView) findViewById(R.id.mpc_profile_description);
        descriptionView.setOnClickListener(new DisplayNameClickListener(this));
        chatIconView = (TextView) findViewById(R.id.mpc_profile_member_count);
        participantsContainer = (LinearLayout) findViewById(R.id.mpc_profile_participants);
        participantsCount = (TextView) findViewById(R.id.mpc_profile_participants_count);
        viewMoreButton = findViewById(R.id.mpc_profile_view_more);
        viewMoreButton.setOnClickListener(new MpcDetailsClickListener(this));
        muteSwitch = (SettingCompoundButton) findViewById(R.id.mpc_profile_mute);
        muteSwitch.setOnCheckedChangeListener(new MuteSwitchListener(this));

        RecyclerView pictures = (RecyclerView) findViewById(R.id.mpc_pictures_recyclerview);
        pictures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picturesAdapter = new MpcParticipantAdapter(this, this, pictures);
        pictures.setAdapter(picturesAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshMonitor != null) {
            refreshMonitor.start();
            participantsMonitor.start();
            picturesMonitor.start();
        }
    }

    @Override
    public void onPause() {
        if (refreshMonitor != null) {
            refreshMonitor.stop();
            participantsMonitor.stop();
            picturesMonitor.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageFetcher != null) {
            imageFetcher.detachActivity(this);
            imageFetcher = null;
        }
        if (mpcSource != null) {
            mpcSource.dispose();
        }
    }
}
