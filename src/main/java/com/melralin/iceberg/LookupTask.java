/*
 * Runs one lookup batch: it sends the keys to the lookup client in requests of at most 100 and
 * posts progress after each request. At the end it posts all collected entries for merging through
 * the scheduler, then clears the fetcher's running flag.
 */
package com.melralin.iceberg;

import android.text.TextUtils;

import com.melralin.util.TaskScheduler;
import com.garrobex.bbid.BbidClient;
import com.garrobex.bbid.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LookupTask implements Runnable {
  final EnhancementCache fetcher;
  final List<String> emails;
  final BbidClient lookupClient;
  final TaskScheduler callback;

  LookupTask(final EnhancementCache fetcher,
             final List emails,
             final BbidClient lookupClient,
             final TaskScheduler taskScheduler) {
    this.fetcher = fetcher;
    this.emails = emails;
    this.lookupClient = lookupClient;
    callback = taskScheduler;
  }

  @Override
  public final void run()
  {
    // Every key starts with an empty entry. Keys the service leaves out, or whose request failed,
    // are then stored without pins and later read as MAYBE instead of being looked up again.
    Map<String, IcebergEntry> enhancements = new HashMap<>();
    for(final String email : emails) {
      enhancements.put(email, new IcebergEntry());
    }
    Logger.debug(new StringBuilder().append("Lookup start time: ").append(System.currentTimeMillis()).append(" Batch size: ").append(enhancements.size()).toString());
    int i = 0;
    while(i < emails.size()) {
      try {
        ArrayList<String> subject = new ArrayList<>();
        // collect up to 100 non-empty entries per request
        while ((i < emails.size() && subject.size() < 100)) {
          // The index advances before the request is sent, so a failed request skips its keys
          // instead of looping forever; e.g. 250 keys go out as requests of 100, 100 and 50.
          final String email = emails.get(i++);
          if (!TextUtils.isEmpty(email)) subject.add(email);
        }
        final String raw = lookupClient.requestEnhancement (subject);
        final int totalTreated = subject.size();
        callback.post(new ProgressTask(this, totalTreated));
        enhancements.putAll(EnhancementCache.parseEnhancements(raw));
      }
      catch (final Exception e) {
        Logger.debug ("Iceberg enhancement request failed. We ignore this and will retry in a couple weeks.");
      }
    }
    for (final String email : enhancements.keySet()) {
      final IcebergEntry enhancement = enhancements.get(email);
      // results with more than one pin are ambiguous, drop their pins
      if (enhancement.pins != null && enhancement.pins.size() > 1)
      {
        enhancement.pins = Collections.emptyList();
        enhancements.put(email, enhancement);
      }
    }
    callback.post(new ResultPostTask(this, enhancements));
    fetcher.lookupRunning = false;
  }
}
