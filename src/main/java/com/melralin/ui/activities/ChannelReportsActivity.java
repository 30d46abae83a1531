/*
 * Lists a channel's flagged posts and comments in a single-column sticky-header grid and lets the
 * user open, ignore or delete them. The grid's ChannelReportsAdapter reads from reportsSource, a
 * ReportsDataLoader. The adapter, the ReportsRefreshTask monitor and the toolbar refresh all start
 * in onResume and stop in onPause. A SelectionController on the grid calls back into titleOf,
 * deselect, populateMenu and handleItemClick: a tap opens the post, and a selection of exactly one
 * report offers ignore and delete.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.channels.ChannelBaseActivity;
import com.melralin.bali.ui.channels.ChannelsMainToolbar;
import com.melralin.model.ChannelIgnorePostCommentFlagRequest;
import com.melralin.model.ChannelIgnorePostFlagRequest;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelRef;
import com.melralin.model.CommentInfo;
import com.melralin.model.Post4;
import com.melralin.model.PostRef;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.ListSource;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.SelectionController;
import com.melralin.ui.SelectionHandler;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.PipeJoiner;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;

public class ChannelReportsActivity extends ChannelBaseActivity implements SelectionHandler {

    public UserDataModel userDataModel = Alaskaki.getUserDataModel();

    /**
     * The grid showing the reports
     */
    StickyGridHeadersGridView reportsGrid;

    View emptyLayout;

    ChannelsMainToolbar toolbar;

    protected final Computed<ChannelInfo> channelInfo = new ReportsLoadTask(this);

    ObservableListValue<ChannelRef> channelsResult;
    ObservableListValue<PostRef> membersResult;

    /**
     * Set to true by sortAndAggregateComments and sortAndAggregate respectively; no code in this
     * class sets them back to false.
     */
    boolean isSortedByDate;
    boolean isSortedByName;

    // adapter for the reports grid
    StickyGridAdapter<ReportItem, String, Long> reportsAdapter;

    /**
     * Context used by this Activity
     */
    Context context;

    private SelectionController<ReportItem> actionModeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_reports);

        context = getBaseContext();

        reportsGrid = (StickyGridHeadersGridView) findViewById(R.id.reports_grid);
        emptyLayout = findViewById(R.id.report_empty_layout);

        toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
        setupToolbar(toolbar, "");
        // The toolbar is bound to the channel URI from getChannelUri, the same URI that every
        // request and lookup in this class uses.
        toolbar.bindChannel(this, getChannelUri());

        // reportsSource is a final field initialized at construction, so it is already set when
        // the adapter is made here.
        if (reportsAdapter == null) {
            // class adapter to correctly populate sticky headers
            reportsAdapter =
                    new ChannelReportsAdapter(this,
                                              context, reportsSource,
                                              MainThreadExecutor.create());
        }
        reportsGrid.setAdapter(reportsAdapter);

        reportsAdapter.setMode(1);
        // One column makes each report a full-width row. Spacing in both directions comes from the
        // contacts grid dimension.
        reportsGrid.setNumColumns(1);

        reportsGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
        reportsGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));

        reportsGrid.setStickyHeaderIsTranscluent(false);
        reportsGrid.setAreHeadersSticky(false);


        // Set long click action
        actionModeHelper = new SelectionController<ReportItem>(this,
                                                               this,
                                                               reportsGrid,
                                                               R.id.channels_main_toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startRefresh here is paired with stopRefresh in onPause, as are the adapter's
        // onStart/onStop and the monitor's start/stop.
        toolbar.startRefresh();

        reportsAdapter.onStart();
        this.refreshListener.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        toolbar.stopRefresh();

        reportsAdapter.onStop();
        this.refreshListener.stop();

        // Any open selection mode is ended when the activity pauses.
        if (actionModeHelper != null) {
            actionModeHelper.finishActionMode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // actionModeHelper is set in onCreate, so it exists by the time onDestroy runs.
        actionModeHelper.release();
    }

    String formatTimestamp(String epoch) {
        // The input is taken as milliseconds and divided down to seconds for formatDateTime, so
        // "1500000000000" gives 1500000000. Null or unparsable text makes parsing throw
        // NumberFormatException and val stays 0. Any result of 0 or less, such as from "999" or
        // "-5000", returns "".
        Long val = 0L;

        // ambiguous if this is sec or millis.  assume millis
        try {
            val = Long.valueOf(epoch) / DateUtils.SECOND_IN_MILLIS;
        } catch (NumberFormatException nfe) {
            BbmLog.logError(nfe,"Caught Cannot parse date");
        }

        return (val > 0) ? DateFormatHelper.formatDateTime(this, val) : "";
    }

    /**
     * Prefix of the cookies of this screen's element requests.
     */
    final String cookiePrefix = java.util.UUID.randomUUID().toString() + "-";

    /**
     * Called when the flagged posts' elements arrive: post rows may bind from now on.
     */
    void sortAndAggregate() {
        isSortedByName = true;
    }

    /**
     * Called when the flagged comments' elements arrive: comment rows may bind from now on.
     */
    void sortAndAggregateComments() {
        isSortedByDate = true;
    }

    // Shows the grid only when there is anything to report.
    void updateGridVisibility() throws ObservableException {
        // channelsResult and membersResult must be set before this runs, since nothing in this
        // class assigns them. Their get calls may throw ObservableException to the caller. With
        // both lists empty the grid is set to GONE; a single entry in either list makes it
        // VISIBLE.
        int channelCount = channelsResult.get().size();
        int total = membersResult.get().size() + channelCount;
        reportsGrid.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Initializes the datasource for the reports grid. Table data and headers
     */
    private final ListSource<ListAndValue<ReportItem, Long>> reportsSource = new ReportsDataLoader(this);

    private final ObservableMonitor refreshListener = new ReportsRefreshTask(this);

    //
    // Select handler callback methods
    //
    @Override
    public final String titleOf(Object item) {
        // do not display a title
        return null;
    }

    /**
     * @param item - A ReportItem
     *        User tapped on the item - so goto the post
     */
    @Override
    public final void deselect(Object item) {
        // A null item is ignored. A report with a blank postId shows a snackbar instead of opening
        // anything.
        ReportItem reportItem = (ReportItem) item;
        if (reportItem != null) {
            if (StringUtils.isBlank(reportItem.postId)) {
                CommonUtils.showSnackbarNow(this, getString(R.string.channel_report_item_empty), -1);
            } else {
                ChannelUtils.openChannelPostSimple(this, reportItem.postId, getChannelUri(), false);
            }
        }
    }

    @Override
    public final boolean handleItemClick(MenuItem targetMenuItem, ArrayList items) {
        boolean usedInput = false;

        // The do/while(false) only provides a break target. With 0 or 2 or more selected items
        // nothing runs, and false is returned.
        do {
            if (1 != items.size()) {
                // We do not deal with groups of reports
                break;
            }

            final ReportItem reportItem = (ReportItem) items.get(0);

            switch (targetMenuItem.getItemId()) {
                case R.id.actionmode_menu_channel_report_ignore:
                    // Invoke the ignore operation for a comment or post.
                    if (StringUtils.isBlank(reportItem.commentId)) {
                        Alaskaki.getUserDataModel().register(
                                new ChannelIgnorePostFlagRequest(getChannelUri(), reportItem.postId));
                    } else {
                        Alaskaki.getUserDataModel().register(
                                new ChannelIgnorePostCommentFlagRequest(getChannelUri(),
                                                                        reportItem.commentId,
                                                                        reportItem.postId));
                    }

                    // Both actions mark the input as used, even though delete only shows a dialog
                    // at this point.
                    usedInput = true;
                    break;

                case R.id.actionmode_menu_channel_report_delete:

                    // Invoke the delete operation on either a comment or a post.
                    if (StringUtils.isBlank(reportItem.commentId)) {
                        ChannelUtils.showDeletePostDialog(getChannelUri(), reportItem.postId, this);
                    } else {
                        ChannelUtils.showDeleteCommentDialog(getChannelUri(),
                                                             reportItem.postId,
                                                             reportItem.commentId,
                                                             this);

                    }
                    usedInput = true;
                    break;

                default:
                    // Any other menu item leaves usedInput false.
                    break;

            }

        } while (false);

        return usedInput;
    }

    @Override
    public final void populateMenu(ActionMode actionMode, Menu menu, ArrayList items) {
        final int selectedItemCount = items.size();

        do {
            // With no selection the menu is left as it was.
            if (selectedItemCount <= 0) {
                // No selected items
                break;
            }

            // The menu is cleared for any selection, but the report menu is inflated only for
            // exactly one item, so two or more selected items leave it empty.
            menu.clear();

            actionModeHelper.selectItem(1);
            // The title is reset to "" first, so it stays empty unless the single item below
            // qualifies.
            actionModeHelper.setActionModeTitle("");
            if (1 == selectedItemCount) {
                final ReportItem reportItem = (ReportItem) items.get(0);
                actionMode.getMenuInflater().inflate(R.menu.actionmode_channel_report, menu);

                // A post is looked up by ChannelUtils.joinKeys of channel URI and postId. A
                // comment is looked up by a pipe-joined key of channel URI, postId and commentId.
                if (StringUtils.isBlank(reportItem.commentId)) {
                    final Post4 post = userDataModel.getPost(ChannelUtils.joinKeys(getChannelUri(),
                                                                                   reportItem.postId));
                    // The content becomes the title only when the post exists and its verdict is
                    // TriState.YES. A missing post, or any other verdict, leaves the title empty.
                    if ((post != null) && (post.verdict == TriState.YES)) {
                        actionModeHelper.setActionModeTitle(post.content);
                    }
                } else {
                    final CommentInfo comment =
                            userDataModel.getComment(PipeJoiner.joinWithPipe(getChannelUri(), reportItem.postId,
                                                                             reportItem.commentId));
                    if ((comment != null) && (comment.verdict == TriState.YES)) {
                        actionModeHelper.setActionModeTitle(comment.content);
                    }
                }

            }
        } while (false);
    }
}
