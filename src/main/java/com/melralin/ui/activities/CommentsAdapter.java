/*
 * Renders a picture's comments as list rows, driven by the observable comment list given to the
 * constructor. newView inflates a row and caches its child views in a CommentViewHolder2 tag.
 * bindView fills those views from one GroupPictureComment and its author's contact. getKey
 * supplies the comment id that the stable-id base class uses to tell rows apart.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.Contact;
import com.melralin.group.GroupPictureComment;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

public final class CommentsAdapter extends StableIdListAdapter {
    final GroupPictureCommentsActivity activity;
    
    public CommentsAdapter(
        GroupPictureCommentsActivity activity,
        ObservableValue commentsValue) {
        super(commentsValue);
        this.activity = activity;
    }
    
    @Override
    protected final View newView(int position, View convertView,
        ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, since the list adds the row itself.
        View newView = inflater.inflate(
            R.layout.list_item_group_pic_comment,
            parent,
            false);
        
        CommentViewHolder2 holder = new CommentViewHolder2(this);
        holder.avatarView = (AvatarView)
            newView.findViewById(R.id.comment_avatar);
        holder.nameView = (InlineImageTextView)
            newView.findViewById(R.id.comment_name);
        holder.messageView = (InlineImageTextView)
            newView.findViewById(R.id.comment_message);
        holder.dateView = (TextView)
            newView.findViewById(R.id.comment_date);
        // bindView reads the holder back from this tag, so every view it binds must have come from
        // newView.
        newView.setTag(holder);
        return newView;
    }
    
    @Override
    protected final void bindView(View view, Object commentObj)
        throws ObservableException {
        GroupPictureComment comment = (GroupPictureComment) commentObj;
        CommentViewHolder2 holder = (CommentViewHolder2) view.getTag();
        
        Contact contact =
            Alaskaki.getAppModels().groups.getContact(
                comment.userUri);
        Optional<Contact2> resolved =
            MessageTextHelper
                .resolveRequester(contact);
        holder.avatarView.setParticipantContent(
            contact,
            activity.imageLoader);
        // The name set here comes from pickDisplayName on the resolved requester and the contact;
        // the regId block below may overwrite it.
        holder.nameView
            .setText(MessageTextHelper.pickDisplayName(resolved, contact));
        // Prefer the name of the contact registered under this id, if it exists
        if (contact.regId != 0L) {
            // A regId of 0 skips this lookup, and a result that is absent or not TriState.YES
            // leaves the first name in place.
            Optional<Contact2> resolvedById =
                MessageTextHelper.loadContactById(contact.regId);
            if (resolvedById.isPresent() &&
                resolvedById.get().status == TriState.YES) {
                holder.nameView.setText(
                    MessageTextHelper.pickDisplayName(resolvedById, contact));
            }
        }
        // A like is stored as a comment, so its row shows the group_likes_this_picture string
        // instead of message text.
        if (comment.isLike) {
            holder.messageView
                .setText(activity.getResources()
                    .getString(R.string.group_likes_this_picture));
        } else {
            holder.messageView.setText(comment.message);
        }
        // The timestamp is formatted with the application context rather than the activity.
        holder.dateView
            .setText(DateFormatHelper.formatDate(
                activity.getApplicationContext(),
                comment.timestamp));
    }
    
    @Override
    public final Object getKey(Object commentObj) {
        GroupPictureComment comment = (GroupPictureComment) commentObj;
        // The comment id is the key the stable-id base class uses for this comment, independent of
        // its position in the list.
        return comment.id;
    }
}
