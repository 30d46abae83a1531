package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.melralin.Alaskaki;

/**
 * An InlineImageEditText that will send the message if the user hits enter on their keyboard
 * 
 */
public class SendEditText extends InlineImageEditText {
  private boolean enterAsNewLineAllowed = false;

  public SendEditText(Context context) {
    super(context);
  }

  public SendEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SendEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // Enter makes a newline only when both this view's override and the global setting allow it.
    boolean enterAsNewline = enterAsNewLineAllowed && Alaskaki.getSettings().keyboardEnterAsNewLine();

    if (enterAsNewline) {
      outAttrs.imeOptions |= EditorInfo.IME_ACTION_NONE;
    } else {
      outAttrs.imeOptions |= EditorInfo.IME_ACTION_SEND;
    }

    final InputConnection connection = super.onCreateInputConnection(outAttrs);

    // Runs after super, because super may set NO_ENTER_ACTION on multi-line fields and that would
    // hide the Send action.
    if (!enterAsNewline) {
      outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
    }
    // Keeps the keyboard from opening a fullscreen editor, for example in landscape.
    outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_FULLSCREEN;

    return connection;
  }

  /**
   * Sets whether enter on the soft keyboard is considered a return carriage.
   * 
   * @param allowed true if enter key should go to a new line, instead of submitting message.
   */
  public void setKeyboardEnterAsNewLineOverrideAllowed(boolean allowed) {
    enterAsNewLineAllowed = allowed;
  }
}
