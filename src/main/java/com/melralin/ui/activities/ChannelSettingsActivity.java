/*
 * Lets a channel's members edit its settings through switches, and sends the changed ones to the
 * server when the screen is left. populateSettings fills the switches from a ChannelInfo and sets
 * settingsLoaded. onBackPressed schedules SettingsApplyCheck only once that flag is set, so no
 * save is scheduled before the switches hold loaded values. saveSettings sends the owner settings
 * as one diff object and the activities flag as a separate request. Office hours go to
 * ChannelOfficeHoursSettingsActivity as JSON text under request code 1 and come back through
 * onActivityResult, while refreshTask runs from onResume to onPause.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ObjectStore;
import com.melralin.model.MessageFactory;
import com.melralin.model.BaseRequest;
import com.melralin.model.ProtocolRequests;
import com.melralin.model.UserDataModel;

import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSettingsActivity extends ChannelBaseActivity
{
    /**
     * Field initializers run before the constructor body, so this hub already exists when the
     * constructor reads its dataStore into appService.
     */
    private final ContentHub appContainer = Alaskaki.getContentHub();

    final UserDataModel appService;

    SwitchCompat allowBbmChatsSwitch;
    SwitchCompat allowBbmCommentsSwitch;
    SwitchCompat approveBbmCommentsSwitch;
    SwitchCompat includeActivitiesSwitch;
    SwitchCompat searchableSwitch;
    private RelativeLayout chatScheduleLayout;
    private TextView chatHoursText;
    String channelId;
    /**
     * Office hours as a JSON array. They are handed to the schedule screen as text and compared by
     * their string form in saveSettings.
     */
    JSONArray officeHours;
    /**
     * Set through setAlwaysAvailable so that the chat-hours label always matches it.
     */
    boolean alwaysAvailable;
    final Computed<ChannelInfo> settingsListener;
    /**
     * True once populateSettings has filled the switches. exitActivity clears it, and it gates the
     * save check on back press.
     */
    boolean settingsLoaded;
    private final ObservableMonitor refreshTask;

    public ChannelSettingsActivity()
    {
        appService = appContainer.dataStore;
        settingsListener = new SettingsLoadTask(this);
        settingsLoaded = false;
        refreshTask = new SettingsSyncTask(this);
    }

    // Shows the channel's current settings in the switches.
    static void populateSettings(ChannelSettingsActivity activity, ChannelInfo settings)
        throws ObservableException
    {
        // The owner-only block is GONE, so it is removed from the layout
        // for non-owners.
        activity.findViewById(R.id.channel_owner_settings).setVisibility(settings.isOwner ? View.VISIBLE : View.GONE);
        // Owner-only switches are filled only for owners. saveSettings uses the same isOwner test,
        // so the unfilled switches of non-owners are never read.
        if(settings.isOwner)
        {
            activity.setAlwaysAvailable(settings.officeHoursAlwaysAvailable);
            activity.allowBbmChatsSwitch.setChecked(settings.chatEnabled);
            activity.updateChatScheduleVisibility(settings.chatEnabled);
            activity.allowBbmCommentsSwitch.setChecked(settings.commentsEnabled);
            activity.approveBbmCommentsSwitch.setChecked(settings.approveComments);
            // When search is disabled for the channel, the switch is locked unchecked. If the
            // server still reports searchable as true, saveSettings sees false != true and sends
            // searchable=false.
            if(settings.searchDisabled)
            {
                activity.searchableSwitch.setEnabled(false);
                activity.searchableSwitch.setChecked(false);
            } else
            {
                activity.searchableSwitch.setChecked(settings.searchable);
            }
        }
        // The switch shows inclusion but the model stores exclusion, so the value is inverted here
        // and again in saveSettings.
        activity.includeActivitiesSwitch.setChecked(!settings.excludeActivities);
        activity.settingsLoaded = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_settings);
        channelId = getChannelUri();
        chatScheduleLayout = (RelativeLayout)findViewById(R.id.chat_schedule);
        chatHoursText = (TextView)findViewById(R.id.chat_hours);
        allowBbmChatsSwitch = (SwitchCompat)findViewById(R.id.allow_bbm_chats);
        allowBbmCommentsSwitch = (SwitchCompat)findViewById(R.id.allow_bbm_comments);
        approveBbmCommentsSwitch = (SwitchCompat)findViewById(R.id.approve_bbm_comments);
        searchableSwitch = (SwitchCompat)findViewById(R.id.searchable_channel);
        includeActivitiesSwitch = (SwitchCompat)findViewById(R.id.include_activities_in_updates);
        allowBbmChatsSwitch.setOnCheckedChangeListener(new AllowChatCheckListener(this));
        Toolbar mainToolbar = (Toolbar)findViewById(R.id.main_toolbar);
        String title = getResources().getString(R.string.channel_settings, new Object[] {
            Boolean.valueOf(true)
        });
        setupToolbar(mainToolbar, title);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Before the load, the switches hold layout defaults, and comparing those with the server
        // values would produce false changes.
        if(settingsLoaded)
            ConditionMonitor.watch(new SettingsApplyCheck(this));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onViewSchedule uses, and result code 1 marks a returned
        // schedule. Any other result keeps the current hours.
        if(requestCode == 1 && resultCode == 1)
        {
            String newHours = data.getStringExtra("officeHours");
            setAlwaysAvailable(data.getBooleanExtra("alwaysAvailable", false));
            try
            {
                // On malformed JSON the error is only logged and officeHours keeps its old value,
                // while alwaysAvailable was already updated from the same result.
                officeHours = new JSONArray(newHours);
            }
            catch(JSONException e)
            {
                BbmLog.logError(e);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The refresh is started on every resume and stopped in onPause, so it runs only while the
        // screen is in the foreground.
        refreshTask.start();
    }

    @Override
    protected void onPause()
    {
        refreshTask.stop();
        super.onPause();
    }

    /**
     * Public with a View parameter, the shape used for a layout click handler. It reads the
     * switch's new checked state.
     */
    public void onAllowChatClicked(View view)
    {
        SwitchCompat viewSwitch = (SwitchCompat)view;
        updateChatScheduleVisibility(viewSwitch.isChecked());
    }

    public void onViewSchedule(View view)
    {
        Intent intent = new Intent(this, ChannelOfficeHoursSettingsActivity.class);
        // Intent extras cannot hold a JSONArray, so it is sent as text and parsed back in
        // onActivityResult.
        intent.putExtra("officeHours", officeHours.toString());
        intent.putExtra("alwaysAvailable", alwaysAvailable);
        startActivityForResult(intent, 1);
    }

    private void updateChatScheduleVisibility(boolean isChecked)
    {
        // GONE removes the schedule row from the layout, not only from view.
        chatScheduleLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    final void setAlwaysAvailable(boolean value)
    {
        alwaysAvailable = value;
        chatHoursText.setText(value ? R.string.channel_chat_schedule_always_available : R.string.channel_chat_view_schedule);
    }

    @Override
    protected final void exitActivity()
        throws ObservableException
    {
        // Clearing settingsLoaded stops a later back press from scheduling another save check.
        super.exitActivity();
        refreshTask.stop();
        settingsLoaded = false;
    }

    // Sends only the settings that differ from the channel's current ones.
    static void saveSettings(ChannelSettingsActivity activity, ChannelInfo settings)
    {
        JSONObject changes = new JSONObject();
        try
        {
            if(settings.isOwner)
            {
                if(activity.allowBbmChatsSwitch.isChecked() != settings.chatEnabled)
                    changes.put("chatEnabled", activity.allowBbmChatsSwitch.isChecked());
                if(activity.alwaysAvailable != settings.officeHoursAlwaysAvailable)
                    changes.put("officeHoursAlwaysAvailable", activity.alwaysAvailable);
                // Hours are sent only when chat is on, the schedule is not always-available, and
                // the JSON text differs. Because the comparison uses the string form, the same
                // entries with keys in another order count as a change. The device time zone id,
                // for example America/New_York, goes with them.
                if(activity.allowBbmChatsSwitch.isChecked() && !activity.alwaysAvailable
                        && activity.officeHours.toString().compareTo(settings.officeHours.toString()) != 0)
                {
                    changes.put("officeHours", activity.officeHours);
                    changes.put("officeHoursTimezone", TimeZone.getDefault().getID());
                    // This branch requires alwaysAvailable to be false, so new hours always carry
                    // officeHoursAlwaysAvailable=false, even when that flag did not change.
                    if(!changes.has("officeHoursAlwaysAvailable"))
                        changes.put("officeHoursAlwaysAvailable", activity.alwaysAvailable);
                }
                if(activity.allowBbmCommentsSwitch.isChecked() != settings.commentsEnabled)
                    changes.put("commentsEnabled", activity.allowBbmCommentsSwitch.isChecked());
                if(activity.approveBbmCommentsSwitch.isChecked() != settings.approveComments)
                    changes.put("approveComments", activity.approveBbmCommentsSwitch.isChecked());
                if(activity.searchableSwitch.isChecked() != settings.searchable)
                    changes.put("searchable", activity.searchableSwitch.isChecked());
                // uri is added only after the length test, so an unchanged form sends nothing. For
                // example, if only comments are switched on, {commentsEnabled:true, uri:…} is sent
                // as a one-item list in a "channel" change request.
                if(changes.length() > 0)
                {
                    changes.put("uri", settings.uri);
                    List<JSONObject> list = new LinkedList<>();
                    list.add(changes);
                    ((ObjectStore)activity.appService).register(MessageFactory.requestListChange(list, "channel"));
                }
            }
            // For example, with the switch off the exclude value is true. If the server already
            // excludes activities, true != true is false and no request goes out. This applies to
            // owners and non-owners alike.
            if(!activity.includeActivitiesSwitch.isChecked() != settings.excludeActivities)
            {
                BaseRequest request = ProtocolRequests.excludeActivities(settings.uri, !activity.includeActivitiesSwitch.isChecked());
                ((ObjectStore)activity.appService).register(request);
            }
        }
        catch(JSONException e)
        {
            // A failing put skips every change after it, including the activities request, which
            // comes later in the same try.
            BbmLog.logError(e);
        }
    }
}
