package com.melralin.iceberg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.MainThreadExecutor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class IcebergManager
{
  // placeholder value stored for pending lookup keys
  static final Object lock = new Object();

  final Context context;
  public final EnhancementCache fetcher;
  final ThreadPoolExecutor executor;
  final Handler handler;
  public final Computed<Boolean> pendingCheck;
  public WeakReference<LocalContactLoader> syncer;

  public IcebergManager(final Context context)
  {
    // Both references start empty, so the first use creates the loader.
    syncer = new WeakReference<>(null);
    localContactsRef = new WeakReference(null);
    pendingCheck = new EnhancementPendingCheck(this);
    this.context = context;
    // Callbacks run on the thread that builds this manager, and that thread must have a Looper.
    handler = new Handler(Looper.myLooper());
    final MainThreadExecutor callback = new MainThreadExecutor(handler);
    // One core thread, and a second only when the queue of 4 is full. The extra thread ends after
    // 30 s idle, and tasks beyond that are rejected by the default policy. Contact loaders built
    // from this manager share this executor.
    executor = new ThreadPoolExecutor(1, 2, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue(4));
    fetcher = new EnhancementCache(context, Alaskaki.getAppModels(), executor, callback);
  }


  /** Made when loading is asked for, and held from then on: setup and the suggestions read what it loaded. */
  private LocalContactLoader loader;
  public final LocalContactLoader getLoader()
  {
    LocalContactLoader loader = syncer.get();
    if (loader == null) syncer = new WeakReference<>(loader = new LocalContactLoader(context, executor, handler));
    return this.loader = loader;
  }

  // The loader is held weakly: it is kept only as long as someone holds a strong
  // reference to it, and is recreated on demand otherwise.
  private WeakReference<ListLoader<LocalContact>> localContactsRef;
  public final ObservableValue<List<LocalContact>> getLocalContacts()
  {
    ListLoader<LocalContact> localContacts = null;
    localContacts = localContactsRef.get();
    if (localContacts == null)
    {
      localContacts = new LocalContactEnhancer(this);
      localContactsRef = new WeakReference<>(localContacts);
    }
    return localContacts;
  }

}
