/*
 * Fills the featured-channels grid of a DiscoverChannelsFragment, reading and writing that
 * fragment's package-private fields directly. Each evaluate pass fetches the featured list and
 * walks its first fifteen entries. For each entry whose channel model reports it exists, it either
 * inflates, sizes and inserts a new tile or rebinds the tile already at that grid index, both
 * through the fragment's bindChannel. Once any tile has been bound, it starts the posts
 * controller's load callback if that callback is not already running. The fragment creates this
 * monitor in onCreateView, starts it in onFragmentShown and stops it in onFragmentHidden.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Post2;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.views.ChannelPostListBinder;
import com.melralin.util.TriState;

import java.util.List;

final class ChannelsLoader extends ObservableMonitor {
    final DiscoverChannelsFragment owner;

    ChannelsLoader(DiscoverChannelsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // The featured list is stored on the fragment so that FeaturedChannelClickListener can map
        // a tapped tile's grid index back to the same entry.
        this.owner.channelsSource = this.owner.dataStore.getFeaturedChannels();

        // While the list is still pending, no tile is drawn and the posts load callback is not
        // started.
        if (!this.owner.channelsSource.isPending()) {
            boolean hasChannel = false;
            List<Post2> channels = this.owner.channelsSource.get2();
            // At most fifteen tiles are handled; a shorter list yields fewer, and an empty one
            // yields none.
            int max = Math.min(15, channels.size());
            for (int i = 0; i < max; i++) {
                Post2 featuredChannel = channels.get(i);

                // Featured channels
                View channel = this.owner.channelsGrid.getChildAt(i);
                // A null child means there is no tile yet at this index, so one is inflated below;
                // an existing child is only rebound. An entry whose exists flag is not YES is
                // skipped and gets no tile on this pass.
                ChannelInfo item = this.owner.appComponents.dataModel.getChannel(featuredChannel.uri);
                if (item.exists == TriState.YES && channel == null) {
                    channel = LayoutInflater.from(this.owner.context).inflate(R.layout.list_item_featured_channel_grid, this.owner.channelsGrid, false);
                    DisplayMetrics displayMetrics = this.owner.getResources().getDisplayMetrics();
                    // Sizes come from the screen width: width leaves out the grid's side padding,
                    // a small tile takes a third of it, and the default height is a third of the
                    // full screen width. On a 1080 px screen with no padding, width is 1080,
                    // tileWidth 360 and tileHeight 360.
                    int width = displayMetrics.widthPixels - (this.owner.channelsGrid.getPaddingLeft() + this.owner.channelsGrid.getPaddingRight());
                    int tileWidth = width / 3;
                    int tileHeight = displayMetrics.widthPixels / 3;
                    GridLayout.LayoutParams tileParams = new GridLayout.LayoutParams();
                    Activity activity = this.owner.getActivity();
                    // Portrait uses a mosaic of large and small tiles, landscape a plain three column grid
                    if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // 0 | 0 | 1
                        // 0 | 0 | 2
                        // 3 | 5 | 5
                        // 4 | 5 | 5
                        int row = (int) Math.floor(i / 3) * 4;
                        // i % 6 picks the tile's place in the six-tile pattern drawn above. Cases
                        // 0 and 5 are two-by-two tiles whose side is width - tileWidth (720 px in
                        // the 1080 example). The other cases are single cells that keep the third
                        // width, with a height of half that side (360 px).
                        switch (i % 6) {
                            case 0:
                                tileParams.rowSpec = GridLayout.spec(row, 2);
                                tileParams.columnSpec = GridLayout.spec(0, 2);
                                tileHeight = width - tileWidth;
                                tileWidth = width - tileWidth;
                                break;
                            case 1:
                                tileParams.rowSpec = GridLayout.spec(row, 1);
                                tileParams.columnSpec = GridLayout.spec(2, 1);
                                tileHeight = (width - tileWidth) / 2;
                                break;
                            case 2:
                                tileParams.rowSpec = GridLayout.spec(row + 1, 1);
                                tileParams.columnSpec = GridLayout.spec(2, 1);
                                tileHeight = (width - tileWidth) / 2;
                                break;
                            case 3:
                                tileParams.rowSpec = GridLayout.spec(row + 2, 1);
                                tileParams.columnSpec = GridLayout.spec(0, 1);
                                tileHeight = (width - tileWidth) / 2;
                                break;
                            case 4:
                                tileParams.rowSpec = GridLayout.spec(row + 3, 1);
                                tileParams.columnSpec = GridLayout.spec(0, 1);
                                tileHeight = (width - tileWidth) / 2;
                                break;
                            case 5:
                                tileParams.rowSpec = GridLayout.spec(row + 2, 2);
                                tileParams.columnSpec = GridLayout.spec(1, 2);
                                tileHeight = width - tileWidth;
                                tileWidth = width - tileWidth;
                                break;
                        }
                    } else {
                        // 0 | 1 | 2
                        // 3 | 4 | 5
                        int row = (int) Math.floor(i / 3);
                        // Landscape puts index i in row i / 3 and column i % 3, and every tile
                        // keeps the one-third size; index 4, for example, lands in row 1, column
                        // 1.
                        int col = i % 3;
                        tileParams.rowSpec = GridLayout.spec(row, 1);
                        tileParams.columnSpec = GridLayout.spec(col, 1);
                    }
                    // The chosen size goes into the layout params, which bindChannel later reads
                    // to size the avatar load.
                    tileParams.width = tileWidth;
                    tileParams.height = tileHeight;
                    channel.setLayoutParams(tileParams);

                    Paint paint = new Paint();
                    paint.setTypeface(Typeface.DEFAULT);
                    TextView nameText = ((TextView) channel.findViewById(R.id.channel_name));
                    float channelNameTextSize = nameText.getTextSize();
                    paint.setTextSize(channelNameTextSize);
                    ObservingImageView avatar = (ObservingImageView) channel.findViewById(R.id.channel_avatar);
                    avatar.setLimitedLengthAnimation(false);
                    View nameLayout = channel.findViewById(R.id.channel_name_overlay);
                    // The name overlay gets the fragment's minimum height, a fifth of a third of
                    // the screen width.
                    nameLayout.setMinimumHeight(this.owner.channelNameMinHeight);
                    // addView throws for an index past the child count, so the tile is inserted
                    // only when every earlier position already holds a child; otherwise it is
                    // still bound but not added to the grid.
                    if (this.owner.channelsGrid.getChildCount() >= i) {
                        this.owner.channelsGrid.addView(channel, i);
                    }
                    // All tiles share one listener, which finds the tapped tile's channel from the
                    // tile's position in the grid.
                    channel.setOnClickListener(this.owner.itemClickListener);
                    this.owner.bindChannel(channel, item);
                    hasChannel = true;
                } else if (item.exists == TriState.YES) {
                    this.owner.bindChannel(channel, item);
                    hasChannel = true;
                }
            }
            // The posts list load starts only after at least one channel tile has been bound on
            // this pass.
            if (hasChannel) {
                ChannelPostListBinder channelsController = this.owner.channelsController;
                if (!channelsController.loadCallback.running) {
                    channelsController.loadCallback.start();
                }
            }
        }
    }
}
