/*
 * Turns an observable list of ConversationItem entries into chat list rows of three kinds: server
 * sponsored ads, client native ads from AdMob or Facebook, and ordinary one-to-one, channel or
 * group conversations. newView picks a layout from the item's flags, inflates it and stores a
 * holder as the view's tag. bindView later reads that tag back and fills it, so the holder class
 * newView chose must match the branch bindView takes. Sponsored ads get viewability trackers and
 * Rendered events, client ads are attached to their SDK views, and conversation rows read
 * messages, contacts and call state from the app models. release and close let the owner
 * unregister Facebook ads and dispose the adapter.
 */
package com.melralin.ui.chats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.ads.AdRepository;
import com.melralin.ads.AdUtils;
import com.melralin.ads.ChatListAd;
import com.melralin.ads.AdRecord;
import com.melralin.ads.TrackAdAction;
import com.melralin.ads.TrackAdSlotKind;
import com.melralin.ads.Ad;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.async.ObservableVar;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.bali.ui.banner.ScrollImpressionTracker;
import com.melralin.call.CallManager;
import com.melralin.group.Group;
import com.melralin.group.MessageState;
import com.melralin.model.Conversation;
import com.melralin.model.ContactFlag;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessagePriority2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.model.RecallStatus;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.telemetry.ErrorCode;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MultiAvatarView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.ui.activities.CategoryResolver;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.ui.activities.MainActivity;
import com.melralin.ui.messages.MessageViewHelper;
import com.melralin.util.AttachmentItem;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.GroupHelper;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;
import com.melralin.util.image.LegacyImageLoader;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getItem, getItems and dispose are inherited rather than declared here. The item at a position
 * decides both the layout newView inflates and the branch bindView takes.
 */
public final class ChatListAdapter extends StableIdListAdapter {
    /**
     * Passed unchanged to each ScrollImpressionTracker that bindView builds for a sponsored ad,
     * and used nowhere else in this class.
     */
    private final ScrollBoundsTracker viewabilityFactory;
    /**
     * Used for inflation, strings, colors and drawables. When ads are enabled, bindView casts it
     * to MainActivity to read foregroundState, so sponsored ad rows need a MainActivity here.
     */
    Activity activity;
	/**
	 * Loads avatars for sponsored ads and channel conversations. The AdMob and Facebook avatar
	 * helpers look in its imageCache first, so a cached drawable is shown without starting a new
	 * load.
	 */
	private final LegacyImageLoader imageLoader;

    /**
     * The list goes to the superclass as the data source. The other three arguments are kept for
     * newView, bindView and the avatar helpers.
     */
    public ChatListAdapter(ObservableValue<List<ConversationItem>> chatList, Activity activity, LegacyImageLoader imageLoader, ScrollBoundsTracker viewabilityFactory) {
        super(chatList);
		this.activity = activity;
        this.imageLoader = imageLoader;
        this.viewabilityFactory = viewabilityFactory;
    }
	
    /**
     * Items are keyed by display name, so two chats that show the same name return equal keys.
     */
    @Override
    public final Object getKey(Object item) {
        return ((ConversationItem) item).getDisplayName();
    }
	
    /**
     * Fills a view that newView built for an item of the same kind. Each branch casts
     * view.getTag() to the holder class newView created, so a view of the wrong kind throws
     * ClassCastException. isAd rows are server sponsored ads, isChatListAd rows are SDK native
     * ads, and every other row is a conversation.
     */
    @Override
    public final void bindView(View view, Object item) throws ObservableException {
        ConversationItem chatListItem = (ConversationItem) item;

        if(chatListItem.isAd) {
            if (!chatListItem.isAd) {
                BbmLog.logError("Unexpected chat item type. Expecting to be an server ad");
            }
            // A null adminEntity is only logged, and the row keeps whatever it showed before.
            if (chatListItem.adminEntity == null) {
                BbmLog.logError("The chat list item ad should not be null.");
            }
            else {
                Ad ad = chatListItem.adminEntity;
                // The holder's position was fixed when newView ran. Copying it onto the item ties
                // the item to the position of the row now showing it.
                SponsoredAdHolder holder = (SponsoredAdHolder)view.getTag();
                chatListItem.position = holder.position;

				// The check runs before holder.adItem is overwritten, so a recycled row now
				// showing a different Ad object gets a new tracker below. Ads are compared by
				// reference, so an equal but distinct Ad object counts as changed.
				boolean adChanged = holder.adItem != ad;
				holder.adItem = ad;
				// Avatar source order is ad.image, then ad.sponsorImage, else hidden. Example: a
				// blank image with a set sponsorImage loads sponsorImage, and the avatar is made
				// visible again if an earlier bind hid it.
				if (!StringUtils.isBlank(ad.image)) {
					holder.avatar.setVisibility(View.VISIBLE);
					imageLoader.loadImage(ad.image, holder.avatar);
				} else if (!StringUtils.isBlank(ad.sponsorImage)) {
					imageLoader.loadImage(ad.sponsorImage, holder.avatar);
					holder.avatar.setVisibility(View.VISIBLE);
				} else {
					holder.avatar.setVisibility(View.GONE);
				}
				
				String displayName;
				// The header wins over sponsorName. When both are blank the title is hidden rather
				// than left empty.
				if (StringUtils.isBlank(ad.header)) {
					displayName = ad.sponsorName;
				} else {
					displayName = ad.header;
				}
				if (!StringUtils.isBlank(displayName)) {
					holder.title.setVisibility(View.VISIBLE);
					holder.title.setText(displayName);
				} else {
					holder.title.setVisibility(View.GONE);
				}

                holder.body.setText(ad.description);
                holder.body.setVisibility(View.VISIBLE);
                // Promotion, viewability tracking and the Rendered event happen only when ads are
                // enabled. The label and button below are set either way.
                if (Alaskaki.getConversationModel().areAdsEnabled()) {
                    Alaskaki.getConversationModel().promotePrePositionedAd(holder.adItem);
                    ObservableVar<Boolean> foregroundState = ((MainActivity)this.activity).foregroundState;

					// An ad already marked viewed gets no tracker, and the else branch drops any
					// tracker still on the holder from an earlier bind.
					if (!holder.adItem.isViewed) {
						// The conversation model is cast to AdRepository, so it must implement
						// that type. A MAYBE state on the global is only logged, and its json is
						// still read below.
						AttachmentItem mraidViewabilityDefined = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("viewThreshold");
                        if (mraidViewabilityDefined.state == TriState.MAYBE) {
                            BbmLog.logWarning("viewThreshold global parameter existence is MAYBE. Ignoring viewThreshold global");
                        }
                        // Get the percent visibility threshold and duration from ad metadata
						int thresholdPercentage = AdUtils.getScreenPercentage(holder.adItem, TrackAdAction.Viewed);
                        // Default view threshold is 1500
                        int thresholdDurationTrackSeconds = mraidViewabilityDefined.json.optInt("value", 1500);
                        // When the global json has no "value" key, 1500 is passed to getScreenTime
                        // as its default. The duration that comes back goes into the tracker along
                        // with the screen percentage for Viewed.
                        int thresholdDurationMetadata = AdUtils.getScreenTime(holder.adItem, TrackAdAction.Viewed, thresholdDurationTrackSeconds);
						// The tracker is built once per holder and again when the holder is
						// bound to a different ad. A later bind of the same ad keeps the existing
						// tracker with the ad, thresholds and position it was created with.
						if (holder.impressionTracker == null || adChanged) {
							holder.impressionTracker = new ScrollImpressionTracker(holder.adItem, view, viewabilityFactory, foregroundState, TrackAdAction.Viewed, thresholdPercentage, thresholdDurationMetadata, holder.position);
						}
					} else {
                        holder.impressionTracker = null;
                    }
					// Track the ad as rendered
					Alaskaki.getConversationModel().adStore2.recordAction(holder.adItem, TrackAdAction.Rendered, TrackAdSlotKind.Banner);
                }

                // Only the Display subtype sets the sponsored label and button. Any other subtype
                // hides the button and logs the ad id, and sponsoredLabel keeps whatever text the
                // view already had.
                switch (holder.adItem.subType) {
                    case Display: {
                        holder.sponsoredLabel.setText(this.activity.getString(R.string.chat_list_sponsored_content));

						// "NO_BUTTON" in callToAction hides the button. A blank callToAction shows
						// the generic open string, and any other value is shown as given.
						if (TextUtils.equals(ad.callToAction, "NO_BUTTON")) {
							holder.actionButton.setVisibility(View.GONE);
						} else {
							if (StringUtils.isBlank(ad.callToAction)) {
								holder.actionButton.setVisibility(View.VISIBLE);
								holder.actionButton.setText(this.activity.getString(R.string.open));
							} else {
								holder.actionButton.setVisibility(View.VISIBLE);
								holder.actionButton.setText(ad.callToAction);
							}
						}
                        break;
					}
                    default:
                        holder.actionButton.setVisibility(View.GONE);
                        BbmLog.logError("Failed to set the button image for adId=" +  holder.adItem.id + " due to unrecognized ad subtype=" + holder.adItem.subType);
                }
            }

        } else if (chatListItem.isChatListAd) {
			BbmLog.logDebug("updateClientAdview");
			
            if(!chatListItem.isChatListAd) {
                BbmLog.logError("Unexpected ChatListItem type. Expected chatListItem with type clientAd");
            }
            else {
                // A null channelEntity is only logged and the row is left as it was.
                ChatListAd chatListItemClientAd = chatListItem.channelEntity;
                if (chatListItemClientAd == null) {
                    BbmLog.logError("The chat list item clientAd should not be null");
                }
                else {
                    // Each native type has a binder that casts the tag to the holder newView made
                    // for that type. ADMOB_BANNER rows are not touched here.
                    switch (chatListItemClientAd.adType) {
                        case ADMOB_BANNER:
                            break;
						case ADMOB_NATIVE_CONTENT: {
							bindAdMobNativeContent(view, chatListItem);
                            break;
                        }
                        case ADMOB_NATIVE_APP_INSTALL: {
							bindAdMobNativeAppInstall(view, chatListItem);
                            break;
                        }
                        case FACEBOOK_NATIVE_AD: {
							bindFacebookAd(view, chatListItem);
                            break;
                        }
                        default: {
                            BbmLog.logError("Insert Ad in Chat List: Unexpected clientAd type %s", chatListItemClientAd.adType.toString());
                            break;
                        }
                    }
                }
            }
        } else { // bind RowViewHolder with conversation item
            // The title goes back to normal weight first because a recycled row may still be bold
            // from an unread chat. Later branches set bold again where needed.
            RowViewHolder holder = (RowViewHolder) view.getTag();
            holder.title.setTypeface(null, Typeface.NORMAL);
            String draft = null, messageText;
            InlineImageTextView messageView = holder.message;
            this.activity.getResources().getColor(R.color.brightstyle_secondaryTextColor);
            // Non-group items describe a Conversation from the messaging model. Group items take
            // the final branch and read a group conversation from the presence model.
            if (!chatListItem.isGroup) {
                Conversation conversation = chatListItem.conversation;
                List<String> participantUris = conversation.participants;
                StringBuilder chatTitleBuilder = new StringBuilder();
                List<Contact2> contacts = new ArrayList<Contact2>(participantUris.size());
                boolean hasSubject = !StringUtils.isBlank(conversation.subject);
                holder.muteIcon.setVisibility(MessageTextHelper.isNotExpired(conversation) ? View.VISIBLE : View.GONE);

                // read all the participant contacts
                for (int i = 0; i < participantUris.size(); i++) {
                    // Contacts are looked up once and reused for both the title and the avatar.
                    Contact2 contact = Alaskaki.getMessagingModel().getContact(participantUris.get(i));
                    contacts.add(contact);
                }
                if (hasSubject) {
                    chatTitleBuilder.append(conversation.subject);
                } else {
                    // Conversation doesn't have a subject so title is the list of participant names
                    for (int i = 0; i < contacts.size(); i++) {
                        Contact2 contact = contacts.get(i);
                        String displayName = MessageTextHelper.getDisplayName(contact);
                        // A separator is added only before a non-empty name that is not first.
                        // Example: names "Ann" and "Bo" give "Ann, Bo", while "Ann" and "" give
                        // "Ann".
                        if (i > 0 && !TextUtils.isEmpty(displayName)) {
                            chatTitleBuilder.append(", ");
                        }
                        chatTitleBuilder.append(displayName);
                    }
                }
                // The last message comes from the cache, keyed by the last path segment of the
                // conversation URI and lastMessageId. Its fields and senderUri are read below with
                // no null check, so the cache must hold that message.
                Message2 message = Alaskaki.getMessagingModel().getCachedMessage(MessageTextHelper.getLastPathSegment(conversation.conversationUri), conversation.lastMessageId);
                Contact2 lastMessageSender = Alaskaki.getMessagingModel().getContact(message.senderUri);
                // Channel titles are rebuilt through the channel_chats_list_item format, with the
                // group name as the first argument and the built title as the second. A blank
                // built title falls back to the last sender's name. Example: no subject and no
                // participants gives an empty title, so the sender's name is used.
                if (chatListItem.conversation.channel) {
                    String tempString = chatTitleBuilder.toString();
                    chatTitleBuilder.setLength(0);
                    if (StringUtils.isBlank(tempString)) {
                        tempString = MessageTextHelper.getDisplayName(lastMessageSender);
                    }
                    final String CHANNEL_CHATS_LIST_ITEM_FORMAT = this.activity.getString(R.string.channel_chats_list_item);
                    chatTitleBuilder.append(String.format(CHANNEL_CHATS_LIST_ITEM_FORMAT, chatListItem.group.name, tempString));
                }
                // With no participants, a chat that is neither a channel nor has a subject shows
                // the empty-chat string instead of a blank title.
                if (participantUris.size() == 0) {
                    if (conversation.channel || hasSubject) {
                        holder.title.setText(chatTitleBuilder.toString());
                    } else {
                        holder.title.setText(R.string.chats_empty_chat);
                    }
                } else {
                    holder.title.setText(chatTitleBuilder.toString());
                }
                // Team chats use a fixed drawable and the primary border color whatever their
                // channel or participant state.
                if (conversation.teamChat) {
                    holder.avatar.setBorderColor(this.activity.getResources().getColor(R.color.primaryColor));
                    holder.avatar.setContent(R.drawable.teamchat_chats);
                } else {
                    holder.avatar.setBorderColor(this.activity.getResources().getColor(R.color.avatar_circular_border_color));
                    // A channel conversation the user does not own shows the channel avatar.
                    // Otherwise the participant rules below apply.
                    if (conversation.channel && !conversation.channelOwner) {
                        holder.avatar.setChannelContent(chatListItem.group, imageLoader);
                    } else if (participantUris.size() == 0) {
                        BbmLog.logDebug("ChatFragment - number of participants reported as 0");
                        holder.avatar.setContent(R.drawable.default_avatar);
                    } else {
                        holder.avatar.setContent(contacts);
                    }
                }

                // Draw the second row of the list-item
                if (!conversation.guarded) {
                    // Private items replace the last-message preview with the writing-a-message
                    // string. Guarded conversations skip that check and always use the
                    // getMessageSpanned overload with a null CategoryResolver.
                    if (chatListItem.isPrivate) {
                        holder.message.setText(this.activity.getResources().getString(R.string.conversation_is_writing_a_message));
                    } else {
                        if (message.type != MessageType.Expired && message.priority == MessagePriority2.High) {
                            this.activity.getResources().getColor(R.color.chat_bubble_alert_text_incoming);
                        }
                        holder.message.setText(MessageTextHelper.getMessageSpanned(this.activity, Alaskaki.getMessagingModel(), message));
                    }
                } else {
                    if (message.type != MessageType.Expired && message.priority == MessagePriority2.High) {
                        this.activity.getResources().getColor(R.color.chat_bubble_alert_text_incoming);
                    }
                    holder.message.setText(MessageTextHelper.getMessageSpanned((Context) this.activity, Alaskaki.getMessagingModel(), message, (CategoryResolver) null));
                }

                // A non-empty draft replaces the preview text set above. Whether it is empty also
                // decides the incoming bubble drawable below.
                draft = conversation.draft.optString("message");
                if (!TextUtils.isEmpty(draft)) {
                    messageView.setText(draft);
                }

                Drawable messageDrawable;
                // Incoming messages use the bubble drawable and make the title bold while unread
                // and not expired. Recalled outgoing messages and the general case go through
                // getMessageDrawable. Non-deleted outgoing picture or file transfers take their
                // own branch.
                if (message.incoming) {
					messageDrawable = MessageViewHelper.getBubbleDrawable(this.activity.getResources(), message, TextUtils.isEmpty(draft));
                    if (message.type != MessageType.Expired && message.status != MessageStatus2.Read) {
                        holder.title.setTypeface(null, Typeface.BOLD);
                    } else {
                        holder.title.setTypeface(null, Typeface.NORMAL);
                    }
                } else if (message.recallStatus != RecallStatus.Unspecified) {
					messageDrawable = MessageViewHelper.getMessageDrawable(this.activity.getResources(), message, draft, conversation);
                } else if (!message.deleted && (message.type == MessageType.PictureTransfer || message.type == MessageType.FileTransfer)) {
                    // outgoing picture or file transfer
                    Contact2 fileSender = null;
                    if (message.type == MessageType.PictureTransfer) {
                        // A message with a non-empty ephemeral json takes the transfer id from its
                        // pictureTransferId entry; other messages use the pictureTransferId field.
                        FileTransfer2 fileTransfer = Alaskaki.getMessagingModel().getPictureTransfer(message.ephemeral.length() > 0 ?
                                message.ephemeral.optString("pictureTransferId") : message.pictureTransferId);
                        fileSender = Alaskaki.getMessagingModel().getContact(fileTransfer.userUri);
                    } else if (!TextUtils.isEmpty(message.fileTransferId)) {
                        FileTransfer fileTransfer = Alaskaki.getMessagingModel().getFileTransfer(message.fileTransferId);
                        fileSender = Alaskaki.getMessagingModel().getContact(fileTransfer.senderUri);
                    }
                    // The message drawable is used only when the transfer's sender has the
                    // FileTransferStatus flag; otherwise the available icon is shown.
                    if (fileSender != null && fileSender.hasFlag(ContactFlag.FileTransferStatus)) {
						messageDrawable = MessageViewHelper.getMessageDrawable(this.activity.getResources(), message, draft, conversation);
                    } else {
                        messageDrawable = this.activity.getResources().getDrawable(R.drawable.ic_item_message_available);
                    }
                } else {
					messageDrawable = MessageViewHelper.getMessageDrawable(this.activity.getResources(), message, draft, conversation);
                }
                // Set key exchange message status and text
                if (message.type == MessageType.KeyExchange) {
					// Key exchange messages wrap the chosen drawable with their status and replace
					// the preview with a protection hint, which overrides any draft shown earlier.
					messageDrawable = MessageViewHelper.resolveStatusDrawable(this.activity.getResources(), message, messageDrawable);
                    messageText = ProtectionUtils.getKeyExchangeHint(message, this.activity);
                    holder.message.setText(messageText);
                }
                // Set message status
                if (message.type == MessageType.Expired) {
                    // Expired messages end with the read icon whatever drawable was chosen above.
                    messageDrawable = this.activity.getResources().getDrawable(R.drawable.ic_item_message_read);
                }
                if(message.type == MessageType.TextWithContext) {
                    // An outgoing reply whose referenced message is a Screencap also shows the
                    // read icon. A null referenced message keeps the earlier drawable.
                    Message3 referencedMessage = Alaskaki.getMessagingModel().getReferencedMessage(message.textMessageContextId);
                    if(referencedMessage != null && referencedMessage.type == MessageContentType2.Screencap && !message.incoming)
                        messageDrawable = this.activity.getResources().getDrawable(R.drawable.ic_item_message_read);
                }
				// The drawable is applied once, after all overrides. An active call below can
				// still replace it.
				MessageViewHelper.setStatusDrawable(this.activity.getResources(), holder.message, messageDrawable);

                // A zero or negative timestamp blanks the date instead of formatting it.
                if (message.timestamp > 0) {
                    holder.date.setText(DateFormatHelper.formatDateTime(this.activity, message.timestamp));
                } else {
                    holder.date.setText("");
                }
                // The date and call views are reset on every bind so a recycled row does not keep
                // an earlier call state.
                holder.date.setVisibility(View.VISIBLE);
                holder.inCallIcon.setVisibility(View.GONE);
                holder.callProgress.setVisibility(View.GONE);

                // Call status is shown only for chats that are not guarded and not channels and
                // have at least one participant. Only the first participant is checked against the
                // call manager.
                if (!conversation.guarded && !conversation.channel && participantUris.size() > 0) {
                    Contact2 callPeer = Alaskaki.getMessagingModel().getContact(participantUris.get(0));
                    final CallManager callManager = CallManager.getInstance(this.activity);
                    boolean hasCall = callManager.isActiveCallWithContact(callPeer);
                    boolean inVoicecallWithContact = callManager.isConnectedToContact(callPeer);
                    boolean muted = callManager.isMuted();
                    long duration = callManager.getCallDuration();
                    String callStatus = null;
                    if (hasCall) {
                        holder.callProgress.setVisibility(View.VISIBLE);
                        // A call state of 2 shows the calling string; every other state of an
                        // active call shows the connecting string.
                        if (callManager.getCallState() == 2) {
                            callStatus = this.activity.getString(R.string.voicecall_status_calling);
                        } else {
                            callStatus = this.activity.getString(R.string.voicecall_status_connecting);
                        }
                    } else if (inVoicecallWithContact) {
                        holder.callProgress.setVisibility(View.GONE);
                        // A connected call shows its formatted duration with a muted, secure or
                        // plain label, tested in that order, so a muted secure call shows the
                        // muted label.
                        String shortDuration = CommonUtils.formatDurationMillis(duration);
                        if (muted) {
                            callStatus = this.activity.getString(R.string.voicecall_status_duration_while_mute, shortDuration);
                        } else if (callManager.isSecureCall()) {
                            callStatus = this.activity.getString(R.string.secure_voicecall_status_duration, shortDuration);
                        } else {
                            callStatus = this.activity.getString(R.string.voicecall_status_duration, shortDuration);
                        }
                    }

                    // A call status hides the date, shows the in-call icon and replaces both the
                    // preview text and its status drawable.
                    if (callStatus != null) {
                        holder.date.setVisibility(View.GONE);
                        holder.inCallIcon.setVisibility(View.VISIBLE);
                        holder.message.setText(callStatus);
						MessageViewHelper.setStatusDrawable(this.activity.getResources(), holder.message, this.activity.getResources().getDrawable(R.drawable.ic_item_message_available));
                    }
                }
            } else {
                com.melralin.group.Conversation conversation = chatListItem.contact;
                Group group = Alaskaki.getPresenceModel().getGroup(conversation.groupUri);
                // The default conversation of a group shows the group name as its title; any other
                // conversation shows the group name and conversation name through
                // chats_group_chat_item_title.
                holder.avatar.setGroupContent(group, conversation.defaultConversation);

                holder.muteIcon.setVisibility(View.GONE);

                if (conversation.defaultConversation) {
                    holder.title.setText(group.name);
                } else {
                    holder.title.setText(Alaskaki.getInstance().getResources().getString(R.string.chats_group_chat_item_title,
                            group.name, conversation.name));
                }
                // latestMessageId is parsed as a long for the cache key, so a non-numeric id
                // throws NumberFormatException out of bindView.
                com.melralin.group.Message2 message = Alaskaki.getPresenceModel().getGroupMessage(UserDataModel.buildCacheKey(MessageTextHelper.getLastPathSegment(conversation.uri), Long.parseLong(conversation.latestMessageId)));
                draft = Alaskaki.getPresenceModel().getDraft(conversation.uri);
                if (!TextUtils.isEmpty(draft)) {
                    holder.message.setText(draft);
                    // The item's pending flag follows whether a draft exists: true with a draft,
                    // false without.
                    chatListItem.setPending(true);
                } else {
                    // display GroupMessage update
                    messageText = GroupHelper.getMessageNotificationText(this.activity, message, conversation.latestMessage);
                    holder.message.setText(messageText);
                    chatListItem.setPending(false);
                }
                // display the message status
                final boolean isMsgRecalled = message.state == MessageState.Recalled;
                // Updated conversations are bold with the unread icon. A recalled latest message
                // shows the retract icon in either case.
                if (conversation.updated) {
					MessageViewHelper.setStatusDrawable(this.activity.getResources(), holder.message, this.activity.getResources().getDrawable(
                            isMsgRecalled ? R.drawable.msg_retract : R.drawable.ic_item_message_unread));
                    holder.title.setTypeface(null, Typeface.BOLD);
                } else {
					MessageViewHelper.setStatusDrawable(this.activity.getResources(), holder.message, this.activity.getResources().getDrawable(
                            isMsgRecalled ? R.drawable.msg_retract : R.drawable.ic_item_message_read));
                    holder.title.setTypeface(null, Typeface.NORMAL);
                }

                // set the draft indicator if needed
                if (!TextUtils.isEmpty(draft)) {
					// A draft replaces whichever icon was set above with the draft icon but keeps
					// the title weight.
					MessageViewHelper.setStatusDrawable(this.activity.getResources(), holder.message, this.activity.getResources().getDrawable(R.drawable.ic_item_message_draft));
                }

                // set the timestamp
                if(conversation.latestTimestamp > 0) {
                    // As in the one-to-one branch, a zero or negative timestamp leaves the date
                    // blank.
                    holder.date.setText(DateFormatHelper.formatDateTime(this.activity, conversation.latestTimestamp));
                } else {
                    holder.date.setText("");
                }
                holder.date.setVisibility(View.VISIBLE);
                holder.inCallIcon.setVisibility(View.GONE);
                holder.callProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new row for the item at position and stores its holder with setTag. isChatListAd is
     * tested before isAd. When the client ad is null or of an unsupported type, no layout is
     * inflated and the view passed in is returned.
     */
    @Override
    public final View newView(int position, View view, ViewGroup viewGroup) {
        if (((ConversationItem) getItem(position)).isChatListAd) {
            ChatListAd chatListItemClientAd = ((ConversationItem) getItem(position)).channelEntity;
            if (chatListItemClientAd != null) {
                switch (chatListItemClientAd.adType) {
                    case ADMOB_NATIVE_APP_INSTALL: {
                        // Child views are found once and kept on the holder, so
                        // bindAdMobNativeAppInstall can cast the tag and reuse them.
                        view = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_client_ad_native_app_install, viewGroup, false);

                        ChatListAd ad = ((ConversationItem) getItem(position)).channelEntity;
                        BbmLog.logDebug("createView for ad at position " + position);

                        // Create ad holder obj and bind the view components
                        AppInstallAdHolder2 holder = new AppInstallAdHolder2(this);

                        holder.adView = (NativeAppInstallAdView) view.findViewById(R.id.ad_native_app_install_ad_view);
                        holder.body = (TextView) view.findViewById(R.id.chat_ad_body);
                        holder.sponsoredLabel = (TextView) view.findViewById(R.id.chat_ad_sponsored_type);
                        holder.title = (TextView) view.findViewById(R.id.chat_ad_title);
                        holder.avatar = (ObservingImageView) view.findViewById(R.id.chat_ad_avatar);
                        holder.actionButton = (Button) view.findViewById(R.id.chat_ad_callinaction);

                        // Bind holder with the ad
                        try {
                            // A failure to attach the ad object is logged and counted with the
                            // event tracker when one exists, and the holder is still set as the
                            // tag.
                            holder.adView.setNativeAd((com.google.android.gms.ads.formats.f_2)ad.adObject);
                        }
                        catch (Exception e) {
                            BbmLog.logError("AdMobNativeAppInstall: " + e.getMessage());
                            if (Alaskaki.getEventTracker() != null) {
                                Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBMCH14913.toString());
                            }
                        }

                        holder.clientAd = ad;
                        // This is the only case that calls updateViews and attachTo at creation.
                        // The content and Facebook holders are updated later from their bind
                        // methods.
                        holder.updateViews();
                        holder.attachTo(view);
                        view.setTag(holder);
                        break;
                    }
                    case ADMOB_NATIVE_CONTENT: {
                        view = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_client_ad_native_content, viewGroup, false);

                        ChatListAd ad = ((ConversationItem) getItem(position)).channelEntity;
                        BbmLog.logDebug("createView for ad at position " + position);

                        // The content holder takes the same child views as the app-install one but
                        // a NativeContentAdView, and its ad object is cast to h.
                        ContentAdHolder2 holder = new ContentAdHolder2(this);
                        holder.adView = (NativeContentAdView) view.findViewById(R.id.ad_mob_native_content_ad_view);
                        holder.body = (TextView) view.findViewById(R.id.chat_ad_body);
                        holder.sponsoredLabel = (TextView) view.findViewById(R.id.chat_ad_sponsored_type);
                        holder.title = (TextView) view.findViewById(R.id.chat_ad_title);
                        holder.avatar = (ObservingImageView) view.findViewById(R.id.chat_ad_avatar);
                        holder.actionButton = (Button) view.findViewById(R.id.chat_ad_callinaction);
                        try {
                            holder.adView.setNativeAd((com.google.android.gms.ads.formats.h)ad.adObject);
                        }
                        catch (Exception e) {
                            BbmLog.logError("AdMobNativeContent: " + e.getMessage());
                            if (Alaskaki.getEventTracker() != null) {
                                Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBMCH14913.toString());
                            }
                        }

                        holder.clientAd = ad;
                        view.setTag(holder);
                        break;
                    }
                    case FACEBOOK_NATIVE_AD: {
                        view = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_client_ad_facebook_native_ad, viewGroup, false);

                        ChatListAd ad = ((ConversationItem) getItem(position)).channelEntity;
                        BbmLog.logDebug("createView for ad at position " + position);

                        LinearRowHolder holder = new LinearRowHolder(this);
                        holder.body = (TextView) view.findViewById(R.id.chat_ad_body);
                        holder.sponsoredLabel = (TextView) view.findViewById(R.id.chat_ad_sponsored_type);
                        holder.title = (TextView) view.findViewById(R.id.chat_ad_title);
                        holder.avatar = (ObservingImageView) view.findViewById(R.id.chat_ad_avatar);
                        holder.actionButton = (Button) view.findViewById(R.id.chat_ad_callinaction);
                        holder.adChoicesLayout = (LinearLayout) view.findViewById(R.id.chats_list_item_ad_facebook_adchoices);
                        // The AdChoices container is emptied before a view is added, so it holds
                        // at most the one added below.
                        holder.adChoicesLayout.removeAllViews();

                        // An AdChoices view is created only when adObject is an s instance. A
                        // failure while creating or adding it is logged, and the row is still
                        // tagged and returned.
                        if (ad.adObject instanceof com.facebook.ads.s) {
                            com.facebook.ads.s facebookNativeAd = (com.facebook.ads.s) ad.adObject;
                            try {
                                // add the adChoices image visual to the UI
                                com.facebook.ads.b_2 adChoicesView = new com.facebook.ads.b_2(this.activity, facebookNativeAd);
                                holder.adChoicesLayout.addView(adChoicesView);
                            }
                            catch (Exception e) {
                                BbmLog.logError(e, "Insert Ads in Chat List - Error set facebook AdChoices");
                            }
                        }
                        holder.clientAd = ad;
                        view.setTag(holder);
                        break;
                    }
                    default:
                        BbmLog.logError("Unsupported clientAd type %s in Chat List", chatListItemClientAd.adType);
                }
            }
            else {
                BbmLog.logError("The chatListItem' clientAd should not be null.");
            }
        } else if (((ConversationItem) getItem(position)).isAd) {
            // Sponsored rows always use one layout. The ad is stored on the holder now and
            // bindView replaces it with the item's current ad.
            view = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_sponsored_ad, viewGroup, false);

            Ad ad = ((ConversationItem) getItem(position)).adminEntity;
            SponsoredAdHolder holder = new SponsoredAdHolder(this);
        
            holder.body = (TextView) view.findViewById(R.id.chat_ad_body);
            holder.sponsoredLabel = (TextView) view.findViewById(R.id.chat_ad_sponsored_type);
            holder.title = (TextView) view.findViewById(R.id.chat_ad_title);
            holder.avatar = (ObservingImageView) view.findViewById(R.id.chat_ad_avatar);
            holder.actionButton = (Button) view.findViewById(R.id.chat_ad_callinaction);

            holder.adItem = ad;
            // The click listener gets the creation position, and holder.position is set to the
            // same value. bindView copies this position onto whichever item the row shows later.
            holder.actionButton.setOnClickListener(new AdActionClickListener(this, holder, position));
            holder.position = position;
            view.setTag(holder);

        } else {
            view = LayoutInflater.from(Alaskaki.getInstance()).inflate(R.layout.list_item_chat, viewGroup, false);
            // The holder keeps every child view the conversation branch of bindView reads, so
            // bindView does no view lookups.
            RowViewHolder holder = new RowViewHolder(this);
            holder.avatar = (MultiAvatarView) view.findViewById(R.id.chat_photo);
            holder.title = (InlineImageTextView) view.findViewById(R.id.chat_title);
            holder.message = (InlineImageTextView) view.findViewById(R.id.chat_message);
            holder.date = (TextView) view.findViewById(R.id.chat_date);
            holder.muteIcon = (ImageView) view.findViewById(R.id.mute_chat_icon);
            holder.inCallIcon = (ImageView) view.findViewById(R.id.is_in_call_icon);
            holder.callProgress = (ProgressBar) view.findViewById(R.id.in_call_progress_chats_tab);
            view.setTag(holder);
        }
    
        return view;
    }

    /**
     * Fills an app-install row made by newView, which sets adView only for
     * ADMOB_NATIVE_APP_INSTALL. markRendered runs before the adObject type check, so it also runs
     * for rows whose adView is then hidden.
     */
    private void bindAdMobNativeAppInstall(View view, ConversationItem chatListItem) {
        AppInstallAdHolder2 nativeAdHolder = (AppInstallAdHolder2) view.getTag();
        chatListItem.position = nativeAdHolder.position;

        if (!chatListItem.isChatListAd) {
            BbmLog.logError("Unexpected chatListItem content. Expected a clientAd");
            return;
        }
        ChatListAd clientAd = chatListItem.channelEntity;
        if (clientAd == null) {
            BbmLog.logError("The chatListItem' clientAd should not be null.");
            return;
        }
        clientAd.markRendered();
        nativeAdHolder.clientAd = clientAd;

        // An adObject of another type hides the whole ad view and returns before any child view is
        // filled.
        if (!(clientAd.adObject instanceof com.google.android.gms.ads.formats.f_2)) {
            nativeAdHolder.adView.setVisibility(View.GONE);
            return;
        } else {
            nativeAdHolder.adView.setVisibility(View.VISIBLE);
        }

        final com.google.android.gms.ads.formats.f_2 ad = (com.google.android.gms.ads.formats.f_2) clientAd.adObject;
        clientAd.markRendered();

        //ad sponsored type
        nativeAdHolder.sponsoredLabel.setText(this.activity.getString(R.string.chat_list_sponsored_content));

        // A non-blank clientAd.body is passed to the avatar URL loader; otherwise the image from
        // e() is tried. Either path can hide the avatar.
        if (!StringUtils.isBlank(clientAd.body)) {
            loadAdMobAvatarUrl(nativeAdHolder.avatar, clientAd.body);
        } else {
            loadAdMobAvatar(nativeAdHolder.avatar, ad.e());
        }
        // The avatar is set as the icon view even when loading hid it. The title, body and button
        // are handed to adView only when they have text.
        nativeAdHolder.adView.setIconView(nativeAdHolder.avatar);

        CharSequence headline = ad.b();
        if (!TextUtils.isEmpty(headline)) {
            nativeAdHolder.title.setText(headline);
            nativeAdHolder.adView.setHeadlineView(nativeAdHolder.title);
            nativeAdHolder.title.setVisibility(View.VISIBLE);
        } else {
            nativeAdHolder.title.setVisibility(View.GONE);
        }

        //ad body text
        CharSequence body = ad.d();
        if (!TextUtils.isEmpty(body)) {
            nativeAdHolder.body.setText(body);
            nativeAdHolder.adView.setBodyView(nativeAdHolder.body);
        } else {
            // The body is cleared rather than hidden, so text left on a recycled row is not shown.
            nativeAdHolder.body.setText("");
        }
        nativeAdHolder.body.setVisibility(View.VISIBLE);

        //ad button
        if (!TextUtils.isEmpty(ad.f())) {
            // The text from f() becomes the button label. An empty value hides the button and
            // leaves it unregistered with adView.
            nativeAdHolder.actionButton.setText(ad.f());
            nativeAdHolder.adView.setCallToActionView(nativeAdHolder.actionButton);
            nativeAdHolder.actionButton.setVisibility(View.VISIBLE);
        }
        else {
            nativeAdHolder.actionButton.setVisibility(View.GONE);
        }
        // setNativeAd runs after the child views are set on adView. A failure is logged and
        // counted, and updateViews still runs.
        try {
            // Assign native ad object to the native view.
            nativeAdHolder.adView.setNativeAd(ad);
        }
        catch (Exception e) {
            BbmLog.logError("updateNativeContent: " + e.getMessage());
            if (Alaskaki.getEventTracker() != null) {
                Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBMCH14913.toString());
            }
        }
        nativeAdHolder.updateViews();
    }

    /**
     * Follows the app-install flow for content ads of type h. The avatar is set as the logo view,
     * and the title prefers the text from g() as the advertiser view, then the text from b() as
     * the headline view, and is hidden when both are empty.
     */
    private void bindAdMobNativeContent(View view, ConversationItem chatListItem) {
        ContentAdHolder2 nativeAdHolder = (ContentAdHolder2) view.getTag();
        chatListItem.position = nativeAdHolder.position;

        if (!chatListItem.isChatListAd) {
            BbmLog.logError("Unexpected chatListItem content. Expected a clientAd");
            return;
        }
        if (chatListItem.channelEntity == null) {
            BbmLog.logError("The chatListItem clientAd should not be null.");
            return;
        }
        ChatListAd clientAd = chatListItem.channelEntity;
        clientAd.markRendered();
        nativeAdHolder.clientAd = clientAd;

        if (!(clientAd.adObject instanceof com.google.android.gms.ads.formats.h)) {
            nativeAdHolder.adView.setVisibility(View.GONE);
            return;
        } else {
            nativeAdHolder.adView.setVisibility(View.VISIBLE);
        }

        final com.google.android.gms.ads.formats.h ad = (com.google.android.gms.ads.formats.h) clientAd.adObject;
        clientAd.markRendered();

        //ad sponsored type
        nativeAdHolder.sponsoredLabel.setText(this.activity.getString(R.string.chat_list_sponsored_content));

        if (!StringUtils.isBlank(clientAd.body)) {
            loadAdMobAvatarUrl(nativeAdHolder.avatar, clientAd.body);
        } else {
            loadAdMobAvatar(nativeAdHolder.avatar, ad.e());
        }
        nativeAdHolder.adView.setLogoView(nativeAdHolder.avatar);

        CharSequence advertiser = ad.g();
        if (!TextUtils.isEmpty(advertiser)) {
            nativeAdHolder.title.setText(advertiser);
            nativeAdHolder.title.setVisibility(View.VISIBLE);
            nativeAdHolder.adView.setAdvertiserView(nativeAdHolder.title);
        }
        else {
            CharSequence headline = ad.b();
            if (!TextUtils.isEmpty(headline)) {
                nativeAdHolder.title.setText(headline);
                nativeAdHolder.title.setVisibility(View.VISIBLE);
                nativeAdHolder.adView.setHeadlineView(nativeAdHolder.title);
            } else {
                nativeAdHolder.title.setVisibility(View.GONE);
            }
        }

        //ad body text
        CharSequence body = ad.d();
        if (!TextUtils.isEmpty(body)) {
            nativeAdHolder.body.setText(body);
            nativeAdHolder.adView.setBodyView(nativeAdHolder.body);
        } else {
            nativeAdHolder.body.setText("");
        }
        nativeAdHolder.body.setVisibility(View.VISIBLE);

        //ad button
        if (!TextUtils.isEmpty(ad.f())) {
            nativeAdHolder.actionButton.setText(ad.f());
            nativeAdHolder.adView.setCallToActionView(nativeAdHolder.actionButton);
            nativeAdHolder.actionButton.setVisibility(View.VISIBLE);
        }
        else {
            nativeAdHolder.actionButton.setVisibility(View.GONE);
        }
        try {
            // Assign native ad object to the native view.
            nativeAdHolder.adView.setNativeAd(ad);
        }
        catch (Exception e) {
            BbmLog.logError("updateNativeContent: " + e.getMessage());
            if (Alaskaki.getEventTracker() != null) {
                Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBMCH14913.toString());
            }
        }
        nativeAdHolder.updateViews();
    }
	
	/**
	 * Binds a client ad only when it is an AdRecord whose adObject is the expected native
	 * ad type. Anything else is logged and leaves the row untouched.
	 */
	private void bindFacebookAd(View view,ConversationItem chatListItem){
        // The holder's position is copied onto the item before any check, as in the other binders.
        LinearRowHolder holder = (LinearRowHolder) view.getTag();
        chatListItem.position = holder.position;

        if(!chatListItem.isChatListAd) {
            BbmLog.logError("Unexpected chatListItem content. Expected a clientAd");
        }
        else {
            ChatListAd clientAd = chatListItem.channelEntity;
            // Rows that fail this check are only logged, and the views keep what they showed
            // before.
            if (clientAd instanceof AdRecord && clientAd.adObject instanceof com.facebook.ads.s) {
                clientAd.markRendered();

                // When the row now shows a different client ad, both the previous and the new ad
                // go through unregisterFacebookAd before the views are registered again below. A
                // null previous ad is skipped by that method.
                if (holder.clientAd != clientAd) {
                    unregisterFacebookAd(holder.clientAd);
                    unregisterFacebookAd(clientAd);
                }
                holder.clientAd = clientAd;

                com.facebook.ads.s ad = (com.facebook.ads.s)clientAd.adObject;

                //ad sponsored type
                holder.sponsoredLabel.setText(this.activity.getString(R.string.chat_list_sponsored_content));
				if (!StringUtils.isBlank(clientAd.body)) {
					loadFacebookAvatarUrl(holder.avatar, clientAd.body);
				} else {
					loadFacebookAvatar(holder.avatar, ad);
				}
                // Title, body and button each follow their own string from e(), f() and g(). A
                // blank title or button is hidden, while a blank body is cleared but stays
                // visible.
                String displayName = ad.e();
                if (!StringUtils.isBlank(displayName)) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(displayName);
                } else {
                    holder.title.setVisibility(View.GONE);
                }

                String adText = ad.f();
                if (!StringUtils.isBlank(adText)) {
                    holder.body.setText(adText);
                } else {
                    holder.body.setText("");
                }
                holder.body.setVisibility(View.VISIBLE);

                String callToActionText = ad.g();
                if (!StringUtils.isBlank(callToActionText)) {
					holder.actionButton.setText(callToActionText);
					holder.actionButton.setVisibility(View.VISIBLE);
				} else {
					holder.actionButton.setVisibility(View.GONE);
				}

                // Fields h and d of the ad are overwritten on every bind with listeners that hold
                // this holder, so an ad shown on a new row reports to that row's holder.
                ad.h = new AdTouchListener(this, holder);
                ad.d = new AdLoadListener(this, holder, clientAd);
                holder.clicked = false; // reset the click flag before registering the views

				// The root view and its five child views are passed to a(). An
				// IllegalArgumentException is logged, and updateViews still runs.
				try {
					// Register the views for interaction with the NativeAd
		            ad.a(view, Arrays.asList(new View[]{holder.avatar, holder.title, holder.body, holder.sponsoredLabel, holder.actionButton}));
				}
				catch (IllegalArgumentException iae) {
					BbmLog.logError("Failed to register facebook NativeAd views for interaction, reason: %s", iae.getMessage());
				}
                holder.updateViews();
            }
            else {
                BbmLog.logError("Unexpected content. Expecting facebook NativeAd");
            }
        }
    }
    
    /**
     * Android requires the view type to be below getViewTypeCount, so that count must cover every
     * ordinal of the item type enum.
     */
    @Override
    public final int getItemViewType(int position) {
        return ((ConversationItem) getItem(position)).type.ordinal();
    }

	private void loadFacebookAvatar(ObservingImageView avatar, com.facebook.ads.s ad) {
        com.facebook.ads.z image = ad.c();
        // A null image from c() hides the avatar. Otherwise its field a is used as the image path.
        if (image == null) {
            avatar.setVisibility(View.GONE);
            BbmLog.logInfo("Load facebook NativeAd, the avatar is missing");
        }
        else {
            String imagePath = image.a;
            loadFacebookAvatarUrl(avatar, imagePath);
        }
	}

    private void loadFacebookAvatarUrl(ObservingImageView avatar, String imagePath) {
        // A blank path hides the avatar. A cached DrawableHolder is attached directly; otherwise
        // imageLoader fetches the image. In both cases the avatar is made visible, which undoes an
        // earlier GONE on a recycled row.
        if (StringUtils.isBlank(imagePath)) {
            BbmLog.logInfo("Load Facebook Native Ad, invalid avatar image path or the avatar is missing");
            avatar.setVisibility(View.GONE);
        }
        else {
            DrawableHolder cachedImage = imageLoader.imageCache.get(imagePath);
            if (cachedImage != null) {
                BbmLog.logDebug("Load Facebook avatar, image URI: %s found in cache", imagePath);
                avatar.setObservableImage(cachedImage);
            }
            else {
                BbmLog.logDebug("Load Facebook Native Ad, avatar with URL %s", imagePath);
                imageLoader.loadImage(imagePath, avatar);
            }
            avatar.setVisibility(View.VISIBLE);
        }
    }

	private void loadAdMobAvatar(ObservingImageView avatar, com.google.android.gms.ads.formats.b_2 adMobImage) {
		if (adMobImage == null) {
			avatar.setVisibility(View.GONE);
			BbmLog.logInfo("Load AdMob, the avatar is missing");
		} else {
			Uri imageUri = adMobImage.b();
			// Only an absolute URI is loaded. A null image, a null URI or a relative URI hides the
			// avatar. Example: "img/x.png" has no scheme, so it counts as relative and hides the
			// avatar.
			if (imageUri != null && imageUri.isAbsolute()) {
				loadAdMobAvatarUrl(avatar, imageUri.toString());
			}
			else {
                BbmLog.logWarning("Load AdMob, invalid avatar URI");
                avatar.setVisibility(View.GONE);
            }
		}
	}

	private void loadAdMobAvatarUrl(ObservingImageView avatar, String imageURI) {
		// Uses the same cache-then-load steps as the Facebook URL helper: blank hides, a cache hit
		// is attached directly, a miss goes to imageLoader, and a non-blank URI leaves the avatar
		// visible.
		if (StringUtils.isBlank(imageURI)) {
			avatar.setVisibility(View.GONE);
			BbmLog.logInfo("Load AdMob, the avatar is missing");
		} else {
			DrawableHolder cachedImage = imageLoader.imageCache.get(imageURI);
			if (cachedImage != null) {
				BbmLog.logDebug("Load AdMob, avatar URI: %s found in cache", imageURI);
				avatar.setObservableImage(cachedImage);
			}
			else {
				BbmLog.logDebug("Load AdMob, avatar URI: " + imageURI);
				imageLoader.loadImage(imageURI, avatar);
			}
			avatar.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Unregisters the views of the Facebook client ads in the current list.
     */
    public final void release() {
        // Goes through every current item, bound or not, and passes each client ad to
        // unregisterFacebookAd, which skips null and non-Facebook ads.
        for (Object item : getItems()) {
            ConversationItem chatListItem = (ConversationItem) item;
            if (chatListItem.isChatListAd) {
                unregisterFacebookAd(chatListItem.channelEntity);
            }
        }
    }

    /**
     * Stops the monitors of every bound row.
     */
    public final void close() {
        // close only delegates to the inherited dispose.
        dispose();
    }

    private static void unregisterFacebookAd(ChatListAd clientAd) {
        // Null ads and ads whose adObject is not an s instance are skipped. An
        // IllegalArgumentException from k() is logged and not rethrown, so release goes on with
        // the next item.
        if (clientAd != null && clientAd.adObject instanceof com.facebook.ads.s) {
            try {
                ((com.facebook.ads.s)clientAd.adObject).k();
            }
            catch (IllegalArgumentException iae) {
                BbmLog.logError("Failed to unregister facebook NativeAd views, reason: %s", iae.getMessage());
            }
        }
    }
}
