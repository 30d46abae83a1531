/*
 * A channel lobby pane that shows the newest reported post or comment, or a no-reports state, with
 * a caption counting both. updatePostReports and updateCommentReports each read their reported
 * list from the model and store its size. For the first entry, if it exists, they register a
 * list-elements request under a unique cookie, with a callback bound to this pane. When a list is
 * empty they call updateReports at once. updateReports waits until both counts are known, then
 * reads the cached post and comment details, turns each into an update time, and shows whichever
 * is newer. The three observer fields are tasks built with this pane.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelRef;
import com.melralin.model.CommentInfo;
import com.melralin.model.Contact2;
import com.melralin.model.MessageFactory;
import com.melralin.model.RequestListElementsRequest;
import com.melralin.model.Post4;
import com.melralin.model.PostRef;
import com.melralin.model.UserDataModel;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.SquaredObservingImageView;
import com.melralin.util.ChannelUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.ImageDrawable;
import com.melralin.util.ImageLoader;
import com.melralin.util.PipeJoiner;
import com.melralin.util.PostUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.LegacyImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelLobbyReportsPaneView extends ShadowFrame {
	/**
	 * Must be set by setChannel before either static loader runs, because it keys every model
	 * query.
	 */
	String channelId;
	private Activity activity;
	
	private RelativeLayout noReportLayout;
	private ImageView noReportImage;
	private TextView noReportText;
	private LinearLayout postLayout;
	private ObservingImageView postImage;

	private TextView postTitleView;
	private TextView postContentView;
	private RelativeLayout commentLayout;
	private SquaredObservingImageView commentAvatar;
	private TextView commentUserName;
	private TextView commentTimeStamp;
	private TextView commentContentView;
	private TextView bottomLabel;
	
	ObservableListValue<ChannelRef> postsResult;
	ObservableListValue<PostRef> commentsResult;
	ChannelRef post;
	PostRef comment;
	/**
	 * -1 means the list has not been read yet; updateReports returns early until both counts are 0
	 * or more.
	 */
	int postCount = -1;
	int commentCount = -1;
	
    /**
     * The last comment avatar drawable is kept so a drawable that matches it is not loaded again.
     */
    private ImageDrawable imageDrawable;
    private ImageLoader imageLoader;
    
    Context context;
	
	/**
	 * send() casts this to UserDataModel, so any other model implementation throws
	 * ClassCastException.
	 */
	final UserDataModel api = Alaskaki.getAdsModel();;
	public final ObservableMonitor postObserver = new ChannelLobbyReportsRefreshTask(this);
	public final ObservableMonitor commentObserver = new ChannelLobbyReportsFallbackTask(this);
	public final ObservableMonitor reportsObserver = new ChannelLobbyReportsReloadTask(this);
	
	// loads the reported posts and requests the details of the latest one
	static void updatePostReports(ChannelLobbyReportsPaneView view) throws ObservableException {
		// Fetched again on every call, replacing the previous list.
		view.postsResult = view.api.getReportedPosts(view.channelId);
		// While the list is pending, postCount keeps its previous value, which is -1 before the
		// first read.
		if (!view.postsResult.isPending()) {
			view.postCount = view.postsResult.get().size();
			if (view.postCount > 0) {
				// Index 0 is the entry treated as the latest reported post.
				view.post = view.postsResult.get().get(0);
				// If the entry is null or does not exist, no request is sent and updateReports is
				// not called from here.
				if (view.post != null && view.post.exists == TriState.YES) {
					List<JSONObject> ids = new ArrayList<>();
					try {
						JSONObject idObject = new JSONObject();
						// The post is keyed by the channel id and the post id. If put throws, the
						// exception is logged and an empty id list is sent.
						idObject.put("channelUri", view.channelId);
						idObject.put("id", view.post.id);
						ids.add(idObject);
					} catch (JSONException e) {
						AppLog.logException(e);
					}
					// The cookie is the channel id followed by a random UUID, so each request has
					// its own id. The callback is registered under that id before the request is
					// sent.
					String requestId = view.channelId + UUID.randomUUID().toString();
					RequestListElementsRequest request = MessageFactory.requestListElements(ids, "post");
					request.setCookie(requestId);
					new ChannelLobbyReportsCallback(view).register(requestId, view);
					view.api.register(request);
				}
			} else {
				// No reported posts means no details are needed, so the display is refreshed now.
				// It still stays unchanged until commentCount is known.
				view.updateReports();
			}
		}
	}
	
	// loads the reported comments and requests the details of the latest one
	static void updateCommentReports(ChannelLobbyReportsPaneView view) throws ObservableException {
		// Same flow as updatePostReports, but for comments; it sets commentCount, comment and
		// commentsResult.
		view.commentsResult = view.api.getReportedComments(view.channelId);
		if (!view.commentsResult.isPending()) {
			view.commentCount = view.commentsResult.get().size();
			if (view.commentCount > 0) {
				view.comment = view.commentsResult.get().get(0);
				if (view.comment != null && view.comment.exists == TriState.YES) {
					List<JSONObject> ids = new ArrayList<>();
					try {
						JSONObject idObject = new JSONObject();
						// The comment is keyed by the channel, post and comment ids.
						idObject.put("channelUri", view.channelId);
						idObject.put("postId", view.comment.postId);
						idObject.put("id", view.comment.id);
						ids.add(idObject);
					} catch (JSONException e) {
						AppLog.logException(e);
					}
					String requestId = view.channelId + UUID.randomUUID().toString();
					RequestListElementsRequest request = MessageFactory.requestListElements(ids, "comment");
					request.setCookie(requestId);
					// The comment callback is registered under its own cookie, separate from any
					// post request.
					new ChannelLobbyReportsCallbackAlt(view).register(requestId, view);
					view.api.register(request);
				}
			} else {
				// No reported comments; refresh now, which still waits for postCount.
				view.updateReports();
			}
		}
	}
	
	public ChannelLobbyReportsPaneView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ChannelLobbyReportsPaneView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ChannelLobbyReportsPaneView(Context context){
		super(context);
	}
	
	
	@Override
	protected final void initViews(Context context){
		super.initViews(context);
		// Kept for loading comment avatars and formatting the timestamp in updateReports.
		this.context = context;
		setViewStub(R.layout.activity_owned_channel_reports_pane);
		noReportLayout = (RelativeLayout) findViewById(R.id.channel_report_pane_no_report_layout);
		noReportImage = (ImageView) findViewById(R.id.channel_report_pane_no_report_image);
		noReportText = (TextView) findViewById(R.id.channel_report_pane_no_report_text);
		postLayout = (LinearLayout) findViewById(R.id.channel_report_pane_post_layout);
		postImage = (ObservingImageView) findViewById(R.id.channel_report_pane_post_image);
		postImage.setLimitedLengthAnimation(false);
		postTitleView = (InlineImageTextView) findViewById(R.id.channel_report_pane_post_text_title);
		postContentView = (InlineImageTextView) findViewById(R.id.channel_report_pane_post_text_content);
		commentLayout = (RelativeLayout) findViewById(R.id.channel_report_pane_comment_layout);
		commentAvatar = (SquaredObservingImageView) findViewById(R.id.channel_report_pane_comment_user_avatar);
		commentAvatar.setLimitedLengthAnimation(false);
		commentUserName = (TextView) findViewById(R.id.channel_report_pane_comment_user_name);
		commentTimeStamp = (TextView) findViewById(R.id.channel_report_pane_comment_time_stamp);
		commentContentView = (TextView) findViewById(R.id.channel_report_pane_comment_post_content);
		bottomLabel = (TextView) findViewById(R.id.channel_report_pane_bottom_label);
	}

	public void setChannel(String channelId) {
		this.channelId = channelId;
	}
	
	public void setActivity(Activity activity){
		// Must be set before a comment by the channel itself is shown, because that branch reads
		// resources from this activity.
		this.activity = activity;
	}
	
	public final void updateReports() throws ObservableException {
		
		// Both loaders must have recorded a count first. Until then the pane keeps its previous
		// state.
		if(postCount < 0 || commentCount < 0)
			return;
		
		// Both lists are empty. This is the only case that shows the "none" caption; the counted
		// caption below is not set.
		if(postCount == 0 && commentCount == 0){
			postLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			noReportLayout.setVisibility(View.VISIBLE);
			bottomLabel.setText(getResources().getString(R.string.reports_caption_none));
		}
		else {
    		//get post
    		Post4 post3;
    		// -1 means the details are not ready (no Post4, or a verdict that is neither YES nor
    		// NO). 0 means no post competes. Any other value is the update time.
    		long postUpdated;  //-1: invalid
    		if (postCount == 0) {
    			postUpdated = 0;
    			// This placeholder keeps post3 non-null. A postUpdated of 0 never wins the
    			// comparison below, so its fields are never shown.
    			post3 = new Post4();
    		}
    		else {
    			// The post is keyed with joinKeys, while the comment below is keyed with a pipe
    			// join of three parts.
    			String post3Id = ChannelUtils.joinKeys(channelId,post.id);
    			post3 = api.getPost(post3Id);
    			if (post3 != null) {
    				if (post3.verdict == TriState.YES) {
    					// timeUpdated is parsed as a number; a string that is not numeric throws
    					// NumberFormatException out of updateReports.
    					postUpdated = Long.valueOf(post3.timeUpdated);
    				} else if (post3.verdict == TriState.NO) {
    					// A NO verdict takes the post out of the comparison without blocking the
    					// display.
    					postUpdated = 0;
    				} else {
    					postUpdated = -1;
    				}
    			} else {
    				postUpdated = -1;
    			}
    		}

    		//get comment
    		CommentInfo commentInfo;
    		long commentUpdated;
    		if(commentCount == 0){
    			commentUpdated = 0;
    			// Same role as the post placeholder: a commentUpdated of 0 can only win against a
    			// postUpdated of 0, which shows the no-reports state instead.
    			commentInfo = new CommentInfo();
    		}
    		else{
    			String commentId = PipeJoiner.joinWithPipe(channelId, comment.postId, comment.id);
    			commentInfo = api.getComment(commentId);
    			if(commentInfo != null){
    				if(commentInfo.consent == TriState.YES){
    					// Same numeric parse as timeUpdated above.
    					commentUpdated = Long.valueOf(commentInfo.timestamp);
    				}
    				else if(commentInfo.consent == TriState.NO){
    					commentUpdated = 0;
    				}
    				else{
    					commentUpdated = -1;
    				}
    			}
    			else{
    				commentUpdated = -1;
    			}
    		}
    		
    		// If either side is still -1 the pane keeps its previous state. The post wins only
    		// when strictly newer, so a tie shows the comment branch, unless both are 0.
    		if(postUpdated > -1 && commentUpdated > -1){
        		//compare latest post and latest comment and display
        		if(postUpdated == 0 && commentUpdated == 0){
        			postLayout.setVisibility(View.GONE);
        			commentLayout.setVisibility(View.GONE);
        			// Unlike the zero-count case, the counted caption at the end is still written
        			// here.
        			noReportLayout.setVisibility(View.VISIBLE);
        		}
        		else if(postUpdated > commentUpdated){
        			//display latest post
        			postLayout.setVisibility(View.VISIBLE);
        			commentLayout.setVisibility(View.GONE);
        			noReportLayout.setVisibility(View.GONE);
        			
        			String importedPostId = post3.postId;
        			// Same per-post image loader cache as in the posts pane: a loader for another
        			// post is discarded and a new one is built.
        			if(imageLoader != null && !importedPostId.equals(imageLoader.postId))
        				imageLoader = null;
        			List<JSONObject> images = post3.images;
        			if(images.size() > 0){
	        			
	        			if (imageLoader == null) {
		        			imageLoader = PostUtils.createImageLoader(images, channelId, post3.postId);
	        			}
		        		if(imageLoader != null){
		        			postImage.setVisibility(View.VISIBLE);
		        			int width = postImage.getLayoutParams().width;
		        			int height = postImage.getLayoutParams().height;
		        			imageLoader.display(postImage, null, width, height);
		        		}
	        		}
        			else{
	        			//no image was found
        				postImage.setVisibility(View.GONE);
	        		}
	        		
	        		if(post3.title.isEmpty()){
	        			//hide title
	        			postTitleView.setVisibility(View.GONE);
	        		}
	        		else{
	        			postTitleView.setText(post3.title);
	        			postTitleView.setVisibility(View.VISIBLE);
	        		}
	        		
	        		postContentView.setText(post3.content);
        		}
        		else{
        			//display latest comment
        			postLayout.setVisibility(View.GONE);
        			commentLayout.setVisibility(View.VISIBLE);
        			noReportLayout.setVisibility(View.GONE);
        			
        			//get comment image
	    			if(commentInfo.isOwn){
	    				// A comment by the channel itself shows the channel's avatar, when one is
	    				// available, and the channel's name.
	    				if (api.getChannel(channelId).avatarAvailable == TriState.YES){
		    				// The loader is sized by the avatar dimension and uses the activity
		    				// given to setActivity.
		    				LegacyImageLoader loaderUtils = new LegacyImageLoader(activity, activity.getResources().getDimensionPixelSize(R.dimen.channel_report_pane_comment_avatar_size));
		    				String avatarUrl = api.getChannel(channelId).avatarUrl;
			    			loaderUtils.loadImage(avatarUrl, commentAvatar);
	    				}
		    			commentUserName.setText(api.getChannel(channelId).name);
	    			}
	    			else{
		    			Contact2 ContactInfo = Alaskaki.getAdsModel().getUser(commentInfo.userUri);
		    			// For another user, a contact whose status is YES supplies the avatar.
		    			// Otherwise the comment's own images are used, then the default avatar.
		    			if(ContactInfo.status == TriState.YES){		
		    				commentAvatar.setObservableImage(Alaskaki.getAdsModel().getAvatarForUser(ContactInfo));
		    			}
		    			else{
		    				List<JSONObject> images = commentInfo.images;
		    				if (images != null && images.size() > 0){
		    					ImageDrawable imageDr = ImageDrawable.create(images, commentAvatar.getLayoutParams().height);
		    					// A new drawable replaces the cached one only if it does not
		    					// match, which avoids reloading the same avatar on each update.
		    					if(imageDrawable == null || !imageDrawable.matches(imageDr)){
		    						imageDrawable = imageDr;
		    						commentAvatar.setObservableImage(imageDrawable.load(context));
		    					}
		    				}
		    		        
		    		        else {
		    		    		commentAvatar.setImageDrawable(api.avatarRepository.getDefaultAvatarDrawable());
		    		        }    			        
		    			}
	    			}

	    			//get comment name and timestamp
	    			if(!commentInfo.isOwn)
	    				commentUserName.setText(commentInfo.userName);
	    			// Integer division by 1000, so 1234567 becomes 1234. Any result of 0 or less,
	    			// or no timestamp yet, shows an empty time.
	    			Long timestamp = commentInfo.timestamp.isEmpty() ? 0 : Long.valueOf(commentInfo.timestamp) / 1000;
	    			commentTimeStamp.setText(timestamp > 0 ? DateFormatHelper.formatTime(context, timestamp) : "");
	    			
	    			commentContentView.setText(commentInfo.content);
	    		}
	    		
	    		//set bottom label
	    		bottomLabel.setText(String.format(getResources().getString(R.string.reports_caption), postCount + commentCount));
    		}
		}
	}
	
}
