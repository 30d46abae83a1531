/*
 * Stateless static helpers that read protection flags on contacts, groups and conversations, turn
 * pairing-request state into user-facing hints and titles, and send key-exchange requests. Several
 * checks combine a contact's ContactFlag values with account-wide flags read from
 * Alaskaki.getAdsModel(), so their answers follow that model as it changes. The flag checks on
 * Contact2, Group, GroupInvitation and Conversation, and the settings-object checks, return false
 * for null. The PairingRequest checks other than isExchangeWaiting, and the JSONObject field
 * readers, need non-null input. Key-exchange requests are wrapped as one-element lists and
 * registered on the same model, cast to ObjectStore.
 */
package com.melralin.util;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.BuildFlavor;
import com.melralin.BuildConfig;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.group.Group;
import com.melralin.group.GroupInvitation;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.model.AppFeature;
import com.melralin.model.Contact2;
import com.melralin.model.ContactFlag;
import com.melralin.model.Conversation;
import com.melralin.model.DrawableHolder;
import com.melralin.model.Message2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.PairingRequest;
import com.melralin.model.PairingState;
import com.melralin.model.ProtectedState2;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for protected chat state, key exchange and cloud directory data.
 */

public final class ProtectionUtils {

  /**
   * One shared instance; the filter has no fields, so every text field can reuse it.
   */
  public static InputFilter alphanumericFilter = new AlphanumericInputFilter();

  /**
   * Generate a passphrase of the form, "a b c"
   * @param cx App Context
   * @return String passphrase of three words.
   */
  public static String generatePassphrase(Context cx) {
    WordLibrary wl = WordLibrary.getInstance(cx);
    // Random letters are used when there are no length buckets or the total count is not positive,
    // because nextInt below requires a positive bound.
    boolean generateRandom = (wl.entriesByLength.isEmpty() || wl.totalCount <= 0);
    if (generateRandom) {
      // No word list available, fall back to random letters.
      StringBuffer buffer = new StringBuffer();
      int words = 3;
      // Three passes, each appending one WordLibrary.randomString drawn from the upper-case
      // alphabet with argument 5 and then a space; trim removes the final space.
      while (words-- > 0) {
        String randomString = WordLibrary.randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZ", 5);
        buffer.append(randomString).append(" ");
      }
      return buffer.toString().trim();
    }
    // The raw word resource is opened once, shared by all three reads, and closed after the loop.
    InputStream wordRaw = cx.getResources().openRawResource(R.raw.words);
    Random rand = new SecureRandom();
    StringBuffer buffer = new StringBuffer();
    word_loop:
    for (int i = 0; i < 3; i++) {
      Iterator<Integer> it = wl.entriesByLength.keySet().iterator();
      // The random index is walked through the buckets in key order. For example, with buckets of
      // 100 four-letter and 50 five-letter words and totalCount 150, index 120 fails the first
      // bucket and becomes 20. It then falls in the second bucket and is read at startIndex + 20 *
      // 5.
      int randomWord = rand.nextInt(wl.totalCount);
      while(it.hasNext()) {
        Integer len = it.next();
        WordEntry e = wl.entriesByLength.get(len);
        if (randomWord < e.total) {
          String s = WordLibrary.readWordsAt((e.startIndex + (randomWord * e.length)), e.length, wordRaw);
          buffer.append(s).append(" ");
          // Jumps to the next word once one is appended. If the index exceeds every bucket total,
          // the inner loop ends and that pass appends nothing.
          continue word_loop;
        }
        randomWord -= e.total;
      }
    }
    try {
      // A failure to close is only logged; the passphrase built so far is still returned.
      wordRaw.close();
    } catch (IOException e) {
      AppLog.logError(e);
    }
    return buffer.toString().trim();
  }

  public static boolean isValidUsername(String password) {
    // The whole string must start with at least four letters or digits, followed by any letters,
    // digits or spaces. For example "ab12 x" passes, while "ab c" and blank input fail.
    return !StringUtils.isBlank(password) && password.matches("^[a-zA-Z0-9]{4,}[a-zA-Z0-9 ]*");
  }

  public static boolean isThreeWordPhrase(String password) {
    // Exactly three upper-case words of 4 to 7 letters with single spaces between them: "ABCD
    // EFGHI JKLMNOP" passes, while lower case or a double space fails.
    return !StringUtils.isBlank(password) && password.matches("^[A-Z]{4,7} [A-Z]{4,7} [A-Z]{4,7}$");
  }

  /**
   *
   * @param cx App Context
   * @param secure selects the enabled icon instead of the allowed one.
   * @return Drawable protected icon
   */
  public static Drawable getProtectedIcon(Context cx, boolean secure) {
    Drawable d = cx.getResources().getDrawable(
        secure ? R.drawable.protected_enabled : R.drawable.protected_allowed);
    // Bounds are set from the intrinsic size because setCompoundDrawables uses the drawable's own
    // bounds, and a drawable without bounds would draw at zero size.
    if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    return d;
  }

  public static Drawable getPassphraseIcon(Context cx) {
    Drawable d = cx.getResources().getDrawable(R.drawable.ic_passphrase);
    if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    return d;
  }

  public static void setPassphraseIcon(Context cx, TextView view) {
    Drawable d = getPassphraseIcon(cx);
    view.setCompoundDrawablePadding(0);
    // Only the left slot gets the icon; passing null for the other three clears any drawables
    // there.
    view.setCompoundDrawables(d, null, null, null);
  }

  public static boolean isExchangeInProgress(PairingRequest adUserKeyExchange) {
    // Initiated, Authenticate and Progressing count as in progress; a null request throws.
    return adUserKeyExchange.state == PairingState.Initiated
        || adUserKeyExchange.state == PairingState.Authenticate
        || adUserKeyExchange.state == PairingState.Progressing;
  }

  public static boolean isExchangeFailed(PairingRequest adUserKeyExchange) {
    // Only the four Failed states count; Success and the in-progress states give false, and a null
    // request throws.
    return adUserKeyExchange.state == PairingState.FailedAuthError
        || adUserKeyExchange.state == PairingState.FailedCancelledRemote
        || adUserKeyExchange.state == PairingState.FailedCancelledLocal
        || adUserKeyExchange.state == PairingState.FailedTimedOut;
  }

  public static boolean isExchangeWaiting(PairingRequest adUserKeyExchange) {
    // Null gives false, and only inbound requests qualify. Unlike isExchangeInProgress,
    // Progressing does not count here.
    return adUserKeyExchange != null
            && adUserKeyExchange.inbound
            && (adUserKeyExchange.state == PairingState.Initiated
            || adUserKeyExchange.state == PairingState.Authenticate);
  }

  public static String getKeyExchangeHint(Message2 message, Context cx) {
    String hint = "";
    String id = message.userKeyExchangeId;
    // The request is found by the message's userKeyExchangeId and must exist, since its fields are
    // read without a null check.
    PairingRequest ex = Alaskaki.getAdsModel().getPairingRequest(id);
    // The hint stays empty unless the request status is YES.
    if (ex.status == TriState.YES) {
      if (ex.autoPassphrase) {
        // Auto-passphrase requests get one of three coarse hints: in progress, failed or
        // completed.
        switch (ex.state) {
          case Initiated:
          case Authenticate:
          case Progressing:
            hint = cx.getString(R.string.autopassphrase_initiated);
            break;
          case FailedAuthError:
          case FailedCancelledRemote:
          case FailedCancelledLocal:
          case FailedTimedOut:
            hint = cx.getString(R.string.autopassphrase_failed);
            break;
          case Success:
            hint = cx.getString(R.string.autopassphrase_completed);
            break;
        }
      } else {
        switch (ex.state) {
          case Initiated:
            // The Initiated hint names the contact looked up from the request's userUri.
            hint = cx.getResources().getString(R.string.key_exchange_hint_waiting_to_join,
                MessageTextHelper.getDisplayName(Alaskaki.getAdsModel().getContactByUri(ex.userUri)));
            break;
          case Authenticate:
            hint = cx.getResources().getString(R.string.key_exchange_hint_waiting_to_enter_passphrase);
            break;
          case Progressing:
            hint = cx.getResources().getString(R.string.key_exchange_hint_waiting_passphrase_confirmation);
            break;
          case FailedAuthError:
            hint = cx.getResources().getString(R.string.key_exchange_failed_max_attempts);
            break;
          case FailedCancelledRemote:
          case FailedCancelledLocal:
          case FailedTimedOut:
            hint = cx.getResources().getString(R.string.key_exchange_failed_canceled);
            break;
          case Success:
            hint = cx.getResources().getString(R.string.key_exchange_status_accepted);
            break;
        }
      }
    }
    return hint;
  }

  /**
   * Each of the five flag readers tests one ContactFlag on the contact and treats null as unset.
   */
  public static boolean isProtectionAllowed(Contact2 p) {
    return p != null && p.hasFlag(ContactFlag.ProtectionAllowed);
  }

  public static boolean isProtectionEnabled(Contact2 p) {
    return p != null && p.hasFlag(ContactFlag.ProtectionEnabled);
  }

  public static boolean isProtectionPreferred(Contact2 p) {
    return p != null && p.hasFlag(ContactFlag.ProtectionPreferred);
  }

  public static boolean isProtectionSupported(Contact2 p) {
      return p != null && p.hasFlag(ContactFlag.ProtectionSupported);
  }

  public static boolean isAutoPassphrase(Contact2 p) {
      return p != null && p.hasFlag(ContactFlag.AutoPassphrase);
  }



  public static boolean isCloudDirectory(JSONObject entries) {
        // The settings readers treat a null object or a missing key as false.
        return entries != null && entries.optBoolean("cloudDirectory", false);
    }

  /**
   * @param entries Specifies if current Org represents a Team Chat.
   */
  public static boolean isTeamChat(JSONObject entries) {
    return entries != null && entries.optBoolean("teamChat", false);
  }

  public static boolean isCopyDisabled(JSONObject entries) {
    return entries != null && entries.optBoolean("disableCopy", false);
  }

  public static boolean isShopDisabled(JSONObject entries) {
    return entries != null && entries.optBoolean("disableShop", false);
  }


  public static boolean hasMessageExpiry(JSONObject entries) {
    // Only a positive value counts: 0, -1 or a missing key give false, while 30 gives true.
    return entries != null && entries.optInt("messageExpiry", 0) > 0;
  }


  /*
   * @return Is protection supported but not allowed.
   */
  public static boolean isProtectionSupportedOnly(Contact2 p) {
    // True for a contact flagged ProtectionSupported that lacks ProtectionAllowed.
    return isProtectionSupported(p) && !isProtectionAllowed(p);
  }

  /**
   * @return Is protection enabled or restricted.
   */
  public static boolean isProtectionEnabledForUser(Contact2 p) {
    // True if the contact's own enabled flag is set, or if isRestrictedFor holds against the
    // current model.
    return isProtectionEnabled(p) || isRestrictedFor(Alaskaki.getAdsModel(), p);
  }

  public static boolean isDirectoryAllowed(Conversation conversation) {
    // hasTeamFlag reads conversation.guarded, and the model must also report its pending-invite
    // flag.
    return hasTeamFlag(conversation) && Alaskaki.getAdsModel().hasPendingInviteFlag();
  }

  public static boolean isCloudGroupAllowed(Group group) {
    // Needs the group's directory field and the same account-wide pending-invite flag that
    // isDirectoryAllowed uses.
    return hasGroupDirectoryFlag(group) && Alaskaki.getAdsModel().hasPendingInviteFlag();
  }

  public static boolean hasGroupDirectoryFlag(Group group) {
    return group != null && group.directory;
  }

  /**
   * A protected group shows the passphrase icon and invites into it are protected.
   */
  public static boolean isUserSelectable(Group group) {
    // The result depends only on the group's isProtected field.
    return group != null && group.isProtected;
  }

  public static boolean isPendingSync(GroupInvitation group) {
    // Reads the invitation's groupIsProtected field; null gives false.
    return group != null && group.groupIsProtected;
  }

  public static boolean hasDirectoryFlag(final Conversation conversation) {
    // Reads the teamChat field, while hasTeamFlag below reads guarded.
    return conversation != null && conversation.teamChat;
  }

  public static boolean hasTeamFlag(Conversation conversation) {
    return conversation != null && conversation.guarded;
  }

  public static boolean isProtectionActive(Contact2 p) {
    boolean res = false;
    if (p != null) {
      UserDataModel models = Alaskaki.getAdsModel();
      // A spam flag on the model plus an allowed contact is enough by itself.
      if (models.hasSpamFlag() && isProtectionAllowed(p)) {
        res = true;
      } else if (models.hasPremiumFlag() && isProtectionSupported(p)) {
        if (models.hasSpamFlag() && models.hasBlockedFlag()) {
          res = true;
        } else if (isProtectionAllowed(p) && isProtectionPreferred(p)) {
          res = true;
        }
      }
    }
    return res;
  }

  public static boolean isProtectionActiveFor(UserDataModel user, Contact2 p) {
    // Null contacts give false. The user model is read without a null check.
    boolean res = p != null;
    if (res) {
      // The premium path applies when the user is premium, the contact is supported, and either
      // the user is blocked or the contact is preferred. Any other combination takes the else
      // branch.
      if (user.hasPremiumFlag() && isProtectionSupported(p)
          && (user.hasBlockedFlag() || isProtectionPreferred(p))) {
        boolean premiumSupported = user.hasPremiumFlag() && isProtectionSupported(p);
        // && binds tighter than ||, so this is (premiumSupported && preferred && allowed) ||
        // (blocked && spam). For example, a preferred but not allowed contact for a user who is
        // not blocked gives false.
        res &= premiumSupported && (isProtectionPreferred(p) && isProtectionAllowed(p))
                || (user.hasBlockedFlag() && user.hasSpamFlag());
      } else {
        // The non-short-circuit & evaluates both operands; the result is true only when the user
        // has the spam flag and the contact is allowed.
        res &= user.hasSpamFlag() & isProtectionAllowed(p);
      }
      // A contact that already has ProtectionEnabled always ends as false.
      res &= !isProtectionEnabled(p);
    }
    return res;
  }

  public static boolean isRestrictedFor(UserDataModel ui, Contact2 p) {
    // & evaluates both sides, so ui must be non-null even when p is null. A null p still gives
    // false, because isProtectionSupported returns false for null.
    boolean res = p != null & (ui.hasPremiumFlag() && isProtectionSupported(p));
    if (res) {
      // Allowed contacts of a spam-flagged user are restricted only with the read-only flag and an
      // auto-passphrase contact.
      if (ui.hasSpamFlag() && isProtectionAllowed(p)) {
        res = ui.hasReadOnlyFlag() && isAutoPassphrase(p);
      } else if (ui.hasSpamFlag()) {
        // Other contacts of a spam-flagged user depend only on the user's read-only and blocked
        // flags.
        res = ui.hasReadOnlyFlag() && ui.hasBlockedFlag();
      } else {
        // Without the spam flag, the contact needs all three flags: allowed, auto-passphrase and
        // preferred.
        res = isProtectionAllowed(p) && isAutoPassphrase(p) && isProtectionPreferred(p);
      }
    }
    return res;
  }

  /**
   *
   * @param p
   * @return is an editable profile missing its first or last name.
   */
  public static boolean isProfileIncomplete(Contact2 p) {
    boolean incomplete = false;
    if (p != null) {
      JSONObject org = p.org;
      // A null contact or a read-only org gives false. A missing readOnly key counts as read-only,
      // so only orgs that explicitly say false are checked.
      boolean disabled = isReadOnly(org);
      if (!disabled) {
        String firstName = getFirstName(org);
        String lastName = getLastName(org);
        // Whitespace-only names count as missing: for firstName "A" and lastName " ", the trimmed
        // last name has length 0, so the result is true.
        incomplete = !(TextUtils.getTrimmedLength(firstName) > 0
            && TextUtils.getTrimmedLength(lastName) > 0);
      }
    }
    return incomplete;
  }

  public static boolean isReadOnly(JSONObject adUser) {
      // Defaults to true when the key is absent.
      return adUser.optBoolean("readOnly", true);
  }

  public static boolean isCurrentUser(Contact2 p) {
    boolean res = false;
    // Only checked after the terms are accepted; p and its org must be non-null.
    if (Alaskaki.getAdsModel().isTermsAccepted()) {
      String currentUserId = Alaskaki.getAdsModel().getCurrentUser().org.optString("id");
      String otherUserId = p.org.optString("id");
      // A blank current id never matches, so two contacts that both lack an id are not treated as
      // the same user.
      res = !StringUtils.isBlank(currentUserId) && currentUserId.equals(otherUserId);
    }
    return res;
  }

  public static boolean isConnected() {
    // The result is just the model's spam flag.
    return Alaskaki.getAdsModel().hasSpamFlag();
  }

  public static String getEmail(JSONObject adUser) {
    // Missing fields read as empty strings, so getFullName with neither name returns a single
    // space.
    return adUser.optString("email", "");
  }

  public static String getFirstName(JSONObject adUser) {
    return adUser.optString("firstName", "");
  }

  public static String getLastName(JSONObject adUser) {
    return adUser.optString("lastName", "");
  }


  public static String getFullName(JSONObject adUser) {
    return getFirstName(adUser) + " " + getLastName(adUser);
  }

  /**
   * @param adUser
   * @return title and department combined for display.
   */
  public static String getTitleAndDepartment(JSONObject adUser) {
    String title = adUser.optString("title", "");
    String department = adUser.optString("department", "");
    // Both parts are trimmed before formatting, so whitespace-only values count as blank.
    return formatTitleDepartment(title.trim(), department.trim());
  }

  public static String formatTitleDepartment(String title, String department) {
    // For title "Lead" and department "Sales", the combined resource string is used. With a blank
    // title, "Sales" alone is returned. With a blank department, the title is returned, which may
    // itself be blank.
    if (!StringUtils.isBlank(department)) {
      department = StringUtils.isBlank(title) ? department :
          Alaskaki.getInstance().getString(R.string.cloud_ds_user_info, title, department);
    } else {
      department = title;
    }
    return department;
  }

  public static boolean isSignedInUser() {
    return Alaskaki.getAdsModel().isTermsAccepted();
  }

  public static void postToUi(Context notifier, String messageStatusKey) {
    // Nothing is shown here; a MessageStatusLauncher built from the key and context is handed to
    // ConditionMonitor.watch.
    ConditionMonitor.watch(new MessageStatusLauncher(messageStatusKey, notifier));
  }

  public static void showAlert(Context context, String messageText, String titleText) {
    AlertDialog.Builder adBuilder = new AlertDialog.Builder(context, R.style.BBMAppTheme_dialog);
    adBuilder.setMessage(messageText);
    adBuilder.setTitle(titleText);
    // A null listener means the OK button only dismisses the dialog.
    adBuilder.setPositiveButton(R.string.button_ok, null);
    adBuilder.create().show();
  }

  public static void showEntitlementError(Context c, AppFeature feature) {
    // These four features share one disabled message; any other feature throws
    // IllegalArgumentException.
    switch (feature) {
      case EPHEMERAL:
      case PRIVATECHAT:
      case RECALL:
      case EDIT:
        showAlert(c, Alaskaki.getInstance().getString(R.string.entitlement_disabled_dialog_message),
            Alaskaki.getInstance().getString(R.string.entitlement_disabled_dialog_title));
        break;
      default:
        throw new IllegalArgumentException("unhandled entitlement type: " + feature);
    }
  }

  public static void startKeyExchange(String address, String password) {
    // A manual exchange is the auto-passphrase path with the flag set to false.
    startAutoKeyExchange(address, password, false);
  }

  /**
   * The address argument is sent under the userUri key, together with the password and the
   * auto-passphrase flag, as a list-add on "userKeyExchange".
   */
  public static void startAutoKeyExchange(String address, String password, boolean autoPassphrase) {
    JSONObject json = new JSONObject();
    List<JSONObject> exchange = new LinkedList<JSONObject>();
    try {
      json.put("address", "");
      json.put("password", password);
      json.put("userUri", address);
      json.put("isAutoPassphrase", autoPassphrase);
      exchange.add(json);
      // The cast requires the model to be an ObjectStore; otherwise it throws ClassCastException.
      ObjectStore store = (ObjectStore) Alaskaki.getAdsModel();
      store.register(MessageFactory.requestListAdd(exchange, "userKeyExchange"));
    } catch (JSONException e) {
      // If building the JSON fails, nothing is registered and the error is only logged.
      AppLog.logError(e);
    }
  }

  public static void acceptKeyExchange(String id, String password) {
    JSONObject json = new JSONObject();
    List<JSONObject> exchange = new LinkedList<JSONObject>();
    try {
      json.put("id", id);
      json.put("password", password);
      exchange.add(json);
      ObjectStore store = (ObjectStore) Alaskaki.getAdsModel();
      // Accepting sends a list-change on the existing exchange, matched by id, carrying the
      // entered password.
      store.register(MessageFactory.requestListChange(exchange, "userKeyExchange"));
    } catch (JSONException e) {
      AppLog.logError(e);
    }
  }

  /**
   * Publishes a "protectionChanged" state with all protection flags cleared.
   */
  public static void broadcastProtectionReset() {
    JSONObject state = null;
    try {
      state = new JSONObject();
      state.put("allowed", false);
      state.put("archiving", false);
      state.put("preferred", false);

      // Only reached if all three puts succeed; on a JSONException the global object is left
      // unchanged.
      Alaskaki.getAppModels().globalSettings.setGlobalObject("protectionChanged", state);

    } catch (JSONException e) {
      AppLog.logError(e);
    }
  }

  public static String encodeForUrl(String subject) {
    String output = null;
    // Null or empty input returns null rather than an empty string.
    if (!TextUtils.isEmpty(subject)) {
      output = "";
      try {
        byte[] bytes = Base64.encode(subject.getBytes(), Base64.NO_WRAP);
        // For example, "ab" Base64-encodes to "YWI=" and URL-encodes to "YWI%3D". getBytes uses
        // the platform default charset. An UnsupportedEncodingException leaves the empty string.
        output = URLEncoder.encode(new String(bytes), "UTF-8");
      } catch (UnsupportedEncodingException e) {
        AppLog.logError(e);
      }
    }
    return output;
  }


  public static String decodeFromUrl(String url) {
    String output = null;
    if (!TextUtils.isEmpty(url)) {
      try {
        String decoded = URLDecoder.decode(url, "UTF-8");
        // Reverses encodeForUrl: "YWI%3D" becomes "YWI=" and then "ab". Malformed Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        output = new String(Base64.decode(decoded.getBytes(), Base64.NO_WRAP));
      } catch (UnsupportedEncodingException e) {
        output = null;
        AppLog.logError(e);
      }
    }
    return output;
  }


  /**
   * Get mode heading for a specified ProtectedState.
   * @param cx   Activity Context.
   * @param mode One of Protected, Archiving, Protected preferred.
   * @return title String specific to mode.
   */
  public static String getModeTitle(Context cx, ProtectedState2 mode) {

    String title = "";

    // Any state outside the six cases leaves the empty string; a null mode throws
    // NullPointerException from the switch.
    switch (mode) {
      case AllowedEnabled:
        title = cx.getString(R.string.protected_mode_enabled_title);
        break;
      case PreferredEnabled:
        title = cx.getString(R.string.protected_preferred_mode_enabled_title);
        break;
      case ArchivingEnabled:
        title = cx.getString(R.string.archiving_enabled_title);
        break;
      case AllowedDisabled:
        title = cx.getString(R.string.protected_mode_disabled_title);
        break;
      case PreferredDisabled:
        title = cx.getString(R.string.protected_preferred_mode_disabled_title);
        break;
      case ArchivingDisabled:
        title = cx.getString(R.string.archiving_disabled_title);
        break;
    }

    return title;
  }

  /**
   * Get mode message for a specified ProtectedState.
   * @param cx   Activity Context.
   * @param mode One of Protected, Archiving, Protected preferred.
   * @return String message which explains the implications of a mode.
   */
  public static String getModeMessage(Context cx, ProtectedState2 mode) {
    String explanation = "";
    // Follows the same state-to-string mapping as getModeTitle, returning the explanation
    // resources and an empty string for other states.
    switch (mode) {
      case AllowedEnabled:
        explanation = cx.getString(R.string.protected_mode_enabled_message);
        break;
      case PreferredEnabled:
        explanation = cx.getString(R.string.protected_preferred_mode_enabled_message);
        break;
      case ArchivingEnabled:
        explanation = cx.getString(R.string.archiving_enabled_message);
        break;
      case AllowedDisabled:
        explanation = cx.getString(R.string.protected_mode_disabled_message);
        break;
      case PreferredDisabled:
        explanation = cx.getString(R.string.protected_preferred_mode_disabled_message);
        break;
      case ArchivingDisabled:
        explanation = cx.getString(R.string.archiving_disabled_message);
        break;
    }

    return explanation;
  }

  public static String getRejectedMessageBody(Context cx) {
    // The share-passphrase title is formatted into the rejected-message body.
    return cx.getString(R.string.protected_rejected_message_body,
        cx.getString(R.string.share_passphrase_title));
  }

  public static String getRejectedMessageStatus(Context cx) {
    return cx.getString(R.string.protected_rejected_message_status);
  }

  public static String getExpiredMessageBody(Context cx) {
    return cx.getString(R.string.protected_expired_message_body);
  }

  public static String getExpiredMessageText(Context cx) {
    return cx.getString(R.string.protected_expired_message_body);
  }

  /**
   * Creates a contact reference marked with the cloud search user URI.
   */
  public static ContactRef createCloudSearchUser() {
    Contact2 cloudOrg = new Contact2();
    // This marker URI is the value isCloudSearchUser compares against.
    cloudOrg.uri = "search_cloud_ds_user_uri";
    return new ContactRef(cloudOrg);
  }

  public static boolean isCloudSearchUser(ContactRef org) {
    // Needs a non-null reference of kind USER whose user URI equals the marker exactly.
    return org != null && org.kind == ContactKind.USER && TextUtils.equals(org.user.uri, "search_cloud_ds_user_uri");
  }


  public static boolean isDebugOrMasterBuild() {
    // Compares the build's default flavor by identity against DEBUG and MASTER.
    return BuildConfig.defaultFlavor == BuildFlavor.DEBUG
        || BuildConfig.defaultFlavor == BuildFlavor.MASTER;
  }

  public static boolean isKnownMode(ProtectedState2 state) {
    boolean known = false;
    // True only for the six listed states; other values give false, and null throws
    // NullPointerException.
    switch (state) {
      case AllowedEnabled:
      case PreferredEnabled:
      case ArchivingEnabled:
      case AllowedDisabled:
      case PreferredDisabled:
      case ArchivingDisabled:
        known = true;
        break;
    }
    return known;
  }

  public static ObservableValue<DrawableHolder> getProtectionIcon(Context cx, ProtectedState2 state) {
    ObservableValue<DrawableHolder> icon;
    // The three enabled states get the enabled icon. The three disabled states, and any other
    // state through default, get the allowed icon.
    switch (state) {
      case AllowedEnabled:
      case PreferredEnabled:
      case ArchivingEnabled:
        // The icon is resolved once at call time and wrapped in a fixed observable value.
        icon = new FixedObservableValue<DrawableHolder>(new DrawableHolder(getProtectedIcon(cx, true)));
        break;
      case AllowedDisabled:
      case PreferredDisabled:
      case ArchivingDisabled:
      default:
        icon = new FixedObservableValue<DrawableHolder>(new DrawableHolder(getProtectedIcon(cx, false)));
        break;
    }
    return icon;
  }

  public static String getUpdateTitle(Context context, ProtectedState2 state) {
    String title = "";
    // Protected and preferred states share one title and both archiving states share another; any
    // other state returns an empty string.
    switch (state) {
      case AllowedEnabled:
      case PreferredEnabled:
      case AllowedDisabled:
      case PreferredDisabled:
        title = context.getString(R.string.update_list_protected_title);
        break;
      case ArchivingEnabled:
      case ArchivingDisabled:
        title = context.getString(R.string.update_list_archiving_title);
        break;
    }
    return title;
  }

  public static String getUpdateStatusSubtitle(Context context, ProtectedState2 mode) {
    String subTitle = "";

    // All six known states share one subtitle; any other state returns an empty string.
    switch (mode) {
      case AllowedEnabled:
      case PreferredEnabled:
      case ArchivingEnabled:
      case AllowedDisabled:
      case PreferredDisabled:
      case ArchivingDisabled:
        subTitle = context.getString(R.string.update_list_protected_status_sub_title);
        break;
    }
    return subTitle;
  }

  public static String getUpdateMessage(Context context, ProtectedState2 mode) {
    String explanation = "";
    // Each known state maps to its own explanation; other states return an empty string.
    switch (mode) {
      case AllowedEnabled:
        explanation = context.getString(R.string.update_list_protected_enabled_message);
        break;
      case PreferredEnabled:
        explanation = context.getString(R.string.update_list_protected_preferred_enabled_message);
        break;
      case ArchivingEnabled:
        explanation = context.getString(R.string.update_list_archiving_enabled_message);
        break;
      case AllowedDisabled:
        explanation = context.getString(R.string.update_list_protected_disabled_message);
        break;
      case PreferredDisabled:
        explanation = context.getString(R.string.update_list_protected_preferred_disabled_message);
        break;
      case ArchivingDisabled:
        explanation = context.getString(R.string.update_list_archiving_disabled_message);
        break;
    }
    return explanation;
  }

  public static PairingRequest getKeyExchange(String id) {
    // Returns whatever the model holds for this id, with no null check here.
    return Alaskaki.getAdsModel().getPairingRequest(id);
  }

}
