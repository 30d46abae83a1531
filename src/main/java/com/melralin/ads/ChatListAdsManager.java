/*
 * Coordinates chat list ads: prefetching, placing one ad into a free ordering slot, dropping
 * placed ads beyond a slot limit, and a timed cool-off. Prefetch calls start ConditionMonitor
 * schedulers, which launch the AsyncTasks stored in this object's task fields. The schedulers and
 * requestChatListAds replace a task only when it is null or FINISHED. The cool-off end time is
 * stored through settings and enforced by a main-looper Handler that reruns rescheduleCoolOffTimer
 * when the end time is reached. positionChatListAds remembers the last ad it handed over so the
 * same ad is not positioned twice.
 */
package com.melralin.ads;

import android.os.AsyncTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.util.ObservableValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChatListAdsManager {
  /**
   * Each task field holds the last launched task of its kind. The schedulers and
   * requestChatListAds start a new task only after the previous one is null or FINISHED.
   */
  PrefetchChatListAdsTask refreshTask;
  ChatListFetchTask positionTask;
  ChatListBatchRequestTask prefetchTask;
  /**
   * While true, positionChatListAds refuses to place ads unless called with
   * fetch_process_found_ad, and expired unrendered ads are not dropped.
   */
  public boolean onChatListScreen = false;
  private Context context;
  public AdRequestMediator loader;
  /**
   * True while a cool-off timer is pending; set by rescheduleCoolOffTimer and cleared by
   * cancelCoolOffTimer or once the end time has passed.
   */
  public ObservableValue<Boolean> coolOffActive = new ObservableValue<Boolean>(false);
  /**
   * Bound to the main looper, so the cool-off runnable always runs on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable coolOffRunnable = new ChatListCoolOffRunnable(this);
  /**
   * Cool-off end in epoch milliseconds, loaded from settings at construction and written back by
   * startCoolOff.
   */
  public long coolOffEndTime;
  public final ConditionMonitor refreshScheduler = new ChatListRefreshScheduler(this);
  public ConditionMonitor prefetchScheduler = new ChatListPrefetchScheduler(this);
  /**
   * Id of the ad last passed to positionChatListAd, compared with the best prefetched ad before
   * any placement.
   */
  private String lastPositionedAdId;
  public ConditionMonitor swapScheduler = new ChatListRefreshCheckTask(this);

  public ChatListAdsManager(Context context) {
    this.context = context;
    // The timer is not armed here, so coolOffActive stays false until rescheduleCoolOffTimer runs.
    coolOffEndTime = Alaskaki.getSettings().chatListCoolOffExpiry();
  }

  public final void startCoolOff() {
    // Example: a 600000 ms cool-off started at time T ends at T+600000. That end time is saved,
    // and rescheduleCoolOffTimer then arms the timer for 600000 ms.
    coolOffEndTime = System.currentTimeMillis() + Alaskaki.getConversationModel().getChatListCoolOffMs();
    Alaskaki.getSettings().setChatListCoolOffExpiry(coolOffEndTime);
    rescheduleCoolOffTimer();
  }

  public final void prefetchChatListAds() {
    AppLog.logDebug("Prefetch chatlist ads");
    // The monitor's running flag keeps repeated calls from starting the refresh monitor again
    // while it is still waiting.
    if (this.refreshScheduler.running) {
      AppLog.logDebug("A prefetch for ChatList ads is already in progress.");
    } else {
      this.refreshScheduler.start();
    }
  }

  /**
   * Uses the separate prefetch monitor, which also starts the request mediator and a batch
   * request; the refresh monitor does neither.
   */
  final void prefetchChatListAdsNow() {
    if (this.prefetchScheduler.running) {
      AppLog.logDebug("Prefetch ChatList ads - a request for pre-fetching ads already in progress");
    } else {
      this.prefetchScheduler.start();
    }
  }

  /**
   * Tries to place one chat list ad. Returns true when an ad was handed over for positioning, when
   * the best prefetched ad was already positioned last time, or when a client ad was placed.
   * Returns false otherwise.
   */
  public final boolean positionChatListAds(boolean fetch_process_found_ad) {
    if (!Alaskaki.getConversationModel().isChatListReady()) { // If Required global values are not ready yet
      AppLog.logDebug("Position ChatList Ads: the required global values are not ready yet.");
    } else if (!fetch_process_found_ad && this.onChatListScreen) {// If on chat list fragment and not called from
                                                                  // fetch_process_found_ad, then can't position
      AppLog.logDebug("Position ChatList Ads: chat list is on screen so can't position right now.");
    } else {
      int activeConversations = Alaskaki.getAdsModel().getActiveChatCount();
      // Reads the conversation model prefetcher's cool-off flag, not this manager's own
      // coolOffActive.
      boolean isCoolOffActive = Alaskaki.getConversationModel().prefetcher.coolOffActive.getValue().booleanValue();
      if (isCoolOffActive) {
        AppLog.logDebug("Position ChatList ads: CoolOff period is not expired. Not going to insert Ads in ChatList");
        return false;
      }
      int CLMinAdsRequired = Alaskaki.getConversationModel().getMinChatsRequired();
      int chatFreq = Alaskaki.getConversationModel().getChatFrequency();
      Alaskaki.getConversationModel();
      AdsModel.getMaxChatListAds();
      int beginChatListAdInsertPos = Alaskaki.getConversationModel().getFirstInsertPosition();
      // When the first insert position is 0 or 1 and the first slot is taken, insertion starts one
      // position later; for example, 1 becomes 2.
      if (beginChatListAdInsertPos <= 1 && Alaskaki.getAdsModel().isFirstSlotTaken()) {
        beginChatListAdInsertPos++;
      }
      // max number of ads that we can keep in chat list
      int maxChatListAds = 1;
      AppLog.logDebug("Position ChatList ads: chatFreq=%d, minChatsRequired=%d, maxChatListAds=%d, firstChatListInsertPos=%d, chats size=%d",
          chatFreq, CLMinAdsRequired, maxChatListAds, beginChatListAdInsertPos, activeConversations);
      if (activeConversations < CLMinAdsRequired) {
        AppLog.logDebug("Position ChatList ads: The active chats are less then %d. Not going to insert Ads in ChatList.",
            CLMinAdsRequired);
        return false;
      }
      // prefetched ad that has not been positioned yet
      Ad ordered_candidate = AdUtils.pickBestOrderedAd(Alaskaki.getConversationModel().getChatListAds().get());
      // If the best prefetched ad is the one placed last time, success is reported without
      // positioning it again.
      if (ordered_candidate != null && ordered_candidate.id.equals(this.lastPositionedAdId)) {
        AppLog.logDebug("Position ChatList ads - ChatListInsertAdsMonitor: We are trying to position the same ad.");
        return true;
      }
      // Now start looking for ad placements
      // Find the max slot index allowed based on the number of active chats
      int maxSlotIndex = 1;
      // Example: start 2, chatFreq 5 and 10 chats. Since 10 >= 6, the formula gives (10-2+1)/5 =
      // 1, plus 1 is 2, capped by maxChatListAds to 1. The second term is never below 1, so with
      // maxChatListAds at 1 the result here is 1.
      if (activeConversations >= (beginChatListAdInsertPos + chatFreq - 1)) {
        maxSlotIndex = Math.min(maxChatListAds, Math.max(0,
            ((activeConversations - beginChatListAdInsertPos + 1) / chatFreq)) + 1);
      }
      AppLog.logDebug("Position ChatList ads: The max number of ads expected to be inserted in chats list: " + maxSlotIndex);
      // Slots array has all the allowed ad slots - true: available, false:occupied
      boolean[] slots = new boolean[maxSlotIndex];
      Arrays.fill(slots, true);
      // Check server ads
      long curTime = System.currentTimeMillis() / 1000L;
      // Iterate over the fetched ads and determine taken and available slots
      // Expired ads are removed/positioned instantly
      for (Ad candidate : Alaskaki.getConversationModel().getChatListAds().get()) {
        long slotIndex = AdUtils.getOrderingIndex(candidate);
        // Quit positioning if coolOff started
        if (Alaskaki.getConversationModel().prefetcher.coolOffActive.getValue().booleanValue()) {
          AppLog.logDebug("Position ChatList ads: CoolOff period is not expired. "
              + "Not going to check if is any missing ads in ChatList");
          return false;
        }
        // Only ads whose ordering index lies in 1..maxSlotIndex affect the slot table; any other
        // index is ignored.
        if (slotIndex > 0 && slotIndex <= maxSlotIndex) {
          // An expired ad in a slot is swapped for the best prefetched ad at the same ordering
          // index, and the method returns at the first such swap.
          if (candidate.expiryTime < curTime && ordered_candidate != null) { // swap the expired ad with the fetched ad
            AdUtils.removeAd(candidate.id);
            Alaskaki.getConversationModel().removePrePositionedAd(candidate.id);
            Alaskaki.getConversationModel().positionChatListAd(ordered_candidate, Long.toString(slotIndex),
                this.onChatListScreen);
            this.lastPositionedAdId = ordered_candidate.id;
            AppLog.logDebug("Position ChatList ads - The ad %s is expired, wait to be swapped with ad %s",
                candidate.id, ordered_candidate.id);
            return true;
          }
          // Without a replacement, an expired ad is dropped only if it was never rendered and the
          // list is off screen. Its slot then stays free for the checks below.
          if (candidate.expiryTime < curTime && !candidate.isRendered && !this.onChatListScreen) {
            AppLog.logDebug("Position ChatList ads - The ad %s is expired and not rendered yet. "
                + "And we are not on chat list screen. It is ok to remove the ad.", candidate.id);
            AdUtils.removeAd(candidate.id); // remove unrendered ads (if expired)
            Alaskaki.getConversationModel().removePrePositionedAd(candidate.id);
            continue;
          }
          // An expired ad that can be neither swapped nor dropped keeps occupying its slot.
          if (candidate.expiryTime < curTime) {
            AppLog.logDebug("Position ChatList ads - The ad %s is expired, but there is no prefetched ad to be swapped with", candidate.id);
          }
          // This slot is occupied
          slots[(int) slotIndex - 1] = false;
        }
      }
      // Check client list row creatives
      for (ChatListAd candidate : Alaskaki.getConversationModel().positionedClientAds.getItems()) {
        // Client creatives that are already positioned also mark their slots as taken.
        if (candidate.orderingIndex > 0 && candidate.orderingIndex <= maxSlotIndex) {
          slots[(int) candidate.orderingIndex - 1] = false;
        }
      }
      // Check slots for ad placements
      for (int i = 1; i <= slots.length; i++) {
        // Free slots are tried in ascending order, so the lowest free index gets the ad.
        if (slots[i - 1]) {
          AppLog.logDebug("Position ChatList ads - ChatListInsertAdsMonitor: Find an available orderingIndex at %d", i);
          // Cool-off is checked again just before each placement attempt.
          if (Alaskaki.getConversationModel().prefetcher.coolOffActive.getValue().booleanValue()) {
            AppLog.logDebug("Position ChatList ads: CoolOff period is not expired. " +
                "Not going to position the ads in ChatList at orderingIndex %d", i);
            return false;
          }
          if (i <= maxSlotIndex) {
            // first use the prefetched ads
            if (ordered_candidate != null) {
              AppLog.logDebug("Position ChatList ads - ChatListInsertAdsMonitor: Set ordering index of ad %s to %d",
                  ordered_candidate.id, i);
              // The slot index is passed as a decimal string; for example, slot 1 becomes "1".
              Alaskaki.getConversationModel().positionChatListAd(ordered_candidate, Long.toString(i), this.onChatListScreen);
              this.lastPositionedAdId = ordered_candidate.id;
              AppLog.logDebug("Position ChatList ads - ChatListInsertAdsMonitor waiting for core to position ad %s.",
                  ordered_candidate.id);
              return true;
            } else if (!Alaskaki.getConversationModel().positionClientAd(
                (long) i)) { // then use the prefetched client ads
              // positionClientAd returned false, so this slot stays empty and the loop goes on to
              // the next free slot.
              AppLog.logDebug("Position ChatList ads - ChatListInsertAdsMonitor: No add find in cache to insert");
            } else {
              return true;
            }
          }
        }
      }
    }

    // Reached when global values are not ready, when the list is on screen without a found ad, or
    // when no free slot could be filled.
    return false;
  }

  /**
   * Removes rendered server ads and rendered client creatives whose ordering index exceeds
   * maxSlotIndex; unrendered ones are kept. With 0, as prefetchClearingAds passes, every rendered
   * ad with a positive index is removed.
   */
  static void removeChatListAds(int maxSlotIndex) {
    // ordered_ads is used only for the log and the empty check, while creatives also drives the
    // client removal loop below.
    List<Ad> ordered_ads = AdUtils.filterAdsByOrdering(
        Alaskaki.getConversationModel().getChatListAds().get(), maxSlotIndex);
    List<ChatListAd> creatives = AdUtils.filterCreativesByLimit(
        Alaskaki.getConversationModel().positionedClientAds.getItems(), maxSlotIndex);

    int client_ad_list_size = Alaskaki.getConversationModel().positionedClientAds.getItems()
        .size();

    AppLog.logDebug("Remove chat list ads - remove chat list ads : Total server ads size list is %d; " +
        "total client size list is %d; ordered server ads size %s; ordered clientAds size %d ",
        Alaskaki.getConversationModel().getChatListAds().get().size(),
        client_ad_list_size,
        ordered_ads.size(),
        creatives.size());

    // Returns early when both filtered lists are empty.
    if ((ordered_ads.size() + creatives.size()) == 0) {
      return;
    }


    // Remove extra server ads in the cache if any
    // First build the candidate list
    ArrayList<String> delete_vector = new ArrayList<String>();
    // Server ads are scanned over the full cached list, not the filtered ordered_ads.
    for (Ad candidate : Alaskaki.getConversationModel().getChatListAds().get()) {
      // We can't safely remove them if they are not rendered
      if (AdUtils.getOrderingIndex(candidate) > maxSlotIndex && candidate.isRendered) {
        AppLog.logDebug("Remove chat list ads -  Added to delete vector ad=" + candidate.id +
            " with orderingIndex:" + AdUtils.getOrderingIndex(candidate));
        delete_vector.add(candidate.id);
      }
    }

    // Delete the selected list
    AdUtils.removeAds(delete_vector);
    delete_vector.clear();

    // Remove extra client list row creatives if any
    ArrayList<ChatListAd> delete_local = new ArrayList<ChatListAd>();
    // Candidates are collected first and removed in a second pass, so removeClientAd never runs
    // during this iteration.
    for (ChatListAd candidate : creatives) {
      // we can't safely remove them if they are not rendered
      if (candidate.rendered && candidate.orderingIndex > maxSlotIndex) {
        delete_local.add(candidate);
      }
    }
    for (ChatListAd candidate : delete_local) {
      Alaskaki.getConversationModel().removeClientAd(candidate);
    }
  }


  /**
   * Starts a batch request for chat list ads unless one is still running.
   */
  public final void requestChatListAds(boolean prefetch) {
    // An AsyncTask instance can execute only once, so each request builds a new task instead of
    // re-running the old one.
    if (this.prefetchTask == null || this.prefetchTask.getStatus() == AsyncTask.Status.FINISHED) {
      this.prefetchTask = new ChatListBatchRequestTask(this, prefetch);
      this.prefetchTask.execute();
    }
  }

  /**
   * Drops the chat list ads already placed, then prefetches new ones.
   */
  public final void prefetchClearingAds() {
    // Passing 0 drops every rendered ad with a positive ordering index before the refresh monitor
    // starts.
    removeChatListAds(0);
    prefetchChatListAds();
  }

  /**
   * Prefetches new chat list ads and keeps the placed ones.
   */
  public final void prefetchKeepingAds() {
    prefetchChatListAds();
  }

  /**
   * Prefetches after an ad was used, unless cool-off is active.
   */
  public final void prefetchIfNeeded() {
    // Reads this manager's own flag, unlike positionChatListAds, which reads the prefetcher's
    // flag.
    if (!this.coolOffActive.get().booleanValue()) {
      prefetchChatListAds();
    }
  }

  /**
   * Prefetches at once when the user stays.
   */
  public final void prefetchOnStay() {
    prefetchChatListAdsNow();
  }

  /**
   * The CHAT_LIST mediator is created once and then reused, while start is called on every
   * invocation, including repeats.
   */
  public final void ensureLoader() {
    if (this.loader == null) {
      this.loader = new AdRequestMediator(this.context, null, null, 0L, AdRequestType.CHAT_LIST);
    }
    this.loader.start();
  }

  public final void rescheduleCoolOffTimer() {
    // Example: with the end at T+5000 and now at T, the delay is 5000 ms, so the runnable is
    // reposted and the flag stays true. At or after the end the delay is not positive, so the flag
    // clears and a prefetch starts at once.
    long delay = this.coolOffEndTime - System.currentTimeMillis();
    if (delay > 0) {
      // Removing first leaves only one pending runnable, so repeated calls reschedule instead of
      // stacking.
      this.handler.removeCallbacks(coolOffRunnable);
      this.handler.postDelayed(coolOffRunnable, delay);
      this.coolOffActive.setValue(true);
      AppLog.logDebug("ChatList ads - rescheduleCoolOffTimer  delay=%d", delay);
    } else {
      cancelCoolOffTimer();
      this.coolOffActive.setValue(false);
      prefetchChatListAdsNow();
    }
  }

  /**
   * Stops the timer and flag without changing coolOffEndTime, so calling rescheduleCoolOffTimer
   * before that time turns the flag back on.
   */
  public final void cancelCoolOffTimer() {
    this.handler.removeCallbacks(this.coolOffRunnable);
    this.coolOffActive.setValue(false);
  }
}
