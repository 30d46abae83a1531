/*
 * A message view that finds a linked-text body and a divider after inflation, then on request
 * shows both with the message set as HTML.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melralin.R;

/**
 * Class for showing Protected System Messages
 */
public class ProtectedSystemMessageView extends MessageView {

  protected LinkifyTextView messageBody;
  protected View messageBodyDivider;

  public ProtectedSystemMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    messageBody = (LinkifyTextView) findViewById(R.id.message_body);
    messageBodyDivider = findViewById(R.id.message_body_divider);
  }

  /**
   * Needs onFinishInflate to have run first; both views stay visible once set.
   */
  public void setProtectedSystemMessage(String message) {
    messageBody.setVisibility(View.VISIBLE);
    messageBody.setHtmlText(message);
    messageBodyDivider.setVisibility(View.VISIBLE);
  }
}
