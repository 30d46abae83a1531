/*
 * Binds the flagged-report grid. Each ReportItem is a flagged post when its commentId is blank and
 * a flagged comment otherwise, and header values 0 and 1 mark the post and comment sections.
 * createItemView inflates a hidden row and tags it with a ReportItemHolder. bindItemView looks the
 * post or comment up in the user data model, fills the row, and makes it visible only when that
 * record's state is YES. A row whose record is missing or not YES is hidden and its holder's item
 * is cleared.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.CommentInfo;
import com.melralin.model.Contact2;
import com.melralin.model.Post4;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.SquaredObservingImageView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.ChannelUtils;
import com.melralin.util.ImageDrawable;
import com.melralin.util.PipeJoiner;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;
import com.melralin.util.TriState;
import com.melralin.util.image.LegacyImageLoader;

import java.util.List;

import org.json.JSONObject;

final class ChannelReportsAdapter extends StickyGridAdapter {
    final ChannelReportsActivity reportsActivity;

    ChannelReportsAdapter(final ChannelReportsActivity activity, final Context context,
                          final ObservableValue data,
                          final TaskScheduler backgroundScheduler) {
        super(context, data, backgroundScheduler);
        this.reportsActivity = activity;
    }

    @Override
    protected final Object getKey(Object item) {
        // A blank commentId marks a post, so posts are keyed by postId and comments by their own
        // id; the loader gives post items an empty commentId.
        final ReportItem reportItem = (ReportItem) item;
        return StringUtils.isBlank(reportItem.commentId) ? reportItem.postId : reportItem.commentId;
    }

    @Override
    protected final void bindHeaderView(View headerView, Object headerValue) throws ObservableException {
        final Long sectionTitle = (Long) headerValue;
        final ListHeaderView chatHeaderView = (ListHeaderView) headerView;

        // Header value 0 selects the posts title; any other value, such as 1 for comments, selects
        // the comments title.
        final int title = (sectionTitle.longValue() == 0L) ? R.string.flagged_posts_header : R.string.flagged_comments_header;
        chatHeaderView.setLeftLabel(reportsActivity.context.getResources().getString(title));

        chatHeaderView.findViewById(R.id.list_header_content);
        reportsActivity.getResources().getColor(R.color.my_channels_sticky_header_background);
    }

    @Override
    protected final void bindItemView(final View view, final Object value) throws ObservableException {
        final ReportItem item = (ReportItem) value;
        final ReportItemHolder reportItemHolder = (ReportItemHolder) view.getTag();

        // Post branch: rows are drawn only while isSortedByName is set; otherwise the view is left
        // as the last bind or createItemView left it.
        if (StringUtils.isBlank(item.commentId)) {
            if (reportsActivity.isSortedByName) {
                // Posts are stored under the channel URI joined with the post id by
                // ChannelUtils.joinKeys, the same id the loader sends in its post request.
                final Post4 post = reportsActivity.userDataModel.getPost(ChannelUtils.joinKeys(reportsActivity.getChannelUri(), item.postId));
                // A missing post or a verdict other than YES hides the row and clears the holder's
                // item, so a hidden row's holder never points at a report.
                if (post == null || post.verdict != TriState.YES) {
                    reportItemHolder.item = null;
                    view.setVisibility(View.GONE);
                } else {
                    final ReportItemViews views = reportItemHolder.views;

                    reportItemHolder.item = item;

                    final int photoSize = reportsActivity.getResources().getDimensionPixelSize(R.dimen.channel_reports_photo_size);
                    // A new loader sized to the report photo dimension is built on each bind, and
                    // posts always show the channel avatar.
                    final LegacyImageLoader imageLoader = new LegacyImageLoader(reportsActivity, photoSize);
                    imageLoader.loadImage(reportsActivity.channelInfo.get().avatarUrl, views.image);

                    // isEmpty needs a non-null title; an empty title hides the label instead of
                    // leaving blank space.
                    if (post.title.isEmpty()) {
                        views.title.setVisibility(View.GONE);
                    } else {
                        views.title.setText(post.title);
                        views.title.setVisibility(View.VISIBLE);
                    }

                    views.content.setText(post.content);
                    // The count label shows the post's flag count, not its comment count.
                    views.commentCount.setText(Long.toString(post.flagCount));
                    views.timeLabel.setText(reportsActivity.formatTimestamp(post.timePosted));

                    // Tells the ListAdapter that this ReportItem can be drawn
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Comment branch: rows are drawn only while isSortedByDate is set, the counterpart of
            // the post branch's flag.
            if (reportsActivity.isSortedByDate) {
                // Comments are keyed by channel URI, post id and comment id joined with pipes,
                // matching the ids the loader requests.
                final CommentInfo comment = reportsActivity.userDataModel.getComment(PipeJoiner.joinWithPipe(reportsActivity.getChannelUri(), item.postId, item.commentId));
                // Same gate as posts: a comment is drawn only when its state is YES.
                if ((comment == null) || (comment.state != TriState.YES)) {
                    reportItemHolder.item = null;
                    view.setVisibility(View.GONE);
                } else {
                    final ReportItemViews views = reportItemHolder.views;
                    reportItemHolder.item = item;

                    final List<JSONObject> pictures = comment.pictures;
                    // Avatar choice, in order: the channel avatar for owner comments; then, when
                    // the comment has pictures, the author's contact avatar or else the comment's
                    // pictures; and the default avatar when there are no pictures.
                    if (comment.fromChannelOwner) {
                        final int photoSize = reportsActivity.getResources().getDimensionPixelSize(R.dimen.channel_reports_photo_size);
                        final LegacyImageLoader imageLoader = new LegacyImageLoader(reportsActivity, photoSize);
                        imageLoader.loadImage(reportsActivity.channelInfo.get().avatarUrl, views.image);
                    } else if (pictures != null && pictures.size() > 0) {
                        // The returned contact must be non-null, since its exists field is read
                        // directly.
                        final Contact2 contact = Alaskaki.getAdsModel().getContact(comment.authorUri);

                        if (contact.exists == TriState.YES) {
                            views.image.setObservableImage(Alaskaki.getAdsModel().getAvatarForUser(contact));
                        } else {
                            final ImageDrawable imageDrawable = ImageDrawable.create(pictures, views.image.getLayoutParams().height);
                            // The ImageDrawable is cached on the ReportItem and replaced only when
                            // the freshly built one does not match, so a rebind with the same
                            // pictures reuses the cached instance.
                            if (item.picture == null || !item.picture.matches(imageDrawable)) {
                                item.picture = imageDrawable;
                            }
                            views.image.setObservableImage(item.picture.load(reportsActivity.context));
                        }
                    } else {
                        views.image.setImageDrawable(reportsActivity.userDataModel.avatarRepository.getDefaultAvatarDrawable());
                    }

                    // authorName must be non-null; when it is empty the title is hidden even for
                    // owner comments, which would otherwise show the channel's display name.
                    if (comment.authorName.isEmpty()) {
                        views.title.setVisibility(View.GONE);
                    } else {
                        if (comment.fromChannelOwner) {
                            views.title.setText(reportsActivity.channelInfo.get().displayName);
                        } else {
                            views.title.setText(comment.authorName);
                        }
                        views.title.setVisibility(View.VISIBLE);
                    }
                    views.content.setText(comment.content);
                    views.commentCount.setText(Long.toString(comment.flagCount));
                    views.timeLabel.setText(reportsActivity.formatTimestamp(comment.timestamp));

                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        // Puts the same holder back on the view, whichever branch ran.
        view.setTag(reportItemHolder);
    }

    @Override
    protected final View getLoadingView() {
        // The loading placeholder is a bare header view with no label set.
        ListHeaderView chatHeaderView = new ListHeaderView(reportsActivity.context);
        return chatHeaderView;
    }

    @Override
    protected final View createItemView(ViewGroup parent, int type) {
        // Rows start GONE with an empty holder, so a row is seen only after bindItemView finds a
        // YES record for it.
        View itemView = LayoutInflater.from(reportsActivity.getApplicationContext()).inflate(R.layout.activity_channel_reports_item, parent, false);

        final ReportItemViews views = new ReportItemViews(reportsActivity, (byte) 0);
        views.image = (SquaredObservingImageView) itemView.findViewById(R.id.channel_reports_post_image);
        views.title = (InlineImageTextView) itemView.findViewById(R.id.channel_reports_post_title);
        views.content = (InlineImageTextView) itemView.findViewById(R.id.channel_reports_post_content);
        views.commentCount = (TextView) itemView.findViewById(R.id.channel_reports_post_number_count);
        views.timeLabel = (TextView) itemView.findViewById(R.id.channel_reports_post_time);

        final ReportItemHolder holder = new ReportItemHolder(reportsActivity);
        holder.views = views;
        holder.item = null;

        itemView.setTag(holder);
        itemView.setVisibility(View.GONE);

        return itemView;
    }
}
