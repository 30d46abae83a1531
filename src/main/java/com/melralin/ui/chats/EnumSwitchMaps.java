/*
 * Lookup tables that turn an enum constant into a small case number for switches over
 * NotificationType2, MessageStatus2, TriState, AdKind and FeedItemType. Each array is indexed by a
 * constant's ordinal() and sized from values().length when the class initializes, so its slots
 * follow the enum's runtime order. Listed constants get numbers counting up from 1 in the order
 * written here, and any other constant keeps the default 0, which matches no numbered case.
 */
package com.melralin.ui.chats;

import com.melralin.ads.AdKind;
import com.melralin.bali.ui.feed.FeedItemType;
import com.melralin.model.NotificationType2;
import com.melralin.model.MessageStatus2;
import com.melralin.util.TriState;

final class EnumSwitchMaps {

    /**
     * This table is allocated first: static initializers run in textual order, so this declaration
     * completes before the static block writes into it.
     */
    static final int[] $SwitchMap$com$melralin$model$ContactUpdateType = new int[NotificationType2.values().length];
    static final int[] $SwitchMap$com$melralin$model$SendStatus;
    static final int[] $SwitchMap$com$melralin$util$TriState;
    static final int[] $SwitchMap$com$melralin$ads$AdFormat;
    static final int[] $SwitchMap$com$melralin$bali$ui$feed$FeedItemType;

    static {
        // Each write sits in its own try so that a constant missing from the enum loaded at run
        // time raises NoSuchFieldError for that entry alone; the error is swallowed, that slot
        // stays 0, and the remaining entries are still written.
        try {
            $SwitchMap$com$melralin$model$ContactUpdateType[NotificationType2.PersonalMessage.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$ContactUpdateType[NotificationType2.NowPlayingMessage.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$ContactUpdateType[NotificationType2.Avatar.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$ContactUpdateType[NotificationType2.SharedPhoto.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$ContactUpdateType[NotificationType2.NewContact.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$ContactUpdateType[NotificationType2.DisplayName.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$ContactUpdateType[NotificationType2.Protected.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // The other four tables are allocated inside the static block, each just before its own
        // writes.
        $SwitchMap$com$melralin$model$SendStatus = new int[MessageStatus2.values().length];
        try {
            $SwitchMap$com$melralin$model$SendStatus[MessageStatus2.Sent.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$SendStatus[MessageStatus2.Pending.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$model$SendStatus[MessageStatus2.Failed.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // For example a TriState of YES is looked up at YES.ordinal() and yields 3, MAYBE yields 1
        // and NO yields 2, whatever order TriState declares them in.
        $SwitchMap$com$melralin$util$TriState = new int[TriState.values().length];
        try {
            $SwitchMap$com$melralin$util$TriState[TriState.MAYBE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$util$TriState[TriState.NO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$util$TriState[TriState.YES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melralin$ads$AdFormat = new int[AdKind.values().length];
        try {
            $SwitchMap$com$melralin$ads$AdFormat[AdKind.Display.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$ads$AdFormat[AdKind.Channel.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Nine FeedItemType constants are mapped, 1 for CHANNEL through 9 for GROUP; any
        // FeedItemType constant not listed here reads as 0.
        $SwitchMap$com$melralin$bali$ui$feed$FeedItemType = new int[FeedItemType.values().length];
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.CHANNEL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.AD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.ADMOB_NATIVE_CONTENT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.ADMOB_NATIVE_APP_INSTALL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.ADMOB_BANNER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.FACEBOOK_NATIVE_AD.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.FEATUREDCHANNEL.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.CONTACT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$melralin$bali$ui$feed$FeedItemType[FeedItemType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
