/*
 * A two-option toggle. The constructor inflates the layout, takes both labels from styled
 * attributes and pads itself, and onFinishInflate wires both options to one shared click listener
 * and selects the left one. selectOption marks one option activated and reports the index to the
 * listener.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.Attrs;
import com.melralin.R;

public class SegmentedControl extends RelativeLayout {
  LinearLayout optionLeftLayout;
  LinearLayout optionRightLayout;
  private int selectedIndex = 0;
  private SegmentSelectListener optionSelectedListener = null;

  /**
   * One listener serves both options and is given this control.
   */
  private final View.OnClickListener optionClickListener = new SegmentedControlClickListener(this);

  public SegmentedControl(Context context) {
    this(context, null);
    // Not inflated from XML, so the framework never calls onFinishInflate for this instance.
    onFinishInflate();
  }

  public SegmentedControl(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SegmentedControl(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    final LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.view_segmented_control, this, true);

    // Attribute 0 is the left label and 1 the right; the array is recycled in finally even when
    // setting the text throws.
    TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, Attrs.SegmentedControl, defStyle, 0);
    final TextView left = (TextView) findViewById(R.id.optionLeftText);
    final TextView right = (TextView) findViewById(R.id.optionRightText);
    try {
      left.setText(theme.getString(0));
      right.setText(theme.getString(1));
    } finally {
      theme.recycle();
    }

    final int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.segmented_control_horizontal_padding);
    final int verticalPadding = getResources().getDimensionPixelSize(R.dimen.segmented_control_vertical_padding);
    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    optionLeftLayout = (LinearLayout) findViewById(R.id.optionLeft);
    optionLeftLayout.setOnClickListener(optionClickListener);
    optionRightLayout = (LinearLayout) findViewById(R.id.optionRight);
    optionRightLayout.setOnClickListener(optionClickListener);
    // This runs before a listener can be set, so the initial selection reaches no listener.
    selectOption(0);
  }

  public final void selectOption(int optionIdx) {
    // Both options are cleared first so that at most one is activated. Example: selectOption(2)
    // leaves both off, yet stores and reports 2.
    optionLeftLayout.setActivated(false);
    optionRightLayout.setActivated(false);

    selectedIndex = optionIdx;
    switch (optionIdx) {
    case 0:
      optionLeftLayout.setActivated(true);
      break;
    case 1:
      optionRightLayout.setActivated(true);
      break;
    default:
      break;
    }

    // The listener hears every call, including one that reselects the current option.
    if (optionSelectedListener != null) {
      optionSelectedListener.onSegmentSelected(optionIdx);
    }
  }

  public int getSelectedOption() {
    return selectedIndex;
  }

  public void setOnOptionSelectedListener(SegmentSelectListener listener) {
    optionSelectedListener = listener;
  }

}
