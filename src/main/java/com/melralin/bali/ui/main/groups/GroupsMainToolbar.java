/*
 * Toolbar that shows one group's icon, name, member count and description, driven by observable
 * group and conversation URIs. onFinishInflate looks up the child views, none of which has to be
 * present, and makes a tap on the container open the group profile. GroupsHeaderRefresher and
 * GroupsMemberCountTask fill those views by reading this class's package-private fields. Callers
 * set the URIs through setGroupUri or setup and through setGroupConversationUri. When done they
 * call release, which clears the views and shuts down both helpers.
 */
package com.melralin.bali.ui.main.groups;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.ObservableValue;

public final class GroupsMainToolbar extends Toolbar {
    /**
     * Set through setIsInConversation. While it is true, the refresher does not write the group
     * description.
     */
    boolean inConversation = false;
    /**
     * Starts true. setup sets it to false, after which taps on the container do nothing.
     */
    boolean clickable = true;

    /**
     * Both URIs start empty. An empty group URI makes the member count 0, and an empty
     * conversation URI makes the refresher fall back to the plain group icon.
     */
    ObservableValue<String> groupUri = new ObservableValue<>("");
    ObservableValue<String> groupConversationUri = new ObservableValue<>("");

    /**
     * Set to true by the refresher for user-selectable groups. It is public so code outside the
     * package can read it.
     */
    public ObservableValue<Boolean> showAvatarFlag = new ObservableValue<>(false);
    Computed<Integer> memberCountTask = new GroupsMemberCountTask(this);
    AvatarView groupIcon;
    InlineImageTextView groupNameView;
    InlineImageTextView groupDescriptionView;
    TextView groupCountView;
    private LinearLayout toolbarContainer;

    public GroupsMainToolbar(Context context) {
        super(context);
    }

    public GroupsMainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupsMainToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setIsInConversation(boolean inConversation) {
        this.inConversation = inConversation;
    }

    public final InlineImageTextView getBarGroupDescription() {
        return this.groupDescriptionView;
    }

    public final AvatarView getBarGroupIcon() {
        return this.groupIcon;
    }

    public final void setGroupUri(String groupUri) {
        this.groupUri.setValue(groupUri);
    }

    /**
     * Sets the group URI as setGroupUri does, and also turns off the tap that opens the group
     * profile.
     */
    public final void setup(String groupUri) {
        this.setGroupUri(groupUri);
        this.clickable = false;
    }

    public final void setGroupConversationUri(String groupConversationUri) {
        this.groupConversationUri.setValue(groupConversationUri);
    }

    /**
     * Field initializers run in textual order, so groupUri and the other observables already exist
     * when the refresher is built with this toolbar.
     */
    public final ObservableMonitor headerRefresher = new GroupsHeaderRefresher(this);

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup yields null when the inflated layout lacks that id. The refresher and
        // release check for null before using these fields.
        this.groupIcon = (AvatarView) this.findViewById(R.id.actionbar_group_icon);
        this.groupNameView = (InlineImageTextView) this.findViewById(R.id.actionbar_group_name);
        this.groupDescriptionView = (InlineImageTextView) this.findViewById(R.id.actionbar_group_description);
        this.groupCountView = (TextView) this.findViewById(R.id.actionbar_group_count);
        this.toolbarContainer = (LinearLayout) this.findViewById(R.id.group_toolbar_container);

        if (this.toolbarContainer != null) {
            // The listener holds this toolbar and checks clickable at tap time, so a later call to
            // setup still takes effect.
            this.toolbarContainer.setOnClickListener(new GroupsClickListener(this));
        }
    }

    /**
     * Works whether or not onFinishInflate found the optional toolbarContainer. Drops the view
     * references, disposes the member count and stops the refresher.
     */
    public final void release() {
        if (this.groupIcon != null) {
            this.groupIcon.clearAvatar();
            this.groupIcon.removeAllViewsInLayout();
            this.groupIcon = null;
        }

        this.groupNameView = null;
        this.groupDescriptionView = null;
        this.groupCountView = null;
        if (this.toolbarContainer != null) {
            this.toolbarContainer.setOnClickListener(null);
        }
        // The member count is disposed and the refresher stopped before the container and toolbar
        // children are removed.
        this.memberCountTask.dispose();
        this.headerRefresher.stop();
        if (this.toolbarContainer != null) {
            this.toolbarContainer.removeAllViewsInLayout();
        }
        // Detaches the toolbar's own children without requesting a layout pass.
        this.removeAllViewsInLayout();
    }
}
