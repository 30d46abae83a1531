/*
 * A channel lobby pane that previews the channel's latest post, or offers an add-post button when
 * there is none. setChannel stores the id and fetches the post store from the model. The static
 * updatePost reads that store and switches the views between the post preview and the empty state.
 * It dereferences postsResult and the view fields, so setChannel and initViews must both have run
 * first. Clicking the button opens AddChannelPostActivity for the channel.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableStoreValue;
import com.melralin.model.Post;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.activities.AddChannelPostActivity;
import com.melralin.util.ImageLoader;
import com.melralin.util.PostUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.List;

import org.json.JSONObject;

public class ChannelLobbyPostsPaneView extends ShadowFrame implements View.OnClickListener {
	
	protected String channelId;
	Post post;
	ObservableStoreValue<Post> postsResult;
	/**
	 * Starts true, so getPostExists reports true until updatePost has read a finished, empty
	 * result.
	 */
	boolean postExists = true;
	
	/**
	 * Created at construction and bound to this pane, so it exists before setChannel has been
	 * called.
	 */
	public final ObservableMonitor channelObserver = new ChannelLobbyPostsLoadTask(this);
	
	ObservingImageView pictureView;
	TextView buttonView;
	InlineImageTextView lastTitleView;
	InlineImageTextView lastContentView;
	
	ImageView addPictureView;
	/**
	 * Kept across updates so the same post's images are not reloaded; updatePost drops it when the
	 * post id changes.
	 */
	ImageLoader imageLoader;
	
	public ChannelLobbyPostsPaneView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ChannelLobbyPostsPaneView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ChannelLobbyPostsPaneView(Context context){
		super(context);
	}
	
	@Override
	protected final void initViews(Context context){
		super.initViews(context);
		setViewStub(R.layout.activity_owned_channel_posts_pane);
		
		pictureView = (ObservingImageView) findViewById(R.id.channel_post_picture);
		pictureView.setLimitedLengthAnimation(false);
		lastTitleView = (InlineImageTextView) findViewById(R.id.channel_post_last_title);
		lastContentView = (InlineImageTextView) findViewById(R.id.channel_post_last_content);
		buttonView = (TextView) findViewById(R.id.channel_post_button);
		buttonView.setOnClickListener(this);
		addPictureView = (ImageView) findViewById(R.id.channel_add_picture);
	}
	
	public void setChannel(String channelId){
        this.channelId = channelId;
        // Replaces the store that updatePost reads; an earlier store is no longer consulted.
        postsResult = Alaskaki.getAdsModel().getChannelPost(this.channelId, true);
	}
	
	// The post button opens the new-post screen for the channel.
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), AddChannelPostActivity.class);
		// The new-post screen receives the channel id under the key "channelURI".
		intent.putExtra("channelURI", channelId);
		getContext().startActivity(intent);
	}

	//getters
	public boolean getPostExists(){
		return postExists;
	}
	
	// shows the latest post, or the add-post button when the channel has none
	static void updatePost(ChannelLobbyPostsPaneView view) throws ObservableException {
		// While the store is busy nothing changes, so the views keep whatever the last completed
		// update showed.
		if (!view.postsResult.isBusy()) {
			List<Post> posts;
			if (!view.postsResult.isEmpty()) {
				// Only the first element, the range 0 to 1, is read.
				posts = view.postsResult.getRange(0, 1);
			} else {
				posts = null;
			}
			if (posts != null && posts.size() != 0) {
				view.post = posts.get(0);
				view.postExists = true;
				// For a post whose verdict is not YES, post and postExists are still updated, but
				// the views keep their previous state.
				if (view.post.verdict == TriState.YES) {
					// These are set visible again here because an earlier empty result or empty
					// title may have hidden them.
					view.lastTitleView.setVisibility(View.VISIBLE);
					view.lastContentView.setVisibility(View.VISIBLE);
					view.buttonView.setVisibility(View.GONE);
					view.addPictureView.setVisibility(View.GONE);
					// A loader made for another post is discarded so a new one is built. A loader
					// for the same post is reused, so repeated updates don't rebuild it.
					if (view.imageLoader != null && !view.post.postId.equals(view.imageLoader.postId)) {
						view.imageLoader = null;
					}
					List<JSONObject> images = view.post.images;
					if (images.size() > 0) {
						if (view.imageLoader == null) {
							view.imageLoader = PostUtils.createImageLoader(images, view.channelId, view.post.postId);
						}
						// If createImageLoader returns null, the picture view keeps its current
						// visibility.
						if (view.imageLoader != null) {
							view.pictureView.setVisibility(View.VISIBLE);
							int width = view.pictureView.getLayoutParams().width;
							int height = view.pictureView.getLayoutParams().height;
							// The image is requested at the size fixed in the picture view's
							// layout params.
							view.imageLoader.display(view.pictureView, null, width, height);
						}
					} else {
						view.pictureView.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(view.post.title)) {
						view.lastTitleView.setText(view.post.title);
					} else {
						view.lastTitleView.setVisibility(View.GONE);
					}
					view.lastContentView.setText(view.post.content);
				}
			} else {
				// Reached when the store is empty or the range came back null or empty.
				view.postExists = false;
				view.pictureView.setVisibility(View.GONE);
				view.lastTitleView.setVisibility(View.GONE);
				view.lastContentView.setVisibility(View.GONE);
				view.buttonView.setVisibility(View.VISIBLE);
				view.addPictureView.setVisibility(View.VISIBLE);
			}
		}
	}
}
