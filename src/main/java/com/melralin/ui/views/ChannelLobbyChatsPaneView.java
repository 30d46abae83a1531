/*
 * A channel lobby pane for chats. It is a ShadowFrame that loads the chats layout in initViews and
 * keeps references to its picture, title, content, caption and splat views. setChannel stores the
 * channel id and creates a ChannelLobbyChatsLoadTask built with this pane, which it exposes as
 * channelObserver.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelInfo;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;

public class ChannelLobbyChatsPaneView extends ShadowFrame {
	
	/**
	 * Set only by setChannel; stays null until then.
	 */
	protected String channelId;
	protected ChannelInfo channel;
	
	public ObservableMonitor channelObserver;
	
	ObservingImageView pictureView;
	InlineImageTextView lastTitleView;
	InlineImageTextView lastContentView;
	TextView captionView;
	ImageView splatView;
	
	public ChannelLobbyChatsPaneView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ChannelLobbyChatsPaneView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ChannelLobbyChatsPaneView(Context context){
		super(context);
	}
	
	@Override
	protected final void initViews(Context context) {
		super.initViews(context);
		// The ids looked up below belong to this layout, so the stub is set before any
		// findViewById call.
		setViewStub(R.layout.activity_owned_channel_chats_pane);
		
		pictureView = (ObservingImageView) findViewById(R.id.channel_chat_picture);
		pictureView.setLimitedLengthAnimation(false);
		lastTitleView = (InlineImageTextView) findViewById(R.id.channel_chat_last_title);
		lastContentView = (InlineImageTextView) findViewById(R.id.channel_chat_last_content);
		captionView = (TextView) findViewById(R.id.channel_bottom_caption);
		splatView = (ImageView) findViewById(R.id.channel_chat_splat);
	}
	
	public void setChannel(String channelId){
        this.channelId = channelId;
        // Each call builds a new task. A caller still holding the previous channelObserver has a
        // different instance from the one now in the field.
        this.channelObserver = new ChannelLobbyChatsLoadTask(this);
	}
}
