/*
 * Supplies rows for the report screen's list from parallel title and subtitle arrays, and recycles
 * row views through a holder kept in the view's tag. The item count comes from titles alone, so
 * subtitles, when given, needs at least as many entries. A null subtitles array hides the subtitle
 * line in every row.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melralin.R;

public final class ReportProblemAdapter extends BaseAdapter {

    private final String[] titles;
    private final String[] subtitles;
    private final LayoutInflater inflater;

    final ReportProblemActivity activity;
    public ReportProblemAdapter(ReportProblemActivity activity, Context context, String[] titles, String[] subtitles) {

        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.subtitles = subtitles;
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final Object getItem(int i) {
        return titles[i];
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ReportProblemViewHolder holder;
        // A new row is inflated, and its text views cached, only when no recycled view is passed
        // in.
        if (view == null) {
            holder = new ReportProblemViewHolder(this);
            view = inflater.inflate(R.layout.list_item_report_problem, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.report_problem_title);
            holder.subtitle = (TextView) view.findViewById(R.id.report_problem_subtitle);
            view.setTag(holder);
        } else {
            holder = (ReportProblemViewHolder) view.getTag();
        }
        holder.title.setText(titles[i]);
        // Without subtitles the title's top padding is copied to its bottom; with subtitles the
        // bottom padding is zeroed. Both branches set the left and right padding to zero.
        if (subtitles == null){
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setPadding(0, holder.title.getPaddingTop(), 0, holder.title.getPaddingTop());
        } else {
            holder.title.setPadding(0, holder.title.getPaddingTop(), 0, 0);

            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(subtitles[i]);
        }
        return view;
    }

}
