/*
 * Shows a Date as text in one vertically centred TextView that fills the frame's width. The date
 * is formatted by mode with the device's locale date and time formats. The constructor installs
 * DateTimeClickListener as the real tap handler through super.setOnClickListener, so the
 * overridden setOnClickListener only stores an extra listener in clickListener. setDate and
 * setMode post a DateTextUpdater, so the text changes on a later pass of the UI message loop
 * rather than during the call. minDate, maxDate and dialogShowing are package fields that the
 * helper classes read and set.
 */
package com.melralin.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * Shows a date and/or time as text; a tap opens a DateTimeDialog to change it. Mode 1 is date
 * only, 2 time only, any other value both.
 */
public class DateTimePickerView extends FrameLayout {

    final TextView dateTextView;
    Date date;
    Date minDate;
    Date maxDate;
    boolean dialogShowing;
    OnClickListener clickListener;
    private int mode;
    private String label;
    private DateListener changeListener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateTextView = new TextView(context);
        dateTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(dateTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // super is needed here: this class's own setOnClickListener only stores the listener, so
        // calling it would leave the view with no tap handler.
        super.setOnClickListener(new DateTimeClickListener(this));
    }

    /** The listener runs after the dialog has been opened by a tap. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stored rather than passed on, so the DateTimeClickListener set in the constructor stays
        // the view's tap handler.
        this.clickListener = listener;
    }

    public final void setOnDateTimePickerViewClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public final void setOnDateTimePickerViewChangeListener(DateListener listener) {
        this.changeListener = listener;
    }

    public final Date getDate() {
        return date;
    }

    /** Shows the date and tells the change listener. */
    public final void setDate(Date date) {
        this.date = date;
        // Posted, so the text is refreshed after this call returns and not while the caller is
        // still changing the view.
        post(new DateTextUpdater(this));
        // A null date is still stored and posted, but the change listener hears only about
        // non-null dates.
        if (changeListener != null && date != null) {
            changeListener.onDateSelected(date);
        }
    }

    public final void setMinDateTime(Date minDate) {
        this.minDate = minDate;
    }

    public final void setMaxDateTime(Date maxDate) {
        this.maxDate = maxDate;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
        post(new DateTextUpdater(this));
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Example: mode 1 gives only the locale date, mode 2 only the time, and mode 0, the value of a
     * mode never set, gives the date, a space, then the time.
     */
    final String getDateTimeText(Date date) {
        Context context = getContext();
        switch (mode) {
            case 1:
                return DateFormat.getDateFormat(context).format(date);
            case 2:
                return DateFormat.getTimeFormat(context).format(date);
            default:
                return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
        }
    }
}
