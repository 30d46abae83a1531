/*
 * Loads one item's thumbnail on the adapter's image executor, off the main thread. On the main
 * thread it then caches the result and shows it if the row still displays the same position.
 * Loading stops early and returns null when the task was cancelled by a rebind of its view or when
 * the positions differ. Each failure path, including a missing thumbnail, a media-store exception
 * or running out of memory, is logged and yields null, which onPostExecute ignores.
 */
package com.melralin.util.imagepicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.util.image.ImageUtil;

final class ThumbnailLoadTask extends AsyncTask<Void, Void, DrawableHolder>
{
    final ImagePickerAdapter owner;
    /**
     * Position read back from the thumbnail tag when the task was created; it is compared with
     * position before any work starts.
     */
    private final int expectedPosition;
    private final int position;
    private final PickerItem item;
    private final View view;
    private final ViewHolder holder;

    protected final DrawableHolder doInBackground(Void avoid[])
    {
        return loadThumbnail();
    }

    protected final void onPostExecute(DrawableHolder entry)
    {
        // Removes this task's entry for the view, whatever the outcome.
        owner.pendingTasks.remove(view);
        if(entry != null)
        {
            String key = Long.toString(item.id);
            // Cached before the cancellation check, so a load that finishes after its view has
            // moved on still serves later binds.
            owner.thumbnailCache.put(key, entry);
            if (!isCancelled())
            {
                BitmapDrawable bitmap = entry.getBitmapDrawable();
                if (bitmap != null)
                {
                    // Each bind rewrites the tag; a different value means the view now shows
                    // another position and must not receive this image.
                    int currentPosition = (int) holder.thumbnail.getTag();
                    if (currentPosition == position)
                        holder.thumbnail.setImageDrawable(bitmap);

                }
            }
        }
    }

    public ThumbnailLoadTask(ImagePickerAdapter owner, int expectedPosition, int position, PickerItem item, View view, ViewHolder holder)
    {
        this.owner = owner;
        this.expectedPosition = expectedPosition;
        this.position = position;
        this.item = item;
        this.view = view;
        this.holder = holder;
    }

    private DrawableHolder loadThumbnail()
    {
        DrawableHolder retVal = null;
        if(isCancelled())
            AppLog.logInfo("ImagePickerAdapter: doInBackground: CANCELLED before started");
        else
            if (expectedPosition != position)
            {
                AppLog.logInfo("ImagePickerAdapter: doInBackground: Position mis-match with target position.  Target=" + expectedPosition + " position=" + position);
            }
        else
        {
            try {
                Bitmap thumbBm = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half the width and height to save memory.
                options.inSampleSize = 2;
                if (ImageUtil.isPreferLowMemory()) {
                    // In low-memory mode, uses 16-bit pixels with dithering to soften banding.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    options.inDither = true;
                }

                if (isCancelled()) {
                    AppLog.logWarning("ImagePickerAdapter: doInBackground: CANCELLED after start but before thumbnail processing");
                    return retVal;
                } else {
                    try {
                        // 1 is GALLERY_ITEM_TYPE_IMAGE; every other type uses the video thumbnail
                        // lookup.
                        if (item.mediaType == 1)
                            thumbBm = MediaStore.Images.Thumbnails.getThumbnail(owner.context.getContentResolver(), item.id, 1, options);
                        else
                            thumbBm = MediaStore.Video.Thumbnails.getThumbnail(owner.context.getContentResolver(), item.id, 1, options);
                        if (thumbBm != null) {
                            // The rotation comes from the EXIF data of the file at path and is
                            // applied while scaling to the adapter's square thumbnailSize.
                            int rotation = ImageUtil.getExifRotation(item.path);
                            Point size = new Point();
                            size.x = owner.thumbnailSize;
                            size.y = owner.thumbnailSize;
                            Bitmap rotatedBm = ImageUtil.scaleAndRotateBitmap(thumbBm, size, rotation);
                            retVal = new DrawableHolder(owner.context.getResources(), rotatedBm);
                        } else
                            AppLog.logWarning("Picker could not get thumbnail");

                    } catch (NullPointerException | IllegalArgumentException nullptr) {
                        // These media-store exceptions leave retVal null.
                        AppLog.logWarning("MediaStore cannot create thumbnail");
                    }
                }
            } catch (OutOfMemoryError oom) {
                // Catching OutOfMemoryError lets one oversized image fail on its own instead of
                // ending the task.
                AppLog.logError("run out of memory fetching thumbnail for " + item.id, new Object[0]);
            }
            AppLog.logVerbose("ImagePickerAdapter: doInBackground: Done position=" + position);
        }
        return retVal;
    }
}
