/*
 * Shows one group picture for commenting. onCreate reads the group and picture URIs from the
 * arguments, and onCreateView inflates the layout and hangs a GroupPictureCommentsListener on the
 * photo view's helper object. A GroupPictureLoadTask runs between onResume and onPause; it fetches
 * the picture record and fills the photo view. The task reads groupUri, pictureUri and photoView
 * straight from this fragment's package-private fields, so they must be set before onResume starts
 * it. onDestroy clears the image and releases the image fetcher.
 */
package com.melralin.ui.appdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.GroupPicture;
import com.melralin.ui.AnimatedPhotoView;
import com.melralin.util.GroupHelper;
import com.melralin.util.image.ImageFetcher;

public final class GroupPictureCommentsFragment extends Fragment {

    public GroupPictureCommentsFragment() {
        // Built once per fragment, so the same task is started and stopped on every resume and
        // pause.
        refreshTask = new GroupPictureLoadTask(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);

        // Get the arguments passed to this fragment.
        Bundle arguments = getArguments();
        // A missing bundle, group URI or picture URI each logs a warning and returns early. The
        // URIs stay null and loader stays unset, and the lifecycle still carries on to
        // onCreateView and onResume.
        if (arguments == null || arguments.isEmpty()) {
            BbmLog.logWarning("GroupPictureCommentsFragment: arguments are null or empty");
            return;
        }

        // Pull group uri and ensure it isn't null or empty
        groupUri = arguments.getString("groupUri");
        if (TextUtils.isEmpty(groupUri)) {
            BbmLog.logWarning("GroupPictureCommentsFragment invoked without group uri");
            return;
        }

        // Pull group picture uri and ensure it isn't null or empty
        pictureUri = arguments.getString("pictureUri");
        if (TextUtils.isEmpty(pictureUri)) {
            BbmLog.logWarning("GroupPictureCommentsFragment invoked without group picture uri");
            return;
        } else {
            // loader is only assigned when both URIs are present, which is why onDestroy checks it
            // for null before cancelling work.
            loader = GroupHelper.getAvatarDisplayOptions(getActivity());
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.fragment_group_picture_comments, viewgroup, false);
        root = (LinearLayout) view.findViewById(R.id.fragment_group_picture_comments_root);
        photoView = (AnimatedPhotoView) root.findViewById(R.id.pic_to_comment);
        photoAttacher = new f.a.a.a.e_2(photoView);
        photoAttacher.j = new GroupPictureCommentsListener(this);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshTask.start();
        Alaskaki.getNotificationManager().onUiResumed();
    }

    @Override
    public final void onPause() {
        refreshTask.stop();
        super.onPause();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        photoView.setImageDrawable(null);
        photoAttacher.a();
        if (loader != null)
        {
            loader.cancelWork();
            loader.detachActivity(getActivity());
            loader = null;
        }
    }

    String groupUri;
    String pictureUri;
    GroupPicture group;
    private final ObservableMonitor refreshTask;
    AnimatedPhotoView photoView;
    private LinearLayout root;
    private ImageFetcher loader;
    private f.a.a.a.e_2 photoAttacher;
}
