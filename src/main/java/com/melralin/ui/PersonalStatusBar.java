/*
 * A chat input bar with emoticon, image and send buttons over a text field, plus a lower pane
 * handed in from outside that either shows an emoticon and sticker pager or gives its space to the
 * soft keyboard. The shared lowerPanelMode field drives it: setLowerPanel moves between None,
 * Emoticon and Keyboard by changing pane visibility, button selection, the keyboard and the
 * window's soft input mode. Keyboard reports from the listener started in the constructor, back
 * presses and button clicks all feed that mode. setCustomLowerPane must be called first, since
 * setLowerPanel does nothing while the pane is null.
 */
package com.melralin.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableValue;

import java.lang.ref.SoftReference;

public class PersonalStatusBar extends LinearLayout implements ChannelsObserver, ChannelPickerAdapter, EmoticonInsertListener {
  ActionClickedListener actionClickListener;
  /**
   * KeyboardShowing marks a keyboard that was asked for but not yet reported; onKeyboardShowing
   * then sets Keyboard.
   */
  LowerPanelMode lowerPanelMode = LowerPanelMode.None;
  public SendEditText messageInput;
  final ImageView sendButton;
  private View imageButton;
  private final ImageView emoticonButton;
  private FrameLayout lowerPane;
  /**
   * Static, so one cached pixel height serves every bar; zero means it has not been read from
   * resources yet.
   */
  static int lowerPaneHeight;

  /**
   * Held softly so the pager can be reclaimed while unused; getEmoticonStickerPager builds a new
   * one when the reference is empty.
   */
  private SoftReference<EmoticonStickerPager> emoticonPagerRef = new SoftReference<EmoticonStickerPager>(null);

  ObservableValue<Boolean> keyboardShown = new ObservableValue<Boolean>(false);

  private final ObservableMonitor keyboardStateListener = new StatusBarKeyboardListener(this);

  /**
   * Opens the given lower panel, or switches back to the keyboard if that panel is already open.
   */
  static void toggleLowerPanel(PersonalStatusBar bar, LowerPanelMode mode) {
    // Example: with Emoticon open, a second emoticon tap gives Keyboard; from Keyboard the same
    // tap gives Emoticon.
    if (bar.lowerPanelMode == mode) {
      bar.setLowerPanel(LowerPanelMode.Keyboard);
    } else {
      bar.setLowerPanel(mode);
    }
  }

  public PersonalStatusBar(Context context) {
    this(context, null);
  }

  public PersonalStatusBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PersonalStatusBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    final LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.view_personal_status_bar, this);
    setFocusable(true);
    setFocusableInTouchMode(true);

    emoticonButton = (ImageView) findViewById(R.id.personal_status_bar_emoticon_button);
    emoticonButton.setOnClickListener(new EmoticonButtonClickListener(this));

    imageButton = findViewById(R.id.personal_status_bar_image_button);
    imageButton.setOnClickListener(new ImageButtonClickListener(this));

    sendButton = (ImageView) findViewById(R.id.personal_status_bar_send_button);
    sendButton.setOnClickListener(new SendButtonClickListener(this));

    messageInput = (SendEditText) findViewById(R.id.personal_status_bar_input_text);
    // Left and right focus moves from the field land on the bar itself, which is made focusable
    // above.
    messageInput.setNextFocusLeftId(this.getId());
    messageInput.setNextFocusRightId(this.getId());
    messageInput.setOnTouchListener(new InputTouchListener(this));
    messageInput.addTextChangedListener(new InputTextWatcher(this));

    MaxLengthTextWatcher.attach(messageInput, 160);

    resetButtonStates();

    keyboardStateListener.start();
  }

  private int getLowePaneHeight() {
    if (lowerPaneHeight == 0) {
      // Read once from resources on first use; later calls and other instances reuse the value.
      lowerPaneHeight = (int) Alaskaki.getInstance().getResources().getDimension(R.dimen.input_panel_emoticon_picker_and_quick_share_pane_height);
    }

    ViewTreeObserver vto = lowerPane.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new LowerPaneLayoutListener(this));

    return lowerPaneHeight;
  }

  private void resetButtonStates() {
    emoticonButton.setSelected(false);
    sendButton.setSelected(false);
  }

  @Override
  public final void insertEmoticon(String emoticon) {
    EmoticonPicker.insertEmoticon(messageInput, emoticon);
  }

  private EmoticonStickerPager getEmoticonStickerPager() {
    EmoticonStickerPager emoticonPicker = emoticonPagerRef.get();
    // An empty reference means the pager was never built or was reclaimed; the new one fills the
    // pane and has this bar registered as its picker's listener.
    if (emoticonPicker == null) {
      emoticonPicker = new EmoticonStickerPager(getContext());
      emoticonPicker.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      emoticonPicker.getEmoticonPicker().setEmoticonPickerListener(this);
      emoticonPagerRef = new SoftReference<EmoticonStickerPager>(emoticonPicker);
    }

    return emoticonPicker;
  }

  public void setOnActionClickedListener(ActionClickedListener listener) {
    actionClickListener = listener;
  }

  /**
   * Collapse the 'lower panel' to a normal state if it is not already
   * 
   * @return true if back press was handled
   */
  public final boolean collapseLowerPanel() {
    // Returns true for any open mode, including KeyboardShowing, so callers can consume the back
    // press.
    boolean handledBackPress = false;

    // our lower panel is open - this back should collapse lower panel
    if (lowerPanelMode != LowerPanelMode.None) {
      setLowerPanel(LowerPanelMode.None);
      handledBackPress = true;
    }

    return handledBackPress;
  }

  public final boolean closeLowerPanel() {
    return collapseLowerPanel();
  }

  public final void dismiss() {
    collapseLowerPanel();
  }

  /**
   * Back to the resting bar once editing ends: the lower panel is closed and no button stays
   * selected.
   */
  public final void refresh() {
    collapseLowerPanel();
    resetButtonStates();
  }

  public LowerPanelMode getLowerPanelMode() {
    return lowerPanelMode;
  }

  public void setLowerPanel(final LowerPanelMode mode) {
    // Nothing changes when the mode is already current, the context is not set, or no lower pane
    // was given; the context must be an Activity for the cast.
    if (lowerPanelMode != mode) {
      Activity activity = (Activity) getContext();
      if (activity != null && lowerPane != null) {
        // With a hardware keyboard available, no soft keyboard panel is shown
        LowerPanelMode lpMode = mode;
        if (mode == LowerPanelMode.Keyboard && CommonUtils.isHardwareKeyboardAvailable(activity)) {
          // Example: a request for Keyboard while a hardware keyboard is attached ends as None,
          // which hides the pane.
          lpMode = LowerPanelMode.None;
        }

        BbmLog.logDebug("Personal status Bar EmotionInputPanel mode: " + lpMode.toString());

        // The old mode is kept so that the keyboard is hidden only when it was up or being shown.
        final LowerPanelMode oldMode = lowerPanelMode;
        lowerPanelMode = lpMode;

        // hide keyboard if it is open
        if (oldMode == LowerPanelMode.Keyboard || oldMode == LowerPanelMode.KeyboardShowing) {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.restartInput(messageInput);
          imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }

        // Clears both buttons so that only the new mode's button can end up selected.
        resetButtonStates();
        switch (lpMode) {
        case Emoticon: {
          emoticonButton.setSelected(true);
          // Emptying the pane first lets the cached pager be added again, because adding a view
          // that still has a parent throws.
          lowerPane.removeAllViews();
          lowerPane.setVisibility(View.VISIBLE);

          messageInput.requestFocus();

          if (lowerPane != null) {
            EmoticonStickerPager emoticonPicker = getEmoticonStickerPager();

            emoticonPicker.setPickerMode(PickerMode.EMOTICON);
            emoticonPicker.setMonitorState(false);
            lowerPane.addView(emoticonPicker);
          }

          ViewGroup.LayoutParams lp = lowerPane.getLayoutParams();
          lp.height = getLowePaneHeight();
          // Adjust nothing keeps the window from resizing while the pane takes the keyboard's
          // place.
          activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        }
          break;
        case None: {
          lowerPane.setVisibility(View.GONE);

          // Resize mode is restored so that a later soft keyboard shrinks the window again.
          activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
          break;
        case Keyboard: {
          lowerPane.setVisibility(View.GONE);
          messageInput.requestFocus();
          final InputMethodManager gr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
          gr.restartInput(messageInput);
          gr.showSoftInput(messageInput, 0);
          // Stored as KeyboardShowing, not Keyboard, until the listener reports the keyboard;
          // onKeyboardHidden acts only in Keyboard.
          lowerPanelMode = LowerPanelMode.KeyboardShowing;
          activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
          break;
        default:
          // no-op
          break;
        }
      }
    }
  }

  @Override
  public boolean dispatchKeyEventPreIme(final KeyEvent event) {
    final InputMethodManager gr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Runs before the input method sees the key, so an open panel is collapsed and the back key
    // consumed before the input method handles it.
    if (gr.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && lowerPanelMode != LowerPanelMode.None) {
      collapseLowerPanel();
      return true;
    } else {
      return super.dispatchKeyEventPreIme(event);
    }

  }

  @Override
  public final void onKeyboardShowing(int keyboardHeight) {
    // Sets the mode and hides the pane directly rather than through setLowerPanel, so the buttons
    // and the soft input mode stay as they are.
    if (lowerPanelMode != LowerPanelMode.Keyboard) {
      lowerPanelMode = LowerPanelMode.Keyboard;
      lowerPane.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onKeyboardHidden() {
    // Only a keyboard that the listener reported as shown leads to None; an open emoticon pane
    // stays when the keyboard goes.
    if (lowerPanelMode == LowerPanelMode.Keyboard) {
      setLowerPanel(LowerPanelMode.None);
    }
  }

  /** The emoticon panel layout reports the soft keyboard under these names. */
  @Override
  public final void onKeyboardHeightChanged(int height) {
    onKeyboardShowing(height);
  }

  @Override
  public final void onKeyboardClosed() {
    onKeyboardHidden();
  }

  public SendEditText getMessageInput() {
    return messageInput;
  }

  public void setCustomLowerPane(FrameLayout customLowerPane) {
    lowerPane = customLowerPane;
    // In the layout editor the resource lookup and the layout listener are skipped.
    if (!isInEditMode()) {
      ViewGroup.LayoutParams lp = lowerPane.getLayoutParams();
      lp.height = getLowePaneHeight();
    }

    lowerPane.setOnTouchListener(new LowerPaneTouchListener(this));
  }
}
