package com.melralin.ui.appdetails;

import com.melralin.ui.InputBarListener;
import com.melralin.ui.activities.MainActivity;
import com.melralin.util.CommonUtils;

/**
 * Input bar callbacks for the feeds screen. Send runs submitPersonalMessage, the same call the search
 * field's send action makes.
 */
final class FeedsSearchListener
    implements InputBarListener
{
    final FeedsFragment fragment;

    FeedsSearchListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final void onSendClicked()
    {
        FeedsFragment.submitPersonalMessage(fragment);
    }

    @Override
    public final void onAttachClicked()
    {
        CommonUtils.showImageSourceMenu(fragment.context, new OpenSearchCallback(this), new CloseSearchCallback(this));
        // messageInput may be null; the activity's path is only set when it exists.
        if (fragment.messageInput != null)
        {
            String s = fragment.messageInput.getText().toString();
            ((MainActivity)fragment.getActivity()).cameraImagePath = s;
        }
    }
}
