/*
 * Lists channels for the user to pick from. A ChannelPickerLoader, made at construction as an
 * ObservableValue of channel info, feeds the ChannelPickerAdapter set on the list. Item clicks go
 * to ChannelPickerItemClickListener, and the toolbar's cancel button goes to
 * ChannelPickerBackListener.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.bali.ui.toolbar.ToolbarDisplayOption;
import com.melralin.model.ChannelInfo;
import com.melralin.model.UriRef;
import com.melralin.model.UserDataModel;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;

import java.util.List;

public class ChannelPickerActivity extends WatchedActivity {

    final UserDataModel session = Alaskaki.getAppModels().userDataModel;

    /**
     * Field initializers run in declaration order, so session is already set when getLocalChannels
     * is called here.
     */
    final ObservableListValue<UriRef> channelsWatcher = session.getLocalChannels();

    /**
     * Built with this before onCreate runs; onCreate then hands it to the adapter.
     */
    private final ObservableValue<List<ChannelInfo>> channelsCallback = new ChannelPickerLoader(this);

    private ListView channelList;
    ChannelPickerAdapter adapter;

    private ButtonToolbar toolbar;

    public ChannelPickerActivity() {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_picker);

        channelList = (ListView) findViewById(R.id.channel_picker_list);
        adapter = new ChannelPickerAdapter(this, channelsCallback);
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new ChannelPickerItemClickListener(this));

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.channel_picker_header_action_bar_select_channel));
        toolbar.setDisplayOption(ToolbarDisplayOption.CANCEL);
        toolbar.setNegativeButtonOnClickListener(new ChannelPickerBackListener(this));
        setupToolbarDefault(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The soft keyboard is hidden before super.onPause, while the activity is still in its
        // resumed state.
        CommonUtils.hideSoftKeyboard(this, false);
        super.onPause();
    }
}
