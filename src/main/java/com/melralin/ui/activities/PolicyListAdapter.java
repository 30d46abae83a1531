/*
 * Feeds the activity's sections list to a ListView as two row kinds. Category headers show a label
 * saying whether the features below are turned on or off. Entitlement rows show a localized label,
 * an info icon and a typeface. Each row kind inflates its own layout and keeps a view holder in
 * the view's tag, so recycled views are rebound without repeated lookups. Row content is read from
 * PolicyListItem and PolicyEntitlement at bind time.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;

/**
 * Adapts a list of policy items for display to our list view
 */
final class PolicyListAdapter extends BaseAdapter
{
   final ProtectedPolicyActivity activity;
   private LayoutInflater inflater;

   public PolicyListAdapter(final ProtectedPolicyActivity act)
   {
      activity = act;
      // The inflater is fetched once here and reused for every row that has no recycled view.
      inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }


   /**
    * Type 0 is a header row (isSet is true when kind is not ENTITLEMENT) and type 1 is an
    * entitlement row; getView switches on these same two values.
    */
   @Override public final int getItemViewType(final int position) { return getEntry(position).isSet() ? 0 : 1; }
   /**
    * Must equal the number of distinct values getItemViewType returns, so the ListView keeps
    * separate recycle pools and never passes a header view to an entitlement row.
    */
   @Override public final int getViewTypeCount() { return 2; }
   /**
    * The count is read live from activity.sections, so the list must be refreshed after items change.
    */
   @Override public final int getCount() { return activity.sections.size(); }
   private PolicyListItem getEntry(final int index) { return activity.sections.get(index); }
   @Override public final Object getItem(final int position) { return getEntry(position); }
   /**
    * Positions double as ids, so an id does not follow an item when the sections list is rebuilt.
    */
   @Override public final long getItemId(final int position) { return position; }


   @Override public final View getView(final int position, final View convertView, final ViewGroup parent) {
      View view = null;
      switch(getItemViewType(position))
      {
         case 0:
            // A header's kind holds its category: kind TURNED_ON selects the turned-on label, and
            // any other header kind selects the turned-off label.
            final boolean enabled = (getEntry(position).kind == PolicyRowKind.TURNED_ON);
            final CategoryViewHolder catHolder;
            if(convertView == null)
            {
               catHolder = new CategoryViewHolder(this);
               view = inflater.inflate(R.layout.list_item_protected_policy_category, parent, false);
               catHolder.label = (TextView) view.findViewById(R.id.category);
               view.setTag(catHolder);
            }
            else
            {
               view = convertView;
               // The tag cast holds because the ListView only recycles views of the same type, and
               // those were created with a CategoryViewHolder.
               catHolder = (CategoryViewHolder)convertView.getTag();
            }
            // Headers are disabled and get no click listener, so taps on them do nothing.
            view.setEnabled(false);
            view.setOnClickListener(null);
            catHolder.label.setText(activity.getResourceString(enabled ? R.string.features_turned_on : R.string.features_turned_off));
            break;
         case 1:
            final PolicyListItem item = getEntry(position);
            final EntitlementViewHolder entitHolder;
            if (convertView == null)
            {
               entitHolder = new EntitlementViewHolder(this);

               view = inflater.inflate(R.layout.list_item_protected_policy, parent, false);
               entitHolder.entitlementView = (TextView) view.findViewById(R.id.entitlement);
               entitHolder.infoView = (ImageView) view.findViewById(R.id.info);
               view.setTag(entitHolder);
            }
            else
            {
               view = convertView;
               // For the same reason as the header branch, a recycled view here always carries an
               // EntitlementViewHolder.
               entitHolder = (EntitlementViewHolder)view.getTag();
            }

            // entitlement
            final PolicyEntitlement entitlement = item.entitlement;
            // Each PolicyType maps to one string resource; a type without a case gets an empty
            // label.
            String label;
            switch (entitlement.type)
            {
               case PROTECTED:
                  label = entitlement.activity.getResourceString(R.string.policy_protected);
                  break;
               case AUTOPASSPHRASE:
                  label = entitlement.activity.getResourceString(R.string.policy_autopassphrase);
                  break;
               case PROTECTED_PLUS:
                  label = entitlement.activity.getResourceString(R.string.policy_protected_plus);
                  break;
               case CLOUD_DS:
                  label = entitlement.activity.getResourceString(R.string.policy_cloud_directory_service);
                  break;
               case ARCHIVING:
                  label = entitlement.activity.getResourceString(R.string.policy_message_logging);
                  break;
               case SECURE_CALL:
                  label = entitlement.activity.getResourceString(R.string.policy_protected_voice);
                  break;
               case TEAM_CHAT:
                  label = entitlement.activity.getResourceString(R.string.policy_team_chat);
                  break;
               case DISABLE_COPY:
                  label = entitlement.activity.getResourceString(R.string.policy_disable_copy);
                  break;
               case DISABLE_EPHEMERAL:
                  label = entitlement.activity.getResourceString(R.string.entitlement_ephemeral);
                  break;
               case DISABLE_PRIVATE_CHAT:
                  label = entitlement.activity.getResourceString(R.string.entitlement_private_chat);
                  break;
               case DISABLE_RECALL:
                  label = entitlement.activity.getResourceString(R.string.entitlement_recall);
                  break;
               case DISABLE_SHRED:
                  label = entitlement.activity.getResourceString(R.string.entitlement_shred);
                  break;
               case ACTIVE_DIRECTORY:
                  label = entitlement.activity.getResourceString(R.string.policy_active_directory);
                  break;
               case DISABLE_CHANNELS:
                  label = entitlement.activity.getResourceString(R.string.policy_disable_channels);
                  break;
               case DISABLE_SHOP:
                  label = entitlement.activity.getResourceString(R.string.policy_disable_shop);
                  break;
               case MESSAGE_EXPIRY:
                  label = entitlement.activity.getResourceString(R.string.policy_message_expiry);
                  break;
               case VOICE_CALL:
                  label = entitlement.activity.getResourceString(R.string.policy_voice);
                  break;
               case VIDEO_CALL:
                  label = entitlement.activity.getResourceString(R.string.policy_video);
                  break;
               default:
                  label = "";
                  break;
            }
            entitHolder.entitlementView.setText(label);

            // info link
            final boolean hasInfo = (entitlement.getHelpUrl() != null);
            // getHelpUrl is non-null only for PROTECTED, so only that row shows the icon.
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            entitHolder.infoView.setVisibility(hasInfo ? View.VISIBLE : View.INVISIBLE);


            // In mode 1, entitlements that are not locked are shown in italics. isLocked is always
            // true for AUTOPASSPHRASE, VOICE_CALL, VIDEO_CALL and SECURE_CALL, and otherwise
            // equals enabled. So a disabled DISABLE_COPY row is italic, while a disabled
            // VOICE_CALL row is not.
            if (activity.mode == 1 && !entitlement.isLocked())
            {
               final int color = activity.getResources().getColor(R.color.profile_header_field_desc_color);
               entitHolder.entitlementView.setTypeface(null, Typeface.ITALIC);
            }
            else
            {
               final int color = activity.getResources().getColor(R.color.listItemTitle);
               // The typeface is set in both branches, so a recycled row never keeps the italic
               // style from its previous binding.
               entitHolder.entitlementView.setTypeface(null, Typeface.NORMAL);
            }
            break;
      }
      return view;
   }
}
