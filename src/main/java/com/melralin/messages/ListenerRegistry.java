/*
 * Keeps a set of listeners in a Guava cache with weak keys, so a listener not referenced elsewhere
 * can drop out. dispatch and disconnectAll call each listener currently in the set.
 */
package com.melralin.messages;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Iterator;

public final class ListenerRegistry {

  /**
   * Placeholder value; only the keys matter.
   */
  private static final Object PRESENT = new Object();

  private Cache<Listener, Object> listeners;

  public ListenerRegistry() {

    // Listeners are held by weak keys.
    CacheBuilder<Object, Object> cacheBuilder = CacheBuilder.newBuilder();
    // weakKeys also makes the cache compare keys by identity, so two equal but distinct listeners
    // are both kept.
    cacheBuilder.weakKeys();
    this.listeners = cacheBuilder.build();

  }

  public final void addListener(Listener listener) {

    this.listeners.put(listener, PRESENT);

  }

  public final void removeListener(Listener listener) {

    this.listeners.invalidate(listener);

  }

  public final void dispatch(ProtocolMessage msg) {

    Iterator<Listener> iterator = this.listeners.asMap().keySet().iterator();

    while (iterator.hasNext()) {

      Listener listener = iterator.next();

      listener.onMessage(msg);

    }
  }

  public final void disconnectAll() {

    Iterator<Listener> iterator = this.listeners.asMap().keySet().iterator();

    while (iterator.hasNext()) {

      Listener listener = iterator.next();

      listener.onDisconnected();

    }

    // cleanUp runs pending cache maintenance, such as removing entries whose listeners were
    // collected.
    this.listeners.cleanUp();

  }
}
