/*
 * Names each telemetry measure and maps it to the readable string that toString returns.
 * SetupTrackingTask uses that string as the property key in event JSON objects. name() and valueOf
 * still work only on the constant identifiers, not on these strings. Some strings repeat: "Source"
 * appears three times. Two such metrics written into one JSON object would share a key, and the
 * later put would replace the earlier value.
 */
package com.melralin.telemetry;

/**
 * Each string is the exact key written into reports, so editing a string renames the reported
 * field while the Java identifier stays the same.
 */
public enum MetricName {
    StartChatOneOnOne("New 1:1 Chats"),
    StartMultiChat("New Multi Chats - Count of Participants"),
    StartGroupChat("New Group Chats"),
    MultiChatParticipantSum("New Multi Chats - Sum of Participants"),
    MultiChatParticipantAverage("New Multi Chats - Average Participants"),
    /**
     * The time keys from here through TimeInGroupLists measure durations, but their strings name
     * no unit.
     */
    TimeInApp("Total Time in Application"),
    TimeInChatsTab("Time in Chats Tab"),
    TimeInContactsTab("Time in Contacts Tab"),
    TimeInGroupsTab("Time in Groups Tab"),
    TimeInRecentUpdatesTab("Time in Recent Updates Tab"),
    TimeInGroupLobby("Time in Group Lobby"),
    TimeInGroupDiscussion("Time in Group Discussion"),
    TimeInGroupPhoto("Time in Group Photo"),
    TimeInGroupEvents("Time in Group Event"),
    TimeInGroupLists("Time in Group Lists"),
    FileTransfertSent("File Transfers - Number of Transfers"),
    FileTransfertSentTotalSize("File Transfers - Total Size"),
    FileTransfertSentAverageSize("File Transfers - Average Size"),
    DToRSumTime("D to R Time - Sum"),
    DToRAverageTime("D to R Time - Average"),
    DToRCount("D to R Time - Count"),
    NumberOfContacts("Number of contacts"),
    NumberOfOuterCircleContacts("Outer Circle Contacts"),
    NumberOfActiveChats("Number of active chats"),
    NumberOfActiveGroupChats("Number of active group chats"),
    NumberOfGroups("Number of groups"),
    NumberOfNewUpdates("Number of new updates"),
    NumberOfNewGroupUpdates("Number of new group updates"),
    NumberOfNewInvites("Number of new invites"),
    NumberOfNewGroupInvites("Number of new group invites"),

    // Metrics for Recall Messages
    NumberOfRecallMessageSuccesses("Number of Retract Message Successes"),
    NumberOfRecallMessageFailures("Number of Retract Message Failures"),
    RecallMessageAverageAge("Retract Message Average Age"),
    RecallMessageMinimumAge("Retract Message Minimum Age"),
    RecallMessageMaximumAge("Retract Message Maximum Age"),

    //Daily Event properties
    DailyEventTimeSpanned("DailyEventTimeSpanned"),

    //Briroto properties.
    BrirotoSentNumber("Briroto sent messages"),
    /**
     * The strings for the duration sum and average name minutes as the unit.
     */
    BrirotoSentDurationSum("Briroto sent duration sum in minutes"),
    BrirotoSentDurationAvg("Briroto sent duration average in minutes"),
    TimeInBrirotoViewer("Briroto map views"),

    // Sticker Event Properties
    StickerId("Sticker ID"),
    StickerStoreInvokeSource("Invoke Source"),
    StickerPackId("Sticker Pack ID"),
    StickerPrice("Sticker Price"),
    /**
     * "Source" here is the same string as StoreSelectionSource and StoreVGSelectionSource, so only
     * one of the three can appear in any single property object.
     */
    StickerSelectionSource("Source"),
    StickerDetailsSource("Sticker Details Source"),
    StickerSourceStickerId("Source Sticker ID"),
    StickerSourcePreviousStickerPackId("Source Previous Sticker Pack ID"),
    StickerSourceStoreGridLocation("Source Store Grid Location"),
    StickerSourceStickerDetailsViewed("Source Sticker Details Viewed"),
    StickerSuccessfulPurchase("Successful Purchase"),
    StickerLocation("Sticker Location"),
    StickerTimeToRead("Time To Read"),
    StickerClickLink("Sticker Click Link"),
    StickerDetailsView("Total Number of Sticker Details View"),

    // Messaging
    ConversationType("Conversation"),
    ConversationRole("Conversation Role"),
    ParticipantCount("Participant Count"),
    Participants("Participants"),

    // Settings
    SettingsHaveConnectedNotificationOn("Settings Have Connected Notification On"),

    // Out of Memory
    NumberOfOutOfMemory("Total Number of Out Of Memory Events"),
    NumberOfOutOfMemoryAds("Total Number of Out Of Memory Events Ads"),

    // Videos
    NumberOfVideosSent("Total Number of Videos Sent by User"),
    /**
     * The string names seconds as the unit for this total.
     */
    TotalVideoDurationSent("Total duration sent video length in seconds"),

    // Chat List
    ChatListVisitsPerDay("Chat List Visit Count"),
    AvgChatListSizePerDay("Chat List Size"),

    // Feeds
    FeedsVisitsPerDay("Feeds Visit Count"),
    /**
     * Average, maximum and minimum each get their own key, so a report carries three separate
     * values for on-screen time and three for away time.
     */
    FeedsOnScreenDurationAvg("Feeds On Screen Avg"),
    FeedsOnScreenDurationMax("Feeds On Screen Max"),
    FeedsOnScreenDurationMin("Feeds On Screen Min"),
    FeedsAwayDurationAvg("Feeds Away Time Avg"),
    FeedsAwayDurationMax("Feeds Away Time Max"),
    FeedsAwayDurationMin("Feeds Away Time Min"),
    FeedFeaturedChannelJoin("Channels - Joins from Promoted"),
    FeedNumberOfPicturePost("Feeds Picture Post"),

    // Ads
    AdOpportunitiesFilled("Ad Opportunities Filled"),
    AdOpportunitiesFirstMissed("Ad Opportunities First Missed"),
    AdOpportunitiesAllMissed("Ad Opportunities All Missed"),
    AdVideoErrors("Ad Video Errors"),
    AdFacebookNotAvailable("Ad Facebook Not Available"),

    // store
    StoreSelectionSource("Source"),
    StoreBannerId("Banner ID"),
    StoreBannerClickLink("Banner Click Link"),
    StoreVGId("Virtual Good ID"),
    StoreVGSelectionSource("Source"),
    StoreVGSelectionAction("Action"),

    // Setup / Sync
    TotalSetupTime("Total Setup Time"),
    TotalLoadingTime("Total Loading Time"),
    TimeInSplash("Time in Splash"),
    TimeInLogin("Time in Login"),
    TimeInSettingUpBbm("Time in Setting Up BBM"),
    TimeInFindFriendsLoading("Time in Find Friends on BBM"),
    TimeInDeviceSwitchLoading("Time in Switching BBM to This Device"),
    TimeInDeviceSwitch("Time in Device Switch"),
    TimeInAddFriends("Time in Add Friends"),
    TimeInInviteFriends("Time in Invite Friends"),
    TimeInSetupError("Time in Setup Error"),
    NumberOfBbidErrors("Number of BBID Errors"),
    /**
     * SetupTrackingTask writes this value as a string built from an integer, not as a number.
     */
    LastBbidError("Last BBID Error"),
    NumberOfBbmCoreErrors("Number of BBM Core Errors"),
    /**
     * SetupTrackingTask fills this with an enum constant name, or the NoError name when no state
     * is recorded.
     */
    LastBbmCoreError("Last BBM Core Error"),
    NumberOfAddFriends("Number of Add Friends"),
    NumberOfInviteFriends("Number of Invite Friends"),
    NumberOfSentAddFriends("Number of Sent Add Friends"),
    NumberOfSentInviteFriends("Number of Sent Invite Friends"),
    DeviceSwitchCancelCount("Device Switch - Cancel Count"),
    DeviceSwitchContinueCount("Device Switch - Continue Count"),
    AllowContactUpload("Allow Contact Upload"),
    NewAccount("New Account"),

    // Discover
    NumberOfStickersViewFromDiscover("Number of Stickers View from Discover"),
    NumberOfSubscriptionsViewFromDiscover("Number of Subscriptions View from Discover"),
    NumberOfTopPicksViewFromDiscover("Number of Top Picks View from Discover"),

    // Heartbeat
    NumberOfTimesConnectionShowsNotConnected("Number of Times Connection Shows Not Connected"),
    NumberOfTimesConnectionShowsLimitedConnection("Number of Times Connection Shows Limited Connection"),
    NumberOfTimesConnectionShowsConnected("Number of Times Connection Shows Connected"),
    NumberOfTimesConnectionToServerStarts("Number of Times Raw Connection to Server Starts"),
    NumberOfTimesConnectionToServerStops("Number of Times Raw Connection to Server Stops"),
    NumberOfTimesConnectionToWifiStarts("Number of Times Raw Connection to Wifi Starts"),
    NumberOfTimesConnectionToMobileStarts("Number of Times Raw Connection to Mobile Starts"),
    NumberOfTimesConnectionToOtherStarts("Number of Times Raw Connection to Other Starts"),

    // App Start
    NumberOfServiceStarts("Number of Service Starts"),
    NumberOfAppStarts("Number of Application Starts"),

    // Search
    NumberOfInAppSearchLaunches("Opened In App Search Screen"),


    // Call Rating
    CallRatingEventCallID("Call ID"),
    CallRatingEventCallEndReason("Call End Reason"),
    CallRatingEventCallSurveyAction("Call Survey Action"),
    CallRatingEventCallRatingInStars("Call Rating in Stars"),
    CallTelemetryData("Telemetry Data"),

    // Unusual Error
    UnusualErrorType("Unusual Error Type"),
    UnusualErrorCount("Unusual Error Count"),

    // GCM
    RegisteredForGcm("Client Successfully Requested A GCM Registration Id"),
    NumberOfGcmMessagesReceived("Number of GCM BBM Messages Received"),
    NumberOfGcmMessagesReceivedWhileRunning("Number of GCM Messages Received While Running"),
    NumberOfTimesMessagesReceivedAfterGcmPush("Number of Times Messages Received On Startup From GCM Push"),
    NumberOfTimesMessagesReceivedWithoutGcmPush("Number of Times Messages Received On Startup Without GCM Push"),
    /**
     * The semicolon after this last constant ends the list, so new constants go before it.
     */
    GooglePlayServicesAvailable("Google Play Services Is Available");

    /**
     * Set once by the constructor and returned unchanged by toString.
     */
    private String description;

    MetricName(final String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return description;
    }
}
