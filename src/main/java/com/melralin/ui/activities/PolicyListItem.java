package com.melralin.ui.activities;

/**
 * One row of the policy list: either a category header or an entitlement
 */
public final class PolicyListItem
{
   public PolicyListItem(final ProtectedPolicyActivity act, final PolicyEntitlement entit)
   {
      activity = act;
      kind = PolicyRowKind.ENTITLEMENT;
      entitlement = entit;
   }

   /**
    * For header rows, kind takes a header value. Passing ENTITLEMENT here gives an entitlement row
    * whose entitlement is null.
    */
   public PolicyListItem(final ProtectedPolicyActivity act, final int category)
   {
      activity = act;
      kind = category;
      entitlement = null;
   }


   // true for category header rows
   public final boolean isSet() { return kind != PolicyRowKind.ENTITLEMENT; }


   final ProtectedPolicyActivity activity;
   /**
    * Either PolicyRowKind.ENTITLEMENT or a header kind; isSet tells them apart.
    */
   public int kind;
   public PolicyEntitlement entitlement;
}
