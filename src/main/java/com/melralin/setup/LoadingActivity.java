/*
 * Runs the setup loading screen. It flips through three feature rows, sets the title for the
 * current setup phase, and can raise the contact upload prompt as a dialog over itself. Two
 * ObservableMonitors, LoadingStateTask and ContactPromptTask, receive this activity and run only
 * between onResume and onPause. Rotation uses a Handler that posts LoadingFinishRunnable after 4.5
 * seconds; the rotationScheduled flag ensures only one post is pending at a time. On a change of
 * the active setup screen, any open prompt is dismissed and showActiveScreen moves on.
 */
package com.melralin.setup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BetaStateManager;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.telemetry.MetricName;
import com.melralin.util.ObservableValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Set up activity for our loading screen.
 */
public final class LoadingActivity extends BaseSetupActivity
{
	/**
	 * Assigned only by showContactPrompt and cleared in onActiveScreenChanged.
	 */
	Dialog loadingDialog;
	/**
	 * The metric whose timer is running, or null. startTrackedEvent sets it and stopTrackedEvent
	 * clears it.
	 */
	MetricName trackedEvent;
	/**
	 * True while a rotation post is pending. It is cleared in onPause and by
	 * cancelFeatureRotation.
	 */
	boolean rotationScheduled;
	LinearLayout rootLayout;
	LinearLayout voiceFeatureLayout;
	LinearLayout stickersFeatureLayout;
	LinearLayout brirotoFeatureLayout;
	TextView titleView;
	/**
	 * Set to true when the prompt dialog is shown and back to false on a screen change.
	 * shouldShowContactPrompt reads it so the prompt is not shown twice.
	 */
	ObservableValue<Boolean> promptShown = new ObservableValue<>(false);
	private final ObservableMonitor loadingStateMonitor = new LoadingStateTask(this);
	/**
	 * Package-visible so that onLoadingDismissed can restart it after the dialog closes.
	 */
	final ObservableMonitor contactPromptMonitor = new ContactPromptTask(this);
	/**
	 * The runnable that scheduleFeatureRotation posts.
	 */
	private final Runnable rotateRunnable = new LoadingFinishRunnable(this);

	/**
	 * The array order is the rotation order: voice, stickers, briroto, then back to voice.
	 */
	final int[] featureViewIds =
	{
		R.id.feature_voice,
		R.id.feature_stickers,
		R.id.feature_briroto
	};

	/**
	 * Field initializers run during construction, before onCreate, so the settings object is
	 * fetched once per activity instance.
	 */
	BetaStateManager betaStateManager = Alaskaki.getSettings();
	private Handler handler = new Handler();

	/**
	 * Index into featureViewIds of the row now shown. -1 means no row has been shown yet.
	 */
	int featureIndex = -1;


	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup2_loading);


		// lookup views.
		rootLayout = (LinearLayout) findViewById(R.id.loading_root);
		voiceFeatureLayout = (LinearLayout) findViewById(R.id.feature_voice);
		stickersFeatureLayout = (LinearLayout) findViewById(R.id.feature_stickers);
		brirotoFeatureLayout = (LinearLayout) findViewById(R.id.feature_briroto);
		titleView = (TextView) findViewById(R.id.loading_title);

		// style fonts.
		Typeface medium = Typeface.create("sans-serif", Typeface.BOLD);
		Typeface regular = Typeface.create("sans-serif-light", Typeface.NORMAL);
		titleView.setTypeface(regular);
		// getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a
		// second time.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.setup_loading_title_bar_font_size));

		final float featureTitleFontSize = getResources().getDimension(R.dimen.setup_loading_feature_title_font_size);
		final float featureDescFontSize = getResources().getDimension(R.dimen.setup_loading_feature_description_font_size);
		styleFeatureRow(R.id.feature_voice_title, R.id.feature_voice_description, medium, regular, featureTitleFontSize, featureDescFontSize);
		styleFeatureRow(R.id.feature_stickers_title, R.id.feature_stickers_description, medium, regular, featureTitleFontSize, featureDescFontSize);
		styleFeatureRow(R.id.feature_briroto_title, R.id.feature_briroto_description, medium, regular, featureTitleFontSize, featureDescFontSize);

		// listen for the layout of the root view.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoadingLayoutListener(this));
	}


	@Override
	protected final void onResume()
	{
		super.onResume();

		// If the active setup screen is neither this one nor the contact prompt, move on through
		// showActiveScreen. Otherwise, resume rotation, but only once a row has already been
		// shown.
		if (shouldShowContactPrompt())
		{
			showActiveScreen();
		}
		else if (featureIndex >= 0)
		{
			scheduleFeatureRotation();
		}

		// Both monitors start on every resume, including the branch that called showActiveScreen.
		loadingStateMonitor.start();
		contactPromptMonitor.start();
	}


	@Override
	protected final void onPause()
	{
		super.onPause();
		// Removing the post and clearing the flag together lets the next onResume schedule a fresh
		// rotation.
		handler.removeCallbacks(rotateRunnable);
		rotationScheduled = false;
		contactPromptMonitor.stop();
		loadingStateMonitor.stop();
		// Ends any running timer so that paused time is not counted.
		stopTrackedEvent();
	}


	/**
	 * Set the title and description fonts for this feature row.
	 */
	private void styleFeatureRow(final int titleId, final int descId, final Typeface bold, final Typeface regular, final float titleFontSize, final float descFontSize)
	{
		final TextView featureTitle = (TextView) findViewById(titleId);
		featureTitle.setTypeface(bold);
		featureTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);

		final TextView featureDesc = (TextView) findViewById(descId);
		featureDesc.setTypeface(regular);
		featureDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descFontSize);
	}

	final void showDeviceSwitchTitle()
	{
		titleView.setText(Html.fromHtml(getString(R.string.setup_device_switch)));
	}

	/**
	 * Starts the activity timer for the given event and remembers it.
	 */
	final void startTrackedEvent(final MetricName metricName)
	{
		if (metricName != null)
		{
			Alaskaki.getEventTracker().startActivityTimer(metricName);
			trackedEvent = metricName;
		}
	}

	final void showSettingUpTitle()
	{
		titleView.setText(Html.fromHtml(getString(R.string.setup_setting_up_bbm)));
	}

	final boolean shouldPromptForContacts()
	{
		// Requires find-friends to be enabled and contacts to be uploadable. The prompt is then
		// due unless iceberg upload is allowed and the prompt has already been shown. For example,
		// all four true gives false; the same with hasShownContactUpload false gives true.
		return betaStateManager.isFindFriendsEnabled() && betaStateManager.canUploadContacts()
				&& (!betaStateManager.isIcebergUploadAllowed() || !betaStateManager.hasShownContactUpload());
	}

	final void showFindFriendsTitle()
	{
		titleView.setText(Html.fromHtml(getString(R.string.find_friends)));
	}

	final void showContactPrompt()
	{
		// Builds the same dialog as ContactListAccessPromptActivity, with listeners that report
		// back to this activity.
		loadingDialog = ContactListAccessPromptActivity.createPromptDialog(this, new LoadingDismissListener(this), new LoadingCancelListener(this));
		// The monitor stays stopped while the dialog is up; onLoadingDismissed restarts it.
		contactPromptMonitor.stop();
		stopTrackedEvent();
		// Set before the dialog is shown, so shouldShowContactPrompt already treats the prompt as
		// shown.
		promptShown.setValue(true);
		loadingDialog.show();
	}

	/**
	 * Flips the current feature row out and the next one in.
	 */
	final void rotateFeature()
	{
		final int previousIndex = featureIndex;
		if (featureIndex < 0)
		{
			// The first call picks a random row. Math.random() is below 1, so the index is 0, 1 or
			// 2.
			featureIndex = (int) (Math.random() * featureViewIds.length);
		}
		else
		{
			// Later calls step through the array in order and wrap around, so index 2 goes to 0.
			featureIndex = (featureIndex + 1) % featureViewIds.length;
		}

		final List<Animator> animators = new ArrayList<>();
		// On the first rotation there is no previous row to flip out.
		if (previousIndex >= 0)
		{
			final View previousView = findViewById(featureViewIds[previousIndex]);
			final ObjectAnimator flipOut = ObjectAnimator.ofFloat(previousView, View.ROTATION_X, 0.0F, -90.0F).setDuration(300);
			flipOut.setInterpolator(new AccelerateInterpolator());
			animators.add(flipOut);
			final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(previousView, View.ALPHA, 1.0F, 0.0F).setDuration(300);
			fadeOut.setInterpolator(new AccelerateInterpolator());
			animators.add(fadeOut);
		}

		final View nextView = findViewById(featureViewIds[featureIndex]);
		final ObjectAnimator flipIn = ObjectAnimator.ofFloat(nextView, View.ROTATION_X, 90.0F, 0.0F).setDuration(300);
		flipIn.setInterpolator(new DecelerateInterpolator());
		// The incoming animations start 200 ms in, overlapping the last 100 ms of the 300 ms
		// outgoing ones, so a full flip takes 500 ms.
		flipIn.setStartDelay(200);
		animators.add(flipIn);
		final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(nextView, View.ALPHA, 0.0F, 1.0F).setDuration(300);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setStartDelay(200);
		animators.add(fadeIn);

		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.start();
	}

	final boolean shouldShowContactPrompt()
	{
		// Compare the active setup screen with this screen and the contact prompt.
		final SetupState setupState = Alaskaki.getInstance().setupManager.activeScreenSource.get().state;

		final String contactActivityName = ContactListAccessPromptActivity.class.getName();
		final String loadingName = LoadingActivity.class.getName();
		final String name = setupState.activityName;

		// True only when the active setup screen is neither this activity nor the contact prompt
		// activity, and promptShown is false.
		return !name.equals(loadingName)
				&& !name.equals(contactActivityName)
				&& !promptShown.get(); // Don't double-show the prompt.
	}

	final void scheduleFeatureRotation()
	{
		if (!rotationScheduled)
		{
			// The delay is 4500 ms. The flag blocks a second post, so calls made before it is
			// cleared add nothing.
			handler.postDelayed(rotateRunnable, 4500);
			rotationScheduled = true;
		}
	}


	/**
	 * Stops the currently running tracked event, if any.
	 */
	final void stopTrackedEvent()
	{
		if (trackedEvent != null)
		{
			Alaskaki.getEventTracker().stopActivityTimer(trackedEvent);
			trackedEvent = null;
		}
	}


	@Override
	protected final void onActiveScreenChanged()
	{
		// Reset so that the promptShown check no longer blocks on the next screen.
		promptShown.setValue(false);
		// loadingDialog is null unless showContactPrompt assigned it.
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			// Cleared so a later screen change does not dismiss the same dialog again.
			loadingDialog = null;
		}
		showActiveScreen();
	}

	/**
	 * Ends the pending rotation, so scheduleFeatureRotation may post the next one.
	 */
	static void cancelFeatureRotation(final LoadingActivity activity)
	{
		// Only the flag is cleared; any handler post is left in place.
		activity.rotationScheduled = false;
	}

	/**
	 * The contact prompt has closed: watch again for a state that asks for it.
	 */
	static void onLoadingDismissed(final LoadingActivity activity)
	{
		// Restarts the monitor that showContactPrompt stopped, so the prompt can be raised again.
		activity.contactPromptMonitor.start();
	}
}
