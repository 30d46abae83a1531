/*
 * Builds the grouped contact list, with one section per contact category plus one section of local
 * contacts, each keyed by a Long id. isPending reports whether the categories, the
 * default-category setting, any category's contents or any user's status is still unresolved.
 * compute returns an empty list until all of them are ready. After that it places user contacts by
 * category, falling back to the default category, and local contacts into their own section. It
 * also updates the fragment's delete counters and adds the placeholder entries.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.model.CategoryMember;
import com.melralin.model.CategoryQuery;
import com.melralin.model.Contact2;
import com.melralin.model.ContactCategory;
import com.melralin.d.lists.ListSource;
import com.melralin.ui.ListAndValue;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

final class ContactSectionsLoader
    extends ListSource<ListAndValue<ContactRef, Long>> {
    final ContactsFragment fragment;

    ContactSectionsLoader(ContactsFragment contactsfragment) {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final boolean isPending()
        throws ObservableException {
        // Starts true, so categories that are still loading are enough to make the result pending.
        boolean flag = true;
        ObservableListValue categories = Alaskaki.getAdsModel().getCategories();
        if (!categories.isPending()) {
            // Once categories are loaded, pending restarts from whether the default-category
            // global is still MAYBE, and the loops below can only set it back to true.
            flag = Alaskaki.getAdsModel().getGlobal("defaultCategory").state == TriState.MAYBE;
            for (ContactCategory category : (List<ContactCategory>) categories.get()) {
                String s = String.valueOf(category.id);
                if (Alaskaki.getAdsModel().getCategoryContents(s).isPending())
                    flag = true;
            }
            // A user contact whose status is MAYBE also keeps the sections pending, so compute
            // never groups half-loaded users.
            for (ContactRef contactref : (List<ContactRef>) (List) fragment.contactsSource.get()) {
                if (contactref.kind == ContactKind.USER && contactref.user.status == TriState.MAYBE)
                    flag = true;
            }
        }
        return flag;
    }

    @Override
    protected final List<ListAndValue<ContactRef, Long>> compute()
        throws ObservableException {
        List sections;
        if (isPending()) {
            // Pending input yields an empty, immutable list instead of a partial grouping.
            sections = Collections.emptyList();
        } else {
            sections = new ArrayList<>();
            List<ContactCategory> categories = (List) Alaskaki.getAdsModel().queryCategories(CategoryQuery.ALL).get();
            // Id of the default category, read as 0 when the value is absent; contacts without a
            // category fall back to it.
            long l = Alaskaki.getAdsModel().getGlobal("defaultCategory").json.optLong("value", 0L);
            ListAndValue defaultSection = null;
            // Maps each member's contact id to its category id, and a contact listed in several
            // categories keeps the last one iterated.
            Hashtable categoryByContact = new Hashtable<>();
            Hashtable sectionById = new Hashtable<>();
            for (ContactCategory category : categories) {
                Long categoryId = category.id;
                ListAndValue section = new ListAndValue<>(Long.valueOf(category.id));
                // Keeps the section whose id matches the default id, and stays null if no category
                // has that id.
                defaultSection = categoryId.longValue() == l ? section : defaultSection;
                sectionById.put(categoryId, section);
                sections.add(section);
                for (CategoryMember categorymember : (List<CategoryMember>) (List) Alaskaki.getAdsModel().getCategoryContents(categoryId.toString()).get()) {
                    categoryByContact.put(categorymember.contactId, categoryId);
                }
            }

            // Section that collects the local (phone) contacts
            ListAndValue localSection = new ListAndValue<>(Long.valueOf(-777L));
            boolean flag1 = false;
            boolean flag = false;
            int i = 0;
            for (Iterator iterator1 = fragment.contactsSource.getList().iterator(); iterator1.hasNext();) {
                ContactRef contactref = (ContactRef)iterator1.next();
                if (contactref.kind == ContactKind.LOCAL_CONTACT) {
                    localSection.items.add(contactref);
                    flag1 = true;
                } else
                if (contactref.kind == ContactKind.USER) {
                    i++;
                    // Example: a user in no category gets id l, and if l has no section the
                    // contact is logged and left out of every section, yet it is still counted in
                    // i.
                    Long categoryId = (Long)categoryByContact.get(contactref.getId());
                    if (categoryId == null)
                        categoryId = l;
                    ListAndValue section = (ListAndValue)sectionById.get(categoryId);
                    if (section == null || section.items == null) {
                        AppLog.logWarning("ContactsFragment: Missing section (null) for " + categoryId);
                    } else {
                        section.items.add(contactref);
                        flag = true;
                    }
                }
            }

            // i is the number of user contacts in this pass, and a drop since the last pass adds
            // to pendingDeleteDone. Example: with deleteCounter 10 and i 7, pendingDeleteDone
            // grows by 3 and deleteCounter becomes 7.
            if (fragment.deleteCounter > i)
                fragment.pendingDeleteDone = fragment.pendingDeleteDone + (fragment.deleteCounter - i);
            fragment.deleteCounter = i;
            // When users were placed but no category matched the default id, an empty section with
            // that id is put first.
            if (defaultSection == null && flag)
                sections.add(0, new ListAndValue(Long.valueOf(l)));
            boolean flag2 = Alaskaki.getSettings().isFindFriendsEnabled();
            boolean flag3 = Alaskaki.getAdsModel().isCloudDirectoryEnabled();
            // The local section appears when there are local contacts or when find-friends is off.
            // It goes first when the cloud directory is on, otherwise last.
            if (flag1 || !flag2) {
                if (flag3)
                    sections.add(0, localSection);
                else
                    sections.add(localSection);
            }
            // Placeholder entries rendered as "find more" / "search directory" items
            if (!sections.isEmpty() && flag2 && !flag3) {
                // The find-more placeholder joins the last section, which is the local section if
                // one was appended.
                ListAndValue section = (ListAndValue)sections.get(sections.size() - 1);
                Contact2 contact = new Contact2();
                contact.uri = "contacts_fragment_find_more_fake_user_uri";
                section.items.add(new ContactRef(contact));
            }
            if (!sections.isEmpty() && flag3) {
                // With the cloud directory on, the search placeholder joins the first section,
                // which is the local section whenever that section was added.
                ListAndValue section = (ListAndValue)sections.get(0);
                Contact2 contact = new Contact2();
                contact.uri = "contacts_fragment_search_cloud_directory_user_uri";
                section.items.add(new ContactRef(contact));
            }
        }
        return sections;
    }
}
