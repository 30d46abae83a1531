/*
 * A base message view that binds its sender, date and body text views when inflation finishes; the
 * setters write into those views. setDateText turns a timestamp into text with DateFormatHelper
 * and this view's context. Calling a setter before onFinishInflate hits a null field.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.util.DateFormatHelper;

public class MessageView extends RelativeLayout {
    protected TextView senderView;
    protected TextView dateView;
    protected TextView bodyView;
    private boolean inflated = false;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.senderView        = (TextView) findViewById(R.id.message_sender);
        this.dateView          = (TextView) findViewById(R.id.message_date);
        this.bodyView          = (TextView) findViewById(R.id.message_body);

        this.inflated = true;
    }

    public void setSenderText(String msg) {
        this.senderView.setText(msg);
    }

    public void setDateText(long timestamp) {
        // The timestamp is passed through unchanged, in whatever unit
        // DateFormatHelper.formatDateTime expects.
        this.dateView.setText(DateFormatHelper.formatDateTime(getContext(), timestamp));
    }

    public void setBodyText(String msg) {
        this.bodyView.setText(msg);
    }
}
