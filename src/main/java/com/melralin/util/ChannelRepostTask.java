/*
 * Image loading task for reposting. Once the post image is delivered, it writes the bytes to a
 * temporary file named from the image URI's extension and hands that file to
 * ChannelUtils.sendRepost; otherwise it shows a failure toast.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;

import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.model.DrawableHolder;

final class ChannelRepostTask extends ImageLoadTask {
    final String postImageUri;

    final Context context2;

    final Intent intent;

    final ChannelInfo channelData;

    ChannelRepostTask(Context context, String postImageUri, Context context2, Intent intent, ChannelInfo channelData) {
        super(context);
        this.postImageUri = postImageUri;
        this.context2 = context2;
        this.intent = intent;
        this.channelData = channelData;
    }

    @Override
    public final void deliverResult(DrawableHolder drawableHolder) {
        String fileName;
        super.deliverResult(drawableHolder);
        // The extension is appended exactly as returned, with no separator added; for example, an
        // extension ".png" gives "repostTempImg.png". Without an extension the name is plain
        // "repostTempImg".
        String extension = ChannelUtils.extractFileExtension(this.postImageUri);
        if (extension != null) {
            fileName = "repostTempImg" + extension;
        } else {
            fileName = "repostTempImg";
        }
        String savedPath = null;
        // A null image and a null saved path both end in the failure toast.
        if (drawableHolder != null)
            savedPath = ChannelUtils.saveTransferFile(drawableHolder.toBytes(), fileName, this.context2);
        if (savedPath != null) {
            ChannelUtils.sendRepost(this.intent, savedPath, this.channelData, this.context2);
            return;
        }
        CommonUtils.showToastWithDuration(this.context2, this.context2.getString(R.string.channel_repost_failure_message), 0);
    }

    @Override
    protected final DrawableHolder loadImage(String... uris) {
        return super.loadImage(uris);
    }
}
