/*
 * Builds the list of local contacts annotated with lookup results. compute takes the loader's
 * contacts and, when uploading is allowed, checks each email and normalized number against the
 * cached result map. Found entries add pins and a registration id, and unknown keys are gathered
 * and handed to the fetcher in one request. Contacts holding the user's own pin are dropped, and
 * the whole list is emptied while a matched registration is still pending. The result map and the
 * unresolved set are rebuilt on each compute call and read by the helper methods, so those helpers
 * run only inside compute.
 */
package com.melralin.iceberg;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.Contact2;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LocalContactEnhancer extends ListLoader<LocalContact> {
    final IcebergManager manager;
    private List<LocalContact> result;
    /**
     * Used as a set: each key still unknown maps to the same placeholder object, so a key shared
     * by several contacts is requested once.
     */
    private Map<String, Object> unresolved;
    private IcebergResultMap resultMap;

    LocalContactEnhancer(IcebergManager manager) {
        this.manager = manager;
    }

    @Override
    protected final List<LocalContact> compute() {
        final long tick = System.currentTimeMillis();
        final String ownAddress = Alaskaki.getAdsModel().getOwnPin();
        LocalContactLoader syncer = manager.syncer.get();
        if (syncer == null) manager.syncer = new WeakReference<>(syncer = new LocalContactLoader(manager.context, manager.executor, manager.handler));

        List<LocalContact> contactList = syncer.getContacts().get2();
        BbmLog.logDebug("LocalContactEnhancer.getContacts: compute: have " + contactList.size() + " LocalContacts to process");

        // With uploading disabled, the loader's contacts are returned unchanged, without pins and
        // without being marked enhanced.
        if (!Alaskaki.getSettings().isIcebergUploadAllowed()) {
            BbmLog.logDebug("LocalContactEnhancer.getContacts: compute: setting disabled, not allowed to upload contacts, stopping.");
            return contactList;
        }

        resultMap = manager.fetcher.getEnhancements();

        result = new ArrayList<>();
        unresolved = new HashMap<>();
        boolean anyMissing = false;
        int count = 0;
        for (LocalContact contact : contactList) {
            ++count;
            if (contact.hasEmails()) anyMissing |= enhanceEmails(contact);
            if (contact.hasAddresses()) enhanceAddresses(contact);
            // Contacts with neither emails nor numbers are replaced by a copy with a fresh empty
            // pin list and a zero id, so the loader's original object keeps its own data.
            if (!contact.hasEmails() && !contact.hasAddresses()) { // blank contact - strip the useless info
                contact = new LocalContact(contact);
                contact.pins = new ArrayList<String>();
                contact.registrationId = 0L;
            }
            // For every non-blank contact this sets the flag on the loader's own object, because
            // only blank contacts are copied.
            contact.enhanced = true;
            boolean isOurNumber = false;
            // The own pin is compared ignoring case; e.g. own pin AB12 against a stored ab12
            // matches, and that contact is left out of the result.
            if (!TextUtils.isEmpty(ownAddress)) { // remove our own pins
                for (final String pin : contact.pins) {
                    if (ownAddress.equalsIgnoreCase(pin)) {
                        isOurNumber = true;
                        break;
                    }
                }
            }
            if (!isOurNumber) result.add(contact);
        }
        if (!unresolved.keySet().isEmpty()) { // kickoff the uncached values
            manager.fetcher.requestEnhancements(new ArrayList(unresolved.keySet()));
        }
        // A pending registration on any one contact empties the whole result instead of publishing
        // a partial list.
        if (anyMissing) result.clear();
        final long tock = System.currentTimeMillis() - tick;
        final String message = "LocalContactEnhancer.getContacts: compute: took " + tock + " ms. to process " + count + " result.size=" + result.size() + " mLookup.size()=" + unresolved.size() + " mIcebergResultMap.getResolvedEmails().size=" + resultMap.getResolvedEmails().size() + " anyMissing=" + anyMissing;
        if (tock > 100) BbmLog.logWarning(message);
        else BbmLog.logDebug(message);
        return result;
    }

    /**
     * Returns true when some resolved email's registration loads a contact in the MAYBE state.
     * Keys already looked up without pins are neither requested again nor used. When several
     * emails resolve, each email with a non-empty regId overwrites the registration id, so the
     * last one wins.
     */
    private boolean enhanceEmails(final LocalContact local) {
        boolean missing = false;
        for (final String email : local.emails) {
            final TriState result = resultMap.getStatus(email);
            if (result == TriState.NO) {
                unresolved.put(email, IcebergManager.lock);
            } else if (result == TriState.YES) {
                final IcebergEntry fromCache = resultMap.getEntry(email);
                final ArrayList<String> newPins = new ArrayList<>();
                newPins.addAll(fromCache.pins);
                local.addPins(newPins);
                if (!TextUtils.isEmpty(fromCache.regId)) {
                    local.registrationId = parseRegId(fromCache);
                    if (local.registrationId != 0L) {
                        final Optional<Contact2> opt = MessageTextHelper.loadContactById(local.registrationId);
                        if (opt.isPresent()) {
                            if (opt.get().status == TriState.YES && opt.get().isContact) {
                                // already in contact, we're not waiting
                                // for new enhancement
                                BbmLog.logDebug("User with %s RegId exists in contact", opt.get().regId, getClass());
                                continue;
                            }
                            if (opt.get().status == TriState.MAYBE) missing = true;
                        }
                    }
                }
            }
        }
        return missing;
    }

    /**
     * Performs the same lookup as enhanceEmails but for normalized numbers; it reports no pending
     * state, so numbers never empty the result.
     */
    private void enhanceAddresses(final LocalContact local) {
        for(final ContactNumber address : local.addresses) {
            final String normalizedNumber = address.normalizedNumber;
            final TriState result = resultMap.getStatus(normalizedNumber);
            if (result == TriState.NO) {
                unresolved.put(normalizedNumber, IcebergManager.lock);
            } else if (result == TriState.YES) {
                final IcebergEntry fromCache = resultMap.getEntry(normalizedNumber);
                final ArrayList<String> pins = new ArrayList<>();
                pins.addAll(fromCache.pins);
                local.addPins(pins);
                if (!TextUtils.isEmpty(fromCache.regId)) {
                    local.registrationId = parseRegId(fromCache);
                    if (local.registrationId != 0L) {
                        final Optional<Contact2> opt = MessageTextHelper.loadContactById(local.registrationId);
                        if (opt.isPresent() && opt.get().status == TriState.YES && opt.get().isContact) {
                            // already in contact, we're not waiting
                            // for new enhancement
                            BbmLog.logDebug("User with %s RegId exists in contact", opt.get().regId, getClass());
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-numeric or out-of-range regId gives 0, which callers treat as no registration; e.g.
     * "12345" gives 12345 while "12a" gives 0.
     */
    private static long parseRegId(final IcebergEntry entry) {
        long regId = 0L;
        try {
            regId = Long.parseLong(entry.regId);
        } catch (final Exception x) {
            // an invalid regId is treated as 0
        }

        return regId;
    }
}
