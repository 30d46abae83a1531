package com.melralin.messages;

import com.google.common.base.Preconditions;
import java.util.Iterator;

public final class ListenerRegistry {

  /**
   * Only the keys matter; PRESENT is one shared placeholder value, so the map acts as a set of
   * listeners.
   */
  private static final Object PRESENT = new Object();

  private com.garraro.a.b.d_2<Listener, Object> listeners;

  public ListenerRegistry() {

    // Listeners are held by weak keys.
    com.garraro.a.b.e_2 mapMaker = com.garraro.a.b.e_2.a();
    com.garraro.a.b.ar strength = com.garraro.a.b.ar.WEAK;
    Preconditions.checkState(mapMaker.k_3 == null, "Key strength was already set to %s", mapMaker.k_3);
    mapMaker.k_3 = Preconditions.checkNotNull(strength);
    this.listeners = mapMaker.d();

  }

  public final void addListener(Listener listener) {

    this.listeners.a(listener, PRESENT);

  }

  public final void removeListener(Listener listener) {

    this.listeners.b(listener);

  }

  /**
   * Nothing here catches, so a listener that throws stops delivery to every listener after it.
   */
  public final void dispatch(ProtocolMessage msg) {

    Iterator<Listener> iterator = this.listeners.b().keySet().iterator();

    while (iterator.hasNext()) {

      Listener listener = iterator.next();

      listener.onMessage(msg);

    }
  }

  public final void disconnectAll() {

    Iterator<Listener> iterator = this.listeners.b().keySet().iterator();

    while (iterator.hasNext()) {

      Listener listener = iterator.next();

      listener.onDisconnected();

    }

    this.listeners.c();

  }
}
