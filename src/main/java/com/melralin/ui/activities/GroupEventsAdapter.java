/*
 * Shows the group's calendar events as a list split into one section per day. sectionOf gives each
 * event a day number, bindHeader labels each section with the date of its first event and the
 * number of events in it, and bindView fills a row with subject, time range or all-day label, and
 * location. The constructor takes its data from the activity's eventsSource and installs the empty
 * layout as the list's empty view when none is set.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.group.CalendarEvent2;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.SectionedListAdapter;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.DateUtilsCompat;

import java.util.List;
import java.util.TimeZone;

/**
 * A {@link SectionedListAdapter} that draws from a List of CalendarEvent2
 * objects.
 *
 * @see SectionedListAdapter
 * @see GroupEventsActivity
 */
final class GroupEventsAdapter extends SectionedListAdapter {

    final GroupEventsActivity activity;

    /**
     * {@inheritDoc}
     * <p>
     * Section numbers correspond to days since epoch in the local time zone.
     * Times for all-day events are treated as UTC before calculating the day
     * number, so they will be bucketed by their UTC day number.
     */
    @Override
    protected final int sectionOf(Object item) {
        CalendarEvent2 event = (CalendarEvent2) item;
        long startTime = event.start * 1000L;
        if (!event.allDay) {
            TimeZone tz = TimeZone.getDefault();
            // Timed events get the default zone's offset at that instant added, so the day is the
            // local one; e.g. a start of 86000 s is day 0 in UTC, but with a +2 hour offset it
            // becomes 93200 s and day 1, while an all-day event at 86000 s stays on day 0.
            startTime += tz.getOffset(startTime);
        }

        return (int) (startTime / 1000L / 86400L);
    }

    @Override
    protected final void bindView(View view, Object item)
            throws ObservableException {
        CalendarEvent2 event = (CalendarEvent2) item;

        // set subject
        InlineImageTextView subject = (InlineImageTextView) view
                .findViewById(R.id.event_subject);
        subject.setText(event.subject);

        TextView times = (TextView) view
                .findViewById(R.id.event_times);
        // All-day rows show a fixed label; timed rows format the range from start to end, both in
        // milliseconds.
        if (event.allDay) {
            times.setText(R.string.group_event_all_day);
        } else {
            times.setText(DateFormatHelper.formatDateRange(activity.context,
                    event.start * 1000L, event.end * 1000L));
        }

        // set location
        InlineImageTextView location = (InlineImageTextView) view
                .findViewById(R.id.event_location);
        // TextUtils.isEmpty treats null and empty alike, and GONE removes the location line from
        // the row's layout.
        if (!TextUtils.isEmpty(event.location)) {
            location.setVisibility(View.VISIBLE);
            location.setText(event.location);
        } else {
            location.setVisibility(View.GONE);
        }
    }

    public GroupEventsAdapter(GroupEventsActivity activity) {
        super(activity.eventsSource);

        this.activity = activity;

        // The empty layout is installed only when the list has no empty view yet; an existing one
        // is left unchanged.
        if (activity.eventsList.getEmptyView() == null) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.eventsList.setEmptyView(activity.emptyLayout);
        }
        // This runs after activity is assigned, since the methods overridden here read that field.
        onInvalidated();
    }

    @Override
    protected final View newView(int section, View convertView,
            ViewGroup parent) {
        // A fresh row is inflated on each call; section and convertView are not used.
        return LayoutInflater.from(activity.context).inflate(
                R.layout.list_item_group_event, parent, false);
    }

    @Override
    protected final ListHeaderView getHeaderView(ListHeaderView header) {
        // An existing header is reused; only a null one leads to a new view.
        return header != null ? header : new ListHeaderView(activity.context);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void bindHeader(ListHeaderView header, int section,
            List data) {
        // The section's first event sets the header date; all-day events are formatted with
        // FORMAT_UTC, matching how sectionOf buckets them by UTC day, and the right label is the
        // section's event count.
        CalendarEvent2 event = (CalendarEvent2) data.get(0);
        // all-day event dates are formatted in the UTC time zone
        if (event != null) {
            String formattedDate = DateUtilsCompat.formatDateWithFlags(
                    activity.context, event.start * 1000L, event.allDay ? (
                            DateUtils.FORMAT_SHOW_WEEKDAY
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_SHOW_YEAR
                                    | DateUtils.FORMAT_UTC
                                    | DateUtils.FORMAT_ABBREV_ALL) : (
                            DateUtils.FORMAT_SHOW_WEEKDAY
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_SHOW_YEAR
                                    | DateUtils.FORMAT_ABBREV_ALL));
            header.setLeftLabel(formattedDate);
            header.setRightLabel(data.size());
        }
    }
}
