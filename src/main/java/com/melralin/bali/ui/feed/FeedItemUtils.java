/*
 * Static, stateless helpers for feed cards. They parse string timestamps and size a card's picture
 * view against the screen width, either fitted to the image or collapsed, with or without
 * animation. They also derive the card padding from the card's corner radius and elevation, and
 * build the name, text and subtitle strings shown for a group update.
 */
package com.melralin.bali.ui.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.group.ChannelItem;
import com.melralin.group.Contact;
import com.melralin.group.Group;
import com.melralin.group.GroupEventType;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.ViewAnimations;
import com.melralin.util.image.ImageUtil;

public class FeedItemUtils {
    /**
     * Returns the parsed value, or 0 with a debug log when parsing fails; Long.parseLong throws
     * NumberFormatException for null, empty and non-numeric input alike. For example, "1500" gives
     * 1500 and "abc" gives 0.
     */
    public static long parseTimestamp(String timestamp) {
        long timestampLong = 0;
        try {
            timestampLong = Long.parseLong(timestamp);
        }
        catch (NumberFormatException e) {
            AppLog.logDebugFor("Parsing Channel timestamp", FeedItemUtils.class, new Object[0]);
        }
        return timestampLong;
    }


    /**
     * Sizes the picture to the usable card width while keeping the image's aspect ratio. The
     * usable width is the screen width minus two avatar margins and two card paddings. With a 1080
     * px screen, a 16 px margin and a 10 px padding, that is 1080 - 32 - 20 = 1028; an 800x400
     * image then gets height 1028 * 400 / 800 = 514.
     */
    public static void fitPictureView(ObservingImageView picture, Context context, boolean animate) {
        // Does nothing unless the view, its observable image and the loaded image are all present.
        if ((picture != null) && (picture.getObservableImage() != null) && (picture.getObservableImage().get() != null)) {
            Point size = new Point();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getSize(size);
            int imageHeight = picture.getObservableImage().get().getHeight();
            int imageWidth = picture.getObservableImage().get().getWidth();
            int margin = ((int)context.getResources().getDimension(R.dimen.avatar_title_margin));
            // Zero-sized images are skipped, since both dimensions are used as divisors below.
            if ((imageHeight != 0) && (imageWidth != 0)) {
                // Multiplying before dividing keeps integer precision; dividing first would
                // truncate the ratio to 0 or 1.
                int scaledHeight = ((size.x - (margin * 2)) - (FeedItemUtils.getCardPadding(context.getResources()) * 2)) * imageHeight / imageWidth;
                int maxHeight = ImageUtil.getMaxBitmapDimension(context);
                if (scaledHeight > maxHeight) {
                    // The height is capped at the maximum bitmap dimension, and the width is
                    // narrowed to keep the ratio. For example, a 400x2000 image with a 1024 cap
                    // gets width 400 * 1024 / 2000 = 204.
                    picture.getLayoutParams().width = imageWidth * maxHeight / imageHeight;
                    if (!animate) {
                        picture.getLayoutParams().height = maxHeight;
                        picture.requestLayout();
                    }
                    else {
                        // The animation starts from the current layout-params height, not the
                        // measured view height.
                        ViewAnimations.expandToHeight(picture, picture.getLayoutParams().height, maxHeight);
                    }
                }
                else if (!animate) {
                    // In this branch only the height changes; the width keeps whatever the layout
                    // params already held.
                    picture.getLayoutParams().height = scaledHeight;
                    picture.requestLayout();
                }
                else {
                    ViewAnimations.expandToHeight(picture, picture.getLayoutParams().height, scaledHeight);
                }
            }
        }
    }

    /**
     * Restores the full usable card width and shrinks the height to the fixed collapsed dimension.
     * It has the same presence checks as fitPictureView.
     */
    public static void collapsePictureView(ObservingImageView picture, Context context, boolean animate) {
        if ((picture != null) && (picture.getObservableImage() != null) && (picture.getObservableImage().get() != null)) {
            int collapsedHeight = ((int)context.getResources().getDimension(R.dimen.updates_fragment_collapsed_picture_height));
            Point size = new Point();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getSize(size);
            picture.getLayoutParams().width = size.x - (((int) context.getResources().getDimension(R.dimen.avatar_title_margin)) * 2) - (FeedItemUtils.getCardPadding(context.getResources()) * 2);
            if (animate) {
                // Animates from the view's measured height, unlike fitPictureView, which starts
                // from the layout-params height.
                ViewAnimations.expandToHeight(picture, picture.getHeight(), collapsedHeight);
            }
            else {
                picture.getLayoutParams().height = collapsedHeight;
                picture.requestLayout();
            }
        }
    }


    /**
     * Delegates to the Resources overload.
     */
    public static int getCardPadding(Context context) {
        return FeedItemUtils.getCardPadding(context.getResources());
    }

    /**
     * The space each side of a featured channel's avatar card: the card's own shadow padding.
     */
    public static int getAvatarMargin(Context context) {
        return FeedItemUtils.getCardPadding(context);
    }

    /**
     * The padding is 0.4747 times the card radius plus the card elevation, truncated to an int.
     * For example, a radius of 8 px and an elevation of 4 px give 3.7976 + 4 = 7.7976, which
     * becomes 7.
     */
    public static int getCardPadding(Resources res) {
        return ((int)((res.getDimension(R.dimen.feeds_list_item_card_view_radius) * 0.4747) + res.getDimension(R.dimen.feeds_list_item_card_view_elevation)));
    }

    /**
     * Returns {name, text, subTitle} for one group update. The text holds HTML (the MemberLeft
     * case adds <b> tags), so raw values from the update are escaped with TextUtils.htmlEncode.
     * The name is the group contact's chosen display name when the contact is found, else the
     * update's escaped contactName.
     */
    public static String[] buildUpdateText(GroupEventType changeType, Context context, ChannelItem update, Group group) {
        String text = "";
        String subTitle = "";
        String name = null;
        Contact ci = Alaskaki.getGroupModel().getGroupContact(update.contactUri);
        if(ci == null) {
            name = TextUtils.htmlEncode(update.contactName);
        }
        else {
            name = MessageTextHelper.pickDisplayName(MessageTextHelper.resolveRequester(ci), ci);
        }
        String itemName = TextUtils.htmlEncode(update.itemName);
        String listName = TextUtils.htmlEncode(update.title);
        // The mapping has two steps: the event type picks an index, then the index picks the
        // strings. Types not listed keep -1 and reach the default branch.
        int caseIndex = -1;
        switch(changeType) {
            case PicturePost: {
                caseIndex = 0;
                break;
            }
            case PictureCommentPost: {
                caseIndex = 1;
                break;
            }
            case PictureLike: {
                caseIndex = 2;
                break;
            }
            case PictureCaptionChange: {
                caseIndex = 3;
                break;
            }
            case ListCommentPost: {
                caseIndex = 4;
                break;
            }
            case ListItemNew: {
                caseIndex = 5;
                break;
            }
            case ListItemChange: {
                caseIndex = 6;
                break;
            }
            case ListItemDeleted: {
                caseIndex = 7;
                break;
            }
            case ListItemCompleted: {
                caseIndex = 8;
                break;
            }
            case CalendarEventNew: {
                caseIndex = 9;
                break;
            }
            case CalendarEventChange: {
                caseIndex = 10;
                break;
            }
            case MemberJoined: {
                caseIndex = 11;
                break;
            }
            case MemberLeft: {
                caseIndex = 12;
                break;
            }
        }
        switch(caseIndex) {
            // In cases 0 to 10 the name is placed into the text and then cleared, so the first
            // returned element is an empty string.
            case 0: {
                text = context.getString(R.string.update_list_group_pic_added_message, name);
                subTitle = context.getString(R.string.update_list_list_new_picture_sub_title);
                name = "";
                break;
            }
            case 1: {
                text = context.getString(R.string.update_list_group_pic_comment_message, name);
                subTitle = context.getString(R.string.update_list_comment_sub_title);
                name = "";
                break;
            }
            case 2: {
                text = context.getString(R.string.update_list_group_list_picture_like, name);
                subTitle = context.getString(R.string.update_list_comment_picture_like_title);
                name = "";
                break;
            }
            case 3: {
                // For caption changes the name goes into the text, not into the subtitle.
                text = context.getString(R.string.update_list_group_pic_caption_changed_message, name);
                subTitle = context.getString(R.string.update_list_list_picture_sub_title);
                name = "";
                break;
            }
            case 4: {
                text = context.getString(R.string.update_list_group_list_commented_message, name, listName);
                subTitle = context.getString(R.string.update_list_comment_sub_title);
                name = "";
                break;
            }
            case 5: {
                text = context.getString(R.string.update_list_group_list_item_added_message, name, itemName, listName);
                subTitle = context.getString(R.string.update_list_new_list_item_sub_title);
                name = "";
                break;
            }
            case 6: {
                text = context.getString(R.string.update_list_group_list_item_updated_message, name, itemName, listName);
                subTitle = context.getString(R.string.update_list_list_item_sub_title);
                name = "";
                break;
            }
            case 7: {
                text = context.getString(R.string.update_list_group_list_item_deleted_message, name, itemName, listName);
                subTitle = context.getString(R.string.update_list_list_item_sub_title);
                name = "";
                break;
            }
            case 8: {
                text = context.getString(R.string.update_list_group_list_item_completed_message, name, itemName, listName);
                subTitle = context.getString(R.string.update_list_list_item_sub_title);
                name = "";
                break;
            }
            case 9: {
                text = context.getString(R.string.update_list_group_new_event_message, name, listName);
                subTitle = context.getString(R.string.update_list_new_event_sub_title);
                name = "";
                break;
            }
            case 10: {
                text = context.getString(R.string.update_list_group_event_updated_message, name, listName);
                subTitle = context.getString(R.string.update_list_changed_event_sub_title);
                name = "";
                break;
            }
            case 11: {
                // For a join, the text carries the group name, and the member's resolved name is
                // returned in the first slot.
                text = context.getString(R.string.update_list_group_joined_group_message, TextUtils.htmlEncode(group.name));
                subTitle = context.getString(R.string.update_list_group_member_sub_title);
                break;
            }
            case 12: {
                // Built by concatenation rather than a format string: the left message, then the
                // escaped group name in bold, then a period.
                text = context.getString(R.string.chat_participant_left) + " <b>" + TextUtils.htmlEncode(group.name) + "</b>.";
                subTitle = context.getString(R.string.update_list_group_member_sub_title);
                break;
            }
            default: {
                // For unmapped types the first slot holds the enum constant's name, and the text
                // and subtitle stay empty strings.
                name = changeType.toString();
                break;
            }
        }
        return new String[]{name, text, subTitle};
    }
}
