/*
 * Tracks one partner app, identified by pin, and holds its latest BotInfo in state. Construction
 * wires up the message listener and a PartnerAppMonitor, then starts the monitor at once. The
 * monitor and listener read and write this object's package-private fields.
 */
package com.melralin.d.lists;

import com.melralin.async.ConditionMonitor;
import com.melralin.messages.Listener;
import com.melralin.model.BotInfo;
import com.melralin.util.MutableValue;

public final class PartnerAppManager
{
  ConditionMonitor updater;
  MutableValue<BotInfo> state;
  Listener listener;
  String pin;
  boolean initialized;

  public PartnerAppManager(String pin)
  {
    // state starts as a default BotInfo until the monitor first publishes a looked-up one.
    this.state = new MutableValue<BotInfo>(new BotInfo());
    this.listener = new PartnerAppListener(this);
    this.updater = new PartnerAppMonitor(this);
    this.initialized = false;
    this.pin = pin;

    // A null pin becomes an empty string, so the lookup and the add request get a string rather
    // than null.
    if (this.pin == null)
      this.pin = "";

    // commence work as soon as you are created
    this.updater.start();
  }

  public final BotInfo getState() throws NullPointerException
  {
    return this.state.get();
  }
}
