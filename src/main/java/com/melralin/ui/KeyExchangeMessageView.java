/*
 * Shows a key exchange message as an HTML body, with an enter button, a resend button and a
 * divider under it. onFinishInflate lets MessageView bind its views first, then binds these four
 * from the same layout. The three setKeyExchange methods each show the body and divider and choose
 * the buttons: the initiator gets resend, the receiver gets enter, and status gets neither.
 * hideAllViews hides all four. These methods need inflation to have finished, because the fields
 * stay null until then.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.melralin.R;
import com.melralin.ui.messages.MessageViewHelper;

public class KeyExchangeMessageView extends MessageView {
    protected LinkifyTextView   messageBody;
    protected Button            enterButton;
    protected Button            resendButton;
    protected View              messageBodyDivider;

    public KeyExchangeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Uses the same id as the parent's bodyView, so both fields point to one view; the layout
        // must put a LinkifyTextView there, or this cast throws.
        this.messageBody       = (LinkifyTextView) findViewById(R.id.message_body);
        this.enterButton       = (Button) findViewById(R.id.enter_button);
        this.resendButton      = (Button) findViewById(R.id.resend_button);
        this.messageBodyDivider       = findViewById(R.id.message_body_divider);
    }

    public final void setMessageTextSize(float textSize) {
        MessageViewHelper.setTextScaled(messageBody, textSize);
    }

    //=================================================
    // key exchange views
    //=================================================
    public final void setKeyExchangeInitiator(String msg) {
        messageBody.setVisibility(View.VISIBLE);
        // setHtmlText parses msg as HTML, then linkifies it and adds inline images; a msg equal to
        // the last one reuses the cached result.
        messageBody.setHtmlText(msg);

        enterButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.VISIBLE);

        messageBodyDivider.setVisibility(View.VISIBLE);
    }

    public void setKeyExchangeReceiver(String msg) {
        messageBody.setVisibility(View.VISIBLE);
        messageBody.setHtmlText(msg);

        enterButton.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.GONE);

        messageBodyDivider.setVisibility(View.VISIBLE);
    }

    public void setKeyExchangeStatus(String msg) {
        messageBody.setVisibility(View.VISIBLE);
        messageBody.setHtmlText(msg);

        enterButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);

        messageBodyDivider.setVisibility(View.VISIBLE);
    }

    public final void hideAllViews() {
        messageBody.setVisibility(View.GONE);
        enterButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);

        messageBodyDivider.setVisibility(View.GONE);
    }
}
