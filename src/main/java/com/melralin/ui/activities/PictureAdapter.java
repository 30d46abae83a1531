/*
 * Feeds the group picture grid from sectioned PictureItems that PictureSectionsBuilder produces.
 * Items are keyed by section plus URI, so one picture can appear in both the recent and the
 * all-pictures sections. Headers are labelled by section. Rows built in createItemView keep their
 * views in a PictureHolder that bindItemView fills with the thumbnail and either a comment count
 * or a like marker.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.group.GroupPicture;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.SquaredObservingImageView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.MainThreadExecutor;

import java.util.List;

final class PictureAdapter extends StickyGridAdapter {
    final GroupPictureActivity activity;

    public PictureAdapter(GroupPictureActivity activity, Context context, ObservableValue sections) {
        super(context, sections, MainThreadExecutor.create());
        this.activity = activity;
    }

    @Override
    protected final View getLoadingView() {
        ListHeaderView loadingView = new ListHeaderView(this.activity);
        // 8 is View.GONE, so the loading header shows only its left label.
        loadingView.setRightLabelViewVisibility(8);
        return loadingView;
    }

    @Override
    protected final Object getKey(Object item) {
        PictureItem pictureItem = (PictureItem) item;
        // Prefixing the section name keeps a picture listed in both sections from colliding, e.g.
        // "RecentPicturesX" and "AllPicturesX" for one URI X.
        return pictureItem.section.toString() + pictureItem.picture.uri;
    }

    @Override
    protected final void bindHeaderView(View view, Object mappedHeader) throws ObservableException {
        ((ListHeaderView) view).setLeftLabel(mappedHeader == PictureSection.RecentPictures ? this.activity.getString(R.string.recent_pictures) : this.activity.getString(R.string.all_pictures));
    }

    @Override
    protected final void bindItemView(View view, Object item) throws ObservableException {
        PictureItem pictureItem = (PictureItem) item;
        GroupPicture picture = pictureItem.picture;
        PictureHolder holder = (PictureHolder) view.getTag();
        // Recent items show the picture's comment count and hide the like icon; all-pictures items
        // hide the count and show the icon only when liked.
        if (pictureItem.section == PictureSection.RecentPictures) {
            holder.commentCount.setVisibility(View.VISIBLE);
            ObservableListValue filteredList = Alaskaki.getAppModels().groupStore.getComments(picture.uri);
            holder.commentCount.setText(String.valueOf(((List) filteredList.get()).size()));
            holder.liking.setVisibility(View.GONE);
        } else {
            holder.commentCount.setVisibility(View.GONE);
            holder.liking.setVisibility(picture.liked ? View.VISIBLE : View.GONE);
        }
        // With no image manager the thumbnail is not loaded and the view keeps whatever it last
        // showed.
        if (this.activity.imageManager != null) {
            this.activity.imageManager.loadImage(picture.imageUri, holder.picture);
        }
    }

    @Override
    protected final View createItemView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters from the root of the layout are not
        // applied.
        View view = this.activity.getLayoutInflater().inflate(R.layout.list_group_picture, null);
        PictureHolder holder = new PictureHolder(this);
        holder.picture = (SquaredObservingImageView) view.findViewById(R.id.group_pic);
        holder.liking = (ImageView) view.findViewById(R.id.group_pic_liking);
        holder.commentCount = (TextView) view.findViewById(R.id.group_pic_comment_count);
        view.setTag(holder);
        return view;
    }
}
