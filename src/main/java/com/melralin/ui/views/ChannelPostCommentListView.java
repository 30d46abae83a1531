/*
 * A ListView for a post's comments. When scrollOnSizeChange is set and the view gets shorter, it
 * refreshes the comments adapter of the hosting ViewChannelPostActivity. It then clears focus and
 * posts a CommentListScroller to run after the current size change.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.melralin.ui.activities.ViewChannelPostActivity;

public class ChannelPostCommentListView extends ListView{
	
	/**
	 * False by default; while false, a size change only logs and measures.
	 */
	public boolean scrollOnSizeChange;

	public ChannelPostCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChannelPostCommentListView(Context context){
		super(context);
	}
	
	public ChannelPostCommentListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.d("jdoedev","onSizeChanged, oldh: " + oldh + ", h: " + h + ", mScrollOnSizeChange: " + scrollOnSizeChange);
		super.onSizeChanged(w, h, oldw, oldh);
		if (scrollOnSizeChange) {
			// Only a height decrease triggers the refresh; for example, a change from 1200 to 700
			// does, and a change from 700 to 1200 does not.
			if (oldh > h) {
				// the list got shorter
				((ViewChannelPostActivity)getContext()).commentsAdapter.notifyDataSetChanged();
				clearFocus();
				// Posting queues the scroller on the UI thread, so it runs after this size change
				// has been handled.
				post(new CommentListScroller(this));
			}
		}
	}
}
