package com.melralin;

import com.melralin.ads.AdsModel;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupRepository;
import com.melralin.messaging.OptionPair;
import com.melralin.model.UserDataModel;
import com.melralin.ui.activities.CategoryResolver;

/**
 * The application models built in Alaskaki.onCreate: the user data model on the message store,
 * the group repository on the state store and the ads model on the conversation store, with the
 * badge counters computed from their globals.
 * Callers know each model under several names; the other names hold the same object.
 */
public final class ContentHub {

    public final UserDataModel dataStore;
    public final GroupRepository settings;
    public final AdsModel stateCode;

    // dataStore under its other names
    public final UserDataModel store;
    public final UserDataModel dataModel;
    public final UserDataModel userDataModel;
    public final UserDataModel channelsModel;
    public final UserDataModel account;
    public final UserDataModel contacts;
    public final UserDataModel channels;
    public final UserDataModel core;
    public final UserDataModel serviceModel;
    public final UserDataModel objectStore;
    public final UserDataModel globalSettings;
    public final UserDataModel inviteRepository;
    public final UserDataModel modelCache;
    public final UserDataModel primaryModel;

    // settings under its other names
    public final GroupRepository groups;
    public final GroupRepository groupService;
    public final GroupRepository groupStore;
    public final GroupRepository groupsModel;
    public final GroupRepository groupModel;
    public final GroupRepository pictureModel;

    // stateCode under its other names
    public final AdsModel adModel;
    public final AdsModel adsModel;
    public final AdsModel secondaryModel;

    /**
     * The notifications badge counter; made on first use by its reader.
     */
    public MixpanelContactsLoader notificationCounter;

    private final CategoryResolver categoryResolver = new CategoryResolver();
    private final UpdatesCounter updatesCounter = new UpdatesCounter();
    private final InvitesCounter invitesCounter = new InvitesCounter();
    private final ChannelsCounter channelsCounter = new ChannelsCounter();

    public ContentHub(UserDataModel dataStore, GroupRepository settings, AdsModel stateCode) {
        this.dataStore = dataStore;
        this.settings = settings;
        this.stateCode = stateCode;

        this.store = dataStore;
        this.dataModel = dataStore;
        this.userDataModel = dataStore;
        this.channelsModel = dataStore;
        this.account = dataStore;
        this.contacts = dataStore;
        this.channels = dataStore;
        this.core = dataStore;
        this.serviceModel = dataStore;
        this.objectStore = dataStore;
        this.globalSettings = dataStore;
        this.inviteRepository = dataStore;
        this.modelCache = dataStore;
        this.primaryModel = dataStore;

        this.groups = settings;
        this.groupService = settings;
        this.groupStore = settings;
        this.groupsModel = settings;
        this.groupModel = settings;
        this.pictureModel = settings;

        this.adModel = stateCode;
        this.adsModel = stateCode;
        this.secondaryModel = stateCode;
    }

    public UserDataModel getContacts() {
        return dataStore;
    }

    public GroupRepository getGroups() {
        return settings;
    }

    /**
     * One resolver for the whole app, so a category keeps its theme from screen to screen.
     */
    public CategoryResolver getCategoryResolver() {
        return categoryResolver;
    }

    /** Badge of the updates tab: the hasNewFeedNotification global. */
    public UpdatesCounter getUpdatesCounter() {
        return updatesCounter;
    }

    /** Badge of the invites: a new contact invite, or an unseen group invite. */
    public InvitesCounter getInvitesCounter() {
        return invitesCounter;
    }

    /** Badge of the channels: the hasNewChannelNotification global. */
    public ChannelsCounter getChannelsCounter() {
        return channelsCounter;
    }

    public final class UpdatesCounter extends Computed<OptionPair> {
        @Override
        public OptionPair compute() throws ObservableException {
            return new OptionPair(dataStore.hasNewFeedNotification(), 0);
        }

        /** The updates have been seen: clears the global the badge reads. */
        public void reset() {
            dataStore.setGlobalFlag("hasNewFeedNotification", false);
        }
    }

    public final class InvitesCounter extends Computed<OptionPair> {
        @Override
        public OptionPair compute() throws ObservableException {
            return new OptionPair(dataStore.hasNewInvite() || stateCode.hasNewInvite() || settings.hasUnseenInvites(), 0);
        }
    }

    public final class ChannelsCounter extends Computed<OptionPair> {
        @Override
        public OptionPair compute() throws ObservableException {
            return new OptionPair(dataStore.hasNewChannelNotification(), 0);
        }
    }
}
