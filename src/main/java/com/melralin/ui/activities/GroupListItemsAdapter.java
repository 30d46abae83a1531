/*
 * Feeds the list-items screen through a pipeline that the constructor builds: the service's item
 * query for the activity's list is sorted by the comparator, then filtered, and the result is
 * handed to the sectioned base adapter. activity.sortIndex drives both the order and the grouping.
 * sectionOf maps each item to a section number and bindHeader turns that number into a label, so
 * the two must agree for every mode. In category and assignee modes the section numbers are
 * positions in activity.categories or activity.assignees, which sectionOf adds to as it meets
 * items. bindView fills each row and attaches check and delete listeners bound to that row's item.
 */
package com.melralin.ui.activities;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.group.GroupListItem;
import com.melralin.group.ItemStatus;
import com.melralin.group.Priority;
import com.melralin.async.ObservableException;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.SectionedListAdapter;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.DateUtilsCompat;

import java.util.List;

/**
 * Sectioned adapter over the group's list items. The rows come from the item query, sorted by
 * GroupListItemsComparator and then filtered by GroupListItemsFilter. How the rows are split into
 * sections depends on activity.sortIndex.
 */
final class GroupListItemsAdapter extends SectionedListAdapter {
    /**
     * Supplies sortIndex, the service, the context and the category and assignee lists that the
     * section code reads and fills.
     */
    final GroupListItemsActivity activity;

    /**
     * Returns the section number for an item under the current sortIndex, and bindHeader must
     * label that same number. Due date and priority modes use the fixed numbers 0 to 2, while
     * category and assignee modes use list positions.
     */
    @Override
    protected final int sectionOf(Object _item) {
        GroupListItem item = (GroupListItem) _item;

        if (activity.sortIndex == 0) {
            // In Due date Mode
            if (item.dueDate > 0) {
                // dueDate is in seconds and the helper returns milliseconds, hence the division.
                // For example, a midnight of 1,700,000,000,000 ms becomes 1,700,000,000 s, so a
                // dueDate of 1,699,999,999 goes to section 0 (past due) and 1,700,000,000 goes to
                // section 1.
                if (item.dueDate < DateFormatHelper.getTodayMidnightMillis() / 1000L) {
                    return 0;
                }
                else {
                    return 1;
                }
            }
            else {
                // A dueDate of zero or less means there is no due date, and the item goes to the
                // last section.
                return 2;
            }
        }
        else {
            // In Priority Mode
            if (activity.sortIndex == 1) {
                if (item.priority == Priority.High) {
                    return 0;
                }
                else if (item.priority == Priority.Normal) {
                    return 1;
                }
                else if (item.priority == Priority.Low) {
                    return 2;
                }
                else {
                    // Any priority other than High, Normal or Low is grouped with Normal.
                    return 1;
                }
            }
            // In Category Mode
            else if (activity.sortIndex == 2) {
                // Items with an empty category share the localized no-category label as their
                // section name. The section number is wherever indexOf finds that name after it is
                // added, so items with the same name land in the same section.
                if (item.category.isEmpty()) {
                    activity.categories.add(activity.getResources().getString(R.string.no_category));
                    return activity.categories.indexOf(activity.getResources().getString(R.string.no_category));
                } else {
                    activity.categories.add(item.category);
                    return activity.categories.indexOf(item.category);
                }
            }
            // In Assignee Mode
            else if (activity.sortIndex == 3) {

                // Naming follows the same order bindView uses. With no URI and no name, the item
                // gets the not-assigned label; with a name only, the name is used as is; with a
                // URI, the name is resolved to the contact's display name through the service.
                if ((item.assigneeUri.isEmpty() && item.assigneeName.isEmpty())) {

                    activity.assignees.add(activity.getResources().getString(R.string.not_assigned));
                    return activity.assignees.indexOf(activity.getResources().getString(R.string.not_assigned));

                }

                else if (item.assigneeUri.isEmpty()) {

                    activity.assignees.add(item.assigneeName);
                    return activity.assignees.indexOf(item.assigneeName);

                }

                else {
                    activity.assignees.add(activity.apiService.getGroupContact(item.assigneeUri).displayName);
                    // The contact is looked up a second time to find the index of the name just
                    // added.
                    return activity.assignees.indexOf(activity.apiService.getGroupContact(item.assigneeUri).displayName);
                }

            }
            else {
                // Any sortIndex above 3 puts every item in section 2.
                return 2;
            }
        }
    }

    /**
     * Labels a header for the section number that sectionOf gave under the same mode. In due date
     * and priority modes, numbers other than 0 to 2 leave the label as it was.
     */
    @Override
    public final void bindHeader(ListHeaderView headerView, int section, List sectionItems) {
        if (activity.sortIndex == 0) {
            switch (section) {
                case 0:
                    headerView.setLeftLabel(activity.getString(R.string.group_list_items_past_due));
                    break;
                case 1:
                    headerView.setLeftLabel(activity.getString(R.string.group_list_items_due));
                    break;
                case 2:
                    headerView.setLeftLabel(activity.getString(R.string.group_list_items_no_due_date));
                    break;
            }
        }
        else if (activity.sortIndex == 1) {
            switch (section) {
                case 0:
                    headerView.setLeftLabel(activity.getString(R.string.high_priority));
                    break;
                case 1:
                    headerView.setLeftLabel(activity.getString(R.string.normal_priority));
                    break;
                case 2:
                    headerView.setLeftLabel(activity.getString(R.string.low_priority));
                    break;
            }
        } else if (activity.sortIndex == 2) {
            // If nothing has been collected into categories yet, the header falls back to the
            // no-category label; otherwise the section number indexes straight into the list that
            // sectionOf built.
            if (activity.categories.size() == 0) {
                headerView.setLeftLabel(activity.getResources().getString(R.string.no_category));
            } else {
                headerView.setLeftLabel(activity.categories.get(section));
            }
        } else if (activity.sortIndex == 3) {
            if (activity.assignees.size() == 0) {
                headerView.setLeftLabel(activity.getResources().getString(R.string.not_assigned));
            } else {
                headerView.setLeftLabel(activity.assignees.get(section));
            }
        }
        else {
            // Unknown modes reuse the due-date labels, which fits the section 2 that sectionOf
            // gives them ("no due date").
            switch (section) {
                case 0:
                    headerView.setLeftLabel(activity.getString(R.string.group_list_items_past_due));
                    break;
                case 1:
                    headerView.setLeftLabel(activity.getString(R.string.group_list_items_due));
                    break;
                case 2:
                    headerView.setLeftLabel(activity.getString(R.string.group_list_items_no_due_date));
                    break;
            }
        }
    }

    @Override
    protected final ListHeaderView getHeaderView(ListHeaderView recycledView) {
        // Only a newly built header has its right label hidden; a recycled header is returned as
        // it is.
        if (recycledView == null) {
            recycledView = new ListHeaderView(activity.context);
            recycledView.setRightLabelViewVisibility(View.GONE);
        }
        return recycledView;
    }

    @Override
    protected final View newView(int position, View recycledView, ViewGroup parent) {
        // The recycled view is never reused, so every call inflates a new row; parent is passed
        // only for layout parameters.
        LayoutInflater inflater = LayoutInflater.from(activity.context);
        return inflater.inflate(R.layout.list_item_group_list_item, parent, false);
    }

    @Override
    protected final void bindView(View itemView, Object _item) throws ObservableException {
        GroupListItem item = (GroupListItem) _item;
        CheckBox checkbox;
        ImageView priorityImage;
        InlineImageTextView name;
        InlineImageTextView assigneeName;
        TextView dueDate;

        checkbox = (CheckBox) itemView.findViewById(R.id.listitem_completed_checkbox);
        itemView.findViewById(R.id.delete_item).setOnClickListener(new ListItemDeleteClickListener(this, item));
        // Completed items show as checked. The click listener later reads the checked state to
        // decide which status to send.
        checkbox.setChecked(item.status == ItemStatus.Completed);

        checkbox.setOnClickListener(new ListItemCheckClickListener(this, checkbox, item));

        priorityImage = (ImageView) itemView.findViewById(R.id.listitem_priority);
        // High and low priority show an icon, with a transparent variant for locked items, and
        // normal priority hides it. Any other priority leaves the image untouched.
        if (item.priority == Priority.High) {
            priorityImage.setImageResource(item.locked ? R.drawable.high_priority_transparent : R.drawable.high_priority);
            priorityImage.setVisibility(View.VISIBLE);
        } else if (item.priority == Priority.Normal) {
            priorityImage.setVisibility(View.GONE);
        } else if (item.priority == Priority.Low) {
            priorityImage.setImageResource(item.locked ? R.drawable.low_priority_transparent : R.drawable.low_priority);
            priorityImage.setVisibility(View.VISIBLE);
        }

        name = (InlineImageTextView) itemView.findViewById(R.id.listitem_name);
        // Bold items show their name, assignee and due date in bold type, and all other items in
        // normal type.
        name.setTypeface(null, item.bold ? Typeface.BOLD : Typeface.NORMAL);
        name.setText(item.name);

        assigneeName = (InlineImageTextView) itemView.findViewById(R.id.listitem_assigned_to);
        assigneeName.setTypeface(null, item.bold ? Typeface.BOLD : Typeface.NORMAL);

        // A URI takes precedence and is resolved to the contact's display name; otherwise the
        // stored name is shown, or the not-assigned text when that is empty too.
        if (item.assigneeUri.isEmpty()) {
            if (item.assigneeName.isEmpty()) {
                assigneeName.setText(activity.getString(R.string.group_list_items_not_assigned));
            } else {
                assigneeName.setText(item.assigneeName);
            }
        } else {
            assigneeName.setText(activity.apiService.getGroupContact(item.assigneeUri).displayName);
        }

        dueDate = (TextView) itemView.findViewById(R.id.listitem_due_date);
        dueDate.setTypeface(null, item.bold ? Typeface.BOLD : Typeface.NORMAL);
        if (item.dueDate > 0) {

            // dueDate is stored in seconds and multiplied by 1000 to get milliseconds for the
            // formatter; the formatting flags are passed as a fixed number.
            dueDate.setText(
                    activity.getString(R.string.group_list_items_due_date,
                            DateUtilsCompat.formatDateWithFlags(
                                    null,
                                    item.dueDate * 1000,
                                    532498
                            )));
            dueDate.setVisibility(View.VISIBLE);

        } else {

            dueDate.setVisibility(View.GONE);

        }

        // The colours are looked up but not applied to the views.
        if (item.locked) {

            // Locked items cannot have their completion toggled from the row.
            checkbox.setEnabled(false);

            activity.getResources().getColor(R.color.button_disable_text_color);
            activity.getResources().getColor(R.color.button_disable_text_color);
            activity.getResources().getColor(R.color.button_disable_text_color);

        } else {

            checkbox.setEnabled(true);

            activity.getResources().getColor(R.color.listItemTitle);
            activity.getResources().getColor(R.color.listItemSubtitle);
            activity.getResources().getColor(R.color.listItemDate);
        }
    }

    /**
     * The pipeline runs from the inside out: the query result is sorted by the comparator and then
     * filtered. Both stages read the activity's current index fields when they run.
     */
    public GroupListItemsAdapter(final GroupListItemsActivity activity) {
        super(new GroupListItemsFilter(new GroupListItemsComparator(
                activity.apiService.queryGroupListItems(activity.listUri), activity), activity));

        this.activity = activity;
        // The list shows this empty layout whenever the adapter has no rows, for example when the
        // filter rejects every item.
        activity.itemsList.setEmptyView(activity.findViewById(R.id.list_items_empty_layout));
        onInvalidated();
    }

}
