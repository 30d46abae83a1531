/*
 * Keeps the invite screen's security section in step with the spinner selection. The chosen index
 * is stored in activity.securityIndex, which the adapter's dropdown uses for its badge. The
 * question container, label and custom question field are shown or hidden by comparing the
 * selected title with localized strings. Both callbacks then restart the pin watcher if it is
 * running.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.R;

/**
 * Handles security question selection.
 *
 **/
final class SecurityItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    /**
     * The parent activity
     */
    final InviteActivity activity;

    /**
     * Creates the selected item handler.
     *
     * @param localInviteActivity
     *                        the activity to modify
     */
    SecurityItemSelectedListener(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View paramView, final int position, final long paramLong)
    {
        activity.securityIndex = position;
        // The title is compared, ignoring case, with the localized "none" title; selecting it
        // hides the container and the label.
        activity.securityContainer.setVisibility((activity.securityAdapter.getTitle(position).equalsIgnoreCase(activity.getResources()
            .getString(R.string.invite_activity_security_title_none))) ? View.GONE : View.VISIBLE);
        // securityQuestions is read at the same position as the titles, so it must be at least as
        // long as securityTitles, whose length is the adapter count.
        activity.securityLabel.setText(activity.securityQuestions[position]);
        activity.securityLabel.setVisibility((activity.securityAdapter.getTitle(position).equalsIgnoreCase(activity.getResources()
            .getString(R.string.invite_activity_security_title_none))) ? View.GONE : View.VISIBLE);
        // The question field appears only for the localized "custom" title and is hidden for every
        // other choice.
        activity.securityQuestionField.setVisibility((activity.securityAdapter.getTitle(position).equalsIgnoreCase(activity.getResources()
            .getString(R.string.invite_activity_security_title_custom))) ? View.VISIBLE : View.GONE);
        if (activity.pinWatcher.running)
        {
            activity.pinWatcher.start();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(final AdapterView<?> paramAdapterView)
    {
        // With nothing selected, the index falls back to 0 but view visibility is left as it was.
        activity.securityIndex = 0;
        if (activity.pinWatcher.running)
        {
            activity.pinWatcher.start();
        }
    }

}
