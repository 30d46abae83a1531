/*
 * Condition that, once the channel's existence is known, copies one chosen text field of the
 * channel to the clipboard and confirms the copy with a toast. While existence is still MAYBE it
 * returns false and copies nothing; after a copy it returns true.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;

final class CopyCommentToClipboardAction implements Condition {
    final String channelUri;
    final int fieldType;
    final Activity activity;

    CopyCommentToClipboardAction(String channelUri, int fieldType, Activity activity) {
        this.channelUri = channelUri;
        this.fieldType = fieldType;
        this.activity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        ChannelInfo channelInfo = Alaskaki.getAdsModel().getChannel(this.channelUri);
        if (channelInfo.existence == TriState.MAYBE)
            return false;
        int fieldType = this.fieldType;
        String str;
        // fieldType is 1-based: it indexes the switch map at fieldType - 1, and a value outside
        // the map's bounds throws. A slot left at 0 falls to the default case, so null is copied
        // and shown in the toast.
        switch (ChannelCopyFieldSwitchMap.map[fieldType - 1]) {
            case 1:
                str = channelInfo.id;
                break;
            case 2:
                str = channelInfo.displayName;
                break;
            case 3:
                str = channelInfo.externalId;
                break;
            case 4:
                str = channelInfo.content;
                break;
            default:
                str = null;
                break;
        }
        ((ClipboardManager) this.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(this.activity.getString(R.string.channel_posts_comment), str));
        CommonUtils.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getString(R.string.channel_posts_comment_copy_message, str), 0);
        return true;
    }
}
