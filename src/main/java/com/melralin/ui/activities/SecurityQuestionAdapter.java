/*
 * Feeds the security question spinner straight from the activity's securityTitles and
 * securityQuestions arrays, not from ArrayAdapter's own item list, which is never filled here.
 * getCount, getItem and getView read the titles. getDropDownView shows each title and question and
 * marks the row at activity.securityIndex with a visible badge and activated state. Both view
 * methods reuse views through a SecurityQuestionViewHolder kept in the view's tag.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melralin.R;

/**
 * Adapter implementation that supplies item holders for the list.
 *
 **/
public final class SecurityQuestionAdapter extends ArrayAdapter implements ListAdapter
{
    // The parent activity
    final InviteActivity activity;
    // The inflator for views
    private final LayoutInflater inflater;

    /**
     * Creates the adapter
     *
     * @param localInviteActivity
     *                        the activity for the adapter
     * @param context         the context for view construction
     */
    public SecurityQuestionAdapter(final InviteActivity localInviteActivity, final Context context)
    {
        // Both view methods inflate their own layouts, so the resource passed to the superclass is
        // not what builds the rows.
        super(context, R.layout.list_item_security_question_head);
        activity = localInviteActivity;
        inflater = LayoutInflater.from(context);
    }


    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public int getCount()
    {
        // The titles array sets the count, so securityQuestions must have at least as many
        // entries; getDropDownView indexes it by the same position.
        return activity.securityTitles.length;
    }


    /**
     * Gets on item from the list
     *
     * @param position        the index of the item to get
     *
     * @return the security title
     */
    public String getTitle(final int position)
    {
        return activity.securityTitles[position];
    }


    /*
     *  (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(final int position)
    {
        return getTitle(position);
    }


    /*
     *  (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position)
    {
        // Ids are positions, so they stay stable only while the arrays keep their order.
        return position;
    }


    /*
     *  (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        SecurityQuestionViewHolder holder;
        View view = convertView;
        // A fresh view gets a holder with only subtitle and badge bound; its title stays null in
        // the head layout.
        if (view == null)
        {
            holder = new SecurityQuestionViewHolder(this);
            view = inflater.inflate(R.layout.list_item_security_question_head, parent, false);
            holder.subtitle = (TextView)view.findViewById(R.id.list_head_security_current);
            holder.badge = (ImageView)view.findViewById(R.id.list_head_security_mark);
            view.setTag(holder);
        } else
        {
            // The cast assumes a recycled view was built by this method, with its holder stored in
            // the tag.
            holder = (SecurityQuestionViewHolder)view.getTag();
        }
        final String securityqtitle = activity.securityTitles[position];
        // The collapsed head shows only the title; its badge is bound but never updated here.
        holder.subtitle.setText(securityqtitle);
        return view;
    }

    /*
     *  (non-Javadoc)
     * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
    {
        SecurityQuestionViewHolder holder;
        View view = convertView;
        if (view == null)
        {
            holder = new SecurityQuestionViewHolder(this);
            view = inflater.inflate(R.layout.list_item_security_question_dropdown, parent, false);
            holder.title = (TextView)view.findViewById(R.id.list_security_title);
            holder.subtitle = (TextView)view.findViewById(R.id.list_security_question);
            holder.badge = (ImageView)view.findViewById(R.id.list_security_badge);
            view.setTag(holder);
        } else
        {
            // Dropdown holders bind all three views, so title, question and badge are refreshed on
            // every call.
            holder = (SecurityQuestionViewHolder)view.getTag();
        }
        final String securitytitle = activity.securityTitles[position];
        final String securityquestion = activity.securityQuestions[position];
        holder.title.setText(securitytitle);
        holder.subtitle.setText(securityquestion);
        // INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned.
        holder.badge.setVisibility(activity.securityIndex == position ? View.VISIBLE : View.INVISIBLE);
        // Both states are reset on every call because recycled rows keep old state; with
        // securityIndex 2, only row 2 is badged and activated.
        view.setActivated(activity.securityIndex == position);
        return view;
    }
}
