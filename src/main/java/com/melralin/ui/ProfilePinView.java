/*
 * A profile PIN panel whose visible children depend on an integer state. onFinishInflate finds the
 * children and wires click listeners on the not-created text, the share and copy buttons and the
 * friend link. setState then runs the state through PinStateSwitchMap to one branch that sets the
 * visibility of every child. setPin stores and shows the PIN, and the pin, context, pinText and
 * share listener fields are left package-visible. openCustomPinShop starts a view intent for a
 * fixed URI.
 */
package com.melralin.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;

public final class ProfilePinView extends LinearLayout {
  private TextView pinTitleLabel;
  TextView pinText;
  private ImageButton sharePinButton;
  private ImageButton copyPinButton;
  private TextView pinNotCreatedText;
  /**
   * Captured at inflation so case 2 can bring the text back after the default branch has
   * overwritten it.
   */
  private CharSequence pinNotCreatedDefaultText;
  private TextView pinRestoringText;
  private ImageView pinIconView;
  private View customPinLayout;
  private TextView friendLabel;
  private TextView friendLabelLink;
  private ProgressBar progressBar;

  /**
   * Only stored; setting it does not attach it to the share button, which keeps
   * SharePinClickListener.
   */
  View.OnClickListener shareButtonClickListener;

  /**
   * Stays empty until setPin runs on an inflated view.
   */
  String pin = "";
  Context context;
  /**
   * Starts at PinStateDefaults.DEFAULT; getState returns the last value passed to setState.
   */
  int state = PinStateDefaults.DEFAULT;

  ConditionMonitor pinStateListener = new PinViewStateListener(this);

  public ProfilePinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    // Attaching to this layout adds the inflated children directly; they are looked up once
    // onFinishInflate runs.
    LayoutInflater.from(context).inflate(R.layout.view_profile_pin, this, true);

  }

  @Override
  protected final void onFinishInflate() {
    super.onFinishInflate();

    customPinLayout = findViewById(R.id.custom_pin_layout);
    pinNotCreatedText = (TextView) findViewById(R.id.pin_not_created_textview);
    pinNotCreatedDefaultText = pinNotCreatedText.getText();
    pinNotCreatedText.setOnClickListener(new PinNotCreatedClickListener(this));

    pinRestoringText = (TextView) findViewById(R.id.pin_restoring_textview);
    pinTitleLabel = (TextView) findViewById(R.id.pin_title_label);
    pinText = (TextView) findViewById(R.id.pin_textview);
    sharePinButton = (ImageButton) findViewById(R.id.share_pin_button);
    sharePinButton.setOnClickListener(new SharePinClickListener(this));
    copyPinButton = (ImageButton) findViewById(R.id.copy_pin_button);
    copyPinButton.setOnClickListener(new CopyPinClickListener(this));
    pinIconView = (ImageView) findViewById(R.id.profile_pin_icon_view);
    friendLabel = (TextView) findViewById(R.id.custom_pin_friend_label);
    friendLabelLink = (TextView) findViewById(R.id.custom_pin_friend_label_link);
    friendLabelLink.setOnClickListener(new FriendLinkClickListener(this));
    progressBar = (ProgressBar) findViewById(R.id.custom_pin_progress);
  }

  public final void setTitle(String title) {
    // Null before onFinishInflate, so a title set that early is dropped.
    if (pinTitleLabel != null) {
      pinTitleLabel.setText(title);
    }

  }

  public final void setPin(String pinGiven) {
    // Before inflation nothing is stored, so pin keeps its old value rather than taking the new
    // one.
    if (pinText != null) {
      pin = pinGiven;
      pinText.setText(pin);
    }
  }

  public final void setShareButtonClickListener(OnClickListener listener) {
    shareButtonClickListener = listener;
  }

  public final void setState(int stateGiven) {
    // The state must be at least one because it is decremented to index the switch map; for
    // example, setState(1) reads cases[0]. Each branch sets all eleven children, so no visibility
    // from the previous state is left behind.
    state = stateGiven;
    // the switch map gives the branch for each state
    switch (PinStateSwitchMap.cases[state - 1]) {
    // Case 1 hides everything.
    case 1:
      setViewVisibility(customPinLayout, View.GONE);
      setViewVisibility(pinTitleLabel, View.GONE);
      setViewVisibility(pinText, View.GONE);
      setViewVisibility(copyPinButton, View.GONE);
      setViewVisibility(sharePinButton, View.GONE);
      setViewVisibility(pinNotCreatedText, View.GONE);
      setViewVisibility(friendLabel, View.GONE);
      setViewVisibility(friendLabelLink, View.GONE);
      setViewVisibility(pinRestoringText, View.GONE);
      setViewVisibility(progressBar, View.GONE);
      setViewVisibility(pinIconView, View.GONE);
      break;
    // Only the not-created text is shown. This branch restores the inflated text.
    case 2:
      setViewVisibility(customPinLayout, View.GONE);
      setViewVisibility(pinTitleLabel, View.GONE);
      setViewVisibility(customPinLayout, View.GONE);
      setViewVisibility(pinText, View.GONE);
      setViewVisibility(copyPinButton, View.GONE);
      setViewVisibility(sharePinButton, View.GONE);
      setViewVisibility(pinNotCreatedText, View.VISIBLE);
      setViewVisibility(friendLabel, View.GONE);
      setViewVisibility(friendLabelLink, View.GONE);
      setViewVisibility(pinRestoringText, View.GONE);
      setViewVisibility(progressBar, View.GONE);
      setViewVisibility(pinIconView, View.GONE);
      if (pinNotCreatedText != null) {
        pinNotCreatedText.setText(pinNotCreatedDefaultText);
      }
      break;
    // Cases 3 and 4 share one layout: title, PIN, copy and share, and nothing else.
    case 3:
    case 4:
      setViewVisibility(pinTitleLabel, View.VISIBLE);
      setViewVisibility(customPinLayout, View.VISIBLE);
      setViewVisibility(pinText, View.VISIBLE);
      setViewVisibility(copyPinButton, View.VISIBLE);
      setViewVisibility(sharePinButton, View.VISIBLE);
      setViewVisibility(pinNotCreatedText, View.GONE);
      setViewVisibility(friendLabel, View.GONE);
      setViewVisibility(friendLabelLink, View.GONE);
      setViewVisibility(pinRestoringText, View.GONE);
      setViewVisibility(progressBar, View.GONE);
      setViewVisibility(pinIconView, View.GONE);
      break;
    // Case 5 adds the friend label, the link and the icon, drops share, and colours the PIN with
    // the custom colour.
    case 5:
      setViewVisibility(pinTitleLabel, View.VISIBLE);
      setViewVisibility(customPinLayout, View.VISIBLE);
      setViewVisibility(pinText, View.VISIBLE);
      setViewVisibility(copyPinButton, View.VISIBLE);
      setViewVisibility(sharePinButton, View.GONE);
      setViewVisibility(pinNotCreatedText, View.GONE);
      setViewVisibility(friendLabel, View.VISIBLE);
      setViewVisibility(friendLabelLink, View.VISIBLE);
      setViewVisibility(pinRestoringText, View.GONE);
      setViewVisibility(progressBar, View.GONE);
      setViewVisibility(pinIconView, View.VISIBLE);

      if (pinText != null) {
        pinText.setTextColor(getResources().getColor(R.color.custom_pin_color));
      }
      break;
    // Case 6 is case 5 without the friend label, the link and the icon.
    case 6:
      setViewVisibility(pinTitleLabel, View.VISIBLE);
      setViewVisibility(pinText, View.VISIBLE);
      setViewVisibility(copyPinButton, View.VISIBLE);
      setViewVisibility(customPinLayout, View.VISIBLE);
      setViewVisibility(sharePinButton, View.GONE);
      setViewVisibility(pinNotCreatedText, View.GONE);
      setViewVisibility(friendLabel, View.GONE);
      setViewVisibility(friendLabelLink, View.GONE);
      setViewVisibility(pinRestoringText, View.GONE);
      setViewVisibility(progressBar, View.GONE);
      setViewVisibility(pinIconView, View.GONE);

      if (pinText != null) {
        pinText.setTextColor(getResources().getColor(R.color.custom_pin_color));
      }
      break;
    // Case 7 shows only the restoring text with its progress bar.
    case 7:
      setViewVisibility(pinTitleLabel, View.GONE);
      setViewVisibility(customPinLayout, View.GONE);
      setViewVisibility(pinText, View.GONE);
      setViewVisibility(copyPinButton, View.GONE);
      setViewVisibility(sharePinButton, View.GONE);
      setViewVisibility(pinNotCreatedText, View.GONE);
      setViewVisibility(friendLabel, View.GONE);
      setViewVisibility(friendLabelLink, View.GONE);
      setViewVisibility(pinRestoringText, View.VISIBLE);
      setViewVisibility(progressBar, View.VISIBLE);
      setViewVisibility(pinIconView, View.GONE);
      break;
    // The not-created text is replaced with the not-subscribed string. Case 2 restores it
    // afterwards.
    default:
      setViewVisibility(pinTitleLabel, View.GONE);
      setViewVisibility(customPinLayout, View.GONE);
      setViewVisibility(pinText, View.GONE);
      setViewVisibility(copyPinButton, View.GONE);
      setViewVisibility(sharePinButton, View.GONE);
      setViewVisibility(pinNotCreatedText, View.VISIBLE);
      setViewVisibility(friendLabel, View.GONE);
      setViewVisibility(friendLabelLink, View.GONE);
      setViewVisibility(pinRestoringText, View.GONE);
      setViewVisibility(progressBar, View.GONE);
      setViewVisibility(pinIconView, View.GONE);
      if (pinNotCreatedText != null) {
        // The text comes from the application instance's resources rather than from this view's.
        pinNotCreatedText.setText(Alaskaki.getInstance().getString(R.string.custom_pin_not_subscribed));
      }
      break;
    }
  }

  public final int getState() {
    return state;
  }

  /**
   * Skips null views, so setState works even before the children are found.
   */
  private static void setViewVisibility(View view, int visibility) {
    if (view != null) {
      view.setVisibility(visibility);
    }
  }

  static void openCustomPinShop(ProfilePinView view) {
    // Takes the view explicitly and starts the intent from its stored context.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bbm://shop/item/custom_pin"));
    // An IllegalStateException is logged with its exception, and when no activity handles the
    // intent only an error line is logged; neither reaches the caller.
    try {
      view.context.startActivity(intent);
    } catch (IllegalStateException e) {
      BbmLog.logException(e);
    } catch (ActivityNotFoundException e) {
      BbmLog.logError("Unable to launch custom pin");
    }
  }
}
