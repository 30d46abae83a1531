/*
 * Acts on a tap on a message bubble, reaching the FileTransferBubble state through
 * BubbleClickListener2 as owner.owner. A message with no file or picture transfer id does nothing
 * and reports true, and so does a message type outside the three handled cases. A file transfer
 * whose consent is settled is opened: a TIFF file stops early, a voice note goes to
 * AudioPlayerActivity, a vCalendar file gets a not-supported toast, and any other type goes to
 * FileTransferBubble.openFile. A picture transfer with a settled verdict opens its largest picture
 * in ImageViewerActivity.
 */
package com.melralin.ui.messages;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.ui.activities.AudioPlayerActivity;
import com.melralin.ui.activities.ImageViewerActivity;
import com.melralin.util.CommonUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

final class MessageTapHandler implements Condition {
    final BubbleClickListener2 owner;

    MessageTapHandler(BubbleClickListener2 owner) {
        this.owner = owner;
    }

    /**
     * Returns false only when the file transfer's consent or the picture transfer's verdict is
     * TriState.MAYBE; every other path returns true, including those that open nothing.
     */
    @Override
    public final boolean isSatisfied() throws ObservableException {
        boolean isSupported = false;
        Message2 message = this.owner.owner.currentMessage;
        if (TextUtils.isEmpty(this.owner.owner.currentMessage.fileTransferId) && TextUtils.isEmpty(this.owner.owner.currentMessage.pictureTransferId)) {
            isSupported = true;
        } else {
            switch (message.type) {
                case FileTransfer:
                    BbmLog.logDebugFor("FileTransfer Clicked", FileTransferBubble.class);
                    FileTransfer fileTransfer = this.owner.owner.dataStore.getFileTransfer(this.owner.owner.currentMessage.fileTransferId);
                    if (fileTransfer.consent != TriState.MAYBE) {
                        if (ImageUtil.isTiffFile(fileTransfer.path)) {
                            return true;
                        }
                        // mimeType and playbackFile are read from the owner after this call, so it
                        // has to run before the mime check and the intents below.
                        FileTransferBubble.preparePlayback(this.owner.owner, fileTransfer);
                        // With no mime type, a toast is shown and no activity is started.
                        if (this.owner.owner.mimeType == null || this.owner.owner.mimeType.isEmpty()) {
                            BbmLog.logDebug("mime type is NULL or empty");
                            CommonUtils.showToastWithDuration(this.owner.owner.context, this.owner.owner.context.getResources().getString(R.string.filetransfer_status_nohandlerforfiletype), 0);
                        } else {
                            if (TransferFileUtils.isVoiceNote(fileTransfer)) {
                                Intent audioIntent = new Intent(this.owner.owner.context, AudioPlayerActivity.class);
                                audioIntent.setDataAndType(Uri.fromFile(this.owner.owner.playbackFile), this.owner.owner.mimeType);
                                this.owner.owner.context.startActivity(audioIntent);
                            } else if ("text/x-vcalendar".equals(this.owner.owner.mimeType)) {
                                CommonUtils.showToast(this.owner.owner.context, this.owner.owner.context.getString(R.string.filetransfer_status_file_note_supported));
                            } else {
                                FileTransferBubble.openFile(this.owner.owner, this.owner.owner.playbackFile, this.owner.owner.mimeType);
                            }
                        }
                        // Breaking out reaches the isSupported = true after the switch, so a
                        // handled file reports true.
                        break;
                    }
                    // Consent is still MAYBE here, so nothing opens and false is returned.
                    return isSupported;
                case PictureTransfer:
                case HighQualityPictureReq:
                    BbmLog.logDebugFor("PictureTransfer Clicked", FileTransferBubble.class);
                    if (TextUtils.isEmpty(message.pictureTransferId)) {
                        return true;
                    }
                    FileTransfer2 fileTransfer2 = this.owner.owner.dataStore.getPictureTransfer(message.pictureTransferId);
                    if (fileTransfer2.verdict != TriState.MAYBE) {
                        if (!(fileTransfer2.largestPicturePath == null || fileTransfer2.largestPicturePath.isEmpty())) {
                            // showsPlaceholder stays set on the shared bubble state, and
                            // AcceptClickListener skips its HD prompt while it is true.
                            this.owner.owner.showsPlaceholder = ImageUtil.isTiffFile(fileTransfer2.largestPicturePath);
                            Intent intent = new Intent(this.owner.owner.context, ImageViewerActivity.class);
                            intent.putExtra("extra_image_path", fileTransfer2.largestPicturePath);
                            // A TIFF is passed on as image/tiff, whatever the stored content type
                            // says.
                            intent.putExtra("extra_mime_type", this.owner.owner.showsPlaceholder ? "image/tiff" : fileTransfer2.contentType);
                            intent.putExtra("extra_suggested_filename", fileTransfer2.suggestedFilename);
                            this.owner.owner.context.startActivity(intent);
                            break;
                        }
                        // A settled verdict with no picture path opens nothing but still reports
                        // true.
                        isSupported = true;
                    }
                    return isSupported;
                default:
                    break;
            }
            isSupported = true;
        }
        return isSupported;
    }
}
