/*
 * Lets the user pick how long a group conversation's messages are kept. onCreate requires a
 * non-empty "groupConversationUri" extra. It then builds eight HistoryOption entries, from one day
 * up to Forever, and shows them through a HistoryOptionAdapter. The toolbar's cancel and save
 * listeners, the adapter and the GroupChatHistoryLoadTask each receive this activity and can reach
 * its package-private fields. The load task runs only between onResume and onPause.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.MessageExpiry;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChatHistorySettingsActivity extends GroupActivity {

    String groupConversationUri;

    TextView adminOnlyMessage;

    final List<HistoryOption> historyOptions = new ArrayList<HistoryOption>();

    HistoryOptionAdapter historyAdapter;

    // the history setting, boolean for admin restriction
    MessageExpiry selectedHistoryPeriod = null;

    /**
     * adminOnly starts false and selectedHistoryPeriod starts null; nothing in onCreate sets
     * either of them.
     */
    boolean adminOnly;

    public GroupChatHistorySettingsActivity() {
        super(GroupConversationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the intent has no extras, the uri stays null, so the check below fails just as it
        // does for an empty string.
        if (getIntent().getExtras() != null) {
            groupConversationUri = getIntent().getStringExtra("groupConversationUri");
        }
        // If finishIfFailed returns true, onCreate returns before any layout, toolbar or list is
        // set up.
        if (CommonUtils.finishIfFailed(this, groupConversationUri != null && !groupConversationUri.isEmpty(),
                           "GroupChatHistorySettingsActivity invoked without group conversation uri")) {
            return;
        }

        setContentView(R.layout.activity_group_chat_history_setting);

        adminOnlyMessage = (TextView) findViewById(R.id.admin_only_message);
        final ButtonToolbar toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.group_chat_history_title));
        toolbar.setNegativeButtonOnClickListener(new GroupChatHistoryCancelListener(this));
        toolbar.setPositiveButtonEnabled(true);
        toolbar.setPositiveButtonOnClickListener(new GroupChatHistorySaveListener(this));

        // Options are added from the shortest period to the longest, ending with Forever, and
        // historyOptions keeps that order.
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_days_1), MessageExpiry._1Day));
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_days_2), MessageExpiry._2Days));
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_days_3), MessageExpiry._3Days));
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_weeks_1), MessageExpiry._1Week));
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_weeks_2), MessageExpiry._2Weeks));
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_weeks_3), MessageExpiry._3Weeks));
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_months_1), MessageExpiry._1Month));
        historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_forever), MessageExpiry.Forever));

        // The adapter is built only after historyOptions is fully filled, and it receives the
        // activity twice.
        historyAdapter = new HistoryOptionAdapter(this, this);

        final ListView historyList = (ListView) findViewById(R.id.history_list);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        activityObserver.start();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, the mirror of starting it after super.onResume.
        activityObserver.stop();

        super.onPause();
    }

    /**
     * Created once with the activity during construction, so the same monitor is started and
     * stopped on every resume and pause.
     */
    private final ObservableMonitor activityObserver = new GroupChatHistoryLoadTask(this);
}
