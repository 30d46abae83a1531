/*
 * Draws a chat bubble for file and picture transfers, with an incoming or outgoing holder chosen
 * at construction. createView must run before bind or recycle, because it inflates the layout,
 * caches the child views and attaches the click, long-click and button listeners. bind first
 * resets every child view, because views are reused. It then branches on the message type, reads a
 * FileTransfer or FileTransfer2 from the data model and shows request buttons, a progress bar, a
 * file size or a vCard invite suggestion. Per-message state such as currentMessage, mimeType,
 * playbackFile and the picture flags lives in package-visible fields next to the static openFile
 * and preparePlayback helpers.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.text.Html;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.invite.InviteHelper;
import com.melralin.model.DrawableHolder;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Invitation;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.RecallStatus;
import com.melralin.model.TransferError;
import com.melralin.model.TransferStatus;
import com.melralin.model.TransferStatus2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.FileUtils;
import com.melralin.util.MessageListener;
import com.melralin.util.CommonUtils;
import com.melralin.util.TransferFileUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.ImageWorker;
import com.melralin.util.vcard.VCardEntry;
import com.melralin.util.vcard.VCardFiles;
import com.google.common.io.Files;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FileTransferBubble
  implements ItemDelegate, BubbleViews
{
  /**
   * Shared empty message that keeps currentMessage non-null before the first bind.
   */
  private static Message2 defaultMessage = new Message2();
  TextView statusText;
  TextView fileSizeText;
  private View hdRequestContainer;
  ProgressBar progressBar;
  private LinearLayout actionsLayout;
  Button acceptButton;
  Button declineButton;
  Button cancelButton;
  private Button inviteButton;
  private View bodyDivider;
  private ObservingImageView pictureView;
  private TextView fileNameText;
  private TextView suggestionText;
  private MessageViewHolder bubbleLayout;
  private View rootView;
  private View statusView;
  private TextView bodyText;
  Message2 currentMessage = defaultMessage;
  /**
   * True when a picture is TIFF media and gets the generic picture icon instead of a loaded image;
   * the file branch sets it false.
   */
  boolean showsPlaceholder;
  boolean isPicture;
  /**
   * Reset to an empty string on each bind and set by prepareForPlayback from the display name's
   * extension; MimeTypeMap gives null for an unknown extension.
   */
  String mimeType;
  /**
   * File to hand to a viewer; stays null until prepareForPlayback finds the transfer's file on
   * disk.
   */
  File playbackFile;
  final Context context;
  Dialog dialog;
  /**
   * May be null, in which case bind skips loading picture thumbnails.
   */
  private final ImageWorker imageCache;
  private final boolean incoming;
  final UserDataModel dataStore;
  final MessageActionListener listener;
  /**
   * Optional; when present, its isActive state disables or enables the action buttons on each
   * bind.
   */
  private final MessageListener transferSettings;
  
  /**
   * Static bridge to the private prepareForPlayback for other code in this package.
   */
  static void preparePlayback(FileTransferBubble paramFileTransferBubble, FileTransfer paramFileTransfer)
  {
    paramFileTransferBubble.prepareForPlayback(paramFileTransfer);
  }
  
  @Override
  public final void bind(Object paramObject, int paramInt)
    throws ObservableException
  {
    MessageItem messageItem = (MessageItem)paramObject;
    // Every child view is reset first because the views are reused for different messages; the
    // branches below turn on only what they need.
    statusText.setText("");
    fileSizeText.setText("");
    progressBar.setProgress(0);
    actionsLayout.setVisibility(View.GONE);
    acceptButton.setVisibility(View.GONE);
    declineButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    inviteButton.setVisibility(View.GONE);
    bodyDivider.setVisibility(View.GONE);
    fileNameText.setText("");
    fileNameText.setEllipsize(TextUtils.TruncateAt.END);
    fileNameText.setSingleLine();
    suggestionText.setVisibility(View.GONE);
    suggestionText.setText("");
    hdRequestContainer.setVisibility(View.GONE);
    pictureView.setImageDrawable(null);
    mimeType = "";
    playbackFile = null;
    // With no transferSettings, the buttons keep whatever enabled state they had.
    if (transferSettings != null)
    {
      if (transferSettings.isActive())
      {
        acceptButton.setEnabled(false);
        declineButton.setEnabled(false);
        cancelButton.setEnabled(false);
        hdRequestContainer.setEnabled(false);
      }
      else
      {
        acceptButton.setEnabled(true);
        declineButton.setEnabled(true);
        cancelButton.setEnabled(true);
        hdRequestContainer.setEnabled(true);
      }
    }
    currentMessage = messageItem.message;
    MessageViewHelper.setTextScaled(fileNameText, messageItem.progress.get2().floatValue());
    MessageViewHelper.setTextScaled(suggestionText, messageItem.progress.get2().floatValue());
    bubbleLayout.bind(messageItem);
    // Message types other than the three cases keep the reset, blank bubble.
    switch (messageItem.message.type)
    {
    case FileTransfer:
      {
        statusView.setVisibility(View.VISIBLE);
        Message2 message = messageItem.message;
        if (!TextUtils.isEmpty(message.fileTransferId))
        {
          isPicture = false;
          showsPlaceholder = false;
          FileTransfer transfer = dataStore.getFileTransfer(message.fileTransferId);
          setBodyText(transfer.description);
          String name = fileNameOf(transfer);
          setFileName(name);
          // Passing true for aborted transfers skips the holder's text colors on the status line.
          setStatusText(TransferFileUtils.getTransferStatusText(context, transfer), transfer.status == TransferStatus.Aborted);
          int iconRes = FileUtils.getFileIconResId(name);
          // If the icon cannot be set, the error is only logged and the bubble still renders.
          try
          {
            pictureView.setImageResource(iconRes);
          }
          catch (Exception e)
          {
            BbmLog.logError("File transfer can't load image", new Object[0]);
          }
          suggestionText.setVisibility(View.GONE);
          statusText.setVisibility(View.VISIBLE);
          // A failed message shows its failure text in the status line and skips every
          // transfer-status layout.
          if (currentMessage.status == MessageStatus2.Failed)
          {
            hideActions();
            fileSizeText.setVisibility(View.GONE);
            MessageViewHelper.updateMessageText(messageItem.message, statusText, messageItem.theme, messageItem.progress.get2().floatValue());
            break;
          }
          MessageViewHelper.setTextScaled(bodyText, messageItem.progress.get2().floatValue());
          // Request state: incoming requests show accept and decline, and outgoing ones show
          // cancel, except voice notes, whose whole action row is hidden. E.g. an outgoing voice
          // note gets no buttons and an outgoing document gets only cancel.
          if (transfer.status == TransferStatus.Request)
          {
            boolean incomingRequest = transfer.incoming;
            long size = transfer.size;
            boolean voiceNote = FileUtils.isVoiceNote(name);
            setProgressMode(false);
            actionsLayout.setVisibility(!incomingRequest && voiceNote ? View.GONE : View.VISIBLE);
            acceptButton.setVisibility(incomingRequest ? View.VISIBLE : View.GONE);
            declineButton.setVisibility(incomingRequest ? View.VISIBLE : View.GONE);
            cancelButton.setVisibility(!incomingRequest && !voiceNote ? View.VISIBLE : View.GONE);
            statusText.setVisibility(View.VISIBLE);
            fileSizeText.setVisibility(View.VISIBLE);
            // The labels are set back here because showAcceptDecline renames the first two buttons
            // to allow and deny for picture requests.
            acceptButton.setText(R.string.message_button_accept);
            declineButton.setText(R.string.message_button_decline);
            cancelButton.setText(R.string.message_button_cancel);
            if (!showsPlaceholder)
            {
              setFileSize(size);
              break;
            }
            fileSizeText.setVisibility(View.INVISIBLE);
            break;
          }
          if (transfer.status == TransferStatus.Progressing)
          {
            showProgress(transfer.progress, transfer.size);
            break;
          }
          // Statuses other than Request, Progressing, Aborted and Done keep the reset layout.
          if ((transfer.status != TransferStatus.Aborted) && (transfer.status != TransferStatus.Done)) {
            break;
          }
          // A non-empty file is prepared for opening. A vCard that was not aborted gets the invite
          // suggestion instead of a size, e.g. mimeType text/vcard with status Done. A zero size
          // only hides the actions.
          if (transfer.size > 0L)
          {
            prepareForPlayback(transfer);
            // Comparing from the literal side also copes with a null mimeType.
            if ((("text/x-vcard".equals(mimeType)) || ("text/vcard".equals(mimeType))) && (transfer.status != TransferStatus.Aborted))
            {
              hideActions();
              updateInviteSuggestion(message);
              break;
            }
            showFileSize(transfer.size);
            break;
          }
          hideActions();
        }
        break;
      }
    case PictureTransfer:
    case HighQualityPictureReq:
      {
        // The separate status view is hidden for pictures.
        statusView.setVisibility(View.GONE);
        Message2 message = messageItem.message;
        MessageViewHelper.setTextScaled(bodyText, messageItem.progress.get2().floatValue());
        if (!TextUtils.isEmpty(message.pictureTransferId))
        {
          isPicture = true;
          FileTransfer2 picture = dataStore.getPicture(message.pictureTransferId);
          // Uses the last path segment of the largest stored picture when no suggested name is
          // given.
          String name = !TextUtils.isEmpty(picture.suggestedFilename) ? picture.suggestedFilename : new File(picture.largestPicturePath).getName();
          setBodyText(picture.description);
          setFileName(name);
          showsPlaceholder = ImageUtil.isTiffMediaFile(picture);
          // Incoming pictures that are not placeholders keep their status line uncolored.
          setStatusText(TransferFileUtils.getPictureStatusText(context, picture), picture.incoming && !showsPlaceholder);
          if (showsPlaceholder) {
            pictureView.setImageResource(R.drawable.filetype_pic);
          } else if (imageCache != null) {
            imageCache.loadImage(picture.largestPicturePath, pictureView);
          }
          // RequestHigherQuality and RequestSend skip this block and get the allow/deny buttons
          // below.
          if ((picture.status != TransferStatus2.RequestHigherQuality) && (picture.status != TransferStatus2.RequestSend))
          {
            if (picture.status == TransferStatus2.Idle)
            {
              // The status is set again with the plain incoming flag, and the error cases below
              // may replace it.
              setStatusText(TransferFileUtils.getPictureStatusText(context, picture), picture.incoming);
              // -1 means there is no size to show; only an outgoing picture with no error ends
              // with a real size. E.g. incoming with an Unspecified error gives -1 and hides the
              // actions, while outgoing with totalSize 2048 shows that size and the request-sent
              // status.
              long size;
              if (!showsPlaceholder)
              {
                if (picture.mostRecentError == TransferError.Unspecified)
                {
                  if (picture.incoming)
                  {
                    size = -1L;
                  }
                  else
                  {
                    size = picture.totalSize;
                    setStatusRes(R.string.filetransfer_status_requesthigherqualitysent, false);
                  }
                }
                else if (picture.mostRecentError == TransferError.Declined)
                {
                  setStatusRes(R.string.filetransfer_status_requesthigherqualitypicturedenied, picture.incoming);
                  size = -1L;
                }
                else if ((picture.mostRecentError == TransferError.LocalCancel) || (picture.mostRecentError == TransferError.RemoteCancel))
                {
                  setStatusRes(R.string.filetransfer_status_requesthigherqualitypicturecanceled, picture.incoming);
                  size = -1L;
                }
                else if (picture.mostRecentError == TransferError.Timeout)
                {
                  setStatusRes(R.string.filetransfer_status_picturetransferhastimedout, picture.incoming);
                  size = -1L;
                }
                else
                {
                  setStatusRes(R.string.filetransfer_status_picturetransferencounteredanerror, picture.incoming);
                  size = -1L;
                }
              }
              else
              {
                size = -1L;
              }
              if (size == -1L)
              {
                hideActions();
                break;
              }
              showFileSize(size);
              break;
            }
            if (picture.status == TransferStatus2.Progressing)
            {
              // A placeholder shows the generic receiving text, colored only when no error is
              // recorded; otherwise the higher-quality sending text is shown. Progress is
              // currentSize over totalSize.
              if (showsPlaceholder) {
                setStatusText(context.getString(R.string.filetransfer_status_receiving, context.getString(R.string.filetransfer_type_file)), picture.mostRecentError != TransferError.Unspecified);
              } else {
                setStatusRes(R.string.filetransfer_status_sendinghigherqualitypicture, picture.incoming);
              }
              showProgress(picture.currentSize, picture.totalSize);
              break;
            }
            // Any other status is logged and the reset layout is kept.
            BbmLog.logDebug("Unknown status!");
            break;
          }
          // Request statuses show allow/deny. A non-placeholder also shows the on-disk size of the
          // largest picture, which File.length reports as 0 when the file is missing.
          if (showsPlaceholder)
          {
            showAcceptDecline();
            break;
          }
          long length = new File(picture.largestPicturePath).length();
          showAcceptDecline();
          setFileSize(length);
        }
        break;
      }
    default:
      break;
    }
  }
  
  /**
   * Only stores collaborators; no view exists until createView runs.
   */
  public FileTransferBubble(Context paramContext, boolean paramBoolean, UserDataModel paramUserDataModel, ImageWorker paramImageWorker, MessageActionListener paramMessageActionListener, MessageListener paramMessageListener)
  {
    context = paramContext;
    incoming = paramBoolean;
    dataStore = paramUserDataModel;
    imageCache = paramImageWorker;
    listener = paramMessageActionListener;
    transferSettings = paramMessageListener;
  }
  
  @Override
  public final View createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    if (incoming) {
      bubbleLayout = new IncomingMessageViewHolder(paramLayoutInflater, paramViewGroup);
    } else {
      bubbleLayout = new OutgoingMessageViewHolder(paramLayoutInflater, paramViewGroup);
    }
    rootView = bubbleLayout.createView(paramLayoutInflater, R.layout.chat_bubble_file_transfer);
    statusText = ((TextView)rootView.findViewById(R.id.file_status));
    fileSizeText = ((TextView)rootView.findViewById(R.id.message_filesize));
    progressBar = ((ProgressBar)rootView.findViewById(R.id.message_progress));
    actionsLayout = ((LinearLayout)rootView.findViewById(R.id.message_actions));
    acceptButton = ((Button)rootView.findViewById(R.id.message_accept));
    declineButton = ((Button)rootView.findViewById(R.id.message_decline));
    cancelButton = ((Button)rootView.findViewById(R.id.message_cancel));
    inviteButton = ((Button)rootView.findViewById(R.id.message_invite_a_bbm_contact_card));
    bodyDivider = rootView.findViewById(R.id.message_body_divider);
    pictureView = ((ObservingImageView)rootView.findViewById(R.id.message_picture));
    fileNameText = ((TextView)rootView.findViewById(R.id.message_filename));
    suggestionText = ((TextView)rootView.findViewById(R.id.message_suggestion_name));
    hdRequestContainer = rootView.findViewById(R.id.hd_image_request_button_container);
    bodyText = ((TextView)rootView.findViewById(R.id.message_body));
    statusView = rootView.findViewById(R.id.message_status);
    // Holder text colors go to the fixed text views here; the status line gets them per bind
    // through setStatusText.
    bubbleLayout.applyTextColors(fileNameText);
    bubbleLayout.applyTextColors(fileSizeText);
    bubbleLayout.applyTextColors(suggestionText);
    bubbleLayout.applyTextColors(bodyText);
    // Long press is wired only for an Activity context, because BubbleLongClickListener2 casts the
    // context to Activity to open the context menu.
    if ((context instanceof Activity)) {
      rootView.setOnLongClickListener(new BubbleLongClickListener2(this));
    }
    // One click listener serves both the whole bubble and the picture.
    BubbleClickListener2 clickListener = new BubbleClickListener2(this);
    rootView.setOnClickListener(clickListener);
    pictureView.setOnClickListener(clickListener);
    acceptButton.setOnClickListener(new AcceptClickListener(this));
    declineButton.setOnClickListener(new DeclineClickListener(this));
    cancelButton.setOnClickListener(new CancelClickListener(this));
    hdRequestContainer.setOnClickListener(new MessageActionClickListener(this));
    bubbleLayout.fillWidth();
    return bubbleLayout.getRoot();
  }
  
  /**
   * Deletes only the direct entries of the directory; File.delete does not remove a subdirectory
   * that still has contents.
   */
  private static void deleteContents(File paramFile)
  {
    File[] files = paramFile.listFiles();
    for (File file : files) {
      file.delete();
    }
  }
  
  /**
   * Uses the transfer's fileName and falls back to the last segment of its path, e.g. an empty
   * fileName with path /x/y/report.pdf gives report.pdf.
   */
  private static String fileNameOf(FileTransfer paramFileTransfer)
  {
    return paramFileTransfer.fileName.isEmpty() ? new File(paramFileTransfer.path).getName() : paramFileTransfer.fileName;
  }
  
  /**
   * Turns a vCard into an invite suggestion. For a card whose pin passes isHexPin, an incoming
   * message shows the card's name, an invite prompt and an invite button. That button is enabled
   * only when the contact's invite state is NO and no pending friend request has the same uri. An
   * outgoing message shows the name with a sent status. Any exception in that part is logged as
   * not a contact card. Then, unless the card's photo is empty, the photo is decoded once and
   * cached under the file's absolute path.
   */
  private void updateInviteSuggestion(Message2 paramMessage2)
  {
    VCardEntry localVCardEntry = VCardFiles.parseVCard(playbackFile);
    try
    {
      Optional pinOptional = Optional.fromNullable(localVCardEntry.pin);
      if ((pinOptional.isPresent()) && (InviteHelper.isHexPin((String)pinOptional.get())) && (paramMessage2.incoming))
      {
        View actionsView = rootView.findViewById(R.id.message_actions);
        suggestionText.setText(localVCardEntry.getDisplayName());
        suggestionText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        setFileNameMultiline(context.getString(R.string.suggestion_want_to_invite_bbm_contact));
        fileSizeText.setText("");
        fileSizeText.setVisibility(View.GONE);
        // Look for a pending friend request to the contact on the card
        boolean requested = false;
        // Stops at the first pending request whose user uri matches the card contact's uri.
        Iterator iterator = ((List)dataStore.getFriendRequests().get2()).iterator();
        while (iterator.hasNext())
        {
          if (((Invitation)iterator.next()).userUri.equals(dataStore.getContactInfo((String)pinOptional.get()).uri))
          {
            requested = true;
            break;
          }
        }
        if ((dataStore.getInviteTriState(dataStore.getContactInfo((String)pinOptional.get()).uri) == TriState.NO) && (!requested))
        {
          inviteButton.setOnClickListener(new ContactPinClickListener(this, pinOptional));
          inviteButton.setEnabled(true);
          Alaskaki.getInstance().getResources().getColor(R.color.white);
          inviteButton.setVisibility(View.VISIBLE);
          inviteButton.setText(context.getString(R.string.invite_to_bbm).toUpperCase());
          // The action row follows the button, which was just made visible.
          actionsView.setVisibility(inviteButton.getVisibility());
        }
        else
        {
          inviteButton.setEnabled(false);
          Alaskaki.getInstance().getResources().getColor(R.color.darkstyle_primaryTextColor);
          inviteButton.setVisibility(View.VISIBLE);
          inviteButton.setText(context.getString(R.string.conversation_activity_reinvite_sent).toUpperCase());
          actionsView.setVisibility(inviteButton.getVisibility());
        }
      }
      else if ((pinOptional.isPresent()) && (InviteHelper.isHexPin((String)pinOptional.get())) && (!paramMessage2.incoming))
      {
        suggestionText.setText(localVCardEntry.getDisplayName());
        suggestionText.setVisibility(View.VISIBLE);
        setFileNameMultiline(context.getString(R.string.suggestion_want_to_invite_bbm_contact));
        setStatusRes(R.string.suggestion_sent, false);
        fileSizeText.setText("");
        fileSizeText.setVisibility(View.GONE);
      }
    }
    catch (Exception e)
    {
      BbmLog.logInfo("Not a bbm contact card");
    }
    // On a cache miss with no photo bytes, a null holder is passed to the picture view.
    if (!VCardFiles.hasEmptyPhoto(localVCardEntry)) {
      try
      {
        String str = playbackFile.getAbsolutePath();
        DrawableHolder localDrawableHolder = imageCache.imageCache.get(str);
        if (localDrawableHolder == null)
        {
          Optional photoBytes = VCardFiles.getPhotoBytes(localVCardEntry);
          if (photoBytes.isPresent())
          {
            localDrawableHolder = new DrawableHolder(context.getResources(), (byte[])photoBytes.get(), (byte)0);
            imageCache.imageCache.put(str, localDrawableHolder);
            BbmLog.logDebug("Adding vCard image to cache");
          }
        }
        pictureView.setObservableImage(localDrawableHolder);
      }
      catch (Exception e)
      {
        BbmLog.logInfo("Error getting image from vCard");
      }
    }
  }
  
  /**
   * Sets playbackFile and mimeType for an existing transfer file; a missing file leaves both at
   * their reset values. If the stored file's extension differs from the display name's, the file
   * is copied under the display name into filesDir/tmp/playback, which is emptied first, and made
   * readable by all. A failed copy falls back to the stored file. E.g. stored abc.tmp shown as
   * photo.jpg gives extension jpg, a copy named photo.jpg and a jpg MIME type.
   */
  private void prepareForPlayback(FileTransfer paramFileTransfer)
  {
    String str = Files.getFileExtension(fileNameOf(paramFileTransfer));
    File localFile2 = new File(paramFileTransfer.path);
    if (localFile2.exists())
    {
      File localFile1;
      // Copy the file when its extension differs from the display name, so viewers pick the right type
      if (!Files.getFileExtension(localFile2.getAbsolutePath()).equals(str))
      {
        File playbackDir = new File(context.getFilesDir() + "/tmp/playback");
        // The directory is created before it is emptied, so listFiles runs on a directory.
        playbackDir.mkdirs();
        deleteContents(playbackDir);
        localFile1 = new File(playbackDir + File.separator + fileNameOf(paramFileTransfer));
        try
        {
          FileUtils.copyFile(localFile2, localFile1);
          try
          {
            localFile1.setReadable(true, false);
          }
          catch (Exception e)
          {
            BbmLog.logError(e);
          }
        }
        catch (Exception e)
        {
          localFile1 = localFile2;
          BbmLog.logError(e);
        }
      }
      else
      {
        localFile1 = localFile2;
      }
      playbackFile = localFile1;
      // An empty extension leaves mimeType as the empty string set by bind.
      if (!str.isEmpty()) {
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
      }
    }
  }
  
  /**
   * Wraps the text in italics; passing true skips the holder's text colors, so the status keeps
   * its current color.
   */
  private void setStatusText(String paramString, boolean paramBoolean)
  {
    statusText.setText(Html.fromHtml("<i>" + paramString + "</i>"));
    if (!paramBoolean) {
      bubbleLayout.applyTextColors(statusText);
    }
  }
  
  private void setStatusRes(int paramInt, boolean paramBoolean)
  {
    setStatusText(context.getString(paramInt), paramBoolean);
  }
  
  /**
   * Used for picture requests; it renames accept and decline to allow and deny, and bind restores
   * the accept labels for file requests.
   */
  private void showAcceptDecline()
  {
    setProgressMode(false);
    actionsLayout.setVisibility(View.VISIBLE);
    acceptButton.setVisibility(View.VISIBLE);
    declineButton.setVisibility(View.VISIBLE);
    cancelButton.setVisibility(View.GONE);
    statusText.setVisibility(View.VISIBLE);
    hdRequestContainer.setVisibility(View.GONE);
    acceptButton.setText(R.string.message_button_allow);
    declineButton.setText(R.string.message_button_deny);
  }
  
  /**
   * Hides the progress bar and every button but keeps the status line visible.
   */
  private void hideActions()
  {
    setProgressMode(false);
    actionsLayout.setVisibility(View.GONE);
    acceptButton.setVisibility(View.GONE);
    declineButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    statusText.setVisibility(View.VISIBLE);
  }
  
  private void showFileSize(long paramLong)
  {
    hideActions();
    setFileSize(paramLong);
  }
  
  private void showProgress(long paramLong1, long paramLong2)
  {
    // Only transfers of at least 1 MiB can be cancelled
    boolean bool = paramLong2 >= 1048576L;
    setProgressMode(true);
    actionsLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
    acceptButton.setVisibility(View.GONE);
    declineButton.setVisibility(View.GONE);
    cancelButton.setVisibility(bool ? View.VISIBLE : View.GONE);
    statusText.setVisibility(View.VISIBLE);
    hdRequestContainer.setVisibility(View.GONE);
    // The bar takes ints, so sizes past the int range are shifted down together
    int shift = 0;
    while ((paramLong2 >> shift) > Integer.MAX_VALUE) {
      shift++;
    }
    // E.g. a total of 6,000,000,000 bytes needs shift 2, which gives a max of 1,500,000,000;
    // progress is shifted by the same amount, so the ratio holds.
    progressBar.setMax((int)(paramLong2 >> shift));
    progressBar.setProgress((int)(paramLong1 >> shift));
    setFileSizeText(FileUtils.formatFileSize(context, paramLong1) + "/" + FileUtils.formatFileSize(context, paramLong2));
  }
  
  /**
   * An empty or null description hides both the body and its divider.
   */
  private void setBodyText(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      bodyText.setVisibility(View.GONE);
      bodyDivider.setVisibility(View.GONE);
      return;
    }
    bodyText.setText(paramString);
    bodyText.setVisibility(View.VISIBLE);
    bodyDivider.setVisibility(View.VISIBLE);
  }
  
  /**
   * Restores the single-line ellipsized display that setFileNameMultiline turns off.
   */
  private void setFileName(String paramString)
  {
    fileNameText.setEllipsize(TextUtils.TruncateAt.END);
    fileNameText.setSingleLine();
    fileNameText.setText(paramString);
  }
  
  private void setFileNameMultiline(String paramString)
  {
    fileNameText.setEllipsize(null);
    fileNameText.setSingleLine(false);
    fileNameText.setText(paramString);
  }
  
  private void setFileSize(long paramLong)
  {
    setFileSizeText(FileUtils.formatFileSize(context, paramLong));
  }
  
  private void setFileSizeText(String paramString)
  {
    fileSizeText.setText(paramString);
    // An empty size keeps its space as INVISIBLE instead of collapsing.
    fileSizeText.setVisibility(TextUtils.isEmpty(paramString) ? View.INVISIBLE : View.VISIBLE);
  }
  
  /**
   * During progress the status is one ellipsized line; otherwise it may wrap.
   */
  private void setProgressMode(boolean paramBoolean)
  {
    progressBar.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    statusText.setSingleLine(paramBoolean);
    statusText.setEllipsize(paramBoolean ? TextUtils.TruncateAt.END : null);
  }
  
  @Override
  public final void recycle()
  {
    bubbleLayout.clear();
    bodyText.setText(null);
    statusText.setText(null);
    fileSizeText.setText(null);
    // Pending image work for the picture view is cancelled before the image is cleared.
    ImageWorker.cancelPotentialWork(pictureView);
    pictureView.clearImage();
    fileNameText.setText(null);
    suggestionText.setText(null);
  }
  
  @Override
  public final List<View> getViews()
  {
    return Collections.singletonList(rootView);
  }
  
  /**
   * Opens the file in another app through an ACTION_VIEW intent with a content URI from the app's
   * FileProvider authority. If no URI can be built, the error is logged and nothing opens; if no
   * activity handles the type, a toast says so.
   */
  static void openFile(FileTransferBubble paramFileTransferBubble, File paramFile, String paramString)
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    Uri uri;
    try
    {
      uri = FileProvider.getUriForFile(paramFileTransferBubble.context, "com.melralin.fileprovider", paramFile);
    }
    catch (Exception e)
    {
      BbmLog.logError(e, "Unable to fetch uri for file " + paramFile + ", unable to start view action", new Object[0]);
      uri = null;
    }
    if (uri != null)
    {
      // setDataAndType sets both together, because setData and setType each clear the other.
      intent.setDataAndType(uri, paramString);
      // Let the viewer read the shared file
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      try
      {
        paramFileTransferBubble.context.startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        CommonUtils.showToastWithDuration(paramFileTransferBubble.context, paramFileTransferBubble.context.getResources().getString(R.string.filetransfer_status_nohandlerforfiletype), 0);
      }
    }
  }
}
