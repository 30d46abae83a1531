/*
 * A feed entry for one update posted in a group. Opening it passes a GroupUpdateAction to
 * ConditionMonitor.watch, which decides where to navigate from the update's type. Its action-mode
 * menu either opens the group's profile or sends the group service a message to ignore this
 * group's updates.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.group.ChannelItem;
import com.melralin.group.Group;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.activities.ViewGroupProfileActivity;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupItem extends FeedItem {
    public final ChannelItem update;
    public final Group group;

    public GroupItem(ChannelItem update, Group group) {
        super(FeedItemType.GROUP, update.timestamp);
        this.update = update;
        this.group = group;
    }

    @Override
    public final String getKey() {
        // Combines the group URI and the update id, for example "groupUri#42", so equal update ids
        // in different groups stay distinct.
        return group.uri + "#" + update.id;
    }

    @Override
    public final void open(Activity activity) {
        // Navigation is left to GroupUpdateAction, whose isSatisfied returns false while a needed
        // lookup is still MAYBE.
        ConditionMonitor.watch(new GroupUpdateAction(this, activity));
    }

    @Override
    public final Integer[] getMenuIds() {
        return new Integer[]{R.menu.actionmode_feed_list_group};
    }

    @Override
    public final String getTitle(Activity activity) {
        return update.title;
    }

    @Override
    public final boolean onActionItemClicked(int menuItem, Activity activity) {
        boolean handled = true;
        switch (menuItem) {
            // Opens the group profile with the group URI as the "groupUri" extra and a
            // fade-and-scale transition.
            case R.id.actionmode_feed_list_group_opengroup: {
                Intent intent = new Intent(activity, ViewGroupProfileActivity.class);
                intent.putExtra("groupUri", group.uri);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
                break;
            }
            // Sends a one-element list holding the group URI and ignoreUpdatesForThisGroup=true,
            // wrapped as a "group" message. A JSONException is only logged, and the click still
            // counts as handled.
            case R.id.actionmode_feed_list_group_hide: {
                try {
                    List<JSONObject> groups = new LinkedList<>();
                    JSONObject groupUpdateJsonObj = new JSONObject();
                    groupUpdateJsonObj.put("uri", this.group.uri);
                    groupUpdateJsonObj.put("ignoreUpdatesForThisGroup", true);
                    groups.add(groupUpdateJsonObj);
                    ((GroupService) Alaskaki.getGroupModel()).send(GroupsSupport.createMessage(groups, "group"));
                } catch (JSONException e) {
                    AppLog.logError(e);
                }
            }
            // This break sits outside the case block but still ends the hide case before default.
            break;
            default: {
                // Unknown ids return false so other handlers can take them.
                handled = false;
                break;
            }
        }
        return handled;
    }

    @Override
    public final void prepareMenu(Menu menu, Activity activity) {

    }
}
