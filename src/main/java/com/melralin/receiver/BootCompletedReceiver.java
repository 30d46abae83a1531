package com.melralin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.AuthorizationStatus;

/**
 * Receives device boot completed messages and stops the application
 * if the account is not authorized.
 */
public class BootCompletedReceiver extends BroadcastReceiver
{
    public BootCompletedReceiver()
    {
    }

    /**
     * First, it checks the account state; without authorization the receivers are
     * disabled and the process is killed.
     * Then, on android.intent.action.BOOT_COMPLETED it logs the auto start.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        BbmLog.logLifecycle("onReceive", BootCompletedReceiver.class);
        Alaskaki core = Alaskaki.getInstance();
        // Any state other than AUTHORIZED ends up here. The receivers are disabled before the
        // process is killed, because no code runs after the kill. Disabling also schedules or
        // shows the setup reminder through checkSetupNotification.
        if (core.getAccountState() != AuthorizationStatus.AUTHORIZED) {
            BbmLog.logInfo("No credential, self death.");
            ReceiverDisabler.disableReceivers(context);
            Process.killProcess(Process.myPid());
        }
        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
        {
            BbmLog.logWarning("Auto start the BBM service");
        }
    }
}
