package com.melralin.ui.activities;

/**
 * Holds one policy entitlement and its enabled state
 */
public final class PolicyEntitlement
{
   final ProtectedPolicyActivity activity;

   public PolicyEntitlement(final ProtectedPolicyActivity act, final PolicyType policy, final boolean enable)
   {
      activity = act;
      type = policy;
      enabled = enable;
   }


   /**
    * Only PROTECTED has a help link. Every other type returns null, which hides the info icon in
    * the list.
    */
   public final String getHelpUrl()
   {
      String url = null;
      switch (type) {
         case PROTECTED:
            url = "http://web.vendor.example/enterprise/products/protected.html";
            break;
      }
      return url;
   }


   /**
    * true if this entitlement is restricted: the passphrase and call entries when they are off, and the
    * disable policies always
    */
   public final boolean isRestricted()
   {
      switch (type) {
         case AUTOPASSPHRASE:
         case SECURE_CALL:
         case VOICE_CALL:
         case VIDEO_CALL:
            return !enabled;

         case DISABLE_COPY:
         case DISABLE_EPHEMERAL:
         case DISABLE_PRIVATE_CHAT:
         case DISABLE_RECALL:
         case DISABLE_SHRED:
         case DISABLE_CHANNELS:
         case DISABLE_SHOP:
            return true;
      }
      // All remaining types, such as PROTECTED, CLOUD_DS or TEAM_CHAT, are never restricted.
      return false;
   }


   /**
    * True for the passphrase and call entries; otherwise the enabled state
    */
   public final boolean isLocked()
   {
      switch (type) {
         case AUTOPASSPHRASE:
            return true;

         case VIDEO_CALL:
         case VOICE_CALL:
            return true;

         case SECURE_CALL:
            return true;

         // For example, a DISABLE_COPY entry with enabled false is unlocked, so it shows in
         // italics in mode 1.
         default:
            return enabled;
      }
   }


   PolicyType type;
   boolean enabled;
}
