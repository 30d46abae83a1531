/*
 * Builds a typed facade over a ListRepository. The constructor registers one ListDescriptor per
 * record type, each with its name, ordered id keys, two flags and some string mappings. It then
 * hands that registry, the connection and the history sink to the repository, and pulls sixteen
 * ElementList caches out of it. Single records come either from those caches, for types registered
 * with listable false, or through load for the rest. Collections come back as observable list
 * views, optionally narrowed by a Criteria. Four paged lists are built by createQuery and kept in
 * the repository dispatcher's map, keyed by ListKey.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableStoreValue;
import com.melralin.messages.ProtocolConnection;
import com.melralin.chatlist.list.DescriptorRegistry;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListItem;
import com.melralin.chatlist.list.ListKey;
import com.melralin.chatlist.list.ListRepository;
import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.listing.Criteria;
import com.melralin.sparselist.SparseList;
import com.melralin.sparselist.SparseListDispatcher;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;
import java.util.ArrayList;
import java.util.List;

public class ObjectStore {

	/**
	 * Each of these sixteen caches matches one descriptor registered with listable false, and
	 * there are exactly sixteen such descriptors. The single-record getter for each of those types
	 * reads its cache here instead of calling load. The caches are all assigned in the
	 * constructor, after the repository exists.
	 */
	protected final ElementList<ChannelInfo> channelCache;
	protected final ElementList<ChannelDetails> channelStatsCache;
	protected final ElementList<CommentInfo> commentCache;
	protected final ElementList<Snap> ephemeralMetaDataCache;
	protected final ElementList<AttachmentItem> globalCache;
	protected final ElementList<Message2> messageCache;
	protected final ElementList<BotInfo> partnerAppCache;
	protected final ElementList<PinMessage> pinToUserCache;
	protected final ElementList<Post4> postCache;
	protected final ElementList<ImageRef> postImageCache;
	protected final ElementList<Image> sharedChannelPostImageCache;
	protected final ElementList<StickerPack> stickerCache;
	protected final ElementList<Sticker> stickerImageCache;
	protected final ElementList<OwnedStickerPack> stickerPackCache;
	protected final ElementList<Message3> textMessageContextCache;
	protected final ElementList<Contact2> userCache;

	/**
	 * Every read in this class goes through this repository, including the cache fields, which are
	 * fetched from it. Because the caches are final and taken from it, it must be assigned before
	 * any of them.
	 */
	public final ListRepository manager;
	
	/**
	 * Runs in three stages that must stay in this order. First every descriptor goes into the
	 * registry, then the repository is built from that registry, then the caches are fetched from
	 * the repository. Moving a getList call above the repository's construction would read the
	 * final manager field before assignment, which Java rejects at compile time.
	 */
	public ObjectStore(ProtocolConnection transport, HistorySink historyEditor) {
		// Each brace-delimited block below is its own scope, so idKeys and m can be declared again
		// for every type. A fresh id-key list is made each time, so no two descriptors hold the
		// same list object.
		final DescriptorRegistry defs = new DescriptorRegistry();
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"callEvent",
							idKeys);
			// typeOnly is false only for the eight types this class later addresses with a ListKey
			// carrying a second argument: categoryContents, channelSubCategory,
			// flaggedChannelPost, flaggedChannelPostComment, channelPost, channelPostComment,
			// searchedChannel and searchedChannelSubscriber. Every other type sets it true.
			m.typeOnly = true;
			// listable true types are fetched one record at a time through load. The sixteen
			// listable false types instead get an ElementList field and read single records from
			// it.
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"category",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			// Mapping values are plain strings, so flags are written as the text True or False and
			// counts as 0. category carries only the one mapping, canDelete.
			m.putMapping("canDelete", "True");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// Keyed by userUri. getCategoryContents passes the same user URI as the ListKey's
			// second part, so each user gets a separate list.
			idKeys.add("userUri");
			ListDescriptor m =
					new ListDescriptor(
							"categoryContents",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("uri");
			ListDescriptor m =
					new ListDescriptor(
							"channel",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			// channel registers seven mappings, more than any other type except user, which has
			// twelve. Five of them are False and two are True.
			m.putMapping("badge", "False");
			m.putMapping("flagged", "False");
			m.putMapping("hideUpdate", "False");
			m.putMapping("isBlocked", "False");
			m.putMapping("isPrivate", "False");
			m.putMapping("notificationsEnabled", "True");
			m.putMapping("officeHoursAlwaysAvailable", "True");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelCategory",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelConversation",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelInvitation",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelNotification",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// Keyed by searchId rather than id, unlike the other channel types around it.
			idKeys.add("searchId");
			ListDescriptor m =
					new ListDescriptor(
							"channelSearchQuery",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelStats",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelSubCategory",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// The id is three-part, in this order: channelUri, postId, id.
			// flaggedChannelPostComment repeats the same order, while post keeps only channelUri
			// and id.
			idKeys.add("channelUri");
			idKeys.add("postId");
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"comment",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			// comment and channelPostComment carry identical mappings, commentCount 0 and
			// isBlocked False. They differ in flags and in id keys.
			m.putMapping("commentCount", "0");
			m.putMapping("isBlocked", "False");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"conferenceInvitation",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			// The only mapping whose value is a word other than True, False or None is this
			// Pending and the likable value No on recentUpdate.
			m.putMapping("status", "Pending");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("uri");
			ListDescriptor m =
					new ListDescriptor(
							"contact",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// Keyed by conversationUri, which participant and typingUser also include as one of
			// their two keys. It carries three mappings: externalId, numMessages and ownerUri.
			idKeys.add("conversationUri");
			ListDescriptor m =
					new ListDescriptor(
							"conversation",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			m.putMapping("externalId", "");
			m.putMapping("numMessages", "0");
			m.putMapping("ownerUri", "");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"ephemeralMetaData",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("uri");
			ListDescriptor m =
					new ListDescriptor(
							"featuredChannel",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// featuredPost uses the same channelUri then id pair as post and flaggedChannelPost.
			idKeys.add("channelUri");
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"featuredPost",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// Two-part key, recentUpdateId then userUri. Records of this type are read only
			// through getFeedLikes, which requires an UpdateQuery filter.
			idKeys.add("recentUpdateId");
			idKeys.add("userUri");
			ListDescriptor m =
					new ListDescriptor(
							"feedLike",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"fileTransfer",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("channelUri");
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"flaggedChannelPost",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("channelUri");
			idKeys.add("postId");
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"flaggedChannelPostComment",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// global is keyed by name rather than id. getGlobal therefore passes that name to
			// globalCache.getEntry.
			idKeys.add("name");
			ListDescriptor m =
					new ListDescriptor(
							"global",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("uri");
			ListDescriptor m =
					new ListDescriptor(
							"localChannel",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"localStickerPack",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"location",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// Two-part key, conv then id. It carries four mappings: deleted, priority,
			// statusIsPartial and type.
			idKeys.add("conv");
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"message",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			m.putMapping("deleted", "False");
			m.putMapping("priority", "None");
			m.putMapping("statusIsPartial", "False");
			m.putMapping("type", "Text");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// participant lists conversationUri before userUri; typingUser uses the reverse order.
			idKeys.add("conversationUri");
			idKeys.add("userUri");
			ListDescriptor m =
					new ListDescriptor(
							"participant",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// Keyed by appId. Both getPartnerApp and getPartnerApps go through this type, the
			// first via partnerAppCache.
			idKeys.add("appId");
			ListDescriptor m =
					new ListDescriptor(
							"partnerApp",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"pendingContact",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"pendingPost",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"picture",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// Keyed by pin. Single records are read from pinToUserCache, not through load.
			idKeys.add("pin");
			ListDescriptor m =
					new ListDescriptor(
							"pinToUser",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("channelUri");
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"post",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// postImage and sharedChannelPostImage are both keyed by imageId but map to different
			// model classes, ImageRef and Image.
			idKeys.add("imageId");
			ListDescriptor m =
					new ListDescriptor(
							"postImage",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"recentChannelPosts",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"recentUpdate",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			// likable takes the text No here, not the True/False form used by the other flag
			// mappings.
			m.putMapping("likable", "No");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("uri");
			ListDescriptor m =
					new ListDescriptor(
							"recommendedChannel",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("imageId");
			ListDescriptor m =
					new ListDescriptor(
							"sharedChannelPostImage",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"stat",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"status",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"sticker",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			// sticker and stickerPack both map hidden to False. stickerImage, between them, has no
			// mapping.
			m.putMapping("hidden", "False");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"stickerImage",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"stickerPack",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			m.putMapping("hidden", "False");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"subscription",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"systemMessage",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"textMessageContext",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// The key order is userUri then conversationUri, the reverse of participant.
			idKeys.add("userUri");
			idKeys.add("conversationUri");
			ListDescriptor m =
					new ListDescriptor(
							"typingUser",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("uri");
			ListDescriptor m =
					new ListDescriptor(
							"user",
							idKeys);
			m.typeOnly = true;
			m.listable = false;
			// user has twelve mappings, the most of any type. pins holds the text [] and
			// maxVcardSize holds 0.
			m.putMapping("avatarHash", "");
			m.putMapping("currentStatus", "");
			m.putMapping("displayName", "");
			m.putMapping("ecoid", "");
			m.putMapping("emailAddress", "");
			m.putMapping("location", "");
			m.putMapping("maxVcardSize", "0");
			m.putMapping("nickname", "");
			m.putMapping("nowPlayingMessage", "");
			m.putMapping("personalMessage", "");
			m.putMapping("pins", "[]");
			m.putMapping("timezone", "");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("userUri");
			// Two-part key, userUri then type. The list is read unfiltered through
			// getUserBlockedItems.
			idKeys.add("type");
			ListDescriptor m =
					new ListDescriptor(
							"userBlockedItem",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"userKeyExchange",
							idKeys);
			m.typeOnly = true;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			// This and the next three descriptors are the types served by createQuery, and all
			// four set typeOnly false. The id given to each ListKey, a channel URI, post id or
			// search request id, is carried in the key's second part.
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelPost",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"channelPostComment",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			m.putMapping("commentCount", "0");
			m.putMapping("isBlocked", "False");
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"searchedChannel",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			defs.register(m);
		}
		{
			final List<String> idKeys = new ArrayList<String>();
			idKeys.add("id");
			ListDescriptor m =
					new ListDescriptor(
							"searchedChannelSubscriber",
							idKeys);
			m.typeOnly = false;
			m.listable = true;
			defs.register(m);
		}
		// The repository receives the completed registry. Descriptors registered after this line
		// would not be part of what it was built from.
		manager = new ListRepository(
				transport,
				defs,
				historyEditor
				);
		// getList returns a value whose get() yields the ElementList. Each of the sixteen calls
		// names a listable false type and pairs it with the model class that type's getter
		// returns.
		channelCache = manager.getList(
		    	new ListKey("channel"),
		    	ChannelInfo.class).get();
		channelStatsCache = manager.getList(
		    	new ListKey("channelStats"),
		    	ChannelDetails.class).get();
		commentCache = manager.getList(
		    	new ListKey("comment"),
		    	CommentInfo.class).get();
		ephemeralMetaDataCache = manager.getList(
		    	new ListKey("ephemeralMetaData"),
		    	Snap.class).get();
		globalCache = manager.getList(
		    	new ListKey("global"),
		    	AttachmentItem.class).get();
		messageCache = manager.getList(
		    	new ListKey("message"),
		    	Message2.class).get();
		partnerAppCache = manager.getList(
		    	new ListKey("partnerApp"),
		    	BotInfo.class).get();
		pinToUserCache = manager.getList(
		    	new ListKey("pinToUser"),
		    	PinMessage.class).get();
		postCache = manager.getList(
		    	new ListKey("post"),
		    	Post4.class).get();
		postImageCache = manager.getList(
		    	new ListKey("postImage"),
		    	ImageRef.class).get();
		sharedChannelPostImageCache = manager.getList(
		    	new ListKey("sharedChannelPostImage"),
		    	Image.class).get();
		stickerCache = manager.getList(
		    	new ListKey("sticker"),
		    	StickerPack.class).get();
		stickerImageCache = manager.getList(
		    	new ListKey("stickerImage"),
		    	Sticker.class).get();
		stickerPackCache = manager.getList(
		    	new ListKey("stickerPack"),
		    	OwnedStickerPack.class).get();
		textMessageContextCache = manager.getList(
		    	new ListKey("textMessageContext"),
		    	Message3.class).get();
		userCache = manager.getList(
		    	new ListKey("user"),
		    	Contact2.class).get();
	}

	/**
	 * Fetches one record of the key's type by its string id. The id goes to the repository
	 * unchanged, and any failure reaches the caller as ObservableException.
	 */
	private <T extends ListItem> T load(ListKey query, String key, Class<T> type) throws ObservableException {
    	return manager.getElement(query, key, type);
	}

	/**
	 * Returns the repository's observable view of the whole list for the key, with no filter. No
	 * checked exception is declared, unlike load.
	 */
	private <T extends ListItem> ObservableListValue<T> query(ListKey query, Class<T> type) {
		return manager.getListView(query, type);
	}

	// Returns the cached sparse list for the key, creating and caching it on first use.
	private <T extends ListItem> ObservableStoreValue<T> createQuery(ListKey query, boolean someFlag, Class<T> type) {
		// sparseLists belongs to the repository's dispatcher, not to this class. A list created
		// here is therefore the same object anything else finds under that key in
		// manager.mapLoader.
		SparseListDispatcher loader = manager.mapLoader;
		SparseList list = loader.sparseLists.get(query);
		// When the key is already mapped, the stored list is returned as is. someFlag and type
		// only take effect on the first call for a key. For example, getChannelPost(uri, true)
		// followed by getChannelPost(uri, false) returns the list created with true.
		if (list == null) {
			// The descriptor is looked up by the key's type name alone. Two keys such as
			// channelPost with different channel URIs share one descriptor but get separate lists.
			list = new SparseList<>(loader.keyResolver.getDescriptor(query.type), someFlag, query, loader.transport, type);
			// The new list is stored before it is enabled, so the map already holds it when
			// setEnabled runs.
			loader.sparseLists.put(query, list);
			// A new list asks for its elements at once, so it is busy until the core's answer gives
			// its size: only a list without elements is then empty.
			list.setEnabled(true);
		}
		return list;
	}

	/**
	 * Like query but narrowed by filter. Callers pass their own filter classes, which Java
	 * requires to be Criteria of the element type.
	 */
	private <T extends ListItem> ObservableListValue<T> queryFiltered(ListKey query, Class<T> type, Criteria<T> filter) {
		return manager.getListMatching(query, type, filter);
	}

    /**
     * Sends the request's envelope through the repository's session.
     */
    public void register(BaseRequest request) {
    	// Only the request's envelope is handed to the session; nothing else on the request object
    	// is read here.
    	manager.session.send(request.envelope);
    }

    /**
     * Removes the entry for the given list from the repository's registry.
     */
    public void invalidate(ListKey query) {
    	// Only the registry's listsByType map is changed. Sparse lists made by createQuery live in
    	// manager.mapLoader.sparseLists and stay there after this call.
    	manager.registry.listsByType.remove(query);
    }

    /**
     * Sends the request, as register does; callers hand their requests to invalidate.
     */
    public void invalidate(BaseRequest request) {
    	register(request);
    }
/* OBJECT METHODS */

    	public CallEvent getCallEvent(String id) throws ObservableException {
		// Builds a fresh ListKey from the type name alone and passes the id separately to load.
		// Every single-record lookup of a listable true type in this class follows the same
		// pattern.
		return
		        load(
				    	new ListKey(
				    			"callEvent"),
				    			id,
		    	CallEvent.class);
	}

    	public ContactCategory getCategory(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"category"),
				    			id,
		    	ContactCategory.class);
	}

    	/**
    	 * Shares the category key with getCategory: this method returns the whole observable list,
    	 * the other returns one element.
    	 */
    	public ObservableListValue<ContactCategory> getCategories() {
		return
		        query(
				    	new ListKey(
				    			"category"),
		    	ContactCategory.class);
	}

    	/**
    	 * The user URI forms the key's second part, giving one list per user instead of one for
    	 * the type.
    	 */
    	public ObservableListValue<CategoryMember> getCategoryContents(String userUri) {
		return
		        query(
				    	new ListKey(
				    			"categoryContents",
				    			userUri),
		    	CategoryMember.class);
	}

    	public ChannelInfo getChannel(String id) throws ObservableException {
    	// Reads channelCache rather than calling load. An ObservableException from
    	// getEntry(id).get() passes straight to the caller.
    	return
		        channelCache.getEntry(id).get();
	}

    	public String getChannelName(String id) throws ObservableException {
    	// Goes through getChannel, so it has the same source and exceptions, then returns the
    	// record's channelName field.
    	return
		        getChannel(id).channelName;
	}

    	/**
    	 * An unfiltered view of channelCategory, a listable type with no single-record getter in
    	 * this class.
    	 */
    	public ObservableListValue<ChannelCategory> getChannelCategories() {
		return
		        query(
				    	new ListKey(
				    			"channelCategory"),
		    	ChannelCategory.class);
	}

    	public ChannelInvite getChannelInvitation(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"channelInvitation"),
				    			id,
		    	ChannelInvite.class);
	}

    	public Notification2 getChannelNotification(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"channelNotification"),
				    			id,
		    	Notification2.class);
	}

    	public ObservableListValue<Notification2> getChannelNotifications() {
		return
		        query(
				    	new ListKey(
				    			"channelNotification"),
		    	Notification2.class);
	}

    	public ChannelDetails getChannelStats(String id) throws ObservableException {
    	// Served from channelStatsCache; the record type is ChannelDetails.
    	return
		        channelStatsCache.getEntry(id).get();
	}

    	/**
    	 * The id becomes the key's second part, so each id gets its own sub-category list.
    	 */
    	public ObservableListValue<ChannelSubCategory> getChannelSubCategories(String id) {
		return
		        query(
				    	new ListKey(
				    			"channelSubCategory",
				    			id),
		    	ChannelSubCategory.class);
	}

    	public CommentInfo getComment(String id) throws ObservableException {
    	// Served from commentCache by one string, although the comment descriptor lists three id
    	// keys.
    	return
		        commentCache.getEntry(id).get();
	}

    	public ConferenceInvitation getConferenceInvitation(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"conferenceInvitation"),
				    			id,
		    	ConferenceInvitation.class);
	}

    	public Contact2 getContact(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"contact"),
				    			id,
		    	Contact2.class);
	}

    	/**
    	 * Reads the state of the contact returned by getContact, and shares its
    	 * exceptions.
    	 */
    	public TriState getContactUri(String id) throws ObservableException {
    	return
		        getContact(id).status;
	}

    	public ObservableListValue<Contact2> getContacts() {
		return
		        query(
				    	new ListKey(
				    			"contact"),
		    	Contact2.class);
	}

    	public Conversation getConversation(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"conversation"),
				    			id,
		    	Conversation.class);
	}

    	public TriState getConversationTriState(String id) throws ObservableException {
    	// Loads the conversation through getConversation, sharing its exceptions, and returns its
    	// triState field.
    	return
		        getConversation(id).triState;
	}

    	public ObservableListValue<Conversation> getConversations() {
		return
		        query(
				    	new ListKey(
				    			"conversation"),
		    	Conversation.class);
	}

    	public Snap getEphemeralMetaData(String id) throws ObservableException {
    	// Served from ephemeralMetaDataCache; records come back as Snap.
    	return
		        ephemeralMetaDataCache.getEntry(id).get();
	}

    	public Post2 getFeaturedChannel(String id) throws ObservableException {
		// featuredChannel records are returned as Post2, and getFeaturedChannels lists the same
		// class.
		return
		        load(
				    	new ListKey(
				    			"featuredChannel"),
				    			id,
		    	Post2.class);
	}

    	public ObservableListValue<Post2> getFeaturedChannels() {
		return
		        query(
				    	new ListKey(
				    			"featuredChannel"),
		    	Post2.class);
	}

    	public ObservableListValue<ChannelItem> getFeaturedPosts() {
		return
		        query(
				    	new ListKey(
				    			"featuredPost"),
		    	ChannelItem.class);
	}

    	public ObservableListValue<UpdateMarker> getFeedLikes(UpdateQuery filter) {
		// Only a filtered view is offered. UpdateQuery must be a Criteria of UpdateMarker to
		// compile against queryFiltered.
		return
		        queryFiltered(
				    	new ListKey(
				    			"feedLike"),
		    	UpdateMarker.class,
		    	filter);
	}

    	public FileTransfer getFileTransfer(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"fileTransfer"),
				    			id,
		    	FileTransfer.class);
	}

    	public ObservableListValue<FileTransfer> getFileTransfers() {
		return
		        query(
				    	new ListKey(
				    			"fileTransfer"),
		    	FileTransfer.class);
	}

    	public ObservableListValue<ChannelRef> getFlaggedChannelPosts(String id) {
		// The id becomes the key's second part, giving one flagged-post list per id.
		return
		        query(
				    	new ListKey(
				    			"flaggedChannelPost",
				    			id),
		    	ChannelRef.class);
	}

    	public ObservableListValue<PostRef> getFlaggedChannelPostComments(String id) {
		return
		        query(
				    	new ListKey(
				    			"flaggedChannelPostComment",
				    			id),
		    	PostRef.class);
	}

    	public AttachmentItem getGlobal(String id) throws ObservableException {
    	// Served from globalCache; the argument is the name the global descriptor is keyed by.
    	return
		        globalCache.getEntry(id).get();
	}

    	public UriRef getLocalChannel(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"localChannel"),
				    			id,
		    	UriRef.class);
	}

    	public TriState getLocalChannelName(String id) throws ObservableException {
    	// Loads through getLocalChannel and returns the record's consent field, so it shares that
    	// method's exceptions.
    	return
		        getLocalChannel(id).consent;
	}

    	public ObservableListValue<UriRef> getLocalChannels() {
		return
		        query(
				    	new ListKey(
				    			"localChannel"),
		    	UriRef.class);
	}

    	public GeoLocation getLocation(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"location"),
				    			id,
		    	GeoLocation.class);
	}

    	public Message2 getMessage(String id) throws ObservableException {
    	// Served from messageCache by one string, although the message descriptor lists conv and
    	// id.
    	return
		        messageCache.getEntry(id).get();
	}

    	public ObservableListValue<Message2> getMessages(MessageFilter filter) {
		// Messages are only listed through a filter here, and MessageFilter must be a Criteria of
		// Message2.
		return
		        queryFiltered(
				    	new ListKey(
				    			"message"),
		    	Message2.class,
		    	filter);
	}

    	public ObservableListValue<ConversationMember> getParticipants(ConversationFilter filter) {
		// Participants have no single-record getter and no unfiltered list in this class; every
		// read needs a ConversationFilter.
		return
		        queryFiltered(
				    	new ListKey(
				    			"participant"),
		    	ConversationMember.class,
		    	filter);
	}

    	public BotInfo getPartnerApp(String id) throws ObservableException {
    	return
		        partnerAppCache.getEntry(id).get();
	}

    	/**
    	 * Filtered view over the same partnerApp type that partnerAppCache holds.
    	 */
    	public ObservableListValue<BotInfo> getPartnerApps(RegisteredRule filter) {
		return
		        queryFiltered(
				    	new ListKey(
				    			"partnerApp"),
		    	BotInfo.class,
		    	filter);
	}

    	public Invitation getPendingContact(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"pendingContact"),
				    			id,
		    	Invitation.class);
	}

    	public ObservableListValue<Invitation> getPendingContacts() {
		return
		        query(
				    	new ListKey(
				    			"pendingContact"),
		    	Invitation.class);
	}

    	public ObservableListValue<ImageMessage> getPendingPosts() {
		return
		        query(
				    	new ListKey(
				    			"pendingPost"),
		    	ImageMessage.class);
	}

    	public FileTransfer2 getPicture(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"picture"),
				    			id,
		    	FileTransfer2.class);
	}

    	public PinMessage getPinToUser(String id) throws ObservableException {
    	return
		        pinToUserCache.getEntry(id).get();
	}

    	public Post4 getPost(String id) throws ObservableException {
    	return
		        postCache.getEntry(id).get();
	}

    	public ImageRef getPostImage(String id) throws ObservableException {
    	return
		        postImageCache.getEntry(id).get();
	}

    	/**
    	 * Lists Post4, the same class that postCache holds, under the separate recentChannelPosts
    	 * type.
    	 */
    	public ObservableListValue<Post4> getRecentChannelPosts() {
		return
		        query(
				    	new ListKey(
				    			"recentChannelPosts"),
		    	Post4.class);
	}

    	public Notification3 getRecentUpdate(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"recentUpdate"),
				    			id,
		    	Notification3.class);
	}

    	public ObservableListValue<Notification3> getRecentUpdates() {
		return
		        query(
				    	new ListKey(
				    			"recentUpdate"),
		    	Notification3.class);
	}

    	public Image getSharedChannelPostImage(String id) throws ObservableException {
    	return
		        sharedChannelPostImageCache.getEntry(id).get();
	}

    	/**
    	 * stat records come back as KeyValue.
    	 */
    	public ObservableListValue<KeyValue> getStats() {
		return
		        query(
				    	new ListKey(
				    			"stat"),
		    	KeyValue.class);
	}

    	public ObservableListValue<StatusItem> getStatuses() {
		return
		        query(
				    	new ListKey(
				    			"status"),
		    	StatusItem.class);
	}

    	public StickerPack getSticker(String id) throws ObservableException {
    	return
		        stickerCache.getEntry(id).get();
	}

    	/**
    	 * The sticker type yields StickerPack, while stickerImage yields Sticker, matching the
    	 * cache field types set in the constructor.
    	 */
    	public ObservableListValue<StickerPack> getStickers(StickerPackFilter filter) {
		return
		        queryFiltered(
				    	new ListKey(
				    			"sticker"),
		    	StickerPack.class,
		    	filter);
	}

    	public ObservableListValue<Sticker> getStickerImages(StickerFilter filter) {
		return
		        queryFiltered(
				    	new ListKey(
				    			"stickerImage"),
		    	Sticker.class,
		    	filter);
	}

    	/**
    	 * stickerPack yields OwnedStickerPack, the same class as stickerPackCache.
    	 */
    	public ObservableListValue<OwnedStickerPack> getStickerPacks(OwnedStickerPackFilter filter) {
		return
		        queryFiltered(
				    	new ListKey(
				    			"stickerPack"),
		    	OwnedStickerPack.class,
		    	filter);
	}

    	public ObservableListValue<Subscription> getSubscriptions() {
		return
		        query(
				    	new ListKey(
				    			"subscription"),
		    	Subscription.class);
	}

    	public Notification4 getSystemMessage(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"systemMessage"),
				    			id,
		    	Notification4.class);
	}

    	public ObservableListValue<Notification4> getSystemMessages() {
		return
		        query(
				    	new ListKey(
				    			"systemMessage"),
		    	Notification4.class);
	}

    	public Message3 getTextMessageContext(String id) throws ObservableException {
    	return
		        textMessageContextCache.getEntry(id).get();
	}

    	public ConversationRef getTypingUser(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"typingUser"),
				    			id,
		    	ConversationRef.class);
	}

    	public TriState getTypingUserConversationUri(String id) throws ObservableException {
    	// Loads through getTypingUser and returns the record's status field, sharing that method's
    	// exceptions.
    	return
		        getTypingUser(id).status;
	}

    	public ObservableListValue<ConversationRef> getTypingUsers() {
		return
		        query(
				    	new ListKey(
				    			"typingUser"),
		    	ConversationRef.class);
	}

    	public Contact2 getUser(String id) throws ObservableException {
    	return
		        userCache.getEntry(id).get();
	}

    	/**
    	 * A filtered view over the user type that userCache also holds; both yield Contact2, as
    	 * does getContact.
    	 */
    	public ObservableListValue<Contact2> getUsers(PushRegistrationFilter filter) {
		return
		        queryFiltered(
				    	new ListKey(
				    			"user"),
		    	Contact2.class,
		    	filter);
	}

    	public ObservableListValue<ActivityEntry> getUserBlockedItems() {
		return
		        query(
				    	new ListKey(
				    			"userBlockedItem"),
		    	ActivityEntry.class);
	}

    	public PairingRequest getUserKeyExchange(String id) throws ObservableException {
		return
		        load(
				    	new ListKey(
				    			"userKeyExchange"),
				    			id,
		    	PairingRequest.class);
	}

    	public ObservableListValue<PairingRequest> getUserKeyExchanges() {
		return
		        query(
				    	new ListKey(
				    			"userKeyExchange"),
		    	PairingRequest.class);
	}

    	public ObservableStoreValue<Post> getChannelPost(String channelUri, boolean includeLikeData) {
    	// includeLikeData fills createQuery's flag. It only matters on the first call for a given
    	// channel URI, since later calls get the stored list.
    	return
    			createQuery(
				    	new ListKey(
				    			"channelPost",
				    			channelUri),
				    			includeLikeData,
			    		Post.class);
	}

    	public ObservableStoreValue<CommentSummary> getChannelPostComment(String postId, boolean includeLikeData) {
    	// Like getChannelPost but keyed by post id. includeLikeData likewise applies only when the
    	// list is first created.
    	return
    			createQuery(
				    	new ListKey(
				    			"channelPostComment",
				    			postId),
				    			includeLikeData,
			    		CommentSummary.class);
	}

    	public ObservableStoreValue<Reference> getSearchedChannel(String channelSearchRequestId, boolean pagingUp) {
    	// pagingUp goes into the same flag slot that includeLikeData uses above. A repeat call
    	// with the same request id returns the first list.
    	return
    			createQuery(
				    	new ListKey(
				    			"searchedChannel",
				    			channelSearchRequestId),
				    			pagingUp,
			    		Reference.class);
	}

    	public ObservableStoreValue<Contact> getSearchedChannelSubscriber(String channelSearchRequestId, boolean pagingUp) {
    	// Shares the search request id scheme with getSearchedChannel but uses its own type, so
    	// the two never return the same list.
    	return
    			createQuery(
				    	new ListKey(
				    			"searchedChannelSubscriber",
				    			channelSearchRequestId),
				    			pagingUp,
			    		Contact.class);
	}
}
