/*
 * Shows the fatal setup error screen with a retry button and a report-problem view. The
 * TimeInSetupError metric times the stay between onResume and onPause.
 */
package com.melralin.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.telemetry.MetricName;

public final class FatalErrorActivity extends BaseSetupActivity
{
	private ReportProblemView reportProblemView;

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup2_error);
		final TextView errorView = (TextView) findViewById(R.id.error);
		final TextView errorDesc = (TextView) findViewById(R.id.errorDescription);
		((Button) findViewById(R.id.button_retry)).setOnClickListener(new FatalErrorClickListener(this));
		reportProblemView = (ReportProblemView) findViewById(R.id.report_problem);
		errorView.setText(getResources().getString(R.string.setup_fatal_error));
		// The description is cleared, so only the generic fatal error text is shown.
		errorDesc.setText("");
	}

	@Override
	protected final void onResume()
	{
		super.onResume();
		Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInSetupError);
		final ReportProblemView problemView = reportProblemView;
		// Cancel any pending callback and make the report view visible.
		if (problemView.hideRunnable != null)
		{
			// Removes a callback posted on the view earlier, so it cannot run after the screen has
			// come back.
			problemView.removeCallbacks(problemView.hideRunnable);
		}
		// Every resume makes the label visible again, whatever state an earlier visit left it in.
		if (problemView.label != null && problemView.label.getVisibility() != View.VISIBLE)
		{
			problemView.label.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onPause()
	{
		Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInSetupError);
		super.onPause();
	}
}
