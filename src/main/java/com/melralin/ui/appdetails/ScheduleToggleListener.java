/*
 * Expands or collapses the office-hour rows that bindChannel fills when the schedule label is
 * tapped, treating GONE visibility as the collapsed state. The tapped view, which must be a
 * TextView, is relabelled to offer hiding or viewing the schedule to match.
 */
package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.ui.ViewAnimations;

/**
 * on click listener for day schedule in the description section of channel details
 *
 */
final class ScheduleToggleListener implements View.OnClickListener {

	final ChannelDetailsFragment fragment;
	
	/**
	 * Default constructors
	 * @param _fragment
	 */
	ScheduleToggleListener(ChannelDetailsFragment _fragment) {
		this.fragment = _fragment;
	}

	@Override
	public final void onClick(final View arg0) {
		final LinearLayout dayScheduleView = (LinearLayout) fragment.rootView.findViewById(R.id.channel_day_schedule);
		if(dayScheduleView.getVisibility() == View.GONE){
			ViewAnimations.expand(dayScheduleView);
			((TextView)arg0).setText(R.string.channel_chat_hide_schedule);
		}else{
			ViewAnimations.collapse(dayScheduleView, 8);
			((TextView)arg0).setText(R.string.channel_chat_view_schedule);
		}
	}

}
