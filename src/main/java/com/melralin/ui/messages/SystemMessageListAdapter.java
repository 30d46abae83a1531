/*
 * Backs an expandable list of system notifications with one group, whose data is the public items
 * list. The group row summarises that list: a single notification is shown in full, while several
 * show a count and a chevron, in bold if any is unread. Children are offered only when there are
 * two or more notifications, one row each. Callers change items and then call notifyChanged to
 * notify each registered observer.
 */
package com.melralin.ui.messages;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.Notification4;
import com.melralin.util.SystemMessageUtils;

import java.util.ArrayList;
import java.util.List;

public final class SystemMessageListAdapter implements ExpandableListAdapter {

    /**
     * Has one entry, so getGroupCount is 1 and getGroup answers only for position 0.
     */
    public static final int[] groupIds = {0};
    public List<Notification4> items = new ArrayList<Notification4>();
    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Joins the decimal ids into a string and hashes it; group 0 with child 5 hashes "05".
        return ("" + groupId + childId).hashCode();
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return groupId;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Null and already-registered observers are ignored, so each observer is notified once per
        // notifyChanged.
        if (observer != null) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    public void notifyChanged() {
        for (DataSetObserver dso : observers) {
            dso.onChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return groupIds.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Notification4> d = (List<Notification4>) getGroup(groupPosition);
        if (d == null) {
            return 0;
        }

        // A single notification is shown in the group row itself and gets no child row: 1 item
        // gives 0 children, 3 items give 3.
        if (d.size() <= 1) return 0;

        return d.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        switch (groupPosition) {

            case 0:
                return items;

        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Notification4> d = (List<Notification4>) getGroup(groupPosition);
        if (d == null) {
            // For an unknown group this returns the boxed Integer 0 rather than a notification.
            return 0;
        }

        return d.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions past the array yield -1.
        return groupPosition < groupIds.length ? groupIds[groupPosition] : -1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        List<Notification4> d = (List<Notification4>) getGroup(groupPosition);
        if (d == null) {
            return -1;
        }

        Notification4 n = d.get(childPosition);
        if(n == null) {
            return -1;
        } else {
            // Child ids come from the notification id's hash, so they depend on the notification
            // rather than its position, matching hasStableIds.
            return n.id.hashCode();
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            // A recycled row is reused and overwritten below, except that with an empty list its
            // title and avatar keep their earlier content.
            convertView = vi.inflate(R.layout.list_item_system_message, null);
        }

        Resources stringGetter = parent.getContext().getResources();

        TextView text = (TextView) convertView.findViewById(R.id.system_message_title);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.system_message_avatar);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.system_message_chevron);

        if (items.size() > 1) {
            // Multiple notifications.
            if (isExpanded) {
                // The expanded and collapsed titles use different strings, each formatted with the
                // item count; 3 notifications put 3 into the format.
                text.setText(String.format(stringGetter.getString(R.string.system_message_new_bbm_system_message_title), items.size()));
            } else {
                text.setText(String.format(stringGetter.getString(R.string.system_message_new_bbm_system_message_tap_to_view), items.size()));
            }

            avatar.setImageResource(R.drawable.system_message_multiple_messages);

            arrow.setVisibility(View.VISIBLE);
            // The activated state mirrors whether the group is expanded.
            arrow.setActivated(isExpanded);

            // The title is bold when at least one notification is unread and normal when all are
            // read.
            boolean anyUnread = false;
            for (Notification4 n : items) {
                if (n.read == false) {
                    anyUnread = true;
                    break;
                }
            }

            if (anyUnread) {
                text.setTypeface(null, Typeface.BOLD);
            } else {
                text.setTypeface(null, Typeface.NORMAL);
            }

        } else {
            if (items.size() > 0) {

                // Single notification
                Notification4 n = items.get(0);

                text.setText(SystemMessageUtils.getSystemMessageText(n, true));
                // Any exception while setting the icon falls back to the default partner icon.
                try {
                    SystemMessageUtils.setSystemMessageIcon(n, avatar);
                } catch (Exception e) {
                    avatar.setImageResource(R.drawable.system_message_default_partner_icon);
                }

                if (n.read == true) {
                    text.setTypeface(null, Typeface.NORMAL);
                } else {
                    text.setTypeface(null, Typeface.BOLD);
                }

            }

            // The chevron is hidden for zero or one notification, since there are no children to
            // expand.
            arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            convertView = vi.inflate(R.layout.list_item_system_message, null);
        }

        TextView text = (TextView) convertView.findViewById(R.id.system_message_title);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.system_message_avatar);

        // Indexes items directly, because the only group is items.
        Notification4 n = items.get(childPosition);

        text.setText(SystemMessageUtils.getSystemMessageText(n, true));
        try {
            SystemMessageUtils.setSystemMessageIcon(n, avatar);
        } catch (Exception e) {
            avatar.setImageResource(R.drawable.system_message_default_partner_icon);
        }

        if (n.read == true) {
            text.setTypeface(null, Typeface.NORMAL);
        } else {
            text.setTypeface(null, Typeface.BOLD);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

}
