package com.melralin.setup;

import com.melralin.ui.activities.InAppUpgradeActivity;

/**
 * Enumeration of the setup states. Each state names the activity that displays it.
 */
public enum SetupState
{
    /**
     * Loading and progress is ongoing and setup may involve waiting for a process to complete
     */
    STATE_LOADING (LoadingActivity.class.getName()),
    /**
     * Setup is pending; shown with the loading screen.
     */
    STATE_PENDING (LoadingActivity.class.getName()),
    /**
     * The user is asked to upgrade.
     */
    STATE_UPGRADE (UpgradeActivity.class.getName()),
    /**
     * Device switch screen.
     */
    STATE_DEVICE_SWITCH (DeviceSwitchActivity.class.getName()),
    /**
     * Screen to let people add friends, shown in setup.
     */
    STATE_PYK_ADD_FRIENDS (PykAddFriendsActivity.class.getName()),
    /**
     * Screen to let people invite friends, shown in setup.
     */
    STATE_PYK_INVITE (PykInviteFriendsActivity.class.getName()),
    /**
     * Prompts for access to the contact list.
     */
    STATE_CONTACT_LIST_ACCESS_PROMPT (ContactListAccessPromptActivity.class.getName()),
    /**
     * Tells the user what's new
     */
    STATE_WHATS_NEW (WhatsNewActivity.class.getName()),
    /**
     * A BBID error occurred during setup.
     */
    STATE_BBID_ERROR (SetupBbidErrorActivity.class.getName()),

    /**
     * A setup error that is not a BBID error, shown by SetupErrorActivity.
     */
    STATE_ERROR (SetupErrorActivity.class.getName()),

    /**
     * A critical error happened and we cannot recover.
     */
    STATE_FATAL_ERROR (FatalErrorActivity.class.getName()),

    /**
     * Setup is complete and the main UI is shown; no setup activity.
     */
    STATE_MAIN_UI,

    /**
     * BBID registration screen.
     */
    STATE_BBID_REGISTRATION(LoginWrapperActivity.class.getName()),

    /**
     * In-app upgrade screen.
     */
    STATE_INAPP_UPGRADE(InAppUpgradeActivity.class.getName());

    /**
     * the name of the Class that manages
     * this state
     */
    String activityName;

    /**
     * Several states may share one activity. STATE_LOADING and STATE_PENDING both map to
     * LoadingActivity, so code comparing activityName cannot tell them apart.
     */
    SetupState(String _activityName)
    {
        activityName = _activityName;
    }

    /**
     * Used by STATE_MAIN_UI. The empty name equals no activity class name, so checks by
     * activityName never select it.
     */
    SetupState()
    {
        activityName = "";
    }
}
