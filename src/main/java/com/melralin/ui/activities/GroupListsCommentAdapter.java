/*
 * Shows the comments of the activity's list, taken from the service's comment query. newView
 * builds each row and stores a CommentViewHolder in its tag, and bindView reads that tag back, so
 * bindView only works on views that newView created. getKey supplies each comment's id.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.Contact;
import com.melralin.group.GroupComment;
import com.melralin.async.ObservableException;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.DateFormatHelper;

/**
 * Adapter that shows the comments of a group list.
 * 
 */
public final class GroupListsCommentAdapter extends StableIdListAdapter {
    final GroupListsCommentActivity activity;

    @Override
    protected final View newView(int position, View recycledView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.list_item_group_pic_comment, parent, false);
        // The child views are found once here and kept in the holder, so bindView needs no
        // lookups.
        CommentViewHolder holder = new CommentViewHolder(this);
        holder.avatar = (AvatarView) view.findViewById(R.id.comment_avatar);
        holder.nameView = (InlineImageTextView) view.findViewById(R.id.comment_name);
        holder.messageView = (InlineImageTextView) view.findViewById(R.id.comment_message);
        holder.dateView = (TextView) view.findViewById(R.id.comment_date);
        view.setTag(holder);
        return view;
    }

    @Override
    protected final void bindView(View view, Object _item) throws ObservableException {
        GroupComment comment = (GroupComment) _item;

        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        // The avatar comes from the contact that the presence model holds for the commenter, while
        // the name comes from the activity's service for the same user id.
        Contact contact = Alaskaki.getPresenceModel().getGroupContact(comment.userId);
        holder.avatar.setParticipantContent(contact, activity.imageManager);
        holder.nameView.setText(activity.service.getGroupContact(comment.userId).displayName);
        holder.messageView.setText(comment.text);
        holder.dateView.setText(String.valueOf(DateFormatHelper.formatDate(activity.getApplicationContext(), comment
                .date)));

    }

    @Override
    public final Object getKey(Object object) {
        // Returns the comment's id, which the stable-id base adapter uses as the row's key.
        return ((GroupComment) object).id;
    }

    public GroupListsCommentAdapter(final GroupListsCommentActivity activity) {
        super(activity.service.queryGroupListComments(activity.listUri));

        this.activity = activity;
    }

}
