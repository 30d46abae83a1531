/*
 * Contact row holder. createView inflates the row and registers the holder as its click listener,
 * bind stores the contact and fills the avatar and name, and onClick passes the stored contact to
 * the adapter's listener. The cloud-search entry gets a fixed drawable and a localized label
 * instead of contact data.
 */
package com.melralin.ui.chats;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.ui.AvatarView;
import com.melralin.util.ProtectionUtils;

/**
* Handler of contact interaction with the UI.
*/
public final class CoworkerViewHolder implements View.OnClickListener, ItemDelegate {
   protected CoworkerViewHolder(CoworkerAdapter adapter) {
       this.adapter = adapter;
   }

   private AvatarView avatar;
   private TextView nameText;
   final CoworkerAdapter adapter;
   /**
    * Last bound contact; it is null until bind runs, and onClick ignores clicks until then.
    */
   private ContactRef contact;

   @Override public final View createView(LayoutInflater inflater, ViewGroup parent) {
       View view = inflater.inflate(R.layout.list_item_admin, parent, false);
       avatar = (AvatarView) view.findViewById(R.id.admin_photo);
       nameText = (TextView) view.findViewById(R.id.admin_username);
       view.setClickable(true);
       view.setOnClickListener(this);
       return view;
   }

   /**
    * USER contacts show their user avatar and every other kind shows the local contact. A
    * NullPointerException inside the block is only logged, and if it happens before setText the
    * name view keeps its previous text.
    */
   @Override public final void bind(Object object, int position) throws ObservableException {
       ContactRef contact = (ContactRef) object;
       this.contact = contact;
       String name = contact.getName();
       try {
           if (ProtectionUtils.isCloudSearchUser(contact)) { //Entry that starts the coworker search
               avatar.setContent(R.drawable.find_coworker_list);
               name = Alaskaki.getInstance().getResources().getString(R.string.cloud_directory_contact_search_coworkers);
           } else {
               if (contact.kind == ContactKind.USER) {
                   avatar.setContent(contact.user);
               }  else {
                   avatar.setContent(contact.localContact);
               }
           }
           nameText.setText(name);
       } catch (NullPointerException e) { BbmLog.logError(e); }
   }

   // Called when the view is recycled (i.e. when scrolling a list view).
   @Override public final void recycle() {
       // Clear the avatar content
       avatar.clearAvatar();
   }

   /**
    * Nothing happens when the adapter has no listener set.
    */
   @Override public final void onClick(View view) {
       if(adapter.listener != null) {
           if (contact != null) {
               adapter.listener.onContactSelected(contact);
           }
       }
   }
}
