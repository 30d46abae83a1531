package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * List item view holder.  Provides access to list item contents.
 *
 **/
final class SecurityQuestionViewHolder
{
    /**
     * Title view
     */
    TextView title;
    /**
     * Description view
     */
    TextView subtitle;
    /**
     * Selection indicator view
     */
    ImageView badge;
    /**
     * The owning adapter
     */
    final SecurityQuestionAdapter adapter;

    /**
     * Creates an item holder for the specified adapter.
     *
     * @param securityquestionadapter
     *                        the adapter owning the item
     */
    SecurityQuestionViewHolder(final SecurityQuestionAdapter securityquestionadapter)
    {
        // The view fields stay null until the adapter fills them after inflation. title is set
        // only for dropdown rows.
        super();
        adapter = securityquestionadapter;
    }
}
