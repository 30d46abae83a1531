/*
 * Backs the image picker grid. The constructor reads the device media store once, newest first,
 * and groups the rows into per-album lists and one flat list. getView then binds one tile per
 * album when visibleItems is null, or one tile per item otherwise. The first item of each album
 * list doubles as the album's record and carries its name, total count and selected count.
 * toggleSelection keeps selectedItems, each item's selected flag and the album head's
 * selectedCount in step. Thumbnails come from the shared cache, or from a ThumbnailLoadTask
 * tracked per recycled view so that a stale load can be cancelled.
 */
package com.melralin.util.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.DrawableHolder;
import com.melralin.util.CommonUtils;
import com.melralin.util.ExecutorPools;
import com.melralin.util.ObservableList;
import com.melralin.util.ObservableValue;
import com.melralin.util.image.BitmapPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ImagePickerAdapter extends BaseAdapter
{
    /**
     * When false, toggleSelection keeps at most one selected item and replaces the previous one on
     * each tap.
     */
    boolean multiSelect = false;
    final Context context;
    /**
     * Null when the media query returned no cursor; otherwise it is created with a capacity equal
     * to the selection limit.
     */
    final ObservableList<PickerItem> selectedItems;
    final BitmapPool thumbnailCache;
    private final int selectionLimit;
    /**
     * Target edge in pixels for the square thumbnails, derived from the screen width in the
     * constructor.
     */
    final int thumbnailSize;
    /**
     * Observed by callers; resetSelection reads it to decide whether a soft reset returns to the
     * album list.
     */
    final ObservableValue<Boolean> inAlbumMode = new ObservableValue<>(false);
    /**
     * Keyed by bucket id; insertion order keeps albums in the order in which the query first met
     * an item from each.
     */
    final LinkedHashMap<String, ArrayList<PickerItem>> albums;
    /**
     * Snapshot of the album keys that gives each album tile a position; null when the query
     * returned no cursor.
     */
    final ArrayList<String> albumKeys;
    private final ArrayList<PickerItem> allItems;
    /**
     * Null means the grid shows albums; otherwise it is the list whose items are shown, which
     * setAlbumMode sets to allItems.
     */
    ArrayList<PickerItem> visibleItems;
    private final Handler mainHandler;
    /**
     * Maps each row view to the thumbnail load still running for it, so that rebinding the view
     * can cancel that load.
     */
    final HashMap<View, AsyncTask>
            pendingTasks;

    public ImagePickerAdapter(Context context,
                              int imageLimit,
                              BitmapPool thumbnailCache,
                              boolean includeVideos)
    {
        mainHandler = new Handler(Looper.getMainLooper());
        pendingTasks = new HashMap<>();
        albums = new LinkedHashMap<>();
        allItems = new ArrayList<>();
        this.context = context;
        this.thumbnailCache = thumbnailCache;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        selectionLimit = imageLimit;
        display.getSize(size);
        // A third of the screen width minus the padding on both sides. With a width of 1080 and
        // padding of 8, 1080 / 3 = 360 and 360 - 16 = 344. The division is done in integers before
        // the float padding is subtracted.
        thumbnailSize = (int)(size.x / 3 - 2 * Alaskaki.getInstance().getResources().getDimension(R.dimen.image_picker_padding));

        // Both projections share columns 0..6, so the image indices used below are valid either
        // way; the video columns 7..10 exist only when videos are included.
        String colNames[] = null;
        String image;
        if(includeVideos)
        {
            colNames = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.BUCKET_ID
            };

            image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        else
        {
            // Without videos the query returns only image rows, so the loop never reaches the
            // video indices that this shorter projection lacks.
            image = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            colNames = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID
            };
        }
        // Sorted newest first by date taken, with id breaking ties, so the first item seen for
        // each album, which becomes its head, is the album's newest.
        Cursor cursor = this.context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                colNames,
                image,
                null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC, " + MediaStore.Images.ImageColumns._ID + " DESC"
        );

        // A null cursor leaves albumKeys and selectedItems null, and getCount then reports zero.
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                String albumId = null;
                // Column 1 is MEDIA_TYPE in both projections.
                int mediaType = cursor.getInt(1);

                int idCol= -1;
                int dataCol= -1;
                int displayNameCol= -1;
                int bucketIdCol= -1;
                PickerItem temp = new PickerItem();

                // Indices into the projection: image columns are 3..6, video columns 7..10
                if(mediaType== MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                {
                    temp.mediaType = PickerItem.GALLERY_ITEM_TYPE_IMAGE;
                    dataCol= 3;
                    idCol= 4;
                    displayNameCol= 5;
                    bucketIdCol= 6;
                }
                else
                {
                    // Reached only for video rows, because the selection admits only image and
                    // video types.
                    temp.mediaType = PickerItem.GALLERY_ITEM_TYPE_VIDEO;
                    dataCol= 7;
                    idCol= 8;
                    displayNameCol= 9;
                    bucketIdCol= 10;
                }

                albumId = cursor.getString(bucketIdCol);
                temp.path = cursor.getString(dataCol);
                temp.id = cursor.getLong(idCol);
                temp.albumId = albumId;
                // Position in allItems, used by resetSelection to find the item again.
                temp.globalIndex = allItems.size();

                if (albums.containsKey(albumId))
                {
                    // albumIndex is the item's position inside its album list; resetSelection also
                    // uses it.
                    temp.albumIndex = albums.get(albumId).size();
                    albums.get(albumId).add(temp);
                }
                else
                {
                    ArrayList<PickerItem> itemList = new ArrayList<>();
                    temp.albumIndex = 0;
                    temp.selectedCount = 0;
                    // Album-level fields live on this head item, and the adapter reads them
                    // through get(0) of the album list.
                    temp.albumName = cursor.getString(displayNameCol);
                    itemList.add(temp);
                    albums.put(albumId, itemList);
                }
                allItems.add(temp);
            }
            // Copies the key order once so that album tiles can be looked up by position.
            albumKeys = new ArrayList<>(albums.keySet());
            selectedItems = new ObservableList<>(new ArrayList<PickerItem>(imageLimit));
            cursor.close();
        } else
        {
            albumKeys = null;
            selectedItems = null;
        }
    }

    @Override
    public int getCount()
    {
        // In album view the count is the number of albums, or zero when the query failed.
        return visibleItems == null ? (albumKeys != null ? albumKeys.size() : 0) : visibleItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    /**
     * In album view, returns the album's head item after refreshing its totalCount from the album
     * size, so album tiles can read the counts directly from it.
     */
    public PickerItem getItemAt(int position)
    {
        PickerItem item;
        if (visibleItems == null)
        {
            String albumId = albumKeys.get(position);
            item = albums.get(albumId).get(0);
            item.totalCount = albums.get(albumId).size();
        }
        else
        {
            item = visibleItems.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so an id means something different once the view switches
        // between albums and items.
        return position;
    }

    /**
     * Applies a tap on an item and returns true only when the item ends up selected; a toast
     * explains each refused selection. Example in multi-select with a limit of 5: tapping a sixth
     * unselected image shows the limit toast and returns false, while tapping one of the five
     * selected images deselects it and also returns false.
     */
    final boolean toggleSelection(PickerItem entry)
    {
        boolean changed = false;
        if (multiSelect)
        {
            if(entry.isVideo())
            {
                // The state the tap asks for; a video may join the selection only when no other
                // video is selected and the limit has not been reached.
                boolean selected = !entry.selected;
                int videoSelectedCount = 0;
                for(PickerItem selectedItem : selectedItems.getItems())
                {
                    if(selectedItem.isVideo())
                    {
                        videoSelectedCount++;
                    }
                }

                // Checked before the limit, so when a video is already chosen the single-video
                // toast wins even if the list is full.
                if(selected && videoSelectedCount > 0)
                {
                    CommonUtils.showToast(context, context.getString(R.string.imagepicker_single_video_only));
                }
                else if(selected && selectedItems.getItems().size() >= selectionLimit)
                {
                    CommonUtils.showToast(context, context.getString(R.string.picture_selection_limit_toast));
                }
                else
                {
                    entry.selected = selected;
                    if (entry.selected)
                    {
                        selectedItems.add(entry);
                        albums.get(entry.albumId).get(0).selectedCount++;
                        AppLog.logDebugFor("select video at" + entry.albumId, ImagePickerAdapter.this.getClass(), new Object[0]);
                        changed = true;
                    }
                    else
                    {
                        selectedItems.remove(entry);
                        albums.get(entry.albumId).get(0).selectedCount--;
                        AppLog.logDebugFor("deselect video at" + entry.albumId, ImagePickerAdapter.this.getClass(), new Object[0]);
                    }
                }
            }
            else if (selectedItems.getItems().size() < selectionLimit || selectedItems.getItems().contains(entry))
            {
                // Reached when there is room or when the entry is already selected, so deselecting
                // still works at the limit; contains matches by path through PickerItem.equals.
                entry.selected = !entry.selected;
                if (entry.selected)
                {
                    selectedItems.add(entry);
                    albums.get(entry.albumId).get(0).selectedCount++;
                    AppLog.logDebugFor("select image at" + entry.albumId, ImagePickerAdapter.this.getClass(), new Object[0]);
                    changed = true;
                }
                else
                {
                    selectedItems.remove(entry);
                    albums.get(entry.albumId).get(0).selectedCount--;
                    AppLog.logDebugFor("deselect image at" + entry.albumId, ImagePickerAdapter.this.getClass(), new Object[0]);
                }
            }
            else
            {
                CommonUtils.showToast(context, context.getString(R.string.picture_selection_limit_toast));
            }
        }
        else
        {
            // Single-select clears the current choice, found at index 0, before selecting the
            // entry; tapping the item that is already selected leaves it selected instead of
            // clearing it.
            if(!selectedItems.getItems().isEmpty())
            {
                PickerItem last = selectedItems.getItem(0);
                if(last != null)
                {
                    last.selected = false;
                    selectedItems.remove(last);
                    albums.get(last.albumId).get(0).selectedCount--;
                }
            }

            entry.selected = true;
            selectedItems.add(entry);
            albums.get(entry.albumId).get(0).selectedCount++;
            // Full refresh, so the previously selected tile redraws unchecked wherever it sits in
            // the grid.
            this.notifyDataSetChanged();
            changed = true;
        }

        return changed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        ViewHolder holder;
        if (convertView != null)
        {
            view = convertView;
            // Each row view has at most one pending load in the map. The old load of a recycled
            // view is cancelled without interrupting it, and the task checks isCancelled itself.
            AsyncTask oldTask = pendingTasks.remove(convertView);
            if (oldTask != null && !oldTask.isCancelled())
            {
                oldTask.cancel(false);
                AppLog.logVerbose("ImagePickerAdapter.getView: CANCELLED task for position=" + position + " convertView=" + convertView + " oldTask=" + oldTask);
            }
            holder = (ViewHolder) convertView.getTag();
        }
        else
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent; the holder caches the child views once so that later
            // binds skip the lookups.
            view = inflater.inflate(R.layout.imagepicker_entry, null);
            holder = new ViewHolder(this);
            view.setTag(holder);
            holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            holder.checkBox = (CheckBox) view.findViewById(R.id.image_checkbox);
            holder.counterText = (TextView) view.findViewById(R.id.album_counter);
            holder.nameText = (TextView) view.findViewById(R.id.album_name);
            holder.subjectLayout = (LinearLayout) view.findViewById(R.id.album_subject);
            holder.selectedText = (TextView) view.findViewById(R.id.album_selected);
            holder.background = (ImageView) view.findViewById(R.id.image_entry_background);
            holder.videoIcon = (ImageView)view.findViewById(R.id.image_video_type);
            view.findViewById(R.id.albumIcon);
        }

        // The position tag lets a finished thumbnail load tell whether this view still shows the
        // same position.
        holder.thumbnail.setTag(position);
        PickerItem item = getItemAt(position);

        holder.checkBox.setChecked(item.selected);
        holder.background.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // A new listener on each bind ties the checkbox to the item currently shown.
        holder.checkBox.setOnClickListener(new SelectClickListener(this, item, holder));
        if (visibleItems != null)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.subjectLayout.setVisibility(View.GONE);
            if (item.isVideo())
            {
                holder.videoIcon.setImageResource(R.drawable.ic_video_gallery);
            }
            else
            {
                holder.videoIcon.setImageDrawable(null);
            }
        }
        else
        {
            // Album tiles hide the checkbox and the selection background and show the name and
            // item count. The selected-count label is set by AlbumLabelUpdater, which is posted to
            // the main looper and so runs after this bind returns.
            holder.checkBox.setVisibility(View.GONE);
            holder.background.setVisibility(View.GONE);
            holder.subjectLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.albumName);
            holder.counterText.setText(String.valueOf(item.totalCount));
            holder.videoIcon.setImageDrawable(null);
            mainHandler.post(new AlbumLabelUpdater(this, item, holder));
            AppLog.logDebugFor("View for album -> name: " + item.albumName + ", id:" + item.albumId + ", selected num : " + item.selectedCount + ", total num:" + item.totalCount + "counter string:" + holder.counterText.getText(), ImagePickerAdapter.this.getClass(), new Object[0]);
        }

        // Thumbnails are cached by media id; ThumbnailLoadTask stores its result under the same
        // key.
        String key = Long.toString(item.id);
        DrawableHolder entry = thumbnailCache.get(key);
        if (entry != null)
        {
            holder.thumbnail.setImageDrawable(entry.getBitmapDrawable());
        }
        else
        {
            // Cleared first so a recycled view does not show the previous item's image while the
            // new one loads.
            holder.thumbnail.setImageDrawable(null);
            // Read back from the tag set above, so at this point it equals position.
            int expectedPosition = (int) holder.thumbnail.getTag();
            ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(this, expectedPosition, position, item, view, holder);
            // Registered before the task starts so the next rebind of this view can cancel it.
            pendingTasks.put(view, thumbnailLoadTask);
            thumbnailLoadTask.executeOnExecutor(ExecutorPools.imageExecutor, new Void[0]);
        }
        return view;
    }

    /**
     * Returns whether anything was reset. A hard reset deselects every item and empties the
     * selection. Otherwise, while inAlbumMode is true, it drops back to the album list. Failing
     * both, it changes nothing and returns false.
     */
    public boolean resetSelection(boolean hardReset)
    {
        boolean inAlbumMode = this.inAlbumMode.getValue().booleanValue();
        AppLog.logDebugFor("In canResetAndResetIfSo - > Hard reset?" + hardReset + ", is in Album?" + inAlbumMode, ImagePickerAdapter.this.getClass(), new Object[0]);
        if(hardReset)
        {
            for(PickerItem item : selectedItems.getItems())
            {
                // Finds the stored item through the album index or the global index recorded at
                // load time.
                ArrayList<PickerItem> list = inAlbumMode?albums.get(item.albumId):allItems;
                if(list != null)
                {
                    list.get(inAlbumMode? item.albumIndex : item.globalIndex).selected = false;
                    // Each affected album head's count goes straight to zero, because the whole
                    // selection is being cleared.
                    albums.get(item.albumId).get(0).selectedCount = 0;
                }
            }
            selectedItems.clear();
        }
        else if(inAlbumMode)
        {
            visibleItems = null;
            this.inAlbumMode.setValue(false);
        }
        else
        {
            return false;
        }
        // Only the paths that changed something reach this refresh; the false path returns
        // earlier.
        this.notifyDataSetChanged();
        return true;
    }

    /**
     * true shows album tiles by clearing visibleItems; false shows every item in a flat list from
     * allItems. In both cases inAlbumMode is set to false after the refresh.
     */
    public void setAlbumMode(boolean isFull)
    {
        if (isFull)
        {
            visibleItems = null;
            this.notifyDataSetChanged();
            inAlbumMode.setValue(false);
        }
        else
        {
            visibleItems = allItems;
            this.notifyDataSetChanged();
            inAlbumMode.setValue(false);
        }
    }
}
