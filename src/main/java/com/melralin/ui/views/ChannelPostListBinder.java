/*
 * Holds the shared state of the featured channel posts list in public fields: the hosting activity
 * and context, the views, image loading, the data model, the adapter, the loader and click
 * listener, and the one tracked video view. The adapter, PostsLoadingStateTask, PostClickAction
 * and VideoViewTracker read and write these fields directly. Two static helpers are used when
 * binding row text.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelItem;
import com.melralin.model.UserDataModel;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.ImageLoader;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageFetcher;
import com.jalsafen.videoplayer.KmkExoVideoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ChannelPostListBinder
{
    public Activity                                activity;
    public Context                                 context;
    public GridLayout                              gridLayout;
    public ListView postsList;
    public View loadingView;
    public ImageFetcher imageLoader;
    public final UserDataModel dataManager = Alaskaki.getAppModels().userDataModel;
    /**
     * The task reads postsLoader, loadingView and adapter, so those fields must be assigned before
     * it evaluates.
     */
    public final ObservableMonitor loadCallback = new PostsLoadingStateTask(this);
    public HashMap<String, ImageLoader> imageInfoCache;
    public StableIdListAdapter<ChannelItem, String> adapter;
    public ObservableListValue<ChannelItem> postsLoader;
    public View.OnClickListener itemClickListener;

    /**
     * Held weakly; VideoViewTracker stops the view it points to and replaces it whenever another
     * video view reports ready.
     */
    public WeakReference<KmkExoVideoView> playingVideoView;

    final VideoViewReadyListener videoViewListener = new VideoViewTracker(this);

    static TextView findTextView(View view, int resourceId)
    {
        return (TextView) view.findViewById(resourceId);
    }

    /**
     * Blank values hide the view. Other values show it and set spannable text only when getText()
     * does not equal the value.
     */
    static void bindText(TextView textView, String value)
    {
        if (StringUtils.isBlank(value)) {
            textView.setVisibility(View.GONE);
        }
        else if (!textView.getText().equals(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value, TextView.BufferType.SPANNABLE);
        }
    }
}
