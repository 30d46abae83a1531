package com.melralin.util;

import android.support.v7.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.TransferStatus;
import com.melralin.model.TransferStatus2;
import com.melralin.util.image.ImageUtil;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Converts picked Uris into local file paths, copying content under the app's transfer directory,
 * and builds user-facing transfer status text.
 */
public final class TransferFileUtils {
    /**
     * Returns the file transfer directory, creating it if needed
     *
     * @param context
     * @return the file transfer directory
     */
    public static File getTransferDirectory(final Context context) {
        // Lives under getFilesDir, so the directory belongs to this app. The mkdirs result is
        // ignored, which means an existing directory is accepted as is.
        final File transferDirectory = new File(context.getFilesDir().getAbsolutePath(), "tmp/transfer");
        transferDirectory.mkdirs();
        return transferDirectory;
    }

    /**
     * Resolves the file Uri to receive a real file system path.
     *
     * Content that cannot be resolved to a local path is copied to the transfer directory
     *
     * @param context
     * @param uri
     * @return the resolved file path
     * @throws IOException
     */
    public static String resolveFilePath(final Context context, final Uri uri) throws IOException {
        final ContentResolver contentResolver = context.getContentResolver();
        final String contentType = contentResolver.getType(uri);
        final String filePath;

        // A file Uri is copied into the transfer directory under its own name unless it already
        // sits at exactly that path.
        if ("file".equals(uri.getScheme())) {
            filePath = getTransferDirectory(context).getPath() + File.separator + new java.io.File(uri.getPath())
                    .getName();

            if (!filePath.equals(uri.getPath())) {
                FileUtils.copyFile(uri.getPath(), filePath);
            }

        } else if ("text/x-vcard".equalsIgnoreCase(contentType)) {
            // vCards skip the MediaStore lookup and are always copied. Only text/x-vcard matches
            // here, although queryDisplayName also accepts text/vcard.
            filePath = copyToTransferDirectory(context, uri);

        } else {
            // Any exception from the MediaStore lookup is logged and treated as no path, which
            // falls back to a copy.
            String resolvedPath;
            try {
                resolvedPath = ImageUtil.getFilePathFromMediaStore(context, uri);
            } catch (final Exception e) {
                AppLog.logError(e);
                resolvedPath = null;
            }

            if (TextUtils.isEmpty(resolvedPath)) {
                // No local path available, copy the content to the transfer directory
                filePath = copyToTransferDirectory(context, uri);
            } else {
                boolean isFromWebResource = false;
                if (resolvedPath != null) {
                    // A resolved path with an http or https scheme is not a local file. Its
                    // content is read through the resolver and copied instead.
                    final String scheme = Uri.parse(resolvedPath).getScheme();
                    if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                        isFromWebResource = true;
                    }
                }

                // Web paths are not used directly; the content is copied locally instead
                if (isFromWebResource) {
                    filePath = copyToTransferDirectory(context, uri);
                } else {
                    filePath = resolvedPath;
                }
            }
        }
        return filePath;
    }

    /**
     * Copy the provided content Uri to the local transfer directory
     *
     * @param context
     * @param uri
     * @return path location of copied file
     * @throws IOException
     */
    public static String copyToTransferDirectory(final Context context, final Uri uri) throws IOException {
        // The name comes from the provider's display name or a random UUID. A later copy with the
        // same name replaces the earlier one, because the stream is opened with append false.
        final String filename = queryDisplayName(context, uri);
        final String filePath = getTransferDirectory(context) + File.separator + filename;
        final FileOutputStream output = new FileOutputStream(filePath, false);
        final InputStream input = context.getContentResolver().openInputStream(uri);
        // Copies in 1024-byte chunks until read returns -1.
        final int bufferSize = 1024;
        final byte buffer[] = new byte[bufferSize];
        while (true) {
            final int bytesRead = input.read(buffer);
            if (bytesRead == -1) {
                break;
            }
            output.write(buffer, 0, bytesRead);
        }
        input.close();
        output.flush();
        output.close();
        return filePath;
    }

    /**
     * Query the local name of the provided content Uri
     *
     * @param context
     * @param uri
     * @return the filename
     */
    private static String queryDisplayName(final Context context, final Uri uri) {
        String name = null;
        String ext = null;

        final ContentResolver contentResolver = context.getContentResolver();

        // The MIME type decides the extension. vCard types map to ".vcf", and other types go
        // through MimeTypeMap, which returns extensions without a leading dot.
        final String mimeType = contentResolver.getType(uri);
        if (!TextUtils.isEmpty(mimeType)) {
            if ("text/x-vcard".equalsIgnoreCase(mimeType) ||
                    "text/vcard".equalsIgnoreCase(mimeType)) {
                ext = ".vcf";
            } else {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            }
        }

        try {
            final String[] projection = new String[] { OpenableColumns.DISPLAY_NAME };
            // Only the display name column is requested. A null cursor, an empty cursor or an
            // exception leaves the name null.
            final Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (final Exception e) {
            // Provider errors are not fatal, and the name falls back to a random UUID.
            AppLog.logError(e, "Unable to extra filename from uri, defaulting to autogenerated");
        }
        if (name != null) {
            // Keep only the last path segment so the copy stays inside the transfer directory
            name = new File(name).getName();
        }
        // Covers both a null display name and an empty one.
        if (TextUtils.isEmpty(name)) {
            name = UUID.randomUUID().toString();
        }

        // The vCard extension already starts with a dot and MimeTypeMap ones do not, so a dot is
        // added only when missing. An ext of "png" is appended as ".png", and ".vcf" is appended
        // as is.
        if (ext != null && TextUtils.isEmpty(Files.getFileExtension(name))) {
            // No extension in the name, append one depending on mime type
            if (ext.startsWith(".")) {
                name += ext;
            } else {
                name += "." + ext;
            }
        }

        return name;
    }

    /**
     * Attempts to determine the file paths for each <tt>uri</tt> provided. A null uri yields a
     * null entry.
     *
     * @param context the context in which any resources should be accessed
     * @param uris the uris to resolve to file paths
     * @return the file paths, or null if uris is null/empty or a uri cannot be resolved
     */
    public static String[] resolveFilePaths(final Context context, final Uri[] uris) {
        // i is declared outside the try so the catch can log which uri failed.
        int i = 0;
        try {
            String[] result = null;
            // Null or empty input returns null rather than an empty array.
            if (uris != null && uris.length > 0) {
                result = new String[uris.length];
                for (i = 0; i < uris.length; i++) {
                    // A null uri yields a null entry. An IOException on any uri discards all
                    // results, and the method returns null.
                    result[i] = uris[i] != null ? resolveFilePath(context, uris[i]) : null;
                }
            }
            return result;
        } catch (final IOException e) {
            AppLog.logError(e, uris[i].toString());
        }
        return null;
    }

    /**
     * Gets text description for file transfer abort reason codes.
     *
     * @param context the context used to access localized strings.
     * @param reason the reason code
     * @return the text description, if reason is unknown, returns an empty string
     */
    public static String getAbortReasonText(final Context context, final String reason) {
        // Reason codes match ignoring case. A null context, a null reason or an unknown code
        // yields an empty string.
        if (context != null) {
            if ("GeneralFailure".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_generalfailure);
            } else if ("LocalUnsupported".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_localunsupported);
            } else if ("RemoteUnsupported".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_remoteunsupported);
            } else if ("Declined".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_declined);
            } else if ("LocalCancel".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_localcancel);
            } else if ("RemoteCancel".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_remotecancel);
            } else if ("Expired".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_expired);
            } else if ("TooLarge".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_toolarge);
            } else if ("WriteError".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_writeerror);
            } else if ("FileNotFound".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_filenotfound);
            } else if ("AccessDenied".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_accessdenied);
            } else if ("ReadError".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_readerror);
            } else if ("Timeout".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_timeout);
            } else if ("RemoteInterrupted".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_remoteinterrupted);
            } else if ("TooMany".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_toomany);
            } else if ("ConversationEnded".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_conversationended);
            } else if ("RemoteIdentityChanged".equalsIgnoreCase(reason)) {
                return context.getString(R.string.filetransfer_abort_remoteidentitychanged);
            }
        }
        return "";
    }


    /**
     * Gets text description for file transfer type.
     *
     * @param context the context used to access localized strings.
     * @param transfer the file transfer
     * @param contentType the content type
     * @return the text description, if type is unknown, only "file" is returned
     */
    public static String getTransferTypeText(final Context context, final FileTransfer transfer,
            final String contentType) {
        // The voice note check runs first. contentType must be non-null, because equalsIgnoreCase
        // is called on it.
        if (isVoiceNote(transfer)) {
            return context.getString(R.string.filetransfer_type_voicenote);
        } else if (contentType.equalsIgnoreCase("text/x-vcard")) {
            return context.getString(R.string.filetransfer_type_contactcard);
        } else if (contentType.equalsIgnoreCase("text/x-vcalendar")) {
            return context.getString(R.string.filetransfer_type_appointment);
        }
        return context.getString(R.string.filetransfer_type_file);
    }


    /**
     * Gets status text description for file transfers.
     *
     * @param context the context used to access localized strings.
     * @param transfer the file transfer
     * @return the status text description, if status is unknown, returns an empty string
     */
    public static String getTransferStatusText(final Context context, final FileTransfer transfer) {
        final String contentType = transfer.contentType;
        final String type = getTransferTypeText(context, transfer, contentType);
        String typeLowercased;

        // Same order as getTransferTypeText, but picks the lowercase string for use inside the
        // progress messages.
        if (isVoiceNote(transfer)) {
            typeLowercased = context.getString(R.string.filetransfer_type_voicenote_lowercased);
        } else if (contentType.equalsIgnoreCase("text/x-vcard")) {
            typeLowercased = context.getString(R.string.filetransfer_type_contactcard_lowercased);
        } else if (contentType.equalsIgnoreCase("text/x-vcalendar")) {
            typeLowercased = context.getString(R.string.filetransfer_type_appointment_lowercased);
        } else {
            typeLowercased = context.getString(R.string.filetransfer_type_file_lowercased);
        }

        // Only Done, Aborted, Progressing and Request produce text, and other statuses give an
        // empty string. Aborted requires a non-null abortReason.
        if (transfer.incoming) {
            if (transfer.status == TransferStatus.Done) {
                return context.getString(R.string.filetransfer_status_received, type);
            } else if (transfer.status == TransferStatus.Aborted) {
                return getAbortReasonText(context, transfer.abortReason.toString());
            } else if (transfer.status == TransferStatus.Progressing) {
                return context.getString(R.string.filetransfer_status_receiving, typeLowercased);
            } else if (transfer.status == TransferStatus.Request) {
                return context.getString(R.string.filetransfer_status_downloadispending);
            }
        } else {
            // Outgoing request
            if (transfer.status == TransferStatus.Done) {
                return context.getString(R.string.filetransfer_status_sent, type);
            } else if (transfer.status == TransferStatus.Aborted) {
                return getAbortReasonText(context, transfer.abortReason.toString());
            } else if (transfer.status == TransferStatus.Progressing) {
                return context.getString(R.string.filetransfer_status_sending, typeLowercased);
            } else if (transfer.status == TransferStatus.Request) {
                return context.getString(R.string.filetransfer_status_waitingforrecipienttoaccept);
            }

        }
        return "";
    }

    public static String getPictureStatusText(final Context context, final FileTransfer2 transfer) {
        // TIFF images use generic file wording instead of picture wording.
        final boolean tiff = "image/tiff".equals(transfer.contentType);
        if (transfer.incoming) {
            if (transfer.status == TransferStatus2.RequestSend) {
                return context.getString(tiff ? R.string.filetransfer_status_downloadispending :
                        R.string.filetransfer_status_picturetransferispending);
            } else if (transfer.status == TransferStatus2.RequestHigherQuality) {
                return context.getString(R.string.filetransfer_status_requesthigherquality);
            } else if (transfer.status == TransferStatus2.Progressing && transfer.success) {
                return context.getString(R.string.filetransfer_status_receivinghigherqualitypicture);
            } else if (transfer.status == TransferStatus2.Progressing) {
                return tiff ? context.getString(R.string.filetransfer_status_receiving, context
                        .getString(R.string.filetransfer_type_file)) : context.getString(R.string.filetransfer_status_receivingpicture);
            } else if (transfer.status == TransferStatus2.Idle) {
                // With success unset, mostRecentError is mapped through the abort reason table and
                // must be non-null.
                return transfer.success ? context.getString(tiff ? R.string.conversation_notification_file_received : R.string.filetransfer_status_picturereceived) : getAbortReasonText(context, transfer.mostRecentError.toString());
            }
        } else {
            // Outgoing request
            if (transfer.status == TransferStatus2.RequestSend) {
                return context.getString(R.string.filetransfer_status_waitingforrecipienttoaccept);
            } else if (transfer.status == TransferStatus2.RequestHigherQuality) {
                return context.getString(R.string.filetransfer_status_requesthigherquality);
            } else if (transfer.status == TransferStatus2.Progressing) {
                return context.getString(R.string.filetransfer_status_sendingpicture);
            } else if (transfer.status == TransferStatus2.Idle) {
                return transfer.success ? context.getString(R.string.filetransfer_status_picturesent) : getAbortReasonText(context, transfer.mostRecentError.toString());

            }
        }
        return "";
    }

    /**
     * Determines if a {@link FileTransfer} is a voice note.
     *
     * @param transfer the transfer to check
     * @return true if the file transfer is a voice note, false otherwise
     */
    public static boolean isVoiceNote(final FileTransfer transfer) {
        // Voice notes are recognised only by the exact, case-sensitive content type audio/amr.
        return "audio/amr".equals(transfer.contentType);
    }

    /**
     * Helper method to delete a picture file
     *
     * @param context The context used to delete the file
     * @param mediaUri The uri of the file to delete
     */
    public static void deleteTempPicture(final Context context, final Uri mediaUri) {
        if (context != null && mediaUri != null) {
            try {
                // The Uri path is used as a file path. The scan broadcast is sent even when no
                // file existed.
                final File fileToDelete = new File(mediaUri.getPath());
                if (fileToDelete.exists()) {
                    fileToDelete.delete();
                }
                // Notify media scanner to remove from MediaStore
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
            } catch (final Exception e) {
                AppLog.logError(e, "Error trying to delete picture %s", mediaUri);

            }
        }
    }

    /**
     * Helper method to save a picture from the camera to the local media store.
     *
     * @param context The activity context to use.
     * @param mediaUri The uri of the image to be saved
     */
    public static void savePicture(final Context context, final Uri mediaUri) {
        if (context != null && mediaUri != null) {
            // Until save_camera_captures holds the user's choice, the user is asked. Save and
            // Cancel are handled by SharePromptListener and RemoveFileListener, which store it.
            if (!Alaskaki.getSettings().contains("save_camera_captures")) {
                // Display prompt to allow user to choose whether  or not file
                // should be saved to media store
                final AlertDialog dialog = new AlertDialog.Builder(context, R.style.BBMAppTheme_dialog).create();
                dialog.setTitle(context.getString(R.string.saving_picture_control_dialog_title));
                final String body = context.getString(R.string.saving_picture_control_dialog_body);
                dialog.setMessage(body);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(
                        R.string.saving_picture_control_dialog_save),
                        new SharePromptListener(context, mediaUri));
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(
                        R.string.saving_picture_control_dialog_cancel),
                        new RemoveFileListener(context, mediaUri));
                dialog.show();
            } else {
                // With the flag on, the picture is scanned into the media store when capture is
                // allowed and deleted otherwise.
                if (!Alaskaki.getSettings().saveCameraCaptures()) {
                    deleteTempPicture(context, mediaUri);
                } else {
                    ImageUtil.scanMediaFile(context, mediaUri);
                }
            }
        }
    }

}
