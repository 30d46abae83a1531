/*
 * Shows the device switch step of sign-in and wires the two footer buttons to their listeners.
 * onResume starts the TimeInDeviceSwitch timer and the DeviceSwitchWatcher, and onPause stops
 * both. The timer therefore counts only the time the screen is in the foreground, and the watcher
 * runs only during that time.
 */
package com.melralin.setup;

import android.os.Bundle;
import android.widget.Button;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.UserDataModel;
import com.melralin.telemetry.MetricName;

public final class DeviceSwitchActivity extends BaseSetupActivity
{
	UserDataModel userDataModel;
	SetupManager setupManager;
	/**
	 * Created with the activity and reused across resumes. Each start in onResume is paired with a
	 * stop in onPause.
	 */
	private ObservableMonitor deviceSwitchListener = new DeviceSwitchWatcher(this);

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		userDataModel = Alaskaki.getAdsModel();
		setupManager = Alaskaki.getInstance().setupManager;
		setTitle(R.string.sign_in_to_bbm);
		setContentView(R.layout.activity_setup2_switch_devices);
		((Button) findViewById(R.id.setup_footer_button_left)).setOnClickListener(new DeviceSwitchClickListener(this));
		((Button) findViewById(R.id.setup_footer_button_right)).setOnClickListener(new DeviceSwitchRetryListener(this));
	}

	@Override
	protected final void onPause()
	{
		// The timer stops before super.onPause, mirroring onResume, which starts it after
		// super.onResume.
		Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInDeviceSwitch);
		super.onPause();
		deviceSwitchListener.stop();
	}

	@Override
	protected final void onResume()
	{
		super.onResume();
		Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInDeviceSwitch);
		deviceSwitchListener.start();
	}
}
