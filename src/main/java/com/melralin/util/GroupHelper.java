/*
 * Static helpers for group features: notification and snapshot text built from group messages and
 * update payloads, intents that launch group screens, and asynchronous choice of a group's default
 * conversation. Screens whose data may still be loading are opened through Condition objects
 * passed to ConditionMonitor.watch, and those conditions start their activity only once the model
 * reports a settled state. A new chat passes through startNewGroupChatDialog,
 * CreateGroupClickListener, CreateGroupTask and GroupAddListener, and ends in
 * openGroupConversation. Avatar fetchers share one BitmapPool held through a weak reference.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Contact;
import com.melralin.group.FileItem;
import com.melralin.group.Message2;
import com.melralin.group.MessageState;
import com.melralin.group.SystemMessageType;
import com.melralin.messaging.UpdateNotification;
import com.melralin.messaging.UpdateType;
import com.melralin.ui.activities.ActivityTheme;
import com.melralin.ui.activities.GroupConversationActivity;
import com.melralin.ui.activities.GroupListsCommentActivity;
import com.melralin.ui.activities.GroupPictureCommentsActivity;
import com.melralin.ui.activities.GroupSettingsActivity;
import com.melralin.ui.activities.ViewGroupProfileActivity;
import com.melralin.ui.dateofbirth.InputDialogFragment;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageOptions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.lang.ref.WeakReference;

public final class GroupHelper
{
    /**
     * Shared by every fetcher from getAvatarDisplayOptions. It is weakly held so the pool can be
     * collected when no fetcher uses it, and the next call then builds a new one.
     */
    private static WeakReference<BitmapPool> avatarCache;

    public static String getItemDisplayName( final FileItem item )
    {
        String displayName = item.displayName;
        // Falls back to the last path segment when displayName is null or empty; for example, a
        // path of photos/a.jpg gives a.jpg.
        if( displayName == null || displayName.isEmpty() )
        {
            displayName = getFileNameFromUri( item );
        }
        return displayName;
    }

    public static String getFileNameFromUri( final FileItem item )
    {
        // lastIndexOf returns -1 when the path has no slash, so the whole path is returned. A path
        // ending in a slash gives an empty string.
        int index = item.path.lastIndexOf( "/" );
        return item.path.substring( index + 1, item.path.length() );
    }

    public static String getUpdateSnapshotText( final Context context, final Message2 message ) throws ObservableException
    {
    	// A null context or message, or an update type not listed below, gives an empty string.
    	if( context != null && message != null )
    	{
            // Builds the notification from the message's update payload, which also resolves the
            // sender's display name used by the member cases.
            final UpdateNotification notification = buildUpdateInfo(message);

            switch(notification.updateType)
            {
                case PictureCaptionChange:
                    return context.getString(
                            R.string.group_update_message_picture_caption_change_snapshot);
                case PictureCommentPost:
                    return context.getString(
                            R.string.group_update_message_picture_comment_post_snapshot);
                case PictureLike:
                    return context.getString(R.string.group_update_message_picture_like_snapshot);
                case PicturePost:
                    return context.getString(R.string.update_list_list_new_picture_sub_title);
                case CalendarEventNew:
                    return context.getString(R.string.group_update_message_appointment_add_snapshot);
                case CalendarEventChange:
                    return context
                            .getString(R.string.group_update_message_appointment_update_snapshot);
                case ListCommentPost:
                    return context
                            .getString(R.string.group_update_message_list_comment_snapshot);
                case ListItemChange:
                    return context
                            .getString(R.string.group_update_message_list_item_update_snapshot);
                case ListItemCompleted:
                    return context
                            .getString(R.string.group_update_message_list_item_complete_snapshot);
                case ListItemDeleted:
                    return context
                            .getString(R.string.group_update_message_list_item_delete_snapshot);
                case ListItemNew:
                    return context
                            .getString(R.string.group_update_message_list_item_add_snapshot);
                // The member cases use the plain contact name here, while getUpdateMessageText
                // formats a colorized one.
                case MemberJoin:
                    return context.getString(R.string.group_update_message_member_join, notification.contactName);
                case MemberLeft:
                    return context.getString(R.string.group_update_message_member_member_left, notification.contactName);
            }
    	}
        return "";
    }

    public static UpdateNotification buildUpdateInfo(final Message2 message)
    {
    	// A new notification is returned even for a null message, left with the defaults of
    	// UpdateNotification.
    	UpdateNotification notification = new UpdateNotification();
        if( message != null )
        {
    		final String name;

            // readFrom parses message.update, and the contact lookup below only refines
            // contactName.
            notification.readFrom( message.update );
            final Contact contact = Alaskaki.getPresenceModel().getGroupContact( message.senderUri );
    		// contactName is overwritten only when the contact is loaded (YES) and a non-empty
    		// display name is picked; otherwise the value from readFrom stays.
    		if( contact.status == TriState.YES )
            {
                // The name is chosen by MessageTextHelper from the contact and its resolved
                // requester.
                name = MessageTextHelper.pickDisplayName( MessageTextHelper.resolveRequester( contact ), contact );
                if( !TextUtils.isEmpty( name ) )
                {
                    notification.contactName = name;
                }
    		}
    	}
    	return notification;
    }

    public static String getUpdateMessageText( final Context context, final UpdateNotification notification, final ActivityTheme theme) throws ObservableException
    {
        // Any null argument, or an update type not listed, including PicturePost, yields an empty
        // string.
        if (context != null && notification != null && theme != null)
        {
            // Colorized once with the theme's color and reused by the cases that name the contact.
            // The other cases format picture, list or appointment names instead.
            String contactName = StringUtils.colorizeText(context, theme.colorRes, notification.contactName);

            switch (notification.updateType) {
                case PictureCaptionChange:
                    return context.getString(
                            R.string.group_update_message_picture_caption_change,
                            notification.pictureName);
                case PictureCommentPost:
                    return context.getString(R.string.group_update_message_picture_comment_post);
                case PictureLike:
                    return context.getString(R.string.group_update_message_picture_like);
                case CalendarEventNew:
                    return context.getString(R.string.group_update_message_appointment_add);
                case CalendarEventChange:
                    return context
                            .getString(R.string.group_update_message_appointment_update, contactName,
                                    notification.appointmentName);
                case ListCommentPost:
                    return context.getString(R.string.group_update_message_list_commend,
                            notification.listName);
                case ListItemChange:
                    return context.getString(R.string.group_update_message_list_item_update,
                            contactName,
                            notification.listItemName);
                case ListItemCompleted:
                    return context.getString(R.string.group_update_message_list_item_complete,
                            contactName,
                            notification.listItemName);
                case ListItemDeleted:
                    return context.getString(R.string.group_update_message_list_item_delete,
                            contactName,
                            notification.listItemName);
                case ListItemNew:
                    return context
                            .getString(R.string.group_update_message_list_add, notification.listName);
                case MemberJoin:
                    return context.getString(R.string.group_update_message_member_join, contactName);
                case MemberLeft:
                    return context
                            .getString(R.string.group_update_message_member_member_left, contactName);
            }
        }
        return "";
    }

    public static void startDefaultGroupConversation(final Context context, final String groupUri)
    {
        // A null context or an empty groupUri is logged and ignored, and nothing is started.
        if (context == null)
        {
            BbmLog.logError("context is null, cannot start default group conversation");
        }
        else if (TextUtils.isEmpty(groupUri))
        {
            BbmLog.logError("groupUri is null, cannot start default group conversation");
        }
        else
        {
            // The future completes with the URI of the group's default conversation, not a name;
            // GroupNameResolver chooses it.
            ListenableFuture<String> groupName = resolveGroupNameAsync(groupUri);
            // directExecutor runs the starter on the thread that completes the future, or at once
            // if the future is already done.
            groupName.addListener(new GroupConversationStarter(groupName, context, groupUri),
                    MoreExecutors.directExecutor());
        }
    }

    public static String getMessageNotificationText(final Context context, final Message2 message, String snapshotText) throws ObservableException
    {
    	// snapshotText is both input and fallback. A null message, a type not listed, or a system
    	// message matching no branch returns it unchanged.
    	if( message != null )
        {
            // The Recalled and Deleted states override the message type, so a recalled photo still
            // reads as recalled.
            if (message.state == MessageState.Recalled)
            {
                // These two look up the string through the application instance rather than the
                // passed context.
                snapshotText = Alaskaki.getInstance().getString(R.string.conversation_message_recalled);
            }
            else if (message.state == MessageState.Deleted)
            {
                snapshotText = Alaskaki.getInstance().getString(R.string.conversation_message_deleted);
            }
            else
            {
                switch( message.type )
                {
                    case Text:
                        snapshotText = message.body;
                        break;

                    // Photo and sticker texts depend on direction: incoming picks the received
                    // string and outgoing picks the sent one.
                    case Photo:
                        snapshotText = context.getString( message.incoming ? R.string
                                .conversation_notification_picture_received : R.string
                                .conversation_notification_picture_sent);
                        break;

                    case Sticker:
                        snapshotText = context.getString( message.incoming ? R.string
                                .conversation_notification_sticker_received : R.string
                                .conversation_notification_sticker_sent);
                        break;

                    case System:
                        // Screenshot text needs the sender's contact, and until that contact is
                        // YES the incoming snapshotText is kept.
                        if(message.systemType == SystemMessageType.Screencap)
                        {
                            final Contact contact = Alaskaki.getPresenceModel().getGroupContact(message.senderUri);
                            if (contact.status == TriState.YES)
                            {
                        	    snapshotText = context.getString(R.string.screenshot_detected,  contact.displayName);
                            }
                        } else if(message.systemType == SystemMessageType.Expired) {
                            // Expired system messages use the expired-message text from
                            // ProtectionUtils.
                            snapshotText = ProtectionUtils.getExpiredMessageText(context);
                        }
                        break;

                    case Update:
                        // Update messages reuse getUpdateSnapshotText, which returns an empty
                        // string for unknown update types rather than the fallback.
                        snapshotText = getUpdateSnapshotText(context, message);
                        break;
                }
            }
        }
        return snapshotText;
    }

    public static void openGroupSettings(final Context context, final String groupUri)
    {
        Intent intent = new Intent( context, GroupSettingsActivity.class );
        intent.putExtra("groupUri", groupUri);
        context.startActivity(intent);
    }

    public static ImageFetcher getAvatarDisplayOptions(final Activity activity)
    {
        // Reuses the pool while the weak reference still holds it, and builds a new one on first
        // use or after it has been collected.
        BitmapPool pool = avatarCache == null ? null : avatarCache.get();
        if( pool == null )
        {
            final ImageOptions options = new ImageOptions();
            options.setMemoryCacheRatio(0.125f);
            pool = BitmapPool.create(options, activity);
            avatarCache = new WeakReference<>(pool);
        }
        // A new fetcher is made on each call. All of them share the pool as their image cache,
        // load the default avatar resource, and have disk caching and fade-in turned off.
        ImageFetcher fetcher = new ImageFetcher(activity, -1);
        fetcher.loadResourceImage(R.drawable.default_avatar);
        fetcher.diskCacheEnabled = false;
        fetcher.fadeIn = false;
        fetcher.imageCache = pool;
        return fetcher;
    }

    public static ListenableFuture<String> resolveGroupNameAsync(final String groupUri)
    {
        // An empty groupUri completes the future at once with an empty string; otherwise
        // GroupNameResolver completes it once the group's conversations settle.
        SettableFuture<String> groupName = SettableFuture.create();
        if (TextUtils.isEmpty(groupUri))
        {
            groupName.set( "" );
        }
        else
        {
            ConditionMonitor.watch(new GroupNameResolver(groupUri, groupName));
        }
        return groupName;
    }

    public static void openPictureComments( final Context context, final String groupUri, final String pictureUri )
    {
        if( context != null && !TextUtils.isEmpty( groupUri ) && !TextUtils.isEmpty( pictureUri ) )
        {
            final Intent intent = new Intent( context, GroupPictureCommentsActivity.class );
            intent.putExtra( "groupUri", groupUri );
            intent.putExtra( "pictureUri", pictureUri );
            // showComments is set to true here, while PictureCommentsOpener starts the same
            // activity without it.
            intent.putExtra( "showComments", true );
            context.startActivity( intent );
        }
    }

    public static void openListComments( final Context context, final String groupUri, final String listUri )
    {
        // Opens the comments screen directly, whereas openUpdateTarget first waits for list
        // membership to settle.
        if( context != null && !TextUtils.isEmpty( groupUri ) && !TextUtils.isEmpty( listUri ) )
        {
            final Intent intent = new Intent( context, GroupListsCommentActivity.class );
            intent.putExtra( "groupUri", groupUri );
            intent.putExtra( "listUri", listUri );
            context.startActivity( intent );
        }
    }

    public static void openGroupConversation( final Context context, final String groupUri, final String conversationUri )
    {
        // Empty URIs open nothing, and that covers an empty result from resolveGroupNameAsync.
        if( context != null && !TextUtils.isEmpty( groupUri ) && !TextUtils.isEmpty( conversationUri ) )
        {
            final Intent intent = new Intent( context, GroupConversationActivity.class );
            intent.putExtra( "groupUri", groupUri );
            intent.putExtra( "groupConversationUri", conversationUri );
            // REORDER_TO_FRONT brings an existing GroupConversationActivity to the front instead
            // of stacking a new one.
            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
            context.startActivity( intent );
        }
    }

    public static void openUpdateTarget(final Context context, final String groupUri, final String requestId, final String targetUri, final UpdateType updateType )
    {
        // requestId may be empty only for ListCommentPost. ListOpenTask then waits for the list
        // and item to settle and picks the screen from updateType.
        if( context != null && !TextUtils.isEmpty( groupUri ) && ( updateType == UpdateType.ListCommentPost || !TextUtils.isEmpty( requestId ) ) && !TextUtils.isEmpty( targetUri ) && updateType != null )
        {
            ConditionMonitor.watch(new ListOpenTask( requestId, targetUri, groupUri, updateType, context) );
        }
    }

    public static void openGroupProfile(final Context context, final String groupUri )
    {
        // Only the context is checked, and groupUri is passed through as given.
        if( context != null  )
        {
            final Intent intent = new Intent( context, ViewGroupProfileActivity.class );
            intent.putExtra( "groupUri", groupUri );
            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
            context.startActivity( intent );
        }
    }

    public static void openEventDetails( final Context context, final String groupUri, final String eventUri )
    {
        if( context != null && !TextUtils.isEmpty( groupUri ) && !TextUtils.isEmpty( eventUri ) )
        {
            // The event may still be loading, so opening is deferred to EventDetailsOpener, which
            // opens nothing if the event's status is NO.
            ConditionMonitor.watch(new EventDetailsOpener( eventUri, groupUri, context ) );
        }
    }

    public static android.support.v7.app.AlertDialog createDeleteGroupPictureDialog(final Activity activity, final DialogInterface.OnClickListener listener)
    {
    	final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
    			.setTitle(R.string.groups_dialog_delete_picture_title);
    	// content view is inflated from a layout resource
    	builder.setView(R.layout.layout_delete_group_picture);
    	// Both buttons share one listener, so it has to tell them apart by its which argument. The
    	// dialog is already showing when it is returned.
    	return builder
    			.setNegativeButton(R.string.cancel_narrowbutton, listener)
    			.setPositiveButton(R.string.delete, listener)
    			.show();
    }

    public static void startNewGroupChatDialog(final Context context, final String groupUri)
    {
        // Does nothing for a null context or an empty groupUri.
        if(context != null && !TextUtils.isEmpty(groupUri))
        {
            BbmLog.logWarning("Group Start New Chat Clicked", context.getClass());

            InputDialogFragment dialog = InputDialogFragment.newInputDialog();
            dialog.setTitleRes( R.string.new_chat_topic );
            dialog.setHintRes( R.string.groups_chat_topic );
            dialog.maxLength = 256;
            dialog.setNegativeButtonRes( R.string.cancel );
            dialog.setPositiveButtonRes( R.string.save );
            // The listener receives the dialog itself so it can read the typed topic, which
            // maxLength caps at 256 characters.
            dialog.positiveListener = new CreateGroupClickListener(dialog, context, groupUri);

            // The context must be a FragmentActivity here, and also an Activity for the
            // CreateGroupTask started on save.
            dialog.showDialog((android.support.v4.app.FragmentActivity) context);
        }
    }

    public static String getInvitationText( final FileItem item, String displayName )
    {
        // rejected is checked before declined, so an item with both flags gets the rejection text;
        // displayName is used only in that text.
        if( item.rejected )
        {
            return Alaskaki.getInstance().getString( R.string.invitation_rejected_invitee_not_protected_message, displayName );
        }
        else if (item.declined )
        {
            return Alaskaki.getInstance().getString( R.string.pending_invite_declined );
        }
        return Alaskaki.getInstance().getString( R.string.chat_participant_invited );
    }

    /**
     * Get the ignore notification key for a group or group chat.
     *
     * @param groupUri The group URI for which the ignore notification key is being retrieved.
     * @param pingLcAndImageString The suffix appended to the group URI.
     * @return The group URI followed by the suffix, or an empty string if either input is empty.
     */
    public static String getGroupIgnoreNotificationKey(final String groupUri, final String pingLcAndImageString)
    {
        String notificationKey = "";

        if(!TextUtils.isEmpty(groupUri) && !TextUtils.isEmpty(pingLcAndImageString))
        {
            // For example, g1 and _ping give g1_ping.
            notificationKey = groupUri + pingLcAndImageString;
        }
        else
        {
            BbmLog.logWarning("invalid input in getGroupIgnoreNotificationKey: %s, %s",
                    groupUri, pingLcAndImageString);
        }
        return notificationKey;
    }

}
